/*
 * Holds one filter container per list (lead list, pipeline, contact, task, chat, customer,
 * company, other) and fills them from a dashboard request's filter state. The constructor builds
 * every container through initFilters, then subscribes to the account and reloads each container's
 * field data whenever an account arrives. applyDashboardFilter picks one routine per counter type.
 * Each routine clears its container, runs the field helpers against fixed field indexes, rebuilds
 * the container and pushes it through onNext on its matching field. Every helper marks items
 * through setItemChecked, so the selected, checked and applied flags of an item always move
 * together.
 */
package app.dashboard.filters;

import android.text.TextUtils;

import app.account.AccountRepository;
import app.analytics.Analytics;
import app.companies.CompanyFilters;
import app.contacts.ContactsRepository;
import app.customers.CustomersFilterModel;
import app.dashboards.DashboardEntity;
import app.dashboards.DashboardEntityData;
import org.joda.time.Interval;
import app.entity.AccountEntity;
import app.entity.CustomFieldEntity;
import app.fields.CustomFilter;
import app.filtermodel.FilterField;
import app.filters.ChatFilters;
import app.filters.ContactFilters;
import app.filters.CustomerFilters;
import app.filters.FiltersContainer;
import app.filters.LeadListFilters;
import app.filters.OtherFilters;
import app.filters.PipelineFilters;
import app.filters.TaskFilters;
import app.lead.model.LeadStatus;
import app.network.api.LeadsRepository;
import app.filtering.multiselect.AvailableValueFilter;
import app.filtering.multiselect.DashboardItem;
import app.multiselect.EnumMultiSelectItem;
import app.multiselect.Filter;
import app.filtering.multiselect.MultiSelectFilter;
import app.filtering.multiselect.PipelineMultiSelect;
import app.network.rx.RxTransformers;
import app.filtering.value.FilterValue;
import app.selection.SelectableFilter;
import app.settings.FilterSettings;
import app.filtering.date.DateFilterValue;
import app.filtering.date.FilterValueItem;
import app.filtering.date.ModelUpdate;
import app.state.DashboardFilterState;
import app.state.FilterValues;
import app.taskperiod.TaskPeriodFilter;
import app.taskperiod.TaskPeriodValue;
import app.tasks.TasksRepository2;
import app.chat.icons.DateUtils2;
import app.chat.icons.Logger;
import app.chat.icons.ResourceUtils;
import app.filtering.multiselect.ValueFilter;
import app.values.SelectableValueItem;

import com.zalravo.prototype.data.repository.account.DomainManager;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;
import com.zalravo.prototype.presentation.models.contact.ContactModelWithFilters;
import com.zalravo.prototype.presentation.models.lead.DateModel;
import com.zalravo.prototype.presentation.models.lead.LeadListModelWithFilters;
import com.zalravo.prototype.presentation.models.task.TaskModelWithFilters;
import com.zalravo.prototype.presentation.modules.dashboard.model.DashboardModel;
import com.zalravo.prototype.presentation.modules.leads.pipeline.presentation.viewmodel.LeadsPipelineViewModel;
import com.obviren.mobile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.base.BaseDateTime;

/**
 * Readers take a container either from a getter or from its matching subject field. The apply
 * routines change the same container objects in place, so a container already handed out sees
 * those changes before it is published again.
 */
public class FilterDashboardController {
    public AccountRepository accountRepository;
    public LeadsRepository leadsRepository;
    public SharedPreferencesHelper prefs;
    public FilterSettings filterSettings;
    /**
     * Set from the same prefs argument as prefs, so both fields refer to one object; initFilters
     * and the customer-mode switch read it under this name.
     */
    public SharedPreferencesHelper userPrefs;

    public LeadListFilters leadListFilters;
    /**
     * Each container has its own subject field, and every publish method pushes the container
     * object itself rather than a copy made here.
     */
    public caltarex.rj0.a<LeadListFilters> leadListSubject = caltarex.rj0.a.i1();

    public PipelineFilters pipelineFilters;
    public caltarex.rj0.a<PipelineFilters> pipelineSubject = caltarex.rj0.a.i1();
    public ChatFilters chatFilters;
    public caltarex.rj0.a<ChatFilters> chatSubject = caltarex.rj0.a.i1();
    public CustomerFilters customerFilters;
    public caltarex.rj0.a<CustomerFilters> customerSubject = caltarex.rj0.a.i1();
    public TaskFilters taskFilters;
    public caltarex.rj0.a<TaskFilters> taskSubject = caltarex.rj0.a.i1();
    public CompanyFilters companyFilters;
    public caltarex.rj0.a<CompanyFilters> companySubject = caltarex.rj0.a.i1();
    public ContactFilters contactFilters;
    public caltarex.rj0.a<ContactFilters> contactSubject = caltarex.rj0.a.i1();
    public OtherFilters otherFilters;
    public caltarex.rj0.a<OtherFilters> otherSubject = caltarex.rj0.a.i1();

    /**
     * Set only by setListener; handleSpecialItemClick needs it for type 57 items and skips loading
     * when it is null.
     */
    public CustomersFilterModel listener;


