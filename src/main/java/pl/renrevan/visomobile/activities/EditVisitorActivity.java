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
import androidx.core.content.ContextCompat;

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
import pl.renrevan.visomobile.adapters.PersonCredentialAdapter;
import pl.renrevan.visomobile.adapters.SpinnerPersonAdapter;
import pl.renrevan.visomobile.model.Person;
import pl.renrevan.visomobile.services.LoginWebService;
import pl.renrevan.visomobile.services.VisitorSynchronizationService;
import pl.renrevan.visomobile.singletons.VisitorSynchronizationSingleton;
import pl.renrevan.visomobile.soap.ArrayOfCredentialData;
import pl.renrevan.visomobile.soap.ArrayOfGroupData;
import pl.renrevan.visomobile.soap.ArrayOfPersonData;
import pl.renrevan.visomobile.soap.BasicHttpBinding_IConfigurationQueryService;
import pl.renrevan.visomobile.soap.CredentialData;
import pl.renrevan.visomobile.soap.GroupData;
import pl.renrevan.visomobile.soap.PersonData;
import pl.renrevan.visomobile.soap.VisitorData;
import pl.renrevan.visomobile.tcp.TCPClient;
import pl.renrevan.visomobile.utils.Utils;
import pl.renrevan.visomobile.utils.UtilsApplicationHelper;

/**
 * Keeps all edit state in fields that are shared by the UI thread, the two AsyncTask inner classes
 * and the dialog callbacks. The tasks read and write these fields directly from doInBackground, so
 * the order matters: the load task fills the service arrays before its onPostExecute uses them,
 * and the update task reads the form fields after the user has finished editing.
 */
public class EditVisitorActivity extends AppCompatActivity {

