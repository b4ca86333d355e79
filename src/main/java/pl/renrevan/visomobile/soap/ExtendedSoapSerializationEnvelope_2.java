/*
 * Writes and reads SOAP messages for ksoap2 and maps each XML type, keyed as
 * "namespace^^typeName", to a Java class. When writing, writeProperty finds a value's key by its
 * class and adds it as an xsi:type attribute. When reading, get, getAny and getSpecificType look
 * up a SoapObject's key, create an instance by reflection and fill it through its loadFromSoap
 * method. The static classNames map is shared by every instance and every method here.
 */
package pl.renrevan.visomobile.soap;

import com.easywsdl.exksoap2.serialization.ExSoapSerializationEnvelope;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Vector;

import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.kxml2.io.KXmlParser;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class ExtendedSoapSerializationEnvelope_2 extends ExSoapSerializationEnvelope {


    /**
     * Index of the namespace part after a key is split on "^^"; index 1 holds the type name.
     */
    protected static final int QNAME_NAMESPACE = 0;
    private static final String TYPE_LABEL = "type";

	/**
	 * Keys are built and split with the literal "^^" separator, so a key without it matches
	 * nothing here.
	 */
	static HashMap<String, Class<?>> classNames = new HashMap<String, Class<?>>(); 
	/**
	 * Read only by getAny, which swaps an element key for the type key stored here before looking
	 * in classNames.
	 */
	static HashMap<String, String> elementNames = new HashMap<String, String>(); 

	/**
	 * When false (the default), getAny returns its PropertyInfo with the value left as it was.
	 */
	public boolean createClassesForAny = false;
	
    static {
		classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^EventLogEntryData", EventLogEntryData.class);
		classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^EventLogEntryViewData", EventLogEntryViewData.class);
		classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^EventData", EventData.class);
		classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^EventLogEntryCategoryData", EventLogEntryCategoryData.class);
		classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^BaseData", BaseData.class);
		classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^EventFilterData", EventFilterData.class);
		classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^ArrayOfEventLogEntryData", ArrayOfEventLogEntryData.class);
		classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^ArrayOfEventLogEntryViewData", ArrayOfEventLogEntryViewData.class);
		classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^ArrayOfEventData", ArrayOfEventData.class);
		classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^ArrayOfEventLogEntryCategoryData", ArrayOfEventLogEntryCategoryData.class);
		classNames.put("http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto^^ArrayOfEventFilterData", ArrayOfEventFilterData.class);
    }

    public ExtendedSoapSerializationEnvelope_2(int version) {
        super(version);
        // With implicitTypes set, writeProperty leaves out xsi:type when the value's class already
        // matches the declared type.
        implicitTypes = true;
        setAddAdornments(false);
        new MarshalGuid().register(this);
        new MarshalFloat().register(this);
    }

    /**
     * Defaults to SOAP 1.1.
     */
    public ExtendedSoapSerializationEnvelope_2() {
        this(VER11);
    }

    /**
     * Writes the property, adding an xsi:type attribute when the type cannot be implied.
     */
    @Override
    protected void writeProperty(XmlSerializer writer, Object obj, PropertyInfo type) throws IOException {


        if (obj == null || obj == SoapPrimitive.NullNilElement) {
            // A null value becomes xsi:nil="true" for SOAP 1.2 and later, and xsi:null="true"
            // before that.
            writer.attribute(xsi, version >= VER12 ? "nil" : "null", "true");
            return;
        }

        if (writeReferenceObject(writer, obj)) {
            return;
        }

        Object[] qName = getInfo(null, obj);
        // Only non-multiRef properties whose getInfo result has a null third slot are handled
        // here; everything else goes to ksoap2's own writer.
        if (!type.multiRef && qName[2] == null) {

	    	// The type can be implied when the class equals the declared type, when the value is a
	    	// Vector, or when the declared type is String.
	    	if (implicitTypes
	    	&& (obj.getClass() == type.type
                        || obj instanceof Vector || type.type == java.lang.String.class)) {
                writeElement(writer, obj, type, qName[3]);
	    	}
	    	else
	    	{
	    		// For example, an EventData value gives the key "…Dto^^EventData", so the
	    		// attribute becomes xsi:type="p:EventData", where p is the prefix bound to the Dto
	    		// namespace.
	    		String className = Helper.getKeyByValue(classNames, obj.getClass());
	    		if (className != null){
	    			String[] parts = className.split("\\^\\^");
	    			String prefix = writer.getPrefix(parts[QNAME_NAMESPACE], true);
	                writer.attribute(xsi, TYPE_LABEL, prefix + ":" + parts[1]);	    				    			
				}
				else
				{
		    		String prefix;
		    		// A string type name uses the xsd prefix unless it has the "ns^^name" form:
		    		// "int" gives an xsd-prefixed "int", and "urn:x^^Foo" gives the prefix of
		    		// urn:x plus "Foo".
		    		if (type.type instanceof java.lang.String)
					{
		    			prefix = writer.getPrefix(xsd, true);
						String x = (String) type.type;
		    			String[] xnam = x.split("\\^\\^");
		    			
						if (xnam.length == 2){
							prefix = writer.getPrefix(xnam[QNAME_NAMESPACE], true);
						    x = xnam[1]; 
						}
						writer.attribute(xsi, TYPE_LABEL, prefix + ":" + x);
					}
		    		else
		    		{
						// Otherwise the type is the value's simple class name, qualified by the
						// property's namespace.
						prefix = writer.getPrefix(type.namespace, true);
						writer.attribute(xsi, TYPE_LABEL, prefix + ":" + obj.getClass().getSimpleName());
		    		}
				}

				// The xsi:type attribute is written before the element body so that it stays on
				// the element's start tag.
				writeElement(writer, obj, type, qName[3]);
	    	}
        }
        else {
        	super.writeProperty(writer, obj, type);
        }

    }


    /**
     * from a SoapFault, extracts the SoapObject
     */
    public SoapObject GetExceptionDetail(Element detailElement, String exceptionElementNS, String exceptionElementName) {

		SoapObject ret = null;
        // The search starts at child 0; when no child matches, the method returns null.
        int index = detailElement.indexOf(exceptionElementNS,exceptionElementName, 0);

        if (index > -1) {
            Element errorElement = detailElement.getElement(index);
            ret = GetSoapObject(errorElement);
        }
    	return ret;
    	
    }

    /**
     * Re-parses the element into a SoapObject; returns null on failure.
     */
    public SoapObject GetSoapObject(Element detailElement) {
		SoapObject ret = null;
    	try {
	        // The kDOM element is serialized to a string and parsed again with a namespace-aware
	        // pull parser, so that readSerializable can read it as it would read a response.
	        XmlSerializer tx = XmlPullParserFactory.newInstance().newSerializer();
	        StringWriter st = new StringWriter();
	        tx.setOutput(st);
	        detailElement.write(tx);   
	        tx.flush();        	
	        
	        XmlPullParser xpp = new KXmlParser();
		    xpp.setFeature(KXmlParser.FEATURE_PROCESS_NAMESPACES,true);
		    xpp.setInput(new StringReader(st.toString()));
		    // Moves the parser onto the element's start tag before readSerializable reads it.
		    xpp.nextTag();
		    
		    ret = new SoapObject(detailElement.getNamespace(), detailElement.getName());
		    readSerializable(xpp, ret);
		    
    	}
		catch(Exception ex){
			// Any failure in serializing or parsing is printed, and the method returns null.
			ex.printStackTrace();
			ret = null;
		}
    	return ret;
    	
    }

    /**
     * from a soap header element, extracts the value
     */
    public Object GetHeader(Element detailElement) {

    	Object ret = null;
        // A text node at child 0 makes the header a primitive, keeping its namespace and name;
        // otherwise it is parsed as a structured object.
        if (detailElement.getChildCount() > 0 && detailElement.getText(0)!= null)
        	ret = new SoapPrimitive(detailElement.getNamespace(), detailElement.getName(), detailElement.getText(0));     	
        else ret = GetSoapObject(detailElement);
        
        return ret;

    }
    
    /**
     * Returns the same PropertyInfo; a failed conversion is printed and leaves the value
     * unchanged.
     */
    public PropertyInfo getAny(PropertyInfo propertyInfo) {
    	Class<?> cl = null;
    	
    	if (propertyInfo == null)
    		return null;
			
    	try {
			if (createClassesForAny && propertyInfo.getValue() instanceof SoapObject ){
			    // For example, namespace "urn:x" and name "Item" give the key "urn:x^^Item".
			    String key = String.format("%s^^%s", propertyInfo.getNamespace(), propertyInfo.getName());
			    if (elementNames.containsKey(key))
			    	key = elementNames.get(key);
			    
			    if (classNames.containsKey(key))
			    	cl = classNames.get(key);
			    
			    if (cl != null){
			    	Object o = createObject(propertyInfo.getValue(), cl);
		    		propertyInfo.setValue(o);	        	
				}
			}    	
    	}
		catch(Exception ex){
			ex.printStackTrace();
		}
		
		return propertyInfo;
    	
    }

    /**
     * Instantiates the class and fills it through its loadFromSoap method.
     */
    private Object createObject(Object obj, Class<?> ty) throws InstantiationException, IllegalAccessException, NoSuchMethodException, InvocationTargetException{     	
    	// The target class needs a no-argument constructor and a public loadFromSoap(Object,
    	// ExtendedSoapSerializationEnvelope_2) method; otherwise a reflection exception reaches
    	// the caller.
    	Object ob = ty.newInstance();
    	Method met = ob.getClass().getMethod("loadFromSoap", Object.class, ExtendedSoapSerializationEnvelope_2.class);
    	met.invoke(ob, obj, this);
    	return ob;
    }

    /**
     * Any exception is printed and yields null, so callers cannot tell a failure from a null
     * input.
     */
    public Object get(Object nullOrSoapObject, Class<?> ty, boolean createObj) {

    	Object ret = null;

    	if (nullOrSoapObject == null)
    		return ret;    	    	    	
    	try {

    		if (createObj) {
    			// With createObj set, ty is used directly and any registered type for the
    			// SoapObject is ignored.
    			ret = createObject(nullOrSoapObject, ty);
    		}
    		else {
				// A non-null result from getReference is returned as is, and no new object is
				// created.
				ret = getReference(nullOrSoapObject);
				if (ret == null) {
					Class<?> cl = ty;
					
					if (nullOrSoapObject instanceof SoapObject) {
						// Asking for SoapObject returns the raw object without any conversion.
						if (cl == SoapObject.class)
							return nullOrSoapObject;						

						String key = String.format("%s^^%s", ((SoapObject)nullOrSoapObject).getNamespace(), ((SoapObject)nullOrSoapObject).getName());                    
						// A registered namespace^^name overrides ty, so the server's declared type
						// decides the class created.
						if (classNames.containsKey(key)) 
							cl = classNames.get(key);
				    	
					}
	
	    			// Values that are not a SoapObject still go through createObject with ty.
	    			ret = createObject(nullOrSoapObject, cl);
	    		}
    		}
    	}
		catch(Exception ex){
			ex.printStackTrace();
			ret = null;
		}

        return ret;

    }
    
    /**
     * Values that are not a SoapObject pass through unchanged; an unregistered type or a failed
     * creation returns the original SoapObject.
     */
    public Object getSpecificType(Object soapobject) {

    	if (soapobject == null)
    		return null;
    	
    	if (!(soapobject instanceof SoapObject))
    		return soapobject;

    	SoapObject obj = (SoapObject)soapobject;
    	String key = obj.getNamespace() + "^^" + obj.getName();
        if (classNames.containsKey(key)) {
        	Class<?> cl = classNames.get(key);
			try {
				return createObject(obj, cl);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        
    	return obj;

    }

    /**
     * Maps the parameter's class to an XSD type name or a registered type key.
     */
    public static Object getXSDType(Object param) {
    	
    	// Builtin wrapper classes map to XSD names such as "int" or "decimal"; a registered class
    	// returns its full key; any other class is returned as the Class object itself.
    	if (param == null)
    		return null;
    	
        Object ret = param.getClass();
        
    	if (ret.equals(String.class))
    		ret = "string";
    	else if (ret.equals(Integer.TYPE) || ret.equals(Integer.class))
    		ret = "int";
    	else if (ret.equals(Float.TYPE) || ret.equals(Float.class))
            ret = "float";
        else if (ret.equals(Double.TYPE) || ret.equals(Double.class))
            ret = "double";
        else if (ret.equals(BigDecimal.class))
            ret = "decimal";
    	else if (ret.equals(Short.TYPE) || ret.equals(Short.class))
    		ret = "short";
        else if (ret.equals(Long.TYPE) || ret.equals(Long.class))
            ret = "long";
        else if (ret.equals(Boolean.TYPE) || ret.equals(Boolean.class))
            ret = "boolean";
        else {
        	
			// For example, an EventData instance returns "…Dto^^EventData", which writeProperty
			// splits back into a namespace and a type name when it gets a string type.
			String className = Helper.getKeyByValue(classNames, (Class<?>) ret);
			if (className != null)
				ret = className;
        }
		
        return ret;

    }
}
