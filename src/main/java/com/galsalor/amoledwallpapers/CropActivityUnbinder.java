/*
 * Copies a CropActivity's crop image view into its field and sends taps on the set-wallpaper
 * button to its setWallpaper method; unbind clears the field, detaches that listener and drops the
 * target. The constructor needs an inflated layout, because a required lookup throws when its id
 * is absent.
 */
package com.galsalor.amoledwallpapers;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.theartofdev.edmodo.cropper.CropImageView;

public class CropActivityUnbinder<T extends CropActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove the click listener; the activity has no field for this
   * button.
   */
  private View setWallpaperButtonView;

  public CropActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.cropImageView = finder.findRequiredViewAsType(source, R.id.crop_image_view, "field 'cropImageView'", CropImageView.class);
    view = finder.findRequiredView(source, R.id.set_wallpaper_button, "method 'setWallpaper'");
    setWallpaperButtonView = view;
    setWallpaperButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setWallpaper();
      }
    });
  }

  @Override
  public void unbind() {
    // Runs only once after construction, because it ends by nulling target and the button
    // reference it reads.
    T target = this.target;
    target.cropImageView = null;
    setWallpaperButtonView.setOnClickListener(null);
    setWallpaperButtonView = null;
    this.target = null;
  }
}
