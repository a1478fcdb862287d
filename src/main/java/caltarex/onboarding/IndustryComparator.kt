/*
 * Orders IndustryCompanyWithIcon values by ascending id, using compareValues on the two ids.
 */
package caltarex.onboarding

import kotlin.comparisons.compareValues

class IndustryComparator : Comparator<IndustryCompanyWithIcon> {
    override fun compare(category1: IndustryCompanyWithIcon, category2: IndustryCompanyWithIcon): Int {
        return compareValues(category1.id, category2.id)
    }

}
