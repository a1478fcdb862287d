/*
 * Phone field: mutable Spannable number, switchable currentCountry chosen from countryCodes, and a
 * hint rebuilt from partnerHint on each read.
 */
package app.partner

import android.text.Spannable
import android.text.SpannableString

class PartnerPhoneState(
    phoneValue: String,
    var currentCountry: Country,
    val partnerHint: String,
    val countryCodes: List<Country>
) : FieldModel() {

    override val hint: Spannable
        get() = SpannableString.valueOf(partnerHint)

    override var value: Spannable = SpannableString.valueOf(phoneValue)
}
