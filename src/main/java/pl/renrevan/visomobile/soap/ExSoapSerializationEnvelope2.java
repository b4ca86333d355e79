/*
 * Extends the MTOM envelope so that embedded diffgram and XML Schema elements come back as raw XML
 * instead of parsed objects, and keeps a table of objects keyed by reference id. read catches the
 * two element kinds before normal parsing and returns their outer XML as strings. readUnknown then
 * joins them into raw inner text when both appear under one unknown element. Add fills
 * referencesTable, and getReference looks up an element's Ref attribute against it.
 */
package pl.renrevan.visomobile.soap;

import com.easywsdl.exksoap2.serialization.IReferenceObject;
import com.easywsdl.exksoap2.serialization.RawXml;

import java.io.IOException;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class ExSoapSerializationEnvelope2 extends MTOMSoapSerializationEnvelope2 {

	
	/**
	 * Namespace of the Ref attribute that getReference looks up.
	 */
	private final String MsNs = "http://schemas.microsoft.com/2003/10/Serialization/";


	HashMap<Object, String> reverseReferencesTable = new HashMap<Object, String>();
	/**
	 * Maps reference id to object; Add writes it and getReference reads it.
	 */
	HashMap<String, Object> referencesTable = new HashMap<String, Object>();
	
	
	
	public ExSoapSerializationEnvelope2(int version) {
		super(version);
		
	}

	

	/**
	 * Returns true only when it has written a nil marker, named "nil" for SOAP 1.2 and later and
	 * "null" before that; otherwise it returns false.
	 */
	protected boolean writeReferenceObject(XmlSerializer xw, Object element) throws IOException {
		
		if (element == null || element == SoapPrimitive.NullNilElement) {
			xw.attribute(xsi, version >= SoapEnvelope.VER12 ? "nil" : "null", "true");
			return true;
		}
		
		if (element instanceof IReferenceObject)
		{			
			// The reference id is computed but never written or stored
			String refValue =  String.format("i%d", reverseReferencesTable.size()+1);
		}
		
		return false;
		
	}

	public void Add(String key,Object object){
		// A duplicate key is ignored, so the first object stored under an id stays.
		if (!referencesTable.containsKey(key))
			referencesTable.put(key, object);
	}
	
	public Object getReference(Object m)
	{
		
		if (m == null) 
		{
			return null;
		}
		
		if (m instanceof AttributeContainer) {
			 AttributeContainer ac = (AttributeContainer)m;
			 
			 Object oRef = Helper.getAttribute(ac, "Ref", MsNs);
			 
			 if (oRef != null)
			 {
				 // The cast assumes the attribute value is a String; any other type throws
				 // ClassCastException.
				 String refId = (String)oRef;
				 // An id that is not in the table yields null, the same result as an element with
				 // no Ref.
				 return referencesTable.get(refId);
				
			 }
		        
		}
		
		return null;
	}
	
	
	@Override
	public Object read(XmlPullParser parser, Object owner, int type, String nsName, String name, PropertyInfo expected)
			throws IOException, XmlPullParserException {
		
		String name2 = parser.getName();
		String ns2 = parser.getNamespace();
		
		 // These two elements are returned as their outer XML string, so the regular deserializer
		 // never parses their contents.
		 if ((ns2.equals("urn:schemas-microsoft-com:xml-diffgram-v1") && name2.equals("diffgram")) || 
				(ns2.equals("http://www.w3.org/2001/XMLSchema") && name2.equals("schema")))
         {
             return com.easywsdl.exksoap2.util.Helper.getOuterXml(parser);
         }
		 
		return super.read(parser, owner, type, nsName, name, expected);
	}



	@Override
	protected Object readUnknown(XmlPullParser parser, String typeNamespace, String typeName) throws IOException, XmlPullParserException {
	    Object obj = super.readUnknown(parser, typeNamespace, typeName);

	    SoapObject sobj;

	    if (obj instanceof SoapObject  ) {
	           sobj =  (SoapObject) obj;

	           // Both children must be present; read has already turned them into strings, which
	           // is why the casts below hold.
	           if ( sobj.hasProperty("http://www.w3.org/2001/XMLSchema", "schema") && sobj.hasProperty("urn:schemas-microsoft-com:xml-diffgram-v1", "diffgram"))
	           {
	                String schema = (String)sobj.getProperty("http://www.w3.org/2001/XMLSchema", "schema");
	                String diffgram = (String)sobj.getProperty("urn:schemas-microsoft-com:xml-diffgram-v1", "diffgram");

	                if (schema != null && diffgram != null)
	                {
	                    // The replacement keeps only the name and namespace, dropping other
	                    // properties, and its inner text is the schema string followed by the
	                    // diffgram string.
	                    sobj = new SoapObject(sobj.getNamespace(), sobj.getName());

	                    sobj.setInnerText(new RawXml(schema.toString() + diffgram.toString()));

	                    return sobj;
	               }
	           }

	    }

	    return obj;

	}



}
