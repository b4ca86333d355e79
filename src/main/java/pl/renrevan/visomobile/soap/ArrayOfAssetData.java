/*
 * Maps a SOAP array of AssetData to this Vector and back. On loading, every child that is a
 * complex element is passed to the envelope and the resulting AssetData is appended in order. On
 * writing, size(), get and a single shared descriptor stand for the array's items.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfAssetData extends Vector<AssetData> implements KvmSerializable {

    /**
     * Transient reference to the loaded element, exposed through getSourceObject.
     */
    private transient Object __source;

    public void loadFromSoap(Object source,
                             ExtendedSoapSerializationEnvelope envelope) {
        if (source == null)
            return;
        this.__source = source;
        SoapObject soapObject = (SoapObject) source;
        int count = soapObject.getPropertyCount();
        for (int j = 0; j < count; j++) {
            Object property = soapObject.getProperty(j);
            // Skipped children shift later entries down, so entry n need not be child n.
            if ((property != null)
                    && ((property instanceof AttributeContainer)))
                add((AssetData) envelope
                        .get(
                                (AttributeContainer) ((SoapObject) source)
                                        .getProperty(j),
                                AssetData.class, false));
        }
    }

    public Object getSourceObject() {
        return this.__source;
    }

    public Object getProperty(int index) {
        // Null entries are written as NullNilElement; an index past the end throws.
        return get(index) != null ? get(index)
                : SoapPrimitive.NullNilElement;
    }

    public int getPropertyCount() {
        // Counts entries held, not the source element's children.
        return size();
    }

    public void getPropertyInfo(int index,
                                Hashtable properties,
                                PropertyInfo info) {
        info.name = "AssetData";
        info.type = AssetData.class;
        info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
    }

    public void setProperty(int index, Object value) {
    }
}
