package app.adapter;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.List;

/**
 * Flexible adapter of a list whose rows belong to sections under header items (sticky headers and
 * a fast scroller are set by the screen).
 */
public class SectionableItemsAdapter<T extends IFlexible> extends FlexibleAdapter<T> {

    public SectionableItemsAdapter(List<T> items) {
        super(items);
    }
}
