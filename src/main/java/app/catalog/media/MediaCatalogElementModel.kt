package app.catalog.media

/**
 * A file as the files list shows it: its id (the file's uuid, or the upload's id while it
 * uploads), name, type, formatted size, author, date and download address.
 */
data class MediaCatalogElementModel(
    val id: String,
    val name: CharSequence,
    val type: String,
    val size: String,
    val author: String,
    val date: String,
    val url: String?
)
