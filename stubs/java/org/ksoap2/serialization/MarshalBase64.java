// Stand-in replacement for the ksoap2 class org.ksoap2.serialization.MarshalBase64, written from the app's callers.
package org.ksoap2.serialization;

import java.io.IOException;

import org.kobjects.base64.Base64;
import org.xmlpull.v1.XmlSerializer;

/** Writes byte[] values as xsd:base64Binary text. */
public class MarshalBase64 implements Marshal {

    public void writeInstance(XmlSerializer writer, Object instance) throws IOException {
        writer.text(Base64.encode((byte[]) instance));
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(envelope.xsd, "base64Binary", byte[].class, this);
    }
}
