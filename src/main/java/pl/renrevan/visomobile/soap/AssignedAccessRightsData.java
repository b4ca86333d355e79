/*
 * Holds one assigned access-rights entry made of five optional values and converts it to and from
 * kSOAP2 objects itself, without a base data class. loadFromSoap keeps the raw input and registers
 * the instance with the envelope under its serialization Id when one is present. It then passes
 * each child property to loadProperty, which matches it by element name. For writing,
 * getPropertyCount, getProperty and getPropertyInfo expose the same five values at fixed indices 0
 * to 4, and all three must keep the same order.
 */
package pl.renrevan.visomobile.soap;

import com.easywsdl.exksoap2.serialization.IReferenceObject;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AssignedAccessRightsData extends org.ksoap2.serialization.AttributeContainer implements IReferenceObject, KvmSerializable {   

    public String AccessRightsDescription;

    public Integer AccessRightsID;

    public String AccessRightsName;

    public Boolean Enable;

    public Integer Inheritance;

    /**
     * Raw input of the last loadFromSoap call, returned by getOriginalXmlSource; transient, so it
     * is not part of Java serialization.
     */
    private transient Object __source;

    public AssignedAccessRightsData () {
    }

    public void loadFromSoap(java.lang.Object o, ExtendedSoapSerializationEnvelope __envelope) {
        if (o == null) return;

        org.ksoap2.serialization.AttributeContainer soapObject = (org.ksoap2.serialization.AttributeContainer) o;
        __source = o;

        // Looks up the Id attribute in the data-contract serialization namespace; without it the
        // object is loaded but not registered.
        Object objRef = Helper.getAttribute(soapObject, "Id", "http://schemas.microsoft.com/2003/10/Serialization/");
        if (objRef != null){ 
            // Registration happens before the children are read, so the envelope already holds
            // this instance under its Id while its properties load. The cast throws
            // ClassCastException if the attribute value is not a String.
            __envelope.Add((java.lang.String)objRef, this);
        }

        // An AttributeContainer that is not a SoapObject has no children to read, so only the
        // source and the Id registration are kept.
        if(soapObject instanceof SoapObject) {
            SoapObject soapObjectN = (SoapObject)soapObject;
            int cnt = soapObjectN.getPropertyCount();
            for (int i = 0; i < cnt; i++) {
                PropertyInfo pi = (PropertyInfo) soapObjectN.getPropertyInfo(i);
                // The boolean result is ignored, so children with unknown names are skipped
                // silently.
                loadProperty(pi, soapObjectN, __envelope);
            }
        }

    }

    /**
     * Returns true for any of the five known names, even when the value is null and the field
     * stays unchanged, and false for any other name. Fields are only ever assigned, never cleared,
     * so a missing or null element keeps whatever value the field had before.
     */
    protected boolean loadProperty(PropertyInfo pi, SoapObject soapObject, ExtendedSoapSerializationEnvelope __envelope){
        Object propertyObj = pi.getValue();

        if (pi.name.equals("AccessRightsDescription")) {        
            if (propertyObj != null) {
                // Exact class check: a subclass of SoapPrimitive would not match here, and neither
                // would any other non-String value.
                if (propertyObj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j =(SoapPrimitive) propertyObj;
                    if (j.toString() != null) {
                        this.AccessRightsDescription = j.toString();
                    }
                }
                else if (propertyObj instanceof String) {
                    this.AccessRightsDescription = (String)propertyObj;
                }
            }
            return true;
        } else
        if (pi.name.equals("AccessRightsID")) {        
            if (propertyObj != null) {
                if (propertyObj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j =(SoapPrimitive) propertyObj;
                    if (j.toString() != null) {
                        // Integer.parseInt throws NumberFormatException for non-numeric text, and
                        // that error leaves loadFromSoap unfinished for the remaining children.
                        this.AccessRightsID = Integer.parseInt(j.toString());
                    }
                }
                else if (propertyObj instanceof Integer) {
                    this.AccessRightsID = (Integer)propertyObj;
                }
            }
            return true;
        } else
        if (pi.name.equals("AccessRightsName")) {        
            if (propertyObj != null) {
                if (propertyObj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j =(SoapPrimitive) propertyObj;
                    if (j.toString() != null) {
                        this.AccessRightsName = j.toString();
                    }
                }
                else if (propertyObj instanceof String) {
                    this.AccessRightsName = (String)propertyObj;
                }
            }
            return true;
        } else
        if (pi.name.equals("Enable")) {        
            if (propertyObj != null) {
                if (propertyObj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j =(SoapPrimitive) propertyObj;
                    if (j.toString() != null) {
                        // new Boolean(String) gives true only for "true" in any letter case; "1",
                        // "yes" or any other text gives false rather than an error.
                        this.Enable = new Boolean(j.toString());
                    }
                }
                else if (propertyObj instanceof Boolean) {
                    this.Enable = (Boolean)propertyObj;
                }
            }
            return true;
        } else
        if (pi.name.equals("Inheritance")) {        
            if (propertyObj != null) {
                if (propertyObj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j =(SoapPrimitive) propertyObj;
                    if (j.toString() != null) {
                        this.Inheritance = Integer.parseInt(j.toString());
                    }
                }
                else if (propertyObj instanceof Integer) {
                    this.Inheritance = (Integer)propertyObj;
                }
            }
            return true;
        }
        return false;
    }

    public java.lang.Object getOriginalXmlSource(){
        return __source;
    }

    @Override
    public Object getProperty(int index) {
        // A null field is returned as NullSkip, so the writer leaves that element out.
        if(index == 0) return AccessRightsDescription!=null? AccessRightsDescription :  SoapPrimitive.NullSkip;
        if(index == 1) return AccessRightsID!=null? AccessRightsID :  SoapPrimitive.NullSkip;
        if(index == 2) return AccessRightsName!=null? AccessRightsName :  SoapPrimitive.NullSkip;
        if(index == 3) return Enable!=null? Enable :  SoapPrimitive.NullSkip;
        if(index == 4) return Inheritance!=null? Inheritance :  SoapPrimitive.NullSkip;
        // Indices outside 0 to 4 return null.
        return null;
    }

    @Override
    public int getPropertyCount ()
    {
        // Fixed at five to match the branches in getProperty and getPropertyInfo.
        return 5;
    }

    @SuppressWarnings("unchecked")
    public void getPropertyInfo(int __index, java.util.Hashtable __table, PropertyInfo __info)
    {
        // An index outside 0 to 4 matches no branch and leaves __info unchanged.
        if (__index == 0){
            __info.type= PropertyInfo.STRING_CLASS;
            __info.name="AccessRightsDescription";
            __info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (__index == 1){
            __info.type= PropertyInfo.INTEGER_CLASS;
            __info.name="AccessRightsID";
            __info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (__index == 2){
            __info.type= PropertyInfo.STRING_CLASS;
            __info.name="AccessRightsName";
            __info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (__index == 3){
            __info.type= PropertyInfo.BOOLEAN_CLASS;
            __info.name="Enable";
            __info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (__index == 4){
            __info.type= PropertyInfo.INTEGER_CLASS;
            __info.name="Inheritance";
            __info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
    }

    @Override
    public void setProperty(int index, Object value) {

    }

}
