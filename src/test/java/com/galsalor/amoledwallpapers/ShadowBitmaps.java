/*
 * Replaces Bitmaps.copyBitmap under Robolectric by drawing src onto dest at the origin with a
 * Canvas, so src's pixels overwrite dest's top-left area.
 */
package com.galsalor.amoledwallpapers;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.facebook.imagepipeline.nativecode.Bitmaps;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host side (Robolectric): Fresco copies a bitmap for a postprocessor with an Android .so; here
 * the copy is drawn with a Canvas.
 */
@Implements(Bitmaps.class)
public class ShadowBitmaps {
    @Implementation
    public static void copyBitmap(Bitmap dest, Bitmap src) {
        new Canvas(dest).drawBitmap(src, 0, 0, null);
    }
}
