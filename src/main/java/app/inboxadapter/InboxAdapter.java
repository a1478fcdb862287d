package app.inboxadapter;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;

import com.zalravo.prototype.presentation.core.adapter.viewmodel.AbstractFlexibleItemViewModel;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * The inbox list's adapter over the items it starts with; onTalksClick opens the talks.
 */
public class InboxAdapter extends eu.davidea.flexibleadapter.FlexibleAdapter<AbstractFlexibleItemViewModel<RecyclerView.ViewHolder>> {

    public final Function0<Unit> onTalksClick;

    public InboxAdapter(eu.davidea.flexibleadapter.FlexibleAdapter<AbstractFlexibleItemViewModel<RecyclerView.ViewHolder>> items, Function0<Unit> onTalksClick) {
        super(items.getCurrentItems());
        this.onTalksClick = onTalksClick;
    }

    /** Redraws the item. */
    public void Q(AbstractFlexibleItemViewModel item) {
        updateItem(item);
    }

    /** Replaces all items. */
    public void O(List items) {
        updateDataSet(items);
    }

    /** Replaces all items, animating the change. */
    public void R(List items) {
        updateDataSet(items, true);
    }

    /** A page was loaded with these items (none: no more pages). */
    public void K(List items) {
        onLoadMoreComplete(items);
    }

    public void J(int position, List items) {
        addItems(position, items);
    }

    public void P(int position, AbstractFlexibleItemViewModel item, Object payload) {
        addItem(position, item);
    }

    public void L(int from, int to) {
        AbstractFlexibleItemViewModel<RecyclerView.ViewHolder> item = getItem(from);
        removeItem(from);
        addItem(to, item);
    }

    public void M(AbstractFlexibleItemViewModel progressItem) {
        setEndlessProgressItem(progressItem);
    }

    public void N(eu.davidea.flexibleadapter.FlexibleAdapter.EndlessScrollListener listener, AbstractFlexibleItemViewModel progressItem) {
        setEndlessScrollListener(listener, progressItem);
    }
}
