package com.galsalor.amoledwallpapers.adapter;

import butterknife.Unbinder;
import butterknife.a.d_2;

/**
 * Creates a GridHolderUnbinder for the holder, which assigns gridImage as it is built.
 */
public final class GridAdapter$GridHolder_ViewBinder implements d_2<GridAdapter.GridHolder> {

    @Override
    public Unbinder a(butterknife.a.b_2 finder, GridAdapter.GridHolder
                                                  target, Object source) {
        return new GridHolderUnbinder<>(target, finder, source);
    }
}
