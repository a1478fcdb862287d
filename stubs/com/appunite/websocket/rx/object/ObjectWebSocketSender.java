// Replacement for appunite websockets-rx (com.appunite:websockets-rx is not served here): the
// sender of an open object websocket, which serializes a message and sends it as one text frame.
package com.appunite.websocket.rx.object;

import java.io.IOException;

public interface ObjectWebSocketSender {
    boolean sendObjectMessage(Object message) throws IOException;
}
