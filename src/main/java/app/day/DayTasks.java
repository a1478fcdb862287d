package app.day;

import app.task.TaskViewModel;

import java.util.List;

/**
 * One day of the tasks calendar: the day's start (ms), the first of its tasks and how many there are.
 */
public class DayTasks {

    private final long dayStart;
    private final List<TaskViewModel> tasks;
    private final int count;

    public DayTasks(long dayStart, List<TaskViewModel> tasks, int count) {
        this.dayStart = dayStart;
        this.tasks = tasks;
        this.count = count;
    }

    public long getDayStart() {
        return dayStart;
    }

    public List<TaskViewModel> getTasks() {
        return tasks;
    }

    public int getCount() {
        return count;
    }
}
