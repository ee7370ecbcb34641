/*
 * A TextView that always reports itself as focused, so text that scrolls only while focused keeps
 * moving even when another view holds real focus.
 */
package com.vellalia.titu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class ScrollingTextView extends TextView {
    public ScrollingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScrollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollingTextView(Context context) {
        super(context);
    }


    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Only focus gains are passed to super. The loss of focus never reaches TextView, which
        // would otherwise stop the scrolling.
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }



    @Override
    public void onWindowFocusChanged(boolean focused) {
        // Window focus is filtered the same way: only a gain is forwarded, so leaving the window
        // does not halt the text.
        if (focused) {
            super.onWindowFocusChanged(focused);
        }
    }


    // Always reports focus so the text keeps scrolling
    @Override
    public boolean isFocused() {
        return true;
    }



}
