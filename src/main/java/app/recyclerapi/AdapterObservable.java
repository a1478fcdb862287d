package app.recyclerapi;

/**
 * An adapter whose rows others can listen to; ObservableRecyclerAdapter is one.
 */
public interface AdapterObservable {
}
