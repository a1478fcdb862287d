/*
 * Drives a leads board where each pipeline status is a column of lead cards, with filtering,
 * search, multi-select bulk actions and inline audio playback. onCreate re-creates filtersSubject
 * and starts ten Rx subscriptions: pipelineFilterSubscription pushes filters into filtersSubject,
 * and strategySubscription pairs each strategy result with the latest filters, rebuilds sections
 * on an io thread, then calls handleStrategyResult on the main thread. Everything works on shared
 * state in viewModel (sections, status visibility map, query, state 0 or 2 for edit mode, selected
 * count), plus needsRefresh, currentUser and currentPosition. Bulk edits made from ticked leads
 * all pass through submitMultiAction. Playback goes through one ItemHeader built by
 * createMediaListener at the end of onCreate.
 */
package leads.pipeline.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import app.account.AccountEntityRepository;
import account.model.UserRank;
import app.rights.RightsChecker;
import app.performance.PerformanceYandexLensService;
import app.callback.BooleanCallback;
import core.errors.ErrorResolver;
import app.listeners.ClickListener;
import app.listeners.LongClickListener;
import app.mvp.BasePresenter;
import app.network.rx.RxTransformers;
import app.config.AppSettings;
import app.chat.icons.AccountCurrentHelper;
import app.chat.icons.ResourceUtils;
import app.view.BaseView;
import app.errors.ApiException;
import app.exceptions.AuthException;
import app.errors.EmptyResultException;
import dialogs.change.ChangeDialogViewModelBuilder;
import caltarex.filters.PipelineSectionFilterItem;
import caltarex.filters.FilterItemsBuilder;
import app.filtermodel.Filter;
import app.filtermodel.FilterField;
import app.filters.LeadListFilters;
import app.filters.PipelineFilters;
import app.filtering.single.SortedFilterField;
import app.filtering.multiselect.PipelineMultiSelect;
import app.filtering.multiselect.StatusItem;
import filters.utils.FilterUtils;
import app.cardlist.ListItemsUpdateInteractor;
import leads.mapper.LeadModelMapper;
import leads.multiaction.AddTaskAction;
import leads.multiaction.CustomFieldItem;
import leads.multiaction.CustomFieldsAction;
import leads.multiaction.MultiActionResult;
import leads.multiaction.ResponsibleAction;
import leads.multiaction.SectionToggleAction;
import leads.multiaction.StatusChangeAction;
import leads.multiaction.TagsAction;
import leads.pipeline.builders.DrawerBuilder;
import leads.pipeline.builders.LeadItem;
import leads.pipeline.builders.SectionBuilder;
import leads.pipeline.interactor.LeadsPipelineInteractor;
import app.events.LeadClickEvent;
import leads.pipeline.items.LeadItemAction;
import leads.pipeline.items.SelectToggleItem;
import leads.pipeline.model.PipelineActions;
import leads.pipeline.model.PipelineStatus;
import leads.pipeline.model.PipelineStatusInfo;
import leads.pipeline.model.PipelineStatuses;
import leads.pipeline.model.PipelineUser;
import leads.pipeline.model.PipelinesInfo;
import leads.pipeline.model.RegularStatus;
import leads.pipeline.preferences.PreferencesData;
import leads.pipeline.preferences.PreferencesResponse;
import leads.pipeline.repository.LeadsPipelineRepository;
import leads.pipeline.sections.LeadsSection;
import leads.pipeline.sections.LeadsSectionData;
import leads.pipeline.sections.PipelineSectionData;
import leads.pipeline.sections.Section;
import leads.pipeline.sections.SectionData;
import leads.pipeline.sections.SectionItems;
import leads.pipeline.strategy.StrategyInitial;
import leads.pipeline.strategy.StrategyLoaded;
import leads.pipeline.strategy.StrategyRefreshed;
import leads.pipeline.strategy.StrategyReset;
import leads.pipeline.strategy.StrategyResult;
import leads.pipeline.strategy.StrategySectionChanged;
import leads.pipeline.strategy.StrategySectionError;
import leads.pipeline.view.LeadsPipelineViewContract;
import app.network.api.LeadsRepository;
import caltarex.mediaplayer.ItemHeader;
import media.holder.MediaPlayerCommand;
import caltarex.mediaplayer.MediaPlayerState;
import media.holder.PositionCommand;
import media.holder.ProgressCommand;
import media.holder.SourceCommand;
import rx.Observable;
import rx.Subscription;
import search.external.SearchProvider;
import app.tags.TagsInteractor;
import app.tagmapping.TagMapper;
import app.tags.TagEntity;

