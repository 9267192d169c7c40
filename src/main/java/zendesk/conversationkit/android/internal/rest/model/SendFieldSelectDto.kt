/*
 * Serializable record holding a name and a label, both required non-null strings.
 */
package zendesk.conversationkit.android.internal.rest.model

import kotlinx.serialization.Serializable

@Serializable
internal data class SendFieldSelectDto(val name: String, val label: String)
