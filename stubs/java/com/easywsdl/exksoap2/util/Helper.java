// Stand-in replacement for the easywsdl class com.easywsdl.exksoap2.util.Helper, written from the app's callers.
package com.easywsdl.exksoap2.util;

import java.io.IOException;
import java.io.StringWriter;

import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class Helper {

    /**
     * Returns the element the (namespace-aware) parser stands on, with everything inside it, as
     * XML text. The parser is left on the element's end tag.
     */
    public static String getOuterXml(XmlPullParser parser) throws IOException, XmlPullParserException {
        StringWriter out = new StringWriter();
        XmlSerializer writer = new KXmlSerializer();
        writer.setOutput(out);
        int depth = 0;
        int event = parser.getEventType();
        while (true) {
            if (event == XmlPullParser.START_TAG) {
                int d = parser.getDepth();
                for (int i = parser.getNamespaceCount(d - 1); i < parser.getNamespaceCount(d); i++) {
                    String prefix = parser.getNamespacePrefix(i);
                    writer.setPrefix(prefix == null ? "" : prefix, parser.getNamespaceUri(i));
                }
                writer.startTag(parser.getNamespace(), parser.getName());
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    writer.attribute(parser.getAttributeNamespace(i), parser.getAttributeName(i),
                            parser.getAttributeValue(i));
                }
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                writer.endTag(parser.getNamespace(), parser.getName());
                if (--depth == 0) {
                    break;
                }
            } else if (event == XmlPullParser.TEXT) {
                writer.text(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document", parser, null);
            }
            event = parser.next();
        }
        writer.flush();
        return out.toString();
    }
}
