// Replacement for appunite websockets-rx (com.appunite:websockets-rx is not served here): an event
// of an object websocket (connected, a message, disconnected).
package com.appunite.websocket.rx.object.messages;

public abstract class RxObjectEvent {
}
