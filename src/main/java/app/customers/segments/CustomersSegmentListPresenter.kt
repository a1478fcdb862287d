package app.customers.segments

import android.os.Bundle
import app.actions.ActionResult
import app.actions.CustomFieldChange
import app.actions.CustomFieldValueChange
import app.actions.CustomFieldsAction
import app.actions.MessageAction
import app.actions.ResponsibleAction
import app.actions.TagsAction
import app.callback.BooleanCallback
import app.chat.icons.ColorUtils
import app.chat.icons.DateUtils2
import app.chat.icons.NavigationListenerList
import app.chat.icons.ResourceUtils
import caltarex.network.CustomersPeriodsRepository
import app.customers.router.CustomersRouter
import app.customers.segments.data.CustomersSegmentListRepository
import caltarex.customerssegment.CustomersSegmentListView
import app.errors.ApiException
import app.errors.EmptyResultException
import app.exceptions.HttpException
import caltarex.filters.FilterItemsBuilder
import app.filteritems.SegmentNavigationItem
import app.filters.SegmentsFiltersContainer
import app.filters.fields.MultiSelectFilter
import app.filtermodel.Filter
import app.filtermodel.FilterField
import app.filters.params.FilterParamsMapper
import app.dashboard.filters.FilterDashboardController
import app.filters.simple.SimpleFilterField
import app.lead.model.LeadsQuery
import app.list.presentation.ListErrorHandler
import app.list.presentation.ListPresenter
import app.network.rx.RxTransformers
import app.preferences.AccountPreferenceUtils
import app.presenter.BasePresenter
import app.rights.RightsChecker
import app.navigation.BaseRouter
import app.segments.Segment
import app.tags.TagsInteractor
import app.tags.mapper.TagsModelMapper
import app.tags.TagEntity
import app.view.ErrorView
import com.zalravo.prototype.data.repository.account.AccountChangedHandler
import com.zalravo.prototype.data.util.ModelTransferRepository
import com.zalravo.prototype.data.util.TaskSaveResultRepository
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel
import com.zalravo.prototype.presentation.models.note.NoteModel
import com.zalravo.prototype.presentation.modules.customers.viewpager.submodule.list.model.view.CustomerModel
import com.zalravo.prototype.presentation.modules.segment.customers.list.viewmodel.CustomersSegmentListViewModel
import com.obviren.mobile.R

/**
 * Presenter for the customer list filtered by segment. It loads segments, periods and customers
 * through the repositories, keeps selection and edit-mode state in the view model, and sends bulk
 * actions built from the current selection and filters through performRequest.
 */
