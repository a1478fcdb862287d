/*
 * Copies the edited text, trimmed, into the bound note model after each change, while the before
 * and on-change callbacks do nothing. A null model makes every edit a no-op.
 */
package com.zalravo.prototype.presentation.adapter.viewholder.task

import android.text.Editable
import android.text.TextWatcher
import com.zalravo.prototype.presentation.models.note.NoteModel

class NoteTextWatcher(private val model: NoteModel?) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable) {
        model?.text = s.toString().trim()
    }

}
