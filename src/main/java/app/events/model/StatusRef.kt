package app.events.model

import com.google.gson.annotations.SerializedName

/**
 * A lead status of an event value: the pipeline and the status in it.
 */
data class StatusRef(
    @SerializedName("pipeline_id") val pipelineId: String?,
    @SerializedName("id") val statusId: String?
)
