/*
 * Declares a two-argument function type: invoke takes P1, P2, returns R.
 */
package app.functions

import kotlin.Function

interface Function2<in P1, in P2, out R> : Function<R> {
    fun invoke(p1: P1, p2: P2): R
}
