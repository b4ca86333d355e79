// Stand-in replacement for the ksoap2 interface org.ksoap2.serialization.Marshal, written from the app's callers.
package org.ksoap2.serialization;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

/**
 * Writes values of the classes it registers (through SoapSerializationEnvelope.addMapping with
 * itself as the marshal) as element text. This replacement reads every response value untyped,
 * so marshals are used for writing only.
 */
public interface Marshal {
    void writeInstance(XmlSerializer writer, Object instance) throws IOException;

    void register(SoapSerializationEnvelope envelope);
}
