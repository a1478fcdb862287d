package com.zalravo.prototype.presentation.models.auth;

import java.io.Serializable;

/**
 * An account the user can enter, as the account pickers list it: its name, and the subdomain and
 * domain zone that the session is opened on.
 */
public class AuthSuccess implements Serializable {
    private final String id;
    private final String name;
    private final String subDomain;
    private final String domainZone;

    public AuthSuccess(String id, String name, String subDomain, String domainZone) {
        this.id = id;
        this.name = name;
        this.subDomain = subDomain;
        this.domainZone = domainZone;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSubDomain() {
        return subDomain;
    }

    public String getDomainZone() {
        return domainZone;
    }

    /**
     * The account's name, as the single-choice dialogs list it.
     */
    @Override
    public String toString() {
        return name;
    }
}
