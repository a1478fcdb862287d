/*
 * Represents a note's linked entity as a list item. It creates a TaskLinkViewHolder for the note
 * and binds the same note on each bind. It parcels the note followed by the editable flag, and the
 * parcel constructor reads them back in that order. The flag is stored but not used when binding.
 */
package com.zalravo.prototype.presentation.adapter.viewholder.task.flexible

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import com.zalravo.prototype.presentation.models.note.NoteModel
import com.obviren.mobile.R

class TaskLinkFlexible(private val model: NoteModel, private val editable: Boolean) : TaskPropertyFlexible<TaskLinkViewHolder>() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        model.writeToParcel(parcel, flags)
        // The flag is stored as one byte, 1 or 0, and read back as true for any nonzero byte.
        parcel.writeByte((if (editable) 1 else 0).toByte())
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<out IFlexible<*>>?, holder: TaskLinkViewHolder?, position: Int, payloads: MutableList<Any>?) {
        holder?.bindModel(model)
    }

    override fun equals(other: Any?): Boolean {
        // Equality is by identity, so the adapter treats each instance as distinct even when two
        // hold the same note.
        return this === other
    }

    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<out IFlexible<*>>?): TaskLinkViewHolder {
        return TaskLinkViewHolder(model, view, adapter)
    }

    override fun getLayoutRes(): Int = R.layout.task_edit_link_holder

    companion object {
        @JvmField
        val CREATOR = TaskLinkCreator()

    }

    class TaskLinkCreator : Parcelable.Creator<TaskLinkFlexible> {
        override fun createFromParcel(parcel: Parcel): TaskLinkFlexible {
            return TaskLinkFlexible(parcel)
        }

        override fun newArray(size: Int): Array<TaskLinkFlexible?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this(
        NoteModel.CREATOR.createFromParcel(parcel),
        parcel.readByte() != 0.toByte())
}
