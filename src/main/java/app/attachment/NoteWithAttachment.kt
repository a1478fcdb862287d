package app.attachment

/**
 * The server's answer to adding a note with a file: the note it made, with its text and the
 * file's link.
 */
class NoteWithAttachment(val attachment: Attachment) {

    class Attachment(val id: String, val text: String, val file: File)

    class File(val link: String)
}
