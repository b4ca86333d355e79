/*
 * Extends a ksoap2 serialization envelope so that qualified XML type names, stored as
 * "namespace^^localName" keys in the static classNames table, map to Java classes in both
 * directions. When writing, writeProperty uses the table (or the declared property type) to emit
 * xsi:type attributes. When reading, get, getAny and getSpecificType build the table key from a
 * SoapObject's namespace and name, pick the class, and fill a new instance reflectively through
 * its loadFromSoap method. Fault details and headers arrive as kdom Elements and are re-parsed
 * into SoapObjects first. The class table, element alias table and date-time converter are static,
 * so every envelope instance shares them.
 */
package pl.renrevan.visomobile.soap;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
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

public class ExtendedSoapSerializationEnvelope2 extends ExSoapSerializationEnvelope2 {

	/**
	 * Keys are "namespace^^localName". writeProperty and getXSDType look a key up from a class,
	 * and the read paths look a class up from a key. A class mapped under two keys makes the
	 * reverse lookup depend on Helper.getKeyByValue.
	 */
	static HashMap<String, Class> classNames = new HashMap<String, Class>();
	/**
	 * Index of the namespace part after splitting a key on "^^". Index 1 holds the local type
	 * name.
	 */
	static final protected int QNAME_NAMESPACE = 0;
	private static final String TYPE_LABEL = "type";

	/**
	 * Consulted only by getAny, which looks up the "namespace^^name" built from an any-property
	 * here and replaces it with the stored value before checking classNames.
	 */
	static HashMap<String, String> elementNames = new HashMap<String, String>();

	/**
	 * Gates getAny. While false, any-properties keep their raw SoapObject values.
	 */
	public boolean createClassesForAny = false;

	/**
	 * Static, so a converter set through setDateTimeConverter affects every envelope in the
	 * process.
	 */
	private static DateTimeConverter dateTimeConverter;

	static {
		// Registration of the data-contract types. Each local name after "^^" is the exact text
		// written as the xsi:type local part, so it must match the service's type name letter for
		// letter.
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
		classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^TimeAttendanceModeData",TimeAttendanceModeData.class);
		classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^CredentialDataInputData",CredentialDataInputData.class);
		classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^AttendanceZoneData",AttendanceZoneData.class);
		classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^DeviceData",DeviceData.class);
		classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^DeviceObjectData",DeviceObjectData.class);


		
		classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^AssignedAccessRightsGroupData", AssignedAccessRightsGroupData.class);
		classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^FactorData", FactorData.class);
		classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^UserData", UserData.class);
		
		// These two array types live in a different namespace from the rest, so their xsi:type
		// gets a different prefix.
		classNames.put("http://schemas.microsoft.com/2003/10/Serialization/Arrays^^ArrayOfint", ArrayOfint.class);
		classNames.put("http://schemas.microsoft.com/2003/10/Serialization/Arrays^^ArrayOfstring", ArrayOfstring.class);

		// Array wrapper types are registered like single items, so a whole array response can be
		// resolved to its wrapper class by get or getSpecificType.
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
		
	    // Ensures getDateTimeConverter returns a usable converter before anyone calls the setter.
	    dateTimeConverter = new StandardDateTimeConverter();
	}
	
	/**
	 * With implicitTypes on, writeProperty omits xsi:type whenever the runtime class already
	 * matches the declared type. Adornments are switched off. The guid and float marshals are
	 * registered so those values are written and read through them instead of the default mapping.
	 */
	public ExtendedSoapSerializationEnvelope2(int soapVersion) {
		super(soapVersion);
		this.implicitTypes = true;
		this.setAddAdornments(false);

		new MarshalGuid().register(this);
		new MarshalFloat().register(this);
	}
	
	/**
	 * A null argument restores the standard converter instead of storing null, so
	 * getDateTimeConverter never yields null.
	 */
	public static void setDateTimeConverter(DateTimeConverter converter) {
		if (converter == null) {
		    dateTimeConverter = new StandardDateTimeConverter();
		} else {
			dateTimeConverter = converter;
		}
	}

	public static DateTimeConverter getDateTimeConverter() {
		return dateTimeConverter;
	}	
	
	/**
	 * Defaults to SOAP 1.1, which makes writeProperty use "null" rather than "nil" for absent
	 * values.
	 */
	public ExtendedSoapSerializationEnvelope2() {
		this(SoapEnvelope.VER11);
	}	
	
