/*
 * Ties the base presenter to the contact card's activity model and view types, handing the
 * view-state storage straight to the base constructor.
 */
package contact.card.presenter;

import app.presenter.BasePresenter;
import app.viewstate.ViewStateStorage;

import com.zalravo.prototype.presentation.modules.contact.card.ContactCardActivityModel;

public class ContactCardPresenter extends BasePresenter<ContactCardActivityModel, ContactCardView> {
    public ContactCardPresenter(ViewStateStorage storage) {
        super(storage);
    }
}
