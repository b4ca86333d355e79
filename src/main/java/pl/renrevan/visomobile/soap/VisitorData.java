/*
 * Holds one visitor's contact, group and visit-time fields and maps them to and from SOAP messages
 * through the ksoap2 KvmSerializable contract, on top of the fields BaseData already carries.
 * Reading goes through loadFromSoap, which hands off to the base class; each incoming property is
 * then offered to loadProperty and matched by name. Writing uses getPropertyCount, getPropertyInfo
 * and getProperty together: this class's fourteen properties take the indexes after the base-class
 * ones. getProperty and getPropertyInfo must therefore agree on which field sits at each offset
 * from base.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;

import org.joda.time.DateTime;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * To jest rozszerzenie klasy BaseData o dodatkowe właściwości charakterystyczne dla wizytatora.
 */
public class VisitorData extends BaseData implements KvmSerializable {

	/**
	 * Miejscowość wizytatora.
	 */
	public String City;

	/**
	 * Ulica i numer domu.
	 */
	public String Address;

	/**
	 * Identyfikator tego co odbiera wizytatora.
	 */
	public Integer AttendantID;

	/**
	 * Nazwa firmy wizytatora.
	 */
	public String Company;

	/**
	 * Adres email.
	 */
	public String Email;

	/**
	 * Imię wizytatora.
	 */
	public String FirstName;

	/**
	 * Numer grupy określający wizytatora.
	 */
	public Integer GroupID;

	/**
	 * Nazwisko wizytatora.
	 */
	public String LastName;

	/**
	 * Numer telefonu.
	 */
	public String Phone;

	/**
	 * Zdjęcie.
	 */
	public byte[] Photo;

	/**
	 * Kod pocztowy.
	 */
	public String PostalCode;

	/**
	 * Data i czas wyjścia wizytatora.
	 */
	public DateTime VisitEnd;

	/**
	 * Powód wizyty.
	 */
	public String VisitPurpose;

	/**
	 * Data i czas wejścia wizytatora.
	 */
	public DateTime VisitStart;

