package app.listeners;

import app.callback.BooleanCallback;
import app.filtermodel.FilterField;

/**
 * Told by a filter row when its field changed (null when the dialog was cancelled), and asked by
 * rows whose values are loaded on opening (tags, segments) to load them into the callback.
 */
public interface FilterValueListener {

    void onFilterChanged(FilterField filterField);

    <T> void notifyResult(FilterField filterField, BooleanCallback<T> callback);
}
