/*
 * Holds one template attachment's id, name, type and external flag. Gson maps it from JSON keys,
 * and it passes between Android components as a Parcelable. writeToParcel and the private Parcel
 * constructor, reached through CREATOR, must keep the same field order.
 */
package com.zalravo.prototype.presentation.modules.pickers.message_templates.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TemplateAttachment(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("type") val type: String,
    @SerializedName("is_external") val isExternal: Boolean
) : Serializable, Parcelable {
    /**
     * Reads the three strings and then the flag, in the order writeToParcel writes them. The !!
     * makes a null string in the parcel throw.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(type)
        // Stored as 1 or 0; the reader treats any nonzero value as true.
        parcel.writeInt(if (isExternal) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TemplateAttachment> {
        override fun createFromParcel(parcel: Parcel): TemplateAttachment {
            return TemplateAttachment(parcel)
        }

        override fun newArray(size: Int): Array<TemplateAttachment?> {
            return arrayOfNulls(size)
        }
    }
}
