// Stand-in replacement for the ksoap2 class org.ksoap2.transport.Transport, written from the app's callers.
package org.ksoap2.transport;

/**
 * Base of the HTTP transports. With debug on, the last request and response are kept as text in
 * requestDump and responseDump.
 */
public abstract class Transport {
    public boolean debug;
    public String requestDump;
    public String responseDump;
}
