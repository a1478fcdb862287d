/*
 * Declares two timeline fetches returning a LeadsResponse, one general and one that also takes an
 * entity string.
 */
package caltarex.jsonparse;

import caltarex.zi0.e;
import app.leadlist.LeadsResponse;

import java.util.Map;

public interface TimelineRepository {
    e<LeadsResponse> fetchTimeline(String subdomain, String cookie, int offset, Map<String, String> ids);

    e<LeadsResponse> fetchTimelineByEntity(String subdomain, String cookie, String entity, int offset, Map<String, String> ids);
}
