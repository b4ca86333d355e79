package pl.renrevan.visomobile.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.net.SocketException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.adapters.AccessRightsAdapter;
import pl.renrevan.visomobile.adapters.AccessRightsGroupsAdapter;
import pl.renrevan.visomobile.adapters.FactorTypeAdapter;
import pl.renrevan.visomobile.services.CredentialSynchronizationService;
import pl.renrevan.visomobile.services.LoginWebService;
import pl.renrevan.visomobile.singletons.CredentialSynchronizationSingleton;
import pl.renrevan.visomobile.soap.AccessRightsData;
import pl.renrevan.visomobile.soap.AccessRightsGroupData;
import pl.renrevan.visomobile.soap.ArrayOfAccessRightsData;
import pl.renrevan.visomobile.soap.ArrayOfAccessRightsGroupData;
import pl.renrevan.visomobile.soap.ArrayOfAssignedAccessRightsData;
import pl.renrevan.visomobile.soap.ArrayOfAssignedAccessRightsGroupData;
import pl.renrevan.visomobile.soap.ArrayOfFactorTypeData;
import pl.renrevan.visomobile.soap.ArrayOfint;
import pl.renrevan.visomobile.soap.BasicHttpBinding_IConfigurationQueryService;
import pl.renrevan.visomobile.soap.CredentialData;
import pl.renrevan.visomobile.soap.FactorData;
import pl.renrevan.visomobile.soap.FactorTypeData;
import pl.renrevan.visomobile.soap.FactorTypeObject;
import pl.renrevan.visomobile.tcp.TCPClient;
import pl.renrevan.visomobile.usb.RudReader;
import pl.renrevan.visomobile.utils.Utils;
import pl.renrevan.visomobile.utils.UtilsApplicationHelper;

/**
 * All form state lives in fields so that the dialogs, the two async tasks and the broadcast
 * receivers declared inside this class can read and change it. Network work runs on AsyncTask
 * background threads or on TCP client threads. Anything shown to the operator goes back through
 * runOnUiThread or publishProgress.
 */
public class AddCredentialActivity extends AppCompatActivity {

    TextView textViewCredentialName, textViewFactorType, textViewFactorValue, textViewAccessRights, textViewAccessRightsGroups, textViewTimeRange,
            textViewCredentialValidFrom, textViewCredentialValidTo;
    EditText editTextCredentialName, editTextFactorValue, editTextCredentialValidFrom,
            editTextCredentialValidTo, editTextRightsList, editTextRightsGroupsList;
    Spinner spinnerFactorType;
    CheckBox checkBoxTimeRange;
    /**
     * Calendars the pickers fill. Each one is recreated when its date field is tapped, so a new
     * pick starts from the current moment and not from the previous choice.
     */
    Calendar currentStartDate;
    Calendar currentEndDate;
    AccessRightsAdapter accessRightsAdapter;
    /**
     * Rights and groups returned by the configuration service. onCreate starts them as empty
     * lists, getAccessRightsFromServer replaces them, and the populate methods then narrow them to
     * non-deleted entries. ListView positions in the dialogs therefore index into these filtered
     * lists.
     */
    ArrayOfAccessRightsData arrayOfAccessRightsDataFromService;
    ArrayOfAccessRightsGroupData arrayOfAccessRightsGroupsDataFromService;
    /**
     * Created by whichever task has just logged in. The endpoint URL, and in the
     * rogerCloudIsTurnedOn path also the session token, are fixed when it is created, so a later
     * login builds a new instance.
     */
    BasicHttpBinding_IConfigurationQueryService configurationService;
    /**
     * yyyy-MM-dd HH:mm:ss format shared by the pickers, which write the date fields with it, and
     * by the save action, which parses those strings back. The checkbox handler builds text of the
     * same shape by hand.
     */
    SimpleDateFormat dateFormat;
    /**
     * Picked validity bounds. Each stays null until its date and time pickers have both been
     * answered, and both are set back to null when the time-range box is cleared.
     */
    Date validFromDate, validToDate;
    /**
     * Uptime of the last tap on the save menu item, used by the one-second double-tap guard in
     * onOptionsItemSelected.
     */
    long lastClickTimeInMenuItem;
    UsbManager mManager;
    /**
     * Vendor and product IDs of the reader last accepted by IsProperDevice. They are static so
     * that the static IsProperDevice can write them, and the detach handler reads them to tell
     * whether that reader is still attached.
     */
    static int deviceVendorID, deviceProductID;
    /**
     * Number stamped on each synchronization request. Being static, it keeps counting across
     * instances of this activity in the same process, and insertCredential waits for the service
     * to report the value it has just sent.
     */
    public static int sessionID;
    ListView listViewAccessRights, listViewAccessRightsGroups;
    /**
     * The counters that matter here are rightsServerCounter, rightsLoginCounter,
     * correctLoginCounter and socketExceptionCounter. The load task sets them by outcome, and the
     * populate methods read them when no rights arrived, to choose between a single automatic
     * retry, a rights-unavailable toast, or nothing.
     */
    int listViewItemsCounter, rightsLoginCounter, rightsServerCounter, credentialLoginCounter, credentialServerCounter, socketExceptionCounter, correctLoginCounter;
    UsbPermissionReceiver usbReceiver;
    String settingsLogin = "", settingsPassword = "", settingsIP = "", settingsPort = "", settingsSSLAddress = "";
    /**
     * rangeIsCorrect is set by the save action's date check and read by writeDate. When it is
     * false, no insert task is started.
     */
    boolean settingsSSL = false, rangeIsCorrect;
    String settingsRogerCloudLogin = "", settingsRogerCloudPassword = "", settingsRogerCloudIP = "", settingsRogerCloudPort = "", settingsRogerCloudIntegrationServer = "";
    boolean rogerCloudIsTurnedOn = false;
    /**
     * Text forms of the validity bounds, filled by the pickers or by ticking the time-range box.
     * The save action parses these strings rather than the Date fields, so their text must match
     * dateFormat's pattern or be empty.
     */
    String stringValidFromDate = "", stringValidToDate = "";
    /**
     * Uptimes of the last taps on the two date fields. Each field's guard checks both values, so a
     * tap within a second of a tap on either field is ignored.
     */
    long lastClickTimeInValidFromDate = 0, lastClickTimeInValidToDate = 0;
    /**
     * Joda values that writeDate builds from the Date bounds and insertCredential sends as
     * ActivationTime and ExpiryTime. Null means that bound is not set.
     */
    DateTime validFromDateTime = null, validToDateTime = null;
    /**
     * Scratch results of parsing the two date strings during save. They are passed to
     * Utils.getMidnightFromGMT before the bounds are set.
     */
    Date d1 = new Date();
    Date d2 = new Date();

    /**
     * Factor type ID currently chosen. Type 2 is handled as a masked PIN-style value, with a
     * four-character minimum and the _PIN suffix. Any other ID is treated as a card value read by
     * USB. It starts at 2, so populateSpinner preselects type 2 when the service offers it.
     */
    int defaultFactorType = 2;
    boolean usbavailable = false;

    /**
     * Objects the operator has ticked in the two dialogs, taken from the service lists. The save
     * action converts them to ID lists, and Cancel in a dialog replaces the whole list with a
     * snapshot.
     */
    ArrayList<AccessRightsData> selectedAccessRightsObjects = new ArrayList<>();
    ArrayList<AccessRightsGroupData> selectedAccessRightsGroupsObjects = new ArrayList<>();
    /**
     * ID lists handed to InsertCredentialTask. They are cleared and refilled on every save, so an
     * earlier attempt leaves no duplicates behind.
     */
    ArrayList<Integer> arrayOfRightsIDsToAssign = new ArrayList<>();
    ArrayList<Integer> arrayOfRightsGroupsIDsToAssign = new ArrayList<>();

