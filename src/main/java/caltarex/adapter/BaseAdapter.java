package caltarex.adapter;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.List;

/**
 * Flexible adapter that can also drop an item given the item itself rather than its position.
 */
public class BaseAdapter<T extends IFlexible> extends FlexibleAdapter<T> {

    public BaseAdapter(List<T> items) {
        super(items);
    }

    /**
     * Removes the item from the list; an item the adapter does not hold is ignored.
     */
    public void removeItem(T item) {
        int position = getGlobalPositionOf(item);
        if (position >= 0) {
            removeItem(position);
        }
    }
}
