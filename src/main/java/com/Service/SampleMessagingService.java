/*
 * Receives Firebase push messages and hands the ones the messaging SDK's PushNotifications claims
 * to that SDK for display. Each displayed message increments a static counter shared by all
 * instances and read or overwritten through GetMessageCount and SetMessageCount. After the count
 * changes, a COUNT_UPDATED broadcast limited to this app's package lets in-app receivers refresh.
 * registerToken asynchronously fetches the current FCM token, forwards it to PushNotifications,
 * and then reports the outcome through one of the two callbacks.
 */
package com.Service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import zendesk.messaging.android.push.PushNotifications;
import zendesk.messaging.android.push.PushResponsibility;

public class SampleMessagingService extends FirebaseMessagingService {
    /**
     * Static, so the value outlives any one service instance; onMessageReceived is what increments
     * it, and SetMessageCount overwrites it.
     */
    private static int MessageCount;

    public void SetMessageCount(int Count) {
        Log.d("消息接收=", "设置messagecount+  " + Count);
        MessageCount = Count;
    }

    public int GetMessageCount() {
        Log.d("消息接收=", "返回messagecount+  " + MessageCount);
        return MessageCount;
    }

    public void SenBrodcast(Context context) {
        Intent intent = new Intent();
        // setPackage restricts delivery to receivers inside this app.
        intent.setAction("TestSendMsg").setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // The decision comes only from the data payload; any responsibility other than
        // MESSAGING_SHOULD_DISPLAY falls to default, so nothing is shown or counted.
        PushResponsibility responsibility = PushNotifications.shouldBeDisplayed(message.getData());
        switch (responsibility) {
            case MESSAGING_SHOULD_DISPLAY:
                Log.d("消息接收=", MessageCount + "  1111发送广播=");
                // The counter is raised before the broadcast is sent, so a receiver that calls
                // GetMessageCount on COUNT_UPDATED already sees the new value.
                MessageCount++;
                PushNotifications.displayNotification(this, message.getData());
                Intent intent = new Intent();
                intent.setAction("com.example.action.COUNT_UPDATED").setPackage(getPackageName());
                Log.d("消息接收=", MessageCount + "  发送广播=" + responsibility);
                sendBroadcast(intent);
                return;
            default:
                return;
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.d("消息接收=", "New FCM Token: " + s);
    }

    public interface SuccessCallback {
        void onSuccess();
    }

    public interface FailureCallback {
        void onFailure();
    }

    /**
     * Exactly one callback runs per call, once the token task completes; both are dereferenced
     * without a null check, so callers must pass non-null callbacks.
     */
    public void registerToken(final SuccessCallback successCallback, final FailureCallback failureCallback) {
        Log.d("消息接收", "2333");
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                Log.d("消息接收", "45555  " + task.isSuccessful());
                // On failure the token is never forwarded to PushNotifications.
                if (!task.isSuccessful()) {
                    Log.w("消息接收", "Fetching FCM registration token failed", task.getException());
                    failureCallback.onFailure();
                    return;
                }
                String str = task.getResult();
                PushNotifications.updatePushNotificationToken(str);
                Log.d("消息接收", "Fetching FCM registration token success : " + str);
                PushNotifications.updatePushNotificationToken(str);
                successCallback.onSuccess();
            }
        });
    }
}
