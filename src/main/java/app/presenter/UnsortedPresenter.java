package app.presenter;

import app.card.presenter.CardActivityContract;
import app.unsorted.UnsortedRouter;
import app.view.UnsortedView;

import com.zalravo.prototype.presentation.models.lead.FullLeadModel;
import com.zalravo.prototype.presentation.modules.card.model.CardModel;
import com.zalravo.prototype.presentation.modules.unsorted.model.UnsortedViewModel;

/**
 * The presenter of an unsorted lead's card: on top of a card it accepts or declines the lead.
 */
public interface UnsortedPresenter extends CardActivityContract<UnsortedRouter, UnsortedViewModel, UnsortedView,
        FullLeadModel, CardModel<FullLeadModel>> {

    void acceptLead();

    void declineLead();
}
