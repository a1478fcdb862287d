/*
 * Drives a message-template picker dialog. It reads the target entity and starting section from
 * the bundle, loads templates and sales bots together, and keeps them in a shared view model that
 * the view renders. Loading runs through a pipeline built in onCreate and started by each loadData
 * call, while search narrows the templates held in the model without reloading. Bot state (active,
 * enabled) lives in salesBotMap, ordered enabled first and then active first, and is updated by
 * paging, stopping learning and toggling. Choosing or removing a template goes to the
 * TemplateListener, and then the dialog closes.
 */
package caltarex.templatepicker

import android.os.Bundle
import caltarex.botmodels.BotEntity
import caltarex.botmodels.FeedItemFilter
import caltarex.botmodels.ProcessingEntity
import caltarex.botmodels.SalesBotState
import caltarex.entityaction.DefaultRouter
import app.mvp.BasePresenter
import app.preferences.AccountPreferenceUtils
import app.network.rx.RxTransformers
import caltarex.salesbot.SalesBotApi
import app.reports.ReportEntry
import caltarex.templateitems.SalesBotItem
import caltarex.templateitems.TemplateItem
import caltarex.templateitems.TemplateListener
import app.templates.TemplateRepository
import caltarex.templateview.FeedMessageTemplateView
import app.chat.icons.ObjectUtils
import app.chat.icons.ResourceUtils
import com.zalravo.prototype.presentation.modules.pickers.message_templates.data.TemplateEntity
import com.zalravo.prototype.presentation.modules.pickers.message_templates.presentation.models.FeedMessageTemplateViewModel
import com.obviren.mobile.R

