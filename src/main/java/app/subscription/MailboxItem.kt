package app.subscription

/**
 * A mailbox offered in the mailbox dialog, shown by its title.
 */
class MailboxItem(val title: String?)
