/*
 * Holds one remote authorization request record exchanged over SOAP through ksoap2 and maps it to
 * and from XML. Reading starts at loadFromSoap, which keeps the source node, registers the object
 * with the envelope when the node carries a serialization Id attribute, and passes each child
 * property to loadProperty, which matches it by name and converts its value into the typed field.
 * Writing goes the other way through KvmSerializable: the serializer asks getPropertyCount, then
 * getPropertyInfo and getProperty for each index, so all three must agree on the same 25 indices
 * in the same order. Null fields are handed out as SoapPrimitive.NullSkip rather than as values.
 */
package pl.renrevan.visomobile.soap;

import com.easywsdl.exksoap2.serialization.IReferenceObject;

import java.math.BigDecimal;
import java.util.Hashtable;

import org.joda.time.DateTime;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Extends AttributeContainer so the XML attributes of the element can be held next to the 25
 * element properties; the public fields are read and written directly by callers as well as by the
 * two conversion paths below.
 */
public class RemoteAuthorizationRequestData
		extends AttributeContainer
		implements IReferenceObject, KvmSerializable {

	/**
	 * Parsed node this object was loaded from; transient, so Java serialization leaves it out, and
	 * null until loadFromSoap receives a non-null source.
	 */
	private transient Object __source;

	public Integer AccessControllerID;

	public String Comment;

	public Integer CredentialID;

	/**
	 * Parsed from text with the Boolean(String) constructor, so any text other than "true" loads
	 * as false.
	 */
	public Boolean Deleted;

	public Integer EventTag;

	public Integer ID;

	public String ItemName;

	/**
	 * Decimal price parsed from element text; it keeps the scale it was written with, and is sent
	 * back as BigDecimal text rather than as a number type.
	 */
	public BigDecimal ItemUnitPrice;

	public Integer LocationID;

	public Integer NumberOfItems;

	public Integer RequestType;

	/**
	 * Read through Helper.ConvertFromWebService when it arrives as text, and written back as
	 * Joda's ISO 8601 string.
	 */
	public DateTime RespondedAt;

	public Integer RespondedBy;

	public String RespondedProcess;

	public String SourceAddress;

	public Integer SourcePort;

	public Integer SourceType;

	public Integer Status;

	public DateTime Timestamp;

	public Integer TransactionID;

	public String UserExternalID;

	public Integer UserID;

	public Integer UserSnapshotID;

	public Integer UserType;

	public Integer VerificationMode;

	/**
	 * Fills this object from a parsed node; a null source leaves every field untouched. The source
	 * must be an AttributeContainer or the cast throws ClassCastException, and only a SoapObject
	 * has its child properties read, so a bare attribute container sets just the source and the
	 * reference.
	 */
	public void loadFromSoap(Object source,
			ExtendedSoapSerializationEnvelope envelope) {

		if (source == null)
			return;

		AttributeContainer inObj = (AttributeContainer) source;
		this.__source = inObj;
		// Looks up the Id attribute in the serialization namespace; when it is present the object
		// is added to the envelope under that key before any property is loaded.
		java.lang.Object _ref = Helper.getAttribute(inObj, "Id", "http://schemas.microsoft.com/2003/10/Serialization/");
		if (_ref != null) {
			envelope.Add((java.lang.String) _ref, this);
		}

		if (inObj instanceof SoapObject) {
			SoapObject soapObject = (SoapObject) inObj;
			int size = soapObject.getPropertyCount();
			// Properties are visited in document order; a name loadProperty does not know is
			// skipped, and a repeated name overwrites the earlier value.
			for (int i = 0; i < size; i++) {
				PropertyInfo propertyInfo = soapObject.getPropertyInfo(i);
				this.loadProperty(propertyInfo, soapObject, envelope);
			}
		}

	}

	/**
	 * Assigns one property by name and returns true when the name is one of the 25 known ones,
	 * false otherwise, so a subclass can override it and handle extra names. A value arrives
	 * either as a SoapPrimitive, whose text is parsed, or already as the field's Java type, which
	 * is assigned as is; a null value or any other type leaves the field unchanged yet still
	 * returns true.
	 */
	protected boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObject,
			ExtendedSoapSerializationEnvelope envelope) {
		java.lang.Object obj = propertyInfo.getValue();
		if (propertyInfo.name.equals("AccessControllerID")) {
			if (obj != null) {
				// The exact-class test means an instance of a SoapPrimitive subclass skips this
				// branch and is handled only by the instanceof check below.
				if (obj.getClass() == SoapPrimitive.class) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						// Integer.parseInt throws NumberFormatException on non-numeric or
						// out-of-range text such as "2147483648", and the exception propagates out
						// of loadFromSoap, so properties after this one are not loaded.
						this.AccessControllerID = Integer.parseInt(primitive.toString());
					}
				} else if (obj instanceof Integer) {
					this.AccessControllerID = (Integer) obj;
				}
			}

			return true;
		} else if (propertyInfo.name.equals("Comment")) {
			if (obj != null) {
				if (obj.getClass() == SoapPrimitive.class) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						// String properties copy the primitive's text without trimming or parsing.
						this.Comment = primitive.toString();
					}
				} else if (obj instanceof String) {
					this.Comment = (String) obj;
				}
			}

			return true;
		} else if (propertyInfo.name.equals("CredentialID")) {
			if (obj != null) {
				if (obj.getClass() == SoapPrimitive.class) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						this.CredentialID = Integer.parseInt(primitive.toString());
					}
				} else if (obj instanceof Integer) {
					this.CredentialID = (Integer) obj;
				}
			}

			return true;
		} else if (propertyInfo.name.equals("Deleted")) {
			if (obj != null) {
				if (obj.getClass() == SoapPrimitive.class) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						// Yields true only for "true" in any letter case; any other text, "1"
						// included, gives false rather than an error.
						this.Deleted = new Boolean(primitive.toString());
					}
				} else if (obj instanceof Boolean) {
					this.Deleted = (Boolean) obj;
				}
			}

			return true;
		} else if (propertyInfo.name.equals("EventTag")) {
			if (obj != null) {
				if (obj.getClass() == SoapPrimitive.class) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						this.EventTag = Integer.parseInt(primitive.toString());
					}
				} else if (obj instanceof Integer) {
					this.EventTag = (Integer) obj;
				}
			}

			return true;
		} else if (propertyInfo.name.equals("ID")) {
			if (obj != null) {
				if (obj.getClass() == SoapPrimitive.class) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						this.ID = Integer.parseInt(primitive.toString());
					}
				} else if (obj instanceof Integer) {
					this.ID = (Integer) obj;
				}
			}

			return true;
		} else if (propertyInfo.name.equals("ItemName")) {
			if (obj != null) {
				if (obj.getClass() == SoapPrimitive.class) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						this.ItemName = primitive.toString();
					}
				} else if (obj instanceof String) {
					this.ItemName = (String) obj;
				}
			}

			return true;
		} else if (propertyInfo.name.equals("ItemUnitPrice")) {
			if (obj != null) {
				if (obj.getClass() == SoapPrimitive.class) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						// Parsing keeps the written scale, so "5.00" loads with scale 2 and "5"
						// with scale 0; malformed text throws NumberFormatException.
						this.ItemUnitPrice = new BigDecimal(primitive.toString());
					}
				} else if (obj instanceof BigDecimal) {
					this.ItemUnitPrice = (BigDecimal) obj;
				}
			}

			return true;
		} else if (propertyInfo.name.equals("LocationID")) {
			if (obj != null) {
				if (obj.getClass() == SoapPrimitive.class) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						this.LocationID = Integer.parseInt(primitive.toString());
					}
				} else if (obj instanceof Integer) {
					this.LocationID = (Integer) obj;
				}
			}

			return true;
		} else if (propertyInfo.name.equals("NumberOfItems")) {
			if (obj != null) {
				if (obj.getClass() == SoapPrimitive.class) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						this.NumberOfItems = Integer.parseInt(primitive.toString());
					}
				} else if (obj instanceof Integer) {
					this.NumberOfItems = (Integer) obj;
				}
			}

			return true;
		} else if (propertyInfo.name.equals("RequestType")) {
			if (obj != null) {
				if (obj.getClass() == SoapPrimitive.class) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						this.RequestType = Integer.parseInt(primitive.toString());
					}
				} else if (obj instanceof Integer) {
					this.RequestType = (Integer) obj;
				}
			}

			return true;
		} else if (propertyInfo.name.equals("RespondedAt")) {
			if (obj != null) {
				if (obj.getClass() == SoapPrimitive.class) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						// Date text is handed to Helper.ConvertFromWebService, while a value that
						// already arrives as a DateTime is assigned directly.
						this.RespondedAt = Helper.ConvertFromWebService(primitive.toString());
					}
				} else if (obj instanceof DateTime) {
					this.RespondedAt = (DateTime) obj;
				}
			}

			return true;
		} else if (propertyInfo.name.equals("RespondedBy")) {
			if (obj != null) {
				if (obj.getClass() == SoapPrimitive.class) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						this.RespondedBy = Integer.parseInt(primitive.toString());
					}
				} else if (obj instanceof Integer) {
					this.RespondedBy = (Integer) obj;
				}
			}

			return true;
		} else if (propertyInfo.name.equals("RespondedProcess")) {
			if (obj != null) {
				if (obj.getClass() == SoapPrimitive.class) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						this.RespondedProcess = primitive.toString();
					}
				} else if (obj instanceof String) {
					this.RespondedProcess = (String) obj;
				}
			}

			return true;
		} else if (propertyInfo.name.equals("SourceAddress")) {
			if (obj != null) {
				if (obj.getClass() == SoapPrimitive.class) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						this.SourceAddress = primitive.toString();
					}
				} else if (obj instanceof String) {
					this.SourceAddress = (String) obj;
				}
			}

			return true;
		} else if (propertyInfo.name.equals("SourcePort")) {
			if (obj != null) {
				if (obj.getClass() == SoapPrimitive.class) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						this.SourcePort = Integer.parseInt(primitive.toString());
					}
				} else if (obj instanceof Integer) {
					this.SourcePort = (Integer) obj;
				}
			}

			return true;
		} else if (propertyInfo.name.equals("SourceType")) {
			if (obj != null) {
				if (obj.getClass() == SoapPrimitive.class) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						this.SourceType = Integer.parseInt(primitive.toString());
					}
				} else if (obj instanceof Integer) {
					this.SourceType = (Integer) obj;
				}
			}

			return true;
		} else if (propertyInfo.name.equals("Status")) {
			if (obj != null) {
				if (obj.getClass() == SoapPrimitive.class) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						this.Status = Integer.parseInt(primitive.toString());
					}
				} else if (obj instanceof Integer) {
					this.Status = (Integer) obj;
				}
			}

			return true;
		} else if (propertyInfo.name.equals("Timestamp")) {
			if (obj != null) {
				if (obj.getClass() == SoapPrimitive.class) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						// Same conversion path as RespondedAt.
						this.Timestamp = Helper.ConvertFromWebService(primitive.toString());
					}
				} else if (obj instanceof DateTime) {
					this.Timestamp = (DateTime) obj;
				}
			}

			return true;
		} else if (propertyInfo.name.equals("TransactionID")) {
			if (obj != null) {
				if (obj.getClass() == SoapPrimitive.class) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						this.TransactionID = Integer.parseInt(primitive.toString());
					}
				} else if (obj instanceof Integer) {
					this.TransactionID = (Integer) obj;
				}
			}

			return true;
		} else if (propertyInfo.name.equals("UserExternalID")) {
			if (obj != null) {
				if (obj.getClass() == SoapPrimitive.class) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						this.UserExternalID = primitive.toString();
					}
				} else if (obj instanceof String) {
					this.UserExternalID = (String) obj;
				}
			}

			return true;
		} else if (propertyInfo.name.equals("UserID")) {
			if (obj != null) {
				if (obj.getClass() == SoapPrimitive.class) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						this.UserID = Integer.parseInt(primitive.toString());
					}
				} else if (obj instanceof Integer) {
					this.UserID = (Integer) obj;
				}
			}

			return true;
		} else if (propertyInfo.name.equals("UserSnapshotID")) {
			if (obj != null) {
				if (obj.getClass() == SoapPrimitive.class) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						this.UserSnapshotID = Integer.parseInt(primitive.toString());
					}
				} else if (obj instanceof Integer) {
					this.UserSnapshotID = (Integer) obj;
				}
			}

			return true;
		} else if (propertyInfo.name.equals("UserType")) {
			if (obj != null) {
				if (obj.getClass() == SoapPrimitive.class) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						this.UserType = Integer.parseInt(primitive.toString());
					}
				} else if (obj instanceof Integer) {
					this.UserType = (Integer) obj;
				}
			}

			return true;
		} else if (propertyInfo.name.equals("VerificationMode")) {
			if (obj != null) {
				if (obj.getClass() == SoapPrimitive.class) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						this.VerificationMode = Integer.parseInt(primitive.toString());
					}
				} else if (obj instanceof Integer) {
					this.VerificationMode = (Integer) obj;
				}
			}

			return true;
		}
		// Reached only for names outside the 25 handled above; loadFromSoap ignores this result.
		return false;
	}

	/**
	 * Returns the node kept by loadFromSoap, or null when the object was built in code or loaded
	 * from a null source.
	 */
	public Object getOriginalXmlSource() {
		return this.__source;
	}

	@Override
	public java.lang.Object getProperty(int index) {
		switch (index) {
		case 0:
			java.lang.Object value = this.AccessControllerID;
			if (value == null)
				return SoapPrimitive.NullSkip;
			return value;

		case 1:
			value = this.Comment;
			if (value == null)
				return SoapPrimitive.NullSkip;
			return value;

		case 2:
			value = this.CredentialID;
			if (value == null)
				return SoapPrimitive.NullSkip;
			return value;

		case 3:
			value = this.Deleted;
			if (value == null)
				return SoapPrimitive.NullSkip;
			return value;

		case 4:
			value = this.EventTag;
			if (value == null)
				return SoapPrimitive.NullSkip;
			return value;

		case 5:
			value = this.ID;
			if (value == null)
				return SoapPrimitive.NullSkip;
			return value;

		case 6:
			value = this.ItemName;
			if (value == null)
				return SoapPrimitive.NullSkip;
			return value;

		case 7:
			// The price goes out as BigDecimal.toString text, matching the STRING_CLASS type
			// declared for index 7; that text can take exponent form, e.g. new BigDecimal("1E+3")
			// is written as "1E+3".
			BigDecimal dblVal = this.ItemUnitPrice;
			if (dblVal != null) {
				String dblString = dblVal.toString();
				return dblString;
			} else {
				return SoapPrimitive.NullSkip;
			}

		case 8:
			value = this.LocationID;
			if (value == null)
				return SoapPrimitive.NullSkip;
			return value;

		case 9:
			value = this.NumberOfItems;
			if (value == null)
				return SoapPrimitive.NullSkip;
			return value;

		case 10:
			value = this.RequestType;
			if (value == null)
				return SoapPrimitive.NullSkip;
			return value;

		case 11:
			// Dates go out as Joda's ISO 8601 text with milliseconds and offset, matching the
			// STRING_CLASS type declared for index 11.
			DateTime dateTime = this.RespondedAt;
			if (dateTime != null) {
				return dateTime.toString();
			} else {
				return SoapPrimitive.NullSkip;
			}

		case 12:
			value = this.RespondedBy;
			if (value == null)
				return SoapPrimitive.NullSkip;
			return value;

		case 13:
			value = this.RespondedProcess;
			if (value == null)
				return SoapPrimitive.NullSkip;
			return value;

		case 14:
			value = this.SourceAddress;
			if (value == null)
				return SoapPrimitive.NullSkip;
			return value;

		case 15:
			value = this.SourcePort;
			if (value == null)
				return SoapPrimitive.NullSkip;
			return value;

		case 16:
			value = this.SourceType;
			if (value == null)
				return SoapPrimitive.NullSkip;
			return value;

		case 17:
			value = this.Status;
			if (value == null)
				return SoapPrimitive.NullSkip;
			return value;

		case 18:
			// Same ISO text form as RespondedAt, for index 18.
			dateTime = this.Timestamp;
			if (dateTime != null) {
				return dateTime.toString();
			} else {
				return SoapPrimitive.NullSkip;
			}

		case 19:
			value = this.TransactionID;
			if (value == null)
				return SoapPrimitive.NullSkip;
			return value;

		case 20:
			value = this.UserExternalID;
			if (value == null)
				return SoapPrimitive.NullSkip;
			return value;

		case 21:
			value = this.UserID;
			if (value == null)
				return SoapPrimitive.NullSkip;
			return value;

		case 22:
			value = this.UserSnapshotID;
			if (value == null)
				return SoapPrimitive.NullSkip;
			return value;

		case 23:
			value = this.UserType;
			if (value == null)
				return SoapPrimitive.NullSkip;
			return value;

		case 24:
			value = this.VerificationMode;
			if (value == null)
				return SoapPrimitive.NullSkip;
			return value;

		}

		// Any index other than 0 to 24 lands here.
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in getProperty and getPropertyInfo; adding a field means
		// raising this count and adding both entries at the same new index.
		return 25;
	}

	/**
	 * Fills the name, namespace and type the serializer uses for one index and does not touch
	 * properties. Every index shares one data-contract namespace, and an index outside 0 to 24
	 * leaves info as it was passed in.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties,
			PropertyInfo info) {
		if (index == 0) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "AccessControllerID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}

		if (index == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Comment";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}

		if (index == 2) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CredentialID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}

		if (index == 3) {
			// Boolean keeps its own type, so the Boolean value from getProperty is written as a
			// boolean.
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "Deleted";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}

		if (index == 4) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "EventTag";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}

		if (index == 5) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}

		if (index == 6) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ItemName";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}

		if (index == 7) {
			// Declared as a string because getProperty turns the BigDecimal into text.
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ItemUnitPrice";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}

		if (index == 8) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "LocationID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}

		if (index == 9) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "NumberOfItems";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}

		if (index == 10) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "RequestType";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}

		if (index == 11) {
			// RespondedAt and Timestamp are declared as strings for the same reason: getProperty
			// writes them as ISO text.
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "RespondedAt";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}

		if (index == 12) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "RespondedBy";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}

		if (index == 13) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "RespondedProcess";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}

		if (index == 14) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SourceAddress";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}

		if (index == 15) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "SourcePort";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}

		if (index == 16) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "SourceType";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}

		if (index == 17) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "Status";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}

		if (index == 18) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Timestamp";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}

		if (index == 19) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "TransactionID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}

		if (index == 20) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "UserExternalID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}

		if (index == 21) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "UserID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}

		if (index == 22) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "UserSnapshotID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}

		if (index == 23) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "UserType";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}

		if (index == 24) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "VerificationMode";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}

	}

	/**
	 * Assignment by index does nothing; fields are filled through loadFromSoap or set directly.
	 */
	@Override
	public void setProperty(int index, java.lang.Object value) {
	}

}
