/*
 * Holds the editable copy of a catalog list element: its name, the element itself and its custom
 * fields keyed by string. It can be built from a CatalogListElementModel, taking that model's name
 * and linked fields, or restored from a Parcel through CREATOR. The Parcel constructor reads
 * values in exactly the order writeToParcel writes them, after the parent class's own data, so
 * both must change together.
 */
package com.zalravo.prototype.presentation.modules.catalogs.card.model

import android.os.Parcel
import android.os.Parcelable
import app.messenger.CustomFieldsModel
import app.messenger.ResponsibleUserModel
import com.zalravo.prototype.presentation.core.view.view_model.PreparebleModelImpl
import com.zalravo.prototype.presentation.models.account.UserAccountModel
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel
import com.zalravo.prototype.presentation.modules.catalogs.presentation.model.CatalogListElementModel
import java.io.Serializable

class CatalogListElementEditModel : PreparebleModelImpl, Serializable, Parcelable, CustomFieldsModel, ResponsibleUserModel {

    /**
     * Nullable because the Parcel constructor stores readString's result, which may be null.
     */
    var name: String? = ""
    var elementModel: CatalogListElementModel = CatalogListElementModel()
    var fields: MutableMap<String, BaseCustomFieldModel> = hashMapOf()

    constructor() {}

    override fun getCustomFields(): MutableMap<String, BaseCustomFieldModel> {
        return fields
    }

    override fun setCustomFields(customFields:  MutableMap<String, BaseCustomFieldModel>) {
        this.fields = customFields
    }

    override fun getResponsibleUser(): UserAccountModel {
        TODO("Not yet implemented")
    }

    override fun setResponsibleUser(userAccountModel: UserAccountModel?) {

    }

    constructor(`in`: Parcel) : super(`in`) {
        name = `in`.readString()
        // elementModel and fields travel through writeValue and readValue, so both must be types
        // Parcel.writeValue supports; the casts throw if the stored value has another type.
        elementModel = `in`.readValue(CatalogListElementModel::class.java.classLoader) as CatalogListElementModel
        @Suppress("UNCHECKED_CAST")
        fields = `in`.readValue(CatalogListElementEditModel::class.java.classLoader) as MutableMap<String, BaseCustomFieldModel>
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(name)
        dest.writeValue(elementModel)
        dest.writeValue(fields)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * fields ends up referring to the same map object that linkedFields returned, not a new map.
     */
    constructor(elementModel: CatalogListElementModel) {
        this.elementModel = elementModel
        name = elementModel.getName()
        setCustomFields(elementModel.linkedFields)
    }

    companion object {

        /**
         * Android uses this creator to rebuild instances from a Parcel and to size arrays of them.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogListElementEditModel> = object : Parcelable.Creator<CatalogListElementEditModel> {
            override fun createFromParcel(`in`: Parcel) = CatalogListElementEditModel(`in`)
            override fun newArray(size: Int) = arrayOfNulls<CatalogListElementEditModel>(size)
        }
    }
}
