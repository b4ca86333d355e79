/*
 * Lets an operator pick a date-time range and shows the event-log entries an integration server
 * returns for it. onCreate reads the operator login, password, server IP and port from
 * preferences, builds the two SOAP clients from them, and opens the range dialog at once.
 * Confirming the dialog checks and normalises the chosen dates, and writeDate turns them into Joda
 * DateTime values and starts LogEntriesTask. That task logs in if needed, then counts and
 * downloads entries off the UI thread and hands over to populatingListView. Results and failure
 * counters live in activity fields that the background task writes and the UI-thread callbacks
 * read, and populatingListView relaunches the task for some counter values.
 */
package pl.renrevan.visomobile;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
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

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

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
import pl.renrevan.visomobile.soap.BasicHttpBinding_IConfigurationQueryService;
import pl.renrevan.visomobile.soap.BasicHttpBinding_IEventLogManagementService;
import pl.renrevan.visomobile.soap.EventLogEntryViewData;

public class EventLogActivity extends AppCompatActivity {
    /**
     * SOAP client for the configuration-query endpoint; its URL is built once in onCreate from the
     * stored IP and port, so it keeps the address that was configured when the activity was
     * created.
     */
    BasicHttpBinding_IConfigurationQueryService configurationService;
    /**
     * SOAP client for the event-log endpoint; downloadEventLogs asks it for an entry count first
     * and only then for the entries themselves.
     */
    BasicHttpBinding_IEventLogManagementService eventLogManagementService;
    /**
     * Both tasks use this to obtain a session GUID from the operator credentials whenever Utils
     * reports no active login.
     */
    LoginWebService mLoginWebService;
    /**
     * Latest entries fetched for the chosen range. It starts as an empty list so
     * populatingListView can test isEmpty before any download. It keeps its previous contents when
     * a fetch fails or is skipped because the count is too high.
     */
    ArrayOfEventLogEntryViewData arrayOfEventLogData;
    /**
     * This and the following configuration arrays start empty in onCreate and are replaced only by
     * the background helpers that query configurationService.
     */
    ArrayOfPersonData arrayOfPersonData;
    ArrayOfCredentialDataInputData arrayOfCredentialDataInputData;
    ArrayOfAccessControllerData arrayOfAccessControllerData;
    ArrayOfAccessDoorData arrayOfAccessDoorData;
    ArrayOfAccessPointData arrayOfAccessPointData;
    ArrayOfInputData arrayOfInputData;
    ArrayOfOutputData arrayOfOutputData;
    ArrayOfTimeAttendanceModeData arrayOfTimeAttendanceModeData;
    ArrayOfCredentialData arrayOfCredentialData;

    /**
     * Set to true in LogEntriesTask.onPostExecute at the end of every run.
     */
    private boolean asyncTaskFinishedWork;

    EventLogAdapter eventLogAdapter;

    /**
     * Operator credentials and server address read from preferences; the tasks read login and
     * password again before each login attempt, so changed credentials take effect without
     * recreating the activity.
     */
    String settingsLogin = "";
    String settingsPassword = "";
    String settingsIP = "";
    String settingsPort = "";
    ListView listView;

    /**
     * Chosen range bounds as java.util.Date, null until a picker or the OK handler fills them;
     * writeDate formats startDate, so it must be set by then.
     */
    Date startDate;
    Date endDate;
    /**
     * Hold the raw parses of the two text fields inside the OK handler; showAlertWithDatePicker
     * resets them to null each time it builds the dialog.
     */
    Date d1 = new Date();
    Date d2 = new Date();

    /**
     * Range bounds in the UTC ISO chronology, set in writeDate just before the task starts and
     * read by downloadEventLogs on the background thread.
     */
    DateTime startDateTime = null;
    DateTime endDateTime = null;

    /**
     * Failure counters that drive populatingListView: serverCounter counts runs with an
     * unreachable server, loginCounter failed logins, and socketExceptionCounter failed
     * configuration queries. Each branch compares its counter with 1, so its action fires only
     * while the counter holds exactly that value.
     */
    int serverCounter = 0;
    int loginCounter = 0;
    int socketExceptionCounter = 0;

