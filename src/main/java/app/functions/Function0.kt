/*
 * Declares a zero-argument function type whose invoke returns R.
 */
package app.functions

import kotlin.Function

interface Function0<out R> : Function<R> {
    fun invoke(): R
}
