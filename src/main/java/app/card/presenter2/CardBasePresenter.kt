/*
 * Presenter base for a card screen that builds a header view model from a saved bundle and keeps
 * its numbered sections up to date. restoreState rebuilds the view model when it is missing or has
 * no sections, then getData pushes it to the view and subscribes to the users-count subject,
 * event-bus user updates and the render store, all collected in subscriptions. The update methods
 * (online users, contacts, due date, catalogs, widgets) each look up a section by its numeric
 * position in mViewModel.sections and change its mark or visibility through sectionUpdater.
 * Subclasses supply the concrete base model and view model.
 */
package app.card.presenter2

import android.os.Bundle
import android.util.Log
import android.view.View
import app.card.presenter.CardActivityContract as CardActivityPresenter
import app.card.RecyclerLayoutReadyProvider
import app.resources.ColorGetter
import app.events.CardEventBus
import app.events.UsersInCardEvent
import app.preferences.AccountPreferenceUtils as FeatureFlags
import app.task.status.TaskStatusFormatter
import app.links.LinksRepository
import app.presenter.ViewModelPresenter
import caltarex.providers.CardEvent as RenderState
import app.render.RenderStore
import app.timer.TimerPresenter as RightsChecker
import app.navigation.BaseRouter
import app.network.rx.RxTransformers
import app.sections.SectionsView
import app.restrictions.AccountRestrictions as CardSettings
import app.chat.icons.AccountCurrentHelper as AccountCacheProvider
import app.chat.icons.Logger
import app.chat.icons.ResourceUtils as ResourceHelper
import app.view.BaseCardView
import com.zalravo.prototype.data.util.ModelTransferRepository
import com.zalravo.prototype.data.util.SharedPreferencesHelper
import com.zalravo.prototype.presentation.core.view.view_model.HeaderSection
import com.zalravo.prototype.presentation.core.view.view_model.HeaderViewModelImpl
import com.zalravo.prototype.presentation.di.ZalravoApp
import com.zalravo.prototype.presentation.models.BaseModel
import com.zalravo.prototype.presentation.modules.card.model.CardModel
import com.zalravo.prototype.presentation.modules.card.model.CatalogModel
import com.zalravo.prototype.presentation.modules.card.sections.CardSectionHeader
import com.obviren.mobile.R as ObvirenR
import java.util.concurrent.TimeUnit

/**
 * Subclasses must implement createBaseModel and buildViewModel; createViewModel calls them in that
 * order, so buildViewModel receives the model just built.
 */
abstract class CardBasePresenter<R : BaseRouter, VM : HeaderViewModelImpl<*>, V, BM : BaseModel>(mRouter: R, dependencies: CardDependencies) : ViewModelPresenter<R, VM, V>(mRouter), CardSectionView<V> where V : BaseCardView<VM>, V : SectionsView {
    var sectionUpdater: SectionHeaderFactory = dependencies.sectionHeaderFactory
    @JvmField
    var taskStatusFormatter: TaskStatusFormatter = dependencies.taskStatusFormatter
    var modelTransferRepository: ModelTransferRepository = dependencies.modelTransferRepository
    var renderStore: RenderStore = dependencies.renderStore
    @JvmField
    var linksRepository: LinksRepository = dependencies.linksRepository
    @JvmField
    val eventBus: CardEventBus = dependencies.eventBus
    @JvmField
    val analytics: AccountCacheProvider = dependencies.accountCacheProvider
    @JvmField
    val preferences: SharedPreferencesHelper = dependencies.preferences
    val featureFlags: FeatureFlags = dependencies.featureFlags
    @JvmField
    val scheduler: CardSettings = dependencies.cardSettings
    @JvmField
    val rightsChecker: RightsChecker = dependencies.rightsChecker
    /**
     * Supplies the user counts that getData pairs with the parent's recycler-ready signal.
     */
    val usersCountSubject: caltarex.rj0.a<Int> = caltarex.rj0.a.i1()
    abstract fun createBaseModel(bundle: Bundle?): BM
    abstract fun buildViewModel(activeTab: Int, baseModel: BM, bundle: Bundle?): VM

