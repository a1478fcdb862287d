// Minified name of Reactive Streams org.reactivestreams.Subscriber, as the app calls it (c = onSubscribe);
// is a Subscriber.
package caltarex.ui0

import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

interface b<T> : Subscriber<T> {
    fun c(subscription: Subscription) = onSubscribe(subscription)

    companion object {
        /** The given Subscriber as a b (itself if it is one). */
        @Suppress("UNCHECKED_CAST")
        fun <T> of(subscriber: Subscriber<in T>): b<T> =
            subscriber as? b<T> ?: object : b<T>, Subscriber<T> by (subscriber as Subscriber<T>) {}
    }
}
