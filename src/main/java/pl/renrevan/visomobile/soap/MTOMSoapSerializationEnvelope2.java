package pl.renrevan.visomobile.soap;

import com.easywsdl.exksoap2.mtom.AttachmentDestinationManager;
import com.easywsdl.exksoap2.mtom.BinaryObject;
import com.easywsdl.exksoap2.mtom.MemoryDestinationManager;
import com.easywsdl.exksoap2.mtom.OutputSoapAttachment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Envelope that can send binary values as MTOM/XOP attachments instead of inline base64.
 * Attachments gathered while writing are kept in attachments, keyed by their id.
 */
public class MTOMSoapSerializationEnvelope2 extends SoapSerializationEnvelope {
	 // XOP reference namespace (W3C specification)
    private static final String XOPNS = "http://www.w3.org/2004/08/xop/include"; 
    
    // indicates if this envelope enables transmission of binary content using XOP/MTOM optimization
    // default is no MTOM
    public static final int MTOM_None = 0;
    
    // indicates MTOM optimization is enable with manual settings 
    // when this mode is selected, binary data is not automatically extracted from the SOAP envelope, 
    // because the web service needs to indicate which binary objects need to be extracted (via OutputSoapAtachment objects). 
    public static final int MTOM_Manual = 1;
    
    // indicates MTOM optimization is enable with automatic settings 
    // when this mode is selected, binary data is automatically extracted from the SOAP envelope.
    public static final int MTOM_Automatic = 2;
    
    // store MTOM mode for this envelope 
    public int mtomMode;  
    
    // store the minimum attachment size for this envelope
    public int mtomMinimumSize;
    
    // store MTOM attachments for this envelope
    public Hashtable attachments = new Hashtable(); 
    
    /**
     * Used unless the second constructor or setAttachmentDestinationManager replaces it.
     */
    AttachmentDestinationManager destinationManager = new MemoryDestinationManager(); 

    
    public MTOMSoapSerializationEnvelope2(int soapVersion) {
    	super(soapVersion);
 		this.mtomMode = MTOM_None;
		this.mtomMinimumSize = 0;
		
		// Registering MarshalBase64 lets byte[] values that reach the parent serializer be written
		// as base64 text.
		MarshalBase64 mb = new MarshalBase64();
		mb.register(this);
    }
    
    public MTOMSoapSerializationEnvelope2(int soapVersion,AttachmentDestinationManager destinationManager) {
    	super(soapVersion);
 		this.mtomMode = MTOM_None;
		this.mtomMinimumSize = 0;
		
		MarshalBase64 mb = new MarshalBase64();
		mb.register(this);
		
		this.setAttachmentDestinationManager(destinationManager);
	}
    
	public void setAttachmentDestinationManager(AttachmentDestinationManager destinationManager) {
		this.destinationManager = destinationManager;
	}
    
	
    /**
     * Hands each entry of attachments to resolveReference under its key. An empty table does
     * nothing.
     */
    private void finishMTOMAttachments() {
        // resolves the references to the collected MTOM attachments

        for (Enumeration e = attachments.keys(); e.hasMoreElements(); ) {
            String href = (String)e.nextElement();
            resolveReference(href,this.attachments.get(href));
        }
    }
    
    
    @Override
    public void parse(XmlPullParser parser)  throws IOException, XmlPullParserException
    {
    	// The base parse must finish first, so that every reference in the envelope has been read
    	// before attachments are resolved.
    	super.parse(parser);
    	finishMTOMAttachments();
    }
	
	@Override
	protected String getIdFromHref(String href) {
		// A "cid" href names an attachment by content id. The prefix test ignores case, and four
		// characters are dropped, so "cid:part1" gives "part1". Any other href goes to the parent.
		String value = href.trim();
		
		if(value.regionMatches(true, 0, "cid", 0, 3))
			return value.substring(4);
		else
			return super.getIdFromHref(value);
	}
    

    /**
     * A stream has no known length, so mtomMinimumSize is not checked here.
     */
    boolean writeBinary(XmlSerializer writer, InputStream data, 
            PropertyInfo prop, Object attachmentStorage, boolean isSwaRef, String contentType) throws IOException 
    {
    	if (this.mtomMode != MTOM_None)
    	{
	    	OutputSoapAttachment att = new OutputSoapAttachment(data);
	    	att.isSwaRef = isSwaRef;
	    	att.mimeType = contentType;
	    	writeAttachment(writer, att);
	    	return true;
    	}

    	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    	byte[] buffer = new byte[4096];
    	int read;
    	while ((read = data.read(buffer)) != -1)
    		bytes.write(buffer, 0, read);
    	super.writeElement(writer, bytes.toByteArray(), prop, attachmentStorage);
    	return true;
    } 
    
