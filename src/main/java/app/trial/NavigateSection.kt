package app.trial

/**
 * The part of the help center a push or link asks to open once the help screen shows.
 */
enum class NavigateSection {
    NONE,
    DEMO,
    HIRE_PARTNER,
    GET_HELP,
    SUPPORT
}
