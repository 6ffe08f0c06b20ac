/*
 * Singleton that opens a URLConnection for a URL, going through a proxy only when one is given.
 */
package com.vivo.ic.dm.network;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

/**
 * Opens the download library's connections, through the given proxy when there is one.
 */
public final class ConnectionFactory {
    private static final ConnectionFactory INSTANCE = new ConnectionFactory();

    public static ConnectionFactory getInstance() {
        return INSTANCE;
    }

    /**
     * URL.openConnection doesn't connect yet, so callers can set timeouts and headers first; a
     * null proxy takes the default route, while passing Proxy.NO_PROXY would force a direct one.
     */
    public URLConnection openConnection(URL url, Proxy proxy, int checkType) throws IOException {
        return proxy == null ? url.openConnection() : url.openConnection(proxy);
    }
}
