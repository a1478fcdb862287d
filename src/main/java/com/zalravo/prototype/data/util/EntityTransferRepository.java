package com.zalravo.prototype.data.util;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Hands the id of a lead over to the leads pipeline, which reads it once when it opens and
 * scrolls to that lead.
 */
@Singleton
public class EntityTransferRepository {

    private String leadEntityId;

    @Inject
    public EntityTransferRepository() {
    }

    public synchronized void setLeadEntityId(String leadEntityId) {
        this.leadEntityId = leadEntityId;
    }

    /**
     * The lead id last set, forgotten once read; null when none was set.
     */
    public synchronized String getLeadEntityIdAndRemove() {
        String id = leadEntityId;
        leadEntityId = null;
        return id;
    }
}
