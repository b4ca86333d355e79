package pl.renrevan.visomobile.soap;

import android.os.AsyncTask;
import com.easywsdl.exksoap2.ws_specifications.profile.WS_Profile;
import java.util.UUID;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import pl.renrevan.visomobile.utils.Utils;

/**
 * Client for the configuration service. Each operation has a synchronous method that builds a SOAP
 * request and reads back an Integer result, and most also have an Async wrapper around it. All
 * request elements use the same namespace as the operation element.
 */
public class BasicHttpBinding_IConfigurationQueryService extends Utils {

    /**
     * Two-step contract used by execute. CreateSoapEnvelope builds the outgoing request, and
     * ProcessResult turns the decoded response body into the method's return value. A null from
     * ProcessResult reaches the caller as a null Integer.
     */
    interface IWcfMethod {
        ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception;

        Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception;
    }

    /**
     * Same two-step contract for the ExtendedSoapSerializationEnvelope2 envelope type. In this
     * class only UpdateVisitor uses it, so it goes through the execute overload that accepts
     * IWcfMethod2.
     */
    interface IWcfMethod2 {
        ExtendedSoapSerializationEnvelope2 CreateSoapEnvelope2() throws Exception;

        Object ProcessResult(ExtendedSoapSerializationEnvelope2 envelope, Object result) throws Exception;
    }

