/*
 * Bridges a list of EventLogEntryCategoryData and ksoap2: loadFromSoap fills it from a
 * SoapObject's complex children, and getPropertyCount, getProperty and getPropertyInfo hand the
 * entries back so the list can be written as one array.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfEventLogEntryCategoryData extends Vector<EventLogEntryCategoryData> implements
        KvmSerializable {
    private transient Object __source = null;

    public ArrayOfEventLogEntryCategoryData() {
        super();
    }

    public void loadFromSoap(Object paramSoapObject,
            ExtendedSoapSerializationEnvelope paramExtendedSoapSerializationEnvelope) {
        // On null input nothing changes, neither the entries nor the stored source.
        if (paramSoapObject == null)
            return;
        __source = paramSoapObject;
        SoapObject soapObject = (SoapObject) paramSoapObject;
        int j = soapObject.getPropertyCount();
        for (int i = 0; i < j; i++) {
            Object propertyHier = soapObject.getProperty(i);
            // Skipping non-AttributeContainer children means entry indexes need not match child
            // indexes: children complex, primitive, complex give entries at 0 and 1.
            if (propertyHier != null && propertyHier instanceof AttributeContainer)
                this.add((EventLogEntryCategoryData) paramExtendedSoapSerializationEnvelope.get(
                        ((AttributeContainer) soapObject.getProperty(i)),
                        EventLogEntryCategoryData.class, false));
        }
    }

    public Object getSourceObject() {
        return __source;
    }

    public Object getProperty(int index) {
        // A null entry is sent as ksoap2's nil element; an index past the end throws
        // ArrayIndexOutOfBoundsException from Vector.get.
        return get(index) != null ? get(index) : SoapPrimitive.NullNilElement;
    }

    public int getPropertyCount() {
        return size();
    }

    public void setProperty(int index, Object value) {
        return;
    }

    /**
     * Index and properties are ignored because every entry has the same name, type and namespace.
     */
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = "EventLogEntryCategoryData";
        info.type = EventLogEntryCategoryData.class;
        info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
    }

}
