/*
 * Passes both timeline fetches straight through to the held TimelineApi, with unchanged arguments
 * in the same order, and returns the api's result as is.
 */
package caltarex.jsonparse;

import caltarex.zi0.e;
import app.api.TimelineApi;
import app.leadlist.LeadsResponse;

import java.util.Map;

public class TimelineRepositoryImpl implements TimelineRepository {
    public TimelineApi api;

    public TimelineRepositoryImpl(TimelineApi api) {
        this.api = api;
    }

    @Override
    public e<LeadsResponse> fetchTimeline(String subdomain, String cookie, int batchSize, Map<String, String> ids) {
        return api.fetchTimeline(subdomain, cookie, batchSize, ids);
    }

    @Override
    public e<LeadsResponse> fetchTimelineByEntity(String subdomain, String cookie, String looked, int batchSize, Map<String, String> ids) {
        // The entity string, named looked here, goes to the api third, between the cookie and the
        // int.
        return api.fetchTimelineByEntity(subdomain, cookie, looked, batchSize, ids);
    }
}
