/*
 * Converts an eight-field input record, six integers, one boolean and one string, between SOAP and
 * Java fields using ksoap2's KvmSerializable contract. loadFromSoap guards against null and defers
 * to the base class, after which each property is routed into loadProperty by name. Names
 * loadProperty does not recognise go up to the base class. For output, getPropertyCount,
 * getPropertyInfo and getProperty share one index scheme in which the base class's properties come
 * first and these fields follow in declaration order.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class InputData extends BaseData implements KvmSerializable{

	
	public Integer AccessControllerID;
	public Integer ActivityScheduleID;
	public Integer BelongsToID;
	public Integer DeviceObjectID;
	public Integer FunctionLimit;
	
	public Boolean IsMultifunction;
	public Integer KeypadShortcut;
	
	/**
	 * Read from either primitive text or a String, and written back as a string property.
	 */
	public String LcdMessage;
		
	public InputData(){
	
	}

	/**
	 * A null source means nothing is loaded; otherwise the source is cast to AttributeContainer,
	 * which throws ClassCastException for other types, and then handed on.
	 */
	public void loadFromSoap(Object source, ExtendedSoapSerializationEnvelope envelope){
		if (source == null)
			return;
		AttributeContainer inObj = (AttributeContainer)source;
		super.loadFromSoap(source,envelope);
	}
	
	/**
	 * Every branch follows one pattern: on a name match the method returns true whether or not a
	 * value was stored, so the base class never sees these names. The value is parsed from
	 * SoapPrimitive text, or taken directly when it already has the field's type.
	 */
	protected boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObject,
			ExtendedSoapSerializationEnvelope envelope) {
		
		Object obj = propertyInfo.getValue();
		if (propertyInfo.name.equals("AccessControllerID"))
        {
            if (obj!= null)
            {
            	// Exact class comparison, so a subclass of SoapPrimitive skips this parse and, not
            	// being an Integer, is ignored; "42" becomes 42, while "" or "4.5" makes parseInt
            	// throw NumberFormatException to the caller.
            	if (obj.getClass().equals(SoapPrimitive.class)){
            		SoapPrimitive primitive =(SoapPrimitive) obj;
                    if (primitive.toString() != null)
                        AccessControllerID = Integer.parseInt(primitive.toString());
                }
                else if (obj instanceof Integer){
                	AccessControllerID =(Integer) obj;
                }
            }
            return true;
        }
		
		if (propertyInfo.name.equals("ActivityScheduleID"))
        {
            if (obj!= null)
            {
            	if (obj.getClass().equals(SoapPrimitive.class)){
            		SoapPrimitive primitive =(SoapPrimitive) obj;
                    if (primitive.toString() != null)
                        ActivityScheduleID = Integer.parseInt(primitive.toString());
                }
                else if (obj instanceof Integer){
                	ActivityScheduleID =(Integer) obj;
                }
            }
            return true;
        }
		
		if (propertyInfo.name.equals("BelongsToID"))
        {
            if (obj!= null)
            {
            	if (obj.getClass().equals(SoapPrimitive.class)){
            		SoapPrimitive primitive =(SoapPrimitive) obj;
                    if (primitive.toString() != null)
                        BelongsToID = Integer.parseInt(primitive.toString());
                }
                else if (obj instanceof Integer){
                	BelongsToID =(Integer) obj;
                }
            }
            return true;
        }
		
		if (propertyInfo.name.equals("DeviceObjectID"))
        {
            if (obj!= null)
            {
            	if (obj.getClass().equals(SoapPrimitive.class)){
            		SoapPrimitive primitive =(SoapPrimitive) obj;
                    if (primitive.toString() != null)
                        DeviceObjectID = Integer.parseInt(primitive.toString());
                }
                else if (obj instanceof Integer){
                	DeviceObjectID =(Integer) obj;
                }
            }
            return true;
        }
		
		if (propertyInfo.name.equals("FunctionLimit"))
        {
            if (obj!= null)
            {
            	if (obj.getClass().equals(SoapPrimitive.class)){
            		SoapPrimitive primitive =(SoapPrimitive) obj;
                    if (primitive.toString() != null)
                        FunctionLimit = Integer.parseInt(primitive.toString());
                }
                else if (obj instanceof Integer){
                	FunctionLimit =(Integer) obj;
                }
            }
            return true;
        }
		if (propertyInfo.name.equals("IsMultifunction"))
        {
            if (obj!= null)
            {
            	if (obj.getClass().equals(SoapPrimitive.class)){
            		SoapPrimitive primitive =(SoapPrimitive) obj;
                    // Text other than "true" in any case, for example "1", becomes false instead
                    // of raising an error.
                    if (primitive.toString() != null)
                        IsMultifunction = new Boolean(primitive.toString());
                }
                else if (obj instanceof Boolean){
                	IsMultifunction =(Boolean) obj;
                }
            }
            return true;
        }
		if (propertyInfo.name.equals("KeypadShortcut"))
        {
            if (obj!= null)
            {
            	if (obj.getClass().equals(SoapPrimitive.class)){
            		SoapPrimitive primitive =(SoapPrimitive) obj;
                    if (primitive.toString() != null)
                        KeypadShortcut = Integer.parseInt(primitive.toString());
                }
                else if (obj instanceof Integer){
                	KeypadShortcut =(Integer) obj;
                }
            }
            return true;
        }
		if (propertyInfo.name.equals("LcdMessage"))
        {
            if (obj!= null)
            {
            	// Unlike the integer branches, no parsing happens here, so any text, including an
            	// empty string, is stored as it is.
            	if (obj.getClass().equals(SoapPrimitive.class)){
            		SoapPrimitive primitive =(SoapPrimitive) obj;
                    if (primitive.toString() != null)
                        LcdMessage = primitive.toString();
                }
                else if (obj instanceof String){
                	LcdMessage =(String) obj;
                }
            }
            return true;
        }
		// Reached only when none of the eight names matched exactly.
		return super.loadProperty(propertyInfo, soapObject, envelope);
	}
	
	/**
	 * Worked example: with a base count of 4, index 4 is AccessControllerID, 9 is IsMultifunction
	 * and 11 is LcdMessage, and getPropertyCount then reports 12.
	 */
	public Object getProperty(int index) {
		int offset_for_base = super.getPropertyCount();
		if (index == 0 + offset_for_base)
		{
			// Unset fields answer with NullSkip, which ksoap2 treats as an element to leave out of
			// the request.
			return AccessControllerID!=null?AccessControllerID:SoapPrimitive.NullSkip;
		}
		if (index == 1 + offset_for_base) {
			return ActivityScheduleID!=null?ActivityScheduleID:SoapPrimitive.NullSkip;
		}
		
		if (index == 2 + offset_for_base) {
			return BelongsToID!=null?BelongsToID:SoapPrimitive.NullSkip;
		}
		
		if (index == 3 + offset_for_base) {
			return DeviceObjectID!=null?DeviceObjectID:SoapPrimitive.NullSkip;
		}
		
		if (index == 4 + offset_for_base) {
			return FunctionLimit!=null?FunctionLimit:SoapPrimitive.NullSkip;
		}
		
		if (index == 5 + offset_for_base) {
			return IsMultifunction!=null?IsMultifunction:SoapPrimitive.NullSkip;
		}
		
		if (index == 6 + offset_for_base) {
			return KeypadShortcut!=null?KeypadShortcut:SoapPrimitive.NullSkip;
		}
		
		if (index == 7 + offset_for_base) {
			return LcdMessage!=null?LcdMessage:SoapPrimitive.NullSkip;
		}
		return super.getProperty(index);
	}

	public int getPropertyCount() {
		// Must equal the number of own branches in getProperty and getPropertyInfo, otherwise
		// indexes and fields fall out of step.
		return super.getPropertyCount() + 8;
	}

	/**
	 * Sets type, name and namespace only for this class's indexes, and always passes the
	 * PropertyInfo on to the base class afterwards, whatever the index.
	 */
	public void getPropertyInfo(int index, Hashtable hashtable,
			PropertyInfo propertyInfo) {
		int offset_for_base = super.getPropertyCount();
		if (index == 0 + offset_for_base)
		{
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
	         propertyInfo.name = "AccessControllerID";
	         propertyInfo.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == 1 + offset_for_base) {
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
	         propertyInfo.name = "ActivityScheduleID";
	         propertyInfo.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		
		if (index == 2 + offset_for_base) {
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
	         propertyInfo.name = "BelongsToID";
	         propertyInfo.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		
		if (index == 3 + offset_for_base) {
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
	         propertyInfo.name = "DeviceObjectID";
	         propertyInfo.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		
		if (index == 4 + offset_for_base) {
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
	         propertyInfo.name = "FunctionLimit";
	         propertyInfo.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		
		if (index == 5 + offset_for_base) {
			// Boolean descriptor, in step with the Boolean returned at index 5 past the base
			// count.
			propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
	         propertyInfo.name = "IsMultifunction";
	         propertyInfo.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		
		if (index == 6 + offset_for_base) {
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
	         propertyInfo.name = "KeypadShortcut";
	         propertyInfo.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		
		if (index == 7 + offset_for_base) {
			// String descriptor for the last own index, matching the text LcdMessage holds.
			propertyInfo.type = PropertyInfo.STRING_CLASS;
	         propertyInfo.name = "LcdMessage";
	         propertyInfo.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		super.getPropertyInfo(index, hashtable, propertyInfo);
	}

	public void setProperty(int index, Object value) {
		
	}
	
}
