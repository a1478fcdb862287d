/*
 * Turns one chat message model into the values a feed row draws, then passes them all to
 * bindMessage in a single call. The constructor measures the space available for text and sets up
 * a paint for button captions. bind works out sender, recipient, status, avatar, attachments and
 * message text, and calls renderBotButtons only for the chat's last message. bind rebuilds
 * feedItems on every call, and handleAttachmentClick reads it by position, so a click resolves
 * against whatever the latest bind put there. renderBotButtons measures each button caption and
 * groups the resulting spans by line number through addButtonSpan.
 */
package caltarex.notefeed

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.format.Formatter
import android.view.View
import android.widget.SeekBar

import caltarex.chat.MessageMedia
import caltarex.chat.ReplyMarkup
import app.chat.icons.ClickableTextSpan
import app.chat.icons.ColorResolver
import app.chat.icons.DateUtils2 as DateUtils
import app.chat.icons.DimensionUtils
import app.chat.icons.PresentationTextFormatter
import app.chat.icons.ResourceUtils
import caltarex.kw.LinkParser
import caltarex.kw.RichPreviewRepository
import caltarex.messageview.MessageView
import caltarex.messageview.RoundedLabelSpan
import caltarex.pq.FeedEvent
import caltarex.qq.FeedAttachment
import caltarex.qq.ImageConfig
import caltarex.qq.LocalFile
import caltarex.qq.PostAttachment
import caltarex.qq.StickerAttachment
import caltarex.qq.VideoAttachment
import caltarex.qq.VkVideoAttachment
import caltarex.qq.VoiceAttachment
import caltarex.sa.ComponentHolder
import caltarex.di.AppComponent
import app.config.StorageVersion
import caltarex.x6.ChatMessage
import caltarex.mediaplayer.MediaPlayerState

import com.zalravo.prototype.domain.entities.chats.MessageButton
import com.zalravo.prototype.presentation.di.ZalravoApp
import com.zalravo.prototype.presentation.modules.leads.feed.view.model.FeedFlexibleItemChatViewModel
import com.obviren.mobile.R

import java.util.Locale

import javax.inject.Inject

/**
 * Holder for one chat entry in the feed. Its layout values are fixed once in init, while feedItems
 * and the model's player and button state change on each bind.
 */
