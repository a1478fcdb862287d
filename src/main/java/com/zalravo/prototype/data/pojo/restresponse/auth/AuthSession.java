package com.zalravo.prototype.data.pojo.restresponse.auth;

import com.google.gson.annotations.SerializedName;

/**
 * A session opened on one account: which account and user it is, and the base domain the
 * account's subdomain lives under.
 */
public class AuthSession {
    @SerializedName("account_id")
    private String accountId;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("subdomain")
    private String subDomain;
    @SerializedName("base_domain")
    private String baseDomain;

    public AuthSession(String accountId, String userId, String subDomain, String baseDomain) {
        this.accountId = accountId;
        this.userId = userId;
        this.subDomain = subDomain;
        this.baseDomain = baseDomain;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getUserId() {
        return userId;
    }

    public String getSubDomain() {
        return subDomain;
    }

    public String getBaseDomain() {
        return baseDomain;
    }
}
