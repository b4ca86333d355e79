package pl.renrevan.visomobile.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteOrder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlSerializer;

import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.cipher.AES;
import pl.renrevan.visomobile.soap.AccessUserCustomFieldValueData;
import pl.renrevan.visomobile.soap.ArrayOfAccessUserCustomFieldValueData;
import pl.renrevan.visomobile.soap.ArrayOfCredentialData;
import pl.renrevan.visomobile.soap.BasicHttpBinding_ISessionManagementService;
import pl.renrevan.visomobile.soap.CredentialData;
import pl.renrevan.visomobile.soap.ExtendedSoapSerializationEnvelope;
import pl.renrevan.visomobile.soap.ExtendedSoapSerializationEnvelope2;
import pl.renrevan.visomobile.tcp.RogerCloudIsAliveTickTimer;

/**
 * This class keeps convenient methods.
 *
 */

public class Utils {

    static String IpWifiString;
    static String credentialID;
    static boolean loginState;
    static String settingsIP;
    public static String GUID = "";
    static int timeOut = 20000;
    static int systemSynchronizationServiceTimeOut = 180000;
    static int progressDialogMaxValue = 180;
    static int minuteInMillis = 60000;
    static String startDateInUtils = "";
    static String endDateInUtils = "";
    static int newHourValueInInt;
    public static boolean isGUIDNull = false;
    /**
     * Read at every encryption, so a new value applies to the next request.
     */
    public static String messageTokenEncryptionKey = "MESSAGE_TOKEN_KEY_PLACEHOLDER";

    /**
     * Cloud relay token from the "raf=login" reply: sent as the RATK header and in the keep-alive.
     */
    public static String rogerCloudSessionToken = "";
    /**
     * Set by TCPClient on any socket error or a run without reply, cleared by the jobs that wait on it. Written and read
     * on different threads (the waits are empty loops), hence volatile.
     */
    public static volatile boolean tcpRunSocketMethodFinishedFromException = false;
    /**
     * True while the settings screen is shown; TCPClient then keeps its error toasts back.
     */
    public static volatile boolean settingsDisplayed = false;
    /**
     * Cleared when the server answers with a fault about the mobile app licence.
     */
    public static boolean visoMobileLicenseActive = true;
    /**
     * The credentials last listed by CredentialsActivity, handed over to Add/EditCredentialActivity.
     */
    public static ArrayList<CredentialData> tempArrayOfCredentialData = new ArrayList<>();
    /**
     * Longest PIN (factor type 2) the factor value fields accept.
     */
    public static int credentialValueMaxLimit = 8;
    /**
     * Taps on the same button closer together than this many milliseconds are ignored.
     */
    public static long checkPasswordValidationClickLimit = 1000;
    public static long runGlobalCommandClickLimit = 1000;
    /**
     * MainActivity binds ApplicationInBackgroundService with it; the binding alone keeps the
     * service running, nothing is called through the binder.
     */
    public static ServiceConnection backgroundServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    // Settings copied from the preferences by each screen (settingsIP above is the integration
    // server IP).
    static String settingsPort;
    static String settingsLogin;
    static String settingsPassword;
    static boolean settingsSSLOn;
    static boolean settingsRogerCloudTurnedOn;
    static String settingsRogerCloudIP;
    static String settingsRogerCloudPort;
    static String settingsRogerCloudLogin;
    static String settingsRogerCloudPassword;
    static String settingsRogerCloudIntegrationServer;

    /**
     * Holds the keep-alive thread of RogerCloudIsAliveTickTimer (a thread joins the group of the
     * thread that starts it), so it can be seen whether one is still alive.
     */
    private static final ThreadGroup rogerCloudIsAliveTickTimerThreads = new ThreadGroup("RogerCloudIsAliveTickTimer");

    public static String getCredentialID() {
        return credentialID;
    }

    public static void setCredentialID(String mCredentialID) {
        credentialID = mCredentialID;
    }

    public static String getSettingsIP() {
        return settingsIP;
    }

    public static void setSettingsIP(String mSettingsIP) {
        settingsIP = mSettingsIP;
    }

    public static String getSettingsPort() {
        return settingsPort;
    }

    public static void setSettingsPort(String mSettingsPort) {
        settingsPort = mSettingsPort;
    }

    public static String getSettingsLogin() {
        return settingsLogin;
    }

    public static void setSettingsLogin(String mSettingsLogin) {
        settingsLogin = mSettingsLogin;
    }

    public static String getSettingsPassword() {
        return settingsPassword;
    }

    public static void setSettingsPassword(String mSettingsPassword) {
        settingsPassword = mSettingsPassword;
    }