class CustomersSegmentListPresenter(
    private val customersSegmentListRepository: CustomersSegmentListRepository,
    tagsInteractor: TagsInteractor,
    private val tagsModelMapper: TagsModelMapper,
    filterService: FilterDashboardController,
    filterItemsBuilder: FilterItemsBuilder,
    accountChangedHandler: AccountChangedHandler,
    private val router: CustomersRouter,
    private val modelTransferRepository: ModelTransferRepository,
    private val customersPeriodsRepository: CustomersPeriodsRepository,
    private val taskSaveResultRepository: TaskSaveResultRepository,
    private val navigationListenerList: NavigationListenerList,
    private val accountPreferenceUtils: AccountPreferenceUtils) :

    ListPresenter<CustomerModel, SegmentsFiltersContainer, CustomersSegmentListViewModel, CustomersSegmentListView, BaseRouter>(
        tagsInteractor, tagsModelMapper, filterService, filterItemsBuilder, accountChangedHandler, router),
    CustomersSegmentListContract {

    /**
     * Holds the segment, period, navigation and filter-container streams, plus action and tag
     * requests, so that subscribeAll, reloadIfVisible and onResume handle them together before
     * they subscribe again.
     */
    private val subscriptions: rx.subscriptions.CompositeSubscription = rx.subscriptions.CompositeSubscription()
    /**
     * Kept apart from subscriptions so that createNote can reset its own task-result listener
     * without touching the list's streams.
     */
    private val noteSubscriptions: rx.subscriptions.CompositeSubscription = rx.subscriptions.CompositeSubscription()
    /**
     * Receives the flattened filter params from fetchFiltered and fetchAll just before each
     * customer load starts.
     */
    private val filtersSubject: caltarex.rj0.b<Map<String, String>> = caltarex.rj0.b.i1()

    override fun onResume() {
        super.onResume()
        // Refreshed on every resume because the chats preference can change while the screen is in
        // the background; loadCustomers reads the same preference again for each page.
        model.amoChatsEnabled = accountPreferenceUtils.isAmoChatsEnabled

        // The returned id only triggers the reload and is removed by the call. The segment that
        // gets reselected is the one in model.segmentId, not the edited one.
        val editedSegmentId = modelTransferRepository.getEditedModelIdAndRemove()
        if (editedSegmentId != null) {
            val selectedSegmentId = model.segmentId
            for (segmentItem in model.listSegments) {
                if (segmentItem.segment.id == selectedSegmentId) {
                    subscriptions.c()

                    // The repository is cleared and the streams are rebuilt before selectSegment,
                    // so that the refresh it starts reads fresh data. Nothing happens if the
                    // selected id is no longer in listSegments.
                    customersSegmentListRepository.clear()
                    subscribeAll()
                    selectSegment(segmentItem.segment)
                    break
                }
            }
        }
    }

    override fun search(query: String) {
        super.search(query)
    }

    override fun clearQuery() {
        view.clearSearch(true)
    }

    override fun onLoadMore() {
        // Sends action code 4 with no payload, using the same selection and filter params as every
        // other bulk action.
        performRequest(null, 4)
    }

    override fun fetchFiltered(filter: LeadsQuery): caltarex.zi0.e<List<CustomerModel>> {
        customersSegmentListRepository.resetOffset()
        var query = filter

        // On the first upload the incoming filter is replaced by a query that holds only the
        // current segment, and that filter becomes the container's current filter.
        if (model.firstUpload) {
            query = createLeadsQueryWithSegmentsId(model.segmentId)
            model.filtersContainer.currentFilter = query.filter
            view.setData(model)
        }

        // Params are published before the load starts, so observers of filtersSubject see the
        // query that is about to run.
        filtersSubject.onNext(buildFilterParams(query))
        return loadCustomers(query)
    }

    override fun getTagQuery(): String {
        return "customers"
    }

    override fun fetchPage(offset: Int, count: Int): caltarex.zi0.e<List<CustomerModel>> {
        // A page request for fewer than 25 items returns an empty list without calling the
        // repository.
        if (count < 25) {
            return caltarex.zi0.e.U<List<CustomerModel>>(ArrayList<CustomerModel>())
        }
        return loadCustomers()
    }

    override fun isFilterEmpty(): Boolean {
        // Always false, so the base list never treats this screen as unfiltered.
        return false
    }

    override fun fetchAll(): caltarex.zi0.e<List<CustomerModel>> {
        // The offset is reset so that a full reload starts from the first page; the query is built
        // from the model's search text and filter.
        customersSegmentListRepository.resetOffset()
        val query = LeadsQuery()
        query.setQuery(model.query)
        query.setFilter(model.filter)

        filtersSubject.onNext(buildFilterParams(query))
        view.setData(model)
        return loadCustomers(query)
    }

    override fun reloadIfVisible() {
        // The repository is always cleared. Streams are rebuilt and the base reload runs only when
        // isUserCustomersMain is set.
        customersSegmentListRepository.clear()
        subscriptions.c()
        if (accountPreferenceUtils.isUserCustomersMain) {
            subscribeAll()
            super.reloadIfVisible()
        }
    }

    override fun bindStores(filterService: FilterDashboardController,
                            filterItemsBuilder: FilterItemsBuilder) {

        // The model's filter container is taken from the segments container of the filter service,
        // and its filter items are built from that same container.
        model = CustomersSegmentListViewModel().apply {
            filtersContainer = filterService.segmentsFiltersContainer
            filterItems = filterItemsBuilder.build(filtersContainer)
        }
    }

    override fun sendChatMessage(type: String, body: String, mainUserId: String, time: Long) {
        // Action code 2 carries a MessageAction. createNote forwards saved task results here.
        performRequest(MessageAction(type, body, mainUserId, time), 2)
    }

    override fun <T> loadSegmentsWithCallback(callBack: BooleanCallback<T>) {
        subscriptions.a(loadSegments(callBack))
    }

    /**
     * Maps the response to its embedded segment list. An EmptyResultException reaches the callback
     * as null instead of an error; every other error goes to handleLoadError. The cast to T is
     * unchecked.
     */
    fun <T> loadSegments(callBack: BooleanCallback<T>): caltarex.zi0.m {
        return customersSegmentListRepository.getSegmentsResponse()
            .X<ArrayList<Segment>> { it.embedded.segments }
            .i(RxTransformers.applySchedulers())
            .z0({ segments -> callBack.onResult(segments as T) },
                { throwable ->
                    if (throwable is EmptyResultException) {
                        callBack.onResult(null as T)
                    } else {
                        handleLoadError(throwable)
                    }
                })
    }

    private fun TagEntity.toTagItem() = TagsAction.Tag(id, name, name, false)

    /**
     * Only the values of the last MultiSelectFilter in the container are kept, because each match
     * replaces the previous collection. With no such filter the result is an empty list.
     */
    fun selectedTagNames(): List<String> {
        var values: Collection<String> = ArrayList()
        for (filterField in filterService.segmentsFiltersContainer.filterFields) {
            if (filterField is MultiSelectFilter) {
                values = filterField.map.values
            }
        }
        return ArrayList(values)
    }

    fun subscribeAll() {
        subscriptions.apply {
            c()

            b(subscribeSegments(), subscribePeriods(), subscribeNavigation(),
                filterService.observeSegmentsFiltersContainer()
                    .z0({ container ->
                        model.filtersContainer = container
                        // a filter opened from the dashboard is applied once
                        if (container.fromDashboard) {
                            // The flag is cleared before getData, so a later emission of the same
                            // container does not fetch the data a second time.
                            container.fromDashboard = false
                            getData()
                        }
                    }, { }))
        }
    }

    /**
     * Stores the periods in the model for later use. Errors go through handleLoadError, so an
     * empty result is ignored silently.
     */
    fun subscribePeriods(): caltarex.zi0.m =
        customersPeriodsRepository.getPeriods()
            .i(RxTransformers.applySchedulers())
            .z0({ periods -> model.listPeriodModel = periods },
                { throwable -> handleLoadError(throwable) })

    private fun handleLoadError(throwable: Throwable) {
        if (throwable is EmptyResultException) {
            // An empty result is not an error for these loads, so no error view is shown.
            return
        }

        // A lost connection shows NO_CONNECTION, while server and generic errors show GENERAL. API
        // and HTTP errors are passed to this callback but show nothing.
        handleError(throwable, object : BasePresenter.ErrorCallback, ListErrorHandler.Callback {
            override fun onNoConnection(throwable: Throwable) {
                view.showError(ErrorView.ErrorType.NO_CONNECTION)
            }

            override fun onServerError(throwable: Throwable) {
                view.showError(ErrorView.ErrorType.GENERAL)
            }

            override fun onError(throwable: Throwable) {
                view.showError(ErrorView.ErrorType.GENERAL)
            }

            override fun onApiError(throwable: ApiException) {}

            override fun onHttpError(exception: HttpException) {}
        })
    }

    fun subscribeNavigation(): caltarex.zi0.m {
        return navigationListenerList.observeNewSegments()
            .z0({ segments ->
                for (segment in segments) {
                    // Each new segment is inserted at index 0, so a batch arrives reversed. For
                    // example, [A, B] leaves the list starting with B, then A.
                    addNewSegment(model.listSegments, segment)
                }
            }, { })
    }

    fun subscribeSegments(): caltarex.zi0.m =
        customersSegmentListRepository.getSegments()
            .D0(rx.schedulers.Schedulers.io())
            .X { segments ->
                val items = segments.toMutableList()
                // The "all" entry uses id 0, which selectSegment reads as "no segment filter". It
                // is appended at the end, so it lands at index 0 only when the repository returns
                // no segments.
                items.add(Segment().apply {
                    name = ResourceUtils.getString(R.string.segments_all)
                    id = 0
                    // need to remove chars
                    color = ColorUtils.getHexColorById(R.color.textColorSecondaryDisabled).removePrefix("#")
                })

                items.mapIndexed { i, segment ->
                    SegmentNavigationItem(segment).also { item ->
                        if (i == 0) {
                            // The first item is selected while the list is being mapped, before
                            // onDataSetChanged publishes it, and that call triggers a refresh.
                            // With segments [S1, S2], S1 is selected and "all" ends up last.
                            selectSegment(segment)
                            item.selected = true
                        }
                    }
                }
            }
            .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
            .z0({ segments -> onDataSetChanged(segments) },
                { })

    private fun onDataSetChanged(list: List<SegmentNavigationItem>) {
        // The list is stored before the view is updated, so setData and onSegmentsLoaded see the
        // new segments.
        model.listSegments = list as ArrayList<SegmentNavigationItem>
        view.setData(model)
        view.onSegmentsLoaded()
    }

    fun setEditMode(enabled: Boolean) {
        // Turning edit mode on keeps existing item selection. Turning it off also unchecks every
        // loaded item.
        model.apply {
            isEditMode = enabled
            list.forEach {
                it.isEditMode = enabled
                if (!enabled) {
                    it.isSelected = false
                }
            }
        }
    }

    override fun handleActionCode() {
        val allTags = cacheProvider.cache
        // The result of RightsChecker decides the branch. "D" shows a toast error; "A", "G" and
        // "M" all toggle edit mode the same way. Any other result does nothing.
        when (RightsChecker.check(allTags, selectedTagNames())) {
            "D" -> {
                val error = ErrorView.ErrorType.TOAST
                error.setError(ResourceUtils.getString(R.string.error_212))
                view.showError(error)
            }
            "A" -> {
                if (model.isEditMode) {
                    exitEditMode()
                } else {
                    setEditMode(true)
                    view.updateToolbar()
                    view.updateList()
                }
            }
            "G" -> {
                if (model.isEditMode) {
                    exitEditMode()
                } else {
                    setEditMode(true)
                    view.updateToolbar()
                    view.updateList()
                }
            }
            "M" -> {
                if (model.isEditMode) {
                    exitEditMode()
                } else {
                    setEditMode(true)
                    view.updateToolbar()
                    view.updateList()
                }
            }
        }
    }

    override fun onCreate(arguments: Bundle?, savedState: Bundle?) {
        super.onCreate(arguments, savedState)
        // Streams are subscribed after the base setup, so model and view exist when the first
        // segments arrive.
        subscribeAll()
    }

    override fun restoreState(arguments: Bundle?, savedInstanceState: Bundle?) {}

    override fun createNote() {
        noteSubscriptions.c()
        // The listener is registered before the note screen opens, so a saved result is caught.
        // Each result becomes a chat message through performRequest with code 2.
        noteSubscriptions.a(taskSaveResultRepository.taskResultSubject
            .z0({ result -> sendChatMessage(result.type, result.body, result.mainUserId, result.time) },
                { throwable -> handleRequestError(throwable) }))
        // The empty note model is placed in the transfer repository before navigation, so the note
        // screen finds it when it opens.
        modelTransferRepository.putModel(NoteModel())
        router.openNoteCreation()
    }

    override fun onUserToggled(userId: String, isMyContacts: Boolean) {
        // Sends "true" for my contacts and null otherwise, with action code 1.
        val responsibleIdsUpdates = if (isMyContacts) "true" else null
        performRequest(ResponsibleAction(userId, responsibleIdsUpdates), 1)
    }

    override fun onCustomFieldsChanged(customFields: List<BaseCustomFieldModel>?) {
        // Custom field values are converted by mapCustomFields and sent with action code 15.
        performRequest(CustomFieldsAction(mapCustomFields(customFields)), 15)
    }

    override fun onTagsSelected(tagEntities: List<TagEntity>) {
        val ids = ArrayList<String>()
        val mapTags = ArrayList<TagsAction.Tag>()
        for (tagEntity in tagEntities) {
            // a tag whose name equals its id does not exist yet and has to be created first
            if (tagEntity.name == tagEntity.id) {
                ids.add(tagEntity.name)
            } else {
                mapTags.add(TagsAction.Tag(tagEntity.id, tagEntity.name, tagEntity.name, false))
            }
        }

        if (!ids.isEmpty()) {
            // New tags are created first, then converted to TagsAction.Tag and appended after the
            // existing ones, so one TagsAction with code 7 carries both kinds.
            subscriptions.a(tagsInteractor
                .createTags("customers", ids)
                .i(RxTransformers.applySchedulers())
                .K { list -> caltarex.zi0.e.P(list).X { input -> input.toTagItem() }.V0() }
                .X { results ->
                    mapTags.addAll(results)
                    performRequest(TagsAction(mapTags), 7)
                    results }
                .z0({ }, { throwable -> handleTagError(throwable) }))

        } else if (!mapTags.isEmpty()) {
            // With no new tags, existing tags are sent at once. An empty selection sends nothing.
            performRequest(TagsAction(mapTags), 7)
        }
    }

    override fun onCustomerCheckedChanged(customerModel: CustomerModel, checked: Boolean) {
        val modelId = customerModel.id
        model.apply {
            if (checked) {
                selectedItems[modelId] = customerModel
            } else {
                selectedItems.remove(modelId)
            }

            // In select-all mode the item map is empty after onSelectAllChanged, so the count is
            // adjusted by one instead. For example, with 50 customers all selected, unchecking one
            // gives 49. allSelected stays true here.
            if (allSelected) {
                val currentSelectedCount = selectedCount
                selectedCount =
                    if (checked) currentSelectedCount + 1 else currentSelectedCount - 1
            } else {
                // Outside select-all the count is the map size. For example, with 3 customers in
                // total and 2 checked, checking the third gives 3, which matches summaryCustomers
                // and switches to allSelected.
                selectedCount = selectedItems.size
            }

            // The header state is 1 when every customer is selected, 0 when some are, and -1 when
            // none are.
            val currentHeaderState = if (selectedCount == summaryCustomers) {
                allSelected = true
                1
            } else if (selectedCount > 0) {
                0
            } else {
                -1
            }
            headerCheckboxState = currentHeaderState


            view.updateToolbar()

            // The action panel shows while at least one customer is selected and hides at zero.
            if (selectedCount != 0) {
                view.showActionPanel()
                view.updateActionPanel()
            } else {
                view.hideActionPanel()
            }
        }
    }

    override fun onSelectAllChanged(selectAll: Boolean) {
        model.apply {
            headerCheckboxState = if (selectAll) 1 else -1
            // Select-all counts every customer from the server total, not only the loaded page.
            // The item map is cleared because allSelected stands for that selection instead.
            selectedCount = if (selectAll) summaryCustomers else 0
            allSelected = selectAll
            selectedItems.clear()
            for (customer in list) {
                customer.isSelected = selectAll
            }
        }
        if (!selectAll) {
            view.hideActionPanel()
        } else {
            view.showActionPanel()
            view.updateActionPanel()
        }
        view.updateList()
    }

    fun exitEditMode() {
        // Does nothing outside edit mode, so selectSegment and onActionComplete can call it
        // without checking first.
        if (model.isEditMode) {
            model.apply {
                headerCheckboxState = -1
                selectedCount = 0
                allSelected = false
                selectedItems.clear()
            }
            setEditMode(false)
            with(view) {
                updateToolbar()
                updateList()
                hideActionPanel()
            }
        }
    }

    override fun selectSegment(segment: Segment) {
        val selectedId = segment.id
        model.apply {
            segmentId = selectedId
            title = segment.name
            colorSegment = segment.color
            // Leaving edit mode resets the selection, so that an action cannot run against
            // customers of the segment that was shown before.
            exitEditMode()

            val currentFilters: MutableMap<String, FilterField> =
                filtersContainer.currentFilter.filterFieldsMap
            val customFilters: MutableMap<String, FilterField> =
                filtersContainer.customFilter.filterFieldsMap

            // Id 0 is the "all" entry, so the segment key is removed from both the current and the
            // custom filter. Any other id writes "filter[segments]" into both maps.
            if (selectedId == 0) {
                currentFilters.remove("filter[segments]")
                customFilters.remove("filter[segments]")
            } else {
                val query = createLeadsQueryWithSegmentsId(selectedId)
                currentFilters.putAll(query.filter.filterFieldsMap)
                customFilters.putAll(query.filter.filterFieldsMap)
            }
        }

        // The offset is reset before refresh so that the new segment loads from its first page.
        customersSegmentListRepository.resetOffset()
        refresh()
    }

    fun loadCustomers(filters: LeadsQuery? = null): caltarex.zi0.e<List<CustomerModel>> =
        customersSegmentListRepository.getCustomers(filters, accountPreferenceUtils.isAmoChatsEnabled)
            .X<List<CustomerModel>> { result ->
                val count = result.first
                val customers: List<CustomerModel> = result.second
                // The result is a pair of total count and page. The total drives select-all counts
                // and the header checkbox state.
                model.summaryCustomers = count
                val isEditMode = model.isEditMode
                val isAllSelected = model.allSelected
                val amochatsEnabled = accountPreferenceUtils.isAmoChatsEnabled
                // Every newly loaded customer takes on the current edit mode, select-all state and
                // chats flag, so pages loaded after "select all" already appear checked.
                for (customer in customers) {
                    customer.setEditMode(isEditMode)
                    customer.setSelected(isAllSelected)
                    customer.setAmoChats(amochatsEnabled)
                }
                customers
            }

    fun buildFilterParams(filterEntity: LeadsQuery): Map<String, String> {
        // Fields are merged in order, and a later field's key overwrites an earlier one. For
        // example, the segment field adds "filter[segments]" → "7"; a non-empty term then adds
        // "term".
        val map: MutableMap<String, String> = LinkedHashMap()
        for (filter in filterEntity.filter.filterFields) {
            map.putAll(filter.map)
        }
        val term = filterEntity.term
        if (!term.isNullOrEmpty()) {
            map["term"] = term
        }
        return map
    }

    fun <T> performRequest(data: T, action: Int) {
        val selectedIds = model.selectedItems.keys.toList()
        val segmentIds = ArrayList<String>()
        val excludedIds = ArrayList<String>()
        // In select-all mode the segment id is noted, and that alone decides whether the search
        // query is sent with the action.
        if (model.allSelected) {
            segmentIds.add(model.segmentId.toString())
        }
        // customers left unselected are excluded from the action
        for (customer in model.list) {
            if (!customer.isSelected) {
                excludedIds.add(customer.id)
            }
        }
        val filterEntity = LeadsQuery()
        filterEntity.setFilter(model.filter)
        val params = FilterParamsMapper.toParams(filterEntity)
        // The "segments" param is set only for a real segment; "all" (id 0) sends no segment
        // restriction.
        if (model.segmentId != 0) {
            params["segments"] = model.segmentId.toString()
        }
        if (!excludedIds.isEmpty()) {
            params["!ids"] = excludedIds
        }
        val query = if (!segmentIds.isEmpty()) model.query else null
        // Every action goes through repository code 12 with the given action code. The result
        // returns on the main thread to onActionComplete, and failures go to handleRequestError.
        subscriptions.a(customersSegmentListRepository
            .performAction(12, action, selectedIds, data, params, query, 0)
            .D0(rx.schedulers.Schedulers.io())
            .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
            .z0({ result -> onActionComplete(result, action) }, { throwable ->
                handleRequestError(throwable) }))
    }

    fun createLeadsQueryWithSegmentsId(segmentId: Int): LeadsQuery {
        val map = HashMap<String, FilterField>()
        val query = LeadsQuery()
        // For segment id 7 this produces one field with key "filter[segments]" and value "7".
        // selectSegment merges it into both filter maps.
        map["filter[segments]"] = SimpleFilterField("", "filter[segments]", segmentId.toString())
        query.setFilter(Filter("", map))
        return query
    }



    fun mapCustomFields(baseFields: List<BaseCustomFieldModel?>?): List<CustomFieldChange> {
        val fields = ArrayList<CustomFieldChange>()
        // A null list gives an empty result, and null fields are skipped, so every returned change
        // has a non-null field id.
        if (baseFields != null) {
            for (baseField in baseFields) {
                val baseFieldValues = ArrayList<CustomFieldValueChange>()
                if (baseField != null) {
                    for (baseFieldValueModel in baseField.baseCustomFieldValueModels) {
                        val code: String? = baseFieldValueModel.code
                        var value: Any? = baseFieldValueModel.value
                        val subType = baseFieldValueModel.subType
                        val enumValue = baseFieldValueModel.enumValue
                        val values = baseFieldValueModel.values
                        when (baseField.type) {
                            // Type 19 values are formatted with formatDateTime; types 14 and 6 are
                            // formatted with formatDate.
                            19 -> {
                                val dateTimeFormattedValue = DateUtils2.formatDateTime(value.toString())
                                baseFieldValues.add(CustomFieldValueChange(dateTimeFormattedValue, enumValue, subType, code))
                            }
                            14, 6 -> {
                                val dateFormattedValue = DateUtils2.formatDate(value.toString())
                                baseFieldValues.add(CustomFieldValueChange(dateFormattedValue, enumValue, subType, code))
                            }
                            else -> {
                                // A null or empty value falls back to the values list when that
                                // list has items. Otherwise null becomes "". For example, value ""
                                // with values ["a","b"] sends the list, while null with no values
                                // sends "".
                                if ((value == null || value.toString().isEmpty()) && values != null && !values.isEmpty()) {
                                    value = values
                                } else if (value == null) {
                                    value = ""
                                }
                                baseFieldValues.add(CustomFieldValueChange(value, enumValue, subType, code))
                            }
                        }
                    }
                }
                if (baseField != null) {
                    val id = baseField.id
                    fields.add(CustomFieldChange(id, baseFieldValues))
                }
            }
        }
        return fields
    }

    private fun onActionComplete(result: ActionResult, action: Int) {
        // The first result item is opened only when the result has no errors and at least one
        // item. Edit mode is left in every case.
        if (result.errors.isNullOrEmpty()) {
            val items = result.items
            if (!items.isNullOrEmpty()) {
                router.openActionResult(items[0].id, action)
            }
        }

        exitEditMode()
    }

    private fun addNewSegment(listSegments: MutableList<SegmentNavigationItem>, segment: Segment) {
        with(listSegments) {
            // Inserting at index 0 puts the newest segment first in the navigation list.
            add(0, SegmentNavigationItem(segment))
        }
    }

    private fun handleTagError(throwable: Throwable) {
        // Tag creation failures are reported like any other request error.
        handleRequestError(throwable)
    }
}
