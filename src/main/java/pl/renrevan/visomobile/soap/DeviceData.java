/*
 * Converts one device record between a ksoap2 object tree and typed public fields. Incoming data
 * enters through loadFromSoap, which visits each child property of a SoapObject and passes it to
 * loadProperty; that method matches the element name and converts the value into the matching
 * field. For outgoing serialization, getPropertyCount, getPropertyInfo and getProperty describe
 * the same thirteen fields by index 0 to 12, so those three methods must list the fields in the
 * same order. The envelope is shared state during loading: it receives this instance under its Id
 * attribute, and it builds the nested DeviceObjects list.
 */
package pl.renrevan.visomobile.soap;

import com.easywsdl.exksoap2.serialization.IReferenceObject;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class DeviceData extends AttributeContainer implements
		IReferenceObject, KvmSerializable {
	/**
	 * Each field is a nullable wrapper, and null means the element was never received. getProperty
	 * returns SoapPrimitive.NullSkip for a null field instead of the field itself.
	 */
	public Integer AccessControllerID;
	public String Comment;

	public Boolean Deleted;

	public String Description;

	public ArrayOfDeviceObjectData DeviceObjects;

	public String ExternalAddress;

	public String FirmwareRevision;

	public String HardwareRevision;

	public Integer ID;

	public Integer InternalAddress;

	public String Name;

	public String Signature;

	public Integer State;

	/**
	 * Holds the container from the latest loadFromSoap call and is returned by
	 * getOriginalXmlSource. It is transient, so Java serialization leaves it out.
	 */
	private transient Object source;

	/**
	 * A null input returns at once and leaves every field and source unchanged. Any non-null input
	 * that is not an AttributeContainer fails the cast with a ClassCastException.
	 */
	public void loadFromSoap(Object inObj,
			ExtendedSoapSerializationEnvelope envelope) {
		if (inObj == null)
			return;
		AttributeContainer container = (AttributeContainer) inObj;
		this.source = container;
		// The id is read from the Id attribute in the Microsoft serialization namespace. When it
		// is present, this instance is added to the envelope under that id before any child is
		// read.
		String id = (String) Helper.getAttribute(container,
				"Id", "http://schemas.microsoft.com/2003/10/Serialization/");
		if (id != null)
			envelope.Add(id, this);
		// Child elements are read only from a SoapObject; for any other container, only source and
		// the id registration are set.
		if ((container instanceof SoapObject)) {
			SoapObject soapObject = (SoapObject) container;
			int count = soapObject.getPropertyCount();
			// The loop exits through the return once index reaches count, so an element with no
			// children returns on the first pass. The boolean that loadProperty returns is
			// ignored, so unknown child names are skipped silently.
			for (int index = 0;; ++index) {
				if (index >= count)
					return;
				loadProperty(soapObject.getPropertyInfo(index),
						soapObject, envelope);
			}
		}
	}

	/**
	 * Returns true whenever the name equals one of the thirteen known names, which are compared
	 * case-sensitively, even if the value is null or of an unexpected type. In those cases the
	 * field keeps its previous value. Returns false for any other name; the method is protected,
	 * so a subclass can override it.
	 */
	protected boolean loadProperty(PropertyInfo info,
			SoapObject soapObject,
			ExtendedSoapSerializationEnvelope envelope) {
		Object value = info.getValue();
		if (info.name.equals("AccessControllerID")) {
			if (value != null) {
				// The exact class comparison means a subclass of SoapPrimitive skips this branch
				// and is then checked only against Integer. Integer.parseInt turns the text "12"
				// into 12 but throws NumberFormatException for text such as "12.0" or an empty
				// element.
				if (value.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null)
						this.AccessControllerID = Integer.parseInt(primitive
								.toString());
				} else if ((value instanceof Integer)) {
					Integer number = (Integer) value;
					this.AccessControllerID = number;
				}
			}

			return true;
		}

		if (info.name.equals("Comment")) {
			if (value != null) {
				if (value.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null)
						this.Comment = primitive.toString();
				} else if ((value instanceof String)) {
					String text = (String) value;
					this.Comment = text;
				}
			}

			return true;
		}

		if (info.name.equals("Deleted")) {
			if (value != null) {
				if (value.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					// Boolean.parseBoolean gives true only for "true" in any letter case, so text
					// such as "1" or "yes" stores false.
					if (primitive.toString() != null)
						this.Deleted = Boolean.valueOf(Boolean
								.parseBoolean(primitive.toString()));
				} else if ((value instanceof Boolean)) {
					Boolean flag = (Boolean) value;
					this.Deleted = flag;
				}
			}

			return true;
		}

		if (info.name.equals("Description")) {
			if (value != null) {
				if (value.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null)
						this.Description = primitive.toString();
				} else if ((value instanceof String)) {
					String text = (String) value;
					this.Description = text;
				}
			}

			return true;
		}

		// The list is not parsed here: construction is delegated to envelope.get with the target
		// class ArrayOfDeviceObjectData, and the result is cast to that type.
		if (info.name.equals("DeviceObjects")) {
			if (value != null) {
				this.DeviceObjects = ((ArrayOfDeviceObjectData) envelope
						.get(value, ArrayOfDeviceObjectData.class, false));
			}

			return true;
		}

		if (info.name.equals("ExternalAddress")) {
			if (value != null) {
				if (value.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null)
						this.ExternalAddress = primitive.toString();
				} else if ((value instanceof String)) {
					String text = (String) value;
					this.ExternalAddress = text;
				}
			}

			return true;
		}

		if (info.name.equals("FirmwareRevision")) {
			if (value != null) {
				if (value.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null)
						this.FirmwareRevision = primitive.toString();
				} else if ((value instanceof String)) {
					String text = (String) value;
					this.FirmwareRevision = text;
				}
			}

			return true;
		}

		if (info.name.equals("HardwareRevision")) {
			if (value != null) {
				if (value.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null)
						this.HardwareRevision = primitive.toString();
				} else if ((value instanceof String)) {
					String text = (String) value;
					this.HardwareRevision = text;
				}
			}

			return true;
		}

		if (info.name.equals("ID")) {
			if (value != null) {
				if (value.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					// Same conversion as AccessControllerID: for example, the text "42" stores 42,
					// and non-numeric text throws out of loadFromSoap.
					if (primitive.toString() != null)
						this.ID = Integer.parseInt(primitive
								.toString());
				} else if ((value instanceof Integer)) {
					Integer number = (Integer) value;
					this.ID = number;
				}
			}

			return true;
		}

		if (info.name.equals("InternalAddress")) {
			if (value != null) {
				if (value.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null)
						this.InternalAddress = Integer.parseInt(primitive
								.toString());
				} else if ((value instanceof Integer)) {
					Integer number = (Integer) value;
					this.InternalAddress = number;
				}
			}

			return true;
		}

		if (info.name.equals("Name")) {
			if (value != null) {
				if (value.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null)
						this.Name = primitive.toString();
				} else if ((value instanceof String)) {
					String text = (String) value;
					this.Name = text;
				}
			}

			return true;
		}

		if (info.name.equals("Signature")) {
			if (value != null) {
				if (value.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null)
						this.Signature = primitive.toString();
				} else if ((value instanceof String)) {
					String text = (String) value;
					this.Signature = text;
				}
			}

			return true;
		}

		if (info.name.equals("State")) {
			if (value != null) {
				if (value.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null)
						this.State = Integer.parseInt(primitive
								.toString());
				} else if ((value instanceof Integer)) {
					Integer number = (Integer) value;
					this.State = number;
				}
			}

			return true;
		}

		// No known name matched, so nothing was assigned and the caller can treat the property as
		// unhandled.
		return false;
	}

	/**
	 * Returns null before any load, and also after a load whose input was null.
	 */
	public Object getOriginalXmlSource() {
		return source;
	}

	/**
	 * Index n must name the same field as index n in getPropertyInfo, because the serializer pairs
	 * the two. An index outside 0 to 12 returns null rather than NullSkip.
	 */
	public Object getProperty(int index) {
		if (index == 0) {
			return (this.AccessControllerID == null) ? SoapPrimitive.NullSkip
					: this.AccessControllerID;
		}

		if (index == 1) {
			return (this.Comment == null) ? SoapPrimitive.NullSkip
					: this.Comment;
		}

		if (index == 2) {
			return (this.Deleted == null) ? SoapPrimitive.NullSkip
					: this.Deleted;
		}

		if (index == 3) {
			return (this.Description == null) ? SoapPrimitive.NullSkip
					: this.Description;
		}

		if (index == 4) {
			return (this.DeviceObjects == null) ? SoapPrimitive.NullSkip
					: this.DeviceObjects;
		}

		if (index == 5) {
			return (this.ExternalAddress == null) ? SoapPrimitive.NullSkip
					: this.ExternalAddress;
		}

		if (index == 6) {
			return (this.FirmwareRevision == null) ? SoapPrimitive.NullSkip
					: this.FirmwareRevision;
		}

		if (index == 7) {
			return (this.HardwareRevision == null) ? SoapPrimitive.NullSkip
					: this.HardwareRevision;
		}

		if (index == 8) {
			return (this.ID == null) ? SoapPrimitive.NullSkip : this.ID;
		}

		if (index == 9) {
			return (this.InternalAddress == null) ? SoapPrimitive.NullSkip
					: this.InternalAddress;
		}

		if (index == 10) {
			return (this.Name == null) ? SoapPrimitive.NullSkip : this.Name;
		}

		if (index == 11) {
			return (this.Signature == null) ? SoapPrimitive.NullSkip
					: this.Signature;
		}

		if (index == 12) {
			return (this.State == null) ? SoapPrimitive.NullSkip : this.State;
		}

		return null;
	}

	/**
	 * This count must equal the number of indices that getProperty and getPropertyInfo handle,
	 * since they are called for indices 0 to count minus 1.
	 */
	public int getPropertyCount() {
		return 13;
	}

	/**
	 * Fills the supplied info in place; the properties table is not read. For an index outside 0
	 * to 12, info is left as given. Every field is declared in the same data contract namespace.
	 */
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
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "Deleted";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}

		if (index == 3) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Description";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}

		if (index == 4) {
			// The list is declared as a vector type, while getProperty returns the
			// ArrayOfDeviceObjectData object itself at this index.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "DeviceObjects";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}

		if (index == 5) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ExternalAddress";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}

		if (index == 6) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "FirmwareRevision";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}

		if (index == 7) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "HardwareRevision";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}

		if (index == 8) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}

		if (index == 9) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "InternalAddress";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}

		if (index == 10) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Name";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}

		if (index == 11) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Signature";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}

		if (index == 12) {
			// State is declared as an integer, matching the Integer parsing that loadProperty uses
			// for it.
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "State";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
	}

	public void setProperty(int index, Object value) {
	}
}
