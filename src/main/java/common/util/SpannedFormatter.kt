package common.util

import android.text.Spanned

/**
 * Readies text parsed from HTML for display: Html.fromHtml ends paragraphs and lists with line
 * breaks, which are dropped from the end.
 */
object SpannedFormatter {

    fun format(spanned: Spanned): CharSequence {
        var end = spanned.length
        while (end > 0 && Character.isWhitespace(spanned[end - 1])) {
            end--
        }
        return spanned.subSequence(0, end)
    }
}
