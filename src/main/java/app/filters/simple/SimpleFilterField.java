package app.filters.simple;

import app.filtermodel.FilterField;

/**
 * A field with one fixed text value, e.g. the selected segment sent as "filter[segments]".
 */
public class SimpleFilterField extends FilterField<String> {

    public SimpleFilterField(String name, String urlCode, String value) {
        super(name, urlCode);
        setValue(value);
    }
}
