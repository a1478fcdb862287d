/*
 * An abstract header row for an edit list that binds its views with ButterKnife and wires the back
 * and name-container taps in init. Subclasses fill in the name and hint and refresh the views.
 * bind() is the only entry point, and it stores the model before calling either abstract method.
 */
package com.zalravo.prototype.presentation.adapter.lead.edit.vh.abstractions

import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import app.chat.icons.KeyboardUtils

import butterknife.BindView
import butterknife.ButterKnife

import com.zalravo.prototype.presentation.modules.card.feed.header.customview.StatusButtonsView
import com.zalravo.prototype.presentation.view.customviews.EditTextMultilineWithDone
import com.obviren.mobile.R

abstract class CardEditHeaderViewHolder<M : Any>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.status_buttons_view)
    lateinit var statusButton: StatusButtonsView

    @BindView(R.id.tv_name)
    lateinit var tvName: EditTextMultilineWithDone

    @BindView(R.id.tv_name_container)
    lateinit var tvNameContainer: ViewGroup

    @BindView(R.id.delimiter_line)
    lateinit var delimiterLine: View

    @BindView(R.id.delimiter_view)
    lateinit var delimiterView: View

    @BindView(R.id.button_back)
    lateinit var buttonBack: View

    lateinit var model: M

    /**
     * ButterKnife.bind has to run first because the listeners below use the lateinit views, and
     * reading one before binding throws.
     */
    init {
        ButterKnife.bind(this, itemView)
        // The cast assumes the item view was inflated with a FragmentActivity context. Any other
        // context makes the click throw ClassCastException.
        buttonBack.setOnClickListener {
            (itemView.context as FragmentActivity).finish()
        }
        tvNameContainer.setOnClickListener {
            tvName.requestFocus()
            KeyboardUtils.showKeyboardAfter(tvName, 0)
        }
    }

    abstract fun updateViews()

    abstract fun setNameAndHint(name: String?, hint: String)

    /**
     * The model is assigned first so that the subclass methods can read the lateinit model without
     * an uninitialized-property exception.
     */
    fun bind(model: M, name: String?, hint: String) {
        this.model = model
        setNameAndHint(name, hint)
        updateViews()
    }
}
