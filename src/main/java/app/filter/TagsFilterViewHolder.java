/*
 * Binds a tag filter row that shows how many tags are chosen. Tapping the row asks the outer
 * listener, through notifyResult, for the tag list. The callback rebuilds the available items as
 * leads and customers groups and marks the tags already in the filter's value as selected. It then
 * opens a searchable dialog. onValueChosen flips an item's selection. onFilterChanged commits the
 * selected items, or restores the saved state on cancel.
 */
package app.filter;

import android.view.View;

import app.callback.BooleanCallback;
import app.chat.icons.ResourceUtils;
import app.filtermodel.FilterField;
import app.filtering.dialog.MultiSelectDialogBuilder;
import app.listeners.FilterValueListener;
import app.filtering.multiselect.AvailableValueFilter;
import app.filtering.multiselect.DashboardItem;
import app.filtering.value.FilterValue;
import app.filtering.value.ValueChoiceListener;

import com.zalravo.prototype.presentation.adapter.filter.MultiSelectGroupFilterAdapter;
import com.zalravo.prototype.presentation.adapter.lead.list.filter.FilterGenericViewHolder;
import com.zalravo.prototype.presentation.models.tags.TagModel;
import com.obviren.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class TagsFilterViewHolder extends FilterGenericViewHolder<AvailableValueFilter> implements FilterValueListener, ValueChoiceListener {
    public TagsFilterViewHolder(View view) {
        super(view);
    }

    @Override
    public void onFilterChanged(FilterField filterField) {
        itemView.setClickable(true);

        // Confirming saves the state and makes the selected available values the filter value.
        if (filterField != null) {
            filter.saveState();
            List<DashboardItem> chosen = new ArrayList<>();
            for (DashboardItem item : filter.getAvailableValue()) {
                if (item.isSelected()) chosen.add(item);
            }
            filter.setValue(chosen);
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

    public void bindValue(AvailableValueFilter obj, FilterValueListener listener) {
        super.bindFilter(obj, listener);
        if (obj != null && obj.getValue() != null && obj.getValue().size() > 0) {
            StringBuilder sb = new StringBuilder();
            List<DashboardItem> tmp = obj.getValue();

            // Header items (type -1) are subtracted. Example: 3 items, one of them a header, give
            // a count of 2 in the plural string.
            int selected = tmp.size();
            for (DashboardItem currentItem : tmp) {
                if (currentItem.getType() == -1) selected--;
            }
            sb.append(ResourceUtils.getQuantityString(R.plurals.tags, Integer.valueOf(selected), selected));
            setNoteText(sb);
        } else {
            setDefaultText();
        }
        itemView.setOnClickListener(view -> {
            // view is the row that was tapped. The callback restores clickability on an empty
            // response, and onFilterChanged restores it after the dialog.
            view.setClickable(false);
            notifyResult(obj, (List response) -> {
                List<DashboardItem> availableItems = new ArrayList<>();
                List<DashboardItem> selectedItems = new ArrayList<>();
                List<DashboardItem> leads = new ArrayList<>();
                List<DashboardItem> customers = new ArrayList<>();
                // A null or empty response skips the rebuild. It shows "no tags found" but leaves
                // the text colour as it was.
                if (response != null && !response.isEmpty()) {
                    List<TagModel> responses = (List<TagModel>) response;
                    boolean addToLeads = false;
                    boolean addToCustomers = false;
                    DashboardItem leadsGroup = null;
                    DashboardItem customersGroup = null;
                    // Group markers in the response start the leads or customers section
                    for (TagModel responseItem : responses) {
                        // A marker adds a type -1 header, and every later tag is attached to it
                        // until the other marker appears. Tags before any marker get no parent and
                        // appear only in availableItems.
                        if (responseItem.getId().equals("lead_tag_tags_group")) {
                            leadsGroup = new DashboardItem(-1, ResourceUtils.getString(R.string.capitalize_leads), "-3");
                            availableItems.add(leadsGroup);
                            addToLeads = true;
                            addToCustomers = false;
                        } else if (responseItem.getId().equals("customer_inbox_tags_group")) {
                            customersGroup = new DashboardItem(-1, ResourceUtils.getString(R.string.customers), "-4");
                            availableItems.add(customersGroup);
                            addToCustomers = true;
                            addToLeads = false;
                        } else {
                            DashboardItem tmp = new DashboardItem(0, responseItem.getName(), responseItem.getValue());
                            // Compared with the filter's value as it was before this rebuild. A
                            // tag value that appears twice there adds the same item to
                            // selectedItems twice.
                            for (DashboardItem selectedTag : filter.getValue() != null ? filter.getValue() : new ArrayList<DashboardItem>()) {
                                if (selectedTag.getValue().equals(responseItem.getValue())) {
                                    tmp.setSelected(true);
                                    selectedItems.add(tmp);
                                }
                            }
                            if (addToLeads) {
                                tmp.setParent(leadsGroup);
                                leads.add(tmp);
                            }
                            if (addToCustomers) {
                                tmp.setParent(customersGroup);
                                customers.add(tmp);
                            }
                            availableItems.add(tmp);
                        }
                    }
                    if (leadsGroup != null) {
                        leadsGroup.setChildren(leads);
                    }
                    if (customersGroup != null) {
                        customersGroup.setChildren(customers);
                    }
                    // Both lists are replaced by the new objects, so the selection state belongs
                    // to the rebuilt items from here on.
                    filter.setAvailableValue(availableItems);
                    filter.setValue(selectedItems);
                    MultiSelectDialogBuilder.Companion.newInstance().setAdapter(new MultiSelectGroupFilterAdapter(filter.getAvailableValue())).setFilter((FilterField) filter).setListener(this).setSearchable(true).show(((androidx.fragment.app.FragmentActivity) itemView.getContext()).getSupportFragmentManager(), "42");
                } else {
                    textValue.setText(ResourceUtils.getString(R.string.no_tags_found));
                    itemView.setClickable(true);
                }
            });
        });
    }

    public final void setNoteText(StringBuilder sb) {
        textValue.setTextColor(androidx.core.content.ContextCompat.getColor(itemView.getContext(), R.color.textNoteContactColor));
        textValue.setText(sb.toString());
    }

    public final void setDefaultText() {
        textValue.setTextColor(androidx.core.content.ContextCompat.getColor(itemView.getContext(), R.color.textColorPrimary));
        textValue.setText(ResourceUtils.getString(R.string.ignore));
    }

    @Override
    public void onValueChosen(FilterValue value) {
        // Each call flips the item's selection, so choosing it twice leaves it as before.
        value.setSelected(!value.isSelected());
    }

    @Override
    public void onDismiss() {

    }
}
