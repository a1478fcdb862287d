package com.zalravo.prototype.presentation.modules.inbox.model.view_model;

import caltarex.inbox.ViewModelRef;

/**
 * Row model of one talk in the talks list: an inbox row that also knows since when the talk has
 * waited for an answer (0 when it has none unanswered).
 */
public class TalksNotificationItemViewModel extends InboxNotificationItemViewModel {

    private long firstUnansweredMessageAt;

    public TalksNotificationItemViewModel(ViewModelRef<TalksViewModel> reference) {
        super(reference);
    }

    public long getFirstUnansweredMessageAt() {
        return firstUnansweredMessageAt;
    }

    public void setFirstUnansweredMessageAt(long firstUnansweredMessageAt) {
        this.firstUnansweredMessageAt = firstUnansweredMessageAt;
    }
}
