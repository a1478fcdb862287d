/*
 * Drives a contact picker used to create a group chat (state 0), edit a chat's participants (state
 * 1) or manage an entity's subscribers (state 2). The caller first sets the state and ids with
 * setEntityParams or initChat; bindObservables then loads the account and any existing
 * participants, builds the list through setPickerState, and pushes online-status changes to the
 * view. Selection handlers keep three view-model structures in step: the involved list, a map from
 * group id to all of its contacts, and a map from group id to its selected contacts. When every
 * contact of a group is selected, the group's header item replaces its members in the involved
 * list. On Done, proceedSave diffs the selection against the snapshots from saveCaches and sends
 * creation, edit or subscription requests.
 */
package app.groupchat.picker;

import android.os.Bundle;
import android.text.TextUtils;

import app.entity.AccountEntity;
import app.account.AccountEntityRepository;
import app.chat.icons.AccountCurrentHelper;
import app.contacts.ContactItem;
import app.dialog2.ChatEditResult;
import app.feed.FeedContacts;
import app.interactor.ChatInteractor;
import app.lead.model.ChatEntity;
import app.listener.ActionListener;
import app.mapper.FeedContactsMapper;
import app.network.rx.RxTransformers;
import app.mvp.BasePresenter;
import app.presenter.BasePresenter2;
import app.repository.ChatRepository;
import app.request.AttachmentRequest;
import app.router.GroupRouter;
import caltarex.chat3.ChatService;
import app.view.GroupContactPickerView;

import com.zalravo.prototype.data.mappers.groupChat.ChatParticipantItemsMapper;
import com.zalravo.prototype.data.repository.notification.UserOnlineStatusRepository;
import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.modules.pickers.core.model.ContactListViewModel;
import com.zalravo.prototype.presentation.modules.pickers.core.model.ContactPickerHeaderFlexibleItem;
import com.zalravo.prototype.presentation.modules.pickers.core.model.ContactPickerItemViewModel;
import com.zalravo.prototype.presentation.modules.pickers.grouppicker.model.GroupContactPickerViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The viewModel, view, subscriptions, showProgress and hideProgress members are not declared here,
 * so they come from the superclass. Every handler below reads and mutates the shared viewModel, so
 * it must exist before any of them runs.
 */
public class GroupContactPickerPresenter extends BasePresenter<GroupRouter, GroupContactPickerViewModel, GroupContactPickerView> implements GroupContactPickerContract {

    public ChatInteractor interactor;
    public AccountCurrentHelper accountProvider;
    public FeedContactsMapper feedContactsMapper;
    /**
     * Despite its name, this is the ChatService that creates chats, changes subscribers, renames
     * chats and loads an entity's assigned contacts.
     */
    public ChatService chatRepository;
    /**
     * Set only through setRouter and separate from the GroupRouter handed to super. Finished edits
     * reach it only when it also implements ActionListener.
     */
    public BasePresenter2 router;
    /**
     * A ChatRepository, used here only to load the participants of the chat being edited.
     */
    public ChatRepository accountRepository;
    public ChatParticipantItemsMapper participantMapper;
    public UserOnlineStatusRepository onlineStatusRepository;

    /**
     * The GroupRouter goes to the superclass, while the router field stays null until setRouter is
     * called.
     */
    public GroupContactPickerPresenter(ChatInteractor interactor,
                                       AccountCurrentHelper accountProvider,
                                       GroupRouter groupRouter,
                                       FeedContactsMapper feedContactsMapper,
                                       ChatService chatRepository,
                                       ChatRepository accountRepository,
                                       ChatParticipantItemsMapper participantMapper,
                                       UserOnlineStatusRepository repository) {
        super(groupRouter);
        this.interactor = interactor;
        this.accountProvider = accountProvider;
        this.feedContactsMapper = feedContactsMapper;
        this.chatRepository = chatRepository;
        this.accountRepository = accountRepository;
        this.participantMapper = participantMapper;
        onlineStatusRepository = repository;
    }

    @Override
    public GroupContactPickerViewModel createViewModel(Bundle arguments) {
        return new GroupContactPickerViewModel();
    }

    @Override
    public GroupContactPickerViewModel loadViewModel(Bundle savedInstanceState) {
        view.e();
        return null;
    }

