package com.zalravo.prototype.presentation.modules.superlog.detail.presentation.viewmodel

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.obviren.mobile.R

/**
 * An event's row in the events list: when, what kind of event, what it happened to, and the value
 * before and after (a message event's text once its state arrives).
 */
class SuperLogEventViewHolder(view: View, adapter: eu.davidea.flexibleadapter.FlexibleAdapter<*>) : eu.davidea.viewholders.FlexibleViewHolder(view, adapter) {
    private val dateView: TextView = view.requireViewById(R.id.event_date)
    private val typeView: TextView = view.requireViewById(R.id.event_type)
    private val objectView: TextView = view.requireViewById(R.id.event_object)
    private val beforeView: TextView = view.requireViewById(R.id.event_before)
    private val afterView: TextView = view.requireViewById(R.id.event_after)
    private var messageSubscription: caltarex.zi0.m? = null

    init {
        // Without this movement method, the links in the texts cannot be tapped.
        listOf(objectView, beforeView, afterView).forEach { it.movementMethod = LinkMovementMethod.getInstance() }
    }

    fun bind(model: SuperLogDetailViewModel) {
        dateView.text = model.formattedDate
        typeView.text = model.formattedType?.name ?: model.type
        objectView.text = model.linkedText ?: model.objectLinkedText
        showValue(beforeView, model.beforeText ?: model.tagsBefore.joinToString(", "))
        showValue(afterView, model.afterValueModel?.text ?: model.tagsAfter.joinToString(", "))
        messageSubscription?.unsubscribe()
        messageSubscription = model.messageStateObservable?.e0(rx.android.schedulers.AndroidSchedulers.mainThread())
            ?.y0 { showValue(afterView, model.afterValueModel?.text) }
    }

    private fun showValue(view: TextView, text: CharSequence?) {
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
