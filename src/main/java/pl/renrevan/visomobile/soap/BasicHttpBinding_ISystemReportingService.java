/*
 * Client for a SOAP 1.1 reporting service. Each public operation wraps an anonymous IWcfMethod
 * that builds its request envelope and unpacks its reply, then hands it to execute. execute
 * creates an HTTP or HTTPS transport from url and fills the MESSAGE-TOKEN header from the built
 * envelope. It then sends the call with the shared httpHeaders list and throws on a SoapFault
 * reply; any other reply goes to ProcessResult, which uses getResult to convert the named result
 * element into the expected array type. The header list, url, timeout and flags are instance state
 * used by every call, so one instance sends the same CLIENT-NAME and optional RATK headers each
 * time while MESSAGE-TOKEN is rewritten per request.
 */
package pl.renrevan.visomobile.soap;

import android.os.Handler;
import android.os.Looper;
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
 * Extends Utils, which is where the unqualified createAndEncryptRequestData call in execute,
 * getTimeOut and the visoMobileLicenseActive flag are reached from.
 */
public class BasicHttpBinding_ISystemReportingService extends Utils {
    /**
     * With the empty default left by the no-argument constructor, new URI("") parses without error
     * and has no scheme, so createTransport takes the plain HTTP branch with this empty string.
     */
    String url = "";
    /**
     * Read once at construction from Utils.getTimeOut(); only the constructors that take a timeOut
     * argument replace it, and createTransport passes it to both transport types.
     */
    int timeOut = Utils.getTimeOut();

    /**
     * When true, execute sets the transport's debug flag so request and response dumps are printed
     * to standard output after each call, including a call that throws.
     */
    public boolean enableLogging;
    /**
     * Order matters: index 0 is CLIENT-NAME and index 1 is MESSAGE-TOKEN, which execute overwrites
     * by position before every request; a RATK header, when given, sits at index 2. Because
     * execute replaces the value rather than adding a header, the list keeps the same size across
     * calls.
     */
    List<HeaderProperty> httpHeaders = new ArrayList<>();
    /**
     * Copied into each new envelope by createEnvelope, so it must be set before an operation is
     * called to affect that call.
     */
    public boolean createClassesForAny = false;


    public BasicHttpBinding_ISystemReportingService() {
        // Field initialisers run before this body, so httpHeaders already exists here;
        // MESSAGE-TOKEN starts empty and receives its real value in execute.
        httpHeaders.add(new HeaderProperty("CLIENT-NAME","VISO MOBILE"));
        httpHeaders.add(new HeaderProperty("MESSAGE-TOKEN",""));
    }

    /**
     * Same headers as the no-argument constructor; only the target address is set, and the timeout
     * stays at the Utils default.
     */
    public  BasicHttpBinding_ISystemReportingService(String url) {
        this.url = url;
        httpHeaders.add(new HeaderProperty("CLIENT-NAME","VISO MOBILE"));
        httpHeaders.add(new HeaderProperty("MESSAGE-TOKEN",""));
    }


    public BasicHttpBinding_ISystemReportingService(String url, int timeOut) {
        this.url = url;
        // Replaces the value read from Utils.getTimeOut() in the field initialiser.
        this.timeOut = timeOut;
        httpHeaders.add(new HeaderProperty("CLIENT-NAME","VISO MOBILE"));
        httpHeaders.add(new HeaderProperty("MESSAGE-TOKEN",""));
    }

    public BasicHttpBinding_ISystemReportingService(String url, int timeOut, String ratk) {
        this.url = url;
        this.timeOut = timeOut;
        httpHeaders.add(new HeaderProperty("CLIENT-NAME","VISO MOBILE"));
        httpHeaders.add(new HeaderProperty("MESSAGE-TOKEN",""));

        // Added after the two standard headers so that index 1, which execute writes, is still
        // MESSAGE-TOKEN.
        httpHeaders.add(new HeaderProperty("RATK", ratk));
    }

    /**
     * Splits one operation into two steps that execute calls in order: CreateSoapEnvelope before
     * sending, and ProcessResult only when the reply body is not a SoapFault.
     */
    interface IWcfMethod {
        ExtendedSoapSerializationEnvelope  CreateSoapEnvelope() throws Exception;
        Object ProcessResult(ExtendedSoapSerializationEnvelope envelope, Object result) throws Exception;
    }

