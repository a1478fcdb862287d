// Replacement for appunite websockets-rx (com.appunite:websockets-rx is not served here): sends a
// message through an object websocket's sender when subscribed, as a single (the app's minified
// rx.Single, caltarex.zi0.i) that fails with the sender's IOException.
package com.appunite.websocket.rx;

import com.appunite.websocket.rx.object.ObjectWebSocketSender;

import rx.Single;

public final class RxMoreObservables {

    private RxMoreObservables() {
    }

    public static caltarex.zi0.i<Object> sendObjectMessage(ObjectWebSocketSender sender, Object message) {
        return caltarex.zi0.i.wrap(Single.fromCallable(() -> sender.sendObjectMessage(message)));
    }
}
