package pl.renrevan.visomobile.soap;

import android.os.AsyncTask;
import android.util.Log;

import com.easywsdl.exksoap2.transport.AdvancedHttpTransportSE;
import com.easywsdl.exksoap2.transport.AdvancedHttpsTransportSE;
import com.easywsdl.exksoap2.ws_specifications.profile.WS_Profile;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.UUID;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.Transport;

import pl.renrevan.visomobile.utils.Utils;

/**
 * Client for the event log service. Each operation has a synchronous method that blocks until the
 * reply is parsed, and an Async twin that runs that same method on an AsyncTask and reports
 * through callback.
 */
public class BasicHttpBinding_IEventLogManagementService_2 {
    /**
     * Interface needs to be implemented in order to actually call the remote method.
     */
    interface IWcfMethod {
        /**
         * Called once per call, before anything is sent. It must return a new envelope whose
         * output object is the request.
         */
        ExtendedSoapSerializationEnvelope_2 CreateSoapEnvelope() throws Exception;

        /**
         * Called only when the body is not a SoapFault. result is the envelope's bodyIn.
         */
        Object ProcessResult(ExtendedSoapSerializationEnvelope_2 __envelope, Object result) throws Exception;
    }

    /**
     * Empty until a constructor sets it. Each call parses it again through createTransport.
     */
    String url = "";
    /**
     * The field initializer runs before any constructor body. So the Utils value is the default,
     * and only the three-argument constructor replaces it.
     */
    int timeOut = Utils.getTimeOut();
    /**
     * Null unless set. The same list goes with every request.
     */
    public List<HeaderProperty> httpHeaders;
    /**
     * Copied into the transport's debug flag on each call. When true, request and response dumps
     * are written to the log.
     */
    public boolean enableLogging;
    /**
     * Needed only by the Async methods. The no-argument constructor leaves it null.
     */
    IServiceEvents callback;

    public BasicHttpBinding_IEventLogManagementService_2() {
    }

    public BasicHttpBinding_IEventLogManagementService_2(IServiceEvents callback) {
        this.callback = callback;
    }