    /**
     * Exposes the injected settings and rights checker under the names the section view interface
     * expects.
     */
    override val cardSettings: CardSettings
        get() = scheduler
    override val headerProvider: RightsChecker
        get() = rightsChecker

    /**
     * Both arguments are ignored; the Clicked state goes to renderStore, and the renderStore
     * subscription set up in getData passes it back to view.render.
     */
    override fun setTabIndicator(v: View, position: Int) {
        renderStore.dispatch(RenderState.Clicked)
    }

    override val isSectionVisible: Boolean
        get() = featureFlags.isFilesStorageEnabled
    override val isAccessAllowed: Boolean
        get() = featureFlags.isOnlineUsersEnabled

    /**
     * Falls back to tab 1 when there is no bundle or no saved value. For example, a saved 3
     * returns 3, a saved 2 returns 1, and a missing key returns 1.
     */
    fun readTabFromBundle(bundle: Bundle?): Int {
        if (bundle != null) {
            val savedValue: Int = bundle.getInt("TAB_KEY", 1)
            // Tab 2 is never restored; the first tab is opened instead.
            if (savedValue != 2) {
                return savedValue
            }
        }
        return 1
    }

    /**
     * Each private handler receives the presenter explicitly; every call site in this class passes
     * this.
     */
    private fun onError(presenter: CardBasePresenter<R, VM, V, BM>, throwable: Throwable) {
        presenter.handleError(throwable)
    }

    private fun onUsersCountError(presenter: CardBasePresenter<R, VM, V, BM>, throwable: Throwable) {
        presenter.handleError(throwable)
    }

    private fun renderState(presenter: CardBasePresenter<R, VM, V, BM>, state: RenderState) {
        presenter.view?.render(state)
    }

    /**
     * The Boolean comes from the parent's recycler-ready stream, so a count is shown only while
     * that flag is true, for example (4, false) shows nothing.
     */
    private fun onUsersCountUpdated(presenter: CardBasePresenter<R, VM, V, BM>, usersResponse: Pair<Int, Boolean>) {
        val usersCount: Int = usersResponse.first
        val isCurrentFragment: Boolean = usersResponse.second
        if (isCurrentFragment) {
            presenter.view?.showUsersCount(usersCount)
        }
    }

    private fun onUsersInCardUpdated(presenter: CardBasePresenter<R, VM, V, BM>, messageEvent: UsersInCardEvent) {
        // Events for other entities are dropped; only the card whose id matches the view model is
        // updated.
        if (messageEvent.entityId == mViewModel.id) {
            val onlineUsers: List<String> = messageEvent.onlineUsers
            Log.d("MyLog", "UPDATE_USERS_IN_CARD")
            presenter.updateOnlineUsers(messageEvent.event, onlineUsers)
        }
    }

    private fun onUsersOnlineCountChanged(presenter: CardBasePresenter<R, VM, V, BM>, usersCount: Int) {
        // Section 11 holds the online-users mark; after updating it the whole view model is
        // re-sent and the content is shown again.
        mViewModel.getSectionById(11)?.let { onlineUsersSection ->
            sectionUpdater.setOnlineUsersMark(onlineUsersSection, usersCount, true, presenter.view as? BaseCardView<*>)
            presenter.view?.setData(mViewModel)
            presenter.view?.showContent()
        } ?: Logger.logError(Throwable("observeUsersOnlineListener:USERS_ONLINE_IN_CARD IS NULL"))
    }

    private fun onWidgetsLoaded(presenter: CardBasePresenter<R, VM, V, BM>, widgetsList: List<*>) {
        // An empty list adds nothing. Otherwise the widgets section is placed at position 9, the
        // base model is stored for the next screen, and the view is moved to that position.
        if (!widgetsList.isEmpty()) {
            presenter.addSection(ResourceHelper.getString(ObvirenR.string.title_btn_widgets), 9)
            presenter.modelTransferRepository.putModel(mViewModel.baseModel)
            presenter.view?.onPositionChanged(9)
            presenter.view?.updateSectionAdapter()
        }
    }

