/*
 * Holds the access-right fields of one data-contract object on top of the properties BaseData
 * carries, and converts them to and from ksoap2 SOAP trees. These fields are activation and expiry
 * times, function codes, several flags, a target and a type. loadFromSoap hands the work to
 * BaseData. loadProperty is overridden to fill this class's eleven fields by element name and
 * passes any other name to super.loadProperty. For writing, this class's indexes start right after
 * BaseData's, so getProperty, getPropertyInfo and getPropertyCount all use
 * super.getPropertyCount() as an offset. Date-times are sent as their toString() text and read
 * back through Helper.ConvertFromWebService.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;

import org.joda.time.DateTime;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * The field order below is the index order after the BaseData offset, from ActivationTime at
 * offset 0 to Type at offset 10.
 */
public class AccessRightsData extends BaseData implements KvmSerializable {

    /**
     * ActivationTime and ExpiryTime are Joda-Time DateTime values. They are declared and sent as
     * strings, not as a date type.
     */
    public DateTime ActivationTime;
    public Boolean Enable;
    public DateTime ExpiryTime;
    public Integer FunctionCode;
    public Integer FunctionGroupID;
    public Boolean IncludeAllAuthorizations;
    public Boolean IncludeAuthorizationForAllAccessPoints;
    public Boolean IncludeAuthorizationForAllFunctionParameters;
    public Boolean IsBasic;
    public Integer Target;
    public Integer Type;


    /**
     * A null input returns before BaseData sees it, so the base fields also keep their values.
     * Apart from this null check, all reading is done by super.loadFromSoap.
     */
    @Override
    public void loadFromSoap(Object input, ExtendedSoapSerializationEnvelope _Enviroment) {
        if (input == null)
            return;
        AttributeContainer inObj = (AttributeContainer) input;

        super.loadFromSoap(input, _Enviroment);
    }

