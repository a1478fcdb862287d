package com.zalravo.prototype.data.repository.amojoaccount.rest;

import com.zalravo.prototype.data.util.RetrofitApiFactory;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.Path;
import rx.Observable;

/**
 * Binds this device's push token to the signed-in user on the server, so that the inbox's pushes reach it.
 */
public class InboxDeviceTokenRestRepository {

    private final DeviceTokenRestApi restApi;

    public InboxDeviceTokenRestRepository(RetrofitApiFactory apiFactory) {
        this.restApi = apiFactory.build(DeviceTokenRestApi.class);
    }

    public Observable<Void> bind(DeviceTokenResponse device) {
        return restApi.bind(device);
    }

    public caltarex.zi0.e<Void> unbind(String deviceId) {
        return caltarex.zi0.e.wrap(restApi.unbind(deviceId));
    }

    /**
     * The Retrofit endpoint of the binding.
     */
    public interface DeviceTokenRestApi {
        @POST("/api/v4/devices/bind")
        Observable<Void> bind(@Body DeviceTokenResponse device);

        @DELETE("/api/v4/devices/{device_uuid}")
        Observable<Void> unbind(@Path("device_uuid") String deviceId);
    }
}
