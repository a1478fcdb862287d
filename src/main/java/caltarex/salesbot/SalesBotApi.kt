/*
 * Declares the sales bot operations the app uses: toggling, stopping and retheming bots, updating
 * processing settings, searching and listing bots, adjusting a close-dialog model and fetching
 * neural network data. Every call but updateCloseDialog returns an RxJava 1 Observable, so its
 * work runs only when subscribed; updateCloseDialog returns its result directly.
 */
package caltarex.salesbot

import app.dialog.ShareInfo
import rx.Observable
import app.salesbotmodel.FeedItemFilter
import app.salesbotmodel.NeuralNetworkEntity
import app.salesbotmodel.ProcessingBody
import app.salesbotmodel.SalesBotState
import app.salesbotmodel.SalesBotThemeBody
import app.salesbotmodel.StopSalesBotBody

interface SalesBotApi {
    // SalesBot management
    fun setBotEnabled(id: String, enabled: Boolean): Observable<Void>

    fun updateProcessingBody(processingBody: ProcessingBody): Observable<Void>

    fun updateBotTheme(messageId: String, salesBotThemeBody: SalesBotThemeBody): Observable<Void>

    fun stopBot(botId: String, stopSalesBotBody: StopSalesBotBody): Observable<Void>

    // Bot search and retrieval
    fun searchBotsByAccount(accountId: String?, query: String?): Observable<List<FeedItemFilter>>

    /**
     * Callers that omit limit get 50, because an override cannot declare its own default and this
     * one applies.
     */
    fun searchBot(query: String, limit: Int = 50): Observable<Map<String, SalesBotState>>

    fun getBotsByType(type: Int): Observable<List<SalesBotState>>

    // Dialog functionality
    fun updateCloseDialog(closeDialogEntity: ShareInfo): ShareInfo

    // Neural network integration
    fun getNeuralNetworkEntity(): Observable<NeuralNetworkEntity>
}
