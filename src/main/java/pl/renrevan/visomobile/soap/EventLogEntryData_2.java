/*
 * Maps one event-log entry between ksoap2 SOAP objects and plain Java fields. loadFromSoap first
 * records the source object and registers this instance with the envelope under its serialization
 * Id attribute. It then hands each child property to loadProperty, which matches it by element
 * name and converts the value into the field of that name. For output, getPropertyCount,
 * getProperty and getPropertyInfo share one fixed index order, 0 to 20, following the fields
 * alphabetically. The serializer reads the count, then the value and its name, type and namespace
 * for each index, and null fields are returned as the NullSkip marker instead of a value.
 */
package pl.renrevan.visomobile.soap;

import com.easywsdl.exksoap2.serialization.IReferenceObject;

import java.util.Date;
import java.util.Hashtable;

import org.joda.time.DateTime;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Fields are public and every one starts null; a field stays null when its element is absent or
 * carries a value of an unexpected type, so callers must null-check before unboxing.
 */
public class EventLogEntryData_2 extends AttributeContainer implements IReferenceObject, KvmSerializable {
	/**
	 * Numeric fields use Integer rather than int so that null can mean not received, and
	 * getProperty can tell a missing value from zero.
	 */
	public Integer AccessCredentialID;
	public Integer ActionStatus;
	public Integer AssetID;
	public Integer CategoryID;
	public String Comment;
	public Integer ControllerID;
	public String Details;
	public Integer EventCode;
	public Integer EventID;
	public Integer EventTag;
	public Integer Function;
	public Integer GroupID;
	public Integer ID;
	public Integer LocationID;
	/**
	 * LoggedOn is kept as java.util.Date; input is converted through Joda DateTime, and output
	 * turns it back into DateTime text.
	 */
	public Date LoggedOn;
	public Integer NetworkID;
	public String Option;
	public Integer OptionType;
	public Integer PersonID;
	public Integer SourceID;
	public Integer SourceType;

	/**
	 * The object this instance was last loaded from, returned by getOriginalXmlSource; the
	 * transient keyword keeps it out of default Java serialization.
	 */
	private transient Object __source;
	// Default constructor
	public EventLogEntryData_2()
	{
	}
	
