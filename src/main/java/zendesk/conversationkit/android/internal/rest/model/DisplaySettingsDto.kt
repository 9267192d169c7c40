/*
 * Serializable REST model holding an image aspect ratio as a raw string.
 */
package zendesk.conversationkit.android.internal.rest.model

import kotlinx.serialization.Serializable

@Serializable
internal data class DisplaySettingsDto(
    val imageAspectRatio: String
)
