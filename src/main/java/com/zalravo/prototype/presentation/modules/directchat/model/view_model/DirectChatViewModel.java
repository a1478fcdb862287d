package com.zalravo.prototype.presentation.modules.directchat.model.view_model;

import com.zalravo.prototype.presentation.core.view.view_model.EmptyViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * What the direct chat screen shows: the chat (its type: direct, group, bot or support chat, and id), its title and
 * avatar, the entity it belongs to, a message to prefill, the users in it and whether the other user is online.
 */
public class DirectChatViewModel extends EmptyViewModel {

    private String type;
    private String chatId;
    private String title;
    private AvatarInfo avatarInfo = new AvatarInfo();
    private String entityId;
    private String preMessage;
    private List<String> userIds = new ArrayList<>();
    private boolean isUserOnline;
    private boolean prepared;

    @Override
    public boolean isEmpty() {
        return type == null;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public AvatarInfo getAvatarInfo() {
        return avatarInfo;
    }

    public void setAvatarInfo(AvatarInfo avatarInfo) {
        this.avatarInfo = avatarInfo;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getPreMessage() {
        return preMessage;
    }

    public void setPreMessage(String preMessage) {
        this.preMessage = preMessage;
    }

    public List<String> getUserIds() {
        return userIds;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }

    public boolean isUserOnline() {
        return isUserOnline;
    }

    public void setIsUserOnline(boolean isUserOnline) {
        this.isUserOnline = isUserOnline;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    /**
     * The chat's avatar: its picture's address, the id it is keyed by (a user's, or the chat's for a group) and the
     * drawable shown while there is none (0 for the default).
     */
    public static class AvatarInfo {
        private String url;
        private String id;
        private int placeHolderId;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getPlaceHolderId() {
            return placeHolderId;
        }

        public void setPlaceHolderId(int placeHolderId) {
            this.placeHolderId = placeHolderId;
        }
    }
}
