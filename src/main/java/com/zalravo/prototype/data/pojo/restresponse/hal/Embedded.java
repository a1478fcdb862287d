package com.zalravo.prototype.data.pojo.restresponse.hal;

import com.google.gson.annotations.SerializedName;

/**
 * A HAL answer whose content sits under "_embedded".
 */
public class Embedded<T> {

    @SerializedName("_embedded")
    private T embedded;

    public T getEmbedded() {
        return embedded;
    }
}
