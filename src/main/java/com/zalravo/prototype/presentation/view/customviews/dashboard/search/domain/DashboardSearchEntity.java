package com.zalravo.prototype.presentation.view.customviews.dashboard.search.domain;

import com.google.gson.annotations.SerializedName;

/**
 * An entity found by a search: its id, its name and its numeric type (1 contact, 2 lead, 3
 * company, 12 customer).
 */
public class DashboardSearchEntity {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private int type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