    public FilterDashboardController(AccountRepository accountRepository, LeadsRepository leadsRepository,
                                    ContactsRepository contactsRepository, Analytics analytics,
                                    TasksRepository2 tasksRepository, DomainManager domainManager,
                                    FilterSettings filterSettings, SharedPreferencesHelper prefs) {
        this.accountRepository = accountRepository;
        this.leadsRepository = leadsRepository;
        this.prefs = prefs;
        this.filterSettings = filterSettings;
        // These assignments must come before initFilters, because initFilters reads
        // filterSettings, userPrefs and accountRepository while it builds the containers.
        this.userPrefs = prefs;

        // The containers must exist before the account subscription below runs, since its callback
        // writes into every container field.
        initFilters(domainManager);
        // On each account emitted, the callback reloads the field data of the lead list, pipeline,
        // contact, task, chat, customer and company containers from their repositories. It then
        // pushes the pipeline, task, chat, customer, company and other containers; the lead list
        // and contact containers are updated in place without a push here. Errors go to
        // Logger.logError.
        accountRepository.observeAccount()
                .i(RxTransformers.applyIoSchedulers())
                .r(100L, TimeUnit.MILLISECONDS)
                .z0(accountEntity -> {
                    leadListFilters.setFilterData(leadsRepository.getLeadListFilterData(accountEntity));
                    // The pipeline data is loaded for the pipeline id read from prefs at the
                    // moment the account arrives.
                    pipelineFilters.setFilterData(leadsRepository.getPipelineFilterData(accountEntity, prefs.getCurrentPipelineId()));
                    contactFilters.setFilterData(contactsRepository.getContactFilterData(accountEntity));
                    taskFilters.setTaskFilterData(analytics.getTaskFilterData(accountEntity));
                    chatFilters.updateFilterData(tasksRepository.getChatFilterData(accountEntity));
                    customerFilters.updateFilterData(tasksRepository.getCustomerFilterData(accountEntity));
                    companyFilters.setFilterData(filterSettings.getCompanyFilterData(accountEntity));

                    pipelineSubject.onNext(pipelineFilters);
                    taskSubject.onNext(taskFilters);
                    chatSubject.onNext(chatFilters);
                    customerSubject.onNext(customerFilters);
                    companySubject.onNext(companyFilters);
                    otherSubject.onNext(otherFilters);
                }, Logger::logError);
    }


    /**
     * Marks the available value whose key equals the state's selected value and makes it the
     * field's value. Nothing happens when the selected value is empty or the field at index is not
     * a ModelUpdate. Items whose key does not match keep their previous state, and when several
     * keys match, the last match becomes the value.
     */
    public final void selectSingleValue(DashboardFilterState data, FiltersContainer filtersContainer, int index) {
        FilterField field = filtersContainer.getFilterFields().get(index);

        if (data.getSelectedValue().isEmpty() || !(field instanceof ModelUpdate)) {
            return;
        }
        ModelUpdate filter = (ModelUpdate) field;
        List<FilterValueItem> availableValues = filter.getAvailableValues();
        for (FilterValueItem item : availableValues) {
            String value = item.getKey();
            if (value != null && value.equals(data.getSelectedValue())) {
                setItemChecked(item, true);
                filter.setValue(item);
            }
        }
        // Writes the field back into the container even when no key matched, so the container
        // holds the same field object either way.
        filtersContainer.updateField(filter);

    }

    /**
     * Fills the date range item of the field at index and marks it applied. The bounds come from
     * the request's from and to strings when either is set; otherwise they come from the saved
     * period of the dashboard entity.
     */
    public final void applyDateRangeFilter(DashboardRequest dashboardRequest, FiltersContainer filtersContainer,
                                           DashboardModel model, int index) {
        FilterField field = filtersContainer.getFilterFields().get(index);
        if (!(field instanceof ModelUpdate)) {
            return;
        }

        ModelUpdate dateFilter = (ModelUpdate) field;
        List availableValues = dateFilter.getAvailableValues();
        // The date range value is taken to be the last available value; if that item is not a
        // DateFilterValue, the method stops without changing anything.
        FilterValueItem item = (FilterValueItem) availableValues.get(availableValues.size() - 1);
        if (!(item instanceof DateFilterValue)) {
            return;
        }
        DateFilterValue dateFilterValue = (DateFilterValue) item;
        DateModel dateModel = dateFilterValue.getValue();

        String from = dashboardRequest.getDateFrom();
        String to = dashboardRequest.getDateTo();
        boolean fromHasText = !TextUtils.isEmpty(from);
        boolean toHasText = !TextUtils.isEmpty(to);
        BaseDateTime startDate = null;
        BaseDateTime endDate = null;

        // With neither text bound, a null entity, null data, null period or unknown period leaves
        // both bounds null, so the date model keeps its earlier values but the item is still
        // marked checked below.
        if (!fromHasText && !toHasText) {
            DashboardEntity dashboardEntity = model.getDashboardEntity();
            if (dashboardEntity != null) {
                DashboardEntityData entityData = dashboardEntity.getData();
                if (entityData != null) {
                    String type = entityData.getPeriod();
                    if (type != null) {
                        switch (type) {
                            case "day": {
                                Interval dateRange = DateUtils2.getTodayInterval();
                                startDate = dateRange.getStart();
                                endDate = dateRange.getEnd();
                                break;
                            }
                            case "yesterday": {
                                Interval dateRange = DateUtils2.getYesterdayInterval();
                                startDate = dateRange.getStart();
                                endDate = dateRange.getEnd();
                                break;
                            }
                            case "week": {
                                Interval dateRange = DateUtils2.getCurrentWeekInterval();
                                startDate = dateRange.getStart();
                                endDate = dateRange.getEnd();
                                break;
                            }
                            case "month": {
                                // Takes the whole current month from the DateTime created now,
                                // running from the start of its first day to the start of the next
                                // month.
                                Interval dateRange = new DateTime().monthOfYear().toInterval();
                                startDate = dateRange.getStart();
                                endDate = dateRange.getEnd();
                                break;
                            }
                            case "custom":
                                // custom bounds are stored in seconds
                                if (entityData.getDateFrom() != null) {
                                    startDate = new DateTime(Long.parseLong(entityData.getDateFrom()) * 1000L);
                                }
                                if (entityData.getDateTo() != null) {
                                    endDate = new DateTime(Long.parseLong(entityData.getDateTo()) * 1000L);
                                }
                                break;
                        }
                    }
                }
            }
        } else if (!toHasText) {
            // With only from given, both bounds are parsed from it, so the range covers that
            // single date; the branch below does the same with only to given.
            startDate = DateUtils2.parseDateWithDefault(from);
            endDate = DateUtils2.parseDateWithDefault(from);
        } else if (!fromHasText) {
            startDate = DateUtils2.parseDateWithDefault(to);
            endDate = DateUtils2.parseDateWithDefault(to);
        } else {
            startDate = DateUtils2.parseDateWithDefault(from);
            endDate = DateUtils2.parseDateWithDefault(to);
        }

        if (endDate != null) {
            // The date model stores whole seconds: an end of 90500 ms is stored as "90", because
            // integer division drops the remainder.
            dateModel.setTo(String.valueOf(endDate.getMillis() / 1000L));
        }
        if (startDate != null) {
            dateModel.setFrom(String.valueOf(startDate.getMillis() / 1000L));
        }
        setItemChecked(dateFilterValue, true);
        dateFilter.setValue(dateFilterValue);
        // The filtered state is recomputed after the new value is set so that it reflects the
        // range just written.
        dateFilter.updateFiltered();
        filtersContainer.updateField(dateFilter);
    }