    @Override
    public void bindObservables() {
        if (viewModel != null) {
            subscriptions.a(
                    onlineStatusRepository.observeUsersOnlineState()
                            .i(RxTransformers.applySchedulers())
                            .X(list -> {
                                // The incoming value is a map from contact id to status. The list
                                // is left empty when the view model or its contacts are not ready
                                // yet, and the predicate below drops empty lists, so the view only
                                // hears about real changes.
                                ArrayList<ContactItem> newList = new ArrayList<>();

                                if (viewModel == null) {
                                    return newList;
                                }
                                ContactListViewModel contactListViewModel = viewModel.getContactListViewModel();
                                if (contactListViewModel == null) return newList;
                                if (contactListViewModel.getContacts() == null) return newList;
                                for (ContactItem contact : viewModel.getContactListViewModel().getContacts()) {
                                    final String id = contact.getId();
                                    AccountEntityRepository status = list.get(id);
                                    // Only contacts present in the status map whose online flag
                                    // differs from status.isOnline() are updated and emitted; unchanged
                                    // ones are skipped.
                                    boolean isDifferent = status != null && (contact.isOnline() ^ status.isOnline());
                                    if (isDifferent) {
                                        // The contact is updated in place, so the item handed to
                                        // the view already carries the new flag. For example, a
                                        // contact shown offline whose status reports online is
                                        // flipped and emitted, while a contact missing from the
                                        // map is left as it is.
                                        contact.setOnline(status.isOnline());
                                        newList.add(contact);
                                    }
                                }
                                return newList;
                            })
                            .H(list1 -> !list1.isEmpty())
                            .z0(items -> {
                                // Errors from the status stream go to an empty handler, so they
                                // are neither shown nor passed to x.
                                view.q0(items);
                            }, e -> {})
            );
            subscriptions.a(
                    caltarex.zi0.e.U(viewModel.getContactPickerState())
                            .F0((state) -> {
                                switch (state) {
                                    case 0:
                                        // A new chat needs only the account; setPickerState later
                                        // derives the feed contacts from the account alone.
                                        return accountProvider.getAccountEntity();
                                    case 2:
                                        return accountProvider.getAccountEntity()
                                                .g1(chatRepository
                                                                .r(viewModel.getEntityType(),
                                                                        viewModel.getEntityId())
                                                                .i(RxTransformers.applySchedulers()),
                                                        (account, assignedContacts) -> {
                                                            // The feed contacts are stored as a side effect
                                                            // before the account moves on, so setPickerState
                                                            // below finds them already set.
                                                            viewModel.setFeedContacts(feedContactsMapper.g(account, assignedContacts));
                                                            return account;
                                                        });

                                    case 1:
                                        // Participants of the chat whose id was set by initChat.
                                        caltarex.zi0.e<FeedContacts> chatAccountsObservable =
                                                accountRepository.n(viewModel.getChatId())
                                                        .H0(1);
                                        return accountProvider.getAccountEntity()
                                                .g1(chatAccountsObservable, (account, feedContacts) -> {

                                                    viewModel.setFeedContacts(feedContacts);

                                                    return account;
                                                });
                                    default:
                                        return accountProvider.getAccountEntity();
                                }
                            })
                            .i(RxTransformers.prepareModel(viewModel))
                            .i(RxTransformers.applyOpBeforeAndAfter(showProgress, hideProgress))
                            .B(preparedModel -> {

                                // The prepared value is the account, stored before setPickerState
                                // because state 0 builds its feed contacts from it. The contact
                                // list must exist before the view receives the model on the main
                                // thread below.
                                viewModel.setAccountEntity((AccountEntity) preparedModel);
                                setPickerState(viewModel.getContactPickerState());

                            })
                            .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .z0(preparedModel -> {
                                ((GroupContactPickerView) view).setData(viewModel);
                                view.showContent();
                            }, this::x)
            );
        }
    }

    @Override
    public void setRouter(BasePresenter2 router) {
        this.router = router;
    }

    /**
     * The order matters. The contact list is rebuilt first, the group maps are built from that
     * list, preselected groups are then locked, and only then are the caches saved as the baseline
     * proceedSave diffs against. A state other than 0, 1 or 2 leaves the current list in place.
     */
    public final void setPickerState(int state) {
        viewModel.setContactPickerState(state);
        switch (state) {
            case 0:

                // The feed contacts are mapped from the account alone, with no assigned contacts;
                // this needs setAccountEntity to have run first.
                FeedContacts assignedContacts = feedContactsMapper.c(null, viewModel.getAccountEntity());

                viewModel.setFeedContacts(assignedContacts);

                updateContactList(viewModel.getFeedContacts(), state);
                break;

            case 2:
            case 1:

                updateContactList(viewModel.getFeedContacts(), state);

                break;
        }

        buildGroupMaps();
        applyGroupState(state);
        saveCaches();
    }

    public final void saveCaches() {
        // Both caches are copies, so later edits to the involved list or the selected groups do
        // not change this baseline. A null group selection is cached as an empty list.
        viewModel.setGroupsCache(viewModel.getFeedContacts().getSelectedGroups() != null
                ? new ArrayList<>(viewModel.getFeedContacts().getSelectedGroups())
                : new ArrayList<>());
        viewModel.setCache(new ArrayList<>(viewModel.getContactListViewModel().getInvolveUsers()));
    }

