package app.listeners;

/**
 * Told which item of a list was long-pressed, and at which adapter position.
 */
public interface LongClickListener<T> {

    void onItemLongClick(T item, int position);
}
