package app.statusbuttons

/**
 * What a card's status buttons show: the pipeline and status names, drawn on the status colour
 * with the given text colour.
 */
data class StatusButtonState(
    val pipelineName: String?,
    val statusName: String?,
    val backgroundColor: Int,
    val textColor: Int
)
