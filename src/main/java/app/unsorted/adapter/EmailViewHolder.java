/*
 * Binds an email item into an unsorted list row. On each bind it looks up its text views and
 * container, wires click and long-click handlers, and fills recipient, sender, subject, preview
 * and date. It then trims the container's bottom padding by the preview text's font descent.
 */
package app.unsorted.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ClickListener;
import app.listeners.LongClickListener;
import app.unsortedmodels.EmailItemModel;
import app.unsortedmodels.ItemModel;
import app.unsorteditems.UnsortedItem;
import app.chat.icons.DateUtils2;
import app.chat.icons.ResourceUtils;

import com.obviren.mobile.R;

public class EmailViewHolder extends RecyclerView.ViewHolder {

    public AppCompatTextView toView;
    public AppCompatTextView fromView;
    public AppCompatTextView titleView;
    public AppCompatTextView textView;
    public AppCompatTextView dateView;
    public LinearLayout container;

    public ItemModel model;
    public boolean expanded;
    public View itemRoot;
    public ClickListener<UnsortedItem> clickListener;
    public LongClickListener<UnsortedItem> longClickListener;

    public EmailViewHolder(View itemView, ClickListener<UnsortedItem> clickListener, LongClickListener<UnsortedItem> longClickListener) {
        super(itemView);
        this.itemRoot = itemView;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    /**
     * Each bind replaces the stored listeners, so a recycled holder follows the latest item's
     * listeners.
     */
    public void bind(final EmailItemModel itemModel,
                     final ClickListener<UnsortedItem> clickListener,
                     final LongClickListener<UnsortedItem> longClickListener,
                     boolean expanded) {
        toView = itemView.findViewById(R.id.tv_to);
        fromView = itemView.findViewById(R.id.tv_from);
        titleView = itemView.findViewById(R.id.tv_title);
        textView = itemView.findViewById(R.id.tv_text);
        dateView = itemView.findViewById(R.id.tv_date);
        container = itemView.findViewById(R.id.container);

        this.expanded = expanded;

        model = itemModel;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        // Reads the field at click time, so the listener from the latest bind takes effect; when
        // it is null the click does nothing.
        itemRoot.setOnClickListener(v -> {
            if (this.clickListener != null) {
                this.clickListener.onItemClick(itemModel);
            }
        });
        // Uses the captured parameter and returns true, consuming the long press even when no
        // listener is set.
        itemRoot.setOnLongClickListener(v -> {
            if (longClickListener != null) {
                longClickListener.onItemLongClick(itemModel, getAdapterPosition());
            }

            return true;
        });
        // Rows without a click listener are drawn at half opacity.
        if (this.clickListener == null) {
            itemRoot.setAlpha(0.5f);
        } else {
            itemRoot.setAlpha(1f);
        }
        // The To line appears only when a recipient exists and is hidden otherwise, so a recycled
        // row never keeps an earlier recipient.
        if (itemModel.getTo() != null) {
            toView.setText(String.format("%s: %s", ResourceUtils.getString(R.string.to_capitalized), itemModel.getTo()));
            toView.setVisibility(View.VISIBLE);
        } else {
            toView.setVisibility(View.GONE);
        }
        fromView.setText(String.format("%s: %s", ResourceUtils.getString(R.string.from_capitalized), itemModel.getMessage().getSender().getName()));
        titleView.setText(itemModel.getMessage().getSubject());
        textView.setText(itemModel.getMessage().getPreview());
        // Multiplying by 1000L keeps the product in long arithmetic, so 1,700,000,000 becomes
        // 1,700,000,000,000 without int overflow.
        dateView.setText(DateUtils2.formatNullableDate(itemModel.getMessage().getTimestamp() * 1000L));

        adjustContainerPadding();
    }

    /**
     * Needs container and textView from bind, so it must run after those lookups. Bottom padding
     * is the item padding dimension minus the truncated font bottom, each cast to int separately:
     * 16.0 px minus 4.3 px gives 16 - 4 = 12. The other three sides are kept.
     */
    public final void adjustContainerPadding() {
        int paddingTop = container.getPaddingTop();
        int paddingLeft = container.getPaddingLeft();
        int paddingRight = container.getPaddingRight();
        int paddingBottom = (int) itemView
                .getResources()
                .getDimension(R.dimen.lead_item_top_bottom_padding) - (int) textView.getPaint().getFontMetrics().bottom;
        container.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }
}
