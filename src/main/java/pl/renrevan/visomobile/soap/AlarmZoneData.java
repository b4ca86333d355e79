/*
 * Maps one alarm zone's sixteen settings between ksoap2 SOAP objects and public boxed fields,
 * stacked on top of BaseData's own properties. Reading runs through loadFromSoap, which hands the
 * source to BaseData. loadProperty claims each element whose name matches one of these fields and
 * passes every other name to the base class. Writing runs through getPropertyCount,
 * getPropertyInfo and getProperty, which place this class's fields directly after the base
 * properties by offsetting from super.getPropertyCount(). All three share that offset scheme, so
 * their branch order and the count of 16 must stay in step.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AlarmZoneData extends BaseData implements KvmSerializable {
	/**
	 * Every field is boxed so null can stand for an element that was missing or carried no value
	 * on load. On write, a null field becomes SoapPrimitive.NullSkip, so the element is left out
	 * rather than sent empty.
	 */
	public Integer AccessControllerID;
	public Integer AlarmLimit;
	public Integer AlarmTime;
	public Integer ArmingScheduleID;
	public Integer DelayOnRequest;
	public Integer DelayTime;
	public Integer DelayWhenNotReady;
	public Boolean DisableAccess;
	public Integer IncomingArmingTime;
	public Integer IntruderDetectionLimit;
	public Integer KeypadShortcut;
	public String LcdMessage;
	public Integer ParentID;
	public Boolean PostponeAutoArming;
	public Boolean QuickDisarming;
	public Integer TimeBetweenAlarms;

	/**
	 * A null source is ignored and leaves every field untouched. Otherwise source must be an
	 * AttributeContainer, or the cast throws ClassCastException before BaseData.loadFromSoap is
	 * reached.
	 */
	public void loadFromSoap(Object source,
			ExtendedSoapSerializationEnvelope envelope) {
		if (source == null) {
			return;
		}
		AttributeContainer container = (AttributeContainer) source;
		super.loadFromSoap(source, envelope);
	}

	/**
	 * Compares info.name against each field name in turn and returns true once one matches, even
	 * when the value is null or of an unexpected type, so the element counts as handled. Unmatched
	 * names fall through to BaseData.loadProperty, whose result is returned.
	 */
	protected boolean loadProperty(PropertyInfo info,
			SoapObject soapObject,
			ExtendedSoapSerializationEnvelope envelope) {
		// The value arrives either as a raw SoapPrimitive holding the element text or as an
		// already typed object, and each branch below handles both shapes.
		Object value = info.getValue();
		if (info.name.equals("AccessControllerID")) {
			if (value != null) {
				// getClass().equals accepts exactly SoapPrimitive, so a subclass instance skips
				// this branch and is then tested against Integer. Integer.parseInt throws
				// NumberFormatException on text such as "12a" or " 7", and that exception leaves
				// this method uncaught.
				if (value.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null) {
						this.AccessControllerID = Integer
								.parseInt(primitive.toString());
					}
				} else if ((value instanceof Integer)) {
					// Any other value type, for example a typed String, matches neither branch;
					// the field keeps its old value and the method still returns true.
					this.AccessControllerID = ((Integer) value).intValue();
				}
			}
			// Returning true stops the search through the remaining names and keeps this element
			// away from BaseData.
			return true;
		}
		if (info.name.equals("AlarmLimit")) {
			if (value != null) {
				if (value.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null) {
						this.AlarmLimit = Integer
								.parseInt(primitive.toString());
					}
				} else if ((value instanceof Integer)) {
					this.AlarmLimit = ((Integer) value).intValue();
				}
			}
			return true;
		}
		if (info.name.equals("AlarmTime")) {
			if (value != null) {
				if (value.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null) {
						this.AlarmTime = Integer
								.parseInt(primitive.toString());
					}
				} else if ((value instanceof Integer)) {
					this.AlarmTime = ((Integer) value).intValue();
				}
			}
			return true;
		}
		if (info.name.equals("ArmingScheduleID")) {
			if (value != null) {
				if (value.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null) {
						this.ArmingScheduleID = Integer
								.parseInt(primitive.toString());
					}
				} else if ((value instanceof Integer)) {
					this.ArmingScheduleID = ((Integer) value).intValue();
				}
			}
			return true;
		}
		if (info.name.equals("DelayOnRequest")) {
			if (value != null) {
				if (value.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null) {
						this.DelayOnRequest = Integer
								.parseInt(primitive.toString());
					}
				} else if ((value instanceof Integer)) {
					this.DelayOnRequest = ((Integer) value).intValue();
				}
			}
			return true;
		}
		if (info.name.equals("DelayTime")) {
			if (value != null) {
				if (value.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null) {
						this.DelayTime = Integer
								.parseInt(primitive.toString());
					}
				} else if ((value instanceof Integer)) {
					this.DelayTime = ((Integer) value).intValue();
				}
			}
			return true;
		}
		if (info.name.equals("DelayWhenNotReady")) {
			if (value != null) {
				if (value.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null) {
						this.DelayWhenNotReady = Integer
								.parseInt(primitive.toString());
					}
				} else if ((value instanceof Integer)) {
					this.DelayWhenNotReady = ((Integer) value).intValue();
				}
			}
			return true;
		}
		if (info.name.equals("DisableAccess")) {
			if (value != null) {
				if (value.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null) {
						// Boolean.valueOf yields true only for the text true in any letter case,
						// so element text of 1 or yes loads as false instead of failing.
						this.DisableAccess = Boolean.valueOf(primitive
								.toString());
					}
				} else if ((value instanceof Boolean)) {
					this.DisableAccess = ((Boolean) value).booleanValue();
				}
			}
			return true;
		}
		if (info.name.equals("IncomingArmingTime")) {
			if (value != null) {
				if (value.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null) {
						this.IncomingArmingTime = Integer
								.parseInt(primitive.toString());
					}
				} else if ((value instanceof Integer)) {
					this.IncomingArmingTime = ((Integer) value).intValue();
				}
			}
			return true;
		}
		if (info.name.equals("IntruderDetectionLimit")) {
			if (value != null) {
				if (value.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null) {
						this.IntruderDetectionLimit = Integer
								.parseInt(primitive.toString());
					}
				} else if ((value instanceof Integer)) {
					this.IntruderDetectionLimit = ((Integer) value)
							.intValue();
				}
			}
			return true;
		}
		if (info.name.equals("KeypadShortcut")) {
			if (value != null) {
				if (value.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null) {
						this.KeypadShortcut = Integer
								.parseInt(primitive.toString());
					}
				} else if ((value instanceof Integer)) {
					this.KeypadShortcut = ((Integer) value).intValue();
				}
			}
			return true;
		}
		if (info.name.equals("LcdMessage")) {
			if (value != null) {
				if (value.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null) {
						// Unlike the numeric fields, the text is stored without conversion, so
						// this branch cannot throw.
						this.LcdMessage = primitive.toString();
					}
				} else if ((value instanceof String)) {
					this.LcdMessage = ((String) value);
				}
			}
			return true;
		}
		if (info.name.equals("ParentID")) {
			if (value != null) {
				if (value.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null) {
						this.ParentID = Integer.parseInt(primitive
								.toString());
					}
				} else if ((value instanceof Integer)) {
					this.ParentID = ((Integer) value).intValue();
				}
			}
			return true;
		}
		if (info.name.equals("PostponeAutoArming")) {
			if (value != null) {
				if (value.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null) {
						this.PostponeAutoArming = Boolean
								.valueOf(primitive.toString());
					}
				} else if ((value instanceof Boolean)) {
					this.PostponeAutoArming = ((Boolean) value)
							.booleanValue();
				}
			}
			return true;
		}
		if (info.name.equals("QuickDisarming")) {
			if (value != null) {
				if (value.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null) {
						this.QuickDisarming = Boolean
								.valueOf(primitive.toString());
					}
				} else if ((value instanceof Boolean)) {
					this.QuickDisarming = ((Boolean) value).booleanValue();
				}
			}
			return true;
		}
		if (info.name.equals("TimeBetweenAlarms")) {
			if (value != null) {
				if (value.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null) {
						this.TimeBetweenAlarms = Integer
								.parseInt(primitive.toString());
					}
				} else if ((value instanceof Integer)) {
					this.TimeBetweenAlarms = ((Integer) value).intValue();
				}
			}
			return true;
		}
		// Names not claimed above are delegated so BaseData's own elements still load, and its
		// boolean result is passed back unchanged.
		return super.loadProperty(info, soapObject,
				envelope);
	}

	/**
	 * Indices baseCount to baseCount + 15 select this class's fields in the same order as
	 * getPropertyInfo; any other index goes to BaseData. With a base count of 4, index 4 returns
	 * AccessControllerID, index 19 returns TimeBetweenAlarms, and index 2 is answered by
	 * super.getProperty.
	 */
	public Object getProperty(int index) {
		// Read on every call, so a change in BaseData's property count shifts all of these indices
		// together.
		final int baseCount = super.getPropertyCount();
		if (index == baseCount + 0) {
			return this.AccessControllerID != null ? this.AccessControllerID
					: SoapPrimitive.NullSkip;
		}
		if (index == baseCount + 1) {
			return this.AlarmLimit != null ? this.AlarmLimit
					: SoapPrimitive.NullSkip;
		}
		if (index == baseCount + 2) {
			return this.AlarmTime != null ? this.AlarmTime
					: SoapPrimitive.NullSkip;
		}
		if (index == baseCount + 3) {
			return this.ArmingScheduleID != null ? this.ArmingScheduleID
					: SoapPrimitive.NullSkip;
		}
		if (index == baseCount + 4) {
			return this.DelayOnRequest != null ? this.DelayOnRequest
					: SoapPrimitive.NullSkip;
		}
		if (index == baseCount + 5) {
			return this.DelayTime != null ? this.DelayTime
					: SoapPrimitive.NullSkip;
		}
		if (index == baseCount + 6) {
			return this.DelayWhenNotReady != null ? this.DelayWhenNotReady
					: SoapPrimitive.NullSkip;
		}
		if (index == baseCount + 7) {
			return this.DisableAccess != null ? this.DisableAccess
					: SoapPrimitive.NullSkip;
		}
		if (index == baseCount + 8) {
			return this.IncomingArmingTime != null ? this.IncomingArmingTime
					: SoapPrimitive.NullSkip;
		}
		if (index == baseCount + 9) {
			return this.IntruderDetectionLimit != null ? this.IntruderDetectionLimit
					: SoapPrimitive.NullSkip;
		}
		if (index == baseCount + 10) {
			return this.KeypadShortcut != null ? this.KeypadShortcut
					: SoapPrimitive.NullSkip;
		}
		if (index == baseCount + 11) {
			// Only null maps to NullSkip, so an empty message string is still written as an
			// element.
			return this.LcdMessage != null ? this.LcdMessage
					: SoapPrimitive.NullSkip;
		}
		if (index == baseCount + 12) {
			return this.ParentID != null ? this.ParentID : SoapPrimitive.NullSkip;
		}
		if (index == baseCount + 13) {
			return this.PostponeAutoArming != null ? this.PostponeAutoArming
					: SoapPrimitive.NullSkip;
		}
		if (index == baseCount + 14) {
			return this.QuickDisarming != null ? this.QuickDisarming
					: SoapPrimitive.NullSkip;
		}
		if (index == baseCount + 15) {
			return this.TimeBetweenAlarms != null ? this.TimeBetweenAlarms
					: SoapPrimitive.NullSkip;
		}
		return super.getProperty(index);
	}

	/**
	 * Sixteen is the number of branches in getProperty and getPropertyInfo. Adding a field means
	 * raising it and appending a branch at the next offset in both methods.
	 */
	public int getPropertyCount() {
		return super.getPropertyCount() + 16;
	}

	/**
	 * Sets the declared type, element name and namespace for this class's indices, using the same
	 * offsets as getProperty. Integer fields are declared INTEGER_CLASS, the three Boolean fields
	 * BOOLEAN_CLASS and LcdMessage STRING_CLASS.
	 */
	public void getPropertyInfo(int index, Hashtable properties,
			PropertyInfo info) {
		final int baseCount = super.getPropertyCount();
		if (index == baseCount + 0) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "AccessControllerID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == baseCount + 1) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "AlarmLimit";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == baseCount + 2) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "AlarmTime";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == baseCount + 3) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ArmingScheduleID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == baseCount + 4) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "DelayOnRequest";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == baseCount + 5) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "DelayTime";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == baseCount + 6) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "DelayWhenNotReady";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == baseCount + 7) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "DisableAccess";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == baseCount + 8) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "IncomingArmingTime";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == baseCount + 9) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "IntruderDetectionLimit";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == baseCount + 10) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "KeypadShortcut";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == baseCount + 11) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "LcdMessage";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == baseCount + 12) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ParentID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == baseCount + 13) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "PostponeAutoArming";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == baseCount + 14) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "QuickDisarming";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == baseCount + 15) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "TimeBetweenAlarms";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		// This call runs for every index, including this class's own after their info has been
		// filled in, so whatever BaseData.getPropertyInfo writes for that index is applied last.
		super.getPropertyInfo(index, properties, info);
	}

	/**
	 * Index-based writes are ignored; field values are set only through loadProperty or by
	 * assigning the public fields directly.
	 */
	public void setProperty(int index, Object value) {
	}
}
