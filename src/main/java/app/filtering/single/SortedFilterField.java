package app.filtering.single;

import app.filtermodel.FilterField;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter field whose value is one of its sort options; the chosen option is the one marked
 * selected.
 */
public class SortedFilterField extends FilterField<SortedFilterValue> {

    public List<SortedFilterValue> values = new ArrayList<>();

    public SortedFilterField(String name, String urlCode) {
        super(name, urlCode);
    }

    public List<SortedFilterValue> getValues() {
        return values;
    }

    @Override
    public void setValue(SortedFilterValue value) {
        for (SortedFilterValue option : values) {
            option.setSelected(option == value);
        }
        super.setValue(value);
    }

    @Override
    public void restoreState() {
        setValue(savedValue);
    }
}
