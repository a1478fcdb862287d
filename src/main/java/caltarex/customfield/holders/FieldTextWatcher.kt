package caltarex.customfield.holders

import android.text.Editable
import android.text.TextWatcher
import caltarex.customfields.ToggleState

/**
 * Keeps what is typed in one input of a legal entity row as the value of key in the row's values,
 * and tells the form that a field was changed.
 */
class FieldTextWatcher(
    private val key: String,
    private val values: MutableMap<String, String>,
    private val toggleState: ToggleState
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        values[key] = s?.toString() ?: ""
        toggleState.publish(true)
    }
}
