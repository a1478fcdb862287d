// Minified name of kotlin.collections.CollectionsKt, as the app calls it; hands on to the stdlib extensions.
package caltarex.zf0

object w {
    @JvmStatic
    fun <T> c0(iterable: Iterable<T>): List<T> = iterable.reversed()

    @JvmStatic
    fun <T> m0(iterable: Iterable<T>): List<T> = iterable.toList()

    @JvmStatic
    fun <T> o0(iterable: Iterable<T>): MutableList<T> = iterable.toMutableList()
}
