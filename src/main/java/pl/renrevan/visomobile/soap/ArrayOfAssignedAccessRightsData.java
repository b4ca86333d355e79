/*
 * Represents a SOAP array of AssignedAccessRightsData as a Vector. Loading appends one entry,
 * obtained from the envelope, for each complex child of the element, in child order. Serializing
 * reads the entries back by index, counting size() of them, each described with the same name,
 * class and namespace.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfAssignedAccessRightsData extends Vector<AssignedAccessRightsData> implements KvmSerializable {

    /**
     * The element passed to the last loadFromSoap, for getSourceObject; transient.
     */
    private transient Object __source;

    public void loadFromSoap(Object source,
                             ExtendedSoapSerializationEnvelope envelope) {
        if (source == null)
            return;
        // Loading again appends to the entries already held rather than replacing them.
        this.__source = source;
        SoapObject soapObject = (SoapObject) source;
        int count = soapObject.getPropertyCount();
        for (int j = 0; j < count; j++) {
            Object property = soapObject.getProperty(j);
            // Children that are null or not AttributeContainers are not decoded.
            if ((property != null)
                    && ((property instanceof AttributeContainer)))
                add((AssignedAccessRightsData) envelope
                        .get(
                                (AttributeContainer) ((SoapObject) source)
                                        .getProperty(j),
                                AssignedAccessRightsData.class, false));
        }
    }

    public Object getSourceObject() {
        return this.__source;
    }

    public Object getProperty(int index) {
        // Null entries go out as NullNilElement.
        return get(index) != null ? get(index)
                : SoapPrimitive.NullNilElement;
    }

    public int getPropertyCount() {
        return size();
    }

    public void getPropertyInfo(int index,
                                Hashtable properties,
                                PropertyInfo info) {
        // The index argument is not used.
        info.name = "AssignedAccessRightsData";
        info.type = AssignedAccessRightsData.class;
        info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
    }

    public void setProperty(int index, Object value) {
    }
}
