package com.zalravo.prototype.data.pojo.restresponse.hal;

import com.google.gson.annotations.SerializedName;

/**
 * The links of a HAL page: this page and the next one (null on the last page).
 */
public class Links {

    @SerializedName("self")
    private String self;

    @SerializedName("next")
    private String next;

    public String getSelf() {
        return self;
    }

    public String getNext() {
        return next;
    }
}
