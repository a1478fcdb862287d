/*
 * Shows a list of UserItem rows and reports taps to the constructor's listener, paired with
 * FULL_ITEM for the row or DELETE for its delete control. setItems supplies the rows, and binding
 * reads them by position.
 */
package app.useritems

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obviren.mobile.R

/**
 * The users list's rows: a tap on the row opens the user, its delete control asks to delete.
 */
class UsersAdapter(private val listener: (UserItem, UserAction) -> Unit) : RecyclerView.Adapter<UsersAdapter.Holder>() {
    private var items: List<UserItem> = emptyList()

    /**
     * Replaces the whole list and redraws every row, so any change to the list, even to one row,
     * goes through here.
     */
    fun setItems(users: List<UserItem>) {
        items = users
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.user_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.name.text = item.name
        holder.email.text = item.email
        holder.itemView.isSelected = item.isSelected
        // Each bind sets fresh listeners that capture this position's item, so a recycled holder
        // reports the row it shows now.
        holder.itemView.setOnClickListener { listener(item, UserAction.FULL_ITEM) }
        holder.delete.setOnClickListener { listener(item, UserAction.DELETE) }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.requireViewById(R.id.user_name)
        val email: TextView = itemView.requireViewById(R.id.user_email)
        val delete: View = itemView.requireViewById(R.id.user_delete)
    }
}
