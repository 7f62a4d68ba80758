/* Stand-in for the Crashlytics crash reporting service, which is not served here: it logs the
 * exception instead of reporting it. Only the member the app calls. */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "logged exception", throwable);
    }
}
