/*
 * Loads access-control event log entries for a time range the user picks, and shows them as a list
 * sorted by time. onCreate copies stored settings into fields and opens a modal range dialog. Its
 * OK handler normalises the two dates, and writeDate turns them into UTC Joda DateTime values and
 * starts LogEntriesTask. In the background the task logs in, either straight to the integration
 * server or through a TCP exchange when rogerCloudIsTurnedOn is set, then counts and downloads
 * entries and visitors. onPostExecute hands the result to populatingListView. The task and the UI
 * thread share the data arrays, the date fields and a set of counters that decide whether an empty
 * result retries the task or reports an error.
 */
package pl.renrevan.visomobile.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.adapters.EventLogAdapter;
import pl.renrevan.visomobile.model.Entry;
import pl.renrevan.visomobile.services.LoginWebService;
import pl.renrevan.visomobile.soap.ArrayOfAccessControllerData;
import pl.renrevan.visomobile.soap.ArrayOfAccessDoorData;
import pl.renrevan.visomobile.soap.ArrayOfAccessPointData;
import pl.renrevan.visomobile.soap.ArrayOfCredentialData;
import pl.renrevan.visomobile.soap.ArrayOfCredentialDataInputData;
import pl.renrevan.visomobile.soap.ArrayOfEventLogEntryViewData;
import pl.renrevan.visomobile.soap.ArrayOfInputData;
import pl.renrevan.visomobile.soap.ArrayOfOutputData;
import pl.renrevan.visomobile.soap.ArrayOfPersonData;
import pl.renrevan.visomobile.soap.ArrayOfTimeAttendanceModeData;
import pl.renrevan.visomobile.soap.ArrayOfVisitorData;
import pl.renrevan.visomobile.soap.BasicHttpBinding_IConfigurationQueryService;
import pl.renrevan.visomobile.soap.BasicHttpBinding_IEventLogManagementService;
import pl.renrevan.visomobile.soap.EventLogEntryViewData;
import pl.renrevan.visomobile.soap.VisitorData;
import pl.renrevan.visomobile.tcp.TCPClient;
import pl.renrevan.visomobile.utils.Utils;
import pl.renrevan.visomobile.utils.UtilsApplicationHelper;

public class EventLogActivity extends AppCompatActivity {

    /**
     * Rebuilt from a fresh entry list every time populatingListView has data, so it never keeps
     * rows from an earlier download.
     */
    EventLogAdapter eventLogAdapter;
    ListView listView;
    /**
     * Both service bindings stay null until LogEntriesTask logs in; each run builds them again,
     * with a cloud URL and session token or with Utils.getServiceURL, before downloadEventLogs
     * uses them.
     */
    BasicHttpBinding_IEventLogManagementService eventLogManagementService;
    BasicHttpBinding_IConfigurationQueryService configurationService;
    LogEntriesTask logEntriesTask;
    /**
     * Starts as an empty list in onCreate, so populatingListView can call isEmpty before any
     * download; a successful GetEntriesViewDataBetweenDates call replaces it.
     */
    ArrayOfEventLogEntryViewData arrayOfEventLogData;
    ArrayOfCredentialDataInputData arrayOfCredentialDataInputData;
    ArrayOfPersonData arrayOfPersonData;
    ArrayOfAccessControllerData arrayOfAccessControllerData;
    ArrayOfAccessDoorData arrayOfAccessDoorData;
    ArrayOfAccessPointData arrayOfAccessPointData;
    ArrayOfInputData arrayOfInputData;
    ArrayOfOutputData arrayOfOutputData;
    ArrayOfTimeAttendanceModeData arrayOfTimeAttendanceModeData;
    ArrayOfCredentialData arrayOfCredentialData;
    /**
     * Not set in onCreate, so it is null until getLogEntriesFromServerWithDateRange succeeds;
     * findVisitorNameByID returns null in that case.
     */
    ArrayOfVisitorData arrayOfVisitorData;
    private boolean asyncTaskFinishedWork;
    /**
     * Created in showAlertWithDatePicker with pattern "yyyy-MM-dd HH:mm:ss"; the pickers, the OK
     * handler and writeDate all format and parse with it, so the dialog must exist before any of
     * them runs.
     */
    SimpleDateFormat dateFormat;
    /**
     * Fresh Calendars are taken on each accepted tap; the date and time pickers then fill them in,
     * and their getTime() becomes startDate or endDate.
     */
    Calendar currentStartDate;
    Calendar currentEndDate;
    /**
     * Null until a picker sets them or the OK handler parses the field text; writeDate formats
     * startDate, so it has to be non-null by then.
     */
    Date startDate;
    Date endDate;
    /**
     * Parts of the default start time shown in the dialog, one day before now with 1-based months.
     */
    int startYear;
    int startMonth;
    int startDay;
    int startHour;
    int startMinute;
    int startSecond;
    int endYear;
    int endMonth;
    int endDay;
    int endHour;
    int endMinute;

