/*
 * Extends BaseData with three SOAP values: an entity id, a group id and a serial number. Incoming
 * properties are matched by name in loadProperty, and names it does not know are passed up to
 * BaseData. For writing, the three values take the indices just after those BaseData reports, so
 * getProperty, getPropertyCount and getPropertyInfo all offset by the base count.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AssetSnapshotData extends BaseData implements KvmSerializable {
	public Integer EntityID;
	public Integer GroupID;
	public String  SerialNumber;

	public AssetSnapshotData() {
		super();
	}

	public void loadFromSoap(Object paramSoap, ExtendedSoapSerializationEnvelope __envelope) {
		if (paramSoap == null)
			return;
		AttributeContainer inObj = (AttributeContainer) paramSoap;
		super.loadFromSoap(paramSoap, __envelope);
	}

	/**
	 * Every matched name returns true even when the value is null or of another type, which leaves
	 * the field unchanged. A SoapPrimitive is matched by exact class and read through its text, so
	 * "17" sets EntityID to 17 and non-numeric text throws NumberFormatException.
	 */
	protected boolean loadProperty(PropertyInfo pi, SoapObject so, ExtendedSoapSerializationEnvelope __envelope) {
		Object j = pi.getValue();
		if (pi.name.equals("EntityID")) {
			if (j != null) {
				if (j.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j2 = (SoapPrimitive) j;
					if (j2.toString() != null) {
						EntityID = Integer.parseInt((String)j2.toString());
					}
				} else if (j instanceof Integer) {
					EntityID = (Integer) j;
				}
			}
			return true;
		} else if (pi.name.equals("GroupID")) {
			if (j != null) {
				if (j.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j2 = (SoapPrimitive) j;
					if (j2.toString() != null) {
						GroupID = Integer.parseInt((String)j2.toString());
					}
				} else if (j instanceof Integer) {
					GroupID = (Integer) j;
				}
			}
			return true;
		} else if (pi.name.equals("SerialNumber")) {
			if (j != null) {
				if (j.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j2 = (SoapPrimitive) j;
					if (j2.toString() != null) {
						SerialNumber = (String) j2.toString();
					}
				} else if (j instanceof String) {
					SerialNumber = (String) j;
				}
			}
			return true;
		} else {
			return super.loadProperty(pi, so, __envelope);
		}
	}

	public Object getProperty(int propertyIndex) {
		int count = super.getPropertyCount();
		// With a base count of 5, index 5 is EntityID, 6 is GroupID and 7 is SerialNumber, while
		// lower indices go to BaseData; a null field yields NullSkip so it is left out.
		if (propertyIndex == 0 + count) {
			return (this.EntityID != null) ? this.EntityID
					: SoapPrimitive.NullSkip;
		} else if (propertyIndex == 1 + count) {
			return (this.GroupID != null) ? this.GroupID : SoapPrimitive.NullSkip;
		} else if (propertyIndex == 2 + count) {
			return (this.SerialNumber != null) ? this.SerialNumber : SoapPrimitive.NullSkip;
		} else {
			return super.getProperty(propertyIndex);
		}
	}

	public int getPropertyCount() {
		return 3 + super.getPropertyCount();
	}

	@SuppressWarnings({ "rawtypes" })
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
		int count = super.getPropertyCount();
		if (propertyIndex == 0 + count) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "EntityID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (propertyIndex == 1 + count) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "GroupID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (propertyIndex == 2 + count) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SerialNumber";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		// The base call runs for every index, after this class has filled in its own three.
		super.getPropertyInfo(propertyIndex, arg1, info);
	}

	public void setProperty(int arg0, Object arg1) {
	}
}
