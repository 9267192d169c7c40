/*
 * Stand-in for the support-chat SDK's entry point (not served by any registry). The chat service
 * is not rebuilt: showMessaging only logs that the chat was asked for.
 */
package zendesk.android;

import android.content.Context;
import android.util.Log;

public class Zendesk {
    private static final Zendesk mInstance = new Zendesk();
    private final Messaging mMessaging = new Messaging();

    public static Zendesk getInstance() { return mInstance; }

    public Messaging getMessaging() { return mMessaging; }

    public static class Messaging {
        public void showMessaging(Context context) { Log.i("Zendesk", "showMessaging"); }
    }
}
