/*
 * Binds a pipeline status filter whose list starts with an "all" item at index 0, followed by
 * groups and their statuses. The summary shows "all statuses" when that first item is selected,
 * and the default text when none or the full set is selected. Otherwise it shows a count of
 * statuses. A tap opens a colour-coded multi-select dialog with this holder as its listener.
 * onFilterChanged commits or restores the choices.
 */
package app.filter;

import android.view.View;

import app.callback.BooleanCallback;
import app.chat.icons.ResourceUtils;
import app.filtermodel.FilterField;
import app.filtering.dialog.MultiSelectDialogBuilder;
import app.listeners.FilterValueListener;
import app.filtering.multiselect.DashboardItem;
import app.filtering.multiselect.PipelineMultiSelect;
import app.filtering.multiselect.StatusItem;

import com.zalravo.prototype.presentation.adapter.filter.MultiSelectGroupFilterAdapterWithColor;
import com.zalravo.prototype.presentation.adapter.lead.list.filter.FilterGenericViewHolder;
import com.obviren.mobile.R;

import java.util.List;

public class StatusFilterViewHolder extends FilterGenericViewHolder<PipelineMultiSelect> implements FilterValueListener {
    public StatusFilterViewHolder(View v) {
        super(v);
    }

    @Override
    public void onFilterChanged(FilterField filterField) {
        itemView.setClickable(true);

        if (filterField != null) {
            // With nothing selected, the items from index 1 up to size - 3 are selected. The first
            // item and the last two are left out; with 10 values that is indices 1 to 7.
            if (!filter.isSelected()) {
                for (int i = 1; i < filter.getValues().size() - 2; i++) {
                    filter.getValues().get(i).setSelected(true);
                }
            }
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

    public void bindValue(PipelineMultiSelect obj, FilterValueListener listener) {
        super.bindFilter(obj, listener);
        if (obj != null && obj.getValues() != null && obj.getValues().size() > 0) {
            List<StatusItem> tmp = obj.getValues();

            StringBuilder sb = new StringBuilder();

            DashboardItem item = tmp.get(0);
            if (item.isSelected()) {
                // The note colour is used here, although the default text shows the same words in
                // the primary colour.
                setNoteText(new StringBuilder(ResourceUtils.getString(R.string.all_statuses)));
            } else {
                int pipelinesSelected = 0;
                String lastId = "";
                boolean isEndStatusSelected = false;
                int selected = 0;
                // Starts at 1 to skip the "all" item. Only type-0 items that are selected are
                // counted.
                for (int i = 1; i < tmp.size(); i++) {
                    DashboardItem currItem = tmp.get(i);

                    if (currItem.getType() == 0 && currItem.isSelected()) {
                        selected++;

                        DashboardItem group = currItem.getParent();

                        // A pipeline is counted each time the parent id changes from the one
                        // before. Statuses of one pipeline must be listed together, or that
                        // pipeline is counted again.
                        if (!group.getId().equals(lastId)) {
                            pipelinesSelected++;
                            lastId = group.getId();
                        }
                        if (!isEndStatusSelected) {
                            // Once one of the listed values has been seen, the flag stays set, and
                            // the full-set default text is no longer used.
                            isEndStatusSelected = "142".equals(currItem.getValue()) || "143".equals(currItem.getValue());
                        }
                    }
                }

                // Two entries per selected pipeline (at least one pipeline) are left out of the comparison
                if (selected == 0) {
                    setDefaultText();
                } else if (selected == item.getChildren().size() - (pipelinesSelected != 0 ? pipelinesSelected * 2 : 2) && !isEndStatusSelected) {
                    setDefaultText();
                } else {
                    sb.append(ResourceUtils.getQuantityString(R.plurals.statuses, Integer.valueOf(selected), selected));
                    setNoteText(sb);
                }
            }
        } else {
            setDefaultText();
        }
        itemView.setOnClickListener(view -> {
            itemView.setClickable(false);
            MultiSelectDialogBuilder
                    .Companion
                    .newInstance()
                    .setFilter((FilterField) filter)
                    .setListener(StatusFilterViewHolder.this)
                    .setAdapter(new MultiSelectGroupFilterAdapterWithColor(filter.getValues()))
                    .show(((androidx.fragment.app.FragmentActivity) itemView.getContext()).getSupportFragmentManager(), "42");
        });
    }

    public final void setNoteText(StringBuilder sb) {
        textValue.setTextColor(androidx.core.content.ContextCompat.getColor(itemView.getContext(), R.color.textNoteContactColor));
        textValue.setText(sb.toString());
    }

    public final void setDefaultText() {
        textValue.setTextColor(androidx.core.content.ContextCompat.getColor(itemView.getContext(), R.color.textColorPrimary));
        textValue.setText(ResourceUtils.getString(R.string.all_statuses));
    }
}
