/*
 * Backs a screen for adding or editing an account user: it turns the cached account, the user
 * being edited and loaded catalogs into a list of form items, publishes them through formData, and
 * later reads the items back to send an add request. loadUser builds the user info rows, then
 * publishState appends rights rows that buildRights makes from the selected role, the user's own
 * rights or defaultUserRights. The appended rows are kept in defaultRights so later calls can
 * remove exactly those rows before adding fresh ones. The email typed into the PasswordFormItem is
 * checked through emailListener, and both that check and server validation errors come back
 * through postFormState, which rewrites the published list. loadUser must run first, because
 * selectRole, setRightsVisible, postFormState and collectUserInfo all work on the state it
 * publishes; add outcomes go out through eventLiveData.
 */
package app.adduser

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.entity.AccountEntity
import app.account.AccountEntityRepository
import app.account.CachedGroup
import app.account.CachedUserMapper
import app.entity.CustomFieldEntity
import app.account.Pipeline
import app.catalog.entity.CatalogEntity
import app.picker.ChatContactItem
import app.chat.icons.AccountCurrentHelper
import app.chat.icons.ColorResolver
import app.chat.icons.ErrorEventLiveData
import app.chat.icons.ResourceUtils
import app.forms.EmailFormItem
import app.forms.ErrorFormItem
import app.forms.FormItem
import app.forms.GroupFormItem
import app.forms.NameFormItem
import app.forms.PasswordFormItem
import app.forms.RightsFormItem
import app.forms.RoleFormItem
import app.forms.SwitchFormItem
import app.login.LoginInteractor
import app.network.rx.RxTransformers
import app.network.rx.SchedulersProvider
import app.preferences.AccountPreferenceUtils
import app.realm.RealmRepository
import app.users.UserCheckResult
import app.users.UsersRepository
import app.validation.ValidationError
import app.validator.EmailValidator
import com.zalravo.prototype.data.pojo.restresponse.account.AccountRoleWithUsers
import com.zalravo.prototype.data.pojo.restresponse.account.RightsV4
import com.zalravo.prototype.data.pojo.restresponse.account.UserPojoV4
import com.zalravo.prototype.data.pojo.restresponse.account.UserRightsV4
import com.zalravo.prototype.data.pojo.restresponse.account.toOldUserModel
import com.zalravo.prototype.data.repository.catalogs.CatalogRepository
import com.zalravo.prototype.data.util.ErrorUtils
import com.obviren.mobile.R
import retrofit2.HttpException

/**
 * Keeps state between calls: currentUser, selectedRole and catalogsById set during loadUser are
 * read again by selectRole, collectUserInfo and addUser, and loaded catalogs are reused by the
 * next loadUser.
 */
