package app.dashboard.filters;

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

    private final InboxFilterWrapper headFilterOldNotificationList = new InboxFilterWrapper("INBOX");
    private final InboxFilterWrapper headFilterNewNotification = new InboxFilterWrapper("NOTIFICATIONS");
    private final InboxFilterWrapper headFilterNotificationCenter = new InboxFilterWrapper("NOTIFICATIONS_CENTER");
    private final InboxFilterWrapper headFilterTalks = new InboxFilterWrapper("TALKS");
    private final InboxFilterWrapper headFilterTeamChats = new InboxFilterWrapper("TEAM_CHATS");

    private final BehaviorSubject<InboxFilterWrapper> oldNotificationListChanges = BehaviorSubject.create(headFilterOldNotificationList);
    private final BehaviorSubject<InboxFilterWrapper> newNotificationListChanges = BehaviorSubject.create(headFilterNewNotification);
    private final BehaviorSubject<InboxFilterWrapper> notificationCenterChanges = BehaviorSubject.create(headFilterNotificationCenter);
    private final BehaviorSubject<InboxFilterWrapper> talksChanges = BehaviorSubject.create(headFilterTalks);
    private final BehaviorSubject<InboxFilterWrapper> teamChatsChanges = BehaviorSubject.create(headFilterTeamChats);

    @Inject
    public FilterService() {
    }

    public InboxFilterWrapper getHeadFilterOldNotificationList() {
        return headFilterOldNotificationList;
    }

    public InboxFilterWrapper getHeadFilterNewNotification() {
        return headFilterNewNotification;
    }

    public InboxFilterWrapper getHeadFilterNotificationCenter() {
        return headFilterNotificationCenter;
    }

    public InboxFilterWrapper getHeadFilterTalks() {
        return headFilterTalks;
    }

    public InboxFilterWrapper getHeadFilterTeamChats() {
        return headFilterTeamChats;
    }

    public Observable<InboxFilterWrapper> getFilterOldNotificationListChanges() {
        return oldNotificationListChanges;
    }

    public Observable<InboxFilterWrapper> getFilterNewNotificationListChanges() {
        return newNotificationListChanges;
    }

    public Observable<InboxFilterWrapper> getFilterNotificationCenterChanges() {
        return notificationCenterChanges;
    }

    public Observable<InboxFilterWrapper> getFilterTalks() {
        return talksChanges;
    }

    public Observable<InboxFilterWrapper> getFilterTeamChats() {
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
