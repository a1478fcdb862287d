package app.picker

/**
 * One row of the picker: its title, and an icon either from resources or from a link (both
 * optional).
 */
class ChatContactItem(
    var title: CharSequence,
    var icon: Int? = null,
    var iconUrl: String? = null
)
