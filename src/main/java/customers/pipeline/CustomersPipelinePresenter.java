/*
 * Drives the customers pipeline screen: it keeps the column sections, filters, search query and
 * multi-selection state in the view model and pushes them to the view. onViewCreated and
 * subscribeOnPipelineUpdates attach to streams from the interactors. Each pipeline result goes
 * through combinePipelineData (filters and status visibility), then buildSectionsFromData
 * (sections), then handlePipelineUpdate (which view refresh to run). Search, filtering, column
 * changes, status changes, transactions and bulk actions call PipelineInteractor and then reload
 * or reset state. Selection lives in StatusSection objects and in the view model state, which the
 * shown code sets to 2 while selecting and to 0 otherwise.
 */
package customers.pipeline;

import android.content.Context;
import android.os.Bundle;

import app.mvp.BasePresenter;
import app.base.SelectableItem;
import app.base.CustomerItem;
import app.pipelinedata.PipelineData;
import app.pipelinedata.PipelineStatus;
import app.pipelinedata.SectionBuilder;
import app.pipelineview.CustomersPipelineView;
import app.section.Section;
import app.section.StatusSection;
import app.section.CustomerListData;
import app.section.SectionHeaderViewModel;
import app.chat.icons.ResourceUtils;
import app.network.rx.RxTransformers;
import caltarex.filters.FilterItemsBuilder;
import app.interactor.PipelineInteractor;
import app.sectionmapping.SectionMapper;
import app.search.DashboardSearchStorage;
import app.search.DashboardSearchEvent;
import app.tags.TagsInteractor;
import app.cardlist.ListItemsUpdateInteractor;
import app.listeners.ClickListener;
import app.listeners.LongClickListener;
import app.errors.ApiException;
import app.exceptions.NoDataException;
import app.errors.EmptyResultException;
import app.results.Result;
import app.results.Success;
import app.results.ItemChanged;
import app.results.ItemUpdated;
import app.results.Failure;
import app.results.EmptyResult;
import app.unsorteditems.UnsortedItem;
import app.multiaction.ReportEntity;
import app.multiaction.TagsMultiAction;
import app.multiaction.AddTaskAction;
import app.multiaction.SearchAction;
import app.multiaction.CustomFieldItem;
import app.multiaction.CustomFieldsAction;
import app.filters.ChatFilters;
import app.filtermodel.Filter;
import app.filtermodel.FilterField;
import app.callback.BooleanCallback;
import app.tagmapping.TagMapper;
import app.dialogs.ChangeDialogViewModelBuilder;
import app.tasks.TaskResult;
import app.transactions.TransactionData;
import app.transactions.TransactionResult;
import app.statuses.StatusEntity;
import app.tags.TagEntity;
import app.pipelinemodel.PipelineModel2;
import caltarex.fieldmodel.SectionState;
import caltarex.fieldmodel.NamedColorItem;
import app.view.BaseView;

import com.zalravo.prototype.data.pojo.restresponse.error.ErrorEntity;
import com.zalravo.prototype.data.repository.account.AccountChangedHandler;
import com.zalravo.prototype.data.util.ErrorUtils;
import com.zalravo.prototype.data.util.ModelTransferRepository;
import com.zalravo.prototype.data.util.NetworkConnectionCheckUtils;
import com.zalravo.prototype.data.util.TaskSaveResultRepository;
import com.zalravo.prototype.presentation.models.BaseModel;
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel;
import com.zalravo.prototype.presentation.models.note.NoteModel;
import com.zalravo.prototype.presentation.models.tags.TagModel;
import com.zalravo.prototype.presentation.modules.customers.card.model.CustomerFullModel;
import com.zalravo.prototype.presentation.modules.customers.pipeline.model.CustomersPipelineViewModel;
import com.zalravo.prototype.presentation.modules.customers.viewpager.model.view_model.CustomersPeriodModel;
import com.zalravo.prototype.presentation.modules.customers.viewpager.submodule.list.model.view.CustomerModel;
import com.zalravo.prototype.presentation.modules.customers.viewpager.submodule.list.model.view.CustomerTransactionDialogViewModel;
import com.obviren.mobile.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.base.BaseDateTime;

import retrofit2.adapter.rxjava.HttpException;

/**
 * presenter of pipeline
 */

