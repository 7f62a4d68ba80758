/*
 * A TextView whose every constructor, after the superclass has initialised it, sets the
 * IRANSansMobile font obtained from FontCache and right-to-left-aware text direction for the
 * displayed text.
 */
package com.welladex.parsasms.Utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class CustomTextView extends TextView {
    private void setFont() {
        Typeface tf = FontCache.getTypeface("fonts/IRANSansMobile.ttf", getContext());
        setTypeface(tf);
    }

    @TargetApi(17)
    private void setDirection() {
        // ANY_RTL switches to right-to-left layout when any strong right-to-left character
        // appears; available from API 17.
        setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
    }

    public CustomTextView(Context context) {
        super(context);
        setFont();
        setDirection();
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
        setDirection();
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFont();
        setDirection();
    }
}
