/*
 * Row holder for a toggle filter. A confirmed change saves the state and sets the values as the
 * filter value. A cancelled one restores the saved state. In both cases the listener is told.
 * Unlike the other holders, this one does not change the row's clickability, and notifyResult is
 * forwarded only when a listener is set.
 */
package app.filter;

import android.view.View;

import app.callback.BooleanCallback;
import app.filtermodel.FilterField;
import app.listeners.FilterValueListener;
import app.filtering.multiselect.ToggleFilter;

import com.zalravo.prototype.presentation.adapter.lead.list.filter.FilterGenericViewHolder;

public class ToggleFilterViewHolder extends FilterGenericViewHolder<ToggleFilter> implements FilterValueListener {

    public ToggleFilterViewHolder(View v) {
        super(v);
    }

    @Override
    public void onFilterChanged(FilterField filterField) {
        if (filterField != null) {
            filter.saveState();
            filter.setValue(filter.getValues());
            listener.onFilterChanged((FilterField) filter);
        } else {
            filter.restoreState();
            listener.onFilterChanged((FilterField) filter);
        }
    }

    @Override
    public <T> void notifyResult(FilterField filterField, BooleanCallback<T> booleanCallback) {
        if (listener != null) {
            listener.notifyResult(filterField, booleanCallback);
        }
    }
}
