/*
 * Maps a SOAP element with two integer fields, EntityID and ParentID, on top of the fields that
 * BaseData handles, in both directions. On reading, loadFromSoap hands the source to the base
 * class, and loadProperty claims these two names and passes any other name back to the base class.
 * On writing, this class's own properties are indexed right after the base class's count, so
 * getPropertyCount, getProperty and getPropertyInfo must all use the same offset.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GroupSnapshotData extends BaseData implements KvmSerializable {

	public Integer EntityID;
	public Integer ParentID;

	public GroupSnapshotData() {

	}

	@Override
	public void loadFromSoap(Object paramSource, ExtendedSoapSerializationEnvelope paramENV) {
		// A null source returns at once and leaves every field untouched; a source that is not an
		// AttributeContainer fails the cast below.
		if (paramSource == null)
			return;
		var source = (AttributeContainer) paramSource;
		super.loadFromSoap(paramSource, paramENV);
	}

	@Override
	protected boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope paramENV) {
		var obj = info.getValue();
		if (info.name.equals("EntityID")) {
			if (obj != null) {
				// This is an exact class match, so a subclass of SoapPrimitive is not parsed here
				// and, not being an Integer, leaves EntityID unchanged. The text is read as a
				// decimal, for example "42" gives 42, and non-numeric text throws
				// NumberFormatException.
				if (obj.getClass().equals(SoapPrimitive.class)) {
					var primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						EntityID = Integer.parseInt(primitive.toString());
					}
				}
				else if (obj instanceof Integer) {
					EntityID = (Integer) obj;
				}
			}
			// Returning true marks the name as handled even when the value was null or of another
			// type, so the base class never sees EntityID.
			return true;
		}

		if (info.name.equals("ParentID")) {
			if (obj != null) {
				if (obj.getClass().equals(SoapPrimitive.class)) {
					var primitive = (SoapPrimitive) obj;
					if (primitive.toString() != null) {
						ParentID = Integer.parseInt(primitive.toString());
					}
				}
				else if (obj instanceof Integer) {
					ParentID = (Integer) obj;
				}
			}
			return true;
		}

		// Any name other than the two own fields is passed on, so the base class fills in its own
		// fields.
		return super.loadProperty(info, soapObject, paramENV);
	}

	public Object getProperty(int index) {

		// own properties follow those of the base class
		int i = super.getPropertyCount();
		// With a base count of n, index n is EntityID and n+1 is ParentID; a null field returns
		// the NullSkip marker instead of null.
		if (index == i + 0) {
			return EntityID != null ? EntityID : SoapPrimitive.NullSkip;
		}

		// The offset moves up by one for each own property, so a new field needs another step here
		// and in getPropertyInfo, and a higher count.
		i += 1;
		if (index == i + 0) {
			return ParentID != null ? ParentID : SoapPrimitive.NullSkip;
		}

		return super.getProperty(index);
	}

	public int getPropertyCount() {
		// The 2 must equal the number of own indexes served above.
		return super.getPropertyCount() + 2;
	}

	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

		int i = super.getPropertyCount();
		if (index == i + 0) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "EntityID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}

		i += 1;
		if (index == i + 0) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ParentID";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}

		// The base call is made for every index, including the two own ones just filled in.
		super.getPropertyInfo(index, properties, info);
	}

	public void setProperty(int index, Object value) {
	}
}
