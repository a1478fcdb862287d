package com.zalravo.prototype.data.pojo.restresponse.hal;

import com.google.gson.annotations.SerializedName;

/**
 * A HAL page: the embedded content under "_embedded" and the page links under "_links".
 */
public class EmbdedWihLinks<T> {

    @SerializedName("_embedded")
    private T embedded;

    @SerializedName("_links")
    private Links links = new Links();

    public T getEmbedded() {
        return embedded;
    }

    public Links getLinks() {
        return links;
    }
}
