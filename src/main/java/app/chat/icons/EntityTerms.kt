package app.chat.icons

import com.obviren.mobile.R

/**
 * The words the account uses for its entities. Only the default term of a lead is known here: the
 * "lead" string, in lower case unless capitalized.
 */
object EntityTerms {

    @JvmStatic
    fun leadTerm(key: String, capitalized: Boolean = false): String {
        val term = ResourceUtils.getString(R.string.lead)
        return if (capitalized) term.replaceFirstChar { it.uppercaseChar() } else term.lowercase()
    }
}
