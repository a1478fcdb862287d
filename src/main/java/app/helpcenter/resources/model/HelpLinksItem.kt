/*
 * Row holding three link strings under a fixed title, so between two of these only the links can
 * differ.
 */
package app.helpcenter.resources.model

class HelpLinksItem(
        val knowledgeBase: String,
        val blog: String,
        val youtube: String
) : TitleItem("") {

    override fun equals(other: Any?): Boolean {
        // The super check always passes between two instances because they share a title, which
        // leaves the three links to decide.
        return other is HelpLinksItem && super.equals(other) &&
                other.knowledgeBase == knowledgeBase && other.blog == blog && other.youtube == youtube
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + knowledgeBase.hashCode()
        result = 31 * result + blog.hashCode()
        result = 31 * result + youtube.hashCode()
        return result
    }
}
