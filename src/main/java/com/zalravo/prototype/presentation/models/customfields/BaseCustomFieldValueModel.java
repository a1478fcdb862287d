package com.zalravo.prototype.presentation.models.customfields;

import android.os.Parcel;
import android.text.TextUtils;
import android.os.Parcelable;

import com.zalravo.prototype.presentation.di.ZalravoApp;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One value of a custom field: a plain value, or a map of values for compound fields (addresses,
 * legal entities); the enum id and its label (name) for phones, e-mails and messengers; the field
 * code, the subtype of a compound part, and whether it failed validation.
 */
public class BaseCustomFieldValueModel implements Parcelable, Serializable {

    public static final Parcelable.Creator<BaseCustomFieldValueModel> CREATOR = new Parcelable.Creator<BaseCustomFieldValueModel>() {
        @Override
        public BaseCustomFieldValueModel createFromParcel(Parcel in) {
            return new BaseCustomFieldValueModel(in);
        }

        @Override
        public BaseCustomFieldValueModel[] newArray(int size) {
            return new BaseCustomFieldValueModel[size];
        }
    };

    private String value;
    private Map<String, String> values = new HashMap<>();
    private String enumValue;
    private String name;
    private String code;
    private String subType;
    private String companyName;
    private boolean failed;

    public BaseCustomFieldValueModel() {
    }

    public BaseCustomFieldValueModel(Parcel in) {
        this.value = in.readString();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            this.values.put(in.readString(), in.readString());
        }
        this.enumValue = in.readString();
        this.name = in.readString();
        this.code = in.readString();
        this.subType = in.readString();
        this.companyName = in.readString();
        this.failed = in.readByte() != 0;
    }

    /**
     * An empty value of a legal entity field: its parts go into values.
     */
    public static BaseCustomFieldValueModel getEntityInstance() {
        BaseCustomFieldValueModel model = new BaseCustomFieldValueModel();
        model.setValues(new HashMap<>());
        return model;
    }

    /**
     * True while nothing is filled in: no value, no chosen option and no non-blank part in values.
     */
    public boolean isEmpty() {
        if (!TextUtils.isEmpty(value) || !TextUtils.isEmpty(enumValue)) {
            return false;
        }
        if (values != null) {
            for (String part : values.values()) {
                if (part != null && !part.trim().isEmpty()) {
                    return false;
                }
            }
        }
        return true;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Map<String, String> getValues() {
        return values;
    }

    public void setValues(Map<String, String> values) {
        this.values = values;
    }

    public String getEnumValue() {
        return enumValue;
    }

    public void setEnumValue(String enumValue) {
        this.enumValue = enumValue;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The label translated where the app has a string named after it (e.g. "WORK" reads
     * R.string.work); otherwise the label as the account gives it.
     */
    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    /**
     * The name of the field the value belongs to, as a change of it names it.
     */
    private String fieldName;

    public String getNameFromResources() {
        if (name == null) {
            return "";
        }
        android.content.Context context = ZalravoApp.getAppContext();
        int resId = context.getResources().getIdentifier(name.toLowerCase(), "string", context.getPackageName());
        return resId != 0 ? context.getString(resId) : name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public boolean isFailed() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public boolean isSkype() {
        return "SKYPE".equals(enumValue) || "SKYPE".equals(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.value);
        Map<String, String> map = this.values != null ? this.values : new HashMap<>();
        dest.writeInt(map.size());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeString(this.enumValue);
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.subType);
        dest.writeString(this.companyName);
        dest.writeByte(this.failed ? (byte) 1 : (byte) 0);
    }
}
