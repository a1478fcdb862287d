/*
 * Binds a masked text row: after the base bind, the text is hidden and a visibility toggle is
 * shown. Tapping the toggle switches between masked and plain text.
 */
package app.userinfo.rows

import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.viewbinding.ViewBinding
import app.databinding.UserInfoRowLayoutBinding
import app.forms.FormItem

internal class PasswordRowHolder(itemView: View) : BaseRowHolder(itemView) {
    override fun bind(model: FormItem) {
        super.bind(model)
        val binding = binding as UserInfoRowLayoutBinding
        binding.value.transformationMethod = PasswordTransformationMethod.getInstance()
        // Reset on every bind so a recycled row always starts masked with the toggle unselected.
        binding.passwordToggle.isSelected = false
        binding.passwordToggle.visibility = View.VISIBLE
        binding.passwordToggle.setOnClickListener { v -> onToggleVisibility(binding, v) }
    }

    private fun onToggleVisibility(binding: UserInfoRowLayoutBinding, view: View) {
        val toggle = binding.passwordToggle
        toggle.isSelected = !toggle.isSelected
        if (binding.value.transformationMethod is PasswordTransformationMethod) {
            binding.value.transformationMethod = null
        } else {
            binding.value.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        // Puts the cursor at the end of the text after the switch; a null text gives position 0.
        binding.value.setSelection(binding.value.text?.length ?: 0)
    }

    override val binding: ViewBinding
        get() = UserInfoRowLayoutBinding.bind(itemView)
}
