package app.api;

import app.leadlist.LeadsResponse;

import caltarex.zi0.e;

import java.util.Map;

/**
 * The timeline's linked cards as TimelineRepositoryImpl asks for them: by account subdomain and
 * session cookie, a batch size, and the ids of the entities whose links are wanted, either across
 * entities or for one entity type. No first-commit file names its HTTP path, so it is a plain
 * interface with no implementation in the build yet.
 */
public interface TimelineApi {

    e<LeadsResponse> fetchTimeline(String subdomain, String cookie, int batchSize, Map<String, String> ids);

    e<LeadsResponse> fetchTimelineByEntity(String subdomain, String cookie, String entity, int batchSize,
                                           Map<String, String> ids);
}
