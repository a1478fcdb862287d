package app.inbox.presentation

/**
 * A chat source of the account (a connected channel), by the name the server gives it.
 */
class ChatMetadata(val name: String)