	/**
	 * Decides which xsi:type attribute, if any, goes on the element, then writes the body.
	 * Multi-ref properties and those whose getInfo result has index 2 set are left entirely to the
	 * superclass.
	 */
	@Override
	protected void writeProperty(XmlSerializer writer, Object obj,
			PropertyInfo type) throws IOException {

		// SoapPrimitive.NullNilElement is treated like a Java null and goes to the nil branch.
		if (obj != null && obj != SoapPrimitive.NullNilElement) {
			// When the superclass has already written obj as a reference, no type attribute or
			// body is added.
			if (writeReferenceObject(writer, obj)) {
				return;
			}

			// Index 2 of this array selects the superclass path below, and index 3 is handed to
			// writeElement.
			Object[] key = getInfo(null, obj);

			if (type.multiRef || key[2] != null) {
				super.writeProperty(writer, obj, type);
			} else {
				// A Vector or a property declared as String never gets an xsi:type here, even if
				// its runtime class differs from the declaration.
				if (implicitTypes
						&& (obj.getClass() == type.type || obj instanceof Vector || type.type == String.class)) {
					// type is implied, no xsi:type attribute is written
				} else {
					// A registered class wins over the declared type. For example, key
					// "...Dto^^PersonData" splits into the namespace and "PersonData", and the
					// attribute becomes xsi:type="pfx:PersonData", where getPrefix(..., true)
					// creates pfx if the namespace has no prefix yet.
					String s = Helper.getKeyByValue(classNames,obj.getClass());
					if (s != null) {
						String[] tmp = s.split("\\^\\^");
						String prefix = writer.getPrefix(tmp[QNAME_NAMESPACE], true);
						writer.attribute(xsi, TYPE_LABEL, prefix + ":"
								+ tmp[1]);
					} else {
						// A String declared type defaults to the xsd prefix. For example, "int"
						// gives xsd:int. A two-part value such as "urn:a^^Foo" instead uses the
						// prefix of urn:a and writes Foo. Any other part count keeps the xsd
						// prefix and the whole string.
						if (type.type instanceof String) {
							String prefix = writer.getPrefix(xsd, true);
							String typeString = (String) type.type;
							String tmp[] = typeString.split("\\^\\^");
							if (tmp.length == 2) {
								prefix = writer.getPrefix(tmp[QNAME_NAMESPACE],
										true);
								typeString = tmp[1];
							}
							writer.attribute(xsi, TYPE_LABEL, prefix + ":"
									+ typeString);
						} else {
							// Fallback for classes that are neither registered nor declared by
							// name: the class's simple name under the property's namespace.
							String prefix = writer.getPrefix(type.namespace, true);
							writer.attribute(xsi, TYPE_LABEL, prefix + ":"
									+ obj.getClass().getSimpleName());
						}
					}
				}
				// Reached by both the implicit-type and explicit-type paths, so the body is
				// written only once, after the attribute.
				writeElement(writer, obj, type, key[3]);
			}
		} else {
			// Only the attribute is written for null values. Its name follows the envelope
			// version: "nil" from SOAP 1.2 on, "null" before.
			writer.attribute(xsi,
					version >= SoapEnvelope.VER12 ? "nil" : "null", "true");
		}
	}


	/**
	 * Searches the fault element's children from index 0 for the first one with the given
	 * namespace and name. An index of -1 means no such child, and the method returns null. A child
	 * that fails to parse also yields null through GetSoapObject.
	 */
	public SoapObject GetExceptionDetail(Element obj, String namespace, String name) {
		int idx = obj.indexOf(namespace,name, 0);
		if (idx>-1) {
			SoapObject fault = GetSoapObject(obj.getElement(idx));
			return fault;
		}
		return null;
	}
	
	/**
	 * The kdom Element cannot be fed to readSerializable directly, so it is serialized to a string
	 * and read back with a namespace-aware KXmlParser. nextTag moves the parser onto the element's
	 * start tag, which readSerializable expects. Any parsing or I/O failure is printed and turns
	 * into a null result.
	 */
	public SoapObject GetSoapObject(Element obj) {
		try {
			XmlSerializer xml = XmlPullParserFactory.newInstance().newSerializer();
			
		    StringWriter writer = new StringWriter();
		    xml.setOutput(writer);
		    obj.write(xml);
		    xml.flush();
			
		    XmlPullParser xmlParser = new KXmlParser();
			xmlParser
			.setFeature(
					"http://xmlpull.org/v1/doc/features.html#process-namespaces",
					true);
			xmlParser.setInput(new StringReader(writer.toString()));

			xmlParser.nextTag();
			
		    
		    // The SoapObject is named after the element itself, so callers can resolve it through
		    // classNames using the same namespace and name.
		    SoapObject b = new SoapObject(obj.getNamespace(), obj.getName());
			readSerializable(xmlParser, b);

			return b;
			
		} catch (Exception e) {
			e.printStackTrace();
		}		

		return null;
	}
	
	
	
		
 
	/**
	 * A header whose first child is text becomes a SoapPrimitive holding that text. A header with
	 * no children, or whose first child is an element, is parsed into a SoapObject by
	 * GetSoapObject.
	 */
	public Object GetHeader(Element obj) {
		
		if (obj.getChildCount()>0 && obj.getText(0)!=null ) {
  			return new SoapPrimitive(obj.getNamespace(), obj.getName(), obj.getText(0)); 
	
		} else {
			return GetSoapObject(obj);
		}
	}
	
