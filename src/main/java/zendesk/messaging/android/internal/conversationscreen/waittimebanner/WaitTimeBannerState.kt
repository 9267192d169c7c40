/*
 * Closed set of three banner states; only Queued carries data, a ResponseTime.
 */
package zendesk.messaging.android.internal.conversationscreen.waittimebanner

internal sealed class WaitTimeBannerState {
    data object Assigned : WaitTimeBannerState()

    data class Queued(
        val responseTime: ResponseTime
    ) : WaitTimeBannerState()

    data object Cleared : WaitTimeBannerState()
}
