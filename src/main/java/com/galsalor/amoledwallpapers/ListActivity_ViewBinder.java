/*
 * Binds a ListActivity by looking up Resources through the source's context and passing them, with
 * the target, finder and source, to a new unbinder.
 */
package com.galsalor.amoledwallpapers;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ListActivity_ViewBinder implements ViewBinder<ListActivity> {
  @Override
  public Unbinder bind(Finder finder, ListActivity target, Object source) {
    Resources res = finder.getContext(source).getResources();
    return new ListActivityUnbinder<>(target, finder, source, res);
  }
}
