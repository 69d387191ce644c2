/*
 * Draws the Drawee hierarchy under a canvas scale that pinch gestures build up. The detector's
 * callback multiplies the running factor and invalidates, and the next onDraw applies that factor
 * about the view's centre before the normal Drawee drawing.
 */
package com.galsalor.amoledwallpapers.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;

/**
 * Shows the wallpaper's Drawee; a pinch scales the image around the view's centre.
 */
public class ZoomableDraweeView extends DraweeView<GenericDraweeHierarchy> {
    private final ScaleGestureDetector scaleDetector;
    /**
     * Running zoom factor, starting at 1 (no zoom); it is only ever multiplied, never reset or
     * clamped, so repeated pinches compound.
     */
    private float scale = 1;

    public ZoomableDraweeView(Context context) {
        this(context, null);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each factor is relative to the previous scale event, so multiplying gives the
                // total: factors 2 then 1.5 leave scale at 3.
                scale *= detector.getScaleFactor();
                invalidate();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Claims every event so the view keeps getting the gesture's later move and up events.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore keep the scale to this draw, so it does not carry over to later drawing
        // on the same canvas.
        canvas.save();
        canvas.scale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
