package app.filtering.date;

import app.filtering.value.FilterValue;

import com.zalravo.prototype.presentation.models.lead.DateModel;

/**
 * One period a date filter offers (today, this week ...): its shown name and the period.
 */
public class FilterValueItem extends FilterValue<DateModel> {

    public FilterValueItem(String name, DateModel value) {
        super(name, value);
    }

    /** The period's key name (e.g. "day", "custom"). */
    public String getKey() {
        return value == null ? null : value.getName();
    }
}
