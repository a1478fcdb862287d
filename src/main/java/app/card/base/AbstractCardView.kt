/*
 * Serves as both the card contract and the card view over a wrapped presenter and view. Display
 * calls mostly go to navigationResolver with a lambda that repeats the same call on the target it
 * hands in. A few go straight to view, and the rest forward to presenter. The instance subscribes
 * itself on the default EventBus when it is built and unsubscribes in onDestroy. setupView calls
 * createNavigationResolver before anything is attached.
 */
package app.card.base

import android.content.Intent
import android.os.Bundle
import app.card.presenter.CardActivityContract
import app.card.presenter.UserActionInterceptor
import app.card.view.CardView
import caltarex.x6.ChatItem
import caltarex.x6.ChatMessage
import app.events.UpdateContactEvent
import feed.interactor.FeedInteractor
import app.rights.RightsEntity
import app.navigation.BaseRouter
import app.presenter.BasePresenter
import app.presentation.base.ActivityPresenter
import app.view.ActivityView
import com.zalravo.prototype.presentation.core.view.view_model.EmptyViewModel
import com.zalravo.prototype.presentation.models.BaseModel
import com.zalravo.prototype.presentation.models.note.NoteModel
import com.zalravo.prototype.presentation.modules.card.model.CardActivityModel
import com.zalravo.prototype.presentation.modules.card.model.CardModel
import com.zalravo.prototype.presentation.modules.card.model.tabbar.TabsBarModel

