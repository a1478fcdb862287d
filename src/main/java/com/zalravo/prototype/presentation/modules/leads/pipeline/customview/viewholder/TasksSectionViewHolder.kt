/*
 * Binds one tasks column and routes its header taps and check toggles out by column position. bind
 * fills the header, the loading and empty marks and the inner task list from a
 * TasksSectionViewModel. Header taps go to the subject given at construction as (position, long
 * tap) pairs, and toggles go to the listener passed to each bind. A holder is reused for other
 * columns, so bind re-sets its click and check listeners and replaces the whole row data set each
 * time.
 */
package com.zalravo.prototype.presentation.modules.leads.pipeline.customview.viewholder

import android.view.View
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pipeline.ItemsAdapter
import app.pipelinemodel.TasksSectionViewModel
import app.viewholders.SectionViewHolder
import caltarex.fieldmodel.ToggleListener
import eu.davidea.flexibleadapter.FlexibleAdapter
import com.obviren.mobile.R
import com.zalravo.prototype.presentation.modules.leads.due.model.DueFlexibleItemViewModel
import rx.subjects.PublishSubject

/**
 * A column of the tasks board: its period's title and task count, a check box that selects its
 * tasks, and its tasks; while loading a progress shows, and a loaded column without tasks shows
 * its empty text. A tap on the header selects the column, a long tap starts selecting.
 */
class TasksSectionViewHolder(
    container: View,
    viewType: Int,
    private val headerBehaviorSubject: PublishSubject<Pair<Int, Boolean>>,
    dragManager: ItemsAdapter.DragManager
) : SectionViewHolder(container) {

    /**
     * Each lookup throws at construction if the inflated layout lacks the id, because !! rejects
     * null.
     */
    private val title: TextView = container.findViewById<TextView>(R.id.section_title)!!
    private val check: CheckBox = container.findViewById<CheckBox>(R.id.section_check)!!
    private val progress: ProgressBar = container.findViewById<ProgressBar>(R.id.section_progress)!!
    private val empty: TextView = container.findViewById<TextView>(R.id.section_empty)!!
    private val list: RecyclerView = container.findViewById<RecyclerView>(R.id.section_list)!!
    /**
     * The inner adapter belongs to this holder, starts empty and is refilled by each bind.
     */
    private val rows = FlexibleAdapter<DueFlexibleItemViewModel>(ArrayList())

    /**
     * The manager and adapter are set once here, so binds only swap data.
     */
    init {
        list.layoutManager = LinearLayoutManager(container.context)
        list.adapter = rows
    }

    fun bind(model: TasksSectionViewModel, position: Int, isDragEnabled: Boolean, isExpanded: Boolean,
             dragManager: ItemsAdapter.DragManager, checkListener: ToggleListener?) {
        // For example, title "Today" with count 3 shows "Today (3)".
        title.text = "${model.title} (${model.count})"
        // The listeners capture the position given to this bind. A short tap emits (position,
        // false).
        title.setOnClickListener { headerBehaviorSubject.onNext(Pair(position, false)) }
        title.setOnLongClickListener {
            // Returning true consumes the long tap, so no short tap follows it.
            headerBehaviorSubject.onNext(Pair(position, true))
            true
        }
        check.setOnCheckedChangeListener(null)
        // Toggles report this bind's position. With a null listener they go nowhere.
        check.setOnCheckedChangeListener { _, checked -> checkListener?.onToggled(position, checked) }
        progress.visibility = if (model.entity.isLoading) View.VISIBLE else View.GONE
        empty.visibility = if (model.isEmptyResult) View.VISIBLE else View.GONE
        // Clearing first keeps scroll listeners from piling up across rebinds; the inherited
        // scrollListener is re-added only when set.
        list.clearOnScrollListeners()
        scrollListener?.let { list.addOnScrollListener(it) }
        // A collapsed column hides its list but still receives its data below.
        list.visibility = if (isExpanded) View.VISIBLE else View.GONE
        // model.items is copied into a new list, so the adapter's data set is a different list
        // object from the model's.
        rows.updateDataSet(ArrayList(model.items))
    }
}
