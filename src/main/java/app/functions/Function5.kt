/*
 * Declares a five-parameter function type extending kotlin.Function, without invoke.
 */
package app.functions

import kotlin.Function

interface Function5<in P1, in P2, in P3, in P4, in P5, out R> : Function<R>
