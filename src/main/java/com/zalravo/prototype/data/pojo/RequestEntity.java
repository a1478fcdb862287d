package com.zalravo.prototype.data.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The JSON envelope of the private API's set requests, the request-side twin of ResponseEntity:
 * {"request": ...}.
 */
public class RequestEntity<T> {

    @SerializedName("request")
    private T request;

    public RequestEntity(T request) {
        this.request = request;
    }
}
