package feed.interactor;

/**
 * The interactor of a card's feed, handed out by the card presenters; the classes that call its
 * members are not in the build yet, so it has none.
 */
public interface FeedInteractor {
}
