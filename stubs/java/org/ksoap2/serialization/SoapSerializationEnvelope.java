// Stand-in replacement for the ksoap2 class org.ksoap2.serialization.SoapSerializationEnvelope, written from the app's callers.
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Writes a SoapObject request into the Body and reads the response Body into SoapObject /
 * SoapPrimitive trees.
 * <p>
 * Writing: the request element holds one child per property, in order, each in its PropertyInfo's
 * namespace. A child is written by writeProperty (attributes such as xsi:type or xsi:null), then
 * writeElement (content): a registered Marshal writes its value, SoapObject and KvmSerializable
 * values become nested children, anything else its toString text. SoapPrimitive.NullSkip values
 * are left out.
 * <p>
 * Reading: an element with child elements, or with no content at all, becomes a SoapObject; an
 * element with text a SoapPrimitive; a nil element null. Attributes are kept in the
 * AttributeContainer. SOAP-encoding references (href="#id" pointing at an element with id="id")
 * are resolved.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
    private static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";

    /** With this on, no xsi:type is written when the value's class is the declared type. */
    public boolean implicitTypes;
    private boolean addAdornments = true;
    private Object bodyOut;

    /** Class to {type namespace, type name, marshal or null}, from addMapping. */
    private final HashMap<Class, Object[]> classToQName = new HashMap<Class, Object[]>();
    /** Values read so far that carried an id attribute. */
    private final HashMap<String, Object> idMap = new HashMap<String, Object>();
    /** Per id, the {owner SoapObject, child index} places still waiting for that id. */
    private final HashMap<String, List<Object[]>> pending = new HashMap<String, List<Object[]>>();

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /**
     * Adornments are the SOAP-encoding id/root attributes on the request element; off, the
     * request carries none.
     */
    public void setAddAdornments(boolean addAdornments) {
        this.addAdornments = addAdornments;
    }

    /** The request: a SoapObject whose namespace and name become the Body's element. */
    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** Maps a class to a schema type name, used for xsi:type attributes. */
    public void addMapping(String namespace, String name, Class clazz) {
        addMapping(namespace, name, clazz, null);
    }

    /** As addMapping(namespace, name, clazz), and the marshal writes the class's values. */
    public void addMapping(String namespace, String name, Class clazz, Marshal marshal) {
        classToQName.put(clazz, new Object[] {namespace, name, marshal});
    }

    /**
     * Type information for a value (or, with a null instance, for the class given as type):
     * {type namespace, type name, marshal, marshal}. Slot 2 is non-null when a Marshal writes the
     * value; slot 3 is what writeProperty hands to writeElement. Unknown classes give nulls.
     */
    public Object[] getInfo(Object type, Object instance) {
        if (instance instanceof SoapObject) {
            SoapObject so = (SoapObject) instance;
            return new Object[] {so.getNamespace(), so.getName(), null, null};
        }
        Class c = instance != null ? instance.getClass() : type instanceof Class ? (Class) type : null;
        Object[] mapped = c == null ? null : classToQName.get(c);
        if (mapped != null) {
            return new Object[] {mapped[0], mapped[1], mapped[2], mapped[2]};
        }
        String xsdName = c == String.class ? "string" : c == Integer.class ? "int" : c == Long.class ? "long"
                : c == Boolean.class ? "boolean" : c == Short.class ? "short" : c == Byte.class ? "byte" : null;
        return new Object[] {xsdName == null ? null : xsd, xsdName, null, null};
    }

    @Override
    public void writeBody(XmlSerializer writer) throws IOException {
        if (writer.getPrefix(env, false) == null) {
            bindPrefixes(writer);
        }
        writer.startTag(env, "Body");
        if (bodyOut != null) {
            SoapObject request = (SoapObject) bodyOut;
            writer.startTag(request.getNamespace(), request.getName());
            if (addAdornments) {
                writer.attribute("", "id", "o0");
                writer.attribute(ENC, "root", "1");
            }
            writeObjectBody(writer, request);
            writer.endTag(request.getNamespace(), request.getName());
        }
        writer.endTag(env, "Body");
    }

    private void writeObjectBody(XmlSerializer writer, SoapObject obj) throws IOException {
        for (int i = 0; i < obj.getPropertyCount(); i++) {
            PropertyInfo info = obj.getPropertyInfo(i);
            writeChild(writer, info, info.getValue());
        }
    }

    private void writeKvmBody(XmlSerializer writer, KvmSerializable obj) throws IOException {
        Hashtable properties = new Hashtable();
        for (int i = 0; i < obj.getPropertyCount(); i++) {
            PropertyInfo info = new PropertyInfo();
            obj.getPropertyInfo(i, properties, info);
            writeChild(writer, info, obj.getProperty(i));
        }
    }

    private void writeChild(XmlSerializer writer, PropertyInfo info, Object value) throws IOException {
        if (value == SoapPrimitive.NullSkip) {
            return;
        }
        String namespace = info.namespace == null ? "" : info.namespace;
        writer.startTag(namespace, info.name);
        writeProperty(writer, value, info);
        writer.endTag(namespace, info.name);
    }

    /**
     * Writes the value of a child whose start tag is open: its attributes, then (through
     * writeElement) its content. null and SoapPrimitive.NullNilElement give an empty element
     * marked xsi:null (SOAP 1.1).
     */
    protected void writeProperty(XmlSerializer writer, Object obj, PropertyInfo type) throws IOException {
        if (obj == null || obj == SoapPrimitive.NullNilElement) {
            writer.attribute(xsi, "null", "true");
            return;
        }
        Object[] qName = getInfo(null, obj);
        boolean implied = implicitTypes && (obj.getClass() == type.type || type.type == String.class);
        if (!implied && qName[1] != null) {
            writer.attribute(xsi, "type", writer.getPrefix((String) qName[0], true) + ":" + qName[1]);
        }
        writeElement(writer, obj, type, qName[3]);
    }

    /**
     * Writes the content of an open element: through the marshal when one is given, as nested
     * children for a SoapObject or KvmSerializable (the ArrayOf... lists included), else as text.
     */
    protected void writeElement(XmlSerializer writer, Object element, PropertyInfo type, Object marshal)
            throws IOException {
        if (marshal instanceof Marshal) {
            ((Marshal) marshal).writeInstance(writer, element);
        } else if (element instanceof SoapObject) {
            writeObjectBody(writer, (SoapObject) element);
        } else if (element instanceof KvmSerializable) {
            writeKvmBody(writer, (KvmSerializable) element);
        } else {
            writer.text(element.toString());
        }
    }

    /** Reads every child of the Body; the first becomes bodyIn. */
    @Override
    protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        idMap.clear();
        pending.clear();
        int index = 0;
        while (parser.getEventType() == XmlPullParser.START_TAG) {
            Object value = read(parser, null, index, parser.getNamespace(), parser.getName(), null);
            if (index++ == 0) {
                bodyIn = value;
            }
            parser.nextTag();
        }
    }

    /**
     * Reads the element the parser stands on (namespace and name are its own) and leaves the
     * parser on its end tag. owner and index tell where the value goes, so that an href to an
     * element not read yet can be filled in later. Values are read untyped; expected is not used.
     * Returns null for a nil element and for a reference not resolved yet.
     */
    public Object read(XmlPullParser parser, Object owner, int index, String namespace, String name,
            PropertyInfo expected) throws IOException, XmlPullParserException {
        String href = parser.getAttributeValue(null, "href");
        if (href != null) {
            String id = getIdFromHref(href);
            skip(parser);
            if (idMap.containsKey(id)) {
                return idMap.get(id);
            }
            if (owner instanceof SoapObject) {
                List<Object[]> places = pending.get(id);
                if (places == null) {
                    places = new ArrayList<Object[]>();
                    pending.put(id, places);
                }
                places.add(new Object[] {owner, index});
            }
            return null;
        }
        String nil = parser.getAttributeValue(xsi, "nil");
        if (nil == null) {
            nil = parser.getAttributeValue(xsi, "null");
        }
        if ("true".equals(nil) || "1".equals(nil)) {
            skip(parser);
            return null;
        }
        String id = parser.getAttributeValue(null, "id");
        String typeNamespace = null;
        String typeName = parser.getAttributeValue(xsi, "type");
        if (typeName != null) {
            int colon = typeName.indexOf(':');
            typeNamespace = parser.getNamespace(colon < 0 ? "" : typeName.substring(0, colon));
            typeName = typeName.substring(colon + 1);
        }
        Object value = readUnknown(parser, typeNamespace, typeName);
        if (id != null) {
            resolveReference(id, value);
        }
        return value;
    }

    /**
     * Reads an element of no known class. Child elements make a SoapObject; plain text a
     * SoapPrimitive; an empty element a SoapObject without children, unless its xsi:type is an
     * XML Schema type, which makes it an empty SoapPrimitive.
     */
    protected Object readUnknown(XmlPullParser parser, String typeNamespace, String typeName)
            throws IOException, XmlPullParserException {
        SoapObject so = new SoapObject(parser.getNamespace(), parser.getName());
        String text = readContent(parser, so);
        if (so.getPropertyCount() > 0 || (text.trim().length() == 0 && !xsd.equals(typeNamespace))) {
            return so;
        }
        SoapPrimitive primitive = new SoapPrimitive(so.getNamespace(), so.getName(), text);
        primitive.attributes.addAll(so.attributes);
        return primitive;
    }

    /** Reads the attributes and child elements of the element the parser stands on into obj. */
    protected void readSerializable(XmlPullParser parser, SoapObject obj) throws IOException, XmlPullParserException {
        readContent(parser, obj);
    }

    /** Fills obj from the current element and returns the element's own text. */
    private String readContent(XmlPullParser parser, SoapObject obj) throws IOException, XmlPullParserException {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            obj.attributes.add(new String[] {parser.getAttributeNamespace(i), parser.getAttributeName(i),
                    parser.getAttributeValue(i)});
        }
        StringBuilder text = new StringBuilder();
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.END_TAG) {
                return text.toString();
            } else if (event == XmlPullParser.START_TAG) {
                PropertyInfo info = new PropertyInfo();
                info.name = parser.getName();
                info.namespace = parser.getNamespace();
                int index = obj.getPropertyCount();
                obj.addProperty(info);
                info.setValue(read(parser, obj, index, info.namespace, info.name, null));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document", parser, null);
            }
        }
    }

    /** The id an href points at: "#o1" gives "o1". */
    protected String getIdFromHref(String href) {
        return href.startsWith("#") ? href.substring(1) : href;
    }

    /** Records the value read under an id and fills every place that referred to it so far. */
    protected void resolveReference(String id, Object value) {
        idMap.put(id, value);
        List<Object[]> places = pending.remove(id);
        if (places != null) {
            for (Object[] place : places) {
                ((SoapObject) place[0]).getPropertyInfo((Integer) place[1]).setValue(value);
            }
        }
    }
}
