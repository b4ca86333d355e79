/*
 * Holds the eleven access-point logging options of one data-contract object and moves them between
 * ksoap2 SOAP trees and Java fields. loadFromSoap stores the incoming container and registers this
 * object with the envelope. It then passes each child property to loadProperty, which matches the
 * element by name and converts its value into the field of that name. Writing goes the other way:
 * getPropertyCount, getPropertyInfo and getProperty describe the same eleven fields by index 0 to
 * 10, and all three must agree on that order. setProperty does nothing, so fields change only
 * through loading or direct assignment.
 */
package pl.renrevan.visomobile.soap;

import com.easywsdl.exksoap2.serialization.IReferenceObject;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Extends AttributeContainer, so XML attributes can sit beside the element values, and
 * getOriginalXmlSource hands back the container that was last loaded.
 */
public class AccessPointLoggingOptionsData extends AttributeContainer implements IReferenceObject, KvmSerializable {
    /**
     * Every field is a wrapper type that stays null until a matching element supplies a value.
     * getProperty turns a null field into SoapPrimitive.NullSkip instead of returning null.
     */
    public Boolean AllowEnterFunctionCode;
    public Boolean AllowEnterObjectID;
    public Boolean AllowEnterParameterValue;
    public Boolean AuthenticationRequired;
    public Boolean CheckAuthorizationForAccessPoint;
    public Boolean CheckAuthorizationForFunctionParameter;
    public Boolean CheckAuthorizationForObject;
    /**
     * The three Integer fields are read from text with Integer.parseInt; the Boolean fields use
     * new Boolean(String).
     */
    public Integer FunctionParameterValue;
    public Integer ObjectID;
    public Integer ObjectType;
    public Boolean RaiseEvents;

    /**
     * Container from the last non-null loadFromSoap call. It is transient, so Java serialization
     * of this object does not carry it, and it stays null until something is loaded.
     */
    private transient Object __source;

    /**
     * A null input returns at once and leaves the fields and the stored source as they were. Any
     * other input must be an AttributeContainer, or the cast throws ClassCastException. Fields are
     * read only when the container is a SoapObject. A plain AttributeContainer is stored and
     * registered but sets no field.
     */
    public void loadFromSoap(Object input, ExtendedSoapSerializationEnvelope _Enviroment) {
        if (input == null)
            return;
        AttributeContainer inObj = (AttributeContainer) input;
        this.__source = inObj;
        // Register this object under its serialization Id so references can resolve to it
        Object attRefSchema = Helper.getAttribute(inObj, "Id", "http://schemas.microsoft.com/2003/10/Serialization/");
        // Registration happens before the children are read, so the envelope already holds this
        // object while its fields are still being filled.
        if (attRefSchema != null) _Enviroment.Add((String) attRefSchema, this);
        if (inObj instanceof SoapObject) {
            SoapObject soapObject = (SoapObject) inObj;
            // Children are visited in their stored order. If an element name appears twice, the
            // later value overwrites the earlier one, because each branch assigns without checking
            // the current field.
            int size = soapObject.getPropertyCount();
            for (int i = 0; i < size; i++) {
                PropertyInfo info = soapObject.getPropertyInfo(i);
                // The boolean result is ignored here, so an element with an unknown name is
                // skipped without any error.
                loadProperty(info, soapObject, _Enviroment);
            }
        }
    }

