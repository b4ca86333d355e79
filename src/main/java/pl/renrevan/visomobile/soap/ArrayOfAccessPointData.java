/*
 * Turns a SOAP array element into a Vector of AccessPointData and back. loadFromSoap keeps the
 * element, then asks the envelope for an AccessPointData for each complex child in order. The
 * serialization methods report size() as the count and return entries by position.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfAccessPointData extends Vector<AccessPointData> implements KvmSerializable {

    /**
     * Kept only to be returned by getSourceObject; transient keeps it out of Java serialization.
     */
    private transient Object __source;

    public void loadFromSoap(Object source,
                             ExtendedSoapSerializationEnvelope envelope) {
        if (source == null)
            return;
        this.__source = source;
        SoapObject soapObject = (SoapObject) source;
        int count = soapObject.getPropertyCount();
        for (int j = 0; j < count; j++) {
            Object property = soapObject.getProperty(j);
            // Child order is preserved, but skipped null or primitive children leave no gap, so
            // entry indexes can differ from child indexes.
            if ((property != null)
                    && ((property instanceof AttributeContainer)))
                add((AccessPointData) envelope
                        .get(
                                (AttributeContainer) ((SoapObject) source)
                                        .getProperty(j),
                                AccessPointData.class, false));
        }
    }

    public Object getSourceObject() {
        return this.__source;
    }

    public Object getProperty(int index) {
        // A null entry is written as NullNilElement rather than skipped.
        return get(index) != null ? get(index)
                : SoapPrimitive.NullNilElement;
    }

    public int getPropertyCount() {
        return size();
    }

    public void getPropertyInfo(int index,
                                Hashtable properties,
                                PropertyInfo info) {
        info.name = "AccessPointData";
        info.type = AccessPointData.class;
        info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
    }

    public void setProperty(int index, Object value) {
    }
}
