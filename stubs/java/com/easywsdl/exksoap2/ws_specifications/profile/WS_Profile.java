// Stand-in replacement for the easywsdl class com.easywsdl.exksoap2.ws_specifications.profile.WS_Profile, written from the app's callers.
package com.easywsdl.exksoap2.ws_specifications.profile;

/**
 * The WS-* settings of one call. The app enables none (basicHttpBinding: no WS-Addressing, no
 * WS-Security), so a profile carries nothing and the transports add no SOAP headers for it.
 */
public class WS_Profile {
}
