/*
 * Maps an access controller record between SOAP messages and Java fields through ksoap2's
 * KvmSerializable contract, on top of BaseData. For incoming data, loadProperty matches each
 * received property by name, converts its text or typed value into the matching field, and passes
 * names it does not know to BaseData. For outgoing data, getPropertyCount, getPropertyInfo and
 * getProperty describe 14 properties placed after the base class's own, all using the same index
 * offset. These three methods must list the properties in the same order.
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
 * Every field is a nullable wrapper, so null stands for a property that was absent or not
 * received.
 */
public class AccessControllerData  extends BaseData implements KvmSerializable
{
    public String Address;
    public AccessControllerCapabilitiesData Capabilities;
    public Integer CfgID;
    public String CommunicationKey;
    public Boolean Disable;
    public Integer EdcID;
    public Boolean IsConfigurationSynchronized;
    public Boolean IsInitialized;
    public DateTime LastSynchronizationTimestamp;
    public String LicenseFile;
    public Integer MbcID;
    public Integer NetworkID;
    public Integer Port;
    public Integer SynchronizationStatus;

    /**
     * Returns early on null. The cast makes an argument that is not an AttributeContainer fail
     * with ClassCastException before the base class reads it.
     */
    @Override
    public void loadFromSoap(Object soap, ExtendedSoapSerializationEnvelope envelope)
    {
        if (soap == null)
            return;
        AttributeContainer obj = (AttributeContainer)soap;
        super.loadFromSoap(soap, envelope);
    }

