// Stand-in replacement for the ksoap2 class org.ksoap2.serialization.AttributeContainer, written from the app's callers.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the XML attributes of a parsed element (namespace, name, value), for example the z:Id and
 * z:Ref of a data-contract object. SoapObject and SoapPrimitive extend it, and so do the app's
 * DTOs.
 */
public class AttributeContainer {
    /** Each entry is {namespace, name, value}; filled by the envelope's reader. */
    final List<String[]> attributes = new ArrayList<String[]>();

    /**
     * Returns the value of the attribute with this namespace and local name, or null when the
     * element had no such attribute.
     */
    public Object getAttributeSafely(String namespace, String name) {
        for (String[] a : attributes) {
            if (a[1].equals(name) && a[0].equals(namespace == null ? "" : namespace)) {
                return a[2];
            }
        }
        return null;
    }
}
