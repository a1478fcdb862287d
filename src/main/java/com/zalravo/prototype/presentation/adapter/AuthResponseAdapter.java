/*
 * Shows a list of AuthSuccess entries inside a DialogFragment, one dialog_text row per entry
 * showing its name. Tapping a row dismisses the dialog and then passes that row's entry to the
 * AuthSelectionListener. The adapter keeps the caller's list by reference, so changes to it show
 * up only after the adapter is notified.
 */
package com.zalravo.prototype.presentation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.auth.AuthSelectionListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.models.auth.AuthSuccess;
import com.obviren.mobile.R;

import java.util.List;

public class AuthResponseAdapter extends RecyclerView.Adapter<com.zalravo.prototype.presentation.adapter.AuthResponseAdapter.ViewHolder> {
    public List<AuthSuccess> items;
    public AuthSelectionListener listener;
    public androidx.fragment.app.DialogFragment dialog;

    public AuthResponseAdapter(List<AuthSuccess> items, androidx.fragment.app.DialogFragment dialog) {
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public com.zalravo.prototype.presentation.adapter.AuthResponseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The listener is copied into each holder when the holder is created, so setListener must
        // be called before rows are first laid out; holders made earlier keep the listener they
        // got, null if none was set.
        return new com.zalravo.prototype.presentation.adapter.AuthResponseAdapter.ViewHolder(inflater.inflate(R.layout.dialog_text, parent, false), listener, dialog);
    }

    @Override
    public void onBindViewHolder(com.zalravo.prototype.presentation.adapter.AuthResponseAdapter.ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    public void setListener(AuthSelectionListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public AuthSuccess item;
        @BindView(R.id.value)
        public TextView tvName;
        public AuthSelectionListener listener;
        public androidx.fragment.app.DialogFragment dialog;

        public ViewHolder(View itemView, AuthSelectionListener listener, androidx.fragment.app.DialogFragment dialog) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            this.dialog = dialog;
            itemView.setOnClickListener(this);
        }

        public void bind(AuthSuccess items) {
            tvName.setText(items.getName());
            this.item = items;
        }

        /**
         * The dialog is dismissed even when no listener is set; item comes from the latest bind,
         * so a recycled holder reports the row it currently shows.
         */
        @Override
        public void onClick(View v) {
            dialog.dismiss();
            if (listener != null) {
                listener.onAuthSelected(item);
            }
        }
    }
}
