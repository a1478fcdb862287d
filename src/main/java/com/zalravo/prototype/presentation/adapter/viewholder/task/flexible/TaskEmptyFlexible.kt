/*
 * Wraps an optional header title as a list item. Its holder, an EmptyFlexibleViewHolder, only
 * shows or hides its caption based on that title. The item parcels just the title, which may be
 * null, and rebuilds itself from it.
 */
package com.zalravo.prototype.presentation.adapter.viewholder.task.flexible

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import com.obviren.mobile.R

class TaskEmptyFlexible(val title: String?) : TaskPropertyFlexible<EmptyFlexibleViewHolder>() {
    override fun bindViewHolder(adapter: FlexibleAdapter<out IFlexible<*>>?, holder: EmptyFlexibleViewHolder?, position: Int, payloads: MutableList<Any>?) {
        holder?.bindTitle(title)
    }

    override fun equals(other: Any?): Boolean {
        // Equality is by identity, so two headers with the same title are treated as different
        // items.
        return this === other
    }

    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<out IFlexible<*>>?): EmptyFlexibleViewHolder {
        return EmptyFlexibleViewHolder(view, adapter)
    }

    override fun getLayoutRes(): Int = R.layout.lead_edit_custom_header_container

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR = TaskEmptyFlexibleCreator()

    }

    class TaskEmptyFlexibleCreator : Parcelable.Creator<TaskEmptyFlexible> {
        override fun createFromParcel(parcel: Parcel): TaskEmptyFlexible {
            return TaskEmptyFlexible(parcel)
        }

        override fun newArray(size: Int): Array<TaskEmptyFlexible?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * readString may return null, which matches the nullable title written by writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString())
}
