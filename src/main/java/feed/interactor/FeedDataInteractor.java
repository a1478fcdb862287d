package feed.interactor;

/**
 * The data side of a card's feed, handed to the contact card presenter; its members come with their
 * callers.
 */
public class FeedDataInteractor {
}
