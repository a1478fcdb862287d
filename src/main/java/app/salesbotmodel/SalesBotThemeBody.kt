package app.salesbotmodel

/**
 * The theme a sales bot learns a message under. Its callers that read or fill it are not in the build yet, so it has no members.
 */
class SalesBotThemeBody
