/*
 * Binds a multi-select filter row. The row shows a comma-joined list of the selected names, or the
 * filter's default text when none or all are selected. A tap opens a grouped, optionally
 * searchable dialog with this holder as its listener. onFilterChanged then either saves the edits
 * and passes the filter on, or restores the saved state when the dialog returns null.
 */
package app.filter;

import android.view.View;

import app.callback.BooleanCallback;
import app.filtermodel.FilterField;
import app.filtering.dialog.MultiSelectDialogBuilder;
import app.listeners.FilterValueListener;
import app.filtering.multiselect.DashboardItem;
import app.filtering.multiselect.MultiSelectFilter;

import com.zalravo.prototype.presentation.adapter.filter.MultiSelectGroupFilterAdapter;
import com.zalravo.prototype.presentation.adapter.lead.list.filter.FilterGenericViewHolder;
import com.obviren.mobile.R;

import java.util.List;

public class MultiSelectFilterViewHolder extends FilterGenericViewHolder<MultiSelectFilter> implements FilterValueListener {
    /**
     * A soft limit: names are added while the text is shorter than this, so the last name added
     * can push it past 50.
     */
    public final int maxLength = 50;


    public MultiSelectFilterViewHolder(View view) {
        super(view);
    }

    @Override
    public void onFilterChanged(FilterField filterField) {
        itemView.setClickable(true);

        // A non-null field means the choices were confirmed. Null means they were cancelled, and
        // the selection saved before is put back without notifying the listener.
        if (filterField != null) {
            filter.saveState();
            filter.setValue(filter.getValues());
            listener.onFilterChanged((FilterField) filter);
        } else {
            filter.restoreState();
        }
    }

    @Override
    public <T> void notifyResult(FilterField filterField, BooleanCallback<T> booleanCallback) {
        if (listener != null) {
            listener.notifyResult(filterField, booleanCallback);
        }
    }

    public void bindValue(MultiSelectFilter obj, FilterValueListener listener) {
        super.bindFilter(obj, listener);
        // The raw List casts are needed because getValue() is not typed as a list of DashboardItem
        // here.
        if (obj != null && obj.getValue() != null && ((List) obj.getValue()).size() > 0) {
            List<DashboardItem> tmp = (List<DashboardItem>) obj.getValue();

            StringBuilder sb = new StringBuilder();
            int skipped = 0;
            int selected = 0;
            // Group headers (type -1) are not counted; names are listed until the text gets long
            for (DashboardItem currItem : tmp) {
                if (currItem.getType() != -1) {
                    if (currItem.isSelected()) {
                        selected++;
                        // Counting goes on after the text stops growing, so the all-selected check
                        // still sees every selected item.
                        if (sb.length() < maxLength) {
                            if (sb.length() != 0) {
                                sb.append(", ");
                            }
                            sb.append(currItem.getName());
                        }
                    }
                } else {
                    skipped++;
                }
            }
            // Example: 5 items, one of them a header, with 4 selected; 4 == 5 - 1 counts as
            // everything, so the default text shows.
            if (selected == 0 || selected == tmp.size() - skipped) {
                setDefaultText();
            } else {
                setNoteText(sb.toString());
            }
        } else {
            setDefaultText();
        }
        itemView.setOnClickListener(view -> {
            itemView.setClickable(false);
            // The values are copied into the filter before the dialog is built from getValues().
            filter.setValue((List) filter.getValue());
            MultiSelectDialogBuilder
                    .Companion
                    .newInstance()
                    .setFilter((FilterField) filter)
                    .setAdapter(new MultiSelectGroupFilterAdapter(filter.getValues()))
                    .setListener(MultiSelectFilterViewHolder.this)
                    .setSearchable(filter.getSearchable())
                    .show(((androidx.fragment.app.FragmentActivity) itemView.getContext()).getSupportFragmentManager(), "42");
        });
    }

    public final void setNoteText(String sb) {
        textValue.setTextColor(androidx.core.content.ContextCompat.getColor(itemView.getContext(), R.color.textNoteContactColor));
        textValue.setText(sb);
    }

    public final void setDefaultText() {
        textValue.setTextColor(androidx.core.content.ContextCompat.getColor(itemView.getContext(), R.color.textColorPrimary));
        // Reads the bound filter, so bindFilter must have run before this is called.
        textValue.setText(filter.getDefaultValue());
    }
}
