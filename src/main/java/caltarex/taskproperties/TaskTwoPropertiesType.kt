package caltarex.taskproperties

/**
 * Which task property a caption-and-value row of the task editor shows; the editor routes a tap
 * on the row by it.
 */
enum class TaskTwoPropertiesType {
    TYPE_TASK_RESULT,
    TYPE_TASK_TIME_CONTAINER,
    TYPE_TASK_DATE_CONTAINER,
    TYPE_TASK_RESPONSIBLE,
    TYPE_TASK_DURATION_CONTAINER
}
