package com.zalravo.prototype.presentation.adapter.viewholder.task.flexible

import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

/**
 * One row of the task editor's list: a flexible item that is parcelled with the editor's state.
 */
abstract class TaskPropertyFlexible<VH : RecyclerView.ViewHolder?> : AbstractFlexibleItem<VH>(), Parcelable {
    override fun describeContents(): Int = 0

    override fun hashCode(): Int = System.identityHashCode(this)
}
