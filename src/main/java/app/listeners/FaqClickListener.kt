package app.listeners

/**
 * Told when a FAQ row is tapped, with its question.
 */
interface FaqClickListener {
    fun onFaqClick(question: String)
}
