/*
 * Client for a SOAP 1.1 integration service. Each public operation packs its arguments into a
 * request object, sends it over HTTP or HTTPS, and turns the response body into an Integer or a
 * typed result object. Every synchronous operation builds an anonymous IWcfMethod and hands it to
 * execute. execute makes a fresh transport, asks the method for its envelope, fills the
 * MESSAGE-TOKEN header from that envelope, sends, and then either throws the SOAP fault or calls
 * back into ProcessResult. Each Async variant wraps its synchronous twin in an AsyncTask through
 * executeAsync and reports through the IServiceEvents callback. The header list, URL and timeout
 * belong to the instance and are shared by every call made on the same object.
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
import java.util.UUID;

import org.joda.time.DateTime;
import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.transport.Transport;

import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.activities.MainActivity;
import pl.renrevan.visomobile.utils.Utils;

/**
 * Relies on three members inherited from Utils: getTimeOut supplies the default timeout,
 * createAndEncryptRequestData supplies the MESSAGE-TOKEN value for each request, and the
 * visoMobileLicenseActive flag is cleared when a licence fault comes back.
 */
public class BasicHttpBinding_IIntegrationService extends Utils {

    /**
     * Copied into transport.debug at the start of every execute. When true, the transport keeps
     * request and response dumps, and execute writes them to the log even when the call fails.
     */
    public boolean enableLogging;

    /**
     * Endpoint address, parsed again on every call by createTransport. An https scheme selects the
     * HTTPS transport. Anything else, including this empty default (which parses as a URI with no
     * scheme), is passed whole to the plain HTTP transport.
     */
    String url = "";

    /**
     * Set from the inherited getTimeOut during field initialisation, which runs before any
     * constructor body. The constructors that take a timeOut therefore overwrite it, and the
     * others keep it. Both transport types receive it unchanged.
     */
    int timeOut = getTimeOut();

    /**
     * Order is part of the contract: index 0 is CLIENT-NAME, index 1 is MESSAGE-TOKEN, and index
     * 2, when present, is RATK. execute rewrites entry 1 by position on every call, so inserting a
     * header in front of it would put the token into the wrong header. The same list object is
     * sent with every request from this instance.
     */
    public List<HeaderProperty> httpHeaders = new ArrayList();

    /**
     * Read by createEnvelope each time an envelope is built, so a change affects only calls that
     * start afterwards.
     */
    public boolean createClassesForAny = false;

    /**
     * Receives Starting and Completed from executeAsync. The no-argument constructor leaves it
     * null, and executeAsync calls it without a check, so the Async methods need an instance built
     * with a callback.
     */
    IServiceEvents callback;

    /**
     * Adds the two headers that execute depends on.
     */
    public BasicHttpBinding_IIntegrationService() {
        httpHeaders.add(new HeaderProperty("CLIENT-NAME", "VISO MOBILE"));
        // Starts as an empty value; execute replaces it before each request is sent.
        httpHeaders.add(new HeaderProperty("MESSAGE-TOKEN", ""));
    }

    /**
     * Adds the two headers that execute depends on.
     */
    public BasicHttpBinding_IIntegrationService(IServiceEvents callback) {
        // Only the callback is set here. url keeps its empty default and timeOut keeps the value
        // from getTimeOut.
        this.callback = callback;
        httpHeaders.add(new HeaderProperty("CLIENT-NAME", "VISO MOBILE"));
        httpHeaders.add(new HeaderProperty("MESSAGE-TOKEN", ""));
    }

    /**
     * Adds the two headers that execute depends on.
     */
    public BasicHttpBinding_IIntegrationService(IServiceEvents callback, String URL) {
        this.callback = callback;
        // The URL is not checked here. It is parsed in createTransport on each call, so a
        // malformed address surfaces there as an IllegalArgumentException, at call time rather
        // than at construction.
        this.url = URL;
        httpHeaders.add(new HeaderProperty("CLIENT-NAME", "VISO MOBILE"));
        httpHeaders.add(new HeaderProperty("MESSAGE-TOKEN", ""));
    }

    /**
     * Same header setup as the constructors above. timeOut replaces the getTimeOut value before
     * any call is made, so it applies to every transport this instance creates.
     */
    public BasicHttpBinding_IIntegrationService(IServiceEvents callback, String URL, int timeOut) {

        this.callback = callback;
        this.url = URL;
        this.timeOut = timeOut;
        httpHeaders.add(new HeaderProperty("CLIENT-NAME", "VISO MOBILE"));
        httpHeaders.add(new HeaderProperty("MESSAGE-TOKEN", ""));
    }

