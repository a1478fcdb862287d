/*
 * Sealed set of states for the industry onboarding views, each carrying the data its view needs.
 */
package caltarex.onboarding

import com.zalravo.prototype.data.repository.onboarding.IndustryCompanyCloud
import com.zalravo.prototype.data.repository.onboarding.IndustryUser

sealed class IndustryState {
    class PaddedAction(val left: Int, val top: Int, val right: Int, val bottom: Int, val action: OnboardingAction) : IndustryState()
    /**
     * Here totalCount comes before position, the reverse of UsersListState, so positional
     * construction must follow each class's own order.
     */
    class IndustryListState(val totalCount: Int, val position: Int, val industryList: List<IndustryItem<*>>) : IndustryState()
    class UsersListState(val position: Int, val totalCount: Int, val countUsersList: MutableList<IndustryUser>) : IndustryState()
    class CustomIndustryState(val industryId: Int, val customIndustryList: MutableList<IndustryCompanyCloud>, val searchText: String) : IndustryState()
}
