/*
 * Serializable pagination info for a conversation list.
 */
package zendesk.conversationkit.android.internal.rest.model

import kotlinx.serialization.Serializable

@Serializable
internal data class ConversationsPaginationDto(val hasMore: Boolean = false)
