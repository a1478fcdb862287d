// Stands for FlexibleAdapter's eu.davidea.flexibleadapter.items.IExpandable (minified: h = getExpansionLevel, d = getSubItems).
package caltarex.xd0;

import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.ExpandableViewHolder;
import java.util.List;

public interface c<VH extends ExpandableViewHolder, S extends IFlexible> extends IExpandable<VH, S>, e<VH> {
    int h();

    List<S> d();

    @Override
    default int getExpansionLevel() {
        return h();
    }

    @Override
    default List<S> getSubItems() {
        return d();
    }
}
