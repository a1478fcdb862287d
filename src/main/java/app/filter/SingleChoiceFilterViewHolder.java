/*
 * Row holder for a single-choice filter: a chosen value becomes the filter's value and is reported
 * to the listener. Dismissal does nothing.
 */
package app.filter;

import android.view.View;

import app.filtermodel.FilterField;
import app.filtering.single.SortedFilterValue;
import app.filtering.single.SortedFilterField;
import app.filtering.value.FilterValue;
import app.filtering.value.ValueChoiceListener;

import com.zalravo.prototype.presentation.adapter.lead.list.filter.FilterGenericViewHolder;

public class SingleChoiceFilterViewHolder extends FilterGenericViewHolder<SortedFilterField> implements ValueChoiceListener {

    public SingleChoiceFilterViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onValueChosen(FilterValue value) {
        // The value must be a SortedFilterValue. Any other FilterValue fails the cast here.
        filter.setValue((SortedFilterValue) value);
        listener.onFilterChanged((FilterField) filter);
    }

    @Override
    public void onDismiss() {

    }
}
