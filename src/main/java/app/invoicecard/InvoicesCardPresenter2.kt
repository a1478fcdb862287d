/*
 * Drives an invoice card screen: it rebuilds the invoice model from saved state, sorts the
 * invoice's custom fields and totals its item lines, keeps the card in step with loaded card
 * entities and chat sources, and applies status changes. createViewModel must run first, because
 * getData, loadCardModel and the streams all read viewModel.cardModel. onCreate wires two
 * subscriptions: one turns card entities from the contact-card interactor into merged card models
 * pushed on cardSubject, the other combines the inherited data stream with chat sources and hands
 * the result to the view. The statusChanged flag links a successful status update to the list
 * refresh done in onDestroy.
 */
package app.invoicecard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import app.analytics.Analytics
import app.auth.AuthInteractor
import app.card.presenter.CardActivityPresenter
import app.card.presenter.UserActionInterceptor
import app.cardentity.CardEntity
import app.cardmerge.CardLoader
import app.changedialog.ChangeDialogViewModelBuilder
import app.contactcard.ContactCardInteractor
import app.entity.AccountEntity
import app.entity.CustomFieldEntity
import feed.interactor.FeedInteractor
import app.chat.icons.AccountCurrentHelper
import app.chat.icons.Logger
import app.card.invoices.InvoiceStatusInteractor
import app.invoiceview.InvoicesCardView
import app.cardlist.ListItemsUpdateInteractor
import app.notes.CreateAndUpdateNotesInteractor
import app.network.rx.RxTransformers
import app.status.ChangeStatusBus
import app.result.StatusChangeResult
import app.vat.VatInfo
import com.zalravo.prototype.data.repository.account.ChatSourceEntity
import com.zalravo.prototype.data.repository.account.ChatSourceRepository
import com.zalravo.prototype.data.util.ModelChangeRepository
import com.zalravo.prototype.data.util.ModelTransferRepository
import com.zalravo.prototype.data.util.SharedPreferencesHelper
import com.zalravo.prototype.presentation.models.BaseModel
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel
import com.zalravo.prototype.presentation.modules.card.invoices.model.FullInvoicesModel
import com.zalravo.prototype.presentation.modules.card.invoices.model.InvoicesCardActivityModel
import com.zalravo.prototype.presentation.modules.card.model.CardModel
import com.zalravo.prototype.presentation.modules.card.model.CardModelImpl
import com.zalravo.prototype.presentation.modules.catalogs.presentation.model.CatalogListElementModel
import rx.Observable
import rx.Subscription
import java.util.LinkedHashMap
import javax.inject.Inject
import javax.inject.Named

/**
 * Constructor parameters not kept as private properties are passed to the base presenter; methods
 * below use inherited members such as cardModelMerger, modelTransferRepository,
 * accountCurrentHelper, preferenceHelper and feedInteractor.
 */
