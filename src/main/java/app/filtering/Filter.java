package app.filtering;

import app.filtermodel.FilterField;

/**
 * A filter field the user types a value into: any text, or digits only (a number field). Cancelling
 * drops the typed value, so the field narrows nothing.
 */
public class Filter extends FilterField<String> {

    public boolean onlyDigits;

    public Filter(String name, String urlCode, boolean onlyDigits) {
        super(name, urlCode);
        this.onlyDigits = onlyDigits;
    }

    public boolean isOnlyDigits() {
        return onlyDigits;
    }

    public void cancel() {
        setValue(null);
    }
}
