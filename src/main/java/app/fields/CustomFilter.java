package app.fields;

import app.filtermodel.Filter;
import app.filtermodel.FilterField;

import java.util.Map;

/**
 * The user's own filter of a list, whose fields the filter panel edits (the presets are the others).
 */
public class CustomFilter extends Filter {

    public CustomFilter(String name, Map<String, FilterField> filterFieldsMap) {
        super(name, filterFieldsMap);
    }
}
