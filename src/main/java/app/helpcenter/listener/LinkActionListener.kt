package app.helpcenter.listener

/**
 * Expands or collapses the FAQ answer whose question was tapped.
 */
interface LinkActionListener {
    fun onFaqExpand(question: String)
}
