/*
 * Client for a SOAP 1.1 event-log service: each public operation builds a request envelope, posts
 * it over HTTP or HTTPS, and turns the response into a typed result or throws the returned fault.
 * Every synchronous operation hands an IWcfMethod pair to execute. That pair builds the envelope
 * before the send and reads the response body after it, while execute creates the transport, fills
 * the MESSAGE-TOKEN header from the finished envelope, sends, and logs dumps when logging is on.
 * Each Async variant wraps its synchronous twin in an AsyncTask through executeAsync, which
 * reports start and completion to the IServiceEvents callback. The URL, timeout and header list
 * belong to the instance and are shared by every call made on it.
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
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.transport.Transport;

import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.activities.MainActivity;
import pl.renrevan.visomobile.utils.Utils;

/**
 * Extends Utils, from which it inherits the default timeout, createAndEncryptRequestData and the
 * static license flag that execute clears when a matching fault comes back.
 */
public class BasicHttpBinding_IEventLogManagementService extends Utils {

    /**
     * Stays empty unless a constructor that takes a URL is used; createTransport parses it again
     * on every call.
     */
    String url = "";
    /**
     * Starts from Utils.getTimeOut() when the object is built, and only the three- and
     * four-argument constructors replace it; the same value goes to both transport kinds.
     */
    int timeOut = Utils.getTimeOut();
    /**
     * Position matters: index 0 is CLIENT-NAME, index 1 is MESSAGE-TOKEN, which execute rewrites
     * on every call, and index 2 is RATK, present only with the four-argument constructor. A
     * caller that adds a header to a still-empty list stops execute from adding the two defaults,
     * so index 1 would then hold some other header.
     */
    public List<HeaderProperty> httpHeaders = new ArrayList<HeaderProperty>();
    /**
     * Copied into transport.debug at the start of each execute, so toggling it affects the next
     * call; when true, the request and response dumps are written to the Android log.
     */
    public boolean enableLogging;
    /**
     * Stays null with the no-argument constructor; the Async methods need it set, because
     * executeAsync calls it directly before and after the background work.
     */
    IServiceEvents callback;


    /**
     * Leaves url empty and callback null; the headers are added by execute on first use.
     */
    public BasicHttpBinding_IEventLogManagementService() {

    }

    /**
     * The URL stays empty here as well, and the two default headers are added lazily by execute.
     */
    public BasicHttpBinding_IEventLogManagementService(IServiceEvents callback) {
        this.callback = callback;
    }

    /**
     * The header list is left empty, so execute adds CLIENT-NAME and MESSAGE-TOKEN on the first
     * call.
     */
    public BasicHttpBinding_IEventLogManagementService(IServiceEvents callback, String url ) {
        this.callback = callback;
        this.url = url;
    }

    /**
     * Adds the two headers at once, with an empty MESSAGE-TOKEN that execute fills per request.
     */
    public BasicHttpBinding_IEventLogManagementService(IServiceEvents callback, String url, int timeOut) {
        this.callback = callback;
        this.url = url;
        this.timeOut = timeOut;
        httpHeaders.add(new HeaderProperty("CLIENT-NAME","VISO MOBILE"));
        httpHeaders.add(new HeaderProperty("MESSAGE-TOKEN",""));
    }

    /**
     * Same as the three-argument constructor, plus a RATK header at index 2 carrying the given
     * value unchanged; no other constructor adds RATK.
     */
    public BasicHttpBinding_IEventLogManagementService(IServiceEvents callback, String url, int timeOut, String ratk) {
        this.callback = callback;
        this.url = url;
        this.timeOut = timeOut;
        httpHeaders.add(new HeaderProperty("CLIENT-NAME","VISO MOBILE"));
        httpHeaders.add(new HeaderProperty("MESSAGE-TOKEN",""));
        httpHeaders.add(new HeaderProperty("RATK",ratk));
    }

    protected Transport createTransport() {
        try
        {
            // The default "" has no scheme, so getScheme() returns null and the plain transport is used.
            URI uri = new URI(this.url);
            if ("https".equalsIgnoreCase(uri.getScheme())) {
                int port = uri.getPort()>0?uri.getPort():443;
                return new AdvancedHttpsTransportSE(uri.getHost(), port, uri.getPath(),this.timeOut);
            }
            else
            {
                return new AdvancedHttpTransportSE(this.url,this.timeOut);
            }
        }
        catch (URISyntaxException e)
        {
            throw new IllegalArgumentException("Invalid service url: " + this.url, e);
        }
    }

