/*
 * Generic FlexibleAdapter subclass that fixes the item type to T and hands the initial list to the
 * superclass.
 */
package app.adapters;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.List;

public class TypedListAdapter<T extends IFlexible> extends FlexibleAdapter<T> {
    public TypedListAdapter(List<T> items) {
        super(items);
    }
}