	/**
	 * Entry point for filling the object from a received SOAP element; the work of walking the
	 * properties is left to the base class.
	 */
	@Override
	public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope envelope) {

		// A missing element leaves every field at its current value instead of failing in the cast
		// below.
		if (obj == null)
			return;

		AttributeContainer inObj = (AttributeContainer) obj;
		// The base class receives the original object, so any property it does not handle itself
		// reaches loadProperty below.
		super.loadFromSoap(obj, envelope);
	}

	/**
	 * Returns true once a name belongs to this class, even when its value was null or of an
	 * unexpected type and nothing was assigned; only unknown names fall through to the base class.
	 */
	@Override
	protected boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) {
		// The raw value is either a SoapPrimitive, which holds the element text, or an object the
		// envelope has already converted to a Java type; each branch below accepts both forms.
		Object property = info.getValue();
		if (info.name.equals("Address")) {
			if (property != null) {
				// The exact-class test means a SoapPrimitive subclass skips this branch and, not
				// being a String, is ignored.
				if (property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) property;
					if (primitive.toString() != null) {
						Address = primitive.toString();
					}
				} else if (property instanceof String) {
					Address = (String) property;
				}
			}
			return true;
		}
		if (info.name.equals("AttendantID")) {
			if (property != null) {
				if (property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) property;
					if (primitive.toString() != null) {
						// The element text must be a plain decimal number: "42" gives 42, while
						// text such as "" or "4.2" makes Integer.parseInt throw
						// NumberFormatException out of this method.
						AttendantID = Integer.parseInt(primitive.toString());
					}
				} else if (property instanceof Integer) {
					AttendantID = (Integer) property;
				}
			}
			return true;
		}
		if (info.name.equals("City")) {
			if (property != null) {
				if (property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) property;
					if (primitive.toString() != null) {
						City = primitive.toString();
					}
				} else if (property instanceof String) {
					City = (String) property;
				}
			}
			return true;
		}
		if (info.name.equals("Company")) {
			if (property != null) {
				if (property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) property;
					if (primitive.toString() != null) {
						Company = primitive.toString();
					}
				} else if (property instanceof String) {
					Company = (String) property;
				}
			}
			return true;
		}
		if (info.name.equals("Email")) {
			if (property != null) {
				if (property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) property;
					if (primitive.toString() != null) {
						Email = primitive.toString();
					}
				} else if (property instanceof String) {
					Email = (String) property;
				}
			}
			return true;
		}
		if (info.name.equals("FirstName")) {
			if (property != null) {
				if (property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) property;
					if (primitive.toString() != null) {
						FirstName = primitive.toString();
					}
				} else if (property instanceof String) {
					FirstName = (String) property;
				}
			}
			return true;
		}
		if (info.name.equals("GroupID")) {
			if (property != null) {
				if (property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) property;
					if (primitive.toString() != null) {
						GroupID = Integer.parseInt(primitive.toString());
					}
				} else if (property instanceof Integer) {
					GroupID = (Integer) property;
				}
			}
			return true;
		}
		if (info.name.equals("LastName")) {
			if (property != null) {
				if (property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) property;
					if (primitive.toString() != null) {
						LastName = primitive.toString();
					}
				} else if (property instanceof String) {
					LastName = (String) property;
				}
			}
			return true;
		}
		if (info.name.equals("Phone")) {
			if (property != null) {
				if (property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) property;
					if (primitive.toString() != null) {
						Phone = primitive.toString();
					}
				} else if (property instanceof String) {
					Phone = (String) property;
				}
			}
			return true;
		}
		if (info.name.equals("Photo")) {
			if (property != null) {
				// Any value other than null, primitive or not, is passed to the helper, which
				// turns it into the byte array; the false flag is passed through unchanged.
				Photo = Helper.getBinary(property, false);
			}
			return true;
		}
		if (info.name.equals("PostalCode")) {
			if (property != null) {
				if (property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) property;
					if (primitive.toString() != null) {
						PostalCode = primitive.toString();
					}
				} else if (property instanceof String) {
					PostalCode = (String) property;
				}
			}
			return true;
		}
		if (info.name.equals("VisitEnd")) {
			if (property != null) {
				if (property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) property;
					if (primitive.toString() != null) {
						// The text is converted by the shared helper rather than parsed here; an
						// already built DateTime is taken as it is.
						VisitEnd = Helper.ConvertFromWebService(primitive.toString());
					}
				} else if (property instanceof DateTime) {
					VisitEnd = (DateTime) property;
				}
			}
			return true;
		}
		if (info.name.equals("VisitPurpose")) {
			if (property != null) {
				if (property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) property;
					if (primitive.toString() != null) {
						VisitPurpose = primitive.toString();
					}
				} else if (property instanceof String) {
					VisitPurpose = (String) property;
				}
			}
			return true;
		}
		if (info.name.equals("VisitStart")) {
			if (property != null) {
				if (property.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) property;
					if (primitive.toString() != null) {
						VisitStart = Helper.ConvertFromWebService(primitive.toString());
					}
				} else if (property instanceof DateTime) {
					VisitStart = (DateTime) property;
				}
			}
			return true;
		}
		// Names not listed above, including the base-class fields, are left to BaseData.
		return super.loadProperty(info, soapObject, envelope);
	}

	/**
	 * Maps a serialization index to the outgoing value. Indexes below base belong to BaseData; for
	 * example, if the base class reports 5 properties, index 5 gives Address and index 14 gives
	 * Photo.
	 */
	@Override
	public Object getProperty(int propertyIndex) {

		// pobierz liczbę właściwości z klasy bazowej
		int base = super.getPropertyCount();

		if (propertyIndex == base + 0) {
			Object toReturn = Address;
			if (toReturn == null) {
				// ksoap2's NullSkip marker leaves an unset field out of the written message
				// instead of sending an empty element.
				return SoapPrimitive.NullSkip;
			}
			return toReturn;
		}
		if (propertyIndex == base + 1) {
			Object toReturn = AttendantID;
			if (toReturn == null) {
				return SoapPrimitive.NullSkip;
			}
			return toReturn;
		}
		if (propertyIndex == base + 2) {
			Object toReturn = City;
			if (toReturn == null) {
				return SoapPrimitive.NullSkip;
			}
			return toReturn;
		}
		if (propertyIndex == base + 3) {
			Object toReturn = Company;
			if (toReturn == null) {
				return SoapPrimitive.NullSkip;
			}
			return toReturn;
		}
		if (propertyIndex == base + 4) {
			Object toReturn = Email;
			if (toReturn == null) {
				return SoapPrimitive.NullSkip;
			}
			return toReturn;
		}
		if (propertyIndex == base + 5) {
			Object toReturn = FirstName;
			if (toReturn == null) {
				return SoapPrimitive.NullSkip;
			}
			return toReturn;
		}
		if (propertyIndex == base + 6) {
			Object toReturn = GroupID;
			if (toReturn == null) {
				return SoapPrimitive.NullSkip;
			}
			return toReturn;
		}
		if (propertyIndex == base + 7) {
			Object toReturn = LastName;
			if (toReturn == null) {
				return SoapPrimitive.NullSkip;
			}
			return toReturn;
		}
		if (propertyIndex == base + 8) {
			Object toReturn = Phone;
			if (toReturn == null) {
				return SoapPrimitive.NullSkip;
			}
			return toReturn;
		}
		if (propertyIndex == base + 9) {
			if (Photo != null) {
				// The bytes go out as Base64 text, which is why getPropertyInfo declares Photo as
				// a string.
				return (org.kobjects.base64.Base64.encode(Photo));
			}
			return SoapPrimitive.NullSkip;
		}
		if (propertyIndex == base + 10) {
			Object toReturn = PostalCode;
			if (toReturn == null) {
				return SoapPrimitive.NullSkip;
			}
			return toReturn;
		}
		if (propertyIndex == base + 11) {
			Object toReturn = VisitEnd;
			if (VisitEnd != null) {
				// A Joda DateTime is sent as its toString form, the ISO 8601 text with offset,
				// matching the string type declared in getPropertyInfo.
				toReturn = ((DateTime) toReturn).toString();
			}
			if (toReturn == null) {
				return SoapPrimitive.NullSkip;
			}
			return toReturn;
		}
		if (propertyIndex == base + 12) {
			Object toReturn = VisitPurpose;
			if (toReturn == null) {
				return SoapPrimitive.NullSkip;
			}
			return toReturn;
		}
		if (propertyIndex == base + 13) {
			Object toReturn = VisitStart;
			if (VisitStart != null) {
				toReturn = ((DateTime) toReturn).toString();
			}
			if (toReturn == null) {
				return SoapPrimitive.NullSkip;
			}
			return toReturn;
		}
		// Only indexes outside base through base plus 13 reach the base class here.
		return super.getProperty(propertyIndex);
	}

	@Override
	public int getPropertyCount() {
		// 14 must equal the number of index branches in getProperty and getPropertyInfo; adding a
		// field means raising it and giving the new field the next offset in both methods.
		return super.getPropertyCount() + 14;
	}

	/**
	 * Describes the name, type and namespace of the property at an index; the offsets from base
	 * must match the ones in getProperty.
	 */
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable propertyTable, PropertyInfo info) {

		// pobierz liczbę właściwości z klasy bazowej
		int base = super.getPropertyCount();

		// base is computed with super.getPropertyCount so that these offsets stay fixed while the
		// overridden count includes this class's fields.
		if (propertyIndex == base + 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Address";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (propertyIndex == base + 1) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "AttendantID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (propertyIndex == base + 2) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "City";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (propertyIndex == base + 3) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Company";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (propertyIndex == base + 4) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Email";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (propertyIndex == base + 5) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "FirstName";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (propertyIndex == base + 6) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "GroupID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (propertyIndex == base + 7) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "LastName";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (propertyIndex == base + 8) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Phone";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (propertyIndex == base + 9) {
			// Declared as a string because the byte array travels as Base64 text.
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Photo";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (propertyIndex == base + 10) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PostalCode";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (propertyIndex == base + 11) {
			// VisitEnd and VisitStart are declared as strings because getProperty sends the
			// DateTime in text form.
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "VisitEnd";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (propertyIndex == base + 12) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "VisitPurpose";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (propertyIndex == base + 13) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "VisitStart";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		// Runs for every index, so base-class indexes, which none of the branches above match, are
		// described only by BaseData.
		super.getPropertyInfo(propertyIndex, propertyTable, info);
	}

	/**
	 * Part of the KvmSerializable contract; incoming data is read through loadFromSoap and
	 * loadProperty instead.
	 */
	@Override
	public void setProperty(int propertyIndex, Object value) {
	}
}
