package integration.facebook

/**
 * A channel's connection as the connection screen shows it: whether the profile is connected, the profile,
 * and its business pages.
 */
data class IntegrationModel(
    val connected: Boolean,
    val accountInfo: AccountInfo?,
    val businessPages: MutableList<PageItem.PageModel>
)
