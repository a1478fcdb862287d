/*
 * Binds a gray-backed action row whose title shows the item's value and caption its hint. When the
 * item is editable, tapping the row opens a chat picker over the item's list. The chosen group's
 * id is stored on the item and its name becomes the title.
 */
package app.userinfo.rows

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import app.chat.icons.ResourceUtils
import app.databinding.ActionRowBinding
import app.forms.FormItem
import app.forms.GroupFormItem
import app.picker.ChatPickerDialog
import app.picker.ChatPickerParams
import com.obviren.mobile.R

internal class ActionRowHolder(itemView: View) : BaseRowHolder(itemView) {
    override val binding: ViewBinding
        get() = ActionRowBinding.bind(itemView)

    override fun bind(model: FormItem) {
        val binding = this.binding as ActionRowBinding
        binding.root.setBackgroundColor(ResourceUtils.getColor(R.color.tutorial_bg_gray))
        binding.title.text = model.value
        binding.caption.text = model.hint
        if (model.isEditable) {
            itemView.setOnClickListener { v -> onItemClick(model, v) }
        } else {
            // Holders are recycled, so clearing is needed to stop a listener left by an earlier
            // editable item from staying on a read-only row.
            itemView.setOnClickListener(null)
        }
    }


    private fun onItemClick(model: FormItem, v: View) {
        // Any editable item bound here must be a GroupFormItem, or this cast fails on tap.
        val groupFormItem = model as GroupFormItem
        val dialog = ChatPickerDialog.newInstance()
        dialog.setParams(ChatPickerParams("", groupFormItem.items) { pos ->
            val group = groupFormItem.groups[pos]
            groupFormItem.selectedGroupId = group.id
            (binding as ActionRowBinding).title.text = group.name
        })
        (binding.root.context as FragmentActivity).supportFragmentManager.let { fm ->
            val tag = ChatPickerDialog.tag()
            dialog.show(fm, tag)
        }
    }
}
