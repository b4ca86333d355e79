/*
 * Keeps EventLogEntryViewData entries as a Vector that ksoap2 can fill from a parsed SoapObject
 * through loadFromSoap and write back through the KvmSerializable methods; besides the empty
 * constructor, it can also start with a set capacity or a copy of another collection.
 */
package pl.renrevan.visomobile.soap;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfEventLogEntryViewData extends Vector<EventLogEntryViewData> implements KvmSerializable {
    private transient Object __source = null;

    public ArrayOfEventLogEntryViewData() { super(); }

    /**
     * Lists built by this or the next constructor have a null __source until loadFromSoap is
     * called.
     */
    public ArrayOfEventLogEntryViewData(int initialCapacity) { super(initialCapacity); }

    /**
     * Vector's copy constructor takes the collection's elements in its iteration order.
     */
    public ArrayOfEventLogEntryViewData(Collection<EventLogEntryViewData> paramCollection) { super(paramCollection); }

    public void loadFromSoap(Object paramSoapObject, ExtendedSoapSerializationEnvelope paramExtendedSoapSerializationEnvelope) {
        if (paramSoapObject == null)
            return;
        __source = paramSoapObject;
        SoapObject soapObject = (SoapObject)paramSoapObject;
        int j = soapObject.getPropertyCount();
        for (int i=0;i<j;i++)
        {
            Object propertyHier=soapObject.getProperty(i);
            // Only AttributeContainer children become entries, each the envelope's result cast to
            // EventLogEntryViewData and appended after any already present.
            if (propertyHier!=null && propertyHier instanceof AttributeContainer)
                this.add((EventLogEntryViewData) paramExtendedSoapSerializationEnvelope.get(((AttributeContainer) soapObject.getProperty(i)), EventLogEntryViewData.class, false));
        }
    }


    public Object getSourceObject() { return __source; }

    /**
     * Null entries come back as ksoap2's nil element.
     */
    public Object getProperty(int index) { return get(index)!=null ? get(index) : SoapPrimitive.NullNilElement; }

    public int getPropertyCount() { return size(); }

    public void setProperty(int index, Object value) { return; }

    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) { info.name = "EventLogEntryViewData"; info.type = EventLogEntryViewData.class; info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto"; }

}
