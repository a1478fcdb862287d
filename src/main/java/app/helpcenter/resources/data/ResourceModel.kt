package app.helpcenter.resources.data

import app.helpcenter.resources.model.TitleItem

/**
 * The help center's resources: the articles and the FAQ entries, each with its id and its list item, and
 * the links to the knowledge base, the blog and the YouTube channel.
 */
data class ResourceModel(
    val articles: List<Resource>,
    val faqs: List<Resource>,
    val links: Links
) {
    data class Resource(
        val id: Int,
        val item: TitleItem
    )

    data class Links(
        val knowledgeBase: String,
        val blog: String,
        val youtube: String
    )
}
