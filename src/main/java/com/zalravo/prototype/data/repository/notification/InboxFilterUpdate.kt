package com.zalravo.prototype.data.repository.notification

import app.talks.model.InboxNotification
import app.talks.model.TalksNotification

/**
 * A change of a filtered inbox list, by item id: nothing yet (Empty), all the items anew
 * (UpdateItems), the same items to sort again (UpdateWithSortItems), or a further page to add
 * (NewPage); the Talks kinds are the same for the talks list.
 */
sealed class InboxFilterUpdate {

    object Empty : InboxFilterUpdate()

    class UpdateItems(val itemsMap: MutableMap<String, InboxNotification>) : InboxFilterUpdate()

    class UpdateWithSortItems(val itemsMap: Map<String, InboxNotification>) : InboxFilterUpdate()

    class NewPage(val itemsMap: Map<String, InboxNotification>) : InboxFilterUpdate()

    class UpdateItemsTalks(val itemsMap: MutableMap<String, TalksNotification>) : InboxFilterUpdate()

    class UpdateWithSortItemsTalks(val itemsMap: Map<String, TalksNotification>) : InboxFilterUpdate()

    class NewPageTalks(val itemsMap: Map<String, TalksNotification>) : InboxFilterUpdate()
}
