/*
 * Keeps a list of CompositeCommandData items for the ksoap2 serializer. The parsing constructor
 * has the envelope build one item per SoapObject child. When writing, every list position becomes
 * one property with the same name, type and namespace.
 */
package pl.renrevan.visomobile.soap;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Kolekcja CompositeCommandData
 *
 */
public class ArrayOfCompositeCommandData extends Vector<CompositeCommandData> implements KvmSerializable,Serializable
{

	public ArrayOfCompositeCommandData()
	{
	}
	
	/**
	 * A null input gives an empty list, and any input that is not a SoapObject fails the cast.
	 */
	public ArrayOfCompositeCommandData(Object inObj, ExtendedSoapSerializationEnvelope __envelope)
	{
		if(inObj==null)return;
		SoapObject soapObject=(SoapObject)inObj;
		int size = soapObject.getPropertyCount();
		for (int i0=0;i0<size;i0++)
		{
			Object obj = soapObject.getProperty(i0);
	        // Children that are not AttributeContainer instances are skipped, so size can be below
	        // the child count.
	        if (obj!=null && obj instanceof AttributeContainer) {
				AttributeContainer j=(AttributeContainer) soapObject.getProperty(i0);
				CompositeCommandData j1=(CompositeCommandData)__envelope.get(j, CompositeCommandData.class,false);
	
				this.add(j1);
				}
            }
	}

	public Object getProperty(int arg0)
	{
		return get(arg0)!=null ? get(arg0) : SoapPrimitive.NullNilElement;
	}

	public int getPropertyCount()
	{
		return size();
	}

	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo info)
	{
		info.name = "CompositeCommandData";
		info.type = CompositeCommandData.class; 
        info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
	}

	public void setProperty(int arg0, Object arg1)
	{
		
	}
}
