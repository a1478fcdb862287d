/*
 * Implements SalesBotApi by combining a cloud repository, a local bot store and the current
 * account. Server calls go through reAuth with the login interactor. Several methods first load
 * the current account and skip the cloud call when the account lacks sales bot availability or
 * management rights. getBotsByType also reads and writes the last sync time in shared preferences
 * and may start SalesBotsSyncService.
 */
package caltarex.salesbot

import android.content.Intent
import app.preferences.AccountPreferenceUtils
import app.account.AccountRepository
import app.entity.AccountEntity
import app.login.LoginInteractor
import app.dialog.ShareInfo
import rx.Observable
import app.rxutil.reAuth
import app.salesbotdata.BotCloudRepository
import app.salesbotdata.BotRepository
import app.salesbotmodel.FeedItemFilter
import app.salesbotmodel.NeuralNetworkEntity
import app.salesbotmodel.ProcessingBody
import app.salesbotmodel.SalesBotState
import app.salesbotmodel.SalesBotThemeBody
import app.salesbotmodel.StopSalesBotBody
import com.zalravo.prototype.data.util.SharedPreferencesHelper
import com.zalravo.prototype.presentation.di.ZalravoApp
import com.zalravo.prototype.presentation.modules.sync.service.SalesBotsSyncService