    /**
     * Copies of the stored settings, refreshed in onCreate and onResume; the background task reads
     * these fields, not the preferences.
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
     * Hold the field text as first parsed, before it goes through Utils.getMidnightFromGMT;
     * showAlertWithDatePicker resets both to null.
     */
    Date d1 = new Date();
    Date d2 = new Date();
    /**
     * Set by writeDate and read by downloadEventLogs, so a LogEntriesTask started before the first
     * successful OK has no range to use.
     */
    DateTime startDateTime = null;
    DateTime endDateTime = null;

    /**
     * Uptime in ms of the last tap on each date field; the two are compared against each other so
     * a tap on either field within one second of a tap on the other is ignored.
     */
    long lastClickTimeInStartDate = 0;
    long lastClickTimeInEndDate = 0;

    /**
     * serverCounter counts unreachable-server attempts, loginCounter failed logins,
     * socketExceptionCounter failed configuration fetches and correctLoginCounter successful
     * logins; populatingListView tests each for exactly 1 to choose between a retry, a message or
     * a silent reset.
     */
    int serverCounter = 0;
    int loginCounter = 0;
    int socketExceptionCounter = 0;
    int correctLoginCounter = 0;

    boolean dateReadyToEdit = false;
    /**
     * Set back to true on each OK press and cleared when start is after end; writeDate does
     * nothing while it is false, so the dialog stays open.
     */
    boolean rangeIsCorrect = true;