    /**
     * Sends personId, credentialId and sessionToken, and returns the integer in
     * UnassignCredentialResult. Returns null when that element is absent from the parsed value or
     * has an unexpected type.
     */
    public Integer UnassignCredential(final Integer personId,final Integer credentialId,final UUID sessionToken) throws Exception
    { WS_Profile profile = new WS_Profile(); return (Integer)execute(new IWcfMethod()
    { @Override
    public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
    { ExtendedSoapSerializationEnvelope envelope = BasicHttpBinding_IConfigurationQueryService.this.createEnvelope();
        // The operation element's name must match the operation name in the SOAP action passed to
        // execute below. Otherwise the service may receive a body for a different operation than
        // the one it dispatches.
        SoapObject request = new SoapObject("http://www.renrevan.pl/configuration", "UnassignCredential");
        envelope.setOutputSoapObject(request);
        // A null argument is stored as SoapPrimitive.NullSkip, never as a Java null. Properties
        // are serialized in the order they are added, so keep personId, credentialId, sessionToken
        // in the service's parameter order.
        PropertyInfo propPersonId = new PropertyInfo(); propPersonId.namespace = "http://www.renrevan.pl/configuration"; propPersonId.name = "personId"; propPersonId.type = PropertyInfo.INTEGER_CLASS; Object oPersonId = personId; propPersonId.setValue(oPersonId != null ? oPersonId : SoapPrimitive.NullSkip); request.addProperty(propPersonId);
        PropertyInfo propCredentialId = new PropertyInfo(); propCredentialId.namespace = "http://www.renrevan.pl/configuration"; propCredentialId.name = "credentialId"; propCredentialId.type = PropertyInfo.INTEGER_CLASS; Object oCredentialId = credentialId; propCredentialId.setValue(oCredentialId != null ? oCredentialId : SoapPrimitive.NullSkip); request.addProperty(propCredentialId);
        // The token is set as the UUID object itself while the declared type is STRING_CLASS. Its
        // text form is what ends up in the request element.
        PropertyInfo propSessionToken = new PropertyInfo(); propSessionToken.namespace = "http://www.renrevan.pl/configuration"; propSessionToken.name = "sessionToken"; propSessionToken.type = PropertyInfo.STRING_CLASS; Object oSessionToken = sessionToken; propSessionToken.setValue(oSessionToken != null ? oSessionToken : SoapPrimitive.NullSkip); request.addProperty(propSessionToken);
        return envelope; }

        // The result is cast to SoapObject, so any other body type throws ClassCastException. Only
        // an exact SoapPrimitive is parsed; a subclass fails the getClass().equals test and falls
        // through. The primitive's text is parsed as base-10, e.g. "42" gives 42. Non-numeric text
        // or a value beyond the int range, such as "2147483648", throws NumberFormatException.
        @Override
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        { SoapObject response = (SoapObject) result; Object responseResult = (Object) response.getProperty("UnassignCredentialResult"); if(responseResult != null && responseResult.getClass().equals(SoapPrimitive.class)) return Integer.parseInt(((SoapPrimitive)responseResult).toString()); else if(responseResult != null && responseResult instanceof Integer) return (Integer)responseResult;
            else return null; } },"http://www.renrevan.pl/configuration/IConfigurationQueryService/UnassignCredential",profile); }
    /**
     * Captures the arguments as finals and calls the synchronous method from inside Func. It
     * therefore sends exactly the same request, and executeAsync decides where and when it runs.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> UnassignCredentialAsync(final Integer personId,final Integer credentialId,final UUID sessionToken)
    { return executeAsync(new Functions.IFunc<Integer>() { @Override public Integer Func() throws Exception { return UnassignCredential(personId,credentialId,sessionToken); } }, "UnassignCredential"); }

    /**
     * Sends a list of access-right ids in one call, unlike UnassignPersonRights, which takes a
     * single id. Result handling is the same as UnassignCredential.
     */
    public Integer AssignPersonRights(final Integer personId,final ArrayOfint accessRightsIds,final UUID sessionToken) throws Exception
    { WS_Profile profile = new WS_Profile(); return (Integer)execute(new IWcfMethod()
    { @Override
    public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
    { ExtendedSoapSerializationEnvelope envelope = BasicHttpBinding_IConfigurationQueryService.this.createEnvelope();
        // Registers ArrayOfint under the element name accessRightsIds before the request is
        // serialized. The serializer can then write the list as that complex type instead of
        // failing on an unknown class. The mapping must be added before the envelope is sent,
        // which is why it comes first.
        envelope.addMapping("http://www.renrevan.pl/configuration","accessRightsIds",new ArrayOfint().getClass());
        SoapObject request = new SoapObject("http://www.renrevan.pl/configuration", "AssignPersonRights");
        envelope.setOutputSoapObject(request);
        PropertyInfo propPersonId = new PropertyInfo(); propPersonId.namespace = "http://www.renrevan.pl/configuration"; propPersonId.name = "personId"; propPersonId.type = PropertyInfo.INTEGER_CLASS; Object oPersonId = personId; propPersonId.setValue(oPersonId != null ? oPersonId : SoapPrimitive.NullSkip); request.addProperty(propPersonId);
        // Declared as VECTOR_CLASS because ArrayOfint is sent as a sequence of ints. A null list
        // becomes NullSkip like every other argument, while an empty list is still passed as an
        // object.
        PropertyInfo propAccessRightsIds = new PropertyInfo(); propAccessRightsIds.namespace = "http://www.renrevan.pl/configuration"; propAccessRightsIds.name = "accessRightsIds"; propAccessRightsIds.type = PropertyInfo.VECTOR_CLASS; Object oAccessRightsIds = accessRightsIds; propAccessRightsIds.setValue(oAccessRightsIds != null ? oAccessRightsIds : SoapPrimitive.NullSkip); request.addProperty(propAccessRightsIds);
        PropertyInfo propSessionToken = new PropertyInfo(); propSessionToken.namespace = "http://www.renrevan.pl/configuration"; propSessionToken.name = "sessionToken"; propSessionToken.type = PropertyInfo.STRING_CLASS; Object oSessionToken = sessionToken; propSessionToken.setValue(oSessionToken != null ? oSessionToken : SoapPrimitive.NullSkip); request.addProperty(propSessionToken);
        return envelope; }

        @Override
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        { SoapObject response = (SoapObject) result; Object responseResult = (Object) response.getProperty("AssignPersonRightsResult"); if(responseResult != null && responseResult.getClass().equals(SoapPrimitive.class)) return Integer.parseInt(((SoapPrimitive)responseResult).toString()); else if(responseResult != null && responseResult instanceof Integer) return (Integer)responseResult;
            else return null; } },"http://www.renrevan.pl/configuration/IConfigurationQueryService/AssignPersonRights",profile); }
    public AsyncTask<Void, Void, OperationResult<Integer>> AssignPersonRightsAsync(final Integer personId,final ArrayOfint accessRightsIds,final UUID sessionToken)
    { return executeAsync(new Functions.IFunc<Integer>() { @Override public Integer Func() throws Exception { return AssignPersonRights(personId,accessRightsIds,sessionToken); } }, "AssignPersonRights"); }

