/*
 * Binds a read-only caption row on a light gray background. It shows the item's hint in the error
 * item's color and makes any links in it tappable.
 */
package app.userinfo.rows

import android.text.method.LinkMovementMethod
import android.view.View
import androidx.viewbinding.ViewBinding
import app.chat.icons.ResourceUtils
import app.databinding.LinkRowBinding
import app.forms.ErrorFormItem
import app.forms.FormItem

internal class LinkRowHolder(itemView: View) : BaseRowHolder(itemView) {
    override val binding: ViewBinding
        get() = LinkRowBinding.bind(itemView)

    override fun bind(model: FormItem) {
        binding.root.setBackgroundColor(ResourceUtils.parseColor("#EEEEEE"))
        val binding = this.binding as LinkRowBinding
        binding.caption.text = model.hint
        // The model must be an ErrorFormItem; other types fail the cast on this line.
        binding.caption.setTextColor(ResourceUtils.getColor((model as ErrorFormItem).colorRes))
        binding.caption.movementMethod = LinkMovementMethod.getInstance()
    }
}
