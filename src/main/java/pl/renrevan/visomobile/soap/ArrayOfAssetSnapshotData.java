/*
 * Keeps AssetSnapshotData objects decoded from a SOAP array element in a Vector and serves them to
 * the serializer. loadFromSoap gets each entry from the envelope for a complex child.
 * getPropertyCount and getProperty read the Vector by position, and getPropertyInfo supplies one
 * descriptor for all entries.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfAssetSnapshotData extends Vector<AssetSnapshotData> implements KvmSerializable {

    /**
     * Set by loadFromSoap and read back by getSourceObject; left out of Java serialization.
     */
    private transient Object __source;

    public void loadFromSoap(Object source,
                             ExtendedSoapSerializationEnvelope envelope) {
        if (source == null)
            return;
        this.__source = source;
        // A source other than a SoapObject throws ClassCastException here.
        SoapObject soapObject = (SoapObject) source;
        int count = soapObject.getPropertyCount();
        for (int j = 0; j < count; j++) {
            Object property = soapObject.getProperty(j);
            // A null or text-only child is skipped without error.
            if ((property != null)
                    && ((property instanceof AttributeContainer)))
                add((AssetSnapshotData) envelope
                        .get(
                                (AttributeContainer) ((SoapObject) source)
                                        .getProperty(j),
                                AssetSnapshotData.class, false));
        }
    }

    public Object getSourceObject() {
        return this.__source;
    }

    public Object getProperty(int index) {
        // Positions run from 0 to size()-1; a null entry becomes NullNilElement, so the slot is
        // still written.
        return get(index) != null ? get(index)
                : SoapPrimitive.NullNilElement;
    }

    public int getPropertyCount() {
        return size();
    }

    public void getPropertyInfo(int index,
                                Hashtable properties,
                                PropertyInfo info) {
        info.name = "AssetSnapshotData";
        info.type = AssetSnapshotData.class;
        info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
    }

    public void setProperty(int index, Object value) {
    }
}