	/**
	 * Converts an any-property in place and returns the same PropertyInfo. Only SoapObject values
	 * are converted, and only while createClassesForAny is set. An unmatched key, or a failed
	 * construction (caught and printed), leaves the value untouched, because setValue runs only
	 * after createObject succeeds.
	 */
	public PropertyInfo getAny(PropertyInfo any) {

		if (any==null) return null;
		try {

			if (this.createClassesForAny && any.getValue() instanceof SoapObject ) {
				// Nie null, tworzenie 

				String name = String.format("%s^^%s", any.getNamespace(), any.getName()); 
				if ( elementNames.containsKey(name) ) {
					name = elementNames.get(name);
				}

				Class jClass = null;
				if ( classNames.containsKey(name) ) {
					jClass = classNames.get(name);
				}

				// Stworzenie Obiektu
				if (jClass != null) {
					any.setValue(createObject(any.getValue(), jClass));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return any;
	}

	/**
	 * Needs a public no-argument constructor and a public loadFromSoap(Object,
	 * ExtendedSoapSerializationEnvelope) method on jClass. The envelope passes itself so
	 * loadFromSoap can call back into get for nested values. Reflection failures propagate to the
	 * caller.
	 */
	private Object createObject(Object soapObject, Class jClass)
			throws InstantiationException, IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		Object type = jClass.newInstance();
		Method mi = type.getClass().getMethod("loadFromSoap", Object.class, ExtendedSoapSerializationEnvelope.class);
		mi.invoke(type, soapObject, this);
		return type;
	}	

	/**
	 * With checkForChild set, the object is built straight into classType, with no reference
	 * lookup and no table override. Otherwise a value already resolved by getReference is reused,
	 * a request for SoapObject returns the input unchanged, and a registered namespace^^name
	 * overrides classType. This lets the type named in the data win over the caller's expected
	 * type. Any failure prints and returns null.
	 */
	public Object get(Object soapObject, Class classType, boolean checkForChild) {
		if (soapObject == null) { return null; }
		
		try {
			if (checkForChild) {
				return createObject(soapObject, classType);
			} else {
				
				Object obj = getReference(soapObject);
				if (obj != null) {
					return obj;
				}
				
				if (soapObject instanceof SoapObject) {					
					if (classType == SoapObject.class ) {
						return soapObject; 
					}
					String name = String.format("%s^^%s", ((SoapObject) soapObject).getNamespace(), ((SoapObject) soapObject).getName() ); 
					if ( classNames.containsKey(name) ) {
						classType = classNames.get(name);
					}	
					
				}
				// Non-SoapObject inputs, such as primitives, also reach here, so classType's
				// loadFromSoap must accept them.
				return createObject(soapObject, classType);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
	
	}	
	
	/**
	 * Converts only SoapObjects whose namespace^^name is registered. Everything else, including a
	 * registered object whose construction throws, is returned exactly as passed in.
	 */
	public Object getSpecificType(Object object) {
		if (object == null) { return null; }

		if (object instanceof SoapObject) {		
			
			SoapObject soapObj = (SoapObject) object;
	    	Class jClass = null;
	    	String key = soapObj.getNamespace() + "^^" + soapObj.getName();
			if ( classNames.containsKey(key) ) {
				jClass = classNames.get(key);
			}
			if (jClass != null) {			
				try {
					object = createObject((SoapObject)object, jClass);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}    	
		}
		
		return object;
	}	
	
	/**
	 * Type is taken from the argument's runtime class, so boxed values map to XSD names: an
	 * Integer gives "int" and a BigDecimal gives "decimal". Any other registered class gives its
	 * full "namespace^^name" key. An unregistered class is returned as the Class object itself, so
	 * callers get either a String or a Class.
	 */
	public static Object getXSDType(Object typeClass) {

		if (typeClass == null) {return null; }
		
		
		Class gSerializationType = typeClass.getClass();

		
		if (gSerializationType.equals(String.class)) {
			return "string";	
		}
		if (gSerializationType.equals(int.class) || gSerializationType.equals(Integer.class)) {
			return "int";	
		}
		if (gSerializationType.equals(float.class)|| gSerializationType.equals(Float.class)) {
			return "float";
		}
		if (gSerializationType.equals(double.class)|| gSerializationType.equals(Double.class)) {
			return "double";
		}
		if (gSerializationType.equals(BigDecimal.class)) {
			return "decimal";
		}
		if (gSerializationType.equals(short.class) || gSerializationType.equals(Short.class)) {
			return "short";
		}
		if (gSerializationType.equals(long.class)|| gSerializationType.equals(Long.class)) {
			return "long";
		}
		if (gSerializationType.equals(boolean.class)|| gSerializationType.equals(Boolean.class)) {
			return "boolean";
		}
		
		String key = Helper.getKeyByValue(classNames, gSerializationType); 
		if ( key ==null ) {
			return gSerializationType;
		}
		
		return key;
		
	}	

}
