/*
 * A Button whose every constructor, after the superclass has built the view, applies the
 * IRANSansMobile font asset loaded through FontCache and sets right-to-left-aware text direction,
 * so inflated and code-created buttons look alike.
 */
package com.welladex.parsasms.Utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class CustomButton extends Button {

    private void setFont() {
        Typeface tf = FontCache.getTypeface("fonts/IRANSansMobile.ttf", getContext());
        setTypeface(tf);
    }

    @TargetApi(17)
    private void setDirection() {
        // ANY_RTL lays the text out right-to-left when it holds any strong right-to-left
        // character; setTextDirection exists from API 17.
        setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
    }

    public CustomButton(Context context) {
        super(context);
        setFont();
        setDirection();
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
        setDirection();
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFont();
        setDirection();
    }
}
