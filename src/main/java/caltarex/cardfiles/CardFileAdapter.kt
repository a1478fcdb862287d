/*
 * A flexible adapter list of card file items that also keeps one subscription per file id, keyed
 * by the string form of the session id. Removing a file item cancels and forgets its subscription
 * before the item leaves the list.
 */
package caltarex.cardfiles

import caltarex.adapter.BaseAdapter
import caltarex.entity.BaseItem
import com.zalravo.prototype.presentation.modules.card.di.info.view.section.filestorage.ui.CardFileFlexibleItemImpl

class CardFileAdapter<T> : BaseAdapter<T>(ArrayList())  where T : eu.davidea.flexibleadapter.items.IFlexible<*>, T : BaseItem {

    private val subscriptions: MutableMap<String, caltarex.zi0.m?> = LinkedHashMap()

    fun addSubscription(fileId: String, subscription: caltarex.zi0.m?) {
        // The first subscription per id wins; later ones are unsubscribed and dropped.
        if (!subscriptions.containsKey(fileId)) {
            subscriptions[fileId] = subscription
        } else {
            subscription?.unsubscribe()
        }
    }

    fun removeFileItem(item: T) {
        // Only CardFileFlexibleItemImpl items carry a subscription key; other items are just
        // removed.
        if (item is CardFileFlexibleItemImpl) {
            subscriptions[item.sessionId.toString()]?.unsubscribe()
            subscriptions.remove(item.sessionId.toString())
        }
        removeItem(item)
    }
}
