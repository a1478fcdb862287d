/*
 * Titled row exposing the flag and the sections read from a domain model once, at construction.
 * Equality and hashing combine the title with the sections and leave the flag out.
 */
package app.helpcenter.resources.model

import app.helpcenter.sections.SectionsDomainModel

class SectionsItem(
        title: String,
        sectionsDomainModel: SectionsDomainModel
) : TitleItem(title) {

    val sectionsFlag = sectionsDomainModel.flag
    val sections =  sectionsDomainModel.sections

    override fun equals(other: Any?): Boolean {
        return other is SectionsItem && super.equals(other) && other.sections == sections
    }

    override fun hashCode(): Int {
        return super.hashCode() * 31 + sections.hashCode()
    }
}
