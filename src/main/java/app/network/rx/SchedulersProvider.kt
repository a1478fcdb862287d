package app.network.rx

import io.reactivex.Scheduler

/**
 * The schedulers of the RxJava 2 streams.
 */
object SchedulersProvider {

    fun mainThread(): Scheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread()

    // The RxJava 1 streams' re-authorizing retry and schedulers (io, then the main thread).
    fun <T> getReAuthTransformerFromAuth(loginInteractor: app.login.LoginInteractor): caltarex.zi0.e.c<T, T> =
        RxTransformers.reAuth(loginInteractor)

    fun <T> applySchedulersSingle(): caltarex.zi0.i.e<T, T> = RxTransformers.applySchedulersSingle()
}
