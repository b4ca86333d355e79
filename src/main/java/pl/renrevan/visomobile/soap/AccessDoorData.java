/*
 * Maps an access door record to and from ksoap2 SOAP messages. Incoming element values fill
 * sixteen nullable public fields, and outgoing serialization reads the same fields back as indexed
 * properties. These properties sit after the base class's, at offsets 0 to 15 past
 * super.getPropertyCount(). getPropertyCount, getProperty and getPropertyInfo must agree on that
 * count and order. loadFromSoap rejects null input and hands off to the base class, while
 * loadProperty claims the sixteen element names it knows and passes any other name up. A null
 * field is written as the NullSkip marker rather than as null.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Extends BaseData, whose property count sets where these sixteen begin. KvmSerializable lets
 * ksoap2 walk the fields by index through getPropertyCount, getProperty and getPropertyInfo.
 */
public class AccessDoorData extends BaseData implements KvmSerializable {

    /**
     * Fields are declared in property order: AccessControllerID is offset 0 and LcdMessage offset
     * 15 after the base class's properties. Each stays null until a matching element with a usable
     * value is loaded.
     */
    public Integer AccessControllerID;
    public Integer AutoRelock;
    /**
     * Boolean fields take either a SoapPrimitive, read with new Boolean(text), or a value that is
     * already a Boolean.
     */
    public Boolean CancelAlarmSignalizationUponDoorClosure;
    public Integer DefaultDoorMode;
    public Integer DoorExtendedPulseTime;
    public Integer DoorModeScheduleID;
    public Boolean DoorOpenTooLongInPrealarmStates;
    public Integer DoorOpenTooLongPrealarmTime;
    public Integer DoorOpenTooLongTime;
    public Integer DoorPulseTime;
    public Integer DoorUnlockDelayTime;
    public Integer ElevatorSide;
    public Integer Floor;
    public Integer GroupID;
    public Integer KeypadShortcut;
    /**
     * The only text field; it takes the element's string as is, with no parsing or trimming, and
     * empty text is stored unchanged.
     */
    public String LcdMessage;

    @Override
    public void loadFromSoap(Object SoapObject, ExtendedSoapSerializationEnvelope envelope) {
        // Null input returns before the base class runs, so every field keeps its current value.
        if (SoapObject == null) {
            return;
        }
        // The cast throws ClassCastException for input that is not an AttributeContainer, so such
        // input fails here before the base loader runs. Assigning back to the Object parameter
        // does not change its declared type.
        SoapObject = (AttributeContainer) SoapObject;
        super.loadFromSoap(SoapObject, envelope);
    }

    @Override
    protected boolean loadProperty(PropertyInfo pi, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) {
        // The value is read once and tested in each branch. A match on the name always returns
        // true, even when the value is null or of an unexpected type. In those cases the field is
        // left unchanged and the property is not offered to the base class.
        Object aux = pi.getValue();
        if (pi.name.equals("AccessControllerID")) {
            if (aux != null) {
                // getClass().equals requires exactly SoapPrimitive, so a subclass instance skips
                // this branch, fails the Integer test too, and leaves the field as it was.
                if (aux.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) aux;
                    // If toString gives null, the field is left unchanged. Text "42" becomes 42,
                    // while text such as "" or "12.5" makes Integer.parseInt throw
                    // NumberFormatException, which propagates out of this method.
                    if (j.toString() != null) {
                        AccessControllerID = Integer.parseInt(j.toString());
                    }
                } else if (aux instanceof Integer) {
                    // A value already converted to Integer is stored directly; any other type, for
                    // example a Long, is ignored.
                    AccessControllerID = (Integer) aux;
                }
            }
            return true;
        }

        if (pi.name.equals("AutoRelock")) {
            if (aux != null) {
                if (aux.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j =(SoapPrimitive) aux;
                    if (j.toString() != null) {
                        AutoRelock = Integer.parseInt(j.toString());
                    }
                } else if (aux instanceof Integer) {
                    AutoRelock = (Integer) aux;
                }
            }
            return true;
        }

