// Replacement for FlexibleAdapter's eu.davidea.flexibleadapter.items.IExpandable (the only served eu.davidea:flexible-adapter,
// 5.1.0, is compiled for Java 21 and can't load on this Java 17 build): an item whose sub items show below it while expanded.
package eu.davidea.flexibleadapter.items;

import eu.davidea.viewholders.ExpandableViewHolder;
import java.util.List;

public interface IExpandable<VH extends ExpandableViewHolder, S extends IFlexible> extends IFlexible<VH> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    int getExpansionLevel();

    List<S> getSubItems();
}
