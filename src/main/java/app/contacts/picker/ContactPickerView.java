/*
 * Contract for a contact picker presenter: load contacts from feed data, search, switch involve
 * mode on and off, and forward back, contact and header actions to a router.
 */
package app.contacts.picker;

import app.mvp.BaseContract;
import app.feed.FeedContacts;
import app.pickermodel.ContactPickerModel;
import app.pickerview.ContactPickerListView;
import chat.reply.NoteRequest;

import com.zalravo.prototype.presentation.modules.pickers.core.model.ContactPickerHeaderFlexibleItem;
import com.zalravo.prototype.presentation.modules.pickers.core.model.ContactPickerItemViewModel;

public interface ContactPickerView extends BaseContract<ContactPickerModel, ContactPickerListView> {
    void exitInvolveMode();

    void loadContacts(FeedContacts feedContacts);

    void search(String query);

    void goBack();

    void selectContact(ContactPickerItemViewModel item);

    void selectHeader(ContactPickerHeaderFlexibleItem header);

    /**
     * ContactPickerPresenter reads this router while loading, so callers set it before
     * loadContacts.
     */
    void setRouter(NoteRequest router);

    void enterInvolveMode();
}
