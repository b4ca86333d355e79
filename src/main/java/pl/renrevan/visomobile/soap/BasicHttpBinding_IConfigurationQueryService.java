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

/**
 * SOAP client for the configuration service's operations. Each operation has a blocking method
 * that builds the envelope and parses the reply, and most also have an Async variant that runs the
 * blocking method through executeAsync.
 */
public class BasicHttpBinding_IConfigurationQueryService extends Utils
{
	public boolean enableLogging;
	
	/**
	 * Sent with every request made through this instance, because both sendRequest overloads pass
	 * this same list to the transport.
	 */
	public List<HeaderProperty> httpHeaders = new ArrayList<HeaderProperty>();
	/**
	 * Copied into each envelope only when the envelope is created, so a change affects later
	 * requests only.
	 */
	public boolean createClassesForAny=false;
	/**
	 * Parsed by createTransport on each call. With the empty default or a malformed value, no
	 * transport is built.
	 */
	String url="";
	/**
	 * The inherited getTimeOut() supplies the default. Only the constructors that take a timeout
	 * replace it.
	 */
	int timeOut = getTimeOut();
	IServiceEvents callback;
	
    /**
     * One SOAP operation: how to build its request envelope and how to turn the raw response into
     * the method's return value.
     */
    interface IWcfMethod {
        ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception;
        Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws  Exception;
    }
    
    
	public BasicHttpBinding_IConfigurationQueryService(){
		
	}
	
	public BasicHttpBinding_IConfigurationQueryService(IServiceEvents callback)
	{
       this.callback=callback;
	   
	}
	public BasicHttpBinding_IConfigurationQueryService(IServiceEvents callback, String url)
	{
       this.callback=callback;
       this.url=url;
	}
	
	/**
	 * Only this constructor and the RATK one add headers. The shorter constructors send requests
	 * with an empty header list. MESSAGE-TOKEN is always sent with an empty value.
	 */
	public BasicHttpBinding_IConfigurationQueryService(IServiceEvents callback,String url,int timeout)
	{
       this.callback=callback;
       this.url=url;
       this.timeOut=timeout;
       HeaderProperty clientName = new HeaderProperty("CLIENT-NAME", "VISO MOBILE");
       httpHeaders.add(clientName);
       HeaderProperty messToken = new HeaderProperty("MESSAGE-TOKEN", "");
       httpHeaders.add(messToken);
	}
	
	/**
	 * Same headers as the three-argument constructor, plus RATK with the caller's value.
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
     * transport for every other scheme. Returns null when the url cannot be parsed as a URI.
     */
    protected Transport createTransport()
    {
        Transport transport=null;
        java.net.URI uri;
        try {
            uri = new java.net.URI(this.url);

            if (uri.getScheme().equalsIgnoreCase("https"))
            {
                int port = uri.getPort() > 0 ? uri.getPort() : 443;

                
                // The HTTPS transport gets the parsed host, port and path separately. The query
                // part of the url is not passed on.
                transport = new AdvancedHttpsTransportSE(uri.getHost(), port, uri.getPath(), timeOut);
            }
            else
            {
                // The plain transport gets the whole url string unchanged.
                transport = new AdvancedHttpTransportSE(this.url, timeOut);
            }
        }
        catch (URISyntaxException e) {
        	
        }

        // Null here means the URISyntaxException was swallowed and no transport exists.
        return transport;
    }
    
    /**
     * SOAP 1.1 envelope used by every operation in this class.
     */
    protected ExtendedSoapSerializationEnvelope createEnvelope()
    {
        ExtendedSoapSerializationEnvelope envelope = new ExtendedSoapSerializationEnvelope(ExtendedSoapSerializationEnvelope.VER11);
        envelope.createClassesForAny = this.createClassesForAny;

        return envelope;
    }
    
    protected ExtendedSoapSerializationEnvelope2 createEnvelope2()
    {
        ExtendedSoapSerializationEnvelope2 envelope = new ExtendedSoapSerializationEnvelope2(ExtendedSoapSerializationEnvelope2.VER11);
        envelope.createClassesForAny = this.createClassesForAny;

        return envelope;
    }
    
    /**
     * Envelope with implicit types and without adornments. Registering MarshalGuid lets it marshal
     * UUID values.
     */
    protected SoapSerializationEnvelope createEnvelope3()
    {
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(ExtendedSoapSerializationEnvelope.VER11);
    	// Elements are written without xsi:type attributes.
    	envelope.implicitTypes = true;
    	envelope.setAddAdornments(false);
    	MarshalGuid mug = new MarshalGuid();
    	mug.register(envelope);
    	
        return envelope;
    }
    
