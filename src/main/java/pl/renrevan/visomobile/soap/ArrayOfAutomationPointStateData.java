/*
 * Reads and writes a list of AutomationPointStateData for kSOAP2 by extending Vector. loadFromSoap
 * appends one item for each structured child of a SoapObject and remembers the raw object. The
 * KvmSerializable methods report the vector's size and contents, so the serializer sees exactly
 * the items currently held.
 */
package pl.renrevan.visomobile.soap;

import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfAutomationPointStateData extends Vector<AutomationPointStateData> implements KvmSerializable {

    /**
     * Raw input kept by loadFromSoap for getSourceObject; transient, so it is dropped by Java
     * serialization.
     */
    private transient Object __source;

    public ArrayOfAutomationPointStateData () {
    }

    /**
     * Does nothing for null. Loading does not clear the vector first, so repeated calls accumulate
     * items.
     */
    public void loadFromSoap (java.lang.Object o, ExtendedSoapSerializationEnvelope __envelope){
        if (o == null) return;

        this.__source = o;

        SoapObject soapObject = (SoapObject) o;

        for (int i = 0; i < soapObject.getPropertyCount(); i++) {
            // Text and null children hold no item data and are skipped, as is any child that is
            // not an AttributeContainer.
            if (soapObject.getProperty(i) == null
                    || soapObject.getProperty(i) instanceof java.lang.String
                    || !(soapObject.getProperty(i) instanceof org.ksoap2.serialization.AttributeContainer))
                continue;
            this.add((AutomationPointStateData)__envelope.get(((org.ksoap2.serialization.AttributeContainer)soapObject.getProperty(i)), AutomationPointStateData.class, false));
        }
    }

    public java.lang.Object getSourceObject(){
        return __source;
    }

    @Override
    public Object getProperty(int index) {
        // A null item is written as an explicit nil element rather than dropped.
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
        // The index is not consulted; every item is described the same way.
        info.name = "AutomationPointStateData";
        info.type = AutomationPointStateData.class;
        info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
    }

    @Override
    public void setProperty(int index, Object value) {

    }

}
