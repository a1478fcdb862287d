/*
 * Presents a pageable, filterable list of contacts and companies. Depending on state restored from
 * the bundle, it links the tapped item to a company, contact, lead, customer or pending note, or
 * hands it back to the view. restoreState writes the attach flag, target entity type and ids into
 * the shared data model that linkContact and every save method read later, so it has to run before
 * a link is made. getData clears the model cache and folds any pending search from the search
 * transfer into the filters before the base class loads. Each fetch method attaches
 * modelCache::cache to its repository stream, and each save sends one request, posts a
 * ContactLinkEvent and dismisses the view.
 */
package app.contacts.link;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.account.AccountRepository;
import app.api.ContactsWrapperApi;
import app.cache.ContactsRepository;
import app.callback.BooleanCallback;
import app.filters.ContactFilters;
import app.contactlist.ContactListView;
import app.customers.CustomerLink;
import app.customers.CustomerLinksRequest;
import app.customers.CustomersRepository;
import app.dashboard.filters.FilterDashboardController;
import app.dashboard.filters.SearchTransfer;
import app.errors.ApiErrorException;
import app.errors.ApiException;
import app.errors.EmptyResultException;
import app.events.ContactLinkEvent;
import app.filtermodel.Filter;
import caltarex.filters.FilterItemsBuilder;
import app.cardlist.ListItemsUpdateInteractor;
import app.lead.model.LeadsQuery;
import app.list.presentation.BasePresenter;
import app.list.presentation.ListPresenter;
import app.tagmapping.TagMapper;
import app.navigation.BaseRouter;
import app.navigation.FragmentNavigator;
import app.network.rx.RxTransformers;
import app.repository.FileUploader;
import app.repository.QueryParams;
import app.router.ContactRouter;
import app.tags.TagsInteractor;
import app.tags.TagEntity;
import app.view.BaseView;
import app.wrapper.ContactsWrapper;

import com.zalravo.prototype.data.pojo.restresponse.contact.ContactPojo;
import com.zalravo.prototype.data.repository.account.AccountChangedHandler;
import com.zalravo.prototype.data.util.ModelTransferRepository;
import com.zalravo.prototype.data.util.request.ContactRequestUtils;
import com.zalravo.prototype.domain.exceptions.NoMoreContentException;
import com.zalravo.prototype.presentation.models.contact.CompanyModel;
import com.zalravo.prototype.presentation.models.contact.ContactModel;
import com.zalravo.prototype.presentation.models.contact.ContactModelWithFilters;
import com.zalravo.prototype.presentation.models.note.NoteModel;
import com.zalravo.prototype.presentation.models.tags.TagModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The generic arguments fix the list item to ContactModel, the filter container to ContactFilters
 * and the screen state to ContactModelWithFilters. Implementing ContactLinkView lets the view call
 * openContact, linkContact and openNote on it.
 */
