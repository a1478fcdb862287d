package app.help;

/**
 * Where a help page was opened from: a demo booking, hiring a partner, support chat, the get-help
 * screen, or none of these.
 */
public enum HelpSource {
    DEMO,
    HIRE_PARTNER,
    SUPPORT,
    GET_HELP,
    NONE
}
