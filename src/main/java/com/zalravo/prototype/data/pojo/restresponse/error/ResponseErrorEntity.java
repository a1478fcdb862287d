package com.zalravo.prototype.data.pojo.restresponse.error;

import com.google.gson.annotations.SerializedName;

/**
 * The error part of an enveloped answer: an empty or missing error means success; otherwise the
 * error text, the server's error code and the response code.
 */
public class ResponseErrorEntity {

    @SerializedName("error")
    private String error;

    @SerializedName("error_code")
    private String error_code;

    @SerializedName("code")
    private String code;

    public String getError() {
        return error;
    }

    public String getError_code() {
        return error_code;
    }

    public String getCode() {
        return code;
    }
}
