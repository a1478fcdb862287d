// Stands for FlexibleAdapter's eu.davidea.flexibleadapter.items.IHeader (minified name; no minified members are called).
package caltarex.xd0;

import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.viewholders.FlexibleViewHolder;

public interface f<VH extends FlexibleViewHolder> extends IHeader<VH>, e<VH> {
}
