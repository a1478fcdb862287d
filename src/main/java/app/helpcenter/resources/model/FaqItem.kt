/*
 * Question row carrying an answer and a mutable expanded flag, compared by question, answer and
 * flag together.
 */
package app.helpcenter.resources.model

class FaqItem(
        title: String,
        val response: String,
        var expanded: Boolean
) : TitleItem(title) {

    /**
     * Returns a new item with the flag inverted and leaves this one unchanged, so the old and new
     * items compare unequal.
     */
    fun toggled(): FaqItem = FaqItem(titleCopy, response, !expanded)

    override fun equals(other: Any?): Boolean {
        return if (other is FaqItem) {
            other.titleCopy == titleCopy && other.expanded == expanded && other.response == response
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + response.hashCode()
        result = 31 * result + expanded.hashCode()
        return result
    }
}
