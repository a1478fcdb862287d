package app.base

import android.os.Bundle
import app.errors.ApiException
import app.view.BaseView
import com.zalravo.prototype.data.util.ErrorUtils

/**
 * A presenter with a router, a view model and a view. onCreate makes the model from the screen's
 * arguments (createViewModel), or hands a model the presenter already holds to restoreViewModel.
 * Errors go through ErrorUtils.handleThrowable to an ErrorHandler; the presenter's own handler
 * shows them on the view. view is null before attachView and after detachView.
 */
abstract class BasePresenter<R, M, V : BaseView<*>>(@JvmField var router: R?) {

    constructor() : this(null)

    /**
     * The current account (the edit presenters' rights checks and account data); the component
     * sets it.
     */
    @JvmField
    var session: app.chat.icons.AccountCurrentHelper? = null

    @JvmField
    var view: V? = null

    @JvmField
    var model: M? = null

    @JvmField
    val subscriptions = rx.subscriptions.CompositeSubscription()

    /**
     * Show and hide the view's loading state around a request (RxTransformers.applyOpBeforeAndAfter).
     */
    @JvmField
    val beforeAction = Runnable { view?.showLoading() }

    @JvmField
    val afterAction = Runnable { view?.hideLoading() }

    /**
     * The four kinds of error ErrorUtils.handleThrowable tells apart.
     */
    interface ErrorHandler {
        fun onApiError(exception: ApiException?)

        fun onNetworkError(e: Throwable?)

        fun onHttpError(e: Throwable?)

        fun onGeneralError(e: Throwable?)
    }

    private val errorHandler = object : ErrorHandler {
        override fun onApiError(exception: ApiException?) = this@BasePresenter.onApiError(exception)

        override fun onNetworkError(e: Throwable?) = this@BasePresenter.onNetworkError(e)

        override fun onHttpError(e: Throwable?) = this@BasePresenter.onHttpError(e)

        override fun onGeneralError(e: Throwable?) = this@BasePresenter.onGeneralError(e)
    }

    open fun getRouter(): R? = router

    fun getModel(): M? = model

    abstract fun createViewModel(arguments: Bundle?): M

    open fun restoreViewModel(model: M) {
        this.model = model
    }

    open fun attachView(view: V) {
        this.view = view
    }

    open fun detachView() {
        view = null
    }

    open fun onCreate(arguments: Bundle?, savedInstanceState: Bundle?) {
        val current = model
        if (current != null) {
            restoreViewModel(current)
        } else {
            model = createViewModel(arguments)
        }
    }

    open fun onViewCreated(savedInstanceState: Bundle?, arguments: Bundle?) {
        if (model == null) {
            model = createViewModel(arguments)
        }
    }

    open fun onPause() {
    }

    /**
     * Ends the running requests; the presenter can start new ones afterwards.
     */
    open fun onDestroy() {
        subscriptions.clear()
    }

    fun addSubscription(subscription: rx.Subscription) {
        subscriptions.add(subscription)
    }

    /**
     * Writes the presenter's state into the bundle the screen saves; the base presenter keeps none.
     */
    open fun saveState(outState: Bundle) {
    }

    open fun onSaveInstanceState(outState: Bundle): Boolean = false

    open fun onError(error: Throwable) {
        handleError(error)
    }

    open fun handleError(throwable: Throwable) {
        handleError(throwable, errorHandler)
    }

    fun handleError(throwable: Throwable, handler: ErrorHandler) {
        ErrorUtils.handleThrowable(throwable, handler)
    }

    open fun onApiError(exception: ApiException?) {
        val errorType = BaseView.ErrorType.TOAST
        errorType.error = exception?.error
        view?.showError(errorType)
    }

    open fun onNetworkError(e: Throwable?) {
        view?.showError(BaseView.ErrorType.NO_CONNECTION)
    }

    open fun onHttpError(e: Throwable?) {
        onGeneralError(e)
    }

    open fun onGeneralError(e: Throwable?) {
        view?.showError(BaseView.ErrorType.GENERAL)
    }
}
