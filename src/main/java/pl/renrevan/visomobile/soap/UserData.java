/*
 * Holds a user reference, ID and Type, read from a SOAP object and exposed for ksoap2
 * serialization as exactly two properties. It extends AttributeContainer directly rather than
 * BaseData, so loadFromSoap walks the SoapObject's properties itself, and the property indices
 * start at zero. The loaded container is kept for getOriginalXmlSource. When the source carries an
 * Id attribute, the object is registered in the envelope under that Id before any field is filled.
 */
package pl.renrevan.visomobile.soap;

import com.easywsdl.exksoap2.serialization.IReferenceObject;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class UserData extends AttributeContainer implements IReferenceObject, KvmSerializable
{
          
    public Integer ID;
    
    public Integer Type;
    
    /**
     * Transient, so Java serialization leaves out the stored XML source; it stays null until
     * loadFromSoap receives a non-null input.
     */
    private transient Object __source;
        
    public UserData()
    {
        super();
    }

    public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope envelope) {
        if (obj == null)
            return;
        AttributeContainer inst = (AttributeContainer)obj;
		__source = inst;
		// register this object under its serialization Id so references to it can be resolved
		Object attr = Helper.getAttribute(inst, "Id", "http://schemas.microsoft.com/2003/10/Serialization/");
		if (attr != null) {
			envelope.Add((String)attr, this);
		}
        
        // A container that is not a SoapObject is still stored and registered, but none of its
        // fields are read.
        if (inst instanceof SoapObject) {
            SoapObject soapobj = (SoapObject)inst;
            int size = soapobj.getPropertyCount();
            for (int i0=0;i0< size;i0++)
            {
                PropertyInfo property = soapobj.getPropertyInfo(i0);
                // The boolean result is ignored, so unknown element names are skipped without
                // notice.
                loadProperty(property, soapobj, envelope);
            }
        } 
    }

    protected boolean loadProperty(PropertyInfo property, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) {
        Object propertyValue = property.getValue();
        if (property.name.equals("ID")) {   	
        	if (propertyValue != null) {
        		if (propertyValue.getClass().equals(SoapPrimitive.class)) {
	        		SoapPrimitive primitive = (SoapPrimitive)propertyValue;
	        		if (primitive.toString() != null) {
	        			ID = Integer.parseInt(primitive.toString());
	        		}
	        	} else if (propertyValue instanceof Integer) {
	        		ID = (Integer)propertyValue;
	        	}
        	}
        	return true;
        }    
        if (property.name.equals("Type")) {   	
        	if (propertyValue != null) {
        		if (propertyValue.getClass().equals(SoapPrimitive.class)) {
	        		SoapPrimitive primitive = (SoapPrimitive)propertyValue;
	        		if (primitive.toString() != null) {
	        			Type = Integer.parseInt(primitive.toString());
	        		}
	        	} else if (propertyValue instanceof Integer) {
	        		Type = (Integer)propertyValue;
	        	}
        	}
        	return true;
        }    
        // There is no superclass handler to fall back on, so unmatched names report false.
        return false;
    }

	@Override
	public Object getOriginalXmlSource() {
		return __source;
	}


    @Override
    public Object getProperty(int index) {
        if (index == (0)) {
            Object val = ID!=null?ID:SoapPrimitive.NullSkip;
            return val;
        }
        if (index == (1)) {
            Object val = Type!=null?Type:SoapPrimitive.NullSkip;
            return val;
        }      
        // Indices other than 0 and 1 return null rather than NullSkip.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must match the two index branches in getProperty and getPropertyInfo.
        return 2;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        if (index == (0)) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "ID";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == (1)) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "Type";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
    }

    @Override
    public void setProperty(int index, Object value) {
    }

}
