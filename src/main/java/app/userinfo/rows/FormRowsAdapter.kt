package app.userinfo.rows

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.forms.EmailFormItem
import app.forms.ErrorFormItem
import app.forms.FormAction
import app.forms.FormItem
import app.forms.GroupFormItem
import app.forms.NameFormItem
import app.forms.PasswordFormItem
import app.forms.RightsFormItem
import app.forms.RoleFormItem
import com.obviren.mobile.R

/**
 * The user form's rows, each in its row holder: name and e-mail inputs, the password, notices and
 * errors, the group and role pickers, the rights and the switches.
 */
class FormRowsAdapter(private val listener: (FormAction) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<FormItem> = emptyList()

    fun setItems(formItems: List<FormItem>) {
        items = formItems
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is EmailFormItem, is PasswordFormItem -> INPUT
        is NameFormItem -> PASSWORD
        is ErrorFormItem -> LINK
        is GroupFormItem -> ACTION
        is RoleFormItem -> ROLE
        is RightsFormItem -> RIGHTS
        else -> CHECKBOX
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            INPUT -> InputRowHolder(inflater.inflate(R.layout.user_info_row_layout, parent, false))
            PASSWORD -> PasswordRowHolder(inflater.inflate(R.layout.user_info_row_layout, parent, false))
            LINK -> LinkRowHolder(inflater.inflate(R.layout.link_row, parent, false))
            ACTION -> ActionRowHolder(inflater.inflate(R.layout.action_row, parent, false))
            ROLE -> RoleRowHolder(inflater.inflate(R.layout.action_row, parent, false), listener)
            RIGHTS -> RightsRowHolder(inflater.inflate(R.layout.rights_row, parent, false))
            else -> CheckboxRowHolder(inflater.inflate(R.layout.checkbox_row, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseRowHolder).bind(items[position])
    }

    private companion object {
        const val INPUT = 0
        const val PASSWORD = 1
        const val LINK = 2
        const val ACTION = 3
        const val ROLE = 4
        const val CHECKBOX = 5
        const val RIGHTS = 6
    }
}
