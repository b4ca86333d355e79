// Stand-in replacement for the ksoap2 class org.ksoap2.serialization.SoapPrimitive, written from the app's callers.
package org.ksoap2.serialization;

/**
 * A parsed element holding only text; toString gives the text unconverted. The two sentinels
 * mark request values: NullSkip leaves the element out, NullNilElement writes it as a nil element.
 */
public class SoapPrimitive extends AttributeContainer {
    public static final Object NullSkip = new Object();
    public static final Object NullNilElement = new Object();

    protected String namespace;
    protected String name;
    protected String value;

    public SoapPrimitive(String namespace, String name, String value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return value;
    }
}
