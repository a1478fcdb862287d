package com.zalravo.prototype.data.repository.notification

/**
 * Tells the server over the inbox socket what the user is looking at: the cards opened and left
 * (their entities as (id, type) pairs, with the main one), and the events feed.
 */
interface EntryManager {

    fun onEntryCard(idsAndTypes: List<Pair<String, String>>, mainEntityId: String)

    fun onLeaveCard(idsAndTypes: List<Pair<String, String>>, mainEntityId: String)

    fun onGetEvents()

    fun onUnsubscribeFromEvents()
}
