/*
 * Collects AccessDoorData objects decoded from a SOAP array element and serves them back to the
 * serializer. Each complex child of the element becomes one entry via envelope.get.
 * getPropertyCount, getProperty and getPropertyInfo read the Vector by index.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfAccessDoorData extends Vector<AccessDoorData> implements KvmSerializable {

    private transient Object __source;

    public void loadFromSoap(Object source,
                             ExtendedSoapSerializationEnvelope envelope) {
        if (source == null)
            return;
        this.__source = source;
        // Throws ClassCastException unless source is a SoapObject; entries are appended after any
        // already held, as the Vector is not cleared first.
        SoapObject soapObject = (SoapObject) source;
        int count = soapObject.getPropertyCount();
        for (int j = 0; j < count; j++) {
            Object property = soapObject.getProperty(j);
            // Only AttributeContainer children are decoded; a null or primitive child adds
            // nothing.
            if ((property != null)
                    && ((property instanceof AttributeContainer)))
                add((AccessDoorData) envelope
                        .get(
                                (AttributeContainer) ((SoapObject) source)
                                        .getProperty(j),
                                AccessDoorData.class, false));
        }
    }

    public Object getSourceObject() {
        return this.__source;
    }

    public Object getProperty(int index) {
        return get(index) != null ? get(index)
                : SoapPrimitive.NullNilElement;
    }

    public int getPropertyCount() {
        return size();
    }

    public void getPropertyInfo(int index,
                                Hashtable properties,
                                PropertyInfo info) {
        // The index is ignored, so every entry is declared with the same name, class and
        // namespace.
        info.name = "AccessDoorData";
        info.type = AccessDoorData.class;
        info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
    }

    public void setProperty(int index, Object value) {
    }
}