    /**
     * dateReadyToEdit is set after every pick and after OK; endDateIsNull is set when the OK
     * handler cannot obtain an end date; rangeIsCorrect gates writeDate and is reset to true on
     * each OK press.
     */
    boolean dateReadyToEdit = false;
    boolean endDateIsNull = false;
    boolean rangeIsCorrect = true;

    /**
     * Default start components, derived from the current clock in showAlertWithDatePicker;
     * startMonth is 1-based here, unlike Calendar.MONTH.
     */
    int startDay;
    int startMonth;
    int startYear;
    int startHour;
    int startMinute;
    int startSecond;

    int endDay;
    int endMonth;
    int endYear;
    int endHour;
    int endMinute;

    /**
     * Calendars changed by the picker callbacks; a fresh instance is taken on each click, so an
     * earlier pick does not carry into a new one.
     */
    Calendar currentStartDate;
    Calendar currentEndDate;
    /**
     * Pattern yyyy-MM-dd HH:mm:ss, shared by the text fields, the parses in the OK handler and
     * writeDate. It is created in showAlertWithDatePicker, so writeDate relies on that method
     * having run first.
     */
    SimpleDateFormat dateFormat;
    /**
     * Texts of the two fields. stringStartDate is always prefilled with the default. stringEndDate
     * stays empty until a pick, so parsing it throws ParseException and endDate stays null.
     */
    String stringStartDate = "";
    String stringEndDate = "";

    /**
     * Task started from writeDate; populatingListView starts its retries as separate local
     * instances.
     */
    LogEntriesTask logEntriesTask;

    /**
     * The order matters here: preferences are read before the services are built because both URLs
     * are joined from the IP and port, and listView is looked up before the dialog opens because
     * populatingListView writes to it once the task finishes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_log_activity);
        settingsLogin = UtilsApplicationHelper.getPref("refOperatorLogin", getApplicationContext());

        settingsPassword = UtilsApplicationHelper.getPref("refOperatorPassword", getApplicationContext());

        settingsIP = UtilsApplicationHelper.getPref("refIntegrationServerIP", getApplicationContext());

        settingsPort = UtilsApplicationHelper.getPref("refIntegrationServerPort", getApplicationContext());

        configurationService = new BasicHttpBinding_IConfigurationQueryService(null,
                "http://" + settingsIP + ":" + settingsPort + "/ConfigurationQuery", Utils.getTimeOut());

        eventLogManagementService = new BasicHttpBinding_IEventLogManagementService(null,
                "http://" + settingsIP + ":" + settingsPort + "/EventLogManagement", Utils.getTimeOut());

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

        mLoginWebService = new LoginWebService();
        listView = (ListView) findViewById(R.id.listView);
        showAlertWithDatePicker();
    }

    public boolean configurationChanged() {
        return true;
    }


    /**
     * Runs on the UI thread from onPostExecute. When entries exist, it copies each
     * EventLogEntryViewData into an Entry, installs a new EventLogAdapter and moves to the end of
     * the list. When there are none, it picks one action from the counters, tested in order: a
     * server retry, a login toast, or a retry after a configuration failure. If no counter is
     * exactly 1, nothing happens and the list keeps its current adapter.
     */
    public void populatingListView() {
        ArrayList<Entry> entries = new ArrayList<Entry>();
        if (!arrayOfEventLogData.isEmpty()) {
            for (int i = 0; i < arrayOfEventLogData.size(); i++) {
                // While socketExceptionCounter is exactly 1, no rows are copied in this pass, so
                // the adapter installed after the loop holds an empty list.
                if (socketExceptionCounter == 1) {
                    eventLogAdapter = new EventLogAdapter(EventLogActivity.this, R.layout.event_log_activity,
                            entries);
                    eventLogAdapter.clear();
                } else {
                    Entry entry = new Entry();
                    // Each field is taken straight from the server object; only EventCode is
                    // transformed, into a display name resolved through Utils with the application
                    // context.
                    entry.setDateAndTime(((EventLogEntryViewData) arrayOfEventLogData.get(i)).LoggedOn);
                    entry.setEventCode(Utils.getEventNameByEventCode(getApplicationContext(), ((EventLogEntryViewData) arrayOfEventLogData
                            .get(i)).EventCode));
                    entry.setController(((EventLogEntryViewData) arrayOfEventLogData.get(i)).ControllerName);
                    entry.setPerson(((EventLogEntryViewData) arrayOfEventLogData.get(i)).PersonName);
                    entry.setLocation(((EventLogEntryViewData) arrayOfEventLogData.get(i)).LocationName);
                    entry.setSource(((EventLogEntryViewData) arrayOfEventLogData.get(i)).SourceName);
                    entry.setOption(((EventLogEntryViewData) arrayOfEventLogData.get(i)).OptionName);
                    entries.add(entry);
                }
            }
            // A new adapter replaces the previous one on every call, so the list shows only the
            // latest download.
            eventLogAdapter = new EventLogAdapter(EventLogActivity.this, R.layout.event_log_activity, entries);
            listView.setAdapter(eventLogAdapter);

            // Selection is requested at the entry count, one past the last index, so the list is
            // positioned at its end rather than its top.
            listView.setSelection(listView.getCount());
        } else if (serverCounter == 1) {
            // Incrementing before relaunching makes this a single retry: the first unreachable run
            // raises the counter from 0 to 1, this raises it to 2, and a second failure lifts it
            // to 3, which no branch matches.
            serverCounter++;
            LogEntriesTask logEntriesTask = new LogEntriesTask(this);
            logEntriesTask.execute();

        } else if (loginCounter == 1) {
            // Shown when exactly one failed login has been counted; downloadEventLogs resets
            // loginCounter to 0 when it throws.
            Toast.makeText(EventLogActivity.this, R.string.entriesNotAvailable, Toast.LENGTH_LONG).show();
        } else if (socketExceptionCounter == 1) {
            // Retries with a fresh task; socketExceptionCounter is changed only by
            // getControllersAndPersonsFromServer.
            LogEntriesTask logEntriesTask = new LogEntriesTask(this);
            logEntriesTask.execute();
        }
    }

