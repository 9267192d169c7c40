/*
 * Immutable pair of lower and upper Long bounds, carried by WaitTimeBannerState.Queued.
 */
package zendesk.messaging.android.internal.conversationscreen.waittimebanner

internal data class ResponseTime(
    val lower: Long,
    val upper: Long
)
