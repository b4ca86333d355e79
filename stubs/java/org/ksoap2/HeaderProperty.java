// Stand-in replacement for the ksoap2 class org.ksoap2.HeaderProperty, written from the app's callers.
package org.ksoap2;

/**
 * One HTTP header of a request (or of a response, in the list a transport's call returns).
 */
public class HeaderProperty {
    private String key;
    private String value;

    public HeaderProperty(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
