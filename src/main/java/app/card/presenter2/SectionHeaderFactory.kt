/*
 * Builds the header tab sections for contact, lead, unsorted, customer and invoice cards as
 * LinkedHashMaps keyed by each section's navigation id. The companion object makes the section
 * headers. Each build method fills the sections map of the model it is given and returns that same
 * map. Which sections go in depends on the account preferences: limited access, online users and
 * files storage. The mark setters add or clear the count badge on a section. The build methods add
 * the online users section disabled, and setOnlineUsersMark turns it on later once there is a
 * positive user count.
 */
package app.card.presenter2

import app.preferences.AccountPreferenceUtils
import app.chat.icons.LeadViewConfig
import app.chat.icons.ResourceUtils
import app.model.TaskStatusModel as StatusDate
import app.view.BaseCardView
import com.zalravo.prototype.presentation.core.view.view_model.HeaderSection
import com.zalravo.prototype.presentation.core.view.view_model.MarkImpl
import com.zalravo.prototype.presentation.models.contact.CompanyModel
import com.zalravo.prototype.presentation.models.contact.FullContactModel
import com.zalravo.prototype.presentation.models.lead.BaseLeadModel
import com.zalravo.prototype.presentation.modules.card.invoices.section.model.InvoicesSectionModel
import com.zalravo.prototype.presentation.modules.card.sections.CardSectionHeader
import com.zalravo.prototype.presentation.modules.contact.card.header.ContactCardHeaderModel
import com.zalravo.prototype.presentation.modules.customers.card.submodules.section.model.CustomerHeaderModel
import com.zalravo.prototype.presentation.modules.leads.main.submodules.section.model.LeadHeaderModel
import com.zalravo.prototype.presentation.modules.unsorted.model.UnsortedSectionViewModel
import com.obviren.mobile.R
import java.util.LinkedHashMap

class SectionHeaderFactory {
    /**
     * Each property below has a custom getter, so every read creates a new CardSectionHeader. A
     * build method can change mark or isEnabled on its own copy without affecting headers that
     * other maps hold. Only the navigation ids are used as map keys: information 1, due 3, default
     * 4, contacts 5, products 6, linked entity 7, online users 11, files 12.
     */
    companion object HeaderSections {
        /**
         * The caller supplies the navigation id. The other arguments match most of the fixed
         * sections below: right selector drawable and 5.
         */
        fun createSection(name: String, navigationId: Int): HeaderSection {
            return CardSectionHeader(name, navigationId, R.drawable.lead_btn_right_selector, 5)
        }

        /**
         * This is the only section built with the left selector. Its id 1 is the section that
         * setOnlineUsersMark selects as a fallback.
         */
        val informationSection: HeaderSection
            get() = CardSectionHeader(
                ResourceUtils.getString(R.string.information),
                1, R.drawable.lead_btn_left_selector,
                4
            )

        /**
         * The title comes from LeadViewConfig rather than a string resource. buildContactSections
         * uses this header as the leads tab.
         */
        val defaultSection: HeaderSection
            get() = CardSectionHeader(
                LeadViewConfig.getEntityName("default", true, true),
                4, R.drawable.lead_btn_right_selector,
                5
            )

        val linkedEntitySection: HeaderSection
            get() = CardSectionHeader(
                ResourceUtils.getString(R.string.linked_entity),
                7, R.drawable.lead_btn_right_selector,
                5
            )

        val contactsSection: HeaderSection
            get() = CardSectionHeader(
                ResourceUtils.getString(R.string.contacts),
                5, R.drawable.lead_btn_right_selector,
                4
            )

        val dueSection: HeaderSection
            get() = CardSectionHeader(
                ResourceUtils.getString(R.string.title_btn_due),
                3, R.drawable.lead_btn_right_selector,
                4
            )

        val filesSection: HeaderSection
            get() = CardSectionHeader(
                ResourceUtils.getString(R.string.files_storage_title),
                12, R.drawable.lead_btn_right_selector,
                6
            )

        val onlineUsersSection: HeaderSection
            get() = CardSectionHeader(
                ResourceUtils.getString(R.string.card_online_users_title),
                11, R.drawable.lead_btn_right_selector,
                4
            )

        val productsSection: HeaderSection
            get() = CardSectionHeader(
                ResourceUtils.getString(R.string.products),
                6, R.drawable.lead_btn_right_selector,
                5
            )
    }

