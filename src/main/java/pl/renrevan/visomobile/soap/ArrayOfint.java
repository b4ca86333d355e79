/*
 * Holds a list of integers exchanged over SOAP through ksoap2. loadFromSoap parses each child
 * element's text into the vector. The KvmSerializable methods expose every element as a property
 * named "int" of integer type in one fixed namespace.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfint extends Vector<Integer> implements KvmSerializable{
	/**
	 * Kept only so getSourceObject can return the last SOAP object loaded; transient keeps it out
	 * of Java serialization.
	 */
	private transient Object __source;

	public ArrayOfint() {
		super();
	}
	
	public void loadFromSoap(Object paramSoap,ExtendedSoapSerializationEnvelope __envelope) {
		if (paramSoap == null)
			return;
		__source = paramSoap;
		SoapObject  soapObject = (SoapObject)paramSoap;
		int size =soapObject.getPropertyCount();
		for (int j0=0;j0<size;j0++) {
			int j =j0;
			Object obj =soapObject.getProperty(j0);
			// Children that are not AttributeContainers are skipped; text such as "42" adds 42,
			// while non-numeric text makes parseInt throw NumberFormatException.
			if (obj!=null && obj instanceof AttributeContainer) {
				this.add((Integer)Integer.parseInt(((AttributeContainer)soapObject.getProperty(j)).toString()));
			}
		}
	}

	
	public Object getSourceObject()
	{
		return __source;
	}
	
    public Object getProperty(int propertyIndex) {
        // A null element is written as a nil element; an index outside the vector throws from
        // Vector.get.
        return (get(propertyIndex) != null) ?get(propertyIndex) : SoapPrimitive.NullNilElement;
    }

    public int getPropertyCount() {
        return this.size();
    }

    public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info) {
        info.name = "int";
        info.type = PropertyInfo.INTEGER_CLASS;
        info.namespace="http://schemas.microsoft.com/2003/10/Serialization/Arrays";
    }
    
    public void setProperty(int arg0, Object arg1) {
    }
	
}
