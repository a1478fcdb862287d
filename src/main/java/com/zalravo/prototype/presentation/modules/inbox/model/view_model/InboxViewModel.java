/*
 * Holds one inbox list's state for Java serialization, which skips the transient filter list, row
 * lists and selection map. getFiltered and getCount cache nothing: each call recomputes from
 * inboxItems, fakeUsers, query, onlineOnly and addUser as they stand. Several setters store
 * collections as given, so a list handed to this model stays shared with the caller. setQuery also
 * passes the query on to inboxFiltersContainer when one is set, which keeps the two in step.
 */
package com.zalravo.prototype.presentation.modules.inbox.model.view_model;

import app.filtermodel.FiltersContainer2;
import eu.davidea.flexibleadapter.items.IFlexible;

import com.zalravo.prototype.presentation.core.adapter.viewmodel.AbstractFlexibleItemViewModel;
import com.zalravo.prototype.presentation.core.view.view_model.EmptyViewModel;
import com.zalravo.prototype.presentation.core.view.view_model.PreparebleModel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * State of an inbox list (inbox, talks or the notifications centre, told apart by type): the loaded
 * rows, the users shown in add-user mode, the rows selected in selection mode, the filters and
 * search query, and the connection and paging flags the screen reacts to. The rows are not
 * serialized; a model read back from storage comes back with restored set, so the screen reloads.
 */
public class InboxViewModel extends EmptyViewModel implements PreparebleModel, Serializable {

    /**
     * Starts as "INBOX" and is serialized, so a restored model keeps the list type it had.
     */
    private String type = "INBOX";
    private boolean prepared;
    private boolean restored;
    private boolean modified;

    private boolean amojoOff;
    private boolean directChatEnabled;
    private boolean groupChatEnabled;
    private boolean amoEnabled;
    private boolean usersExists;
    private boolean muted;

    /**
     * Not transient, so it is written with the model; serializing a model with a container set
     * needs FiltersContainer2 to be Serializable, or writing throws NotSerializableException.
     */
    private FiltersContainer2 inboxFiltersContainer;
    private transient List<IFlexible<?>> flexibleFilters = new ArrayList<>();
    /**
     * Starts as "" and setQuery turns null into "", so getFiltered can call isEmpty on it without
     * a null check.
     */
    private String query = "";
    private boolean onlineOnly;
    private boolean showFilter;

    private boolean noMoreLoad;
    private boolean addUser;
    private boolean reconnect;
    private boolean disconnected;
    private boolean socketDisconnected;

    private boolean inSelectionMode;
    private boolean allSelected;

    private transient List<AbstractFlexibleItemViewModel> inboxItems = new ArrayList<>();
    private transient List<AbstractFlexibleItemViewModel> fakeUsers = new ArrayList<>();
    private transient Map<String, AbstractFlexibleItemViewModel> selectionMap = new LinkedHashMap<>();

    /**
     * Deserialization skips transient fields and does not run this class's field initializers.
     * Without these lines the four collections would be null and isEmpty, getFiltered and getCount
     * would throw NullPointerException.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        flexibleFilters = new ArrayList<>();
        inboxItems = new ArrayList<>();
        fakeUsers = new ArrayList<>();
        selectionMap = new LinkedHashMap<>();
        // restored stays true until setRestored(false) is called; refilling the lists does not
        // clear it.
        restored = true;
    }

    /**
     * The rows to show: the loaded rows (only those online when onlineOnly is set), followed in
     * add-user mode by the users that have no row yet. A search shows no user rows.
     */
    public List<AbstractFlexibleItemViewModel> getFiltered() {
        // Example: inboxItems [A online notification, B offline notification, U], fakeUsers [U,
        // V], onlineOnly set, addUser set, query "". A is kept and B dropped; U is dropped unless
        // it is an online notification. Then U and V are appended, giving [A, U, V]. With query
        // "x", U is skipped in the loop and nothing is appended, giving [A].
        List<AbstractFlexibleItemViewModel> filtered = new ArrayList<>();
        for (AbstractFlexibleItemViewModel item : inboxItems) {
            // contains uses equals, so during a search any loaded row equal to a fake user is
            // hidden too.
            if (!query.isEmpty() && fakeUsers.contains(item)) continue;
            // With onlineOnly set, rows that are not InboxNotificationItemViewModel are dropped
            // whatever they show.
            if (!onlineOnly || (item instanceof InboxNotificationItemViewModel && ((InboxNotificationItemViewModel) item).isOnline())) {
                filtered.add(item);
            }
        }
        if (addUser && query.isEmpty()) {
            for (AbstractFlexibleItemViewModel user : fakeUsers) {
                // This check keeps a fake user that already passed the loop from appearing twice.
                // Each contains is a linear scan over filtered.
                if (!filtered.contains(user)) {
                    filtered.add(user);
                }
            }
        }
        return filtered;
    }

