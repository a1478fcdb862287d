package app.result

/**
 * The outcome of saving a note; NoteEntityResult carries the saved note.
 */
open class NoteResult