    /**
     * Chooses the transport by URL scheme, compared without regard to case, and builds a new one
     * for every call.
     */
    protected Transport createTransport() {
        try {

            URI uri = new URI(url);
            if ("https".equalsIgnoreCase(uri.getScheme())) {
                int port = uri.getPort() > 0 ? uri.getPort() : 443;
                return new AdvancedHttpsTransportSE(uri.getHost(), port,  uri.getPath(), timeOut);
            } else {
                // Any scheme other than https, including a missing one, passes the whole url
                // string unchanged to the HTTP transport.
                return new AdvancedHttpTransportSE(this.url, timeOut);
            }

        } catch (URISyntaxException e) {
            // Keeps the parse error as the cause so the bad text and the position of the problem
            // stay visible to the caller.
            throw new IllegalArgumentException("Invalid service URL: " + url, e);
        }
    }

    /**
     * A fresh SOAP 1.1 envelope per request, so nothing from a previous call's body carries over
     * into the next one.
     */
    protected ExtendedSoapSerializationEnvelope createEnvelope() {
        ExtendedSoapSerializationEnvelope envelope =  new ExtendedSoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.createClassesForAny = this.createClassesForAny;
        return envelope;
    }

    /**
     * Dispatches on the transport type that createTransport produced; both branches send the
     * shared httpHeaders list as it stands at that moment. execute ignores the returned list and
     * reads the reply from envelope.bodyIn instead.
     */
    protected List sendRequest(String soapAction, ExtendedSoapSerializationEnvelope envelope, Transport transport, WS_Profile ws_profile) throws Exception {
        if(transport instanceof AdvancedHttpTransportSE) {
          return   ((AdvancedHttpTransportSE)transport).call(soapAction, envelope, httpHeaders, null, ws_profile);
        }
        else
          return  ((AdvancedHttpsTransportSE)transport).call(soapAction, envelope, httpHeaders, null, ws_profile);
    }

    /**
     * Finds the result element and converts it to destObj through the envelope. A SoapPrimitive is
     * converted only when its own name equals resultName. A SoapObject is first searched for a
     * child named resultName, such as GetAccessGrantedLogsResult inside the operation's response,
     * and that child is converted; failing that, the object itself is converted if it carries that
     * name. A null source, a null child or no match gives null.
     */
    Object getResult(Class destObj, Object source, String resultName, ExtendedSoapSerializationEnvelope __envelope) throws Exception {
        if (source == null) {
            return null;
        }

        if (source instanceof SoapPrimitive) {
            SoapPrimitive soap = (SoapPrimitive) source;

            if (soap.getName().equals(resultName)) {
                Object instance = __envelope.get(source, destObj, false);
                return instance;
            }
        } else {
            SoapObject soap = (SoapObject) source;
            if (soap.hasProperty(resultName)) {
                Object j = soap.getProperty(resultName);
                // A child that is present but null returns null instead of being handed to the
                // envelope conversion.
                if (j == null) {
                    return null;
                }
                Object instance =__envelope.get(j, destObj, false);
                return instance;
            } else if (soap.getName().equals(resultName)) {
                Object instance = __envelope.get(source, destObj, false);
                return instance;
            }
        }

        return null;
    }


