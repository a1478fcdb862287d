package common.geo;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import caltarex.zi0.e;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.zalravo.prototype.presentation.modules.geo.model.data.GeoLocationResponse;
import com.zalravo.prototype.presentation.modules.timeline.data.params.GeoNoteModel;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.Observable;

/**
 * Finds the device's location for a geo note: the last known fix of the enabled location
 * providers, with the address the Geocoder gives for it (or its coordinates when there is none).
 */
public class GeoNoteRepository {

    private final Context context;

    @Inject
    public GeoNoteRepository(Context context) {
        this.context = context;
    }

    /**
     * With every location provider switched off the answer is RESOLUTION_REQUIRED, resolved by
     * the system's location settings; without a fix it is SETTINGS_CHANGE_UNAVAILABLE. Without the
     * location permission the answer is null. tip only tells the caller whether to explain a null
     * answer to the user; the lookup is the same.
     */
    public e<GeoLocationResponse> requestGeoLocation(boolean tip) {
        return e.q(() -> Observable.just(findLocation()));
    }

    private GeoLocationResponse findLocation() {
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        final List<String> providers = manager.getProviders(true);
        if (providers.isEmpty()) {
            final PendingIntent settings = PendingIntent.getActivity(context, 0,
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
            return new GeoLocationResponse(new LocationSettingsResult(
                    new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, settings)), null);
        }
        Location best = null;
        try {
            for (String provider : providers) {
                final Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException noPermission) {
            return null;
        }
        if (best == null) {
            return new GeoLocationResponse(new LocationSettingsResult(
                    new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE)), null);
        }
        return new GeoLocationResponse(new LocationSettingsResult(new Status(LocationSettingsStatusCodes.SUCCESS)),
                new GeoNoteModel(getAddress(best), best.getLatitude(), best.getLongitude()));
    }

    private String getAddress(Location location) {
        if (Geocoder.isPresent()) {
            try {
                final List<Address> addresses = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty() && addresses.get(0).getMaxAddressLineIndex() >= 0) {
                    return addresses.get(0).getAddressLine(0);
                }
            } catch (IOException | IllegalArgumentException ignored) {
                // No address for this fix: the coordinates stand for it.
            }
        }
        return String.format(Locale.ENGLISH, "%.6f, %.6f", location.getLatitude(), location.getLongitude());
    }
}
