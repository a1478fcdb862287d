package com.zalravo.prototype.presentation.modules.superlog.detail.presentation.viewmodel

import android.view.View
import app.account.AccountEntityRepository
import app.adapter.FlexibleItem2
import app.events.EventMessageState
import app.events.model.EventType
import app.events.model.EventValue
import app.events.model.ModelValue
import app.fileupload.ProgressOrError
import caltarex.zi0.e
import com.google.gson.annotations.SerializedName
import com.obviren.mobile.R
import com.zalravo.prototype.presentation.core.view.view_model.EmptyViewModel
import com.zalravo.prototype.presentation.core.view.view_model.PreparebleModel
import eu.davidea.flexibleadapter.FlexibleAdapter

/**
 * One event of the event feed as the server sends it (id, creator, time in seconds, type key or
 * numeric type, entity, before and after values), plus what SuperLogEventsUseCase fills in for its
 * row: creator, date, type, texts, spans and the observables of its message state and file
 * download. It is also the model of the event's detail screen, prepared at once (its data is all
 * there) and empty until it has an id, and the event's row in the events list.
 */
class SuperLogDetailViewModel : EmptyViewModel(), PreparebleModel, FlexibleItem2<SuperLogEventViewHolder>, caltarex.entity.BaseItem {
    private var enabled = true

    override fun isEnabled(): Boolean = enabled

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun getItemViewType(): Int = layoutRes

    override fun getLayoutRes(): Int = R.layout.super_log_event_item

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<*>): SuperLogEventViewHolder =
        SuperLogEventViewHolder(view, adapter as FlexibleAdapter<*>)

    override fun bindViewHolder(adapter: FlexibleAdapter<*>, holder: SuperLogEventViewHolder, position: Int, payloads: List<Any?>) {
        holder.bind(this)
    }

    override fun unbindViewHolder(adapter: FlexibleAdapter<*>, holder: SuperLogEventViewHolder, position: Int) {}

    private var prepared = false

    override fun isPrepared(): Boolean = prepared

    override fun setPrepared(prepared: Boolean) {
        this.prepared = prepared
    }

    override fun isEmpty(): Boolean = id.isEmpty()

    @SerializedName("id")
    var id: String = ""

    @SerializedName("created_by")
    var createdUserId: String? = null

    @SerializedName("created_at")
    var createdDate: Long = 0L

    @SerializedName("type")
    var type: String? = null

    @SerializedName("type_id")
    var intType: Int = -1

    @SerializedName("notification")
    var notificationModel: NotificationModel? = null

    @SerializedName("entity")
    var entity: Entity? = null

    @SerializedName("value_before")
    var before: List<EventValue> = emptyList()

    @SerializedName("value_after")
    var after: List<EventValue> = emptyList()

    var createdUser: AccountEntityRepository? = null
    var formattedDate: String? = null
    var formattedType: EventType? = null
    var objectTypeText: String = ""
    var objectLinkedText: CharSequence = ""
    var linkedText: CharSequence? = null
    var beforeText: CharSequence? = null
    var afterValueModel: ModelValue? = null
    var tagsBefore: List<String> = emptyList()
    var tagsAfter: List<String> = emptyList()
    var showBigPadding: Boolean = false
    var valueTextSmall: Boolean = false
    var invoiceStatus: Boolean = false
    var spannableStatusInvoice: CharSequence? = null
    var messageStateObservable: e<EventMessageState>? = null
    var downloadProgressObservable: e<ProgressOrError>? = null

    /** The notification an event of type 24 came with; its code matches an event type's code. */
    class NotificationModel {
        @SerializedName("type_code")
        var typeCode: String? = null
    }

    /** The entity an event happened to; customType names a custom (999) entity's kind. */
    class Entity {
        @SerializedName("id")
        var id: String? = null

        @SerializedName("type")
        var type: String? = null

        @SerializedName("catalog_id")
        var catalogId: String? = null

        @SerializedName("custom_type")
        var customType: String? = null

        @SerializedName("name")
        var name: String? = null

        @SerializedName("text")
        var text: String? = null
    }
}
