package shared.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that keeps the item it was last bound to.
 */
public class BaseViewHolder<D> extends RecyclerView.ViewHolder {

    public D filter;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(D item) {
        this.filter = item;
    }
}