    /**
     * Removes one access right from a person. The single id goes in an element named
     * accessRightsId, singular, and that name must match the service's parameter name.
     */
    public Integer UnassignPersonRights(final Integer personId,final Integer accessRightsId,final UUID sessionToken) throws Exception
    { WS_Profile profile = new WS_Profile(); return (Integer)execute(new IWcfMethod()
    { @Override
    public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
    { ExtendedSoapSerializationEnvelope envelope = BasicHttpBinding_IConfigurationQueryService.this.createEnvelope();
        SoapObject request = new SoapObject("http://www.renrevan.pl/configuration", "UnassignPersonRights");
        envelope.setOutputSoapObject(request);
        PropertyInfo propPersonId = new PropertyInfo(); propPersonId.namespace = "http://www.renrevan.pl/configuration"; propPersonId.name = "personId"; propPersonId.type = PropertyInfo.INTEGER_CLASS; Object oPersonId = personId; propPersonId.setValue(oPersonId != null ? oPersonId : SoapPrimitive.NullSkip); request.addProperty(propPersonId);
        PropertyInfo propAccessRightsId = new PropertyInfo(); propAccessRightsId.namespace = "http://www.renrevan.pl/configuration"; propAccessRightsId.name = "accessRightsId"; propAccessRightsId.type = PropertyInfo.INTEGER_CLASS; Object oAccessRightsId = accessRightsId; propAccessRightsId.setValue(oAccessRightsId != null ? oAccessRightsId : SoapPrimitive.NullSkip); request.addProperty(propAccessRightsId);
        PropertyInfo propSessionToken = new PropertyInfo(); propSessionToken.namespace = "http://www.renrevan.pl/configuration"; propSessionToken.name = "sessionToken"; propSessionToken.type = PropertyInfo.STRING_CLASS; Object oSessionToken = sessionToken; propSessionToken.setValue(oSessionToken != null ? oSessionToken : SoapPrimitive.NullSkip); request.addProperty(propSessionToken);
        return envelope; }

        @Override
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        { SoapObject response = (SoapObject) result; Object responseResult = (Object) response.getProperty("UnassignPersonRightsResult"); if(responseResult != null && responseResult.getClass().equals(SoapPrimitive.class)) return Integer.parseInt(((SoapPrimitive)responseResult).toString()); else if(responseResult != null && responseResult instanceof Integer) return (Integer)responseResult;
            else return null; } },"http://www.renrevan.pl/configuration/IConfigurationQueryService/UnassignPersonRights",profile); }
    public AsyncTask<Void, Void, OperationResult<Integer>> UnassignPersonRightsAsync(final Integer personId,final Integer accessRightsId,final UUID sessionToken)
    { return executeAsync(new Functions.IFunc<Integer>() { @Override public Integer Func() throws Exception { return UnassignPersonRights(personId,accessRightsId,sessionToken); } }, "UnassignPersonRights"); }

