/*
 * Maps a person snapshot between ksoap2 SOAP objects and fourteen public fields that sit on top of
 * whatever properties BaseData exposes. On the way in, loadFromSoap hands the source to
 * BaseData.loadFromSoap. loadProperty handles one named element at a time: it turns SoapPrimitive
 * text into a String, Boolean or Integer and passes unknown names to the superclass. On the way
 * out, getPropertyCount, getPropertyInfo and getProperty all place this class's fields after the
 * superclass's, at offsets 0 to 13 from super.getPropertyCount(), so the order in all three must
 * stay in step.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PersonSnapshotData extends BaseData implements KvmSerializable
{
        
    /**
     * Every field stays null until a matching element with a usable value arrives, and getProperty
     * returns a null field as SoapPrimitive.NullSkip.
     */
    public String Address;
    
    public String City;
    
    public String DataAccessibleFor;
    
    /**
     * Boxed so that a missing element can be told apart from false; it is filled through
     * Boolean.valueOf, which gives true only for the text "true" in any letter case.
     */
    public Boolean DataProcessingPermission;
    
    public String Email;
    
    /**
     * Filled with Integer.parseInt, so text such as "42" becomes 42, while non-numeric or
     * out-of-int-range text throws NumberFormatException out of loadProperty.
     */
    public Integer EntityID;
    
    public String FirstName;
    
    public Integer GroupID;
    
    public String LastName;
    
    public String Phone;
    
    public String PostalCode;
    
    /**
     * Parsed from text the same way as EntityID and GroupID, so it follows the same
     * NumberFormatException rule.
     */
    public Integer Type;
    
    public String UserExternalIdentifier;
    
    public String UserInformationReference;
    
    public PersonSnapshotData()
    {
        super();
    }

    /**
     * A null source is ignored and leaves every field as it was. Any other source must be an
     * AttributeContainer, or the cast throws ClassCastException before BaseData.loadFromSoap runs.
     */
    public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope envelope) {
        if (obj == null)
            return;
        AttributeContainer inst = (AttributeContainer)obj;
        super.loadFromSoap(obj, envelope);
    }

    /**
     * Each name branch returns true as soon as the name matches, even when the value is null or of
     * an unexpected type, so a known element never reaches the superclass. Only unmatched names go
     * to BaseData.loadProperty, and its result is returned.
     */
    protected boolean loadProperty(PropertyInfo property, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) {
        Object propertyValue = property.getValue();
        if (property.name.equals("Address")) {   	
        	if (propertyValue != null) {
        		// The exact class comparison, not instanceof, means only a plain SoapPrimitive
        		// takes the text path; any other object is kept only if it is already a String.
        		if (propertyValue.getClass().equals(SoapPrimitive.class)) {
	        		SoapPrimitive primitive = (SoapPrimitive)propertyValue;
	        		// The guard keeps Address unchanged when the primitive's toString gives null.
	        		if (primitive.toString() != null) {
	        			Address = primitive.toString();
	        		}
	        	} else if (propertyValue instanceof String) {
	        		Address = (String)propertyValue;
	        	}
        	}
        	// Returning true here also covers a null value, which leaves Address as it was instead
        	// of clearing it.
        	return true;
        }    
        if (property.name.equals("City")) {   	
        	if (propertyValue != null) {
        		if (propertyValue.getClass().equals(SoapPrimitive.class)) {
	        		SoapPrimitive primitive = (SoapPrimitive)propertyValue;
	        		if (primitive.toString() != null) {
	        			City = primitive.toString();
	        		}
	        	} else if (propertyValue instanceof String) {
	        		City = (String)propertyValue;
	        	}
        	}
        	return true;
        }    
        if (property.name.equals("DataAccessibleFor")) {   	
        	if (propertyValue != null) {
        		if (propertyValue.getClass().equals(SoapPrimitive.class)) {
	        		SoapPrimitive primitive = (SoapPrimitive)propertyValue;
	        		if (primitive.toString() != null) {
	        			DataAccessibleFor = primitive.toString();
	        		}
	        	} else if (propertyValue instanceof String) {
	        		DataAccessibleFor = (String)propertyValue;
	        	}
        	}
        	return true;
        }    
        if (property.name.equals("DataProcessingPermission")) {   	
        	if (propertyValue != null) {
        		if (propertyValue.getClass().equals(SoapPrimitive.class)) {
	        		SoapPrimitive primitive = (SoapPrimitive)propertyValue;
	        		if (primitive.toString() != null) {
	        			// Example: the text "true" or "TRUE" gives Boolean.TRUE, while "1" or
	        			// "false" gives Boolean.FALSE.
	        			DataProcessingPermission = Boolean.valueOf(primitive.toString());
	        		}
	        	} else if (propertyValue instanceof Boolean) {
	        		DataProcessingPermission = (Boolean)propertyValue;
	        	}
        	}
        	return true;
        }    
        if (property.name.equals("Email")) {   	
        	if (propertyValue != null) {
        		if (propertyValue.getClass().equals(SoapPrimitive.class)) {
	        		SoapPrimitive primitive = (SoapPrimitive)propertyValue;
	        		if (primitive.toString() != null) {
	        			Email = primitive.toString();
	        		}
	        	} else if (propertyValue instanceof String) {
	        		Email = (String)propertyValue;
	        	}
        	}
        	return true;
        }    
        if (property.name.equals("EntityID")) {   	
        	if (propertyValue != null) {
        		if (propertyValue.getClass().equals(SoapPrimitive.class)) {
	        		SoapPrimitive primitive = (SoapPrimitive)propertyValue;
	        		if (primitive.toString() != null) {
	        			// Example: "17" becomes 17, while text like "abc" makes parseInt throw
	        			// NumberFormatException.
	        			EntityID = Integer.parseInt(primitive.toString());
	        		}
	        	} else if (propertyValue instanceof Integer) {
	        		// A value that is already an Integer is stored as it is, without parsing.
	        		EntityID = (Integer)propertyValue;
	        	}
        	}
        	return true;
        }    
        if (property.name.equals("FirstName")) {   	
        	if (propertyValue != null) {
        		if (propertyValue.getClass().equals(SoapPrimitive.class)) {
	        		SoapPrimitive primitive = (SoapPrimitive)propertyValue;
	        		if (primitive.toString() != null) {
	        			FirstName = primitive.toString();
	        		}
	        	} else if (propertyValue instanceof String) {
	        		FirstName = (String)propertyValue;
	        	}
        	}
        	return true;
        }    
        if (property.name.equals("GroupID")) {   	
        	if (propertyValue != null) {
        		if (propertyValue.getClass().equals(SoapPrimitive.class)) {
	        		SoapPrimitive primitive = (SoapPrimitive)propertyValue;
	        		if (primitive.toString() != null) {
	        			GroupID = Integer.parseInt(primitive.toString());
	        		}
	        	} else if (propertyValue instanceof Integer) {
	        		GroupID = (Integer)propertyValue;
	        	}
        	}
        	return true;
        }    
        if (property.name.equals("LastName")) {   	
        	if (propertyValue != null) {
        		if (propertyValue.getClass().equals(SoapPrimitive.class)) {
	        		SoapPrimitive primitive = (SoapPrimitive)propertyValue;
	        		if (primitive.toString() != null) {
	        			LastName = primitive.toString();
	        		}
	        	} else if (propertyValue instanceof String) {
	        		LastName = (String)propertyValue;
	        	}
        	}
        	return true;
        }    
        if (property.name.equals("Phone")) {   	
        	if (propertyValue != null) {
        		if (propertyValue.getClass().equals(SoapPrimitive.class)) {
	        		SoapPrimitive primitive = (SoapPrimitive)propertyValue;
	        		if (primitive.toString() != null) {
	        			Phone = primitive.toString();
	        		}
	        	} else if (propertyValue instanceof String) {
	        		Phone = (String)propertyValue;
	        	}
        	}
        	return true;
        }    
        if (property.name.equals("PostalCode")) {   	
        	if (propertyValue != null) {
        		if (propertyValue.getClass().equals(SoapPrimitive.class)) {
	        		SoapPrimitive primitive = (SoapPrimitive)propertyValue;
	        		if (primitive.toString() != null) {
	        			PostalCode = primitive.toString();
	        		}
	        	} else if (propertyValue instanceof String) {
	        		PostalCode = (String)propertyValue;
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
        if (property.name.equals("UserExternalIdentifier")) {   	
        	if (propertyValue != null) {
        		if (propertyValue.getClass().equals(SoapPrimitive.class)) {
	        		SoapPrimitive primitive = (SoapPrimitive)propertyValue;
	        		if (primitive.toString() != null) {
	        			UserExternalIdentifier = primitive.toString();
	        		}
	        	} else if (propertyValue instanceof String) {
	        		UserExternalIdentifier = (String)propertyValue;
	        	}
        	}
        	return true;
        }    
        if (property.name.equals("UserInformationReference")) {   	
        	if (propertyValue != null) {
        		if (propertyValue.getClass().equals(SoapPrimitive.class)) {
	        		SoapPrimitive primitive = (SoapPrimitive)propertyValue;
	        		if (primitive.toString() != null) {
	        			UserInformationReference = primitive.toString();
	        		}
	        	} else if (propertyValue instanceof String) {
	        		UserInformationReference = (String)propertyValue;
	        	}
        	}
        	return true;
        }    
        // Names not matched above fall through to the base class, which decides the return value.
        return super.loadProperty(property, soapObject, envelope);
    }

    @Override
    public Object getProperty(int index) {
        // This class's fields sit after the superclass's properties. With 3 base properties, for
        // example, index 3 returns Address, 8 returns EntityID and 16 returns
        // UserInformationReference, while indices 0 to 2 go to BaseData.getProperty.
        int localCount = super.getPropertyCount();
        if (index == (0 + localCount)) {
            // A null field is returned as SoapPrimitive.NullSkip, which ksoap2 treats as a
            // property to leave out when writing.
            Object val = Address!=null?Address:SoapPrimitive.NullSkip;
            return val;
        }
        if (index == (1 + localCount)) {
            Object val = City!=null?City:SoapPrimitive.NullSkip;
            return val;
        }
        if (index == (2 + localCount)) {
            Object val = DataAccessibleFor!=null?DataAccessibleFor:SoapPrimitive.NullSkip;
            return val;
        }
        if (index == (3 + localCount)) {
            Object val = DataProcessingPermission!=null?DataProcessingPermission:SoapPrimitive.NullSkip;
            return val;
        }
        if (index == (4 + localCount)) {
            Object val = Email!=null?Email:SoapPrimitive.NullSkip;
            return val;
        }
        if (index == (5 + localCount)) {
            Object val = EntityID!=null?EntityID:SoapPrimitive.NullSkip;
            return val;
        }
        if (index == (6 + localCount)) {
            Object val = FirstName!=null?FirstName:SoapPrimitive.NullSkip;
            return val;
        }
        if (index == (7 + localCount)) {
            Object val = GroupID!=null?GroupID:SoapPrimitive.NullSkip;
            return val;
        }
        if (index == (8 + localCount)) {
            Object val = LastName!=null?LastName:SoapPrimitive.NullSkip;
            return val;
        }
        if (index == (9 + localCount)) {
            Object val = Phone!=null?Phone:SoapPrimitive.NullSkip;
            return val;
        }
        if (index == (10 + localCount)) {
            Object val = PostalCode!=null?PostalCode:SoapPrimitive.NullSkip;
            return val;
        }
        if (index == (11 + localCount)) {
            Object val = Type!=null?Type:SoapPrimitive.NullSkip;
            return val;
        }
        if (index == (12 + localCount)) {
            Object val = UserExternalIdentifier!=null?UserExternalIdentifier:SoapPrimitive.NullSkip;
            return val;
        }
        if (index == (13 + localCount)) {
            Object val = UserInformationReference!=null?UserInformationReference:SoapPrimitive.NullSkip;
            return val;
        }
        // Any index outside the local range, whether below or above it, is answered by the
        // superclass.
        return super.getProperty(index);
    }

    @Override
    public int getPropertyCount() {
        // Fourteen must equal the number of local branches in getProperty and getPropertyInfo, so
        // adding a field means updating all three methods.
        return super.getPropertyCount() + 14;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // Uses the same offset as getProperty, so index localCount + k here describes the value
        // getProperty returns for that same index.
        int localCount = super.getPropertyCount();
        if (index == (0 + localCount)) {
            // The declared type must match the field: STRING_CLASS for text fields, BOOLEAN_CLASS
            // for DataProcessingPermission and INTEGER_CLASS for EntityID, GroupID and Type.
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Address";
            // Every local property uses this one data-contract namespace.
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == (1 + localCount)) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "City";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == (2 + localCount)) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "DataAccessibleFor";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == (3 + localCount)) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "DataProcessingPermission";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == (4 + localCount)) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Email";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == (5 + localCount)) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "EntityID";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == (6 + localCount)) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "FirstName";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == (7 + localCount)) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "GroupID";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == (8 + localCount)) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "LastName";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == (9 + localCount)) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Phone";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == (10 + localCount)) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "PostalCode";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == (11 + localCount)) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "Type";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == (12 + localCount)) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "UserExternalIdentifier";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == (13 + localCount)) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "UserInformationReference";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        // Runs for every index after the local branches, including the local indices already
        // filled in above.
        super.getPropertyInfo(index, properties, info);
    }

    @Override
    public void setProperty(int index, Object value) {
    }

}
