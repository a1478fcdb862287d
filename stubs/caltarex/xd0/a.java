// Stands for FlexibleAdapter's eu.davidea.flexibleadapter.items.AbstractFlexibleItem (minified name). The app's items create,
// bind and unbind their holders with the minified adapter caltarex.ud0.b; the library's calls are handed on to those.
package caltarex.xd0;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import caltarex.ud0.b;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import java.util.List;

public abstract class a<VH extends RecyclerView.ViewHolder> extends AbstractFlexibleItem<VH> {

    public abstract VH createViewHolder(View view, b adapter);

    public abstract void bindViewHolder(b adapter, VH holder, int position, List<Object> payloads);

    public void unbindViewHolder(b adapter, VH holder, int position) {
        super.unbindViewHolder(adapter, holder, position);
    }

    @Override
    public VH createViewHolder(View view, FlexibleAdapter adapter) {
        return createViewHolder(view, (b) adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, VH holder, int position, List payloads) {
        bindViewHolder((b) adapter, holder, position, payloads);
    }

    @Override
    public void unbindViewHolder(FlexibleAdapter adapter, VH holder, int position) {
        unbindViewHolder((b) adapter, holder, position);
    }
}
