package app.feed;

import java.io.Serializable;

/**
 * The filter of an entity's feed (which kinds of events it shows). The feed's view models only hold it; its callers that read it are not in the build yet, so it
 * has no members.
 */
public class FeedFilter implements Serializable {
}
