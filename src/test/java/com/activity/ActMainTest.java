/*
 * Robolectric tests of the app's start path on a landscape 760x360 dp screen. The splash activity
 * hands its intent to ActMain. Picking a language in ActMain's list writes the "Language"
 * preference, which a freshly built ActMain reads back into ActMain.AppLanguage and its Start
 * label. The unread badge tracks the messaging service's count, which grows only for data messages
 * whose source is "messaging". Preferences persist between the activities built within one test.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import com.Service.SampleMessagingService;
import com.fenronor.R;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The start: the splash, the home screen, its language list and its unread badge. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w760dp-h360dp-land")
public class ActMainTest {

    @Test
    public void splashHandsOverToMain() throws Exception {
        ActStart splash = Robolectric.buildActivity(ActStart.class).setup().get();
        // The intent the splash started is reused to build ActMain, so the home screen opens as
        // the splash opened it.
        Intent next = AppHost.waitForNext(splash);
        assertEquals(ActMain.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ActMain main = Robolectric.buildActivity(ActMain.class, next).setup().get();
        View start = main.findViewById(R.id.ActMainStart);
        // A positive width shows the Start button was given a size in pixels. The wrap and match
        // constants are both negative, so they would fail this check.
        assertTrue(start.getLayoutParams().width > 0);
        assertEquals("START", ((TextView) main.findViewById(R.id.ActMainStartTx)).getText().toString());
        // Under the landscape qualifiers, the stored width Vx must exceed the height Vy, and both
        // must be positive.
        assertTrue(ActBasic.Vx > ActBasic.Vy && ActBasic.Vy > 0);
    }

    @Test
    public void languageChoiceIsStoredAndApplied() {
        ActivityController<ActMain> ctrl = Robolectric.buildActivity(ActMain.class).setup();
        ListView list = ctrl.get().findViewById(R.id.ActMainLanguageBtnsView);
        list.performItemClick(null, 2, 0);   // 日本語
        // Idling the main looper runs work the click posted before the preference is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ja", PreferenceManager.getDefaultSharedPreferences(ctrl.get()).getString("Language", null));

        // After a restart the choice holds.
        ActMain again = Robolectric.buildActivity(ActMain.class).setup().get();
        // This second ActMain gets no intent, so the language can only come from the stored
        // preference.
        assertEquals("ja", ActMain.AppLanguage);
        assertEquals("スタート", ((TextView) again.findViewById(R.id.ActMainStartTx)).getText().toString());
    }

    @Test
    public void badgeFollowsDisplayedMessages() {
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        TextView num = main.findViewById(R.id.InfoNum);
        SampleMessagingService service = Robolectric.setupService(SampleMessagingService.class);
        // Counts are checked against this starting value, not zero.
        int before = service.GetMessageCount();

        // A message whose source is not "messaging" must leave the count unchanged.
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("source", "other").build());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, service.GetMessageCount());

        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("source", "messaging").addData("body", "hi").build());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, service.GetMessageCount());
        assertEquals(View.VISIBLE, num.getVisibility());
        // The badge shows the new count as a plain number; for example, a count of 0 before gives
        // "1".
        assertEquals(String.valueOf(before + 1), num.getText().toString());
    }
}