    public final void buildGroupMaps() {
        // Appends to the maps the view model already holds; nothing is cleared here.
        HashMap<String, ArrayList<ContactItem>> groupMap = viewModel.getGroupIdToUsersMap();
        HashMap<String, ArrayList<ContactItem>> selectedGroupMap = viewModel.getSelectedGroupIdToUsersMap();
        for (ContactItem item : viewModel.getContactListViewModel().getContacts()) {
            addToGroupMap(groupMap, item);
            if (item instanceof ContactPickerItemViewModel) {
                ContactPickerItemViewModel contact = (ContactPickerItemViewModel) item;
                // These ids are later used by buildUnsubscribeObservable to decide which removed
                // users must also leave the chat itself.
                if (contact.isGroupChatInvolvementStateUser()) {
                    viewModel.getGroupUsers().add(item.getId());
                }
            }
            if (item.isInvolved()) {
                addToGroupMap(selectedGroupMap, item);
            }
        }
        if (viewModel.getFeedContacts().getSelectedGroups() != null) {
            for (String id : viewModel.getFeedContacts().getSelectedGroups()) {
                // A group that is already selected on the server counts as fully selected, so its
                // entry becomes a copy of the whole group. For example, a group of 3 with 1
                // involved member first maps to [that member] and is then replaced with all 3.
                selectedGroupMap.put(id, new ArrayList<>(groupMap.get(id)));
            }
        }
    }

    public final void applyGroupState(int state) {
        // Applies only to editing and subscriber states, where server-side groups are preselected.
        if (state == 1 ||
                state == 2) {
            for (String id : viewModel.getFeedContacts().getSelectedGroups()) {
                // Every selected group id must have at least one contact in the group map; the
                // first member is used only to find and refresh the header. Because the group is
                // full, the header then replaces its members in the involved list.
                updateGroupHeader(viewModel.getGroupIdToUsersMap().get(id).get(0));
                for (ContactItem contact : viewModel.getGroupIdToUsersMap().get(id)) {
                    if (contact instanceof ContactPickerItemViewModel) {
                        ContactPickerItemViewModel item = (ContactPickerItemViewModel) contact;
                        // Members of a preselected group become locked with edit state 4.
                        // markAllInvolved below then walks the involved list, which now holds the
                        // group's header rather than these members, so they stay locked.
                        item.setStateInvolve(false);
                        item.setItemEditState(4);
                    }
                }
            }
            markAllInvolved();
        }
    }

    /**
     * The singleton list is wrapped in an ArrayList so that later adds to it work. The same item
     * can be added twice.
     */
    public final void addToGroupMap(HashMap<String, ArrayList<ContactItem>> map, ContactItem item) {
        if (map.containsKey(item.getItemGroupId())) {
            map.get(item.getItemGroupId()).add(item);
        } else {
            map.put(item.getItemGroupId(), new ArrayList<>(Collections.singletonList(item)));
        }
    }

    public final void removeFromGroupMap(HashMap<String, ArrayList<ContactItem>> map, ContactItem item) {
        if (map.containsKey(item.getItemGroupId())) {
            // Removes one matching element by equals. An unknown group is ignored, and a group
            // left empty keeps its empty list in the map.
            map.get(item.getItemGroupId()).remove(item);
        }
    }

    public final void updateContactList(FeedContacts assignedContacts, int state) {
        // The interactor builds the list with the default edit state for this picker. In editing
        // and subscriber states the list starts in involve mode, and the reply control on the
        // involve header is always hidden.
        ContactListViewModel contactListViewModel = interactor.d(assignedContacts, getDefaultEditState(), state);
        if (state == 1 || state == 2) {
            contactListViewModel.setStateInvolve(true);
        }
        contactListViewModel.getInvolveHeader().setReplyVisible(false);

        viewModel.setContactListViewModel(contactListViewModel);
    }

    // Edit states: 1 - can be added, 2 - can be removed, 4 - not editable
    public final int getInvolvedEditState() {
        return viewModel.isEditable() ?
                2 :
                4;
    }

    public final int getDefaultEditState() {
        // Contacts not yet involved can be added only when the picker is editable; otherwise they
        // are locked.
        return viewModel.isEditable() ?
                1 :
                4;
    }

    @Override
    public void setEntityParams(int statePicker, String entityId, Integer entityType, boolean isEditable) {
        // Used for subscriber mode. The chat id and chat name are not set here.
        viewModel.setEntityId(entityId);
        viewModel.setEntityType(entityType);
        viewModel.setContactPickerState(statePicker);
        viewModel.setEditable(isEditable);
    }

