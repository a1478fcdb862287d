/*
 * Decides, for a long-press pop-up on a chat feed item, whether an action is offered and what
 * label it shows, returning the pair (enabled, label). Only FeedFlexibleItemChatViewModel items
 * are considered. The integer action type selects a branch that checks feature flags, sender and
 * recipient types, and the optional reply view model's voice mode. For dialog-management actions
 * it also builds a ShareInfo from the item and the dialog found through DialogRepository. Disabled
 * actions come back with an empty label, except copy link.
 */
package app.chat.popup

import app.config.AppSettings
import app.chat.icons.AccountCurrentHelper
import app.chat.icons.ResourceUtils
import caltarex.x6.ChatMessage
import app.chat.repository.DialogRepository
import app.events.ChatEvent
import app.chat.talk.ShareInfo
import com.zalravo.prototype.data.util.SharedPreferencesHelper
import com.zalravo.prototype.presentation.modules.leads.feed.submodules.reply.view.model.ReplyToContactViewModel
import com.zalravo.prototype.presentation.modules.leads.feed.view.model.FeedFlexibleItemChatViewModel
import com.obviren.mobile.R
import javax.inject.Inject

/**
 * The injected preferences, current-account helper and dialog repository are read on every call,
 * and no state is kept between calls.
 */
class ChatPopUpActionPolicy @Inject constructor(
    private val sharedPreferences: SharedPreferencesHelper,
    private val accountCurrentHelper: AccountCurrentHelper,
    private val dialogRepository: DialogRepository,

    ) : PopUpActionPolicy {
    /**
     * Action codes handled are 0 reply, 1 copy text, 2 copy link, 3 robot, 4 forward, 5 close
     * dialog, 6 disable auto-close, 7 reaction and 8 summarize; any other code, or a non-feed
     * item, yields (false, "").
     */
    override fun checkAction(
        actionType: Int,
        item: Any?,
        model: ReplyToContactViewModel?
    ): Pair<Boolean, String> {
        if (item is FeedFlexibleItemChatViewModel) {
            when (actionType) {
                // copy text
                1 -> {
                    // Copy is offered whenever the message's string form is non-empty.
                    return Pair(item.message.toString().isNotEmpty(), ResourceUtils.getString(R.string.copy_text))
                }
                // copy link
                2 -> {
                    // Copy link is always disabled here, though a fixed label is still returned.
                    return Pair(false, "Копировать ссылку")
                }
                // reply
                0 -> {
                    if (!accountCurrentHelper.features.isEnabled()) return Pair(false, "")
                    val sender = item.sender
                    val recipient = item.recipient
                    val currentAccount = accountCurrentHelper.currentUser

                    val isMessageFromClient = sender?.type == ChatMessage.Type.CONTACT
                    val isMessageToClient = recipient?.type == ChatMessage.Type.CONTACT

                    // Own messages cannot be replied to, and a message sent to a contact is
                    // replyable only when it also came from a contact.
                    if (sender.id == currentAccount.id) return Pair(false, "")
                    if (isMessageToClient && !isMessageFromClient) return Pair(false, "")
                    // In voice mode the per-origin settings decide: a contact message whose origin
                    // has no entry in mapOriginSettings, or whose map is null, yields (false, ""),
                    // and non-contact messages are never replyable.
                    if (model != null && model.isVoiceIsOn) {
                        if (isMessageFromClient) {
                            val value = model.mapOriginSettings?.get(sender.origin)?.isReplyAllowed()
                                ?: return Pair(false, "")
                            return Pair(value, ResourceUtils.getString(R.string.reply))
                        } else return Pair(false, "")
                    }
                    // Outside voice mode, the item's own canReply flag decides.
                    return Pair(item.canReply, ResourceUtils.getString(R.string.reply))
                }
                // reaction
                7 -> {
                    // Reactions are allowed only for external items, and no label is returned.
                    return Pair(item.isExternal, "")
                }
                // summarize
                8 -> {
                    // The non-short-circuit or evaluates every operand; summarizing needs a
                    // dialog, a chat id, the AI rewriter preference and a version other than
                    // "ruVersion".
                    val isDisallowed =
                        (item.dialog == null) or (item.chatId == null) or !sharedPreferences.aiRewriterEnabled or (AppSettings.version == "ruVersion")
                    if (isDisallowed) return Pair(false, "")
                    return Pair(
                        true,
                        ResourceUtils.getString(R.string.ai_summarize)
                    )
                }
                // robot, close dialog, disable auto-close
                3,
                5,
                6 -> {
                    // Dialog actions need a non-free user, an external item and an active dialog
                    // with a chat id.
                    if (sharedPreferences.isFreeUser) return Pair(false, "")
                    if (!item.isExternal) return Pair(false, "")
                    val dialog = item.dialog
                    if (dialog != null && dialog.isActive) {
                        val chatId = item.chatId ?: return Pair(false, "")
                        val talkNumber = dialog.talkNumber()
                        val isMessageFromClient =
                            item.sender?.type == ChatMessage.Type.CONTACT

                        val shareInfo = ShareInfo(
                            item.id,
                            dialog.isActive,
                            ChatEvent(chatId, talkNumber, -1, ""),
                            false,
                            isMessageFromClient
                        )
                        // Helpbot is marked enabled only when the cached account has it on and the
                        // share info allows it; with no cache, the flag keeps its constructed
                        // value.
                        accountCurrentHelper.cache?.let {
                            shareInfo.isHelpbotEnabled =
                                it.helpbotEnabled && shareInfo.isHelpbotAllowed
                        }

                        val actualDialog =
                            dialogRepository.findDialog(chatId, talkNumber) ?: return Pair(
                                false,
                                ""
                            )
                        // Auto-close counts only when the stored dialog has a talk id other than
                        // -1 and is set to auto-close; this must run before the action 6 check,
                        // which reads it.
                        shareInfo.chatEvent().isAutoClose =
                            actualDialog.talkId != -1 && actualDialog.isAutoClose

                        return if (actionType == 6) {
                            if (shareInfo.isClosable && shareInfo.chatEvent().isAutoClose) {
                                Pair(true, ResourceUtils.getString(R.string.feed_auto_close_disable))
                            } else {
                                Pair(false, "")
                            }
                        } else if (actionType == 5) {
                            if (shareInfo.isClosable) {
                                // With talk number 3, the label is the close title, then " (",
                                // then the talk-number text, then "3", then ")".
                                Pair(
                                    true,
                                    ResourceUtils.getString(R.string.close_dialog_title) + " (" +
                                            ResourceUtils.getString(R.string.talk_number) + talkNumber + ")"
                                )
                            } else {
                                Pair(false, "")
                            }
                        } else {
                            return Pair(
                                shareInfo.isRobotEnabled,
                                ResourceUtils.getString(R.string.robot)
                            )
                        }
                    } else {
                        return Pair(false, "")
                    }
                }
                // forward
                4 -> {
                    if (!accountCurrentHelper.features.isEnabled()) return Pair(false, "")
                    val sender = item.sender
                    val currentAccount = accountCurrentHelper.currentUser
                    // In a direct chat only the current user's own messages can be forwarded, and
                    // voice mode turns forwarding off entirely.
                    if (item.isDirect && currentAccount.id != sender.id) return Pair(false, "")
                    if (model != null && model.isVoiceIsOn)
                        return Pair(false, "")
                    return Pair(true, ResourceUtils.getString(R.string.forward))
                }
                else -> return Pair(false, "")
            }
        } else {
            return Pair(false, "")
        }
    }
}
