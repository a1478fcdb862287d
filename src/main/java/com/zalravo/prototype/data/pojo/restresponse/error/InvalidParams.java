package com.zalravo.prototype.data.pojo.restresponse.error;

import com.google.gson.annotations.SerializedName;

/**
 * One rejected request parameter of a problem document: its name and why it was rejected. A
 * parameter named "captcha" carries the site key of the captcha to solve.
 */
public class InvalidParams {

    @SerializedName("name")
    private String name;

    @SerializedName("reason")
    private Reason reason;

    public String getName() {
        return name;
    }

    public Reason getReason() {
        return reason;
    }

    public static class Reason {

        @SerializedName("site_key")
        private String siteKey;

        public String getSiteKey() {
            return siteKey;
        }
    }
}
