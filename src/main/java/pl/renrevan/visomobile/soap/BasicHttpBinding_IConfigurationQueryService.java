/*
 * Client for a SOAP configuration service: each public operation sends one request and turns the
 * reply into a typed value, and each has an Async twin that reports through IServiceEvents. Every
 * synchronous operation wraps request building and reply parsing in an anonymous IWcfMethod or
 * IWcfMethod2 and passes it with its SOAP action to execute. execute makes a fresh transport from
 * url and timeOut, builds the envelope, stores a value derived from it in the second HTTP header,
 * and sends through sendRequest. It then throws a SoapFault body or hands the body to
 * ProcessResult, which uses getResult for complex results and parses primitive text for scalars.
 * The httpHeaders list and its order are shared by all calls on one instance, and each null
 * argument is replaced by SoapPrimitive.NullSkip.
 */
package pl.renrevan.visomobile.soap;

import android.os.AsyncTask;

import com.easywsdl.exksoap2.transport.AdvancedHttpTransportSE;
import com.easywsdl.exksoap2.transport.AdvancedHttpsTransportSE;
import com.easywsdl.exksoap2.ws_specifications.profile.WS_Profile;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.Transport;
import pl.renrevan.visomobile.utils.Utils;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;
import java.util.UUID;
import org.ksoap2.SoapFault;
import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.activities.MainActivity;

/**
 * Inherits getTimeOut, createAndEncryptRequestData and the visoMobileLicenseActive flag through
 * Utils; all three are used below without being declared here. An instance holds connection
 * settings (url, timeOut, headers) and a callback, and each operation reads them afresh when it
 * runs, so settings can change between calls but not during one.
 */
public class BasicHttpBinding_IConfigurationQueryService extends Utils
{
	public boolean enableLogging;
	
	/**
	 * Headers sent with every request. Each constructor adds CLIENT-NAME first and MESSAGE-TOKEN
	 * second, and execute writes to index 1 by position, not by name. Extra headers must therefore
	 * be appended after these two, or execute would overwrite the wrong one. The RATK constructor
	 * follows this rule by adding its header third.
	 */
	public List<HeaderProperty> httpHeaders = new ArrayList<HeaderProperty>();
	/**
	 * Copied onto each new envelope by createEnvelope and createEnvelope2, so a change applies
	 * from the next call on and never to an envelope already built.
	 */
	public boolean createClassesForAny=false;
	/**
	 * Parsed by createTransport on each call; a malformed value makes it throw.
	 */
	String url="";
	/**
	 * Field initialisers run before any constructor body, so this getTimeOut value is taken for
	 * every instance; the two timeout constructors then overwrite it. createTransport reads the
	 * field on each call, so a later change affects the next request only.
	 */
	int timeOut = getTimeOut();
	/**
	 * Target of Starting and Completed in executeAsync. The no-argument constructor leaves it
	 * null, so an instance made that way can use only the synchronous methods; an Async method
	 * would fail in onPreExecute.
	 */
	IServiceEvents callback;
	
    /**
     * The two halves of one operation. execute calls CreateSoapEnvelope on the calling thread
     * before anything is sent. It calls ProcessResult with that same envelope and its bodyIn only
     * when the body is not a SoapFault, so implementations may cast the body to SoapObject. Either
     * method may throw, and the exception leaves execute unchanged.
     */
    interface IWcfMethod {
        ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception;
        Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws  Exception;
    }
    
    
	/**
	 * Leaves url empty and callback null. Because url is package-private and has no setter here,
	 * only code in this package can give such an instance a usable address before calling.
	 */
	public BasicHttpBinding_IConfigurationQueryService(){
		
       httpHeaders.add(new HeaderProperty("CLIENT-NAME", "VISO MOBILE"));
       httpHeaders.add(new HeaderProperty("MESSAGE-TOKEN", ""));
	}
	
	/**
	 * Supplies the callback for the Async methods, but url stays at its empty default and timeOut
	 * at the getTimeOut value.
	 */
	public BasicHttpBinding_IConfigurationQueryService(IServiceEvents callback)
	{
       this.callback=callback;
	   
       httpHeaders.add(new HeaderProperty("CLIENT-NAME", "VISO MOBILE"));
       httpHeaders.add(new HeaderProperty("MESSAGE-TOKEN", ""));
	}
	/**
	 * Sets url and callback; timeOut keeps the value chosen by getTimeOut during field
	 * initialisation.
	 */
	public BasicHttpBinding_IConfigurationQueryService(IServiceEvents callback, String url)
	{
       this.callback=callback;
       this.url=url;
       httpHeaders.add(new HeaderProperty("CLIENT-NAME", "VISO MOBILE"));
       httpHeaders.add(new HeaderProperty("MESSAGE-TOKEN", ""));
	}
	
	/**
	 * Every constructor adds the CLIENT-NAME and MESSAGE-TOKEN headers that execute fills in.
	 */
	public BasicHttpBinding_IConfigurationQueryService(IServiceEvents callback,String url,int timeout)
	{
       this.callback=callback;
       this.url=url;
       // Overrides the value the field initialiser took from getTimeOut, which already ran before
       // this body.
       this.timeOut=timeout;
       HeaderProperty clientName = new HeaderProperty("CLIENT-NAME", "VISO MOBILE");
       httpHeaders.add(clientName);
       HeaderProperty messToken = new HeaderProperty("MESSAGE-TOKEN", "");
       httpHeaders.add(messToken);
	}
	
	/**
	 * Builds the same two headers in the same order as the other constructors, then appends RATK
	 * as a third header, so MESSAGE-TOKEN stays at index 1 where execute expects it. The RATK
	 * value is stored as given, including null.
	 */
	public BasicHttpBinding_IConfigurationQueryService(IServiceEvents callback,String url,int timeout,String RATK)
	{
       this.callback=callback;
       this.url=url;
       this.timeOut=timeout;
       HeaderProperty clientName = new HeaderProperty("CLIENT-NAME", "VISO MOBILE");
       httpHeaders.add(clientName);
       HeaderProperty messToken = new HeaderProperty("MESSAGE-TOKEN", "");
       httpHeaders.add(messToken);
       HeaderProperty reposync = new HeaderProperty("RATK", RATK);
       httpHeaders.add(reposync);
	}
    

    /**
     * Chooses the HTTPS transport for an "https" scheme (any letter case) and the plain HTTP
     * transport for every other scheme or none. Throws IllegalArgumentException when the url
     * cannot be parsed as a URI.
     */
    protected Transport createTransport()
    {
        Transport transport=null;
        java.net.URI uri;
        try {
            // Parsed afresh on every call, so assigning url takes effect on the next request
            // without rebuilding the client. URISyntaxException covers illegal characters such as
            // an unescaped space.
            uri = new java.net.URI(this.url);

            if ("https".equalsIgnoreCase(uri.getScheme()))
            {
                // getPort returns -1 when the url names no port. So an https url with no port
                // connects on 443, and one that ends its host with :8443 keeps 8443.
                int port = uri.getPort() > 0 ? uri.getPort() : 443;

                
                // The HTTPS transport is given only host, port and path, so a query part of the
                // url is not passed on. The plain HTTP branch below receives the whole string.
                transport = new AdvancedHttpsTransportSE(uri.getHost(), port, uri.getPath(), timeOut);
            }
            else
            {
                // Any scheme other than https, including http, an unknown scheme or none, takes
                // this branch with the url string unchanged.
                transport = new AdvancedHttpTransportSE(this.url, timeOut);
            }
        }
        catch (URISyntaxException e) {
        	// Rethrown unchecked so createTransport needs no throws clause. execute lets it
        	// propagate, and on the async path doInBackground catches it into
        	// OperationResult.Exception like any other failure.
        	throw new IllegalArgumentException(e);
        }

        // A transport always exists here; an unparsable url has thrown above.
        return transport;
    }
    
    protected ExtendedSoapSerializationEnvelope createEnvelope()
    {
        // A new SOAP 1.1 envelope on each call, so mappings that one operation adds with
        // addMapping do not carry over to the next.
        ExtendedSoapSerializationEnvelope envelope = new ExtendedSoapSerializationEnvelope(ExtendedSoapSerializationEnvelope.VER11);
        envelope.createClassesForAny = this.createClassesForAny;

        return envelope;
    }
    
    protected ExtendedSoapSerializationEnvelope2 createEnvelope2()
    {
        // Same settings as createEnvelope, but of the second envelope type. It is used by the
        // IWcfMethod2 operations UpdatePerson, UpdateVisitor, InsertCredential, UpdateCredential,
        // InsertAuthenticationFactor and UpdateAuthenticationFactor.
        ExtendedSoapSerializationEnvelope2 envelope = new ExtendedSoapSerializationEnvelope2(ExtendedSoapSerializationEnvelope2.VER11);
        envelope.createClassesForAny = this.createClassesForAny;

        return envelope;
    }
    
    protected SoapSerializationEnvelope createEnvelope3()
    {
    	// A plain ksoap2 envelope, unlike the two above. It carries no createClassesForAny
    	// setting.
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(ExtendedSoapSerializationEnvelope.VER11);
    	// implicitTypes stops ksoap2 from writing xsi:type attributes, and setAddAdornments(false)
    	// stops it from adding id and root attributes to the output.
    	envelope.implicitTypes = true;
    	envelope.setAddAdornments(false);
    	MarshalGuid mug = new MarshalGuid();
    	// Registers a MarshalGuid on this envelope only; each call to createEnvelope3 builds and
    	// registers a new one.
    	mug.register(envelope);
    	
        return envelope;
    }
    
    /**
     * Chooses the cast by the transport class createTransport produced. An AdvancedHttpTransportSE
     * takes the first branch and anything else is cast to AdvancedHttpsTransportSE, so a transport
     * of a third class would throw ClassCastException. The shared httpHeaders list goes with the
     * request, and the response is parsed into the envelope. execute ignores the returned list and
     * reads envelope.bodyIn instead.
     */
    protected List  sendRequest(String SOAPAction, ExtendedSoapSerializationEnvelope envelope, Transport transport,WS_Profile profile)throws Exception
    {
    	List v=null;
    	
    	// instanceof is false for null, so a null transport reaches the HTTPS cast and fails when
    	// call is invoked on it.
    	if(transport instanceof AdvancedHttpTransportSE)
    	{
                 v = ((AdvancedHttpTransportSE)transport).call(SOAPAction, envelope,httpHeaders,null,profile);
    	}
    	else
    	{
    		v = ((AdvancedHttpsTransportSE)transport).call(SOAPAction, envelope,httpHeaders,null,profile);
    	}
    	return v;
    }
    
    /**
     * Overload for the second envelope type that the IWcfMethod2 operations use. It sends the same
     * shared headers and dispatches between HTTP and HTTPS the same way.
     */
    protected List sendRequest(String SOAPAction, ExtendedSoapSerializationEnvelope2 envelope, Transport transport,WS_Profile profile)throws Exception
    {
    	List v=null;
    	
    	if(transport instanceof AdvancedHttpTransportSE)
    	{
                 v = ((AdvancedHttpTransportSE)transport).call(SOAPAction, envelope,httpHeaders,null,profile);
    	}
    	else
    	{
    		v = ((AdvancedHttpsTransportSE)transport).call(SOAPAction, envelope,httpHeaders,null,profile);
    	}
    	return v;
    }


    /**
     * Extracts a named result from a response body and converts it with envelope.get into destObj.
     * A SoapPrimitive is converted only if its own name matches. A SoapObject with a child of that
     * name has the child converted, and a SoapObject that is itself named resultName is converted
     * whole. In every other case the result is null; for example, a body whose only child is
     * ErrorInfo gives null for resultName GetDoorsResult. A source of any other type fails the
     * SoapObject cast.
     */
    Object getResult(Class destObj,Object source,String resultName, ExtendedSoapSerializationEnvelope envelope) throws Exception
    {
        Object result = null;
        // A missing body gives null, and each typed caller's cast passes that null on to its own
        // caller.
        if(source==null)
        	return null;
      	if(source instanceof SoapPrimitive)
    	{
    	    SoapPrimitive j =(SoapPrimitive)source;
    	    if(j.getName().equals(resultName)){
    	        // The primitive itself carries the value, so the whole source is converted.
    	        result =envelope.get(source,destObj,false);
    	    }
    	}
      	else
      	{
      	    SoapObject j =(SoapObject)source;
      	    // The child test runs before the name test. So if a body named GetDoorsResult also has
      	    // a GetDoorsResult child, the child is what gets converted.
      	    if(j.hasProperty(resultName)){
      		    result = j.getProperty(resultName);
                // A child that exists but holds null returns null at once, before envelope.get is
                // called.
                if(result==null)
                {
                    return null;
                }
                
                // The false argument is passed through to the envelope's conversion as given for
                // every lookup here.
                result = envelope.get(result,destObj,false);
      	    }
            else if(j.getName().equals(resultName)){
            	 result =envelope.get(source,destObj,false);
            }

      	} 
        return result;
    }
    
    /**
     * Use this method to call contract method AssignRights  in async mode
     */
     
    
     
    public AsyncTask<Void,Void,OperationResult<java.lang.Integer>> AssignRightsAsync(final java.lang.Integer _credentialId,final ArrayOfint _accessRightsId,final java.util.UUID _sessionToken)
    {
    	// Wraps the synchronous call in a Functions.IFunc so executeAsync can run it on a
    	// background thread. The string becomes OperationResult.MethodName, so a single
    	// IServiceEvents callback can tell which operation finished.
    	return this.executeAsync(new Functions.IFunc<java.lang.Integer>() {public java.lang.Integer Func() throws Exception{return AssignRights(_credentialId,_accessRightsId,_sessionToken);}},"AssignRights");
    }
    
     /**
     * Use this method to call contract method AssignRights
     */
     
    
    public  java.lang.Integer  AssignRights(final java.lang.Integer _credentialId,final ArrayOfint _accessRightsId,final java.util.UUID _sessionToken) throws Exception
    {
        // A new WS_Profile for each call, passed through execute and sendRequest to the transport
        // call.
        WS_Profile profile = new WS_Profile();
        // The anonymous IWcfMethod captures the final parameters. execute calls CreateSoapEnvelope
        // first, then ProcessResult only after a non-fault reply.
        IWcfMethod m = new IWcfMethod()
        {
            
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
        {
            // Uses the outer instance's createEnvelope, so this request picks up the client's
            // current createClassesForAny value.
            ExtendedSoapSerializationEnvelope envelope = BasicHttpBinding_IConfigurationQueryService.this.createEnvelope();
            
            		
            // Registers ArrayOfint under the accessRightsId element name and service namespace on
            // this envelope only. A fresh envelope on the next call starts without it, which is
            // why it is added here on each call.
            envelope.addMapping("http://www.renrevan.pl/configuration", "accessRightsId",new ArrayOfint().getClass());
            
            			
            // The request element is named after the operation in the service namespace. Its
            // children are written in the order the addProperty calls below add them:
            // credentialId, accessRightsId, sessionToken.
            SoapObject _soapReq = new SoapObject("http://www.renrevan.pl/configuration", "AssignRights");
            envelope.setOutputSoapObject(_soapReq);

            
            		
    		PropertyInfo credentialIdInfo = new PropertyInfo();
    		credentialIdInfo.namespace="http://www.renrevan.pl/configuration";
    		credentialIdInfo.name="credentialId";
    		credentialIdInfo.type=PropertyInfo.INTEGER_CLASS;
    		Object inoutStub0 = _credentialId;
    		// A null argument is replaced by SoapPrimitive.NullSkip, the ksoap2 marker that leaves
    		// the element out of the request instead of writing a nil value. A call with only
    		// credentialId null therefore sends two elements.
    		credentialIdInfo.setValue(inoutStub0==null? SoapPrimitive.NullSkip:inoutStub0);
    		_soapReq.addProperty(credentialIdInfo);
    		
    			
    		
    		PropertyInfo accessRightsIdInfo = new PropertyInfo();
    		accessRightsIdInfo.namespace="http://www.renrevan.pl/configuration";
    		accessRightsIdInfo.name="accessRightsId";
    		// The list argument is declared as VECTOR_CLASS, the ksoap2 type for list values, to
    		// go with the ArrayOfint mapping added above.
    		accessRightsIdInfo.type=PropertyInfo.VECTOR_CLASS;
    		Object inoutStub1 = _accessRightsId;
    		accessRightsIdInfo.setValue(inoutStub1==null? SoapPrimitive.NullSkip:inoutStub1);
    		_soapReq.addProperty(accessRightsIdInfo);
    		
    			
    		
    		PropertyInfo sessionTokenInfo = new PropertyInfo();
    		sessionTokenInfo.namespace="http://www.renrevan.pl/configuration";
    		sessionTokenInfo.name="sessionToken";
    		// The UUID token is declared with STRING_CLASS while the value itself stays a UUID
    		// object; a null token is left out like any other argument.
    		sessionTokenInfo.type=PropertyInfo.STRING_CLASS;
    		Object inoutStub2 = _sessionToken;
    		sessionTokenInfo.setValue(inoutStub2==null? SoapPrimitive.NullSkip:inoutStub2);
    		_soapReq.addProperty(sessionTokenInfo);
    		
    		        return envelope;
        }

        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        {
        	// The cast holds because execute calls ProcessResult only for a non-fault body. A
        	// primitive body would still throw ClassCastException here, and that exception leaves
        	// execute unchanged.
        	SoapObject  _root = (SoapObject) result;
        	Object _r = _root.getProperty("AssignRightsResult");
        	// getClass().equals admits only an exact SoapPrimitive, not a subclass; any other
        	// object falls to the else branch.
        	if(_r!=null && _r.getClass().equals(SoapPrimitive.class))
        	{
	            SoapPrimitive j = (SoapPrimitive) _r;
	        	// Parses the element text as a decimal int, so text "3" gives 3. Text such as
	        	// "3.0" or an empty value throws NumberFormatException out of execute, or into
	        	// OperationResult.Exception on the async path.
	        	return  java.lang.Integer.parseInt(j.toString());
        	}
        	else
        	{
        		// Covers a result the envelope already turned into an Integer. Anything else,
        		// including a missing AssignRightsResult element, gives null rather than an error.
        		return _r !=null  && _r instanceof java.lang.Integer? (java.lang.Integer) _r : null;
        	}
        }
        }
        ;
        // The cast to Integer cannot fail because ProcessResult returns only Integer or null. The
        // SOAP action is passed to sendRequest and is not written into the envelope.
        return (java.lang.Integer)this.execute(m,"http://www.renrevan.pl/configuration/IConfigurationQueryService/AssignRights",profile);
    }
    
    /**
     * Use this method to call contract method UnassignRights  in async mode
     */
     
    
     
    public AsyncTask<Void,Void,OperationResult<java.lang.Integer>> UnassignRightsAsync(final java.lang.Integer _credentialId,final java.lang.Integer _accessRightsId,final java.util.UUID _sessionToken)
    {
    	// executeAsync starts the task before returning it, so the returned AsyncTask is already
    	// running; calling execute on it again makes AsyncTask throw IllegalStateException.
    	return this.executeAsync(new Functions.IFunc<java.lang.Integer>() {public java.lang.Integer Func() throws Exception{return UnassignRights(_credentialId,_accessRightsId,_sessionToken);}},"UnassignRights");
    }
    
     /**
     * Use this method to call contract method UnassignRights
     */
     
    
    public  java.lang.Integer  UnassignRights(final java.lang.Integer _credentialId,final java.lang.Integer _accessRightsId,final java.util.UUID _sessionToken) throws Exception
    {
        WS_Profile profile = new WS_Profile();
        IWcfMethod m = new IWcfMethod()
        {
            
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
        {
            ExtendedSoapSerializationEnvelope envelope = BasicHttpBinding_IConfigurationQueryService.this.createEnvelope();
            
            			
            // No addMapping here: unlike AssignRights, every argument is a scalar, so the plain
            // envelope needs no extra class mapping.
            SoapObject _soapReq = new SoapObject("http://www.renrevan.pl/configuration", "UnassignRights");
            envelope.setOutputSoapObject(_soapReq);

            
            		
    		PropertyInfo credentialIdInfo = new PropertyInfo();
    		credentialIdInfo.namespace="http://www.renrevan.pl/configuration";
    		credentialIdInfo.name="credentialId";
    		credentialIdInfo.type=PropertyInfo.INTEGER_CLASS;
    		Object inoutStub0 = _credentialId;
    		credentialIdInfo.setValue(inoutStub0==null? SoapPrimitive.NullSkip:inoutStub0);
    		_soapReq.addProperty(credentialIdInfo);
    		
    			
    		
    		PropertyInfo accessRightsIdInfo = new PropertyInfo();
    		accessRightsIdInfo.namespace="http://www.renrevan.pl/configuration";
    		accessRightsIdInfo.name="accessRightsId";
    		// accessRightsId is a single Integer in this operation and is declared INTEGER_CLASS,
    		// where AssignRights sends a VECTOR_CLASS list under the same element name.
    		accessRightsIdInfo.type=PropertyInfo.INTEGER_CLASS;
    		Object inoutStub1 = _accessRightsId;
    		accessRightsIdInfo.setValue(inoutStub1==null? SoapPrimitive.NullSkip:inoutStub1);
    		_soapReq.addProperty(accessRightsIdInfo);
    		
    			
    		
    		PropertyInfo sessionTokenInfo = new PropertyInfo();
    		sessionTokenInfo.namespace="http://www.renrevan.pl/configuration";
    		sessionTokenInfo.name="sessionToken";
    		sessionTokenInfo.type=PropertyInfo.STRING_CLASS;
    		Object inoutStub2 = _sessionToken;
    		sessionTokenInfo.setValue(inoutStub2==null? SoapPrimitive.NullSkip:inoutStub2);
    		_soapReq.addProperty(sessionTokenInfo);
    		
    		        return envelope;
        }

        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        {
        	SoapObject  _root = (SoapObject) result;
        	// Reads UnassignRightsResult only; a result element under any other name is not found
        	// and ends in null.
        	Object _r = _root.getProperty("UnassignRightsResult");
        	if(_r!=null && _r.getClass().equals(SoapPrimitive.class))
        	{
	            SoapPrimitive j = (SoapPrimitive) _r;
	        	// For example, result text "0" returns 0, while text "-1" returns -1, because
	        	// parseInt accepts a leading minus sign.
	        	return  java.lang.Integer.parseInt(j.toString());
        	}
        	else
        	{
        		return _r !=null  && _r instanceof java.lang.Integer? (java.lang.Integer) _r : null;
        	}
        }
        }
        ;
        // The action string, the request element name and the result element name all name the
        // same operation, so an edit to one must be matched in the other two.
        return (java.lang.Integer)this.execute(m,"http://www.renrevan.pl/configuration/IConfigurationQueryService/UnassignRights",profile);
    }
    
    /**
     * Use this method to call contract method EnableAssignedCredentialRights  in async mode
     */
     
    
     
    public AsyncTask<Void,Void,OperationResult<java.lang.Integer>> EnableAssignedCredentialRightsAsync(final java.lang.Integer _credentialId,final java.lang.Integer _accessRightsId,final java.util.UUID _sessionToken)
    {
    	// Any exception from the call, including NumberFormatException from parsing and a
    	// SoapFault, is caught in doInBackground and returned in OperationResult.Exception instead
    	// of reaching the code that started the task.
    	return this.executeAsync(new Functions.IFunc<java.lang.Integer>() {public java.lang.Integer Func() throws Exception{return EnableAssignedCredentialRights(_credentialId,_accessRightsId,_sessionToken);}},"EnableAssignedCredentialRights");
    }
    
     /**
     * Use this method to call contract method EnableAssignedCredentialRights
     */
     
    
    public  java.lang.Integer  EnableAssignedCredentialRights(final java.lang.Integer _credentialId,final java.lang.Integer _accessRightsId,final java.util.UUID _sessionToken) throws Exception
    {
        // Sends credentialId, then accessRightsId, then sessionToken, in the same order as the
        // other credential-rights operations.
        WS_Profile profile = new WS_Profile();
        IWcfMethod m = new IWcfMethod()
        {
            
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
        {
            ExtendedSoapSerializationEnvelope envelope = BasicHttpBinding_IConfigurationQueryService.this.createEnvelope();
            
            			
            // Operation name of the request element; it must match the last part of the SOAP
            // action passed to execute below.
            SoapObject _soapReq = new SoapObject("http://www.renrevan.pl/configuration", "EnableAssignedCredentialRights");
            envelope.setOutputSoapObject(_soapReq);

            
            		
    		PropertyInfo credentialIdInfo = new PropertyInfo();
    		credentialIdInfo.namespace="http://www.renrevan.pl/configuration";
    		credentialIdInfo.name="credentialId";
    		credentialIdInfo.type=PropertyInfo.INTEGER_CLASS;
    		Object inoutStub0 = _credentialId;
    		// Null replacement is done per argument, so a null credentialId alone still leaves
    		// accessRightsId and sessionToken in the request.
    		credentialIdInfo.setValue(inoutStub0==null? SoapPrimitive.NullSkip:inoutStub0);
    		_soapReq.addProperty(credentialIdInfo);
    		
    			
    		
    		PropertyInfo accessRightsIdInfo = new PropertyInfo();
    		accessRightsIdInfo.namespace="http://www.renrevan.pl/configuration";
    		accessRightsIdInfo.name="accessRightsId";
    		accessRightsIdInfo.type=PropertyInfo.INTEGER_CLASS;
    		Object inoutStub1 = _accessRightsId;
    		accessRightsIdInfo.setValue(inoutStub1==null? SoapPrimitive.NullSkip:inoutStub1);
    		_soapReq.addProperty(accessRightsIdInfo);
    		
    			
    		
    		PropertyInfo sessionTokenInfo = new PropertyInfo();
    		sessionTokenInfo.namespace="http://www.renrevan.pl/configuration";
    		sessionTokenInfo.name="sessionToken";
    		sessionTokenInfo.type=PropertyInfo.STRING_CLASS;
    		Object inoutStub2 = _sessionToken;
    		sessionTokenInfo.setValue(inoutStub2==null? SoapPrimitive.NullSkip:inoutStub2);
    		_soapReq.addProperty(sessionTokenInfo);
    		
    		        return envelope;
        }

        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        {
        	SoapObject  _root = (SoapObject) result;
        	// The result element is the operation name plus Result, the naming that every
        	// ProcessResult in this class looks up.
        	Object _r = _root.getProperty("EnableAssignedCredentialRightsResult");
        	if(_r!=null && _r.getClass().equals(SoapPrimitive.class))
        	{
	            SoapPrimitive j = (SoapPrimitive) _r;
	        	// With text "12", parseInt gives 12, which autoboxes to the Integer the cast in
	        	// the outer method expects.
	        	return  java.lang.Integer.parseInt(j.toString());
        	}
        	else
        	{
        		return _r !=null  && _r instanceof java.lang.Integer? (java.lang.Integer) _r : null;
        	}
        }
        }
        ;
        // execute returns whatever ProcessResult produced, so this returns the parsed Integer or
        // null; a fault never gets here because execute throws it first.
        return (java.lang.Integer)this.execute(m,"http://www.renrevan.pl/configuration/IConfigurationQueryService/EnableAssignedCredentialRights",profile);
    }
    
    /**
     * Use this method to call contract method DisableAssignedCredentialRights  in async mode
     */
     
    
     
    public AsyncTask<Void,Void,OperationResult<java.lang.Integer>> DisableAssignedCredentialRightsAsync(final java.lang.Integer _credentialId,final java.lang.Integer _accessRightsIds,final java.util.UUID _sessionToken)
    {
    	// Cancelling the returned task makes AsyncTask call onCancelled instead of onPostExecute,
    	// so the callback then receives no Completed call for this operation.
    	return this.executeAsync(new Functions.IFunc<java.lang.Integer>() {public java.lang.Integer Func() throws Exception{return DisableAssignedCredentialRights(_credentialId,_accessRightsIds,_sessionToken);}},"DisableAssignedCredentialRights");
    }
    
     /**
     * Use this method to call contract method DisableAssignedCredentialRights
     */
     
    
    public  java.lang.Integer  DisableAssignedCredentialRights(final java.lang.Integer _credentialId,final java.lang.Integer _accessRightsIds,final java.util.UUID _sessionToken) throws Exception
    {
        WS_Profile profile = new WS_Profile();
        IWcfMethod m = new IWcfMethod()
        {
            
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
        {
            ExtendedSoapSerializationEnvelope envelope = BasicHttpBinding_IConfigurationQueryService.this.createEnvelope();
            
            			
            // Like the Enable variant, the request holds three scalar elements and needs no
            // mapping.
            SoapObject _soapReq = new SoapObject("http://www.renrevan.pl/configuration", "DisableAssignedCredentialRights");
            envelope.setOutputSoapObject(_soapReq);

            
            		
    		PropertyInfo credentialIdInfo = new PropertyInfo();
    		credentialIdInfo.namespace="http://www.renrevan.pl/configuration";
    		credentialIdInfo.name="credentialId";
    		credentialIdInfo.type=PropertyInfo.INTEGER_CLASS;
    		Object inoutStub0 = _credentialId;
    		credentialIdInfo.setValue(inoutStub0==null? SoapPrimitive.NullSkip:inoutStub0);
    		_soapReq.addProperty(credentialIdInfo);
    		
    			
    		
    		PropertyInfo accessRightsIdsInfo = new PropertyInfo();
    		accessRightsIdsInfo.namespace="http://www.renrevan.pl/configuration";
    		// The element is named accessRightsIds, after this method's parameter, while
    		// EnableAssignedCredentialRights sends accessRightsId; each operation's element name
    		// is kept as written.
    		accessRightsIdsInfo.name="accessRightsIds";
    		accessRightsIdsInfo.type=PropertyInfo.INTEGER_CLASS;
    		Object inoutStub1 = _accessRightsIds;
    		accessRightsIdsInfo.setValue(inoutStub1==null? SoapPrimitive.NullSkip:inoutStub1);
    		_soapReq.addProperty(accessRightsIdsInfo);
    		
    			
    		
    		PropertyInfo sessionTokenInfo = new PropertyInfo();
    		sessionTokenInfo.namespace="http://www.renrevan.pl/configuration";
    		sessionTokenInfo.name="sessionToken";
    		sessionTokenInfo.type=PropertyInfo.STRING_CLASS;
    		Object inoutStub2 = _sessionToken;
    		sessionTokenInfo.setValue(inoutStub2==null? SoapPrimitive.NullSkip:inoutStub2);
    		_soapReq.addProperty(sessionTokenInfo);
    		
    		        return envelope;
        }

        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        {
        	SoapObject  _root = (SoapObject) result;
        	// A result delivered as a SoapObject rather than a primitive is neither parsed nor
        	// cast, so it gives null.
        	Object _r = _root.getProperty("DisableAssignedCredentialRightsResult");
        	if(_r!=null && _r.getClass().equals(SoapPrimitive.class))
        	{
	            SoapPrimitive j = (SoapPrimitive) _r;
	        	return  java.lang.Integer.parseInt(j.toString());
        	}
        	else
        	{
        		return _r !=null  && _r instanceof java.lang.Integer? (java.lang.Integer) _r : null;
        	}
        }
        }
        ;
        // execute throws the SoapFault for a fault body, so a caller sees an Integer, null or an
        // exception.
        return (java.lang.Integer)this.execute(m,"http://www.renrevan.pl/configuration/IConfigurationQueryService/DisableAssignedCredentialRights",profile);
    }
    
