package app.listitems;

/**
 * Handed out by AppComponent.listItemsLoader(); nothing calls any member of it, so it has none.
 */
public class ListItemsLoader {
}
