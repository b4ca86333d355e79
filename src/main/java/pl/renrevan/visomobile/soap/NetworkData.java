/*
 * Adds one Boolean field, Disable, to the fields that BaseData handles, for both reading and
 * writing a SOAP element. loadProperty claims the name "Disable" and passes any other name to the
 * base class. Disable is written at the first index after the base class's properties, which
 * getPropertyCount, getProperty and getPropertyInfo must all agree on.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NetworkData extends BaseData implements KvmSerializable {

	public Boolean Disable;

	public NetworkData() {

	}

	@Override
	public void loadFromSoap(Object paramSource, ExtendedSoapSerializationEnvelope paramENV) {
		if (paramSource == null)
			return;
		var source = (AttributeContainer) paramSource;
		super.loadFromSoap(paramSource, paramENV);
	}

	@Override
	protected boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope paramENV) {
		var obj = info.getValue();
		if (info.name.equals("Disable")) {
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					var primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						// The Boolean(String) constructor gives true only for "true" in any letter
						// case, so "1" or "yes" becomes false rather than an error.
						Disable = new Boolean(primitive.toString());
					}
				}
				else if (obj instanceof Boolean) {
					Disable = (Boolean) obj;
				}
			}
			// Returning true keeps "Disable" from reaching the base class, even when its value was
			// null.
			return true;
		}

		return super.loadProperty(info, soapObject, paramENV);
	}

	public Object getProperty(int index) {

		// own properties follow those of the base class
		int i = super.getPropertyCount();
		// With a base count of n, index n is Disable; a null field returns the NullSkip marker,
		// and all lower indexes go to the base class.
		if (index == i + 0) {
			return Disable != null ? Disable : SoapPrimitive.NullSkip;
		}

		return super.getProperty(index);
	}

	public int getPropertyCount() {
		// One own property on top of the base class's count.
		return super.getPropertyCount() + 1;
	}

	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

		int i = super.getPropertyCount();
		if (index == i + 0) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "Disable";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}

		// The base call is made for every index, including the one just filled in.
		super.getPropertyInfo(index, properties, info);
	}

	public void setProperty(int index, Object value) {
	}
}