    /**
     * A positive count becomes a white-on-primary badge, so 3 contacts shows "3". Zero or a
     * negative count removes any existing badge.
     */
    fun setContactsMark(contactSection: HeaderSection, contactsAmount: Int) {
        contactSection.mark = if (contactsAmount > 0)
            MarkImpl(contactsAmount.toString(), android.R.color.white, R.color.colorPrimary)
        else
            null
    }

    /**
     * A visible status replaces the badge with the status text and color and stores the closest
     * task, using 0 when none is given. A hidden status removes the badge.
     */
    fun setDueMark(statusDate: StatusDate, dueSection: CardSectionHeader, closestTask: Long?) {
        if (statusDate.isVisible) {
            dueSection.mark = MarkImpl(statusDate.getText(), statusDate.getColor())
            dueSection.mark?.closestTask = closestTask ?: 0
        } else
            dueSection.mark = null
    }

    fun setLeadsMark(leadSection: HeaderSection, leadsAmount: Int) {
        leadSection.mark = if (leadsAmount > 0)
            MarkImpl(leadsAmount.toString(), android.R.color.white, R.color.colorPrimary)
        else
            null
    }
    
    /**
     * A positive count always enables the section, but it only replaces the badge when
     * isHighlighted is true. A count of zero or less disables the section and removes its badge.
     * Nothing is selected when context is null.
     */
    fun setOnlineUsersMark(onlineUsersSection: HeaderSection, onlineUsersAmount: Int, isHighlighted: Boolean, context: BaseCardView<*>?) {
        if (onlineUsersAmount > 0) {
            if (isHighlighted)
                onlineUsersSection.mark = MarkImpl(onlineUsersAmount.toString(), android.R.color.white, R.color.blackTransperent)
            onlineUsersSection.isEnabled = true
        } else {
            onlineUsersSection.isEnabled = false
            onlineUsersSection.mark = null
            // A selected section that gets disabled falls back to the information section
            if (onlineUsersSection.isSelected)
                context?.selectSection(1)
        }
    }

    /**
     * The map is the model's own map, so adding entries also changes the model. LinkedHashMap
     * keeps the order in which keys were first added. If a key is already present, its value is
     * replaced but it keeps its original place.
     */
    fun buildInvoicesSections(invoicesSectionModel: InvoicesSectionModel): LinkedHashMap<Int, HeaderSection> {
        val map = invoicesSectionModel.sections
        HeaderSections.apply {
            val mainSection = informationSection
            map[mainSection.navigationId] = mainSection

            val productsSection = productsSection
            map[productsSection.navigationId] = productsSection
        }
        return map
    }

    fun getLeadCount(model: ContactCardHeaderModel): Int {
        // This is a hard cast. A base model that is not a FullContactModel throws
        // ClassCastException. A null lead list counts as 0.
        val leadModelList = (model.baseModel as FullContactModel).leadModels
        return leadModelList?.size ?: 0
    }

    fun getCompanyLinkCount(model: ContactCardHeaderModel): Int {
        // A contact links to at most one company, so the result is only ever 0 or 1.
        return if (model.baseModel.companyModel != null) 1 else 0
    }

    fun getContactCount(model: ContactCardHeaderModel): Int {
        var contactsCount = 0

        // The nullable cast lets a null base model give 0 instead of throwing. Assigning the
        // result to CompanyModel? requires FullContactModel to be a subtype of CompanyModel.
        val baseModel: CompanyModel? = model.baseModel as FullContactModel?
        if (baseModel != null) {
            val contactList = baseModel.contactModels
            if (contactList != null) {
                contactsCount = contactList.size
            }
        }

        return contactsCount
    }

    fun buildContactSections(
        cardHeaderModel: ContactCardHeaderModel,
        accountPreferenceUtils: AccountPreferenceUtils
    ): LinkedHashMap<Int, HeaderSection> {
        // A null type becomes an empty string, so it fails the "contact" check and is counted as a
        // company's contact list.
        var entityType = cardHeaderModel.baseModel.type
        if (entityType == null)
            entityType = ""
        val map = cardHeaderModel.sections
        HeaderSections.apply {
            val mainSection = informationSection
            map[mainSection.navigationId] = mainSection

            // With limited access, only the information section and possibly online users are
            // added; contacts, leads and due are left out.
            if (!accountPreferenceUtils.isLimitedAccess()) {
                val contactsSection = contactsSection
                // For a contact with a linked company the badge reads "1". For a company with 4
                // contacts it reads "4".
                setContactsMark(
                    contactsSection,
                    if (entityType == "contact") getCompanyLinkCount(cardHeaderModel)
                    else getContactCount(cardHeaderModel)
                )

                map[contactsSection.navigationId] = contactsSection

                val leadsSection = defaultSection
                setLeadsMark(
                    leadsSection, getLeadCount(cardHeaderModel)
                )
                map[leadsSection.navigationId] = leadsSection

                val dueSection = dueSection
                // Free users still see the due section, but it is disabled.
                dueSection.isEnabled = !cardHeaderModel.isFreeUser
                map[dueSection.navigationId] = dueSection
            }
            if (accountPreferenceUtils.isOnlineUsersEnabled()) {
                val usersSection = onlineUsersSection
                // The section is added disabled even when users may be online. A later call to
                // setOnlineUsersMark with a positive count enables it.
                usersSection.isEnabled = false
                map[usersSection.navigationId] = usersSection
            }
        }
        return map
    }

