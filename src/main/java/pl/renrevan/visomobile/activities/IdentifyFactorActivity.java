/*
 * Turns card reads from a USB reader into a person and credential lookup on a server, then shows
 * the result. UsbPermissionReceiver finds the reader and gets permission for it, and
 * openUsbConnection starts a RudReader. Each read comes back as a local broadcast to
 * mMessageReceiver, which converts the hex card number to decimal and starts a
 * LoadPersonAndCredentialDataTask. The task logs in, either over TCP plus a tokened web service or
 * directly to the web service, depending on a stored setting. It then fills personData and
 * credentialData, and toggleActivityLayout(true) shows them. Closing the result view clears both
 * fields and reopens the reader, so one card is handled at a time.
 */
package pl.renrevan.visomobile.activities;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.services.LoginWebService;
import pl.renrevan.visomobile.soap.ArrayOfPersonCredentialFactorData;
import pl.renrevan.visomobile.soap.BasicHttpBinding_IConfigurationQueryService;
import pl.renrevan.visomobile.soap.CredentialData;
import pl.renrevan.visomobile.soap.PersonCredentialFactorData;
import pl.renrevan.visomobile.soap.PersonData;
import pl.renrevan.visomobile.tcp.TCPClient;
import pl.renrevan.visomobile.usb.RudReader;
import pl.renrevan.visomobile.utils.Utils;
import pl.renrevan.visomobile.utils.UtilsApplicationHelper;

/**
 * Holds two layouts in turn: the scan layout while the reader is open, and the result layout while
 * the reader is closed.
 */
public class IdentifyFactorActivity extends AppCompatActivity {

    /**
     * These views exist only in the result layout, so they are bound in toggleActivityLayout(true)
     * and must not be touched before that call.
     */
    TextView nameTextView;
    TextView firstAndLastNameTextView;
    TextView activationTimeTextView;
    TextView expiryTimeTextView;
    ImageView userPhotoImageView;
    Button buttonOK;

    /**
     * Written by the background task on its worker thread and read on the UI thread in
     * onPostExecute and updateLayoutViews; cleared by toggleActivityLayout(false), so both are
     * null when a new scan starts.
     */
    CredentialData credentialData;
    PersonData personData;
    /**
     * Rebuilt on every lookup, with the URL and token of whichever login branch ran.
     */
    BasicHttpBinding_IConfigurationQueryService configurationService;

    /**
     * Copies of the stored preferences, taken once in onCreate after the Utils setters have run;
     * later changes to the stored settings are not seen until the activity is recreated.
     */
    String settingsLogin = "";
    String settingsPassword = "";
    String settingsIP = "";
    String settingsPort = "";
    String settingsSSLAddress = "";
    boolean settingsSSL = false;
    String settingsRogerCloudLogin = "";
    String settingsRogerCloudPassword = "";
    String settingsRogerCloudIP = "";
    String settingsRogerCloudPort = "";
    String settingsRogerCloudIntegrationServer = "";
    boolean rogerCloudIsTurnedOn = false;
    /**
     * Set only by Checkpermission, which runs only when the device reports the USB host feature;
     * the detach handler reads it without a null check.
     */
    UsbManager mManager;
    /**
     * At most one reader instance is live; openUsbConnection replaces it and closeUsbConnection
     * nulls it, so repeated closes do nothing to the reader.
     */
    RudReader rud = null;
    /**
     * Becomes true only when the USB host feature is present.
     */
    boolean usbavailable = false;
    /**
     * serverCounter is reset to 0 whenever a server is reached and raised on each failed direct
     * reach, so it counts consecutive misses; the other counters only grow.
     */
    int serverCounter = 0;
    int correctLoginCounter = 0;
    int loginCounter = 0;
    int socketExceptionCounter = 0;
    /**
     * Static and overwritten by IsProperDevice for each matching device, so they hold the IDs of
     * the last matching device scanned; the detach handler compares against them.
     */
    static int deviceProductID;
    static int deviceVendorID;

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired or the
     * second throws or the receiver leaks.
     */
    IdentifyFactorActivity.UsbPermissionReceiver usbReceiver;

