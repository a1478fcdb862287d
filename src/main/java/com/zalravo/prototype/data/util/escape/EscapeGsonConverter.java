package com.zalravo.prototype.data.util.escape;

import app.filtering.date.DateFilterValue;
import app.filtering.date.FilterValueItem;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonObject;
import com.zalravo.prototype.presentation.models.lead.DateModel;

/**
 * The Gson the app writes its own files with (the dashboard's saved filters); HTML characters in
 * strings are escaped. A saved period whose bounds the user picks (key "custom") is read back as
 * the DateFilterValue it was, so its row opens the date picker again.
 */
public class EscapeGsonConverter {

    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(FilterValueItem.class, (JsonDeserializer<FilterValueItem>) (json, type, context) -> {
                JsonObject object = json.getAsJsonObject();
                String name = object.has("name") ? object.get("name").getAsString() : null;
                DateModel value = context.deserialize(object.get("value"), DateModel.class);
                FilterValueItem item = value != null && "custom".equals(value.getName())
                        ? new DateFilterValue(name, value) : new FilterValueItem(name, value);
                item.setSelected(object.has("selected") && object.get("selected").getAsBoolean());
                item.setChecked(object.has("checked") && object.get("checked").getAsBoolean());
                item.setApplied(object.has("applied") && object.get("applied").getAsBoolean());
                return item;
            })
            .create();

    public Gson getGson() {
        return gson;
    }
}