    @Override
    public void resetSelection() {
        // Clears the involvement flags of every item in the involved list but leaves the items in
        // it. Headers (item type 1) of the unassigned group are locked, and everything else
        // returns to the default edit state.
        ContactListViewModel contactListViewModel = viewModel.getContactListViewModel();
        for (ContactItem contact : contactListViewModel.getInvolveUsers()) {
            contact.setInvolved(false);
            contact.setStateInvolved(false);
            if (contact.getItemType() == 1 &&
                    isUnassignedGroup(contact.getItemGroupId())) {
                contact.setItemEditState(4);
            } else {
                contact.setItemEditState(getDefaultEditState());
            }
        }
        contactListViewModel.setStateInvolve(false);
        if (view != null) {
            // With no active query the full list is shown; otherwise the view is asked to show the
            // filtered result.
            if (TextUtils.isEmpty(contactListViewModel.getQuery())) {
                view.show();
            } else {
                view.d();
            }
        }
    }

    @Override
    public void initChat(int statePicker, String chatName, String chatId, String entityId, boolean isEditable) {
        viewModel.setChatId(chatId);
        viewModel.setContactPickerState(statePicker);
        viewModel.setChatName(chatName);
        // The cache starts equal to the name, so proceedSave sees no rename until the chat name is
        // changed afterwards.
        viewModel.setChatNameCache(chatName);
        viewModel.setEntityId(entityId);
        viewModel.setEditable(isEditable);
    }

    @Override
    public void onItemClicked(ContactPickerItemViewModel model) {
        List<ContactItem> involved = viewModel.getContactListViewModel().getInvolveUsers();
        // Edit state 1 toggles selection and 2 removes the contact. A locked item does nothing,
        // yet it still marks the selection as managed and notifies the view.
        switch (model.getItemEditState()) {
            case 1:
                setContactSelected(model, involved, !model.isSelected());
                break;
            case 2:
                deselectContact(model, involved);
                break;
        }
        // In subscriber mode, this flag makes proceedSave send the diff instead of subscribing
        // only the current user.
        viewModel.setManaged(true);
        view.D2();
    }

    @Override
    public void filterContacts(String query) {
        viewModel.getContactListViewModel().setQuery(query);
        // A non-empty query filters the list. Clearing the query restores every involved item's
        // flag from the list's involve mode before the full list is shown again.
        if (!TextUtils.isEmpty(query)) {
            applySearchFilter(viewModel.getContactListViewModel().getQuery(),
                    viewModel.getContactListViewModel().getContacts());
        } else {
            for (ContactItem item : viewModel.getContactListViewModel().getInvolveUsers()) {
                item.setInvolved(viewModel.getContactListViewModel().isStateInvolve());
            }
            if (view != null) {
                ((GroupContactPickerView) view).show();
            }
        }
    }

    public final void applySearchFilter(String query, List<ContactItem> contacts) {
        List<ContactItem> filtered = new ArrayList<>();
        for (ContactItem item : contacts) {
            // The query is lowercased before matching. Matching items outside the unassigned group
            // are reset to the default edit state, even if they were involved.
            if (item.filterItem(query.toLowerCase())) {
                if (!isUnassignedGroup(item.getItemGroupId())) {
                    item.setItemEditState(getDefaultEditState());
                }
                filtered.add(item);
            }
        }
        viewModel.getContactListViewModel().setFiltered(filtered);
        if (view != null) {
            view.d();
        }
    }

    @Override
    public void onStartEditing() {
        // Every involved item becomes removable (or stays locked when not editable) before the
        // list switches to involve mode.
        markAllInvolved();
        viewModel.getContactListViewModel().setStateInvolve(true);
        if (view != null) {
            ((GroupContactPickerView) view).show();
        }
    }

    @Override
    public void onHeaderChecked(ContactPickerHeaderFlexibleItem headerItem) {
        // groupItems ends up holding the group's members that are not selected yet. If any remain,
        // they are all selected. If none remain, the group was full and all of its members are
        // deselected. For example, with 4 members and 1 selected, the other 3 are selected; with
        // all 4 selected, all 4 are cleared.
        ArrayList<ContactItem> groupItems = new ArrayList<>(viewModel.getGroupIdToUsersMap().get(headerItem.getGroupId()));
        ArrayList<ContactItem> selectedItems = viewModel.getSelectedGroupIdToUsersMap().get(headerItem.getGroupId());

        groupItems.removeAll(selectedItems != null ? selectedItems : new ArrayList<>());

        boolean isSelected = true;

        if (groupItems.size() == 0) {
            groupItems = viewModel.getGroupIdToUsersMap().get(headerItem.getGroupId());
            isSelected = false;
        }

        updateGroupSelection(new ArrayList<>(groupItems),
                viewModel.getContactListViewModel().getInvolveUsers(),
                isSelected);
        headerItem.setCheckedCheckBox(isSelected);
        viewModel.setManaged(true);
        view.D2();
    }

    @Override
    public void onDoneClicked() {
        // Nothing is sent when the state check fails; the view has already been told why.
        if (!validateState()) return;

        proceedSave();
    }

