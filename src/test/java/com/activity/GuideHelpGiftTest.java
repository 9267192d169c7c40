/*
 * Taps ActMain's Guide, Help and Gift buttons under Robolectric and checks the screens they open
 * and the intents those screens start. fromMain builds ActMain in landscape, can pick a language
 * in its list, taps a bottom button and builds the screen it asked for in portrait. follow and
 * chosen take the next started intent from an activity's shadow instead of launching it.
 * installHandler gives mail and dial intents a receiver on the device. The language picked in
 * ActMain changes the links, rows and addresses the later screens offer, so one test may call
 * fromMain again with another language.
 */
package com.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.Service.SampleMessagingService;
import com.fenronor.R;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/** ActMain's Guide, Help and Gift buttons and the screens they open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-port")
public class GuideHelpGiftTest {

    /**
     * Opens ActMain (landscape, as the app shows it), picks a language in its list when lang is
     * not null, taps the bottom button btnId and starts the portrait screen it asks for.
     */
    private static <T extends Activity> ActivityController<T> fromMain(String lang, int btnId, Class<T> cls) {
        // The class config is portrait, so the qualifiers are switched first to lay ActMain out in
        // landscape.
        RuntimeEnvironment.setQualifiers("w760dp-h360dp-land");
        ActivityController<ActMain> ctrl = Robolectric.buildActivity(ActMain.class).setup();
        if (lang != null) {
            // The list is taken to hold the languages in this order, so "ja" gives position 2 and
            // "de" gives position 4.
            int pos = Arrays.asList("en", "zh", "ja", "ko", "de").indexOf(lang);
            ((ListView) ctrl.get().findViewById(R.id.ActMainLanguageBtnsView)).performItemClick(null, pos, 0);
            // Runs the work the language pick posted before the button is tapped.
            idle();
        }
        ActMain main = ctrl.get();
        // Each bottom button is a compound view whose click listener sits on its inner
        // lxVTextBtn_mainView.
        main.findViewById(btnId).findViewById(R.id.lxVTextBtn_mainView).performClick();
        // The shadow hands back the intent ActMain started without launching it, and the assert
        // checks that it targets cls.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // The target screen is built in portrait, as the app shows it.
        RuntimeEnvironment.setQualifiers("w360dp-h760dp-port");
        ActivityController<T> c = Robolectric.buildActivity(cls, next).setup();
        // Lets work posted during setup run before the test reads any views.
        idle();
        return c;
    }

    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /** Starts the screen the activity asked for last. */
    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // Taking the intent removes it from the shadow's queue, so the next call sees a later
        // intent or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** The ACTION_SEND a chooser the activity started wraps. */
    private static Intent chosen(Activity act) {
        Intent chooser = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Lets an app on the device answer the intent, as a mail app or the dialer would. */
    private static void installHandler(Activity act, Intent intent) {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "other.app";
        ri.activityInfo.name = "other.app.Handler";
        // With this entry, package manager lookups for the intent find a match in a stand-alone
        // app package.
        shadowOf(act.getPackageManager()).addResolveInfoForIntent(intent, ri);
    }

    @Test
    public void guideOpensTutorialLinkAndFlightLog() {
        ActGuide guide = fromMain(null, R.id.ActmianGuide, ActGuide.class).get();
        // The version text is the help_appver string followed by the version name and, in
        // parentheses, the version code.
        assertEquals(guide.getString(R.string.help_appver) + "5.9.1(151)",
                ((TextView) guide.findViewById(R.id.ActAppVer)).getText().toString());

        // Each guide row takes its taps on its inner lgGuideItemTv.
        guide.findViewById(R.id.ActGuideFlyLog).findViewById(R.id.lgGuideItemTv).performClick();
        follow(guide, ActReward.class);

        guide.findViewById(R.id.ActGuideVideo).findViewById(R.id.lgGuideItemTv).performClick();
        ActGuideVideo video = follow(guide, ActGuideVideo.class);
        video.findViewById(R.id.ActGuideVideoHS720Btn).performClick();
        Intent web = shadowOf(video).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("https://youtu.be/09xUAqSSAk0"), web.getData());
    }

    @Test
    public void tutorialLinkFollowsChosenLanguage() {
        // German: the German link of each model.
        ActGuide guide = fromMain("de", R.id.ActmianGuide, ActGuide.class).get();
        guide.findViewById(R.id.ActGuideVideo).findViewById(R.id.lgGuideItemTv).performClick();
        ActGuideVideo video = follow(guide, ActGuideVideo.class);
        video.findViewById(R.id.ActGuideVideoHS710Btn).performClick();
        assertEquals(Uri.parse("https://youtu.be/4oJTOKxDynM"), shadowOf(video).getNextStartedActivity().getData());

        // Japanese: the model without a Japanese link is hidden and its tap opens nothing.
        guide = fromMain("ja", R.id.ActmianGuide, ActGuide.class).get();
        guide.findViewById(R.id.ActGuideVideo).findViewById(R.id.lgGuideItemTv).performClick();
        video = follow(guide, ActGuideVideo.class);
        View hs710 = video.findViewById(R.id.ActGuideVideoHS710Btn);
        assertEquals(View.GONE, hs710.getVisibility());
        // Clearing first means that a null after the tap shows the hidden button started nothing,
        // rather than leaving an earlier intent in the queue.
        shadowOf(video).clearNextStartedActivities();
        hs710.performClick();
        assertNull(shadowOf(video).getNextStartedActivity());
        video.findViewById(R.id.ActGuideVideoHS700EBtn).performClick();
        assertEquals(Uri.parse("https://youtu.be/GyP98u5j4dk"), shadowOf(video).getNextStartedActivity().getData());

        // Chinese: the guide has no video row, only the flight log.
        guide = fromMain("zh", R.id.ActmianGuide, ActGuide.class).get();
        // For Chinese the video row is collapsed to zero height instead of being hidden.
        assertEquals(0, guide.findViewById(R.id.ActGuideVideo).getLayoutParams().height);
    }

    @Test
    public void helpOffersChatMailAndDial() {
        ActivityController<ActNewHelp> c = fromMain(null, R.id.ActMainHelp, ActNewHelp.class);
        ActNewHelp help = c.get();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+1(555)010-0100"));
        installHandler(help, send);
        installHandler(help, dial);
        ExpandableListView list = help.findViewById(R.id.expandableListView);

        // Email: the group opens the addresses; a tap sends to the one tapped.
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Lets the email group expand, so its child rows exist before Child_Tx4 is looked up.
        idle();
        list.findViewById(R.id.Child_Tx4).performClick();
        Intent mail = chosen(help);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"JP@SUPPORT.EXAMPLE"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // Collapsing the email group moves the rows back, so the phone group is again row 2 and
        // its first child becomes row 3.
        list.collapseGroup(1);
        idle();

        // Phone: the group opens the number; a tap fills in the dialer.
        list.performItemClick(list.getChildAt(2), 2, 2);
        idle();
        // With only the phone group open, rows 0 to 2 are the groups and row 3 is the number that
        // was tapped.
        list.getChildAt(3).findViewById(R.id.ChildItemBg).performClick();
        Intent started = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, started.getAction());
        assertEquals(dial.getData(), started.getData());

        // Online: the support chat opens.
        ShadowLog.clear();
        // The chat's opening is seen only through the log: exactly one "showMessaging" line under
        // the "Zendesk" tag.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(1, ShadowLog.getLogsForTag("Zendesk").stream().filter(l -> "showMessaging".equals(l.msg)).count());
    }

    @Test
    public void helpUnreadCountFollowsBroadcastAndOnlineClearsIt() {
        ActivityController<ActNewHelp> c = fromMain(null, R.id.ActMainHelp, ActNewHelp.class);
        ExpandableListView list = c.get().findViewById(R.id.expandableListView);
        SampleMessagingService service = Robolectric.setupService(SampleMessagingService.class);
        // Starts from zero unread, and the pause and resume make the screen read the count again.
        service.SetMessageCount(0);
        c.pause().resume();
        idle();
        TextView num = list.getChildAt(0).findViewById(R.id.HelpItem_InfoNum);
        assertEquals(View.GONE, num.getVisibility());

        // A message whose source is "messaging" adds one unread; after idle the badge shows 1
        // without another pause and resume.
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("source", "messaging").addData("body", "hi").build());
        idle();
        // The row view is looked up again because the list may rebind its rows after the update.
        num = list.getChildAt(0).findViewById(R.id.HelpItem_InfoNum);
        assertEquals(View.VISIBLE, num.getVisibility());
        assertEquals("1", num.getText().toString());

        // Opening the chat clears the count; the badge is gone when the screen comes back.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Opening the online row resets the service's own count to zero, not only the badge.
        assertEquals(0, service.GetMessageCount());
        c.pause().resume();
        idle();
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.HelpItem_InfoNum).getVisibility());
    }

    @Test
    public void giftRowComposesMail() {
        ActGift gift = fromMain(null, R.id.GiftBtn, ActGift.class).get();
        // The TF card row composes a mail whose body starts with the subject line.
        gift.findViewById(R.id.SdcardLayout).performClick();
        Intent mail = chosen(gift);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"battery@shop.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("FREE TF CARD", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("FREE TF CARD\n"));
    }

    @Test
    public void giftMailFollowsChosenLanguage() {
        // Japanese: the Japanese shop, and the paddle row shows.
        ActGift gift = fromMain("ja", R.id.GiftBtn, ActGift.class).get();
        View paddle = gift.findViewById(R.id.Gift_PaddleLayout);
        assertEquals(View.VISIBLE, paddle.getVisibility());
        // The paddle row is tapped only after it is confirmed visible for Japanese.
        paddle.performClick();
        Intent mail = chosen(gift);
        assertArrayEquals(new String[]{"battery-jp@shop.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("無料でプロペラセットをもらう", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // German: no offer in that language; the paddle row stays hidden and rows send nothing.
        gift = fromMain("de", R.id.GiftBtn, ActGift.class).get();
        assertEquals(View.GONE, gift.findViewById(R.id.Gift_PaddleLayout).getVisibility());
        // Clearing first means that a null after the tap proves the mat row started nothing.
        shadowOf(gift).clearNextStartedActivities();
        gift.findViewById(R.id.Gift_MatLayout).performClick();
        assertNull(shadowOf(gift).getNextStartedActivity());
    }
}
