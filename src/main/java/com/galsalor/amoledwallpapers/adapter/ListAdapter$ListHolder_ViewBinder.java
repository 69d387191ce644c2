package com.galsalor.amoledwallpapers.adapter;

import butterknife.Unbinder;
import butterknife.a.d_2;

/**
 * Creates a ListHolderUnbinder for the holder, which assigns both text fields as it is built.
 */
public final class ListAdapter$ListHolder_ViewBinder implements d_2<ListAdapter.ListHolder> {

    @Override
    public Unbinder a(butterknife.a.b_2 finder, ListAdapter.ListHolder
                                                  target, Object source) {
        return new ListHolderUnbinder<>(target, finder, source);
    }
}
