/*
 * Fills a recycled lead row from its wrapped lead on every bind, and wires the tap and long press
 * to the listeners passed to that bind. Each bind replaces the handlers the row held before, so a
 * reused row reports its current lead.
 */
package app.leads.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.events.LeadClickEvent
import app.listeners.ClickListener
import app.listeners.LongClickListener
import app.lossreason.CloseReason
import app.models.GeneralItemWrapper
import app.unsorteditems.UnsortedItem
import com.zalravo.prototype.presentation.models.lead.BaseLeadModel
import com.zalravo.prototype.presentation.util.asyncinflater.LeadItemAsyncCell
import rx.Observable

/**
 * A lead row of a pipeline column: name, price, contact and company, creation date; a tap and a
 * long press hand the lead on as a LeadClickEvent.
 */
class LeadItemViewHolder(
    val cell: LeadItemAsyncCell,
    private val onItemClickListener: ClickListener<UnsortedItem>,
    private val onItemLongClickListener: LongClickListener<UnsortedItem>
) : RecyclerView.ViewHolder(cell) {

    fun bind(
        model: GeneralItemWrapper<BaseLeadModel>?,
        editMode: Boolean,
        clickListener: ClickListener<UnsortedItem>,
        longClickListener: LongClickListener<UnsortedItem>,
        showAvatar: Boolean,
        item: ListItem,
        lossReasons: Observable<List<CloseReason>>?,
        expanded: Boolean,
        isHeader: Boolean
    ) {
        // A null wrapper or a null lead returns before anything is set, so the row keeps the texts
        // and click handlers of what it showed last.
        val lead = model?.value ?: return
        cell.textFirst.text = lead.name
        cell.textSecond.text = lead.priceWithCurrency
        cell.textFourth.text = lead.contactName
        cell.textFifth.text = lead.companyName
        cell.textSixth.text = lead.date
        cell.textSeventh.text = lead.statusName
        // Both toggles use GONE rather than INVISIBLE, so a hidden checkbox or avatar takes no
        // space in the row.
        cell.checkBox.visibility = if (editMode) View.VISIBLE else View.GONE
        cell.contactAvatar.visibility = if (showAvatar) View.VISIBLE else View.GONE
        cell.setOnClickListener { clickListener.onItemClick(LeadClickEvent(lead)) }
        cell.setOnLongClickListener {
            // bindingAdapterPosition is read when the press happens, not at bind time, so it
            // follows later moves; it is RecyclerView.NO_POSITION (-1) while the row is being
            // removed. Returning true consumes the long press, so the tap listener does not also
            // fire.
            longClickListener.onItemLongClick(LeadClickEvent(lead), bindingAdapterPosition)
            true
        }
    }
}
