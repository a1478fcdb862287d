/*
 * Adapts one TransactionModel to a FlexibleAdapter row and carries it across a Parcel. The adapter
 * calls createViewHolder for transaction_list_item, whose holder finds the three text views once.
 * bindViewHolder then fills them from the model on each bind. Equality, emptiness and hashing all
 * rest on the model's id, and the row's name is the model's comment, so renaming the row writes
 * the comment back.
 */
package com.zalravo.prototype.presentation.modules.transaction.list.model.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.icons.DateUtils2;
import app.chat.icons.PriceFormatter;
import eu.davidea.flexibleadapter.FlexibleAdapter;

import com.zalravo.prototype.presentation.core.adapter.viewmodel.AbstractFlexibleItemViewModel;
import com.obviren.mobile.R;

import java.util.List;

/**
 * One row of the transaction list: the price, the date and the comment of a purchase.
 */
public class TransactionFlexibleItemViewModel extends AbstractFlexibleItemViewModel<TransactionFlexibleItemViewModel.TransactionViewHolder> {
    public static final Parcelable.Creator<TransactionFlexibleItemViewModel> CREATOR = new Parcelable.Creator<TransactionFlexibleItemViewModel>() {
        @Override
        public TransactionFlexibleItemViewModel createFromParcel(Parcel source) {
            // Reads back the single Serializable that writeToParcel writes, so the two sides must
            // keep writing and reading that one value.
            return new TransactionFlexibleItemViewModel((TransactionModel) source.readSerializable());
        }

        @Override
        public TransactionFlexibleItemViewModel[] newArray(int size) {
            return new TransactionFlexibleItemViewModel[size];
        }
    };

    private final TransactionModel model;

    public TransactionFlexibleItemViewModel(TransactionModel model) {
        this.model = model;
    }

    public TransactionModel getModel() {
        return model;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.transaction_list_item;
    }

    @Override
    public TransactionViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new TransactionViewHolder(view);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, TransactionViewHolder holder, int position, List<Object> payloads) {
        // The price is rounded to a whole number before formatting; for example, 1299.5 becomes
        // 1300, since Math.round takes halves up.
        holder.price.setText(PriceFormatter.format(Math.round(model.getPrice())));
        holder.date.setText(DateUtils2.formatRelativeDateSeconds(model.getDate()));
        holder.comment.setText(model.getComment());
        // A null or empty comment hides the comment view entirely instead of leaving a blank line
        // in the row.
        holder.comment.setVisibility(model.getComment() == null || model.getComment().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public String getName() {
        return model.getComment();
    }

    @Override
    public void setName(String name) {
        model.setComment(name);
    }

    @Override
    public boolean isEmpty() {
        return model.getId() == null;
    }

    @Override
    public boolean equals(Object o) {
        // Two rows are equal only when both carry the same non-null id. A row without an id equals
        // nothing but itself, even though all such rows share hash code 0.
        return this == o || o instanceof TransactionFlexibleItemViewModel && model.getId() != null
                && model.getId().equals(((TransactionFlexibleItemViewModel) o).model.getId());
    }

    @Override
    public int hashCode() {
        return model.getId() != null ? model.getId().hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(model);
    }

    public static class TransactionViewHolder extends RecyclerView.ViewHolder {
        public final TextView price;
        public final TextView date;
        public final TextView comment;

        public TransactionViewHolder(View view) {
            super(view);
            price = view.findViewById(R.id.transaction_price);
            date = view.findViewById(R.id.transaction_date);
            comment = view.findViewById(R.id.transaction_comment);
        }
    }
}