    /**
     * Returns true when the name equals one of the eleven field names, even if the value was null
     * or of an unexpected type and the field was left as it was. Returns false for any other name.
     * The comparison is exact and case-sensitive, and the namespace is not checked.
     */
    protected boolean loadProperty(PropertyInfo pi, SoapObject soapObject, ExtendedSoapSerializationEnvelope _Enviroment) {
        // When info is null, the branch for a matching name still returns true but keeps the
        // field's previous value.
        Object info = pi.getValue();
        {
            {
                if (pi.name.equals("AllowEnterFunctionCode")) {
                    if (info != null) {
                        // The class test is exact, so a subclass of SoapPrimitive skips this
                        // branch and, since it is not a Boolean either, leaves the field
                        // unchanged. new Boolean(String) yields true only for "true" in any letter
                        // case. "1", "yes" and "true " with a trailing space all give false.
                        if (info.getClass().equals(SoapPrimitive.class)) {
                            SoapPrimitive j = (SoapPrimitive) info;
                            if (j.toString() != null) {
                                AllowEnterFunctionCode = new Boolean(j.toString());
                            }
                        } else if (info instanceof Boolean) {
                            AllowEnterFunctionCode = (Boolean) info;
                        }
                    }
                    return true;
                }

                if (pi.name.equals("AllowEnterObjectID")) {
                    if (info != null) {
                        if (info.getClass().equals(SoapPrimitive.class)) {
                            SoapPrimitive j = (SoapPrimitive) info;
                            if (j.toString() != null) {
                                AllowEnterObjectID = new Boolean(j.toString());
                            }
                        } else if (info instanceof Boolean) {
                            AllowEnterObjectID = (Boolean) info;
                        }
                    }
                    return true;
                }

                if (pi.name.equals("AllowEnterParameterValue")) {
                    if (info != null) {
                        if (info.getClass().equals(SoapPrimitive.class)) {
                            SoapPrimitive j = (SoapPrimitive) info;
                            if (j.toString() != null) {
                                AllowEnterParameterValue = new Boolean(j.toString());
                            }
                        } else if (info instanceof Boolean) {
                            AllowEnterParameterValue = (Boolean) info;
                        }
                    }
                    return true;
                }

                if (pi.name.equals("AuthenticationRequired")) {
                    if (info != null) {
                        if (info.getClass().equals(SoapPrimitive.class)) {
                            SoapPrimitive j = (SoapPrimitive) info;
                            if (j.toString() != null) {
                                AuthenticationRequired = new Boolean(j.toString());
                            }
                        } else if (info instanceof Boolean) {
                            AuthenticationRequired = (Boolean) info;
                        }
                    }
                    return true;
                }

                if (pi.name.equals("CheckAuthorizationForAccessPoint")) {
                    if (info != null) {
                        if (info.getClass().equals(SoapPrimitive.class)) {
                            SoapPrimitive j = (SoapPrimitive) info;
                            if (j.toString() != null) {
                                CheckAuthorizationForAccessPoint = new Boolean(j.toString());
                            }
                        } else if (info instanceof Boolean) {
                            CheckAuthorizationForAccessPoint = (Boolean) info;
                        }
                    }
                    return true;
                }

                if (pi.name.equals("CheckAuthorizationForFunctionParameter")) {
                    if (info != null) {
                        if (info.getClass().equals(SoapPrimitive.class)) {
                            SoapPrimitive j = (SoapPrimitive) info;
                            if (j.toString() != null) {
                                CheckAuthorizationForFunctionParameter = new Boolean(j.toString());
                            }
                        } else if (info instanceof Boolean) {
                            CheckAuthorizationForFunctionParameter = (Boolean) info;
                        }
                    }
                    return true;
                }

                if (pi.name.equals("CheckAuthorizationForObject")) {
                    if (info != null) {
                        if (info.getClass().equals(SoapPrimitive.class)) {
                            SoapPrimitive j = (SoapPrimitive) info;
                            if (j.toString() != null) {
                                CheckAuthorizationForObject = new Boolean(j.toString());
                            }
                        } else if (info instanceof Boolean) {
                            CheckAuthorizationForObject = (Boolean) info;
                        }
                    }
                    return true;
                }

                // Integer.parseInt throws NumberFormatException for text such as "", "12.5" or
                // "3000000000", which is beyond the int range. The exception leaves both this
                // method and loadFromSoap, and any elements read before it stay applied.
                if (pi.name.equals("FunctionParameterValue")) {
                    if (info != null) {
                        if (info.getClass().equals(SoapPrimitive.class)) {
                            SoapPrimitive j = (SoapPrimitive) info;
                            if (j.toString() != null) {
                                FunctionParameterValue = Integer.parseInt(j.toString());
                            }
                        } else if (info instanceof Integer) {
                            // An Integer object is taken as is. A Long or any other numeric type
                            // matches neither branch and leaves the field unchanged.
                            FunctionParameterValue = (Integer) info;
                        }
                    }
                    return true;
                }

                if (pi.name.equals("ObjectID")) {
                    if (info != null) {
                        if (info.getClass().equals(SoapPrimitive.class)) {
                            SoapPrimitive j = (SoapPrimitive) info;
                            if (j.toString() != null) {
                                ObjectID = Integer.parseInt(j.toString());
                            }
                        } else if (info instanceof Integer) {
                            ObjectID = (Integer) info;
                        }
                    }
                    return true;
                }

                if (pi.name.equals("ObjectType")) {
                    if (info != null) {
                        if (info.getClass().equals(SoapPrimitive.class)) {
                            SoapPrimitive j = (SoapPrimitive) info;
                            if (j.toString() != null) {
                                ObjectType = Integer.parseInt(j.toString());
                            }
                        } else if (info instanceof Integer) {
                            ObjectType = (Integer) info;
                        }
                    }
                    return true;
                }

                if (pi.name.equals("RaiseEvents")) {
                    if (info != null) {
                        if (info.getClass().equals(SoapPrimitive.class)) {
                            SoapPrimitive j = (SoapPrimitive) info;
                            if (j.toString() != null) {
                                RaiseEvents = new Boolean(j.toString());
                            }
                        } else if (info instanceof Boolean) {
                            RaiseEvents = (Boolean) info;
                        }
                    }
                    return true;
                }

            }


        }


        // false tells the caller, or an overriding subclass, that the name is not one of these
        // eleven fields.
        return false;
    }

