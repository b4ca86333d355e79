package pl.renrevan.visomobile.soap;

import android.os.AsyncTask;
import com.easywsdl.exksoap2.ws_specifications.profile.WS_Profile;
import java.util.UUID;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import pl.renrevan.visomobile.utils.Utils;

// Client for the configuration query web service: operations that fetch groups, persons, rights,
// factors and visitors, each with a synchronous call and an asynchronous wrapper.
public class BasicHttpBinding_IConfigurationQueryService extends Utils {

    /**
     * Contract each operation fills in before it is handed to execute. CreateSoapEnvelope builds
     * the outgoing request, and ProcessResult turns the raw reply into the operation's typed
     * result.
     */
    interface IWcfMethod {
        /**
         * Builds a fresh envelope each time it is called, so no request state is shared between
         * calls.
         */
        ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception;

        /**
         * Receives the same envelope that carried the request, along with the raw result, and
         * returns the value that the public method then casts.
         */
        Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception;
    }

    /**
     * Fetches the group snapshots for the session. Every synchronous operation below follows the
     * same pattern: a new WS_Profile, an anonymous IWcfMethod, and the SOAP action string passed
     * to execute.
     */
    public ArrayOfGroupSnapshotData GetGroupSnapshots(final UUID sessionToken) throws Exception {
        // A new profile is created for each call rather than kept on the client, so settings from
        // one call cannot carry over to the next.
        WS_Profile wsProfile = new WS_Profile();
        // The cast holds only while ProcessResult returns this same type. If the two are changed
        // separately, the call fails with a ClassCastException.
        return (ArrayOfGroupSnapshotData) execute(new IWcfMethod() {

            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                // The namespace and operation name must match the service contract exactly, or the
                // server will not recognise the request.
                SoapObject request = new SoapObject("http://www.vendor.example/configuration", "GetGroupSnapshots");
                envelope.setOutputSoapObject(request);

                PropertyInfo prop1 = new PropertyInfo();
                prop1.namespace = "http://www.vendor.example/configuration";
                prop1.name = "sessionToken";
                prop1.type = PropertyInfo.STRING_CLASS;
                // A null token is replaced by ksoap2's NullSkip marker, so the element is left out
                // of the request instead of being sent with a null value. The token is declared as
                // a string type, but the UUID object itself is set as the value.
                prop1.setValue(sessionToken == null ? SoapPrimitive.NullSkip : sessionToken);
                request.addProperty(prop1);

                return envelope;
            }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // The result element name is the operation name plus "Result". It has to match the
                // response element, or the reply will not be found under it.
                return (ArrayOfGroupSnapshotData) getResult(ArrayOfGroupSnapshotData.class, result,
                        "GetGroupSnapshotsResult", envelope);
            }
        }, "http://www.vendor.example/configuration/IConfigurationQueryService/GetGroupSnapshots", wsProfile);
    }

    /**
     * Asynchronous form of GetGroupSnapshots. The synchronous method is wrapped unchanged, and the
     * string passed with it is the operation name.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfGroupSnapshotData>> GetGroupSnapshotsAsync(final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<ArrayOfGroupSnapshotData>() {
            public ArrayOfGroupSnapshotData Func() throws Exception {
                return GetGroupSnapshots(sessionToken);
            }
        }, "GetGroupSnapshots");
    }

    /**
     * Returns the rights of one group as a list of ints. Both arguments may be null, and a null
     * argument is left out of the request.
     */
    public ArrayOfint GetGroupRights(final Integer groupId, final UUID sessionToken) throws Exception {
        WS_Profile wsProfile = new WS_Profile();
        return (ArrayOfint) execute(new IWcfMethod() {

            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject request = new SoapObject("http://www.vendor.example/configuration", "GetGroupRights");
                envelope.setOutputSoapObject(request);

                PropertyInfo prop1 = new PropertyInfo();
                prop1.namespace = "http://www.vendor.example/configuration";
                prop1.name = "groupId";
                prop1.type = PropertyInfo.INTEGER_CLASS;
                // The group id is boxed, so null is possible here. Null is sent as NullSkip rather
                // than being unboxed, which would throw.
                prop1.setValue(groupId == null ? SoapPrimitive.NullSkip : groupId);
                request.addProperty(prop1);

                // Parameters are serialized in the order they are added. Keep groupId before
                // sessionToken to match the operation's parameter order.
                PropertyInfo prop2 = new PropertyInfo();
                prop2.namespace = "http://www.vendor.example/configuration";
                prop2.name = "sessionToken";
                prop2.type = PropertyInfo.STRING_CLASS;
                prop2.setValue(sessionToken == null ? SoapPrimitive.NullSkip : sessionToken);
                request.addProperty(prop2);

                return envelope;
            }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                return (ArrayOfint) getResult(ArrayOfint.class, result, "GetGroupRightsResult",
                        envelope);
            }
        }, "http://www.vendor.example/configuration/IConfigurationQueryService/GetGroupRights", wsProfile);
    }

    /**
     * Asynchronous form of GetGroupRights. The arguments are captured as finals and passed through
     * unchanged when the task runs.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfint>> GetGroupRightsAsync(final Integer groupId, final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<ArrayOfint>() {
            public ArrayOfint Func() throws Exception {
                return GetGroupRights(groupId, sessionToken);
            }
        }, "GetGroupRights");
    }

    /**
     * Same request shape as GetGroupRights, but the reply is assigned access rights data rather
     * than plain ints.
     */
    public ArrayOfAssignedAccessRightsData GetGroupRightsView(final Integer groupId, final UUID sessionToken) throws Exception {
        WS_Profile wsProfile = new WS_Profile();
        return (ArrayOfAssignedAccessRightsData) execute(new IWcfMethod() {

            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject request = new SoapObject("http://www.vendor.example/configuration", "GetGroupRightsView");
                envelope.setOutputSoapObject(request);

                PropertyInfo prop1 = new PropertyInfo();
                prop1.namespace = "http://www.vendor.example/configuration";
                prop1.name = "groupId";
                prop1.type = PropertyInfo.INTEGER_CLASS;
                prop1.setValue(groupId == null ? SoapPrimitive.NullSkip : groupId);
                request.addProperty(prop1);

                PropertyInfo prop2 = new PropertyInfo();
                prop2.namespace = "http://www.vendor.example/configuration";
                prop2.name = "sessionToken";
                prop2.type = PropertyInfo.STRING_CLASS;
                prop2.setValue(sessionToken == null ? SoapPrimitive.NullSkip : sessionToken);
                request.addProperty(prop2);

                return envelope;
            }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                return (ArrayOfAssignedAccessRightsData) getResult(ArrayOfAssignedAccessRightsData.class, result,
                        "GetGroupRightsViewResult", envelope);
            }
        }, "http://www.vendor.example/configuration/IConfigurationQueryService/GetGroupRightsView", wsProfile);
    }

    /**
     * Asynchronous form of GetGroupRightsView, with the arguments passed through unchanged.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfAssignedAccessRightsData>> GetGroupRightsViewAsync(final Integer groupId, final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<ArrayOfAssignedAccessRightsData>() {
            public ArrayOfAssignedAccessRightsData Func() throws Exception {
                return GetGroupRightsView(groupId, sessionToken);
            }
        }, "GetGroupRightsView");
    }

    /**
     * Fetches the persons for the session. The token is the only parameter.
     */
    public ArrayOfPersonData GetPersons(final UUID sessionToken) throws Exception {
        WS_Profile wsProfile = new WS_Profile();
        return (ArrayOfPersonData) execute(new IWcfMethod() {

            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject request = new SoapObject("http://www.vendor.example/configuration", "GetPersons");
                envelope.setOutputSoapObject(request);

                PropertyInfo prop1 = new PropertyInfo();
                prop1.namespace = "http://www.vendor.example/configuration";
                prop1.name = "sessionToken";
                prop1.type = PropertyInfo.STRING_CLASS;
                prop1.setValue(sessionToken == null ? SoapPrimitive.NullSkip : sessionToken);
                request.addProperty(prop1);

                return envelope;
            }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                return (ArrayOfPersonData) getResult(ArrayOfPersonData.class, result, "GetPersonsResult",
                        envelope);
            }
        }, "http://www.vendor.example/configuration/IConfigurationQueryService/GetPersons", wsProfile);
    }

    /**
     * Asynchronous form of GetPersons.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfPersonData>> GetPersonsAsync(final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<ArrayOfPersonData>() {
            public ArrayOfPersonData Func() throws Exception {
                return GetPersons(sessionToken);
            }
        }, "GetPersons");
    }

    /**
     * Person counterpart of GetGroupRights. The request is built the same way, with personId in
     * place of groupId.
     */
    public ArrayOfint GetPersonRights(final Integer personId, final UUID sessionToken) throws Exception {
        WS_Profile wsProfile = new WS_Profile();
        return (ArrayOfint) execute(new IWcfMethod() {

            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject request = new SoapObject("http://www.vendor.example/configuration", "GetPersonRights");
                envelope.setOutputSoapObject(request);

                PropertyInfo prop1 = new PropertyInfo();
                prop1.namespace = "http://www.vendor.example/configuration";
                prop1.name = "personId";
                prop1.type = PropertyInfo.INTEGER_CLASS;
                // A null person id is omitted from the request rather than unboxed.
                prop1.setValue(personId == null ? SoapPrimitive.NullSkip : personId);
                request.addProperty(prop1);

                PropertyInfo prop2 = new PropertyInfo();
                prop2.namespace = "http://www.vendor.example/configuration";
                prop2.name = "sessionToken";
                prop2.type = PropertyInfo.STRING_CLASS;
                prop2.setValue(sessionToken == null ? SoapPrimitive.NullSkip : sessionToken);
                request.addProperty(prop2);

                return envelope;
            }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                return (ArrayOfint) getResult(ArrayOfint.class, result, "GetPersonRightsResult",
                        envelope);
            }
        }, "http://www.vendor.example/configuration/IConfigurationQueryService/GetPersonRights", wsProfile);
    }

    /**
     * Asynchronous form of GetPersonRights.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfint>> GetPersonRightsAsync(final Integer personId, final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<ArrayOfint>() {
            public ArrayOfint Func() throws Exception {
                return GetPersonRights(personId, sessionToken);
            }
        }, "GetPersonRights");
    }

    /**
     * Looks up credential factor data by card number. The card number is sent as a string exactly
     * as given, and no trimming or formatting happens here.
     */
    public ArrayOfPersonCredentialFactorData GetPersonCredentialFactorIdsByCardNumber(final String cardNumber, final UUID sessionToken) throws Exception {
        WS_Profile wsProfile = new WS_Profile();
        return (ArrayOfPersonCredentialFactorData) execute(new IWcfMethod() {

            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject request = new SoapObject("http://www.vendor.example/configuration", "GetPersonCredentialFactorIdsByCardNumber");
                envelope.setOutputSoapObject(request);

                PropertyInfo prop1 = new PropertyInfo();
                prop1.namespace = "http://www.vendor.example/configuration";
                prop1.name = "cardNumber";
                prop1.type = PropertyInfo.STRING_CLASS;
                // A null card number is left out of the request. An empty string is still sent as
                // a value.
                prop1.setValue(cardNumber == null ? SoapPrimitive.NullSkip : cardNumber);
                request.addProperty(prop1);

                // The card number must stay ahead of the session token to match the operation's
                // parameter order.
                PropertyInfo prop2 = new PropertyInfo();
                prop2.namespace = "http://www.vendor.example/configuration";
                prop2.name = "sessionToken";
                prop2.type = PropertyInfo.STRING_CLASS;
                prop2.setValue(sessionToken == null ? SoapPrimitive.NullSkip : sessionToken);
                request.addProperty(prop2);

                return envelope;
            }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // This reply uses the same result type as
                // GetFactorsDataWithPersonAndCredentialInfoByCardNumber. Only the element name
                // differs between the two.
                return (ArrayOfPersonCredentialFactorData) getResult(ArrayOfPersonCredentialFactorData.class, result,
                        "GetPersonCredentialFactorIdsByCardNumberResult", envelope);
            }
        }, "http://www.vendor.example/configuration/IConfigurationQueryService/GetPersonCredentialFactorIdsByCardNumber", wsProfile);
    }

    /**
     * Asynchronous form of GetPersonCredentialFactorIdsByCardNumber.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfPersonCredentialFactorData>> GetPersonCredentialFactorIdsByCardNumberAsync(final String cardNumber, final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<ArrayOfPersonCredentialFactorData>() {
            public ArrayOfPersonCredentialFactorData Func() throws Exception {
                return GetPersonCredentialFactorIdsByCardNumber(cardNumber, sessionToken);
            }
        }, "GetPersonCredentialFactorIdsByCardNumber");
    }

    /**
     * Takes the same arguments and returns the same type as
     * GetPersonCredentialFactorIdsByCardNumber, but calls a different operation with its own SOAP
     * action.
     */
    public ArrayOfPersonCredentialFactorData GetFactorsDataWithPersonAndCredentialInfoByCardNumber(final String cardNumber, final UUID sessionToken) throws Exception {
        WS_Profile wsProfile = new WS_Profile();
        return (ArrayOfPersonCredentialFactorData) execute(new IWcfMethod() {

            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject request = new SoapObject("http://www.vendor.example/configuration", "GetFactorsDataWithPersonAndCredentialInfoByCardNumber");
                envelope.setOutputSoapObject(request);

                PropertyInfo prop1 = new PropertyInfo();
                prop1.namespace = "http://www.vendor.example/configuration";
                prop1.name = "cardNumber";
                prop1.type = PropertyInfo.STRING_CLASS;
                prop1.setValue(cardNumber == null ? SoapPrimitive.NullSkip : cardNumber);
                request.addProperty(prop1);

                PropertyInfo prop2 = new PropertyInfo();
                prop2.namespace = "http://www.vendor.example/configuration";
                prop2.name = "sessionToken";
                prop2.type = PropertyInfo.STRING_CLASS;
                prop2.setValue(sessionToken == null ? SoapPrimitive.NullSkip : sessionToken);
                request.addProperty(prop2);

                return envelope;
            }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // The element name has to stay in step with the operation name in the request,
                // because both are matched separately.
                return (ArrayOfPersonCredentialFactorData) getResult(ArrayOfPersonCredentialFactorData.class, result,
                        "GetFactorsDataWithPersonAndCredentialInfoByCardNumberResult", envelope);
            }
        }, "http://www.vendor.example/configuration/IConfigurationQueryService/GetFactorsDataWithPersonAndCredentialInfoByCardNumber", wsProfile);
    }

    /**
     * Asynchronous form of GetFactorsDataWithPersonAndCredentialInfoByCardNumber.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfPersonCredentialFactorData>> GetFactorsDataWithPersonAndCredentialInfoByCardNumberAsync(final String cardNumber, final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<ArrayOfPersonCredentialFactorData>() {
            public ArrayOfPersonCredentialFactorData Func() throws Exception {
                return GetFactorsDataWithPersonAndCredentialInfoByCardNumber(cardNumber, sessionToken);
            }
        }, "GetFactorsDataWithPersonAndCredentialInfoByCardNumber");
    }

    /**
     * Person counterpart of GetGroupRightsView, returning assigned access rights data for one
     * person.
     */
    public ArrayOfAssignedAccessRightsData GetPersonRightsView(final Integer personId, final UUID sessionToken) throws Exception {
        WS_Profile wsProfile = new WS_Profile();
        return (ArrayOfAssignedAccessRightsData) execute(new IWcfMethod() {

            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject request = new SoapObject("http://www.vendor.example/configuration", "GetPersonRightsView");
                envelope.setOutputSoapObject(request);

                PropertyInfo prop1 = new PropertyInfo();
                prop1.namespace = "http://www.vendor.example/configuration";
                prop1.name = "personId";
                prop1.type = PropertyInfo.INTEGER_CLASS;
                prop1.setValue(personId == null ? SoapPrimitive.NullSkip : personId);
                request.addProperty(prop1);

                PropertyInfo prop2 = new PropertyInfo();
                prop2.namespace = "http://www.vendor.example/configuration";
                prop2.name = "sessionToken";
                prop2.type = PropertyInfo.STRING_CLASS;
                prop2.setValue(sessionToken == null ? SoapPrimitive.NullSkip : sessionToken);
                request.addProperty(prop2);

                return envelope;
            }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                return (ArrayOfAssignedAccessRightsData) getResult(ArrayOfAssignedAccessRightsData.class, result,
                        "GetPersonRightsViewResult", envelope);
            }
        }, "http://www.vendor.example/configuration/IConfigurationQueryService/GetPersonRightsView", wsProfile);
    }

    /**
     * Asynchronous form of GetPersonRightsView.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfAssignedAccessRightsData>> GetPersonRightsViewAsync(final Integer personId, final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<ArrayOfAssignedAccessRightsData>() {
            public ArrayOfAssignedAccessRightsData Func() throws Exception {
                return GetPersonRightsView(personId, sessionToken);
            }
        }, "GetPersonRightsView");
    }

    /**
     * Fetches person snapshots for the session. The token is the only parameter.
     */
    public ArrayOfPersonSnapshotData GetPersonSnapshots(final UUID sessionToken) throws Exception {
        WS_Profile wsProfile = new WS_Profile();
        return (ArrayOfPersonSnapshotData) execute(new IWcfMethod() {

            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject request = new SoapObject("http://www.vendor.example/configuration", "GetPersonSnapshots");
                envelope.setOutputSoapObject(request);

                PropertyInfo prop1 = new PropertyInfo();
                prop1.namespace = "http://www.vendor.example/configuration";
                prop1.name = "sessionToken";
                prop1.type = PropertyInfo.STRING_CLASS;
                prop1.setValue(sessionToken == null ? SoapPrimitive.NullSkip : sessionToken);
                request.addProperty(prop1);

                return envelope;
            }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                return (ArrayOfPersonSnapshotData) getResult(ArrayOfPersonSnapshotData.class, result,
                        "GetPersonSnapshotsResult", envelope);
            }
        }, "http://www.vendor.example/configuration/IConfigurationQueryService/GetPersonSnapshots", wsProfile);
    }

    /**
     * Asynchronous form of GetPersonSnapshots.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfPersonSnapshotData>> GetPersonSnapshotsAsync(final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<ArrayOfPersonSnapshotData>() {
            public ArrayOfPersonSnapshotData Func() throws Exception {
                return GetPersonSnapshots(sessionToken);
            }
        }, "GetPersonSnapshots");
    }

    /**
     * Fetches the visitors for the session. It is called through execute directly, with no
     * asynchronous wrapper of its own.
     */
    public ArrayOfVisitorData GetVisitors(final UUID sessionToken) throws Exception {
        WS_Profile wsProfile = new WS_Profile();
        return (ArrayOfVisitorData) execute(new IWcfMethod() {

            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject request = new SoapObject("http://www.vendor.example/configuration", "GetVisitors");
                envelope.setOutputSoapObject(request);

                PropertyInfo prop1 = new PropertyInfo();
                prop1.namespace = "http://www.vendor.example/configuration";
                prop1.name = "sessionToken";
                prop1.type = PropertyInfo.STRING_CLASS;
                prop1.setValue(sessionToken == null ? SoapPrimitive.NullSkip : sessionToken);
                request.addProperty(prop1);

                return envelope;
            }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception {
                // The requested class and the cast must name the same type, or the call fails when
                // the reply is read.
                return (ArrayOfVisitorData) getResult(ArrayOfVisitorData.class, result,
                        "GetVisitorsResult", envelope);
            }
        }, "http://www.vendor.example/configuration/IConfigurationQueryService/GetVisitors", wsProfile);
    }

}