    /**
     * Receives card reads as local broadcasts with the action "custom-event-name"; it is
     * registered only while the reader is open, so reads on the result screen are never delivered.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            final String message = intent.getStringExtra("message");
            final String model = intent.getStringExtra("model");
            Log.d("receiver", "Got message: " + message);

            // An empty, blank or literal "null" message is dropped, so no task starts for it.
            if (!isEmptyString(message)) {
                runOnUiThread(new Runnable() {
                    public void run() {

                        // strip leading zeros, keeping a single "0"
                        String tmpstring = message.replaceFirst("^0+(?!$)", "");

                        // The stripping keeps one zero when the input is all zeros: "0000" becomes
                        // "0", while "00001A2B" becomes "1A2B".
                        try {
                            // Hex to decimal: "1A2B" gives 6699, sent on as "6699". Text that is
                            // not hex, or more than 16 hex digits' worth of value above
                            // Long.MAX_VALUE, throws and is only logged.
                            long tmpcardnumber = Long.parseLong(tmpstring, 16);

                            // A new task is built for each read because an AsyncTask can run only
                            // once.
                            LoadPersonAndCredentialDataTask loadPersonAndCredentialDataTasl = new LoadPersonAndCredentialDataTask(IdentifyFactorActivity.this, String.valueOf(tmpcardnumber));
                            loadPersonAndCredentialDataTasl.execute();

                        } catch (Exception ex) {
                            Log.e("###", ex.toString());
                        }

                    }
                });


            }

            if (!isEmptyString(model)) {
                runOnUiThread(new Runnable() {
                    public void run() {
                    }
                });
            }

        }
    };

    /**
     * Accepts vendor 0x23E7 with product 0x06 or 0x01. As a side effect it records the matched IDs
     * in the static fields, which the detach handler later uses to tell whether the reader is
     * still plugged in.
     */
    private static boolean IsProperDevice(UsbDevice usbDevice) {
        if (usbDevice.getVendorId() == 0x23E7 && usbDevice.getProductId() == 0x06) {
            deviceVendorID = usbDevice.getVendorId();
            deviceProductID = usbDevice.getProductId();
            return true;
        } else if (usbDevice.getVendorId() == 0x23E7 && usbDevice.getProductId() == 0x01) {
            deviceVendorID = usbDevice.getVendorId();
            deviceProductID = usbDevice.getProductId();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Treats null, whitespace only, and the text "null" after trimming as empty, so "  null "
     * counts as empty as well.
     */
    public static boolean isEmptyString(final String string) {
        return string == null || string.trim().equals("null") || string.trim().length() <= 0;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Preferences are pushed into Utils first and read back right after, so the fields below
        // get the same values the Utils statics hold for the rest of the app.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.identify_factor_activity_1);

        // settings
        Utils.setSettingsIP(UtilsApplicationHelper.getPref("refIntegrationServerIP", getApplicationContext()));
        Utils.setSettingsPort(UtilsApplicationHelper.getPref("refIntegrationServerPort", getApplicationContext()));
        Utils.setSettingsLogin(UtilsApplicationHelper.getPref("refOperatorLogin", getApplicationContext()));
        Utils.setSettingsPassword(UtilsApplicationHelper.getPref("refOperatorPassword", getApplicationContext()));
        Utils.setSettingsSSLOn(UtilsApplicationHelper.getBoolPref("refSSLCheckbox", getApplicationContext()));
        Utils.setSettingsRogerCloudTurnedOn(UtilsApplicationHelper.getBoolPref("refUseRogerCloudCheckbox", getApplicationContext()));
        Utils.setSettingsRogerCloudIP(UtilsApplicationHelper.getPref("refRogerCloudIP", getApplicationContext()));
        Utils.setSettingsRogerCloudPort(UtilsApplicationHelper.getPref("refRogerCloudPort", getApplicationContext()));
        Utils.setSettingsRogerCloudLogin(UtilsApplicationHelper.getPref("refRogerCloudLogin", getApplicationContext()));
        Utils.setSettingsRogerCloudPassword(UtilsApplicationHelper.getPref("refRogerCloudPassword", getApplicationContext()));
        Utils.setSettingsRogerCloudIntegrationServer(UtilsApplicationHelper.getPref("refRogerCloudIntegrationServerList", getApplicationContext()));

        settingsLogin = Utils.getSettingsLogin();
        settingsPassword = Utils.getSettingsPassword();
        settingsIP = Utils.getSettingsIP();
        settingsPort = Utils.getSettingsPort();

        settingsSSL = Utils.settingsSSLIsOn();

        settingsRogerCloudLogin = Utils.getSettingsRogerCloudLogin();
        settingsRogerCloudPassword = Utils.getSettingsRogerCloudPassword();
        settingsRogerCloudIP = Utils.getSettingsRogerCloudIP();
        settingsRogerCloudPort = Utils.getSettingsRogerCloudPort();
        settingsRogerCloudIntegrationServer = Utils.getSettingsRogerCloudIntegrationServer();
        rogerCloudIsTurnedOn = Utils.settingsRogerCloudIsOn();

// usb part start
        if (!getApplicationContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_USB_HOST))
            Toast.makeText(this, getResources().getString(R.string.no_usb_host_feature), Toast.LENGTH_LONG).show();
        else {
            // Without the host feature only a toast is shown; the receiver below is still
            // registered, but Checkpermission never runs and mManager stays null.
            usbavailable = true;

            // Opens the reader at once if it is already plugged in and permitted; otherwise it
            // waits for the permission broadcast.
            Checkpermission();
        }


        // The custom permission action must match the Intent built in RequestForPermission, or the
        // grant result never reaches UsbPermissionReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.android.example.USB_PERMISSION");
        filter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
        filter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
        usbReceiver = new IdentifyFactorActivity.UsbPermissionReceiver();
        registerReceiver(usbReceiver, filter);

// usb part stop
    }

    @Override
    protected void onDestroy() {
        // Stops card broadcasts and the reader before the system receiver goes, so no read can
        // start a task on a dying activity.
        closeUsbConnection();
        unregisterReceiver(usbReceiver);
        super.onDestroy();
    }


    /**
     * Scans every attached device and, for each one that IsProperDevice accepts, either asks for
     * permission or opens the reader. Because openUsbConnection closes any earlier reader first,
     * two matching devices still leave only one reader instance open.
     */
    void Checkpermission() {
        mManager = (UsbManager) getSystemService(Context.USB_SERVICE);

        if (mManager == null)
            Toast.makeText(this, getResources().getString(R.string.no_usb_rud_message), Toast.LENGTH_LONG).show();
        else {
            HashMap<String, UsbDevice> deviceList = mManager.getDeviceList();

            // An empty device list gives the "no reader" toast and nothing else.
            if (deviceList.size() == 0 || deviceList == null) {
                Toast.makeText(this, getResources().getString(R.string.no_usb_rud_message), Toast.LENGTH_LONG).show();
            } else {
                Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();

                while (deviceIterator.hasNext()) {
                    UsbDevice usbDevice = deviceIterator.next();
                    if (IsProperDevice(usbDevice)) {
                        if (!HasPermission(usbDevice))
                            RequestForPermission(usbDevice);
                        else
                            openUsbConnection();
                    }
                }
            }
        }
    }

    /**
     * The answer comes back asynchronously as the custom permission broadcast, where
     * UsbPermissionReceiver opens the reader if permission was granted.
     */
    private void RequestForPermission(UsbDevice usbDevice) {
        PendingIntent permissionIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent("com.android.example.USB_PERMISSION"), 0);
        mManager.requestPermission(usbDevice, permissionIntent);
    }

