package app.chat.model

/**
 * Reactions a chat message can take: the default set when enabled, otherwise the named
 * reactions and those of each action.
 */
data class ChatReactions(
    val enabled: Boolean,
    val names: List<String>?,
    val actions: List<String>?
)
