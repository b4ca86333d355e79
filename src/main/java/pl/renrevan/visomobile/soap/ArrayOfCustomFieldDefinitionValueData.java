/*
 * Stores CustomFieldDefinitionValueData items in a Vector that kSOAP2 can fill from a response and
 * serialize back out. Beyond the empty constructor, the vector can be pre-sized or copied from a
 * collection. loadFromSoap converts the structured children of a SoapObject into items in document
 * order. The three property methods expose the vector's size, its items and one shared element
 * description.
 */
package pl.renrevan.visomobile.soap;

import java.util.Collection;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

@SuppressWarnings("serial")
public class ArrayOfCustomFieldDefinitionValueData extends Vector<CustomFieldDefinitionValueData> implements KvmSerializable
{

    /**
     * Raw input of the most recent loadFromSoap call, exposed by getSourceObject; transient, so
     * not written by Java serialization.
     */
    private transient Object __source;

    public ArrayOfCustomFieldDefinitionValueData()
    {
    }

    public ArrayOfCustomFieldDefinitionValueData(int capacity)
    {
        super(capacity);
    }

    public ArrayOfCustomFieldDefinitionValueData(Collection<CustomFieldDefinitionValueData> collection)
    {
        super(collection);
    }
    
    /**
     * Returns immediately for null. A non-SoapObject argument throws ClassCastException at the
     * cast. New items follow any already in the vector.
     */
    public void loadFromSoap(java.lang.Object o, ExtendedSoapSerializationEnvelope __envelope)
    {
        if (o == null) return;

        this.__source = o;

        SoapObject soapObject = (SoapObject) o;

        for (int i = 0; i < soapObject.getPropertyCount(); i++)
        {
            // Skips null and text children, along with anything that is not an AttributeContainer,
            // so no item is created for them.
            if (soapObject.getProperty(i) == null
                    || soapObject.getProperty(i) instanceof java.lang.String
                    || !(soapObject.getProperty(i) instanceof org.ksoap2.serialization.AttributeContainer)) continue;

            // Builds each item through the envelope and casts it to
            // CustomFieldDefinitionValueData.
            this.add((CustomFieldDefinitionValueData)__envelope.get(((org.ksoap2.serialization.AttributeContainer)soapObject.getProperty(i)), CustomFieldDefinitionValueData.class, false));
        }
    }

    public java.lang.Object getSourceObject()
    {
        return __source;
    }

    @Override
    public Object getProperty(int index)
    {
        // If the slot holds null, a nil element is returned in its place so the item still appears
        // on output.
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
        // Every index gets the same name, type and namespace.
        info.name = "CustomFieldDefinitionValueData";
        info.type = CustomFieldDefinitionValueData.class;
        info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
    }

    @Override
    public void setProperty(int index, Object value)
    {

    }

}
