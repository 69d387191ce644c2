// Replacement for android-image-cropper's CropImageView (not served by Maven Central): an
// ImageView that shows the bitmap and crops it, with no crop frame to drag. With the ratio fixed
// the crop is the largest centred part of that width:height; free, it is the whole bitmap.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    private Bitmap bitmap;
    private int aspectRatioX = 1, aspectRatioY = 1;
    private boolean fixedAspectRatio;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
    }

    /**
     * Gives a fixed centred crop, where the library returns the crop window the user placed. For
     * example, a 1000x1000 bitmap at 9:16 needs a height of 1777, which is more than 1000, so the
     * crop is 562x1000 from x=219.
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null || !fixedAspectRatio) {
            return bitmap;
        }
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int cropWidth = width, cropHeight = (int) ((long) width * aspectRatioY / aspectRatioX);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = (int) ((long) height * aspectRatioX / aspectRatioY);
        }
        return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
    }
}
