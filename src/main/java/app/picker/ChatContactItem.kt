package app.picker

/**
 * One row of the picker: its title and, optionally, an icon from resources (drawn left of the
 * title) and the link of a remote icon.
 */
class ChatContactItem(
    var title: CharSequence,
    var icon: Int? = null,
    var iconUrl: String? = null
)
