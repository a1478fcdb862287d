package app.customerspresenter

import android.os.Bundle
import app.callback.BooleanCallback
import app.chat.icons.ResourceUtils
import app.customersview.CustomersSegmentView
import app.dashboard.MultiSelectFilter2
import app.filtering.multiselect.DashboardItem
import app.filters.FiltersContainer
import app.filtermodel.Filter
import app.navigation.BaseRouter
import app.network.rx.RxTransformers
import app.preferences.AccountPreferenceUtils
import app.presenter.BasePresenter2
import app.segments.Segment
import app.segments.SegmentItem
import app.tags.TagEntity
import app.tags.TagsInteractor
import caltarex.filters.FilterItemsBuilder
import caltarex.filters.SegmentFilterItem
import caltarex.network.CustomersApi
import caltarex.network.CustomersPeriodsRepository
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import com.obviren.mobile.R
import com.zalravo.prototype.presentation.adapter.lead.flexible.filter.ExpandableLeadPropertiesItem
import com.zalravo.prototype.presentation.modules.customers.viewpager.submodule.list.model.view.CustomerListItem
import com.zalravo.prototype.presentation.modules.customers.viewpager.submodule.list.model.view.CustomerModel
import com.zalravo.prototype.presentation.modules.segment.customers.list.viewmodel.CustomersSegmentListViewModel

import com.zalravo.prototype.presentation.modules.customers.pipeline.router.CustomersPipelineRouter
import com.zalravo.prototype.data.util.TaskSaveResultRepository
import com.zalravo.prototype.data.util.ModelTransferRepository
import com.zalravo.prototype.presentation.models.note.NoteModel

/**
 * Presenter of the customers-by-segment screen. Loads the segments (with "all customers", id 0,
 * first), the customers of the chosen segment narrowed by the filter and search query, and the
 * customers periods the customer card needs; keeps the edit-mode selection (single ticks or all
 * customers of the segment) and sends the multi-edit actions for it.
 */
