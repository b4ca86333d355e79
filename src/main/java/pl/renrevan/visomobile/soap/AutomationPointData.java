/*
 * Maps one automation point record between ksoap2 SOAP messages and public fields, adding fifteen
 * entries to the property list of BaseData. On read, loadFromSoap passes the incoming object to
 * the base, and loadProperty receives each named property, filling the matching field here or
 * passing unknown names up to the base. On write, getPropertyCount, getPropertyInfo and
 * getProperty expose the fields at indices placed directly after the base's own entries, so all
 * three must keep the same order: base entries first, then AccessControllerID through
 * SwitchingTimeUnit at offsets 0 to 14. Null fields stay null when reading and are returned as
 * SoapPrimitive.NullSkip when writing.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AutomationPointData extends BaseData implements KvmSerializable
{
    /**
     * Fields are boxed types so an absent or unparsed element can stay null, which getProperty
     * turns into NullSkip instead of sending a default such as 0 or false.
     */
    public Integer AccessControllerID;
    public Integer DefaultState;
    public Integer DelayBeforeSwitching;
    public Integer DelayBeforeSwitchingUnit;
    public Integer GroupID;
    public Integer KeypadShortcut;
    /**
     * LcdMessage is the only String field here; it is declared as STRING_CLASS at offset 6 in
     * getPropertyInfo.
     */
    public String LcdMessage;
    /**
     * The three Boolean fields sit at offsets 7 to 9 and are declared as BOOLEAN_CLASS.
     */
    public Boolean RegisterEventOnSwitchedOff;
    public Boolean RegisterEventOnSwitchedOn;
    public Boolean Retriggering;
    public Integer ScheduleID;
    public Integer SwitchedOffEventCode;
    public Integer SwitchedOnEventCode;
    public Integer SwitchingTime;
    public Integer SwitchingTimeUnit;

    @Override
    public void setProperty(int propertyIndex, Object value)
    {

    }

    @Override
    public void loadFromSoap(Object paramObject, ExtendedSoapSerializationEnvelope __envelope)
    {
        // A null input returns before the base is called, so fields keep whatever values they
        // already had.
        if(paramObject == null)
            return;

        // The cast throws ClassCastException for anything that is not an AttributeContainer,
        // before the base has run.
        AttributeContainer inObj =(AttributeContainer) paramObject;
        super.loadFromSoap(paramObject, __envelope);

    }

    /**
     * Each branch returns true once the name matches one of this class's fields, even when the
     * value was null or of another type and nothing was assigned; only names not handled here
     * reach the base.
     */
    @Override
    protected boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope __envelope)
    {
        // The value is either a SoapPrimitive carrying the raw element text or an object the
        // envelope has already converted, and each branch accepts both forms.
        Object obj = propertyInfo.getValue();

        // Names are compared exactly and case-sensitively against the element name, so a
        // differently cased name falls through to the base.
        if (propertyInfo.name.equals("AccessControllerID"))
        {

            if (obj!=null)
            {
                // getClass().equals matches SoapPrimitive only, not subclasses; a subclass
                // instance goes to the instanceof Integer test and is ignored if that fails too.
                if (obj.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null){
                        // For example, the text "42" gives 42; text such as "", "12.5" or a number
                        // beyond int range makes parseInt throw NumberFormatException, which
                        // leaves loadProperty uncaught.
                        AccessControllerID=Integer.parseInt(j.toString());
                    }
                }
                else if (obj instanceof Integer){
                    AccessControllerID=(Integer) obj;
                }
            }
            return true;
        }

        // DefaultState and every later Integer field use the same text-or-Integer conversion as
        // AccessControllerID.
        if (propertyInfo.name.equals("DefaultState"))
        {

            if (obj!=null)
            {
                if (obj.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null){
                        DefaultState=Integer.parseInt(j.toString());
                    }
                }
                else if (obj instanceof Integer){
                    DefaultState=(Integer) obj;
                }
            }
            return true;
        }

        if (propertyInfo.name.equals("DelayBeforeSwitching"))
        {

            if (obj!=null)
            {
                if (obj.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null){
                        DelayBeforeSwitching=Integer.parseInt(j.toString());
                    }
                }
                else if (obj instanceof Integer){
                    DelayBeforeSwitching=(Integer) obj;
                }
            }
            return true;
        }


        if (propertyInfo.name.equals("DelayBeforeSwitchingUnit"))
        {
            if (obj!=null)
            {
                if (obj.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null){
                        DelayBeforeSwitchingUnit=Integer.parseInt(j.toString());
                    }
                }
                else if (obj instanceof Integer){
                    DelayBeforeSwitchingUnit=(Integer) obj;
                }
            }
            return true;
        }

        if (propertyInfo.name.equals("GroupID"))
        {

            if (obj!=null)
            {
                if (obj.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null){
                        GroupID=Integer.parseInt(j.toString());
                    }
                }
                else if (obj instanceof Integer){
                    GroupID=(Integer) obj;
                }
            }
            return true;
        }

        if (propertyInfo.name.equals("KeypadShortcut"))
        {

            if (obj!=null)
            {
                if (obj.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null){
                        KeypadShortcut=Integer.parseInt(j.toString());
                    }
                }
                else if (obj instanceof Integer){
                    KeypadShortcut=(Integer) obj;
                }
            }
            return true;
        }
        // The text is copied as it is, with no trimming or parsing, and a String value is used
        // directly.
        if (propertyInfo.name.equals("LcdMessage")) {
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if (j.toString() != null) {
                        LcdMessage = j.toString();
                    }
                } else if (obj instanceof String) {
                    LcdMessage = (String) obj;
                }
            }
            return true;
        }

        if (propertyInfo.name.equals("RegisterEventOnSwitchedOff"))
        {
            if (obj!=null)
            {
                if (obj.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null){
                        // new Boolean(String) yields true only for "true" in any letter case; "1",
                        // "yes" or " true" with a space all give false and never throw.
                        RegisterEventOnSwitchedOff=new Boolean(j.toString());
                    }
                }
                else if (obj instanceof Boolean){
                    RegisterEventOnSwitchedOff=(Boolean) obj;
                }
            }
            return true;
        }

        if (propertyInfo.name.equals("RegisterEventOnSwitchedOn"))
        {
            if (obj!=null)
            {
                if (obj.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null){
                        RegisterEventOnSwitchedOn=new Boolean(j.toString());
                    }
                }
                else if (obj instanceof Boolean){
                    RegisterEventOnSwitchedOn=(Boolean) obj;
                }
            }
            return true;
        }

        if (propertyInfo.name.equals("Retriggering"))
        {
            if (obj!=null)
            {
                if (obj.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null){
                        Retriggering=new Boolean(j.toString());
                    }
                }
                else if (obj instanceof Boolean){
                    Retriggering=(Boolean) obj;
                }
            }
            return true;
        }

        if (propertyInfo.name.equals("ScheduleID"))
        {
            if (obj!=null)
            {
                if (obj.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null){
                        ScheduleID=Integer.parseInt(j.toString());
                    }
                }
                else if (obj instanceof Integer){
                    ScheduleID=(Integer) obj;
                }
            }
            return true;
        }

        if (propertyInfo.name.equals("SwitchedOffEventCode"))
        {
            if (obj!=null)
            {
                if (obj.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null){
                        SwitchedOffEventCode=Integer.parseInt(j.toString());
                    }
                }
                else if (obj instanceof Integer){
                    SwitchedOffEventCode=(Integer) obj;
                }
            }
            return true;
        }

        if (propertyInfo.name.equals("SwitchedOnEventCode"))
        {
            if (obj!=null)
            {
                if (obj.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null){
                        SwitchedOnEventCode=Integer.parseInt(j.toString());
                    }
                }
                else if (obj instanceof Integer){
                    SwitchedOnEventCode=(Integer) obj;
                }
            }
            return true;
        }

        if (propertyInfo.name.equals("SwitchingTime"))
        {
            if (obj!=null)
            {
                if (obj.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null){
                        SwitchingTime=Integer.parseInt(j.toString());
                    }
                }
                else if (obj instanceof Integer){
                    SwitchingTime=(Integer) obj;
                }
            }
            return true;
        }

        if (propertyInfo.name.equals("SwitchingTimeUnit"))
        {
            if (obj!=null)
            {
                if (obj.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null){
                        SwitchingTimeUnit=Integer.parseInt(j.toString());
                    }
                }
                else if (obj instanceof Integer){
                    SwitchingTimeUnit=(Integer) obj;
                }
            }
            return true;
        }

        // Only names that none of the fifteen branches matched get here, so the base decides both
        // the assignment and the return value.
        return super.loadProperty(propertyInfo, soapObject, __envelope);
    }


    @Override
    public Object getProperty(int propertyIndex) {
        // The offset must come from the base's count, not this class's getPropertyCount, which
        // adds 15 and would shift every field past its index.
        int count = super.getPropertyCount();

        // With a base count of 4, index 4 returns AccessControllerID, index 10 returns LcdMessage
        // and index 18 returns SwitchingTimeUnit.
        if (propertyIndex== count+0)
        {
            // A null field is returned as the NullSkip marker rather than null, so the writer
            // receives that marker for an unset value.
            return AccessControllerID != null ? AccessControllerID : SoapPrimitive.NullSkip;
        }

        if (propertyIndex== count+1)
        {
            return DefaultState != null ? DefaultState : SoapPrimitive.NullSkip;
        }

        if (propertyIndex== count+2)
        {
            return DelayBeforeSwitching != null ? DelayBeforeSwitching : SoapPrimitive.NullSkip;
        }

        if (propertyIndex== count+3)
        {
            return DelayBeforeSwitchingUnit != null ? DelayBeforeSwitchingUnit : SoapPrimitive.NullSkip;
        }

        if (propertyIndex== count+4)
        {
            return GroupID != null ? GroupID : SoapPrimitive.NullSkip;
        }

        if(propertyIndex == count +5)
        {
            return KeypadShortcut != null ? KeypadShortcut : SoapPrimitive.NullSkip;
        }

        if(propertyIndex == count + 6)
        {
            return LcdMessage != null ? LcdMessage : SoapPrimitive.NullSkip;
        }
        if (propertyIndex== count+7)
        {
            return RegisterEventOnSwitchedOff != null ? RegisterEventOnSwitchedOff : SoapPrimitive.NullSkip;
        }

        if (propertyIndex== count+8)
        {
            return RegisterEventOnSwitchedOn != null ? RegisterEventOnSwitchedOn : SoapPrimitive.NullSkip;
        }

        if (propertyIndex== count+9)
        {
            return Retriggering != null ? Retriggering : SoapPrimitive.NullSkip;
        }

        if (propertyIndex== count+10)
        {
            return ScheduleID != null ? ScheduleID : SoapPrimitive.NullSkip;
        }

        if (propertyIndex== count+11)
        {
            return SwitchedOffEventCode != null ? SwitchedOffEventCode : SoapPrimitive.NullSkip;
        }

        if (propertyIndex== count+12)
        {
            return SwitchedOnEventCode != null ? SwitchedOnEventCode : SoapPrimitive.NullSkip;
        }

        if (propertyIndex== count+13)
        {
            return SwitchingTime != null ? SwitchingTime : SoapPrimitive.NullSkip;
        }

        if (propertyIndex== count+14)
        {
            return SwitchingTimeUnit != null ? SwitchingTimeUnit : SoapPrimitive.NullSkip;
        }


        // Indices below the offset, and any above offset plus 14, are left to the base.
        return super.getProperty(propertyIndex);
    }

    @Override
    public int getPropertyCount()
    {
        // The 15 must equal the number of offset branches in getProperty and getPropertyInfo;
        // adding a field means updating all three and adding a loadProperty branch.
        return super.getPropertyCount()+15;
    }

    /**
     * Fills the type, name and namespace of the descriptor for one index, using the same base
     * offset and order as getProperty; the branches have no else, and each tests a different
     * offset, so at most one matches.
     */
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable hashtable, PropertyInfo info)
    {
        // The offset again comes from the base's count so that offset N here names the same field
        // that getProperty returns at offset N.
        int count = super.getPropertyCount();

        if (propertyIndex== count+0)
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "AccessControllerID";
            // All fifteen entries share one data contract namespace string, which must match what
            // the service expects for these elements.
            info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }

        if (propertyIndex== count+1)
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "DefaultState";
            info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }

        if (propertyIndex== count+2)
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "DelayBeforeSwitching";
            info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }

        if (propertyIndex== count+3)
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "DelayBeforeSwitchingUnit";
            info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }

        if (propertyIndex== count+4)
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "GroupID";
            info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }

        if (propertyIndex== count+5)
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "KeypadShortcut";
            info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }

        if (propertyIndex== count+6)
        {
            // LcdMessage is described as a string and the three flags that follow as booleans; the
            // rest are integers.
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "LcdMessage";
            info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }

        if (propertyIndex== count+7)
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "RegisterEventOnSwitchedOff";
            info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }

        if (propertyIndex== count+8)
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "RegisterEventOnSwitchedOn";
            info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }

        if (propertyIndex== count+9)
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "Retriggering";
            info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }

        if (propertyIndex== count+10)
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "ScheduleID";
            info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }

        if (propertyIndex== count+11)
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "SwitchedOffEventCode";
            info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }

        if (propertyIndex== count+12)
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "SwitchedOnEventCode";
            info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }

        if (propertyIndex== count+13)
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "SwitchingTime";
            info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }

        if (propertyIndex== count+14)
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "SwitchingTimeUnit";
            info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }

        // The base is called for every index after the branches above, so any value it writes into
        // info for the same index replaces these assignments.
        super.getPropertyInfo(propertyIndex, hashtable, info);
    }



}
