/*
 * Fills a GridActivity's recycler view and banner ad fields from required view lookups, and unbind
 * nulls both fields and its own target. No listeners are attached, so unbinding only drops
 * references.
 */
package com.galsalor.amoledwallpapers;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.google.android.gms.ads.AdView;

public class GridActivityUnbinder<T extends GridActivity> implements Unbinder {
  protected T target;

  public GridActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.gridRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view_grid, "field 'gridRecyclerView'", RecyclerView.class);
    target.bannerAdView = finder.findRequiredViewAsType(source, R.id.banner_ad_grid, "field 'bannerAdView'", AdView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    target.gridRecyclerView = null;
    target.bannerAdView = null;
    this.target = null;
  }
}