    public BasicHttpBinding_IEventLogManagementService_2(IServiceEvents callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    public BasicHttpBinding_IEventLogManagementService_2(IServiceEvents callback, String url, int timeOut) {
        this.callback = callback;
        this.url = url;
        this.timeOut = timeOut;
    }


    /**
     * Creates the transport for the configured url: an AdvancedHttpsTransportSE
     * for https (port 443 unless given), otherwise an AdvancedHttpTransportSE.
     * Throws IllegalArgumentException if the url cannot be parsed.
     */
    protected Transport createTransport() {
        HttpTransportSE __transport = null;
        try {
            URI uri = new URI(url);
            // The scheme is compared without regard to case, so "HTTPS" also takes the secure
            // branch.
            if (uri.getScheme().equalsIgnoreCase("https")) {
                int port = uri.getPort() > 0 ? uri.getPort() : 443;
                // Only host, port and path are passed on, so any query or fragment in the url does
                // not reach the https transport.
                __transport = new AdvancedHttpsTransportSE(uri.getHost(), port, uri.getPath(), timeOut);
            } else {
                // Every scheme other than https, including plain http, gets the whole url string.
                __transport = new AdvancedHttpTransportSE(url, timeOut);
            }
        } catch (URISyntaxException ex) {
            throw new IllegalArgumentException("Invalid url: " + url, ex);
        }
        return __transport;
    }

    /**
     * Creates the serialization envelope (SOAP 1.1) used for requests and responses.
     */
    protected ExtendedSoapSerializationEnvelope_2 createEnvelope() {
        // 110 is the ksoap2 value for SOAP version 1.1.
        ExtendedSoapSerializationEnvelope_2 envelope = new ExtendedSoapSerializationEnvelope_2(110);
        // The flag is copied when the envelope is created. Changing createClassesForAny later only
        // affects envelopes built afterwards.
        envelope.createClassesForAny = createClassesForAny;
        return envelope;
    }

    /**
     * Sends the request through the AdvancedHttpTransportSE or AdvancedHttpsTransportSE transport.
     */
    protected List sendRequest(String __methodName, ExtendedSoapSerializationEnvelope_2 envelope, Transport __httpTransport, WS_Profile __profile) throws Exception {
        // Only the two transport types from createTransport are expected. Any transport that is
        // not AdvancedHttpTransportSE is cast to AdvancedHttpsTransportSE. httpHeaders is passed
        // as it is, so it may be null. __methodName receives the full SOAP action string from
        // execute, not the bare operation name.
        return (__httpTransport instanceof AdvancedHttpTransportSE) ? ((AdvancedHttpTransportSE) __httpTransport).call(__methodName, envelope, httpHeaders, null, __profile) : ((AdvancedHttpsTransportSE) __httpTransport).call(__methodName, envelope, httpHeaders, null, __profile);
    }

    /**
     * Extracts the named result from the response body and deserializes it into destObj.
     */
    Object getResult(Class destObj, Object __envelopeHeader, String resultName, ExtendedSoapSerializationEnvelope_2 __envelope) throws Exception {
        // Returns null, without throwing, when the body is null or when no element matches
        // resultName. A misspelled result name therefore shows up as a null result.
        Object __returnObj = null;
        if (__envelopeHeader != null) {
            // A primitive body is matched only by its own element name.
            if (__envelopeHeader instanceof SoapPrimitive) {
                SoapPrimitive soapPrimitive = (SoapPrimitive) __envelopeHeader;
                if (soapPrimitive.getName().equals(resultName)) {
                    __returnObj = __envelope.get(__envelopeHeader, destObj, false);
                }

            } else {
                // Any body that is not a primitive is cast to SoapObject.
                SoapObject soapObject = (SoapObject) __envelopeHeader;
                // The wrapped form is tried first (a body holding a child named resultName). The
                // body itself is used only when it carries that name and has no such child.
                if (soapObject.hasProperty(resultName)) {
                    Object j = soapObject.getProperty(resultName);
                    // A present but nil child gives null instead of being deserialized.
                    if (j != null) {
                        __returnObj = __envelope.get(j, destObj, false);
                    }
                } else if (soapObject.getName().equals(resultName)) {
                    __returnObj = __envelope.get(__envelopeHeader, destObj, false);
                }
            }
        }
        return __returnObj;

    }


    public boolean createClassesForAny = false;

    /**
     * User can set parameters and get return value regarding to this service method synchronously.
     *
     * @param startDateTime WCF method argument for the server-side code
     * @param endDateTime   WCF method argument for the server-side code
     * @param sessionToken  WCF method argument for the server-side code
     * @return Returned value or object graph from the WCF method completed successfully.
     * @throws Exception
     */
    public ArrayOfEventLogEntryData GetEntriesBetweenDates(final org.joda.time.DateTime startDateTime, final org.joda.time.DateTime endDateTime, final UUID sessionToken) throws Exception {
        // A new profile is created for every call and passed down to the transport.
        WS_Profile __profile = null;
        __profile = new WS_Profile();
        {
            ArrayOfEventLogEntryData __retObj = (ArrayOfEventLogEntryData) execute(new IWcfMethod() {
                @Override
                public ExtendedSoapSerializationEnvelope_2 CreateSoapEnvelope() {
                    ExtendedSoapSerializationEnvelope_2 __envelope = createEnvelope();
                    // The operation element's name and namespace must match the server's contract
                    // exactly. The reply is looked up under this name plus "Result".
                    SoapObject __soapReq = new SoapObject("http://www.acs-vendor.example/eventlog", "GetEntriesBetweenDates");
                    __envelope.setOutputSoapObject(__soapReq);
                    {
                        PropertyInfo __info = new PropertyInfo();
                        __info.namespace = "http://www.acs-vendor.example/eventlog";
                        __info.name = "startDateTime";
                        __info.type = PropertyInfo.STRING_CLASS;
                        // The date goes out as the text of DateTime.toString(), which is ISO-8601
                        // with its offset. A null date is sent as the NullSkip marker instead of a
                        // value.
                        __info.setValue(startDateTime != null ? startDateTime.toString() : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                    }
                    {
                        PropertyInfo __info = new PropertyInfo();
                        __info.namespace = "http://www.acs-vendor.example/eventlog";
                        __info.name = "endDateTime";
                        __info.type = PropertyInfo.STRING_CLASS;
                        __info.setValue(endDateTime != null ? endDateTime.toString() : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                    }
                    {
                        PropertyInfo __info = new PropertyInfo();
                        __info.namespace = "http://www.acs-vendor.example/eventlog";
                        __info.name = "sessionToken";
                        __info.type = PropertyInfo.STRING_CLASS;
                        // The UUID object itself is set as the value, not converted with
                        // toString() as the dates are, even though the type is declared as a
                        // string.
                        __info.setValue(sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                    }
                    return (__envelope);
                }

                @Override
                public Object ProcessResult(final ExtendedSoapSerializationEnvelope_2 __envelope, final Object __result) throws Exception {
                    // This name must equal the operation name plus "Result". If it does not,
                    // getResult returns null instead of failing.
                    return (ArrayOfEventLogEntryData) getResult(ArrayOfEventLogEntryData.class, __result, "GetEntriesBetweenDatesResult", __envelope);
                }

            }, "http://www.acs-vendor.example/eventlog/IEventLogManagementService/GetEntriesBetweenDates", __profile);
            return __retObj;
        }
    }

    /**
     * User can call this method asynchronously and handle the response
     * using the callback handler.
     *
     * @param startDateTime WCF method argument for the server-side code
     * @param endDateTime   WCF method argument for the server-side code
     * @param sessionToken  WCF method argument for the server-side code
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfEventLogEntryData>> GetEntriesBetweenDatesAsync(final org.joda.time.DateTime startDateTime, final org.joda.time.DateTime endDateTime, final UUID sessionToken) {
        // The string passed here only labels OperationResult.MethodName. The request itself is
        // built by the synchronous method.
        return executeAsync(new Functions.IFunc<ArrayOfEventLogEntryData>() {
            @Override
            public ArrayOfEventLogEntryData Func() throws Exception {
                return (ArrayOfEventLogEntryData) GetEntriesBetweenDates(startDateTime, endDateTime, sessionToken);
            }
        }, "GetEntriesBetweenDates");
    }


    /**
     * User can set parameters and get return value regarding to this service method synchronously.
     *
     * @param entryId      WCF method argument for the server-side code
     * @param sessionToken WCF method argument for the server-side code
     * @return Returned value or object graph from the WCF method completed successfully.
     * @throws Exception
     */
    public ArrayOfEventLogEntryData TakeEntriesStartingFrom(final Integer entryId, final UUID sessionToken) throws Exception {
        WS_Profile __profile = null;
        __profile = new WS_Profile();
        {
            ArrayOfEventLogEntryData __retObj = (ArrayOfEventLogEntryData) execute(new IWcfMethod() {
                @Override
                public ExtendedSoapSerializationEnvelope_2 CreateSoapEnvelope() {
                    ExtendedSoapSerializationEnvelope_2 __envelope = createEnvelope();
                    SoapObject __soapReq = new SoapObject("http://www.acs-vendor.example/eventlog", "TakeEntriesStartingFrom");
                    __envelope.setOutputSoapObject(__soapReq);
                    {
                        PropertyInfo __info = new PropertyInfo();
                        __info.namespace = "http://www.acs-vendor.example/eventlog";
                        __info.name = "entryId";
                        // Ids are sent as integers. A null id is sent as the NullSkip marker
                        // instead of a value.
                        __info.type = PropertyInfo.INTEGER_CLASS;
                        __info.setValue(entryId != null ? entryId : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                    }
                    {
                        PropertyInfo __info = new PropertyInfo();
                        __info.namespace = "http://www.acs-vendor.example/eventlog";
                        __info.name = "sessionToken";
                        __info.type = PropertyInfo.STRING_CLASS;
                        __info.setValue(sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                    }
                    return (__envelope);
                }

                @Override
                public Object ProcessResult(final ExtendedSoapSerializationEnvelope_2 __envelope, final Object __result) throws Exception {
                    return (ArrayOfEventLogEntryData) getResult(ArrayOfEventLogEntryData.class, __result, "TakeEntriesStartingFromResult", __envelope);
                }

            }, "http://www.acs-vendor.example/eventlog/IEventLogManagementService/TakeEntriesStartingFrom", __profile);
            return __retObj;
        }
    }

    /**
     * User can call this method asynchronously and handle the response
     * using the callback handler.
     *
     * @param entryId      WCF method argument for the server-side code
     * @param sessionToken WCF method argument for the server-side code
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfEventLogEntryData>> TakeEntriesStartingFromAsync(final Integer entryId, final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<ArrayOfEventLogEntryData>() {
            @Override
            public ArrayOfEventLogEntryData Func() throws Exception {
                return (ArrayOfEventLogEntryData) TakeEntriesStartingFrom(entryId, sessionToken);
            }
        }, "TakeEntriesStartingFrom");
    }


    /**
     * User can set parameters and get return value regarding to this service method synchronously.
     *
     * @param startDateTime WCF method argument for the server-side code
     * @param endDateTime   WCF method argument for the server-side code
     * @param sessionToken  WCF method argument for the server-side code
     * @return Returned value or object graph from the WCF method completed successfully.
     * @throws Exception
     */
    public ArrayOfEventLogEntryViewData GetEntriesViewDataBetweenDates(final org.joda.time.DateTime startDateTime, final org.joda.time.DateTime endDateTime, final UUID sessionToken) throws Exception {
        WS_Profile __profile = null;
        __profile = new WS_Profile();
        {
            ArrayOfEventLogEntryViewData __retObj = (ArrayOfEventLogEntryViewData) execute(new IWcfMethod() {
                @Override
                public ExtendedSoapSerializationEnvelope_2 CreateSoapEnvelope() {
                    ExtendedSoapSerializationEnvelope_2 __envelope = createEnvelope();
                    SoapObject __soapReq = new SoapObject("http://www.acs-vendor.example/eventlog", "GetEntriesViewDataBetweenDates");
                    __envelope.setOutputSoapObject(__soapReq);
                    {
                        PropertyInfo __info = new PropertyInfo();
                        __info.namespace = "http://www.acs-vendor.example/eventlog";
                        __info.name = "startDateTime";
                        __info.type = PropertyInfo.STRING_CLASS;
                        __info.setValue(startDateTime != null ? startDateTime.toString() : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                    }
                    {
                        PropertyInfo __info = new PropertyInfo();
                        __info.namespace = "http://www.acs-vendor.example/eventlog";
                        __info.name = "endDateTime";
                        __info.type = PropertyInfo.STRING_CLASS;
                        __info.setValue(endDateTime != null ? endDateTime.toString() : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                    }
                    {
                        PropertyInfo __info = new PropertyInfo();
                        __info.namespace = "http://www.acs-vendor.example/eventlog";
                        __info.name = "sessionToken";
                        __info.type = PropertyInfo.STRING_CLASS;
                        __info.setValue(sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                    }
                    return (__envelope);
                }

                @Override
                public Object ProcessResult(final ExtendedSoapSerializationEnvelope_2 __envelope, final Object __result) throws Exception {
                    return (ArrayOfEventLogEntryViewData) getResult(ArrayOfEventLogEntryViewData.class, __result, "GetEntriesViewDataBetweenDatesResult", __envelope);
                }

            }, "http://www.acs-vendor.example/eventlog/IEventLogManagementService/GetEntriesViewDataBetweenDates", __profile);
            return __retObj;
        }
    }

    /**
     * User can call this method asynchronously and handle the response
     * using the callback handler.
     *
     * @param startDateTime WCF method argument for the server-side code
     * @param endDateTime   WCF method argument for the server-side code
     * @param sessionToken  WCF method argument for the server-side code
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfEventLogEntryViewData>> GetEntriesViewDataBetweenDatesAsync(final org.joda.time.DateTime startDateTime, final org.joda.time.DateTime endDateTime, final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<ArrayOfEventLogEntryViewData>() {
            @Override
            public ArrayOfEventLogEntryViewData Func() throws Exception {
                return (ArrayOfEventLogEntryViewData) GetEntriesViewDataBetweenDates(startDateTime, endDateTime, sessionToken);
            }
        }, "GetEntriesViewDataBetweenDates");
    }


    /**
     * User can set parameters and get return value regarding to this service method synchronously.
     *
     * @param entryId      WCF method argument for the server-side code
     * @param sessionToken WCF method argument for the server-side code
     * @return Returned value or object graph from the WCF method completed successfully.
     * @throws Exception
     */
    public ArrayOfEventLogEntryViewData TakeEntriesViewDataStartingFrom(final Integer entryId, final UUID sessionToken) throws Exception {
        WS_Profile __profile = null;
        __profile = new WS_Profile();
        {
            ArrayOfEventLogEntryViewData __retObj = (ArrayOfEventLogEntryViewData) execute(new IWcfMethod() {
                @Override
                public ExtendedSoapSerializationEnvelope_2 CreateSoapEnvelope() {
                    ExtendedSoapSerializationEnvelope_2 __envelope = createEnvelope();
                    SoapObject __soapReq = new SoapObject("http://www.acs-vendor.example/eventlog", "TakeEntriesViewDataStartingFrom");
                    __envelope.setOutputSoapObject(__soapReq);
                    {
                        PropertyInfo __info = new PropertyInfo();
                        __info.namespace = "http://www.acs-vendor.example/eventlog";
                        __info.name = "entryId";
                        __info.type = PropertyInfo.INTEGER_CLASS;
                        __info.setValue(entryId != null ? entryId : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                    }
                    {
                        PropertyInfo __info = new PropertyInfo();
                        __info.namespace = "http://www.acs-vendor.example/eventlog";
                        __info.name = "sessionToken";
                        __info.type = PropertyInfo.STRING_CLASS;
                        __info.setValue(sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                    }
                    return (__envelope);
                }

                @Override
                public Object ProcessResult(final ExtendedSoapSerializationEnvelope_2 __envelope, final Object __result) throws Exception {
                    return (ArrayOfEventLogEntryViewData) getResult(ArrayOfEventLogEntryViewData.class, __result, "TakeEntriesViewDataStartingFromResult", __envelope);
                }

            }, "http://www.acs-vendor.example/eventlog/IEventLogManagementService/TakeEntriesViewDataStartingFrom", __profile);
            return __retObj;
        }
    }

    /**
     * User can call this method asynchronously and handle the response
     * using the callback handler.
     *
     * @param entryId      WCF method argument for the server-side code
     * @param sessionToken WCF method argument for the server-side code
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfEventLogEntryViewData>> TakeEntriesViewDataStartingFromAsync(final Integer entryId, final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<ArrayOfEventLogEntryViewData>() {
            @Override
            public ArrayOfEventLogEntryViewData Func() throws Exception {
                return (ArrayOfEventLogEntryViewData) TakeEntriesViewDataStartingFrom(entryId, sessionToken);
            }
        }, "TakeEntriesViewDataStartingFrom");
    }


    /**
     * User can set parameters and get return value regarding to this service method synchronously.
     *
     * @param id           WCF method argument for the server-side code
     * @param sessionToken WCF method argument for the server-side code
     * @return Returned value or object graph from the WCF method completed successfully.
     * @throws Exception
     */
    public EventLogEntryData GetEntryById(final Integer id, final UUID sessionToken) throws Exception {
        WS_Profile __profile = null;
        __profile = new WS_Profile();
        {
            EventLogEntryData __retObj = (EventLogEntryData) execute(new IWcfMethod() {
                @Override
                public ExtendedSoapSerializationEnvelope_2 CreateSoapEnvelope() {
                    ExtendedSoapSerializationEnvelope_2 __envelope = createEnvelope();
                    SoapObject __soapReq = new SoapObject("http://www.acs-vendor.example/eventlog", "GetEntryById");
                    __envelope.setOutputSoapObject(__soapReq);
                    {
                        PropertyInfo __info = new PropertyInfo();
                        __info.namespace = "http://www.acs-vendor.example/eventlog";
                        __info.name = "id";
                        __info.type = PropertyInfo.INTEGER_CLASS;
                        __info.setValue(id != null ? id : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                    }
                    {
                        PropertyInfo __info = new PropertyInfo();
                        __info.namespace = "http://www.acs-vendor.example/eventlog";
                        __info.name = "sessionToken";
                        __info.type = PropertyInfo.STRING_CLASS;
                        __info.setValue(sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                    }
                    return (__envelope);
                }

                @Override
                public Object ProcessResult(final ExtendedSoapSerializationEnvelope_2 __envelope, final Object __result) throws Exception {
                    return (EventLogEntryData) getResult(EventLogEntryData.class, __result, "GetEntryByIdResult", __envelope);
                }

            }, "http://www.acs-vendor.example/eventlog/IEventLogManagementService/GetEntryById", __profile);
            return __retObj;
        }
    }

    /**
     * User can call this method asynchronously and handle the response
     * using the callback handler.
     *
     * @param id           WCF method argument for the server-side code
     * @param sessionToken WCF method argument for the server-side code
     */
    public AsyncTask<Void, Void, OperationResult<EventLogEntryData>> GetEntryByIdAsync(final Integer id, final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<EventLogEntryData>() {
            @Override
            public EventLogEntryData Func() throws Exception {
                return (EventLogEntryData) GetEntryById(id, sessionToken);
            }
        }, "GetEntryById");
    }


    /**
     * User can set parameters and get return value regarding to this service method synchronously.
     *
     * @param filterId     WCF method argument for the server-side code
     * @param sessionToken WCF method argument for the server-side code
     * @return Returned value or object graph from the WCF method completed successfully.
     * @throws Exception
     */
    public ArrayOfEventLogEntryData GetEntriesByFilterId(final Integer filterId, final UUID sessionToken) throws Exception {
        WS_Profile __profile = null;
        __profile = new WS_Profile();
        {
            ArrayOfEventLogEntryData __retObj = (ArrayOfEventLogEntryData) execute(new IWcfMethod() {
                @Override
                public ExtendedSoapSerializationEnvelope_2 CreateSoapEnvelope() {
                    ExtendedSoapSerializationEnvelope_2 __envelope = createEnvelope();
                    SoapObject __soapReq = new SoapObject("http://www.acs-vendor.example/eventlog", "GetEntriesByFilterId");
                    __envelope.setOutputSoapObject(__soapReq);
                    {
                        PropertyInfo __info = new PropertyInfo();
                        __info.namespace = "http://www.acs-vendor.example/eventlog";
                        __info.name = "filterId";
                        __info.type = PropertyInfo.INTEGER_CLASS;
                        __info.setValue(filterId != null ? filterId : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                    }
                    {
                        PropertyInfo __info = new PropertyInfo();
                        __info.namespace = "http://www.acs-vendor.example/eventlog";
                        __info.name = "sessionToken";
                        __info.type = PropertyInfo.STRING_CLASS;
                        __info.setValue(sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                    }
                    return (__envelope);
                }

                @Override
                public Object ProcessResult(final ExtendedSoapSerializationEnvelope_2 __envelope, final Object __result) throws Exception {
                    return (ArrayOfEventLogEntryData) getResult(ArrayOfEventLogEntryData.class, __result, "GetEntriesByFilterIdResult", __envelope);
                }

            }, "http://www.acs-vendor.example/eventlog/IEventLogManagementService/GetEntriesByFilterId", __profile);
            return __retObj;
        }
    }

    /**
     * User can call this method asynchronously and handle the response
     * using the callback handler.
     *
     * @param filterId     WCF method argument for the server-side code
     * @param sessionToken WCF method argument for the server-side code
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfEventLogEntryData>> GetEntriesByFilterIdAsync(final Integer filterId, final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<ArrayOfEventLogEntryData>() {
            @Override
            public ArrayOfEventLogEntryData Func() throws Exception {
                return (ArrayOfEventLogEntryData) GetEntriesByFilterId(filterId, sessionToken);
            }
        }, "GetEntriesByFilterId");
    }


    /**
     * User can set parameters and get return value regarding to this service method synchronously.
     *
     * @param sessionToken WCF method argument for the server-side code
     * @return Returned value or object graph from the WCF method completed successfully.
     * @throws Exception
     */
    public ArrayOfEventData GetAllEvents(final UUID sessionToken) throws Exception {
        WS_Profile __profile = null;
        __profile = new WS_Profile();
        {
            ArrayOfEventData __retObj = (ArrayOfEventData) execute(new IWcfMethod() {
                @Override
                public ExtendedSoapSerializationEnvelope_2 CreateSoapEnvelope() {
                    ExtendedSoapSerializationEnvelope_2 __envelope = createEnvelope();
                    SoapObject __soapReq = new SoapObject("http://www.acs-vendor.example/eventlog", "GetAllEvents");
                    __envelope.setOutputSoapObject(__soapReq);
                    {
                        // This operation has sessionToken as its only argument, so the request
                        // body holds that single element.
                        PropertyInfo __info = new PropertyInfo();
                        __info.namespace = "http://www.acs-vendor.example/eventlog";
                        __info.name = "sessionToken";
                        __info.type = PropertyInfo.STRING_CLASS;
                        __info.setValue(sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                    }
                    return (__envelope);
                }

                @Override
                public Object ProcessResult(final ExtendedSoapSerializationEnvelope_2 __envelope, final Object __result) throws Exception {
                    return (ArrayOfEventData) getResult(ArrayOfEventData.class, __result, "GetAllEventsResult", __envelope);
                }

            }, "http://www.acs-vendor.example/eventlog/IEventLogManagementService/GetAllEvents", __profile);
            return __retObj;
        }
    }

    /**
     * User can call this method asynchronously and handle the response
     * using the callback handler.
     *
     * @param sessionToken WCF method argument for the server-side code
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfEventData>> GetAllEventsAsync(final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<ArrayOfEventData>() {
            @Override
            public ArrayOfEventData Func() throws Exception {
                return (ArrayOfEventData) GetAllEvents(sessionToken);
            }
        }, "GetAllEvents");
    }


    /**
     * User can set parameters and get return value regarding to this service method synchronously.
     *
     * @param sessionToken WCF method argument for the server-side code
     * @return Returned value or object graph from the WCF method completed successfully.
     * @throws Exception
     */
    public ArrayOfEventLogEntryCategoryData GetAllEventCategories(final UUID sessionToken) throws Exception {
        WS_Profile __profile = null;
        __profile = new WS_Profile();
        {
            ArrayOfEventLogEntryCategoryData __retObj = (ArrayOfEventLogEntryCategoryData) execute(new IWcfMethod() {
                @Override
                public ExtendedSoapSerializationEnvelope_2 CreateSoapEnvelope() {
                    ExtendedSoapSerializationEnvelope_2 __envelope = createEnvelope();
                    SoapObject __soapReq = new SoapObject("http://www.acs-vendor.example/eventlog", "GetAllEventCategories");
                    __envelope.setOutputSoapObject(__soapReq);
                    {
                        PropertyInfo __info = new PropertyInfo();
                        __info.namespace = "http://www.acs-vendor.example/eventlog";
                        __info.name = "sessionToken";
                        __info.type = PropertyInfo.STRING_CLASS;
                        __info.setValue(sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                    }
                    return (__envelope);
                }

                @Override
                public Object ProcessResult(final ExtendedSoapSerializationEnvelope_2 __envelope, final Object __result) throws Exception {
                    return (ArrayOfEventLogEntryCategoryData) getResult(ArrayOfEventLogEntryCategoryData.class, __result, "GetAllEventCategoriesResult", __envelope);
                }

            }, "http://www.acs-vendor.example/eventlog/IEventLogManagementService/GetAllEventCategories", __profile);
            return __retObj;
        }
    }

    /**
     * User can call this method asynchronously and handle the response
     * using the callback handler.
     *
     * @param sessionToken WCF method argument for the server-side code
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfEventLogEntryCategoryData>> GetAllEventCategoriesAsync(final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<ArrayOfEventLogEntryCategoryData>() {
            @Override
            public ArrayOfEventLogEntryCategoryData Func() throws Exception {
                return (ArrayOfEventLogEntryCategoryData) GetAllEventCategories(sessionToken);
            }
        }, "GetAllEventCategories");
    }


    /**
     * User can set parameters and get return value regarding to this service method synchronously.
     *
     * @param sessionToken WCF method argument for the server-side code
     * @return Returned value or object graph from the WCF method completed successfully.
     * @throws Exception
     */
    public ArrayOfEventFilterData GetAllEventFilters(final UUID sessionToken) throws Exception {
        WS_Profile __profile = null;
        __profile = new WS_Profile();
        {
            ArrayOfEventFilterData __retObj = (ArrayOfEventFilterData) execute(new IWcfMethod() {
                @Override
                public ExtendedSoapSerializationEnvelope_2 CreateSoapEnvelope() {
                    ExtendedSoapSerializationEnvelope_2 __envelope = createEnvelope();
                    SoapObject __soapReq = new SoapObject("http://www.acs-vendor.example/eventlog", "GetAllEventFilters");
                    __envelope.setOutputSoapObject(__soapReq);
                    {
                        PropertyInfo __info = new PropertyInfo();
                        __info.namespace = "http://www.acs-vendor.example/eventlog";
                        __info.name = "sessionToken";
                        __info.type = PropertyInfo.STRING_CLASS;
                        __info.setValue(sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                    }
                    return (__envelope);
                }

                @Override
                public Object ProcessResult(final ExtendedSoapSerializationEnvelope_2 __envelope, final Object __result) throws Exception {
                    return (ArrayOfEventFilterData) getResult(ArrayOfEventFilterData.class, __result, "GetAllEventFiltersResult", __envelope);
                }

            }, "http://www.acs-vendor.example/eventlog/IEventLogManagementService/GetAllEventFilters", __profile);
            return __retObj;
        }
    }

    /**
     * User can call this method asynchronously and handle the response
     * using the callback handler.
     *
     * @param sessionToken WCF method argument for the server-side code
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfEventFilterData>> GetAllEventFiltersAsync(final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<ArrayOfEventFilterData>() {
            @Override
            public ArrayOfEventFilterData Func() throws Exception {
                return (ArrayOfEventFilterData) GetAllEventFilters(sessionToken);
            }
        }, "GetAllEventFilters");
    }


    /**
     * User can set parameters and get return value regarding to this service method synchronously.
     *
     * @param sessionToken WCF method argument for the server-side code
     * @return Returned value or object graph from the WCF method completed successfully.
     * @throws Exception
     */
    public Integer GetLastEntryId(final UUID sessionToken) throws Exception {
        WS_Profile __profile = null;
        __profile = new WS_Profile();
        {
            // Here ProcessResult does its own conversion instead of calling getResult, because the
            // result is a primitive integer and not an object graph.
            Integer __retObj = (Integer) execute(new IWcfMethod() {
                @Override
                public ExtendedSoapSerializationEnvelope_2 CreateSoapEnvelope() {
                    ExtendedSoapSerializationEnvelope_2 __envelope = createEnvelope();
                    SoapObject __soapReq = new SoapObject("http://www.acs-vendor.example/eventlog", "GetLastEntryId");
                    __envelope.setOutputSoapObject(__soapReq);
                    {
                        PropertyInfo __info = new PropertyInfo();
                        __info.namespace = "http://www.acs-vendor.example/eventlog";
                        __info.name = "sessionToken";
                        __info.type = PropertyInfo.STRING_CLASS;
                        __info.setValue(sessionToken != null ? sessionToken : SoapPrimitive.NullSkip);
                        __soapReq.addProperty(__info);
                    }
                    return (__envelope);
                }

                @Override
                public Object ProcessResult(final ExtendedSoapSerializationEnvelope_2 __envelope, final Object __result) throws Exception {
                    // Unlike getResult, this casts the body straight to SoapObject and reads the
                    // child without a name check. It also does its own conversion instead of going
                    // through the envelope.
                    Object __returnObj = null;
                    Object m = ((SoapObject) __result).getProperty("GetLastEntryIdResult");
                    // Only the exact class SoapPrimitive is matched here. Its text is parsed, so
                    // "42" gives 42. Non-numeric text throws NumberFormatException, and that
                    // propagates out of execute.
                    if (m != null && m.getClass().equals(SoapPrimitive.class)) {
                        SoapPrimitive j = (SoapPrimitive) m;
                        __returnObj = Integer.parseInt(j.toString());
                    } else if (m != null && m instanceof Integer) {
                        __returnObj = (Integer) m;
                    }
                    return (Integer) __returnObj;
                }

            }, "http://www.acs-vendor.example/eventlog/IEventLogManagementService/GetLastEntryId", __profile);
            return __retObj;
        }
    }

    /**
     * User can call this method asynchronously and handle the response
     * using the callback handler.
     *
     * @param sessionToken WCF method argument for the server-side code
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> GetLastEntryIdAsync(final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<Integer>() {
            @Override
            public Integer Func() throws Exception {
                return (Integer) GetLastEntryId(sessionToken);
            }
        }, "GetLastEntryId");
    }


    /**
     * Runs one call from start to finish: a new transport, a new envelope, send, optional dump
     * logging, then either throw the fault or hand the body to ProcessResult. Nothing is reused
     * between calls, so changes to url, timeOut, httpHeaders or enableLogging apply from the next
     * call on.
     */
    protected Object execute(final IWcfMethod wcfMethod, final String methodName, WS_Profile __profile) throws Exception {
        Transport __httpTransport = createTransport();
        // The flag must be set before sending, because ksoap2 only records requestDump and
        // responseDump while debug is true.
        __httpTransport.debug = enableLogging;
        // The envelope is built before the try block, so an exception while building it skips the
        // dump logging.
        ExtendedSoapSerializationEnvelope_2 __envelope = wcfMethod.CreateSoapEnvelope();
        try {
            // The list this returns is ignored. The reply is read from the envelope's bodyIn
            // below.
            sendRequest(methodName, __envelope, __httpTransport, __profile);
        } finally {
            if (__httpTransport.debug) {
                if (__httpTransport.requestDump != null) {
                    Log.i("requestDump", __httpTransport.requestDump);
                }
                if (__httpTransport.responseDump != null) {
                    Log.i("responseDump", __httpTransport.responseDump);
                }
            }
        }
        Object __retObj = __envelope.bodyIn;
        // A fault is checked before ProcessResult, so ProcessResult only ever sees a normal
        // response body.
        if (__retObj instanceof SoapFault) {
            SoapFault __fault = (SoapFault) __retObj;
            throw convertToException(__fault, __envelope);
        } else {
            return wcfMethod.ProcessResult(__envelope, __retObj);
        }
    }

    protected <T> AsyncTask<Void, Void, OperationResult<T>> executeAsync(final Functions.IFunc<T> func, final String methodName) {
        AsyncTask<Void, Void, OperationResult<T>> task = new AsyncTask<Void, Void, OperationResult<T>>() {

            @Override
            protected void onPreExecute() {
                // Runs on the UI thread before the background work starts. callback must be
                // non-null here.
                callback.Starting();
            }

            @Override
            protected OperationResult<T> doInBackground(Void... params) {
                // Exceptions are stored in the result instead of thrown, so the caller learns
                // about a failure only through Completed.
                OperationResult<T> result = new OperationResult<T>();
                try {
                    // MethodName is set before the call, so it is present even when the result
                    // holds an exception.
                    result.MethodName = methodName;
                    result.Result = func.Func();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    result.Exception = ex;
                }
                return result;
            }

            @Override
            protected void onPostExecute(final OperationResult<T> result) {
                // Runs on the UI thread with exactly one of Result or Exception filled in. Result
                // may still be null when the reply had no matching element.
                callback.Completed(result);
            }
        };

        // This is where we run to execute method with given parameters
        task.execute();

        // We return the reference to the AsyncTask instance in order to
        // provide the ability to cancel the operation manually.

        return task;
    }

    /**
     * Converts a SOAP fault received from the server into the exception to throw;
     * the fault itself is returned.
     */
    protected Exception convertToException(SoapFault fault, ExtendedSoapSerializationEnvelope_2 envelope) {
        // A ksoap2 SoapFault is already an Exception, so the cast always succeeds. Subclasses can
        // override this to map faults to their own exception types.
        return (Exception) fault;
    }

}
