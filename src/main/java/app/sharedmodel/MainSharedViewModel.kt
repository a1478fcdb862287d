package app.sharedmodel

import androidx.lifecycle.ViewModel
import app.trial.NavigateSection

/**
 * State the main screen's sections share: the help center section a push asked for, and the
 * account's trial (none until it is known).
 */
class MainSharedViewModel : ViewModel() {
    var needNavigateSection: NavigateSection = NavigateSection.NONE

    var trialInfo: TrialInfo? = null

    /** progress is the share of the trial left, in percent. */
    class TrialInfo(val progress: Float, val daysLeft: Int)
}
