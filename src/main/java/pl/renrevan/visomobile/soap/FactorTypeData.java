/*
 * Turns a factor type from the service into a KvmSerializable object whose loading and property
 * lookups all pass to BaseData, so ksoap2 sees exactly the properties BaseData lists, in its
 * order.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * A factor type as GetFactorTypes returns it. Declares no fields of its own: ID and Name come
 * from BaseData, as do loading, the property count and property info.
 */
public class FactorTypeData extends BaseData implements KvmSerializable {

    public void loadFromSoap(Object source, ExtendedSoapSerializationEnvelope envelope) {
        // Null source: return early with nothing loaded.
        if (source == null)
            return;
        // A source that is not an AttributeContainer throws ClassCastException here, before any
        // field is read.
        AttributeContainer container = (AttributeContainer) source;
        super.loadFromSoap(source,
                envelope);
    }

    protected boolean loadProperty(PropertyInfo info,
                                   SoapObject soapObject,
                                   ExtendedSoapSerializationEnvelope envelope) {
        // BaseData's result is returned unchanged, as this class matches no property name of its
        // own.
        return super.loadProperty(info,
                soapObject, envelope);
    }

    public Object getProperty(int index) {
        return super.getProperty(index);
    }

    public int getPropertyCount() {
        int count = 0;

        // Adds nothing to the superclass count, so a base count of 2 makes this return 2.
        count += super.getPropertyCount();
        return count;
    }

    public void getPropertyInfo(int index,
                                Hashtable properties,
                                PropertyInfo info) {
        super.getPropertyInfo(index, properties,
                info);
    }

    public void setProperty(int index, Object value) {
    }
}
