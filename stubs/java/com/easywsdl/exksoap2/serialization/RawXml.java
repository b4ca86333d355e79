// Stand-in replacement for the easywsdl class com.easywsdl.exksoap2.serialization.RawXml, written from the app's callers.
package com.easywsdl.exksoap2.serialization;

/** A piece of XML kept as text; toString gives it back. */
public class RawXml {
    private final String xml;

    public RawXml(String xml) {
        this.xml = xml;
    }

    @Override
    public String toString() {
        return xml;
    }
}
