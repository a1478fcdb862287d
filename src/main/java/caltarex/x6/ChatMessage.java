package caltarex.x6;

import feed.model.FeedChat;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A participant of a chat: a CRM contact reached through an outer chat (messenger), a user of the
 * account, or a group of users. Contacts carry their chats keyed by chat id, the outer chat that
 * replies go to and the talk selected in it.
 */
public class ChatMessage implements Serializable {

    public enum Type {
        CONTACT, USER, GROUP
    }

    private String id;
    private String fullName;
    private String avatarUrl;
    private Type type;
    private String amojoID;
    private String origin;
    private String originTitle;
    private String groupId;
    private String messengerId;
    private boolean verified;
    private boolean bot;
    private boolean self;
    private boolean deleted;
    private boolean online;
    private boolean system;
    private boolean dialogRequired;
    private boolean multiDialog;
    private int selectedTalksId;
    private FeedChat outerChat;
    private Map<String, FeedChat> chats = new HashMap<>();

    /**
     * A contact with the given id, name and avatar.
     */
    public ChatMessage(String id, String fullName, String avatarUrl) {
        this(id, fullName, Type.CONTACT);
        this.avatarUrl = avatarUrl;
    }

    public ChatMessage(String id, String fullName, Type type) {
        this.id = id;
        this.fullName = fullName;
        this.type = type;
    }

    /**
     * A copy that can be changed without touching the participant handed out elsewhere; the chats
     * map is copied too.
     */
    public static ChatMessage copyOf(ChatMessage other) {
        ChatMessage copy = new ChatMessage(other.id, other.fullName, other.type);
        copy.avatarUrl = other.avatarUrl;
        copy.amojoID = other.amojoID;
        copy.origin = other.origin;
        copy.originTitle = other.originTitle;
        copy.groupId = other.groupId;
        copy.messengerId = other.messengerId;
        copy.verified = other.verified;
        copy.bot = other.bot;
        copy.self = other.self;
        copy.deleted = other.deleted;
        copy.online = other.online;
        copy.system = other.system;
        copy.dialogRequired = other.dialogRequired;
        copy.multiDialog = other.multiDialog;
        copy.selectedTalksId = other.selectedTalksId;
        copy.outerChat = other.outerChat;
        copy.chats = other.chats != null ? new HashMap<>(other.chats) : null;
        return copy;
    }

    public String getId() {
        return id;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /** A group of users: its messages go to the group's chat, not to one person. */
    public boolean isGroupRecipient() {
        return type == Type.GROUP;
    }

    public String getFullName() {
        return fullName;
    }

    /**
     * The name followed by the messenger it writes from, e.g. "Anna (Telegram)"; just the name
     * when the origin has no title.
     */
    public String getFullNameWithOrigin() {
        String title = originTitle != null && !originTitle.isEmpty() ? originTitle : origin;
        if (title == null || title.isEmpty()) {
            return fullName;
        }
        return fullName + " (" + title + ")";
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAmojoID() {
        return amojoID;
    }

    public void setAmojoID(String amojoID) {
        this.amojoID = amojoID;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getOriginTitle() {
        return originTitle;
    }

    /**
     * The icon (drawable) of the messenger the chat comes from.
     */
    public int getOriginIcon() {
        return app.avatar.AvatarLoader.getIconAndColor(origin).getFirst();
    }

    public void setOriginTitle(String originTitle) {
        this.originTitle = originTitle;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMessengerId() {
        return messengerId;
    }

    public void setMessengerId(String messengerId) {
        this.messengerId = messengerId;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isBot() {
        return bot;
    }

    public void setBot(boolean bot) {
        this.bot = bot;
    }

    /**
     * True for the signed-in user.
     */
    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isSystem() {
        return system;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }

    /**
     * True when writing to this contact needs an open talk.
     */
    public boolean isDialogRequired() {
        return dialogRequired;
    }

    public void setDialogRequired(boolean dialogRequired) {
        this.dialogRequired = dialogRequired;
    }

    public boolean isMultiDialog() {
        return multiDialog;
    }

    public void setMultiDialog(boolean multiDialog) {
        this.multiDialog = multiDialog;
    }

    /**
     * The talk replies go to; 0 when none is selected.
     */
    public int getSelectedTalksId() {
        return selectedTalksId;
    }

    public void setSelectedTalksId(int selectedTalksId) {
        this.selectedTalksId = selectedTalksId;
    }

    /**
     * True when the outer chat has more than one open talk, so one must be chosen.
     */
    public boolean hasSeveralTalks() {
        return outerChat != null && outerChat.getDialogs() != null && outerChat.getDialogs().size() > 1;
    }

    public FeedChat getOuterChat() {
        return outerChat;
    }

    public void setOuterChat(FeedChat outerChat) {
        this.outerChat = outerChat;
    }

    public Map<String, FeedChat> getChats() {
        return chats;
    }

    public void setChats(Map<String, FeedChat> chats) {
        this.chats = chats;
    }

    @Override
    public String toString() {
        return "ChatMessage{id=" + id + ", type=" + type + ", name=" + fullName + "}";
    }
}