    /**
     * Despite the plural parameter and element name accessRightsIds, this sends one Integer typed
     * as INTEGER_CLASS, not a list. No ArrayOfint mapping is registered for it.
     */
    public Integer EnableAssignedPersonRights(final Integer personId,final Integer accessRightsIds,final UUID sessionToken) throws Exception
    { WS_Profile profile = new WS_Profile(); return (Integer)execute(new IWcfMethod()
    { @Override
    public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
    { ExtendedSoapSerializationEnvelope envelope = BasicHttpBinding_IConfigurationQueryService.this.createEnvelope();
        SoapObject request = new SoapObject("http://www.renrevan.pl/configuration", "EnableAssignedPersonRights");
        envelope.setOutputSoapObject(request);
        PropertyInfo propPersonId = new PropertyInfo(); propPersonId.namespace = "http://www.renrevan.pl/configuration"; propPersonId.name = "personId"; propPersonId.type = PropertyInfo.INTEGER_CLASS; Object oPersonId = personId; propPersonId.setValue(oPersonId != null ? oPersonId : SoapPrimitive.NullSkip); request.addProperty(propPersonId);
        PropertyInfo propAccessRightsIds = new PropertyInfo(); propAccessRightsIds.namespace = "http://www.renrevan.pl/configuration"; propAccessRightsIds.name = "accessRightsIds"; propAccessRightsIds.type = PropertyInfo.INTEGER_CLASS; Object oAccessRightsIds = accessRightsIds; propAccessRightsIds.setValue(oAccessRightsIds != null ? oAccessRightsIds : SoapPrimitive.NullSkip); request.addProperty(propAccessRightsIds);
        PropertyInfo propSessionToken = new PropertyInfo(); propSessionToken.namespace = "http://www.renrevan.pl/configuration"; propSessionToken.name = "sessionToken"; propSessionToken.type = PropertyInfo.STRING_CLASS; Object oSessionToken = sessionToken; propSessionToken.setValue(oSessionToken != null ? oSessionToken : SoapPrimitive.NullSkip); request.addProperty(propSessionToken);
        return envelope; }

        @Override
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        { SoapObject response = (SoapObject) result; Object responseResult = (Object) response.getProperty("EnableAssignedPersonRightsResult"); if(responseResult != null && responseResult.getClass().equals(SoapPrimitive.class)) return Integer.parseInt(((SoapPrimitive)responseResult).toString()); else if(responseResult != null && responseResult instanceof Integer) return (Integer)responseResult;
            else return null; } },"http://www.renrevan.pl/configuration/IConfigurationQueryService/EnableAssignedPersonRights",profile); }
    public AsyncTask<Void, Void, OperationResult<Integer>> EnableAssignedPersonRightsAsync(final Integer personId,final Integer accessRightsIds,final UUID sessionToken)
    { return executeAsync(new Functions.IFunc<Integer>() { @Override public Integer Func() throws Exception { return EnableAssignedPersonRights(personId,accessRightsIds,sessionToken); } }, "EnableAssignedPersonRights"); }

    /**
     * Same request shape as EnableAssignedPersonRights: one Integer under the element name
     * accessRightsIds, typed INTEGER_CLASS.
     */
    public Integer DisableAssignedPersonRights(final Integer personId,final Integer accessRightsIds,final UUID sessionToken) throws Exception
    { WS_Profile profile = new WS_Profile(); return (Integer)execute(new IWcfMethod()
    { @Override
    public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
    { ExtendedSoapSerializationEnvelope envelope = BasicHttpBinding_IConfigurationQueryService.this.createEnvelope();
        SoapObject request = new SoapObject("http://www.renrevan.pl/configuration", "DisableAssignedPersonRights");
        envelope.setOutputSoapObject(request);
        PropertyInfo propPersonId = new PropertyInfo(); propPersonId.namespace = "http://www.renrevan.pl/configuration"; propPersonId.name = "personId"; propPersonId.type = PropertyInfo.INTEGER_CLASS; Object oPersonId = personId; propPersonId.setValue(oPersonId != null ? oPersonId : SoapPrimitive.NullSkip); request.addProperty(propPersonId);
        PropertyInfo propAccessRightsIds = new PropertyInfo(); propAccessRightsIds.namespace = "http://www.renrevan.pl/configuration"; propAccessRightsIds.name = "accessRightsIds"; propAccessRightsIds.type = PropertyInfo.INTEGER_CLASS; Object oAccessRightsIds = accessRightsIds; propAccessRightsIds.setValue(oAccessRightsIds != null ? oAccessRightsIds : SoapPrimitive.NullSkip); request.addProperty(propAccessRightsIds);
        PropertyInfo propSessionToken = new PropertyInfo(); propSessionToken.namespace = "http://www.renrevan.pl/configuration"; propSessionToken.name = "sessionToken"; propSessionToken.type = PropertyInfo.STRING_CLASS; Object oSessionToken = sessionToken; propSessionToken.setValue(oSessionToken != null ? oSessionToken : SoapPrimitive.NullSkip); request.addProperty(propSessionToken);
        return envelope; }

        @Override
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        { SoapObject response = (SoapObject) result; Object responseResult = (Object) response.getProperty("DisableAssignedPersonRightsResult"); if(responseResult != null && responseResult.getClass().equals(SoapPrimitive.class)) return Integer.parseInt(((SoapPrimitive)responseResult).toString()); else if(responseResult != null && responseResult instanceof Integer) return (Integer)responseResult;
            else return null; } },"http://www.renrevan.pl/configuration/IConfigurationQueryService/DisableAssignedPersonRights",profile); }
    public AsyncTask<Void, Void, OperationResult<Integer>> DisableAssignedPersonRightsAsync(final Integer personId,final Integer accessRightsIds,final UUID sessionToken)
    { return executeAsync(new Functions.IFunc<Integer>() { @Override public Integer Func() throws Exception { return DisableAssignedPersonRights(personId,accessRightsIds,sessionToken); } }, "DisableAssignedPersonRights"); }

