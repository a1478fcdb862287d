package app.functions

import caltarex.yf0.b

/**
 * One contravariant input and a covariant result, invoked through invoke(p1).
 */
interface Function1<in P1, out R> : b<R> {
    fun invoke(p1: P1): R
}