    public final void proceedSave() {
        // Diff against the snapshot. With a cache of [A,B,C] and an involved list of [B,C,D],
        // added is [D] and removed is [A].
        List<ContactItem> removedUsers = new ArrayList<>(viewModel.getCache());
        List<ContactItem> addedUsers = new ArrayList<>(viewModel.getContactListViewModel().getInvolveUsers());
        addedUsers.removeAll(removedUsers);
        removedUsers.removeAll(viewModel.getContactListViewModel().getInvolveUsers());

        ArrayList<String> addedUsersIds = extractIds(addedUsers);
        ArrayList<String> removedUsersIds = extractIds(removedUsers);

        // Groups are diffed the same way. With a cached [g1] and a fully selected [g2], g2 is
        // added and g1 is removed.
        ArrayList<String> addedGroupIds = getFullySelectedGroupIds();
        ArrayList<String> removedGroupIds = new ArrayList<>(viewModel.getGroupsCache());
        removedGroupIds.removeAll(addedGroupIds);
        addedGroupIds.removeAll(viewModel.getGroupsCache());

        // Ids already sent as added or removed groups are dropped from the user lists, so the same
        // entry is not sent twice.
        addedUsersIds.removeAll(addedGroupIds);
        removedUsersIds.removeAll(removedGroupIds);

        // The chat name must be non-null here; it is compared with the cache set by initChat.
        boolean changedName = !viewModel.getChatName().equals(viewModel.getChatNameCache());

        boolean isAddedEmpty = addedUsersIds.isEmpty() && removedUsersIds.isEmpty();

        boolean isGroupsAddedEmpty = addedGroupIds.isEmpty() && removedGroupIds.isEmpty();

        // Picker states: 0 - new chat, 1 - chat editing, 2 - entity subscribers
        switch (viewModel.getContactPickerState()) {
            case 0:
                createChat(addedUsersIds, addedGroupIds);
                break;
            case 1:
                proceedEdit(addedUsersIds, removedUsersIds, addedGroupIds, removedGroupIds, changedName, isAddedEmpty, isGroupsAddedEmpty);
                break;
            case 2:
                // Sends the diff when the current user is already subscribed or the selection was
                // changed by hand; otherwise it only subscribes the current user.
                if (viewModel.isMeSubscribed() || viewModel.isManaged()) {
                    subscribeUsers(addedUsersIds, removedUsersIds, addedGroupIds, removedGroupIds, isAddedEmpty, isGroupsAddedEmpty);
                } else {
                    subscribeSelf();
                }
                break;
        }
    }

    public final void createChat(ArrayList<String> addUsersRequest, ArrayList<String> groupIds) {

        // Progress is shown through createProgressRunnable, which checks the view for null. On
        // success the router is given the new chat's id and entity id.
        subscriptions.a(
                chatRepository
                        .createGroupChat(viewModel.getChatName(),
                                addUsersRequest,
                                groupIds)
                        .i(RxTransformers.applyOpBeforeAndAfter(createProgressRunnable(), hideProgress))
                        .i(RxTransformers.applySchedulers())
                        .z0((ChatEntity chatEntity) -> {
                            view.e();
                            getRouter().Q(ZalravoApp.getAppContext(),
                                    chatEntity.getId(),
                                    chatEntity.getEntityId());
                        }, this::x)
        );
    }

    public final void proceedEdit(List<String> addedUsersIds,
                                  List<String> removedUsersIds,
                                  List<String> addedGroupIds,
                                  List<String> removedGroupIds,
                                  boolean changedName,
                                  boolean isAddedEmpty,
                                  boolean isGroupsAddedEmpty) {

        subscriptions.a(
                caltarex.zi0.e.c1(
                        buildChatNameObservable(changedName),
                        buildUpdateObservable(isAddedEmpty,
                                isGroupsAddedEmpty,
                                addedUsersIds,
                                removedUsersIds,
                                addedGroupIds,
                                removedGroupIds,
                                viewModel.getEntityId(),
                                18),
                        (b, e) -> e)
                        .i(RxTransformers.applySchedulers())
                        .i(RxTransformers.applyOpBeforeAndAfter(showProgress, hideProgress))
                        .z0(whatChanged -> {

                            AttachmentRequest updateRequest = new AttachmentRequest();
                            updateRequest.f(viewModel.getChatName());

                            // Ids that also appear in the server result are removed from each list
                            // before it is mapped. The second mapper argument is 1 for group ids
                            // and 0 for user ids.
                            excludeAddedUsers(addedGroupIds, whatChanged.getAdded());
                            excludeAddedUsers(removedGroupIds, whatChanged.getRemoved());

                            updateRequest.a(participantMapper.mapIdsList(addedGroupIds, 1, true, false));
                            updateRequest.b(participantMapper.mapIdsList(removedGroupIds, 1, false, false));

                            excludeRemovedUsers(addedUsersIds, whatChanged.getAdded());
                            excludeRemovedUsers(removedUsersIds, whatChanged.getRemoved());

                            updateRequest.a(participantMapper.mapIdsList(addedUsersIds, 0, true, false));
                            updateRequest.b(participantMapper.mapIdsList(removedUsersIds, 0, false, false));

                            if (router instanceof ActionListener) {
                                ((ActionListener) router).F7(updateRequest);
                            }
                            // The count is reported before view.e() is called.
                            notifyInvolvedCount(whatChanged);
                            view.e();
                        }, this::x)
        );
    }

