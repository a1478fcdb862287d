package app.status;

/**
 * The columns of the tasks pipeline: the tasks' due periods, and the completed tasks.
 */
public enum StatusType {
    COMPLETED,
    OVERDUE,
    TODAY,
    FUTURE,
    IN_TWO_DAYS,
    NEXT_WEEK,
    NEXT_MONTH
}
