package app.support

/**
 * Where contacting support leads: target opens in the app, outside it, or both.
 */
class SupportNavigationEvent(val target: String, val openInApp: Boolean, val openExternally: Boolean)
