package pl.renrevan.visomobile.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableString;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.adapters.CustomFieldAdapter;
import pl.renrevan.visomobile.adapters.PersonCredentialAdapter;
import pl.renrevan.visomobile.adapters.SpinnerGroupAdapter;
import pl.renrevan.visomobile.model.Group;
import pl.renrevan.visomobile.services.LoginWebService;
import pl.renrevan.visomobile.services.PersonSynchronizationService;
import pl.renrevan.visomobile.singletons.PersonSynchronizationSingleton;
import pl.renrevan.visomobile.soap.AccessUserCustomFieldValueData;
import pl.renrevan.visomobile.soap.ArrayOfAccessUserCustomFieldValueData;
import pl.renrevan.visomobile.soap.ArrayOfCredentialData;
import pl.renrevan.visomobile.soap.ArrayOfGroupData;
import pl.renrevan.visomobile.soap.BasicHttpBinding_IConfigurationQueryService;
import pl.renrevan.visomobile.soap.CredentialData;
import pl.renrevan.visomobile.soap.GroupData;
import pl.renrevan.visomobile.soap.PersonData;
import pl.renrevan.visomobile.tcp.TCPClient;
import pl.renrevan.visomobile.utils.Utils;
import pl.renrevan.visomobile.utils.UtilsApplicationHelper;

/**
 * Holds the state shared by the UI callbacks and both AsyncTasks. Background threads write the
 * downloaded arrays and the counters, and the main thread reads them in onPostExecute and in the
 * click handlers.
 */
public class EditPersonActivity extends AppCompatActivity {

    /**
     * Full record returned by GetPersonById during loading. It stays null if that call throws or
     * never runs, and updatePerson then edits personDataToEdit instead.
     */
    PersonData personData;
    /**
     * Person read from the intent extra "personObject". Its Name, FirstName, LastName and GroupID
     * are the baseline for change detection, and its ID is used for every server call about this
     * person.
     */
    PersonData personDataToEdit;
    /**
     * Integer result of UpdatePerson, forwarded to PersonSynchronizationService. It keeps its
     * earlier value, 0 on a new activity, when the person fields were not edited and UpdatePerson
     * is not called.
     */
    int updatePersonResponse;
    /**
     * Result of the latest UpdateCredential call; every result is also collected in a list in
     * updatePerson, so this field only holds the last one.
     */
    int updateCredentialResponse;
    /**
     * Set to false by the dialog's OK handler when the start is after the end; both that handler
     * and writeDate write nothing while it is false.
     */
    public boolean rangeIsCorrect = true;
    TextView textViewPersonName, textViewPersonFirstName, textViewPersonLastName, textViewGroup, textViewCustomFields, textViewPersonCredentials;
    EditText editTextPersonName, editTextPersonFirstName, editTextPersonLastName;
    Spinner spinnerGroups;
    BasicHttpBinding_IConfigurationQueryService configurationService;
    /**
     * Full credential records, one for each credential ID that GetCredentialById resolved. The
     * credential list adapter shows this list, the date dialog edits its entries by row position
     * and UpdatePersonTask sends all of them.
     */
    ArrayOfCredentialData arrayOfCredentialDataToReturn = new ArrayOfCredentialData();
    // obiekty zawieraja liste obiektow
    ArrayOfCredentialData arrayOfPersonCredentialsFromService;
    ArrayOfGroupData arrayOfGroupsFromService;
    ArrayOfAccessUserCustomFieldValueData arrayOfPersonCustomFieldsData;
    /**
     * Copy of each custom field value taken in onCreate, with null stored as an empty string.
     * Entry i matches entry i of the adapter's array, so later edits to that shared array can be
     * detected by comparing strings.
     */
    ArrayList<String> customFieldValuesBeforeEdition = new ArrayList<>();
    ListView personCredentialsListView;
    ListView personCustomFieldsListView;
    SpinnerGroupAdapter spinnerGroupAdapter;
    CustomFieldAdapter customFieldAdapter;
    PersonCredentialAdapter personCredentialAdapter;
    // zmienne do przechowywania ustawien pobranych z SharedPreferences
    String settingsLogin = "";
    String settingsPassword = "";
    String settingsIP = "";
    String settingsPort = "";
    boolean settingsSSL = false;
    String settingsRogerCloudLogin = "";
    String settingsRogerCloudPassword = "";
    String settingsRogerCloudIP = "";
    String settingsRogerCloudPort = "";
    String settingsRogerCloudIntegrationServer = "";
    /**
     * Chooses the path in both tasks: true uses the TCP handshake and the cloud endpoint, false
     * uses the local server address, port and SSL flag.
     */
    boolean rogerCloudIsTurnedOn = false;
    /**
     * Grows each time the local server is unreachable during loading and is reset when a
     * connection attempt proceeds; showPersonCredentialsInUpdate starts a new download only while
     * it equals 1.
     */
    int credentialServerCounter = 0;
    /**
     * Grows when a login fails without a null GUID; showPersonCredentialsInUpdate shows the
     * unavailable toast when it equals 1 and resets it.
     */
    int credentialLoginCounter = 0;
    /**
     * Grows on the main thread when downloading credentials throws; together with
     * correctLoginCounter it allows one automatic retry.
     */
    int credentialSocketExceptionCounter = 0;
    /**
     * Grows on each successful login in either task, and is read only by
     * showPersonCredentialsInUpdate.
     */
    int correctLoginCounter = 0;
    //  zmienne potrzebne do "zabezpieczenia" przechwycenia bledu z dwukrotnego uruchomienia onClick
    long lastClickTimeInStartDate = 0;
    long lastClickTimeInEndDate = 0;
    /**
     * Index into groups of the current spinner choice; written by the selection listener and by
     * populateSpinner, and read by getSelectedGroupID.
     */
    int groupSpinnerPosition;
    /**
     * Pattern yyyy-MM-dd HH:mm, used both to show picked dates and to parse the field texts back,
     * so text in any other form fails to parse.
     */
    SimpleDateFormat dateFormat;
    /**
     * Working start and end values of the open date dialog; termOfValidityDialog sets both to null
     * first, so a date never picked or parsed stays null.
     */
    Date startDate = new Date();
    Date endDate = new Date();
    /**
     * Calendars that take the picked date and then the picked time for the start and end fields.
     */
    private Calendar currentDate1;
    private Calendar currentDate2;
    /**
     * Dates that writeDate stores into the credential; the OK handler sets them from startDate and
     * endDate after the range check.
     */
    Date d1 = new Date();
    Date d2 = new Date();
    /**
     * Static, so it keeps counting across instances of this activity. Each save sends the current
     * value to the service and then increments it.
     */
    public static int sessionID = 0;
    /**
     * True when the OK handler found at least one of the two dates null; tells writeDate to store
     * only the present values, and writeDate resets it.
     */
    boolean credentialStartAndEndDateAreNull = false;
    ArrayList<Group> groups = new ArrayList<>();
    /**
     * Text of the two date fields. It is filled from the credential when the dialog opens,
     * replaced when a time is picked, and parsed by the OK handler.
     */
    String stringStartDate;
    String stringEndDate;
    // zmienne ktore okreslaja czy byla edycja danych (true jesli edytowano dane, false jesli nie)
    private boolean credentialReadyToEdit = false;
    /**
     * Only personAndCredentialEditionCase sets this to true and only a successful save clears it,
     * so once a change was seen a later save still sends the person even if the edit was undone.
     */
    private boolean personReadyToEdit = false;