    /**
     * SOAP Operation
     *
     * @param sinceTime
     * @param sessionToken
     */
    public ArrayOfAccessDoorStateData GetAccessDoorStatesWhichLatestUpdateIsSince(final DateTime sinceTime,final UUID sessionToken) throws Exception {

        // Passed through execute and sendRequest to the transport call; each operation creates a
        // fresh default profile.
        WS_Profile ws_profile = new WS_Profile();


        // execute returns whatever ProcessResult produced, and a null from getResult casts to
        // null, so callers get null when the reply has no matching result element.
        return  (ArrayOfAccessDoorStateData)this.execute(new IWcfMethod() {

            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope envelope =BasicHttpBinding_ISystemReportingService.this.createEnvelope();
                // Element name and namespace form the request body, while the soapAction passed to
                // execute below is the namespace, the service interface name and the operation
                // name joined by slashes.
                SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/systemreporting", "GetAccessDoorStatesWhichLatestUpdateIsSince");
                envelope.setOutputSoapObject(__soapReq);

                PropertyInfo __sinceTime = new PropertyInfo();
                __sinceTime.namespace = "http://www.renrevan.pl/systemreporting";
                __sinceTime.name = "sinceTime";
                __sinceTime.type= PropertyInfo.STRING_CLASS;
                // Joda DateTime.toString() gives ISO 8601 text with the zone offset, which is sent
                // as a string; a null time is replaced by SoapPrimitive.NullSkip rather than set
                // as null.
                __sinceTime.setValue(sinceTime != null? sinceTime.toString() : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__sinceTime);

                PropertyInfo __sessionToken = new PropertyInfo();
                __sessionToken.namespace = "http://www.renrevan.pl/systemreporting";
                __sessionToken.name = "sessionToken";
                __sessionToken.type= PropertyInfo.STRING_CLASS;
                // The UUID object itself is set as the value, unlike the times, which are turned
                // into text first; the declared type is still STRING_CLASS.
                __sessionToken.setValue(sessionToken != null? sessionToken : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__sessionToken);

                return  envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {

                // The result element name is the operation name followed by Result, and getResult
                // uses it to locate the payload in the response.
                return (ArrayOfAccessDoorStateData) getResult(ArrayOfAccessDoorStateData.class, result, "GetAccessDoorStatesWhichLatestUpdateIsSinceResult", __envelope);
            }
        }, "http://www.renrevan.pl/systemreporting/ISystemReportingService/GetAccessDoorStatesWhichLatestUpdateIsSince", ws_profile);
    }

    /**
     * SOAP Operation
     *
     * @param from
     * @param to
     * @param sessionToken
     */
    public ArrayOfAccessDoorStateData GetAccessDoorStatesWhichLatestUpdateIsBetween(final DateTime from,final  DateTime to,final UUID sessionToken) throws Exception {

        // Each between-style operation sends three children in the order fromTime, toTime,
        // sessionToken.
        WS_Profile ws_profile = new WS_Profile();

        return  (ArrayOfAccessDoorStateData)this.execute(new IWcfMethod() {

            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                ExtendedSoapSerializationEnvelope envelope =BasicHttpBinding_ISystemReportingService.this.createEnvelope();
                SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/systemreporting", "GetAccessDoorStatesWhichLatestUpdateIsBetween");
                envelope.setOutputSoapObject(__soapReq);


                 PropertyInfo __from = new org.ksoap2.serialization.PropertyInfo();
                __from.namespace = "http://www.renrevan.pl/systemreporting";
                // The Java parameter from is sent as fromTime and to as toTime; the element names,
                // not the Java names, are what the request carries.
                __from.name = "fromTime";
                __from.type = PropertyInfo.STRING_CLASS;
                // Each bound is converted on its own, so either may be null and is then replaced
                // by NullSkip independently of the other.
                __from.setValue(from != null? from.toString() : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__from);



                PropertyInfo __to = new PropertyInfo();
                __to.namespace = "http://www.renrevan.pl/systemreporting";
                __to.name = "toTime";
                __to.type= PropertyInfo.STRING_CLASS;
                __to.setValue(to != null? to.toString() : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__to);


               PropertyInfo __sessionToken = new PropertyInfo();
                __sessionToken.namespace = "http://www.renrevan.pl/systemreporting";
                __sessionToken.name = "sessionToken";
                __sessionToken.type= PropertyInfo.STRING_CLASS;
                __sessionToken.setValue(sessionToken != null? sessionToken : SoapPrimitive.NullSkip);

                __soapReq.addProperty(__sessionToken);

                return  envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {

                // Same ArrayOfAccessDoorStateData type as the since query; only the result element
                // name differs.
                return (ArrayOfAccessDoorStateData) getResult(ArrayOfAccessDoorStateData.class, result, "GetAccessDoorStatesWhichLatestUpdateIsBetweenResult", __envelope);
            }
        }, "http://www.renrevan.pl/systemreporting/ISystemReportingService/GetAccessDoorStatesWhichLatestUpdateIsBetween", ws_profile);
    }

    /**
     * SOAP Operation
     * @param sinceTime
     * @param sessionToken
     */

