/*
 * Drives the dashboard screen. It loads dashboard and conversion data through the interactor, maps
 * the entities into the shared DashboardModel and pushes the results to the view. User choices of
 * users, period and pipeline are written into the model's filters entity. They are saved per
 * account as JSON in an internal file, and then a fresh conversion load is requested. Rx streams
 * opened in the constructor handle account changes, saving the theme image off the main thread and
 * saving filters on the io scheduler. Every subscription goes into the base presenter's
 * subscriptions. createViewModel seeds mViewModel from preferences and restores the saved filters
 * that later requests read.
 */
package app.dashboard

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle

import caltarex.network.CustomersPeriodsRepository
import app.mvp.BasePresenter
import app.chat.icons.ResourceUtils
import app.chat.icons.DateUtils2
import app.chat.icons.MainNavigatorListener
import app.network.rx.RxTransformers
import app.leads.LeadEntity
import app.entities.EntityWithId as HasType
import app.dashboard.filters.DashboardRequest
import app.widgets.DashboardWidgetGroup
import app.fileupload.DownloadFileRestRepository
import app.fileupload.FileHelper
import caltarex.dashboard.view.DashboardView
import app.events.MessageTypesUseCase
import app.listeners.ModelActionListener
import app.listeners.ModelClickListener
import app.listeners.ModelActionType
import app.dashboard.filters.FilterDashboardController
import dashboard.router.DashboardRouter
import app.attachment.FileItem
import app.actions.ActionEntity
import app.account.Pipeline
import app.filters.DashboardFiltersEntity
import app.filters.DashboardFiltersModel
import app.filtering.value.FilterValue
import app.filtering.date.ModelUpdate
import app.filtering.date.FilterValueItem
import app.filtering.date.DateFilterValue
import app.filtering.multiselect.DashboardItem
import app.dashboards.DashboardEntity
import app.dashboardsearch.DashboardSearchListener
import app.mapper.DashboardModelMapper
import app.filtermapper.DashboardSelFilterModelMapper

import com.zalravo.prototype.data.repository.account.AccountChangedHandler
import com.zalravo.prototype.data.repository.account.DomainManager
import com.zalravo.prototype.data.util.ModelTransferRepository
import com.zalravo.prototype.data.util.SharedPreferencesHelper
import com.zalravo.prototype.data.util.escape.EscapeGsonConverter
import com.zalravo.prototype.presentation.models.BaseModelImpl
import com.zalravo.prototype.presentation.models.contact.ContactModel
import com.zalravo.prototype.presentation.models.lead.DateModel
import com.zalravo.prototype.presentation.modules.customers.card.model.CustomerFullModel
import com.zalravo.prototype.presentation.modules.dashboard.model.DashboardModel
import com.obviren.mobile.R

import rx.Observable
import rx.android.schedulers.AndroidSchedulers

import java.io.File
import java.io.FileOutputStream

import org.joda.time.DateTime

/**
 * Presenter behind DashboardView. Constructor-only dependencies (router, provider, account
 * handler, search and navigator listeners) are used in init or in the listeners and are not kept
 * as fields.
 */