    /**
     * Returns the container from the last non-null loadFromSoap call, or null if nothing has been
     * loaded yet.
     */
    public Object getOriginalXmlSource() {
        return this.__source;
    }

    /**
     * The index order here must match getPropertyInfo. For example, index 3 with
     * AuthenticationRequired null returns NullSkip; with it set to false, it returns
     * Boolean.FALSE. Any index outside 0 to 10 returns null.
     */
    @Override
    public Object getProperty(int propertyIndex) {
        if (propertyIndex == 0) {
            return (this.AllowEnterFunctionCode == null) ? SoapPrimitive.NullSkip : this.AllowEnterFunctionCode;
        }
        if (propertyIndex == 1) {
            return (this.AllowEnterObjectID == null) ? SoapPrimitive.NullSkip : this.AllowEnterObjectID;
        }
        if (propertyIndex == 2) {
            return (this.AllowEnterParameterValue == null) ? SoapPrimitive.NullSkip : this.AllowEnterParameterValue;
        }
        if (propertyIndex == 3) {
            return (this.AuthenticationRequired == null) ? SoapPrimitive.NullSkip : this.AuthenticationRequired;
        }
        if (propertyIndex == 4) {
            return (this.CheckAuthorizationForAccessPoint == null) ? SoapPrimitive.NullSkip : this.CheckAuthorizationForAccessPoint;
        }
        if (propertyIndex == 5) {
            return (this.CheckAuthorizationForFunctionParameter == null) ? SoapPrimitive.NullSkip : this.CheckAuthorizationForFunctionParameter;
        }
        if (propertyIndex == 6) {
            return (this.CheckAuthorizationForObject == null) ? SoapPrimitive.NullSkip : this.CheckAuthorizationForObject;
        }

        if (propertyIndex == 7) {
            return (this.FunctionParameterValue == null) ? SoapPrimitive.NullSkip : this.FunctionParameterValue;
        }

        if (propertyIndex == 8) {
            return (this.ObjectID == null) ? SoapPrimitive.NullSkip : this.ObjectID;
        }
        if (propertyIndex == 9) {
            return (this.ObjectType == null) ? SoapPrimitive.NullSkip : this.ObjectType;
        }

        if (propertyIndex == 10) {
            return (this.RaiseEvents == null) ? SoapPrimitive.NullSkip : this.RaiseEvents;
        }


        return null;
    }

    /**
     * Fills the caller's PropertyInfo with the type, element name and namespace for one index. An
     * index outside 0 to 10 leaves info untouched, and the hashtable argument is never read.
     */
    @Override
    @SuppressWarnings("rawtypes")
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        if (propertyIndex == 0) {
            // BOOLEAN_CLASS and INTEGER_CLASS match the wrapper types that getProperty returns for
            // the same indexes.
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "AllowEnterFunctionCode";
            info.namespace = java.lang.String.valueOf("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto");
        }
        if (propertyIndex == 1) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "AllowEnterObjectID";
            info.namespace = java.lang.String.valueOf("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto");
        }
        if (propertyIndex == 2) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "AllowEnterParameterValue";
            info.namespace = java.lang.String.valueOf("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto");
        }
        if (propertyIndex == 3) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "AuthenticationRequired";
            info.namespace = java.lang.String.valueOf("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto");
        }
        if (propertyIndex == 4) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "CheckAuthorizationForAccessPoint";
            info.namespace = java.lang.String.valueOf("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto");
        }
        if (propertyIndex == 5) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "CheckAuthorizationForFunctionParameter";
            info.namespace = java.lang.String.valueOf("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto");
        }
        if (propertyIndex == 6) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "CheckAuthorizationForObject";
            info.namespace = java.lang.String.valueOf("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto");
        }
        if (propertyIndex == 7) {
            // Indexes 7 to 9 are the only Integer properties; the others are all Boolean.
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "FunctionParameterValue";
            info.namespace = java.lang.String.valueOf("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto");
        }
        if (propertyIndex == 8) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "ObjectID";
            info.namespace = java.lang.String.valueOf("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto");
        }
        if (propertyIndex == 9) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "ObjectType";
            info.namespace = java.lang.String.valueOf("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto");
        }
        if (propertyIndex == 10) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "RaiseEvents";
            info.namespace = java.lang.String.valueOf("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto");
        }

    }

    /**
     * Must equal the number of indexes that getProperty and getPropertyInfo handle. Raising it
     * without adding branches would make getProperty return null for the new index.
     */
    @Override
    public int getPropertyCount() {
        return 11;
    }

    /**
     * Leaves every field unchanged whatever index or value is given.
     */
    @Override
    public void setProperty(int arg0, Object arg1) {
        // NOP
    }

}
