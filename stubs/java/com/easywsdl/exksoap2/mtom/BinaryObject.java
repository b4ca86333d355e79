// Stand-in replacement for the easywsdl class com.easywsdl.exksoap2.mtom.BinaryObject, written from the app's callers.
package com.easywsdl.exksoap2.mtom;

/**
 * A request value that may go as an MTOM attachment: wraps a byte[], an InputStream or an
 * OutputSoapAttachment, with its content type.
 */
public class BinaryObject {
    public boolean isSwaRef;
    public String contentType;
    protected Object underlayingObject;

    public Object getUnderlayingObject() {
        return underlayingObject;
    }
}
