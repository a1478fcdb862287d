package app.inbox.presentation

/**
 * The status of a messenger channel (facebook, instagram_business): whether its profile is connected, whether
 * any of its pages is enabled, the connected profile and the pages (read by ChannelStatusDeserializer).
 */
data class ChannelStatus(
    val connected: Boolean,
    val channelEnabled: Boolean,
    val accountInfo: AccountResponse?,
    val businessPageResponses: List<BusinessPageResponse>
)
