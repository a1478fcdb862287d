package app.dialog

/**
 * What the close-dialog of a talk offers; helpbotShown tells whether the help bot row is shown.
 */
class ShareInfo {
    private var helpbotShown: Boolean = false

    fun isHelpbotShown(): Boolean = helpbotShown

    fun setHelpbotShown(helpbotShown: Boolean) {
        this.helpbotShown = helpbotShown
    }
}
