/*
 * Tells the list diff that two rows are the same field when their ids match, and that a row is
 * unchanged only when the items are equal.
 */
package caltarex.customfields

import androidx.recyclerview.widget.DiffUtil
import caltarex.sections.SectionFieldItem

class CustomFieldItemDiffCallback : DiffUtil.ItemCallback<SectionFieldItem>() {
    override fun areItemsTheSame(oldItem: SectionFieldItem, newItem: SectionFieldItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: SectionFieldItem, newItem: SectionFieldItem): Boolean {
        return oldItem == newItem
    }
}
