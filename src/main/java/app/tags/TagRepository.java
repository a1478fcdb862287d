package app.tags;

/**
 * Handed out by AppComponent.tagRepository(); nothing calls any member of it, so it has none.
 */
public class TagRepository {
}
