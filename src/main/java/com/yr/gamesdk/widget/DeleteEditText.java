/*
 * Shows a clear icon on the right while the field holds text and empties the field when a tap ends
 * over that icon. The constructor makes the icon at half its natural size, and every text change
 * refreshes whether it shows. The touch check looks only at the x position against the right edge.
 */
package com.yr.gamesdk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a clear icon at its right end while it holds text; a tap on the icon empties it.
 */
public class DeleteEditText extends EditText {

    private Drawable clearIcon;

    public DeleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // setCompoundDrawables uses these bounds as they are, so the icon is drawn at half its
        // intrinsic width and height.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth() / 2, clearIcon.getIntrinsicHeight() / 2);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: width 400, right padding 16 and icon width 24 make any lift at x 360 or more
        // clear the text. An empty field passes the touch on unchanged.
        if (event.getAction() == MotionEvent.ACTION_UP && length() > 0
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            // Emptying the text calls onTextChanged, which hides the icon, and returning true
            // consumes the touch.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void updateClearIcon() {
        // onTextChanged already runs inside the super constructor, before the icon is made.
        if (clearIcon != null) {
            Drawable[] drawables = getCompoundDrawables();
            // Only the right drawable changes; the left, top and bottom ones are kept as they
            // were.
            setCompoundDrawables(drawables[0], drawables[1], length() > 0 ? clearIcon : null, drawables[3]);
        }
    }
}
