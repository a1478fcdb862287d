package app.adapters;

import caltarex.ud0.b;
import caltarex.xd0.e;

import java.util.List;

/**
 * Adds only a public constructor. All list behavior comes from the superclass.
 */
public class TypedListAdapter<T extends e> extends b<T> {
    public TypedListAdapter(List<T> items) {
        super(items);
    }
}
