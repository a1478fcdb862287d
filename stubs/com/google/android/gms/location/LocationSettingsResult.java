// Stand-in for Google Play services' com.google.android.gms.location.LocationSettingsResult (Play services
// location is not served here): whether the device's location settings allow a location request.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Status;

public final class LocationSettingsResult {
    private final Status status;

    public LocationSettingsResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
