package app.rxsearch

import android.text.Editable
import android.text.TextWatcher
import com.zalravo.prototype.presentation.view.customviews.searchview.SearchViewWithTag

/**
 * Emits the text of a search field's input each time it changes (not its text at subscribe time).
 * The watcher is removed when the subscriber unsubscribes.
 */
class SearchTextOnSubscribe(private val searchView: SearchViewWithTag) : caltarex.zi0.e.a<CharSequence> {
    override fun call(subscriber: caltarex.zi0.l<in CharSequence>) {
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!subscriber.isUnsubscribed) {
                    subscriber.onNext(s)
                }
            }

            override fun afterTextChanged(s: Editable) {}
        }
        searchView.searchText.addTextChangedListener(watcher)
        subscriber.add(rx.subscriptions.Subscriptions.create { searchView.searchText.removeTextChangedListener(watcher) })
    }
}
