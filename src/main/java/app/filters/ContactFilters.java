package app.filters;

import app.chat.icons.ResourceUtils;
import app.fields.CustomFilter;
import app.settings.FilterSettings;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The contacts list's filters; fields: period, date created, managers, custom field values.
 */
public class ContactFilters extends FiltersContainer {

    public ContactFilters() {
        super(java.util.Collections.emptyList(), new CustomFilter("", new LinkedHashMap<>()));
    }

    private int entityType;
    private boolean showTagPreset = true;

    /** The entity type the filters are for: a contacts list source's type (contacts 1, companies 3). */
    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public boolean isShowTagPreset() {
        return showTagPreset;
    }

    public void setShowTagPreset(boolean showTagPreset) {
        this.showTagPreset = showTagPreset;
    }

    public void setupFields(FilterSettings settings) {
        List<String> names = ResourceUtils.getFilterFieldNames();
        addField(settings.periodField());
        addField(settings.dateField(names.get(1), "filter[date]"));
        addUsersField(settings.usersField(names.get(2), "filter[main_user]"));
        addField(settings.customValuesField());
    }
}
