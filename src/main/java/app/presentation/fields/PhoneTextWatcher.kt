/*
 * Keeps the country selector in line with what is typed in the phone input. After each change it
 * adds a plus when the field holds a single other character. It then looks up a country by the
 * typed phone code and, on a match, updates the model and the selector.
 */
package app.presentation.fields

import android.text.Editable
import android.text.TextWatcher
import caltarex.country.CountryFlagHelper
import app.partner.PartnerPhoneState
import app.qa.PhoneRowBinding

class PhoneTextWatcher(
    private val binding: PhoneRowBinding,
    private val phoneModel: PartnerPhoneState
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable) {
        if (binding.autocompleteTextview.value
                .text.length == 1 && binding.autocompleteTextview.value
                .text.toString() != "+"
        ) {
            // The watcher detaches itself around setText so the rewrite does not run this method
            // again; typing "4" becomes "+4" with the cursor after it.
            binding.autocompleteTextview.value.removeTextChangedListener(this)
            binding.autocompleteTextview.value.setText("+" + binding.autocompleteTextview.value.text)
            binding.autocompleteTextview.value.addTextChangedListener(this)
            binding.autocompleteTextview.value.setSelection(
                binding.autocompleteTextview.value
                    .text.length
            )
        }
        val countryCode =
            CountryFlagHelper.instance.findCountryByPhoneCode(editable.toString(), phoneModel.countryCodes)
        // With no match, the country shown before is kept.
        if (countryCode != null) {
            phoneModel.currentCountry = countryCode
            binding.countrySelector.countryName.text = countryCode.name
            binding.countrySelector.countryFlag.text = countryCode.flag
        }
    }
}
