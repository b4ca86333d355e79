/*
 * Extends the BaseData fields with four asset values, GroupID, Photo, SerialNumber and TypeID, for
 * kSOAP2 reading and writing. loadProperty claims these four element names and hands every other
 * name to BaseData's loadProperty. getProperty and getPropertyInfo place the four values directly
 * after the base properties, starting at the index super.getPropertyCount() returns.
 * getPropertyCount, getProperty and getPropertyInfo must agree on that layout, so adding a field
 * means changing all three together.
 */
package pl.renrevan.visomobile.soap;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AssetData extends BaseData implements KvmSerializable {   

    public Integer GroupID;

    public byte [] Photo;

    public String SerialNumber;

    public Integer TypeID;


    public AssetData () {
    }

    /**
     * Null input leaves the object unchanged. The cast makes any input that is not an
     * AttributeContainer fail with ClassCastException before BaseData sees it.
     */
    public void loadFromSoap(java.lang.Object o, ExtendedSoapSerializationEnvelope __envelope) {
        if (o == null) return;

        org.ksoap2.serialization.AttributeContainer soapObject = (org.ksoap2.serialization.AttributeContainer) o;

        super.loadFromSoap(o, __envelope);
    }

    /**
     * Returns true when the element name is one of the four handled here, even if the value was
     * null and nothing was set. For any other name it returns whatever BaseData's loadProperty
     * returns. Assignments happen only for non-null values, so an absent element keeps the field's
     * earlier value.
     */
    protected boolean loadProperty(PropertyInfo pi, SoapObject soapObject, ExtendedSoapSerializationEnvelope __envelope){
        Object propertyObj = pi.getValue();

        if (pi.name.equals("GroupID")) {        
            if (propertyObj != null) {
                // Only an exact SoapPrimitive class is read as text. Integer.parseInt throws
                // NumberFormatException for non-numeric text.
                if (propertyObj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j =(SoapPrimitive) propertyObj;
                    if (j.toString() != null) {
                        this.GroupID = Integer.parseInt(j.toString());
                    }
                }
                else if (propertyObj instanceof Integer) {
                    this.GroupID = (Integer)propertyObj;
                }
            }
            return true;
        } else
        if (pi.name.equals("Photo")) {        
            if (propertyObj != null) {
                // Converting the received value to bytes is left to Helper.getBinary.
                this.Photo = (byte[])Helper.getBinary(propertyObj, false);
            }
            return true;
        } else
        if (pi.name.equals("SerialNumber")) {        
            if (propertyObj != null) {
                if (propertyObj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j =(SoapPrimitive) propertyObj;
                    if (j.toString() != null) {
                        this.SerialNumber = j.toString();
                    }
                }
                else if (propertyObj instanceof String) {
                    this.SerialNumber = (String)propertyObj;
                }
            }
            return true;
        } else
        if (pi.name.equals("TypeID")) {        
            if (propertyObj != null) {
                if (propertyObj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j =(SoapPrimitive) propertyObj;
                    if (j.toString() != null) {
                        this.TypeID = Integer.parseInt(j.toString());
                    }
                }
                else if (propertyObj instanceof Integer) {
                    this.TypeID = (Integer)propertyObj;
                }
            }
            return true;
        }
        return super.loadProperty(pi, soapObject, __envelope);
    }



    @Override
    public Object getProperty(int index) {
        // Base properties come first. For example, if BaseData reports 3 properties, GroupID is
        // index 3, Photo 4, SerialNumber 5 and TypeID 6, while indices 0 to 2 fall through to
        // super.getProperty.
        int i = super.getPropertyCount();
        // A null field is returned as NullSkip, so the writer leaves that element out.
        if(index == i + 0) return GroupID!=null? GroupID :  SoapPrimitive.NullSkip;
        // Photo goes out as a Base64 string, which is why getPropertyInfo gives it STRING_CLASS
        // rather than a byte type.
        if(index == i + 1) return Photo!=null? org.kobjects.base64.Base64.encode(Photo) :  SoapPrimitive.NullSkip;
        if(index == i + 2) return SerialNumber!=null? SerialNumber :  SoapPrimitive.NullSkip;
        if(index == i + 3) return TypeID!=null? TypeID :  SoapPrimitive.NullSkip;
        return super.getProperty(index);
    }

    @Override
    public int getPropertyCount ()
    {
        // The four fields of this class plus whatever BaseData reports.
        return 4 + super.getPropertyCount();
    }

    @SuppressWarnings("unchecked")
    public void getPropertyInfo(int __index, java.util.Hashtable __table, PropertyInfo __info)
    {
        // Uses the same offset as getProperty, and each branch fills type, name and namespace for
        // one index.
        int i = super.getPropertyCount();
        if (__index == i + 0){
            __info.type= PropertyInfo.INTEGER_CLASS;
            __info.name="GroupID";
            __info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (__index == i + 1){
            __info.type= PropertyInfo.STRING_CLASS;
            __info.name="Photo";
            __info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (__index == i + 2){
            __info.type= PropertyInfo.STRING_CLASS;
            __info.name="SerialNumber";
            __info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (__index == i + 3){
            __info.type= PropertyInfo.INTEGER_CLASS;
            __info.name="TypeID";
            __info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        // Runs for every index, including the four handled above.
        super.getPropertyInfo(__index, __table, __info);
    }

    @Override
    public void setProperty(int index, Object value) {

    }

}
