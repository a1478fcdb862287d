/*
 * Binds a checkbox row from a SwitchFormItem, showing its title and checked state; the binding is
 * created once at construction, and any other item type fails the cast.
 */
package app.userinfo.rows

import android.view.View
import app.databinding.CheckboxRowBinding
import app.forms.FormItem
import app.forms.SwitchFormItem

internal class CheckboxRowHolder(itemView: View) : BaseRowHolder(itemView) {
    override val binding = CheckboxRowBinding.bind(itemView)

    override fun bind(model: FormItem) {
        val b = binding
        val switchFormItem = model as SwitchFormItem
        b.label.text = switchFormItem.title
        b.checkBox.isChecked = switchFormItem.isChecked
    }
}
