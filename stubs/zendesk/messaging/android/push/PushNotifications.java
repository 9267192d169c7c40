/*
 * Stand-in for the support-chat SDK's push helper (not served by any registry; the chat service
 * itself is not rebuilt). Rule for which messages the app displays: a message whose data has
 * "source" = "messaging" comes from the support chat and is displayed, unless its data also has
 * "silent" = "true"; any other message is not from the chat and is not displayed.
 */
package zendesk.messaging.android.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import java.util.Map;

public class PushNotifications {
    private static final String CHANNEL = "messaging";
    private static String mToken = null;

    public static PushResponsibility shouldBeDisplayed(Map<String, String> data) {
        if (data == null || !"messaging".equals(data.get("source"))) return PushResponsibility.NOT_FROM_MESSAGING;
        return "true".equals(data.get("silent")) ? PushResponsibility.MESSAGING_SHOULD_NOT_DISPLAY
                : PushResponsibility.MESSAGING_SHOULD_DISPLAY;
    }

    /** Posts the message's "title" and "body" as a plain notification. */
    public static void displayNotification(Context context, Map<String, String> data) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
        Notification n = new Notification.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_dialog_email)
                .setContentTitle(data.get("title"))
                .setContentText(data.get("body"))
                .build();
        nm.notify(data.hashCode(), n);
    }

    /** Keeps the device's push token; the stand-in sends it nowhere. */
    public static void updatePushNotificationToken(String token) { mToken = token; }
}
