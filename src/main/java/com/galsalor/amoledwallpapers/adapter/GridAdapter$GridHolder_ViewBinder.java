/*
 * Implements Butter Knife's ViewBinder for GridHolder: bind leaves all view lookup to a new
 * GridHolderUnbinder and returns it for later unbinding.
 */
package com.galsalor.amoledwallpapers.adapter;

import butterknife.Unbinder;
import butterknife.internal.ViewBinder;

public final class GridAdapter$GridHolder_ViewBinder implements ViewBinder<GridAdapter.GridHolder> {

    @Override
    public Unbinder bind(butterknife.internal.Finder finder, GridAdapter.GridHolder
                                                  target, Object source) {
        return new GridHolderUnbinder<>(target, finder, source);
    }
}
