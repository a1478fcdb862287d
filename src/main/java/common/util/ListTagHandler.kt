package common.util

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

/**
 * Shows the items of a list written with the given tag (used instead of li, which Html.fromHtml
 * handles on its own) as bulleted lines.
 */
class ListTagHandler(private val itemTag: String) : Html.TagHandler {

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        if (!tag.equals(itemTag, ignoreCase = true)) return
        if (opening) {
            if (output.isNotEmpty() && output[output.length - 1] != '\n') {
                output.append('\n')
            }
            output.append("\u2022 ")
        } else {
            output.append('\n')
        }
    }
}
