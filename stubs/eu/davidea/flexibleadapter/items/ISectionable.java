// Replacement for FlexibleAdapter's eu.davidea.flexibleadapter.items.ISectionable (the only served
// eu.davidea:flexible-adapter, 5.1.0, is compiled for Java 21 and can't load on this Java 17 build): an item that belongs to
// the section of a header item.
package eu.davidea.flexibleadapter.items;

import androidx.recyclerview.widget.RecyclerView;

public interface ISectionable<VH extends RecyclerView.ViewHolder, H extends IHeader> extends IFlexible<VH> {
    H getHeader();

    void setHeader(H header);
}
