// Minified name of kotlinx.coroutines.Dispatchers, as the app calls it (d = Unconfined); hands on to Dispatchers.
package caltarex.vg0

import caltarex.bg0.g
import kotlinx.coroutines.Dispatchers

object b1 {
    @JvmStatic
    fun d(): g = g.of(Dispatchers.Unconfined)
}