    /**
     * Checks the children of the field's first value group by the entity type list in the state. A
     * child is checked only when its value is one of the five names below and the matching code is
     * in the list; any other child is unchecked, because isChecked starts false.
     */
    public final void applyEventTypeFilter(FilterField<?> field, DashboardFilterState data) {
        if (field instanceof MultiSelectFilter) {
            MultiSelectFilter eventType = (MultiSelectFilter) field;

            List<String> entityIds = data.getEntityTypes();
            // The list is copied into a set, so duplicate codes make no difference and each lookup
            // is a single contains call.
            HashSet<String> entityIdsHashSet = new HashSet<>(entityIds);
            try {
                for (DashboardItem item : eventType.getValues().get(0).getChildren()) {
                    boolean isChecked = false;
                    // entity type codes used by the dashboard
                    switch (item.getValue()) {
                        case "lead":
                            isChecked = entityIdsHashSet.contains("2");
                            break;
                        case "contact":
                            isChecked = entityIdsHashSet.contains("1");
                            break;
                        case "company":
                            isChecked = entityIdsHashSet.contains("3");
                            break;
                        case "task":
                            isChecked = entityIdsHashSet.contains("4");
                            break;
                        case "customer":
                            isChecked = entityIdsHashSet.contains("12");
                            break;
                    }
                    setItemChecked(item, isChecked);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Checks the multi-select field at index against the given values. If nothing ends up
     * filtered, the check marks are copied back from the model's saved groups instead, so an empty
     * or non-matching list does not clear the previous selection.
     */
    public final void applyMultiSelectFilter(DashboardModel model, List<String> data, FiltersContainer filtersContainer, int index) {
        FilterField field = filtersContainer.getFilterFields().get(index);

        applySelectedNames(field, data);
        // updateFiltered must run before the isFiltered test, because that test reads the state it
        // computes.
        field.updateFiltered();

        if (!field.isFiltered()) {
            restoreCheckedFilter(field, model);
        }

        filtersContainer.updateField(field);
    }

    /**
     * Checks pipeline stage items by the stage ids saved for the current pipeline. The pipeline id
     * comes from prefs, not from the request, so stages saved under another pipeline are ignored.
     */
    public final void applyPipelineFilter(DashboardFilterState data, FiltersContainer filtersContainer, int index) {
        FilterField field = filtersContainer.getFilterFields().get(index);
        if (!(field instanceof PipelineMultiSelect)) {
            return;
        }
        PipelineMultiSelect pipelineFilter = (PipelineMultiSelect) field;
        List<String> stageIds = data.getStatusesByPipeline().get(prefs.getCurrentPipelineId());
        // A null or empty stage list leaves every item as it was; otherwise each item is checked
        // exactly when its id is in the list.
        if (stageIds != null && !stageIds.isEmpty()) {
            List<? extends DashboardItem> listItems = pipelineFilter.getValues();
            for (DashboardItem item : listItems) {
                boolean isChecked = stageIds.contains(item.getId());
                setItemChecked(item, isChecked);
            }
        }
        filtersContainer.updateField(pipelineFilter);
    }

    /**
     * Marks the custom field values listed in the request on the field at index. When the field
     * has no available values yet, one placeholder item is made per id, checked, and the whole new
     * list is installed as the available values.
     */
    public final void applyCustomFieldFilter(DashboardRequest<?> dashboardRequest, FiltersContainer filtersContainer, int index) {
        FilterField field = filtersContainer.getFilterFields().get(index);
        if (!(field instanceof AvailableValueFilter)) {
            return;
        }
        ValueFilter customFilter = (AvailableValueFilter) field;
        List<DashboardItem> newList = new ArrayList<>();
        for (String id : dashboardRequest.getCustomFieldValues()) {
            List<DashboardItem> customFilterList = customFilter.getAvailableValue();
            if (customFilterList.isEmpty()) {
                // The placeholder carries the id as its value; for ids "a" and "b", two checked
                // items are built and installed together after the loop.
                DashboardItem item = new DashboardItem(0, "", id);
                setItemChecked(item, true);
                newList.add(item);
            } else {
                // Matching is on item value; items that match no id keep their previous state,
                // since nothing here unchecks them.
                for (DashboardItem item : customFilterList) {
                    if (item.getValue().equals(id)) {
                        setItemChecked(item, true);

                    }
                }
            }
        }
        // Only placeholders replace the available values, so a field that already had values keeps
        // its own list.
        if (!newList.isEmpty()) {
            customFilter.setAvailableValue(newList);
        }
        filtersContainer.updateField(customFilter);
    }

    /**
     * Checks the selectable items of the field at index whose value appears in the state's filter
     * ids. An empty id list leaves the items unchanged; otherwise every item is set, so unmatched
     * items become unchecked.
     */
    public final void applyListFilter(DashboardFilterState data, FiltersContainer filtersContainer, int index) {
        FilterField field = filtersContainer.getFilterFields().get(index);
        if (!(field instanceof SelectableFilter)) {
            return;
        }
        SelectableFilter filter = (SelectableFilter) field;
        List<String> listIds = data.getFilterIds();
        if (!listIds.isEmpty()) {
            List<SelectableValueItem> listItems = filter.getAvailableValues();
            for (SelectableValueItem item : listItems) {
                boolean isChecked = listIds.contains(item.getValue());
                setItemChecked(item, isChecked);
            }
        }
        filtersContainer.updateField(filter);
    }

    /**
     * Only the first task status id is read. "compl" checks the first available value and
     * "uncompl" the second; any other key, or an empty list, changes nothing. Other items are
     * never unchecked here.
     */
    public final void applyTaskStatusFilter(DashboardFilterState data, TaskFilters filtersContainer, int index) {
        FilterField field = filtersContainer.getFilterFields().get(index);
        if (!(field instanceof ValueFilter)) {
            return;
        }
        ValueFilter filter = (ValueFilter) field;
        List<String> statusIds = data.getTaskStatuses();
        if (!statusIds.isEmpty()) {
            String key = statusIds.get(0);
            List<FilterValue> itemsList = filter.getAvailableValue();
            if (!itemsList.isEmpty()) {
                if (key.equals("compl")) {
                    setItemChecked(itemsList.get(0), true);
                } else if (key.equals("uncompl")) {
                    setItemChecked(itemsList.get(1), true);
                }
            }
        }
        filtersContainer.updateField(filter);
    }

    /**
     * Checks task type values found in the state. Each available value is cast to
     * SelectableValueItem, and each one is set checked or unchecked by whether its value is in the
     * type list.
     */
    public final void applyTaskTypeFilter(DashboardFilterState data, FiltersContainer filtersContainer, int index) {
        FilterField field = filtersContainer.getFilterFields().get(index);
        if (!(field instanceof ValueFilter)) {
            return;
        }
        ValueFilter filter = (ValueFilter) field;
        List<String> invoicesType = data.getTaskTypes();
        if (!invoicesType.isEmpty()) {
            List<FilterValue> periodList = filter.getAvailableValue();
            for (FilterValue value : periodList) {
                SelectableValueItem item = (SelectableValueItem) value;
                boolean isChecked = invoicesType.contains(item.getValue());
                setItemChecked(item, isChecked);
            }
        }
        filtersContainer.updateField(filter);
    }

    /**
     * Maps the first filter id to a fixed position in the period field's available values and sets
     * that value directly, without setItemChecked. For example, "week" selects the value at
     * position 4, while an unknown id maps to 0, which means no change at all.
     */
    public final void applyPeriodFilter(DashboardFilterState data, FiltersContainer filtersContainer, int index) {
        FilterField field = filtersContainer.getFilterFields().get(index);
        if (!(field instanceof TaskPeriodFilter)) {
            return;
        }
        SelectableFilter filter = (TaskPeriodFilter) field;
        List<String> periodIds = data.getFilterIds();
        if (!periodIds.isEmpty()) {
            int i;
            switch (periodIds.get(0)) {
                case "day":
                    i = 2;
                    break;
                case "tomorrow":
                    i = 3;
                    break;
                case "week":
                    i = 4;
                    break;
                case "month":
                    i = 5;
                    break;
                case "quarter":
                    i = 6;
                    break;
                case "no_tasks":
                    i = 7;
                    break;
                case "failed_tasks":
                    i = 8;
                    break;
                default:
                    i = 0;
            }

            // Positions 0 and 1 are never chosen by this mapping, and the field is written back
            // only when a value was set.
            if (i != 0) {
                filter.setValue((TaskPeriodValue) filter.getAvailableValues().get(i));
                filtersContainer.updateField(filter);
            }

        }
    }

    /**
     * Checks the children of the field's first value group against the state's event type ids.
     * Plain ids are numbers compared with an item's type. An id of the form "number:name" adds the
     * number to the type set and the name to the field name set, which is matched for type 24
     * items.
     */
    public final void applyMultiSelectIdFilter(FilterField<?> field, DashboardFilterState data) {
        if (field instanceof MultiSelectFilter) {
            MultiSelectFilter multiSelectFilter = (MultiSelectFilter) field;
            List<String> ids = data.getEventTypes();

            HashSet<Integer> entityFieldIds = new HashSet<>();
            HashSet<String> entityFieldNames = new HashSet<>();
            for (String id : ids) {
                if (id.contains(":")) {
                    // For "12:abc", 12 goes into the number set and "abc" into the name set; for
                    // "5:a:b", only "a" is taken as the name.
                    String[] split = id.split(":");
                    try {
                        // When the number part does not parse, the error is logged and the name is
                        // skipped too, because the name is added only after the number succeeds.
                        entityFieldIds.add(Integer.valueOf(split[0]));
                        entityFieldNames.add(split[1]);
                    } catch (Exception e) {
                        Logger.logError(e);
                    }
                } else {
                    try {
                        entityFieldIds.add(Integer.valueOf(id));
                    } catch (Exception e) {
                        Logger.logError(e);
                    }
                }
            }

            try {
                for (DashboardItem item : multiSelectFilter.getValues().get(0).getChildren()) {
                    // Children of type -1 are skipped and keep their state; in this helper and the
                    // ones below, every other child is set checked or unchecked.
                    if (item.getType() == -1) {
                        continue;
                    }
                    int entityId = item.getType();
                    if (entityId == 24) {
                        // A type 24 child that is not an EnumMultiSelectItem is left unchanged,
                        // because it has no field id to compare.
                        if (item instanceof EnumMultiSelectItem) {
                            boolean isChecked = entityFieldNames.contains(((EnumMultiSelectItem) item).getFieldId());
                            setItemChecked(item, isChecked);
                        }
                    } else {
                        boolean isChecked = entityFieldIds.contains(entityId);
                        setItemChecked(item, isChecked);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Copies check marks from the model's saved multi-select groups onto the field's first group.
     * Values of the checked saved items, other than type -1, are collected, and each child is
     * checked exactly when its value is among them.
     */
    public final void restoreCheckedFilter(FilterField<?> field, DashboardModel model) {
        if (!(field instanceof MultiSelectFilter)) {
            return;
        }
        MultiSelectFilter filter = (MultiSelectFilter) field;
        List<DashboardItem> oldFilter = model.getMultiSelectGroups();
        HashSet<String> alreadyChecked = new HashSet<>();
        for (DashboardItem item : oldFilter) {
            if (item.getType() == -1) {
                continue;
            }

            if (item.isChecked()) {
                alreadyChecked.add(item.getValue());
            }
        }

        try {
            for (DashboardItem item : filter.getValues().get(0).getChildren()) {
                if (item.getType() == -1) {
                    continue;
                }

                setItemChecked(item, alreadyChecked.contains(item.getValue()));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Checks each child of the field's first group whose value is in data and unchecks the rest,
     * except type -1 children. Duplicates in data collapse in the set.
     */
    public final void applySelectedNames(FilterField<?> field, List<String> data) {
        if (!(field instanceof MultiSelectFilter)) {
            return;
        }
        MultiSelectFilter filter = (MultiSelectFilter) field;
        HashSet<String> ids = new HashSet<>();
        for (String id : data) {
            ids.add(id);
        }

        try {
            for (DashboardItem item : filter.getValues().get(0).getChildren()) {
                if (item.getType() == -1) {
                    continue;
                }

                setItemChecked(item, ids.contains(item.getValue()));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Applies up to three id lists to the same Filter items in turn: entity ids, then status ids,
     * then group ids. Each non-null list sets every item of type other than -1, so the last
     * non-null list alone decides the final check state.
     */
    public final void applyFieldValues(FilterField<?> field, FilterValues values) {
        List<String> entityIds = values.getEntityIds();
        if (entityIds != null) {
            HashSet<String> ids = new HashSet<>(entityIds);

            if (field instanceof Filter) {
                for (DashboardItem item : ((Filter) field).getValues()) {
                    if (item.getType() == -1) {
                        continue;
                    }
                    setItemChecked(item, ids.contains(item.getValue()));
                }
            }
        }

        List<LeadStatus> statuses = values.getStatuses();
        if (statuses != null) {
            // Statuses are matched by id, so two statuses with the same id count once.
            HashSet<String> statusIds = new HashSet<>(statuses.size());
            for (LeadStatus status : statuses) {
                statusIds.add(status.getId());
            }
            if (field instanceof Filter) {
                for (DashboardItem item : ((Filter) field).getValues()) {
                    if (item.getType() == -1) {
                        continue;
                    }
                    setItemChecked(item, statusIds.contains(item.getValue()));
                }
            }
        }

        List<String> ids = values.getGroupIds();
        if (ids != null) {
            HashSet<String> getIds = new HashSet<>(ids);
            if (field instanceof Filter) {
                for (DashboardItem item : ((Filter) field).getValues()) {
                    if (item.getType() == -1) {
                        continue;
                    }
                    setItemChecked(item, getIds.contains(item.getValue()));
                }
            }
        }

        List<String> textValues = values.getTextValues();
        // Only the first text value is used; an empty list leaves the filter's text as it was.
        if (textValues != null && field instanceof Filter) {
            Filter filter = (Filter) field;
            if (!textValues.isEmpty()) {
                filter.setTextValue(textValues.get(0));
            }
        }
    }


    /**
     * Publishes the container on the subject of each type it is an instance of. A null container,
     * or one matching none of these types, publishes nothing.
     */
    public void notifyFilterChanged(FiltersContainer filtersContainer) {
        if (filtersContainer == null) {
            return;
        }

        if (filtersContainer instanceof ChatFilters) {
            publishChatFilter((ChatFilters) filtersContainer);
        }
        if (filtersContainer instanceof CustomerFilters) {
            publishCustomerFilter((CustomerFilters) filtersContainer);
        }
        if (filtersContainer instanceof PipelineFilters) {
            publishPipelineFilter((PipelineFilters) filtersContainer);
        }
        if (filtersContainer instanceof TaskFilters) {
            publishTaskFilter((TaskFilters) filtersContainer);
        }
        if (filtersContainer instanceof CompanyFilters) {
            publishCompanyFilter((CompanyFilters) filtersContainer);
        }
        if (filtersContainer instanceof OtherFilters) {
            publishOtherFilter((OtherFilters) filtersContainer);
        }
    }

    /**
     * Resets the task container's custom filter, then refreshes the container before publishing
     * it, so readers get the reset state.
     */
    public void resetCustomFilter() {
        TaskFilters taskFilters = getTaskFilter();
        if (taskFilters == null) {
            return;
        }
        CustomFilter customFilter = taskFilters.getCustomFilter();

        customFilter.reset();
        taskFilters.refresh();
        publishTaskFilter(taskFilters);
    }

    /**
     * Sets the selected, checked and applied flags together, and the group flag as well for
     * DashboardItem, so the flags never disagree after a call here.
     */
    public final void setItemChecked(FilterValue item, boolean isChecked) {
        if (item instanceof DashboardItem) {
            ((DashboardItem) item).setGroupChecked(isChecked);
        }
        item.setSelected(isChecked);
        item.setChecked(isChecked);
        item.setApplied(isChecked);
    }

    public void setListener(CustomersFilterModel listener) {
        this.listener = listener;
    }

    /**
     * Runs only for the field whose name equals the event types string resource. With exactly one
     * selected value, that value's options are loaded through handleSpecialItemClick; with none or
     * several, the company value options are cleared.
     */
    public void updateEventTypeState(FilterField<?> field, boolean isSelected) {
        if (!ResourceUtils.getString(R.string.event_types).equals(field.name())) {
            return;
        }

        MultiSelectFilter filter = (MultiSelectFilter) field;
        int counter = 0;
        DashboardItem selectedItem = null;
        // Counting stops once two selections are found, because from then on the outcome no longer
        // changes.
        for (DashboardItem item : filter.getValues()) {
            if (item.isSelected()) {
                ++counter;
                selectedItem = item;
            }
            if (counter > 1) {
                break;
            }
        }
        if (counter < 2 && selectedItem != null) {
            handleSpecialItemClick(selectedItem);
        } else {
            resetFilters();
        }
    }

    /**
     * The null checks make this a no-op before the container exists.
     */
    public final void publishPipelineFilter(PipelineFilters pipelineFilters) {
        if (pipelineFilters == null || pipelineSubject == null) {
            return;
        }
        pipelineSubject.onNext(pipelineFilters);
    }

    /**
     * Loads the value options of the company container for the chosen item's type. Types 25, 14
     * and 24 need an account entity, and type 57 needs a listener; when that requirement is
     * missing, the options are left as they were. Any other type clears them.
     */
    public void handleSpecialItemClick(DashboardItem item) {
        AccountEntity accountEntity = accountRepository.getEntity();
        switch (item.getType()) {
            case 25: {
                if (accountEntity != null) {
                    companyFilters.loadAccountValues(filterSettings, accountEntity);
                }
                break;
            }
            case 14: {
                if (accountEntity != null) {
                    companyFilters.loadStatusValues(filterSettings, accountEntity);
                }
                break;
            }
            case 24: {
                if (accountEntity == null || !(item instanceof EnumMultiSelectItem)) {
                    break;
                }
                EnumMultiSelectItem enumMultiSelectItem = (EnumMultiSelectItem) item;
                // The custom field is looked up by the item's field id. When none is found, the
                // method returns with the options unchanged.
                CustomFieldEntity customFieldEntity = accountEntity.getCustomFields().getAll().get(enumMultiSelectItem.getFieldId());
                if (customFieldEntity == null) {
                    return;
                }
                Map<String, String> enums = customFieldEntity.getEnums();
                if (enums != null) {
                    companyFilters.loadEnumValues(filterSettings, enums);
                } else {
                    companyFilters.clearValueOptions();
                }
                break;
            }
            case 57: {
                if (listener != null) {
                    companyFilters.loadCustomerValues(filterSettings, listener);
                }
                break;
            }
            default: {
                companyFilters.clearValueOptions();
            }
        }
    }


    /**
     * Fills the contact container: period at index 0, date range at 1, users at 2, custom field
     * values at 3. It then rebuilds and publishes the container.
     */
    public final void applyChatDashboardFilter(DashboardRequest dashboardRequest, DashboardModel model, DashboardFilterState data) {
        // Values and selection are cleared first so that nothing from an earlier dashboard request
        // remains in fields that this request does not set.
        contactFilters.clearValues();
        contactFilters.clearSelection();
        applyPeriodFilter(data, contactFilters, 0);
        applyDateRangeFilter(dashboardRequest, contactFilters, model, 1);
        applyMultiSelectFilter(model, data.getUserIds(), contactFilters, 2);
        applyCustomFieldFilter(dashboardRequest, contactFilters, 3);
        contactFilters.rebuild();
        publishContactFilter(contactFilters);
    }

    /**
     * Fills the chat container for the periodicity customer mode. A segment type of "modify"
     * selects the single value at index 1, otherwise at index 0; users, list ids and custom values
     * follow at indexes 3, 4 and 5.
     */
    public final void applyPeriodicityFilter(DashboardRequest dashboardRequest, DashboardModel model, DashboardFilterState data) {
        chatFilters.clearSelection();
        chatFilters.resetState();
        String segmentType = data.getParams().get("type");
        int filterIndex = 0;
        if (segmentType != null && segmentType.equals("modify")) {
            filterIndex = 1;
        }
        selectSingleValue(data, chatFilters, filterIndex);
        applyMultiSelectFilter(model, data.getUserIds(), chatFilters, 3);
        applyListFilter(data, chatFilters, 4);
        applyCustomFieldFilter(dashboardRequest, chatFilters, 5);
        chatFilters.setQuery(dashboardRequest.getQuery());
        chatFilters.rebuild();
        // The dashboard mark is set after rebuild, just before the container is published.
        chatFilters.setFromDashboard(true);
        publishChatFilter(chatFilters);
    }


    /**
     * Dispatches on counterTypeId to the routine for that list. A null request or filter state, or
     * an id not handled below, changes nothing.
     */
    public void applyDashboardFilter(DashboardRequest dashboardRequest, int counterTypeId, DashboardModel model) {
        if (dashboardRequest == null) {
            return;
        }
        DashboardFilterState data = dashboardRequest.getFilterState();
        if (data == null) {
            return;
        }

        switch (counterTypeId) {
            case 1:
            case 17:
            case 3: {
                applyChatDashboardFilter(dashboardRequest, model, data);
                break;
            }
            case 2: {
                applyPipelineDashboardFilter(dashboardRequest, model, data);
                break;
            }
            case 4: {
                applyTaskDashboardFilter(dashboardRequest, model, data);
                break;
            }
            case 12: {
                //customer
                if (userPrefs.getCustomerMode().equals("segments")) {
                    applyCustomerDashboardFilter(dashboardRequest, model, data);
                } else if (userPrefs.getCustomerMode().equals("periodicity")) {
                    applyPeriodicityFilter(dashboardRequest, model, data);
                }
                break;
            }
            case 23:
                applyCompanyDashboardFilter(dashboardRequest, model, data);
                break;
        }
    }

    /**
     * Fills the pipeline container: period at 0, date range at 1, users at 2, stages of the
     * current pipeline at 3, custom values at 4. It then sets the query, rebuilds, sets the
     * dashboard mark and publishes the container.
     */
    public final void applyPipelineDashboardFilter(DashboardRequest dashboardRequest, DashboardModel model, DashboardFilterState data) {
        pipelineFilters.clearValues();
        pipelineFilters.clearSelection();
        applyPeriodFilter(data, pipelineFilters, 0);
        applyDateRangeFilter(dashboardRequest, pipelineFilters, model, 1);
        applyMultiSelectFilter(model, data.getUserIds(), pipelineFilters, 2);
        applyPipelineFilter(data, pipelineFilters, 3);
        applyCustomFieldFilter(dashboardRequest, pipelineFilters, 4);
        pipelineFilters.setQuery(dashboardRequest.getQuery());
        pipelineFilters.rebuild();
        pipelineFilters.setFromDashboard(true);
        publishPipelineFilter(pipelineFilters);
    }

    /**
     * Same layout as the periodicity routine but on the customer container, with users, list ids
     * and custom values at indexes 2, 3 and 4.
     */
    public final void applyCustomerDashboardFilter(DashboardRequest dashboardRequest, DashboardModel model, DashboardFilterState data) {
        customerFilters.clearSelection();
        customerFilters.resetState();
        String segmentType = data.getParams().get("type");
        int filterIndex = 0;
        if (segmentType != null && segmentType.equals("modify")) {
            filterIndex = 1;
        }
        selectSingleValue(data, customerFilters, filterIndex);
        applyMultiSelectFilter(model, data.getUserIds(), customerFilters, 2);
        applyListFilter(data, customerFilters, 3);
        applyCustomFieldFilter(dashboardRequest, customerFilters, 4);
        customerFilters.setQuery(dashboardRequest.getQuery());
        customerFilters.rebuild();
        customerFilters.setFromDashboard(true);
        publishCustomerFilter(customerFilters);
    }

    /**
     * Fills the company container by fixed field positions: date range at 0, users at 1, entity
     * types at 2, event ids at 3, then primary and secondary field values at 4 and 5.
     */
    public final void applyCompanyDashboardFilter(DashboardRequest dashboardRequest, DashboardModel model, DashboardFilterState data) {
        companyFilters.clearValues();
        companyFilters.clearSelection();

        // The field list is read once; the positions below assume this layout of the company
        // container.
        List<FilterField<?>> filterFields = companyFilters.getFilterFields();
        FilterField<?> field;

        applyDateRangeFilter(dashboardRequest, companyFilters, model, 0);

        field = filterFields.get(2);
        applyEventTypeFilter(field, data);
        companyFilters.updateField(field);

        applyMultiSelectFilter(model, data.getUserIds(), companyFilters, 1);
        field = filterFields.get(3);

        applyMultiSelectIdFilter(field, data);
        // After the event ids are applied, the value options are reloaded or cleared to match how
        // many event types are now selected.
        updateEventTypeState(field, true);
        field.updateFiltered();
        companyFilters.updateField(field);

        field = filterFields.get(4);
        FilterValues values = data.getPrimaryValues();
        // Without primary or secondary values, the matching field is left exactly as clearValues
        // left it.
        if (values != null) {
            applyFieldValues(field, values);
            field.updateFiltered();
            companyFilters.updateField(field);
        }

        field = filterFields.get(5);
        values = data.getSecondaryValues();
        if (values != null) {
            applyFieldValues(field, values);
            field.updateFiltered();
            companyFilters.updateField(field);
        }
        companyFilters.rebuild();

        publishCompanyFilter(companyFilters);
    }

    /**
     * Fills the task container. A task state of "closed" moves the single-value selection from
     * index 0 to index 1; creators, users, status and type then go to indexes 2 through 5 before
     * the rebuild and publish.
     */
    public final void applyTaskDashboardFilter(DashboardRequest dashboardRequest, DashboardModel model, DashboardFilterState data) {
        taskFilters.clearValues();
        int filterIndex = 0;
        if (dashboardRequest.getTaskState().equals("closed")) {
            filterIndex = 1;
        }
        selectSingleValue(data, taskFilters, filterIndex);
        applyMultiSelectFilter(model, data.getCreatedByIds(), taskFilters, 2);
        applyMultiSelectFilter(model, data.getUserIds(), taskFilters, 3);
        applyTaskStatusFilter(data, taskFilters, 4);
        applyTaskTypeFilter(data, taskFilters, 5);

        taskFilters.rebuild();
        taskFilters.setFromDashboard(true);
        publishTaskFilter(taskFilters);
    }

    /**
     * Builds every container and points each at the current user. The lead list and pipeline start
     * with the filter found under -1; contact and task get an empty custom filter. The chat
     * container is published once at the end.
     */
    public final void initFilters(DomainManager manager) {
        leadListFilters = new LeadListModelWithFilters().getFiltersContainer();
        leadListFilters.setCurrentFilter(leadListFilters.findFilter(-1));
        String userId = manager.getCurrentUserId();
        leadListFilters.setCurrentUserId(userId);
        leadListFilters.setupFields(filterSettings);
        leadListFilters.setupCustomFields(filterSettings);

        pipelineFilters = new LeadsPipelineViewModel().getFiltersContainer();
        pipelineFilters.setCurrentFilter(pipelineFilters.findFilter(-1));
        pipelineFilters.setCurrentUserId(userId);
        pipelineFilters.setupFields(filterSettings);
        pipelineFilters.setupCustomFields(filterSettings);

        contactFilters = new ContactModelWithFilters().getFiltersContainer();
        contactFilters.setCustomFilter(new CustomFilter("", new HashMap<>()));
        contactFilters.setupFields(filterSettings);

        taskFilters = new TaskModelWithFilters().getFiltersContainer();
        taskFilters.setCustomFilter(new CustomFilter("", new HashMap<>()));
        taskFilters.setOwnerId(userId);
        taskFilters.setupTaskFields(filterSettings);

        chatFilters = new ChatFilters();
        // The chat and customer containers read the account entity held by the repository at this
        // moment, before the account subscription has delivered anything.
        chatFilters.setCurrentUser(userId, userPrefs.isAmoChatsEnabled());
        chatFilters.setupAccountFields(filterSettings, accountRepository.getEntity(), userPrefs.isAmoChatsEnabled());

        customerFilters = new CustomerFilters();
        customerFilters.setCurrentUser(userId, userPrefs.isAmoChatsEnabled());
        customerFilters.setupAccountFields(filterSettings, accountRepository.getEntity(), userPrefs.isAmoChatsEnabled());

        companyFilters = new CompanyFilters();
        companyFilters.setUserId(userId);
        companyFilters.applySettings(filterSettings);

        otherFilters = new OtherFilters();
        publishChatFilter(chatFilters);
    }

    public void publishOtherFilter(OtherFilters otherFilter) {
        if (otherFilter == null) {
            return;
        }
        otherSubject.onNext(otherFilter);
    }

    public void publishContactFilter(ContactFilters contactFilters) {
        if (contactFilters == null) {
            return;
        }
        contactSubject.onNext(contactFilters);
    }

    public final void publishChatFilter(ChatFilters chatFilters) {
        chatSubject.onNext(chatFilters);
    }

    public final void publishCustomerFilter(CustomerFilters customerFilters) {
        customerSubject.onNext(customerFilters);
    }

    public void publishCompanyFilter(CompanyFilters companyFilters) {
        if (companyFilters == null) {
            return;
        }
        companySubject.onNext(companyFilters);
    }

    public void resetFilters() {
        companyFilters.clearValueOptions();
    }

    public void publishTaskFilter(TaskFilters taskFilter) {
        taskSubject.onNext(taskFilter);
    }

    /**
     * Resets the pipeline container with filter data loaded for the pipeline id that prefs holds
     * when the account arrives; errors are only logged.
     */
    public void resetFilterForPipeline(String currentPipelineId) {
        accountRepository.getAccountCurrent()
                .z0(accountEntity -> {
                    pipelineFilters.resetForPipeline(leadsRepository.getPipelineFilterData(accountEntity, prefs.getCurrentPipelineId()), prefs);
                }, throwable -> {
                    Logger.logError(throwable);
                });
    }

    public OtherFilters getOtherFilter() {
        return otherFilters;
    }

    public caltarex.zi0.e<ContactFilters> getContactFilterSubject() {
        return contactSubject;
    }

    /** A catalog's filters: no presets, an empty custom filter. */
    public FiltersContainer getCatalogFilterContainer() {
        return new FiltersContainer(new ArrayList<>(), new app.fields.CustomFilter("", new java.util.LinkedHashMap<>()));
    }

    public ContactFilters getContactFilter() {
        return contactFilters;
    }

    public caltarex.zi0.e<ChatFilters> getChatFilterSubject() {
        return chatSubject;
    }

    public ChatFilters getChatFilter() {
        // Reads from the chat subject rather than the chatFilters field, so this returns what the
        // subject holds.
        return chatSubject.l1();
    }

    public LeadListFilters getLeadListFilter() {
        return leadListFilters;
    }

    public caltarex.zi0.e<PipelineFilters> getPipelineFilterSubject() {
        return pipelineSubject;
    }

    public PipelineFilters getPipelineFilter() {
        return pipelineFilters;
    }

    public CustomerFilters getCustomerFilter() {
        return customerFilters;
    }

    public caltarex.zi0.e<CustomerFilters> getCustomerFilterSubject() {
        return customerSubject;
    }

    public CompanyFilters getCompanyFilter() {
        return companyFilters;
    }

    /** The events list's filters as published; MessageTypesUseCase writes the message types into them. */
    public caltarex.zi0.e<CompanyFilters> getFilter() {
        return companySubject;
    }

    /**
     * A field of the events list's filters, kept (filtered) or taken off: a field taken off is
     * cleared, so it narrows the list no more.
     */
    public void updateFilter(FilterField<?> field, boolean filtered) {
        if (!filtered) {
            field.clear();
        }
        // The filtered state is recomputed on both paths so that it follows the field's current
        // values.
        field.updateFiltered();
        companyFilters.updateField(field);
    }

    /**
     * Publishes the container passed in, which need not be the companyFilters field; a null
     * argument is ignored.
     */
    public void saveFilter(CompanyFilters companyFilters) {
        publishCompanyFilter(companyFilters);
    }

    public caltarex.zi0.e<CompanyFilters> getCompanyFilterSubject() {
        return companySubject;
    }

    public caltarex.rj0.a<TaskFilters> getTaskFilterSubject() {
        return taskSubject;
    }

    public TaskFilters getTaskFilter() {
        return taskFilters;
    }
}
