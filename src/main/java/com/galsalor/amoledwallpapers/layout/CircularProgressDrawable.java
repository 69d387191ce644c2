/*
 * Draws a Fresco progress indicator as a circle outline with an arc over it, centred in the
 * drawable's bounds at a fixed radius. Fresco reports progress through the drawable level;
 * onLevelChange stores the level and requests a redraw. draw then sweeps the arc clockwise from
 * the top in proportion to that level. One stroke paint is recoloured for each shape, and the host
 * alpha scales the alpha of each colour.
 */
package com.galsalor.amoledwallpapers.layout;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;

import com.facebook.drawee.drawable.ProgressBarDrawable;

public class CircularProgressDrawable extends ProgressBarDrawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The background colour has zero alpha, so the full circle is invisible by default and only
     * the arc shows.
     */
    private int backgroundColor = Color.parseColor("#00FFFFFF"),
            progressColor = 0x800080FF,
            barWidth = 20,
            progress = 0;

    /**
     * The standard top of the Drawable level range, meaning complete.
     */
    private final int maxLevel = 10000;
    private boolean started = false;
    /**
     * A radius in pixels, fixed rather than taken from the bounds, so a small view can clip the
     * circle.
     */
    private int radius = 100;
    /** The host's alpha (setAlpha), applied on top of each colour's own alpha. */
    private int alpha = 255;

    public CircularProgressDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10);
    }

    private void drawCircle(final Canvas canvas, final int color) {
        paint.setColor(color);
        // Example: a colour alpha of 128 with host alpha 255 stays 128, and with host alpha 128 it
        // becomes 128*128/255 = 64.
        paint.setAlpha(Color.alpha(color) * alpha / 255);
        final Rect bounds = getBounds();
        final int cx = bounds.left + bounds.width() / 2;
        // The bottom edge minus half the height is the vertical centre, the same point as top plus
        // half the height.
        final int cy = bounds.bottom - bounds.height() / 2;
        canvas.drawCircle(cx, cy, radius, paint);
    }

    private void drawArc(final Canvas canvas, final int levelProgress, final int color) {
        paint.setColor(color);
        paint.setAlpha(Color.alpha(color) * alpha / 255);
        final Rect bounds = getBounds();
        final int cx = bounds.left + bounds.width() / 2;
        final int cy = bounds.bottom - bounds.height() / 2;
        final RectF arc = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        // An angle of 270 is the top, since Android angles run clockwise from the right. The float
        // cast avoids integer division; level 5000 sweeps 5000/10000*360 = 180 degrees, a half
        // circle ending at the bottom.
        canvas.drawArc(arc, 270.0F, (float) levelProgress / maxLevel * 360.0F, false, paint);
    }

    @Override
    public void draw(final Canvas canvas) {
        // Draw the background circle and the progress arc.
        if (started && progress == 0) return;
        drawCircle(canvas, backgroundColor);
        drawArc(canvas, progress, progressColor);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected boolean onLevelChange(int level) {
        // Returning true tells Drawable that the level change alters how it looks.
        progress = level;
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        // The value is stored rather than set on the paint, because drawCircle and drawArc reset
        // the paint's colour and alpha on every draw.
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // The paint is shared, so the filter applies to both the circle and the arc.
        paint.setColorFilter(colorFilter);
    }
}
