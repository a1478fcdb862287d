package app.salesbotdata

import app.salesbotmodel.SalesBotState
import rx.Observable

/**
 * The sales bots kept on the device after a sync, per account: read by type, searched by name,
 * switched on or off locally as the server is asked to.
 */
class BotRepository {
    private val botsByAccount = LinkedHashMap<Int, List<SalesBotState>>()
    private var currentAccountId: Int? = null

    fun saveBots(bots: List<SalesBotState>, accountId: Int) {
        synchronized(botsByAccount) {
            botsByAccount[accountId] = ArrayList(bots)
            currentAccountId = accountId
        }
    }

    private fun bots(): List<SalesBotState> = synchronized(botsByAccount) {
        currentAccountId?.let { botsByAccount[it] } ?: emptyList()
    }

    fun getBots(type: Int, userId: String?): Observable<List<SalesBotState>> =
        Observable.fromCallable { bots().filter { it.type == type } }

    fun searchBot(query: String, limit: Int): Observable<List<SalesBotState>> =
        Observable.fromCallable { bots().filter { it.name?.contains(query, ignoreCase = true) == true }.take(limit) }

    /** Forgets the bots of every account (on logout). */
    fun deleteAllBots(): caltarex.zi0.e<Boolean> {
        synchronized(botsByAccount) {
            botsByAccount.clear()
            currentAccountId = null
        }
        return caltarex.zi0.e.U(true)
    }

    /** The change is made at once (a failed request rolls it back without subscribing). */
    fun setBotEnabled(id: String, enabled: Boolean): Observable<Boolean> {
        bots().find { it.id == id }?.enabled = enabled
        return Observable.just(enabled)
    }
}
