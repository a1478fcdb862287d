/*
 * Holds one before or after value of a timeline event as Gson reads it, with one property for each
 * JSON key. Every parameter defaults to null, so Kotlin gives the class a no-arg constructor and
 * any key missing from the response stays null. Tag, colored and name values share the
 * DeletedEntity shape, and label and link share StringValue.
 */
package app.events.model

import com.google.gson.annotations.SerializedName

/**
 * One before or after value of an event; which member is set depends on the event's type.
 */
data class EventValue(
    @SerializedName("custom_field_value") val field: EventValueField? = null,
    @SerializedName("lead_status") val status: StatusRef? = null,
    @SerializedName("responsible_user") val userRef: UserRef? = null,
    @SerializedName("payment") val paymentValue: PaymentValue? = null,
    @SerializedName("note") val note: AddressClick? = null,
    @SerializedName("text") val textValue: TextValue? = null,
    @SerializedName("colored") val coloredValue: DeletedEntity? = null,
    @SerializedName("tag") val tag: DeletedEntity? = null,
    @SerializedName("sale") val priceValue: PriceValue? = null,
    @SerializedName("label") val labelValue: StringValue? = null,
    @SerializedName("link") val linkValue: StringValue? = null,
    @SerializedName("name") val nameValue: DeletedEntity? = null,
    @SerializedName("date") val dateValue: DateValue? = null,
    @SerializedName("link_entity") val entityLink: EntityLink? = null,
    @SerializedName("sum") val sumValue: SumValue? = null,
    @SerializedName("count") val countValue: CountValue? = null
) {
    data class UserRef(@SerializedName("id") val userId: String?)

    /**
     * amount is boxed, so an absent amount stays null rather than becoming 0.
     */
    data class PaymentValue(@SerializedName("amount") val amount: Long?, @SerializedName("comment") val comment: String?)

    data class TextValue(@SerializedName("text") val text: String?)

    data class PriceValue(@SerializedName("price") val price: Long?)

    data class StringValue(@SerializedName("value") val value: String?)

    /**
     * Its only parameter has a default, so Kotlin gives the class a no-arg constructor and Gson
     * leaves date at 0 when the key is absent.
     */
    data class DateValue(@SerializedName("date") val date: Long = 0L)

    data class SumValue(@SerializedName("sum") val sum: Long?)

    data class CountValue(@SerializedName("count") val count: Int?)

    data class EntityLink(@SerializedName("entity") val entity: Entity)

    data class Entity(
        @SerializedName("type") val type: String?,
        @SerializedName("id") val id: String?,
        @SerializedName("name") val name: String?
    )
}
