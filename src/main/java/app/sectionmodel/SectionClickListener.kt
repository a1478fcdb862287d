package app.sectionmodel

/**
 * Told which stories section the user tapped.
 */
interface SectionClickListener {
    fun onSectionSelected(sectionId: Int)
}