    /**
     * Returns true once a name has been matched, even when its value is null and the field is left
     * unchanged. Only unmatched names reach the base class.
     */
    @Override
    protected boolean loadProperty(PropertyInfo info, SoapObject rootSoap, ExtendedSoapSerializationEnvelope envelope) {
        // The value is either a SoapPrimitive holding text, an object that is already typed, or
        // null.
        Object soap = info.getValue();
        if(info.name.equals("Address")) {
            if (soap != null) {
                // This is an exact class match, so a subclass of SoapPrimitive falls to the typed
                // branch instead. A value that is neither type is ignored.
                if(soap.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive j =(SoapPrimitive) soap;
                    if(j.toString()!=null){
                        Address = j.toString();
                    }
                    ;
                }
                else if (soap instanceof String){
                    Address = (String)soap;
                }
        }
            return true;
        }
        if(info.name.equals("Capabilities")){
            if (soap != null) {
                // Converts the nested value into AccessControllerCapabilitiesData through the
                // envelope, passing the target class.
                AccessControllerCapabilitiesData j = (AccessControllerCapabilitiesData)((AccessControllerCapabilitiesData)envelope.get(soap, AccessControllerCapabilitiesData.class,false));
                Capabilities = j;
        }
            return true;
        }
        if(info.name.equals("CfgID")) {
            if (soap != null) {
                if(soap.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive j =(SoapPrimitive) soap;
                    if(j.toString()!=null){
                        // Integer.parseInt throws NumberFormatException on text that is not a
                        // plain integer, such as "" or "1.0". The same holds for EdcID, MbcID,
                        // NetworkID, Port and SynchronizationStatus.
                        CfgID = Integer.parseInt(j.toString());
                    }
                    ;
                }
                else if (soap instanceof Integer){
                    CfgID = (Integer)soap;
                }
        }
            return true;
        }
        if(info.name.equals("CommunicationKey")) {
            if (soap != null) {
                if(soap.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive j =(SoapPrimitive) soap;
                    if(j.toString()!=null){
                        CommunicationKey = j.toString();
                    }
                    ;
                }
                else if (soap instanceof String){
                    CommunicationKey = (String)soap;
                }
        }
            return true;
        }
        if(info.name.equals("Disable")) {
            if (soap != null) {
                if(soap.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive j =(SoapPrimitive) soap;
                    if(j.toString()!=null){
                        // Boolean.valueOf yields true only for "true" in any letter case. For
                        // example, "True" gives true, while "1" or "yes" gives false.
                        Disable = Boolean.valueOf(j.toString());
                    }
                    ;
                }
                else if (soap instanceof Boolean){
                    Disable = (Boolean)soap;
                }
        }
            return true;
        }
        if(info.name.equals("EdcID")) {
            if (soap != null) {
                if(soap.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive j =(SoapPrimitive) soap;
                    if(j.toString()!=null){
                        EdcID = Integer.parseInt(j.toString());
                    }
                    ;
                }
                else if (soap instanceof Integer){
                    EdcID = (Integer)soap;
                }
        }
            return true;
        }
        if(info.name.equals("IsConfigurationSynchronized")) {
            if (soap != null) {
                if(soap.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive j =(SoapPrimitive) soap;
                    if(j.toString()!=null){
                        IsConfigurationSynchronized = Boolean.valueOf(j.toString());
                    }
                    ;
                }
                else if (soap instanceof Boolean){
                    IsConfigurationSynchronized = (Boolean)soap;
                }
        }
            return true;
        }
        if(info.name.equals("IsInitialized")) {
            if (soap != null) {
                if(soap.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive j =(SoapPrimitive) soap;
                    if(j.toString()!=null){
                        IsInitialized = Boolean.valueOf(j.toString());
                    }
                    ;
                }
                else if (soap instanceof Boolean){
                    IsInitialized = (Boolean)soap;
                }
        }
            return true;
        }
        if(info.name.equals("LastSynchronizationTimestamp")) {
            if (soap != null) {
                if(soap.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive j =(SoapPrimitive) soap;
                    if(j.toString()!=null){
                        // Parses the service's timestamp text with Helper.ConvertFromWebService
                        // into a Joda DateTime.
                        LastSynchronizationTimestamp = Helper.ConvertFromWebService(j.toString());
                    }
                    ;
                }
                else if (soap instanceof DateTime){
                    LastSynchronizationTimestamp = (DateTime)soap;
                }
        }
            return true;
        }
        if(info.name.equals("LicenseFile")) {
            if (soap != null) {
                if(soap.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive j =(SoapPrimitive) soap;
                    if(j.toString()!=null){
                        LicenseFile = j.toString();
                    }
                    ;
                }
                else if (soap instanceof String){
                    LicenseFile = (String)soap;
                }
        }
            return true;
        }
        if(info.name.equals("MbcID")) {
            if (soap != null) {
                if(soap.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive j =(SoapPrimitive) soap;
                    if(j.toString()!=null)
                        MbcID = Integer.parseInt(j.toString());
                    ;
                }
                else if (soap instanceof Integer){
                    MbcID = (Integer)soap;
                }
        }
            return true;
        }
        if(info.name.equals("NetworkID")) {
            if (soap != null) {
                if(soap.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive j =(SoapPrimitive) soap;
                    if(j.toString()!=null)
                        NetworkID = Integer.parseInt(j.toString());
                }
                else if (soap instanceof Integer){
                    NetworkID = (Integer)soap;
                }
        }
            return true;
        }
        if(info.name.equals("Port")) {
            if (soap != null) {
                if(soap.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive j =(SoapPrimitive) soap;
                    if(j.toString()!=null)
                        Port = Integer.parseInt(j.toString());
                    ;
                }
                else if (soap instanceof Integer){
                    Port = (Integer)soap;
                }
        }
            return true;
        }
        if(info.name.equals("SynchronizationStatus")) {
            if (soap != null) {
                if(soap.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive j =(SoapPrimitive) soap;
                    if(j.toString()!=null)
                        SynchronizationStatus = Integer.parseInt(j.toString());
                    ;
                }
                else if (soap instanceof Integer){
                    SynchronizationStatus = (Integer)soap;
                }
        }
            return true;
        }
        // Lets BaseData handle the properties it declares itself.
        return super.loadProperty(info, rootSoap, envelope);
    }

