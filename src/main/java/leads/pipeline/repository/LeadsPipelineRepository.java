/*
 * Keeps the account's pipelines as status maps, picks the pipeline shown, and loads each status
 * column from the leads server page by page, recording the last page asked per column.
 * fetchPipelines rebuilds the board: it reads the pipelines, loads every column's first page one
 * after another, then replaces data and may push a strategy result. loadMore, loadSection and
 * refreshSection then add to that data and push per-column results. Filters arrive through
 * getFilters, saveFilters or selectPipeline and shape every later page query. Lead moves and
 * multi-actions go to the server and end in a full fetchPipelines.
 */
package leads.pipeline.repository;

import app.account.AccountRepository;
import app.account.Pipeline;
import app.dashboard.filters.FilterDashboardController;
import app.entity.AccountEntity;
import app.filtermodel.Filter;
import app.filtermodel.FilterField;
import app.filters.PipelineFilters;
import app.filters.simple.SimpleFilterField;
import app.lead.model.LeadStatus;
import app.lead.model.LeadsQuery;
import app.lossreason.CloseReason;
import app.network.api.LeadsRepository;

import com.zalravo.prototype.data.pojo.restrequest.LeadsPostPackage;
import com.zalravo.prototype.data.pojo.restresponse.lead.LeadPojo;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;
import com.zalravo.prototype.presentation.models.lead.BaseLeadModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import leads.mapper.LeadModelMapper;
import leads.multiaction.AddTaskAction;
import leads.multiaction.MultiActionResult;
import leads.multiaction.ResponsibleAction;
import leads.multiaction.StatusChangeAction;
import leads.pipeline.model.PipelineDescription;
import leads.pipeline.model.PipelineStatus;
import leads.pipeline.model.PipelineStatusInfo;
import leads.pipeline.model.PipelinesInfo;
import leads.pipeline.model.RegularStatus;
import leads.pipeline.preferences.PipelinePreferences;
import leads.pipeline.strategy.StrategyInitial;
import leads.pipeline.strategy.StrategyLoaded;
import leads.pipeline.strategy.StrategyRefreshed;
import leads.pipeline.strategy.StrategyResult;
import leads.pipeline.strategy.StrategySectionChanged;
import leads.pipeline.strategy.StrategySectionError;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * The pipeline board's data: the account's pipelines with their statuses, the pipeline shown, and
 * per status the leads loaded page by page from the server under the current filters and search.
 * Every load is pushed as a strategy result (first load, load, column refreshed or grown, failed
 * move) that the presenter draws.
 */
public class LeadsPipelineRepository {

    /**
     * Page size asked of the server; a page shorter than this marks its column fully loaded.
     */
    public static final int PAGE_SIZE = 50;

    private final LeadsRepository leadsRepository;
    private final AccountRepository accountRepository;
    private final FilterDashboardController filterController;
    private final SharedPreferencesHelper preferences;

    /**
     * Replays the last pushed board to each new subscriber, so a presenter that subscribes after a
     * load still gets it.
     */
    private final BehaviorSubject<StrategyResult<PipelinesInfo>> strategy = BehaviorSubject.create();
    /**
     * Emits only to current subscribers; a status selected before anyone subscribes is not
     * replayed.
     */
    private final PublishSubject<String> currentStatus = PublishSubject.create();
    private final PublishSubject<PipelineDescription> descriptions = PublishSubject.create();
    private final PublishSubject<PipelinePreferences> pipelinePreferences = PublishSubject.create();
    /**
     * Pipeline id to its statuses, in the account's order; rebuilt by readPipelines, and its first
     * key is getPipelineId's last fallback.
     */
    private final Map<String, PipelineStatusInfo> pipelines = new LinkedHashMap<>();
    /**
     * Status id to the last page requested for that column; written by loadPage before its request
     * and cleared at each full load. A column skipped by the status filter gets no entry.
     */
    private final Map<String, Integer> pages = new LinkedHashMap<>();
    /**
     * Used by every page query; null until getFilters emits or saveFilters or selectPipeline runs,
     * and then queries carry only pipeline and status.
     */
    private PipelineFilters filters;
    /**
     * The board last built by fetchPipelines; per-column loads add leads to it in place. Null
     * until the first full load completes, and the per-column methods return early while it is
     * null.
     */
    private PipelinesInfo data;
    /**
     * Whether a full load has completed; picks StrategyInitial for the first push and
     * StrategyLoaded for later ones.
     */
    private boolean loaded;

