// Stand-in replacement for the easywsdl class com.easywsdl.exksoap2.mtom.OutputSoapAttachment, written from the app's callers.
package com.easywsdl.exksoap2.mtom;

import java.io.InputStream;
import java.util.UUID;

/**
 * A binary part to be sent beside the envelope, referred to from the XML as "cid:" + id.
 * Each attachment gets a new unique id.
 */
public class OutputSoapAttachment {
    public String id = UUID.randomUUID().toString();
    /** Referred to by a swaRef text instead of an xop:Include element. */
    public boolean isSwaRef;
    public String mimeType;
    protected InputStream data;

    public OutputSoapAttachment(InputStream data) {
        this.data = data;
    }
}
