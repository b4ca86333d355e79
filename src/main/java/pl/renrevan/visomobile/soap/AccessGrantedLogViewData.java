/*
 * Carries one record of thirteen fields, made of ids, names and display names for a user, a group
 * and an access point, plus two timestamps, an external identifier and an integer user type. It
 * converts that record to and from ksoap2 objects. Reading runs loadFromSoap, which saves the
 * source node, registers an Id attribute with the envelope if one exists, then passes every child
 * to loadProperty. loadProperty chooses the field by element name and converts the value by its
 * runtime type. Writing runs through getPropertyCount, getPropertyInfo and getProperty, which must
 * agree on the order and type of all thirteen slots.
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
 * All fields are public, nullable wrappers or references; null stands for an element that was
 * absent or not yet loaded.
 */
public class AccessGrantedLogViewData extends AttributeContainer implements IReferenceObject, KvmSerializable {
	
	public String AccessPointDisplayName;
	
	public Integer AccessPointID;
	
	public String AccessPointName;
	
	public String GroupDisplayName;
	
	public Integer GroupID;
	
	public String GroupName;
	
	/**
	 * Read from the wire as date text or a DateTime, but sent back as plain text by getProperty.
	 */
	public DateTime LoggedOn;
	
	public DateTime UpdatedDate;
	
	public String UserDisplayName;
	
	public String UserExternalIdentifier;
	
	public Integer UserID;
	
	public String UserName;
	
	public Integer UserType;
	
	/**
	 * The node given to the most recent non-null loadFromSoap call; transient, so it is skipped by
	 * Java serialization.
	 */
	private transient Object xmlSource;

	/**
	 * A null argument returns with no change. A non-AttributeContainer argument throws
	 * ClassCastException at the cast. Fields whose elements are missing from the node keep
	 * whatever they held before, so reusing an instance can mix values from two loads.
	 */
	public void loadFromSoap(Object paramSoapObject, ExtendedSoapSerializationEnvelope paramKsoapSerialisationEnvelope) {
		if (paramSoapObject == null)
			return;
		AttributeContainer obj = (AttributeContainer) paramSoapObject;
		xmlSource = obj;
		// The id is read from the Id attribute in the serialization namespace and, when present,
		// is passed with this object to the envelope's Add before the fields are read.
		Object id = Helper.getAttribute(obj, "Id", "http://schemas.microsoft.com/2003/10/Serialization/");
		if (id != null)
			paramKsoapSerialisationEnvelope.Add((String) id, this);

		// Only a SoapObject has child properties to walk; any other AttributeContainer stops after
		// storing xmlSource and the id.
		if (obj instanceof SoapObject) {
			SoapObject soapObject = (SoapObject) obj;
			int size = soapObject.getPropertyCount();
			for (int cnt = 0; cnt < size; cnt++) {
				PropertyInfo info = soapObject.getPropertyInfo(cnt);
				// The return value is not checked, so elements with unknown names are skipped.
				loadProperty(info, soapObject, paramKsoapSerialisationEnvelope);
			}
		}

	}
	
