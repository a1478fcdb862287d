package app.updates

/**
 * A change to the inbox list that the presenter sends to its screen.
 */
sealed class InboxUpdate {

    /** The list (empty or a page's end) was loaded with these items. */
    class Empty<T>(val items: List<T>) : InboxUpdate()

    /** Selection mode was entered or left over these items. */
    class SelectionState<T>(val items: List<T>, val isActive: Boolean, val isReplace: Boolean) : InboxUpdate()

    class ItemSelected<T>(val item: T) : InboxUpdate()

    class Insert<T>(val items: List<T>, val position: Int, val isPrepend: Boolean) : InboxUpdate()

    class Delete(val position: Int, val count: Int) : InboxUpdate()

    class Change<T>(val items: List<T>, val position: Int) : InboxUpdate()
}
