/*
 * A RecyclerView row for a phone or email value with a chosen variant: an editable text field, a
 * caption naming the variant, a detach button and a tap area that opens a variant chooser. Each of
 * the three bind entry points sets the caption and its colour, wires detach to the owning holder,
 * calls bindValueInput to keep the text in sync with the model, and calls bindEnumChooser with
 * options from CustomFieldUtils.optionsByCode. Typed text reaches the model only when focus leaves
 * the field or the field is cleared. That is why every detach handler clears focus before removing
 * the value.
 */
package com.zalravo.prototype.presentation.adapter.viewholder

import android.app.Activity
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.chat.icons.ColorResolver
import app.chat.icons.KeyboardUtils
import app.chat.icons.ResourceUtils
import app.chat.icons.ToastUtils
import caltarex.messenger.ContactsHolder
import app.profile.ElementModelItem
import common.items.BaseItem
import common.provider.DataProvider
import common.notifier.CustomFieldItem
import common.suggestions.SuggestionAdapter
import caltarex.zi0.e
import common.options.CustomFieldOption
import app.customfield.CustomFieldUtils
import butterknife.BindView
import butterknife.ButterKnife
import com.zalravo.prototype.presentation.models.contact.CompanyModel
import com.zalravo.prototype.presentation.models.contact.ContactModel
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldValueModel
import com.zalravo.prototype.presentation.modules.customers.card.edit.section.ContactDataSection
import com.zalravo.prototype.presentation.view.fragment.SingleChooseFragment
import com.obviren.mobile.R
import java.util.Collections

/**
 * Row holder that adds a variant caption, a detach button and a variant chooser on top of
 * AutoCompleteViewHolder's text field.
 */
class AutoCompleteWithCodeViewHolder(view: View) : AutoCompleteViewHolder(view) {

    @BindView(R.id.detach)
    lateinit var ibDetach: ImageButton
    @BindView(R.id.caption)
    lateinit var tvCaption: TextView
    @BindView(R.id.left_container)
    lateinit var leftContainer: View

    init {
        // Fills the @BindView fields; they stay uninitialised until this runs.
        ButterKnife.bind(this, view)
    }

