/*
 * Holds the state of a screen that changes fields: a current and an optional default
 * FieldsListViewModel, a filtered field list, the selected items, a selection mode and a query
 * string. Callers swap in the current list through setFieldsListViewModel, and modifiedList,
 * fields and isEmpty all read that current list. An instance built from a Parcel through CREATOR
 * has no current list, so setFieldsListViewModel must run before any of those three members on it.
 */
package com.zalravo.prototype.presentation.modules.multiedit.change_field.view_model

import android.os.Parcel
import android.os.Parcelable
import app.collections.CollectionUtils
import app.fields.FieldModel
import app.fields.FieldsListViewModel
import app.chat.icons.ObjectUtils
import com.zalravo.prototype.presentation.core.adapter.viewmodel.AbstractSectionableItemViewModel
import com.zalravo.prototype.presentation.core.view.view_model.ActivityModelImpl
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel

class ChangeFieldFragmentViewModel : ActivityModelImpl, Parcelable {
    var defaultFieldsListViewModel: FieldsListViewModel? = null
    /**
     * lateinit: set only by the no-argument constructor or by setFieldsListViewModel, and read by
     * modifiedList, fields and isEmpty.
     */
    private lateinit var currentFieldsListViewModel: FieldsListViewModel
    var filteredFieldsList: List<FieldModel>? = null
    private var selectedFields: List<AbstractSectionableItemViewModel<*, *, *>>? = null
    var currentSelectionMode: Int = 0
    var query: String = ""

    constructor() : super() {
        currentFieldsListViewModel = FieldsListViewModel()
        filteredFieldsList = ArrayList()
        selectedFields = ArrayList()
        currentSelectionMode = 0
    }

    // Nothing is read back from the parcel; the lists stay unset.
    constructor(parcel: Parcel) : super()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    val modifiedList: List<BaseCustomFieldModel>
        get() {
            // Works on copyCustomFields rather than on currentFieldsListViewModel itself, then
            // passes that value and defaultFieldsListViewModel, which may be null, to
            // ObjectUtils.copyFields.
            val copy = currentFieldsListViewModel.copyCustomFields
            ObjectUtils.copyFields(copy, defaultFieldsListViewModel)

            // A null customFields on the result gives a new empty list, so callers never receive
            // null.
            val list = copy.customFields
            return list ?: ArrayList()
        }

    val fields: List<FieldModel> get() {
        val fields = currentFieldsListViewModel.fields
        // Both a null fields list and a null result from CollectionUtils.copy end as a new empty
        // ArrayList.
        return if (fields != null) {
            CollectionUtils.copy(fields) ?: ArrayList()
        } else {
            ArrayList()
        }
    }

    fun getSelectedFields() = selectedFields

    override fun isEmpty() = currentFieldsListViewModel.isEmpty()

    fun setFieldsListViewModel(fieldsListViewModel: FieldsListViewModel) {
        currentFieldsListViewModel = fieldsListViewModel
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ChangeFieldFragmentViewModel> = object : Parcelable.Creator<ChangeFieldFragmentViewModel> {
            override fun createFromParcel(parcel: Parcel): ChangeFieldFragmentViewModel {
                return ChangeFieldFragmentViewModel(parcel)
            }

            override fun newArray(size: Int): Array<ChangeFieldFragmentViewModel?> {
                return arrayOfNulls(size)
            }
        }
    }

}
