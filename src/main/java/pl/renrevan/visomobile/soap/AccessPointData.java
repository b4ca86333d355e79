/*
 * Maps one access-point record between ksoap2 SOAP data and typed Java fields, so a SOAP client
 * can read the record from responses and write it into requests. On the way in, loadFromSoap
 * passes the container on to the base class. loadProperty is the per-property hook: it matches
 * each incoming element by exact name and converts its text, or its already typed value, into the
 * matching field. On the way out, getPropertyCount, getPropertyInfo and getProperty describe the
 * fields as a flat index list placed after the base class's own properties, so all three must
 * agree on the same 46 slots in the same order. Unset fields stay null and are reported as the
 * NullSkip sentinel.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Holds every access-point setting as a nullable wrapper field, so a value that was never received
 * (null) stays distinct from zero or false. Callers read and assign the public fields directly,
 * while the KvmSerializable methods expose the same fields by position after the base class's
 * properties.
 */
public class AccessPointData extends BaseData implements KvmSerializable {

    /**
     * Slot superC+0 in the index scheme. The 46 fields from here down to VerificationTime take
     * offsets 0 to 45 in declaration order, and getProperty and getPropertyInfo number their
     * branches the same way, so reordering fields alone changes nothing on the wire but breaks the
     * match if the branches are not moved too.
     */
    public Integer AccessControllerID;
	public Integer AccessDirection;
	/**
	 * First Boolean field, at offset 2. Boolean fields parse text with new Boolean(String), which
	 * yields true only for the word true in any letter case and false for everything else.
	 */
	public Boolean AccessGrantedRequiresDoorOpening;
	public Integer AccompanimentTime;
	public Integer AlarmZoneID;
	public Integer AuthenticationPolicyScheduleId;
	public Integer AuthorizationMode;
	public Boolean AutomaticallyRegisterTimeAttendanceLoginUponPhysicalAccess;
	public Boolean CancelDoorOpenTooLongSignalisationAfterAccessGranted;
	public Boolean CancelForcedEntrySignalisationAfterAccessGranted;
	public Integer CardInsertedCommandType;
	/**
	 * Nested object at offset 11, produced by the envelope instead of parsed from text. The other
	 * AccessPointLoggingOptionsData fields sit at offsets 14, 19, 25 and 38 and load the same way.
	 */
	public AccessPointLoggingOptionsData CardInsertedLoggingOptions;
	public Integer CardInsertedValue;
	public Integer CardRemovedCommandType;
	public AccessPointLoggingOptionsData CardRemovedLoggingOptions;
	public Integer CardRemovedValue;
	public Integer CredentialDataInputWithCardHolderID;
	public Integer DefaultAuthenticationPolicyId;
	public Integer DefaultTimeAttendanceModeId;
	public AccessPointLoggingOptionsData DoubleUseOfCredentialLoggingOptions;
	public Integer DoubleUseOfCredentialValue;
	/**
	 * Offset 21. Its wire name is spelled in loadProperty and getPropertyInfo exactly as the field
	 * is spelled here, so a rename has to change the field and both strings together, or values
	 * written out would come back under an unrecognised name.
	 */
	public Integer DoubleUserOfCredentialCommandType;
	public Integer EntryToID;
	public Integer ExitFromID;
	public Integer ExtendedCardReadCommandType;
	public AccessPointLoggingOptionsData ExtendedCardReadLoggingOptions;
	/**
	 * Offset 26. As with every field, the string compared in loadProperty and the name set in
	 * getPropertyInfo are identical to this identifier character for character.
	 */
	public Integer ExtendendCardReadValue;
	public Integer FailedAttemptsTime;
	public Integer InternalForID;
	public Integer KeypadShortcut;
	/**
	 * The only String field, at offset 30. Its text is stored without parsing, so unlike the
	 * numeric and Boolean fields it never fails or changes meaning because of its content.
	 */
	public String LcdMessage;
	public Integer LockoutRelinquishTime;
	public Integer MaxFailedAttempts;
	public Boolean OccupancyCountAdjust;
	public Boolean OccupancyLowerLimitEnforced;
	public Boolean OccupancyUpperLimitEnforced;
	public Boolean PublicZone;
	public Integer ShortCardReadCommandType;
	public AccessPointLoggingOptionsData ShortCardReadLoggingOptions;
	public Integer ShortCardReadValue;
	public Integer ThreadLevel;
	public Integer TimeAttendanceScheduleId;
	public Integer TimeForApproval;
	public Integer TimeForRefusal;
	public Boolean TwoUsers;
	/**
	 * Last slot, at offset 45. Adding a field after it means raising the 46 in getPropertyCount
	 * and adding a matching branch in loadProperty, getProperty and getPropertyInfo, all at offset
	 * 46.
	 */
	public Integer VerificationTime;

    /**
     * Entry point for filling this object from SOAP data. A null argument leaves every field as it
     * was. Any other argument must be an AttributeContainer, because the cast below runs before
     * the base class is involved and throws ClassCastException for anything else. The original
     * object and the same envelope are then handed to BaseData.loadFromSoap.
     */
    @Override
    public void loadFromSoap( Object containerOrValue, ExtendedSoapSerializationEnvelope enc )
    {
        // An absent value ends the load before the cast, so a null input can't throw here.
        if ( containerOrValue == null )
            return;

        // The cast enforces the precondition on the argument's type. A plain primitive value fails
        // here, before the base class runs.
        AttributeContainer container = (AttributeContainer)containerOrValue;

        // The uncast original is forwarded, so the base class receives exactly what the caller
        // supplied.
        super.loadFromSoap( containerOrValue, enc );
    }