class InvoicesCardPresenter2 @Inject constructor(
    private val changeStatusObservable: ChangeStatusBus,
    private val contactCardInteractor: ContactCardInteractor,
    private val createAndUpdateNotesInteractor: CreateAndUpdateNotesInteractor,
    private val invoicesCardInteractor: InvoiceStatusInteractor,
    mRouter: InvoicesCardRouter,
    cardModelMerger: CardLoader,
    @Named("INVOICES_FEED_INTERACTOR") feedInteractor: FeedInteractor,
    private val updateListInteractor: ListItemsUpdateInteractor,
    notesModelMapper: Analytics,
    accountCurrentHelper: AccountCurrentHelper,
    preferenceHelper: SharedPreferencesHelper,
    modelTransferRepository: ModelTransferRepository,
    authInteractor: AuthInteractor,
    modelChangeRepository: ModelChangeRepository,
    private val chatSourceRepository: ChatSourceRepository,
    private val changeDialogViewModelBuilder: ChangeDialogViewModelBuilder,
    userActionInterceptor: UserActionInterceptor
) : CardActivityPresenter<InvoicesCardRouter, InvoicesCardActivityModel, InvoicesCardView, FullInvoicesModel, CardModel<FullInvoicesModel>>(
    mRouter,
    cardModelMerger,
    feedInteractor,
    notesModelMapper,
    accountCurrentHelper,
    preferenceHelper,
    modelTransferRepository,
    authInteractor,
    modelChangeRepository,
    userActionInterceptor
), InvoicesCardContract {
    /**
     * Set in onStatusUpdated and never reset; onDestroy reads it to decide whether the list item
     * is pushed to updateListInteractor.
     */
    var statusChanged = false

    /**
     * Tab 4 shows the tab action with the invoice model; every other tab goes to the base
     * handling.
     */
    override fun onTabAction(tab: Int) {
        if (tab == 4) {
            val fullContactModel = (viewModel!!.cardModel.baseModel as FullInvoicesModel)
            view!!.showTabAction(fullContactModel)
        } else {
            super.onTabAction(tab)
        }
    }

    /**
     * The base handler runs first. Only tab 4 records itself in currentTab here; for other tabs a
     * loading indicator appears only while the view model is not prepared. Every branch ends by
     * giving the view the view model and showing content.
     */
    override fun onTabSelected(tab: Int) {
        super.onTabSelected(tab)
        view?.selectTab(tab)
        when (tab) {
            4 -> {
                view!!.showTabPage()
                view!!.refreshTabPage()
                if (!viewModel!!.isPrepared) view!!.hideLoading()
                viewModel!!.currentTab = 4
            }
            else -> if (!viewModel!!.isPrepared) view!!.showLoading()
        }
        view!!.setData(viewModel)
        view!!.showContent()
    }

    /**
     * The feed section is set to 0 before any subscription starts. Both subscriptions go into
     * viewSubscription; reading dataSubscription here is what builds and starts the combined data
     * stream.
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: Bundle?) {
        super.onCreate(savedInstanceState, persistentState)
        feedInteractor.setFromSection(0L)
        viewSubscription.addAll(
            observeCardInteractor(contactCardInteractor)
                .map { cardModel: CardEntity -> mergeCardModel(cardModel) }
                .compose(RxTransformers.prepareModel(viewModel))
                .compose(RxTransformers.applySchedulers())
                .subscribe({ cardModel -> cardSubject.onNext(cardModel) },
                    { error -> ignoreError(error) }),
            dataSubscription
        )
    }

    /**
     * Errors from the card-entity stream are dropped with no log and no view change; the error
     * still ends that subscription.
     */
    private fun ignoreError(error: Throwable) {}

    /**
     * Combines the current card model with the incoming entity using the account cache, and stores
     * the result in the transfer repository before it is emitted.
     */
    private fun mergeCardModel(cardModel: CardEntity): CardModel<*> {
        val mergedModel = cardModelMerger.merge(
            viewModel!!.cardModel, cardModel, accountCurrentHelper.cache
        )
        modelTransferRepository.putCardModel(mergedModel)
        return mergedModel
    }

    /**
     * Base work runs first; a missing view model logs and closes the screen. Otherwise the current
     * card is re-emitted and loaded, with loading indicators unless the current tab is 2, e.g. tab
     * 1 (the default from createViewModel) gives isFirstStart true.
     */
    override fun getData() {
        super.getData()
        if (viewModel == null) {
            Logger.logError(Exception("viewModel in ContactCardActivityPresenterImpl is null"))
            view!!.finish()
            return
        }
        cardSubject.onNext(viewModel!!.cardModel)
        loadCardModel(isFirstStart = viewModel!!.currentTab != 2)
    }

    /**
     * A getter, so each read builds and subscribes a new combineLatest; it emits only once both
     * the data stream and the chat sources have each emitted, then again on every later emission
     * of either.
     */
    private val dataSubscription: Subscription
        get() = Observable.combineLatest(
            dataObservable,
            chatSourceRepository.observeChatSources()
        ) { cardModel: CardModel<*>, chatSources: List<ChatSourceEntity> ->
            combineCardWithChatSources(cardModel, chatSources)
        }
            .compose(RxTransformers.applySchedulers())
            .subscribe(
                { response -> showInvoicesData(response) },
                { error -> onDataError(error) }
            )

    /**
     * Any error in the combined stream goes to base error handling and then closes the screen.
     */
    private fun onDataError(error: Throwable?) {
        super.handleError(error)
        view?.finish()
    }

    /**
     * Besides building the chat list, this writes the card model and the free-user flag into the
     * view model, which showInvoicesData then passes to the view. isChat is false only for type
     * "contact" and isCall false only for "company", so an "invoices" card gets both true.
     */
    private fun combineCardWithChatSources(
        cardModel: CardModel<*>,
        chatSources: List<ChatSourceEntity>
    ): List<ChatSourceEntity> {
        viewModel!!.cardModel = cardModel as CardModel<FullInvoicesModel>
        viewModel!!.isFreeUser = preferenceHelper.isFreeUser
        val fullInvoicesModel = cardModel.baseModel

        return buildChatSourceList(
            sourcesJson = chatSources,
            isChat = fullInvoicesModel.type != "contact",
            isCall = fullInvoicesModel.type != "company"
        )
    }

    /**
     * Does nothing when no view is attached.
     */
    private fun showInvoicesData(chatSources: List<ChatSourceEntity>) {
        view?.let {
            it.setData(viewModel)
            it.setChatSources(chatSources)
            it.showContent()
        }
    }

    override fun getEntity(): BaseModel = viewModel!!.cardModel.baseModel

    /**
     * Reads the inherited actionDialog property and discards the value, so any effect comes from
     * its getter.
     */
    override fun onAttachContext(context: Context) {
        super.onAttachContext(context)
        actionDialog
    }

    /**
     * Starts loading before re-emitting the current card, the reverse of the order in getData.
     */
    override fun refreshCard(isFirstStart: Boolean) {
        loadCardModel(isFirstStart)
        cardSubject.onNext(viewModel!!.cardModel)
    }

    /**
     * The model goes to the transfer repository and its id and type into the bundle;
     * createViewModel reads "id" and "type" back and looks the model up by that id.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle): Boolean {
        viewModel?.let { viewModel ->
            val baseContactModel = viewModel.cardModel.baseModel as FullInvoicesModel?
            modelTransferRepository.putModel(baseContactModel)
            savedInstanceState.putString("id", baseContactModel!!.id)
            savedInstanceState.putInt("TAB_KEY", viewModel.currentTab)
            savedInstanceState.putString("type", baseContactModel.type)
        }
        return super.onSaveInstanceState(savedInstanceState)
    }

    /**
     * Without saved state the screen closes and null is returned. With saved state, a transferred
     * model is preferred; if there is none but an id exists, a bare list element is built from the
     * saved id and type. The card model is then built, its custom fields are sorted, and the
     * default tab is 1.
     */
    override fun createViewModel(savedInstanceState: Bundle?): InvoicesCardActivityModel? {
        val invoicesCardActivityModel = InvoicesCardActivityModel()
        val baseContactModel: CatalogListElementModel
        if (savedInstanceState != null) {
            val contactId = savedInstanceState.getString("id")
            val contactType = savedInstanceState.getString("type")
            val transferredModel = modelTransferRepository.getModelAndRemove(contactId) as CatalogListElementModel?
            if (contactId == null && transferredModel == null) {
                Logger.logError(Exception("baseContactModel null"))
                view!!.finish()
                return null
            }
            baseContactModel = transferredModel ?: CatalogListElementModel().apply {
                id = contactId
                type = contactType
            }
        } else {
            Logger.logError(Exception("baseContactModel null"))
            view!!.finish()
            return null
        }


        val fullInvoicesModel = FullInvoicesModel(baseContactModel)
        val cardModel = CardModelImpl<FullInvoicesModel>(
            fullInvoicesModel.id,
            resolveCardType(fullInvoicesModel.type)
        )

        // Status options arrive asynchronously: applyBillStatusField runs when the current account
        // emits, which can be after this method has returned.
        viewSubscription.add(
            accountCurrentHelper.accountCurrentInteractor
                .accountCurrent
                .compose(RxTransformers.applySchedulers())
                .subscribe {
                    applyBillStatusField(baseContactModel, fullInvoicesModel, it)
                }
        )

        val customFields = baseContactModel.linkedFields
        distributeCustomFields(fullInvoicesModel, customFields)

        cardModel.baseModel = fullInvoicesModel
        invoicesCardActivityModel.cardModel = cardModel

        // An existing card model for this id, such as one stored by mergeCardModel, is kept rather
        // than replaced.
        if (modelTransferRepository.getCardModel(cardModel.id) == null) {
            modelTransferRepository.putCardModel(cardModel)
        }

        cardSubject.onNext(cardModel)
        invoicesCardActivityModel.currentTab = 1
        return invoicesCardActivityModel
    }

    /**
     * Null and any unlisted type fall back to 1, the same as "contact".
     */
    private fun resolveCardType(baseContactModel: String?): Int {
        if (baseContactModel == null) return 1
        return when (baseContactModel) {
            "invoices" -> 996
            "contact" -> 1
            "company" -> 3
            else -> 1
        }
    }

    /**
     * Looks up the account's custom fields for this catalog id; each field coded BILL_STATUS is
     * passed to setFieldStatuses. With no map for the catalog nothing changes, and onStatusUpdated
     * then has no status names to look up.
     */
    private fun applyBillStatusField(
        baseContactModel: CatalogListElementModel,
        fullInvoicesModel: FullInvoicesModel,
        account: AccountEntity
    ) {
        val catalogFields =
            account.customFields.other[baseContactModel.catalogId] as Map<String, CustomFieldEntity>?
        catalogFields?.forEach { (t, u) ->
            if (u.code == "BILL_STATUS") {
                fullInvoicesModel.setFieldStatuses(u)
            }
        }
    }

    /**
     * Intents are ignored by this presenter.
     */
    override fun handleIntent(intent: Intent, args: Bundle?) {}

    /**
     * The model is left untouched until the update succeeds; a failure only logs and goes to base
     * error handling.
     */
    override fun changeStatus(newStatusId: String) {
        val fullContactModel = viewModel?.cardModel?.baseModel as FullInvoicesModel

        viewSubscription.add(
            invoicesCardInteractor
                .buildStatusUpdate(fullContactModel, newStatusId)
                .compose(RxTransformers.applySchedulers())
                .subscribe(
                    { response -> onStatusUpdated(newStatusId, response) },
                    { ex -> logBillStatusError(ex) }
                )
        )
    }

    private fun logBillStatusError(ex: Throwable) {
        Log.d("InvoiceCardPresenter", "updateBillStatus :: EXCEPTION", ex)
        handleError(ex)
    }

    /**
     * The loaded entity is discarded; only the actionDialog getter is read.
     */
    private fun onCardEntitySaved(cardEntity: CardEntity) {
        actionDialog
    }

    private fun logError(e: Throwable) {
        Logger.logError(e)
    }

    /**
     * The screen closes when the card model, or its id or type, is missing. Otherwise the card is
     * requested by id and type, and on a first start the request is wrapped with the loadingStart
     * and loadingEnd operations.
     */
    private fun loadCardModel(isFirstStart: Boolean) {
        if (viewModel?.cardModel == null) {
            Logger.logError(Exception("baseContactModel null"))
            view!!.finish()
            return
        }
        viewModel?.cardModel?.takeIf {
            viewModel?.cardModel?.baseModel?.id != null && viewModel?.cardModel?.baseModel?.type != null
        }?.let {
            var interactable = contactCardInteractor.getCard(
                viewModel?.cardModel?.baseModel?.id ?: "",
                viewModel?.cardModel?.baseModel?.type ?: "", true)
                .compose(RxTransformers.applySchedulers())
            if (isFirstStart) {
                interactable = interactable.compose(RxTransformers.applyOpBeforeAndAfter(loadingStart, loadingEnd))
            }
            viewSubscription.add(
                interactable
                    .subscribe(
                        { cardEntity -> onCardEntitySaved(cardEntity) },
                        { e -> logError(e) }
                    )
            )
            // Leaves before the id/type error path below.
            return
        }
        Logger.logError(Exception("baseContactModel id/type is null"))
        view!!.finish()
    }

    /**
     * Runs the VAT lookup before the field loop because ITEMS totals read model.vat. Fields go to
     * three ordered maps: ITEMS fields, linked-entity fields (type 22) and all others. BILL_PRICE
     * fields are dropped, and BILL_VAT_TYPE itself lands in the "other" map because the loop has
     * no case for it.
     */
    fun distributeCustomFields(
        model: FullInvoicesModel,
        fields: Map<String, BaseCustomFieldModel>
    ) {
        val other = LinkedHashMap<String, BaseCustomFieldModel>()
        val linkedEntityFields = LinkedHashMap<String, BaseCustomFieldModel>()
        val customFieldsItems = LinkedHashMap<String, BaseCustomFieldModel>()

        // Takes the first BILL_VAT_TYPE field in map order; a field with no values sets
        // vat_exempt, and without such a field model.vat keeps its prior value.
        fields.values.find {
            it.code == "BILL_VAT_TYPE"
        }?.let { vatType ->
            val type =
                vatType.baseCustomFieldValueModels.firstOrNull()?.code
                    ?: "vat_exempt"
            model.setVat(
                VatInfo(
                    type = type
                )
            )
        }

        // A BILL_STATUS field takes its enum id and name from its first value.
        fields.forEach { (key, field) ->
            when (field.code) {
                "BILL_STATUS" -> {
                    model.setStatusFieldId(field.id)
                    model.setStatusEnumId(field.baseCustomFieldValueModels.first().enumValue)
                    model.setStatusName(field.baseCustomFieldValueModels.first().value)
                }
                "ITEMS" -> {
                    customFieldsItems[key] = field
                    accumulateItemTotals(model, field, model.vat)
                }
                "BILL_PRICE" -> {
                    // no body
                }
                else -> if (field.type == 22) {
                    // linked entity fields are kept only when id, name and type are all filled
                    val values = field.baseCustomFieldValueModels.first().values
                    if (!values["entity_id"].isNullOrEmpty() &&
                        !values["name"].isNullOrEmpty() &&
                        !values["entity_type"].isNullOrEmpty()
                    ) {
                        linkedEntityFields[key] = field
                    }
                } else {
                    other[key] = field
                }
            }
        }
        model.setCustomFields(other)
        model.setLinkedEntityFields(linkedEntityFields)
        model.setCustomFieldsItems(customFieldsItems)
    }

    /**
     * Adds to the model's running totals instead of resetting them; values without a product item
     * are skipped, and a null quantity or price gives a line total of 0. Example: quantity 2,
     * price 50, so the line total is 100. A 10% discount makes it 90; with vat_included at rate
     * 20, 90 goes to the total sum and 15 (90 - 90/1.2) to the VAT sum.
     */
    private fun accumulateItemTotals(
        fullInvoicesModel: FullInvoicesModel,
        field: BaseCustomFieldModel,
        vat: VatInfo
    ) {
        field.baseCustomFieldValueModels.mapNotNull { it.productItemEntity }.forEach { item ->

            val itemTotal = (item.quantity?.toDouble() ?: 0.0) * (item.price ?: 0.0)

            // Only type "amount" is a fixed value, applied once per line whatever the quantity;
            // any other type is a percent of the line total, e.g. value 10 on 100 gives 10. Either
            // way it is added to totalDiscount.
            val discountFee = (item.discount?.let {
                val amount = it.value ?: 0.0
                when (it.type) {
                    "amount" -> {
                        fullInvoicesModel.setTotalDiscount(fullInvoicesModel.totalDiscount + amount)
                        amount
                    }

                    else -> (amount / 100 * itemTotal).also { amount ->
                        fullInvoicesModel.setTotalDiscount(fullInvoicesModel.totalDiscount + amount)
                    }
                }
            } ?: 0.0)

            val totalByDiscountFee = itemTotal - discountFee

            when (vat.type) {
                "vat_included" -> {
                    val vatRate = (item.vatRateVal ?: 0) / 100f
                    val itemTotalByVat =
                        totalByDiscountFee - totalByDiscountFee / (1 + vatRate)

                    vat.sum = vat.sum + itemTotalByVat
                    fullInvoicesModel.setTotalSum(fullInvoicesModel.totalSum + totalByDiscountFee)
                }
                "vat_not_included" -> {
                    val vatRate = (item.vatRateVal ?: 0)
                    val itemTotalByVat = vatRate * totalByDiscountFee / 100
                    vat.sum = vat.sum + itemTotalByVat
                    fullInvoicesModel.setTotalSum(fullInvoicesModel.totalSum + (totalByDiscountFee + itemTotalByVat))
                }
                "vat_exempt" -> {
                    fullInvoicesModel.setTotalSum(fullInvoicesModel.totalSum + totalByDiscountFee)
                }
                else -> {

                }
            }
        }
    }

    /**
     * The response is not read. The status name is looked up in the field statuses loaded by
     * applyBillStatusField and is empty if not found. After redrawing, "updateFeed" is sent on the
     * change-status bus.
     */
    private fun onStatusUpdated(statusId: String, response: StatusChangeResult?) {

        statusChanged = true
        val fullContactModel = viewModel?.cardModel?.baseModel as FullInvoicesModel
        fullContactModel.setStatusEnumId(statusId)

        fullContactModel.setStatusName(
            fullContactModel.fieldStatuses?.enums?.get(statusId) ?: ""
        )
        (view as? InvoicesCardView)?.setData(viewModel)
        (view as? InvoicesCardView)?.showContent()
        changeStatusObservable.subject().onNext("updateFeed")
    }

    /**
     * The list update runs before base teardown, while the view model is still readable.
     */
    override fun onDestroy() {
        if (statusChanged) {
            val modelItem = (this.viewModel?.cardModel?.baseModel as FullInvoicesModel).catalogListElementModel
            updateListInteractor.update(modelItem)
        }
        super.onDestroy()
    }

    /**
     * Does nothing without a view; otherwise the dialog model is built from the current invoice
     * model.
     */
    override fun openChangeDialog() {
        if (view == null) return
        val fullContactModel = viewModel?.cardModel?.baseModel as FullInvoicesModel
        val changeDialogViewModel = changeDialogViewModelBuilder.build(fullContactModel)
        (view as InvoicesCardView).showChangeDialog(changeDialogViewModel)
    }

}
