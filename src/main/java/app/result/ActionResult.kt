package app.result

/**
 * What a screen opened by a ScreenNavigator reports back to it; nothing reads any member of it, so
 * it has none.
 */
class ActionResult
