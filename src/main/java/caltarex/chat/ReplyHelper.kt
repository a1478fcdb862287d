/*
 * Decides whether the open chat may reply to a feed message and whether a voice reply passes the
 * chat origin's limits, and builds the short quoted preview (id, author, text) shown above a
 * reply. canReplyTo and resolveReplyType share one contact rule: the replied item must be
 * external, and its contact side (the sender if that is a contact, else the recipient) must carry
 * the chat's amojoID. checkReplyState runs its checks in a fixed order and reports the first
 * failure. toReplyModel and fromReplyToEntity both route empty text through resolveDisplayText and
 * then prepend the type prefix from DimensionUtils2.
 */
@file:JvmName("ReplyHelper")

package caltarex.chat

import android.content.Context
import caltarex.x6.ChatMessage as ChatParticipant
import app.chat.icons.AccountCurrentHelper
import app.chat.icons.DateUtils2
import app.chat.icons.DimensionUtils2
import app.chat.icons.ResourceUtils
import com.zalravo.prototype.presentation.modules.leads.feed.submodules.reply.view.model.ReplyToContactViewModel
import com.zalravo.prototype.presentation.modules.leads.feed.view.model.FeedFlexibleItemChatViewModel
import com.obviren.mobile.R

/**
 * A null chat always allows a reply, and users and groups always do. A contact needs an external
 * item whose contact side matches its amojoID, and then the item's canReply flag decides. For
 * example, an item from contact "a" opened in chat "a" with canReply false gives false.
 */
fun canReplyTo(chatMessage: ChatParticipant?, repliedItemMessage: FeedFlexibleItemChatViewModel): Boolean {
    if (chatMessage == null) return true

    return when (chatMessage.type) {
        ChatParticipant.Type.USER, ChatParticipant.Type.GROUP -> true

        ChatParticipant.Type.CONTACT -> {
            if (!repliedItemMessage.isExternal) return false

            val sender = repliedItemMessage.sender
            // A null sender also falls through to the recipient.
            val fromOrTo = if (sender?.type == ChatParticipant.Type.CONTACT) sender else repliedItemMessage.recipient

            if (fromOrTo.amojoID != chatMessage.amojoID) false
            else repliedItemMessage.canReply
        }

        else -> false
    }
}

/**
 * Checks run as quote permission, then voice permission by origin, then file size, and the first
 * failure wins. The quote check is skipped when no message is quoted.
 */
fun checkReplyState(
    replyToContactViewModel: ReplyToContactViewModel,
    chatMessage: ChatParticipant?,
): Pair<Boolean, ReplyCheckState> {
    replyToContactViewModel.quoteMessageItem?.let {
        if (!canReplyTo(chatMessage, it)) return Pair(false, ReplyCheckState.ReplyNotAllowed)
    }

    // With voice enabled, a known chat whose origin settings allow voice is required; a null chat,
    // missing map or missing origin entry denies. With voice off this check passes.
    val isAllow = if (replyToContactViewModel.audioVoiceState.isVoiceEnabled()) {
        chatMessage?.run {
            replyToContactViewModel.mapOriginSettings?.get(origin)?.isVoiceAllowed() ?: false
        } ?: false
    } else true

    if (!isAllow) return Pair(false, ReplyCheckState.VoiceNotAllowed)

    // This also returns FileSizeExceeded when recording info or origin voice settings are missing,
    // since isVoiceAllowed treats those as failures.
    if (!isVoiceAllowed(replyToContactViewModel, chatMessage)) return Pair(false, ReplyCheckState.FileSizeExceeded)

    return Pair(true, ReplyCheckState.Allowed)
}

// Checks the recorded voice against the size limit configured for the chat origin.
private fun isVoiceAllowed(
    model: ReplyToContactViewModel,
    chatMessage: ChatParticipant?,
): Boolean {
    // When the audio state needs no size check, the function passes without looking at anything
    // else.
    if (!model.audioVoiceState.requiresFileSizeCheck()) return true

    if (chatMessage == null) return false

    val recordingInfo = model.recordingInfo ?: return false

    val originSettings = model.mapOriginSettings?.get(chatMessage.origin) ?: return false

    val voiceLimit = originSettings.voiceSettings ?: return false

    val sizeLimit = voiceLimit.fileSizeLimit

    // A limit of 0 means no limit. Otherwise a limit of 1000 against a voiceFileSizeLimit of 1500
    // fails, and 1500 against 1000 passes.
    if (sizeLimit != 0L && sizeLimit < recordingInfo.voiceFileSizeLimit) return false

    return true
}

/**
 * For a null chat, a user or a group, external items are forwarded and internal ones replied to.
 * Contacts invert this: internal items are forwarded, and external items are replied to only when
 * their contact side matches the chat's amojoID. canReply is not consulted here, unlike
 * canReplyTo.
 */