public class CustomersPipelinePresenter extends
        BasePresenter<PipelineModel2, CustomersPipelineViewModel, CustomersPipelineView>
        implements PipelineContract {

    /**
     * Supplies tag lists and creates new tags for the "customers" entity in loadTags and
     * onTagEditClick.
     */
    public final TagsInteractor pipelineRouter;
    /**
     * Hands NoteModel objects between screens: openNote and openAddTask put a model in, and
     * createViewModel takes one out by the "id" extra.
     */
    public final ModelTransferRepository noteRepository;
    /**
     * Its update stream feeds onFullModelLoaded, which refreshes the columns touched by a changed
     * customer.
     */
    public final ListItemsUpdateInteractor tagInteractor;
    public final PipelineInteractor pipelineInteractor;
    public final AccountChangedHandler accountChangeNotifier;
    public final TagMapper customerFieldMapper;
    public final ChangeDialogViewModelBuilder changeDialogViewModelBuilder;
    public final TaskSaveResultRepository taskSaveResultRepository;
    public final FilterItemsBuilder filterItemsBuilder;
    public final DashboardSearchStorage searchRepository;
    public final SectionMapper sectionMapper;
    /**
     * Held apart from the shared subscriptions so that onDestroy can unsubscribe it on its own.
     */
    public caltarex.zi0.m accountChangeSubscription;
    /**
     * Replaced on every subscribeOnPipelineUpdates call; setLoadingState(true) and onDestroy
     * unsubscribe it, and setLoadingState(false) makes a new one.
     */
    public caltarex.zi0.m pipelineSubscription;
    /**
     * Kept so that openAddTask can drop the previous task-result listener before it attaches a new
     * one.
     */
    public caltarex.zi0.m taskSubscription;
    /**
     * Set by combinePipelineData to the status whose period type is "closed" when the pipeline
     * type is not 0. It persists across updates, and updateStatusVisibility falls back to "closed"
     * while it is null.
     */
    public String closedStatusId;
    /**
     * True until the first pipeline result is handled, and set back to true by onAccountChanged.
     * While it is true, buildSectionsFromData rebuilds the sections whatever the result type, and
     * handlePipelineUpdate resets the scroll position.
     */
    public boolean firstLoad = true;

    /**
     * Selecting the column needs no follow-up once it succeeds; failures go to
     * onColumnChangedError.
     */
    private static void onColumnChangedSuccess(Boolean isDataUpdated) {
        // Empty body, success result received, but no additional action needed
    }

    private void onLoadMoreSuccess(int position, Void aVoid) {
        view.onLoadMoreFinished(position);
    }

    /**
     * Network failures are dropped here without reaching onError, matching the network check in
     * onRefreshError; every other failure is reported.
     */
    private void onRefreshFailed(Throwable throwable) {
        if (!NetworkConnectionCheckUtils.isThrowableNetwork(throwable)) {
            onError(throwable);
        }
    }

    /**
     * Empty results and network failures after a column switch are ignored; only other errors
     * reach onError.
     */
    private void onColumnChangedError(Throwable throwable) {
        if (!(throwable instanceof EmptyResultException) && !NetworkConnectionCheckUtils.isThrowableNetwork(throwable)) {
            onError(throwable);
        }
    }

    /**
     * The multi-action has already been sent inside addTagsAndSend, so nothing is left to do with
     * the list here.
     */
    private static void onTagsLoaded(List<TagsMultiAction.TagItem> tagItems) {
    }

    /**
     * Hides the loading indicator that updateCustomerPeriod showed, then reports the error.
     */
    private void onCustomerPeriodError(Throwable throwable) {
        view.hideLoading();
        onError(throwable);
    }

    /**
     * Failures from the filters stream are ignored.
     */
    private static void onDashboardError(Throwable throwable) {
    }

    /**
     * Static accessors that PipelineErrorHandler uses to reach the presenter's current view when
     * it shows an error.
     */
    public static BaseView viewForUnexpectedError(CustomersPipelinePresenter presenter) {
        return presenter.view;
    }

    public static BaseView viewForNetworkError(CustomersPipelinePresenter presenter) {
        return presenter.view;
    }

    public static BaseView viewForHttpError(CustomersPipelinePresenter presenter) {
        return presenter.view;
    }

    /**
     * Starts the pipeline stream, then attaches handlers for account changes, customer model
     * updates, dashboard filter events and dashboard searches. Customer updates are checked with
     * isFullModel and hasView ahead of onFullModelLoaded, which casts them to CustomerFullModel.
     * Account changes and filter events are given the Android main-thread scheduler.
     */
    @Override
    public void onViewCreated(Bundle savedInstanceState, Bundle arguments) {
        super.onViewCreated(savedInstanceState, arguments);
        subscribeOnPipelineUpdates();
        accountChangeSubscription = accountChangeNotifier.observe()
                .i(RxTransformers.applySchedulers())
                .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                .z0(this::onAccountChanged, this::onError);
        subscriptions.a(tagInteractor.observeUpdates()
                .H(CustomersPipelinePresenter::isFullModel)
                .H(this::hasView)
                .z0(this::onFullModelLoaded, this::onError));
        subscriptions.b(pipelineInteractor.observeFilters()
                .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                .z0(this::onDashboardFilterChanged, CustomersPipelinePresenter::onDashboardError));

        subscriptions.a(searchRepository.observeSearch()
                .z0(this::onDashboardSearch, this::onError));
    }

    /**
     * Returns whether a view is attached; the customer update stream checks it before
     * onFullModelLoaded runs.
     */
    private Boolean hasView(BaseModel empty) {
        return view != null;
    }

    /**
     * Applies a search typed on the dashboard. A null stored query means there is no search, so
     * nothing changes. Otherwise the query replaces the local one, data reloads, any open filter
     * panel closes and the view gets the current filters.
     */
    private void onDashboardSearch(DashboardSearchEvent dashboardSearchEvent) {
        String query = searchRepository.getQuery();
        if (query != null) {
            viewModel.setQuery(query);
            loadData();
            if (viewModel.isFilterVisible()) {
                view.hideFilter();
                viewModel.setFilterVisible(false);
            }
            view.setFilters(viewModel.getFiltersContainer());
        }
    }

    private static Boolean isFullModel(BaseModel m) {
        return m instanceof CustomerFullModel;
    }

    /**
     * Unsubscribes the two subscriptions kept in fields, skipping any that are null or already
     * unsubscribed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pipelineSubscription != null && !pipelineSubscription.isUnsubscribed()) {
            pipelineSubscription.unsubscribe();
        }
        if (accountChangeSubscription != null && !accountChangeSubscription.isUnsubscribed()) {
            accountChangeSubscription.unsubscribe();
        }
    }

    /**
     * Reacts only to filter events marked as coming from the dashboard. It clears the mark first,
     * so a later emission of the same object is not handled twice.
     */
    private void onDashboardFilterChanged(ChatFilters chatFilters) {
        if (chatFilters.getFromDashboard()) {
            chatFilters.setFromDashboard(false);
            view.setFilters(chatFilters);
            view.showLoading();
            loadData();
        }
    }

    /**
     * Refreshes the columns a changed customer belongs to. Example: with sections [all, s1, s2]
     * and status s2, columns 0 and 2 are refreshed. The loop stops at the first section matching
     * the status, so an "all" section placed after it is not refreshed. The status id must not be
     * null.
     */
    private void onFullModelLoaded(BaseModel fullModel) {
        String status = ((CustomerFullModel) fullModel).getStatusId();
        for (int i = 0; i < viewModel.getSections().size(); i++) {
            Section section = viewModel.getSections().get(i);
            if ("all".equals(section.getId())) {
                refreshColumn(i);
            }
            if (status.equals(section.getId())) {
                refreshColumn(i);
                return;
            }
        }
    }

    /**
     * Builds a fresh view model. When extras are present, the NoteModel stored under the "id"
     * extra is taken out of noteRepository. A non-null note model makes customer clicks call
     * selectCustomerForNote instead of opening the customer.
     */
    @Override
    public CustomersPipelineViewModel createViewModel(Bundle extras) {
        CustomersPipelineViewModel res = new CustomersPipelineViewModel();
        NoteModel noteModel = null;
        if (extras != null) {
            String modelID = extras.getString("id");
            noteModel = (NoteModel) noteRepository.getModelAndRemove(modelID);
        }
        res.setNoteModel(noteModel);
        return res;
    }

    public CustomersPipelinePresenter(PipelineModel2 model, TagsInteractor pipelineRouter,
                                      TagMapper customerFieldMapper, SectionMapper sectionMapper,
                                      PipelineInteractor pipelineInteractor, AccountChangedHandler
                                              accountChangeNotifier,
                                      ModelTransferRepository noteRepository,
                                      ListItemsUpdateInteractor tagInteractor,
                                      ChangeDialogViewModelBuilder changeDialogViewModelBuilder,
                                      FilterItemsBuilder filterItemsBuilder,
                                      DashboardSearchStorage searchRepository,
                                      TaskSaveResultRepository taskSaveResultRepository) {
        super(model);
        this.pipelineRouter = pipelineRouter;
        this.customerFieldMapper = customerFieldMapper;
        this.sectionMapper = sectionMapper;
        this.pipelineInteractor = pipelineInteractor;
        this.accountChangeNotifier = accountChangeNotifier;
        this.noteRepository = noteRepository;
        this.tagInteractor = tagInteractor;
        this.changeDialogViewModelBuilder = changeDialogViewModelBuilder;
        this.filterItemsBuilder = filterItemsBuilder;
        this.searchRepository = searchRepository;
        this.taskSaveResultRepository = taskSaveResultRepository;
    }

    private static void onLoadDataSuccess(Result<PipelineData> pipelineDataResult) {

    }

    /**
     * An EmptyResultException means there are no tags, so the callback gets null; any other
     * failure goes to handleError with a PipelineErrorHandler bound to this presenter.
     */
    private void onTagListError(BooleanCallback<List<TagModel>> userCallback, Throwable throwable) {
        if (throwable instanceof EmptyResultException) {
            userCallback.onResult(null);
        } else {
            handleError(throwable, new PipelineErrorHandler(this));
        }
    }

    /**
     * Fetches tags for "customers", maps them with customerFieldMapper.toTagModels and hands them
     * to the callback; failures go through onTagListError.
     */
    @Override
    public void loadTags(BooleanCallback<List<TagModel>> userCallback) {

        subscriptions.a(pipelineRouter.getTags("customers")
                .X(customerFieldMapper::toTagModels)
                .i(RxTransformers.applySchedulers())
                .z0(userCallback::onResult, throwable -> onTagListError(userCallback, throwable)));

    }

    /**
     * Resets the custom and flexible filters and scrolls back to the start. It then runs the full
     * apply path with viewModel.getFilter() before pushing the reset filters to the view.
     */
    @Override
    public void onFilterReset() {
        ChatFilters chatFilters = viewModel.getFiltersContainer();
        chatFilters.getCustomFilter().reset();
        chatFilters.resetFlexibleFilters();
        view.resetScrollPosition();
        onFilterApplied(viewModel.getFilter());
        view.setFilters(chatFilters);
    }

    /**
     * The unsorted flag is sent as the string "true" when it is set and as null otherwise; the
     * search runs as multi-action type 1 over the current selection.
     */
    @Override
    public void onSearchSubmitted(String query, boolean includeUnsorted) {
        String includeUnsortedValue = includeUnsorted ? String.valueOf(true) : null;
        sendMultiAction(new SearchAction(query, includeUnsortedValue), 1);
    }

    /**
     * Clears any stored dashboard query too, because applyCurrentFilter in the following loadData
     * would otherwise copy the old query back into the view model.
     */
    @Override
    public void onSearchSubmittedClear() {
        if (searchRepository.getQuery() != null) {
            searchRepository.clearQuery();
        }
        viewModel.setQuery("");
        view.setSearchVisible(true);
        view.setSearchText("");
        loadData();
    }

    /**
     * Sets the selectable flag on each StatusSection other than "all" that holds CustomerListData
     * with at least one customer. Empty sections and sections with other data keep their current
     * flag.
     */
    public void setSectionsSelectable(List<Section> sections, boolean isSelectable) {
        for (Section section : sections) {
            if (!section.getId().equals("all") && section instanceof StatusSection) {
                Object sectionData = section.getData();
                final boolean has = sectionData instanceof CustomerListData;
                if (has) {
                    int count = ((CustomerListData) sectionData).getCustomers().size();
                    if (!section.getId().equals("all") && count > 0) {
                        ((StatusSection) section).setSelectable(isSelectable);
                    }
                }
            }
        }
    }

    /**
     * Recomputes status visibility from the current sections and picks a current status from it.
     * It then closes the filter panel, leaves selection (state 0), shows loading and reloads.
     */
    @Override
    public void onFilterApplied(Filter filter) {

        refreshStatusVisibility(viewModel.getFiltersContainer());
        selectCurrentStatus();

        view.setSearchVisible(true);

        if (viewModel.isFilterVisible()) {
            viewModel.setFilterVisible(false);
            view.hideFilter();
        }

        viewModel.setState(0);
        view.showLoading();

        loadData();
    }

    /**
     * Closes an open filter panel and shows the search again when the search collapses.
     */
    @Override
    public void onSearchCollapsed() {
        if (viewModel.isFilterVisible()) {
            viewModel.setFilterVisible(false);
            view.hideFilter();
        }

        view.setSearchVisible(true);
    }

    @Override
    public String getSelectedStatusId() {
        return pipelineInteractor.getCurrentStatusId();
    }

    /**
     * Hides loading before reporting, so a failed load does not leave the indicator on screen.
     */
    private void onLoadDataFailed(Throwable throwable) {
        view.hideLoading();
        throwable.printStackTrace();
        onError(throwable);
    }

    /**
     * A fully loaded column ends the request at once. Otherwise more items are requested for its
     * id, onLoadMoreError handles network failures, and onLoadMoreSuccess reports the position
     * back to the view.
     */
    @Override
    public void onLoadMore(final int position) {
        Section section = viewModel.getSections().get(position);
        if (!section.isFullyLoaded()) {
            String id = section.getId();

            subscriptions.a(pipelineInteractor.loadMore(id)
                    .l0(CustomersPipelinePresenter::onLoadMoreError)
                    .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .z0(aVoid -> onLoadMoreSuccess(position, aVoid),
                            this::onError));
        } else {
            view.onLoadMoreFinished(position);
        }
    }

    /**
     * Refreshes the column at position by its section id; a null entry is skipped.
     */
    @Override
    public void refreshColumn(final int position) {
        Section section = viewModel.getSections().get(position);
        if (section == null) {
            return;
        }
        refreshSection(section.getId());
    }

    /**
     * Stores the position first, because selectCurrentStatus reads it later; then it tells the
     * interactor which section id is selected.
     */
    @Override
    public void onColumnChanged(int position) {
        setCurrentPosition(position);
        subscriptions.a(pipelineInteractor.selectColumn(viewModel.getSections().get(position).getId())
                .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                .z0(CustomersPipelinePresenter::onColumnChangedSuccess,
                        this::onColumnChangedError));

    }

    /**
     * No change happens when both texts are empty or when the text equals the current query. Three
     * or more characters replace the query, reload and close the filter panel. Clearing the text
     * resets a non-empty query and reloads, while one or two characters only update the search
     * field. Example: "ab" leaves the query and data unchanged. The current query must not be
     * null.
     */
    @Override
    public void onSearchTextChanged(final String searchText) {
        String currentQuery = viewModel.getQuery();
        if (currentQuery.isEmpty() && searchText.isEmpty()) {
            return;
        }
        if (searchText.equals(currentQuery)) {
            return;
        }
        if (searchText.length() >= 3) {
            viewModel.setQuery(searchText);

            loadData();

            if (viewModel.isFilterVisible()) {
                view.hideFilter();
                viewModel.setFilterVisible(false);
            }
        } else {
            if (searchText.length() == 0 && viewModel.getQuery().length() != 0) {
                viewModel.setQuery(searchText);
                loadData();
            }
        }
        view.setSearchText(searchText);
    }

    /**
     * Showing loading unsubscribes the pipeline stream, so no results reach onPipelineUpdated.
     * Hiding it subscribes again and replaces pipelineSubscription.
     */
    @Override
    public void setLoadingState(boolean isShowing) {
        if (isShowing) {
            if (pipelineSubscription != null && !pipelineSubscription.isUnsubscribed()) {
                pipelineSubscription.unsubscribe();
            }
        } else {
            subscribeOnPipelineUpdates();
        }

    }

    /**
     * Only access levels "A", "G" and "M" can toggle selection. From state 2 everything is reset;
     * from state 0 search is disabled, the state becomes 2 and non-empty status sections become
     * selectable; other states do nothing. Level "D" shows the error_212 message, and any other
     * level is ignored.
     */
    @Override
    public void onSelectionModeToggled() {
        final String accessLevel = pipelineInteractor.getAccessLevel();
        switch (accessLevel) {
            case "A":
            case "G":
            case "M":
                final int state = viewModel.getState();
                switch (state) {
                    case 2:
                        resetSelectionState();
                        break;
                    case 0:
                        view.setSearchEnabled(false);
                        viewModel.setState(2);
                        setSectionsSelectable(viewModel.getSections(), true);
                        view.refreshSections();
                        break;
                }
                break;
            case "D":
                view.showMessage(ResourceUtils.getString(R.string.error_212));
                break;
            default:
                break;
        }
    }

    /**
     * Leaves selection mode in this order: state back to 0, selectable flags off, multi-action
     * panel hidden, search enabled, every selection cleared, then one refresh of all sections.
     */
    public final void resetSelectionState() {
        viewModel.setState(0);
        setSectionsSelectable(viewModel.getSections(), false);
        view.hideMultiActionPanel();
        view.setSearchEnabled(true);
        clearSectionSelection(viewModel.getSections());
        view.refreshSections();
    }

    /**
     * In selection mode a click toggles the customer in the section that holds it, then updates
     * that section's select-all mark and the panel. Outside selection mode a click opens the
     * customer with all column periods or, when a note model is set, picks the customer for the
     * note. A SelectableItem that is not in selection mode does nothing.
     */
    private void onSectionItemClick(UnsortedItem item) {
        if (item instanceof SelectableItem) {
            SelectableItem selectableItem = (SelectableItem) item;
            if (selectableItem.isSelectionMode()) {
                final List<Section> sections = viewModel.getSections();
                // The section is found by customer id, skipping "all", so the toggle lands in the
                // customer's status column.
                StatusSection currentSection = (StatusSection) findSectionByCustomerId(selectableItem
                        .getCustomer().getId());
                if (currentSection != null) {
                    currentSection.toggleItem(selectableItem);

                    // The total is recounted across all columns, not just this one.
                    viewModel.setSelectedCount(getSelectedCountTotal());

                    Map<String, Boolean> selectedIds = currentSection.getSelectionMap();
                    boolean isAllSelected = true;
                    boolean hasSelectedItem = false;

                    // A section already marked all-selected stays so only if every map entry is
                    // true, the map is empty, or the total selected count equals the section
                    // total. Otherwise it gets mode 0 when any entry is true or anything is
                    // selected, and mode -1 when nothing is. Example: map {a: true, b: false},
                    // total selected 1 and section total 5 give mode 0.
                    if (currentSection.isAllSelected()) {
                        for (boolean isSelected : selectedIds.values()) {
                            if (!hasSelectedItem) {
                                hasSelectedItem = isSelected || viewModel.getSelectedCount() > 0;
                            }
                            if (isAllSelected) {
                                isAllSelected = isSelected
                                        || viewModel.getSelectedCount() == currentSection.getTotalCount();
                            } else {
                                if (viewModel.getSelectedCount() == currentSection.getTotalCount())
                                    isAllSelected = true;
                                else isAllSelected = false;
                            }
                        }
                        if (isAllSelected) {
                            currentSection.setAllSelected(true);
                        } else {
                            if (hasSelectedItem) {
                                currentSection.setSelectionMode(0);
                            } else {
                                currentSection.setSelectionMode(-1);
                            }
                        }
                        view.notifySectionChanged(sections.indexOf(currentSection));
                    } else {
                        // Without the all-selected mark the map size decides: a size equal to the
                        // section total marks it all-selected, 0 gives mode -1, and anything else
                        // gives mode 0. Example: 2 entries out of 5 give mode 0.
                        if (selectedIds.size() == currentSection.getTotalCount()) {
                            currentSection.setAllSelected(true);
                        } else {
                            if (selectedIds.size() == 0) {
                                currentSection.setSelectionMode(-1);
                            } else {
                                currentSection.setSelectionMode(0);
                            }
                        }
                        view.notifySectionChanged(sections.indexOf(currentSection));
                    }
                }

                // The panel follows the total selected count over all columns.
                if (viewModel.getSelectedCount() > 0) {
                    view.showMultiActionPanel();
                } else {
                    view.hideMultiActionPanel();
                }
                view.updateSelectedCounter();
            }
        } else {
            // The periods of every status column are collected and passed to the opened customer.
            List<CustomersPeriodModel> periods = collectPeriodModels();

            if (item instanceof CustomerItem) {
                CustomerModel model = ((CustomerItem) item).getCustomer();
                if (viewModel.getNoteModel() != null) {
                    view.selectCustomerForNote(model);
                } else {
                    view.openCustomer(model, periods);
                }
            } else if (item instanceof CustomerModel) {
                view.openCustomer((CustomerModel) item, periods);
            }
        }


    }

    /**
     * A long click on a CustomerItem builds the status choices from the current sections and opens
     * the status-change dialog for that customer; other item types are ignored.
     */
    private void onCustomerLongClick(UnsortedItem item, int position) {
        final List<Section> sections = viewModel.getSections();

        if (item instanceof CustomerItem) {
            CustomerItem customerItem = (CustomerItem) item;
            SectionState<NamedColorItem> statuses = changeDialogViewModelBuilder.buildStatusDialog(customerItem.getCustomer(), sections);
            view.showStatusChangeDialog(statuses, customerItem.getCustomer());
        }
    }

    /**
     * Returns the first non-"all" section whose CustomerListData contains the id, or null. The
     * search walks every customer of every column.
     */
    public final Section findSectionByCustomerId(String customerId) {
        for (Section section : viewModel.getSections()) {
            if (!section.getId().equals("all") && section.getData() instanceof CustomerListData) {
                for (CustomerModel customer : ((CustomerListData) section.getData()).getCustomers()) {
                    if (customerId.equals(customer.getId())) {
                        return section;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Unselects every customer and clears the all-selected mark in each StatusSection except
     * "all". The mark is cleared even when the section holds no CustomerListData.
     */
    public final void clearSectionSelection(List<Section> sections) {
        for (Section section : sections) {
            if (!section.getId().equals("all") && section instanceof StatusSection) {
                if (section.getData() instanceof CustomerListData) {
                    for (CustomerModel model : ((CustomerListData) section.getData()).getCustomers()) {
                        model.setSelected(false);
                    }
                }
                StatusSection statusSection = (StatusSection) section;
                statusSection.setAllSelected(false);
            }
        }
    }

    /**
     * Converts the edited fields with toCustomFieldItems and sends them as multi-action type 15
     * over the current selection.
     */
    @Override
    public void applyCustomFields(List<BaseCustomFieldModel> customFieldModels) {
        List<CustomFieldItem> customFieldItems = toCustomFieldItems(customFieldModels);
        sendMultiAction(new CustomFieldsAction(customFieldItems),
                15);

    }

    /**
     * Opens the filter panel only outside selection state 2 and only when it is not already open,
     * and hides the action button while the panel is shown.
     */
    @Override
    public void onFilterClick() {
        if (viewModel.getState() != 2 && !viewModel
                .isFilterVisible()) {
            viewModel.setFilterVisible(true);
            view.setActionButtonVisible(false);
            view.showFilter();
        }
    }

    private static void onRefreshSuccess(Result<PipelineData> pipelineDataResult) {

    }

    /**
     * Network failures take the U(null) branch; every other throwable is passed on through G
     * unchanged.
     */
    private static caltarex.zi0.e onRefreshError(Throwable throwable) {
        if (NetworkConnectionCheckUtils.isThrowableNetwork(throwable)) {
            return caltarex.zi0.e.U(null);
        }

        return caltarex.zi0.e.G(throwable);
    }

    /**
     * The success handler does nothing; errors that still arrive go to onRefreshFailed.
     */
    public final void refreshSection(String sectionId) {
        subscriptions.a(pipelineInteractor.refreshSection(sectionId)
                .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                .l0(CustomersPipelinePresenter::onRefreshError)
                .z0(CustomersPipelinePresenter::onRefreshSuccess, this::onRefreshFailed));
    }

    /**
     * Runs the per-type view refresh, sets the action button for the access level, then binds the
     * whole view model again.
     */
    private void onPipelineUpdated(Result<PipelineData> pipelineUpdate) {
        handlePipelineUpdate(pipelineUpdate);
        updateActionButtons();
        view.setData(viewModel);
    }

    /**
     * "A", "G" and "M" show the action button, "D" hides it, and any other level leaves it as it
     * is.
     */
    public final void updateActionButtons() {
        final String accessLevel = pipelineInteractor.getAccessLevel();
        switch (accessLevel) {
            case "A":
            case "G":
            case "M":
                view.setActionButtonVisible(true);
                break;
            case "D":
                view.setActionButtonVisible(false);
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the visibility map from the ids of the sections now held in the view model.
     */
    public final void refreshStatusVisibility(ChatFilters filter) {
        List<Section> sections = viewModel.getSections();
        List<String> statuses = new ArrayList<>();
        for (Section section : sections) {
            statuses.add(section.getId());
        }
        updateStatusVisibility(filter, statuses);
    }

    /**
     * Builds one section per status from a CopyOnWriteArrayList copy of the status list, so the
     * loop reads a fixed snapshot. Each status gets its visibility from the view model map, and a
     * missing entry counts as hidden. Sections the builder returns as null are left out. Example:
     * map {s1: true} with statuses s1 and s2 marks s1 visible and s2 hidden.
     */
    public final List<Section> buildSections(PipelineData pipelineData) {

        List<Section> sections = new ArrayList<>();

        for (StatusEntity statusEntity : new CopyOnWriteArrayList<>(pipelineData.getStatuses())) {
            Boolean visibility = viewModel.getStatusVisibilityMap().get(statusEntity.getId());

            if (visibility == null) {
                visibility = false;
            }
            statusEntity.setVisible(visibility);

            Section section = new SectionBuilder(pipelineData, statusEntity.getId(),
                    getOnItemClickListener(), getCustomerItemLongClickListener()).build();

            if (section != null) {
                sections.add(section);
            }

        }

        return sections;
    }

    /**
     * Wired into every built section; long clicks reach onCustomerLongClick.
     */
    public final LongClickListener<UnsortedItem> getCustomerItemLongClickListener() {
        return this::onCustomerLongClick;
    }

    /**
     * Wired into every built section; clicks reach onSectionItemClick.
     */
    public final ClickListener<UnsortedItem> getOnItemClickListener() {
        return this::onSectionItemClick;
    }

    /**
     * On the first load the view gets the full model, a scroll reset and the content, whatever the
     * result type. Later, a Success rebinds everything. ItemChanged and ItemUpdated rebuild only
     * the first section with the result's section id and notify that index. A Failure whose
     * isFailed is false notifies both its source and target sections; a failed Failure, or any
     * other type, changes nothing here.
     */
    public final void handlePipelineUpdate(Result<PipelineData> pipelineUpdate) {
        if (firstLoad) {
            firstLoad = false;
            view.setData(viewModel);
            view.resetScrollPosition();
            view.showContent();
        } else {
            if (pipelineUpdate instanceof Success) {
                view.setData(viewModel);
                view.showContent();
            } else if (pipelineUpdate instanceof ItemChanged) {
                final String sectionId = ((ItemChanged) pipelineUpdate).getSectionId();
                for (int k = 0; k < viewModel.getSections().size(); k++) {
                    final Section section = viewModel.getSections().get(k);
                    if (section.getId().equals(sectionId)) {
                        updateSectionWithModel(section, pipelineUpdate.getData());
                        view.notifySectionChanged(k);
                        return;
                    }
                }
            } else if (pipelineUpdate instanceof ItemUpdated) {
                final String sectionId = ((ItemUpdated) pipelineUpdate).getSectionId();
                for (int k = 0; k < viewModel.getSections().size(); k++) {
                    final Section section = viewModel.getSections().get(k);
                    if (section.getId().equals(sectionId)) {
                        updateSectionWithModel(section, pipelineUpdate.getData());
                        view.notifySectionChanged(k);
                        return;
                    }
                }
            } else if (pipelineUpdate instanceof Failure) {
                Failure failure = (Failure) pipelineUpdate;
                if (!failure.isFailed()) {
                    for (int k = 0; k < viewModel.getSections().size(); k++) {
                        final String sectionId = viewModel.getSections().get(k).getId();
                        if (sectionId.equals(failure.getFromSectionId()) || sectionId.equals(failure.getToSectionId())) {
                            view.notifySectionChanged(k);
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the section from new data. In selection state 2 it marks the section selectable
     * again, so an updated column keeps its selection controls.
     */
    public final void updateSectionWithModel(Section currentSection, PipelineData pipelineData) {
        new SectionBuilder().update((StatusSection) currentSection, pipelineData);
        if (viewModel.getState() == 2) {
            setSectionSelected(currentSection, true);
        }
    }

    /**
     * Maps the dialog data to TransactionData, adds it as a single transaction, turns any reported
     * add errors into failures, and wraps the work in beforeCommit and afterCommit. Success goes
     * to onTransactionCommitted with the same dialog model; any failure closes the dialog and is
     * reported.
     */
    @Override
    public void commitTransaction(CustomerTransactionDialogViewModel customerTransactionDialogViewModel) {
        subscriptions.a(caltarex.zi0.e.U(sectionMapper.toTransactionData(customerTransactionDialogViewModel))
                .F0(this::addTransactionData)
                .F0(CustomersPipelinePresenter::checkTransactionErrors)
                .i(RxTransformers.applySchedulers())
                .i(RxTransformers.applyOpBeforeAndAfter(beforeCommit, afterCommit))
                .z0((transactionResult) -> onTransactionCommitted(
                        customerTransactionDialogViewModel, transactionResult), this::onTransactionCommitError));
    }

    @Override
    public void onPeriodChanged(final String direction, String transactionId, CustomerModel customer) {
        updateCustomerPeriod(customer, direction, transactionId);
    }

    /**
     * Shows loading and moves the customer to another period. HTTP errors are parsed first and
     * error code 288 is then rewritten to 2881. Success hides loading in onCustomerPeriodUpdated,
     * and failure hides it in onCustomerPeriodError.
     */
    public final void updateCustomerPeriod(CustomerModel customer, String direction,
                                           String transactionId) {
        view.showLoading();
        subscriptions.a(pipelineInteractor.updateCustomerPeriod(customer, direction, transactionId)
                .l0(CustomersPipelinePresenter::parseCustomerPeriodError)
                .l0(CustomersPipelinePresenter::mapCustomerPeriodLimitError)
                .z0(this::onCustomerPeriodUpdated, this::onCustomerPeriodError));
    }

    /**
     * An HttpException is replaced by the error ErrorUtils parses from it, so the limit mapper
     * chained after it can check ApiException codes. Other throwables pass through.
     */
    private static caltarex.zi0.e parseCustomerPeriodError(Throwable throwable) {
        if (throwable instanceof HttpException) {
            ErrorUtils errorUtils = new ErrorUtils();
            Throwable e = errorUtils.parseError((HttpException) throwable);
            return caltarex.zi0.e.G(e);
        } else {
            return caltarex.zi0.e.G(throwable);
        }
    }

    /**
     * ApiException code 288 becomes a new ApiException with the same message and "2881" for both
     * code arguments; everything else is passed on unchanged.
     */
    private static caltarex.zi0.e mapCustomerPeriodLimitError(Throwable throwable) {
        if (throwable instanceof ApiException) {
            ApiException exception = (ApiException) throwable;
            if (exception.getErrorCode() == 288) {
                ApiException apiException = new ApiException(throwable.getMessage(),
                        Integer.toString(2881),
                        Integer.toString(2881));

                return caltarex.zi0.e.G(apiException);
            }
        }
        return caltarex.zi0.e.G(throwable);
    }

    private void onCustomerPeriodUpdated(Result<PipelineData> pipelineUpdate) {
        view.hideLoading();
    }

    /**
     * Uses the same error parsing and code rewriting as updateCustomerPeriod, but shows no loading
     * indicator, and success needs no action.
     */
    public final void updateCustomerPurchase(CustomerModel customer,
                                             String periodId,
                                             String purchaseDate) {
        subscriptions.a(pipelineInteractor.updateAfterPurchase(customer, periodId, purchaseDate)
                .l0(CustomersPipelinePresenter::parseUpdatePurchaseError)
                .l0(CustomersPipelinePresenter::mapPurchaseLimitError)
                .z0(CustomersPipelinePresenter::onPurchaseUpdated, this::onError));
    }

    /**
     * Same HTTP parsing as parseCustomerPeriodError.
     */
    private static caltarex.zi0.e parseUpdatePurchaseError(Throwable throwable) {
        if (throwable instanceof HttpException) {
            ErrorUtils errorUtils = new ErrorUtils();
            Throwable e = errorUtils.parseError((HttpException) throwable);
            return caltarex.zi0.e.G(e);
        } else {
            return caltarex.zi0.e.G(throwable);
        }
    }

    /**
     * Same rewrite of code 288 to 2881 as mapCustomerPeriodLimitError.
     */
    private static caltarex.zi0.e mapPurchaseLimitError(Throwable throwable) {
        if (throwable instanceof ApiException) {
            ApiException exception = (ApiException) throwable;
            if (exception.getErrorCode() == 288) {
                ApiException apiException = new ApiException(throwable.getMessage(),
                        Integer.toString(2881),
                        Integer.toString(2881));

                return caltarex.zi0.e.G(apiException);
            }
        }
        return caltarex.zi0.e.G(throwable);
    }

    private static void onPurchaseUpdated(Result<PipelineData> pipelineUpdate) {

    }

    /**
     * Stores a new dialog model for the customer in the view model, where onTransactionCommitted
     * later clears it, then shows the dialog.
     */
    @Override
    public void onTransactionDialogRequested(CustomerModel customerModel) {
        CustomerTransactionDialogViewModel customerTransactionDialogViewModel = new CustomerTransactionDialogViewModel(customerModel);
        viewModel.setCustomerTransactionDialogViewModel(customerTransactionDialogViewModel);
        view.showTransactionDialog();
    }

    /**
     * Wraps the single TransactionData in a one-element list for addTransactions.
     */
    private caltarex.zi0.e addTransactionData(TransactionData transactionData) {
        return pipelineInteractor.addTransactions(Collections.singletonList(transactionData));
    }

    /**
     * Any add error fails the chain with an ApiException of code 282. It carries the message of
     * the entry keyed "0", or an empty message when that entry is missing. With no errors, the
     * result passes through.
     */
    private static caltarex.zi0.e checkTransactionErrors(TransactionResult transactionResult) {
        if (!transactionResult.getAddErrors().isEmpty()) {
            ErrorEntity errorEntity = (ErrorEntity) transactionResult.getAddErrors().get("0");
            return caltarex.zi0.e.G(new ApiException(errorEntity == null ? "" : errorEntity.getMessage(),
                    String.valueOf(282),
                    String.valueOf(282)));

        } else {
            return caltarex.zi0.e.U(transactionResult);
        }
    }

    /**
     * On success the dialog is always closed and its model cleared; purchase dates are
     * recalculated only when the result lists added transactions.
     */
    private void onTransactionCommitted(CustomerTransactionDialogViewModel customerTransactionDialogViewModel,
                                        TransactionResult transactionResult) {
        view.dismissTransactionDialog();
        viewModel.setCustomerTransactionDialogViewModel(null);
        if (!transactionResult.getAdd().isEmpty()) {
            updateAfterPurchase(customerTransactionDialogViewModel);
        }
    }

    private void onTransactionCommitError(Throwable throwable) {
        view.dismissTransactionDialog();
        onError(throwable);
    }

    /**
     * Turns the next purchase time from seconds into milliseconds (86400 becomes 86400000). It
     * stores the Days.k day count between now and that time as the periodicity, clears the status
     * id, then sends the move from the customer's current period id to the one resolvePeriodId
     * picks.
     */
    public final void updateAfterPurchase(CustomerTransactionDialogViewModel customerTransactionDialogViewModel) {
        CustomerModel customer = customerTransactionDialogViewModel.getModel();
        long nextPurchaseSeconds = customerTransactionDialogViewModel.getNextDate();
        BaseDateTime purchaseDateTime = new DateTime(nextPurchaseSeconds * 1000L).r0();
        int periodicity = Days.k(DateTime.Q().r0(), purchaseDateTime)
                .getDays();
        customer.setPeriodicity(periodicity);
        customer.setStatusId(null);
        String fromPeriodId = customer.getPeriodId();
        String toPeriodId = resolvePeriodId(purchaseDateTime.getMillis());
        updateCustomerPurchase(customer, fromPeriodId, toPeriodId);
    }

    /**
     * Reads the pipeline type from the period in the first section's header, so sections must be
     * non-empty and have SectionHeaderViewModel headers; a non-zero type returns null. For type 0,
     * when now.h(startDate) holds, sections are scanned from the last one for an after-type period
     * whose check holds, with "closed" as the fallback.
     */
    public final String resolvePeriodId(long nextPurchaseMillis) {
        List<Section> sections = viewModel.getSections();
        CustomersPeriodModel purchasePeriod = ((SectionHeaderViewModel) sections.get(0)
                .getHeaderViewModel()).getPeriod();
        if (purchasePeriod.getPipelineType() == 0) {
            caltarex.li0.b startDate = new DateTime(nextPurchaseMillis).r0();
            DateTime now = DateTime.Q().r0();
            if (now.h(startDate)) {
                for (int i = sections.size() - 1; i >= 0; i--) {
                    CustomersPeriodModel periodModel = ((SectionHeaderViewModel)
                            sections.get(i).getHeaderViewModel()).getPeriod();
                    if (periodModel.isAfterType()) {
                        if (startDate.h(now.F(periodModel.getLength()))) {
                            return periodModel.getId();
                        }
                    }
                }
                return "closed";
            } else {
                // A day count of 0 gives "today". Otherwise, scanning from the last section, the
                // first "before" period at least as long as the day count wins, else "recently".
                // Example: 10 days, with "before" lengths 30 at index 1 and 7 at index 2, skips
                // index 2 and returns the id at index 1.
                int days = Days.k(now, startDate).getDays();
                if (days == 0) {
                    return "today";
                }
                for (int i = sections.size() - 1; i >= 0; i--) {
                    CustomersPeriodModel periodModel = ((SectionHeaderViewModel)
                            sections.get(i).getHeaderViewModel()).getPeriod();
                    if (periodModel.getType().equals("before")) {
                        if (periodModel.getLength() >= days) {
                            return periodModel.getId();
                        }
                    }
                }
                return "recently";
            }
        } else {
            return null;
        }
    }

    /**
     * Puts the note in noteRepository before routing; createViewModel reads the same store with
     * getModelAndRemove.
     */
    @Override
    public void openNote(Context context, NoteModel noteModel) {
        noteRepository.putModel(noteModel);
        getRouter().openNote(context, noteModel);
    }

    /**
     * Tags whose name equals their id are collected as names to create on the server; all others
     * become items built from their id and name. When new names exist they are created first, and
     * the created items are appended to the local ones before one type 7 multi-action. Otherwise
     * the local items are sent alone, and nothing is sent when both lists are empty.
     */
    @Override
    public void onTagEditClick(List<TagEntity> localTagList) {
        List<String> serverTagNames = new ArrayList<>();
        List<TagsMultiAction.TagItem> localTags = new ArrayList<>();
        for (TagEntity tagEntity : localTagList) {
            if (tagEntity.getName().equals(tagEntity.getId())) {
                serverTagNames.add(tagEntity.getName());
            } else {
                localTags.add(new TagsMultiAction.TagItem(tagEntity.getId(),
                        tagEntity.getName(), tagEntity.getName(), false));
            }
        }

        if (!serverTagNames.isEmpty()) {
            subscriptions.a(pipelineRouter.createTags("customers", serverTagNames)
                    .i(RxTransformers.applySchedulers())
                    .K(CustomersPipelinePresenter::toTagItems)
                    .X(tagItems -> addTagsAndSend(localTags, tagItems))
                    .z0(CustomersPipelinePresenter::onTagsLoaded, this::onError));
        } else if (!localTags.isEmpty()) {
            sendMultiAction(new TagsMultiAction(localTags), 7);
        }
    }

    /**
     * Appends the created items to the local list in place, sends the merged list, and returns
     * only the appended items.
     */
    private List addTagsAndSend(List<TagsMultiAction.TagItem> tagItems,
                                List<TagsMultiAction.TagItem> tagItemAppend) {
        tagItems.addAll(tagItemAppend);
        sendMultiAction(new TagsMultiAction(tagItems), 7);
        return tagItemAppend;
    }

    /**
     * Each TagEntity is mapped through toTagItem.
     */
    private static caltarex.zi0.e toTagItems(List<TagEntity> tagEntities) {
        return caltarex.zi0.e.P(tagEntities)
                .X(CustomersPipelinePresenter::toTagItem)
                .V0();
    }

    /**
     * The name fills both text fields and the flag starts as false.
     */
    private static TagsMultiAction.TagItem toTagItem(TagEntity tagEntity) {
        return new TagsMultiAction.TagItem(
                tagEntity.getId(),
                tagEntity.getName(),
                tagEntity.getName(),
                false);
    }


    @Override
    public void onBulkEditClick() {
        // Opens the bulk editor through the router.
        getRouter().openMultiEdit();
    }

    /**
     * Delete is multi-action type 4 with no payload.
     */
    @Override
    public void onDeleteClick() {
        sendMultiAction(null, 4);
    }

    /**
     * An error with the first error's message is shown only when nothing was updated and errors
     * exist; partial success shows nothing. Selection is reset in every case.
     */
    private void onMultiActionResult(final int chatActionType, ReportEntity reportEntity) {
        final List<Object> updatedIds = reportEntity.getUpdatedIds();
        final List<ReportEntity.ErrorItem> failedElements = reportEntity.getErrors();

        if (updatedIds == null || updatedIds.isEmpty()) {
            if (failedElements != null && !failedElements.isEmpty()) {
                String toastError = failedElements.get(0).getMessage();
                getRouter().showMultiActionError(toastError, chatActionType);
            }
        }

        resetSelectionState();
    }

    /**
     * Keeps the status keys not marked hidden, where null counts as shown, in the map's iteration
     * order. It picks the key at the current position, clamped to the last key. Example: keys [a,
     * b] with position 5 pick b; with no keys the index is -1 and "all" is used.
     */
    public final void selectCurrentStatus() {
        List<String> ids = new ArrayList<>();
        Map<String, Boolean> statusVisibilityMap = viewModel.getStatusVisibilityMap();
        for (String key : viewModel.getStatusVisibilityMap().keySet()) {
            Boolean isVisible = statusVisibilityMap.get(key);
            if (isVisible != null && !isVisible) {
                continue;
            }
            ids.add(key);
        }
        int selectedPosition = Math.min(getCurrentPosition(), ids.size() - 1);

        if (selectedPosition < 0) {
            pipelineInteractor.setCurrentStatusId("all");
        } else {
            pipelineInteractor.setCurrentStatusId(ids.get(selectedPosition));
        }
    }

    /**
     * Does nothing until a filters container exists. A stored dashboard query overrides the local
     * one and closes the filter panel. The view then gets the filters, and the interactor gets the
     * query, the current filter and the container.
     */
    public final void applyCurrentFilter() {
        if (viewModel.getFiltersContainer() != null) {
            String q = searchRepository.getQuery();
            if (q != null) {
                viewModel.setQuery(q);
                if (viewModel.isFilterVisible()) {
                    view.hideFilter();
                    viewModel.setFilterVisible(false);
                }
            }
            view.setFilters(viewModel.getFiltersContainer());
            pipelineInteractor.applyFilter(viewModel.getQuery(), viewModel.getFiltersContainer().getCurrentFilter());
            pipelineInteractor.setFiltersContainer(viewModel.getFiltersContainer());
        }
    }

    /**
     * Pairs each pipeline result with the filters stream through combinePipelineData, which is
     * chained ahead of buildSectionsFromData. That way the filters and visibility map are filled
     * before buildSections reads them. Results reach onPipelineUpdated with the Android
     * main-thread scheduler, and the new subscription replaces pipelineSubscription.
     */
    public final void subscribeOnPipelineUpdates() {
        pipelineSubscription = pipelineInteractor.observePipeline()
                .a1(pipelineInteractor.observeFilters(), this::combinePipelineData)
                .X(this::buildSectionsFromData)
                .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                .z0(this::onPipelineUpdated, this::onError);
    }

    /**
     * Stores the filters and their flexible items, and takes the pipeline type from the first
     * status's period (0 when there are no statuses). When the type is non-zero it records the
     * closed status id, then updates visibility for every other status. Example: statuses s1 and
     * s2, with s2 of type "closed" and pipeline type 1, set closedStatusId to s2 and pass [s1].
     */
    private Result combinePipelineData(Result<PipelineData> pipelineDataResult,
                                       ChatFilters chatFilters) {
        viewModel.setFiltersContainer(chatFilters);
        viewModel.setFlexibleFilters(filterItemsBuilder.build(chatFilters));
        final List<String> statuses = new ArrayList<>();
        List<PipelineStatus> pipelineStatuses = pipelineDataResult.getData()
                .getStatuses();
        int pipelineType = pipelineStatuses.isEmpty() ? 0 : pipelineStatuses.get(0)
                .getPeriodModel()
                .getPipelineType();

        for (PipelineStatus status : pipelineStatuses) {
            if (pipelineType != 0 && status.getPeriodModel().getType().equals("closed")) {
                closedStatusId = status.getId();
            }

            if (!status.getId().equals(closedStatusId)) {
                statuses.add(status.getId());
            }
        }
        updateStatusVisibility(chatFilters, statuses);

        return pipelineDataResult;
    }

    /**
     * On the first load, sections are built from any result. Later, only a Success rebuilds them
     * and marks the model prepared, so item-level results keep the existing sections for
     * handlePipelineUpdate to patch.
     */
    private Result buildSectionsFromData(Result<PipelineData> pipelineDataResult) {
        PipelineData pipelineData = pipelineDataResult.getData();
        if (firstLoad) {
            viewModel.setSections(buildSections(pipelineData));
        } else {
            if (pipelineDataResult instanceof Success) {
                viewModel.setSections(buildSections(pipelineData));
                viewModel.setPrepared(true);
            }
        }

        return pipelineDataResult;
    }

    /**
     * A NoDataException shows the empty state and takes the U branch with an EmptyResult; any
     * other throwable goes through G.
     */
    private caltarex.zi0.e onLoadDataError(Throwable throwable) {
        if (throwable instanceof NoDataException) {
            view.showEmptyState();
            return caltarex.zi0.e.U(new EmptyResult<>());
        }
        return caltarex.zi0.e.G(throwable);
    }

    /**
     * Network failures during load more take the U(null) branch; others pass through G.
     */
    private static caltarex.zi0.e onLoadMoreError(Throwable throwable) {
        if (NetworkConnectionCheckUtils.isThrowableNetwork(throwable)) {
            return caltarex.zi0.e.U(null);
        }

        return caltarex.zi0.e.G(throwable);
    }

    /**
     * Requests data, then applies the current query and filter to the interactor. Completion hides
     * loading, and failures go to onLoadDataFailed once onLoadDataError has handled the no-data
     * case.
     */
    @Override
    public void loadData() {
        subscriptions.a(pipelineInteractor.loadData()
                .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                .l0(this::onLoadDataError)
                .A0(CustomersPipelinePresenter::onLoadDataSuccess,
                        this::onLoadDataFailed,
                        this::onLoadDataComplete));

        applyCurrentFilter();
    }

    /**
     * With a "customers_closed" field in the current filter, only the closed status is shown: the
     * closed id (closedStatusId, or "closed") maps to true and every other status to false.
     * Without that field every status is true and "closed" is false. Example: statuses [all, s1]
     * with no field give {all: true, s1: true, closed: false}, and an empty list with the field
     * leaves the map empty. The same map is then set on chatFilters.
     */
    public final void updateStatusVisibility(ChatFilters chatFilters, List<String> statuses) {
        FilterField field = (FilterField) chatFilters.getCurrentFilter().getFilterFieldsMap().get("customers_closed");
        if (statuses == null) {
            return;
        }
        if (field != null) {
            viewModel.getStatusVisibilityMap().clear();
            String closedId = this.closedStatusId != null ? this.closedStatusId : "closed";
            for (String status : statuses) {
                viewModel.getStatusVisibilityMap().put(closedId, true);
                if (!closedId.equals(status)) {
                    viewModel.getStatusVisibilityMap().put(status, false);
                }
            }
        } else {
            viewModel.getStatusVisibilityMap().clear();
            for (String status : statuses) {
                viewModel.getStatusVisibilityMap().put(status, true);
            }
            viewModel.getStatusVisibilityMap().put("closed", false);
        }
        chatFilters.setStatusVisibilityMap(viewModel.getStatusVisibilityMap());
    }

    /**
     * Describes the selection column by column, skipping "all" and casting every section to
     * StatusSection. Fully selected columns go to statusIds, unselected customers in them go to
     * selectedUnselectedIds, and selected customers in other columns go to allUnselectedIds.
     * Example: column s1 all selected with b set false, and s2 with c true, give statusIds [s1],
     * selectedUnselectedIds [b] and allUnselectedIds [c]. The lists, the constant 12 and the type
     * go to performMultiAction, and onMultiActionResult handles the reply.
     */
    public final <T> void sendMultiAction(T data, int type) {
        List<Section> sections = viewModel.getSections();
        List<String> statusIds = new ArrayList<>();
        List<String> allUnselectedIds = new ArrayList<>();
        List<String> selectedUnselectedIds = new ArrayList<>();
        for (Section selectedSection : sections) {
            StatusSection custSection = (StatusSection) selectedSection;
            if (custSection.getId().equals("all")) {
                continue;
            }
            String id = custSection.getId();
            boolean isAllSelected = custSection.isAllSelected();
            if (isAllSelected) {
                statusIds.add(id);
            }
            Map<String, Boolean> selectedItemsMap = custSection.getSelectionMap();
            for (Map.Entry<String, Boolean> entry : selectedItemsMap.entrySet()) {
                final String customerId = entry.getKey();
                final Boolean isSelected = entry.getValue();
                if (!isSelected && isAllSelected) {
                    selectedUnselectedIds.add(customerId);
                } else {
                    if (isSelected && !isAllSelected) {
                        allUnselectedIds.add(customerId);
                    }
                }
            }
        }
        pipelineInteractor.performMultiAction(12, type, allUnselectedIds, statusIds, selectedUnselectedIds, data)
                .D0(rx.schedulers.Schedulers.computation())
                .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                .z0(chatActionResponse -> onMultiActionResult(type, chatActionResponse), this::onError);
    }

    /**
     * Sends the task definition as multi-action type 2 over the current selection.
     */
    public void navigateToAddTask(String formId, String title, String resultField, long maxDuration) {
        AddTaskAction addTaskAction = new AddTaskAction(formId, title, resultField, maxDuration);
        sendMultiAction(addTaskAction, 2);
    }

    /**
     * Replaces any earlier task-result listener, leaves an empty NoteModel in noteRepository, and
     * opens the add-task screen; a task result then reaches navigateToAddTask.
     */
    @Override
    public void openAddTask() {
        if (taskSubscription != null) {
            taskSubscription.unsubscribe();
        }
        caltarex.zi0.m subscription = taskSubscription = taskSaveResultRepository.getTaskResultSubject()
                .z0(this::onTaskResult, this::onError);
        subscriptions.a(subscription);
        noteRepository.putModel(new NoteModel());
        getRouter().showAddTask();
    }

    private void onTaskResult(TaskResult taskResult) {
        navigateToAddTask(taskResult.getFormId(), taskResult.getTitle(), taskResult.getResultField(),
                taskResult.getMaxDuration());
    }

    /**
     * Collects the header period of every StatusSection in section order, which requires
     * SectionHeaderViewModel headers.
     */
    public final List<CustomersPeriodModel> collectPeriodModels() {
        List<CustomersPeriodModel> result = new ArrayList<>();
        List<Section> sections = viewModel.getSections();
        for (Section section : sections) {
            if (section instanceof StatusSection) {
                result.add(((SectionHeaderViewModel) ((StatusSection) section)
                        .getHeaderViewModel()).getPeriod());
            }
        }
        return result;
    }

    /**
     * Resets the query, custom filter and visibility map, makes the custom filter current, clears
     * the view and resets the interactor. It also sets firstLoad, so the next pipeline result
     * rebuilds all sections, and then calls loadData. A filters container must exist.
     */
    private void onAccountChanged(Boolean isTest) {
        viewModel.setQuery("");
        viewModel.getFiltersContainer().getCustomFilter().reset();
        viewModel.getStatusVisibilityMap().clear();
        viewModel.getFiltersContainer().setCurrentFilter(viewModel.getFiltersContainer().getCustomFilter());
        view.setFilters(viewModel.getFiltersContainer());
        view.setData(null);
        view.clear();
        pipelineInteractor.reset();
        firstLoad = true;
        loadData();
    }

    /**
     * Hides loading once the load request completes.
     */
    private void onLoadDataComplete() {
        view.hideLoading();
    }

    /**
     * Applies the setSectionsSelectable rule to one section: only a non-"all" StatusSection with
     * at least one customer changes its selectable flag.
     */
    public final void setSectionSelected(Section section, boolean isSelected) {
        if (section instanceof StatusSection) {
            Object sectionData = section.getData();
            final boolean hasData = sectionData instanceof CustomerListData;
            if (hasData) {
                int count = ((CustomerListData) sectionData).getCustomers().size();
                if (!section.getId().equals("all") && count > 0) {
                    ((StatusSection) section).setSelectable(isSelected);
                }
            }
        }
    }

    /**
     * Sums the selected counts of status sections, leaving out "all".
     */
    public final int getSelectedCountTotal() {
        int selectedCount = 0;
        for (Section section : viewModel.getSections()) {
            if (!section.getId().equals("all") && section instanceof StatusSection) {
                selectedCount += ((StatusSection) section).getSelectedCount();
            }
        }
        return selectedCount;
    }

    /**
     * Selects or unselects every customer in the column and sets its all-selected mark to match.
     * It then recounts the total, shows or hides the panel and refreshes the column. The section
     * must be a StatusSection holding CustomerListData.
     */
    @Override
    public void onSectionSelectionChanged(int position, boolean isSelected) {
        Section currentSection = viewModel.getSections()
                .get(position);
        ((StatusSection) currentSection).setAllSelected(isSelected);
        for (CustomerModel customer : ((CustomerListData) currentSection.getData()).getCustomers()) {
            customer.setSelected(isSelected);
        }
        viewModel.setSelectedCount(getSelectedCountTotal());

        if (viewModel.getSelectedCount() > 0) {
            view.showMultiActionPanel();
        } else {
            view.hideMultiActionPanel();
        }
        view.updateSelectedCounter();

        view.notifySectionChanged(position);
    }
}