public class ContactListPresenter extends ListPresenter<ContactModel, ContactFilters, ContactModelWithFilters, ContactListView,
        BaseRouter> implements ContactLinkView {

    /**
     * Holds the subscription made in onCreate. onDestroy unsubscribes it and puts a fresh
     * container in its place, because an unsubscribed CompositeSubscription would unsubscribe
     * anything added to it later at once.
     */
    public rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    /**
     * Source of contact pages, filtered results and full lists; reloadIfVisible also resets it.
     */
    public QueryParams contactsRepository;
    public ContactRouter contactRouter;
    public AccountRepository accountRepository;
    /**
     * Cleared on each getData and given the results of every fetch method, so it is rebuilt for
     * each load that getData starts.
     */
    public ContactsRepository modelCache;
    /**
     * Sends the company or contact updates that saveContactInLead builds.
     */
    public final FileUploader leadsRepository;
    public ContactRequestUtils requestUtils;
    public ModelTransferRepository modelTransferRepository;
    public CustomersRepository customersRepository;
    /**
     * Note restored through the model transfer repository. While it is non-null, linkContact
     * writes the chosen item into it instead of saving any link.
     */
    public NoteModel pendingNote;
    /**
     * Carries a number or text search from elsewhere. applyPendingSearch prefers the number and
     * clears the transfer once the search is applied.
     */
    public SearchTransfer searchTransfer;
    public ContactsWrapperApi contactsWrapperApi;

    /**
     * Handles to the update and search-change streams wired in the constructor; onDestroy
     * unsubscribes them and sets them to null.
     */
    public caltarex.zi0.m modelSubscription;
    public caltarex.zi0.m filterSubscription;

    public ContactListPresenter(QueryParams contactsRepository, ContactRouter contactRouter, AccountRepository accountRepository, ContactsRepository modelCache,
                                TagsInteractor tagRepository, TagMapper tagMapper,
                                AccountChangedHandler accountChangedHandler,
                                FilterDashboardController listStore,
                                ModelTransferRepository modelTransferRepository,
                                FileUploader leadsRepository,
                                ContactRequestUtils requestUtils,
                                CustomersRepository customersRepository,
                                ListItemsUpdateInteractor listItemsUpdateInteractor,
                                FilterItemsBuilder filterItemsBuilder,
                                SearchTransfer searchTransfer,
                                FragmentNavigator fragmentNavigator, ContactsWrapperApi contactsWrapperApi) {
        // The base constructor gets the tag, filter and navigation collaborators. Some fields
        // assigned below are inherited ones that super also receives.
        super(tagRepository, tagMapper, listStore, filterItemsBuilder, accountChangedHandler, fragmentNavigator);
        this.contactsRepository = contactsRepository;
        this.contactRouter = contactRouter;
        this.accountRepository = accountRepository;
        this.modelCache = modelCache;
        // These three are inherited fields, assigned again here after super.
        this.tagRepository = tagRepository;
        this.tagMapper = tagMapper;
        this.listStore = listStore;
        this.modelTransferRepository = modelTransferRepository;
        this.leadsRepository = leadsRepository;
        this.requestUtils = requestUtils;
        this.customersRepository = customersRepository;
        this.searchTransfer = searchTransfer;
        this.contactsWrapperApi = contactsWrapperApi;

        // Item updates from the interactor lead to refresh(), guarded by a view != null test, and
        // failures are routed to onError.
        modelSubscription = listItemsUpdateInteractor.observeUpdates()
                .H(model -> view != null)
                .z0(model -> refresh(), this::onError);

        filterSubscription = searchTransfer.changes()
                .z0(event -> {
                    // Reloads only when a text or number is pending, and getData then applies it
                    // through applyPendingSearch.
                    if (searchTransfer.getText() != null || searchTransfer.getNumber() != null) {
                        Log.d("ContactList", "text = " + searchTransfer.getText() + ", ");
                        getData();
                    }
                }, this::onError);
    }

    // Applies a search handed over through the search transfer, if there is one.
    public final void applyPendingSearch() {
        String text;
        int type;
        // A number takes precedence over text: if both are set, filter type 3 is used with the
        // number.
        if (searchTransfer.getNumber() != null) {
            type = 3;
            text = searchTransfer.getNumber();
        } else if (searchTransfer.getText() != null) {
            type = 1;
            text = searchTransfer.getText();
        } else {
            // -1 marks that no search is pending, which leaves filters and query untouched.
            text = "";
            type = -1;
        }
        // An empty text or number is ignored as well, and then the transfer is not cleared.
        if (type != -1 && !text.isEmpty()) {
            ContactFilters contactFilters = new ContactFilters(type);
            // The new container starts from the chosen type and then takes over the dashboard
            // contact filter through copyFrom, so the current filter fields carry into the search.
            contactFilters.copyFrom(listStore.getContactFilter());

            data.setFiltersContainer(contactFilters);
            data.setQuery(text);

            data.setFilterItems(ContactFilterItems.build(contactFilters));
            // Cleared only after it is applied, so the next getData does not apply the same search
            // again.
            searchTransfer.clear();
        }
    }

    /**
     * Links the customer id restored in restoreState to the given item, which supplies the contact
     * type and id. The entity type is always "customers".
     */
    public final CustomerLink buildCustomerLink(ContactModel contactModel) {
        CustomerLink link = new CustomerLink();
        String customerId = data.getAttachCustomerId();
        link.setCustomerId(customerId);
        link.setEntityType("customers");
        link.setContactType(contactModel.getType());
        link.setContactId(contactModel.getId());
        return link;
    }

    /**
     * Links the restored entity to the chosen company. A single ContactPojo uses the restored
     * linked id as its own id, holds the company id, and is sent to the "contacts" endpoint.
     */
    public final void saveCompanyInContact(CompanyModel company) {
        ContactPojo contact = new ContactPojo();
        contact.setCompany_id(company.getId());
        contact.setId(data.getLinkedLeadsId());
        // The update time is the current time in milliseconds, written as a decimal string.
        contact.setUpdated_at(String.valueOf(System.currentTimeMillis()));

        List<ContactPojo> companies = new ArrayList<>();
        companies.add(contact);

        ContactsWrapper wrapper = new ContactsWrapper(companies, null);
        addSubscription(contactsWrapperApi.createAndUpdateContactFromWrapper("contacts", wrapper)
                .i(RxTransformers.applySchedulers())
                .z0(updKolUtils -> {
                    // After the request succeeds, listeners are told using the restored customer
                    // id and the view is dismissed. Errors go to onError and leave the view open.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ContactLinkEvent(data.getAttachCustomerId()));
                    view.dismiss();
                }, this::onError));
    }

    /**
     * The reverse of saveCompanyInContact. Here the restored id is the company, its contact id
     * list holds only the chosen item's id, and the request goes to the "companies" endpoint.
     */
    public final void saveContactInCompany(ContactModel contact) {
        ContactPojo company = new ContactPojo();
        List<String> contactId = new ArrayList<>();
        contactId.add(contact.getId());
        company.setId(data.getLinkedLeadsId());
        company.setContactsId(contactId);
        company.setUpdated_at(String.valueOf(System.currentTimeMillis()));

        List<ContactPojo> companies = new ArrayList<>();
        companies.add(company);

        ContactsWrapper wrapper = new ContactsWrapper(companies, null);
        addSubscription(contactsWrapperApi.createAndUpdateContactFromWrapper("companies", wrapper)
                .i(RxTransformers.applySchedulers())
                .z0(updKolUtils -> {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ContactLinkEvent(data.getAttachCustomerId()));
                    view.dismiss();
                }, this::onError));
    }


    /**
     * Puts the single link from buildCustomerLink into a request and saves it through
     * requestCustomerLinks.
     */
    public final void saveContactInCustomer(ContactModel contact) {
        List<CustomerLink> customerLinks = new ArrayList<>();
        customerLinks.add(buildCustomerLink(contact));

        CustomerLinksRequest customerLinksRequestModel = new CustomerLinksRequest();
        customerLinksRequestModel.setLinks(customerLinks);
        addSubscription(requestCustomerLinks(customerLinksRequestModel)
                .i(RxTransformers.applySchedulers())
                .z0(customerLinksRequestResponse -> {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ContactLinkEvent(data.getAttachCustomerId()));
                    view.dismiss();
                }, this::onError));
    }

    @SuppressWarnings("unchecked")
    public void saveContactInLead(ContactModel contact) {
        // Adds the restored lead id to the list the model returns and sets that list back on the
        // model. No duplicate check is made, and a null list makes add throw.
        List<String> contactsId = contact.getLinkedLeadsIds();
        contactsId.add(data.getLinkedLeadsId());
        contact.setLinkedLeadsIds(contactsId);
        List<ContactModel> contacts = new ArrayList<>();
        contacts.add(contact);
        // Items whose type is "company" go to updateCompanies and every other type goes to
        // updateContacts. In both cases the one-item list is first mapped to entities by
        // requestUtils.
        caltarex.zi0.e requestObservable = contact.getType().equals("company") ?
                leadsRepository.updateCompanies(requestUtils.mapModelToEntity(contacts)) :
                leadsRepository.updateContacts(requestUtils.mapModelToEntity(contacts));
        addSubscription(requestObservable
                .i(RxTransformers.applySchedulers())
                .z0(objects -> {
                    // This is the only save whose event carries the lead id rather than the
                    // customer id.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ContactLinkEvent(data.getLinkedLeadsId()));
                    view.dismiss();
                }, this::onError));
    }

    @Override
    public void onSwipeRefresh(Filter filter) {
        // The filter argument is not used. An open filter panel is closed, the list reloads, and
        // showFilterState receives the negation of isFiltered.
        if (data.isFilterVisible()) {
            data.setFilterVisible(false);
            view.closeFilters();
        }
        getData();
        view.showFilterState(!isFiltered());
    }

    @Override
    public void hideFilters() {
        // Same panel handling as onSwipeRefresh, but without a reload.
        if (data.isFilterVisible()) {
            data.setFilterVisible(false);
            view.closeFilters();
        }
        view.showFilterState(!isFiltered());
    }

    @Override
    public void onError(Throwable throwable) {
        // An empty result shows the no-data error only while a view is attached.
        // NoMoreContentException appends an empty list, and anything else goes to the base
        // handler.
        if (throwable instanceof EmptyResultException) {
            if (view != null) {
                view.showError(BaseView.ErrorType.NO_DATA);
            }
        } else if (throwable instanceof NoMoreContentException) {
            appendItems(new ArrayList<>());
        } else {
            super.onError(throwable);
        }
    }

    @Override
    public void restoreState(Bundle internalState, Bundle extState) {
        // Only internalState is read; extState is ignored, and a null internalState changes
        // nothing.
        if (internalState != null) {
            // getInt returns 0 when "type" is missing, and 0 keeps the current filter container
            // below.
            int currentContacts = internalState.getInt("type");
            String modelId = internalState.getString("id");
            data.setTypeEntity(internalState.getString("type_entity"));
            data.setAttach(internalState.getBoolean("is_attach"));
            data.setLinkedLeadsId(internalState.getString("linked_leads_ids"));
            data.setAttachCustomerId(internalState.getString("customer_id"));
            // Whatever the transfer repository returns for the id is cast to NoteModel. A non-null
            // result puts linkContact into note mode.
            pendingNote = (NoteModel) modelTransferRepository.getModelAndRemove(modelId);
            if (currentContacts != 0) {

                ContactFilters oldFilterContainer = data.getFiltersContainer();

                // The container is rebuilt for the restored type. When an earlier container
                // exists, its custom filter and filter fields are carried over.
                data.setFiltersContainer(new ContactFilters(currentContacts));

                if (oldFilterContainer != null) {
                    ContactFilters newFilterContainer = data.getFiltersContainer();
                    newFilterContainer.setCustomFilter(oldFilterContainer.getCustomFilter());
                    newFilterContainer.getFilterFields().addAll(oldFilterContainer.getFilterFields());
                    // After carrying the fields over, filtering is marked complete and the filter
                    // items are rebuilt from the new container.
                    data.setFilterComplete(true);
                    data.setFilterItems(ContactFilterItems.build(data.getFiltersContainer()));
                } else {
                    // With no earlier container, account filters are loaded into data instead.
                    loadAccountFilters(data);
                }
            }
        }
    }
    

    @Override
    public boolean isFiltered() {
        // && binds tighter than ||, so this means (filtered and preset not 0) or a non-empty
        // query. For example, preset 0 with query "ab" still counts as filtered.
        return data.getFiltersContainer().isFiltered() &&
                data.getFiltersContainer().getCurrentPreset() != 0 ||
                !TextUtils.isEmpty(data.getQuery());
    }

    @Override
    public caltarex.zi0.e<List<ContactModel>> fetchFiltered(LeadsQuery query) {
        // Filtered results pass through modelCache::cache, the same as in fetchPage and fetchAll.
        return contactsRepository.getFiltered(query)
                .X(modelCache::cache);
    }

    @Override
    public void getData() {
        // The cache is cleared before the pending search is applied and before the base load
        // starts, so the cache only reflects this load.
        modelCache.clear();
        applyPendingSearch();

        super.getData();
    }

    @Override
    public String getTagQuery() {
        // Fixed tag query string for this list.
        return "contacts";
    }

    @Override
    public caltarex.zi0.e<List<ContactModel>> fetchPage(int page, int count) {
        // count is not used; only the page index reaches the repository.
        return contactsRepository.getPage(page).X(modelCache::cache);
    }

    @Override
    public void reloadIfVisible() {
        // Returns to the default state: the repository is reset, the query is emptied, and the
        // container is cleared with filter 0 selected and filtering marked incomplete. A query
        // built from that state is passed to getFiltered before the base reload.
        contactsRepository.reset();
        data.setQuery("");
        data.getFiltersContainer().clear();
        data.setFilterComplete(false);
        data.getFiltersContainer().setCurrentFilter(data.getFiltersContainer().getFilterAt(0));
        LeadsQuery query = new LeadsQuery();
        query.setFilter(data.getFiltersContainer().getCurrentFilter());
        query.setQuery(data.getQuery());
        contactsRepository.getFiltered(query);
        super.reloadIfVisible();
    }

    @Override
    public void bindStores(FilterDashboardController listStore, FilterItemsBuilder filterItemsBuilder) {
        // Replaces data with a new state object that holds the dashboard contact filter and the
        // items filterItemsBuilder builds from it. Earlier query, attach or id values in data do
        // not carry over.
        data = new ContactModelWithFilters();
        ((ContactModelWithFilters) data).setFiltersContainer(listStore.getContactFilter());
        ((ContactModelWithFilters) data).setFilterItems(filterItemsBuilder.build(listStore.getContactFilter()));
    }

    @Override
    public void openContact(Context context, ContactModel modelEntity) {
        // The router gets a new ContactModel built from the given one, not the list item itself.
        ContactModel contact = new ContactModel((modelEntity));
        contactRouter.openContact(context, contact);
    }

    @Override
    public caltarex.zi0.e<List<ContactModel>> fetchAll() {
        return contactsRepository.getAll()
                .X(modelCache::cache);
    }

    @Override
    public void clearQuery() {
        super.clearQuery();
        // Reloads through getData after the base clearQuery, which also applies any pending
        // search.
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each stream handle is unsubscribed once and then set to null, so a repeated onDestroy
        // skips it.
        if (modelSubscription != null && !modelSubscription.isUnsubscribed()) {
            modelSubscription.unsubscribe();
            modelSubscription = null;
        }
        if (filterSubscription != null && !filterSubscription.isUnsubscribed()) {
            filterSubscription.unsubscribe();
            filterSubscription = null;
        }
        subscriptions.unsubscribe();
        // Replaced because an unsubscribed composite cannot hold new subscriptions, for example
        // after a later onCreate.
        subscriptions = new rx.subscriptions.CompositeSubscription();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Bundle arguments) {
        super.onCreate(savedInstanceState, arguments);
        // Each dashboard filter change replaces the container and items, passes them to
        // view.updateFilters, then refreshes. The error handler does nothing.
        subscriptions.a(listStore.getContactFilterSubject()
                .e0(rx.schedulers.Schedulers.io())
                .z0(contactFilters -> {
                            data.setFiltersContainer(contactFilters);
                            data.setFilterItems(ContactFilterItems.build(contactFilters));
                            view.updateFilters(data);
                            refresh();
                        },
                        throwable -> {
                        }));
    }

    public caltarex.zi0.e<CustomerLinksRequest> requestCustomerLinks(CustomerLinksRequest customerLinksRequestModel) {
        // Passes the whole request to customersRepository.saveLinks and returns its stream as it
        // is.
        return customersRepository.saveLinks(customerLinksRequestModel);
    }

    @Override
    @SuppressLint("LongLogTag")
    public void linkContact(ContactModel contact) {
        // A pending note takes precedence: the chosen item's id, entity type and name go into the
        // note, which is handed to the view. Otherwise, attach mode picks a save by the restored
        // entity type, and without attach mode the view receives the selection.
        if (pendingNote == null) {
            if (data.isAttach()) {
                // A type not listed does nothing, and a null type makes the string switch throw.
                switch (data.getTypeEntity()) {
                    case "company":
                        saveContactInCompany(contact);
                        break;
                    case "contact":
                        // In contact mode the chosen item has to be a CompanyModel, or this cast
                        // throws ClassCastException.
                        saveCompanyInContact((CompanyModel) contact);
                        break;
                    case "leads":
                        saveContactInLead(contact);
                        break;
                    case "customers":
                        saveContactInCustomer(contact);
                        break;
                }
            } else {
                view.onContactSelected(contact);
            }

        } else {
            pendingNote.setElementId(contact.getId());
            pendingNote.setElementType(contact.getEntityType());
            pendingNote.setElementName(contact.getName());
            view.onNoteLinked(pendingNote);
        }
    }

    @Override
    public void showFilters() {
        // Opens the panel only while it is closed, so repeated calls do not open it again.
        if (!data.isFilterVisible()) {
            data.setFilterVisible(true);
            view.openFilters(data);
        }
    }

    public final caltarex.zi0.e<? extends List<TagEntity>> getTagsByType(String type) {
        // "contact" and "company" each read one tag list, "all" combines both and sorts them, and
        // any other value falls back to contact tags. Each source is paired with a lambda that
        // turns a throwable into an empty list, and a null type makes the switch throw.
        switch (type) {
            case "contact": {
                return tagRepository.getTags("contacts")
                        .m0(throwable -> Collections.emptyList());
            }
            case "company": {
                return tagRepository.getTags("companies")
                        .m0(throwable -> Collections.emptyList());
            }
            case "all": {
                // Both sources are passed together with tagMapper::merge, and the merged list is
                // then sorted by name.
                return caltarex.zi0.e.c1(
                        tagRepository.getTags("contacts")
                                .m0(throwable -> Collections.emptyList()),
                        tagRepository.getTags("companies")
                                .m0(throwable -> Collections.emptyList()),
                        tagMapper::merge
                ).X(tagEntities -> {
                    // compareTo is case-sensitive, so "Zeta" sorts before "alpha".
                    Collections.sort(tagEntities, (o1, o2) -> o1.getName().compareTo(o2.getName()));
                    return tagEntities;
                });
            }
        }
        return tagRepository.getTags("contacts")
                .m0(throwable -> Collections.emptyList());
    }

    @Override
    public void loadTagList(BooleanCallback<List<TagModel>> callback) {
        // The value of the current filter's "type" field is cast to String and fed to
        // getTagsByType, and the tags go through tagMapper::map to the callback. A missing "type"
        // entry throws when getValue is called.
        addSubscription(caltarex.zi0.e.U((String) data.getFilter().getFilterFieldsMap().get("type").getValue())
                .F0(this::getTagsByType)
                .X(tagMapper::map)
                .i(RxTransformers.applySchedulers())
                .z0(callback::onResult,
                        throwable -> {
                            // An empty result gives the callback null instead of an error; other
                            // errors go through ContactErrorHandler.
                            if (throwable instanceof EmptyResultException) {
                                callback.onResult(null);
                            } else {
                                handleError(throwable, new ContactErrorHandler());
                            }
                        })
        );
    }

    @Override
    public void search(String text) {
        // Nothing happens when both the stored query and the new text are empty.
        if (!data.getQuery().isEmpty() || !text.isEmpty()) {
            boolean changed = !text.equals(data.getQuery());
            data.setQuery(text);
            // The query is always stored, but a reload starts only for changed text of at least 3
            // characters. For example, "ab" to "abc" reloads, while "abc" to "ab" or to "" only
            // stores the new text.
            if (text.length() >= 3 && changed) {
                getData();
                // An open filter panel is closed after the reload starts.
                if (data.isFilterVisible()) {
                    view.closeFilters();
                    data.setFilterVisible(false);
                }
            }
        }
    }

    @Override
    public void resetFilters() {
        // Clears the container and reuses onSwipeRefresh to close the panel and reload, then sends
        // the cleared state to the view.
        data.getFiltersContainer().clear();
        onSwipeRefresh(data.getFilter());
        view.updateFilters(data);
    }

    @Override
    public void openNote(Context context, NoteModel noteModel) {
        // The note is put into the transfer repository before routing, matching the way
        // restoreState takes a note back by id.
        modelTransferRepository.putModel(noteModel);
        contactRouter.openNote(context, noteModel);
    }

    /**
     * Turns the error kinds from handleError into view errors. Network errors show no connection,
     * HTTP errors show the server's detail as a toast, custom and unexpected errors show a general
     * error, and server errors show nothing.
     */
    public class ContactErrorHandler implements BasePresenter.ErrorHandler {

        @Override
        public void onNetworkError(Throwable throwable) {
            view.showError(BaseView.ErrorType.NO_CONNECTION);
        }

        @Override
        public void onCustomError(Throwable throwable) {
            view.showError(BaseView.ErrorType.GENERAL);
        }

        @Override
        public void onServerError(ApiException e) {

        }

        @Override
        public void onHttpError(ApiErrorException e) {
            showToastError(e.getError().getDetail());
        }

        @Override
        public void onUnexpectedError(Throwable throwable) {
            view.showError(BaseView.ErrorType.GENERAL);
        }

        public void showToastError(String errorMessage) {
            // The message is set on the TOAST error type before the type goes to the view.
            BaseView.ErrorType error = BaseView.ErrorType.TOAST;
            error.setError(errorMessage);
            view.showError(error);
        }
    }
}
