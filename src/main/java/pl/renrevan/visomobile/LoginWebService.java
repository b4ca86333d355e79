/*
 * Opens a session with the session management service, building its address from the stored server
 * IP and port preferences, and offers two variants. loginWithBoolean stores the returned GUID in
 * Utils and reports success as a boolean, letting any connection exception propagate.
 * loginWithString catches exceptions and returns the GUID text or null. Each call replaces the
 * sessionManagementService field with a fresh client.
 */
package pl.renrevan.visomobile;

import android.content.Context;

import java.util.UUID;

import pl.renrevan.visomobile.soap.BasicHttpBinding_ISessionManagementService;

/**
 * LoginWebService class connects to the session management web service
 * with the given login and password over a SOAP connection.
 */
public class LoginWebService {

    private static final String SOAP_ACTION = "http://www.vendor.example/configuration/IConfigurationQueryService/GetCompositeCommands";
    private static final String METHOD_NAME = "GetCompositeCommands";
    private static final String NAMESPACE = "http://www.vendor.example/configuration";
    private static final String URL = "http://192.168.0.136:8892/ConfigurationQuery?singleWsdl";
    String GUIDinString;
    private BasicHttpBinding_ISessionManagementService sessionManagementService;

    /**
     * Set only by loginWithBoolean; loginWithString leaves it unchanged.
     */
    boolean isLoggedIn;

    public boolean loginWithBoolean(String login, String password, Context context) throws Exception{

        String settingsIP = UtilsApplicationHelper.getPref("refIntegrationServerIP", context);
        String settingsPort = UtilsApplicationHelper.getPref("refIntegrationServerPort", context);

        sessionManagementService =
                new BasicHttpBinding_ISessionManagementService(null,"http://"+settingsIP+":"+settingsPort+"/SessionManagement", Utils.getTimeOut());
        UUID GUID = sessionManagementService.Connect(login, password);
        // The GUID is stored in Utils before the check, so it stays stored even when the login is
        // judged failed.
        Utils.setGUID(GUID.toString());
        // isLoggedIn is false only when the stored GUID equals this fixed string, and true for any
        // other value.
        if(Utils.getGUID().equals("00000000-0000-0000-0000-000000000000"))
            isLoggedIn=false;
        else
            isLoggedIn=true;
        return isLoggedIn;
    }

    public String loginWithString(String login, String password, Context context){


        String settingsIP = UtilsApplicationHelper.getPref("refIntegrationServerIP", context);
        String settingsPort = UtilsApplicationHelper.getPref("refIntegrationServerPort", context);

        sessionManagementService =
                new BasicHttpBinding_ISessionManagementService(null,"http://"+settingsIP+":"+settingsPort+"/SessionManagement", Utils.getTimeOut());
        UUID GUID = null;
        // Any exception from Connect is printed and leaves GUID null, so the caller gets null
        // instead of an exception; this variant never calls Utils.setGUID.
        try {
            GUID = sessionManagementService.Connect(login, password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(GUID!=null){
            GUIDinString = GUID.toString();
        }else
            GUIDinString=null;
        return GUIDinString;
    }
}
