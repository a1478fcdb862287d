package contact.card.presenter;

import java.util.List;

import app.card.view.CardView;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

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

    /**
     * The rows of the card's linked contacts and companies.
     */
    default void setContactItems(List<AbstractFlexibleItem<?>> items) {
        updateContactsList(items);
    }

    /**
     * The card a link opened has been asked for.
     */
    default void onDeepLinkOpened() {
    }

    /**
     * The card's tab page is made ready before the tabs are refreshed; a card without tab pages
     * needs nothing.
     */
    default void prepareTab() {
    }

    default void refreshTabs() {
    }
}
