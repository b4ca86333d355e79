/*
 * Holds a list of strings exchanged over SOAP through ksoap2. loadFromSoap appends the text of
 * each child element. The KvmSerializable methods expose every element as a property named
 * "string" in one fixed namespace.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfstring extends Vector<String> implements KvmSerializable{
	/**
	 * Set only by loadFromSoap and read back by getSourceObject; transient so Java serialization
	 * skips it.
	 */
	private transient Object __source;

	public ArrayOfstring() {
		super();
	}

	public void loadFromSoap(Object paramSoap, ExtendedSoapSerializationEnvelope __envelope) {
		if (paramSoap == null)
			return;
		__source = paramSoap;
		SoapObject soapObject = (SoapObject) paramSoap;
		int size = soapObject.getPropertyCount();
		for (int j0=0;j0<size;j0++) {
			int j =j0;
			Object obj =soapObject.getProperty(j0);
			// Children that are not AttributeContainers are dropped, so the list can be shorter
			// than the element's property count.
			if (obj!=null && obj instanceof AttributeContainer) {
				this.add(((AttributeContainer)soapObject.getProperty(j)).toString());
			}
		}
	}

	public Object getSourceObject() {
		return __source;
	}

    public Object getProperty(int propertyIndex) {
        // Null entries go out as nil elements rather than being omitted.
        return (get(propertyIndex) != null) ?get(propertyIndex) : SoapPrimitive.NullNilElement;
    }

    public int getPropertyCount() {
        return this.size();
    }

    @SuppressWarnings("rawtypes")
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        // The index is ignored because every element shares the same name, type and namespace.
        info.name = "string";
        info.type = PropertyInfo.STRING_CLASS;
        info.namespace="http://schemas.microsoft.com/2003/10/Serialization/Arrays";
    }
    
    public void setProperty(int arg0, Object arg1) {
    }
}