import com.zalravo.prototype.data.repository.account.AccountChangedHandler;
import com.zalravo.prototype.data.util.EntityTransferRepository;
import com.zalravo.prototype.data.util.ModelTransferRepository;
import com.zalravo.prototype.data.util.NetworkConnectionCheckUtils;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;
import com.zalravo.prototype.data.util.TaskSaveResultRepository;
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel;
import com.zalravo.prototype.presentation.models.lead.BaseLeadModel;
import com.zalravo.prototype.presentation.models.lead.FullLeadModel;
import com.zalravo.prototype.presentation.models.lead.LeadStatusModel;
import com.zalravo.prototype.presentation.models.lead.PipelineModel;
import com.zalravo.prototype.presentation.models.note.NoteModel;
import com.zalravo.prototype.presentation.models.tags.TagModel;
import com.zalravo.prototype.presentation.modules.leads.pipeline.presentation.viewmodel.LeadsPipelineViewModel;
import com.zalravo.prototype.presentation.util.mediaplayer.HolderMediaPlayerModel;
import com.zalravo.prototype.presentation.util.mediaplayer.MediaPlayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class LeadsPipelinePresenter2 extends BasePresenter<LeadsPipelineInteractor, LeadsPipelineViewModel, LeadsPipelineViewContract> implements LeadsPipelinePresenter {

    /**
     * Holds the LeadsPipelineRepository passed as the constructor's accountRepository argument,
     * while the LeadsPipelineInteractor goes to the base class; every interactor call in this
     * class reaches this repository.
     */
    public final LeadsPipelineRepository interactor;
    /**
     * Holds the LeadsRepository passed as contactsRepository; it is used only in updateLeadStatus,
     * to convert a lead into a LeadModelMapper.
     */
    public final LeadsRepository accountRepository;
    public final SharedPreferencesHelper preferences;
    public final AccountChangedHandler accountChangedHandler;
    /**
     * TagsInteractor used by loadTags and onTagsEdited to read and create tags of the "leads"
     * entity type.
     */
    public final TagsInteractor eventBus;
    public final TagMapper tagRepository;
    public final MediaPlayer mediaPlayer;
    /**
     * Source of item updates observed in itemUpdatesSubscription; only BaseLeadModel updates are
     * acted on.
     */
    public final ListItemsUpdateInteractor tagApi;
    /**
     * Builds the change-status dialog model shown on a long press of a lead card.
     */
    public final ChangeDialogViewModelBuilder sortingStore;
    public final FilterItemsBuilder filterMapper;
    public final SearchProvider externalSearchProvider;
    public EntityTransferRepository entityTransferRepository;
    public final AccountCurrentHelper accountHolder;
    /**
     * Assigned by createMediaListener at the end of onCreate and handed to every SectionBuilder;
     * onDestroy and stopPlayback call it without a null check, so they rely on onCreate having
     * run.
     */
    public ItemHeader mediaListener;
    /**
     * The row whose audio was last started; onPlayClick replaces it, and handleCommand writes
     * player progress into it.
     */
    public MediaPlayerState currentMediaHolder;

    /**
     * Status changes that need a loss reason are pushed here by onMultiStatusChangeRequested and
     * onStatusChangeRequested; lossReasonSubscription turns each one into a dialog.
     */
    public final caltarex.rj0.b<PipelineActions> lossReasonSubject = caltarex.rj0.b.i1();

    /**
     * Carries the latest PipelineFilters from pipelineFilterSubscription to strategySubscription;
     * with withLatestFrom, a strategy that arrives before the first filters is dropped. onCreate
     * replaces this instance before any subscription is made.
     */
    public caltarex.rj0.a<PipelineFilters> filtersSubject = caltarex.rj0.a.i1();

    /**
     * A null value marks that no playback is active; onPlayClick uses it to choose the first-play
     * branch, and stop() sets it back to null.
     */
    public Subscription mediaPlayerSubscription;
    /**
     * Set when the status visibility map changes or a pipeline is selected. It makes
     * strategySubscription rebuild sections for results other than initial or loaded, and makes
     * handleStrategyResult and preferencesSubscription push the view model to the view. Those
     * redraw paths clear it again.
     */
    public boolean needsRefresh;
    /**
     * Replaced by pipelineFilterSubscription with the account's current user; every RightsChecker
     * call in this class reads it.
     */
    public AccountEntityRepository currentUser = new AccountEntityRepository();
    /**
     * Only one task-result listener exists at a time; onAddNoteClick unsubscribes the previous one
     * before subscribing again.
     */
    public Subscription taskResultSubscription;
    public final TaskSaveResultRepository taskSaveResultRepository;
    public final ModelTransferRepository modelTransferRepository;
    public Subscription dataSubscription;

    public PerformanceYandexLensService performanceService;

    public LeadsPipelinePresenter2(LeadsPipelineInteractor interactor,
                                   LeadsPipelineRepository accountRepository,
                                   LeadsRepository contactsRepository,
                                   SharedPreferencesHelper preferences,
                                   AccountChangedHandler accountChangedHandler,
                                   TagsInteractor eventBus,
                                   TagMapper tagRepository,
                                   MediaPlayer mediaPlayer,
                                   ListItemsUpdateInteractor tagApi,
                                   ChangeDialogViewModelBuilder sortingStore,
                                   FilterItemsBuilder filterMapper,
                                   SearchProvider externalSearchProvider,
                                   ModelTransferRepository modelTransferRepository,
                                   TaskSaveResultRepository taskSaveResultRepository, AccountCurrentHelper accountHolder, EntityTransferRepository entityTransferRepository, PerformanceYandexLensService performanceService) {
        super(interactor);

        // The arguments are stored under other names: accountRepository becomes interactor and
        // contactsRepository becomes accountRepository.
        this.interactor = accountRepository;
        this.accountRepository = contactsRepository;
        this.preferences = preferences;
        this.accountChangedHandler = accountChangedHandler;
        this.eventBus = eventBus;
        this.tagRepository = tagRepository;
        this.mediaPlayer = mediaPlayer;
        this.tagApi = tagApi;
        this.sortingStore = sortingStore;
        this.filterMapper = filterMapper;
        this.externalSearchProvider = externalSearchProvider;
        this.modelTransferRepository = modelTransferRepository;
        this.taskSaveResultRepository = taskSaveResultRepository;
        this.accountHolder = accountHolder;
        this.entityTransferRepository = entityTransferRepository;
        this.performanceService = performanceService;
    }

    @Override
    public void onMultiStatusChangeRequested(PipelineActions.LossReasonAction action) {
        // Loss reasons are requested only when the account enables them and the target is status
        // "143"; any other change is submitted at once as a status change for the ticked leads,
        // e.g. (pipelineId "p1", statusId "s2") becomes addStatusChangeAction("p1", "s2", null).
        String pipelineId = action.getPipelineId();
        String statusId = action.getStatusId();
        if (preferences.isLossReasonsEnabled() && statusId.equals("143")) {
            lossReasonSubject.onNext(action);
        } else {
            addStatusChangeAction(pipelineId, statusId, null);
        }
    }

    public final void resetFilters() {
        // When the filters arrived from the dashboard, only the flag is cleared, so that one reset
        // keeps them. Otherwise the query, custom filter and visibility map are cleared, then
        // rebuilt from account rights before the all-active preset is restored.
        PipelineFilters filtersContainer = viewModel.getFiltersContainer();
        if (!filtersContainer.getFromDashboard()) {
            viewModel.setQuery("");

            filtersContainer.getCustomFilter().reset();
            viewModel.getStatusVisibilityMap().clear();
            // The map was just emptied, so this fills it only with the entries that RightsChecker
            // returns for the current pipeline.
            applyAccountStatusVisibility();

            filtersContainer.setCurrentFilter(viewModel.getAllActiveFilter());
            view.setFilters(filtersContainer);
            ((LeadsPipelineViewContract) view).setData(null);
            view.clear();
        } else {
            filtersContainer.setFromDashboard(false);
        }
    }

    public final void restoreSections() {
        // Leaves edit mode: state 0, sections and items out of edit mode, all ticks cleared and
        // the bottom sheet hidden. submitMultiAction and the second press in onEditClick both end
        // here.
        view.setNavigationEnabled(true);
        view.setFilterButtonVisible(true);
        viewModel.setState(0);
        setSectionsEditMode(viewModel.getSections(), false);
        view.hideBottomSheet();
        clearSectionSelection(viewModel.getSections());
        view.updateSections();
    }

    public final void updateDrawer(StrategyResult<PipelinesInfo> result) {
        // Splits the drawer's pipeline filters into main groups (first list) and the rest (second
        // list). If a non-main filter is selected, the drawer is set to open on the second page.
        // When DrawerBuilder returns null, the drawer model is left as it was.
        DrawerBuilder drawerBuilder = new DrawerBuilder(
                result.getData(), viewModel.getFiltersContainer());
        Section drawerSection = drawerBuilder.build();

        if (drawerSection != null) {
            PipelineFilters filters = ((PipelineSectionData) drawerSection.getData()).getFilters();
            String drawerTitle = drawerSection.getHeaderViewModel().getTitle();
            List<PipelineSectionFilterItem> controlList = new ArrayList<>();
            List<PipelineSectionFilterItem> groups = new ArrayList<>();

            for (Filter filter : filters.getPipelines()) {
                PipelineSectionFilterItem dataModel = new PipelineSectionFilterItem(filter);
                if (filter.isMainGroup()) {
                    controlList.add(dataModel);
                } else {
                    groups.add(dataModel);
                    if (filter.isSelected()) {
                        viewModel.setFirstDrawerPage(false);
                    }
                }
            }

            viewModel.setDrawerTitle(drawerTitle);
            viewModel.setDrawerItems(controlList);
            viewModel.setSecondDrawerItems(groups);
        }
    }

    public final void applySavedFilters() {
        // Runs at the start of every loadData. An external search query, when present, is adopted,
        // visibility is re-synced and the filter panel closed; the filters are saved only when
        // they contain at least one pipeline.
        String query = externalSearchProvider.getQuery();
        PipelineFilters pipelineFilters = viewModel.getFiltersContainer();

        if (query != null) {
            viewModel.setQuery(query);
            syncStatusVisibility(pipelineFilters);
            updateSelectedStatus();
            if (viewModel.isFilterVisible()) {
                view.hideFilter();
                viewModel.setFilterVisible(false);
                viewModel.setState(0);
            }
            view.setFilters(pipelineFilters);
        }
        if (pipelineFilters.getPipelines().size() > 0) {
            interactor.saveFilters(pipelineFilters);
        }
    }

    public final List<Section> buildSections(PipelinesInfo data) {
        // For pipeline "all" only the all-section is built. For a named pipeline, the all-section
        // comes first only when the account has exactly one pipeline, followed by one column per
        // RegularStatus in the order of the status map. An unknown pipeline id gives no status
        // columns. This runs on an io thread and also records the pipeline id and first status id
        // in viewModel.
        List<Section> sections = new ArrayList<>();
        String pipelineId = data.getPipelineId();
        viewModel.setPipelineId(pipelineId);
        if (pipelineId.equals("all")) {
            addAllSection(sections, data);
        } else {
            Map<String, PipelineStatusInfo> pipelines = data.getPipelines();
            if (pipelines.size() == 1) {
                addAllSection(sections, data);
            }
            PipelineStatusInfo currentPipeline = pipelines.get(pipelineId);
            Collection<PipelineStatus> statuses = currentPipeline == null ? Collections.emptyList() : currentPipeline.getStatuses().values();
            // Copies the status values into a separate list, so the loop below does not iterate
            // the pipeline's own map.
            CopyOnWriteArrayList<PipelineStatus> statusList = new CopyOnWriteArrayList<>(statuses);
            // The first value is the number of sections built before the status columns: 1 when
            // the all-section was prepended, else 0. The same pair goes to every builder.
            Pair<Integer, Integer> pair = new Pair<>(sections.size(), -1);
            boolean avatarVisible = viewModel.isAvatarVisible(pipelineId);

            if (statusList.size() > 0) {
                PipelineStatus pipelineStatus = statusList.get(0);
                viewModel.setPipelineFirstStatusId(pipelineStatus.getId());
            }

            for (PipelineStatus pipelineStatus : statusList) {
                if (pipelineStatus instanceof RegularStatus) {
                    Section section = new SectionBuilder(
                            data,
                            pipelineId,
                            pipelineStatus.getId(),
                            pipelineStatus.getIntType(),
                            pair,
                            leadClickListener(),
                            leadLongClickListener(), mediaListener
                    ).build();
                    // Builders that return null add no column. Avatar visibility is applied per
                    // pipeline from the value stored by preferencesSubscription.
                    if (section != null) {
                        sections.add(section);
                    }
                    if (section instanceof LeadsSection) {
                        ((LeadsSection) section).setAvatarVisible(avatarVisible);
                    }
                }
            }
        }

        return sections;
    }

    public final Subscription currentStatusSubscription() {
        // Scrolls, without animation, to the first column whose id equals the emitted status id;
        // nothing happens if no column matches.
        return interactor.getCurrentStatus()
                .compose(RxTransformers.applySchedulers())
                .subscribe(statusId -> {
                    for (int i = 0; i < viewModel.getSections().size(); i++) {
                        if (viewModel.getSections().get(i).getId()
                                .equals(statusId)) {
                            view.scrollToSection(i, false);
                            break;
                        }
                    }
                }, this::handleError);
    }

    @Override
    public void onFilterSelected(Filter pipelineFilter) {
        // Filters without fields are ignored. The pipeline id is the first field's value; "all" is
        // accepted even when canAccessPipeline refuses it, and any other id without access only
        // shows a toast.
        if (pipelineFilter == null) {
            return;
        }
        List<FilterField> fields = pipelineFilter.getFilterFields();
        if (fields == null || fields.isEmpty()) {
            return;
        }
        String id = (String) fields.get(0).getValue();
        if (!RightsChecker.canAccessPipeline(currentUser, id, preferences.getAccountVersion()) && !"all".equals(id)) {
            view.showToastString(ResourceUtils.getString(com.obviren.mobile.R.string.no_rights));
        } else {
            applyPipelineFilter(pipelineFilter);
        }
    }

    @Override
    public void onCustomFieldsChanged(List<? extends BaseCustomFieldModel> fields) {
        // Applies the edited custom fields to the ticked leads through submitMultiAction with type
        // 15.
        List<CustomFieldItem> mapped = mapCustomFields(fields);
        submitMultiAction(new CustomFieldsAction(mapped), 15);
    }

    public final void handleStrategyResult(StrategyResult<PipelinesInfo> result) {
        // Runs on the main thread for each strategy result, after strategySubscription has rebuilt
        // sections. The order is: drawer first, then a full redraw for initial or loaded results,
        // a reset for StrategyReset, one of the per-column branches, and finally a redraw if
        // needsRefresh is still set.
        final boolean isFirstLoad = (result instanceof StrategyInitial);
        final boolean isLoaded = (result instanceof StrategyLoaded);

        if (isFirstLoad || result instanceof StrategyRefreshed) {
            updateDrawer(result);
        }

        // After a full load, the filters container's own visibility map marks every status of the
        // current pipeline visible. It is not viewModel's map, which syncStatusVisibility keeps.
        if (isFirstLoad || isLoaded) {
            view.setData(viewModel);
            view.showContent();
            view.scrollToSection(findFirstVisibleSection(), false);
            viewModel.setFirstLoading(false);
            PipelineFilters pipelineFilters = viewModel.getFiltersContainer();
            PipelineStatusInfo currentPipeline = interactor.getCurrentPipeline();
            if (currentPipeline != null) {
                Map<String, PipelineStatus> map = currentPipeline.getStatuses();
                Collection<PipelineStatus> statuses = map.values();
                Map<String, Boolean> statusVisibilityMap = pipelineFilters.getStatusVisibilityMap();

                for (PipelineStatus status : statuses) {
                    statusVisibilityMap.put(status.getId(), true);
                }
            }
            // Triggers a new fetch, and needsRefresh is cleared because the view has just been
            // given the rebuilt sections.
            loadData();
            needsRefresh = false;
        }

        if (result instanceof StrategyReset) {
            resetFilters();
        }

        if (result instanceof StrategyRefreshed) {
            // Only the refreshed column is updated before the whole model is pushed; the board
            // then scrolls to that column by id.
            handleSectionUpdate(result);
            view.setData(viewModel);
            view.scrollToSectionById(((StrategyRefreshed) result).getSectionId());
            needsRefresh = false;
        } else if (result instanceof StrategySectionChanged) {
            // Rebuilds only the first column whose id matches and redraws it by index.
            String sectionId = ((StrategySectionChanged) result).getSectionId();
            for (int i = 0; i < viewModel.getSections().size(); i++) {
                Section section = viewModel.getSections().get(i);
                if (section.getId().equals(sectionId)) {
                    updateSectionData(section, result.getData());
                    view.updateSection(i);
                    break;
                }
            }
        } else if (result instanceof StrategySectionError) {
            // When the move failed, both the source and the target columns redraw their lead lists
            // from their current data.
            StrategySectionError<PipelinesInfo> typedResult = (StrategySectionError<PipelinesInfo>) result;
            if (!typedResult.isSuccessful()) {
                for (int i = 0; i < viewModel.getSections().size(); i++) {
                    Section section = viewModel.getSections().get(i);
                    String id = section.getId();
                    String sourceId = typedResult.getFromStatusId();
                    String targetId = typedResult.getToStatusId();
                    if (id.equals(sourceId) || id.equals(targetId)) {
                        view.updateSectionLeads(i);
                    }
                }
            }
        }

        // Catches a redraw request that the branches above did not serve, such as a visibility
        // change during a section-changed result.
        if (needsRefresh) {
            needsRefresh = false;
            view.setData(viewModel);
            view.showContent();
        }
    }

    public final void updateSectionData(Section section, PipelinesInfo data) {
        // Only LeadsSection columns are updated, and only while a current pipeline exists. The
        // "all" pipeline is replaced by the account's main pipeline id, e.g. current "all" with
        // main "p1" updates with "p1".
        if (section instanceof LeadsSection) {
            PipelineStatusInfo pipeline = interactor.getCurrentPipeline();
            if (pipeline != null) {
                SectionBuilder sectionBuilder = new SectionBuilder();

                String pipelineId = pipeline.getId();
                pipelineId = pipelineId.equals("all") ? preferences.getMainPipelineId() : pipelineId;
                sectionBuilder.update((LeadsSection) section, data, pipelineId);
            }
        }
    }

    @Override
    public void onColumnChanged(int position) {
        // Acts only on a real column change. The position is stored first, then the repository
        // loads that column; defer reads the sections list when subscribed. EmptyResultException
        // and network errors are dropped, and other errors go to handleError.
        if (getCurrentPosition() != position) {
            setCurrentPosition(position);
            addSubscription(Observable.defer(() -> checkSectionVisible(position))
                    .compose(RxTransformers.applySchedulers())
                    .subscribe(b -> {}, e -> {
                        if (!(e instanceof EmptyResultException) && !NetworkConnectionCheckUtils.isThrowableNetwork(e)) {
                            handleError(e);
                        }
                    }));
        }
    }

    private Observable<Boolean> checkSectionVisible(int position) {
        // A position past the end loads nothing and just emits false.
        List<Section> sections = viewModel.getSections();
        if (sections.size() > position) {
            return interactor.loadSection(sections.get(position).getId());
        }
        return Observable.just(false);
    }

    @Override
    public void onLoadMore(int column) {
        // The column index must be valid, because get throws otherwise. A column that is not fully
        // loaded asks the repository for more; network errors complete the stream quietly and
        // other errors reach handleError.
        Section section = viewModel.getSections().get(column);
        if (!section.isFullyLoaded()) {
            String statusId = section.getId();
            addSubscription(interactor.loadMore(statusId)
                    .onErrorResumeNext(e -> {
                        if (NetworkConnectionCheckUtils.isThrowableNetwork(e)) {
                            return Observable.empty();
                        }
                        return Observable.error(e);
                    })
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(b -> {}, this::handleError));
        } else {
            // A fully loaded column makes no request and calls view.remove for that column
            // instead.
            view.remove(column);
        }
    }

    public final Section findSectionByLead(String uuid) {
        // Returns the first column that holds the lead and whose id equals the lead's status id,
        // so a copy in a column with another id, such as "all", is passed over. It returns null
        // when none matches, and uuid must be non-null.
        for (Section section : viewModel.getSections()) {
            SectionData data = section.getData();
            if (data instanceof LeadsSectionData) {
                for (LeadItem leadItem : (((LeadsSectionData) data).getItems())) {
                    BaseLeadModel lead = (BaseLeadModel) leadItem.getGeneralModel().getValue();
                    if (lead != null && uuid.equals(lead.getId())) {
                        if (lead.getStatusId().equals(section.getId())) {
                            return section;
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onError(Throwable th) {
        // The view may already be detached, so a null view shows nothing.
        if (view != null) {
            view.showError(BaseView.ErrorType.GENERAL);
        }
    }

    public final int findCurrentSectionIndex() {
        // Returns the index of the first column whose id equals the repository's pipeline id, or 0
        // when the list is null or nothing matches.
        List<Section> sections = viewModel.getSections();
        if (sections != null) {
            for (int i = 0; i < sections.size(); i++) {
                if (sections.get(i).getId().equals(interactor.getPipelineId())) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public void onNetworkError(Throwable th) {
        if (view != null) {
            view.showError(BaseView.ErrorType.NO_CONNECTION);
        }
    }

    @Override
    public void onSortingChanged(SortedFilterField filter) {
        // Only stores the sort order and field in preferences; no reload starts here.
        preferences.setSortingOrder(filter.getValue().getOrder());
        preferences.setSortingBy(filter.getValue().getField());
    }

    @Override
    public void onSectionSelectAll(int column, boolean select) {
        // The column must be a LeadsSection, because of the cast. Every item in it is ticked or
        // unticked, then the total is recounted over all columns; the bottom sheet shows only when
        // that total is above zero.
        LeadsSection leadsSection = (LeadsSection) viewModel.getSections().get(column);
        leadsSection.setAllSelected(select);

        for (LeadItem leadItem : ((LeadsSectionData) leadsSection.getData()).getItems()) {
            leadItem.setSelected(select);
        }

        viewModel.setSelectedCount(countSelected());

        if (viewModel.getSelectedCount() > 0) {
            view.showBottomSheet();
        } else {
            view.hideBottomSheet();
        }

        view.updateSelectedCount();
        view.updateSectionLeads(column);
    }

    @Override
    public void onAddNoteClick() {
        // The task-result listener is set before the add-note screen opens, so a result saved
        // there becomes an AddTaskAction on the ticked leads through navigateToAddTask. Replacing
        // the old listener keeps one result from firing twice.
        if (taskResultSubscription != null) {
            taskResultSubscription.unsubscribe();
        }
        taskResultSubscription = taskSaveResultRepository.getTaskResultSubject()
                .subscribe(taskResultModel -> navigateToAddTask(
                        taskResultModel.getEntityType(),
                        taskResultModel.getEntityId(),
                        taskResultModel.getText(),
                        taskResultModel.getCompleteTill()), this::handleError);
        addSubscription(taskResultSubscription);

        // The empty NoteModel is left in the transfer repository for the add-note screen to pick
        // up.
        modelTransferRepository.putModel(new NoteModel());
        getRouter().openAddNote();
    }

    @Override
    public void onStatusChangeRequested(PipelineActions.StatusAction data) {
        // A move to the same status is ignored. A move to "143" with loss reasons enabled waits
        // for a reason dialog; otherwise loading is shown and the status is updated at once.
        if (!data.getCurrentStatusId().equals(data.getTargetStatusId())) {
            if (data.getTargetStatusId().equals("143") && preferences.isLossReasonsEnabled()) {
                lossReasonSubject.onNext(data);
            } else {
                view.showLoading();
                updateLeadStatus(data);
            }
        }
    }

    @Override
    public void onTagsEdited(List<? extends TagEntity> tags) {
        // A tag whose name equals its id counts as not yet created. Such tags are created first
        // and then merged with the existing ones into a single TagsAction of type 7, e.g. {id
        // "12", name "vip"} and {id "new", name "new"} create "new" and then submit both.
        List<String> tagsToBeCreated = new ArrayList<>();
        List<TagsAction.TagItem> tagsToBeModified = new ArrayList<>();

        for (TagEntity tag : tags) {
            if (tag.getName().equals(tag.getId())) {
                tagsToBeCreated.add(tag.getName());
            } else {
                tagsToBeModified.add(new TagsAction.TagItem(tag.getId(), tag.getName(), tag.getName(), false));
            }
        }

        if (!tagsToBeCreated.isEmpty()) {
            addSubscription(eventBus.createTags("leads", tagsToBeCreated)
                    .compose(RxTransformers.applySchedulers())
                    .flatMap(createdTags -> Observable.from(createdTags)
                            .map(tag -> new TagsAction.TagItem(tag.getId(), tag.getName(), tag.getName(), false))
                            .toList())
                    .map(tagItems -> {
                        // Runs after creation, so the created tags keep the ids the server
                        // returned and one multi action covers all tags.
                        tagsToBeModified.addAll(tagItems);
                        submitMultiAction(new TagsAction(tagsToBeModified), 7);
                        return tagItems;
                    })
                    .subscribe(result -> {}, this::handleError));
        } else if (!tagsToBeModified.isEmpty()) {
            submitMultiAction(new TagsAction(tagsToBeModified), 7);
        }
    }

    public final Subscription accountChangeSubscription() {
        // Any account change hides the bottom sheet, so a selection cannot stay in action.
        return accountChangedHandler.observe()
                .compose(RxTransformers.applySchedulers())
                .subscribe(e -> {
                    view.hideBottomSheet();
                }, this::handleError);
    }

    @Override
    public void onFilterApplied(Filter filter) {
        syncStatusVisibility(viewModel.getFiltersContainer());
        updateSelectedStatus();
        view.setSearchEnabled(!hasActiveFilters());

        if (viewModel.isFilterVisible()) {
            viewModel.setFilterVisible(false);
            view.hideFilter();
        }

        viewModel.setState(0);
        view.showLoading();
        loadData();
    }

    public final Subscription accountUpdatesSubscription() {
        // Stores each account's main pipeline id together with the account id, then redraws; the
        // all-section and updateSectionData depend on that id.
        return interactor.getAccountStream()
                .compose(RxTransformers.applySchedulers())
                .subscribe(e -> {
                    preferences.setMainPipelineId(e.getMainPipeline().getId(),
                            e.getId());
                    view.updateSections();
                }, this::handleError);
    }

    public final boolean hasActiveFilters() {
        // Because && binds tighter than ||, this is true when the container is filtered, or a
        // custom filter differs from preset -1, or the query is non-empty. For example, an
        // unfiltered container with query "ab" gives true.
        return viewModel.getFiltersContainer().isFiltered()
                || viewModel.getFiltersContainer().hasCustomFilter()
                && !viewModel.getFiltersContainer().getCurrentFilter()
                .isSameAs(viewModel.getFiltersContainer().getPreset(-1))
                || !TextUtils.isEmpty(viewModel.getQuery());
    }

    public final void addAllSection(List<Section> sections, PipelinesInfo data) {
        // The all-column uses the account's main pipeline, status id "all", type -1 and the pair
        // (-1, -1), and it always shows avatars.
        Pair<Integer, Integer> pair = new Pair<>(-1, -1);
        Section section = new SectionBuilder(
                data,
                preferences.getMainPipelineId(),
                "all",
                -1,
                pair,
                leadClickListener(),
                leadLongClickListener(), mediaListener
        ).build();

        if (section instanceof LeadsSection) {
            ((LeadsSection) section).setAvatarVisible(true);
        }
        sections.add(section);
    }

    public final Subscription externalSearchSubscription() {
        // For each search event with a non-null external query, the query is copied into the
        // filters and a placeholder is set so onSearchQueryChanged treats the text as new. A 1–2
        // character query is ignored by onSearchQueryChanged, so the previous query is put back,
        // e.g. "ab" restores the old query. An empty query clears the search and reloads; 3 or
        // more characters become the new query.
        return externalSearchProvider.getSearchEvents()
                .compose(RxTransformers.applySchedulers())
                .subscribe(r -> {
                    String externalQuery = externalSearchProvider.getQuery();
                    if (externalQuery != null) {
                        viewModel.getFiltersContainer().setQuery(externalQuery);
                        String previousQuery = viewModel.getQuery();
                        // placeholder query, so the following search call never sees an unchanged query
                        viewModel.setQuery("\u0443 \u0442\u0435\u0431\u044f \u043f\u0440\u043e\u0431\u043b\u0435\u043c\u044b \u0435\u0441\u043b\u0438 \u0442\u044b \u044d\u0442\u043e \u0432\u0438\u0434\u0438\u0448\u044c");
                        onSearchQueryChanged(externalQuery);
                        if (externalQuery.length() > 0 && externalQuery.length() < 3) {
                            viewModel.setQuery(previousQuery);
                        }
                    }
                }, this::handleError);
    }

    public final void addStatusChangeAction(String changedId, String oldId, String statusId) {
        // The arguments go to StatusChangeAction in this order, with type 3, and apply to the
        // ticked leads.
        submitMultiAction(new StatusChangeAction(changedId, oldId, statusId), 3);
    }

    public final Subscription itemUpdatesSubscription() {
        // Only lead updates, and only while a view is attached, are handled. The column at
        // findCurrentSectionIndex is refreshed first; then, if the lead belongs to the current
        // pipeline, the first column matching its status is refreshed too, which may be the same
        // column.
        return tagApi.observeUpdates()
                .compose(RxTransformers.applySchedulers())
                .filter(item -> item instanceof BaseLeadModel)
                .filter(item -> view != null)
                .subscribe(item -> {
                    refreshSectionAt(findCurrentSectionIndex());
                    BaseLeadModel lead = (BaseLeadModel) item;
                    PipelineStatusInfo pipeline = interactor.getCurrentPipeline();
                    if (pipeline == null) {
                        return;
                    }
                    String pipelineId = lead.getPipelineId();
                    if (pipelineId != null && pipelineId.equals(pipeline.getId())) {
                        List<Section> sections = viewModel.getSections();
                        for (int i = 0; i < sections.size(); i++) {
                            Section section = sections.get(i);
                            if (lead.getStatusId().equals(section.getId())) {
                                refreshSectionAt(i);
                                break;
                            }
                        }
                    }
                }, this::handleError);
    }

    @Override
    public void onFilterClosed() {
        // Closes the panel if it is open, leaves edit mode and re-enables search only when no
        // filter is active; nothing reloads.
        if (viewModel.isFilterVisible()) {
            viewModel.setFilterVisible(false);
            view.hideFilter();
        }
        viewModel.setState(0);
        view.setSearchEnabled(!hasActiveFilters());
    }

    public final Subscription lossReasonSubscription() {
        // Each queued action is paired with the repository's loss reasons. A StatusAction opens
        // the single-lead dialog with both status ids and the lead, a LossReasonAction opens the
        // bulk dialog with pipeline and status, and any other action type shows nothing.
        return lossReasonSubject.F0(action -> this.interactor.getLossReasons()
                        .map(reasons -> new Pair<>(action, reasons))
                )
                .compose(RxTransformers.applySchedulers())
                .subscribe(actionAndList -> {
                    PipelineActions action = (PipelineActions) actionAndList.first;
                    List list = (List) actionAndList.second;
                    if (action instanceof PipelineActions.StatusAction) {
                        PipelineActions.StatusAction statusAction = (PipelineActions.StatusAction) action;
                        view.showLeadLossReasons(
                                list,
                                statusAction.getCurrentStatusId(),
                                statusAction.getTargetStatusId(),
                                statusAction.getLead());
                    } else if (action instanceof PipelineActions.LossReasonAction) {
                        PipelineActions.LossReasonAction lossReasonAction =
                                (PipelineActions.LossReasonAction) action;
                        view.showLossReasons(
                                lossReasonAction.getPipelineId(),
                                lossReasonAction.getStatusId(),
                                list);
                    }
                }, this::handleError);
    }

    public final Subscription pipelineDescriptionsSubscription() {
        // The map runs before applySchedulers. With the feature disabled, no change is reported.
        // For the current pipeline only, each LeadsSection gets the first description whose user
        // rank equals the current user's. A change is reported as soon as any column has a
        // non-empty list, even if no rank matched.
        return interactor.getPipelineDescriptions()
                .map(pipelineDescription -> {
                    if (!accountHolder.getFeatures().isEnabled()) {
                        return false;
                    }
                    String pipelineId = viewModel.getPipelineId();
                    boolean isDataChanged = false;
                    if (pipelineId != null && (pipelineId.equals(pipelineDescription.getPipelineId()))) {
                        for (Section section : viewModel.getSections()) {
                            if (section instanceof LeadsSection) {
                                LeadsSection leadsSection = (LeadsSection) section;
                                PipelineStatuses statuses = (PipelineStatuses) pipelineDescription.getStatusDescriptions()
                                        .get(leadsSection.getId());
                                if (statuses != null && statuses.getDescriptions() != null) {
                                    List<PipelineUser> requiredRightsList = statuses
                                            .getDescriptions();
                                    if (requiredRightsList.size() > 0) {
                                        isDataChanged = true;
                                        UserRank userRank = currentUser.getUserRank();
                                        for (PipelineUser required : requiredRightsList) {
                                            if (userRank.equals(required.getUserRank())) {
                                                leadsSection.setDescription(required);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return isDataChanged;
                })
                .compose(RxTransformers.applySchedulers())
                .subscribe(b -> {
                    if (b) {
                        view.setData(viewModel);
                        view.showContent();
                    }
                }, e -> {
                });
    }

    @Override
    public void checkFirstStart() {
        // The hint appears only when the app version string is "ruVersion" and the first-start
        // flag is set.
        if (AppSettings.getVersion().equals("ruVersion")) {
            if (preferences.isLeadsActivityFirstStart()) {
                view.showFirstStartHint();
            }
        }
    }

    public final <T> void submitMultiAction(T action, int type) {
        // Builds the target from every LeadsSection except "all". A select-all column sends its id
        // plus the leads unticked in it; other columns send only the ticked leads. For example, s1
        // in select-all with {a:false, b:true} and s2 with {c:true, d:false} gives sectionIds
        // [s1], removeIds [a] and addIds [c].
        List<String> addIds = new ArrayList<>();
        List<String> removeIds = new ArrayList<>();
        List<String> sectionIds = new ArrayList<>();

        for (Section section : viewModel.getSections()) {
            if (!(section instanceof LeadsSection)) {
                continue;
            }
            LeadsSection leadsSection = (LeadsSection) section;
            if (leadsSection.getId().equals("all")) {
                continue;
            }

            String sectionId = leadsSection.getId();
            boolean shouldShowAll = leadsSection.isSelectAll();

            if (shouldShowAll) {
                sectionIds.add(sectionId);
            }

            for (Map.Entry<String, Boolean> item : leadsSection.getSelectedMap().entrySet()) {
                String id = item.getKey();
                Boolean selected = item.getValue();
                if (!selected && shouldShowAll) {
                    removeIds.add(id);
                } else if (selected && !shouldShowAll) {
                    addIds.add(id);
                }
            }
        }

        // The first argument is always 2, and type names the action kind. onRefresh sends a null
        // action through here too.
        interactor.sendMultiAction(2,
                type,
                addIds,
                sectionIds,
                removeIds,
                action)
                .compose(RxTransformers.applySchedulers())
                .subscribe(result -> {
                    // With no errors and at least one entity returned, the first entity opens
                    // using the same type. Edit mode is left and the columns are redrawn after
                    // every successful response.
                    List<Object> errors = result.getErrors();
                    if (errors == null || errors.isEmpty()) {
                        List<MultiActionResult.Entity> entities = result.getEntities();
                        if (entities != null && !entities.isEmpty()) {
                            getRouter().openEntity(entities.get(0).getId(), type);
                        }
                    }
                    restoreSections();
                    view.updateSections();
                }, this::handleError);
    }

    public final int findFirstVisibleSection() {
        // Skips the "all" and "pipelines" columns and any column with header type 1, and returns 0
        // if nothing is left. For example, [all, header-type-1 column, s1] gives 2.
        for (int i = 0; i < viewModel.getSections().size(); i++) {
            Section section = viewModel.getSections().get(i);
            switch (section.getId()) {
                case "all":
                case "pipelines":
                    continue;
            }
            if (section.getHeaderViewModel().getType() == 1) {
                continue;
            }
            return i;
        }
        return 0;
    }

    /**
     * Avatar visibility is stored for every pipeline reported, but sections change only when the
     * report is for the current pipeline and the value actually changed. The redraw depends on
     * that change or on needsRefresh.
     */
    public final Subscription preferencesSubscription() {
        return interactor.getPipelinePreferences()
                .map(pipelinePreferences -> {
                    PreferencesResponse preferences = pipelinePreferences.getData();
                    // A missing response or missing avatar settings counts as avatars hidden.
                    PreferencesData data = preferences == null ? null : preferences.getAvatarSettings();
                    boolean isAvatarVisible = data != null && data.isAvatarVisible();
                    boolean isAvatarVisibilityChanged = viewModel.putAvatarVisibility(pipelinePreferences.getPipelineId(),
                            isAvatarVisible);

                    String pipelineId = viewModel.getPipelineId();
                    if (pipelineId != null && pipelineId.equals(pipelinePreferences.getPipelineId())) {
                        if (isAvatarVisibilityChanged) {
                            for (Section section : viewModel.getSections()) {
                                if (section instanceof LeadsSection) {
                                    ((LeadsSection) section).setAvatarVisible(isAvatarVisible);
                                }
                            }
                        }
                    }
                    return isAvatarVisibilityChanged;
                })
                .compose(RxTransformers.applySchedulers())
                .subscribe(b -> {
                    if (b || needsRefresh) {
                        view.setData(viewModel);
                        view.showContent();
                    }
                }, this::handleError);
    }

    public final Subscription strategySubscription() {
        // Null results are dropped, and the latest filters are copied into viewModel together with
        // the flexible filter items built from them, before any section work.
        return interactor.getStrategy()
                .filter(strategy -> strategy != null)
                .withLatestFrom(filtersSubject, (strategy, filters) -> {
                    viewModel.setFiltersContainer(filters);
                    viewModel.setFlexibleFilters(filterMapper.build(viewModel.getFiltersContainer()));
                    return strategy;
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .map(result -> {
                    List<Section> sections;
                    // Initial and loaded results always rebuild the columns and the starting
                    // column and stage; any other result rebuilds only when needsRefresh is set.
                    if (result instanceof StrategyInitial || result instanceof StrategyLoaded) {
                        PipelinesInfo data = (PipelinesInfo) result.getData();
                        sections = buildSections(data);
                        viewModel.setSections(sections);
                        viewModel.setInitialColumn(findFirstVisibleSection());
                        viewModel.setInitialStageId(findDefaultStageId());
                        viewModel.setPrepared(true);
                    } else if (needsRefresh) {
                        sections = buildSections((PipelinesInfo) result.getData());
                        viewModel.setSections(sections);
                    }
                    // Columns rebuilt while leads are being ticked stay in edit mode.
                    setSectionsEditMode(viewModel.getSections(), viewModel.getState() == 2);
                    return result;
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (!(result instanceof StrategyReset)) {
                        // Search is offered unless the account has exactly one pipeline; reset
                        // results leave this setting unchanged.
                        view.setSearchAvailable(getPipelines().size() != 1);
                    }
                    handleStrategyResult(result);
                    updateToolbarVisibility();
                }, this::handleError);
    }

    @Override
    public void loadData() {
        // Saved filters and any external query are applied before the fetch. Successful emissions
        // are not used in this subscriber; on error, loading is hidden and the error is handled.
        applySavedFilters();
        addSubscription(interactor.fetchPipelines().
                compose(RxTransformers.applySchedulers())
                .subscribe(data -> {
                }, e -> {
                    view.hideLoading();
                    e.printStackTrace();
                    handleError(e);
                }));
    }

    public void navigateToAddTask(String entityType, String entityId, String text, long timestamp) {
        // Turns the saved task into an AddTaskAction with type 2 for the ticked leads.
        submitMultiAction(new AddTaskAction(entityType, entityId, text, timestamp), 2);
    }

    public final Subscription pipelineFilterSubscription() {
        // Only the newest filters are kept under backpressure. Filters that arrive before the
        // first account emission are dropped by withLatestFrom. currentUser and the visibility map
        // are updated off the main thread, before the subscriber runs.
        return interactor.getFilters()
                .onBackpressureLatest()
                .withLatestFrom(interactor.getAccountStream(), (pipelineFilter, accountEntity) -> {
                    currentUser = accountEntity.getCurrentUser();
                    syncStatusVisibility(pipelineFilter);
                    return pipelineFilter;
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(pipelineFilter -> {
                    // Dashboard filters are shown and loaded once, and the flag is cleared so
                    // later emissions do not repeat this.
                    if (pipelineFilter.getFromDashboard()) {
                        pipelineFilter.setFromDashboard(false);
                        view.setFilters(pipelineFilter);
                        view.showLoading();
                        loadData();
                    }
                    // filtersSubject receives the filters before the repository is notified, so
                    // any strategy paired by withLatestFrom after this sees these filters.
                    filtersSubject.onNext(pipelineFilter);
                    interactor.notifyFiltersChanged();
                }, this::handleError);
    }

    @Override
    public void onSearchCleared() {
        // The external query is cleared only when one is set. The unsorted column is shown again,
        // the query is emptied on both model and view, and data reloads.
        viewModel.setUnsortedVisible(true);
        if (externalSearchProvider.getQuery() != null) {
            externalSearchProvider.clearQuery();
        }
        viewModel.setQuery("");
        view.setSearchEnabled(true);
        view.onQueryChanged("");
        view.setData(viewModel);
        loadData();
    }

    @Override
    public void updateLeadStatus(PipelineActions.StatusAction value) {
        String currentStatusId = value.getCurrentStatusId();
        String targetStatusId = value.getTargetStatusId();
        BaseLeadModel model = value.getLead();
        // On an AuthException the account is refreshed and the same exception is rethrown, so the
        // subscriber still marks the lead as failed. After success both statuses are fetched again
        // and the original Boolean passes through; false shows a general error.
        addSubscription(interactor.updateLeadStatus((LeadModelMapper) accountRepository.convert(new LeadModelMapper(), model),
                targetStatusId,
                currentStatusId)
                .onErrorResumeNext(e -> {
                    if (e instanceof AuthException) {
                        return accountHolder.getAccountCurrentInteractor().updateAccount(true).flatMap(a -> {
                            return Observable.error(e);
                        });
                    } else {
                        return Observable.error(e);
                    }
                })
                .flatMap(aBoolean -> Observable.zip(
                        interactor.getPipelineStatus(currentStatusId),
                        interactor.getPipelineStatus(targetStatusId),
                        (newSection, oldSection) -> aBoolean))
                .compose(RxTransformers.applySchedulers())
                .subscribe(result -> {
                    if (!(Boolean) result) {
                        view.showError(BaseView.ErrorType.GENERAL);
                    }
                    view.hideLoading();
                }, e -> {
                    // Loading is hidden on both paths. An auth failure returns a FullLeadModel
                    // copy flagged as failed to the view, and other errors go to handleError.
                    view.hideLoading();
                    if (e instanceof AuthException) {
                        FullLeadModel lead = new FullLeadModel(model);
                        lead.setFailed(true);
                        view.showStatusChangeFailed(lead);
                    } else {
                        handleError(e);
                    }
                }));
    }

    public final String findDefaultStageId() {
        // Same scan as findFirstVisibleSection, but columns "142" and "143" are also skipped and
        // the id is returned; "" when no column qualifies.
        for (int i = 0; i < viewModel.getSections().size(); i++) {
            Section section = viewModel.getSections().get(i);
            switch (section.getId()) {
                case "pipelines":
                case "all":
                case "142":
                case "143":
                    continue;
            }
            if (section.getHeaderViewModel().getType() == 1) {
                continue;
            }
            return section.getId();
        }

        return "";
    }

    public final void refreshSection(String sectionId) {
        // A network error becomes a single null emission that the empty subscriber ignores; any
        // other error reaches handleError.
        addSubscription(interactor.refreshSection(sectionId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .onErrorResumeNext(e -> {
                    if (NetworkConnectionCheckUtils.isThrowableNetwork(e)) {
                        return Observable.just(null);
                    } else {
                        return Observable.error(e);
                    }
                })
                .subscribe(strategyResult -> {
                }, e -> {
                    if (!NetworkConnectionCheckUtils.isThrowableNetwork(e)) {
                        handleError(e);
                    }
                }));
    }

    @Override
    public void onSectionToggle(String statusId, boolean show) {
        // show maps to the string "true", hide maps to null, and the action is submitted with type
        // 1 for the ticked leads.
        String type = show ? String.valueOf(true) : null;
        submitMultiAction(new SectionToggleAction(statusId, type),
                1);

    }

    public final int countSelected() {
        // Sums the selected counts of LeadsSection columns only.
        int selectedCount = 0;
        for (Section section : viewModel.getSections()) {
            if (section instanceof LeadsSection) {
                selectedCount = selectedCount + ((LeadsSection) section).getSelectedCount();
            }
        }
        return selectedCount;
    }

    public final void handleSectionUpdate(StrategyResult<PipelinesInfo> result) {
        // The result must be a StrategyRefreshed, because of the cast. Matching columns are
        // rebuilt, put back in edit mode when state is 2, and have their leads redrawn.
        view.hideLoading();
        List<Section> sections = viewModel.getSections();
        StrategyRefreshed<PipelinesInfo> typedResult = (StrategyRefreshed<PipelinesInfo>) result;
        String sectionId = typedResult.getSectionId();

        for (int i = 0; i < sections.size(); i++) {
            Section section = sections.get(i);
            if (section != null && section.getId() != null) {
                if (section.getId().equals(sectionId)) {
                    updateSectionData(section, result.getData());
                    if (viewModel.getState() == 2) {
                        setSectionEditMode(true, section);
                    }
                    view.updateSectionLeads(i);
                }
            }
        }

        // For a named pipeline, the first status column is checked (index 1 if the all-column
        // leads, else 0). If its header type is 1 and it has no items, load state 2 removes it and
        // hides the unsorted flag; any other load state rebuilds it and keeps it visible.
        if (!"all".equals(typedResult.getData().getPipelineId()) && sections.size() > 0) {
            int index;
            Section firstSection = sections.get(0);
            if ("all".equals(firstSection.getId())) {
                if (sections.size() > 1) {
                    firstSection = sections.get(1);
                }
                index = 1;
            } else {
                index = 0;
            }
            if (firstSection.getHeaderViewModel().getType() == 1) {
                SectionItems d = (LeadsSectionData) firstSection.getData();
                List<LeadItem> items = d.getItems();
                if (items == null || items.isEmpty()) {
                    if (d.getLoadState() == 2) {
                        sections.remove(index);
                        viewModel.setUnsortedVisible(false);
                        view.scrollToSection(findFirstVisibleSection(), false);
                        view.showContent();
                    } else {
                        updateSectionData(firstSection, result.getData());
                        view.updateSectionLeads(index);
                        viewModel.setUnsortedVisible(true);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player and ends the playback subscription through the media listener.
        mediaListener.stop();
        if (dataSubscription != null && !dataSubscription.isUnsubscribed()) {
            dataSubscription.unsubscribe();
        }
    }

    public void applyPipelineFilter(Filter pipelineFilter) {
        // Switching pipelines resets search on view, model and the external provider, clears the
        // filters to the all-active preset and closes the panel. The pipeline id is the first
        // field's value. needsRefresh makes the next strategy rebuild the columns.
        view.showLoading();
        viewModel.setUnsortedVisible(true);
        view.onQueryChanged("");
        view.setSearchEnabled(true);
        viewModel.setQuery("");

        PipelineFilters pipelineFilters = viewModel.getFiltersContainer();
        pipelineFilters.clear();
        pipelineFilters.setCurrentFilter(viewModel.getAllActiveFilter());
        if (viewModel.isFilterVisible()) {
            view.hideFilter();
            viewModel.setFilterVisible(false);
            viewModel.setState(0);
        }

        view.setData(viewModel);
        externalSearchProvider.clearQuery();
        view.setFilters(pipelineFilters);

        String pipelineId = (String) pipelineFilter.getFilterFields().get(0).getValue();
        preferences.setCurrentPipelineId(pipelineId);
        needsRefresh = true;

        interactor.selectPipeline(pipelineId, pipelineFilters);
    }

    public void setSectionsEditMode(List<Section> sections, boolean edit) {
        for (Section section : sections) {
            setSectionEditMode(edit, section);
        }
    }

    @Override
    public void refreshSectionAt(int column) {
        Section section = viewModel.getSections()
                .get(column);
        if (section == null) {
            return;
        }
        refreshSection(section.getId());
    }

    public final void syncStatusVisibility(PipelineFilters pipelineFilters) {
        // When viewModel's map has entries, it is cleared and rebuilt from every multi-select
        // field, but only if presets exist. When it is empty, the filters' own map is restored
        // instead.
        Map<String, Boolean> statusVisibilityMap = viewModel.getStatusVisibilityMap();
        boolean isEmptyMap = statusVisibilityMap == null || statusVisibilityMap.isEmpty();
        if (!isEmptyMap) {
            statusVisibilityMap.clear();

            if (!pipelineFilters.getPresets().isEmpty()) {
                Filter currentFilter = pipelineFilters.getCurrentFilter();
                boolean isWon = false;
                boolean isLost = false;
                // With a query and the current filter equal to preset -2, both flags are set.
                // Otherwise the won preset sets isWon and the lost preset sets isLost.
                if (!TextUtils.isEmpty(viewModel.getQuery()) && currentFilter.equals(pipelineFilters.getPreset(-2))) {
                    isLost = isWon = true;
                } else {
                    if (currentFilter.equals(pipelineFilters.getPreset(PipelineFilters.Companion.getWonPresetId()))) {
                        isWon = true;
                    } else if (currentFilter.equals(pipelineFilters.getPreset(PipelineFilters.Companion.getLostPresetId()))) {
                        isLost = true;
                    }
                }

                for (FilterField field : pipelineFilters.getFilterFields()) {
                    if (field instanceof PipelineMultiSelect) {
                        PipelineMultiSelect select = (PipelineMultiSelect) field;
                        boolean hasActiveStatus = select.hasSelection() || isLost || isWon;
                        List<StatusItem> statuses = (List<StatusItem>) (List) select.getValue();
                        for (StatusItem status : statuses) {
                            // Only top-level statuses get an entry. A query of 3 or more
                            // characters with nothing selected shows every status. "142" shows
                            // when selected or isWon, "143" when selected or isLost, and every
                            // other status only when selected with neither flag set. For example,
                            // under the lost preset a selected "s1" is hidden and "143" is shown.
                            if (status.getLevel() != 0) {
                                continue;
                            }
                            if (viewModel.getQuery().length() >= 3 && !hasActiveStatus) {
                                statusVisibilityMap.put(status.getStatusId(), true);
                            } else if ("142".equals(status.getStatusId())) {
                                statusVisibilityMap.put("142", status.isSelected() || isWon);
                            } else if ("143".equals(status.getStatusId())) {
                                statusVisibilityMap.put("143", status.isSelected() || isLost);
                            } else {
                                boolean value = status.isSelected() && !isLost && !isWon;
                                statusVisibilityMap.put(status.getStatusId(), value);
                            }
                        }
                    }
                }
            }
        } else {
            PipelineFilters.Companion.restoreStatusVisibility(pipelineFilters);
        }

        // sync local map state
        if (isEmptyMap) {
            needsRefresh = true;
            viewModel.setStatusVisibilityMap(new LinkedHashMap<>(pipelineFilters.getStatusVisibilityMap()));
        } else {
            Set<String> viewModelKeys = statusVisibilityMap.keySet();
            Map<String, Boolean> filtersMap = pipelineFilters.getStatusVisibilityMap();
            if (!viewModelKeys.containsAll(filtersMap.keySet())) {
                needsRefresh = true;
            } else {
                for (String key : viewModelKeys) {
                    boolean isChanged = statusVisibilityMap.get(key) != filtersMap.get(key);
                    if (isChanged) {
                        needsRefresh = true;
                        break;
                    }
                }
            }

            if (needsRefresh) {
                pipelineFilters.setStatusVisibilityMap(new LinkedHashMap<>(statusVisibilityMap));
            }
        }
        // Account rights are applied last, so they override the filter-derived values.
        applyAccountStatusVisibility();
    }

    public final void updateToolbarVisibility() {
        // resolveStrategy returns strings. "null" leaves the button unchanged. "false", or the
        // "all" pipeline, hides it, and "true" shows it. Any other value falls back to the sort
        // order key: A, M or G show it, D hides it, and other keys change nothing.
        final String result = resolveStrategy();
        if (result.equals("null")) {
            return;
        }

        boolean allPipelinesSelected = preferences.getCurrentPipelineId().equals("all");
        if (result.equals("false") || allPipelinesSelected) {
            view.setAddButtonVisible(false);
        } else if (result.equals("true")) {
            view.setAddButtonVisible(true);
        } else {
            String sortOrder = interactor.getSortingOrderKey();
            switch (sortOrder) {
                case "A":
                case "M":
                case "G":
                    view.setAddButtonVisible(true);
                    break;
                case "D":
                    view.setAddButtonVisible(false);
                    break;
            }
        }
    }

    public void applyAccountStatusVisibility() {
        String id = preferences.getCurrentPipelineId();
        Long version = preferences.getAccountVersion();
        Map<String, Boolean> statusVisibilityMap = viewModel.getStatusVisibilityMap();
        // Entries returned by RightsChecker overwrite the local map; entries it does not return
        // keep their values.
        Map<String, Boolean> visibilityMap = RightsChecker.getStatusVisibility(
                currentUser,
                id,
                version,
                statusVisibilityMap);
        viewModel.getStatusVisibilityMap().putAll(visibilityMap);
    }

    @Override
    public void setPipelineId(String id) {
        // Same pipeline switch as applyPipelineFilter, but without resetting search or touching
        // the view.
        PipelineFilters pipelineFilters = viewModel.getFiltersContainer();
        pipelineFilters.clear();
        pipelineFilters.setCurrentFilter(viewModel.getAllActiveFilter());
        preferences.setCurrentPipelineId(id);
        needsRefresh = true;
        interactor.selectPipeline(id, pipelineFilters);
    }

    @Override
    public void onFilterOpened() {
        // Opening is refused while in edit mode (state 2) or when the panel is already open. The
        // add button is hidden while the panel is shown.
        if (viewModel.getState() == 2
                || viewModel.isFilterVisible()) {
            return;
        }

        viewModel.setFilterVisible(true);
        view.setAddButtonVisible(false);
        view.showFilter();
    }

    @Override
    public void loadTags(BooleanCallback<List<TagModel>> callback) {
        // An empty result calls back with null. Other errors go through PipelineErrorHandler,
        // which shows an error and does not call the callback.
        addSubscription(eventBus.getTags("leads")
                .map(tagRepository::map)
                .compose(RxTransformers.applySchedulers())
                .subscribe(callback::onResult, e -> {
                    if (e instanceof EmptyResultException) {
                        callback.onResult(null);
                    } else {
                        ErrorResolver.resolve(e, new PipelineErrorHandler());
                    }
                }));
    }

    public final String resolveStrategy() {
        // Returns the string "null" when there is no current pipeline. Otherwise RightsChecker
        // gets the user, the pipeline id, the pipeline's status keys and the account version;
        // callers compare the result as a string.
        PipelineStatusInfo pipeline = interactor.getCurrentPipeline();
        if (pipeline == null) {
            return "null";
        }
        List<String> pipelineIds = new ArrayList<>(pipeline.getStatuses().keySet());
        String id = pipeline.getId();
        Long version = preferences.getAccountVersion();
        return RightsChecker.getEditRights(
                currentUser,
                id,
                pipelineIds,
                version);
    }

    @Override
    public void onSearchQueryChanged(String text) {
        // Ignored when both old and new text are empty, or when the text is unchanged. Three or
        // more characters set the query, re-sync visibility, pick a column and reload. Clearing a
        // non-empty query reloads. One or two characters only reach the view, e.g. "ab" typed
        // after "" is not stored.
        if (viewModel.getQuery().isEmpty() && text.isEmpty()) {
            return;
        }
        if (text.equals(viewModel.getQuery())) {
            return;
        }
        if (text.length() >= 3) {
            viewModel.setQuery(text);
            syncStatusVisibility(viewModel.getFiltersContainer());
            updateSelectedStatus();
            loadData();
            if (viewModel.isFilterVisible()) {
                view.hideFilter();
                viewModel.setFilterVisible(false);
                viewModel.setState(0);
            }
        } else if (text.length() == 0 && viewModel.getQuery().length() != 0) {
            viewModel.setQuery(text);
            loadData();
        }
        view.onQueryChanged(text);
    }

    public final void clearSectionSelection(List<Section> sections) {
        // Unticks every lead and clears the select-all state in each LeadsSection; other columns
        // are skipped.
        for (Section section : sections) {
            if (!(section instanceof LeadsSection)) {
                continue;
            }

            SectionData contactsSection = section.getData();
            if (contactsSection instanceof LeadsSectionData) {
                List<LeadItem> items = ((LeadsSectionData) contactsSection).getItems();
                for (LeadItem item : items) {
                    item.setSelected(false);
                }
            }
            ((LeadsSection) section).setAllSelected(false);
        }
    }

    public final void updateSelectedStatus() {
        // Candidate ids are "all" (when the first column is the all-column) followed by the
        // visible statuses in map order. The current position is clamped to the last index, e.g.
        // position 5 with 3 ids selects index 2; an empty list selects nothing.
        List<String> statusIds = new ArrayList<>();
        List<Section> sections = viewModel.getSections();
        if (!sections.isEmpty() && "all".equals(sections.get(0).getId())) {
            statusIds.add("all");
        }
        Map<String, Boolean> statusVisibilityMap = viewModel.getStatusVisibilityMap();
        for (Map.Entry<String, Boolean> entry : statusVisibilityMap.entrySet()) {
            if (entry.getValue()) {
                statusIds.add(entry.getKey());
            }
        }

        if ("all".equals(preferences.getCurrentPipelineId())) {
            int selectedPosition = Math.min(getCurrentPosition(), statusIds.size() - 1);
            if (selectedPosition > -1) {
                interactor.selectStatus(statusIds.get(selectedPosition));
            }
        } else {
            // For a named pipeline, a preset bound to "143" or "142" takes priority when that
            // status is visible.
            String presetId = FilterUtils.getPresetStatusId(viewModel.getFilter());
            if ("143".equals(presetId) || "142".equals(presetId)) {
                Boolean visible = statusVisibilityMap.get(presetId);
                if (visible != null && visible) {
                    interactor.selectStatus(presetId);
                    return;
                }
            }
            int selectedPosition = Math.min(getCurrentPosition(), statusIds.size() - 1);
            if (selectedPosition > -1) {
                interactor.selectStatus(statusIds.get(selectedPosition));
            }
        }
    }

    @Override
    public void onFilterReset() {
        // needsRefresh is raised before onFilterApplied runs, so the rebuilt filters reach the
        // view even if the visibility map ends up unchanged; onFilterApplied already reloads.
        needsRefresh = true;
        LeadListFilters pipelineFilters = viewModel.getFiltersContainer();
        pipelineFilters.getCustomFilter().reset();
        pipelineFilters.setCurrentFilter(viewModel.getAllActiveFilter());
        onFilterApplied(viewModel.getFilter());
        view.setFilters(pipelineFilters);
        viewModel.setUnsortedVisible(true);
        updateSelectedStatus();
        view.showContent();

    }

    @Override
    public void onEditClick() {
        // "null" does nothing, and "true" toggles edit mode between states 0 and 2. Any other
        // value, "false" included, uses the sorting key: D opens the sorting dialog, and M, A or G
        // toggle edit mode. In any other state nothing changes.
        final String result = resolveStrategy();
        switch (result) {
            case "null":
                return;
            case "true":
                switch (viewModel.getState()) {
                    case 0:
                        view.setNavigationEnabled(false);
                        view.setFilterButtonVisible(false);
                        viewModel.setState(2);
                        setSectionsEditMode(viewModel.getSections(), true);
                        view.updateSections();
                        break;
                    case 2:
                        restoreSections();
                        break;
                }
                return;
        }
        switch (interactor.getSortingKey()) {
            case "D":
                view.showSortingDialog();
                break;
            case "M":
            case "A":
            case "G":
                switch (viewModel.getState()) {
                    case 0:
                        view.setNavigationEnabled(false);
                        view.setFilterButtonVisible(false);
                        viewModel.setState(2);
                        setSectionsEditMode(viewModel.getSections(), true);
                        view.updateSections();
                        break;
                    case 2:
                        restoreSections();
                        break;
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Bundle arguments) {
        super.onCreate(savedInstanceState, arguments);

        // A new subject means strategySubscription waits for the first filters of this creation.
        filtersSubject = caltarex.rj0.a.i1();

        // All subscriptions are made before the media listener exists, and
        // pipelineFilterSubscription is created first.
        subscriptions.addAll(pipelineFilterSubscription(),
                currentStatusSubscription(),
                accountUpdatesSubscription(),
                accountChangeSubscription(),
                itemUpdatesSubscription(),
                preferencesSubscription(),
                pipelineDescriptionsSubscription(),
                externalSearchSubscription(),
                lossReasonSubscription(),
                strategySubscription());
        createMediaListener();
    }

    public final void setSectionEditMode(boolean edit, Section section) {
        // Only LeadsSection columns with lead data, a header type other than 1 and at least one
        // item change; empty columns keep their previous mode.
        if (section instanceof LeadsSection) {
            LeadsSection leadsSection = (LeadsSection) section;
            if (leadsSection.getData() instanceof LeadsSectionData) {
                List<LeadItem> items = ((LeadsSectionData) leadsSection.getData()).getItems();

                if (section.getHeaderViewModel().getType() != 1 && items.size() > 0) {
                    leadsSection.setEditMode(edit);

                    for (LeadItem item : items) {
                        item.setEditMode(edit);
                    }
                }
            }
        }
    }

    @Override
    public void applyPipelineStatus(BaseLeadModel lead, String pipelineId, String statusId) {
        // Pipeline and status ids are always set. Names and colour are filled only for a
        // FullLeadModel whose own pipelines map has that pipeline, and the status name and colour
        // only when the status is also found there.
        lead.setPipelineId(pipelineId);
        lead.setStatusId(statusId);
        Map<String, PipelineModel> pipelines = lead instanceof FullLeadModel ? ((FullLeadModel) lead).getPipelines() : null;
        if (pipelines != null) {
            PipelineModel pipeline = pipelines.get(pipelineId);
            if (pipeline != null) {
                lead.setPipelineName(pipeline.getName());
                Map<String, LeadStatusModel> statuses = pipeline.getStatuses();
                if (statuses != null) {
                    ((FullLeadModel) lead).setPipeline(new ArrayList<>(statuses.values()));
                    LeadStatusModel status = statuses.get(statusId);
                    if (status != null) {
                        lead.setStatusName(status.getName());
                        lead.setStatusHexColor(status.getHexColor());
                    }
                }
            }
        }
    }

    @Override
    public void stopPlayback(boolean stop) {
        // Only a true argument stops playback.
        if (stop) {
            mediaListener.stop();
        }
    }

    public final ClickListener<LeadItemAction> leadClickListener() {
        // In selection mode a toggle ticks or unticks the lead in its own column, recounts all
        // ticks, then sets that column's header to all selected, partial (0) or none (-1). Outside
        // select-all mode this compares the map size with the column total, e.g. total 10: 10
        // gives all, 0 gives none, 3 gives partial.
        return action -> {
            if (action instanceof SelectToggleItem) {
                SelectToggleItem toggleItem = (SelectToggleItem) action;
                if (toggleItem.isSelectionMode()) {
                    LeadsSection leadsSection = (LeadsSection) findSectionByLead(toggleItem.getLead().getId());
                    if (leadsSection != null) {
                        leadsSection.toggleSelection(toggleItem);
                        int selectedCount = countSelected();
                        viewModel.setSelectedCount(selectedCount);
                        Map<String, Boolean> selectedMap = leadsSection.getSelectedMap();
                        if (leadsSection.isSelectAll()) {
                            boolean allSelected = true;
                            boolean anySelected = false;
                            for (Boolean value : selectedMap.values()) {
                                boolean selected = value;
                                anySelected = anySelected || selected || viewModel.getSelectedCount() > 0;
                                allSelected = allSelected && selected
                                        || viewModel.getSelectedCount() == leadsSection.getTotalCount();
                            }
                            if (allSelected) {
                                leadsSection.setAllSelected(true);
                            } else if (anySelected) {
                                leadsSection.setSelectionState(0);
                            } else {
                                leadsSection.setSelectionState(-1);
                            }
                            view.updateSectionHeader(viewModel.getSections().indexOf(leadsSection));
                        } else {
                            if (selectedMap.size() == leadsSection.getTotalCount()) {
                                leadsSection.setAllSelected(true);
                            } else if (selectedMap.size() == 0) {
                                leadsSection.setSelectionState(-1);
                            } else {
                                leadsSection.setSelectionState(0);
                            }
                            view.updateSectionHeader(viewModel.getSections().indexOf(leadsSection));
                        }
                    }
                    // The bottom sheet follows the overall count, even when the lead's column was
                    // not found.
                    if (viewModel.getSelectedCount() > 0) {
                        view.showBottomSheet();
                    } else {
                        view.hideBottomSheet();
                    }
                    view.updateSelectedCount();
                }
            } else {
                // Any other action is cast to LeadClickEvent and opens that lead.
                BaseLeadModel lead = ((LeadClickEvent) action).getLead();
                view.openLead(lead);
            }
        };
    }

    public final LongClickListener<LeadItemAction> leadLongClickListener() {
        // Only LeadClickEvent actions react, opening the status dialog for that card's position.
        return (action, position) -> {
            if (action instanceof LeadClickEvent) {
                BaseLeadModel lead = ((LeadClickEvent) action).getLead();
                view.showChangeStatusDialog(sortingStore.build(lead), position, lead);
            }
        };
    }

    public final void createMediaListener() {
        // One listener is shared by all columns.
        mediaListener = new ItemHeader() {
            @Override
            public void refreshCurrent() {
                if (currentMediaHolder != null) {
                    currentMediaHolder.refresh();
                }
            }

            @Override
            public void onPlayClick(MediaPlayerState holder) {
                // The first play starts listening to player commands and plays. Pressing the
                // playing URL again toggles playback. A different URL stops the old row, zeroes
                // its progress and position, and queues the new one with playNext. The holder is
                // recorded last.
                if (mediaPlayerSubscription == null) {
                    mediaPlayerSubscription = mediaPlayer.observeCommands()
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(model -> {
                                handleCommand(model);
                            }, e -> ignoreError(e));

                    applyState(holder, false);
                    holder.notifyChanged(holder);
                    HolderMediaPlayerModel model = new HolderMediaPlayerModel(holder.getUrl(), holder.getTitle());
                    mediaPlayer.play(model);

                } else if (currentMediaHolder.getUrl() != null && currentMediaHolder.getUrl().equals(holder.getUrl())) {
                    boolean needPlay = mediaPlayer.togglePlayback();
                    applyState(holder, needPlay);
                    holder.notifyChanged(holder);
                } else {
                    mediaPlayer.stop();
                    applyState(currentMediaHolder, false);
                    currentMediaHolder.setProgress(0, 0);
                    currentMediaHolder.setPosition(0, true);
                    currentMediaHolder.refresh();
                    applyState(holder, false);
                    HolderMediaPlayerModel model = new HolderMediaPlayerModel(holder.getUrl(), holder.getTitle());
                    mediaPlayer.playNext(model);
                }
                currentMediaHolder = holder;
            }

            @Override
            public void stop() {
                if (currentMediaHolder != null) {
                    currentMediaHolder.reset();
                    currentMediaHolder.notifyChanged(currentMediaHolder);
                }
                mediaPlayer.release();
                if (mediaPlayerSubscription != null && !mediaPlayerSubscription.isUnsubscribed()) {
                    mediaPlayerSubscription.unsubscribe();
                    mediaPlayerSubscription = null;
                }
            }

            @Override
            public void seekTo(String id, int position) {
                // Seeks only when the id matches the player's current id.
                if (getId().equals(id)) {
                    mediaPlayer.seekTo(position);
                }
            }

            public final void handleCommand(HolderMediaPlayerModel model) {
                // Type 1 writes progress and duration, type 2 the position, type 3 zeroes progress
                // and stops, type 4 stores the source and stops; other types are ignored. All of
                // them act on currentMediaHolder.
                MediaPlayerCommand command = model.getHolderMediaPlayerCommand();
                switch (command.getType()) {
                    case 1:
                        ProgressCommand c = (ProgressCommand) command;
                        int progress = c.getProgress();
                        int duration = c.getDuration();
                        currentMediaHolder.setProgress(progress, duration);
                        break;
                    case 2:
                        PositionCommand positionCommand = (PositionCommand) command;
                        currentMediaHolder.setPosition(positionCommand.getPosition(), true);
                        break;
                    case 3:
                        currentMediaHolder.notifyChanged(currentMediaHolder);
                        currentMediaHolder.setProgress(0, 0);
                        stop();
                        break;
                    case 4:
                        SourceCommand sourceCommand = (SourceCommand) command;
                        currentMediaHolder.setSource(sourceCommand.getSource());
                        stop();
                        break;
                    default:
                        break;
                }
            }

            public final void applyState(MediaPlayerState holder, boolean isPlaying) {
                // Play state is 2 while playing and 1 otherwise; loading is cleared either way
                // before the row is notified.
                holder.setPlaying(isPlaying);
                holder.setLoading(false);
                holder.setPlayState(isPlaying ? 2 : 1);
                holder.notifyChanged(holder);
            }

            public void ignoreError(Throwable e) {
            }

            @Override
            public void pause() {
                mediaPlayer.pause();
            }

            @Override
            public void resume() {
                mediaPlayer.resume();
            }

            @Override
            public String getId() {
                return mediaPlayer.getCurrentId();
            }

            @Override
            public boolean isPaused() {
                return mediaPlayer.isPaused();
            }

            @Override
            public boolean isPlaying() {
                return mediaPlayer.isPlaying();
            }
        };
    }

    @Override
    public LeadsPipelineViewModel createViewModel(Bundle savedInstanceState) {
        return new LeadsPipelineViewModel();
    }

    @Override
    public String getPipelineId() {
        return interactor.getPipelineId();
    }

    @Override
    public void onCurrentPosition() {
        // Redraws the leads of the column found by findCurrentSectionIndex.
        view.updateSectionLeads(findCurrentSectionIndex());
    }

    @Override
    public PipelineStatusInfo getCurrentPipeline() {
        return interactor.getCurrentPipeline();
    }

    @Override
    public void onStatusChanged(String changedId, String oldId, String statusId) {
        addStatusChangeAction(changedId, oldId, statusId);
    }

    @Override
    public String getLeadEntityId() {
        // Reads the id and removes it in one step, so each stored id is handed out once.
        return entityTransferRepository.getLeadEntityIdAndRemove();
    }

    @Override
    public void openLeadCard(String leadId) {
        // Only sends a performance metric for the lead id; nothing opens here.
        performanceService.sendMetricByType(leadId);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void showLeadUpdate(FullLeadModel lead) {
        view.updateLead(lead.getId());
    }

    @Override
    public void onRefresh() {
        // Sends the current selection with a null action and type 4, then leaves edit mode as
        // every multi action does.
        submitMultiAction(null, 4);
    }

    @Override
    public Map<String, PipelineStatusInfo> getPipelines() {
        // Its size decides whether search is offered in strategySubscription.
        return interactor.getPipelineMap();
    }

    /** Each changed field's id with its values' text. */
    public final List<CustomFieldItem> mapCustomFields(List<? extends BaseCustomFieldModel> fields) {
        // One item per field, in input order; an empty list gives an empty result.
        List<CustomFieldItem> items = new ArrayList<>();
        for (BaseCustomFieldModel field : fields) {
            items.add(new CustomFieldItem(field.getId(), field.getBaseCustomFieldValueModels()));
        }
        return items;
    }

    /** The selected leads go to the chosen user. */
    @Override
    public void changeResponsible(String userId, int mode) {
        // The mode is passed unchanged, and the action uses type 6.
        submitMultiAction(new ResponsibleAction(userId, mode), 6);
    }

    /** The column the board is scrolled to. */
    public int currentPosition;

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /** The status of the column the board is scrolled to. */
    @Override
    public String getCurrentStatusId() {
        List<Section> sections = viewModel.getSections();
        // Returns "" when the stored position is past the last column.
        return sections.size() > currentPosition ? sections.get(currentPosition).getId() : "";
    }

    /**
     * Used by loadTags: network errors show the no-connection state, server and unknown errors
     * show the general error, and API errors change nothing on screen.
     */
    public class PipelineErrorHandler implements ErrorResolver.ErrorHandler {

        @Override
        public void onNetworkError(Throwable th) {
            view.showError(BaseView.ErrorType.NO_CONNECTION);
        }

        @Override
        public void onServerError(Throwable th) {
            view.showError(BaseView.ErrorType.GENERAL);
        }

        @Override
        public void onUnknownError(Throwable th) {
            view.showError(BaseView.ErrorType.GENERAL);
        }

        @Override
        public void onApiError(ApiException exception) {
        }
    }

}
