/*
 * Static helpers that open a session on the session-management SOAP service, with three variants.
 * loginWithBoolean stores the returned GUID through Utils.setGUID, lets exceptions propagate, and
 * returns false only for the one GUID string it compares against. loginWithString first
 * disconnects the GUID saved under "oldSessionGuidKey", then connects, and stores the new GUID
 * both in Utils and in that preference; it returns null on any failure.
 * loginWithStringInRogerCloud connects with a session token and neither sets the GUID nor writes
 * preferences. Each call replaces the static sessionManagementService and GUIDinString.
 */
package pl.renrevan.visomobile.services;

import android.content.Context;

import java.util.UUID;

import pl.renrevan.visomobile.soap.BasicHttpBinding_ISessionManagementService;
import pl.renrevan.visomobile.utils.Utils;
import pl.renrevan.visomobile.utils.UtilsApplicationHelper;

public class LoginWebService {

    private static final String SOAP_ACTION = "http://www.vendor.example/configuration/IConfigurationQueryService/GetCompositeCommands";
    private static final String METHOD_NAME = "GetCompositeCommands";
    private static final String NAMESPACE = "http://www.vendor.example/configuration";
    private static final String URL = "http://192.168.0.136:8892/ConfigurationQuery?singleWsdl";
    /**
     * Rebuilt on every login call, so the binding from the last call wins.
     */
    private static BasicHttpBinding_ISessionManagementService sessionManagementService;

    static boolean isLoggedIn;
    static String GUIDinString;


    /**
     * Exceptions from Connect or from building the binding reach the caller instead of being
     * mapped to false.
     */
    public static boolean loginWithBoolean(String login, String password, Context context) throws Exception {
        String sessionID="";

        String refIntegrationServerIP = UtilsApplicationHelper.getPref("refIntegrationServerIP", context);
        String refIntegrationServerPort = UtilsApplicationHelper.getPref("refIntegrationServerPort", context);

        boolean sessionOverHTTPS = UtilsApplicationHelper.getBoolPref("refSSLCheckbox", context);
        // Address, port and HTTPS choice come from the refIntegrationServerIP,
        // refIntegrationServerPort and refSSLCheckbox preferences.
        String serviceURL = Utils.getServiceURL(sessionOverHTTPS, refIntegrationServerIP, refIntegrationServerPort, "/SessionManagement");
        sessionManagementService = new BasicHttpBinding_ISessionManagementService(null, serviceURL, Utils.getTimeOut());
        sessionID = sessionManagementService.Connect(login, password).toString();
        Utils.setGUID(sessionID);
        if(Utils.getGUID().equals("00000000-0000-0000-0000-000000000000")) {
            isLoggedIn = false;
        } else {
            isLoggedIn = true;
        }
        return isLoggedIn;
    }

    public static String loginWithString(String login, String password, Context context) {
        String sessionID="";
        boolean sessionOverHTTPS = false;
        UUID newSessionGuid = null;
        String refIntegrationServerIP = UtilsApplicationHelper.getPref("refIntegrationServerIP", context);
        String refIntegrationServerPort = UtilsApplicationHelper.getPref("refIntegrationServerPort", context);
        sessionOverHTTPS = UtilsApplicationHelper.getBoolPref("refSSLCheckbox", context);
        String serviceURL = Utils.getServiceURL(sessionOverHTTPS, refIntegrationServerIP, refIntegrationServerPort, "/SessionManagement");
        sessionManagementService = new BasicHttpBinding_ISessionManagementService(null, serviceURL, Utils.getTimeOut());
        try {
            String oldSessionGuidStr = UtilsApplicationHelper.getGuidPref("oldSessionGuidKey", context);
            // An empty stored value is replaced with a fixed UUID string, so UUID.fromString
            // always gets text to parse.
            if (Utils.isEmptyString(oldSessionGuidStr)) {
                oldSessionGuidStr = "00000000-0000-0000-0000-000000000000";
            }
            UUID oldSessionGuid = UUID.fromString(oldSessionGuidStr);
            // Disconnect runs before Connect and its result is discarded. If it throws, Connect is
            // skipped and the method returns null.
            sessionManagementService.Disconnect(oldSessionGuid).booleanValue();

            newSessionGuid = sessionManagementService.Connect(login, password);
            Utils.setGUID(newSessionGuid.toString());
            // Saved so that the next loginWithString call can disconnect this session.
            UtilsApplicationHelper.putGuidPref("oldSessionGuidKey", Utils.getGUID(), context); // add new guid preference
        } catch (Exception e) {
            e.printStackTrace();
            newSessionGuid = null;
        }

        // null tells the caller that the login failed.
        sessionID = (newSessionGuid != null) ? newSessionGuid.toString() : null;
        GUIDinString = sessionID;
        return GUIDinString;
    }


    public static String loginWithStringInRogerCloud(String login, String password, String sessionToken, Context context) {
        String sessionID="";

        String refRogerCloudIP = UtilsApplicationHelper.getPref("refRogerCloudIP", context);
        String refRogerCloudPort = UtilsApplicationHelper.getPref("refRogerCloudPort", context);

        UUID newSessionGuid = null;

        // Always plain http built from the refRogerCloudIP and refRogerCloudPort preferences, with
        // the token passed to the binding.
        sessionManagementService = new BasicHttpBinding_ISessionManagementService(null, "http://" + refRogerCloudIP + ":" + refRogerCloudPort + "/SessionManagement", Utils.getTimeOut(), sessionToken);
        try {
            // The exception is only printed; newSessionGuid stays null and the method returns
            // null.
            newSessionGuid = sessionManagementService.Connect(login, password);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sessionID = (newSessionGuid != null) ? newSessionGuid.toString() : null;
        GUIDinString = sessionID;
        return GUIDinString;
    }


}
