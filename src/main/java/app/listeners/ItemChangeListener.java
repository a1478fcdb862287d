package app.listeners;

/**
 * Told by the rows of a list when their items change, so the list can redraw just those rows.
 */
public interface ItemChangeListener {

    void delete(int start, int count);

    void onDataChanged();

    void onItemRangeChanged(int start, int count);

    void onItemRangeInserted(int start, int count);

    /**
     * count rows from position changed.
     */
    default void onItemChanged(int position, int count) {
        onItemRangeChanged(position, count);
    }
}
