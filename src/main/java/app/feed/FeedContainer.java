package app.feed;

import java.io.Serializable;

/**
 * The feed's loaded state for one entity: its timeline, chats and contacts as the feed interactor keeps them. The feed's view models only hold it; its callers that read it are not in the build yet, so it
 * has no members.
 */
public class FeedContainer implements Serializable {
}
