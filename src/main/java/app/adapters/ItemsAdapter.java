package app.adapters;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.List;

/**
 * Flexible adapter of a screen's list items (rows, headers and the endless-scroll progress item).
 */
public class ItemsAdapter<T extends IFlexible> extends FlexibleAdapter<T> {

    public ItemsAdapter(List<T> items) {
        super(items);
    }
}
