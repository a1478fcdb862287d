/*
 * Declares a six-parameter function type extending kotlin.Function, without invoke.
 */
package app.functions

import kotlin.Function

interface Function6<in P1, in P2, in P3, in P4, in P5, in P6, out R> : Function<R>