	// Assigns a single SOAP property to the matching field; returns false for unknown names
	protected boolean loadProperty(PropertyInfo info, SoapObject paramObj,ExtendedSoapSerializationEnvelope_2 __envelope)
	{
		// Starts true and is cleared only by the final else, so the result tells whether the name
		// matched one of the 21 fields, not whether a value was stored.
		boolean found = true;
		// The value the parser attached to this element; a null here leaves the matching field as
		// it was.
		Object obj = info.getValue();
		// Names are matched exactly and case-sensitively against the field names, and a name
		// repeated in the input overwrites the earlier value.
		if(info.name.equals("AccessCredentialID")){
		if(obj != null){
			// This compares the exact runtime class, so a subclass of SoapPrimitive is not read as
			// text and falls through to the typed check instead.
			if (obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString()!=null){
					// Text is parsed as a decimal int: "42" gives 42 and "-7" gives -7, while text
					// such as "4.2", "" or a value above 2147483647 throws NumberFormatException
					// out of loadFromSoap, leaving later properties unloaded.
					this.AccessCredentialID = Integer.parseInt(j.toString());
				}
			}
			else if (obj instanceof Integer){
				this.AccessCredentialID = (Integer) obj;
			}
		}
		}
		else if(info.name.equals("ActionStatus")){
		if(obj != null){
			if (obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString()!=null){
					this.ActionStatus = Integer.parseInt(j.toString());
				}
			}
			else if (obj instanceof Integer){
				this.ActionStatus = (Integer) obj;
			}
		}
		}
		else if(info.name.equals("AssetID")){
		if(obj != null){
			if (obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString()!=null){
					this.AssetID = Integer.parseInt(j.toString());
				}
			}
			else if (obj instanceof Integer){
				this.AssetID = (Integer) obj;
			}
		}
		}
		else if(info.name.equals("CategoryID")){
		if(obj != null){
			if (obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString()!=null){
					this.CategoryID = Integer.parseInt(j.toString());
				}
			}
			else if (obj instanceof Integer){
				this.CategoryID = (Integer) obj;
			}
		}
		}
		else if(info.name.equals("Comment")){
		if(obj != null){
			if (obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString()!=null){
					// String fields take the primitive's text unchanged, so unlike the Integer
					// fields no parsing step can throw here.
					this.Comment = j.toString();
				}
			}
			else if (obj instanceof String){
				this.Comment = (String) obj;
			}
		}
		}				
		else if(info.name.equals("ControllerID")){
		if(obj != null){
			if (obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString()!=null){
					this.ControllerID = Integer.parseInt(j.toString());
				}
			}
			else if (obj instanceof Integer){
				this.ControllerID = (Integer) obj;
			}
		}
		}
		else if(info.name.equals("Details")){
		if(obj != null){
			if (obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString()!=null){
					this.Details = j.toString();
				}
			}
			else if (obj instanceof String){
				this.Details = (String) obj;
			}
		}
		}
		else if(info.name.equals("EventCode")){
		if(obj != null){
			if (obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString()!=null){
					this.EventCode = Integer.parseInt(j.toString());
				}
			}
			else if (obj instanceof Integer){
				this.EventCode = (Integer) obj;
			}
		}
		}
		else if(info.name.equals("EventID")){
		if(obj != null){
			if (obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString()!=null){
					this.EventID = Integer.parseInt(j.toString());
				}
			}
			else if (obj instanceof Integer){
				this.EventID = (Integer) obj;
			}
		}
		}
		else if(info.name.equals("EventTag")){
		if(obj != null){
			if (obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString()!=null){
					this.EventTag = Integer.parseInt(j.toString());
				}
			}
			else if (obj instanceof Integer){
				this.EventTag = (Integer) obj;
			}
		}
		}
		else if(info.name.equals("Function")){
		if(obj != null){
			if (obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString()!=null){
					this.Function = Integer.parseInt(j.toString());
				}
			}
			else if (obj instanceof Integer){
				this.Function = (Integer) obj;
			}
		}
		}
		else if(info.name.equals("GroupID")){
		if(obj != null){
			if (obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString()!=null){
					this.GroupID = Integer.parseInt(j.toString());
				}
			}
			else if (obj instanceof Integer){
				this.GroupID = (Integer) obj;
			}
		}
		}
		else if(info.name.equals("ID")){
		if(obj != null){
			if (obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString()!=null){
					this.ID = Integer.parseInt(j.toString());
				}
			}
			else if (obj instanceof Integer){
				this.ID = (Integer) obj;
			}
		}
		}
		else if(info.name.equals("LocationID")){
		if(obj != null){
			if (obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString()!=null){
					this.LocationID = Integer.parseInt(j.toString());
				}
			}
			else if (obj instanceof Integer){
				this.LocationID = (Integer) obj;
			}
		}
		}
		else if(info.name.equals("LoggedOn")){
		if(obj != null){
			if (obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString()!=null){
					// Text dates go through Helper.ConvertFromWebService and are then turned into
					// a Date with toDate(); if that helper throws on malformed text, the exception
					// escapes loadFromSoap.
					this.LoggedOn = Helper.ConvertFromWebService(j.toString()).toDate();
				}
			}
			else if (obj instanceof DateTime){
				this.LoggedOn = ((DateTime) obj).toDate();
			}
		}
		}		
		else if(info.name.equals("NetworkID")){
		if(obj != null){
			if (obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString()!=null){
					this.NetworkID = Integer.parseInt(j.toString());
				}
			}
			else if (obj instanceof Integer){
				this.NetworkID = (Integer) obj;
			}
		}
		}
		else if(info.name.equals("Option")){
		if(obj != null){
			if (obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString()!=null){
					this.Option = j.toString();
				}
			}
			else if (obj instanceof String){
				this.Option = (String) obj;
			}
		}
		}				
		else if(info.name.equals("OptionType")){
		if(obj != null){
			if (obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString()!=null){
					this.OptionType = Integer.parseInt(j.toString());
				}
			}
			else if (obj instanceof Integer){
				this.OptionType = (Integer) obj;
			}
		}
		}
		else if(info.name.equals("PersonID")){
		if(obj != null){
			if (obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString()!=null){
					this.PersonID = Integer.parseInt(j.toString());
				}
			}
			else if (obj instanceof Integer){
				this.PersonID = (Integer) obj;
			}
		}
		}
		else if(info.name.equals("SourceID")){
		if(obj != null){
			if (obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString()!=null){
					this.SourceID = Integer.parseInt(j.toString());
				}
			}
			else if (obj instanceof Integer){
				this.SourceID = (Integer) obj;
			}
		}
		}
		else if(info.name.equals("SourceType")){
		if(obj != null){
			if (obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString()!=null){
					this.SourceType = Integer.parseInt(j.toString());
				}
			}
			else if (obj instanceof Integer){
				this.SourceType = (Integer) obj;
			}
		}
		}
			else
			{
				// Unknown element names reach here without touching any field; loadFromSoap
				// ignores this false result, so extra elements are skipped silently.
				found = false;
			}
			return found;
	}

	
	/**
	 * Fills this instance from a parsed SOAP node; any input that is not an AttributeContainer
	 * fails the cast with ClassCastException.
	 */
	public void loadFromSoap(Object paramObj,ExtendedSoapSerializationEnvelope_2 __envelope)
	{
		// If the Object is empty it is not worth trying to get any of the sub-members
		if(paramObj == null) return;
		
		AttributeContainer inObj = (AttributeContainer)paramObj;
		// The source is stored before any field is read, so getOriginalXmlSource returns it even
		// if a later parse throws.
		__source = inObj;
		// Reads the Id attribute from the Microsoft serialization namespace, which marks an object
		// that other elements can reference; this instance is handed to the envelope under that
		// key before its fields are loaded.
		Object refObj = Helper.getAttribute(inObj, "Id",	"http://schemas.microsoft.com/2003/10/Serialization/");
		if(refObj != null) __envelope.Add((String)refObj, this);
		
		// Only a SoapObject has child properties; any other AttributeContainer is still recorded
		// and registered but loads no fields.
		if(inObj instanceof SoapObject){
			
			
			SoapObject soapObject=(SoapObject)inObj;
			int n=soapObject.getPropertyCount();
			
			// Children are visited in document order and matched by name, so the element order
			// received does not have to match the index order used for output.
			for (int i=0;i<n;i++){
				PropertyInfo info = soapObject.getPropertyInfo(i);
				loadProperty(info,soapObject, __envelope);
			}
		}
	}

	/**
	 * Returns null until loadFromSoap has run with a non-null input.
	 */
	public Object getOriginalXmlSource() {
		return __source;
	}

	
	/**
	 * This count, the getProperty branches and the getPropertyInfo branches must change together;
	 * adding a field means a new index 21 in both methods and raising this value.
	 */
	public int getPropertyCount() {
		return 21;
	}

	
	/**
	 * Each index returns its field, or the NullSkip marker instead of null when that field is
	 * unset.
	 */
	public Object getProperty(int propertyIndex) {
        if(propertyIndex==0)
            return this.AccessCredentialID != null ? this.AccessCredentialID : SoapPrimitive.NullSkip;
        if(propertyIndex==1)
            return this.ActionStatus != null ? this.ActionStatus : SoapPrimitive.NullSkip;
        if(propertyIndex==2)
            return this.AssetID != null ? this.AssetID : SoapPrimitive.NullSkip;
        if(propertyIndex==3)
            return this.CategoryID != null ? this.CategoryID : SoapPrimitive.NullSkip;
        if(propertyIndex==4)
            return this.Comment != null ? this.Comment : SoapPrimitive.NullSkip;
        if(propertyIndex==5)
            return this.ControllerID != null ? this.ControllerID : SoapPrimitive.NullSkip;
        if(propertyIndex==6)
            return this.Details != null ? this.Details : SoapPrimitive.NullSkip;
        if(propertyIndex==7)
            return this.EventCode != null ? this.EventCode : SoapPrimitive.NullSkip;
        if(propertyIndex==8)
            return this.EventID != null ? this.EventID : SoapPrimitive.NullSkip;
        if(propertyIndex==9)
            return this.EventTag != null ? this.EventTag : SoapPrimitive.NullSkip;
        if(propertyIndex==10)
            return this.Function != null ? this.Function : SoapPrimitive.NullSkip;
        if(propertyIndex==11)
            return this.GroupID != null ? this.GroupID : SoapPrimitive.NullSkip;
        if(propertyIndex==12)
            return this.ID != null ? this.ID : SoapPrimitive.NullSkip;
        if(propertyIndex==13)
            return this.LocationID != null ? this.LocationID : SoapPrimitive.NullSkip;
        // LoggedOn goes out as ISO 8601 date-time text, matching the String type given for index 14
        // in getPropertyInfo.
        if(propertyIndex==14)
            return this.LoggedOn != null ? new DateTime(this.LoggedOn).toString() : SoapPrimitive.NullSkip;
        if(propertyIndex==15)
            return this.NetworkID != null ? this.NetworkID : SoapPrimitive.NullSkip;
        if(propertyIndex==16)
            return this.Option != null ? this.Option : SoapPrimitive.NullSkip;
        if(propertyIndex==17)
            return this.OptionType != null ? this.OptionType : SoapPrimitive.NullSkip;
        if(propertyIndex==18)
            return this.PersonID != null ? this.PersonID : SoapPrimitive.NullSkip;
        if(propertyIndex==19)
            return this.SourceID != null ? this.SourceID : SoapPrimitive.NullSkip;
        if(propertyIndex==20)
            return this.SourceType != null ? this.SourceType : SoapPrimitive.NullSkip;
		// An index outside 0 to 20 gets plain null rather than the NullSkip marker.
		return null;
	}

	
	public void setProperty(int arg0, Object arg1) {
		
	}

	
	/**
	 * Fills the caller's PropertyInfo with the element name, value type and data-contract
	 * namespace for one index; the Hashtable argument is not used.
	 */
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info)
	{
		if(propertyIndex == 0){
			// Integer fields are declared with PropertyInfo.INTEGER_CLASS and text fields with
			// STRING_CLASS; each branch also sets the same namespace, which every element of this
			// type shares.
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "AccessCredentialID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if(propertyIndex == 1){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ActionStatus";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if(propertyIndex == 2){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "AssetID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if(propertyIndex == 3){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CategoryID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if(propertyIndex == 4){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Comment";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if(propertyIndex == 5){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ControllerID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if(propertyIndex == 6){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Details";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if(propertyIndex == 7){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "EventCode";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if(propertyIndex == 8){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "EventID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if(propertyIndex == 9){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "EventTag";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if(propertyIndex == 10){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "Function";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if(propertyIndex == 11){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "GroupID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if(propertyIndex == 12){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if(propertyIndex == 13){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "LocationID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if(propertyIndex == 14){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "LoggedOn";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if(propertyIndex == 15){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "NetworkID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if(propertyIndex == 16){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Option";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if(propertyIndex == 17){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "OptionType";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if(propertyIndex == 18){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "PersonID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if(propertyIndex == 19){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "SourceID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		// An index outside 0 to 20 matches no branch and leaves info exactly as the caller passed
		// it in.
		if(propertyIndex == 20){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "SourceType";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
}
	
	
}
