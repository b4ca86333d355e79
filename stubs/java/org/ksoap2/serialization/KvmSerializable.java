// Stand-in replacement for the ksoap2 interface org.ksoap2.serialization.KvmSerializable, written from the app's callers.
package org.ksoap2.serialization;

import java.util.Hashtable;

/**
 * An object the envelope writes as an element with one child per property: getPropertyInfo
 * gives each child's name, namespace and declared type, getProperty its value
 * (SoapPrimitive.NullSkip leaves the child out).
 */
public interface KvmSerializable {
    Object getProperty(int index);

    int getPropertyCount();

    void setProperty(int index, Object value);

    @SuppressWarnings("rawtypes")
    void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}
