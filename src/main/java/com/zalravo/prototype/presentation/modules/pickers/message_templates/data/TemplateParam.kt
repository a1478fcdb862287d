/*
 * Holds one key/value pair of a message template, mapped from JSON through Gson and passed between
 * Android components as a Parcelable. It is written and read as two strings, key first, then
 * value.
 */
package com.zalravo.prototype.presentation.modules.pickers.message_templates.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TemplateParam(
    @SerializedName("key") val key: String,
    @SerializedName("value") val value: String
) : Serializable, Parcelable {
    /**
     * Converts a map entry by calling toString on its value, so an entry of "count" to 3 becomes
     * value "3".
     */
    constructor(mapEntry: Map.Entry<String, Any>) : this(mapEntry.key, mapEntry.value.toString())

    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TemplateParam> {
        override fun createFromParcel(parcel: Parcel): TemplateParam {
            return TemplateParam(parcel)
        }

        override fun newArray(size: Int): Array<TemplateParam?> {
            return arrayOfNulls(size)
        }
    }
}