    /**
     * Returns true for any of the eleven names below, whether or not a value was stored. Every
     * other name goes to BaseData's loadProperty, and its result is returned. These checks run
     * first, so an element name that BaseData also handles would be taken by this class.
     */
    @Override
    protected boolean loadProperty(PropertyInfo pi, SoapObject soapObject, ExtendedSoapSerializationEnvelope _Enviroment) {
        Object info = pi.getValue();
        {
            {
                if (pi.name.equals("ActivationTime")) {
                    if (info != null) {
                        // Date text is handed to Helper.ConvertFromWebService. A value that
                        // already arrived as a DateTime is kept as is, and any other type leaves
                        // the field unchanged.
                        if (info.getClass().equals(SoapPrimitive.class)) {
                            SoapPrimitive j = (SoapPrimitive) info;
                            if (j.toString() != null) {
                                ActivationTime = Helper.ConvertFromWebService(j.toString());
                            }
                        } else if (info instanceof DateTime) {
                            ActivationTime = (DateTime) info;
                        }
                    }
                    return true;
                }

                if (pi.name.equals("Enable")) {
                    if (info != null) {
                        if (info.getClass().equals(SoapPrimitive.class)) {
                            SoapPrimitive j = (SoapPrimitive) info;
                            if (j.toString() != null) {
                                // new Boolean(String) gives true only for "true" in any letter
                                // case, so "1" and "false" both give false.
                                Enable = new Boolean(j.toString());
                            }
                        } else if (info instanceof Boolean) {
                            Enable = (Boolean) info;
                        }
                    }
                    return true;
                }

                if (pi.name.equals("ExpiryTime")) {
                    if (info != null) {
                        if (info.getClass().equals(SoapPrimitive.class)) {
                            SoapPrimitive j = (SoapPrimitive) info;
                            if (j.toString() != null) {
                                ExpiryTime = Helper.ConvertFromWebService(j.toString());
                            }
                        } else if (info instanceof DateTime) {
                            ExpiryTime = (DateTime) info;
                        }
                    }
                    return true;
                }

                if (pi.name.equals("FunctionCode")) {
                    if (info != null) {
                        if (info.getClass().equals(SoapPrimitive.class)) {
                            SoapPrimitive j = (SoapPrimitive) info;
                            if (j.toString() != null) {
                                // Integer.parseInt throws NumberFormatException for text such as
                                // "abc" or a number beyond the int range. That stops the load, and
                                // elements read earlier stay applied.
                                FunctionCode = Integer.parseInt(j.toString());
                            }
                        } else if (info instanceof Integer) {
                            FunctionCode = (Integer) info;
                        }
                    }
                    return true;
                }

                if (pi.name.equals("FunctionGroupID")) {
                    if (info != null) {
                        if (info.getClass().equals(SoapPrimitive.class)) {
                            SoapPrimitive j = (SoapPrimitive) info;
                            if (j.toString() != null) {
                                FunctionGroupID = Integer.parseInt(j.toString());
                            }
                        } else if (info instanceof Integer) {
                            FunctionGroupID = (Integer) info;
                        }
                    }
                    return true;
                }

                if (pi.name.equals("IncludeAllAuthorizations")) {
                    if (info != null) {
                        if (info.getClass().equals(SoapPrimitive.class)) {
                            SoapPrimitive j = (SoapPrimitive) info;
                            if (j.toString() != null) {
                                IncludeAllAuthorizations = new Boolean(j.toString());
                            }
                        } else if (info instanceof Boolean) {
                            IncludeAllAuthorizations = (Boolean) info;
                        }
                    }
                    return true;
                }

                if (pi.name.equals("IncludeAuthorizationForAllAccessPoints")) {
                    if (info != null) {
                        if (info.getClass().equals(SoapPrimitive.class)) {
                            SoapPrimitive j = (SoapPrimitive) info;
                            if (j.toString() != null) {
                                IncludeAuthorizationForAllAccessPoints = new Boolean(j.toString());
                            }
                        } else if (info instanceof Boolean) {
                            IncludeAuthorizationForAllAccessPoints = (Boolean) info;
                        }
                    }
                    return true;
                }

                if (pi.name.equals("IncludeAuthorizationForAllFunctionParameters")) {
                    if (info != null) {
                        if (info.getClass().equals(SoapPrimitive.class)) {
                            SoapPrimitive j = (SoapPrimitive) info;
                            if (j.toString() != null) {
                                IncludeAuthorizationForAllFunctionParameters = new Boolean(j.toString());
                            }
                        } else if (info instanceof Boolean) {
                            IncludeAuthorizationForAllFunctionParameters = (Boolean) info;
                        }
                    }
                    return true;
                }

                if (pi.name.equals("IsBasic")) {
                    if (info != null) {
                        if (info.getClass().equals(SoapPrimitive.class)) {
                            SoapPrimitive j = (SoapPrimitive) info;
                            if (j.toString() != null) {
                                IsBasic = new Boolean(j.toString());
                            }
                        } else if (info instanceof Boolean) {
                            IsBasic = (Boolean) info;
                        }
                    }
                    return true;
                }

                if (pi.name.equals("Target")) {
                    if (info != null) {
                        if (info.getClass().equals(SoapPrimitive.class)) {
                            SoapPrimitive j = (SoapPrimitive) info;
                            if (j.toString() != null) {
                                Target = Integer.parseInt(j.toString());
                            }
                        } else if (info instanceof Integer) {
                            Target = (Integer) info;
                        }
                    }
                    return true;
                }

                if (pi.name.equals("Type")) {
                    if (info != null) {
                        if (info.getClass().equals(SoapPrimitive.class)) {
                            SoapPrimitive j = (SoapPrimitive) info;
                            if (j.toString() != null) {
                                Type = Integer.parseInt(j.toString());
                            }
                        } else if (info instanceof Integer) {
                            Type = (Integer) info;
                        }
                    }
                    return true;
                }
            }
        }

        // Names that matched none of the branches above reach this call, so base-class elements
        // are still loaded.
        return super.loadProperty(pi, soapObject, _Enviroment);
    }