    public static boolean settingsSSLIsOn() {
        return settingsSSLOn;
    }

    public static void setSettingsSSLOn(boolean mSettingsSSLOn) {
        settingsSSLOn = mSettingsSSLOn;
    }

    public static boolean settingsRogerCloudIsOn() {
        return settingsRogerCloudTurnedOn;
    }

    public static void setSettingsRogerCloudTurnedOn(boolean mSettingsRogerCloudTurnedOn) {
        settingsRogerCloudTurnedOn = mSettingsRogerCloudTurnedOn;
    }

    public static String getSettingsRogerCloudIP() {
        return settingsRogerCloudIP;
    }

    public static void setSettingsRogerCloudIP(String mSettingsRogerCloudIP) {
        settingsRogerCloudIP = mSettingsRogerCloudIP;
    }

    public static String getSettingsRogerCloudPort() {
        return settingsRogerCloudPort;
    }

    public static void setSettingsRogerCloudPort(String mSettingsRogerCloudPort) {
        settingsRogerCloudPort = mSettingsRogerCloudPort;
    }

    public static String getSettingsRogerCloudLogin() {
        return settingsRogerCloudLogin;
    }

    public static void setSettingsRogerCloudLogin(String mSettingsRogerCloudLogin) {
        settingsRogerCloudLogin = mSettingsRogerCloudLogin;
    }

    public static String getSettingsRogerCloudPassword() {
        return settingsRogerCloudPassword;
    }

    public static void setSettingsRogerCloudPassword(String mSettingsRogerCloudPassword) {
        settingsRogerCloudPassword = mSettingsRogerCloudPassword;
    }

    public static String getSettingsRogerCloudIntegrationServer() {
        return settingsRogerCloudIntegrationServer;
    }

    public static void setSettingsRogerCloudIntegrationServer(String mSettingsRogerCloudIntegrationServer) {
        settingsRogerCloudIntegrationServer = mSettingsRogerCloudIntegrationServer;
    }

    /**
     * URL of a server service, e.g. getServiceURL(false, "10.0.0.5", "8892", "/ConfigurationQuery")
     * gives "http://10.0.0.5:8892/ConfigurationQuery"; with ssl the scheme is https.
     */
    public static String getServiceURL(boolean ssl, String ip, String port, String servicePath) {
        return (ssl ? "https://" : "http://") + ip + ":" + port + servicePath;
    }

