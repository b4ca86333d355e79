/*
 * Maps one SOAP element with two child values, a timestamp and an integer object id, to and from a
 * Java object. loadFromSoap takes the parsed element, passes any serialization Id to the envelope
 * and hands each child to loadProperty, which fills the public fields. For writing,
 * getPropertyCount, getProperty and getPropertyInfo describe the same two slots as indexes 0 and
 * 1. A field that is unset yields NullSkip instead of a value.
 */
package pl.renrevan.visomobile.soap;

import com.easywsdl.exksoap2.serialization.IReferenceObject;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AccessData extends AttributeContainer implements IReferenceObject, KvmSerializable {

    /**
     * Null until a DateTime child is loaded or the field is set directly; it is written out in its
     * toString form.
     */
    public org.joda.time.DateTime DateTime;

    public Integer ObjectID;

    /**
     * The element this object was last loaded from, returned by getOriginalXmlSource and left out
     * of Java serialization.
     */
    private transient Object __source;

    public void loadFromSoap(Object source, ExtendedSoapSerializationEnvelope envelope) {
        if (source == null)
            return;
        // Throws ClassCastException if source is not an AttributeContainer.
        AttributeContainer container = (AttributeContainer) source;
        this.__source = container;
        Object attribute = Helper.getAttribute(container, "Id", "http://schemas.microsoft.com/2003/10/Serialization/");
        // When the element carries an Id attribute, the id and this object are passed to the
        // envelope before any child is read.
        if (attribute != null)
            envelope
                    .Add((String) attribute, this);
        if ((container instanceof SoapObject)) {
            SoapObject soapObject = (SoapObject) container;
            int count = soapObject.getPropertyCount();
            for (int index = 0; index < count; index++) {
                PropertyInfo info = soapObject.getPropertyInfo(index);
                // The boolean from loadProperty is ignored, so children with unknown names are
                // skipped silently.
                loadProperty(info, soapObject,
                        envelope);
            }
        }
    }

    protected boolean loadProperty(PropertyInfo info,
                                   SoapObject soapObject,
                                   ExtendedSoapSerializationEnvelope envelope) {
        boolean handled = false;
        Object value = info.getValue();
        // Returns true for a recognised name even when the value is null or of another type; in
        // that case the field keeps its previous value.
        if (info.name.equals("DateTime")) {
            if (value != null)
                if (value.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null)
                        this.DateTime = Helper.ConvertFromWebService(primitive.toString());
                } else if ((value instanceof org.joda.time.DateTime)) {
                    this.DateTime = ((org.joda.time.DateTime) value);
                }
            handled = true;
        } else if (info.name.equals("ObjectID")) {
            if (value != null)
                if (value.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    // Integer.parseInt throws NumberFormatException on non-numeric text; the text
                    // "42" becomes 42.
                    if (primitive.toString() != null)
                        this.ObjectID = Integer.parseInt(primitive.toString());
                } else if ((value instanceof Integer)) {
                    this.ObjectID = ((Integer) value);
                }
            handled = true;
        }
        return handled;
    }

    public Object getOriginalXmlSource() {
        return this.__source;
    }

    public Object getProperty(int index) {
        Object property = null;
        if (index == 0) {
            // Index 0 is DateTime as text and index 1 is ObjectID; any other index gives null.
            property = this.DateTime != null ? this.DateTime.toString() : SoapPrimitive.NullSkip;
        } else if (index == 1) {
            property = this.ObjectID != null ? this.ObjectID : SoapPrimitive.NullSkip;
        }
        return property;
    }

    public int getPropertyCount() {
        return 2;
    }

    public void getPropertyInfo(int index,
                                Hashtable properties,
                                PropertyInfo info) {
        if (index == 0) {
            // Declared as a string because getProperty returns the DateTime as its toString text.
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "DateTime";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == 1) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "ObjectID";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
    }

    public void setProperty(int index, Object value) {
    }
}