    /**
     * A fresh SOAP 1.1 envelope per request; each operation fills it with its own body object.
     */
    protected ExtendedSoapSerializationEnvelope createEnvelope()
    {
        return new ExtendedSoapSerializationEnvelope(ExtendedSoapSerializationEnvelope.VER11);
    }

    /**
     * Chooses the call by transport class: anything that is not the plain transport is cast to the
     * https one. Both pass the shared header list. execute ignores the returned list and reads the
     * reply from envelope.bodyIn instead.
     */
    protected List sendRequest(String requestName, ExtendedSoapSerializationEnvelope envelope, Transport transport, WS_Profile profile) throws Exception
    {
        if( transport instanceof AdvancedHttpTransportSE)
            return ((AdvancedHttpTransportSE)transport).call(requestName, envelope, this.httpHeaders, null, profile);
        else
            return ((AdvancedHttpsTransportSE)transport).call(requestName, envelope, this.httpHeaders, null,profile);
    }

    /**
     * Converts a response body into destObj by looking for the element named resultName. For
     * example, with resultName "GetEntryByIdResult", a body object holding that child has the
     * child converted. A body whose own name matches is converted as a whole. Anything else,
     * including a null source or a null child, yields null rather than an error.
     */
    Object getResult(Class destObj, Object source, String resultName,ExtendedSoapSerializationEnvelope __envelope) throws Exception
    {
        if (source == null)
        {
            return null;
        }
        // Complex bodies are checked first for a named child, and only then for a name match on
        // the body itself.
        if (! (source instanceof SoapPrimitive) )
        {
            SoapObject soapPrimitive = (SoapObject)source;
            if (soapPrimitive.hasProperty(resultName))
            {
                Object j = soapPrimitive.getProperty(resultName);
                if (j == null)
                {
                    return null;
                }
                // The envelope's get does the mapping into destObj; the false flag is passed
                // through unchanged for every result type here.
                return __envelope.get(j, destObj,false);
            }
            else if(soapPrimitive.getName().equals(resultName))
            {
                return __envelope.get(source, destObj,false);
            }
        }
        else
        {
            // A primitive body has no children, so only its own name can match.
            SoapPrimitive soapPrimitive = (SoapPrimitive)source;
            if ( soapPrimitive.getName().equals( resultName) )
            {
                return __envelope.get(source, destObj,false);
            }
        }
        return null;
    }