    /**
     * Starts the cloud relay keep-alive after a cloud login. Only one keep-alive thread runs: while
     * one is alive (also one stopped during its sleep, which goes on once stopTimer is false again)
     * it only takes the new address and context; otherwise a new thread is started.
     */
    public static synchronized void runRogerCloudIsAliveTickTimer(String ip, String port, Context context) {
        new RogerCloudIsAliveTickTimer(ip, port);
        RogerCloudIsAliveTickTimer.context = context;
        RogerCloudIsAliveTickTimer.stopTimer = false;

        if (rogerCloudIsAliveTickTimerThreads.activeCount() == 0) {
            Thread starter = new Thread(rogerCloudIsAliveTickTimerThreads, new Runnable() {
                @Override
                public void run() {
                    RogerCloudIsAliveTickTimer.startTimer();
                }
            });
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ends the server session: Disconnect is sent on a thread of its own (callers may be on the UI
     * thread) and GUID becomes the zero GUID at once. The session is GUID, or, when that is already
     * cleared, the one the callers saved under "oldSessionGuidKey". The server is the one the
     * session belongs to: the cloud relay (with the relay token) or the integration server, as
     * set in the preferences.
     */
    public static void closeSession(Context context) {
        final String sessionGuid = !isEmptyString(GUID) ? GUID : UtilsApplicationHelper.getGuidPref("oldSessionGuidKey", context);
        final String serviceURL;
        final boolean rogerCloudIsOn = UtilsApplicationHelper.getBoolPref("refUseRogerCloudCheckbox", context);

        if (rogerCloudIsOn) {
            serviceURL = "http://" + UtilsApplicationHelper.getPref("refRogerCloudIP", context) + ":"
                    + UtilsApplicationHelper.getPref("refRogerCloudPort", context) + "/SessionManagement";
        } else {
            serviceURL = getServiceURL(UtilsApplicationHelper.getBoolPref("refSSLCheckbox", context),
                    UtilsApplicationHelper.getPref("refIntegrationServerIP", context),
                    UtilsApplicationHelper.getPref("refIntegrationServerPort", context), "/SessionManagement");
        }
        final String sessionToken = rogerCloudSessionToken;

        GUID = "00000000-0000-0000-0000-000000000000";

        if (isEmptyString(sessionGuid)) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BasicHttpBinding_ISessionManagementService sessionManagementService;
                    if (rogerCloudIsOn) {
                        sessionManagementService = new BasicHttpBinding_ISessionManagementService(null, serviceURL, getTimeOut(), sessionToken);
                    } else {
                        sessionManagementService = new BasicHttpBinding_ISessionManagementService(null, serviceURL, getTimeOut());
                    }
                    sessionManagementService.Disconnect(UUID.fromString(sessionGuid));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Writes the default settings on the first run. Keys that already hold a value keep it.
     */
    public static void loadSharedPreferencesOnFirstTime(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        String[] emptyStringKeys = {"refIntegrationServerIP", "refOperatorLogin", "refOperatorPassword",
                "refCredentialID", "refRogerCloudIP", "refRogerCloudLogin", "refRogerCloudPassword",
                "refRogerCloudIntegrationServerList", "refSettingsProgramPassword"};
        for (String key : emptyStringKeys) {
            if (!preferences.contains(key)) {
                editor.putString(key, "");
            }
        }
        if (!preferences.contains("refIntegrationServerPort")) {
            editor.putString("refIntegrationServerPort", "8892");
        }
        if (!preferences.contains("refRogerCloudPort")) {
            editor.putString("refRogerCloudPort", "47934");
        }

        String[] falseBooleanKeys = {"refSSLCheckbox", "refUseRogerCloudCheckbox", "refSettingsActivationCheckbox"};
        for (String key : falseBooleanKeys) {
            if (!preferences.contains(key)) {
                editor.putBoolean(key, false);
            }
        }
        editor.apply();
    }

    /**
     * Text for a controller synchronisation result other than 0 and 30.
     */
    public static String getSynchronizationErrorCodeMessage(Context context, int errorCode) {
        return context.getResources().getString(R.string.synchronizationErrorCodeMessage) + " " + errorCode;
    }


    /**
     * Writes the same field as setIpWifiString and changeOldWifiIPWithNewWifiIP.
     */
    public static void pushWifiIPToReceiver(String mIpToReceiver) {
        IpWifiString = mIpToReceiver;
    }

    public static String getWifiIPFromActivity() {
        return IpWifiString;
    }

    public static void setLoginState(boolean mLoginState) {
        loginState = mLoginState;
    }

    public static String getGUID() {
        return GUID;
    }

    public static void setGUID(String mGUID) {
        GUID = mGUID;
    }

    public static int getTimeOut() {
        return timeOut;
    }

    public static void setTimeOut(int mTimeOut) {
        timeOut = mTimeOut;
    }

    public static int getSystemSynchronizationServiceTimeOut() {
        return systemSynchronizationServiceTimeOut;
    }


    public static int getProgressDialogMaxValue() {
        return progressDialogMaxValue;
    }

    public static void setProgressDialogMaxValue(int progressDialogMaxValue) {
        Utils.progressDialogMaxValue = progressDialogMaxValue;
    }

    public static int getMinuteInMillis() {
        return minuteInMillis;
    }

    public static void setMinuteInMillis(int minuteInMillis) {
        Utils.minuteInMillis = minuteInMillis;
    }

    public static String getIpWifiString() {
        return IpWifiString;
    }

    public static void setIpWifiString(String mIpWifiString) {
        IpWifiString = mIpWifiString;
    }

    public static boolean isGUIDNull() {
        return isGUIDNull;
    }

    public static void setIsGUIDNull(boolean isGUIDNull) {
        Utils.isGUIDNull = isGUIDNull;
    }

    /**
     * position must be a valid index. Stores the result in startDateInUtils as well as returning
     * it, and gives "" when ActivationTime is null.
     */
    public static String getStartDateInUtils(int position, ArrayOfCredentialData arrayOfCredentialData) {

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        if (((CredentialData) arrayOfCredentialData.get(position)).ActivationTime != null) {
            startDateInUtils = getChangedTimeFromGMT(((CredentialData) arrayOfCredentialData.get(position)).ActivationTime.toDate(), df);
        } else {
            startDateInUtils = "";
        }
        return startDateInUtils;
    }

    public static void setStartDateInUtils(String startDateInUtils) {
        Utils.startDateInUtils = startDateInUtils;
    }

    /**
     * Same as getStartDateInUtils, using ExpiryTime and endDateInUtils.
     */
    public static String getEndDateInUtils(int position, ArrayOfCredentialData arrayOfCredentialData) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        if (((CredentialData) arrayOfCredentialData.get(position)).ExpiryTime != null) {
            endDateInUtils = getChangedTimeFromGMT(((CredentialData) arrayOfCredentialData.get(position)).ExpiryTime.toDate(), df);
        } else {
            endDateInUtils = "";
        }
        return endDateInUtils;
    }

    public static void setEndDateInUtils(String endDateInUtils) {
        Utils.endDateInUtils = endDateInUtils;
    }

    /**
     * Checks whether the stored GUID denotes a logged in session and updates loginState.
     *
     * @return boolean Login state of user.
     * @throws Exception
     */
    public static boolean isLoggedIn() throws Exception {
        // Also updates loginState as a side effect.
        if (isEmptyString(GUID) || GUID.equals("00000000-0000-0000-0000-000000000000")) {
            loginState = false;
        } else {
            loginState = true;
        }

        return loginState;
    }

    public static void changeOldWifiIPWithNewWifiIP(String ipFromReceiver) {
        IpWifiString = ipFromReceiver;
    }

    public static String getWifiIpAddress(Context context) {
        String ipAddress = null;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            // WifiManager packs the IPv4 address with its first octet in the lowest byte, hence
            // the reversal below on little-endian devices.
            int ip = wifiManager.getConnectionInfo().getIpAddress();

            //  Reverse byte order to get IP in proper order.
            if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
                ip = Integer.reverseBytes(ip);
            }
            // toByteArray keeps only as many bytes as needed, so an address of 0 (no Wi-Fi
            // address) gives a single byte, getByAddress throws, and "" is returned. The method
            // returns null only when there is no WifiManager.
            byte[] ipByteArray = BigInteger.valueOf(ip).toByteArray();
            try {
                ipAddress = InetAddress.getByAddress(ipByteArray).getHostAddress();
            } catch (UnknownHostException ex) {
                Log.e("WIFIIP", "Unable to get host address.");
                ipAddress = "x";
            } finally {
                // The "x" marker turns into "", so callers see "" on failure, never "x".
                if (ipAddress.equals("x")) {
                    ipAddress = "";
                }
            }
        }
        return ipAddress;
    }

