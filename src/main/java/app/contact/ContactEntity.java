package app.contact;

import app.lead.model.CustomField;
import app.tags.TagEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A contact as it is sent to the server to be created: its name, its custom fields (phones and
 * emails among them) by field code, and its tags.
 */
public class ContactEntity implements Serializable {

    private String name;
    private Map<String, CustomField> customFields = new LinkedHashMap<>();
    private List<TagEntity> tags = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Map<String, CustomField> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(Map<String, CustomField> customFields) {
        this.customFields = customFields;
    }

    public List<TagEntity> getTags() {
        return tags;
    }

    public void setTags(List<TagEntity> tags) {
        this.tags = tags;
    }
}