    /**
     * Appends RATK after the two fixed headers, which keeps MESSAGE-TOKEN at index 1 where execute
     * expects it. The ratk value is then sent unchanged with every request from this instance.
     */
    public BasicHttpBinding_IIntegrationService(IServiceEvents callback, String URL, int timeOut, String ratk) {

        this.callback = callback;
        this.url = URL;
        this.timeOut = timeOut;
        httpHeaders.add(new HeaderProperty("CLIENT-NAME", "VISO MOBILE"));
        httpHeaders.add(new HeaderProperty("MESSAGE-TOKEN", ""));
        httpHeaders.add(new HeaderProperty("RATK", ratk));
    }

    /**
     * Built fresh for each call. For https the URL is split into host, port and path. Throws
     * IllegalArgumentException when the URL does not parse.
     */
    protected Transport createTransport() {
        try {
            // On the https branch the URL is split up because the HTTPS transport takes host, port
            // and path separately. uri.getPath() excludes any query string or fragment, so those
            // parts do not reach that transport. The plain branch receives the full original
            // string instead.
            URI uri = new URI(url);
            if ("https".equalsIgnoreCase(uri.getScheme())) {
                // getPort() returns -1 when the URL names no port, which selects 443. For example,
                // a URL with host h, no port and path /svc gives (h, 443, /svc); adding port 8443
                // gives (h, 8443, /svc).
                int port = uri.getPort() > 0 ? uri.getPort() : 443;
                return new AdvancedHttpsTransportSE(uri.getHost(), port, uri.getPath(), timeOut);
            } else {
                return new AdvancedHttpTransportSE(url, timeOut);
            }
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("Invalid service url: " + this.url, e);
        }
    }

    protected ExtendedSoapSerializationEnvelope createEnvelope() {

        // Each call gets a new SOAP 1.1 envelope, so type mappings added by one operation never
        // carry over into another.
        ExtendedSoapSerializationEnvelope envelope = new ExtendedSoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.createClassesForAny = createClassesForAny;
        return envelope;
    }

    /**
     * Dispatch is by concrete class because each transport type declares its own call overload
     * taking headers and a profile. Any transport that is not AdvancedHttpTransportSE goes to the
     * https cast. The returned list is ignored by execute, which reads the response from
     * envelope.bodyIn instead.
     */
    protected List sendRequest(String methodName, ExtendedSoapSerializationEnvelope envelope, Transport transport, WS_Profile profile) throws Exception {
        if (transport instanceof AdvancedHttpTransportSE)
            return ((AdvancedHttpTransportSE) transport).call(methodName, envelope, httpHeaders, null, profile);
        else
            return ((AdvancedHttpsTransportSE) transport).call(methodName, envelope, httpHeaders, null, profile);
    }

    /**
     * Extracts a named result from a response body and converts it to instanceClass through the
     * envelope. A null source, or a body that matches resultName neither as a child property nor
     * by its own name, yields null rather than an error.
     */
    Object getResult(Class instanceClass, Object source, String resultName, ExtendedSoapSerializationEnvelope __envelope) throws Exception {
        if (source == null) {
            return null;
        }

        if (source instanceof SoapPrimitive) {
            SoapPrimitive soap = (SoapPrimitive) source;

            // A primitive body is converted only when its own element name equals resultName;
            // otherwise control falls through to the final null.
            if (soap.getName().equals(resultName)) {
                Object instance = __envelope.get(source, instanceClass, false);

                return instance;
            }
        } else {
            SoapObject soap = (SoapObject) source;

            // The child lookup comes first. A body named GetPersonLastAccessPointResponse that
            // holds a GetPersonLastAccessPointResult child converts that child. A child that is
            // present but null returns null without trying the name check below.
            if (soap.hasProperty(resultName)) {
                Object j = soap.getProperty(resultName);

                if (j == null) {
                    return null;
                }

                Object instance = __envelope.get(j, instanceClass, false);

                return instance;
            } else if (soap.getName().equals(resultName)) {
                Object instance = __envelope.get(source, instanceClass, false);

                return instance;
            }
        }

        return null;
    }

    /**
     * Two-step contract driven by execute. CreateSoapEnvelope is called once before sending and
     * must return an envelope whose output object is set. ProcessResult is then called once with
     * that same envelope and its non-fault bodyIn. Each operation supplies an anonymous
     * implementation that captures its final arguments.
     */
    interface IWcfMethod {
        ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception;

