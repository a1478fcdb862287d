package app.filtervalue

import app.filtering.value.FilterValue

/**
 * Told by a value picking dialog when it closes, and asked to tick or untick one of its values.
 */
interface ValueSelector {

    fun onDismiss()

    fun toggleSelected(option: FilterValue<*>?)
}