    public final void notifyInvolvedCount(ChatEditResult whatChanged) {
        // Reports how many user ids the result says were added; group ids are not counted, and
        // nothing is reported for a null or empty list.
        ChatEditResult.ChatEditResultInvolved involved = whatChanged.getAdded();
        if (involved != null) {
            ChatEditResult.ChatEditResultInvolved.InvolvedIds ids = involved.getIds();
            if (ids != null) {
                List<String> userIds = ids.getUsers();
                if (userIds != null && !userIds.isEmpty()) {
                    view.k4(userIds.size());
                }
            }
        }
    }

    public final void subscribeUsers(List<String> addedUsersIds,
                                     List<String> removedUsersIds,
                                     List<String> addedGroupIds,
                                     List<String> removedGroupIds,
                                     boolean isAddedEmpty,
                                     boolean isGroupsAddedEmpty) {
        // Same flow as proceedEdit but without a rename, using the view model's entity type, and
        // with no count sent to the view.
        subscriptions.a(
                buildUpdateObservable(isAddedEmpty,
                        isGroupsAddedEmpty,
                        addedUsersIds,
                        removedUsersIds,
                        addedGroupIds,
                        removedGroupIds,
                        viewModel.getEntityId(),
                        viewModel.getEntityType())
                .i(RxTransformers.applySchedulers())
                .i(RxTransformers.applyOpBeforeAndAfter(showProgress, hideProgress))
                .z0(whatChanged -> {
                    AttachmentRequest updateRequest = new AttachmentRequest();
                    updateRequest.f(viewModel.getChatName());

                    excludeAddedUsers(addedGroupIds, whatChanged.getAdded());
                    excludeAddedUsers(removedGroupIds, whatChanged.getRemoved());

                    updateRequest.a(participantMapper.mapIdsList(addedGroupIds, 1, true, false));
                    updateRequest.b(participantMapper.mapIdsList(removedGroupIds, 1, true, false));

                    excludeRemovedUsers(addedUsersIds, whatChanged.getAdded());
                    excludeRemovedUsers(removedUsersIds, whatChanged.getRemoved());

                    updateRequest.a(participantMapper.mapIdsList(addedUsersIds, 0, true, false));
                    updateRequest.b(participantMapper.mapIdsList(removedUsersIds, 0, true, false));


                    if (router instanceof ActionListener) {
                        ((ActionListener) router).F7(updateRequest);
                    }

                    view.e();
                }, this::x)
        );
    }

    public final void subscribeSelf() {
        // The same empty list is passed three times; removals from it leave it empty. Passing
        // isAddedEmpty as false with a non-empty add list sends the call down the add-only path.
        ArrayList<String> empty = new ArrayList<>();
        ArrayList<String> usersToAdd = new ArrayList<>();
        usersToAdd.add(viewModel.getAccountEntity().getCurrentUserId());
        subscribeUsers(usersToAdd, empty, empty, empty, false, true);
    }

    public final void excludeAddedUsers(List<String> addedUsers, ChatEditResult.ChatEditResultInvolved editResultInvolved) {
        // Removes every id found among the result's group ids. A null at any level leaves the list
        // unchanged.
        if (editResultInvolved == null) return;
        if (editResultInvolved.getIds() == null) return;
        if (editResultInvolved.getIds().getGroups() == null) return;
        addedUsers.removeAll(editResultInvolved.getIds().getGroups());
    }

    public final void excludeRemovedUsers(List<String> removedUsers, ChatEditResult.ChatEditResultInvolved editResultInvolved) {
        // Removes every id found among the result's user ids. A null at any level leaves the list
        // unchanged.
        if (editResultInvolved == null) return;
        if (editResultInvolved.getIds() == null) return;
        if (editResultInvolved.getIds().getUsers() == null) return;
        removedUsers.removeAll(editResultInvolved.getIds().getUsers());
    }

