package contact.card.presenter;

import app.card.view.CardView;

import com.zalravo.prototype.presentation.models.contact.FullContactModel;
import com.zalravo.prototype.presentation.modules.contact.card.ContactCardActivityModel;

/**
 * View contract for the card; it only fixes the CardView model types to the contact ones.
 */
public interface ContactCardView extends CardView<ContactCardActivityModel, FullContactModel> {

    /**
     * The card's tab at the position was opened; a card without tab pages ignores it.
     */
    default void onNavigateTo(int position) {
    }
}