    private boolean HasPermission(UsbDevice usbDevice) {
        return mManager.hasPermission(usbDevice);
    }

    /**
     * Unregisters the card receiver first, so no read arriving while the reader shuts down can
     * start a task.
     */
    public void closeUsbConnection() {

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(IdentifyFactorActivity.this);
        localBroadcastManager.unregisterReceiver(mMessageReceiver);

        if (rud != null) {
            rud.CloseConnection();
            rud = null;
        }

    }

    /**
     * Closing first keeps mMessageReceiver from being registered twice, which would deliver every
     * card twice and start two lookups.
     */
    public void openUsbConnection() {

        closeUsbConnection();

        LocalBroadcastManager.getInstance(IdentifyFactorActivity.this).registerReceiver(mMessageReceiver,
                new IntentFilter("custom-event-name"));

        // The reader is built from the manager, not from a chosen device, then connected and set
        // reading in that order.
        rud = new RudReader(getApplicationContext(), (UsbManager) getSystemService(Context.USB_SERVICE));
        rud.Connect();
        rud.StartReading();
    }

    /**
     * Copies the picture into a same-sized ARGB bitmap over a white oval, strokes a 20 px white
     * ring of radius width/2 around the centre, and shows the result as a circular
     * RoundedBitmapDrawable. It needs userPhotoImageView bound, so only the result layout can use
     * it.
     */
    public void cropSquareImageToCircleAndMakeBorder(final Bitmap square) {

        Bitmap output = Bitmap.createBitmap(square.getWidth(),
                square.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, square.getWidth(), square.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.WHITE);
        canvas.drawOval(rectF, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        int width = square.getWidth();
        int height = square.getHeight();
        // Offsets come from the smaller side plus 5: a 200x200 picture gives left = up = 5, while
        // 200x100 gives maxValue 105, left -95 and up 5.
        int maxX = width + 5;
        int maxY = height + 5;
        int maxValue = Math.min(maxX, maxY);
        int left =  maxValue-width;
        int up = maxValue-height;

        canvas.drawBitmap(square, left, up, null);


        // Draw the circle border
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(20);
        paint.setColor(Color.WHITE);
        canvas.drawCircle((canvas.getWidth()/2), (canvas.getHeight()/2),
                canvas.getWidth()/2, paint);

        paint.setColor(Color.WHITE);
        canvas.drawCircle((canvas.getWidth()/2), (canvas.getHeight()/2),
                canvas.getWidth()/2, paint);


        // The circular drawable clips to a circle again at display time, whatever the bitmap holds
        // at its corners.
        RoundedBitmapDrawable roundedBitmapDrawable =
                RoundedBitmapDrawableFactory.create(getResources(), output);
        roundedBitmapDrawable.setCircular(true);
        roundedBitmapDrawable.setAntiAlias(true);
        userPhotoImageView.setImageDrawable(roundedBitmapDrawable);
    }


    /**
     * Fills the result views from personData and credentialData. Requires
     * toggleActivityLayout(true) to have bound the views first; with no data, the labels and the
     * indefinite text are shown.
     */
    public void updateLayoutViews() {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String indefiniteString = getResources().getString(R.string.indefinite);

        String nameTextViewLabel = getResources().getString(R.string.nameTextViewLabel);
        String firstAndLastNameTextViewLabel = getResources().getString(R.string.firstAndLastNameTextViewLabel);
        String activationTimeTextViewLabel = getResources().getString(R.string.activationTimeTextViewLabel);
        String expiryTimeTextViewLabel = getResources().getString(R.string.expiryTimeTextViewLabel);
        String credentialRangeTextViewLabel = getResources().getString(R.string.credentialRangeTextViewLabel);

        // Defaults: the name rows fall back to their own labels, and each date falls back to the
        // indefinite text when the server gave none.
        String nameTextViewString = nameTextViewLabel;
        String firstAndLastNameTextViewString = firstAndLastNameTextViewLabel;
        String activationTimeTextViewString = indefiniteString;
        String expiryTimeTextViewString = indefiniteString;

        if (personData != null) {
            nameTextViewString = personData.Name;

            // Joins the names with one space when both exist, otherwise uses whichever is present;
            // when both are null the label default stays.
            if (personData.FirstName != null && personData.LastName != null)
                firstAndLastNameTextViewString = personData.FirstName + " " + personData.LastName;
            else if (personData.FirstName != null)
                firstAndLastNameTextViewString = personData.FirstName;
            else if (personData.LastName != null)
                firstAndLastNameTextViewString = personData.LastName;

            // A photo array of length zero leaves the view as the layout set it; only a null photo
            // switches to the default picture.
            if (personData.Photo != null) {
                if (personData.Photo.length > 0) {
                    byte[] logoImgBytesArray = personData.Photo;
                    InputStream imgInputStream = new ByteArrayInputStream(logoImgBytesArray);
                    Bitmap converted = BitmapFactory.decodeStream(imgInputStream);
                    userPhotoImageView.setImageBitmap(converted);
                }
            } else {
                Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.v782_inactive_users);
                userPhotoImageView.setImageDrawable(drawable);
                Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
            }

        } else {
            Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.v782_inactive_users);
            userPhotoImageView.setImageDrawable(drawable);
            Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
        }

