/*
 * Extends a kSOAP2 serialization envelope so SOAP payloads map to the program's data classes and
 * back. A static table keyed by "namespace^^typeName" links XML types to classes. writeProperty
 * searches that table in reverse to emit xsi:type attributes when writing. get, getAny and
 * getSpecificType search it forward to turn generic SoapObject trees into typed instances by
 * calling each class's loadFromSoap method. GetSoapObject writes a kDOM Element to text and parses
 * it again, so fault details and headers can be read as SoapObjects, and a static, replaceable
 * date-time converter is shared by every envelope.
 */
package pl.renrevan.visomobile.soap;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.kxml2.io.KXmlParser;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class ExtendedSoapSerializationEnvelope extends ExSoapSerializationEnvelope2 {
    /**
     * Local name of the xsi attribute that writeProperty emits to declare a value's runtime type.
     */
    private static final String TYPE_LABEL = "type";
    /**
     * Index of the namespace slot in the arrays that getInfo returns.
     */
    protected static final int QNAME_NAMESPACE = 0;
    /**
     * Maps "namespace^^localName" keys to classes. The forward direction drives deserialization,
     * and Helper.getKeyByValue searches it by class to recover the XML type name when serializing.
     * A key's local name need not equal the class name: BaseData is registered under "BaseData2",
     * so a BaseData instance is written with that type name.
     */
    static HashMap<String, Class> classNames = new HashMap<>();
    /**
     * Redirects an element key ("namespace^^elementName") to a type key before classNames is
     * searched in getAny; with no entry the element key itself is looked up.
     */
    static HashMap<String, String> elementNames = new HashMap<>();
    /**
     * Gates getAny: while false, any-typed values stay as raw SoapObjects and are not converted to
     * registered classes.
     */
    public boolean createClassesForAny = false;
    static {
        // Filled once at class load; each DTO and its ArrayOf wrapper get their own entry, so both
        // single values and collections resolve to typed classes.
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^OperatorData", OperatorData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^BaseData2", BaseData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^CredentialData", CredentialData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^FactorTypeData", FactorTypeData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^AccessControllerData", AccessControllerData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^AccessControllerCapabilitiesData", AccessControllerCapabilitiesData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^AccessDoorData", AccessDoorData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^AccessPointData", AccessPointData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^AccessPointLoggingOptionsData", AccessPointLoggingOptionsData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^AccessRightsData", AccessRightsData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^AccessRightsGroupData", AccessRightsGroupData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^AssetData", AssetData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^AssetSnapshotData", AssetSnapshotData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^GroupData", GroupData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^GroupSnapshotData", GroupSnapshotData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^AssignedAccessRightsData", AssignedAccessRightsData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^PersonData", PersonData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^PersonSnapshotData", PersonSnapshotData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^VisitorData", VisitorData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^AccessZoneData", AccessZoneData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^AlarmZoneData", AlarmZoneData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^AutomationPointData", AutomationPointData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^ControlCommandData", ControlCommandData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^InputData", InputData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^FunctionKeyData", FunctionKeyData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^OutputData", OutputData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^NetworkData", NetworkData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^GlobalCommandData", GlobalCommandData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^TimeAttendanceModeData", TimeAttendanceModeData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^CredentialDataInputData", CredentialDataInputData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^AttendanceZoneData", AttendanceZoneData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^DeviceData", DeviceData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^DeviceObjectData", DeviceObjectData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^AssignedAccessRightsGroupData", AssignedAccessRightsGroupData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^FactorData", FactorData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^UserData", UserData.class);
        // These two collection types use the serialization-arrays namespace rather than the DTO
        // namespace, so their keys differ in the part before "^^".
        classNames.put("http://schemas.microsoft.com/2003/10/Serialization/Arrays^^ArrayOfint", ArrayOfint.class);
        classNames.put("http://schemas.microsoft.com/2003/10/Serialization/Arrays^^ArrayOfstring", ArrayOfstring.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^ArrayOfOperatorData", ArrayOfOperatorData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^ArrayOfCredentialData", ArrayOfCredentialData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^ArrayOfFactorTypeData", ArrayOfFactorTypeData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^ArrayOfAccessControllerData", ArrayOfAccessControllerData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^ArrayOfAccessDoorData", ArrayOfAccessDoorData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^ArrayOfAccessPointData", ArrayOfAccessPointData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^ArrayOfAccessRightsData", ArrayOfAccessRightsData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^ArrayOfAccessRightsGroupData", ArrayOfAccessRightsGroupData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^ArrayOfAssetData", ArrayOfAssetData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^ArrayOfAssetSnapshotData", ArrayOfAssetSnapshotData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^ArrayOfGroupData", ArrayOfGroupData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^ArrayOfGroupSnapshotData", ArrayOfGroupSnapshotData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^ArrayOfAssignedAccessRightsData", ArrayOfAssignedAccessRightsData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^ArrayOfPersonData", ArrayOfPersonData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^ArrayOfPersonSnapshotData", ArrayOfPersonSnapshotData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^ArrayOfVisitorData", ArrayOfVisitorData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^ArrayOfAccessZoneData", ArrayOfAccessZoneData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^ArrayOfAlarmZoneData", ArrayOfAlarmZoneData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^ArrayOfAutomationPointData", ArrayOfAutomationPointData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^ArrayOfControlCommandData", ArrayOfControlCommandData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^ArrayOfInputData", ArrayOfInputData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^ArrayOfFunctionKeyData", ArrayOfFunctionKeyData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^ArrayOfOutputData", ArrayOfOutputData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^ArrayOfNetworkData", ArrayOfNetworkData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^ArrayOfGlobalCommandData", ArrayOfGlobalCommandData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^ArrayOfTimeAttendanceModeData", ArrayOfTimeAttendanceModeData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^ArrayOfCredentialDataInputData", ArrayOfCredentialDataInputData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^ArrayOfAttendanceZoneData", ArrayOfAttendanceZoneData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^ArrayOfDeviceData", ArrayOfDeviceData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^ArrayOfDeviceObjectData", ArrayOfDeviceObjectData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^ArrayOfAssignedAccessRightsGroupData", ArrayOfAssignedAccessRightsGroupData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^ArrayOfFactorData", ArrayOfFactorData.class);
        // Runs inside the static block even though the field is declared further down; static
        // initializers run in text order, so giving that declaration an initializer would
        // overwrite this default.
        dateTimeConverter = new StandardDateTimeConverter();
    }

    /**
     * Set by the static block and by setDateTimeConverter; being static, a change affects every
     * envelope in the process.
     */
    private static DateTimeConverter dateTimeConverter;


    /**
     * A null argument restores the standard converter instead of storing null, so
     * getDateTimeConverter keeps returning a usable converter after any call here.
     */
    public static void setDateTimeConverter(DateTimeConverter dateTimeConverter) {
        if (dateTimeConverter == null) {
            ExtendedSoapSerializationEnvelope.dateTimeConverter = new StandardDateTimeConverter();
        } else {
            ExtendedSoapSerializationEnvelope.dateTimeConverter = dateTimeConverter;
        }
    }

    public static DateTimeConverter getDateTimeConverter() {
        return dateTimeConverter;
    }


    /**
     * @param version One of the SOAP version constants.
     */
    public ExtendedSoapSerializationEnvelope(int version) {
        // implicitTypes lets writeProperty omit xsi:type when the declared type already matches,
        // and adornments are turned off in the base envelope. The two marshals are registered so
        // GUID and float values have serializers.
        super(version);
        implicitTypes = true;
        setAddAdornments(false);
        new MarshalGuid().register(this);
        new MarshalFloat().register(this);
    }

    /**
     * Default constructor. Initializes the envelope with SOAP Version 1.1.
     */
    public ExtendedSoapSerializationEnvelope() {
        // Delegates with SOAP 1.1, so nil values are written with the "null" attribute name rather
        // than "nil".
        this(SoapEnvelope.VER11);
    }

    /**
     * Overrides the base writer so registered DTOs carry their XML type names instead of the base
     * envelope's default typing.
     */
    @Override
    protected void writeProperty(XmlSerializer writer, Object obj,
                                 PropertyInfo type) throws IOException {
        // A missing value becomes an empty element flagged in the xsi namespace. The attribute
        // name follows the version: 120 or above (SOAP 1.2) gives nil="true", while VER11 (110)
        // gives null="true".
        if (obj == null || obj == SoapPrimitive.NullNilElement) {
            writer.attribute(xsi, version >= 120 ? "nil" : "null",
                    "true");
            return;
        }
        // Objects already handled as multi-references are fully written by the base method, so
        // nothing more is added here.
        if (writeReferenceObject(writer, obj))
            return;


        // Looks up mapping information for the object's class; slot 3 is later passed to
        // writeElement as its marshal.
        Object[] qName = getInfo(null, obj);

        // The custom typing runs only for non-multiRef properties whose slot 2 is empty; all other
        // cases fall back to the base implementation.
        if (!type.multiRef && qName[2] == null) {
            // xsi:type is skipped when implicit typing is on and either the runtime class equals
            // the declared type, the value is a Vector, or the declared type is String.
            if (implicitTypes
                    && (obj.getClass() == type.type || obj instanceof Vector || type.type == String.class))
                ;
            else {
                // A registered class is written with its table key. For a BaseData value the key
                // splits into the DTO namespace and "BaseData2", and getPrefix with true declares
                // a prefix for that namespace if none is in scope.
                String key = Helper.getKeyByValue(classNames, obj.getClass());
                if (key != null) {
                    String[] t = key.split("\\^\\^");
                    String prefix = writer.getPrefix(t[0], true);
                    writer.attribute(xsi, TYPE_LABEL, prefix + ":" + t[1]);
                } else if (type.type instanceof String) {
                    String prefix = writer.getPrefix(xsd, true);
                    String k = (String) type.type;
                    String[] t = k.split("\\^\\^");
                    if (t.length == 2) {
                        prefix = writer.getPrefix(t[0], true);
                        k = t[1];
                    }
                    writer.attribute(xsi, TYPE_LABEL, prefix + ":" + k);
                } else {
                    // Last resort: the property's own namespace combined with the Java simple
                    // class name.
                    String prefix = writer.getPrefix(type.namespace, true);
                    writer.attribute(xsi, TYPE_LABEL, prefix + ":"
                            + obj.getClass().getSimpleName());
                }
            }
            // Writes the element body after the attributes, since XmlSerializer only accepts
            // attributes before content.
            writeElement(writer, obj, type, qName[3]);

        } else
            super.writeProperty(writer, obj, type);
    }

    /***
     * Finds the child element with the given namespace and name and reads it as a SoapObject.
     *
     * @param source
     * @param soapNamespace Namespace of the exception details
     * @param soapElement   element to extract part from
     */
    public SoapObject GetExceptionDetail(Element source, String soapNamespace, String soapElement) {
        // Searches the direct children from index 0 and takes the first match; -1 means the detail
        // is absent, and null is returned to the caller.
        int p = source.indexOf(soapNamespace, soapElement, 0);
        if (p > -1) {
            Element nsElement = source.getElement(p);
            return GetSoapObject(nsElement);
        }
        return null;
    }

    /**
     * readSerializable consumes an XmlPullParser, not a kDOM tree, so the element is written to a
     * string and parsed again. Namespace processing is switched on so namespaced names resolve,
     * and nextTag moves onto the root start tag before reading its children into a SoapObject
     * named like the source. Any failure is printed and yields null.
     */
    public SoapObject GetSoapObject(Element source) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlSerializer serializer = factory.newSerializer();
            StringWriter writer = new StringWriter();
            serializer.setOutput(writer);
            source.write(serializer);
            serializer.flush();

            XmlPullParser kXmlParser = null;
            kXmlParser = new KXmlParser();
            kXmlParser.setFeature(
                    XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            kXmlParser.setInput(new StringReader(writer.toString()));
            kXmlParser.nextTag();

            SoapObject result = new SoapObject(source.getNamespace(), source.getName());
            readSerializable(kXmlParser, result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The first child is checked for text: for an element like <Token>abc</Token> it is, and a
     * SoapPrimitive holding "abc" is returned. An empty or element-only header is parsed as a
     * SoapObject instead.
     */
    public Object GetHeader(Element source) {
        if (source.getChildCount() > 0 && source.getText(0) != null)
            return new SoapPrimitive(source.getNamespace(), source.getName(), source.getText(0));
        else
            return GetSoapObject(source);
    }

    /**
     * Replaces the value of an any-typed property in place and also returns the property. The key
     * comes from the property's namespace and name, e.g. "urn:x" and "Item" give "urn:x^^Item". It
     * may be redirected through elementNames, and conversion happens only when the final key is
     * registered. Errors are printed and leave the value as it was.
     */
    public PropertyInfo getAny(PropertyInfo property) {
        if (property == null) return null;
        try {
            if (createClassesForAny && property.getValue() instanceof SoapObject) {
                String key = String.format("%s^^%s", property.getNamespace(), property.getName());
                if (elementNames.containsKey(key))
                    key = elementNames.get(key);
                Class<?> someClass = null;
                if (classNames.containsKey(key))
                    someClass = classNames.get(key);
                if (someClass != null)
                    property.setValue(createObject(property.getValue(), someClass));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return property;
    }

    /**
     * The target class needs a no-argument constructor and a public loadFromSoap(Object,
     * ExtendedSoapSerializationEnvelope) method; reflection failures are thrown to the callers,
     * each of which catches them.
     */
    private Object createObject(Object object, Class<?> type) throws InstantiationException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Object result = type.newInstance();
        result.getClass().getMethod("loadFromSoap", Object.class, ExtendedSoapSerializationEnvelope.class).invoke(result, object, this);
        return result;
    }

    /**
     * With load true the caller's class is used as given. Otherwise a reference resolved through
     * getReference is returned first, and a SoapObject whose namespace and name are registered
     * uses that class instead of someClass, so the type named in the payload wins. Any failure
     * returns null.
     */
    public Object get(Object source, Class<?> someClass, boolean load) {
        if (source == null)
            return null;
        try {
            if (load) {
                return createObject(source, someClass);
            } else {
                Object obj = getReference(source);
                if (obj != null) return obj;
                if (source instanceof SoapObject) {
                    // Callers asking for SoapObject receive the raw node without conversion or a
                    // table lookup.
                    if (someClass == SoapObject.class)
                        return source;
                    String key = String.format("%s^^%s", ((SoapObject) source).getNamespace(), ((SoapObject) source).getName());
                    if (classNames.containsKey(key)) {
                        someClass = classNames.get(key);
                    }
                }
                return createObject(source, someClass);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Converts only SoapObjects whose key is registered; anything else, or a failed conversion, is
     * returned unchanged rather than as null, unlike get.
     */
    public Object getSpecificType(Object origin) {
        if (origin == null)
            return null;
        if (origin instanceof SoapObject) {
            SoapObject soapObject = (SoapObject) origin;
            String key = soapObject.getNamespace() + "^^" + soapObject.getName();
            if (classNames.containsKey(key)) {
                Class type = classNames.get(key);
                try {
                    return createObject(soapObject, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return origin;
    }

    /**
     * Maps a value to an XSD simple type name by exact class, e.g. an Integer gives "int" and a
     * BigDecimal gives "decimal". Other classes return their "namespace^^name" key when
     * registered, or else the Class object itself, so callers must handle both a String and a
     * Class result.
     */
    public static Object getXSDType(Object origin) {
        if (origin == null)
            return null;
        Class c = origin.getClass();
        if (c.equals(String.class))
            return "string";
        if (c.equals(int.class) || c.equals(Integer.class))
            return "int";
        if (c.equals(float.class) || c.equals(Float.class))
            return "float";
        if (c.equals(double.class) || c.equals(Double.class))
            return "double";
        if (c.equals(BigDecimal.class))
            return "decimal";
        if (c.equals(short.class) || c.equals(Short.class))
            return "short";
        if (c.equals(long.class) || c.equals(Long.class))
            return "long";
        if (c.equals(boolean.class) || c.equals(Boolean.class))
            return "boolean";
        String key = Helper.getKeyByValue(classNames, c);
        return key == null ? c : key;
    }
}
