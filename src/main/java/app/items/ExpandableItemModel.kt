package app.items

/**
 * One entry of the quickstart checklist: its title row, which can be expanded to show the entry's content
 * row, and whether the entry is the selected one.
 */
abstract class ExpandableItemModel {
    abstract val title: String
    abstract val isExpanded: Boolean
    abstract val isSelected: Boolean
}
