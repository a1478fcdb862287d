package app.di

import app.gethelp.GetHelpFragment

/**
 * Injects the help center's screens.
 */
interface HelpComponent {
    fun inject(fragment: GetHelpFragment)
}
