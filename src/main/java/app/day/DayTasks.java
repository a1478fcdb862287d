package app.day;

import app.task.TaskViewModel;

import java.util.List;

/**
 * One day of the tasks calendar: the day's start (ms, its timestamp), the first of its tasks and how many there are.
 */
public class DayTasks {

    private final long timestamp;
    private final List<TaskViewModel> tasks;
    private final int count;

    public DayTasks(long timestamp, List<TaskViewModel> tasks, int count) {
        this.timestamp = timestamp;
        this.tasks = tasks;
        this.count = count;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public List<TaskViewModel> getTasks() {
        return tasks;
    }

    public int getCount() {
        return count;
    }
}
