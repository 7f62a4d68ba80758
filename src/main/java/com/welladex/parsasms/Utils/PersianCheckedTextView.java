/*
 * A CheckedTextView that, outside the layout editor, uses the Persian typeface from FontHelper and
 * passes all non-null text through FormatHelper.toPersianNumber before the superclass stores it.
 */
package com.welladex.parsasms.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;
import android.widget.TextView;

public class PersianCheckedTextView extends CheckedTextView {
    public PersianCheckedTextView(Context context) {
        super(context);

        // The layout editor preview sets isInEditMode(), and the typeface lookup is skipped there.
        if (!isInEditMode()) {
            this.setTypeface(FontHelper.getInstance(context).getPersianTextTypeface());
        }
    }

    public PersianCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            this.setTypeface(FontHelper.getInstance(context).getPersianTextTypeface());
        }
    }

    public PersianCheckedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (!isInEditMode()) {
            this.setTypeface(FontHelper.getInstance(context).getPersianTextTypeface());
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // TextView's other setText overloads funnel into this one, so all text is converted; null
        // passes through unchanged, but a Spanned argument loses its styling through toString().
        CharSequence str = text == null ? text :
                FormatHelper.toPersianNumber(text.toString());
        super.setText(str, type);
    }
}
