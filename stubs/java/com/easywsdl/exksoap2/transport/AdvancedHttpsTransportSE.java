// Stand-in replacement for the easywsdl class com.easywsdl.exksoap2.transport.AdvancedHttpsTransportSE, written from the app's callers.
package com.easywsdl.exksoap2.transport;

/**
 * The HTTPS transport: the same call as AdvancedHttpTransportSE, to https://host:port/path,
 * with the platform's default certificate checks.
 */
public class AdvancedHttpsTransportSE extends AdvancedHttpTransportSE {

    public AdvancedHttpsTransportSE(String host, int port, String file, int timeout) {
        super("https://" + host + ":" + port + file, timeout);
    }
}