class CustomersSegmentPresenter(
    private val customersApi: CustomersApi,
    private val customersPeriodsRepository: CustomersPeriodsRepository,
    private val tagsInteractor: TagsInteractor,
    private val filterItemsBuilder: FilterItemsBuilder,
    private val accountPreferenceUtils: AccountPreferenceUtils,
    val router: CustomersPipelineRouter,
    private val taskSaveResultRepository: TaskSaveResultRepository,
    private val modelTransferRepository: ModelTransferRepository
) : BasePresenter2<CustomersSegmentView> {

    val model = CustomersSegmentListViewModel()
    private var view: CustomersSegmentView? = null
    private val subscriptions = rx.subscriptions.CompositeSubscription()
    private val segmentsField = MultiSelectFilter2(ResourceUtils.getString(R.string.segments), "filter[segments]")

    init {
        val customFilter = Filter("", "", listOf(segmentsField))
        model.filtersContainer = FiltersContainer(ArrayList(), customFilter)
        buildFilterItems()
    }

    override fun attachView(view: CustomersSegmentView) {
        this.view = view
        view.setData(model)
    }

    override fun detachView() {
        view = null
    }

    override fun onDestroy() {
        subscriptions.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: Bundle?) {
        model.isAmoChatsEnabled = accountPreferenceUtils.isAmoChatsEnabled
        loadSegments()
        subscriptions.add(customersPeriodsRepository.periods
            .i(RxTransformers.applySchedulers())
            .z0({ periods -> model.listPeriodModel = periods }, { }))
    }

    private fun loadSegments() {
        subscriptions.add(customersApi.segments
            .X { answer -> answer.embedded?.segments ?: emptyList() }
            .i(RxTransformers.applySchedulers())
            .z0({ segments -> onSegmentsLoaded(segments) }, { onSegmentsLoaded(emptyList()) }))
    }

    private fun onSegmentsLoaded(segments: List<Segment>) {
        val all = Segment().apply {
            id = 0
            name = ResourceUtils.getString(R.string.segments_all)
        }
        val items = ArrayList<SegmentItem>()
        items.add(SegmentItem(all))
        segments.forEach { items.add(SegmentItem(it)) }
        // The chosen segment stays chosen when the list comes again; otherwise "all" is chosen.
        val chosen = items.firstOrNull { it.segment.id == model.segmentId } ?: items[0]
        items.forEach { it.setSelected(it === chosen) }
        model.listSegments = items
        segmentsField.availableValue = segments.map { DashboardItem(0, it.name, it.id.toString()) }
        buildFilterItems()
        if (model.title == null) {
            model.title = chosen.segment.name
            model.colorSegment = chosen.segment.color
        }
        view?.setData(model)
    }

    /** Loads the first page of the chosen segment's customers. */
    fun loadCustomers() {
        view?.showProgress()
        val params = filterParams()
        subscriptions.add(customersApi.getCustomers(PAGE_SIZE, 0, params)
            .X { answer -> answer.response.customers.map { CustomerListItem(it.id, it.name) } }
            .i(RxTransformers.applySchedulers())
            .z0({ customers -> onCustomersLoaded(customers) }, { view?.showContent() }))
    }

    private fun onCustomersLoaded(customers: List<CustomerListItem>) {
        customers.forEach {
            it.isEditMode = model.isEditMode
            // Customers loaded while all are selected come selected, unless left out by hand.
            it.isSelected = if (model.allSelected) !excludedIds.contains(it.id) else model.selectedItems.containsKey(it.id)
        }
        model.list = ArrayList<CustomerModel>(customers)
        model.summaryCustomers = customers.size
        view?.hideProgress()
        view?.setData(model)
        view?.showContent()
    }

    /** The server's filter parameters: the fields of the applied filter, the segment and the search term. */
    private fun filterParams(): Map<String, String> {
        val params = LinkedHashMap<String, String>()
        model.filter?.filterFields?.forEach { field ->
            if (field.isFiltered) {
                params[field.urlCode] = field.asString
            }
        }
        if (model.segmentId != 0) {
            params["filter[segments]"] = model.segmentId.toString()
        }
        val query = model.query
        if (!query.isNullOrEmpty()) {
            params["term"] = query
        }
        return params
    }

    fun onSegmentSelected(segment: Segment) {
        model.segmentId = segment.id
        model.title = segment.name
        model.colorSegment = segment.color
        exitEditMode()
        loadCustomers()
    }

    /** Shows the filter panel with its rows built anew. */
    fun onFilterClicked() {
        buildFilterItems()
        view?.refreshSegmentInfo()
        model.filtersContainer?.let { view?.updateTagName(it) }
    }

    /** The filter panel's rows: the presets and the fields, the segments row among the fields. */
    private fun buildFilterItems() {
        val items = ArrayList<AbstractFlexibleItem<*>>(filterItemsBuilder.build(model.filtersContainer))
        var fields = items.lastOrNull { it is ExpandableLeadPropertiesItem && it.name == ResourceUtils.getString(R.string.filter_fields) } as ExpandableLeadPropertiesItem?
        if (fields == null) {
            fields = ExpandableLeadPropertiesItem(ResourceUtils.getString(R.string.filter_fields))
            items.add(fields)
        }
        fields.addChild(SegmentFilterItem(segmentsField))
        model.filterItems = items
    }

    /** The values of the extended filter field: the segments to pick from. */
    fun <T> loadExtendedFieldValues(callBack: BooleanCallback<T>) {
        @Suppress("UNCHECKED_CAST")
        callBack.onResult(segmentsField.availableValue as T)
    }

    /** The customers' tags to pick from; null when they could not be loaded. */
    fun loadTagValues(callBack: BooleanCallback<Any?>) {
        subscriptions.add(tagsInteractor.getTags(ENTITY_TYPE)
            .i(RxTransformers.applySchedulers())
            .z0({ tags -> callBack.onResult(tags) }, { callBack.onResult(null) }))
    }

    fun setEditMode(enabled: Boolean) {
        model.isEditMode = enabled
        model.list.forEach {
            (it as? CustomerListItem)?.isEditMode = enabled
            if (!enabled) {
                it.isSelected = false
            }
        }
        view?.refreshList()
        // The view shows the header check box, in its state, with hideProgress.
        view?.hideProgress()
    }

    private val excludedIds = HashSet<String>()

    /** A tick outside edit mode (a long press on a row) starts edit mode with that customer. */
    fun onCustomerChecked(customerModel: CustomerModel, checked: Boolean) {
        if (!model.isEditMode) {
            setEditMode(true)
            customerModel.isSelected = checked
        }
        val wasEmpty = model.selectedCount == 0
        if (model.allSelected) {
            // With all selected, ticks move the count from the total and unticked rows are left out.
            if (checked) excludedIds.remove(customerModel.id) else excludedIds.add(customerModel.id)
            model.selectedCount = model.summaryCustomers - excludedIds.size
        } else {
            if (checked) model.selectedItems[customerModel.id] = customerModel else model.selectedItems.remove(customerModel.id)
            model.selectedCount = model.selectedItems.size
        }
        model.headerCheckboxState = when {
            model.selectedCount == model.summaryCustomers && model.selectedCount > 0 -> 1
            model.selectedCount > 0 -> 0
            else -> -1
        }
        onSelectionUpdated(wasEmpty)
    }

    fun selectAll(selectAll: Boolean) {
        val wasEmpty = model.selectedCount == 0
        model.allSelected = selectAll
        excludedIds.clear()
        model.selectedItems.clear()
        model.selectedCount = if (selectAll) model.summaryCustomers else 0
        model.headerCheckboxState = if (selectAll) 1 else -1
        model.list.forEach { it.isSelected = selectAll }
        view?.refreshList()
        onSelectionUpdated(wasEmpty)
    }

    private fun onSelectionUpdated(wasEmpty: Boolean) {
        when {
            model.selectedCount == 0 -> view?.hideBottomSheetPanel()
            wasEmpty -> {
                view?.clearSelection()
                view?.onSelectionChanged()
            }
            else -> view?.onSelectionChanged()
        }
        // Brings the header check box to the new state.
        view?.hideProgress()
    }

    private fun exitEditMode() {
        model.allSelected = false
        excludedIds.clear()
        model.selectedItems.clear()
        model.selectedCount = 0
        model.headerCheckboxState = -1
        setEditMode(false)
        view?.hideBottomSheetPanel()
    }

    fun changeResponsible(userId: String, mode: Int) {
        performAction("responsible", mapOf("responsible_user_id" to userId, "mode" to mode))
    }

    private var taskSubscription: caltarex.zi0.m? = null

    /** The task typed in the task editor is added to the selected customers once it is saved there. */
    fun addTask() {
        taskSubscription?.unsubscribe()
        taskSubscription = taskSaveResultRepository.taskResultSubject
            .z0({ result -> performAction("task", mapOf("text" to result.text, "complete_till" to result.completeTill,
                "task_type_id" to result.taskTypeId, "responsible_user_id" to result.responsibleUserId).filterValues { it != null } as Map<String, Any>) }, { })
        subscriptions.add(taskSubscription)
        modelTransferRepository.putModel(NoteModel())
        router.showAddTask()
    }

    /** Tags whose name equals their id do not exist yet: they are created first, then all are added. */
    fun addTags(tagEntities: List<TagEntity>) {
        val existing = tagEntities.filter { it.name != it.id }
        val newNames = tagEntities.filter { it.name == it.id }.map { it.name }
        if (newNames.isEmpty()) {
            performAction("tags", mapOf("tags" to existing))
            return
        }
        subscriptions.add(tagsInteractor.createTags(ENTITY_TYPE, newNames)
            .i(RxTransformers.applySchedulers())
            .z0({ created -> performAction("tags", mapOf("tags" to existing + created)) }, { }))
    }

    fun deleteSelected() {
        performAction("delete", emptyMap())
    }

    /** The fields were saved by the change-fields dialog; the list is loaded again. */
    fun onFieldsChanged(selectedIds: List<*>) {
        exitEditMode()
        loadCustomers()
    }

    private fun performAction(action: String, params: Map<String, Any>) {
        val body = CustomersApi.Multiaction(action, params, ArrayList(model.selectedItems.keys),
            model.allSelected, ArrayList(excludedIds), filterParams())
        view?.showProgress()
        subscriptions.add(customersApi.performAction(body)
            .i(RxTransformers.applySchedulers())
            .z0({
                exitEditMode()
                loadCustomers()
            }, { view?.hideProgress() }))
    }

    companion object {
        const val PAGE_SIZE = 50
        private const val ENTITY_TYPE = "customers"
    }
}
