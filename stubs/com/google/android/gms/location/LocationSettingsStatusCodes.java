// Stand-in for Google Play services' com.google.android.gms.location.LocationSettingsStatusCodes (Play
// services location is not served here): the status codes of a location settings check, with the
// library's values.
package com.google.android.gms.location;

public final class LocationSettingsStatusCodes {
    public static final int SUCCESS = 0;
    public static final int RESOLUTION_REQUIRED = 6;
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

    private LocationSettingsStatusCodes() {
    }
}
