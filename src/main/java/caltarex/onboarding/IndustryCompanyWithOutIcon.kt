/*
 * Industry entry whose icon is held as an integer.
 */
package caltarex.onboarding

data class IndustryCompanyWithOutIcon(override val id: Int, override val enum: String, override val name: String, override val icon: Int) :
    IndustryItem<Int>()
