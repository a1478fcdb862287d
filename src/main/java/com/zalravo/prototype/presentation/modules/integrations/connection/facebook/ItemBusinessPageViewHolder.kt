package com.zalravo.prototype.presentation.modules.integrations.connection.facebook

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import integration.facebook.BaseViewHolder
import integration.facebook.FacebookPagesAdapter.PageAction
import integration.facebook.PageItem.PageModel
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.zalravo.prototype.presentation.view.customviews.TextView
import com.obviren.mobile.R

/**
 * One business page row: avatar, name, a mark when the page lost its connection, and its action.
 * In the connected pages list (with the add row) the action disconnects the page; in the pages
 * dialog it connects a page that is not connected yet.
 */
class ItemBusinessPageViewHolder(
    view: View
) : BaseViewHolder(
    view
) {

    @BindView(R.id.avatar_img)
    lateinit var imagePageImg: AppCompatImageView

    @BindView(R.id.name_txt)
    lateinit var nameTxt: TextView

    @BindView(R.id.action_btn)
    lateinit var actionBtn: View

    @BindView(R.id.action_txt)
    lateinit var actionTxt: TextView

    @BindView(R.id.action_img)
    lateinit var actionImg: AppCompatImageView

    @BindView(R.id.progress_bar)
    lateinit var progressBar: View

    @BindView(R.id.icon_page_connected_error)
    lateinit var iconPageConnectedError: AppCompatImageView

    init {
        ButterKnife.bind(this, itemView)
    }

    fun bind(page: PageModel, isConnectedList: Boolean, actionCallback: (PageAction) -> Unit) {
        nameTxt.text = page.name
        Glide.with(itemView).load(page.avatarLink).circleCrop().into(imagePageImg)
        iconPageConnectedError.visibility = if (page.disconnectReason.isNullOrBlank()) View.GONE else View.VISIBLE
        progressBar.visibility = View.GONE
        actionTxt.visibility = View.VISIBLE
        actionBtn.setOnClickListener(null)

        if (isConnectedList) {
            actionTxt.setText(R.string.disconnect_page)
            actionImg.visibility = View.VISIBLE
            actionBtn.setOnClickListener { actionCallback(PageAction.DeletePage(page.id)) }
        } else if (page.enabled) {
            actionTxt.setText(R.string.page_connected)
            actionImg.visibility = View.GONE
        } else {
            actionTxt.setText(R.string.connect_page)
            actionImg.visibility = View.GONE
            actionBtn.setOnClickListener {
                // The spinner stands in for the action until the list comes back with the page
                // connected.
                actionTxt.visibility = View.GONE
                progressBar.visibility = View.VISIBLE
                actionCallback(PageAction.AddPage(page.id, page.name))
            }
        }
    }
}