    /**
     * The number of unread rows among the loaded ones.
     */
    public int getCount() {
        // Example: an unread real notification, a read real one and an unread fake one give 1.
        // Rows of other types never count.
        int count = 0;
        for (AbstractFlexibleItemViewModel item : inboxItems) {
            if (item instanceof InboxNotificationItemViewModel) {
                InboxNotificationItemViewModel notification = (InboxNotificationItemViewModel) item;
                if (!notification.isRead() && !notification.isFake()) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    @Override
    public boolean isEmpty() {
        return inboxItems.isEmpty();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isRestored() {
        return restored;
    }

    public void setRestored(boolean restored) {
        this.restored = restored;
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public boolean isAmojoOff() {
        return amojoOff;
    }

    public void setIsAmojoOff(boolean amojoOff) {
        this.amojoOff = amojoOff;
    }

    public boolean isDirectChatEnabled() {
        return directChatEnabled;
    }

    public void setDirectChatEnabled(boolean directChatEnabled) {
        this.directChatEnabled = directChatEnabled;
    }

    public boolean isGroupChatEnabled() {
        return groupChatEnabled;
    }

    public void setGroupChatEnabled(boolean groupChatEnabled) {
        this.groupChatEnabled = groupChatEnabled;
    }

    public boolean isAmoEnabled() {
        return amoEnabled;
    }

    public void setAmoEnabled(boolean amoEnabled) {
        this.amoEnabled = amoEnabled;
    }

    public boolean isUsersExists() {
        return usersExists;
    }

    public void setUsersExists(boolean usersExists) {
        this.usersExists = usersExists;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public FiltersContainer2 getInboxFiltersContainer() {
        return inboxFiltersContainer;
    }

    public void setInboxFiltersContainer(FiltersContainer2 inboxFiltersContainer) {
        this.inboxFiltersContainer = inboxFiltersContainer;
    }

    public List<IFlexible<?>> getFlexibleFilters() {
        return flexibleFilters;
    }

    public void setFlexibleFilters(List<IFlexible<?>> flexibleFilters) {
        this.flexibleFilters = flexibleFilters;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        // The null-to-"" step runs before forwarding, so the container gets the same value that
        // getFiltered tests; with no container set, the query stays only in this model.
        this.query = query != null ? query : "";
        if (inboxFiltersContainer != null) inboxFiltersContainer.setQuery(this.query);
    }

    public boolean isOnlineOnly() {
        return onlineOnly;
    }

    public void setOnlineOnly(boolean onlineOnly) {
        this.onlineOnly = onlineOnly;
    }

    public boolean isShowFilter() {
        return showFilter;
    }

    public void setShowFilter(boolean showFilter) {
        this.showFilter = showFilter;
    }

    public boolean isNoMoreLoad() {
        return noMoreLoad;
    }

    public void setNoMoreLoad(boolean noMoreLoad) {
        this.noMoreLoad = noMoreLoad;
    }

    public boolean isAddUser() {
        return addUser;
    }

    public void setAddUser(boolean addUser) {
        this.addUser = addUser;
    }

    public boolean isReconnect() {
        return reconnect;
    }

    public void setReconnect(boolean reconnect) {
        this.reconnect = reconnect;
    }

    public boolean isDisconnected() {
        return disconnected;
    }

    public void setDisconnected(boolean disconnected) {
        this.disconnected = disconnected;
    }

    public boolean isSocketDisconnected() {
        return socketDisconnected;
    }

    public void setSocketDisconnected(boolean socketDisconnected) {
        this.socketDisconnected = socketDisconnected;
    }

    public boolean isInSelectionMode() {
        return inSelectionMode;
    }

    public void setInSelectionMode(boolean inSelectionMode) {
        this.inSelectionMode = inSelectionMode;
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    public void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
    }

    public List<AbstractFlexibleItemViewModel> getInboxItems() {
        return inboxItems;
    }

    public void setInboxItems(List<AbstractFlexibleItemViewModel> inboxItems) {
        // The list is stored as given, so getFiltered, getCount and isEmpty read the caller's list
        // and see its later changes.
        this.inboxItems = inboxItems;
    }

    public List<AbstractFlexibleItemViewModel> getFakeUsers() {
        return fakeUsers;
    }

    public void setFakeUsers(List<AbstractFlexibleItemViewModel> fakeUsers) {
        this.fakeUsers = fakeUsers;
    }

    /**
     * The selected rows by id.
     */
    public Map<String, AbstractFlexibleItemViewModel> getSelectionMap() {
        // Returns the live map, not a copy, in the order the entries were put in. There is no
        // setter, so callers change selection in place, and the map comes back empty after
        // deserialization.
        return selectionMap;
    }
}