    public ArrayOfAutomationPointStateData GetAutomationPointStatesWhichLatestUpdateIsSince(final DateTime sinceTime,final UUID sessionToken) throws Exception {

        WS_Profile ws_profile = new WS_Profile();

        return  (ArrayOfAutomationPointStateData)this.execute(new IWcfMethod() {

            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope envelope =BasicHttpBinding_ISystemReportingService.this.createEnvelope();
                // Same request shape as the access-door since query; only the operation name,
                // soapAction and result type differ.
                SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/systemreporting", "GetAutomationPointStatesWhichLatestUpdateIsSince");
                envelope.setOutputSoapObject(__soapReq);


              PropertyInfo __sinceTime = new org.ksoap2.serialization.PropertyInfo();
                __sinceTime.namespace = "http://www.renrevan.pl/systemreporting";
                __sinceTime.name = "sinceTime";
                __sinceTime.type = PropertyInfo.STRING_CLASS;
                __sinceTime.setValue(sinceTime != null? sinceTime.toString() : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__sinceTime);



               PropertyInfo __sessionToken = new PropertyInfo();
                __sessionToken.namespace = "http://www.renrevan.pl/systemreporting";
                __sessionToken.name = "sessionToken";
                __sessionToken.type= PropertyInfo.STRING_CLASS;
                __sessionToken.setValue(sessionToken != null? sessionToken : SoapPrimitive.NullSkip);

                __soapReq.addProperty(__sessionToken);

                return  envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {

                // A reply that holds automation-point data under any other element name yields
                // null through getResult.
                return (ArrayOfAutomationPointStateData) getResult(ArrayOfAutomationPointStateData.class, result, "GetAutomationPointStatesWhichLatestUpdateIsSinceResult", __envelope);
            }
        }, "http://www.renrevan.pl/systemreporting/ISystemReportingService/GetAutomationPointStatesWhichLatestUpdateIsSince", ws_profile);
    }

    /**
     * SOAP Operation
     *
     * @param from
     * @param to
     * @param sessionToken
     */

    public ArrayOfAutomationPointStateData GetAutomationPointStatesWhichLatestUpdateIsBetween(final DateTime from,final DateTime  to,final UUID sessionToken) throws Exception {

        WS_Profile ws_profile = new WS_Profile();

        return  (ArrayOfAutomationPointStateData)this.execute(new IWcfMethod() {

            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope envelope =BasicHttpBinding_ISystemReportingService.this.createEnvelope();
                // Mirrors the access-door between query, including the fromTime and toTime element
                // names, for automation points.
                SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/systemreporting", "GetAutomationPointStatesWhichLatestUpdateIsBetween");
                envelope.setOutputSoapObject(__soapReq);

                PropertyInfo __from = new PropertyInfo();
                __from.namespace = "http://www.renrevan.pl/systemreporting";
                __from.name = "fromTime";
                __from.type = PropertyInfo.STRING_CLASS;
                __from.setValue(from != null? from.toString() : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__from);


                PropertyInfo __to = new PropertyInfo();
                __to.namespace = "http://www.renrevan.pl/systemreporting";
                __to.name = "toTime";
                __to.type= PropertyInfo.STRING_CLASS;
                __to.setValue(to != null? to.toString() : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__to);


                PropertyInfo __sessionToken = new PropertyInfo();
                __sessionToken.namespace = "http://www.renrevan.pl/systemreporting";
                __sessionToken.name = "sessionToken";
                __sessionToken.type= PropertyInfo.STRING_CLASS;
                __sessionToken.setValue(sessionToken != null? sessionToken : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__sessionToken);

                return  envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {

                return (ArrayOfAutomationPointStateData) getResult(ArrayOfAutomationPointStateData.class, result, "GetAutomationPointStatesWhichLatestUpdateIsBetweenResult", __envelope);
            }
        }, "http://www.renrevan.pl/systemreporting/ISystemReportingService/GetAutomationPointStatesWhichLatestUpdateIsBetween", ws_profile);
    }

    /**
     * SOAP Operation
     *
     * @param sinceTime
     * @param sessionToken
     */

