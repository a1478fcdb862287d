/*
 * Shows which entity a note is linked to. bindModel picks a caption from the element type and
 * shows the element name, or the caption with the id when there is no name. It offers a cancel
 * button only for notes that are not completed and are editable. Cancelling clears the link on the
 * model and forwards a click to the row.
 */
package com.zalravo.prototype.presentation.adapter.viewholder.task.flexible

import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder
import app.chat.icons.LeadViewConfig
import app.chat.icons.ResourceUtils
import butterknife.BindView
import butterknife.ButterKnife
import com.zalravo.prototype.presentation.models.note.NoteModel
import com.obviren.mobile.R

class TaskLinkViewHolder(val note: NoteModel, view: View?, adapter: FlexibleAdapter<*>?) : FlexibleViewHolder(view, adapter) {
    @BindView(R.id.caption)
    lateinit var caption: TextView

    @BindView(R.id.value)
    lateinit var valueText: TextView

    @BindView(R.id.cancel)
    lateinit var cancelBtn: ImageButton

    fun bindModel(model: NoteModel) {
        // Any element type other than 1, 2, 3 or 12 gets an empty caption.
        val caption = when (model.elementType) {
            1 -> ResourceUtils.getString(R.string.contact)
            2 -> LeadViewConfig.getEntityName("default", capitalize = true)
            3 -> ResourceUtils.getString(R.string.company)
            12 -> ResourceUtils.getString(R.string.customer)
            else -> ""
        }
        this.caption.text = caption
        val name = model.getElementName()
        // When the name is empty, the caption and id are used instead. For example, type 3 with
        // elementId 42 shows the company caption followed by "#42".
        val value = if (TextUtils.isEmpty(name)) "$caption #${model.elementId}" else name
        valueText.text = value

        if (model.isCompleted || !model.isEditable) {
            cancelBtn.visibility = View.GONE
        } else {
            cancelBtn.visibility = View.VISIBLE
            // Unlink the entity and let the item click handler react to it
            cancelBtn.setOnClickListener {
                model.elementId = ResourceUtils.NO_ELEMENT_ID
                model.elementType = 0
                // callOnClick runs the click listener set on the row, if there is one, after the
                // model has already been cleared.
                itemView.callOnClick()
            }
        }
    }

    init {
        ButterKnife.bind(this, view!!)
    }
}
