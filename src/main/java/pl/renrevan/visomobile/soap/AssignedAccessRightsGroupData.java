/*
 * Stand-alone SOAP value holding an access rights group's description, id, name and enabled flag.
 * loadFromSoap records the incoming object and registers this instance with the envelope under its
 * serialization "Id" attribute when one is present. It then feeds each child property to
 * loadProperty, which matches by name. On the write side, indices 0 to 3 map to the four fields in
 * the same order in getProperty and getPropertyInfo, and getPropertyCount reports 4.
 */
package pl.renrevan.visomobile.soap;

import com.easywsdl.exksoap2.serialization.IReferenceObject;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AssignedAccessRightsGroupData extends AttributeContainer implements IReferenceObject, KvmSerializable {
	public String AccessRightsGroupDescription;
	public Integer AccessRightsGroupID;
	public String AccessRightsGroupName;
	public Boolean Enable;
	/**
	 * Returned by getOriginalXmlSource; transient so Java serialization skips it.
	 */
	private transient Object __source;

	public AssignedAccessRightsGroupData() {
		super();
	}

	public void loadFromSoap(Object paramSoap, ExtendedSoapSerializationEnvelope __envelope) {
		if (paramSoap == null)
			return;
		AttributeContainer inObj = (AttributeContainer) paramSoap;
		this.__source = inObj;
		// Without an Id attribute the object is not registered; a non-string value would make the
		// cast below throw ClassCastException.
		Object refId = Helper.getAttribute(inObj, "Id", "http://schemas.microsoft.com/2003/10/Serialization/");
		if (refId != null)
			__envelope.Add((String) refId, this);
		// A container that is not a SoapObject keeps only its source and id registration, with all
		// four fields left null.
		if (inObj instanceof SoapObject) {
			SoapObject soapObject = (SoapObject) inObj;
			int size = soapObject.getPropertyCount();
			for (int i = 0; i < size; i++) {
				PropertyInfo propertyInfo = soapObject.getPropertyInfo(i);
				this.loadProperty(propertyInfo, soapObject, __envelope);
			}
		}
	}

	/**
	 * Unknown names return false and are ignored by loadFromSoap. Matched names return true even
	 * when the value is null or of another type, leaving the field as it was. For example, an
	 * AccessRightsGroupID of "12" becomes 12, while non-numeric text throws NumberFormatException.
	 */
	protected boolean loadProperty(PropertyInfo pi, SoapObject so, ExtendedSoapSerializationEnvelope __envelope) {
		Object j = pi.getValue();
		if (pi.name.equals("AccessRightsGroupDescription")) {
			if (j != null) {
				if (j.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j2 = (SoapPrimitive) j;
					if (j2.toString() != null) {
						this.AccessRightsGroupDescription = (String) j2.toString();
					}
				} else if (j instanceof String) {
					this.AccessRightsGroupDescription = (String) j;
				}
			}
			return true;
		} else if (pi.name.equals("AccessRightsGroupID")) {
			if (j != null) {
				if (j.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j2 = (SoapPrimitive) j;
					if (j2.toString() != null) {
						this.AccessRightsGroupID = Integer.parseInt((String) j2.toString());
					}
				} else if (j instanceof Integer) {
					this.AccessRightsGroupID = (Integer) j;
				}
			}
			return true;
		} else if (pi.name.equals("AccessRightsGroupName")) {
			if (j != null) {
				if (j.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j2 = (SoapPrimitive) j;
					if (j2.toString() != null) {
						this.AccessRightsGroupName = (String) j2.toString();
					}
				} else if (j instanceof String) {
					this.AccessRightsGroupName = (String) j;
				}
			}
			return true;
		} else if (pi.name.equals("Enable")) {
			if (j != null) {
				if (j.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j2 = (SoapPrimitive) j;
					if (j2.toString() != null) {
						// Boolean.valueOf gives true only for "true" in any letter case, so "1" or
						// "yes" sets Enable to false.
						this.Enable = Boolean.valueOf((String) j2.toString());
					}
				} else if (j instanceof Boolean) {
					this.Enable = (Boolean) j;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	public Object getOriginalXmlSource() {
		return this.__source;
	}

	@Override
	public Object getProperty(int propertyIndex) {
		if (propertyIndex == 0) {
			return (this.AccessRightsGroupDescription != null) ? this.AccessRightsGroupDescription : SoapPrimitive.NullSkip;
		} else if (propertyIndex == 1) {
			return (this.AccessRightsGroupID != null) ? this.AccessRightsGroupID : SoapPrimitive.NullSkip;
		} else if (propertyIndex == 2) {
			return (this.AccessRightsGroupName != null) ? this.AccessRightsGroupName : SoapPrimitive.NullSkip;
		} else if (propertyIndex == 3) {
			return (this.Enable != null) ? this.Enable : SoapPrimitive.NullSkip;
		} else {
			// Indices past 3 return plain null rather than a Null marker.
			return null;
		}
	}

	@SuppressWarnings({ "rawtypes" })
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
		// Indices outside 0 to 3 leave info exactly as it was passed in.
		if (propertyIndex == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "AccessRightsGroupDescription";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (propertyIndex == 1) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "AccessRightsGroupID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (propertyIndex == 2) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "AccessRightsGroupName";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (propertyIndex == 3) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "Enable";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
	}

	public int getPropertyCount() {
		return 4;
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
	}
}