    public ArrayOfAlarmZoneStateData GetAlarmZoneStatesWhichLatestUpdateIsSince(final DateTime sinceTime,final UUID sessionToken) throws Exception {

        WS_Profile ws_profile = new WS_Profile();

        return  (ArrayOfAlarmZoneStateData)this.execute(new IWcfMethod() {

            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope envelope =BasicHttpBinding_ISystemReportingService.this.createEnvelope();
                // Same two-child request as the other since queries, addressed to the alarm-zone
                // operation.
                SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/systemreporting", "GetAlarmZoneStatesWhichLatestUpdateIsSince");
                envelope.setOutputSoapObject(__soapReq);


             PropertyInfo __sinceTime = new org.ksoap2.serialization.PropertyInfo();
                __sinceTime.namespace = "http://www.renrevan.pl/systemreporting";
                __sinceTime.name = "sinceTime";
                __sinceTime.type = PropertyInfo.STRING_CLASS;
                __sinceTime.setValue(sinceTime != null? sinceTime.toString() : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__sinceTime);


               PropertyInfo __sessionToken = new PropertyInfo();
                __sessionToken.namespace = "http://www.renrevan.pl/systemreporting";
                __sessionToken.name = "sessionToken";
                __sessionToken.type= PropertyInfo.STRING_CLASS;
                __sessionToken.setValue(sessionToken != null? sessionToken : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__sessionToken);

                return  envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {

                return (ArrayOfAlarmZoneStateData) getResult(ArrayOfAlarmZoneStateData.class, result, "GetAlarmZoneStatesWhichLatestUpdateIsSinceResult", __envelope);
            }
        }, "http://www.renrevan.pl/systemreporting/ISystemReportingService/GetAlarmZoneStatesWhichLatestUpdateIsSince", ws_profile);
    }

    /**
     * SOAP Operation
     *
     * @param from
     * @param to
     * @param sessionToken
     */
    public ArrayOfAlarmZoneStateData GetAlarmZoneStatesWhichLatestUpdateIsBetween(final DateTime from,final DateTime  to,final  UUID sessionToken) throws Exception {

        WS_Profile ws_profile = new WS_Profile();

        return  (ArrayOfAlarmZoneStateData)this.execute(new IWcfMethod() {

            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope envelope =BasicHttpBinding_ISystemReportingService.this.createEnvelope();
                // Same three-child request as the other between queries, addressed to the
                // alarm-zone operation.
                SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/systemreporting", "GetAlarmZoneStatesWhichLatestUpdateIsBetween");
                envelope.setOutputSoapObject(__soapReq);

                PropertyInfo __from = new PropertyInfo();
                __from.namespace = "http://www.renrevan.pl/systemreporting";
                __from.name = "fromTime";
                __from.type = PropertyInfo.STRING_CLASS;
                __from.setValue(from != null? from.toString() : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__from);


                PropertyInfo __to = new PropertyInfo();
                __to.namespace = "http://www.renrevan.pl/systemreporting";
                __to.name = "toTime";
                __to.type= PropertyInfo.STRING_CLASS;
                __to.setValue(to != null? to.toString() : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__to);


               PropertyInfo __sessionToken = new PropertyInfo();
                __sessionToken.namespace = "http://www.renrevan.pl/systemreporting";
                __sessionToken.name = "sessionToken";
                __sessionToken.type= PropertyInfo.STRING_CLASS;
                __sessionToken.setValue(sessionToken != null? sessionToken : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__sessionToken);

                return  envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {

                // Converted to ArrayOfAlarmZoneStateData by the envelope; the cast holds because
                // getResult is given that class.
                return (ArrayOfAlarmZoneStateData) getResult(ArrayOfAlarmZoneStateData.class, result, "GetAlarmZoneStatesWhichLatestUpdateIsBetweenResult", __envelope);
            }
        }, "http://www.renrevan.pl/systemreporting/ISystemReportingService/GetAlarmZoneStatesWhichLatestUpdateIsBetween", ws_profile);
    }

