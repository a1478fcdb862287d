package app.functions

import caltarex.yf0.b

/**
 * Takes no arguments and returns R, with R covariant through out.
 */
interface Function0<out R> : b<R> {
    fun invoke(): R
}
