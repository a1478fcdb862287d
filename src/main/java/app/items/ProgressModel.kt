package app.items

import androidx.annotation.ColorInt

/**
 * The checklist's progress row: how much of the checklist is done (0-100), as a bar, its percentage text
 * and label, in one colour.
 */
data class ProgressModel(
    override val title: String,
    val progress: Int,
    @ColorInt val color: Int,
    val percentageText: String,
    val label: String,
    override val isExpanded: Boolean = false,
    override val isSelected: Boolean = false
) : ExpandableItemModel()
