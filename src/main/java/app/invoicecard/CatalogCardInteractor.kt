/*
 * Supplies the card screen with a stream of feed contacts for one catalog element. It reads the
 * element handed over through modelTransferRepository, combines it with the current account, and
 * lets the mapper merge the two. observeEntity stores the requested id in entityId, and
 * EntityRefresher reads that field when it has to resubscribe, so observeEntity must run before a
 * refresher from createRefresher can reload the right entity. Chat info requests go straight to
 * the chat service.
 */
package app.invoicecard

import app.account.AccountRepository
import caltarex.chat3.ChatService
import app.observer.EntityObserver
import app.dialog2.ChatInfo
import app.dialog2.ChatRequest
import app.feedmodel.ChatItem
import app.feedmodel.FeedContacts
import app.entity.AccountEntity
import app.mapper.FeedContactsMapper
import rx.Observable
import app.chatfilter.ChatFilter
import app.entity.CardEntity
import com.zalravo.prototype.data.util.ModelTransferRepository
import com.zalravo.prototype.presentation.models.BaseModel
import com.zalravo.prototype.presentation.modules.catalogs.presentation.model.CatalogListElementModel

class CatalogCardInteractor(
    val modelTransferRepository: ModelTransferRepository,
    val merger: FeedContactsMapper,
    val accountCurrentInteractor: AccountRepository,
    val mChatManagerInteractor: ChatService
) : EntityObserver {
    /**
     * Holds the last id passed to observeEntity and stays empty until that call. EntityRefresher
     * reloads with this value.
     */
    var entityId: String = ""

    override fun observeEntity(
        forceUpdate: Boolean,
        entityId: String,
        entityType: ChatRequest.Entry2
    ): Observable<FeedContacts> {
        this.entityId = entityId
        // combineLatest emits only after both sources have emitted once, then merges again each
        // time the account stream emits. The element source emits exactly one value, which may be
        // null.
        return Observable.combineLatest(
            loadCatalogElement(
                forceUpdate,
                entityId,
                entityType
            ),
            accountCurrentInteractor.observeAccount()
        ) { t, t2 -> merger.merge(t, t2 as AccountEntity?) }
    }

    override fun observeChanges(queryModel: ChatFilter): Observable<ChatInfo> {
        return mChatManagerInteractor.getChatInfo(queryModel)
    }

    fun loadCatalogElement(
        forceUpdate: Boolean,
        entityId: String,
        contactType: ChatRequest.Entry2
    ): Observable<CatalogListElementModel?> {
        val model: BaseModel? = modelTransferRepository.getModel(entityId)
        // Emits once: the stored model if it is a CatalogListElementModel, otherwise null. A
        // missing id or a model of another type both give null.
        return if (model is CatalogListElementModel) Observable.just(model) else Observable.just(null)
    }

    override fun createRefresher(
        entityId: String?,
        entityType: ChatRequest.Entry2
    ): Observable.Transformer<FeedContacts, FeedContacts> {
        return EntityRefresher(entityId, entityType)
    }

    override fun <T : CardEntity> loadFeed(entityType: ChatRequest.Entry2): Observable<ChatItem>? {
        return null
    }

    // Reloads the entity when the emitted contacts no longer contain it.
    inner class EntityRefresher(var entityId: String?, val entityType: ChatRequest.Entry2) :
        Observable.Transformer<FeedContacts, FeedContacts> {
        override fun call(observable: Observable<FeedContacts>): Observable<FeedContacts> {
            // switchMap drops the previous inner stream whenever new contacts arrive, so only the
            // latest reload stays subscribed. The reload branch runs when the contacts are null or
            // findById finds nothing for this refresher's entityId.
            return observable.switchMap { entity ->
                if (entity?.findById(
                                this@EntityRefresher
                                    .entityId
                            ) == null
                ) {
                    this@CatalogCardInteractor.accountCurrentInteractor.setEntity(null)

                    // The reload forces an update with the interactor's stored entityId, and its
                    // emissions replace the missing value downstream.
                    return@switchMap this@CatalogCardInteractor.observeEntity(
                            true,
                            this@CatalogCardInteractor.entityId,
                            this@EntityRefresher
                                    .entityType
                    )
                }
                // Contacts that still contain the entity pass through unchanged.
                Observable.just(entity)
            }
        }
    }
}
