package app.helpcenter.sections

import app.sectionmodel.SectionModel

/**
 * The stories sections shown in the help center, and the flag set when they could not be loaded.
 */
data class SectionsDomainModel(
    val flag: Boolean,
    val sections: List<SectionModel>
)
