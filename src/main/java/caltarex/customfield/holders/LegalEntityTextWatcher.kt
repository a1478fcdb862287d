package caltarex.customfield.holders

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import app.adapters.SuggestionAdapter
import app.callbacks.DataProvider
import app.legalentity.LegalEntitySuggestion
import app.legalentity.NetworkRequest
import caltarex.customfields.ToggleState
import caltarex.zi0.i

/**
 * Watches one searchable input of a legal entity row: the text is kept as the value of key in
 * the row's values, and while the input has focus, text of MIN_QUERY_LENGTH or more characters
 * is searched through the provider and the entities found fill the drop-down. A field marked as
 * failed loses its error line once something is typed.
 */
class LegalEntityTextWatcher(
    private val key: String,
    private val values: MutableMap<String, String>,
    private val suggestAdapter: SuggestionAdapter,
    private val provider: DataProvider<i<List<LegalEntitySuggestion>>, NetworkRequest>,
    private val isFailed: Boolean,
    private val layout: ViewGroup,
    private val toggleState: ToggleState
) : TextWatcher {

    private var focused = false
    private var search: caltarex.zi0.m? = null

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString() ?: ""
        values[key] = text
        if (isFailed && text.isNotEmpty()) {
            layout.findViewById<View>(com.obviren.mobile.R.id.error)?.visibility = View.GONE
        }
        if (!focused) return
        toggleState.publish(true)
        search?.unsubscribe()
        if (text.length >= MIN_QUERY_LENGTH) {
            search = provider.provide(NetworkRequest(key, text))
                .o({ suggestAdapter.setItems(it) }, { suggestAdapter.setItems(emptyList()) })
        }
    }

    fun onFocusGained() {
        focused = true
    }

    /** A search still running is dropped; its entities would show for an input left already. */
    fun onFocusLost() {
        focused = false
        search?.unsubscribe()
        search = null
    }

    companion object {
        const val MIN_QUERY_LENGTH = 3
    }
}
