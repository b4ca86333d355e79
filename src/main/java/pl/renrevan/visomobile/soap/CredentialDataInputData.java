/*
 * Maps a SOAP credential-input record onto six nullable fields and back. Reading starts at
 * loadFromSoap, which hands the node to the base class; loadProperty then sets a field when a
 * property name matches and otherwise defers to the base. For writing, getPropertyCount,
 * getProperty and getPropertyInfo share one index scheme in which this class's six properties sit
 * directly after the base class's, so the three methods must keep the same six slots in the same
 * order.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CredentialDataInputData extends BaseData implements
		KvmSerializable {
	/**
	 * Each field stays null until a matching property is read, and getProperty sends a null field
	 * as SoapPrimitive.NullSkip.
	 */
	public String Version;
	public Integer ReaderType;
	public String Firmware;
	public Integer DeviceObjectID;
	public Integer AccessPointID;
	public Integer AccessControllerID;

	@Override
	public void loadFromSoap(Object soap, ExtendedSoapSerializationEnvelope envelope) {
		// A null node leaves every field untouched; a non-null node that is not an
		// AttributeContainer makes the cast below throw ClassCastException before the base class
		// sees it.
		if (soap == null)
			return;
		AttributeContainer inObj = (AttributeContainer) soap;
		super.loadFromSoap(soap, envelope);
	}

	@Override
	protected boolean loadProperty(PropertyInfo pi, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) {
		Object value = pi.getValue();
		if (pi.name.equals("AccessControllerID")) {
			if (value != null) {
				// Only the exact SoapPrimitive class matches here, so any other type, subclasses
				// included, falls to the Integer check and is otherwise ignored. Text such as "12"
				// parses to 12, while non-numeric text makes Integer.parseInt throw
				// NumberFormatException.
				if (value.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null) {
						AccessControllerID = Integer.parseInt(primitive.toString());
					}
				} else if (value instanceof Integer) {
					AccessControllerID = (Integer) value;
				}
			}
			return true;
		}
		if (pi.name.equals("AccessPointID")) {
			if (value != null) {
				if (value.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null) {
						AccessPointID = Integer.parseInt(primitive.toString());
					}
				} else if (value instanceof Integer) {
					AccessPointID = (Integer) value;
				}
			}
			return true;
		}
		if (pi.name.equals("DeviceObjectID")) {
			if (value != null) {
				if (value.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null) {
						DeviceObjectID = Integer.parseInt(primitive.toString());
					}
				} else if (value instanceof Integer) {
					DeviceObjectID = (Integer) value;
				}
			}
			return true;
		}
		if (pi.name.equals("Firmware")) {
			if (value != null) {
				// Text fields take the primitive's string unchanged; a value that is neither a
				// SoapPrimitive nor a String leaves Firmware as it was.
				if (value.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null) {
						Firmware = primitive.toString();
					}
				} else if (value instanceof String) {
					Firmware = (String) value;
				}
			}
			return true;
		}
		if (pi.name.equals("ReaderType")) {
			if (value != null) {
				if (value.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null) {
						ReaderType = Integer.parseInt(primitive.toString());
					}
				} else if (value instanceof Integer) {
					ReaderType = (Integer) value;
				}
			}
			return true;
		}
		if (pi.name.equals("Version")) {
			if (value != null) {
				if (value.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null) {
						Version = primitive.toString();
					}
				} else if (value instanceof String) {
					Version = (String) value;
				}
			}
			return true;
		}
		// Names not matched above, such as base-class properties, go to the base loader.
		return super.loadProperty(pi, soapObject, envelope);
	}

	public Object getProperty(int index) {
		// Indices below baseCnt belong to the base class. With a baseCnt of 2, index 2 yields
		// AccessControllerID, index 7 yields Version, and index 8 falls through to
		// super.getProperty.
		int baseCnt = super.getPropertyCount();
		if (index == (baseCnt + 0))
			return AccessControllerID != null ? AccessControllerID : SoapPrimitive.NullSkip;
		if (index == (baseCnt + 1))
			return AccessPointID != null ? AccessPointID : SoapPrimitive.NullSkip;
		if (index == (baseCnt + 2))
			return DeviceObjectID != null ? DeviceObjectID : SoapPrimitive.NullSkip;
		if (index == (baseCnt + 3))
			return Firmware != null ? Firmware : SoapPrimitive.NullSkip;
		if (index == (baseCnt + 4))
			return ReaderType != null ? ReaderType : SoapPrimitive.NullSkip;
		if (index == (baseCnt + 5))
			return Version != null ? Version : SoapPrimitive.NullSkip;
		return super.getProperty(index);
	}

	public int getPropertyCount() {
		int baseCnt = super.getPropertyCount();
		// Six own properties on top of the base count, matching the six index checks in
		// getProperty and getPropertyInfo.
		return baseCnt + 6;
	}

	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		int baseCnt = super.getPropertyCount();
		// Describes the property at the same index getProperty uses: its declared type, element
		// name and data-contract namespace.
		if (index == (baseCnt + 0)) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "AccessControllerID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == (baseCnt + 1)) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "AccessPointID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == (baseCnt + 2)) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "DeviceObjectID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == (baseCnt + 3)) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Firmware";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == (baseCnt + 4)) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ReaderType";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == (baseCnt + 5)) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Version";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		// The base class is consulted for every index, including the six handled above.
		super.getPropertyInfo(index, properties, info);
	}

	/**
	 * Index-based writes are ignored; fields are filled only through loadProperty or by assigning
	 * them directly.
	 */
	public void setProperty(int index, Object value) {
	}

}
