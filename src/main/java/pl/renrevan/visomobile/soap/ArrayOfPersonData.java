/*
 * Holds PersonData items, built locally or decoded from a SOAP reply, and lets the ksoap2
 * serializer read them back. loadFromSoap fills the list through the envelope, then
 * getPropertyCount, getProperty and getPropertyInfo expose one item per element by index.
 */
package pl.renrevan.visomobile.soap;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfPersonData extends Vector<PersonData>
        implements KvmSerializable {

    // Source Object
    private transient Object __source;

    // Collection Constructors
    public ArrayOfPersonData() {
        super();
    }

    /**
     * Only presets the Vector's initial capacity, so the list still starts empty.
     */
    public ArrayOfPersonData(int size) {
        super(size);
    }

    /**
     * Takes the given collection's elements in its iteration order, and the source stays null
     * until loadFromSoap runs.
     */
    public ArrayOfPersonData(Collection<PersonData> c) {
        super(c);
    }

    public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope __envelope) {
        if (obj == null) {
            return;
        }

        // Reached only for a non-null reply and kept for getSourceObject; the field is transient.
        __source = obj;

        SoapObject soapTempObj = (SoapObject) obj;

        // Decoded items are appended after any elements the constructors put in, and nothing is
        // cleared first.
        int childCount = soapTempObj.getPropertyCount();
        for (int counterChildren = 0; counterChildren < childCount; counterChildren++) {
            Object oj = soapTempObj.getProperty(counterChildren);
            // Only non-null AttributeContainer children are decoded, so four children with one
            // null add three items.
            if (oj != null && oj instanceof AttributeContainer) {
                this.add((PersonData) __envelope.get(
                        (AttributeContainer) soapTempObj.getProperty(counterChildren),
                        PersonData.class, false));
            }
        }
    }

    // Get Source Object
    public Object getSourceObject() {
        return __source;
    }

    //  Get Property
    public Object getProperty(int propertyIndex) {
        // A null element is sent as the nil element, and an index outside 0..size()-1 throws.
        return (Object) (this.get(propertyIndex) != null ? this.get(propertyIndex)
                : SoapPrimitive.NullNilElement);
    }

    //  Get Property Count
    public int getPropertyCount() {
        return this.size();
    }

    //  Get Property Info
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
        // The index is ignored, so all elements share one name, type and namespace.
        info.name = "PersonData";
        info.type = PersonData.class;
        info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
    }

    //  Set Property
    public void setProperty(int propertyIndex, Object value) {
    }
}
