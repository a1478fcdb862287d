package app.picker

/**
 * What the picker shows, a title over the rows, and what it does with the position tapped.
 */
class ChatPickerParams(
    val title: String,
    val items: List<ChatContactItem>,
    val onItemPicked: (Int) -> Unit
)
