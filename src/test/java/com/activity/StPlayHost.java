package com.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;

import com.fenronor.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Opens the flight screen the way the app does: ActMain's Start, the intro screens, then
 * ActStPlay, which connects the SDK stand-in in its onResume.
 */
public class StPlayHost {
    /** Starts the activity that an intent names, with the phone held as it asks, and returns its controller. */
    public static ActivityController<? extends Activity> follow(Intent next) throws Exception {
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return hold(Robolectric.buildActivity(cls, next).setup());
    }

    /** Turns the phone as the activity asks, in code or in the manifest; as on a phone, the activity is then made again. */
    public static <T extends Activity> ActivityController<T> hold(ActivityController<T> c) throws Exception {
        int asked = c.get().getRequestedOrientation();
        if (asked == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) asked = c.get().getPackageManager().getActivityInfo(c.get().getComponentName(), 0).screenOrientation;
        int now = c.get().getResources().getConfiguration().orientation;
        boolean port = asked == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        boolean land = asked == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        if (port && now != Configuration.ORIENTATION_PORTRAIT || land && now != Configuration.ORIENTATION_LANDSCAPE) {
            RuntimeEnvironment.setQualifiers(port ? "+port" : "+land");
            c.configurationChange().visible();
        }
        return c;
    }

    /** ActMain -> Start -> ActIntroState or ActEvenTip -> ActIntro -> ActStPlay, connected. */
    public static ActivityController<ActStPlay> open() throws Exception {
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        main.findViewById(R.id.ActMainStart).performClick();
        Activity intro = follow(shadowOf(main).getNextStartedActivity()).get();
        if (!(intro instanceof ActIntro)) {
            clickTo(intro, intro instanceof ActIntroState ? R.id.ActIntroStabg : R.id.ActEvenTipNextBtn);
            intro = follow(shadowOf(intro).getNextStartedActivity()).get();
        }
        intro.findViewById(R.id.ActIntrobg).performClick();
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(ActStPlay.class.getName(), next.getComponent().getClassName());
        ActivityController<ActStPlay> ctrl = Robolectric.buildActivity(ActStPlay.class, next).setup();
        idle(500);
        return ctrl;
    }

    /** Leaves the flight screen as the app does, so its threads stop before the next test. */
    public static void close(ActivityController<ActStPlay> ctrl) {
        ctrl.get().finish();
        ctrl.pause().stop().destroy();
        idle(100);
    }

    private static void clickTo(Activity act, int id) {
        View v = act.findViewById(id);
        v.performClick();
    }

    /** Lets the main looper run for the given time (the stand-in's callbacks and timers). */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
