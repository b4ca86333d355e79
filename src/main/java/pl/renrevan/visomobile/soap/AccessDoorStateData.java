/*
 * Holds one door's state record and converts it both ways between this object and ksoap2 objects.
 * Reading starts in loadFromSoap, which keeps the raw node, registers any Id attribute with the
 * envelope, and hands each child property to loadProperty. There the element name picks the field
 * and the value's runtime type picks the conversion. Writing goes through getPropertyCount,
 * getPropertyInfo and getProperty, which describe eight indexed slots and must keep one shared
 * index order. Date fields are read as DateTime but written back as text.
 */
package pl.renrevan.visomobile.soap;

import com.easywsdl.exksoap2.serialization.IReferenceObject;

import java.util.Hashtable;

import org.joda.time.DateTime;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Fields are public and nullable; null means the element was absent or never loaded.
 */
public class AccessDoorStateData extends AttributeContainer implements IReferenceObject, KvmSerializable {
	
	public Integer DoorID;
	
	public Integer DoorLockMode;
	
	public DateTime DoorLockModeChangeTime;
	
	public String DoorName;
	
	public DateTime DoorNameChangeTime;
	
	public Integer DoorOpenState;
	
	public DateTime DoorOpenStateChangeTime;
	
	public DateTime UpdatedDate;
	
	/**
	 * Node from the last non-null loadFromSoap call, handed back by getOriginalXmlSource;
	 * transient, so Java serialization leaves it out.
	 */
	private transient Object xmlSource;

	/**
	 * Null input returns at once and changes nothing. Any other argument must be an
	 * AttributeContainer or the cast throws ClassCastException. Only properties present in the
	 * node are written, so fields missing from it keep their earlier values.
	 */
	public void loadFromSoap(Object paramSoapObject, ExtendedSoapSerializationEnvelope paramKsoapSerialisationEnvelope) {
		if (paramSoapObject == null)
			return;
		AttributeContainer obj = (AttributeContainer) paramSoapObject;
		xmlSource = obj;
		// When the Id attribute exists, it is passed with this object to the envelope's Add before
		// any field is filled.
		Object id = Helper.getAttribute(obj, "Id", "http://schemas.microsoft.com/2003/10/Serialization/");
		if (id != null)
			paramKsoapSerialisationEnvelope.Add((String) id, this);

		// An AttributeContainer that is not a SoapObject only sets xmlSource and the id; no field
		// is loaded.
		if (obj instanceof SoapObject) {
			SoapObject soapObject = (SoapObject) obj;
			int size = soapObject.getPropertyCount();
			for (int cnt = 0; cnt < size; cnt++) {
				PropertyInfo info = soapObject.getPropertyInfo(cnt);
				// The boolean result is ignored, so unknown child names are dropped without error.
				loadProperty(info, soapObject, paramKsoapSerialisationEnvelope);
			}
		}

	}
	
