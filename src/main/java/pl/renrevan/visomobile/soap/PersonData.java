/*
 * Maps a person record between a SOAP message and plain public fields, on top of the properties
 * that BaseData already handles. When a reply is read, loadFromSoap hands the object to the base,
 * and loadProperty takes each property by name. It converts the property's text or typed value,
 * stores it in the matching field, and passes unknown names back to the base. When a request is
 * written, the KvmSerializable methods expose the 22 fields as indexed properties numbered after
 * the base's own. So getPropertyCount, getProperty and getPropertyInfo must agree on the same
 * index for each field. Fields left null are written as the NullSkip marker instead of a value.
 */
package pl.renrevan.visomobile.soap;

import java.math.BigDecimal;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * The field order below matches the index order used when serializing: Address sits at the base
 * count plus 0, and UserInformationReference at the base count plus 21.
 */
public class PersonData extends BaseData implements KvmSerializable {

	/**
	 * All fields are public and start null. A field keeps its value when its property arrives as
	 * null, and getProperty writes a null field as NullSkip.
	 */
	public String Address;
	public String City;
	/**
	 * Credit is parsed from the primitive's text with new BigDecimal, so "12.50" keeps its scale
	 * of two. It is written back as the text from BigDecimal.toString.
	 */
	public BigDecimal Credit;
	public ArrayOfAccessUserCustomFieldValueData CustomFieldValues;
	public String DataAccessibleFor;
	/**
	 * Boxed Boolean and Integer types let null stand for a value the message did not carry.
	 * getProperty then writes that null as NullSkip rather than a default like false or 0.
	 */
	public Boolean DataProcessingPermission;
	public Integer DefaultCredentialID;
	public Integer DepartmentID;
	public String Email;
	public String FirstName;
	public Integer GlobalID;
	public Integer GroupID;
	public String GroupName;
	public String LastName;
	public Integer ManagerID;
	public Integer OperatorID;
	public String Phone;
	/**
	 * Photo holds raw bytes and is turned into Base64 text only when getProperty serializes it.
	 */
	public byte[] Photo;
	public Integer PositionID;
	public String PostalCode;
	public String UserExternalIdentifier;
	public String UserInformationReference;

	@Override
	public void loadFromSoap(Object paramSoap, ExtendedSoapSerializationEnvelope envelope) {
		// With no input, every field keeps its current value and the base class is not called at
		// all.
		if (paramSoap == null) {
			return;
		}
		AttributeContainer inst = (AttributeContainer) paramSoap;
		// Reading of the actual properties is left to BaseData.loadFromSoap, which is given the
		// whole object.
		super.loadFromSoap(paramSoap, envelope);
	}

