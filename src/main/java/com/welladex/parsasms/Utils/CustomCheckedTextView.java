/*
 * A CheckedTextView whose every constructor, after superclass initialisation, applies the
 * IRANSansMobile font through FontCache and sets right-to-left-aware text direction. Unlike
 * PersianCheckedTextView, it leaves the text itself unchanged.
 */
package com.welladex.parsasms.Utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;

public class CustomCheckedTextView extends CheckedTextView {

    private void setFont() {
        Typeface tf = FontCache.getTypeface("fonts/IRANSansMobile.ttf", getContext());
        setTypeface(tf);
    }

    @TargetApi(17)
    private void setDirection() {
        // Any strong right-to-left character in the text makes its direction right-to-left;
        // setTextDirection is an API 17 method.
        setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
    }

    public CustomCheckedTextView(Context context) {
        super(context);
        setFont();
        setDirection();
    }

    public CustomCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
        setDirection();
    }

    public CustomCheckedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFont();
        setDirection();
    }
}
