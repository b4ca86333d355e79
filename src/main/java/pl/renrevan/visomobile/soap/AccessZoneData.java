/*
 * Carries an access zone's twelve settings on top of the BaseData fields and converts them to and
 * from ksoap2 objects. loadProperty matches incoming properties by name and parses text primitives
 * into Integer, Boolean or String values. It hands unknown names to the base class. getProperty
 * and getPropertyInfo place this class's properties after the base ones, offset by
 * super.getPropertyCount(), and getPropertyCount adds twelve, so all three methods must agree on
 * the order of the fields.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AccessZoneData extends BaseData implements KvmSerializable
{

	/**
	 * Every field is a wrapper type, so a value absent from the SOAP data stays null and
	 * getProperty reports it as NullSkip.
	 */
	public Integer AccessControllerID;
	public Integer KeypadShortcut;
	public String LcdMessage;
	public Boolean NeighbourhoodEntryCheck;
	public Boolean NeighbourhoodExitCheck;
	public Boolean OccupancyCountEnable;
	public Integer OccupancyLowerLimit;
	public Integer OccupancyResetScheduleID;
	public Integer OccupancyUpperLimit;
	public Integer PassbackMode;
	public Integer PassbackResetScheduleID;
	public Integer PassbackTimeout;

	public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope __envelope)
	{
		if (soapObject == null)
			return;
		// Casting first makes an input that is not an AttributeContainer fail with
		// ClassCastException before the base loader runs.
		AttributeContainer inObj = (AttributeContainer) soapObject;
		super.loadFromSoap(soapObject, __envelope);
	}

	protected boolean loadProperty(PropertyInfo inInfo, SoapObject inObj, ExtendedSoapSerializationEnvelope __envelope)
	{
		// Each matching branch returns true whether or not a value was assigned; a null value
		// leaves the field as it was.
		Object objProp = inInfo.getValue();

		// Names not listed below are passed to the base class's loadProperty, and its result is
		// returned.
		if  (inInfo.name.equals("AccessControllerID")) {
			if (objProp != null) {
				// getClass().equals matches SoapPrimitive exactly, so a subclass of it skips this
				// branch and only reaches the Integer check, unlike the instanceof test in
				// AccessUserCustomFieldValueData.
				if (objProp.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) objProp;
					if (primitive.toString() != null) {
						// Text like "12" becomes 12; empty or non-numeric text throws
						// NumberFormatException out of loadProperty.
						AccessControllerID = (int) Integer.parseInt(primitive.toString());
					}
				}
				else if (objProp instanceof Integer)
					AccessControllerID = ((Integer) objProp);
			}
			return true;
		}
		else if  (inInfo.name.equals("KeypadShortcut")) {
			if (objProp != null) {
				if (objProp.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) objProp;
					if (primitive.toString() != null) {
						KeypadShortcut = (int) Integer.parseInt(primitive.toString());
					}
				}
				else if (objProp instanceof Integer)
					KeypadShortcut = ((Integer) objProp);
			}
			return true;
		}
		else if  (inInfo.name.equals("LcdMessage")) {
			// Unlike the string fields of AccessUserCustomFieldValueData, a value of any other
			// type here leaves LcdMessage unchanged rather than setting it to an empty string.
			if (objProp != null) {
				if (objProp.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) objProp;
					if (primitive.toString() != null) {
						LcdMessage = primitive.toString();
					}
				}
				else if (objProp instanceof String)
					LcdMessage = (String) objProp;
			}
			return true;
		}
		else if  (inInfo.name.equals("NeighbourhoodEntryCheck")) {
			if (objProp != null) {
				if (objProp.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) objProp;
					if (primitive.toString() != null) {
						// The Boolean constructor gives true only for "true" in any letter case;
						// "1", "yes" or empty text all give false without an exception.
						NeighbourhoodEntryCheck = new Boolean(primitive.toString());
					}
				}
				else if (objProp instanceof Boolean)
					NeighbourhoodEntryCheck = (Boolean)objProp;
			}
			return true;
		}
		else if  (inInfo.name.equals("NeighbourhoodExitCheck")) {
			if (objProp != null) {
				if (objProp.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) objProp;
					if (primitive.toString() != null) {
						NeighbourhoodExitCheck = new Boolean(primitive.toString());
					}
				}
				else if (objProp instanceof Boolean)
					NeighbourhoodExitCheck = (Boolean)objProp;
			}
			return true;
		}
		else if  (inInfo.name.equals("OccupancyCountEnable")) {
			if (objProp != null) {
				if (objProp.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) objProp;
					if (primitive.toString() != null) {
						OccupancyCountEnable = new Boolean(primitive.toString());
					}
				}
				else if (objProp instanceof Boolean)
					OccupancyCountEnable = (Boolean)objProp;
			}
			return true;
		}
		else if  (inInfo.name.equals("OccupancyLowerLimit")) {
			if (objProp != null) {
				if (objProp.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) objProp;
					if (primitive.toString() != null) {
						// The occupancy limits are stored exactly as parsed, and nothing here
						// compares the lower limit with the upper one.
						OccupancyLowerLimit = (int) Integer.parseInt(primitive.toString());
					}
				}
				else if (objProp instanceof Integer)
					OccupancyLowerLimit = ((Integer) objProp);
			}
			return true;
		}
		else if  (inInfo.name.equals("OccupancyResetScheduleID")) {
			if (objProp != null) {
				if (objProp.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) objProp;
					if (primitive.toString() != null) {
						OccupancyResetScheduleID = (int) Integer.parseInt(primitive.toString());
					}
				}
				else if (objProp instanceof Integer)
					OccupancyResetScheduleID = ((Integer) objProp);
			}
			return true;
		}
		else if  (inInfo.name.equals("OccupancyUpperLimit")) {
			if (objProp != null) {
				if (objProp.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) objProp;
					if (primitive.toString() != null) {
						OccupancyUpperLimit = (int) Integer.parseInt(primitive.toString());
					}
				}
				else if (objProp instanceof Integer)
					OccupancyUpperLimit = ((Integer) objProp);
			}
			return true;
		}
		else if  (inInfo.name.equals("PassbackMode")) {
			if (objProp != null) {
				if (objProp.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) objProp;
					if (primitive.toString() != null) {
						PassbackMode = (int) Integer.parseInt(primitive.toString());
					}
				}
				else if (objProp instanceof Integer)
					PassbackMode = ((Integer) objProp);
			}
			return true;
		}
		else if  (inInfo.name.equals("PassbackResetScheduleID")) {
			if (objProp != null) {
				if (objProp.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) objProp;
					if (primitive.toString() != null) {
						PassbackResetScheduleID = (int) Integer.parseInt(primitive.toString());
					}
				}
				else if (objProp instanceof Integer)
					PassbackResetScheduleID = ((Integer) objProp);
			}
			return true;
		}
		else if  (inInfo.name.equals("PassbackTimeout")) {
			if (objProp != null) {
				if (objProp.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) objProp;
					if (primitive.toString() != null) {
						PassbackTimeout = (int) Integer.parseInt(primitive.toString());
					}
				}
				else if (objProp instanceof Integer)
					PassbackTimeout = ((Integer) objProp);
			}
			return true;
		}
		else
			return super.loadProperty(inInfo, inObj, __envelope);
	}

	public Object getProperty(int propertyIndex)
	{
		// This class's properties start right after the base class's: with a base count of 3,
		// index 3 is AccessControllerID, index 5 LcdMessage and index 14 PassbackTimeout.
		int count = super.getPropertyCount();

		// A null field returns the NullSkip marker, as in every branch below, rather than a null
		// object.
		if  (propertyIndex == (count+0)) {
			return this.AccessControllerID != null ? this.AccessControllerID : SoapPrimitive.NullSkip;
		}
		if  (propertyIndex == (count+1)) {
			return this.KeypadShortcut != null ? this.KeypadShortcut : SoapPrimitive.NullSkip;
		}
		if  (propertyIndex == (count+2)) {
			return this.LcdMessage != null ? this.LcdMessage : SoapPrimitive.NullSkip;
		}
		if  (propertyIndex == (count+3)) {
			return this.NeighbourhoodEntryCheck != null ? this.NeighbourhoodEntryCheck : SoapPrimitive.NullSkip;
		}
		if  (propertyIndex == (count+4)) {
			return this.NeighbourhoodExitCheck != null ? this.NeighbourhoodExitCheck : SoapPrimitive.NullSkip;
		}
		if  (propertyIndex == (count+5)) {
			return this.OccupancyCountEnable != null ? this.OccupancyCountEnable : SoapPrimitive.NullSkip;
		}
		if  (propertyIndex == (count+6)) {
			return this.OccupancyLowerLimit != null ? this.OccupancyLowerLimit : SoapPrimitive.NullSkip;
		}
		if  (propertyIndex == (count+7)) {
			return this.OccupancyResetScheduleID != null ? this.OccupancyResetScheduleID : SoapPrimitive.NullSkip;
		}
		if  (propertyIndex == (count+8)) {
			return this.OccupancyUpperLimit != null ? this.OccupancyUpperLimit : SoapPrimitive.NullSkip;
		}
		if  (propertyIndex == (count+9)) {
			return this.PassbackMode != null ? this.PassbackMode : SoapPrimitive.NullSkip;
		}
		if  (propertyIndex == (count+10)) {
			return this.PassbackResetScheduleID != null ? this.PassbackResetScheduleID : SoapPrimitive.NullSkip;
		}
		if  (propertyIndex == (count+11)) {
			return this.PassbackTimeout != null ? this.PassbackTimeout : SoapPrimitive.NullSkip;
		}
		// Indices below the base count, or past count+11, are resolved by the base class.
		return super.getProperty(propertyIndex);
	}

	public int getPropertyCount()
	{
		// Twelve must equal the number of index checks in getProperty and getPropertyInfo; a field
		// added without updating all three would shift or drop indices.
		return (super.getPropertyCount() + 12);
	}

	/**
	 * Assignments through the KvmSerializable interface are ignored, so the public fields change
	 * only through loadProperty or direct access.
	 */
	public void setProperty(int propertyIndex, Object value)
	{
		//   This class is not settable.
	} 

	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info)
	{
		// The types set below mirror the parsing in loadProperty: INTEGER_CLASS for the numeric
		// fields, BOOLEAN_CLASS for the three flags and STRING_CLASS for LcdMessage.
		int count = super.getPropertyCount();
		if  (propertyIndex == (count+0)) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "AccessControllerID";
			// All twelve properties use the same data-contract namespace as those of
			// AccessUserCustomFieldValueData.
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if  (propertyIndex == (count+1)) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "KeypadShortcut";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if  (propertyIndex == (count+2)) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "LcdMessage";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if  (propertyIndex == (count+3)) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "NeighbourhoodEntryCheck";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if  (propertyIndex == (count+4)) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "NeighbourhoodExitCheck";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if  (propertyIndex == (count+5)) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "OccupancyCountEnable";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if  (propertyIndex == (count+6)) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "OccupancyLowerLimit";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if  (propertyIndex == (count+7)) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "OccupancyResetScheduleID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if  (propertyIndex == (count+8)) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "OccupancyUpperLimit";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if  (propertyIndex == (count+9)) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "PassbackMode";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if  (propertyIndex == (count+10)) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "PassbackResetScheduleID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if  (propertyIndex == (count+11)) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "PassbackTimeout";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}

		// The base call runs for every index after the local checks, with the same info object,
		// including indices this class has already filled.
		super.getPropertyInfo(propertyIndex, properties, info);
	}
}
