package app.adapters;

import caltarex.ud0.b;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.List;

/**
 * Flexible adapter of a screen's list items (rows, headers and the endless-scroll progress item).
 */
public class ItemsAdapter<T extends IFlexible> extends b<T> {

    public ItemsAdapter(List<T> items) {
        super(items);
    }
}