    /**
     * Raw factor types from the service, and the subset with IDs 2 and 6 that getFactorsByType
     * wraps for the spinner. The spinner listener maps positions through arrayOfFactorTypeObjects,
     * so its order must match the adapter's.
     */
    ArrayOfFactorTypeData arrayOfFactorTypeDataFromService;
    ArrayList<FactorTypeObject> arrayOfFactorTypeObjects = new ArrayList<>();
    /**
     * Open reader, or null when closed. Only openUsbConnection and closeUsbConnection change it.
     */
    RudReader rud = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.add_credential_activity);

        textViewCredentialName = findViewById(R.id.textViewCredentialNameID);
        textViewFactorType = findViewById(R.id.textViewFactorTypeID);
        textViewFactorValue = findViewById(R.id.textViewFactorValueID);
        textViewAccessRights = findViewById(R.id.textViewAccessRightsID);
        textViewAccessRightsGroups = findViewById(R.id.textViewAccessRightsGroupsID);
        textViewTimeRange = findViewById(R.id.textViewTimeRangeID);
        textViewCredentialValidFrom = findViewById(R.id.textViewCredentialValidFromID);
        textViewCredentialValidTo = findViewById(R.id.textViewCredentialValidToID);
        // The validity labels and fields start hidden. They appear only when the time-range box is
        // ticked.
        textViewCredentialValidFrom.setVisibility(View.INVISIBLE);
        textViewCredentialValidTo.setVisibility(View.INVISIBLE);
        editTextCredentialName = findViewById(R.id.editTextCredentialNameID);
        spinnerFactorType = findViewById(R.id.spinnerFactorTypeID);
        editTextFactorValue = findViewById(R.id.editTextFactorValueID);
        editTextCredentialValidFrom = findViewById(R.id.editTextCredentialValidFromID);
        editTextCredentialValidTo = findViewById(R.id.editTextCredentialValidToID);
        editTextRightsList = findViewById(R.id.editTextRightsListID);
        editTextRightsGroupsList = findViewById(R.id.editTextRightsGroupsListID);
        editTextCredentialValidFrom.setVisibility(View.INVISIBLE);
        editTextCredentialValidTo.setVisibility(View.INVISIBLE);
        // The rights and groups lists are built in code instead of coming from the layout. Each
        // dialog reuses the same ListView instance every time it opens, so ticks and adapters
        // persist between openings.
        listViewAccessRights = new ListView(this);
        listViewAccessRights.setClickable(true);
        listViewAccessRights.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listViewAccessRightsGroups = new ListView(this);
        listViewAccessRightsGroups.setClickable(true);
        listViewAccessRightsGroups.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        checkBoxTimeRange = findViewById(R.id.checkBoxTimeRangeID);

        // Utils.buildBoldFontString wraps each label in a bold span, and BufferType.SPANNABLE
        // keeps that span in the TextView.
        SpannableString text = Utils.buildBoldFontString(getApplicationContext().getResources().getString(R.string.textViewCredentialNameLabel));
        textViewCredentialName.setText(text, TextView.BufferType.SPANNABLE);

        text = Utils.buildBoldFontString(getApplicationContext().getResources().getString(R.string.textViewFactorTypeLabel));
        textViewFactorType.setText(text, TextView.BufferType.SPANNABLE);

        text = Utils.buildBoldFontString(getApplicationContext().getResources().getString(R.string.textViewFactorValueLabel));
        textViewFactorValue.setText(text, TextView.BufferType.SPANNABLE);

        text = Utils.buildBoldFontString(getApplicationContext().getResources().getString(R.string.textViewRightsLabel));
        textViewAccessRights.setText(text, TextView.BufferType.SPANNABLE);

        text = Utils.buildBoldFontString(getApplicationContext().getResources().getString(R.string.textViewRightsGroupsLabel));
        textViewAccessRightsGroups.setText(text, TextView.BufferType.SPANNABLE);

        text = Utils.buildBoldFontString(getApplicationContext().getResources().getString(R.string.textViewCredentialTimeRangeLabel));
        textViewTimeRange.setText(text, TextView.BufferType.SPANNABLE);

        text = Utils.buildBoldFontString(getApplicationContext().getResources().getString(R.string.textViewCredentialValidFromLabel));
        textViewCredentialValidFrom.setText(text, TextView.BufferType.SPANNABLE);

        text = Utils.buildBoldFontString(getApplicationContext().getResources().getString(R.string.textViewCredentialValidToLabel));
        textViewCredentialValidTo.setText(text, TextView.BufferType.SPANNABLE);

        // Fires when the operator picks a type, and also when the spinner first lays out or
        // populateSpinner calls setSelection. That is why the value field's length limit and
        // masking are applied here. The value is cleared on every change, so a PIN is never
        // carried over as a card number or the reverse.
        spinnerFactorType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the spinner position to a factor ID through arrayOfFactorTypeObjects, the
                // list that backs the adapter.
                defaultFactorType = arrayOfFactorTypeObjects.get((int) position).getFactorID();
                editTextFactorValue.setText("");

                // PIN-style type: the value is capped at Utils.credentialValueMaxLimit characters
                // and shown masked. Any open reader is closed, so scans stop filling the field.
                if (defaultFactorType == 2) {
                    editTextFactorValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Utils.credentialValueMaxLimit)});
                    editTextFactorValue.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    closeUsbConnection();
                } else {
                    // The reader search runs only after the rights list exists and the device
                    // reports USB host support. Without host support, a toast explains why nothing
                    // will be scanned.
                    if (arrayOfAccessRightsDataFromService != null) {
                        if (!getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST)) {

                            Toast.makeText(AddCredentialActivity.this, getResources().getString(R.string.no_usb_host_feature), Toast.LENGTH_LONG).show();
                        } else {
                            usbavailable = true;
                            checkPermission();
                        }

                    }
                    // Card values are decimal text capped at 13 digits and shown in clear. For
                    // example, a scan of hex 000A1B arrives as 2587, far under the cap.
                    editTextFactorValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                    editTextFactorValue.setTransformationMethod(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // 2 is InputType.TYPE_CLASS_NUMBER, so the keyboard offers digits. These three settings
        // match the type-2 state the spinner listener applies, so the field is correct before any
        // selection fires.
        editTextFactorValue.setInputType(2);
        editTextFactorValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Utils.credentialValueMaxLimit)});
        editTextFactorValue.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // The date fields cannot take focus, so a tap runs the click listener and opens the
        // pickers instead of a keyboard.
        editTextCredentialValidFrom.setFocusable(false);
        editTextCredentialValidTo.setFocusable(false);
        editTextCredentialValidFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Double-tap guard: a tap counts only if more than 1000 ms have passed since the
                // last tap on this field and on the valid-to field. Example: taps at uptime 5000
                // and 5600 ms differ by 600, so the second is dropped. The stored time still moves
                // to 5600, so a third tap at 6300 is dropped too.
                long clickTime = SystemClock.uptimeMillis();
                long difference1 = clickTime - lastClickTimeInValidFromDate;
                lastClickTimeInValidFromDate = clickTime;

                if (difference1 > 1000 && (clickTime - lastClickTimeInValidToDate) > 1000) {
                    // calendar seeds both pickers with the current date and time. currentStartDate
                    // is recreated so that fields left over from an earlier pick are reset to now.
                    final Calendar calendar = Calendar.getInstance();
                    currentStartDate = Calendar.getInstance();

                    final DatePickerDialog primaryDatePicker = new DatePickerDialog(AddCredentialActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // Acts only while the picker view is still on screen, so a callback
                            // that arrives after it has left does not open a second time picker.
                            if (view.isShown()) {
                                // The date is stored first, and the time picker then completes the
                                // same Calendar. validFromDate changes only when both dialogs are
                                // answered. Cancelling the time picker leaves the previous bound
                                // and text in place.
                                currentStartDate.set(year, monthOfYear, dayOfMonth);

                                // The time picker opens at the current hour and minute, and the
                                // false flag gives a 12-hour clock.
                                TimePickerDialog secondaryTimePicker = new TimePickerDialog(AddCredentialActivity.this, new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                                        currentStartDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                        currentStartDate.set(Calendar.MINUTE, minute);
                                        // Seconds are zeroed so the start bound falls exactly on
                                        // the picked minute. The end field uses 59 instead.
                                        currentStartDate.set(Calendar.SECOND, 0);
                                        // Both the Date and its text are kept. The save action
                                        // checks validFromDate for null but re-parses
                                        // stringValidFromDate to get the value it sends.
                                        validFromDate = currentStartDate.getTime();

                                        stringValidFromDate = dateFormat.format(validFromDate);
                                        editTextCredentialValidFrom.setText(stringValidFromDate);
                                    }
                                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
                                secondaryTimePicker.show();

                            }
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

                    primaryDatePicker.show();
                }

            }
        });

        editTextCredentialValidTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                long clickTime = SystemClock.uptimeMillis();
                long difference = clickTime - lastClickTimeInValidToDate;
                lastClickTimeInValidToDate = clickTime;

                // Same guard as the valid-from field, with the roles of the two stored times
                // swapped.
                if (difference > 1000 && (clickTime - lastClickTimeInValidFromDate) > 1000) {
                    final Calendar calendar = Calendar.getInstance();
                    // Recreated on each accepted tap, for the same reason as currentStartDate.
                    currentEndDate = Calendar.getInstance();

                    final DatePickerDialog primaryDatePicker = new DatePickerDialog(AddCredentialActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            if (view.isShown()) {
                                currentEndDate.set(year, monthOfYear, dayOfMonth);

                                TimePickerDialog secondaryTimePicker = new TimePickerDialog(AddCredentialActivity.this, new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                                        currentEndDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                        currentEndDate.set(Calendar.MINUTE, minute);
                                        // 59 seconds makes the end bound cover the whole picked
                                        // minute. Example: 17:30 becomes 17:30:59.
                                        currentEndDate.set(Calendar.SECOND, 59);
                                        validToDate = currentEndDate.getTime();

                                        stringValidToDate = dateFormat.format(validToDate);
                                        editTextCredentialValidTo.setText(stringValidToDate);
                                    }
                                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
                                secondaryTimePicker.show();

                            }
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

                    primaryDatePicker.show();
                }
            }
        });

        // Ticking fills a default window from now to seven days later and shows the fields.
        // Unticking clears every copy of the bounds (text, Date and string), so the save action
        // finds nothing to parse and sends no validity times.
        checkBoxTimeRange.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {


                    Calendar calendar = Calendar.getInstance();

                    int year = calendar.get(Calendar.YEAR);
                    // Calendar.MONTH is zero-based, hence the +1 so the text matches dateFormat's
                    // MM. January reads as 0 and is written 01.
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    int song = calendar.get(Calendar.SECOND);

                    // %02d pads each part to two digits, giving exactly the shape dateFormat
                    // parses. Day 5 becomes 05, and 9 seconds becomes 09.
                    String formattedDay = String.format("%02d", day);
                    String formattedMonth = String.format("%02d", month);
                    String formattedHour = String.format("%02d", hour);
                    String formattedMinute = String.format("%02d", minute);
                    String formattedSong = String.format("%02d", song);
                    String dateString2Parse = year + "-" + formattedMonth + "-" + formattedDay + " " + formattedHour + ":" + formattedMinute + ":" + formattedSong;
                    // Only the strings are set here, not validFromDate or validToDate. The save
                    // action's else branch covers this case by parsing these strings.
                    stringValidFromDate = dateString2Parse;

                    // add rolls the month and year over as needed. Day 28 of a 30-day month plus 7
                    // becomes day 5 of the next month, and the time of day is kept.
                    calendar.add(Calendar.DAY_OF_MONTH, 7);

                    int year2 = calendar.get(Calendar.YEAR);
                    int month2 = calendar.get(Calendar.MONTH) + 1;
                    int day2 = calendar.get(Calendar.DAY_OF_MONTH);
                    int hour2 = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute2 = calendar.get(Calendar.MINUTE);
                    int song2 = calendar.get(Calendar.SECOND);

                    String formattedDay2 = String.format("%02d", day2);
                    String formattedMonth2 = String.format("%02d", month2);
                    String formattedHour2 = String.format("%02d", hour2);
                    String formattedMinute2 = String.format("%02d", minute2);
                    String formattedSong2 = String.format("%02d", song2);
                    String dateString2Parse2 = year2 + "-" + formattedMonth2 + "-" + formattedDay2 + " " + formattedHour2 + ":" + formattedMinute2 + ":" + formattedSong2;
                    stringValidToDate = dateString2Parse2;

                    editTextCredentialValidFrom.setText(stringValidFromDate);
                    editTextCredentialValidTo.setText(stringValidToDate);

                    textViewCredentialValidFrom.setVisibility(View.VISIBLE);
                    editTextCredentialValidFrom.setVisibility(View.VISIBLE);
                    textViewCredentialValidTo.setVisibility(View.VISIBLE);
                    editTextCredentialValidTo.setVisibility(View.VISIBLE);

                } else {
                    // Clearing the strings matters. With empty text the save action's parses throw
                    // ParseException, the Dates stay null, and writeDate sends null activation and
                    // expiry times.
                    editTextCredentialValidFrom.setText("");
                    editTextCredentialValidTo.setText("");
                    validFromDate = null;
                    validToDate = null;
                    stringValidFromDate = "";
                    stringValidToDate = "";
                    textViewCredentialValidFrom.setVisibility(View.INVISIBLE);
                    editTextCredentialValidFrom.setVisibility(View.INVISIBLE);
                    textViewCredentialValidTo.setVisibility(View.INVISIBLE);
                    editTextCredentialValidTo.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The rights field acts as a button that opens the multi-select dialog. It is not
        // focusable, so no keyboard appears.
        editTextRightsList.setFocusable(false);
        editTextRightsList.setEnabled(true);
        editTextRightsList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAccessRightsDialog();
            }
        });

        // Same button behaviour for the rights groups field.
        editTextRightsGroupsList.setFocusable(false);
        editTextRightsGroupsList.setEnabled(true);
        editTextRightsGroupsList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAccessRightsGroupsDialog();
            }
        });

        // showAccessRightsDialog installs its own item-click listener on this same ListView, and
        // that listener replaces this one. In this version, every entry in the checked array adds
        // the tapped item when that entry is ticked and removes it when it is not. contains and
        // remove rely on the data objects' equals.
        listViewAccessRights.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                listViewItemsCounter = listViewAccessRights.getCheckedItemCount();
                SparseBooleanArray checked = listViewAccessRights.getCheckedItemPositions();

                for (int i = 0; i < checked.size(); i++) {
                    if (checked.valueAt(i)) {
                        int key = checked.keyAt(i);

                        if (!selectedAccessRightsObjects.contains(arrayOfAccessRightsDataFromService.get(position))) {
                            AccessRightsData data = arrayOfAccessRightsDataFromService.get(position);
                            selectedAccessRightsObjects.add(data);
                        }
                    } else {
                        int key = checked.keyAt(i);

                        if (selectedAccessRightsObjects.contains(arrayOfAccessRightsDataFromService.get(position))) {
                            AccessRightsData data = arrayOfAccessRightsDataFromService.get(position);
                            selectedAccessRightsObjects.remove(data);
                        }
                    }
                }
            }
        });

        // Counterpart for rights groups. showAccessRightsGroupsDialog likewise replaces it with
        // its own listener.
        listViewAccessRightsGroups.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                listViewItemsCounter = listViewAccessRightsGroups.getCheckedItemCount();
                SparseBooleanArray checked = listViewAccessRightsGroups.getCheckedItemPositions();

                for (int i = 0; i < checked.size(); i++) {
                    if (checked.valueAt(i)) {
                        int key = checked.keyAt(i);

                        if (!selectedAccessRightsGroupsObjects.contains(arrayOfAccessRightsGroupsDataFromService.get(position))) {
                            AccessRightsGroupData data = arrayOfAccessRightsGroupsDataFromService.get(position);
                            selectedAccessRightsGroupsObjects.add(data);
                        }
                    } else {
                        int key = checked.keyAt(i);

                        if (selectedAccessRightsGroupsObjects.contains(arrayOfAccessRightsGroupsDataFromService.get(position))) {
                            AccessRightsGroupData data = arrayOfAccessRightsGroupsDataFromService.get(position);
                            selectedAccessRightsGroupsObjects.remove(data);
                        }
                    }
                }
            }
        });

        // Settings are copied from preferences into Utils' static settings, then read back into
        // fields. Both tasks use the values as they stood when the screen opened, so changing
        // preferences later has no effect until the screen is reopened.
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

        // Empty lists, not null, so the populate methods and dialogs can call size and isEmpty
        // before any server answer arrives.
        arrayOfAccessRightsDataFromService = new ArrayOfAccessRightsData();
        arrayOfAccessRightsGroupsDataFromService = new ArrayOfAccessRightsGroupData();
        // Created before any user input is possible. The pickers and the save action only use it
        // after onCreate has returned.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Loading starts at once. Its onPostExecute fills the lists and spinner, and the resulting
        // spinner selection may start the USB search. The receiver is registered next on the same
        // main thread, before any onPostExecute can run.
        new LoadAccessRightsTask(AddCredentialActivity.this).execute();
        initUsbReceiver();
    }


    @Override
    protected void onDestroy() {
        // The reader and the local receiver are released first, then the system receiver
        // registered in initUsbReceiver. Each registerReceiver there needs this matching
        // unregister when the activity ends.
        closeUsbConnection();
        unregisterReceiver(usbReceiver);
        super.onDestroy();
    }

    /**
     * One receiver handles three actions. The first is the permission reply aimed at
     * RequestForPermission's PendingIntent. The other two are device attach and detach, which let
     * the reader be reopened or closed while the screen is open.
     */
    public void initUsbReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.android.example.USB_PERMISSION");
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        usbReceiver = new UsbPermissionReceiver();
        registerReceiver(usbReceiver, filter);
    }

    /**
     * Searches the attached USB devices for an accepted reader. For each match it either requests
     * permission, with the answer coming back through UsbPermissionReceiver, or opens the
     * connection right away. A toast appears when no UsbManager or no device is present. Devices
     * that IsProperDevice rejects are skipped without a message.
     */
    void checkPermission() {
        mManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        if (mManager == null) {
            Toast.makeText(AddCredentialActivity.this, getResources().getString(R.string.no_usb_rud_message), Toast.LENGTH_LONG).show();
        } else {
            HashMap<String, UsbDevice> deviceList = mManager.getDeviceList();
            if (deviceList.size() == 0 || deviceList == null) {
                Toast.makeText(AddCredentialActivity.this, getResources().getString(R.string.no_usb_rud_message), Toast.LENGTH_LONG).show();
            } else {
                // Every matching device is handled in turn. openUsbConnection closes any earlier
                // reader first, so only one RudReader stays held.
                Iterator deviceIterator = deviceList.values().iterator();
                UsbDevice device = null;
                while (deviceIterator.hasNext()) {
                    device = (UsbDevice) deviceIterator.next();

                    if (IsProperDevice(device)) {
                        if (!HasPermission(device)) {
                            RequestForPermission(device);
                        } else {
                            openUsbConnection();
                        }
                    }
                }
            }
        }
    }


    /**
     * The broadcast PendingIntent carries the custom permission action that initUsbReceiver
     * listens for. The system adds the device and the grant flag as extras when the operator
     * answers.
     */
    private void RequestForPermission(UsbDevice device) {
        PendingIntent pi = PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent(
                "com.android.example.USB_PERMISSION"), 0);

        mManager.requestPermission(device, pi);
    }

    private boolean HasPermission(UsbDevice device) {
        boolean permstatus = mManager.hasPermission(device);
        return permstatus;
    }

    /**
     * Accepts vendor 9191 with product 6 or with product 1, and records the accepted pair in the
     * static IDs for the detach handler. A rejected device leaves the previously recorded IDs
     * unchanged.
     */
    private static boolean IsProperDevice(UsbDevice device) {
        if ((9191 == device.getVendorId() && 6 == device.getProductId())) {
            deviceVendorID = device.getVendorId();
            deviceProductID = device.getProductId();
            return true;
        } else {
            if (9191 == device.getVendorId() && 1 == device.getProductId()) {
                deviceVendorID = device.getVendorId();
                deviceProductID = device.getProductId();
                return true;
            }
        }
        return false;
    }

    /**
     * mMessageReceiver is unregistered unconditionally. LocalBroadcastManager ignores a receiver
     * that is not registered, so this can be called from onDestroy and the spinner listener
     * whether or not a reader was opened. rud is set to null so a second call skips
     * CloseConnection.
     */
    public void closeUsbConnection() {
        LocalBroadcastManager.getInstance(AddCredentialActivity.this).unregisterReceiver(mMessageReceiver);
        if (rud != null) {
            rud.CloseConnection();
            rud = null;
        }
    }

    /**
     * Closing first means the local receiver is never registered twice and only one RudReader is
     * held. The receiver is registered before StartReading, so the first scan broadcast already
     * has a listener.
     */
    public void openUsbConnection() {
        closeUsbConnection();

        LocalBroadcastManager.getInstance(AddCredentialActivity.this).registerReceiver(mMessageReceiver, new IntentFilter("custom-event-name"));

        UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);

        rud = new RudReader(getApplicationContext(), usbManager);
        rud.Connect();

        rud.StartReading();
    }

    /**
     * Receives scans as local broadcasts with the action custom-event-name. The message extra is
     * parsed as hexadecimal text, converted to decimal on the UI thread, and placed in the value
     * field with the cursor at its end. The model extra reaches only an empty Runnable.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            String message = intent.getStringExtra("message");
            String message2 = intent.getStringExtra("model");
            Log.d("receiver", "Got message: " + message);

            if (!Utils.isEmptyString(message)) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Leading zeros are stripped, but the lookahead keeps a lone 0. Example:
                        // 000A1B becomes A1B, which parses as 10×256 + 1×16 + 11 = 2587, while
                        // 0000 becomes 0.
                        final String newString = message.replaceFirst("^0+(?!$)", "");
                        try {
                            // Text that is not hex, or too long to fit a long, throws. The
                            // exception is only logged, and the field keeps its previous value.
                            long intValue = Long.parseLong(newString, 16);

                            editTextFactorValue.setText(String.valueOf(intValue));
                            editTextFactorValue.setSelection(String.valueOf(intValue).length());
                        } catch (Exception e) {
                            Log.e("###", e.toString());
                        }
                    }
                });
            }

            if (!Utils.isEmptyString(message2)) {
                runOnUiThread(new Runnable() {
                    public void run() {

                    }
                });
            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.add_edit_credential_menu, menu);
        return true;
    }

    /**
     * Save action for the add_edit item. After the one-second guard it checks the name and the
     * value, normalises the validity bounds, gathers the selected right and group IDs and calls
     * writeDate. Returning true consumes the event, while a tap inside the guard window returns
     * false and does nothing else.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.add_edit) {

            long clickTime = SystemClock.uptimeMillis();
            long difference = clickTime - lastClickTimeInMenuItem;
            lastClickTimeInMenuItem = clickTime;

            //prevent double clicking add credential button
            if (difference > 1000) {

                //check if the same credential name already exists
                boolean credentialWithSameNameExists = false;
                // Only credentials not marked Deleted count as a clash. Each stored name is
                // trimmed before being compared with the field text as typed. Example: a stored
                // name "Door " matches a typed "Door".
                for (int i = 0; i < Utils.tempArrayOfCredentialData.size(); i++) {
                    CredentialData data = Utils.tempArrayOfCredentialData.get(i);

                    if (data.Deleted == false) {
                        if (data.Name.trim().equals(editTextCredentialName.getText().toString())) {
                            credentialWithSameNameExists = true;
                            break;
                        }
                    }
                }

                if (credentialWithSameNameExists) {
                    Toast.makeText(AddCredentialActivity.this, getApplicationContext().getText(R.string.credentialNameExistsErrorState), Toast.LENGTH_SHORT).show();
                    return true;
                } else {
                    // Checks run in order and stop at the first failure: an empty name, then an
                    // empty value for a card type, then fewer than 4 characters for type 2. Each
                    // failure shows its toast and consumes the tap.
                    String factorValue = editTextFactorValue.getText().toString();
                    if (editTextCredentialName.getText().toString().isEmpty()) {
                        Toast.makeText(AddCredentialActivity.this, getApplicationContext().getText(R.string.missingInformationToastMessage), Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    if (factorValue.length() == 0 && defaultFactorType != 2) {
                        Toast.makeText(this, getResources().getString(R.string.valueMustBeIntegerMessage), Toast.LENGTH_LONG).show();
                        return true;
                    }
                    if (factorValue.length() < 4 && defaultFactorType == 2) {
                        Toast.makeText(AddCredentialActivity.this, getApplicationContext().getText(R.string.pinMinimumToastMessage), Toast.LENGTH_SHORT).show();
                        return true;
                    }
                }

                // The range is assumed correct until a start after the end is found. Both branches
                // below may set it to false.
                rangeIsCorrect = true;
                // Both Dates set means both pickers were completed. Each string is parsed, passed
                // to Utils.getMidnightFromGMT, and that string result is parsed back into the
                // Date. The two normalised Dates are then compared.
                if (validFromDate != null && validToDate != null) {
                    String getMidnightInGMT = "", getMidnightInGMT1 = "";
                    try {
                        d1 = dateFormat.parse(stringValidFromDate);
                        getMidnightInGMT = Utils.getMidnightFromGMT(d1, dateFormat);
                        validFromDate = dateFormat.parse(getMidnightInGMT);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    try {
                        d2 = dateFormat.parse(stringValidToDate);
                        getMidnightInGMT1 = Utils.getMidnightFromGMT(d2, dateFormat);
                        validToDate = dateFormat.parse(getMidnightInGMT1);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // A start after the end shows a toast and blocks the insert. The bounds keep
                    // their normalised values.
                    if (validFromDate.after(validToDate)) {
                        Toast.makeText(getApplicationContext(), R.string.rangeNotCorrect, Toast.LENGTH_SHORT).show();
                        rangeIsCorrect = false;
                    }
                    // Parsing the same normalised strings again yields the values already held, so
                    // the normalised bounds are kept when the start is earlier.
                    if (validFromDate.before(validToDate)) {
                        try {
                            validFromDate = dateFormat.parse(getMidnightInGMT);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        try {
                            validToDate = dateFormat.parse(getMidnightInGMT1);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    // If the normalised bounds coincide, the window would be a single instant, so
                    // the exact picked times parsed from the strings are used instead. Example:
                    // picks of 10:00:00 and 18:30:59 that normalise to the same value are sent as
                    // 10:00:00 and 18:30:59.
                    if (validFromDate.equals(validToDate)) {
                        try {
                            validFromDate = dateFormat.parse(stringValidFromDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        try {
                            validToDate = dateFormat.parse(stringValidToDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Reached when at least one Date is null, for instance after ticking the
                    // time-range box without using the pickers. The same normalisation runs on the
                    // strings. Empty strings fail to parse, which leaves the Dates null, so no
                    // range is sent.
                    String getMidnightInGMT = "", getMidnightInGMT1 = "";
                    try {
                        d1 = dateFormat.parse(stringValidFromDate);
                        getMidnightInGMT = Utils.getMidnightFromGMT(d1, dateFormat);
                        validFromDate = dateFormat.parse(getMidnightInGMT);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    try {
                        d2 = dateFormat.parse(stringValidToDate);
                        getMidnightInGMT1 = Utils.getMidnightFromGMT(d2, dateFormat);
                        validToDate = dateFormat.parse(getMidnightInGMT1);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Compared only when both values exist. The three cases then behave as in the
                    // branch above.
                    if (validFromDate != null && validToDate != null) {
                        if (validFromDate.after(validToDate)) {
                            Toast.makeText(getApplicationContext(), R.string.rangeNotCorrect, Toast.LENGTH_SHORT).show();
                            rangeIsCorrect = false;
                        }
                        if (validFromDate.before(validToDate)) {
                            try {
                                validFromDate = dateFormat.parse(getMidnightInGMT);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            try {
                                validToDate = dateFormat.parse(getMidnightInGMT1);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        if (validFromDate.equals(validToDate)) {
                            try {
                                validFromDate = dateFormat.parse(stringValidFromDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            try {
                                validToDate = dateFormat.parse(stringValidToDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // Cleared first so that saving again after a rejected attempt does not send the
                // same IDs twice.
                arrayOfRightsIDsToAssign.clear();
                arrayOfRightsGroupsIDsToAssign.clear();
                // IDs are taken from the ticked objects, not from list positions, so dropping
                // deleted entries cannot shift them. Group IDs are collected inside the same null
                // check as rights.
                if (arrayOfAccessRightsDataFromService != null) {
                    if (arrayOfAccessRightsDataFromService.size() != 0) {
                        if (selectedAccessRightsObjects.size() != 0) {
                            for (int i = 0; i < selectedAccessRightsObjects.size(); i++) {
                                int index = selectedAccessRightsObjects.get(i).ID;
                                arrayOfRightsIDsToAssign.add(index);
                            }
                        }
                    }
                    if (arrayOfAccessRightsGroupsDataFromService.size() != 0) {
                        if (selectedAccessRightsGroupsObjects.size() != 0) {
                            for (int i = 0; i < selectedAccessRightsGroupsObjects.size(); i++) {
                                int index = selectedAccessRightsGroupsObjects.get(i).ID;
                                arrayOfRightsGroupsIDsToAssign.add(index);
                            }
                        }
                    }
                }

                //insert credential
                writeDate();
                // writeDate starts the insert only when rangeIsCorrect. The event is consumed
                // either way, so a bad range leaves the form as it was for correction.
                return true;
            }
            // Inside the one-second window the tap is ignored and not consumed.
            return false;
        } else
            return true;
    }

    /**
     * Shows the shared rights ListView in a dialog, pre-ticking rows whose IDs are in the current
     * selection, and updates selectedAccessRightsObjects and the summary text on every tap. OK
     * keeps the edits, and Cancel restores the text and a copy of the selection taken on opening.
     * Both buttons remove the ListView from this dialog's layout, because a view can have only one
     * parent and the next opening adds it to a new layout.
     */
    public void showAccessRightsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.textViewRightsLabel);

        // Snapshot for Cancel. The selection is copied, so the taps that follow, which change
        // selectedAccessRightsObjects, leave this copy as it was.
        final String initiallyValue = editTextRightsList.getText().toString();
        final ArrayList<AccessRightsData> initiallySelectedAccessRights = new ArrayList<>(selectedAccessRightsObjects);

        Drawable colorDrawable = new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        listViewAccessRights.setDivider(colorDrawable);
        listViewAccessRights.setDividerHeight(1);

        // Ticks each service row whose ID matches a selected item. Matching is by ID, nested over
        // both lists, so the cost grows with the product of their sizes.
        for (int i = 0; i < arrayOfAccessRightsDataFromService.size(); i++) {
            for (int p = 0; p < selectedAccessRightsObjects.size(); p++) {
                if (selectedAccessRightsObjects.get(p).ID.equals(arrayOfAccessRightsDataFromService.get(i).ID)) {
                    listViewAccessRights.setItemChecked(i, true);
                }
            }
        }

        // With an empty selection, the tapped item is simply added. Otherwise the selection is
        // walked: a newly ticked row is appended at the first entry whose ID differs from it, and
        // an unticked row removes the first entry with the same ID. Example: with [A], ticking B
        // finds A different and gives [A, B]. Then unticking A matches entry 0 and gives [B].
        listViewAccessRights.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                listViewItemsCounter = listViewAccessRights.getCheckedItemCount();
                SparseBooleanArray checked = listViewAccessRights.getCheckedItemPositions();

                if (selectedAccessRightsObjects.size() > 0) {
                    for (int i = 0; i < selectedAccessRightsObjects.size(); i++) {
                        if (i == position) {
                            int key = i;
                            if (!checked.get(position)) {
                                //uncheck
                                if (selectedAccessRightsObjects.get(key).ID.equals(arrayOfAccessRightsDataFromService.get(position).ID)) {
                                    selectedAccessRightsObjects.remove(key);
                                    break;
                                }

                            } else {
                                //check
                                if (!selectedAccessRightsObjects.get(key).ID.equals(arrayOfAccessRightsDataFromService.get(position).ID)) {
                                    AccessRightsData data = arrayOfAccessRightsDataFromService.get(position);
                                    selectedAccessRightsObjects.add(data);
                                    break;
                                }
                            }

                        } else {
                            //check
                            if (checked.get(position)) {
                                if (!selectedAccessRightsObjects.get(i).ID.equals(arrayOfAccessRightsDataFromService.get(position).ID)) {
                                    AccessRightsData data = arrayOfAccessRightsDataFromService.get(position);
                                    selectedAccessRightsObjects.add(data);
                                    break;
                                }
                            } else {
                                //uncheck
                                if (selectedAccessRightsObjects.get(i).ID.equals(arrayOfAccessRightsDataFromService.get(position).ID)) {
                                    selectedAccessRightsObjects.remove(i);
                                    break;
                                }
                            }
                        }
                    }
                }
                //first object
                else {
                    AccessRightsData data = arrayOfAccessRightsDataFromService.get(position);
                    selectedAccessRightsObjects.add(data);
                }

                // The summary joins names with a comma and a line break, so A and B show as "A, "
                // with B on the next line. An empty selection shows the none string instead of a
                // blank field.
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < selectedAccessRightsObjects.size(); i++) {
                    builder.append(selectedAccessRightsObjects.get(i).Name);
                    if (i < selectedAccessRightsObjects.size() - 1) {
                        builder.append(", ");
                        builder.append("\n");
                    }
                }
                editTextRightsList.setText(builder);

                if (Utils.isEmptyString(editTextRightsList.getText().toString())) {
                    editTextRightsList.setText(getApplicationContext().getResources().getString(R.string.none));
                }
            }
        });

        // The list fills the dialog with small side margins, and the layout's padding keeps it off
        // the dialog edges.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(5, 0, 5, 0);
        listViewAccessRights.setLayoutParams(lp);

        final LinearLayout layout = new LinearLayout(this);
        layout.setVerticalScrollBarEnabled(true);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(listViewAccessRights);

        builder.setView(layout);
        layout.setPadding(20, 20, 20, 20);

        // OK leaves the selection as edited and only detaches the ListView.
        builder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                layout.removeView(listViewAccessRights);
                dialogInterface.dismiss();
            }
        });

        // Cancel puts back the summary text and the selection copy taken when the dialog opened,
        // then detaches the ListView.
        builder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                editTextRightsList.setText(initiallyValue);
                selectedAccessRightsObjects = initiallySelectedAccessRights;
                layout.removeView(listViewAccessRights);
                dialog.dismiss();
            }
        });

        AlertDialog rightDialog = builder.create();

        // Touching outside the dialog does not dismiss it.
        rightDialog.setCanceledOnTouchOutside(false);
        rightDialog.show();
    }

    /**
     * Same flow as showAccessRightsDialog for rights groups. It works on
     * listViewAccessRightsGroups, selectedAccessRightsGroupsObjects and editTextRightsGroupsList,
     * with its own snapshot for Cancel.
     */
    public void showAccessRightsGroupsDialog() {
        AlertDialog.Builder builder2 = new AlertDialog.Builder(this);

        builder2.setTitle(R.string.textViewRightsGroupsLabel);

        final String initiallyValue = editTextRightsGroupsList.getText().toString();
        final ArrayList<AccessRightsGroupData> initiallySelectedAccessRightsGroups = new ArrayList<>(selectedAccessRightsGroupsObjects);

        Drawable colorDrawable = new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        listViewAccessRightsGroups.setDivider(colorDrawable);
        listViewAccessRightsGroups.setDividerHeight(1);


        for (int i = 0; i < arrayOfAccessRightsGroupsDataFromService.size(); i++) {
            for (int p = 0; p < selectedAccessRightsGroupsObjects.size(); p++) {
                if (selectedAccessRightsGroupsObjects.get(p).ID.equals(arrayOfAccessRightsGroupsDataFromService.get(i).ID)) {
                    listViewAccessRightsGroups.setItemChecked(i, true);
                }
            }
        }

        listViewAccessRightsGroups.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                listViewItemsCounter = listViewAccessRightsGroups.getCheckedItemCount();
                SparseBooleanArray checked = listViewAccessRightsGroups.getCheckedItemPositions();

                if (selectedAccessRightsGroupsObjects.size() > 0) {
                    for (int i = 0; i < selectedAccessRightsGroupsObjects.size(); i++) {
                        if (i == position) {
                            int key = i;
                            if (!checked.get(position)) {
                                //uncheck
                                if (selectedAccessRightsGroupsObjects.get(key).ID.equals(arrayOfAccessRightsGroupsDataFromService.get(position).ID)) {
                                    selectedAccessRightsGroupsObjects.remove(key);
                                    break;
                                }

                            } else {
                                //check
                                if (!selectedAccessRightsGroupsObjects.get(key).ID.equals(arrayOfAccessRightsGroupsDataFromService.get(position).ID)) {
                                    AccessRightsGroupData data = arrayOfAccessRightsGroupsDataFromService.get(position);
                                    selectedAccessRightsGroupsObjects.add(data);
                                    break;
                                }
                            }

                        } else {
                            //check
                            if (checked.get(position)) {
                                if (!selectedAccessRightsGroupsObjects.get(i).ID.equals(arrayOfAccessRightsGroupsDataFromService.get(position).ID)) {
                                    AccessRightsGroupData data = arrayOfAccessRightsGroupsDataFromService.get(position);
                                    selectedAccessRightsGroupsObjects.add(data);
                                    break;
                                }
                            } else {
                                //uncheck
                                if (selectedAccessRightsGroupsObjects.get(i).ID.equals(arrayOfAccessRightsGroupsDataFromService.get(position).ID)) {
                                    selectedAccessRightsGroupsObjects.remove(i);
                                    break;
                                }
                            }
                        }
                    }
                }
                //first object
                else {
                    AccessRightsGroupData data = arrayOfAccessRightsGroupsDataFromService.get(position);
                    selectedAccessRightsGroupsObjects.add(data);
                }

                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < selectedAccessRightsGroupsObjects.size(); i++) {
                    builder.append(selectedAccessRightsGroupsObjects.get(i).Name);
                    if (i < selectedAccessRightsGroupsObjects.size() - 1) {
                        builder.append(", ");
                        builder.append("\n");
                    }
                }
                editTextRightsGroupsList.setText(builder);

                if (Utils.isEmptyString(editTextRightsGroupsList.getText().toString())) {
                    editTextRightsGroupsList.setText(getApplicationContext().getResources().getString(R.string.none));
                }
            }
        });

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(5, 0, 5, 0);
        listViewAccessRightsGroups.setLayoutParams(lp);

        final LinearLayout layout = new LinearLayout(this);
        layout.setVerticalScrollBarEnabled(true);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(listViewAccessRightsGroups);
        builder2.setView(layout);
        layout.setPadding(20, 20, 20, 20);

        builder2.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                layout.removeView(listViewAccessRightsGroups);
                dialogInterface.dismiss();
            }
        });

        builder2.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                editTextRightsGroupsList.setText(initiallyValue);
                selectedAccessRightsGroupsObjects = initiallySelectedAccessRightsGroups;
                layout.removeView(listViewAccessRightsGroups);
                dialog.dismiss();
            }
        });

        AlertDialog rightGroupsDialog = builder2.create();

        rightGroupsDialog.setCanceledOnTouchOutside(false);
        rightGroupsDialog.show();
    }

    /**
     * Logs in if needed, then loads rights, rights groups and factor types in the background while
     * a progress dialog shows status. onPostExecute then fills the two ListViews and the spinner
     * on the main thread. Results are written to the activity's fields, and the counters it
     * updates tell the populate methods whether to retry.
     */
    private class LoadAccessRightsTask extends AsyncTask<Void, String, Void> {

        private AddCredentialActivity activity;
        private ProgressDialog progressDialog;
        /**
         * exit is set by the login callback on DUH, NAK or MVR replies, and serverIsOffline by the
         * server-list callback. runSocketMethodIsWorking is cleared by that callback to end the
         * wait loop.
         */
        boolean exit = false, serverIsOffline = false, runSocketMethodIsWorking = true;

        public LoadAccessRightsTask(AddCredentialActivity activity) {
            this.activity = activity;
            // The progress dialog takes the activity itself as its context, since a dialog needs
            // an activity window to attach to.
            this.progressDialog = new ProgressDialog(activity);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage(getApplicationContext().getResources().getString(R.string.pleaseWaitProgressDialogMessage));
            // Not cancellable, so the form cannot be used until loading ends.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Each publishProgress string replaces the dialog message, so the last published
            // status is what stays visible.
            progressDialog.setMessage(values[0]);
        }

        @Override
        protected void onPostExecute(Void unused) {
            // Dismissal waits 1000 ms on the main looper while the lists and spinner are filled at
            // once, so the final status remains readable for that second.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            }, 1000);

            // Order matters here. populateRightsListView may raise rightsServerCounter from 1 to 2
            // before populateRightsGroupsListView reads it, so a server outage relaunches the task
            // once rather than twice.
            populateRightsListView();
            populateRightsGroupsListView();
            populateSpinner();
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                // Two login paths. With rogerCloudIsTurnedOn, a TCP exchange first checks that the
                // configured integration server is offered, then a second exchange obtains a
                // session token for the web-service login. Otherwise the configured server is
                // probed and the web service is called directly. Both end with the same data loads
                // once Utils.isLoggedIn() is true.
                if (rogerCloudIsTurnedOn) {
                    rightsServerCounter = 0;
                    // The callback runs on the TCP client's thread, so every toast goes through
                    // runOnUiThread. The request carries raf=islist with the configured login and
                    // password.
                    final TCPClient mTcpClient = new TCPClient(new TCPClient.OnMessageReceived() {
                        @Override
                        public void messageReceived(String message) {
                            Log.e("CLIENT RECEIVED MESSAGE", "" + message);

                            if (Utils.isEmptyString(message)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(AddCredentialActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                    }
                                });
                            } else {
                                // For a server-list reply, everything after result=OK& (10
                                // characters) is split on &. Example: raf=islist&result=OK&s1&s2
                                // gives [s1, s2].
                                if (message.contains("raf=islist")) {
                                    if (message.contains("result=OK&")) {
                                        int index = message.indexOf("result=OK&") + 10;
                                        String serverList = message.substring(index);

                                        String[] splitedServerListArray = serverList.split("&");
                                        ArrayList<String> splittedServerListArrayListConvertedFromArray = new ArrayList<>(Arrays.asList(splitedServerListArray));

                                        boolean offered = false;
                                        for (String s : splittedServerListArrayListConvertedFromArray) {

                                            // contains is a substring test, so any listed entry
                                            // that includes the configured name counts. Example: a
                                            // configured s1 matches an entry s1-backup.
                                            offered |= s.contains(settingsRogerCloudIntegrationServer);
                                        }
                                        // Not offered: serverIsOffline makes the code after the
                                        // wait skip login and loading, and a NAK toast is shown.
                                        if (!offered) {
                                                serverIsOffline = true;

                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(AddCredentialActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage), Toast.LENGTH_LONG).show();
                                                    }
                                                });
                                                Utils.GUID = "00000000-0000-0000-0000-000000000000";
                                        }
                                    } else if (message.contains("DUH")) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(AddCredentialActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(AddCredentialActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudErrorMessage), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            }
                            // Cleared after any reply, whether it matched or not, so the wait loop
                            // below always ends once an answer arrives.
                            runSocketMethodIsWorking = false;
                        }
                    }, settingsRogerCloudIP, settingsRogerCloudPort, "raf=islist&rau=" + settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword + "&", AddCredentialActivity.this);

                    //busy-wait until a socket exception occurs in tcp thread or answer comes
                    while (runSocketMethodIsWorking) {
                        if (Utils.tcpRunSocketMethodFinishedFromException) {
                            break;
                        }
                    }

                    // The shared flag is reset so the next wait starts clear. On this path nothing
                    // is logged in or loaded.
                    if (Utils.tcpRunSocketMethodFinishedFromException) {
                        Utils.tcpRunSocketMethodFinishedFromException = false;
                    } else {
                        if (!serverIsOffline) {
                            if (!Utils.isLoggedIn()) {
                                // A second TCP exchange logs in with the configured credentials
                                // and integration server. Its reply carries the session token used
                                // by the web-service login.
                                final TCPClient mTcpClient2 = new TCPClient(new TCPClient.OnMessageReceived() {
                                    @Override
                                    public void messageReceived(String message) {
                                        // the login response carries the session token, so it is not logged
                                        Log.e("CLIENT RECEIVED MESSAGE", "login response");

                                        if (Utils.isEmptyString(message)) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(AddCredentialActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                                }
                                            });
                                        } else {
                                            if (message.contains("raf=login")) {
                                                if (message.contains("result=OK&")) {
                                                    try {
                                                        // The token is the third &-separated field with its
                                                        // first five characters dropped. Example:
                                                        // raf=login&result=OK&abcd=XYZ splits into
                                                        // [raf=login, result=OK, abcd=XYZ], giving the token
                                                        // XYZ.
                                                        publishProgress(getOuterActivity().getApplicationContext().getResources().getString(R.string.logging));
                                                        String[] loginResponseArray = message.split("&");
                                                        Utils.rogerCloudSessionToken = loginResponseArray[2].substring(5);
                                                        // The token authenticates the web-service login, and
                                                        // its result becomes Utils.GUID. A null GUID sets
                                                        // Utils.isGUIDNull, which suppresses the later
                                                        // login-failed message. Otherwise
                                                        // Utils.runRogerCloudIsAliveTickTimer is started.
                                                        String guidString = LoginWebService.loginWithStringInRogerCloud(settingsLogin, settingsPassword, Utils.rogerCloudSessionToken, getApplicationContext());
                                                        Utils.setGUID(guidString);
                                                        if (Utils.GUID == null) {
                                                            publishProgress(getOuterActivity().getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    Toast.makeText(AddCredentialActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                                                }
                                                            });
                                                            Utils.setIsGUIDNull(true);
                                                        } else {
                                                            Utils.runRogerCloudIsAliveTickTimer(settingsRogerCloudIP, settingsRogerCloudPort, AddCredentialActivity.this);
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                } else if (message.contains("result=DUH&")) {
                                                    publishProgress(getOuterActivity().getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage));
                                                    exit = true;
                                                } else if (message.contains("result=NAK&")) {
                                                    publishProgress(getOuterActivity().getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage));
                                                    exit = true;
                                                } else if (message.contains("result=MVR&")) {
                                                    publishProgress(getOuterActivity().getApplicationContext().getResources().getString(R.string.rogerCloudMvrMessage));
                                                    exit = true;
                                                }
                                            }
                                        }
                                    }
                                }, settingsRogerCloudIP, settingsRogerCloudPort, "raf=login&rau=" + settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword + "&rais=" + settingsRogerCloudIntegrationServer + "&", AddCredentialActivity.this);
                            }

                            // On an error reply nothing is loaded, and exit is cleared.
                            if (exit) {
                                exit = false;
                            } else if (Utils.isLoggedIn()) {
                                // correctLoginCounter counts logins that reached the loading step.
                                // The populate methods treat a value of 1 with no rights as a case
                                // needing only a reset.
                                correctLoginCounter++;
                                // The endpoint is plain http on the configured IP and port, and
                                // the session token is passed to the service binding.
                                configurationService = new BasicHttpBinding_IConfigurationQueryService(null, "http://" + settingsRogerCloudIP + ":" + settingsRogerCloudPort + "/ConfigurationQuery", Utils.getTimeOut(), Utils.rogerCloudSessionToken);

                                publishProgress(getApplicationContext().getResources().getString(R.string.loadingData));
                                // getFactorsByType must follow getAccessRightsFromServer, which
                                // fetches the factor types it filters.
                                getAccessRightsFromServer();
                                getFactorsByType();
                            } else {
                                if (!Utils.isGUIDNull) //to prevent showing login failed message after server timeout response
                                {
                                    // A value of 1 makes populateRightsListView show the
                                    // rights-unavailable toast once and reset the counter.
                                    rightsLoginCounter++;
                                    publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                                }
                            }
                        }
                    }
                    //standard server connection
                } else {
                    // Standard path: Utils.IPserverAvailable is checked first. An unreachable
                    // server increments rightsServerCounter, which leads to one automatic retry.
                    if (Utils.IPserverAvailable(getApplicationContext())) {
                        rightsServerCounter = 0;
                        if (!Utils.isLoggedIn()) {
                            publishProgress(getApplicationContext().getResources().getString(R.string.logging));
                            Thread.sleep(500);
                            // loginWithString returns GUID text. Utils.setGUID stores it, and a
                            // null result is reported as no response and flagged in
                            // Utils.isGUIDNull.
                            String guidString = LoginWebService.loginWithString(settingsLogin, settingsPassword, getApplicationContext());
                            Utils.setGUID(guidString);
                            if (Utils.GUID == null) {
                                publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(AddCredentialActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                    }
                                });
                                Utils.setIsGUIDNull(true);
                            }
                        }
                        if (Utils.isLoggedIn()) {
                            correctLoginCounter++;
                            // Utils.getServiceURL builds the endpoint from the SSL flag, the IP
                            // and the port.
                            configurationService = new BasicHttpBinding_IConfigurationQueryService(null, Utils.getServiceURL(settingsSSL, settingsIP, settingsPort, "/ConfigurationQuery"), Utils.getTimeOut());

                            publishProgress(getApplicationContext().getResources().getString(R.string.loadingData));
                            getAccessRightsFromServer();
                            getFactorsByType();
                        } else {
                            if (!Utils.isGUIDNull) //to prevent showing login failed message after server timeout response
                            {
                                rightsLoginCounter++;
                                publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                            }
                        }
                    } else {
                        // Trace: a first failure takes the counter from 0 to 1.
                        // populateRightsListView then raises it to 2 and retries. If the retry
                        // also fails the counter reaches 3, so no further retry happens.
                        rightsServerCounter++;
                        publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Three calls with the current GUID fill the rights, groups and factor-type fields in
         * turn. Any exception, including UUID.fromString on malformed GUID text, skips the
         * remaining calls. The increment of socketExceptionCounter is posted to the main thread
         * before doInBackground returns, so it runs ahead of onPostExecute.
         */
        public void getAccessRightsFromServer() throws SocketException {
            try {
                //Get Access Rights
                arrayOfAccessRightsDataFromService = configurationService.GetRightsNames(UUID.fromString(Utils.getGUID()));

                //Get Access Rights Groups
                arrayOfAccessRightsGroupsDataFromService = configurationService.GetRightsGroups(UUID.fromString(Utils.getGUID()));

                //Get arrayOfFactorTypeDataFromService
                arrayOfFactorTypeDataFromService = configurationService.GetFactorTypes(UUID.fromString(Utils.getGUID()));
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        socketExceptionCounter++;
                    }
                });
            }
        }

        /**
         * Keeps only factor types 2 and 6, in service order, appending them to
         * arrayOfFactorTypeObjects. Type 6 takes the card40bit label, while type 2 keeps its
         * service name. A null factor-type list adds nothing, which leaves the spinner empty.
         */
        public void getFactorsByType() {
            if (arrayOfFactorTypeDataFromService != null) {
                for (FactorTypeData data : arrayOfFactorTypeDataFromService) {
                    if (data.ID == 2 || data.ID == 6) {
                        FactorTypeObject factorTypeObject = new FactorTypeObject(data.ID, data.ID == 6 ? getResources().getString(R.string.card40bit) : data.Name);
                        arrayOfFactorTypeObjects.add(factorTypeObject);
                    }
                }
            }
        }

        /**
         * Binds the factor-type objects to the spinner and selects the first entry whose ID equals
         * defaultFactorType. The resulting selection reaches the spinner listener, which resets
         * the value field and, for a non-2 type, starts the USB search.
         */
        public void populateSpinner() {
            FactorTypeAdapter spinnerArrayAdapter = new FactorTypeAdapter(AddCredentialActivity.this, R.layout.spinner_item, R.id.spinner_item_name, arrayOfFactorTypeObjects);
            // The drop-down uses the same item layout as the closed spinner.
            spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
            spinnerFactorType.setAdapter(spinnerArrayAdapter);

            for (int i = 0; i < spinnerFactorType.getCount(); i++) {
                FactorTypeObject staffObj;
                staffObj = spinnerArrayAdapter.getItem(i);

                if (defaultFactorType == staffObj.getFactorID()) {
                    spinnerFactorType.setSelection(i);
                    break;
                }

                String comparableValue = String.valueOf(defaultFactorType).trim();

                if (comparableValue.equals("")) {
                    spinnerFactorType.setSelection(arrayOfFactorTypeObjects.size() - 1);
                }
            }
        }

        /**
         * Gives the TCP callbacks a handle on the enclosing activity for resource lookups.
         */
        final AddCredentialActivity getOuterActivity() {
            return AddCredentialActivity.this;
        }
    }

    /**
     * With rights loaded, drops entries marked Deleted and stores the filtered list back before
     * binding, so dialog positions match list positions. With none loaded, the counters are read
     * in a fixed order and only the first equal to 1 acts: an outage retries and raises the
     * counter to 2, a failed login shows a toast, a completed login is reset, and a call exception
     * retries. Example: the login succeeded but the calls threw, so correctLoginCounter is reset
     * here and the groups method then retries.
     */
    public void populateRightsListView() {
        ArrayOfAccessRightsData localArrayOfRightsDataFromService = new ArrayOfAccessRightsData();

        if (!arrayOfAccessRightsDataFromService.isEmpty()) {
            for (int p = 0; p < arrayOfAccessRightsDataFromService.size(); p++) {
                if (!arrayOfAccessRightsDataFromService.get(p).Deleted) {
                    localArrayOfRightsDataFromService.add(arrayOfAccessRightsDataFromService.get(p));
                }
            }
            arrayOfAccessRightsDataFromService = localArrayOfRightsDataFromService;

            // An empty assigned-rights list is passed, since a new credential starts with nothing
            // assigned.
            AccessRightsAdapter accessRightsAdapter = new AccessRightsAdapter(AddCredentialActivity.this, R.layout.access_right_item, arrayOfAccessRightsDataFromService, new ArrayOfAssignedAccessRightsData());
            listViewAccessRights.setAdapter(accessRightsAdapter);
        } else {
            if (rightsServerCounter == 1) {
                rightsServerCounter++;
                new LoadAccessRightsTask(AddCredentialActivity.this).execute();
            } else if (rightsLoginCounter == 1) {
                rightsLoginCounter = 0;
                Toast.makeText(AddCredentialActivity.this, R.string.rightsNotAvailable, Toast.LENGTH_LONG).show();
            } else if (correctLoginCounter == 1) {
                correctLoginCounter = 0;
            } else if (socketExceptionCounter == 1) {
                socketExceptionCounter = 0;
                new LoadAccessRightsTask(AddCredentialActivity.this).execute();
            }
        }
    }

    /**
     * Same filtering and binding for rights groups. Its outage case relaunches the task without
     * touching rightsServerCounter. When populateRightsListView has already raised that counter to
     * 2, this case is not reached.
     */
    public void populateRightsGroupsListView() {
        ArrayOfAccessRightsGroupData localArrayOfRightsGroupsDataFromService = new ArrayOfAccessRightsGroupData();

        if (!arrayOfAccessRightsGroupsDataFromService.isEmpty()) {
            for (int p = 0; p < arrayOfAccessRightsGroupsDataFromService.size(); p++) {
                if (!arrayOfAccessRightsGroupsDataFromService.get(p).Deleted) {
                    localArrayOfRightsGroupsDataFromService.add(arrayOfAccessRightsGroupsDataFromService.get(p));
                }
            }
            arrayOfAccessRightsGroupsDataFromService = localArrayOfRightsGroupsDataFromService;

            AccessRightsGroupsAdapter accessRightsGroupsAdapter = new AccessRightsGroupsAdapter(AddCredentialActivity.this, R.layout.access_right_item, arrayOfAccessRightsGroupsDataFromService, new ArrayOfAssignedAccessRightsGroupData());
            listViewAccessRightsGroups.setAdapter(accessRightsGroupsAdapter);
        } else {
            if (rightsServerCounter == 1) {
                new LoadAccessRightsTask(AddCredentialActivity.this).execute();
            } else if (rightsLoginCounter == 1) {
                rightsLoginCounter = 0;
                Toast.makeText(AddCredentialActivity.this, R.string.rightsNotAvailable, Toast.LENGTH_LONG).show();
            } else if (correctLoginCounter == 1) {
                correctLoginCounter = 0;
            } else if (socketExceptionCounter == 1) {
                socketExceptionCounter = 0;
                new LoadAccessRightsTask(AddCredentialActivity.this).execute();
            }
        }
    }

    /**
     * Starts the insert only when the save action left rangeIsCorrect true. Each non-null Date is
     * formatted by java.text in the local zone with its offset, then parsed by Joda with the same
     * pattern text in the UTC ISO chronology. That gives the DateTime values insertCredential
     * sends, and a null Date gives a null DateTime.
     */
    public void writeDate() {
        if(rangeIsCorrect) {
            DateFormat dateFormatToDateTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZ");
            DateTimeFormatter formatDateTime = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZ").withLocale(Locale.ROOT).withChronology(ISOChronology.getInstanceUTC());

            if (validFromDate == null) {
                validFromDateTime = null;
            } else {
                String fromDate = dateFormatToDateTime.format(validFromDate);
                validFromDateTime = formatDateTime.parseDateTime(fromDate);
            }

            if (validToDate == null) {
                validToDateTime = null;
            } else {
                String toDate = dateFormatToDateTime.format(validToDate);
                validToDateTime = formatDateTime.parseDateTime(toDate);
            }

            new InsertCredentialTask(AddCredentialActivity.this, arrayOfRightsIDsToAssign, arrayOfRightsGroupsIDsToAssign).execute();
        }
    }

    /**
     * Repeats LoadAccessRightsTask's login steps, then inserts the credential, its factor and its
     * rights, and asks CredentialSynchronizationService to report the outcome. It polls once a
     * second until the service signals it has finished this session or maxProgress polls pass.
     * onPostExecute returns to CredentialsActivity whether or not the insert ran.
     */
    private class InsertCredentialTask extends AsyncTask<Void, String, Void> {

        private AddCredentialActivity activity;
        private ProgressDialog progressDialog;
        /**
         * Upper bound on the one-second polls spent waiting for the synchronization service.
         */
        private int maxProgress = Utils.getProgressDialogMaxValue();
        private int progressCount;
        /**
         * Initialised empty, then replaced by the lists passed to the constructor.
         */
        ArrayList<Integer> arrayOfRightsIDsToAssign = new ArrayList<>();
        ArrayList<Integer> arrayOfRightsGroupsIDsToAssign = new ArrayList<>();
        boolean exit = false, serverIsOffline = false, runSocketMethodIsWorking = true;

        public InsertCredentialTask(AddCredentialActivity activity, ArrayList<Integer> arrayOfRightsIDsToAssign, ArrayList<Integer> arrayOfRightsGroupsIDsToAssign) {
            this.activity = activity;
            this.progressDialog = new ProgressDialog(activity);
            this.arrayOfRightsIDsToAssign = arrayOfRightsIDsToAssign;
            this.arrayOfRightsGroupsIDsToAssign = arrayOfRightsGroupsIDsToAssign;
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage(getApplicationContext().getResources().getString(R.string.pleaseWaitProgressDialogMessage));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            progressDialog.setMessage(values[0]);
        }

        @Override
        protected void onPostExecute(Void unused) {
            if (progressDialog.isShowing()) progressDialog.dismiss();

            // isGUIDNull is cleared so a later login can report failures again. CLEAR_TOP returns
            // to an existing CredentialsActivity in the back stack by finishing the activities
            // above it.
            Utils.setIsGUIDNull(false);
            Intent intent = new Intent(AddCredentialActivity.this, CredentialsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                // Same two login paths and reply handling as LoadAccessRightsTask.doInBackground.
                // Only the last step differs, calling insertCredential instead of loading lists.
                if (rogerCloudIsTurnedOn) {
                    credentialServerCounter = 0;
                    final TCPClient mTcpClient = new TCPClient(new TCPClient.OnMessageReceived() {
                        @Override
                        public void messageReceived(String message) {
                            Log.e("CLIENT RECEIVED MESSAGE", "" + message);

                            if (Utils.isEmptyString(message)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(AddCredentialActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                    }
                                });
                            } else {
                                if (message.contains("raf=islist")) {
                                    if (message.contains("result=OK&")) {
                                        int index = message.indexOf("result=OK&") + 10;
                                        String serverList = message.substring(index);

                                        String[] splitedServerListArray = serverList.split("&");
                                        ArrayList<String> splittedServerListArrayListConvertedFromArray = new ArrayList<>(Arrays.asList(splitedServerListArray));

                                        boolean offered = false;
                                        for (String s : splittedServerListArrayListConvertedFromArray) {

                                            offered |= s.contains(settingsRogerCloudIntegrationServer);
                                        }
                                        if (!offered) {
                                                serverIsOffline = true;

                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(AddCredentialActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage), Toast.LENGTH_LONG).show();
                                                    }
                                                });
                                                Utils.GUID = "00000000-0000-0000-0000-000000000000";
                                        }
                                    } else if (message.contains("DUH")) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(AddCredentialActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(AddCredentialActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudErrorMessage), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            }
                            runSocketMethodIsWorking = false;
                        }
                    }, settingsRogerCloudIP, settingsRogerCloudPort, "raf=islist&rau=" + settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword + "&", AddCredentialActivity.this);

                    //busy-wait until a socket exception occurs in tcp thread or answer comes
                    while (runSocketMethodIsWorking) {
                        if (Utils.tcpRunSocketMethodFinishedFromException) {
                            break;
                        }
                    }

                    if (Utils.tcpRunSocketMethodFinishedFromException) {
                        Utils.tcpRunSocketMethodFinishedFromException = false;
                    } else {
                        if (!serverIsOffline) {
                            credentialServerCounter = 0;

                            if (!Utils.isLoggedIn()) {
                                final TCPClient mTcpClient2 = new TCPClient(new TCPClient.OnMessageReceived() {
                                    @Override
                                    public void messageReceived(String message) {
                                        // the login response carries the session token, so it is not logged
                                        Log.e("CLIENT RECEIVED MESSAGE", "login response");

                                        if (Utils.isEmptyString(message)) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(AddCredentialActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                                }
                                            });
                                        } else {
                                            if (message.contains("raf=login")) {
                                                if (message.contains("result=OK&")) {
                                                    try {
                                                        publishProgress(getOuterActivity().getApplicationContext().getResources().getString(R.string.logging));
                                                        String[] loginResponseArray = message.split("&");
                                                        Utils.rogerCloudSessionToken = loginResponseArray[2].substring(5);
                                                        String guidString = LoginWebService.loginWithStringInRogerCloud(settingsLogin, settingsPassword, Utils.rogerCloudSessionToken, getApplicationContext());
                                                        Utils.setGUID(guidString);
                                                        if (Utils.GUID == null) {
                                                            publishProgress(getOuterActivity().getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    Toast.makeText(AddCredentialActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                                                }
                                                            });
                                                            Utils.setIsGUIDNull(true);
                                                        } else {
                                                            Utils.runRogerCloudIsAliveTickTimer(settingsRogerCloudIP, settingsRogerCloudPort, AddCredentialActivity.this);
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                } else if (message.contains("result=DUH&")) {
                                                    publishProgress(getOuterActivity().getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage));
                                                    exit = true;
                                                } else if (message.contains("result=NAK&")) {
                                                    publishProgress(getOuterActivity().getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage));
                                                    exit = true;
                                                } else if (message.contains("result=MVR&")) {
                                                    publishProgress(getOuterActivity().getApplicationContext().getResources().getString(R.string.rogerCloudMvrMessage));
                                                    exit = true;
                                                }
                                            }
                                        }
                                    }
                                }, settingsRogerCloudIP, settingsRogerCloudPort, "raf=login&rau=" + settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword + "&rais=" + settingsRogerCloudIntegrationServer + "&", AddCredentialActivity.this);
                            }
                            if (exit) {
                                exit = false;
                            } else if (Utils.isLoggedIn()) {
                                correctLoginCounter++;
                                configurationService = new BasicHttpBinding_IConfigurationQueryService(null, "http://" + settingsRogerCloudIP + ":" + settingsRogerCloudPort + "/ConfigurationQuery", Utils.getTimeOut(), Utils.rogerCloudSessionToken);
                                publishProgress(getApplicationContext().getResources().getString(R.string.insertingNewCredentialInProgress));
                                // insertCredential runs with the service just built. After an
                                // error reply or a failed login nothing is inserted, yet
                                // onPostExecute still leaves the screen.
                                insertCredential();
                            } else {
                                if (!Utils.isGUIDNull) //to prevent showing login failed message after server timeout response
                                {
                                    credentialLoginCounter++;
                                    publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                                }
                            }
                        }
                    }
                    //standard server connection
                } else {
                    // Unlike the load task, no pause comes before the login call here.
                    if (Utils.IPserverAvailable(getApplicationContext())) {
                        credentialServerCounter = 0;

                        if (!Utils.isLoggedIn()) {
                            publishProgress(getApplicationContext().getResources().getString(R.string.logging));
                            String guidString = LoginWebService.loginWithString(settingsLogin, settingsPassword, getApplicationContext());
                            Utils.setGUID(guidString);
                            if (Utils.GUID == null) {
                                publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(AddCredentialActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                    }
                                });
                                Utils.setIsGUIDNull(true);
                            }
                        }
                        if (Utils.isLoggedIn()) {
                            correctLoginCounter++;
                            configurationService = new BasicHttpBinding_IConfigurationQueryService(null, Utils.getServiceURL(settingsSSL, settingsIP, settingsPort, "/ConfigurationQuery"), Utils.getTimeOut());

                            publishProgress(getApplicationContext().getResources().getString(R.string.insertingNewCredentialInProgress));
                            insertCredential();
                        } else {
                            if (!Utils.isGUIDNull) //to prevent showing login failed message after server timeout response
                            {
                                credentialLoginCounter++;
                                publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                            }
                        }
                    } else {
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
         * Sends the credential, then its factor linked by the returned credential ID, then rights
         * and groups. All result codes travel to CredentialSynchronizationService as intent
         * extras, so this method shows no outcome itself apart from the exception toast.
         */
        public void insertCredential() {
            try {
                CredentialData newCredentialToService = new CredentialData();
                newCredentialToService.ActivationTime = validFromDateTime;
                newCredentialToService.ExpiryTime = validToDateTime;
                newCredentialToService.Name = editTextCredentialName.getText().toString();

                FactorData newFactor = new FactorData();
                newFactor.Value = editTextFactorValue.getText().toString();
                // The factor name comes from the credential name. Example: credential Lobby gives
                // Lobby_PIN with type 2 and Lobby_CARD with type 6.
                newFactor.Name = editTextCredentialName.getText().toString() + (defaultFactorType == 2 ? "_PIN" : "_CARD");
                newFactor.FactorTypeID = defaultFactorType;

                // response serves as the new credential's ID. The factor insert, the rights
                // assignment and the delete on failure all use it.
                int response = configurationService.InsertCredential(newCredentialToService, UUID.fromString(Utils.getGUID()));
                int factorAssignResponse = configurationService.InsertAuthenticationFactor(response, newFactor, UUID.fromString(Utils.getGUID()));
                String errorMessage = "";

                Intent service = new Intent(AddCredentialActivity.this, CredentialSynchronizationService.class);
                // A negative result from either call fetches the last error text and deletes the
                // credential by response. When both are positive, rights and groups are assigned,
                // and 0 is sent for an empty list. A zero from either call with neither negative
                // sends no assignment extras.
                if (response >= 0 && factorAssignResponse >= 0) {
                    if (response > 0 && factorAssignResponse > 0) {
                        if (arrayOfRightsIDsToAssign.isEmpty()) {
                            service.putExtra("assignRightsResponse", 0);
                        } else {
                            ArrayOfint rightsIDsToAssign = new ArrayOfint();
                            rightsIDsToAssign.addAll(arrayOfRightsIDsToAssign);
                            int assignRightsResponse = configurationService.AssignRights(response, rightsIDsToAssign, UUID.fromString(Utils.getGUID()));
                            service.putExtra("assignRightsResponse", assignRightsResponse);
                        }
                        if (arrayOfRightsGroupsIDsToAssign.isEmpty()) {
                            service.putExtra("assignRightsGroupsResponse", 0);
                        } else {
                            ArrayOfint rightsGroupsIDsToAssign = new ArrayOfint();
                            rightsGroupsIDsToAssign.addAll(arrayOfRightsGroupsIDsToAssign);
                            int assignRightsGroupsResponse = configurationService.AssignRightsGroups(response, rightsGroupsIDsToAssign, UUID.fromString(Utils.getGUID()));
                            service.putExtra("assignRightsGroupsResponse", assignRightsGroupsResponse);
                        }
                    }
                } else {
                    errorMessage = configurationService.GetLastErrorMessage();
                    configurationService.DeleteCredential(response, true, false, UUID.fromString(Utils.getGUID()));
                    service.putExtra("assignRightsResponse", 0);
                }
                // The same response value goes out as both credentialID and
                // credentialActionResponse. The unassign lists are empty because a new credential
                // has nothing to remove.
                service.putExtra("credentialID", response);
                service.putExtra("credentialActionResponse", response);
                service.putExtra("factorActionResponse", factorAssignResponse);
                service.putIntegerArrayListExtra("unassignRightsResponses", new ArrayList<Integer>());
                service.putIntegerArrayListExtra("unassignRightsGroupsResponses", new ArrayList<Integer>());
                service.putExtra("sessionID", sessionID);
                service.putExtra("rogerCloudIsTurnedOn", rogerCloudIsTurnedOn);
                service.putExtra("errorMessage", errorMessage);
                // The finished flag is cleared before the service starts, so the poll below cannot
                // take an earlier run's finish for this one. The session-number check guards
                // against the same case.
                CredentialSynchronizationSingleton.setServiceFinishedWork(false);
                startService(service);

                // sessionID is raised after sending, so sessionID - 1 is the value in this intent.
                // Example: sending 4 leaves sessionID at 5, and the poll waits for session 4.
                sessionID++;
                progressCount = 0;

                // Polls once a second. A matching finish pushes progressCount past maxProgress to
                // leave the loop early; otherwise the wait ends after maxProgress polls. Example:
                // with maxProgress 30 the wait lasts at most about 30 seconds.
                while (progressCount < maxProgress) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if (CredentialSynchronizationSingleton.isServiceFinishedWork()) {
                        if (sessionID - 1 == CredentialSynchronizationSingleton.getServiceSessionNumber()) {
                            progressCount = maxProgress + 1;
                        }
                    }
                    progressCount++;
                }
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AddCredentialActivity.this, R.string.invalidResponseFromServer, Toast.LENGTH_LONG).show();
                    }
                });
            }
        }

        final AddCredentialActivity getOuterActivity() {
            return AddCredentialActivity.this;
        }
    }

    /**
     * Handles the three actions registered in initUsbReceiver. An attach reruns the reader search,
     * and a detach closes the connection when the recorded reader is no longer listed. A granted
     * permission reply opens the connection if type 6 is still selected.
     */
    private class UsbPermissionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                synchronized (this) {
                    checkPermission();
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                synchronized (this) {
                    // Checks the devices still listed against the IDs IsProperDevice recorded.
                    // When some other device leaves, the reader stays open.
                    HashMap<String, UsbDevice> deviceList = ((UsbManager) getSystemService(Context.USB_SERVICE)).getDeviceList();
                    if (deviceList.size() == 0) {
                        Toast.makeText(AddCredentialActivity.this, getResources().getString(R.string.no_usb_rud_message), Toast.LENGTH_LONG).show();
                        closeUsbConnection();
                    } else {
                        Iterator deviceIterator = deviceList.values().iterator();
                        UsbDevice device = null;
                        boolean readerPresent = false;
                        while (deviceIterator.hasNext()) {
                            device = (UsbDevice) deviceIterator.next();

                            if (device.getVendorId() == deviceVendorID && device.getProductId() == deviceProductID) {
                                readerPresent = true;
                                break;
                            }
                        }
                        if (!readerPresent) {
                            Toast.makeText(AddCredentialActivity.this, getResources().getString(R.string.no_usb_rud_message), Toast.LENGTH_LONG).show();
                            closeUsbConnection();
                        }
                    }
                }
            } else if ("com.android.example.USB_PERMISSION".equals(action)) {
                UsbDevice device = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                // The default of false treats a reply without the grant flag as a refusal.
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    if (device != null) {
                        // The operator may have switched back to type 2 while the permission
                        // prompt was open, and in that case no connection is opened.
                        if (defaultFactorType == 6) {
                            openUsbConnection();
                        }
                    }
                }
            }
        }
    }
}