abstract class AbstractCardView<
        VIEW_MODEL : CardActivityModel<BASE_MODEL>,
        VIEW : CardView<VIEW_MODEL, BASE_MODEL>,
        PRESENTER : CardActivityContract<R, VIEW_MODEL, VIEW, BASE_MODEL, CARD_MODEL>,
        VIEW_STATE : BasePresenter<VIEW_MODEL, VIEW>,
        BASE_MODEL : BaseModel,
        R : BaseRouter,
        CARD_MODEL : CardModel<BASE_MODEL>
        >(presenter: PRESENTER, viewState: VIEW_STATE) : ActivityPresenter<VIEW_MODEL, VIEW, PRESENTER, VIEW_STATE, CARD_MODEL>(presenter, viewState),
    CardActivityContract<R, VIEW_MODEL, VIEW, BASE_MODEL, CARD_MODEL>, CardView<VIEW_MODEL, BASE_MODEL> where VIEW_MODEL : EmptyViewModel {

    init {
        // EventBus.register throws if this instance is already registered, so the check keeps a
        // repeated registration from failing construction.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this)
        }
    }

    /**
     * Synchronized locks on this instance, so showTabsBar and refreshView never run at the same
     * time as each other; the other display calls take no lock.
     */
    @Synchronized
    override fun showTabsBar(tabsBarModel: TabsBarModel) {
        navigationResolver.navigateWith<TabsBarModel>({ type, model -> type.showTabsBar(model) }, tabsBarModel)
    }

    @Synchronized
    override fun refreshView() {
        navigationResolver.navigate { type -> type.refreshView() }
    }

    override fun showContactItems(contactsFlexibleItems: List<eu.davidea.flexibleadapter.items.AbstractFlexibleItem<*>>) {
        navigationResolver.navigate { type -> type.showContactItems(contactsFlexibleItems) }
    }

    override fun hideCardLoading() {
        navigationResolver.navigate { type -> type.hideCardLoading() }
    }

    /**
     * Order matters: the resolver is created first because most display methods here go through
     * navigationResolver. The presenter receives this instance last, after the state controller is
     * prepared and the view is bound, so calls it makes back into this object meet both already
     * set up.
     */
    override fun setupView(v: VIEW) {
        createNavigationResolver()
        (stateController as BasePresenter<VIEW_MODEL, VIEW>).prepare()
        attachView(v)
        presenter.attachView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: Bundle?) {
        // The explicit super<ActivityPresenter> selects ActivityPresenter's onCreate among the
        // supertypes.
        super<ActivityPresenter>.onCreate(savedInstanceState, persistentState)
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy keeps onUpdateContactEvent from being called during
        // or after teardown.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun showChatList(chatList: MutableList<ChatItem>) {
        // Bypasses navigationResolver; with no view attached, the list is dropped without error.
        view?.showChatList(chatList)
    }

    override fun onNavigate(intent: Intent, bundle: Bundle?) {
        presenter.onNavigate(intent, bundle)
    }

    override fun closeCard() {
        presenter.closeCard()
    }

    override fun showCardLoading() {
        navigationResolver.navigate { type -> type.showCardLoading() }
    }

    override fun sendMessage(outerContact: ChatMessage) {
        presenter.sendMessage(outerContact)
    }

    override fun showCardContent() {
        navigationResolver.navigate { type -> type.showCardContent() }
    }

    override fun getTasksObservable(offset: Int): caltarex.zi0.e<MutableList<NoteModel>> {
        return presenter.getTasksObservable(offset)
    }

    override fun getCardUserActionInterceptor(): UserActionInterceptor {
        return presenter.getCardUserActionInterceptor()
    }

    override fun getFeedInteractor(): FeedInteractor {
        return presenter.getFeedInteractor()
    }

    override fun getRecyclerLayoutReadyObservable(): caltarex.zi0.e<Boolean> {
        return presenter.getRecyclerLayoutReadyObservable()
    }

    override fun updateCardView() {
        navigationResolver.navigate { type -> type.updateCardView() }
    }

    /**
     * Runs for any UpdateContactEvent posted to the default bus, on the posting thread by EventBus
     * default. The event's content is ignored, and the presenter is only switched to loading.
     */
    @org.greenrobot.eventbus.Subscribe
    fun onUpdateContactEvent(updateContactEvent: UpdateContactEvent) {
        presenter.setLoading(true)
    }

    override fun loadCard() {
        presenter.loadCard()
    }

    override fun initNavigate(activity: androidx.fragment.app.FragmentActivity, savedInstanceState: Bundle?) {
        presenter.initNavigate(activity, savedInstanceState)
    }

    override fun updateModel(model: BASE_MODEL?) {
        view?.updateModel(model)
    }

    override fun showError(error: String) {
        view?.showError(error)
    }

    override fun isActionAllowed(entityType: Int, actionType: Int, rights: RightsEntity?): Boolean {
        return presenter.isActionAllowed(entityType, actionType, rights)
    }

    override fun openChat(outerContact: ChatMessage) {
        presenter.openChat(outerContact)
    }

    override fun handleIntent(intent: Intent, savedInstanceState: Bundle?) {
        presenter.handleIntent(intent, savedInstanceState)
    }

    /**
     * A card opened with a link attaches its view here, as bindView does.
     */
    override fun attachView(view: ActivityView<*>) {
        bindView(view)
    }

    override fun showName(model: BaseModel?) {
        navigationResolver.navigate { type -> type.showName(model) }
    }

    override fun closeScreen() {
        navigationResolver.navigate { type -> type.closeScreen() }
    }

    override fun showTabBar() {
        navigationResolver.navigate { type -> type.showTabBar() }
    }

    override fun showChatPicker(items: List<ChatItem>) {
        navigationResolver.navigate { type -> type.showChatPicker(items) }
    }

    override fun openMoreDrawer() {
        navigationResolver.navigate { type -> type.openMoreDrawer() }
    }

    override fun closeMoreDrawer() {
        navigationResolver.navigate { type -> type.closeMoreDrawer() }
    }

    override fun updateContactsList(contactsFlexibleItems: List<eu.davidea.flexibleadapter.items.AbstractFlexibleItem<*>>) {
        navigationResolver.navigate { type -> type.updateContactsList(contactsFlexibleItems) }
    }
}
