/*
 * Presents an entity card screen. It binds the card's view and view model, builds the bottom tab
 * bar with back and edit items, switches tabs, and routes deep links to the right account or
 * subdomain before loading. getData shows the current view model and then listens to
 * modelChangeRepository. Each full-model change is applied in place by applyNoteChange, and its
 * returned code picks the view refresh in refreshByChangeType. Rights from accountCurrentHelper
 * gate the edit item, the add buttons and the add/link actions, and buildContactItems turns the
 * card's contacts and companies into sorted list items stored on the view model. Most methods read
 * viewModel.cardModel without a null check, so setModel has to run first; initNavigate is the one
 * place that checks and finishes the screen instead.
 */
package app.card.presenter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.auth.AuthInteractor
import app.card.view.CardView
import app.change.FieldChange
import app.chatquery.ChatFilter
import caltarex.x6.ChatItem
import caltarex.x6.ChatMessage
import app.card.CardEntity
import app.dialog.ActionDialog
import app.entity.EntityTypes
import feed.interactor.FeedInteractor
import app.interactor.CardInteractor
import app.handler.AuthErrorHandler
import app.mapper.Analytics
import shared.menu.OnMenuClickListener
import app.card.CardLoader
import app.view.ActivityView
import com.zalravo.prototype.presentation.core.view.view_model.EmptyViewModel
import app.view.BaseView
import app.note.NoteEntity
import app.presenter.BaseMvpPresenter
import app.rights.RightsChecker
import app.rights.RightsEntity
import app.cardnav.CardRouter
import app.network.rx.RxTransformers
import app.inbox.presentation.ClientSource
import app.chat.icons.AccountCurrentHelper
import app.chat.icons.Logger
import app.chat.icons.ResourceUtils
import com.zalravo.prototype.data.util.ModelChangeRepository
import com.zalravo.prototype.data.util.ModelTransferRepository
import com.zalravo.prototype.data.util.SharedPreferencesHelper
import com.zalravo.prototype.presentation.models.BaseModel
import com.zalravo.prototype.presentation.models.contact.CompanyModel
import com.zalravo.prototype.presentation.models.contact.ContactModel
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel
import com.zalravo.prototype.presentation.models.lead.BaseLeadModel
import com.zalravo.prototype.presentation.models.note.NoteModel
import com.zalravo.prototype.presentation.modules.card.contacts.ContactAddFlexibleItem
import com.zalravo.prototype.presentation.modules.card.contacts.ContactsFlexibleItem
import com.zalravo.prototype.presentation.modules.card.contacts.ContactsFlexibleItemImpl
import com.zalravo.prototype.presentation.modules.card.contacts.HeaderFlexibleItem
import com.zalravo.prototype.presentation.modules.card.model.CardActivityModel
import com.zalravo.prototype.presentation.modules.card.model.CardModel
import com.zalravo.prototype.presentation.modules.card.model.tabbar.TabsBarModelImpl
import com.zalravo.prototype.presentation.modules.customers.card.model.CustomerActivityModel
import com.zalravo.prototype.presentation.modules.customers.viewpager.submodule.list.model.view.CustomerModel
import com.zalravo.prototype.presentation.widgets.tabbar.BottomBarTab
import com.zalravo.prototype.presentation.widgets.tabbar.TabBarItem
import com.obviren.mobile.R
import java.util.ArrayList

