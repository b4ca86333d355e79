/*
 * Maps a repeated list of PersonCredentialFactorData between kSOAP2 objects and a Java Vector.
 * Instances can start empty, with a given capacity, or with a copy of a collection. loadFromSoap
 * appends an item for each structured child of a SoapObject. getPropertyCount, getProperty and
 * getPropertyInfo let the serializer write the items back in vector order under a single element
 * name.
 */
package pl.renrevan.visomobile.soap;

import java.util.Collection;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

@SuppressWarnings("serial")
public class ArrayOfPersonCredentialFactorData extends Vector<PersonCredentialFactorData> implements KvmSerializable
{

    /**
     * Holds the raw object given to loadFromSoap, available through getSourceObject; transient, so
     * Java serialization skips it.
     */
    private transient Object __source;

    public ArrayOfPersonCredentialFactorData()
    {
    }

    public ArrayOfPersonCredentialFactorData(int capacity)
    {
        super(capacity);
    }

    public ArrayOfPersonCredentialFactorData(Collection<PersonCredentialFactorData> collection)
    {
        super(collection);
    }
    
    /**
     * Null input changes nothing. Other input is cast to SoapObject, and its items are added after
     * existing ones rather than replacing them.
     */
    public void loadFromSoap(java.lang.Object o, ExtendedSoapSerializationEnvelope __envelope)
    {
        if (o == null) return;

        this.__source = o;

        SoapObject soapObject = (SoapObject) o;

        for (int i = 0; i < soapObject.getPropertyCount(); i++)
        {
            // Only AttributeContainer children produce items; null values and text nodes are
            // ignored.
            if (soapObject.getProperty(i) == null
                    || soapObject.getProperty(i) instanceof java.lang.String
                    || !(soapObject.getProperty(i) instanceof org.ksoap2.serialization.AttributeContainer)) continue;

            // The item is created by the envelope and cast to PersonCredentialFactorData before
            // being appended.
            this.add((PersonCredentialFactorData)__envelope.get(((org.ksoap2.serialization.AttributeContainer)soapObject.getProperty(i)), PersonCredentialFactorData.class, false));
        }
    }

    public java.lang.Object getSourceObject()
    {
        return __source;
    }

    @Override
    public Object getProperty(int index)
    {
        // Null entries are returned as a nil element instead of null.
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
        // The index is not used, since all items share one description.
        info.name = "PersonCredentialFactorData";
        info.type = PersonCredentialFactorData.class;
        info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
    }

    @Override
    public void setProperty(int index, Object value)
    {

    }

}