    /**
     * Use this method to call contract method AssignRightsGroups  in async mode
     */
     
    
     
    public AsyncTask<Void,Void,OperationResult<java.lang.Integer>> AssignRightsGroupsAsync(final java.lang.Integer _credentialId,final ArrayOfint _accessRightsGroupsIds,final java.util.UUID _sessionToken)
    {
    	// The task's result type OperationResult<Integer> matches the Integer the synchronous
    	// AssignRightsGroups returns.
    	return this.executeAsync(new Functions.IFunc<java.lang.Integer>() {public java.lang.Integer Func() throws Exception{return AssignRightsGroups(_credentialId,_accessRightsGroupsIds,_sessionToken);}},"AssignRightsGroups");
    }
    
     /**
     * Use this method to call contract method AssignRightsGroups
     */
     
    
    public  java.lang.Integer  AssignRightsGroups(final java.lang.Integer _credentialId,final ArrayOfint _accessRightsGroupsIds,final java.util.UUID _sessionToken) throws Exception
    {
        WS_Profile profile = new WS_Profile();
        IWcfMethod m = new IWcfMethod()
        {
            
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
        {
            ExtendedSoapSerializationEnvelope envelope = BasicHttpBinding_IConfigurationQueryService.this.createEnvelope();
            
            		
            // The same ArrayOfint mapping as in AssignRights, but registered under the
            // accessRightsGroupsIds element name, since a mapping applies to one name and
            // namespace.
            envelope.addMapping("http://www.renrevan.pl/configuration", "accessRightsGroupsIds",new ArrayOfint().getClass());
            
            			
            SoapObject _soapReq = new SoapObject("http://www.renrevan.pl/configuration", "AssignRightsGroups");
            envelope.setOutputSoapObject(_soapReq);

            
            		
    		PropertyInfo credentialIdInfo = new PropertyInfo();
    		credentialIdInfo.namespace="http://www.renrevan.pl/configuration";
    		credentialIdInfo.name="credentialId";
    		credentialIdInfo.type=PropertyInfo.INTEGER_CLASS;
    		Object inoutStub0 = _credentialId;
    		credentialIdInfo.setValue(inoutStub0==null? SoapPrimitive.NullSkip:inoutStub0);
    		_soapReq.addProperty(credentialIdInfo);
    		
    			
    		
    		PropertyInfo accessRightsGroupsIdsInfo = new PropertyInfo();
    		accessRightsGroupsIdsInfo.namespace="http://www.renrevan.pl/configuration";
    		accessRightsGroupsIdsInfo.name="accessRightsGroupsIds";
    		// VECTOR_CLASS again, so the whole ArrayOfint of group ids is written as one parameter
    		// element.
    		accessRightsGroupsIdsInfo.type=PropertyInfo.VECTOR_CLASS;
    		Object inoutStub1 = _accessRightsGroupsIds;
    		accessRightsGroupsIdsInfo.setValue(inoutStub1==null? SoapPrimitive.NullSkip:inoutStub1);
    		_soapReq.addProperty(accessRightsGroupsIdsInfo);
    		
    			
    		
    		PropertyInfo sessionTokenInfo = new PropertyInfo();
    		sessionTokenInfo.namespace="http://www.renrevan.pl/configuration";
    		sessionTokenInfo.name="sessionToken";
    		sessionTokenInfo.type=PropertyInfo.STRING_CLASS;
    		Object inoutStub2 = _sessionToken;
    		sessionTokenInfo.setValue(inoutStub2==null? SoapPrimitive.NullSkip:inoutStub2);
    		_soapReq.addProperty(sessionTokenInfo);
    		
    		        return envelope;
        }

        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        {
        	SoapObject  _root = (SoapObject) result;
        	// Parsing is identical to AssignRights; only the name of the element looked up
        	// differs.
        	Object _r = _root.getProperty("AssignRightsGroupsResult");
        	if(_r!=null && _r.getClass().equals(SoapPrimitive.class))
        	{
	            SoapPrimitive j = (SoapPrimitive) _r;
	        	return  java.lang.Integer.parseInt(j.toString());
        	}
        	else
        	{
        		return _r !=null  && _r instanceof java.lang.Integer? (java.lang.Integer) _r : null;
        	}
        }
        }
        ;
        // Returns the parsed group-assignment result, null, or throws what execute threw.
        return (java.lang.Integer)this.execute(m,"http://www.renrevan.pl/configuration/IConfigurationQueryService/AssignRightsGroups",profile);
    }
    
     /**
     * Use this method to call contract method UnassignRightsGroup
     */
     
    
    public  java.lang.Integer  UnassignRightsGroup(final java.lang.Integer _credentialId,final java.lang.Integer _accessRightsGroupId,final java.util.UUID _sessionToken) throws Exception
    {
        // Synchronous form; its Async twin is declared after it and calls it unchanged.
        WS_Profile profile = new WS_Profile();
        IWcfMethod m = new IWcfMethod()
        {
            
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
        {
            ExtendedSoapSerializationEnvelope envelope = BasicHttpBinding_IConfigurationQueryService.this.createEnvelope();
            
            			
            // The request carries one group id rather than a list, so no class mapping is
            // registered.
            SoapObject _soapReq = new SoapObject("http://www.renrevan.pl/configuration", "UnassignRightsGroup");
            envelope.setOutputSoapObject(_soapReq);

            
            		
    		PropertyInfo credentialIdInfo = new PropertyInfo();
    		credentialIdInfo.namespace="http://www.renrevan.pl/configuration";
    		credentialIdInfo.name="credentialId";
    		credentialIdInfo.type=PropertyInfo.INTEGER_CLASS;
    		Object inoutStub0 = _credentialId;
    		credentialIdInfo.setValue(inoutStub0==null? SoapPrimitive.NullSkip:inoutStub0);
    		_soapReq.addProperty(credentialIdInfo);
    		
    			
    		
    		PropertyInfo accessRightsGroupIdInfo = new PropertyInfo();
    		accessRightsGroupIdInfo.namespace="http://www.renrevan.pl/configuration";
    		accessRightsGroupIdInfo.name="accessRightsGroupId";
    		// accessRightsGroupId is a single Integer here, unlike the list sent by
    		// AssignRightsGroups.
    		accessRightsGroupIdInfo.type=PropertyInfo.INTEGER_CLASS;
    		Object inoutStub1 = _accessRightsGroupId;
    		accessRightsGroupIdInfo.setValue(inoutStub1==null? SoapPrimitive.NullSkip:inoutStub1);
    		_soapReq.addProperty(accessRightsGroupIdInfo);
    		
    			
    		
    		PropertyInfo sessionTokenInfo = new PropertyInfo();
    		sessionTokenInfo.namespace="http://www.renrevan.pl/configuration";
    		sessionTokenInfo.name="sessionToken";
    		sessionTokenInfo.type=PropertyInfo.STRING_CLASS;
    		Object inoutStub2 = _sessionToken;
    		sessionTokenInfo.setValue(inoutStub2==null? SoapPrimitive.NullSkip:inoutStub2);
    		_soapReq.addProperty(sessionTokenInfo);
    		
    		        return envelope;
        }

        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        {
        	SoapObject  _root = (SoapObject) result;
        	// For example, a body with UnassignRightsGroupResult text "1" returns Integer 1; a
        	// body without that element returns null.
        	Object _r = _root.getProperty("UnassignRightsGroupResult");
        	if(_r!=null && _r.getClass().equals(SoapPrimitive.class))
        	{
	            SoapPrimitive j = (SoapPrimitive) _r;
	        	return  java.lang.Integer.parseInt(j.toString());
        	}
        	else
        	{
        		return _r !=null  && _r instanceof java.lang.Integer? (java.lang.Integer) _r : null;
        	}
        }
        }
        ;
        // Same execute path as the methods above, with a fresh WS_Profile.
        return (java.lang.Integer)this.execute(m,"http://www.renrevan.pl/configuration/IConfigurationQueryService/UnassignRightsGroup",profile);
    }
    

	
	/**
	 * IServiceEvents.Starting runs on the main thread before the call, and Completed runs after it
	 * with either Result or Exception filled in.
	 */
	public AsyncTask<Void, Void, OperationResult<Integer>> UnassignRightsGroupAsync(final Integer credentialId, final Integer accessRightsGroupId, final UUID sessionToken) {
		return executeAsync(new Functions.IFunc<Integer>() {
			public Integer Func() throws Exception { return UnassignRightsGroup(credentialId, accessRightsGroupId, sessionToken); }
		}, "UnassignRightsGroup");
	}
	
	/**
	 * Sends credentialId, accessRightsGroupId and sessionToken, each left out when null, the same
	 * shape as UnassignRightsGroup.
	 */
	public Integer EnableAssignedCredentialRightsGroup(final Integer credentialId, final Integer accessRightsGroupId, final UUID sessionToken) throws Exception {
		WS_Profile _aux = new WS_Profile();
		// The IWcfMethod is passed to execute inline; the cast to Integer cannot fail because
		// ProcessResult returns only Integer or null.
		return (Integer) this.execute(new IWcfMethod() {
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				// Calls the enclosing instance's createEnvelope; the anonymous class declares no
				// method of that name, so the call resolves to the outer object.
				ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				// Declared final, but it is used only inside this method.
				final SoapObject _aux_request = new SoapObject("http://www.renrevan.pl/configuration", "EnableAssignedCredentialRightsGroup");
				envelope.setOutputSoapObject(_aux_request);
				
				PropertyInfo _aux_credentialId_info = new PropertyInfo();
				_aux_credentialId_info.namespace = "http://www.renrevan.pl/configuration";
				_aux_credentialId_info.name = "credentialId";
				_aux_credentialId_info.type = PropertyInfo.INTEGER_CLASS;
				// The ternary is written the other way round from the earlier methods and has the
				// same effect: the value when present, NullSkip when null.
				_aux_credentialId_info.setValue( credentialId != null ? credentialId : SoapPrimitive.NullSkip);
				_aux_request.addProperty(_aux_credentialId_info);
				
				PropertyInfo _aux_accessRightsGroupId_info = new PropertyInfo();
				_aux_accessRightsGroupId_info.namespace = "http://www.renrevan.pl/configuration";
				_aux_accessRightsGroupId_info.name = "accessRightsGroupId";
				_aux_accessRightsGroupId_info.type = PropertyInfo.INTEGER_CLASS;
				_aux_accessRightsGroupId_info.setValue( accessRightsGroupId != null ? accessRightsGroupId : SoapPrimitive.NullSkip);
				_aux_request.addProperty(_aux_accessRightsGroupId_info);
				
				PropertyInfo _aux_sessionToken_info = new PropertyInfo();
				_aux_sessionToken_info.namespace = "http://www.renrevan.pl/configuration";
				_aux_sessionToken_info.name = "sessionToken";
				_aux_sessionToken_info.type = PropertyInfo.STRING_CLASS;
				_aux_sessionToken_info.setValue( sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);
				_aux_request.addProperty(_aux_sessionToken_info);
				
				return envelope;
			}
			
			public	Object ProcessResult( ExtendedSoapSerializationEnvelope envelope, Object _ret ) throws Exception {
				// Casts bodyIn straight to SoapObject, which execute permits by ruling out a
				// SoapFault first.
				Object _res = ((SoapObject)_ret).getProperty("EnableAssignedCredentialRightsGroupResult");
				if( _res != null && _res.getClass().equals(SoapPrimitive.class))
					return Integer.parseInt( ((SoapPrimitive)_res).toString());
				else if( _res != null && _res instanceof Integer) 
					return (Integer)_res;
					// Reached when the element is missing or is neither a primitive nor an
					// Integer; a SoapObject result, for example, gives null.
					return null;
				}
		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/EnableAssignedCredentialRightsGroup", _aux);
	}
	
	/**
	 * OperationResult.Result stays null when the call throws, so a callback must check Exception
	 * before reading Result.
	 */
	public AsyncTask<Void, Void, OperationResult<Integer>> EnableAssignedCredentialRightsGroupAsync(final Integer credentialId, final Integer accessRightsGroupId, final UUID sessionToken) {
		return executeAsync(new Functions.IFunc<Integer>() {
			public Integer Func() throws Exception { return EnableAssignedCredentialRightsGroup(credentialId, accessRightsGroupId, sessionToken); }
		}, "EnableAssignedCredentialRightsGroup");
	}
	
	/**
	 * Same as EnableAssignedCredentialRightsGroup except for the operation name, result element
	 * and SOAP action. Those three literals must stay in step when this method is edited.
	 */
	public Integer DisableAssignedCredentialRightsGroup(final Integer credentialId, final Integer accessRightsGroupId, final UUID sessionToken) throws Exception {
		WS_Profile _aux = new WS_Profile();
		return (Integer) this.execute(new IWcfMethod() {
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				// A separate request element name is the only thing in the envelope that tells
				// this call apart from the Enable variant.
				final SoapObject _aux_request = new SoapObject("http://www.renrevan.pl/configuration", "DisableAssignedCredentialRightsGroup");
				envelope.setOutputSoapObject(_aux_request);
				
				PropertyInfo _aux_credentialId_info = new PropertyInfo();
				_aux_credentialId_info.namespace = "http://www.renrevan.pl/configuration";
				_aux_credentialId_info.name = "credentialId";
				_aux_credentialId_info.type = PropertyInfo.INTEGER_CLASS;
				_aux_credentialId_info.setValue( credentialId != null ? credentialId : SoapPrimitive.NullSkip);
				_aux_request.addProperty(_aux_credentialId_info);
				
				PropertyInfo _aux_accessRightsGroupId_info = new PropertyInfo();
				_aux_accessRightsGroupId_info.namespace = "http://www.renrevan.pl/configuration";
				_aux_accessRightsGroupId_info.name = "accessRightsGroupId";
				_aux_accessRightsGroupId_info.type = PropertyInfo.INTEGER_CLASS;
				_aux_accessRightsGroupId_info.setValue( accessRightsGroupId != null ? accessRightsGroupId : SoapPrimitive.NullSkip);
				_aux_request.addProperty(_aux_accessRightsGroupId_info);
				
				PropertyInfo _aux_sessionToken_info = new PropertyInfo();
				_aux_sessionToken_info.namespace = "http://www.renrevan.pl/configuration";
				_aux_sessionToken_info.name = "sessionToken";
				_aux_sessionToken_info.type = PropertyInfo.STRING_CLASS;
				_aux_sessionToken_info.setValue( sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);
				_aux_request.addProperty(_aux_sessionToken_info);
				
				return envelope;
			}
			
			public	Object ProcessResult( ExtendedSoapSerializationEnvelope envelope, Object _ret ) throws Exception {
				// Only the element name differs from the Enable variant;
				// DisableAssignedCredentialRightsGroupResult text "2" gives 2.
				Object _res = ((SoapObject)_ret).getProperty("DisableAssignedCredentialRightsGroupResult");
				if( _res != null && _res.getClass().equals(SoapPrimitive.class))
					return Integer.parseInt( ((SoapPrimitive)_res).toString());
				else if( _res != null && _res instanceof Integer) 
					return (Integer)_res;
					return null;
				}
		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/DisableAssignedCredentialRightsGroup", _aux);
	}
	
	/**
	 * Wraps DisableAssignedCredentialRightsGroup; the three arguments are captured as finals and
	 * read on the background thread when the task runs.
	 */
	public AsyncTask<Void, Void, OperationResult<Integer>> DisableAssignedCredentialRightsGroupAsync(final Integer credentialId, final Integer accessRightsGroupId, final UUID sessionToken) {
		return executeAsync(new Functions.IFunc<Integer>() {
			public Integer Func() throws Exception { return DisableAssignedCredentialRightsGroup(credentialId, accessRightsGroupId, sessionToken); }
		}, "DisableAssignedCredentialRightsGroup");
	}
	
	/**
	 * Returns the server's Boolean answer, or null when the reply has no usable result element.
	 */
	public Boolean HasOrganizationReadWriteAccessLevel(final Integer systemObjectCode, final Integer objectId, final UUID sessionToken) throws Exception {
		WS_Profile _aux = new WS_Profile();
		return (Boolean) this.execute(new IWcfMethod() {
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				final SoapObject _aux_request = new SoapObject("http://www.renrevan.pl/configuration", "HasOrganizationReadWriteAccessLevel");
				envelope.setOutputSoapObject(_aux_request);
				
				PropertyInfo _aux_systemObjectCode_info = new PropertyInfo();
				_aux_systemObjectCode_info.namespace = "http://www.renrevan.pl/configuration";
				_aux_systemObjectCode_info.name = "systemObjectCode";
				_aux_systemObjectCode_info.type = PropertyInfo.INTEGER_CLASS;
				// systemObjectCode and objectId are both sent as INTEGER_CLASS, ahead of the
				// token.
				_aux_systemObjectCode_info.setValue( systemObjectCode != null ? systemObjectCode : SoapPrimitive.NullSkip);
				_aux_request.addProperty(_aux_systemObjectCode_info);
				
				PropertyInfo _aux_objectId_info = new PropertyInfo();
				_aux_objectId_info.namespace = "http://www.renrevan.pl/configuration";
				_aux_objectId_info.name = "objectId";
				_aux_objectId_info.type = PropertyInfo.INTEGER_CLASS;
				_aux_objectId_info.setValue( objectId != null ? objectId : SoapPrimitive.NullSkip);
				_aux_request.addProperty(_aux_objectId_info);
				
				PropertyInfo _aux_sessionToken_info = new PropertyInfo();
				_aux_sessionToken_info.namespace = "http://www.renrevan.pl/configuration";
				_aux_sessionToken_info.name = "sessionToken";
				_aux_sessionToken_info.type = PropertyInfo.STRING_CLASS;
				_aux_sessionToken_info.setValue( sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);
				_aux_request.addProperty(_aux_sessionToken_info);
				
				return envelope;
			}
			
			public	Object ProcessResult( ExtendedSoapSerializationEnvelope envelope, Object _ret ) throws Exception {
				// Looks up HasOrganizationReadWriteAccessLevelResult on the body.
				Object _res = ((SoapObject)_ret).getProperty("HasOrganizationReadWriteAccessLevelResult");
				// new Boolean(String) is true only for the text true in any letter case, so "True"
				// gives true while "1" or "yes" gives false; it does not throw on other text.
				if( _res != null && _res.getClass().equals(SoapPrimitive.class))
					return new Boolean( ((SoapPrimitive)_res).toString());
				else if( _res != null && _res instanceof Boolean) 
					return (Boolean)_res;
					// Null means the element was absent or held something other than a primitive
					// or Boolean, which is distinct from a false answer.
					return null;
				}
		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/HasOrganizationReadWriteAccessLevel", _aux);
	}
	
	/**
	 * OperationResult<Boolean> lets the callback tell a null answer from false.
	 */
	public AsyncTask<Void, Void, OperationResult<Boolean>> HasOrganizationReadWriteAccessLevelAsync(final Integer systemObjectCode, final Integer objectId, final UUID sessionToken) {
		return executeAsync(new Functions.IFunc<Boolean>() {
			public Boolean Func() throws Exception { return HasOrganizationReadWriteAccessLevel(systemObjectCode, objectId, sessionToken); }
		}, "HasOrganizationReadWriteAccessLevel");
	}
	
	/**
	 * Fetches a list. Unlike the Integer operations, its ProcessResult delegates to getResult,
	 * which converts the GetOperatorNamesResult element into ArrayOfOperatorData through
	 * envelope.get.
	 */
	public ArrayOfOperatorData GetOperatorNames(final UUID sessionToken) throws Exception {
		WS_Profile _aux = new WS_Profile();
		return (ArrayOfOperatorData) this.execute(new IWcfMethod() {
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				final SoapObject _aux_request = new SoapObject("http://www.renrevan.pl/configuration", "GetOperatorNames");
				envelope.setOutputSoapObject(_aux_request);
				
				PropertyInfo _aux_sessionToken_info = new PropertyInfo();
				_aux_sessionToken_info.namespace = "http://www.renrevan.pl/configuration";
				_aux_sessionToken_info.name = "sessionToken";
				_aux_sessionToken_info.type = PropertyInfo.STRING_CLASS;
				// The token is the only argument, so a null token leaves the request element with
				// no children.
				_aux_sessionToken_info.setValue( sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);
				_aux_request.addProperty(_aux_sessionToken_info);
				
				return envelope;
			}
			
			public	Object ProcessResult( ExtendedSoapSerializationEnvelope envelope, Object _ret ) throws Exception {
				// getResult returns null when neither a child nor the body itself is named
				// GetOperatorNamesResult, and the cast passes that null through.
				return (ArrayOfOperatorData) getResult(ArrayOfOperatorData.class, _ret, "GetOperatorNamesResult", envelope);
				}
		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetOperatorNames", _aux);
	}
	
	/**
	 * Result type ArrayOfOperatorData, or an exception in OperationResult.Exception.
	 */
	public AsyncTask<Void, Void, OperationResult<ArrayOfOperatorData>> GetOperatorNamesAsync(final UUID sessionToken) {
		return executeAsync(new Functions.IFunc<ArrayOfOperatorData>() {
			public ArrayOfOperatorData Func() throws Exception { return GetOperatorNames(sessionToken); }
		}, "GetOperatorNames");
	}
	
	/**
	 * Takes no arguments and sends an empty request element; it is the one read here that carries
	 * no sessionToken.
	 */
	public String GetLastErrorMessage() throws Exception {
		WS_Profile _aux = new WS_Profile();
		return (String) this.execute(new IWcfMethod() {
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				// Built afresh each time CreateSoapEnvelope runs, so repeated calls do not share
				// request state.
				SoapObject _aux_request = new SoapObject("http://www.renrevan.pl/configuration", "GetLastErrorMessage");
				envelope.setOutputSoapObject(_aux_request);
				
				return envelope;
			}
			
			public	Object ProcessResult( ExtendedSoapSerializationEnvelope envelope, Object _ret ) throws Exception {
				Object _res = ((SoapObject)_ret).getProperty("GetLastErrorMessageResult");
				// A primitive result is returned as its text through toString.
				if( _res != null && _res.getClass().equals(SoapPrimitive.class))
					return ((SoapPrimitive)_res).toString();
				else if( _res != null && _res instanceof String) 
					return (String)_res;
					// Null when the element is missing or is neither a primitive nor a String.
					return null;
				}
		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetLastErrorMessage", _aux);
	}
	
	/**
	 * Takes no arguments, so the IFunc captures nothing from the call site.
	 */
	public AsyncTask<Void, Void, OperationResult<String>> GetLastErrorMessageAsync() {
		return executeAsync(new Functions.IFunc<String>() {
			public String Func() throws Exception { return GetLastErrorMessage(); }
		}, "GetLastErrorMessage");
	}
	
	/**
	 * Reads the credential list for the session; the result comes from the GetCredentialsResult
	 * element through getResult.
	 */
	public ArrayOfCredentialData GetCredentials(final UUID sessionToken) throws Exception {
		WS_Profile _aux = new WS_Profile();
		return (ArrayOfCredentialData) this.execute(new IWcfMethod() {
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				final SoapObject _aux_request = new SoapObject("http://www.renrevan.pl/configuration", "GetCredentials");
				envelope.setOutputSoapObject(_aux_request);
				
				PropertyInfo _aux_sessionToken_info = new PropertyInfo();
				_aux_sessionToken_info.namespace = "http://www.renrevan.pl/configuration";
				_aux_sessionToken_info.name = "sessionToken";
				_aux_sessionToken_info.type = PropertyInfo.STRING_CLASS;
				// A null token is left out of the request; the call is still sent.
				_aux_sessionToken_info.setValue( sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);
				_aux_request.addProperty(_aux_sessionToken_info);
				
				return envelope;
			}
			
			public	Object ProcessResult( ExtendedSoapSerializationEnvelope envelope, Object _ret ) throws Exception {
				// getResult converts the child or the matching body into ArrayOfCredentialData;
				// other shapes give null.
				return (ArrayOfCredentialData) getResult(ArrayOfCredentialData.class, _ret, "GetCredentialsResult", envelope);
				}
		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetCredentials", _aux);
	}
	
	/**
	 * Delivers ArrayOfCredentialData, or the exception, to IServiceEvents.Completed on the main
	 * thread.
	 */
	public AsyncTask<Void, Void, OperationResult<ArrayOfCredentialData>> GetCredentialsAsync(final UUID sessionToken) {
		return executeAsync(new Functions.IFunc<ArrayOfCredentialData>() {
			public ArrayOfCredentialData Func() throws Exception { return GetCredentials(sessionToken); }
		}, "GetCredentials");
	}
	
	/**
	 * Same return type as GetCredentials. Only the operation name, result element and action
	 * differ, so those three literals must change together.
	 */
	public ArrayOfCredentialData GetCredentialNames(final UUID sessionToken) throws Exception {
		WS_Profile _aux = new WS_Profile();
		return (ArrayOfCredentialData) this.execute(new IWcfMethod() {
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				final SoapObject _aux_request = new SoapObject("http://www.renrevan.pl/configuration", "GetCredentialNames");
				envelope.setOutputSoapObject(_aux_request);
				
				PropertyInfo _aux_sessionToken_info = new PropertyInfo();
				_aux_sessionToken_info.namespace = "http://www.renrevan.pl/configuration";
				_aux_sessionToken_info.name = "sessionToken";
				_aux_sessionToken_info.type = PropertyInfo.STRING_CLASS;
				_aux_sessionToken_info.setValue( sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);
				_aux_request.addProperty(_aux_sessionToken_info);
				
				return envelope;
			}
			
			public	Object ProcessResult( ExtendedSoapSerializationEnvelope envelope, Object _ret ) throws Exception {
				// Looks up GetCredentialNamesResult, not GetCredentialsResult, even though the
				// target class is the same.
				return (ArrayOfCredentialData) getResult(ArrayOfCredentialData.class, _ret, "GetCredentialNamesResult", envelope);
				}
		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetCredentialNames", _aux);
	}
	
	/**
	 * Async twin of GetCredentialNames; its MethodName is GetCredentialNames, which lets a
	 * callback tell it from GetCredentials although both deliver ArrayOfCredentialData.
	 */
	public AsyncTask<Void, Void, OperationResult<ArrayOfCredentialData>> GetCredentialNamesAsync(final UUID sessionToken) {
		return executeAsync(new Functions.IFunc<ArrayOfCredentialData>() {
			public ArrayOfCredentialData Func() throws Exception { return GetCredentialNames(sessionToken); }
		}, "GetCredentialNames");
	}
	
	/**
	 * A third read returning ArrayOfCredentialData, told apart only by operation name and action.
	 */
	public ArrayOfCredentialData GetCredentialsNotAssignedToUsers(final UUID sessionToken) throws Exception {
		WS_Profile _aux = new WS_Profile();
		return (ArrayOfCredentialData) this.execute(new IWcfMethod() {
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				final SoapObject _aux_request = new SoapObject("http://www.renrevan.pl/configuration", "GetCredentialsNotAssignedToUsers");
				envelope.setOutputSoapObject(_aux_request);
				
				PropertyInfo _aux_sessionToken_info = new PropertyInfo();
				_aux_sessionToken_info.namespace = "http://www.renrevan.pl/configuration";
				_aux_sessionToken_info.name = "sessionToken";
				_aux_sessionToken_info.type = PropertyInfo.STRING_CLASS;
				_aux_sessionToken_info.setValue( sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);
				_aux_request.addProperty(_aux_sessionToken_info);
				
				return envelope;
			}
			
			public	Object ProcessResult( ExtendedSoapSerializationEnvelope envelope, Object _ret ) throws Exception {
				// The name passed to getResult must equal the operation name plus Result, here
				// GetCredentialsNotAssignedToUsersResult.
				return (ArrayOfCredentialData) getResult(ArrayOfCredentialData.class, _ret, "GetCredentialsNotAssignedToUsersResult", envelope);
				}
		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetCredentialsNotAssignedToUsers", _aux);
	}
	
	/**
	 * Async twin of GetCredentialsNotAssignedToUsers; the captured token is read when the
	 * background task runs.
	 */
	public AsyncTask<Void, Void, OperationResult<ArrayOfCredentialData>> GetCredentialsNotAssignedToUsersAsync(final UUID sessionToken) {
		return executeAsync(new Functions.IFunc<ArrayOfCredentialData>() {
			public ArrayOfCredentialData Func() throws Exception { return GetCredentialsNotAssignedToUsers(sessionToken); }
		}, "GetCredentialsNotAssignedToUsers");
	}
	
	/**
	 * The fourth credential-list read; it sends only the token.
	 */
	public ArrayOfCredentialData GetCredentialsBySession(final UUID sessionToken) throws Exception {
		WS_Profile _aux = new WS_Profile();
		return (ArrayOfCredentialData) this.execute(new IWcfMethod() {
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				final SoapObject _aux_request = new SoapObject("http://www.renrevan.pl/configuration", "GetCredentialsBySession");
				envelope.setOutputSoapObject(_aux_request);
				
				PropertyInfo _aux_sessionToken_info = new PropertyInfo();
				_aux_sessionToken_info.namespace = "http://www.renrevan.pl/configuration";
				_aux_sessionToken_info.name = "sessionToken";
				_aux_sessionToken_info.type = PropertyInfo.STRING_CLASS;
				_aux_sessionToken_info.setValue( sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);
				_aux_request.addProperty(_aux_sessionToken_info);
				
				return envelope;
			}
			
			public	Object ProcessResult( ExtendedSoapSerializationEnvelope envelope, Object _ret ) throws Exception {
				// The result element is GetCredentialsBySessionResult.
				return (ArrayOfCredentialData) getResult(ArrayOfCredentialData.class, _ret, "GetCredentialsBySessionResult", envelope);
				}
		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetCredentialsBySession", _aux);
	}
	
	/**
	 * Async twin of GetCredentialsBySession; a fault or a parsing error comes back in
	 * OperationResult.Exception.
	 */
	public AsyncTask<Void, Void, OperationResult<ArrayOfCredentialData>> GetCredentialsBySessionAsync(final UUID sessionToken) {
		return executeAsync(new Functions.IFunc<ArrayOfCredentialData>() {
			public ArrayOfCredentialData Func() throws Exception { return GetCredentialsBySession(sessionToken); }
		}, "GetCredentialsBySession");
	}
	
	/**
	 * Reads factor types for the session into ArrayOfFactorTypeData.
	 */
	public ArrayOfFactorTypeData GetFactorTypes(final UUID sessionToken) throws Exception {
		WS_Profile _aux = new WS_Profile();
		return (ArrayOfFactorTypeData) this.execute(new IWcfMethod() {
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				final SoapObject _aux_request = new SoapObject("http://www.renrevan.pl/configuration", "GetFactorTypes");
				envelope.setOutputSoapObject(_aux_request);
				
				PropertyInfo _aux_sessionToken_info = new PropertyInfo();
				_aux_sessionToken_info.namespace = "http://www.renrevan.pl/configuration";
				_aux_sessionToken_info.name = "sessionToken";
				_aux_sessionToken_info.type = PropertyInfo.STRING_CLASS;
				_aux_sessionToken_info.setValue( sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);
				_aux_request.addProperty(_aux_sessionToken_info);
				
				return envelope;
			}
			
			public	Object ProcessResult( ExtendedSoapSerializationEnvelope envelope, Object _ret ) throws Exception {
				// Null if the reply has no GetFactorTypesResult element.
				return (ArrayOfFactorTypeData) getResult(ArrayOfFactorTypeData.class, _ret, "GetFactorTypesResult", envelope);
				}
		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetFactorTypes", _aux);
	}


    /**
     * Wraps GetFactorTypes; MethodName is set to GetFactorTypes.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfFactorTypeData>> GetFactorTypesAsync(final UUID sessionToken)
    {
        return executeAsync(new Functions.IFunc<ArrayOfFactorTypeData>()
        {
            public ArrayOfFactorTypeData Func() throws Exception
            {
                return GetFactorTypes(sessionToken);
            }
        }, "GetFactorTypes");
    }

    public ArrayOfAccessControllerData GetControllers(final UUID sessionToken) throws Exception {
        WS_Profile wsProfile=new WS_Profile();
        return (ArrayOfAccessControllerData)execute(new IWcfMethod() {
            
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                final ExtendedSoapSerializationEnvelope envelope=createEnvelope();
                final SoapObject request=new SoapObject("http://www.renrevan.pl/configuration", "GetControllers");
                envelope.setOutputSoapObject(request);
                
                // Declared once and assigned below; in this method it holds only the token
                // property.
                PropertyInfo propInfo;
                
                propInfo=new PropertyInfo();
                propInfo.namespace="http://www.renrevan.pl/configuration";
                propInfo.name="sessionToken";
                propInfo.type=PropertyInfo.STRING_CLASS;
                // Value is the UUID or the NullSkip marker, as in every other request here.
                propInfo.setValue((sessionToken==null?SoapPrimitive.NullSkip:sessionToken));
                request.addProperty(propInfo);
                
                return envelope;
            }
            
            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // getResult turns GetControllersResult into ArrayOfAccessControllerData, or gives
                // null.
                return (ArrayOfAccessControllerData)getResult(ArrayOfAccessControllerData.class, result, "GetControllersResult", envelope);
            }
        }, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetControllers", wsProfile);
    }

    /**
     * Wraps GetControllers; the callback receives OperationResult<ArrayOfAccessControllerData>.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfAccessControllerData>> GetControllersAsync(final UUID sessionToken)
    {
        return executeAsync(new Functions.IFunc<ArrayOfAccessControllerData>()
        {
            public ArrayOfAccessControllerData Func() throws Exception
            {
                return GetControllers(sessionToken);
            }
        }, "GetControllers");
    }

    /**
     * Reads the door list; the request is just the token.
     */
    public ArrayOfAccessDoorData GetDoors(final UUID sessionToken) throws Exception {
        WS_Profile wsProfile=new WS_Profile();
        return (ArrayOfAccessDoorData)execute(new IWcfMethod() {
            
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                final ExtendedSoapSerializationEnvelope envelope=createEnvelope();
                // Operation name GetDoors, matching the last part of the SOAP action below.
                final SoapObject request=new SoapObject("http://www.renrevan.pl/configuration", "GetDoors");
                envelope.setOutputSoapObject(request);
                
                PropertyInfo propInfo;
                
                propInfo=new PropertyInfo();
                propInfo.namespace="http://www.renrevan.pl/configuration";
                propInfo.name="sessionToken";
                propInfo.type=PropertyInfo.STRING_CLASS;
                propInfo.setValue((sessionToken==null?SoapPrimitive.NullSkip:sessionToken));
                request.addProperty(propInfo);
                return envelope;
            }
            
            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // If the body itself were named GetDoorsResult with no such child, getResult would
                // convert the whole body.
                return (ArrayOfAccessDoorData)getResult(ArrayOfAccessDoorData.class, result, "GetDoorsResult", envelope);
            }
        }, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetDoors", wsProfile);
    }

    /**
     * Wraps GetDoors for callers on the main thread; the network call happens in doInBackground.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfAccessDoorData>> GetDoorsAsync(final UUID sessionToken)
    {
        return executeAsync(new Functions.IFunc<ArrayOfAccessDoorData>()
        {
            public ArrayOfAccessDoorData Func() throws Exception
            {
                return GetDoors(sessionToken);
            }
        }, "GetDoors");
    }

    /**
     * Reads access points into ArrayOfAccessPointData.
     */
    public ArrayOfAccessPointData GetPoints(final UUID sessionToken) throws Exception {
        WS_Profile wsProfile=new WS_Profile();
        return (ArrayOfAccessPointData)execute(new IWcfMethod() {
            
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                final ExtendedSoapSerializationEnvelope envelope=createEnvelope();
                final SoapObject request=new SoapObject("http://www.renrevan.pl/configuration", "GetPoints");
                envelope.setOutputSoapObject(request);
                
                PropertyInfo propInfo;
                
                propInfo=new PropertyInfo();
                propInfo.namespace="http://www.renrevan.pl/configuration";
                propInfo.name="sessionToken";
                propInfo.type=PropertyInfo.STRING_CLASS;
                // The null check is repeated for each property in each method because no shared
                // helper builds the token element.
                propInfo.setValue((sessionToken==null?SoapPrimitive.NullSkip:sessionToken));
                request.addProperty(propInfo);
                return envelope;
            }
            
            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Result element GetPointsResult; converted by envelope.get through getResult.
                return (ArrayOfAccessPointData)getResult(ArrayOfAccessPointData.class, result, "GetPointsResult", envelope);
            }
        }, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetPoints", wsProfile);
    }

    /**
     * Wraps GetPoints; exceptions are printed and stored, not thrown, on this path.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfAccessPointData>> GetPointsAsync(final UUID sessionToken)
    {
        return executeAsync(new Functions.IFunc<ArrayOfAccessPointData>()
        {
            public ArrayOfAccessPointData Func() throws Exception
            {
                return GetPoints(sessionToken);
            }
        }, "GetPoints");
    }

    /**
     * Reads access rights into ArrayOfAccessRightsData.
     */
    public ArrayOfAccessRightsData GetRights(final UUID sessionToken) throws Exception {
        WS_Profile wsProfile=new WS_Profile();
        return (ArrayOfAccessRightsData)execute(new IWcfMethod() {
            
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                final ExtendedSoapSerializationEnvelope envelope=createEnvelope();
                final SoapObject request=new SoapObject("http://www.renrevan.pl/configuration", "GetRights");
                envelope.setOutputSoapObject(request);
                
                PropertyInfo propInfo;
                
                propInfo=new PropertyInfo();
                propInfo.namespace="http://www.renrevan.pl/configuration";
                propInfo.name="sessionToken";
                propInfo.type=PropertyInfo.STRING_CLASS;
                propInfo.setValue((sessionToken==null?SoapPrimitive.NullSkip:sessionToken));
                request.addProperty(propInfo);
                return envelope;
            }
            
            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Null result means the reply had no GetRightsResult element.
                return (ArrayOfAccessRightsData)getResult(ArrayOfAccessRightsData.class, result, "GetRightsResult", envelope);
            }
        }, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetRights", wsProfile);
    }

    /**
     * Wraps GetRights.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfAccessRightsData>> GetRightsAsync(final UUID sessionToken)
    {
        return executeAsync(new Functions.IFunc<ArrayOfAccessRightsData>()
        {
            public ArrayOfAccessRightsData Func() throws Exception
            {
                return GetRights(sessionToken);
            }
        }, "GetRights");
    }

    /**
     * Same return type as GetRights; only the operation, result element and action differ.
     */
    public ArrayOfAccessRightsData GetRightsNames(final UUID sessionToken) throws Exception {
        WS_Profile wsProfile=new WS_Profile();
        return (ArrayOfAccessRightsData)execute(new IWcfMethod() {
            
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                final ExtendedSoapSerializationEnvelope envelope=createEnvelope();
                final SoapObject request=new SoapObject("http://www.renrevan.pl/configuration", "GetRightsNames");
                envelope.setOutputSoapObject(request);
                
                PropertyInfo propInfo;
                
                propInfo=new PropertyInfo();
                propInfo.namespace="http://www.renrevan.pl/configuration";
                propInfo.name="sessionToken";
                propInfo.type=PropertyInfo.STRING_CLASS;
                propInfo.setValue((sessionToken==null?SoapPrimitive.NullSkip:sessionToken));
                request.addProperty(propInfo);
                return envelope;
            }
            
            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Looks for GetRightsNamesResult.
                return (ArrayOfAccessRightsData)getResult(ArrayOfAccessRightsData.class, result, "GetRightsNamesResult", envelope);
            }
        }, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetRightsNames", wsProfile);
    }

    /**
     * Wraps GetRightsNames; the callback distinguishes it from GetRights by MethodName.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfAccessRightsData>> GetRightsNamesAsync(final UUID sessionToken)
    {
        return executeAsync(new Functions.IFunc<ArrayOfAccessRightsData>()
        {
            public ArrayOfAccessRightsData Func() throws Exception
            {
                return GetRightsNames(sessionToken);
            }
        }, "GetRightsNames");
    }

    /**
     * Reads rights groups into ArrayOfAccessRightsGroupData.
     */
    public ArrayOfAccessRightsGroupData GetRightsGroups(final UUID sessionToken) throws Exception {
        WS_Profile wsProfile=new WS_Profile();
        return (ArrayOfAccessRightsGroupData)execute(new IWcfMethod() {
            
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                final ExtendedSoapSerializationEnvelope envelope=createEnvelope();
                final SoapObject request=new SoapObject("http://www.renrevan.pl/configuration", "GetRightsGroups");
                envelope.setOutputSoapObject(request);
                
                PropertyInfo propInfo;
                
                propInfo=new PropertyInfo();
                propInfo.namespace="http://www.renrevan.pl/configuration";
                propInfo.name="sessionToken";
                propInfo.type=PropertyInfo.STRING_CLASS;
                propInfo.setValue((sessionToken==null?SoapPrimitive.NullSkip:sessionToken));
                request.addProperty(propInfo);
                return envelope;
            }
            
            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Result element GetRightsGroupsResult.
                return (ArrayOfAccessRightsGroupData)getResult(ArrayOfAccessRightsGroupData.class, result, "GetRightsGroupsResult", envelope);
            }
        }, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetRightsGroups", wsProfile);
    }

    /**
     * Wraps GetRightsGroups.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfAccessRightsGroupData>> GetRightsGroupsAsync(final UUID sessionToken)
    {
        return executeAsync(new Functions.IFunc<ArrayOfAccessRightsGroupData>()
        {
            public ArrayOfAccessRightsGroupData Func() throws Exception
            {
                return GetRightsGroups(sessionToken);
            }
        }, "GetRightsGroups");
    }

    /**
     * Same return type as GetRightsGroups, under its own operation name.
     */
    public ArrayOfAccessRightsGroupData GetRightsGroupNames(final UUID sessionToken) throws Exception {
        WS_Profile wsProfile=new WS_Profile();
        return (ArrayOfAccessRightsGroupData)execute(new IWcfMethod() {
            
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                final ExtendedSoapSerializationEnvelope envelope=createEnvelope();
                final SoapObject request=new SoapObject("http://www.renrevan.pl/configuration", "GetRightsGroupNames");
                envelope.setOutputSoapObject(request);
                
                PropertyInfo propInfo;
                
                propInfo=new PropertyInfo();
                propInfo.namespace="http://www.renrevan.pl/configuration";
                propInfo.name="sessionToken";
                propInfo.type=PropertyInfo.STRING_CLASS;
                propInfo.setValue((sessionToken==null?SoapPrimitive.NullSkip:sessionToken));
                request.addProperty(propInfo);
                return envelope;
            }
            
            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Result element GetRightsGroupNamesResult.
                return (ArrayOfAccessRightsGroupData)getResult(ArrayOfAccessRightsGroupData.class, result, "GetRightsGroupNamesResult", envelope);
            }
        }, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetRightsGroupNames", wsProfile);
    }

    /**
     * Wraps GetRightsGroupNames; a MethodName check is needed to tell its result from
     * GetRightsGroups.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfAccessRightsGroupData>> GetRightsGroupNamesAsync(final UUID sessionToken)
    {
        return executeAsync(new Functions.IFunc<ArrayOfAccessRightsGroupData>()
        {
            public ArrayOfAccessRightsGroupData Func() throws Exception
            {
                return GetRightsGroupNames(sessionToken);
            }
        }, "GetRightsGroupNames");
    }

    /**
     * Reads assets into ArrayOfAssetData.
     */
    public ArrayOfAssetData GetAssets(final UUID sessionToken) throws Exception {
        WS_Profile wsProfile=new WS_Profile();
        return (ArrayOfAssetData)execute(new IWcfMethod() {
            
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                final ExtendedSoapSerializationEnvelope envelope=createEnvelope();
                final SoapObject request=new SoapObject("http://www.renrevan.pl/configuration", "GetAssets");
                envelope.setOutputSoapObject(request);
                
                PropertyInfo propInfo;
                
                propInfo=new PropertyInfo();
                propInfo.namespace="http://www.renrevan.pl/configuration";
                propInfo.name="sessionToken";
                propInfo.type=PropertyInfo.STRING_CLASS;
                propInfo.setValue((sessionToken==null?SoapPrimitive.NullSkip:sessionToken));
                request.addProperty(propInfo);
                return envelope;
            }
            
            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Result element GetAssetsResult.
                return (ArrayOfAssetData)getResult(ArrayOfAssetData.class, result, "GetAssetsResult", envelope);
            }
        }, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetAssets", wsProfile);
    }

    /**
     * Wraps GetAssets.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfAssetData>> GetAssetsAsync(final UUID sessionToken)
    {
        return executeAsync(new Functions.IFunc<ArrayOfAssetData>()
        {
            public ArrayOfAssetData Func() throws Exception
            {
                return GetAssets(sessionToken);
            }
        }, "GetAssets");
    }

    /**
     * Reads asset snapshots into ArrayOfAssetSnapshotData.
     */
    public ArrayOfAssetSnapshotData GetAssetSnapshots(final UUID sessionToken) throws Exception {
        WS_Profile wsProfile=new WS_Profile();
        return (ArrayOfAssetSnapshotData)execute(new IWcfMethod() {
            
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                final ExtendedSoapSerializationEnvelope envelope=createEnvelope();
                final SoapObject request=new SoapObject("http://www.renrevan.pl/configuration", "GetAssetSnapshots");
                envelope.setOutputSoapObject(request);
                
                PropertyInfo propInfo;
                
                propInfo=new PropertyInfo();
                propInfo.namespace="http://www.renrevan.pl/configuration";
                propInfo.name="sessionToken";
                propInfo.type=PropertyInfo.STRING_CLASS;
                propInfo.setValue((sessionToken==null?SoapPrimitive.NullSkip:sessionToken));
                request.addProperty(propInfo);
                return envelope;
            }
            
            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Result element GetAssetSnapshotsResult.
                return (ArrayOfAssetSnapshotData)getResult(ArrayOfAssetSnapshotData.class, result, "GetAssetSnapshotsResult", envelope);
            }
        }, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetAssetSnapshots", wsProfile);
    }

    /**
     * Wraps GetAssetSnapshots.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfAssetSnapshotData>> GetAssetSnapshotsAsync(final UUID sessionToken)
    {
        return executeAsync(new Functions.IFunc<ArrayOfAssetSnapshotData>()
        {
            public ArrayOfAssetSnapshotData Func() throws Exception
            {
                return GetAssetSnapshots(sessionToken);
            }
        }, "GetAssetSnapshots");
    }

    /**
     * Reads groups into ArrayOfGroupData.
     */
    public ArrayOfGroupData GetGroups(final UUID sessionToken) throws Exception {
        WS_Profile wsProfile=new WS_Profile();
        return (ArrayOfGroupData)execute(new IWcfMethod() {
            
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                final ExtendedSoapSerializationEnvelope envelope=createEnvelope();
                final SoapObject request=new SoapObject("http://www.renrevan.pl/configuration", "GetGroups");
                envelope.setOutputSoapObject(request);
                
                PropertyInfo propInfo;
                
                propInfo=new PropertyInfo();
                propInfo.namespace="http://www.renrevan.pl/configuration";
                propInfo.name="sessionToken";
                propInfo.type=PropertyInfo.STRING_CLASS;
                propInfo.setValue((sessionToken==null?SoapPrimitive.NullSkip:sessionToken));
                request.addProperty(propInfo);
                return envelope;
            }
            
            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Result element GetGroupsResult.
                return (ArrayOfGroupData)getResult(ArrayOfGroupData.class, result, "GetGroupsResult", envelope);
            }
        }, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetGroups", wsProfile);
    }

    /**
     * Wraps GetGroups.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfGroupData>> GetGroupsAsync(final UUID sessionToken)
    {
        return executeAsync(new Functions.IFunc<ArrayOfGroupData>()
        {
            public ArrayOfGroupData Func() throws Exception
            {
                return GetGroups(sessionToken);
            }
        }, "GetGroups");
    }

    /**
     * Same return type as GetGroups under the GetGroupNames operation.
     */
    public ArrayOfGroupData GetGroupNames(final UUID sessionToken) throws Exception {
        WS_Profile wsProfile=new WS_Profile();
        return (ArrayOfGroupData)execute(new IWcfMethod() {
            
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                final ExtendedSoapSerializationEnvelope envelope=createEnvelope();
                final SoapObject request=new SoapObject("http://www.renrevan.pl/configuration", "GetGroupNames");
                envelope.setOutputSoapObject(request);
                
                PropertyInfo propInfo;
                
                propInfo=new PropertyInfo();
                propInfo.namespace="http://www.renrevan.pl/configuration";
                propInfo.name="sessionToken";
                propInfo.type=PropertyInfo.STRING_CLASS;
                propInfo.setValue((sessionToken==null?SoapPrimitive.NullSkip:sessionToken));
                request.addProperty(propInfo);
                return envelope;
            }
            
            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Result element GetGroupNamesResult.
                return (ArrayOfGroupData)getResult(ArrayOfGroupData.class, result, "GetGroupNamesResult", envelope);
            }
        }, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetGroupNames", wsProfile);
    }

