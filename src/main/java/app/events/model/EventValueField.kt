package app.events.model

import com.google.gson.annotations.SerializedName

/**
 * A custom field value of an event: the field, its type, the enum chosen (list fields), the raw
 * value and, for date fields, the date in ms.
 */
data class EventValueField(
    @SerializedName("field_id") val fieldId: String?,
    @SerializedName("field_type") val fieldType: String?,
    @SerializedName("enum_id") val enumId: String?,
    @SerializedName("text") val value: String = "",
    @SerializedName("date") val date: Long = 0L
)