    /**
     * True for null, for the text "null", for blank text and for the all-zero GUID; only the first
     * two tests trim.
     */
    public static boolean isEmptyString(String stringToCheck) {
        boolean returnValue;
        if (stringToCheck == null || stringToCheck.trim().equals("null") || stringToCheck.trim().length() <= 0
                || stringToCheck.equals("00000000-0000-0000-0000-000000000000")) {
            returnValue = true;
        } else {
            returnValue = false;
        }
        return returnValue;
    }

    public static boolean IPserverAvailable(Context context) {
        boolean serverAvailable = false;

        settingsIP = UtilsApplicationHelper.getPref("refIntegrationServerIP", context);

        Runtime runtime = Runtime.getRuntime();
        Process IPAddressProcess = null;
        try {
            // Host passed as a single argument so the setting cannot add options
            IPAddressProcess = runtime.exec(new String[]{"/system/bin/ping", "-c", "1", String.valueOf(settingsIP)});
            int exitValue = IPAddressProcess.waitFor();
            if (exitValue == 0) {
                serverAvailable = true;
            } else {
                serverAvailable = false;
            }
        } catch (InterruptedException ignore) {
            ignore.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (IPAddressProcess != null) {
                try {
                    IPAddressProcess.getOutputStream().close();
                    IPAddressProcess.getInputStream().close();
                    IPAddressProcess.getErrorStream().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                IPAddressProcess.destroy();
            }
        }

        return serverAvailable;
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = manager.getActiveNetworkInfo();

        // True only when an active network exists and reports itself connected.
        return ni != null && ni.isConnected();
    }

    /**
     * Find a resource with the name "eventcodenameNNNN" where NNNN is 4 digit event code value
     *
     * @param eventCode event code to translate
     * @return localized event name or event code
     */
    public static String getEventNameByEventCode(Context context, int eventCode) {
        String packageName = context.getPackageName();
        // Code 7 looks up "eventcodename0007"; codes past 9999 use all their digits. When no such
        // string exists, getIdentifier returns 0 and the bare number is shown.
        String resourceName = "eventcodename" + String.format("%04d", eventCode);
        int resId = context.getResources().getIdentifier(resourceName, "string", packageName);
        return resId == 0 ? String.valueOf(eventCode) : context.getString(resId);
    }

    /**
     * getEventNameByEventCode for a code given as text that is no number (e.g. "null"): the
     * resource "eventcodename" + text when it exists, otherwise the text itself.
     */
    public static String getEventNameByEventCode2(Context context, String eventCode) {
        String packageName = context.getPackageName();
        String resourceName = "eventcodename" + eventCode;
        int resId = context.getResources().getIdentifier(resourceName, "string", packageName);
        return resId == 0 ? eventCode : context.getString(resId);
    }

    public static String getCurrentTimeZoneOffset(Date date) {

        String offset = "+";

        TimeZone timeZone = TimeZone.getDefault();
        int rawOffset = timeZone.getRawOffset();
        if (rawOffset < 0) {
            offset = "-";
            rawOffset = -rawOffset;
        }


        // Only whole hours are kept: a +5:30 zone gives "+5". Daylight time is taken as one hour,
        // moving the value toward "+": raw -5 in summer gives "-4", raw 0 gives "+1".
        int hours = rawOffset / (60 * 60 * 1000);
        if (timeZone.useDaylightTime() && timeZone.inDaylightTime(date)) {
            hours += offset.equals("+") ? 1 : -1;
        }
        return offset + hours;
    }

    public static String getCurrentTimeZoneOffset() {

        TimeZone tz = TimeZone.getDefault();
        Calendar cal = GregorianCalendar.getInstance(tz);
        int offsetInMillis = tz.getOffset(cal.getTimeInMillis());

        // Only the first argument is formatted, so the result is sign and whole hours at the
        // current instant, daylight time included: 7200000 gives "GMT+2", -16200000 gives "GMT-4".
        String offset = String.format("%d",
                Math.abs(offsetInMillis / 3600000), Math.abs((offsetInMillis / 60000) % 60));
        offset = "GMT" + (offsetInMillis >= 0 ? "+" : "-") + offset;

        return offset;
    }

    /**
     * Used to convert date from UTC offset to current device offset
     *
     * @param dateAndTimeFromEntry gets date and time from entry
     * @param sdf                  is format to which date should be converted
     * @return String dateToReturn
     */
    public static String getChangedTimeFromGMT(Date dateAndTimeFromEntry, DateFormat sdf) {

        // As date is stored with GMT we have to change it
        DateFormat df = new SimpleDateFormat("ZZZ");

        String dateAndTimeFromEntryGMT = df.format(dateAndTimeFromEntry);

        // "ZZZ" gives the default zone's offset at this instant, e.g. "+0530": the first three
        // chars "+05" hold sign and hours, the rest "30" the minutes.
        String gmtFromDate = dateAndTimeFromEntryGMT.substring(0, 3);

        String hours = gmtFromDate.substring(1, 3);

        String minutes = dateAndTimeFromEntryGMT.substring(3);

        String formattedGMT = String.format("%01d", Integer.valueOf(hours));

        String gmtFromDateToCompare = gmtFromDate.substring(0, 1) + formattedGMT;

        String currentGMT = getCurrentTimeZoneOffset(dateAndTimeFromEntry);

        String hourValueFromCurrentGMT;

        if (!gmtFromDateToCompare.equals(currentGMT)) {
            hourValueFromCurrentGMT = gmtFromDateToCompare;
        } else {
            hourValueFromCurrentGMT = currentGMT;
        }

        String newHourValue;
        String newMinuteValue;
        int newMinuteValueInInt;

        // The offset is subtracted: "+0530" yields -5 hours and -30 minutes, so 14:00 becomes
        // 08:30; "-0330" yields +3 hours and +30 minutes.
        if (hourValueFromCurrentGMT.contains("+")) {
            newHourValue = hourValueFromCurrentGMT.replace("+", "-");
            newMinuteValue = "-" + minutes;
        } else {
            newHourValue = hourValueFromCurrentGMT.replace("-", "");
            newMinuteValue = minutes;
        }

        int newHourValueInInt = Integer.parseInt(newHourValue);

        newMinuteValueInInt = Integer.parseInt(newMinuteValue);

        Calendar calendar = Calendar.getInstance();

        calendar.setTime(dateAndTimeFromEntry);

        if (!minutes.equals("00")) {
            calendar.add(Calendar.MINUTE, newMinuteValueInInt);
            calendar.add(Calendar.HOUR_OF_DAY, newHourValueInInt);
        } else {
            calendar.add(Calendar.HOUR_OF_DAY, newHourValueInInt);
        }

        return sdf.format(calendar.getTime());
    }

    /**
     * Used for getting exact hour and minute of midnight if user has lower or greater offset than 0
     *
     * @param dateAndTimeFromEntry gets date and time from entry
     * @param sdf                  is format to which date should be converted
     * @return String dateToReturn
     */
    public static String getMidnightFromGMT(Date dateAndTimeFromEntry, DateFormat sdf) {

        int newMinuteValueInInt;
        String dateToReturn = "";
        Date nullDate = dateAndTimeFromEntry;

        // As date is stored with GMT we have to change it
        DateFormat df = new SimpleDateFormat("ZZZ");

        String dateAndTimeFromEntryGMT = df.format(dateAndTimeFromEntry);

        String gmtFromDate = dateAndTimeFromEntryGMT.substring(0, 3);

        String hours = gmtFromDate.substring(1, 3);

        String minutes = dateAndTimeFromEntryGMT.substring(3);

        String formattedGMT = String.format("%01d", Integer.valueOf(hours));

        String gmtFromDateToCompare = gmtFromDate.substring(0, 1) + formattedGMT;

        String currentGMT = getCurrentTimeZoneOffset(dateAndTimeFromEntry);

        String hourValueFromCurrentGMT;

        if (!gmtFromDateToCompare.equals(currentGMT)) {
            hourValueFromCurrentGMT = gmtFromDateToCompare;
        } else {
            hourValueFromCurrentGMT = currentGMT;
        }

        String newHourValue;
        String newMinuteValue;

        // Unlike getChangedTimeFromGMT, the offset is added: "+0200" turns 00:00 into 02:00, and
        // "-0530" adds -5 hours and -30 minutes.
        if (hourValueFromCurrentGMT.contains("+")) {

            newHourValue = hourValueFromCurrentGMT.replace("+", "");

            newMinuteValue = minutes;

            // No local is declared here, so this writes the static field newHourValueInInt.
            newHourValueInInt = Integer.parseInt(newHourValue);

            newMinuteValueInInt = Integer.parseInt(newMinuteValue);

            Calendar calendar = Calendar.getInstance();

            calendar.setTime(nullDate);

            if (!minutes.equals("00")) {
                calendar.add(Calendar.MINUTE, newMinuteValueInInt);
                calendar.add(Calendar.HOUR_OF_DAY, newHourValueInInt);

                dateToReturn = sdf.format(calendar.getTime());
            } else {
                calendar.add(Calendar.HOUR_OF_DAY, newHourValueInInt);
                dateToReturn = sdf.format(calendar.getTime());
            }
        } else if (hourValueFromCurrentGMT.contains("-")) {

            newMinuteValue = "-" + minutes;

            newHourValueInInt = Integer.parseInt(hourValueFromCurrentGMT);

            newMinuteValueInInt = Integer.parseInt(newMinuteValue);

            Calendar calendar = Calendar.getInstance();

            calendar.setTime(nullDate);

            if (!minutes.equals("00")) {
                calendar.add(Calendar.MINUTE, newMinuteValueInInt);
                calendar.add(Calendar.HOUR_OF_DAY, newHourValueInInt);

                dateToReturn = sdf.format(calendar.getTime());
            } else {
                calendar.add(Calendar.HOUR_OF_DAY, newHourValueInInt);
                dateToReturn = sdf.format(calendar.getTime());
            }
        }

        return dateToReturn;
    }

    /**
     * Builds string with font applied.
     *
     * @param string to set font to
     * @return Spannable string with font applied
     */
    public static SpannableString buildBoldFontString(String string) {
        SpannableString spannable;

        if (string == null) {
            spannable = null;
        } else {
            spannable = new SpannableString(string);
            // EXCLUSIVE_EXCLUSIVE: text later inserted at either end is not bold. Null in gives
            // null out.
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 0,
                    string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannable;
    }

    /**
     * Builds string with desired color applied.
     *
     * @param string to set color to
     * @param color resource id of desired color
     * @return Spannable string with color applied
     */
    public static SpannableString buildColorString(String string, int color, Context context) {
        SpannableString spannable;

        if (string == null) {
            spannable = null;
        } else {
            spannable = new SpannableString(string);
            // color is a resource id resolved through ContextCompat, not an ARGB value.
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, color)), 0,
                    string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannable;
    }

    /**
     * Builds bold font string with desired color.
     *
     * @param string to set color and font
     * @param color  resource id of desired color
     * @return Spannable string with color and font applied
     */
    public static SpannableString buildBoldFontAndColorString(String string, int color, Context context) {
        SpannableString spannable;

        if (string == null) {
            spannable = null;
        } else {
            spannable = new SpannableString(string);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 0,
                    string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, color)), 0,
                    string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return spannable;
    }

