package app.updates

/**
 * A change to the inbox list that the presenter sends to its screen.
 */
sealed class InboxUpdate {

    class Add<T>(val items: List<T>, val position: Int, val append: Boolean?) : InboxUpdate()

    class Move(val from: Int, val to: Int) : InboxUpdate()

    class Insert<T>(val items: List<T>, val position: Int, val isPrepend: Boolean) : InboxUpdate()

    class Delete(val position: Int, val count: Int) : InboxUpdate()

    class Change<T>(val item: T, val position: Int) : InboxUpdate()

    /** The item's look changed (its selection); redrawn after the current main-thread work. */
    class PostedChange<T>(val item: T) : InboxUpdate()

    /** Selection mode was entered or left (all selected or not) over these items. */
    class Selection<T>(val items: List<T>, val isAllSelected: Boolean, val isReplace: Boolean) : InboxUpdate()

    /** The list has no more pages to load. */
    class LoadMoreFinished<T>(val items: List<T>) : InboxUpdate()
}
