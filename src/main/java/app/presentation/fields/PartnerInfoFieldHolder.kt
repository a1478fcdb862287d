/*
 * Binds an editable text row whose label moves between the input and a caption view as focus and
 * content change. bindModel fills the input from the model, sets the starting label layout and
 * picks masked or plain input. The focus listener applies the layout again and, when focus leaves,
 * saves the text back to the model.
 */
package app.presentation.fields

import android.text.InputType
import android.text.SpannableString
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.chat.icons.DimensionUtils2
import app.chat.icons.KeyboardUtils
import app.partner.FieldModel
import app.partner.PasswordFieldModel
import app.qa.PartnerInfoRowLayoutBinding
import com.google.android.material.textfield.TextInputEditText

class PartnerInfoFieldHolder(itemView: View) : BaseFieldViewHolder(itemView) {
    override fun bindModel(fieldModel: FieldModel) {
        super.bindModel(fieldModel)
        val editTextView = (getBinding() as PartnerInfoRowLayoutBinding).value
        editTextView.setText(fieldModel.value)
        editTextView.setOnFocusChangeListener { view, hasFocus ->
            onEditFocusChanged(
                this,
                editTextView,
                fieldModel,
                view,
                hasFocus
            )
        }
        // Whitespace-only text counts as empty here but as text in onEditFocusChanged, so such a
        // value shows the inline hint when bound and the raised label after a focus change.
        updateLabelState(false, !fieldModel.value.isBlank(), fieldModel.hint.toString())

        // PasswordFieldModel rows get masked password text input. All others get plain text.
        if (fieldModel is PasswordFieldModel) {
            (getBinding() as PartnerInfoRowLayoutBinding).value.inputType =
                InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        } else {
            (getBinding() as PartnerInfoRowLayoutBinding).value.inputType = InputType.TYPE_CLASS_TEXT
        }
    }

    private fun onEditFocusChanged(
        infoFieldHolder: PartnerInfoFieldHolder,
        editTextView: TextInputEditText,
        fieldModel: FieldModel,
        view: View,
        hasFocus: Boolean
    ) {
        infoFieldHolder.updateLabelState(
            hasFocus,
            editTextView.text != null && !editTextView.text!!.isEmpty(),
            fieldModel.hint.toString()
        )
        // Leaving the field saves a plain copy of the input to the model; gaining focus asks the
        // keyboard to open instead.
        if (!hasFocus) {
            fieldModel.value = SpannableString(editTextView.text.toString())
        } else {
            KeyboardUtils.showKeyboardSoon(editTextView)
        }
    }

    /**
     * The hint sits inside the input, with 8dp top and 16dp bottom padding and a toggle bias of
     * 0.65, only when the field has neither focus nor text. Otherwise it moves to the caption: 4dp
     * top and 10dp bottom padding, 10dp top padding on the caption, and a bias of 0.8.
     */
    fun updateLabelState(hasFocus: Boolean, hasText: Boolean, originalText: String) {
        val editTextView = (getBinding() as PartnerInfoRowLayoutBinding).value
        val labelView = (getBinding() as PartnerInfoRowLayoutBinding).caption
        val icon = (getBinding() as PartnerInfoRowLayoutBinding).passwordToggle

        if (!hasFocus && !hasText) {
            //original state
            editTextView.hint = originalText
            labelView.hint = null
            (icon.layoutParams as ConstraintLayout.LayoutParams).verticalBias = 0.65f
            editTextView.setPadding(
                0,
                DimensionUtils2.dpToPx(editTextView.context, 8),
                0,
                DimensionUtils2.dpToPx(editTextView.context, 16)
            )
            labelView.setPadding(0, 0, 0, 0)
        } else {
            (icon.layoutParams as ConstraintLayout.LayoutParams).verticalBias = 0.8f
            editTextView.hint = null
            labelView.hint = originalText
            editTextView.setPadding(
                0,
                DimensionUtils2.dpToPx(editTextView.context, 4),
                0,
                DimensionUtils2.dpToPx(editTextView.context, 10)
            )
            labelView.setPadding(0, DimensionUtils2.dpToPx(editTextView.context, 10), 0, 0)
        }
    }

    /**
     * Binds to itemView again on each call, so updateLabelState binds three times.
     */
    fun getBinding(): ViewBinding {
        return PartnerInfoRowLayoutBinding.bind(itemView)
    }
}
