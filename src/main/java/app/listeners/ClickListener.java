package app.listeners;

/**
 * Told which item of a list was tapped.
 */
public interface ClickListener<T> {

    void onItemClick(T item);
}
