/*
 * Reads and writes a log entry with four fields (ID, Message, Timestamp, Type) as a SOAP element,
 * without any base class. loadFromSoap keeps the raw source for getOriginalXmlSource. If the
 * element carries an Id attribute in the serialization namespace, it registers this object with
 * the envelope under that id. It then passes each child property of a SoapObject source through
 * loadProperty, which matches them by name. Writing uses fixed indexes 0 to 3 in that field order,
 * and getProperty, getPropertyInfo and getPropertyCount must stay in step.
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

public class LongRunningTaskLogData extends AttributeContainer implements IReferenceObject, KvmSerializable {

	public Integer ID;

	public String Message;

	public DateTime Timestamp;

	public Integer Type;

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

			// The attribute value must be a String or the cast throws; registering under the id
			// lets the envelope find this object by that id.
			paramENV.Add((String) id, this);
		}

		// A source that is only an AttributeContainer registers its id but loads no fields.
		if (source instanceof SoapObject) {
			SoapObject soapObject = (SoapObject) source;
			int j = soapObject.getPropertyCount();

			for (int i = 0; i < j; ++i) {
				// The boolean result is ignored, so child elements with unknown names are skipped.
				loadProperty(soapObject.getPropertyInfo(i), soapObject, paramENV);
			}
		}
	}

	protected boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope paramENV) {
		var obj = info.getValue();

		if (info.name.equals("ID")) {
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					var primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						ID = Integer.parseInt(primitive.toString());
					}
				}
				else if (obj instanceof Integer) {
					ID = (Integer) obj;
				}
			}
			return true;
		}
		else if (info.name.equals("Message")) {
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					var primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						Message = primitive.toString();
					}
				}
				else if (obj instanceof String) {
					Message = (String) obj;
				}
			}
			return true;

		}
		else if (info.name.equals("Timestamp")) {
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					var primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						// The text is converted to a DateTime by Helper.ConvertFromWebService
						// rather than parsed here.
						Timestamp = Helper.ConvertFromWebService(primitive.toString());
					}

				}
				else if (obj instanceof DateTime) {
					Timestamp = (DateTime) obj;
				}

			}
			return true;

		}
		else if (info.name.equals("Type")) {
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					var primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						Type = Integer.parseInt(primitive.toString());
					}
				}
				else if (obj instanceof Integer) {
					Type = (Integer) obj;
				}
			}
			return true;

		}
		// False tells the caller that no field of this class matched the name.
		return false;
	}

	public Object getOriginalXmlSource() {
		return __source;
	}

	@Override
	public Object getProperty(int index) {
		if (index == 0) {
			return ID != null ? ID : SoapPrimitive.NullSkip;
		}
		if (index == 1) {
			return Message != null ? Message : SoapPrimitive.NullSkip;
		}
		if (index == 2) {
			// The timestamp goes out as its toString text, which matches the string type declared
			// for index 2.
			return Timestamp != null ? Timestamp.toString() : SoapPrimitive.NullSkip;
		}
		if (index == 3) {
			return Type != null ? Type : SoapPrimitive.NullSkip;
		}
		// Any index outside 0 to 3 returns null.
		return null;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if (index == 0) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Message";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == 2) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Timestamp";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		if (index == 3) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "Type";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
	}

	@Override
	public void setProperty(int index, Object value) {
	}

	@Override
	public int getPropertyCount() {
		// Four properties, matching indexes 0 to 3 above.
		return 4;
	}
}
