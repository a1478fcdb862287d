/*
 * Binds a text input row through the shared base bind, then sets the input type by item kind.
 * Password items get text with the email-address variation, and all other items get plain text.
 */
package app.userinfo.rows

import android.text.InputType
import android.view.View
import androidx.viewbinding.ViewBinding
import app.databinding.UserInfoRowLayoutBinding
import app.forms.FormItem
import app.forms.PasswordFormItem

internal class InputRowHolder(itemView: View) :
    BaseRowHolder(itemView) {

    override val binding: ViewBinding
        get() = UserInfoRowLayoutBinding.bind(itemView)

    override fun bind(model: FormItem) {
        super.bind(model)
        if (model is PasswordFormItem) {
            (binding as UserInfoRowLayoutBinding).value.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        } else {
            (binding as UserInfoRowLayoutBinding).value.inputType = InputType.TYPE_CLASS_TEXT
        }
    }
}