    public ArrayOfAccessGrantedLogViewData GetAccessGrantedLogViewDataForUsersInsideAttendanceZone(final Integer attendanceZoneId, final  UUID sessionToken) throws Exception {

        WS_Profile ws_profile = new WS_Profile();

        return  (ArrayOfAccessGrantedLogViewData)this.execute(new IWcfMethod() {

            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope envelope =BasicHttpBinding_ISystemReportingService.this.createEnvelope();
                SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/systemreporting", "GetAccessGrantedLogViewDataForUsersInsideAttendanceZone");
                envelope.setOutputSoapObject(__soapReq);


              // Unlike the time parameters, the zone id is declared INTEGER_CLASS and passed as
              // the Integer object; a null id is replaced by NullSkip like the other optional
              // arguments.
              PropertyInfo __attendanceZoneId = new org.ksoap2.serialization.PropertyInfo();
                __attendanceZoneId.namespace = "http://www.renrevan.pl/systemreporting";
                __attendanceZoneId.name = "attendanceZoneId";
                __attendanceZoneId.type = PropertyInfo.INTEGER_CLASS;
                __attendanceZoneId.setValue(attendanceZoneId != null? attendanceZoneId: SoapPrimitive.NullSkip);
                __soapReq.addProperty(__attendanceZoneId);


                PropertyInfo __sessionToken = new PropertyInfo();
                __sessionToken.namespace = "http://www.renrevan.pl/systemreporting";
                __sessionToken.name = "sessionToken";
                __sessionToken.type= PropertyInfo.STRING_CLASS;
                __sessionToken.setValue(sessionToken != null? sessionToken : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__sessionToken);

                return  envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {

                return (ArrayOfAccessGrantedLogViewData) getResult(ArrayOfAccessGrantedLogViewData.class, result, "GetAccessGrantedLogViewDataForUsersInsideAttendanceZoneResult", __envelope);
            }
        }, "http://www.renrevan.pl/systemreporting/ISystemReportingService/GetAccessGrantedLogViewDataForUsersInsideAttendanceZone", ws_profile);
    }

    public ArrayOfAccessGrantedLogViewData GetAccessGrantedLogViewDataForUsersOutsideAttendanceZone(final Integer attendanceZoneId, final UUID sessionToken) throws Exception {

        WS_Profile ws_profile = new WS_Profile();

        return  (ArrayOfAccessGrantedLogViewData)this.execute(new IWcfMethod() {

            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope envelope =BasicHttpBinding_ISystemReportingService.this.createEnvelope();
                // Same arguments as the inside-zone query; only the operation name, soapAction and
                // result element differ.
                SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/systemreporting", "GetAccessGrantedLogViewDataForUsersOutsideAttendanceZone");
                envelope.setOutputSoapObject(__soapReq);

                PropertyInfo __attendanceZoneId = new PropertyInfo();
                __attendanceZoneId.namespace = "http://www.renrevan.pl/systemreporting";
                __attendanceZoneId.name = "attendanceZoneId";
                __attendanceZoneId.type = PropertyInfo.INTEGER_CLASS;
                __attendanceZoneId.setValue(attendanceZoneId != null? attendanceZoneId: SoapPrimitive.NullSkip);
                __soapReq.addProperty(__attendanceZoneId);


                PropertyInfo __sessionToken = new PropertyInfo();
                __sessionToken.namespace = "http://www.renrevan.pl/systemreporting";
                __sessionToken.name = "sessionToken";
                __sessionToken.type= PropertyInfo.STRING_CLASS;
                __sessionToken.setValue(sessionToken != null? sessionToken : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__sessionToken);

                return  envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {

                // Returns the same ArrayOfAccessGrantedLogViewData type as the inside-zone and
                // all-logs queries.
                return (ArrayOfAccessGrantedLogViewData) getResult(ArrayOfAccessGrantedLogViewData.class, result, "GetAccessGrantedLogViewDataForUsersOutsideAttendanceZoneResult", __envelope);
            }
        }, "http://www.renrevan.pl/systemreporting/ISystemReportingService/GetAccessGrantedLogViewDataForUsersOutsideAttendanceZone", ws_profile);
    }

