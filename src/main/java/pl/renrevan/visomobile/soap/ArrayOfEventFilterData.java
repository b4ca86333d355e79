/*
 * Presents a list of EventFilterData to ksoap2 as a single array: loadFromSoap appends the complex
 * children of a parsed SoapObject as entries, and the KvmSerializable methods let the serializer
 * walk them by index.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfEventFilterData extends Vector<EventFilterData> implements KvmSerializable {
    /**
     * Transient, so it is left out when the list is written with Java serialization;
     * getSourceObject returns it.
     */
    private transient Object __source = null;

    public ArrayOfEventFilterData() {
        super();
    }

    public void loadFromSoap(Object paramSoapObject,
            ExtendedSoapSerializationEnvelope paramExtendedSoapSerializationEnvelope) {
        if (paramSoapObject == null)
            return;
        __source = paramSoapObject;
        // Throws ClassCastException when the argument is some other type, after __source has
        // already been replaced.
        SoapObject soapObject = (SoapObject) paramSoapObject;
        int j = soapObject.getPropertyCount();
        for (int i = 0; i < j; i++) {
            Object propertyHier = soapObject.getProperty(i);
            // For each complex child, the result of the envelope's get is cast to EventFilterData
            // and appended; a primitive at position 1 of three children leaves entries at 0 and 1
            // only.
            if (propertyHier != null && propertyHier instanceof AttributeContainer)
                this.add((EventFilterData) paramExtendedSoapSerializationEnvelope.get(
                        ((AttributeContainer) soapObject.getProperty(i)),
                        EventFilterData.class, false));
        }
    }

    public Object getSourceObject() {
        return __source;
    }

    public Object getProperty(int index) {
        return get(index) != null ? get(index) : SoapPrimitive.NullNilElement;
    }

    public int getPropertyCount() {
        return size();
    }

    public void setProperty(int index, Object value) {
        return;
    }

    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = "EventFilterData";
        info.type = EventFilterData.class;
        info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
    }

}
