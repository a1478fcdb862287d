// Stand-in for the CRM backend (for tests and the start command): the stand-in server's push device binding and unbinding
// (com.zalravo.prototype.data.repository.amojoaccount.rest.InboxDeviceTokenRestRepository).
package crmserver;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The devices bound for pushes, by device id: each keeps its push token and the user it was bound by (a new bind
 * of the same device replaces the old one). The server sends no pushes.
 */
final class DevicesHandler {
    private final AuthHandler auth;
    private final Map<String, JsonObject> devicesById = new HashMap<>();

    DevicesHandler(AuthHandler auth) {
        this.auth = auth;
    }

    void routes(Router router) {
        router.add("POST", "/api/v4/devices/bind", this::bind)
                .add("DELETE", "/api/v4/devices/{device_uuid}", this::unbind);
    }

    private synchronized Object bind(Request request) {
        Store.Session session = auth.requireSession(request);
        String deviceId = request.required("device_uuid");
        request.required("token");
        JsonObject device = request.body.deepCopy();
        device.addProperty("user_id", session.key.userId);
        device.addProperty("account_id", session.accountId);
        devicesById.put(deviceId, device);
        return null;
    }

    private synchronized Object unbind(Request request) {
        auth.requireSession(request);
        devicesById.remove(request.pathParams.get("device_uuid"));
        return null;
    }

    synchronized java.util.List<String> tokens(String accountId) {
        java.util.List<String> tokens = new java.util.ArrayList<>();
        for (JsonObject device : devicesById.values()) {
            if (accountId.equals(device.get("account_id").getAsString())) {
                tokens.add(device.get("token").getAsString());
            }
        }
        return tokens;
    }
}
