package app.ai.rewrite

/**
 * The AI rewrite styles and checks. The ordinal is the style sent to the server and the choice
 * a rewrite menu returns.
 */
enum class RewriteType {
    GRAMMAR,
    PROFESSIONAL,
    FRIENDLY,
    SHORTER,
    UNDO;

    companion object {
        /**
         * The styles that the server can check a text against.
         */
        @JvmStatic
        fun checkTypes(): List<RewriteType> = listOf(GRAMMAR, PROFESSIONAL, FRIENDLY)
    }
}
