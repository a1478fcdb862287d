// Stands for a FlexibleAdapter subclass of the library (minified name; the app calls its constructor, updateDataSet and clear).
package caltarex.q9;

import java.util.List;

public class a<T extends eu.davidea.flexibleadapter.items.IFlexible> extends eu.davidea.flexibleadapter.FlexibleAdapter<T> {
    public a(List<T> items) {
        super(items);
    }
}
