/*
 * Single-method callback that hands a selected NoteModel to its implementer.
 */
package app.note

import com.zalravo.prototype.presentation.models.note.NoteModel

interface NoteCallback {
    fun onNoteSelected(noteModel: NoteModel)
}
