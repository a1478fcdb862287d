package app.filtering.value;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.filtering.date.DateFilterValue;
import app.filtering.date.FilterValueItem;
import app.filtering.listener.DatePickerListener;

import com.zalravo.prototype.presentation.view.view.filter.DateRangeViewHolder;
import com.obviren.mobile.R;

import java.util.List;

/**
 * The periods of a date filter, one row each with a tick on the chosen one. Tapping a period
 * chooses it; tapping the row whose bounds the user picks opens the date picker instead, when the
 * listener offers one.
 */
public class ValueChoiceAdapter extends RecyclerView.Adapter<DateRangeViewHolder> {

    public List<? extends FilterValueItem> items;
    public ValueChoiceListener listener;
    /** Run after a period is chosen (the dialog showing the list closes). */
    public Runnable onChosen;

    public ValueChoiceAdapter(List<? extends FilterValueItem> items, ValueChoiceListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public ValueChoiceListener getListener() {
        return listener;
    }

    public void setOnChosen(Runnable onChosen) {
        this.onChosen = onChosen;
    }

    /** Ticks the row of the given value only. */
    public void setSelectedValue(FilterValue value) {
        for (FilterValueItem item : items) {
            item.setSelected(item == value);
        }
        notifyDataSetChanged();
    }

    @Override
    public DateRangeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.date_range_item, parent, false);
        return new DateRangeViewHolder(view, (itemView, item) -> {
            if (item instanceof DateFilterValue && listener instanceof DatePickerListener) {
                ((DatePickerListener) listener).showDatePicker(itemView, item);
                return;
            }
            setSelectedValue(item);
            if (listener != null) {
                listener.onValueChosen(item);
            }
            if (onChosen != null) {
                onChosen.run();
            }
        });
    }

    @Override
    public void onBindViewHolder(DateRangeViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
