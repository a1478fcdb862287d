/*
 * Base row type whose equality and hash depend only on the title. Subclasses add their own fields
 * on top of that comparison.
 */
package app.helpcenter.resources.model

abstract class TitleItem(val title: String) {

    val titleCopy : String
        get() = title

    override fun equals(other: Any?): Boolean =
            if (other is TitleItem) {
                other.titleCopy == title
            } else {
                false
            }

    override fun hashCode(): Int {
        return title.hashCode()
    }
}
