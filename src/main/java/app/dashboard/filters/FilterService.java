package app.dashboard.filters;

import app.filters.InboxFilters;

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
}
