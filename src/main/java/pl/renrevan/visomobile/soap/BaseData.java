package pl.renrevan.visomobile.soap;

import com.easywsdl.exksoap2.serialization.IReferenceObject;

import java.io.Serializable;
import java.util.Hashtable;

import org.joda.time.DateTime;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Holds the fields shared by DTOs in the Dto data contract namespace; subclasses add their own
 * properties after index 4.
 */
public class BaseData extends AttributeContainer implements IReferenceObject, KvmSerializable,Serializable {
	public Boolean Deleted;
	public String  Description;
	public Integer ID;
	public String  Name;
	public DateTime      UpdatedDate;
	transient private Object __source;
	
	public void loadFromSoap(Object source, ExtendedSoapSerializationEnvelope envelope){
		// A null source leaves every field unchanged.
		if (source == null) return;
		AttributeContainer soap = (AttributeContainer)source;
		// Kept so getOriginalXmlSource can return the raw node; it is transient, so Java
		// serialization drops it.
		this.__source = soap;
		
		Object ref = Helper.getAttribute(soap,"Id", "http://schemas.microsoft.com/2003/10/Serialization/");
		if (ref != null) envelope.Add((String)ref, this);
		if (soap instanceof SoapObject){
			SoapObject obj = (SoapObject)soap;
			int n = obj.getPropertyCount();
			// Each child goes through the overridable loadProperty, so this same loop also reads
			// subclass fields.
			for(int i = 0; i < n; i++){
				loadProperty(obj.getPropertyInfo(i), obj,  envelope);
			}		
		}
	}
	/**
	 * Returns true whenever the name is recognised, even if the value is null or of an unexpected
	 * type and the field stays unchanged. False means no field here has that name.
	 */
	protected boolean loadProperty(PropertyInfo i,SoapObject soap, ExtendedSoapSerializationEnvelope envelope){
		Object obj = i.getValue();
		if (i.getName().equals("Deleted")){
			if (obj != null){
				// This is an exact class match, so subclasses of SoapPrimitive fall through to the
				// instanceof branch.
				if(obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive)obj;
					// Gives true only for "true" in any letter case; any other text gives false.
					if (j.toString()!= null) this.Deleted = new Boolean(j.toString());
				}
				else if (obj instanceof Boolean){
					this.Deleted = (Boolean)obj;
				}
			}
			return true;
		}
		else	
		if (i.getName().equals("Description")){
			if (obj != null){
				if(obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive)obj;
					if (j.toString()!= null) this.Description =j.toString();
				}
				else if (obj instanceof String){
					this.Description = (String)obj;
				}
			}
			return true;
		}
		else	
		if (i.getName().equals("ID")){
			if (obj != null){
				if(obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive)obj;
					// Non-numeric text throws NumberFormatException out of loading.
					if (j.toString()!= null) this.ID = Integer.parseInt(j.toString());
				}
				else if (obj instanceof Integer){
					this.ID = (Integer)obj;
				}
			}
			return true;
		}
		else	
		if (i.getName().equals("Name")){
			if (obj != null){
				if(obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive)obj;
					if (j.toString()!= null) this.Name =j.toString();
				}
				else if (obj instanceof String){
					this.Name = (String)obj;
				}
			}
			return true;
		}
		else	
		if (i.getName().equals("UpdatedDate")){
			if (obj != null){
				if(obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive)obj;
					if (j.toString()!= null) this.UpdatedDate = Helper.ConvertFromWebService(j.toString());
				}
				else if (obj instanceof DateTime){
					this.UpdatedDate = (DateTime)obj;
				}
			}
			return true;
		}
		else	
		return false;
	}
	public Object getOriginalXmlSource(){
		return this.__source;
	}
	/**
	 * Index order here must match getPropertyInfo. Null fields return NullSkip so the element is
	 * left out; indexes past 4 return null.
	 */
	public Object getProperty(int propertyIndex) {
		if(propertyIndex==0){
			return this.Deleted !=null? this.Deleted:SoapPrimitive.NullSkip;
		}
		else if(propertyIndex==1){
			return this.Description !=null? this.Description:SoapPrimitive.NullSkip;
		}
		else if(propertyIndex==2){
			return this.ID !=null? this.ID:SoapPrimitive.NullSkip;
		}
		else if(propertyIndex==3){
			return this.Name !=null? this.Name:SoapPrimitive.NullSkip;
		}
		else if(propertyIndex==4){
			// Sent as text, matching the STRING_CLASS declared for index 4.
			return this.UpdatedDate !=null? this.UpdatedDate.toString():SoapPrimitive.NullSkip;
		}
		return null;
	}
	public int getPropertyCount() {
		// Subclasses use this count as the offset of their first property.
		return 5;
	}
	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
		if(propertyIndex==0){
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "Deleted";
			info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if(propertyIndex==1){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Description";
			info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if(propertyIndex==2){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ID";
			info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if(propertyIndex==3){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Name";
			info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if(propertyIndex==4){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "UpdatedDate";
			info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
	}
	public void setProperty(int propertyIndex, Object value) {
	}
}