abstract class CardActivityPresenter
<
        ROUTER : CardRouter,
        VM,
        V : CardView<VM,D>,
        D : BaseModel,
        T : CardModel<D>
        >
    (
    mRouter: ROUTER,
    val cardModelMerger: CardLoader,
    var _feedInteractor: FeedInteractor,
    var notesModelMapper: Analytics,
    var accountCurrentHelper: AccountCurrentHelper,
    val preferenceHelper: SharedPreferencesHelper,
    var modelTransferRepository: ModelTransferRepository,
    private val authInteractor: AuthInteractor,
    private val  modelChangeRepository: ModelChangeRepository,
    val _cardUserActionInterceptor: UserActionInterceptor,
    ) : BaseMvpPresenter<ROUTER,VM,V,T>(mRouter), CardActivityContract<ROUTER,VM,V,D,T>
        where VM : CardActivityModel<D>, VM : EmptyViewModel {

    // Receives true on every onRecyclerLayoutReady call; getRecyclerLayoutReadyObservable builds
    // its stream from this subject.
    private val recyclerSubject = caltarex.rj0.a.i1<Boolean>()
    // Kept from createTabsBar so updateEditTabVisibility can change the edit item's visibility
    // later; onDestroy clears it.
    var editTabBarItem: BottomBarTab? = null

    var actionDialog: ActionDialog?
        get() = null
        set(value) {}

    override fun getFeedInteractor(): FeedInteractor = _feedInteractor

    override fun getCardUserActionInterceptor(): UserActionInterceptor = _cardUserActionInterceptor

    override fun attachView(v: V) = Unit

    /**
     * The card's view (or the proxy standing for it) is kept through setupView; attachView(V) alone
     * keeps none.
     */
    @Suppress("UNCHECKED_CAST")
    override fun bindView(view: ActivityView<*>) = setupView(view as V)

    // Goes through bindView, which casts to V and calls setupView, so this overload is the one
    // that reaches the base presenter's attachView.
    override fun attachView(view: ActivityView<*>) = bindView(view)

    override fun setupView(view: V) {
        super.attachView(view)
    }

    override fun loadCard() = getData()

    override fun closeCard() {
        view?.finish()
    }

    /**
     * Takes the card's view model from the screen (the proxy hands it on).
     */
    open fun setModel(model: VM) {
        viewModel = model
    }

    /**
     * Opens the edit screen of the card's entity, as the tab bar's edit item does.
     */
    open fun openEditScreen(activity: android.app.Activity, args: Bundle?) {
        // Passes true for the status-button flag, where the tab bar's edit handler reads that flag
        // from a CustomerActivityModel.
        router.openEditActivity(activity, viewModel.cardModel.baseModel, true)
    }

    /**
     * The loaded card is on screen: the edit item follows the rights the card came with.
     */
    open fun onContentShown() = updateEditTabVisibility()

    // Unlike sendMessage, this also tells the view that a chat is attached.
    override fun openChat(outerContact: ChatMessage) {
        attachOuterContact(outerContact)
        view?.onChatAttached()
    }

    override fun sendMessage(outerContact: ChatMessage) = attachOuterContact(outerContact)

    /**
     * Opens the screen the intent names from the card's activity.
     */
    override fun onNavigate(intent: Intent, bundle: Bundle?) {
        // When the router holds no activity, the intent is dropped.
        router.activity?.startActivity(intent, bundle)
    }

    /**
     * The card presenters load no tasks of their own: the card's tasks are a section of its feed.
     */
    override fun getTasksObservable(offset: Int): caltarex.zi0.e<List<NoteModel>> = caltarex.zi0.e.F()

    override fun restoreViewModel(model: VM?) {
        super.restoreViewModel(model)
        // A null model is logged as an error, and the message tells whether a view model was
        // already held; nothing else changes here.
        if (model == null) {
            if (viewModel == null) {
                Logger.logError(
                    Exception("(CardActivityPresenterImpl.restoreViewModel) viewModel and mViewModel is null")
                )
            } else {
                Logger.logError(
                    Exception("(CardActivityPresenterImpl.restoreViewModel) viewModel is null, but mViewModel  is not null")
                )
            }
        }
    }

    // Any non-null extras bundle counts as saved state, even an empty one.
    fun hasSavedState(extras: Bundle?): Boolean = extras != null

    override fun onDestroy() {
        // The edit item and the tabs bar model are dropped before the base class's onDestroy runs.
        editTabBarItem = null
        viewModel.setTabsBarModel(null)
        super.onDestroy()
    }

    override fun onTabChanged(tab: Int) {
        super.onTabChanged(tab)
        // Tab 2 is skipped entirely (see isTabVisible). Tabs 1 and 3 also refresh the bar and
        // record themselves as the current tab, while other tabs only show loading when the view
        // model is not prepared. Every visible tab ends by pushing the view model to the view.
        if (isTabVisible(tab)) {
            when (tab) {
                1, 3 -> {
                    view?.onTabOpened()
                    view?.refreshTabsBar()
                    if (!viewModel.isPrepared) {
                        view?.showLoading()
                    }
                    viewModel.setCurrentTab(tab)
                }
                else -> {
                    if (!viewModel.isPrepared) {
                        view?.showLoading()
                    }
                }
            }

            view?.let { v ->
                v.setData(viewModel)
                v.showContent()
            }
        }
    }

    override fun handleIntent(intent: Intent, savedInstanceState: Bundle?) = handleDeepLink(intent, savedInstanceState)

    override fun isActionAllowed(entityType: Int, actionType: Int, rights: RightsEntity?): Boolean =
        checkRights(entityType, actionType, rights)

    @Suppress("UNCHECKED_CAST")
    override fun setRouter(router: app.navigation.Router) {
        this.router = router as ROUTER
    }

    // Called once the list has laid out; each call pushes true into recyclerSubject.
    fun onRecyclerLayoutReady() {
        recyclerSubject.onNext(true)
    }

    override fun getRecyclerLayoutReadyObservable(): caltarex.zi0.e<Boolean> {
        return recyclerSubject.H { it }.H0(1)
    }

    // Answers false while accountCurrentHelper has no cache. Otherwise RightsChecker decides from
    // that cache, the two codes and the optional rights entity.
    open fun checkRights(
        action: Int, type: Int, rightsEntity: RightsEntity?
    ): Boolean {
        return accountCurrentHelper.getCache()?.let { cache ->
            RightsChecker.hasRights(cache, action, type, rightsEntity)
        } ?: false
    }

    // Asks accountCurrentHelper.hasRights with code 3 for the card's base model and its entity
    // type; createTabsBar, the edit handler and updateEditTabVisibility make the same call.
    fun isEditAllowed(): Boolean {
        val baseModel = viewModel.cardModel.baseModel
        return accountCurrentHelper.hasRights(
            3,
            baseModel.entityType,
            baseModel
        )
    }

    // Uses codes 2 and 1 with the contact model as the rights entity; company items in
    // buildContactItems use 2 and 3 instead.
    open fun hasContactRights(contactModel: CompanyModel): Boolean {
        return checkRights(2, 1, contactModel)
    }

    // Combines two rights checks for one entity type into a single mode for
    // ContactAddFlexibleItem.
    fun getAddButtonMode(type: Int): Int {
        val canAdd =
            checkRights(1, type, null)
        val canAddOther =
            checkRights(3, type, null)

        // Example: code 1 allowed and code 3 denied gives 1, both allowed gives 5, and neither
        // gives -1. buildContactItems adds a button only for values above zero.
        return when {
            canAdd && canAddOther -> 5
            canAdd -> 1
            canAddOther -> 3
            else -> -1
        }
    }

    // Reads a deep link from the intent's data and decides whether to load the card here or to
    // switch account or subdomain first. Without a data URI, host or path, it does nothing.
    open fun handleDeepLink(intent: Intent, bundle: Bundle?) {
        val intentData = Bundle()
        // Extras fall back to an empty bundle, so handleIntentExtras always gets a non-null one.
        val bd = intent.extras ?: intentData

        val uri = intent.data ?: return
        val host = uri.host
        val path = uri.path
        if (host != null && path != null) {
            val mainParts = Uri.parse(path).pathSegments
            val isLeadPath = mainParts.contains("leads")
            // Locate links must also name leads, otherwise the card closes. Example: path
            // /locate/leads/ab-cd/42 yields accountUUID ab-cd and entity_id 42 through
            // parsePathSegments.
            if (mainParts.contains("locate")) {
                if (!isLeadPath) {
                    view?.closeCard()
                    return
                }
                val map = parsePathSegments(mainParts)
                val accountUUID = map?.get("accountUUID")
                val entityId = map?.get("entity_id")
                val currentAccountUUID = preferenceHelper.accountUUID
                // A link without an account segment, or a session with no stored account, closes
                // the card.
                if (accountUUID == null || currentAccountUUID.isEmpty()) {
                    view?.closeCard()
                    return
                }

                // Extras are handed over before getData or switchAccount runs, so an override can
                // set up the entity first.
                handleIntentExtras(intent, bundle, bd, entityId)
                if (accountUUID == currentAccountUUID) {
                    getData()
                    view?.onDataLoaded()
                } else {
                    switchAccount(accountUUID)
                }
            } else if ((mainParts.contains("imbox") || mainParts.contains("chats"))) {
                // Only the first of contacts, leads or customers found among the segments is used;
                // with none of them, the link is ignored.
                val entityIndex = mainParts.firstOrNull {
                    listOf("contacts", "leads", "customers").contains(it)
                }

                if (entityIndex != null) {
                    val regex = "/$entityIndex/detail/.*".toRegex()
                    // All non-digits are removed from the matched text, so /chats/leads/detail/123
                    // gives 123.
                    val entityId = regex.find(path)?.value?.replace("\\D+".toRegex(), "")
                    handleSubdomainRedirect(host, intent, bundle, bd, entityId)
                }
                return
            } else {
                // Any other path takes every digit of the whole path as the id; for example,
                // /leads/detail/77 gives 77.
                val entityId = path.replace("\\D+".toRegex(), "")
                handleSubdomainRedirect(host, intent, bundle, bd, entityId)
            }

        }
    }

    // Scans every segment. One containing a dash becomes accountUUID and an all-digit one becomes
    // entity_id, with a later match overwriting an earlier one. The map may hold neither key.
    open fun parsePathSegments(pathSegments: List<String>): Map<String, String>? {
        val map = mutableMapOf<String, String>()

        for (pathSegment in pathSegments) {
            if (pathSegment.contains("-")) {
                map["accountUUID"] = pathSegment
            }
            if (TextUtils.isDigitsOnly(pathSegment)) {
                map["entity_id"] = pathSegment
            }
        }
        return map
    }

    private fun handleSubdomainRedirect(
        host: String,
        intent: Intent,
        bundle: Bundle?,
        bd: Bundle,
        entityId: String?
    ) {
        val prefsSubdomain = preferenceHelper.subDomain
        // Removes the listed domain suffixes from the host, so shop.crm-main.example leaves shop,
        // which is then compared with the stored subdomain.
        val domain = host.replace(("\\.((crm-main.example)|(crm-alt.example))").toRegex(), "")
        // Both branches apply the extras first. A different subdomain is switched through
        // checkSubdomain, which loads afterwards, while a matching one loads at once.
        if (prefsSubdomain != domain) {
            handleIntentExtras(intent, bundle, bd, entityId)
            checkSubdomain(domain)
        } else {
            handleIntentExtras(intent, bundle, bd, entityId)
            getData()
            view?.onDataLoaded()
        }

    }

    // Does nothing here. An override gets the intent, the saved bundle, the non-null extras and
    // the id parsed from the link, which may be null or empty.
    @Suppress("MemberVisibilityCanPrivate")
    open fun handleIntentExtras(
        intent: Intent,
        bundle: Bundle?,
        bd: Bundle,
        entityId: String?
    ) = Unit

    // Switches account through authInteractor and keeps the subscription in subscriptions. getData
    // is called in the block handed to X, the first lambda given to z0 reports onDataLoaded when
    // the view is a CardView, and the second sends failures to onInteractorError.
    fun switchAccount(accountUUID: String) {
        subscriptions.add(
            authInteractor.switchAccount(accountUUID)
                .i(RxTransformers.applySchedulers())
                .i(RxTransformers.applySchedulers(ioScheduler, mainScheduler))
                .X{ getData()
                it
        }
                .z0({
                    (view as? CardView<*,*>)?.onDataLoaded()
                }) { throwable: Throwable? ->
                    onInteractorError(throwable)
                }
            )
    }

    // Same chain as switchAccount, but it switches to the subdomain parsed from the link host.
    @Suppress("MemberVisibilityCanPrivate")
    open fun checkSubdomain(subdomain: String) {
        subscriptions.add(
            authInteractor.switchSubdomain(subdomain)
                .i(RxTransformers.applySchedulers())
                .i(RxTransformers.applySchedulers(ioScheduler, mainScheduler))
                .X{ getData()
                it
                }
                .z0({ (view as? CardView<*,*>)?.onDataLoaded() }) { throwable: Throwable? ->
                    onInteractorError(throwable)
                })
    }

    // Errors from the card interactor are routed to onInteractorError.
    open fun getCardEntityObservable(cardInteractor: CardInteractor<*, *, *>): caltarex.zi0.e<out CardEntity> {
        return cardInteractor.subscribeWithErrorHandler { t -> onInteractorError(t) }
    }

    fun attachOuterContact(outerContact: ChatMessage) {
        feedInteractor.attachOuterContact(outerContact)
    }

    // Hands the chat request to the feed interactor, then tells the view that a chat is attached.
    open fun onExternalChatCreated(createExternalChatModel: ChatFilter) {
        feedInteractor.createExternalChat(createExternalChatModel)
        view?.onChatAttached()
    }

    // Attaches the router first, because every later step routes through it.
    override fun initNavigate(activity: androidx.fragment.app.FragmentActivity, fragmentManager: Bundle?) {
        router.attach(activity)
        // Without a view model or card model nothing can be shown, so the error is logged and the
        // screen finishes.
        if (viewModel == null || viewModel.cardModel == null) {
            Logger.logError(
                Exception(("mViewModel or cardModel in " +
                        "initNavigate (CardActivityPresenterImpl) is null"))
            )
            (view as? ActivityView<*>)?.finish()
            return
        }
        // Card content, card and current tab are shown only when this bundle is null; the tabs bar
        // is built in both cases.
        if (fragmentManager == null) {
            showCardContent()
            showCard()
            onTabChanged(viewModel.getCurrentTab())
        }
        createTabsBar(activity)
    }

    // The edit flag from isEditAllowed is passed along with the card info; loading is hidden only
    // once the view model is prepared.
    fun showCardContent() {
        router.showCardInfo(viewModel.cardModel, isEditAllowed())
        if (viewModel.isPrepared) {
            view?.hideLoading()
        }
    }

    fun showCard() {
        router.showCard(viewModel)
    }

    // Builds a two-item bar, back first and then edit.
    open fun createTabsBar(context: Context) {
        val tabBarModel = TabsBarModelImpl()
        val tempListTabBar = ArrayList<TabBarItem>()

        val back = BottomBarTab("back", R.drawable.ic_dont_focus_back, R.drawable.ic_dont_focus_back, ResourceUtils.getString(R.string.exit))
            .withLayout(R.layout.widget_bottom_bar_item_fixed_one_line)
        tempListTabBar.add(back)

        val tabEdit = BottomBarTab("edit", R.drawable.ic_dont_focus_edit, R.drawable.ic_dont_focus_edit, ResourceUtils.getString(R.string.edit))
            .withLayout(R.layout.widget_bottom_bar_item_fixed_one_line)
        editTabBarItem = tabEdit
        // The edit item starts visible and stays so when there is no base model to check. With a
        // base model, missing rights make it INVISIBLE, which keeps its place in the bar.
        tabEdit.setVisibility(View.VISIBLE)
        if (viewModel.cardModel != null && viewModel.cardModel.baseModel != null) {
            val baseModel = viewModel.cardModel.baseModel
            val allow = accountCurrentHelper.hasRights(
                3, baseModel.entityType, baseModel
            )
            if (allow) {
                tabEdit.setVisibility(View.VISIBLE)
            } else {
                tabEdit.setVisibility(View.INVISIBLE)
            }
        }
        tempListTabBar.add(tabEdit)
        tabBarModel.setListTabBarItems(tempListTabBar)
        val tabMenuListener: OnMenuClickListener = object : OnMenuClickListener {
            override fun onMenuClick(type: String) {
                // Clicks are ignored once no view is attached.
                val view = this@CardActivityPresenter.view ?: return
                when {
                    "back" == type -> view.closeCard()
                    "edit" == type -> {
                        // Rights are read again at click time instead of relying on the item's
                        // visibility.
                        val baseModel = viewModelOf(this@CardActivityPresenter).cardModel.baseModel
                        val accessToEdit = accountCurrentHelper.hasRights(
                            3, baseModel.entityType, baseModel
                        )

                        // Free users and users without edit rights get a toast with error_288
                        // instead of the edit screen.
                        if (preferenceHelper.isFreeUser || !accessToEdit) {

                            val error = BaseView.ErrorType.TOAST
                            error.setError(ResourceUtils.getString(R.string.error_288))
                            viewOf(this@CardActivityPresenter)?.showError(error)
                        } else {

                            // Only a CustomerActivityModel can turn the status button off; every
                            // other model opens the edit screen with it shown.
                            val showStatusButton = if (viewModelOf(this@CardActivityPresenter) is CustomerActivityModel) {
                                (viewModelOf(this@CardActivityPresenter) as CustomerActivityModel).isShowStatusButton
                            } else {
                                true
                            }
                            router.openEditActivity(context, baseModel, showStatusButton)
                        }
                    }
                }
            }
        }
        tabBarModel.setOnMenuClickListener(tabMenuListener)
        tabBarModel.setOnBackPressedListener(onBackPressedListener)
        viewModel.setTabsBarModel(tabBarModel)
        view?.setTabsBar(tabBarModel)
        view?.refreshTabsBar()
    }

    // Back-press handler handed to the tabs bar; it always answers false through noOpFalse.
    private val onBackPressedListener = AuthErrorHandler {
        noOpFalse(
            this
        )
    }

    // Only tab 2 is treated as hidden.
    fun isTabVisible(tab: Int): Boolean = tab != 2

    // Loads a page of up to 50 notes for the card's base model after the given id, mapped through
    // notesModelMapper.
    fun getNotesFeed(afterId: Int): caltarex.zi0.e<List<NoteModel>> {
        // A value of -1 is sent as 0.
        @Suppress("NAME_SHADOWING") val afterId = if (afterId == -1) 0 else afterId
        val baseModel = viewModel.cardModel.baseModel
        // company and contact are sent in plural form and other types as they are. A null type
        // becomes an empty string, and then caltarex.zi0.e.F() is returned without asking the
        // feed.
        val elementTypeString = when {
            "company" == baseModel.type -> {
                "companies"
            }
            "contact" == baseModel.type -> {
                "contacts"
            }
            else -> {
                baseModel.type
            }
        }.orEmpty()

        return if (elementTypeString.isEmpty()) {
            caltarex.zi0.e.F()
        } else feedInteractor.getNotes(
            baseModel.id,
            elementTypeString,
            baseModel.entityType,
            afterId,
            50
        ).X { t: List<NoteModel> -> notesModelMapper.transform(t) }
    }

    // Shows the current view model right away, then subscribes to full-model changes. Each change
    // goes through applyNoteChange and its code to refreshByChangeType, and errors given to the
    // last lambda are dropped. Each call adds another subscription.
    override fun getData() {
        view?.let { v ->
            v.setData(viewModel)
            v.showContent()
        }

        subscriptions.add(modelChangeRepository.onFullModelChangeListener
            .h0()
            .X { f1 -> applyNoteChange(f1) }
            .A { e1 -> Unit }
            .o0()
            .i(RxTransformers.applySchedulers())
            .z0({ this.refreshByChangeType(it) }, {e1 -> Unit}))
    }

    // The result goes to refreshByChangeType: 3 refreshes the card model, other values >= 0 the contacts list
    open fun applyNoteChange(noteEntity: NoteEntity): Int {
        // A change with no element id is ignored with -1, and one whose custom object is not a
        // FieldChange gives -2; both fall outside refreshByChangeType's ranges, so no refresh
        // follows.
        val elementId = noteEntity.elementId?: return -1
        val elementType = noteEntity.elementType

        val data = noteEntity.customObject
        val field = data as? FieldChange  ?: return -2

        val cardModel = viewModel.cardModel
        // Field type 70 renames, storing an empty new value as null. A match on the card's own id
        // gives 3; otherwise the first company with that id is renamed and 2 leads to a contacts
        // refresh. Every other field type is routed as a custom field, where a missing element
        // type or a null result gives -1.
        when (field.fieldType) {
            70 -> {
                if (cardModel.id == elementId) {
                    cardModel.baseModel.name  = field.newValue.let { if (it?.isEmpty() == true) null else it }
                    return 3
                }
                cardModel.companyModels.firstOrNull { it.id == elementId }?.let {
                    it.name = field.newValue.let { if (it?.isEmpty() == true) null else it }
                    return 2
                }
            }

            else -> return applyCustomFieldChange(elementType ?: -1, cardModel, elementId, field) ?: -1
        }
        return -1
    }

    // Picks the list by element type (2 leads, 1 contacts, 3 companies) and applies the change to
    // the first model with that id, reporting 2 when applyChange succeeds. No matching model gives
    // null, and any other element type gives -1.
    fun applyCustomFieldChange(
        elementType: Int,
        cardModel: CardModel<D>,
        elementId: String,
        field: FieldChange
    ): Int? {
        return when (elementType) {
            2 -> {
                cardModel.leadModels.firstOrNull { it.id == elementId }?.let{
                    applyChange(it.customFields, field, 2)
                }
            }
            1 -> {
                cardModel.contactModels.firstOrNull { it.id == elementId }?.let{
                    applyChange(it.customFields, field, 2)
                }
            }
            3 -> {
                cardModel.companyModels.firstOrNull { it.id == elementId }?.let {
                    applyChange(it.customFields, field, 2)
                }
            }
            else -> -1
        }
    }

    open fun refreshByChangeType(changeType: Int) {
        // Negative codes match neither branch and leave the view as it is.
        when (changeType) {
            3 -> view?.updateBaseModel(viewModel.cardModel.baseModel)
            in 0..Int.MAX_VALUE -> view?.updateContactsItems(viewModel.contactsItems)
        }
    }

    // Builds the list items for the card's contacts and companies, with add buttons where rights
    // allow. It stores them in viewModel.contactsItems, stores the chat-enabled contact items in
    // cardModel.amoChatsContactsItems, and returns the same list.
    fun buildContactItems(
        chatSources: List<ClientSource>,
        hasContactsReadPermissions: Boolean,
        hasCompanyReadPermission: Boolean
    ): List<eu.davidea.flexibleadapter.items.AbstractFlexibleItem<*>> {

        val result = ArrayList<eu.davidea.flexibleadapter.items.AbstractFlexibleItem<*>>()
        val contactsFlexibleItemsTemp = ArrayList<ContactsFlexibleItemImpl>()

        val cardModel = viewModel.cardModel
        // The main contact id comes from a lead or customer base model; any other model gives an
        // empty id, which turns off the main-contact rule in the sort.
        val mainContactId = (cardModel.baseModel as? BaseLeadModel)?.mainContactId
            ?: (cardModel.baseModel as? CustomerModel)?.mainContactId
            ?: ""

        val itemsToShow = ArrayList<CompanyModel>()
        // Contacts are added before companies, each only with its read permission; the sort below
        // then orders them by type.
        if (hasContactsReadPermissions) {
            itemsToShow.addAll(cardModel.contactModels)
        }
        if (hasCompanyReadPermission) {
            itemsToShow.addAll(cardModel.companyModels)
        }
        val mActionListener: ItemActionListener = CardItemActionCallback(cardModel)
        val companyHeader = HeaderFlexibleItem().apply {
            title = ResourceUtils.getString(R.string.companies)
        }

        var needToAddButton: ContactAddFlexibleItem? = null
        val baseModelType = viewModel?.cardModel?.baseModel?.type
        // Add buttons need code 3 rights on the card's own entity type; without a base model type
        // there are none.
        val accessToAddClient = if (baseModelType != null) {
            checkRights(
                3, EntityTypes.typeOf(baseModelType),
                viewModel?.cardModel?.baseModel
            )
        } else {
            false
        }
        if (accessToAddClient) {
            if (hasCompanyReadPermission) {
                // The company add button sits under the companies header and is kept so it can be
                // removed once any company item is added.
                getAddButtonMode(3).let {
                    if (it > 0) {
                        needToAddButton = ContactAddFlexibleItem(
                            companyHeader,
                            3,
                            it
                        )
                        needToAddButton?.setAddContactCallback(mActionListener)
                        result.add(needToAddButton!!)
                    }
                }
            }

            if (hasContactsReadPermissions) {
                // The contact add button has no header.
                getAddButtonMode(1).let {
                    if (it > 0) {
                        ContactAddFlexibleItem(
                            null,
                            1,
                            it
                        ).apply{
                            setAddContactCallback(mActionListener)
                            result.add(this)
                        }
                    }
                }
            }
        }

        itemsToShow.forEach{ model ->
            ContactsFlexibleItemImpl().apply {
                // Contact items get contact rights, a messenger listener and the chat sources, and
                // join the chat list only when isAmoChatsEnabled is set.
                if (model is ContactModel) {
                    isHasRights = hasContactRights(model)
                    contactModel = model
                    setMessengerClickListener(createMessengerClickListener(this))
                    clientSources = chatSources
                    clientChatClickListener = getClientChatClickCallback()
                    if (preferenceHelper.isAmoChatsEnabled) {
                        contactsFlexibleItemsTemp.add(this)
                    }
                } else {
                    // Any other model becomes a company item. Its rights use codes 2 and 3, it
                    // shares the companies header, and the company add button is taken out of the
                    // result.
                    isHasRights = checkRights(
                        2, 3, model
                    )
                    companyModel = model
                    header = companyHeader
                    needToAddButton?.let{result.remove(it)}
                }
                isFreeUser = cardModel.isFreeUser
                result.add(this)
            }
        }
        // Items of the same type are sorted by name, with the main contact first among them
        result.sortWith { o1, o2 ->
            if (o1 !is ContactsFlexibleItem || o2 !is ContactsFlexibleItem) {
                // Add buttons and any other items that are not ContactsFlexibleItem compare as
                // equal to everything.
                return@sortWith 0
            }
            // Different types order by type value. Example: two contacts named Bo and Al sort Al
            // first, but if Bo's contactId equals mainContactId, Bo comes first.
            var order = o1.type - o2.type
            if (order == 0) {
                order = (o1.name ?: "").compareTo(o2.name ?: "")
                if (!mainContactId.isBlank()) {
                    if (mainContactId == o1.contactId) {
                        order = -1
                    } else if (mainContactId == o2.contactId) {
                        order = 1
                    }
                }
            }
            order
        }

        // The stored list is the one refreshByChangeType later hands to updateContactsItems.
        viewModel.contactsItems = result

        cardModel.amoChatsContactsItems = contactsFlexibleItemsTemp

        return result
    }

    // Wraps onExternalChatCreated as the chat callback given to every contact item.
    private fun getClientChatClickCallback(): (ChatFilter) -> Unit {
        return object : (ChatFilter) -> Unit {
            override fun invoke(createChatExternalModel: ChatFilter) {
                onExternalChatCreated(createChatExternalModel)
            }
        }
    }

    // Each contact item gets its own ChatOriginSelector, bound to that item's contact.
    fun createMessengerClickListener(contactsFlexibleItemImpl: ContactsFlexibleItemImpl)
            : (String) -> Unit {
        return ChatOriginSelector(contactsFlexibleItemImpl, this)
    }

    // Repeats the edit-rights check from createTabsBar. Without a base model nothing changes, and
    // when no edit item has been built the call has no effect.
    fun updateEditTabVisibility() {
        if (viewModel.cardModel == null || viewModel.cardModel.baseModel == null) return
        val isVisible = accountCurrentHelper.hasRights(
            3,
            viewModel.cardModel.baseModel.entityType,
            viewModel.cardModel.baseModel
        )
        if (isVisible) {
            editTabBarItem?.setVisibility(View.VISIBLE)
        } else {
            editTabBarItem?.setVisibility(View.INVISIBLE)
        }
    }

    private fun noOpFalse(presenter: CardActivityPresenter<*, *, *, *, *>): Boolean = false
    // Casts to CardActivityModel so the click handler can read cardModel without the VM type.
    private fun viewModelOf(presenter: CardActivityPresenter<*, *, *, *, *>) = presenter.viewModel as CardActivityModel<*>
    private fun viewOf(presenter: CardActivityPresenter<*, *, *, *, *>) = presenter.view

    // Turns item actions from the list into notifyModelAction calls on the card's base model.
    private inner class CardItemActionCallback(private val model: CardModel<D>) :
        ItemActionListener {

        override fun onItemAction(action: Int, entityType: Int) {
            val baseModel = model.baseModel
            notifyModelAction(action, entityType, baseModel)
        }
    }

    // Action 0 opens the add screen when code 1 rights allow it, and action 1 opens the link
    // screen when code 2 rights allow it. Other actions, or denied rights, do nothing.
    fun notifyModelAction(action: Int, entityType: Int, model: D) {
        when (action) {
            0 -> {
                if (checkRights(1, entityType, null)) {
                    router.openAddEntity(model, entityType)
                }
            }
            1 -> {
                if (checkRights(2, entityType, null)) {
                    router.openLinkEntity(model, entityType)
                }
            }
        }
    }

    companion object CustomFieldUpdater {
        /**
         * Returns onChanged when the field id exists and its type is one of the listed ones, after
         * updateValues has changed it in place. An unknown field, a null map or another type gives
         * -1.
         */
        fun applyChange(
            map: Map<String, BaseCustomFieldModel>?,
            data: FieldChange,
            onChanged: Int
        ): Int {
            map?.get(data.fieldId)?.let{
                return when(it.type){
                    1, 2, 3, 4, 6, 7, 8, 9, 10, 11,
                    13, 14, 19, 23, 24, 25 -> {
                        updateValues(map, data)
                        onChanged
                    }
                    else -> -1
                }
            }
            return -1
        }

        /**
         * Writes the new value into the field's value models in place and returns the same map.
         */
        fun updateValues(
            map: Map<String, BaseCustomFieldModel>,
            data: FieldChange
        ): Map<String, BaseCustomFieldModel> {
            val field = map[data.fieldId]?: return map

            when(field.type){
                // Single-value types replace the value of the first value model.
                1, 2, 3, 4, 6, 7, 8, 9, 10, 11,
                14, 19, 23 -> {
                    field.baseCustomFieldValueModels.first()?.let {
                        it.value = data.newValue
                    }
                }

                // Type 13 updates the value whose subtype matches the change.
                13 -> {
                    field.baseCustomFieldValueModels.firstOrNull {
                        it.subType == data.subtypeId
                    }?.let {
                        it.value = data.newValue
                    }
                }

                // Type 24 sets both fieldName and name of the matching subtype value to the new
                // value.
                24 -> {
                    field.baseCustomFieldValueModels.firstOrNull {
                        it.subType == data.subtypeId
                    }?.let{
                        data.metadata
                        it.fieldName = data.newValue
                        it.name = data.newValue
                    }
                }

                // Type 25 is marked downloaded, and the first value's values are cleared.
                25 -> {
                    field.isDownloaded = true
                    field.baseCustomFieldValueModels.firstOrNull()?.let {
                        data.metadata
                        it.values = null
                    }
                }
            }

            return map
        }
    }

    // Used as a contact item's messenger click listener; it receives an origin type string.
    private inner class ChatOriginSelector(private val impl: ContactsFlexibleItemImpl, private val presenter: CardActivityPresenter<*, *, *, *, *>) :
        (String) -> Unit {

        override fun invoke(type: String) {
            val contactModel = impl.contactModel
            val feed = presenter.feedInteractor.chatList

            val out: MutableList<ChatItem> = mutableListOf()
            // Keeps every chat whose outer contact is this item's contact and whose origin equals
            // the given type, copying that origin onto the outer contact.
            for (item in feed) {
                val chatType = item.origin
                val outer = contactModel.id == item.outerContact?.id && type == chatType
                when (outer) {
                    true -> {
                        item.outerContact?.origin = chatType
                        out.add(item)
                    }
                    else -> Unit
                }
            }

            // Several matches open a chooser, a single match attaches its outer contact at once
            // and reports it, and no match does nothing.
            if (out.size > 1) {
                (viewOf(presenter) as? CardView<*, *>)?.showChatChooser(out)

            } else if (out.size == 1) {
                val chatItem = out.first()
                chatItem.outerContact?.let {
                    attachOuterContact(it)
                    (viewOf(presenter) as? CardView<*, *>)?.onChatAttached()
                }
            }
        }
    }

    // Action codes as notifyModelAction reads them: 0 for add, 1 for link.
    interface ItemActionListener {
        fun onItemAction(action: Int, entityType: Int)
    }
}