    public LeadsPipelineRepository(LeadsRepository leadsRepository, AccountRepository accountRepository,
                                   FilterDashboardController filterController, SharedPreferencesHelper preferences) {
        this.leadsRepository = leadsRepository;
        this.accountRepository = accountRepository;
        this.filterController = filterController;
        this.preferences = preferences;
    }

    public Observable<StrategyResult<PipelinesInfo>> getStrategy() {
        return strategy.asObservable();
    }

    public Observable<AccountEntity> getAccountStream() {
        return accountRepository.observeAccount();
    }

    public Observable<PipelineFilters> getFilters() {
        // Caches each emitted filter set as a side effect of every subscription, so page queries
        // use the latest one; the load itself is started by notifyFiltersChanged.
        return filterController.pipelineSubject.doOnNext(filters -> this.filters = filters);
    }

    /** The filters came or changed: the board loads under them. */
    public void notifyFiltersChanged() {
        reload();
    }

    public void saveFilters(PipelineFilters filters) {
        this.filters = filters;
    }

    public Observable<String> getCurrentStatus() {
        return currentStatus.asObservable();
    }

    public void selectStatus(String statusId) {
        currentStatus.onNext(statusId);
    }

    public Observable<PipelineDescription> getPipelineDescriptions() {
        return descriptions.asObservable();
    }

    public Observable<PipelinePreferences> getPipelinePreferences() {
        return pipelinePreferences.asObservable();
    }

    /** The account's loss reasons are not part of the data this board loads. */
    public Observable<List<CloseReason>> getLossReasons() {
        return Observable.just(Collections.<CloseReason>emptyList());
    }

    /** The pipeline shown: the one kept in the preferences, else the account's main one. */
    public String getPipelineId() {
        String id = preferences.getCurrentPipelineId();
        // A stored id is dropped when empty, or when it names no known pipeline while some are
        // known; "all" is kept. With no pipelines read yet, a stored id passes unchecked.
        if (id == null || id.isEmpty() || !"all".equals(id) && !pipelines.isEmpty() && !pipelines.containsKey(id)) {
            id = preferences.getMainPipelineId();
        }
        // Example: stored "p9", main "p7", pipelines {p1, p2}: both ids fail the checks, so the
        // first key, "p1", is shown.
        if ((id == null || !pipelines.containsKey(id)) && !"all".equals(id) && !pipelines.isEmpty()) {
            id = pipelines.keySet().iterator().next();
        }
        // Never null: an empty string when nothing is stored and no pipeline is known.
        return id == null ? "" : id;
    }

    /** The pipelines read so far; before any load (as on a lead's card), those of the cached account. */
    public Map<String, PipelineStatusInfo> getPipelineMap() {
        // Reads the cached entity only while the map is empty, so pipelines from a load are not
        // replaced.
        if (pipelines.isEmpty() && accountRepository.getEntity() != null) {
            readPipelines(accountRepository.getEntity());
        }
        return pipelines;
    }

    public PipelineStatusInfo getCurrentPipeline() {
        // Null whenever the chosen id, such as "all" or the empty string, is not a key of the map.
        return pipelines.get(getPipelineId());
    }

    public String getSortingKey() {
        return "M";
    }

    public String getSortingOrderKey() {
        return "M";
    }

    public void selectPipeline(String pipelineId, PipelineFilters filters) {
        // Stored before reloading so getPipelineId, called inside fetchPipelines, picks the new
        // pipeline.
        preferences.setCurrentPipelineId(pipelineId);
        this.filters = filters;
        reload();
    }

    /** Loads the board in the background; a failed load leaves the board as it was. */
    private void reload() {
        // Subscribed on the io scheduler; the boolean is ignored and a failure only prints its
        // stack trace.
        fetchPipelines().subscribeOn(Schedulers.io()).subscribe(b -> {
        }, Throwable::printStackTrace);
    }

