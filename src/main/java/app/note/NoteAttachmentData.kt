package app.note

import java.io.Serializable

/**
 * The custom object of a note made from a file: the file's link, the note's text and the query
 * uri of the local file.
 */
class NoteAttachmentData : Serializable {
    var link: String? = null
    var text: String? = null
    var queryUri: String? = null
}
