package app.result

import app.note.NoteEntity

/**
 * A saved note, as the server keeps it (with its id), in milliseconds.
 */
class NoteEntityResult : NoteResult() {
    var entity: NoteEntity? = null
}