    /**
     * Indexes below super.getPropertyCount() belong to BaseData. If BaseData reports 4, index 4 is
     * ActivationTime and index 14 is Type. Indexes 0 to 3 fall through to super.getProperty, and
     * so do indexes above 14.
     */
    @Override
    public Object getProperty(int propertyIndex) {
        int size = super.getPropertyCount();
        if (propertyIndex == size + 0) {
            // A set DateTime is sent as its toString() text. This matches the STRING_CLASS type
            // that getPropertyInfo declares for the same index.
            return (this.ActivationTime == null) ? SoapPrimitive.NullSkip : this.ActivationTime.toString();
        }
        if (propertyIndex == size + 1) {
            return (this.Enable == null) ? SoapPrimitive.NullSkip : this.Enable;
        }
        if (propertyIndex == size + 2) {
            return (this.ExpiryTime == null) ? SoapPrimitive.NullSkip : this.ExpiryTime.toString();
        }
        if (propertyIndex == size + 3) {
            // Null numbers and flags become NullSkip just as the dates do, while set values are
            // returned as their wrapper objects.
            return (this.FunctionCode == null) ? SoapPrimitive.NullSkip : this.FunctionCode;
        }
        if (propertyIndex == size + 4) {
            return (this.FunctionGroupID == null) ? SoapPrimitive.NullSkip : this.FunctionGroupID;
        }
        if (propertyIndex == size + 5) {
            return (this.IncludeAllAuthorizations == null) ? SoapPrimitive.NullSkip : this.IncludeAllAuthorizations;
        }
        if (propertyIndex == size + 6) {
            return (this.IncludeAuthorizationForAllAccessPoints == null) ? SoapPrimitive.NullSkip : this.IncludeAuthorizationForAllAccessPoints;
        }
        if (propertyIndex == size + 7) {
            return (this.IncludeAuthorizationForAllFunctionParameters == null) ? SoapPrimitive.NullSkip : this.IncludeAuthorizationForAllFunctionParameters;
        }
        if (propertyIndex == size + 8) {
            return (this.IsBasic == null) ? SoapPrimitive.NullSkip : this.IsBasic;
        }
        if (propertyIndex == size + 9) {
            return (this.Target == null) ? SoapPrimitive.NullSkip : this.Target;
        }
        if (propertyIndex == size + 10) {
            return (this.Type == null) ? SoapPrimitive.NullSkip : this.Type;
        }
        return super.getProperty(propertyIndex);
    }

    /**
     * With BaseData reporting 4 properties, the total is 15, covering indexes 0 to 14 that
     * getProperty and getPropertyInfo answer.
     */
    @Override
    public int getPropertyCount() {
        return 11 + super.getPropertyCount();
    }

    /**
     * This class's indexes are filled first. super.getPropertyInfo is then called for every index,
     * this class's own included, after info has been set here.
     */
    @Override
    @SuppressWarnings("rawtypes")
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        int size = super.getPropertyCount();


        if (propertyIndex == size + 0) {
            // Declared as STRING_CLASS because getProperty hands the date over as a string.
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ActivationTime";
            info.namespace = java.lang.String.valueOf("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto");
        }
        if (propertyIndex == size + 1) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "Enable";
            info.namespace = java.lang.String.valueOf("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto");
        }
        if (propertyIndex == size + 2) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ExpiryTime";
            info.namespace = java.lang.String.valueOf("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto");
        }
        if (propertyIndex == size + 3) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "FunctionCode";
            info.namespace = java.lang.String.valueOf("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto");
        }
        if (propertyIndex == size + 4) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "FunctionGroupID";
            info.namespace = java.lang.String.valueOf("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto");
        }
        if (propertyIndex == size + 5) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IncludeAllAuthorizations";
            info.namespace = java.lang.String.valueOf("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto");
        }
        if (propertyIndex == size + 6) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IncludeAuthorizationForAllAccessPoints";
            info.namespace = java.lang.String.valueOf("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto");
        }
        if (propertyIndex == size + 7) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IncludeAuthorizationForAllFunctionParameters";
            info.namespace = java.lang.String.valueOf("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto");
        }
        if (propertyIndex == size + 8) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IsBasic";
            info.namespace = java.lang.String.valueOf("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto");
        }
        if (propertyIndex == size + 9) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "Target";
            info.namespace = java.lang.String.valueOf("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto");
        }
        if (propertyIndex == size + 10) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "Type";
            info.namespace = java.lang.String.valueOf("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto");
        }
        super.getPropertyInfo(propertyIndex, arg1, info);
    }

    /**
     * Leaves every field unchanged, and BaseData's properties too, because super.setProperty is
     * not called.
     */
    @Override
    public void setProperty(int arg0, Object arg1) {
// NOP
    }

}