class FeedChatHolder(
    view: View,
    adapter: eu.davidea.flexibleadapter.FlexibleAdapter<eu.davidea.flexibleadapter.items.IFlexible<*>>,
) : FeedFlexibleHolder(view, adapter) {

    /**
     * Filled only by the injection in init, and read only when a message has a rich link and no
     * cached preview model, so that path needs a ComponentHolder context.
     */
    @Inject
    lateinit var richPreviewRepository: RichPreviewRepository

    /**
     * Used only by renderBotButtons to ellipsize and measure button captions, so its size must be
     * set before any buttons are laid out.
     */
    val textPaint: TextPaint = TextPaint()

    /**
     * Attachments of the message currently bound, in the order bind adds them: Instagram post,
     * vkVideo, then the media attachment. handleAttachmentClick indexes into this list.
     */
    var feedItems: MutableList<FeedAttachment> = ArrayList<FeedAttachment>()
    val mainPadding: Float
    val textMaxWidth: Float

    init {
        val context = itemView.context
        val avatarSize = DimensionUtils.getDimension(context, R.dimen.bubble_avatar_size)
        val halfPadding = DimensionUtils.getDimension(context, R.dimen.bubble_half_padding_4dp)
        mainPadding = DimensionUtils.getDimension(context, R.dimen.bubble_main_padding_8dp)
        val screenWidth: Float = context.resources.displayMetrics.widthPixels.toFloat()
        // Width left for text beside the avatar, for example 1080 px screen − 2×12 − 2×24 − 120
        // avatar = 888 px. Button wrapping in renderBotButtons is measured against it.
        textMaxWidth = screenWidth - halfPadding * 2 - mainPadding * 2 - avatarSize
        this.textPaint.textSize = DimensionUtils.dpToPx(context, 14).toFloat()
        this.textPaint.color = ColorResolver.getColor(R.color.nps_button_text_color)
        this.textPaint.isAntiAlias = true

        // Injection happens only when the context can supply the component, otherwise
        // richPreviewRepository stays uninitialized.
        if (context is ComponentHolder) {
            (context.getComponent() as AppComponent).inject(this)
        }
    }

    /**
     * Groups button spans under an integer key, creating the list the first time a key appears.
     * renderBotButtons passes its current line number as widthSum, so key 1 collects the first row
     * of buttons, key 2 the second, and so on.
     */
    fun addButtonSpan(
        string: SpannableString,
        widthSum: Int,
        spans: MutableMap<Int, MutableList<SpannableString>>,
    ) {
        val spanList: MutableList<SpannableString>? = spans[widthSum]
        if (spanList == null) {
            spans[widthSum] = ArrayList<SpannableString>(mutableListOf<SpannableString>(string))
        } else {
            spanList.add(string)
        }
    }

    /**
     * Reads the model in a fixed order: header and status, avatar, attachments, Instagram text,
     * bot buttons, id, local file and rich link. It then hands everything to bindMessage, and may
     * write playerViewState and botButtonsRectList back into the model.
     */
    fun bind(flexibleModel: FeedFlexibleItemChatViewModel) {
        // The list is reused across binds, so it is emptied before this message's attachments are
        // added.
        feedItems.clear()

        val recipient = flexibleModel.recipient
        val sender = flexibleModel.sender

        // A missing sender gives an empty avatar URL, an unverified flag and the default name.
        val avatarUrl = (if (sender != null) sender.avatarUrl else null) ?: ""
        val isVerified = if (sender != null) sender.isVerified else false

        val isInternal = !flexibleModel.isExternal

        val isDirect = flexibleModel.isDirect
        val isContact = (if (sender != null) sender.type else null) == ChatMessage.Type.CONTACT
        val isUser = (if (sender != null) sender.type else null) == ChatMessage.Type.USER
        val isBot = sender != null && sender.isBot
        // Only external messages from someone other than a contact count as outgoing. That choice
        // decides the sender→recipient header, the Instagram wording and the status branch.
        val isOutgoing = !isInternal && !isContact
        val senderFullName = (if (sender != null) sender.fullName else null) ?: getDefaultName()
        // A bot whose full name is exactly "Amojo Bot" is shown under the localized sales bot name
        // instead.
        val displayedSenderName = if (isBot && senderFullName == "Amojo Bot") {
            ResourceUtils.getString(R.string.sales_bot_name)
        } else {
            senderFullName
        }
        // Without a recipient the header and mention fall back to the lowercased "all" string.
        val recipientFullName = if (recipient != null) {
            recipient.fullName
        } else {
            ResourceUtils.getString(R.string.all).lowercase(Locale.ROOT)
        }
        val textName: CharSequence = DimensionUtils.toDisplayText(displayedSenderName)

        val spannableTo: SpannableStringBuilder = PresentationTextFormatter.appendName(
            (if (sender != null) sender.isSelf else false), displayedSenderName,
            SpannableStringBuilder()
        )
        // A contact sender takes the contact color even when the message is internal. Otherwise
        // internal messages use the user color and external ones the other color.
        val colorGroup = (if (isContact) this.contactColor else (if (isInternal) this.userColor else this.otherColor))
        // Message state 1 is failed, 2 is sent; other states take the status code
        val (value, color) = when (flexibleModel.state) {
            1 -> -12 to this.failedColor
            // Every state other than 1 and 2 takes its pair from resolveStatus, whose third
            // argument is the same condition as isOutgoing.
            2 -> 12 to colorGroup
            else -> resolveStatus(
                flexibleModel.status,
                colorGroup,
                !isInternal && !isContact
            )
        }
        val time = DateUtils.formatTimeOnly(flexibleModel.longDate)
        val textTime = SpannableStringBuilder(time)
        // External contact messages use white for links, and everything else uses the standard
        // link color. Only the voice caption below uses it.
        val linkColor = ColorResolver.getColor(
            if (!isInternal && isContact) R.color.mdtp_white else R.color.linkColor
        )

        // Outgoing messages get a "sender to recipient" header with one clickable span per name.
        // For example, with sender "Ann" and a separator of " to ", the first span covers 0–3 and
        // the recipient "Bob" spans 7–10.
        if (!isInternal && !isContact) {
            val senderLength = spannableTo.length
            val separator = " " + ResourceUtils.getString(R.string.to) + " "
            spannableTo.append(separator).append(recipientFullName)
            spannableTo.setSpan(
                ClickableTextSpan(
                    color,
                    payload = sender,
                    onClick = { participant: ChatMessage? ->
                        if (participant != null) {
                            // The payload is the sender or recipient model, and a null participant
                            // produces no profile event.
                            flexibleModel.feedClickListener?.onEvent(FeedEvent.ProfileEvent(participant))
                        }
                    },
                    text = displayedSenderName
                ),
                0,
                senderLength,
                256
            )
            spannableTo.setSpan(
                ClickableTextSpan(
                    color,
                    payload = recipient,
                    onClick = { participant: ChatMessage? ->
                        if (participant != null) {
                            flexibleModel.feedClickListener?.onEvent(FeedEvent.ProfileEvent(participant))
                        }
                    },
                    text = recipientFullName
                ),
                separator.length + senderLength,
                spannableTo.length,
                256
            )
        }

        val isUnverifiedOrExternal = !isVerified || flexibleModel.isExternal
        val amojoId = if (sender != null) sender.amojoID else null
        // Messages without an amojoID fall back to avatar color index 0.
        val avatarColorIndex = if (amojoId != null) DimensionUtils.colorIndexFor(amojoId) else 0
        val topCornerRes = flexibleModel.topCorner
        val bottomCornerRes = flexibleModel.bottomCorner
        val botIntentList = flexibleModel.botIntentList
        // Only the first bot intent's name is shown, and the value is null when the list is empty.
        val botIntent = if (botIntentList.isNotEmpty()) botIntentList.first().intent.name else null
        val transcription = flexibleModel.transcription

        // Bots always get the bot icon. External messages from senders that are neither contact
        // nor user get the launcher icon, and everyone else gets the avatar URL, which may be
        // empty.
        val avatar = if (isBot) {
            ImageConfig(imageRes = R.drawable.ic_bot_happy_2)
        } else if (flexibleModel.isExternal) {
            if (!isContact && !isUser) {
                ImageConfig(imageRes = R.mipmap.ic_launcher_round)
            } else {
                ImageConfig(avatarUrl)
            }
        } else {
            ImageConfig(avatarUrl)
        }

        val playerViewState = flexibleModel.playerViewState
        val messageMedia = flexibleModel.messageMedia
        val fileSize: String
        val attachmentPair: Pair<FeedAttachment?, CharSequence>
        var isVoice = false
        val extension: String
        if (messageMedia != null) {
            var name = messageMedia.name
            if (name.isEmpty()) {
                // An unnamed media item takes the last path segment of its URL, so a URL ending in
                // /files/report.pdf is named "report.pdf". A blank URL leaves the name empty.
                name = if (!messageMedia.url.isBlank()) messageMedia.url.substringAfterLast("/") else ""
            }
            val uri = messageMedia.uri
            extension = messageMedia.extension
            // Sizes of zero or less give an empty string rather than "0 B".
            fileSize = if (messageMedia.fileSize > 0L) {
                Formatter.formatFileSize(ZalravoApp.appContext, messageMedia.fileSize)
            } else {
                ""
            }
            // The media type string picks the attachment class and the caption text. Only
            // file-like types use the name as text, voice uses a clickable name span, and unknown
            // types give no attachment.
            attachmentPair = when (messageMedia.type) {
                "sticker" -> {
                    val url = messageMedia.url
                    StickerAttachment("sticker", name, url, messageMedia.lottieUrl).apply {
                        image = ImageConfig(url)
                        this.uri = uri
                    } to ""
                }

                "picture", "image", "photo" -> {
                    val url = messageMedia.url
                    FeedAttachment("photo", name, url).apply {
                        image = ImageConfig(url)
                        this.uri = uri
                    } to ""
                }

                "file", "audio", "document" -> FeedAttachment("document", name, messageMedia.url) to name

                "video" -> VideoAttachment("video", name, messageMedia.url).apply {
                    image = ImageConfig(messageMedia.preview)
                    this.uri = uri
                } to ""

                "voice" -> {
                    val voice = VoiceAttachment("voice", name, messageMedia.url).apply {
                        duration = messageMedia.duration
                    }
                    val voiceName = SpannableStringBuilder(name)
                    voiceName.setSpan(
                        ClickableTextSpan<Any>(linkColor, underline = false),
                        0,
                        voiceName.length,
                        34
                    )
                    // Passed to bindMessage so the row is drawn as a voice message.
                    isVoice = true
                    voice to voiceName
                }

                else -> null to ""
            }
        } else {
            extension = ""
            fileSize = ""
            attachmentPair = null to ""
        }

        val messageAttributes = flexibleModel.messageAttributes
        val instagramAttributes = messageAttributes?.instagram
        val isStoryMention: Boolean
        val isStoryReply: Boolean
        val isSharedPost: Boolean
        // Without Instagram attributes all three flags stay false, and the normal message text
        // path is taken.
        if (instagramAttributes != null) {
            isStoryMention = instagramAttributes.isStoryMention
            isStoryReply = instagramAttributes.isStoryReply
            isSharedPost = instagramAttributes.isSharedPost
        } else {
            isStoryMention = false
            isStoryReply = false
            isSharedPost = false
        }

        var postLink = ""
        // The post type is "stories" for a mention or reply, "post" for a shared post, and empty
        // otherwise. The image comes from imageUrl, else thumbnailUrl, else mediaUrl, and hasImage
        // is false only when all three are empty.
        val postPair: Pair<PostAttachment?, String>? = if (messageAttributes != null) {
            val instagram = messageAttributes.instagram
            val post: PostAttachment? = if (instagram != null) {
                var postType = "stories"
                if (!isStoryMention && !isStoryReply) {
                    postType = if (isSharedPost) "post" else ""
                }
                postLink = instagram.link ?: ""
                val imageUrl: String?
                val hasImage: Boolean
                if (!instagram.imageUrl.isNullOrEmpty()) {
                    imageUrl = instagram.imageUrl
                    hasImage = true
                } else if (!instagram.thumbnailUrl.isNullOrEmpty()) {
                    imageUrl = instagram.thumbnailUrl
                    hasImage = true
                } else if (instagram.mediaUrl.isNullOrEmpty()) {
                    imageUrl = ""
                    hasImage = false
                } else {
                    imageUrl = instagram.mediaUrl
                    hasImage = true
                }
                PostAttachment(postType, "", imageUrl).apply {
                    this.hasImage = hasImage
                }
            } else {
                null
            }
            post to ""
        } else {
            null
        }
        // Added first, so an Instagram post always sits at index 0 of feedItems.
        postPair?.first?.let { feedItems.add(it) }

        val vkVideo = messageAttributes?.vkVideo
        val vkVideoPair: Pair<VkVideoAttachment?, String>? = if (vkVideo != null) {
            vkVideo.isAvailable
            val url = vkVideo.url ?: ""
            val preview = vkVideo.preview ?: ""
            // The preview string is passed as the attachment's name argument and also used for its
            // image.
            VkVideoAttachment("vkVideo", preview, url).apply {
                image = ImageConfig(vkVideo.preview)
            } to ""
        } else {
            null
        }
        vkVideoPair?.first?.let { feedItems.add(it) }

        // The message's own media goes after any post or vkVideo entry.
        val attachment = attachmentPair.first
        if (attachment != null) {
            feedItems.add(attachment)
        }
        val attachmentText = attachmentPair.second

        // A player state is created only once per model, and only when a voice note is the first
        // item. That means no post or vkVideo entry was added before it. The time text starts at
        // "00:00 / " followed by the formatted duration.
        if (feedItems.size > 0 && feedItems[0].type == "voice" && playerViewState == null) {
            val playerState = MediaPlayerState()
            val voice = feedItems[0] as VoiceAttachment
            playerState.setSource(flexibleModel.id, voice.url)
            playerState.timeText = "00:00 / " + playerState.formatTime(voice.duration)
            flexibleModel.playerViewState = playerState
        }

        // For story replies the typed message goes here, while messageText becomes a fixed
        // caption. Shared posts and story mentions show only their fixed caption, and the message
        // body is not used.
        val storyReplyText = SpannableStringBuilder()
        val messageText: SpannableStringBuilder
        if (isSharedPost) {
            val textRes = if (isOutgoing) R.string.instagram_you_share_post else R.string.instagram_client_share_post
            messageText = SpannableStringBuilder(ResourceUtils.getString(textRes))
        } else if (isStoryReply) {
            storyReplyText.append(flexibleModel.message)
            val textRes = if (isOutgoing) R.string.instagram_stories_inner_reply else R.string.instagram_stories_outer_reply
            messageText = SpannableStringBuilder(ResourceUtils.getString(textRes))
        } else if (isStoryMention) {
            val textRes = if (isOutgoing) R.string.instagram_stories_inner_mentioned else R.string.instagram_stories_outer_mentioned
            messageText = SpannableStringBuilder(ResourceUtils.getString(textRes))
        } else {
            messageText = SpannableStringBuilder()
            // Internal, non-direct messages are prefixed with a clickable "@Recipient " mention,
            // for example "@Bob " before the text. The click sends a profile event for the
            // recipient.
            val mention = if (isInternal && !isDirect) "@$recipientFullName" else ""
            if (mention.isNotEmpty()) {
                val mentionLength = mention.length
                messageText.append(mention)
                val mentionColor = ColorResolver.getColor(R.color.clientColorDark)
                messageText.setSpan(
                    ClickableTextSpan(
                        mentionColor,
                        payload = recipient,
                        onClick = { participant: ChatMessage? ->
                            if (participant != null) {
                                flexibleModel.feedClickListener?.onEvent(FeedEvent.ProfileEvent(participant))
                            }
                        },
                        text = mention
                    ),
                    0,
                    mentionLength,
                    256
                )
                messageText.append(" ")
            }
            messageText.append(flexibleModel.message)
        }

        // Only the chat's last message gets bot buttons. Any other message has its button layout
        // cleared so a stale set is not drawn.
        if (flexibleModel.isChatLastMessage) {
            renderBotButtons(flexibleModel.markUp, flexibleModel)
        } else {
            flexibleModel.botButtonsRectList = null
        }

        flexibleModel.dialog

        val showName = flexibleModel.isRegularReport

        // If the model has neither id nor clientId, bind returns here and bindMessage is not
        // called.
        val id = if (flexibleModel.id.isNullOrEmpty()) {
            flexibleModel.clientId ?: return
        } else {
            flexibleModel.id
        }
        val replyTo = flexibleModel.replyTo
        val reactions = flexibleModel.reactions
        val isEdited = flexibleModel.editedAtMillis > 0L

        // A non-voice local file with a URI is shown with "picture" renamed to "photo" and the
        // upload progress. A download in progress uses the attachment text as its file name.
        val localFile: LocalFile? = if (flexibleModel.localFile != null && flexibleModel.localFile.fileType != "voice") {
            val file = flexibleModel.localFile
            if (file.fileUri != null) {
                LocalFile(
                    if (file.fileType == "picture") "photo" else file.fileType,
                    file.fileName ?: "",
                    file.fileUri,
                    100,
                    flexibleModel.uploadProgress
                )
            } else {
                null
            }
        } else if (flexibleModel.isDownload) {
            LocalFile("", attachmentText.toString(), "", 100, flexibleModel.uploadProgress)
        } else {
            null
        }

        // The preview is requested only once the model says it has a link and no loaded preview.
        // The callback tells the presenter when loading finishes, and until then the request's
        // return value is used.
        var richLinkVModel = flexibleModel.richLinkVModel
        if (flexibleModel.hasRichLink && richLinkVModel == null) {
            val link = LinkParser.extractUrl(flexibleModel.message)
            richLinkVModel = richPreviewRepository.loadRichLink(link) {
                this@FeedChatHolder.presenter.onRichLinkLoaded(flexibleModel)
            }
        }

        val senderId = flexibleModel.sender.id
        val uploadState = flexibleModel.uploadState
        // View type 1 is internal, 3 is an external contact, and 2 is any other external message.
        val viewType = if (isInternal) 1 else (if (isContact) 3 else 2)
        // The social network icon is shown for contacts and for every external message, so it is
        // null only for internal non-contact messages.
        val imageResource = if (isContact) {
            flexibleModel.socialNetworkImageResource
        } else if (!isInternal) {
            flexibleModel.socialNetworkImageResource
        } else {
            null
        }
        val currentPlayerState = flexibleModel.playerViewState
        val isDownload = flexibleModel.isDownload
        // Dragging seeks only for changes made by the user, and releasing the thumb seeks again to
        // its final position.
        val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    flexibleModel.playerController.seekTo(flexibleModel.id, progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                flexibleModel.playerController.seekTo(flexibleModel.id, seekBar?.progress!!)
            }
        }
        val botButtonsRectList = flexibleModel.botButtonsRectList
        // Messages without media report the Idle loading status.
        val loadingStatus = messageMedia?.loadingStatus ?: MessageMedia.LoadingStatus.Idle

        // The first arguments are positional, so their order must match bindMessage's parameters.
        // messageText is passed in two positions.
        bindMessage(
            id,
            senderId,
            isOutgoing,
            spannableTo,
            avatar,
            isInternal,
            isContact,
            attachmentText,
            extension,
            fileSize,
            value,
            color,
            textTime,
            showName,
            messageText,
            postLink,
            messageText,
            isUnverifiedOrExternal,
            avatarColorIndex,
            false,
            topCornerRes,
            bottomCornerRes,
            feedItems,
            localFile,
            botIntent,
            null,
            false,
            viewType,
            imageResource,
            isInternal,
            false,
            "",
            false,
            -1,
            isVoice,
            transcription,
            currentPlayerState,
            senderName = textName,
            isDownload = isDownload,
            seekBarListener = seekBarListener,
            uploadState = uploadState,
            isStoryMention = isStoryMention,
            isStoryReply = isStoryReply,
            storyReplyText = storyReplyText,
            isSharedPost = isSharedPost,
            botButtonsRectList = botButtonsRectList,
            loadingStatus = loadingStatus,
            replyTo = replyTo,
            reactions = reactions,
            isEdited = isEdited,
            richLinkVModel = richLinkVModel,
        )
    }

    /**
     * Maps a status string to a value and color pair. "0", "1" and "2" keep the sender's color
     * group, "failed" uses failedColor, and null or any other string gives 0 with the color group
     * whether or not isIncoming is set.
     */
    fun resolveStatus(
        status: String?,
        colorGroup: Int,
        isIncoming: Boolean,
    ): Pair<Int, Int> {
        return when (status) {
            "0" -> 16 to colorGroup
            "1" -> 11 to colorGroup
            "2" -> 15 to colorGroup
            "failed" -> -12 to failedColor
            else -> if (isIncoming) 0 to colorGroup else 0 to colorGroup
        }
    }

    /**
     * Ignores clicks on rows with a pending file. The position of a clicked picture selects the
     * entry in feedItems, so the two lists must line up. The clicked flag is reset before dispatch
     * so one tap fires once. Without pictures, only a first attachment of type "document" sends an
     * event.
     */
    fun handleAttachmentClick(
        view: View,
        feedFlexibleItemChatViewModel: FeedFlexibleItemChatViewModel,
    ) {
        if (view is MessageView) {
            val messageView = view
            if (messageView.messageModel.pendingFile == null) {
                if (messageView.pictures.isNotEmpty()) {
                    messageView.pictures.forEachIndexed { index, picture ->
                        if (picture.isClicked) {
                            picture.isClicked = false
                            messageView.context
                            val attachment = feedItems[index]
                            when (picture.type) {
                                "stories", "post" -> feedFlexibleItemChatViewModel.feedClickListener.onEvent(
                                    FeedEvent.MessageEvent(feedFlexibleItemChatViewModel, attachment)
                                )

                                "photo" -> feedFlexibleItemChatViewModel.feedClickListener.onEvent(
                                    FeedEvent.PhotoEvent(feedFlexibleItemChatViewModel, attachment)
                                )

                                "video" -> feedFlexibleItemChatViewModel.feedClickListener.onEvent(
                                    FeedEvent.VideoEvent(feedFlexibleItemChatViewModel, attachment)
                                )

                                "vkVideo" -> feedFlexibleItemChatViewModel.feedClickListener.onEvent(
                                    FeedEvent.VkVideoEvent(feedFlexibleItemChatViewModel, attachment)
                                )
                            }
                        }
                    }
                } else if (messageView.messageModel.attachments.isNotEmpty()) {
                    val attachment = messageView.messageModel.attachments[0] as FeedAttachment
                    if ("document" == attachment.type) {
                        val event = FeedEvent.DocumentEvent(
                            feedFlexibleItemChatViewModel,
                            attachment
                        )
                        feedFlexibleItemChatViewModel.feedClickListener?.onEvent(event)
                    }
                }
            }
        }

        val lastAttachment = this.feedItems.lastOrNull()
    }

    /**
     * Wraps "default" buttons into lines no wider than textMaxWidth and stores them keyed by line.
     * An empty or missing markup returns early, so the model's previous button layout is left in
     * place.
     */
    fun renderBotButtons(replyMarkup: ReplyMarkup?, model: FeedFlexibleItemChatViewModel) {
        val messageButtons = replyMarkup?.buttons
        if (messageButtons.isNullOrEmpty()) return

        val buttonSpansLists: MutableMap<Int, MutableList<SpannableString>> =
            LinkedHashMap<Int, MutableList<SpannableString>>()
        var totalWidth = 0
        var currentLine = 1

        for (buttons in messageButtons) {
            for (button in buttons) {
                if (button.type == "default") {
                    // Captions are cut with an ellipsis to textMaxWidth minus ten main paddings,
                    // then padded with a space on each side.
                    val buttonCaption = " " + TextUtils.ellipsize(
                        button.text,
                        this.textPaint,
                        this.textMaxWidth - this.mainPadding * 10,
                        TextUtils.TruncateAt.END
                    ) + " "
                    val captionLength = buttonCaption.length
                    // Large screens divide the width into 10 slots instead of 5, which halves the
                    // minimum button width.
                    val buttonCount = if (StorageVersion.isLargeScreen(itemView.context)) 10 else 5
                    val avgButtonWidth: Float =
                        (this.textMaxWidth - DimensionUtils.dpToPx(itemView.context, 30)) / buttonCount
                    // Example at 3× density: (888 − 90) / 5 = 159.6, and 159 − 21 = 138 px minimum
                    // width.
                    val minButtonWidth: Int =
                        avgButtonWidth.toInt() - DimensionUtils.dpToPx(itemView.context, 7)

                    // Short captions are widened to the minimum, so a 100 px caption counts as 138
                    // px.
                    val textWidth: Float = this.textPaint.measureText(buttonCaption)
                    val buttonTextWidth: Int =
                        (if (textWidth < minButtonWidth) minButtonWidth else textWidth).toInt()

                    //  TODO: make a single span for each button, and set style here only
                    val buildSpannableStringButton = SpannableString(buttonCaption)
                    val backgroundColor: Int = ColorResolver.getColor(R.color.nps_button_background_color)
                    val borderColor: Int = ColorResolver.getColor(R.color.nps_button_border_color)
                    // The rounded background span is built with the minimum width, while layout
                    // below counts the wider of caption and minimum.
                    buildSpannableStringButton.setSpan(
                        RoundedLabelSpan(
                            minButtonWidth,
                            backgroundColor,
                            borderColor,
                            this.textPaint,
                            itemView.context,
                            this.mainPadding,
                            0,
                            0
                        ),
                        0, captionLength,
                        33
                    )
                    // The click span takes the paint color, and its payload pairs the model with
                    // the button so the event carries both.
                    val textStyle = this.textPaint.color
                    buildSpannableStringButton.setSpan(
                        ClickableTextSpan(
                            textStyle,
                            underline = false,
                            payload = model to button,
                            onClick = { buttonPair: Pair<FeedFlexibleItemChatViewModel, MessageButton>? ->
                                if (buttonPair != null) {
                                    model.feedClickListener?.onEvent(
                                        FeedEvent.ButtonEvent(buttonPair.first, buttonPair.second)
                                    )
                                }
                            },
                            text = button.url ?: "",
                        ),
                        0, captionLength,
                        33
                    )

                    if (totalWidth + buttonTextWidth <= textMaxWidth) {
                        totalWidth += buttonTextWidth + DimensionUtils.dpToPx(itemView.context, 8)
                        addButtonSpan(
                            string = buildSpannableStringButton,
                            widthSum = currentLine,
                            spans = buttonSpansLists
                        )
                    } else {
                        currentLine++
                        totalWidth = buttonTextWidth + DimensionUtils.dpToPx(itemView.context, 8)
                        addButtonSpan(
                            string = buildSpannableStringButton,
                            widthSum = currentLine,
                            spans = buttonSpansLists
                        )
                    }
                }
            }
        }
        // The map keeps insertion order, so lines are read back top to bottom.
        model.botButtonsRectList = buttonSpansLists
    }
}
