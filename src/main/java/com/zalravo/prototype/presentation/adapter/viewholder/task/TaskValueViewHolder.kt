/*
 * Shows a task note as a row with caption, task icon and text, and chooses colors and click
 * handling from the note's state. bindNote first detaches the watcher from the previous bind,
 * because a recycled holder would otherwise keep writing edits into an old model. Completed notes
 * use completed-text styling and cannot take focus, and a click on any part shows a toast. Open
 * notes get an overdue color when needed, route left-container clicks to positionListener, and
 * attach a NoteTextWatcher that writes edits back into the model. A non-editable holder then
 * overrides the colors and hides the arrow.
 */
package com.zalravo.prototype.presentation.adapter.viewholder.task

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder
import app.chat.icons.ChatDrawables
import app.chat.icons.DimensionUtils2
import app.chat.icons.ResourceUtils
import app.chat.icons.ToastUtils
import app.entity.AccountEntity
import app.listeners.ClickListener
import butterknife.BindView
import butterknife.ButterKnife
import com.zalravo.prototype.presentation.di.ZalravoApp
import com.zalravo.prototype.presentation.models.note.NoteModel
import com.obviren.mobile.R

class TaskValueViewHolder(val note: NoteModel?, private val editable: Boolean, private val linkedEntity: AccountEntity?, view: View?, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter) {
    @BindView(R.id.left_container_image)
    lateinit var image: ImageView

    @BindView(R.id.caption)
    lateinit var caption: TextView

    @BindView(R.id.value)
    lateinit var valueText: EditText

    @BindView(R.id.left_container)
    lateinit var leftContainer: View

    @BindView(R.id.arrow_right)
    lateinit var arrowRight: View

    /**
     * Colors are resolved once for each holder. They stay null when the view is null, and every
     * later use of them is then skipped.
     */
    private val defaultTextColor: Int? = view?.context?.let { DimensionUtils2.getColor(it, R.color.textColorPrimary) }
    private val overdueTextColor: Int? = view?.context?.let { DimensionUtils2.getColor(it, R.color.textTaskStatusOverdueColor) }
    private val dueAuthorTextColor: Int? = view?.context?.let { DimensionUtils2.getColor(it, R.color.due_author_text_color) }

    private var noteTextWatcher: NoteTextWatcher? = null

    private fun bindTaskIcon(model: NoteModel?) {
        val image = image
        // A missing task type falls back to an empty code and color and to icon id 0 before the
        // icon lookup.
        image.setImageDrawable(ChatDrawables.getTaskIcon(itemView.context, model?.taskType?.code ?: "", model?.taskType?.iconId ?: 0, model?.taskType?.color ?: ""))
    }

    fun bindNote(model: NoteModel?) {
        val text = model?.text
        val caption = model?.taskTypeAsString
        // The old watcher must be removed before setText below, or the new text would be written
        // into the previously bound model.
        noteTextWatcher?.let { valueText.removeTextChangedListener(it) }
        noteTextWatcher = null

        if (model?.isCompleted == true) {
            valueText.setText(ResourceUtils.getCompletedText(text))
            dueAuthorTextColor?.let { valueText.setTextColor(it) }
            this.caption.setText(ResourceUtils.getCompletedText(caption))

            dueAuthorTextColor?.let { this.caption.setTextColor(it) }

            bindTaskIcon(model)

            valueText.isFocusable = false
            leftContainer.isFocusable = false

            val alreadyCompleted = View.OnClickListener {
                ToastUtils.showToast(ResourceUtils.getString(R.string.task_already_completed), ZalravoApp.appContext)
            }

            valueText.setOnClickListener(alreadyCompleted)
            leftContainer.setOnClickListener(alreadyCompleted)
            arrowRight.setOnClickListener(alreadyCompleted)
            itemView.setOnClickListener(alreadyCompleted)
        } else {
            this.caption.text = caption
            valueText.setText(text)

            bindTaskIcon(model)

            // A note with an empty id uses the default color, even if checkOverdue would return 1.
            if (model?.id?.isEmpty() == true) {
                defaultTextColor?.let { valueText.setTextColor(it) }
            } else if (model?.checkOverdue() == 1L) {
                overdueTextColor?.let { valueText.setTextColor(it) }
            } else {
                defaultTextColor?.let { valueText.setTextColor(it) }
            }

            leftContainer.setOnClickListener {
                positionListener?.onItemClick(adapterPosition)
            }

            // The watcher is attached only after the setText above, so binding itself does not
            // write back into the model.
            noteTextWatcher = NoteTextWatcher(model).also { valueText.addTextChangedListener(it) }

            // Expand the text while editing, collapse to two lines and save it when focus leaves
            valueText.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
                if (hasFocus) {
                    valueText.setSelection(valueText.length())
                    valueText.maxLines = Int.MAX_VALUE
                } else {
                    model?.text = valueText.text.toString().trim()
                    valueText.setSelection(0)
                    valueText.maxLines = 2
                }
            }
        }
        if (!editable) {
            defaultTextColor?.let { valueText.setTextColor(it) }
            defaultTextColor?.let { this.caption.setTextColor(it) }
            arrowRight.visibility = View.GONE
            // For a non-editable row the field stays enabled only while it has no text. An empty
            // note can still be typed into, but a filled one cannot.
            valueText.isEnabled = valueText.text.toString().isEmpty()
        }
    }

    var positionListener: ClickListener<Int>? = null

    init {
        ButterKnife.bind(this, view!!)
        // The field starts with unlimited lines. Focus changes set up in bindNote later switch it
        // between two lines and unlimited.
        valueText.maxLines = Int.MAX_VALUE
    }

}
