/*
 * Builds a list of AccessDoorStateData from the child elements of a SoapObject and presents it to
 * ksoap2 as a series of same-named elements for writing.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfAccessDoorStateData extends Vector<AccessDoorStateData> implements KvmSerializable
{
  private transient Object __source;
  
  public void loadFromSoap(Object source, ExtendedSoapSerializationEnvelope envelope)
  {
    if (source == null) {
      return;
    }
    // Items are appended to whatever the list already holds; it is not cleared first.
    this.__source = source;
    SoapObject soapObject = (SoapObject)source;
    int count = soapObject.getPropertyCount();
    for (int i = 0; i < count; i++)
    {
      Object property = soapObject.getProperty(i);
      // Null and primitive children are skipped, so the list can end up shorter than count. Each
      // remaining child is converted by the envelope into an AccessDoorStateData.
      if ((property != null) && ((property instanceof AttributeContainer))) {
        add((AccessDoorStateData)envelope.get((AttributeContainer)soapObject.getProperty(i), AccessDoorStateData.class, false));
      }
    }
  }
  
  public Object getSourceObject()
  {
    return this.__source;
  }
  
  public Object getProperty(int index)
  {
    // Null entries are written as nil elements. An index outside the list throws
    // ArrayIndexOutOfBoundsException from Vector.get.
    return get(index) != null ? get(index) : SoapPrimitive.NullNilElement;
  }
  
  public int getPropertyCount()
  {
    return size();
  }
  
  public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
  {
    info.name = "AccessDoorStateData";
    info.type = AccessDoorStateData.class;
    info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
  }
  
  public void setProperty(int index, Object value) {}
}