class SalesBotRepositoryImpl(
    private val salesBotCloudRepository: BotCloudRepository,
    private val salesBotLocalRepository: BotRepository,
    private val accountCurrentInteractor: AccountRepository,
    private val reauthInteractor: LoginInteractor,
    private val accountPreferenceUtils: AccountPreferenceUtils,
    private val sharedPreferencesHelper: SharedPreferencesHelper
) : SalesBotApi {

    override fun setBotEnabled(id: String, enabled: Boolean): Observable<Void> {
        // Cloud and local updates run together, and zip passes the cloud emission on. If either
        // fails, the handler below sets the local flag back to !enabled, drops what that write
        // emits and then re-emits the original error, so the caller still sees the failure.
        return Observable.zip(
            salesBotCloudRepository.setBotEnabled(id, enabled)
                .compose(reAuth(reauthInteractor)),
            salesBotLocalRepository.setBotEnabled(id, enabled)
        ) { voidResult, _ -> voidResult }
            .onErrorResumeNext { error ->
                // Roll back the local state when the request fails
                salesBotLocalRepository.setBotEnabled(id, !enabled)
                    .flatMap { Observable.empty<Void>() }
                    .concatWith(Observable.error<Void>(error))
            }
    }

    override fun updateProcessingBody(processingBody: ProcessingBody): Observable<Void> {
        // Without sales bot availability the result completes without emitting and no cloud call
        // is made; switchMap drops an in-flight update if the account emits again.
        return getAccountEntity().switchMap { accountEntity ->
            if (!accountEntity.isSalesBotsAvailable()) {
                Observable.empty<Void>()
            } else {
                salesBotCloudRepository.updateProcessingBody(processingBody)
            }
        }
    }

    override fun searchBotsByAccount(accountId: String?, query: String?): Observable<List<FeedItemFilter>> {
        // A null accountId or query, or an account that cannot manage bots, yields an empty list
        // rather than an error; reAuth wraps the whole chain, including the cloud search.
        return getAccountEntity().switchMap { accountEntity ->
            if (!accountEntity.isSalesBotsManageable() || accountId == null || query == null) {
                Observable.just(emptyList<FeedItemFilter>())
            } else {
                salesBotCloudRepository.searchBotsByAccount(accountId, query)
            }
        }.compose(reAuth(reauthInteractor))
    }

    override fun searchBot(query: String, limit: Int): Observable<Map<String, SalesBotState>> {
        // associateBy keeps the last state for a repeated id, so two states with id "a" produce
        // one entry holding the later one.
        return salesBotLocalRepository.searchBot(query, limit)
            .map { list -> list.associateBy { it.id }.toMutableMap() }
    }

    override fun updateBotTheme(messageId: String, salesBotThemeBody: SalesBotThemeBody): Observable<Void> {
        // Goes straight to the cloud repository with no account check and no reAuth wrapper.
        return salesBotCloudRepository.updateBotTheme(messageId, salesBotThemeBody)
    }

    override fun stopBot(botId: String, stopSalesBotBody: StopSalesBotBody): Observable<Void> {
        // Same shape as updateProcessingBody, but gated on management rights instead of
        // availability.
        return getAccountEntity().switchMap { accountEntity ->
            if (!accountEntity.isSalesBotsManageable()) {
                Observable.empty<Void>()
            } else {
                salesBotCloudRepository.stopBot(botId, stopSalesBotBody)
            }
        }
    }

    override fun getNeuralNetworkEntity(): Observable<NeuralNetworkEntity> {
        // Because isNeuralNetworkEnabled turns errors into false, a failed check also yields a
        // default NeuralNetworkEntity instead of an error.
        return isNeuralNetworkEnabled().switchMap { enabled ->
            if (!enabled) {
                Observable.just(NeuralNetworkEntity())
            } else {
                salesBotCloudRepository.getNeuralNetworkEntity()
            }
        }
    }

    override fun getBotsByType(type: Int): Observable<List<SalesBotState>> {
        return getAccountEntity().switchMap { account ->
            if (!account.isSalesBotsAvailable()) {
                Observable.just(emptyList())
            } else {
                val currentTimeMillis = System.currentTimeMillis()
                val lastBotTimeSync = sharedPreferencesHelper.lastBotTimeSync

                // With the ten-minute interval, a sync recorded at 1,000,000 ms starts the service
                // from 1,600,000 ms on; a stored -1 always passes, so the service also starts on
                // the first load.
                if (currentTimeMillis - lastBotTimeSync >= BOT_SYNC_INTERVAL_MS) {
                    // Trigger background sync
                    val app = ZalravoApp
                    app.appContext.startService(Intent(app.appContext, SalesBotsSyncService::class.java))
                }

                // Only type 1 with no recorded sync takes the cloud path: fetch bots, save them
                // locally under the account id, record the time, then read them back from the
                // local store.
                if (lastBotTimeSync == -1L && type == 1) {
                    // First time: sync from cloud
                    salesBotCloudRepository.getBots(type, accountPreferenceUtils.getCurrentUserId())
                        .switchMap { bots ->
                            salesBotLocalRepository.saveBots(bots, account.id.toInt())
                            // Stores the time captured before the cloud call, not the time the
                            // save finished.
                            sharedPreferencesHelper.saveLastBotTimeSync(currentTimeMillis)
                            // Local read errors become an empty list here, but cloud fetch errors
                            // still reach the subscriber.
                            salesBotLocalRepository.getBots(type, accountPreferenceUtils.getCurrentUserId())
                                .onErrorReturn { emptyList() }
                        }
                } else {
                    // Use local data
                    salesBotLocalRepository.getBots(type, accountPreferenceUtils.getCurrentUserId())
                }
            }
        }
    }

    override fun updateCloseDialog(closeDialogEntity: ShareInfo): ShareInfo {
        // With no current account entity, the dialog is returned unchanged.
        accountCurrentInteractor.entity?.let { account ->
            val isHelpbotEnabled = account.helpbotEnabled
            // The flag can only be turned off: it stays true only when the account enables the
            // helpbot and it was already shown.
            closeDialogEntity.setHelpbotShown(isHelpbotEnabled && closeDialogEntity.isHelpbotShown())
        }
        return closeDialogEntity
    }

    /**
     * Emits the current account with reAuth applied; the gated methods above build on it.
     */
    fun getAccountEntity(): Observable<AccountEntity> {
        return accountCurrentInteractor.accountCurrent
            .compose(reAuth(reauthInteractor))
    }

    /**
     * Any failure, including after reAuth, becomes false, so callers treat the feature as
     * disabled.
     */
    fun isNeuralNetworkEnabled(): Observable<Boolean> {
        return salesBotCloudRepository.isNeuralNetworkEnabled()
            .compose(reAuth(reauthInteractor))
            .onErrorReturn { false }
    }

    companion object {
        // Minimum time between background sales bot syncs: ten minutes
        private const val BOT_SYNC_INTERVAL_MS = 600_000L
    }
}
