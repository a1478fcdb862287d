package com.zalravo.prototype.data.pojo.restrequest;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to a lead save: the lead's id.
 */
public class UpdatePostPackage {

    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
}
