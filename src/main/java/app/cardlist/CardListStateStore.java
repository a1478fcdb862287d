package app.cardlist;

import app.leads.LeadListViewState;
import app.presenter.BasePresenter;
import app.viewstate.ViewStateStorage;

import com.zalravo.prototype.presentation.models.lead.LeadListModelWithFilters;

/**
 * The view state of a card's lead list, kept in the storage; it only forwards the storage.
 */
public class CardListStateStore extends BasePresenter<LeadListModelWithFilters, LeadListViewState> {

    public CardListStateStore(ViewStateStorage storage) {
        super(storage);
    }
}
