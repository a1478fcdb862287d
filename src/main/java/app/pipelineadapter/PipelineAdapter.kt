package app.pipelineadapter

import android.content.Context
import app.events.LeadClickEvent
import app.leads.adapter.LeadListAdapter
import app.listeners.ClickListener
import app.listeners.LongClickListener
import app.unsorteditems.UnsortedItem
import leads.pipeline.items.LeadItemAction
import leads.pipeline.items.SelectToggleItem
import leads.pipeline.sections.LeadsSection
import leads.pipeline.sections.Section

/**
 * Makes the lead list of each board column: the column's rows, a tap opening the lead (or, while
 * the column is in edit mode, ticking it), a long press asking for the status change.
 */
class PipelineAdapter(
    val context: Context?,
    var sections: List<Section>,
    val onLockedFeatureClick: () -> Unit
) {

    fun createLeadsAdapter(section: LeadsSection, initialStageId: String): LeadListAdapter {
        val click = ClickListener<UnsortedItem> { item ->
            if (item is LeadClickEvent && section.isEditMode) {
                section.clickListener?.onItemClick(SelectToggleItem(item.lead, true))
            } else if (item is LeadItemAction) {
                section.clickListener?.onItemClick(item)
            }
        }
        val longClick = LongClickListener<UnsortedItem> { item, position ->
            if (item is LeadItemAction) {
                section.longClickListener?.onItemLongClick(item, position)
            }
        }
        // A column whose leads are all loaded ends without the loading row (an empty one shows its empty state).
        return LeadListAdapter(null, section.contentData.leads, click, longClick, section.mediaListener, section,
            initialStageId, false) {}.also { it.setShowFooter(section.isFullyLoaded) }
    }
}
