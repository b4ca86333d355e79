/*
 * Maps a SOAP element carrying four integer identifiers onto Java fields and back, through the
 * ksoap2 serialization interfaces. On input, loadFromSoap keeps the source container, registers
 * this object with the envelope when the element has an Id attribute, and then passes each child
 * property to loadProperty, which matches it by name. On output, ksoap2 reads getPropertyCount,
 * then getPropertyInfo and getProperty for each index from 0 to 3. Those two methods must keep the
 * same index order.
 */
package pl.renrevan.visomobile.soap;

import com.easywsdl.exksoap2.serialization.IReferenceObject;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PersonCredentialFactorData extends AttributeContainer  implements
		IReferenceObject, KvmSerializable {

	/**
	 * Each of the four fields stays null until a matching property is loaded, and getProperty maps
	 * indexes 0 to 3 onto them in declaration order.
	 */
	public Integer AccessCredentialID;
	public Integer CredentialAuthenticationFactorID;
	public Integer CredentialAuthenticationFactorTypeID;
	public Integer PersonID;

	/**
	 * Marked transient so it is not serialized; it holds the container most recently passed to
	 * loadFromSoap.
	 */
	private transient Object originalSource;

	public void loadFromSoap(Object source,
			ExtendedSoapSerializationEnvelope envelope) {
		if (source == null) {
			return;
		}
		// A non-null source that is not an AttributeContainer throws ClassCastException here.
		AttributeContainer container = (AttributeContainer) source;
		this.originalSource = container;
		Object idAttribute = Helper.getAttribute(container, "Id",
				"http://schemas.microsoft.com/2003/10/Serialization/");
		// The object is registered under its Id before its properties are read, so the
		// registration happens even if reading a property later throws.
		if (idAttribute != null) {
			envelope.Add((String) idAttribute, this);
		}
		// Only a SoapObject has child properties, so for a plain attribute container no field gets
		// a value.
		if ((container instanceof SoapObject)) {
			SoapObject soapObject = (SoapObject) container;
			int count = soapObject.getPropertyCount();
			for (int i = 0; i < count; i++) {
				loadProperty(soapObject.getPropertyInfo(i), soapObject,
						envelope);
			}
		}
	}

	/**
	 * Returns true whenever the name matches one of the four fields, even if the value is null or
	 * of another type and the field is left unchanged. Returns false for any other name.
	 */
	protected boolean loadProperty(PropertyInfo info,
			SoapObject soapObject,
			ExtendedSoapSerializationEnvelope envelope) {
		Object value = info.getValue();
		if (info.name.equals("AccessCredentialID")) {
			if (value != null) {
				if ((value instanceof SoapPrimitive)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null) {
						// Integer.parseInt turns "42" into 42 and throws NumberFormatException on
						// text such as "" or "12a".
						this.AccessCredentialID = Integer
								.parseInt(primitive.toString());
					}
				} else if ((value instanceof Integer)) {
					// A value that was already deserialized as an Integer is stored as it is.
					this.AccessCredentialID = (Integer) value;
				}
			}
			return true;
		}
		if (info.name.equals("CredentialAuthenticationFactorID")) {
			if (value != null) {
				if ((value instanceof SoapPrimitive)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null) {
						this.CredentialAuthenticationFactorID = Integer
								.parseInt(primitive.toString());
					}
				} else if ((value instanceof Integer)) {
					this.CredentialAuthenticationFactorID = (Integer) value;
				}
			}
			return true;
		}
		if (info.name.equals("CredentialAuthenticationFactorTypeID")) {
			if (value != null) {
				if ((value instanceof SoapPrimitive)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null) {
						this.CredentialAuthenticationFactorTypeID = Integer
								.parseInt(primitive.toString());
					}
				} else if ((value instanceof Integer)) {
					this.CredentialAuthenticationFactorTypeID = (Integer) value;
				}
			}
			return true;
		}
		if (info.name.equals("PersonID")) {
			if (value != null) {
				if ((value instanceof SoapPrimitive)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null) {
						this.PersonID = Integer.parseInt(primitive.toString());
					}
				} else if ((value instanceof Integer)) {
					this.PersonID = (Integer) value;
				}
			}
			return true;
		}
		return false;
	}

	public Object getOriginalXmlSource() {
		return this.originalSource;
	}

	// Unset values are returned as NullSkip so they are left out of the request.
	public Object getProperty(int index) {
		// For example, if PersonID is null, getProperty(3) returns NullSkip instead of null.
		if (index == 0) {
			Object value = this.AccessCredentialID;
			if (value == null) {
				value = SoapPrimitive.NullSkip;
			}
			return value;
		}
		if (index == 1) {
			Object value = this.CredentialAuthenticationFactorID;
			if (value == null) {
				value = SoapPrimitive.NullSkip;
			}
			return value;
		}
		if (index == 2) {
			Object value = this.CredentialAuthenticationFactorTypeID;
			if (value == null) {
				value = SoapPrimitive.NullSkip;
			}
			return value;
		}
		if (index == 3) {
			Object value = this.PersonID;
			if (value == null) {
				value = SoapPrimitive.NullSkip;
			}
			return value;
		}
		// Any index outside 0 to 3 returns null.
		return null;
	}

	/**
	 * Index n here describes the value that getProperty(n) returns, so both methods must be
	 * changed together. Any other index leaves info untouched.
	 */
	public void getPropertyInfo(int index, Hashtable properties,
			PropertyInfo info) {
		if (index == 0) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "AccessCredentialID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		} else if (index == 1) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CredentialAuthenticationFactorID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		} else if (index == 2) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CredentialAuthenticationFactorTypeID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		} else if (index == 3) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "PersonID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
	}

	/**
	 * This count sets the range of indexes that the other two property methods are asked for.
	 */
	public int getPropertyCount() {
		return 4;
	}

	public void setProperty(int index, Object value) {
	}

}