    /**
     * Sends a VisitorData object and returns the integer from InsertVisitorResult. Null handling
     * and parsing of the result match UnassignCredential.
     */
    public Integer InsertVisitor(final VisitorData visitorData,final UUID sessionToken) throws Exception
    { WS_Profile profile = new WS_Profile(); return (Integer)execute(new IWcfMethod()
    { @Override
    public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
    { ExtendedSoapSerializationEnvelope envelope = BasicHttpBinding_IConfigurationQueryService.this.createEnvelope();
        // Registers VisitorData for the visitorData element so the serializer writes the object's
        // fields as a complex type. The new VisitorData instance is made only to obtain its class.
        envelope.addMapping("http://www.renrevan.pl/configuration","visitorData",new VisitorData().getClass());
        SoapObject request = new SoapObject("http://www.renrevan.pl/configuration", "InsertVisitor");
        envelope.setOutputSoapObject(request);
        // The declared type is VisitorData.class, so the registered mapping above is what the
        // serializer relies on for this element.
        PropertyInfo propVisitorData = new PropertyInfo(); propVisitorData.namespace = "http://www.renrevan.pl/configuration"; propVisitorData.name = "visitorData"; propVisitorData.type = VisitorData.class; Object oVisitorData = visitorData; propVisitorData.setValue(oVisitorData != null ? oVisitorData : SoapPrimitive.NullSkip); request.addProperty(propVisitorData);
        PropertyInfo propSessionToken = new PropertyInfo(); propSessionToken.namespace = "http://www.renrevan.pl/configuration"; propSessionToken.name = "sessionToken"; propSessionToken.type = PropertyInfo.STRING_CLASS; Object oSessionToken = sessionToken; propSessionToken.setValue(oSessionToken != null ? oSessionToken : SoapPrimitive.NullSkip); request.addProperty(propSessionToken);
        return envelope; }

        @Override
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        { SoapObject response = (SoapObject) result; Object responseResult = (Object) response.getProperty("InsertVisitorResult"); if(responseResult != null && responseResult.getClass().equals(SoapPrimitive.class)) return Integer.parseInt(((SoapPrimitive)responseResult).toString()); else if(responseResult != null && responseResult instanceof Integer) return (Integer)responseResult;
            else return null; } },"http://www.renrevan.pl/configuration/IConfigurationQueryService/InsertVisitor",profile); }
    public AsyncTask<Void, Void, OperationResult<Integer>> InsertVisitorAsync(final VisitorData visitorData,final UUID sessionToken)
    { return executeAsync(new Functions.IFunc<Integer>() { @Override public Integer Func() throws Exception { return InsertVisitor(visitorData,sessionToken); } }, "InsertVisitor"); }

