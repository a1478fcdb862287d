// Minified name of kotlin.coroutines.CoroutineContext, as the app calls it (h0 = plus); is a
// CoroutineContext that hands on to the wrapped one.
package caltarex.bg0

import kotlin.coroutines.CoroutineContext

interface g : CoroutineContext {
    fun h0(context: g): g = of(this + context)

    companion object {
        /** The given CoroutineContext as a g (itself if it is one). */
        fun of(context: CoroutineContext): g = context as? g ?: Wrapped(context)
    }

    private class Wrapped(val context: CoroutineContext) : g, CoroutineContext by context {
        override fun plus(context: CoroutineContext): CoroutineContext = this.context + context
    }
}
