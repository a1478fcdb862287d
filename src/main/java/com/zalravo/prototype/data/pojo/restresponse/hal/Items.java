package com.zalravo.prototype.data.pojo.restresponse.hal;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The embedded list of a HAL page: inbox notifications come under "items", talks under "talks".
 */
public class Items<T> {

    @SerializedName("items")
    private List<T> items = new ArrayList<>();

    @SerializedName("talks")
    private List<T> talks = new ArrayList<>();

    public List<T> getItems() {
        return items;
    }

    public List<T> getTalks() {
        return talks;
    }
}
