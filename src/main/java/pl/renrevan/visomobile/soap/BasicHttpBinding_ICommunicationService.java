/*
 * Calls a SOAP 1.1 service, with one blocking method and one AsyncTask method per remote
 * operation, all of which run through one shared request path. Each blocking method hands execute
 * an anonymous IWcfMethod. execute builds a transport from url, asks the IWcfMethod for the
 * request envelope, writes an encrypted token into the shared header list, sends, and then either
 * throws the returned SoapFault or lets ProcessResult turn the response body into a typed value.
 * Each Async variant runs its blocking twin through executeAsync, which reports start and finish
 * to the IServiceEvents callback on the UI thread and returns any exception inside an
 * OperationResult rather than throwing it. url, timeOut, enableLogging and the header list are
 * per-instance state, read again on every call.
 */
package pl.renrevan.visomobile.soap;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.easywsdl.exksoap2.transport.AdvancedHttpTransportSE;
import com.easywsdl.exksoap2.transport.AdvancedHttpsTransportSE;
import com.easywsdl.exksoap2.ws_specifications.profile.WS_Profile;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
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
 * Builds on Utils-side members that this class uses but does not define: getTimeOut,
 * createAndEncryptRequestData and visoMobileLicenseActive. Callers pick a constructor to fix the
 * endpoint, timeout and headers, then call either the blocking operations or their Async variants.
 */
public class BasicHttpBinding_ICommunicationService extends Utils {

    /**
     * createTransport parses this url on every call. A url without a scheme gets the plain
     * transport.
     */
    String url = "";
    /**
     * Field initialisers run before any constructor body, so every instance first takes the
     * inherited getTimeOut value. Only the constructors with a timeOut parameter overwrite it. The
     * value goes to both transport constructors in createTransport.
     */
    int timeOut = getTimeOut();

    /**
     * execute copies this flag into transport.debug. When it is true, the finally block in execute
     * logs the raw request and response dumps, even when the send throws.
     */
    public boolean enableLogging;
    /**
     * Position in this list matters. Index 0 holds the client name and index 1 holds the message
     * token that execute overwrites before each send. Index 2, present only with the ratk
     * constructor, holds RATK. The same list object goes with every request made by this instance.
     */
    public List<HeaderProperty> httpHeaders = new ArrayList<HeaderProperty>();
    /**
     * createEnvelope copies this flag into each new envelope, so changing it affects only requests
     * built after the change.
     */
    public boolean createClassesForAny = false;
    /**
     * executeAsync calls Starting and Completed on this object for every Async operation. It must
     * therefore be non-null before any Async method is used.
     */
    IServiceEvents callback;

    /**
     * Leaves callback null and httpHeaders empty. execute writes httpHeaders index 1 and
     * executeAsync calls the callback, so an instance built here needs headers and a callback
     * supplied some other way before either path is used.
     */
    public BasicHttpBinding_ICommunicationService() {

    }

    /**
     * Keeps url as the empty string. createTransport then hands it to the plain http transport,
     * because an empty URI has no scheme. The token header starts empty and gets its real value in
     * execute.
     */
    public BasicHttpBinding_ICommunicationService(IServiceEvents callback) {
        this.callback = callback;
        this.httpHeaders.add(new HeaderProperty("CLIENT-NAME", "VISO MOBILE"));
        this.httpHeaders.add(new HeaderProperty("MESSAGE-TOKEN", ""));
    }

    /**
     * Same two headers as the one-argument constructor, plus the endpoint; the timeout still comes
     * from getTimeOut.
     */
    public BasicHttpBinding_ICommunicationService(IServiceEvents callback, String url) {
        this.callback = callback;
        this.url = url;
        this.httpHeaders.add(new HeaderProperty("CLIENT-NAME", "VISO MOBILE"));
        this.httpHeaders.add(new HeaderProperty("MESSAGE-TOKEN", ""));
    }

    /**
     * The explicit timeOut replaces the value the field initialiser got from getTimeOut; it is
     * handed unchanged to whichever transport createTransport builds.
     */
    public BasicHttpBinding_ICommunicationService(IServiceEvents callback, String url, int timeOut) {
        this.callback = callback;
        this.url = url;
        this.timeOut = timeOut;
        this.httpHeaders.add(new HeaderProperty("CLIENT-NAME", "VISO MOBILE"));
        this.httpHeaders.add(new HeaderProperty("MESSAGE-TOKEN", ""));
    }

    /**
     * RATK is appended after the token header, so the token keeps index 1, which is the slot
     * execute overwrites. Adding it first would make execute overwrite the RATK value instead.
     */
    public BasicHttpBinding_ICommunicationService(IServiceEvents callback, String url, int timeOut, String ratk) {
        this.callback = callback;
        this.url = url;
        this.timeOut = timeOut;
        this.httpHeaders.add(new HeaderProperty("CLIENT-NAME", "VISO MOBILE"));
        this.httpHeaders.add(new HeaderProperty("MESSAGE-TOKEN", ""));
        this.httpHeaders.add(new HeaderProperty("RATK", ratk));
    }

