/*
 * Maps an output record between ksoap2 SOAP objects and typed fields, adding six properties after
 * those of the BaseData base class. loadFromSoap hands each received property to loadProperty,
 * which matches the element name, converts the value and stores it, leaving unknown names to the
 * base class. getPropertyCount, getPropertyInfo and getProperty share one index scheme: the six
 * indices just past the base count map to this class's fields in a fixed order, which must match
 * in getProperty and getPropertyInfo.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class OutputData extends BaseData implements KvmSerializable {
	/**
	 * A null field means no value was loaded; getProperty then returns the skip marker for it.
	 */
	public Integer AccessControllerID;

	public Integer ActivityScheduleID;

	public Integer DeviceObjectID;

	public Integer FunctionLimit;

	public Boolean IsMultifunction;

	public Integer ResetScheduleID;

	public OutputData() {
		super();
	}

	@Override
	public void setProperty(int index, Object arg1) {
	}

	@Override
	public void loadFromSoap(Object response,
			ExtendedSoapSerializationEnvelope envelope) {
		// A null response leaves every field unchanged.
		if (response == null)
			return;
		AttributeContainer soap = (AttributeContainer) response;

		super.loadFromSoap(response, envelope);
	}

	@Override
	protected boolean loadProperty(PropertyInfo info, SoapObject soapObject,
			ExtendedSoapSerializationEnvelope envelope) {

		// The value may be a SoapPrimitive carrying text, an already typed Integer or Boolean, or
		// null.
		Object obj = info.getValue();

		// Each branch returns true on a name match even if the value is null or of another type,
		// so the field keeps its previous value and the base class is not asked.
		if (info.name.equals("AccessControllerID")) {
			if (obj != null) {
				// Only the exact SoapPrimitive class counts as text; a subclass would be ignored.
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;

					if (j.toString() != null) {
						// parseInt turns "42" into 42, but throws NumberFormatException on "" or
						// "abc", and that exception leaves this method.
						AccessControllerID = Integer.parseInt(j.toString());
					}
				} else if (obj instanceof Integer) {
					AccessControllerID = (Integer) obj;
				}
			}
			return true;
		} else if (info.name.equals("ActivityScheduleID")) {
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;

					if (j.toString() != null) {
						ActivityScheduleID = Integer.parseInt(j.toString());
					}
				} else if (obj instanceof Integer) {
					ActivityScheduleID = (Integer) obj;
				}
			}
			return true;
		} else if (info.name.equals("DeviceObjectID")) {
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;

					if (j.toString() != null) {
						DeviceObjectID = Integer.parseInt(j.toString());
					}
				} else if (obj instanceof Integer) {
					DeviceObjectID = (Integer) obj;
				}
			}
			return true;
		} else if (info.name.equals("FunctionLimit")) {
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						FunctionLimit = Integer.parseInt(j.toString());
					}
				} else if (obj instanceof Integer) {
					FunctionLimit = (Integer) obj;
				}
			}
			return true;
		} else if (info.name.equals("IsMultifunction")) {
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						// parseBoolean gives true only for "true" in any letter case; "1" becomes
						// false.
						IsMultifunction = Boolean.parseBoolean(j.toString());
					}
				} else if (obj instanceof Boolean) {
					IsMultifunction = (Boolean) obj;
				}
			}
			return true;
		} else if (info.name.equals("ResetScheduleID")) {
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						ResetScheduleID = Integer.parseInt(j.toString());
					}
				} else if (obj instanceof Integer) {
					ResetScheduleID = (Integer) obj;
				}
			}
			return true;
		}
		// Names not matched above go to the base class.
		return super.loadProperty(info, soapObject, envelope);
	}

	@Override
	public Object getProperty(int index) {
		// count is the base property count, and i is post-incremented, so the tests compare with
		// count, count+1 and so on. With a base count of 2, index 2 returns AccessControllerID, 7
		// returns ResetScheduleID, and 1 falls through to the base class.
		int count = super.getPropertyCount();
		int i = 0;
		if (index == count + (i++)) {
			// A null field returns SoapPrimitive.NullSkip instead of null, so the element is left
			// out when writing.
			return AccessControllerID == null ? SoapPrimitive.NullSkip
					: AccessControllerID;
		} else if (index == count + (i++)) {
			return ActivityScheduleID == null ? SoapPrimitive.NullSkip
					: ActivityScheduleID;
		} else if (index == count + (i++)) {
			return DeviceObjectID == null ? SoapPrimitive.NullSkip
					: DeviceObjectID;
		} else if (index == count + (i++)) {
			return FunctionLimit == null ? SoapPrimitive.NullSkip
					: FunctionLimit;
		} else if (index == count + (i++)) {
			return IsMultifunction == null ? SoapPrimitive.NullSkip
					: IsMultifunction;
		} else if (index == count + (i++)) {
			return ResetScheduleID == null ? SoapPrimitive.NullSkip
					: ResetScheduleID;
		}
		return super.getProperty(index);
	}

	@Override
	public int getPropertyCount() {
		// The 6 must equal the number of branches in getProperty and getPropertyInfo.
		return super.getPropertyCount() + 6;
	}

	@Override
	public void getPropertyInfo(int index,
			@SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info) {
		// Uses the same index scheme as getProperty, setting the type, name and namespace for the
		// field at that index.
		int count = super.getPropertyCount();
		int i = 0;
		if (index == count + (i++)) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "AccessControllerID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == count + (i++)) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ActivityScheduleID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}

		if (index == count + (i++)) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "DeviceObjectID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == count + (i++)) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "FunctionLimit";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == count + (i++)) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsMultifunction";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == count + (i++)) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ResetScheduleID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		super.getPropertyInfo(index, arg1, info);

	}
}
