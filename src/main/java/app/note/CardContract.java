package app.note;

/**
 * Marks the presenter of an entity card (lead, contact, unsorted lead ...); the card's sections
 * find the card they belong to by it.
 */
public interface CardContract {
}
