/*
 * Implements Butter Knife's ViewBinder for ListHolder: bind leaves all view lookup to a new
 * ListHolderUnbinder and returns it for later unbinding.
 */
package com.galsalor.amoledwallpapers.adapter;

import butterknife.Unbinder;
import butterknife.internal.ViewBinder;

public final class ListAdapter$ListHolder_ViewBinder implements ViewBinder<ListAdapter.ListHolder> {

    @Override
    public Unbinder bind(butterknife.internal.Finder finder, ListAdapter.ListHolder
                                                  target, Object source) {
        return new ListHolderUnbinder<>(target, finder, source);
    }
}
