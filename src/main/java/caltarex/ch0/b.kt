/*
 * Adapts a Flow into a Reactive Streams Publisher: each subscribe call hands the subscriber a new
 * c, built from the flow, that subscriber and the stored context.
 */
package caltarex.ch0

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber

class b<T>(source: Flow<out T>, context: CoroutineContext) : Publisher<T> {
    val a: Flow<T> = source as Flow<T>
    val b: CoroutineContext = context

    override fun subscribe(subscriber: Subscriber<in T>) {
        subscriber.onSubscribe(c(a, subscriber, b))
    }
}
