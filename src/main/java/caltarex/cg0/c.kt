/*
 * Exposes a static d returning a's COROUTINE_SUSPENDED constant.
 */
package caltarex.cg0

open class c : b() {
    companion object {
        @JvmStatic
        fun d(): Any = a.COROUTINE_SUSPENDED
    }
}
