package com.zalravo.prototype.presentation.modules.leads.due.view.customviews

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import caltarex.dueauthor.DueAuthorTextModel

/**
 * Shows a task's due line: its date followed by who it is from and for.
 */
class DueAuthorTextLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    fun bind(model: DueAuthorTextModel) {
        text = SpannableStringBuilder(model.date).append(model.from)
    }
}
