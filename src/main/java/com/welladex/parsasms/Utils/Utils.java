/*
 * Asks an activity for the READ_CONTACTS runtime permission when it is not already held; the
 * user's answer reaches that activity's onRequestPermissionsResult under request code 2.
 */
package com.welladex.parsasms.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class Utils {
    private static final int PICK_CONTACT = 1;
    /**
     * The activity's permission-result handler must compare against this code to recognise the
     * reply.
     */
    private static final int PERMISSION_REQUEST_CONTACT = 2;

    /**
     * Asks on API 23 and later while the permission is not granted.
     */
    public static void askForContactPermission(Activity mActivity){
        // Before API 23 permissions are granted at install, so nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Check permission
            if (ContextCompat.checkSelfPermission(mActivity,
                    Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mActivity,
                        new String[]{Manifest.permission.READ_CONTACTS},
                        PERMISSION_REQUEST_CONTACT);
            }
        }
    }
}
