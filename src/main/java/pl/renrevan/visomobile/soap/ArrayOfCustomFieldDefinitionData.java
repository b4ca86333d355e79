/*
 * Provides a kSOAP2-readable and writable vector of CustomFieldDefinitionData. It can be created
 * empty, with an initial capacity, or as a copy of an existing collection. loadFromSoap adds one
 * item for each structured child of a response SoapObject. getPropertyCount, getProperty and
 * getPropertyInfo describe the vector's current items by index, using one element name for all of
 * them.
 */
package pl.renrevan.visomobile.soap;

import java.util.Collection;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

@SuppressWarnings("serial")
public class ArrayOfCustomFieldDefinitionData extends Vector<CustomFieldDefinitionData> implements KvmSerializable
{

    /**
     * Stores the object given to the last loadFromSoap call so getSourceObject can return it;
     * transient, so it is not saved with Java serialization.
     */
    private transient Object __source;

    public ArrayOfCustomFieldDefinitionData()
    {
    }

    public ArrayOfCustomFieldDefinitionData(int capacity)
    {
        super(capacity);
    }

    public ArrayOfCustomFieldDefinitionData(Collection<CustomFieldDefinitionData> collection)
    {
        super(collection);
    }
    
    /**
     * Null input is a no-op. For other input, items are appended to any existing entries, so
     * loading the same response twice yields each item twice.
     */
    public void loadFromSoap(java.lang.Object o, ExtendedSoapSerializationEnvelope __envelope)
    {
        if (o == null) return;

        this.__source = o;

        SoapObject soapObject = (SoapObject) o;

        for (int i = 0; i < soapObject.getPropertyCount(); i++)
        {
            // A child is turned into an item only when it is an AttributeContainer; null and text
            // children are skipped.
            if (soapObject.getProperty(i) == null
                    || soapObject.getProperty(i) instanceof java.lang.String
                    || !(soapObject.getProperty(i) instanceof org.ksoap2.serialization.AttributeContainer)) continue;

            // The envelope creates the CustomFieldDefinitionData from the child, and it is added
            // in the child's order.
            this.add((CustomFieldDefinitionData)__envelope.get(((org.ksoap2.serialization.AttributeContainer)soapObject.getProperty(i)), CustomFieldDefinitionData.class, false));
        }
    }

    public java.lang.Object getSourceObject()
    {
        return __source;
    }

    @Override
    public Object getProperty(int index)
    {
        // A null item is sent as a nil element, so its position is kept.
        return get(index) != null ? this.get(index) : SoapPrimitive.NullNilElement;
    }

    @Override
    public int getPropertyCount()
    {
        return size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getPropertyInfo(int index, java.util.Hashtable table, PropertyInfo info)
    {
        // The index is unused, because every element has the same type.
        info.name = "CustomFieldDefinitionData";
        info.type = CustomFieldDefinitionData.class;
        info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
    }

    @Override
    public void setProperty(int index, Object value)
    {

    }

}
