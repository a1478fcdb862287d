/*
 * Converts network responses into the screen models used by IntegrationViewModel, renaming fields
 * along the way (cover becomes avatarLink, username becomes userName); every business page starts
 * with ActionType.NOOP.
 */
package integration.facebook

import app.inbox.presentation.AccountResponse
import app.inbox.presentation.BusinessPageResponse
import app.inbox.presentation.ChannelStatus

fun BusinessPageResponse.toBusinessPageModel(): PageItem.PageModel =
    PageItem.PageModel(
        id = id,
        name = name,
        avatarLink = cover,
        userName = username,
        actionType = PageItem.PageModel.ActionType.NOOP,
        enabled = enabled,
        disconnectReason = disconnectReason
    )


/**
 * A null accountInfo stays null, and pages become a mutable list, the type that businessPages
 * holds.
 */
fun ChannelStatus.toIntegrationModel() = IntegrationModel(
    connected = connected,
    accountInfo = accountInfo?.toAccountInfo(),
    businessPages = businessPageResponses.map { it.toBusinessPageModel() }
        .toMutableList()
)

fun AccountResponse.toAccountInfo(): AccountInfo = AccountInfo(accountName, avatarUrl, instagramUserId)