    /**
     * Sets the keyboard type from code and links the text field to phone.value in both directions.
     */
    fun <T : BaseItem> bindValueInput(phone: BaseCustomFieldValueModel, code: String?, listObservable: e<MutableList<T>>?) {
        var inputType = InputType.TYPE_CLASS_TEXT

        // PHONE gives a phone keypad and EMAIL gives text with the email-address variation; null
        // or any other code keeps plain text.
        when (code) {
            "PHONE" -> inputType = InputType.TYPE_CLASS_PHONE
            "EMAIL" -> inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            else -> {}
        }

        tvValue.inputType = inputType

        tvValue.setText(phone.value)

        // The model is written only when focus is lost, not on each keystroke, so phone.value lags
        // behind what is on screen while the field is focused.
        tvValue.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                phone.value = tvValue.text.toString()
            }
        }

        // Clearing writes the empty string straight away, since the field may keep focus and the
        // focus listener would not run.
        tvValue.onClearClickListener = View.OnClickListener {
            phone.value = ""
        }
    }

    /**
     * Binds a row owned by a ContactDataSection, which removes the value itself on detach.
     */
    fun bindSectionField(dataHolder: ContactDataSection, contactData: BaseCustomFieldValueModel, listObservable: e<MutableList<BaseItem>>?, code: String?, adapter: RecyclerView.Adapter<*>?) {
        val nameStr = when (code) {
            "PHONE" -> ResourceUtils.getString(R.string.phone_number)
            "EMAIL" -> ResourceUtils.getString(R.string.mail_zalravo)
            else -> ""
        }
        super.setCaption(nameStr)
        // A value marked isFailed gets a red caption; any other value gets the accent colour.
        val textColor = if (contactData.isFailed) ColorResolver.getColor(R.color.due_red) else ColorResolver.getColor(R.color.colorAccent)
        tvCaption.setTextColor(textColor)
        tvCaption.setText(contactData.nameFromResources)

        bindValueInput(contactData, code, listObservable)

        ibDetach.setOnClickListener {
            val currentFocus = (itemView.context as Activity).currentFocus

            // Clearing focus fires the focus listener, so text typed but not yet saved is stored
            // before the value is removed.
            currentFocus?.let { currentFocus.clearFocus() }

            // adapterPosition is read when the click happens, so it reflects the row's current
            // position rather than the one at bind time.
            dataHolder.removeDataByCode(adapterPosition, contactData, adapter)
        }

        val list = CustomFieldUtils.optionsByCode(dataHolder.getAccountCustomFields(), code, itemView.context)

        if (dataHolder.isAmoChatsEnabled) {
            val value = CustomFieldUtils.getVariantCode(code, "MOB")
            val swapPos = list.indexOfFirst { cf ->
                cf.data == value
            }

            // Put the mobile variant first, if the list has one
            if (swapPos >= 0) {
                // This is a swap, not a shift. For example, [WORK, HOME, MOB] becomes [MOB, HOME,
                // WORK].
                Collections.swap(list, 0, swapPos)
            }
        }
        bindEnumChooser(contactData, list)
    }

    /**
     * When contactData is null, only the base caption is set and no listeners are attached.
     */
    fun <T> bindCustomField(dataHolder: CustomFieldItem<*>, contactData: BaseCustomFieldValueModel?, listObservable: DataProvider<e<MutableList<T>>, String>?,
                            code: String?) {
        val nameStr = when (code) {
            "PHONE" -> ResourceUtils.getString(R.string.phone_number)
            "EMAIL" -> ResourceUtils.getString(R.string.mail_zalravo)
            else -> ""
        }
        super.setCaption(nameStr)
        contactData?.let {
            val textColor = if (contactData.isFailed) ColorResolver.getColor(R.color.due_red) else ColorResolver.getColor(R.color.colorAccent)
            tvCaption.setTextColor(textColor)
            tvCaption.setText(contactData.nameFromResources)

            ibDetach.setOnClickListener { v ->
                val currentFocus = (itemView.context as Activity).currentFocus
                currentFocus?.clearFocus()

                dataHolder.onValueDetached(adapterPosition, contactData, code)
            }

            listObservable?.let {
                // Suggestions are attached only when a provider is given; code!! throws if code is
                // null at that point.
                val adapter = SuggestionAdapter(itemView.context, listObservable, code!!, false)
                tvValue.ellipsize = TextUtils.TruncateAt.END
                tvValue.setAdapter(adapter)
            }

            bindValueInput<BaseItem>(contactData, code, null)

            val list = CustomFieldUtils.optionsByCode(dataHolder.getAccountCustomFields(), code, itemView.context)
            bindEnumChooser(contactData, list)

        }
    }

    /**
     * Binds a value whose suggestions are companies or contacts; with atContactOnly, picking a
     * suggestion attaches it to adapterContactValue.
     */
    fun <T : CompanyModel> bindContactValue(vcardsViewModel: ContactsHolder, adapterContactValue: ElementModelItem<*, T>,
                                            dataHolder: CustomFieldItem<*>, contactData: BaseCustomFieldValueModel?, listObservable: DataProvider<e<MutableList<T>>,
                                            String>, code: String?, atContactOnly: Boolean) {
        val nameStr = when (code) {
            "PHONE" -> ResourceUtils.getString(R.string.phone_number)
            "EMAIL" -> ResourceUtils.getString(R.string.mail_zalravo)
            else -> ""
        }
        super.setCaption(nameStr)
        contactData?.let {
            val textColor = if (contactData.isFailed) ColorResolver.getColor(R.color.due_red) else ColorResolver.getColor(R.color.colorAccent)
            tvCaption.setTextColor(textColor)
            tvCaption.setText(contactData.nameFromResources)

            ibDetach.setOnClickListener { v ->
                val currentFocus = (itemView.context as Activity).currentFocus
                currentFocus?.let { currentFocus.clearFocus() }

                dataHolder.onValueDetached(adapterPosition, contactData, code)
            }

            val adapter = SuggestionAdapter<T>(itemView.context, listObservable, code!!, false)
            tvValue.ellipsize = TextUtils.TruncateAt.END
            tvValue.setAdapter(adapter)

            if (atContactOnly && adapter != null) {
                tvValue.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                    try {
                        @Suppress("UNCHECKED_CAST")
                        val newContact = adapter.allItems[position] as T
                        val attachedContacts = vcardsViewModel.contactModels

                        if (dataHolder.model is ContactModel) {
                            // The caption is hidden only when the holder's model is a
                            // ContactModel.
                            tvCaption.visibility = View.GONE
                        }
                        tvValue.setText((newContact as ContactModel).name)
                        var isNew = true
                        // Matches by id against the contacts already attached; one match is enough
                        // to reject the pick.
                        for (attachedContact in attachedContacts) {
                            if ((newContact as ContactModel).id == attachedContact.id) {
                                isNew = false
                                break
                            }
                        }
                        if (isNew) {
                            KeyboardUtils.hideKeyboardSoon(itemView.context as Activity)
                            adapterContactValue.addModel(newContact)
                        } else {
                            // A duplicate is not added. The chosen name still stays in the field,
                            // because setText ran above.
                            ToastUtils.showToast(R.string.error_contact_exists, itemView.context)
                        }
                    } catch (ignored: IndexOutOfBoundsException) {
                    }

                }
            }
            bindValueInput<BaseItem>(contactData, code, null)

            val list = CustomFieldUtils.optionsByCode(dataHolder.getAccountCustomFields(), code, itemView.context)
            bindEnumChooser(contactData, list)
        }
    }

    /**
     * Lets the user pick the variant from listOfCustomFieldsByCode, preselecting the option whose
     * id equals phone.enumValue.
     */
    fun bindEnumChooser(phone: BaseCustomFieldValueModel, listOfCustomFieldsByCode: ArrayList<CustomFieldOption<String>>) {
        leftContainer.setOnClickListener {
            // Stays -1 when no option id matches, which the chooser receives as nothing
            // preselected.
            var checkedItem = -1
            for (customFieldByCode in listOfCustomFieldsByCode) {
                if (customFieldByCode.id == phone.enumValue) {
                    checkedItem = listOfCustomFieldsByCode.indexOf(customFieldByCode)
                    break
                }
            }
            // The callback gets the chosen index; it stores the option's data as the name and its
            // id as enumValue, then refreshes the caption.
            val fragment = SingleChooseFragment.newInstance(listOfCustomFieldsByCode, checkedItem, { i ->
                phone.name = listOfCustomFieldsByCode[i].data
                phone.enumValue = listOfCustomFieldsByCode[i].id
                tvCaption.text = phone.nameFromResources
            })
            // The row's context must be a FragmentActivity, or this cast throws.
            fragment.show((itemView.context as FragmentActivity).supportFragmentManager, SingleChooseFragment.TAG)
        }
    }
}
