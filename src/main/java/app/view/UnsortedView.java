package app.view;

import app.card.view.CardView;

import com.zalravo.prototype.presentation.models.lead.BaseLeadModel;
import com.zalravo.prototype.presentation.models.lead.FullLeadModel;
import com.zalravo.prototype.presentation.modules.unsorted.model.UnsortedViewModel;

/**
 * The view of an unsorted lead's card: the lead can be accepted (it then opens as a lead) or
 * declined (the card closes).
 */
public interface UnsortedView extends CardView<UnsortedViewModel, FullLeadModel> {

    void onPageChanged(int position);

    void initToolbarActions();

    void onContentReset();

    /**
     * The unsorted lead could not be loaded.
     */
    void showErrorMessage(Throwable error);

    /**
     * The user has no right to the unsorted lead.
     */
    void showUnsortedDenied();

    void onDeclined();

    /**
     * The lead was accepted: its card opens in place of this one.
     */
    void openLeadDetails(BaseLeadModel model);
}
