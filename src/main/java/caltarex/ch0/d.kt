package caltarex.ch0

import caltarex.bg0.g
import caltarex.vg0.b1
import caltarex.yg0.f
import java.util.ServiceLoader

object d {
    @JvmField
    val a: Array<caltarex.ch0.a> = ServiceLoader
        .load(caltarex.ch0.a::class.java, caltarex.ch0.a::class.java.classLoader)
        .iterator()
        .asSequence()
        .toList()
        .toTypedArray()

    @JvmStatic
    fun <T> a(source: f<out T>, context: g): caltarex.ui0.a<T> {
        // The context passes through b1.d().h0 before b receives it.
        return b(source, b1.d().h0(context))
    }
}
