package app.taskmode;

/**
 * What the task edit screen is doing: nothing yet, adding a task, editing one, or changing the tasks
 * of several entities (from a list or from the tasks pipeline) at once.
 */
public enum TaskEditMode {
    IDLE,
    ADD,
    EDIT,
    MULTI_EDIT_ENTITY,
    MULTI_EDIT_TASKS_PIPELINE
}
