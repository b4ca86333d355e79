/*
 * Reads and writes operator settings, a culture name and an inactivity logout value, as a SOAP
 * element, without any base class. loadFromSoap keeps the raw source for getOriginalXmlSource. If
 * the element carries an Id attribute in the serialization namespace, it registers this object
 * with the envelope under that id. It then passes each child property of a SoapObject source
 * through loadProperty by name. Writing uses fixed index 0 for CultureName and 1 for
 * LogoutOnWorkstationInactivity, and the count of 2 must match them.
 */
package pl.renrevan.visomobile.soap;

import com.easywsdl.exksoap2.serialization.IReferenceObject;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class OperatorSettingsData extends AttributeContainer implements IReferenceObject, KvmSerializable {

	public String CultureName;

	public Integer LogoutOnWorkstationInactivity;

	/**
	 * Transient, so the raw source is kept out of Java serialization; it is set only by
	 * loadFromSoap.
	 */
	private transient Object __source;

	public void loadFromSoap(Object paramSource, ExtendedSoapSerializationEnvelope paramENV) {
		if (paramSource == null)
			return;
		var source = (AttributeContainer) paramSource;
		__source = source;

		Object id = Helper.getAttribute(source, "Id", "http://schemas.microsoft.com/2003/10/Serialization/");
		if (id != null) {

			// The attribute must be a String or the cast throws; the envelope then maps that id to
			// this object.
			paramENV.Add((String) id, this);
		}

		// A source that is not a SoapObject registers its id but loads no fields.
		if (source instanceof SoapObject) {
			SoapObject soapObject = (SoapObject) source;
			int j = soapObject.getPropertyCount();

			for (int i = 0; i < j; ++i) {
				// The boolean result is ignored, so unknown child elements are skipped.
				loadProperty(soapObject.getPropertyInfo(i), soapObject, paramENV);
			}
		}
	}

	protected boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope paramENV) {
		var obj = info.getValue();

		if (info.name.equals("CultureName")) {
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					var primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						CultureName = primitive.toString();
					}
				}
				else if (obj instanceof String) {
					CultureName = (String) obj;
				}
			}
			return true;
		}
		else if (info.name.equals("LogoutOnWorkstationInactivity")) {
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					var primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						// The text is read as a decimal integer, for example "15" gives 15;
						// non-numeric text throws NumberFormatException, and an exact
						// SoapPrimitive class match is required to reach this parse.
						LogoutOnWorkstationInactivity = Integer.parseInt(primitive.toString());
					}
				}
				else if (obj instanceof Integer) {
					LogoutOnWorkstationInactivity = (Integer) obj;
				}
			}
			return true;

		}
		// False tells the caller that neither field matched the name.
		return false;
	}

	public Object getOriginalXmlSource() {
		return __source;
	}

	@Override
	public Object getProperty(int index) {
		if (index == 0) {
			return CultureName != null ? CultureName : SoapPrimitive.NullSkip;
		}
		if (index == 1) {
			return LogoutOnWorkstationInactivity != null ? LogoutOnWorkstationInactivity : SoapPrimitive.NullSkip;
		}
		// Any index other than 0 or 1 returns null.
		return null;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if (index == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CultureName";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == 1) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "LogoutOnWorkstationInactivity";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
	}

	@Override
	public void setProperty(int index, Object value) {
	}

	@Override
	public int getPropertyCount() {
		// Two properties, matching indexes 0 and 1 above.
		return 2;
	}
}