fun resolveReplyType(
    chatMessage: ChatParticipant?,
    repliedItemMessage: FeedFlexibleItemChatViewModel
): ReplyType {
    if (chatMessage == null) return if (repliedItemMessage.isExternal) {
        ReplyType.FORWARD
    } else {
        ReplyType.REPLY
    }

    val replyType = when (chatMessage.type) {
        ChatParticipant.Type.USER, ChatParticipant.Type.GROUP -> if (repliedItemMessage.isExternal) {
            ReplyType.FORWARD
        } else {
            ReplyType.REPLY
        }

        ChatParticipant.Type.CONTACT -> {
            // Returns straight from the function, bypassing the when result.
            if (!repliedItemMessage.isExternal) return ReplyType.FORWARD
            val sender = repliedItemMessage.sender
            val fromOrTo = if (sender?.type == ChatParticipant.Type.CONTACT) sender else repliedItemMessage.recipient

            if (fromOrTo.amojoID != chatMessage.amojoID) return ReplyType.FORWARD

            ReplyType.REPLY
        }
    }
    return replyType
}

fun FeedFlexibleItemChatViewModel.toReplyModel(): ReplyToModel {
    // Message attributes take priority over the media type, so such items are treated as
    // "facebook".
    val type = if (messageAttributes != null) "facebook" else messageMedia?.type

    val text = message.toString()
    val prefix = DimensionUtils2.getPrefix(type)


    // The lambda runs only for picture, file, audio, video or voice items whose text is empty.
    val mediaText = resolveDisplayText(type, text) {
        when (it) {
            "picture", "file", "audio" -> messageMedia?.name ?: ResourceUtils.getString(R.string.file)
            "video", "voice" -> {
                // A missing duration is formatted as zero.
                val duration = DateUtils2.formatDurationHms(messageMedia?.duration ?: 0L)
                val titleRes = if (it == "voice") R.string.txt_voice else R.string.txt_video
                "${ResourceUtils.getString(titleRes)} ($duration)"
            }
            else -> ""
        }
    }

    // With a prefix, the two parts are joined by one space. With none, the text stands alone.
    val fullText = prefix?.let { "$it $mediaText" } ?: mediaText

    return ReplyToModel(
        this.id,
        this.sender.fullName,
        fullText
    )
}

// Replaces an empty message text with a placeholder that describes the message type.
fun resolveDisplayText(
    type: String?,
    msg: String?,
    alternative: (String) -> String
): String = when (type) {
    "sticker" -> if (msg.isNullOrEmpty()) ResourceUtils.getString(R.string.txt_sticker) else msg
    "picture", "file", "audio", "video", "voice" -> if (msg.isNullOrEmpty()) alternative(type) else msg
    "facebook" -> if (msg.isNullOrEmpty()) ResourceUtils.getString(R.string.txt_video) else msg
    "location" -> if (msg.isNullOrEmpty()) ResourceUtils.getString(R.string.txt_geo) else msg
    else -> msg ?: ""
}

fun showAlert(context: Context, message: String) {
    com.afollestad.materialdialogs.MaterialDialog.Builder(context)
        .title(ResourceUtils.getString(R.string.attention))
        .content(message)
        .neutralText(ResourceUtils.getString(R.string.ok))
        .show()
}

/**
 * Only the first forwarded message is used. A null forward, a null list or an empty list yields
 * null. The wrapper entity gets a null messageId.
 */
fun fromReplyForward(
    replyForward: ReplyForward?,
    accountCurrentHelper: AccountCurrentHelper
): ReplyToModel? {
    val firstMessage = replyForward?.chatMessages?.firstOrNull() ?: return null
    return fromReplyToEntity(
        ReplyToEntity(
            null,
            firstMessage
        ), accountCurrentHelper)
}

fun fromReplyToEntity(replyToEntity: ReplyToEntity?, accountCurrentHelper: AccountCurrentHelper): ReplyToModel? {
    if (replyToEntity == null) return null

    val repliedMessage = replyToEntity.chatMessage ?: return null

    val message = repliedMessage.text
    val author = repliedMessage.author

    // The same type resolution as toReplyModel, read from the stored message instead.
    val type = if (repliedMessage.messageAttributes != null) "facebook" else repliedMessage.message?.type

    var mediaText = resolveDisplayText(type, message) {
        when (it) {
            "picture", "file", "audio" -> repliedMessage.message.fileName ?: ResourceUtils.getString(R.string.file)
            "video", "voice" -> {
                val duration = DateUtils2.formatDurationHms(repliedMessage.message?.duration ?: 0L)
                val titleRes = if (it == "voice") R.string.txt_voice else R.string.txt_video
                "${ResourceUtils.getString(titleRes)} ($duration)"
            }
            else -> ""
        }
    }

    DimensionUtils2.getPrefix(type)?.let { mediaText = "$it $mediaText" }

    // For the current account the name comes from accountCurrentHelper's user lookup. Other
    // authors use their own name.
    val userFullName = if (author.isCurrentAccount()) {
        accountCurrentHelper.getUserById(author.amojoID).name
    } else author.name

    // The preview is keyed by the message's serverId.
    return ReplyToModel(repliedMessage.serverId, userFullName, mediaText)
}
