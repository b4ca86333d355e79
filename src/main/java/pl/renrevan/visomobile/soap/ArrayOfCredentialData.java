/*
 * Lets ksoap2 read and write a list of CredentialData as a single array: loadFromSoap turns each
 * complex child of a SoapObject into an entry, and the KvmSerializable methods expose those
 * entries by index in list order.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfCredentialData extends Vector<CredentialData> implements KvmSerializable {
    /**
     * Last non-null object passed to loadFromSoap, returned by getSourceObject; it is transient,
     * so Java serialization leaves it out.
     */
    private transient Object __source = null;

    public ArrayOfCredentialData() {
        super();
    }

    public void loadFromSoap(Object paramSoapObject,
            ExtendedSoapSerializationEnvelope paramExtendedSoapSerializationEnvelope) {
        if (paramSoapObject == null)
            return;
        __source = paramSoapObject;
        SoapObject soapObject = (SoapObject) paramSoapObject;
        int j = soapObject.getPropertyCount();
        for (int i = 0; i < j; i++) {
            Object propertyHier = soapObject.getProperty(i);
            // Primitive children are skipped; for each AttributeContainer child, the object the
            // envelope's get returns is cast to CredentialData and appended, throwing
            // ClassCastException if it is another type.
            if (propertyHier != null && propertyHier instanceof AttributeContainer)
                this.add((CredentialData) paramExtendedSoapSerializationEnvelope.get(
                        ((AttributeContainer) soapObject.getProperty(i)), CredentialData.class, false));
        }
    }

    public Object getSourceObject() {
        return __source;
    }

    public Object getProperty(int index) {
        return get(index) != null ? get(index) : SoapPrimitive.NullNilElement;
    }

    /**
     * Equals size(), so the serializer writes one child element per entry, null entries included.
     */
    public int getPropertyCount() {
        return size();
    }

    public void setProperty(int index, Object value) {
        return;
    }

    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = "CredentialData";
        info.type = CredentialData.class;
        info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
    }

}
