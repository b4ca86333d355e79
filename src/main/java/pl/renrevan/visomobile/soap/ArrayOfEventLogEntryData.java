/*
 * Holds EventLogEntryData entries that ksoap2 reads from and writes to a SOAP array: loadFromSoap
 * appends one entry per complex child of a parsed SoapObject, and the KvmSerializable methods
 * expose the entries in list order.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfEventLogEntryData extends Vector<EventLogEntryData> implements KvmSerializable {
    /**
     * Transient source of the last load, returned by getSourceObject; it stays null until
     * loadFromSoap gets a non-null argument.
     */
    private transient Object __source = null;

    public ArrayOfEventLogEntryData() {
        super();
    }

    public void loadFromSoap(Object paramSoapObject,
            ExtendedSoapSerializationEnvelope paramExtendedSoapSerializationEnvelope) {
        if (paramSoapObject == null)
            return;
        __source = paramSoapObject;
        SoapObject soapObject = (SoapObject) paramSoapObject;
        int j = soapObject.getPropertyCount();
        // Nothing here clears the list, so repeated calls accumulate entries.
        for (int i = 0; i < j; i++) {
            Object propertyHier = soapObject.getProperty(i);
            if (propertyHier != null && propertyHier instanceof AttributeContainer)
                this.add((EventLogEntryData) paramExtendedSoapSerializationEnvelope.get(
                        ((AttributeContainer) soapObject.getProperty(i)),
                        EventLogEntryData.class, false));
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
     * Ignores its arguments; the list changes only through loadFromSoap or the Vector methods.
     */
    public void setProperty(int index, Object value) {
        return;
    }

    /**
     * Returns one fixed description for any index, since all entries are EventLogEntryData.
     */
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = "EventLogEntryData";
        info.type = EventLogEntryData.class;
        info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
    }

}
