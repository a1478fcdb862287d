/*
 * Declares a one-argument function type: invoke takes P1, returns R.
 */
package app.functions

import kotlin.Function

interface Function1<in P1, out R> : Function<R> {
    fun invoke(p1: P1): R
}
