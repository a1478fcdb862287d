/*
 * Binds the task statuses row and also serves as the multi-select dialog's listener for it. A tap
 * disables the row, saves the filter's state and opens the dialog over the filter's available
 * statuses. The dialog later calls onFilterChanged, with the field after OK or with null
 * otherwise. After OK, the ticked statuses become the value and the row's own listener is told.
 * After null, the saved state is restored and the ticks are rebuilt from the restored value.
 * notifyResult is only passed on to the row's listener.
 */
package app.filter;

import android.view.View;

import app.callback.BooleanCallback;
import app.chat.icons.ResourceUtils;
import app.filtermodel.FilterField;
import app.filtering.dialog.MultiSelectDialogBuilder;
import app.filtering.multiselect.ValueFilter;
import app.listeners.FilterValueListener;
import app.values.SelectableValueItem;

import com.zalravo.prototype.presentation.adapter.filter.MultiSelectGroupFilterAdapter;
import com.zalravo.prototype.presentation.adapter.lead.list.filter.FilterGenericViewHolder;
import com.obviren.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The task statuses row: shows how many statuses are ticked, and opens the multi-select dialog of
 * the filter's available statuses on a tap.
 */
public class TaskStatusesFilterViewHolder extends FilterGenericViewHolder<ValueFilter<SelectableValueItem>> implements FilterValueListener {
    public TaskStatusesFilterViewHolder(View view) {
        super(view);
    }

    /**
     * Confirming keeps the ticked statuses as the value; cancelling puts back the ticks saved
     * before the dialog opened.
     */
    @Override
    public void onFilterChanged(FilterField filterField) {
        // Re-enables the row that the tap disabled, on both outcomes; without this the row would
        // ignore further taps.
        itemView.setClickable(true);

        if (filterField != null) {
            // The state is saved again after confirming, so a later restoreState goes back to the
            // confirmed ticks, not to those from before this dialog.
            filter.saveState();
            // The new value holds the ticked statuses in available order, and is empty when none
            // are ticked.
            List<SelectableValueItem> selected = new ArrayList<>();
            for (SelectableValueItem item : filter.getAvailableValue()) {
                if (item.isSelected()) {
                    selected.add(item);
                }
            }
            filter.setValue(selected);
            listener.onFilterChanged((FilterField) filter);
        } else {
            filter.restoreState();
            for (SelectableValueItem item : filter.getAvailableValue()) {
                // An item stays ticked only if the restored value contains it; a null value
                // unticks every item.
                item.setSelected(filter.getValue() != null && filter.getValue().contains(item));
            }
        }
    }

    @Override
    public <T> void notifyResult(FilterField filterField, BooleanCallback<T> booleanCallback) {
        // The row's listener may be missing, in which case the result is dropped.
        if (listener != null) {
            listener.notifyResult(filterField, booleanCallback);
        }
    }

    /**
     * No ticked status, or all of them, shows "All statuses"; otherwise the count of ticked ones.
     */
    public void bindValue(ValueFilter<SelectableValueItem> obj, FilterValueListener listener) {
        super.bindFilter(obj, listener);
        int selected = 0;
        for (SelectableValueItem item : obj.getAvailableValue()) {
            if (item.isSelected()) {
                selected++;
            }
        }
        // For example, with 5 statuses, 0 or 5 ticked shows "All statuses", while 2 ticked shows
        // the plural text for 2.
        if (selected == 0 || selected == obj.getAvailableValue().size()) {
            setDefaultText();
        } else {
            StringBuilder sb = new StringBuilder();
            // The first count picks the plural form and the second fills in the number.
            sb.append(ResourceUtils.getQuantityString(R.plurals.statuses, Integer.valueOf(selected), selected));
            setNoteText(sb);
        }
        itemView.setOnClickListener(view -> {
            // Ignores taps until onFilterChanged runs, so a double tap can't open two dialogs.
            itemView.setClickable(false);
            // The state is saved before the dialog changes any ticks, so that a cancel can restore
            // it.
            filter.saveState();
            // The row's context must be a FragmentActivity, because the cast throws otherwise.
            MultiSelectDialogBuilder
                    .Companion
                    .newInstance()
                    .setFilter((FilterField) filter)
                    .setListener(TaskStatusesFilterViewHolder.this)
                    .setAdapter(new MultiSelectGroupFilterAdapter(filter.getAvailableValue()))
                    .show(((androidx.fragment.app.FragmentActivity) itemView.getContext()).getSupportFragmentManager(), "42");
        });
    }

    public final void setNoteText(StringBuilder sb) {
        // The note colour marks a row that narrows the list; setDefaultText switches back to the
        // primary colour.
        textValue.setTextColor(androidx.core.content.ContextCompat.getColor(itemView.getContext(), R.color.textNoteContactColor));
        textValue.setText(sb.toString());
    }

    public final void setDefaultText() {
        textValue.setTextColor(androidx.core.content.ContextCompat.getColor(itemView.getContext(), R.color.textColorPrimary));
        textValue.setText(ResourceUtils.getString(R.string.all_statuses));
    }
}