	/**
	 * Returns true whenever the name belongs to this class, even when the value is null and
	 * nothing is stored, so these names never reach the base. Names are matched exactly and
	 * case-sensitively.
	 */
	@Override
	protected boolean loadProperty(PropertyInfo info, SoapObject soap, ExtendedSoapSerializationEnvelope envelope) {
		// The value may arrive as a SoapPrimitive wrapping element text or as an already converted
		// Java object, so each branch handles both forms.
		Object obj = info.getValue();
		if (info.name.equals("Address")) {
			// For text fields, a SoapPrimitive gives its text and a String is kept as is. Any
			// other non-null object sets the field to an empty string, while null leaves the field
			// untouched.
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						Address = primitive.toString();
					}
				} else if (obj instanceof String) {
					Address = (String) obj;
				} else {
					Address = "";
				}
			}
			return true;
		} else if (info.name.equals("City")) {
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						City = primitive.toString();
					}
				} else if (obj instanceof String) {
					City = (String) obj;
				} else {
					City = "";
				}
			}
			return true;
		} else if (info.name.equals("Credit")) {
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						// Empty or non-numeric text makes the BigDecimal constructor throw
						// NumberFormatException, which is not caught here.
						Credit = new BigDecimal(primitive.toString());
					}
				} else if (obj instanceof BigDecimal) {
					// An already-typed BigDecimal is stored as the same reference, and a value of
					// any other type leaves Credit as it was.
					Credit = (BigDecimal) obj;
				}
			}
			return true;
		} else if (info.name.equals("CustomFieldValues")) {
			if (obj != null) {
				// The nested list is converted by the envelope into the typed array class rather
				// than parsed here.
				CustomFieldValues = (ArrayOfAccessUserCustomFieldValueData) envelope.get(obj, ArrayOfAccessUserCustomFieldValueData.class, false);
			}
			return true;
		} else if (info.name.equals("DataAccessibleFor")) {
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						DataAccessibleFor = primitive.toString();
					}
				} else if (obj instanceof String) {
					DataAccessibleFor = (String) obj;
				} else {
					DataAccessibleFor = "";
				}
			}
			return true;
		} else if (info.name.equals("DataProcessingPermission")) {
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						// Boolean.valueOf gives true only for the text true in any letter case, so
						// text such as "1" or "yes" gives false.
						DataProcessingPermission = Boolean.valueOf(primitive.toString());
					}
				} else if (obj instanceof Boolean) {
					DataProcessingPermission = (Boolean) obj;
				}
			}
			return true;
		} else if (info.name.equals("DefaultCredentialID")) {
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						// Integer.parseInt throws NumberFormatException on text such as "" or
						// "12.0", and on values outside int range such as "3000000000". The
						// exception leaves this method uncaught.
						DefaultCredentialID = Integer.parseInt(primitive.toString());
					}
				} else if (obj instanceof Integer) {
					// An already-converted Integer is stored directly, and any other type leaves
					// the field as it was. The same pattern repeats for every integer field below.
					DefaultCredentialID = (Integer) obj;
				}
			}
			return true;
		} else if (info.name.equals("DepartmentID")) {
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						DepartmentID = Integer.parseInt(primitive.toString());
					}
				} else if (obj instanceof Integer) {
					DepartmentID = (Integer) obj;
				}
			}
			return true;
		} else if (info.name.equals("Email")) {
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						Email = primitive.toString();
					}
				} else if (obj instanceof String) {
					Email = (String) obj;
				} else {
					Email = "";
				}
			}
			return true;
		} else if (info.name.equals("FirstName")) {
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						FirstName = primitive.toString();
					}
				} else if (obj instanceof String) {
					FirstName = (String) obj;
				} else {
					FirstName = "";
				}
			}
			return true;
		} else if (info.name.equals("GlobalID")) {
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						GlobalID = Integer.parseInt(primitive.toString());
					}
				} else if (obj instanceof Integer) {
					GlobalID = (Integer) obj;
				}
			}
			return true;
		} else if (info.name.equals("GroupID")) {
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						GroupID = Integer.parseInt(primitive.toString());
					}
				} else if (obj instanceof Integer) {
					GroupID = (Integer) obj;
				}
			}
			return true;
		} else if (info.name.equals("GroupName")) {
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						GroupName = primitive.toString();
					}
				} else if (obj instanceof String) {
					GroupName = (String) obj;
				} else {
					GroupName = "";
				}
			}
			return true;
		} else if (info.name.equals("LastName")) {
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						LastName = primitive.toString();
					}
				} else if (obj instanceof String) {
					LastName = (String) obj;
				} else {
					LastName = "";
				}
			}
			return true;
		} else if (info.name.equals("ManagerID")) {
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						ManagerID = Integer.parseInt(primitive.toString());
					}
				} else if (obj instanceof Integer) {
					ManagerID = (Integer) obj;
				}
			}
			return true;
		} else if (info.name.equals("OperatorID")) {
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						OperatorID = Integer.parseInt(primitive.toString());
					}
				} else if (obj instanceof Integer) {
					OperatorID = (Integer) obj;
				}
			}
			return true;
		} else if (info.name.equals("Phone")) {
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						Phone = primitive.toString();
					}
				} else if (obj instanceof String) {
					Phone = (String) obj;
				} else {
					Phone = "";
				}
			}
			return true;
		} else if (info.name.equals("Photo")) {
			if (obj != null) {
				// Binary decoding is delegated to Helper.getBinary, and the field is replaced only
				// when a value is present.
				Photo = Helper.getBinary(obj, false);
			}
			return true;
		} else if (info.name.equals("PositionID")) {
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						PositionID = Integer.parseInt(primitive.toString());
					}
				} else if (obj instanceof Integer) {
					PositionID = (Integer) obj;
				}
			}
			return true;
		} else if (info.name.equals("PostalCode")) {
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						PostalCode = primitive.toString();
					}
				} else if (obj instanceof String) {
					PostalCode = (String) obj;
				} else {
					PostalCode = "";
				}
			}
			return true;
		} else if (info.name.equals("UserExternalIdentifier")) {
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						UserExternalIdentifier = primitive.toString();
					}
				} else if (obj instanceof String) {
					UserExternalIdentifier = (String) obj;
				} else {
					UserExternalIdentifier = "";
				}
			}
			return true;
		} else if (info.name.equals("UserInformationReference")) {
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						UserInformationReference = primitive.toString();
					}
				} else if (obj instanceof String) {
					UserInformationReference = (String) obj;
				} else {
					UserInformationReference = "";
				}
			}
			return true;
		}
		// Unrecognised names fall through to the base class, which owns the inherited properties.
		return super.loadProperty(info, soap, envelope);
	}

	@Override
	public Object getProperty(int propertyIndex) {
		// Own indices start right after the base's properties. With a base count of 5, index 5 is
		// Address and index 26 is UserInformationReference.
		int propertyCount = super.getPropertyCount();
		if (propertyIndex == propertyCount + 0) {
			return (this.Address == null ? SoapPrimitive.NullSkip : this.Address);
		}
		if (propertyIndex == propertyCount + 1) {
			return (this.City == null ? SoapPrimitive.NullSkip : this.City);
		}
		if (propertyIndex == propertyCount + 2) {
			// Credit goes out as its decimal text, matching the STRING_CLASS type declared for it
			// in getPropertyInfo.
			return (this.Credit == null ? SoapPrimitive.NullSkip : this.Credit.toString());
		}
		if (propertyIndex == propertyCount + 3) {
			// The nested array is returned as an object rather than as text, matching its
			// VECTOR_CLASS declaration.
			return (this.CustomFieldValues == null ? SoapPrimitive.NullSkip : this.CustomFieldValues);
		}
		if (propertyIndex == propertyCount + 4) {
			return (this.DataAccessibleFor == null ? SoapPrimitive.NullSkip : this.DataAccessibleFor);
		}
		if (propertyIndex == propertyCount + 5) {
			// Boolean and Integer values are returned boxed, matching the BOOLEAN_CLASS and
			// INTEGER_CLASS types declared for the same indices.
			return (this.DataProcessingPermission == null ? SoapPrimitive.NullSkip : this.DataProcessingPermission);
		}
		if (propertyIndex == propertyCount + 6) {
			return (this.DefaultCredentialID == null ? SoapPrimitive.NullSkip : this.DefaultCredentialID);
		}
		if (propertyIndex == propertyCount + 7) {
			return (this.DepartmentID == null ? SoapPrimitive.NullSkip : this.DepartmentID);
		}
		if (propertyIndex == propertyCount + 8) {
			return (this.Email == null ? SoapPrimitive.NullSkip : this.Email);
		}
		if (propertyIndex == propertyCount + 9) {
			return (this.FirstName == null ? SoapPrimitive.NullSkip : this.FirstName);
		}
		if (propertyIndex == propertyCount + 10) {
			return (this.GlobalID == null ? SoapPrimitive.NullSkip : this.GlobalID);
		}
		if (propertyIndex == propertyCount + 11) {
			return (this.GroupID == null ? SoapPrimitive.NullSkip : this.GroupID);
		}
		if (propertyIndex == propertyCount + 12) {
			return (this.GroupName == null ? SoapPrimitive.NullSkip : this.GroupName);
		}
		if (propertyIndex == propertyCount + 13) {
			return (this.LastName == null ? SoapPrimitive.NullSkip : this.LastName);
		}
		if (propertyIndex == propertyCount + 14) {
			return (this.ManagerID == null ? SoapPrimitive.NullSkip : this.ManagerID);
		}
		if (propertyIndex == propertyCount + 15) {
			return (this.OperatorID == null ? SoapPrimitive.NullSkip : this.OperatorID);
		}
		if (propertyIndex == propertyCount + 16) {
			return (this.Phone == null ? SoapPrimitive.NullSkip : this.Phone);
		}
		if (propertyIndex == propertyCount + 17) {
			// Photo bytes are Base64-encoded on every call, and every three bytes become four
			// characters. A 3000-byte photo is therefore sent as 4000 characters.
			return (this.Photo == null ? SoapPrimitive.NullSkip : org.kobjects.base64.Base64.encode(this.Photo));
		}
		if (propertyIndex == propertyCount + 18) {
			return (this.PositionID == null ? SoapPrimitive.NullSkip : this.PositionID);
		}
		if (propertyIndex == propertyCount + 19) {
			return (this.PostalCode == null ? SoapPrimitive.NullSkip : this.PostalCode);
		}
		if (propertyIndex == propertyCount + 20) {
			return (this.UserExternalIdentifier == null ? SoapPrimitive.NullSkip : this.UserExternalIdentifier);
		}
		if (propertyIndex == propertyCount + 21) {
			return (this.UserInformationReference == null ? SoapPrimitive.NullSkip : this.UserInformationReference);
		}
		// Indices below the base count, or 22 or more past it, are answered by the base.
		return super.getProperty(propertyIndex);
	}

	@Override
	public int getPropertyCount() {
		// Must stay in step with the 22 branches in getProperty and getPropertyInfo. Adding a
		// field means updating all three methods plus loadProperty, keeping the same order.
		return 22 + super.getPropertyCount();
	}

	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable hashtable, PropertyInfo info) {
		// Uses the same offset scheme as getProperty, so the name and type set here describe the
		// value returned there for the same index.
		int propertyCount = super.getPropertyCount();
		if (propertyIndex == propertyCount + 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Address";
			// Every property of this class is given the same namespace string.
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		} else if (propertyIndex == propertyCount + 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "City";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		} else if (propertyIndex == propertyCount + 2) {
			// Credit is declared as a string because getProperty sends its decimal text, not a
			// BigDecimal.
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Credit";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		} else if (propertyIndex == propertyCount + 3) {
			// The custom field list is declared as a vector, since it is sent as the nested array
			// object.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "CustomFieldValues";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		} else if (propertyIndex == propertyCount + 4) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DataAccessibleFor";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		} else if (propertyIndex == propertyCount + 5) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "DataProcessingPermission";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		} else if (propertyIndex == propertyCount + 6) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "DefaultCredentialID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		} else if (propertyIndex == propertyCount + 7) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "DepartmentID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		} else if (propertyIndex == propertyCount + 8) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Email";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		} else if (propertyIndex == propertyCount + 9) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "FirstName";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		} else if (propertyIndex == propertyCount + 10) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "GlobalID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		} else if (propertyIndex == propertyCount + 11) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "GroupID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		} else if (propertyIndex == propertyCount + 12) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "GroupName";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		} else if (propertyIndex == propertyCount + 13) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "LastName";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		} else if (propertyIndex == propertyCount + 14) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ManagerID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		} else if (propertyIndex == propertyCount + 15) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "OperatorID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		} else if (propertyIndex == propertyCount + 16) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Phone";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		} else if (propertyIndex == propertyCount + 17) {
			// Photo is declared as a string because it travels as Base64 text.
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Photo";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		} else if (propertyIndex == propertyCount + 18) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "PositionID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		} else if (propertyIndex == propertyCount + 19) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PostalCode";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		} else if (propertyIndex == propertyCount + 20) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "UserExternalIdentifier";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		} else if (propertyIndex == propertyCount + 21) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "UserInformationReference";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		// The base is called for every index, including those handled above, after this class has
		// already filled in info.
		super.getPropertyInfo(propertyIndex, hashtable, info);
	}

	/**
	 * Leaves every field unchanged, whatever the index and value. Incoming values reach the fields
	 * only by name, through loadProperty.
	 */
	@Override
	public void setProperty(int propertyIndex, Object value) {
	}
}
