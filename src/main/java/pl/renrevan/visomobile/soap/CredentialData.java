/*
 * Holds one credential record as twenty nullable fields and converts it to and from SOAP through
 * the ksoap2 KvmSerializable contract, layering its own properties after those of BaseData.
 * Reading goes loadFromSoap, then the base class, which calls loadProperty for each incoming
 * property; names this class knows set a field, and all others go back to the base class. Writing
 * uses getPropertyCount, getPropertyInfo and getProperty, which all share one index scheme: the
 * base class owns indices below its own count and this class owns the next twenty. The three
 * writing methods must list the fields in the same order.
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
 * Base properties come first and these twenty follow, so every index here is shifted by
 * super.getPropertyCount().
 */
public class CredentialData extends BaseData implements KvmSerializable {

    /**
     * A null field means the value was never received or never set, and getProperty leaves it out
     * when writing.
     */
    public Integer AccessUserGlobalID;
    /**
     * Both DateTime fields cross the wire as text, read and written by the envelope's shared
     * date-time converter.
     */
    public DateTime ActivationTime;
    public Integer CallType;
    public Integer Disable;
    public DateTime ExpiryTime;
    public Integer KoneCallTypeID;
    public Integer KoneHomeFloorID;
    public Integer KonePersonCategoryID;
    public Boolean MasterExemption;
    public Boolean OccupancyExemption;
    public Boolean OccupancyLimitExemption;
    public Integer OwnerType;
    public Boolean PassbackExemption;
    public Boolean PerimeterZoneException;
    public Integer PortBoardingFloor;
    public Integer PortBoardingZone;
    public Integer PortDestinationFloor;
    public Integer PortDestinationZone;
    public Integer ThreadAuthority;
    public Integer UserType;

