/*
 * Process-wide typeface store shared by every caller and filled lazily from the app's assets.
 */
package com.welladex.parsasms.Utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Makes each asset font once and hands out the same Typeface afterwards.
 */
public class FontCache {
    private static final HashMap<String, Typeface> fontCache = new HashMap<>();

    /**
     * synchronized keeps two threads from both creating and storing a typeface for the same path.
     */
    public static synchronized Typeface getTypeface(String assetPath, Context context) {
        Typeface typeface = fontCache.get(assetPath);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            fontCache.put(assetPath, typeface);
        }
        return typeface;
    }
}
