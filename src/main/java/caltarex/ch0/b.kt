package caltarex.ch0

import caltarex.bg0.g
import caltarex.yg0.f

class b<T>(source: f<out T>, context: g) : caltarex.ui0.a<T> {
    /**
     * This unchecked cast widens the projection, and nothing is checked at runtime.
     */
    val a: f<T> = source as f<T>
    val b: g = context

    override fun a(subscriber: caltarex.ui0.b<in T>) {
        subscriber.c(c(a, subscriber, b))
    }
}
