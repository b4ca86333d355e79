/*
 * Wraps FactorTypeData entries in a Vector that ksoap2 can read from a response via loadFromSoap
 * and write out via the KvmSerializable methods, which present the list as one indexed array of a
 * single element type.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfFactorTypeData extends Vector<FactorTypeData> implements KvmSerializable {
    /**
     * Transient, so Java serialization skips it; it keeps the last object passed to loadFromSoap
     * for getSourceObject.
     */
    private transient Object __source = null;

    public ArrayOfFactorTypeData() {
        super();
    }

    public void loadFromSoap(Object paramSoapObject,
            ExtendedSoapSerializationEnvelope paramExtendedSoapSerializationEnvelope) {
        if (paramSoapObject == null)
            return;
        __source = paramSoapObject;
        // Any non-SoapObject argument throws ClassCastException here, after __source has been set.
        SoapObject soapObject = (SoapObject) paramSoapObject;
        int j = soapObject.getPropertyCount();
        for (int i = 0; i < j; i++) {
            Object propertyHier = soapObject.getProperty(i);
            // Each complex child becomes one entry appended after existing ones; a child count of
            // zero leaves the list unchanged.
            if (propertyHier != null && propertyHier instanceof AttributeContainer)
                this.add((FactorTypeData) paramExtendedSoapSerializationEnvelope.get(
                        ((AttributeContainer) soapObject.getProperty(i)), FactorTypeData.class,
                        false));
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
     * The same description is given for every index; the index and properties arguments are not
     * read.
     */
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = "FactorTypeData";
        info.type = FactorTypeData.class;
        info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
    }

}
