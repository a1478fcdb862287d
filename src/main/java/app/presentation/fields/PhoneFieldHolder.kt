/*
 * Keeps a phone-number input and a country selector in sync with a PartnerPhoneState. bindModel
 * sets up the input and shows the current country. A tap on the selector opens a single-choice
 * dialog whose pick replaces the number with that country's dialing prefix. The holder tracks the
 * two watchers it attaches so a rebind can detach them first. The text is saved to the model when
 * focus leaves or the clear button is pressed.
 */
package app.presentation.fields

import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import app.chat.icons.ColorResolver
import app.chat.icons.ResourceUtils
import app.dialogs.SingleChooserFactory
import app.partner.FieldModel
import app.partner.PartnerPhoneState
import app.qa.PhoneRowBinding
import com.zalravo.prototype.presentation.view.fragment.SingleChooseFragment
import com.obviren.mobile.R

class PhoneFieldHolder(itemView: View) : BaseFieldViewHolder(itemView) {
    /**
     * The watchers attached by the last setupPhoneField call; both are null until the first bind.
     */
    private var formattingWatcher: TextWatcher? = null
    private var phoneTextWatcher: TextWatcher? = null

    override fun bindModel(model: FieldModel) {
        val phoneModel = model as PartnerPhoneState
        val binding = getBinding() as PhoneRowBinding
        binding.root.setBackgroundColor(ColorResolver.getColor(R.color.tutorial_bg_gray))
        setupPhoneField(phoneModel)
        binding.countrySelector.countryName.text = phoneModel.currentCountry.name
        binding.countrySelector.countryFlag.text = phoneModel.currentCountry.flag
        binding.countrySelector.countryContainer.setOnClickListener { view ->
            onPickerClick(
                this,
                phoneModel,
                view
            )
        }
    }

    private fun setupPhoneField(phoneModel: PartnerPhoneState) {
        val binding = getBinding() as PhoneRowBinding
        binding.autocompleteTextview.value.inputType = InputType.TYPE_CLASS_PHONE
        binding.autocompleteTextview.value.hint = ResourceUtils.getString(R.string.phone_number)
        binding.autocompleteTextview.value.setCloseButton(binding.clearContainer.clearButton)
        // The old watchers are removed before setText, so the new text does not reach watchers
        // tied to a previous model and watchers do not pile up across rebinds.
        formattingWatcher?.let { binding.autocompleteTextview.value.removeTextChangedListener(it) }
        phoneTextWatcher?.let { binding.autocompleteTextview.value.removeTextChangedListener(it) }
        // Normalizes the leading plus: a stored "+44" and a stored "44" both show as "+44".
        binding.autocompleteTextview.value.setText("+" + phoneModel.value.toString().removePrefix("+"))

        // The formatter is added before PhoneTextWatcher, so it handles each change first.
        val formatter = PhoneNumberFormattingTextWatcher()
        formattingWatcher = formatter
        binding.autocompleteTextview.value.addTextChangedListener(
            formatter
        )
        val phoneWatcher = PhoneTextWatcher(
            binding,
            phoneModel
        )
        phoneTextWatcher = phoneWatcher
        binding.autocompleteTextview.value.addTextChangedListener(
            phoneWatcher
        )
        binding.autocompleteTextview.value.setOnFocusChangeListener { view, hasFocus ->
            onPhoneFocusChanged(
                phoneModel,
                binding,
                view,
                hasFocus
            )
        }
        binding.clearContainer.clearButton.setOnClickListener { view ->
            clearPhoneInput(
                binding,
                phoneModel,
                view
            )
        }
    }

    private fun showCountryPicker(phoneModel: PartnerPhoneState) {
        // Matches on the country code and stays -1 when nothing matches, which is then passed as
        // the preselection.
        var selectedIndex = -1
        var index = 0
        for (code in phoneModel.countryCodes) {
            if (code.code == phoneModel.currentCountry.code) {
                selectedIndex = index
                break
            }
            index++
        }
        val dialog = SingleChooserFactory.instance.create(
            ArrayList(phoneModel.countryCodes),
            selectedIndex
        ) { index -> selectCountry(this, phoneModel, index) }
        dialog.show(
            (itemView.context as FragmentActivity).supportFragmentManager,
            SingleChooseFragment.TAG
        )
    }

    private fun onPickerClick(holder: PhoneFieldHolder, phoneModel: PartnerPhoneState, view: View) {
        holder.showCountryPicker(phoneModel)
    }

    private fun onPhoneFocusChanged(
        phoneModel: PartnerPhoneState,
        binding: PhoneRowBinding,
        view: View,
        hasFocus: Boolean
    ) {
        if (hasFocus) {
            return
        }
        phoneModel.value =
            binding.autocompleteTextview.value.text!!
    }

    private fun clearPhoneInput(binding: PhoneRowBinding, phoneModel: PartnerPhoneState, view: View) {
        // Clearing stores the empty text at once instead of waiting for focus to leave.
        binding.autocompleteTextview.value.setText("")
        phoneModel.value = binding.autocompleteTextview.value.text!!
    }

    /**
     * Picking a country whose phoneCode is 49 sets the input to "+49" with the cursor at its end.
     * currentCountry is set after setText, so the picked country overrides whatever the text
     * watcher matched from the new prefix.
     */
    private fun selectCountry(holder: PhoneFieldHolder, phoneModel: PartnerPhoneState, index: Int) {
        val binding = holder.getBinding() as PhoneRowBinding
        val code = phoneModel.countryCodes[index]
        val newPhone = "+" + code.phoneCode
        binding.autocompleteTextview.value.setText(newPhone)
        phoneModel.currentCountry = code
        binding.countrySelector.countryName.text = code.name
        binding.countrySelector.countryFlag.text = code.flag
        binding.autocompleteTextview.value
            .setSelection(newPhone.length)
    }

    /**
     * Binds to itemView again on each call.
     */
    fun getBinding(): ViewBinding {
        return PhoneRowBinding.bind(itemView)
    }
}
