package com.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenronor.R;
import com.lgProLib.lgPro;
import com.google.android.gms.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * On a phone of 360 by 740 dp, walks by touch from the splash to every screen within three
 * touches and checks each: a control or text the screen shows has a size, lies on the screen
 * (or in something that scrolls), is reached by a touch at its middle, and its text is neither
 * covered by a view drawn above it nor drawn in the colour behind it, and a button shows a word or
 * a picture. Two windows further in are checked too: the one that turns app control on and the
 * settings panel's tabs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w740dp-h360dp-land-xhdpi")
public class ScreenWalkTest {

    @Test
    public void everyScreenWithinThreeTouchesIsUsable() throws Exception {
        File lc = new File(lgPro.getLCPath(RuntimeEnvironment.getApplication()));
        lc.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(lc, "20240501_120000.jpg"))) {
            Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ActivityController<? extends Activity> home = StPlayHost.follow(AppHost.waitForNext(Robolectric.buildActivity(ActStart.class).setup().get()));
        Activity main = home.get();
        check(main);
        tap(main, main.findViewById(R.id.ActMainLanguageBtn));
        check(main, main.findViewById(R.id.ActMainLanguageView));
        tap(main, main.findViewById(R.id.ActMainLanguageView));

        for (int id : new int[]{R.id.ActMainAlbum, R.id.ActMainHelp, R.id.ActmianGuide, R.id.GiftBtn}) {
            main = land(home);
            Activity screen = check(open(main, main.findViewById(id)));
            if (screen instanceof ActHAlbum) {
                // Its two tabs, edit on and off, then a picture opens the viewer.
                for (int tab : new int[]{R.id.ActAlbumRecBtn, R.id.ActAlbumPicBtn, R.id.ActAlbumEditBtn, R.id.ActAlbumEditBtn}) {
                    tap(screen, screen.findViewById(tab));
                    check(screen);
                }
                for (int i = 0; i < 100 && screen.findViewById(R.id.lxGlViewItemMView) == null; i++) StPlayHost.idle(20);
                check(open(screen, screen.findViewById(R.id.lxGlViewItemMView)));
            }
            if (screen instanceof ActNewHelp) {
                // The mail group opens its addresses.
                tap(screen, ((ViewGroup) screen.findViewById(R.id.expandableListView)).getChildAt(1));
                check(screen);
            }
            if (screen instanceof ActGuide) {
                check(open(screen, screen.findViewById(R.id.ActGuideVideo)));
                Activity log = check(open(screen, screen.findViewById(R.id.ActGuideFlyLog)));
                check(open(log, log.findViewById(R.id.ActRewardAllLog)));
            }
        }

        // Until the phone is on the drone's Wi-Fi, the state intro opens under the Wi-Fi tips.
        main = land(home);
        Activity intro = open(main, main.findViewById(R.id.ActMainStart));
        check(intro, intro.findViewById(R.id.ActIntroStaWfTips));
        tap(intro, intro.findViewById(R.id.lgWifiTipsViewCancelBtn));
        check(intro);
        Activity function = check(open(intro, intro.findViewById(R.id.ActIntroStabg)));
        Activity play = check(open(function, function.findViewById(R.id.ActIntrobg)));
        ActivityController<? extends Activity> flight = last;
        assertTrue(play instanceof ActStPlay);
        // Further in: the window that turns app control on, and the settings panel's tabs.
        tap(play, play.findViewById(R.id.ActStPlayModelBtn));
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getRootView();
        tap(menu, menu.findViewById(R.id.ModeSelViewCtrlBtn));
        View confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getRootView();
        check(confirm, confirm);
        tap(confirm, confirm.findViewById(R.id.lxConfirmViewCancelBtn));
        tap(play, play.findViewById(R.id.ActStPlaySetBtn));
        check(play, play.findViewById(R.id.lgConfigureEISViewMode));
        assertTrue(check(open(main, main.findViewById(R.id.ActMainStart))) instanceof ActEvenTip);
        // Leaves the flight screen as the app does, so its threads stop.
        play.finish();
        flight.pause().stop().destroy();
    }

    /** The screen open() started last. */
    private static ActivityController<? extends Activity> last;

    /** Taps the middle of the view and starts the screen the tap asked for. */
    private static Activity open(Activity from, View v) throws Exception {
        tap(from, v);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen opened from " + name(v), next != null);
        last = StPlayHost.follow(next);
        StPlayHost.idle(500);
        return last.get();
    }

    /** Holds the phone in landscape again for the home screen, after a portrait screen. */
    private static Activity land(ActivityController<? extends Activity> home) {
        RuntimeEnvironment.setQualifiers("+land");
        home.configurationChange().visible();
        return home.get();
    }

    private static void tap(Activity act, View v) {
        tap(act.getWindow().getDecorView(), v);
    }

    private static void tap(View root, View v) {
        int[] p = new int[2];
        v.getLocationInWindow(p);
        float x = p[0] + v.getWidth() / 2f, y = p[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        StPlayHost.idle(300);
    }

    private static Activity check(Activity act) {
        check(act, act.getWindow().getDecorView());
        return act;
    }

    private static void check(Activity act, View part) {
        check(act.getWindow().getDecorView(), part);
    }

    /** Checks every control and text shown in part, a view of the window root. */
    private static void check(View root, View part) {
        StPlayHost.idle(100);
        List<View> drawn = new ArrayList<>();
        collect(root, drawn);
        Bitmap shown = draw(root);
        int sw = root.getWidth(), sh = root.getHeight();
        for (View v : drawn) {
            // A text of size 0 is one the code hides (the album's file names).
            boolean text = v instanceof TextView && ((TextView) v).getText().length() > 0 && ((TextView) v).getTextSize() > 0;
            if (!v.isClickable() && !text || !isWithin(v, part)) continue;
            String where = screen(v) + " " + name(v);
            Rect r = onScreen(v);
            assertTrue(where + " is 0 px", r.width() > 0 && r.height() > 0);
            if (!scrolls(v)) assertTrue(where + " is off the screen: " + r, r.left >= 0 && r.top >= 0 && r.right <= sw && r.bottom <= sh);
            if (v.hasOnClickListeners()) {
                Drawable bg = v.getBackground();
                boolean picture = bg != null && !(bg instanceof GradientDrawable) && !(bg instanceof ColorDrawable)
                        || v instanceof ImageView && ((ImageView) v).getDrawable() != null;
                assertTrue(where + " has no word or picture", text || picture || v instanceof ViewGroup);
                View hit = hit(root, r.centerX(), r.centerY());
                assertTrue(where + " is not reached by a touch, " + name(hit) + " takes it", hit != null && isWithin(hit, v));
            }
            // Text scrolled out of sight is checked where it shows.
            Rect box = text ? textBox((TextView) v) : null, seen = new Rect();
            if (text && v.getGlobalVisibleRect(seen) && box.intersect(seen)) {
                for (View above : drawn.subList(drawn.indexOf(v) + 1, drawn.size())) {
                    boolean paints = above.getAlpha() > 0 && (above.getBackground() != null || above instanceof ImageView && ((ImageView) above).getDrawable() != null);
                    assertTrue(where + "'s text is under " + name(above), !paints || isWithin(above, v) || isWithin(v, above) || !Rect.intersects(box, onScreen(above)));
                }
                v.setVisibility(View.INVISIBLE);
                Bitmap without = draw(root);
                v.setVisibility(View.VISIBLE);
                assertTrue(where + " \"" + ((TextView) v).getText() + "\" does not show against what is behind it", differs(shown, without, box));
            }
        }
    }

    private static void collect(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        out.add(v);
        // Google's map draws itself; without Play services on the host it only shows a notice.
        if (v instanceof ViewGroup && !(v instanceof MapView)) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private static Rect onScreen(View v) {
        int[] p = new int[2];
        v.getLocationInWindow(p);
        return new Rect(p[0], p[1], p[0] + v.getWidth(), p[1] + v.getHeight());
    }

    /** Where the glyphs of the text lie, on the screen. */
    private static Rect textBox(TextView v) {
        Layout l = v.getLayout();
        Rect r = onScreen(v);
        int left = r.left + v.getTotalPaddingLeft() - v.getScrollX(), top = r.top + v.getTotalPaddingTop() - v.getScrollY();
        Rect box = new Rect(left + (int) l.getLineLeft(0), top + l.getLineTop(0), left + (int) l.getLineRight(0), top + l.getLineBottom(l.getLineCount() - 1));
        box.intersect(r);
        return box;
    }

    private static boolean scrolls(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof AbsListView) return true;
        }
        return false;
    }

    /** The view a touch at x, y goes to: the clickable view drawn last there. */
    private static View hit(View v, int x, int y) {
        if (v.getVisibility() != View.VISIBLE || !onScreen(v).contains(x, y)) return null;
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View h = hit(((ViewGroup) v).getChildAt(i), x, y);
                if (h != null) return h;
            }
        }
        return v.isClickable() ? v : null;
    }

    private static boolean isWithin(View v, View ancestor) {
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) if (p == ancestor) return true;
        return false;
    }

    private static Bitmap draw(View root) {
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        return b;
    }

    /** True when some pixel of the box changes by at least a quarter of a colour channel's range. */
    private static boolean differs(Bitmap a, Bitmap b, Rect box) {
        for (int y = Math.max(0, box.top); y < Math.min(a.getHeight(), box.bottom); y++) {
            for (int x = Math.max(0, box.left); x < Math.min(a.getWidth(), box.right); x++) {
                int p = a.getPixel(x, y), q = b.getPixel(x, y);
                for (int s = 0; s < 24; s += 8) if (Math.abs((p >> s & 0xFF) - (q >> s & 0xFF)) >= 64) return true;
            }
        }
        return false;
    }

    /** The activity the view belongs to, by its class name. */
    private static String screen(View v) {
        Context c = v.getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c.getClass().getSimpleName();
    }

    private static String name(View v) {
        if (v == null) return "nothing";
        return v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : v.getClass().getSimpleName();
    }
}