    /**
     * Per-property hook overriding BaseData. It compares the element name with each of the 46
     * known names in turn and returns true as soon as one matches, whether or not a value was
     * stored. Names not listed fall through to BaseData.loadProperty, and its result is returned
     * unchanged. The comparison is exact and case-sensitive, so a name spelled accesscontrollerid
     * would go to the base class.
     */
    @Override
    protected boolean loadProperty( PropertyInfo propertyInfo, SoapObject soapObject,
            ExtendedSoapSerializationEnvelope enc )
    {
        // The raw value may be a SoapPrimitive carrying text or an object already converted to
        // Integer, Boolean or String. Each scalar branch tests both forms, and the nested branches
        // pass the value to the envelope.
        Object property = propertyInfo.getValue();

        // Integer pattern used by every numeric field: null leaves the field untouched, a
        // SoapPrimitive is parsed from its text, an Integer is stored directly, and a value of any
        // other type is ignored without error.
        if ( propertyInfo.name.equals( "AccessControllerID" ) )
        {
            // Null keeps the field's previous content instead of resetting it to null. If an
            // object is loaded twice, an element missing from the second load keeps the value from
            // the first.
            if ( property != null )
            {
                // getClass().equals requires exactly SoapPrimitive. A subclass of SoapPrimitive
                // would skip this branch and, not being an Integer, would be ignored.
                if ( property.getClass().equals( SoapPrimitive.class ) )
                {
                    SoapPrimitive j = (SoapPrimitive)property;
                    // parseInt accepts only an optional sign and decimal digits. "42" gives 42 and
                    // "-5" gives -5, while "", " 7", "4.0" or "2147483648" throw
                    // NumberFormatException straight out of this method. No later properties in
                    // the same call are handled once that happens.
                    if ( j.toString() != null )
                        this.AccessControllerID = Integer.parseInt( j.toString() );
                }
                else if ( property instanceof Integer )
                {
                    this.AccessControllerID = (Integer)property;
                }
            }
            // Returning true marks the name as handled here, so the base class is not consulted
            // for it, even when nothing was stored.
            return true;
        }
        else if ( propertyInfo.name.equals( "AccessDirection" ) )
        {
            // Same Integer pattern. The stored number is not interpreted or range-checked here:
            // any int the text parses to is kept.
            if ( property != null )
            {
                if ( property.getClass().equals( SoapPrimitive.class ) )
                {
                    SoapPrimitive j = (SoapPrimitive)property;
                    if ( j.toString() != null )
                        this.AccessDirection = Integer.parseInt( j.toString() );
                }
                else if ( property instanceof Integer )
                {
                    this.AccessDirection = (Integer)property;
                }
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "AccessGrantedRequiresDoorOpening" ) )
        {
            // First Boolean branch. It mirrors the Integer pattern, with new Boolean in place of
            // parseInt and an instanceof Boolean test for typed values.
            if ( property != null )
            {
                if ( property.getClass().equals( SoapPrimitive.class ) )
                {
                    SoapPrimitive j = (SoapPrimitive)property;
                    // new Boolean(String) never throws. "true", "TRUE" or "True" give true, and
                    // "1", "yes", "false" or any other text give false, so a malformed value
                    // silently becomes false instead of raising an error.
                    if ( j.toString() != null )
                        this.AccessGrantedRequiresDoorOpening = new Boolean( j.toString() );
                }
                else if ( property instanceof Boolean )
                {
                    // Accepts a value the parser has already typed as Boolean. An Integer such as
                    // 1 arriving here matches neither test and is ignored, not mapped to true.
                    this.AccessGrantedRequiresDoorOpening = (Boolean)property;
                }
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "AccompanimentTime" ) )
        {
            if ( property != null )
            {
                if ( property.getClass().equals( SoapPrimitive.class ) )
                {
                    SoapPrimitive j = (SoapPrimitive)property;
                    if ( j.toString() != null )
                        this.AccompanimentTime = Integer.parseInt( j.toString() );
                }
                else if ( property instanceof Integer )
                {
                    this.AccompanimentTime = (Integer)property;
                }
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "AlarmZoneID" ) )
        {
            // "0" stores 0, which is distinct from the null left when the element never arrives.
            // Callers can use that difference to tell "sent as zero" from "not sent".
            if ( property != null )
            {
                if ( property.getClass().equals( SoapPrimitive.class ) )
                {
                    SoapPrimitive j = (SoapPrimitive)property;
                    if ( j.toString() != null )
                        this.AlarmZoneID = Integer.parseInt( j.toString() );
                }
                else if ( property instanceof Integer )
                {
                    this.AlarmZoneID = (Integer)property;
                }
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "AuthenticationPolicyScheduleId" ) )
        {
            if ( property != null )
            {
                if ( property.getClass().equals( SoapPrimitive.class ) )
                {
                    SoapPrimitive j = (SoapPrimitive)property;
                    if ( j.toString() != null )
                        this.AuthenticationPolicyScheduleId = Integer.parseInt( j.toString() );
                }
                else if ( property instanceof Integer )
                {
                    this.AuthenticationPolicyScheduleId = (Integer)property;
                }
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "AuthorizationMode" ) )
        {
            if ( property != null )
            {
                if ( property.getClass().equals( SoapPrimitive.class ) )
                {
                    SoapPrimitive j = (SoapPrimitive)property;
                    if ( j.toString() != null )
                        this.AuthorizationMode = Integer.parseInt( j.toString() );
                }
                else if ( property instanceof Integer )
                {
                    this.AuthorizationMode = (Integer)property;
                }
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "AutomaticallyRegisterTimeAttendanceLoginUponPhysicalAccess" ) )
        {
            // A very long wire name, but the handling is the ordinary Boolean pattern; the string
            // must stay identical to the one at offset 7 in getPropertyInfo.
            if ( property != null )
            {
                if ( property.getClass().equals( SoapPrimitive.class ) )
                {
                    SoapPrimitive j = (SoapPrimitive)property;
                    if ( j.toString() != null )
                        this.AutomaticallyRegisterTimeAttendanceLoginUponPhysicalAccess = new Boolean( j.toString() );
                }
                else if ( property instanceof Boolean )
                {
                    this.AutomaticallyRegisterTimeAttendanceLoginUponPhysicalAccess = (Boolean)property;
                }
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "CancelDoorOpenTooLongSignalisationAfterAccessGranted" ) )
        {
            if ( property != null )
            {
                if ( property.getClass().equals( SoapPrimitive.class ) )
                {
                    SoapPrimitive j = (SoapPrimitive)property;
                    if ( j.toString() != null )
                        this.CancelDoorOpenTooLongSignalisationAfterAccessGranted = new Boolean( j.toString() );
                }
                else if ( property instanceof Boolean )
                {
                    this.CancelDoorOpenTooLongSignalisationAfterAccessGranted = (Boolean)property;
                }
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "CancelForcedEntrySignalisationAfterAccessGranted" ) )
        {
            if ( property != null )
            {
                if ( property.getClass().equals( SoapPrimitive.class ) )
                {
                    SoapPrimitive j = (SoapPrimitive)property;
                    if ( j.toString() != null )
                        this.CancelForcedEntrySignalisationAfterAccessGranted = new Boolean( j.toString() );
                }
                else if ( property instanceof Boolean )
                {
                    this.CancelForcedEntrySignalisationAfterAccessGranted = (Boolean)property;
                }
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "CardInsertedCommandType" ) )
        {
            // For each card event, the command type, value and logging options arrive as separate
            // elements and are loaded independently, so a response may fill any subset of the
            // three.
            if ( property != null )
            {
                if ( property.getClass().equals( SoapPrimitive.class ) )
                {
                    SoapPrimitive j = (SoapPrimitive)property;
                    if ( j.toString() != null )
                        this.CardInsertedCommandType = Integer.parseInt( j.toString() );
                }
                else if ( property instanceof Integer )
                {
                    this.CardInsertedCommandType = (Integer)property;
                }
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "CardInsertedLoggingOptions" ) )
        {
            // Nested objects are not parsed here. The envelope's get turns the raw value into an
            // AccessPointLoggingOptionsData, and the cast throws ClassCastException if get returns
            // any other type. This branch has no SoapPrimitive or typed-value test, so every
            // non-null value goes to the envelope.
            if ( property != null )
            {
                this.CardInsertedLoggingOptions =
                        (AccessPointLoggingOptionsData)enc.get( property, AccessPointLoggingOptionsData.class, false );
            }
            // Handled even when the value was null, which keeps the previous nested object in
            // place.
            return true;
        }
        else if ( propertyInfo.name.equals( "CardInsertedValue" ) )
        {
            if ( property != null )
            {
                if ( property.getClass().equals( SoapPrimitive.class ) )
                {
                    SoapPrimitive j = (SoapPrimitive)property;
                    if ( j.toString() != null )
                        this.CardInsertedValue = Integer.parseInt( j.toString() );
                }
                else if ( property instanceof Integer )
                {
                    this.CardInsertedValue = (Integer)property;
                }
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "CardRemovedCommandType" ) )
        {
            if ( property != null )
            {
                if ( property.getClass().equals( SoapPrimitive.class ) )
                {
                    SoapPrimitive j = (SoapPrimitive)property;
                    if ( j.toString() != null )
                        this.CardRemovedCommandType = Integer.parseInt( j.toString() );
                }
                else if ( property instanceof Integer )
                {
                    this.CardRemovedCommandType = (Integer)property;
                }
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "CardRemovedLoggingOptions" ) )
        {
            // Same envelope conversion as CardInsertedLoggingOptions. A null value leaves whatever
            // object this field already held.
            if ( property != null )
            {
                this.CardRemovedLoggingOptions =
                        (AccessPointLoggingOptionsData)enc.get( property, AccessPointLoggingOptionsData.class, false );
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "CardRemovedValue" ) )
        {
            if ( property != null )
            {
                if ( property.getClass().equals( SoapPrimitive.class ) )
                {
                    SoapPrimitive j = (SoapPrimitive)property;
                    if ( j.toString() != null )
                        this.CardRemovedValue = Integer.parseInt( j.toString() );
                }
                else if ( property instanceof Integer )
                {
                    this.CardRemovedValue = (Integer)property;
                }
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "CredentialDataInputWithCardHolderID" ) )
        {
            if ( property != null )
            {
                if ( property.getClass().equals( SoapPrimitive.class ) )
                {
                    SoapPrimitive j = (SoapPrimitive)property;
                    if ( j.toString() != null )
                        this.CredentialDataInputWithCardHolderID = Integer.parseInt( j.toString() );
                }
                else if ( property instanceof Integer )
                {
                    this.CredentialDataInputWithCardHolderID = (Integer)property;
                }
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "DefaultAuthenticationPolicyId" ) )
        {
            if ( property != null )
            {
                if ( property.getClass().equals( SoapPrimitive.class ) )
                {
                    SoapPrimitive j = (SoapPrimitive)property;
                    if ( j.toString() != null )
                        this.DefaultAuthenticationPolicyId = Integer.parseInt( j.toString() );
                }
                else if ( property instanceof Integer )
                {
                    this.DefaultAuthenticationPolicyId = (Integer)property;
                }
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "DefaultTimeAttendanceModeId" ) )
        {
            if ( property != null )
            {
                if ( property.getClass().equals( SoapPrimitive.class ) )
                {
                    SoapPrimitive j = (SoapPrimitive)property;
                    if ( j.toString() != null )
                        this.DefaultTimeAttendanceModeId = Integer.parseInt( j.toString() );
                }
                else if ( property instanceof Integer )
                {
                    this.DefaultTimeAttendanceModeId = (Integer)property;
                }
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "DoubleUseOfCredentialLoggingOptions" ) )
        {
            if ( property != null )
            {
                // Nested options for the double-use event, loaded like the other logging-options
                // fields through the envelope with the same target class.
                this.DoubleUseOfCredentialLoggingOptions =
                        (AccessPointLoggingOptionsData)enc.get( property, AccessPointLoggingOptionsData.class, false );
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "DoubleUseOfCredentialValue" ) )
        {
            if ( property != null )
            {
                if ( property.getClass().equals( SoapPrimitive.class ) )
                {
                    SoapPrimitive j = (SoapPrimitive)property;
                    if ( j.toString() != null )
                        this.DoubleUseOfCredentialValue = Integer.parseInt( j.toString() );
                }
                else if ( property instanceof Integer )
                {
                    this.DoubleUseOfCredentialValue = (Integer)property;
                }
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "DoubleUserOfCredentialCommandType" ) )
        {
            if ( property != null )
            {
                if ( property.getClass().equals( SoapPrimitive.class ) )
                {
                    SoapPrimitive j = (SoapPrimitive)property;
                    if ( j.toString() != null )
                        this.DoubleUserOfCredentialCommandType = Integer.parseInt( j.toString() );
                }
                else if ( property instanceof Integer )
                {
                    this.DoubleUserOfCredentialCommandType = (Integer)property;
                }
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "EntryToID" ) )
        {
            if ( property != null )
            {
                if ( property.getClass().equals( SoapPrimitive.class ) )
                {
                    SoapPrimitive j = (SoapPrimitive)property;
                    if ( j.toString() != null )
                        this.EntryToID = Integer.parseInt( j.toString() );
                }
                else if ( property instanceof Integer )
                {
                    this.EntryToID = (Integer)property;
                }
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "ExitFromID" ) )
        {
            if ( property != null )
            {
                if ( property.getClass().equals( SoapPrimitive.class ) )
                {
                    SoapPrimitive j = (SoapPrimitive)property;
                    if ( j.toString() != null )
                        this.ExitFromID = Integer.parseInt( j.toString() );
                }
                else if ( property instanceof Integer )
                {
                    this.ExitFromID = (Integer)property;
                }
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "ExtendedCardReadCommandType" ) )
        {
            if ( property != null )
            {
                if ( property.getClass().equals( SoapPrimitive.class ) )
                {
                    SoapPrimitive j = (SoapPrimitive)property;
                    if ( j.toString() != null )
                        this.ExtendedCardReadCommandType = Integer.parseInt( j.toString() );
                }
                else if ( property instanceof Integer )
                {
                    this.ExtendedCardReadCommandType = (Integer)property;
                }
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "ExtendedCardReadLoggingOptions" ) )
        {
            if ( property != null )
            {
                // Fourth of the five envelope-converted fields. The same cast rule applies: a
                // result of another type throws instead of being skipped.
                this.ExtendedCardReadLoggingOptions =
                        (AccessPointLoggingOptionsData)enc.get( property, AccessPointLoggingOptionsData.class, false );
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "ExtendendCardReadValue" ) )
        {
            if ( property != null )
            {
                if ( property.getClass().equals( SoapPrimitive.class ) )
                {
                    SoapPrimitive j = (SoapPrimitive)property;
                    if ( j.toString() != null )
                        this.ExtendendCardReadValue = Integer.parseInt( j.toString() );
                }
                else if ( property instanceof Integer )
                {
                    this.ExtendendCardReadValue = (Integer)property;
                }
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "FailedAttemptsTime" ) )
        {
            if ( property != null )
            {
                if ( property.getClass().equals( SoapPrimitive.class ) )
                {
                    SoapPrimitive j = (SoapPrimitive)property;
                    if ( j.toString() != null )
                        this.FailedAttemptsTime = Integer.parseInt( j.toString() );
                }
                else if ( property instanceof Integer )
                {
                    this.FailedAttemptsTime = (Integer)property;
                }
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "InternalForID" ) )
        {
            if ( property != null )
            {
                if ( property.getClass().equals( SoapPrimitive.class ) )
                {
                    SoapPrimitive j = (SoapPrimitive)property;
                    if ( j.toString() != null )
                        this.InternalForID = Integer.parseInt( j.toString() );
                }
                else if ( property instanceof Integer )
                {
                    this.InternalForID = (Integer)property;
                }
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "KeypadShortcut" ) )
        {
            if ( property != null )
            {
                if ( property.getClass().equals( SoapPrimitive.class ) )
                {
                    SoapPrimitive j = (SoapPrimitive)property;
                    if ( j.toString() != null )
                        this.KeypadShortcut = Integer.parseInt( j.toString() );
                }
                else if ( property instanceof Integer )
                {
                    this.KeypadShortcut = (Integer)property;
                }
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "LcdMessage" ) )
        {
            // String branch: a SoapPrimitive gives its text, an already typed String is stored
            // directly, and any other type is ignored.
            if ( property != null )
            {
                if ( property.getClass().equals( SoapPrimitive.class ) )
                {
                    SoapPrimitive j = (SoapPrimitive)property;
                    // Text is copied as is, with no trimming or parsing, so this branch can't
                    // throw on content. An Integer value would fail the String test below and be
                    // ignored.
                    if ( j.toString() != null )
                        this.LcdMessage = j.toString();
                }
                else if ( property instanceof String )
                {
                    this.LcdMessage = (String)property;
                }
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "LockoutRelinquishTime" ) )
        {
            if ( property != null )
            {
                if ( property.getClass().equals( SoapPrimitive.class ) )
                {
                    SoapPrimitive j = (SoapPrimitive)property;
                    if ( j.toString() != null )
                        this.LockoutRelinquishTime = Integer.parseInt( j.toString() );
                }
                else if ( property instanceof Integer )
                {
                    this.LockoutRelinquishTime = (Integer)property;
                }
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "MaxFailedAttempts" ) )
        {
            // No range check: text such as "-1" is stored as -1, and the limit's meaning is left
            // to whoever reads the field.
            if ( property != null )
            {
                if ( property.getClass().equals( SoapPrimitive.class ) )
                {
                    SoapPrimitive j = (SoapPrimitive)property;
                    if ( j.toString() != null )
                        this.MaxFailedAttempts = Integer.parseInt( j.toString() );
                }
                else if ( property instanceof Integer )
                {
                    this.MaxFailedAttempts = (Integer)property;
                }
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "OccupancyCountAdjust" ) )
        {
            // The three occupancy flags that follow all use the Boolean pattern. Each one is
            // stored independently, with no check across them.
            if ( property != null )
            {
                if ( property.getClass().equals( SoapPrimitive.class ) )
                {
                    SoapPrimitive j = (SoapPrimitive)property;
                    if ( j.toString() != null )
                        this.OccupancyCountAdjust = new Boolean( j.toString() );
                }
                else if ( property instanceof Boolean )
                {
                    this.OccupancyCountAdjust = (Boolean)property;
                }
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "OccupancyLowerLimitEnforced" ) )
        {
            if ( property != null )
            {
                if ( property.getClass().equals( SoapPrimitive.class ) )
                {
                    SoapPrimitive j = (SoapPrimitive)property;
                    if ( j.toString() != null )
                        this.OccupancyLowerLimitEnforced = new Boolean( j.toString() );
                }
                else if ( property instanceof Boolean )
                {
                    this.OccupancyLowerLimitEnforced = (Boolean)property;
                }
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "OccupancyUpperLimitEnforced" ) )
        {
            if ( property != null )
            {
                if ( property.getClass().equals( SoapPrimitive.class ) )
                {
                    SoapPrimitive j = (SoapPrimitive)property;
                    if ( j.toString() != null )
                        this.OccupancyUpperLimitEnforced = new Boolean( j.toString() );
                }
                else if ( property instanceof Boolean )
                {
                    this.OccupancyUpperLimitEnforced = (Boolean)property;
                }
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "PublicZone" ) )
        {
            if ( property != null )
            {
                if ( property.getClass().equals( SoapPrimitive.class ) )
                {
                    SoapPrimitive j = (SoapPrimitive)property;
                    if ( j.toString() != null )
                        this.PublicZone = new Boolean( j.toString() );
                }
                else if ( property instanceof Boolean )
                {
                    this.PublicZone = (Boolean)property;
                }
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "ShortCardReadCommandType" ) )
        {
            if ( property != null )
            {
                if ( property.getClass().equals( SoapPrimitive.class ) )
                {
                    SoapPrimitive j = (SoapPrimitive)property;
                    if ( j.toString() != null )
                        this.ShortCardReadCommandType = Integer.parseInt( j.toString() );
                }
                else if ( property instanceof Integer )
                {
                    this.ShortCardReadCommandType = (Integer)property;
                }
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "ShortCardReadLoggingOptions" ) )
        {
            if ( property != null )
            {
                // Last of the envelope-converted fields, at offset 38. Like the others, it is
                // reached only through its exact wire name.
                this.ShortCardReadLoggingOptions =
                        (AccessPointLoggingOptionsData)enc.get( property, AccessPointLoggingOptionsData.class, false );
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "ShortCardReadValue" ) )
        {
            if ( property != null )
            {
                if ( property.getClass().equals( SoapPrimitive.class ) )
                {
                    SoapPrimitive j = (SoapPrimitive)property;
                    if ( j.toString() != null )
                        this.ShortCardReadValue = Integer.parseInt( j.toString() );
                }
                else if ( property instanceof Integer )
                {
                    this.ShortCardReadValue = (Integer)property;
                }
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "ThreadLevel" ) )
        {
            if ( property != null )
            {
                if ( property.getClass().equals( SoapPrimitive.class ) )
                {
                    SoapPrimitive j = (SoapPrimitive)property;
                    if ( j.toString() != null )
                        this.ThreadLevel = Integer.parseInt( j.toString() );
                }
                else if ( property instanceof Integer )
                {
                    this.ThreadLevel = (Integer)property;
                }
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "TimeAttendanceScheduleId" ) )
        {
            if ( property != null )
            {
                if ( property.getClass().equals( SoapPrimitive.class ) )
                {
                    SoapPrimitive j = (SoapPrimitive)property;
                    if ( j.toString() != null )
                        this.TimeAttendanceScheduleId = Integer.parseInt( j.toString() );
                }
                else if ( property instanceof Integer )
                {
                    this.TimeAttendanceScheduleId = (Integer)property;
                }
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "TimeForApproval" ) )
        {
            if ( property != null )
            {
                if ( property.getClass().equals( SoapPrimitive.class ) )
                {
                    SoapPrimitive j = (SoapPrimitive)property;
                    if ( j.toString() != null )
                        this.TimeForApproval = Integer.parseInt( j.toString() );
                }
                else if ( property instanceof Integer )
                {
                    this.TimeForApproval = (Integer)property;
                }
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "TimeForRefusal" ) )
        {
            if ( property != null )
            {
                if ( property.getClass().equals( SoapPrimitive.class ) )
                {
                    SoapPrimitive j = (SoapPrimitive)property;
                    if ( j.toString() != null )
                        this.TimeForRefusal = Integer.parseInt( j.toString() );
                }
                else if ( property instanceof Integer )
                {
                    this.TimeForRefusal = (Integer)property;
                }
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "TwoUsers" ) )
        {
            if ( property != null )
            {
                if ( property.getClass().equals( SoapPrimitive.class ) )
                {
                    SoapPrimitive j = (SoapPrimitive)property;
                    if ( j.toString() != null )
                        this.TwoUsers = new Boolean( j.toString() );
                }
                else if ( property instanceof Boolean )
                {
                    this.TwoUsers = (Boolean)property;
                }
            }
            return true;
        }
        else if ( propertyInfo.name.equals( "VerificationTime" ) )
        {
            if ( property != null )
            {
                if ( property.getClass().equals( SoapPrimitive.class ) )
                {
                    SoapPrimitive j = (SoapPrimitive)property;
                    if ( j.toString() != null )
                        this.VerificationTime = Integer.parseInt( j.toString() );
                }
                else if ( property instanceof Integer )
                {
                    this.VerificationTime = (Integer)property;
                }
            }
            // Last known name. Anything else, including names the base class may own, reaches
            // super.loadProperty through the else below.
            return true;
        }
        else
            return super.loadProperty( propertyInfo, soapObject, enc );
    }

