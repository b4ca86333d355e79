/*
 * Maps an operator record between ksoap2 SOAP objects and typed fields, adding eleven properties
 * after those of the BaseData base class. Reading goes through loadFromSoap, which hands each
 * received property to loadProperty; that method matches the element name, converts the value and
 * stores it, and leaves unknown names to the base class. Writing uses getPropertyCount,
 * getPropertyInfo and getProperty, which share one index scheme: indices below the base count
 * belong to the base class, and the next eleven map to this class's fields in a fixed alphabetical
 * order. That order must match in getProperty and getPropertyInfo, or names and values would be
 * paired wrongly.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class OperatorData extends BaseData implements KvmSerializable {
	/**
	 * A null field means no value was loaded for it; getProperty then returns the skip marker
	 * instead of a value.
	 */
	public Integer ActiveAuthenticationMode;

	public String DomainName;

	public String Email;

	public Boolean IsInBuild;

	public String Login;

	public String OrganizationName;

	public String Password;

	public String Phone;

	/**
	 * Unlike the other fields, Roles is declared with the vector type and is read back through the
	 * envelope rather than parsed from text.
	 */
	public ArrayOfstring Roles;

	public String Salt;

	public Integer Scope;

	public OperatorData() {
		super();
	}

	@Override
	public void setProperty(int index, Object arg1) {
	}

	@Override
	public void loadFromSoap(Object response,
			ExtendedSoapSerializationEnvelope envelope) {
		// A null response leaves every field at its current value.
		if (response == null)
			return;
		AttributeContainer soap = (AttributeContainer) response;

		super.loadFromSoap(response, envelope);
	}

	@Override
	protected boolean loadProperty(PropertyInfo info, SoapObject soapObject,
			ExtendedSoapSerializationEnvelope envelope) {

		// The value may be a SoapPrimitive carrying the text, an already typed object, or null.
		Object obj = info.getValue();

		// Each branch returns true as soon as the name matches, even when the value is null or of
		// another type, so the base class never sees these names and the field keeps its previous
		// value.
		if (info.name.equals("ActiveAuthenticationMode")) {
			if (obj != null) {
				// The exact-class test means a subclass of SoapPrimitive is not treated as text
				// here and is ignored.
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;

					if (j.toString() != null) {
						// parseInt turns "3" into 3, but throws NumberFormatException on text such
						// as "" or "abc", and that exception leaves this method.
						ActiveAuthenticationMode = Integer.parseInt(j
								.toString());
					}
				} else if (obj instanceof Integer) {
					ActiveAuthenticationMode = (Integer) obj;
				}
			}
			return true;
		} else if (info.name.equals("DomainName")) {
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;

					if (j.toString() != null) {
						DomainName = j.toString();
					}
				} else if (obj instanceof String) {
					DomainName = (String) obj;
				}
			}
			return true;
		} else if (info.name.equals("Email")) {
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;

					if (j.toString() != null) {
						Email = j.toString();
					}
				} else if (obj instanceof String) {
					Email = (String) obj;
				}
			}
			return true;
		} else if (info.name.equals("IsInBuild")) {
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						// parseBoolean yields true only for "true" in any letter case, so "1" or
						// "yes" become false.
						IsInBuild = Boolean.parseBoolean(j.toString());
					}
				} else if (obj instanceof Boolean) {
					IsInBuild = (Boolean) obj;
				}
			}
			return true;
		} else if (info.name.equals("Login")) {
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						Login = j.toString();
					}
				} else if (obj instanceof String) {
					Login = (String) obj;
				}
			}
			return true;
		} else if (info.name.equals("OrganizationName")) {
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						OrganizationName = j.toString();
					}
				} else if (obj instanceof String) {
					OrganizationName = (String) obj;
				}
			}
			return true;
		} else if (info.name.equals("Password")) {
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						Password = j.toString();
					}
				} else if (obj instanceof String) {
					Password = (String) obj;
				}
			}
			return true;
		} else if (info.name.equals("Phone")) {
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						Phone = j.toString();
					}
				} else if (obj instanceof String) {
					Phone = (String) obj;
				}
			}
			return true;
		} else if (info.name.equals("Roles")) {
			if (obj != null) {
				// Roles is a list, not text, so the raw value is converted through the envelope
				// into an ArrayOfstring.
				Roles = (ArrayOfstring) envelope.get(obj,
						ArrayOfstring.class, false);
			}
			return true;
		} else if (info.name.equals("Salt")) {
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						Salt = j.toString();
					}
				} else if (obj instanceof String) {
					Salt = (String) obj;
				}
			}
			return true;
		} else if (info.name.equals("Scope")) {
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						Scope = Integer.parseInt(j.toString());
					}
				} else if (obj instanceof Integer) {
					Scope = (Integer) obj;
				}
			}
			return true;
		}
		// Names not matched above go to the base class, which may own further properties.
		return super.loadProperty(info, soapObject, envelope);
	}

	@Override
	public Object getProperty(int index) {
		// count is the base class's property count, so this class's first index is count; i is
		// post-incremented, so the tests compare with count, count+1 and so on. With a base count
		// of 2, index 2 returns ActiveAuthenticationMode, 12 returns Scope, and 1 falls through to
		// the base class.
		int count = super.getPropertyCount();
		int i = 0;
		if (index == count + (i++)) {
			// A null field returns SoapPrimitive.NullSkip instead of null, so the element is left
			// out when writing.
			return ActiveAuthenticationMode == null ? SoapPrimitive.NullSkip
					: ActiveAuthenticationMode;
		} else if (index == count + (i++)) {
			return DomainName == null ? SoapPrimitive.NullSkip : DomainName;
		} else if (index == count + (i++)) {
			return Email == null ? SoapPrimitive.NullSkip : Email;
		} else if (index == count + (i++)) {
			return IsInBuild == null ? SoapPrimitive.NullSkip : IsInBuild;
		} else if (index == count + (i++)) {
			return Login == null ? SoapPrimitive.NullSkip : Login;
		} else if (index == count + (i++)) {
			return OrganizationName == null ? SoapPrimitive.NullSkip
					: OrganizationName;
		} else if (index == count + (i++)) {
			return Password == null ? SoapPrimitive.NullSkip : Password;
		} else if (index == count + (i++)) {
			return Phone == null ? SoapPrimitive.NullSkip : Phone;
		} else if (index == count + (i++)) {
			return Roles == null ? SoapPrimitive.NullSkip : Roles;
		} else if (index == count + (i++)) {
			return Salt == null ? SoapPrimitive.NullSkip : Salt;
		} else if (index == count + (i++)) {
			return Scope == null ? SoapPrimitive.NullSkip : Scope;
		}
		return super.getProperty(index);
	}

	@Override
	public int getPropertyCount() {
		// The 11 must equal the number of branches in getProperty and getPropertyInfo; adding a
		// field means changing all three.
		return super.getPropertyCount() + 11;
	}

	@Override
	public void getPropertyInfo(int index,
			@SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info) {
		// Uses the same index scheme as getProperty, filling in the type, element name and
		// namespace for the field at that index.
		int count = super.getPropertyCount();
		int i = 0;
		if (index == count + (i++)) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ActiveAuthenticationMode";
			// Every property here uses one data-contract namespace, so the serialized elements are
			// qualified with it.
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == count + (i++)) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DomainName";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}

		if (index == count + (i++)) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Email";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == count + (i++)) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsInBuild";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == count + (i++)) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Login";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == count + (i++)) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "OrganizationName";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == count + (i++)) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Password";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == count + (i++)) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Phone";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == count + (i++)) {
			// The vector type marks Roles as a list rather than a single value.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "Roles";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == count + (i++)) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Salt";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == count + (i++)) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "Scope";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		super.getPropertyInfo(index, arg1, info);

	}
}
