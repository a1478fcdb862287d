package app.taskperiod;

import app.selection.SelectableFilter;

import java.util.List;

/**
 * The period field of the lists: its periods in a fixed order (all, overdue, today, tomorrow, this
 * week, this month, this quarter, without tasks, with overdue tasks); the first means no period.
 */
public class TaskPeriodFilter extends SelectableFilter<TaskPeriodValue> {

    public TaskPeriodFilter(String name, String urlCode, List<TaskPeriodValue> availableValues) {
        super(name, urlCode, availableValues);
    }

    /** The first period ("all") narrows nothing. */
    @Override
    public String getAsString() {
        if (value == null || (!availableValues.isEmpty() && value == availableValues.get(0))) {
            return "";
        }
        return value.getValue();
    }
}
