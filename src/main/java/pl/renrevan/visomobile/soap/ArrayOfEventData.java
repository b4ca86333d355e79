/*
 * Keeps EventData entries as a Vector that ksoap2 can both deserialize and serialize, with
 * loadFromSoap filling it from a SoapObject and the KvmSerializable methods presenting it as one
 * array property per entry.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfEventData extends Vector<EventData> implements KvmSerializable {
    private transient Object __source = null;

    public ArrayOfEventData() {
        super();
    }

    public void loadFromSoap(Object paramSoapObject,
            ExtendedSoapSerializationEnvelope paramExtendedSoapSerializationEnvelope) {
        // Returns on null input before touching __source, so an earlier source survives.
        if (paramSoapObject == null)
            return;
        __source = paramSoapObject;
        SoapObject soapObject = (SoapObject) paramSoapObject;
        int j = soapObject.getPropertyCount();
        // Entries are added after any already present; the list is not cleared first.
        for (int i = 0; i < j; i++) {
            Object propertyHier = soapObject.getProperty(i);
            // A child that is not an AttributeContainer adds nothing, so the list can end up
            // shorter than the child count.
            if (propertyHier != null && propertyHier instanceof AttributeContainer)
                this.add((EventData) paramExtendedSoapSerializationEnvelope.get(
                        ((AttributeContainer) soapObject.getProperty(i)), EventData.class, false));
        }
    }

    public Object getSourceObject() {
        return __source;
    }

    public Object getProperty(int index) {
        return get(index) != null ? get(index) : SoapPrimitive.NullNilElement;
    }

    /**
     * Matches size(), so each entry, null or not, becomes one property.
     */
    public int getPropertyCount() {
        return size();
    }

    public void setProperty(int index, Object value) {
        return;
    }

    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = "EventData";
        info.type = EventData.class;
        info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
    }

}
