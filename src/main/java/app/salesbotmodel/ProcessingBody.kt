package app.salesbotmodel

/**
 * The processing of a message by the sales bots, as the composer hands it on. Its callers that read or fill it are not in the build yet, so it has no members.
 */
class ProcessingBody
