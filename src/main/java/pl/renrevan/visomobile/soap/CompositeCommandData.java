package pl.renrevan.visomobile.soap;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Obiekt CompositeCommandData
 *
 */
public class CompositeCommandData extends BaseData implements KvmSerializable,Serializable
{
	
	// Default constructor
	public CompositeCommandData()
	{
	}

	// Constructor
	public CompositeCommandData(Object paramObj,ExtendedSoapSerializationEnvelope __envelope)
	{
		// Initialize the base class fields
		loadFromSoap(paramObj,__envelope);
		
		// If the Object is empty it is not worth trying to get any of the sub-members
		if(paramObj == null) return;
		
		// This class adds no members of its own; the cast only checks the source type
		AttributeContainer inObj = (AttributeContainer)paramObj;
	}


	public Object getProperty(int propertyIndex)
	{
		super.getPropertyCount();

		return super.getProperty(propertyIndex);
	}

	/**
	 * This class adds no properties, so count, values and property info all come from BaseData. A
	 * new field would need index super.getPropertyCount() in all three methods.
	 */
	public int getPropertyCount()
	{
		return super.getPropertyCount() + 0;
	}

	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info)
	{
		super.getPropertyCount();

		super.getPropertyInfo(propertyIndex, arg1, info);
	}



	public void setProperty(int arg0, Object arg1)
	{
		
	}
}
