package app.chat.icons

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import java.util.regex.Pattern

/**
 * Marks the words of a search query in the texts found by it.
 */
object SearchHighlighter {

    /**
     * One case-insensitive pattern for each word of the query, matched literally.
     */
    @JvmStatic
    fun buildPatterns(query: String): List<Pattern> =
        query.trim()
            .split(Regex("\\s+"))
            .filter { it.isNotEmpty() }
            .map { Pattern.compile(Pattern.quote(it), Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE) }

    /**
     * The text with every match of each pattern on a yellow background.
     */
    @JvmStatic
    fun highlight(text: String, patterns: List<Pattern>): CharSequence {
        val spannable = SpannableString(text)
        for (pattern in patterns) {
            val matcher = pattern.matcher(text)
            while (matcher.find()) {
                if (matcher.end() > matcher.start()) {
                    spannable.setSpan(BackgroundColorSpan(Color.YELLOW), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
        return spannable
    }
}