    /**
     * Builds the form from the intent's person, copies stored settings into Utils and into the
     * fields, wires the list and spinner listeners and then starts the download task. The
     * credential list and the spinner are filled later, by that task's onPostExecute.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_person_activity);
        // The same format object shows picked dates and parses them back in the OK handler, so
        // both sides use one pattern.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Bundle extras = getIntent().getExtras();
        // odbiera obiekt person przekazany przez intent
        if (extras != null) {
            personDataToEdit = (PersonData) extras.getSerializable("personObject");
        }
        // Empty arrays rather than null, so showPersonCredentialsInUpdate and the date dialog can
        // call size and isEmpty before the task replaces them.
        arrayOfPersonCredentialsFromService = new ArrayOfCredentialData();
        arrayOfCredentialDataToReturn = new ArrayOfCredentialData();
        arrayOfGroupsFromService = new ArrayOfGroupData();
        textViewPersonName = (TextView) findViewById(R.id.textViewEditPersonNameID);
        textViewPersonFirstName = (TextView) findViewById(R.id.textViewEditPersonFirstNameID);
        textViewPersonLastName = (TextView) findViewById(R.id.textViewEditPersonLastNameID);
        textViewGroup = (TextView) findViewById(R.id.textViewEditPersonGroupID);
        textViewCustomFields = (TextView) findViewById(R.id.textViewEditPersonCustomFieldsID);
        textViewPersonCredentials = (TextView) findViewById(R.id.textViewEditPersonCredentialsID);
        editTextPersonName = (EditText) findViewById(R.id.editTextEditPersonNameID);
        editTextPersonFirstName = (EditText) findViewById(R.id.editTextEditPersonFirstNameID);
        editTextPersonLastName = (EditText) findViewById(R.id.editTextEditPersonLastNameID);
        spinnerGroups = (Spinner) findViewById(R.id.spinnerEditPersonGroupID);
        personCustomFieldsListView = (ListView) findViewById(R.id.listViewEditPersonCustomFieldsID);
        personCredentialsListView = (ListView) findViewById(R.id.listViewEditPersonCredentialsID);
        // textViews z ustawionymi odpowiednimi tytułami
        SpannableString personName = Utils.buildBoldFontAndColorString(getApplicationContext().getResources().getString(R.string.textViewPersonName), R.color.colorPrimary, getApplicationContext());
        textViewPersonName.setText(personName, TextView.BufferType.SPANNABLE);
        SpannableString personFirstName = Utils.buildBoldFontAndColorString(getApplicationContext().getResources().getString(R.string.textViewPersonFirstName), R.color.colorPrimary, getApplicationContext());
        textViewPersonFirstName.setText(personFirstName, TextView.BufferType.SPANNABLE);
        SpannableString personLastName = Utils.buildBoldFontAndColorString(getApplicationContext().getResources().getString(R.string.textViewPersonLastName), R.color.colorPrimary, getApplicationContext());
        textViewPersonLastName.setText(personLastName, TextView.BufferType.SPANNABLE);
        SpannableString personGroup = Utils.buildBoldFontAndColorString(getApplicationContext().getResources().getString(R.string.textViewPersonGroup), R.color.colorPrimary, getApplicationContext());
        textViewGroup.setText(personGroup, TextView.BufferType.SPANNABLE);
        SpannableString customFields = Utils.buildBoldFontAndColorString(getApplicationContext().getResources().getString(R.string.textViewCustomFieldsLabel), R.color.colorPrimary, getApplicationContext());
        textViewCustomFields.setText(customFields, TextView.BufferType.SPANNABLE);
        SpannableString credentials = Utils.buildBoldFontAndColorString(getApplicationContext().getResources().getString(R.string.textViewPersonCredentialNames), R.color.colorPrimary, getApplicationContext());
        textViewPersonCredentials.setText(credentials, TextView.BufferType.SPANNABLE);
        // ustawia teksty EditTextViews zgodne z edytowanym obiektem person (personDataToEdit)
        editTextPersonName.setText(personDataToEdit.Name);
        // The three fields start with the intent values, which personAndCredentialEditionCase
        // later compares against the current text.
        editTextPersonFirstName.setText(personDataToEdit.FirstName);
        editTextPersonLastName.setText(personDataToEdit.LastName);
        // pola dodatkowe osoby (CustomFieldAdapter zapisuje edycje w tej samej tablicy)
        arrayOfPersonCustomFieldsData = personDataToEdit.CustomFieldValues != null ? personDataToEdit.CustomFieldValues : new ArrayOfAccessUserCustomFieldValueData();
        // When the person has no custom field values, an empty array is used, so the baseline loop
        // and the adapter both work with zero entries.
        for (int i = 0; i < arrayOfPersonCustomFieldsData.size(); i++) {
            String value = ((AccessUserCustomFieldValueData) arrayOfPersonCustomFieldsData.get(i)).Value;
            // Example: values "A", null and "B" give the baseline "A", "" and "B"; editing the
            // second field to "x" makes it differ from "" and marks the person as changed on save.
            customFieldValuesBeforeEdition.add(value != null ? value : "");
        }
        // The adapter gets the same array object that later goes to the server, so edits made in
        // the list are already in it when updatePerson reads getUserCustomFields.
        customFieldAdapter = new CustomFieldAdapter(this, R.layout.custom_field_item, arrayOfPersonCustomFieldsData);
        personCustomFieldsListView.setAdapter(customFieldAdapter);
        // pobiera wartosci z SharedPreferences do obiektu Utils
        Utils.setSettingsIP(UtilsApplicationHelper.getPref("refIntegrationServerIP", getApplicationContext()));
        // Settings are first stored in Utils, because Utils helpers such as IPserverAvailable,
        // getServiceURL and the login calls read them from there; the fields assigned below are a
        // local copy of the same values.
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
        // pobiera zapisane w obiekcie Utils wartosci do globalnych zmiennych z klasy EditPersonActivity
        settingsLogin = Utils.getSettingsLogin();
        // The copies in fields are read by the background tasks; UpdatePersonTask reads login and
        // password again from preferences on the local path.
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
        // listener zdarzenia naciniecia na element listy danych credentials
        personCredentialsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // The clicked row index is a position in arrayOfCredentialDataToReturn, since that
                // list backs the credential adapter.
                termOfValidityDialog(i);
            }
        });
        // zapobiega przechwytywaniu dotyku ListView przez widok nadrzedny
        ListView.OnTouchListener listViewTouchListener = new ListView.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Parent interception is blocked from ACTION_DOWN until ACTION_UP, so a scrolling
                // parent cannot take a drag that starts inside either list.
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Disallow ScrollView to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Allow ScrollView to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Handle ListView touch events.
                v.onTouchEvent(event);
                // The event is passed to the list's own handler by hand and then reported as
                // consumed, so scrolling and item clicks still work in the list.
                return true;
            }
        };
        // The same listener object serves both lists; it keeps no state of its own.
        personCredentialsListView.setOnTouchListener(listViewTouchListener);
        personCustomFieldsListView.setOnTouchListener(listViewTouchListener);
        // sprawdza, która grupa została wybrana ze spinera
        spinnerGroups.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the position is stored; the matching group ID is looked up in groups when
                // the form is saved.
                groupSpinnerPosition = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // wczytuje credentials i grupy
        new LoadPersonCredentialsTaskInUpdate(this).execute();
    }

    /**
     * Klasa odroczonego pobierania danych (AsyncTask)
     */
    private class LoadPersonCredentialsTaskInUpdate extends AsyncTask<Void, String, Void> {

        /**
         * Set by the login reply callback on a DUH, NAK or MVR result; doInBackground then skips
         * the download and clears it.
         */
        boolean exit = false;
        /**
         * Becomes true when the islist reply does not list the configured integration server;
         * login and download are then skipped.
         */
        boolean serverIsOffline = false;
        /**
         * Cleared by the islist callback after any reply is handled; doInBackground spins on it
         * until then, or until Utils reports that the TCP method ended by an exception.
         */
        boolean run_socket_method_is_working = true;
        private EditPersonActivity activity;
        private ProgressDialog progressDialog;


        /**
         * The progress dialog is built here, with the activity as its context, before onPreExecute
         * shows it.
         */
        public LoadPersonCredentialsTaskInUpdate(EditPersonActivity activity) {
            this.activity = activity;
            this.progressDialog = new ProgressDialog(activity);

        }

        @Override
        protected void onPreExecute() {
            // Not cancelable, so it stays up until onPostExecute dismisses it.
            this.progressDialog.setMessage(getApplicationContext().getResources().getString(R.string.connectingProgressDialogMessage));
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {

            // Dismissal is delayed by 1000 ms on the main looper, so the last progress message
            // stays visible for a second while the list and the spinner are filled at once.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                    progressDialog.dismiss();
                }
            }, 1000);

