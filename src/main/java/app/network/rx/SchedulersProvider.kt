package app.network.rx

import io.reactivex.Scheduler

/**
 * The schedulers of the RxJava 2 streams.
 */
object SchedulersProvider {

    fun mainThread(): Scheduler = caltarex.bf0.a.a()
}
