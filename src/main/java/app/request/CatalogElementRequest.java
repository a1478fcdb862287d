package app.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A catalog element sent in a create or update: its name and custom fields. The catalog id goes
 * into the request path, not the body; the id is null for a new element.
 */
public class CatalogElementRequest {

    public transient String catalogId;

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("custom_fields")
    public List<CustomFieldRequest<Object>> fields = new ArrayList<>();
}
