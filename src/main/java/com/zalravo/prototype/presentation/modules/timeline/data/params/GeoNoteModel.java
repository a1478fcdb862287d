package com.zalravo.prototype.presentation.modules.timeline.data.params;

import java.io.Serializable;

/**
 * The location of a geo note (note type 24): its address and coordinates. Read from an event's
 * JSON and passed between screens as a Serializable.
 */
public class GeoNoteModel implements Serializable {
    private String address;
    private double latitude;
    private double longitude;

    public GeoNoteModel() {
    }

    public GeoNoteModel(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
