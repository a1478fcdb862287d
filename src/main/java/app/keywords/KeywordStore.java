package app.keywords;

/**
 * Handed out by MediaComponent.getKeywordStore(); nothing calls any member of it, so it has none.
 */
public class KeywordStore {
}
