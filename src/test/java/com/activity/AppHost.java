package com.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The host's part of starting the app: launches the splash ActStart under Robolectric, waits for
 * it to hand over, starts the screen it asks for and writes a picture of it to
 * target/screen-<Activity>.png. Run by the README's start command only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w760dp-h360dp-land-xhdpi")
public class AppHost {
    /** Runs the main looper until the activity starts another one, or 10 s pass. */
    public static Intent waitForNext(Activity act) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(act).getNextStartedActivity();
        }
        return next;
    }

    public static void saveScreen(Activity act, String file) throws Exception {
        View v = act.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(ActStart.class).setup().get();
        Intent next = waitForNext(splash);
        Activity act = StPlayHost.follow(next).get();
        Class<? extends Activity> cls = act.getClass();
        shadowOf(Looper.getMainLooper()).idle();
        saveScreen(act, "target/screen-" + cls.getSimpleName() + ".png");
        System.out.println("Started " + cls.getName() + ", picture in target/screen-" + cls.getSimpleName() + ".png");
    }
}