    /**
     * Wraps GetGroupNames.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfGroupData>> GetGroupNamesAsync(final UUID sessionToken)
    {
        return executeAsync(new Functions.IFunc<ArrayOfGroupData>()
        {
            public ArrayOfGroupData Func() throws Exception
            {
                return GetGroupNames(sessionToken);
            }
        }, "GetGroupNames");
    }



    /**
     * Reads group snapshots; the request element holds only the token.
     */
    public ArrayOfGroupSnapshotData GetGroupSnapshots(final UUID sessionToken) throws Exception {
        WS_Profile wsProfile = new WS_Profile();
        return (ArrayOfGroupSnapshotData) execute(new IWcfMethod() {

            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                // Not final here; the anonymous class needs no capture of it because it is used
                // inside this method only.
                SoapObject request = new SoapObject("http://www.renrevan.pl/configuration", "GetGroupSnapshots");
                envelope.setOutputSoapObject(request);

                PropertyInfo prop1 = new PropertyInfo();
                prop1.namespace = "http://www.renrevan.pl/configuration";
                prop1.name = "sessionToken";
                prop1.type = PropertyInfo.STRING_CLASS;
                prop1.setValue(sessionToken == null ? SoapPrimitive.NullSkip : sessionToken);
                request.addProperty(prop1);

                return envelope;
            }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Result element GetGroupSnapshotsResult, converted to ArrayOfGroupSnapshotData.
                return (ArrayOfGroupSnapshotData) getResult(ArrayOfGroupSnapshotData.class, result,
                        "GetGroupSnapshotsResult", envelope);
            }
        }, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetGroupSnapshots", wsProfile);
    }

    /**
     * Wraps GetGroupSnapshots.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfGroupSnapshotData>> GetGroupSnapshotsAsync(final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<ArrayOfGroupSnapshotData>() {
            public ArrayOfGroupSnapshotData Func() throws Exception {
                return GetGroupSnapshots(sessionToken);
            }
        }, "GetGroupSnapshots");
    }

    /**
     * Reads the rights of one group. groupId is sent before the token, and a null groupId leaves
     * only the token in the request.
     */
    public ArrayOfint GetGroupRights(final Integer groupId, final UUID sessionToken) throws Exception {
        WS_Profile wsProfile = new WS_Profile();
        return (ArrayOfint) execute(new IWcfMethod() {

            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject request = new SoapObject("http://www.renrevan.pl/configuration", "GetGroupRights");
                envelope.setOutputSoapObject(request);

                PropertyInfo prop1 = new PropertyInfo();
                prop1.namespace = "http://www.renrevan.pl/configuration";
                prop1.name = "groupId";
                prop1.type = PropertyInfo.INTEGER_CLASS;
                // The group id goes as INTEGER_CLASS; for groupId 5 the element carries 5.
                prop1.setValue(groupId == null ? SoapPrimitive.NullSkip : groupId);
                request.addProperty(prop1);

                PropertyInfo prop2 = new PropertyInfo();
                prop2.namespace = "http://www.renrevan.pl/configuration";
                prop2.name = "sessionToken";
                prop2.type = PropertyInfo.STRING_CLASS;
                prop2.setValue(sessionToken == null ? SoapPrimitive.NullSkip : sessionToken);
                request.addProperty(prop2);

                return envelope;
            }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // The reply is converted to ArrayOfint, the same class the list-sending operations
                // register with addMapping.
                return (ArrayOfint) getResult(ArrayOfint.class, result, "GetGroupRightsResult",
                        envelope);
            }
        }, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetGroupRights", wsProfile);
    }

    /**
     * Wraps GetGroupRights; both arguments are captured as finals.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfint>> GetGroupRightsAsync(final Integer groupId, final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<ArrayOfint>() {
            public ArrayOfint Func() throws Exception {
                return GetGroupRights(groupId, sessionToken);
            }
        }, "GetGroupRights");
    }

    /**
     * Reads a group's rights as ArrayOfAssignedAccessRightsData instead of bare ids.
     */
    public ArrayOfAssignedAccessRightsData GetGroupRightsView(final Integer groupId, final UUID sessionToken) throws Exception {
        WS_Profile wsProfile = new WS_Profile();
        return (ArrayOfAssignedAccessRightsData) execute(new IWcfMethod() {

            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject request = new SoapObject("http://www.renrevan.pl/configuration", "GetGroupRightsView");
                envelope.setOutputSoapObject(request);

                PropertyInfo prop1 = new PropertyInfo();
                prop1.namespace = "http://www.renrevan.pl/configuration";
                prop1.name = "groupId";
                prop1.type = PropertyInfo.INTEGER_CLASS;
                prop1.setValue(groupId == null ? SoapPrimitive.NullSkip : groupId);
                request.addProperty(prop1);

                PropertyInfo prop2 = new PropertyInfo();
                prop2.namespace = "http://www.renrevan.pl/configuration";
                prop2.name = "sessionToken";
                prop2.type = PropertyInfo.STRING_CLASS;
                prop2.setValue(sessionToken == null ? SoapPrimitive.NullSkip : sessionToken);
                request.addProperty(prop2);

                return envelope;
            }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Result element GetGroupRightsViewResult.
                return (ArrayOfAssignedAccessRightsData) getResult(ArrayOfAssignedAccessRightsData.class, result,
                        "GetGroupRightsViewResult", envelope);
            }
        }, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetGroupRightsView", wsProfile);
    }

    /**
     * Wraps GetGroupRightsView.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfAssignedAccessRightsData>> GetGroupRightsViewAsync(final Integer groupId, final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<ArrayOfAssignedAccessRightsData>() {
            public ArrayOfAssignedAccessRightsData Func() throws Exception {
                return GetGroupRightsView(groupId, sessionToken);
            }
        }, "GetGroupRightsView");
    }

    /**
     * Reads people into ArrayOfPersonData.
     */
    public ArrayOfPersonData GetPersons(final UUID sessionToken) throws Exception {
        WS_Profile wsProfile = new WS_Profile();
        return (ArrayOfPersonData) execute(new IWcfMethod() {

            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject request = new SoapObject("http://www.renrevan.pl/configuration", "GetPersons");
                envelope.setOutputSoapObject(request);

                PropertyInfo prop1 = new PropertyInfo();
                prop1.namespace = "http://www.renrevan.pl/configuration";
                prop1.name = "sessionToken";
                prop1.type = PropertyInfo.STRING_CLASS;
                prop1.setValue(sessionToken == null ? SoapPrimitive.NullSkip : sessionToken);
                request.addProperty(prop1);

                return envelope;
            }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Result element GetPersonsResult.
                return (ArrayOfPersonData) getResult(ArrayOfPersonData.class, result, "GetPersonsResult",
                        envelope);
            }
        }, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetPersons", wsProfile);
    }

    /**
     * Wraps GetPersons.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfPersonData>> GetPersonsAsync(final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<ArrayOfPersonData>() {
            public ArrayOfPersonData Func() throws Exception {
                return GetPersons(sessionToken);
            }
        }, "GetPersons");
    }

    /**
     * Reads one person's right ids as ArrayOfint; personId is sent first.
     */
    public ArrayOfint GetPersonRights(final Integer personId, final UUID sessionToken) throws Exception {
        WS_Profile wsProfile = new WS_Profile();
        return (ArrayOfint) execute(new IWcfMethod() {

            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject request = new SoapObject("http://www.renrevan.pl/configuration", "GetPersonRights");
                envelope.setOutputSoapObject(request);

                PropertyInfo prop1 = new PropertyInfo();
                prop1.namespace = "http://www.renrevan.pl/configuration";
                prop1.name = "personId";
                prop1.type = PropertyInfo.INTEGER_CLASS;
                // A null personId is left out, so the request then carries only the token.
                prop1.setValue(personId == null ? SoapPrimitive.NullSkip : personId);
                request.addProperty(prop1);

                PropertyInfo prop2 = new PropertyInfo();
                prop2.namespace = "http://www.renrevan.pl/configuration";
                prop2.name = "sessionToken";
                prop2.type = PropertyInfo.STRING_CLASS;
                prop2.setValue(sessionToken == null ? SoapPrimitive.NullSkip : sessionToken);
                request.addProperty(prop2);

                return envelope;
            }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Result element GetPersonRightsResult.
                return (ArrayOfint) getResult(ArrayOfint.class, result, "GetPersonRightsResult",
                        envelope);
            }
        }, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetPersonRights", wsProfile);
    }

    /**
     * Wraps GetPersonRights.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfint>> GetPersonRightsAsync(final Integer personId, final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<ArrayOfint>() {
            public ArrayOfint Func() throws Exception {
                return GetPersonRights(personId, sessionToken);
            }
        }, "GetPersonRights");
    }

    /**
     * Looks up factor data by card number; both arguments are sent as STRING_CLASS.
     */
    public ArrayOfPersonCredentialFactorData GetPersonCredentialFactorIdsByCardNumber(final String cardNumber, final UUID sessionToken) throws Exception {
        WS_Profile wsProfile = new WS_Profile();
        return (ArrayOfPersonCredentialFactorData) execute(new IWcfMethod() {

            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject request = new SoapObject("http://www.renrevan.pl/configuration", "GetPersonCredentialFactorIdsByCardNumber");
                envelope.setOutputSoapObject(request);

                PropertyInfo prop1 = new PropertyInfo();
                prop1.namespace = "http://www.renrevan.pl/configuration";
                prop1.name = "cardNumber";
                prop1.type = PropertyInfo.STRING_CLASS;
                // The card number String is sent as given, with no trimming or formatting; null is
                // left out.
                prop1.setValue(cardNumber == null ? SoapPrimitive.NullSkip : cardNumber);
                request.addProperty(prop1);

                PropertyInfo prop2 = new PropertyInfo();
                prop2.namespace = "http://www.renrevan.pl/configuration";
                prop2.name = "sessionToken";
                prop2.type = PropertyInfo.STRING_CLASS;
                prop2.setValue(sessionToken == null ? SoapPrimitive.NullSkip : sessionToken);
                request.addProperty(prop2);

                return envelope;
            }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Result element GetPersonCredentialFactorIdsByCardNumberResult, converted to
                // ArrayOfPersonCredentialFactorData.
                return (ArrayOfPersonCredentialFactorData) getResult(ArrayOfPersonCredentialFactorData.class, result,
                        "GetPersonCredentialFactorIdsByCardNumberResult", envelope);
            }
        }, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetPersonCredentialFactorIdsByCardNumber", wsProfile);
    }

    /**
     * Wraps GetPersonCredentialFactorIdsByCardNumber.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfPersonCredentialFactorData>> GetPersonCredentialFactorIdsByCardNumberAsync(final String cardNumber, final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<ArrayOfPersonCredentialFactorData>() {
            public ArrayOfPersonCredentialFactorData Func() throws Exception {
                return GetPersonCredentialFactorIdsByCardNumber(cardNumber, sessionToken);
            }
        }, "GetPersonCredentialFactorIdsByCardNumber");
    }

    /**
     * Same arguments and return type as the previous lookup, under a different operation name.
     */
    public ArrayOfPersonCredentialFactorData GetFactorsDataWithPersonAndCredentialInfoByCardNumber(final String cardNumber, final UUID sessionToken) throws Exception {
        WS_Profile wsProfile = new WS_Profile();
        return (ArrayOfPersonCredentialFactorData) execute(new IWcfMethod() {

            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject request = new SoapObject("http://www.renrevan.pl/configuration", "GetFactorsDataWithPersonAndCredentialInfoByCardNumber");
                envelope.setOutputSoapObject(request);

                PropertyInfo prop1 = new PropertyInfo();
                prop1.namespace = "http://www.renrevan.pl/configuration";
                prop1.name = "cardNumber";
                prop1.type = PropertyInfo.STRING_CLASS;
                // Same card-number handling as the previous lookup.
                prop1.setValue(cardNumber == null ? SoapPrimitive.NullSkip : cardNumber);
                request.addProperty(prop1);

                PropertyInfo prop2 = new PropertyInfo();
                prop2.namespace = "http://www.renrevan.pl/configuration";
                prop2.name = "sessionToken";
                prop2.type = PropertyInfo.STRING_CLASS;
                prop2.setValue(sessionToken == null ? SoapPrimitive.NullSkip : sessionToken);
                request.addProperty(prop2);

                return envelope;
            }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Result element GetFactorsDataWithPersonAndCredentialInfoByCardNumberResult.
                return (ArrayOfPersonCredentialFactorData) getResult(ArrayOfPersonCredentialFactorData.class, result,
                        "GetFactorsDataWithPersonAndCredentialInfoByCardNumberResult", envelope);
            }
        }, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetFactorsDataWithPersonAndCredentialInfoByCardNumber", wsProfile);
    }

    /**
     * Wraps GetFactorsDataWithPersonAndCredentialInfoByCardNumber.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfPersonCredentialFactorData>> GetFactorsDataWithPersonAndCredentialInfoByCardNumberAsync(final String cardNumber, final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<ArrayOfPersonCredentialFactorData>() {
            public ArrayOfPersonCredentialFactorData Func() throws Exception {
                return GetFactorsDataWithPersonAndCredentialInfoByCardNumber(cardNumber, sessionToken);
            }
        }, "GetFactorsDataWithPersonAndCredentialInfoByCardNumber");
    }

    /**
     * Reads one person's assigned rights as ArrayOfAssignedAccessRightsData.
     */
    public ArrayOfAssignedAccessRightsData GetPersonRightsView(final Integer personId, final UUID sessionToken) throws Exception {
        WS_Profile wsProfile = new WS_Profile();
        return (ArrayOfAssignedAccessRightsData) execute(new IWcfMethod() {

            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject request = new SoapObject("http://www.renrevan.pl/configuration", "GetPersonRightsView");
                envelope.setOutputSoapObject(request);

                PropertyInfo prop1 = new PropertyInfo();
                prop1.namespace = "http://www.renrevan.pl/configuration";
                prop1.name = "personId";
                prop1.type = PropertyInfo.INTEGER_CLASS;
                prop1.setValue(personId == null ? SoapPrimitive.NullSkip : personId);
                request.addProperty(prop1);

                PropertyInfo prop2 = new PropertyInfo();
                prop2.namespace = "http://www.renrevan.pl/configuration";
                prop2.name = "sessionToken";
                prop2.type = PropertyInfo.STRING_CLASS;
                prop2.setValue(sessionToken == null ? SoapPrimitive.NullSkip : sessionToken);
                request.addProperty(prop2);

                return envelope;
            }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Result element GetPersonRightsViewResult.
                return (ArrayOfAssignedAccessRightsData) getResult(ArrayOfAssignedAccessRightsData.class, result,
                        "GetPersonRightsViewResult", envelope);
            }
        }, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetPersonRightsView", wsProfile);
    }

    /**
     * Wraps GetPersonRightsView.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfAssignedAccessRightsData>> GetPersonRightsViewAsync(final Integer personId, final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<ArrayOfAssignedAccessRightsData>() {
            public ArrayOfAssignedAccessRightsData Func() throws Exception {
                return GetPersonRightsView(personId, sessionToken);
            }
        }, "GetPersonRightsView");
    }

    /**
     * Reads person snapshots into ArrayOfPersonSnapshotData.
     */
    public ArrayOfPersonSnapshotData GetPersonSnapshots(final UUID sessionToken) throws Exception {
        WS_Profile wsProfile = new WS_Profile();
        return (ArrayOfPersonSnapshotData) execute(new IWcfMethod() {

            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject request = new SoapObject("http://www.renrevan.pl/configuration", "GetPersonSnapshots");
                envelope.setOutputSoapObject(request);

                PropertyInfo prop1 = new PropertyInfo();
                prop1.namespace = "http://www.renrevan.pl/configuration";
                prop1.name = "sessionToken";
                prop1.type = PropertyInfo.STRING_CLASS;
                prop1.setValue(sessionToken == null ? SoapPrimitive.NullSkip : sessionToken);
                request.addProperty(prop1);

                return envelope;
            }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Result element GetPersonSnapshotsResult.
                return (ArrayOfPersonSnapshotData) getResult(ArrayOfPersonSnapshotData.class, result,
                        "GetPersonSnapshotsResult", envelope);
            }
        }, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetPersonSnapshots", wsProfile);
    }

    /**
     * Wraps GetPersonSnapshots.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfPersonSnapshotData>> GetPersonSnapshotsAsync(final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<ArrayOfPersonSnapshotData>() {
            public ArrayOfPersonSnapshotData Func() throws Exception {
                return GetPersonSnapshots(sessionToken);
            }
        }, "GetPersonSnapshots");
    }

    /**
     * Reads visitors into ArrayOfVisitorData.
     */
    public ArrayOfVisitorData GetVisitors(final UUID sessionToken) throws Exception {
        WS_Profile wsProfile = new WS_Profile();
        return (ArrayOfVisitorData) execute(new IWcfMethod() {

            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject request = new SoapObject("http://www.renrevan.pl/configuration", "GetVisitors");
                envelope.setOutputSoapObject(request);

                PropertyInfo prop1 = new PropertyInfo();
                prop1.namespace = "http://www.renrevan.pl/configuration";
                prop1.name = "sessionToken";
                prop1.type = PropertyInfo.STRING_CLASS;
                prop1.setValue(sessionToken == null ? SoapPrimitive.NullSkip : sessionToken);
                request.addProperty(prop1);

                return envelope;
            }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Result element GetVisitorsResult.
                return (ArrayOfVisitorData) getResult(ArrayOfVisitorData.class, result,
                        "GetVisitorsResult", envelope);
            }
        }, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetVisitors", wsProfile);
    }



	/**
	 * Wraps GetVisitors.
	 */
	public AsyncTask<Void,Void,OperationResult<ArrayOfVisitorData>> GetVisitorsAsync(final UUID sessionToken )
	{
		return executeAsync(new Functions.IFunc<ArrayOfVisitorData>()
		{
			public ArrayOfVisitorData Func() throws Exception
			{
				return GetVisitors( sessionToken);
			}
		}, "GetVisitors");
	}

	/**
	 * Reads access zones. This group of methods sets PropertyInfo through setter calls instead of
	 * assigning the fields, and the effect is the same.
	 */
	public ArrayOfAccessZoneData GetAccessZones(final UUID sessionToken) throws Exception
	{
		WS_Profile profile = new WS_Profile();
		return (ArrayOfAccessZoneData)execute(new IWcfMethod()
		{
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
			{
		        final ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
		        SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/configuration", "GetAccessZones");

		        __envelope.setOutputSoapObject(__soapReq);

		        {
		        	PropertyInfo __pi = new PropertyInfo();
		
					__pi.setNamespace("http://www.renrevan.pl/configuration");
					__pi.setName("sessionToken");
					__pi.setType(PropertyInfo.STRING_CLASS);

					// Token or the NullSkip marker, as elsewhere.
					__pi.setValue(sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);

					__soapReq.addProperty(__pi);
		        }

		       return __envelope;
			}
		    public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result)  throws Exception {
				// Result element GetAccessZonesResult.
				return (ArrayOfAccessZoneData)getResult(ArrayOfAccessZoneData.class, result, "GetAccessZonesResult", __envelope);
			}
		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetAccessZones", profile);
	}

	/**
	 * Wraps GetAccessZones.
	 */
	public AsyncTask<Void,Void,OperationResult<ArrayOfAccessZoneData>> GetAccessZonesAsync(final UUID sessionToken )
	{
		return executeAsync(new Functions.IFunc<ArrayOfAccessZoneData>()
		{
			public ArrayOfAccessZoneData Func() throws Exception
			{
				return GetAccessZones( sessionToken);
			}
		}, "GetAccessZones");
	}

	/**
	 * Reads alarm zones into ArrayOfAlarmZoneData.
	 */
	public ArrayOfAlarmZoneData GetAlarmZones(final UUID sessionToken) throws Exception
	{
		WS_Profile profile = new WS_Profile();
		return (ArrayOfAlarmZoneData)execute(new IWcfMethod()
		{
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
			{
		        final ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
		        SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/configuration", "GetAlarmZones");

		        __envelope.setOutputSoapObject(__soapReq);

		        {
		        	PropertyInfo __pi = new PropertyInfo();
		
					__pi.setNamespace("http://www.renrevan.pl/configuration");
					__pi.setName("sessionToken");
					__pi.setType(PropertyInfo.STRING_CLASS);

					__pi.setValue(sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);

					__soapReq.addProperty(__pi);
		        }

		       return __envelope;
			}
		    public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result)  throws Exception {
				// Result element GetAlarmZonesResult.
				return (ArrayOfAlarmZoneData)getResult(ArrayOfAlarmZoneData.class, result, "GetAlarmZonesResult", __envelope);
			}
		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetAlarmZones", profile);
	}

	/**
	 * Wraps GetAlarmZones.
	 */
	public AsyncTask<Void,Void,OperationResult<ArrayOfAlarmZoneData>> GetAlarmZonesAsync(final UUID sessionToken )
	{
		return executeAsync(new Functions.IFunc<ArrayOfAlarmZoneData>()
		{
			public ArrayOfAlarmZoneData Func() throws Exception
			{
				return GetAlarmZones( sessionToken);
			}
		}, "GetAlarmZones");
	}

	/**
	 * Reads automation points into ArrayOfAutomationPointData.
	 */
	public ArrayOfAutomationPointData GetAutomationPoints(final UUID sessionToken) throws Exception
	{
		WS_Profile profile = new WS_Profile();
		return (ArrayOfAutomationPointData)execute(new IWcfMethod()
		{
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
			{
		        final ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
		        SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/configuration", "GetAutomationPoints");

		        __envelope.setOutputSoapObject(__soapReq);

		        {
		        	PropertyInfo __pi = new PropertyInfo();
		
					__pi.setNamespace("http://www.renrevan.pl/configuration");
					__pi.setName("sessionToken");
					__pi.setType(PropertyInfo.STRING_CLASS);

					__pi.setValue(sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);

					__soapReq.addProperty(__pi);
		        }

		       return __envelope;
			}
		    public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result)  throws Exception {
				// Result element GetAutomationPointsResult.
				return (ArrayOfAutomationPointData)getResult(ArrayOfAutomationPointData.class, result, "GetAutomationPointsResult", __envelope);
			}
		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetAutomationPoints", profile);
	}

	/**
	 * Wraps GetAutomationPoints.
	 */
	public AsyncTask<Void,Void,OperationResult<ArrayOfAutomationPointData>> GetAutomationPointsAsync(final UUID sessionToken )
	{
		return executeAsync(new Functions.IFunc<ArrayOfAutomationPointData>()
		{
			public ArrayOfAutomationPointData Func() throws Exception
			{
				return GetAutomationPoints( sessionToken);
			}
		}, "GetAutomationPoints");
	}

	/**
	 * Reads control commands into ArrayOfControlCommandData.
	 */
	public ArrayOfControlCommandData GetControlCommands(final UUID sessionToken) throws Exception
	{
		WS_Profile profile = new WS_Profile();
		return (ArrayOfControlCommandData)execute(new IWcfMethod()
		{
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
			{
		        final ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
		        SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/configuration", "GetControlCommands");

		        __envelope.setOutputSoapObject(__soapReq);

		        {
		        	PropertyInfo __pi = new PropertyInfo();
		
					__pi.setNamespace("http://www.renrevan.pl/configuration");
					__pi.setName("sessionToken");
					__pi.setType(PropertyInfo.STRING_CLASS);

					__pi.setValue(sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);

					__soapReq.addProperty(__pi);
		        }

		       return __envelope;
			}
		    public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result)  throws Exception {
				// Result element GetControlCommandsResult.
				return (ArrayOfControlCommandData)getResult(ArrayOfControlCommandData.class, result, "GetControlCommandsResult", __envelope);
			}
		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetControlCommands", profile);
	}

	/**
	 * Wraps GetControlCommands.
	 */
	public AsyncTask<Void,Void,OperationResult<ArrayOfControlCommandData>> GetControlCommandsAsync(final UUID sessionToken )
	{
		return executeAsync(new Functions.IFunc<ArrayOfControlCommandData>()
		{
			public ArrayOfControlCommandData Func() throws Exception
			{
				return GetControlCommands( sessionToken);
			}
		}, "GetControlCommands");
	}

	/**
	 * Reads inputs into ArrayOfInputData.
	 */
	public ArrayOfInputData GetInputs(final UUID sessionToken) throws Exception
	{
		WS_Profile profile = new WS_Profile();
		return (ArrayOfInputData)execute(new IWcfMethod()
		{
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
			{
		        final ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
		        SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/configuration", "GetInputs");

		        __envelope.setOutputSoapObject(__soapReq);

		        {
		        	PropertyInfo __pi = new PropertyInfo();
		
					__pi.setNamespace("http://www.renrevan.pl/configuration");
					__pi.setName("sessionToken");
					__pi.setType(PropertyInfo.STRING_CLASS);

					__pi.setValue(sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);

					__soapReq.addProperty(__pi);
		        }

		       return __envelope;
			}
		    public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result)  throws Exception {
				// Result element GetInputsResult.
				return (ArrayOfInputData)getResult(ArrayOfInputData.class, result, "GetInputsResult", __envelope);
			}
		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetInputs", profile);
	}

	/**
	 * Wraps GetInputs.
	 */
	public AsyncTask<Void,Void,OperationResult<ArrayOfInputData>> GetInputsAsync(final UUID sessionToken )
	{
		return executeAsync(new Functions.IFunc<ArrayOfInputData>()
		{
			public ArrayOfInputData Func() throws Exception
			{
				return GetInputs( sessionToken);
			}
		}, "GetInputs");
	}

	/**
	 * Reads function keys into ArrayOfFunctionKeyData.
	 */
	public ArrayOfFunctionKeyData GetFunctionKeys(final UUID sessionToken) throws Exception
	{
		WS_Profile profile = new WS_Profile();
		return (ArrayOfFunctionKeyData)execute(new IWcfMethod()
		{
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
			{
		        final ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
		        SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/configuration", "GetFunctionKeys");

		        __envelope.setOutputSoapObject(__soapReq);

		        {
		        	PropertyInfo __pi = new PropertyInfo();
		
					__pi.setNamespace("http://www.renrevan.pl/configuration");
					__pi.setName("sessionToken");
					__pi.setType(PropertyInfo.STRING_CLASS);

					__pi.setValue(sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);

					__soapReq.addProperty(__pi);
		        }

		       return __envelope;
			}
		    public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result)  throws Exception {
				// Result element GetFunctionKeysResult.
				return (ArrayOfFunctionKeyData)getResult(ArrayOfFunctionKeyData.class, result, "GetFunctionKeysResult", __envelope);
			}
		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetFunctionKeys", profile);
	}

	/**
	 * Wraps GetFunctionKeys.
	 */
	public AsyncTask<Void,Void,OperationResult<ArrayOfFunctionKeyData>> GetFunctionKeysAsync(final UUID sessionToken )
	{
		return executeAsync(new Functions.IFunc<ArrayOfFunctionKeyData>()
		{
			public ArrayOfFunctionKeyData Func() throws Exception
			{
				return GetFunctionKeys( sessionToken);
			}
		}, "GetFunctionKeys");
	}

	/**
	 * Reads outputs into ArrayOfOutputData.
	 */
	public ArrayOfOutputData GetOutputs(final UUID sessionToken) throws Exception
	{
		WS_Profile profile = new WS_Profile();
		return (ArrayOfOutputData)execute(new IWcfMethod()
		{
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
			{
		        final ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
		        SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/configuration", "GetOutputs");

		        __envelope.setOutputSoapObject(__soapReq);

		        {
		        	PropertyInfo __pi = new PropertyInfo();
		
					__pi.setNamespace("http://www.renrevan.pl/configuration");
					__pi.setName("sessionToken");
					__pi.setType(PropertyInfo.STRING_CLASS);

					__pi.setValue(sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);

					__soapReq.addProperty(__pi);
		        }

		       return __envelope;
			}
		    public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result)  throws Exception {
				// Result element GetOutputsResult.
				return (ArrayOfOutputData)getResult(ArrayOfOutputData.class, result, "GetOutputsResult", __envelope);
			}
		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetOutputs", profile);
	}

	/**
	 * Wraps GetOutputs.
	 */
	public AsyncTask<Void,Void,OperationResult<ArrayOfOutputData>> GetOutputsAsync(final UUID sessionToken )
	{
		return executeAsync(new Functions.IFunc<ArrayOfOutputData>()
		{
			public ArrayOfOutputData Func() throws Exception
			{
				return GetOutputs( sessionToken);
			}
		}, "GetOutputs");
	}

	/**
	 * Reads networks into ArrayOfNetworkData.
	 */
	public ArrayOfNetworkData GetNetworks(final UUID sessionToken) throws Exception
	{
		WS_Profile profile = new WS_Profile();
		return (ArrayOfNetworkData)execute(new IWcfMethod()
		{
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
			{
		        final ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
		        SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/configuration", "GetNetworks");

		        __envelope.setOutputSoapObject(__soapReq);

		        {
		        	PropertyInfo __pi = new PropertyInfo();
		
					__pi.setNamespace("http://www.renrevan.pl/configuration");
					__pi.setName("sessionToken");
					__pi.setType(PropertyInfo.STRING_CLASS);

					__pi.setValue(sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);

					__soapReq.addProperty(__pi);
		        }

		       return __envelope;
			}
		    public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result)  throws Exception {
				// Result element GetNetworksResult.
				return (ArrayOfNetworkData)getResult(ArrayOfNetworkData.class, result, "GetNetworksResult", __envelope);
			}
		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetNetworks", profile);
	}

	/**
	 * Wraps GetNetworks.
	 */
	public AsyncTask<Void,Void,OperationResult<ArrayOfNetworkData>> GetNetworksAsync(final UUID sessionToken )
	{
		return executeAsync(new Functions.IFunc<ArrayOfNetworkData>()
		{
			public ArrayOfNetworkData Func() throws Exception
			{
				return GetNetworks( sessionToken);
			}
		}, "GetNetworks");
	}

	/**
	 * Reads global commands into ArrayOfGlobalCommandData.
	 */
	public ArrayOfGlobalCommandData GetGlobalCommands(final UUID sessionToken) throws Exception
	{
		WS_Profile profile = new WS_Profile();
		return (ArrayOfGlobalCommandData)execute(new IWcfMethod()
		{
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
			{
		        final ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
		        SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/configuration", "GetGlobalCommands");

		        __envelope.setOutputSoapObject(__soapReq);

		        {
		        	PropertyInfo __pi = new PropertyInfo();
		
					__pi.setNamespace("http://www.renrevan.pl/configuration");
					__pi.setName("sessionToken");
					__pi.setType(PropertyInfo.STRING_CLASS);

					__pi.setValue(sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);

					__soapReq.addProperty(__pi);
		        }

		       return __envelope;
			}
		    public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result)  throws Exception {
				// Result element GetGlobalCommandsResult.
				return (ArrayOfGlobalCommandData)getResult(ArrayOfGlobalCommandData.class, result, "GetGlobalCommandsResult", __envelope);
			}
		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetGlobalCommands", profile);
	}

	/**
	 * Wraps GetGlobalCommands.
	 */
	public AsyncTask<Void,Void,OperationResult<ArrayOfGlobalCommandData>> GetGlobalCommandsAsync(final UUID sessionToken )
	{
		return executeAsync(new Functions.IFunc<ArrayOfGlobalCommandData>()
		{
			public ArrayOfGlobalCommandData Func() throws Exception
			{
				return GetGlobalCommands( sessionToken);
			}
		}, "GetGlobalCommands");
	}

	/**
	 * Reads time attendance modes into ArrayOfTimeAttendanceModeData.
	 */
	public ArrayOfTimeAttendanceModeData GetTimeAttendanceModes(final UUID sessionToken) throws Exception
	{
		WS_Profile profile = new WS_Profile();
		return (ArrayOfTimeAttendanceModeData)execute(new IWcfMethod()
		{
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
			{
		        final ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
		        SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/configuration", "GetTimeAttendanceModes");

		        __envelope.setOutputSoapObject(__soapReq);

		        {
		        	PropertyInfo __pi = new PropertyInfo();
		
					__pi.setNamespace("http://www.renrevan.pl/configuration");
					__pi.setName("sessionToken");
					__pi.setType(PropertyInfo.STRING_CLASS);

					__pi.setValue(sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);

					__soapReq.addProperty(__pi);
		        }

		       return __envelope;
			}
		    public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result)  throws Exception {
				// Result element GetTimeAttendanceModesResult.
				return (ArrayOfTimeAttendanceModeData)getResult(ArrayOfTimeAttendanceModeData.class, result, "GetTimeAttendanceModesResult", __envelope);
			}
		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetTimeAttendanceModes", profile);
	}

	/**
	 * Wraps GetTimeAttendanceModes.
	 */
	public AsyncTask<Void,Void,OperationResult<ArrayOfTimeAttendanceModeData>> GetTimeAttendanceModesAsync(final UUID sessionToken )
	{
		return executeAsync(new Functions.IFunc<ArrayOfTimeAttendanceModeData>()
		{
			public ArrayOfTimeAttendanceModeData Func() throws Exception
			{
				return GetTimeAttendanceModes( sessionToken);
			}
		}, "GetTimeAttendanceModes");
	}

	/**
	 * Reads credential data inputs into ArrayOfCredentialDataInputData.
	 */
	public ArrayOfCredentialDataInputData GetCredentialDataInputs(final UUID sessionToken) throws Exception
	{
		WS_Profile profile = new WS_Profile();
		return (ArrayOfCredentialDataInputData)execute(new IWcfMethod()
		{
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
			{
		        final ExtendedSoapSerializationEnvelope __envelope = createEnvelope();
		        SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/configuration", "GetCredentialDataInputs");

		        __envelope.setOutputSoapObject(__soapReq);

		        {
		        	PropertyInfo __pi = new PropertyInfo();
		
					__pi.setNamespace("http://www.renrevan.pl/configuration");
					__pi.setName("sessionToken");
					__pi.setType(PropertyInfo.STRING_CLASS);

					__pi.setValue(sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);

					__soapReq.addProperty(__pi);
		        }

		       return __envelope;
			}
		    public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result)  throws Exception {
				// Result element GetCredentialDataInputsResult.
				return (ArrayOfCredentialDataInputData)getResult(ArrayOfCredentialDataInputData.class, result, "GetCredentialDataInputsResult", __envelope);
			}
		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetCredentialDataInputs", profile);
	}

	/**
	 * Wraps GetCredentialDataInputs.
	 */
	public AsyncTask<Void,Void,OperationResult<ArrayOfCredentialDataInputData>> GetCredentialDataInputsAsync(final UUID sessionToken )
	{
		return executeAsync(new Functions.IFunc<ArrayOfCredentialDataInputData>()
		{
			public ArrayOfCredentialDataInputData Func() throws Exception
			{
				return GetCredentialDataInputs( sessionToken);
			}
		}, "GetCredentialDataInputs");
	}



	/**
	 * Reads attendance zones into ArrayOfAttendanceZoneData.
	 */
	public ArrayOfAttendanceZoneData GetAttendanceZones(final UUID sessionToken) throws Exception{
		WS_Profile __profile = new WS_Profile();		
		return (ArrayOfAttendanceZoneData)execute(new IWcfMethod()	{
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope(){
				ExtendedSoapSerializationEnvelope __envelope=createEnvelope();
;
				  
  SoapObject soapReq = new SoapObject("http://www.renrevan.pl/configuration", "GetAttendanceZones");     
        __envelope.setOutputSoapObject(soapReq);

		
				

					PropertyInfo sessionTokenInfo=new PropertyInfo();
					sessionTokenInfo.namespace = "http://www.renrevan.pl/configuration";
					sessionTokenInfo.name = "sessionToken";
					sessionTokenInfo.type = PropertyInfo.STRING_CLASS;
					// Token or NullSkip; the request has no other element.
					sessionTokenInfo.setValue(sessionToken==null?SoapPrimitive.NullSkip:sessionToken);
					soapReq.addProperty(sessionTokenInfo);


				
				return __envelope;
}
			public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope,Object result) throws Exception{
				// Result element GetAttendanceZonesResult.
				return (ArrayOfAttendanceZoneData)getResult(ArrayOfAttendanceZoneData.class,result,"GetAttendanceZonesResult",__envelope);
			}
		
		
		}
		
		,"http://www.renrevan.pl/configuration/IConfigurationQueryService/GetAttendanceZones",__profile);
	}

	/**
	 * Wraps GetAttendanceZones.
	 */
	public AsyncTask<Void,Void,OperationResult<ArrayOfAttendanceZoneData>> GetAttendanceZonesAsync(final UUID sessionToken)
	{
		return executeAsync(new Functions.IFunc<ArrayOfAttendanceZoneData>() {
			
			public ArrayOfAttendanceZoneData Func()throws Exception  {
				return GetAttendanceZones(sessionToken);
			}
		},"GetAttendanceZones" );
	}

	/**
	 * Reads devices into ArrayOfDeviceData.
	 */
	public ArrayOfDeviceData GetDevices(final UUID sessionToken) throws Exception{
		WS_Profile __profile = new WS_Profile();		
		return (ArrayOfDeviceData)execute(new IWcfMethod()	{
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope(){
				ExtendedSoapSerializationEnvelope __envelope=createEnvelope();
;
				  
  SoapObject soapReq = new SoapObject("http://www.renrevan.pl/configuration", "GetDevices");     
        __envelope.setOutputSoapObject(soapReq);

		
				

					PropertyInfo sessionTokenInfo=new PropertyInfo();
					sessionTokenInfo.namespace = "http://www.renrevan.pl/configuration";
					sessionTokenInfo.name = "sessionToken";
					sessionTokenInfo.type = PropertyInfo.STRING_CLASS;
					sessionTokenInfo.setValue(sessionToken==null?SoapPrimitive.NullSkip:sessionToken);
					soapReq.addProperty(sessionTokenInfo);


				
				return __envelope;
}
			public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope,Object result) throws Exception{
				// Result element GetDevicesResult.
				return (ArrayOfDeviceData)getResult(ArrayOfDeviceData.class,result,"GetDevicesResult",__envelope);
			}
		
		
		}
		
		,"http://www.renrevan.pl/configuration/IConfigurationQueryService/GetDevices",__profile);
	}

	/**
	 * Wraps GetDevices.
	 */
	public AsyncTask<Void,Void,OperationResult<ArrayOfDeviceData>> GetDevicesAsync(final UUID sessionToken)
	{
		return executeAsync(new Functions.IFunc<ArrayOfDeviceData>() {
			
			public ArrayOfDeviceData Func()throws Exception  {
				return GetDevices(sessionToken);
			}
		},"GetDevices" );
	}

	/**
	 * Reads the objects of one device; deviceId is sent before the token.
	 */
	public ArrayOfDeviceObjectData GetDeviceObjects(final Integer deviceId, final UUID sessionToken) throws Exception{
		WS_Profile __profile = new WS_Profile();		
		return (ArrayOfDeviceObjectData)execute(new IWcfMethod()	{
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope(){
				ExtendedSoapSerializationEnvelope __envelope=createEnvelope();
;
				  
  SoapObject soapReq = new SoapObject("http://www.renrevan.pl/configuration", "GetDeviceObjects");     
        __envelope.setOutputSoapObject(soapReq);

		
				

				   
					PropertyInfo deviceIdInfo=new PropertyInfo();
					deviceIdInfo.namespace = "http://www.renrevan.pl/configuration";
					deviceIdInfo.name = "deviceId";
					deviceIdInfo.type = PropertyInfo.INTEGER_CLASS;
					// For deviceId 7 the element carries 7; a null deviceId is left out.
					deviceIdInfo.setValue(deviceId==null?SoapPrimitive.NullSkip:deviceId);
					soapReq.addProperty(deviceIdInfo);

					

					PropertyInfo sessionTokenInfo=new PropertyInfo();
					sessionTokenInfo.namespace = "http://www.renrevan.pl/configuration";
					sessionTokenInfo.name = "sessionToken";
					sessionTokenInfo.type = PropertyInfo.STRING_CLASS;
					sessionTokenInfo.setValue(sessionToken==null?SoapPrimitive.NullSkip:sessionToken);
					soapReq.addProperty(sessionTokenInfo);


				
				return __envelope;
}
			public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope,Object result) throws Exception{
				// Result element GetDeviceObjectsResult, converted to ArrayOfDeviceObjectData.
				return (ArrayOfDeviceObjectData)getResult(ArrayOfDeviceObjectData.class,result,"GetDeviceObjectsResult",__envelope);
			}
		
		
		}
		
		,"http://www.renrevan.pl/configuration/IConfigurationQueryService/GetDeviceObjects",__profile);
	}

	/**
	 * Wraps GetDeviceObjects.
	 */
	public AsyncTask<Void,Void,OperationResult<ArrayOfDeviceObjectData>> GetDeviceObjectsAsync(final Integer deviceId,final UUID sessionToken)
	{
		return executeAsync(new Functions.IFunc<ArrayOfDeviceObjectData>() {
			
			public ArrayOfDeviceObjectData Func()throws Exception  {
				return GetDeviceObjects(deviceId,sessionToken);
			}
		},"GetDeviceObjects" );
	}

	/**
	 * Reads one device object by id. A single object comes back, or null when no result element
	 * matches.
	 */
	public DeviceObjectData GetDeviceObjectById(final Integer deviceObjectId, final UUID sessionToken) throws Exception{
		WS_Profile __profile = new WS_Profile();		
		return (DeviceObjectData)execute(new IWcfMethod()	{
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope(){
				ExtendedSoapSerializationEnvelope __envelope=createEnvelope();
;
				  
  SoapObject soapReq = new SoapObject("http://www.renrevan.pl/configuration", "GetDeviceObjectById");     
        __envelope.setOutputSoapObject(soapReq);

		
				

				   
					PropertyInfo deviceObjectIdInfo=new PropertyInfo();
					deviceObjectIdInfo.namespace = "http://www.renrevan.pl/configuration";
					deviceObjectIdInfo.name = "deviceObjectId";
					deviceObjectIdInfo.type = PropertyInfo.INTEGER_CLASS;
					// The id is sent as INTEGER_CLASS.
					deviceObjectIdInfo.setValue(deviceObjectId==null?SoapPrimitive.NullSkip:deviceObjectId);
					soapReq.addProperty(deviceObjectIdInfo);

					

					PropertyInfo sessionTokenInfo=new PropertyInfo();
					sessionTokenInfo.namespace = "http://www.renrevan.pl/configuration";
					sessionTokenInfo.name = "sessionToken";
					sessionTokenInfo.type = PropertyInfo.STRING_CLASS;
					sessionTokenInfo.setValue(sessionToken==null?SoapPrimitive.NullSkip:sessionToken);
					soapReq.addProperty(sessionTokenInfo);


				
				return __envelope;
}
			public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope,Object result) throws Exception{
				// getResult converts GetDeviceObjectByIdResult into DeviceObjectData.
				return (DeviceObjectData)getResult(DeviceObjectData.class,result,"GetDeviceObjectByIdResult",__envelope);
			}
		
		
		}
		
		,"http://www.renrevan.pl/configuration/IConfigurationQueryService/GetDeviceObjectById",__profile);
	}

	/**
	 * Wraps GetDeviceObjectById.
	 */
	public AsyncTask<Void,Void,OperationResult<DeviceObjectData>> GetDeviceObjectByIdAsync(final Integer deviceObjectId,final UUID sessionToken)
	{
		return executeAsync(new Functions.IFunc<DeviceObjectData>() {
			
			public DeviceObjectData Func()throws Exception  {
				return GetDeviceObjectById(deviceObjectId,sessionToken);
			}
		},"GetDeviceObjectById" );
	}

	/**
	 * Reads one credential by id into CredentialData.
	 */
	public CredentialData GetCredentialById(final Integer credentialId, final UUID sessionToken) throws Exception{
		WS_Profile __profile = new WS_Profile();		
		return (CredentialData)execute(new IWcfMethod()	{
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope(){
				ExtendedSoapSerializationEnvelope __envelope=createEnvelope();
;
				  
  SoapObject soapReq = new SoapObject("http://www.renrevan.pl/configuration", "GetCredentialById");     
        __envelope.setOutputSoapObject(soapReq);

		
				

				   
					PropertyInfo credentialIdInfo=new PropertyInfo();
					credentialIdInfo.namespace = "http://www.renrevan.pl/configuration";
					credentialIdInfo.name = "credentialId";
					credentialIdInfo.type = PropertyInfo.INTEGER_CLASS;
					// A null credentialId leaves only the token in the request.
					credentialIdInfo.setValue(credentialId==null?SoapPrimitive.NullSkip:credentialId);
					soapReq.addProperty(credentialIdInfo);

					

					PropertyInfo sessionTokenInfo=new PropertyInfo();
					sessionTokenInfo.namespace = "http://www.renrevan.pl/configuration";
					sessionTokenInfo.name = "sessionToken";
					sessionTokenInfo.type = PropertyInfo.STRING_CLASS;
					sessionTokenInfo.setValue(sessionToken==null?SoapPrimitive.NullSkip:sessionToken);
					soapReq.addProperty(sessionTokenInfo);


				
				return __envelope;
}
			public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope,Object result) throws Exception{
				// Result element GetCredentialByIdResult.
				return (CredentialData)getResult(CredentialData.class,result,"GetCredentialByIdResult",__envelope);
			}
		
		
		}
		
		,"http://www.renrevan.pl/configuration/IConfigurationQueryService/GetCredentialById",__profile);
	}

	/**
	 * Wraps GetCredentialById.
	 */
	public AsyncTask<Void,Void,OperationResult<CredentialData>> GetCredentialByIdAsync(final Integer credentialId,final UUID sessionToken)
	{
		return executeAsync(new Functions.IFunc<CredentialData>() {
			
			public CredentialData Func()throws Exception  {
				return GetCredentialById(credentialId,sessionToken);
			}
		},"GetCredentialById" );
	}

	/**
	 * Takes only the token and returns one CredentialData, the same class GetCredentialById
	 * returns.
	 */
	public CredentialData GetCredentialTemplate(final UUID sessionToken) throws Exception{
		WS_Profile __profile = new WS_Profile();		
		return (CredentialData)execute(new IWcfMethod()	{
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope(){
				ExtendedSoapSerializationEnvelope __envelope=createEnvelope();
;
				  
  SoapObject soapReq = new SoapObject("http://www.renrevan.pl/configuration", "GetCredentialTemplate");     
        __envelope.setOutputSoapObject(soapReq);

		
				

					PropertyInfo sessionTokenInfo=new PropertyInfo();
					sessionTokenInfo.namespace = "http://www.renrevan.pl/configuration";
					sessionTokenInfo.name = "sessionToken";
					sessionTokenInfo.type = PropertyInfo.STRING_CLASS;
					sessionTokenInfo.setValue(sessionToken==null?SoapPrimitive.NullSkip:sessionToken);
					soapReq.addProperty(sessionTokenInfo);


				
				return __envelope;
}
			public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope,Object result) throws Exception{
				// Result element GetCredentialTemplateResult.
				return (CredentialData)getResult(CredentialData.class,result,"GetCredentialTemplateResult",__envelope);
			}
		
		
		}
		
		,"http://www.renrevan.pl/configuration/IConfigurationQueryService/GetCredentialTemplate",__profile);
	}

	/**
	 * Wraps GetCredentialTemplate.
	 */
	public AsyncTask<Void,Void,OperationResult<CredentialData>> GetCredentialTemplateAsync(final UUID sessionToken)
	{
		return executeAsync(new Functions.IFunc<CredentialData>() {
			
			public CredentialData Func()throws Exception  {
				return GetCredentialTemplate(sessionToken);
			}
		},"GetCredentialTemplate" );
	}

	/**
	 * Reads a credential's right ids as ArrayOfint.
	 */
	public ArrayOfint GetCredentialRights(final Integer credentialId, final UUID sessionToken) throws Exception{
		WS_Profile __profile = new WS_Profile();		
		return (ArrayOfint)execute(new IWcfMethod()	{
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope(){
				ExtendedSoapSerializationEnvelope __envelope=createEnvelope();
;
				  
  SoapObject soapReq = new SoapObject("http://www.renrevan.pl/configuration", "GetCredentialRights");     
        __envelope.setOutputSoapObject(soapReq);

		
				

				   
					PropertyInfo credentialIdInfo=new PropertyInfo();
					credentialIdInfo.namespace = "http://www.renrevan.pl/configuration";
					credentialIdInfo.name = "credentialId";
					credentialIdInfo.type = PropertyInfo.INTEGER_CLASS;
					credentialIdInfo.setValue(credentialId==null?SoapPrimitive.NullSkip:credentialId);
					soapReq.addProperty(credentialIdInfo);

					

					PropertyInfo sessionTokenInfo=new PropertyInfo();
					sessionTokenInfo.namespace = "http://www.renrevan.pl/configuration";
					sessionTokenInfo.name = "sessionToken";
					sessionTokenInfo.type = PropertyInfo.STRING_CLASS;
					sessionTokenInfo.setValue(sessionToken==null?SoapPrimitive.NullSkip:sessionToken);
					soapReq.addProperty(sessionTokenInfo);


				
				return __envelope;
}
			public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope,Object result) throws Exception{
				// Result element GetCredentialRightsResult.
				return (ArrayOfint)getResult(ArrayOfint.class,result,"GetCredentialRightsResult",__envelope);
			}
		
		
		}
		
		,"http://www.renrevan.pl/configuration/IConfigurationQueryService/GetCredentialRights",__profile);
	}

	/**
	 * Wraps GetCredentialRights.
	 */
	public AsyncTask<Void,Void,OperationResult<ArrayOfint>> GetCredentialRightsAsync(final Integer credentialId,final UUID sessionToken)
	{
		return executeAsync(new Functions.IFunc<ArrayOfint>() {
			
			public ArrayOfint Func()throws Exception  {
				return GetCredentialRights(credentialId,sessionToken);
			}
		},"GetCredentialRights" );
	}

	/**
	 * Reads a credential's assigned rights as ArrayOfAssignedAccessRightsData.
	 */
	public ArrayOfAssignedAccessRightsData GetCredentialRightsView(final Integer credentialId, final UUID sessionToken) throws Exception{
		WS_Profile __profile = new WS_Profile();		
		return (ArrayOfAssignedAccessRightsData)execute(new IWcfMethod()	{
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope(){
				ExtendedSoapSerializationEnvelope __envelope=createEnvelope();
;
				  
  SoapObject soapReq = new SoapObject("http://www.renrevan.pl/configuration", "GetCredentialRightsView");     
        __envelope.setOutputSoapObject(soapReq);

		
				

				   
					PropertyInfo credentialIdInfo=new PropertyInfo();
					credentialIdInfo.namespace = "http://www.renrevan.pl/configuration";
					credentialIdInfo.name = "credentialId";
					credentialIdInfo.type = PropertyInfo.INTEGER_CLASS;
					credentialIdInfo.setValue(credentialId==null?SoapPrimitive.NullSkip:credentialId);
					soapReq.addProperty(credentialIdInfo);

					

					PropertyInfo sessionTokenInfo=new PropertyInfo();
					sessionTokenInfo.namespace = "http://www.renrevan.pl/configuration";
					sessionTokenInfo.name = "sessionToken";
					sessionTokenInfo.type = PropertyInfo.STRING_CLASS;
					sessionTokenInfo.setValue(sessionToken==null?SoapPrimitive.NullSkip:sessionToken);
					soapReq.addProperty(sessionTokenInfo);


				
				return __envelope;
}
			public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope,Object result) throws Exception{
				// Result element GetCredentialRightsViewResult.
				return (ArrayOfAssignedAccessRightsData)getResult(ArrayOfAssignedAccessRightsData.class,result,"GetCredentialRightsViewResult",__envelope);
			}
		
		
		}
		
		,"http://www.renrevan.pl/configuration/IConfigurationQueryService/GetCredentialRightsView",__profile);
	}

	/**
	 * Wraps GetCredentialRightsView.
	 */
	public AsyncTask<Void,Void,OperationResult<ArrayOfAssignedAccessRightsData>> GetCredentialRightsViewAsync(final Integer credentialId,final UUID sessionToken)
	{
		return executeAsync(new Functions.IFunc<ArrayOfAssignedAccessRightsData>() {
			
			public ArrayOfAssignedAccessRightsData Func()throws Exception  {
				return GetCredentialRightsView(credentialId,sessionToken);
			}
		},"GetCredentialRightsView" );
	}

	/**
	 * Reads a credential's assigned rights groups as ArrayOfAssignedAccessRightsGroupData.
	 */
	public ArrayOfAssignedAccessRightsGroupData GetCredentialRightsGroupsView(final Integer credentialId, final UUID sessionToken) throws Exception{
		WS_Profile __profile = new WS_Profile();		
		return (ArrayOfAssignedAccessRightsGroupData)execute(new IWcfMethod()	{
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope(){
				ExtendedSoapSerializationEnvelope __envelope=createEnvelope();
;
				  
  SoapObject soapReq = new SoapObject("http://www.renrevan.pl/configuration", "GetCredentialRightsGroupsView");     
        __envelope.setOutputSoapObject(soapReq);

		
				

				   
					PropertyInfo credentialIdInfo=new PropertyInfo();
					credentialIdInfo.namespace = "http://www.renrevan.pl/configuration";
					credentialIdInfo.name = "credentialId";
					credentialIdInfo.type = PropertyInfo.INTEGER_CLASS;
					credentialIdInfo.setValue(credentialId==null?SoapPrimitive.NullSkip:credentialId);
					soapReq.addProperty(credentialIdInfo);

					

					PropertyInfo sessionTokenInfo=new PropertyInfo();
					sessionTokenInfo.namespace = "http://www.renrevan.pl/configuration";
					sessionTokenInfo.name = "sessionToken";
					sessionTokenInfo.type = PropertyInfo.STRING_CLASS;
					sessionTokenInfo.setValue(sessionToken==null?SoapPrimitive.NullSkip:sessionToken);
					soapReq.addProperty(sessionTokenInfo);


				
				return __envelope;
}
			public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope,Object result) throws Exception{
				// Result element GetCredentialRightsGroupsViewResult.
				return (ArrayOfAssignedAccessRightsGroupData)getResult(ArrayOfAssignedAccessRightsGroupData.class,result,"GetCredentialRightsGroupsViewResult",__envelope);
			}
		
		
		}
		
		,"http://www.renrevan.pl/configuration/IConfigurationQueryService/GetCredentialRightsGroupsView",__profile);
	}

	/**
	 * Wraps GetCredentialRightsGroupsView.
	 */
	public AsyncTask<Void,Void,OperationResult<ArrayOfAssignedAccessRightsGroupData>> GetCredentialRightsGroupsViewAsync(final Integer credentialId,final UUID sessionToken)
	{
		return executeAsync(new Functions.IFunc<ArrayOfAssignedAccessRightsGroupData>() {
			
			public ArrayOfAssignedAccessRightsGroupData Func()throws Exception  {
				return GetCredentialRightsGroupsView(credentialId,sessionToken);
			}
		},"GetCredentialRightsGroupsView" );
	}

	/**
	 * Reads a credential's rights-group ids as ArrayOfint.
	 */
	public ArrayOfint GetCredentialRightsGroups(final Integer credentialId, final UUID sessionToken) throws Exception{
		WS_Profile __profile = new WS_Profile();		
		return (ArrayOfint)execute(new IWcfMethod()	{
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope(){
				ExtendedSoapSerializationEnvelope __envelope=createEnvelope();
;
				  
  SoapObject soapReq = new SoapObject("http://www.renrevan.pl/configuration", "GetCredentialRightsGroups");     
        __envelope.setOutputSoapObject(soapReq);

		
				

				   
					PropertyInfo credentialIdInfo=new PropertyInfo();
					credentialIdInfo.namespace = "http://www.renrevan.pl/configuration";
					credentialIdInfo.name = "credentialId";
					credentialIdInfo.type = PropertyInfo.INTEGER_CLASS;
					credentialIdInfo.setValue(credentialId==null?SoapPrimitive.NullSkip:credentialId);
					soapReq.addProperty(credentialIdInfo);

					

					PropertyInfo sessionTokenInfo=new PropertyInfo();
					sessionTokenInfo.namespace = "http://www.renrevan.pl/configuration";
					sessionTokenInfo.name = "sessionToken";
					sessionTokenInfo.type = PropertyInfo.STRING_CLASS;
					sessionTokenInfo.setValue(sessionToken==null?SoapPrimitive.NullSkip:sessionToken);
					soapReq.addProperty(sessionTokenInfo);


				
				return __envelope;
}
			public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope,Object result) throws Exception{
				// Result element GetCredentialRightsGroupsResult.
				return (ArrayOfint)getResult(ArrayOfint.class,result,"GetCredentialRightsGroupsResult",__envelope);
			}
		
		
		}
		
		,"http://www.renrevan.pl/configuration/IConfigurationQueryService/GetCredentialRightsGroups",__profile);
	}

	/**
	 * Wraps GetCredentialRightsGroups.
	 */
	public AsyncTask<Void,Void,OperationResult<ArrayOfint>> GetCredentialRightsGroupsAsync(final Integer credentialId,final UUID sessionToken)
	{
		return executeAsync(new Functions.IFunc<ArrayOfint>() {
			
			public ArrayOfint Func()throws Exception  {
				return GetCredentialRightsGroups(credentialId,sessionToken);
			}
		},"GetCredentialRightsGroups" );
	}


	
	/**
	 * Reads the factors of one credential into ArrayOfFactorData; the extra braces around the
	 * return only open a block and change nothing.
	 */
	public ArrayOfFactorData GetAuthenticationFactorsByCredentialId(final Integer credentialId, final UUID sessionToken) throws Exception
	{
		WS_Profile profile = new WS_Profile();
		{
			return (ArrayOfFactorData)execute(new IWcfMethod() {
				
			  @Override
			  public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
			  	ExtendedSoapSerializationEnvelope envelope = createEnvelope();
			  	SoapObject input = new SoapObject("http://www.renrevan.pl/configuration", "GetAuthenticationFactorsByCredentialId");
			  	envelope.setOutputSoapObject(input);

			  	PropertyInfo credentialIdProp = new PropertyInfo();
			  	credentialIdProp.setNamespace("http://www.renrevan.pl/configuration");
			  	credentialIdProp.setName("credentialId");
			  	credentialIdProp.setType(PropertyInfo.INTEGER_CLASS);
			  	// The parentheses around the null test make no difference; the value is the id or
			  	// NullSkip.
			  	credentialIdProp.setValue((credentialId == null) ? SoapPrimitive.NullSkip : credentialId);
			  	input.addProperty(credentialIdProp);

			  	PropertyInfo sessionTokenProp = new PropertyInfo();
			  	sessionTokenProp.setNamespace("http://www.renrevan.pl/configuration");
			  	sessionTokenProp.setName("sessionToken");
			  	sessionTokenProp.setType(PropertyInfo.STRING_CLASS);
			  	sessionTokenProp.setValue((sessionToken == null) ? SoapPrimitive.NullSkip : sessionToken);
			  	input.addProperty(sessionTokenProp);

			  	return envelope;
			  }
				
			  @Override
			  public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
			  	// Result element GetAuthenticationFactorsByCredentialIdResult.
			  	return (ArrayOfFactorData)getResult(ArrayOfFactorData.class, result, "GetAuthenticationFactorsByCredentialIdResult", envelope);
			  }
			}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetAuthenticationFactorsByCredentialId", profile);
		}
	}
	/**
	 * Wraps GetAuthenticationFactorsByCredentialId.
	 */
	public AsyncTask<Void, Void, OperationResult<ArrayOfFactorData>> GetAuthenticationFactorsByCredentialIdAsync(final Integer credentialId, final UUID sessionToken)
	{
		return executeAsync(new Functions.IFunc<ArrayOfFactorData>() {
			@Override
			public ArrayOfFactorData Func() throws Exception {
				return GetAuthenticationFactorsByCredentialId(credentialId, sessionToken);
			}
		}, "GetAuthenticationFactorsByCredentialId");
	}
	
	/**
	 * Reads one factor by id into FactorData.
	 */
	public FactorData GetAuthenticationFactorById(final Integer factorId, final UUID sessionToken) throws Exception
	{
		WS_Profile profile = new WS_Profile();
		{
			return (FactorData)execute(new IWcfMethod() {
				
			  @Override
			  public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
			  	ExtendedSoapSerializationEnvelope envelope = createEnvelope();
			  	SoapObject input = new SoapObject("http://www.renrevan.pl/configuration", "GetAuthenticationFactorById");
			  	envelope.setOutputSoapObject(input);

			  	PropertyInfo factorIdProp = new PropertyInfo();
			  	factorIdProp.setNamespace("http://www.renrevan.pl/configuration");
			  	factorIdProp.setName("factorId");
			  	factorIdProp.setType(PropertyInfo.INTEGER_CLASS);
			  	// factorId is sent as INTEGER_CLASS before the token.
			  	factorIdProp.setValue((factorId == null) ? SoapPrimitive.NullSkip : factorId);
			  	input.addProperty(factorIdProp);

			  	PropertyInfo sessionTokenProp = new PropertyInfo();
			  	sessionTokenProp.setNamespace("http://www.renrevan.pl/configuration");
			  	sessionTokenProp.setName("sessionToken");
			  	sessionTokenProp.setType(PropertyInfo.STRING_CLASS);
			  	sessionTokenProp.setValue((sessionToken == null) ? SoapPrimitive.NullSkip : sessionToken);
			  	input.addProperty(sessionTokenProp);

			  	return envelope;
			  }
				
			  @Override
			  public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
			  	// Result element GetAuthenticationFactorByIdResult.
			  	return (FactorData)getResult(FactorData.class, result, "GetAuthenticationFactorByIdResult", envelope);
			  }
			}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetAuthenticationFactorById", profile);
		}
	}
	/**
	 * Wraps GetAuthenticationFactorById.
	 */
	public AsyncTask<Void, Void, OperationResult<FactorData>> GetAuthenticationFactorByIdAsync(final Integer factorId, final UUID sessionToken)
	{
		return executeAsync(new Functions.IFunc<FactorData>() {
			@Override
			public FactorData Func() throws Exception {
				return GetAuthenticationFactorById(factorId, sessionToken);
			}
		}, "GetAuthenticationFactorById");
	}
	
	/**
	 * Reads all custom field definitions; the token is the only argument.
	 */
	public ArrayOfCustomFieldDefinitionData GetAllCustomFieldDefinitions(final UUID sessionToken) throws Exception
	{
		WS_Profile profile = new WS_Profile();
		{
			return (ArrayOfCustomFieldDefinitionData)execute(new IWcfMethod() {
				
			  @Override
			  public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
			  	ExtendedSoapSerializationEnvelope envelope = createEnvelope();
			  	SoapObject input = new SoapObject("http://www.renrevan.pl/configuration", "GetAllCustomFieldDefinitions");
			  	envelope.setOutputSoapObject(input);

			  	PropertyInfo sessionTokenProp = new PropertyInfo();
			  	sessionTokenProp.setNamespace("http://www.renrevan.pl/configuration");
			  	sessionTokenProp.setName("sessionToken");
			  	sessionTokenProp.setType(PropertyInfo.STRING_CLASS);
			  	sessionTokenProp.setValue((sessionToken == null) ? SoapPrimitive.NullSkip : sessionToken);
			  	input.addProperty(sessionTokenProp);

			  	return envelope;
			  }
				
			  @Override
			  public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
			  	// Result element GetAllCustomFieldDefinitionsResult.
			  	return (ArrayOfCustomFieldDefinitionData)getResult(ArrayOfCustomFieldDefinitionData.class, result, "GetAllCustomFieldDefinitionsResult", envelope);
			  }
			}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetAllCustomFieldDefinitions", profile);
		}
	}
	/**
	 * Wraps GetAllCustomFieldDefinitions.
	 */
	public AsyncTask<Void, Void, OperationResult<ArrayOfCustomFieldDefinitionData>> GetAllCustomFieldDefinitionsAsync(final UUID sessionToken)
	{
		return executeAsync(new Functions.IFunc<ArrayOfCustomFieldDefinitionData>() {
			@Override
			public ArrayOfCustomFieldDefinitionData Func() throws Exception {
				return GetAllCustomFieldDefinitions(sessionToken);
			}
		}, "GetAllCustomFieldDefinitions");
	}
	
	/**
	 * Reads one person by id into PersonData.
	 */
	public PersonData GetPersonById(final Integer personId, final UUID sessionToken) throws Exception
	{
		WS_Profile profile = new WS_Profile();
		{
			return (PersonData)execute(new IWcfMethod() {
				
			  @Override
			  public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
			  	ExtendedSoapSerializationEnvelope envelope = createEnvelope();
			  	SoapObject input = new SoapObject("http://www.renrevan.pl/configuration", "GetPersonById");
			  	envelope.setOutputSoapObject(input);

			  	PropertyInfo personIdProp = new PropertyInfo();
			  	personIdProp.setNamespace("http://www.renrevan.pl/configuration");
			  	personIdProp.setName("personId");
			  	personIdProp.setType(PropertyInfo.INTEGER_CLASS);
			  	personIdProp.setValue((personId == null) ? SoapPrimitive.NullSkip : personId);
			  	input.addProperty(personIdProp);

			  	PropertyInfo sessionTokenProp = new PropertyInfo();
			  	sessionTokenProp.setNamespace("http://www.renrevan.pl/configuration");
			  	sessionTokenProp.setName("sessionToken");
			  	sessionTokenProp.setType(PropertyInfo.STRING_CLASS);
			  	sessionTokenProp.setValue((sessionToken == null) ? SoapPrimitive.NullSkip : sessionToken);
			  	input.addProperty(sessionTokenProp);

			  	return envelope;
			  }
				
			  @Override
			  public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
			  	// Result element GetPersonByIdResult.
			  	return (PersonData)getResult(PersonData.class, result, "GetPersonByIdResult", envelope);
			  }
			}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetPersonById", profile);
		}
	}
	/**
	 * Wraps GetPersonById.
	 */
	public AsyncTask<Void, Void, OperationResult<PersonData>> GetPersonByIdAsync(final Integer personId, final UUID sessionToken)
	{
		return executeAsync(new Functions.IFunc<PersonData>() {
			@Override
			public PersonData Func() throws Exception {
				return GetPersonById(personId, sessionToken);
			}
		}, "GetPersonById");
	}
	
	/**
	 * Reads one visitor by id into VisitorData.
	 */
	public VisitorData GetVisitorById(final Integer visitorId, final UUID sessionToken) throws Exception
	{
		WS_Profile profile = new WS_Profile();
		{
			return (VisitorData)execute(new IWcfMethod() {
				
			  @Override
			  public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
			  	ExtendedSoapSerializationEnvelope envelope = createEnvelope();
			  	SoapObject input = new SoapObject("http://www.renrevan.pl/configuration", "GetVisitorById");
			  	envelope.setOutputSoapObject(input);

			  	PropertyInfo visitorIdProp = new PropertyInfo();
			  	visitorIdProp.setNamespace("http://www.renrevan.pl/configuration");
			  	visitorIdProp.setName("visitorId");
			  	visitorIdProp.setType(PropertyInfo.INTEGER_CLASS);
			  	visitorIdProp.setValue((visitorId == null) ? SoapPrimitive.NullSkip : visitorId);
			  	input.addProperty(visitorIdProp);

			  	PropertyInfo sessionTokenProp = new PropertyInfo();
			  	sessionTokenProp.setNamespace("http://www.renrevan.pl/configuration");
			  	sessionTokenProp.setName("sessionToken");
			  	sessionTokenProp.setType(PropertyInfo.STRING_CLASS);
			  	sessionTokenProp.setValue((sessionToken == null) ? SoapPrimitive.NullSkip : sessionToken);
			  	input.addProperty(sessionTokenProp);

			  	return envelope;
			  }
				
			  @Override
			  public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
			  	// Result element GetVisitorByIdResult.
			  	return (VisitorData)getResult(VisitorData.class, result, "GetVisitorByIdResult", envelope);
			  }
			}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetVisitorById", profile);
		}
	}
	/**
	 * Wraps GetVisitorById.
	 */
	public AsyncTask<Void, Void, OperationResult<VisitorData>> GetVisitorByIdAsync(final Integer visitorId, final UUID sessionToken)
	{
		return executeAsync(new Functions.IFunc<VisitorData>() {
			@Override
			public VisitorData Func() throws Exception {
				return GetVisitorById(visitorId, sessionToken);
			}
		}, "GetVisitorById");
	}
	
	/**
	 * Reads one asset by id into AssetData.
	 */
	public AssetData GetAssetById(final Integer assetId, final UUID sessionToken) throws Exception
	{
		WS_Profile profile = new WS_Profile();
		{
			return (AssetData)execute(new IWcfMethod() {
				
			  @Override
			  public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
			  	ExtendedSoapSerializationEnvelope envelope = createEnvelope();
			  	SoapObject input = new SoapObject("http://www.renrevan.pl/configuration", "GetAssetById");
			  	envelope.setOutputSoapObject(input);

			  	PropertyInfo assetIdProp = new PropertyInfo();
			  	assetIdProp.setNamespace("http://www.renrevan.pl/configuration");
			  	assetIdProp.setName("assetId");
			  	assetIdProp.setType(PropertyInfo.INTEGER_CLASS);
			  	assetIdProp.setValue((assetId == null) ? SoapPrimitive.NullSkip : assetId);
			  	input.addProperty(assetIdProp);

			  	PropertyInfo sessionTokenProp = new PropertyInfo();
			  	sessionTokenProp.setNamespace("http://www.renrevan.pl/configuration");
			  	sessionTokenProp.setName("sessionToken");
			  	sessionTokenProp.setType(PropertyInfo.STRING_CLASS);
			  	sessionTokenProp.setValue((sessionToken == null) ? SoapPrimitive.NullSkip : sessionToken);
			  	input.addProperty(sessionTokenProp);

			  	return envelope;
			  }
				
			  @Override
			  public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
			  	// Result element GetAssetByIdResult.
			  	return (AssetData)getResult(AssetData.class, result, "GetAssetByIdResult", envelope);
			  }
			}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetAssetById", profile);
		}
	}
	/**
	 * Wraps GetAssetById.
	 */
	public AsyncTask<Void, Void, OperationResult<AssetData>> GetAssetByIdAsync(final Integer assetId, final UUID sessionToken)
	{
		return executeAsync(new Functions.IFunc<AssetData>() {
			@Override
			public AssetData Func() throws Exception {
				return GetAssetById(assetId, sessionToken);
			}
		}, "GetAssetById");
	}
	
	/**
	 * Reads the credentials of a person; the id goes under the personId element.
	 */
	public ArrayOfCredentialData GetPersonCredentials(final Integer personId, final UUID sessionToken) throws Exception
	{
		WS_Profile profile = new WS_Profile();
		{
			return (ArrayOfCredentialData)execute(new IWcfMethod() {
				
			  @Override
			  public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
			  	ExtendedSoapSerializationEnvelope envelope = createEnvelope();
			  	SoapObject input = new SoapObject("http://www.renrevan.pl/configuration", "GetPersonCredentials");
			  	envelope.setOutputSoapObject(input);

			  	PropertyInfo personIdProp = new PropertyInfo();
			  	personIdProp.setNamespace("http://www.renrevan.pl/configuration");
			  	personIdProp.setName("personId");
			  	personIdProp.setType(PropertyInfo.INTEGER_CLASS);
			  	personIdProp.setValue((personId == null) ? SoapPrimitive.NullSkip : personId);
			  	input.addProperty(personIdProp);

			  	PropertyInfo sessionTokenProp = new PropertyInfo();
			  	sessionTokenProp.setNamespace("http://www.renrevan.pl/configuration");
			  	sessionTokenProp.setName("sessionToken");
			  	sessionTokenProp.setType(PropertyInfo.STRING_CLASS);
			  	sessionTokenProp.setValue((sessionToken == null) ? SoapPrimitive.NullSkip : sessionToken);
			  	input.addProperty(sessionTokenProp);

			  	return envelope;
			  }
				
			  @Override
			  public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
			  	// Result element GetPersonCredentialsResult.
			  	return (ArrayOfCredentialData)getResult(ArrayOfCredentialData.class, result, "GetPersonCredentialsResult", envelope);
			  }
			}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetPersonCredentials", profile);
		}
	}
	/**
	 * Wraps GetPersonCredentials.
	 */
	public AsyncTask<Void, Void, OperationResult<ArrayOfCredentialData>> GetPersonCredentialsAsync(final Integer personId, final UUID sessionToken)
	{
		return executeAsync(new Functions.IFunc<ArrayOfCredentialData>() {
			@Override
			public ArrayOfCredentialData Func() throws Exception {
				return GetPersonCredentials(personId, sessionToken);
			}
		}, "GetPersonCredentials");
	}
	
	/**
	 * Reads the credentials of a visitor; same return type as GetPersonCredentials.
	 */
	public ArrayOfCredentialData GetVisitorCredentials(final Integer visitorId, final UUID sessionToken) throws Exception
	{
		WS_Profile profile = new WS_Profile();
		{
			return (ArrayOfCredentialData)execute(new IWcfMethod() {
				
			  @Override
			  public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
			  	ExtendedSoapSerializationEnvelope envelope = createEnvelope();
			  	SoapObject input = new SoapObject("http://www.renrevan.pl/configuration", "GetVisitorCredentials");
			  	envelope.setOutputSoapObject(input);

			  	PropertyInfo visitorIdProp = new PropertyInfo();
			  	visitorIdProp.setNamespace("http://www.renrevan.pl/configuration");
			  	visitorIdProp.setName("visitorId");
			  	visitorIdProp.setType(PropertyInfo.INTEGER_CLASS);
			  	visitorIdProp.setValue((visitorId == null) ? SoapPrimitive.NullSkip : visitorId);
			  	input.addProperty(visitorIdProp);

			  	PropertyInfo sessionTokenProp = new PropertyInfo();
			  	sessionTokenProp.setNamespace("http://www.renrevan.pl/configuration");
			  	sessionTokenProp.setName("sessionToken");
			  	sessionTokenProp.setType(PropertyInfo.STRING_CLASS);
			  	sessionTokenProp.setValue((sessionToken == null) ? SoapPrimitive.NullSkip : sessionToken);
			  	input.addProperty(sessionTokenProp);

			  	return envelope;
			  }
				
			  @Override
			  public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
			  	// Result element GetVisitorCredentialsResult.
			  	return (ArrayOfCredentialData)getResult(ArrayOfCredentialData.class, result, "GetVisitorCredentialsResult", envelope);
			  }
			}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetVisitorCredentials", profile);
		}
	}
	/**
	 * Wraps GetVisitorCredentials.
	 */
	public AsyncTask<Void, Void, OperationResult<ArrayOfCredentialData>> GetVisitorCredentialsAsync(final Integer visitorId, final UUID sessionToken)
	{
		return executeAsync(new Functions.IFunc<ArrayOfCredentialData>() {
			@Override
			public ArrayOfCredentialData Func() throws Exception {
				return GetVisitorCredentials(visitorId, sessionToken);
			}
		}, "GetVisitorCredentials");
	}
	
	/**
	 * Reads the credentials of an asset.
	 */
	public ArrayOfCredentialData GetAssetCredentials(final Integer assetId, final UUID sessionToken) throws Exception
	{
		WS_Profile profile = new WS_Profile();
		{
			return (ArrayOfCredentialData)execute(new IWcfMethod() {
				
			  @Override
			  public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
			  	ExtendedSoapSerializationEnvelope envelope = createEnvelope();
			  	SoapObject input = new SoapObject("http://www.renrevan.pl/configuration", "GetAssetCredentials");
			  	envelope.setOutputSoapObject(input);

			  	PropertyInfo assetIdProp = new PropertyInfo();
			  	assetIdProp.setNamespace("http://www.renrevan.pl/configuration");
			  	assetIdProp.setName("assetId");
			  	assetIdProp.setType(PropertyInfo.INTEGER_CLASS);
			  	assetIdProp.setValue((assetId == null) ? SoapPrimitive.NullSkip : assetId);
			  	input.addProperty(assetIdProp);

			  	PropertyInfo sessionTokenProp = new PropertyInfo();
			  	sessionTokenProp.setNamespace("http://www.renrevan.pl/configuration");
			  	sessionTokenProp.setName("sessionToken");
			  	sessionTokenProp.setType(PropertyInfo.STRING_CLASS);
			  	sessionTokenProp.setValue((sessionToken == null) ? SoapPrimitive.NullSkip : sessionToken);
			  	input.addProperty(sessionTokenProp);

			  	return envelope;
			  }
				
			  @Override
			  public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
			  	// Result element GetAssetCredentialsResult.
			  	return (ArrayOfCredentialData)getResult(ArrayOfCredentialData.class, result, "GetAssetCredentialsResult", envelope);
			  }
			}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetAssetCredentials", profile);
		}
	}
	/**
	 * Wraps GetAssetCredentials.
	 */
	public AsyncTask<Void, Void, OperationResult<ArrayOfCredentialData>> GetAssetCredentialsAsync(final Integer assetId, final UUID sessionToken)
	{
		return executeAsync(new Functions.IFunc<ArrayOfCredentialData>() {
			@Override
			public ArrayOfCredentialData Func() throws Exception {
				return GetAssetCredentials(assetId, sessionToken);
			}
		}, "GetAssetCredentials");
	}
	
	/**
	 * Reads the credentials of a group.
	 */
	public ArrayOfCredentialData GetGroupCredentials(final Integer groupId, final UUID sessionToken) throws Exception
	{
		WS_Profile profile = new WS_Profile();
		{
			return (ArrayOfCredentialData)execute(new IWcfMethod() {
				
			  @Override
			  public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
			  	ExtendedSoapSerializationEnvelope envelope = createEnvelope();
			  	SoapObject input = new SoapObject("http://www.renrevan.pl/configuration", "GetGroupCredentials");
			  	envelope.setOutputSoapObject(input);

			  	PropertyInfo groupIdProp = new PropertyInfo();
			  	groupIdProp.setNamespace("http://www.renrevan.pl/configuration");
			  	groupIdProp.setName("groupId");
			  	groupIdProp.setType(PropertyInfo.INTEGER_CLASS);
			  	groupIdProp.setValue((groupId == null) ? SoapPrimitive.NullSkip : groupId);
			  	input.addProperty(groupIdProp);

			  	PropertyInfo sessionTokenProp = new PropertyInfo();
			  	sessionTokenProp.setNamespace("http://www.renrevan.pl/configuration");
			  	sessionTokenProp.setName("sessionToken");
			  	sessionTokenProp.setType(PropertyInfo.STRING_CLASS);
			  	sessionTokenProp.setValue((sessionToken == null) ? SoapPrimitive.NullSkip : sessionToken);
			  	input.addProperty(sessionTokenProp);

			  	return envelope;
			  }
				
			  @Override
			  public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
			  	// Result element GetGroupCredentialsResult.
			  	return (ArrayOfCredentialData)getResult(ArrayOfCredentialData.class, result, "GetGroupCredentialsResult", envelope);
			  }
			}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetGroupCredentials", profile);
		}
	}



    /**
     * Wraps GetGroupCredentials.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfCredentialData>> GetGroupCredentialsAsync(final Integer groupId, final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<ArrayOfCredentialData>() {
            @Override
            public ArrayOfCredentialData Func() throws Exception {
                return GetGroupCredentials(groupId, sessionToken);
            }
        }, "GetGroupCredentials");
    }

    /**
     * Reads the user linked to a credential into UserData.
     */
    public UserData GetUserByCredential(final Integer credentialId, final UUID sessionToken) throws Exception {
        WS_Profile profile = new WS_Profile();
        return (UserData) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                SoapObject soapReq = new SoapObject("http://www.renrevan.pl/configuration", "GetUserByCredential");
                envelope.setOutputSoapObject(soapReq);

                // One PropertyInfo variable is reassigned for each argument; each assignment makes
                // a new object, so the two properties stay separate.
                PropertyInfo info = null;

                info = new PropertyInfo();
                info.namespace = "http://www.renrevan.pl/configuration";
                info.name = "credentialId";
                info.type = PropertyInfo.INTEGER_CLASS;
                info.setValue(credentialId == null ? SoapPrimitive.NullSkip : credentialId);
                soapReq.addProperty(info);

                info = new PropertyInfo();
                info.namespace = "http://www.renrevan.pl/configuration";
                info.name = "sessionToken";
                info.type = PropertyInfo.STRING_CLASS;
                info.setValue(sessionToken == null ? SoapPrimitive.NullSkip : sessionToken);
                soapReq.addProperty(info);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Result element GetUserByCredentialResult.
                return (UserData) getResult(UserData.class, result, "GetUserByCredentialResult", envelope);
            }
        }, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetUserByCredential", profile);
    }

    /**
     * Wraps GetUserByCredential.
     */
    public AsyncTask<Void, Void, OperationResult<UserData>> GetUserByCredentialAsync(final Integer credentialId, final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<UserData>() {
            @Override
            public UserData Func() throws Exception {
                return GetUserByCredential(credentialId, sessionToken);
            }
        }, "GetUserByCredential");
    }

    /**
     * Returns a single Integer parsed from GetMaxPersonIdResult, not an object through getResult.
     */
    public Integer GetMaxPersonId(final UUID sessionToken) throws Exception {
        WS_Profile profile = new WS_Profile();
        return (Integer) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                SoapObject soapReq = new SoapObject("http://www.renrevan.pl/configuration", "GetMaxPersonId");
                envelope.setOutputSoapObject(soapReq);

                PropertyInfo info = null;

                info = new PropertyInfo();
                info.namespace = "http://www.renrevan.pl/configuration";
                info.name = "sessionToken";
                info.type = PropertyInfo.STRING_CLASS;
                info.setValue(sessionToken == null ? SoapPrimitive.NullSkip : sessionToken);
                soapReq.addProperty(info);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                SoapPrimitive soapPrimitive = null;
                SoapObject obj = null;

                // Cast permitted because execute has already thrown for a fault body.
                obj = (SoapObject) result;
                Object resultObj = obj.getProperty("GetMaxPersonIdResult");
                if (resultObj != null && resultObj.getClass().equals(SoapPrimitive.class)) {
                    soapPrimitive = (SoapPrimitive) resultObj;
                    // Text "1500" gives 1500; a value beyond the int range, such as "3000000000",
                    // throws NumberFormatException.
                    return Integer.parseInt(soapPrimitive.toString());
                } else if (resultObj != null && resultObj instanceof Integer) {
                    return (Integer) resultObj;
                }

                // Null when the element is missing or holds neither a primitive nor an Integer.
                return null;
            }
        }, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetMaxPersonId", profile);
    }

    /**
     * Wraps GetMaxPersonId.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> GetMaxPersonIdAsync(final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<Integer>() {
            @Override
            public Integer Func() throws Exception {
                return GetMaxPersonId(sessionToken);
            }
        }, "GetMaxPersonId");
    }

    /**
     * Same parsing as GetMaxPersonId for GetMaxCredentialIdResult.
     */
    public Integer GetMaxCredentialId(final UUID sessionToken) throws Exception {
        WS_Profile profile = new WS_Profile();
        return (Integer) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                SoapObject soapReq = new SoapObject("http://www.renrevan.pl/configuration", "GetMaxCredentialId");
                envelope.setOutputSoapObject(soapReq);

                PropertyInfo info = null;

                info = new PropertyInfo();
                info.namespace = "http://www.renrevan.pl/configuration";
                info.name = "sessionToken";
                info.type = PropertyInfo.STRING_CLASS;
                info.setValue(sessionToken == null ? SoapPrimitive.NullSkip : sessionToken);
                soapReq.addProperty(info);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                SoapPrimitive soapPrimitive = null;
                SoapObject obj = null;

                obj = (SoapObject) result;
                Object resultObj = obj.getProperty("GetMaxCredentialIdResult");
                if (resultObj != null && resultObj.getClass().equals(SoapPrimitive.class)) {
                    soapPrimitive = (SoapPrimitive) resultObj;
                    // Parses the element text to int; non-numeric text throws.
                    return Integer.parseInt(soapPrimitive.toString());
                } else if (resultObj != null && resultObj instanceof Integer) {
                    return (Integer) resultObj;
                }

                return null;
            }
        }, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetMaxCredentialId", profile);
    }

    /**
     * Wraps GetMaxCredentialId.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> GetMaxCredentialIdAsync(final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<Integer>() {
            @Override
            public Integer Func() throws Exception {
                return GetMaxCredentialId(sessionToken);
            }
        }, "GetMaxCredentialId");
    }

    /**
     * Same parsing for GetMaxFactorIdResult.
     */
    public Integer GetMaxFactorId(final UUID sessionToken) throws Exception {
        WS_Profile profile = new WS_Profile();
        return (Integer) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                SoapObject soapReq = new SoapObject("http://www.renrevan.pl/configuration", "GetMaxFactorId");
                envelope.setOutputSoapObject(soapReq);

                PropertyInfo info = null;

                info = new PropertyInfo();
                info.namespace = "http://www.renrevan.pl/configuration";
                info.name = "sessionToken";
                info.type = PropertyInfo.STRING_CLASS;
                info.setValue(sessionToken == null ? SoapPrimitive.NullSkip : sessionToken);
                soapReq.addProperty(info);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                SoapPrimitive soapPrimitive = null;
                SoapObject obj = null;

                obj = (SoapObject) result;
                Object resultObj = obj.getProperty("GetMaxFactorIdResult");
                if (resultObj != null && resultObj.getClass().equals(SoapPrimitive.class)) {
                    soapPrimitive = (SoapPrimitive) resultObj;
                    // Parses the element text to int.
                    return Integer.parseInt(soapPrimitive.toString());
                } else if (resultObj != null && resultObj instanceof Integer) {
                    return (Integer) resultObj;
                }

                return null;
            }
        }, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetMaxFactorId", profile);
    }

    /**
     * Wraps GetMaxFactorId.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> GetMaxFactorIdAsync(final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<Integer>() {
            @Override
            public Integer Func() throws Exception {
                return GetMaxFactorId(sessionToken);
            }
        }, "GetMaxFactorId");
    }

    /**
     * Same parsing for GetMaxGroupIdResult.
     */
    public Integer GetMaxGroupId(final UUID sessionToken) throws Exception {
        WS_Profile profile = new WS_Profile();
        return (Integer) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                SoapObject soapReq = new SoapObject("http://www.renrevan.pl/configuration", "GetMaxGroupId");
                envelope.setOutputSoapObject(soapReq);

                PropertyInfo info = null;

                info = new PropertyInfo();
                info.namespace = "http://www.renrevan.pl/configuration";
                info.name = "sessionToken";
                info.type = PropertyInfo.STRING_CLASS;
                info.setValue(sessionToken == null ? SoapPrimitive.NullSkip : sessionToken);
                soapReq.addProperty(info);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                SoapPrimitive soapPrimitive = null;
                SoapObject obj = null;

                obj = (SoapObject) result;
                Object resultObj = obj.getProperty("GetMaxGroupIdResult");
                if (resultObj != null && resultObj.getClass().equals(SoapPrimitive.class)) {
                    soapPrimitive = (SoapPrimitive) resultObj;
                    // Parses the element text to int.
                    return Integer.parseInt(soapPrimitive.toString());
                } else if (resultObj != null && resultObj instanceof Integer) {
                    return (Integer) resultObj;
                }

                return null;
            }
        }, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetMaxGroupId", profile);
    }

    /**
     * Wraps GetMaxGroupId.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> GetMaxGroupIdAsync(final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<Integer>() {
            @Override
            public Integer Func() throws Exception {
                return GetMaxGroupId(sessionToken);
            }
        }, "GetMaxGroupId");
    }

    /**
     * Sends a whole PersonData object and returns the Integer from InsertPersonResult.
     */
    public Integer InsertPerson(final PersonData personData, final UUID sessionToken) throws Exception {
        WS_Profile profile = new WS_Profile();
        return (Integer) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                // Registers PersonData under the personData element name so the envelope knows the
                // class of this complex parameter; it has to be on the envelope before the send.
                envelope.addMapping("http://www.renrevan.pl/configuration", "personData", new PersonData().getClass());

                SoapObject soapReq = new SoapObject("http://www.renrevan.pl/configuration", "InsertPerson");
                envelope.setOutputSoapObject(soapReq);

                PropertyInfo info = null;

                info = new PropertyInfo();
                info.namespace = "http://www.renrevan.pl/configuration";
                info.name = "personData";
                // The type is the PersonData class itself, not a ksoap2 primitive type, to go with
                // the mapping above.
                info.type = PersonData.class;
                // A null personData is left out, so the request then holds only the token.
                info.setValue(personData == null ? SoapPrimitive.NullSkip : personData);
                soapReq.addProperty(info);

                info = new PropertyInfo();
                info.namespace = "http://www.renrevan.pl/configuration";
                info.name = "sessionToken";
                info.type = PropertyInfo.STRING_CLASS;
                info.setValue(sessionToken == null ? SoapPrimitive.NullSkip : sessionToken);
                soapReq.addProperty(info);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                SoapPrimitive soapPrimitive = null;
                SoapObject obj = null;

                obj = (SoapObject) result;
                Object resultObj = obj.getProperty("InsertPersonResult");
                if (resultObj != null && resultObj.getClass().equals(SoapPrimitive.class)) {
                    soapPrimitive = (SoapPrimitive) resultObj;
                    // For example, text "42" returns 42.
                    return Integer.parseInt(soapPrimitive.toString());
                } else if (resultObj != null && resultObj instanceof Integer) {
                    return (Integer) resultObj;
                }

                return null;
            }
        }, "http://www.renrevan.pl/configuration/IConfigurationQueryService/InsertPerson", profile);
    }

    /**
     * Wraps InsertPerson; the PersonData reference is captured, so the object is serialised as it
     * stands when the task runs.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> InsertPersonAsync(final PersonData personData, final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<Integer>() {
            @Override
            public Integer Func() throws Exception {
                return InsertPerson(personData, sessionToken);
            }
        }, "InsertPerson");
    }

    /**
     * Uses IWcfMethod2 and the second envelope type, so it runs through the second execute
     * overload, which has no MobileApp handling.
     */
    public Integer UpdatePerson(final PersonData personData, final UUID sessionToken) throws Exception {
        WS_Profile profile = new WS_Profile();
        return (Integer) execute(new IWcfMethod2() {
            @Override
            public ExtendedSoapSerializationEnvelope2 CreateSoapEnvelope2() {
                // createEnvelope2 copies createClassesForAny the same way createEnvelope does.
                ExtendedSoapSerializationEnvelope2 envelope = createEnvelope2();
                // The same personData mapping as InsertPerson, added to the second envelope type.
                envelope.addMapping("http://www.renrevan.pl/configuration", "personData", new PersonData().getClass());

                SoapObject soapReq = new SoapObject("http://www.renrevan.pl/configuration", "UpdatePerson");
                envelope.setOutputSoapObject(soapReq);

                PropertyInfo info = null;

                info = new PropertyInfo();
                info.namespace = "http://www.renrevan.pl/configuration";
                info.name = "personData";
                info.type = PersonData.class;
                info.setValue(personData == null ? SoapPrimitive.NullSkip : personData);
                soapReq.addProperty(info);

                info = new PropertyInfo();
                info.namespace = "http://www.renrevan.pl/configuration";
                info.name = "sessionToken";
                info.type = PropertyInfo.STRING_CLASS;
                info.setValue(sessionToken == null ? SoapPrimitive.NullSkip : sessionToken);
                soapReq.addProperty(info);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope2 envelope, Object result) throws Exception {
                SoapPrimitive soapPrimitive = null;
                SoapObject obj = null;

                obj = (SoapObject) result;
                Object resultObj = obj.getProperty("UpdatePersonResult");
                if (resultObj != null && resultObj.getClass().equals(SoapPrimitive.class)) {
                    soapPrimitive = (SoapPrimitive) resultObj;
                    // Parses UpdatePersonResult text to int.
                    return Integer.parseInt(soapPrimitive.toString());
                } else if (resultObj != null && resultObj instanceof Integer) {
                    return (Integer) resultObj;
                }

                return null;
            }
        }, "http://www.renrevan.pl/configuration/IConfigurationQueryService/UpdatePerson", profile);
    }

    /**
     * Wraps UpdatePerson.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> UpdatePersonAsync(final PersonData personData, final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<Integer>() {
            @Override
            public Integer Func() throws Exception {
                return UpdatePerson(personData, sessionToken);
            }
        }, "UpdatePerson");
    }

    /**
     * Sends the id, two Boolean flags and the token, in that order; each is left out when null.
     */
    public Integer DeletePerson(final Integer id, final Boolean autoUnlinkRelatedObjects, final Boolean deleteAssignedCredentials, final UUID sessionToken) throws Exception {
        WS_Profile profile = new WS_Profile();
        return (Integer) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                SoapObject soapReq = new SoapObject("http://www.renrevan.pl/configuration", "DeletePerson");
                envelope.setOutputSoapObject(soapReq);

                PropertyInfo info = null;

                info = new PropertyInfo();
                info.namespace = "http://www.renrevan.pl/configuration";
                info.name = "id";
                info.type = PropertyInfo.INTEGER_CLASS;
                info.setValue(id == null ? SoapPrimitive.NullSkip : id);
                soapReq.addProperty(info);

                info = new PropertyInfo();
                info.namespace = "http://www.renrevan.pl/configuration";
                info.name = "autoUnlinkRelatedObjects";
                // BOOLEAN_CLASS for the flag; a null Boolean is left out rather than sent as
                // false.
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.setValue(autoUnlinkRelatedObjects == null ? SoapPrimitive.NullSkip : autoUnlinkRelatedObjects);
                soapReq.addProperty(info);

                info = new PropertyInfo();
                info.namespace = "http://www.renrevan.pl/configuration";
                info.name = "deleteAssignedCredentials";
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.setValue(deleteAssignedCredentials == null ? SoapPrimitive.NullSkip : deleteAssignedCredentials);
                soapReq.addProperty(info);

                info = new PropertyInfo();
                info.namespace = "http://www.renrevan.pl/configuration";
                info.name = "sessionToken";
                info.type = PropertyInfo.STRING_CLASS;
                info.setValue(sessionToken == null ? SoapPrimitive.NullSkip : sessionToken);
                soapReq.addProperty(info);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                SoapPrimitive soapPrimitive = null;
                SoapObject obj = null;

                obj = (SoapObject) result;
                Object resultObj = obj.getProperty("DeletePersonResult");
                if (resultObj != null && resultObj.getClass().equals(SoapPrimitive.class)) {
                    soapPrimitive = (SoapPrimitive) resultObj;
                    // Parses DeletePersonResult text to int.
                    return Integer.parseInt(soapPrimitive.toString());
                } else if (resultObj != null && resultObj instanceof Integer) {
                    return (Integer) resultObj;
                }

                return null;
            }
        }, "http://www.renrevan.pl/configuration/IConfigurationQueryService/DeletePerson", profile);
    }

    /**
     * Wraps DeletePerson with all four arguments captured.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> DeletePersonAsync(final Integer id, final Boolean autoUnlinkRelatedObjects, final Boolean deleteAssignedCredentials, final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<Integer>() {
            @Override
            public Integer Func() throws Exception {
                return DeletePerson(id, autoUnlinkRelatedObjects, deleteAssignedCredentials, sessionToken);
            }
        }, "DeletePerson");
    }

    /**
     * Assigns a list of credentials to a person; the list goes as one VECTOR_CLASS element.
     */
    public Integer AssignCredentials(final Integer personId, final ArrayOfint credentialIds, final UUID sessionToken) throws Exception {
        WS_Profile profile = new WS_Profile();
        return (Integer) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                // ArrayOfint mapping under credentialIds, added before the send.
                envelope.addMapping("http://www.renrevan.pl/configuration", "credentialIds", new ArrayOfint().getClass());

                SoapObject soapReq = new SoapObject("http://www.renrevan.pl/configuration", "AssignCredentials");
                envelope.setOutputSoapObject(soapReq);

                PropertyInfo info = null;

                info = new PropertyInfo();
                info.namespace = "http://www.renrevan.pl/configuration";
                info.name = "personId";
                info.type = PropertyInfo.INTEGER_CLASS;
                info.setValue(personId == null ? SoapPrimitive.NullSkip : personId);
                soapReq.addProperty(info);

                info = new PropertyInfo();
                info.namespace = "http://www.renrevan.pl/configuration";
                info.name = "credentialIds";
                info.type = PropertyInfo.VECTOR_CLASS;
                // A null list is left out; the person id and token are still sent.
                info.setValue(credentialIds == null ? SoapPrimitive.NullSkip : credentialIds);
                soapReq.addProperty(info);

                info = new PropertyInfo();
                info.namespace = "http://www.renrevan.pl/configuration";
                info.name = "sessionToken";
                info.type = PropertyInfo.STRING_CLASS;
                info.setValue(sessionToken == null ? SoapPrimitive.NullSkip : sessionToken);
                soapReq.addProperty(info);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                SoapPrimitive soapPrimitive = null;
                SoapObject obj = null;

                obj = (SoapObject) result;
                Object resultObj = obj.getProperty("AssignCredentialsResult");
                if (resultObj != null && resultObj.getClass().equals(SoapPrimitive.class)) {
                    soapPrimitive = (SoapPrimitive) resultObj;
                    // Parses AssignCredentialsResult text to int.
                    return Integer.parseInt(soapPrimitive.toString());
                } else if (resultObj != null && resultObj instanceof Integer) {
                    return (Integer) resultObj;
                }

                return null;
            }
        }, "http://www.renrevan.pl/configuration/IConfigurationQueryService/AssignCredentials", profile);
    }

    /**
     * Wraps AssignCredentials.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> AssignCredentialsAsync(final Integer personId, final ArrayOfint credentialIds, final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<Integer>() {
            @Override
            public Integer Func() throws Exception {
                return AssignCredentials(personId, credentialIds, sessionToken);
            }
        }, "AssignCredentials");
    }


    /**
     * Written on compact lines, but with the same steps as the other Integer operations: three
     * scalar elements, then parsing of UnassignCredentialResult.
     */
    public Integer UnassignCredential(final Integer personId,final Integer credentialId,final UUID sessionToken) throws Exception
    { WS_Profile profile = new WS_Profile(); return (Integer)execute(new IWcfMethod()
    { @Override
    public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
    { ExtendedSoapSerializationEnvelope envelope = BasicHttpBinding_IConfigurationQueryService.this.createEnvelope();
        SoapObject request = new SoapObject("http://www.renrevan.pl/configuration", "UnassignCredential");
        envelope.setOutputSoapObject(request);
        // Each line builds one element: namespace, name, INTEGER_CLASS type, then the value or
        // NullSkip, and appends it.
        PropertyInfo propPersonId = new PropertyInfo(); propPersonId.namespace = "http://www.renrevan.pl/configuration"; propPersonId.name = "personId"; propPersonId.type = PropertyInfo.INTEGER_CLASS; Object oPersonId = personId; propPersonId.setValue(oPersonId != null ? oPersonId : SoapPrimitive.NullSkip); request.addProperty(propPersonId);
        PropertyInfo propCredentialId = new PropertyInfo(); propCredentialId.namespace = "http://www.renrevan.pl/configuration"; propCredentialId.name = "credentialId"; propCredentialId.type = PropertyInfo.INTEGER_CLASS; Object oCredentialId = credentialId; propCredentialId.setValue(oCredentialId != null ? oCredentialId : SoapPrimitive.NullSkip); request.addProperty(propCredentialId);
        PropertyInfo propSessionToken = new PropertyInfo(); propSessionToken.namespace = "http://www.renrevan.pl/configuration"; propSessionToken.name = "sessionToken"; propSessionToken.type = PropertyInfo.STRING_CLASS; Object oSessionToken = sessionToken; propSessionToken.setValue(oSessionToken != null ? oSessionToken : SoapPrimitive.NullSkip); request.addProperty(propSessionToken);
        return envelope; }

        @Override
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        { SoapObject response = (SoapObject) result; Object responseResult = (Object) response.getProperty("UnassignCredentialResult"); if(responseResult != null && responseResult.getClass().equals(SoapPrimitive.class)) return Integer.parseInt(((SoapPrimitive)responseResult).toString()); else if(responseResult != null && responseResult instanceof Integer) return (Integer)responseResult;
            else return null; } },"http://www.renrevan.pl/configuration/IConfigurationQueryService/UnassignCredential",profile); }
    /**
     * Wraps UnassignCredential.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> UnassignCredentialAsync(final Integer personId,final Integer credentialId,final UUID sessionToken)
    { return executeAsync(new Functions.IFunc<Integer>() { @Override public Integer Func() throws Exception { return UnassignCredential(personId,credentialId,sessionToken); } }, "UnassignCredential"); }

    /**
     * Assigns a list of rights to a person; compact form of the AssignCredentials pattern.
     */
    public Integer AssignPersonRights(final Integer personId,final ArrayOfint accessRightsIds,final UUID sessionToken) throws Exception
    { WS_Profile profile = new WS_Profile(); return (Integer)execute(new IWcfMethod()
    { @Override
    public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
    { ExtendedSoapSerializationEnvelope envelope = BasicHttpBinding_IConfigurationQueryService.this.createEnvelope();
        // Maps ArrayOfint under accessRightsIds for this envelope.
        envelope.addMapping("http://www.renrevan.pl/configuration","accessRightsIds",new ArrayOfint().getClass());
        SoapObject request = new SoapObject("http://www.renrevan.pl/configuration", "AssignPersonRights");
        envelope.setOutputSoapObject(request);
        PropertyInfo propPersonId = new PropertyInfo(); propPersonId.namespace = "http://www.renrevan.pl/configuration"; propPersonId.name = "personId"; propPersonId.type = PropertyInfo.INTEGER_CLASS; Object oPersonId = personId; propPersonId.setValue(oPersonId != null ? oPersonId : SoapPrimitive.NullSkip); request.addProperty(propPersonId);
        // The list goes as VECTOR_CLASS and is left out when null.
        PropertyInfo propAccessRightsIds = new PropertyInfo(); propAccessRightsIds.namespace = "http://www.renrevan.pl/configuration"; propAccessRightsIds.name = "accessRightsIds"; propAccessRightsIds.type = PropertyInfo.VECTOR_CLASS; Object oAccessRightsIds = accessRightsIds; propAccessRightsIds.setValue(oAccessRightsIds != null ? oAccessRightsIds : SoapPrimitive.NullSkip); request.addProperty(propAccessRightsIds);
        PropertyInfo propSessionToken = new PropertyInfo(); propSessionToken.namespace = "http://www.renrevan.pl/configuration"; propSessionToken.name = "sessionToken"; propSessionToken.type = PropertyInfo.STRING_CLASS; Object oSessionToken = sessionToken; propSessionToken.setValue(oSessionToken != null ? oSessionToken : SoapPrimitive.NullSkip); request.addProperty(propSessionToken);
        return envelope; }

        @Override
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        { SoapObject response = (SoapObject) result; Object responseResult = (Object) response.getProperty("AssignPersonRightsResult"); if(responseResult != null && responseResult.getClass().equals(SoapPrimitive.class)) return Integer.parseInt(((SoapPrimitive)responseResult).toString()); else if(responseResult != null && responseResult instanceof Integer) return (Integer)responseResult;
            else return null; } },"http://www.renrevan.pl/configuration/IConfigurationQueryService/AssignPersonRights",profile); }
    /**
     * Wraps AssignPersonRights.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> AssignPersonRightsAsync(final Integer personId,final ArrayOfint accessRightsIds,final UUID sessionToken)
    { return executeAsync(new Functions.IFunc<Integer>() { @Override public Integer Func() throws Exception { return AssignPersonRights(personId,accessRightsIds,sessionToken); } }, "AssignPersonRights"); }

    /**
     * Removes one right from a person; all three arguments are scalars.
     */
    public Integer UnassignPersonRights(final Integer personId,final Integer accessRightsId,final UUID sessionToken) throws Exception
    { WS_Profile profile = new WS_Profile(); return (Integer)execute(new IWcfMethod()
    { @Override
    public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
    { ExtendedSoapSerializationEnvelope envelope = BasicHttpBinding_IConfigurationQueryService.this.createEnvelope();
        SoapObject request = new SoapObject("http://www.renrevan.pl/configuration", "UnassignPersonRights");
        envelope.setOutputSoapObject(request);
        PropertyInfo propPersonId = new PropertyInfo(); propPersonId.namespace = "http://www.renrevan.pl/configuration"; propPersonId.name = "personId"; propPersonId.type = PropertyInfo.INTEGER_CLASS; Object oPersonId = personId; propPersonId.setValue(oPersonId != null ? oPersonId : SoapPrimitive.NullSkip); request.addProperty(propPersonId);
        // A single right id sent as INTEGER_CLASS.
        PropertyInfo propAccessRightsId = new PropertyInfo(); propAccessRightsId.namespace = "http://www.renrevan.pl/configuration"; propAccessRightsId.name = "accessRightsId"; propAccessRightsId.type = PropertyInfo.INTEGER_CLASS; Object oAccessRightsId = accessRightsId; propAccessRightsId.setValue(oAccessRightsId != null ? oAccessRightsId : SoapPrimitive.NullSkip); request.addProperty(propAccessRightsId);
        PropertyInfo propSessionToken = new PropertyInfo(); propSessionToken.namespace = "http://www.renrevan.pl/configuration"; propSessionToken.name = "sessionToken"; propSessionToken.type = PropertyInfo.STRING_CLASS; Object oSessionToken = sessionToken; propSessionToken.setValue(oSessionToken != null ? oSessionToken : SoapPrimitive.NullSkip); request.addProperty(propSessionToken);
        return envelope; }

        @Override
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        { SoapObject response = (SoapObject) result; Object responseResult = (Object) response.getProperty("UnassignPersonRightsResult"); if(responseResult != null && responseResult.getClass().equals(SoapPrimitive.class)) return Integer.parseInt(((SoapPrimitive)responseResult).toString()); else if(responseResult != null && responseResult instanceof Integer) return (Integer)responseResult;
            else return null; } },"http://www.renrevan.pl/configuration/IConfigurationQueryService/UnassignPersonRights",profile); }
    /**
     * Wraps UnassignPersonRights.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> UnassignPersonRightsAsync(final Integer personId,final Integer accessRightsId,final UUID sessionToken)
    { return executeAsync(new Functions.IFunc<Integer>() { @Override public Integer Func() throws Exception { return UnassignPersonRights(personId,accessRightsId,sessionToken); } }, "UnassignPersonRights"); }

    /**
     * Sends personId, accessRightsIds and sessionToken, with accessRightsIds declared as a single
     * Integer.
     */
    public Integer EnableAssignedPersonRights(final Integer personId,final Integer accessRightsIds,final UUID sessionToken) throws Exception
    { WS_Profile profile = new WS_Profile(); return (Integer)execute(new IWcfMethod()
    { @Override
    public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
    { ExtendedSoapSerializationEnvelope envelope = BasicHttpBinding_IConfigurationQueryService.this.createEnvelope();
        SoapObject request = new SoapObject("http://www.renrevan.pl/configuration", "EnableAssignedPersonRights");
        envelope.setOutputSoapObject(request);
        PropertyInfo propPersonId = new PropertyInfo(); propPersonId.namespace = "http://www.renrevan.pl/configuration"; propPersonId.name = "personId"; propPersonId.type = PropertyInfo.INTEGER_CLASS; Object oPersonId = personId; propPersonId.setValue(oPersonId != null ? oPersonId : SoapPrimitive.NullSkip); request.addProperty(propPersonId);
        // The element is named accessRightsIds and carries one INTEGER_CLASS value.
        PropertyInfo propAccessRightsIds = new PropertyInfo(); propAccessRightsIds.namespace = "http://www.renrevan.pl/configuration"; propAccessRightsIds.name = "accessRightsIds"; propAccessRightsIds.type = PropertyInfo.INTEGER_CLASS; Object oAccessRightsIds = accessRightsIds; propAccessRightsIds.setValue(oAccessRightsIds != null ? oAccessRightsIds : SoapPrimitive.NullSkip); request.addProperty(propAccessRightsIds);
        PropertyInfo propSessionToken = new PropertyInfo(); propSessionToken.namespace = "http://www.renrevan.pl/configuration"; propSessionToken.name = "sessionToken"; propSessionToken.type = PropertyInfo.STRING_CLASS; Object oSessionToken = sessionToken; propSessionToken.setValue(oSessionToken != null ? oSessionToken : SoapPrimitive.NullSkip); request.addProperty(propSessionToken);
        return envelope; }

        @Override
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        { SoapObject response = (SoapObject) result; Object responseResult = (Object) response.getProperty("EnableAssignedPersonRightsResult"); if(responseResult != null && responseResult.getClass().equals(SoapPrimitive.class)) return Integer.parseInt(((SoapPrimitive)responseResult).toString()); else if(responseResult != null && responseResult instanceof Integer) return (Integer)responseResult;
            else return null; } },"http://www.renrevan.pl/configuration/IConfigurationQueryService/EnableAssignedPersonRights",profile); }
    /**
     * Wraps EnableAssignedPersonRights.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> EnableAssignedPersonRightsAsync(final Integer personId,final Integer accessRightsIds,final UUID sessionToken)
    { return executeAsync(new Functions.IFunc<Integer>() { @Override public Integer Func() throws Exception { return EnableAssignedPersonRights(personId,accessRightsIds,sessionToken); } }, "EnableAssignedPersonRights"); }

    /**
     * Same request shape as EnableAssignedPersonRights under its own operation name.
     */
    public Integer DisableAssignedPersonRights(final Integer personId,final Integer accessRightsIds,final UUID sessionToken) throws Exception
    { WS_Profile profile = new WS_Profile(); return (Integer)execute(new IWcfMethod()
    { @Override
    public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
    { ExtendedSoapSerializationEnvelope envelope = BasicHttpBinding_IConfigurationQueryService.this.createEnvelope();
        SoapObject request = new SoapObject("http://www.renrevan.pl/configuration", "DisableAssignedPersonRights");
        envelope.setOutputSoapObject(request);
        PropertyInfo propPersonId = new PropertyInfo(); propPersonId.namespace = "http://www.renrevan.pl/configuration"; propPersonId.name = "personId"; propPersonId.type = PropertyInfo.INTEGER_CLASS; Object oPersonId = personId; propPersonId.setValue(oPersonId != null ? oPersonId : SoapPrimitive.NullSkip); request.addProperty(propPersonId);
        // One INTEGER_CLASS value under accessRightsIds.
        PropertyInfo propAccessRightsIds = new PropertyInfo(); propAccessRightsIds.namespace = "http://www.renrevan.pl/configuration"; propAccessRightsIds.name = "accessRightsIds"; propAccessRightsIds.type = PropertyInfo.INTEGER_CLASS; Object oAccessRightsIds = accessRightsIds; propAccessRightsIds.setValue(oAccessRightsIds != null ? oAccessRightsIds : SoapPrimitive.NullSkip); request.addProperty(propAccessRightsIds);
        PropertyInfo propSessionToken = new PropertyInfo(); propSessionToken.namespace = "http://www.renrevan.pl/configuration"; propSessionToken.name = "sessionToken"; propSessionToken.type = PropertyInfo.STRING_CLASS; Object oSessionToken = sessionToken; propSessionToken.setValue(oSessionToken != null ? oSessionToken : SoapPrimitive.NullSkip); request.addProperty(propSessionToken);
        return envelope; }

        @Override
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        { SoapObject response = (SoapObject) result; Object responseResult = (Object) response.getProperty("DisableAssignedPersonRightsResult"); if(responseResult != null && responseResult.getClass().equals(SoapPrimitive.class)) return Integer.parseInt(((SoapPrimitive)responseResult).toString()); else if(responseResult != null && responseResult instanceof Integer) return (Integer)responseResult;
            else return null; } },"http://www.renrevan.pl/configuration/IConfigurationQueryService/DisableAssignedPersonRights",profile); }
    /**
     * Wraps DisableAssignedPersonRights.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> DisableAssignedPersonRightsAsync(final Integer personId,final Integer accessRightsIds,final UUID sessionToken)
    { return executeAsync(new Functions.IFunc<Integer>() { @Override public Integer Func() throws Exception { return DisableAssignedPersonRights(personId,accessRightsIds,sessionToken); } }, "DisableAssignedPersonRights"); }

    /**
     * Sends a whole VisitorData object through the first envelope type.
     */
    public Integer InsertVisitor(final VisitorData visitorData,final UUID sessionToken) throws Exception
    { WS_Profile profile = new WS_Profile(); return (Integer)execute(new IWcfMethod()
    { @Override
    public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
    { ExtendedSoapSerializationEnvelope envelope = BasicHttpBinding_IConfigurationQueryService.this.createEnvelope();
        // Registers VisitorData under visitorData for this envelope.
        envelope.addMapping("http://www.renrevan.pl/configuration","visitorData",new VisitorData().getClass());
        SoapObject request = new SoapObject("http://www.renrevan.pl/configuration", "InsertVisitor");
        envelope.setOutputSoapObject(request);
        // The type is VisitorData.class, matching the mapping above.
        PropertyInfo propVisitorData = new PropertyInfo(); propVisitorData.namespace = "http://www.renrevan.pl/configuration"; propVisitorData.name = "visitorData"; propVisitorData.type = VisitorData.class; Object oVisitorData = visitorData; propVisitorData.setValue(oVisitorData != null ? oVisitorData : SoapPrimitive.NullSkip); request.addProperty(propVisitorData);
        PropertyInfo propSessionToken = new PropertyInfo(); propSessionToken.namespace = "http://www.renrevan.pl/configuration"; propSessionToken.name = "sessionToken"; propSessionToken.type = PropertyInfo.STRING_CLASS; Object oSessionToken = sessionToken; propSessionToken.setValue(oSessionToken != null ? oSessionToken : SoapPrimitive.NullSkip); request.addProperty(propSessionToken);
        return envelope; }

        @Override
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        { SoapObject response = (SoapObject) result; Object responseResult = (Object) response.getProperty("InsertVisitorResult"); if(responseResult != null && responseResult.getClass().equals(SoapPrimitive.class)) return Integer.parseInt(((SoapPrimitive)responseResult).toString()); else if(responseResult != null && responseResult instanceof Integer) return (Integer)responseResult;
            else return null; } },"http://www.renrevan.pl/configuration/IConfigurationQueryService/InsertVisitor",profile); }
    /**
     * Wraps InsertVisitor.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> InsertVisitorAsync(final VisitorData visitorData,final UUID sessionToken)
    { return executeAsync(new Functions.IFunc<Integer>() { @Override public Integer Func() throws Exception { return InsertVisitor(visitorData,sessionToken); } }, "InsertVisitor"); }

    /**
     * IWcfMethod2 operation; runs through the second execute overload with the second envelope
     * type.
     */
    public Integer UpdateVisitor(final VisitorData visitorData,final UUID sessionToken) throws Exception
    { WS_Profile profile = new WS_Profile(); return (Integer)execute(new IWcfMethod2()
    { @Override
    public ExtendedSoapSerializationEnvelope2 CreateSoapEnvelope2()
    { ExtendedSoapSerializationEnvelope2 envelope = BasicHttpBinding_IConfigurationQueryService.this.createEnvelope2();
        // The same VisitorData mapping, on the second envelope type.
        envelope.addMapping("http://www.renrevan.pl/configuration","visitorData",new VisitorData().getClass());
        SoapObject request = new SoapObject("http://www.renrevan.pl/configuration", "UpdateVisitor");
        envelope.setOutputSoapObject(request);
        PropertyInfo propVisitorData = new PropertyInfo(); propVisitorData.namespace = "http://www.renrevan.pl/configuration"; propVisitorData.name = "visitorData"; propVisitorData.type = VisitorData.class; Object oVisitorData = visitorData; propVisitorData.setValue(oVisitorData != null ? oVisitorData : SoapPrimitive.NullSkip); request.addProperty(propVisitorData);
        PropertyInfo propSessionToken = new PropertyInfo(); propSessionToken.namespace = "http://www.renrevan.pl/configuration"; propSessionToken.name = "sessionToken"; propSessionToken.type = PropertyInfo.STRING_CLASS; Object oSessionToken = sessionToken; propSessionToken.setValue(oSessionToken != null ? oSessionToken : SoapPrimitive.NullSkip); request.addProperty(propSessionToken);
        return envelope; }

        @Override
        public Object ProcessResult(ExtendedSoapSerializationEnvelope2 envelope, Object result) throws Exception
        { SoapObject response = (SoapObject) result; Object responseResult = (Object) response.getProperty("UpdateVisitorResult"); if(responseResult != null && responseResult.getClass().equals(SoapPrimitive.class)) return Integer.parseInt(((SoapPrimitive)responseResult).toString()); else if(responseResult != null && responseResult instanceof Integer) return (Integer)responseResult;
            else return null; } },"http://www.renrevan.pl/configuration/IConfigurationQueryService/UpdateVisitor",profile); }
    /**
     * Wraps UpdateVisitor.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> UpdateVisitorAsync(final VisitorData visitorData,final UUID sessionToken)
    { return executeAsync(new Functions.IFunc<Integer>() { @Override public Integer Func() throws Exception { return UpdateVisitor(visitorData,sessionToken); } }, "UpdateVisitor"); }

    /**
     * Deletes a visitor by id. The two Boolean flags are sent as separate elements.
     */
    public Integer DeleteVisitor(final Integer id,final Boolean autoUnlinkRelatedObjects,final Boolean deleteAssignedCredentials,final UUID sessionToken) throws Exception
    { WS_Profile profile = new WS_Profile(); return (Integer)execute(new IWcfMethod()
    { @Override
    public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
    { ExtendedSoapSerializationEnvelope envelope = BasicHttpBinding_IConfigurationQueryService.this.createEnvelope();
        SoapObject request = new SoapObject("http://www.renrevan.pl/configuration", "DeleteVisitor");
        envelope.setOutputSoapObject(request);
        // id first, then the two flags, then the token, the same order as DeletePerson.
        PropertyInfo propId = new PropertyInfo(); propId.namespace = "http://www.renrevan.pl/configuration"; propId.name = "id"; propId.type = PropertyInfo.INTEGER_CLASS; Object oId = id; propId.setValue(oId != null ? oId : SoapPrimitive.NullSkip); request.addProperty(propId);
        // BOOLEAN_CLASS flag; null leaves the element out.
        PropertyInfo propAutoUnlinkRelatedObjects = new PropertyInfo(); propAutoUnlinkRelatedObjects.namespace = "http://www.renrevan.pl/configuration"; propAutoUnlinkRelatedObjects.name = "autoUnlinkRelatedObjects"; propAutoUnlinkRelatedObjects.type = PropertyInfo.BOOLEAN_CLASS; Object oAutoUnlinkRelatedObjects = autoUnlinkRelatedObjects; propAutoUnlinkRelatedObjects.setValue(oAutoUnlinkRelatedObjects != null ? oAutoUnlinkRelatedObjects : SoapPrimitive.NullSkip); request.addProperty(propAutoUnlinkRelatedObjects);
        PropertyInfo propDeleteAssignedCredentials = new PropertyInfo(); propDeleteAssignedCredentials.namespace = "http://www.renrevan.pl/configuration"; propDeleteAssignedCredentials.name = "deleteAssignedCredentials"; propDeleteAssignedCredentials.type = PropertyInfo.BOOLEAN_CLASS; Object oDeleteAssignedCredentials = deleteAssignedCredentials; propDeleteAssignedCredentials.setValue(oDeleteAssignedCredentials != null ? oDeleteAssignedCredentials : SoapPrimitive.NullSkip); request.addProperty(propDeleteAssignedCredentials);
        PropertyInfo propSessionToken = new PropertyInfo(); propSessionToken.namespace = "http://www.renrevan.pl/configuration"; propSessionToken.name = "sessionToken"; propSessionToken.type = PropertyInfo.STRING_CLASS; Object oSessionToken = sessionToken; propSessionToken.setValue(oSessionToken != null ? oSessionToken : SoapPrimitive.NullSkip); request.addProperty(propSessionToken);
        return envelope; }

        @Override
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        { SoapObject response = (SoapObject) result; Object responseResult = (Object) response.getProperty("DeleteVisitorResult"); if(responseResult != null && responseResult.getClass().equals(SoapPrimitive.class)) return Integer.parseInt(((SoapPrimitive)responseResult).toString()); else if(responseResult != null && responseResult instanceof Integer) return (Integer)responseResult;
            else return null; } },"http://www.renrevan.pl/configuration/IConfigurationQueryService/DeleteVisitor",profile); }


    
    /**
     * Wraps DeleteVisitor with all four arguments captured.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> DeleteVisitorAsync (final Integer id, final Boolean autoUnlinkRelatedObjects, final Boolean deleteAssignedCredentials, final UUID sessionToken) {
    	return executeAsync(new Functions.IFunc<Integer>() {
             public Integer Func () throws Exception {
                 return DeleteVisitor(id, autoUnlinkRelatedObjects, deleteAssignedCredentials, sessionToken);
             }
         }, "DeleteVisitor");
    }

	/**
	 * Sends a GroupData object and returns InsertGroupResult as an Integer.
	 */
	public Integer InsertGroup(final GroupData groupData, final UUID sessionToken) throws Exception {
		WS_Profile profile = new WS_Profile();
 		return (Integer) execute(new IWcfMethod() {

			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				// Registers GroupData under groupData before the send.
				envelope.addMapping("http://www.renrevan.pl/configuration", "groupData", new GroupData().getClass());

				SoapObject rpc = new SoapObject("http://www.renrevan.pl/configuration", "InsertGroup");
				envelope.setOutputSoapObject(rpc);

				PropertyInfo propInfoGroupData = new PropertyInfo();
				propInfoGroupData.setNamespace("http://www.renrevan.pl/configuration");
				propInfoGroupData.setName("groupData");
				// setType with GroupData.class sets the same field that other methods assign
				// directly.
				propInfoGroupData.setType(GroupData.class);
				propInfoGroupData.setValue(groupData == null? SoapPrimitive.NullSkip: groupData);
				rpc.addProperty(propInfoGroupData);

				PropertyInfo propInfoSessionToken = new PropertyInfo();
				propInfoSessionToken.setNamespace("http://www.renrevan.pl/configuration");
				propInfoSessionToken.setName("sessionToken");
				propInfoSessionToken.setType(PropertyInfo.STRING_CLASS);
				propInfoSessionToken.setValue(sessionToken == null? SoapPrimitive.NullSkip: sessionToken);
				rpc.addProperty(propInfoSessionToken);

				return envelope;
			}

			public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
				SoapObject soapResult = (SoapObject) result;
				Object ret = soapResult.getProperty("InsertGroupResult");
				if (ret != null){
					// The Integer test comes before the SoapPrimitive test here, the reverse of
					// the other methods; each value matches only one test, so the outcome is the
					// same.
					if (ret instanceof Integer){
						return (Integer) ret;
					}else if (ret.getClass().equals(SoapPrimitive.class)){
						// Parses the text; "8" gives 8.
						return Integer.parseInt(((SoapPrimitive) ret).toString());
					}
				}
				return null;
			}

		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/InsertGroup", profile);
	}

	/**
	 * Wraps InsertGroup.
	 */
	public AsyncTask<Void, Void, OperationResult<Integer>> InsertGroupAsync(final GroupData groupData, final UUID sessionToken) {
		return executeAsync(new Functions.IFunc<Integer>() {
			public Integer Func() throws Exception {
				return InsertGroup(groupData, sessionToken);
			}
		}, "InsertGroup");
	}

	/**
	 * Same shape as InsertGroup but uses IWcfMethod, not IWcfMethod2, so it runs through the first
	 * execute overload with its MobileApp handling.
	 */
	public Integer UpdateGroup(final GroupData groupData, final UUID sessionToken) throws Exception {
		WS_Profile profile = new WS_Profile();
		return (Integer) execute(new IWcfMethod() {

			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				// The GroupData mapping, needed again because each call starts from a fresh
				// envelope.
				envelope.addMapping("http://www.renrevan.pl/configuration", "groupData", new GroupData().getClass());

				SoapObject rpc = new SoapObject("http://www.renrevan.pl/configuration", "UpdateGroup");
				envelope.setOutputSoapObject(rpc);

				PropertyInfo propInfoGroupData = new PropertyInfo();
				propInfoGroupData.setNamespace("http://www.renrevan.pl/configuration");
				propInfoGroupData.setName("groupData");
				propInfoGroupData.setType(GroupData.class);
				propInfoGroupData.setValue(groupData == null? SoapPrimitive.NullSkip: groupData);
				rpc.addProperty(propInfoGroupData);

				PropertyInfo propInfoSessionToken = new PropertyInfo();
				propInfoSessionToken.setNamespace("http://www.renrevan.pl/configuration");
				propInfoSessionToken.setName("sessionToken");
				propInfoSessionToken.setType(PropertyInfo.STRING_CLASS);
				propInfoSessionToken.setValue(sessionToken == null? SoapPrimitive.NullSkip: sessionToken);
				rpc.addProperty(propInfoSessionToken);

				return envelope;
			}

			public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
				SoapObject soapResult = (SoapObject) result;
				Object ret = soapResult.getProperty("UpdateGroupResult");
				if (ret != null){
					if (ret instanceof Integer){
						return (Integer) ret;
					}else if (ret.getClass().equals(SoapPrimitive.class)){
						// Parses UpdateGroupResult text to int.
						return Integer.parseInt(((SoapPrimitive) ret).toString());
					}
				}
				return null;
			}

		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/UpdateGroup", profile);
	}

	/**
	 * Wraps UpdateGroup.
	 */
	public AsyncTask<Void, Void, OperationResult<Integer>> UpdateGroupAsync(final GroupData groupData, final UUID sessionToken) {
		return executeAsync(new Functions.IFunc<Integer>() {
			public Integer Func() throws Exception {
				return UpdateGroup(groupData, sessionToken);
			}
		}, "UpdateGroup");
	}

	/**
	 * Sends id, autoUnlinkRelatedObjects, deleteAssignedCredentials and the token, each left out
	 * when null.
	 */
	public Integer DeleteGroup(final Integer id, final Boolean autoUnlinkRelatedObjects, final Boolean deleteAssignedCredentials, final UUID sessionToken) throws Exception {
		WS_Profile profile = new WS_Profile();
		return (Integer) execute(new IWcfMethod() {
			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				SoapObject rpc = new SoapObject("http://www.renrevan.pl/configuration", "DeleteGroup");
				envelope.setOutputSoapObject(rpc);

				PropertyInfo propInfoId = new PropertyInfo();
				propInfoId.setNamespace("http://www.renrevan.pl/configuration");
				propInfoId.setName("id");
				propInfoId.setType(PropertyInfo.INTEGER_CLASS);
				propInfoId.setValue(id == null? SoapPrimitive.NullSkip: id);
				rpc.addProperty(propInfoId);

				PropertyInfo propInfoAutoUnlinkRelatedObjects = new PropertyInfo();
				propInfoAutoUnlinkRelatedObjects.setNamespace("http://www.renrevan.pl/configuration");
				propInfoAutoUnlinkRelatedObjects.setName("autoUnlinkRelatedObjects");
				propInfoAutoUnlinkRelatedObjects.setType(PropertyInfo.BOOLEAN_CLASS);
				// BOOLEAN_CLASS flag.
				propInfoAutoUnlinkRelatedObjects.setValue(autoUnlinkRelatedObjects == null? SoapPrimitive.NullSkip: autoUnlinkRelatedObjects);
				rpc.addProperty(propInfoAutoUnlinkRelatedObjects);

				PropertyInfo propInfoDeleteAssignedCredentials = new PropertyInfo();
				propInfoDeleteAssignedCredentials.setNamespace("http://www.renrevan.pl/configuration");
				propInfoDeleteAssignedCredentials.setName("deleteAssignedCredentials");
				propInfoDeleteAssignedCredentials.setType(PropertyInfo.BOOLEAN_CLASS);
				propInfoDeleteAssignedCredentials.setValue(deleteAssignedCredentials == null? SoapPrimitive.NullSkip: deleteAssignedCredentials);
				rpc.addProperty(propInfoDeleteAssignedCredentials);

				PropertyInfo propInfoSessionToken = new PropertyInfo();
				propInfoSessionToken.setNamespace("http://www.renrevan.pl/configuration");
				propInfoSessionToken.setName("sessionToken");
				propInfoSessionToken.setType(PropertyInfo.STRING_CLASS);
				propInfoSessionToken.setValue(sessionToken == null? SoapPrimitive.NullSkip: sessionToken);
				rpc.addProperty(propInfoSessionToken);

				return envelope;
			}

			public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
				SoapObject soapResult = (SoapObject) result;
				Object ret = soapResult.getProperty("DeleteGroupResult");
				if (ret != null){
					if (ret instanceof Integer){
						return (Integer) ret;
					}else if (ret.getClass().equals(SoapPrimitive.class)){
						// Parses DeleteGroupResult text to int.
						return Integer.parseInt(((SoapPrimitive) ret).toString());
					}
				}
				return null;
			}

		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/DeleteGroup", profile);
	}

	/**
	 * Wraps DeleteGroup.
	 */
	public AsyncTask<Void, Void, OperationResult<Integer>> DeleteGroupAsync(final Integer id, final Boolean autoUnlinkRelatedObjects, final Boolean deleteAssignedCredentials, final UUID sessionToken) {
		return executeAsync(new Functions.IFunc<Integer>() {
			public Integer Func() throws Exception {
				return DeleteGroup(id, autoUnlinkRelatedObjects, deleteAssignedCredentials, sessionToken);
			}
		}, "DeleteGroup");
	}

	/**
	 * Assigns a list of rights to a group; the list goes as one VECTOR_CLASS element.
	 */
	public Integer AssignGroupRights(final Integer groupId, final ArrayOfint accessRightsIds, final UUID sessionToken) throws Exception {
		WS_Profile profile = new WS_Profile();
		return (Integer) execute(new IWcfMethod() {

			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				// ArrayOfint mapping under accessRightsIds for this envelope.
				envelope.addMapping("http://www.renrevan.pl/configuration", "accessRightsIds", new ArrayOfint().getClass());

				SoapObject rpc = new SoapObject("http://www.renrevan.pl/configuration", "AssignGroupRights");
				envelope.setOutputSoapObject(rpc);

				PropertyInfo propInfoGroupId = new PropertyInfo();
				propInfoGroupId.setNamespace("http://www.renrevan.pl/configuration");
				propInfoGroupId.setName("groupId");
				propInfoGroupId.setType(PropertyInfo.INTEGER_CLASS);
				propInfoGroupId.setValue(groupId == null? SoapPrimitive.NullSkip: groupId);
				rpc.addProperty(propInfoGroupId);

				PropertyInfo propInfoAccessRightsIds = new PropertyInfo();
				propInfoAccessRightsIds.setNamespace("http://www.renrevan.pl/configuration");
				propInfoAccessRightsIds.setName("accessRightsIds");
				propInfoAccessRightsIds.setType(PropertyInfo.VECTOR_CLASS);
				// A null list is left out.
				propInfoAccessRightsIds.setValue(accessRightsIds == null? SoapPrimitive.NullSkip: accessRightsIds);
				rpc.addProperty(propInfoAccessRightsIds);

				PropertyInfo propInfoSessionToken = new PropertyInfo();
				propInfoSessionToken.setNamespace("http://www.renrevan.pl/configuration");
				propInfoSessionToken.setName("sessionToken");
				propInfoSessionToken.setType(PropertyInfo.STRING_CLASS);
				propInfoSessionToken.setValue(sessionToken == null? SoapPrimitive.NullSkip: sessionToken);
				rpc.addProperty(propInfoSessionToken);

				return envelope;
			}

			public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
				SoapObject soapResult = (SoapObject) result;
				Object ret = soapResult.getProperty("AssignGroupRightsResult");
				if (ret != null){
					if (ret instanceof Integer){
						return (Integer) ret;
					}else if (ret.getClass().equals(SoapPrimitive.class)){
						// Parses AssignGroupRightsResult text to int.
						return Integer.parseInt(((SoapPrimitive) ret).toString());
					}
				}
				return null;
			}

		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/AssignGroupRights", profile);
	}

	/**
	 * Wraps AssignGroupRights.
	 */
	public AsyncTask<Void, Void, OperationResult<Integer>> AssignGroupRightsAsync(final Integer groupId, final ArrayOfint accessRightsIds, final UUID sessionToken) {
		return executeAsync(new Functions.IFunc<Integer>() {
			public Integer Func() throws Exception {
				return AssignGroupRights(groupId, accessRightsIds, sessionToken);
			}
		}, "AssignGroupRights");
	}

	/**
	 * Removes one right from a group; the request has three scalar elements.
	 */
	public Integer UnassignGroupRights(final Integer groupId, final Integer accessRightsId, final UUID sessionToken) throws Exception {
		WS_Profile profile = new WS_Profile();
		return (Integer) execute(new IWcfMethod() {

			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				SoapObject rpc = new SoapObject("http://www.renrevan.pl/configuration", "UnassignGroupRights");
				envelope.setOutputSoapObject(rpc);

				PropertyInfo propInfoGroupId = new PropertyInfo();
				propInfoGroupId.setNamespace("http://www.renrevan.pl/configuration");
				propInfoGroupId.setName("groupId");
				propInfoGroupId.setType(PropertyInfo.INTEGER_CLASS);
				propInfoGroupId.setValue(groupId == null? SoapPrimitive.NullSkip: groupId);
				rpc.addProperty(propInfoGroupId);

				PropertyInfo propInfoAccessRightsId = new PropertyInfo();
				propInfoAccessRightsId.setNamespace("http://www.renrevan.pl/configuration");
				propInfoAccessRightsId.setName("accessRightsId");
				propInfoAccessRightsId.setType(PropertyInfo.INTEGER_CLASS);
				propInfoAccessRightsId.setValue(accessRightsId == null? SoapPrimitive.NullSkip: accessRightsId);
				rpc.addProperty(propInfoAccessRightsId);

				PropertyInfo propInfoSessionToken = new PropertyInfo();
				propInfoSessionToken.setNamespace("http://www.renrevan.pl/configuration");
				propInfoSessionToken.setName("sessionToken");
				propInfoSessionToken.setType(PropertyInfo.STRING_CLASS);
				propInfoSessionToken.setValue(sessionToken == null? SoapPrimitive.NullSkip: sessionToken);
				rpc.addProperty(propInfoSessionToken);

				return envelope;
			}

			public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
				SoapObject soapResult = (SoapObject) result;
				Object ret = soapResult.getProperty("UnassignGroupRightsResult");
				if (ret != null){
					if (ret instanceof Integer){
						return (Integer) ret;
					}else if (ret.getClass().equals(SoapPrimitive.class)){
						// Parses UnassignGroupRightsResult text to int.
						return Integer.parseInt(((SoapPrimitive) ret).toString());
					}
				}
				return null;
			}

		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/UnassignGroupRights", profile);
	}

	/**
	 * Wraps UnassignGroupRights.
	 */
	public AsyncTask<Void, Void, OperationResult<Integer>> UnassignGroupRightsAsync(final Integer groupId, final Integer accessRightsId, final UUID sessionToken) {
		return executeAsync(new Functions.IFunc<Integer>() {
			public Integer Func() throws Exception {
				return UnassignGroupRights(groupId, accessRightsId, sessionToken);
			}
		}, "UnassignGroupRights");
	}

	/**
	 * Sends groupId, accessRightsId and the token.
	 */
	public Integer EnableAssignedGroupRights(final Integer groupId, final Integer accessRightsId,  final UUID sessionToken) throws Exception {
		WS_Profile profile = new WS_Profile();
		return (Integer) execute(new IWcfMethod() {

			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				SoapObject rpc = new SoapObject("http://www.renrevan.pl/configuration", "EnableAssignedGroupRights");
				envelope.setOutputSoapObject(rpc);

				PropertyInfo propInfoGroupId = new PropertyInfo();
				propInfoGroupId.setNamespace("http://www.renrevan.pl/configuration");
				propInfoGroupId.setName("groupId");
				propInfoGroupId.setType(PropertyInfo.INTEGER_CLASS);
				propInfoGroupId.setValue(groupId == null? SoapPrimitive.NullSkip: groupId);
				rpc.addProperty(propInfoGroupId);

				PropertyInfo propInfoAccessRightsId = new PropertyInfo();
				propInfoAccessRightsId.setNamespace("http://www.renrevan.pl/configuration");
				propInfoAccessRightsId.setName("accessRightsId");
				propInfoAccessRightsId.setType(PropertyInfo.INTEGER_CLASS);
				propInfoAccessRightsId.setValue(accessRightsId == null? SoapPrimitive.NullSkip: accessRightsId);
				rpc.addProperty(propInfoAccessRightsId);

				PropertyInfo propInfoSessionToken = new PropertyInfo();
				propInfoSessionToken.setNamespace("http://www.renrevan.pl/configuration");
				propInfoSessionToken.setName("sessionToken");
				propInfoSessionToken.setType(PropertyInfo.STRING_CLASS);
				propInfoSessionToken.setValue(sessionToken == null? SoapPrimitive.NullSkip: sessionToken);
				rpc.addProperty(propInfoSessionToken);

				return envelope;
			}

			public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
				SoapObject soapResult = (SoapObject) result;
				Object ret = soapResult.getProperty("EnableAssignedGroupRightsResult");
				if (ret != null){
					if (ret instanceof Integer){
						return (Integer) ret;
					}else if (ret.getClass().equals(SoapPrimitive.class)){
						// Parses EnableAssignedGroupRightsResult text to int.
						return Integer.parseInt(((SoapPrimitive) ret).toString());
					}
				}
				return null;
			}

		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/EnableAssignedGroupRights", profile);
	}

	/**
	 * Wraps EnableAssignedGroupRights.
	 */
	public AsyncTask<Void, Void, OperationResult<Integer>> EnableAssignedGroupRightsAsync(final Integer groupId, final Integer accessRightsId, final UUID sessionToken) {
		return executeAsync(new Functions.IFunc<Integer>() {
			public Integer Func() throws Exception {
				return EnableAssignedGroupRights(groupId, accessRightsId, sessionToken);
			}
		}, "EnableAssignedGroupRights");
	}

	/**
	 * Its first argument is named personId and is sent under the personId element.
	 */
	public Integer DisableAssignedGroupRights(final Integer personId, final Integer accessRightsId,  final UUID sessionToken) throws Exception {
		WS_Profile profile = new WS_Profile();
		return (Integer) execute(new IWcfMethod() {

			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				SoapObject rpc = new SoapObject("http://www.renrevan.pl/configuration", "DisableAssignedGroupRights");
				envelope.setOutputSoapObject(rpc);

				PropertyInfo propInfoPersonId = new PropertyInfo();
				propInfoPersonId.setNamespace("http://www.renrevan.pl/configuration");
				propInfoPersonId.setName("personId");
				propInfoPersonId.setType(PropertyInfo.INTEGER_CLASS);
				propInfoPersonId.setValue(personId == null? SoapPrimitive.NullSkip: personId);
				rpc.addProperty(propInfoPersonId);

				PropertyInfo propInfoAccessRightsId = new PropertyInfo();
				propInfoAccessRightsId.setNamespace("http://www.renrevan.pl/configuration");
				propInfoAccessRightsId.setName("accessRightsId");
				propInfoAccessRightsId.setType(PropertyInfo.INTEGER_CLASS);
				propInfoAccessRightsId.setValue(accessRightsId == null? SoapPrimitive.NullSkip: accessRightsId);
				rpc.addProperty(propInfoAccessRightsId);

				PropertyInfo propInfoSessionToken = new PropertyInfo();
				propInfoSessionToken.setNamespace("http://www.renrevan.pl/configuration");
				propInfoSessionToken.setName("sessionToken");
				propInfoSessionToken.setType(PropertyInfo.STRING_CLASS);
				propInfoSessionToken.setValue(sessionToken == null? SoapPrimitive.NullSkip: sessionToken);
				rpc.addProperty(propInfoSessionToken);

				return envelope;
			}

			public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
				SoapObject soapResult = (SoapObject) result;
				Object ret = soapResult.getProperty("DisableAssignedGroupRightsResult");
				if (ret != null){
					if (ret instanceof Integer){
						return (Integer) ret;
					}else if (ret.getClass().equals(SoapPrimitive.class)){
						// Parses DisableAssignedGroupRightsResult text to int.
						return Integer.parseInt(((SoapPrimitive) ret).toString());
					}
				}
				return null;
			}

		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/DisableAssignedGroupRights", profile);
	}

	/**
	 * Wraps DisableAssignedGroupRights and passes personId through as given.
	 */
	public AsyncTask<Void, Void, OperationResult<Integer>> DisableAssignedGroupRightsAsync(final Integer personId, final Integer accessRightsId, final UUID sessionToken) {
		return executeAsync(new Functions.IFunc<Integer>() {
			public Integer Func() throws Exception {
				return DisableAssignedGroupRights(personId, accessRightsId, sessionToken);
			}
		}, "DisableAssignedGroupRights");
	}

	/**
	 * Reads one group by id into GroupData through getResult.
	 */
	public GroupData GetGroupById(final Integer groupId, final UUID sessionToken) throws Exception {
		WS_Profile profile = new WS_Profile();
		return (GroupData) execute(new IWcfMethod() {

			public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
				ExtendedSoapSerializationEnvelope envelope = createEnvelope();
				SoapObject rpc = new SoapObject("http://www.renrevan.pl/configuration", "GetGroupById");
				envelope.setOutputSoapObject(rpc);

				PropertyInfo propInfoGroupId = new PropertyInfo();
				propInfoGroupId.setNamespace("http://www.renrevan.pl/configuration");
				propInfoGroupId.setName("groupId");
				propInfoGroupId.setType(PropertyInfo.INTEGER_CLASS);
				propInfoGroupId.setValue(groupId == null? SoapPrimitive.NullSkip: groupId);
				rpc.addProperty(propInfoGroupId);

				PropertyInfo propInfoSessionToken = new PropertyInfo();
				propInfoSessionToken.setNamespace("http://www.renrevan.pl/configuration");
				propInfoSessionToken.setName("sessionToken");
				propInfoSessionToken.setType(PropertyInfo.STRING_CLASS);
				propInfoSessionToken.setValue(sessionToken == null? SoapPrimitive.NullSkip: sessionToken);
				rpc.addProperty(propInfoSessionToken);

				return envelope;
			}

			public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
				// getResult gives null when no element named GetGroupByIdResult is found.
				GroupData ret = (GroupData) getResult(GroupData.class, result, "GetGroupByIdResult", envelope);
				return ret != null? ret: null;
			}

		}, "http://www.renrevan.pl/configuration/IConfigurationQueryService/GetGroupById", profile);
	}


    /**
     * Wraps GetGroupById.
     */
    public AsyncTask<Void, Void, OperationResult<GroupData>> GetGroupByIdAsync(final Integer groupId, final UUID sessionToken) {

        return executeAsync(new Functions.IFunc<GroupData>() {

            @Override
            public GroupData Func() throws Exception {

                return GetGroupById(groupId, sessionToken);
            }

        }, "GetGroupById");
    }

    /**
     * Sends a CredentialData object through IWcfMethod2; the action is held in a local variable
     * instead of being written inline.
     */
    public Integer InsertCredential(final CredentialData credentialData, final UUID sessionToken) throws Exception {
        String SOAP_ACTION = "http://www.renrevan.pl/configuration/IConfigurationQueryService/InsertCredential";
        WS_Profile profile = new WS_Profile();
        return (Integer) this.execute(new IWcfMethod2() {

            public ExtendedSoapSerializationEnvelope2 CreateSoapEnvelope2() {
                ExtendedSoapSerializationEnvelope2 envelope = BasicHttpBinding_IConfigurationQueryService.this
                        .createEnvelope2();

                // Registers CredentialData under credentialData on the second envelope type.
                envelope.addMapping("http://www.renrevan.pl/configuration", "credentialData", new CredentialData().getClass());
                SoapObject _soapReq = new SoapObject("http://www.renrevan.pl/configuration", "InsertCredential");
                envelope.setOutputSoapObject(_soapReq);
                PropertyInfo propInfo;

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/configuration";
                propInfo.name = "credentialData";
                propInfo.type = CredentialData.class;
                // A null credentialData is left out; the token is still sent.
                propInfo.setValue(credentialData != null ? credentialData : SoapPrimitive.NullSkip);
                _soapReq.addProperty(propInfo);
                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/configuration";
                propInfo.name = "sessionToken";
                propInfo.type = PropertyInfo.STRING_CLASS;
                propInfo.setValue(sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);
                _soapReq.addProperty(propInfo);

                return envelope;
            }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope2 envelope, Object result) throws Exception {
                Integer retVal = null;
                SoapObject value = (SoapObject) result;
                Object prop = value.getProperty("InsertCredentialResult");
                // Parses InsertCredentialResult text to int, or takes an Integer as is; otherwise
                // retVal stays null.
                if (prop != null && prop.getClass().equals(SoapPrimitive.class))
                    retVal = Integer.parseInt(((SoapPrimitive) prop).toString());
                else if (prop != null && prop instanceof Integer)
                    retVal = (Integer) prop;
                return retVal;
            }
        }, SOAP_ACTION, profile);
    }

    /**
     * Wraps InsertCredential.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> InsertCredentialAsync(final CredentialData credentialData, final UUID sessionToken) {

        return executeAsync(new Functions.IFunc<Integer>() {
            @Override
            public Integer Func() throws Exception {

                return InsertCredential(credentialData, sessionToken);
            }

        }, "InsertCredential");
    }

    /**
     * Same shape as InsertCredential under UpdateCredential.
     */
    public Integer UpdateCredential(final CredentialData credentialData, final UUID sessionToken) throws Exception {
        String SOAP_ACTION = "http://www.renrevan.pl/configuration/IConfigurationQueryService/UpdateCredential";
        WS_Profile profile = new WS_Profile();
        return (Integer) this.execute(new IWcfMethod2() {

            public ExtendedSoapSerializationEnvelope2 CreateSoapEnvelope2() {
                ExtendedSoapSerializationEnvelope2 envelope = BasicHttpBinding_IConfigurationQueryService.this
                        .createEnvelope2();

                // CredentialData mapping, added again for this call's fresh envelope.
                envelope.addMapping("http://www.renrevan.pl/configuration", "credentialData", new CredentialData().getClass());
                SoapObject _soapReq = new SoapObject("http://www.renrevan.pl/configuration", "UpdateCredential");
                envelope.setOutputSoapObject(_soapReq);
                PropertyInfo propInfo;

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/configuration";
                propInfo.name = "credentialData";
                propInfo.type = CredentialData.class;
                propInfo.setValue(credentialData != null ? credentialData : SoapPrimitive.NullSkip);
                _soapReq.addProperty(propInfo);
                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/configuration";
                propInfo.name = "sessionToken";
                propInfo.type = PropertyInfo.STRING_CLASS;
                propInfo.setValue(sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);
                _soapReq.addProperty(propInfo);

                return envelope;
            }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope2 envelope, Object result) throws Exception {
                Integer retVal = null;
                SoapObject value = (SoapObject) result;
                Object prop = value.getProperty("UpdateCredentialResult");
                // Parses UpdateCredentialResult text to int.
                if (prop != null && prop.getClass().equals(SoapPrimitive.class))
                    retVal = Integer.parseInt(((SoapPrimitive) prop).toString());
                else if (prop != null && prop instanceof Integer)
                    retVal = (Integer) prop;
                return retVal;
            }
        }, SOAP_ACTION, profile);
    }

    /**
     * Wraps UpdateCredential.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> UpdateCredentialAsync(final CredentialData credentialData,
                                                                                 final UUID sessionToken) {

        return executeAsync(new Functions.IFunc<Integer>() {
            @Override
            public Integer Func() throws Exception {

                return UpdateCredential(credentialData, sessionToken);
            }

        }, "UpdateCredential");
    }

    /**
     * Its second flag is returnFactorsToCardbox, where the other delete operations send
     * deleteAssignedCredentials; it runs through the first execute overload.
     */
    public Integer DeleteCredential(final Integer id, final Boolean autoUnlinkRelatedObjects, final Boolean returnFactorsToCardbox,
                                    final UUID sessionToken) throws Exception {
        String SOAP_ACTION = "http://www.renrevan.pl/configuration/IConfigurationQueryService/DeleteCredential";
        WS_Profile profile = new WS_Profile();

        return (Integer) this.execute(new IWcfMethod() {

            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = BasicHttpBinding_IConfigurationQueryService.this
                        .createEnvelope();

                SoapObject _soapReq = new SoapObject("http://www.renrevan.pl/configuration", "DeleteCredential");
                envelope.setOutputSoapObject(_soapReq);
                PropertyInfo propInfo;

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/configuration";
                propInfo.name = "id";
                propInfo.type = PropertyInfo.INTEGER_CLASS;
                propInfo.setValue(id != null ? id : SoapPrimitive.NullSkip);
                _soapReq.addProperty(propInfo);
                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/configuration";
                propInfo.name = "autoUnlinkRelatedObjects";
                propInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propInfo.setValue(autoUnlinkRelatedObjects != null ? autoUnlinkRelatedObjects : SoapPrimitive.NullSkip);
                _soapReq.addProperty(propInfo);
                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/configuration";
                propInfo.name = "returnFactorsToCardbox";
                propInfo.type = PropertyInfo.BOOLEAN_CLASS;
                // BOOLEAN_CLASS flag, left out when null.
                propInfo.setValue(returnFactorsToCardbox != null ? returnFactorsToCardbox : SoapPrimitive.NullSkip);
                _soapReq.addProperty(propInfo);
                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/configuration";
                propInfo.name = "sessionToken";
                propInfo.type = PropertyInfo.STRING_CLASS;
                propInfo.setValue(sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);
                _soapReq.addProperty(propInfo);

                return envelope;
            }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                Integer retVal = null;
                SoapObject value = (SoapObject) result;
                Object prop = value.getProperty("DeleteCredentialResult");
                // Parses DeleteCredentialResult text to int.
                if (prop != null && prop.getClass().equals(SoapPrimitive.class))
                    retVal = Integer.parseInt(((SoapPrimitive) prop).toString());
                else if (prop != null && prop instanceof Integer)
                    retVal = (Integer) prop;
                return retVal;
            }
        }, SOAP_ACTION, profile);
    }

    /**
     * Wraps DeleteCredential with all four arguments captured.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> DeleteCredentialAsync(final Integer id, final Boolean autoUnlinkRelatedObjects,
                                                                                 final Boolean returnFactorsToCardbox,
                                                                                 final UUID sessionToken) {


        return executeAsync(new Functions.IFunc<Integer>() {
            @Override
            public Integer Func() throws Exception {

                return DeleteCredential(id, autoUnlinkRelatedObjects, returnFactorsToCardbox, sessionToken);
            }

        }, "DeleteCredential");
    }

    /**
     * Sends credentialId, then a FactorData object, then the token, through IWcfMethod2.
     */
    public Integer InsertAuthenticationFactor(final Integer credentialId, final FactorData factorData, final UUID sessionToken) throws Exception {
        String SOAP_ACTION = "http://www.renrevan.pl/configuration/IConfigurationQueryService/InsertAuthenticationFactor";
        WS_Profile profile = new WS_Profile();
        return (Integer) this.execute(new IWcfMethod2() {

            public ExtendedSoapSerializationEnvelope2 CreateSoapEnvelope2() {
                ExtendedSoapSerializationEnvelope2 envelope = BasicHttpBinding_IConfigurationQueryService.this
                        .createEnvelope2();

                // Registers FactorData under factorData on this envelope.
                envelope.addMapping("http://www.renrevan.pl/configuration", "factorData", new FactorData().getClass());
                SoapObject _soapReq = new SoapObject("http://www.renrevan.pl/configuration", "InsertAuthenticationFactor");
                envelope.setOutputSoapObject(_soapReq);
                PropertyInfo propInfo;

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/configuration";
                propInfo.name = "credentialId";
                propInfo.type = PropertyInfo.INTEGER_CLASS;
                propInfo.setValue(credentialId != null ? credentialId : SoapPrimitive.NullSkip);
                _soapReq.addProperty(propInfo);
                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/configuration";
                propInfo.name = "factorData";
                propInfo.type = FactorData.class;
                // The type is FactorData.class, matching the mapping.
                propInfo.setValue(factorData != null ? factorData : SoapPrimitive.NullSkip);
                _soapReq.addProperty(propInfo);
                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/configuration";
                propInfo.name = "sessionToken";
                propInfo.type = PropertyInfo.STRING_CLASS;
                propInfo.setValue(sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);
                _soapReq.addProperty(propInfo);

                return envelope;
            }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope2 envelope, Object result) throws Exception {
                Integer retVal = null;
                SoapObject value = (SoapObject) result;
                Object prop = value.getProperty("InsertAuthenticationFactorResult");
                // Parses InsertAuthenticationFactorResult text to int.
                if (prop != null && prop.getClass().equals(SoapPrimitive.class))
                    retVal = Integer.parseInt(((SoapPrimitive) prop).toString());
                else if (prop != null && prop instanceof Integer)
                    retVal = (Integer) prop;
                return retVal;
            }
        }, SOAP_ACTION, profile);
    }

    /**
     * Wraps InsertAuthenticationFactor.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> InsertAuthenticationFactorAsync(final Integer credentialId, final FactorData factorData,
                                                                                           final UUID sessionToken) {


        return executeAsync(new Functions.IFunc<Integer>() {
            @Override
            public Integer Func() throws Exception {

                return InsertAuthenticationFactor(credentialId, factorData, sessionToken);
            }

        }, "InsertAuthenticationFactor");
    }

    /**
     * Sends a FactorData object and the token through IWcfMethod2.
     */
    public Integer UpdateAuthenticationFactor(final FactorData factorData, final UUID sessionToken) throws Exception {
        String SOAP_ACTION = "http://www.renrevan.pl/configuration/IConfigurationQueryService/UpdateAuthenticationFactor";
        WS_Profile profile = new WS_Profile();
        return (Integer) this.execute(new IWcfMethod2() {

            public ExtendedSoapSerializationEnvelope2 CreateSoapEnvelope2() {
                ExtendedSoapSerializationEnvelope2 envelope = BasicHttpBinding_IConfigurationQueryService.this
                        .createEnvelope2();

                // The FactorData mapping, again for the fresh envelope.
                envelope.addMapping("http://www.renrevan.pl/configuration", "factorData", new FactorData().getClass());
                SoapObject _soapReq = new SoapObject("http://www.renrevan.pl/configuration", "UpdateAuthenticationFactor");
                envelope.setOutputSoapObject(_soapReq);
                PropertyInfo propInfo;

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/configuration";
                propInfo.name = "factorData";
                propInfo.type = FactorData.class;
                propInfo.setValue(factorData != null ? factorData : SoapPrimitive.NullSkip);
                _soapReq.addProperty(propInfo);
                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/configuration";
                propInfo.name = "sessionToken";
                propInfo.type = PropertyInfo.STRING_CLASS;
                propInfo.setValue(sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);
                _soapReq.addProperty(propInfo);

                return envelope;
            }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope2 envelope, Object result) throws Exception {
                Integer retVal = null;
                SoapObject value = (SoapObject) result;
                Object prop = value.getProperty("UpdateAuthenticationFactorResult");
                // Parses UpdateAuthenticationFactorResult text to int.
                if (prop != null && prop.getClass().equals(SoapPrimitive.class))
                    retVal = Integer.parseInt(((SoapPrimitive) prop).toString());
                else if (prop != null && prop instanceof Integer)
                    retVal = (Integer) prop;
                return retVal;
            }
        }, SOAP_ACTION, profile);
    }

    /**
     * Wraps UpdateAuthenticationFactor.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> UpdateAuthenticationFactorAsync(final FactorData factorData,
                                                                                           final UUID sessionToken) {

        return executeAsync(new Functions.IFunc<Integer>() {
            @Override
            public Integer Func() throws Exception {

                return UpdateAuthenticationFactor(factorData, sessionToken);
            }

        }, "UpdateAuthenticationFactor");
    }

    /**
     * Removes one factor by id; it uses IWcfMethod and the first envelope type.
     */
    public Integer RemoveAuthenticationFactor(final Integer factorId, final UUID sessionToken) throws Exception {
        String SOAP_ACTION = "http://www.renrevan.pl/configuration/IConfigurationQueryService/RemoveAuthenticationFactor";
        WS_Profile profile = new WS_Profile();

        return (Integer) this.execute(new IWcfMethod() {

            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = BasicHttpBinding_IConfigurationQueryService.this
                        .createEnvelope();

                SoapObject _soapReq = new SoapObject("http://www.renrevan.pl/configuration", "RemoveAuthenticationFactor");
                envelope.setOutputSoapObject(_soapReq);
                PropertyInfo propInfo;

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/configuration";
                propInfo.name = "factorId";
                propInfo.type = PropertyInfo.INTEGER_CLASS;
                // factorId as INTEGER_CLASS, left out when null.
                propInfo.setValue(factorId != null ? factorId : SoapPrimitive.NullSkip);
                _soapReq.addProperty(propInfo);
                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/configuration";
                propInfo.name = "sessionToken";
                propInfo.type = PropertyInfo.STRING_CLASS;
                propInfo.setValue(sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);
                _soapReq.addProperty(propInfo);

                return envelope;
            }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                Integer retVal = null;
                SoapObject value = (SoapObject) result;
                Object prop = value.getProperty("RemoveAuthenticationFactorResult");
                // Parses RemoveAuthenticationFactorResult text to int.
                if (prop != null && prop.getClass().equals(SoapPrimitive.class))
                    retVal = Integer.parseInt(((SoapPrimitive) prop).toString());
                else if (prop != null && prop instanceof Integer)
                    retVal = (Integer) prop;
                return retVal;
            }
        }, SOAP_ACTION, profile);
    }

    /**
     * Wraps RemoveAuthenticationFactor.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> RemoveAuthenticationFactorAsync(final Integer factorId,
                                                                                           final UUID sessionToken) {


        return executeAsync(new Functions.IFunc<Integer>() {
            @Override
            public Integer Func() throws Exception {

                return RemoveAuthenticationFactor(factorId, sessionToken);
            }

        }, "RemoveAuthenticationFactor");
    }


    /**
     * Runs one operation end to end on the calling thread: transport, envelope, header, send,
     * fault check, then ProcessResult. Exceptions from any step propagate to the caller, including
     * IllegalArgumentException from a bad url, I/O errors and parsing errors. Because sendRequest
     * does blocking network I/O, which Android rejects on the main thread, synchronous callers
     * must be on a background thread; the Async methods provide one.
     */
    protected Object execute(IWcfMethod wcfMethod, String SOAP_ACTION, WS_Profile profile)
            throws Exception {
        // A new transport on each call, so changes to url or timeOut apply from the next call on.
        Transport transport = createTransport();

        // ksoap2's debug flag keeps the request and response text on the transport object, which
        // is discarded when this method returns.
        transport.debug = true;
        // The envelope must be complete before the header step below, because that value is
        // computed from it.
        ExtendedSoapSerializationEnvelope envelope = wcfMethod
                .CreateSoapEnvelope();

        // the second header carries the encrypted request data
        httpHeaders.get(1).setValue(createAndEncryptRequestData(envelope));

        // The returned list is not used; the parsed reply is read from the envelope instead.
        sendRequest(SOAP_ACTION, envelope, transport, profile);

        // After the send, bodyIn holds the parsed body; a SoapFault object there means the server
        // answered with a fault.
        Object result = envelope.bodyIn;
        if (result instanceof SoapFault) {

            SoapFault fault = (SoapFault) result;

            // a fault naming MobileApp means the mobile licence is missing
            if(fault.toString().contains("MobileApp")){
                // Toasts and UI state must be touched on the main thread, so the flag change and
                // the message are posted to the main Looper; the fault is thrown below without
                // waiting for them.
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.post(new Runnable(){
                    public void run() {
                        // Changed only when the posted Runnable runs, so code that reads the flag
                        // right after catching the exception may still see the old value.
                        visoMobileLicenseActive=false;
                        // Needs MainActivity.getInstance() to return a live activity at the moment
                        // the Runnable runs.
                        Toast.makeText(MainActivity.getInstance(), MainActivity.getInstance().getResources().getString(R.string.visoMobileLicenceNotExists), Toast.LENGTH_LONG).show();
                    }
                });
            }

            // convertToException returns the SoapFault itself, so callers catch the fault
            // unchanged; it is thrown before ProcessResult can run.
            Exception ex = convertToException(fault, envelope);
            throw ex;
        }
        // Only non-fault bodies reach ProcessResult, which lets each implementation cast the body
        // to SoapObject.
        return wcfMethod.ProcessResult(envelope,result);
    }



    /**
     * The same flow for IWcfMethod2 operations with the second envelope type. This overload has no
     * MobileApp check, so faults from these operations are thrown without the licence message or
     * the flag change.
     */
    protected Object execute(IWcfMethod2 wcfMethod, String SOAP_ACTION, WS_Profile profile)
            throws Exception {
        // A fresh transport on each call, as in the first overload.
        Transport transport = createTransport();

        transport.debug = true;
        // The envelope is built before the header value is computed from it.
        ExtendedSoapSerializationEnvelope2 envelope = wcfMethod
                .CreateSoapEnvelope2();

        // the second header carries the encrypted request data
        httpHeaders.get(1).setValue(createAndEncryptRequestData(envelope));

        // Uses the sendRequest overload for the second envelope type; its returned list is not
        // used.
        sendRequest(SOAP_ACTION, envelope, transport, profile);

        // The reply is read from bodyIn, as in the first overload.
        Object result = envelope.bodyIn;
        if (result instanceof SoapFault) {

            SoapFault fault = (SoapFault) result;
            // The second convertToException overload also returns the fault unchanged.
            Exception ex = convertToException(fault, envelope);
            throw ex;

        }
        // Reached only for non-fault bodies.
        return wcfMethod.ProcessResult(envelope,result);
    }






    /**
     * Runs a function on an AsyncTask. onPreExecute calls callback.Starting on the main thread.
     * doInBackground runs the synchronous operation and records the method name plus either Result
     * or Exception. onPostExecute passes that OperationResult to callback.Completed on the main
     * thread. callback must be non-null, so this needs one of the constructors that take it.
     */
    protected <T> AsyncTask<Void, Void, OperationResult<T>> executeAsync(final Functions.IFunc<T> function, final String methodName)
    {


        // The task is created and started in one expression, so each Async call makes exactly one
        // task.
        return new AsyncTask<Void, Void, OperationResult<T>>() {

            @Override
            protected void onPreExecute() {

                // Runs on the main thread before doInBackground starts; a null callback throws
                // here, on the thread that called the Async method.
                callback.Starting();
            }

            @Override
            protected OperationResult<T> doInBackground(Void... params) {

                // A new OperationResult for each task, so callbacks never receive a shared object.
                OperationResult<T> result = new OperationResult<T>();
                try {

                    // Set before Func runs, so MethodName is filled in even when the call throws.
                    result.MethodName = methodName;
                    // Calls the synchronous operation, and so execute, on the background thread.
                    result.Result = function.Func();
                } catch (Exception e) {
                    // The stack trace goes to standard error; the exception is also kept in the
                    // result for the callback.
                    e.printStackTrace();
                    // Result stays null in this case, so Exception is the field that shows the
                    // failure.
                    result.Exception = e;
                }
                // Returned whether Func succeeded or threw an Exception.
                return result;
            }

            @Override
            protected void onPostExecute(OperationResult<T> result) {

                // Runs on the main thread with the object built in doInBackground; AsyncTask skips
                // it for a cancelled task.
                callback.Completed(result);

            }
        }.execute();
    }

    /**
     * Returns the fault unchanged and does not read the envelope; it is protected, so a subclass
     * may override it to map faults to other exceptions.
     */
    protected Exception convertToException(SoapFault sf,ExtendedSoapSerializationEnvelope envelope)
    {


        return sf;
    }
    /**
     * The same for the second envelope type; it also returns the fault itself.
     */
    protected Exception convertToException(SoapFault sf,ExtendedSoapSerializationEnvelope2 envelope)
    {


        return sf;
    }

    /**
     * Counterpart of IWcfMethod for operations built on ExtendedSoapSerializationEnvelope2. The
     * second execute overload drives it in the same order: CreateSoapEnvelope2, send, then
     * ProcessResult for non-fault bodies only.
     */
    interface IWcfMethod2 {
        ExtendedSoapSerializationEnvelope2 CreateSoapEnvelope2() throws Exception;

        Object ProcessResult(ExtendedSoapSerializationEnvelope2 envelope, Object result) throws Exception;
    }
}
