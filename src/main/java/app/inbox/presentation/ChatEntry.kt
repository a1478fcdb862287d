package app.inbox.presentation

/**
 * A chat provider of the account (a messenger the inbox can be filtered by).
 */
class ChatEntry
