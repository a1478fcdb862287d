package app.items

import androidx.annotation.StringRes

/**
 * A checklist entry whose content is a description and an action button. The button expands the entry
 * expandId, or with expandId -1 runs the action of its position.
 */
data class QuickstartModel(
    override val title: String,
    @StringRes val description: Int,
    @StringRes val buttonText: Int,
    val expandId: Int = -1,
    override val isExpanded: Boolean = false,
    override val isSelected: Boolean = false
) : ExpandableItemModel()
