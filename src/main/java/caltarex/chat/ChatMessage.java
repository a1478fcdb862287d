/*
 * Models one chat message as Gson maps it to and from JSON, with each field bound to a snake_case
 * key through SerializedName, while transient fields hold client-side state that never reaches
 * JSON. Callers build an instance through a constructor or the chaining withAuthor and withText,
 * fill the rest through setters, and read it back through getters. Apart from toString, the only
 * derived values are getCreatedTime and the two message checks. Java serialization is declared
 * too, and it succeeds only when each non-transient referenced object is itself serializable.
 */
package caltarex.chat;

import com.zalravo.prototype.presentation.modules.pickers.message_templates.data.TemplateEntity;
import com.google.gson.annotations.SerializedName;

import caltarex.attachments.Attachment;
import caltarex.author.ChatAuthor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatMessage implements Serializable {
    /**
     * Creation time in seconds, used by getCreatedTime only when msecCreatedAt is not positive.
     */
    @SerializedName("created_at")
    private long createdAt;
    /**
     * Transient, so both Gson and Java serialization skip it; it is set only in code through
     * setEntityId.
     */
    public transient String entityId;
    /**
     * The client-chosen id travels under external_id; constructors call it externalId and
     * accessors call it clientId.
     */
    @SerializedName("external_id")
    private String clientId;
    @SerializedName("recipient_id")
    private String recipientId;
    @SerializedName("text")
    private String text;
    @SerializedName("message")
    private Message message;
    @SerializedName("file_id")
    private String fileId;
    @SerializedName("error")
    private ChatMessageError error;
    @SerializedName("error_code")
    private String errorCode;
    @SerializedName("recipient")
    private ChatAuthor recipient;
    @SerializedName("author")
    private ChatAuthor author;
    @SerializedName("group_id")
    private Integer groupId;
    /**
     * Delivery status as a raw string, read and written through getStatus and setStatus.
     */
    @SerializedName("delivery_status")
    private String deliveryStatus;
    /**
     * The server's id arrives under the plain id key and is exposed as serverId.
     */
    @SerializedName("id")
    private String serverId;
    @SerializedName("chat_id")
    private String chatId;
    /**
     * Transient, so a message decoded from JSON or restored by Java deserialization starts with
     * false until setMyMessage is called.
     */
    public transient boolean myMessage;
    @SerializedName("dialog")
    private Dialog2 dialog;
    @SerializedName("reply_markup")
    private ReplyMarkup replyMarkUp;
    @SerializedName("callback_data")
    private String callBack;
    @SerializedName("crm_entity")
    private CrmEntity crmEntity;
    @SerializedName("template")
    private TemplateEntity template;
    @SerializedName("can_be_forwarded")
    private boolean canBeForwarded;
    @SerializedName("can_be_reacted")
    private boolean canBeReacted;
    @SerializedName("has_rich_link")
    private boolean hasRichLink;
    @SerializedName("reply_to")
    private ReplyToEntity replyTo;
    @SerializedName("forwards")
    public ReplyForward forwards;
    @SerializedName("message_attributes")
    private MessageAttributes messageAttributes;
    @SerializedName("attachments")
    private List<Attachment> attachments;
    @SerializedName("can_be_replied")
    private boolean canBeReplied;
    @SerializedName("msec_created_at")
    private long msecCreatedAt;
    @SerializedName("msec_edited_at")
    private long msecEditedAt;
    @SerializedName("reactions")
    private List<Reaction> reactions;
    @SerializedName("transcription")
    private ReactionPayload transcription;
    /**
     * Transient like entityId, so it is 0 after Gson decoding or Java deserialization.
     */
    public transient int messageSessionId;

    /**
     * The three CRM ids start null, and Gson omits null fields unless serializeNulls is enabled,
     * so an unset id adds no key to the output.
     */
    @SerializedName("crm_account_id")
    private Integer crmAccountId = null;
    @SerializedName("crm_contact_id")
    private Integer crmContactId = null;
    @SerializedName("crm_dialog_id")
    private Integer crmDialogId = null;

    @SerializedName("tag")
    private String tag = null;
    /**
     * Has no SerializedName, so Gson uses the field name listMetaData as its key; it starts empty,
     * but setListMetaData can replace it with null.
     */
    public List<MetaData> listMetaData = new ArrayList<MetaData>();
    @SerializedName("persona_name")
    private String personaName;
    @SerializedName("persona_avatar")
    private String personaAvatar;

    /**
     * Written only through its setter and sent as skip_link_shortener.
     */
    @SerializedName("skip_link_shortener")
    private boolean shouldSkipLinkShortener;

    /**
     * Returns milliseconds since the epoch, preferring msecCreatedAt when positive and otherwise
     * scaling createdAt from seconds; for example, msecCreatedAt 0 with createdAt 1700000000 gives
     * 1700000000000, and if both are zero the result is 0.
     */
    public long getCreatedTime() {
        if (msecCreatedAt > 0)
            return msecCreatedAt;
        else
            return this.createdAt * 1000;
    }

    /**
     * Gson uses a no-argument constructor when one exists, so field initializers run and
     * listMetaData is non-null after decoding.
     */
    public ChatMessage() {

    }

    public ChatMessage(String text) {
        this.text = text;
    }

    /**
     * Builds a file message; a literal null as the third argument is ambiguous against the text
     * constructor below, so callers must cast it.
     */
    public ChatMessage(String externalId, String fileId, Message message) {
        this.clientId = externalId;
        this.fileId = fileId;
        this.message = message;
    }

    /**
     * Builds a text message addressed to recipientId, leaving all other fields at their defaults.
     */
    public ChatMessage(String externalId, String text, String recipientId) {
        this.clientId = externalId;
        this.text = text;
        this.recipientId = recipientId;
    }

    /**
     * Short-circuits so isValid is never called on a null message; it returns false when no
     * message is set.
     */
    public boolean hasValidMessage() {
        return hasMessage() && getMessage().isValid();
    }

    public boolean canBeReacted() {
        return canBeReacted;
    }

    public boolean hasRichLink() {
        return hasRichLink;
    }

    public boolean hasMessage() {
        return getMessage() != null;
    }

    /**
     * Mutates this instance and returns it rather than a copy, so chained calls all change the
     * same object.
     */
    public ChatMessage withAuthor(ChatAuthor messageAuthor) {
        this.author = messageAuthor;
        return this;
    }

    public ChatMessage withText(String messageText) {
        this.text = messageText;
        return this;
    }

    public ChatAuthor getAuthor() {
        return author;
    }

    public String getCallBack() {
        return callBack;
    }

    public boolean getCanForward() {
        return canBeForwarded;
    }

    public boolean getCanReply() {
        return canBeReplied;
    }

    public String getChatId() {
        return chatId;
    }

    /**
     * Returns the error object; the separate error_code string is read through getErrorCode.
     */
    public ChatMessageError getChatMessageErrorData() {
        return error;
    }

    public String getClientId() {
        return clientId;
    }

    public CrmEntity getCrmEntity() {
        return crmEntity;
    }

    public Dialog2 getDialog() {
        return dialog;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getFileId() {
        return fileId;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public List<MetaData> getListMetaData() {
        return listMetaData;
    }

    public Message getMessage() {
        return message;
    }

    /**
     * Null when the decoded JSON had no attachments key, since the field has no initializer.
     */
    public List<Attachment> getMessageAttachment() {
        return attachments;
    }

    public MessageAttributes getMessageAttributes() {
        return messageAttributes;
    }

    public int getMessageSessionId() {
        return messageSessionId;
    }

    public long getMsecCreatedAt() {
        return msecCreatedAt;
    }

    public long getMsecEditedAt() {
        return msecEditedAt;
    }

    public String getPersonaAvatar() {
        return personaAvatar;
    }

    public String getPersonaName() {
        return personaName;
    }

    public List<Reaction> getReactions() {
        return reactions;
    }

    public ChatAuthor getRecipient() {
        return recipient;
    }

    public ReplyMarkup getReplyMarkUp() {
        return replyMarkUp;
    }

    public ReplyToEntity getReplyTo() {
        return replyTo;
    }

    public String getServerId() {
        return serverId;
    }

    public String getStatus() {
        return deliveryStatus;
    }

    public String getTag() {
        return tag;
    }

    public TemplateEntity getTemplate() {
        return template;
    }

    public String getText() {
        return text;
    }

    public ReactionPayload getTranscription() {
        return transcription;
    }

    public void setCallBack(String str) {
        callBack = str;
    }

    public void setCanForward(boolean z) {
        canBeForwarded = z;
    }

    public void setCanReacted(boolean z) {
        canBeReacted = z;
    }

    public void setCanReply(boolean z) {
        canBeReplied = z;
    }

    public void setChatId(String str) {
        chatId = str;
    }

    public void setClientId(String str) {
        clientId = str;
    }

    public Integer getCrmAccountId() {
        return crmAccountId;
    }

    public Integer getCrmContactId() {
        return crmContactId;
    }

    public void setCrmAccountId(Integer num) {
        crmAccountId = num;
    }

    public void setCrmContactId(Integer num) {
        crmContactId = num;
    }

    public void setCrmDialogId(Integer num) {
        crmDialogId = num;
    }

    public void setCrmEntity(CrmEntity crmEntity2) {
        crmEntity = crmEntity2;
    }

    public void setEntityId(String str) {
        entityId = str;
    }

    public void setErrorCode(String str) {
        errorCode = str;
    }

    /**
     * Writes the same fileId field as setFileId, so the two are interchangeable.
     */
    public void setFile(String str) {
        fileId = str;
    }

    public void setFileId(String str) {
        fileId = str;
    }

    public void setGroupId(Integer num) {
        groupId = num;
    }

    public void setHasRichLink(boolean z) {
        hasRichLink = z;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getListMetaData.
     */
    public void setListMetaData(List<MetaData> list) {
        listMetaData = list;
    }

    public void setMessage(Message message2) {
        message = message2;
    }

    public void setMessageAttachment(List<Attachment> list) {
        attachments = list;
    }

    public void setMessageAttributes(MessageAttributes attributes) {
        messageAttributes = attributes;
    }

    public void setMessageSessionId(int i) {
        messageSessionId = i;
    }

    public void setMsecCreatedAt(long j) {
        msecCreatedAt = j;
    }

    public void setMsecEditedAt(long j) {
        msecEditedAt = j;
    }

    public void setMyMessage(boolean z) {
        myMessage = z;
    }

    public void setPersonaAvatar(String str) {
        personaAvatar = str;
    }

    public void setPersonaName(String str) {
        personaName = str;
    }

    public void setReactions(List<Reaction> list) {
        reactions = list;
    }

    public void setRecipient(ChatAuthor chatAuthor) {
        recipient = chatAuthor;
    }

    public void setRecipientId(String str) {
        recipientId = str;
    }

    public void setReplyMarkUp(ReplyMarkup replyMarkUp2) {
        replyMarkUp = replyMarkUp2;
    }

    public void setReplyTo(ReplyToEntity replyToEntity) {
        replyTo = replyToEntity;
    }

    public void setServerId(String str) {
        serverId = str;
    }

    public void setShouldSkipLinkShortener(boolean z) {
        shouldSkipLinkShortener = z;
    }

    public void setStatus(String str) {
        deliveryStatus = str;
    }

    public void setTag(String str) {
        tag = str;
    }

    public void setTemplate(TemplateEntity templateEntity) {
        template = templateEntity;
    }

    public void setTranscription(ReactionPayload reactionPayload) {
        transcription = reactionPayload;
    }

    /**
     * Prints only a subset of fields and shows createdAt as raw seconds, not the value
     * getCreatedTime returns.
     */
    public String toString() {
        return "ChatMessage{author=" + this.author + ", recipient=" + this.recipient + ", id='" + this.serverId + "', chatId='" + this.chatId + "', createdAt=" + this.createdAt + ", externalId='" + this.clientId + "', recipientId='" + this.recipientId + "', text='" + this.text + "', isMyMessage=" + this.myMessage + ", message=" + this.message + ", fileId='" + this.fileId + "', entityId='" + this.entityId + "', replyMarkUp=" + this.replyMarkUp + "}";
    }
}