    /**
     * Every transport other than AdvancedHttpTransportSE is cast to AdvancedHttpsTransportSE,
     * matching the two kinds createTransport builds. The shared httpHeaders go out with the call.
     */
    protected List  sendRequest(String SOAPAction, ExtendedSoapSerializationEnvelope envelope, Transport transport,WS_Profile profile)throws Exception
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
     * Finds resultName in a response and converts it to destObj. A primitive must carry that name
     * itself. For an object, a child property with that name wins over the object's own name.
     * Returns null on null input or when nothing matches.
     */
    Object getResult(Class destObj,Object source,String resultName, ExtendedSoapSerializationEnvelope envelope) throws Exception
    {
        Object result = null;
        if(source==null)
        	return null;
      	if(source instanceof SoapPrimitive)
    	{
    	    SoapPrimitive j =(SoapPrimitive)source;
    	    if(j.getName().equals(resultName)){
    	        result =envelope.get(source,destObj,false);
    	    }
    	}
      	else
      	{
      	    SoapObject j =(SoapObject)source;
      	    if(j.hasProperty(resultName)){
      		    result = j.getProperty(resultName);
                // A property that is present but null returns null without conversion.
                if(result==null)
                {
                    return null;
                }
                
                result = envelope.get(result,destObj,false);
      	    }
            else if(j.getName().equals(resultName)){
            	 // Reached only when the object has no such child property but is itself named
            	 // resultName.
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
    	// Wraps the blocking call, so failures surface through the task's OperationResult rather
    	// than being thrown to the caller.
    	return this.executeAsync(new Functions.IFunc<java.lang.Integer>() {public java.lang.Integer Func() throws Exception{return AssignRights(_credentialId,_accessRightsId,_sessionToken);}},"AssignRights");
    }
    
     /**
     * Use this method to call contract method AssignRights
     */
     
    
    public  java.lang.Integer  AssignRights(final java.lang.Integer _credentialId,final ArrayOfint _accessRightsId,final java.util.UUID _sessionToken) throws Exception
    {
        // A fresh profile per call, so no per-request state carries over between calls.
        WS_Profile profile = new WS_Profile();
        IWcfMethod m = new IWcfMethod()
        {
            
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
        {
            ExtendedSoapSerializationEnvelope envelope = BasicHttpBinding_IConfigurationQueryService.this.createEnvelope();
            
            		
            // Maps the accessRightsId element to ArrayOfint so the envelope can handle that
            // element's array type.
            envelope.addMapping("http://www.renrevan.pl/configuration", "accessRightsId",new ArrayOfint().getClass());
            
            			
            // The operation name must match the server contract. Responses are read from the
            // "<name>Result" property below.
            SoapObject _soapReq = new SoapObject("http://www.renrevan.pl/configuration", "AssignRights");
            envelope.setOutputSoapObject(_soapReq);

            
            		
    		// Properties are added in the order credentialId, array, sessionToken. That order is
    		// the order of the request elements.
    		PropertyInfo credentialIdInfo = new PropertyInfo();
    		credentialIdInfo.namespace="http://www.renrevan.pl/configuration";
    		credentialIdInfo.name="credentialId";
    		credentialIdInfo.type=PropertyInfo.INTEGER_CLASS;
    		Object inoutStub0 = _credentialId;
    		// A null argument is replaced with SoapPrimitive.NullSkip instead of being set as
    		// null.
    		credentialIdInfo.setValue(inoutStub0==null? SoapPrimitive.NullSkip:inoutStub0);
    		_soapReq.addProperty(credentialIdInfo);
    		
    			
    		
    		PropertyInfo accessRightsIdInfo = new PropertyInfo();
    		accessRightsIdInfo.namespace="http://www.renrevan.pl/configuration";
    		accessRightsIdInfo.name="accessRightsId";
    		// The ArrayOfint argument is declared as a vector type, unlike the scalar Integer ids.
    		accessRightsIdInfo.type=PropertyInfo.VECTOR_CLASS;
    		Object inoutStub1 = _accessRightsId;
    		accessRightsIdInfo.setValue(inoutStub1==null? SoapPrimitive.NullSkip:inoutStub1);
    		_soapReq.addProperty(accessRightsIdInfo);
    		
    			
    		
    		PropertyInfo sessionTokenInfo = new PropertyInfo();
    		sessionTokenInfo.namespace="http://www.renrevan.pl/configuration";
    		sessionTokenInfo.name="sessionToken";
    		// The UUID token is declared with the string type.
    		sessionTokenInfo.type=PropertyInfo.STRING_CLASS;
    		Object inoutStub2 = _sessionToken;
    		sessionTokenInfo.setValue(inoutStub2==null? SoapPrimitive.NullSkip:inoutStub2);
    		_soapReq.addProperty(sessionTokenInfo);
    		
    		        return envelope;
        }

        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        {
        	// Casts the response to SoapObject, so any other response shape throws
        	// ClassCastException. A missing result property gives null.
        	SoapObject  _root = (SoapObject) result;
        	Object _r = _root.getProperty("AssignRightsResult");
        	// This is an exact class check, so a SoapPrimitive subclass falls to the else branch
        	// and yields null.
        	if(_r!=null && _r.getClass().equals(SoapPrimitive.class))
        	{
	            SoapPrimitive j = (SoapPrimitive) _r;
	        	// Parses the element's text, so text that is not an integer throws
	        	// NumberFormatException. For example, "5" gives 5.
	        	return  java.lang.Integer.parseInt(j.toString());
        	}
        	else
        	{
        		// An already-deserialized Integer is returned as is. Anything else becomes null.
        		return _r !=null  && _r instanceof java.lang.Integer? (java.lang.Integer) _r : null;
        	}
        }
        }
        ;
        // The SOAPAction is the namespace, then the contract name, then the operation, and it must
        // match the server.
        return (java.lang.Integer)this.execute(m,"http://www.renrevan.pl/configuration/IConfigurationQueryService/AssignRights",profile);
    }
    
    /**
     * Use this method to call contract method UnassignRights  in async mode
     */
     
    
     
    public AsyncTask<Void,Void,OperationResult<java.lang.Integer>> UnassignRightsAsync(final java.lang.Integer _credentialId,final java.lang.Integer _accessRightsId,final java.util.UUID _sessionToken)
    {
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
        	Object _r = _root.getProperty("UnassignRightsResult");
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
        return (java.lang.Integer)this.execute(m,"http://www.renrevan.pl/configuration/IConfigurationQueryService/UnassignRights",profile);
    }
    
    /**
     * Use this method to call contract method EnableAssignedCredentialRights  in async mode
     */
     
    
     
    public AsyncTask<Void,Void,OperationResult<java.lang.Integer>> EnableAssignedCredentialRightsAsync(final java.lang.Integer _credentialId,final java.lang.Integer _accessRightsId,final java.util.UUID _sessionToken)
    {
    	return this.executeAsync(new Functions.IFunc<java.lang.Integer>() {public java.lang.Integer Func() throws Exception{return EnableAssignedCredentialRights(_credentialId,_accessRightsId,_sessionToken);}},"EnableAssignedCredentialRights");
    }
    
     /**
     * Use this method to call contract method EnableAssignedCredentialRights
     */
     
    
    public  java.lang.Integer  EnableAssignedCredentialRights(final java.lang.Integer _credentialId,final java.lang.Integer _accessRightsId,final java.util.UUID _sessionToken) throws Exception
    {
        WS_Profile profile = new WS_Profile();
        IWcfMethod m = new IWcfMethod()
        {
            
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
        {
            ExtendedSoapSerializationEnvelope envelope = BasicHttpBinding_IConfigurationQueryService.this.createEnvelope();
            
            			
            SoapObject _soapReq = new SoapObject("http://www.renrevan.pl/configuration", "EnableAssignedCredentialRights");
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
        	Object _r = _root.getProperty("EnableAssignedCredentialRightsResult");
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
        return (java.lang.Integer)this.execute(m,"http://www.renrevan.pl/configuration/IConfigurationQueryService/EnableAssignedCredentialRights",profile);
    }
    
    /**
     * Use this method to call contract method DisableAssignedCredentialRights  in async mode
     */
     
    
     
    public AsyncTask<Void,Void,OperationResult<java.lang.Integer>> DisableAssignedCredentialRightsAsync(final java.lang.Integer _credentialId,final java.lang.Integer _accessRightsIds,final java.util.UUID _sessionToken)
    {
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
    		// A single Integer is sent under the plural element name accessRightsIds.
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
        return (java.lang.Integer)this.execute(m,"http://www.renrevan.pl/configuration/IConfigurationQueryService/DisableAssignedCredentialRights",profile);
    }
    
    /**
     * Use this method to call contract method AssignRightsGroups  in async mode
     */
     
    
     
    public AsyncTask<Void,Void,OperationResult<java.lang.Integer>> AssignRightsGroupsAsync(final java.lang.Integer _credentialId,final ArrayOfint _accessRightsGroupsIds,final java.util.UUID _sessionToken)
    {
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
            
            		
            // Maps the accessRightsGroupsIds element to ArrayOfint, in the same way as
            // accessRightsId in AssignRights.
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
    		// The group-id array is declared as a vector type, like the rights array in
    		// AssignRights.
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
        return (java.lang.Integer)this.execute(m,"http://www.renrevan.pl/configuration/IConfigurationQueryService/AssignRightsGroups",profile);
    }
    
     /**
     * Use this method to call contract method UnassignRightsGroup
     */
     
    
    public  java.lang.Integer  UnassignRightsGroup(final java.lang.Integer _credentialId,final java.lang.Integer _accessRightsGroupId,final java.util.UUID _sessionToken) throws Exception
    {
        WS_Profile profile = new WS_Profile();
        IWcfMethod m = new IWcfMethod()
        {
            
        public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
        {
            ExtendedSoapSerializationEnvelope envelope = BasicHttpBinding_IConfigurationQueryService.this.createEnvelope();
            
            			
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
        return (java.lang.Integer)this.execute(m,"http://www.renrevan.pl/configuration/IConfigurationQueryService/UnassignRightsGroup",profile);
    }
    
}
