package app.adapters;

import caltarex.ud0.b;
import caltarex.xd0.e;

import java.util.List;

/**
 * Flexible adapter of a screen's list items (rows, headers and the endless-scroll progress item).
 */
public class ItemsAdapter<T extends e> extends b<T> {

    public ItemsAdapter(List<T> items) {
        super(items);
    }
}