    /**
     * Like buildBoldFontAndColorString, but only the part of string equal to stringToChange (its
     * first occurrence, e.g. the label in "label value") gets bold font and color.
     *
     * @param stringToChange part to set color and font
     * @param string         whole text
     * @param color          resource id of desired color
     * @return Spannable string with color and font applied to the part
     */
    public static SpannableString buildBoldFontAndColorString2(String stringToChange, String string, int color, Context context) {
        SpannableString spannable;

        if (string == null) {
            spannable = null;
        } else {
            spannable = new SpannableString(string);
            int start = (stringToChange == null) ? -1 : string.indexOf(stringToChange);
            if (start >= 0) {
                int end = start + stringToChange.length();
                spannable.setSpan(new StyleSpan(Typeface.BOLD), start,
                        end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, color)), start,
                        end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }


    /**
     * Count how many columns should grid view have. This is done in a way to use all screen width to set no. of columns.
     *
     * @param activity
     * @param gridView whose number of columns is set.
     * @return number of columns
     */

    public static int refreshGridView(Activity activity, GridView gridView) {
        int gridViewEntrySize = activity.getResources().getDimensionPixelSize(R.dimen.grid_view_entry_size);
        int gridViewSpacing = activity.getResources().getDimensionPixelSize(R.dimen.grid_view_spacing);

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenWidth = size.x;

        // n columns need n entries plus n+1 spacings: width 1080, entry 300 and spacing 20 give
        // 1060 / 320 = 3. A screen narrower than one entry plus two spacings gives 0.
        int numberOfColumns = (screenWidth - gridViewSpacing) / (gridViewEntrySize + gridViewSpacing);
        gridView.setNumColumns(numberOfColumns);

        return numberOfColumns;
    }

    /**
     * Shows application password dialog
     *
     * @param context to use as base context
     */
    public static void showApplicationPasswordAlertDialog(final Context context) {

        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        final EditText editTextPassword = new EditText(context);

        alert.setTitle(R.string.activationWithKeyDialogTitle);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(editTextPassword);
        layout.setPadding(20, 20, 20, 20);
        alert.setView(layout);

        alert.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        final AlertDialog dialog = alert.create();
        // With outside touch and the back key blocked, the matching password is the only way to
        // close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // consumes back key - user cannot close this dialog
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        dialog.show();

        // getButton returns the button only after show(). Replacing its click listener keeps the
        // dialog open on a wrong password; the empty listener given to the builder is there so the
        // button exists.
        Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String editTextValue = editTextPassword.getText().toString();
                String applicationPasswordFromSettings = UtilsApplicationHelper.getPref("refSettingsProgramPassword", context);
                if (!editTextValue.equals(applicationPasswordFromSettings)) {
                    Toast.makeText(context, context.getResources().getString(R.string.loginActionFailed), Toast.LENGTH_LONG).show();

                } else {
                    dialog.dismiss();
                }
            }

        });

    }


    /**
     * The current date is kept with only the year changed; a year of 366 days is a leap year.
     */
    public static boolean isLeapYear(int year) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        return cal.getActualMaximum(Calendar.DAY_OF_YEAR) > 365;
    }

    /**
     * Index in original of the row at position in filtered, which keeps original's order: the n-th
     * row of a repeated name is the n-th such entry there. A name that is absent gives -1.
     */
    public static int originalIndexOf(List<String> original, List<String> filtered, int position) {
        String name = filtered.get(position);
        int id = original.indexOf(name);
        for (int n = Collections.frequency(filtered.subList(0, position), name); n > 0; n--)
            id += original.subList(id + 1, original.size()).indexOf(name) + 1;
        return id;
    }

    /**
     * True when value is one of the array's elements.
     */
    public static boolean contains(int[] array, int value) {
        for (int element : array) {
            if (element == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * One line "name: value" per custom field, each ending in a line break; a missing value gives
     * "name: ". With skipEmptyValues, fields without a value are left out.
     */
    public static String getTextToCustomFieldsEditText(ArrayOfAccessUserCustomFieldValueData customFields, boolean skipEmptyValues) {
        StringBuilder text = new StringBuilder();

        for (AccessUserCustomFieldValueData customField : customFields) {
            if (customField == null || (skipEmptyValues && isEmptyString(customField.Value))) {
                continue;
            }
            text.append(customField.CustomFieldDefinitionName).append(": ")
                    .append(customField.Value != null ? customField.Value : "").append("\n");
        }
        return text.toString();
    }

    /**
     * Only the envelope body is serialized as UTF-8 and encrypted. IOException from serializing
     * propagates; any failure while building the AES object or encrypting yields "" instead.
     */
    protected String createAndEncryptRequestData(ExtendedSoapSerializationEnvelope envelope) throws IOException {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        XmlSerializer xw = new KXmlSerializer();
        xw.setOutput(bos, "UTF-8");
        envelope.writeBody(xw);
        xw.flush();
        bos.flush();
        byte[] result = bos.toByteArray();

        // encrypt body request
        String encryptedMessageToken = "";

        try {
            AES aes = new AES(messageTokenEncryptionKey);

            try {
                encryptedMessageToken = aes.encrypt(result);
            } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedMessageToken;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected String createAndEncryptRequestData(ExtendedSoapSerializationEnvelope2 envelope) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        XmlSerializer xw = new KXmlSerializer();
        xw.setOutput(bos, "UTF-8");
        envelope.writeBody(xw);
        xw.flush();
        bos.flush();
        byte[] result = bos.toByteArray();
        String bodyToEncrypt = new String(result, "UTF-8");
        // encrypt body request, leaving out the photo element
        String encryptedMessageToken;

        // The Photo element is cut out before encrypting, so the token covers the rest of the body
        // only. A body without ":Photo" is encrypted whole.
        if (bodyToEncrypt.contains(":Photo")) {
            String startIndexOfPhotoIndex = findIndexBeforePhoto(bodyToEncrypt);
            // Text after the last closing Photo tag. The block removed runs from the opening tag
            // to where this tail first appears, so text must follow the closing tag; an empty tail
            // puts endIndex at 0, before startIndex, and substring throws.
            String charsAfterPhoto = after(bodyToEncrypt, "</" + startIndexOfPhotoIndex + ":Photo>");
            int startIndex = bodyToEncrypt.indexOf("<" + startIndexOfPhotoIndex + ":Photo");
            int endIndex = bodyToEncrypt.indexOf(charsAfterPhoto);
            String photoSubstringToDelete = bodyToEncrypt.substring(startIndex, endIndex);
            // replace drops every copy of the cut block, not just the first.
            String bodyToEncryptWithoutPhoto = bodyToEncrypt.replace(photoSubstringToDelete, "");
            Log.e("@@@ bodyWithoutPhoto", bodyToEncryptWithoutPhoto);
            encryptedMessageToken = encryptBody(bodyToEncryptWithoutPhoto);
        } else {
            encryptedMessageToken = encryptBody(bodyToEncrypt);
        }

        return encryptedMessageToken;
    }

    /**
     * Returns the namespace prefix of the Photo tag. For "<v:Body><n0:Req><n0:Photo xmlns=..." the
     * text before ":Photo xmlns" is "<v:Body><n0:Req><n0", the last '<' is at 16, and "n0" is
     * returned.
     */
    public String findIndexBeforePhoto(String bodyToEncrypt) {
        String stringBeforePhoto = before(bodyToEncrypt, ":Photo xmlns");
        char tagCharacter = '<';
        int tagCharacterIndex = stringBeforePhoto.indexOf(tagCharacter);
        ArrayList<Integer> arrayOfIndexes = new ArrayList<>();
        // The search starts after the first '<', which is never added, so at least two '<' must
        // come before the Photo tag; with fewer, the list is empty and get(-1) throws
        // IndexOutOfBoundsException.
        while (tagCharacterIndex != -1) {
            tagCharacterIndex = stringBeforePhoto.indexOf(tagCharacter, tagCharacterIndex + 1);
            if (tagCharacterIndex != -1) {
                arrayOfIndexes.add(tagCharacterIndex);
            }
        }
        int index = arrayOfIndexes.get(arrayOfIndexes.size() - 1);
        return stringBeforePhoto.substring(index + 1);
    }

    /**
     * Text between the first a and the last b; "" when either is missing or the last b starts
     * before the end of the first a.
     */
    public String between(String value, String a, String b) {
        int posA = value.indexOf(a);
        if (posA == -1) {
            return "";
        }
        int posB = value.lastIndexOf(b);
        if (posB == -1) {
            return "";
        }
        int adjustedPosA = posA + a.length();
        if (adjustedPosA >= posB) {
            return "";
        }
        return value.substring(adjustedPosA, posB);
    }

    /**
     * Text after the last a; "" when a is missing or ends the string.
     */
    public String after(String value, String a) {
        int posA = value.lastIndexOf(a);
        if (posA == -1) {
            return "";
        }
        int adjustedPosA = posA + a.length();
        if (adjustedPosA >= value.length()) {
            return "";
        }
        return value.substring(adjustedPosA);
    }

    /**
     * Text before the first a; "" both when a is missing and when value starts with a.
     */
    public String before(String value, String a) {
        int posA = value.indexOf(a);
        if (posA == -1) {
            return "";
        }
        return value.substring(0, posA);
    }

    /**
     * Returns "" when building the AES object or encrypting fails, so callers cannot tell failure
     * from empty output.
     */
    public String encryptBody(String body) {
        try {
            AES aes = new AES(messageTokenEncryptionKey);

            try {
                return aes.encrypt(body);
            } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
