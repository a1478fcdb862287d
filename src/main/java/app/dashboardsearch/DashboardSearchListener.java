package app.dashboardsearch;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * The dashboard's search requests, for the dashboard presenter to open its search.
 */
public class DashboardSearchListener {

    private final PublishSubject<Object> searches = PublishSubject.create();

    public Observable<Object> observeSearch() {
        return searches;
    }
}
