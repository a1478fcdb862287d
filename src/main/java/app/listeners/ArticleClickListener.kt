package app.listeners

/**
 * Told when an article row of the help resources is tapped, with the article's number.
 */
interface ArticleClickListener {
    fun onArticleClick(articleId: Int)
}
