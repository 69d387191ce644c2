/*
 * Binds a ListActivity's list, banner ad, search box, empty-result label and suggest button into
 * its fields, and ties user actions to its methods. The search box drives search from three
 * sources: editor actions, every text change, and focus changes that hide the keyboard. The
 * suggest button and menu FAB route clicks to suggest and openMenu. The app name string is copied
 * from resources once. unbind removes exactly the listeners added here, then drops every
 * reference, so it can run only once.
 */
package com.galsalor.amoledwallpapers;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.google.android.gms.ads.AdView;
import com.galsalor.amoledwallpapers.layout.ClearableEditText;

public class ListActivityUnbinder<T extends ListActivity> implements Unbinder {
  protected T target;

  private View searchListView;

  /**
   * Kept because removeTextChangedListener needs the same instance that was added; a new watcher
   * would leave the original attached.
   */
  private TextWatcher searchTextWatcher;

  private View suggestButtonView;

  private View menuFabView;

  public ListActivityUnbinder(final T target, Finder finder, Object source, Resources res) {
    this.target = target;

    View view;
    target.listView = finder.findRequiredViewAsType(source, R.id.recycler_view_list, "field 'listView'", RecyclerView.class);
    target.bannerAdView = finder.findRequiredViewAsType(source, R.id.banner_ad_list, "field 'bannerAdView'", AdView.class);
    // A single lookup serves both the searchList field and all three listeners. The description
    // string names each of them for the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.search_list, "field 'searchList', method 'search', method 'hideKeyboard', and method 'search'");
    target.searchList = finder.castView(view, R.id.search_list, "field 'searchList'", ClearableEditText.class);
    searchListView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // p1 is the IME action id. search(int) decides from it, and its boolean tells the TextView
        // whether the action was consumed, so false lets default handling run.
        return target.search(p1);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        // p1, the gained/lost flag, is ignored, so hideKeyboard runs both when the box gains focus
        // and when it loses it.
        target.hideKeyboard();
      }
    });
    searchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Fires on every character added or removed, so search() reruns on each keystroke as well
        // as on editor actions.
        target.search();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(searchTextWatcher);
    target.nothingFound = finder.findRequiredViewAsType(source, R.id.nothing_found, "field 'nothingFound'", TextView.class);
    view = finder.findRequiredView(source, R.id.suggest_button, "field 'suggestButton' and method 'suggest'");
    target.suggestButton = finder.castView(view, R.id.suggest_button, "field 'suggestButton'", Button.class);
    suggestButtonView = view;
    suggestButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.suggest();
      }
    });
    // Only a click binding; the activity keeps no field for the menu FAB.
    view = finder.findRequiredView(source, R.id.list_menu_fab, "method 'openMenu'");
    menuFabView = view;
    menuFabView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMenu();
      }
    });

    // Not a view binding: the string is read once here and is left in place by unbind.
    target.appName = res.getString(R.string.app_name);
  }

  @Override
  public void unbind() {
    T target = this.target;
    target.listView = null;
    target.bannerAdView = null;
    target.searchList = null;
    target.nothingFound = null;
    target.suggestButton = null;
    ((TextView) searchListView).setOnEditorActionListener(null);
    searchListView.setOnFocusChangeListener(null);
    ((TextView) searchListView).removeTextChangedListener(searchTextWatcher);
    searchTextWatcher = null;
    searchListView = null;
    suggestButtonView.setOnClickListener(null);
    suggestButtonView = null;
    menuFabView.setOnClickListener(null);
    menuFabView = null;
    this.target = null;
  }
}
