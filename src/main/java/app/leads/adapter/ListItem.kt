package app.leads.adapter

import app.lossreason.CloseReason
import app.models.GeneralItemWrapper
import com.zalravo.prototype.presentation.models.lead.BaseLeadModel
import rx.Observable

/**
 * A row of a column's lead list: the lead, whether it is the column's header row, whether the
 * avatar shows, and the loss reasons its status change may ask for.
 */
open class ListItem(
    val generalModel: GeneralItemWrapper<BaseLeadModel>?,
    val isHeader: Boolean = false
) {
    var isShowAvatar: Boolean = false
    var lossReasonsObservable: Observable<List<CloseReason>>? = null
    var expanded: Boolean = false

    fun isExpanded(): Boolean = expanded
}
