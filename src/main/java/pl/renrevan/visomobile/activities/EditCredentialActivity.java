package pl.renrevan.visomobile.activities;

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
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.adapters.AccessRightsAdapter;
import pl.renrevan.visomobile.adapters.AccessRightsGroupsAdapter;
import pl.renrevan.visomobile.adapters.CredentialFactorsAdapter;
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
import pl.renrevan.visomobile.soap.ArrayOfFactorData;
import pl.renrevan.visomobile.soap.ArrayOfFactorTypeData;
import pl.renrevan.visomobile.soap.ArrayOfint;
import pl.renrevan.visomobile.soap.AssignedAccessRightsData;
import pl.renrevan.visomobile.soap.AssignedAccessRightsGroupData;
import pl.renrevan.visomobile.soap.BasicHttpBinding_IConfigurationQueryService;
import pl.renrevan.visomobile.soap.CredentialData;
import pl.renrevan.visomobile.soap.FactorData;
import pl.renrevan.visomobile.soap.FactorTypeData;
import pl.renrevan.visomobile.soap.FactorTypeObject;
import pl.renrevan.visomobile.soap.UserData;
import pl.renrevan.visomobile.tcp.TCPClient;
import pl.renrevan.visomobile.usb.RudReader;
import pl.renrevan.visomobile.utils.Utils;
import pl.renrevan.visomobile.utils.UtilsApplicationHelper;

public class EditCredentialActivity extends AppCompatActivity
{
    /**
     * Static counter stamped on each update sent to CredentialSynchronizationService.
     * UpdateCredentialTask sends the current value, increments it, and then waits until the
     * singleton reports that session number, so the counter is shared by every instance of this
     * activity.
     */
    public static int sessionID;
    /**
     * Created in onCreate with the pattern yyyy-MM-dd HH:mm. It formats and parses both date
     * fields. Because the pattern has no seconds, any seconds set by the pickers are lost whenever
     * a field's text is parsed back.
     */
    SimpleDateFormat dateFormat;

    TextView textViewCredentialName, textViewCredentialValidFrom, textViewCredentialValidTo,
            textViewCredentialRights, textViewCredentialRightsGroups, textViewCredentialFactors;
    EditText editTextCredentialRightsList, editTextCredentialRightsGroupsList, editTextCredentialName, editTextCredentialValidFrom, editTextCredentialValidTo, editTextFactorValue;
    ListView listViewRights, listViewRightsGroups;
    Button addFactorButton;
    /**
     * Credential taken from the 'credentialObject' extra. Most of the screen dereferences it, so
     * the activity must be started with that extra. The save path writes the new name and dates
     * into this same object before sending it.
     */
    CredentialData credentialDataToEdit;
    UserData userData;


    /**
     * Set by getCredentialsRightsFromServer. It stays null until the first successful load, and
     * populateFactorsListView checks for that.
     */
    ArrayOfFactorData arrayOfCredentialFactorsData;           //Używane w celu pobrania listy factorów ze strony serwera
    /**
     * Rebuilt by populateFactorsListView and emptied by each FactorTask constructor. The
     * long-click handler indexes into it by row position, so it must be the same list the factor
     * adapter shows.
     */
    ArrayOfFactorData arrayOfNotDeletedCredentialFactorsData = new ArrayOfFactorData();     //Używane w celu usunięcia z listy factorów factorów posiadających status DELETED
    /**
     * Factor types as returned by the server. getFactorsByType reduces them to the ids the add
     * dialog offers.
     */
    ArrayOfFactorTypeData arrayOfFactorTypeDataFromService = new ArrayOfFactorTypeData();

    /**
     * Copies of the stored connection settings, read once in onCreate after the Utils fields are
     * loaded from preferences. The background tasks read these copies, so settings changed later
     * apply only to a newly created activity.
     */
    String settingsLogin = "", settingsPassword = "", settingsIP = "", settingsPort = "", settingsSSLAddress = "";
    boolean settingsSSL = false;
    /**
     * Cloud-mode settings used to build the TCP query strings. The integration server name is
     * matched against the list reply in each task.
     */
    String settingsRogerCloudLogin = "", settingsRogerCloudPassword = "", settingsRogerCloudIP = "", settingsRogerCloudPort = "", settingsRogerCloudIntegrationServer = "";
    /**
     * When true, every task first exchanges TCP messages with the cloud host and then calls the
     * SOAP service at that host with a session token. When false, each task checks the configured
     * server and calls it directly.
     */
    boolean rogerCloudIsTurnedOn = false;

    /**
     * Text currently shown in the two date fields, in dateFormat form. It is empty when the
     * credential has no such date and none was picked. The save path parses these strings rather
     * than the fields.
     */
    String stringValidFromDate = "", stringValidToDate = "";
    /**
     * Set by the pickers, with seconds 0 for the start and 59 for the end. When both are non-null,
     * the save path treats the dates as picked in this session; otherwise it treats them as loaded
     * from the server.
     */
    Date validFromDate, validToDate;
    /**
     * Working calendars. The date callback fills them, the time callback finishes them, and each
     * accepted tap replaces them.
     */
    Calendar currentStartDate, currentEndDate;
    /**
     * Uptime of the last tap on each date field. It is updated even for taps that are ignored, and
     * it drives the one-second tap guards of both fields.
     */
    long lastClickTimeInValidFromDate = 0, lastClickTimeInValidToDate = 0;
    /**
     * Joda values produced by edWriteDate from validFromDate and validToDate. Each is null when
     * the matching Date is null, and both are copied into credentialDataToEdit before the update.
     */
    DateTime validFromDateTime = null, validToDateTime = null;
    /**
     * Scratch values for the parsed field text in the save path.
     */
    Date d1 = new Date(), d2 = new Date();
    /**
     * Set by the save path. It is false when the start is after the end, which blocks the update
     * and makes edWriteDate do nothing.
     */
    boolean rangeIsCorrect;
    /**
     * Uptime of the last save tap. A tap within one second of the previous one is rejected.
     */
    long lastClickTimeInMenuItem = 0;
    /**
     * Outcome flags of a load, read by the populate and info methods to decide on a single retry.
     * serverCounter counts unreachable-server results in direct mode. listLoginCounter marks a
     * failed login or a task exception. correctLoginCounter counts successful logins across all
     * tasks. socketExceptionCounter counts failed fetches.
     */
    int serverCounter, listLoginCounter, correctLoginCounter, socketExceptionCounter;
    /**
     * Dialogs kept so that onPause can dismiss the factor and delete dialogs. The add dialog and
     * the edit dialog both store themselves in editFactorDialog.
     */
    AlertDialog editFactorDialog, deleteFactorDialog, factorOptionsDialog;
    /**
     * Current user selection of rights. populateRightsListView seeds it from the assigned rights,
     * and the rights dialog changes it. The save path compares it with
     * arrayOfCredentialsRightsData.
     */
    ArrayList<AccessRightsData> selectedAccessRightsObjects = new ArrayList<>();
    /**
     * Current group selection, seeded by populateRightsGroupsListView and changed by the groups
     * dialog. The save path diffs it against arrayOfCredentialsRightsGroupData.
     */
    ArrayList<AccessRightsGroupData> selectedAccessRightsGroupsObjects = new ArrayList<>();
    /**
     * All non-deleted rights from the server, once populateRightsListView has filtered them. Row
     * positions in the rights dialog index this list.
     */
    ArrayOfAccessRightsData arrayOfAccessRightsData;
    ArrayOfAccessRightsGroupData arrayOfAccessRightsGroupData;
    /**
     * Rights currently assigned to the credential, as loaded. The Inheritance value of each entry
     * decides whether the dialog lets the user uncheck that right.
     */
    ArrayOfAssignedAccessRightsData arrayOfCredentialsRightsData;
    /**
     * Groups currently assigned, as loaded. The save path diffs the group selection against this
     * list.
     */
    ArrayOfAssignedAccessRightsGroupData arrayOfCredentialsRightsGroupData;
    int listViewItemsCounter;
    /**
     * SOAP client rebuilt by each task after login. The direct and cloud variants differ in URL
     * and in the session token argument.
     */
    BasicHttpBinding_IConfigurationQueryService configurationService;

    /**
     * Factor types offered in the add dialog's spinner. getFactorsByType rebuilds it after each
     * load.
     */
    ArrayList<FactorTypeObject> arrayOfFactorTypeObjects = new ArrayList<>();
    /**
     * Factor type chosen in the add dialog. Type 2 is treated as a PIN: masked, at least four
     * digits, and a '_PIN' name suffix. Type 6 is a card value that can come from the USB reader.
     * The permission receiver opens the reader only while this is 6.
     */
    int defaultFactorType = 2;
    /**
     * Obtained in checkPermission and in the detach handler. HasPermission and
     * RequestForPermission read it, so checkPermission must run before them.
     */
    UsbManager mManager;
    /**
     * Ids of the last matching reader seen by IsProperDevice. The detach handler searches the
     * remaining devices for these ids to decide whether the reader is gone.
     */
    static int deviceVendorID, deviceProductID;
    /**
     * Registered with the activity in onCreate for attach, detach and permission broadcasts, and
     * unregistered in onDestroy.
     */
    UsbPermissionReceiver usbReceiver;
    /**
     * Registered on the application context by RequestForPermission, for permission results only.
     * It is replaced on each request and unregistered in onDestroy.
     */
    UsbPermissionReceiver permissionReceiver;
    /**
     * The open reader connection, or null. openUsbConnection and closeUsbConnection keep at most
     * one open.
     */
    RudReader rud = null;

    //region Message Receiver
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Extras of a local broadcast received under 'custom-event-name'. The 'message' extra
            // holds a card number as hexadecimal text, which the runnable below converts.
            final String message = intent.getStringExtra( "message" );
            final String model = intent.getStringExtra( "model" );

            Log.d("receiver", "Got message");

            // The field must be written on the UI thread, so the conversion is posted there.
            if( !Utils.isEmptyString( message ) )
                runOnUiThread( new Runnable() {
                    @Override
                    public void run() {
                        // Strips leading zeros but keeps at least one digit: '000A1' becomes 'A1',
                        // and '0000' becomes '0'.
                        String editedCardNumber = message.replaceFirst("^0+(?!$)", "");
                        
                        try
                        {
                            // Reads the text as hexadecimal and shows it in decimal; for example,
                            // '1A2B' gives 6699. Text that is not hex, or that is too large for a
                            // long, lands in the catch and leaves the field unchanged. The target
                            // is the value box of whichever factor dialog was built last.
                            long cardNumberInDecimalFormat = Long.parseLong(editedCardNumber, 16);
                            editTextFactorValue.setText(String.valueOf(cardNumberInDecimalFormat));
                            // Moves the cursor to the end of the new number.
                            editTextFactorValue.setSelection(String.valueOf(cardNumberInDecimalFormat).length());
                        }
                        catch ( Exception e )
                        {
                            Log.e("###", e.toString());
                        }
                    }
                } );

