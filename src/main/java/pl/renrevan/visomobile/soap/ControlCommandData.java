/*
 * Carries a control-command record that ksoap2 can read from and write to SOAP. It appends its six
 * fields after whatever properties BaseData defines. Reading goes through loadProperty one
 * property at a time by element name. Writing goes through getPropertyCount, getProperty and
 * getPropertyInfo, which use indices offset by the base count.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ControlCommandData extends BaseData implements KvmSerializable {
	public Integer AccessControllerID;
	public Integer ActivityScheduleID;
	public Integer FunctionLimit;
	public Boolean IsMultifunction;
	public Integer KeypadShortcut;
	public String LcdMessage;

	/**
	 * A null source leaves all fields unchanged. Otherwise the source must be an
	 * AttributeContainer, or the cast throws, and the base loadFromSoap does the loading.
	 */
	public void loadFromSoap(Object source, ExtendedSoapSerializationEnvelope envelope) {
		if (source == null)
			return;
		AttributeContainer container = (AttributeContainer) source;
		super.loadFromSoap(source, envelope);
	}

	/**
	 * Each known name accepts either a SoapPrimitive, which is parsed from its text, or a value
	 * already of the field's type. Other value types leave the field unchanged, but true is still
	 * returned, so the base class never sees these names. Non-numeric text in an Integer field
	 * throws NumberFormatException.
	 */
	protected boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope ctx) {
		Object value = info.getValue();
		if (info.name.equals("AccessControllerID")) {
			if (value != null) {
				if (value.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null)
						this.AccessControllerID = Integer.parseInt(primitive.toString());
				} else {
					if ((value instanceof Integer))
						this.AccessControllerID = ((Integer) value);
				}
			}
			return true;
		}

		if (info.name.equals("ActivityScheduleID")) {
			if (value != null) {
				if (value.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null)
						this.ActivityScheduleID = Integer.parseInt(primitive.toString());
				} else {
					if ((value instanceof Integer))
						this.ActivityScheduleID = ((Integer) value);
				}
			}
			return true;
		}

		if (info.name.equals("FunctionLimit")) {
			if (value != null) {
				if (value.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null)
						this.FunctionLimit = Integer.parseInt(primitive.toString());
				} else {
					if ((value instanceof Integer))
						this.FunctionLimit = ((Integer) value);
				}
			}
			return true;
		}

		if (info.name.equals("IsMultifunction")) {
			if (value != null) {
				if (value.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					// Boolean(String) gives true only for "true" in any case. For example, "1" or
					// "yes" gives false.
					if (primitive.toString() != null)
						this.IsMultifunction = new Boolean(primitive.toString());
				} else {
					if ((value instanceof Boolean))
						this.IsMultifunction = ((Boolean) value);
				}
			}
			return true;
		}

		if (info.name.equals("KeypadShortcut")) {
			if (value != null) {
				if (value.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null)
						this.KeypadShortcut = Integer.parseInt(primitive.toString());
				} else {
					if ((value instanceof Integer))
						this.KeypadShortcut = ((Integer) value);
				}
			}
			return true;
		}

		if (info.name.equals("LcdMessage")) {
			if (value != null) {
				if (value.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null)
						this.LcdMessage = primitive.toString();
				} else {
					if ((value instanceof String))
						this.LcdMessage = ((String) value);
				}
			}
			return true;
		}
		// Names not handled above, such as the base class's own properties, go to BaseData.
		return super.loadProperty(info, soapObject, ctx);

	}

	/**
	 * Own fields sit after the base properties. If BaseData reports 3, AccessControllerID is index
	 * 3 and LcdMessage is index 8, while indices 0 to 2 go to super.
	 */
	public Object getProperty(int index) {
		int baseCount = super.getPropertyCount();
		if (index == 0 + baseCount) {
			Object value = this.AccessControllerID;
			// Null fields are returned as NullSkip so that the serializer omits them; this is the
			// same convention the service stub uses for null arguments.
			if (value == null)
				value = SoapPrimitive.NullSkip;
			return value;
		}

		if (index == 1 + baseCount) {
			Object value = this.ActivityScheduleID;
			if (value == null)
				value = SoapPrimitive.NullSkip;
			return value;
		}

		if (index == 2 + baseCount) {
			Object value = this.FunctionLimit;
			if (value == null)
				value = SoapPrimitive.NullSkip;
			return value;
		}

		if (index == 3 + baseCount) {
			Object value = this.IsMultifunction;
			if (value == null)
				value = SoapPrimitive.NullSkip;
			return value;
		}

		if (index == 4 + baseCount) {
			Object value = this.KeypadShortcut;
			if (value == null)
				value = SoapPrimitive.NullSkip;
			return value;
		}

		if (index == 5 + baseCount) {
			Object value = this.LcdMessage;
			if (value == null)
				value = SoapPrimitive.NullSkip;
			return value;
		}

		// Indices below baseCount, or any index not matched above, are left to BaseData.
		Object value = super.getProperty(index);
		return  value;
	}

	/**
	 * Must stay in step with the six index branches in getProperty and getPropertyInfo; adding a
	 * field means updating all three.
	 */
	public int getPropertyCount() {
		return super.getPropertyCount() + 6;
	}

	/**
	 * Uses the same index layout as getProperty. The type set here tells ksoap2 how to write each
	 * value, for example BOOLEAN_CLASS for IsMultifunction.
	 */
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		int baseCount = super.getPropertyCount();
		if (index == 0 + baseCount) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "AccessControllerID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";

		}

		if (index == 1 + baseCount) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ActivityScheduleID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";

		}

		if (index == 2 + baseCount) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "FunctionLimit";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";

		}

		if (index == 3 + baseCount) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsMultifunction";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";

		}

		if (index == 4 + baseCount) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "KeypadShortcut";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";

		}

		if (index == 5 + baseCount) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "LcdMessage";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}

		// Called for every index, including the ones already filled in above.
		super.getPropertyInfo(index, properties, info);
	}

	public void setProperty(int index, Object value) {
	}
}
