/*
 * A CheckBox whose every constructor, once the superclass setup is done, sets the IRANSansMobile
 * font from FontCache and right-to-left-aware text direction, matching the other custom widgets in
 * this package.
 */
package com.welladex.parsasms.Utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

public class CustomCheckbox extends CheckBox {
    private void setFont() {
        Typeface tf = FontCache.getTypeface("fonts/IRANSansMobile.ttf", getContext());
        setTypeface(tf);
    }

    @TargetApi(17)
    private void setDirection() {
        // ANY_RTL turns the label right-to-left if any strong right-to-left character appears; the
        // call needs API 17.
        setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
    }

    public CustomCheckbox(Context context) {
        super(context);
        setFont();
        setDirection();
    }

    public CustomCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
        setDirection();
    }

    public CustomCheckbox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFont();
        setDirection();
    }
}