class AddUserViewModel(private val accountCurrentHelper: AccountCurrentHelper,
                       private val loginInteractor: LoginInteractor,
                       private val usersRepository: UsersRepository,
                       private val accountPreferenceUtils: AccountPreferenceUtils,
                       private val realmRepository: RealmRepository,
                       private val catalogRepository: CatalogRepository): ViewModel() {
    /**
     * Mirrors the last editing flag given to loadUser.
     */
    var editing: Boolean = false
    /**
     * User being edited, mapped from the account cache; null until loadUser gets a non-empty id,
     * and a later call with an empty id keeps the earlier user. resolveRights writes the resolved
     * rights back into it.
     */
    private var currentUser: UserPojoV4? = null
    /**
     * Catalogs keyed by id as a string; set only after a successful load, so a failed load leaves
     * it null and the next loadUser fetches again.
     */
    private var catalogsById: Map<String, CatalogEntity>? = null
    /**
     * Role whose rights publishState shows; found by role id in loadUser or replaced by
     * selectRole.
     */
    private var selectedRole: AccountRoleWithUsers? = null
    private var rightsVisible: Boolean = false

    /**
     * Current form; every change posts a new FormState built from a copied item list.
     */
    private val rightsLiveData: MutableLiveData<FormState> = MutableLiveData()
    val eventLiveData: ErrorEventLiveData<UsersError> = ErrorEventLiveData()

    /**
     * Rights rows most recently built by publishState, kept so publishState and setRightsVisible
     * can remove exactly these rows before adding new ones.
     */
    private var defaultRights: List<FormItem> = emptyList()
    /**
     * One shared instance, so the PasswordFormItem copies made in postFormState keep the same
     * email check.
     */
    private val emailListener: (SpannableString) -> Unit = EmailCheckFunction()

    val formData: LiveData<FormState>
        get() = rightsLiveData

    /**
     * Runs on the email text: asks usersRepository whether the address is free and turns the
     * answer into form errors.
     */
    private inner class EmailCheckFunction : (SpannableString) -> Unit {
        override fun invoke(email: SpannableString) {
            val emailText = email.toString()
            // Results go to onCheckResult and failures to onCheckError; the call also carries
            // RxTransformers.applyReAuth with loginInteractor.
            usersRepository.checkUser(emailText)
                .q(io.reactivex.schedulers.Schedulers.io())
                .k(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .b(RxTransformers.applyReAuth(loginInteractor))
                .o({ v ->
                    onCheckResult(v)
                }, { e1 ->
                    onCheckError(e1)
                 })

        }
        /**
         * A null result changes nothing. An address neither in the CRM nor already added clears
         * earlier error rows; otherwise an email error with the text from buildExistingUserMessage
         * is posted, and the result is passed on so the text rows get hints.
         */
        private fun onCheckResult(v: UserCheckResult?) {
            if (v != null) {
                if (!v.isExistingInCrm && !v.isAlreadyAdded) {
                    postFormState(true, isValidEmail = true)
                } else {
                    postFormState(true, isValidEmail = false, emailErrorMessage = buildExistingUserMessage(v), checkResult = v)
                }
            }
        }
        /**
         * Errors are only logged, so the form keeps whatever error rows it already showed.
         */
        private fun onCheckError(e1: Throwable) {
            Log.d("MyLog", "AddUserViewModel: CHECK_USER_LISTENER: error: $e1")
        }
    }

    /**
     * Caches the catalogs by id for later calls, then publishes the form with them.
     */
    private fun onCatalogsLoaded(
        userInfoList: List<FormItem>,
        account: AccountEntity,
        fullName: String?,
        avatarLink: String?,
        editing: Boolean,
        catalogs: List<CatalogEntity>
    ) {
        // With duplicate ids the last catalog wins, as associateBy keeps the last value per key.
        val catalogsById = catalogs.associateBy { it.id }
        this.catalogsById = catalogsById
        publishState(userInfoList, selectedRole, catalogsById, account, fullName, avatarLink, editing)
    }


    /**
     * A failed load still publishes, with no catalogs, so no catalog rights rows appear;
     * catalogsById stays unset, so the next loadUser tries the load again.
     */
    private fun onCatalogsError(
        userInfoList: List<FormItem>,
        account: AccountEntity,
        fullName: String?,
        avatarLink: String?,
        editing: Boolean,
        e1: Throwable
    ) {
        publishState(userInfoList, selectedRole, emptyMap(), account, fullName, avatarLink, editing)
    }

    /**
     * Only active users go into the local cache; the event is posted either way, with true and
     * message id 0, unlike the error paths which pass false.
     */
    private fun onUserAdded(addedUser: UserPojoV4) {
        if (addedUser.userRights?.isActive == true) {
            cacheUser(addedUser)
        }
        eventLiveData.setValue(UsersError(true, null, null, 0))
    }

    /**
     * Non-HTTP failures post the general message. A 400 also marks the fields named by the server, then posts
     * the general message. A 403 posts no_rights, and any other code posts the general message.
     */
    private fun onAddUserError(e1: Throwable) {
        if (e1 is HttpException) {
            val validationError = ErrorUtils().parseValidationUserInput(e1)
            var messageId =  R.string.error_general_description
            when (validationError.code) {
                STATUS_CODE_400 -> showValidationErrors(validationError)
                STATUS_CODE_403 -> messageId = R.string.no_rights
            }

            eventLiveData.setValue(UsersError(false, null, null, messageId))
        } else {
            eventLiveData.setValue(UsersError(false, null, null, R.string.error_general_description))
        }
    }

    /**
     * Adds one row per entity right, in the order leads, contacts, companies, tasks; a null right
     * adds no row.
     */
    private fun addEntityRights(userRights: UserRightsV4, result: MutableList<FormItem>) {
        userRights.leads?.let {
            // Joins the capitalized leads string and the customers string with a slash and a line
            // break; only this row hides its space.
            val rightTitle = "${
                ResourceUtils.getString(R.string.leads).capitalize()
            }/\n${
                ResourceUtils.getString(R.string.customers)
            }"
            result += RightsFormItem(rightTitle, value = it, isSpaceHidden = true)
        }
        userRights.contacts?.let {
            result += RightsFormItem(ResourceUtils.getString(R.string.contacts), value = it)
        }
        userRights.companies?.let {
            result += RightsFormItem(ResourceUtils.getString(R.string.companies), value = it)
        }
        userRights.tasks?.let {
            result += RightsFormItem(ResourceUtils.getString(R.string.tasks), value = it)
        }
    }

    private fun addCatalogRights(
        userRights: UserRightsV4,
        result: MutableList<FormItem>,
        catalogsById: Map<String, CatalogEntity>?
    ) {
        // A row appears only when the entry has rights and its catalog id, turned into a string,
        // is a key of catalogsById; a null or empty map adds no catalog rows.
        userRights.catalogRights?.forEach { catalogRights ->
            catalogRights.rights?.let { rights ->
                catalogsById?.get(catalogRights.catalogId.toString())?.let { catalog ->
                    result += RightsFormItem(
                        title = catalog.name,
                        entity = "catalog_right_entity",
                        value = rights
                    )
                }
            }
        }
    }

    private fun addCustomFieldRights(
        userRights: UserRightsV4,
        result: MutableList<FormItem>,
        customFields: Map<String, CustomFieldEntity>?
    ) {
        // Custom field ids are looked up as strings in the account's custom fields; an id not
        // found adds no row.
        userRights.customFieldRights?.forEach { customFieldRightsWrapper ->
            val customFieldRights = customFieldRightsWrapper.customFieldRights
            val cufId = customFieldRights.customFieldId
            customFields?.get(cufId.toString())?.let { customField ->
                result += RightsFormItem(
                    title = customField.name,
                    entity = "custom_field_right_entity",
                    value = customFieldRights.fieldRights
                )
            }
        }
    }

    private fun addStatusRights(
        userRights: UserRightsV4,
        result: MutableList<FormItem>,
        pipelinesById: Map<String, Pipeline>?
    ) {
        // Needs two lookups, the pipeline by id and then the status by id inside that pipeline; if
        // either is missing the row is dropped. Example: pipeline Sales with status Won gives the
        // title "Sales/\nWon".
        userRights.statusesRights?.forEach { statusRights ->
            val pipelineId = statusRights.pipelineId
            val statusId = statusRights.statusId

            pipelinesById?.get(pipelineId.toString())?.let { pipeline ->
                pipeline.statuses?.get(statusId.toString())?.let { status ->
                    result += RightsFormItem(
                        title = pipeline.name + "/\n" + status.name,
                        entity = "pipeline_right_entity",
                        value = statusRights.rights
                    )
                }
            }
        }
    }

    /**
     * Builds rows in a fixed order: entity rights, catalogs, pipeline statuses, custom fields,
     * then the mail and file access switches. Each group reads only non-null rights, and a null
     * account skips the status and custom field groups.
     */
    fun buildRights(userRights: UserRightsV4, catalogsById: Map<String, CatalogEntity>?, account: AccountEntity?): List<FormItem> {
        val result: MutableList<FormItem> = ArrayList()

        addEntityRights(userRights, result)
        addCatalogRights(userRights, result, catalogsById)
        addStatusRights(userRights, result, account?.pipelines)
        addCustomFieldRights(userRights, result, account?.customFields?.all)

        userRights.mailAccess?.let {
            result += SwitchFormItem(ResourceUtils.getString(R.string.mail_access_right), it)
        }
        userRights.filesAccess?.let {
            result += SwitchFormItem(ResourceUtils.getString(R.string.file_access_right), it)
        }
        return result
    }

    /**
     * Order matters, because postFormState inserts error rows at fixed indices: first the
     * EmailFormItem holding the full name, then the PasswordFormItem holding the email and, when
     * editing, the NameFormItem whose text collectUserInfo reads as the password.
     */
    fun buildUserInfoItems(
        fullName: String?,
        email: String?,
        editing: Boolean,
        groups: List<CachedGroup>,
        selectedGroupId: String,
        roleId: Int?,
        roleName: String,
        accountRoles: List<AccountRoleWithUsers>
    ): List<FormItem> {
        val result: MutableList<FormItem> = ArrayList()
        // Each user info row is enabled only when editing.
        EmailFormItem(
            fullName ?: "").apply {
                isEnabled = editing
                result.add(this)
        }
        PasswordFormItem(
            email ?: "",
            emailListener
        ).apply {
            isEnabled = editing
            result.add(this)
        }

        if (editing) {
            NameFormItem("").apply {
                isEnabled = editing
                result.add(this)
            }
        }

        // Group, rights hint and role rows are built only when isGroupsEnabled is false; with
        // groups enabled collectUserInfo uses group 0 and role 0 instead.
        if (!accountPreferenceUtils.isGroupsEnabled) {
            GroupFormItem(
                selectedGroupId,
                groups,
               toGroupItems(groups)
            ).apply {
                isEnabled = editing
                result.add(this)
            }

            // This row is built from the user_info_rights text alone, whereas the error rows
            // postFormState adds carry a colour and a true flag.
            val errorText = SpannableString.valueOf(
                ResourceUtils.getString(R.string.user_info_rights))

            result.add(ErrorFormItem(errorText))

            RoleFormItem(
                roleId,
                roleName,
                accountRoles,
                toRoleItems(accountRoles)).apply {
                isEnabled = editing
                result.add(this)
            }
        }

        return result
    }

    /**
     * Returns a new object on each call, which matters because resolveRights changes the rights it
     * receives. The same command instance fills the first three slots, so a change to one changes
     * all three; the three boolean flags start true and mail and file access start false.
     */
    fun defaultUserRights(): UserRightsV4 {
        val command = RightsV4("A", "A", "A", "A", "A")
        val view = RightsV4(null, "A", null, "A", null)
        val isAllEditable = true
        val isFileAccess = false
        val hasMailAccess = false

        return UserRightsV4(command,
            command,
            command,
            view, isAllEditable, isAllEditable, isAllEditable,
            null,
            null,
            hasMailAccess,
            isFileAccess,
            null, 0, null, null, null, null)
    }

    /**
     * Builds the email error text. Already added gives the whole user_already_added string in red.
     * Existing in the CRM only gives the red user_exist_in_crm string followed by a space, the add
     * action, a space and primaryText, all underlined in the primary text colour and clickable as
     * one span. With neither flag the text is empty, and postFormState then shows incorrect_email.
     */
    private fun buildExistingUserMessage(b: UserCheckResult): Spannable {
        val sb = SpannableStringBuilder()
        val firstAlreadyAdded: SpannableString
        if (b.isAlreadyAdded) {
            firstAlreadyAdded = SpannableString(ResourceUtils.getString(R.string.user_already_added))
            firstAlreadyAdded.setSpan(
                ForegroundColorSpan(
                    ColorResolver.getColor(R.color.event_color_red)
                ),
                0,
                firstAlreadyAdded.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            sb.append(firstAlreadyAdded)
        } else if (b.isExistingInCrm) {
            // Clicking clears the email error and rebuilds the text rows with hints from the check
            // result, including the full name and name row hints.
            val addActionClicked: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    postFormState(true, isValidEmail = true, checkResult = b, fillHints = true)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ColorResolver.getColor(R.color.textColorPrimary)
                    ds.isUnderlineText = true
                }
            }

            val addAction = SpannableString(
                " " +
                        ResourceUtils.getString(R.string.user_exist_in_crm_add) +
                        " " +
                        b.primaryText
            )
            addAction.setSpan(addActionClicked, 0, addAction.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            val existingInCrm = SpannableString(ResourceUtils.getString(R.string.user_exist_in_crm))
            existingInCrm.setSpan(
                ForegroundColorSpan(ColorResolver.getColor(R.color.event_color_red)),
                0,
                existingInCrm.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            sb.append(existingInCrm).append(addAction)
        }
        return SpannableString.valueOf(sb)
    }

    /**
     * Reads the current rows back: the PasswordFormItem text is the email, the NameFormItem text
     * the password and the EmailFormItem text the full name, with an empty name sent as null.
     * Missing rows leave email and password empty and group and role null.
     */
    fun collectUserInfo(): UserInfo {
        var email = ""
        var password = ""
        var fullName: String? = null
        var groupId: Int? = null
        var accountRole: AccountRoleWithUsers? = null
        rightsLiveData.value?.items?.forEach { item ->
            when (item) {
                is PasswordFormItem -> email = item.text.toString()
                is NameFormItem -> password = item.text.toString()
                is EmailFormItem -> {
                    fullName = item.text.toString()
                    if (fullName?.isEmpty() == true) {
                        fullName = null
                    }
                }
                is GroupFormItem -> groupId = item.selectedGroupId.toIntOrNull() ?: 0
                is RoleFormItem -> {
                    val selectedId = item.selectedRoleId
                    // If no role has the selected id, the role stays null.
                    accountRole = item.roles.firstOrNull { it.id == selectedId }
                }
            }
        }
        var user = currentUser

        // With groups enabled the form has no group or role rows, so group 0 and the cached role
        // with id 0 are used.
        if (accountPreferenceUtils.isGroupsEnabled) {
            groupId = 0
            accountRole = accountCurrentHelper.cache?.accountRolesWithUsers?.roles?.firstOrNull { it.id == 0 }
        }

        return UserInfo(
            user?.id,
            email,
            password,
            fullName,
            resolveRights(user, groupId, accountRole)
        )
    }

    /**
     * Takes the rights from the role, else from the user, else from defaultUserRights, and changes
     * that object in place before storing it back into the user. Example: role 7 with rights R
     * returns R with roleId 7 and groupId from the form.
     */
    private fun resolveRights(user: UserPojoV4?, groupId: Int?, accountRole: AccountRoleWithUsers?): UserRightsV4 {
        var userRights: UserRightsV4? = null

        accountRole?.rights?.let {
            userRights = it
            // This writes into the role's own rights object, so the role in the list keeps this
            // roleId too.
            it.roleId = accountRole!!.id
        }
        if (userRights == null) {
            userRights = user?.userRights
        }
        val rights = userRights ?: defaultUserRights()
        // Int.MAX_VALUE as group id marks a free user
        if (groupId != null && groupId == Int.MAX_VALUE) {
            rights.apply {
                this.groupId = null
                roleId = null
                isFreeUser = true
            }
        } else {
            // A null groupId clears the group here as well.
            rights.groupId = groupId
        }
        user?.userRights = rights
        return rights
    }

    /**
     * Removing before adding keeps the rights rows from doubling and moves them to the end of the
     * list; with no published state only the flag changes.
     */
    fun setRightsVisible(visible: Boolean) {
        rightsVisible = visible
        rightsLiveData.value?.let { userState ->
            userState.items?.let {
                val newItems = it.toMutableList()
                if (rightsVisible) {
                    newItems.removeAll(defaultRights)
                    newItems.addAll(defaultRights)
                } else {
                    newItems.removeAll(defaultRights)
                }
                rightsLiveData.setValue(userState.copy(items = newItems))
            }
        }
    }

    fun loadUser(userId: String?, editing: Boolean) {
        this.editing = editing
        // Needs accountCurrentHelper.cache to be set, or the !! throws.
        val account = accountCurrentHelper.cache!!
        // An empty or null id keeps whatever currentUser was loaded before.
        if (!userId.isNullOrEmpty()) {
            val user = account.getUserById(userId)
            currentUser = CachedUserMapper.map(user)
        }
        val fullName = currentUser?.name
        val email = currentUser?.email
        val groups = account.groups
        // No user or no group gives "0".
        val groupId = currentUser?.userRights?.groupId?.toString() ?: "0"
        val avatarLink = currentUser?.avatarLink

        selectedRole = account.accountRolesWithUsers.roles.firstOrNull { it.id == currentUser?.userRights?.roleId }
        // With no matching role the title falls back to custom_rights and the role id to null.
        var roleTitle = selectedRole?.name ?: ResourceUtils.getString(R.string.custom_rights)
        var roleId: Int? = selectedRole?.id
        val isAdmin = currentUser?.userRights?.isAdmin == true
        // Admins show role id 0 with the administrator title, but selectedRole, and so the rights
        // rows, still come from the lookup above.
        if (isAdmin) {
            roleId = 0
            roleTitle = ResourceUtils.getString(R.string.administrator_rights)
        }

        val roles = account.accountRolesWithUsers.roles
        val userInfoList = buildUserInfoItems(fullName, email, editing, groups, groupId, roleId, roleTitle, roles)
        // With groups disabled rights are shown only when editing, once catalogs are available;
        // the first load fetches them and later loads reuse catalogsById.
        if (!accountPreferenceUtils.isGroupsEnabled) {
            val cachedCatalogs = catalogsById
            if (cachedCatalogs == null) {
                catalogRepository.allCatalogs
                    .i(SchedulersProvider.getReAuthTransformerFromAuth(loginInteractor))
                    .W0()
                    .b(SchedulersProvider.applySchedulersSingle())
                    .o({ catalogs ->
                        onCatalogsLoaded(userInfoList, account, fullName, avatarLink, editing, catalogs)
                    }, { e ->
                        onCatalogsError(userInfoList, account, fullName, avatarLink, editing, e)
                    })
            } else {
                publishState(userInfoList, selectedRole, cachedCatalogs, account, fullName, avatarLink, editing)
            }
        } else {
            // With groups enabled rights rows are never shown, whatever editing is.
            publishState(userInfoList, selectedRole, catalogsById, account, fullName, avatarLink, false)
        }

    }

    fun isRightsVisible(): Boolean {
        return rightsVisible
    }

    /**
     * Joins every server message for the email field, and separately every message for the
     * password field, with line breaks; other field names are ignored. Example: email messages
     * "taken" and "too long" give "taken\ntoo long". An empty builder counts as valid, so that
     * field gets no error row.
     */
    private fun showValidationErrors(validationError: ValidationError) {
        val emailBuilder = StringBuilder()
        val passwordBuilder = StringBuilder()
        var emailFound = false
        var passwordFound = false
        for (error in validationError.errors) {
            for (field in error.fields) {
                if (field.name == EMAIL) {
                    if (emailFound) {
                        emailBuilder.append("\n")
                            .append(field.message)
                    } else {
                        emailBuilder.append(field.message)
                        emailFound = true
                    }
                }
                if (field.name == PASSWORD) {
                    if (passwordFound) {
                        passwordBuilder.append("\n")
                            .append(field.message)
                    } else {
                        passwordBuilder.append(field.message)
                        passwordFound = true
                    }
                }
            }
        }
        val isPasswordValid = passwordBuilder.isEmpty()
        val passwordString = passwordBuilder.toString()
        val isEmailValid = emailBuilder.isEmpty()
        val emailString = SpannableString.valueOf(emailBuilder)

        postFormState(isPasswordValid, passwordString, isEmailValid, emailString)
    }

    /**
     * The selected id must be among the item's roles, or first throws. Rights are rebuilt for the
     * new role and always shown, with the state's title and email passed back into the FormState
     * slots they came from.
     */
    fun selectRole(roleModel: RoleFormItem) {
        val formState = rightsLiveData.value
        selectedRole = roleModel.roles.first { it.id == roleModel.selectedRoleId }

        formState?.let {
           publishState(
                formState.items,
                selectedRole,
                catalogsById,
                accountCurrentHelper.cache,
                formState.title,
                formState.email,
                true)
        }
    }

    /**
     * Drops every error row flagged isError, then adds new ones, so a call with both flags true
     * clears old errors. The password error goes in at index 3 and then the email error at 2, so
     * in the layout from buildUserInfoItems the email error sits below the PasswordFormItem and
     * the password error below the NameFormItem. Nothing happens before the first published state.
     */
    private fun postFormState(isValidPassword: Boolean,
                              passwordErrorMessage: String? = null,
                              isValidEmail: Boolean,
                              emailErrorMessage: Spannable? = null,
                              checkResult: UserCheckResult? = null,
                              fillHints: Boolean = false) {
        val state = rightsLiveData.value
        val items = state?.items?.filterNot {
            it is ErrorFormItem && it.isError
        }?.toMutableList()
        items?.let {
            if (!isValidPassword) {
                val passwordErrorText = SpannableString(if (passwordErrorMessage.isNullOrEmpty()) {
                    ResourceUtils.getString(R.string.incorrect_password)
                    } else {
                    passwordErrorMessage
                })

                it.add(3, ErrorFormItem(passwordErrorText, R.color.event_color_red, true))
            }
            if (!isValidEmail) {
                val emailErrorText = SpannableString.valueOf(if (emailErrorMessage.isNullOrEmpty()) {
                    ResourceUtils.getString(R.string.incorrect_email)
                } else {
                    emailErrorMessage
                })

                it.add(2, ErrorFormItem(emailErrorText, R.color.event_color_red, true))
            }

            // With a check result the three text rows are replaced by new items keeping value and
            // enabled state; the PasswordFormItem always gets primaryText as hint, the other two
            // only when fillHints is set, the NameFormItem getting the PASSWORD constant as text.
            checkResult?.let { result ->
                it.forEachIndexed { index, formItem ->
                    val newItem = when (formItem) {
                        is PasswordFormItem -> {
                            val passwordItem = PasswordFormItem(formItem.value, emailListener)
                            passwordItem.hint = SpannableString.valueOf(result.primaryText)
                            passwordItem.isEnabled = formItem.isEnabled
                            passwordItem
                        }
                        is EmailFormItem -> {
                            val emailItem = EmailFormItem(formItem.value)
                            if (fillHints) {
                                emailItem.hint = SpannableString.valueOf(result.secondaryText)
                            }
                            emailItem.isEnabled = formItem.isEnabled
                            emailItem
                        }
                        is NameFormItem -> {
                            val nameItem: NameFormItem = NameFormItem(formItem.value)
                            if (fillHints) {
                                nameItem.hint =
                                    SpannableString.valueOf(PASSWORD)
                            }
                            nameItem.isEnabled = formItem.isEnabled
                            nameItem
                        }
                        else -> {
                            formItem
                        }
                    }
                    // Replacing by index while iterating keeps the list size unchanged.
                    it[index] = newItem
                }
            }

            rightsLiveData.setValue(rightsLiveData.value?.copy(items = it))
        }
    }

    /**
     * Requires a non-empty value in a valid email format, as EmailValidator decides.
     */
    fun isValidUser(email: String?): Boolean {
        return EmailValidator.hasValue(email) && EmailValidator.isValidFormat(email)
    }

    /**
     * Only the email is checked before sending; an invalid one posts the generic incorrect_email
     * error under the email row.
     */
    fun addUser() {
        val userInfo = collectUserInfo()
        val isValid = isValidUser(userInfo.email)

        if (isValid) {
            val userRequests = userInfo.toRequests()
            // Sends currentUser's id as well, null when no user was loaded; results go to
            // onUserAdded and failures to onAddUserError.
            usersRepository.addUser(userRequests, currentUser?.id)
                .q(io.reactivex.schedulers.Schedulers.io())
                .b(RxTransformers.applyReAuth(loginInteractor))
                .k(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .o({ addedUser ->
                    onUserAdded(addedUser)
                }, { e1 ->
                    onAddUserError(e1)
                })
        } else {
            postFormState(true, isValidEmail = isValid)
        }
    }

    /**
     * Converts the server user to the older cached model, stores it under its id in both the users
     * and usualUsers maps of the cached account, then persists it with the account id. Does
     * nothing without a cached account.
     */
    private fun cacheUser(clientUserModelV4: UserPojoV4) {
        accountCurrentHelper.cache?.let { account ->
            val allUsers = account.users
            val usualUsers = account.usualUsers
            val groupsMap = account.groupsMap
            val roles = account.accountRolesWithUsers.roles
            val userModelV4 = clientUserModelV4.toOldUserModel(groupsMap, roles)
            allUsers[clientUserModelV4.id] = userModelV4
            usualUsers[clientUserModelV4.id] = userModelV4
            saveUserToCache(userModelV4, account.id)
        }
    }


    /**
     * One item per group in the same order, so positions match the groups list.
     */
    private fun toGroupItems(groups: List<CachedGroup>): List<ChatContactItem> {
        val result: MutableList<ChatContactItem> = ArrayList(groups.size)
        groups.forEach {
            result.add(ChatContactItem(it.name))
        }
        return result
    }

    /**
     * A null role name becomes an empty label so the list stays aligned with roles.
     */
    private fun toRoleItems(roles: List<AccountRoleWithUsers>): List<ChatContactItem> {
        val result: MutableList<ChatContactItem> = ArrayList(roles.size)
        roles.forEach {
            val roleName = it.name ?: ""
            result.add(ChatContactItem(roleName))
        }
        return result
    }

    /**
     * Picks rights from the role, then currentUser, then defaults, rebuilds defaultRights from
     * them and posts a FormState of fullName, empty if null, avatarLink and the rows. Old rights
     * rows are removed first so showing rights does not add a second copy. A null item list posts
     * nothing and leaves defaultRights as it was.
     */
    private fun publishState(
        formItems: List<FormItem>?,
        role: AccountRoleWithUsers?,
        catalogsById: Map<String, CatalogEntity>?,
        account: AccountEntity?,
        fullName: String?,
        avatarLink: String?,
        showRights: Boolean) {

        val newItems: MutableList<FormItem>? = formItems?.toMutableList()
        newItems?.let {
            it.removeAll(defaultRights)

            var userRights: UserRightsV4?

            userRights = role?.rights

            if (userRights == null) {
                userRights = currentUser?.userRights
            }

            if (userRights == null) {
                userRights = defaultUserRights()
            }

            defaultRights = buildRights(userRights, catalogsById, account)

            if (showRights) {
                it.addAll(defaultRights)
                rightsLiveData.setValue(FormState(fullName ?: "", avatarLink, it))
            } else {
                // With rights hidden, the list passed in is posted as it came.
                rightsLiveData.setValue(FormState(fullName ?: "", avatarLink, formItems))
            }
        }
    }

    /**
     * Persists the user through realmRepository under the account id.
     */
    private fun saveUserToCache(user: AccountEntityRepository, id: String) {
        realmRepository.saveUserToCache(user, id)
    }

    companion object {
        /**
         * Server field names matched in showValidationErrors; PASSWORD is also the hint text of
         * the NameFormItem.
         */
        private const val PASSWORD = "password"
        private const val EMAIL = "email"

        /**
         * Status codes that onAddUserError treats apart from the rest.
         */
        private const val STATUS_CODE_400 = 400
        private const val STATUS_CODE_403 = 403
    }

}
