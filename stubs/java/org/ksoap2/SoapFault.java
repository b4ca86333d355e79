// Stand-in replacement for the ksoap2 class org.ksoap2.SoapFault, written from the app's callers.
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A SOAP Fault read from a response Body. The envelope puts it into bodyIn instead of a result;
 * the clients throw it from there. toString carries the faultstring, which the clients search
 * (for example for "MobileApp").
 */
public class SoapFault extends IOException {
    public String faultcode;
    public String faultstring;
    public String faultactor;

    /**
     * Reads the Fault element the parser stands on, up to its end tag. SOAP 1.1 children
     * (faultcode, faultstring, faultactor) and SOAP 1.2 ones (Code/Value, Reason/Text, Role) are
     * read; detail and anything else is skipped.
     */
    void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "Fault");
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            if (name.equals("faultcode")) {
                faultcode = parser.nextText();
            } else if (name.equals("faultstring")) {
                faultstring = parser.nextText();
            } else if (name.equals("faultactor") || name.equals("Role")) {
                faultactor = parser.nextText();
            } else if (name.equals("Code") || name.equals("Reason")) {
                // SOAP 1.2: the text sits in the first Value / Text child
                String text = null;
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    if (text == null && (parser.getName().equals("Value") || parser.getName().equals("Text")))
                        text = parser.nextText();
                    else
                        skip(parser);
                }
                if (name.equals("Code")) faultcode = text; else faultstring = text;
            } else {
                skip(parser);
            }
            parser.require(XmlPullParser.END_TAG, null, name);
        }
        parser.require(XmlPullParser.END_TAG, null, "Fault");
    }

    /** Moves from a start tag to its matching end tag. */
    static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int ev = parser.next();
            if (ev == XmlPullParser.START_TAG) depth++;
            else if (ev == XmlPullParser.END_TAG) depth--;
            else if (ev == XmlPullParser.END_DOCUMENT)
                throw new XmlPullParserException("unexpected end of document", parser, null);
        }
    }

    @Override
    public String getMessage() {
        return faultstring;
    }

    @Override
    public String toString() {
        return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring
                + "' faultactor: '" + faultactor + "'";
    }
}
