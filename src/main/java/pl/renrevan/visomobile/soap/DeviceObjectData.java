/*
 * Extends the base record with seven more fields and reuses its read and write paths. On read,
 * loadProperty claims Comment, DefaultFunction, DeviceID, Index, ObjectKind, State and Type and
 * passes every other name to the base, so the five base fields still load. On write, the base
 * keeps indices 0 to 4 and these fields take the next seven, offset by super.getPropertyCount(),
 * for twelve in all.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class DeviceObjectData extends BaseData implements KvmSerializable {
	public String Comment;
	public Integer DefaultFunction;
	public Integer DeviceID;
	public Integer Index;
	public Integer ObjectKind;
	public Integer State;
	public Long Type;	
	
	/**
	 * Only null is rejected here; the loading itself, including the per-property calls back into
	 * this class's loadProperty, happens in the base method.
	 */
	public void loadFromSoap(Object source, ExtendedSoapSerializationEnvelope envelope){
		if (source == null) return;
		AttributeContainer soap = (AttributeContainer)source;
	
		super.loadFromSoap(source, envelope);
	}
	/**
	 * These names are checked before the base ones, so a name found in both classes would fill the
	 * field here; each matched name returns true whether or not a value was set.
	 */
	protected boolean loadProperty(PropertyInfo i,SoapObject soap, ExtendedSoapSerializationEnvelope envelope){
		Object obj = i.getValue();
		if (i.getName().equals("Comment")){
			if (obj != null){
				if(obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive)obj;
					if (j.toString()!= null) this.Comment =j.toString();
				}
				else if (obj instanceof String){
					this.Comment = (String)obj;
				}
			}
			return true;
		}
		if (i.getName().equals("DefaultFunction")){
			if (obj != null){
				if(obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive)obj;
					// Integer.parseInt throws NumberFormatException on non-numeric or out-of-range
					// text, ending the load.
					if (j.toString()!= null) this.DefaultFunction = Integer.parseInt(j.toString());
				}
				else if (obj instanceof Integer){
					this.DefaultFunction = (Integer)obj;
				}
			}
			return true;
		}
		if (i.getName().equals("DeviceID")){
			if (obj != null){
				if(obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive)obj;
					if (j.toString()!= null) this.DeviceID = Integer.parseInt(j.toString());
				}
				else if (obj instanceof Integer){
					this.DeviceID = (Integer)obj;
				}
			}
			return true;
		}
		if (i.getName().equals("Index")){
			if (obj != null){
				if(obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive)obj;
					if (j.toString()!= null) this.Index = Integer.parseInt(j.toString());
				}
				else if (obj instanceof Integer){
					this.Index = (Integer)obj;
				}
			}
			return true;
		}
		if (i.getName().equals("ObjectKind")){
			if (obj != null){
				if(obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive)obj;
					if (j.toString()!= null) this.ObjectKind = Integer.parseInt(j.toString());
				}
				else if (obj instanceof Integer){
					this.ObjectKind = (Integer)obj;
				}
			}
			return true;
		}
		if (i.getName().equals("State")){
			if (obj != null){
				if(obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive)obj;
					if (j.toString()!= null) this.State = Integer.parseInt(j.toString());
				}
				else if (obj instanceof Integer){
					this.State = (Integer)obj;
				}
			}
			return true;
		}
		if (i.getName().equals("Type")){
			if (obj != null){
				if(obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive)obj;
					// new Long takes the full 64-bit range, so numbers beyond Integer's limits
					// still load; non-numeric text throws NumberFormatException.
					if (j.toString()!= null) this.Type = new Long(j.toString());
				}
				else if (obj instanceof Long){
					this.Type = (Long)obj;
				}
			}
			return true;
		}
		// Unmatched names fall through to the base, which returns false for names neither class
		// knows.
		return super.loadProperty(i,  soap, envelope);
	}
	
	
	/**
	 * index is 5 from the base, so propertyIndex 5 gives Comment and 11 gives Type; for example 7
	 * equals 2+5 and returns DeviceID. Lower indices are answered by the base getProperty, and
	 * anything above 11 also reaches the base and returns null.
	 */
	public Object getProperty(int propertyIndex) {		
		int index = super.getPropertyCount();
		if(propertyIndex==0+index){
			return this.Comment !=null? this.Comment:SoapPrimitive.NullSkip;
		}
		if(propertyIndex==1+index){
			return this.DefaultFunction !=null? this.DefaultFunction:SoapPrimitive.NullSkip;
		}
		if(propertyIndex==2+index){
			return this.DeviceID !=null? this.DeviceID:SoapPrimitive.NullSkip;
		}
		if(propertyIndex==3+index){
			return this.Index !=null? this.Index:SoapPrimitive.NullSkip;
		}
		if(propertyIndex==4+index){
			return this.ObjectKind !=null? this.ObjectKind:SoapPrimitive.NullSkip;
		}
		if(propertyIndex==5+index){
			return this.State !=null? this.State:SoapPrimitive.NullSkip;
		}
		if(propertyIndex==6+index){
			return this.Type !=null? this.Type:SoapPrimitive.NullSkip;
		}
		return super.getProperty(propertyIndex);
	}
	/**
	 * Five base fields plus seven here gives 12; getProperty and getPropertyInfo must keep their
	 * offsets in step with this count.
	 */
	public int getPropertyCount() {
		return  super.getPropertyCount()+7;
	}
	/**
	 * Fills info for indices 5 to 11, then always calls the base, whose checks match only 0 to 4,
	 * so the two never overwrite each other.
	 */
	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
		int index = super.getPropertyCount();
		if(propertyIndex==0+index){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Comment";
			info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if(propertyIndex==1+index){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "DefaultFunction";
			info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if(propertyIndex==2+index){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "DeviceID";
			info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if(propertyIndex==3+index){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "Index";
			info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if(propertyIndex==4+index){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ObjectKind";
			info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if(propertyIndex==5+index){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "State";
			info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if(propertyIndex==6+index){
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "Type";
			info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		super.getPropertyInfo(propertyIndex, properties, info);
	}
	public void setProperty(int propertyIndex, Object value) {
	}	
}
