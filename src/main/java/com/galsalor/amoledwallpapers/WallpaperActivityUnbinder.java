/*
 * Binds WallpaperActivity's four action FABs, zoomable image view and banner ad into its fields,
 * routes each FAB click to the matching action method, and copies two heart drawables and three
 * strings from resources. Each FAB is looked up once and used for both its field and its click
 * listener, and the view is also kept privately so unbind can detach the listener. unbind nulls
 * the six view fields, clears the four listeners, then drops the target. The drawables and strings
 * are left set, and because target ends up null, unbind can run only once.
 */
package com.galsalor.amoledwallpapers;

import android.content.res.Resources;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.galsalor.amoledwallpapers.layout.ZoomableDraweeView;

public class WallpaperActivityUnbinder<T extends WallpaperActivity> implements Unbinder {
  protected T target;

  /**
   * These four references exist only for unbind; the activity's own FAB fields are nulled
   * separately.
   */
  private View downloadFabView;

  private View shareFabView;

  private View wallpaperFabView;

  private View favoriteFabView;

  public WallpaperActivityUnbinder(final T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing id gives an error that
    // lists both uses.
    view = finder.findRequiredView(source, R.id.set_download_fab, "field 'downloadFAB' and method 'downloadWallpaper'");
    target.downloadFAB = finder.castView(view, R.id.set_download_fab, "field 'downloadFAB'", FloatingActionButton.class);
    downloadFabView = view;
    downloadFabView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Clicks go through DebouncingOnClickListener, so a fast double tap starts only one save.
        target.downloadWallpaper();
      }
    });
    view = finder.findRequiredView(source, R.id.set_share_fab, "field 'shareFAB' and method 'shareWallpaper'");
    target.shareFAB = finder.castView(view, R.id.set_share_fab, "field 'shareFAB'", FloatingActionButton.class);
    shareFabView = view;
    shareFabView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareWallpaper();
      }
    });
    view = finder.findRequiredView(source, R.id.set_wallpaper_fab, "field 'wallpaperFAB' and method 'setWallpaper'");
    target.wallpaperFAB = finder.castView(view, R.id.set_wallpaper_fab, "field 'wallpaperFAB'", FloatingActionButton.class);
    wallpaperFabView = view;
    wallpaperFabView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setWallpaper();
      }
    });
    view = finder.findRequiredView(source, R.id.set_favorite_fab, "field 'favoriteFAB' and method 'setFavorite'");
    target.favoriteFAB = finder.castView(view, R.id.set_favorite_fab, "field 'favoriteFAB'", FloatingActionButton.class);
    favoriteFabView = view;
    favoriteFabView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFavorite();
      }
    });
    target.draweeView = finder.findRequiredViewAsType(source, R.id.zoomable_drawee_view, "field 'draweeView'", ZoomableDraweeView.class);
    target.bannerAdView = finder.findRequiredViewAsType(source, R.id.banner_ad_wallpaper, "field 'bannerAdView'", AdView.class);

    // The drawables are resolved against the activity's theme, so themed attributes inside them
    // take the current theme's values.
    target.fullHeart = Utils.getDrawable(res, theme, R.drawable.ic_favorite_black_24dp);
    target.emptyHeart = Utils.getDrawable(res, theme, R.drawable.ic_favorite_border_black_24dp);
    // Strings are read once at bind time; a configuration change does not refresh them unless
    // binding runs again.
    target.fileProvider = res.getString(R.string.fileprovider);
    target.interstitialString = res.getString(R.string.interstitial_ad);
    target.appName = res.getString(R.string.app_name);
  }

  @Override
  public void unbind() {
    T target = this.target;
    target.downloadFAB = null;
    target.shareFAB = null;
    target.wallpaperFAB = null;
    target.favoriteFAB = null;
    target.draweeView = null;
    target.bannerAdView = null;
    // Each listener is removed before its view reference is dropped, since the view is needed to
    // reach setOnClickListener.
    downloadFabView.setOnClickListener(null);
    downloadFabView = null;
    shareFabView.setOnClickListener(null);
    shareFabView = null;
    wallpaperFabView.setOnClickListener(null);
    wallpaperFabView = null;
    favoriteFabView.setOnClickListener(null);
    favoriteFabView = null;
    this.target = null;
  }
}
