/*
 * Carries a time-attendance mode record in five fields, converts SOAP elements into them and
 * exposes them for ksoap2 serialization after BaseData's own properties. loadProperty reads Code
 * and LcdMessage as text and KeypadShortcut, Status and Type as integers, and hands any other name
 * to BaseData. getPropertyCount, getPropertyInfo and getProperty share the offset
 * super.getPropertyCount(), so local index k maps to the same field in all three.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TimeAttendanceModeData extends BaseData implements KvmSerializable
{
        
    public String Code;
    
    public Integer KeypadShortcut;
    
    public String LcdMessage;
    
    public Integer Status;
    
    public Integer Type;
    
    public TimeAttendanceModeData()
    {
        super();
    }

    /**
     * A null source is ignored. Any other source must be an AttributeContainer, or the cast throws
     * ClassCastException before BaseData.loadFromSoap takes over.
     */
    public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope envelope) {
        if (obj == null)
            return;
        AttributeContainer inst = (AttributeContainer)obj;
        
        super.loadFromSoap(obj, envelope);
    }

    /**
     * Returns true for every listed name, even when the value is null or unusable, and leaves the
     * field unchanged in that case; only unknown names reach BaseData.loadProperty.
     */
    protected boolean loadProperty(PropertyInfo property, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) {
        Object propertyValue = property.getValue();
        if (property.name.equals("Code")) {   	
        	if (propertyValue != null) {
        		// Only an exact SoapPrimitive is read as text, so a subclass of it falls through
        		// to the instanceof branch.
        		if (propertyValue.getClass().equals(SoapPrimitive.class)) {
	        		SoapPrimitive primitive = (SoapPrimitive)propertyValue;
	        		if (primitive.toString() != null) {
	        			Code = primitive.toString();
	        		}
	        	} else if (propertyValue instanceof String) {
	        		Code = (String)propertyValue;
	        	}
        	}
        	return true;
        }    
        if (property.name.equals("KeypadShortcut")) {   	
        	if (propertyValue != null) {
        		if (propertyValue.getClass().equals(SoapPrimitive.class)) {
	        		SoapPrimitive primitive = (SoapPrimitive)propertyValue;
	        		if (primitive.toString() != null) {
	        			// Example: "5" becomes 5. Text that is not a decimal int makes parseInt
	        			// throw NumberFormatException, which propagates out of loadProperty.
	        			KeypadShortcut = Integer.parseInt(primitive.toString());
	        		}
	        	} else if (propertyValue instanceof Integer) {
	        		KeypadShortcut = (Integer)propertyValue;
	        	}
        	}
        	return true;
        }    
        if (property.name.equals("LcdMessage")) {   	
        	if (propertyValue != null) {
        		if (propertyValue.getClass().equals(SoapPrimitive.class)) {
	        		SoapPrimitive primitive = (SoapPrimitive)propertyValue;
	        		if (primitive.toString() != null) {
	        			LcdMessage = primitive.toString();
	        		}
	        	} else if (propertyValue instanceof String) {
	        		LcdMessage = (String)propertyValue;
	        	}
        	}
        	return true;
        }    
        if (property.name.equals("Status")) {   	
        	if (propertyValue != null) {
        		if (propertyValue.getClass().equals(SoapPrimitive.class)) {
	        		SoapPrimitive primitive = (SoapPrimitive)propertyValue;
	        		if (primitive.toString() != null) {
	        			Status = Integer.parseInt(primitive.toString());
	        		}
	        	} else if (propertyValue instanceof Integer) {
	        		Status = (Integer)propertyValue;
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
        return super.loadProperty(property, soapObject, envelope);
    }

    @Override
    public Object getProperty(int index) {
        // With 2 base properties, for example, indices 2 to 6 return Code, KeypadShortcut,
        // LcdMessage, Status and Type, and a null field comes back as SoapPrimitive.NullSkip.
        int localCount = super.getPropertyCount();
        if (index == (0 + localCount)) {
            Object val = Code!=null?Code:SoapPrimitive.NullSkip;
            return val;
        }
        if (index == (1 + localCount)) {
            Object val = KeypadShortcut!=null?KeypadShortcut:SoapPrimitive.NullSkip;
            return val;
        }
        if (index == (2 + localCount)) {
            Object val = LcdMessage!=null?LcdMessage:SoapPrimitive.NullSkip;
            return val;
        }
        if (index == (3 + localCount)) {
            Object val = Status!=null?Status:SoapPrimitive.NullSkip;
            return val;
        }
        if (index == (4 + localCount)) {
            Object val = Type!=null?Type:SoapPrimitive.NullSkip;
            return val;
        }
        // Indices outside the five local slots are answered by the superclass.
        return super.getProperty(index);
    }

    @Override
    public int getPropertyCount() {
        // Five must match the local branches in getProperty and getPropertyInfo.
        return super.getPropertyCount() + 5;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // Uses the same offset as getProperty, so a given index describes the same field in both
        // methods.
        int localCount = super.getPropertyCount();
        if (index == (0 + localCount)) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Code";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == (1 + localCount)) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "KeypadShortcut";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == (2 + localCount)) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "LcdMessage";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == (3 + localCount)) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "Status";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == (4 + localCount)) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "Type";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        // Runs for every index after the local branches, including the local indices.
        super.getPropertyInfo(index, properties, info);
    }

    @Override
    public void setProperty(int index, Object value) {
    }

}
