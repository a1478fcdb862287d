package app.params

/**
 * What the main screen is asked to show a dialog with, and what a screen is opened with from a
 * link; nothing reads any member of it, so it has none.
 */
class ContextParams
