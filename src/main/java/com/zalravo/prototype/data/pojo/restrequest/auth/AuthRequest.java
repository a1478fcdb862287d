/*
 * Builds JSON bodies for the auth calls, with each public field mapped to a snake_case key. The
 * two factories fill different field sets, and the remaining public fields can be set directly on
 * a new instance.
 */
package com.zalravo.prototype.data.pojo.restrequest.auth;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the auth requests. Each request fills only its own fields; the others stay null and are
 * left out of the JSON.
 */
public class AuthRequest {
    @SerializedName("login")
    public String login;
    @SerializedName("password")
    public String password;
    @SerializedName("name")
    public String name;
    @SerializedName("phone")
    public String phone;
    @SerializedName("api_key")
    public String apiKey;
    @SerializedName("subdomain")
    public String subDomain;
    @SerializedName("account_id")
    public String accountId;
    @SerializedName("provider")
    public String provider;
    @SerializedName("code")
    public String code;
    @SerializedName("challenge")
    public String challenge;
    @SerializedName("captcha_token")
    public String captchaToken;

    /**
     * Fills login, password and captcha token as given, with no check for null or empty values.
     */
    public static AuthRequest credentials(String login, String password, String captchaToken) {
        AuthRequest request = new AuthRequest();
        request.login = login;
        request.password = password;
        request.captchaToken = captchaToken;
        return request;
    }

    /**
     * Names an account by login, API key and subdomain; login is the only field it shares with
     * credentials.
     */
    public static AuthRequest session(String login, String apiKey, String subDomain) {
        AuthRequest request = new AuthRequest();
        request.login = login;
        request.apiKey = apiKey;
        request.subDomain = subDomain;
        return request;
    }
}
