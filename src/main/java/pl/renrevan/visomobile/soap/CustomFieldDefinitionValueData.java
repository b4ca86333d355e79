/*
 * Holds one allowed value of a custom field, read from a SOAP node and written back as a single
 * property. It has no base loader: loadFromSoap keeps the raw node, registers the object under its
 * serialization Id, and feeds each child property to loadProperty itself.
 */
package pl.renrevan.visomobile.soap;

import com.easywsdl.exksoap2.serialization.IReferenceObject;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CustomFieldDefinitionValueData extends AttributeContainer
		implements IReferenceObject, KvmSerializable {
	public String Value;
	transient private Object __source;

	public void loadFromSoap(Object soap, ExtendedSoapSerializationEnvelope envelope) {
		if (soap == null)
			return;
		AttributeContainer inObj = (AttributeContainer) soap;
		// The raw node is kept so getOriginalXmlSource can return it later.
		__source = inObj;
		Object obj = Helper.getAttribute(inObj, "Id", "http://schemas.microsoft.com/2003/10/Serialization/");
		// When the node carries an Id attribute in the serialization namespace, this object is
		// registered with the envelope under that Id.
		if (obj != null)
			envelope.Add((String) obj, this);

		// Only a SoapObject has child properties, so another container type is recorded but yields
		// no Value. loadProperty's result is not checked, so unknown names are skipped.
		if (inObj instanceof SoapObject) {
			SoapObject soapObj = (SoapObject) inObj;
			int cnt = soapObj.getPropertyCount();
			for (int i = 0; i < cnt; i += 1) {
				PropertyInfo pi = soapObj.getPropertyInfo(i);
				loadProperty(pi, soapObj, envelope);
			}
		}
	}

	protected boolean loadProperty(PropertyInfo pi, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) {
		Object value = pi.getValue();
		if (pi.name.equals("Value")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null) {
						Value = primitive.toString();
					}
				} else if (value instanceof String) {
					Value = (String) value;
				} else {
					Value = "";
				}
			}
			return true;
		}
		return false;
	}

	public Object getOriginalXmlSource() {
		return __source;
	}

	public Object getProperty(int index) {
		if (index == 0)
			return Value != null ? Value : SoapPrimitive.NullSkip;
		// Any index other than 0 returns null.
		return null;
	}

	public int getPropertyCount() {
		return 1;
	}

	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if (index == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Value";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
	}

	public void setProperty(int index, Object value) {
	}

}
