/*
 * Plain text field: a mutable Spannable value plus a hint re-wrapped from partnerHint on each
 * read.
 */
package app.partner

import android.text.Spannable
import android.text.SpannableString

class PartnerTextState(
    text: String,

    val partnerHint: String,

): FieldModel() {

    override val hint: Spannable
        get() = SpannableString.valueOf(partnerHint)

    override var value: Spannable = SpannableString.valueOf(text)
}
