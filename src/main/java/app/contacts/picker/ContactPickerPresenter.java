/*
 * Runs a contact picker screen. loadContacts builds the list model from feed contacts and the
 * router's reply model, flags the involved users, subscribes to online-status changes and hands
 * the model to the view. search, enterInvolveMode and exitInvolveMode then change that same shared
 * viewModel and choose between the full and the filtered list. Header and contact selection and
 * going back are passed to the router. setRouter must be called before loadContacts, because
 * getReplyModel reads router and fails while it is null.
 */
package app.contacts.picker;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.account.AccountEntityRepository;
import app.mvp.BasePresenter;
import app.feed.FeedContacts;
import app.pickerdata.ChatInteractor;
import app.pickeritem.ContactItem;
import app.pickermodel.ContactPickerModel;
import app.pickerview.ContactPickerListView;
import chat.reply.NoteRequest;
import app.network.rx.RxTransformers;

import com.zalravo.prototype.data.mappers.integrations.IntegrationsMapper;
import com.zalravo.prototype.data.repository.notification.UserOnlineStatusRepository;
import com.zalravo.prototype.presentation.modules.leads.feed.submodules.reply.view.model.ReplyToContactViewModel;
import com.zalravo.prototype.presentation.modules.pickers.core.model.ContactListViewModel;
import com.zalravo.prototype.presentation.modules.pickers.core.model.ContactPickerHeaderFlexibleItem;
import com.zalravo.prototype.presentation.modules.pickers.core.model.ContactPickerItemViewModel;

import java.util.ArrayList;
import java.util.List;

public class ContactPickerPresenter extends BasePresenter<ContactPickerModel, ContactListViewModel, ContactPickerListView> implements ContactPickerView {

    /**
     * Builds the ContactListViewModel that loadContacts stores in the inherited viewModel field.
     */
    public ChatInteractor contactsInteractor;
    /**
     * Not set by the constructor, only by setRouter. getReplyModel, goBack, selectContact and
     * selectHeader all dereference it, so it must be set first.
     */
    public NoteRequest router;
    public UserOnlineStatusRepository onlineStatusRepository;
    public IntegrationsMapper integrationsMapper;

    public ContactPickerPresenter(ChatInteractor contactsInteractor, UserOnlineStatusRepository onlineStatusRepository, IntegrationsMapper integrationsMapper) {
        // The base presenter gets a new, empty ContactPickerModel for each presenter.
        super(new ContactPickerModel());
        this.contactsInteractor = contactsInteractor;
        this.onlineStatusRepository = onlineStatusRepository;
        this.integrationsMapper = integrationsMapper;
    }

    @Override
    public ContactListViewModel createViewModel(Bundle bundle) {
        return null;
    }

    @Override
    public boolean onSaveInstanceState(Bundle bundle) {
        return true;
    }

    @Override
    public void loadContacts(FeedContacts feedContacts) {
        // This replaces any earlier viewModel. The online-status callback reads the field when it
        // runs, so it always works on the latest model.
        viewModel = contactsInteractor.buildViewModel(feedContacts, getReplyModel());
        // Integration data is mapped onto the involved users before they are flagged below.
        integrationsMapper.mapIntegrationToModel(viewModel.getInvolveUsers());
        List<ContactItem> involvedUsers = viewModel.getInvolveUsers();
        // The involve state is turned on only if at least one involved user exists. With an empty
        // list the flag keeps whatever value the interactor gave it.
        if (involvedUsers.size() > 0) {
            viewModel.setStateInvolve(true);
            for (ContactItem item : involvedUsers) {
                item.setInvolved(true);
            }
        }
        // Each emission is a map of accounts by contact id. The subscription goes into the
        // presenter's shared subscriptions.
        subscriptions.add(onlineStatusRepository.observeUsersOnlineState()
                .compose(RxTransformers.applySchedulers())
                .map(usersMapById -> {
                    // Collect the contacts whose online state has changed
                    List<ContactItem> updatedUsers = new ArrayList<>();

                    // Emissions can arrive while the model or its contact list is null, so a
                    // missing list yields an empty result.
                    if (viewModel != null && viewModel.getContacts() != null) {
                        for (ContactItem contactItem : viewModel.getContacts()) {
                            AccountEntityRepository accountEntity = usersMapById.get(contactItem.getId());
                            // XOR is true only when the two flags differ. For example, item
                            // offline and account online gives true, so the item is updated and
                            // reported; equal flags give false. Contacts with no entry in the map
                            // are skipped.
                            if (accountEntity != null && contactItem.isOnline() ^ accountEntity.isOnline()) {
                                contactItem.setOnline(accountEntity.isOnline());
                                updatedUsers.add(contactItem);
                            }
                        }
                    }

                    return updatedUsers;

                })
                .filter(updatedUsers -> !updatedUsers.isEmpty())
                .subscribe(updatedUsers -> {
                    // The view gets only the contacts whose flag changed, and the filter above
                    // means never an empty list.
                    view.updateContacts(updatedUsers);
                }, throwable -> {
                    // By Rx rules, an error ends this subscription, so no further status updates
                    // arrive after it is logged.
                    Log.e("ContactPickerPresenter", "Online status updates failed", throwable);
                }));

        // The view gets the model only after the status subscription is in place.
        view.setData(viewModel);
        view.showContent();
    }

