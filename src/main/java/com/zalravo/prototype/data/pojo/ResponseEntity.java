package com.zalravo.prototype.data.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The JSON envelope of the private API's answers: {"response": ...}. For error-aware payloads the
 * response is a ResponseErrorEntity whose error fields tell success from failure.
 */
public class ResponseEntity<T> {

    @SerializedName("response")
    private T response;

    public ResponseEntity() {
    }

    public ResponseEntity(T response) {
        this.response = response;
    }

    public T getResponse() {
        return response;
    }
}
