/*
 * Holds the state of one feed screen: the item view models it shows, the last batch added, typing
 * indicators, chat identifiers, filter, reply and scroll state, and flags for emptiness, paging
 * and socket status. Items arrive one at a time through addItem, which rejects duplicates, or as a
 * batch through addPack, which also records that batch as lastPack; merge takes both lists from
 * another model. Only some fields survive a Parcel round trip: writeToParcel writes them and the
 * Parcel constructor reads them back in the same order, and every other field returns to its
 * initializer default.
 */
package com.zalravo.prototype.presentation.modules.leads.feed.view.model;

import android.os.Parcel;
import android.os.Parcelable;

import caltarex.chat.ReplyToModel;
import caltarex.typing.TypingEvent;
import app.feed.FeedFilter;
import app.feed.FeedMessage;
import app.feed.FeedContainer;

import com.zalravo.prototype.presentation.core.view.view_model.PreparebleModelImpl;
import com.zalravo.prototype.presentation.modules.geo.model.data.GeoLocationResponse;
import com.zalravo.prototype.presentation.modules.leads.feed.submodules.reply.view.model.ReplyToContactViewModel;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class FeedViewModel extends PreparebleModelImpl implements Parcelable, Serializable {
    public static final String TYPE = "TYPE";
    public static final String ID = "ENTITY_ID";
    public static final String CAN_EDIT = "CAN_EDIT";
    public static final String PRE_MESSAGE = "PRE_MESSAGE";
    public static final String CHAT_ID = "chat_id";
    public static final String USER_ID = "user_id";
    public static final String CATALOG_ID = "CATALOG_ID";
    public static final String MESSAGE_ID = "MESSAGE_ID";
    public static final String READ_ONLY = "READ_ONLY";

    private String fileTextMessage;
    private List<FeedMessage> messages;
    private boolean isSocketDisconnected;

    /**
     * Items shown by the feed. setItems and merge replace this list wholesale, so another model
     * may share the same list object.
     */
    private List<FeedFlexibleItemViewModel> items = new ArrayList<>();
    /**
     * Most recent batch passed to addPack, held as the caller's own list rather than a copy; it is
     * empty until the first pack.
     */
    private List<FeedFlexibleItemViewModel> lastPack = new ArrayList<>();
    /**
     * Starts true and stays true until setEmpty(false) is called; isEmpty reports it.
     */
    private boolean empty = true;
    public ReplyToModel quoteModel;
    /**
     * Both collections are handed out live by their getters, so callers edit them in place rather
     * than through this class.
     */
    private ArrayDeque<TypingEvent> typingQueue = new ArrayDeque<>();
    private HashSet<TypingEvent> currentTypers = new HashSet<>();
    private String directAndGroupChatId;
    private String directAndGroupChatToken;
    /**
     * Defaults to true, so a fresh model assumes more pages can be loaded until setHasMore(false)
     * is called.
     */
    private boolean hasMore = true;
    private FeedFilter filter;
    /**
     * Boxed so it can be null, meaning not set; isOnlineStateUpdate returns it unchanged, so a
     * caller that unboxes it must handle null.
     */
    private Boolean onlineStateUpdate;
    private String preMessage;
    private FeedContainer container;
    private int type;
    private String entityId = "";
    private GeoLocationResponse geoLocation;
    private int scrollOffset;

    private List<String> userIds;

    private boolean shouldSkipLinkShortener;

    private boolean reconnect;

    private ReplyToContactViewModel.ReplyState replyState;

    /**
     * Only userIds needs setting up here; the other collections come from their field
     * initializers.
     */
    public FeedViewModel() {
        this.userIds = new ArrayList<>();
    }

    /**
     * Inserts item at index unless an item equal to it by equals is already present, and returns
     * whether it was added. index must lie in 0..size: with three items, addItem(3, x) appends and
     * addItem(4, x) throws IndexOutOfBoundsException.
     */
    public boolean addItem(int index, FeedFlexibleItemViewModel item) {
        if (this.items.contains(item)) {
            return false;
        } else {
            this.items.add(index, item);
            return true;
        }
    }

    /**
     * Adds a whole batch with no duplicate check and keeps the same list as lastPack. A negative
     * index appends at the end; otherwise the batch is inserted starting at index, which must lie
     * in 0..size. With five items, addPack(batch, 0) prepends and addPack(batch, -1) appends.
     */
    public void addPack(List<FeedFlexibleItemViewModel> items, int index) {
        lastPack = items;
        if (index < 0) {
            this.items.addAll(items);
        } else {
            this.items.addAll(index, items);
        }

    }

    /**
     * Returns null when the list is null or empty, otherwise the first id.
     */
    public String getFirstUser() {
        if (userIds == null || userIds.isEmpty()) return null;
        return userIds.get(0);
    }

    /**
     * Takes the other model's list references instead of copying them. Afterwards both models
     * share the same items and lastPack objects, so a change made through either model shows in
     * both.
     */
    public void merge(FeedViewModel anotherModel) {
        this.lastPack = anotherModel.getLastPack();
        this.items = anotherModel.getItems();
    }


    /**
     * Writes the parent state first, then type, entityId, the two flags as 1/0 bytes,
     * scrollOffset, fileTextMessage and userIds. The Parcel constructor must read them in exactly
     * this order, so a new field has to be added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.type);
        dest.writeString(this.entityId);
        dest.writeByte(this.isSocketDisconnected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.empty ? (byte) 1 : (byte) 0);
        dest.writeInt(this.scrollOffset);
        dest.writeString(this.fileTextMessage);
        dest.writeStringList(this.userIds);
    }

    /**
     * Rebuilds a model from a Parcel written by writeToParcel, reading after the parent state in
     * the same order. Fields that are not parceled, such as items, messages and filter, keep their
     * initializer defaults, so items comes back as an empty list and hasMore as true.
     */
    public FeedViewModel(Parcel in) {
        super(in);
        this.type = in.readInt();
        this.entityId = in.readString();
        this.isSocketDisconnected = in.readByte() != 0;
        this.empty = in.readByte() != 0;
        this.scrollOffset = in.readInt();
        this.fileTextMessage = in.readString();
        // readStringList fills an existing list
        this.userIds = new ArrayList<>();
        in.readStringList(userIds);
    }

    /**
     * Zero, because the parceled state contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Android Parcelable machinery uses this to recreate single models, and arrays of them,
     * from a Parcel.
     */
    public static final Creator<FeedViewModel> CREATOR = new Creator<FeedViewModel>() {
        @Override
        public FeedViewModel createFromParcel(Parcel source) {
            return new FeedViewModel(source);
        }

        @Override
        public FeedViewModel[] newArray(int size) {
            return new FeedViewModel[size];
        }
    };

    public FeedContainer getContainer() {
        return container;
    }

    public HashSet<TypingEvent> getCurrentTypers() {
        return currentTypers;
    }

    public String getDirectAndGroupChatId() {
        return directAndGroupChatId;
    }

    public String getDirectAndGroupChatToken() {
        return directAndGroupChatToken;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getFileTextMessage() {
        return fileTextMessage;
    }

    public FeedFilter getFilter() {
        return filter;
    }

    public GeoLocationResponse getGeoLocation() {
        return geoLocation;
    }

    public List<FeedFlexibleItemViewModel> getItems() {
        return items;
    }

    public List<FeedFlexibleItemViewModel> getLastPack() {
        return lastPack;
    }

    public List<FeedMessage> getMessages() {
        return messages;
    }

    public String getPreMessage() {
        return preMessage;
    }

    public ReplyToContactViewModel.ReplyState getReplyState() {
        return replyState;
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    public int getType() {
        return type;
    }

    public ArrayDeque<TypingEvent> getTypingQueue() {
        return typingQueue;
    }

    public List<String> getUserIds() {
        return userIds;
    }

    public boolean hasMore() {
        return hasMore;
    }

    /**
     * Reports the stored flag only. It is not computed from items, so it matches the item list
     * only while callers keep it updated through setEmpty.
     */
    @Override
    public boolean isEmpty() {
        return empty;
    }

    public Boolean isOnlineStateUpdate() {
        return onlineStateUpdate;
    }

    public boolean isReconnect() {
        return reconnect;
    }

    public boolean isShouldSkipLinkShortener() {
        return shouldSkipLinkShortener;
    }

    public boolean isSocketDisconnected() {
        return isSocketDisconnected;
    }

    public void setContainer(FeedContainer container) {
        this.container = container;
    }

    public void setCurrentTypers(HashSet<TypingEvent> currentTypers) {
        this.currentTypers = currentTypers;
    }

    public void setDirectAndGroupChatId(String directAndGroupChatId) {
        this.directAndGroupChatId = directAndGroupChatId;
    }

    public void setDirectAndGroupChatToken(String directAndGroupChatToken) {
        this.directAndGroupChatToken = directAndGroupChatToken;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setFileTextMessage(String fileTextMessage) {
        this.fileTextMessage = fileTextMessage;
    }

    public void setFilter(FeedFilter filter) {
        this.filter = filter;
    }

    public void setGeoLocation(GeoLocationResponse geoLocation) {
        this.geoLocation = geoLocation;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setItems(List<FeedFlexibleItemViewModel> items) {
        this.items = items;
    }

    public void setLastPack(List<FeedFlexibleItemViewModel> lastPack) {
        this.lastPack = lastPack;
    }

    public void setMessages(List<FeedMessage> messages) {
        this.messages = messages;
    }

    public void setOnlineStateUpdate(Boolean onlineStateUpdate) {
        this.onlineStateUpdate = onlineStateUpdate;
    }

    public void setPreMessage(String preMessage) {
        this.preMessage = preMessage;
    }

    public void setReconnect(boolean reconnect) {
        this.reconnect = reconnect;
    }

    public void setReplyState(ReplyToContactViewModel.ReplyState replyState) {
        this.replyState = replyState;
    }

    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    public void setShouldSkipLinkShortener(boolean shouldSkipLinkShortener) {
        this.shouldSkipLinkShortener = shouldSkipLinkShortener;
    }

    public void setSocketDisconnected(boolean socketDisconnected) {
        isSocketDisconnected = socketDisconnected;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypingQueue(ArrayDeque<TypingEvent> typingQueue) {
        this.typingQueue = typingQueue;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }
}
