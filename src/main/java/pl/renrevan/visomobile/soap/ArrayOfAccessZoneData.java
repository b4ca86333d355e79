/*
 * Wraps a SOAP array of AccessZoneData as a Vector. loadFromSoap decodes each complex child of the
 * element through the envelope and appends it. The KvmSerializable side reports size() as the
 * property count, returns entries by position and names them all the same way.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfAccessZoneData extends Vector<AccessZoneData> implements KvmSerializable {

    /**
     * Last loaded element, handed out by getSourceObject and not kept by Java serialization.
     */
    private transient Object __source;

    public void loadFromSoap(Object source,
                             ExtendedSoapSerializationEnvelope envelope) {
        if (source == null)
            return;
        this.__source = source;
        // Throws ClassCastException when source is not a SoapObject.
        SoapObject soapObject = (SoapObject) source;
        int count = soapObject.getPropertyCount();
        for (int j = 0; j < count; j++) {
            Object property = soapObject.getProperty(j);
            // Null or primitive children produce no entry.
            if ((property != null)
                    && ((property instanceof AttributeContainer)))
                add((AccessZoneData) envelope
                        .get(
                                (AttributeContainer) ((SoapObject) source)
                                        .getProperty(j),
                                AccessZoneData.class, false));
        }
    }

    public Object getSourceObject() {
        return this.__source;
    }

    public Object getProperty(int index) {
        // get throws ArrayIndexOutOfBoundsException for an index outside the Vector; a stored null
        // is sent as NullNilElement.
        return get(index) != null ? get(index)
                : SoapPrimitive.NullNilElement;
    }

    public int getPropertyCount() {
        return size();
    }

    public void getPropertyInfo(int index,
                                Hashtable properties,
                                PropertyInfo info) {
        info.name = "AccessZoneData";
        info.type = AccessZoneData.class;
        info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
    }

    public void setProperty(int index, Object value) {
    }
}
