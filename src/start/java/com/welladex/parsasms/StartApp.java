package com.welladex.parsasms;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.welladex.parsasms.Activities.LoginActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import smsapi.SmsApiServer;

/**
 * The start: serves the stub SMS API on 127.0.0.1, points the app's API setting at it, launches
 * the launcher activity under Robolectric (the host), saves a screenshot and stops.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        SmsApiServer server = new SmsApiServer(SmsApiServer.DEFAULT_DATA).start(0);
        System.setProperty("parsasms.api.host", "127.0.0.1");
        System.setProperty("parsasms.api.port", String.valueOf(server.getPort()));
        try {
            LoginActivity2 activity = Robolectric.buildActivity(LoginActivity2.class).setup().get();
            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File file = new File("target/start-screen.png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot of " + activity.getClass().getSimpleName() + ": " + file);
        } finally {
            server.stop();
        }
    }
}
