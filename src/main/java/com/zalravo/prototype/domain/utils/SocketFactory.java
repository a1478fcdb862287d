/*
 * Wraps a TLS SSLSocketFactory built from the given trust manager and passes every socket it makes
 * through enableTLSOnSocket, so each SSLSocket it returns has only TLSv1.1 and TLSv1.2 enabled.
 * The cipher suite queries and all five createSocket overloads delegate to the inner factory; only
 * the returned sockets are changed. The constructor also reads the inner factory's private
 * sslParameters field by reflection.
 */
package com.zalravo.prototype.domain.utils;

import app.chat.icons.Logger;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class SocketFactory extends SSLSocketFactory {
    private javax.net.ssl.SSLSocketFactory internalSSLSocketFactory;

    private Object sslParameters;

    /**
     * Null key managers and a null random source leave those choices to the platform defaults;
     * only the trust manager is supplied. NoSuchAlgorithmException or KeyManagementException reach
     * the caller and no instance is created.
     */
    public SocketFactory(X509TrustManager trustManager) throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, new TrustManager[]{trustManager},  null);

        internalSSLSocketFactory = context.getSocketFactory();

        // If the inner factory's class has no such field or it cannot be read, the error is logged
        // and sslParameters stays null; construction still succeeds.
        try {
            Field currentField = internalSSLSocketFactory.getClass().getDeclaredField("sslParameters");
            currentField.setAccessible(true);
            sslParameters = currentField.get(internalSSLSocketFactory);
        } catch (IllegalAccessException | NoSuchFieldException e) {
            Logger.logError(e);
        }
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return internalSSLSocketFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return internalSSLSocketFactory.getSupportedCipherSuites();
    }

    /**
     * Null and non-SSL sockets pass through untouched. The new list replaces the protocols the
     * socket had enabled, so any others are dropped.
     */
    private Socket enableTLSOnSocket(Socket socket) {
        if (socket != null && (socket instanceof SSLSocket)) {
            ((SSLSocket)socket).setEnabledProtocols(new String[]{"TLSv1.1", "TLSv1.2"});
        }

        return socket;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket; autoClose decides whether closing the TLS
        // socket also closes the underlying one.
        Socket socket2 = internalSSLSocketFactory.createSocket(socket, host, port, autoClose);

        socket2 = enableTLSOnSocket(socket2);
        return socket2;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket socket = internalSSLSocketFactory.createSocket(host, port);
        socket = enableTLSOnSocket(socket);
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        Socket socket = internalSSLSocketFactory.createSocket(host, port, localHost, localPort);
        socket = enableTLSOnSocket(socket);
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = internalSSLSocketFactory.createSocket(host, port);
        socket = enableTLSOnSocket(socket);
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = internalSSLSocketFactory.createSocket(address, port, localAddress, localPort);
        socket = enableTLSOnSocket(socket);
        return socket;
    }
}
