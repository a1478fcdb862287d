/*
 * Base holder for unsorted list rows. On each bind it looks up the shared sender and date views,
 * wires the row click to the listener given to bind, and shows the row at half opacity when that
 * listener is null.
 */
package app.unsorted.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ClickListener;
import app.unsortedmodels.ItemModel;
import app.unsorteditems.UnsortedItem;

import com.obviren.mobile.R;

public abstract class BaseItemViewHolder<T extends ItemModel> extends RecyclerView.ViewHolder {
    public AppCompatTextView fromView;
    public AppCompatTextView dateView;
    public View itemRoot;

    public ClickListener<UnsortedItem> clickListener;

    public BaseItemViewHolder(View itemView, ClickListener<UnsortedItem> clickListener) {
        super(itemView);
        this.clickListener = clickListener;
    }

    public void bind(final T itemModel, final ClickListener<UnsortedItem> clickListener) {
        itemRoot = itemView;
        fromView = itemView.findViewById(R.id.tv_from);
        dateView = itemView.findViewById(R.id.tv_date);

        this.clickListener = clickListener;
        // The lambda reads the field at click time. Each bind therefore replaces the constructor's
        // listener, and a null listener turns the click into a no-op.
        itemRoot.setOnClickListener(v -> {
            if (this.clickListener != null) {
                this.clickListener.onItemClick(itemModel);
            }
        });
        if (this.clickListener == null) {
            itemRoot.setAlpha(0.5f);
        } else {
            itemRoot.setAlpha(1f);
        }
    }
}
