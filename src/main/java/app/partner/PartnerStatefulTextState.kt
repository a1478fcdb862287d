/*
 * Text field tied to a PartnerStatesState of options; the value is a mutable Spannable, the hint a
 * fresh wrap of partnerHint per read.
 */
package app.partner

import android.text.Spannable
import android.text.SpannableString

class PartnerStatefulTextState(
    partnerValue: String,

    val partnerHint: String,

    val state: PartnerStatesState
) : FieldModel() {

    override var value: Spannable = SpannableString.valueOf(partnerValue)

    override val hint: Spannable
        get() = SpannableString.valueOf(partnerHint)
}
