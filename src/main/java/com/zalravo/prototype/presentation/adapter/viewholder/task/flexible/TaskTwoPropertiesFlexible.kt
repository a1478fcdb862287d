package com.zalravo.prototype.presentation.adapter.viewholder.task.flexible

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import caltarex.taskproperties.TaskTwoPropertiesType
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import com.obviren.mobile.R

/**
 * A row of the task editor (and of the due dialog) showing one task property as a caption and its
 * value; type tells which property it is.
 */
class TaskTwoPropertiesFlexible(val type: TaskTwoPropertiesType, private val caption: String?, private val value: String?) : TaskPropertyFlexible<TwoFieldsViewHolder>() {

    /**
     * The type's name is written first, then the caption and the value; the parcel constructor
     * reads in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeString(caption)
        parcel.writeString(value)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<out IFlexible<*>>?, holder: TwoFieldsViewHolder?, position: Int, payloads: MutableList<Any>?) {
        holder?.bind(caption, value)
    }

    override fun equals(other: Any?): Boolean {
        return this === other
    }

    // The due dialog binds the row outside any adapter, so adapter may be null.
    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<out IFlexible<*>>?): TwoFieldsViewHolder {
        return TwoFieldsViewHolder(view!!, adapter)
    }

    override fun getLayoutRes(): Int = R.layout.task_two_properties_holder

    companion object {
        @JvmField
        val CREATOR = TaskTwoPropertiesCreator()
    }

    class TaskTwoPropertiesCreator : Parcelable.Creator<TaskTwoPropertiesFlexible> {
        override fun createFromParcel(parcel: Parcel): TaskTwoPropertiesFlexible {
            return TaskTwoPropertiesFlexible(parcel)
        }

        override fun newArray(size: Int): Array<TaskTwoPropertiesFlexible?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this(
        TaskTwoPropertiesType.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString())
}