class FeedMessageTemplatePresenter(
    mRouter: DefaultRouter,
    private val templatesInteractor: TemplateRepository,
    private val salesBotLearnInteractor: SalesBotApi,
    override val accountPreferenceUtils: AccountPreferenceUtils
) : BasePresenter<DefaultRouter, FeedMessageTemplateViewModel, FeedMessageTemplateView>(mRouter),
    TemplatePickerView {
    /**
     * Receives the attach, remove and navigation calls; while it is null those calls are dropped
     * and the dialog stays open.
     */
    private var listener: TemplateListener? = null
    /**
     * Each value pushed by loadData starts a full reload in the pipeline built in onCreate; the
     * Boolean itself is never read.
     */
    private val loadTrigger: caltarex.rj0.a<Boolean> = caltarex.rj0.a.i1()

    override fun model(bundle: Bundle?): FeedMessageTemplateViewModel {
        return FeedMessageTemplateViewModel().apply {
            // Without a bundle the model keeps its defaults; with one, a missing section key falls
            // back to the SALES_BOT section.
            bundle?.let {
                entityId =
                    it.getString("key_feed_message_template_dialog_fragment_entity_id")
                entityType = ObjectUtils.toEntityType(it.getInt("key_feed_message_template_dialog_fragment_type"))
                val sectionName = it.getString(
                    "first_to_open_section_key",
                    ReportEntry.SALES_BOT.name
                )
                currentSectionType = ReportEntry.fromName(sectionName)
            }
        }
    }

    override fun onCreate(
        bundle: Bundle?,
        savedInstanceState: Bundle?
    ) {
        super.onCreate(bundle, savedInstanceState)
        // Every trigger reloads all three sources. If a search filter is active, the current query
        // is applied again to the fresh lists so the filtered view is kept. Success shows the
        // templates; failure goes to onError, which also closes the dialog.
        subscriptions.add(loadTrigger
            .e0(rx.schedulers.Schedulers.computation())
            .F0 { loadInitialData() }
            .X {
                val query = model.query
                if (model.isFiltered) {
                    filterTemplates(query, model.templatesList, model.salesBotMap)
                }
                it
            }
            .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
            .z0(
                { showTemplates() },
                { t -> onError(t) }
            )
        )
    }

    private fun showTemplates() {
        view?.hideLoading()
        // Set before setData so the view receives a model already marked as prepared.
        model.prepared = true
        view?.setData(model)
        view?.showContent()
    }

    private fun loadInitialData(): caltarex.zi0.e<List<TemplateEntity>> {
        // The lambda gets one result from each call, fills the model as a side effect and passes
        // the templates on unchanged. Only the first page of bots is requested, and fewer than 50
        // (say 30) means there are no more pages.
        return caltarex.zi0.e.d1(templatesInteractor.getTemplates(),
            salesBotLearnInteractor.getBotsByType(1),
            salesBotLearnInteractor.searchBotsByAccount(model.entityId, model.entityType)
        ) { templates, bots, botLearnItemEntity ->
            model.noMoreContentSalesBot = bots.size < 50
            model.listIdSalesBotLearnItemEntity = toEntityIds(botLearnItemEntity)
            model.haveActiveBot = botLearnItemEntity.isNotEmpty()

            model.templatesList = model.sortTemplateList(templates)
            model.salesBotMap = mapSalesBots(model.listIdSalesBotLearnItemEntity, bots)

            templates
        }
    }

    private fun toEntityIds(list: List<FeedItemFilter>): List<String> {
        val entityIds = mutableListOf<String>()
        list.forEach { model -> model.id.let { entityIds.add(it) } }
        return entityIds
    }

    /**
     * Flags each bot whose id appears in activeBots as active, changing the bot objects in place.
     * It then orders enabled bots first and, within each group, active ones first, because the
     * second sort is stable and keeps the order of the first. For example, A(enabled),
     * B(disabled), C(enabled, active) becomes C, A, B. If ids repeat, the later bot wins.
     */
    private fun mapSalesBots(activeBots: List<String>, bots: List<SalesBotState>): MutableMap<String, SalesBotState> {
        activeBots.forEach { botId ->
            bots.find { bot -> botId == bot.id }?.let { bot ->
                bot.active = true
            }
        }
        return bots
            .sortedWith(ActiveFirstComparator<SalesBotState>())
            .sortedWith(EnabledFirstComparator<SalesBotState>())
            .associateBy({ it.id }, { it })
            .toMutableMap()
    }

    /**
     * Search contents
     *
     * @param query search query
     */
    override fun search(query: String) {
        model.query = query
        // While filtered, bot paging is marked finished and matching bots come from a server
        // search; otherwise the full lists are shown again.
        if (model.isFiltered) {
            model.noMoreContentSalesBot = true
            val botResponse = salesBotLearnInteractor.searchBotsAsMap(model.query)
                .i(RxTransformers.applySchedulers())
                .z0({ bSOResponse ->
                    if (query == model.query) {
                        filterTemplates(query, model.templatesList, bSOResponse)
                        view?.refreshList()
                    }
                }, { view?.showError(ResourceUtils.getString(R.string.error_general_description)) })
            subscriptions.add(botResponse)
        } else {
            model.noMoreContentSalesBot = false
            view?.showContent()
        }
    }

    /**
     * Keeps templates whose name or content contains the query, ignoring case; the bot map is
     * stored as given, not filtered here.
     */
    private fun filterTemplates(query: String, list: List<TemplateEntity>, botMap: Map<String, SalesBotState>) {
        val tmp = mutableListOf<TemplateEntity>()
        for (entity in list) {
            if (matchesQuery(entity, query.lowercase())) {
                tmp.add(entity)
            }
        }
        model.filteredTemplatesList = tmp
        model.filteredSalesBotMap = botMap
    }

    private fun matchesQuery(entity: TemplateEntity?, query: String?): Boolean {
        if (query == null || entity == null) {
            return false
        }
        if (entity.name.toString().trim().lowercase().contains(query)) {
            return true
        }
        if (entity.content.toString().trim().lowercase().contains(query)) {
            return true
        }
        return false
    }

    override fun setNavigationEnabled(enabled: Boolean) {
        listener?.setNavigationEnabled(enabled)
    }

    override fun setListener(listener: TemplateListener) {
        this.listener = listener
    }

    override fun attachTemplate(item: TemplateEntity, processingEntity: ProcessingEntity) {
        // The dialog closes only when a listener has taken the template.
        listener?.let {
            it.attachTemplate(item, processingEntity)
            view?.closeDialog()
        }
    }

    override fun removeProcessingEntity(
        processingEntity: ProcessingEntity
    ) {
        listener?.let {
            it.removeProcessingEntity(processingEntity)
            view?.closeDialog()
        }
    }

    /**
     * Any failure in the load pipeline shows a general error and then closes the picker.
     */
    override fun onError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(ResourceUtils.getString(R.string.error_general_description))
        view?.closeDialog()
    }

    override fun loadSalesBots(page: Int) {
        subscriptions.add(salesBotLearnInteractor.getBotsByType(page)
            .D0(rx.schedulers.Schedulers.computation())
            .X<Map<String, SalesBotState>> {
                // A page shorter than 50 bots is treated as the last one.
                if (it.size < 50) {
                    model.noMoreContentSalesBot = true
                }
                // Only this page is sorted. Its entries are written into the existing map,
                // replacing bots with the same id.
                val activeSalesBots = mapSalesBots(
                    model.listIdSalesBotLearnItemEntity, it
                )
                activeSalesBots.forEach { (id, bot) ->
                    model.salesBotMap[id] = bot
                }
                model.salesBotMap
            }
            .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
            .z0(
                { view?.onSalesBotsUpdated() },
                { view?.showError(ResourceUtils.getString(R.string.error_general_description)) }
            )
        )
    }

    override fun setTemplateFavorite(
        item: TemplateItem,
        favorite: Boolean
    ) {
        // On success the entity's flag is updated and the list is sorted again; a failure leaves
        // the list as it was.
        subscriptions.add(templatesInteractor.setFavorite(item.id,favorite)
            .D0(rx.schedulers.Schedulers.computation())
            .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
            .z0(
                {
                    item.entity.isFavorite = favorite
                    model.templatesList = model.sortTemplateList(model.templatesList)
                    view?.refreshList(false)
                }, {}
            ))
    }

    class ActiveFirstComparator<T> : Comparator<SalesBotState> {
        override fun compare(p0: SalesBotState?, p1: SalesBotState?): Int {
            // false sorts before true, so bots with active == false end up last. A null bot does
            // not compare equal to false, so it stays with the active ones.
            return compareValues(p0?.active == false, p1?.active == false)
        }
    }

    class EnabledFirstComparator<T> : Comparator<SalesBotState> {
        override fun compare(p0: SalesBotState?, p1: SalesBotState?): Int {
            return compareValues(p0?.enabled == false, p1?.enabled == false)
        }
    }

    override fun stopSalesBotLearning(id: String) {
        val entityId = model.entityId
        val entityType = model.entityType
        // Without a target entity, no request is sent.
        if (entityId == null || entityType == null) {
            return
        }
        try {
            // entityId must be an integer string, so "42" becomes 42; otherwise toInt throws and
            // the catch below skips the request without a message.
            val learningResponse =
                salesBotLearnInteractor.stopBot(id, BotEntity(entityId.toInt(), entityType))
            val subscription = learningResponse
                .i(RxTransformers.applySchedulers())
                .z0({
                    // On success the bot is removed from the active ids, haveActiveBot follows the
                    // remaining count and the templates are rendered again.
                    val list: MutableList<String> = model.listIdSalesBotLearnItemEntity
                    list.remove(id)
                    model.haveActiveBot = list.isNotEmpty()
                    model.salesBotMap[id]?.active = false
                    showTemplates()
                }) { }
            subscriptions.add(subscription)
        } catch (e: NumberFormatException) {
        }
    }

    override fun loadData() {
        loadTrigger.onNext(true)
    }

    override fun setSalesBotActive(item: SalesBotItem, enabled: Boolean) {
        salesBotLearnInteractor.setBotEnabled(item.id, enabled)
            .D0(rx.schedulers.Schedulers.computation())
            .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
            .z0(
                {
                    item.state.enabled = enabled
                    // Sorts again in the same order as mapSalesBots: enabled first, then active
                    // first. For example, A(enabled), B(disabled, active), C(enabled, active)
                    // becomes C, A, B.
                    model.salesBotMap = model.salesBotMap.toList()
                        .sortedWith { o1, o2 ->
                            compareValues(!o1.second.active, !o2.second.active)
                        }
                        .sortedWith { o1, o2 ->
                            compareValues(!o1.second.enabled, !o2.second.enabled)
                        }
                        .toMap()
                        .toMutableMap()
                    view?.refreshList(false)
                }, {
                    // item.state changes only on success, so this refresh shows the state held
                    // before the failed call.
                    view?.refreshList(false)
                    view?.showError(ResourceUtils.getString(R.string.error_general_description))
                }
            )
    }

}
