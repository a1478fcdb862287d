package caltarex.dayview

import com.zalravo.prototype.presentation.models.note.NoteModel

/**
 * A task shown as an event of the day view. Two events are equal when their tasks have the same
 * id, so an updated copy of a task finds and replaces the event shown for it.
 */
class TaskEvent(val note: NoteModel?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TaskEvent) return false
        return note?.id == other.note?.id
    }

    override fun hashCode(): Int = note?.id?.hashCode() ?: 0
}