    /**
     * Fetches event-log entries between two dates. Both dates are sent as DateTime.toString()
     * strings and the session token as the UUID object, typed as a string. A null argument is sent
     * as SoapPrimitive.NullSkip instead of a value.
     */
    public ArrayOfEventLogEntryData GetEntriesBetweenDates(final DateTime startDateTime,final DateTime endDateTime,final UUID sessionToken ) throws Exception
    {
        // A new default profile per call; execute passes it straight to sendRequest.
        WS_Profile profile = new WS_Profile();

        return (ArrayOfEventLogEntryData) this.execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception {

                ExtendedSoapSerializationEnvelope envelope = BasicHttpBinding_IEventLogManagementService.this.createEnvelope();
                // The body element uses the service namespace and the operation name; the matching
                // SOAP action is the string passed to execute below.
                SoapObject __soap = new SoapObject("http://www.renrevan.pl/eventlog", "GetEntriesBetweenDates");
                envelope.setOutputSoapObject(__soap);
                PropertyInfo __pi;
                __pi = new PropertyInfo();
                __pi.namespace = "http://www.renrevan.pl/eventlog";
                __pi.name = "startDateTime";
                __pi.type = PropertyInfo.STRING_CLASS;
                // The date is converted to text before sending; the property type is set to string
                // to match.
                __pi.setValue( startDateTime != null ? startDateTime.toString() : SoapPrimitive.NullSkip);
                __soap.addProperty(__pi);
                __pi = new PropertyInfo();
                __pi.namespace = "http://www.renrevan.pl/eventlog";
                __pi.name = "endDateTime";
                __pi.type = PropertyInfo.STRING_CLASS;
                __pi.setValue( endDateTime != null ? endDateTime.toString() : SoapPrimitive.NullSkip);
                __soap.addProperty(__pi);
                __pi = new PropertyInfo();
                __pi.namespace = "http://www.renrevan.pl/eventlog";
                __pi.name = "sessionToken";
                __pi.type = PropertyInfo.STRING_CLASS;
                // The UUID itself is stored, not its string form, even though the declared type is
                // string.
                __pi.setValue( sessionToken!=null ? sessionToken : SoapPrimitive.NullSkip);
                __soap.addProperty(__pi);
                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope,Object result) throws Exception  {
                // Reads the child named "GetEntriesBetweenDatesResult"; if it is absent, the
                // method returns null rather than throwing.
                return (ArrayOfEventLogEntryData) getResult(ArrayOfEventLogEntryData.class, result, "GetEntriesBetweenDatesResult",__envelope);
            }
        }, "http://www.renrevan.pl/eventlog/IEventLogManagementService/GetEntriesBetweenDates",profile);
    }

    /**
     * Starts the request on a background thread and returns the running task. The outcome, or the
     * exception it raised, reaches callback.Completed under the method name
     * "GetEntriesBetweenDates".
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfEventLogEntryData>> GetEntriesBetweenDatesAsync(final DateTime startDateTime,final DateTime endDateTime,final UUID sessionToken  ) {
        return executeAsync(new Functions.IFunc<ArrayOfEventLogEntryData>() {
            @Override
            public ArrayOfEventLogEntryData Func() throws Exception {
                return BasicHttpBinding_IEventLogManagementService.this.GetEntriesBetweenDates(startDateTime,endDateTime,sessionToken);
            }
        }, "GetEntriesBetweenDates");
    }

    /**
     * Fetches entries starting from the given entry id. The id is sent as an integer property, and
     * a null id or token becomes SoapPrimitive.NullSkip.
     */
    public ArrayOfEventLogEntryData TakeEntriesStartingFrom(final Integer entryId, final UUID sessionToken) throws Exception {
        WS_Profile profile = new WS_Profile();

        return (ArrayOfEventLogEntryData) this.execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception {

                ExtendedSoapSerializationEnvelope envelope = BasicHttpBinding_IEventLogManagementService.this.createEnvelope();
                SoapObject __soap = new SoapObject("http://www.renrevan.pl/eventlog", "TakeEntriesStartingFrom");
                envelope.setOutputSoapObject(__soap);
                PropertyInfo __pi;
                __pi = new PropertyInfo();
                __pi.namespace = "http://www.renrevan.pl/eventlog";
                __pi.name = "entryId";
                __pi.type = PropertyInfo.INTEGER_CLASS;
                __pi.setValue( entryId!=null ? entryId : SoapPrimitive.NullSkip);
                __soap.addProperty(__pi);
                __pi = new PropertyInfo();
                __pi.namespace = "http://www.renrevan.pl/eventlog";
                __pi.name = "sessionToken";
                __pi.type = PropertyInfo.STRING_CLASS;
                __pi.setValue( sessionToken!=null ? sessionToken : SoapPrimitive.NullSkip);
                __soap.addProperty(__pi);
                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope,Object result) throws Exception  {
                // Returns the same array type as the date query, taken from the
                // "TakeEntriesStartingFromResult" element.
                return (ArrayOfEventLogEntryData) getResult(ArrayOfEventLogEntryData.class, result, "TakeEntriesStartingFromResult",__envelope);
            }
        }, "http://www.renrevan.pl/eventlog/IEventLogManagementService/TakeEntriesStartingFrom",profile);
    }

    /**
     * Same request shape as GetEntriesBetweenDates, but under a different operation and SOAP
     * action, and the result is mapped into the view-data array type.
     */
    public ArrayOfEventLogEntryViewData GetEntriesViewDataBetweenDates(final DateTime startDateTime,final DateTime endDateTime,final UUID sessionToken ) throws Exception
    {
        WS_Profile profile = new WS_Profile();

        return (ArrayOfEventLogEntryViewData) this.execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception {

                ExtendedSoapSerializationEnvelope envelope = BasicHttpBinding_IEventLogManagementService.this.createEnvelope();
                SoapObject __soap = new SoapObject("http://www.renrevan.pl/eventlog", "GetEntriesViewDataBetweenDates");
                envelope.setOutputSoapObject(__soap);
                PropertyInfo __pi;
                __pi = new PropertyInfo();
                __pi.namespace = "http://www.renrevan.pl/eventlog";
                __pi.name = "startDateTime";
                __pi.type = PropertyInfo.STRING_CLASS;
                __pi.setValue( startDateTime != null ? startDateTime.toString() : SoapPrimitive.NullSkip);
                __soap.addProperty(__pi);
                __pi = new PropertyInfo();
                __pi.namespace = "http://www.renrevan.pl/eventlog";
                __pi.name = "endDateTime";
                __pi.type = PropertyInfo.STRING_CLASS;
                __pi.setValue( endDateTime != null ? endDateTime.toString() : SoapPrimitive.NullSkip);
                __soap.addProperty(__pi);
                __pi = new PropertyInfo();
                __pi.namespace = "http://www.renrevan.pl/eventlog";
                __pi.name = "sessionToken";
                __pi.type = PropertyInfo.STRING_CLASS;
                __pi.setValue( sessionToken!=null ? sessionToken : SoapPrimitive.NullSkip);
                __soap.addProperty(__pi);
                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope,Object result) throws Exception  {
                // The result element name must match the operation name plus "Result"; a mismatch
                // makes getResult return null quietly.
                return (ArrayOfEventLogEntryViewData) getResult(ArrayOfEventLogEntryViewData.class, result, "GetEntriesViewDataBetweenDatesResult",__envelope);
            }
        }, "http://www.renrevan.pl/eventlog/IEventLogManagementService/GetEntriesViewDataBetweenDates",profile);
    }

    /**
     * Background wrapper around GetEntriesViewDataBetweenDates, reported under that name.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfEventLogEntryViewData>> GetEntriesViewDataBetweenDatesAsync(final DateTime startDateTime,final DateTime endDateTime,final UUID sessionToken  ) {
        return executeAsync(new Functions.IFunc<ArrayOfEventLogEntryViewData>() {
            @Override
            public ArrayOfEventLogEntryViewData Func() throws Exception {
                return BasicHttpBinding_IEventLogManagementService.this.GetEntriesViewDataBetweenDates(startDateTime,endDateTime,sessionToken);
            }
        }, "GetEntriesViewDataBetweenDates");
    }

    /**
     * Background wrapper around TakeEntriesStartingFrom; the id and token are captured as final
     * values when the task is created.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfEventLogEntryData>> TakeEntriesStartingFromAsync(final Integer entryId,final UUID sessionToken  ) {
        return executeAsync(new Functions.IFunc<ArrayOfEventLogEntryData>() {
            @Override
            public ArrayOfEventLogEntryData Func() throws Exception {
                return BasicHttpBinding_IEventLogManagementService.this.TakeEntriesStartingFrom(entryId,sessionToken);
            }
        }, "TakeEntriesStartingFrom");
    }

    /**
     * Fetches a single entry by its integer id, together with the session token.
     */
    public EventLogEntryData GetEntryById(final Integer id, final UUID sessionToken) throws Exception {
        WS_Profile profile = new WS_Profile();

        return (EventLogEntryData) this.execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception {

                ExtendedSoapSerializationEnvelope envelope = BasicHttpBinding_IEventLogManagementService.this.createEnvelope();
                SoapObject __soap = new SoapObject("http://www.renrevan.pl/eventlog", "GetEntryById");
                envelope.setOutputSoapObject(__soap);
                PropertyInfo __pi;
                __pi = new PropertyInfo();
                __pi.namespace = "http://www.renrevan.pl/eventlog";
                __pi.name = "id";
                __pi.type = PropertyInfo.INTEGER_CLASS;
                __pi.setValue( id!=null ? id : SoapPrimitive.NullSkip);
                __soap.addProperty(__pi);
                __pi = new PropertyInfo();
                __pi.namespace = "http://www.renrevan.pl/eventlog";
                __pi.name = "sessionToken";
                __pi.type = PropertyInfo.STRING_CLASS;
                __pi.setValue( sessionToken!=null ? sessionToken : SoapPrimitive.NullSkip);
                __soap.addProperty(__pi);
                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope,Object result) throws Exception  {
                // A single object, not an array; null comes back when the response has no
                // "GetEntryByIdResult".
                return (EventLogEntryData) getResult(EventLogEntryData.class, result, "GetEntryByIdResult",__envelope);
            }
        }, "http://www.renrevan.pl/eventlog/IEventLogManagementService/GetEntryById",profile);
    }

    /**
     * Background wrapper around GetEntryById.
     */
    public AsyncTask<Void, Void, OperationResult<EventLogEntryData>> GetEntryByIdAsync(final Integer id,final UUID sessionToken  ) {
        return executeAsync(new Functions.IFunc<EventLogEntryData>() {
            @Override
            public EventLogEntryData Func() throws Exception {
                return BasicHttpBinding_IEventLogManagementService.this.GetEntryById(id,sessionToken);
            }
        }, "GetEntryById");
    }

    /**
     * Fetches the entries for a filter id, built the same way as GetEntryById.
     */
    public ArrayOfEventLogEntryData GetEntriesByFilterId(final Integer filterId, final UUID sessionToken) throws Exception {
        WS_Profile profile = new WS_Profile();

        return (ArrayOfEventLogEntryData) this.execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception {

                ExtendedSoapSerializationEnvelope envelope = BasicHttpBinding_IEventLogManagementService.this.createEnvelope();
                SoapObject __soap = new SoapObject("http://www.renrevan.pl/eventlog", "GetEntriesByFilterId");
                envelope.setOutputSoapObject(__soap);
                PropertyInfo __pi;
                __pi = new PropertyInfo();
                __pi.namespace = "http://www.renrevan.pl/eventlog";
                __pi.name = "filterId";
                __pi.type = PropertyInfo.INTEGER_CLASS;
                __pi.setValue( filterId!=null ? filterId : SoapPrimitive.NullSkip);
                __soap.addProperty(__pi);
                __pi = new PropertyInfo();
                __pi.namespace = "http://www.renrevan.pl/eventlog";
                __pi.name = "sessionToken";
                __pi.type = PropertyInfo.STRING_CLASS;
                __pi.setValue( sessionToken!=null ? sessionToken : SoapPrimitive.NullSkip);
                __soap.addProperty(__pi);
                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope,Object result) throws Exception  {
                return (ArrayOfEventLogEntryData) getResult(ArrayOfEventLogEntryData.class, result, "GetEntriesByFilterIdResult",__envelope);
            }
        }, "http://www.renrevan.pl/eventlog/IEventLogManagementService/GetEntriesByFilterId",profile);
    }

    /**
     * Background wrapper around GetEntriesByFilterId.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfEventLogEntryData>> GetEntriesByFilterIdAsync(final Integer filterId,final UUID sessionToken  ) {
        return executeAsync(new Functions.IFunc<ArrayOfEventLogEntryData>() {
            @Override
            public ArrayOfEventLogEntryData Func() throws Exception {
                return BasicHttpBinding_IEventLogManagementService.this.GetEntriesByFilterId(filterId,sessionToken);
            }
        }, "GetEntriesByFilterId");
    }

    /**
     * Fetches all events; the session token is the only parameter.
     */
    public ArrayOfEventData GetAllEvents( final UUID sessionToken) throws Exception {
        WS_Profile profile = new WS_Profile();

        return (ArrayOfEventData) this.execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception {

                ExtendedSoapSerializationEnvelope envelope = BasicHttpBinding_IEventLogManagementService.this.createEnvelope();
                SoapObject __soap = new SoapObject("http://www.renrevan.pl/eventlog", "GetAllEvents");
                envelope.setOutputSoapObject(__soap);
                PropertyInfo __pi;
                __pi = new PropertyInfo();
                __pi.namespace = "http://www.renrevan.pl/eventlog";
                __pi.name = "sessionToken";
                __pi.type = PropertyInfo.STRING_CLASS;
                __pi.setValue( sessionToken!=null ? sessionToken : SoapPrimitive.NullSkip);
                __soap.addProperty(__pi);
                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope,Object result) throws Exception  {
                return (ArrayOfEventData) getResult(ArrayOfEventData.class, result, "GetAllEventsResult",__envelope);
            }
        }, "http://www.renrevan.pl/eventlog/IEventLogManagementService/GetAllEvents",profile);
    }

    /**
     * Background wrapper around GetAllEvents.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfEventData>> GetAllEventsAsync(final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<ArrayOfEventData>() {
            @Override
            public ArrayOfEventData Func() throws Exception {
                return BasicHttpBinding_IEventLogManagementService.this.GetAllEvents(sessionToken);
            }
        }, "GetAllEvents");
    }

    /**
     * Fetches all event categories; only the session token is sent.
     */
    public ArrayOfEventLogEntryCategoryData GetAllEventCategories(final UUID sessionToken) throws Exception {
        WS_Profile profile = new WS_Profile();

        return (ArrayOfEventLogEntryCategoryData) this.execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception {

                ExtendedSoapSerializationEnvelope envelope = BasicHttpBinding_IEventLogManagementService.this.createEnvelope();
                SoapObject __soap = new SoapObject("http://www.renrevan.pl/eventlog", "GetAllEventCategories");
                envelope.setOutputSoapObject(__soap);
                PropertyInfo __pi;
                __pi = new PropertyInfo();
                __pi.namespace = "http://www.renrevan.pl/eventlog";
                __pi.name = "sessionToken";
                __pi.type = PropertyInfo.STRING_CLASS;
                __pi.setValue( sessionToken!=null ? sessionToken : SoapPrimitive.NullSkip);
                __soap.addProperty(__pi);
                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope,Object result) throws Exception  {
                return (ArrayOfEventLogEntryCategoryData) getResult(ArrayOfEventLogEntryCategoryData.class, result, "GetAllEventCategoriesResult",__envelope);
            }
        }, "http://www.renrevan.pl/eventlog/IEventLogManagementService/GetAllEventCategories",profile);
    }

    /**
     * Background wrapper around GetAllEventCategories.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfEventLogEntryCategoryData>> GetAllEventCategoriesAsync(final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<ArrayOfEventLogEntryCategoryData>() {
            @Override
            public ArrayOfEventLogEntryCategoryData Func() throws Exception {
                return BasicHttpBinding_IEventLogManagementService.this.GetAllEventCategories(sessionToken);
            }
        }, "GetAllEventCategories");
    }

    /**
     * Fetches all event filters; only the session token is sent.
     */
    public ArrayOfEventFilterData GetAllEventFilters(final UUID sessionToken) throws Exception {
        WS_Profile profile = new WS_Profile();

        return (ArrayOfEventFilterData) this.execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception {

                ExtendedSoapSerializationEnvelope envelope = BasicHttpBinding_IEventLogManagementService.this.createEnvelope();
                SoapObject __soap = new SoapObject("http://www.renrevan.pl/eventlog", "GetAllEventFilters");
                envelope.setOutputSoapObject(__soap);
                PropertyInfo __pi;
                __pi = new PropertyInfo();
                __pi.namespace = "http://www.renrevan.pl/eventlog";
                __pi.name = "sessionToken";
                __pi.type = PropertyInfo.STRING_CLASS;
                __pi.setValue( sessionToken!=null ? sessionToken : SoapPrimitive.NullSkip);
                __soap.addProperty(__pi);
                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope,Object result) throws Exception  {
                return (ArrayOfEventFilterData) getResult(ArrayOfEventFilterData.class, result, "GetAllEventFiltersResult",__envelope);
            }
        }, "http://www.renrevan.pl/eventlog/IEventLogManagementService/GetAllEventFilters",profile);
    }

    /**
     * Background wrapper around GetAllEventFilters.
     */
    public AsyncTask<Void, Void, OperationResult<ArrayOfEventFilterData>> GetAllEventFiltersAsync(final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<ArrayOfEventFilterData>() {
            @Override
            public ArrayOfEventFilterData Func() throws Exception {
                return BasicHttpBinding_IEventLogManagementService.this.GetAllEventFilters(sessionToken);
            }
        }, "GetAllEventFilters");
    }

    /**
     * Fetches the last entry id as an Integer. The result is read directly from the response
     * object, without getResult.
     */
    public Integer GetLastEntryId( final UUID sessionToken) throws Exception {
        WS_Profile profile = new WS_Profile();

        return (Integer) this.execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception {

                ExtendedSoapSerializationEnvelope envelope = BasicHttpBinding_IEventLogManagementService.this.createEnvelope();
                SoapObject __soap = new SoapObject("http://www.renrevan.pl/eventlog", "GetLastEntryId");
                envelope.setOutputSoapObject(__soap);
                PropertyInfo __pi;
                __pi = new PropertyInfo();
                __pi.namespace = "http://www.renrevan.pl/eventlog";
                __pi.name = "sessionToken";
                __pi.type = PropertyInfo.STRING_CLASS;
                __pi.setValue( sessionToken!=null ? sessionToken : SoapPrimitive.NullSkip);
                __soap.addProperty(__pi);
                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope,Object result) throws Exception  {
                // The response body is cast to SoapObject and its "GetLastEntryIdResult" child is
                // read by name.
                SoapObject soap = (SoapObject)result;
                Object __v0 = soap.getProperty("GetLastEntryIdResult");
                // The check uses the exact class, so only a plain SoapPrimitive is parsed: a value
                // of "42" becomes 42, and text that is not a number throws NumberFormatException.
                if( __v0 != null && __v0.getClass().equals(SoapPrimitive.class))
                {
                    return Integer.parseInt(((SoapPrimitive)__v0).toString());
                }
                // Covers an envelope that has already mapped the value to an Integer; any other
                // value type gives null.
                if(__v0 != null && __v0 instanceof Integer)
                {
                    return (Integer)__v0;
                }
                return null;
            }
        }, "http://www.renrevan.pl/eventlog/IEventLogManagementService/GetLastEntryId",profile);
    }

    /**
     * Background wrapper around GetLastEntryId.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> GetLastEntryIdAsync( final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<Integer>() {
            @Override
            public Integer Func() throws Exception {
                return BasicHttpBinding_IEventLogManagementService.this.GetLastEntryId(sessionToken);
            }
        }, "GetLastEntryId");
    }

    /**
     * Counts the entries between two dates. It sends the same three properties as
     * GetEntriesBetweenDates and reads back a single integer.
     */
    public Integer GetEntriesCountBetweenDates(final DateTime startDateTime,final DateTime endDateTime, final UUID sessionToken) throws Exception {
        WS_Profile profile = new WS_Profile();

        return (Integer) this.execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception {

                ExtendedSoapSerializationEnvelope envelope = BasicHttpBinding_IEventLogManagementService.this.createEnvelope();
                SoapObject __soap = new SoapObject("http://www.renrevan.pl/eventlog", "GetEntriesCountBetweenDates");
                envelope.setOutputSoapObject(__soap);
                PropertyInfo __pi;
                __pi = new PropertyInfo();
                __pi.namespace = "http://www.renrevan.pl/eventlog";
                __pi.name = "startDateTime";
                __pi.type = PropertyInfo.STRING_CLASS;
                __pi.setValue( startDateTime != null ? startDateTime.toString() : SoapPrimitive.NullSkip);
                __soap.addProperty(__pi);
                __pi = new PropertyInfo();
                __pi.namespace = "http://www.renrevan.pl/eventlog";
                __pi.name = "endDateTime";
                __pi.type = PropertyInfo.STRING_CLASS;
                __pi.setValue( endDateTime != null ? endDateTime.toString() : SoapPrimitive.NullSkip);
                __soap.addProperty(__pi);
                __pi = new PropertyInfo();
                __pi.namespace = "http://www.renrevan.pl/eventlog";
                __pi.name = "sessionToken";
                __pi.type = PropertyInfo.STRING_CLASS;
                __pi.setValue( sessionToken!=null ? sessionToken : SoapPrimitive.NullSkip);
                __soap.addProperty(__pi);
                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope,Object result) throws Exception  {
                // Parsed exactly like GetLastEntryId: a primitive is parsed as an int, an Integer
                // is passed through, and anything else gives null.
                SoapObject soap = (SoapObject)result;
                Object __v0 = soap.getProperty("GetEntriesCountBetweenDatesResult");
                if( __v0 != null && __v0.getClass().equals(SoapPrimitive.class))
                {
                    return Integer.parseInt(((SoapPrimitive)__v0).toString());
                }
                if(__v0 != null && __v0 instanceof Integer)
                {
                    return (Integer)__v0;
                }
                return null;
            }
        }, "http://www.renrevan.pl/eventlog/IEventLogManagementService/GetEntriesCountBetweenDates",profile);
    }

    /**
     * Background wrapper around GetEntriesCountBetweenDates.
     */
    public AsyncTask<Void, Void, OperationResult<Integer>> GetEntriesCountBetweenDatesAsync(final DateTime startDateTime,final DateTime endDateTime, final UUID sessionToken) {
        return executeAsync(new Functions.IFunc<Integer>() {
            @Override
            public Integer Func() throws Exception {
                return BasicHttpBinding_IEventLogManagementService.this.GetEntriesCountBetweenDates(startDateTime,endDateTime,sessionToken);
            }
        }, "GetEntriesCountBetweenDates");
    }

    /**
     * Runs one request on the calling thread, in this order: create the transport, build the
     * envelope, set the headers, send, log, check for a fault, then ProcessResult. It blocks until
     * the transport returns.
     */
    protected Object execute(IWcfMethod wcfMethod, String requestName, WS_Profile profile) throws Exception {
        Transport transport = createTransport();
        // Must be set before sending, so the transport records the dumps that the finally block
        // logs.
        transport.debug = this.enableLogging;
        ExtendedSoapSerializationEnvelope envelope = wcfMethod.CreateSoapEnvelope();

        try {
            // Index 1 is the MESSAGE-TOKEN header, which the constructors taking a timeOut add.
            // With the other constructors the list starts empty, and both headers are added here
            // on first use. The value is derived from the finished envelope, so the
            // envelope has to be built before this line. The header object is shared by the whole
            // instance, so every call on it, async ones included, overwrites the same slot.
            if (httpHeaders.isEmpty()) {
                httpHeaders.add(new HeaderProperty("CLIENT-NAME","VISO MOBILE"));
                httpHeaders.add(new HeaderProperty("MESSAGE-TOKEN",""));
            }
            httpHeaders.get(1).setValue(createAndEncryptRequestData(envelope));
            // The transport fills envelope.bodyIn with the reply; the value this call returns is
            // not used.
            sendRequest(requestName,envelope,transport,profile);
        }
        finally
        {
            // Runs even when sendRequest throws, so the dumps of a failed exchange are still
            // logged.
            if(transport.debug)
            {
                if(transport.requestDump!=null)
                    Log.i("requestDump", transport.requestDump);
                if(transport.responseDump!=null)
                    Log.i("responseDump", transport.responseDump);
            }
        }

        // Holds either a SoapFault or the parsed response body; which one it is decides the branch
        // below.
        Object ret = envelope.bodyIn;
        if(ret instanceof SoapFault)
        {
            final SoapFault fault = (SoapFault)ret;
            // A plain text match on the fault's string form: any fault whose text contains
            // "MobileApp" is treated as a missing license.
            if(fault.toString().contains("MobileApp")){
                // Posted to the main looper because the Toast and MainActivity access need the UI
                // thread, while execute usually runs on an AsyncTask worker thread.
                Handler refresh = new Handler(Looper.getMainLooper());
                refresh.post(new Runnable() {
                    public void run()
                    {
                        // Cleared on the UI thread, after this method has already thrown; code
                        // that reads the flag right after a failed call may still see the old
                        // value.
                        Utils.visoMobileLicenseActive = false;
                        Toast.makeText(MainActivity.getInstance(), MainActivity.getInstance().getResources().getString(R.string.visoMobileLicenceNotExists), Toast.LENGTH_LONG).show();
                    }
                });
            }
            // The license handling above does not stop the error: the fault is still thrown, and
            // Async callers receive it in OperationResult.Exception.
            Exception ex = convertToException(fault,envelope);
            throw ex;
        }

        // Only non-fault bodies reach the operation-specific conversion.
        return wcfMethod.ProcessResult(envelope,ret);
    }

    /**
     * Creates the task and starts it at once with execute(), so the caller gets a task that is
     * already running. Per AsyncTask rules this has to be called on the main thread. onPreExecute
     * and onPostExecute run there too, so both callback methods run on the UI thread.
     */
    protected <T> AsyncTask<Void,Void, OperationResult<T>> executeAsync(final Functions.IFunc<T> func, final String methodName)
    {
        return new AsyncTask<Void, Void, OperationResult<T>>() {
            @Override
            protected void onPreExecute() {
                // Called before the background work starts, so a null callback fails here, before
                // any request is sent.
                callback.Starting();
            }
            @Override
            protected OperationResult<T> doInBackground(Void[] params) {
                // Every run returns a result object; failures are stored in it rather than thrown.
                OperationResult<T> opresult  = new OperationResult<T>();
                try{
                    // The method name is set before the call, so it is present even when Func
                    // throws.
                    opresult.MethodName = methodName;
                    opresult.Result = func.Func();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    // On failure Result stays unset and Exception holds the cause, for example the
                    // SoapFault thrown by execute.
                    opresult.Exception = e;
                }
                return opresult;

            }
            @Override
            protected void onPostExecute(OperationResult<T> rs) {
                // Receives both successful and failed outcomes; the caller tells them apart
                // through OperationResult.Exception.
                callback.Completed(rs);
            }
        }.execute();
    }

    /**
     * The two steps execute needs from each operation: build the request envelope before the send,
     * and convert bodyIn after a reply that is not a fault.
     */
    interface IWcfMethod {
        ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception;
        Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception;
    }

    /**
     * Hook that decides which exception execute throws for a fault; here the fault is returned
     * unchanged.
     */
    protected Exception convertToException(SoapFault fault, ExtendedSoapSerializationEnvelope envelope)
    {
        return fault;
    }

}