    @Override
    public void enterInvolveMode() {
        ContactListViewModel contactListViewModel = viewModel;
        List<ContactItem> involvedUsers = contactListViewModel.getInvolveUsers();
        // Entering involve mode sets both per-item flags, involved and stateInvolved, then the
        // model-wide flag.
        for (ContactItem item : involvedUsers) {
            item.setInvolved(true);
            item.setStateInvolved(true);
        }
        viewModel.setStateInvolve(true);
        if (this.view != null) {
            this.view.show();
        }
    }

    @Override
    public void exitInvolveMode() {
        ContactListViewModel contactListViewModel = viewModel;
        List<ContactItem> involvedUsers = contactListViewModel.getInvolveUsers();
        for (ContactItem item : involvedUsers) {
            item.setInvolved(false);
            item.setStateInvolved(false);
        }
        viewModel.setStateInvolve(false);
        if (this.view != null) {
            // Leaving involve mode keeps an active search. An empty or null query shows the full
            // list; otherwise the filtered list is shown.
            if (TextUtils.isEmpty(viewModel.getQuery())) {
                this.view.show();
            } else {
                this.view.showFilteredContacts();
            }
        }
    }

    @Override
    public void selectHeader(ContactPickerHeaderFlexibleItem header) {
        router.onHeaderSelected(header);
    }

    @Override
    public void setRouter(NoteRequest contactsView) {
        this.router = contactsView;
    }

    @Override
    public void search(String query) {
        // The query is stored before branching, so exitInvolveMode later sees the current search
        // text.
        viewModel.setQuery(query);
        if (!TextUtils.isEmpty(query)) {
            filterContacts(viewModel.getQuery(), viewModel.getContacts());
        } else {
            // An empty query restores each involved user's flag from the model's involve state.
            // This undoes the clearing done in filterContacts.
            List<ContactItem> involvedUsers = viewModel.getInvolveUsers();
            for (ContactItem item : involvedUsers) {
                item.setInvolved(viewModel.isStateInvolve());
            }
            if (this.view != null) {
                this.view.show();
            }
        }
    }

    /**
     * Each contact is tested against the lower-cased query. The query must be non-null; search
     * passes only non-empty ones.
     */
    public final void filterContacts(String query, List<ContactItem> allContacts) {
        List<ContactItem> filteredContacts = new ArrayList<>();
        for (ContactItem item : allContacts) {
            if (item.filterItem(query.toLowerCase())) {
                filteredContacts.add(item);
            }
            // Every contact, matched or not, loses its involved flag while a search is active.
            item.setInvolved(false);
        }
        // The new filtered list replaces the previous one in the model.
        viewModel.setFiltered(filteredContacts);
        if (view != null) {
            view.showFilteredContacts();
        }
    }

    @Override
    public void goBack() {
        router.close();
    }

    @Override
    public void selectContact(ContactPickerItemViewModel item) {
        router.onContactSelected(item);
    }

    /**
     * This reads router, so it only works after setRouter has been called.
     */
    public ReplyToContactViewModel getReplyModel() {
        return router.getReplyToContactModel();
    }
}
