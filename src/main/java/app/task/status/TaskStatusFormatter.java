/*
 * Common contract that turns a ColorGetter and a timestamp into a TaskStatusModel.
 */
package app.task.status;

import app.model.TaskStatusModel;
import app.resources.ColorGetter;

public interface TaskStatusFormatter {
    TaskStatusModel format(ColorGetter colorGetter, long tasksFirstTaskTimestamp);
}
