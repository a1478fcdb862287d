package app.viewstate;

/**
 * A state that keeps, for a view of type V, values of type S that outlive the view.
 */
public interface ViewSaver<V, S> {
}
