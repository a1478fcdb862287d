// Minified name of kotlin.collections.MapsKt, as the app calls it; hands on to the stdlib extensions.
package caltarex.zf0

object g0 {
    @JvmStatic
    fun <K, V> q(map: Map<out K, V>): Map<K, V> = map.toMap()
}
