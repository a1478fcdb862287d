// Replacement for FlexibleAdapter's eu.davidea.flexibleadapter.items.IFlexible (the only served eu.davidea:flexible-adapter,
// 5.1.0, is compiled for Java 21 and can't load on this Java 17 build): an item that makes and binds its own view holder.
package eu.davidea.flexibleadapter.items;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import java.util.List;

public interface IFlexible<VH extends RecyclerView.ViewHolder> {
    boolean isEnabled();

    void setEnabled(boolean enabled);

    int getItemViewType();

    int getLayoutRes();

    VH createViewHolder(View view, FlexibleAdapter adapter);

    void bindViewHolder(FlexibleAdapter adapter, VH holder, int position, List<Object> payloads);

    void unbindViewHolder(FlexibleAdapter adapter, VH holder, int position);
}
