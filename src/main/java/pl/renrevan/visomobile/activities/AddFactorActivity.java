/*
 * Lets the user create an authentication factor under credentialID: pick a type from a spinner
 * holding only type 2 (handled as a PIN) and type 6 (a card), give it a name, and enter a value
 * either by typing or from a card read through an attached USB reader. onCreate copies stored
 * preferences into Utils and into this activity's fields, then starts LoadFactorTypesTask, which
 * logs in either directly or through a cloud relay TCP handshake, fetches the factor types and
 * fills the spinner. The save menu item validates input and starts InsertFactorTask, which repeats
 * the same login path, calls InsertAuthenticationFactor and returns to FactorsActivity on success.
 * Login state such as the GUID, session token and error flags lives in static Utils fields that
 * both tasks read and write.
 */
package pl.renrevan.visomobile.activities;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.adapters.SpinnerFactorAdapter;
import pl.renrevan.visomobile.model.Factor;
import pl.renrevan.visomobile.services.LoginWebService;
import pl.renrevan.visomobile.soap.ArrayOfFactorTypeData;
import pl.renrevan.visomobile.soap.BasicHttpBinding_IConfigurationQueryService;
import pl.renrevan.visomobile.soap.FactorData;
import pl.renrevan.visomobile.soap.FactorTypeData;
import pl.renrevan.visomobile.tcp.TCPClient;
import pl.renrevan.visomobile.usb.RudReader;
import pl.renrevan.visomobile.utils.Utils;
import pl.renrevan.visomobile.utils.UtilsApplicationHelper;

/**
 * Both AsyncTasks and both broadcast receivers below are inner classes, so they read and write
 * this activity's fields (selected type, counters, service proxy, USB state) directly instead of
 * passing results back.
 */
public class AddFactorActivity extends AppCompatActivity {

    //SETTINGS
    String settingsLogin = "";
    /**
     * Direct-server settings; these and the relay settings below are filled once in onCreate from
     * Utils after the preferences are copied there, and the tasks use these snapshots for the rest
     * of the activity's life.
     */
    String settingsPassword = "";
    String settingsIP = "";
    String settingsPort = "";
    boolean settingsSSL = false;

    //CLOUD RELAY SETTINGS
    String settingsRogerCloudLogin = "";
    /**
     * Relay settings: login and password go into both TCP requests as rau and rap, and the
     * integration server name is matched against the islist reply and sent as rais in the login
     * request. The boolean chooses between the relay path and the direct path in both tasks.
     */
    String settingsRogerCloudPassword = "";
    String settingsRogerCloudIP = "";
    String settingsRogerCloudPort = "";
    String settingsRogerCloudIntegrationServer = "";
    boolean rogerCloudIsTurnedOn = false;

    // credential, ktorego factory pokazuje FactorsActivity (GetAuthenticationFactorsByCredentialId(1, ...))
    int credentialID = 1;

    TextView textViewFactorType, textViewFactorName, textViewFactorValue;
    EditText editTextFactorName, editTextFactorValue;
    Spinner spinnerFactorType;
    /**
     * Proxy to the ConfigurationQuery service; each task builds a new one right before use,
     * pointed at the relay or the direct server, and only after Utils reports a login.
     */
    BasicHttpBinding_IConfigurationQueryService configurationService;
    /**
     * Raw list from GetFactorTypes; it keeps its previous content (initially empty) when the fetch
     * fails, so getFactorsByType produces an empty list and onPostExecute decides whether to
     * retry.
     */
    ArrayOfFactorTypeData arrayOfFactorTypeDataFromService = new ArrayOfFactorTypeData();
    /**
     * Backing list of the spinner adapter, holding only types 2 and 6; spinner positions index
     * straight into it.
     */
    ArrayList<Factor> arrayOfFactorTypes = new ArrayList<>();
    /**
     * Currently selected type, starting at 2 so populateSpinner preselects the PIN entry and
     * matches the value field set up in onCreate. It also drives validation, the name suffix,
     * whether the USB reader runs, and whether attach or permission events open the reader.
     */
    int defaultFactorType = 2;
    /**
     * Uptime in milliseconds of the last tap on the save item, used to drop taps that follow
     * within a second.
     */
    long lastClickTimeInMenuItem;
    /**
     * serverCounter counts unreachable-server results in direct mode and socketExceptionCounter
     * counts failed GetFactorTypes calls; onPostExecute retries only while one of them equals
     * exactly 1, so each failure kind gets one automatic retry. loginCounter and
     * correctLoginCounter are only incremented in this class.
     */
    int serverCounter = 0, loginCounter = 0, correctLoginCounter = 0, socketExceptionCounter = 0;

    UsbManager mManager;
    /**
     * Vendor and product IDs of the last reader accepted by IsProperDevice, static because that
     * method is static; the detach handler compares remaining devices against them.
     */
    static int deviceVendorID, deviceProductID;
    UsbPermissionReceiver usbReceiver;
    /**
     * Open reader, or null when none is open; only openUsbConnection sets it and
     * closeUsbConnection closes and clears it.
     */
    RudReader rud = null;