    /**
     * Loads the account's pipelines, then the first page of every status of the shown pipeline,
     * and pushes the board (the first time as the initial result) when it changed: the presenter
     * loads again on each pushed board, so an unchanged one is not pushed.
     */
    public Observable<Boolean> fetchPipelines() {
        return accountRepository.getAccountCurrent().flatMap(account -> {
            readPipelines(account);
            String pipelineId = getPipelineId();
            // A fresh board each time, so leads from earlier loads are not carried over; data
            // keeps the old board until every first page is in.
            PipelinesInfo info = new PipelinesInfo(pipelineId, shownPipelines(pipelineId));
            // Each column's entry is written again by its first-page load.
            pages.clear();
            List<String> statusIds = statusIds(pipelineId);
            // concatMap loads the columns one after another in status order; a failed page fails
            // the whole load, so data is not replaced and nothing is pushed.
            return Observable.from(statusIds)
                    .concatMap(statusId -> loadPage(info, pipelineId, statusId, 0))
                    .toList()
                    .map(all -> {
                        // Only the shown part of the new and old boards is compared, so a reload
                        // with the same result is stored but not pushed.
                        boolean changed = data == null || !data.shown().equals(info.shown());
                        // Replaced even when unchanged, so later per-column loads add to the
                        // newest leads.
                        data = info;
                        if (changed) {
                            strategy.onNext(loaded ? new StrategyLoaded<>(info) : new StrategyInitial<>(info));
                        }
                        // Set after the first completed load, whether or not it pushed.
                        loaded = true;
                        return true;
                    });
        });
    }

    /** A column's next page; a fully loaded column loads nothing. */
    public Observable<Boolean> loadMore(String statusId) {
        // Returns false without a request before the first full load, or once a page came back
        // shorter than PAGE_SIZE.
        if (data == null || data.isFullyLoaded(statusId)) {
            return Observable.just(false);
        }
        Integer page = pages.get(statusId);
        // The next page is the last one requested plus one, or 0 when none is recorded. Example:
        // pages holds s1 → 2, so page 3 is asked for; then StrategySectionChanged is pushed with
        // the same data.
        return loadPage(data, data.getPipelineId(), statusId, page == null ? 0 : page + 1).map(b -> {
            strategy.onNext(new StrategySectionChanged<>(data, statusId));
            return b;
        });
    }

    /** Loads a column's first page when nothing of it is loaded yet. */
    public Observable<Boolean> loadSection(String statusId) {
        // A pages entry is written as soon as a page request starts, so a column with one counts
        // as started and gets no second first-page load.
        if (data == null || pages.containsKey(statusId)) {
            return Observable.just(false);
        }
        // With no pages entry, loadMore asks for page 0 unless the column is already marked fully
        // loaded.
        return loadMore(statusId);
    }

    /** Loads a column again from its first page. */
    public Observable<StrategyResult<PipelinesInfo>> refreshSection(String statusId) {
        // Before the first full load the stream emits a single null and loads nothing.
        if (data == null) {
            return Observable.just(null);
        }
        // The column is emptied and unmarked before the request, so the first page replaces its
        // leads instead of adding to them; while the request runs, the column holds no leads.
        data.getLeads(statusId).clear();
        data.setFullyLoaded(statusId, false);
        return loadPage(data, data.getPipelineId(), statusId, 0).map(b -> {
            StrategyResult<PipelinesInfo> result = new StrategyRefreshed<>(data, statusId);
            strategy.onNext(result);
            return result;
        });
    }

    public Observable<Boolean> getPipelineStatus(String statusId) {
        return refreshSection(statusId).map(result -> true);
    }

    /** Moves a lead to a status of its pipeline on the server; the board is loaded again after. */
    public Observable<Boolean> updateLeadStatus(LeadModelMapper lead, String targetStatusId, String currentStatusId) {
        // Keeps the lead's own pipeline and loss reason id; only the status changes.
        LeadsPostPackage.Update update = new LeadsPostPackage.Update(lead.getId(), lead.getPipelineId(), targetStatusId, lead.getLossReasonId());
        return leadsRepository.updateLeads(Collections.singletonList(update)).flatMap(ok -> {
            // A refused update pushes StrategySectionError with successful false and the from and
            // to status ids, and does not reload.
            if (!ok) {
                strategy.onNext(new StrategySectionError<>(data, false, currentStatusId, targetStatusId));
                return Observable.just(false);
            }
            // On success the whole board is reloaded, which pushes only if the shown part changed.
            return fetchPipelines();
        });
    }

