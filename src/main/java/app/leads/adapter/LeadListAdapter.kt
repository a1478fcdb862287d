/*
 * Feeds a RecyclerView with one pipeline section's leads. Position 0 holds an optional description
 * header, then come the list items, then usually one trailing row that is a footer, an empty state
 * or an error state. Layout ids double as view types. onCreateViewHolder maps each one to a
 * holder, and lead rows get an asynchronously inflated cell whose binding waits until inflation
 * ends. The header, footer flag, section model and initial stage setters only store values, so
 * callers must notify the adapter themselves after changing them.
 */
package app.leads.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.description.DescriptionModel
import app.events.LeadClickEvent
import app.unsorteditems.UnsortedItem
import caltarex.mediaplayer.ItemHeader
import app.models.GeneralItemWrapper
import app.listeners.ClickListener
import app.recycler.FooterHolder
import app.listeners.LongClickListener
import app.config.AppSettings
import app.unsorted.adapter.ChatsViewHolder
import app.unsorted.adapter.EmailViewHolder
import app.unsorted.adapter.LeadViewHolder
import app.unsorted.adapter.SipViewHolder
import app.unsorted.model.ChatItemModel
import app.unsortedmodels.EmailItemModel
import app.unsortedmodels.LeadItemModel
import app.unsorted.model.SipItemModel
import com.zalravo.prototype.presentation.models.lead.BaseLeadModel
import com.zalravo.prototype.presentation.modules.leads.pipeline.customview.model.LeadContentViewModel
import com.zalravo.prototype.presentation.modules.leads.pipeline.customview.model.SectionModel
import com.zalravo.prototype.presentation.util.asyncinflater.AsyncCell
import com.zalravo.prototype.presentation.util.asyncinflater.LeadItemAsyncCell
import com.zalravo.prototype.presentation.util.asyncinflater.LeadUnsortedChatsAsyncCell
import com.zalravo.prototype.presentation.util.asyncinflater.LeadUnsortedFormsAsyncCell
import com.zalravo.prototype.presentation.util.asyncinflater.LeadUnsortedMailAsyncCell
import com.zalravo.prototype.presentation.util.asyncinflater.LeadUnsortedSipAsyncCell
import com.obviren.mobile.R

