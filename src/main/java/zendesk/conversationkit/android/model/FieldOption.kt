/*
 * Serializable name and label pair, encoded by kotlinx.serialization.
 */
package zendesk.conversationkit.android.model

import kotlinx.serialization.Serializable

@Serializable
internal data class FieldOption(
    val name: String,
    val label: String,
)
