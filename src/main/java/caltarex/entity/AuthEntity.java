package caltarex.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One account that a login (or a registration, a verified code) gives access to, as the server
 * returns it: the account's host is its subdomain in the domain zone's base domain, and the api key
 * opens a session on it.
 */
public class AuthEntity {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("subdomain")
    private String subDomain;
    @SerializedName("domain_zone")
    private String domainZone;
    @SerializedName("api_key")
    private String apiKey;

    public AuthEntity(String id, String name, String subDomain, String domainZone, String apiKey) {
        this.id = id;
        this.name = name;
        this.subDomain = subDomain;
        this.domainZone = domainZone;
        this.apiKey = apiKey;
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

    public String getApiKey() {
        return apiKey;
    }
}