    public final caltarex.zi0.e<ChatEditResult> buildUpdateObservable(boolean isAddedEmpty,
                                                                   boolean isGroupsAddedEmpty,
                                                                   List<String> addedUsersIds,
                                                                   List<String> removedUsersIds,
                                                                   List<String> addedGroupIds,
                                                                   List<String> removedGroupIds,
                                                                   String entityId,
                                                                   int entityType) {
        // When there are no changes, a single empty ChatEditResult is emitted and no request is
        // made.
        if (isAddedEmpty && isGroupsAddedEmpty) {
            return caltarex.zi0.e.U(new ChatEditResult());
        }

        boolean onlyAddingMode = !addedUsersIds.isEmpty() || !addedGroupIds.isEmpty();
        boolean onlyRemovingMode = !removedUsersIds.isEmpty() || !removedGroupIds.isEmpty();

        // Both flags set means the add and the unsubscribe run together and their two results are
        // merged through the ChatEditResult constructor. With added [u1] and removed [], only the
        // add request is sent.
        if (onlyAddingMode && onlyRemovingMode) {

            return caltarex.zi0.e.c1(
                    chatRepository.addChatSubscribers(entityId,
                            entityType,
                            addedUsersIds,
                            addedGroupIds),
                    buildUnsubscribeObservable(removedUsersIds,
                            removedGroupIds,
                            entityType,
                            entityId),
                    ChatEditResult::new

            );
        } else if (onlyAddingMode) {
            return chatRepository.addChatSubscribers(entityId,
                    entityType,
                    addedUsersIds,
                    addedGroupIds);

        } else {
            return buildUnsubscribeObservable(removedUsersIds, removedGroupIds, entityType, entityId);
        }
    }

    public final caltarex.zi0.e<ChatEditResult> buildUnsubscribeObservable(List<String> removedUsersIds,
                                                                        List<String> removedGroupIds,
                                                                        int entityType,
                                                                        String entityId) {
        // Removed users found among the group-chat users, minus the current user, also leave the
        // chat itself. For example, with group users [u1,u2,me] and removed [u2,me,u5], only u2 is
        // removed from the chat. Only the subscriber deletion result is kept.
        ArrayList<String> removedContacts = new ArrayList<>(viewModel.getGroupUsers());
        removedContacts.retainAll(removedUsersIds);
        removedContacts.remove(viewModel.getAccountEntity().getCurrentUserId());
        if (!removedContacts.isEmpty()) {
            return caltarex.zi0.e.c1(
                    chatRepository.removeChatUsers(viewModel.getChatId(), removedContacts),
                    chatRepository.deleteChatSubscribers(entityId,
                            entityType,
                            removedUsersIds,
                            removedGroupIds),
                    (a, e) -> e);
        } else {
            return chatRepository.deleteChatSubscribers(entityId,
                    entityType,
                    removedUsersIds,
                    removedGroupIds);
        }

    }

    public final caltarex.zi0.e<Boolean> buildChatNameObservable(boolean changedName) {

        // Emits true once the rename request emits, and false without any request when the name is
        // unchanged.
        if (changedName) {
            return chatRepository.updateChatName("group",
                    viewModel.getChatName(),
                    viewModel.getChatId())
                    .X(v -> true);
        }

        return caltarex.zi0.e.U(false);
    }

    public final Runnable createProgressRunnable() {
        // The view is checked for null when the runnable runs, since that can happen after the
        // view is gone.
        return () -> {
            if (view != null) {
                view.z1();
            }
        };
    }


    public final void updateGroupSelection(List<ContactItem> leadItems,
                                           List<ContactItem> itemsCache,
                                           Boolean isChecked) {
        // When unchecking, leadItems must be non-empty, because the first item supplies the
        // header. The header leaves the involved list and the group's selected entry is dropped
        // before its members are deselected. A removable header is reset to the default edit
        // state.
        if (!isChecked) {
            ContactPickerHeaderFlexibleItem headerItemTmp = leadItems.get(0).getCurrentItemHeader();
            viewModel.getContactListViewModel().getInvolveUsers().remove(headerItemTmp);
            viewModel.getSelectedGroupIdToUsersMap().remove(headerItemTmp.getGroupId());
            if (headerItemTmp.getItemEditState() == 2) {
                headerItemTmp.setItemEditState(getDefaultEditState());
                view.X7(headerItemTmp);
            } else {
                view.p9(headerItemTmp);
            }
        }
        // itemsCache is the involved list, which each selection or deselection edits directly.
        for (ContactItem contact : leadItems) {
            setContactSelected(contact, itemsCache, isChecked);
        }
    }

    public final void setContactSelected(ContactItem item,
                                         List<ContactItem> cache,
                                         boolean isChecked) {
        item.setSelected(isChecked);
        if (isChecked) {
            involveContact(item, cache);
        } else {
            deselectContact(item, cache);
        }
        // The item must also be an eu.davidea.flexibleadapter.items.AbstractFlexibleItem, or this cast throws ClassCastException.
        view.p9((eu.davidea.flexibleadapter.items.AbstractFlexibleItem) item);
    }

    public final void involveContact(ContactItem item, List<ContactItem> cache) {
        // The contains check keeps duplicates out. Only the first add updates the selected map and
        // refreshes the header.
        item.setInvolved(true);
        if (!cache.contains(item)) {
            cache.add(item);
            addToGroupMap(viewModel.getSelectedGroupIdToUsersMap(), item);
            updateGroupHeader(item);
        }
    }

