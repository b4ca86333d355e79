// Stand-in replacement for the ksoap2 class org.ksoap2.serialization.SoapObject, written from the app's callers.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * An element with child elements: the request the clients build, and every parsed response
 * element that has children (or none at all). Children keep their order; they are found by
 * index or by local name.
 */
public class SoapObject extends AttributeContainer {
    protected String namespace;
    protected String name;
    private final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();
    private Object innerText;

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getNamespace() {
        return namespace;
    }

    /** Adds a child; its value is the one already set in the PropertyInfo. */
    public void addProperty(PropertyInfo propertyInfo) {
        properties.add(propertyInfo);
    }

    /** Sets the value into the PropertyInfo and adds it as a child. */
    public void addProperty(PropertyInfo propertyInfo, Object value) {
        propertyInfo.setValue(value);
        properties.add(propertyInfo);
    }

    public int getPropertyCount() {
        return properties.size();
    }

    /** The child itself (not a copy): a SoapObject, a SoapPrimitive, or null for a nil element. */
    public PropertyInfo getPropertyInfo(int index) {
        return properties.get(index);
    }

    public Object getProperty(int index) {
        return properties.get(index).getValue();
    }

    /** Value of the first child with this local name; null when there is none or it is nil. */
    public Object getProperty(String name) {
        PropertyInfo p = find(null, name);
        return p == null ? null : p.getValue();
    }

    /** Value of the first child with this namespace and local name; null when absent or nil. */
    public Object getProperty(String namespace, String name) {
        PropertyInfo p = find(namespace, name);
        return p == null ? null : p.getValue();
    }

    public boolean hasProperty(String name) {
        return find(null, name) != null;
    }

    public boolean hasProperty(String namespace, String name) {
        return find(namespace, name) != null;
    }

    /** Stores raw content that stands for the element's children (for example a RawXml). */
    public void setInnerText(Object innerText) {
        this.innerText = innerText;
    }

    private PropertyInfo find(String namespace, String name) {
        for (PropertyInfo p : properties) {
            if (name.equals(p.name) && (namespace == null || namespace.equals(p.namespace))) {
                return p;
            }
        }
        return null;
    }
}
