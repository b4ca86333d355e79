// Stand-in replacement for the ksoap2 class org.ksoap2.serialization.PropertyInfo, written from the app's callers.
package org.ksoap2.serialization;

import java.util.Vector;

/**
 * Describes one child element: name, namespace, declared type and value. Used for request
 * parameters, for the properties of KvmSerializable objects and for the children of a parsed
 * SoapObject.
 */
public class PropertyInfo {
    public static final Class STRING_CLASS = String.class;
    public static final Class INTEGER_CLASS = Integer.class;
    public static final Class LONG_CLASS = Long.class;
    public static final Class BOOLEAN_CLASS = Boolean.class;
    public static final Class VECTOR_CLASS = Vector.class;

    public String name;
    public String namespace;
    /** The declared type, usually a Class. */
    public Object type;
    /**
     * Read by the envelopes of the app; this replacement's writer always writes values inline, so
     * it has no effect here.
     */
    public boolean multiRef;

    private Object value;

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public void setType(Object type) {
        this.type = type;
    }
}
