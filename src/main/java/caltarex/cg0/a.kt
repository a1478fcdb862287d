/*
 * Three states; c.d returns COROUTINE_SUSPENDED from this enum.
 */
package caltarex.cg0

enum class a {
    COROUTINE_SUSPENDED,

    UNDECIDED, RESUMED
}
