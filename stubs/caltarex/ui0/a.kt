// Minified name of Reactive Streams org.reactivestreams.Publisher, as the app calls it (a = subscribe);
// is a Publisher.
package caltarex.ui0

import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber

interface a<T> : Publisher<T> {
    fun a(subscriber: b<in T>)

    override fun subscribe(subscriber: Subscriber<in T>) = a(b.of(subscriber))
}
