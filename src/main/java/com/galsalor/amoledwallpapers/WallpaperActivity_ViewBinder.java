/*
 * Gives ButterKnife its bind step for WallpaperActivity. It reads resources and the theme from the
 * source's context, passes them with the finder to WallpaperActivityUnbinder, whose constructor
 * does all the binding, and returns that instance for a later unbind.
 */
package com.galsalor.amoledwallpapers;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WallpaperActivity_ViewBinder implements ViewBinder<WallpaperActivity> {
  @Override
  public Unbinder bind(Finder finder, WallpaperActivity target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new WallpaperActivityUnbinder<>(target, finder, source, res, theme);
  }
}
