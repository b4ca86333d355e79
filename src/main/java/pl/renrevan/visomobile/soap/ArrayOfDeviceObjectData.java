/*
 * Maps a SOAP array of DeviceObjectData to a Vector for ksoap2: loadFromSoap reads the entries
 * from a parsed SoapObject's complex children, and getPropertyCount, getProperty and
 * getPropertyInfo describe the list so the serializer can write it as that array again.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfDeviceObjectData extends Vector<DeviceObjectData> implements KvmSerializable {
    /**
     * Transient reference to the object last loaded, exposed through getSourceObject and not kept
     * by Java serialization.
     */
    private transient Object __source = null;

    public ArrayOfDeviceObjectData() {
        super();
    }

    public void loadFromSoap(Object paramSoapObject,
            ExtendedSoapSerializationEnvelope paramExtendedSoapSerializationEnvelope) {
        if (paramSoapObject == null)
            return;
        __source = paramSoapObject;
        SoapObject soapObject = (SoapObject) paramSoapObject;
        // Read once, so the loop covers the children present at the start; with zero children the
        // list is left unchanged.
        int j = soapObject.getPropertyCount();
        for (int i = 0; i < j; i++) {
            Object propertyHier = soapObject.getProperty(i);
            if (propertyHier != null && propertyHier instanceof AttributeContainer)
                this.add((DeviceObjectData) paramExtendedSoapSerializationEnvelope.get(
                        ((AttributeContainer) soapObject.getProperty(i)),
                        DeviceObjectData.class, false));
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

    /**
     * Does nothing, so writes made through KvmSerializable never reach the list.
     */
    public void setProperty(int index, Object value) {
        return;
    }

    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = "DeviceObjectData";
        info.type = DeviceObjectData.class;
        info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
    }

}
