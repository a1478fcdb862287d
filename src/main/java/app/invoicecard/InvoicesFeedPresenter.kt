/*
 * Feed presenter for the invoice card, built on FeedPresenterImpl with the entity key "invoice".
 * It registers on the default EventBus when constructed and unregisters in onDestroy, and a
 * received note event turns loading off on the main thread. After the base restore, restoreState
 * listens for status changes, turning loading on for "updateFeed", and prepares the feed from the
 * restored entity, chat and catalog fields.
 */
package app.invoicecard

import android.os.Bundle
import app.status.ChangeStatusBus
import app.preferences.AccountPreferenceUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.ai.AiSuggestionsRepository
import app.chat.popup.PopUpActionPolicy
import app.inbox.ScreenRouter
import app.feed.FeedPresenterImpl
import caltarex.salesbot.SalesBotApi
import app.feeddata.FeedDataRepository
import app.cardfiles.Navigator
import app.support.SupportPayloadHandling
import feed.interactor.FeedInteractor
import caltarex.x6.ChatMessage
import app.events.NoteReceivedEvent
import note.actions.BaseNoteActivity
import app.card.presenter.UserActionInterceptor
import app.fileupload.PickerController
import app.performance.PerformanceYandexLensService
import com.zalravo.prototype.data.util.FeedSubscriptionRepository
import com.zalravo.prototype.data.util.ModelTransferRepository
import com.zalravo.prototype.data.util.SharedPreferencesHelper
import com.zalravo.prototype.presentation.modules.leads.feed.view.model.FeedViewModel
import com.zalravo.prototype.presentation.util.mediaplayer.MediaPlayerHelper
import org.greenrobot.eventbus.ThreadMode

class InvoicesFeedPresenter(
    val changeStatusObservable: ChangeStatusBus,
    feedInteractor: FeedInteractor,
    feedDataRepository: FeedDataRepository?,
    cardFeedRouter: BaseNoteActivity?,
    inboxInteractor: ScreenRouter,
    mediaPlayerHelper: MediaPlayerHelper,
    sharedPreferencesHelper: SharedPreferencesHelper,
    accountPreferenceUtils: AccountPreferenceUtils,
    modelTransferRepository: ModelTransferRepository,
    salesBotLearnInteractor: SalesBotApi,
    lastSubscription: FeedSubscriptionRepository,
    cardFileStorageInteractor: Navigator,
    validationPopUpActions: PopUpActionPolicy,
    pickFileDelegate: PickerController,
    cardUserActionInterceptor: UserActionInterceptor,
    performanceYandexLensService: PerformanceYandexLensService,
    aiInteractor: AiSuggestionsRepository,
    supportPayloadHandling: SupportPayloadHandling
) : FeedPresenterImpl(
    feedInteractor,
    feedDataRepository,
    cardFeedRouter,
    inboxInteractor,
    mediaPlayerHelper,
    sharedPreferencesHelper,
    accountPreferenceUtils,
    modelTransferRepository,
    salesBotLearnInteractor,
    lastSubscription,
    cardFileStorageInteractor,
    validationPopUpActions,
    pickFileDelegate,
    cardUserActionInterceptor,
    performanceYandexLensService,
    aiInteractor,
    supportPayloadHandling
) {

    init {
        // The check is needed because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun getEntityObservableKey(): String {
        return "invoice"
    }

    /**
     * Any note event, including a null one, ends loading. MAIN mode delivers it on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewNoteRecieved(newNoteReceivedEvent: NoteReceivedEvent?) {
        setLoading(false)
    }

    override fun restoreState(bundle: Bundle?) {
        super.restoreState(bundle)
        // Each restoreState call adds a new subscription. Values other than "updateFeed" are
        // ignored, and the error handler does nothing.
        changeStatusObservable.statusChanges()
            .subscribe({ s ->
                if ("updateFeed" == s) {
                    setLoading(true)
                }
            },
                { e -> })
        // Reads the fields as they stand after super.restoreState, and type is converted with
        // toInt.
        feedInteractor.prepareFeed(entityId, chatId, chatUserIds, type.toInt(), catalogId)
    }

    override fun createViewModel(bundle: Bundle?): FeedViewModel {
        // The base view model gets this presenter's entityId before it is returned.
        val feedViewModel = super.createViewModel(bundle)
        feedViewModel.setEntityId(entityId)
        return feedViewModel
    }

    /**
     * Opening a chat with a participant does nothing on this card.
     */
    override fun openChatWithContact(participant: ChatMessage) {}

    override fun onDestroy() {
        super.onDestroy()
        // The check mirrors init, so unregistering never targets a subscriber that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
