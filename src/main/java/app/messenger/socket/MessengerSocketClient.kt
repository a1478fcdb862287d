/*
 * Sends chat and ping messages through a web socket sender, and holds chat action messages in a
 * pending queue while no sender is set. A five-second tick set up in init calls doWork. doWork
 * measures the seconds since lastActivityTime and then either drops the subscription on a timeout
 * or sends two pings. The tick, the account-change lambda and sendMessage all share socketSender,
 * subscription, timedOut and lastActivityTime. Only the queueing path of sendMessage takes the
 * lock.
 */
package app.messenger.socket

import android.os.HandlerThread

import okhttp3.OkHttpClient as z
import caltarex.rj0.b
import caltarex.zi0.e
import caltarex.zi0.m

import app.auth.token2.TokenStorage
import app.chat.ChatActionMessage
import app.chat.icons.Logger
import app.methods.MethodRequest
import app.methods.PingParams
import app.requests.PingRequest

import com.zalravo.prototype.data.repository.account.AccountChangedHandler
import com.zalravo.prototype.data.repository.account.DomainManager
import com.zalravo.prototype.data.util.NetworkConnectionCheckUtils
import com.zalravo.prototype.data.util.SharedPreferencesHelper
import com.appunite.websocket.rx.RxMoreObservables
import com.appunite.websocket.rx.`object`.ObjectWebSocketSender
import com.appunite.websocket.rx.`object`.messages.RxObjectEvent

import java.util.ArrayDeque
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

import javax.inject.Inject
import javax.inject.Named

class MessengerSocketClient @Inject constructor(private val sharedPreferencesHelper: SharedPreferencesHelper,
		private val domainManager: DomainManager,
		@Named("WEB_SOCKET_CLIENT") private val networkClient : z,
		private val accountChangedHandler: AccountChangedHandler,
		private val messengerAuthTokenInteractor: TokenStorage,
		private val connectionCheckUtils: NetworkConnectionCheckUtils,
		private val bgThread: HandlerThread) {
	/**
	 * doWork unsubscribes and clears this on a timeout, while the account-change lambda only
	 * unsubscribes it.
	 */
	private var subscription: m? = null
	/**
	 * While this is null, sendMessage queues chat actions instead of sending them.
	 */
	private var socketSender: ObjectWebSocketSender? = null
	private var reconnectSubscription: e<RxObjectEvent>? = null
	private var timedOut = false
	private val socketObservable = b.i1<RxObjectEvent>()
	private val lock = ReentrantLock()
	/**
	 * Holds only ChatActionMessage instances, added while socketSender is null.
	 */
	private val pendingMessages = ArrayDeque<Any>()
	private val methodResponseDeserializer = MethodResponseDeserializer()
	private val newMessageDeserializer = NewMessageDeserializer()
	private val connectionSubject = b.i1<Boolean>()
	/**
	 * Epoch seconds stored as an Int, and -1 until the tick first sets it.
	 */
	private var lastActivityTime = -1
	private var connectionAttempt = 1

	init {
		accountChangedHandler.observe()
				.z0({
					reconnectSubscription = null
					subscription?.unsubscribe()
				}, this::onAccountError)

		// Every 5 seconds: ping while connected, stop once disconnected after a timeout,
		// and restart whenever the connection subject emits.
		e.R0(5L, TimeUnit.SECONDS)
				.C { lastActivityTime = (System.currentTimeMillis() / 1000).toInt() }
				.J0 { socketSender == null && timedOut }
				.H { socketSender != null }
				.X { t -> doWork(t) }
				.n0 { connectionSubject }
				.D0(rx.android.schedulers.AndroidSchedulers.from(bgThread.looper))
				.z0(this::onPingTick, this::onPingError)
	}

	private fun onAccountError(throwable: Throwable) {

	}

	private fun onPingTick(tick: Long) {

	}

	private fun onPingError(throwable: Throwable) {

	}

	private fun doWork(t: Long): Long {
		// Whole epoch seconds, the same unit as lastActivityTime.
		var currentTime = (System.currentTimeMillis() / 1000).toInt()
		// More than 15 seconds without activity counts as a timeout
		timedOut = currentTime - lastActivityTime > 15
		// For example, last activity at 100 and now at 116 gives a gap of 16, which is more than
		// 15 and counts as a timeout, while a gap of 15 still sends pings.
		if (timedOut) {
			subscription?.unsubscribe()
			subscription = null
		} else {
			// Both pings carry the same seconds value, once as the uid map entry and once in
			// PingParams.
			sendMessage(PingRequest(mapOf<String, Any>("uid" to currentTime)))
			sendMessage(MethodRequest(PingParams(currentTime), null))
		}
		return t
	}

	fun queueMessage(message: Any) {
		// contains compares with equals, so a message equal to one already waiting is not added
		// twice.
		if (!pendingMessages.contains(message)) {
			pendingMessages.add(message)
		}
	}

	fun sendMessage(message: Any) {
		// When a sender exists, the send runs on the io scheduler and a failure is only logged.
		this.socketSender?.let {
			RxMoreObservables.sendObjectMessage(it, message)
					.q(rx.schedulers.Schedulers.io())
					.o({}, { throwable -> Logger.logError(throwable) })
		}?: run {
			lock.lock()
			// When there is no sender, only ChatActionMessage is kept and every other message is
			// dropped.
			if(message is ChatActionMessage) {
				// A CHAT_LEAVE removes an equal pending message and is not queued itself.
				if ("CHAT_LEAVE" == message.action) {
					pendingMessages.remove(message)
				} else {
					queueMessage(message)
				}
			}
			lock.unlock()
		}
	}

	fun observeSocketEvents(): e<RxObjectEvent> = socketObservable
}
