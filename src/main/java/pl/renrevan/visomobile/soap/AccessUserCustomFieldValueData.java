/*
 * Maps a custom-field value record between SOAP data and three public fields for the ksoap2
 * KvmSerializable contract. Incoming data goes to the base class's loadFromSoap, and loadProperty
 * claims the three property names it knows. Outgoing, getProperty and getPropertyInfo describe
 * only indices 0 to 2 and never consult the base class.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AccessUserCustomFieldValueData extends CustomFieldDefinitionData implements KvmSerializable
{

	public String CustomFieldDefinitionName;
	public Integer DefinitionID;
	public String Value; 

	public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope __envelope)
	{
		if (soapObject == null)
			return;
		// The cast throws ClassCastException for anything other than an AttributeContainer, before
		// the base class sees the object; null returns early with no change.
		AttributeContainer inObj = (AttributeContainer) soapObject;
		super.loadFromSoap(soapObject, __envelope);
	}

	protected boolean loadProperty(PropertyInfo inInfo, SoapObject inObj, ExtendedSoapSerializationEnvelope __envelope)
	{
		// Returns true when the name is one of the three handled here, even if the value was null;
		// any other name returns false without asking the base class.
		Object objProp = inInfo.getValue();

		// A null value leaves the field untouched; a SoapPrimitive yields its text, a String is
		// kept as is, and any other type resets the field to an empty string.
		if (inInfo.name.equals("CustomFieldDefinitionName")) {
			if (objProp != null) {
				if (objProp instanceof SoapPrimitive) {
					SoapPrimitive primitive = (SoapPrimitive) objProp;
					if (primitive.toString() != null) {
						CustomFieldDefinitionName = primitive.toString();
					}
				}
				else if (objProp instanceof String)
					CustomFieldDefinitionName = (String) objProp;
				else
					CustomFieldDefinitionName = "";
			}
			return true;
		}
		else if (inInfo.name.equals("DefinitionID")) {
			if (objProp != null) {
				if (objProp instanceof SoapPrimitive) {
					SoapPrimitive primitive = (SoapPrimitive) objProp;
					if (primitive.toString() != null) {
						// Text such as "12" becomes 12, while non-numeric text throws
						// NumberFormatException; a value that is neither a primitive nor an
						// Integer is ignored.
						DefinitionID = (int) Integer.parseInt(primitive.toString());
					}
				}
				else if (objProp instanceof Integer)
					DefinitionID = ((Integer) objProp);
			}
			return true;
		}
		else if (inInfo.name.equals("Value")) {
			if (objProp != null) {
				if (objProp instanceof SoapPrimitive) {
					SoapPrimitive primitive = (SoapPrimitive) objProp;
					if (primitive.toString() != null) {
						Value= primitive.toString();
					}
				}
				else if (objProp instanceof String)
					Value = (String) objProp;
				else
					Value = "";
			}
			return true;
		}
		else
			return false;
	}

	private transient Object originalXmlSource;

	public Object getOriginalXmlSource()
	{
		return originalXmlSource;
	}

	public Object getProperty(int propertyIndex)
	{

		switch (propertyIndex)
		{
				case 0:
					// A null field yields the NullSkip marker instead of null; an index outside 0
					// to 2 falls through to the final null.
					return this.CustomFieldDefinitionName != null ? this.CustomFieldDefinitionName : SoapPrimitive.NullSkip;

				case 1:
					return this.DefinitionID != null ? this.DefinitionID : SoapPrimitive.NullSkip;

				case 2:
					return this.Value != null ? this.Value : SoapPrimitive.NullSkip;

		}
		return null;
	}

	public int getPropertyCount()
	{
		// Must match the three indices handled by getProperty and getPropertyInfo, so adding a
		// field means changing all three methods together.
		return 3;
	}

	public void setProperty(int propertyIndex, Object value)
	{
		// This class is not settable.
	}

	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info)
	{
		if (propertyIndex == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CustomFieldDefinitionName";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		else if (propertyIndex == 1) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "DefinitionID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		else if (propertyIndex == 2) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Value";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
	}

}
