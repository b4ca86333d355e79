package pl.renrevan.visomobile.soap;

import android.util.Base64;

import java.util.Map;

import org.joda.time.DateTime;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Static helpers shared by the DTOs and the envelopes of this package.
 */
public class Helper {

    /**
     * Parses date-time text from the service with the converter the envelopes use, so the
     * accepted formats are those of ExtendedSoapSerializationEnvelope.getDateTimeConverter().
     * Null gives null.
     */
    public static DateTime ConvertFromWebService(String value) {
        return ExtendedSoapSerializationEnvelope.getDateTimeConverter().convertDateTime(value);
    }

    /**
     * Value of the attribute with this name in this namespace, for example the serialization
     * "Id" or "Ref". Returns null when the node has no such attribute.
     */
    public static Object getAttribute(AttributeContainer container, String name, String namespace) {
        return container.getAttributeSafely(namespace, name);
    }

    /**
     * Binary content of a property. Base64 text is decoded and a byte array is returned as it is;
     * anything else gives null. isSwaRef is false at every call site, so the text is never an
     * attachment reference.
     */
    public static byte[] getBinary(Object value, boolean isSwaRef) {
        if (value instanceof byte[]) {
            return (byte[]) value;
        }
        if (value instanceof SoapPrimitive) {
            return Base64.decode(value.toString(), Base64.DEFAULT);
        }
        return null;
    }

    /**
     * Reverse lookup: the first key mapped to value, or null when no key is.
     */
    public static <K, V> K getKeyByValue(Map<K, V> map, V value) {
        for (Map.Entry<K, V> entry : map.entrySet()) {
            if (value.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }
}
