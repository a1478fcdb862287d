package app.dashboard.filters;

import app.filters.InboxFilters;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.subjects.BehaviorSubject;

/**
 * The page loads of the inbox lists: each list's filters, from its first page whenever they change
 * and from a later page when asked; and the unread count of the list shown. Named by AppComponent.
 */
@Singleton
public class InboxFilterWrapperService {

    private final FilterService filterService;
    private final BehaviorSubject<InboxFilterWrapper> inbox = BehaviorSubject.create();
    private final BehaviorSubject<InboxFilterWrapper> notifications = BehaviorSubject.create();
    private final BehaviorSubject<InboxFilterWrapper> notificationsCenter = BehaviorSubject.create();
    private final BehaviorSubject<InboxFilterWrapper> talks = BehaviorSubject.create();
    private final BehaviorSubject<InboxFilterWrapper> teamChats = BehaviorSubject.create();
    private final BehaviorSubject<Integer> count = BehaviorSubject.create(0);

    @Inject
    public InboxFilterWrapperService(FilterService filterService) {
        this.filterService = filterService;
        filterService.getFilterOldNotificationListChanges().subscribe(filters -> inbox.onNext(new InboxFilterWrapper(filters, 0, false)));
        filterService.getFilterNewNotificationListChanges().subscribe(filters -> notifications.onNext(new InboxFilterWrapper(filters, 0, false)));
        filterService.getFilterNotificationCenterChanges().subscribe(filters -> notificationsCenter.onNext(new InboxFilterWrapper(filters, 0, false)));
        filterService.getFilterTalks().subscribe(filters -> talks.onNext(new InboxFilterWrapper(filters, 0, false)));
        filterService.getFilterTeamChats().subscribe(filters -> teamChats.onNext(new InboxFilterWrapper(filters, 0, false)));
    }

    public caltarex.zi0.e<InboxFilterWrapper> getInboxFilter() {
        return caltarex.zi0.e.wrap(inbox);
    }

    public caltarex.zi0.e<InboxFilterWrapper> getNotificationsFilter() {
        return caltarex.zi0.e.wrap(notifications);
    }

    public caltarex.zi0.e<InboxFilterWrapper> getNotificationsCenterFilter() {
        return caltarex.zi0.e.wrap(notificationsCenter);
    }

    public caltarex.zi0.e<InboxFilterWrapper> getTalksFilter() {
        return caltarex.zi0.e.wrap(talks);
    }

    public caltarex.zi0.e<InboxFilterWrapper> getTeamChatsFilter() {
        return caltarex.zi0.e.wrap(teamChats);
    }

    /** Asks for this page of the talks with their filters as they are. */
    public void updateTalksPage(int page) {
        talks.onNext(new InboxFilterWrapper(filterService.getHeadFilterTalks(), page, false));
    }

    /** Every list loads again from its first page, also with an unchanged filter. */
    public void reset() {
        count.onNext(0);
        inbox.onNext(new InboxFilterWrapper(filterService.getHeadFilterOldNotificationList(), 0, true));
        notifications.onNext(new InboxFilterWrapper(filterService.getHeadFilterNewNotification(), 0, true));
        notificationsCenter.onNext(new InboxFilterWrapper(filterService.getHeadFilterNotificationCenter(), 0, true));
        talks.onNext(new InboxFilterWrapper(filterService.getHeadFilterTalks(), 0, true));
        teamChats.onNext(new InboxFilterWrapper(filterService.getHeadFilterTeamChats(), 0, true));
    }

    public void updateCount(int unread) {
        count.onNext(unread);
    }

    /** The unread count of the list shown, as it changes. */
    public caltarex.zi0.e<Integer> getCount() {
        return caltarex.zi0.e.wrap(count);
    }
}