class DashboardPresenter2(
    router: DashboardRouter,
    provider: DashboardPresenterProvider,
    private val interactor: DashboardInteractor,
    private val dashboardModelMapper: DashboardModelMapper,
    private val domainManager: DomainManager,
    private val sharedPreferencesHelper: SharedPreferencesHelper,
    private val downloadFileRestRepository: DownloadFileRestRepository,
    accountChangedHandler: AccountChangedHandler,
    private val dashboardSelFilterModelMapper: DashboardSelFilterModelMapper,
    dashboardSearchListener: DashboardSearchListener,
    mainNavigatorListener: MainNavigatorListener,
    private val filterService: FilterDashboardController,
    private val superLogTypesRepository: MessageTypesUseCase,
    private val customersPeriodsRepository: CustomersPeriodsRepository,
    private val escapeGsonConverter: EscapeGsonConverter,
    private val modelTransferRepository: ModelTransferRepository
) : BasePresenter<DashboardRouter, DashboardModel, DashboardView>(router), DashboardPresenter {

    /** The base presenter's view model, under the name this presenter uses. */
    private var mViewModel: DashboardModel
        get() = viewModel
        set(value) { viewModel = value }

    /**
     * Each triple of model, files directory and drawable pushed by onDashboardImageReady is
     * consumed in init. There it is written to disk on the computation scheduler, and the result
     * reaches onFilterResult on the main thread.
     */
    private val themeImageSubject = caltarex.rj0.b.i1<Triple<DashboardModel, File, Drawable>>()
    /**
     * Every filters entity pushed here is saved by saveFiltersToFile on the io scheduler, so
     * callers change the entity first and then emit it.
     */
    private val filtersSubject = caltarex.rj0.b.i1<DashboardFiltersEntity>()

    /**
     * Passed to dashboardModelMapper.map so widget items can call back. RELOAD refetches one item,
     * and NAVIGATE opens a navigator section filtered to that item.
     */
    private val modelActionListener = object : ModelActionListener {
        override fun onAction(model: DashboardRequest<*>, position: Int, type: ModelActionType) {
            when (type) {
                ModelActionType.RELOAD -> {
                    reloadItem(model, position)
                }

                ModelActionType.NAVIGATE -> {
                    // model.entity must implement the type aliased as HasType; the cast runs
                    // before the try block below.
                    val entityType = (model.entity as HasType).entityType
                    // Section of the main navigator that shows entities of this type, 0 if none
                    val section = when (entityType) {
                        // The entity type is mapped to a section number. For example, type 17
                        // leads to section 3, as types 1 and 3 do, and type 2 leads to section 1.
                        1, 3, 17 -> 3
                        2 -> 1
                        4 -> 6
                        12 -> 8
                        23 -> 11
                        else -> 0
                    }
                    // Types missing from the table give 0, so nothing is filtered and no section
                    // opens.
                    if (section != 0) {
                        try {
                            // The filter is applied before the section opens. If applying it
                            // throws, no section is opened and onError hides the loading
                            // indicator.
                            filterService.applyDashboardFilter(model, entityType, mViewModel)
                            mainNavigatorListener.openSection(section)
                        } catch (e: Exception) {
                            onError(e)
                        }
                    }
                }

                else -> Unit
            }
        }
    }

    /**
     * Reacts to taps on file items and action items; any other entity kind is ignored.
     */
    private val modelClickListener = ModelClickListener { clickedEntity: LeadEntity ->
        if (clickedEntity is FileItem) {
            // A download starts only at progress 0 or 100; a tap at any value in between does
            // nothing.
            if (clickedEntity.progress == 0f || clickedEntity.progress == 100f) {
                val baseUrl = domainManager.url
                val url = clickedEntity.displayName
                val finalUrl = if (!url.startsWith("https://")) {
                    baseUrl + url
                } else {
                    url
                }
                downloadFileRestRepository.download(
                    clickedEntity.id,
                    finalUrl,
                    clickedEntity.fileName,
                    clickedEntity.errorHandler,
                    clickedEntity.progressListener
                )
            }
        } else if (clickedEntity is ActionEntity) {
            val action = clickedEntity as ActionEntity
            val entityId: String = action.entityId.toString()
            val entityType: Int? = action.entityType
            // Before the result is shown, a model for the target card is stored in
            // modelTransferRepository: type 1 as a contact, type 3 as a company, type 12 as a
            // customer. Other types store nothing.
            if (entityType != null && entityType == 1) {
                val model = ContactModel()
                model.id = entityId
                model.type = "contact"
                modelTransferRepository.putModel(model)

            } else if (entityType != null && entityType == 3) {
                val model = ContactModel()
                model.id = entityId
                model.type = "company"
                modelTransferRepository.putModel(model)

            } else if (entityType != null && entityType == 12) {
                val model = CustomerFullModel() as BaseModelImpl
                model.id = entityId
                modelTransferRepository.putModel(model)

            }
            // Runs for every ActionEntity, including one with a null or unmapped entityType, and
            // passes the card screen preference.
            view?.showActionResult(action.entityType, action.id, sharedPreferencesHelper.cardMainScreen)
        }
    }

    /**
     * Binds this presenter to the provider, then opens streams that live as long as subscriptions.
     */
    init {
        provider.bind(this)
        // Order of streams: account change reloads filters, message types fetched and discarded,
        // customer periods handed to filterService, search emissions show the empty state, theme
        // images saved, filters saved. Type and period load errors are swallowed; account and
        // search errors are printed.
        subscriptions.addAll(
            accountChangedHandler
                .observe()
                .compose(RxTransformers.applySchedulers())
                .subscribe({ o: Boolean -> reloadFilters(o) }) { e: Throwable -> logError(e) },
            Observable
                .just(true)
                .observeOn(rx.schedulers.Schedulers.computation())
                .flatMap { superLogTypesRepository.getTypes() }
                .subscribe({ o: Map<*, *>? -> ignoreMap(o) }) { e: Throwable? -> ignoreError(e) },
            Observable
                .just(true)
                .observeOn(rx.schedulers.Schedulers.computation())
                .flatMap { customersPeriodsRepository.customersPeriods }
                .subscribe({ periods -> filterService.setListener(periods) }) { e: Throwable? -> ignoreLoadError(e) },
            dashboardSearchListener
                .observeSearch()
                .subscribe({ view?.showEmptyState() }) { e: Throwable -> logError(e) },
            themeImageSubject
                .subscribeOn(rx.schedulers.Schedulers.io())
                .flatMap { m: Triple<DashboardModel, File, Drawable> ->
                    resolveThemeImage(m).subscribeOn(rx.schedulers.Schedulers.computation())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onFilterResult(it) },
            filtersSubject
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe({ b: DashboardFiltersEntity ->
                    try {
                        // Catching here keeps the stream alive after a failed write, because an
                        // error that reaches the onError handler would end the subscription.
                        saveFiltersToFile(b)
                    } catch (e: Exception) {
                        ignoreSaveError(e)
                    }
                }) { e: Throwable? -> ignoreSaveError(e) }
        )
    }

    /**
     * Save failures are dropped without notifying the view.
     */
    private fun ignoreSaveError(e: Throwable?) = Unit

    private fun ignoreLoadError(e: Throwable?) = Unit

    /**
     * Only prints the stack trace; the view is not told.
     */
    private fun logError(e: Throwable) {
        e.printStackTrace()
    }

    /**
     * Refetches a single item on a RELOAD action from its widget.
     */
    private fun reloadItem(model: DashboardRequest<*>, position: Int) {
        updateItems(model, position)
    }

    /**
     * Loads only t's id for row i and merges it into the view model. If t is still found in a
     * widget group, its update listener is called on the main thread.
     */
    private fun updateItems(t: DashboardRequest<*>, i: Int) {
        subscriptions.add(
            buildItemIdsObservable(mViewModel.dashboardEntity, listOf(t), i)
                .map { findMatchingModel(t, it) }
                .compose(RxTransformers.applySchedulers())
                .subscribe({ notifyItemUpdated(it) }) { e: Throwable -> onError(e) })
    }

    /**
     * Returns t when some DashboardWidgetGroup holds an item with t's id. It returns Unit when no
     * item matches and null when the model or its widget list is null.
     */
    private fun findMatchingModel(t: DashboardRequest<*>, model: DashboardModel?): Any? {
        val widgetsModels = model?.widgetsModels ?: return null
        widgetsModels.forEach {
            if (it is DashboardWidgetGroup) {
                it.items.forEach { item ->
                    if (item.id == t.id) return t
                }
            }
        }
        return Unit
    }

    /**
     * Only a DashboardRequest result reaches a listener; Unit and null are ignored.
     */
    private fun notifyItemUpdated(item: Any?) {
        if (item is DashboardRequest<*>) {
            item.updateListener?.onItemUpdated(item)
        }
    }

    private fun ignoreMap(map: Map<*, *>?) = Unit

    private fun ignoreError(e: Throwable?) = Unit

    /**
     * Hands each reloaded item to its own setData, then returns the merged model unchanged for the
     * view update.
     */
    private fun markItemsUpdated(
        itemsToUpdate: ArrayList<DashboardRequest<*>>,
        model: DashboardModel
    ): DashboardModel {
        itemsToUpdate.forEach { item -> item.setData(item) }

        return model
    }

    /**
     * The flag is not read. Filters are re-read for the account id now stored in preferences, then
     * conversion data is fetched again.
     */
    private fun reloadFilters(b1: Boolean) {
        loadFiltersFromFile()
        mViewModel.dashboardFiltersEntity?.let { fetchConversionData(it) }
    }

    /**
     * Replaces the model's multi-select groups with groups mapped from the current filters entity
     * and the existing groups; a null model is left alone.
     */
    private fun applyMultiSelectGroups(model: DashboardModel?) {
        if (model != null) {
            model.multiSelectGroups = dashboardSelFilterModelMapper.mapMultiSelectGroups(
                mViewModel.dashboardFiltersEntity,
                model.multiSelectGroups
            )
        }
    }

    /**
     * Only a success holding a DashboardModel is shown; a failed image save shows nothing.
     */
    private fun onFilterResult(o1: ImageResult?) {
        when (o1) {
            is ImageResult.Success -> {
                val value = o1.value
                if (value is DashboardModel) {
                    view?.showDashboardData(value)
                }
            }
            is ImageResult.Failure -> Unit
            else -> Unit
        }
    }

    /**
     * Hides the loading indicator before the base handling, so a failed load does not leave it
     * spinning.
     */
    override fun onError(throwable: Throwable) {
        view?.hideLoading()
        super<BasePresenter>.onError(throwable)
    }

    /**
     * Turns an exception thrown while saving into ImageResult.Failure instead of an error event.
     * This keeps the themeImageSubject flatMap chain open for later images.
     */
    private fun resolveThemeImage(triple: Triple<DashboardModel, File, Drawable>): Observable<ImageResult> =
        Observable.just(triple)
            .map<ImageResult> { saveThemeImage(it) }
            .onErrorReturn { ImageResult.Failure(it) }

    /**
     * Writes the drawable as PNG to <files dir>/<subDomain>/<theme>.png and stores that path in
     * the model and in preferences. For example, files dir "/data/f", subDomain "sub" and theme
     * "dark" give "/data/f/sub/dark.png".
     */
    private fun saveThemeImage(m1: Triple<DashboardModel, File, Drawable>): ImageResult {
        val model = m1.first
        val file = m1.second
        val drawable = m1.third

        val subDomainFolder = "${file.path}/${model.subDomain}"
        val folder = File(subDomainFolder)
        val themeImageFile = "${model.theme}.png"

        // mkdir creates one level only, under the files directory passed in.
        if (!folder.exists()) {
            folder.mkdir()
        }

        val imageFile = File(folder, themeImageFile)
        // Opened with append false, so an earlier image with the same name is replaced.
        FileOutputStream(imageFile, false).use { out ->
            if (drawable is BitmapDrawable) {
                drawable.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            }
        }
        val themeUri = imageFile.toString()
        model.setFileUri(themeUri)
        sharedPreferencesHelper.themeUri = themeUri
        return ImageResult.Success(model)
    }

    /**
     * Shows loading, flattens filterMap into url code to value, and requests "conversion" data for
     * the saved pipeline and user filter type. The mapped result goes to showDashboard, and errors
     * go to onError, which hides loading.
     */
    private fun fetchConversionData(dashboardFiltersEntity: DashboardFiltersEntity) {
        view?.showLoading()

        val filters = LinkedHashMap<String, Any?>()
        mViewModel.filterMap.entries.forEach {
            // Only each pair's second element is sent. For example, the period entry Pair(name,
            // "month") sends "month", while date entries hold the same value in both slots.
            filters[it.key] = it.value.second
        }
        val pipelineId = mViewModel.dashboardFiltersEntity?.pipelineId
        subscriptions.add(
            interactor.loadConversion(pipelineId, "conversion", dashboardFiltersEntity.usersFilterType, filters)
                .map { dashboardEntity -> mapDashboard(dashboardEntity) }
                .compose(RxTransformers.applySchedulers())
                .subscribe(
                    { entity -> showDashboard(entity) }
                ) { e: Throwable -> onError(e) }
        )
    }

    /**
     * If the first item is selected, the user filter type becomes 0. Otherwise the selected items
     * of type 0 are collected. If only the item at index 1 is chosen, the type becomes 1. Any
     * other choice stores the ids and names, with ids in userIds[2], and the type becomes 2. For
     * example, with items at index 1 and 3 selected, type 2 holds both ids. This needs at least
     * two models, and three userIds lists as seeded in loadFiltersFromFile.
     */
    override fun onFilterSelected(models: List<DashboardItem>) {
        val filtersEntity: DashboardFiltersEntity = mViewModel.dashboardFiltersEntity ?: return
        if (models[0].isSelected) {
            filtersEntity.setUsersFilterType(0)
        } else {
            val myItem = models[1]
            val myIds = ArrayList<String>()
            val names = ArrayList<String>()
            models.forEach { item ->
                if (item.type == 0 && item.isSelected) {
                    myIds.add(item.id)
                    names.add(item.name)
                }
            }
            if (myIds.size == 1 && myIds[0] == myItem.id) {
                filtersEntity.setUsersFilterType(1)
            } else {
                filtersEntity.userIds[2].clear()
                filtersEntity.userIds[2].addAll(myIds)
                filtersEntity.setUsersFilterType(2)
                filtersEntity.setUserNames(names)
            }
        }
        // The save is queued to the io scheduler, and then conversion data is requested with the
        // changed entity.
        filtersSubject.onNext(filtersEntity)
        fetchConversionData(filtersEntity)

    }

    /**
     * Nothing is shown when there are no filters or no period filter.
     */
    override fun showPeriodFilter() {
        mViewModel.dashboardFiltersEntity?.periodFilter?.let { update ->
            view?.showFilters(update)
        }
    }

    /**
     * Clearing the map first leaves only the new period's url codes in the next request.
     */
    override fun onFilterValueSelected(filterValue: FilterValue<*>) {
        mViewModel.filterMap.clear()
        filterValue.setSelected(true)
        applyFilterValue(filterValue)
        filtersSubject.onNext(mViewModel.dashboardFiltersEntity)
        mViewModel.dashboardFiltersEntity?.let {
            fetchConversionData(it)
        }
    }

    /**
     * Stores the entity under the current account id in the shared filters model and rewrites the
     * whole file as JSON. Entries of other accounts are kept. It does nothing when the view model
     * has no filters model.
     */
    private fun saveFiltersToFile(dashboardEntity: DashboardFiltersEntity) {
        val model = mViewModel.dashboardFiltersModel
        model?.let {
            it.filters[sharedPreferencesHelper.accountId] = dashboardEntity
            val dashboardFiltersJson = escapeGsonConverter.gson.toJson(model)
            FileHelper.instance.writeInternalFile(dashboardFiltersJson, DASHBOARD_FILTERS_FILE_NAME)
        }
    }

    /**
     * Initial load: loading is shown, and the entity is mapped on the background scheduler and
     * shown on the main thread.
     */
    override fun loadDashboard() {
        view?.showLoading()
        subscriptions.add(
            interactor
                .loadDashboard()
                .map { dashboardEntity -> mapDashboard(dashboardEntity) }
                .compose(RxTransformers.applySchedulers())
                .subscribe(
                    { dashboardEntity -> showDashboard(dashboardEntity) }
                ) { e -> onError(e) }
        )
    }

    /**
     * Marks the view model as prepared and sets it on the view before the freshly mapped model is
     * shown. Nothing happens when no view is attached.
     */
    private fun showDashboard(model: DashboardModel?) {
        view?.let {
            mViewModel.setPrepared(true)
            it.setData(mViewModel)
            it.showContent()
            it.showDashboardContent(model)
        }
    }

    /**
     * The mapper gets the current view model and both listeners, so the widgets it builds route
     * reloads, navigation and taps back here. A null entity gives null.
     */
    private fun mapDashboard(dashboardEntity: DashboardEntity?): DashboardModel? {
        return dashboardEntity?.let {
            dashboardModelMapper.map(mViewModel, it, modelActionListener, modelClickListener)
        }
    }

    /**
     * Multi-select groups are applied during mapping, before delivery on the main thread. Errors
     * go to the base handler, skipping the override that hides loading.
     */
    override fun onScreenReady() {
        subscriptions.add(interactor.refreshDashboard()
            .map { dashboardEntity -> mapDashboard(dashboardEntity) }
            .doOnNext { applyMultiSelectGroups(it) }
            .compose(RxTransformers.applySchedulers())
            .subscribe({ view?.showRefreshedDashboard(it) }, { super<BasePresenter>.onError(it) })
        )
    }

    /**
     * Shows the current view model at once, then refreshes conversion data if filters exist.
     */
    override fun loadData() {
        view?.showDashboardContent(mViewModel)
        mViewModel?.dashboardFiltersEntity?.let {
            fetchConversionData(it)
        }
    }

    /**
     * Deletes the saved filters file only while the preference flag is unset, and then sets the
     * flag; later calls do nothing.
     */
    private fun clearSavedFilters() {
        if (!sharedPreferencesHelper.isDashboardFiltersCleaned) {
            FileHelper.instance.deleteInternalFile(DASHBOARD_FILTERS_FILE_NAME)
            sharedPreferencesHelper.isDashboardFiltersCleaned = true
        }
    }

    /**
     * clearSavedFilters runs before the read, so the first run after the flag is set finds no old
     * file. If parsing yields null, an empty DashboardFiltersModel is used.
     */
    private fun loadFiltersFromFile() {
        val model = mViewModel ?: return
        clearSavedFilters()
        val filtersJsonData = FileHelper.instance.readInternalFile(DASHBOARD_FILTERS_FILE_NAME)
        val dashboardFiltersModel: DashboardFiltersModel =
            escapeGsonConverter.gson.fromJson(filtersJsonData, DashboardFiltersModel::class.java)
                ?: DashboardFiltersModel()
        model.dashboardFiltersModel = dashboardFiltersModel
        // Falls back to a new entity that is not yet placed in the map; saveFiltersToFile stores
        // it once it is emitted.
        model.dashboardFiltersEntity =
            dashboardFiltersModel.filters[sharedPreferencesHelper.accountId] ?: DashboardFiltersEntity()
        if (model.dashboardFiltersEntity == null) {
            dashboardFiltersModel.filters[sharedPreferencesHelper.accountId] = DashboardFiltersEntity()
        }
        // An entity with no period filter and empty userIds gets defaults. These are the period
        // list with month chosen and the user lists ["all"], ["my"] and an empty list at index 2,
        // which onFilterSelected fills. The entity is then queued for saving.
        if (model.dashboardFiltersEntity?.periodFilter == null) {
            val dashboardFiltersEntity = model.dashboardFiltersEntity
            if (dashboardFiltersEntity?.userIds?.isEmpty() == true) {
                dashboardFiltersEntity.setPeriodFilter(buildDefaultPeriodFilter())
                dashboardFiltersEntity.userIds?.add(mutableListOf("all"))
                dashboardFiltersEntity.userIds?.add(mutableListOf("my"))
                dashboardFiltersEntity.userIds?.add(ArrayList<String>())
                filtersSubject.onNext(model.dashboardFiltersEntity)
            }
        }
        // Replays the saved period into filterMap, so the next conversion request carries it.
        model.dashboardFiltersEntity?.periodFilter?.let {
            val value = it.value
            applyFilterValue(value)
        }
    }

    /**
     * Offers today, yesterday, week, month and a custom range whose dates start null; month is set
     * as the current value.
     */
    private fun buildDefaultPeriodFilter(): ModelUpdate {
        val filterValues = ArrayList<FilterValueItem>()
        filterValues.add(
            FilterValueItem(
                ResourceUtils.getString(R.string.today),
                DateModel("day", DateUtils2.getTodayInterval())
            )
        )
        filterValues.add(
            FilterValueItem(
                ResourceUtils.getString(R.string.yesterday),
                DateModel("yesterday", DateUtils2.getYesterdayInterval())
            )
        )
        filterValues.add(
            FilterValueItem(
                ResourceUtils.getString(R.string.week),
                DateModel("week", DateUtils2.getCurrentWeekInterval())
            )
        )
        val monthFilter = FilterValueItem(
            ResourceUtils.getString(R.string.month),
            DateModel("month", DateUtils2.getCurrentMonthInterval())
        )
        filterValues.add(monthFilter)
        filterValues.add(
            DateFilterValue(
                ResourceUtils.getString(R.string.select_date_range),
                DateModel("custom", null as DateTime?, null as DateTime?)
            )
        )

        return ModelUpdate(filterValues, "", "period",
            "date_from", "date_to").also { it.setValue(monthFilter) }
    }

    /**
     * Makes c the period filter's value and writes its url codes into filterMap. A date range puts
     * "custom" under the main code plus its from and to dates. A preset puts its DateModel name,
     * such as "week". Without a period filter nothing is written.
     */
    private fun applyFilterValue(c: FilterValue<*>) {
        val dashboardFiltersEntity = mViewModel.dashboardFiltersEntity
        if (c is DateFilterValue) {
            dashboardFiltersEntity?.periodFilter?.let { filterUpdate ->
                filterUpdate.value = c
                val dateModel = c.value
                mViewModel.filterMap[filterUpdate.urlCode] = Pair(c.name, "custom")
                mViewModel.filterMap[filterUpdate.dateUrlCodeFrom] =
                    Pair(dateModel.from, dateModel.from)
                mViewModel.filterMap[filterUpdate.dateUrlCodeTo] =
                    Pair(dateModel.to, dateModel.to)
            }

        } else if (c is FilterValueItem && dashboardFiltersEntity != null) {
            dashboardFiltersEntity.periodFilter?.let { filterUpdate ->
                filterUpdate.value = c
                val name = c.value.name
                mViewModel.filterMap[filterUpdate.urlCode] = Pair(c.name, name)
            }

        }
    }

    /**
     * Each available value is cast to FilterValueItem. The method returns quietly when there is no
     * filter or no "day" value.
     */
    override fun selectTodayFilter() {
        val filter = mViewModel.dashboardFiltersEntity
            ?.periodFilter?.availableValues?.find {
                (it as FilterValueItem).value.name == "day"
            } as FilterValueItem? ?: return

        onFilterValueSelected(filter)
    }

    /**
     * Same lookup as selectTodayFilter, for the "yesterday" value.
     */
    override fun selectYesterdayFilter() {
        val values = mViewModel.dashboardFiltersEntity?.periodFilter?.availableValues ?: return
        val filter = mViewModel.dashboardFiltersEntity?.periodFilter?.availableValues?.find {
            (it as FilterValueItem).value.name == "yesterday"
        } as FilterValueItem? ?: return

        onFilterValueSelected(filter)
    }

    /**
     * For widget row integer, reloads only items whose needsUpdate() is true and refreshes that
     * row in the view. A null row, a row of 0 or less, or a row with no stale items does nothing.
     * The row must be within widgetsModels.
     */
    override fun onWidgetExpanded(integer: Int?) {
        val dashboardEntity = mViewModel.dashboardEntity ?: return
        if (integer != null) {
            val widgetsModels = mViewModel.widgetsModels ?: return
            if (integer <= 0) return
            val widgetGroup = widgetsModels[integer]
            if (widgetGroup is DashboardWidgetGroup) {
                val list: ArrayList<DashboardRequest<*>> =
                    widgetGroup.items.filterTo(ArrayList()) { it.needsUpdate() }
                if (list.isNotEmpty()) {
                    subscriptions.add(
                        buildItemIdsObservable(dashboardEntity, list, integer)
                            .map { model -> markItemsUpdated(list, model) }
                            .compose(RxTransformers.applySchedulers())
                            .subscribe({ view?.updateDashboardItem(integer, it, true) }) { e: Throwable -> onError(e) }
                    )
                }
            }
        }
    }

    /**
     * Maps the items to ids, loads them for the entity, and merges the result into mViewModel at
     * row.
     */
    private fun buildItemIdsObservable(
        entity: DashboardEntity?,
        oldItemsToUpdate: List<DashboardRequest<*>>,
        row: Int
    ): Observable<DashboardModel> =
        Observable.just(oldItemsToUpdate.map { it.id }).flatMap { ids ->
            interactor.loadWidgetItems(entity, ids).map { updatedEntity ->
                mergeDashboard(updatedEntity, mViewModel, ids, row)
            }
        }

    /**
     * Queues the image for saving on background schedulers; the result is shown later through
     * onFilterResult.
     */
    override fun onDashboardImageReady(
        dashboardModel: DashboardModel,
        filesDirectory: File,
        drawable: Drawable
    ) {
        themeImageSubject.onNext(Triple(dashboardModel, filesDirectory, drawable))
    }

    /**
     * Only shows the empty state; no data is reloaded here.
     */
    override fun onRefresh() {
        view?.showEmptyState()
    }

    /**
     * Loads the widgets for the pipeline and updates mViewModel in place through the mapper. The
     * updated view model is then emitted to onDashboardLoaded.
     */
    private fun requestPipelineWidgets(pipeline: Pipeline, list: ArrayList<String>) {
        subscriptions.add(
            interactor.loadPipelineWidgets(
                mViewModel.dashboardEntity,
                list,
                pipeline.id
            )
                .map { entity ->
                    updatePipelineWidgets(entity)
                    mViewModel
                }
                .compose(RxTransformers.applySchedulers())
                .subscribe(
                    { dashboardModel -> onDashboardLoaded(dashboardModel) }
                ) { e -> onError(e) }
        )
    }

    private fun updatePipelineWidgets(entity: DashboardEntity) {
        dashboardModelMapper.updateWidgets(mViewModel, entity)
    }

    /**
     * The merged model replaces the view model, so later reads and the next merge see the new
     * items.
     */
    private fun mergeDashboard(
        a: DashboardEntity,
        model: DashboardModel,
        ids: List<String>,
        row: Int
    ): DashboardModel {
        val result = dashboardModelMapper.mergeItems(a, model, ids, row, modelClickListener)
        mViewModel = result

        return result
    }

    /**
     * The tab is selected in the view even when the same pipeline index is chosen again; only
     * after that does the method return. A new index stores the pipeline id and index and queues a
     * save. Widgets reload only if the model's widget has data. i must be within pipeLines.
     */
    override fun onPipelineSelected(i: Int) {
        view?.setSelectedTab(i)

        val dashboardFiltersEntity = mViewModel.dashboardFiltersEntity
        val pipelines = mViewModel.pipeLines

        if (dashboardFiltersEntity != null && i == dashboardFiltersEntity.pipelineIndex) {
            return
        }

        val pipeline = pipelines[i]

        dashboardFiltersEntity?.setPipelineId(pipeline.id)
        dashboardFiltersEntity?.setPipelineIndex(i)
        filtersSubject.onNext(dashboardFiltersEntity)

        val dashboardWidget = mViewModel.widget
        dashboardWidget?.data?.let { widgetData ->
            val idsList = ArrayList<String>()
            idsList.add(widgetData.id)
            view?.showLoading()
            requestPipelineWidgets(pipeline, idsList)
        }
    }

    /**
     * Works on mViewModel, which updatePipelineWidgets has already changed in place.
     */
    private fun onDashboardLoaded(model: DashboardModel?) {
        view?.hideLoading()
        // Hands the reloaded group to the first item of the last widget group of type 5
        var groupIndex = -1
        // For example, widget group types 5, 2, 5 give index 2. With none of type 5 the index
        // stays -1, getOrNull returns null and nothing is set.
        mViewModel.widgetsModels?.forEachIndexed { index, item ->
            if (item is DashboardWidgetGroup && item.type == 5) {
                groupIndex = index
            }
        }
        val widgetGroup = mViewModel.widgetsModels?.getOrNull(groupIndex)
        if (widgetGroup is DashboardWidgetGroup) {
            widgetGroup.items.firstOrNull()?.setData(widgetGroup)
        }
    }

    /**
     * Seeds the theme fields and the chats flag from preferences and assigns the model before
     * loadFiltersFromFile, which reads mViewModel.
     */
    override fun createViewModel(bundle: Bundle?): DashboardModel {
        val model = DashboardModel()
        model.fileUri = sharedPreferencesHelper.themeUri
        model.theme = sharedPreferencesHelper.themeKey
        model.themeColor = sharedPreferencesHelper.themeColor
        model.setAmoChatsEnabled(sharedPreferencesHelper.isAmoChatsEnabled)
        mViewModel = model

        loadFiltersFromFile()

        return mViewModel
    }

    companion object {
        /**
         * Internal file that holds every account's dashboard filters as one JSON document.
         */
        private const val DASHBOARD_FILTERS_FILE_NAME = "dashboard_filters_file_name.txt"
    }
}
