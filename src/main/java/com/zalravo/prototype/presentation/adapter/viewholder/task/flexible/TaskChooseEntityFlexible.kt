/*
 * Describes a list item for choosing the entity a note is linked to. It creates a
 * TaskChooseEntityHolder with the customers flag, and on each bind it hands the holder the note,
 * the flag and the value observer. The item can be written to a Parcel and rebuilt from one.
 * Fields are written as customers flag, note, editable flag, and the parcel constructor reads them
 * back in that same order.
 */
package com.zalravo.prototype.presentation.adapter.viewholder.task.flexible

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import app.callback.BooleanCallback
import com.zalravo.prototype.presentation.adapter.viewholder.task.TaskChooseEntityHolder
import com.zalravo.prototype.presentation.models.note.NoteModel
import com.obviren.mobile.R

class TaskChooseEntityFlexible(private val customersEnabled: Boolean, private val model: NoteModel, private val editable: Boolean, private val valueObserver: BooleanCallback<Int>?) : TaskPropertyFlexible<TaskChooseEntityHolder?>() {
    override fun bindViewHolder(adapter: FlexibleAdapter<out IFlexible<*>>?, holder: TaskChooseEntityHolder?, position: Int, payloads: MutableList<Any>?) {
        holder?.bindActions(model, customersEnabled, valueObserver)
    }

    override fun equals(other: Any?): Boolean {
        // Equality is by identity, so two items holding equal notes still count as different.
        return this === other
    }

    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<out IFlexible<*>>?): TaskChooseEntityHolder {
        return TaskChooseEntityHolder(view, adapter, customersEnabled)
    }

    override fun getLayoutRes(): Int = R.layout.task_choose_entity_layout

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each boolean is stored as one byte, 1 or 0, and reading treats any nonzero byte as true.
        parcel.writeByte((if (customersEnabled) 1 else 0).toByte())
        model.writeToParcel(parcel, flags)
        parcel.writeByte((if (editable) 1 else 0).toByte())
    }

    companion object {
        @JvmField
        val CREATOR: TaskChooseEntityCreator = TaskChooseEntityCreator()

    }

    class TaskChooseEntityCreator : Parcelable.Creator<TaskChooseEntityFlexible> {
        override fun createFromParcel(parcel: Parcel): TaskChooseEntityFlexible = TaskChooseEntityFlexible(parcel)

        override fun newArray(size: Int): Array<TaskChooseEntityFlexible?> = arrayOfNulls(size)
    }

    // The value observer is not parcelled
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        NoteModel.CREATOR.createFromParcel(parcel),
        parcel.readByte() != 0.toByte(),
        null)
}
