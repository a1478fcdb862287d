/*
 * Turns a SearchViewWithTag's text field into an observable source. Each subscriber gets its own
 * TextWatcher, which emits the text on every change and is removed when the subscription ends.
 * Nothing is emitted on subscription; the first value comes with the next edit.
 */
package caltarex.a20;

import android.text.Editable;
import android.text.TextWatcher;

import caltarex.zi0.e;
import caltarex.zi0.l;

import com.zalravo.prototype.presentation.view.customviews.searchview.SearchViewWithTag;

/**
 * The texts typed into a search view, one for each change, until the subscriber leaves.
 */
public class SearchViewTextObservable implements e.a<CharSequence> {

    private final SearchViewWithTag searchView;

    public SearchViewTextObservable(SearchViewWithTag searchView) {
        this.searchView = searchView;
    }

    @Override
    public void call(l<? super CharSequence> subscriber) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Drops edits that arrive after the subscriber leaves but before the watcher is
                // removed.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        searchView.searchText.addTextChangedListener(watcher);
        // Removing the watcher on unsubscribe stops the view from holding on to the subscriber.
        subscriber.add(rx.subscriptions.Subscriptions.create(() -> searchView.searchText.removeTextChangedListener(watcher)));
    }
}
