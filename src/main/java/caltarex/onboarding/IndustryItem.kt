/*
 * Common shape of industry entries; each subclass picks the icon type.
 */
package caltarex.onboarding

abstract class IndustryItem<T> {
    abstract val id: Int
    abstract val name: String
    abstract val icon: T
    abstract val enum: String
}
