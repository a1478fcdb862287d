/*
 * Turns a search view's text into an Rx stream. call registers a text watcher, emits the current
 * query at once and then the text after every edit. Unsubscribing removes the watcher again.
 */
package app.search;

import android.text.Editable;
import android.text.TextWatcher;

import caltarex.zi0.e;
import caltarex.zi0.l;

import com.zalravo.prototype.presentation.view.customviews.searchview.SearchViewWithTag;

import rx.subscriptions.Subscriptions;

/**
 * Emits a search view's query on subscribe and then each time its text changes, until
 * unsubscribed. Subscribe on the main thread: the text watcher is added there.
 */
public final class SearchViewQueryOnSubscribe implements e.a<CharSequence> {

    private final SearchViewWithTag searchView;

    public SearchViewQueryOnSubscribe(SearchViewWithTag searchView) {
        this.searchView = searchView;
    }

    @Override
    public void call(final l<? super CharSequence> subscriber) {
        final TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits that arrive after unsubscribing but before the watcher is removed are
                // dropped.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(s.toString());
                }
            }
        };
        searchView.setOnQueryTextListener(watcher);
        subscriber.add(Subscriptions.create(() -> searchView.searchText.removeTextChangedListener(watcher)));
        // The current query is emitted last, after the watcher and its removal are registered.
        // This way no edit in between is lost, and an unsubscribe during this emission still
        // removes the watcher.
        subscriber.onNext(searchView.getQuery());
    }
}
