/*
 * Maps one event-log entry between a ksoap2 SOAP object tree and typed Java fields. On the way in,
 * loadFromSoap walks the child properties of an incoming SoapObject and passes each one to
 * loadProperty. loadProperty matches the property by element name and converts its text, or an
 * already typed value, into the matching field. On the way out, ksoap2's KvmSerializable contract
 * reads getPropertyCount (21). For each index 0 to 20 it then calls getPropertyInfo for the
 * element's name, type and namespace, and getProperty for its value. These three methods must
 * share one alphabetical index order.
 */
package pl.renrevan.visomobile.soap;

import com.easywsdl.exksoap2.serialization.IReferenceObject;

import java.util.Hashtable;

import org.joda.time.DateTime;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Holds one nullable field per element. A field stays null when its element is missing, holds a
 * null value, or arrives as a Java type its branch does not accept. Adding an element means
 * touching loadProperty, getProperty, getPropertyInfo and getPropertyCount together, keeping the
 * same index in the last three.
 */
public class EventLogEntryData extends AttributeContainer implements IReferenceObject, KvmSerializable {
    /**
     * Integer fields are boxed rather than int so that an absent element can stay null.
     * getProperty turns that null into the NullSkip marker when writing.
     */
    public Integer AccessCredentialID;
    public Integer ActionStatus;
    public Integer AssetID;
    public Integer CategoryID;
    public String Comment;

    public Integer ControllerID;

    public String Details;
    public Integer EventCode;
    public Integer EventID;
    public Integer EventTag;
    public Integer Function;
    public Integer GroupID;
    public Integer ID;
    public Integer LocationID;

    /**
     * Read from text through Helper.ConvertFromWebService, but written back as Joda's
     * DateTime.toString() ISO 8601 text. That is why getPropertyInfo declares this slot as
     * STRING_CLASS rather than a date type.
     */
    public DateTime LoggedOn;
    public Integer NetworkID;

    public String Option;
    public Integer OptionType;
    public Integer PersonID;
    public Integer SourceID;
    public Integer SourceType;

    /**
     * Raw container from the most recent non-null loadFromSoap call, returned by
     * getOriginalXmlSource. It is transient, so Java serialization of this object leaves it out,
     * and it stays null until a load happens.
     */
    private transient Object __source;

    /**
     * Fills this object from a parsed SOAP node. A node that is not an AttributeContainer fails
     * the cast with ClassCastException. Each child's conversion is delegated to loadProperty, so a
     * parse failure there propagates out of this method. Fields set before the failing child keep
     * their new values.
     */
    public void loadFromSoap(Object source, ExtendedSoapSerializationEnvelope envelope) {
        // A null source is a no-op: fields, __source and the envelope are all left exactly as they
        // were.
        if (source == null)
            return;
        AttributeContainer container = (AttributeContainer) source;
        this.__source = container;
        // Reads the Id attribute from the serialization namespace. When it is present, this
        // instance is registered with the envelope under that id string. When it is absent, no
        // registration happens and loading continues.
        Object attribute = Helper.getAttribute(container, "Id", "http://schemas.microsoft.com/2003/10/Serialization/");
        if (attribute != null)
            envelope.Add((String) attribute, this);
        // Only a SoapObject has child properties to load. Any other AttributeContainer subtype is
        // still stored as __source and registered by id, but sets no fields.
        if (container instanceof SoapObject) {
            SoapObject soapObject = (SoapObject) container;
            int propertyCount = soapObject.getPropertyCount();
            // Children are handled in document order. If the same element name appears twice, the
            // later occurrence overwrites the field set by the earlier one.
            for (int i = 0; i < propertyCount; i++) {
                PropertyInfo propertyInfo = soapObject.getPropertyInfo(i);
                // The boolean result is ignored here. Unknown element names are skipped without
                // error.
                loadProperty(propertyInfo, soapObject, envelope);
            }
        }
    }

