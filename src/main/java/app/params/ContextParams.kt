package app.params

/**
 * What the main screen is asked to show a dialog with, and what a screen is opened with from a
 * link: the main screen's tab bar (MainTabBarWithDialogImpl), which a link opens a tab through.
 */
interface ContextParams {
    fun navigateTo(tabId: Int, entity: String?, fromPush: Boolean)
}
