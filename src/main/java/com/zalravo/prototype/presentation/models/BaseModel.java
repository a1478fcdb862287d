package com.zalravo.prototype.presentation.models;

import app.rights.RightsEntity;

import java.io.Serializable;

/**
 * Base of the entities the screens pass around (contacts, companies, leads, customers, files): an
 * id and a display name. Serializable, so a model can travel in an Intent or Bundle as it is.
 */
public abstract class BaseModel extends com.zalravo.prototype.presentation.core.view.view_model.EmptyViewModel implements Serializable, RightsEntity {

    protected String id;
    protected String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A model without an id has not been loaded or saved yet.
     */
    /**
     * The kind of entity by name ("contact", "company" ...); none by default.
     */
    public String getType() {
        return null;
    }

    /**
     * The kind of entity by number (1 contact, 2 lead, 3 company ...), from its type.
     */
    public int getEntityType() {
        return app.entity.EntityTypes.typeOf(getType());
    }

    public boolean isEmpty() {
        return id == null;
    }

    protected String responsibleUserId;

    /**
     * The user in charge of the entity, null while unknown.
     */
    public String getResponsibleUserId() {
        return responsibleUserId;
    }
}