    open fun getData() {
        view?.setData(mViewModel)
        view?.showContent()
        val parent = parentPresenter
        if (parent is RecyclerLayoutReadyProvider) {
            // These subscriptions are created only when the parent presenter provides
            // recycler-ready events; otherwise only the render store below is observed.
            subscriptions.addAll(usersCountSubject.o(100L, TimeUnit.MILLISECONDS).g1(parent.recyclerLayoutReadyObservable, CardBasePresenter.Companion::combineRecyclerReady).H0(1).i(RxTransformers.applySchedulers()).z0({ t -> onUsersCountUpdated(presenter = this, usersResponse = t) }) { t -> onError(presenter = this, throwable = t) })
            // Bus events about online users are observed only when the online-users feature flag
            // is on.
            if (featureFlags.isOnlineUsersEnabled) {
                subscriptions.addAll(eventBus.observeUsersInCard().e0(rx.android.schedulers.AndroidSchedulers.mainThread()).y0({ t -> onUsersInCardUpdated(presenter = this, messageEvent = t) }), eventBus.observeUsersOnlineCount().y0 { t -> onUsersOnlineCountChanged(presenter = this, usersCount = t) })
            }
        }
        subscriptions.add(renderStore.observe().y0({ t -> renderState(presenter = this, state = t) }))
    }

    override fun restoreState(bundle: Bundle?) {
        // A missing or empty view model is logged, rebuilt from the bundle and then restored;
        // getData runs in every case so the view is always refreshed.
        if (mViewModel == null || mViewModel.sections.isEmpty()) {
            if (mViewModel != null) {
                Logger.logError(Exception("mViewModel.getSections = empty"))
            } else {
                Logger.logError(Exception("mViewModel == null"))
            }
            restoreViewModel(createViewModel(bundle))
        }
        getData()
    }

    override fun createViewModel(bundle: Bundle?): VM {
        val model: BM = createBaseModel(bundle)
        val activeTab: Int = readTabFromBundle(bundle)
        return buildViewModel(activeTab, model, bundle)
    }

    fun addSection(name: String, position: Int) {
        if (mViewModel != null) {
            // The header is stored under the position as its key, so an existing section at that
            // position is replaced.
            mViewModel.sections.put(position, CardSectionHeader(name, position, ObvirenR.drawable.lead_btn_right_selector, 5))
        }
    }

    fun updateOnlineUsers(currentEvent: String, onlineUsers: List<String>) {
        // When there is no cached user the id is null, no entry is filtered out, and every online
        // user is counted.
        val currentUserId = analytics.cache?.currentUser?.id
        // If the current user is the only one online, the method returns without changing the mark
        // or sending anything. For example, with online ["a", "me", "b"] and current user "me",
        // the mark becomes 2 and ["a", "b"] is sent.
        if (!(onlineUsers.size == 1 && onlineUsers[0] == currentUserId)) {
            val onlineUsersExceptCurrent: MutableList<String> = ArrayList()
            for (onlineUser in onlineUsers) {
                if (onlineUser != currentUserId) {
                    onlineUsersExceptCurrent.add(onlineUser)
                }
            }
            val onlineUsersSection: HeaderSection? = mViewModel.getSectionById(11)
            if (onlineUsersSection != null) {
                sectionUpdater.setOnlineUsersMark(onlineUsersSection, onlineUsersExceptCurrent.size, false, view)
                eventBus.sendOnlineUsers(currentEvent, onlineUsersExceptCurrent)
            } else {
                Logger.logError(Throwable("updateOnlineUsersSection:USERS_ONLINE_IN_CARD IS NULL"))
            }
        }
    }

