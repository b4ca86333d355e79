/*
 * Holds the current switching state of one automation point as read from or written to the web
 * service through ksoap2, without building on BaseData. loadFromSoap keeps the source object,
 * registers this object in the envelope under its serialization Id, then feeds each child property
 * to loadProperty, which fills the matching field. For writing, getPropertyCount, getPropertyInfo
 * and getProperty describe six fixed indices, 0 to 5, which must stay in the same order, with the
 * three DateTime fields carried as strings.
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

/**
 * Klasa opisująca stan punktu automatyki
 * w wyniku odpowiedzi z WEB servisu.
 *
 */
public class AutomationPointStateData extends AttributeContainer implements KvmSerializable, IReferenceObject
{
	public Integer AutomationPointID;
	public String AutomationPointName;
	public DateTime AutomationPointNameChangeTime;
	public Integer SwitchingState;
	public DateTime SwitchingStateChangeTime;
	public DateTime UpdatedDate;
	
	/**
	 * Transient, so Java serialization skips it; it holds the container from the last loadFromSoap
	 * call and is null before the first one.
	 */
	private transient Object __source;
	
	public void loadFromSoap(Object paramObject, ExtendedSoapSerializationEnvelope __envelope)
	{
		if(paramObject == null)
			return;
		AttributeContainer inObj = (AttributeContainer)paramObject;
		this.__source = inObj;
		
		// The Id attribute is looked up in the serialization namespace; when present its value is
		// cast to String and this object is added to the envelope under it.
		Object attributeInfo = Helper.getAttribute(inObj, "Id", "http://schemas.microsoft.com/2003/10/Serialization/");
		
		if(attributeInfo != null) 
		{
			__envelope.Add((String)attributeInfo, this);
		}
		
		// Only a SoapObject has child properties to walk; any other container is still stored as
		// the source but leaves every field unchanged.
		if(inObj instanceof SoapObject)
		{
			SoapObject soapObject = (SoapObject)inObj;
			int cnt = soapObject.getPropertyCount();
			for(int i = 0;i < cnt;i++)
			{
				PropertyInfo info = soapObject.getPropertyInfo(i);
				loadProperty(info, soapObject, __envelope);
			}
		}
	}
	
	/**
	 * Unlike the BaseData-based classes, unknown names return false here because there is no base
	 * class to pass them to.
	 */
	protected boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope __envelope)
	{
		Object obj = propertyInfo.getValue();
		
		if (propertyInfo.name.equals("AutomationPointID"))
		{
			if (obj!=null)
			{
				if (obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null){
						AutomationPointID=Integer.parseInt(j.toString());
					}
				}
				else if (obj instanceof Integer){
					AutomationPointID=(Integer) obj;
				}
			}
			return true;
		}
		else if (propertyInfo.name.equals("AutomationPointName"))
		{
			if (obj!=null)
			{
				if (obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null){
						AutomationPointName=j.toString();
					}
				}
				else if (obj instanceof String){
					AutomationPointName=(String) obj;
				}
			}
			return true;
		}
		else if (propertyInfo.name.equals("AutomationPointNameChangeTime"))
		{
			if (obj!=null)
			{
				if (obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null){
						// Element text is converted by Helper.ConvertFromWebService, and a value
						// already converted to DateTime is used directly.
						AutomationPointNameChangeTime=Helper.ConvertFromWebService(j.toString());					
					}
				}
				else if (obj instanceof DateTime){
					AutomationPointNameChangeTime=(DateTime)obj;
				}
			}
			return true;
		}
		else if (propertyInfo.name.equals("SwitchingState"))
		{
			if (obj!=null)
			{
				if (obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null){
						SwitchingState=Integer.parseInt(j.toString());
					}
				}
				else if (obj instanceof Integer){
					SwitchingState=(Integer) obj;
				}
			}
			return true;
		}
		else if (propertyInfo.name.equals("SwitchingStateChangeTime"))
		{
			if (obj!=null)
			{
				if (obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null){
						SwitchingStateChangeTime=Helper.ConvertFromWebService(j.toString());													
					}
				}
				else if (obj instanceof DateTime){
					SwitchingStateChangeTime=(DateTime)obj;
				}
			}
			return true;
		}
		else if (propertyInfo.name.equals("UpdatedDate"))
		{
			if (obj!=null)
			{
				if (obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null){
						UpdatedDate=Helper.ConvertFromWebService(j.toString());								
					}
				}
				else if (obj instanceof DateTime){
					UpdatedDate=(DateTime)obj;
				}
			}
			return true;
		}
		
		// Returned for any name other than the six fields, with nothing assigned.
		return false;
	}

	public Object getOriginalXmlSource() {
		return __source;
	}

	@Override
	public void setProperty(int propertyIndex, Object value) {
		
	}


	/**
	 * DateTime fields are returned as their toString text, which Joda formats as ISO 8601,
	 * matching the STRING_CLASS type given in getPropertyInfo.
	 */
	public Object getProperty(int propertyIndex) 
	{
		
		if (propertyIndex== 0)
		{
			return AutomationPointID != null ? AutomationPointID : SoapPrimitive.NullSkip;
		}
		if (propertyIndex== 1)
		{
			return AutomationPointName != null ? AutomationPointName : SoapPrimitive.NullSkip;
		}
		if (propertyIndex== 2)
		{
			return AutomationPointNameChangeTime != null ? AutomationPointNameChangeTime.toString() : SoapPrimitive.NullSkip;
		}
		if (propertyIndex== 3)
		{
			return SwitchingState != null ? SwitchingState : SoapPrimitive.NullSkip;
		}
		if (propertyIndex== 4)
		{
			return SwitchingStateChangeTime != null ? SwitchingStateChangeTime.toString() : SoapPrimitive.NullSkip;
		}
		if (propertyIndex== 5)
		{
			return UpdatedDate != null ? UpdatedDate.toString() : SoapPrimitive.NullSkip;
		}
		// Indices outside 0 to 5 give null rather than NullSkip.
		return null;
	}

	public int getPropertyCount() 
	{			
		// Must equal the six index branches in getProperty and getPropertyInfo.
		return 6;
	}

	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable hashtable,PropertyInfo info) 
	{
		if (propertyIndex==0)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "AutomationPointID";
			info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (propertyIndex==1)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "AutomationPointName";
			info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (propertyIndex==2)
		{
			// The date fields are declared as strings because getProperty sends them as text, not
			// as DateTime objects.
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "AutomationPointNameChangeTime";
			info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (propertyIndex==3)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "SwitchingState";
			info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (propertyIndex==4)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SwitchingStateChangeTime";
			info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (propertyIndex==5)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "UpdatedDate";
			info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
	}

}
