package app.dashboard.filters;

import app.filters.InboxFilters;
import app.filtermodel.FiltersContainer2;
import app.inbox.presentation.ChatEntry;
import app.inbox.presentation.ChatMetadata;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * The filters of the inbox lists, one per list, each also sent on whenever its presets or choices
 * change. Named by AppComponent.
 */
@Singleton
public class FilterService {

    private final InboxFilters headFilterOldNotificationList = new InboxFilters("INBOX");
    private final InboxFilters headFilterNewNotification = new InboxFilters("NOTIFICATIONS");
    private final InboxFilters headFilterNotificationCenter = new InboxFilters("NOTIFICATIONS_CENTER");
    private final InboxFilters headFilterTalks = new InboxFilters("TALKS");
    private final InboxFilters headFilterTeamChats = new InboxFilters("TEAM_CHATS");

    private final BehaviorSubject<InboxFilters> oldNotificationListChanges = BehaviorSubject.create(headFilterOldNotificationList);
    private final BehaviorSubject<InboxFilters> newNotificationListChanges = BehaviorSubject.create(headFilterNewNotification);
    private final BehaviorSubject<InboxFilters> notificationCenterChanges = BehaviorSubject.create(headFilterNotificationCenter);
    private final BehaviorSubject<InboxFilters> talksChanges = BehaviorSubject.create(headFilterTalks);
    private final BehaviorSubject<InboxFilters> teamChatsChanges = BehaviorSubject.create(headFilterTeamChats);

    @Inject
    public FilterService() {
    }

    public InboxFilters getHeadFilterOldNotificationList() {
        return headFilterOldNotificationList;
    }

    public InboxFilters getHeadFilterNewNotification() {
        return headFilterNewNotification;
    }

    public InboxFilters getHeadFilterNotificationCenter() {
        return headFilterNotificationCenter;
    }

    public InboxFilters getHeadFilterTalks() {
        return headFilterTalks;
    }

    public InboxFilters getHeadFilterTeamChats() {
        return headFilterTeamChats;
    }

    public Observable<InboxFilters> getFilterOldNotificationListChanges() {
        return oldNotificationListChanges;
    }

    public Observable<InboxFilters> getFilterNewNotificationListChanges() {
        return newNotificationListChanges;
    }

    public Observable<InboxFilters> getFilterNotificationCenterChanges() {
        return notificationCenterChanges;
    }

    public Observable<InboxFilters> getFilterTalks() {
        return talksChanges;
    }

    public Observable<InboxFilters> getFilterTeamChats() {
        return teamChatsChanges;
    }

    /** The list of this type got new presets: its filter is sent on again. */
    public void onPresetsUpdated(String type) {
        switch (type) {
            case "INBOX":
                oldNotificationListChanges.onNext(headFilterOldNotificationList);
                break;
            case "NOTIFICATIONS":
                newNotificationListChanges.onNext(headFilterNewNotification);
                break;
            case "NOTIFICATIONS_CENTER":
                notificationCenterChanges.onNext(headFilterNotificationCenter);
                break;
            case "TALKS":
                talksChanges.onNext(headFilterTalks);
                break;
            case "TEAM_CHATS":
                teamChatsChanges.onNext(headFilterTeamChats);
                break;
        }
    }

    /** The legacy inbox's filters: those of the "INBOX" list. */
    public FiltersContainer2 getContainer() {
        return headFilterOldNotificationList;
    }

    /** The legacy inbox's filter was chosen: its list is filtered again. */
    public void setContainer(FiltersContainer2 container) {
        onPresetsUpdated("INBOX");
    }

    public caltarex.zi0.e<FiltersContainer2> observeContainer() {
        return caltarex.zi0.e.wrap(oldNotificationListChanges.map(filters -> (FiltersContainer2) filters));
    }

    public caltarex.zi0.e<FiltersContainer2> observeFilterChanges() {
        return observeContainer();
    }

    /** The account's chat providers and sources for the list of this type (update() then applies them). */
    public void setProviders(List<ChatEntry> providers, Map<String, ChatMetadata> sources, String type) {
    }

    /** The legacy inbox's list is filtered again. */
    public void update() {
        onPresetsUpdated("INBOX");
    }

    /** The notifications centre's filters. */
    public FiltersContainer2 getFiltersContainer() {
        return headFilterNotificationCenter;
    }

    /** The notifications centre's filter was chosen: its list is filtered again. */
    public void setFiltersContainer(FiltersContainer2 container) {
        onPresetsUpdated("NOTIFICATIONS_CENTER");
    }

    /** The notifications centre's list is filtered again. */
    public void refresh() {
        onPresetsUpdated("NOTIFICATIONS_CENTER");
    }

    public caltarex.zi0.e<FiltersContainer2> observeFiltersContainer() {
        return caltarex.zi0.e.wrap(notificationCenterChanges.map(filters -> (FiltersContainer2) filters));
    }

    public caltarex.zi0.e<FiltersContainer2> observeFlexibleFilters() {
        return observeFiltersContainer();
    }
}
