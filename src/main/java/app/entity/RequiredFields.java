package app.entity;

import app.lead.model.RequiredStatusDto;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The account's required fields: for each entity type (as a number), each field's code with the
 * statuses from which it is required.
 */
public class RequiredFields {

    @SerializedName("base")
    private Map<String, Map<String, RequiredStatusDto>> base;

    public Map<String, Map<String, RequiredStatusDto>> getBase() {
        return base;
    }
}
