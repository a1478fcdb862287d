/*
 * Holds Gson-mapped badge counters and turns them into the text shown for a tab. The briefs arrive
 * as strings. The numeric count, and any sum of briefs, is shown as "999+" once it reaches 1000.
 */
package app.badge

import app.chat.icons.digitFromString
import com.google.gson.annotations.SerializedName

class BadgeCounts {

    @SerializedName("badge_brief")
    var badgeBrief: String? = null
        private set

    @SerializedName("badge_no_chat_brief")
    private var badgeNoChatBrief: String? = null

    @SerializedName("badge_team_union_brief")
    private var badgeTeamUnionBrief: String? = null

    @SerializedName("badge_no_external_chat_brief")
    private var badgeNoExternalChatBrief: String? = null

    @SerializedName("count")
    private var count: Int = 0

    /**
     * For ALL, if any brief already equals "999+", that text is returned as is. Otherwise the
     * three briefs are summed through digitFromString(0): 400+500+200 = 1100 gives "999+", while
     * 400+500 gives "900". Any other or null tab falls back to badgeBrief.
     */
    fun getBadgeText(tab: String?): String? = MAX_COUNTER_TEXT.let {
        when (tab) {
            "TALKS" -> count.takeIf { count -> count < MAX_COUNTER }?.toString() ?: it
            "TEAM_CHATS" -> badgeTeamUnionBrief
            "NOTIFICATIONS" -> badgeNoChatBrief
            "NOTIFICATIONS_CENTER" -> badgeNoExternalChatBrief
            "ALL" -> if (it == badgeTeamUnionBrief || it == badgeNoChatBrief || it == badgeNoExternalChatBrief) {
                it
            } else {
                val totalSum = badgeTeamUnionBrief.digitFromString(0) + badgeNoChatBrief.digitFromString(0) +
                        badgeNoExternalChatBrief.digitFromString(0)
                totalSum.takeIf { cnt -> cnt < MAX_COUNTER }?.toString() ?: it
            }
            else -> this.badgeBrief
        }
    }

    companion object {
        // Counters from this value on are shown as MAX_COUNTER_TEXT
        private const val MAX_COUNTER = 1000
        private const val MAX_COUNTER_TEXT = "999+"
    }
}
