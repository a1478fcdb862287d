package com.zalravo.prototype.data.repository.notification.realm

/**
 * The unread counters of an account's inbox as last loaded, each as shown ("999+" once capped).
 */
class UnreadEntity(val accountId: String) {
    var unreadCount: String = "0"
    var unreadTalksCount: String = "0"
    var unreadNotificationsCenter: String = "0"
    var unreadNoChatCount: String = "0"
    var unreadTeamUnionCount: String = "0"
}