	/**
	 * Compares info.name against the thirteen element names in turn with case-sensitive equals. A
	 * match returns true whether or not a value was assigned; an unmatched name returns false.
	 * soapObject and serializationEnvelope are passed in but not read here.
	 */
	protected boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope serializationEnvelope) {
		Object obj = info.getValue();
		
				if (info.name.equals("AccessPointDisplayName")) {
					if (obj != null) {
						// getClass().equals accepts only the exact SoapPrimitive class, not
						// subclasses; for string fields the text is copied with no trimming.
						if (obj.getClass().equals(SoapPrimitive.class)) {
							SoapPrimitive primitive = (SoapPrimitive) obj;
							if (primitive.toString() != null) {
								AccessPointDisplayName = primitive.toString();
							}
						} else if (obj instanceof String) {
							AccessPointDisplayName = (String) obj;
						}
					}
					return true;
				}
				
				else if (info.name.equals("AccessPointID")) {
					if (obj != null) {
						// Numeric fields parse the primitive's text with Integer.parseInt.
						// Example: "7" sets AccessPointID to 7, while "7.0" or an empty string
						// throws NumberFormatException out of the whole load.
						if (obj.getClass().equals(SoapPrimitive.class)) {
							SoapPrimitive primitive = (SoapPrimitive) obj;
							if (primitive.toString() != null) {
								AccessPointID = Integer.parseInt(primitive.toString());
							}
						} else if (obj instanceof Integer) {
							AccessPointID = (Integer) obj;
						}
					}
					return true;
				}
				
				else if (info.name.equals("AccessPointName")) {
					if (obj != null) {
						if (obj.getClass().equals(SoapPrimitive.class)) {
							SoapPrimitive primitive = (SoapPrimitive) obj;
							if (primitive.toString() != null) {
								AccessPointName = primitive.toString();
							}
						} else if (obj instanceof String) {
							AccessPointName = (String) obj;
						}
					}
					return true;
				}
				
				else if (info.name.equals("GroupDisplayName")) {
					if (obj != null) {
						if (obj.getClass().equals(SoapPrimitive.class)) {
							SoapPrimitive primitive = (SoapPrimitive) obj;
							if (primitive.toString() != null) {
								GroupDisplayName = primitive.toString();
							}
						} else if (obj instanceof String) {
							GroupDisplayName = (String) obj;
						}
					}
					return true;
				}
				
				else if (info.name.equals("GroupID")) {
					if (obj != null) {
						if (obj.getClass().equals(SoapPrimitive.class)) {
							SoapPrimitive primitive = (SoapPrimitive) obj;
							if (primitive.toString() != null) {
								GroupID = Integer.parseInt(primitive.toString());
							}
						} else if (obj instanceof Integer) {
							GroupID = (Integer) obj;
						}
					}
					return true;
				}
				
				else if (info.name.equals("GroupName")) {
					if (obj != null) {
						if (obj.getClass().equals(SoapPrimitive.class)) {
							SoapPrimitive primitive = (SoapPrimitive) obj;
							if (primitive.toString() != null) {
								GroupName = primitive.toString();
							}
						} else if (obj instanceof String) {
							GroupName = (String) obj;
						}
					}
					return true;
				}
				
				else if (info.name.equals("LoggedOn")) {
					if (obj != null) {
						if (obj.getClass().equals(SoapPrimitive.class)) {
							SoapPrimitive primitive = (SoapPrimitive) obj;
							if (primitive.toString() != null) {
								// Helper.ConvertFromWebService turns the date text into the
								// DateTime stored here; an existing DateTime value bypasses it.
								LoggedOn = Helper.ConvertFromWebService(primitive.toString());
							}
						} else if (obj instanceof DateTime) {
							LoggedOn = (DateTime) obj;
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
				
				else if (info.name.equals("UserDisplayName")) {
					if (obj != null) {
						if (obj.getClass().equals(SoapPrimitive.class)) {
							SoapPrimitive primitive = (SoapPrimitive) obj;
							if (primitive.toString() != null) {
								UserDisplayName = primitive.toString();
							}
						} else if (obj instanceof String) {
							UserDisplayName = (String) obj;
						}
					}
					return true;
				}
				
				else if (info.name.equals("UserExternalIdentifier")) {
					if (obj != null) {
						if (obj.getClass().equals(SoapPrimitive.class)) {
							SoapPrimitive primitive = (SoapPrimitive) obj;
							if (primitive.toString() != null) {
								UserExternalIdentifier = primitive.toString();
							}
						} else if (obj instanceof String) {
							UserExternalIdentifier = (String) obj;
						}
					}
					return true;
				}
				
				else if (info.name.equals("UserID")) {
					if (obj != null) {
						if (obj.getClass().equals(SoapPrimitive.class)) {
							SoapPrimitive primitive = (SoapPrimitive) obj;
							if (primitive.toString() != null) {
								UserID = Integer.parseInt(primitive.toString());
							}
						} else if (obj instanceof Integer) {
							UserID = (Integer) obj;
						}
					}
					return true;
				}
				
				else if (info.name.equals("UserName")) {
					if (obj != null) {
						if (obj.getClass().equals(SoapPrimitive.class)) {
							SoapPrimitive primitive = (SoapPrimitive) obj;
							if (primitive.toString() != null) {
								UserName = primitive.toString();
							}
						} else if (obj instanceof String) {
							UserName = (String) obj;
						}
					}
					return true;
				}
				
				else if (info.name.equals("UserType")) {
					if (obj != null) {
						if (obj.getClass().equals(SoapPrimitive.class)) {
							SoapPrimitive primitive = (SoapPrimitive) obj;
							if (primitive.toString() != null) {
								// Same parse as the other integer fields; a null or non-numeric
								// element is handled just like AccessPointID.
								UserType = Integer.parseInt(primitive.toString());
							}
						} else if (obj instanceof Integer) {
							UserType = (Integer) obj;
						}
					}
					return true;
				}
				
		// Returned only when no branch above matched the element name.
		return false;
	}

	public Object getOriginalXmlSource() {
		return xmlSource;
	}

	@Override
	public Object getProperty(int propertyIndex) {
		if (propertyIndex == 0) {
			return AccessPointDisplayName == null ? SoapPrimitive.NullSkip : AccessPointDisplayName;
		}
		if (propertyIndex == 1) {
			return AccessPointID == null ? SoapPrimitive.NullSkip : AccessPointID;
		}
		if (propertyIndex == 2) {
			return AccessPointName == null ? SoapPrimitive.NullSkip : AccessPointName;
		}
		if (propertyIndex == 3) {
			return GroupDisplayName == null ? SoapPrimitive.NullSkip : GroupDisplayName;
		}
		if (propertyIndex == 4) {
			return GroupID == null ? SoapPrimitive.NullSkip : GroupID;
		}
		if (propertyIndex == 5) {
			return GroupName == null ? SoapPrimitive.NullSkip : GroupName;
		}
		if (propertyIndex == 6) {
			// Both timestamps leave as DateTime.toString output, the Joda ISO-8601 form, so their
			// slots are typed as STRING_CLASS below.
			return LoggedOn != null ? LoggedOn.toString() : SoapPrimitive.NullSkip;
		}
		if (propertyIndex == 7) {
			return UpdatedDate != null ? UpdatedDate.toString() : SoapPrimitive.NullSkip;
		}
		if (propertyIndex == 8) {
			return UserDisplayName == null ? SoapPrimitive.NullSkip : UserDisplayName;
		}
		if (propertyIndex == 9) {
			return UserExternalIdentifier == null ? SoapPrimitive.NullSkip : UserExternalIdentifier;
		}
		if (propertyIndex == 10) {
			return UserID == null ? SoapPrimitive.NullSkip : UserID;
		}
		if (propertyIndex == 11) {
			return UserName == null ? SoapPrimitive.NullSkip : UserName;
		}
		if (propertyIndex == 12) {
			return UserType == null ? SoapPrimitive.NullSkip : UserType;
		}
		return null;
	}

	@Override
	public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		if (propertyIndex == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "AccessPointDisplayName";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (propertyIndex == 1) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "AccessPointID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (propertyIndex == 2) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "AccessPointName";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (propertyIndex == 3) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "GroupDisplayName";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (propertyIndex == 4) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "GroupID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (propertyIndex == 5) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "GroupName";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (propertyIndex == 6) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "LoggedOn";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (propertyIndex == 7) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "UpdatedDate";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (propertyIndex == 8) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "UserDisplayName";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (propertyIndex == 9) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "UserExternalIdentifier";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (propertyIndex == 10) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "UserID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (propertyIndex == 11) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "UserName";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (propertyIndex == 12) {
			// The type set here for each index must match the object getProperty returns for it.
			// UserType is an Integer, so it is declared INTEGER_CLASS.
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "UserType";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
	}

	@Override
	public int getPropertyCount() {
		// Thirteen slots, indexes 0 to 12; this count, the getProperty branches and the
		// getPropertyInfo branches must change together.
		return 13;
	}

	@Override
	public void setProperty(int propertyIndex, Object value) {
		

	}

}
