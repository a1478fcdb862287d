package app.settings;

import app.chat.icons.DateUtils2;
import app.chat.icons.ResourceUtils;
import app.customers.CustomersFilterModel;
import app.entity.AccountEntity;
import app.filtering.date.DateFilterValue;
import app.filtering.date.FilterValueItem;
import app.filtering.date.ModelUpdate;
import app.filtering.multiselect.AvailableValueFilter;
import app.filtering.multiselect.DashboardItem;
import app.filtering.multiselect.MultiSelectFilter;
import app.filtering.multiselect.PipelineMultiSelect;
import app.filtering.multiselect.StatusItem;
import app.filtering.multiselect.ValueFilter;
import app.filters.FilterData;
import app.selection.SelectableFilter;
import app.taskperiod.TaskPeriodFilter;
import app.taskperiod.TaskPeriodValue;
import app.values.SelectableValueItem;

import com.obviren.mobile.R;
import com.zalravo.prototype.presentation.models.lead.DateModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Builds the fields of the list filters (periods, dates, users, statuses, lists, task statuses and
 * types, the events filter's types and values) and the values they offer for an account.
 */
public class FilterSettings {

    public static final List<String> TASK_STATUSES = Arrays.asList("compl", "uncompl");

    @Inject
    public FilterSettings() {
    }

    public FilterData getCompanyFilterData(AccountEntity account) {
        return FilterData.of(account);
    }

    /** The period field; the order of its periods is fixed (see TaskPeriodFilter). */
    public TaskPeriodFilter periodField() {
        String[][] periods = {
                {"all", ResourceUtils.getString(R.string.filter_all)},
                {"overdue", ResourceUtils.getString(R.string.filter_period_overdue)},
                {"day", ResourceUtils.getString(R.string.today)},
                {"tomorrow", ResourceUtils.getString(R.string.tomorrow)},
                {"week", ResourceUtils.getString(R.string.filter_period_week)},
                {"month", ResourceUtils.getString(R.string.filter_period_month)},
                {"quarter", ResourceUtils.getString(R.string.filter_period_quarter)},
                {"no_tasks", ResourceUtils.getString(R.string.filter_period_no_tasks)},
                {"failed_tasks", ResourceUtils.getString(R.string.filter_period_failed_tasks)}};
        List<TaskPeriodValue> values = new ArrayList<>();
        for (String[] period : periods) {
            values.add(new TaskPeriodValue(period[1], period[0]));
        }
        return new TaskPeriodFilter(ResourceUtils.getFilterFieldNames().get(0), "filter[tasks]", values);
    }

    /** A date field: today, yesterday, this week, this month, then a range the user picks (last). */
    public ModelUpdate dateField(String name, String urlCode) {
        List<FilterValueItem> values = new ArrayList<>();
        values.add(new FilterValueItem(ResourceUtils.getString(R.string.today), new DateModel("day", DateUtils2.getTodayInterval())));
        values.add(new FilterValueItem(ResourceUtils.getString(R.string.yesterday), new DateModel("yesterday", DateUtils2.getYesterdayInterval())));
        values.add(new FilterValueItem(ResourceUtils.getString(R.string.filter_period_week), new DateModel("week", DateUtils2.getCurrentWeekInterval())));
        values.add(new FilterValueItem(ResourceUtils.getString(R.string.filter_period_month), new DateModel("month", DateUtils2.getCurrentMonthInterval())));
        values.add(new DateFilterValue(ResourceUtils.getString(R.string.filter_period_custom), new DateModel("custom", null)));
        return new ModelUpdate(values, name, urlCode, urlCode + "[from]", urlCode + "[to]");
    }

    /** A users field (managers, creators), filled from the account's users. */
    public MultiSelectFilter usersField(String name, String urlCode) {
        MultiSelectFilter field = new MultiSelectFilter(name, urlCode, new ArrayList<>(), ResourceUtils.getString(R.string.filter_all));
        field.setSearchable(true);
        return field;
    }

    public PipelineMultiSelect statusesField() {
        List<StatusItem> values = new ArrayList<>();
        values.add(new StatusItem(0, ResourceUtils.getString(R.string.all_statuses), "", null));
        return new PipelineMultiSelect(ResourceUtils.getFilterFieldNames().get(3), "filter[status]", values);
    }

    /** The custom field values a dashboard widget names. */
    public AvailableValueFilter customValuesField() {
        return new AvailableValueFilter(ResourceUtils.getString(R.string.filter_custom_values), "filter[cf]", new ArrayList<>());
    }

    /** The lists (segments) field, filled from the dashboard or the list screen. */
    public SelectableFilter<SelectableValueItem> listField() {
        return new SelectableFilter<>(ResourceUtils.getFilterFieldNames().get(5), "filter[segments]", new ArrayList<>());
    }

    /** Completed, then not completed. */
    public ValueFilter<SelectableValueItem> taskStatusField() {
        List<SelectableValueItem> values = new ArrayList<>();
        values.add(new SelectableValueItem(ResourceUtils.getString(R.string.filter_task_completed), TASK_STATUSES.get(0)));
        values.add(new SelectableValueItem(ResourceUtils.getString(R.string.filter_task_not_completed), TASK_STATUSES.get(1)));
        return new ValueFilter<>(ResourceUtils.getString(R.string.filter_task_status), "filter[status]", values);
    }

    /** The task types; their values come with the task list's data. */
    public ValueFilter<SelectableValueItem> taskTypeField() {
        return new ValueFilter<>(ResourceUtils.getString(R.string.filter_task_type), "filter[task_type]", new ArrayList<>());
    }

    /** The entity types of the events filter, as one group of the dashboard's entity codes. */
    public MultiSelectFilter entityTypesField() {
        DashboardItem group = new DashboardItem(-1, ResourceUtils.getString(R.string.filter_entity_types), "");
        String[][] types = {{"lead", "2"}, {"contact", "1"}, {"company", "3"}, {"task", "4"}, {"customer", "12"}};
        int[] names = {R.string.leads, R.string.contact, R.string.company, R.string.tasks, R.string.customer};
        List<DashboardItem> values = new ArrayList<>();
        values.add(group);
        for (int i = 0; i < types.length; i++) {
            DashboardItem item = new DashboardItem(Integer.parseInt(types[i][1]), ResourceUtils.getString(names[i]), types[i][0]);
            item.setParent(group);
            group.getChildren().add(item);
            values.add(item);
        }
        return new MultiSelectFilter(ResourceUtils.getString(R.string.filter_entity_types), "filter[entity]", values, ResourceUtils.getString(R.string.filter_all));
    }

    /** The event types; their rows come with the account's events. */
    public MultiSelectFilter eventTypesField() {
        DashboardItem group = new DashboardItem(-1, ResourceUtils.getString(R.string.event_types), "");
        List<DashboardItem> values = new ArrayList<>();
        values.add(group);
        return new MultiSelectFilter(ResourceUtils.getString(R.string.event_types), "filter[event_type]", values, ResourceUtils.getString(R.string.filter_all));
    }

    /** A value field of the events filter (values before and after the event). */
    public app.multiselect.Filter valuesField(String name, String urlCode) {
        return new app.multiselect.Filter(name, urlCode, new ArrayList<>(), ResourceUtils.getString(R.string.filter_all));
    }

    /** The account's users as values. */
    public List<DashboardItem> userValues(AccountEntity account) {
        return FilterData.of(account).getUsers();
    }

    /** The statuses of the account's main pipeline as values. */
    public List<DashboardItem> statusValues(AccountEntity account) {
        return new ArrayList<>(FilterData.of(account).getStatuses());
    }

    /** The values of a list custom field (id and name). */
    public List<DashboardItem> enumValues(Map<String, String> enums) {
        List<DashboardItem> values = new ArrayList<>();
        for (Map.Entry<String, String> entry : enums.entrySet()) {
            values.add(new DashboardItem(0, entry.getValue(), entry.getKey()));
        }
        return values;
    }

    /** The account's customer periods as values. */
    public List<DashboardItem> customerValues(CustomersFilterModel model) {
        return enumValues(model.getPeriods());
    }
}
