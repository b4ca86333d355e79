/*
 * Converts between UUID values and element text for the "guid" type in the envelope's xsd
 * namespace. register adds the mapping, readInstance parses the element's text with
 * UUID.fromString, which throws IllegalArgumentException on malformed text, and writeInstance
 * writes the UUID's toString form, so the two directions use the same text format.
 */
package pl.renrevan.visomobile.soap;

import java.io.IOException;
import java.util.UUID;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class MarshalGuid implements Marshal {
	public Object readInstance(XmlPullParser parser, String namespace, String name, PropertyInfo propertyInfo) throws IOException, XmlPullParserException {
		return UUID.fromString(parser.nextText());
	}

	public void register(SoapSerializationEnvelope cm) {
		cm.addMapping(cm.xsd, "guid", UUID.class, this);
	}

	public void writeInstance(XmlSerializer writer, Object obj) throws IOException {
		writer.text(obj.toString());
	}
}
