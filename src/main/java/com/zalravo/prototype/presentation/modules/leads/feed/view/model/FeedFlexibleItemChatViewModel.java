package com.zalravo.prototype.presentation.modules.leads.feed.view.model;

import androidx.recyclerview.widget.RecyclerView;

import caltarex.chat.MessageAttributes;
import caltarex.chat.MessageMedia;
import caltarex.chat.ReplyMarkup;
import caltarex.mediaplayer.MediaPlayerState;
import caltarex.x6.ChatMessage;

/**
 * A feed row for one chat message. The server id is preferred and clientId names a message the
 * server has not yet given an id. External messages came from or went to a contact's messenger;
 * the others are internal notes between users. State 1 is failed and 2 is sent; any other state
 * shows the status code. The row's player state is made on its first bind and kept here, so later
 * binds reuse it.
 */
public abstract class FeedFlexibleItemChatViewModel extends FeedFlexibleItemViewModel<RecyclerView.ViewHolder> {

    protected String id;
    protected String clientId;
    protected String chatId;
    protected long longDate;
    protected long editedAtMillis;
    protected CharSequence message = "";
    protected ChatMessage sender;
    protected ChatMessage recipient;
    protected boolean external;
    protected boolean direct;
    protected boolean canReply;
    protected int state;
    protected String status;
    protected boolean chatLastMessage;
    protected boolean regularReport;
    protected ReplyMarkup markUp;
    protected int topCorner;
    protected int bottomCorner;
    protected String transcription;
    protected Integer socialNetworkImageResource;
    protected MediaPlayerState playerViewState;
    protected boolean download;
    protected int uploadProgress;
    protected boolean hasRichLink;
    protected MessageAttributes messageAttributes;
    protected MessageMedia messageMedia;

    public MessageAttributes getMessageAttributes() {
        return messageAttributes;
    }

    public void setMessageAttributes(MessageAttributes messageAttributes) {
        this.messageAttributes = messageAttributes;
    }

    public MessageMedia getMessageMedia() {
        return messageMedia;
    }

    public void setMessageMedia(MessageMedia messageMedia) {
        this.messageMedia = messageMedia;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    @Override
    public long getLongDate() {
        return longDate;
    }

    @Override
    public void setLongDate(long longDate) {
        this.longDate = longDate;
    }

    /**
     * Above zero once the message was edited.
     */
    public long getEditedAtMillis() {
        return editedAtMillis;
    }

    public void setEditedAtMillis(long editedAtMillis) {
        this.editedAtMillis = editedAtMillis;
    }

    public CharSequence getMessage() {
        return message;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public ChatMessage getSender() {
        return sender;
    }

    public void setSender(ChatMessage sender) {
        this.sender = sender;
    }

    /**
     * Null when the message went to everyone in the chat.
     */
    public ChatMessage getRecipient() {
        return recipient;
    }

    public void setRecipient(ChatMessage recipient) {
        this.recipient = recipient;
    }

    public boolean isExternal() {
        return external;
    }

    public void setExternal(boolean external) {
        this.external = external;
    }

    public boolean isDirect() {
        return direct;
    }

    public void setDirect(boolean direct) {
        this.direct = direct;
    }

    public boolean getCanReply() {
        return canReply;
    }

    public void setCanReply(boolean canReply) {
        this.canReply = canReply;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Only the chat's last message shows the bot's buttons (markUp).
     */
    public boolean isChatLastMessage() {
        return chatLastMessage;
    }

    public void setChatLastMessage(boolean chatLastMessage) {
        this.chatLastMessage = chatLastMessage;
    }

    /**
     * Whether the row shows its sender's name.
     */
    public boolean isRegularReport() {
        return regularReport;
    }

    public void setRegularReport(boolean regularReport) {
        this.regularReport = regularReport;
    }

    public ReplyMarkup getMarkUp() {
        return markUp;
    }

    public void setMarkUp(ReplyMarkup markUp) {
        this.markUp = markUp;
    }

    /**
     * Drawable resource of the bubble's top corner.
     */
    public int getTopCorner() {
        return topCorner;
    }

    public void setTopCorner(int topCorner) {
        this.topCorner = topCorner;
    }

    /**
     * Drawable resource of the bubble's bottom corner.
     */
    public int getBottomCorner() {
        return bottomCorner;
    }

    public void setBottomCorner(int bottomCorner) {
        this.bottomCorner = bottomCorner;
    }

    /**
     * Text of a voice message, when it has been transcribed.
     */
    public String getTranscription() {
        return transcription;
    }

    public void setTranscription(String transcription) {
        this.transcription = transcription;
    }

    /**
     * Icon of the messenger an external message went through; null for none.
     */
    public Integer getSocialNetworkImageResource() {
        return socialNetworkImageResource;
    }

    public void setSocialNetworkImageResource(Integer socialNetworkImageResource) {
        this.socialNetworkImageResource = socialNetworkImageResource;
    }

    public MediaPlayerState getPlayerViewState() {
        return playerViewState;
    }

    public void setPlayerViewState(MediaPlayerState playerViewState) {
        this.playerViewState = playerViewState;
    }

    /**
     * Whether the message's file is being downloaded.
     */
    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    /**
     * Percent of the message's file uploaded or downloaded.
     */
    public int getUploadProgress() {
        return uploadProgress;
    }

    public void setUploadProgress(int uploadProgress) {
        this.uploadProgress = uploadProgress;
    }

    /**
     * Whether the text holds a link whose preview is still to be loaded.
     */
    public boolean getHasRichLink() {
        return hasRichLink;
    }

    public void setHasRichLink(boolean hasRichLink) {
        this.hasRichLink = hasRichLink;
    }
}