            if( !Utils.isEmptyString( model ) )
                runOnUiThread( new Runnable() {
                    @Override
                    public void run() {
                    }
                } );
        }
    };
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_credential_activity);

        // The credential arrives serialized under 'credentialObject'. Without it
        // credentialDataToEdit stays null, and the rest of onCreate depends on it.
        Bundle extras = getIntent().getExtras();
        if(extras != null)
            credentialDataToEdit = (CredentialData) extras.getSerializable("credentialObject");

        // The pattern has minutes but no seconds. Display text and parsing in the save path both
        // use this instance.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        textViewCredentialName = findViewById(R.id.textViewEditCredentialNameID);
        textViewCredentialValidFrom = findViewById(R.id.textViewEditCredentialValidFromID);
        textViewCredentialValidTo = findViewById(R.id.textViewEditCredentialValidToID);
        textViewCredentialRights = findViewById(R.id.textViewEditCredentialRightsID);
        textViewCredentialRightsGroups = findViewById(R.id.textViewEditCredentialRightsGroupsID);
        textViewCredentialFactors = findViewById(R.id.textViewEditCredentialFactorsID);
        editTextCredentialRightsList = findViewById(R.id.editTextEditCredentialRightsListID);
        editTextCredentialRightsGroupsList = findViewById(R.id.editTextEditCredentialRightsGroupsListID);
        editTextCredentialName = findViewById(R.id.editTextEditCredentialNameID);
        editTextCredentialValidFrom = findViewById(R.id.editTextEditCredentialValidFromID);
        editTextCredentialValidTo = findViewById(R.id.editTextEditCredentialValidToID);
        addFactorButton = findViewById(R.id.buttonAddFactorToCredentialID);

        SpannableString mspannable = Utils.buildBoldFontString(getApplicationContext().getResources().getString(R.string.textViewCredentialNameLabel));
        textViewCredentialName.setText(mspannable, TextView.BufferType.SPANNABLE);

        mspannable = Utils.buildBoldFontString(getApplicationContext().getResources().getString(R.string.textViewCredentialValidFromLabel));
        textViewCredentialValidFrom.setText(mspannable, TextView.BufferType.SPANNABLE);

        mspannable = Utils.buildBoldFontString(getApplicationContext().getResources().getString(R.string.textViewCredentialValidToLabel));
        textViewCredentialValidTo.setText(mspannable, TextView.BufferType.SPANNABLE);

        mspannable = Utils.buildBoldFontString(getApplicationContext().getResources().getString(R.string.textViewCredentialRightsLabel));
        textViewCredentialRights.setText(mspannable, TextView.BufferType.SPANNABLE);

        mspannable = Utils.buildBoldFontString(getApplicationContext().getResources().getString(R.string.textViewCredentialRightsGroupsLabel));
        textViewCredentialRightsGroups.setText(mspannable, TextView.BufferType.SPANNABLE);

        mspannable = Utils.buildBoldFontString(getApplicationContext().getResources().getString(R.string.factorsActivityToolbarTitle));       //Pod to używam jako tytuł do napisu Credential Factors
        textViewCredentialFactors.setText(mspannable, TextView.BufferType.SPANNABLE);

        // Placeholder list views. Each dialog builds a new list view when it opens, and the
        // populate methods set the adapter and the checks on whichever instance is current.
        listViewRights = new ListView(this);
        listViewRights.setClickable(true);
        listViewRights.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE); //allows multiple choice

        listViewRightsGroups = new ListView(this);
        listViewRightsGroups.setClickable(true);
        listViewRightsGroups.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE); //allows multiple choice

        // Requires the credential extra, because the name is read straight from
        // credentialDataToEdit.
        editTextCredentialName.setText(credentialDataToEdit.Name);

        // Utils.getChangedTimeFromGMT converts the server times into display text. A null time
        // leaves the field empty, and that empty text then marks an open end in the save path.
        if (credentialDataToEdit.ActivationTime != null)
            stringValidFromDate = Utils.getChangedTimeFromGMT(credentialDataToEdit.ActivationTime.toDate(), dateFormat);

        if(credentialDataToEdit.ExpiryTime != null)
            stringValidToDate = Utils.getChangedTimeFromGMT(credentialDataToEdit.ExpiryTime.toDate(), dateFormat);

        // For UserType 1029 both date fields are disabled, so such a credential keeps the dates as
        // loaded.
        if (credentialDataToEdit.UserType.equals(1029))
        {
            editTextCredentialValidFrom.setEnabled(false);
            editTextCredentialValidTo.setEnabled(false);
        }

        editTextCredentialValidFrom.setText(stringValidFromDate);
        editTextCredentialValidFrom.setSingleLine(true);
        // The field is not focusable in touch mode, so a tap fires the click listener that opens
        // the pickers instead of the keyboard.
        editTextCredentialValidFrom.setFocusableInTouchMode(false);

        editTextCredentialValidTo.setText(stringValidToDate);
        editTextCredentialValidTo.setSingleLine(true);
        editTextCredentialValidTo.setFocusableInTouchMode(false);

        editTextCredentialValidFrom.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Hides any keyboard left open by the name field before the picker appears.
                closeKeyboard();

                // A tap opens the picker only if more than one second has passed since the last
                // tap on this field and since the last tap on the end field. The time is recorded
                // even for a rejected tap. For example, with taps at 5000 ms and 5600 ms the
                // second sees 600 ms and is ignored, and a third tap at 6300 ms sees 700 ms and is
                // ignored too.
                long currentClickTimeInValidFromDate = SystemClock.uptimeMillis();
                long elapsedTimeInValidFromDate = currentClickTimeInValidFromDate - lastClickTimeInValidFromDate;
                lastClickTimeInValidFromDate = currentClickTimeInValidFromDate;

                if (elapsedTimeInValidFromDate > 1000L && currentClickTimeInValidFromDate - lastClickTimeInValidToDate > 1000L)
                {
                    // The pickers open at the current date and time, not at the value shown in the
                    // field.
                    final Calendar currentDate = Calendar.getInstance();

                    currentStartDate = Calendar.getInstance();

                    new DatePickerDialog(EditCredentialActivity.this, new DatePickerDialog.OnDateSetListener()
                    {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                        {
                            // The time picker follows only while the date picker's view is still
                            // shown.
                            if (view.isShown()) {
                                currentStartDate.set(year, monthOfYear, dayOfMonth);

                                // The date is chosen first, then the time. The last argument,
                                // false, gives the time picker a 12-hour display.
                                new TimePickerDialog(EditCredentialActivity.this, new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                        currentStartDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                        currentStartDate.set(Calendar.MINUTE, minute);
                                        // The start seconds are set to 0 here, and the end seconds
                                        // to 59 below. For example, 14:30 gives 14:30:00 to
                                        // 14:30:59 in the Dates, but the text shows only 14:30,
                                        // and the save path parses that text.
                                        currentStartDate.set(Calendar.SECOND, 0);

                                        // A non-null validFromDate together with a non-null
                                        // validToDate makes the save path take its picked-dates
                                        // branch.
                                        validFromDate = currentStartDate.getTime();
                                        stringValidFromDate = dateFormat.format(validFromDate);
                                        editTextCredentialValidFrom.setText(stringValidFromDate);
                                    }
                                }, currentDate.get(Calendar.HOUR_OF_DAY), currentDate.get(Calendar.MINUTE), false).show();
                            }
                        }
                    }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DATE)).show();
                }
            }
        });

        editTextCredentialValidTo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                closeKeyboard();

                long currentClickTimeInValidToDate = SystemClock.uptimeMillis();
                long elapsedTimeInValidToDate = currentClickTimeInValidToDate - lastClickTimeInValidToDate;
                lastClickTimeInValidToDate = currentClickTimeInValidToDate;

                // Mirrors the start field's guard: it checks this field's last tap and the start
                // field's last tap, with the same one-second window.
                if (elapsedTimeInValidToDate > 1000L && currentClickTimeInValidToDate - lastClickTimeInValidFromDate > 1000L)
                {
                    final Calendar currentDate = Calendar.getInstance();

                    currentEndDate = Calendar.getInstance();

                    new DatePickerDialog(EditCredentialActivity.this, new DatePickerDialog.OnDateSetListener()
                    {
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                        {
                            if (view.isShown()) {
                                currentEndDate.set(year, monthOfYear, dayOfMonth);

                                new TimePickerDialog(EditCredentialActivity.this, new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                        currentEndDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                        currentEndDate.set(Calendar.MINUTE, minute);
                                        // Setting 59 seconds makes the end Date cover the whole
                                        // chosen minute.
                                        currentEndDate.set(Calendar.SECOND, 59);

                                        validToDate = currentEndDate.getTime();
                                        stringValidToDate = dateFormat.format(validToDate);
                                        editTextCredentialValidTo.setText(stringValidToDate);
                                    }
                                }, currentDate.get(Calendar.HOUR_OF_DAY), currentDate.get(Calendar.MINUTE), false).show();
                            }
                        }
                    }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DATE)).show();
                }
            }
        });

        // The field cannot take focus, so a tap opens the rights dialog. The field only displays
        // the selection as text.
        editTextCredentialRightsList.setFocusable(false);
        editTextCredentialRightsList.setEnabled(true);
        editTextCredentialRightsList.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showAccessRightsDialog();
            }
        });

        editTextCredentialRightsGroupsList.setFocusable(false);
        editTextCredentialRightsGroupsList.setEnabled(true);
        editTextCredentialRightsGroupsList.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showAccessRightsGroupDialog();
            }
        });

        addFactorButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        addFactorButton.setTextColor(getResources().getColor(R.color.whiteColor));
        // Opens the add-factor dialog. The new factor is created on the server as soon as that
        // dialog is confirmed, independently of the save menu item.
        addFactorButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                addFactorDialog();
            }
        });

        // Settings are copied from preferences into static Utils fields and then read back into
        // this activity's copies below.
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

        // Empty containers, so that the populate and info methods have lists to check before a
        // load fills them.
        arrayOfAccessRightsData = new ArrayOfAccessRightsData();
        arrayOfCredentialsRightsData = new ArrayOfAssignedAccessRightsData();
        arrayOfCredentialsRightsGroupData = new ArrayOfAssignedAccessRightsGroupData();
        arrayOfAccessRightsGroupData = new ArrayOfAccessRightsGroupData();

        // The load runs once here and again after every factor change. Its onPostExecute fills the
        // text fields and the lists.
        new LoadCredentialsRightsTask(EditCredentialActivity.this, credentialDataToEdit.ID).execute();

        // From here on, attach, detach and permission broadcasts are handled. onDestroy
        // unregisters this receiver.
        initUsbReceiver();
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // Closes the factor dialogs when the activity pauses. Both fields stay null until their
        // dialog is first shown, hence the null checks.
        if(editFactorDialog != null && editFactorDialog.isShowing())
            editFactorDialog.dismiss();

        if(deleteFactorDialog != null && deleteFactorDialog.isShowing())
            deleteFactorDialog.dismiss();
    }

    @Override
    protected void onDestroy()
    {
        // Stops the reader and its local receiver before the USB receivers go away.
        closeUsbConnection();

        // Registered with the activity in onCreate through initUsbReceiver.
        unregisterReceiver(usbReceiver);

        // This receiver exists only if a permission request was made. It was registered on the
        // application context, so it is unregistered there.
        if (permissionReceiver != null)
            getApplicationContext().unregisterReceiver(permissionReceiver);

        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.add_edit_credential_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The save action is the only item handled here. Any other item returns true without doing
        // anything.
        switch (item.getItemId())
        {
            case R.id.add_edit:
                //region Add/Edit menu item

                long currentClickTimeInMenuItem = SystemClock.uptimeMillis();
                // One-second guard against double taps. A rejected tap returns false but still
                // updates the recorded time.
                long elapsedTimeInMenuItem = currentClickTimeInMenuItem - lastClickTimeInMenuItem;
                lastClickTimeInMenuItem = currentClickTimeInMenuItem;

                if (elapsedTimeInMenuItem <= 1000L)
                    return false;

                boolean duplicateName = false;

                // Checks that the name is unique against the shared
                // Utils.tempArrayOfCredentialData. Deleted entries are skipped, and so are this
                // credential and any entry whose trimmed name equals this credential's saved name.
                // Any other entry whose trimmed name equals the typed text marks a duplicate. For
                // example, when editing 'Door', typing 'Gate' while another live 'Gate' exists is
                // a duplicate. ' Gate' is not, because the typed text is not trimmed.
                for (CredentialData ud : Utils.tempArrayOfCredentialData)
                {
                    if (ud.Deleted)
                        continue;

                    String duplicateUserName = ud.Name.trim();

                    if (credentialDataToEdit.ID.equals(ud.ID) || credentialDataToEdit.Name.equals(duplicateUserName)) {
                        continue;
                    }
                    else if (duplicateUserName.equals(editTextCredentialName.getText().toString())) {
                        duplicateName = true;
                        break;
                    }
                }

                if (duplicateName)
                {
                    Toast.makeText(EditCredentialActivity.this, getApplicationContext().getText(R.string.credentialNameExistsErrorState), Toast.LENGTH_SHORT).show();
                    return true;
                }

                // Rejects an empty name. A name made only of spaces passes this check.
                if (editTextCredentialName.getText().toString().isEmpty())
                {
                    Toast.makeText(EditCredentialActivity.this, getApplicationContext().getText(R.string.missingInformationToastMessage), Toast.LENGTH_SHORT).show();
                    return true;
                }

                // Reset on every save attempt. Only the start-after-end test clears it.
                rangeIsCorrect = true;
                String formattedFromDate, formattedToDate;

                // Both ends were picked in this session. Each field string is parsed, passed
                // through Utils.getMidnightFromGMT, and parsed again into the Date used for the
                // range test.
                if (validFromDate != null && validToDate != null)       //data z kalendarzy
                {
                    formattedFromDate = "";
                    formattedToDate = "";

                    try
                    {
                        // A parse failure leaves validFromDate at its picked value and
                        // formattedFromDate empty.
                        d1 = dateFormat.parse(stringValidFromDate);
                        formattedFromDate = Utils.getMidnightFromGMT(d1, dateFormat);
                        validFromDate = dateFormat.parse(formattedFromDate);
                    }
                    catch (ParseException e)
                    {
                        e.printStackTrace();
                    }

                    try
                    {
                        d2 = dateFormat.parse(stringValidToDate);
                        formattedToDate = Utils.getMidnightFromGMT(d2, dateFormat);
                        validToDate = dateFormat.parse(formattedToDate);
                    }
                    catch (ParseException e)
                    {
                        e.printStackTrace();
                    }

                    // Start after end: a toast is shown, and the update below is skipped.
                    if (validFromDate.after(validToDate))
                    {
                        Toast.makeText(getApplicationContext(), R.string.rangeNotCorrect, Toast.LENGTH_SHORT).show();
                        rangeIsCorrect = false;
                    }

                    // Start before end: the converted strings are parsed again, which gives the
                    // same Dates as the steps above.
                    if (validFromDate.before(validToDate))
                    {
                        try
                        {
                            validFromDate = dateFormat.parse(formattedFromDate);
                        }
                        catch (ParseException e)
                        {
                            e.printStackTrace();
                        }

                        try
                        {
                            validToDate = dateFormat.parse(formattedToDate);
                        }
                        catch (ParseException e)
                        {
                            e.printStackTrace();
                        }
                    }

                    // Converted values equal: the Dates are re-read from the raw field text,
                    // without the getMidnightFromGMT step.
                    if (validFromDate.equals(validToDate))
                    {
                        try
                        {
                            validFromDate = dateFormat.parse(stringValidFromDate);
                        }
                        catch (ParseException e)
                        {
                            e.printStackTrace();
                        }

                        try
                        {
                            validToDate = dateFormat.parse(stringValidToDate);
                        }
                        catch (ParseException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                else //jezeli data z baze danych
                {
                    // At least one end was not picked in this session, so both ends come from the
                    // field text, which may still be the value loaded from the server. An empty
                    // field fails to parse. That Date is then left as it was, or null if never
                    // picked, and edWriteDate sends it as a null time.
                    formattedFromDate = "";
                    formattedToDate = "";

                    try
                    {
                        d1 = dateFormat.parse(stringValidFromDate);
                        formattedFromDate = Utils.getMidnightFromGMT(d1, dateFormat);
                        validFromDate = dateFormat.parse(formattedFromDate);
                    }
                    catch (ParseException e)
                    {
                        e.printStackTrace();
                    }

                    try
                    {
                        d2 = dateFormat.parse(stringValidToDate);
                        formattedToDate = Utils.getMidnightFromGMT(d2, dateFormat);
                        validToDate = dateFormat.parse(formattedToDate);
                    }
                    catch (ParseException e)
                    {
                        e.printStackTrace();
                    }

                    // The range test runs only when both ends have a Date. A range with an open
                    // end is accepted as it is.
                    if(validFromDate != null && validToDate != null)
                    {
                        if (validFromDate.after(validToDate))
                        {
                            Toast.makeText(getApplicationContext(), R.string.rangeNotCorrect, Toast.LENGTH_SHORT).show();
                            rangeIsCorrect = false;
                        }

                        if (validFromDate.before(validToDate))
                        {
                            try
                            {
                                validFromDate = dateFormat.parse(formattedFromDate);
                            }
                            catch (ParseException e)
                            {
                                e.printStackTrace();
                            }

                            try
                            {
                                validToDate = dateFormat.parse(formattedToDate);
                            }
                            catch (ParseException e)
                            {
                                e.printStackTrace();
                            }
                        }

                        if (validFromDate.equals(validToDate))
                        {
                            try
                            {
                                validFromDate = dateFormat.parse(stringValidFromDate);
                            }
                            catch (ParseException e)
                            {
                                e.printStackTrace();
                            }

                            try
                            {
                                validToDate = dateFormat.parse(stringValidToDate);
                            }
                            catch (ParseException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                if (rangeIsCorrect)
                {
                    // Server dates in display form. They are used to tell whether the date fields
                    // were changed.
                    final String oldDate = (credentialDataToEdit.ActivationTime != null) ? Utils.getChangedTimeFromGMT(credentialDataToEdit.ActivationTime.toDate(), dateFormat) : "";
                    final String oldToDate = (credentialDataToEdit.ExpiryTime != null) ? Utils.getChangedTimeFromGMT(credentialDataToEdit.ExpiryTime.toDate(), dateFormat) : "";

                    //region Zmiana praw - ustalenie do assign lub unassign
                    ArrayList<Integer> arrayOfRightIDsToAssign = new ArrayList<>();
                    ArrayList<Integer> arrayOfRightIDsToUnassign = new ArrayList<>();

                    // The assigned right ids (tempRightIDs) and the selected ids
                    // (tempSelectedRightIDs) are copied into arrays, in list order, for the diff
                    // and for the no-change test.
                    int[] tempRightIDs = new int[arrayOfCredentialsRightsData.size()];
                    int[] tempSelectedRightIDs = new int[selectedAccessRightsObjects.size()];

                    // With nothing assigned, the selected ids are copied here. When rights are
                    // assigned, the else branch below copies them.
                    if (arrayOfCredentialsRightsData.size() == 0) {
                        for (int i = 0; i < selectedAccessRightsObjects.size(); i++)
                            tempSelectedRightIDs[i] = selectedAccessRightsObjects.get(i).ID;
                    }

                    if (selectedAccessRightsObjects.size() == 0) {
                        for (int i = 0; i < arrayOfCredentialsRightsData.size(); i++)
                            tempRightIDs[i] = arrayOfCredentialsRightsData.get(i).AccessRightsID;
                    } else {
                        // The inner loop rewrites tempSelectedRightIDs with the same values on
                        // every outer pass, so afterwards it holds the selected ids. When nothing
                        // is assigned the outer loop does not run, and the copy made above stands.
                        for (int i = 0; i < arrayOfCredentialsRightsData.size(); i++) {
                            tempRightIDs[i] = arrayOfCredentialsRightsData.get(i).AccessRightsID;

                            for (int j = 0; j < selectedAccessRightsObjects.size(); j++)
                                tempSelectedRightIDs[j] = selectedAccessRightsObjects.get(j).ID;
                        }
                    }

                    // If more rights are assigned than selected, only removals are computed:
                    // assigned {3,5,8} with selected {5,7} gives unassign {3,8} and an empty
                    // assign list. Otherwise both lists are computed from membership via
                    // Utils.contains: assigned {3,5} with selected {5,7} gives assign {7} and
                    // unassign {3}.
                    if (arrayOfCredentialsRightsData.size() > selectedAccessRightsObjects.size()) {
                        for (int a = 0; a < tempRightIDs.length; a++)
                        {
                            int currRightID = tempRightIDs[a];

                            if (!Utils.contains(tempSelectedRightIDs, currRightID))
                                arrayOfRightIDsToUnassign.add(currRightID);
                        }
                    }
                    else
                    {
                        for (int a = 0; a < tempSelectedRightIDs.length; a++)
                        {
                            int currSelectedRightID = tempSelectedRightIDs[a];

                            if (!Utils.contains(tempRightIDs, currSelectedRightID))
                                arrayOfRightIDsToAssign.add(currSelectedRightID);
                        }

                        for (int a = 0; a < tempRightIDs.length; a++)
                        {
                            int currRightID = tempRightIDs[a];

                            if (!Utils.contains(tempSelectedRightIDs, currRightID))
                                arrayOfRightIDsToUnassign.add(currRightID);
                        }
                    }
                    //endregion

                    //region Zmiana grup praw - ustalenie do assign lub unassign
                    ArrayList<Integer> arrayOfRightGroupIDsToAssign = new ArrayList<>();
                    ArrayList<Integer> arrayOfRightGroupIDsToUnassign = new ArrayList<>();

                    // The same diff for rights groups, using AccessRightsGroupID from the assigned
                    // list and ID from the selection.
                    int[] tempRightGroupIDs = new int[arrayOfCredentialsRightsGroupData.size()];
                    int[] tempSelectedRightGroupIDs = new int[selectedAccessRightsGroupsObjects.size()];

                    if (arrayOfCredentialsRightsGroupData.size() == 0) {
                        for (int i = 0; i < selectedAccessRightsGroupsObjects.size(); i++)
                            tempSelectedRightGroupIDs[i] = selectedAccessRightsGroupsObjects.get(i).ID;
                    }

                    if (selectedAccessRightsGroupsObjects.size() == 0) {
                        for (int i = 0; i < arrayOfCredentialsRightsGroupData.size(); i++)
                            tempRightGroupIDs[i] = arrayOfCredentialsRightsGroupData.get(i).AccessRightsGroupID;
                    } else {
                        for (int i = 0; i < arrayOfCredentialsRightsGroupData.size(); i++) {
                            tempRightGroupIDs[i] = arrayOfCredentialsRightsGroupData.get(i).AccessRightsGroupID;

                            for (int j = 0; j < selectedAccessRightsGroupsObjects.size(); j++)
                                tempSelectedRightGroupIDs[j] = selectedAccessRightsGroupsObjects.get(j).ID;
                        }
                    }

                    // More groups assigned than selected: only group removals are listed. In every
                    // other case both additions and removals are listed.
                    if (arrayOfCredentialsRightsGroupData.size() > selectedAccessRightsGroupsObjects.size()) {
                        for (int a = 0; a < tempRightGroupIDs.length; a++)
                        {
                            int currRightGroupID = tempRightGroupIDs[a];

                            if (!Utils.contains(tempSelectedRightGroupIDs, currRightGroupID))
                                arrayOfRightGroupIDsToUnassign.add(currRightGroupID);
                        }
                    }
                    else
                    {
                        for (int a = 0; a < tempSelectedRightGroupIDs.length; a++)
                        {
                            int currSelectedRightGroupID = tempSelectedRightGroupIDs[a];

                            if (!Utils.contains(tempRightGroupIDs, currSelectedRightGroupID))
                                arrayOfRightGroupIDsToAssign.add(currSelectedRightGroupID);
                        }

                        for (int a = 0; a < tempRightGroupIDs.length; a++)
                        {
                            int currRightGroupID = tempRightGroupIDs[a];

                            if (!Utils.contains(tempSelectedRightGroupIDs, currRightGroupID))
                                arrayOfRightGroupIDsToUnassign.add(currRightGroupID);
                        }
                    }
                    //endregion

                    if (editTextCredentialName.getText().toString().equals(credentialDataToEdit.Name) &&
                            editTextCredentialValidFrom.getText().toString().equals(oldDate) &&
                            editTextCredentialValidTo.getText().toString().equals(oldToDate) &&
                            Arrays.equals(tempRightIDs, tempSelectedRightIDs) &&
                            Arrays.equals(tempRightGroupIDs, tempSelectedRightGroupIDs))
                    {
                        // Nothing changed: the name and the date text are the same, and the
                        // assigned and selected id arrays are equal element by element in the same
                        // order. No update is sent, and the list screen is shown. Because the
                        // comparison follows order, [3,5] against [5,3] counts as a change.
                        comeBackToCredentials();
                        return true;
                    }

                    // Converts the checked Dates to Joda values. rangeIsCorrect is true at this
                    // point, so edWriteDate sets both DateTime fields, each null where its Date is
                    // null.
                    edWriteDate();

                    // The credential object is changed in place before the update task sends it.
                    credentialDataToEdit.ActivationTime = validFromDateTime;
                    credentialDataToEdit.ExpiryTime = validToDateTime;
                    credentialDataToEdit.Name = editTextCredentialName.getText().toString();

                    // addOrRemoveRightsGroups: groups to assign, operationToRightsGroups: groups to unassign
                    boolean addOrRemoveRightsGroups = false;
                    boolean operationToRightsGroups = false;
                    // editRightsGroups tells UpdateCredentialTask whether to make any group calls
                    // at all.
                    boolean editRightsGroups = false;

                    // The group lists actually passed to the task, filled according to the case
                    // below.
                    ArrayList<Integer> arrayOfRightGroupIDsToAddTemp = new ArrayList<>();
                    ArrayList<Integer> arrayOfRightGroupIDsToRemoveTemp = new ArrayList<>();

                    // More groups selected than assigned: additions and removals are queued. None
                    // selected, and therefore none assigned: only operationToRightsGroups is set,
                    // with empty lists and editRightsGroups false. Equal non-zero counts: lists
                    // are queued only if the id arrays differ. Fewer selected than assigned: only
                    // removals are queued.
                    if (selectedAccessRightsGroupsObjects.size() >= arrayOfCredentialsRightsGroupData.size()) {
                        if (selectedAccessRightsGroupsObjects.size() > arrayOfCredentialsRightsGroupData.size()) {
                            arrayOfRightGroupIDsToAddTemp.addAll(arrayOfRightGroupIDsToAssign);
                            arrayOfRightGroupIDsToRemoveTemp.addAll(arrayOfRightGroupIDsToUnassign);
                            addOrRemoveRightsGroups = true;
                            operationToRightsGroups = true;
                            editRightsGroups = true;
                        }
                        else if (selectedAccessRightsGroupsObjects.size() == 0)
                        {
                            addOrRemoveRightsGroups = false;
                            operationToRightsGroups = true;
                            editRightsGroups = false;
                        }
                        else
                        {
                            if (!Arrays.equals(tempRightGroupIDs, tempSelectedRightGroupIDs))
                            {
                                arrayOfRightGroupIDsToAddTemp.addAll(arrayOfRightGroupIDsToAssign);
                                arrayOfRightGroupIDsToRemoveTemp.addAll(arrayOfRightGroupIDsToUnassign);
                                addOrRemoveRightsGroups = true;
                                operationToRightsGroups = true;
                                editRightsGroups = true;
                            }
                            else
                            {
                                addOrRemoveRightsGroups = false;
                                operationToRightsGroups = false;
                                editRightsGroups = false;
                            }
                        }
                    } else {
                        arrayOfRightGroupIDsToRemoveTemp.addAll(arrayOfRightGroupIDsToUnassign);
                        addOrRemoveRightsGroups = false;
                        operationToRightsGroups = true;
                        editRightsGroups = true;
                    }

                    // The task arguments below depend on how the right count changed and on the
                    // group flags. For rights, the first list holds removals when the selection
                    // shrank, and additions when it grew or stayed the same size.
                    // UpdateCredentialTask repeats that size test to read it. The first group list
                    // works the same way, based on the group counts.
                    if (selectedAccessRightsObjects.size() < arrayOfCredentialsRightsData.size())
                    {
                        // The selection shrank, so the removals go in the first rights list. When
                        // both group flags are set, the two group lists carry the additions and
                        // the removals.
                        if(addOrRemoveRightsGroups && operationToRightsGroups)
                        {
                            //unassign rights && assign and unassign groups
                            new UpdateCredentialTask(EditCredentialActivity.this, credentialDataToEdit, true, arrayOfRightIDsToUnassign, new ArrayList<>(), editRightsGroups, arrayOfRightGroupIDsToAddTemp, arrayOfRightGroupIDsToRemoveTemp).execute();
                        }
                        else if(operationToRightsGroups)
                        {
                            //unassign rights && unassign groups
                            new UpdateCredentialTask(EditCredentialActivity.this, credentialDataToEdit, true, arrayOfRightIDsToUnassign, new ArrayList<>(), editRightsGroups, arrayOfRightGroupIDsToRemoveTemp, new ArrayList<>()).execute();
                        }
                        else if(addOrRemoveRightsGroups)
                        {
                            //unassign rights && assign groups
                            new UpdateCredentialTask(EditCredentialActivity.this, credentialDataToEdit, true, arrayOfRightIDsToUnassign, new ArrayList<>(), editRightsGroups, arrayOfRightGroupIDsToAddTemp, new ArrayList<>()).execute();
                        }
                        else
                        {
                            //unassign rights && do not touch groups
                            new UpdateCredentialTask(EditCredentialActivity.this, credentialDataToEdit, true, arrayOfRightIDsToUnassign, new ArrayList<>(), false, new ArrayList<>(), new ArrayList<>()).execute();
                        }
                    }
                    else if (selectedAccessRightsObjects.size() > arrayOfCredentialsRightsData.size())
                    {
                        // The selection grew: additions go in the first rights list and removals
                        // in the second.
                        if(addOrRemoveRightsGroups && operationToRightsGroups)
                        {
                            //assign rights && assign and unassign groups
                            new UpdateCredentialTask(EditCredentialActivity.this, credentialDataToEdit, true, arrayOfRightIDsToAssign, arrayOfRightIDsToUnassign, editRightsGroups, arrayOfRightGroupIDsToAddTemp, arrayOfRightGroupIDsToRemoveTemp).execute();
                        }
                        else if(operationToRightsGroups)
                        {
                            //assign rights && unassign groups
                            new UpdateCredentialTask(EditCredentialActivity.this, credentialDataToEdit, true, arrayOfRightIDsToAssign, arrayOfRightIDsToUnassign, editRightsGroups, arrayOfRightGroupIDsToRemoveTemp, new ArrayList<>()).execute();
                        }
                        else if(addOrRemoveRightsGroups)
                        {
                            //assign rights && assign groups
                            new UpdateCredentialTask(EditCredentialActivity.this, credentialDataToEdit, true, arrayOfRightIDsToAssign, arrayOfRightIDsToUnassign, editRightsGroups, arrayOfRightGroupIDsToAddTemp, new ArrayList<>()).execute();
                        }
                        else
                        {
                            //assign rights && do not touch groups
                            new UpdateCredentialTask(EditCredentialActivity.this, credentialDataToEdit, true, arrayOfRightIDsToAssign, arrayOfRightIDsToUnassign, false, new ArrayList<>(), new ArrayList<>()).execute();
                        }
                    }
                    else if (!Arrays.equals(tempRightIDs, tempSelectedRightIDs))
                    {
                        // Same count but different ids or a different order: additions and
                        // removals, arranged as in the growing case.
                        if(addOrRemoveRightsGroups && operationToRightsGroups)
                        {
                            //assign && unassign rights && assign and unassign groups
                            new UpdateCredentialTask(EditCredentialActivity.this, credentialDataToEdit, true, arrayOfRightIDsToAssign, arrayOfRightIDsToUnassign, editRightsGroups, arrayOfRightGroupIDsToAddTemp, arrayOfRightGroupIDsToRemoveTemp).execute();
                        }
                        else if(operationToRightsGroups)
                        {
                            //assign && unassign rights && unassign groups
                            new UpdateCredentialTask(EditCredentialActivity.this, credentialDataToEdit, true, arrayOfRightIDsToAssign, arrayOfRightIDsToUnassign, editRightsGroups, arrayOfRightGroupIDsToRemoveTemp, new ArrayList<>()).execute();
                        }
                        else if(addOrRemoveRightsGroups)
                        {
                            //assign && unassign rights && assign groups
                            new UpdateCredentialTask(EditCredentialActivity.this, credentialDataToEdit, true, arrayOfRightIDsToAssign, arrayOfRightIDsToUnassign, editRightsGroups, arrayOfRightGroupIDsToAddTemp, new ArrayList<>()).execute();
                        }
                        else
                        {
                            //assign && unassign rights && do not touch groups
                            new UpdateCredentialTask(EditCredentialActivity.this, credentialDataToEdit, true, arrayOfRightIDsToAssign, arrayOfRightIDsToUnassign, false, new ArrayList<>(), new ArrayList<>()).execute();
                        }
                    }
                    else {
                        // Rights unchanged. In the first case editRights is false. In the others
                        // editRights is true with empty lists, so the task still makes an
                        // AssignRights call that carries no ids.
                        if(addOrRemoveRightsGroups && operationToRightsGroups)
                        {
                            //assign and unassign groups
                            new UpdateCredentialTask(EditCredentialActivity.this, credentialDataToEdit, false, new ArrayList<>(), new ArrayList<>(), editRightsGroups, arrayOfRightGroupIDsToAddTemp, arrayOfRightGroupIDsToRemoveTemp).execute();
                        }
                        else if(operationToRightsGroups)
                        {
                            //unassign groups
                            new UpdateCredentialTask(EditCredentialActivity.this, credentialDataToEdit, true, new ArrayList<>(), new ArrayList<>(), editRightsGroups, arrayOfRightGroupIDsToRemoveTemp, new ArrayList<>()).execute();
                        }
                        else if(addOrRemoveRightsGroups)
                        {
                            //assign groups
                            new UpdateCredentialTask(EditCredentialActivity.this, credentialDataToEdit, true, new ArrayList<>(), new ArrayList<>(), editRightsGroups, arrayOfRightGroupIDsToAddTemp, new ArrayList<>()).execute();
                        }
                        else
                        {
                            //do not touch groups
                            new UpdateCredentialTask(EditCredentialActivity.this, credentialDataToEdit, true, new ArrayList<>(), new ArrayList<>(), false, new ArrayList<>(), new ArrayList<>()).execute();
                        }
                    }
                }

                // Returns true even when the range was rejected, so the menu event counts as
                // handled.
                return true;
            default:
                //jezeli nie istnieje zadne zdarzenie
                return true;
        }
        //endregion
    }

    public void edWriteDate()
    {
        // Does nothing when the last range check failed, which leaves the previous DateTimes in
        // place.
        if(rangeIsCorrect) {
            String mydate = "yyyy-MM-dd'T'HH:mm:ss.SSSZZ";   //dateFormat of jodatime
            String mydate2 = "yyyy-MM-dd'T'HH:mm:ss.SSSZZ";
            // The Date is written as text in the device zone with its offset, then parsed back by
            // Joda with a UTC ISO chronology. The resulting DateTime holds the same instant,
            // expressed in UTC.
            DateFormat df = new SimpleDateFormat(mydate2);

            DateTimeFormatter formatter = DateTimeFormat.forPattern(mydate).withLocale( Locale.ROOT ).withChronology( ISOChronology.getInstanceUTC() );

            if(validFromDate == null)
                validFromDateTime = null;
            else
                validFromDateTime = formatter.parseDateTime(df.format(validFromDate));

            if(validToDate == null)
                validToDateTime = null;
            else
                validToDateTime = formatter.parseDateTime(df.format(validToDate));
        }
    }

    public void populateRightsListView()
    {
        ArrayOfAccessRightsData tempRights = new ArrayOfAccessRightsData();

        // No rights loaded, so the load flags decide whether to retry. With serverCounter at 1
        // (one unreachable result), one more load starts and the counter moves to 2, so later
        // calls and later loads do not repeat the retry. listLoginCounter at 1 shows a toast and
        // is reset. correctLoginCounter at 1 is reset without action. socketExceptionCounter at 1
        // retries once, like serverCounter.
        if(arrayOfAccessRightsData.isEmpty())
        {
            if(serverCounter == 1)
            {
                serverCounter++;
                new LoadCredentialsRightsTask(EditCredentialActivity.this, credentialDataToEdit.ID).execute();
            }
            else if (listLoginCounter == 1)
            {
                listLoginCounter = 0;
                Toast.makeText(EditCredentialActivity.this, R.string.rightsNotAvailable, Toast.LENGTH_LONG).show();
            }
            else if (correctLoginCounter == 1)
            {
                correctLoginCounter = 0;
            }
            else if (socketExceptionCounter == 1)
            {
                socketExceptionCounter++;
                new LoadCredentialsRightsTask(EditCredentialActivity.this, credentialDataToEdit.ID).execute();
            }
        }
        else
        {
            // Deleted rights are dropped, and the filtered list replaces the field, so later row
            // positions refer only to non-deleted rights.
            for(int i = 0; i < arrayOfAccessRightsData.size(); i++)
            {
                if (!arrayOfAccessRightsData.get(i).Deleted)
                    tempRights.add(arrayOfAccessRightsData.get(i));
            }

            arrayOfAccessRightsData = tempRights;

            AccessRightsAdapter adapter = new AccessRightsAdapter(EditCredentialActivity.this, R.layout.access_right_item, arrayOfAccessRightsData, arrayOfCredentialsRightsData);
            listViewRights.setAdapter(adapter);

            // Each assigned right found among the available ones is checked in the list and copied
            // into the selection with its id and name. onPostExecute clears the selection first,
            // so repeated loads do not add duplicates.
            for(AssignedAccessRightsData accessRights : arrayOfCredentialsRightsData)
            {
                for(AccessRightsData accessRightsData : arrayOfAccessRightsData)
                {
                    if(accessRights.AccessRightsID.equals(accessRightsData.ID))
                    {
                        // indexOf finds the object just iterated, which gives its row in the list.
                        int position = arrayOfAccessRightsData.indexOf(accessRightsData);
                        listViewRights.setItemChecked(position, true);

                        AccessRightsData tempAccessRights = new AccessRightsData();
                        tempAccessRights.Name = accessRights.AccessRightsName;
                        tempAccessRights.ID = accessRights.AccessRightsID;
                        selectedAccessRightsObjects.add(tempAccessRights);
                    }
                }
            }
        }
    }

    public void credentialRightsInfo(int credentialID)
    {
        // Follows the same retry rules as populateRightsListView, except the correctLoginCounter
        // case. This method runs first in onPostExecute, so it is the one that starts the retry
        // when serverCounter is 1.
        if(arrayOfCredentialsRightsData.isEmpty())
        {
            editTextCredentialRightsList.setText(getApplicationContext().getResources().getString(R.string.none));

            if(serverCounter == 1)
            {
                serverCounter++;
                new LoadCredentialsRightsTask(EditCredentialActivity.this, credentialID).execute();
            }
            else if (listLoginCounter == 1)
            {
                listLoginCounter = 0;
                Toast.makeText(EditCredentialActivity.this, R.string.rightsNotAvailable, Toast.LENGTH_LONG).show();
            }
            else if (socketExceptionCounter == 1)
            {
                socketExceptionCounter++;
                new LoadCredentialsRightsTask(EditCredentialActivity.this, credentialID).execute();
            }
        }
        else
        {
            // Joins the names with a comma and a line break, after removing square brackets. For
            // example, '[A]' and 'B' give 'A,' followed by 'B' on the next line.
            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < arrayOfCredentialsRightsData.size(); i++)
            {
                builder.append(arrayOfCredentialsRightsData.get(i).AccessRightsName.replace("[", "").replace("]", ""));

                if (i < arrayOfCredentialsRightsData.size() - 1)
                {
                    builder.append(", ");
                    builder.append("\n");
                }
            }

            editTextCredentialRightsList.setText(builder.toString());
        }
    }

    public void populateRightsGroupsListView()
    {
        ArrayOfAccessRightsGroupData tempRightsGroups = new ArrayOfAccessRightsGroupData();

        // The same retry logic and deleted-entry filtering as for rights, applied to the group
        // lists.
        if(arrayOfAccessRightsGroupData.isEmpty())
        {
            if(serverCounter == 1)
            {
                serverCounter++;
                new LoadCredentialsRightsTask(EditCredentialActivity.this, credentialDataToEdit.ID).execute();
            }
            else if (listLoginCounter == 1)
            {
                listLoginCounter = 0;
                Toast.makeText(EditCredentialActivity.this, R.string.rightsNotAvailable, Toast.LENGTH_LONG).show();
            }
            else if (correctLoginCounter == 1)
            {
                correctLoginCounter = 0;
            }
            else if (socketExceptionCounter == 1)
            {
                socketExceptionCounter++;
                new LoadCredentialsRightsTask(EditCredentialActivity.this, credentialDataToEdit.ID).execute();
            }
        }
        else
        {
            for(int i = 0; i < arrayOfAccessRightsGroupData.size(); i++)
            {
                if (!arrayOfAccessRightsGroupData.get(i).Deleted)
                    tempRightsGroups.add(arrayOfAccessRightsGroupData.get(i));
            }

            arrayOfAccessRightsGroupData = tempRightsGroups;

            AccessRightsGroupsAdapter adapter = new AccessRightsGroupsAdapter(EditCredentialActivity.this, R.layout.access_right_item, arrayOfAccessRightsGroupData, arrayOfCredentialsRightsGroupData);
            listViewRightsGroups.setAdapter(adapter);

            // Checks each assigned group in the list and seeds the group selection with a copy
            // that holds the id and name.
            for(AssignedAccessRightsGroupData accessRightsGroups : arrayOfCredentialsRightsGroupData)
            {
                for(AccessRightsGroupData accessRightsGroupData : arrayOfAccessRightsGroupData)
                {
                    if(accessRightsGroups.AccessRightsGroupID.equals(accessRightsGroupData.ID))
                    {
                        int position = arrayOfAccessRightsGroupData.indexOf(accessRightsGroupData);
                        listViewRightsGroups.setItemChecked(position, true);

                        AccessRightsGroupData tempAccessRightsGroups = new AccessRightsGroupData();
                        tempAccessRightsGroups.Name = accessRightsGroups.AccessRightsGroupName;
                        tempAccessRightsGroups.ID = accessRightsGroups.AccessRightsGroupID;
                        selectedAccessRightsGroupsObjects.add(tempAccessRightsGroups);
                    }
                }
            }
        }
    }

    public void credentialRightsGroupsInfo(int credentialID)
    {
        // Shows 'none' and follows the same retry rules when no groups are assigned.
        if(arrayOfCredentialsRightsGroupData.isEmpty())
        {
            editTextCredentialRightsGroupsList.setText(getApplicationContext().getResources().getString(R.string.none));

            if(serverCounter == 1)
            {
                serverCounter++;
                new LoadCredentialsRightsTask(EditCredentialActivity.this, credentialID).execute();
            }
            else if (listLoginCounter == 1)
            {
                listLoginCounter = 0;
                Toast.makeText(EditCredentialActivity.this, R.string.rightsNotAvailable, Toast.LENGTH_LONG).show();
            }
            else if (socketExceptionCounter == 1)
            {
                socketExceptionCounter++;
                new LoadCredentialsRightsTask(EditCredentialActivity.this, credentialID).execute();
            }
        }
        else
        {
            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < arrayOfCredentialsRightsGroupData.size(); i++) {
                builder.append(arrayOfCredentialsRightsGroupData.get(i).AccessRightsGroupName.replace("[", "").replace("]", ""));

                if (i < arrayOfCredentialsRightsGroupData.size() - 1) {
                    builder.append(", ");
                    builder.append("\n");
                }
            }

            editTextCredentialRightsGroupsList.setText(builder.toString());
        }
    }

    public void comeBackToCredentials()
    {
        // Marks the synchronization singleton as finished before leaving. The no-change save path
        // and every completed update both pass through here.
        CredentialSynchronizationSingleton.setServiceFinishedWork(true);

        Intent intent = new Intent(EditCredentialActivity.this, CredentialsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //clears activities above CredentialsActivity
        startActivity(intent);
    }

    //region Credential Factors

    public void populateFactorsListView()
    {
        // Rebuilt from scratch on each call, so the adapter never shows factors left over from an
        // earlier load.
        arrayOfNotDeletedCredentialFactorsData = new ArrayOfFactorData();

        // The list is null until a load succeeds. In that case the factor list stays empty.
        if(arrayOfCredentialFactorsData != null)
        {
            //funkcja usuwajaca wszystkie factory z listy jezeli posiadaja status Deleted (muszę je usunąć żeby potem nie pokazywalo w interfejsie)
            for(FactorData factor : arrayOfCredentialFactorsData)
            {
                if(factor.Deleted)
                    continue;

                arrayOfNotDeletedCredentialFactorsData.add(factor);
            }
        }

        ListView credentialFactorsListView = findViewById(R.id.listViewCredentialFactorsID);
        final CredentialFactorsAdapter dataAdapter = new CredentialFactorsAdapter(EditCredentialActivity.this, R.layout.factor_item, R.id.factor_item_name, arrayOfNotDeletedCredentialFactorsData);
        credentialFactorsListView.setAdapter(dataAdapter);

        credentialFactorsListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position indexes the filtered list, which is also the list the adapter shows.
                FactorData selectedFactor = arrayOfNotDeletedCredentialFactorsData.get(position);

                showFactorOptionsDialog(selectedFactor);
                // Returning false lets the touch continue to any ordinary click handling.
                return false;
            }
        });
    }

    public void getFactorsByType()
    {
        arrayOfFactorTypeObjects = new ArrayList<>();

        if(arrayOfFactorTypeDataFromService != null)
        {
            for(FactorTypeData factorType : arrayOfFactorTypeDataFromService)
            {
                // Only types 2 and 6 are offered. Type 6 is shown under the card40bit string
                // instead of its server name.
                if(factorType.ID == 2 || factorType.ID == 6)
                {
                    String name = factorType.ID == 6 ? getResources().getString(R.string.card40bit) : factorType.Name;
                    FactorTypeObject tempFactor = new FactorTypeObject(factorType.ID, name);
                    arrayOfFactorTypeObjects.add(tempFactor);
                }
            }
        }
    }
    //endregion

    public void getViewByPosition(int pos, ListView listView)
    {
        // Dims the row at pos to half opacity. A visible row is found by its offset from the first
        // visible position; for example, pos 7 with first visible 5 is child 2. A row off screen
        // gets a new view from the adapter instead.
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition )
        {
            listView.getAdapter().getView(pos, null, listView).setAlpha(0.5f);
        }
        else
        {
            final int childIndex = pos - firstListItemPosition;
            View temp = listView.getChildAt(childIndex);
            temp.setAlpha(0.5f);
        }
    }

    private void closeKeyboard()
    {
        // Hides the keyboard for the view that has focus, if any, then clears focus from the name
        // field.
        View currentView = getCurrentFocus();

        if(currentView != null)
        {
            InputMethodManager hide = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

            if(hide != null)
                hide.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
        }

        editTextCredentialName.clearFocus();
    }

    public void showFactorOptionsDialog(final FactorData factorData)
    {
        String[] listOptions = {getResources().getString(R.string.option_edit), getResources().getString(R.string.option_delete)};

        AlertDialog.Builder optionsFactorDialog = new AlertDialog.Builder(this);
        optionsFactorDialog.setTitle(R.string.select_option);

        optionsFactorDialog.setItems(listOptions, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int selectedOption)
            {
                // Index 0 is edit and index 1 is delete, matching the order of listOptions.
                if(selectedOption == 0)
                    editFactorDialog(factorData);
                else if(selectedOption == 1)
                    deleteFactorDialog(factorData);
            }
        });

        final AlertDialog.Builder finalOptionsFactorDialog = optionsFactorDialog;

        runOnUiThread(new Runnable()
        {
            public void run()
            {
                // Stored in factorOptionsDialog. When called on the UI thread, runOnUiThread runs
                // this at once.
                factorOptionsDialog = finalOptionsFactorDialog.create();
                factorOptionsDialog.show();
            }
        });
    }

    //region Rights Dialog
    public void showAccessRightsDialog()
    {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(EditCredentialActivity.this);
        builder.setTitle(R.string.textViewRightsLabel);

        // The field text and a shallow copy of the selection are saved so that Cancel can restore
        // both.
        final String oldRights = editTextCredentialRightsList.getText().toString();

        final ArrayList<AccessRightsData> tempArray = new ArrayList<>(selectedAccessRightsObjects);     // Created to check if there was any change to item list

        // A new ListView is built each time the dialog opens. The OK and Cancel handlers detach it
        // from the layout.
        listViewRights = new ListView(EditCredentialActivity.this);
        listViewRights.setClickable(true);
        listViewRights.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE); //allows multiple choice

        AccessRightsAdapter adapter = new AccessRightsAdapter(EditCredentialActivity.this, R.layout.access_right_item, arrayOfAccessRightsData, arrayOfCredentialsRightsData);
        listViewRights.setAdapter(adapter);

        ColorDrawable sage = new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        listViewRights.setDivider(sage);
        listViewRights.setDividerHeight(1);

        // Checks the rows whose right is in the current selection, comparing by id.
        for (int i = 0; i < arrayOfAccessRightsData.size(); i++)
        {
            for (int j = 0; j < selectedAccessRightsObjects.size(); j++)
            {
                if (selectedAccessRightsObjects.get(j).ID.equals(arrayOfAccessRightsData.get(i).ID))
                {
                    listViewRights.setItemChecked(i, true);
                }
            }
        }

        listViewRights.invalidateViews();

        listViewRights.setOnItemClickListener( new AdapterView.OnItemClickListener ()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id)
            {
                listViewItemsCounter = listViewRights.getCheckedItemCount();
                SparseBooleanArray checked = listViewRights.getCheckedItemPositions();

                // With an empty selection, the tapped right is simply added. Otherwise the handler
                // walks the selection. For a checked row, the tapped right is added at the first
                // selection entry whose id differs from it. For an unchecked row, the entry with
                // the tapped id is removed, unless the credential's assignment of that right has
                // an Inheritance other than 0, 2 or 3. In that case the row is checked again and a
                // toast explains, and nothing is removed.
                if(selectedAccessRightsObjects.size() > 0)
                {
                    for (int i = 0; i < selectedAccessRightsObjects.size(); i++)
                    {
                        String inheritanceMessage = "";

                        // The i == position branch and the other branch compare the same entry,
                        // because get(position) equals get(i) when i equals position.
                        if (i == position)
                        {
                            if (checked.get(position))
                            {
                                if (!selectedAccessRightsObjects.get(position).ID.equals(arrayOfAccessRightsData.get(position).ID))
                                {
                                    AccessRightsData dataToAdd = arrayOfAccessRightsData.get(position);
                                    selectedAccessRightsObjects.add(dataToAdd);
                                    break;
                                }
                            } else
                            {
                                if (selectedAccessRightsObjects.get(i).ID.equals(arrayOfAccessRightsData.get(position).ID))
                                {
                                    boolean isDirectOrInherited = false;
                                    int typeInheritance = 0;

                                    for (AssignedAccessRightsData accessRights : arrayOfCredentialsRightsData)
                                    {
                                        Integer accessRightsData = arrayOfAccessRightsData.get(position).ID;

                                        if (accessRights.AccessRightsID.equals(accessRightsData))
                                        {
                                            // inheritance types 0, 2 and 3 may be removed here
                                            if (accessRights.Inheritance != 0 && accessRights.Inheritance != 2 && accessRights.Inheritance != 3)
                                            {
                                                typeInheritance = accessRights.Inheritance;
                                                isDirectOrInherited = true;
                                                listViewRights.setItemChecked(position, true);
                                                break;
                                            }
                                        }
                                    }

                                    if (isDirectOrInherited)
                                    {
                                        // Inheritance 1 appends usersGroupMessage, and 4 appends
                                        // usersMessage. Any other blocked value shows only the
                                        // base message.
                                        if (typeInheritance == 1)
                                        {
                                            inheritanceMessage = " " + getResources().getString(R.string.usersGroupMessage);
                                        } else if (typeInheritance == 4)
                                        {
                                            inheritanceMessage = " " + getResources().getString(R.string.usersMessage);
                                        }

                                        Toast.makeText(EditCredentialActivity.this, getResources().getString(R.string.cannotRemoveRightMessage) + inheritanceMessage, Toast.LENGTH_LONG).show();
                                        break;
                                    } else
                                    {
                                        selectedAccessRightsObjects.remove(i);
                                        break;
                                    }
                                }
                            }
                        }
                        else
                        {


                            if (checked.get(position))
                            {
                                if (!selectedAccessRightsObjects.get(i).ID.equals(arrayOfAccessRightsData.get(position).ID))
                                {
                                    AccessRightsData dataToAdd = arrayOfAccessRightsData.get(position);
                                    selectedAccessRightsObjects.add(dataToAdd);
                                    break;
                                }
                            }
                            else
                            {
                                if (selectedAccessRightsObjects.get(i).ID.equals(arrayOfAccessRightsData.get(position).ID))
                                {
                                    boolean isDirectOrInherited = false;
                                    int typeInheritance = 0;

                                    for (AssignedAccessRightsData accessRights : arrayOfCredentialsRightsData)
                                    {
                                        Integer accessRightsData = arrayOfAccessRightsData.get(position).ID;

                                        if (accessRights.AccessRightsID.equals(accessRightsData))
                                        {
                                            if (accessRights.Inheritance != 0 && accessRights.Inheritance != 2 && accessRights.Inheritance != 3)
                                            {
                                                typeInheritance = accessRights.Inheritance;
                                                isDirectOrInherited = true;
                                                listViewRights.setItemChecked(position, true);
                                                break;
                                            }
                                        }
                                    }

                                    if (isDirectOrInherited)
                                    {
                                        if (typeInheritance == 1)
                                        {
                                            inheritanceMessage = " " + getResources().getString(R.string.usersGroupMessage);
                                        } else if (typeInheritance == 4)
                                        {
                                            inheritanceMessage = " " + getResources().getString(R.string.usersMessage);
                                        }

                                        Toast.makeText(EditCredentialActivity.this, getResources().getString(R.string.cannotRemoveRightMessage) + inheritanceMessage, Toast.LENGTH_LONG).show();
                                        break;
                                    } else
                                    {
                                        selectedAccessRightsObjects.remove(i);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                else
                {
                    AccessRightsData dataToAdd = arrayOfAccessRightsData.get(position);
                    selectedAccessRightsObjects.add(dataToAdd);
                }

                // The field is rebuilt from the selection after each tap, and shows 'none' when
                // the selection is empty.
                StringBuilder builder = new StringBuilder();

                for (int i = 0; i < selectedAccessRightsObjects.size(); i++)
                {
                    builder.append(selectedAccessRightsObjects.get(i).Name);

                    if (i != selectedAccessRightsObjects.size() - 1)
                    {
                        builder.append(", ");
                        builder.append("\n");
                    }
                }

                editTextCredentialRightsList.setText(builder.toString());

                if (Utils.isEmptyString(editTextCredentialRightsList.getText().toString()))
                    editTextCredentialRightsList.setText(getApplicationContext().getResources().getString(R.string.none));

            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(5, 0, 5, 0);

        listViewRights.setLayoutParams(params);

        final LinearLayout layout = new LinearLayout(EditCredentialActivity.this);
        layout.setVerticalScrollBarEnabled(true);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(listViewRights);
        builder.setView(layout);
        layout.setPadding(20, 20, 20, 20);

        builder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                // OK keeps the selection as edited. Only the list view is detached before the
                // dialog closes.
                layout.removeView(listViewRights);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                //restore rights in the window to the state that existed before any change
                editTextCredentialRightsList.setText(oldRights);
                //restore list of rights to the state that existed before any change
                selectedAccessRightsObjects = tempArray;
                //kill dialog window
                layout.removeView(listViewRights);
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        // Taps outside the dialog do not close it, so the user must choose OK or Cancel.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    //endregion

    //region Rights Group Dialog
    public void showAccessRightsGroupDialog()
    {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(EditCredentialActivity.this);
        builder.setTitle(R.string.textViewRightsGroupsLabel);

        // Saves the text and a copy of the selection for Cancel, as the rights dialog does.
        final String oldRights = editTextCredentialRightsGroupsList.getText().toString();

        final ArrayList<AccessRightsGroupData> tempArray = new ArrayList<>(selectedAccessRightsGroupsObjects);     // Created to check if there was any change to item list

        listViewRightsGroups = new ListView(EditCredentialActivity.this);
        listViewRightsGroups.setClickable(true);
        listViewRightsGroups.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE); //allows multiple choice

        AccessRightsGroupsAdapter adapter = new AccessRightsGroupsAdapter(EditCredentialActivity.this, R.layout.access_right_item, arrayOfAccessRightsGroupData, arrayOfCredentialsRightsGroupData);
        listViewRightsGroups.setAdapter(adapter);

        ColorDrawable sage = new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        listViewRightsGroups.setDivider(sage);
        listViewRightsGroups.setDividerHeight(1);

        for (int i = 0; i < arrayOfAccessRightsGroupData.size(); i++)
        {
            for (int j = 0; j < selectedAccessRightsGroupsObjects.size(); j++)
            {
                if (selectedAccessRightsGroupsObjects.get(j).ID.equals(arrayOfAccessRightsGroupData.get(i).ID))
                {
                    listViewRightsGroups.setItemChecked(i, true);
                }
            }
        }

        listViewRightsGroups.invalidateViews();

        listViewRightsGroups.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, final int pos, long id)
            {
                listViewItemsCounter = listViewRightsGroups.getCheckedItemCount();
                SparseBooleanArray checked = listViewRightsGroups.getCheckedItemPositions();

                // The same add-and-remove walk as in the rights dialog, but with no inheritance
                // check, so any group can be unchecked.
                if (selectedAccessRightsGroupsObjects.size() > 0)
                {
                    for (int i = 0; i < selectedAccessRightsGroupsObjects.size(); i++)
                    {
                        if (i == pos)
                        {
                            if (checked.get(pos))
                            {
                                if (!selectedAccessRightsGroupsObjects.get(pos).ID.equals(arrayOfAccessRightsGroupData.get(pos).ID))
                                {
                                    AccessRightsGroupData dataToAdd = arrayOfAccessRightsGroupData.get(pos);
                                    selectedAccessRightsGroupsObjects.add(dataToAdd);
                                    break;
                                }
                            } else
                            {
                                if (selectedAccessRightsGroupsObjects.get(pos).ID.equals(arrayOfAccessRightsGroupData.get(pos).ID))
                                {
                                    selectedAccessRightsGroupsObjects.remove(pos);
                                    break;
                                }
                            }
                        } else
                        {
                            if (checked.get(pos))
                            {
                                if (!selectedAccessRightsGroupsObjects.get(i).ID.equals(arrayOfAccessRightsGroupData.get(pos).ID))
                                {
                                    AccessRightsGroupData dataToAdd = arrayOfAccessRightsGroupData.get(pos);
                                    selectedAccessRightsGroupsObjects.add(dataToAdd);
                                    break;
                                }
                            } else
                            {
                                if (selectedAccessRightsGroupsObjects.get(i).ID.equals(arrayOfAccessRightsGroupData.get(pos).ID))
                                {
                                    selectedAccessRightsGroupsObjects.remove(i);
                                    break;
                                }

                            }
                        }
                    }
                }
                else
                {
                    AccessRightsGroupData dataToAdd = arrayOfAccessRightsGroupData.get(pos);
                    selectedAccessRightsGroupsObjects.add(dataToAdd);
                }

                StringBuilder builder = new StringBuilder();

                for (int i = 0; i < selectedAccessRightsGroupsObjects.size(); i++)
                {
                    builder.append(selectedAccessRightsGroupsObjects.get(i).Name);
                    if (i != selectedAccessRightsGroupsObjects.size() - 1) {
                        builder.append(", ");
                        builder.append("\n");
                    }
                }

                // The field shows the group names joined with a comma and a line break, or 'none'
                // when the selection is empty.
                editTextCredentialRightsGroupsList.setText(builder.toString());

                if (Utils.isEmptyString(editTextCredentialRightsGroupsList.getText().toString()))
                    editTextCredentialRightsGroupsList.setText(getApplicationContext().getResources().getString(R.string.none));
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(5, 0, 5, 0);

        listViewRightsGroups.setLayoutParams(params);

        final LinearLayout layout = new LinearLayout(EditCredentialActivity.this);
        layout.setVerticalScrollBarEnabled(true);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(listViewRightsGroups);
        builder.setView(layout);
        layout.setPadding(20, 20, 20, 20);

        builder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                layout.removeView(listViewRightsGroups);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                //restore rights in the window to the state that existed before any change
                editTextCredentialRightsGroupsList.setText(oldRights);
                //restore list of rights to the state that existed before any change
                selectedAccessRightsGroupsObjects = tempArray;
                //kill dialog window
                layout.removeView(listViewRightsGroups);
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    //endregion

    //region Factors Dialog
    public void addFactorDialog()
    {
        AlertDialog.Builder addFactorDialog = new AlertDialog.Builder(EditCredentialActivity.this);
        addFactorDialog.setTitle(R.string.addFactorActivityToolbarTitle);
        // Back and outside taps do not close the dialog; only its buttons do.
        addFactorDialog.setCancelable(false);
        // Each new dialog starts at type 2. The spinner preselects that type if the loaded types
        // include it.
        defaultFactorType = 2;

        TextView factorTypeLabel = new TextView(EditCredentialActivity.this);
        TextView factorNameLabel = new TextView(EditCredentialActivity.this);
        TextView factorValueLabel = new TextView(EditCredentialActivity.this);

        SpannableString mspannable = Utils.buildBoldFontString(getApplicationContext().getResources().getString(R.string.textViewFactorTypeLabel));
        factorTypeLabel.setText(mspannable, TextView.BufferType.SPANNABLE);

        mspannable = Utils.buildBoldFontString(getApplicationContext().getResources().getString(R.string.textViewFactorNameLabel));
        factorNameLabel.setText(mspannable, TextView.BufferType.SPANNABLE);

        mspannable = Utils.buildBoldFontString(getApplicationContext().getResources().getString(R.string.textViewFactorValueLabel));
        factorValueLabel.setText(mspannable, TextView.BufferType.SPANNABLE);

        final EditText editTextNewFactorName = new EditText(EditCredentialActivity.this);
        // Places the cursor at the end once the field has been laid out.
        editTextNewFactorName.post(new Runnable()
        {
            public void run()
            {
                editTextNewFactorName.setSelection(editTextNewFactorName.getText().length());
            }
        });
        editTextNewFactorName.requestFocus();

        // Stored in the field, so mMessageReceiver writes scanned card numbers into this dialog's
        // value box.
        editTextFactorValue = new EditText(EditCredentialActivity.this);
        editTextFactorValue.setInputType(InputType.TYPE_CLASS_NUMBER);
        // PIN defaults: digits only, length capped by Utils.credentialValueMaxLimit, and masked.
        editTextFactorValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Utils.credentialValueMaxLimit)});
        editTextFactorValue.setTransformationMethod(PasswordTransformationMethod.getInstance());

        Spinner factorsSpinner = new Spinner(EditCredentialActivity.this);
        FactorTypeAdapter factorDataAdapter = new FactorTypeAdapter(EditCredentialActivity.this, R.layout.spinner_item, R.id.spinner_item_name, arrayOfFactorTypeObjects);
        factorDataAdapter.setDropDownViewResource(R.layout.spinner_item);
        factorsSpinner.setAdapter(factorDataAdapter);

        // Selects the spinner row whose factor id equals defaultFactorType, which is 2 here.
        for(int i = 0; i < factorsSpinner.getCount(); i++)
        {
            int currentFactorID = factorDataAdapter.getItem(i).getFactorID();

            if(defaultFactorType == currentFactorID) {
                factorsSpinner.setSelection(i);
                break;
            }
        }

        factorsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
            {
                // pos indexes arrayOfFactorTypeObjects, the same list the spinner adapter shows.
                defaultFactorType = arrayOfFactorTypeObjects.get(pos).getFactorID();

                // Switching the type clears any value typed or scanned for the previous type.
                editTextFactorValue.setText("");

                if (defaultFactorType == 2)
                {
                    editTextFactorValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Utils.credentialValueMaxLimit)});
                    editTextFactorValue.setTransformationMethod(PasswordTransformationMethod.getInstance());

                    // PIN entry needs no reader, so any open reader connection is closed.
                    closeUsbConnection();
                }
                else
                {
                    // Other types (6 among those offered) use the USB reader when the device
                    // supports USB host. checkPermission then opens the reader or asks for access.
                    if (!getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST))
                    {
                        Toast.makeText(EditCredentialActivity.this, getResources().getString(R.string.no_usb_host_feature), Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        checkPermission();
                    }

                    // Card values are shown as plain digits, limited to 13 characters. Thirteen
                    // digits also covers 1099511627775, the largest 40-bit value.
                    editTextFactorValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                    editTextFactorValue.setTransformationMethod(null);
                }
            }

            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        final LinearLayout layout = new LinearLayout(EditCredentialActivity.this);
        layout.setVerticalScrollBarEnabled(true);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(factorTypeLabel);
        layout.addView(factorsSpinner);
        layout.addView(factorNameLabel);
        layout.addView(editTextNewFactorName);
        layout.addView(factorValueLabel);
        layout.addView(editTextFactorValue);
        addFactorDialog.setView(layout);
        layout.setPadding(20, 20, 20, 20);

        // Placeholder listeners. The real ones are attached after show, so that a failed check can
        // keep the dialog open.
        addFactorDialog.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });

        addFactorDialog.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });

        final AlertDialog.Builder finalAddFactorDialog = addFactorDialog;

        // Posted to the main looper. The dialog is created and shown there, and only then does
        // getButton return its buttons.
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                editFactorDialog = finalAddFactorDialog.create();
                editFactorDialog.setCanceledOnTouchOutside(false);
                editFactorDialog.show();

                // Replacing the positive button's click listener skips the automatic dismiss, so
                // invalid input only shows a toast.
                Button CloseButton =  editFactorDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                CloseButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        String name = editTextNewFactorName.getText().toString();
                        String value = editTextFactorValue.getText().toString();

                        // Checks run in order. A name is required. A non-PIN value must not be
                        // empty. A PIN needs at least four digits: '123' is rejected and '1234'
                        // accepted.
                        if (Utils.isEmptyString(name))
                        {
                            Toast.makeText(EditCredentialActivity.this, getResources().getString(R.string.missingInformationToastMessage), Toast.LENGTH_LONG).show();
                        }
                        else if (value.length() == 0 && defaultFactorType != 2)
                        {
                            Toast.makeText(EditCredentialActivity.this, getResources().getString(R.string.valueMustBeIntegerMessage), Toast.LENGTH_LONG).show();
                        }
                        else if (value.length() < 4 && defaultFactorType == 2)
                        {
                            Toast.makeText(EditCredentialActivity.this, getResources().getString(R.string.pinMinimumToastMessage), Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            hideOrShowSoftKeyboard(editFactorDialog.getCurrentFocus(), true);

                            editFactorDialog.dismiss();

                            FactorData factorData = new FactorData();
                            factorData.Value = value;
                            // The suffix marks the type in the name: 'Main' becomes 'Main_PIN' for
                            // type 2 and 'Main_CARD' otherwise.
                            factorData.Name = name + ((defaultFactorType == 2) ? "_PIN" : "_CARD");
                            factorData.FactorTypeID = defaultFactorType;         //typ factora

                            // Created on the server right away. FactorTask then reloads the
                            // screen's data.
                            new FactorTask(EditCredentialActivity.this, factorData, "1").execute();
                        }

                    }
                });

                Button CloseKeyboardButton =  editFactorDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                CloseKeyboardButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        hideOrShowSoftKeyboard(editFactorDialog.getCurrentFocus(), true);

                        editFactorDialog.dismiss();
                    }
                });
            }
        });

        // Asks for the keyboard to be shown for the view that had focus when the dialog was built.
        hideOrShowSoftKeyboard(getCurrentFocus(), false);
    }

    public void editFactorDialog(final FactorData factorData)
    {
        // This local builder shadows the editFactorDialog field, so the posted code below reaches
        // the field through EditCredentialActivity.this.
        AlertDialog.Builder editFactorDialog = new AlertDialog.Builder(EditCredentialActivity.this);
        editFactorDialog.setCancelable(false);

        TextView factorNameLabel = new TextView(EditCredentialActivity.this);
        TextView factorValueLabel = new TextView(EditCredentialActivity.this);

        SpannableString mspannable = Utils.buildBoldFontString(getApplicationContext().getResources().getString(R.string.textViewFactorNameLabel));
        factorNameLabel.setText(mspannable, TextView.BufferType.SPANNABLE);

        mspannable = Utils.buildBoldFontString(getApplicationContext().getResources().getString(R.string.textViewFactorValueLabel));
        factorValueLabel.setText(mspannable, TextView.BufferType.SPANNABLE);

        final EditText editTextFactorName = new EditText(EditCredentialActivity.this);
        final String oldFactorName = factorData.Name;
        editTextFactorName.setText(oldFactorName);
        editTextFactorName.post(new Runnable()
        {
            public void run()
            {
                editTextFactorName.setSelection(editTextFactorName.getText().length());
            }
        });
        editTextFactorName.requestFocus();

        // The value is shown but disabled, so only the name can be edited in this dialog.
        editTextFactorValue = new EditText(EditCredentialActivity.this);
        editTextFactorValue.setInputType(InputType.TYPE_CLASS_NUMBER);
        editTextFactorValue.setFocusable(false);
        editTextFactorValue.setEnabled(false);
        editTextFactorValue.setAlpha(0.7f);

        // Type 2 is titled as a PIN and closes any reader. Type 6 gets the card40bit label and
        // tries to open the reader. Other types get neither branch.
        if(factorData.FactorTypeID == 2)
        {
            editFactorDialog.setTitle(getResources().getString(R.string.editFactorActivityToolbarTitle) + " " + oldFactorName + " (PIN)");
            editTextFactorValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Utils.credentialValueMaxLimit)});
            editTextFactorValue.setTransformationMethod(PasswordTransformationMethod.getInstance());

            closeUsbConnection();
        }
        else if (factorData.FactorTypeID == 6)
        {
            String field = "(" + getResources().getString(R.string.card40bit) + ")";
            editFactorDialog.setTitle(getResources().getString(R.string.editFactorActivityToolbarTitle) + " " + oldFactorName + " " + field);

            if (!getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST))
            {
                Toast.makeText(EditCredentialActivity.this, getResources().getString(R.string.no_usb_host_feature), Toast.LENGTH_LONG).show();
            }
            else
            {
                checkPermission();
            }

            editTextFactorValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
            editTextFactorValue.setTransformationMethod(null);
        }

        // Shows the current value, masked for PINs.
        String currentValue = factorData.Value;
        editTextFactorValue.setText(currentValue);

        final LinearLayout layout = new LinearLayout(EditCredentialActivity.this);
        layout.setVerticalScrollBarEnabled(true);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(factorNameLabel);
        layout.addView(editTextFactorName);
        layout.addView(factorValueLabel);
        layout.addView(editTextFactorValue);
        editFactorDialog.setView(layout);
        layout.setPadding(20, 20, 20, 20);

        editFactorDialog.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });

        editFactorDialog.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });

        final AlertDialog.Builder finaleditFactorDialog = editFactorDialog;

        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                // Assigned to the shared field, so onPause can dismiss it.
                EditCredentialActivity.this.editFactorDialog = finaleditFactorDialog.create();
                EditCredentialActivity.this.editFactorDialog.setCanceledOnTouchOutside(false);
                EditCredentialActivity.this.editFactorDialog.show();

                Button CloseButton =  EditCredentialActivity.this.editFactorDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                CloseButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        String name = editTextFactorName.getText().toString();
                        String value = editTextFactorValue.getText().toString();

                        // The same checks as the add dialog, using the factor's own type. The
                        // value box cannot be edited, so these checks apply to the stored value.
                        if (Utils.isEmptyString(name))
                        {
                            Toast.makeText(EditCredentialActivity.this, getResources().getString(R.string.missingInformationToastMessage), Toast.LENGTH_LONG).show();
                        }
                        else if (value.length() == 0 && factorData.FactorTypeID != 2)
                        {
                            Toast.makeText(EditCredentialActivity.this, getResources().getString(R.string.valueMustBeIntegerMessage), Toast.LENGTH_LONG).show();
                        }
                        else if (value.length() < 4 && factorData.FactorTypeID == 2)
                        {
                            Toast.makeText(EditCredentialActivity.this, getResources().getString(R.string.pinMinimumToastMessage), Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            hideOrShowSoftKeyboard(EditCredentialActivity.this.editFactorDialog.getCurrentFocus(), true);

                            EditCredentialActivity.this.editFactorDialog.dismiss();

                            // The FactorData taken from the list is changed in place before the
                            // update is sent.
                            factorData.Name = name;
                            factorData.Value = value;

                            new FactorTask(EditCredentialActivity.this, factorData, "2").execute();
                        }

                    }
                });

                Button CloseKeyboardButton =  EditCredentialActivity.this.editFactorDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                CloseKeyboardButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        hideOrShowSoftKeyboard(EditCredentialActivity.this.editFactorDialog.getCurrentFocus(), true);

                        EditCredentialActivity.this.editFactorDialog.dismiss();
                    }
                });
            }
        });

        hideOrShowSoftKeyboard(getCurrentFocus(), false);
    }

    public void deleteFactorDialog(final FactorData factor)
    {
        AlertDialog.Builder deleteDialog = new AlertDialog.Builder(EditCredentialActivity.this);
        deleteDialog.setMessage(getApplicationContext().getResources().getString(R.string.confirmRemoveFactorMessage) + " " + factor.Name + "?");
        deleteDialog.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                // Uses the stored deleteFactorDialog, which the runnable below assigns before the
                // dialog can be clicked.
                deleteFactorDialog.dismiss();
                // crud '3' removes the factor by its id.
                new FactorTask(EditCredentialActivity.this, factor, "3").execute();
            }
        });

        deleteDialog.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });

        final AlertDialog.Builder finalDeleteDialog = deleteDialog;

        EditCredentialActivity.this.runOnUiThread(new Runnable()
        {
            public void run()
            {
                deleteFactorDialog = finalDeleteDialog.create();
                deleteFactorDialog.show();
            }
        });
    }
    //endregion

    public void hideOrShowSoftKeyboard(View view, boolean hide)
    {
        // hide true hides the keyboard for the view's window, and false asks for it to be shown
        // for the view. A null view does nothing.
        if(view != null)
        {
            InputMethodManager imm = (InputMethodManager) EditCredentialActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);

            if(imm != null)
            {
                if (hide)
                {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                else
                {
                    imm.showSoftInput(view, 0);
                }
            }
        }
    }

    //region Factor AsyncTask
    private class FactorTask extends AsyncTask<Void, String, Void>
    {
        /**
         * Creates, updates or deletes one factor in the background, as chosen by crud. It first
         * makes sure a login exists, and afterwards reloads the screen's data.
         */
        private ProgressDialog progressDialog;
        private EditCredentialActivity activity;
        FactorData factor;
        /**
         * '1' inserts, '2' updates and '3' removes. Any other value logs in but makes no factor
         * call and shows no toast.
         */
        String crud = "";
        /**
         * Set when the factor call throws. onPostExecute then shows a no-response toast instead of
         * the success toast.
         */
        boolean crudFailed = false;
        /**
         * Set by the login callback for a DUH, NAK or MVR reply, so the factor call is skipped. It
         * is reset after being read.
         */
        boolean exit = false;
        /**
         * Set when the list reply does not offer the configured integration server. The login and
         * factor steps are then skipped.
         */
        boolean serverIsOffline = false;

        /**
         * Cleared by the first TCP callback. The background thread loops until it is cleared or
         * until Utils reports that the socket work ended in an exception.
         */
        boolean runSocketMethodIsWorking = true;

        public FactorTask(EditCredentialActivity activity, FactorData factor, String crud)
        {
            this.activity = activity;
            progressDialog = new ProgressDialog(activity);
            this.factor = factor;
            this.crud = crud;

            // Emptied now. The reload in onPostExecute rebuilds it.
            arrayOfNotDeletedCredentialFactorsData = new ArrayOfFactorData();
        }

        @Override
        protected void onPreExecute()
        {
            progressDialog.setMessage(getApplicationContext().getResources().getString(R.string.connectingProgressDialogMessage));
            // Not cancelable, so the user waits until the task finishes.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Void result)
        {
            progressDialog.dismiss();

            if (crudFailed)
                Toast.makeText(EditCredentialActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
            else if (crud.equals("1"))
                Toast.makeText(EditCredentialActivity.this, getResources().getString(R.string.factorCreatedMessage), Toast.LENGTH_LONG).show();
            else if (crud.equals("2"))
                Toast.makeText(EditCredentialActivity.this, getResources().getString(R.string.factorUpdatedMessage), Toast.LENGTH_LONG).show();
            else if (crud.equals("3"))
                Toast.makeText(EditCredentialActivity.this, getResources().getString(R.string.factorDeletedMessage), Toast.LENGTH_LONG).show();

            // Reloads rights, groups and factors whatever the outcome, so the lists match the
            // server afterwards.
            int credentialID = credentialDataToEdit.ID;
            new LoadCredentialsRightsTask(EditCredentialActivity.this, credentialID).execute();
        }

        @Override
        protected void onProgressUpdate(String... string)
        {
            super.onProgressUpdate(string);
            // Progress text published from the background thread replaces the dialog's message.
            progressDialog.setMessage(string[0]);
        }

        @Override
        protected Void doInBackground(Void... unused)
        {
            try
            {
                // Cloud mode: a list query is sent first, and its reply is checked for the
                // configured integration server.
                if(rogerCloudIsTurnedOn)
                {
                    new TCPClient(new TCPClient.OnMessageReceived()
                    {
                        @Override
                        public void messageReceived(String message)
                        {
                            Log.e( "CLIENT RECEIVED MESSAGE", "" + message );

                            // An empty reply shows a toast on the UI thread.
                            if (Utils.isEmptyString(message)) {
                                runOnUiThread( new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(EditCredentialActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                    }
                                } );
                            }
                            else if (message.contains("raf=islist"))
                            {
                                //region RogerCloud isIntegrationServerAvailabe

                                if (message.contains("result=OK&")) {

                                    // Skips past 'result=OK&' (10 characters) and splits the rest
                                    // on '&'. The server counts as offered if any part contains
                                    // the configured name. For example, 'result=OK&srvA&srvB&'
                                    // with the setting 'srvB' gives the parts 'srvA' and 'srvB',
                                    // and the second matches.
                                    int index = message.indexOf("result=OK&") + 10;
                                    String substring = message.substring(index);
                                    String[] parts = substring.split("&");
                                    List<String> stringList = new ArrayList<>(Arrays.asList(parts));        //adding elements to dynamically allolocated array list

                                    boolean offered = false;
                                    for (String s : stringList) {
                                        offered |= s.contains(settingsRogerCloudIntegrationServer);
                                    }
                                    // The configured integration server is not offered, so later
                                    // steps are skipped and Utils.GUID is overwritten.
                                    if (!offered) {
                                            serverIsOffline = true;

                                            EditCredentialActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(EditCredentialActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage), Toast.LENGTH_LONG).show();
                                                }
                                            });

                                            Utils.GUID = "00000000-0000-0000-0000-000000000000";
                                    }
                                }
                                else if (message.contains("DUH"))
                                {
                                    // A list reply without OK that contains DUH gets its own
                                    // toast. Any other such reply gets a generic error toast.
                                    EditCredentialActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(EditCredentialActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                                else
                                {
                                    EditCredentialActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(EditCredentialActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudErrorMessage), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                                //endregion
                            }
                            // Reached for every reply, so the waiting loop ends even for
                            // unexpected messages.
                            runSocketMethodIsWorking = false;
                        }
                    }, settingsRogerCloudIP, settingsRogerCloudPort, "raf=islist&rau=" + settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword + "&", EditCredentialActivity.this);

                    while (runSocketMethodIsWorking && !Utils.tcpRunSocketMethodFinishedFromException) ;

                    // If the socket code ended in an exception, the shared flag is reset and the
                    // factor step is skipped.
                    if(Utils.tcpRunSocketMethodFinishedFromException)
                    {
                        Utils.tcpRunSocketMethodFinishedFromException = false;
                    }
                    else
                    {
                        if (!serverIsOffline) {
                            // A login is sent over TCP only when no login exists. Its reply
                            // carries the session token that the SOAP client below sends.
                            if (!Utils.isLoggedIn())
                            {
                                new TCPClient(new TCPClient.OnMessageReceived()
                                {
                                    @Override
                                    public void messageReceived(String message)
                                    {
                                        // the login response carries the session token
                                        Log.e( "CLIENT RECEIVED MESSAGE", "login response received" );

                                        if (Utils.isEmptyString(message)) {
                                            EditCredentialActivity.this.runOnUiThread( new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(EditCredentialActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                                }
                                            } );
                                        }
                                        else if (message.contains("raf=login"))
                                        {
                                            // region rogerCloud login

                                            if (message.contains("result=OK&")) {
                                                try {
                                                    publishProgress(getApplicationContext().getResources().getString(R.string.logging));

                                                    // The session token is the third '&'-separated field
                                                    // minus its first five characters. For example,
                                                    // 'x&y&abcd=T9&' yields 'T9'.
                                                    String[] mess = message.split("&");
                                                    String token = mess[2];
                                                    token = token.substring(5);
                                                    Utils.rogerCloudSessionToken = token;

                                                    // The operator then logs in to the SOAP service with
                                                    // that token. A null GUID marks the login as failed.
                                                    Utils.setGUID(LoginWebService.loginWithStringInRogerCloud(settingsLogin, settingsPassword, Utils.rogerCloudSessionToken, getApplicationContext()));

                                                    if (Utils.GUID == null) {
                                                        publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));

                                                        EditCredentialActivity.this.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                Toast.makeText(EditCredentialActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                                            }
                                                        });

                                                        // isGUIDNull suppresses the later 'login failed'
                                                        // message, since a toast has already been shown.
                                                        Utils.setIsGUIDNull(true);
                                                    } else {
                                                        // On success, a keep-alive timer is started with the
                                                        // cloud host.
                                                        Utils.runRogerCloudIsAliveTickTimer(settingsRogerCloudIP, settingsRogerCloudPort, EditCredentialActivity.this);
                                                    }

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } else if (message.contains("result=DUH&")) {
                                                publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage));
                                                exit = true;
                                            } else if (message.contains("result=NAK&")) {
                                                publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage));
                                                exit = true;
                                            } else if (message.contains("result=MVR&")) {
                                                publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudMvrMessage));
                                                exit = true;
                                            }
                                            //endregion
                                        }
                                    }
                                }, settingsRogerCloudIP, settingsRogerCloudPort, "raf=login&rau=" + settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword + "&rais=" + settingsRogerCloudIntegrationServer + "&", EditCredentialActivity.this);
                            }

                            // A DUH, NAK or MVR login reply ends the attempt here, and exit is
                            // reset for reuse.
                            if (exit)
                            {
                                exit = false;
                            } else if (Utils.isLoggedIn()) {
                                // correctLoginCounter is shared with the load task's retry logic.
                                correctLoginCounter++;

                                // The cloud SOAP endpoint is at the cloud host and port over plain
                                // http, and carries the session token.
                                configurationService = new BasicHttpBinding_IConfigurationQueryService(null, "http://" + EditCredentialActivity.this.settingsRogerCloudIP + ":" + EditCredentialActivity.this.settingsRogerCloudPort + "/ConfigurationQuery", Utils.getTimeOut(), Utils.rogerCloudSessionToken);

                                if (crud.equals("1"))
                                    publishProgress(getApplicationContext().getResources().getString(R.string.creatingFactorInProgress));
                                else if (crud.equals("2"))
                                    publishProgress(getApplicationContext().getResources().getString(R.string.updatingFactorInProgress));
                                else if (crud.equals("3"))
                                    publishProgress(getApplicationContext().getResources().getString(R.string.deletingFactorInProgress2));

                                crudFactor();
                            } else if (!Utils.isGUIDNull) {
                                publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                            }
                        }
                    }
                }
                else
                {
                    // Direct mode: reachability is checked first, then a login if needed, then the
                    // factor call.
                    if(Utils.IPserverAvailable(getApplicationContext()))
                    {
                        if (!Utils.isLoggedIn())
                        {
                            publishProgress(getApplicationContext().getResources().getString(R.string.logging));
                            Utils.setGUID(LoginWebService.loginWithString(settingsLogin, settingsPassword, getApplicationContext()));

                            if (Utils.GUID == null)
                            {
                                publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));

                                EditCredentialActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(EditCredentialActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                    }
                                });

                                Utils.setIsGUIDNull(true);
                            }
                        }

                        if (Utils.isLoggedIn())
                        {
                            correctLoginCounter++;
                            // The URL is built from the stored SSL flag, address and port.
                            String configurationServiceURL = Utils.getServiceURL(settingsSSL, settingsIP, settingsPort, "/ConfigurationQuery");

                            configurationService = new BasicHttpBinding_IConfigurationQueryService(null, configurationServiceURL, Utils.getTimeOut());

                            if (crud.equals("1"))
                                publishProgress(getApplicationContext().getResources().getString(R.string.creatingFactorInProgress));
                            else if (crud.equals("2"))
                                publishProgress(getApplicationContext().getResources().getString(R.string.updatingFactorInProgress));
                            else if (crud.equals("3"))
                                publishProgress(getApplicationContext().getResources().getString(R.string.deletingFactorInProgress2));

                            crudFactor();

                        }
                        else if (!Utils.isGUIDNull)
                            publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));

                    } else {
                        publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                    }
                }
            }
            catch (Exception e)
            {
                // Exceptions outside crudFactor are only logged. crudFailed stays false in that
                // case.
                e.printStackTrace();
            }
            return null;
        }

        public void crudFactor()
        {
            try
            {
                // Each call passes the current GUID as a UUID. UUID.fromString throws for a null
                // or malformed value, and the catch below records that as a failure.
                if (crud.equals("1"))
                    configurationService.InsertAuthenticationFactor(EditCredentialActivity.this.credentialDataToEdit.ID, factor, UUID.fromString(Utils.getGUID()));        //crud = 1 - insert(create)
                else if (crud.equals("2"))
                    configurationService.UpdateAuthenticationFactor(factor, UUID.fromString(Utils.getGUID()));                                                       //crud = 2 - update
                else if (crud.equals("3"))
                    configurationService.RemoveAuthenticationFactor(factor.ID, UUID.fromString(Utils.getGUID()));                                                     //crud = 3 - delete

            }catch (Exception e)
            {
                crudFailed = true;
                e.printStackTrace();
            }
        }
    }
    //endregion

    //region Load Credentials Rights AsyncTask
    private class LoadCredentialsRightsTask extends AsyncTask<Void, String, Void>
    {
        /**
         * Logs in if needed, then fetches the credential's rights, groups and factors, along with
         * the full lists of rights, groups and factor types. onPostExecute redraws the screen from
         * them.
         */
        private ProgressDialog progressDialog;
        private EditCredentialActivity activity;
        /**
         * The credential whose data is fetched. It is passed in rather than read from
         * credentialDataToEdit.
         */
        int credentialID = 0;
        boolean exit = false;
        boolean serverIsOffline = false;

        boolean runSocketMethodIsWorking = true;

        public LoadCredentialsRightsTask(EditCredentialActivity activity, int credentialID)
        {
            this.activity = activity;
            progressDialog = new ProgressDialog(activity);
            this.credentialID = credentialID;
        }

        @Override
        protected void onPreExecute()
        {
            progressDialog.setMessage(getApplicationContext().getResources().getString(R.string.connectingProgressDialogMessage));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Void result)
        {
            // The progress dialog is dismissed one second later, while the screen is refreshed at
            // once.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable()
            {
                public void run()
                {
                    progressDialog.dismiss();
                }
            }, 1000);

            // Order matters here. The info methods run before the populate methods, so when
            // serverCounter is 1 the retry is started by credentialRightsInfo. The selections are
            // cleared before the populate methods add the assigned items back.
            credentialRightsInfo(credentialID);
            credentialRightsGroupsInfo(credentialID);

            selectedAccessRightsObjects.clear();
            selectedAccessRightsGroupsObjects.clear();
            populateRightsListView();
            populateRightsGroupsListView();
            populateFactorsListView();
        }

        @Override
        protected void onProgressUpdate(String... string)
        {
            super.onProgressUpdate(string);
            progressDialog.setMessage(string[0]);
        }

        @Override
        protected Void doInBackground(Void... unused)
        {
            try
            {
                // The same cloud handshake and login as FactorTask. On success it loads data
                // instead of changing a factor.
                if(rogerCloudIsTurnedOn)
                {
                    // Cloud mode does not use serverCounter for retries, so it is zeroed.
                    serverCounter = 0;

                    new TCPClient(new TCPClient.OnMessageReceived()
                    {
                        @Override
                        public void messageReceived(String message)
                        {
                            Log.e( "CLIENT RECEIVED MESSAGE", "" + message );

                            if (Utils.isEmptyString(message)) {
                                runOnUiThread( new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(EditCredentialActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                    }
                                } );
                            }
                            else if (message.contains("raf=islist"))
                            {
                                //region RogerCloud isIntegrationServerAvailabe

                                if (message.contains("result=OK&")) {

                                    int index = message.indexOf("result=OK&") + 10;
                                    String substring = message.substring(index);
                                    String[] parts = substring.split("&");
                                    List<String> stringList = new ArrayList<>(Arrays.asList(parts));        //adding elements to dynamically allolocated array list

                                    boolean offered = false;
                                    for (String s : stringList) {
                                        offered |= s.contains(settingsRogerCloudIntegrationServer);
                                    }
                                    if (!offered) {
                                            serverIsOffline = true;

                                            EditCredentialActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(EditCredentialActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage), Toast.LENGTH_LONG).show();
                                                }
                                            });

                                            Utils.GUID = "00000000-0000-0000-0000-000000000000";
                                    }
                                }
                                else if (message.contains("DUH"))
                                {
                                    EditCredentialActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(EditCredentialActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                                else
                                {
                                    EditCredentialActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(EditCredentialActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudErrorMessage), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                                //endregion
                            }
                            // Set for every list reply, so the loop below stops waiting whatever
                            // the reply said.
                            runSocketMethodIsWorking = false;
                        }
                    }, settingsRogerCloudIP, settingsRogerCloudPort, "raf=islist&rau=" + settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword + "&", EditCredentialActivity.this);

                    while (runSocketMethodIsWorking && !Utils.tcpRunSocketMethodFinishedFromException) ;

                    // A socket exception ends the wait. The flag is reset, and nothing is loaded
                    // this time.
                    if(Utils.tcpRunSocketMethodFinishedFromException)
                    {
                        Utils.tcpRunSocketMethodFinishedFromException = false;
                    }
                    else
                    {
                        if (!serverIsOffline) {
                            // Reset again once the integration server is confirmed.
                            serverCounter = 0;

                            if (!Utils.isLoggedIn())
                            {
                                new TCPClient(new TCPClient.OnMessageReceived()
                                {
                                    @Override
                                    public void messageReceived(String message)
                                    {
                                        // the login response carries the session token
                                        Log.e( "CLIENT RECEIVED MESSAGE", "login response received" );

                                        if (Utils.isEmptyString(message)) {
                                            runOnUiThread( new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(EditCredentialActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                                }
                                            } );
                                        }
                                        else if (message.contains("raf=login"))
                                        {
                                            // region rogerCloud login

                                            if (message.contains("result=OK&")) {
                                                try {
                                                    publishProgress(getApplicationContext().getResources().getString(R.string.logging));

                                                    String[] mess = message.split("&");
                                                    String token = mess[2];
                                                    token = token.substring(5);
                                                    Utils.rogerCloudSessionToken = token;

                                                    Utils.setGUID(LoginWebService.loginWithStringInRogerCloud(settingsLogin, settingsPassword, Utils.rogerCloudSessionToken, getApplicationContext()));

                                                    if (Utils.GUID == null) {
                                                        publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));

                                                        EditCredentialActivity.this.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                Toast.makeText(EditCredentialActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                                            }
                                                        });

                                                        Utils.setIsGUIDNull(true);
                                                    } else {
                                                        Utils.runRogerCloudIsAliveTickTimer(settingsRogerCloudIP, settingsRogerCloudPort, EditCredentialActivity.this);
                                                    }

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } else if (message.contains("result=DUH&")) {
                                                publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage));
                                                exit = true;
                                            } else if (message.contains("result=NAK&")) {
                                                publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage));
                                                exit = true;
                                            } else if (message.contains("result=MVR&")) {
                                                publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudMvrMessage));
                                                exit = true;
                                            }
                                            //endregion
                                        }
                                    }
                                }, settingsRogerCloudIP, settingsRogerCloudPort, "raf=login&rau=" + settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword + "&rais=" + settingsRogerCloudIntegrationServer + "&", EditCredentialActivity.this);
                            }

                            if (exit)
                            {
                                exit = false;
                            } else if (Utils.isLoggedIn()) {
                                correctLoginCounter++;

                                configurationService = new BasicHttpBinding_IConfigurationQueryService(null, "http://" + EditCredentialActivity.this.settingsRogerCloudIP + ":" + EditCredentialActivity.this.settingsRogerCloudPort + "/ConfigurationQuery", Utils.getTimeOut(), Utils.rogerCloudSessionToken);

                                publishProgress(getApplicationContext().getResources().getString(R.string.loadingData));

                                // Loads the lists, then rebuilds the factor type choices from the
                                // new types.
                                getCredentialsRightsFromServer();
                                getFactorsByType();
                            } else if (!Utils.isGUIDNull) {
                                // Counts a failed login for the populate methods, which then show
                                // a 'rights not available' toast.
                                listLoginCounter++;
                                publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                            }
                        }
                    }
                }
                else
                {
                    if(Utils.IPserverAvailable(getApplicationContext()))
                    {
                        // A reachable server clears serverCounter.
                        serverCounter = 0;

                        if (!Utils.isLoggedIn())
                        {
                            publishProgress(getApplicationContext().getResources().getString(R.string.logging));
                            // A short pause after publishing the logging message, before the login
                            // call.
                            Thread.sleep(500);

                            Utils.setGUID(LoginWebService.loginWithString(settingsLogin, settingsPassword, getApplicationContext()));

                            if(Utils.GUID == null)
                            {
                                publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));

                                EditCredentialActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(EditCredentialActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                    }
                                });

                                Utils.setIsGUIDNull(true);
                            }
                        }

                        if (Utils.isLoggedIn())
                        {
                            // correctLoginCounter rises with each successful login. The populate
                            // methods react only when it equals 1.
                            correctLoginCounter++;
                            String configurationServiceURL = Utils.getServiceURL(settingsSSL, settingsIP, settingsPort, "/ConfigurationQuery");

                            configurationService = new BasicHttpBinding_IConfigurationQueryService(null, configurationServiceURL, Utils.getTimeOut());

                            publishProgress(getApplicationContext().getResources().getString(R.string.loadingData));

                            getCredentialsRightsFromServer();
                            getFactorsByType();
                        }
                        else if(!Utils.isGUIDNull) {
                            listLoginCounter++;
                            publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                        }
                    } else {
                        // Unreachable server. The populate methods retry once when this counter is
                        // 1.
                        serverCounter++;
                        publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // Any exception marks the load as failed for the populate methods.
                listLoginCounter = 1;
            }
            return null;
        }

        /**
         * Makes six SOAP calls, each with the current GUID, and replaces the activity's lists in
         * that order. If one call throws, the lists replaced before it keep their new contents and
         * the later ones keep their previous contents.
         */
        public void getCredentialsRightsFromServer() throws SocketException
        {
            try
            {
                //region Rights

                arrayOfCredentialsRightsData = configurationService.GetCredentialRightsView(credentialID, UUID.fromString(Utils.getGUID()));

                arrayOfAccessRightsData = configurationService.GetRightsNames(UUID.fromString(Utils.getGUID()));

                arrayOfCredentialsRightsGroupData = configurationService.GetCredentialRightsGroupsView(credentialID, UUID.fromString(Utils.getGUID()));

                arrayOfAccessRightsGroupData = configurationService.GetRightsGroups(UUID.fromString(Utils.getGUID()));
                //endregion

                //region Factors

                arrayOfCredentialFactorsData = configurationService.GetAuthenticationFactorsByCredentialId(credentialID, UUID.fromString(Utils.getGUID()));

                arrayOfFactorTypeDataFromService = configurationService.GetFactorTypes(UUID.fromString(Utils.getGUID()));
                //endregion

            } catch (Exception e) {
                EditCredentialActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Counted on the UI thread. The populate methods retry once when it is 1.
                        socketExceptionCounter++;
                        Toast.makeText(EditCredentialActivity.this, R.string.invalidResponseFromServer, Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }
    //endregion

    //region Update Credential AsyncTask
    private class UpdateCredentialTask extends AsyncTask<Void, String, Void>
    {
        /**
         * Sends the edited credential and the queued right and group changes. It then starts
         * CredentialSynchronizationService with the results, waits until the service reports back
         * or the user stops waiting, and returns to the list screen.
         */
        private ProgressDialog progressDialog;
        private EditCredentialActivity activity;
        boolean exit = false;
        boolean serverIsOffline = false;

        boolean runSocketMethodIsWorking = true;

        private CredentialData credentialToEdit;
        /**
         * Upper bound, in one-second steps, on the wait after the service is started.
         */
        private int max = Utils.getProgressDialogMaxValue();
        /**
         * Wait counter. The dialog button sets it past max to end the wait early.
         */
        private int maxc;
        /**
         * Set when updateCredential throws, and shown as a toast before leaving.
         */
        boolean updateFailed = false;
        /**
         * Results of the server calls, -1 until a call is made. A negative result makes the code
         * fetch the server's last error message.
         */
        int credentialResponse = -1, assignRightsResponse = -1, unassignRightsResponse = -1, assignRightsGroupsResponse = -1, unassignRightsGroupsResponse = -1;
        /**
         * First rights list: removals if the selection shrank, otherwise additions (see the size
         * test in updateCredential). The second list holds removals and is used only when the
         * selection did not shrink.
         */
        ArrayList<Integer> arrayOfRightIDsToAssignOrUnassign = new ArrayList<>();
        ArrayList<Integer> arrayOfRightIDsToUnassign = new ArrayList<>();
        /**
         * The group lists follow the same rule, using the group counts.
         */
        ArrayList<Integer> arrayOfRightGroupsIDsToAssignOrUnassign = new ArrayList<>();
        ArrayList<Integer> arrayOfRightGroupsIDsToUnassign = new ArrayList<>();

        boolean editRights = false;
        boolean editRightsGroups = false;

        public UpdateCredentialTask(EditCredentialActivity activity, CredentialData credentialToEdit, boolean editRights, ArrayList<Integer> arrayOfRightIDsToAssignOrUnassign,
                                    ArrayList<Integer> arrayOfRightIDsToUnassign, boolean editRightsGroups, ArrayList<Integer> arrayOfRightGroupsIDsToAssignOrUnassign,
                                    ArrayList<Integer> arrayOfRightGroupsIDsToUnassign)
        {
            this.activity = activity;
            progressDialog = new ProgressDialog(activity);

            this.editRights = editRights;
            this.credentialToEdit = credentialToEdit;
            this.arrayOfRightIDsToAssignOrUnassign = arrayOfRightIDsToAssignOrUnassign;
            this.arrayOfRightIDsToUnassign = arrayOfRightIDsToUnassign;

            this.editRightsGroups = editRightsGroups;
            this.arrayOfRightGroupsIDsToAssignOrUnassign = arrayOfRightGroupsIDsToAssignOrUnassign;
            this.arrayOfRightGroupsIDsToUnassign = arrayOfRightGroupsIDsToUnassign;
        }

        @Override
        protected void onPreExecute()
        {
            progressDialog.setMessage(getApplicationContext().getResources().getString(R.string.connectingProgressDialogMessage));
            progressDialog.setCancelable(false);
            // A button labelled with progressDialogButtonTitle lets the user stop waiting for the
            // synchronization service.
            progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, getApplicationContext().getResources().getString(R.string.progressDialogButtonTitle), new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // Pushes maxc past max, so the wait loop in updateCredential ends at its next
                    // check.
                    maxc = (max + 1);
                }
            });
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Void result)
        {
            progressDialog.dismiss();

            if (updateFailed)
                Toast.makeText(EditCredentialActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();

            // Returns to the list screen whether or not the update worked.
            comeBackToCredentials();
        }

        @Override
        protected void onProgressUpdate(String... string)
        {
            super.onProgressUpdate(string);
            progressDialog.setMessage(string[0]);
        }

        @Override
        protected Void doInBackground(Void... unused)
        {
            try
            {
                // The same cloud handshake and login sequence as FactorTask, ending in
                // updateCredential.
                if(rogerCloudIsTurnedOn)
                {
                    new TCPClient(new TCPClient.OnMessageReceived()
                    {
                        @Override
                        public void messageReceived(String message)
                        {
                            Log.e( "CLIENT RECEIVED MESSAGE", "" + message );

                            if (Utils.isEmptyString(message)) {
                                runOnUiThread( new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(EditCredentialActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                    }
                                } );
                            }
                            else if (message.contains("raf=islist"))
                            {
                                //region RogerCloud isIntegrationServerAvailabe

                                if (message.contains("result=OK&")) {

                                    int index = message.indexOf("result=OK&") + 10;
                                    String substring = message.substring(index);
                                    String[] parts = substring.split("&");
                                    List<String> stringList = new ArrayList<>(Arrays.asList(parts));        //adding elements to dynamically allolocated array list

                                    boolean offered = false;
                                    for (String s : stringList) {
                                        offered |= s.contains(settingsRogerCloudIntegrationServer);
                                    }
                                    if (!offered) {
                                            serverIsOffline = true;

                                            EditCredentialActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(EditCredentialActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage), Toast.LENGTH_LONG).show();
                                                }
                                            });

                                            Utils.GUID = "00000000-0000-0000-0000-000000000000";
                                    }
                                }
                                else if (message.contains("DUH"))
                                {
                                    EditCredentialActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(EditCredentialActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                                else
                                {
                                    EditCredentialActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(EditCredentialActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudErrorMessage), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                                //endregion
                            }
                            runSocketMethodIsWorking = false;
                        }
                    }, settingsRogerCloudIP, settingsRogerCloudPort, "raf=islist&rau=" + settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword + "&", EditCredentialActivity.this);

                    while (runSocketMethodIsWorking && !Utils.tcpRunSocketMethodFinishedFromException) ;

                    // The socket ended in an exception: the shared flag is reset and no update is
                    // sent.
                    if(Utils.tcpRunSocketMethodFinishedFromException)
                    {
                        Utils.tcpRunSocketMethodFinishedFromException = false;
                    }
                    else
                    {
                        if (!serverIsOffline) {
                            if (!Utils.isLoggedIn())
                            {
                                new TCPClient(new TCPClient.OnMessageReceived()
                                {
                                    @Override
                                    public void messageReceived(String message)
                                    {
                                        // the login response carries the session token
                                        Log.e( "CLIENT RECEIVED MESSAGE", "login response received" );

                                        if (Utils.isEmptyString(message)) {
                                            runOnUiThread( new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(EditCredentialActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                                }
                                            } );
                                        }
                                        else if (message.contains("raf=login"))
                                        {
                                            // region rogerCloud login

                                            if (message.contains("result=OK&")) {
                                                try {
                                                    publishProgress(getApplicationContext().getResources().getString(R.string.logging));

                                                    String[] mess = message.split("&");
                                                    String token = mess[2];
                                                    token = token.substring(5);
                                                    Utils.rogerCloudSessionToken = token;

                                                    Utils.setGUID(LoginWebService.loginWithStringInRogerCloud(settingsLogin, settingsPassword, Utils.rogerCloudSessionToken, getApplicationContext()));

                                                    if (Utils.GUID == null) {
                                                        publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));

                                                        EditCredentialActivity.this.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                Toast.makeText(EditCredentialActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                                            }
                                                        });

                                                        Utils.setIsGUIDNull(true);
                                                    } else {
                                                        Utils.runRogerCloudIsAliveTickTimer(settingsRogerCloudIP, settingsRogerCloudPort, EditCredentialActivity.this);
                                                    }

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } else if (message.contains("result=DUH&")) {
                                                publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage));
                                                exit = true;
                                            } else if (message.contains("result=NAK&")) {
                                                publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage));
                                                exit = true;
                                            } else if (message.contains("result=MVR&")) {
                                                publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudMvrMessage));
                                                exit = true;
                                            }
                                            //endregion
                                        }
                                    }
                                }, settingsRogerCloudIP, settingsRogerCloudPort, "raf=login&rau=" + settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword + "&rais=" + settingsRogerCloudIntegrationServer + "&", EditCredentialActivity.this);
                            }

                            if (exit)
                            {
                                exit = false;
                            } else if (Utils.isLoggedIn()) {
                                correctLoginCounter++;

                                configurationService = new BasicHttpBinding_IConfigurationQueryService(null, "http://" + EditCredentialActivity.this.settingsRogerCloudIP + ":" + EditCredentialActivity.this.settingsRogerCloudPort + "/ConfigurationQuery", Utils.getTimeOut(), Utils.rogerCloudSessionToken);

                                // updateCredential makes the server calls and then runs the wait.
                                publishProgress(getApplicationContext().getResources().getString(R.string.updatingCredentialInProgress));
                                updateCredential();
                            } else if (!Utils.isGUIDNull) {
                                publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                            }
                        }

                    }
                }
                else
                {
                    // Direct mode, handled as in FactorTask.
                    if(Utils.IPserverAvailable(getApplicationContext()))
                    {
                        if (!Utils.isLoggedIn())
                        {
                            publishProgress(getApplicationContext().getResources().getString(R.string.logging));

                            Utils.setGUID(LoginWebService.loginWithString(settingsLogin, settingsPassword, getApplicationContext()));
                            if(Utils.GUID == null)
                            {
                                publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));

                                EditCredentialActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(EditCredentialActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                    }
                                });

                                Utils.setIsGUIDNull(true);
                            }
                        }

                        if (Utils.isLoggedIn())
                        {
                            correctLoginCounter++;
                            String configurationServiceURL = Utils.getServiceURL(settingsSSL, settingsIP, settingsPort, "/ConfigurationQuery");

                            configurationService = new BasicHttpBinding_IConfigurationQueryService(null, configurationServiceURL, Utils.getTimeOut());

                            publishProgress(getApplicationContext().getResources().getString(R.string.updatingCredentialInProgress));

                            updateCredential();
                        }
                        else if(!Utils.isGUIDNull)
                            publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));

                    } else {
                        publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        public void updateCredential()
        {
            // Marks the service as not finished before it starts, so the wait below cannot end on
            // an old finished flag.
            CredentialSynchronizationSingleton.setServiceFinishedWork(false);
            int credentialID = -1;

            try {
                String resultToastMessage = "";
                // The name and dates are sent first. A negative result records the server's last
                // error for the service.
                credentialResponse = configurationService.UpdateCredential(credentialToEdit, UUID.fromString(Utils.getGUID()));

                if (credentialResponse < 0) {
                    resultToastMessage = configurationService.GetLastErrorMessage();
                }

                credentialID = credentialToEdit.ID;

                ArrayOfint rightIDsToAssignOrUnassign = new ArrayOfint();      //tablica kontenerowa na nową ilosc obecnych uprawnien do przypisania
                for(Integer x : arrayOfRightIDsToAssignOrUnassign)
                {
                    int id = x;
                    rightIDsToAssignOrUnassign.add(id);
                }

                ArrayOfint rightIDsToUnassign = new ArrayOfint();      //tablica kontenerowa na nową ilosc obecnych uprawnien do odebrania
                for(Integer x : arrayOfRightIDsToUnassign)
                {
                    int id = x;
                    rightIDsToUnassign.add(id);
                }

                ArrayOfint rightGroupIDsToAssignOrUnassign = new ArrayOfint();      //tablica kontenerowa na nową ilosc obecnych wybranych grup uprawnien do przypisania
                for(Integer x : arrayOfRightGroupsIDsToAssignOrUnassign)
                {
                    int id = x;
                    rightGroupIDsToAssignOrUnassign.add(id);
                }

                ArrayOfint rightGroupIDsToUnassign = new ArrayOfint();      //tablica kontenerowa na nową ilosc obecnych wybranych grup uprawnien do odebrania
                for(Integer x : arrayOfRightGroupsIDsToUnassign)
                {
                    int id = x;
                    rightGroupIDsToUnassign.add(id);
                }

                // The service receives every call result, together with the credential id, the
                // session number, the mode flag and the last error text.
                Intent intent = new Intent(EditCredentialActivity.this, CredentialSynchronizationService.class);
                intent.putExtra("credentialActionResponse", credentialResponse);
                intent.putExtra("credentialID", credentialID);
                intent.putExtra("factorActionResponse", 0);

                if(editRights) {
                    editRights = false;

                    ArrayList<Integer> unassignRightsResults = new ArrayList<>();

                    // Repeats the caller's size test using the live fields. If fewer rights are
                    // selected than assigned, the first list is removed one id at a time and no
                    // assignment call is made. Otherwise the second list is removed one id at a
                    // time, and the first is assigned in a single call.
                    if (selectedAccessRightsObjects.size() < arrayOfCredentialsRightsData.size()) {
                        for (int x : rightIDsToAssignOrUnassign) {
                            int rightIdToUpdate = x;

                            unassignRightsResponse = configurationService.UnassignRights(credentialToEdit.ID, rightIdToUpdate, UUID.fromString(Utils.getGUID()));

                            if (unassignRightsResponse < 0) {
                                resultToastMessage = configurationService.GetLastErrorMessage();
                            }
                            unassignRightsResults.add(unassignRightsResponse);
                        }
                        intent.putExtra("assignRightsResponse", 0);
                        intent.putIntegerArrayListExtra("unassignRightsResponses", unassignRightsResults);
                    }
                    else {
                        for (int x : rightIDsToUnassign) {
                            int rightIdToUpdate = x;

                            unassignRightsResponse = configurationService.UnassignRights(credentialToEdit.ID, rightIdToUpdate, UUID.fromString(Utils.getGUID()));

                            if (unassignRightsResponse < 0) {
                                resultToastMessage = configurationService.GetLastErrorMessage();
                            }

                            unassignRightsResults.add(unassignRightsResponse);
                        }

                        assignRightsResponse = configurationService.AssignRights(credentialToEdit.ID, rightIDsToAssignOrUnassign, UUID.fromString(Utils.getGUID()));

                        if (assignRightsResponse < 0) {
                            resultToastMessage = configurationService.GetLastErrorMessage();
                        }
                        intent.putExtra("assignRightsResponse", assignRightsResponse);
                        intent.putIntegerArrayListExtra("unassignRightsResponses", unassignRightsResults);
                    }
                }
                else {
                    intent.putExtra("assignRightsResponse", 0);
                    intent.putIntegerArrayListExtra("unassignRightsResponses", new ArrayList<>());
                }

                // The same pattern for groups, using UnassignRightsGroup and AssignRightsGroups.
                if(editRightsGroups) {
                    editRightsGroups = false;

                    ArrayList<Integer> unassignRightsGroupsResults = new ArrayList<>();

                    if (selectedAccessRightsGroupsObjects.size() < arrayOfCredentialsRightsGroupData.size()) {
                        for (int x : rightGroupIDsToAssignOrUnassign) {
                            int rightGroupIdToUpdate = x;

                            unassignRightsGroupsResponse = configurationService.UnassignRightsGroup(credentialToEdit.ID, rightGroupIdToUpdate, UUID.fromString(Utils.getGUID()));

                            if (unassignRightsGroupsResponse < 0) {
                                resultToastMessage = configurationService.GetLastErrorMessage();
                            }
                            unassignRightsGroupsResults.add(unassignRightsGroupsResponse);
                        }
                        intent.putExtra("assignRightsGroupsResponse", 0);
                        intent.putIntegerArrayListExtra("unassignRightsGroupsResponses", unassignRightsGroupsResults);
                    }
                    else {
                        for (int x : rightGroupIDsToUnassign) {
                            int rightGroupIdToUpdate = x;

                            unassignRightsGroupsResponse = configurationService.UnassignRightsGroup(credentialToEdit.ID, rightGroupIdToUpdate, UUID.fromString(Utils.getGUID()));

                            if (unassignRightsGroupsResponse < 0) {
                                resultToastMessage = configurationService.GetLastErrorMessage();
                            }

                            unassignRightsGroupsResults.add(unassignRightsGroupsResponse);
                        }

                        assignRightsGroupsResponse = configurationService.AssignRightsGroups(credentialToEdit.ID, rightGroupIDsToAssignOrUnassign, UUID.fromString(Utils.getGUID()));

                        if (assignRightsGroupsResponse < 0) {
                            resultToastMessage = configurationService.GetLastErrorMessage();
                        }
                        intent.putExtra("assignRightsGroupsResponse", assignRightsGroupsResponse);
                        intent.putIntegerArrayListExtra("unassignRightsGroupsResponses", unassignRightsGroupsResults);
                    }
                }
                else {
                    intent.putExtra("assignRightsGroupsResponse", 0);
                    intent.putIntegerArrayListExtra("unassignRightsGroupsResponses", new ArrayList<>());
                }

                // sessionID is sent and then incremented, so the wait compares the service's
                // session number with sessionID - 1.
                intent.putExtra("sessionID", EditCredentialActivity.sessionID);
                intent.putExtra("rogerCloudIsTurnedOn", rogerCloudIsTurnedOn);
                intent.putExtra("errorMessage", resultToastMessage);

                startService(intent);

                EditCredentialActivity.sessionID++;

                maxc = 0;

                // Polls once a second for up to max seconds. For example, with sessionID 4 sent
                // and the counter now 5, the loop ends as soon as the singleton reports finished
                // work for session 4, by setting maxc past max.
                while(maxc < max)
                {
                    try
                    {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if(CredentialSynchronizationSingleton.isServiceFinishedWork() && (EditCredentialActivity.sessionID - 1) == CredentialSynchronizationSingleton.getServiceSessionNumber())
                        maxc = max + 1;

                    maxc++;
                }

            }catch (Exception e)
            {
                updateFailed = true;
                e.printStackTrace();
            }
        }
    }
    //endregion

    //region USB rud reader
    void checkPermission()
    {
        // Looks for a matching reader among the attached USB devices. For each match it either
        // asks for permission or opens the reader, so with two matching readers attached each is
        // handled in turn.
        mManager = (UsbManager) getSystemService(USB_SERVICE);

        if(mManager == null)
        {
            Toast.makeText(EditCredentialActivity.this, getResources().getString(R.string.no_usb_rud_message), Toast.LENGTH_LONG).show();
        }
        else
        {
            HashMap<String, UsbDevice> deviceList = mManager.getDeviceList();

            if (deviceList.size() != 0)
            {
                for (UsbDevice device : deviceList.values())
                {
                    if(IsProperDevice(device))
                    {
                        if (!HasPermission(device))
                            RequestForPermission(device);
                        else
                            openUsbConnection();
                    }
                }
            } else {
                Toast.makeText(EditCredentialActivity.this, getResources().getString(R.string.no_usb_rud_message), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Registers a new receiver on the application context for the permission result, replacing any
     * previous one, then asks the user. The result arrives as a broadcast with the same action.
     */
    private void RequestForPermission(UsbDevice device)
    {
        PendingIntent mPermissionIntent = PendingIntent.getBroadcast(getApplicationContext(), 0,
                new Intent("com.android.example.USB_PERMISSION"), 0);
        IntentFilter filter = new IntentFilter("com.android.example.USB_PERMISSION");

        if (permissionReceiver != null)
            getApplicationContext().unregisterReceiver(permissionReceiver);

        permissionReceiver = new UsbPermissionReceiver();
        getApplicationContext().registerReceiver(permissionReceiver, filter);
        mManager.requestPermission(device, mPermissionIntent);
    }

    private boolean HasPermission(UsbDevice device)
    {
        return mManager.hasPermission(device);
    }

    /**
     * Accepts vendor 9191 with product 6 or 1, and records the ids for the detach check. It is
     * static because it touches only the static id fields.
     */
    private static boolean IsProperDevice(UsbDevice device)
    {
        if (device.getVendorId() == 9191 && device.getProductId() == 6)
        {
            deviceVendorID = device.getVendorId();
            deviceProductID = device.getProductId();
            return true;
        }
        else if (device.getVendorId() == 9191 && device.getProductId() == 1)
        {
            deviceVendorID = device.getVendorId();
            deviceProductID = device.getProductId();
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Unregisters the card-number receiver, then closes the reader and drops it, if one is open.
     */
    public void closeUsbConnection()
    {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);

        if(rud != null)
        {
            rud.CloseConnection();
            rud = null;
        }
    }

    public void openUsbConnection()
    {
        // Closes any previous connection first, so repeated grants or selections leave one reader
        // and one receiver registration.
        closeUsbConnection();

        // Broadcasts under this action are delivered to mMessageReceiver, which fills the current
        // value box.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                mMessageReceiver, new IntentFilter("custom-event-name"));

        rud = new RudReader(getApplicationContext(),
                (UsbManager) getSystemService(
                        Context.USB_SERVICE));

        rud.Connect();
        rud.StartReading();
    }

    /**
     * Listens for attach, detach and permission results on the activity context. Both this
     * receiver and permissionReceiver handle permission results, and each grant opens the reader
     * only while type 6 is selected.
     */
    public void initUsbReceiver()
    {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.android.example.USB_PERMISSION");
        filter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
        filter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
        usbReceiver = new UsbPermissionReceiver();
        registerReceiver(usbReceiver, filter);
    }

    private class UsbPermissionReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();

            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action))
            {
                synchronized (this)      /* SETTING UP what happens if you  put in the usb */
                {
                    // An attached device triggers the same search as choosing the card type, and
                    // the search does not check which factor type is selected.
                    checkPermission();
                }
            }
            else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action))
            {
                synchronized (this)  /* SETTING UP what happens if you pull it out */
                {
                    // On detach, the remembered reader ids are looked for among the remaining
                    // devices. If none matches, or no devices remain, the connection is closed and
                    // a toast is shown.
                    mManager = (UsbManager) getSystemService(USB_SERVICE);
                    HashMap<String, UsbDevice> deviceList = mManager.getDeviceList();
                    Iterator<UsbDevice> deviceIterator = null;
                    boolean readerPresent = false;

                    if(deviceList.size() != 0)
                    {
                        deviceIterator = deviceList.values().iterator();

                        while (deviceIterator.hasNext())
                        {
                            UsbDevice device = deviceIterator.next();

                            if (device.getVendorId() == deviceVendorID && device.getProductId() == deviceProductID)
                            {
                                readerPresent = true;
                                break;
                            }
                        }

                        if (!readerPresent)
                        {
                            closeUsbConnection();
                            Toast.makeText(EditCredentialActivity.this, getResources().getString(R.string.no_usb_rud_message), Toast.LENGTH_LONG).show();
                        }
                    }
                    else
                    {
                        closeUsbConnection();
                        Toast.makeText(EditCredentialActivity.this, getResources().getString(R.string.no_usb_rud_message), Toast.LENGTH_LONG).show();
                    }
                }
            }
            else if ("com.android.example.USB_PERMISSION".equals(action))
            {
                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                // A denied permission does nothing. A grant opens the reader only if the selected
                // factor type is still 6.
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false))
                {
                    if (device != null)
                    {
                        if(defaultFactorType == 6)
                            openUsbConnection();
                    }
                }
            }
        }
    }
    //endregion
}
