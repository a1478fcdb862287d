/*
 * Holds the display state of one section field, including its text, validation and item lists.
 */
package caltarex.fieldmodel

import android.view.View

class SectionState<T : NamedColorItem> {
    var key: String? = null
    var position: Int = -1
    var label: String? = null
    var value: String? = null
    var description: String? = null
    var placeholder: String? = null
    var error: String? = null
    var required: Boolean = false
    var hint: String? = null
    var maxLength: Int? = null
    var allItems: List<T>? = null
    var items: List<T>? = null

    /**
     * Visible only when allItems holds more than one entry: two items show the view, while null,
     * empty or a single item hide it.
     */
    val visibility: Int
        get() = when {
            allItems == null -> View.GONE
            allItems!!.size > 1 -> View.VISIBLE
            else -> View.GONE
        }
}