        nameTextView.setText(nameTextViewString);
        firstAndLastNameTextView.setText(firstAndLastNameTextViewString);

        // Dates are shown as "yyyy-MM-dd HH:mm" after Utils.getChangedTimeFromGMT converts them
        // from GMT.
        if (credentialData != null) {
            if (credentialData.ActivationTime != null)
                activationTimeTextViewString = Utils.getChangedTimeFromGMT(credentialData.ActivationTime.toDate(), simpleDateFormat);
            if (credentialData.ExpiryTime != null)
                expiryTimeTextViewString = Utils.getChangedTimeFromGMT(credentialData.ExpiryTime.toDate(), simpleDateFormat);
        }

        // Each final text is the label, a space, then the date or the indefinite text; the label
        // is also passed on its own so the helper can style that leading part.
        activationTimeTextViewString = activationTimeTextViewLabel + " " + activationTimeTextViewString;
        expiryTimeTextViewString = expiryTimeTextViewLabel + " " + expiryTimeTextViewString;


        SpannableString realActivationTimetext = Utils.buildBoldFontAndColorString2(activationTimeTextViewLabel, activationTimeTextViewString, R.color.colorPrimary, getApplicationContext());
        activationTimeTextView.setText(realActivationTimetext, TextView.BufferType.SPANNABLE);

