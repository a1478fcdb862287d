package com.zalravo.prototype.presentation.modules.card.di.info.view.section.filestorage.ui;


/**
 * A file row that may be tied to an upload session: the session id keys the row's running upload
 * subscription in the adapter, which is cancelled when the row is removed.
 */
public abstract class CardFileFlexibleItemImpl extends eu.davidea.flexibleadapter.items.AbstractFlexibleItem<eu.davidea.viewholders.FlexibleViewHolder> implements CardFileFlexibleItem<eu.davidea.viewholders.FlexibleViewHolder> {

    private Object sessionId;

    public Object getSessionId() {
        return sessionId;
    }

    public void setSessionId(Object sessionId) {
        this.sessionId = sessionId;
    }
}