        /**
         * source is the response body, already known not to be a SoapFault. The returned value
         * becomes execute's return value and is cast by the calling operation.
         */
        Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object source) throws Exception;
    }

    /**
     * Sends eleven parameters in the fixed order built below and returns the integer result, or
     * null when the response holds no usable value. A new WS_Profile is made for each call and
     * passed through execute to the transport.
     */
    public Integer RegisterVisitor(final UUID sessionToken, final String firstName, final String lastName, final Boolean clearExistingPermissionsToRoom, final Integer roomId, final ArrayOfint permissions, final DateTime _from, final DateTime _to, final String cardCode, final Integer callType, final Integer groupId) throws Exception {

        WS_Profile profile = new WS_Profile();

        IWcfMethod wcfMethod = new IWcfMethod() {
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope __envelope = createEnvelope();

                // Maps the permissions element in this namespace to ArrayOfint so the envelope can
                // associate that element with the class. The new instance exists only to obtain
                // its class.
                __envelope.addMapping("http://www.renrevan.pl/integration", "permissions", new ArrayOfint().getClass());

                // Element name and namespace have to match the service operation. The SOAPAction
                // passed to execute below is this namespace, the interface name
                // IIntegrationService and this operation name, joined by slashes.
                SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/integration", "RegisterVisitor");

                __envelope.setOutputSoapObject(__soapReq);

                PropertyInfo propInfo;

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/integration";
                propInfo.name = "sessionToken";
                propInfo.type = PropertyInfo.STRING_CLASS;
                // Every argument follows the same rule: a null value becomes
                // SoapPrimitive.NullSkip, the ksoap2 marker for omitting the element, instead of
                // being written out as nil. The UUID is declared with the string type.
                __soapReq.addProperty(propInfo, sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/integration";
                propInfo.name = "firstName";
                propInfo.type = PropertyInfo.STRING_CLASS;
                __soapReq.addProperty(propInfo, firstName != null ? firstName : SoapPrimitive.NullSkip);

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/integration";
                propInfo.name = "lastName";
                propInfo.type = PropertyInfo.STRING_CLASS;
                __soapReq.addProperty(propInfo, lastName != null ? lastName : SoapPrimitive.NullSkip);

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/integration";
                propInfo.name = "clearExistingPermissionsToRoom";
                propInfo.type = PropertyInfo.BOOLEAN_CLASS;
                // The Boolean wrapper allows null, which omits the element through NullSkip like
                // the other arguments.
                __soapReq.addProperty(propInfo, clearExistingPermissionsToRoom != null ? clearExistingPermissionsToRoom : SoapPrimitive.NullSkip);

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/integration";
                propInfo.name = "roomId";
                propInfo.type = PropertyInfo.INTEGER_CLASS;
                __soapReq.addProperty(propInfo, roomId != null ? roomId : SoapPrimitive.NullSkip);

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/integration";
                propInfo.name = "permissions";
                propInfo.type = PropertyInfo.VECTOR_CLASS;
                // Declared with the vector type, matching the ArrayOfint mapping registered above.
                __soapReq.addProperty(propInfo, permissions != null ? permissions : SoapPrimitive.NullSkip);

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/integration";
                // The Java parameters carry a leading underscore, but the element names sent are
                // from and to. A date goes out as the text of Joda's DateTime.toString, which is
                // ISO-8601 including the zone offset.
                propInfo.name = "from";
                propInfo.type = PropertyInfo.STRING_CLASS;
                __soapReq.addProperty(propInfo, _from != null ? _from.toString() : SoapPrimitive.NullSkip);

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/integration";
                propInfo.name = "to";
                propInfo.type = PropertyInfo.STRING_CLASS;
                __soapReq.addProperty(propInfo, _to != null ? _to.toString() : SoapPrimitive.NullSkip);

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/integration";
                propInfo.name = "cardCode";
                propInfo.type = PropertyInfo.STRING_CLASS;
                __soapReq.addProperty(propInfo, cardCode != null ? cardCode : SoapPrimitive.NullSkip);

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/integration";
                propInfo.name = "callType";
                propInfo.type = PropertyInfo.INTEGER_CLASS;
                __soapReq.addProperty(propInfo, callType != null ? callType : SoapPrimitive.NullSkip);

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/integration";
                propInfo.name = "groupId";
                propInfo.type = PropertyInfo.INTEGER_CLASS;
                __soapReq.addProperty(propInfo, groupId != null ? groupId : SoapPrimitive.NullSkip);

                return __envelope;
            }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object m) throws Exception {

                // Reads the child named after the operation plus Result. Only an object whose
                // exact class is SoapPrimitive takes the parse branch, so text 42 becomes Integer
                // 42, while non-numeric text throws NumberFormatException out through execute. A
                // value that is already an Integer is returned as it is, and anything else, or
                // null, gives null.
                Object __result = (Object) ((SoapObject) m).getProperty("RegisterVisitorResult");

                if (__result != null && __result.getClass().equals(SoapPrimitive.class)) {
                    return Integer.parseInt(((SoapPrimitive) __result).toString());
                } else if (__result != null && __result instanceof Integer) {
                    return (Integer) __result;
                }
                return null;
            }
        };

        // The cast holds because ProcessResult above returns only Integer or null. A fault
        // response never reaches this point, since execute throws it instead.
        return (Integer) execute(wcfMethod, "http://www.renrevan.pl/integration/IIntegrationService/RegisterVisitor", profile);
    }

    /**
     * Runs RegisterVisitor inside an AsyncTask. Failures are not thrown to the caller; they arrive
     * in OperationResult.Exception through IServiceEvents.Completed, with MethodName set to the
     * string given below. AsyncTask requires this to be called on the main thread, and a non-null
     * callback is needed.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> RegisterVisitorAsync(final UUID sessionToken, final String firstName, final String lastName, final Boolean clearExistingPermissionsToRoom, final Integer roomId, final ArrayOfint permissions, final DateTime _from, final DateTime _to, final String cardCode, final Integer callType, final Integer groupId) {
        return executeAsync(new Functions.IFunc<Integer>() {

            public Integer Func() throws Exception {
                return RegisterVisitor(sessionToken, firstName, lastName, clearExistingPermissionsToRoom, roomId, permissions, _from, _to, cardCode, callType, groupId);
            }
        }, "RegisterVisitor");
    }

    /**
     * Builds the same request shape as RegisterVisitor, differing only in the request element
     * name, the result element name and the SOAPAction. The two builders are separate copies, so a
     * parameter change in one leaves the other as it is.
     */
    public Integer RegisterVisitorWithoutSynchronization(final UUID sessionToken, final String firstName, final String lastName, final Boolean clearExistingPermissionsToRoom, final Integer roomId, final ArrayOfint permissions, final DateTime _from, final DateTime _to, final String cardCode, final Integer callType, final Integer groupId) throws Exception {

        WS_Profile profile = new WS_Profile();

        IWcfMethod wcfMethod = new IWcfMethod() {
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope __envelope = createEnvelope();

                __envelope.addMapping("http://www.renrevan.pl/integration", "permissions", new ArrayOfint().getClass());

                SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/integration", "RegisterVisitorWithoutSynchronization");

                __envelope.setOutputSoapObject(__soapReq);

                PropertyInfo propInfo;

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/integration";
                propInfo.name = "sessionToken";
                propInfo.type = PropertyInfo.STRING_CLASS;
                __soapReq.addProperty(propInfo, sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/integration";
                propInfo.name = "firstName";
                propInfo.type = PropertyInfo.STRING_CLASS;
                __soapReq.addProperty(propInfo, firstName != null ? firstName : SoapPrimitive.NullSkip);

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/integration";
                propInfo.name = "lastName";
                propInfo.type = PropertyInfo.STRING_CLASS;
                __soapReq.addProperty(propInfo, lastName != null ? lastName : SoapPrimitive.NullSkip);

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/integration";
                propInfo.name = "clearExistingPermissionsToRoom";
                propInfo.type = PropertyInfo.BOOLEAN_CLASS;
                __soapReq.addProperty(propInfo, clearExistingPermissionsToRoom != null ? clearExistingPermissionsToRoom : SoapPrimitive.NullSkip);

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/integration";
                propInfo.name = "roomId";
                propInfo.type = PropertyInfo.INTEGER_CLASS;
                __soapReq.addProperty(propInfo, roomId != null ? roomId : SoapPrimitive.NullSkip);

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/integration";
                propInfo.name = "permissions";
                propInfo.type = PropertyInfo.VECTOR_CLASS;
                __soapReq.addProperty(propInfo, permissions != null ? permissions : SoapPrimitive.NullSkip);

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/integration";
                propInfo.name = "from";
                propInfo.type = PropertyInfo.STRING_CLASS;
                __soapReq.addProperty(propInfo, _from != null ? _from.toString() : SoapPrimitive.NullSkip);

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/integration";
                propInfo.name = "to";
                propInfo.type = PropertyInfo.STRING_CLASS;
                __soapReq.addProperty(propInfo, _to != null ? _to.toString() : SoapPrimitive.NullSkip);

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/integration";
                propInfo.name = "cardCode";
                propInfo.type = PropertyInfo.STRING_CLASS;
                __soapReq.addProperty(propInfo, cardCode != null ? cardCode : SoapPrimitive.NullSkip);

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/integration";
                propInfo.name = "callType";
                propInfo.type = PropertyInfo.INTEGER_CLASS;
                __soapReq.addProperty(propInfo, callType != null ? callType : SoapPrimitive.NullSkip);

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/integration";
                propInfo.name = "groupId";
                propInfo.type = PropertyInfo.INTEGER_CLASS;
                __soapReq.addProperty(propInfo, groupId != null ? groupId : SoapPrimitive.NullSkip);

                return __envelope;
            }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object m) throws Exception {

                // Reads RegisterVisitorWithoutSynchronizationResult and applies the same integer
                // conversion rules as RegisterVisitor.
                Object __result = (Object) ((SoapObject) m).getProperty("RegisterVisitorWithoutSynchronizationResult");

                if (__result != null && __result.getClass().equals(SoapPrimitive.class)) {
                    return Integer.parseInt(((SoapPrimitive) __result).toString());
                } else if (__result != null && __result instanceof Integer) {
                    return (Integer) __result;
                }
                return null;
            }
        };

        // The SOAPAction ends in this operation's own name, so the service routes the request
        // separately from RegisterVisitor.
        return (Integer) execute(wcfMethod, "http://www.renrevan.pl/integration/IIntegrationService/RegisterVisitorWithoutSynchronization", profile);
    }

    /**
     * Asynchronous twin of RegisterVisitorWithoutSynchronization, with the same callback and
     * threading rules as RegisterVisitorAsync.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> RegisterVisitorWithoutSynchronizationAsync(final UUID sessionToken, final String firstName, final String lastName, final Boolean clearExistingPermissionsToRoom, final Integer roomId, final ArrayOfint permissions, final DateTime _from, final DateTime _to, final String cardCode, final Integer callType, final Integer groupId) {
        return executeAsync(new Functions.IFunc<Integer>() {

            public Integer Func() throws Exception {
                return RegisterVisitorWithoutSynchronization(sessionToken, firstName, lastName, clearExistingPermissionsToRoom, roomId, permissions, _from, _to, cardCode, callType, groupId);
            }
        }, "RegisterVisitorWithoutSynchronization");
    }

    /**
     * Sends two string-typed parameters, sessionToken then cardCode, and returns the integer in
     * DisableCredentialResult, or null.
     */
    public Integer DisableCredential(final UUID sessionToken, final String cardCode) throws Exception {

        WS_Profile profile = new WS_Profile();

        IWcfMethod wcfMethod = new IWcfMethod() {
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope __envelope = createEnvelope();

                SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/integration", "DisableCredential");

                __envelope.setOutputSoapObject(__soapReq);

                PropertyInfo propInfo;

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/integration";
                propInfo.name = "sessionToken";
                propInfo.type = PropertyInfo.STRING_CLASS;
                // A null token omits the element entirely, so the request then carries cardCode
                // alone.
                __soapReq.addProperty(propInfo, sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/integration";
                propInfo.name = "cardCode";
                propInfo.type = PropertyInfo.STRING_CLASS;
                __soapReq.addProperty(propInfo, cardCode != null ? cardCode : SoapPrimitive.NullSkip);

                return __envelope;
            }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object m) throws Exception {

                Object __result = ((SoapObject) m).getProperty("DisableCredentialResult");

                // Same integer conversion as the other scalar operations: exact SoapPrimitive text
                // is parsed, an Integer is passed through, and anything else gives null.
                if (__result != null && __result.getClass().equals(SoapPrimitive.class)) {
                    return Integer.parseInt(((SoapPrimitive) __result).toString());
                } else if (__result != null && __result instanceof Integer) {
                    return (Integer) __result;
                }
                return null;
            }
        };

        return (Integer) execute(wcfMethod, "http://www.renrevan.pl/integration/IIntegrationService/DisableCredential", profile);
    }

    /**
     * Reports under the method name DisableCredential. As with every Async variant, the work runs
     * off the main thread and the result is delivered on it.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> DisableCredentialAsync(final UUID sessionToken, final String cardCode) {
        return executeAsync(new Functions.IFunc<Integer>() {

            public Integer Func() throws Exception {
                return DisableCredential(sessionToken, cardCode);
            }
        }, "DisableCredential");
    }

    /**
     * Sends only the session token and converts SynchronizePendingChangesResult with the same
     * integer rules as RegisterVisitor.
     */
    public Integer SynchronizePendingChanges(final UUID sessionToken) throws Exception {

        WS_Profile profile = new WS_Profile();

        IWcfMethod wcfMethod = new IWcfMethod() {
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope __envelope = createEnvelope();

                SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/integration", "SynchronizePendingChanges");

                __envelope.setOutputSoapObject(__soapReq);

                PropertyInfo propInfo;

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/integration";
                propInfo.name = "sessionToken";
                propInfo.type = PropertyInfo.STRING_CLASS;
                __soapReq.addProperty(propInfo, sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);

                return __envelope;
            }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object m) throws Exception {

                Object __result = ((SoapObject) m).getProperty("SynchronizePendingChangesResult");

                if (__result != null && __result.getClass().equals(SoapPrimitive.class)) {
                    return Integer.parseInt(((SoapPrimitive) __result).toString());
                } else if (__result != null && __result instanceof Integer) {
                    return (Integer) __result;
                }
                return null;
            }
        };

        return (Integer) execute(wcfMethod, "http://www.renrevan.pl/integration/IIntegrationService/SynchronizePendingChanges", profile);
    }

    /**
     * Background wrapper; an exception from the call ends up in OperationResult.Exception rather
     * than being thrown.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> SynchronizePendingChangesAsync(final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<Integer>() {

            public Integer Func() throws Exception {
                return SynchronizePendingChanges(sessionToken);
            }
        }, "SynchronizePendingChanges");
    }

    /**
     * Here the zone id comes before the session token. The element order in the request follows
     * the addProperty calls below, not the order used by other operations.
     */
    public Integer GetAttendanceZoneOccupancy(final Integer attendanceZoneId, final UUID sessionToken) throws Exception {

        WS_Profile profile = new WS_Profile();

        IWcfMethod wcfMethod = new IWcfMethod() {
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope __envelope = createEnvelope();

                SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/integration", "GetAttendanceZoneOccupancy");

                __envelope.setOutputSoapObject(__soapReq);

                PropertyInfo propInfo;

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/integration";
                propInfo.name = "attendanceZoneId";
                propInfo.type = PropertyInfo.INTEGER_CLASS;
                __soapReq.addProperty(propInfo, attendanceZoneId != null ? attendanceZoneId : SoapPrimitive.NullSkip);

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/integration";
                propInfo.name = "sessionToken";
                propInfo.type = PropertyInfo.STRING_CLASS;
                __soapReq.addProperty(propInfo, sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);

                return __envelope;
            }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object m) throws Exception {

                Object __result = ((SoapObject) m).getProperty("GetAttendanceZoneOccupancyResult");

                if (__result != null && __result.getClass().equals(SoapPrimitive.class)) {
                    return Integer.parseInt(((SoapPrimitive) __result).toString());
                } else if (__result != null && __result instanceof Integer) {
                    return (Integer) __result;
                }
                return null;
            }
        };

        return (Integer) execute(wcfMethod, "http://www.renrevan.pl/integration/IIntegrationService/GetAttendanceZoneOccupancy", profile);
    }

    /**
     * Reports under GetAttendanceZoneOccupancy so the Completed handler can tell this result apart
     * from the plural variant below.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> GetAttendanceZoneOccupancyAsync(final Integer attendanceZoneId, final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<Integer>() {

            public Integer Func() throws Exception {
                return GetAttendanceZoneOccupancy(attendanceZoneId, sessionToken);
            }
        }, "GetAttendanceZoneOccupancy");
    }

    /**
     * Returns a typed ArrayOfPersonData through getResult instead of parsing a primitive. A
     * response without a matching result element therefore yields null.
     */
    public ArrayOfPersonData GetAttendanceZoneOccupancies(final Integer attendanceZoneId, final UUID sessionToken) throws Exception {

        WS_Profile profile = new WS_Profile();

        IWcfMethod wcfMethod = new IWcfMethod() {
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope __envelope = createEnvelope();

                SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/integration", "GetAttendanceZoneOccupancies");

                __envelope.setOutputSoapObject(__soapReq);

                PropertyInfo propInfo;

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/integration";
                propInfo.name = "attendanceZoneId";
                propInfo.type = PropertyInfo.INTEGER_CLASS;
                __soapReq.addProperty(propInfo, attendanceZoneId != null ? attendanceZoneId : SoapPrimitive.NullSkip);

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/integration";
                propInfo.name = "sessionToken";
                propInfo.type = PropertyInfo.STRING_CLASS;
                __soapReq.addProperty(propInfo, sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);

                return __envelope;
            }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object m) throws Exception {

                // getResult first looks for the GetAttendanceZoneOccupanciesResult child, then
                // accepts the body itself if it carries that name, converting either one through
                // the envelope into ArrayOfPersonData.
                Object __result = getResult(ArrayOfPersonData.class, m, "GetAttendanceZoneOccupanciesResult", __envelope);

                return (ArrayOfPersonData) __result;
            }
        };

        return (ArrayOfPersonData) execute(wcfMethod, "http://www.renrevan.pl/integration/IIntegrationService/GetAttendanceZoneOccupancies", profile);
    }

    /**
     * The OperationResult is typed for ArrayOfPersonData, and Result stays null when conversion
     * found nothing.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfPersonData>> GetAttendanceZoneOccupanciesAsync(final Integer attendanceZoneId, final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<ArrayOfPersonData>() {

            public ArrayOfPersonData Func() throws Exception {
                return GetAttendanceZoneOccupancies(attendanceZoneId, sessionToken);
            }
        }, "GetAttendanceZoneOccupancies");
    }

    /**
     * Sends three integer and string parameters in this order: zone id, monitoringTime, session
     * token. The result uses the same integer conversion as GetAttendanceZoneOccupancy.
     */
    public Integer GetAccessZoneOccupancy(final Integer accessZoneId, final Integer monitoringTime, final UUID sessionToken) throws Exception {

        WS_Profile profile = new WS_Profile();

        IWcfMethod wcfMethod = new IWcfMethod() {
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope __envelope = createEnvelope();

                SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/integration", "GetAccessZoneOccupancy");

                __envelope.setOutputSoapObject(__soapReq);

                PropertyInfo propInfo;

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/integration";
                propInfo.name = "accessZoneId";
                propInfo.type = PropertyInfo.INTEGER_CLASS;
                __soapReq.addProperty(propInfo, accessZoneId != null ? accessZoneId : SoapPrimitive.NullSkip);

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/integration";
                propInfo.name = "monitoringTime";
                propInfo.type = PropertyInfo.INTEGER_CLASS;
                // monitoringTime is declared as an integer element. Like the ids, a null value
                // omits it rather than sending zero.
                __soapReq.addProperty(propInfo, monitoringTime != null ? monitoringTime : SoapPrimitive.NullSkip);

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/integration";
                propInfo.name = "sessionToken";
                propInfo.type = PropertyInfo.STRING_CLASS;
                __soapReq.addProperty(propInfo, sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);

                return __envelope;
            }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object m) throws Exception {

                Object __result = (Object) ((SoapObject) m).getProperty("GetAccessZoneOccupancyResult");

                if (__result != null && __result.getClass().equals(SoapPrimitive.class)) {
                    return Integer.parseInt(((SoapPrimitive) __result).toString());
                } else if (__result != null && __result instanceof Integer) {
                    return (Integer) __result;
                }
                return null;
            }
        };

        return (Integer) execute(wcfMethod, "http://www.renrevan.pl/integration/IIntegrationService/GetAccessZoneOccupancy", profile);
    }

    /**
     * Wraps GetAccessZoneOccupancy, and all three arguments are captured as final for the
     * background call.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> GetAccessZoneOccupancyAsync(final Integer accessZoneId, final Integer monitoringTime, final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<Integer>() {

            public Integer Func() throws Exception {
                return GetAccessZoneOccupancy(accessZoneId, monitoringTime, sessionToken);
            }
        }, "GetAccessZoneOccupancy");
    }

    /**
     * Returns the AccessData built by getResult. It gives null when the response has no
     * GetPersonLastAccessPointResult element or that element is null.
     */
    public AccessData GetPersonLastAccessPoint(final Integer personId, final UUID sessionToken) throws Exception {

        WS_Profile profile = new WS_Profile();

        IWcfMethod wcfMethod = new IWcfMethod() {
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope __envelope = createEnvelope();

                SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/integration", "GetPersonLastAccessPoint");

                __envelope.setOutputSoapObject(__soapReq);

                PropertyInfo propInfo;

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/integration";
                propInfo.name = "personId";
                propInfo.type = PropertyInfo.INTEGER_CLASS;
                __soapReq.addProperty(propInfo, personId != null ? personId : SoapPrimitive.NullSkip);

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/integration";
                propInfo.name = "sessionToken";
                propInfo.type = PropertyInfo.STRING_CLASS;
                __soapReq.addProperty(propInfo, sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);

                return __envelope;
            }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object m) throws Exception {

                // The result name passed here must equal the element name the service returns; a
                // mismatch does not throw and simply produces null.
                Object __result = getResult(AccessData.class, m, "GetPersonLastAccessPointResult", __envelope);

                return (AccessData) __result;
            }
        };

        return (AccessData) execute(wcfMethod, "http://www.renrevan.pl/integration/IIntegrationService/GetPersonLastAccessPoint", profile);
    }

    /**
     * Completed receives an OperationResult whose Result is the AccessData or null, and whose
     * Exception is set only on failure.
     */
    public AsyncTask<Void, Void, OperationResult<AccessData>> GetPersonLastAccessPointAsync(final Integer personId, final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<AccessData>() {

            public AccessData Func() throws Exception {
                return GetPersonLastAccessPoint(personId, sessionToken);
            }
        }, "GetPersonLastAccessPoint");
    }

    /**
     * Mirrors GetPersonLastAccessPoint, with assetId in place of personId and its own result
     * element and SOAPAction.
     */
    public AccessData GetAssetLastAccessPoint(final Integer assetId, final UUID sessionToken) throws Exception {

        WS_Profile profile = new WS_Profile();

        IWcfMethod wcfMethod = new IWcfMethod() {
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope __envelope = createEnvelope();

                SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/integration", "GetAssetLastAccessPoint");

                __envelope.setOutputSoapObject(__soapReq);

                PropertyInfo propInfo;

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/integration";
                propInfo.name = "assetId";
                propInfo.type = PropertyInfo.INTEGER_CLASS;
                __soapReq.addProperty(propInfo, assetId != null ? assetId : SoapPrimitive.NullSkip);

                propInfo = new PropertyInfo();
                propInfo.namespace = "http://www.renrevan.pl/integration";
                propInfo.name = "sessionToken";
                propInfo.type = PropertyInfo.STRING_CLASS;
                __soapReq.addProperty(propInfo, sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);

                return __envelope;
            }

            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object m) throws Exception {

                // Same lookup order as the person variant: child element first, then the body
                // itself by name.
                Object __result = getResult(AccessData.class, m, "GetAssetLastAccessPointResult", __envelope);

                return (AccessData) __result;
            }
        };

        return (AccessData) execute(wcfMethod, "http://www.renrevan.pl/integration/IIntegrationService/GetAssetLastAccessPoint", profile);
    }

    /**
     * Reports under the method name GetAssetLastAccessPoint.
     */
    public AsyncTask<Void, Void, OperationResult<AccessData>> GetAssetLastAccessPointAsync(final Integer assetId, final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<AccessData>() {

            public AccessData Func() throws Exception {
                return GetAssetLastAccessPoint(assetId, sessionToken);
            }
        }, "GetAssetLastAccessPoint");
    }

    protected Object execute(IWcfMethod wcfMethod, String methodName, WS_Profile profile) throws Exception {

        // A new transport is created for every call, so changes to url or timeOut take effect on
        // the next call without rebuilding the instance.
        Transport transport = createTransport();
        transport.debug = enableLogging;

        // The envelope has to exist before the token is computed, because
        // createAndEncryptRequestData receives this finished envelope. The token step must
        // therefore stay between CreateSoapEnvelope and the send.
        ExtendedSoapSerializationEnvelope ___envelope = wcfMethod.CreateSoapEnvelope();

        // Token computation sits inside the try. An exception from it or from the send still runs
        // the logging in the finally block, and then propagates to the caller unchanged, since
        // nothing is caught here.
        try {
            // header 1 is MESSAGE-TOKEN
            httpHeaders.get(1).setValue(createAndEncryptRequestData(___envelope));
            sendRequest(methodName, ___envelope, transport, profile);
        } finally {
            // Logs under the tags requestDump and responseDump only when enableLogging was set for
            // this call. Either dump may be null, for example when the send failed before a
            // response arrived.
            if (transport.debug) {
                if (transport.requestDump != null) {
                    Log.i("requestDump", transport.requestDump);
                }
                if (transport.responseDump != null) {
                    Log.i("responseDump", transport.responseDump);
                }
            }
        }

        // Read only after the send completed without throwing. bodyIn then holds either a
        // SoapFault or the response body handed to ProcessResult.
        Object result = ___envelope.bodyIn;

        if (result instanceof SoapFault) {
            SoapFault exception = (SoapFault) result;

            // a fault mentioning MobileApp marks the mobile licence as missing
            if (exception.toString().contains("MobileApp")) {

                // The flag write and the Toast are posted to the main looper because execute may
                // run on an AsyncTask worker thread, where a Toast cannot be shown. They run
                // later, after the exception below has already been thrown, and need
                // MainActivity.getInstance() to be non-null at that moment.
                new Handler(Looper.getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {

                        visoMobileLicenseActive = false;
                        Toast.makeText(MainActivity.getInstance(), MainActivity.getInstance().getResources().getString(R.string.visoMobileLicenceNotExists), Toast.LENGTH_LONG).show();
                    }
                });
            }

            // With no override, convertToException returns the SoapFault itself, so that is what
            // the caller receives.
            Exception __exception = convertToException(exception, ___envelope);

            throw __exception;
        }

        // Reached only for bodies that are not faults. Whatever ProcessResult returns, null
        // included, becomes the operation's result.
        return wcfMethod.ProcessResult(___envelope, result);
    }

    /**
     * Wraps a synchronous operation in an AsyncTask and starts it immediately. execute() with no
     * executor uses AsyncTask's default serial executor, so tasks started this way run one after
     * another.
     */
    protected <T> AsyncTask<Void, Void, OperationResult<T>> executeAsync(final Functions.IFunc<T> todo, final String methodName)
    {
        return new AsyncTask<Void, Void, OperationResult<T>>() {

            @Override
            protected void onPreExecute() {
                // Runs on the main thread before doInBackground starts, so the callback can show
                // progress directly.
                callback.Starting();
            }

            protected OperationResult<T> doInBackground(Void... unusedParams) {
                // Only Exception subclasses are caught. Each such failure, including a SoapFault
                // or a NumberFormatException from parsing, is stored instead of rethrown.
                // MethodName is assigned before Func runs, so it is present on both success and
                // failure.
                OperationResult<T> r = new OperationResult<T>();
                try {
                    r.MethodName = methodName;
                    r.Result = todo.Func();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    r.Exception = ex;
                }
                return r;
            }

            protected void onPostExecute(OperationResult<T> r) {
                // Runs on the main thread with the same OperationResult; exactly one of Result or
                // Exception is meaningful, and Result may also be null on success.
                callback.Completed(r);
            }
        }.execute();
    }

    /**
     * Extension point for mapping faults to other exception types. This implementation returns the
     * fault it was given and ignores the envelope.
     */
    protected Exception convertToException(SoapFault e, ExtendedSoapSerializationEnvelope envelope) {
        return e;
    }
}
