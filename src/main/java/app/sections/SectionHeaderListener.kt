package app.sections

import android.view.View

/**
 * Told of the taps on a card's section headers: the section the tap selects, then the header
 * tapped with its section's id.
 */
interface SectionHeaderListener {
    fun onSectionSelected(sectionId: Int)

    fun onSectionHeaderClick(view: View, position: Int)
}