    /**
     * Maps a flat index to a field value for serialization. This class owns indexes superC through
     * superC+45; lower indexes, and any index past this range, fall through to
     * BaseData.getProperty. With superC equal to 4, index 4 returns AccessControllerID, index 15
     * returns CardInsertedLoggingOptions and index 49 returns VerificationTime.
     */
    @Override
    public Object getProperty( int propertyIndex )
    {
        // Read on every call rather than cached, so the offsets always follow the count the base
        // class currently reports.
        int superC = super.getPropertyCount();
        if ( propertyIndex == superC + 0 )
        {
            // A null field is reported as SoapPrimitive.NullSkip, a sentinel distinct from null,
            // so unset values are marked explicitly instead of being passed on as bare null.
            return this.AccessControllerID == null ? SoapPrimitive.NullSkip : this.AccessControllerID;
        }
        if ( propertyIndex == superC + 1 )
        {
            return this.AccessDirection == null ? SoapPrimitive.NullSkip : this.AccessDirection;
        }
        if ( propertyIndex == superC + 2 )
        {
            // Boolean slots return the stored Boolean object unchanged, so the getPropertyInfo
            // type at the same offset is BOOLEAN_CLASS.
            return this.AccessGrantedRequiresDoorOpening == null ? SoapPrimitive.NullSkip
                    : this.AccessGrantedRequiresDoorOpening;
        }
        if ( propertyIndex == superC + 3 )
        {
            return this.AccompanimentTime == null ? SoapPrimitive.NullSkip : this.AccompanimentTime;
        }
        if ( propertyIndex == superC + 4 )
        {
            return this.AlarmZoneID == null ? SoapPrimitive.NullSkip : this.AlarmZoneID;
        }
        if ( propertyIndex == superC + 5 )
        {
            return this.AuthenticationPolicyScheduleId == null ? SoapPrimitive.NullSkip
                    : this.AuthenticationPolicyScheduleId;
        }
        if ( propertyIndex == superC + 6 )
        {
            return this.AuthorizationMode == null ? SoapPrimitive.NullSkip : this.AuthorizationMode;
        }
        if ( propertyIndex == superC + 7 )
        {
            return this.AutomaticallyRegisterTimeAttendanceLoginUponPhysicalAccess == null ? SoapPrimitive.NullSkip
                    : this.AutomaticallyRegisterTimeAttendanceLoginUponPhysicalAccess;
        }
        if ( propertyIndex == superC + 8 )
        {
            return this.CancelDoorOpenTooLongSignalisationAfterAccessGranted == null ? SoapPrimitive.NullSkip
                    : this.CancelDoorOpenTooLongSignalisationAfterAccessGranted;
        }
        if ( propertyIndex == superC + 9 )
        {
            return this.CancelForcedEntrySignalisationAfterAccessGranted == null ? SoapPrimitive.NullSkip
                    : this.CancelForcedEntrySignalisationAfterAccessGranted;
        }
        if ( propertyIndex == superC + 10 )
        {
            return this.CardInsertedCommandType == null ? SoapPrimitive.NullSkip : this.CardInsertedCommandType;
        }
        if ( propertyIndex == superC + 11 )
        {
            // Returns the nested object reference held in the field, not a copy, so changes to it
            // after this call are seen by whoever holds the returned value.
            return this.CardInsertedLoggingOptions == null ? SoapPrimitive.NullSkip : this.CardInsertedLoggingOptions;
        }
        if ( propertyIndex == superC + 12 )
        {
            return this.CardInsertedValue == null ? SoapPrimitive.NullSkip : this.CardInsertedValue;
        }
        if ( propertyIndex == superC + 13 )
        {
            return this.CardRemovedCommandType == null ? SoapPrimitive.NullSkip : this.CardRemovedCommandType;
        }
        if ( propertyIndex == superC + 14 )
        {
            return this.CardRemovedLoggingOptions == null ? SoapPrimitive.NullSkip : this.CardRemovedLoggingOptions;
        }
        if ( propertyIndex == superC + 15 )
        {
            return this.CardRemovedValue == null ? SoapPrimitive.NullSkip : this.CardRemovedValue;
        }
        if ( propertyIndex == superC + 16 )
        {
            return this.CredentialDataInputWithCardHolderID == null ? SoapPrimitive.NullSkip
                    : this.CredentialDataInputWithCardHolderID;
        }
        if ( propertyIndex == superC + 17 )
        {
            return this.DefaultAuthenticationPolicyId == null ? SoapPrimitive.NullSkip
                    : this.DefaultAuthenticationPolicyId;
        }
        if ( propertyIndex == superC + 18 )
        {
            return this.DefaultTimeAttendanceModeId == null ? SoapPrimitive.NullSkip
                    : this.DefaultTimeAttendanceModeId;
        }
        if ( propertyIndex == superC + 19 )
        {
            return this.DoubleUseOfCredentialLoggingOptions == null ? SoapPrimitive.NullSkip
                    : this.DoubleUseOfCredentialLoggingOptions;
        }
        if ( propertyIndex == superC + 20 )
        {
            return this.DoubleUseOfCredentialValue == null ? SoapPrimitive.NullSkip : this.DoubleUseOfCredentialValue;
        }
        if ( propertyIndex == superC + 21 )
        {
            return this.DoubleUserOfCredentialCommandType == null ? SoapPrimitive.NullSkip
                    : this.DoubleUserOfCredentialCommandType;
        }
        if ( propertyIndex == superC + 22 )
        {
            return this.EntryToID == null ? SoapPrimitive.NullSkip : this.EntryToID;
        }
        if ( propertyIndex == superC + 23 )
        {
            return this.ExitFromID == null ? SoapPrimitive.NullSkip : this.ExitFromID;
        }
        if ( propertyIndex == superC + 24 )
        {
            return this.ExtendedCardReadCommandType == null ? SoapPrimitive.NullSkip
                    : this.ExtendedCardReadCommandType;
        }
        if ( propertyIndex == superC + 25 )
        {
            return this.ExtendedCardReadLoggingOptions == null ? SoapPrimitive.NullSkip
                    : this.ExtendedCardReadLoggingOptions;
        }
        if ( propertyIndex == superC + 26 )
        {
            return this.ExtendendCardReadValue == null ? SoapPrimitive.NullSkip : this.ExtendendCardReadValue;
        }
        if ( propertyIndex == superC + 27 )
        {
            return this.FailedAttemptsTime == null ? SoapPrimitive.NullSkip : this.FailedAttemptsTime;
        }
        if ( propertyIndex == superC + 28 )
        {
            return this.InternalForID == null ? SoapPrimitive.NullSkip : this.InternalForID;
        }
        if ( propertyIndex == superC + 29 )
        {
            return this.KeypadShortcut == null ? SoapPrimitive.NullSkip : this.KeypadShortcut;
        }
        if ( propertyIndex == superC + 30 )
        {
            // Offset 30 is the only slot returning a String, matching STRING_CLASS at the same
            // offset in getPropertyInfo.
            return this.LcdMessage == null ? SoapPrimitive.NullSkip : this.LcdMessage;
        }
        if ( propertyIndex == superC + 31 )
        {
            return this.LockoutRelinquishTime == null ? SoapPrimitive.NullSkip : this.LockoutRelinquishTime;
        }
        if ( propertyIndex == superC + 32 )
        {
            return this.MaxFailedAttempts == null ? SoapPrimitive.NullSkip : this.MaxFailedAttempts;
        }
        if ( propertyIndex == superC + 33 )
        {
            return this.OccupancyCountAdjust == null ? SoapPrimitive.NullSkip : this.OccupancyCountAdjust;
        }
        if ( propertyIndex == superC + 34 )
        {
            return this.OccupancyLowerLimitEnforced == null ? SoapPrimitive.NullSkip : this.OccupancyLowerLimitEnforced;
        }
        if ( propertyIndex == superC + 35 )
        {
            return this.OccupancyUpperLimitEnforced == null ? SoapPrimitive.NullSkip : this.OccupancyUpperLimitEnforced;
        }
        if ( propertyIndex == superC + 36 )
        {
            return this.PublicZone == null ? SoapPrimitive.NullSkip : this.PublicZone;
        }
        if ( propertyIndex == superC + 37 )
        {
            return this.ShortCardReadCommandType == null ? SoapPrimitive.NullSkip : this.ShortCardReadCommandType;
        }
        if ( propertyIndex == superC + 38 )
        {
            return this.ShortCardReadLoggingOptions == null ? SoapPrimitive.NullSkip : this.ShortCardReadLoggingOptions;
        }
        if ( propertyIndex == superC + 39 )
        {
            return this.ShortCardReadValue == null ? SoapPrimitive.NullSkip : this.ShortCardReadValue;
        }
        if ( propertyIndex == superC + 40 )
        {
            return this.ThreadLevel == null ? SoapPrimitive.NullSkip : this.ThreadLevel;
        }
        if ( propertyIndex == superC + 41 )
        {
            return this.TimeAttendanceScheduleId == null ? SoapPrimitive.NullSkip : this.TimeAttendanceScheduleId;
        }
        if ( propertyIndex == superC + 42 )
        {
            return this.TimeForApproval == null ? SoapPrimitive.NullSkip : this.TimeForApproval;
        }
        if ( propertyIndex == superC + 43 )
        {
            return this.TimeForRefusal == null ? SoapPrimitive.NullSkip : this.TimeForRefusal;
        }
        if ( propertyIndex == superC + 44 )
        {
            return this.TwoUsers == null ? SoapPrimitive.NullSkip : this.TwoUsers;
        }
        if ( propertyIndex == superC + 45 )
        {
            // Last owned slot. An index one higher, superC+46, equals getPropertyCount() and lies
            // outside the valid range.
            return this.VerificationTime == null ? SoapPrimitive.NullSkip : this.VerificationTime;
        }

        // Fall-through for indexes outside superC..superC+45. The base class decides what, if
        // anything, such an index yields.
        return super.getProperty( propertyIndex );
    }

