package app.filtering.date;

import com.zalravo.prototype.presentation.models.lead.DateModel;

/**
 * The period whose bounds the user picks (the "select date range" row); its bounds are sent with it.
 */
public class DateFilterValue extends FilterValueItem {

    public DateFilterValue(String name, DateModel value) {
        super(name, value);
    }
}
