/*
 * Wraps a vector of AccessUserCustomFieldValueData so kSOAP2 can read it from a response and write
 * it back as one repeated element. Besides the empty constructor, it can be sized up front or
 * copied from another collection. loadFromSoap turns each structured child of a SoapObject into an
 * item. getPropertyCount, getProperty and getPropertyInfo then expose the same items by position
 * for serialization.
 */
package pl.renrevan.visomobile.soap;

import java.util.Collection;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfAccessUserCustomFieldValueData extends Vector<AccessUserCustomFieldValueData> implements KvmSerializable {

    /**
     * Keeps the raw input of the last loadFromSoap call for getSourceObject; transient, so it is
     * not part of Java serialization.
     */
    private transient Object __source;

    public ArrayOfAccessUserCustomFieldValueData () {
    }
    
    public ArrayOfAccessUserCustomFieldValueData (int capacity)
    {
        super(capacity);
    }
    
    public ArrayOfAccessUserCustomFieldValueData (Collection<AccessUserCustomFieldValueData> collection) {
        super(collection);
    }
    
    /**
     * Null input leaves the vector as it was. Otherwise items are added after any existing ones,
     * so the method does not reset the list.
     */
    public void loadFromSoap (java.lang.Object o, ExtendedSoapSerializationEnvelope __envelope){
        if (o == null) return;

        this.__source = o;

        SoapObject soapObject = (SoapObject) o;

        for (int i = 0; i < soapObject.getPropertyCount(); i++) {
            // Children that are null, plain text or not an AttributeContainer are passed over
            // without error.
            if (soapObject.getProperty(i) == null
                    || soapObject.getProperty(i) instanceof java.lang.String
                    || !(soapObject.getProperty(i) instanceof org.ksoap2.serialization.AttributeContainer))
                continue;
            // The envelope builds the item from the child element and the result is cast to the
            // item type.
            this.add((AccessUserCustomFieldValueData)__envelope.get(((org.ksoap2.serialization.AttributeContainer)soapObject.getProperty(i)), AccessUserCustomFieldValueData.class, false));
        }
    }

    public java.lang.Object getSourceObject(){
        return __source;
    }

    @Override
    public Object getProperty(int index) {
        // A null slot becomes a nil element on output, and an index outside the vector throws
        // ArrayIndexOutOfBoundsException from get.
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
        // All indices receive the same description, since every element of the array has one type.
        info.name = "AccessUserCustomFieldValueData";
        info.type = AccessUserCustomFieldValueData.class;
        info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
    }

    @Override
    public void setProperty(int index, Object value) {

    }

}
