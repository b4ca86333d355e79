/*
 * Wraps a Vector of ControlCommandData so ksoap2 can treat it as one SOAP array, filling it from
 * the complex children of a parsed SoapObject and reporting each entry as an indexed property when
 * the array is serialized.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfControlCommandData extends Vector<ControlCommandData> implements KvmSerializable {
    private transient Object __source = null;

    public ArrayOfControlCommandData() {
        super();
    }

    public void loadFromSoap(Object paramSoapObject,
            ExtendedSoapSerializationEnvelope paramExtendedSoapSerializationEnvelope) {
        if (paramSoapObject == null)
            return;
        __source = paramSoapObject;
        // Any argument that is not a SoapObject makes this cast throw ClassCastException before
        // the list is touched, though __source has already been replaced.
        SoapObject soapObject = (SoapObject) paramSoapObject;
        int j = soapObject.getPropertyCount();
        // Entries are appended without clearing first, so a second call adds its children after
        // those of the first.
        for (int i = 0; i < j; i++) {
            Object propertyHier = soapObject.getProperty(i);
            if (propertyHier != null && propertyHier instanceof AttributeContainer)
                this.add((ControlCommandData) paramExtendedSoapSerializationEnvelope.get(
                        ((AttributeContainer) soapObject.getProperty(i)), ControlCommandData.class, false));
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

    public void setProperty(int index, Object value) {
        return;
    }

    /**
     * The same name, type and namespace are returned for every index, since all entries share one
     * element type; index and properties are not read.
     */
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = "ControlCommandData";
        info.type = ControlCommandData.class;
        info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
    }

}
