/*
 * Holds the events list's six filter fields and refills the option rows of the event types field
 * and the two value fields. applySettings must run first, because setMessageTypes and
 * setValueOptions reach fields by index and do nothing while the list is too short. Each load
 * method asks FilterSettings for rows built from one source (account users, statuses, enums or
 * customers) and passes them to setValueOptions, so the last one called decides what the value
 * fields offer.
 */
package app.companies;

import app.chat.icons.ResourceUtils;
import app.customers.CustomersFilterModel;
import app.entity.AccountEntity;
import app.fields.CustomFilter;
import app.filtering.multiselect.DashboardItem;
import app.filters.FiltersContainer;
import app.multiselect.Filter;
import app.settings.FilterSettings;

import com.obviren.mobile.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The events list's filters; fields: date, managers, entity types, event types, then the value
 * before and the value after, which offer the values of the one event type chosen.
 */
public class CompanyFilters extends FiltersContainer {

    /**
     * Indices into getFilterFields(), following the order applySettings adds the fields: date 0,
     * users 1, entity types 2, event types 3, value before 4, value after 5.
     */
    public static final int EVENT_TYPES = 3;
    public static final int VALUE_BEFORE = 4;
    public static final int VALUE_AFTER = 5;

    public CompanyFilters() {
        super(java.util.Collections.emptyList(), new CustomFilter("", new LinkedHashMap<>()));
    }

    public void setUserId(String userId) {
        setCurrentUserId(userId);
    }

    public void applySettings(FilterSettings settings) {
        // The date and users captions come from the shared filter field names (entries 1 and 2);
        // the second argument is each field's request key.
        addField(settings.dateField(ResourceUtils.getFilterFieldNames().get(1), "filter[date]"));
        addUsersField(settings.usersField(ResourceUtils.getFilterFieldNames().get(2), "filter[users]"));
        addField(settings.entityTypesField());
        addField(settings.eventTypesField());
        addField(settings.valuesField(ResourceUtils.getString(R.string.filter_value_before), "filter[value_before]"));
        addField(settings.valuesField(ResourceUtils.getString(R.string.filter_value_after), "filter[value_after]"));
    }

    public void loadAccountValues(FilterSettings settings, AccountEntity account) {
        setValueOptions(settings.userValues(account));
    }

    public void loadStatusValues(FilterSettings settings, AccountEntity account) {
        setValueOptions(settings.statusValues(account));
    }

    public void loadEnumValues(FilterSettings settings, java.util.Map<String, String> enums) {
        setValueOptions(settings.enumValues(enums));
    }

    public void loadCustomerValues(FilterSettings settings, CustomersFilterModel model) {
        setValueOptions(settings.customerValues(model));
    }

    /**
     * An empty list leaves both value fields with no rows and no text.
     */
    public void clearValueOptions() {
        setValueOptions(new ArrayList<>());
    }

    /** The event types field offers the account's message types (keyed by type key), none ticked. */
    public void setMessageTypes(java.util.Map<String, app.events.model.EventType> types) {
        // With three fields or fewer there is no event types field yet, so nothing changes.
        if (getFilterFields().size() <= EVENT_TYPES) {
            return;
        }
        app.filtering.multiselect.MultiSelectFilter field = (app.filtering.multiselect.MultiSelectFilter) getFilterFields().get(EVENT_TYPES);
        // The field's first row is taken as the group, and its old children are dropped and
        // rebuilt. The new rows are the group followed by one child per type, in map order; for
        // example, two types give three rows.
        DashboardItem group = field.getValues().get(0);
        List<DashboardItem> rows = new ArrayList<>();
        rows.add(group);
        group.getChildren().clear();
        for (java.util.Map.Entry<String, app.events.model.EventType> type : types.entrySet()) {
            DashboardItem item = new DashboardItem(type.getValue().getTypeId(), type.getValue().getName(), type.getKey());
            item.setCode(type.getValue().getCode());
            item.setParent(group);
            group.getChildren().add(item);
            rows.add(item);
        }
        field.setValues(rows);
    }

    /** Both value fields offer the values (each its own rows), none ticked, no text. */
    public void setValueOptions(List<DashboardItem> values) {
        List<app.filtermodel.FilterField<?>> fields = getFilterFields();
        for (int index = VALUE_BEFORE; index <= VALUE_AFTER && index < fields.size(); index++) {
            // Each field gets fresh copies that hold only type, name and value, so ticking a row
            // in one field never ticks it in the other; three values make three rows in each
            // field.
            Filter field = (Filter) fields.get(index);
            List<DashboardItem> rows = new ArrayList<>();
            for (DashboardItem value : values) {
                rows.add(new DashboardItem(value.getType(), value.getName(), value.getValue()));
            }
            field.setTextValue(null);
            field.setValues(rows);
        }
    }
}
