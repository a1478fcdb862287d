package com.zalravo.prototype.presentation.modules.geo.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.zalravo.prototype.presentation.modules.timeline.data.params.GeoNoteModel;

/**
 * The answer of a location request: the state of the device's location settings and, when they
 * allowed a fix, the location found. Kept in parcelled view models, so it is Parcelable (the
 * settings are parcelled by their status code).
 */
public class GeoLocationResponse implements Parcelable {
    private final LocationSettingsResult locationSettingsResult;
    private final GeoNoteModel geoNoteModel;

    public GeoLocationResponse(LocationSettingsResult locationSettingsResult, GeoNoteModel geoNoteModel) {
        this.locationSettingsResult = locationSettingsResult;
        this.geoNoteModel = geoNoteModel;
    }

    protected GeoLocationResponse(Parcel in) {
        this.locationSettingsResult = new LocationSettingsResult(new Status(in.readInt()));
        this.geoNoteModel = (GeoNoteModel) in.readSerializable();
    }

    public LocationSettingsResult getLocationSettingsResult() {
        return locationSettingsResult;
    }

    public GeoNoteModel getGeoNoteModel() {
        return geoNoteModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(locationSettingsResult.getStatus().getStatusCode());
        dest.writeSerializable(geoNoteModel);
    }

    public static final Creator<GeoLocationResponse> CREATOR = new Creator<GeoLocationResponse>() {
        @Override
        public GeoLocationResponse createFromParcel(Parcel source) {
            return new GeoLocationResponse(source);
        }

        @Override
        public GeoLocationResponse[] newArray(int size) {
            return new GeoLocationResponse[size];
        }
    };
}
