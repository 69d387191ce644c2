/*
 * Binds a MainActivity's main layout, retry layout and retry text into its fields and routes
 * clicks on six views to retry, whatsnew, category1, category2, openFavorites and exit. Each
 * clickable view is stored in a private field for only one reason: so that unbind can detach its
 * listener. unbind first nulls the target's three view fields, then clears each listener and view
 * reference in turn, then drops the target. Every lookup is required, so the layout must contain
 * all nine ids.
 */
package com.galsalor.amoledwallpapers;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class MainActivityUnbinder<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Activity-side methods are bound here, not views, so these six references live in the unbinder,
   * not in MainActivity.
   */
  private View retryButtonView;

  private View whatsnewView;

  private View category1View;

  private View category2View;

  private View favoritesView;

  private View exitButtonView;

  public MainActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mainLayout = finder.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
    target.retryLayout = finder.findRequiredViewAsType(source, R.id.retry_layout, "field 'retryLayout'", LinearLayout.class);
    target.retryTextView = finder.findRequiredViewAsType(source, R.id.retry_text_view, "field 'retryTextView'", TextView.class);
    view = finder.findRequiredView(source, R.id.retry_button, "method 'retry'");
    retryButtonView = view;
    // DebouncingOnClickListener filters out rapid repeat taps, so one double tap reaches retry
    // only once.
    retryButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry();
      }
    });
    view = finder.findRequiredView(source, R.id.whatsnew, "method 'whatsnew'");
    whatsnewView = view;
    whatsnewView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.whatsnew();
      }
    });
    view = finder.findRequiredView(source, R.id.category1, "method 'category1'");
    category1View = view;
    category1View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.category1();
      }
    });
    view = finder.findRequiredView(source, R.id.category2, "method 'category2'");
    category2View = view;
    category2View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.category2();
      }
    });
    view = finder.findRequiredView(source, R.id.favorites, "method 'openFavorites'");
    favoritesView = view;
    favoritesView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFavorites();
      }
    });
    view = finder.findRequiredView(source, R.id.exit_button, "method 'exit'");
    exitButtonView = view;
    exitButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
  }

  @Override
  public void unbind() {
    // Every view field must still be non-null here, so this works only for the first call after
    // construction.
    T target = this.target;
    target.mainLayout = null;
    target.retryLayout = null;
    target.retryTextView = null;
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
    whatsnewView.setOnClickListener(null);
    whatsnewView = null;
    category1View.setOnClickListener(null);
    category1View = null;
    category2View.setOnClickListener(null);
    category2View = null;
    favoritesView.setOnClickListener(null);
    favoritesView = null;
    exitButtonView.setOnClickListener(null);
    exitButtonView = null;
    this.target = null;
  }
}
