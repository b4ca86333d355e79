/*
 * Carries DeviceData entries between ksoap2 and the rest of the code: loadFromSoap appends one
 * entry per complex child of a SoapObject, and the KvmSerializable methods let the serializer
 * write the list back out as an array in the same order.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfDeviceData extends Vector<DeviceData> implements KvmSerializable {
    private transient Object __source = null;

    public ArrayOfDeviceData() {
        super();
    }

    public void loadFromSoap(Object paramSoapObject,
            ExtendedSoapSerializationEnvelope paramExtendedSoapSerializationEnvelope) {
        if (paramSoapObject == null)
            return;
        // Set before the cast and the loop, so it is replaced even if a later step throws.
        __source = paramSoapObject;
        SoapObject soapObject = (SoapObject) paramSoapObject;
        int j = soapObject.getPropertyCount();
        for (int i = 0; i < j; i++) {
            Object propertyHier = soapObject.getProperty(i);
            if (propertyHier != null && propertyHier instanceof AttributeContainer)
                this.add((DeviceData) paramExtendedSoapSerializationEnvelope.get(
                        ((AttributeContainer) soapObject.getProperty(i)), DeviceData.class, false));
        }
    }

    public Object getSourceObject() {
        return __source;
    }

    /**
     * Returns the entry at that index, or ksoap2's nil element when the slot holds null;
     * out-of-range indexes throw from Vector.get.
     */
    public Object getProperty(int index) {
        return get(index) != null ? get(index) : SoapPrimitive.NullNilElement;
    }

    public int getPropertyCount() {
        return size();
    }

    public void setProperty(int index, Object value) {
        return;
    }

    /**
     * Every index gets the same description; the index and properties arguments are unused.
     */
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = "DeviceData";
        info.type = DeviceData.class;
        info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
    }

}