    open fun updateSectionVisibility(cardModel: CardModel<*>, position: Int) {
        val contactsListCatalog: HeaderSection? = mViewModel.sections[position] as HeaderSection?
        val hasContactsIntegration: Boolean = (parentPresenter as CardActivityPresenter<*, *, *, *, *>).isActionAllowed(3, cardModel.entityType, cardModel.baseModel)
        if (contactsListCatalog == null) {
            return
        }
        if (hasContactsIntegration) {
            contactsListCatalog.isVisible = true
        } else {
            // Without the action allowed, the section is shown only when the card has at least one
            // company or contact model.
            contactsListCatalog.isVisible = !(cardModel.companyModels.isEmpty() && cardModel.contactModels.isEmpty())
        }
    }

    fun addCatalogSections(cardModel: CardModel<*>) {
        // Catalog sections are added only when chats are disabled; each non-null key must parse as
        // an integer because it becomes the section position.
        if (!isAmoChatsEnabled) {
            val catalogs = cardModel.statisticModel.catalogMap
            for (catalogEntry in catalogs) {
                val key = catalogEntry.key
                if (key != null) {
                    mViewModel.sections.put(key.toInt(), SectionHeaderFactory.createSection(catalogEntry.value.name, key.toInt()))
                }
            }
        }
    }

    fun updateStatusDate(dateHeader: CardSectionHeader?, date: Long?) {
        if (dateHeader != null) {
            // A null date is formatted as 0, but setDueMark still receives the original null.
            val statusDate = taskStatusFormatter.format(ColorGetter { ResourceHelper.getColor(it) }, if (date != null) date.toLong() else 0L)
            sectionUpdater.setDueMark(statusDate, dateHeader, date)
        }
    }

    fun updateContactsSection(cardModel: CardModel<*>) {
        // Section 5 is the contacts section.
        val contactSection: HeaderSection = mViewModel.getSectionById(5)
        val contactsCount: Int
        // Entity type 1 counts companies and type 3 counts contacts; any other type adds both. For
        // example, type 2 with 2 companies and 3 contacts gives 5.
        when (cardModel.entityType) {
            1 -> contactsCount = cardModel.companyModels.size
            3 -> contactsCount = cardModel.contactModels.size
            else -> contactsCount = cardModel.companyModels.size + cardModel.contactModels.size
        }
        sectionUpdater.setContactsMark(contactSection, contactsCount)
    }

    override val isAmoChatsEnabled: Boolean
        get() = featureFlags.isAmoChatsEnabled

    override fun showTitle(catalogId: String) {
        // Non-numeric catalog ids are ignored, which also ensures the later toInt call cannot
        // throw.
        if (catalogId.toIntOrNull() != null) {
            val cardModel = mViewModel.cardModel
            val model: CatalogModel? = cardModel.statisticModel.catalogMap.get(catalogId)
            if (model != null) {
                val bundle: Bundle = Bundle()
                bundle.putParcelable("CATALOG_MODEL", model)
                bundle.putString("id", cardModel.baseModel.id)
                // The base and card models are stored in the repository before the section
                // controller is registered, together with a bundle carrying the catalog and the
                // entity id.
                modelTransferRepository.putModel(cardModel.baseModel)
                modelTransferRepository.putCardModel(cardModel)
                view?.registerSectionController(catalogId.toInt(), bundle)
            }
        }
    }

    fun loadLinks() {
        if (mViewModel != null) {
            // Widgets are requested for the current entity id and type; a load failure goes to
            // handleError through onUsersCountError, just like the users-count stream.
            subscriptions.add(linksRepository.loadWidgets(mViewModel.baseModel.id, mViewModel.baseModel.entityType, null, false).i(RxTransformers.applySchedulers()).z0({ t -> onWidgetsLoaded(presenter = this@CardBasePresenter, widgetsList = t) }) { t -> onUsersCountError(presenter = this@CardBasePresenter, throwable = t) })
        }
    }

    companion object {
        /**
         * Builds the (count, ready) pair that onUsersCountUpdated reads; despite their names, the
         * first value is the users count and the second is the recycler-ready flag.
         */
        private fun combineRecyclerReady(isVisible: Int, dateRange: Boolean): Pair<Int, Boolean> {
            return isVisible to dateRange
        }
    }
}
