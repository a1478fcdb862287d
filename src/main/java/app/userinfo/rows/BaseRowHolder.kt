/*
 * Shared base for the user-info form rows: the default bind fills a text input from a FormItem and
 * keeps the item's value in step with what the user typed. Focus changes drive the flow. Gaining
 * focus moves the hint into the caption and asks for the keyboard. Losing focus writes the text
 * back to the model and notifies password items of a change. updateHints owns hint placement,
 * padding and password-toggle position. Subclasses on other layouts override bind without calling
 * this version, since it casts binding to UserInfoRowLayoutBinding.
 */
package app.userinfo.rows

import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.chat.icons.DimensionUtils
import app.chat.icons.KeyboardUtils
import app.databinding.UserInfoRowLayoutBinding
import app.forms.FormItem
import app.forms.PasswordFormItem
import com.google.android.material.textfield.TextInputEditText

internal sealed class BaseRowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract val binding: ViewBinding

    open fun bind(model: FormItem) {
        val binding = binding as UserInfoRowLayoutBinding
        val input = binding.value
        // Read-only items cannot take focus, so the focus listener below never writes back to
        // them.
        input.isFocusable = model.isEditable
        input.setText(model.value)
        input.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                onEditFocusChanged(input, model, v, hasFocus)
            }
        // Rebinding always lays out as unfocused: an item with value "Ann" shows its hint in the
        // caption, and a blank one shows it inside the input.
        updateHints(false, model.value.isNotBlank(), model.hint.toString())
    }

    private fun onEditFocusChanged(
        editTextView: TextInputEditText,
        model: FormItem,
        view: View,
        hasFocus: Boolean
    ) {
        updateHints(hasFocus, !TextUtils.isEmpty(editTextView.text), model.hint.toString())
        if (!hasFocus) {
            val oldValue = model.value
            val spannableStringBuilder =
                SpannableString(editTextView.text.toString())
            // onChanged runs while model.value still holds the old text, and only for password
            // items.
            if (model is PasswordFormItem && oldValue != spannableStringBuilder) {
                model.onChanged(spannableStringBuilder)
            }
            // Stored as a new SpannableString built from the plain text, so spans in the input are
            // not carried into the model.
            model.value = SpannableString(editTextView.text.toString())
        } else {
            KeyboardUtils.showKeyboardSoon(editTextView)
        }
    }

    // Empty, unfocused rows show the hint inside the input; otherwise it moves to the caption.
    fun updateHints(hasFocus: Boolean, hasText: Boolean, hintText: String) {
        val binding = binding as UserInfoRowLayoutBinding
        val input = binding.value
        val caption = binding.caption
        val passwordToggle = binding.passwordToggle
        if (hasFocus || hasText) {
            (passwordToggle.layoutParams as ConstraintLayout.LayoutParams).horizontalBias = 0.8f
            input.hint = null
            caption.hint = hintText
            val paddingTopInput = DimensionUtils.dpToPx(input.context, 4)
            val paddingBottomInput = DimensionUtils.dpToPx(input.context, 10)
            input.setPadding(0, paddingTopInput, 0, paddingBottomInput)
            val paddingCaption = DimensionUtils.dpToPx(input.context, 10)
            caption.setPadding(0, paddingCaption, 0, 0)
        } else {
            (passwordToggle.layoutParams as ConstraintLayout.LayoutParams).horizontalBias = 0.65f
            input.hint = hintText
            caption.hint = null
            val paddingTopInput = DimensionUtils.dpToPx(input.context, 8)
            val paddingBottomInput = DimensionUtils.dpToPx(input.context, 16)
            input.setPadding(0, paddingTopInput, 0, paddingBottomInput)
            caption.setPadding(0, 0, 0, 0)
        }
    }
}
