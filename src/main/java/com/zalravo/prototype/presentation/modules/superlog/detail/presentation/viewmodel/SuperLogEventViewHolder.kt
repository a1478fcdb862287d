package com.zalravo.prototype.presentation.modules.superlog.detail.presentation.viewmodel

import android.view.View
import android.widget.TextView
import com.obviren.mobile.R

/**
 * An event's row in the events list: when, what kind of event, and what it happened to.
 */
class SuperLogEventViewHolder(view: View, adapter: caltarex.ud0.b<*>) : caltarex.zd0.c(view, adapter) {
    private val dateView: TextView = view.requireViewById(R.id.event_date)
    private val typeView: TextView = view.requireViewById(R.id.event_type)
    private val objectView: TextView = view.requireViewById(R.id.event_object)

    fun bind(model: SuperLogDetailViewModel) {
        dateView.text = model.formattedDate
        typeView.text = model.formattedType?.name ?: model.type
        objectView.text = model.objectLinkedText
    }
}
