package common.extensions

import app.talks.model.InboxNotification
import app.talks.model.TalksNotification
import com.zalravo.prototype.data.repository.account.DomainManager

/** A message from an outside messenger: it has a chat source. */
val InboxNotification.isChat: Boolean
    get() = !chatSource.isNullOrEmpty()

/** A system notification: neither such a chat nor a team chat (entity types "chat_..."). */
val InboxNotification.isNotification: Boolean
    get() = !isChat && entity?.type?.startsWith("chat") != true

/** A copy of the talk that belongs to the account the domain manager is signed in to. */
fun TalksNotification.mapWithDomain(domainManager: DomainManager): TalksNotification =
    copy().also { it.setAccountId(domainManager.accountId) }
