/*
 * Binds a GridActivity by returning a new unbinder built from the target, finder and source it
 * receives.
 */
package com.galsalor.amoledwallpapers;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GridActivity_ViewBinder implements ViewBinder<GridActivity> {
  @Override
  public Unbinder bind(Finder finder, GridActivity target, Object source) {
    return new GridActivityUnbinder<>(target, finder, source);
  }
}
