/*
 * Keeps a list of AttendanceZoneData entries in a form ksoap2 can both read and write:
 * loadFromSoap appends one entry per complex child of a parsed SoapObject, and the KvmSerializable
 * methods hand the entries back to the serializer as indexed properties of a single array element.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfAttendanceZoneData extends Vector<AttendanceZoneData> implements KvmSerializable {
    /**
     * Holds the last non-null object given to loadFromSoap; it is transient, so Java serialization
     * of the list drops it.
     */
    private transient Object __source = null;

    public ArrayOfAttendanceZoneData() { super(); }

    public void loadFromSoap(Object paramSoapObject, ExtendedSoapSerializationEnvelope paramExtendedSoapSerializationEnvelope) {
        if (paramSoapObject == null) return;
        __source = paramSoapObject;
        SoapObject soapObject = (SoapObject)paramSoapObject;
        int j = soapObject.getPropertyCount();
        for (int i=0;i<j;i++) 
        {
            Object propertyHier=soapObject.getProperty(i);
            // Children that are not AttributeContainer are skipped, so three children with a
            // primitive in the middle yield two entries, at indexes 0 and 1.
            if (propertyHier!=null && propertyHier instanceof AttributeContainer)
                this.add((AttendanceZoneData) paramExtendedSoapSerializationEnvelope.get(((AttributeContainer) soapObject.getProperty(i)), AttendanceZoneData.class, false));
        }
    }

    public Object getSourceObject() { return __source; }

    public Object getProperty(int index) { return get(index)!=null ? get(index) : SoapPrimitive.NullNilElement; }

    public int getPropertyCount() { return size(); }

    public void setProperty(int index, Object value) { return; }

    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) { info.name = "AttendanceZoneData"; info.type = AttendanceZoneData.class; info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto"; }

}