    //region Message Receiver
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        // Receives card reads that the reader publishes through LocalBroadcastManager under the
        // action registered in openUsbConnection, so it is only active while a reader is open. The
        // message is parsed as a hex card number, and the field update is posted to the main
        // thread because it touches the EditText.
        @Override
        public void onReceive(Context context, Intent intent) {
            final String message = intent.getStringExtra("message");

            Log.d("receiver", "Got message");

            // A missing or empty extra is ignored and leaves the field unchanged.
            if (!Utils.isEmptyString(message))
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Strips leading zeros but keeps the last character, so "000A1F" becomes
                        // "A1F" and "0000" becomes "0" rather than an empty string that parseLong
                        // would reject.
                        String editedCardNumber = message.replaceFirst("^0+(?!$)", "");

                        try {
                            // Parsed as base 16 and shown in decimal: "A1F" gives 2591. Non-hex
                            // text or a value above Long.MAX_VALUE throws NumberFormatException,
                            // which is logged and leaves the field as it was.
                            long cardNumberInDecimalFormat = Long.parseLong(editedCardNumber, 16);
                            editTextFactorValue.setText(String.valueOf(cardNumberInDecimalFormat));
                            // Puts the cursor after the inserted number.
                            editTextFactorValue.setSelection(String.valueOf(cardNumberInDecimalFormat).length());
                        } catch (Exception e) {
                            Log.e("###", e.toString());
                        }
                    }
                });
        }
    };
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound and the value field configured first, preferences reach
        // Utils and the fields before LoadFactorTypesTask reads them, and the USB receiver is
        // registered last.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.add_factor_activity);

        textViewFactorType = findViewById(R.id.textViewAddFactorTypeID);
        textViewFactorName = findViewById(R.id.textViewAddFactorNameID);
        textViewFactorValue = findViewById(R.id.textViewAddFactorValueID);
        spinnerFactorType = findViewById(R.id.spinnerAddFactorTypeID);
        editTextFactorName = findViewById(R.id.editTextAddFactorNameID);
        editTextFactorValue = findViewById(R.id.editTextAddFactorValueID);

        // Each label is shown in bold through a span built by Utils.
        SpannableString text = Utils.buildBoldFontString(getApplicationContext().getResources().getString(R.string.textViewFactorTypeLabel));
        textViewFactorType.setText(text, TextView.BufferType.SPANNABLE);

        text = Utils.buildBoldFontString(getApplicationContext().getResources().getString(R.string.textViewFactorNameLabel));
        textViewFactorName.setText(text, TextView.BufferType.SPANNABLE);

        text = Utils.buildBoldFontString(getApplicationContext().getResources().getString(R.string.textViewFactorValueLabel));
        textViewFactorValue.setText(text, TextView.BufferType.SPANNABLE);

        // Initial setup matches the default PIN type: digits only, masked, and limited to
        // Utils.credentialValueMaxLimit characters; the spinner listener reapplies these whenever
        // type 2 is selected.
        editTextFactorValue.setInputType(InputType.TYPE_CLASS_NUMBER);
        editTextFactorValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Utils.credentialValueMaxLimit)});
        editTextFactorValue.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // Fires once populateSpinner sets the adapter and selection, and on every later user
        // choice; it reconfigures the value field and starts or stops the USB reader for the
        // chosen type.
        spinnerFactorType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes arrayOfFactorTypes, the same list the adapter was built on.
                defaultFactorType = arrayOfFactorTypes.get(position).getFactorType();

                // Clears the value so a typed PIN is not carried into a card field, or a card
                // number into a PIN field.
                editTextFactorValue.setText("");

                // Any type other than 2 takes the card branch, though getFactorsByType only offers
                // 2 and 6.
                if (defaultFactorType == 2) {
                    editTextFactorValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Utils.credentialValueMaxLimit)});
                    editTextFactorValue.setTransformationMethod(PasswordTransformationMethod.getInstance());

                    // Switching to PIN stops the reader and unregisters its receiver so card reads
                    // no longer overwrite the field.
                    closeUsbConnection();
                } else {
                    // Without USB host support only a toast is shown; the field still switches to
                    // card mode so the number can be typed by hand.
                    if (!getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST)) {
                        Toast.makeText(AddFactorActivity.this, getResources().getString(R.string.no_usb_host_feature), Toast.LENGTH_LONG).show();
                    } else {
                        checkPermission();
                    }

                    // Card values are limited to 13 characters and shown unmasked.
                    editTextFactorValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                    editTextFactorValue.setTransformationMethod(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Preferences are pushed into Utils, the shared static store, and then read back below
        // into this activity's fields.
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

        //CLOUD RELAY
        settingsRogerCloudLogin = Utils.getSettingsRogerCloudLogin();
        settingsRogerCloudPassword = Utils.getSettingsRogerCloudPassword();
        settingsRogerCloudIP = Utils.getSettingsRogerCloudIP();
        settingsRogerCloudPort = Utils.getSettingsRogerCloudPort();
        settingsRogerCloudIntegrationServer = Utils.getSettingsRogerCloudIntegrationServer();
        rogerCloudIsTurnedOn = Utils.settingsRogerCloudIsOn();

        // Runs login and the factor type fetch in the background; the spinner stays empty until
        // the task's onPostExecute fills it.
        new LoadFactorTypesTask(this).execute();

        // Registered here and unregistered in onDestroy, so attach, detach and permission events
        // are handled for the activity's whole life.
        initUsbReceiver();
    }

    /**
     * Closes the reader and unregisters the local card-read receiver before removing the system
     * USB receiver, so reader broadcasts and USB events stop with the activity.
     */
    @Override
    protected void onDestroy() {
        closeUsbConnection();

        unregisterReceiver(usbReceiver);

        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_edit_credential_menu, menu);

        return true;
    }

    /**
     * Handles only the save item; any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add_edit) {
            // Double-tap guard on uptime: taps at 5000 ms and 5800 ms give elapsed 800, so the
            // second is ignored; because the time is stored before the check, a third tap at 6500
            // ms (elapsed 700) is ignored too. The first tap compares against 0 and passes unless
            // it comes within a second of boot.
            long actualTime = SystemClock.uptimeMillis();
            long elapsed = actualTime - lastClickTimeInMenuItem;
            lastClickTimeInMenuItem = actualTime;
            if (elapsed <= 1000) {
                return false;
            }

            String name = editTextFactorName.getText().toString();
            String value = editTextFactorValue.getText().toString();

            // Checks run in order and only the first failure is reported: a name is required, card
            // types need a non-empty value, and a PIN needs at least 4 characters. Digits-only is
            // enforced by the input type, not here.
            if (Utils.isEmptyString(name)) {
                Toast.makeText(AddFactorActivity.this, getResources().getString(R.string.missingInformationToastMessage), Toast.LENGTH_LONG).show();
            } else if (value.length() == 0 && defaultFactorType != 2) {
                Toast.makeText(AddFactorActivity.this, getResources().getString(R.string.valueMustBeIntegerMessage), Toast.LENGTH_LONG).show();
            } else if (value.length() < 4 && defaultFactorType == 2) {
                Toast.makeText(AddFactorActivity.this, getResources().getString(R.string.pinMinimumToastMessage), Toast.LENGTH_LONG).show();
            } else {
                FactorData factorData = new FactorData();
                factorData.Value = value;
                // The name gets a suffix from the type, for example "Main" becomes "Main_PIN" for
                // type 2 and "Main_CARD" for type 6.
                factorData.Name = name + ((defaultFactorType == 2) ? "_PIN" : "_CARD");
                factorData.FactorTypeID = defaultFactorType;         //typ factora

                // The task runs asynchronously and true is returned at once; the screen is left
                // only when the insert succeeds.
                new InsertFactorTask(AddFactorActivity.this, factorData).execute();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds the spinner list from the service data, keeping only IDs 2 and 6 in server order;
     * type 6 gets the localized card label and type 2 keeps the server name. A null or empty
     * service list yields an empty spinner list, which onPostExecute treats as a failed load.
     */
    public void getFactorsByType() {
        arrayOfFactorTypes = new ArrayList<>();

        if (arrayOfFactorTypeDataFromService != null) {
            for (FactorTypeData factorType : arrayOfFactorTypeDataFromService) {
                if (factorType.ID == 2 || factorType.ID == 6) {
                    String name = factorType.ID == 6 ? getResources().getString(R.string.card40bit) : factorType.Name;
                    arrayOfFactorTypes.add(new Factor(null, name, null, factorType.ID));
                }
            }
        }
    }

    /**
     * Builds a new adapter on arrayOfFactorTypes, so it must run after getFactorsByType, then
     * preselects the entry whose type equals defaultFactorType; if none matches, the spinner keeps
     * its first entry.
     */
    public void populateSpinner() {
        SpinnerFactorAdapter spinnerFactorAdapter = new SpinnerFactorAdapter(AddFactorActivity.this, R.layout.spinner_item, R.id.spinner_item_name, arrayOfFactorTypes);
        spinnerFactorAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerFactorType.setAdapter(spinnerFactorAdapter);

        for (int i = 0; i < spinnerFactorType.getCount(); i++) {
            if (defaultFactorType == spinnerFactorAdapter.getItem(i).getFactorType()) {
                spinnerFactorType.setSelection(i);
                break;
            }
        }
    }

    /**
     * Called only from InsertFactorTask after a successful insert.
     */
    public void comeBackToFactors() {
        Intent intent = new Intent(AddFactorActivity.this, FactorsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //clears activities above FactorsActivity
        startActivity(intent);
    }

    /**
     * Loads the factor types off the main thread, showing progress text in a non-cancelable
     * dialog; doInBackground writes the shared fields and onPostExecute turns them into the
     * spinner or a retry. The flags are per task: exit is set by the login callback on a DUH, NAK
     * or MVR result, serverIsOffline when the configured integration server is missing from the
     * islist reply, and runSocketMethodIsWorking is cleared by the islist callback to end the wait
     * loop.
     */
    private class LoadFactorTypesTask extends AsyncTask<Void, String, Void> {

        private AddFactorActivity activity;
        private ProgressDialog progressDialog;
        boolean exit = false;
        boolean serverIsOffline = false;
        boolean runSocketMethodIsWorking = true;

        public LoadFactorTypesTask(AddFactorActivity activity) {
            this.activity = activity;
            progressDialog = new ProgressDialog(activity);
        }

        /**
         * The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {
            progressDialog.setMessage(getApplicationContext().getResources().getString(R.string.connectingProgressDialogMessage));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            // Each publishProgress call from doInBackground or the TCP callbacks replaces the
            // dialog text with the latest status.
            progressDialog.setMessage(progress[0]);
        }

        @Override
        protected void onPostExecute(Void result) {
            // Dismissal is delayed by one second so the last status, such as a login failure, can
            // still be read.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            }, 1000);

            // Runs on the main thread after doInBackground stored the raw list, so the spinner
            // list is rebuilt here rather than in the background.
            getFactorsByType();

            // A non-empty list counts as success and clears socketExceptionCounter. Otherwise a
            // new task starts when the server was unreachable once or GetFactorTypes failed once;
            // a second fetch failure raises socketExceptionCounter to 2 and the spinner stays
            // empty. A failed login leaves both counters at 0 and is not retried.
            if (!arrayOfFactorTypes.isEmpty()) {
                socketExceptionCounter = 0;
                populateSpinner();
            } else if (serverCounter == 1) {
                new LoadFactorTypesTask(AddFactorActivity.this).execute();
            } else if (socketExceptionCounter == 1) {
                new LoadFactorTypesTask(AddFactorActivity.this).execute();
            }

            // Cleared after each attempt so a later task can report a missing GUID again.
            Utils.setIsGUIDNull(false);
        }

        /**
         * With the relay on, an islist request checks that the configured integration server is
         * offered, then a relay login gets a session token and GUID; otherwise the direct server
         * is checked for reachability and logged into. Both paths end in getFactorTypesFromServer
         * when Utils reports a login. Any exception is printed and swallowed, leaving the lists as
         * they were.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try {
                if (rogerCloudIsTurnedOn) {

                    // Relay mode resets serverCounter so a leftover unreachable count from direct
                    // mode cannot trigger a retry.
                    serverCounter = 0;

                    // First request asks the relay for its list of integration servers using the
                    // relay credentials; the callback decides whether login may proceed.
                    new TCPClient(new TCPClient.OnMessageReceived() {
                        @Override
                        public void messageReceived(String message) {
                            Log.e("CLIENT RECEIVED MESSAGE", "" + message);
                            if (Utils.isEmptyString(message)) {
                                AddFactorActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(AddFactorActivity.this,
                                                getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                    }
                                });

                            } else if (message.contains("raf=islist")) {
                                if (message.contains("result=OK&")) {
                                    // Everything after "result=OK&" is taken as '&'-separated
                                    // server names, for example "raf=islist&result=OK&srvA&srvB"
                                    // gives ["srvA", "srvB"].
                                    int startIndex = message.indexOf("result=OK&");
                                    int endIndex = startIndex + "result=OK&".length();

                                    String substringWithOnlyIS = message.substring(endIndex);

                                    String[] isListFromServer = substringWithOnlyIS.split("&");
                                    ArrayList<String> isList = new ArrayList<>(Arrays.asList(isListFromServer));

                                    boolean offered = false;
                                    for (String s : isList) {
                                        // The configured name counts as offered when any entry
                                        // contains it as a substring.
                                        offered |= s.contains(settingsRogerCloudIntegrationServer);
                                    }
                                    // When it is not offered, serverIsOffline stops the login
                                    // after the wait and Utils.GUID is overwritten with a
                                    // constant.
                                    if (!offered) {
                                            serverIsOffline = true;

                                            AddFactorActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(AddFactorActivity.this,
                                                            getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage), Toast.LENGTH_LONG).show();
                                                }
                                            });

                                            Utils.GUID = "00000000-0000-0000-0000-000000000000";
                                    }
                                } else if (message.contains("DUH")) {
                                    AddFactorActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(AddFactorActivity.this,
                                                    getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } else {
                                    AddFactorActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(AddFactorActivity.this,
                                                    getApplicationContext().getResources().getString(R.string.rogerCloudErrorMessage), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                            // Reached for every reply, including empty or unrelated ones, so any
                            // callback ends the wait loop below.
                            runSocketMethodIsWorking = false;
                        }
                    }, settingsRogerCloudIP, settingsRogerCloudPort,
                            "raf=islist&rau=" + settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword + "&",
                            AddFactorActivity.this);

                    // Waits until the islist callback clears runSocketMethodIsWorking or
                    // Utils.tcpRunSocketMethodFinishedFromException is set; the loop has no sleep,
                    // so the background thread spins until one of them changes.
                    while (runSocketMethodIsWorking) {
                        if (Utils.tcpRunSocketMethodFinishedFromException)
                            break;
                    }

                    // The shared exception flag is reset so the next task's wait is not released
                    // at once; nothing else runs, so the spinner list stays empty and a retry
                    // follows only if a counter equals 1.
                    if (Utils.tcpRunSocketMethodFinishedFromException) {
                        Utils.tcpRunSocketMethodFinishedFromException = false;
                    } else {

                        // Login is skipped when the integration server was not offered, and
                        // attempted only when Utils does not already report a login.
                        if (!serverIsOffline) {

                            if (!Utils.isLoggedIn()) {
                                new TCPClient(new TCPClient.OnMessageReceived() {
                                    @Override
                                    public void messageReceived(String message) {
                                        // the login response carries the session token, so its content is not logged
                                        Log.e("CLIENT RECEIVED MESSAGE", "login response received");
                                        if (Utils.isEmptyString(message)) {
                                            AddFactorActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(AddFactorActivity.this,
                                                            getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                                }
                                            });
                                        } else if (message.contains("raf=login")) {
                                            if (message.contains("result=OK&")) {
                                                try {
                                                    // The reply is split on '&' and the third field,
                                                    // minus its first five characters, becomes the
                                                    // session token: a field "abcd=TOKEN" gives "TOKEN".
                                                    // Fewer than three fields throw, and the catch below
                                                    // prints and swallows it.
                                                    String messageArray[] = message.split("&");

                                                    publishProgress(activity.getApplicationContext().getResources().getString(R.string.logging));

                                                    Utils.rogerCloudSessionToken = messageArray[2].substring(5);

                                                    // The GUID then comes from the login web service,
                                                    // using the operator credentials and the relay
                                                    // session token.
                                                    Utils.setGUID(LoginWebService.loginWithStringInRogerCloud(settingsLogin, settingsPassword, Utils.rogerCloudSessionToken, AddFactorActivity.this.getApplicationContext()));

                                                    // A null GUID shows a no-response message and sets
                                                    // Utils.isGUIDNull, which suppresses the generic
                                                    // login-failed message later in this task.
                                                    if (Utils.GUID == null) {
                                                        publishProgress(activity.getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                                        AddFactorActivity.this.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                Toast.makeText(AddFactorActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                                            }
                                                        });

                                                        Utils.setIsGUIDNull(true);
                                                    } else {
                                                        // On success Utils starts its is-alive tick timer
                                                        // against the relay address.
                                                        Utils.runRogerCloudIsAliveTickTimer(settingsRogerCloudIP, settingsRogerCloudPort, AddFactorActivity.this);
                                                    }

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            } else if (message.contains("result=DUH&")) {
                                                // DUH, NAK and MVR replies each show their own
                                                // message and set exit, which skips both the fetch
                                                // and the login-failed message below.
                                                publishProgress(activity.getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage));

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
                                }, settingsRogerCloudIP, settingsRogerCloudPort,
                                        "raf=login&rau=" + settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword
                                                + "&rais=" + settingsRogerCloudIntegrationServer + "&",
                                        AddFactorActivity.this);
                            }

                            // exit and Utils.isLoggedIn are read as soon as the login TCPClient
                            // constructor returns, so they reflect whatever its callback has set
                            // by then; exit is reset after use.
                            if (exit) {
                                exit = false;

                            } else if (Utils.isLoggedIn()) {
                                // In relay mode the proxy uses plain http to the relay host and
                                // port and carries the session token; the SSL setting is not used
                                // here.
                                correctLoginCounter++;

                                publishProgress(activity.getApplicationContext().getResources().getString(R.string.loadingData));

                                configurationService = new BasicHttpBinding_IConfigurationQueryService(null,
                                        "http://" + settingsRogerCloudIP + ":" + settingsRogerCloudPort + "/ConfigurationQuery",
                                        Utils.getTimeOut(),
                                        Utils.rogerCloudSessionToken);

                                getFactorTypesFromServer();

                            } else if (!Utils.isGUIDNull) {
                                // The login-failed message is shown only when no null-GUID message
                                // was shown already.
                                loginCounter++;

                                publishProgress(activity.getApplicationContext().getResources().getString(R.string.loginActionFailed));
                            }
                        }
                    }
                } else {
                    // Direct mode checks reachability first; if the server is unreachable,
                    // serverCounter goes up and onPostExecute retries once while it is 1.
                    if (Utils.IPserverAvailable(AddFactorActivity.this.getApplicationContext())) {

                        // Reset on reachability so an earlier failure does not count towards the
                        // retry rule.
                        serverCounter = 0;

                        if (!Utils.isLoggedIn()) {

                            publishProgress(activity.getApplicationContext().getResources().getString(R.string.logging));

                            // Direct login with the operator credentials; the result becomes
                            // Utils.GUID, null meaning no response.
                            Utils.setGUID(LoginWebService.loginWithString(settingsLogin, settingsPassword, AddFactorActivity.this.getApplicationContext()));

                            if (Utils.GUID == null) {
                                publishProgress(activity.getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                AddFactorActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(AddFactorActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                    }
                                });

                                Utils.setIsGUIDNull(true);
                            }
                        }

                        // Checked again after the login attempt, so a fresh login falls through to
                        // the fetch in the same run.
                        if (Utils.isLoggedIn()) {
                            correctLoginCounter++;

                            publishProgress(activity.getApplicationContext().getResources().getString(R.string.loadingData));
                            // The URL comes from Utils.getServiceURL using the SSL flag, address
                            // and port.
                            configurationService = new BasicHttpBinding_IConfigurationQueryService(null, Utils.getServiceURL(settingsSSL, settingsIP, settingsPort, "/ConfigurationQuery"), Utils.getTimeOut());
                            getFactorTypesFromServer();

                        } else if (!Utils.isGUIDNull) {
                            loginCounter++;

                            publishProgress(activity.getApplicationContext().getResources().getString(R.string.loginActionFailed));
                        }
                    } else {
                        serverCounter++;

                        publishProgress(activity.getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Calls GetFactorTypes with the current GUID parsed as a UUID; a null or malformed GUID
         * throws here, as does any service error. The failure is counted on the main thread, and
         * since that increment is posted before doInBackground returns, onPostExecute already sees
         * it. The raw list keeps its previous content on failure.
         */
        public void getFactorTypesFromServer() throws SocketException {
            try {
                arrayOfFactorTypeDataFromService = configurationService.GetFactorTypes(UUID.fromString(Utils.getGUID()));

            } catch (Exception e) {
                AddFactorActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        socketExceptionCounter++;
                    }
                });
            }
        }
    }

    /**
     * Inserts one factor off the main thread after the same login sequence as LoadFactorTypesTask,
     * but with no retry and no server counters. factorResponse tells onPostExecute the outcome:
     * null when the insert was never attempted, -1 on failure, zero or more on success.
     */
    private class InsertFactorTask extends AsyncTask<Void, String, Void> {

        private AddFactorActivity activity;
        private ProgressDialog progressDialog;
        FactorData factor;
        Integer factorResponse = null;
        /**
         * Server error text from GetLastErrorMessage; it stays empty when the call threw, and
         * onPostExecute then falls back to the generic message.
         */
        String errorMessage = "";
        boolean exit = false;
        boolean serverIsOffline = false;
        boolean runSocketMethodIsWorking = true;

        public InsertFactorTask(AddFactorActivity activity, FactorData factor) {
            this.activity = activity;
            progressDialog = new ProgressDialog(activity);
            this.factor = factor;
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage(getApplicationContext().getResources().getString(R.string.connectingProgressDialogMessage));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            progressDialog.setMessage(progress[0]);
        }

        @Override
        protected void onPostExecute(Void result) {
            // Cleared first so the next task can report a missing GUID again.
            Utils.setIsGUIDNull(false);

            // Success closes the dialog at once, confirms with a toast and leaves the screen.
            if (factorResponse != null && factorResponse >= 0) {
                progressDialog.dismiss();

                Toast.makeText(AddFactorActivity.this, getResources().getString(R.string.factorCreatedMessage), Toast.LENGTH_LONG).show();

                comeBackToFactors();
            } else {
                // zostawia ostatni komunikat (np. nieudane logowanie) widoczny przez chwile
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                }, 1000);

                // A null result means login or reachability failed and the dialog already says
                // why, so only an attempted insert adds a toast, with the server message when
                // there is one.
                if (factorResponse != null) {
                    Toast.makeText(AddFactorActivity.this, !Utils.isEmptyString(errorMessage) ? errorMessage : getResources().getString(R.string.unknownErrorOccurred), Toast.LENGTH_LONG).show();
                }
            }
        }

        /**
         * Follows LoadFactorTypesTask.doInBackground with insertFactor in place of the fetch; an
         * exception escaping any step sets factorResponse to -1 so onPostExecute reports an error.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try {
                if (rogerCloudIsTurnedOn) {

                    // Same islist check as in LoadFactorTypesTask: it sets serverIsOffline when
                    // the configured integration server is missing and clears
                    // runSocketMethodIsWorking on every reply.
                    new TCPClient(new TCPClient.OnMessageReceived() {
                        @Override
                        public void messageReceived(String message) {
                            Log.e("CLIENT RECEIVED MESSAGE", "" + message);
                            if (Utils.isEmptyString(message)) {
                                AddFactorActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(AddFactorActivity.this,
                                                getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                    }
                                });

                            } else if (message.contains("raf=islist")) {
                                if (message.contains("result=OK&")) {
                                    int startIndex = message.indexOf("result=OK&");
                                    int endIndex = startIndex + "result=OK&".length();

                                    String substringWithOnlyIS = message.substring(endIndex);

                                    String[] isListFromServer = substringWithOnlyIS.split("&");
                                    ArrayList<String> isList = new ArrayList<>(Arrays.asList(isListFromServer));

                                    boolean offered = false;
                                    for (String s : isList) {
                                        offered |= s.contains(settingsRogerCloudIntegrationServer);
                                    }
                                    if (!offered) {
                                            serverIsOffline = true;

                                            AddFactorActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(AddFactorActivity.this,
                                                            getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage), Toast.LENGTH_LONG).show();
                                                }
                                            });

                                            Utils.GUID = "00000000-0000-0000-0000-000000000000";
                                    }
                                } else if (message.contains("DUH")) {
                                    AddFactorActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(AddFactorActivity.this,
                                                    getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } else {
                                    AddFactorActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(AddFactorActivity.this,
                                                    getApplicationContext().getResources().getString(R.string.rogerCloudErrorMessage), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                            runSocketMethodIsWorking = false;
                        }
                    }, settingsRogerCloudIP, settingsRogerCloudPort,
                            "raf=islist&rau=" + settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword + "&",
                            AddFactorActivity.this);

                    while (runSocketMethodIsWorking) {
                        if (Utils.tcpRunSocketMethodFinishedFromException)
                            break;
                    }

                    // Reset so the next wait loop is not released immediately; factorResponse
                    // stays null, so no toast follows.
                    if (Utils.tcpRunSocketMethodFinishedFromException) {
                        Utils.tcpRunSocketMethodFinishedFromException = false;
                    } else {

                        if (!serverIsOffline) {

                            if (!Utils.isLoggedIn()) {
                                new TCPClient(new TCPClient.OnMessageReceived() {
                                    @Override
                                    public void messageReceived(String message) {
                                        // the login response carries the session token, so its content is not logged
                                        Log.e("CLIENT RECEIVED MESSAGE", "login response received");
                                        if (Utils.isEmptyString(message)) {
                                            AddFactorActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(AddFactorActivity.this,
                                                            getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                                }
                                            });
                                        } else if (message.contains("raf=login")) {
                                            if (message.contains("result=OK&")) {
                                                try {
                                                    String messageArray[] = message.split("&");

                                                    publishProgress(activity.getApplicationContext().getResources().getString(R.string.logging));

                                                    Utils.rogerCloudSessionToken = messageArray[2].substring(5);

                                                    Utils.setGUID(LoginWebService.loginWithStringInRogerCloud(settingsLogin, settingsPassword, Utils.rogerCloudSessionToken, AddFactorActivity.this.getApplicationContext()));

                                                    if (Utils.GUID == null) {
                                                        publishProgress(activity.getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                                        AddFactorActivity.this.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                Toast.makeText(AddFactorActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                                            }
                                                        });

                                                        Utils.setIsGUIDNull(true);
                                                    } else {
                                                        Utils.runRogerCloudIsAliveTickTimer(settingsRogerCloudIP, settingsRogerCloudPort, AddFactorActivity.this);
                                                    }

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            } else if (message.contains("result=DUH&")) {
                                                publishProgress(activity.getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage));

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
                                }, settingsRogerCloudIP, settingsRogerCloudPort,
                                        "raf=login&rau=" + settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword
                                                + "&rais=" + settingsRogerCloudIntegrationServer + "&",
                                        AddFactorActivity.this);
                            }

                            // As in the load task, exit and the login state are read right after
                            // the login TCPClient constructor returns.
                            if (exit) {
                                exit = false;

                            } else if (Utils.isLoggedIn()) {
                                publishProgress(activity.getApplicationContext().getResources().getString(R.string.creatingFactorInProgress));

                                // The relay proxy carries the session token; insertFactor then
                                // passes the GUID from Utils.
                                configurationService = new BasicHttpBinding_IConfigurationQueryService(null,
                                        "http://" + settingsRogerCloudIP + ":" + settingsRogerCloudPort + "/ConfigurationQuery",
                                        Utils.getTimeOut(),
                                        Utils.rogerCloudSessionToken);

                                insertFactor();

                            } else if (!Utils.isGUIDNull) {
                                publishProgress(activity.getApplicationContext().getResources().getString(R.string.loginActionFailed));
                            }
                        }
                    }
                } else {
                    // Direct mode; when the server is unreachable only the dialog message reports
                    // it and factorResponse stays null.
                    if (Utils.IPserverAvailable(AddFactorActivity.this.getApplicationContext())) {

                        if (!Utils.isLoggedIn()) {

                            publishProgress(activity.getApplicationContext().getResources().getString(R.string.logging));

                            Utils.setGUID(LoginWebService.loginWithString(settingsLogin, settingsPassword, AddFactorActivity.this.getApplicationContext()));

                            if (Utils.GUID == null) {
                                publishProgress(activity.getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                AddFactorActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(AddFactorActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                    }
                                });

                                Utils.setIsGUIDNull(true);
                            }
                        }

                        // Reached after a fresh or existing login; insertFactor sets
                        // factorResponse.
                        if (Utils.isLoggedIn()) {
                            publishProgress(activity.getApplicationContext().getResources().getString(R.string.creatingFactorInProgress));
                            configurationService = new BasicHttpBinding_IConfigurationQueryService(null, Utils.getServiceURL(settingsSSL, settingsIP, settingsPort, "/ConfigurationQuery"), Utils.getTimeOut());
                            insertFactor();

                        } else if (!Utils.isGUIDNull) {
                            publishProgress(activity.getApplicationContext().getResources().getString(R.string.loginActionFailed));
                        }
                    } else {
                        publishProgress(activity.getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                factorResponse = -1;
            }

            return null;
        }

        /**
         * Inserts the factor under credentialID with the current GUID as a UUID. A null or
         * negative result becomes -1 and the service's last error message is fetched; an exception
         * also gives -1 but leaves errorMessage empty. A result such as 17 is kept and counts as
         * success.
         */
        public void insertFactor() {
            try {
                factorResponse = configurationService.InsertAuthenticationFactor(credentialID, factor, UUID.fromString(Utils.getGUID()));

                if (factorResponse == null || factorResponse < 0) {
                    factorResponse = -1;
                    errorMessage = configurationService.GetLastErrorMessage();
                }
            } catch (Exception e) {
                e.printStackTrace();
                factorResponse = -1;
            }
        }
    }

    //region USB rud reader
    void checkPermission() {
        // Looks for an accepted reader among attached devices: with no UsbManager or no devices a
        // toast is shown, and for each accepted device permission is either requested, with the
        // reader opened later by UsbPermissionReceiver, or the reader is opened at once.
        // openUsbConnection is not given the device and closes any open reader first, so each
        // accepted device reopens it.
        mManager = (UsbManager) getSystemService(USB_SERVICE);

        if (mManager == null) {
            Toast.makeText(AddFactorActivity.this, getResources().getString(R.string.no_usb_rud_message), Toast.LENGTH_LONG).show();
        } else {
            HashMap<String, UsbDevice> deviceList = mManager.getDeviceList();

            if (deviceList.size() != 0) {
                for (UsbDevice device : deviceList.values()) {
                    if (IsProperDevice(device)) {
                        if (!HasPermission(device))
                            RequestForPermission(device);
                        else
                            openUsbConnection();
                    }
                }
            } else {
                Toast.makeText(AddFactorActivity.this, getResources().getString(R.string.no_usb_rud_message), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void RequestForPermission(UsbDevice device) {
        // odpowiedz (USB_PERMISSION) odbiera usbReceiver zarejestrowany w initUsbReceiver
        PendingIntent mPermissionIntent = PendingIntent.getBroadcast(getApplicationContext(), 0,
                new Intent("com.android.example.USB_PERMISSION"), 0);
        // The system answers asynchronously with a broadcast carrying the device and the grant
        // flag.
        mManager.requestPermission(device, mPermissionIntent);
    }

    private boolean HasPermission(UsbDevice device) {
        return mManager.hasPermission(device);
    }

    /**
     * Accepts vendor ID 9191 with product ID 6 or 1. Besides answering, it stores the matched IDs
     * in the static fields the detach handler compares against; a rejected device leaves them
     * unchanged.
     */
    private static boolean IsProperDevice(UsbDevice device) {
        if (device.getVendorId() == 9191 && device.getProductId() == 6) {
            deviceVendorID = device.getVendorId();
            deviceProductID = device.getProductId();
            return true;
        } else if (device.getVendorId() == 9191 && device.getProductId() == 1) {
            deviceVendorID = device.getVendorId();
            deviceProductID = device.getProductId();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unregisters the local card-read receiver and closes the reader if one is open. It also runs
     * when nothing was opened, such as on the first PIN selection; the null check on rud keeps
     * CloseConnection from being called then.
     */
    public void closeUsbConnection() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);

        if (rud != null) {
            rud.CloseConnection();
            rud = null;
        }
    }

    /**
     * Closes any existing reader first so only one reader and one receiver registration exist at a
     * time. The receiver is registered before Connect and StartReading, so reads published as soon
     * as reading starts have a listener.
     */
    public void openUsbConnection() {
        closeUsbConnection();

        LocalBroadcastManager.getInstance(this).registerReceiver(
                mMessageReceiver, new IntentFilter("custom-event-name"));

        // The reader is given the UsbManager rather than a device.
        rud = new RudReader(getApplicationContext(),
                (UsbManager) getSystemService(
                        Context.USB_SERVICE));

        rud.Connect();
        rud.StartReading();
    }

    /**
     * One receiver handles the permission result action used by RequestForPermission as well as
     * system attach and detach events; it lives from onCreate to onDestroy.
     */
    public void initUsbReceiver() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.android.example.USB_PERMISSION");
        filter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
        filter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
        usbReceiver = new UsbPermissionReceiver();
        registerReceiver(usbReceiver, filter);
    }

    /**
     * Reacts to USB events for the card reader; the card-read data itself arrives through
     * mMessageReceiver instead.
     */
    private class UsbPermissionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // A newly attached device is checked only while type 6 is selected; PIN mode ignores
            // it.
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                synchronized (this) {
                    if (defaultFactorType == 6)
                        checkPermission();
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                synchronized (this) {
                    // mManager is null if checkPermission never ran, and then an empty map is
                    // used, so the missing-reader toast is shown.
                    HashMap<String, UsbDevice> deviceList = mManager != null ? mManager.getDeviceList() : new HashMap<String, UsbDevice>();
                    Iterator<UsbDevice> deviceIterator = null;

                    if (deviceList.size() != 0) {
                        deviceIterator = deviceList.values().iterator();

                        while (deviceIterator.hasNext()) {
                            UsbDevice device = deviceIterator.next();

                            // If a device with the recorded IDs is still attached, the detached
                            // one was something else and nothing is shown; otherwise the toast
                            // reports the reader missing. The open reader is not closed here.
                            if (device.getVendorId() == deviceVendorID && device.getProductId() == deviceProductID) {
                                return;
                            }
                        }
                        Toast.makeText(AddFactorActivity.this, getResources().getString(R.string.no_usb_rud_message), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(AddFactorActivity.this, getResources().getString(R.string.no_usb_rud_message), Toast.LENGTH_LONG).show();
                    }
                }
            } else if ("com.android.example.USB_PERMISSION".equals(action)) {
                // The reader opens only when permission was granted, the device extra is present
                // and type 6 is still selected.
                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    if (device != null) {
                        if (defaultFactorType == 6)
                            openUsbConnection();
                    }
                }
            }
        }
    }
    //endregion
}
