/*
 * Holds a repeated list of AccessGrantedLogViewData items for kSOAP2, both reading it from a
 * parsed response and describing it for writing. loadFromSoap fills the vector from a SoapObject's
 * children. getPropertyCount, getProperty and getPropertyInfo let the serializer walk the items by
 * index, and each item is reported under the same element name and type.
 */
package pl.renrevan.visomobile.soap;

import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfAccessGrantedLogViewData extends Vector<AccessGrantedLogViewData> implements KvmSerializable {   

    /**
     * Raw object last passed to loadFromSoap, returned by getSourceObject; transient, so Java
     * serialization of the vector leaves it out.
     */
    private transient Object __source;

    public ArrayOfAccessGrantedLogViewData () {
    }

    /**
     * Items are appended rather than replaced, so loading twice into one instance doubles the
     * list. An argument that is not a SoapObject fails the cast with ClassCastException.
     */
    public void loadFromSoap (java.lang.Object o, ExtendedSoapSerializationEnvelope __envelope){
        if (o == null) return;

        this.__source = o;

        SoapObject soapObject = (SoapObject) o;

        for (int i = 0; i < soapObject.getPropertyCount(); i++) {
            // Null and text children carry no item, so only AttributeContainer children become
            // entries.
            if (soapObject.getProperty(i) == null
                    || soapObject.getProperty(i) instanceof java.lang.String
                    || !(soapObject.getProperty(i) instanceof org.ksoap2.serialization.AttributeContainer))
                continue;
            this.add((AccessGrantedLogViewData)__envelope.get(((org.ksoap2.serialization.AttributeContainer)soapObject.getProperty(i)), AccessGrantedLogViewData.class, false));
        }
    }

    public java.lang.Object getSourceObject(){
        return __source;
    }

    @Override
    public Object getProperty(int index) {
        // A null entry is returned as an explicit nil element instead of being skipped.
        return get(index) != null ? this.get(index) :  SoapPrimitive.NullNilElement;
    }

    @Override
    public int getPropertyCount ()
    {
        return size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getPropertyInfo(int index, java.util.Hashtable table,
            PropertyInfo info)
    {
        // The index is ignored, because every item shares one name, type and namespace.
        info.name = "AccessGrantedLogViewData";
        info.type = AccessGrantedLogViewData.class;
        info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
    }

    @Override
    public void setProperty(int index, Object value) {

    }

}
