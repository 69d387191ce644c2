/*
 * Binds a CropActivity by returning a new unbinder built from the target, finder and source it
 * receives.
 */
package com.galsalor.amoledwallpapers;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CropActivity_ViewBinder implements ViewBinder<CropActivity> {
  @Override
  public Unbinder bind(Finder finder, CropActivity target, Object source) {
    return new CropActivityUnbinder<>(target, finder, source);
  }
}