    /**
     * The only operation here built on createEnvelope2 and IWcfMethod2. Apart from the envelope
     * type, its request and result handling mirror InsertVisitor.
     */
    public Integer UpdateVisitor(final VisitorData visitorData,final UUID sessionToken) throws Exception
    { WS_Profile profile = new WS_Profile(); return (Integer)execute(new IWcfMethod2()
    { @Override
    public ExtendedSoapSerializationEnvelope2 CreateSoapEnvelope2()
    { ExtendedSoapSerializationEnvelope2 envelope = BasicHttpBinding_IConfigurationQueryService.this.createEnvelope2();
        // The mapping is added to the type-2 envelope. A mapping registered on the other envelope
        // type would not apply to this request.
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
    public AsyncTask<Void, Void, OperationResult<Integer>> UpdateVisitorAsync(final VisitorData visitorData,final UUID sessionToken)
    { return executeAsync(new Functions.IFunc<Integer>() { @Override public Integer Func() throws Exception { return UpdateVisitor(visitorData,sessionToken); } }, "UpdateVisitor"); }

    /**
     * Deletes a visitor by id. The two Boolean flags are sent as separate elements, and there is
     * no Async wrapper for this operation in this class.
     */
    public Integer DeleteVisitor(final Integer id,final Boolean autoUnlinkRelatedObjects,final Boolean deleteAssignedCredentials,final UUID sessionToken) throws Exception
    { WS_Profile profile = new WS_Profile(); return (Integer)execute(new IWcfMethod()
    { @Override
    public ExtendedSoapSerializationEnvelope CreateSoapEnvelope()
    { ExtendedSoapSerializationEnvelope envelope = BasicHttpBinding_IConfigurationQueryService.this.createEnvelope();
        SoapObject request = new SoapObject("http://www.renrevan.pl/configuration", "DeleteVisitor");
        envelope.setOutputSoapObject(request);
        PropertyInfo propId = new PropertyInfo(); propId.namespace = "http://www.renrevan.pl/configuration"; propId.name = "id"; propId.type = PropertyInfo.INTEGER_CLASS; Object oId = id; propId.setValue(oId != null ? oId : SoapPrimitive.NullSkip); request.addProperty(propId);
        // The flags are boxed Booleans, so null is possible; like any other null argument it
        // becomes NullSkip. Both flags are typed BOOLEAN_CLASS, and their order after id must
        // match the service's parameter order.
        PropertyInfo propAutoUnlinkRelatedObjects = new PropertyInfo(); propAutoUnlinkRelatedObjects.namespace = "http://www.renrevan.pl/configuration"; propAutoUnlinkRelatedObjects.name = "autoUnlinkRelatedObjects"; propAutoUnlinkRelatedObjects.type = PropertyInfo.BOOLEAN_CLASS; Object oAutoUnlinkRelatedObjects = autoUnlinkRelatedObjects; propAutoUnlinkRelatedObjects.setValue(oAutoUnlinkRelatedObjects != null ? oAutoUnlinkRelatedObjects : SoapPrimitive.NullSkip); request.addProperty(propAutoUnlinkRelatedObjects);
        PropertyInfo propDeleteAssignedCredentials = new PropertyInfo(); propDeleteAssignedCredentials.namespace = "http://www.renrevan.pl/configuration"; propDeleteAssignedCredentials.name = "deleteAssignedCredentials"; propDeleteAssignedCredentials.type = PropertyInfo.BOOLEAN_CLASS; Object oDeleteAssignedCredentials = deleteAssignedCredentials; propDeleteAssignedCredentials.setValue(oDeleteAssignedCredentials != null ? oDeleteAssignedCredentials : SoapPrimitive.NullSkip); request.addProperty(propDeleteAssignedCredentials);
        PropertyInfo propSessionToken = new PropertyInfo(); propSessionToken.namespace = "http://www.renrevan.pl/configuration"; propSessionToken.name = "sessionToken"; propSessionToken.type = PropertyInfo.STRING_CLASS; Object oSessionToken = sessionToken; propSessionToken.setValue(oSessionToken != null ? oSessionToken : SoapPrimitive.NullSkip); request.addProperty(propSessionToken);
        return envelope; }

        @Override
        public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception
        { SoapObject response = (SoapObject) result; Object responseResult = (Object) response.getProperty("DeleteVisitorResult"); if(responseResult != null && responseResult.getClass().equals(SoapPrimitive.class)) return Integer.parseInt(((SoapPrimitive)responseResult).toString()); else if(responseResult != null && responseResult instanceof Integer) return (Integer)responseResult;
            else return null; } },"http://www.renrevan.pl/configuration/IConfigurationQueryService/DeleteVisitor",profile); }

}