    public final ArrayList<String> extractIds(List<ContactItem> users) {
        ArrayList<String> ids = new ArrayList<>();
        for (ContactItem contact : users) {
            ids.add(contact.getId());
        }
        return ids;
    }

    public final void updateGroupHeader(ContactItem item) {
        // For example, in a group of 3 whose selected entry reaches 3, the header is checked and
        // replaces the members in the involved list. If one member is then deselected, 2 no longer
        // equals 3, so the other 2 members go back into the list and the header is removed.
        ContactPickerHeaderFlexibleItem itemGroupHeader = item.getItemGroupHeader();

        ArrayList<ContactItem> selectedItemsSublist =
                viewModel.getSelectedGroupIdToUsersMap().get(item.getItemGroupId());

        // The unassigned group never has its checkbox or the involved list changed, but its header
        // view is still refreshed below.
        if (!isUnassignedGroup(item.getItemGroupId())) {
            boolean selected = selectedItemsSublist != null
                    && selectedItemsSublist.size() == viewModel
                    .getGroupIdToUsersMap().get(item.getItemGroupId()).size();
            itemGroupHeader.setCheckedCheckBox(selected);
            if (selected) {
                viewModel.getContactListViewModel().getInvolveUsers().removeAll(selectedItemsSublist);
                viewModel.getContactListViewModel().getInvolveUsers().add(itemGroupHeader);
            } else {
                if (viewModel.getContactListViewModel().getInvolveUsers().contains(itemGroupHeader)) {
                    ArrayList<ContactItem> groupSublist = new ArrayList<>(viewModel
                            .getGroupIdToUsersMap().get(item.getItemGroupId()));
                    groupSublist.remove(item);
                    viewModel.getContactListViewModel().getInvolveUsers().addAll(groupSublist);
                    viewModel.getContactListViewModel().getInvolveUsers().remove(itemGroupHeader);
                }
            }
        }
        view.p9(itemGroupHeader);
    }

    public final void deselectContact(ContactItem model, List<ContactItem> cache) {
        model.setInvolved(false);
        model.setSelected(false);
        model.setStateInvolved(false);
        // Only type 0 items are cast; they lose the involve header and go back to the default edit
        // state.
        if (model.getItemType() == 0) {
            ContactPickerItemViewModel contact = (ContactPickerItemViewModel) model;
            contact.setInvolvedHeader(null);
            contact.setItemEditState(getDefaultEditState());
        }
        cache.remove(model);
        removeFromGroupMap(viewModel.getSelectedGroupIdToUsersMap(), model);
        updateGroupHeader(model);
    }

    public final boolean isUnassignedGroup(String summaryHeaderId) {
        // The id must be non-null. The unassigned group is the one whose id is the decimal text of
        // Integer.MAX_VALUE.
        return summaryHeaderId.equals(String.valueOf(Integer.MAX_VALUE));
    }

    public final void markAllInvolved() {
        List<ContactItem> involvedList = viewModel.getContactListViewModel().getInvolveUsers();
        for (ContactItem item : involvedList) {
            item.setInvolved(true);
            // The current user always stays removable (state 2), even when the picker is otherwise
            // locked.
            item.setItemEditState(((item.isMe()) ?
                    2 :
                    getInvolvedEditState()));
            item.setStateInvolved(true);
            if (item.getItemType() == 0) {
                ((ContactPickerItemViewModel) item).setInvolvedHeader(viewModel.getContactListViewModel().getInvolveHeader());
            }
        }
    }

    public final ArrayList<String> getFullySelectedGroupIds() {
        ArrayList<String> fullySelectedGroupIds = new ArrayList<>();
        // A group counts only when its selected list is as long as its full list; for example, 3
        // of 3 counts, while 2 of 3 or an empty list left in the map does not. The unassigned
        // group is always excluded.
        for (String key : viewModel.getSelectedGroupIdToUsersMap().keySet()) {
            if (viewModel.getSelectedGroupIdToUsersMap().get(key).size() ==
                    viewModel.getGroupIdToUsersMap().get(key).size() &&
                    !isUnassignedGroup(key)) {
                fullySelectedGroupIds.add(key);
            }
        }
        return fullySelectedGroupIds;
    }

    public final boolean validateState() {
        // Editing needs a name and more than one involved entry; for example, an edit with exactly
        // 1 involved entry is rejected. Creating needs at least one. Any other state always
        // passes.
        switch (viewModel.getContactPickerState()) {
            case 1:
                if (TextUtils.isEmpty(viewModel.getChatName())) {
                    view.G9();
                    return false;
                } else if (viewModel.getInvolveUsersCount() <= 1) {
                    view.i7();
                    return false;
                }
                // falls through to the common participants check
            case 0:
                if (viewModel.getInvolveUsersCount() < 1) {
                    view.ea();
                    return false;
                }
        }
        return true;
    }
}
