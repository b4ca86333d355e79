// Stand-in replacement for the easywsdl class com.easywsdl.exksoap2.transport.AdvancedHttpTransportSE, written from the app's callers.
package com.easywsdl.exksoap2.transport;

import com.easywsdl.exksoap2.ws_specifications.profile.WS_Profile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.transport.Transport;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Sends a SOAP envelope by HTTP POST and parses the answer into the envelope (bodyIn).
 */
public class AdvancedHttpTransportSE extends Transport {
    protected final String url;
    /** Connect and read timeout, in milliseconds. */
    protected final int timeout;

    public AdvancedHttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    /**
     * POSTs the envelope with the SOAPAction and the given extra headers, then parses the
     * response into envelope.bodyIn. A SOAP Fault (usually sent with HTTP 500) is not thrown: it
     * ends up in bodyIn as a SoapFault. An HTTP error without a SOAP envelope throws an
     * IOException. When outputFile is given, the response is also written to it. Returns the
     * response headers.
     */
    public List<HeaderProperty> call(String soapAction, SoapEnvelope envelope, List<HeaderProperty> headers,
            File outputFile, WS_Profile profile) throws IOException, XmlPullParserException {
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        XmlSerializer writer = new KXmlSerializer();
        writer.setOutput(request, "UTF-8");
        envelope.write(writer);
        writer.flush();
        byte[] requestData = request.toByteArray();
        if (debug) {
            requestDump = new String(requestData, "UTF-8");
            responseDump = null;
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            // Every envelope goes as SOAP 1.1 here: text/xml with a SOAPAction header, whatever
            // its version. ksoap2's own HTTP transport instead sends a version 1.2 envelope as
            // application/soap+xml without a SOAPAction header.
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            if (headers != null) {
                for (HeaderProperty header : headers) {
                    connection.setRequestProperty(header.getKey(), header.getValue() == null ? "" : header.getValue());
                }
            }
            connection.setFixedLengthStreamingMode(requestData.length);
            OutputStream os = connection.getOutputStream();
            os.write(requestData);
            os.close();

            int status = connection.getResponseCode();
            InputStream is = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] responseData = is == null ? new byte[0] : readAll(is);
            if (debug) {
                responseDump = new String(responseData, "UTF-8");
            }
            if (outputFile != null) {
                FileOutputStream fos = new FileOutputStream(outputFile);
                try {
                    fos.write(responseData);
                } finally {
                    fos.close();
                }
            }

            List<HeaderProperty> responseHeaders = new ArrayList<HeaderProperty>();
            for (Map.Entry<String, List<String>> e : connection.getHeaderFields().entrySet()) {
                for (String value : e.getValue()) {
                    responseHeaders.add(new HeaderProperty(e.getKey(), value));
                }
            }

            String contentType = connection.getContentType();
            boolean xml = contentType != null && contentType.toLowerCase().contains("xml");
            if (status >= 300 && !xml) {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            if (responseData.length > 0) {
                XmlPullParser parser = new KXmlParser();
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
                parser.setInput(new ByteArrayInputStream(responseData), null);
                try {
                    envelope.parse(parser);
                } catch (XmlPullParserException e) {
                    if (status >= 300) {
                        throw new IOException("HTTP request failed, HTTP status: " + status, e);
                    }
                    throw e;
                }
            } else if (status >= 300) {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            return responseHeaders;
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream is) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            is.close();
        }
    }
}
