package pl.renrevan.visomobile.soap;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;
import com.easywsdl.exksoap2.ws_specifications.profile.WS_Profile;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.transport.Transport;

import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.activities.MainActivity;
import pl.renrevan.visomobile.utils.Utils;

/**
 * SOAP client for the configuration query service. Each operation comes as a blocking method that
 * sends one request and parses its Result element, plus an Async wrapper that runs it on an
 * AsyncTask and reports through callback.
 */
public class BasicHttpBinding_IConfigurationQueryService extends Utils {
    /**
     * Wraps GetGroupById so its GroupData, or its exception, is delivered through callback tagged
     * "GetGroupById".
     */
    public AsyncTask<Void, Void, OperationResult<GroupData>> GetGroupByIdAsync(final Integer groupId, final UUID sessionToken) {

        return executeAsync(new Functions.IFunc<GroupData>() {

            @Override
            public GroupData Func() throws Exception {

                return GetGroupById(groupId, sessionToken);
            }

        }, "GetGroupById");
    }

    public Integer InsertCredential(final CredentialData credentialData, final UUID sessionToken) throws Exception {
        // A WCF basicHttpBinding endpoint dispatches on the SOAPAction header, so this string must
        // match the contract action exactly.
        String SOAP_ACTION = "http://www.renrevan.pl/configuration/IConfigurationQueryService/InsertCredential";
        WS_Profile profile = new WS_Profile();
        return (Integer) this.execute(new IWcfMethod2() {

            public ExtendedSoapSerializationEnvelope2 CreateSoapEnvelope2() {
                ExtendedSoapSerializationEnvelope2 envelope = BasicHttpBinding_IConfigurationQueryService.this
                        .createEnvelope2();

                // Registers the complex argument type under its element name and namespace so the
                // envelope can serialize CredentialData. This is why these calls use the
                // IWcfMethod2 envelope, while calls with only simple arguments use IWcfMethod.
                envelope.addMapping("http://www.renrevan.pl/configuration", "credentialData", new CredentialData().getClass());
                SoapObject _soapReq = new SoapObject("http://www.renrevan.pl/configuration", "InsertCredential");
                envelope.setOutputSoapObject(_soapReq);
                PropertyInfo propInfo;

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/configuration";
                propInfo.name = "credentialData";
                propInfo.type = CredentialData.class;
                // Properties are serialized in the order they are added, which matches the
                // operation's parameter order. A null argument is not rejected. It is replaced by
                // NullSkip and the request is still sent.
                propInfo.setValue(credentialData != null ? credentialData : SoapPrimitive.NullSkip);
                _soapReq.addProperty(propInfo);
                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/configuration";
                propInfo.name = "sessionToken";
                // The UUID is declared with the string type, so it is written in its text form of
                // 36 characters in 8-4-4-4-12 groups.
                propInfo.type = PropertyInfo.STRING_CLASS;
                propInfo.setValue(sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);
                _soapReq.addProperty(propInfo);

                return envelope;
            }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope2 envelope, Object result) throws Exception {
                // Stays null when the response carries no usable value, so the caller's Integer
                // cast yields null.
                Integer retVal = null;
                // A response body that is not a SoapObject fails here with ClassCastException.
                SoapObject value = (SoapObject) result;
                Object prop = value.getProperty("InsertCredentialResult");
                // Accepts the result either as a SoapPrimitive, whose text is parsed (for example
                // "42" gives 42), or as an already unboxed Integer. Any other shape leaves retVal
                // null. Non-numeric text throws NumberFormatException out of execute.
                // getClass().equals matches SoapPrimitive exactly, so a subclass falls through to
                // the Integer test.
                if (prop != null && prop.getClass().equals(SoapPrimitive.class))
                    retVal = Integer.parseInt(((SoapPrimitive) prop).toString());
                else if (prop != null && prop instanceof Integer)
                    retVal = (Integer) prop;
                return retVal;
            }
        }, SOAP_ACTION, profile);
    }

    public AsyncTask<Void, Void, OperationResult<Integer>> InsertCredentialAsync(final CredentialData credentialData, final UUID sessionToken) {

        return executeAsync(new Functions.IFunc<Integer>() {
            @Override
            public Integer Func() throws Exception {

                return InsertCredential(credentialData, sessionToken);
            }

        }, "InsertCredential");
    }

    public Integer UpdateCredential(final CredentialData credentialData, final UUID sessionToken) throws Exception {
        String SOAP_ACTION = "http://www.renrevan.pl/configuration/IConfigurationQueryService/UpdateCredential";
        WS_Profile profile = new WS_Profile();
        return (Integer) this.execute(new IWcfMethod2() {

            public ExtendedSoapSerializationEnvelope2 CreateSoapEnvelope2() {
                ExtendedSoapSerializationEnvelope2 envelope = BasicHttpBinding_IConfigurationQueryService.this
                        .createEnvelope2();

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
                if (prop != null && prop.getClass().equals(SoapPrimitive.class))
                    retVal = Integer.parseInt(((SoapPrimitive) prop).toString());
                else if (prop != null && prop instanceof Integer)
                    retVal = (Integer) prop;
                return retVal;
            }
        }, SOAP_ACTION, profile);
    }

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
     * Both Boolean options are optional. When one is null it is left out of the request rather
     * than sent as false.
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
                if (prop != null && prop.getClass().equals(SoapPrimitive.class))
                    retVal = Integer.parseInt(((SoapPrimitive) prop).toString());
                else if (prop != null && prop instanceof Integer)
                    retVal = (Integer) prop;
                return retVal;
            }
        }, SOAP_ACTION, profile);
    }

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

    public Integer InsertAuthenticationFactor(final Integer credentialId, final FactorData factorData, final UUID sessionToken) throws Exception {
        String SOAP_ACTION = "http://www.renrevan.pl/configuration/IConfigurationQueryService/InsertAuthenticationFactor";
        WS_Profile profile = new WS_Profile();
        return (Integer) this.execute(new IWcfMethod2() {

            public ExtendedSoapSerializationEnvelope2 CreateSoapEnvelope2() {
                ExtendedSoapSerializationEnvelope2 envelope = BasicHttpBinding_IConfigurationQueryService.this
                        .createEnvelope2();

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
                if (prop != null && prop.getClass().equals(SoapPrimitive.class))
                    retVal = Integer.parseInt(((SoapPrimitive) prop).toString());
                else if (prop != null && prop instanceof Integer)
                    retVal = (Integer) prop;
                return retVal;
            }
        }, SOAP_ACTION, profile);
    }

    public AsyncTask<Void, Void, OperationResult<Integer>> InsertAuthenticationFactorAsync(final Integer credentialId, final FactorData factorData,
                                                                                           final UUID sessionToken) {


        return executeAsync(new Functions.IFunc<Integer>() {
            @Override
            public Integer Func() throws Exception {

                return InsertAuthenticationFactor(credentialId, factorData, sessionToken);
            }

        }, "InsertAuthenticationFactor");
    }

    public Integer UpdateAuthenticationFactor(final FactorData factorData, final UUID sessionToken) throws Exception {
        String SOAP_ACTION = "http://www.renrevan.pl/configuration/IConfigurationQueryService/UpdateAuthenticationFactor";
        WS_Profile profile = new WS_Profile();
        return (Integer) this.execute(new IWcfMethod2() {

            public ExtendedSoapSerializationEnvelope2 CreateSoapEnvelope2() {
                ExtendedSoapSerializationEnvelope2 envelope = BasicHttpBinding_IConfigurationQueryService.this
                        .createEnvelope2();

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
                if (prop != null && prop.getClass().equals(SoapPrimitive.class))
                    retVal = Integer.parseInt(((SoapPrimitive) prop).toString());
                else if (prop != null && prop instanceof Integer)
                    retVal = (Integer) prop;
                return retVal;
            }
        }, SOAP_ACTION, profile);
    }

    public AsyncTask<Void, Void, OperationResult<Integer>> UpdateAuthenticationFactorAsync(final FactorData factorData,
                                                                                           final UUID sessionToken) {

        return executeAsync(new Functions.IFunc<Integer>() {
            @Override
            public Integer Func() throws Exception {

                return UpdateAuthenticationFactor(factorData, sessionToken);
            }

        }, "UpdateAuthenticationFactor");
    }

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
                if (prop != null && prop.getClass().equals(SoapPrimitive.class))
                    retVal = Integer.parseInt(((SoapPrimitive) prop).toString());
                else if (prop != null && prop instanceof Integer)
                    retVal = (Integer) prop;
                return retVal;
            }
        }, SOAP_ACTION, profile);
    }

    public AsyncTask<Void, Void, OperationResult<Integer>> RemoveAuthenticationFactorAsync(final Integer factorId,
                                                                                           final UUID sessionToken) {


        return executeAsync(new Functions.IFunc<Integer>() {
            @Override
            public Integer Func() throws Exception {

                return RemoveAuthenticationFactor(factorId, sessionToken);
            }

        }, "RemoveAuthenticationFactor");
    }

    IServiceEvents callback;

    /**
     * Must hold at least two entries before any call, because execute reads index 1 and throws
     * IndexOutOfBoundsException otherwise. Each call overwrites entry 1 in place, so the list is
     * shared state across all calls on this instance.
     */
    public List<HeaderProperty> httpHeaders = new ArrayList<HeaderProperty>();


    /**
     * Runs a single call on the calling thread and blocks until the response arrives, so call it
     * only from a worker thread (the Async wrappers do this). The envelope has to be built before
     * the header is set because the encrypted header value is derived from it. The header also has
     * to be set before sendRequest or the request goes out without it.
     */
    protected Object execute(IWcfMethod wcfMethod, String SOAP_ACTION, WS_Profile profile)
            throws Exception {
        Transport transport = createTransport();

        // With debug on, ksoap2 keeps the raw request and response XML on the transport after the
        // call.
        transport.debug = true;
        ExtendedSoapSerializationEnvelope envelope = wcfMethod
                .CreateSoapEnvelope();

        // the second header carries the encrypted request data
        httpHeaders.get(1).setValue(createAndEncryptRequestData(envelope));

        sendRequest(SOAP_ACTION, envelope, transport, profile);

        Object result = envelope.bodyIn;
        if (result instanceof SoapFault) {

            SoapFault fault = (SoapFault) result;

            // a fault naming MobileApp means the mobile licence is missing
            if(fault.toString().contains("MobileApp")){
                // execute runs on the AsyncTask worker thread, so the flag change and the Toast
                // are posted to the main looper. The post does not wait, and the fault is still
                // thrown below whether or not the Runnable has run.
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.post(new Runnable(){
                    public void run() {
                        visoMobileLicenseActive=false;
                        // Relies on MainActivity.getInstance() returning a live activity when the
                        // Runnable runs, because it is used both as the Toast context and for the
                        // string lookup.
                        Toast.makeText(MainActivity.getInstance(), MainActivity.getInstance().getResources().getString(R.string.visoMobileLicenceNotExists), Toast.LENGTH_LONG).show();
                    }
                });
            }

            // The conversion result is thrown, so ProcessResult never sees a fault body.
            Exception ex = convertToException(fault, envelope);
            throw ex;
        }
        return wcfMethod.ProcessResult(envelope,result);
    }



    protected Object execute(IWcfMethod2 wcfMethod, String SOAP_ACTION, WS_Profile profile)
            throws Exception {
        Transport transport = createTransport();

        transport.debug = true;
        ExtendedSoapSerializationEnvelope2 envelope = wcfMethod
                .CreateSoapEnvelope2();

        // the second header carries the encrypted request data
        httpHeaders.get(1).setValue(createAndEncryptRequestData(envelope));

        sendRequest(SOAP_ACTION, envelope, transport, profile);

        Object result = envelope.bodyIn;
        // Unlike the IWcfMethod overload, this path does not check the fault text for MobileApp,
        // so a licence fault on the Insert/Update calls does not clear visoMobileLicenseActive.
        if (result instanceof SoapFault) {

            SoapFault fault = (SoapFault) result;
            Exception ex = convertToException(fault, envelope);
            throw ex;

        }
        return wcfMethod.ProcessResult(envelope,result);
    }






    /**
     * Starts the task immediately and returns it already running. Exceptions from the call never
     * reach the caller. They are stored in OperationResult.Exception and delivered through
     * callback.Completed, with Result left null.
     */
    protected <T> AsyncTask<Void, Void, OperationResult<T>> executeAsync(final Functions.IFunc<T> function, final String methodName)
    {


        // AsyncTask.execute() must be called from the main thread. On current Android versions,
        // tasks started this way share one serial executor, so a slow SOAP call delays every later
        // one.
        return new AsyncTask<Void, Void, OperationResult<T>>() {

            @Override
            protected void onPreExecute() {

                // callback is not null-checked, so it must be assigned before any Async method is
                // used or onPreExecute throws NullPointerException. Starting and Completed run on
                // the main thread.
                callback.Starting();
            }

            @Override
            protected OperationResult<T> doInBackground(Void... params) {

                OperationResult<T> result = new OperationResult<T>();
                try {

                    // Set before Func runs so that a failed result still says which operation it
                    // came from.
                    result.MethodName = methodName;
                    result.Result = function.Func();
                } catch (Exception e) {
                    // The stack trace is printed here because the exception is otherwise only
                    // visible to the callback.
                    e.printStackTrace();
                    result.Exception = e;
                }
                return result;
            }

            @Override
            protected void onPostExecute(OperationResult<T> result) {

                callback.Completed(result);

            }
        }.execute();
    }

    /**
     * Returns the fault unchanged. SoapFault is itself an exception, so callers see the raw fault
     * with its faultstring.
     */
    protected Exception convertToException(SoapFault sf,ExtendedSoapSerializationEnvelope envelope)
    {


        return sf;
    }
    protected Exception convertToException(SoapFault sf,ExtendedSoapSerializationEnvelope2 envelope)
    {


        return sf;
    }

    /**
     * Pairs an envelope builder with a result parser. execute calls CreateSoapEnvelope first and
     * calls ProcessResult only when the response body is not a fault.
     */
    interface IWcfMethod {
        ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception;

        Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception;
    }

    /**
     * The same contract for envelopes that carry type mappings for complex arguments.
     */
    interface IWcfMethod2 {
        ExtendedSoapSerializationEnvelope2 CreateSoapEnvelope2() throws Exception;

        Object ProcessResult(ExtendedSoapSerializationEnvelope2 envelope, Object result) throws Exception;
    }
}
