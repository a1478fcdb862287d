/*
 * Answers two questions: whether an error means the network failed, judged only by its type, and
 * whether the device is online now or as it changes. The static checks need no instance: the
 * no-argument online check uses the application context that ZalravoApp supplies, and the other
 * asks the system ConnectivityManager about the active network. The stream registers a
 * default-network callback for each subscriber and unregisters it when that subscriber goes away.
 * Its Observable is handed to e.wrap.
 */
package com.zalravo.prototype.data.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.zalravo.prototype.domain.exceptions.NetworkConnectionException;
import com.zalravo.prototype.presentation.di.ZalravoApp;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.net.ssl.SSLException;

import caltarex.zi0.e;
import rx.Emitter;
import rx.Observable;

/**
 * Whether the device is online, once or as a stream, and whether an error means the network
 * failed rather than the server.
 */
@Singleton
public class NetworkConnectionCheckUtils {

    private final Context context;

    @Inject
    public NetworkConnectionCheckUtils(Context context) {
        // The application context is kept because this singleton outlives every screen that
        // injects it.
        this.context = context.getApplicationContext();
    }

    public static boolean isThrowableNetwork(Throwable throwable) {
        // Unlike ErrorUtils.handleThrowable, this also counts a ConnectException as a network
        // failure, so the two can sort the same error differently.
        return throwable instanceof NetworkConnectionException
                || throwable instanceof UnknownHostException
                || throwable instanceof SocketTimeoutException
                || throwable instanceof ConnectException
                || throwable instanceof SSLException;
    }

    public static boolean isThereInternetConnection() {
        return isThereInternetConnection(ZalravoApp.getAppContext());
    }

    public static boolean isThereInternetConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing system service is treated as offline instead of throwing.
        if (manager == null) {
            return false;
        }
        Network network = manager.getActiveNetwork();
        NetworkCapabilities capabilities = network != null ? manager.getNetworkCapabilities(network) : null;
        // Online needs all three: an active network, its capabilities, and the internet capability
        // among them. No active network or no capabilities gives false.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * Emits the current state on subscribe, then each change of it: true when online.
     */
    public e<Boolean> isThereInternetConnectionAsync() {
        return e.wrap(Observable.<Boolean>create(emitter -> {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The current state is emitted before any callback is registered, so a subscriber
            // always gets one value, even when there is no ConnectivityManager.
            emitter.onNext(isThereInternetConnection(context));
            if (manager == null) {
                return;
            }
            ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    emitter.onNext(true);
                }

                @Override
                public void onLost(Network network) {
                    // A loss re-checks the state instead of emitting false, so the value reflects
                    // whatever network is active at that point.
                    emitter.onNext(isThereInternetConnection(context));
                }
            };
            manager.registerDefaultNetworkCallback(callback);
            // Unsubscribing unregisters the callback. With distinctUntilChanged, an initial true
            // followed by onAvailable's true reaches the subscriber once, and LATEST keeps only
            // the newest value for a slow subscriber.
            emitter.setCancellation(() -> manager.unregisterNetworkCallback(callback));
        }, Emitter.BackpressureMode.LATEST).distinctUntilChanged());
    }
}
