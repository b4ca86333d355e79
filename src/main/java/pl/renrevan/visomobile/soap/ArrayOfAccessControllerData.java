/*
 * Holds the entries of a SOAP array of AccessControllerData elements. loadFromSoap appends one
 * object per complex child, obtained from the envelope. The KvmSerializable methods then expose
 * the Vector by index for writing back out, with every entry described by the same name and type.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfAccessControllerData extends Vector<AccessControllerData> implements KvmSerializable {

    /**
     * Array element last loaded, returned by getSourceObject; being transient, it is left out of
     * Java serialization.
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
            // Null children and children that are not AttributeContainers, such as plain text
            // values, are skipped, so four children with one text value give three entries.
            if ((property != null)
                    && ((property instanceof AttributeContainer)))
                add((AccessControllerData) envelope
                        .get(
                                (AttributeContainer) ((SoapObject) source)
                                        .getProperty(j),
                                AccessControllerData.class,
                                false));
        }
    }

    public Object getSourceObject() {
        return this.__source;
    }

    public Object getProperty(int index) {
        // Vector.get throws outside 0 to size()-1; a null entry is written as NullNilElement.
        return get(index) != null ? get(index)
                : SoapPrimitive.NullNilElement;
    }

    public int getPropertyCount() {
        return size();
    }

    public void getPropertyInfo(int index,
                                Hashtable properties,
                                PropertyInfo info) {
        info.name = "AccessControllerData";
        info.type = AccessControllerData.class;
        info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
    }

    public void setProperty(int index, Object value) {
    }
}
