/*
 * Holds CredentialDataInputData entries for a ksoap2 exchange, filled by loadFromSoap from a
 * parsed SoapObject and read back through the KvmSerializable methods, which expose the list as
 * indexed properties sharing one element name and type.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfCredentialDataInputData extends Vector<CredentialDataInputData> implements KvmSerializable {
    private transient Object __source = null;

    public ArrayOfCredentialDataInputData() {
        super();
    }

    public void loadFromSoap(Object paramSoapObject,
            ExtendedSoapSerializationEnvelope paramExtendedSoapSerializationEnvelope) {
        // A null argument returns here, leaving the list and __source unchanged.
        if (paramSoapObject == null)
            return;
        __source = paramSoapObject;
        SoapObject soapObject = (SoapObject) paramSoapObject;
        int j = soapObject.getPropertyCount();
        for (int i = 0; i < j; i++) {
            Object propertyHier = soapObject.getProperty(i);
            // Only AttributeContainer children produce entries, so a child list of complex,
            // primitive, complex gives entries at indexes 0 and 1.
            if (propertyHier != null && propertyHier instanceof AttributeContainer)
                this.add((CredentialDataInputData) paramExtendedSoapSerializationEnvelope.get(
                        ((AttributeContainer) soapObject.getProperty(i)), CredentialDataInputData.class, false));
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
     * Ignores both arguments, so the list changes only through loadFromSoap or the inherited
     * Vector methods.
     */
    public void setProperty(int index, Object value) {
        return;
    }

    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = "CredentialDataInputData";
        info.type = CredentialDataInputData.class;
        info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
    }

}