    /**
     * Sections go in the order information, contacts, due, online users, files, each depending on
     * its preference. The files section is only added for lead and customer cards.
     */
    fun buildLeadSections(cardViewModel: LeadHeaderModel, accountPreferenceUtils: AccountPreferenceUtils): LinkedHashMap<Int, HeaderSection> {
        val map = cardViewModel.sections
        val headerSections = HeaderSections
        val mainSection = headerSections.informationSection
        map[mainSection.navigationId] = mainSection

        if (!accountPreferenceUtils.isLimitedAccess()) {
            val leadModel: BaseLeadModel? = cardViewModel.baseModel
            val contactsSection = headerSections.contactsSection
            // A null lead model or null contact list gives 0, so the contacts section is added
            // without a badge.
            setContactsMark(contactsSection, (leadModel?.contactModels?.size ?: 0))
            map[contactsSection.navigationId] = contactsSection

            val dueSection = headerSections.dueSection
            dueSection.isEnabled = !cardViewModel.isFreeUser
            map[dueSection.navigationId] = dueSection
        }
        if (accountPreferenceUtils.isOnlineUsersEnabled()) {
            val usersSection = headerSections.onlineUsersSection
            usersSection.isEnabled = false
            map[usersSection.navigationId] = usersSection
        }
        if (accountPreferenceUtils.isFilesStorageEnabled()) {
            val filesSection = headerSections.filesSection
            map[filesSection.navigationId] = filesSection
        }
        return map
    }

    fun buildUnsortedSections(
        cardViewModel: UnsortedSectionViewModel,
        accountPreferenceUtils: AccountPreferenceUtils
    ): LinkedHashMap<Int, HeaderSection> {
        val map = cardViewModel.sections
        HeaderSections.apply {
            val mainSection = informationSection
            map[mainSection.navigationId] = mainSection

            if (!accountPreferenceUtils.isLimitedAccess()) {
                val contactsSize = (cardViewModel.cardModel?.contactModels?.size ?: 0)
                // Unlike the other card types, an unsorted card gets a contacts section only when
                // it has at least one contact. It never gets due or files sections.
                if (contactsSize > 0) {
                    val contactsSection = contactsSection
                    setContactsMark(contactsSection, contactsSize)
                    map[contactsSection.navigationId] = contactsSection
                }
            }
            if (accountPreferenceUtils.isOnlineUsersEnabled()) {
                val usersSection = onlineUsersSection
                usersSection.isEnabled = false
                map[usersSection.navigationId] = usersSection
            }
        }
        return map
    }

    /**
     * This builds the same sections in the same order as buildLeadSections. The contact count
     * comes from the customer's base model, and a null base model or null list gives 0.
     */
    fun buildCustomerSections(cardHeaderModel: CustomerHeaderModel, accountPreferenceUtils: AccountPreferenceUtils): LinkedHashMap<Int, HeaderSection> {
        val map = cardHeaderModel.sections
        HeaderSections.apply {
            val mainSection = informationSection
            map[mainSection.navigationId] = mainSection

            if (!accountPreferenceUtils.isLimitedAccess()) {
                val contactSize = (cardHeaderModel.baseModel?.contactModels?.size ?: 0)
                val contactsSection = contactsSection
                setContactsMark(contactsSection, contactSize)
                map[contactsSection.navigationId] = contactsSection

                val dueSection = dueSection
                dueSection.isEnabled = !cardHeaderModel.isFreeUser
                map[dueSection.navigationId] = dueSection
            }

            if (accountPreferenceUtils.isOnlineUsersEnabled()) {
                val usersSection = onlineUsersSection
                usersSection.isEnabled = false
                map[usersSection.navigationId] = usersSection
            }
            if (accountPreferenceUtils.isFilesStorageEnabled()) {
                val filesSection = filesSection
                map[filesSection.navigationId] = filesSection
            }
        }
        return map
    }
}
