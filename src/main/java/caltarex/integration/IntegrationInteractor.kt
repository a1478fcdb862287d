/*
 * Wraps IntegrationApi so that every call except getOnboarding is composed with
 * RxTransformers.reAuth using the login interactor. The two status lookups are turned into streams
 * that emit a default value on error instead of failing. Form requests are built from bracketed
 * keys that address the first chat origin. A single state stream lets callers publish and observe
 * IntegrationState values, and logoutIntegration pushes Logout into it after a call emits.
 */
package caltarex.integration

import app.login.LoginInteractor
import app.inbox.presentation.AuthResponse
import app.inbox.presentation.ChannelStatus
import app.inbox.presentation.ConnectResult
import app.inbox.presentation.WidgetInfo
import app.network.rx.RxTransformers
import com.zalravo.prototype.data.repository.onboarding.OnboardingResponse
import caltarex.rj0.b
import app.chat.icons.Logger
import com.zalravo.prototype.data.interceptors.LocationResponse
import com.zalravo.prototype.data.repository.account.DomainManager
import com.zalravo.prototype.data.util.RetrofitApiFactory
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.HttpException
import rx.Observable

class IntegrationInteractor @Inject constructor(
    apiFactory: RetrofitApiFactory,
    val loginInteractor: LoginInteractor,
    val domainManager: DomainManager
) {

    var integrationApi: IntegrationApi = apiFactory.build(IntegrationApi::class.java)
    /**
     * setState feeds this through onNext, and getStateStream returns it as the Observable that
     * callers subscribe to.
     */
    val stateSubject = b.i1<IntegrationState>()

    /**
     * reAuth is composed before the fallback, so it sees errors first. Only errors it passes on
     * are turned into a single WidgetInfo(false) emission.
     */
    fun getWidgetStatus(widgetCode: String): Observable<WidgetInfo> {
        return integrationApi
            .getWidget(widgetCode)
            .compose(RxTransformers.reAuth(loginInteractor))
            .compose(widgetStatusTransformer())
    }

    fun connectFacebook(accountId: String): Observable<LocationResponse> {
        return integrationApi
            .connectFacebook(accountId)
            .compose(RxTransformers.reAuth(loginInteractor))
    }

    fun connectIntegrationResponse(csrf: String, queryMap: Map<String, String>): Observable<ConnectResult> {
        return integrationApi.getFacebookResponse(csrf, queryMap)
            .compose(RxTransformers.reAuth(loginInteractor))
    }

    fun getIntegrationToken(clientUuid: String): Observable<MutableMap<String, String>> {
        return integrationApi
            .getDisposableToken(clientUuid)
            .compose(RxTransformers.reAuth(loginInteractor))
    }

    fun addBusinessPage(integration: String, idPage: String, idPipeline: String): Observable<AuthResponse> {
        // Bracketed keys address origin 0 of the chats request. An idPage of 12 and an idPipeline
        // of 5 become the fields request[chats][origin][0][id]=12 and
        // request[chats][origin][0][pipeline_id]=5.
        val query = mapOf(
                "request[chats][origin][0][id]" to idPage,
                "request[chats][origin][0][pipeline_id]" to idPipeline
        )
        return integrationApi
                .addIntegration(integration, query)
                .compose(RxTransformers.reAuth(loginInteractor))
    }

    fun removeBusinessPage(integration: String, idPage: String): Observable<Void> {
        // Only the page id is sent, under the same key that addBusinessPage uses, so it names the
        // origin to disable.
        val query = mapOf(
                "request[chats][origin][0][id]" to idPage
        )
        return integrationApi
                .disableIntegration(integration, query)
                .compose(RxTransformers.reAuth(loginInteractor))
    }

    fun logoutIntegration(integration: String): Observable<Void> {
        val query = mapOf(
                "request[chats][origin][0][logout]" to "true"
        )
        // doOnNext runs only when the call emits an item, so a failed logout publishes no Logout
        // state.
        return integrationApi
                .logoutIntegration(integration, query)
                .compose(RxTransformers.reAuth(loginInteractor))
                .doOnNext { setState(IntegrationState.Logout) }
    }

    fun getIntegrationStatus(widgetCode: String): Observable<ChannelStatus> {
        return integrationApi
                .getIntegrationStatus(widgetCode)
                .compose(RxTransformers.reAuth(loginInteractor))
                .compose(statusErrorTransformer())
    }

    fun pushForIntegration(uuid: String): Observable<Void> {
        return integrationApi.pushForIntegration(uuid).compose(RxTransformers.reAuth(loginInteractor))
    }

    fun installWidget(widgetCode: String): Observable<ResponseBody> {
        return integrationApi.installWidget(widgetCode).compose(RxTransformers.reAuth(loginInteractor))
    }

    /**
     * Unlike the other calls, this one has no reAuth step, so errors reach the subscriber
     * unchanged.
     */
    fun getOnboarding(token: String): Observable<OnboardingResponse> {
        return integrationApi.getOnboarding(token)
    }

    fun setState(state: IntegrationState) = stateSubject.onNext(state)

    fun getStateStream(): Observable<IntegrationState> = stateSubject

    fun statusErrorTransformer() = Observable.Transformer<ChannelStatus, ChannelStatus> {
        it.applyStatusErrorFallback
    }

    fun widgetStatusTransformer() = Observable.Transformer<WidgetInfo, WidgetInfo> {
        it.applyWidgetStatusFallback
    }

    /**
     * Logout is published by logoutIntegration. Reset and ReturnAfterAuth reach the stream only
     * when a caller passes them to setState.
     */
    sealed class IntegrationState {
        object Logout : IntegrationState()
        object Reset : IntegrationState()
        data class ReturnAfterAuth(val url: String) : IntegrationState()
    }

    companion object {
        // Logs the error body and falls back to a disconnected status.
        private val statusErrorFallback: (Throwable) -> Observable<ChannelStatus> = { e ->
            if (e is HttpException) {
                // Only an HttpException carries an error body; other throwables skip logging but
                // still get the fallback. An OkHttp body can be read once, so string() consumes it
                // here.
                e.response()?.errorBody()?.string()?.let { message ->
                    Logger.log(message)
                }
            }
            Observable.just(ChannelStatus(false, false, null, emptyList()))
        }

        /**
         * onErrorResumeNext replaces any error from upstream, including those that reAuth passes
         * on, with the single fallback emission. The stream then completes normally, so
         * subscribers never see onError.
         */
        private val Observable<ChannelStatus>.applyStatusErrorFallback: Observable<ChannelStatus>
            get() = onErrorResumeNext { statusErrorFallback(it) }

        // Logs the error body and falls back to a not connected widget.
        private val widgetStatusFallback: (Throwable) -> Observable<WidgetInfo> = { e ->
            if (e is HttpException) {
                // Handled the same way as the status fallback, yielding WidgetInfo(false) for any
                // error.
                e.response()?.errorBody()?.string()?.let { message ->
                    Logger.log(message)
                }
            }
            Observable.just(WidgetInfo(false))
        }

        private val Observable<WidgetInfo>.applyWidgetStatusFallback: Observable<WidgetInfo>
            get() = onErrorResumeNext { widgetStatusFallback(it) }
    }

}
