package app.links

/**
 * Where a notification's link leads: a demo booking, a partner to hire, the support chat, or elsewhere.
 */
enum class LinkType {
    NONE, DEMO, HIRE_PARTNER, SUPPORT
}