    /**
     * Returns at once on null, so no field is touched. Otherwise it hands the object to the base
     * class, which drives the per-property callbacks.
     */
    public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope envelope)
    {
        if (soapObject == null) return;
        // The cast runs before the base call, so an argument that is not an AttributeContainer
        // fails with ClassCastException before any field is loaded.
        AttributeContainer soapObj = (AttributeContainer)soapObject;

        super.loadFromSoap(soapObject, envelope);
    }

    /**
     * Matches the property by exact, case-sensitive name and returns true for every name it owns,
     * whether or not a value was stored. A null value, or one that is neither a SoapPrimitive nor
     * the field's own type, leaves the field as it was. Unknown names fall through to the base
     * class, whose result is returned.
     */
    protected boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope)
    {
        // The value is either a SoapPrimitive holding the wire text or an already typed object,
        // and each branch below handles both forms.
        Object obj = propertyInfo.getValue();

        // Integer fields parse the primitive's text with Integer.parseInt, so "42" gives 42, while
        // "", "4.2" or a number beyond the int range throws NumberFormatException out of this
        // method.
        if (propertyInfo.name.equals("AccessUserGlobalID"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive)obj;
                    if (primitive.toString() != null)
                        AccessUserGlobalID = Integer.parseInt(primitive.toString());
                }
                else if (obj instanceof Integer)
                    AccessUserGlobalID = (Integer)obj;
            }
            // Returning true marks the name as handled, so the base class does not process it
            // again.
            return true;
        }

        // Date fields go through the shared converter when the value arrives as text. A value that
        // is already a DateTime is stored as it is.
        if (propertyInfo.name.equals("ActivationTime"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive)obj;
                    // The text is handed to the converter unchanged, so whatever format it accepts
                    // decides whether the value parses.
                    if (primitive.toString() != null)
                        ActivationTime = ExtendedSoapSerializationEnvelope.getDateTimeConverter().convertDateTime(primitive.toString());
                }
                else if (obj instanceof DateTime)
                    ActivationTime = (DateTime)obj;
            }
            return true;
        }

        // The same pattern as AccessUserGlobalID: text is parsed, and an Integer is stored
        // directly.
        if (propertyInfo.name.equals("CallType"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive)obj;
                    if (primitive.toString() != null)
                        CallType = Integer.parseInt(primitive.toString());
                }
                else if (obj instanceof Integer)
                    CallType = (Integer)obj;
            }
            return true;
        }

        if (propertyInfo.name.equals("Disable"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive)obj;
                    if (primitive.toString() != null)
                        Disable = Integer.parseInt(primitive.toString());
                }
                else if (obj instanceof Integer)
                    Disable = (Integer)obj;
            }
            return true;
        }

        // Follows the same two paths as ActivationTime: text goes through the converter, and a
        // DateTime is stored directly.
        if (propertyInfo.name.equals("ExpiryTime"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive)obj;
                    if (primitive.toString() != null)
                        ExpiryTime = ExtendedSoapSerializationEnvelope.getDateTimeConverter().convertDateTime(primitive.toString());
                }
                else if (obj instanceof DateTime)
                    ExpiryTime = (DateTime)obj;
            }
            return true;
        }

        if (propertyInfo.name.equals("KoneCallTypeID"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive)obj;
                    if (primitive.toString() != null)
                        KoneCallTypeID = Integer.parseInt(primitive.toString());
                }
                else if (obj instanceof Integer)
                    KoneCallTypeID = (Integer)obj;
            }
            return true;
        }

        if (propertyInfo.name.equals("KoneHomeFloorID"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive)obj;
                    if (primitive.toString() != null)
                        KoneHomeFloorID = Integer.parseInt(primitive.toString());
                }
                else if (obj instanceof Integer)
                    KoneHomeFloorID = (Integer)obj;
            }
            return true;
        }

        if (propertyInfo.name.equals("KonePersonCategoryID"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive)obj;
                    if (primitive.toString() != null)
                        KonePersonCategoryID = Integer.parseInt(primitive.toString());
                }
                else if (obj instanceof Integer)
                    KonePersonCategoryID = (Integer)obj;
            }
            return true;
        }

        // Boolean fields use Boolean.valueOf, which yields true only for "true" in any letter
        // case. So "TRUE" gives true, while "1", "yes" or "" give false rather than an error.
        if (propertyInfo.name.equals("MasterExemption"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive)obj;
                    if (primitive.toString() != null)
                        MasterExemption = Boolean.valueOf(primitive.toString());
                }
                else if (obj instanceof Boolean)
                    MasterExemption = (Boolean)obj;
            }
            return true;
        }

        // Same boolean rule as MasterExemption, so a malformed value quietly becomes false instead
        // of failing.
        if (propertyInfo.name.equals("OccupancyExemption"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive)obj;
                    if (primitive.toString() != null)
                        OccupancyExemption = Boolean.valueOf(primitive.toString());
                }
                else if (obj instanceof Boolean)
                    OccupancyExemption = (Boolean)obj;
            }
            return true;
        }

        if (propertyInfo.name.equals("OccupancyLimitExemption"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive)obj;
                    if (primitive.toString() != null)
                        OccupancyLimitExemption = Boolean.valueOf(primitive.toString());
                }
                else if (obj instanceof Boolean)
                    OccupancyLimitExemption = (Boolean)obj;
            }
            return true;
        }

        // Integer branch again; a bad number here throws NumberFormatException, unlike the boolean
        // fields.
        if (propertyInfo.name.equals("OwnerType"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive)obj;
                    if (primitive.toString() != null)
                        OwnerType = Integer.parseInt(primitive.toString());
                }
                else if (obj instanceof Integer)
                    OwnerType = (Integer)obj;
            }
            return true;
        }

        if (propertyInfo.name.equals("PassbackExemption"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive)obj;
                    if (primitive.toString() != null)
                        PassbackExemption = Boolean.valueOf(primitive.toString());
                }
                else if (obj instanceof Boolean)
                    PassbackExemption = (Boolean)obj;
            }
            return true;
        }

        // Boolean rule as above, so "false", "0" and "no" all store false.
        if (propertyInfo.name.equals("PerimeterZoneException"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive)obj;
                    if (primitive.toString() != null)
                        PerimeterZoneException = Boolean.valueOf(primitive.toString());
                }
                else if (obj instanceof Boolean)
                    PerimeterZoneException = (Boolean)obj;
            }
            return true;
        }

        if (propertyInfo.name.equals("PortBoardingFloor"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive)obj;
                    if (primitive.toString() != null)
                        PortBoardingFloor = Integer.parseInt(primitive.toString());
                }
                else if (obj instanceof Integer)
                    PortBoardingFloor = (Integer)obj;
            }
            return true;
        }

        if (propertyInfo.name.equals("PortBoardingZone"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive)obj;
                    if (primitive.toString() != null)
                        PortBoardingZone = Integer.parseInt(primitive.toString());
                }
                else if (obj instanceof Integer)
                    PortBoardingZone = (Integer)obj;
            }
            return true;
        }

        if (propertyInfo.name.equals("PortDestinationFloor"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive)obj;
                    if (primitive.toString() != null)
                        PortDestinationFloor = Integer.parseInt(primitive.toString());
                }
                else if (obj instanceof Integer)
                    PortDestinationFloor = (Integer)obj;
            }
            return true;
        }

        if (propertyInfo.name.equals("PortDestinationZone"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive)obj;
                    if (primitive.toString() != null)
                        PortDestinationZone = Integer.parseInt(primitive.toString());
                }
                else if (obj instanceof Integer)
                    PortDestinationZone = (Integer)obj;
            }
            return true;
        }

        if (propertyInfo.name.equals("ThreadAuthority"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive)obj;
                    if (primitive.toString() != null)
                        ThreadAuthority = Integer.parseInt(primitive.toString());
                }
                else if (obj instanceof Integer)
                    ThreadAuthority = (Integer)obj;
            }
            return true;
        }

        // The last owned name. Any name not matched up to here, including one that differs only in
        // case, is passed on to the base class.
        if (propertyInfo.name.equals("UserType"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive)obj;
                    if (primitive.toString() != null)
                        UserType = Integer.parseInt(primitive.toString());
                }
                else if (obj instanceof Integer)
                    UserType = (Integer)obj;
            }
            return true;
        }

        // Lets BaseData load its own properties from the same callback.
        return super.loadProperty(propertyInfo, soapObject, envelope);
    }

    /**
     * Writes nothing, so values pushed in by index are dropped. Fields are filled by loadProperty
     * while reading instead.
     */
    @Override
    public void setProperty(int index, Object value) {
    }

    /**
     * Maps an index to a field value for writing. Null fields return SoapPrimitive.NullSkip
     * instead of null, and dates return converter text rather than a DateTime object.
     */
    @Override
    public Object getProperty(int index)
    {
        // The offset is the base class's count. If the base reports 3, index 3 is
        // AccessUserGlobalID, index 12 is OccupancyLimitExemption, and index 22 is UserType.
        int cnt = super.getPropertyCount();
        // Each test adds the offset to a fixed position from 0 to 19, and these positions must
        // match getPropertyInfo exactly or values get written under the wrong names.
        if (index == 0 + cnt) {
            Integer obj = AccessUserGlobalID;
            // NullSkip is the ksoap2 marker returned in place of a missing value, so null never
            // reaches the serializer as the property value.
            if (obj == null) return SoapPrimitive.NullSkip;
            return obj;
        }

        // Returns text, not a DateTime, which is why getPropertyInfo declares this index as
        // STRING_CLASS.
        if (index == 1 + cnt) {
            DateTime obj = ActivationTime;
            if (obj == null) return SoapPrimitive.NullSkip;
            return ExtendedSoapSerializationEnvelope.getDateTimeConverter().getStringFromDateTime(obj);
        }

        if (index == 2 + cnt) {
            Integer obj = CallType;
            if (obj == null) return SoapPrimitive.NullSkip;
            return obj;
        }

        if (index == 3 + cnt) {
            Integer obj = Disable;
            if (obj == null) return SoapPrimitive.NullSkip;
            return obj;
        }

        // Same string conversion as ActivationTime at position 1.
        if (index == 4 + cnt) {
            DateTime obj = ExpiryTime;
            if (obj == null) return SoapPrimitive.NullSkip;
            return ExtendedSoapSerializationEnvelope.getDateTimeConverter().getStringFromDateTime(obj);
        }

        if (index == 5 + cnt) {
            Integer obj = KoneCallTypeID;
            if (obj == null) return SoapPrimitive.NullSkip;
            return obj;
        }

        if (index == 6 + cnt) {
            Integer obj = KoneHomeFloorID;
            if (obj == null) return SoapPrimitive.NullSkip;
            return obj;
        }

        if (index == 7 + cnt) {
            Integer obj = KonePersonCategoryID;
            if (obj == null) return SoapPrimitive.NullSkip;
            return obj;
        }

        // Booleans are returned boxed as they are. The serializer decides their wire text.
        if (index == 8 + cnt) {
            Boolean obj = MasterExemption;
            if (obj == null) return SoapPrimitive.NullSkip;
            return obj;
        }

        if (index == 9 + cnt) {
            Boolean obj = OccupancyExemption;
            if (obj == null) return SoapPrimitive.NullSkip;
            return obj;
        }

        if (index == 10 + cnt) {
            Boolean obj = OccupancyLimitExemption;
            if (obj == null) return SoapPrimitive.NullSkip;
            return obj;
        }

        if (index == 11 + cnt) {
            Integer obj = OwnerType;
            if (obj == null) return SoapPrimitive.NullSkip;
            return obj;
        }

        if (index == 12 + cnt) {
            Boolean obj = PassbackExemption;
            if (obj == null) return SoapPrimitive.NullSkip;
            return obj;
        }

        if (index == 13 + cnt) {
            Boolean obj = PerimeterZoneException;
            if (obj == null) return SoapPrimitive.NullSkip;
            return obj;
        }

        if (index == 14 + cnt) {
            Integer obj = PortBoardingFloor;
            if (obj == null) return SoapPrimitive.NullSkip;
            return obj;
        }

        if (index == 15 + cnt) {
            Integer obj = PortBoardingZone;
            if (obj == null) return SoapPrimitive.NullSkip;
            return obj;
        }

        if (index == 16 + cnt) {
            Integer obj = PortDestinationFloor;
            if (obj == null) return SoapPrimitive.NullSkip;
            return obj;
        }

        if (index == 17 + cnt) {
            Integer obj = PortDestinationZone;
            if (obj == null) return SoapPrimitive.NullSkip;
            return obj;
        }

        if (index == 18 + cnt) {
            Integer obj = ThreadAuthority;
            if (obj == null) return SoapPrimitive.NullSkip;
            return obj;
        }

        // Position 19 is the last owned index, in line with the 20 added in getPropertyCount.
        if (index == 19 + cnt) {
            Integer obj = UserType;
            if (obj == null) return SoapPrimitive.NullSkip;
            return obj;
        }

        // Any other index, including those below the offset, goes to the base class.
        return super.getProperty(index);
    }

    /**
     * Each override chain adds its own properties on top of the base count, and the other methods
     * use that base count as their offset.
     */
    public int getPropertyCount()
    {
        // Twenty matches positions 0 through 19 used in both getProperty and getPropertyInfo.
        // Adding a field means changing this number and both index chains together.
        return super.getPropertyCount() + 20;
    }

    /**
     * Fills in the type, name and namespace for an owned index. The name must equal the string
     * matched in loadProperty, or values written under one name will not load back.
     */
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        // The same offset as in getProperty, so with a base count of 3, index 5 describes
        // CallType.
        int cnt = super.getPropertyCount();
        if (index == 0 + cnt) {
            // Integer fields are declared INTEGER_CLASS, which matches the boxed Integer returned
            // by getProperty.
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "AccessUserGlobalID";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }

        if (index == 1 + cnt) {
            // The type is STRING_CLASS, not a date type, because getProperty returns converter
            // text for this field.
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ActivationTime";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }

        if (index == 2 + cnt) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "CallType";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }

        if (index == 3 + cnt) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "Disable";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }

        if (index == 4 + cnt) {
            // ExpiryTime is declared as a string for the same reason as ActivationTime.
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ExpiryTime";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }

        if (index == 5 + cnt) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "KoneCallTypeID";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }

        if (index == 6 + cnt) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "KoneHomeFloorID";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }

        if (index == 7 + cnt) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "KonePersonCategoryID";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }

        if (index == 8 + cnt) {
            // Boolean fields declare BOOLEAN_CLASS to match the boxed Boolean that getProperty
            // returns.
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "MasterExemption";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }

        if (index == 9 + cnt) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "OccupancyExemption";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }

        if (index == 10 + cnt) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "OccupancyLimitExemption";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }

        if (index == 11 + cnt) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "OwnerType";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }

        if (index == 12 + cnt) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "PassbackExemption";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }

        if (index == 13 + cnt) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "PerimeterZoneException";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }

        if (index == 14 + cnt) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "PortBoardingFloor";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }

        if (index == 15 + cnt) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "PortBoardingZone";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }

        if (index == 16 + cnt) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "PortDestinationFloor";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }

        if (index == 17 + cnt) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "PortDestinationZone";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }

        if (index == 18 + cnt) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "ThreadAuthority";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }

        // Every owned block sets the same namespace, so all twenty properties share one XML
        // namespace.
        if (index == 19 + cnt) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "UserType";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }

        // Runs for every index, owned or not, so the base class gets a chance to describe its own
        // indices. For owned indices it runs after the fields above are set.
        super.getPropertyInfo(index, properties, info);
    }
}
