/*
 * Header view state for a lead card. It extends HeaderViewModelImpl over FullLeadModel, adds a
 * free-user flag, and round-trips that flag through a Parcel after the superclass fields; CREATOR
 * rebuilds the object through the Parcel constructor.
 */
package com.zalravo.prototype.presentation.modules.leads.main.submodules.section.model

import android.os.Parcel
import android.os.Parcelable

import com.zalravo.prototype.presentation.core.view.view_model.HeaderViewModelImpl
import com.zalravo.prototype.presentation.models.lead.FullLeadModel

class LeadHeaderModel : HeaderViewModelImpl<FullLeadModel> {
    var isFreeUser: Boolean

    constructor() {
        isFreeUser = false
        currentSectionId = 1
    }

    constructor(`in`: Parcel) : super(`in`) {
        // Must read in the order writeToParcel writes: the superclass fields first, then this one
        // byte, where any nonzero value means true.
        isFreeUser = `in`.readByte().toInt() != 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeByte((if (isFreeUser) 1 else 0).toByte())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun entityType(): String {
        return "leads"
    }

    override fun isEmpty(): Boolean {
        return baseModel == null
    }

    companion object CREATOR : Parcelable.Creator<LeadHeaderModel> {
        override fun createFromParcel(parcel: Parcel): LeadHeaderModel {
            return LeadHeaderModel(parcel)
        }

        override fun newArray(i: Int): Array<LeadHeaderModel?> {
            return arrayOfNulls(i)
        }
    }
}
