/*
 * Carries eight function-key settings, seven integers and one boolean, to and from a SOAP service
 * through ksoap2's KvmSerializable contract. Incoming data enters through loadFromSoap, which
 * passes it to the base class. Each property then returns through loadProperty, which stores it in
 * the field of the same name or defers to the base class. For writing, getPropertyCount,
 * getPropertyInfo and getProperty place the base class's properties at the low indexes and these
 * eight fields after them, in one shared order.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FunctionKeyData extends BaseData implements KvmSerializable{

     
	public Integer AccessControllerID;
	public Integer BelongsToID;
	public Integer DeviceObjectID;
	public Integer FunctionLimit;
	
	/**
	 * The only boolean field of this class; the IsMultifunction branch in loadProperty shows how
	 * its text is converted.
	 */
	public Boolean IsMultifunction;
	
	public Integer KeyCode;
	
	public Integer PressType;
	public Integer ScheduleID;
	
	public FunctionKeyData(){
		
	}
	
	/**
	 * Returns without touching any field when source is null; a source that is not an
	 * AttributeContainer fails the cast with ClassCastException.
	 */
	public void loadFromSoap(Object source, ExtendedSoapSerializationEnvelope envelope){
		if (source == null)
			return;
		AttributeContainer inObj = (AttributeContainer)source;
		super.loadFromSoap(source,envelope);
	}
	
	/**
	 * Each branch matches one exact, case-sensitive property name and claims it by returning true.
	 * It accepts either a SoapPrimitive, parsed from its text, or an already typed value; a null
	 * or other-typed value leaves the field unchanged.
	 */
	protected boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObject,
			ExtendedSoapSerializationEnvelope envelope) {
		
		Object obj = propertyInfo.getValue();
		if (propertyInfo.name.equals("AccessControllerID"))
        {
            if (obj!= null)
            {
            	// Checked with getClass rather than instanceof, so only a plain SoapPrimitive is
            	// parsed; text like "305" gives 305, and text that is not an integer, such as
            	// "abc" or an out-of-range number, throws NumberFormatException out of this
            	// method.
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
                    // The Boolean(String) constructor yields true only for "true" in any letter
                    // case, so "1", "yes" or an empty string all become false rather than failing.
                    if (primitive.toString() != null)
                        IsMultifunction = new Boolean(primitive.toString());
                }
                else if (obj instanceof Boolean){
                	IsMultifunction =(Boolean) obj;
                }
            }
            return true;
        }
		if (propertyInfo.name.equals("KeyCode"))
        {
            if (obj!= null)
            {
            	if (obj.getClass().equals(SoapPrimitive.class)){
            		SoapPrimitive primitive =(SoapPrimitive) obj;
                    if (primitive.toString() != null)
                        KeyCode = Integer.parseInt(primitive.toString());
                }
                else if (obj instanceof Integer){
                	KeyCode =(Integer) obj;
                }
            }
            return true;
        }
		if (propertyInfo.name.equals("PressType"))
        {
            if (obj!= null)
            {
            	if (obj.getClass().equals(SoapPrimitive.class)){
            		SoapPrimitive primitive =(SoapPrimitive) obj;
                    if (primitive.toString() != null)
                        PressType = Integer.parseInt(primitive.toString());
                }
                else if (obj instanceof Integer){
                	PressType =(Integer) obj;
                }
            }
            return true;
        }
		
		// Last named branch; a name matching none of them, including one differing only in case,
		// goes to the base class, and its result is returned.
		if (propertyInfo.name.equals("ScheduleID"))
        {
            if (obj!= null)
            {
            	if (obj.getClass().equals(SoapPrimitive.class)){
            		SoapPrimitive primitive =(SoapPrimitive) obj;
                    if (primitive.toString() != null)
                        ScheduleID = Integer.parseInt(primitive.toString());
                }
                else if (obj instanceof Integer){
                	ScheduleID =(Integer) obj;
                }
            }
            return true;
        }
		return super.loadProperty(propertyInfo, soapObject, envelope);
	}
	
	/**
	 * Index example: if the base class reports 3 properties, index 3 returns AccessControllerID,
	 * index 7 IsMultifunction and index 10 ScheduleID; anything else is answered by the base
	 * class.
	 */
	public Object getProperty(int index) {
		int offset_for_base = super.getPropertyCount();
		if (index == 0 + offset_for_base)
		{
			// A null field yields ksoap2's NullSkip marker, so that element is omitted from the
			// outgoing message.
			return AccessControllerID!=null?AccessControllerID:SoapPrimitive.NullSkip;
		}
		if (index == 1 + offset_for_base) {
			return BelongsToID!=null?BelongsToID:SoapPrimitive.NullSkip;
		}
		
		if (index == 2 + offset_for_base) {
			return DeviceObjectID!=null?DeviceObjectID:SoapPrimitive.NullSkip;
		}
		
		if (index == 3 + offset_for_base) {
			return FunctionLimit!=null?FunctionLimit:SoapPrimitive.NullSkip;
		}
		
		if (index == 4 + offset_for_base) {
			return IsMultifunction!=null?IsMultifunction:SoapPrimitive.NullSkip;
		}
		
		if (index == 5 + offset_for_base) {
			return KeyCode!=null?KeyCode:SoapPrimitive.NullSkip;
		}
		
		if (index == 6 + offset_for_base) {
			return PressType!=null?PressType:SoapPrimitive.NullSkip;
		}
		
		if (index == 7 + offset_for_base) {
			return ScheduleID!=null?ScheduleID:SoapPrimitive.NullSkip;
		}
		return super.getProperty(index);
	}

	public int getPropertyCount() {
		// Eight own properties, one per index branch; adding a field means raising this count and
		// adding matching branches at the same position in getProperty and getPropertyInfo.
		return super.getPropertyCount() + 8;
	}

	/**
	 * Describes index positions in the same order as getProperty; the base class is called
	 * afterwards for every index, with the PropertyInfo already filled when the index belongs to
	 * this class.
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
	         propertyInfo.name = "BelongsToID";
	         propertyInfo.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		
		if (index == 2 + offset_for_base) {
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
	         propertyInfo.name = "DeviceObjectID";
	         propertyInfo.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		
		if (index == 3 + offset_for_base) {
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
	         propertyInfo.name = "FunctionLimit";
	         propertyInfo.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		
		if (index == 4 + offset_for_base) {
			// The only boolean descriptor here, matching the Boolean value that getProperty
			// returns at this index.
			propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
	         propertyInfo.name = "IsMultifunction";
	         propertyInfo.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		
		if (index == 5 + offset_for_base) {
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
	         propertyInfo.name = "KeyCode";
	         propertyInfo.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		
		if (index == 6 + offset_for_base) {
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
	         propertyInfo.name = "PressType";
	         propertyInfo.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		
		if (index == 7 + offset_for_base) {
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
	         propertyInfo.name = "ScheduleID";
	         propertyInfo.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		super.getPropertyInfo(index, hashtable, propertyInfo);
	}

	public void setProperty(int index, Object value) {
		
	}
}
