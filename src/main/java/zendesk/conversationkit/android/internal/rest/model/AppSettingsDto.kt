/*
 * Serializable app settings with one flag, read from the JSON key multiConvoEnabled.
 */
package zendesk.conversationkit.android.internal.rest.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class AppSettingsDto(
    @SerialName("multiConvoEnabled")
    val isMultiConvoEnabled: Boolean
)
