package app.filtering.date;

import app.filtermodel.FilterField;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A period field: the periods it offers, the one chosen, and the url codes it sends them under (the
 * period's key name, and for a picked range its bounds in seconds).
 */
public class ModelUpdate extends FilterField<FilterValueItem> {

    public List<FilterValueItem> availableValues;
    public String dateUrlCodeFrom;
    public String dateUrlCodeTo;

    public ModelUpdate(List<FilterValueItem> availableValues, String name, String urlCode,
                       String dateUrlCodeFrom, String dateUrlCodeTo) {
        super(name, urlCode);
        this.availableValues = new ArrayList<>(availableValues);
        this.dateUrlCodeFrom = dateUrlCodeFrom;
        this.dateUrlCodeTo = dateUrlCodeTo;
    }

    public List<FilterValueItem> getAvailableValues() {
        return availableValues;
    }

    public String getDateUrlCodeFrom() {
        return dateUrlCodeFrom;
    }

    public String getDateUrlCodeTo() {
        return dateUrlCodeTo;
    }

    /** The chosen period becomes the only ticked one. */
    @Override
    public void setValue(FilterValueItem value) {
        for (FilterValueItem item : availableValues) {
            item.setSelected(item == value);
        }
        super.setValue(value);
    }

    /** The chosen period's key name; empty when none is chosen. */
    @Override
    public String getAsString() {
        if (value == null || value.getValue() == null || value.getValue().getName() == null) {
            return "";
        }
        return value.getValue().getName();
    }

    @Override
    public Map<String, String> getMap() {
        Map<String, String> map = new LinkedHashMap<>(super.getMap());
        if (value instanceof DateFilterValue) {
            if (value.getValue().getFrom() != null) {
                map.put(dateUrlCodeFrom, value.getValue().getFrom());
            }
            if (value.getValue().getTo() != null) {
                map.put(dateUrlCodeTo, value.getValue().getTo());
            }
        }
        return map;
    }

    @Override
    public void restoreState() {
        setValue(savedValue);
    }
}
