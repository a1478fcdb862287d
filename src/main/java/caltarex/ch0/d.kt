package caltarex.ch0

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import org.reactivestreams.Publisher
import java.util.ServiceLoader

object d {
    /**
     * Loaded once, when d is first initialised, with a's own class loader; the array is empty when
     * no implementation is registered.
     */
    @JvmField
    val a: Array<caltarex.ch0.a> = ServiceLoader
        .load(caltarex.ch0.a::class.java, caltarex.ch0.a::class.java.classLoader)
        .iterator()
        .asSequence()
        .toList()
        .toTypedArray()

    /**
     * Entries in the given context override Unconfined for matching keys, so a dispatcher supplied
     * there replaces Unconfined, while an empty context leaves Unconfined in place.
     */
    @JvmStatic
    fun <T> a(source: Flow<out T>, context: CoroutineContext): Publisher<T> {
        // The context passes through Dispatchers.Unconfined.plus before b receives it.
        return b(source, Dispatchers.Unconfined.plus(context))
    }
}
