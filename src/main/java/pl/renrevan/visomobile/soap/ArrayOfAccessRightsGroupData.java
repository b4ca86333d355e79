/*
 * Builds a list of AccessRightsGroupData from the children of a SOAP array element and lets the
 * serializer write it back. Decoding goes through the envelope one complex child at a time.
 * Writing uses the Vector's size and positions, with all entries sharing one element name and
 * type.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfAccessRightsGroupData extends Vector<AccessRightsGroupData> implements KvmSerializable {

    /**
     * Source element of the last load, for getSourceObject; transient.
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
            // Non-container children are dropped and entries renumber from 0: if children 0 and 2
            // are elements and child 1 is text, they become entries 0 and 1.
            if ((property != null)
                    && ((property instanceof AttributeContainer)))
                add((AccessRightsGroupData) envelope
                        .get(
                                (AttributeContainer) ((SoapObject) source)
                                        .getProperty(j),
                                AccessRightsGroupData.class, false));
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
        // Must match the indexes getProperty accepts, which are those of the Vector.
        return size();
    }

    public void getPropertyInfo(int index,
                                Hashtable properties,
                                PropertyInfo info) {
        info.name = "AccessRightsGroupData";
        info.type = AccessRightsGroupData.class;
        info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
    }

    public void setProperty(int index, Object value) {
    }
}
