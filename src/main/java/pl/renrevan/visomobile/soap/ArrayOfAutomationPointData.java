/*
 * Gives ksoap2 a list of AutomationPointData that it can fill from a response and write into a
 * request: loadFromSoap builds the entries from a SoapObject's children, and getPropertyCount,
 * getProperty and getPropertyInfo describe them back as one array.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfAutomationPointData extends Vector<AutomationPointData> implements KvmSerializable {


 private transient Object __source = null;

public ArrayOfAutomationPointData() { super(); }

public void loadFromSoap(Object paramSoapObject, ExtendedSoapSerializationEnvelope paramExtendedSoapSerializationEnvelope) {
	// A null argument leaves both the list and the stored source as they were.
	if (paramSoapObject == null) return;
		__source = paramSoapObject;
 SoapObject soapObject = (SoapObject)paramSoapObject;
	    int j = soapObject.getPropertyCount();
 for (int i=0;i<j;i++) 
  {
   Object propertyHier=soapObject.getProperty(i);
   if (propertyHier!=null && propertyHier instanceof AttributeContainer) 
    this.add((AutomationPointData) paramExtendedSoapSerializationEnvelope.get(((AttributeContainer) soapObject.getProperty(i)), AutomationPointData.class, false));
  }
}

public Object getSourceObject() { return __source; }

/**
 * A null entry is written as ksoap2's nil element instead of null; an index outside 0 to size()-1
 * throws from Vector.get.
 */
public Object getProperty(int index) { return get(index)!=null ? get(index) : SoapPrimitive.NullNilElement; }

public int getPropertyCount() { return size(); }

public void setProperty(int index, Object value) { return; }

public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) { info.name = "AutomationPointData"; info.type = AutomationPointData.class; info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto"; }

}