    /**
     * Chooses the transport from the url scheme. A case-insensitive "https" gets the https
     * transport; any other scheme gets the plain http one. A url that fails to parse throws
     * IllegalArgumentException carrying the parse error as its cause.
     */
    protected Transport createTransport() {
        try {
            URI uri = new URI(this.url);
            // getScheme() returns null for a relative URI such as "host/svc", which gets the plain
            // transport.
            if ("https".equalsIgnoreCase(uri.getScheme())) {
                int port = ((uri.getPort() > 0) ? uri.getPort() : 443);
                // The https transport is given the host, port and path separately, so any query
                // part of url is not passed on here.
                return new AdvancedHttpsTransportSE(uri.getHost(), port, uri.getPath(), timeOut);
            } else {
                // The plain transport takes the whole url string as written, including any port,
                // path and query.
                return new AdvancedHttpTransportSE(this.url, timeOut);
            }
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * A fresh envelope is built on each request because one envelope holds one outgoing body and,
     * after the send, the incoming bodyIn. Reusing one across calls would mix responses.
     */
    protected ExtendedSoapSerializationEnvelope createEnvelope() {

        // VER11 selects SOAP 1.1 envelope namespaces.
        ExtendedSoapSerializationEnvelope envelope = new ExtendedSoapSerializationEnvelope(
                ExtendedSoapSerializationEnvelope.VER11);

        envelope.createClassesForAny = this.createClassesForAny;

        return envelope;
    }

    /**
     * Chooses the call overload by transport class. Anything that is not the plain transport is
     * cast to the https one, which matches the two kinds createTransport returns. execute ignores
     * the returned list and reads the answer from envelope.bodyIn.
     */
    protected List sendRequest(String methodName, ExtendedSoapSerializationEnvelope envelope, Transport transport, WS_Profile ws_profile) throws Exception {
        if (transport instanceof AdvancedHttpTransportSE)
            return ((AdvancedHttpTransportSE) transport).call(methodName, envelope, this.httpHeaders, null, ws_profile);
        else
            return ((AdvancedHttpsTransportSE) transport).call(methodName, envelope, this.httpHeaders, null, ws_profile);
    }

    /**
     * Finds the element named resultName and deserialises it into destObj through the envelope.
     * Three shapes are accepted: a primitive carrying that name, an object with a child of that
     * name, or an object that is itself that element. Every other case returns null.
     */
    Object getResult(Class<?> destObj, Object source, String resultName, ExtendedSoapSerializationEnvelope envelope) throws Exception {

        // A response with no body yields null rather than an exception, and callers then return
        // null to their own callers.
        if (source == null) {
            return null;
        }

        // A bare primitive counts only when its own name matches. A primitive with another name
        // falls through to the final return null.
        if (source instanceof SoapPrimitive) {
            SoapPrimitive soap = (SoapPrimitive) source;

            // For example, a primitive named "GetTaskLogsResult", checked against that resultName,
            // is deserialised whole.
            if (soap.getName().equals(resultName)) {
                Object instance = envelope.get(source, destObj, false);
                return instance;
            }

        } else {
            // Any source that is not a SoapPrimitive is cast to SoapObject, so the response body
            // must be one of these two types.
            SoapObject soap = (SoapObject) source;
            // The usual wrapper case: the response element contains a child named resultName, and
            // only that child is deserialised.
            if (soap.hasProperty(resultName)) {
                Object j = soap.getProperty(resultName);
                // A child that is present but null gives null, so nothing is handed to
                // envelope.get.
                if (j == null) {
                    return null;
                }
                Object instance = envelope.get(j, destObj, false);
                return instance;
            } else {
                // Fallback for a response whose top element is the result itself; the whole object
                // is deserialised.
                if (soap.getName().equals(resultName)) {
                    Object instance = envelope.get(source, destObj, false);
                    return instance;
                }
            }
        }
        // Reached when neither the primitive name, a child nor the object name matches resultName.
        return null;
    }

    /**
     * Sends ten named parameters and returns the integer in RemoteCommandResult. Any null argument
     * is left out of the request rather than sent, because each one is replaced by
     * SoapPrimitive.NullSkip. Faults and transport errors surface as exceptions from execute.
     */
    public Integer RemoteCommand(final Integer _objectType, final Integer _objectId, final Integer _functionCode, final String _functionParameterValue, final Boolean _raiseEvents, final Boolean _checkRights, final Boolean _checkObjectRights, final Boolean _checkParameterRights, final Integer _credentialId, final java.util.UUID _sessionToken) throws Exception {

        // A new profile per call is passed through execute to sendRequest and on to the
        // transport's call method.
        WS_Profile ws_profile = new WS_Profile();

        // execute calls CreateSoapEnvelope before the send and ProcessResult after a non-fault
        // response. The cast to Integer holds because this ProcessResult returns only an Integer
        // or null.
        return (Integer) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                // createEnvelope gives a SOAP 1.1 envelope with createClassesForAny already
                // applied.
                ExtendedSoapSerializationEnvelope __envelope = createEnvelope();

                // The operation element is qualified with the service namespace; each parameter
                // below repeats that namespace so the server matches them as qualified children.
                SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/communication", "RemoteCommand");

                // The request object is attached first and filled afterwards; addProperty changes
                // the same object the envelope already holds.
                __envelope.setOutputSoapObject(__soapReq);

                // One PropertyInfo variable is reused, but a new instance is created for every
                // parameter, so no property shares state with another.
                PropertyInfo __info = null;

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "objectType";
                __info.type = PropertyInfo.INTEGER_CLASS;
                Integer ___objectType = (Integer) _objectType;
                Object ____objectType;
                // SoapPrimitive.NullSkip tells the ksoap2 serializer to leave the element out. A
                // null objectType therefore produces no objectType element at all, not an empty or
                // nil one.
                ____objectType = ___objectType == null ? SoapPrimitive.NullSkip : ___objectType;
                __info.setValue(____objectType);
                __soapReq.addProperty(__info);

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "objectId";
                __info.type = PropertyInfo.INTEGER_CLASS;
                Integer ___objectId = (Integer) _objectId;
                Object ____objectId;
                ____objectId = ___objectId == null ? SoapPrimitive.NullSkip : ___objectId;
                __info.setValue(____objectId);
                __soapReq.addProperty(__info);

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "functionCode";
                __info.type = PropertyInfo.INTEGER_CLASS;
                Integer ___functionCode = (Integer) _functionCode;
                Object ____functionCode;
                ____functionCode = ___functionCode == null ? SoapPrimitive.NullSkip : ___functionCode;
                __info.setValue(____functionCode);
                __soapReq.addProperty(__info);

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "functionParameterValue";
                __info.type = PropertyInfo.STRING_CLASS;
                String ___functionParameterValue = (String) _functionParameterValue;
                Object ____functionParameterValue;
                // A null string is skipped like the other parameters, while an empty string is
                // sent as an empty element.
                ____functionParameterValue = ___functionParameterValue == null ? SoapPrimitive.NullSkip : ___functionParameterValue;
                __info.setValue(____functionParameterValue);
                __soapReq.addProperty(__info);

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "raiseEvents";
                __info.type = PropertyInfo.BOOLEAN_CLASS;
                Boolean ___raiseEvents = (Boolean) _raiseEvents;
                Object ____raiseEvents;
                // Boolean.FALSE is sent as a value; only null drops the element.
                ____raiseEvents = ___raiseEvents == null ? SoapPrimitive.NullSkip : ___raiseEvents;
                __info.setValue(____raiseEvents);
                __soapReq.addProperty(__info);

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "checkRights";
                __info.type = PropertyInfo.BOOLEAN_CLASS;
                Boolean ___checkRights = (Boolean) _checkRights;
                Object ____checkRights;
                ____checkRights = ___checkRights == null ? SoapPrimitive.NullSkip : ___checkRights;
                __info.setValue(____checkRights);
                __soapReq.addProperty(__info);

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "checkObjectRights";
                __info.type = PropertyInfo.BOOLEAN_CLASS;
                Boolean ___checkObjectRights = (Boolean) _checkObjectRights;
                Object ____checkObjectRights;
                ____checkObjectRights = ___checkObjectRights == null ? SoapPrimitive.NullSkip : ___checkObjectRights;
                __info.setValue(____checkObjectRights);
                __soapReq.addProperty(__info);

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "checkParameterRights";
                __info.type = PropertyInfo.BOOLEAN_CLASS;
                Boolean ___checkParameterRights = (Boolean) _checkParameterRights;
                Object ____checkParameterRights;
                ____checkParameterRights = ___checkParameterRights == null ? SoapPrimitive.NullSkip : ___checkParameterRights;
                __info.setValue(____checkParameterRights);
                __soapReq.addProperty(__info);

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "credentialId";
                __info.type = PropertyInfo.INTEGER_CLASS;
                Integer ___credentialId = (Integer) _credentialId;
                Object ____credentialId;
                ____credentialId = ___credentialId == null ? SoapPrimitive.NullSkip : ___credentialId;
                __info.setValue(____credentialId);
                __soapReq.addProperty(__info);

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "sessionToken";
                __info.type = PropertyInfo.STRING_CLASS;
                // The token is declared as a string property but the value set is the UUID object
                // itself, so its text form is what goes out.
                java.util.UUID ___sessionToken = (java.util.UUID) _sessionToken;
                Object ____sessionToken;
                ____sessionToken = ___sessionToken == null ? SoapPrimitive.NullSkip : ___sessionToken;
                __info.setValue(____sessionToken);
                __soapReq.addProperty(__info);

                // The envelope returned here is the one execute uses to hash and encrypt into the
                // token header and then send.
                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // The body is cast to SoapObject; execute has already thrown on a SoapFault, so a
                // fault never gets here.
                SoapObject __ret = (SoapObject) result;
                Object __fromJ = null;
                Integer __j = null;
                // Reads the child named after the operation plus "Result"; the name must match the
                // response element exactly.
                __fromJ = __ret.getProperty("RemoteCommandResult");

                // An exact class comparison, so only a plain SoapPrimitive takes the text-parsing
                // branch.
                if (__fromJ != null && __fromJ.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) __fromJ;
                    // The primitive's text is parsed as a decimal int; "42" becomes 42. Text such
                    // as "" or "abc" throws NumberFormatException, which leaves execute and
                    // reaches the caller.
                    __j = Integer.parseInt(j.toString());

                } else if (__fromJ != null && __fromJ instanceof Integer) {
                    // Covers a response element the envelope has already turned into an Integer.
                    __j = (Integer) __fromJ;
                } else {
                    // Any other shape, including a missing value, returns null rather than
                    // throwing.
                    __j = null;
                }
                return __j;
            }

        }, "http://www.renrevan.pl/communication/ICommunicationService/RemoteCommand", ws_profile);

    }

    /**
     * Captures the arguments as finals for the background function. The string passed to
     * executeAsync lets the shared callback tell which operation a Completed result belongs to.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> RemoteCommandAsync(final Integer _objectType, final Integer _objectId, final Integer _functionCode, final String _functionParameterValue, final Boolean _raiseEvents, final Boolean _checkRights, final Boolean _checkObjectRights, final Boolean _checkParameterRights, final Integer _credentialId, final java.util.UUID _sessionToken
    ) {
        // The returned AsyncTask has already been started by executeAsync; callers need not call
        // execute on it again.
        return this.<Integer>executeAsync(new Functions.IFunc<Integer>() {
            public Integer Func() throws Exception {
                return RemoteCommand(_objectType, _objectId, _functionCode, _functionParameterValue, _raiseEvents, _checkRights, _checkObjectRights, _checkParameterRights, _credentialId, _sessionToken);
            }
        }, "RemoteCommand");
    }

    /**
     * Sends compositeCommandId, credentialId and sessionToken, and reads RunGlobalCommandResult
     * with the same Integer parsing as RemoteCommand.
     */
    public Integer RunGlobalCommand(final Integer _compositeCommandId, final Integer _credentialId, final java.util.UUID _sessionToken) throws Exception {

        WS_Profile ws_profile = new WS_Profile();

        return (Integer) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = createEnvelope();

                SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/communication", "RunGlobalCommand");

                __envelope.setOutputSoapObject(__soapReq);

                PropertyInfo __info = null;

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "compositeCommandId";
                __info.type = PropertyInfo.INTEGER_CLASS;
                Integer ___compositeCommandId = (Integer) _compositeCommandId;
                Object ____compositeCommandId;
                ____compositeCommandId = ___compositeCommandId == null ? SoapPrimitive.NullSkip : ___compositeCommandId;
                __info.setValue(____compositeCommandId);
                __soapReq.addProperty(__info);

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "credentialId";
                __info.type = PropertyInfo.INTEGER_CLASS;
                Integer ___credentialId = (Integer) _credentialId;
                Object ____credentialId;
                ____credentialId = ___credentialId == null ? SoapPrimitive.NullSkip : ___credentialId;
                __info.setValue(____credentialId);
                __soapReq.addProperty(__info);

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "sessionToken";
                __info.type = PropertyInfo.STRING_CLASS;
                java.util.UUID ___sessionToken = (java.util.UUID) _sessionToken;
                Object ____sessionToken;
                ____sessionToken = ___sessionToken == null ? SoapPrimitive.NullSkip : ___sessionToken;
                __info.setValue(____sessionToken);
                __soapReq.addProperty(__info);

                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                SoapObject __ret = (SoapObject) result;
                Object __fromJ = null;
                Integer __j = null;
                __fromJ = __ret.getProperty("RunGlobalCommandResult");

                if (__fromJ != null && __fromJ.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) __fromJ;
                    __j = Integer.parseInt(j.toString());

                } else if (__fromJ != null && __fromJ instanceof Integer) {
                    __j = (Integer) __fromJ;
                } else {
                    __j = null;
                }
                return __j;
            }

        }, "http://www.renrevan.pl/communication/ICommunicationService/RunGlobalCommand", ws_profile);

    }

    /**
     * Runs RunGlobalCommand on the AsyncTask worker thread and reports its Integer, or the
     * exception it threw, through callback.Completed.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> RunGlobalCommandAsync(final Integer _compositeCommandId, final Integer _credentialId, final java.util.UUID _sessionToken
    ) {
        return this.<Integer>executeAsync(new Functions.IFunc<Integer>() {
            public Integer Func() throws Exception {
                return RunGlobalCommand(_compositeCommandId, _credentialId, _sessionToken);
            }
        }, "RunGlobalCommand");
    }

    /**
     * Like RunGlobalCommand, with an executionTime sent between the credential and the token; the
     * element order follows the addProperty calls.
     */
    public Integer RegisterGlobalCommand(final Integer _compositeCommandId, final Integer _credentialId, final DateTime _executionTime, final java.util.UUID _sessionToken) throws Exception {

        WS_Profile ws_profile = new WS_Profile();

        return (Integer) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = createEnvelope();

                SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/communication", "RegisterGlobalCommand");

                __envelope.setOutputSoapObject(__soapReq);

                PropertyInfo __info = null;

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "compositeCommandId";
                __info.type = PropertyInfo.INTEGER_CLASS;
                Integer ___compositeCommandId = (Integer) _compositeCommandId;
                Object ____compositeCommandId;
                ____compositeCommandId = ___compositeCommandId == null ? SoapPrimitive.NullSkip : ___compositeCommandId;
                __info.setValue(____compositeCommandId);
                __soapReq.addProperty(__info);

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "credentialId";
                __info.type = PropertyInfo.INTEGER_CLASS;
                Integer ___credentialId = (Integer) _credentialId;
                Object ____credentialId;
                ____credentialId = ___credentialId == null ? SoapPrimitive.NullSkip : ___credentialId;
                __info.setValue(____credentialId);
                __soapReq.addProperty(__info);

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "executionTime";
                __info.type = PropertyInfo.STRING_CLASS;
                DateTime ___executionTime = (DateTime) _executionTime;
                Object ____executionTime;
                // The DateTime is turned into text before sending, in the ISO 8601 form with
                // offset that Joda's toString produces. The null test is reversed compared with
                // the other parameters, but a null value still maps to NullSkip.
                ____executionTime = ___executionTime != null ? ___executionTime.toString() : SoapPrimitive.NullSkip;
                __info.setValue(____executionTime);
                __soapReq.addProperty(__info);

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "sessionToken";
                __info.type = PropertyInfo.STRING_CLASS;
                java.util.UUID ___sessionToken = (java.util.UUID) _sessionToken;
                Object ____sessionToken;
                ____sessionToken = ___sessionToken == null ? SoapPrimitive.NullSkip : ___sessionToken;
                __info.setValue(____sessionToken);
                __soapReq.addProperty(__info);

                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                SoapObject __ret = (SoapObject) result;
                Object __fromJ = null;
                Integer __j = null;
                __fromJ = __ret.getProperty("RegisterGlobalCommandResult");

                if (__fromJ != null && __fromJ.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) __fromJ;
                    __j = Integer.parseInt(j.toString());

                } else if (__fromJ != null && __fromJ instanceof Integer) {
                    __j = (Integer) __fromJ;
                } else {
                    __j = null;
                }
                return __j;
            }

        }, "http://www.renrevan.pl/communication/ICommunicationService/RegisterGlobalCommand", ws_profile);

    }

    /**
     * Same pattern as the other wrappers; a null executionTime goes through and is simply left out
     * of the request.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> RegisterGlobalCommandAsync(final Integer _compositeCommandId, final Integer _credentialId, final DateTime _executionTime, final java.util.UUID _sessionToken
    ) {
        return this.<Integer>executeAsync(new Functions.IFunc<Integer>() {
            public Integer Func() throws Exception {
                return RegisterGlobalCommand(_compositeCommandId, _credentialId, _executionTime, _sessionToken);
            }
        }, "RegisterGlobalCommand");
    }

    /**
     * The only parameter is the session token; a null token means the request carries no token
     * element.
     */
    public Integer RunConfigurationSynchronization(final java.util.UUID _sessionToken) throws Exception {

        WS_Profile ws_profile = new WS_Profile();

        return (Integer) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = createEnvelope();

                SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/communication", "RunConfigurationSynchronization");

                __envelope.setOutputSoapObject(__soapReq);

                PropertyInfo __info = null;

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "sessionToken";
                __info.type = PropertyInfo.STRING_CLASS;
                java.util.UUID ___sessionToken = (java.util.UUID) _sessionToken;
                Object ____sessionToken;
                ____sessionToken = ___sessionToken == null ? SoapPrimitive.NullSkip : ___sessionToken;
                __info.setValue(____sessionToken);
                __soapReq.addProperty(__info);

                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                SoapObject __ret = (SoapObject) result;
                Object __fromJ = null;
                Integer __j = null;
                __fromJ = __ret.getProperty("RunConfigurationSynchronizationResult");

                if (__fromJ != null && __fromJ.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) __fromJ;
                    __j = Integer.parseInt(j.toString());

                } else if (__fromJ != null && __fromJ instanceof Integer) {
                    __j = (Integer) __fromJ;
                } else {
                    __j = null;
                }
                return __j;
            }

        }, "http://www.renrevan.pl/communication/ICommunicationService/RunConfigurationSynchronization", ws_profile);

    }

    /**
     * The AsyncTask result type is OperationResult<Integer>, matching the Integer returned by
     * RunConfigurationSynchronization.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> RunConfigurationSynchronizationAsync(final java.util.UUID _sessionToken
    ) {
        return this.<Integer>executeAsync(new Functions.IFunc<Integer>() {
            public Integer Func() throws Exception {
                return RunConfigurationSynchronization(_sessionToken);
            }
        }, "RunConfigurationSynchronization");
    }

    /**
     * Sends executionTime as text and then the token, and reads
     * RegisterConfigurationSynchronizationResult as an Integer.
     */
    public Integer RegisterConfigurationSynchronization(final DateTime _executionTime, final java.util.UUID _sessionToken) throws Exception {

        WS_Profile ws_profile = new WS_Profile();

        return (Integer) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = createEnvelope();

                SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/communication", "RegisterConfigurationSynchronization");

                __envelope.setOutputSoapObject(__soapReq);

                PropertyInfo __info = null;

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "executionTime";
                __info.type = PropertyInfo.STRING_CLASS;
                DateTime ___executionTime = (DateTime) _executionTime;
                Object ____executionTime;
                // Same DateTime-to-string conversion as in RegisterGlobalCommand.
                ____executionTime = ___executionTime != null ? ___executionTime.toString() : SoapPrimitive.NullSkip;
                __info.setValue(____executionTime);
                __soapReq.addProperty(__info);

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "sessionToken";
                __info.type = PropertyInfo.STRING_CLASS;
                java.util.UUID ___sessionToken = (java.util.UUID) _sessionToken;
                Object ____sessionToken;
                ____sessionToken = ___sessionToken == null ? SoapPrimitive.NullSkip : ___sessionToken;
                __info.setValue(____sessionToken);
                __soapReq.addProperty(__info);

                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                SoapObject __ret = (SoapObject) result;
                Object __fromJ = null;
                Integer __j = null;
                __fromJ = __ret.getProperty("RegisterConfigurationSynchronizationResult");

                if (__fromJ != null && __fromJ.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) __fromJ;
                    __j = Integer.parseInt(j.toString());

                } else if (__fromJ != null && __fromJ instanceof Integer) {
                    __j = (Integer) __fromJ;
                } else {
                    __j = null;
                }
                return __j;
            }

        }, "http://www.renrevan.pl/communication/ICommunicationService/RegisterConfigurationSynchronization", ws_profile);

    }

    /**
     * The name given to executeAsync must match what callers test for in Completed; it is copied
     * into OperationResult.MethodName.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> RegisterConfigurationSynchronizationAsync(final DateTime _executionTime, final java.util.UUID _sessionToken
    ) {
        return this.<Integer>executeAsync(new Functions.IFunc<Integer>() {
            public Integer Func() throws Exception {
                return RegisterConfigurationSynchronization(_executionTime, _sessionToken);
            }
        }, "RegisterConfigurationSynchronization");
    }

    /**
     * Sends taskId and the token and parses GetTaskStateResult as an int. A non-numeric result
     * text throws rather than returning null.
     */
    public Integer GetTaskState(final Integer _taskId, final java.util.UUID _sessionToken) throws Exception {

        WS_Profile ws_profile = new WS_Profile();

        return (Integer) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = createEnvelope();

                SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/communication", "GetTaskState");

                __envelope.setOutputSoapObject(__soapReq);

                PropertyInfo __info = null;

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "taskId";
                __info.type = PropertyInfo.INTEGER_CLASS;
                Integer ___taskId = (Integer) _taskId;
                Object ____taskId;
                ____taskId = ___taskId == null ? SoapPrimitive.NullSkip : ___taskId;
                __info.setValue(____taskId);
                __soapReq.addProperty(__info);

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "sessionToken";
                __info.type = PropertyInfo.STRING_CLASS;
                java.util.UUID ___sessionToken = (java.util.UUID) _sessionToken;
                Object ____sessionToken;
                ____sessionToken = ___sessionToken == null ? SoapPrimitive.NullSkip : ___sessionToken;
                __info.setValue(____sessionToken);
                __soapReq.addProperty(__info);

                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                SoapObject __ret = (SoapObject) result;
                Object __fromJ = null;
                Integer __j = null;
                __fromJ = __ret.getProperty("GetTaskStateResult");

                if (__fromJ != null && __fromJ.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) __fromJ;
                    __j = Integer.parseInt(j.toString());

                } else if (__fromJ != null && __fromJ instanceof Integer) {
                    __j = (Integer) __fromJ;
                } else {
                    __j = null;
                }
                return __j;
            }

        }, "http://www.renrevan.pl/communication/ICommunicationService/GetTaskState", ws_profile);

    }

    /**
     * Unlike GetTaskState, this wrapper never throws: failures come back in
     * OperationResult.Exception.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> GetTaskStateAsync(final Integer _taskId, final java.util.UUID _sessionToken
    ) {
        return this.<Integer>executeAsync(new Functions.IFunc<Integer>() {
            public Integer Func() throws Exception {
                return GetTaskState(_taskId, _sessionToken);
            }
        }, "GetTaskState");
    }

    /**
     * Same request shape as GetTaskState; only the operation name, SOAP action and result element
     * differ.
     */
    public Integer GetTaskProgress(final Integer _taskId, final java.util.UUID _sessionToken) throws Exception {

        WS_Profile ws_profile = new WS_Profile();

        return (Integer) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = createEnvelope();

                SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/communication", "GetTaskProgress");

                __envelope.setOutputSoapObject(__soapReq);

                PropertyInfo __info = null;

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "taskId";
                __info.type = PropertyInfo.INTEGER_CLASS;
                Integer ___taskId = (Integer) _taskId;
                Object ____taskId;
                ____taskId = ___taskId == null ? SoapPrimitive.NullSkip : ___taskId;
                __info.setValue(____taskId);
                __soapReq.addProperty(__info);

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "sessionToken";
                __info.type = PropertyInfo.STRING_CLASS;
                java.util.UUID ___sessionToken = (java.util.UUID) _sessionToken;
                Object ____sessionToken;
                ____sessionToken = ___sessionToken == null ? SoapPrimitive.NullSkip : ___sessionToken;
                __info.setValue(____sessionToken);
                __soapReq.addProperty(__info);

                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                SoapObject __ret = (SoapObject) result;
                Object __fromJ = null;
                Integer __j = null;
                __fromJ = __ret.getProperty("GetTaskProgressResult");

                if (__fromJ != null && __fromJ.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) __fromJ;
                    __j = Integer.parseInt(j.toString());

                } else if (__fromJ != null && __fromJ instanceof Integer) {
                    __j = (Integer) __fromJ;
                } else {
                    __j = null;
                }
                return __j;
            }

        }, "http://www.renrevan.pl/communication/ICommunicationService/GetTaskProgress", ws_profile);

    }

    /**
     * Background wrapper for GetTaskProgress; its result arrives on the UI thread through
     * Completed.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> GetTaskProgressAsync(final Integer _taskId, final java.util.UUID _sessionToken
    ) {
        return this.<Integer>executeAsync(new Functions.IFunc<Integer>() {
            public Integer Func() throws Exception {
                return GetTaskProgress(_taskId, _sessionToken);
            }
        }, "GetTaskProgress");
    }

    /**
     * Returns a structured list rather than a primitive, so the result goes through getResult with
     * ArrayOfLongRunningTaskLogData as the target type.
     */
    public ArrayOfLongRunningTaskLogData GetTaskLogs(final Integer _taskId, final java.util.UUID _sessionToken) throws Exception {

        WS_Profile ws_profile = new WS_Profile();

        return (ArrayOfLongRunningTaskLogData) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = createEnvelope();

                SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/communication", "GetTaskLogs");

                __envelope.setOutputSoapObject(__soapReq);

                PropertyInfo __info = null;

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "taskId";
                __info.type = PropertyInfo.INTEGER_CLASS;
                Integer ___taskId = (Integer) _taskId;
                Object ____taskId;
                ____taskId = ___taskId == null ? SoapPrimitive.NullSkip : ___taskId;
                __info.setValue(____taskId);
                __soapReq.addProperty(__info);

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "sessionToken";
                __info.type = PropertyInfo.STRING_CLASS;
                java.util.UUID ___sessionToken = (java.util.UUID) _sessionToken;
                Object ____sessionToken;
                ____sessionToken = ___sessionToken == null ? SoapPrimitive.NullSkip : ___sessionToken;
                __info.setValue(____sessionToken);
                __soapReq.addProperty(__info);

                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // The raw body is passed to getResult, not a child of it; getResult itself finds
                // the GetTaskLogsResult element.
                ArrayOfLongRunningTaskLogData __j = null;
                // Null comes back when the body is null, when the result element is null, or when
                // no element of that name is found.
                __j = (ArrayOfLongRunningTaskLogData) getResult(ArrayOfLongRunningTaskLogData.class, result, "GetTaskLogsResult", __envelope);
                return (ArrayOfLongRunningTaskLogData) __j;
            }

        }, "http://www.renrevan.pl/communication/ICommunicationService/GetTaskLogs", ws_profile);

    }

    /**
     * The generic type of the AsyncTask follows the list type returned by GetTaskLogs.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfLongRunningTaskLogData>> GetTaskLogsAsync(final Integer _taskId, final java.util.UUID _sessionToken
    ) {
        return this.<ArrayOfLongRunningTaskLogData>executeAsync(new Functions.IFunc<ArrayOfLongRunningTaskLogData>() {
            public ArrayOfLongRunningTaskLogData Func() throws Exception {
                return GetTaskLogs(_taskId, _sessionToken);
            }
        }, "GetTaskLogs");
    }

    /**
     * Sends processId and the token and returns RunProcessResult parsed as an Integer.
     */
    public Integer RunProcess(final Integer _processId, final java.util.UUID _sessionToken) throws Exception {

        WS_Profile ws_profile = new WS_Profile();

        return (Integer) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = createEnvelope();

                SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/communication", "RunProcess");

                __envelope.setOutputSoapObject(__soapReq);

                PropertyInfo __info = null;

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "processId";
                __info.type = PropertyInfo.INTEGER_CLASS;
                Integer ___processId = (Integer) _processId;
                Object ____processId;
                ____processId = ___processId == null ? SoapPrimitive.NullSkip : ___processId;
                __info.setValue(____processId);
                __soapReq.addProperty(__info);

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "sessionToken";
                __info.type = PropertyInfo.STRING_CLASS;
                java.util.UUID ___sessionToken = (java.util.UUID) _sessionToken;
                Object ____sessionToken;
                ____sessionToken = ___sessionToken == null ? SoapPrimitive.NullSkip : ___sessionToken;
                __info.setValue(____sessionToken);
                __soapReq.addProperty(__info);

                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                SoapObject __ret = (SoapObject) result;
                Object __fromJ = null;
                Integer __j = null;
                __fromJ = __ret.getProperty("RunProcessResult");

                if (__fromJ != null && __fromJ.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) __fromJ;
                    __j = Integer.parseInt(j.toString());

                } else if (__fromJ != null && __fromJ instanceof Integer) {
                    __j = (Integer) __fromJ;
                } else {
                    __j = null;
                }
                return __j;
            }

        }, "http://www.renrevan.pl/communication/ICommunicationService/RunProcess", ws_profile);

    }

    /**
     * Wrapper for RunProcess; a SoapFault thrown there lands in OperationResult.Exception.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> RunProcessAsync(final Integer _processId, final java.util.UUID _sessionToken
    ) {
        return this.<Integer>executeAsync(new Functions.IFunc<Integer>() {
            public Integer Func() throws Exception {
                return RunProcess(_processId, _sessionToken);
            }
        }, "RunProcess");
    }

    /**
     * Same parameters as RunProcess; reads StopProcessResult.
     */
    public Integer StopProcess(final Integer _processId, final java.util.UUID _sessionToken) throws Exception {

        WS_Profile ws_profile = new WS_Profile();

        return (Integer) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = createEnvelope();

                SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/communication", "StopProcess");

                __envelope.setOutputSoapObject(__soapReq);

                PropertyInfo __info = null;

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "processId";
                __info.type = PropertyInfo.INTEGER_CLASS;
                Integer ___processId = (Integer) _processId;
                Object ____processId;
                ____processId = ___processId == null ? SoapPrimitive.NullSkip : ___processId;
                __info.setValue(____processId);
                __soapReq.addProperty(__info);

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "sessionToken";
                __info.type = PropertyInfo.STRING_CLASS;
                java.util.UUID ___sessionToken = (java.util.UUID) _sessionToken;
                Object ____sessionToken;
                ____sessionToken = ___sessionToken == null ? SoapPrimitive.NullSkip : ___sessionToken;
                __info.setValue(____sessionToken);
                __soapReq.addProperty(__info);

                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                SoapObject __ret = (SoapObject) result;
                Object __fromJ = null;
                Integer __j = null;
                __fromJ = __ret.getProperty("StopProcessResult");

                if (__fromJ != null && __fromJ.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) __fromJ;
                    __j = Integer.parseInt(j.toString());

                } else if (__fromJ != null && __fromJ instanceof Integer) {
                    __j = (Integer) __fromJ;
                } else {
                    __j = null;
                }
                return __j;
            }

        }, "http://www.renrevan.pl/communication/ICommunicationService/StopProcess", ws_profile);

    }

    /**
     * Background wrapper for StopProcess, reported under the name "StopProcess".
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> StopProcessAsync(final Integer _processId, final java.util.UUID _sessionToken
    ) {
        return this.<Integer>executeAsync(new Functions.IFunc<Integer>() {
            public Integer Func() throws Exception {
                return StopProcess(_processId, _sessionToken);
            }
        }, "StopProcess");
    }

    /**
     * Returns an Integer, not a Boolean; the value is whatever integer IsProcessActiveResult
     * holds.
     */
    public Integer IsProcessActive(final Integer _processId, final java.util.UUID _sessionToken) throws Exception {

        WS_Profile ws_profile = new WS_Profile();

        return (Integer) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = createEnvelope();

                SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/communication", "IsProcessActive");

                __envelope.setOutputSoapObject(__soapReq);

                PropertyInfo __info = null;

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "processId";
                __info.type = PropertyInfo.INTEGER_CLASS;
                Integer ___processId = (Integer) _processId;
                Object ____processId;
                ____processId = ___processId == null ? SoapPrimitive.NullSkip : ___processId;
                __info.setValue(____processId);
                __soapReq.addProperty(__info);

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "sessionToken";
                __info.type = PropertyInfo.STRING_CLASS;
                java.util.UUID ___sessionToken = (java.util.UUID) _sessionToken;
                Object ____sessionToken;
                ____sessionToken = ___sessionToken == null ? SoapPrimitive.NullSkip : ___sessionToken;
                __info.setValue(____sessionToken);
                __soapReq.addProperty(__info);

                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                SoapObject __ret = (SoapObject) result;
                Object __fromJ = null;
                Integer __j = null;
                __fromJ = __ret.getProperty("IsProcessActiveResult");

                if (__fromJ != null && __fromJ.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) __fromJ;
                    __j = Integer.parseInt(j.toString());

                } else if (__fromJ != null && __fromJ instanceof Integer) {
                    __j = (Integer) __fromJ;
                } else {
                    __j = null;
                }
                return __j;
            }

        }, "http://www.renrevan.pl/communication/ICommunicationService/IsProcessActive", ws_profile);

    }

    /**
     * The Integer from IsProcessActive reaches Completed unchanged inside OperationResult.Result.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> IsProcessActiveAsync(final Integer _processId, final java.util.UUID _sessionToken
    ) {
        return this.<Integer>executeAsync(new Functions.IFunc<Integer>() {
            public Integer Func() throws Exception {
                return IsProcessActive(_processId, _sessionToken);
            }
        }, "IsProcessActive");
    }

    /**
     * Takes no arguments, so the request body is just the empty operation element; the answer is
     * read as a string.
     */
    public String GetLastErrorMessage() throws Exception {

        WS_Profile ws_profile = new WS_Profile();

        return (String) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = createEnvelope();

                SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/communication", "GetLastErrorMessage");

                __envelope.setOutputSoapObject(__soapReq);

                // No parameters are added; the envelope still gets the token header in execute
                // like every other call.
                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                SoapObject __ret = (SoapObject) result;
                Object __fromJ = null;
                String __j = null;
                __fromJ = __ret.getProperty("GetLastErrorMessageResult");

                if (__fromJ != null && __fromJ.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) __fromJ;
                    // The primitive's text is returned as is; an empty element gives whatever text
                    // the primitive holds, not null.
                    __j = (String) (j.toString());

                } else if (__fromJ != null && __fromJ instanceof String) {
                    __j = (String) __fromJ;
                } else {
                    __j = null;
                }
                return __j;
            }

        }, "http://www.renrevan.pl/communication/ICommunicationService/GetLastErrorMessage", ws_profile);

    }

    /**
     * The only Async wrapper with no captured arguments.
     */
    public AsyncTask<Void, Void, OperationResult<String>> GetLastErrorMessageAsync() {
        return this.<String>executeAsync(new Functions.IFunc<String>() {
            public String Func() throws Exception {
                return GetLastErrorMessage();
            }
        }, "GetLastErrorMessage");
    }

    /**
     * Sends requestId, processName and the token and reads a Boolean from
     * GrantRemoteAuthorizationResult.
     */
    public Boolean GrantRemoteAuthorization(final Integer _requestId, final String _processName, final java.util.UUID _sessionToken) throws Exception {

        WS_Profile ws_profile = new WS_Profile();

        return (Boolean) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = createEnvelope();

                SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/communication", "GrantRemoteAuthorization");

                __envelope.setOutputSoapObject(__soapReq);

                PropertyInfo __info = null;

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "requestId";
                __info.type = PropertyInfo.INTEGER_CLASS;
                Integer ___requestId = (Integer) _requestId;
                Object ____requestId;
                ____requestId = ___requestId == null ? SoapPrimitive.NullSkip : ___requestId;
                __info.setValue(____requestId);
                __soapReq.addProperty(__info);

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "processName";
                __info.type = PropertyInfo.STRING_CLASS;
                String ___processName = (String) _processName;
                Object ____processName;
                ____processName = ___processName == null ? SoapPrimitive.NullSkip : ___processName;
                __info.setValue(____processName);
                __soapReq.addProperty(__info);

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "sessionToken";
                __info.type = PropertyInfo.STRING_CLASS;
                java.util.UUID ___sessionToken = (java.util.UUID) _sessionToken;
                Object ____sessionToken;
                ____sessionToken = ___sessionToken == null ? SoapPrimitive.NullSkip : ___sessionToken;
                __info.setValue(____sessionToken);
                __soapReq.addProperty(__info);

                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                SoapObject __ret = (SoapObject) result;
                Object __fromJ = null;
                Boolean __j = null;
                __fromJ = __ret.getProperty("GrantRemoteAuthorizationResult");

                if (__fromJ != null && __fromJ.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) __fromJ;
                    // new Boolean(String) is true only for "true" in any letter case; "True" gives
                    // true, while "1" or "yes" give false instead of throwing.
                    __j = new Boolean(j.toString());

                } else if (__fromJ != null && __fromJ instanceof Boolean) {
                    __j = (Boolean) __fromJ;
                } else {
                    __j = null;
                }
                return __j;
            }

        }, "http://www.renrevan.pl/communication/ICommunicationService/GrantRemoteAuthorization", ws_profile);

    }

    /**
     * Background wrapper for GrantRemoteAuthorization with an OperationResult<Boolean>.
     */
    public AsyncTask<Void, Void, OperationResult<Boolean>> GrantRemoteAuthorizationAsync(final Integer _requestId, final String _processName, final java.util.UUID _sessionToken
    ) {
        return this.<Boolean>executeAsync(new Functions.IFunc<Boolean>() {
            public Boolean Func() throws Exception {
                return GrantRemoteAuthorization(_requestId, _processName, _sessionToken);
            }
        }, "GrantRemoteAuthorization");
    }

    /**
     * Same request and Boolean parsing as GrantRemoteAuthorization, under its own operation name
     * and SOAP action.
     */
    public Boolean DenyRemoteAuthorization(final Integer _requestId, final String _processName, final java.util.UUID _sessionToken) throws Exception {

        WS_Profile ws_profile = new WS_Profile();

        return (Boolean) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = createEnvelope();

                SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/communication", "DenyRemoteAuthorization");

                __envelope.setOutputSoapObject(__soapReq);

                PropertyInfo __info = null;

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "requestId";
                __info.type = PropertyInfo.INTEGER_CLASS;
                Integer ___requestId = (Integer) _requestId;
                Object ____requestId;
                ____requestId = ___requestId == null ? SoapPrimitive.NullSkip : ___requestId;
                __info.setValue(____requestId);
                __soapReq.addProperty(__info);

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "processName";
                __info.type = PropertyInfo.STRING_CLASS;
                String ___processName = (String) _processName;
                Object ____processName;
                ____processName = ___processName == null ? SoapPrimitive.NullSkip : ___processName;
                __info.setValue(____processName);
                __soapReq.addProperty(__info);

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "sessionToken";
                __info.type = PropertyInfo.STRING_CLASS;
                java.util.UUID ___sessionToken = (java.util.UUID) _sessionToken;
                Object ____sessionToken;
                ____sessionToken = ___sessionToken == null ? SoapPrimitive.NullSkip : ___sessionToken;
                __info.setValue(____sessionToken);
                __soapReq.addProperty(__info);

                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                SoapObject __ret = (SoapObject) result;
                Object __fromJ = null;
                Boolean __j = null;
                __fromJ = __ret.getProperty("DenyRemoteAuthorizationResult");

                if (__fromJ != null && __fromJ.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) __fromJ;
                    // Same text-to-Boolean rule as GrantRemoteAuthorization: anything other than a
                    // case-insensitive "true" reads as false.
                    __j = new Boolean(j.toString());

                } else if (__fromJ != null && __fromJ instanceof Boolean) {
                    __j = (Boolean) __fromJ;
                } else {
                    __j = null;
                }
                return __j;
            }

        }, "http://www.renrevan.pl/communication/ICommunicationService/DenyRemoteAuthorization", ws_profile);

    }

    /**
     * Reported under "DenyRemoteAuthorization", so a shared Completed handler can tell it apart
     * from the grant call.
     */
    public AsyncTask<Void, Void, OperationResult<Boolean>> DenyRemoteAuthorizationAsync(final Integer _requestId, final String _processName, final java.util.UUID _sessionToken
    ) {
        return this.<Boolean>executeAsync(new Functions.IFunc<Boolean>() {
            public Boolean Func() throws Exception {
                return DenyRemoteAuthorization(_requestId, _processName, _sessionToken);
            }
        }, "DenyRemoteAuthorization");
    }

    /**
     * Sends a starting requestId and the token and deserialises the list of authorization requests
     * through getResult.
     */
    public ArrayOfRemoteAuthorizationRequestData TakeRemoteAuthorizationRequestStartingFrom(final Integer _requestId, final java.util.UUID _sessionToken) throws Exception {

        WS_Profile ws_profile = new WS_Profile();

        return (ArrayOfRemoteAuthorizationRequestData) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = createEnvelope();

                SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/communication", "TakeRemoteAuthorizationRequestStartingFrom");

                __envelope.setOutputSoapObject(__soapReq);

                PropertyInfo __info = null;

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "requestId";
                __info.type = PropertyInfo.INTEGER_CLASS;
                Integer ___requestId = (Integer) _requestId;
                Object ____requestId;
                ____requestId = ___requestId == null ? SoapPrimitive.NullSkip : ___requestId;
                __info.setValue(____requestId);
                __soapReq.addProperty(__info);

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "sessionToken";
                __info.type = PropertyInfo.STRING_CLASS;
                java.util.UUID ___sessionToken = (java.util.UUID) _sessionToken;
                Object ____sessionToken;
                ____sessionToken = ___sessionToken == null ? SoapPrimitive.NullSkip : ___sessionToken;
                __info.setValue(____sessionToken);
                __soapReq.addProperty(__info);

                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                ArrayOfRemoteAuthorizationRequestData __j = null;
                // The target class decides how envelope.get builds the returned object; the
                // element name must match the response exactly or null comes back.
                __j = (ArrayOfRemoteAuthorizationRequestData) getResult(ArrayOfRemoteAuthorizationRequestData.class, result, "TakeRemoteAuthorizationRequestStartingFromResult", __envelope);
                return (ArrayOfRemoteAuthorizationRequestData) __j;
            }

        }, "http://www.renrevan.pl/communication/ICommunicationService/TakeRemoteAuthorizationRequestStartingFrom", ws_profile);

    }

    /**
     * Background wrapper returning the request list in OperationResult.Result, or null with
     * Exception set.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfRemoteAuthorizationRequestData>> TakeRemoteAuthorizationRequestStartingFromAsync(final Integer _requestId, final java.util.UUID _sessionToken
    ) {
        return this.<ArrayOfRemoteAuthorizationRequestData>executeAsync(new Functions.IFunc<ArrayOfRemoteAuthorizationRequestData>() {
            public ArrayOfRemoteAuthorizationRequestData Func() throws Exception {
                return TakeRemoteAuthorizationRequestStartingFrom(_requestId, _sessionToken);
            }
        }, "TakeRemoteAuthorizationRequestStartingFrom");
    }

    /**
     * Sends the start and end of the period as DateTime text, then the token; either bound may be
     * null and is then omitted.
     */
    public ArrayOfRemoteAuthorizationRequestData GetRemoteAuthorizationRequestBetweenDates(final DateTime _startDateTime, final DateTime _endDateTime, final java.util.UUID _sessionToken) throws Exception {

        WS_Profile ws_profile = new WS_Profile();

        return (ArrayOfRemoteAuthorizationRequestData) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = createEnvelope();

                SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/communication", "GetRemoteAuthorizationRequestBetweenDates");

                __envelope.setOutputSoapObject(__soapReq);

                PropertyInfo __info = null;

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "startDateTime";
                __info.type = PropertyInfo.STRING_CLASS;
                DateTime ___startDateTime = (DateTime) _startDateTime;
                Object ____startDateTime;
                // The start bound is converted with Joda's toString, so the zone offset of the
                // DateTime passed in goes out with it.
                ____startDateTime = ___startDateTime != null ? ___startDateTime.toString() : SoapPrimitive.NullSkip;
                __info.setValue(____startDateTime);
                __soapReq.addProperty(__info);

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "endDateTime";
                __info.type = PropertyInfo.STRING_CLASS;
                DateTime ___endDateTime = (DateTime) _endDateTime;
                Object ____endDateTime;
                // The end bound is handled exactly like the start bound; no check is made here
                // that it lies after the start.
                ____endDateTime = ___endDateTime != null ? ___endDateTime.toString() : SoapPrimitive.NullSkip;
                __info.setValue(____endDateTime);
                __soapReq.addProperty(__info);

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "sessionToken";
                __info.type = PropertyInfo.STRING_CLASS;
                java.util.UUID ___sessionToken = (java.util.UUID) _sessionToken;
                Object ____sessionToken;
                ____sessionToken = ___sessionToken == null ? SoapPrimitive.NullSkip : ___sessionToken;
                __info.setValue(____sessionToken);
                __soapReq.addProperty(__info);

                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                ArrayOfRemoteAuthorizationRequestData __j = null;
                __j = (ArrayOfRemoteAuthorizationRequestData) getResult(ArrayOfRemoteAuthorizationRequestData.class, result, "GetRemoteAuthorizationRequestBetweenDatesResult", __envelope);
                return (ArrayOfRemoteAuthorizationRequestData) __j;
            }

        }, "http://www.renrevan.pl/communication/ICommunicationService/GetRemoteAuthorizationRequestBetweenDates", ws_profile);

    }

    /**
     * Captures both DateTime bounds for the background call; they are turned into text only when
     * the envelope is built.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfRemoteAuthorizationRequestData>> GetRemoteAuthorizationRequestBetweenDatesAsync(final DateTime _startDateTime, final DateTime _endDateTime, final java.util.UUID _sessionToken
    ) {
        return this.<ArrayOfRemoteAuthorizationRequestData>executeAsync(new Functions.IFunc<ArrayOfRemoteAuthorizationRequestData>() {
            public ArrayOfRemoteAuthorizationRequestData Func() throws Exception {
                return GetRemoteAuthorizationRequestBetweenDates(_startDateTime, _endDateTime, _sessionToken);
            }
        }, "GetRemoteAuthorizationRequestBetweenDates");
    }

    /**
     * Filters by an integer state code, sent as is, and returns the deserialised request list.
     */
    public ArrayOfRemoteAuthorizationRequestData GetRemoteAuthorizationRequestByState(final Integer _state, final java.util.UUID _sessionToken) throws Exception {

        WS_Profile ws_profile = new WS_Profile();

        return (ArrayOfRemoteAuthorizationRequestData) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = createEnvelope();

                SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/communication", "GetRemoteAuthorizationRequestByState");

                __envelope.setOutputSoapObject(__soapReq);

                PropertyInfo __info = null;

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "state";
                __info.type = PropertyInfo.INTEGER_CLASS;
                Integer ___state = (Integer) _state;
                Object ____state;
                ____state = ___state == null ? SoapPrimitive.NullSkip : ___state;
                __info.setValue(____state);
                __soapReq.addProperty(__info);

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "sessionToken";
                __info.type = PropertyInfo.STRING_CLASS;
                java.util.UUID ___sessionToken = (java.util.UUID) _sessionToken;
                Object ____sessionToken;
                ____sessionToken = ___sessionToken == null ? SoapPrimitive.NullSkip : ___sessionToken;
                __info.setValue(____sessionToken);
                __soapReq.addProperty(__info);

                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                ArrayOfRemoteAuthorizationRequestData __j = null;
                __j = (ArrayOfRemoteAuthorizationRequestData) getResult(ArrayOfRemoteAuthorizationRequestData.class, result, "GetRemoteAuthorizationRequestByStateResult", __envelope);
                return (ArrayOfRemoteAuthorizationRequestData) __j;
            }

        }, "http://www.renrevan.pl/communication/ICommunicationService/GetRemoteAuthorizationRequestByState", ws_profile);

    }

    /**
     * Background wrapper for the state query, reported under
     * "GetRemoteAuthorizationRequestByState".
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfRemoteAuthorizationRequestData>> GetRemoteAuthorizationRequestByStateAsync(final Integer _state, final java.util.UUID _sessionToken
    ) {
        return this.<ArrayOfRemoteAuthorizationRequestData>executeAsync(new Functions.IFunc<ArrayOfRemoteAuthorizationRequestData>() {
            public ArrayOfRemoteAuthorizationRequestData Func() throws Exception {
                return GetRemoteAuthorizationRequestByState(_state, _sessionToken);
            }
        }, "GetRemoteAuthorizationRequestByState");
    }

    /**
     * Sends only the token and parses GetLastRemoteAuthorizationRequestIdResult as an Integer.
     */
    public Integer GetLastRemoteAuthorizationRequestId(final java.util.UUID _sessionToken) throws Exception {

        WS_Profile ws_profile = new WS_Profile();

        return (Integer) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope __envelope = createEnvelope();

                SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/communication", "GetLastRemoteAuthorizationRequestId");

                __envelope.setOutputSoapObject(__soapReq);

                PropertyInfo __info = null;

                __info = new PropertyInfo();
                __info.namespace = "http://www.renrevan.pl/communication";
                __info.name = "sessionToken";
                __info.type = PropertyInfo.STRING_CLASS;
                java.util.UUID ___sessionToken = (java.util.UUID) _sessionToken;
                Object ____sessionToken;
                ____sessionToken = ___sessionToken == null ? SoapPrimitive.NullSkip : ___sessionToken;
                __info.setValue(____sessionToken);
                __soapReq.addProperty(__info);

                return __envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                SoapObject __ret = (SoapObject) result;
                Object __fromJ = null;
                Integer __j = null;
                __fromJ = __ret.getProperty("GetLastRemoteAuthorizationRequestIdResult");

                if (__fromJ != null && __fromJ.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) __fromJ;
                    __j = Integer.parseInt(j.toString());

                } else if (__fromJ != null && __fromJ instanceof Integer) {
                    __j = (Integer) __fromJ;
                } else {
                    __j = null;
                }
                return __j;
            }

        }, "http://www.renrevan.pl/communication/ICommunicationService/GetLastRemoteAuthorizationRequestId", ws_profile);

    }

    /**
     * Last of the wrappers; like the rest, it returns an AsyncTask that executeAsync has already
     * started.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> GetLastRemoteAuthorizationRequestIdAsync(final java.util.UUID _sessionToken
    ) {
        return this.<Integer>executeAsync(new Functions.IFunc<Integer>() {
            public Integer Func() throws Exception {
                return GetLastRemoteAuthorizationRequestId(_sessionToken);
            }
        }, "GetLastRemoteAuthorizationRequestId");
    }

    /**
     * Two-step contract for each operation: CreateSoapEnvelope builds the request before sending,
     * and ProcessResult turns bodyIn into the typed result after a non-fault reply.
     */
    interface IWcfMethod {
        ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception;

        Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception;
    }

    /**
     * Shared blocking path for every operation. It throws if the transport, the encryption step or
     * the send fails, and it throws the SoapFault when the server answers with one.
     */
    protected Object execute(IWcfMethod callback, String soapAction, WS_Profile ws_profile) throws Exception {
        // If the url fails to parse, createTransport throws IllegalArgumentException with the
        // URISyntaxException as its cause.
        Transport transport = createTransport();
        // Has to be set before the send for the transport to keep requestDump and responseDump.
        transport.debug = this.enableLogging;

        // The envelope is built before the token because the token is derived from it; swapping
        // the two steps would encrypt nothing.
        ExtendedSoapSerializationEnvelope envelope = callback.CreateSoapEnvelope();

        // The token header is replaced on every call, so each request carries a value computed
        // from its own envelope.
        try {
            // the second header (MESSAGE-TOKEN) carries the encrypted request data
            httpHeaders.get(1).setValue(createAndEncryptRequestData(envelope));

            // Fills envelope.bodyIn with the response; its return value is not used.
            this.sendRequest(soapAction, envelope, transport, ws_profile);

        } finally {
            // Runs even when the send throws, so a failed exchange is still logged when logging is
            // on.
            if (transport.debug) {
                if (transport.requestDump != null)
                    Log.i("requestDump", transport.requestDump);
                if (transport.responseDump != null)
                    Log.i("responseDump", transport.responseDump);
            }
        }

        // Reached only when sendRequest returned normally; bodyIn is either the decoded response
        // or a SoapFault.
        Object result = envelope.bodyIn;

        // ksoap2 puts a server fault into bodyIn as a SoapFault object instead of throwing it, so
        // the check has to be made here.
        if (result instanceof org.ksoap2.SoapFault) {
            final SoapFault fault = (SoapFault) result;
            // a fault mentioning MobileApp means the server has no mobile licence
            if (fault.toString().contains("MobileApp")) {
                // Toast and the license flag are handled on the main looper because execute
                // usually runs on an AsyncTask worker thread, where showing a Toast is not
                // allowed.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Assigned inside the posted runnable, so the flag changes only when the
                        // main thread runs it, after execute has already thrown.
                        visoMobileLicenseActive = false;
                        // MainActivity.getInstance() provides both the context and the resources;
                        // it is read when the runnable runs, not when the fault arrives.
                        Toast.makeText(MainActivity.getInstance(), MainActivity.getInstance().getResources().getString(R.string.visoMobileLicenceNotExists), Toast.LENGTH_LONG).show();
                    }
                });
            }
            // convertToException returns the same fault, so callers receive the SoapFault itself;
            // it is thrown whether or not the license message was posted.
            throw convertToException(fault, envelope);
        }

        // Only non-fault bodies get here. ProcessResult may still throw, for example
        // NumberFormatException from the Integer parsers.
        return callback.ProcessResult(envelope, result);

    }


    /**
     * Wraps a blocking call in an AsyncTask and starts it at once. Start and end are reported
     * through callback on the UI thread; failures go into the OperationResult instead of being
     * thrown.
     */
    protected <T> AsyncTask<Void, Void, OperationResult<T>> executeAsync(final Functions.IFunc<T> function, final String methodName) {
        return new AsyncTask<Void, Void, OperationResult<T>>() {

            @Override
            protected void onPreExecute() {
                // Runs on the UI thread before the background work, so a NullPointerException here
                // means callback was never set.
                callback.Starting();
            }

            @Override
            protected OperationResult<T> doInBackground(Void... params) {
                // A new result object per run; Result stays null when Func throws.
                OperationResult<T> response = new OperationResult<T>();
                try {
                    // MethodName is set before Func runs, so even a failed result names its
                    // operation.
                    response.MethodName = methodName;
                    response.Result = function.Func();
                } catch (Exception ex) {
                    // Only Exception is caught; an Error thrown by Func escapes doInBackground and
                    // no OperationResult is delivered.
                    ex.printStackTrace();
                    response.Exception = ex;
                }
                // Always returns a response here, holding either Result or Exception.
                return response;
            }

            @Override
            protected void onPostExecute(OperationResult<T> response) {
                // Runs on the UI thread with the background result; Completed gets both successes
                // and failures.
                callback.Completed(response);
            }

        }.execute();
    }

    /**
     * Returns the fault unchanged. execute throws whatever this returns, so a subclass can
     * override it to map faults to other exception types.
     */
    protected Exception convertToException(SoapFault fault, ExtendedSoapSerializationEnvelope envelope) {
        return fault;
    }

}
