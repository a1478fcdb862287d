/*
 * Describes a message template with text, an optional attachment, buttons and key/value params.
 * Gson reads it from JSON, and it passes between Android components as a Parcelable. writeToParcel
 * writes the fields in a fixed order and puts a 1 or 0 before each nullable object or list. The
 * private Parcel constructor reads them back in that same order.
 */
package com.zalravo.prototype.presentation.modules.pickers.message_templates.data

import android.os.Parcel
import android.os.Parcelable

import caltarex.attachments.Attachment

import com.zalravo.prototype.domain.entities.chats.MessageButton
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TemplateEntity(
    @SerializedName("id") var id: Int,
    @SerializedName("name") var name: String,
    @SerializedName("content") var content: String,
    @SerializedName("attachment") var attachment: TemplateAttachment?,
    @SerializedName("buttons") var buttons: MutableList<MessageButton>?,
    @SerializedName("is_favorite") var favorite: Boolean = false,
    @SerializedName("params") var params: List<TemplateParam>?,
    @SerializedName("client_uuid") var clientUuid: String?,
    @SerializedName("external_id") var externalId: String?
) : Serializable, Parcelable {
    /**
     * Declared outside the primary constructor, so the generated equals, hashCode, copy and
     * toString leave it out.
     */
    @SerializedName("messageAttachments")
    var messageAttachments: List<Attachment> = mutableListOf()


    /**
     * Argument order must mirror writeToParcel exactly, because a parcel carries no field names.
     * Name and content throw if they are read as null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else TemplateAttachment.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else mutableListOf<MessageButton>().apply {
            val size = parcel.readInt()
            repeat(size) { add(MessageButton.CREATOR.createFromParcel(parcel)) }
        }.toMutableList(),
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else java.util.ArrayList<TemplateParam>().apply {
            val size: Int = parcel.readInt()
            repeat(size) { add(TemplateParam.CREATOR.createFromParcel(parcel)) }

        },
        parcel.readString(),
        parcel.readString()

    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(content)

        // The attachment's fields are written inline rather than with a class header, which is why
        // the reader calls TemplateAttachment.CREATOR directly.
        attachment?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }

        buttons?.let {
            parcel.writeInt(1)
            parcel.writeInt(buttons!!.size)
            it.forEach { button -> button.writeToParcel(parcel, flags) }
        } ?: kotlin.run {
            parcel.writeInt(0)
        }

        parcel.writeInt(if (favorite) 1 else 0)

        params?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { param -> param.writeToParcel(parcel, flags) }
        } ?: kotlin.run {
            parcel.writeInt(0)
        }

        // Written without a flag, since writeString and readString carry null themselves.
        parcel.writeString(clientUuid)
        parcel.writeString(externalId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TemplateEntity> {
        override fun createFromParcel(parcel: Parcel): TemplateEntity {
            return TemplateEntity(parcel)
        }

        override fun newArray(size: Int): Array<TemplateEntity?> {
            return arrayOfNulls(size)
        }
    }
}
