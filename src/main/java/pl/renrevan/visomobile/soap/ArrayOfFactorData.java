/*
 * Lets ksoap2 exchange a list of FactorData as one SOAP array: loadFromSoap appends an entry for
 * each complex child of a parsed SoapObject, and the KvmSerializable methods return those entries
 * to the serializer by index.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfFactorData extends Vector<FactorData> implements KvmSerializable {
    private transient Object __source = null;

    public ArrayOfFactorData() {
        super();
    }

    public void loadFromSoap(Object paramSoapObject,
            ExtendedSoapSerializationEnvelope paramExtendedSoapSerializationEnvelope) {
        // A null argument returns at once, so the list and __source keep their earlier contents.
        if (paramSoapObject == null)
            return;
        __source = paramSoapObject;
        SoapObject soapObject = (SoapObject) paramSoapObject;
        int j = soapObject.getPropertyCount();
        for (int i = 0; i < j; i++) {
            Object propertyHier = soapObject.getProperty(i);
            // Primitive children add nothing, so three children with the last one primitive give
            // two entries.
            if (propertyHier != null && propertyHier instanceof AttributeContainer)
                this.add((FactorData) paramExtendedSoapSerializationEnvelope.get(
                        ((AttributeContainer) soapObject.getProperty(i)), FactorData.class, false));
        }
    }

    public Object getSourceObject() {
        return __source;
    }

    /**
     * Returns the entry, or ksoap2's nil element when it is null; indexes outside 0 to size()-1
     * throw.
     */
    public Object getProperty(int index) {
        return get(index) != null ? get(index) : SoapPrimitive.NullNilElement;
    }

    public int getPropertyCount() {
        return size();
    }

    public void setProperty(int index, Object value) {
        return;
    }

    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = "FactorData";
        info.type = FactorData.class;
        info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
    }

}
