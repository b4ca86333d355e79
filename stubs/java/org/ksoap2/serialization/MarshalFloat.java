// Stand-in replacement for the ksoap2 class org.ksoap2.serialization.MarshalFloat, written from the app's callers.
package org.ksoap2.serialization;

import java.io.IOException;
import java.math.BigDecimal;

import org.xmlpull.v1.XmlSerializer;

/** Writes Float, Double and BigDecimal values as xsd:float, xsd:double and xsd:decimal text. */
public class MarshalFloat implements Marshal {

    public void writeInstance(XmlSerializer writer, Object instance) throws IOException {
        String text;
        if (instance instanceof BigDecimal) {
            text = ((BigDecimal) instance).toPlainString();
        } else {
            double d = ((Number) instance).doubleValue();
            text = Double.isInfinite(d) ? (d > 0 ? "INF" : "-INF") : instance.toString();
        }
        writer.text(text);
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(envelope.xsd, "float", Float.class, this);
        envelope.addMapping(envelope.xsd, "double", Double.class, this);
        envelope.addMapping(envelope.xsd, "decimal", BigDecimal.class, this);
    }
}
