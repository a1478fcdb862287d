package app.items

/**
 * A checklist entry whose content is HTML text, hidden while the entry is collapsed.
 */
data class HtmlTextModel(
    override val title: String,
    val html: String,
    override val isExpanded: Boolean = false,
    override val isSelected: Boolean = false
) : ExpandableItemModel() {
    val isHidden: Boolean
        get() = !isExpanded
}