    /**
     * Applies a multi-action to the selected leads: those ticked (addIds), plus every lead of the
     * columns selected whole (sectionIds) except those unticked there (removeIds). Type 3 moves
     * them (StatusChangeAction), type 6 gives them to another user (ResponsibleAction), type 4 deletes them,
     * type 2 adds a task to each (AddTaskAction).
     */
    public <T> Observable<MultiActionResult> sendMultiAction(int entityType, int type, List<String> addIds, List<String> sectionIds,
                                                         List<String> removeIds, T action) {
        // Starts from the ticked ids in their order; column leads are appended after them without
        // duplicates. Example: addIds [a], column s1 loaded with a, b, c, removeIds [c] gives [a,
        // b].
        List<String> ids = new ArrayList<>(addIds);
        // Whole-column selections take only the leads already loaded into data; before the first
        // load only addIds are sent.
        if (data != null) {
            for (String sectionId : sectionIds) {
                for (BaseLeadModel lead : data.getLeads(sectionId)) {
                    if (!removeIds.contains(lead.getId()) && !ids.contains(lead.getId())) {
                        ids.add(lead.getId());
                    }
                }
            }
        }
        Observable<Boolean> request;
        // Types 3, 6 and 2 each need their matching action object; with any other object they fall
        // through to the error below.
        if (type == 3 && action instanceof StatusChangeAction) {
            StatusChangeAction change = (StatusChangeAction) action;
            List<LeadsPostPackage.Update> updates = new ArrayList<>();
            for (String id : ids) {
                updates.add(new LeadsPostPackage.Update(id, change.getPipelineId(), change.getStatusId(), change.getLossReasonId()));
            }
            request = leadsRepository.updateLeads(updates);
        } else if (type == 6 && action instanceof ResponsibleAction) {
            List<LeadsPostPackage.Update> updates = new ArrayList<>();
            for (String id : ids) {
                updates.add(new LeadsPostPackage.Update(id, ((ResponsibleAction) action).getUserId()));
            }
            request = leadsRepository.updateLeads(updates);
        } else if (type == 4) {
            request = leadsRepository.deleteLeads(ids);
        } else if (type == 2 && action instanceof AddTaskAction) {
            request = leadsRepository.addTask(ids, ((AddTaskAction) action).getText(), ((AddTaskAction) action).getTimestamp());
        } else {
            // Any other type, or a mismatched action, fails the stream without a request.
            request = Observable.error(new UnsupportedOperationException("Multi-action " + type + " is not sent by the board"));
        }
        // The board is reloaded whatever boolean the request returned, and the emitted result
        // carries nothing from it.
        return request.flatMap(ok -> fetchPipelines()).map(ok -> new MultiActionResult());
    }

    /**
     * Rebuilds the map from the account on each call; the main pipeline id is stored together with
     * the account id for getPipelineId's fallback.
     */
    private void readPipelines(AccountEntity account) {
        pipelines.clear();
        if (account.getMainPipeline() != null) {
            preferences.setMainPipelineId(account.getMainPipeline().getId(), account.getId());
        }
        // Every status becomes a RegularStatus keyed by its id, in the account's order.
        for (Pipeline pipeline : account.getPipelines().values()) {
            PipelineStatusInfo info = new PipelineStatusInfo(pipeline.getId(), pipeline.getName(), pipeline.isArchive());
            for (LeadStatus status : pipeline.getStatuses().values()) {
                info.getStatuses().put(status.getId(), new RegularStatus(status.getId(), status.getName(), status.getHexColor(), status.getType()));
            }
            pipelines.put(pipeline.getId(), info);
        }
    }

    /**
     * The pipelines as the board shows them: in the shown pipeline a status the filters hide is no
     * regular status, so it gets no column.
     */
    private Map<String, PipelineStatusInfo> shownPipelines(String pipelineId) {
        PipelineStatusInfo pipeline = pipelines.get(pipelineId);
        // Without a shown pipeline or any visibility entries, the live map itself is returned, not
        // a copy.
        if (pipeline == null || filters == null || filters.getStatusVisibilityMap().isEmpty()) {
            return pipelines;
        }
        PipelineStatusInfo shown = new PipelineStatusInfo(pipeline.getId(), pipeline.getName(), pipeline.isArchived());
        for (PipelineStatus status : pipeline.getStatuses().values()) {
            // Only an explicit false hides a status; a status missing from the visibility map
            // stays regular.
            boolean hidden = Boolean.FALSE.equals(filters.getStatusVisibilityMap().get(status.getId()));
            // A hidden status is rebuilt as a plain PipelineStatus with the same id, name, colour
            // and type.
            shown.getStatuses().put(status.getId(), hidden ? new PipelineStatus(status.getId(), status.getName(), status.getColor(),
                    status.getIntType()) : status);
        }
        // A copy, so the stored pipelines keep their regular statuses; only the shown pipeline's
        // entry is replaced.
        Map<String, PipelineStatusInfo> all = new LinkedHashMap<>(pipelines);
        all.put(pipelineId, shown);
        return all;
    }

