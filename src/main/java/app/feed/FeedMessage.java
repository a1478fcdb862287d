package app.feed;

import java.io.Serializable;

/**
 * One message of an entity's feed as the feed interactor hands it on. The feed's view models only hold it; its callers that read it are not in the build yet, so it
 * has no members.
 */
public class FeedMessage implements Serializable {
}