class LeadListAdapter(
    private var header: DescriptionModel?,
    list: List<app.leads.adapter.ListItem>,
    private val onItemClickListener: ClickListener<UnsortedItem>,
    private val onItemLongClickListener: LongClickListener<UnsortedItem>,
    private val avatarProvider: ItemHeader?,
    private var sectionModel: SectionModel,
    private var initialStageId: String,
    private var awaitingDraw: Boolean = true,
    private val drawDoneListener: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The cells call this when they report drawing. The flag makes drawDoneListener fire at most
     * once per adapter, however many cells are created. Constructing the adapter with awaitingDraw
     * = false suppresses the callback entirely.
     */
    fun runDrawDoneOnce() {
        if (awaitingDraw) {
            awaitingDraw = false
            drawDoneListener.invoke()
        }
    }

    private var items: List<app.leads.adapter.ListItem> = ArrayList()
    private var showFooter = false

    /**
     * This block must follow the items declaration. Initializers run top to bottom, so an earlier
     * setItems would have its list overwritten by the empty ArrayList.
     */
    init {
        setItems(list)
    }

    fun setItems(itemList: List<app.leads.adapter.ListItem>) {
        items = itemList
        notifyDataSetChanged()
    }

    /**
     * Replaces the whole list but reports only the tail as new, so itemList must be the old list
     * with items appended from index from. Example: 10 old items, 15 new, from = 10 gives an
     * insertion of 5 rows starting at 10.
     */
    fun insertItems(itemList: List<app.leads.adapter.ListItem>, from: Int) {
        items = itemList
        notifyItemRangeInserted(from, itemList.size - from)
    }

    override fun getItemCount(): Int {
        var count: Int =  items.size
        // The trailing row is left out only when the footer is requested and the list has items.
        // Example: 3 items, a header and showFooter false give 3 + 1 + 1 = 5 rows. With showFooter
        // true the count is 4.
        if (showFooter && !this.isEmpty) {
            count += 0
        } else {
            count += 1
        }
        if (header != null) {
            count += 1
        }
        return count
    }

    override fun getItemViewType(position: Int): Int {
        if (header != null && position == 0) {
            return R.layout.lead_header_description_layout
        }
        // Item indices are shifted by one when the header occupies position 0.
        val headerModel: Int = if (header != null) 1 else 0
        val item: app.leads.adapter.ListItem? = items.getOrNull(position - headerModel)
        // True only for the single slot right after the last item, which is the trailing row
        // counted in getItemCount.
        val listEmpty = position == (headerModel + items.size)
        // Without the footer flag, the trailing row is always the footer type, even when the list
        // is empty.
        if (!showFooter && listEmpty) {
            return FooterHolder.VIEW_TYPE
        }
        // Past the footer check, this is false only when the footer flag is set, the list is empty
        // and position is the trailing slot. That case falls through to the empty or error state
        // below.
        if (!showFooter || !this.isEmpty || !listEmpty) {
            if (item != null) {
                if (item.isHeader) {
                    return R.layout.lead_list_item
                }
            } else {
                return R.layout.lead_list_item
            }
            // Items without a model or with an unknown category use the plain lead row.
            // onCreateViewHolder picks the holder class from this same mapping.
            return when (item.generalModel?.value?.category) {
                null -> R.layout.lead_list_item
                "mail" -> R.layout.unsorted_mail_item
                "chats" -> R.layout.unsorted_chats_item
                "forms" -> R.layout.unsorted_forms_item
                "sip" -> R.layout.unsorted_sip_item
                else -> R.layout.lead_list_item
            }
        }
        // Assumes the section content is a LeadContentViewModel. State 3 selects the error row,
        // and every other state goes through getEmptyStateLayout.
        val contentState: Int = (sectionModel.content as LeadContentViewModel).contentState
        val isLoading: Boolean = sectionModel.isLoading
        when (contentState) {
            0, 1 -> {
                return getEmptyStateLayout(isLoading)
            }

            2 -> return getEmptyStateLayout(isLoading)
            3 -> return R.layout.lead_section_pipeline_empty_state_3
            4 -> return getEmptyStateLayout(isLoading)
            else -> return getEmptyStateLayout(isLoading)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == FooterHolder.VIEW_TYPE) {
            // Here the view type itself is inflated as a layout, so FooterHolder.VIEW_TYPE has to
            // be a layout resource id.
            return FooterHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false), null)
        }
        if (viewType == R.layout.lead_header_description_layout) {
            return LeadDescriptionHolder.newInstance(parent)
        }
        if (viewType == R.layout.lead_section_pipeline_empty_state_1) {
            return NoLeadsFoundHolder.newInstance(parent)
        }
        if (viewType == R.layout.lead_section_pipeline_empty_state_2) {
            return EmptyStateHolder.newInstance(parent)
        }
        if (viewType == R.layout.lead_section_pipeline_empty_state_3) {
            return LeadErrorHolder.newInstance(parent)
        }

        // Each cell receives runDrawDoneOnce as its drawing callback, which is how the first
        // visible row triggers drawDoneListener.
        val asyncCell = when (viewType) {
            R.layout.unsorted_chats_item -> {
                LeadUnsortedChatsAsyncCell(parent.context) { runDrawDoneOnce() }
            }
            R.layout.unsorted_forms_item -> {
                LeadUnsortedFormsAsyncCell(parent.context) { runDrawDoneOnce() }
            }
            R.layout.unsorted_mail_item -> {
                LeadUnsortedMailAsyncCell(parent.context) { runDrawDoneOnce() }
            }
            R.layout.unsorted_sip_item -> {
                LeadUnsortedSipAsyncCell(parent.context) { runDrawDoneOnce() }
            }
            else -> {
                LeadItemAsyncCell(parent.context) { runDrawDoneOnce() }
            }
        }

        // The else cast holds because the else branch above is the only one that creates a
        // LeadItemAsyncCell.
        val leadItemVH = when (viewType) {
            R.layout.unsorted_chats_item -> ChatsViewHolder(asyncCell, onItemClickListener, onItemLongClickListener)
            R.layout.unsorted_forms_item -> LeadViewHolder(asyncCell, onItemClickListener, onItemLongClickListener)
            R.layout.unsorted_mail_item -> EmailViewHolder(asyncCell, onItemClickListener, onItemLongClickListener)
            R.layout.unsorted_sip_item -> SipViewHolder(asyncCell, onItemClickListener, onItemLongClickListener)
            else -> LeadItemViewHolder(asyncCell as LeadItemAsyncCell, onItemClickListener, onItemLongClickListener)
        }

        // Inflation starts only once the holder wraps the cell. onBindViewHolder defers its work
        // through bindWhenInflated until the inflation finishes.
        asyncCell.asyncInflate()
        return leadItemVH
    }

    /**
     * Returns the no-leads layout unless the build version is "globalVersion" and the section is
     * not loading. Example: the global version while loading still gets the no-leads layout. The
     * global version after loading gets the tutorial empty state.
     */
    fun getEmptyStateLayout(isLoading: Boolean): Int {
        val flavor: String = AppSettings.version
        val globalFlavour = "globalVersion"
        return if (globalFlavour != flavor || isLoading) {
            R.layout.lead_section_pipeline_empty_state_1
        } else {
            R.layout.lead_section_pipeline_empty_state_2
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LeadDescriptionHolder) {
            // Only position 0 yields this holder type, and only when header is non-null, so the
            // assertion matches getItemViewType.
            holder.bind(this.header!!)
            return
        } else if (holder is EmptyStateHolder) {
            // The tutorial button appears only in the section whose id equals initialStageId.
            holder.setButtonVisible(sectionModel.id == initialStageId)
            return
        }
        val actualPosition = position - if (header != null) 1 else 0
        val itemView = holder.itemView
        if (itemView is AsyncCell) {
            // The binding can run after this call has returned. That is why items is re-read and
            // checked inside the block, which is evaluated against the list as it is at that
            // moment.
            itemView.bindWhenInflated {
                // A row whose item, wrapper or model is missing at that point is left unbound.
                if (actualPosition < items.size) {
                    val leadModel = items.getOrNull(actualPosition)
                        ?: return@bindWhenInflated
                    val generalItemWrapper: GeneralItemWrapper<BaseLeadModel> = leadModel.generalModel
                        ?: return@bindWhenInflated
                    val fullModel: BaseLeadModel = generalItemWrapper.value
                        ?: return@bindWhenInflated

                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    if (holder is LeadItemViewHolder) {
                        holder.bind(
                            leadModel.generalModel,
                            false,
                            onItemClickListener,
                            onItemLongClickListener,
                            leadModel.isShowAvatar,
                            leadModel,
                            leadModel.lossReasonsObservable,
                            leadModel.isExpanded(),
                            leadModel.isHeader
                        )
                    } else {
                        // Unsorted rows reach this branch only if getItemViewType saw one of the
                        // four categories. The casts below depend on that mapping matching the
                        // holder chosen in onCreateViewHolder.
                        val unsortedItem = fullModel.unsorted
                        val category = fullModel.category

                        // If either the category or the unsorted payload is null, the row is left
                        // unbound.
                        if (category != null && unsortedItem != null) {
                            // Clicks on unsorted items are reported as clicks on the whole lead
                            val clickListener = ClickListener<UnsortedItem> { _ ->
                                onItemClickListener.onItemClick(LeadClickEvent(fullModel))
                            }
                            // The long-click listener keeps the position that the holder reports
                            // but replaces the item with an event for the whole lead.
                            val longClickListener =
                                LongClickListener<UnsortedItem> { _, position ->
                                    onItemLongClickListener.onItemLongClick(
                                        LeadClickEvent(fullModel),
                                        position
                                    )
                                }
                            when (category) {
                                "chats" -> (holder as ChatsViewHolder).bind(
                                    unsortedItem as ChatItemModel,
                                    clickListener,
                                    longClickListener,
                                    false
                                )

                                "forms" -> (holder as LeadViewHolder).bind(
                                    unsortedItem as LeadItemModel,
                                    clickListener,
                                    longClickListener,
                                    false
                                )

                                "mail" -> (holder as EmailViewHolder).bind(
                                    unsortedItem as EmailItemModel,
                                    clickListener,
                                    longClickListener,
                                    false
                                )

                                "sip" -> {
                                    (holder as SipViewHolder).setAvatarProvider(avatarProvider)
                                    // The holder is already smart-cast to SipViewHolder by the
                                    // cast on the line above. The avatar provider is set again on
                                    // every bind, before the data is bound.
                                    holder.bind(
                                        unsortedItem as SipItemModel,
                                        clickListener,
                                        longClickListener,
                                        false
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts only list items, so a header or a trailing row does not make the adapter non-empty.
     */
    val isEmpty: Boolean
        get() = this.items.size == 0

    fun setInitialStageId(initialStageId: String) {
        this.initialStageId = initialStageId
    }

    fun setShowFooter(showFooter: Boolean) {
        this.showFooter = showFooter
    }

    fun setSectionModel(sectionModel: SectionModel) {
        this.sectionModel = sectionModel
    }

    /**
     * Switching the header between null and non-null shifts every position by one. The caller must
     * refresh the adapter after doing so.
     */
    fun setHeader(header: DescriptionModel?) {
        this.header = header
    }
}
