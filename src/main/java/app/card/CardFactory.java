package app.card;

/**
 * Handed out by AppComponent.cardFactory(); nothing calls any member of it, so it has none.
 */
public class CardFactory {
}
