/*
 * Holds a snapshot of one alarm zone's state (id, name, arming state and three timestamps) and
 * converts it to and from ksoap2 objects. loadFromSoap keeps the raw container and registers this
 * instance with the envelope under the element's Id attribute. It then feeds each child element to
 * loadProperty, which fills the matching field. getPropertyCount, getPropertyInfo and getProperty
 * describe the same six fields by fixed index 0 to 5 for writing, and they send the timestamps as
 * text.
 */
package pl.renrevan.visomobile.soap;

import com.easywsdl.exksoap2.serialization.IReferenceObject;

import java.util.Hashtable;

import org.joda.time.DateTime;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AlarmZoneStateData extends AttributeContainer implements IReferenceObject, KvmSerializable
{
  /**
   * Fields stay null when their element is missing or has a null value, and null fields are
   * skipped on write. The three DateTime fields are parsed from text by
   * Helper.ConvertFromWebService and written back with DateTime.toString().
   */
  public Integer AlarmZoneID;
  public String AlarmZoneName;
  public DateTime AlarmZoneNameChangeTime;
  public Integer ArmingState;
  public DateTime ArmingStateChangeTime;
  public DateTime UpdatedDate;
  /**
   * Holds the container from the last loadFromSoap call with a non-null source, used only by
   * getOriginalXmlSource; transient excludes it from Java object serialization.
   */
  private transient Object __source;
  
  public void loadFromSoap(Object source, ExtendedSoapSerializationEnvelope envelope)
  {
    if (source == null) {
      return;
    }
    this.__source = ((AttributeContainer)source);
    AttributeContainer container = (AttributeContainer)source;
    
    // When the element carries an Id attribute in the serialization namespace, this instance is
    // added to the envelope under that id before any of its children are read.
    Object idAttribute = Helper.getAttribute(container, "Id", "http://schemas.microsoft.com/2003/10/Serialization/");
    if (idAttribute != null) {
      envelope.Add((String)idAttribute, this);
    }
    // Only a SoapObject has child elements to walk; any other AttributeContainer ends loading here
    // with every field untouched.
    if ((container instanceof SoapObject))
    {
      SoapObject soapObject = (SoapObject)container;
      int count = soapObject.getPropertyCount();
      for (int i = 0; i < count; i++)
      {
        PropertyInfo info = soapObject.getPropertyInfo(i);
        // The boolean result is ignored, so child elements whose names loadProperty does not know
        // are dropped silently.
        loadProperty(info, soapObject, envelope);
      }
    }
  }
  
  /**
   * Returns true for each of the six known names whatever the value, and false otherwise.
   * Non-numeric text for AlarmZoneID or ArmingState makes Integer.parseInt throw
   * NumberFormatException out of this method.
   */
  protected boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope)
  {
    Object value = info.getValue();
    if (info.name.equals("AlarmZoneID"))
    {
      if (value != null) {
        if (value.getClass().equals(SoapPrimitive.class))
        {
          SoapPrimitive primitive = (SoapPrimitive)value;
          if (primitive.toString() != null) {
            this.AlarmZoneID = Integer.parseInt(primitive.toString());
          }
        }
        else if ((value instanceof Integer))
        {
          this.AlarmZoneID = ((Integer)value);
        }
      }
      return true;
    }
    if (info.name.equals("AlarmZoneName"))
    {
      if (value != null) {
        if (value.getClass().equals(SoapPrimitive.class))
        {
          SoapPrimitive primitive = (SoapPrimitive)value;
          if (primitive.toString() != null) {
            this.AlarmZoneName = primitive.toString();
          }
        }
        else if ((value instanceof String))
        {
          this.AlarmZoneName = ((String)value);
        }
      }
      return true;
    }
    if (info.name.equals("AlarmZoneNameChangeTime"))
    {
      if (value != null) {
        if (value.getClass().equals(SoapPrimitive.class))
        {
          SoapPrimitive primitive = (SoapPrimitive)value;
          if (primitive.toString() != null) {
            // Date text is handed to Helper.ConvertFromWebService and its result is stored as is.
            this.AlarmZoneNameChangeTime = Helper.ConvertFromWebService(primitive.toString());
          }
        }
        else if ((value instanceof DateTime))
        {
          this.AlarmZoneNameChangeTime = ((DateTime)value);
        }
      }
      return true;
    }
    if (info.name.equals("ArmingState"))
    {
      if (value != null) {
        if (value.getClass().equals(SoapPrimitive.class))
        {
          SoapPrimitive primitive = (SoapPrimitive)value;
          if (primitive.toString() != null) {
            this.ArmingState = Integer.parseInt(primitive.toString());
          }
        }
        else if ((value instanceof Integer))
        {
          this.ArmingState = ((Integer)value);
        }
      }
      return true;
    }
    if (info.name.equals("ArmingStateChangeTime"))
    {
      if (value != null) {
        if (value.getClass().equals(SoapPrimitive.class))
        {
          SoapPrimitive primitive = (SoapPrimitive)value;
          if (primitive.toString() != null) {
            this.ArmingStateChangeTime = Helper.ConvertFromWebService(primitive.toString());
          }
        }
        else if ((value instanceof DateTime))
        {
          this.ArmingStateChangeTime = ((DateTime)value);
        }
      }
      return true;
    }
    if (info.name.equals("UpdatedDate"))
    {
      if (value != null) {
        if (value.getClass().equals(SoapPrimitive.class))
        {
          SoapPrimitive primitive = (SoapPrimitive)value;
          if (primitive.toString() != null) {
            this.UpdatedDate = Helper.ConvertFromWebService(primitive.toString());
          }
        }
        else if ((value instanceof DateTime))
        {
          this.UpdatedDate = ((DateTime)value);
        }
      }
      return true;
    }
    return false;
  }
  
  /**
   * Returns null until loadFromSoap has run with a non-null source.
   */
  public Object getOriginalXmlSource()
  {
    return this.__source;
  }
  
  /**
   * Timestamps are returned as DateTime.toString() text, matching the STRING_CLASS type declared
   * for them in getPropertyInfo. An index outside 0 to 5 returns null rather than NullSkip.
   */
  public Object getProperty(int index)
  {
    if (index == 0) {
      return this.AlarmZoneID != null ? this.AlarmZoneID : SoapPrimitive.NullSkip;
    }
    if (index == 1) {
      return this.AlarmZoneName != null ? this.AlarmZoneName : SoapPrimitive.NullSkip;
    }
    if (index == 2) {
      return this.AlarmZoneNameChangeTime != null ? this.AlarmZoneNameChangeTime.toString() : SoapPrimitive.NullSkip;
    }
    if (index == 3) {
      return this.ArmingState != null ? this.ArmingState : SoapPrimitive.NullSkip;
    }
    if (index == 4) {
      return this.ArmingStateChangeTime != null ? this.ArmingStateChangeTime.toString() : SoapPrimitive.NullSkip;
    }
    if (index == 5) {
      return this.UpdatedDate != null ? this.UpdatedDate.toString() : SoapPrimitive.NullSkip;
    }
    return null;
  }
  
  /**
   * An index outside 0 to 5 leaves info unchanged.
   */
  public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
  {
    if (index == 0)
    {
      info.type = PropertyInfo.INTEGER_CLASS;
      info.name = "AlarmZoneID";
      info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
    }
    if (index == 1)
    {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "AlarmZoneName";
      info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
    }
    if (index == 2)
    {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "AlarmZoneNameChangeTime";
      info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
    }
    if (index == 3)
    {
      info.type = PropertyInfo.INTEGER_CLASS;
      info.name = "ArmingState";
      info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
    }
    if (index == 4)
    {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "ArmingStateChangeTime";
      info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
    }
    if (index == 5)
    {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "UpdatedDate";
      info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
    }
  }
  
  /**
   * Must equal the number of index branches in getProperty and getPropertyInfo.
   */
  public int getPropertyCount()
  {
    return 6;
  }
  
  /**
   * Index-based writes are ignored; fields are set only by loadProperty or by direct assignment.
   */
  public void setProperty(int index, Object value) {}
}
