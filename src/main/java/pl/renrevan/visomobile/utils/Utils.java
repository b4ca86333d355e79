package pl.renrevan.visomobile;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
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
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlSerializer;

import pl.renrevan.visomobile.soap.ArrayOfCredentialData;
import pl.renrevan.visomobile.soap.CredentialData;
import pl.renrevan.visomobile.soap.ExtendedSoapSerializationEnvelope;
import pl.renrevan.visomobile.soap.ExtendedSoapSerializationEnvelope2;

/**
 * This class keeps convenient methods.
 *
 */

public class Utils {

    static String IpWifiString;
    static Integer credentialID;
    static boolean loginState;
    static String settingsIP;
    static String GUID = "";
    static int timeOut = 20000;
    static int systemSynchronizationServiceTimeOut = 180000;
    static int progressDialogMaxValue = 180;
    static int minuteInMillis = 60000;
    static String startDateInUtils = "";
    static String endDateInUtils = "";
    static int newHourValueInInt;
    static boolean isGUIDNull = false;
    /**
     * Read at every encryption, so a new value applies to the next request.
     */
    public static String messageTokenEncryptionKey = "MESSAGE_TOKEN_KEY_PLACEHOLDER";

    public static Integer getCredentialID() {
        return credentialID;
    }

    public static void setCredentialID(Integer mCredentialID) {
        credentialID = mCredentialID;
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
        try {
            // Host passed as a single argument so the setting cannot add options
            Process IPAddressProcess = runtime.exec(new String[]{"/system/bin/ping", "-c", "1", String.valueOf(settingsIP)});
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
