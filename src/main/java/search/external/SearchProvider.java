package search.external;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * A search text handed to a list from outside it; each new text is announced.
 */
public class SearchProvider {

    private final PublishSubject<String> searchEvents = PublishSubject.create();
    private String query;

    public String getQuery() {
        return query;
    }

    public void clearQuery() {
        query = null;
    }

    public Observable<String> getSearchEvents() {
        return searchEvents.asObservable();
    }
}
