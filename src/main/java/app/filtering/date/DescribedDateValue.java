package app.filtering.date;

import com.zalravo.prototype.presentation.models.lead.DateModel;

/**
 * A period shown with a description beside its name (e.g. the picked dates of a custom range).
 */
public class DescribedDateValue extends DateFilterValue {

    public String description;

    public DescribedDateValue(String name, DateModel value, String description) {
        super(name, value);
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