    boolean writeBinary(XmlSerializer writer, byte[] data, 
            PropertyInfo prop, Object attachmentStorage, boolean isSwaRef, String contentType) throws IOException 
    {
    	
	    // With mtomMinimumSize 1024, a 1000-byte array returns false and is not attached. A
	    // minimum of 0 attaches every array, even an empty one.
	    if(data.length >= this.mtomMinimumSize && this.mtomMode != MTOM_None)
	    {
	    	OutputSoapAttachment att = new OutputSoapAttachment(new ByteArrayInputStream(data));
	    	att.isSwaRef = isSwaRef;
	    	att.mimeType = contentType;
	    	writeAttachment(writer, att);
	    	return true;
	    }
	    return false;
    } 
    
	@SuppressWarnings("deprecation")
	@Override
    protected void writeProperty(XmlSerializer writer, Object obj,PropertyInfo type) throws IOException {

        // With MTOM off, the wrapper is replaced by its wrapped value. The property type is reset
        // to that value's class so the parent serializer can pick a marshaller. This changes the
        // caller's PropertyInfo.
        if (this.mtomMode == MTOM_None && obj instanceof BinaryObject) { 
            // we don't have MTOM enabled, so need to convert our object
            // to something that the parent serializer can handle 

            BinaryObject bo = (BinaryObject) obj;
            obj = bo.getUnderlayingObject();
            type.setType(obj.getClass());
        }
        super.writeProperty(writer,obj,type);
    }
	
    @Override
    protected void writeElement(XmlSerializer writer, Object element, PropertyInfo type, Object attachmentStorage) throws IOException {

        // A BinaryObject always returns from this branch.
        if (element instanceof BinaryObject) 
        {
        	BinaryObject bo = (BinaryObject) element;
        	Object obj = bo.getUnderlayingObject();
            if ((obj instanceof InputStream && writeBinary(writer, (InputStream)obj,type,attachmentStorage, bo.isSwaRef, bo.contentType)) ||
            	(obj instanceof byte[] && writeBinary(writer, (byte[])obj,type,attachmentStorage, bo.isSwaRef, bo.contentType)))
	        {
	    		return;
	        }
            if (obj instanceof OutputSoapAttachment)
            	writeAttachment(writer, (OutputSoapAttachment) obj);
            return;
        } 
	    else if(this.mtomMode != MTOM_None && element instanceof OutputSoapAttachment)
	    {
	    	// Explicit attachments are written as references in both manual and automatic mode.
	    	writeAttachment(writer, (OutputSoapAttachment) element);
	    	return;
	    }
	    else if(this.mtomMode != MTOM_None && element instanceof byte[] && this.mtomMode == MTOM_Automatic) 
	    {
	        // Raw arrays and streams are extracted only in automatic mode. In manual mode they go
	        // to the parent serializer, and so does an array below mtomMinimumSize.
	        if(this.writeBinary(writer, (byte[])element,type,attachmentStorage, false, null))
	        	return;
	    }
	    else if(this.mtomMode != MTOM_None && element instanceof InputStream && this.mtomMode == MTOM_Automatic) 
	    {
	        if(this.writeBinary(writer, (InputStream)element,type,attachmentStorage, false, null))
	        	return;
	    }
	    super.writeElement(writer,element,type,attachmentStorage);
    }
    
    private void writeAttachment(XmlSerializer writer, OutputSoapAttachment att) throws IOException {
    	// The first attachment stored under an id is kept. A later one with the same id still
    	// writes its reference but does not replace the stored one.
    	if(!this.attachments.containsKey(att.id))
    		this.attachments.put(att.id,att);
    	    	
    	// A swaRef writes the reference as element text. Otherwise an xop:Include element carries
    	// it in its href attribute.
    	if (att.isSwaRef) {
    		writer.text("cid:" + att.id);
    	}
    	else {
    		writer.startTag(XOPNS, "Include");
    		writer.attribute("", "href", "cid:" + att.id);
    		writer.endTag(XOPNS, "Include");
    	}
    }
}