    /**
     * Builds the modal range dialog. It has two non-focusable fields, each opening a date picker
     * and then a time picker, an OK button that checks and normalises the range before calling
     * writeDate, and a Cancel button that closes the activity. The start field is prefilled with
     * the previous day at the current time. The end field starts empty, which writeDate treats as
     * the current time. The dates are reset to null first, so picks from an earlier dialog are not
     * taken as new ones.
     */
    public void showAlertWithDatePicker() {
        startDate = null;
        endDate = null;
        d1 = null;
        d2 = null;
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(R.string.datePickerDialogTitle);
        final EditText editTextStartDate = new EditText(this);
        final EditText editTextEndDate = new EditText(this);

        editTextStartDate.setHintTextColor(Color.GRAY);
        // Non-focusable fields keep the keyboard away, so their text changes only through the
        // pickers opened by the click listeners below.
        editTextStartDate.setFocusable(false);
        editTextEndDate.setHintTextColor(Color.GRAY);
        editTextEndDate.setFocusable(false);

        TextView textViewStartDate = new TextView(this);
        TextView textViewEndDate = new TextView(this);

        textViewStartDate.setText(R.string.datePickerDialogTextViewStartDate);
        textViewEndDate.setText(R.string.datePickerDialogTextViewEndDate);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(textViewStartDate);
        layout.addView(editTextStartDate);
        layout.addView(textViewEndDate);
        layout.addView(editTextEndDate);

        layout.setPadding(20, 20, 20, 20);
        alert.setView(layout);

        // The default start comes from the current clock: same time of day, one day earlier.
        Calendar startDateCalendar = Calendar.getInstance();
        Calendar endDateCalendar = Calendar.getInstance();

        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Leap status decides which day February ends on; it matters only when today is 1 March
        // and the previous day is therefore the last day of February.
        boolean isLeapFebruary = Utils.isLeapYear(startDateCalendar.get(Calendar.YEAR));
        boolean isFirstDayOfMarch = startDateCalendar.get(Calendar.DAY_OF_MONTH) == 1;
        boolean isMarch = (startDateCalendar.get(Calendar.MONTH) + 1) == 3;
        int february;

        if (isLeapFebruary) {
            february = 29;
            // Example: on 1 March Calendar.MONTH is 2, which is already February in 1-based form,
            // so startMonth is 2 and startDay is 29 in a leap year, giving -02-29; in a common
            // year the same path gives -02-28.
            if (isMarch && isFirstDayOfMarch) {
                startDay = february;
                startMonth = startDateCalendar.get(Calendar.MONTH); // last day of February
            } else {
                // Otherwise the day is decremented and the 0-based Calendar.MONTH is shifted to
                // 1-based: day 15 with MONTH 5 gives day 14 and month 6.
                startDay = startDateCalendar.get(Calendar.DAY_OF_MONTH) - 1;
                startMonth = startDateCalendar.get(Calendar.MONTH) + 1;
            }
        } else {
            february = 28;
            if (isMarch && isFirstDayOfMarch) {
                startDay = february;
                startMonth = startDateCalendar.get(Calendar.MONTH); // last day of February
            } else {
                startDay = startDateCalendar.get(Calendar.DAY_OF_MONTH) - 1;
                startMonth = startDateCalendar.get(Calendar.MONTH) + 1;
            }
        }

        startYear = startDateCalendar.get(Calendar.YEAR);
        startHour = startDateCalendar.get(Calendar.HOUR_OF_DAY);
        startMinute = startDateCalendar.get(Calendar.MINUTE);
        startSecond = startDateCalendar.get(Calendar.SECOND);

        // %02d zero-pads each component so the text matches dateFormat's yyyy-MM-dd HH:mm:ss; day
        // 7, month 3 and hour 9 become 07, 03 and 09.
        String startDateDayCalendarValueInString = String.format("%02d", startDay);
        String startDateMonthCalendarValueInString = String.format("%02d", startMonth);
        String startDateHourCalendarValueInString = String.format("%02d", startHour);
        String startDateMinuteCalendarValueInString = String.format("%02d", startMinute);
        String startDateSecondCalendarValueInString = String.format("%02d", startSecond);

        // The OK handler parses this text when the start field was never picked, so it must stay
        // in dateFormat's pattern.
        stringStartDate = startYear + "-" + startDateMonthCalendarValueInString + "-"
                + startDateDayCalendarValueInString + " " + startDateHourCalendarValueInString + ":" + startDateMinuteCalendarValueInString + ":" + startDateSecondCalendarValueInString;

        editTextStartDate.setText(stringStartDate);
        editTextEndDate.setText(stringEndDate);

        editTextStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // currentDate only supplies the pickers' initial values; the chosen values go into
                // currentStartDate, which is created again on each click.
                final Calendar currentDate = Calendar.getInstance();

                currentStartDate = Calendar.getInstance();
                new DatePickerDialog(EventLogActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(final DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Acts only while the picker is on screen, so a callback arriving after it
                        // has gone does not open a second time picker.
                        if (view.isShown()) {
                            // Setting year, month and day keeps the time of day from getInstance
                            // until the time picker overwrites hour and minute; seconds and
                            // milliseconds stay those of the click.
                            currentStartDate.set(year, monthOfYear, dayOfMonth);
                            // The final false requests a 12-hour clock face; onTimeSet still
                            // receives hourOfDay in the range 0 to 23.
                            new TimePickerDialog(EventLogActivity.this, new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                                    currentStartDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                    currentStartDate.set(Calendar.MINUTE, minute);
                                    // startDate becomes non-null here; the OK handler takes its
                                    // both-picked branch only if endDate has been set as well.
                                    startDate = currentStartDate.getTime();
                                    stringStartDate = dateFormat.format(startDate);
                                    editTextStartDate.setText(stringStartDate);
                                    dateReadyToEdit = true;
                                }
                            }, currentDate.get(Calendar.HOUR_OF_DAY), currentDate.get(Calendar.MINUTE), false).show();
                        }
                    }
                }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH)).show();
            }

        });

        // Mirrors the start listener; a completed pick sets endDate and stringEndDate, so the OK
        // handler no longer treats the end as missing.
        editTextEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar currentDate = Calendar.getInstance();
                currentEndDate = Calendar.getInstance();
                new DatePickerDialog(EventLogActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(final DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        if (view.isShown()) {

                            currentEndDate.set(year, monthOfYear, dayOfMonth);
                            new TimePickerDialog(EventLogActivity.this, new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                                    currentEndDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                    currentEndDate.set(Calendar.MINUTE, minute);
                                    // Seconds and milliseconds come from the moment of the click,
                                    // since only hour and minute are set.
                                    endDate = currentEndDate.getTime();
                                    stringEndDate = dateFormat.format(endDate);
                                    editTextEndDate.setText(stringEndDate);
                                    dateReadyToEdit = true;

                                }
                            }, currentDate.get(Calendar.HOUR_OF_DAY), currentDate.get(Calendar.MINUTE), false).show();
                        }
                    }
                }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Registering the buttons here makes the dialog create them; these empty listeners are
        // replaced after show by the real handlers.
        alert.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        alert.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        final AlertDialog dialog = alert.create();
        // Consuming Back keeps the dialog open, so the only ways out are OK with a valid range or
        // Cancel, which finishes the activity.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        dialog.show();

        // getButton returns the buttons only after show, which is why the listeners are attached
        // here. Setting a View listener directly means a tap on OK no longer dismisses the dialog
        // by itself; writeDate dismisses it only when the range is valid.
        final Button positiveButton = (Button) dialog.getButton(Dialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reset on each press, so a range rejected earlier does not block a corrected one.
                rangeIsCorrect = true;
                // Both fields were picked. Each text is parsed, passed through
                // Utils.getMidnightFromGMT and parsed again, so the comparisons below use the
                // returned strings rather than the raw picks.
                if (startDate != null && endDate != null) {
                    String newStartDate = "";
                    String newEndDate = "";

                    try {
                        d1 = dateFormat.parse(stringStartDate);
                        newStartDate = Utils.getMidnightFromGMT(d1, dateFormat);
                        startDate = dateFormat.parse(newStartDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    try {
                        d2 = dateFormat.parse(stringEndDate);
                        newEndDate = Utils.getMidnightFromGMT(d2, dateFormat);
                        endDate = dateFormat.parse(newEndDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // A start later than the end shows a toast and clears rangeIsCorrect, so
                    // writeDate returns without starting the task and the dialog stays open for
                    // another try.
                    if (startDate.after(endDate)) {
                        Toast.makeText(getApplicationContext(), R.string.rangeNotCorrect, Toast.LENGTH_SHORT).show();
                        rangeIsCorrect = false;
                    }

                    // Parsing the same returned strings again reassigns the values computed above.
                    if (startDate.before(endDate)) {
                        try {
                            startDate = dateFormat.parse(newStartDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        try {
                            endDate = dateFormat.parse(newEndDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    // When both returned strings parse to the same instant, the raw picked texts
                    // are used instead, so the picked times are kept; for example, picks at 10:00
                    // and 12:00 that map to one value become a two-hour range.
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
                    // At least one field was not picked. The start text always holds a date in
                    // dateFormat's pattern, either prefilled or picked; an unpicked end text is
                    // empty, so its parse throws ParseException and endDate stays null.
                    String newStartDate = "";
                    String newEndDate = "";

                    try {
                        d1 = dateFormat.parse(stringStartDate);
                        newStartDate = Utils.getMidnightFromGMT(d1, dateFormat);
                        startDate = dateFormat.parse(newStartDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    try {
                        d2 = dateFormat.parse(stringEndDate);
                        newEndDate = Utils.getMidnightFromGMT(d2, dateFormat);
                        endDate = dateFormat.parse(newEndDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Both values exist here only when the end was picked and the start was left
                    // at its default, so the same comparisons as above apply.
                    if (startDate != null && endDate != null) {
                        if (startDate.after(endDate)) {
                            Toast.makeText(getApplicationContext(), R.string.rangeNotCorrect, Toast.LENGTH_SHORT).show();
                            rangeIsCorrect = false;
                        }

                        if (startDate.before(endDate)) {
                            try {
                                startDate = dateFormat.parse(newStartDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            try {
                                endDate = dateFormat.parse(newEndDate);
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
                    } else {
                        // A missing end is flagged here, and writeDate substitutes the current
                        // time.
                        endDateIsNull = true;
                    }
                }
                // Called on every press; writeDate checks rangeIsCorrect itself and leaves the
                // dialog open when it is false.
                writeDate(dialog);
                dateReadyToEdit = true;
            }
        });

        final Button negativeButton = (Button) dialog.getButton(Dialog.BUTTON_NEGATIVE);
        // Cancel closes both the dialog and the activity, since no entries are loaded without a
        // range.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Acts only when the range is valid. It fills a missing end with the current time passed
     * through getMidnightFromGMT. It then converts both Dates to Joda DateTime by formatting them
     * with an offset pattern and parsing them back, stores them for the task, starts
     * LogEntriesTask and closes the dialog.
     */
    public void writeDate(AlertDialog dialog) {
        if (rangeIsCorrect) {
            // Both formatters share one pattern string, so text written by SimpleDateFormat is
            // read by the Joda formatter; Locale.ROOT and the UTC chronology make the parsed value
            // independent of the device locale and give it a UTC zone.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZ");
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZ").withLocale(
                    Locale.ROOT).withChronology(ISOChronology.getInstanceUTC());

            if (endDate == null) {
                try {
                    endDate = Calendar.getInstance().getTime();
                    String endDateString = Utils.getMidnightFromGMT(endDate, dateFormat);
                    endDate = dateFormat.parse(endDateString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // The instant is kept and only its zone changes: a start of 10:00 in a zone at +01:00
            // is written with that offset and parsed back as 09:00 UTC.
            String s1 = format.format(startDate);
            String s2 = format.format(endDate);
            startDateTime = formatter.parseDateTime(s1);
            endDateTime = formatter.parseDateTime(s2);
            // A new task is created each time because an AsyncTask instance can run only once.
            logEntriesTask = new LogEntriesTask(this);
            logEntriesTask.execute();
            dialog.dismiss();
        }
    }

    /**
     * Background run that makes sure a session exists and downloads entries between startDateTime
     * and endDateTime. AsyncTask calls onPreExecute, then doInBackground, then onProgressUpdate
     * for each publishProgress, then onPostExecute on the UI thread. Field writes made in
     * doInBackground are visible in onPostExecute, which is how results travel back instead of
     * through the Void result.
     */
    private class LogEntriesTask extends AsyncTask<Void, String, Void> {
        private EventLogActivity activity;
        /**
         * Created in the constructor on the UI thread with the activity as context, then reused by
         * every callback to show status messages.
         */
        private ProgressDialog progressDialog;

        public LogEntriesTask(EventLogActivity activity) {
            this.activity = activity;
            this.progressDialog = new ProgressDialog(activity);
        }

        /**
         * Shows the progress dialog again and closes it after 1000 ms through a Handler on the UI
         * looper. It then marks the run finished and hands over to populatingListView, which
         * renders the entries or starts a retry. The list is filled before the delayed dismiss
         * runs.
         */
        @Override
        protected void onPostExecute(Void result) {
            progressDialog.show();
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            }, 1000);
            asyncTaskFinishedWork = true;
            populatingListView();
            Utils.setIsGUIDNull(false);
        }

        /**
         * Checks reachability first; an unreachable server only increments serverCounter.
         * Otherwise it logs in when Utils reports no session, storing the returned GUID, and
         * downloads entries only if a session exists afterwards. Every exception is caught here,
         * so failures still end in onPostExecute.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try {
                if (Utils.IPserverAvailable(getApplicationContext())) {
                    // Credentials are read again on each run, so preferences changed since
                    // onCreate apply to the next login.
                    settingsLogin = UtilsApplicationHelper.getPref("refOperatorLogin", EventLogActivity.this.getApplicationContext());

                    settingsPassword = UtilsApplicationHelper.getPref("refOperatorPassword", EventLogActivity.this.getApplicationContext());

                    if (!Utils.isLoggedIn()) {
                        publishProgress(getApplicationContext().getResources().getString(R.string.logging));
                        Utils.setGUID(mLoginWebService.loginWithString(settingsLogin, settingsPassword,
                                getApplicationContext()));
                        if (Utils.GUID == null) {
                            publishProgress(getApplicationContext().getResources().getString(
                                    R.string.noResponseFromServer));
                            // Toasts need the UI thread, so they are posted from the background
                            // through runOnUiThread.
                            EventLogActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(EventLogActivity.this, R.string.noResponseFromServer,
                                            Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                    // Checked again after the login attempt, so a successful login goes straight
                    // on to the download in the same run.
                    if (Utils.isLoggedIn()) {
                        publishProgress(getApplicationContext().getResources().getString(
                                R.string.loadingEntriesInProgress));

                        downloadEventLogs();
                    } else {
                        // A failed login is counted only while Utils.isGUIDNull is false;
                        // onPostExecute clears that flag after each run.
                        if (!Utils.isGUIDNull) {
                            loginCounter++;

                            publishProgress(getApplicationContext().getResources().getString(
                                    R.string.loginActionFailed));
                        }
                    }
                } else {
                    // Only the unreachable-server path changes serverCounter, which
                    // populatingListView uses to allow one retry.
                    serverCounter++;

                    publishProgress(getApplicationContext().getResources().getString(
                            R.string.noResponseFromServer));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Not cancelable, so the user cannot dismiss it during the run; onProgressUpdate later
         * replaces its message with each status string.
         */
        @Override
        protected void onPreExecute() {
            progressDialog.setMessage(getApplicationContext().getResources().getString(
                    R.string.connectingProgressDialogMessage));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Each publishProgress call passes a single string, so only the first value is shown.
         */
        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            progressDialog.setMessage(values[0]);
        }

        /**
         * Loads controllers and then persons with the session GUID. A failure, including a GUID
         * that UUID.fromString rejects, leaves the remaining fields unchanged.
         */
        public void getControllersAndPersonsFromServer() {
            try {
                arrayOfAccessControllerData = configurationService.GetControllers(UUID.fromString(Utils.getGUID()));

                arrayOfPersonData = configurationService.GetPersons(UUID.fromString(Utils.getGUID()));
            } catch (Exception e) {
                e.printStackTrace();

                // The counter is changed on the UI thread, the same thread on which
                // populatingListView reads it.
                EventLogActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        socketExceptionCounter++;
                    }
                });
            }
        }

        /**
         * Configures log4j through LogConfigurator to write all levels to log/file.log on external
         * storage. Each line is flushed at once, and the file is capped at 1024 * 1024 * 5 =
         * 5,242,880 bytes. Returns a logger named by String.valueOf(clazz), which for a class is
         * "class " followed by its fully qualified name.
         */
        public Logger getLogger(Class clazz) {
            final LogConfigurator logConfigurator = new LogConfigurator();
            logConfigurator.setFileName(Environment.getExternalStorageDirectory() + File.separator + "log/file.log");
            logConfigurator.setRootLevel(Level.ALL);
            logConfigurator.setLevel("org.apache", Level.ALL);
            logConfigurator.setUseFileAppender(true);
            // %d writes the timestamp, %-5p the level padded to five characters, %c{2} the last
            // two segments of the logger name, %m the message and %n a line break.
            logConfigurator.setFilePattern("%d %-5p [%c{2}]-[%L] %m%n");
            logConfigurator.setMaxFileSize(1024 * 1024 * 5);
            logConfigurator.setImmediateFlush(true);
            logConfigurator.configure();

            return Logger.getLogger(String.valueOf(clazz));
        }

        /**
         * Stores the server's entries in arrayOfEventLogData and returns that field. On any
         * failure, including a GUID that UUID.fromString rejects, the field keeps its previous
         * contents and a no-response toast is posted.
         */
        public ArrayOfEventLogEntryViewData getLogEntriesFromServerWithDateRange(DateTime d1, DateTime d2) {
            try {
                arrayOfEventLogData = EventLogActivity.this.eventLogManagementService.GetEntriesViewDataBetweenDates(d1, d2, UUID.fromString(Utils.getGUID()));
                Log.i("LIST SIZE: ", "" + arrayOfEventLogData.size());
            } catch (Exception e) {
                e.printStackTrace();
                EventLogActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(EventLogActivity.this, R.string.noResponseFromServer,
                                Toast.LENGTH_LONG).show();
                    }
                });
            }
            return arrayOfEventLogData;
        }

        /**
         * Widens the range by one second on each side and asks the server how many entries it
         * holds. Entries are fetched only when that count is at most 15000; above that a toast is
         * shown and the previous list stays. Example: 10:00:00 to 12:00:00 is sent as 09:59:59 to
         * 12:00:01, so entries stamped exactly at the picked bounds fall inside.
         */
        public void downloadEventLogs() {
            try {
                // Same Date-to-DateTime round trip as in writeDate, needed because the one-second
                // shift is done with Calendar on java.util.Date.
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZ");
                DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZ").withLocale(Locale.ROOT).withChronology(
                        ISOChronology.getInstanceUTC());

                Calendar calendar = Calendar.getInstance();
                // Relies on writeDate having set startDateTime and endDateTime before the task was
                // started.
                calendar.setTime(startDateTime.toDate());
                calendar.add(Calendar.SECOND, -1);

                String sdString = format.format(calendar.getTime());
                DateTime sd = formatter.parseDateTime(sdString);

                Calendar endCalendar = Calendar.getInstance();
                endCalendar.setTime(endDateTime.toDate());
                // The end is moved one second later, matching the one-second shift of the start.
                endCalendar.add(Calendar.SECOND, +1);

                String edString = format.format(endCalendar.getTime());
                DateTime ed = formatter.parseDateTime(edString);

                int eventLogCounter = EventLogActivity.this.eventLogManagementService.GetEntriesCountBetweenDates(
                        sd, ed, UUID.fromString(Utils.getGUID()));

                Log.i("eventLogCounter SIZE: ", "" + eventLogCounter);
                // The limit applies to the count only; at exactly 15000 the entries are still
                // fetched.
                if (eventLogCounter > 15000)
                    EventLogActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(EventLogActivity.this,
                                    getApplicationContext().getResources().getString(R.string.tooManyEventsMessage), Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
                else
                    getLogEntriesFromServerWithDateRange(sd, ed);
            } catch (Exception e) {
                // Any exception while counting or fetching resets loginCounter, so
                // populatingListView does not show the login toast for this run.
                loginCounter = 0;
                e.printStackTrace();
                EventLogActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(EventLogActivity.this, R.string.noResponseFromServer,
                                Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }

    /**
     * Follows the same login flow as LogEntriesTask but ends by loading configuration lists
     * instead of log entries. A null GUID sets Utils.isGUIDNull, and its onPostExecute leaves the
     * list view untouched.
     */
    private class LoadLogsTask extends AsyncTask<Void, String, Void> {
        private EventLogActivity activity;
        private ProgressDialog progressDialog;


        public LoadLogsTask(EventLogActivity activity) {
            this.activity = activity;
            this.progressDialog = new ProgressDialog(activity);
        }

        @Override
        protected void onPostExecute(Void result) {
            progressDialog.show();
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            }, 1000);
            Utils.setIsGUIDNull(false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                if (Utils.IPserverAvailable(getApplicationContext())) {
                    settingsLogin = UtilsApplicationHelper.getPref("refOperatorLogin", EventLogActivity.this.getApplicationContext());
                    settingsPassword = UtilsApplicationHelper.getPref("refOperatorPassword", EventLogActivity.this.getApplicationContext());

                    if (!Utils.isLoggedIn()) {
                        publishProgress(getApplicationContext().getResources()
                                .getString(R.string.logging));

                        Utils.setGUID(mLoginWebService.loginWithString(settingsLogin, settingsPassword, getApplicationContext()));

                        if (Utils.GUID == null) {
                            publishProgress(getApplicationContext().getResources()
                                    .getString(R.string.noResponseFromServer));
                            EventLogActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(EventLogActivity.this,
                                            R.string.noResponseFromServer,
                                            Toast.LENGTH_LONG).show();
                                }
                            });
                            // Marking the GUID as null suppresses the loginActionFailed message
                            // below, since the no-response toast has already reported this
                            // failure.
                            Utils.setIsGUIDNull(true);
                        }
                    }

                    if (Utils.isLoggedIn()) {
                        publishProgress(getApplicationContext()
                                .getResources()
                                .getString(R.string.loadingLogsFromServer));
                        getLogsFromServer();
                    } else {
                        if(!Utils.isGUIDNull) {
                            publishProgress(getApplicationContext().getResources()
                                    .getString(R.string.loginActionFailed));
                        }
                    }
                } else {
                    publishProgress(getApplicationContext().getResources()
                            .getString(R.string.noResponseFromServer));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage(getApplicationContext().getResources()
                    .getString(R.string.connectingProgressDialogMessage));
            // Cancelable, unlike the dialog in LogEntriesTask, so the user can dismiss it while
            // loading.
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            progressDialog.setMessage(values[0]);
        }


        /**
         * When configurationChanged() returns false, fetches each configuration list in turn with
         * the session GUID into the activity fields. An exception stops the sequence, leaves the
         * remaining fields as they were, and is only printed.
         */
        public void getLogsFromServer() {

            try {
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
}