        if (pi.name.equals("CancelAlarmSignalizationUponDoorClosure")) {
            if (aux != null) {
                if (aux.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) aux;
                    if (j.toString() != null) {
                        // new Boolean(String) yields true only for "true" in any letter case. So
                        // "TRUE" gives true, while "1", "yes" or empty text give false rather than
                        // an error.
                        CancelAlarmSignalizationUponDoorClosure = new Boolean(j.toString());
                    }
                } else if (aux instanceof Boolean) {
                    CancelAlarmSignalizationUponDoorClosure = (Boolean) aux;
                }
            }
            return true;
        }

        if (pi.name.equals("DefaultDoorMode")) {
            if (aux != null) {
                if (aux.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) aux;
                    if (j.toString() != null) {
                        DefaultDoorMode = Integer.parseInt(j.toString());
                    }
                } else if (aux instanceof Integer) {
                    DefaultDoorMode = (Integer) aux;
                }
            }
            return true;
        }
        if (pi.name.equals("DoorExtendedPulseTime")) {
            if (aux != null) {
                if (aux.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) aux;
                    if (j.toString() != null) {
                        DoorExtendedPulseTime = Integer.parseInt(j.toString());
                    }
                } else if (aux instanceof Integer) {
                    DoorExtendedPulseTime = (Integer) aux;
                }
            }
            return true;
        }

        if (pi.name.equals("DoorModeScheduleID")) {
            if (aux != null) {
                if (aux.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) aux;
                    if (j.toString() != null) {
                        DoorModeScheduleID = Integer.parseInt(j.toString());
                    }
                } else if (aux instanceof Integer) {
                    DoorModeScheduleID = (Integer) aux;
                }
            }
            return true;
        }
        if (pi.name.equals("DoorOpenTooLongInPrealarmStates")) {
            if (aux != null) {
                if (aux.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j =(SoapPrimitive) aux;
                    if (j.toString() != null) {
                        DoorOpenTooLongInPrealarmStates = new Boolean(j.toString());
                    }
                } else if (aux instanceof Boolean) {
                    DoorOpenTooLongInPrealarmStates = (Boolean) aux;
                }
            }
            return true;
        }
        if (pi.name.equals("DoorOpenTooLongPrealarmTime")) {
            if (aux != null) {
                if (aux.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) aux;
                    if (j.toString() != null) {
                        DoorOpenTooLongPrealarmTime = Integer.parseInt(j.toString());
                    }
                } else if (aux instanceof Integer) {
                    DoorOpenTooLongPrealarmTime = (Integer) aux;
                }
            }
            return true;
        }

        if (pi.name.equals("DoorOpenTooLongTime")) {
            if (aux != null) {
                if (aux.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) aux;
                    if (j.toString() != null) {
                        DoorOpenTooLongTime = Integer.parseInt(j.toString());
                    }
                } else if (aux instanceof Integer) {
                    DoorOpenTooLongTime = (Integer) aux;
                }
            }
            return true;
        }
        if (pi.name.equals("DoorPulseTime")) {
            if (aux != null) {
                if (aux.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j =(SoapPrimitive) aux;
                    if (j.toString() != null) {
                        DoorPulseTime = Integer.parseInt(j.toString());
                    }
                } else if (aux instanceof Integer) {
                    DoorPulseTime = (Integer) aux;
                }
            }
            return true;
        }
        if (pi.name.equals("DoorUnlockDelayTime")) {
            if (aux != null) {
                if (aux.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j =(SoapPrimitive) aux;
                    if (j.toString() != null) {
                        DoorUnlockDelayTime = Integer.parseInt(j.toString());
                    }
                } else if (aux instanceof Integer) {
                    DoorUnlockDelayTime = (Integer) aux;
                }
            }
            return true;
        }
        if (pi.name.equals("ElevatorSide")) {
            if (aux != null) {
                if (aux.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j =(SoapPrimitive) aux;
                    if (j.toString() != null) {
                        ElevatorSide = Integer.parseInt(j.toString());
                    }
                } else if (aux instanceof Integer) {
                    ElevatorSide = (Integer) aux;
                }
            }
            return true;
        }
        if (pi.name.equals("Floor")) {
            if (aux != null) {
                if (aux.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j =(SoapPrimitive) aux;
                    if (j.toString() != null) {
                        Floor = Integer.parseInt(j.toString());
                    }
                } else if (aux instanceof Integer) {
                    Floor = (Integer) aux;
                }
            }
            return true;
        }

        if (pi.name.equals("GroupID")) {
            if (aux != null) {
                if (aux.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) aux;
                    if (j.toString() != null) {
                        GroupID = Integer.parseInt(j.toString());
                    }
                } else if (aux instanceof Integer) {
                    GroupID = (Integer) aux;
                }
            }
            return true;
        }
        if (pi.name.equals("KeypadShortcut")) {
            if (aux != null) {
                if (aux.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j =(SoapPrimitive) aux;
                    if (j.toString() != null) {
                        KeypadShortcut = Integer.parseInt(j.toString());
                    }
                } else if (aux instanceof Integer) {
                    KeypadShortcut = (Integer) aux;
                }
            }
            return true;
        }
        if (pi.name.equals("LcdMessage")) {
            if (aux != null) {
                if (aux.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j =(SoapPrimitive) aux;
                    if (j.toString() != null) {
                        LcdMessage = j.toString();
                    }
                } else if (aux instanceof String) {
                    LcdMessage = (String) aux;
                }
            }
            return true;
        }

        // Names not matched above are handed to the base class, whose return value then becomes
        // this method's result.
        return super.loadProperty(pi, soapObject, envelope);
    }

    @Override
    public Object getProperty(int index) {
        // Own properties start after the base class's. For example, if the base reports 3, index 3
        // returns AccessControllerID, 5 returns CancelAlarmSignalizationUponDoorClosure and 18
        // returns LcdMessage.
        int idx = super.getPropertyCount();
        if (index == 0 + idx) {
            if (AccessControllerID == null) {
                // A null field yields SoapPrimitive.NullSkip instead of null, the ksoap2 marker
                // for a value to leave out of the message; the same rule applies at every offset
                // below.
                return SoapPrimitive.NullSkip;
            } else {
                return AccessControllerID;
            }
        }
        if (index == 1 + idx) {
            if (AutoRelock == null) {
                return SoapPrimitive.NullSkip;
            } else {
                return AutoRelock;
            }
        }
        if (index == 2 + idx) {
            if (CancelAlarmSignalizationUponDoorClosure == null) {
                return SoapPrimitive.NullSkip;
            } else {
                return CancelAlarmSignalizationUponDoorClosure;
            }
        }
        if (index == 3 + idx) {
            if (DefaultDoorMode == null) {
                return SoapPrimitive.NullSkip;
            } else {
                return DefaultDoorMode;
            }
        }
        if (index == 4 + idx) {
            if (DoorExtendedPulseTime == null) {
                return SoapPrimitive.NullSkip;
            } else {
                return DoorExtendedPulseTime;
            }
        }
        if (index == 5 + idx) {
            if (DoorModeScheduleID == null) {
                return SoapPrimitive.NullSkip;
            } else {
                return DoorModeScheduleID;
            }
        }
        if (index == 6 + idx) {
            if (DoorOpenTooLongInPrealarmStates == null) {
                return SoapPrimitive.NullSkip;
            } else {
                return DoorOpenTooLongInPrealarmStates;
            }
        }
        if (index == 7 + idx) {
            if (DoorOpenTooLongPrealarmTime == null) {
                return SoapPrimitive.NullSkip;
            } else {
                return DoorOpenTooLongPrealarmTime;
            }
        }
        if (index == 8 + idx) {
            if (DoorOpenTooLongTime == null) {
                return SoapPrimitive.NullSkip;
            } else {
                return DoorOpenTooLongTime;
            }
        }
        if (index == 9 + idx) {
            if (DoorPulseTime == null) {
                return SoapPrimitive.NullSkip;
            } else {
                return DoorPulseTime;
            }
        }
        if (index == 10 + idx) {
            if (DoorUnlockDelayTime == null) {
                return SoapPrimitive.NullSkip;
            } else {
                return DoorUnlockDelayTime;
            }
        }
        if (index == 11 + idx) {
            if (ElevatorSide == null) {
                return SoapPrimitive.NullSkip;
            } else {
                return ElevatorSide;
            }
        }
        if (index == 12 + idx) {
            if (Floor == null) {
                return SoapPrimitive.NullSkip;
            } else {
                return Floor;
            }
        }
        if (index == 13 + idx) {
            if (GroupID == null) {
                return SoapPrimitive.NullSkip;
            } else {
                return GroupID;
            }
        }
        if (index == 14 + idx) {
            if (KeypadShortcut == null) {
                return SoapPrimitive.NullSkip;
            } else {
                return KeypadShortcut;
            }
        }
        if (index == 15 + idx) {
            if (LcdMessage == null) {
                return SoapPrimitive.NullSkip;
            } else {
                return LcdMessage;
            }
        }
        // Indexes below the offset, or above offset plus 15, are answered by the base class.
        return super.getProperty(index);
    }

    @Override
    public int getPropertyCount() {
        // The 16 must equal the number of offsets handled in getProperty and getPropertyInfo.
        // Adding a field means extending all three in the same order as the field declarations, or
        // indexes will name the wrong values.
        return super.getPropertyCount() + 16;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // Same offset as getProperty, so a given index names the same field in both. With a base
        // count of 3, index 5 is described as a Boolean named
        // CancelAlarmSignalizationUponDoorClosure.
        int idx = super.getPropertyCount();
        if (index == 0 + idx) {
            // Types mirror the field types: INTEGER_CLASS for the Integer fields, BOOLEAN_CLASS at
            // offsets 2 and 6, and STRING_CLASS at offset 15.
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "AccessControllerID";
            // Every own property uses this same data-contract namespace string, so a change here
            // must be repeated for all sixteen offsets.
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == 1 + idx) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "AutoRelock";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == 2 + idx) {
            // Matches the Boolean field read in loadProperty by new Boolean(text), so the declared
            // type and the parsing rule stay in step.
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "CancelAlarmSignalizationUponDoorClosure";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == 3 + idx) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "DefaultDoorMode";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == 4 + idx) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "DoorExtendedPulseTime";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == 5 + idx) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "DoorModeScheduleID";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == 6 + idx) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "DoorOpenTooLongInPrealarmStates";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == 7 + idx) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "DoorOpenTooLongPrealarmTime";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == 8 + idx) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "DoorOpenTooLongTime";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == 9 + idx) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "DoorPulseTime";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == 10 + idx) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "DoorUnlockDelayTime";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == 11 + idx) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "ElevatorSide";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == 12 + idx) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "Floor";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == 13 + idx) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "GroupID";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == 14 + idx) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "KeypadShortcut";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        if (index == 15 + idx) {
            // The single string-typed property, matching the String field that loadProperty fills
            // without conversion.
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "LcdMessage";
            info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
        }
        // Runs for every index, including the sixteen filled in above, and after them. Anything
        // the base class sets for the same index therefore overwrites what was set here.
        super.getPropertyInfo(index, properties, info);
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
