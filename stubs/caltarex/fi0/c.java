// Minified name of greenrobot org.greenrobot.eventbus.EventBus, as the app calls it; hands on to EventBus.
package caltarex.fi0;

import org.greenrobot.eventbus.EventBus;

public final class c {
    private static final c DEFAULT = new c(EventBus.getDefault());

    private final EventBus bus;

    private c(EventBus bus) {
        this.bus = bus;
    }

    public static c d() {
        return DEFAULT;
    }

    public boolean i(Object subscriber) {
        return bus.isRegistered(subscriber);
    }

    public void k(Object event) {
        bus.post(event);
    }

    public void o(Object subscriber) {
        bus.register(subscriber);
    }

    public void q(Object subscriber) {
        bus.unregister(subscriber);
    }
}
