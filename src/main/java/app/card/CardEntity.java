package app.card;

/**
 * An entity's card as the server sends it; the card presenters merge it into their card model.
 * Its members come with their callers.
 */
public class CardEntity {
}
