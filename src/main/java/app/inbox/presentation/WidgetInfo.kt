package app.inbox.presentation

/**
 * Whether a widget is installed in the account.
 */
data class WidgetInfo(
    val installed: Boolean = false
)
