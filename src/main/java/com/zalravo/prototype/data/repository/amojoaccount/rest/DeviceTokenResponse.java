package com.zalravo.prototype.data.repository.amojoaccount.rest;

import com.google.gson.annotations.SerializedName;

/**
 * A device as it binds its push token: its id, the token, the app, the device model and system, and the push
 * service the token comes from (2 Google, 4 Huawei).
 */
public class DeviceTokenResponse {
    @SerializedName("device_uuid")
    private String deviceUUID;
    @SerializedName("token")
    private String token;
    @SerializedName("app")
    private String app;
    @SerializedName("model")
    private String model;
    @SerializedName("os")
    private String os;
    @SerializedName("type")
    private Integer type;

    public String getDeviceUUID() {
        return deviceUUID;
    }

    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
