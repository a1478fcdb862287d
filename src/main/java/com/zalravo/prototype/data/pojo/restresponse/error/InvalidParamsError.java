/*
 * Gson model of a problem document; each getter returns null when its key is missing.
 */
package com.zalravo.prototype.data.pojo.restresponse.error;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A problem document (application/problem+json) that lists the request parameters the server
 * rejected.
 */
public class InvalidParamsError {

    @SerializedName("title")
    private String title;

    @SerializedName("detail")
    private String detail;

    /**
     * The key contains a hyphen, so only this annotation can map it.
     */
    @SerializedName("invalid-params")
    private List<InvalidParams> paramsList;

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public List<InvalidParams> getParamsList() {
        return paramsList;
    }
}
