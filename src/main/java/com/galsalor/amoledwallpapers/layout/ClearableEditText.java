/*
 * Adds a clear icon to the right-hand compound drawable slot of a text field, shown only while the
 * field is focused and holds text. The view listens to its own focus, text and touch events. Focus
 * and text changes decide whether the icon is attached. A touch within the icon's width of the
 * right padding clears the text when the finger lifts. The icon is kept in a field so it can be
 * removed and reattached without being reloaded.
 */
package com.galsalor.amoledwallpapers.layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.galsalor.amoledwallpapers.R;

// EditText with a clear icon at its right end that empties the text when tapped.
public class ClearableEditText extends EditText implements
        TextWatcher, View.OnFocusChangeListener, View.OnTouchListener {
    private Drawable clearIcon;

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Slot 2 is the right slot, in the order left, top, right, bottom; an icon set in the
        // layout takes priority over the default one.
        clearIcon = getCompoundDrawables()[2];

        if (clearIcon == null) {
            clearIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_cancel_black_24dp);
        }

        // setCompoundDrawables needs bounds on the drawable, which setClearDrawable sets; the icon
        // then starts hidden.
        setClearDrawable(clearIcon);
        setClearIconVisible(false);
        setOnTouchListener(this);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    private boolean hasText(String text) {
        return text != null && !text.isEmpty();
    }

    private void setClearIconVisible(boolean visible) {
        // The drawables are replaced only when visibility actually changes, and the other three
        // slots are passed back unchanged.
        if (visible != (getCompoundDrawables()[2] != null)) {
            Drawable dw = visible ? clearIcon : null;
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], dw, getCompoundDrawables()[3]);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text changes while the field is unfocused never show the icon.
        if (isFocused()) {
            setClearIconVisible(hasText(s.toString()));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(hasText(getText().toString()));
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean hasClicked = false;
        if (getCompoundDrawables()[2] != null) {
            // Example: a width of 500, right padding of 16 and a 48-pixel icon make touches at x
            // above 436 hit the icon.
            boolean onClearIcon = (event.getX() > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth());

            if (onClearIcon) {
                // The text is cleared only on ACTION_UP, but every event in the icon zone returns
                // true, so the field's own touch handling skips those touches.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setText("");
                }

                hasClicked = true;
            }
        }

        return hasClicked;
    }

    public void setClearDrawable(Drawable d) {
        clearIcon = d;
        // Bounds at the intrinsic size are required, because setCompoundDrawables draws the
        // drawable with the bounds it already has.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
    }
}
