/*
 * A service that, when created, builds a one-minute countdown and stores it in a static field;
 * when the countdown finishes it opens LoginActivity2 and stops itself. Nothing here starts the
 * timer, so it runs only after start() is called on the static field, which other code can also
 * cancel.
 */
package com.welladex.parsasms.Utils;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.welladex.parsasms.Activities.LoginActivity2;

public class LogoutService extends Service {

    private final String TAG = "Service";
    public static CountDownTimer timer;

    @Override
    public void onCreate() {
        super.onCreate();
        // Sixty seconds in total with a tick every second; each tick only logs.
        timer = new CountDownTimer(60*1000, 1000) {

            public void onTick(long millisUntilFinished) {
                Log.v(TAG, "Service Started");
            }

            public void onFinish() {
                Log.v(TAG, "Call Logout by Service");
                Intent loginActivity = new Intent(LogoutService.this, LoginActivity2.class);
                // A service has no task of its own to start the activity in
                loginActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(loginActivity);
                // Stops the service after the login screen has been requested.
                stopSelf();
            }
        };
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is used by starting it.
        return null;
    }
}
