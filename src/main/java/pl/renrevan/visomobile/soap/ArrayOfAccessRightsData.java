/*
 * Reads a SOAP array of AccessRightsData into this Vector and exposes the Vector to the
 * serializer. loadFromSoap records the source and appends one object, obtained from the envelope,
 * per complex child. getProperty, getPropertyCount and getPropertyInfo then describe those entries
 * by index.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfAccessRightsData extends Vector<AccessRightsData> implements KvmSerializable {

    private transient Object __source;

    public void loadFromSoap(Object source,
                             ExtendedSoapSerializationEnvelope envelope) {
        if (source == null)
            return;
        // Recorded before the cast below, so a non-SoapObject source is stored even though the
        // cast then throws ClassCastException.
        this.__source = source;
        SoapObject soapObject = (SoapObject) source;
        int count = soapObject.getPropertyCount();
        for (int j = 0; j < count; j++) {
            Object property = soapObject.getProperty(j);
            // A child that is null or not an AttributeContainer is left out; for example, two
            // element children and one text child give two entries.
            if ((property != null)
                    && ((property instanceof AttributeContainer)))
                add((AccessRightsData) envelope
                        .get(
                                (AttributeContainer) ((SoapObject) source)
                                        .getProperty(j),
                                AccessRightsData.class, false));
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
        // Same name and type for every index.
        info.name = "AccessRightsData";
        info.type = AccessRightsData.class;
        info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
    }

    public void setProperty(int index, Object value) {
    }
}
