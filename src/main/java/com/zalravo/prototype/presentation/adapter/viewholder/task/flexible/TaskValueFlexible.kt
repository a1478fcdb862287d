/*
 * Parcels the note model and the editable flag, binds the type listener and the note into the
 * holder, and builds the holder from the model, flag and account the row was made with. The
 * account and the listener are not written to the parcel.
 */
package com.zalravo.prototype.presentation.adapter.viewholder.task.flexible

import android.os.Parcel
import android.view.View
import app.entity.AccountEntity
import app.listeners.ClickListener
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import com.zalravo.prototype.presentation.adapter.viewholder.task.TaskValueViewHolder
import com.zalravo.prototype.presentation.models.note.NoteModel
import com.obviren.mobile.R

/**
 * The task editor's first row: the task's type (a tap on it opens the type picker) and its text.
 */
class TaskValueFlexible(private val model: NoteModel, private val editable: Boolean, private val account: AccountEntity?,
                        private val typeListener: ClickListener<Int>) : TaskPropertyFlexible<TaskValueViewHolder>() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        model.writeToParcel(parcel, flags)
        // The flag follows the model's own fields as one byte: 1 for true, 0 for false.
        parcel.writeByte((if (editable) 1 else 0).toByte())
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<out IFlexible<*>>?, holder: TaskValueViewHolder?, position: Int, payloads: MutableList<Any>?) {
        // The listener is set on every bind, so a reused holder takes this row's listener.
        holder?.positionListener = typeListener
        holder?.bindNote(model)
    }

    /**
     * Identity equality matches the identity hash of TaskPropertyFlexible, so two rows with the
     * same note are still different items.
     */
    override fun equals(other: Any?): Boolean = this === other

    /**
     * adapter!! throws when no adapter is passed.
     */
    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<out IFlexible<*>>?): TaskValueViewHolder =
        TaskValueViewHolder(model, editable, account, view, adapter!!)

    override fun getLayoutRes(): Int = R.layout.task_value_holder
}