        SpannableString realExpiryTimeTextViewText = Utils.buildBoldFontAndColorString2(expiryTimeTextViewLabel, expiryTimeTextViewString, R.color.colorPrimary, getApplicationContext());
        expiryTimeTextView.setText(realExpiryTimeTextViewText, TextView.BufferType.SPANNABLE);
    }

    /**
     * true shows the result: it binds the views, closes the reader so no new card can start a
     * lookup, then fills them. false clears the data and reopens the reader, which makes the
     * null-person check in onPostExecute valid for the next scan.
     */
    public void toggleActivityLayout(boolean toggle) {
        if (toggle) {
            setContentView(R.layout.identify_factor_activity_2);

            nameTextView = (TextView) findViewById(R.id.nameTextViewID);
            firstAndLastNameTextView = (TextView) findViewById(R.id.firstAndLastNameTextViewID);
            userPhotoImageView = (ImageView) findViewById(R.id.userPhotoImageViewID);
            activationTimeTextView = (TextView) findViewById(R.id.activationTimeTextViewID);
            expiryTimeTextView = (TextView) findViewById(R.id.expiryTimeTextViewID);

            buttonOK = (Button) findViewById(R.id.buttonOKID);
            buttonOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleActivityLayout(false);
                }
            });

            // Closing before updateLayoutViews also stops reads from arriving while the views are
            // being filled.
            closeUsbConnection();
            updateLayoutViews();
        } else {
            // Must run before the reader reopens, or a new lookup could find the old person still
            // set.
            personData = null;
            credentialData = null;

            setContentView(R.layout.identify_factor_activity_1);
            openUsbConnection();
        }
    }


    /**
     * Shows a title-only dialog that closes only through its OK button: touches outside are
     * ignored and the back key is consumed.
     */
    public void showAlertDialogWithLicenceOrAboutProgram(String string) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);
        builder.setTitle(string);
        builder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // swallow the back key so the dialog can only be closed with the button
                return keyCode == KeyEvent.KEYCODE_BACK;
            }

        });

        dialog.show();

        // getButton returns a button only after show(), which is why the dismiss listener is
        // attached here and not on the builder.
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }


    /**
     * Handles the three actions registered in onCreate: attach rescans, detach checks whether the
     * reader is gone, and the permission result opens the reader.
     */
    private class UsbPermissionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            HashMap<String, UsbDevice> deviceList;

            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                synchronized (this) {
                    Checkpermission();
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                synchronized (this) {
                    // Depends on mManager having been set by Checkpermission, which happens only
                    // on devices with the USB host feature.
                    deviceList = mManager.getDeviceList();

                    if (deviceList.size() != 0) {
                        Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
                        boolean readerPresent = false;

                        while (deviceIterator.hasNext()) {
                            UsbDevice device = deviceIterator.next();
                            // Looks for a device with the IDs recorded by IsProperDevice; the
                            // toast is shown when none is left or when no devices remain. The
                            // reader itself is not closed here.
                            if (device.getVendorId() == deviceVendorID && device.getProductId() == deviceProductID) {
                                readerPresent = true;
                                break;
                            }
                        }
                        if (!readerPresent)
                            Toast.makeText(IdentifyFactorActivity.this, getResources().getString(R.string.no_usb_rud_message), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(IdentifyFactorActivity.this, getResources().getString(R.string.no_usb_rud_message), Toast.LENGTH_LONG).show();
                    }
                }
            } else if ("com.android.example.USB_PERMISSION".equals(action)) {
                // Opens the reader only when permission was granted and the broadcast carries a
                // device; a refusal leaves everything as it was.
                UsbDevice usbDevice = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                boolean granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                if (granted && usbDevice != null) {
                    openUsbConnection();
                }
            }
        }
    }

    /**
     * One lookup per card read: a non-cancelable progress dialog, login if needed, then the person
     * and credential queries. The result is judged in onPostExecute from connectionError and the
     * activity's personData.
     */
    private class LoadPersonAndCredentialDataTask extends AsyncTask<Void, String, Void> {

        private ProgressDialog progressDialog;
        private IdentifyFactorActivity activity;

        /**
         * Per-task flags. exit marks a refused cloud login; serverIsOffline marks a server name
         * not on the offered list; runSocketMethodIsWorking turns false when the list reply has
         * been handled; connectionError marks a failed query.
         */
        boolean exit = false;
        boolean serverIsOffline = false;
        boolean runSocketMethodIsWorking = true;
        boolean connectionError = false;
        String cardNumber = "";

        public LoadPersonAndCredentialDataTask(IdentifyFactorActivity activity, String string) {
            this.activity = activity;
            cardNumber = string;
            progressDialog = new ProgressDialog(activity);
        }

        /**
         * Result precedence: a query exception shows "no response", else a null person shows "not
         * found", else the result layout opens. An exception caught in doInBackground outside the
         * query leaves connectionError false, so it ends as "not found".
         */
        @Override
        protected void onPostExecute(Void result) {
            // The dialog stays up one more second after the work ends, then closes on the main
            // looper.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            }, 1000);

            if (connectionError) {
                Toast.makeText(activity, getResources().getString(R.string.noResponseFromServer), Toast.LENGTH_LONG).show();
            } else if (IdentifyFactorActivity.this.personData == null) {
                Toast.makeText(activity, getResources().getString(R.string.factorNotFoundMessage), Toast.LENGTH_LONG).show();
            } else {
                toggleActivityLayout(true);
            }
            // Clears the GUID-null mark so the next scan can again report a failed login.
            Utils.setIsGUIDNull(false);
        }

        /**
         * The cloud branch sends a list request over TCP, waits for its reply, checks that the
         * configured server is offered, logs in over TCP if needed, then queries over HTTP with
         * the session token. The direct branch checks that the server is reachable, logs in to the
         * web service and queries it.
         */
        @Override
        protected Void doInBackground(Void... params) {

            try {
                if (rogerCloudIsTurnedOn) {

                    serverCounter = 0;

                    // The request asks for the offered server list with the cloud login and
                    // password in the query text; the callback below parses the reply.
                    new TCPClient(new TCPClient.OnMessageReceived() {

                        //here the messageReceived method is implemented
                        public void messageReceived(String message) {
                            Log.e("CLIENT RECEIVED MESSAGE", "" + message);

                            if (Utils.isEmptyString(message)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(IdentifyFactorActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                    }
                                });

                            } else if (message.contains("raf=islist")) {

                                if (message.contains("result=OK&")) {

                                    // The offset 10 is the length of "result=OK&":
                                    // "raf=islist&result=OK&A&B" gives "A&B", split into ["A",
                                    // "B"].
                                    String listString = message.substring(message.indexOf("result=OK&") + 10);
                                    String[] ArrayOfIntegrationserverRogerCloudNames = listString.split("&");

                                    List<String> Integrationserver = new ArrayList<String>(Arrays.asList(ArrayOfIntegrationserverRogerCloudNames));

                                    Iterator<String> it = Integrationserver.iterator();
                                    boolean offered = false;
                                    while (it.hasNext()) {
                                        String temporary = it.next();
                                        // The match is by substring, so a configured "srv1" is
                                        // also found in an entry "srv10".
                                        offered |= temporary.contains(settingsRogerCloudIntegrationServer);
                                    }
                                    if (!offered) {
                                            serverIsOffline = true;
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(IdentifyFactorActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage), Toast.LENGTH_LONG).show();
                                                }
                                            });
                                            Utils.GUID = "00000000-0000-0000-0000-000000000000";
                                    }

                                } else if (message.contains("DUH")) {

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(IdentifyFactorActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage), Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                } else {

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(IdentifyFactorActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudErrorMessage), Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                }
                            }

                            // Set after any reply, whatever its content, so the wait loop below
                            // ends even on error replies.
                            runSocketMethodIsWorking = false;

                        }
                    }, settingsRogerCloudIP, settingsRogerCloudPort, "raf=islist&rau=" + settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword + "&", IdentifyFactorActivity.this);

                    // Polls until the reply callback runs or the TCP client reports that it ended
                    // with an exception.
                    while (runSocketMethodIsWorking) {
                        if (Utils.tcpRunSocketMethodFinishedFromException)
                            break;
                    }

                    // The exception flag is static in Utils and is reset here so the next task
                    // does not skip its wait; after an exception no login or query is tried.
                    if (Utils.tcpRunSocketMethodFinishedFromException) {
                        Utils.tcpRunSocketMethodFinishedFromException = false;
                    } else if (!serverIsOffline) {
                        // A TCP login is sent only when no session exists yet; with an existing
                        // session the query runs straight away.
                        if (!Utils.isLoggedIn()) {
                            new TCPClient(new TCPClient.OnMessageReceived() {

                                //here the messageReceived method is implemented
                                public void messageReceived(String message) {
                                    // the login response carries the session token, so its content is not logged
                                    Log.e("CLIENT RECEIVED MESSAGE", "raf=login response");

                                    if (Utils.isEmptyString(message)) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(IdentifyFactorActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                            }
                                        });

                                    } else if (message.contains("raf=login")) {

                                        if (message.contains("result=OK&")) {
                                            try {
                                                publishProgress(activity.getApplicationContext().getResources().getString(R.string.logging));

                                                // The token is the third &-separated field minus its
                                                // first five characters; a field "key1=value" gives
                                                // "value".
                                                Utils.rogerCloudSessionToken = message.split("&")[2].substring(5);

                                                Utils.setGUID(LoginWebService.loginWithStringInRogerCloud(settingsLogin, settingsPassword, Utils.rogerCloudSessionToken, getApplicationContext()));

                                                // A null GUID means the web-service login failed;
                                                // the GUID-null mark stops the generic login-failed
                                                // message below from repeating the same failure.
                                                if (Utils.GUID == null) {
                                                    publishProgress(activity.getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Toast.makeText(IdentifyFactorActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                                        }
                                                    });
                                                    Utils.setIsGUIDNull(true);
                                                } else {
                                                    // After a successful login a periodic timer keeps
                                                    // the TCP session alive with the same host and port.
                                                    Utils.runRogerCloudIsAliveTickTimer(settingsRogerCloudIP, settingsRogerCloudPort, IdentifyFactorActivity.this);
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else if (message.contains("result=DUH&")) {
                                            publishProgress(activity.getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage));
                                            // A refused login sets exit, so no query runs; exit is
                                            // reset for tidiness only, as each task is new.
                                            exit = true;
                                        } else if (message.contains("result=NAK&")) {
                                            publishProgress(activity.getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage));
                                            exit = true;
                                        } else if (message.contains("result=MVR&")) {
                                            publishProgress(activity.getApplicationContext().getResources().getString(R.string.rogerCloudMvrMessage));
                                            exit = true;
                                        }
                                    }
                                }
                            }, settingsRogerCloudIP, settingsRogerCloudPort, "raf=login&rau=" + settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword + "&rais=" + settingsRogerCloudIntegrationServer + "&", IdentifyFactorActivity.this);
                        }


                        // Reads exit and Utils.isLoggedIn(), both of which the login callback
                        // updates.
                        if (exit) {
                            exit = false;
                        } else {
                            if (Utils.isLoggedIn()) {
                                correctLoginCounter++;

                                publishProgress(activity.getApplicationContext().getResources().getString(R.string.downloadingInfoAboutPersonInProgress));
                                // The cloud query goes over plain http to the cloud host and port
                                // and carries the session token.
                                configurationService = new BasicHttpBinding_IConfigurationQueryService(null, "http://" + settingsRogerCloudIP + ":" + settingsRogerCloudPort + "/ConfigurationQuery", Utils.getTimeOut(), Utils.rogerCloudSessionToken);

                                getPersonAndCredentialFromServer();

                            } else {
                                // Reports a login failure only when it has not already been
                                // reported as a null GUID.
                                if (!Utils.isGUIDNull) {
                                    loginCounter++;
                                    publishProgress(activity.getApplicationContext().getResources().getString(R.string.loginActionFailed));
                                }
                            }
                        }



                    }

                } else {

                    // The direct branch needs no TCP exchange: it checks reachability, then logs
                    // in to the web service only when not already logged in.
                    boolean serverIsOnline = Utils.IPserverAvailable(getApplicationContext());

                    if (serverIsOnline) {
                        serverCounter = 0;
                        if (!Utils.isLoggedIn()) {
                            publishProgress(activity.getApplicationContext().getResources().getString(R.string.logging));
                            Utils.setGUID(LoginWebService.loginWithString(settingsLogin, settingsPassword, getApplicationContext()));

                            if (Utils.GUID == null) {
                                publishProgress(activity.getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(IdentifyFactorActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                    }
                                });
                                Utils.setIsGUIDNull(true);
                            }
                        }

                        if (Utils.isLoggedIn()) {
                            correctLoginCounter++;
                            publishProgress(activity.getApplicationContext().getResources().getString(R.string.downloadingInfoAboutPersonInProgress));
                            configurationService = new BasicHttpBinding_IConfigurationQueryService(null, Utils.getServiceURL(settingsSSL, settingsIP, settingsPort, "/ConfigurationQuery"), Utils.getTimeOut());

                            getPersonAndCredentialFromServer();
                        } else {
                            if (!Utils.isGUIDNull) {
                                loginCounter++;
                                publishProgress(activity.getApplicationContext().getResources().getString(R.string.loginActionFailed));
                            }
                        }

                    } else {
                        // An unreachable server only shows "no response" in the dialog; with
                        // personData still null, onPostExecute then shows "not found".
                        serverCounter++;
                        publishProgress(activity.getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        /**
         * Uses only the first factor match to get the person ID and credential ID, then fetches
         * both records with the session GUID. An empty result leaves personData null, which
         * onPostExecute reports as "not found".
         */
        public void getPersonAndCredentialFromServer() {
            try {
                ArrayOfPersonCredentialFactorData personCredentialFactorData= configurationService.GetFactorsDataWithPersonAndCredentialInfoByCardNumber(cardNumber, UUID.fromString(Utils.getGUID()));

                if (personCredentialFactorData.size() != 0) {

                    int personId = ((PersonCredentialFactorData) personCredentialFactorData.get(0)).PersonID;
                    int accessCredentialId = ((PersonCredentialFactorData) personCredentialFactorData.get(0)).AccessCredentialID;

                    IdentifyFactorActivity.this.personData = configurationService.GetPersonById(personId, UUID.fromString(Utils.getGUID()));
                    IdentifyFactorActivity.this.credentialData = configurationService.GetCredentialById(accessCredentialId, UUID.fromString(Utils.getGUID()));

                }

            } catch (Exception ex) {
                // Any failure, including a GUID that UUID.fromString cannot parse, counts as a
                // connection error; the counter is raised on the UI thread.
                connectionError = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        socketExceptionCounter++;
                    }
                });
            }

        }


        /**
         * Shown on the UI thread before doInBackground starts, so the dialog exists for every
         * publishProgress call.
         */
        @Override
        protected void onPreExecute() {
            progressDialog.setMessage(activity.getApplicationContext().getResources().getString(R.string.connectingProgressDialogMessage));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Only the first published string is used, replacing the dialog message.
         */
        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);

            progressDialog.setMessage(values[0]);
        }

    }



}
