package pl.renrevan.visomobile.soap;

import android.os.AsyncTask;
import com.easywsdl.exksoap2.ws_specifications.profile.WS_Profile;
import java.util.UUID;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import pl.renrevan.visomobile.utils.Utils;

/**
 * SOAP client for the configuration query service. Each operation has a blocking method that
 * builds the request and parses the reply through execute. It also has an Async twin that wraps
 * that blocking call with executeAsync under the operation's name.
 */
public class BasicHttpBinding_IConfigurationQueryService extends Utils {

    /**
     * Contract handed to execute. CreateSoapEnvelope builds the outgoing request, and
     * ProcessResult turns the reply body into the value the public method returns.
     */
    interface IWcfMethod {
        ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception;

        Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception;
    }

    /**
     * Same contract as IWcfMethod, but built on ExtendedSoapSerializationEnvelope2. In this class
     * only UpdatePerson uses it.
     */
    interface IWcfMethod2 {
        ExtendedSoapSerializationEnvelope2 CreateSoapEnvelope2() throws Exception;

        Object ProcessResult(ExtendedSoapSerializationEnvelope2 envelope, Object result) throws Exception;
    }

    /**
     * The anonymous function only defers the blocking call. The string passed with it is the
     * operation name, and in every wrapper here it equals the blocking method's name.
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
     * Returns the user bound to a credential. A null credentialId or sessionToken is not sent as
     * null; each is replaced by SoapPrimitive.NullSkip.
     */
    public UserData GetUserByCredential(final Integer credentialId, final UUID sessionToken) throws Exception {
        // A fresh default profile is created per call, and nothing here configures it.
        WS_Profile profile = new WS_Profile();
        // The action passed to execute is the service namespace plus
        // "/IConfigurationQueryService/GetUserByCredential". Every operation below follows the
        // same pattern, so renaming an operation means changing its request element name, its
        // "...Result" property name and its action together.
        return (UserData) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                // The request element's name and namespace identify the operation. The reply
                // property read in ProcessResult is this name plus "Result".
                SoapObject soapReq = new SoapObject("http://www.vendor.example/configuration", "GetUserByCredential");
                envelope.setOutputSoapObject(soapReq);

                PropertyInfo info = null;

                // ksoap2 writes properties in the order they are added, so credentialId goes out
                // before sessionToken. Keep this order in step with the operation's parameter
                // list, as every method below does.
                info = new PropertyInfo();
                // Each parameter carries the same namespace as the request element, so it is
                // written as a qualified element.
                info.namespace = "http://www.vendor.example/configuration";
                info.name = "credentialId";
                info.type = PropertyInfo.INTEGER_CLASS;
                // NullSkip stands in for null, so the serializer never receives a null value for
                // this parameter. The same substitution is applied to every parameter in this
                // class.
                info.setValue(credentialId == null ? SoapPrimitive.NullSkip : credentialId);
                soapReq.addProperty(info);

                info = new PropertyInfo();
                info.namespace = "http://www.vendor.example/configuration";
                info.name = "sessionToken";
                // The token is a UUID but is declared with the string type, so it travels as text.
                info.type = PropertyInfo.STRING_CLASS;
                info.setValue(sessionToken == null ? SoapPrimitive.NullSkip : sessionToken);
                soapReq.addProperty(info);

                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // Mapping the reply onto UserData is left to getResult, keyed by the
                // "GetUserByCredentialResult" property.
                return (UserData) getResult(UserData.class, result, "GetUserByCredentialResult", envelope);
            }
        }, "http://www.vendor.example/configuration/IConfigurationQueryService/GetUserByCredential", profile);
    }

    public AsyncTask<Void, Void, OperationResult<UserData>> GetUserByCredentialAsync(final Integer credentialId, final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<UserData>() {
            @Override
            public UserData Func() throws Exception {
                return GetUserByCredential(credentialId, sessionToken);
            }
        }, "GetUserByCredential");
    }

    /**
     * Returns the highest person id, or null when the reply holds no usable value.
     */
    public Integer GetMaxPersonId(final UUID sessionToken) throws Exception {
        WS_Profile profile = new WS_Profile();
        return (Integer) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                SoapObject soapReq = new SoapObject("http://www.vendor.example/configuration", "GetMaxPersonId");
                envelope.setOutputSoapObject(soapReq);

                PropertyInfo info = null;

                info = new PropertyInfo();
                info.namespace = "http://www.vendor.example/configuration";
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

                // The cast throws ClassCastException if the reply body is not a SoapObject.
                obj = (SoapObject) result;
                Object resultObj = obj.getProperty("GetMaxPersonIdResult");
                // This is an exact class match. A subclass of SoapPrimitive skips this branch,
                // fails the Integer test, and ends in the null return.
                if (resultObj != null && resultObj.getClass().equals(SoapPrimitive.class)) {
                    soapPrimitive = (SoapPrimitive) resultObj;
                    // The reply text is parsed as a signed 32-bit int: "42" gives 42. An empty
                    // string or "2147483648" throws NumberFormatException out of ProcessResult.
                    return Integer.parseInt(soapPrimitive.toString());
                } else if (resultObj != null && resultObj instanceof Integer) {
                    return (Integer) resultObj;
                }

                // Reached when the property is null or is neither a SoapPrimitive nor an Integer.
                // The caller then gets null, and unboxing that to int throws NullPointerException.
                return null;
            }
        }, "http://www.vendor.example/configuration/IConfigurationQueryService/GetMaxPersonId", profile);
    }

    public AsyncTask<Void, Void, OperationResult<Integer>> GetMaxPersonIdAsync(final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<Integer>() {
            @Override
            public Integer Func() throws Exception {
                return GetMaxPersonId(sessionToken);
            }
        }, "GetMaxPersonId");
    }

    /**
     * Same request shape and result parsing as GetMaxPersonId, reading "GetMaxCredentialIdResult"
     * instead.
     */
    public Integer GetMaxCredentialId(final UUID sessionToken) throws Exception {
        WS_Profile profile = new WS_Profile();
        return (Integer) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                SoapObject soapReq = new SoapObject("http://www.vendor.example/configuration", "GetMaxCredentialId");
                envelope.setOutputSoapObject(soapReq);

                PropertyInfo info = null;

                info = new PropertyInfo();
                info.namespace = "http://www.vendor.example/configuration";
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
                    return Integer.parseInt(soapPrimitive.toString());
                } else if (resultObj != null && resultObj instanceof Integer) {
                    return (Integer) resultObj;
                }

                return null;
            }
        }, "http://www.vendor.example/configuration/IConfigurationQueryService/GetMaxCredentialId", profile);
    }

    public AsyncTask<Void, Void, OperationResult<Integer>> GetMaxCredentialIdAsync(final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<Integer>() {
            @Override
            public Integer Func() throws Exception {
                return GetMaxCredentialId(sessionToken);
            }
        }, "GetMaxCredentialId");
    }

    /**
     * Same request shape and result parsing as GetMaxPersonId, reading "GetMaxFactorIdResult"
     * instead.
     */
    public Integer GetMaxFactorId(final UUID sessionToken) throws Exception {
        WS_Profile profile = new WS_Profile();
        return (Integer) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                SoapObject soapReq = new SoapObject("http://www.vendor.example/configuration", "GetMaxFactorId");
                envelope.setOutputSoapObject(soapReq);

                PropertyInfo info = null;

                info = new PropertyInfo();
                info.namespace = "http://www.vendor.example/configuration";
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
                    return Integer.parseInt(soapPrimitive.toString());
                } else if (resultObj != null && resultObj instanceof Integer) {
                    return (Integer) resultObj;
                }

                return null;
            }
        }, "http://www.vendor.example/configuration/IConfigurationQueryService/GetMaxFactorId", profile);
    }

    public AsyncTask<Void, Void, OperationResult<Integer>> GetMaxFactorIdAsync(final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<Integer>() {
            @Override
            public Integer Func() throws Exception {
                return GetMaxFactorId(sessionToken);
            }
        }, "GetMaxFactorId");
    }

    /**
     * Same request shape and result parsing as GetMaxPersonId, reading "GetMaxGroupIdResult"
     * instead.
     */
    public Integer GetMaxGroupId(final UUID sessionToken) throws Exception {
        WS_Profile profile = new WS_Profile();
        return (Integer) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                SoapObject soapReq = new SoapObject("http://www.vendor.example/configuration", "GetMaxGroupId");
                envelope.setOutputSoapObject(soapReq);

                PropertyInfo info = null;

                info = new PropertyInfo();
                info.namespace = "http://www.vendor.example/configuration";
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
                    return Integer.parseInt(soapPrimitive.toString());
                } else if (resultObj != null && resultObj instanceof Integer) {
                    return (Integer) resultObj;
                }

                return null;
            }
        }, "http://www.vendor.example/configuration/IConfigurationQueryService/GetMaxGroupId", profile);
    }

    public AsyncTask<Void, Void, OperationResult<Integer>> GetMaxGroupIdAsync(final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<Integer>() {
            @Override
            public Integer Func() throws Exception {
                return GetMaxGroupId(sessionToken);
            }
        }, "GetMaxGroupId");
    }

    /**
     * Returns the service's integer result for the insert, parsed as in GetMaxPersonId, or null if
     * the reply carries none.
     */
    public Integer InsertPerson(final PersonData personData, final UUID sessionToken) throws Exception {
        WS_Profile profile = new WS_Profile();
        return (Integer) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                // Registers PersonData under the "personData" element name so the envelope can map
                // the complex parameter. new PersonData().getClass() yields PersonData.class at
                // the cost of one throwaway instance.
                envelope.addMapping("http://www.vendor.example/configuration", "personData", new PersonData().getClass());

                SoapObject soapReq = new SoapObject("http://www.vendor.example/configuration", "InsertPerson");
                envelope.setOutputSoapObject(soapReq);

                PropertyInfo info = null;

                info = new PropertyInfo();
                info.namespace = "http://www.vendor.example/configuration";
                info.name = "personData";
                // The declared type is the PersonData class itself rather than a ksoap2 primitive
                // type, which is why the mapping above is needed.
                info.type = PersonData.class;
                info.setValue(personData == null ? SoapPrimitive.NullSkip : personData);
                soapReq.addProperty(info);

                info = new PropertyInfo();
                info.namespace = "http://www.vendor.example/configuration";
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
                    return Integer.parseInt(soapPrimitive.toString());
                } else if (resultObj != null && resultObj instanceof Integer) {
                    return (Integer) resultObj;
                }

                return null;
            }
        }, "http://www.vendor.example/configuration/IConfigurationQueryService/InsertPerson", profile);
    }

    public AsyncTask<Void, Void, OperationResult<Integer>> InsertPersonAsync(final PersonData personData, final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<Integer>() {
            @Override
            public Integer Func() throws Exception {
                return InsertPerson(personData, sessionToken);
            }
        }, "InsertPerson");
    }

    public Integer UpdatePerson(final PersonData personData, final UUID sessionToken) throws Exception {
        WS_Profile profile = new WS_Profile();
        // Goes through IWcfMethod2 and createEnvelope2 instead of IWcfMethod. The implementation
        // must provide both CreateSoapEnvelope2 and the ProcessResult overload that takes
        // ExtendedSoapSerializationEnvelope2.
        return (Integer) execute(new IWcfMethod2() {
            @Override
            public ExtendedSoapSerializationEnvelope2 CreateSoapEnvelope2() {
                // The PersonData mapping has to be registered on this envelope as well, since it
                // is a separate object from the one InsertPerson builds.
                ExtendedSoapSerializationEnvelope2 envelope = createEnvelope2();
                envelope.addMapping("http://www.vendor.example/configuration", "personData", new PersonData().getClass());

                SoapObject soapReq = new SoapObject("http://www.vendor.example/configuration", "UpdatePerson");
                envelope.setOutputSoapObject(soapReq);

                PropertyInfo info = null;

                info = new PropertyInfo();
                info.namespace = "http://www.vendor.example/configuration";
                info.name = "personData";
                info.type = PersonData.class;
                info.setValue(personData == null ? SoapPrimitive.NullSkip : personData);
                soapReq.addProperty(info);

                info = new PropertyInfo();
                info.namespace = "http://www.vendor.example/configuration";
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
                    return Integer.parseInt(soapPrimitive.toString());
                } else if (resultObj != null && resultObj instanceof Integer) {
                    return (Integer) resultObj;
                }

                return null;
            }
        }, "http://www.vendor.example/configuration/IConfigurationQueryService/UpdatePerson", profile);
    }

    public AsyncTask<Void, Void, OperationResult<Integer>> UpdatePersonAsync(final PersonData personData, final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<Integer>() {
            @Override
            public Integer Func() throws Exception {
                return UpdatePerson(personData, sessionToken);
            }
        }, "UpdatePerson");
    }

    /**
     * Sends four parameters in this order: id, autoUnlinkRelatedObjects,
     * deleteAssignedCredentials, sessionToken. The result is parsed as in GetMaxPersonId.
     */
    public Integer DeletePerson(final Integer id, final Boolean autoUnlinkRelatedObjects, final Boolean deleteAssignedCredentials, final UUID sessionToken) throws Exception {
        WS_Profile profile = new WS_Profile();
        return (Integer) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();

                SoapObject soapReq = new SoapObject("http://www.vendor.example/configuration", "DeletePerson");
                envelope.setOutputSoapObject(soapReq);

                PropertyInfo info = null;

                info = new PropertyInfo();
                info.namespace = "http://www.vendor.example/configuration";
                info.name = "id";
                info.type = PropertyInfo.INTEGER_CLASS;
                info.setValue(id == null ? SoapPrimitive.NullSkip : id);
                soapReq.addProperty(info);

                info = new PropertyInfo();
                info.namespace = "http://www.vendor.example/configuration";
                info.name = "autoUnlinkRelatedObjects";
                info.type = PropertyInfo.BOOLEAN_CLASS;
                // A null flag is sent as NullSkip, like any other argument, and is not turned into
                // false here.
                info.setValue(autoUnlinkRelatedObjects == null ? SoapPrimitive.NullSkip : autoUnlinkRelatedObjects);
                soapReq.addProperty(info);

                info = new PropertyInfo();
                info.namespace = "http://www.vendor.example/configuration";
                info.name = "deleteAssignedCredentials";
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.setValue(deleteAssignedCredentials == null ? SoapPrimitive.NullSkip : deleteAssignedCredentials);
                soapReq.addProperty(info);

                info = new PropertyInfo();
                info.namespace = "http://www.vendor.example/configuration";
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
                    return Integer.parseInt(soapPrimitive.toString());
                } else if (resultObj != null && resultObj instanceof Integer) {
                    return (Integer) resultObj;
                }

                return null;
            }
        }, "http://www.vendor.example/configuration/IConfigurationQueryService/DeletePerson", profile);
    }

    public AsyncTask<Void, Void, OperationResult<Integer>> DeletePersonAsync(final Integer id, final Boolean autoUnlinkRelatedObjects, final Boolean deleteAssignedCredentials, final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<Integer>() {
            @Override
            public Integer Func() throws Exception {
                return DeletePerson(id, autoUnlinkRelatedObjects, deleteAssignedCredentials, sessionToken);
            }
        }, "DeletePerson");
    }

    /**
     * Sends personId, the credential id list and the token in that order. The result is parsed as
     * in GetMaxPersonId from "AssignCredentialsResult".
     */
    public Integer AssignCredentials(final Integer personId, final ArrayOfint credentialIds, final UUID sessionToken) throws Exception {
        WS_Profile profile = new WS_Profile();
        return (Integer) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                // Registers ArrayOfint under the "credentialIds" element name, because the list is
                // not a simple type.
                envelope.addMapping("http://www.vendor.example/configuration", "credentialIds", new ArrayOfint().getClass());

                SoapObject soapReq = new SoapObject("http://www.vendor.example/configuration", "AssignCredentials");
                envelope.setOutputSoapObject(soapReq);

                PropertyInfo info = null;

                info = new PropertyInfo();
                info.namespace = "http://www.vendor.example/configuration";
                info.name = "personId";
                info.type = PropertyInfo.INTEGER_CLASS;
                info.setValue(personId == null ? SoapPrimitive.NullSkip : personId);
                soapReq.addProperty(info);

                info = new PropertyInfo();
                info.namespace = "http://www.vendor.example/configuration";
                info.name = "credentialIds";
                // The parameter is declared with the vector type. Its value is the ArrayOfint
                // itself, or NullSkip when the list is null.
                info.type = PropertyInfo.VECTOR_CLASS;
                info.setValue(credentialIds == null ? SoapPrimitive.NullSkip : credentialIds);
                soapReq.addProperty(info);

                info = new PropertyInfo();
                info.namespace = "http://www.vendor.example/configuration";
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
                    return Integer.parseInt(soapPrimitive.toString());
                } else if (resultObj != null && resultObj instanceof Integer) {
                    return (Integer) resultObj;
                }

                return null;
            }
        }, "http://www.vendor.example/configuration/IConfigurationQueryService/AssignCredentials", profile);
    }

    public AsyncTask<Void, Void, OperationResult<Integer>> AssignCredentialsAsync(final Integer personId, final ArrayOfint credentialIds, final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<Integer>() {
            @Override
            public Integer Func() throws Exception {
                return AssignCredentials(personId, credentialIds, sessionToken);
            }
        }, "AssignCredentials");
    }
}
