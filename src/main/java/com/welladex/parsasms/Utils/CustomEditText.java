/*
 * An EditText whose every constructor, following superclass setup, applies the IRANSansMobile font
 * from FontCache and right-to-left-aware text direction, so typed Persian text and hints render
 * consistently.
 */
package com.welladex.parsasms.Utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

public class CustomEditText extends EditText {

    private void setFont() {
        Typeface tf = FontCache.getTypeface("fonts/IRANSansMobile.ttf", getContext());
        setTypeface(tf);
    }

    @TargetApi(17)
    private void setDirection() {
        // With ANY_RTL, the field becomes right-to-left once it holds a strong right-to-left
        // character; the method needs API 17.
        setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
    }

    public CustomEditText(Context context) {
        super(context);
        setFont();
        setDirection();
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
        setDirection();
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFont();
        setDirection();
    }
}
