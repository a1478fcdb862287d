/*
 * Holds one custom field of an entity and moves it between screens, either as a Parcel or by Java
 * serialization. Its values live in a list of BaseCustomFieldValueModel, and getOutputValues folds
 * that list into one display string. The Parcel constructor must read exactly the order
 * writeToParcel writes: id, name, type, code, value list, then the failed flag. The downloaded
 * flag is left out of the parcel, so an instance rebuilt from a parcel starts with it false.
 */
package com.zalravo.prototype.presentation.models.customfields;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.kbeanie.multipicker.api.entity.ChosenFile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A custom field of an entity with its values: id, name, type id (as the account's
 * CustomFieldEntity gives it), code, and whether it failed validation.
 */
public class BaseCustomFieldModel implements Parcelable, Serializable {

    /**
     * Rebuilds instances through the Parcel constructor; Android finds it by the name CREATOR, so
     * the field must stay public, static and named this way.
     */
    public static final Parcelable.Creator<BaseCustomFieldModel> CREATOR = new Parcelable.Creator<BaseCustomFieldModel>() {
        @Override
        public BaseCustomFieldModel createFromParcel(Parcel in) {
            return new BaseCustomFieldModel(in);
        }

        @Override
        public BaseCustomFieldModel[] newArray(int size) {
            return new BaseCustomFieldModel[size];
        }
    };

    private String id;
    private String name;
    private int type;
    private String code;
    /**
     * Starts as an empty list, but the five-argument constructor and the setter may replace it
     * with null, and the Parcel constructor yields null when a null list was written;
     * getOutputValues checks for that.
     */
    private List<BaseCustomFieldValueModel> baseCustomFieldValueModels = new ArrayList<>();
    private boolean failed;
    // A file picked for a file field (type 25) and not uploaded yet; it is not parceled.
    private ChosenFile chosenFile;

    public BaseCustomFieldModel() {
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes the caller makes to it show
     * up here; failed stays false.
     */
    public BaseCustomFieldModel(String id, String name, List<BaseCustomFieldValueModel> baseCustomFieldValueModels, int type, String code) {
        this.id = id;
        this.name = name;
        this.baseCustomFieldValueModels = baseCustomFieldValueModels;
        this.type = type;
        this.code = code;
    }

    public BaseCustomFieldModel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.type = in.readInt();
        this.code = in.readString();
        this.baseCustomFieldValueModels = in.createTypedArrayList(BaseCustomFieldValueModel.CREATOR);
        this.failed = in.readByte() != 0;
    }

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<BaseCustomFieldValueModel> getBaseCustomFieldValueModels() {
        return baseCustomFieldValueModels;
    }

    public void setBaseCustomFieldValueModels(List<BaseCustomFieldValueModel> baseCustomFieldValueModels) {
        this.baseCustomFieldValueModels = baseCustomFieldValueModels;
    }

    /**
     * Whether the field's file has been downloaded.
     */
    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    /**
     * Held only in memory: it is not written to the parcel, so it reads false after a parcel round
     * trip, while Java serialization keeps it because it is not transient.
     */
    private boolean downloaded;

    public boolean isFailed() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public ChosenFile getChosenFile() {
        return chosenFile;
    }

    public void setChosenFile(ChosenFile chosenFile) {
        this.chosenFile = chosenFile;
    }

    /**
     * The non-empty values joined with ", " for display; empty when there are none.
     */
    public CharSequence getOutputValues() {
        // Collects only values that are neither null nor empty: for values "a", "", null and "b"
        // the result is "a, b"; with no list or no such value it is the empty string.
        List<String> parts = new ArrayList<>();
        if (baseCustomFieldValueModels != null) {
            for (BaseCustomFieldValueModel valueModel : baseCustomFieldValueModels) {
                if (!TextUtils.isEmpty(valueModel.getValue())) {
                    parts.add(valueModel.getValue());
                }
            }
        }
        return TextUtils.join(", ", parts);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeString(this.code);
        dest.writeTypedList(this.baseCustomFieldValueModels);
        dest.writeByte(this.failed ? (byte) 1 : (byte) 0);
    }
}
