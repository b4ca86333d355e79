// Stand-in replacement for the ksoap2 class org.ksoap2.SoapEnvelope, written from the app's callers.
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * A SOAP envelope: writes the request Envelope/Body around what a subclass puts in the Body, and
 * parses a response Envelope so that bodyIn holds the Body's first element, or a SoapFault.
 */
public abstract class SoapEnvelope {
    /** SOAP 1.1 */
    public static final int VER11 = 110;
    /** SOAP 1.2 (the constant only: the app's envelopes compare their version with it) */
    public static final int VER12 = 120;

    public int version;
    /** The envelope namespace (SOAP 1.1). */
    public String env;
    public String xsi = "http://www.w3.org/2001/XMLSchema-instance";
    public String xsd = "http://www.w3.org/2001/XMLSchema";

    /** The parsed response: the first element of the Body, or a SoapFault. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
        env = "http://schemas.xmlsoap.org/soap/envelope/";
    }

    /** Writes the whole request: Envelope with the Body (no Header). */
    public void write(XmlSerializer writer) throws IOException {
        bindPrefixes(writer);
        writer.startTag(env, "Envelope");
        writeBody(writer);
        writer.endTag(env, "Envelope");
    }

    /**
     * Writes the Body element with the request inside. It can be called on its own, on a fresh
     * serializer: then it binds the prefixes v (envelope), i (xsi) and d (xsd) itself.
     */
    public abstract void writeBody(XmlSerializer writer) throws IOException;

    protected void bindPrefixes(XmlSerializer writer) throws IOException {
        writer.setPrefix("i", xsi);
        writer.setPrefix("d", xsd);
        writer.setPrefix("v", env);
    }

    /**
     * Reads a response Envelope from a namespace-aware parser placed before it. The Header is
     * skipped. A Fault in the Body becomes a SoapFault in bodyIn; anything else is read by
     * parseBody.
     */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        bodyIn = null;
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, env, "Envelope");
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if (parser.getName().equals("Body") && env.equals(parser.getNamespace())) {
                parser.nextTag();
                if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("Fault")
                        && env.equals(parser.getNamespace())) {
                    SoapFault fault = new SoapFault();
                    fault.parse(parser);
                    bodyIn = fault;
                    parser.nextTag();
                } else {
                    parseBody(parser);
                }
                parser.require(XmlPullParser.END_TAG, env, "Body");
            } else {
                skip(parser);
            }
        }
        parser.require(XmlPullParser.END_TAG, env, "Envelope");
    }

    /**
     * Reads the Body's children. The parser stands on the first child's start tag, or on the
     * Body's end tag when the Body is empty, and must be left on the Body's end tag.
     */
    protected abstract void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException;

    /** Moves from a start tag to its matching end tag. */
    protected static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int ev = parser.next();
            if (ev == XmlPullParser.START_TAG) depth++;
            else if (ev == XmlPullParser.END_TAG) depth--;
            else if (ev == XmlPullParser.END_DOCUMENT)
                throw new XmlPullParserException("unexpected end of document", parser, null);
        }
    }
}
