package app.actions;

import app.leads.LeadEntity;

/**
 * A dashboard widget row that names an entity: tapping it opens that entity's card.
 */
public class ActionEntity implements LeadEntity {

    public String id;
    public String entityId;
    public Integer entityType;

    @Override
    public String getId() {
        return id;
    }

    public String getEntityId() {
        return entityId;
    }

    public Integer getEntityType() {
        return entityType;
    }
}
