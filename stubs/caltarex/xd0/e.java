// Stands for FlexibleAdapter's eu.davidea.flexibleadapter.items.IFlexible (minified name; no minified members are called).
package caltarex.xd0;

import androidx.recyclerview.widget.RecyclerView;
import eu.davidea.flexibleadapter.items.IFlexible;

public interface e<VH extends RecyclerView.ViewHolder> extends IFlexible<VH> {
}