    /**
     * The 46 equals the number of fields declared here and the number of index branches in
     * getProperty and getPropertyInfo. If the base class reports 5, the total is 51 and valid
     * indexes run from 0 to 50.
     */
    @Override
    public int getPropertyCount()
    {
        return super.getPropertyCount() + 46;
    }

    /**
     * Describes the slot at an index by setting its name, type and namespace on info, then always
     * calls BaseData.getPropertyInfo for the same index, including the slots owned here. Because
     * the base call comes last, anything it assigns on info for these indexes would replace the
     * values set above. The ifs have no else, but the offsets differ, so at most one of them
     * matches.
     */
    @SuppressWarnings( "rawtypes" )
    @Override
    public void getPropertyInfo( int propertyIndex, Hashtable hashtable, PropertyInfo info )
    {
        // Same offset base as getProperty, so the name given for an index and the value returned
        // for it refer to the same field.
        int superC = super.getPropertyCount();

        if ( propertyIndex == superC + 0 )
        {
            // INTEGER_CLASS matches the Integer that getProperty returns at the same offset.
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "AccessControllerID";
            // Every slot declared here uses the same data-contract namespace string. Changing it
            // in only some slots would split this type's elements across different namespaces.
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 1 )
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "AccessDirection";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 2 )
        {
            // BOOLEAN_CLASS for the Boolean fields, here at offset 2, in step with the Boolean
            // returned by getProperty.
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "AccessGrantedRequiresDoorOpening";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 3 )
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "AccompanimentTime";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 4 )
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "AlarmZoneID";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 5 )
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "AuthenticationPolicyScheduleId";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 6 )
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "AuthorizationMode";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 7 )
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "AutomaticallyRegisterTimeAttendanceLoginUponPhysicalAccess";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 8 )
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "CancelDoorOpenTooLongSignalisationAfterAccessGranted";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 9 )
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "CancelForcedEntrySignalisationAfterAccessGranted";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 10 )
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "CardInsertedCommandType";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 11 )
        {
            // For nested slots the type is the Java class itself rather than a PropertyInfo
            // constant, and it matches the class passed to enc.get when loading.
            info.type = AccessPointLoggingOptionsData.class;
            info.name = "CardInsertedLoggingOptions";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 12 )
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "CardInsertedValue";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 13 )
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "CardRemovedCommandType";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 14 )
        {
            info.type = AccessPointLoggingOptionsData.class;
            info.name = "CardRemovedLoggingOptions";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 15 )
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "CardRemovedValue";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 16 )
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "CredentialDataInputWithCardHolderID";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 17 )
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "DefaultAuthenticationPolicyId";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 18 )
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "DefaultTimeAttendanceModeId";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 19 )
        {
            info.type = AccessPointLoggingOptionsData.class;
            info.name = "DoubleUseOfCredentialLoggingOptions";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 20 )
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "DoubleUseOfCredentialValue";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 21 )
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "DoubleUserOfCredentialCommandType";
            // Same spelling as the field and the loadProperty branch, so the name written here is
            // the one accepted on reading.
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 22 )
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "EntryToID";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 23 )
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "ExitFromID";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 24 )
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "ExtendedCardReadCommandType";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 25 )
        {
            info.type = AccessPointLoggingOptionsData.class;
            info.name = "ExtendedCardReadLoggingOptions";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 26 )
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "ExtendendCardReadValue";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 27 )
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "FailedAttemptsTime";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 28 )
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "InternalForID";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 29 )
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "KeypadShortcut";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 30 )
        {
            // STRING_CLASS is used only for LcdMessage, matching its String field.
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "LcdMessage";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 31 )
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "LockoutRelinquishTime";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 32 )
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "MaxFailedAttempts";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 33 )
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "OccupancyCountAdjust";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 34 )
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "OccupancyLowerLimitEnforced";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 35 )
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "OccupancyUpperLimitEnforced";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 36 )
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "PublicZone";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 37 )
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "ShortCardReadCommandType";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 38 )
        {
            info.type = AccessPointLoggingOptionsData.class;
            info.name = "ShortCardReadLoggingOptions";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 39 )
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "ShortCardReadValue";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 40 )
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "ThreadLevel";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 41 )
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "TimeAttendanceScheduleId";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 42 )
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "TimeForApproval";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 43 )
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "TimeForRefusal";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 44 )
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "TwoUsers";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if ( propertyIndex == superC + 45 )
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            // Final owned slot. The type, name and namespace here pair with VerificationTime at
            // superC+45 in getProperty.
            info.name = "VerificationTime";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        // Runs for every index, after the branches above, so base-class slots get their
        // description only from this call.
        super.getPropertyInfo( propertyIndex, hashtable, info );
    }

    /**
     * Index-based writes have no effect on this object. Its fields are set through loadProperty
     * during loading or by assigning the public fields directly.
     */
    @Override
    public void setProperty( int propertyIndex, Object value )
    {
    }

}
