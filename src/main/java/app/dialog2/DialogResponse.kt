/*
 * Dialogs keyed by string id, plus auto-close settings that default to enabled with 3600.
 */
package app.dialog2

data class DialogResponse(
    val dialogs: Map<String, Dialog> = emptyMap(),
    val autoCloseEnabled: Boolean = true,
    val autoCloseDelay: Long = 3600L
)
