package app.taskperiod;

import app.filtering.value.FilterValue;

/**
 * One period of a period field (today, this week, without tasks ...): its shown name and the key it
 * is sent as.
 */
public class TaskPeriodValue extends FilterValue<String> {

    public TaskPeriodValue(String name, String key) {
        super(name, key);
    }
}
