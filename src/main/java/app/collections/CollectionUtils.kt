package app.collections

/**
 * Helpers for lists that may be null.
 */
object CollectionUtils {

    /** A new list with the same elements, or null for a null list. */
    @JvmStatic
    fun <T> copy(list: List<T>?): MutableList<T>? = list?.let { ArrayList(it) }
}