    /**
     * Text shown in the two date fields; the OK handler parses these strings when no picker result
     * is stored.
     */
    String stringStartDate = "";
    String stringEndDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.event_log_activity);

        //loading stored preferences into Utils on application launch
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

        // Empty containers so populatingListView and the isEmpty test work before the first
        // download; arrayOfVisitorData is left null.
        arrayOfEventLogData = new ArrayOfEventLogEntryViewData();
        arrayOfPersonData = new ArrayOfPersonData();
        arrayOfCredentialDataInputData = new ArrayOfCredentialDataInputData();
        arrayOfAccessControllerData = new ArrayOfAccessControllerData();
        arrayOfAccessDoorData = new ArrayOfAccessDoorData();
        arrayOfAccessPointData = new ArrayOfAccessPointData();
        arrayOfInputData = new ArrayOfInputData();
        arrayOfOutputData = new ArrayOfOutputData();
        arrayOfTimeAttendanceModeData = new ArrayOfTimeAttendanceModeData();
        arrayOfCredentialData = new ArrayOfCredentialData();

        listView = (ListView) findViewById(R.id.listView);

        // Nothing is loaded here; the first LogEntriesTask starts only from writeDate after a
        // valid range is confirmed.
        showAlertWithDatePicker();
    }

    @Override
    protected void onResume() {
        super.onResume();

        //loading stored preferences into Utils on application resume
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

        // Reading the settings again on every resume makes changes saved elsewhere while this
        // screen was paused apply to the next task run; on first start this repeats what onCreate
        // just did.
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
    }

    /**
     * Runs on the UI thread from LogEntriesTask.onPostExecute. With data it maps each server row
     * to an Entry, sorts by time and installs a new adapter. With no data the first counter equal
     * to 1 picks the action: retry after one unreachable attempt, a toast after one failed login,
     * a silent reset after a good login, or a retry after a socket error.
     */
    public void populatingListView() {

        Entry entry;

        final ArrayList<Entry> entriesList = new ArrayList<Entry>();

        if (!arrayOfEventLogData.isEmpty()) {

            for (int i = 0; i < arrayOfEventLogData.size(); i++) {

                // A pending socket error makes this iteration add no row and resets the counter;
                // later iterations see 0 and add rows as usual.
                if (socketExceptionCounter == 1) {
                    socketExceptionCounter = 0;
                    eventLogAdapter = new EventLogAdapter(EventLogActivity.this, R.layout.event_log_item, entriesList);
                    eventLogAdapter.clear();
                } else {

                    entry = new Entry();
                    // LoggedOn is the sort key used below.
                    entry.setDateAndTime((arrayOfEventLogData.get(i)).LoggedOn);

                    String sourceType = "";

                    try{
                        // The code is first read as an int; if parsing or the lookup throws, the
                        // string form goes to the second lookup instead.
                        sourceType = Utils.getEventNameByEventCode(getApplicationContext(), Integer.parseInt(String.valueOf(arrayOfEventLogData.get(i).EventCode)));
                    }catch(Exception e){
                        sourceType = Utils.getEventNameByEventCode2(getApplicationContext(), String.valueOf(arrayOfEventLogData.get(i).EventCode));
                    }

                    entry.setEventCode(sourceType);

                    entry.setController((arrayOfEventLogData.get(i)).ControllerName);

                    // A set PersonName wins; otherwise PersonID is unboxed and looked up among
                    // visitors, and with neither the person stays unset.
                    if ((arrayOfEventLogData.get(i)).PersonName != null) {
                        entry.setPerson((arrayOfEventLogData.get(i)).PersonName);
                    } else if ((arrayOfEventLogData.get(i)).PersonID != null) {
                        entry.setPerson(findVisitorNameByID((arrayOfEventLogData.get(i)).PersonID));
                    }

                    entry.setLocation((arrayOfEventLogData.get(i)).LocationName);
                    entry.setSource((arrayOfEventLogData.get(i)).SourceName);
                    entry.setOption((arrayOfEventLogData.get(i)).OptionName);

                    entriesList.add(entry);
                }
            }

            // Ascending by LoggedOn, so the oldest entry is first and the newest last.
            Collections.sort(entriesList, new Comparator<Entry>() {
                @Override
                public int compare(Entry entry, Entry entry2) {
                    return entry.getDateAndTime().compareTo(entry2.getDateAndTime());
                }
            });

            eventLogAdapter = new EventLogAdapter(EventLogActivity.this, R.layout.event_log_item, entriesList);

            // добавляем данные в список
            listView.setAdapter(eventLogAdapter);

            // Selecting the position equal to the row count scrolls the list to its end, where the
            // newest entries are.
            listView.setSelection(listView.getCount());

        } else if (serverCounter == 1) {
            new LogEntriesTask(EventLogActivity.this).execute();
        } else if (loginCounter == 1) {
            loginCounter = 0;
            Toast.makeText(EventLogActivity.this, R.string.entriesNotAvailable, Toast.LENGTH_LONG).show();
        } else if (correctLoginCounter == 1) {
            correctLoginCounter = 0;
        } else if (socketExceptionCounter == 1) {
            socketExceptionCounter = 0;
            new LogEntriesTask(EventLogActivity.this).execute();
        }
    }

    /**
     * Linear scan of the last downloaded visitor list; returns the first matching Name, or null
     * when the list was never loaded or has no such ID.
     */
    public String findVisitorNameByID(int id) {

        if (arrayOfVisitorData == null) {
            return null;
        }

        for (VisitorData vd : arrayOfVisitorData) {
            if (vd.ID == id) {
                return vd.Name;
            }
        }
        return null;
    }

    /**
     * Builds a modal dialog with two read-only date fields and fills the start field with a
     * default one day back. The OK and Cancel buttons get their own click handlers once the dialog
     * is shown, so validation can keep it open; a valid range goes to writeDate.
     */
    public void showAlertWithDatePicker() {

        // Clearing these makes the OK handler parse the field text unless a picker sets a new
        // value during this dialog.
        startDate = null;
        endDate = null;
        d1 = null;
        d2 = null;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.datePickerDialogTitle);
        final EditText editTextStartDate = new EditText(this);
        final EditText editTextEndDate = new EditText(this);
        editTextStartDate.setHintTextColor(Color.GRAY);
        // Non-focusable fields take no keyboard input, so a tap only reaches the click listeners
        // that open the pickers.
        editTextStartDate.setFocusable(false);
        editTextEndDate.setHintTextColor(Color.GRAY);
        editTextEndDate.setFocusable(false);

        TextView textViewStartDate = new TextView(this);
        TextView textViewEndDate = new TextView(this);
        textViewStartDate.setText(R.string.datePickerDialogTextViewStartDate);
        textViewEndDate.setText(R.string.datePickerDialogTextViewEndDate);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(textViewStartDate);
        linearLayout.addView(editTextStartDate);
        linearLayout.addView(textViewEndDate);
        linearLayout.addView(editTextEndDate);
        linearLayout.setPadding(20, 20, 20, 20);

        builder.setView(linearLayout);

        Calendar calendar = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        boolean isLeapYear = Utils.isLeapYear(calendar.get(Calendar.YEAR));

        // On March 1 the default start moves to the last day of February: 29 in a leap year, else
        // 28, with the 0-based Calendar.MONTH of 2 used as the 1-based month. Any other date keeps
        // the month and takes the previous day. For example 2024-03-01 gives 2024-02-29, and
        // 2023-06-15 gives 2023-06-14.
        if (isLeapYear) {
            boolean firstDayOfMonth = (calendar.get(calendar.DATE) == 1);
            boolean firstMonth = (calendar.get(Calendar.MONTH) + 1 == 3);
            if (firstMonth && firstDayOfMonth) {
                startDay = 29;
                startMonth = calendar.get(Calendar.MONTH);
            } else {
                startDay = calendar.get(calendar.DATE) - 1;
                startMonth = calendar.get(Calendar.MONTH) + 1;
            }
        } else {
            boolean firstDayOfMonth = (calendar.get(calendar.DATE) == 1);
            boolean firstMonth = (calendar.get(Calendar.MONTH) + 1 == 3);
            if (firstMonth && firstDayOfMonth) {
                startDay = 28;
                startMonth = calendar.get(Calendar.MONTH);
            } else {
                startDay = calendar.get(calendar.DATE) - 1;
                startMonth = calendar.get(Calendar.MONTH) + 1;
            }
        }

        startYear = calendar.get(Calendar.YEAR);
        startHour = calendar.get(Calendar.HOUR_OF_DAY);
        startMinute = calendar.get(Calendar.MINUTE);
        startSecond = calendar.get(Calendar.SECOND);

        // Zero-padding makes the text match dateFormat; for example 2023-06-15 09:05:07 gives
        // "2023-06-14 09:05:07".
        String day = String.format("%02d", startDay);
        String month = String.format("%02d", startMonth);
        String hours = String.format("%02d", startHour);
        String minutes = String.format("%02d", startMinute);
        String seconds = String.format("%02d", startSecond);

        stringStartDate = startYear + "-" + month + "-" + day + " " + hours + ":" + minutes + ":" + seconds;

        editTextStartDate.setText(stringStartDate);

        editTextEndDate.setText(stringEndDate);

        editTextStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The click time is stored before the check, so rapid taps keep pushing the
                // window: taps at 5000 ms and 5600 ms leave a gap of 600, the second is ignored
                // and the next tap has to come after 6600.
                long clickTimeInStartDate = SystemClock.uptimeMillis();
                long currentClickDuration = clickTimeInStartDate - lastClickTimeInStartDate;
                lastClickTimeInStartDate = clickTimeInStartDate;

                if (currentClickDuration > 1000 && (clickTimeInStartDate - lastClickTimeInEndDate) > 1000) {

                    Calendar mcurrentTime = Calendar.getInstance();
                    currentStartDate = Calendar.getInstance();

                    DatePickerDialog.OnDateSetListener l = new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // The time picker opens only when the date picker's view is on screen.
                            if (view.isShown()) {
                                // Only year, month and day change here; the time parts keep the
                                // moment the Calendar was taken until the time picker sets them.
                                currentStartDate.set(year, monthOfYear, dayOfMonth);
                                new TimePickerDialog(EventLogActivity.this, new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                        currentStartDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                        currentStartDate.set(Calendar.MINUTE, minute);
                                        // Start times are pinned to second 0 and end times to
                                        // second 59, so a pick of 10:15 to 10:20 covers 10:15:00
                                        // to 10:20:59.
                                        currentStartDate.set(Calendar.SECOND, 0);
                                        startDate = currentStartDate.getTime();

                                        stringStartDate = dateFormat.format(startDate);

                                        editTextStartDate.setText(stringStartDate);

                                        dateReadyToEdit = true;

                                    }
                                }, mcurrentTime.get(Calendar.HOUR_OF_DAY), mcurrentTime.get(Calendar.MINUTE), false).show();
                            }
                        }
                    };

                    // Both pickers open on the current date and time, not on the value already in
                    // the field.
                    new DatePickerDialog(EventLogActivity.this, l, mcurrentTime.get(Calendar.YEAR), mcurrentTime.get(Calendar.MONTH), mcurrentTime.get(Calendar.DAY_OF_MONTH)).show();

                }
            }
        });

        editTextEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                long clickTimeInEndDate = SystemClock.uptimeMillis();
                long currentClickDuration = clickTimeInEndDate - lastClickTimeInEndDate;
                lastClickTimeInEndDate = clickTimeInEndDate;

                // Same debounce as the start field, mirrored: a tap within one second of the last
                // tap on either field opens nothing.
                if (currentClickDuration > 1000 && (clickTimeInEndDate - lastClickTimeInStartDate) > 1000) {

                    Calendar mcurrentTime = Calendar.getInstance();
                    currentEndDate = Calendar.getInstance();

                    DatePickerDialog.OnDateSetListener l = new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            if (view.isShown()) {
                                currentEndDate.set(year, monthOfYear, dayOfMonth);
                                new TimePickerDialog(EventLogActivity.this, new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                        currentEndDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                        currentEndDate.set(Calendar.MINUTE, minute);
                                        // Second 59 makes the chosen end minute inclusive.
                                        currentEndDate.set(Calendar.SECOND, 59);
                                        endDate = currentEndDate.getTime();

                                        stringEndDate = dateFormat.format(endDate);

                                        editTextEndDate.setText(stringEndDate);

                                        dateReadyToEdit = true;

                                    }
                                }, mcurrentTime.get(Calendar.HOUR_OF_DAY), mcurrentTime.get(Calendar.MINUTE), false).show();
                            }
                        }
                    };

                    new DatePickerDialog(EventLogActivity.this, l, mcurrentTime.get(Calendar.YEAR), mcurrentTime.get(Calendar.MONTH), mcurrentTime.get(Calendar.DAY_OF_MONTH)).show();
                }
            }
        });

        // Empty listeners only make the builder create both buttons; their real handlers are
        // attached after show().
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

        final AlertDialog dialog = builder.create();

        // The back key is consumed, so only Cancel can close the dialog.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        // getButton returns the buttons only after the dialog is shown, which is why the handlers
        // are attached after this call.
        dialog.show();

        Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // A listener set on the button itself replaces the default one that would close the
        // dialog, so an invalid range leaves it open for correction.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rangeIsCorrect = true;

                // Taken when at least one picker result is missing; the strings in both fields are
                // parsed and the second half of the range may fall back to now.
                if (startDate == null || endDate == null) {

                    String startDateForLocalTime = "";
                    String endDateForLocalTime = "";

                    try {
                        // Each field is parsed, passed through Utils.getMidnightFromGMT and parsed
                        // again; if a parse fails that date keeps its previous value, and any
                        // later comparison on a null value throws.
                        d1 = dateFormat.parse(stringStartDate);
                        startDateForLocalTime = Utils.getMidnightFromGMT(d1, dateFormat);
                        startDate = dateFormat.parse(startDateForLocalTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    try {
                        d2 = dateFormat.parse(stringEndDate);
                        endDateForLocalTime = Utils.getMidnightFromGMT(d2, dateFormat);
                        endDate = dateFormat.parse(endDateForLocalTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Both dates parsed, so they are compared: start after end is rejected with a
                    // toast, start before end re-parses the converted strings, and equal converted
                    // values fall back to the raw field text.
                    if (startDate != null && endDate != null) {

                        if (startDate.after(endDate)) {
                            Toast.makeText(getApplicationContext(), R.string.rangeNotCorrect, Toast.LENGTH_SHORT).show();
                            rangeIsCorrect = false;
                        }

                        if (startDate.before(endDate)) {

                            try {
                                startDate = dateFormat.parse(startDateForLocalTime);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            try {
                                endDate = dateFormat.parse(endDateForLocalTime);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        // Checked after the before-branch, so equal converted values replace both
                        // dates with the unconverted field times instead.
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
                        }

                    } else {
                        // Reached when a date is still null after parsing; the end becomes the
                        // current time, formatted and parsed to drop milliseconds, then converted
                        // like the others.
                        try {
                            Date dateNow = new Date();
                            String nowDate = dateFormat.format(dateNow);
                            d2 = dateFormat.parse(nowDate);
                            String nowDateForLocalTime = Utils.getMidnightFromGMT(d2, dateFormat);
                            endDate = dateFormat.parse(nowDateForLocalTime);

                            // The comparisons below mirror the two-date case, but against the
                            // converted current time.
                            if (startDate.after(endDate)) {
                                Toast.makeText(getApplicationContext(), R.string.rangeNotCorrect, Toast.LENGTH_SHORT).show();
                                rangeIsCorrect = false;
                            }

                            if (startDate.before(endDate)) {

                                try {
                                    startDate = dateFormat.parse(startDateForLocalTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    endDate = dateFormat.parse(nowDateForLocalTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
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
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                } else {

                    // Both pickers were used, yet the field text is parsed again, so the picker
                    // values are replaced by the converted text values before comparison.
                    String startDateForLocalTime = "";
                    String endDateForLocalTime = "";

                    try {
                        d1 = dateFormat.parse(stringStartDate);
                        startDateForLocalTime = Utils.getMidnightFromGMT(d1, dateFormat);
                        startDate = dateFormat.parse(startDateForLocalTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    try {
                        d2 = dateFormat.parse(stringEndDate);
                        endDateForLocalTime = Utils.getMidnightFromGMT(d2, dateFormat);
                        endDate = dateFormat.parse(endDateForLocalTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Reversed range: a toast is shown and rangeIsCorrect stays false, so
                    // writeDate below neither starts a task nor dismisses.
                    if (startDate.after(endDate)) {
                        Toast.makeText(getApplicationContext(), R.string.rangeNotCorrect, Toast.LENGTH_SHORT).show();
                        rangeIsCorrect = false;
                    }

                    if (startDate.before(endDate)) {

                        try {
                            startDate = dateFormat.parse(startDateForLocalTime);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        try {
                            endDate = dateFormat.parse(endDateForLocalTime);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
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
                    }
                }

                // Called even for a reversed range; writeDate checks rangeIsCorrect itself.
                writeDate(dialog);

                dateReadyToEdit = true;
            }
        });


        Button cancelButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        // Cancelling the range closes the whole screen, because nothing is shown without a range.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Turns the validated Date pair into Joda DateTime values and starts LogEntriesTask; with
     * rangeIsCorrect false it does nothing and the dialog stays open. Each Date is formatted with
     * its zone offset and parsed with the same pattern into a UTC-chronology formatter, which
     * keeps the instant and expresses it in UTC: 10:30 local at offset +0200 becomes 08:30 UTC.
     */
    public void writeDate(AlertDialog dialog) {

        if (rangeIsCorrect) {

            DateFormat formatterReal = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZ");
            DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZ").withLocale(Locale.ROOT).withChronology(ISOChronology.getInstanceUTC());

            // An end still missing at this point becomes the current time, converted the same way
            // as in the OK handler.
            if (endDate == null) {
                try {
                    endDate = Calendar.getInstance().getTime();
                    String endDateForLocalTime = Utils.getMidnightFromGMT(endDate, dateFormat);
                    endDate = dateFormat.parse(endDateForLocalTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            String sdf = formatterReal.format(startDate);
            String edf = formatterReal.format(endDate);

            startDateTime = fmt.parseDateTime(sdf);
            endDateTime = fmt.parseDateTime(edf);

            // A new task per confirmation; AsyncTask instances cannot be executed twice.
            logEntriesTask = new LogEntriesTask(this);
            logEntriesTask.execute();

            // Dismissed only after the task has started, so its progress dialog takes over.
            dialog.dismiss();
        }
    }

    /**
     * Returns true unconditionally, which getLogsFromServer tests before fetching configuration.
     */
    public boolean configurationChanged() {

        boolean result = true;

        return result;
    }

    /**
     * Logs in directly to the integration server and calls getLogsFromServer; unlike
     * LogEntriesTask it has no cloud path and its progress dialog can be cancelled.
     */
    private class LoadLogsTask extends AsyncTask<Void, String, Void> {

        private ProgressDialog progressDialog;
        private EventLogActivity activity;

        public LoadLogsTask(EventLogActivity eventLogActivityView) {
            this.activity = eventLogActivityView;
            progressDialog = new ProgressDialog(activity);
        }

        protected void onPostExecute(Void unused) {
            progressDialog.dismiss();

            Utils.setIsGUIDNull(false);
        }

        protected Void doInBackground(Void... params) {
            try {

                // An unreachable server skips login entirely and only updates the progress text.
                if (Utils.IPserverAvailable(getApplicationContext())) {
                    if (!Utils.isLoggedIn()) {
                        publishProgress(getApplicationContext().getResources().getString(R.string.logging));

                        // A null GUID after login means no reply: a toast is shown and isGUIDNull
                        // is set so the failed-login message below is skipped.
                        Utils.setGUID(LoginWebService.loginWithString(settingsLogin, settingsPassword, getApplicationContext()));

                        if (Utils.GUID == null) {
                            publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(EventLogActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                }
                            });

                            Utils.setIsGUIDNull(true);
                        }
                    }

                    if (Utils.isLoggedIn()) {
                        correctLoginCounter++;
                        publishProgress(getApplicationContext().getResources().getString(R.string.loadingLogsFromServer));
                        getLogsFromServer();
                    } else if (!Utils.isGUIDNull) {
                        publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                    }

                } else {
                    publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }

        protected void onPreExecute() {

            progressDialog.setMessage(getApplicationContext().getResources().getString(R.string.connectingProgressDialogMessage));
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        protected void onProgressUpdate(String... text) {
            super.onProgressUpdate(text);

            progressDialog.setMessage(text[0]);

        }

        /**
         * Fetches the configuration lists one after another through configurationService, each
         * call with the current GUID; an exception ends the sequence and leaves the remaining
         * arrays unchanged.
         */
        public void getLogsFromServer() {

            try {

                // The fetch runs only when configurationChanged() reports false.
                if (!configurationChanged()) {
                    arrayOfPersonData = configurationService.GetPersons(UUID.fromString(Utils.getGUID()));
                    arrayOfCredentialDataInputData = configurationService.GetCredentialDataInputs(UUID.fromString(Utils.getGUID()));
                    arrayOfAccessDoorData = configurationService.GetDoors(UUID.fromString(Utils.getGUID()));
                    arrayOfAccessControllerData = configurationService.GetControllers(UUID.fromString(Utils.getGUID()));
                    arrayOfAccessPointData = configurationService.GetPoints(UUID.fromString(Utils.getGUID()));
                    arrayOfInputData = configurationService.GetInputs(UUID.fromString(Utils.getGUID()));
                    arrayOfOutputData = configurationService.GetOutputs(UUID.fromString(Utils.getGUID()));
                    arrayOfTimeAttendanceModeData = configurationService.GetTimeAttendanceModes(UUID.fromString(Utils.getGUID()));
                    arrayOfCredentialData = configurationService.GetCredentials(UUID.fromString(Utils.getGUID()));
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        }

    }

    /**
     * Logs in through the path chosen by the settings, builds the service bindings, downloads the
     * entries for startDateTime to endDateTime, and lets onPostExecute fill the list. It writes
     * shared fields and counters from the background thread, which the UI thread reads once the
     * task ends.
     */
    private class LogEntriesTask extends AsyncTask<Void, String, Void> {

        private ProgressDialog progressDialog;
        private EventLogActivity activity;
        /**
         * exit is set by the login reply callback on DUH, NAK or MVR to skip loading;
         * serverIsOffline is set when the chosen server is missing from the offered list;
         * runSocketMethodIsWorking is cleared by the first callback and ends the wait loop.
         */
        boolean exit = false;
        boolean serverIsOffline = false;
        boolean runSocketMethodIsWorking = true;

        public LogEntriesTask(EventLogActivity eventLogActivityView) {
            this.activity = eventLogActivityView;
            progressDialog = new ProgressDialog(activity);
        }

        /**
         * Runs on the UI thread: the progress dialog closes one second later, while the list is
         * filled at once.
         */
        protected void onPostExecute(Void unused) {

            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            }, 1000);

            asyncTaskFinishedWork = true;

            populatingListView();

            // Resetting this makes every run start with isGUIDNull false, so a null-GUID result
            // from one run does not hide the failed-login message in the next.
            Utils.setIsGUIDNull(false);
        }

        protected Void doInBackground(Void... params) {

            try {
                // The cloud path needs two TCP exchanges before any web service call: first the
                // list of offered integration servers, then a login that returns the session
                // token.
                if (rogerCloudIsTurnedOn) {

                    serverCounter = 0;

                    new TCPClient(new TCPClient.OnMessageReceived() {

                        public void messageReceived(String message) {

                            Log.e("CLIENT RECEIVED MESSAGE", message + "");

                            if (Utils.isEmptyString(message)) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        Toast.makeText(EventLogActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                    }
                                });
                            } else {
                                if (message.contains("raf=islist")) {
                                    if (message.contains("result=OK&")) {
                                        // 10 is the length of "result=OK&", so everything after it
                                        // is split on "&" into server names; with
                                        // "...result=OK&srvA&srvB" the list is [srvA, srvB].
                                        int pFrom = message.indexOf("result=OK&") + 10;
                                        String[] parsedMessage = message.substring(pFrom).split("&");
                                        ArrayList<String> rogerCloudIntegrationServerList = new ArrayList<String>(Arrays.asList(parsedMessage));
                                        boolean offered = false;
                                        for (String is : rogerCloudIntegrationServerList) {
                                            // Substring matching: the configured server counts as
                                            // offered if any listed name contains it.
                                            offered |= is.contains(settingsRogerCloudIntegrationServer);
                                        }
                                        if(!offered) {
                                                serverIsOffline = true;
                                                runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        Toast.makeText(EventLogActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage), Toast.LENGTH_LONG).show();
                                                    }
                                                });

                                                Utils.GUID = "00000000-0000-0000-0000-000000000000";
                                        }
                                    } else if (message.contains("DUH")) {
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                Toast.makeText(EventLogActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                Toast.makeText(EventLogActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudErrorMessage), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            }
                            // Cleared after every reply, even an empty or unparsed one, so the
                            // wait loop below ends whatever the message said.
                            runSocketMethodIsWorking = false;
                        }
                    }, settingsRogerCloudIP, settingsRogerCloudPort, "raf=islist&rau=" + settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword + "&", EventLogActivity.this);

                    // busy-wait until the integration server list reply arrives or the socket fails
                    while(runSocketMethodIsWorking){
                        if(Utils.tcpRunSocketMethodFinishedFromException){
                            break;
                        }
                    }

                    // If the socket ended with an exception the flag is reset for the next run and
                    // nothing else happens; the empty list then leads populatingListView to a
                    // retry only when a counter equals 1.
                    if(Utils.tcpRunSocketMethodFinishedFromException){
                        Utils.tcpRunSocketMethodFinishedFromException = false;
                    }else {

                        // The login exchange runs only when the chosen server was offered and no
                        // session exists yet.
                        if(!serverIsOffline){
                            if(!Utils.isLoggedIn()){
                                new TCPClient(new TCPClient.OnMessageReceived() {

                                    public void messageReceived(String message) {

                                        // the login reply carries the session token, so its content is not logged
                                        Log.e("CLIENT RECEIVED MESSAGE", "login reply received");

                                        if (Utils.isEmptyString(message)) {
                                            runOnUiThread(new Runnable() {
                                                public void run() {
                                                    Toast.makeText(EventLogActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                                }
                                            });
                                        } else {
                                            if (message.contains("raf=login")) {
                                                if (message.contains("result=OK&")) {
                                                    try {
                                                        publishProgress(getApplicationContext().getResources().getString(R.string.logging));

                                                        // The token is the third "&"-separated field with
                                                        // its first five characters dropped; a field
                                                        // "xyzw=ab12" gives "ab12".
                                                        String[] parsedMessage = message.split("&");
                                                        Utils.rogerCloudSessionToken = parsedMessage[2].substring(5);

                                                        Utils.setGUID(LoginWebService.loginWithStringInRogerCloud(settingsLogin, settingsPassword, Utils.rogerCloudSessionToken, getApplicationContext()));

                                                        if (Utils.GUID == null) {
                                                            publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                                            runOnUiThread(new Runnable() {
                                                                public void run() {
                                                                    Toast.makeText(EventLogActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                                                }
                                                            });

                                                            Utils.setIsGUIDNull(true);
                                                        } else {
                                                            // Called only once login returned a GUID, with the
                                                            // same cloud address as the TCP exchange.
                                                            Utils.runRogerCloudIsAliveTickTimer(settingsRogerCloudIP, settingsRogerCloudPort, EventLogActivity.this);
                                                        }

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                } else if (message.contains("result=DUH&")) {
                                                    // Each of these replies only shows its message and
                                                    // sets exit, so no loading follows in this run.
                                                    publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage));
                                                    exit = true;
                                                } else if (message.contains("result=NAK&")) {
                                                    publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage));
                                                    exit = true;
                                                } else if (message.contains("result=MVR&")) {
                                                    publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudMvrMessage));
                                                    exit = true;
                                                }
                                            }
                                        }
                                    }
                                }, settingsRogerCloudIP, settingsRogerCloudPort, "raf=login&rau=" + settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword + "&rais=" + settingsRogerCloudIntegrationServer + "&", EventLogActivity.this);
                            }

                            // exit is cleared here so the next run starts without it.
                            if (exit) {
                                exit = false;
                            } else {
                                if (Utils.isLoggedIn()) {
                                    correctLoginCounter++;
                                    publishProgress(getApplicationContext().getResources().getString(R.string.loadingEntriesInProgress));
                                    // Cloud bindings use plain http to the cloud address and also
                                    // carry the session token from the login reply.
                                    configurationService = new BasicHttpBinding_IConfigurationQueryService(null,
                                            "http://" + settingsRogerCloudIP + ":" + settingsRogerCloudPort + "/ConfigurationQuery",
                                            Utils.getTimeOut(), Utils.rogerCloudSessionToken);
                                    eventLogManagementService = new BasicHttpBinding_IEventLogManagementService(null,
                                            "http://" + settingsRogerCloudIP + ":" + settingsRogerCloudPort + "/EventLogManagement",
                                            Utils.getTimeOut(), Utils.rogerCloudSessionToken);

                                    downloadEventLogs();
                                } else if (!Utils.isGUIDNull) {
                                    loginCounter++;
                                    publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                                }
                            }
                        }
                    }
                } else {
                    // Direct path: serverCounter is reset on success, so only an unbroken run of
                    // unreachable attempts counts toward the single retry in populatingListView.
                    if (Utils.IPserverAvailable(getApplicationContext())) {
                        serverCounter = 0;
                        if (!Utils.isLoggedIn()) {
                            publishProgress(getApplicationContext().getResources().getString(R.string.logging));

                            // A null GUID means no reply; isGUIDNull then suppresses the
                            // failed-login branch below, so only the no-response message is shown.
                            Utils.setGUID(LoginWebService.loginWithString(settingsLogin, settingsPassword, getApplicationContext()));

                            if (Utils.GUID == null) {
                                publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        Toast.makeText(EventLogActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                    }
                                });

                                Utils.setIsGUIDNull(true);
                            }
                        }

                        if (Utils.isLoggedIn()) {
                            correctLoginCounter++;
                            publishProgress(getApplicationContext().getResources().getString(R.string.loadingEntriesInProgress));
                            configurationService = new BasicHttpBinding_IConfigurationQueryService(null, Utils.getServiceURL(settingsSSL, settingsIP, settingsPort, "/ConfigurationQuery"), Utils.getTimeOut());
                            eventLogManagementService = new BasicHttpBinding_IEventLogManagementService(null, Utils.getServiceURL(settingsSSL, settingsIP, settingsPort, "/EventLogManagement"), Utils.getTimeOut());

                            downloadEventLogs();
                        } else if (!Utils.isGUIDNull) {
                            loginCounter++;
                            publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                        }

                    } else {
                        // Raises serverCounter; with no data this makes populatingListView start
                        // one more task.
                        serverCounter++;
                        publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPreExecute() {

            progressDialog.setMessage(getApplicationContext().getResources().getString(R.string.connectingProgressDialogMessage));
            // Unlike LoadLogsTask the progress dialog cannot be cancelled, so the user waits until
            // onPostExecute closes it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        protected void onProgressUpdate(String... text) {
            super.onProgressUpdate(text);

            progressDialog.setMessage(text[0]);
        }

        /**
         * Fetches controllers and then persons; a failure increments socketExceptionCounter on the
         * UI thread, and populatingListView reacts to that counter.
         */
        public void getControllersAndPersonsFromServer() {
            try {
                arrayOfAccessControllerData = configurationService.GetControllers(UUID.fromString(Utils.getGUID()));
                arrayOfPersonData = configurationService.GetPersons(UUID.fromString(Utils.getGUID()));
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    public void run() {
                        socketExceptionCounter++;
                    }
                });
            }
        }

        /**
         * Fetches entries first and visitors second; if the visitor call fails the new entries
         * stay while arrayOfVisitorData keeps its previous value, and if the entry call fails both
         * keep theirs.
         */
        public void getLogEntriesFromServerWithDateRange(DateTime startDateTime, DateTime endDateTime) {
            try {
                arrayOfEventLogData = eventLogManagementService.GetEntriesViewDataBetweenDates(startDateTime, endDateTime, UUID.fromString(Utils.getGUID()));
                arrayOfVisitorData = configurationService.GetVisitors(UUID.fromString(Utils.getGUID()));

            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(EventLogActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                    }
                });

            }
        }

        /**
         * Widens the confirmed range by one second on each side, asks the server how many entries
         * it holds, and downloads them only when the count is at most 15000. Otherwise
         * arrayOfEventLogData keeps its previous content. The dates go through the same
         * format-and-parse conversion to UTC DateTime as in writeDate.
         */
        public void downloadEventLogs() {
            try {
                DateFormat formatterReal = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZ");
                DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZ").withLocale(Locale.ROOT).withChronology(ISOChronology.getInstanceUTC());

                Calendar calSDT = Calendar.getInstance();
                calSDT.setTime(startDateTime.toDate());
                // One second earlier: a start of 10:15:00 is sent as 10:14:59.
                calSDT.add(Calendar.SECOND, -1);
                DateTime dateTimeAdv = fmt.parseDateTime(formatterReal.format(calSDT.getTime()));

                Calendar calEDT = Calendar.getInstance();
                calEDT.setTime(endDateTime.toDate());
                // One second later: an end of 10:20:59 is sent as 10:21:00.
                calEDT.add(Calendar.SECOND, 1);
                DateTime dateTimeSDT = fmt.parseDateTime(formatterReal.format(calEDT.getTime()));

                int entriesCount = eventLogManagementService.GetEntriesCountBetweenDates(dateTimeAdv, dateTimeSDT, UUID.fromString(Utils.getGUID()));
                // Exactly 15000 entries are still downloaded; 15001 shows the too-many-events
                // toast and skips the download.
                if (entriesCount > 15000) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(EventLogActivity.this, getApplicationContext().getResources().getString(R.string.tooManyEventsMessage), Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    getLogEntriesFromServerWithDateRange(dateTimeAdv, dateTimeSDT);
                }
            } catch (Exception e) {
                // Any failure in counting or downloading resets loginCounter, so
                // populatingListView does not report it as a failed login.
                loginCounter = 0;
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(EventLogActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }
}
