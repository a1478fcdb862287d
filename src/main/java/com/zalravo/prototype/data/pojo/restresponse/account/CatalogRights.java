package com.zalravo.prototype.data.pojo.restresponse.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * A user's rights on one catalog: the level the account gives for each action (view, add, edit,
 * delete ...), keyed by action code.
 */
public class CatalogRights implements Serializable {
    @SerializedName("catalog_id")
    private String catalogId;
    @SerializedName("rights")
    private Map<Integer, String> rights;

    public String getCatalogId() {
        return catalogId;
    }

    public Map<Integer, String> getRights() {
        return rights;
    }

    // The level for an action, null when none is set.
    public String getRight(int action) {
        return rights == null ? null : rights.get(action);
    }
}