    /**
     * Uses the same offset as getPropertyInfo. Indices below the base count, or beyond the 14 own
     * ones, go to the base class.
     */
    public Object getProperty(int index)
    {
        int count = super.getPropertyCount();
        // Shifts the index past the base properties. For example, with 3 base properties, index 5
        // gives case 2, which is CfgID.
        switch(index - count)
        {
            case 0:
                // A null field returns the NullSkip marker instead of null.
                return Address==null?SoapPrimitive.NullSkip:Address;
            case 1:
                return Capabilities==null?SoapPrimitive.NullSkip:Capabilities;
            case 2:
                return CfgID==null?SoapPrimitive.NullSkip:CfgID;
            case 3:
                return CommunicationKey==null?SoapPrimitive.NullSkip:CommunicationKey;
            case 4:
                return Disable==null?SoapPrimitive.NullSkip:Disable;
            case 5:
                return EdcID==null?SoapPrimitive.NullSkip:EdcID;
            case 6:
                return IsConfigurationSynchronized==null?SoapPrimitive.NullSkip:IsConfigurationSynchronized;
            case 7:
                return IsInitialized==null?SoapPrimitive.NullSkip:IsInitialized;
            case 8:
                // Sent as DateTime.toString() text, which matches the STRING_CLASS type declared
                // for this index in getPropertyInfo.
                return LastSynchronizationTimestamp!=null?LastSynchronizationTimestamp.toString():SoapPrimitive.NullSkip;
            case 9:
                return LicenseFile==null?SoapPrimitive.NullSkip:LicenseFile;
            case 10:
                return MbcID==null?SoapPrimitive.NullSkip:MbcID;
            case 11:
                return NetworkID==null?SoapPrimitive.NullSkip:NetworkID;
            case 12:
                return Port==null?SoapPrimitive.NullSkip:Port;
            case 13:
                return SynchronizationStatus==null?SoapPrimitive.NullSkip:SynchronizationStatus;
            default:
                return super.getProperty(index);
        }
    }

    /**
     * Fourteen own properties plus the base count. This must equal the number of cases in
     * getProperty and branches in getPropertyInfo.
     */
    public int getPropertyCount()
    {
        return 14 + super.getPropertyCount();
    }

    /**
     * Fills in the name, type and namespace for one of the 14 own indices, using the same offset
     * as getProperty. Each branch uses the same data-contract namespace.
     */
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        int count = super.getPropertyCount();
        if(index == count + 0 ) {

            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Address";
            info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if(index == count + 1 ) {


            info.type = AccessControllerCapabilitiesData.class;
            info.name = "Capabilities";
            info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if(index == count + 2 ) {


            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "CfgID";
            info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if(index == count + 3 ) {

            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CommunicationKey";
            info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if(index == count + 4 ) {

            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "Disable";
            info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if(index == count + 5 ) {

            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "EdcID";
            info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if(index == count + 6 ) {


            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IsConfigurationSynchronized";
            info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if(index == count + 7 ) {


            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IsInitialized";
            info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if(index == count + 8 ) {


            // Declared as a string, not a date type, because getProperty sends the timestamp as
            // text.
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "LastSynchronizationTimestamp";
            info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if(index == count + 9 ) {

            info.type = PropertyInfo.STRING_CLASS;
            info.name = "LicenseFile";
            info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if(index == count + 10 ) {

            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "MbcID";
            info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if(index == count + 11 ) {

            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "NetworkID";
            info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if(index == count + 12 ) {

            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "Port";
            info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if(index == count + 13 ) {

            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "SynchronizationStatus";
            info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        // Runs for every index, including the class's own, so the base class can describe its
        // indices.
        super.getPropertyInfo(index, properties, info);
    }

    /**
     * Does nothing; fields are set only through loadProperty or direct assignment.
     */
    @Override
    public void setProperty(int index, Object value) {


    }
}
