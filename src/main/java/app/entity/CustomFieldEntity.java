package app.entity;

import app.fields.FieldSubType;

import java.io.Serializable;
import java.util.Map;

/**
 * A custom field as the account defines it: id, name, code (PHONE, EMAIL, IM ... for the built-in
 * ones), type id, the enum options (id to label) with their colours, the subtypes of compound
 * fields, and whether it is disabled ("0" means enabled).
 */
public class CustomFieldEntity implements Serializable {

    private String id;
    private String name;
    private String code;
    private int typeId;
    private Map<String, String> enums;
    private Map<String, String> enumColors;
    private Map<String, FieldSubType> subTypes;
    private String disabled;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public Map<String, String> getEnums() {
        return enums;
    }

    public void setEnums(Map<String, String> enums) {
        this.enums = enums;
    }

    public Map<String, String> getEnumColors() {
        return enumColors;
    }

    public void setEnumColors(Map<String, String> enumColors) {
        this.enumColors = enumColors;
    }

    public Map<String, FieldSubType> getSubTypes() {
        return subTypes;
    }

    public void setSubTypes(Map<String, FieldSubType> subTypes) {
        this.subTypes = subTypes;
    }

    public String getDisabled() {
        return disabled;
    }

    public void setDisabled(String disabled) {
        this.disabled = disabled;
    }
}
