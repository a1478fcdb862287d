/*
 * Binds three views of an inflated field layout (a list container, an error text and a caption)
 * and hands them out through the FieldViewPair getters. The binding in init makes the getters
 * return the bound views from construction on.
 */
package com.zalravo.prototype.presentation.adapter.lead.edit.vh.providers

import android.view.View
import android.widget.LinearLayout

import app.views.FieldViewPair

import butterknife.BindView
import butterknife.ButterKnife

import com.obviren.mobile.R
import com.zalravo.prototype.presentation.view.customviews.TextView

class ChainListProvider(itemView: View) : FieldViewPair<LinearLayout, TextView> {
    @BindView(R.id.parent_list)
    lateinit var mValue: LinearLayout

    @BindView(R.id.error)
    lateinit var mError: TextView

    @BindView(R.id.caption)
    lateinit var mCaption: TextView

    init {
        ButterKnife.bind(this, itemView)
    }

    override fun getValue(): LinearLayout {
        return this.mValue
    }

    override fun getError(): TextView {
        return this.mError
    }

    override fun getCaption(): TextView {
        return this.mCaption
    }
}