            // Runs on the main thread after every counter update posted from doInBackground, so
            // showPersonCredentialsInUpdate sees their final values and may start another task.
            showPersonCredentialsInUpdate();
            populateSpinner();
            // Clears the flag set when a login returned a null GUID, so the next task again counts
            // and reports failed logins.
            Utils.setIsGUIDNull(false);
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Only the first value is shown, since each publishProgress call passes a single
            // message.
            this.progressDialog.setMessage(values[0]);
        }

        /**
         * Picks the cloud or the local path, logs in when Utils has no session, builds the
         * ConfigurationQuery client and downloads. Every exception is printed and the task ends
         * with whatever was fetched; onPostExecute still runs.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // On the cloud path credentialServerCounter is reset first, because this path
                // never checks the local server and a leftover count of 1 would start a retry in
                // showPersonCredentialsInUpdate.
                if (rogerCloudIsTurnedOn) {
                    // testuje polaczenie z chmura i tworzy klienta TCP
                    credentialServerCounter = 0;
                    // Sends an islist request with the cloud login and password; the
                    // messageReceived callback handles its reply and then clears the wait flag.
                    new TCPClient(
                            new TCPClient.OnMessageReceived() {
                                @Override
                                //here the messageReceived method is implemented
                                public void messageReceived(String message) {
                                    Log.e("CLIENT RECEIVED MESSAGE", "" + message);
                                    // An empty reply only shows a toast; serverIsOffline stays
                                    // false, so after the wait a login is still tried.
                                    if (Utils.isEmptyString(message)) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(EditPersonActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    } else if (message.contains("raf=islist")) {
                                        // sprawdza liste integration serverow zwrocona przez chmure
                                        // jesli brak podanego servera, zeruje GUID
                                        if (message.contains("result=OK&")) {
                                            // Example: for the reply raf=islist&result=OK&A&B, the
                                            // text after result=OK& is A&B, which splits into the
                                            // entries A and B.
                                            int startIndex = message.indexOf("result=OK&");
                                            // the length of the a string "result=OK&" is equal to 10
                                            int indexPlus10 = startIndex + 10;
                                            String developedToList = message.substring(indexPlus10);
                                            String data[] = developedToList.split("&");
                                            List<String> inList = new ArrayList<>(Arrays.asList(data));
                                            boolean offered = false;
                                            // offered becomes true if any listed entry contains
                                            // the configured integration server name as a
                                            // substring; it is never set back to false in the
                                            // loop.
                                            for (String name : inList) {
                                                // sprawdza czy sa takie integration servery
                                                offered |= name.contains(settingsRogerCloudIntegrationServer);
                                            }
                                            if (!offered) {
                                                    // Marks the server as offline, so after the wait
                                                    // doInBackground skips both login and download.
                                                    serverIsOffline = true;
                                                    activity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Toast.makeText(EditPersonActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage), Toast.LENGTH_LONG).show();
                                                        }
                                                    });
                                                    Utils.GUID = "00000000-0000-0000-0000-000000000000";
                                            }
                                        } else if (message.contains("DUH")) {
                                            // A reply holding DUH without result=OK& only shows a
                                            // toast; serverIsOffline stays false, so login is
                                            // still tried.
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(EditPersonActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage), Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        } else {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(EditPersonActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudErrorMessage), Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }

                                    }
                                    // Cleared for every reply, including empty ones, which ends
                                    // the wait loop in doInBackground.
                                    run_socket_method_is_working = false;
                                }
                            }, settingsRogerCloudIP, settingsRogerCloudPort, "raf=islist&rau=" + settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword + "&", EditPersonActivity.this);
                    // czeka, az metoda "islist" zostanie wykonana
                    while (run_socket_method_is_working && !Utils.tcpRunSocketMethodFinishedFromException) {

                    }
                    // jesli metoda TCP zakonczyla sie wyjatkiem, zeruje flage i konczy doInBackground()
                    if (Utils.tcpRunSocketMethodFinishedFromException) {
                        // Clearing the shared Utils flag lets the next TCP wait start fresh; no
                        // login or download runs after it, and onPostExecute sees empty data.
                        Utils.tcpRunSocketMethodFinishedFromException = false;
                    } else if (!serverIsOffline) {
                        // jesli brak sessionToken, ta czesc kodu loguje sie ponownie do chmury
                        if (!Utils.isLoggedIn()) {
                            // Sent only when Utils reports no session; the request adds the
                            // integration server name to the cloud login and password.
                            new TCPClient(
                                    new TCPClient.OnMessageReceived() {
                                        @Override
                                        //here the messageReceived method is implemented
                                        public void messageReceived(String message) {
                                            Log.e("CLIENT RECEIVED MESSAGE", "raf=login response received");
                                            if (Utils.isEmptyString(message)) {
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(EditPersonActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                                    }
                                                });
                                            } else if (message.contains("raf=login")) {
                                                // w przypadku znalezienia login i password w serwerze chmury ustawia zmienna Utils.GUID wartoscia tokenu GUID
                                                if (message.contains("result=OK&")) {
                                                    try {
                                                        // Called from the TCP callback; AsyncTask delivers
                                                        // each message to onProgressUpdate on the main
                                                        // thread while the task is running.
                                                        publishProgress(activity.getApplicationContext().getResources().getString(R.string.logging));
                                                        // Example: for the reply
                                                        // raf=login&result=OK&abcd=T1, splitting on & gives
                                                        // raf=login, result=OK and abcd=T1, and dropping the
                                                        // first five characters of the third part leaves the
                                                        // token T1.
                                                        String[] parts = message.split("&");
                                                        String token = parts[2];
                                                        token = token.substring(5);
                                                        Utils.rogerCloudSessionToken = token;
                                                        // The token is kept in Utils as the session for the
                                                        // HTTP client, and LoginWebService logs the operator
                                                        // in with it to obtain the GUID that every SOAP call
                                                        // below passes.
                                                        Utils.setGUID(LoginWebService.loginWithStringInRogerCloud(settingsLogin, settingsPassword, Utils.rogerCloudSessionToken, getApplicationContext()));
                                                        if (Utils.GUID == null) {
                                                            publishProgress(activity.getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                                            activity.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    Toast.makeText(EditPersonActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                                                }
                                                            });
                                                            // ustawienie stałej isGUIDNull na true w przypadku nullowego GUIDa
                                                            Utils.setIsGUIDNull(true);
                                                        } else {
                                                            // Started only after a non-null GUID; the timer gets
                                                            // the cloud address, port and this activity.
                                                            Utils.runRogerCloudIsAliveTickTimer(settingsRogerCloudIP, settingsRogerCloudPort, activity);
                                                        }
                                                    } catch (Exception e) {
                                                        // Covers, among others, a reply with fewer than
                                                        // three parts or a third part shorter than five
                                                        // characters, which leave no session token.
                                                        e.printStackTrace();
                                                    }
                                                } else if (message.contains("result=DUH&")) {
                                                    publishProgress(activity.getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage));
                                                    // Read by doInBackground after the login client is
                                                    // created; when set, the download is skipped.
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
                                    }, settingsRogerCloudIP, settingsRogerCloudPort, "raf=login&rau=" + settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword + "&rais=" + settingsRogerCloudIntegrationServer + "&", EditPersonActivity.this);
                        }
                        // When exit is set it is only cleared; no data is fetched and the counters
                        // stay as they were.
                        if (exit) {
                            exit = false;
                        }
                        // jesli token jest poprawny ustawia Service EndPoint w chmurze
                        // oraz probuje pobrac dane do listViews
                        else if (Utils.isLoggedIn()) {
                            // Counts the successful login; showPersonCredentialsInUpdate retries a
                            // failed download only while this equals 1.
                            correctLoginCounter++;
                            publishProgress(getApplicationContext().getResources().getString(R.string.downloadingPersonsCredentialsInProgress));
                            // The cloud endpoint is plain http on the cloud address and port, and
                            // the session token is passed to the client, unlike the local endpoint
                            // below.
                            configurationService = new BasicHttpBinding_IConfigurationQueryService(null, "http://" + settingsRogerCloudIP + ":" + settingsRogerCloudPort + "/ConfigurationQuery", Utils.getTimeOut(), Utils.rogerCloudSessionToken);
                            // pobiera credentials przypisane do wybranej osoby
                            this.getPersonCredentialsFromServer();
                        }
                        // w przypadku nieudanego logowania zwieksza licznik i wyswietla komunikat
                        else {
                            // When login failed because the GUID came back null, a toast was
                            // already shown, so the failure counter and message are skipped.
                            if (!Utils.isGUIDNull) {
                                credentialLoginCounter++;
                                publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                            }
                        }
                    }
                }
                // pobiera dane poprzez lokalne polączenie sieciowe
                else {
                    // jesli usluga jest dostepna
                    if (Utils.IPserverAvailable(getApplicationContext())) {
                        // Reset once the local server answers, so after a successful retry the
                        // counter no longer equals 1 and no further retry starts.
                        credentialServerCounter = 0;
                        // jesli brak sessionToken, ta metoda loguje sie ponownie
                        if (!Utils.isLoggedIn()) {
                            // Local login uses the operator login and password read in onCreate.
                            publishProgress(getApplicationContext().getResources().getString(R.string.logging));
                            Utils.setGUID(LoginWebService.loginWithString(settingsLogin, settingsPassword, getApplicationContext()));
                            if (Utils.GUID == null) {
                                publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(EditPersonActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                    }
                                });
                                // ustawienie stałej isGUIDNull na true w przypadku nullowego GUIDa
                                Utils.setIsGUIDNull(true);
                            }
                        }
                        // jesli token jest poprawny ustawia Service EndPoint dla SOAP i probuje pobrac dane do listViews
                        if (Utils.isLoggedIn()) {
                            // Checked again after the login attempt, so a fresh login in this same
                            // run goes straight on to the download.
                            correctLoginCounter++;
                            // The client created next builds its address from the SSL flag,
                            // address and port through Utils.getServiceURL and uses
                            // Utils.getTimeOut.
                            publishProgress(getApplicationContext().getResources().getString(R.string.downloadingPersonsCredentialsInProgress));
                            // inicjuje klienta uslugi ConfigurationQuery
                            configurationService = new BasicHttpBinding_IConfigurationQueryService(null, Utils.getServiceURL(settingsSSL, settingsIP, settingsPort, "/ConfigurationQuery"), Utils.getTimeOut());
                            // pobiera credentials przypisane do wybranej osoby
                            this.getPersonCredentialsFromServer();
                        }
                        // w przypadku nieudanego logowania zwieksza licznik i wyswietla komunikat
                        else {
                            if (!Utils.isGUIDNull) {
                                credentialLoginCounter++;
                                publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                            }
                        }
                    }
                    // jesli usluga jest niedostepna, zwieksza licznik i wyswietla komunikat
                    else {
                        // Example: an unreachable server on the first run makes this 1, so
                        // showPersonCredentialsInUpdate starts one more task; if that run also
                        // fails it becomes 2 and no further task starts.
                        credentialServerCounter++;
                        publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                    }
                }
            } catch (Exception e) {
                // Any exception, including one from the TCP or login calls, ends the task with the
                // data fetched so far.
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the background thread: fetches the person's credential list, all groups and the
         * full person record with the current GUID, then calls GetCredentialById once per
         * credential. Both credential arrays are replaced first, so a retry never adds to an
         * earlier result.
         */
        public void getPersonCredentialsFromServer() {
            arrayOfPersonCredentialsFromService = new ArrayOfCredentialData();
            arrayOfCredentialDataToReturn = new ArrayOfCredentialData();
            try {
                Integer personID = personDataToEdit.ID;
                // UUID.fromString throws for a GUID not in UUID form, which lands in the catch
                // below like any server error.
                arrayOfPersonCredentialsFromService = configurationService.GetPersonCredentials(personID, UUID.fromString(Utils.getGUID()));
                arrayOfGroupsFromService = configurationService.GetGroups(UUID.fromString(Utils.getGUID()));
                // Full person record, used later by updatePerson in place of the intent copy.
                personData = configurationService.GetPersonById(personID, UUID.fromString(Utils.getGUID()));
                // wczytuje pelne dane credentiali osoby
                for (int i = 0; i < arrayOfPersonCredentialsFromService.size(); i++) {
                    Integer credentialID = arrayOfPersonCredentialsFromService.get(i).ID;
                    CredentialData credentialData = configurationService.GetCredentialById(credentialID, UUID.fromString(Utils.getGUID()));
                    // Null records are dropped, so positions in arrayOfCredentialDataToReturn can
                    // differ from those in arrayOfPersonCredentialsFromService.
                    if (credentialData != null) {
                        arrayOfCredentialDataToReturn.add(credentialData);
                    }
                }
            } catch (Exception e) {
                // The counter is raised on the main thread; the runnable is posted before
                // doInBackground returns, so it is queued ahead of onPostExecute, which reads it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        credentialSocketExceptionCounter++;
                    }
                });
            }
        }
    }

    /**
     * Shows the full credential records when the short list is not empty; otherwise uses the
     * counters to decide whether to start one more download, show a toast or just reset. The
     * branches are tested in order, so an unreachable server is handled before a failed login.
     */
    public void showPersonCredentialsInUpdate() {
        if (arrayOfPersonCredentialsFromService != null && !arrayOfPersonCredentialsFromService.isEmpty()) {
            // tworzy nowy obiekt PersonCredentialAdapter i ustawia adapter na odpowiedni model
            personCredentialAdapter = new PersonCredentialAdapter(EditPersonActivity.this, R.layout.person_credential_item, arrayOfCredentialDataToReturn);
            // The adapter wraps arrayOfCredentialDataToReturn, the same object writeDate edits, so
            // notifyDataSetChanged there shows the new dates.
            personCredentialsListView.setAdapter(personCredentialAdapter);
        } else {
            // The new task runs the whole login and download again; the counter is not reset here,
            // so a second failure makes it 2 and ends the retries.
            if (credentialServerCounter == 1) {
                new LoadPersonCredentialsTaskInUpdate(this).execute();
            } else if (credentialLoginCounter == 1) {
                // Reset so a later failed login counts from zero again.
                credentialLoginCounter = 0;
                Toast.makeText(this, R.string.credentialsNotAvailable, Toast.LENGTH_LONG).show();
            } else if (credentialSocketExceptionCounter == 1 && correctLoginCounter == 1) {
                // jesli zlapano wyjatek podczas pobierania, ponawia polaczenie do servera
                credentialSocketExceptionCounter = 0;
                // Example: the first download throws, so this counter and correctLoginCounter are
                // both 1; the retry logs in again and raises correctLoginCounter to 2, so a second
                // failure does not retry again.
                new LoadPersonCredentialsTaskInUpdate(this).execute();
            } else if (correctLoginCounter == 1) {
                // Also reached when login succeeded but the person has no credentials; resetting
                // lets a later task count logins from zero.
                correctLoginCounter = 0;
            }
        }
    }

    /**
     * Builds groups from the downloaded group list without deleted ones, adds a last entry with a
     * null ID for no group, and selects the person's current group.
     */
    public void populateSpinner() {
        // bez pobranych grup spinner pozostaje pusty, a grupa osoby bez zmian
        if (arrayOfGroupsFromService == null || arrayOfGroupsFromService.isEmpty()) {
            // Returning here leaves spinnerGroupAdapter null, which getSelectedGroupID uses as the
            // sign to keep the person's group.
            Toast.makeText(getApplicationContext(), R.string.groupsNotAvailable, Toast.LENGTH_LONG).show();
            return;
        }
        // A new list on each call, so a repeated download does not duplicate entries.
        groups = new ArrayList<>();
        // jesli grupa jest "skasowana", pomija ja
        for (GroupData group : arrayOfGroupsFromService) {
            // Deleted is a nullable Boolean; null counts as not deleted.
            if (group.Deleted != null && group.Deleted) {
                continue;
            }
            groups.add(new Group(group.ID, group.Name));
        }
        String none = getApplicationContext().getResources().getString(R.string.none);
        // The no-group entry is always last and has a null ID, which getSelectedGroupID returns to
        // clear the person's group.
        groups.add(new Group(null, none));
        spinnerGroupAdapter = new SpinnerGroupAdapter(this, R.layout.spinner_item, R.id.spinner_item_name, groups);
        spinnerGroupAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerGroups.setAdapter(spinnerGroupAdapter);
        // ustawia spinner na grupe edytowanej osoby (lub "brak")
        spinnerGroups.setSelection(groups.size() - 1);
        // Example: groups A with ID 3, B with ID 7 and the no-group entry; a person with GroupID 7
        // gets index 1, while GroupID null or the ID of a deleted group keeps the last index
        // selected just before.
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getGroupID() != null && groups.get(i).getGroupID().equals(personDataToEdit.GroupID)) {
                spinnerGroups.setSelection(i);
                break;
            }
        }
        // Read back from the spinner, so the position is right even before the selection listener
        // fires.
        groupSpinnerPosition = spinnerGroups.getSelectedItemPosition();
    }

    /**
     * Returns the ID of the chosen spinner entry, null for the no-group entry.
     */
    public Integer getSelectedGroupID() {
        // grupy nie zostaly pobrane - grupa osoby bez zmian
        if (spinnerGroupAdapter == null) {
            return personDataToEdit.GroupID;
        }
        // groupSpinnerPosition indexes groups, which also backs the adapter, so both share
        // positions.
        return groups.get(groupSpinnerPosition).getGroupID();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the save action.
        getMenuInflater().inflate(R.menu.add_edit_credential_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled; only add_edit starts the save check.
        int id = item.getItemId();
        if (id != R.id.add_edit) {
            return true;
        } else {
            personAndCredentialEditionCase();
            return true;
        }
    }

    /**
     * Metoda sprawdza, czy edytowano obiekt person lub jego credentiale i wywołuje następnie zapis danych
     */
    public void personAndCredentialEditionCase() {
        // Null originals are compared as empty strings, since the EditText text is never null; a
        // null FirstName left blank therefore counts as unchanged.
        String name = personDataToEdit.Name != null ? personDataToEdit.Name : "";
        String firstName = personDataToEdit.FirstName != null ? personDataToEdit.FirstName : "";
        String lastName = personDataToEdit.LastName != null ? personDataToEdit.LastName : "";
        // getSelectedGroupID falls back to the person's own group when groups were not loaded, so
        // the group test then sees no change.
        Integer groupID = getSelectedGroupID();
        // sprawdza, czy mamy jakąkolwiek edycję danych
        if (!name.equals(editTextPersonName.getText().toString())
                || !firstName.equals(editTextPersonFirstName.getText().toString())
                || !lastName.equals(editTextPersonLastName.getText().toString())
                || (groupID == null ? personDataToEdit.GroupID != null : !groupID.equals(personDataToEdit.GroupID))) {
            // Example: original GroupID 7 with the no-group entry selected gives groupID null
            // while the original is not null, so the person is marked as edited.
            personReadyToEdit = true;
        }
        // The adapter returns the custom field values as now edited; entry i is compared with
        // baseline entry i taken in onCreate.
        ArrayOfAccessUserCustomFieldValueData userCustomFields = customFieldAdapter.getUserCustomFields();
        for (int i = 0; i < userCustomFields.size(); i++) {
            String value = ((AccessUserCustomFieldValueData) userCustomFields.get(i)).Value;
            if (!customFieldValuesBeforeEdition.get(i).equals(value != null ? value : "")) {
                personReadyToEdit = true;
            }
        }
        // Nothing to send, so the screen returns to the person list without starting the update
        // task.
        if (personReadyToEdit == false && credentialReadyToEdit == false) {
            comeBackToPersons();
        } else {
            // Sends person changes, credential changes or both; UpdatePersonTask reads the two
            // edit flags.
            new UpdatePersonTask(this).execute();
        }
    }

    /**
     * Metoda wyswietla uzytkownikowi dialog dla zakresu dat wybranego obiektu ListView
     * i odpowiednio zapisuje zwrócony przez datePickery skończony (finalny) obiekt Date
     */
    public void termOfValidityDialog(final int position) {
        // ustawia obiekty do porownan poprzez metode equals Date na wartosci null
        startDate = null;
        // All four are cleared, so the OK handler can tell a date that was never set from one left
        // over from an earlier dialog.
        endDate = null;
        d1 = null;
        d2 = null;
        // tworzy nowy obiekt AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // ustawia tytul AlertDialog
        builder.setTitle(R.string.datePickerDialogTitle);
        // tworzy obiekty przechowujace EditTextView oraz TextView
        final EditText editTextDateStart = new EditText(this);
        final EditText editTextDateEnd = new EditText(this);
        editTextDateStart.setHintTextColor(Color.GRAY);
        // Neither date field is focusable, so no keyboard opens and a tap goes to the click
        // listeners that open the pickers.
        editTextDateStart.setFocusable(false);
        editTextDateEnd.setHintTextColor(Color.GRAY);
        editTextDateEnd.setFocusable(false);
        TextView textViewEditTextDateStart = new TextView(this);
        TextView textViewEditTextDateEnd = new TextView(this);
        // ustawia teksty w obiektach TextView
        textViewEditTextDateStart.setText(R.string.datePickerDialogTextViewStartDate);
        textViewEditTextDateEnd.setText(R.string.datePickerDialogTextViewEndDate);
        // tworzy nowy LinearLayout -> pionowe ustawienie wyswietlania danych w dialogu
        LinearLayout linearLayoutDate = new LinearLayout(this);
        linearLayoutDate.setOrientation(LinearLayout.VERTICAL);
        linearLayoutDate.addView(textViewEditTextDateStart);
        linearLayoutDate.addView(editTextDateStart);
        linearLayoutDate.addView(textViewEditTextDateEnd);
        linearLayoutDate.addView(editTextDateEnd);
        // Padding of 20 on each side, in pixels.
        linearLayoutDate.setPadding(20, 20, 20, 20);
        builder.setView(linearLayoutDate);
        // pobiera date (string type) okresowania dostępu w wersji UTILS
        editTextDateStart.setText(Utils.getStartDateInUtils(position, arrayOfCredentialDataToReturn));
        // Both texts come from Utils for the credential at this row and are copied into
        // stringStartDate and stringEndDate, so pressing OK without picking parses these texts.
        editTextDateEnd.setText(Utils.getEndDateInUtils(position, arrayOfCredentialDataToReturn));
        stringStartDate = editTextDateStart.getText().toString();
        stringEndDate = editTextDateEnd.getText().toString();
        // listener zdarzenia naciniecia na edittext z data startowa
        editTextDateStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // zabezpieczenie programu przed dwukrotnym odpaleniem onClick
                long elapsedTimeInStartDate = SystemClock.uptimeMillis() - lastClickTimeInStartDate;
                // The time is recorded even when the tap is ignored, so repeated quick taps keep
                // being ignored until a full second passes.
                lastClickTimeInStartDate = SystemClock.uptimeMillis();
                long elapsedTimeInEndDate = SystemClock.uptimeMillis() - lastClickTimeInEndDate;
                // Example: a tap at uptime 5000 ms after the previous one at 3000 ms opens the
                // picker; another at 5400 ms gives 400 ms and is ignored. A start tap within one
                // second of an end tap is ignored too.
                if (elapsedTimeInStartDate > 1000 && elapsedTimeInEndDate > 1000) {
                    final Calendar currentDate = Calendar.getInstance();
                    // The pickers open at the current date and time; only currentDate1 is changed
                    // by the picks.
                    currentDate1 = Calendar.getInstance();
                    DatePickerDialog datePickerDialog = new DatePickerDialog(EditPersonActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year,
                                              int month, int day) {
                            // The date is taken only while the picker view is shown; a time picker
                            // then follows, and the start date is set only after a time is picked.
                            if (datePicker.isShown()) {
                                // Months are zero based in both DatePicker and Calendar, so month
                                // passes through unchanged.
                                currentDate1.set(year, month, day);
                                // Following is to get time after date
                                new TimePickerDialog(EditPersonActivity.this, new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(TimePicker timePicker,
                                                          int hour, int minutes) {
                                        // The picker reports the hour of day from 0 to 23 whatever
                                        // its display mode, so it is set as HOUR_OF_DAY.
                                        currentDate1.set(Calendar.HOUR_OF_DAY, hour);
                                        currentDate1.set(Calendar.MINUTE, minutes);
                                        // Seconds and milliseconds stay those of the moment the
                                        // field was tapped; the text below shows only minutes, and
                                        // the OK handler parses that text again.
                                        startDate = currentDate1.getTime();
                                        stringStartDate = dateFormat.format(startDate);
                                        editTextDateStart.setText(stringStartDate);
                                    }
                                },
                                        currentDate.get(Calendar.HOUR_OF_DAY),
                                        currentDate.get(Calendar.MINUTE),
                                        false
                                ).show();
                            }
                        }
                    },
                            currentDate.get(Calendar.YEAR),
                            currentDate.get(Calendar.MONTH),
                            currentDate.get(Calendar.DAY_OF_MONTH));
                    datePickerDialog.show();
                }

            }
        });

        // Same as the start listener but writes currentDate2, endDate and stringEndDate; its own
        // tap time is checked against both fields.
        editTextDateEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // zabezpieczenie programu przed dwukrotnym odpaleniem onClick
                long elapsedTimeInEndDate = SystemClock.uptimeMillis() - lastClickTimeInEndDate;
                lastClickTimeInEndDate = SystemClock.uptimeMillis();
                long elapsedTimeInStartDate = SystemClock.uptimeMillis() - lastClickTimeInStartDate;
                if (elapsedTimeInEndDate > 1000 && elapsedTimeInStartDate > 1000) {
                    final Calendar currentDate = Calendar.getInstance();
                    currentDate2 = Calendar.getInstance();
                    DatePickerDialog datePickerDialog = new DatePickerDialog(EditPersonActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year,
                                              int month, int day) {
                            if (datePicker.isShown()) {
                                currentDate2.set(year, month, day);
                                // Following is to get time after date
                                new TimePickerDialog(EditPersonActivity.this, new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(TimePicker timePicker,
                                                          int hour, int minutes) {
                                        currentDate2.set(Calendar.HOUR_OF_DAY, hour);
                                        currentDate2.set(Calendar.MINUTE, minutes);
                                        // endDate is replaced by the pick, though the OK handler
                                        // parses stringEndDate again before using it.
                                        endDate = currentDate2.getTime();
                                        stringEndDate = dateFormat.format(endDate);
                                        editTextDateEnd.setText(stringEndDate);
                                    }
                                },
                                        currentDate.get(Calendar.HOUR_OF_DAY),
                                        currentDate.get(Calendar.MINUTE),
                                        false
                                ).show();
                            }
                        }
                    },
                            currentDate.get(Calendar.YEAR),
                            currentDate.get(Calendar.MONTH),
                            currentDate.get(Calendar.DAY_OF_MONTH));
                    datePickerDialog.show();
                }

            }
        });
        // dodanie przyciskow do Dialogu
        builder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Both builder listeners are empty and only create the buttons; the working OK and Cancel
        // handlers are set on the buttons after show.
        builder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // tworzy dialog
        final AlertDialog dialog = builder.create();

        // The back key is consumed, so the dialog closes only through Cancel or through OK with a
        // valid range.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        // pokazuje dialog
        dialog.show();
        // Replacing the button's own click listener keeps AlertDialog from closing on OK, so a
        // wrong range leaves the dialog open; getButton returns the button only after show, which
        // is why this comes after it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset on every press, so a corrected range after a rejected one is accepted.
                rangeIsCorrect = true;
                // midnight start/end date to daty z dialogu, zmienione na gmt (midnight)
                String midnightS = "";
                String midnightE = "";
                try {
                    // Text that does not match yyyy-MM-dd HH:mm, such as an empty field, throws
                    // here and leaves startDate as it was: null unless a time was picked.
                    d1 = dateFormat.parse(stringStartDate);
                    // The text from Utils.getMidnightFromGMT is parsed with the same format, so it
                    // must follow that pattern to reach startDate.
                    midnightS = Utils.getMidnightFromGMT(d1, dateFormat);
                    startDate = dateFormat.parse(midnightS);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                try {
                    d2 = dateFormat.parse(stringEndDate);
                    midnightE = Utils.getMidnightFromGMT(d2, dateFormat);
                    endDate = dateFormat.parse(midnightE);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // With one or both dates null, no order check runs and only the present values go
                // on to writeDate through credentialStartAndEndDateAreNull.
                if (startDate == null || endDate == null) {
                    // zapisuje tylko niepuste daty
                    d1 = startDate;
                    d2 = endDate;
                    credentialStartAndEndDateAreNull = true;
                } else {
                    // Example: a converted start later than the converted end shows the toast and
                    // blocks saving; the dialog stays open for a new choice.
                    if (startDate.after(endDate)) {
                        Toast.makeText(getApplicationContext(), R.string.rangeNotCorrect, Toast.LENGTH_SHORT).show();
                        rangeIsCorrect = false;
                    }
                    // The converted strings are parsed again, giving the same values as above, and
                    // d1 and d2 take these converted dates.
                    if (startDate.before(endDate)) {
                        try {
                            startDate = dateFormat.parse(midnightS);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        try {
                            endDate = dateFormat.parse(midnightE);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        d1 = startDate;
                        d2 = endDate;
                    }
                    // When both converted values are equal, the field texts are parsed instead, so
                    // d1 and d2 keep the times shown in the fields rather than the converted ones.
                    if (startDate.equals(endDate)) {
                        try {
                            startDate = dateFormat.parse(stringStartDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        try {
                            endDate = dateFormat.parse(stringEndDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        d1 = startDate;
                        d2 = endDate;
                    }
                }
                // writeDate checks rangeIsCorrect again; credentialReadyToEdit is set after it, so
                // the credentials are sent on the next save.
                if (rangeIsCorrect) {
                    writeDate(dialog, position);
                    credentialReadyToEdit = true;
                }
            }
        });
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes without touching the credential; startDate, endDate, d1 and d2
                // keep any values set while the dialog was open.
                dialog.dismiss();
            }
        });
    }

    public void writeDate(AlertDialog dialog, int position) {
        // Stores d1 and d2 as Joda DateTime values in the credential at position, refreshes the
        // list and closes the dialog. With rangeIsCorrect false it does nothing and the dialog
        // stays open.
        if (rangeIsCorrect) {
            // dopasowuje date z parsera do lokalnej strefy czasowej
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZ");
            // Each Date is formatted by sdf with the device zone offset and parsed back by this
            // formatter, whose UTC ISO chronology sets the zone of the resulting DateTime.
            DateTimeFormatter parserFormat = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZ").
                    withLocale(java.util.Locale.ROOT).
                    withChronology(ISOChronology.getInstanceUTC());
            // jesli user nie ustawi zadnej daty dla przedzialu czasowego dostepu do bramek
            // zapisuje tylko niepuste daty
            if (credentialStartAndEndDateAreNull) {
                // Only present dates overwrite the credential; with only an end date set,
                // ActivationTime keeps its earlier value.
                if (d1 != null) {
                    String finalActivationTime = sdf.format(d1);
                    DateTime activationTime = parserFormat.parseDateTime(finalActivationTime);
                    arrayOfCredentialDataToReturn.get(position).ActivationTime = activationTime;
                }
                if (d2 != null) {
                    String finalExpiryTime = sdf.format(d2);
                    DateTime expiryTime = parserFormat.parseDateTime(finalExpiryTime);
                    arrayOfCredentialDataToReturn.get(position).ExpiryTime = expiryTime;
                }
                // Reset so the next OK starts from the two-date case.
                credentialStartAndEndDateAreNull = false;
            } else {
                // A missing date falls back to the current time passed through
                // Utils.getMidnightFromGMT and dateFormat; if that parse throws, d1 keeps the
                // unconverted current time.
                if (d1 == null) {
                    try {
                        d1 = Calendar.getInstance().getTime();
                        String temp = Utils.getMidnightFromGMT(d1, dateFormat);
                        d1 = dateFormat.parse(temp);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                if (d2 == null) {
                    try {
                        d2 = Calendar.getInstance().getTime();
                        String temp = Utils.getMidnightFromGMT(d2, dateFormat);
                        d2 = dateFormat.parse(temp);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // zamienia czas na dobrą strefe czasową
                String finalStartDate = sdf.format(d1);
                // Both dates go through the same format and parse step as the single-date branch
                // above.
                String finalEndDate = sdf.format(d2);
                // parsuje i zamienia date wg. nowego zapisu
                DateTime startTime = parserFormat.parseDateTime(finalStartDate);
                DateTime endTime = parserFormat.parseDateTime(finalEndDate);
                // ustawiam dane w obiekcie credential
                arrayOfCredentialDataToReturn.get(position).ActivationTime = startTime;
                // Both fields are written together, replacing any earlier values of this
                // credential.
                arrayOfCredentialDataToReturn.get(position).ExpiryTime = endTime;
            }

            // The adapter shares arrayOfCredentialDataToReturn, so this redraws the row with the
            // new dates.
            personCredentialAdapter.notifyDataSetChanged();
            dialog.dismiss();
        }
    }

    // wraca do listy osob
    public void comeBackToPersons() {
        // oznacza zakonczenie pracy uslugi synchronizacji
        PersonSynchronizationSingleton.setServiceFinishedWork(true);
        // FLAG_ACTIVITY_CLEAR_TOP brings back an existing PersonsActivity and finishes the
        // activities above it, this one included, when PersonsActivity is already in the task.
        Intent intent = new Intent(this, PersonsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Logs in the same way as the loading task, then calls updatePerson; onPostExecute returns to
     * the person list only when saved is true.
     */
    private class UpdatePersonTask extends AsyncTask<Void, String, Void> {

        /**
         * exit, serverIsOffline and run_socket_method_is_working play the same roles as in
         * LoadPersonCredentialsTaskInUpdate.
         */
        boolean exit = false;
        boolean serverIsOffline = false;
        boolean run_socket_method_is_working = true;
        /**
         * Set at the end of updatePerson when nothing threw; decides which path onPostExecute
         * takes.
         */
        boolean saved = false;
        private EditPersonActivity activity;
        private ProgressDialog progressDialog;
        /**
         * Upper bound, in one-second steps, on the wait for PersonSynchronizationService.
         */
        private int max = Utils.getProgressDialogMaxValue();
        /**
         * Step count of that wait; volatile because the dialog button writes it on the main thread
         * while updatePerson reads it on the background thread.
         */
        private volatile int maxc;

        public UpdatePersonTask(EditPersonActivity activity) {
            this.activity = activity;
            this.progressDialog = new ProgressDialog(activity);

        }

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage(getApplicationContext().getResources().getString(R.string.connectingProgressDialogMessage));
            progressDialog.setCancelable(false);
            // The button ends the wait early by pushing maxc past max; updatePerson then goes on
            // and sets saved as after a normal finish.
            progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, getApplicationContext().getResources().getString(R.string.progressDialogButtonTitle), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    maxc = max + 1;
                }
            });
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {

            // Dismissed at once here, unlike the one-second delay in the loading task.
            progressDialog.dismiss();
            // Clears the null-GUID flag for the next task.
            Utils.setIsGUIDNull(false);
            if (saved) {
                // Both edit flags are cleared before leaving for the person list.
                credentialReadyToEdit = false;
                personReadyToEdit = false;
                comeBackToPersons();
            } else {
                // Without a save the screen stays open; the finished flag is set so the state left
                // by updatePerson does not stay marked as working.
                PersonSynchronizationSingleton.setServiceFinishedWork(true);
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            this.progressDialog.setMessage(values[0]);
        }

        /**
         * Same cloud and local login flow as the loading task; after a successful login it builds
         * the ConfigurationQuery client and calls updatePerson, and any exception leaves saved
         * false.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try {
                if (rogerCloudIsTurnedOn) {
                    // testuje polaczenie z chmura i tworzy klienta TCP
                    new TCPClient(
                            new TCPClient.OnMessageReceived() {
                                @Override
                                //here the messageReceived method is implemented
                                public void messageReceived(String message) {
                                    Log.e("CLIENT RECEIVED MESSAGE", "" + message);
                                    if (Utils.isEmptyString(message)) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(EditPersonActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    } else if (message.contains("raf=islist")) {
                                        // sprawdza liste integration serverow zwrocona przez chmure
                                        // jesli brak podanego servera, zeruje GUID
                                        if (message.contains("result=OK&")) {
                                            int startIndex = message.indexOf("result=OK&");
                                            // the length of the a string "result=OK&" is equal to 10
                                            int indexPlus10 = startIndex + 10;
                                            String developedToList = message.substring(indexPlus10);
                                            String data[] = developedToList.split("&");
                                            List<String> inList = new ArrayList<>(Arrays.asList(data));
                                            boolean offered = false;
                                            for (String name : inList) {
                                                // sprawdza czy sa takie integration servery
                                                offered |= name.contains(settingsRogerCloudIntegrationServer);
                                            }
                                            if (!offered) {
                                                    serverIsOffline = true;
                                                    activity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Toast.makeText(EditPersonActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage), Toast.LENGTH_LONG).show();
                                                        }
                                                    });
                                                    Utils.GUID = "00000000-0000-0000-0000-000000000000";
                                            }
                                        } else if (message.contains("DUH")) {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(EditPersonActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage), Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        } else {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(EditPersonActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudErrorMessage), Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }

                                    }
                                    // Cleared for every reply, which ends the wait loop below.
                                    run_socket_method_is_working = false;
                                }
                            }, settingsRogerCloudIP, settingsRogerCloudPort, "raf=islist&rau=" + settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword + "&", EditPersonActivity.this);
                    // czeka, az metoda "islist" zostanie wykonana
                    while (run_socket_method_is_working && !Utils.tcpRunSocketMethodFinishedFromException) {

                    }
                    // jesli metoda TCP zakonczyla sie wyjatkiem, zeruje flage i konczy doInBackground()
                    if (Utils.tcpRunSocketMethodFinishedFromException) {
                        // After a TCP error nothing is sent and saved stays false, so
                        // onPostExecute keeps the screen open.
                        Utils.tcpRunSocketMethodFinishedFromException = false;
                    } else if (!serverIsOffline) {
                        // jesli brak sessionToken, ta czesc kodu loguje sie ponownie do chmury
                        if (!Utils.isLoggedIn()) {
                            new TCPClient(
                                    new TCPClient.OnMessageReceived() {
                                        @Override
                                        //here the messageReceived method is implemented
                                        public void messageReceived(String message) {
                                            Log.e("CLIENT RECEIVED MESSAGE", "raf=login response received");
                                            if (Utils.isEmptyString(message)) {
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(EditPersonActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                                    }
                                                });
                                            } else if (message.contains("raf=login")) {
                                                // w przypadku znalezienia login i password w serwerze chmury ustawia zmienna Utils.GUID wartoscia tokenu GUID
                                                if (message.contains("result=OK&")) {
                                                    try {
                                                        publishProgress(activity.getApplicationContext().getResources().getString(R.string.logging));
                                                        String[] parts = message.split("&");
                                                        // Same token parsing as in the loading task: the
                                                        // third &-separated part without its first five
                                                        // characters.
                                                        String token = parts[2];
                                                        token = token.substring(5);
                                                        Utils.rogerCloudSessionToken = token;
                                                        Utils.setGUID(LoginWebService.loginWithStringInRogerCloud(settingsLogin, settingsPassword, Utils.rogerCloudSessionToken, getApplicationContext()));
                                                        if (Utils.GUID == null) {
                                                            publishProgress(activity.getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                                            activity.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    Toast.makeText(EditPersonActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                                                }
                                                            });
                                                            // ustawienie stałej isGUIDNull na true w przypadku nullowego GUIDa
                                                            Utils.setIsGUIDNull(true);
                                                        } else {
                                                            Utils.runRogerCloudIsAliveTickTimer(settingsRogerCloudIP, settingsRogerCloudPort, activity);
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
                                    }, settingsRogerCloudIP, settingsRogerCloudPort, "raf=login&rau=" + settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword + "&rais=" + settingsRogerCloudIntegrationServer + "&", EditPersonActivity.this);
                        }
                        // A DUH, NAK or MVR login reply skips the update, so saved stays false.
                        if (exit) {
                            exit = false;
                        }
                        // jesli token jest poprawny ustawia Service EndPoint w chmurze
                        // i aktualizuje dane
                        else if (Utils.isLoggedIn()) {
                            // Shares correctLoginCounter with the loading task; this task only
                            // raises it.
                            correctLoginCounter++;
                            publishProgress(getApplicationContext().getResources().getString(R.string.updatingPersonInProgress));
                            // inicjuje klienta uslugi ConfigurationQuery
                            configurationService = new BasicHttpBinding_IConfigurationQueryService(null, "http://" + settingsRogerCloudIP + ":" + settingsRogerCloudPort + "/ConfigurationQuery", Utils.getTimeOut(), Utils.rogerCloudSessionToken);
                            // aktualizuje wybrana osobe
                            this.updatePerson();
                        }
                        // w przypadku nieudanego logowania do chmury
                        else {
                            // Unlike the local branch below, the cloud branch also counts failed
                            // logins here.
                            if (!Utils.isGUIDNull) {
                                credentialLoginCounter++;
                                publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                            }
                        }
                    }
                }
                // aktualizuje dane poprzez lokalne polączenie sieciowe
                else {
                    // jesli usluga jest dostepna
                    if (Utils.IPserverAvailable(getApplicationContext())) {
                        // jesli brak sessionToken, ta metoda loguje sie ponownie
                        if (!Utils.isLoggedIn()) {
                            publishProgress(getApplicationContext().getResources().getString(R.string.logging));
                            // Login and password are read again from preferences here, while the
                            // loading task uses the values kept from onCreate.
                            settingsLogin = UtilsApplicationHelper.getPref("refOperatorLogin", getApplicationContext());
                            settingsPassword = UtilsApplicationHelper.getPref("refOperatorPassword", getApplicationContext());
                            Utils.setGUID(LoginWebService.loginWithString(settingsLogin, settingsPassword, getApplicationContext()));
                            if (Utils.GUID == null) {
                                publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(EditPersonActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                    }
                                });
                                // ustawienie stałej isGUIDNull na true w przypadku nullowego GUIDa
                                Utils.setIsGUIDNull(true);
                            }
                        }
                        // jesli token jest poprawny ustawia Service EndPoint dla SOAP i aktualizuje dane
                        if (Utils.isLoggedIn()) {
                            // A login made just above in this same run also reaches this branch.
                            correctLoginCounter++;
                            publishProgress(getApplicationContext().getResources().getString(R.string.updatingPersonInProgress));
                            // inicjuje klienta uslugi ConfigurationQuery
                            configurationService = new BasicHttpBinding_IConfigurationQueryService(null, Utils.getServiceURL(settingsSSL, settingsIP, settingsPort, "/ConfigurationQuery"), Utils.getTimeOut());
                            // aktualizuje wybrana osobe
                            this.updatePerson();
                        }
                        // w przypadku nieudanego logowania wyswietla komunikat
                        else {
                            if (!Utils.isGUIDNull) {
                                publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                            }
                        }
                    }
                    // jesli usluga jest niedostepna, wyswietla komunikat
                    else {
                        // An unreachable local server only shows a message; no retry is made and
                        // saved stays false.
                        publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the background thread after login: sends the edited person and, if a credential
         * date was accepted, every credential, then starts PersonSynchronizationService with the
         * results and waits for it. Any exception shows a toast and leaves saved false.
         */
        public void updatePerson() {
            // ustawia flage zakonczenia pracy uslugi na false (wykonywanie aktualizacji obiektu)
            PersonSynchronizationSingleton.setServiceFinishedWork(false);
            try {
                // Person fields are sent only when personAndCredentialEditionCase saw a change.
                if (personReadyToEdit) {
                    // pelne dane osoby z GetPersonById (lista osob nie zawiera np. zdjecia)
                    PersonData personToEdit = personData != null ? personData : personDataToEdit;
                    // wprowadza edycje dla obiektu osoba (person) -> przesyla zadanie update
                    personToEdit.Name = editTextPersonName.getText().toString();
                    // The name fields come straight from the form, while other fields of the
                    // record, such as those only the full record holds, pass through as
                    // downloaded.
                    personToEdit.FirstName = editTextPersonFirstName.getText().toString();
                    personToEdit.LastName = editTextPersonLastName.getText().toString();
                    // getSelectedGroupID gives null for the no-group entry, which clears the
                    // person's group.
                    personToEdit.GroupID = getSelectedGroupID();
                    // The adapter's array is the same one shown and edited on screen.
                    personToEdit.CustomFieldValues = customFieldAdapter.getUserCustomFields();
                    // The ID comes from the intent copy, so the update targets the person opened
                    // here whichever record is sent.
                    personToEdit.ID = personDataToEdit.ID;
                    // uaktualnia obiekt na serverze
                    updatePersonResponse = configurationService.UpdatePerson(personToEdit, UUID.fromString(Utils.getGUID()));
                }
                // credentialIDs and updateCredentialResponses are filled in the same order, so
                // entry i of one belongs to entry i of the other.
                ArrayList<Integer> credentialIDs = new ArrayList<>();
                ArrayList<Integer> updateCredentialResponses = new ArrayList<>();
                // uaktualnia credentiale na serverze
                if (credentialReadyToEdit) {
                    // Every credential of the person is sent, not only those whose dates were
                    // edited.
                    for (CredentialData data : arrayOfCredentialDataToReturn) {
                        updateCredentialResponse = configurationService.UpdateCredential(data, UUID.fromString(Utils.getGUID()));
                        updateCredentialResponses.add(updateCredentialResponse);
                        credentialIDs.add(data.ID);
                    }
                }

                // uruchamia PersonSynchronizationService, ktory przetwarza odpowiedzi servera
                Intent serviceIntent = new Intent(EditPersonActivity.this, PersonSynchronizationService.class);
                // przesyła dane servera via intent
                serviceIntent.putExtra("updatePersonResponse", updatePersonResponse);
                // Both lists are empty when no credential was edited.
                serviceIntent.putIntegerArrayListExtra("credentialIDs", credentialIDs);
                serviceIntent.putIntegerArrayListExtra("updateCredentialResponses", updateCredentialResponses);
                // The service receives the session number before it is incremented below; the wait
                // compares the singleton's number with the same value, sessionID - 1.
                serviceIntent.putExtra("sessionID", sessionID);
                serviceIntent.putExtra("rogerCloudIsTurnedOn", rogerCloudIsTurnedOn);
                startService(serviceIntent);
                // Example: with sessionID 4 the service gets 4, sessionID becomes 5 and the loop
                // waits for session number 4 with the finished flag set.
                sessionID++;
                // czeka na zakonczenie pracy uslugi lub przerwanie przez uzytkownika
                maxc = 0;
                // Each pass sleeps one second and adds one to maxc, so the wait lasts at most max
                // passes; with max 30 it ends after about 30 seconds unless the service or the
                // dialog button ends it first.
                while (maxc < max) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // ustawia warunek zatrzymania ProgressDialog
                    if ((PersonSynchronizationSingleton.isServiceFinishedWork() == true) && (sessionID - 1 == PersonSynchronizationSingleton.getServiceSessionNumber())) {
                        // max + 1 plus the increment below goes past max, so the loop ends after
                        // this pass.
                        maxc = max + 1;
                    }
                    maxc++;
                }
                // Reached whether the loop ended through the service finishing, the button or
                // running out of steps.
                saved = true;
            } catch (Exception e) {
                e.printStackTrace();
                // The toast is shown on the main thread because this code runs in doInBackground.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(EditPersonActivity.this, getResources().getString(R.string.unknownErrorOccurred), Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }
}
