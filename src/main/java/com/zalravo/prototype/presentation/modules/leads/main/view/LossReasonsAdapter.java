/*
 * Shows a list of CloseReason entries in a RecyclerView, one loss_reasons_item row each, and
 * passes the reason of a tapped row to the click listener. Both the row count and binding cope
 * with a null list, and each row hides its divider when it is the last one.
 */
package com.zalravo.prototype.presentation.modules.leads.main.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.viewholders.BaseViewHolder;
import app.listeners.ClickListener;
import app.lossreason.CloseReason;

import butterknife.BindView;

import com.obviren.mobile.R;

import java.util.List;

public class LossReasonsAdapter extends RecyclerView.Adapter<LossReasonsAdapter.LossReasonViewHolder> {
    public List<CloseReason> reasons;
    public ClickListener<CloseReason> clickListener;

    public LossReasonsAdapter(List<CloseReason> reasons, ClickListener<CloseReason> clickListener) {
        this.reasons = reasons;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(LossReasonViewHolder holder, int position) {
        // Binding is skipped when the list is null or has no entry at position.
        if (reasons != null && reasons.size() > position) {
            holder.bind(reasons.get(position));
        }
    }

    @Override
    public LossReasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.loss_reasons_item, parent, false);
        return new LossReasonViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return reasons == null ? 0 : reasons.size();
    }

    /**
     * An inner class, so bind can reach the adapter's getItemCount and clickListener.
     */
    public class LossReasonViewHolder extends BaseViewHolder {

        @BindView(R.id.status)
        public TextView name;
        @BindView(R.id.divider)
        public View divider;

        public View rootView;

        public LossReasonViewHolder(View v) {
            super(v);
            rootView = v;
        }

        /**
         * With three reasons, the row at adapter position 2 equals getItemCount() - 1 and hides
         * its divider, while rows 0 and 1 show theirs. Visibility is set in both branches because
         * rows are recycled.
         */
        public void bind(CloseReason reason) {
            name.setText(reason.getName());
            // no divider below the last item
            if (getAdapterPosition() == getItemCount() - 1) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
            if (clickListener != null) {
                // The lambda captures reason, so a click reports the item bound here.
                rootView.setOnClickListener(v -> clickListener.onItemClick(reason));
            }
        }
    }
}
