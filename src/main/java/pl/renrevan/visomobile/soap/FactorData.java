/*
 * Maps a six-field record between a SOAP message and Java fields through ksoap2's KvmSerializable
 * contract. Reading starts in loadFromSoap, which hands off to the base class. Each incoming
 * property then comes back through loadProperty, which fills the matching field or passes names it
 * does not know up to the base class. Writing is index based: getPropertyCount, getPropertyInfo
 * and getProperty number the base class's properties first and this class's fields after them, so
 * all three must list the fields in the same order.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FactorData extends BaseData implements KvmSerializable{
     
	/**
	 * Filled by Helper.getBinary when read; getProperty Base64-encodes it into text when writing.
	 */
	public byte[] AdditionalData;
	public Integer Disable;
	public Integer FactorTypeID;
	public Integer Index;
	public Integer Tag;
	
	public String Value;
	
	public FactorData(){
		
	}
	
	/**
	 * A null source is ignored and every field keeps its value; any other source must be an
	 * AttributeContainer, or the cast throws ClassCastException before the base class sees it.
	 */
	public void loadFromSoap(Object source, ExtendedSoapSerializationEnvelope envelope){
		if (source == null)
			return;
		AttributeContainer inObj = (AttributeContainer)source;
		super.loadFromSoap(source,envelope);
	}
	
	/**
	 * Returns true once a name is claimed, even when the value is null or of an unexpected type,
	 * in which case the field keeps its previous value; only names this class does not know reach
	 * the base class.
	 */
	protected boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObject,
			ExtendedSoapSerializationEnvelope envelope) {
		
		Object obj = propertyInfo.getValue();
		
		if (propertyInfo.name.equals("AdditionalData"))
        {
            if (obj!= null)
            {
                AdditionalData = Helper.getBinary(obj, false);
            }
            return true;
        }
		if (propertyInfo.name.equals("Disable"))
        {
            if (obj!= null)
            {
            	// The exact-class test means a subclass of SoapPrimitive falls through to the
            	// Integer check and is dropped; primitive text such as "12" becomes 12, while
            	// non-numeric text makes parseInt throw NumberFormatException.
            	if (obj.getClass().equals(SoapPrimitive.class)){
            		SoapPrimitive primitive =(SoapPrimitive) obj;
                    if (primitive.toString() != null)
                        Disable = Integer.parseInt(primitive.toString());
                }
                else if (obj instanceof Integer){
                	Disable =(Integer) obj;
                }
            }
            return true;
        }
		if (propertyInfo.name.equals("FactorTypeID"))
        {
            if (obj!= null)
            {
            	if (obj.getClass().equals(SoapPrimitive.class)){
            		SoapPrimitive primitive =(SoapPrimitive) obj;
                    if (primitive.toString() != null)
                        FactorTypeID = Integer.parseInt(primitive.toString());
                }
                else if (obj instanceof Integer){
                	FactorTypeID =(Integer) obj;
                }
            }
            return true;
        }
		if (propertyInfo.name.equals("Index"))
        {
            if (obj!= null)
            {
            	if (obj.getClass().equals(SoapPrimitive.class)){
            		SoapPrimitive primitive =(SoapPrimitive) obj;
                    if (primitive.toString() != null)
                        Index = Integer.parseInt(primitive.toString());
                }
                else if (obj instanceof Integer){
                	Index =(Integer) obj;
                }
            }
            return true;
        }
		if (propertyInfo.name.equals("Tag"))
        {
            if (obj!= null)
            {
            	if (obj.getClass().equals(SoapPrimitive.class)){
            		SoapPrimitive primitive =(SoapPrimitive) obj;
                    if (primitive.toString() != null)
                        Tag = Integer.parseInt(primitive.toString());
                }
                else if (obj instanceof Integer){
                	Tag =(Integer) obj;
                }
            }
            return true;
        }
		if (propertyInfo.name.equals("Value"))
        {
            if (obj!= null)
            {
            	if (obj.getClass().equals(SoapPrimitive.class)){
            		SoapPrimitive primitive =(SoapPrimitive) obj;
                    if (primitive.toString() != null)
                        Value = primitive.toString();
                }
                else if (obj instanceof String){
                	Value =(String) obj;
                }
            }
            return true;
        }
		return super.loadProperty(propertyInfo, soapObject, envelope);
	}
	
	/**
	 * Own fields start right after the base class's properties: with a base count of 2, index 2
	 * gives AdditionalData and index 7 gives Value; any other index goes to the base class.
	 */
	public Object getProperty(int index) {
		int offset_for_base = super.getPropertyCount();
		if (index == 0 + offset_for_base)
		{
			// A null field returns ksoap2's NullSkip marker, so the element is left out rather
			// than written empty.
			return AdditionalData!=null?org.kobjects.base64.Base64.encode(AdditionalData): SoapPrimitive.NullSkip;
		}
		if (index == 1 + offset_for_base) {
			return Disable!=null?Disable:SoapPrimitive.NullSkip;
		}
		if (index == 2 + offset_for_base) {
			return FactorTypeID!=null?FactorTypeID:SoapPrimitive.NullSkip;
		}
		if (index == 3 + offset_for_base) {
			return Index!=null?Index:SoapPrimitive.NullSkip;
		}
		if (index == 4 + offset_for_base) {
			return Tag!=null?Tag:SoapPrimitive.NullSkip;
		}
		if (index == 5 + offset_for_base) {
			return Value!=null?Value:SoapPrimitive.NullSkip;
		}
		return super.getProperty(index);
	}

	public int getPropertyCount() {
		// The 6 must match the number of own index branches in getProperty and getPropertyInfo.
		return super.getPropertyCount() + 6;
	}

	/**
	 * Fills name, type and namespace for this class's own indexes, then hands the same
	 * PropertyInfo to the base class for every index, including ones just filled here.
	 */
	public void getPropertyInfo(int index, Hashtable hashtable,
			PropertyInfo propertyInfo) {
		int offset_for_base = super.getPropertyCount();
		if (index == 0 + offset_for_base)
		{
			// Declared as a string because the bytes travel as Base64 text.
			propertyInfo.type = PropertyInfo.STRING_CLASS;
	        propertyInfo.name = "AdditionalData";
	        propertyInfo.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == 1 + offset_for_base) {
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
	        propertyInfo.name = "Disable";
	        propertyInfo.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == 2 + offset_for_base) {
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
	        propertyInfo.name = "FactorTypeID";
	        propertyInfo.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == 3 + offset_for_base) {
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
	        propertyInfo.name = "Index";
	        propertyInfo.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == 4 + offset_for_base) {
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
	        propertyInfo.name = "Tag";
	        propertyInfo.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == 5 + offset_for_base) {
			propertyInfo.type = PropertyInfo.STRING_CLASS;
	        propertyInfo.name = "Value";
	        propertyInfo.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		super.getPropertyInfo(index, hashtable, propertyInfo);
	}

	public void setProperty(int index, Object value) {
		
	}
	
	
	
}
