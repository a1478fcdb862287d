package app.feed;

import java.io.Serializable;

/**
 * The contacts and chats of an entity's feed that a reply can go to. The feed's view models only hold it; its callers that read it are not in the build yet, so it
 * has no members.
 */
public class FeedContacts implements Serializable {
}
