/*
 * Shows any message as a long Toast in the given context.
 */
package com.welladex.parsasms.Utils;

import android.content.Context;
import android.widget.Toast;

public class ErrHandler {
    public static void showMsg(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
