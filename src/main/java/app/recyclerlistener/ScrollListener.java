package app.recyclerlistener;

/**
 * Listens to the rows of an ObservableRecyclerAdapter; kept by its ListenerHelper.
 */
public interface ScrollListener {
}
