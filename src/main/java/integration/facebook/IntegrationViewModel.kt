/*
 * Drives the connect screen for one social integration, chosen by integrationKey. It loads the
 * channel status, opens an authorization URL in another app when the channel is not connected, and
 * lets the user enable or disable individual business pages. Results flow from Rx 1 chains on
 * IntegrationInteractor into two LiveData fields: state holds the screen phase and businessPages
 * holds the page list. Page actions only run after that list has been loaded. Failures go through
 * errorHandler, which turns API codes into ConnectionState.ConnectionError values or toasts, and
 * pending subscriptions are released in onCleared.
 */
package integration.facebook

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.AmplitudeAnalytic
import app.analytics.AmplitudeEvent as AmplitudeEvents
import app.errors.ApiException
import app.base.BasePresenter
import app.chat.icons.AccountCurrentHelper
import app.chat.icons.AnalyticsTracker
import app.chat.icons.AnalyticsTracker.EventType
import app.chat.icons.ResourceUtils
import app.chat.icons.ToastUtils
import app.inbox.presentation.AuthResponse
import app.inbox.presentation.ChannelStatus
import app.inbox.presentation.ConnectResult
import caltarex.integration.IntegrationInteractor
import caltarex.integration.IntegrationInteractor.IntegrationState
import app.network.rx.RxTransformers
import com.zalravo.prototype.data.interceptors.LocationResponse
import com.zalravo.prototype.data.interceptors.csrf_token_core
import com.zalravo.prototype.data.util.ErrorUtils
import com.zalravo.prototype.presentation.di.ZalravoApp
import com.obviren.mobile.R
import java.util.concurrent.TimeUnit
import retrofit2.HttpException

