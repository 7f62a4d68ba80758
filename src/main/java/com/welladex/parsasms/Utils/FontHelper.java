/*
 * Lazy singleton that serves the Persian text typeface through FontCache.
 */
package com.welladex.parsasms.Utils;

import android.content.Context;
import android.graphics.Typeface;

public class FontHelper {
    private static FontHelper instance;
    private final Context context;

    private FontHelper(Context context) {
        // Keeps the application context, so the static instance holds no activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; later contexts are ignored.
     */
    public static synchronized FontHelper getInstance(Context context) {
        if (instance == null) {
            instance = new FontHelper(context);
        }
        return instance;
    }

    public Typeface getPersianTextTypeface() {
        return FontCache.getTypeface("fonts/IRANSansMobile.ttf", context);
    }
}
