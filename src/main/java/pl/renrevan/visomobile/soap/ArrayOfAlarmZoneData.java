/*
 * Holds AlarmZoneData entries read from a SOAP array element. loadFromSoap remembers the element
 * and, keeping child order, appends one object per complex child, obtained from the envelope. For
 * writing, the Vector supplies the count and the entries, and getPropertyInfo gives each entry the
 * same descriptor.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfAlarmZoneData extends Vector<AlarmZoneData> implements KvmSerializable {

    private transient Object __source;

    public void loadFromSoap(Object source,
                             ExtendedSoapSerializationEnvelope envelope) {
        if (source == null)
            return;
        // Stored before any child is read, so getSourceObject returns it even if decoding a child
        // fails.
        this.__source = source;
        SoapObject soapObject = (SoapObject) source;
        int count = soapObject.getPropertyCount();
        for (int j = 0; j < count; j++) {
            Object property = soapObject.getProperty(j);
            // Only element children count; an array of three text values adds no entries.
            if ((property != null)
                    && ((property instanceof AttributeContainer)))
                add((AlarmZoneData) envelope
                        .get(
                                (AttributeContainer) ((SoapObject) source)
                                        .getProperty(j),
                                AlarmZoneData.class, false));
        }
    }

    public Object getSourceObject() {
        return this.__source;
    }

    public Object getProperty(int index) {
        // A null entry maps to NullNilElement.
        return get(index) != null ? get(index)
                : SoapPrimitive.NullNilElement;
    }

    public int getPropertyCount() {
        return size();
    }

    public void getPropertyInfo(int index,
                                Hashtable properties,
                                PropertyInfo info) {
        // The index is not checked here; every slot gets this descriptor.
        info.name = "AlarmZoneData";
        info.type = AlarmZoneData.class;
        info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
    }

    public void setProperty(int index, Object value) {
    }
}