    /**
     * Converts one child property into the field whose name equals the element name, using a
     * case-sensitive equals. It returns true when the name matched and false otherwise. Each
     * branch accepts two value shapes: a SoapPrimitive, whose text is parsed, or a value that
     * already has the field's Java type, which is assigned directly. For example, a primitive with
     * text 42 under name EventCode sets EventCode to 42. A null value, or a value of any other
     * type, leaves the field untouched but still returns true.
     */
    protected boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) {
        Object object = info.getValue();
        // Every Integer branch below follows this same pattern. Text is parsed with
        // Integer.parseInt, so text such as 4x2, or a value beyond the int range, throws
        // NumberFormatException out of this method.
        if (info.name.equals("AccessCredentialID")) {
            if (object != null)
                if (object.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) object;
                    // The text is parsed only when it is non-null. A SoapPrimitive with no text
                    // leaves AccessCredentialID at its previous value rather than clearing it.
                    if (soapPrimitive.toString() != null)
                        this.AccessCredentialID = Integer.parseInt(soapPrimitive.toString());
                } else if (object instanceof Integer) {
                    this.AccessCredentialID = (Integer) object;
                }
            // Returning true on a name match, even when nothing was assigned, tells the caller the
            // element belonged to this type.
            return true;
        }
        if (info.name.equals("ActionStatus")) {
            if (object != null)
                if (object.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) object;
                    if (soapPrimitive.toString() != null)
                        this.ActionStatus = Integer.parseInt(soapPrimitive.toString());
                } else if (object instanceof Integer) {
                    this.ActionStatus = (Integer) object;
                }
            return true;
        }
        if (info.name.equals("AssetID")) {
            if (object != null)
                if (object.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) object;
                    if (soapPrimitive.toString() != null)
                        this.AssetID = Integer.parseInt(soapPrimitive.toString());
                } else if (object instanceof Integer) {
                    this.AssetID = (Integer) object;
                }
            return true;
        }
        if (info.name.equals("CategoryID")) {
            if (object != null)
                if (object.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) object;
                    if (soapPrimitive.toString() != null)
                        this.CategoryID = Integer.parseInt(soapPrimitive.toString());
                } else if (object instanceof Integer) {
                    this.CategoryID = (Integer) object;
                }
            return true;
        }
        // String branches such as this one take the primitive's text verbatim, with no trimming or
        // parsing, so they cannot throw on malformed content.
        if (info.name.equals("Comment")) {
            if (object != null)
                if (object.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) object;
                    if (soapPrimitive.toString() != null)
                        this.Comment = soapPrimitive.toString();
                } else if (object instanceof String) {
                    this.Comment = (String) object;
                }
            return true;
        }
        if (info.name.equals("ControllerID")) {
            if (object != null)
                if (object.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) object;
                    if (soapPrimitive.toString() != null)
                        this.ControllerID = Integer.parseInt(soapPrimitive.toString());
                } else if (object instanceof Integer) {
                    this.ControllerID = (Integer) object;
                }
            return true;
        }
        if (info.name.equals("Details")) {
            if (object != null)
                if (object.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) object;
                    if (soapPrimitive.toString() != null)
                        this.Details = soapPrimitive.toString();
                } else if (object instanceof String) {
                    this.Details = (String) object;
                }
            return true;
        }
        if (info.name.equals("EventCode")) {
            if (object != null)
                if (object.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) object;
                    if (soapPrimitive.toString() != null)
                        this.EventCode = Integer.parseInt(soapPrimitive.toString());
                } else if (object instanceof Integer) {
                    this.EventCode = (Integer) object;
                }
            return true;
        }
        if (info.name.equals("EventID")) {
            if (object != null)
                if (object.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) object;
                    if (soapPrimitive.toString() != null)
                        this.EventID = Integer.parseInt(soapPrimitive.toString());
                } else if (object instanceof Integer) {
                    this.EventID = (Integer) object;
                }
            return true;
        }
        if (info.name.equals("EventTag")) {
            if (object != null)
                if (object.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) object;
                    if (soapPrimitive.toString() != null)
                        this.EventTag = Integer.parseInt(soapPrimitive.toString());
                } else if (object instanceof Integer) {
                    this.EventTag = (Integer) object;
                }
            return true;
        }
        if (info.name.equals("Function")) {
            if (object != null)
                if (object.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) object;
                    if (soapPrimitive.toString() != null)
                        this.Function = Integer.parseInt(soapPrimitive.toString());
                } else if (object instanceof Integer) {
                    this.Function = (Integer) object;
                }
            return true;
        }
        if (info.name.equals("GroupID")) {
            if (object != null)
                if (object.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) object;
                    if (soapPrimitive.toString() != null)
                        this.GroupID = Integer.parseInt(soapPrimitive.toString());
                } else if (object instanceof Integer) {
                    this.GroupID = (Integer) object;
                }
            return true;
        }
        // This matches the element named ID, which is separate from the Id attribute that
        // loadFromSoap uses for envelope registration. Both can be present with different values.
        if (info.name.equals("ID")) {
            if (object != null)
                if (object.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) object;
                    if (soapPrimitive.toString() != null)
                        this.ID = Integer.parseInt(soapPrimitive.toString());
                } else if (object instanceof Integer) {
                    this.ID = (Integer) object;
                }
            return true;
        }
        if (info.name.equals("LocationID")) {
            if (object != null)
                if (object.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) object;
                    if (soapPrimitive.toString() != null)
                        this.LocationID = Integer.parseInt(soapPrimitive.toString());
                } else if (object instanceof Integer) {
                    this.LocationID = (Integer) object;
                }
            return true;
        }
        // The date branch is the only one that delegates text conversion to
        // Helper.ConvertFromWebService. Its handling of formats and time zones decides what
        // LoggedOn holds, and an already built DateTime is taken as is.
        if (info.name.equals("LoggedOn")) {
            if (object != null)
                if (object.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) object;
                    if (soapPrimitive.toString() != null)
                        this.LoggedOn = Helper.ConvertFromWebService(soapPrimitive.toString());
                } else if (object instanceof DateTime) {
                    this.LoggedOn = (DateTime) object;
                }
            return true;
        }
        if (info.name.equals("NetworkID")) {
            if (object != null)
                if (object.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) object;
                    if (soapPrimitive.toString() != null)
                        this.NetworkID = Integer.parseInt(soapPrimitive.toString());
                } else if (object instanceof Integer) {
                    this.NetworkID = (Integer) object;
                }
            return true;
        }
        if (info.name.equals("Option")) {
            if (object != null)
                if (object.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) object;
                    if (soapPrimitive.toString() != null)
                        this.Option = soapPrimitive.toString();
                } else if (object instanceof String) {
                    this.Option = (String) object;
                }
            return true;
        }
        if (info.name.equals("OptionType")) {
            if (object != null)
                if (object.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) object;
                    if (soapPrimitive.toString() != null)
                        this.OptionType = Integer.parseInt(soapPrimitive.toString());
                } else if (object instanceof Integer) {
                    this.OptionType = (Integer) object;
                }
            return true;
        }
        if (info.name.equals("PersonID")) {
            if (object != null)
                if (object.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) object;
                    if (soapPrimitive.toString() != null)
                        this.PersonID = Integer.parseInt(soapPrimitive.toString());
                } else if (object instanceof Integer) {
                    this.PersonID = (Integer) object;
                }
            return true;
        }
        if (info.name.equals("SourceID")) {
            if (object != null)
                if (object.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) object;
                    if (soapPrimitive.toString() != null)
                        this.SourceID = Integer.parseInt(soapPrimitive.toString());
                } else if (object instanceof Integer) {
                    this.SourceID = (Integer) object;
                }
            return true;
        }
        if (info.name.equals("SourceType")) {
            if (object != null)
                if (object.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) object;
                    if (soapPrimitive.toString() != null)
                        this.SourceType = Integer.parseInt(soapPrimitive.toString());
                } else if (object instanceof Integer) {
                    this.SourceType = (Integer) object;
                }
            return true;
        }
        // Reached only when no branch matched. An override in a subclass can use the false result
        // to handle extra elements after calling this one.
        return false;
    }

    /**
     * Returns the container captured by the last non-null load, or null if none happened. The
     * caller gets the same instance, not a copy.
     */
    public Object getOriginalXmlSource() {
        return this.__source;
    }

    /**
     * Returns the value for ksoap2 to write at a given slot. Index order must match
     * getPropertyInfo exactly, since the writer pairs getProperty(i) with getPropertyInfo(i). A
     * null field is reported as SoapPrimitive.NullSkip rather than null. That keeps it
     * distinguishable from the plain null returned for an index outside 0 to 20.
     */
    @Override
    public Object getProperty(int index) {
        // Index 0 is AccessCredentialID here and also in getPropertyInfo. Shifting one side
        // without the other would write values under the wrong element names.
        if (index == 0) {
            Object object = this.AccessCredentialID;
            return (object == null) ? SoapPrimitive.NullSkip : object;
        }
        if (index == 1) {
            Object object = this.ActionStatus;
            return (object == null) ? SoapPrimitive.NullSkip : object;
        }
        if (index == 2) {
            Object object = this.AssetID;
            return (object == null) ? SoapPrimitive.NullSkip : object;
        }
        if (index == 3) {
            Object object = this.CategoryID;
            return (object == null) ? SoapPrimitive.NullSkip : object;
        }
        if (index == 4) {
            Object object = this.Comment;
            return (object == null) ? SoapPrimitive.NullSkip : object;
        }
        if (index == 5) {
            Object object = this.ControllerID;
            return (object == null) ? SoapPrimitive.NullSkip : object;
        }
        if (index == 6) {
            Object object = this.Details;
            return (object == null) ? SoapPrimitive.NullSkip : object;
        }
        if (index == 7) {
            Object object = this.EventCode;
            return (object == null) ? SoapPrimitive.NullSkip : object;
        }
        if (index == 8) {
            Object object = this.EventID;
            return (object == null) ? SoapPrimitive.NullSkip : object;
        }
        if (index == 9) {
            Object object = this.EventTag;
            return (object == null) ? SoapPrimitive.NullSkip : object;
        }
        if (index == 10) {
            Object object = this.Function;
            return (object == null) ? SoapPrimitive.NullSkip : object;
        }
        if (index == 11) {
            Object object = this.GroupID;
            return (object == null) ? SoapPrimitive.NullSkip : object;
        }
        if (index == 12) {
            Object object = this.ID;
            return (object == null) ? SoapPrimitive.NullSkip : object;
        }
        if (index == 13) {
            Object object = this.LocationID;
            return (object == null) ? SoapPrimitive.NullSkip : object;
        }
        // LoggedOn is the only slot converted on output, from DateTime to its toString() text.
        // This matches the STRING_CLASS type declared for index 14. A null date yields NullSkip,
        // not the text null.
        if (index == 14) {
            DateTime dateTime = this.LoggedOn;
            return (dateTime != null) ? dateTime.toString() : SoapPrimitive.NullSkip;
        }
        if (index == 15) {
            Object object = this.NetworkID;
            return (object == null) ? SoapPrimitive.NullSkip : object;
        }
        if (index == 16) {
            Object object = this.Option;
            return (object == null) ? SoapPrimitive.NullSkip : object;
        }
        if (index == 17) {
            Object object = this.OptionType;
            return (object == null) ? SoapPrimitive.NullSkip : object;
        }
        if (index == 18) {
            Object object = this.PersonID;
            return (object == null) ? SoapPrimitive.NullSkip : object;
        }
        if (index == 19) {
            Object object = this.SourceID;
            return (object == null) ? SoapPrimitive.NullSkip : object;
        }
        if (index == 20) {
            Object object = this.SourceType;
            return (object == null) ? SoapPrimitive.NullSkip : object;
        }
        // An index of 21 or more, or a negative index, falls through every check and returns null.
        return null;
    }

    /**
     * Describes slot index by filling the caller's PropertyInfo in place with type, element name
     * and namespace. The properties table is not consulted. All 21 slots share one data-contract
     * namespace. An index outside 0 to 20 matches no branch and leaves info as the caller passed
     * it.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        if (index == 0) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "AccessCredentialID";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == 1) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "ActionStatus";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == 2) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "AssetID";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == 3) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "CategoryID";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        // String-valued elements (Comment, Details, Option) are declared as STRING_CLASS, pairing
        // with the String fields that getProperty returns unconverted.
        if (index == 4) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Comment";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == 5) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "ControllerID";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == 6) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Details";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == 7) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "EventCode";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == 8) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "EventID";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == 9) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "EventTag";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == 10) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "Function";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == 11) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "GroupID";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == 12) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "ID";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == 13) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "LocationID";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        // Declared as a string, not a date, because getProperty hands back DateTime.toString()
        // text for this index.
        if (index == 14) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "LoggedOn";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == 15) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "NetworkID";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == 16) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Option";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == 17) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "OptionType";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == 18) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "PersonID";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == 19) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "SourceID";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == 20) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "SourceType";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
    }

    /**
     * Must equal the number of indices that getProperty and getPropertyInfo handle (0 to 20 gives
     * 21). A larger count would make the writer ask for slots that return null and leave info
     * unset. A smaller count would silently drop SourceType and the slots before it from the end.
     */
    @Override
    public int getPropertyCount() {
        return 21;
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
