package app.mapper

import com.zalravo.prototype.presentation.models.note.NoteModel

/**
 * The card presenters' notes mapper (their notesModelMapper): the notes of a card's feed as they
 * are shown, in the order loaded.
 */
class Analytics {

    fun transform(notes: List<NoteModel>): List<NoteModel> = notes
}