class IntegrationViewModel constructor(
    private val integrationService: IntegrationInteractor,
    private val accountCurrentHelper: AccountCurrentHelper,
    val integrationKey: IntegrationType,
    private val amplitudeAnalytic: AmplitudeAnalytic
) : ViewModel() {

    /**
     * Holds the list instance that loadInitialState published; connectPage and disconnectPage
     * change its items in place and then post the same list again.
     */
    private val _businessPages: MutableLiveData<MutableList<PageItem.PageModel>> =
        MutableLiveData()

    val businessPages: LiveData<MutableList<PageItem.PageModel>> get() = _businessPages

    private val _state = MutableLiveData<ConnectionState>()

    val state: LiveData<ConnectionState> get() = _state

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Collects the Rx 1 subscriptions for every request started here, so onCleared can drop them
     * all at once.
     */
    private val subscriptions = rx.subscriptions.CompositeSubscription()

    /**
     * This block must stay below _businessPages, _state and subscriptions. Kotlin runs property
     * initializers and init blocks in declaration order, and loadInitialState writes _state and
     * adds to subscriptions, so moving it up would touch uninitialized fields.
     */
    init {
        loadInitialState()
    }

    /**
     * A known ApiException code sets a specific ConnectionError and returns early. An unlisted
     * code sets Dismissed and then falls through, so a non-null error text still shows a toast.
     * For example, code "X" with error "Not authorized" shows integration_auth_error and sets
     * Dismissed again; a null code skips straight to the error-text check.
     */
    private val errorHandler = object : BasePresenter.ErrorHandler {
        override fun onApiError(exception: ApiException?) {
            exception?.code?.let { errorCode ->
                when (errorCode) {
                    "access_denied" -> {
                        // This one keeps the default needDismiss of true, unlike the three codes
                        // below.
                        _state.setValue(
                            ConnectionState.ConnectionError(errorText = ResourceUtils.getString(R.string.integration_auth_error))
                        )
                        return
                    }

                    "INSUFFICIENT_PERMISSIONS" -> {
                        _state.setValue(
                            ConnectionState.ConnectionError(
                                errorTitle = ResourceUtils.getString(R.string.fb_error_title),
                                errorText = ResourceUtils.getString(R.string.two_factor_fb_error, exception.error),
                                needDismiss = false
                            )
                        )
                        return
                    }

                    "MISSING_MESSAGING_PERMISSION" -> {
                        _state.setValue(
                            ConnectionState.ConnectionError(
                                errorTitle = ResourceUtils.getString(R.string.fb_page_messaging_title),
                                errorResId = R.string.fb_page_messaging_error,
                                needDismiss = false
                            )
                        )
                        return
                    }

                    "DIRECT_DISABLED" -> {
                        _state.setValue(
                            ConnectionState.ConnectionError(
                                errorTitle = ResourceUtils.getString(R.string.instagram_direct_error_title),
                                errorResId = R.string.instagram_direct_error_desc,
                                needDismiss = false
                            )
                        )
                        return
                    }

                    else -> _state.setValue(ConnectionState.Dismissed)
                }
            }

            // Reached only with a null code or an unlisted one.
            if (exception?.error != null) {
                when (exception.error) {
                    "Not authorized" -> ToastUtils.showToast(R.string.integration_auth_error)

                    "This IG account is not eligible for API yet" -> ToastUtils.showToast(R.string.instagram_ig_error)

                    else -> ToastUtils.showToast(exception.error)
                }
                _state.setValue(ConnectionState.Dismissed)
            }
        }

        // Network and general failures only show a toast and leave state unchanged, so a screen in
        // Loading stays in Loading.
        override fun onNetworkError(e: Throwable?) {
            ToastUtils.showToast(R.string.error_network_connection_lost_description)
        }

        override fun onHttpError(e: Throwable?) {
            // HTTP failures share the general-error toast.
            onGeneralError(e)
        }

        override fun onGeneralError(e: Throwable?) {
            ToastUtils.showToast(R.string.error_general_description)
        }
    }

    /**
     * Every failure path in this class routes here, pairing e with errorHandler.
     */
    fun handleError(e: Throwable) {
        ErrorUtils.handleThrowable(e, errorHandler)
    }

    /**
     * Does nothing until businessPages holds a list. The account id is the cached account's main
     * pipeline id, or empty when any link in that chain is null. A null response is turned into an
     * "Not authorized" ApiException. A response carrying both errorCode and lastError becomes an
     * ApiException built from the page name and errorCode. Both cases reach the error branch
     * below.
     */
    fun connectPage(idPage: String, namePage: String) {
        val accountId = accountCurrentHelper.cache?.mainPipeline?.id.orEmpty()

        _businessPages.value?.let { pages ->

            subscriptions.add(integrationService.addBusinessPage(integrationKey.key, idPage, accountId)
                .doOnNext { response: AuthResponse? ->
                    if (response == null) {
                        throw ApiException("Not authorized", "", "")
                    } else if (response.errorCode != null && response.lastError != null) {
                        throw ApiException(namePage, "", response.errorCode)
                    }
                }
                .compose(RxTransformers.applySchedulers())
                .subscribe({ _ ->
                    val editedPage = pages.firstOrNull { it.id == idPage }
                    // This flips the matching item in place; an unknown id leaves the list
                    // unchanged before it is posted again.
                    editedPage?.enabled = true
                    // Runs on every successful connect: one Amplitude event via trackFirstConnect
                    // and one AnalyticsTracker event for Facebook or Instagram. Other integration
                    // types send neither.
                    trackFirstConnect(integrationKey)
                    when (integrationKey) {
                        IntegrationType.FACEBOOK -> {
                            AnalyticsTracker.trackEvent(EventType.FACEBOOK_FIRST_CONNECT)
                        }
                        IntegrationType.INSTAGRAM -> {
                            AnalyticsTracker.trackEvent(EventType.INSTAGRAM_FIRST_CONNECT)
                        }
                        else -> {}
                    }

                    // Posting the same instance still notifies observers, because
                    // LiveData.setValue does not compare values.
                    _businessPages.setValue(pages)
                },
                    { throwable: Throwable ->
                        if (throwable is HttpException) {
                            // Status codes listed in ErrorUtils.SERVER_ERRORS get a dedicated
                            // toast instead of going to the handler.
                            if (ErrorUtils.SERVER_ERRORS.contains(throwable.response()?.code())) {
                                ToastUtils.showToast(R.string.add_business_page_error_500)
                            } else {
                                handleError(throwable)
                            }
                        } else {
                            handleError(throwable)
                        }

                        // Runs after either branch, so the last state posted on any failure here
                        // is Dismissed, after whatever the handler set.
                        _state.setValue(ConnectionState.Dismissed)
                    }))
        }
    }

    /**
     * Emits the status only once it reports connected. Otherwise it runs connectIntegration, waits
     * 5 seconds after each emission from it, then calls itself to query again; this repeats until
     * the status is connected or an error ends the chain. For example, the first status says
     * connected=false, the user authorizes, the push succeeds, and 5 seconds later a second status
     * with connected=true is emitted.
     */
    fun loadIntegration(integration: String): rx.Observable<IntegrationModel> {
        return integrationService.getIntegrationStatus(integrationKey.key)
            .map { obj: ChannelStatus ->
                obj.toIntegrationModel()
            }
            .flatMap { model: IntegrationModel ->
                if (model.connected) {
                    rx.Observable.just(model)
                } else {
                    connectIntegration()
                        .delay(5, TimeUnit.SECONDS)
                        .flatMap {
                            loadIntegration(integration)
                        }
                }
            }
    }

    /**
     * Fetches an authorization URL and opens it, then waits on the interactor's state stream for a
     * ReturnAfterAuth carrying the callback URL. It then exchanges that URL's query parameters for
     * a connection and pushes the returned data.
     */
    fun connectIntegration(): rx.Observable<Void?> {
        // Uses the cached account's own id, unlike connectPage, which uses its main pipeline id;
        // the id is empty when no account is cached.
        val accountId = accountCurrentHelper.cache?.id.orEmpty()

        return integrationService.connectFacebook(accountId)
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext { response: LocationResponse ->
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(response.url))
                // The chain was moved to the main thread just above so startActivity runs there;
                // nothing is opened when no activity is current.
                val activity: Activity? = ZalravoApp.currentActivity()
                activity?.startActivity(intent)
            }
            .flatMap { _: LocationResponse? ->
                integrationService.getStateStream()
                    .filter { state: IntegrationState ->
                        state is IntegrationState.ReturnAfterAuth
                    }
                    .map { state: IntegrationState ->
                        state as IntegrationState.ReturnAfterAuth
                    }
            }
            .observeOn(rx.schedulers.Schedulers.io())
            .flatMap { result: IntegrationState.ReturnAfterAuth ->
                val uri = Uri.parse(result.url)
                // Work from here runs on the io scheduler. The chain fails only when both
                // error_code and error_message are non-empty. For example, error_code=200 with
                // error_message=Denied fails, while error_code alone continues to the exchange
                // step.
                val error = uri.getQueryParameter("error_code")
                val errorDescription = uri.getQueryParameter("error_message")

                if (!error.isNullOrEmpty() && !errorDescription.isNullOrEmpty()) {
                    return@flatMap rx.Observable.error<ConnectResult>(ApiException(errorDescription, "", error))
                }

                // Missing parameters become empty strings instead of failing here.
                val state = uri.getQueryParameter("state").orEmpty()
                val code = uri.getQueryParameter("code").orEmpty()
                val codeSign = uri.getQueryParameter("code_sign").orEmpty()

                val map = mapOf(
                    "state" to state,
                    "code" to code,
                    "code_sign" to codeSign,
                    "mobile" to "true"
                )
                // Formatted as csrf_token=<value> from csrf_token_core and sent alongside the form
                // map.
                val csrfToken = "csrf_token=${csrf_token_core}"

                integrationService
                    .connectIntegrationResponse(csrfToken, map)
            }
            .flatMap { result: ConnectResult ->
                if (result.data != null) {
                    // Only a result with data continues; null data becomes an ApiException built
                    // from the result's error text.
                    integrationService.pushForIntegration(result.data)
                } else {
                    rx.Observable.error<Void>(ApiException(result.error, "", ""))
                }
            }
    }

    /**
     * Called from init. It sets Loading, then maps the model: not connected gives Idle without
     * touching businessPages, connected with no pages gives EmptyBusinessPages, and otherwise
     * Success. In both connected cases the pages are published, and errors go to handleError.
     */
    fun loadInitialState() {
        _state.setValue(ConnectionState.Loading)

        subscriptions.addAll(loadIntegration(integrationKey.key)
            .compose(RxTransformers.applySchedulers())
            .subscribe({ model: IntegrationModel ->
                if (!model.connected) {
                    _state.setValue(ConnectionState.Idle)
                    return@subscribe
                }
                if (model.businessPages.isEmpty()) {
                    _state.setValue(ConnectionState.EmptyBusinessPages(model))
                } else {
                    _state.setValue(ConnectionState.Success(model))
                }
                _businessPages.setValue(model.businessPages)
            },
                { e: Throwable ->
                    handleError(e)
                }))
    }

    /**
     * finishCallback runs whether the logout succeeds or fails, and always before the state change
     * or the error handling.
     */
    fun finishIntegration(finishCallback: () -> Unit) {
        subscriptions.add(integrationService.logoutIntegration(integrationKey.key)
                .compose(RxTransformers.applySchedulers())
                .subscribe({ _: Void? ->
                    finishCallback()
                    _state.setValue(ConnectionState.Idle)
                },
                { e: Throwable ->
                    finishCallback()
                    handleError(e)
                }))
    }

    /**
     * Mirrors connectPage and only runs once pages are loaded. On success it disables the matching
     * item and clears its disconnectReason in place, then posts the list again. On failure it
     * calls handleError and then sets Dismissed.
     */
    fun disconnectPage(idPage: String) {
        _businessPages.value?.let { pages ->
            subscriptions.add(integrationService.removeBusinessPage(integrationKey.key, idPage)
                    .compose(RxTransformers.applySchedulers())
                    .subscribe({ _ ->
                        val editedPage = pages.firstOrNull { it.id == idPage }
                        editedPage?.enabled = false
                        editedPage?.disconnectReason = null
                        _businessPages.setValue(pages)
                    },
                    { e: Throwable ->
                        handleError(e)
                        _state.setValue(ConnectionState.Dismissed)
                    }))
        }
    }

    /**
     * Sends the Amplitude connect event for Facebook or Instagram with the cached account. Nothing
     * is sent for other types or when no account is cached.
     */
    fun trackFirstConnect(integrationType: IntegrationType) {
        accountCurrentHelper.cache?.let {
            when (integrationType) {
                IntegrationType.FACEBOOK ->
                    amplitudeAnalytic.track(AmplitudeEvents.FacebookConnect(it))
                IntegrationType.INSTAGRAM ->
                    amplitudeAnalytic.track(AmplitudeEvents.InstagramConnect(it))
                else -> {}
            }
        }
    }

    /**
     * Disposes the Rx 2 disposables and clears the Rx 1 subscriptions, which unsubscribes pending
     * requests so their callbacks stop writing to LiveData after the view model is gone.
     */
    override fun onCleared() {
        super.onCleared()

        disposables.dispose()
        subscriptions.clear()
    }

    /**
     * Publishes Reset on the interactor's shared state stream. The filter in connectIntegration
     * passes only ReturnAfterAuth, so Reset is never taken as a callback there.
     */
    fun cancelAuth() {
        integrationService.setState(IntegrationState.Reset)
    }

    /**
     * ConnectionError defaults to empty texts, errorResId -1 and needDismiss true. The handler
     * fills either errorText or errorResId, depending on the code.
     */
    sealed class ConnectionState {
        object Idle : ConnectionState()
        object Loading : ConnectionState()
        data class ConnectionError(
            val errorTitle: String = "",
            val errorText: String = "",
            val errorResId: Int = -1,
            val needDismiss: Boolean = true
        ) : ConnectionState()
        data class Success(val model: IntegrationModel): ConnectionState()
        data class EmptyBusinessPages(val model: IntegrationModel): ConnectionState()
        object Dismissed: ConnectionState()
    }
}
