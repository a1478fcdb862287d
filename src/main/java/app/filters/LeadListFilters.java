/*
 * Adds the leads list's filter fields, built by FilterSettings, to the container;
 * setupCustomFields adds its field in a separate call from setupFields. The container starts with
 * no presets and an empty custom filter.
 */
package app.filters;

import app.chat.icons.ResourceUtils;
import app.fields.CustomFilter;
import app.settings.FilterSettings;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The leads list's filters; fields: period, date created, managers, statuses, then custom field
 * values.
 */
public class LeadListFilters extends FiltersContainer {

    public LeadListFilters() {
        super(java.util.Collections.emptyList(), new CustomFilter("", new LinkedHashMap<>()));
    }

    public void setupFields(FilterSettings settings) {
        // Index 1 names the date field and index 2 the users field, so this list needs at least
        // three entries.
        List<String> names = ResourceUtils.getFilterFieldNames();
        addField(settings.periodField());
        addField(settings.dateField(names.get(1), "filter[date]"));
        addUsersField(settings.usersField(names.get(2), "filter[main_user]"));
        addField(settings.statusesField());
    }

    public void setupCustomFields(FilterSettings settings) {
        addField(settings.customValuesField());
    }
}
