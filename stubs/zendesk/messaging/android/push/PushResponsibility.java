/*
 * Stand-in for the support-chat SDK's push type (not served by any registry): who is to handle a
 * push message. See PushNotifications for the rule that picks one.
 */
package zendesk.messaging.android.push;

public enum PushResponsibility {
    MESSAGING_SHOULD_DISPLAY,
    MESSAGING_SHOULD_NOT_DISPLAY,
    NOT_FROM_MESSAGING
}