	/**
	 * Returns true when the name equals one of the eight known elements (case-sensitive), even if
	 * the value is null or of an unhandled type and nothing is assigned; any other name returns
	 * false.
	 */
	protected boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope serializationEnvelope) {
		Object obj = info.getValue();
		
				if (info.name.equals("DoorID")) {
					if (obj != null) {
						// The exact-class test sends only a plain SoapPrimitive down the text
						// path; any other type must already be an Integer or DoorID stays
						// unchanged. Example: text "12" gives DoorID 12, while non-numeric text
						// makes parseInt throw NumberFormatException, which propagates out of
						// loadFromSoap.
						if (obj.getClass().equals(SoapPrimitive.class)) {
							SoapPrimitive primitive = (SoapPrimitive) obj;
							if (primitive.toString() != null) {
								DoorID = Integer.parseInt(primitive.toString());
							}
						} else if (obj instanceof Integer) {
							DoorID = (Integer) obj;
						}
					}
					return true;
				}
				
				else if (info.name.equals("DoorLockMode")) {
					if (obj != null) {
						if (obj.getClass().equals(SoapPrimitive.class)) {
							SoapPrimitive primitive = (SoapPrimitive) obj;
							if (primitive.toString() != null) {
								DoorLockMode = Integer.parseInt(primitive.toString());
							}
						} else if (obj instanceof Integer) {
							DoorLockMode = (Integer) obj;
						}
					}
					return true;
				}
				
				else if (info.name.equals("DoorLockModeChangeTime")) {
					if (obj != null) {
						if (obj.getClass().equals(SoapPrimitive.class)) {
							SoapPrimitive primitive = (SoapPrimitive) obj;
							if (primitive.toString() != null) {
								// Date text goes through Helper.ConvertFromWebService to become a
								// DateTime; a value that is already a DateTime is stored as it is.
								DoorLockModeChangeTime = Helper.ConvertFromWebService(primitive.toString());
							}
						} else if (obj instanceof DateTime) {
							DoorLockModeChangeTime = (DateTime) obj;
						}
					}
					return true;
				}
				
				else if (info.name.equals("DoorName")) {
					if (obj != null) {
						if (obj.getClass().equals(SoapPrimitive.class)) {
							SoapPrimitive primitive = (SoapPrimitive) obj;
							if (primitive.toString() != null) {
								DoorName = primitive.toString();
							}
						} else if (obj instanceof String) {
							DoorName = (String) obj;
						}
					}
					return true;
				}
				
				else if (info.name.equals("DoorNameChangeTime")) {
					if (obj != null) {
						if (obj.getClass().equals(SoapPrimitive.class)) {
							SoapPrimitive primitive = (SoapPrimitive) obj;
							if (primitive.toString() != null) {
								DoorNameChangeTime = Helper.ConvertFromWebService(primitive.toString());
							}
						} else if (obj instanceof DateTime) {
							DoorNameChangeTime = (DateTime) obj;
						}
					}
					return true;
				}
				
				else if (info.name.equals("DoorOpenState")) {
					if (obj != null) {
						if (obj.getClass().equals(SoapPrimitive.class)) {
							SoapPrimitive primitive = (SoapPrimitive) obj;
							if (primitive.toString() != null) {
								DoorOpenState = Integer.parseInt(primitive.toString());
							}
						} else if (obj instanceof Integer) {
							DoorOpenState = (Integer) obj;
						}
					}
					return true;
				}
				
				else if (info.name.equals("DoorOpenStateChangeTime")) {
					if (obj != null) {
						if (obj.getClass().equals(SoapPrimitive.class)) {
							SoapPrimitive primitive = (SoapPrimitive) obj;
							if (primitive.toString() != null) {
								DoorOpenStateChangeTime = Helper.ConvertFromWebService(primitive.toString());
							}
						} else if (obj instanceof DateTime) {
							DoorOpenStateChangeTime = (DateTime) obj;
						}
					}
					return true;
				}
				
				else if (info.name.equals("UpdatedDate")) {
					if (obj != null) {
						if (obj.getClass().equals(SoapPrimitive.class)) {
							SoapPrimitive primitive = (SoapPrimitive) obj;
							if (primitive.toString() != null) {
								UpdatedDate = Helper.ConvertFromWebService(primitive.toString());
							}
						} else if (obj instanceof DateTime) {
							UpdatedDate = (DateTime) obj;
						}
					}
					return true;
				}
				
		return false;
	}

	public Object getOriginalXmlSource() {
		return xmlSource;
	}

	@Override
	public Object getProperty(int propertyIndex) {
		if (propertyIndex == 0) {
			return DoorID == null ? SoapPrimitive.NullSkip : DoorID;
		}
		if (propertyIndex == 1) {
			return DoorLockMode == null ? SoapPrimitive.NullSkip : DoorLockMode;
		}
		if (propertyIndex == 2) {
			// Example: a set DoorLockModeChangeTime is sent as its Joda ISO-8601 string, which
			// matches the STRING_CLASS type getPropertyInfo gives index 2.
			return DoorLockModeChangeTime != null ? DoorLockModeChangeTime.toString() : SoapPrimitive.NullSkip;
		}
		if (propertyIndex == 3) {
			return DoorName == null ? SoapPrimitive.NullSkip : DoorName;
		}
		if (propertyIndex == 4) {
			return DoorNameChangeTime != null ? DoorNameChangeTime.toString() : SoapPrimitive.NullSkip;
		}
		if (propertyIndex == 5) {
			return DoorOpenState == null ? SoapPrimitive.NullSkip : DoorOpenState;
		}
		if (propertyIndex == 6) {
			return DoorOpenStateChangeTime != null ? DoorOpenStateChangeTime.toString() : SoapPrimitive.NullSkip;
		}
		if (propertyIndex == 7) {
			return UpdatedDate != null ? UpdatedDate.toString() : SoapPrimitive.NullSkip;
		}
		return null;
	}

	@Override
	public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		if (propertyIndex == 0) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "DoorID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (propertyIndex == 1) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "DoorLockMode";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (propertyIndex == 2) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DoorLockModeChangeTime";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (propertyIndex == 3) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DoorName";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (propertyIndex == 4) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DoorNameChangeTime";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (propertyIndex == 5) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "DoorOpenState";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (propertyIndex == 6) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DoorOpenStateChangeTime";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (propertyIndex == 7) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "UpdatedDate";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of index branches in getProperty and getPropertyInfo, so adding a
		// field means changing all three together.
		return 8;
	}

	@Override
	public void setProperty(int propertyIndex, Object value) {
		

	}

}
