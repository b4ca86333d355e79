/*
 * Collects AlarmZoneStateData items from a kSOAP2 response into a vector and presents that vector
 * back to kSOAP2 as a list of properties. loadFromSoap reads the children of a SoapObject. The
 * property count equals the vector size, getProperty returns each item by index, and
 * getPropertyInfo names every item identically.
 */
package pl.renrevan.visomobile.soap;

import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfAlarmZoneStateData extends Vector<AlarmZoneStateData> implements KvmSerializable {

    /**
     * Last raw response object handed to loadFromSoap; transient and exposed through
     * getSourceObject.
     */
    private transient Object __source;

    public ArrayOfAlarmZoneStateData () {
    }

    /**
     * Null input is ignored. Any other input must be a SoapObject, or the cast throws
     * ClassCastException, and its items are appended to those already held.
     */
    public void loadFromSoap (java.lang.Object o, ExtendedSoapSerializationEnvelope __envelope){
        if (o == null) return;

        this.__source = o;

        SoapObject soapObject = (SoapObject) o;

        for (int i = 0; i < soapObject.getPropertyCount(); i++) {
            // Only AttributeContainer children are turned into items; null and string children are
            // skipped.
            if (soapObject.getProperty(i) == null
                    || soapObject.getProperty(i) instanceof java.lang.String
                    || !(soapObject.getProperty(i) instanceof org.ksoap2.serialization.AttributeContainer))
                continue;
            this.add((AlarmZoneStateData)__envelope.get(((org.ksoap2.serialization.AttributeContainer)soapObject.getProperty(i)), AlarmZoneStateData.class, false));
        }
    }

    public java.lang.Object getSourceObject(){
        return __source;
    }

    @Override
    public Object getProperty(int index) {
        // Null entries are replaced by a nil element so the slot still appears on output.
        return get(index) != null ? this.get(index) :  SoapPrimitive.NullNilElement;
    }

    @Override
    public int getPropertyCount ()
    {
        return size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getPropertyInfo(int index, java.util.Hashtable table,
            PropertyInfo info)
    {
        // Same name, type and namespace for every index.
        info.name = "AlarmZoneStateData";
        info.type = AlarmZoneStateData.class;
        info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
    }

    @Override
    public void setProperty(int index, Object value) {

    }

}