    /**
     * Result of GetVisitorById during loading; the form and the update are built from
     * visitorDataToEdit instead.
     */
    VisitorData visitorData;
    /**
     * Visitor passed in the "visitorObject" extra. writeVisitor and updateVisitor modify it in
     * place, and credentialAndVisitorEditionCase also uses it as the baseline it compares the form
     * against.
     */
    VisitorData visitorDataToEdit;
    /**
     * Return code of UpdateVisitor that is forwarded to VisitorSynchronizationService. When the
     * visitor fields were not changed it keeps its previous value (0 before any update) and is
     * forwarded anyway.
     */
    int updateVisitorResponse;
    int updateCredentialResponse;
    /**
     * Cleared whenever a checked range has its start after its end, and writeVisitor and writeDate
     * store nothing while it is false. Both the menu action and the credential dialog's OK button
     * reset it to true before they check.
     */
    public boolean rangeIsCorrect = true;
    TextView textViewVisitorName, textViewVisitorFirstName, textViewVisitorLastName, textViewGroup, textViewAttendant, textViewGroupValue, textViewVisitPurpose, textViewVisitStart, textViewVisitEnd, textViewVisitorCredentials;
    EditText editTextVisitorName, editTextVisitorFirstName, editTextVisitorLastName, editTextVisitPurpose, editTextVisitStart, editTextVisitEnd;
    Spinner spinnerAttendants;
    /**
     * Calendars filled by the visit start and end pickers. Each click creates a fresh instance, so
     * seconds and milliseconds come from the moment of the click.
     */
    private Calendar visitorCurrentStartDate;
    private Calendar visitorCurrentEndDate;
    /**
     * Visit start and end as text in dateFormat. onOptionsItemSelected parses these strings, not
     * the Date fields, so the picker callbacks must update them together with the edit texts.
     */
    String stringVisitStart;
    String stringVisitEnd;
    /**
     * Visit dates used by writeVisitor and updateVisitor. onOptionsItemSelected overwrites them
     * from the strings, and writeVisitor substitutes the current time when one is still null.
     */
    Date visitStart;
    Date visitEnd;
    /**
     * Client for the /ConfigurationQuery endpoint, recreated by each task after a successful
     * login; the cloud variant also receives Utils.rogerCloudSessionToken.
     */
    BasicHttpBinding_IConfigurationQueryService configurationService;
    /**
     * Credentials fetched one by one in showVisitorCredentialsInUpdate. This list backs
     * personCredentialAdapter, writeDate edits it by index, and updateVisitor sends it item by
     * item.
     */
    ArrayOfCredentialData arrayOfCredentialDataToReturn = new ArrayOfCredentialData();
    // obiekty zawieraja liste obiektow
    ArrayOfCredentialData arrayOfVisitorCredentialsFromService;
    /**
     * Group and person lists filled by getVisitorCredentialsFromServer. They start empty so that
     * the lookups and populateSpinner still run when the download fails.
     */
    ArrayOfGroupData arrayOfGroupsFromService;
    ArrayOfPersonData arrayOfPersonsFromService;
    ListView visitorCredentialsListView;
    SpinnerPersonAdapter spinnerPersonAdapter;
    PersonCredentialAdapter personCredentialAdapter;
    // zmienne do przechowywania ustawien pobranych z SharedPreferences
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
    /**
     * Chooses, in both tasks, between the TCP cloud route and the local service route.
     */
    boolean rogerCloudIsTurnedOn = false;
    /**
     * Counters that showVisitorCredentialsInUpdate reads to decide whether to rerun the load when
     * no credential IDs arrived; that method describes the order in which they are checked.
     */
    int credentialServerCounter = 0;
    int credentialLoginCounter = 0;
    int credentialSocketExceptionCounter = 0;
    int correctLoginCounter = 0;
    //  zmienne potrzebne do "zabezpieczenia" przechwycenia bledu z dwukrotnego uruchomienia onClick
    long lastClickTimeInStartDate = 0;
    long lastClickTimeInEndDate = 0;
    /**
     * Timestamps for the two visit date fields. Each field's handler checks both timestamps, so
     * when the two fields are tapped within a second of each other only one picker opens.
     */
    long lastClickTimeInVisitStartDate = 0;
    long lastClickTimeInVisitEndDate = 0;
    /**
     * Index of the spinner item selected last. It is an index into persons, whose final entry is
     * the none placeholder that populateSpinner adds.
     */
    int attendantSpinnerPosition;
    /**
     * zmienne uzywane do porownania danychWyjsciowych w listView z rzeczywistymi edytowanymi danymi
     */
    SimpleDateFormat dateFormat;
    /**
     * Start and end picked in the credential dialog. termOfValidityDialog resets them to null so
     * the OK handler can tell whether both pickers were completed in that dialog.
     */
    Date startDate = new Date();
    Date endDate = new Date();
    /**
     * Calendars filled by the credential dialog's start and end pickers.
     */
    private Calendar currentDate1;
    private Calendar currentDate2;
    /**
     * Final activation and expiry values that writeDate stores into the selected credential. Null
     * means not set, and writeDate then either skips the value or substitutes the current time,
     * depending on credentialStartAndEndDateAreNull.
     */
    Date d1 = new Date();
    Date d2 = new Date();
    /**
     * Data z listView wersja Date
     */
    Date startDateFromListView;
    Date endDateFromListView;
    /**
     * Data z listView wersja String
     */
    String startDateToCompare;
    String endDateToCompare;
    /**
     * Visit start and end from the intent's visitor, converted with toDate in onCreate to build
     * the initial edit text strings.
     */
    Date visitStartUpdateDialog = new Date();
    Date visitEndUpdateDialog = new Date();
    /**
     * Static counter that identifies each update request sent to VisitorSynchronizationService. It
     * outlives a single activity instance, and the wait loop in updateVisitor matches sessionID -
     * 1 against the session number reported by VisitorSynchronizationSingleton.
     */
    public static int sessionID = 0;
    /**
     * Set by the dialog's OK handler when start or end could not be determined. It tells writeDate
     * to store only the non-null values, and writeDate clears it afterwards.
     */
    boolean credentialStartAndEndDateAreNull = false;
    /**
     * Spinner entries built by populateSpinner: the non-deleted persons in service order, followed
     * by one placeholder with a null ID.
     */
    ArrayList<Person> persons = new ArrayList<>();
    /**
     * Name of the visitor's initial attendant as found by getPersonNameByID, or an empty string.
     * It is used both to preselect the spinner and to detect an attendant change.
     */
    String personIDInString = "";
    /**
     * Text of the credential dialog's start and end. It is seeded with the prefilled value, so
     * pressing OK without opening a picker still parses the existing range.
     */
    String stringStartDate;
    String stringEndDate;
    // zmienne ktore okreslaja czy byla edycja danych (true jesli edytowano dane, false jesli nie)
    private boolean credentialReadyToEdit = false;
    private boolean visitorReadyToEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_visitor_activity);
        // Same pattern used for the edit texts and for the strings parsed later; the string
        // comparisons in credentialAndVisitorEditionCase rely on these formats matching.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The intent extras must hold a VisitorData under "visitorObject"; without it
        // visitorDataToEdit stays null and filling the form below throws.
        Bundle extras = getIntent().getExtras();
        // odbiera obiekt visitor przekazany przez intent
        if (extras != null) {
            visitorDataToEdit = (VisitorData) extras.getSerializable("visitorObject");
        }
        // Empty containers, so that the size and lookup calls in onPostExecute do not meet null
        // when the download fails.
        arrayOfVisitorCredentialsFromService = new ArrayOfCredentialData();
        arrayOfCredentialDataToReturn = new ArrayOfCredentialData();
        arrayOfGroupsFromService = new ArrayOfGroupData();
        arrayOfPersonsFromService = new ArrayOfPersonData();
        textViewVisitorName = (TextView) findViewById(R.id.textViewEditVisitorNameID);
        textViewVisitorFirstName = (TextView) findViewById(R.id.textViewEditVisitorFirstNameID);
        textViewVisitorLastName = (TextView) findViewById(R.id.textViewEditVisitorLastNameID);
        textViewGroup = (TextView) findViewById(R.id.textViewEditVisitorGroupID);
        textViewGroupValue = (TextView) findViewById(R.id.textViewEditVisitorGroupValueID);
        textViewAttendant = (TextView) findViewById(R.id.textViewEditVisitorAttendantID);
        textViewVisitPurpose = (TextView) findViewById(R.id.textViewEditVisitorVisitPurposeID);
        textViewVisitStart = (TextView) findViewById(R.id.textViewEditVisitorVisitStartID);
        textViewVisitEnd = (TextView) findViewById(R.id.textViewEditVisitorVisitEndID);
        textViewVisitorCredentials = (TextView) findViewById(R.id.textViewEditVisitorCredentialsID);
        editTextVisitorName = (EditText) findViewById(R.id.editTextEditVisitorNameID);
        editTextVisitorFirstName = (EditText) findViewById(R.id.editTextEditVisitorFirstNameID);
        editTextVisitorLastName = (EditText) findViewById(R.id.editTextEditVisitorLastNameID);
        editTextVisitPurpose = (EditText) findViewById(R.id.editTextEditVisitorVisitPurposeID);
        editTextVisitStart = (EditText) findViewById(R.id.editTextEditVisitorVisitStartID);
        editTextVisitEnd = (EditText) findViewById(R.id.editTextEditVisitorVisitEndID);
        spinnerAttendants = (Spinner) findViewById(R.id.spinnerAttendantsID);
        visitorCredentialsListView = (ListView) findViewById(R.id.listViewEditVisitorCredentialsID);
        visitorCredentialsListView.setEnabled(false); // disable click events on listView
        // The disabled list is drawn at half opacity.
        visitorCredentialsListView.setAlpha(0.5f);
        textViewGroupValue.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.greyColor));
        // textViews z ustawionymi odpowiednimi tytułami
        SpannableString visitorName = Utils.buildBoldFontAndColorString(getApplicationContext().getResources().getString(R.string.textViewVisitorName), R.color.colorPrimary, getApplicationContext());
        textViewVisitorName.setText(visitorName, TextView.BufferType.SPANNABLE);
        SpannableString visitorFirstName = Utils.buildBoldFontAndColorString(getApplicationContext().getResources().getString(R.string.textViewVisitorFirstName), R.color.colorPrimary, getApplicationContext());
        textViewVisitorFirstName.setText(visitorFirstName, TextView.BufferType.SPANNABLE);
        SpannableString visitorLastName = Utils.buildBoldFontAndColorString(getApplicationContext().getResources().getString(R.string.textViewVisitorLastName), R.color.colorPrimary, getApplicationContext());
        textViewVisitorLastName.setText(visitorLastName, TextView.BufferType.SPANNABLE);
        SpannableString visitorGroup = Utils.buildBoldFontAndColorString(getApplicationContext().getResources().getString(R.string.textViewVisitorGroup), R.color.colorPrimary, getApplicationContext());
        textViewGroup.setText(visitorGroup, TextView.BufferType.SPANNABLE);
        SpannableString visitorAttendant = Utils.buildBoldFontAndColorString(getApplicationContext().getResources().getString(R.string.textViewAttendantName), R.color.colorPrimary, getApplicationContext());
        textViewAttendant.setText(visitorAttendant, TextView.BufferType.SPANNABLE);
        SpannableString visitPurpose = Utils.buildBoldFontAndColorString(getApplicationContext().getResources().getString(R.string.textViewVisitPurpose), R.color.colorPrimary, getApplicationContext());
        textViewVisitPurpose.setText(visitPurpose, TextView.BufferType.SPANNABLE);
        SpannableString visitStartTitle = Utils.buildBoldFontAndColorString(getApplicationContext().getResources().getString(R.string.datePickerDialogTextViewStartDate), R.color.colorPrimary, getApplicationContext());
        textViewVisitStart.setText(visitStartTitle, TextView.BufferType.SPANNABLE);
        SpannableString visitEndTitle = Utils.buildBoldFontAndColorString(getApplicationContext().getResources().getString(R.string.datePickerDialogTextViewEndDate), R.color.colorPrimary, getApplicationContext());
        textViewVisitEnd.setText(visitEndTitle, TextView.BufferType.SPANNABLE);
        SpannableString credentials = Utils.buildBoldFontAndColorString(getApplicationContext().getResources().getString(R.string.textViewVisitorCredentialNames), R.color.colorPrimary, getApplicationContext());
        textViewVisitorCredentials.setText(credentials, TextView.BufferType.SPANNABLE);
        // ustawia teksty EditTextViews zgodne z edytowanym obiektem visitor (visitorDataToEdit)
        editTextVisitorName.setText(visitorDataToEdit.Name);
        editTextVisitorFirstName.setText(visitorDataToEdit.FirstName);
        editTextVisitorLastName.setText(visitorDataToEdit.LastName);
        editTextVisitPurpose.setText(visitorDataToEdit.VisitPurpose);
        // pobiera wartosci z SharedPreferences do obiektu Utils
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
        // pobiera zapisane w obiekcie Utils wartosci do globalnych zmiennych z klasy EditVisitorActivity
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
        // listener zdarzenia naciniecia na element listy danych credentials
        visitorCredentialsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                termOfValidityDialog(i);
            }
        });
        // zapobiega przechwytywaniu dotyku ListView przez widok nadrzedny
        visitorCredentialsListView.setOnTouchListener(new ListView.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // DOWN stops the parent from intercepting, so the list can scroll inside it, and
                // UP hands control back; other actions, such as a cancel, leave the last setting
                // in place. The event is forwarded to the list itself every time and reported as
                // consumed.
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
                return true;
            }
        });
        // ustawia daty (string type) rozpoczecia i zakonczenia wizyty
        visitStartUpdateDialog = visitorDataToEdit.VisitStart.toDate();
        stringVisitStart = Utils.getChangedTimeFromGMT(visitStartUpdateDialog, dateFormat);
        editTextVisitStart.setText(stringVisitStart);
        visitEndUpdateDialog = visitorDataToEdit.VisitEnd.toDate();
        stringVisitEnd = Utils.getChangedTimeFromGMT(visitEndUpdateDialog, dateFormat);
        editTextVisitEnd.setText(stringVisitEnd);

        // listener dla onClick edittext ustawiajacy date rozpoczecia wizyty
        editTextVisitStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click counts only if more than 1000 ms have passed since the last click on
                // this field and since the last click on the end field. The timestamp is updated
                // before the check, so a rejected tap restarts the wait. Example: if start is
                // tapped at uptime 5000 and end at 5600, the end field sees only 600 ms since the
                // start click, so its picker does not open.
                long elapsedTimeInVisitStartDate = SystemClock.uptimeMillis() - lastClickTimeInVisitStartDate;
                lastClickTimeInVisitStartDate = SystemClock.uptimeMillis();
                long elapsedTimeInVisitEndDate = SystemClock.uptimeMillis() - lastClickTimeInVisitEndDate;
                if (elapsedTimeInVisitStartDate > 1000 && elapsedTimeInVisitEndDate > 1000) {
                    // The pickers open at today's date and the current time, not at the value
                    // already in the field.
                    final Calendar currentDate = Calendar.getInstance();
                    visitorCurrentStartDate = Calendar.getInstance();
                    DatePickerDialog datePickerDialog = new DatePickerDialog(EditVisitorActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year,
                                              int month, int day) {
                            // Acts only while the picker is still displayed, so the time dialog
                            // opens only for a date confirmed from the visible picker.
                            if (datePicker.isShown()) {
                                visitorCurrentStartDate.set(year, month, day);
                                // Following is to get time after date
                                new TimePickerDialog(EditVisitorActivity.this, new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(TimePicker timePicker,
                                                          int hour, int minutes) {
                                        visitorCurrentStartDate.set(Calendar.HOUR_OF_DAY, hour);
                                        visitorCurrentStartDate.set(Calendar.MINUTE, minutes);
                                        // The picked time replaces both visitStart and the string;
                                        // onOptionsItemSelected later parses the string again, so
                                        // the string is what decides the saved value.
                                        visitStart = visitorCurrentStartDate.getTime();
                                        stringVisitStart = dateFormat.format(visitStart);
                                        editTextVisitStart.setText(stringVisitStart);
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
        editTextVisitEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same 1000 ms debounce as the start field, checking this field's own last click
                // and the start field's last click.
                long elapsedTimeInVisitEndDate = SystemClock.uptimeMillis() - lastClickTimeInVisitEndDate;
                lastClickTimeInVisitEndDate = SystemClock.uptimeMillis();
                long elapsedTimeInVisitStartDate = SystemClock.uptimeMillis() - lastClickTimeInVisitStartDate;
                if (elapsedTimeInVisitEndDate > 1000 && elapsedTimeInVisitStartDate > 1000) {
                    final Calendar currentDate = Calendar.getInstance();
                    visitorCurrentEndDate = Calendar.getInstance();
                    DatePickerDialog datePickerDialog = new DatePickerDialog(EditVisitorActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year,
                                              int month, int day) {
                            if (datePicker.isShown()) {
                                visitorCurrentEndDate.set(year, month, day);
                                // Following is to get time after date
                                new TimePickerDialog(EditVisitorActivity.this, new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(TimePicker timePicker,
                                                          int hour, int minutes) {
                                        visitorCurrentEndDate.set(Calendar.HOUR_OF_DAY, hour);
                                        visitorCurrentEndDate.set(Calendar.MINUTE, minutes);
                                        visitEnd = visitorCurrentEndDate.getTime();
                                        stringVisitEnd = dateFormat.format(visitEnd);
                                        editTextVisitEnd.setText(stringVisitEnd);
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
        // sprawdza, który atendant został wybrany ze spinera
        spinnerAttendants.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the position is kept. updateVisitor resolves it through persons, and
                // credentialAndVisitorEditionCase resolves it through spinnerPersonAdapter.
                attendantSpinnerPosition = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // wczytuje credentials
        new LoadVisitorCredentialsTaskInUpdate(this).execute();
    }

    /**
     * Klasa odroczonego pobierania danych (AsyncTask)
     */
    private class LoadVisitorCredentialsTaskInUpdate extends AsyncTask<Void, String, Void> {

        /**
         * Per-run flags. The login callback sets exit on a refusal, serverIsOffline is set when
         * the configured integration server is not listed, and the list callback clears
         * run_socket_method_is_working to end the wait loop.
         */
        boolean exit = false;
        boolean serverIsOffline = false;
        boolean run_socket_method_is_working = true;
        private EditVisitorActivity activity;
        private ProgressDialog progressDialog;


        /**
         * The progress dialog is created here with the activity as its context; onPreExecute shows
         * it and onPostExecute dismisses it.
         */
        public LoadVisitorCredentialsTaskInUpdate(EditVisitorActivity activity) {
            this.activity = activity;
            this.progressDialog = new ProgressDialog(activity);

        }

        @Override
        protected void onPreExecute() {
            this.progressDialog.setMessage(getApplicationContext().getResources().getString(R.string.connectingProgressDialogMessage));
            // Not cancelable, so the user cannot leave the dialog while the background work runs.
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {

            // The dismissal is posted to the main looper with a 1000 ms delay, so the dialog stays
            // up for another second while the list and spinner are filled below.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                    progressDialog.dismiss();
                }
            }, 1000);

            // The toast depends on the raw ID list from the service, while the adapter gets the
            // fully fetched credentials. If every GetCredentialById call failed, the list is bound
            // but empty.
            if (arrayOfVisitorCredentialsFromService.size() == 0) {
                Toast.makeText(EditVisitorActivity.this, R.string.credentialsNotAssignedToVisitor, Toast.LENGTH_SHORT).show();
            } else {
                // tworzy nowy obiekt PersonCredentialAdapter i ustawia adapter na odpowiedni model
                personCredentialAdapter = new PersonCredentialAdapter(EditVisitorActivity.this, R.layout.person_credential_item, arrayOfCredentialDataToReturn);
                visitorCredentialsListView.setAdapter(personCredentialAdapter);
            }
            // An unknown group gives an empty name from getGroupNameByID, and that is shown as the
            // none label. A null GroupID never matches, so it ends up the same way.
            Integer groupID = visitorDataToEdit.GroupID;
            String groupName = getGroupNameByID(groupID);
            if (!Utils.isEmptyString(groupName)) {
                textViewGroupValue.setText(groupName);
            } else {
                textViewGroupValue.setText(getApplicationContext().getResources().getString(R.string.none));
            }
            // The spinner must be populated before the selection loop, because that loop walks the
            // adapter. On a first load with no persons the spinner has no adapter, its count is 0
            // and the loop is skipped.
            populateSpinner();
            Integer attendantID = visitorDataToEdit.AttendantID;
            personIDInString = getPersonNameByID(attendantID);
            // ustawia spinner na odpowiedni element
            for (int i = 0; i < spinnerAttendants.getCount(); i++) {
                if (personIDInString.trim().equals(spinnerPersonAdapter.getItem(i).toString())) {
                    spinnerAttendants.setSelection(i);
                    break;
                } else if (personIDInString.trim().equals("")) {
                    spinnerAttendants.setSelection(persons.size() - 1);
                }
            }
            // Clears the shared flag that is set when a login returned no GUID, so the next task
            // starts without it.
            Utils.setIsGUIDNull(false);
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Shows the latest status text passed to publishProgress, either from doInBackground
            // or from the TCP callbacks.
            this.progressDialog.setMessage(values[0]);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Chooses the route from rogerCloudIsTurnedOn. The cloud route talks to
            // settingsRogerCloudIP through TCPClient; the local route checks the service with
            // Utils.IPserverAvailable and logs in through LoginWebService. Both routes download
            // with getVisitorCredentialsFromServer and showVisitorCredentialsInUpdate once
            // Utils.isLoggedIn is true. Any exception is printed and the task still completes, so
            // onPostExecute runs with whatever was downloaded.
            try {
                if (rogerCloudIsTurnedOn) {
                    // testuje polaczenie z Roger Cloud i tworzy klienta TCP
                    credentialServerCounter = 0;
                    // Sends the list request with the cloud login and password. The callback below
                    // inspects the reply and clears run_socket_method_is_working at its end, so
                    // the wait loop can exit.
                    new TCPClient(
                            new TCPClient.OnMessageReceived() {
                                @Override
                                //here the messageReceived method is implemented
                                public void messageReceived(String message) {
                                    Log.e("CLIENT RECEIVED MESSAGE", "" + message);
                                    // An empty reply only shows a toast; the request is still
                                    // treated as finished.
                                    if (Utils.isEmptyString(message)) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(EditVisitorActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    } else if (message.contains("raf=islist")) {
                                        // sprawdza liste integration serverow zwrocona przez Roger Cloud
                                        // jesli brak podanego servera, zeruje GUID
                                        if (message.contains("result=OK&")) {
                                            // The integration server names follow the "result=OK&"
                                            // marker, which is 10 characters long, and are
                                            // separated by '&'. Example: a reply ending in
                                            // "result=OK&srvA&srvB" yields ["srvA", "srvB"], and
                                            // with settingsRogerCloudIntegrationServer "srvB" the
                                            // check below finds it.
                                            int startIndex = message.indexOf("result=OK&");
                                            // the length of the a string "result=OK&" is equal to 10
                                            int indexPlus10 = startIndex + 10;
                                            String developedToList = message.substring(indexPlus10);
                                            String data[] = developedToList.split("&");
                                            List<String> inList = new ArrayList<>(Arrays.asList(data));
                                            // This is a substring match: an entry counts when it
                                            // contains the configured name, so "srvB2" also
                                            // matches "srvB".
                                            boolean offered = false;
                                            for (String name : inList) {
                                                // sprawdza czy sa takie integration servery
                                                offered |= name.contains(settingsRogerCloudIntegrationServer);
                                            }
                                            // When the configured server is not listed,
                                            // serverIsOffline stops this run before login, and the
                                            // shared Utils.GUID is overwritten with a fixed value.
                                            if (!offered) {
                                                    serverIsOffline = true;
                                                    activity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Toast.makeText(EditVisitorActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage), Toast.LENGTH_LONG).show();
                                                        }
                                                    });
                                                    Utils.GUID = "00000000-0000-0000-0000-000000000000";
                                            }
                                        } else if (message.contains("DUH")) {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(EditVisitorActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage), Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        } else {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(EditVisitorActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudErrorMessage), Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }

                                    }
                                    run_socket_method_is_working = false;
                                }
                            }, settingsRogerCloudIP, settingsRogerCloudPort, "raf=islist&rau=" + settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword + "&", EditVisitorActivity.this);
                    // czeka, az metoda "islist" zostanie wykonana
                    while (run_socket_method_is_working && !Utils.tcpRunSocketMethodFinishedFromException) {

                    }
                    // jesli metoda TCP zakonczyla sie wyjatkiem, zeruje flage i konczy doInBackground()
                    if (Utils.tcpRunSocketMethodFinishedFromException) {
                        Utils.tcpRunSocketMethodFinishedFromException = false;
                    } else if (!serverIsOffline) {
                        // jesli brak sessionToken, ta czesc kodu loguje sie ponownie do RogerCloudService
                        if (!Utils.isLoggedIn()) {
                            // Sends the login request, which also carries the integration server
                            // name in rais. The code below reads exit and Utils.isLoggedIn as soon
                            // as this constructor returns, without the wait loop used for the list
                            // request.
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
                                                        Toast.makeText(EditVisitorActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                                    }
                                                });
                                            } else if (message.contains("raf=login")) {
                                                // w przypadku znalezienia login i password w Roger Server ustawia zmienna Utils.GUID wartoscia tokenu GUID
                                                if (message.contains("result=OK&")) {
                                                    // pobiera token w formie Stringa z servera i konwertuje rogerCloudSessionToken na GUID poprzez wywołanie metody loginWithString...
                                                    try {
                                                        publishProgress(activity.getApplicationContext().getResources().getString(R.string.logging));
                                                        // The token is the third '&'-separated field with
                                                        // its first five characters removed, so a field
                                                        // "abcd=tok" gives "tok". A reply with fewer than
                                                        // three fields throws, and the exception is caught
                                                        // below.
                                                        String[] parts = message.split("&");
                                                        String token = parts[2];
                                                        token = token.substring(5);
                                                        Utils.rogerCloudSessionToken = token;
                                                        // The session token is exchanged for a GUID through
                                                        // LoginWebService. A null result is reported and
                                                        // sets the isGUIDNull flag, which later suppresses
                                                        // the generic login-failed message and counter.
                                                        Utils.setGUID(LoginWebService.loginWithStringInRogerCloud(settingsLogin, settingsPassword, Utils.rogerCloudSessionToken, getApplicationContext()));
                                                        if (Utils.GUID == null) {
                                                            publishProgress(activity.getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                                            activity.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    Toast.makeText(EditVisitorActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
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
                                                    // A refusal reply sets exit, which makes the code
                                                    // below skip both the download and the login failure
                                                    // counter.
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
                                    }, settingsRogerCloudIP, settingsRogerCloudPort, "raf=login&rau=" + settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword + "&rais=" + settingsRogerCloudIntegrationServer + "&", EditVisitorActivity.this);
                        }
                        // exit is read and reset here, so the next run starts without it.
                        if (exit) {
                            exit = false;
                        }
                        // jesli token jest poprawny ustawia Service EndPoint w Roger Cloud
                        // oraz probuje pobrac dane do listViews
                        else if (Utils.isLoggedIn()) {
                            // Counts successful logins; showVisitorCredentialsInUpdate reruns
                            // after a download exception only while this count is exactly 1.
                            correctLoginCounter++;
                            publishProgress(getApplicationContext().getResources().getString(R.string.downloadingVisitorsCredentialsInProgress));
                            // The cloud endpoint is built as plain http from the cloud address and
                            // port and carries the session token. The local route below builds its
                            // URL with Utils.getServiceURL and the SSL setting.
                            configurationService = new BasicHttpBinding_IConfigurationQueryService(null, "http://" + settingsRogerCloudIP + ":" + settingsRogerCloudPort + "/ConfigurationQuery", Utils.getTimeOut(), Utils.rogerCloudSessionToken);
                            // pobiera credentials przypisane do wybranego visitora
                            this.getVisitorCredentialsFromServer();
                            // Runs after getVisitorCredentialsFromServer, because it fetches each
                            // credential by the IDs that call downloaded.
                            showVisitorCredentialsInUpdate();
                        }
                        // w przypadku nieudanego logowania zwieksza licznik i wyswietla komunikat
                        else {
                            // When the missing GUID was already reported, the flag suppresses this
                            // second message and leaves the login counter unchanged.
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
                        // Reset because the service answered, so an earlier unavailability no
                        // longer counts.
                        credentialServerCounter = 0;
                        // jesli brak sessionToken, ta metoda loguje sie ponownie
                        if (!Utils.isLoggedIn()) {
                            publishProgress(getApplicationContext().getResources().getString(R.string.logging));
                            // Local login with the operator login and password from the settings
                            // snapshot; a null GUID is reported once and flagged.
                            Utils.setGUID(LoginWebService.loginWithString(settingsLogin, settingsPassword, getApplicationContext()));
                            if (Utils.GUID == null) {
                                publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(EditVisitorActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                    }
                                });
                                // ustawienie stałej isGUIDNull na true w przypadku nullowego GUIDa
                                Utils.setIsGUIDNull(true);
                            }
                        }
                        // jesli token jest poprawny ustawia Service EndPoint dla SOAP i probuje pobrac dane do listViews
                        if (Utils.isLoggedIn()) {
                            // Checked again rather than as an else, so a login made just above
                            // goes straight on to the download.
                            correctLoginCounter++;
                            publishProgress(getApplicationContext().getResources().getString(R.string.downloadingVisitorsCredentialsInProgress));
                            // inicjuje klienta uslugi ConfigurationQuery
                            configurationService = new BasicHttpBinding_IConfigurationQueryService(null, Utils.getServiceURL(settingsSSL, settingsIP, settingsPort, "/ConfigurationQuery"), Utils.getTimeOut());
                            // pobiera credentials przypisane do wybranego visitora
                            this.getVisitorCredentialsFromServer();
                            showVisitorCredentialsInUpdate();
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
                        // Each unavailable attempt increments this counter;
                        // showVisitorCredentialsInUpdate is not called on this path.
                        credentialServerCounter++;
                        publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Makes four calls in sequence with the current GUID: the credential IDs for the visitor,
         * all persons, all groups and the visitor itself. An exception stops at the failing call,
         * keeps the results already assigned, leaves the later fields with their previous values
         * and increments credentialSocketExceptionCounter. Example: if GetPersons throws, the
         * credential IDs are new, but persons and groups stay as they were, which is empty on the
         * first load.
         */
        public void getVisitorCredentialsFromServer() {
            try {
                Integer visitorID = visitorDataToEdit.ID;
                arrayOfVisitorCredentialsFromService = configurationService.GetVisitorCredentials(visitorID, UUID.fromString(Utils.getGUID()));
                arrayOfPersonsFromService = configurationService.GetPersons(UUID.fromString(Utils.getGUID()));
                arrayOfGroupsFromService = configurationService.GetGroups(UUID.fromString(Utils.getGUID()));
                visitorData = configurationService.GetVisitorById(visitorID, UUID.fromString(Utils.getGUID()));
            } catch (Exception e) {
                e.printStackTrace();
                credentialSocketExceptionCounter++;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu whose add_edit item starts the save.
        getMenuInflater().inflate(R.menu.add_edit_credential_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Items other than add_edit are reported as handled without doing anything.
        if (id != R.id.add_edit) {
            return true;
        } else {
            rangeIsCorrect = true;
            // Both strings are parsed, passed through Utils.getMidnightFromGMT and parsed again,
            // so the comparison below uses the converted values. If parsing fails, the stack trace
            // is printed and the previous visitStart or visitEnd is compared instead.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                visitStart = simpleDateFormat.parse(stringVisitStart);
                String midnightVisitStart = Utils.getMidnightFromGMT(visitStart, simpleDateFormat);
                visitStart = simpleDateFormat.parse(midnightVisitStart);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                visitEnd = simpleDateFormat.parse(stringVisitEnd);
                String midnightVisitEnd = Utils.getMidnightFromGMT(visitEnd, simpleDateFormat);
                visitEnd = simpleDateFormat.parse(midnightVisitEnd);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Exactly one of the three checks holds for two dates. Start after end rejects the
            // range with a toast; before and equal both go on to the change check, and the
            // comparison uses the converted values rather than the picked minutes.
            if (visitStart.after(visitEnd)) {
                Toast.makeText(getApplicationContext(), R.string.rangeNotCorrect, Toast.LENGTH_SHORT).show();
                rangeIsCorrect = false;
            }
            if (visitStart.before(visitEnd)) {
                credentialAndVisitorEditionCase(credentialReadyToEdit);
            }
            if (visitStart.equals(visitEnd)) {
                credentialAndVisitorEditionCase(credentialReadyToEdit);
            }
            return true;
        }
    }

    /**
     * Metoda sprawdza wszystkie mozliwe przypadki edycji obiektów credential oraz visitor i wywołuje następnie zapis danych
     */
    public void credentialAndVisitorEditionCase(boolean credentialReadyToEdit) {
        // The two branches run the same steps for a true and a false argument. The parameter has
        // the same name as the field and receives the field's value from onOptionsItemSelected.
        if (credentialReadyToEdit == true) {
            // Baseline values from visitorDataToEdit. A null first name, last name or purpose is
            // compared as an empty string, which is the text an empty EditText reports.
            String nameTemp = visitorDataToEdit.Name;
            String firstNameTemp = visitorDataToEdit.FirstName != null ? visitorDataToEdit.FirstName : "";
            String lastNameTemp = visitorDataToEdit.LastName != null ? visitorDataToEdit.LastName : "";
            String visitPurposeTemp = visitorDataToEdit.VisitPurpose;
            startDateFromListView = visitorDataToEdit.VisitStart.toDate();
            endDateFromListView = visitorDataToEdit.VisitEnd.toDate();
            // The stored dates are formatted the same way onCreate filled the edit texts, so a
            // date field left untouched compares equal.
            startDateToCompare = Utils.getChangedTimeFromGMT(startDateFromListView, dateFormat);
            endDateToCompare = Utils.getChangedTimeFromGMT(endDateFromListView, dateFormat);
            if (visitPurposeTemp == null) {
                visitPurposeTemp = "";
            }
            // Name of the selected attendant. The none placeholder and the case with no adapter
            // both map to an empty string, so they compare equal to an empty initial attendant.
            String attendantTemp = spinnerPersonAdapter != null && !spinnerPersonAdapter.getItem(attendantSpinnerPosition).toString().equals(getApplicationContext().getResources().getString(R.string.none)) ? spinnerPersonAdapter.getItem(attendantSpinnerPosition).toString() : "";
            // sprawdza, czy mamy jakąkolwiek edycję danych
            if (!editTextVisitPurpose.getText().toString().equals(visitPurposeTemp)
                    || !personIDInString.trim().equals(attendantTemp)
                    || !editTextVisitStart.getText().toString().equals(startDateToCompare)
                    || !editTextVisitEnd.getText().toString().equals(endDateToCompare)
                    || !editTextVisitorName.getText().toString().equals(nameTemp)
                    || !editTextVisitorFirstName.getText().toString().equals(firstNameTemp)
                    || !editTextVisitorLastName.getText().toString().equals(lastNameTemp)) {
                // Once set, visitorReadyToEdit stays true until a successful save in
                // UpdateVisitorTask resets it, so reverting a field after a failed save still
                // sends the visitor.
                visitorReadyToEdit = true;
            }
            // With no visitor change and no credential edit, the screen returns to the list
            // without contacting the server; otherwise the update task runs.
            if (visitorReadyToEdit == false && credentialReadyToEdit == false) {
                comeBackToVisitors();
            } else {
                new UpdateVisitorTask(this).execute();
            }
        } else if (credentialReadyToEdit == false) {
            String nameTemp = visitorDataToEdit.Name;
            String firstNameTemp = visitorDataToEdit.FirstName != null ? visitorDataToEdit.FirstName : "";
            String lastNameTemp = visitorDataToEdit.LastName != null ? visitorDataToEdit.LastName : "";
            String visitPurposeTemp = visitorDataToEdit.VisitPurpose;
            startDateFromListView = visitorDataToEdit.VisitStart.toDate();
            endDateFromListView = visitorDataToEdit.VisitEnd.toDate();
            startDateToCompare = Utils.getChangedTimeFromGMT(startDateFromListView, dateFormat);
            endDateToCompare = Utils.getChangedTimeFromGMT(endDateFromListView, dateFormat);
            if (visitPurposeTemp == null) {
                visitPurposeTemp = "";
            }
            String attendantTemp = spinnerPersonAdapter != null && !spinnerPersonAdapter.getItem(attendantSpinnerPosition).toString().equals(getApplicationContext().getResources().getString(R.string.none)) ? spinnerPersonAdapter.getItem(attendantSpinnerPosition).toString() : "";
            // sprawdza, czy mamy jakąkolwiek edycję danych
            if (!editTextVisitPurpose.getText().toString().equals(visitPurposeTemp)
                    || !personIDInString.trim().equals(attendantTemp)
                    || !editTextVisitStart.getText().toString().equals(startDateToCompare)
                    || !editTextVisitEnd.getText().toString().equals(endDateToCompare)
                    || !editTextVisitorName.getText().toString().equals(nameTemp)
                    || !editTextVisitorFirstName.getText().toString().equals(firstNameTemp)
                    || !editTextVisitorLastName.getText().toString().equals(lastNameTemp)) {
                visitorReadyToEdit = true;
            }
            if (visitorReadyToEdit == false && credentialReadyToEdit == false) {
                comeBackToVisitors();
            } else {
                new UpdateVisitorTask(this).execute();
            }
        }
    }

    /**
     * Rebuilds persons from arrayOfPersonsFromService, skipping entries flagged Deleted, and
     * appends a placeholder Person with a null ID labelled with the none string, so the spinner
     * index equals the persons index. Example: service persons A, B (deleted) and C give spinner
     * items A, C and none at positions 0, 1 and 2. With an empty service list only a toast is
     * shown, and the spinner's adapter is not replaced.
     */
    public void populateSpinner() {
        persons = new ArrayList<>();
        int counter = 0;
        int size = arrayOfPersonsFromService.size();
        String names[] = new String[size];
        // wpisuje teksty do spinnera za pomoca listy stringow
        if (!arrayOfPersonsFromService.isEmpty()) {
            for (int i = 0; i < size; i++) {
                if (arrayOfPersonsFromService.get(i).Deleted) {
                    continue;
                }
            }
            // jesli uzytkownik jest "skasowany", pomija go
            for (int i = 0; i < size; i++) {
                if (arrayOfPersonsFromService.get(i).Deleted) {
                    continue;
                }
                Integer personID = arrayOfPersonsFromService.get(i).ID;
                String personName = arrayOfPersonsFromService.get(i).Name;
                Person person = new Person();
                person.setPersonID(personID);
                person.setPersonName(personName);
                persons.add(person);
                names[counter] = personName;
                counter++;
            }
            String none = getApplicationContext().getResources().getString(R.string.none);
            // When this placeholder is selected, its null ID is what updateVisitor writes as
            // AttendantID.
            persons.add(new Person(null, none));
            spinnerPersonAdapter = new SpinnerPersonAdapter(this, R.layout.spinner_item, R.id.spinner_item_name, persons);
            spinnerPersonAdapter.setDropDownViewResource(R.layout.spinner_item);
            spinnerAttendants.setAdapter(spinnerPersonAdapter);
        } else {
            Toast.makeText(getApplicationContext(), R.string.personsNotAvailable, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Metoda zapisuje daty wizyty w edytowanym obiekcie visitor
     */
    public void writeVisitor() {
        // Runs only when rangeIsCorrect. A null visit date becomes the current time passed through
        // Utils.getMidnightFromGMT. Each Date is formatted with its zone offset by
        // SimpleDateFormat and parsed by the Joda formatter bound to ISO UTC, so the stored
        // DateTime holds the same instant in UTC; for example, 10:30 at offset +0100 becomes 09:30
        // UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZ");
        DateTimeFormatter parserFormat = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZ").
                withLocale(java.util.Locale.ROOT).
                withChronology(ISOChronology.getInstanceUTC());

        if (rangeIsCorrect) {
            if (visitStart == null) {
                try {
                    visitStart = Calendar.getInstance().getTime();
                    String temp = Utils.getMidnightFromGMT(visitStart, dateFormat);
                    visitStart = dateFormat.parse(temp);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (visitEnd == null) {
                try {
                    visitEnd = Calendar.getInstance().getTime();
                    String temp = Utils.getMidnightFromGMT(visitEnd, dateFormat);
                    visitEnd = dateFormat.parse(temp);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            String finalVisitStartDate = sdf.format(visitStart);
            String finalVisitEndDate = sdf.format(visitEnd);
            DateTime visitStartTemp = parserFormat.parseDateTime(finalVisitStartDate);
            DateTime visitEndTemp = parserFormat.parseDateTime(finalVisitEndDate);
            visitorDataToEdit.VisitStart = visitStartTemp;
            visitorDataToEdit.VisitEnd = visitEndTemp;
        }
    }

    /**
     * Metoda wyswietla uzytkownikowi dialog dla zakresu dat wybranego obiektu ListView
     * i odpowiednio zapisuje zwrócony przez datePickery skończony (finalny) obiekt Date
     */
    public void termOfValidityDialog(final int position) {
        // ustawia obiekty do porownan poprzez metode equals Date na wartosci null
        startDate = null;
        // With all four set to null, a non-null startDate and endDate in the OK handler can only
        // come from pickers completed in this dialog, and d1 and d2 start unset.
        endDate = null;
        d1 = null;
        d2 = null;
        // tworzy nowy obiekt AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // ustawia tytul AlertDialog
        builder.setTitle(R.string.datePickerDialogTitle);
        // od razu w dialogu ustawiaja sie data zaczynajaca oraz data konczaca  (mechanizm EditText)
        // tworzy obiekty przechowujace EditTextView oraz TextView

        final EditText editTextDateStart = new EditText(this);
        // The fields are built in code and are not focusable, so a tap raises a click that opens
        // the pickers instead of showing a keyboard.
        final EditText editTextDateEnd = new EditText(this);
        editTextDateStart.setHintTextColor(Color.GRAY);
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
        // dodaje obiekty TextViews do linearLayout-a
        linearLayoutDate.addView(textViewEditTextDateStart);
        linearLayoutDate.addView(editTextDateStart);
        linearLayoutDate.addView(textViewEditTextDateEnd);
        linearLayoutDate.addView(editTextDateEnd);
        // ustawia padding
        linearLayoutDate.setPadding(20, 20, 20, 20);
        // przyporzadkowuje linearLayout do obiektu AlertDialog
        builder.setView(linearLayoutDate);
        // ustawia formatowanie daty
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // pobiera date (string type) okresowania dostępu w wersji UTILS
        editTextDateStart.setText(Utils.getStartDateInUtils(position, arrayOfCredentialDataToReturn));
        // position indexes arrayOfCredentialDataToReturn, the same list that writeDate updates.
        editTextDateEnd.setText(Utils.getEndDateInUtils(position, arrayOfCredentialDataToReturn));
        // Seeding the strings from the prefilled text lets OK work without opening a picker.
        stringStartDate = editTextDateStart.getText().toString();
        stringEndDate = editTextDateEnd.getText().toString();
        // listener zdarzenia naciniecia na edittext z data startowa
        editTextDateStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // zabezpieczenie programu przed dwukrotnym odpaleniem onClick
                long elapsedTimeInStartDate = SystemClock.uptimeMillis() - lastClickTimeInStartDate;
                lastClickTimeInStartDate = SystemClock.uptimeMillis();
                long elapsedTimeInEndDate = SystemClock.uptimeMillis() - lastClickTimeInEndDate;
                // Same 1000 ms two-field debounce as the visit date fields, with its own pair of
                // timestamps.
                if (elapsedTimeInStartDate > 1000 && elapsedTimeInEndDate > 1000) {
                    //pobiera ustawienia roku oraz miesiaca w momencie wywolania dialoga (wywolanie DataPickera)
                    final Calendar currentDate = Calendar.getInstance();
                    currentDate1 = Calendar.getInstance();
                    DatePickerDialog datePickerDialog = new DatePickerDialog(EditVisitorActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year,
                                              int month, int day) {
                            if (datePicker.isShown()) {
                                currentDate1.set(year, month, day);
                                // Following is to get time after date
                                new TimePickerDialog(EditVisitorActivity.this, new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(TimePicker timePicker,
                                                          int hour, int minutes) {

                                        currentDate1.set(Calendar.HOUR_OF_DAY, hour);
                                        currentDate1.set(Calendar.MINUTE, minutes);
                                        // Sets startDate, which marks the start as picked for the
                                        // OK handler, together with the string that the handler
                                        // parses.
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

        editTextDateEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // zabezpieczenie programu przed dwukrotnym odpaleniem onClick
                long elapsedTimeInEndDate = SystemClock.uptimeMillis() - lastClickTimeInEndDate;
                lastClickTimeInEndDate = SystemClock.uptimeMillis();
                long elapsedTimeInStartDate = SystemClock.uptimeMillis() - lastClickTimeInStartDate;
                if (elapsedTimeInEndDate > 1000 && elapsedTimeInStartDate > 1000) {
                    //pobiera ustawienia roku oraz miesiaca w momencie wywolania dialoga (wywolanie DataPickera)
                    final Calendar currentDate = Calendar.getInstance();
                    currentDate2 = Calendar.getInstance();
                    DatePickerDialog datePickerDialog = new DatePickerDialog(EditVisitorActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year,
                                              int month, int day) {
                            if (datePicker.isShown()) {
                                currentDate2.set(year, month, day);
                                // Following is to get time after date
                                new TimePickerDialog(EditVisitorActivity.this, new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(TimePicker timePicker,
                                                          int hour, int minutes) {
                                        currentDate2.set(Calendar.HOUR_OF_DAY, hour);
                                        currentDate2.set(Calendar.MINUTE, minutes);
                                        // Sets endDate, which marks the end as picked, together
                                        // with its string.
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
        builder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // tworzy dialog
        final AlertDialog dialog = builder.create();

        // Back key presses are consumed, so the dialog closes only through OK with a valid range
        // or through Cancel.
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
        // Builds d1 and d2 from the dialog, then calls writeDate and marks the credentials as
        // edited. writeDate dismisses the dialog only when rangeIsCorrect, so an inverted range
        // keeps the dialog open with a toast, while credentialReadyToEdit is still set to true.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rangeIsCorrect = true;
                // sprawdza, czy obie daty zostaly wybrane w pickerach
                if (startDate != null && endDate != null) {
                    String midnightS = "";
                    try {
                        // midnight start date to jest data z ostatnio ustawionego dialogu, zmieniona na gmt (midnight)
                        d1 = dateFormat.parse(stringStartDate);
                        String midnightSTemp = Utils.getMidnightFromGMT(d1, dateFormat);
                        midnightS = midnightSTemp;
                        startDate = dateFormat.parse(midnightSTemp);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    String midnightE = "";
                    try {
                        // midnight end date to jest data z ostatnio ustawionego dialogu, zmieniona na gmt (midnight)
                        d2 = dateFormat.parse(stringEndDate);
                        String midnightETemp = Utils.getMidnightFromGMT(d2, dateFormat);
                        midnightE = midnightETemp;
                        endDate = dateFormat.parse(midnightETemp);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Start after end rejects the range. d1 and d2 keep the unconverted parsed
                    // values, but writeDate stores nothing.
                    if (startDate.after(endDate)) {
                        Toast.makeText(getApplicationContext(), R.string.rangeNotCorrect, Toast.LENGTH_SHORT).show();
                        rangeIsCorrect = false;
                    }
                    // When start is before end, the converted values become d1 and d2.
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
                    // When the converted values are equal, d1 and d2 are parsed straight from
                    // stringStartDate and stringEndDate, so the times chosen in the pickers are
                    // kept rather than the converted values.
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
                } else {

                    // zapisuje dane bez "odpalenia" DateTimePickera (dialogu)
                    String midnightS = "";
                    // At least one picker was not completed, so the prefilled or picked strings
                    // are parsed. A string that fails to parse leaves startDate or endDate as it
                    // was, which is null unless that side was picked.
                    try {
                        // midnight start date to jest data z ostatnio ustawionego dialogu, zmieniona na gmt (midnight)
                        d1 = dateFormat.parse(stringStartDate);
                        String midnightSTemp = Utils.getMidnightFromGMT(d1, dateFormat);
                        midnightS = midnightSTemp;
                        startDate = dateFormat.parse(midnightSTemp);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    String midnightE = "";
                    try {
                        // midnight end date to jest data z ostatnio ustawionego dialogu, zmieniona na gmt (midnight)
                        d2 = dateFormat.parse(stringEndDate);
                        String midnightETemp = Utils.getMidnightFromGMT(d2, dateFormat);
                        midnightE = midnightETemp;
                        endDate = dateFormat.parse(midnightETemp);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // If either side is still unknown, the known side, if any, is kept and the
                    // flag tells writeDate to store only non-null values; no range check is made.
                    if (startDate == null || endDate == null) {
                        d1 = startDate;
                        d2 = endDate;
                        credentialStartAndEndDateAreNull = true;
                    } else {

                        // Both sides are known: the same three-way check as in the picker case.
                        if (startDate.after(endDate)) {
                            Toast.makeText(getApplicationContext(), R.string.rangeNotCorrect, Toast.LENGTH_SHORT).show();
                            rangeIsCorrect = false;
                        }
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
                }
                writeDate(dialog, position);
                // Set after every OK press, valid or not. updateVisitor then sends every
                // credential in the list, not only this one.
                credentialReadyToEdit = true;
            }
        });
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Runs on the load task's background thread. It replaces arrayOfCredentialDataToReturn with a
     * new list and fills it by calling GetCredentialById for each downloaded ID; failed lookups
     * are skipped, so the list can be shorter than the ID list. When the ID list is empty, a rerun
     * decision is posted to the UI thread instead.
     */
    public void showVisitorCredentialsInUpdate() {
        arrayOfCredentialDataToReturn = new ArrayOfCredentialData();
        CredentialData credentialData = new CredentialData();
        if (!arrayOfVisitorCredentialsFromService.isEmpty()) {
            for (int i = 0; i < arrayOfVisitorCredentialsFromService.size(); i++) {
                // wczytuje ID credentiali do pobierania z servera
                Integer credentialID = arrayOfVisitorCredentialsFromService.get(i).ID;
                try {
                    credentialData = this.configurationService.GetCredentialById(credentialID, UUID.fromString(Utils.getGUID()));
                } catch (Exception e) {
                    e.printStackTrace();
                    credentialData = null;
                }
                if (credentialData != null) {
                    arrayOfCredentialDataToReturn.add(credentialData);
                }
            }
        } else {
            // Posted to the UI thread because a new AsyncTask must be started there. The first
            // matching counter decides: a server counter of exactly 1 reruns the load; a login
            // counter of 1 is reset with a toast; a download exception together with exactly one
            // successful login resets the exception counter and reruns; otherwise a single
            // successful login just resets its counter. Example: login count 1 with exception
            // count 1 reruns, but on the rerun the login count becomes 2, so a second exception
            // does not rerun again.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (credentialServerCounter == 1) {
                        new LoadVisitorCredentialsTaskInUpdate(EditVisitorActivity.this).execute();
                    } else if (credentialLoginCounter == 1) {
                        credentialLoginCounter = 0;
                        Toast.makeText(EditVisitorActivity.this, R.string.credentialsNotAvailable, Toast.LENGTH_LONG).show();
                    } else if (credentialSocketExceptionCounter == 1 && correctLoginCounter == 1) {
                        // jesli zlapano wyjatek podczas pobierania, ponawia polaczenie do servera
                        credentialSocketExceptionCounter = 0;
                        new LoadVisitorCredentialsTaskInUpdate(EditVisitorActivity.this).execute();
                    } else if (correctLoginCounter == 1) {
                        correctLoginCounter = 0;
                    }
                }
            });
        }
    }

    /**
     * Stores d1 and d2 into the credential at position as ActivationTime and ExpiryTime, converted
     * to a UTC DateTime the same way as in writeVisitor. It does nothing while rangeIsCorrect is
     * false, which also leaves the dialog open. In the partial case only non-null values are
     * written and the flag is cleared; otherwise a null value becomes the current time after
     * Utils.getMidnightFromGMT.
     */
    public void writeDate(AlertDialog dialog, int position) {
        if (rangeIsCorrect) {
            // dopasowuje date z parsera do lokalnej strefy czasowej
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZ");
            DateTimeFormatter parserFormat = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZ").
                    withLocale(java.util.Locale.ROOT).
                    withChronology(ISOChronology.getInstanceUTC());
            // jesli user nie ustawi zadnej daty dla przedzialu czasowego dostepu do bramek
            // zapisuje tylko niepuste daty
            if (credentialStartAndEndDateAreNull) {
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
                credentialStartAndEndDateAreNull = false;
            } else {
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
                String finalEndDate = sdf.format(d2);
                // parsuje i zamienia date wg. nowego zapisu
                DateTime startTime = parserFormat.parseDateTime(finalStartDate);
                DateTime endTime = parserFormat.parseDateTime(finalEndDate);
                // ustawiam dane w obiekcie credential
                arrayOfCredentialDataToReturn.get(position).ActivationTime = startTime;
                arrayOfCredentialDataToReturn.get(position).ExpiryTime = endTime;
            }

            // The adapter is refreshed before the dialog closes, so the row shows the new range.
            personCredentialAdapter.notifyDataSetChanged();
            dialog.dismiss();
        }
    }

    /**
     * Linear scan of the downloaded persons, deleted ones included. If several entries share the
     * ID the last one wins, and a null or unknown ID gives an empty string.
     */
    public String getPersonNameByID(Integer ID) {
        String personName = "";
        for (PersonData person : arrayOfPersonsFromService) {
            if (person.ID.equals(ID)) {
                personName = person.Name;
            }
        }
        return personName;
    }

    /**
     * Same lookup over the downloaded groups; onPostExecute shows an empty result as the none
     * label.
     */
    public String getGroupNameByID(Integer ID) {
        String groupName = "";
        for (GroupData group : arrayOfGroupsFromService) {
            if (group.ID.equals(ID)) {
                groupName = group.Name;
            }
        }
        return groupName;
    }

    // wraca do listy visitorow
    public void comeBackToVisitors() {
        // oznacza zakonczenie pracy uslugi synchronizacji
        VisitorSynchronizationSingleton.setServiceFinishedWork(true);
        // FLAG_ACTIVITY_CLEAR_TOP brings back an existing VisitorsActivity and finishes the
        // activities above it, this one included, when it is already in the task.
        Intent intent = new Intent(this, VisitorsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Sends the edits on a background thread using the same cloud or local login sequence as the
     * load task, then waits in updateVisitor for VisitorSynchronizationService. The saved flag
     * decides in onPostExecute whether the screen is left.
     */
    private class UpdateVisitorTask extends AsyncTask<Void, String, Void> {

        boolean exit = false;
        boolean serverIsOffline = false;
        boolean run_socket_method_is_working = true;
        boolean saved = false;
        private EditVisitorActivity activity;
        private ProgressDialog progressDialog;
        /**
         * max is the number of one-second polls that updateVisitor makes. maxc is volatile because
         * the dialog button writes it on the UI thread while the background loop reads it.
         */
        private int max = Utils.getProgressDialogMaxValue();
        private volatile int maxc;

        public UpdateVisitorTask(EditVisitorActivity activity) {
            this.activity = activity;
            this.progressDialog = new ProgressDialog(activity);

        }

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage(getApplicationContext().getResources().getString(R.string.connectingProgressDialogMessage));
            progressDialog.setCancelable(false);
            progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, getApplicationContext().getResources().getString(R.string.progressDialogButtonTitle), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Pushing maxc past max ends the wait early; once the wait ends, updateVisitor
                    // still goes on to mark the save as done.
                    maxc = max + 1;
                }
            });
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {

            // The screen is left only when updateVisitor reached the end of its wait. Otherwise
            // the synchronization work is marked finished and the screen stays open, keeping the
            // edit flags so that a retry sends the same changes.
            progressDialog.dismiss();
            Utils.setIsGUIDNull(false);
            if (saved) {
                credentialReadyToEdit = false;
                visitorReadyToEdit = false;
                comeBackToVisitors();
            } else {
                VisitorSynchronizationSingleton.setServiceFinishedWork(true);
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            this.progressDialog.setMessage(values[0]);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Follows the same route selection and cloud handshake as the load task, but after a
            // successful login it calls updateVisitor instead of downloading. It keeps no server
            // counter, and the local route rereads the login and password from preferences before
            // logging in.
            try {
                if (rogerCloudIsTurnedOn) {
                    // testuje polaczenie z Roger Cloud i tworzy klienta TCP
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
                                                Toast.makeText(EditVisitorActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    } else if (message.contains("raf=islist")) {
                                        // sprawdza liste integration serverow zwrocona przez Roger Cloud
                                        // jesli brak podanego servera, zeruje GUID
                                        if (message.contains("result=OK&")) {
                                            // Same parsing of the integration server list as in
                                            // the load task: the names after the 10-character
                                            // "result=OK&" marker, split on '&'.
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
                                            // An unlisted server stops the update before login and
                                            // overwrites Utils.GUID with a fixed value.
                                            if (!offered) {
                                                    serverIsOffline = true;
                                                    activity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Toast.makeText(EditVisitorActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage), Toast.LENGTH_LONG).show();
                                                        }
                                                    });
                                                    Utils.GUID = "00000000-0000-0000-0000-000000000000";
                                            }
                                        } else if (message.contains("DUH")) {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(EditVisitorActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage), Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        } else {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(EditVisitorActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudErrorMessage), Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }

                                    }
                                    run_socket_method_is_working = false;
                                }
                            }, settingsRogerCloudIP, settingsRogerCloudPort, "raf=islist&rau=" + settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword + "&", EditVisitorActivity.this);
                    // czeka, az metoda "islist" zostanie wykonana
                    while (run_socket_method_is_working && !Utils.tcpRunSocketMethodFinishedFromException) {

                    }
                    // jesli metoda TCP zakonczyla sie wyjatkiem, zeruje flage i konczy doInBackground()
                    if (Utils.tcpRunSocketMethodFinishedFromException) {
                        Utils.tcpRunSocketMethodFinishedFromException = false;
                    } else if (!serverIsOffline) {
                        // jesli brak sessionToken, ta czesc kodu loguje sie ponownie do RogerCloudService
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
                                                        Toast.makeText(EditVisitorActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                                    }
                                                });
                                            } else if (message.contains("raf=login")) {
                                                // w przypadku znalezienia login i password w Roger Server ustawia zmienna Utils.GUID wartoscia tokenu GUID
                                                if (message.contains("result=OK&")) {
                                                    // pobiera token w formie Stringa z servera i konwertuje rogerCloudSessionToken na GUID poprzez wywołanie metody loginWithString...
                                                    try {
                                                        publishProgress(activity.getApplicationContext().getResources().getString(R.string.logging));
                                                        String[] parts = message.split("&");
                                                        // Same token extraction: the third '&'-separated
                                                        // field without its first five characters.
                                                        String token = parts[2];
                                                        token = token.substring(5);
                                                        Utils.rogerCloudSessionToken = token;
                                                        Utils.setGUID(LoginWebService.loginWithStringInRogerCloud(settingsLogin, settingsPassword, Utils.rogerCloudSessionToken, getApplicationContext()));
                                                        if (Utils.GUID == null) {
                                                            publishProgress(activity.getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                                            activity.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    Toast.makeText(EditVisitorActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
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
                                    }, settingsRogerCloudIP, settingsRogerCloudPort, "raf=login&rau=" + settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword + "&rais=" + settingsRogerCloudIntegrationServer + "&", EditVisitorActivity.this);
                        }
                        // A refusal from the login callback skips the update; saved stays false,
                        // so onPostExecute keeps the screen open.
                        if (exit) {
                            exit = false;
                        }
                        // jesli token jest poprawny ustawia Service EndPoint w Roger Cloud
                        // i aktualizuje dane
                        else if (Utils.isLoggedIn()) {
                            correctLoginCounter++;
                            publishProgress(getApplicationContext().getResources().getString(R.string.updatingVisitorInProgress));
                            // inicjuje klienta uslugi ConfigurationQuery
                            configurationService = new BasicHttpBinding_IConfigurationQueryService(null, "http://" + settingsRogerCloudIP + ":" + settingsRogerCloudPort + "/ConfigurationQuery", Utils.getTimeOut(), Utils.rogerCloudSessionToken);
                            // aktualizuje wybranego visitora
                            publishProgress(getApplicationContext().getResources().getString(R.string.updatingVisitorInProgress));
                            // updateVisitor runs its own wait loop on this background thread, so
                            // doInBackground returns only after the synchronization wait.
                            this.updateVisitor();
                        }
                        // w przypadku nieudanego logowania do Roger Cloud
                        else {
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
                        // jesli brak sessionToken, ta metoda loguje sie ponownie
                        if (!Utils.isLoggedIn()) {
                            publishProgress(getApplicationContext().getResources().getString(R.string.logging));
                            // The operator login and password are reread from preferences, so a
                            // changed setting is used for this login.
                            settingsLogin = UtilsApplicationHelper.getPref("refOperatorLogin", getApplicationContext());
                            settingsPassword = UtilsApplicationHelper.getPref("refOperatorPassword", getApplicationContext());
                            Utils.setGUID(LoginWebService.loginWithString(settingsLogin, settingsPassword, getApplicationContext()));
                            if (Utils.GUID == null) {
                                publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(EditVisitorActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                    }
                                });
                                // ustawienie stałej isGUIDNull na true w przypadku nullowego GUIDa
                                Utils.setIsGUIDNull(true);
                            }
                        }
                        // jesli token jest poprawny ustawia Service EndPoint dla SOAP i aktualizuje dane
                        if (Utils.isLoggedIn()) {
                            correctLoginCounter++;
                            publishProgress(getApplicationContext().getResources().getString(R.string.updatingVisitorInProgress));
                            // inicjuje klienta uslugi ConfigurationQuery
                            configurationService = new BasicHttpBinding_IConfigurationQueryService(null, Utils.getServiceURL(settingsSSL, settingsIP, settingsPort, "/ConfigurationQuery"), Utils.getTimeOut());
                            // aktualizuje wybranego visitora
                            this.updateVisitor();
                        }
                        // w przypadku nieudanego logowania wyswietla komunikat
                        else {
                            // This route has no login counter. Only the message is shown, and not
                            // when the missing GUID was already reported.
                            if (!Utils.isGUIDNull) {
                                publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                            }
                        }
                    }
                    // jesli usluga jest niedostepna, wyswietla komunikat
                    else {
                        publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Sends the visitor when visitorReadyToEdit is set and every credential when
         * credentialReadyToEdit is set, then passes the return codes to
         * VisitorSynchronizationService. It polls once per second, for at most max polls, until
         * the service reports the matching session finished or the user presses the dialog button.
         * Afterwards it sets saved and stores the converted visit dates back into
         * visitorDataToEdit. Any exception shows a toast, and if it happens before saved is set
         * the screen stays open.
         */
        public void updateVisitor() {
            // ustawia flage zakonczenia pracy uslugi na false (wykonywanie aktualizacji obiektu)
            VisitorSynchronizationSingleton.setServiceFinishedWork(false);
            // The flag is cleared before sending so that the wait loop below cannot take a true
            // left over from earlier work as completion.
            try {
                // This is the same object as visitorDataToEdit, not a copy, so the edits below
                // also change the baseline used by credentialAndVisitorEditionCase.
                VisitorData currentDataTemp = visitorDataToEdit;
                if (visitorReadyToEdit) {
                    // Writes the validated visit dates into the object before the other fields are
                    // copied from the form.
                    writeVisitor();
                    // wprowadza edycje dla obiektu uzytkownik (visitor) -> przesyla zadanie update
                    currentDataTemp.Name = editTextVisitorName.getText().toString();
                    currentDataTemp.FirstName = editTextVisitorFirstName.getText().toString();
                    currentDataTemp.LastName = editTextVisitorLastName.getText().toString();
                    // The spinner position indexes persons. The none placeholder yields a null
                    // AttendantID, and without an adapter the previous ID is kept.
                    currentDataTemp.AttendantID = spinnerPersonAdapter != null ? persons.get(attendantSpinnerPosition).personID : visitorDataToEdit.AttendantID;
                    currentDataTemp.VisitPurpose = editTextVisitPurpose.getText().toString();
                    currentDataTemp.ID = visitorDataToEdit.ID;
                    // uaktualnia obiekt na serverze
                    updateVisitorResponse = configurationService.UpdateVisitor(currentDataTemp, UUID.fromString(Utils.getGUID()));
                }
                // Parallel lists: the n-th response belongs to the n-th credential ID.
                ArrayList<Integer> credentialIDs = new ArrayList<>();
                ArrayList<Integer> updateCredentialResponses = new ArrayList<>();
                // uaktualnia credentiale na serverze
                for (CredentialData data : arrayOfCredentialDataToReturn) {
                    // jesli jakakolwiek edycja
                    if (credentialReadyToEdit == true) {
                        updateCredentialResponse = configurationService.UpdateCredential(data, UUID.fromString(Utils.getGUID()));
                        updateCredentialResponses.add(updateCredentialResponse);
                        Integer currentCredentialID = data.ID;
                        // Utils ends up holding the ID of the last credential sent.
                        Utils.setCredentialID(String.valueOf(currentCredentialID));
                        credentialIDs.add(currentCredentialID);
                    }
                }

                // uruchamia VisitorSynchronizationService, ktory przetwarza odpowiedzi servera
                Intent serviceIntent = new Intent(EditVisitorActivity.this, VisitorSynchronizationService.class);
                // przesyła dane servera via intent
                serviceIntent.putExtra("updateVisitorResponse", updateVisitorResponse);
                serviceIntent.putIntegerArrayListExtra("credentialIDs", credentialIDs);
                serviceIntent.putIntegerArrayListExtra("updateCredentialResponses", updateCredentialResponses);
                serviceIntent.putExtra("sessionID", sessionID);
                serviceIntent.putExtra("rogerCloudIsTurnedOn", rogerCloudIsTurnedOn);
                startService(serviceIntent);
                // The service received the current sessionID. After this increment, sessionID - 1
                // equals that number, and the loop compares it with the session reported by the
                // singleton.
                sessionID++;
                // czeka na zakonczenie pracy uslugi lub przerwanie przez uzytkownika
                maxc = 0;
                // Each pass sleeps 1000 ms and adds 1 to maxc, so the wait lasts at most about max
                // seconds. Example: with max 30 and the service finishing during the fifth pass,
                // maxc becomes 31 and then 32, and the loop ends after about 5 seconds. The dialog
                // button sets maxc to max + 1 with the same effect.
                while (maxc < max) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // ustawia warunek zatrzymania ProgressDialog
                    if ((VisitorSynchronizationSingleton.isServiceFinishedWork() == true) && (sessionID - 1 == VisitorSynchronizationSingleton.getServiceSessionNumber())) {
                        maxc = max + 1;
                    }
                    maxc++;
                }
                // Set whether the wait ended by completion, by the button or by running out of
                // passes.
                saved = true;
                // przelicza daty wizyty przez metode Utils.getMidnightFromGMT
                String midnightS = Utils.getMidnightFromGMT(visitStart, dateFormat);
                Date visitStartNew = dateFormat.parse(midnightS);
                midnightS = Utils.getMidnightFromGMT(visitEnd, dateFormat);
                Date visitEndNew = dateFormat.parse(midnightS);
                // ustawia daty DateTime (joda)
                DateTime visitStartEdited = new DateTime(visitStartNew);
                DateTime visitEndEdited = new DateTime(visitEndNew);
                // ustawiam dane po edycji
                visitorDataToEdit.VisitStart = visitStartEdited;
                visitorDataToEdit.VisitEnd = visitEndEdited;

            } catch (Exception e) {
                e.printStackTrace();
                // Posted to the UI thread, since a toast needs a looper and this code runs inside
                // doInBackground.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(EditVisitorActivity.this, getResources().getString(R.string.unknownErrorOccurred), Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }
}
