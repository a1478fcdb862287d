package app.aicheck

import app.ai.rewrite.RewriteType

/**
 * The HTTP status one check answered with, and which check it was.
 */
data class SuggestionCheckResult(
    val status: Int,
    val checkType: RewriteType
)
