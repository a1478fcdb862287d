package app.items

/**
 * A checklist entry whose content is a video with its HTML description, shown while the entry is expanded.
 */
data class VideoModel(
    override val title: String,
    val description: String,
    override val isExpanded: Boolean = false,
    override val isSelected: Boolean = false
) : ExpandableItemModel() {
    val isVisible: Boolean
        get() = isExpanded
}
