/*
 * Holds one event filter as nullable fields and converts it to and from the ksoap2 object model.
 * Incoming data enters through loadFromSoap, which keeps the raw container, registers the object
 * under its serialization Id and passes each child property to loadProperty, where the property
 * name picks the target field. Outgoing data goes through the index-based KvmSerializable methods:
 * getPropertyCount gives 27 slots, getPropertyInfo names and types each slot, and getProperty
 * supplies its value. The slot order 0 to 26 must match in getProperty and getPropertyInfo, and
 * the count must equal it.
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
 * Extends AttributeContainer so that XML attributes such as the serialization Id can be read from
 * the same kind of container it is loaded from. It implements IReferenceObject so that
 * getOriginalXmlSource can return that container, and KvmSerializable so that ksoap2 can write the
 * fields out by index.
 */
public class EventFilterData extends AttributeContainer implements IReferenceObject,
        KvmSerializable {
    /**
     * The container last passed to loadFromSoap, or null if loading never happened or was called
     * with null. It is transient, so Java serialization leaves it out and a deserialized copy
     * returns null from getOriginalXmlSource.
     */
    private transient Object __source;

    /**
     * Each public field stays null until a matching property is loaded or code assigns it. A null
     * field is written as the NullSkip marker, so absent values drop out of outgoing messages
     * instead of being sent as empty elements.
     */
    public String AccessZones;
    public String AlarmZones;
    public String Assets;
    public String AutomationPoints;
    public String Categories;
    public String Controllers;
    public String Details;
    public String Doors;
    public String Events;
    public String FunctionKeys;
    public String Groups;
    /**
     * Filled from either a numeric string parsed with Integer.parseInt or an Integer already built
     * by the envelope, and written back with the integer type in slot 11.
     */
    public Integer ID;
    public String Inputs;
    /**
     * Set from text with the Boolean string constructor, so only "true" in any letter case gives
     * true and any other text, "1" included, gives false.
     */
    public Boolean IsSystemFilter;
    /**
     * Parsed the same way as ID and sent in slot 14; a value outside the int range or non-digit
     * text makes Integer.parseInt throw during loading.
     */
    public Integer LimitResult;
    public String Locations;
    public String Name;
    public String Networks;
    public String Persons;
    public String PointSources;
    public String Points;
    public String Severities;
    public String Sources;
    /**
     * The two time bounds are read through Helper.ConvertFromWebService when they arrive as text.
     * They are written out as DateTime.toString text, which is why getPropertyInfo types slots 23
     * and 24 as strings.
     */
    public DateTime TimeRangeEnd;
    public DateTime TimeRangeStart;
    /**
     * Parsed as an int like ID and LimitResult and sent in slot 25 with the integer type.
     */
    public Integer TimeRangeType;
    public String Users;

    /**
     * Leaves every field null, so a new instance serializes as a filter with all 27 slots skipped
     * until fields are set.
     */
    public EventFilterData() {
        super();
    }

    /**
     * A null source returns at once and leaves the fields and the stored source as they were. Any
     * other source must be an AttributeContainer, or the cast throws ClassCastException.
     * Properties that loadProperty does not recognise are passed over silently, because its
     * boolean result is ignored here.
     */
    public void loadFromSoap(Object source, ExtendedSoapSerializationEnvelope envelope) {
        if (source == null)
            return;
        AttributeContainer inst = (AttributeContainer) source;
        // Stored before any property is read, so getOriginalXmlSource returns the raw container
        // even when a later property conversion throws part way through.
        this.__source = inst;
        // Looks up the Id attribute in the serialization namespace. When it is present, the object
        // is added to the envelope under that string, so the envelope can find this instance again
        // by that id.
        Object obj = Helper.getAttribute(inst, "Id", "http://schemas.microsoft.com/2003/10/Serialization/");
        if (obj != null) {
            envelope.Add((String) obj, this);
        }

        SoapObject soapObj = null;
        // Only a SoapObject has child properties. Any other container, such as a bare primitive,
        // contributes at most the Id registration above, and the fields keep their previous
        // values.
        if (inst instanceof SoapObject) {
            soapObj = (SoapObject) inst;
            int j = soapObj.getPropertyCount();
            // Properties are applied in document order. If the same name appears twice, the later
            // value overwrites the earlier one; for example two Name elements "A" then "B" leave
            // Name as "B".
            for (int i = 0; i < j; i++) {
                PropertyInfo propertyInfo = soapObj.getPropertyInfo(i);
                loadProperty(propertyInfo, soapObj, envelope);
            }
        }
    }

    /**
     * Returns true when info.name matches one of the 27 field names and false otherwise, even when
     * a matching property carries a null value and nothing is assigned. Name matching is exact and
     * case-sensitive, so "accesszones" is not recognised. Each branch takes one of two routes. A
     * value whose class is exactly SoapPrimitive, not a subclass, is converted from its text. A
     * value that is already the field's Java type is assigned as it is. Any other value type is
     * ignored and leaves the field unchanged.
     */
    protected boolean loadProperty(PropertyInfo info, SoapObject object, ExtendedSoapSerializationEnvelope envelope) {
        Object value = info.getValue();
        SoapPrimitive primitive = null;
        // The string branches from AccessZones to Users repeat one pattern. A SoapPrimitive
        // contributes its toString text. A String is assigned directly. A null value keeps
        // whatever the field held before, so loading onto an already filled object can leave old
        // values in place.
        if (info.name.equals("AccessZones")) {
            if (value != null) {
                if (value.getClass().equals(SoapPrimitive.class)) {
                    primitive = (SoapPrimitive) value;
                    // The toString null check guards the assignment. For string fields the text is
                    // stored unchanged, with no trimming or parsing, so "1,2,3" stays the string
                    // "1,2,3".
                    if (primitive.toString() != null) {
                        this.AccessZones = primitive.toString();
                    }
                } else if (value instanceof String) {
                    this.AccessZones = (String) value;
                }
            }

            return true;
        }
        if (info.name.equals("AlarmZones")) {
            if (value != null) {
                if (value.getClass().equals(SoapPrimitive.class)) {
                    primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        this.AlarmZones = primitive.toString();
                    }
                } else if (value instanceof String) {
                    this.AlarmZones = (String) value;
                }
            }

            return true;
        }
        if (info.name.equals("Assets")) {
            if (value != null) {
                if (value.getClass().equals(SoapPrimitive.class)) {
                    primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        this.Assets = primitive.toString();
                    }
                } else if (value instanceof String) {
                    this.Assets = (String) value;
                }
            }

            return true;
        }
        if (info.name.equals("AutomationPoints")) {
            if (value != null) {
                if (value.getClass().equals(SoapPrimitive.class)) {
                    primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        this.AutomationPoints = primitive.toString();
                    }
                } else if (value instanceof String) {
                    this.AutomationPoints = (String) value;
                }
            }

            return true;
        }
        if (info.name.equals("Categories")) {
            if (value != null) {
                if (value.getClass().equals(SoapPrimitive.class)) {
                    primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        this.Categories = primitive.toString();
                    }
                } else if (value instanceof String) {
                    this.Categories = (String) value;
                }
            }

            return true;
        }
        if (info.name.equals("Controllers")) {
            if (value != null) {
                if (value.getClass().equals(SoapPrimitive.class)) {
                    primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        this.Controllers = primitive.toString();
                    }
                } else if (value instanceof String) {
                    this.Controllers = (String) value;
                }
            }

            return true;
        }
        if (info.name.equals("Details")) {
            if (value != null) {
                if (value.getClass().equals(SoapPrimitive.class)) {
                    primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        this.Details = primitive.toString();
                    }
                } else if (value instanceof String) {
                    this.Details = (String) value;
                }
            }

            return true;
        }
        if (info.name.equals("Doors")) {
            if (value != null) {
                if (value.getClass().equals(SoapPrimitive.class)) {
                    primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        this.Doors = primitive.toString();
                    }
                } else if (value instanceof String) {
                    this.Doors = (String) value;
                }
            }

            return true;
        }
        if (info.name.equals("Events")) {
            if (value != null) {
                if (value.getClass().equals(SoapPrimitive.class)) {
                    primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        this.Events = primitive.toString();
                    }
                } else if (value instanceof String) {
                    this.Events = (String) value;
                }
            }

            return true;
        }
        if (info.name.equals("FunctionKeys")) {
            if (value != null) {
                if (value.getClass().equals(SoapPrimitive.class)) {
                    primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        this.FunctionKeys = primitive.toString();
                    }
                } else if (value instanceof String) {
                    this.FunctionKeys = (String) value;
                }
            }

            return true;
        }
        if (info.name.equals("Groups")) {
            if (value != null) {
                if (value.getClass().equals(SoapPrimitive.class)) {
                    primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        this.Groups = primitive.toString();
                    }
                } else if (value instanceof String) {
                    this.Groups = (String) value;
                }
            }

            return true;
        }
        // The first numeric field. Text such as "42" becomes 42 through Integer.parseInt, while
        // text like "4.2" or "abc" throws NumberFormatException out of loadProperty and stops
        // loadFromSoap before the remaining properties are read.
        if (info.name.equals("ID")) {
            if (value != null) {
                if (value.getClass().equals(SoapPrimitive.class)) {
                    primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        this.ID = Integer.parseInt(primitive.toString());
                    }
                } else if (value instanceof Integer) {
                    this.ID = (Integer) value;
                }
            }

            return true;
        }
        if (info.name.equals("Inputs")) {
            if (value != null) {
                if (value.getClass().equals(SoapPrimitive.class)) {
                    primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        this.Inputs = primitive.toString();
                    }
                } else if (value instanceof String) {
                    this.Inputs = (String) value;
                }
            }

            return true;
        }
        // The boolean field. Its text route accepts any string without throwing, unlike the
        // integer fields, because the Boolean constructor maps every text other than a
        // case-insensitive "true" to false.
        if (info.name.equals("IsSystemFilter")) {
            if (value != null) {
                if (value.getClass().equals(SoapPrimitive.class)) {
                    primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        this.IsSystemFilter = new Boolean(primitive.toString());
                    }
                } else if (value instanceof Boolean) {
                    this.IsSystemFilter = (Boolean) value;
                }
            }

            return true;
        }
        // Same conversion as ID. For example "100" sets LimitResult to 100, and a null value
        // leaves any previous limit in place.
        if (info.name.equals("LimitResult")) {
            if (value != null) {
                if (value.getClass().equals(SoapPrimitive.class)) {
                    primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        this.LimitResult = Integer.parseInt(primitive.toString());
                    }
                } else if (value instanceof Integer) {
                    this.LimitResult = (Integer) value;
                }
            }

            return true;
        }
        if (info.name.equals("Locations")) {
            if (value != null) {
                if (value.getClass().equals(SoapPrimitive.class)) {
                    primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        this.Locations = primitive.toString();
                    }
                } else if (value instanceof String) {
                    this.Locations = (String) value;
                }
            }

            return true;
        }
        if (info.name.equals("Name")) {
            if (value != null) {
                if (value.getClass().equals(SoapPrimitive.class)) {
                    primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        this.Name = primitive.toString();
                    }
                } else if (value instanceof String) {
                    this.Name = (String) value;
                }
            }

            return true;
        }
        if (info.name.equals("Networks")) {
            if (value != null) {
                if (value.getClass().equals(SoapPrimitive.class)) {
                    primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        this.Networks = primitive.toString();
                    }
                } else if (value instanceof String) {
                    this.Networks = (String) value;
                }
            }

            return true;
        }
        if (info.name.equals("Persons")) {
            if (value != null) {
                if (value.getClass().equals(SoapPrimitive.class)) {
                    primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        this.Persons = primitive.toString();
                    }
                } else if (value instanceof String) {
                    this.Persons = (String) value;
                }
            }

            return true;
        }
        if (info.name.equals("PointSources")) {
            if (value != null) {
                if (value.getClass().equals(SoapPrimitive.class)) {
                    primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        this.PointSources = primitive.toString();
                    }
                } else if (value instanceof String) {
                    this.PointSources = (String) value;
                }
            }

            return true;
        }
        if (info.name.equals("Points")) {
            if (value != null) {
                if (value.getClass().equals(SoapPrimitive.class)) {
                    primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        this.Points = primitive.toString();
                    }
                } else if (value instanceof String) {
                    this.Points = (String) value;
                }
            }

            return true;
        }
        if (info.name.equals("Severities")) {
            if (value != null) {
                if (value.getClass().equals(SoapPrimitive.class)) {
                    primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        this.Severities = primitive.toString();
                    }
                } else if (value instanceof String) {
                    this.Severities = (String) value;
                }
            }

            return true;
        }
        if (info.name.equals("Sources")) {
            if (value != null) {
                if (value.getClass().equals(SoapPrimitive.class)) {
                    primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        this.Sources = primitive.toString();
                    }
                } else if (value instanceof String) {
                    this.Sources = (String) value;
                }
            }

            return true;
        }
        // The date fields hand the primitive's text to Helper.ConvertFromWebService, so the date
        // format this class accepts is decided there. An already typed DateTime value is assigned
        // as it is.
        if (info.name.equals("TimeRangeEnd")) {
            if (value != null) {
                if (value.getClass().equals(SoapPrimitive.class)) {
                    primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        this.TimeRangeEnd = Helper.ConvertFromWebService(primitive.toString());
                    }
                } else if (value instanceof DateTime) {
                    this.TimeRangeEnd = (DateTime) value;
                }
            }

            return true;
        }
        if (info.name.equals("TimeRangeStart")) {
            if (value != null) {
                if (value.getClass().equals(SoapPrimitive.class)) {
                    primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        this.TimeRangeStart = Helper.ConvertFromWebService(primitive.toString());
                    }
                } else if (value instanceof DateTime) {
                    this.TimeRangeStart = (DateTime) value;
                }
            }

            return true;
        }
        // Converted like ID. The integer is stored as received, with no range check.
        if (info.name.equals("TimeRangeType")) {
            if (value != null) {
                if (value.getClass().equals(SoapPrimitive.class)) {
                    primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        this.TimeRangeType = Integer.parseInt(primitive.toString());
                    }
                } else if (value instanceof Integer) {
                    this.TimeRangeType = (Integer) value;
                }
            }

            return true;
        }
        // The last recognised name; after it the method falls through to return false.
        if (info.name.equals("Users")) {
            if (value != null) {
                if (value.getClass().equals(SoapPrimitive.class)) {
                    primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        this.Users = primitive.toString();
                    }
                } else if (value instanceof String) {
                    this.Users = (String) value;
                }
            }

            return true;
        }
        // Unknown names reach this line. Callers that check the result, such as a subclass
        // extending loadProperty, can use false to try their own properties.
        return false;
    }

    @Override
    public Object getOriginalXmlSource() {
        return __source;
    }

    @Override
    public Object getProperty(int i) {
        if (i == 0)
            return this.AccessZones == null ? SoapPrimitive.NullSkip : this.AccessZones;
        if (i == 1)
            return this.AlarmZones == null ? SoapPrimitive.NullSkip : this.AlarmZones;
        if (i == 2)
            return this.Assets == null ? SoapPrimitive.NullSkip : this.Assets;
        if (i == 3)
            return this.AutomationPoints == null ? SoapPrimitive.NullSkip : this.AutomationPoints;
        if (i == 4)
            return this.Categories == null ? SoapPrimitive.NullSkip : this.Categories;
        if (i == 5)
            return this.Controllers == null ? SoapPrimitive.NullSkip : this.Controllers;
        if (i == 6)
            return this.Details == null ? SoapPrimitive.NullSkip : this.Details;
        if (i == 7)
            return this.Doors == null ? SoapPrimitive.NullSkip : this.Doors;
        if (i == 8)
            return this.Events == null ? SoapPrimitive.NullSkip : this.Events;
        if (i == 9)
            return this.FunctionKeys == null ? SoapPrimitive.NullSkip : this.FunctionKeys;
        if (i == 10)
            return this.Groups == null ? SoapPrimitive.NullSkip : this.Groups;
        // Boxed Integer and Boolean values in slots 11, 13, 14 and 25 are returned as objects, and
        // the matching integer or boolean type set in getPropertyInfo tells ksoap2 how to write
        // them.
        if (i == 11)
            return this.ID == null ? SoapPrimitive.NullSkip : this.ID;
        if (i == 12)
            return this.Inputs == null ? SoapPrimitive.NullSkip : this.Inputs;
        if (i == 13)
            return this.IsSystemFilter == null ? SoapPrimitive.NullSkip : this.IsSystemFilter;
        if (i == 14)
            return this.LimitResult == null ? SoapPrimitive.NullSkip : this.LimitResult;
        if (i == 15)
            return this.Locations == null ? SoapPrimitive.NullSkip : this.Locations;
        if (i == 16)
            return this.Name == null ? SoapPrimitive.NullSkip : this.Name;
        if (i == 17)
            return this.Networks == null ? SoapPrimitive.NullSkip : this.Networks;
        if (i == 18)
            return this.Persons == null ? SoapPrimitive.NullSkip : this.Persons;
        if (i == 19)
            return this.PointSources == null ? SoapPrimitive.NullSkip : this.PointSources;
        if (i == 20)
            return this.Points == null ? SoapPrimitive.NullSkip : this.Points;
        if (i == 21)
            return this.Severities == null ? SoapPrimitive.NullSkip : this.Severities;
        if (i == 22)
            return this.Sources == null ? SoapPrimitive.NullSkip : this.Sources;
        // The date slots return DateTime.toString text rather than the DateTime object, matching
        // the string type declared for slots 23 and 24. A filter with TimeRangeEnd set but
        // TimeRangeStart null sends only the end element.
        if (i == 23)
            return this.TimeRangeEnd != null ? this.TimeRangeEnd.toString() : SoapPrimitive.NullSkip;
        if (i == 24)
            return this.TimeRangeStart != null ? this.TimeRangeStart.toString() : SoapPrimitive.NullSkip;
        if (i == 25)
            return this.TimeRangeType == null ? SoapPrimitive.NullSkip : this.TimeRangeType;
        if (i == 26)
            return this.Users == null ? SoapPrimitive.NullSkip : this.Users;
        // Reached for any index other than 0 to 26. It does not occur while ksoap2 iterates up to
        // getPropertyCount.
        return null;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo info) {
        // The branches are independent if statements rather than else-if, so each call tests every
        // index, but only the one matching slot writes into info.
        if (i == 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "AccessZones";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (i == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "AlarmZones";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (i == 2) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Assets";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (i == 3) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "AutomationPoints";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (i == 4) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Categories";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (i == 5) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Controllers";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (i == 6) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Details";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (i == 7) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Doors";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (i == 8) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Events";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (i == 9) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "FunctionKeys";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (i == 10) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Groups";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        // Slot 11 declares the integer type so the ID value from getProperty is encoded as a
        // number, not as text.
        if (i == 11) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "ID";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (i == 12) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Inputs";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (i == 13) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IsSystemFilter";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (i == 14) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "LimitResult";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (i == 15) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Locations";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (i == 16) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Name";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (i == 17) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Networks";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (i == 18) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Persons";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (i == 19) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "PointSources";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (i == 20) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Points";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (i == 21) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Severities";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (i == 22) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Sources";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        // Both date slots are declared as strings, so they must stay consistent with getProperty
        // returning toString text for indices 23 and 24.
        if (i == 23) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "TimeRangeEnd";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (i == 24) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "TimeRangeStart";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (i == 25) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "TimeRangeType";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        // The last slot, index 26. Adding a field means adding a branch here, a matching branch in
        // getProperty, a name branch in loadProperty and raising the count in getPropertyCount.
        if (i == 26) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Users";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
    }

    @Override
    public int getPropertyCount() {
        return 27;
    }

    @Override
    public void setProperty(int i, Object o) {
        return;
    }
}
