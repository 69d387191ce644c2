/*
 * Forces a RelativeLayout to measure its height from its width spec so it stays square. The four
 * usual constructors are kept so the layout can be inflated from XML or created in code.
 */
package com.galsalor.amoledwallpapers.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument superclass constructor exists only from API 21; TargetApi lets lint accept
     * it, and only callers on API 21 or later should use it.
     */
    @TargetApi(21)
    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Uses the width spec for both dimensions to keep the layout square.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: an exact 300-pixel width gives an exact 300-pixel height, whatever
        // heightMeasureSpec asked for.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
