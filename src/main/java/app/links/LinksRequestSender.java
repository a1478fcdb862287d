/*
 * Wraps the LinksApi POST so that callers hand over a LinksRequest and get the created links back
 * as an observable.
 */
package app.links;

import com.zalravo.prototype.data.util.RetrofitApiFactory;

import rx.Observable;

/**
 * Sends a links request; answers the links made.
 */
public class LinksRequestSender {

    private final LinksApi api;

    public LinksRequestSender(RetrofitApiFactory apiFactory) {
        this.api = apiFactory.build(LinksApi.class);
    }

    public Observable<LinksRequest> send(LinksRequest request) {
        return api.link(request);
    }
}
