package app.forms

import android.text.Spannable
import android.text.SpannableString
import app.account.CachedGroup
import app.picker.ChatContactItem
import com.zalravo.prototype.data.pojo.restresponse.account.AccountRoleWithUsers
import com.zalravo.prototype.data.pojo.restresponse.account.RightsV4

/**
 * A row of the user form: its text (value, written back by the row when it loses focus), its hint,
 * and whether it can be changed.
 */
abstract class FormItem(value: CharSequence) {
    var value: Spannable = SpannableString.valueOf(value)
    var hint: Spannable? = null
    var isEnabled: Boolean = true

    val text: CharSequence
        get() = value

    val isEditable: Boolean
        get() = isEnabled
}

/** The user's full name. */
class EmailFormItem(value: CharSequence) : FormItem(value)

/** The user's e-mail; onChanged hears each changed address (the check of whether it is taken). */
class PasswordFormItem(value: CharSequence, val onChanged: (SpannableString) -> Unit) : FormItem(value)

/** The new user's password. */
class NameFormItem(value: CharSequence) : FormItem(value)

/** A notice row; isError marks the rows of field errors, which a new check replaces. */
class ErrorFormItem(text: Spannable, val colorRes: Int = android.R.color.black, val isError: Boolean = false) : FormItem("") {
    init {
        hint = text
    }
}

class GroupFormItem(var selectedGroupId: String, val groups: List<CachedGroup>, val items: List<ChatContactItem>) :
    FormItem(groups.firstOrNull { it.id == selectedGroupId }?.name ?: "")

class RoleFormItem(var roleId: Int?, var roleName: String?, val roles: List<AccountRoleWithUsers>, val items: List<ChatContactItem>) :
    FormItem(roleName ?: "") {
    val selectedRoleId: Int?
        get() = roleId
    val roleUsers: List<AccountRoleWithUsers>
        get() = roles
    val roleText: CharSequence
        get() = roleName ?: ""
}

/** The rights of one entity, catalog, pipeline status or custom field. */
class RightsFormItem(val title: String?, val entity: String = "", value: RightsV4, val isSpaceHidden: Boolean = false) :
    FormItem("") {
    val rights: RightsV4 = value
    val entityType: String
        get() = entity
    // Every rights row shows its selectors.
    val hasSelectors: Boolean = true
}

class SwitchFormItem(val title: String, val isChecked: Boolean) : FormItem("")

/** What a row of the form reports to the screen. */
sealed class FormAction

class RoleSelected(val item: RoleFormItem) : FormAction()

/** The role row's arrow: show or hide the rights. */
object ToggleAction : FormAction()