    private List<String> statusIds(String pipelineId) {
        // The "all" pipeline, or an account with a single pipeline, gets a leading "all" column.
        // Example: only pipeline p1 with s1, s2 gives ["all", "s1", "s2"]; an "all" id that is not
        // a key gives ["all"].
        if ("all".equals(pipelineId) || pipelines.size() == 1) {
            List<String> ids = new ArrayList<>(Collections.singletonList("all"));
            if (pipelines.containsKey(pipelineId)) {
                ids.addAll(pipelines.get(pipelineId).getStatuses().keySet());
            }
            return ids;
        }
        PipelineStatusInfo pipeline = pipelines.get(pipelineId);
        // An unknown pipeline gets no columns; fetchPipelines then loads nothing and still stores
        // the empty board.
        return pipeline == null ? new ArrayList<>() : new ArrayList<>(pipeline.getStatuses().keySet());
    }

    /**
     * One page of a column under the search text and the applied filter; a column whose status the
     * filter's status field leaves out gets no leads.
     */
    private Observable<Boolean> loadPage(PipelinesInfo info, String pipelineId, String statusId, int page) {
        List<FilterField> fields = new ArrayList<>();
        LeadsQuery query = new LeadsQuery();
        if (filters != null && filters.getCurrentFilter() != null) {
            Filter current = filters.getCurrentFilter();
            // The filter's search text goes into every column's query.
            query.setQuery(current.getQuery());
            for (FilterField field : current.getFilterFields()) {
                boolean statusField = "filter[status]".equals(field.getUrlCode());
                // The filter's status field is a comma list; a column outside it is marked fully
                // loaded with no request and no pages entry. Example: "s1,s3" skips column s2. An
                // empty field, or the "all" column, skips nothing.
                if (statusField && !"all".equals(statusId) && !field.getAsString().isEmpty()
                        && !Arrays.asList(field.getAsString().split(",")).contains(statusId)) {
                    info.setFullyLoaded(statusId, true);
                    return Observable.just(true);
                }
                // The filter's pipeline field is always dropped, and its status field is kept only
                // on the "all" column; below, both are replaced by the column's own pipeline and
                // status.
                if (!"pipeline_id".equals(field.getUrlCode()) && (!statusField || "all".equals(statusId))) {
                    fields.add(field);
                }
            }
        }
        if (!"all".equals(pipelineId)) {
            fields.add(new SimpleFilterField("pipeline_id", "pipeline_id", pipelineId));
        }
        if (!"all".equals(statusId)) {
            fields.add(new SimpleFilterField("status", "filter[status]", statusId));
        }
        query.setFilter(new Filter("pipeline", "pipeline", fields));
        // Recorded before the request, so loadMore and loadSection see the page at once.
        pages.put(statusId, page);
        return leadsRepository.getLeadsPage(PAGE_SIZE, page, query).map(leads -> {
            for (LeadPojo pojo : leads) {
                // Leads are appended in server order, which is why refreshSection empties the
                // column first.
                info.getLeads(statusId).add(toModel(pojo));
            }
            // A short page ends the column: 37 leads of 50 marks it full, while exactly 50 leaves
            // it open, and the next page may come back empty.
            info.setFullyLoaded(statusId, leads.length < PAGE_SIZE);
            return true;
        });
    }

    private BaseLeadModel toModel(LeadPojo pojo) {
        BaseLeadModel lead = new BaseLeadModel(pojo.getId());
        lead.setName(pojo.getName());
        lead.setPipelineId(pojo.getPipeline_id());
        lead.setStatusId(pojo.getStatus_id());
        // A missing or empty price stays unset; a non-numeric one throws NumberFormatException and
        // fails the page.
        if (pojo.getPrice() != null && !pojo.getPrice().isEmpty()) {
            lead.setPrice(Long.parseLong(pojo.getPrice()));
        }
        // Pipeline name, status name and colour are filled only when the lead's pipeline and
        // status are among those read.
        PipelineStatusInfo pipeline = pipelines.get(pojo.getPipeline_id());
        if (pipeline != null) {
            lead.setPipelineName(pipeline.getName());
            PipelineStatus status = pipeline.getStatuses().get(pojo.getStatus_id());
            if (status != null) {
                lead.setStatusName(status.getName());
                lead.setStatusHexColor(status.getColor());
            }
        }
        return lead;
    }
}