    public ArrayOfAccessGrantedLogViewData GetAccessGrantedLogs(final  UUID sessionToken) throws Exception {

        WS_Profile ws_profile = new WS_Profile();

        return  (ArrayOfAccessGrantedLogViewData)this.execute(new IWcfMethod() {

            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope envelope =BasicHttpBinding_ISystemReportingService.this.createEnvelope();
                // Takes only the session token, so the request body has a single child element.
                SoapObject __soapReq = new SoapObject("http://www.renrevan.pl/systemreporting", "GetAccessGrantedLogs");
                envelope.setOutputSoapObject(__soapReq);


             PropertyInfo __sessionToken = new org.ksoap2.serialization.PropertyInfo();
                __sessionToken.namespace = "http://www.renrevan.pl/systemreporting";
                __sessionToken.name = "sessionToken";
                __sessionToken.type = PropertyInfo.STRING_CLASS;
                __sessionToken.setValue(sessionToken != null? sessionToken: SoapPrimitive.NullSkip);
                __soapReq.addProperty(__sessionToken);

                return  envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {

                return (ArrayOfAccessGrantedLogViewData) getResult(ArrayOfAccessGrantedLogViewData.class, result, "GetAccessGrantedLogsResult", __envelope);
            }
        }, "http://www.renrevan.pl/systemreporting/ISystemReportingService/GetAccessGrantedLogs", ws_profile);
    }

    /**
     * Runs one operation end to end. The envelope is built first because the MESSAGE-TOKEN value
     * is derived from it, and that header must be set before sendRequest because the transport
     * sends httpHeaders as they are at that moment. The reply is then read from the envelope,
     * faults are thrown, and anything else goes to ProcessResult.
     */
    protected Object execute(IWcfMethod callback, String soapAction, WS_Profile ws_profile) throws Exception {
        Transport __httpTransport = this.createTransport();
        // Must be set before the call so the transport records requestDump and responseDump for
        // the finally block to print.
        __httpTransport.debug = this.enableLogging;

        ExtendedSoapSerializationEnvelope __envelope = callback.CreateSoapEnvelope();
        Object response = null;

        try {
            // Writes position 1, the MESSAGE-TOKEN header, with the value
            // createAndEncryptRequestData derives from this envelope; since the list belongs to
            // the instance, each call overwrites the token left by the previous one.
            httpHeaders.get(1).setValue( createAndEncryptRequestData(__envelope) );
            sendRequest(soapAction, __envelope, __httpTransport, ws_profile);
           } finally {
            // Runs in finally so the dumps are printed even when sendRequest throws, which is when
            // they are most useful.
            if (__httpTransport.debug) {
                if (__httpTransport.requestDump != null) {
                    System.out.println("requestDump: " + __httpTransport.requestDump);
                }

                if (__httpTransport.responseDump != null) {
                    System.out.println("responseDump: " + __httpTransport.responseDump);
                }
            }
        }

        // After the call, bodyIn holds either the parsed response object or a SoapFault.
        response = __envelope.bodyIn;

        if (response instanceof SoapFault) {

           // The test below searches the fault's whole string form, so a match anywhere in it
           // triggers the licence handling; the fault is thrown afterwards whether or not it
           // matches.
           final SoapFault fault = (SoapFault)response;
            // a fault mentioning the mobile app means the server has no license for it
            if(fault.toString().contains("MobileApp")){

                // Posted to the main looper because Toast needs a thread with a Looper and execute
                // can run on a background thread. The flag therefore changes only when the posted
                // task runs, which can be after the caller has already caught the exception.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                        Utils.visoMobileLicenseActive = false;
                        // MainActivity.getInstance() supplies both the context and the message
                        // string, and it is read when the task runs on the main thread.
                        Toast.makeText(MainActivity.getInstance(),MainActivity.getInstance().getResources().getString(R.string.visoMobileLicenceNotExists), Toast.LENGTH_LONG).show();
                    }
                });
            }
            // Thrown for every fault, licence-related or not, so ProcessResult never receives a
            // fault.
            throw convertToException((SoapFault)response, __envelope);
        }

        // Only bodies that are not faults reach here; a null body is passed on, and getResult
        // returns null for it.
        Object result = callback.ProcessResult(__envelope, response);

        return result;
    }

    /**
     * Returns the SoapFault itself, which is already an Exception in ksoap2; it is protected so a
     * subclass can map faults to its own exception types.
     */
    protected Exception convertToException(SoapFault fault, ExtendedSoapSerializationEnvelope envelope) {
        return fault;
    }
}
