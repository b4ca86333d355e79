/*
 * Maps a SOAP custom-field definition onto eight fields, one of them a nested list of allowed
 * values, and back. loadFromSoap passes the node to the base class, and loadProperty claims the
 * eight known names, converting text primitives to strings, integers or booleans and leaving any
 * other name to the base. The write side numbers its properties from the base class's count
 * upward, so getProperty, getPropertyCount and getPropertyInfo must keep the same eight slots in
 * the same order.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CustomFieldDefinitionData extends BaseData implements
		KvmSerializable {
	/**
	 * Fields remain null until read; getProperty sends a null field as SoapPrimitive.NullSkip.
	 */
	public String DefaultValue;
	public Integer FieldType;
	public Boolean IsActive;
	public Boolean IsRequired;
	public String ScreenLabel;
	public String ScreenToolTip;
	public Integer TargetObjectCode;
	public ArrayOfCustomFieldDefinitionValueData Values;

	@Override
	public void loadFromSoap(Object soap, ExtendedSoapSerializationEnvelope envelope) {
		// A null node changes nothing; a non-null node that is not an AttributeContainer makes the
		// cast throw ClassCastException.
		if (soap == null)
			return;
		AttributeContainer inObj = (AttributeContainer) soap;
		super.loadFromSoap(soap, envelope);
	}

	@Override
	protected boolean loadProperty(PropertyInfo pi, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) {
		Object value = pi.getValue();
		if (pi.name.equals("DefaultValue")) {
			if (value != null) {
				// Unlike the numeric and boolean fields, a string field whose value has some other
				// type is set to an empty string rather than left unchanged.
				if (value instanceof SoapPrimitive) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null) {
						DefaultValue = primitive.toString();
					}
				} else if (value instanceof String) {
					DefaultValue = (String) value;
				} else {
					DefaultValue = "";
				}
			}
			return true;
		}
		if (pi.name.equals("FieldType")) {
			if (value != null) {
				// Non-numeric text makes Integer.parseInt throw NumberFormatException; a value
				// that is neither a primitive nor an Integer leaves FieldType unchanged.
				if (value instanceof SoapPrimitive) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null) {
						FieldType = Integer.parseInt(primitive.toString());
					}
				} else if (value instanceof Integer) {
					FieldType = (Integer) value;
				}
			}
			return true;
		}
		if (pi.name.equals("IsActive")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null) {
						// Boolean.parseBoolean is true only for "true" in any letter case, so text
						// such as "1" or "yes" sets IsActive to false.
						IsActive = Boolean.parseBoolean(primitive.toString());
					}
				} else if (value instanceof Boolean) {
					IsActive = (Boolean) value;
				}
			}
			return true;
		}
		if (pi.name.equals("IsRequired")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null) {
						IsRequired = Boolean.parseBoolean(primitive.toString());
					}
				} else if (value instanceof Boolean) {
					IsRequired = (Boolean) value;
				}
			}
			return true;
		}
		if (pi.name.equals("ScreenLabel")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null) {
						ScreenLabel = primitive.toString();
					}
				} else if (value instanceof String) {
					ScreenLabel = (String) value;
				} else {
					ScreenLabel = "";
				}
			}
			return true;
		}
		if (pi.name.equals("ScreenToolTip")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null) {
						ScreenToolTip = primitive.toString();
					}
				} else if (value instanceof String) {
					ScreenToolTip = (String) value;
				} else {
					ScreenToolTip = "";
				}
			}
			return true;
		}
		if (pi.name.equals("TargetObjectCode")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null) {
						TargetObjectCode = Integer.parseInt(primitive.toString());
					}
				} else if (value instanceof Integer) {
					TargetObjectCode = (Integer) value;
				}
			}
			return true;
		}
		if (pi.name.equals("Values")) {
			if (value != null) {
				// The nested value list is converted through the envelope into an
				// ArrayOfCustomFieldDefinitionValueData; a null value leaves Values as it was.
				Values = (ArrayOfCustomFieldDefinitionValueData) envelope.get(value, ArrayOfCustomFieldDefinitionValueData.class, false);
			}
			return true;
		}
		// Returning the base result lets base-class properties load.
		return super.loadProperty(pi, soapObject, envelope);
	}

	public Object getProperty(int index) {
		// With a baseCnt of 3, indices 3 to 10 map in order from DefaultValue to Values, and index
		// 11 falls through to the base.
		int baseCnt = super.getPropertyCount();
		if (index == (baseCnt + 0))
			return DefaultValue != null ? DefaultValue : SoapPrimitive.NullSkip;
		if (index == (baseCnt + 1))
			return FieldType != null ? FieldType : SoapPrimitive.NullSkip;
		if (index == (baseCnt + 2))
			return IsActive != null ? IsActive : SoapPrimitive.NullSkip;
		if (index == (baseCnt + 3))
			return IsRequired != null ? IsRequired : SoapPrimitive.NullSkip;
		if (index == (baseCnt + 4))
			return ScreenLabel != null ? ScreenLabel : SoapPrimitive.NullSkip;
		if (index == (baseCnt + 5))
			return ScreenToolTip != null ? ScreenToolTip : SoapPrimitive.NullSkip;
		if (index == (baseCnt + 6))
			return TargetObjectCode != null ? TargetObjectCode : SoapPrimitive.NullSkip;
		if (index == (baseCnt + 7))
			return Values != null ? Values : SoapPrimitive.NullSkip;
		return super.getProperty(index);
	}

	public int getPropertyCount() {
		int baseCnt = super.getPropertyCount();
		// Eight own properties, one per index check in getProperty and getPropertyInfo.
		return baseCnt + 8;
	}

	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		int baseCnt = super.getPropertyCount();
		// The else-if chain sets at most one description here; Values is declared as a vector
		// because it holds a list.
		if (index == (baseCnt + 0)) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DefaultValue";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		} else if (index == (baseCnt + 1)) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "FieldType";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		} else if (index == (baseCnt + 2)) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsActive";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		} else if (index == (baseCnt + 3)) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsRequired";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		} else if (index == (baseCnt + 4)) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ScreenLabel";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		} else if (index == (baseCnt + 5)) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ScreenToolTip";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		} else if (index == (baseCnt + 6)) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "TargetObjectCode";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		} else if (index == (baseCnt + 7)) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "Values";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		// The base class is consulted for every index after the chain.
		super.getPropertyInfo(index, properties, info);
	}

	/**
	 * Writes by index are ignored; fields are set only by loadProperty or direct assignment.
	 */
	public void setProperty(int index, Object value) {
	}

}
