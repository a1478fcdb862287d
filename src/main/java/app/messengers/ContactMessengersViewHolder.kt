/*
 * Binds a contact's messengers into a flow-laid-out list inside a RecyclerView row, keeps one
 * entry per id, and copies the messengers' text to the clipboard on long press.
 */
package app.messengers

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.contact.view.MessengerAdapter
import caltarex.messenger.MessengerContainer
import app.chat.icons.DimensionUtils2
import com.zalravo.prototype.presentation.adapter.lead.view.FlowLayoutManager
import com.obviren.mobile.R

class ContactMessengersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val messengerList: RecyclerView = itemView.findViewById(R.id.list_contact_messengers)!!
    /**
     * One adapter per holder, reused on every bind; its click callback does nothing.
     */
    val adapter: MessengerAdapter = MessengerAdapter { }

    fun bindMessengers(value: MessengerContainer) {
        val marginLayoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
        // Reset on every bind, so a recycled row never keeps a larger bottom margin.
        marginLayoutParams.bottomMargin = 0
        // Keep only the first messenger for each id
        val idSet = hashSetOf<Any>()
        val messengers = value.messengers
            .filter { messenger -> idSet.add(messenger.id) }
        adapter.setMessengers(messengers)
        // The layout manager and adapter are reassigned each bind.
        messengerList.layoutManager = FlowLayoutManager(itemView.context)
        messengerList.adapter = adapter
        itemView.setOnLongClickListener {
            // Copies the unfiltered list, so entries with repeated ids are included.
            DimensionUtils2.copyToClipboard(itemView.context, value.messengers.toString())
            true
        }
    }
}
