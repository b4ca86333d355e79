/*
 * Lists visitors fetched from a SOAP configuration service, hides the deleted ones, sorts them,
 * and lets the operator filter the list, view a visitor's details, and edit a visitor and the
 * validity periods of its credentials. Background AsyncTasks log in when needed, store the session
 * GUID through Utils and fetch data; on the UI thread they rebuild the list through
 * hideDeletedVisitorsString. Shared fields carry state between dialogs and tasks. Every dialog
 * index points into arrayOfVisitorsFromServiceNoDel. arrayOfCredentialDataToReturn holds the open
 * visitor's credentials, which are edited in place. An update starts VisitorSynchronizationService
 * and polls a singleton until that session finishes or the wait limit passes.
 */
package pl.renrevan.visomobile;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.chrono.ISOChronology;

import pl.renrevan.visomobile.soap.ArrayOfCredentialData;
import pl.renrevan.visomobile.soap.ArrayOfGroupData;
import pl.renrevan.visomobile.soap.ArrayOfPersonData;
import pl.renrevan.visomobile.soap.ArrayOfVisitorData;
import pl.renrevan.visomobile.soap.BasicHttpBinding_ICommunicationService;
import pl.renrevan.visomobile.soap.BasicHttpBinding_IConfigurationQueryService;
import pl.renrevan.visomobile.soap.CredentialData;
import pl.renrevan.visomobile.soap.GroupData;
import pl.renrevan.visomobile.soap.PersonData;
import pl.renrevan.visomobile.soap.VisitorData;

public class VisitorsActivity extends AppCompatActivity {

    /**
     * Raw visitor list from GetVisitors, deleted entries included; LoadVisitorsTask replaces it,
     * and so does each visitor update before the list is rebuilt from it.
     */
    ArrayOfVisitorData arrayOfVisitorsFromService;
    /**
     * Credential references of the visitor currently open, from GetVisitorCredentials. Whether it
     * is empty decides if full credential records are fetched or a one-time retry is considered.
     */
    ArrayOfCredentialData arrayOfVisitorCredentialsFromService;
    /**
     * Full CredentialData records fetched one by one by ID for the open visitor. The credential
     * list adapter and termOfValidityDialog index into it, writeDate edits its entries in place,
     * and UpdateVisitorTask sends those entries back to the server.
     */
    ArrayOfCredentialData arrayOfCredentialDataToReturn = new ArrayOfCredentialData();
    /**
     * Every person from GetPersons, deleted ones included; it feeds attendant name lookups and the
     * attendant spinner.
     */
    ArrayOfPersonData arrayOfPersonsFromService = new ArrayOfPersonData();

    /**
     * Both SOAP clients are rebuilt in onResume, so a changed server IP or port takes effect when
     * the activity returns to the foreground.
     */
    BasicHttpBinding_IConfigurationQueryService configurationService;
    BasicHttpBinding_ICommunicationService communicationService;

    /**
     * Operator credentials for login; onResume fills them from preferences, and UpdateVisitorTask
     * reads them again just before it logs in.
     */
    String settingsLogin = "";
    String settingsPassword = "";
    String settingsIP = "";
    String settingsPort = "";
    /**
     * Text of the credential start and end fields in termOfValidityDialog; the OK handler parses
     * this text, not the Date fields.
     */
    String stringStartDate;
    String stringEndDate;
    /**
     * Visit start and end text in the edit dialog, in the "yyyy-MM-dd HH:mm" pattern; the edit
     * dialog's OK handler parses it back into visitStart and visitEnd.
     */
    String stringVisitStart;
    String stringVisitEnd;
    /**
     * Stored visit bounds formatted the same way as the edit fields, so
     * credentialAndVisitorEditionCase can compare them as strings.
     */
    String startDateToCompare;
    String endDateToCompare;
    /**
     * Shared output array overwritten by both populateSpinner and hideDeletedVisitorsString. Its
     * length is the visible visitor count shown in the label.
     */
    String[] deletedVisitorsHiddenList;
    /**
     * Shared formatter that stays null until the details, edit or validity dialog assigns
     * "yyyy-MM-dd HH:mm". writeVisitor, writeDate and UpdateVisitorTask use it, so they must run
     * after one of those dialogs has opened.
     */
    SimpleDateFormat dateFormat;

    /**
     * Credential list inside the edit dialog, recreated for each dialog;
     * LoadVisitorCredentialsTaskInUpdate attaches its adapter.
     */
    ListView visitorCredentialsListView;
    /**
     * Credential summary view of the details dialog. It must be assigned before
     * LoadVisitorCredentialsTaskInDetails finishes, because that task writes into it.
     */
    TextView detailVisitorCredentialInfo;

    LoadVisitorsTask loadVisitorsTask;
    UpdateVisitorTask updateVisitorTask;
    /**
     * Produces the session GUID that every service call needs; it is recreated in onResume
     * together with the clients.
     */
    LoginWebService loginWebService;
    /**
     * The same object as the selected element of arrayOfVisitorsFromServiceNoDel, not a copy.
     * Edits written into it change the list entry itself.
     */
    VisitorData visitorToEdit;
    /**
     * Edit fields of the open edit dialog. UpdateVisitorTask reads their text on its background
     * thread.
     */
    EditText editTextFirstName;
    EditText editTextLastName;
    EditText editTextName;

    /**
     * Menu items are recognised by comparing their title with this localised string, so both menus
     * must use exactly this text.
     */
    private String editVisitorContextMenuTitle = "";
    private String deleteVisitorContextMenuTitle = "";

    /**
     * Row position from the last context menu selection.
     */
    int itemPosition;
    /**
     * Current attendant spinner position. It indexes both spinnerPersonAdapter and persons, which
     * hold the same items in the same order.
     */
    int personSpinnerPosition;
    /**
     * Row last tapped in the visitor list, before it is mapped to a list index.
     */
    int listViewVisitorsPosition;

    /**
     * Set by termOfValidityDialog when the start or the end failed to parse. It tells writeDate to
     * write only the dates it has and leave the other credential time unchanged; writeDate clears
     * it afterwards.
     */
    boolean credentialStartAndEndDateAreNull = false;
    /**
     * Server results of the last visitor and credential update, passed as extras to the
     * synchronization service.
     */
    int updateVisitorResponse;
    int updateCredentialResponse;

    Date endDateFromListView;
    Date startDateFromListView;
    Date visitStart;
    Date visitEnd;

    /**
     * Calendars the edit dialog's date and time pickers modify, one pair of year, month, day, hour
     * and minute at a time.
     */
    private Calendar visitorCurrentStartDate, visitorCurrentEndDate;
    /**
     * Visitor record fetched again by ID in LoadVisitorCredentialsTaskInUpdate.
     */
    VisitorData visitorData;

    /**
     * Label showing the number of visible or filtered visitors.
     */
    TextView amountVisitors;

    /**
     * Failure counters, raised when the server is unreachable, when login fails or when a call
     * throws. A value of exactly 1 starts one retry, or shows one toast for login. Nothing in this
     * class resets them, so after the first failure of each kind, later failures start no retry.
     */
    int credentialServerCounter = 0;
    int credentialLoginCounter = 0;
    int credentialSocketExceptionCounter = 0;
    int visitorServerCounter = 0;
    int visitorLoginCounter = 0;
    int visitorSocketExceptionCounter = 0;

    Integer [] newListIndexes;
    int newListIndex = 0;

    /**
     * Non-deleted visitors in display order. Every index passed to dialogs, edits and tasks points
     * into this list.
     */
    ArrayList<VisitorData> arrayOfVisitorsFromServiceNoDel = new ArrayList<>();
    ListView listView;
    /**
     * Maps a position in the sorted name list to an index in arrayOfVisitorsFromServiceNoDel.
     * hideDeletedVisitorsString builds both in the same order, so the mapping is identity, for
     * example [0, 1, 2] for three visitors.
     */
    int[] visitorsSortedIndexes;
    /**
     * Update session counter. Each update sends the current value and then increments it, so the
     * wait loop looks for sessionID - 1. Being static, it survives re-creation of the activity
     * within the process.
     */
    public static int sessionID = 0;
    EditText visitorNameFilterEditText;
    EditText visitPurposeEditText;
    /**
     * Attendant choices for the spinner: the non-deleted persons followed by a final entry with a
     * null ID meaning no attendant.
     */
    ArrayList<Person> persons;


    /**
     * A new spinner is created for each edit dialog; populateSpinner gives it its adapter.
     */
    Spinner personSpinner;
    CharSequence charSequence;
    /**
     * Cleared when a chosen start lies after the end. While it is false, writeVisitor and
     * writeDate change nothing and leave their dialog open.
     */
    public boolean rangeIsCorrect = true;
    /**
     * Dates chosen in the validity pickers. termOfValidityDialog clears them to null when it
     * opens, so a non-null value means the user picked that date.
     */
    Date startDate = new Date();
    Date endDate = new Date();
    /**
     * Credential activation and expiry dates that writeDate copies into the selected credential.
     */
    Date credentialStartDate = new Date();
    Date credentialEndDate = new Date();
    /**
     * Stored visit bounds loaded into the edit dialog when it opens.
     */
    Date visitStartUpdateDialog = new Date();
    Date visitEndUpdateDialog = new Date();
    /**
     * Calendars the validity dialog's pickers modify.
     */
    private Calendar currentDate1, currentDate2;

    /**
     * credentialReadyToEdit is set once a validity period has been confirmed. It is passed to
     * credentialAndVisitorEditionCase, and it makes UpdateVisitorTask also send credentials.
     * UpdateVisitorTask.onPostExecute clears both flags.
     */
    private boolean visitorReadyToEdit = false;
    private boolean credentialReadyToEdit = false;
    PersonCredentialAdapter personCredentialAdapter;
    SpinnerPersonAdapter spinnerPersonAdapter;
    VisitorAdapter visitorAdapter;
    /**
     * Maps each spinner position to the person's index in arrayOfPersonsFromService.
     */
    Integer[] newListIndexesInPersonsSpinner;
    /**
     * Groups from GetGroups, used only to turn a visitor's GroupID into a name.
     */
    ArrayOfGroupData arrayOfGroupsFromService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visitors_activity);

        listView = (ListView) findViewById(R.id.visitor_list);
        visitorNameFilterEditText = (EditText) findViewById(R.id.visitorNameFilterEditText);
        amountVisitors = (TextView) findViewById(R.id.amountVisitors);

        // The server address comes from stored preferences; login and password are read later, in
        // onResume.
        settingsIP = UtilsApplicationHelper.getPref("refIntegrationServerIP",getApplicationContext());
        settingsPort = UtilsApplicationHelper.getPref("refIntegrationServerPort",getApplicationContext());
        editVisitorContextMenuTitle = getApplicationContext().getResources().getString(R.string.editVisitorContextMenuTitle);

        configurationService = new BasicHttpBinding_IConfigurationQueryService(null, "http://" + settingsIP + ":" + settingsPort + "/ConfigurationQuery", Utils.getTimeOut());
        communicationService = new BasicHttpBinding_ICommunicationService(null, "http://" + settingsIP + ":" + settingsPort + "/Communication", Utils.getTimeOut());

        // Empty containers are created so code that reads them before the first load finds empty
        // lists instead of null.
        arrayOfVisitorsFromService = new ArrayOfVisitorData();
        arrayOfVisitorCredentialsFromService = new ArrayOfCredentialData();
        arrayOfCredentialDataToReturn = new ArrayOfCredentialData();
        arrayOfGroupsFromService = new ArrayOfGroupData();
        loginWebService = new LoginWebService();

        // Loads visitors, persons and groups once at start; the task rebuilds the list when it
        // finishes.
        loadVisitorsTask = new LoadVisitorsTask(this);
        loadVisitorsTask.execute();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listViewVisitorsPosition = position;
                // The list stays disabled until LoadVisitorCredentialsTaskInDetails.onPostExecute
                // enables it again, so a second tap cannot open another details dialog while
                // credentials load.
                listView.setEnabled(false);
                // Details open only when both the person and the visitor synchronization
                // singletons report that their service has finished. Otherwise a toast is shown
                // and the list is enabled again at once.
                if ((PersonSynchronizationSingleton.isServiceFinishedWork()) && (VisitorSynchronizationSingleton.isServiceFinishedWork())) {
                    // The row position becomes the adapter's item ID, cast to int, which
                    // visitorsSortedIndexes then maps to an index in
                    // arrayOfVisitorsFromServiceNoDel.
                    showVisitorDetailsDialog(getVisitorByOriginalIndex(getOriginalIndex(listViewVisitorsPosition)));
                } else {
                    Toast.makeText(getApplicationContext(), R.string.updatingVisitorInProgressVersion2, Toast.LENGTH_LONG).show();
                    listView.setEnabled(true);
                }
            }
        });

        visitorNameFilterEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The latest filter text is kept in a field.
                charSequence = s;
                // The adapter is null until the first load builds it, so typing before then does
                // not filter.
                if (visitorAdapter != null) {
                    visitorAdapter.getFilter().filter(charSequence, new Filter.FilterListener() {
                        @Override
                        public void onFilterComplete(int i) {
                            // The count label shows how many rows the filter left, as reported to
                            // onFilterComplete.
                            amountVisitors.setText(getResources().getString(R.string.textViewAmountVisitors) + " ");
                            amountVisitors.setText(getResources().getString(R.string.textViewAmountVisitors) + " " + String.valueOf(i));
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so no ordinary click and details dialog
                // follow it.
                showPopupMenu(view,position);
                return true;
            }
        });
    }

    public void onResume() {
        super.onResume();
        // Preferences are read again on every resume so changed login or server settings are used
        // by the next task, and the clients and login helper are rebuilt to match.
        settingsLogin = UtilsApplicationHelper.getPref("refOperatorLogin",getApplicationContext());
        settingsPassword = UtilsApplicationHelper.getPref("refOperatorPassword",getApplicationContext());
        settingsIP = UtilsApplicationHelper.getPref("refIntegrationServerIP",getApplicationContext());
        settingsPort = UtilsApplicationHelper.getPref("refIntegrationServerPort",getApplicationContext());

        configurationService = new BasicHttpBinding_IConfigurationQueryService(null, "http://" + settingsIP + ":" + settingsPort + "/ConfigurationQuery", Utils.getTimeOut());
        communicationService = new BasicHttpBinding_ICommunicationService(null, "http://" + settingsIP + ":" + settingsPort + "/Communication", Utils.getTimeOut());
        loginWebService = new LoginWebService();
    }

    /**
     * Maps a sorted position to a list index; a position outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    private int getVisitorByOriginalIndex(int index) {
        return visitorsSortedIndexes[index];
    }

    /**
     * The item ID the adapter reports for a visible row, cast to int, serves as the row's index
     * before filtering.
     */
    private int getOriginalIndex(int position) {
        return (int) visitorAdapter.getItemId(position);
    }

    /**
     * From Android N on, the variant with FROM_HTML_MODE_LEGACY is used; older releases only have
     * the one-argument form.
     */
    public Spanned fromHtml(String html) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    /**
     * Fills persons and the spinner with the non-deleted people and adds "none" as the last
     * choice. It also records where each spinner entry came from in arrayOfPersonsFromService.
     */
    public void populateSpinner() {
        persons = new ArrayList<>();
        // Sized to all persons, deleted ones included; only the slots of kept persons get a name.
        String[] list = new String[arrayOfPersonsFromService.size()];
        newListIndexesInPersonsSpinner = new Integer[0];

        if (!arrayOfPersonsFromService.isEmpty()) {
            int deletedPersons = 0;

            // A first pass counts deleted persons so the arrays below get the exact size. For
            // example, 5 persons with 2 deleted give arrays of length 3.
            for (int i = 0; i < list.length; i++) {
                boolean personDeleted = arrayOfPersonsFromService.get(i).Deleted;
                if (personDeleted) {
                    deletedPersons++;
                }
            }
            deletedVisitorsHiddenList = new String[list.length - deletedPersons];
            newListIndexesInPersonsSpinner = new Integer[list.length - deletedPersons];

            int newListIndex = 0;

            // The second pass fills the arrays in service order. If persons 1 and 3 of five are
            // deleted, newListIndexesInPersonsSpinner becomes [0, 2, 4].
            for (int i = 0; i < list.length; i++) {
                boolean personDeleted = arrayOfPersonsFromService.get(i).Deleted;
                if (!personDeleted) {
                    Integer personID = arrayOfPersonsFromService.get(i).ID;
                    String personName = arrayOfPersonsFromService.get(i).Name;
                    Person person = new Person();
                    person.setPersonID(personID);
                    person.setPersonName(personName);
                    persons.add(person);
                    list[i] = personName;
                    deletedVisitorsHiddenList[newListIndex] = list[i];
                    newListIndexesInPersonsSpinner[newListIndex] = i;
                    newListIndex++;
                }
            }
            // The "none" entry has a null ID and always comes last, which is why
            // updateVisitorDialog selects persons.size() - 1 for a visitor without an attendant.
            persons.add(new Person(null,getApplicationContext().getResources().getString(R.string.none)));
            // The adapter wraps persons directly, so a spinner position is also a persons index,
            // and UpdateVisitorTask reads the attendant ID through it.
            spinnerPersonAdapter = new SpinnerPersonAdapter(this,R.layout.spinner_item,R.id.spinner_item_name,persons);
            spinnerPersonAdapter.setDropDownViewResource(R.layout.spinner_item);
            personSpinner.setAdapter(spinnerPersonAdapter);

        } else {
            // Without persons, the new spinner gets no adapter and stays empty.
            Toast.makeText(getApplicationContext(),R.string.personsNotAvailable,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds arrayOfVisitorsFromServiceNoDel from the raw list without deleted entries, sorts
     * it, resets the position mapping and installs a new adapter. If the raw list is empty, it may
     * start one retry load. It returns deletedVisitorsHiddenList, whose length is the visible
     * count.
     */
    public String[] hideDeletedVisitorsString() {
        arrayOfVisitorsFromServiceNoDel = new ArrayList<>();
        String[] list = new String[arrayOfVisitorsFromService.size()];
        newListIndexes = new Integer[0];

        if (!arrayOfVisitorsFromService.isEmpty()) {
            int deletedVisitors = 0;

            // Counting deleted visitors first sizes the arrays to the visible count, for example 7
            // fetched with 2 deleted gives 5.
            for (int i = 0; i < list.length; i++) {
                boolean visitorDeleted = arrayOfVisitorsFromService.get(i).Deleted;
                if (visitorDeleted) {
                    deletedVisitors++;
                }
            }
            deletedVisitorsHiddenList = new String[list.length - deletedVisitors];
            newListIndexes = new Integer[list.length - deletedVisitors];

            // Kept visitors are copied in service order; the sort below sets the display order.
            for (int j = 0; j < list.length; j++) {
                boolean visitorDeleted = arrayOfVisitorsFromService.get(j).Deleted;
                if (!visitorDeleted) {
                    arrayOfVisitorsFromServiceNoDel.add(arrayOfVisitorsFromService.get(j));
                }
            }
            // Logs the visible count at error level.
            Log.e("List hidden", String.valueOf(deletedVisitorsHiddenList.length));

            // Names differing only in digits are ordered by their numeric part
            Collections.sort(arrayOfVisitorsFromServiceNoDel, new Comparator<VisitorData>() {
                @Override
                public int compare(VisitorData v1, VisitorData v2) {
                    String v1StringPart = v1.Name.replaceAll("\\d","");
                    String v2StringPart = v2.Name.replaceAll("\\d","");
                    if (v1StringPart.equalsIgnoreCase(v2StringPart)) {
                        // Example: "Guest 10" and "Guest 2" both reduce to "Guest ", so 10 - 2 = 8
                        // and "Guest 2" comes first, while plain text order would put "Guest 10"
                        // first. Names whose text differs fall back to case-insensitive
                        // comparison.
                        return extractInt(v1.Name) - extractInt(v2.Name);
                    } else {
                        return v1.Name.compareToIgnoreCase(v2.Name);
                    }
                }
                // All digits in the name are joined, so "A1B2" yields 12 and a name without digits
                // yields 0. A digit run larger than Integer.MAX_VALUE makes parseInt throw
                // NumberFormatException out of the sort.
                int extractInt(String s) {
                    String num = s.replaceAll("\\D","");
                    return num.isEmpty() ? 0 : Integer.parseInt(num);
                }
            });

            // The adapter gets only the names, in sorted order.
            ArrayList<String> visitorsSorted = new ArrayList<>();

            for(int i = 0; i < arrayOfVisitorsFromServiceNoDel.size(); i++) {
                visitorsSorted.add(arrayOfVisitorsFromServiceNoDel.get(i).Name);
            }
            ArrayList<String> visitorsHelperSortedArrayList = new ArrayList<>(visitorsSorted);
            // Position i of visitorsSorted is element i of arrayOfVisitorsFromServiceNoDel, so
            // each entry is its own index.
            visitorsSortedIndexes = new int[visitorsSorted.size()];
            for (int i = 0; i < visitorsSorted.size(); i++) {
                visitorsSortedIndexes[i] = i;
            }
            amountVisitors.setText(getResources().getString(R.string.textViewAmountVisitors) + " ");
            // The label shows the number of non-deleted visitors.
            amountVisitors.setText(getResources().getString(R.string.textViewAmountVisitors) + " " + String.valueOf(deletedVisitorsHiddenList.length));

            // A new adapter is built on every rebuild, including the rebuild after an update.
            visitorAdapter = new VisitorAdapter(this, R.layout.visitor_item, visitorsSorted);
            listView.setAdapter(visitorAdapter);
        } else {
            amountVisitors.setText(getResources().getString(R.string.textViewAmountVisitors) + " ");
            // With nothing loaded, the label shows zero.
            amountVisitors.setText(getResources().getString(R.string.textViewAmountVisitors) + " " + String.valueOf(0));

            // One retry at most per failure kind. After the first unreachable-server failure,
            // visitorServerCounter is 1 and a new load starts; if that fails too, it becomes 2 and
            // no further load follows. A first login failure only shows a toast.
            if (visitorServerCounter == 1) {
                LoadVisitorsTask loadVisitorsTask = new LoadVisitorsTask(this);
                loadVisitorsTask.execute();
            } else if (visitorLoginCounter == 1) {
                Toast.makeText(this,R.string.personsNotAvailable,Toast.LENGTH_LONG).show();
            } else if (visitorSocketExceptionCounter == 1) {
                LoadVisitorsTask loadVisitorsTask = new LoadVisitorsTask(this);
                loadVisitorsTask.execute();
            }
        }
        return deletedVisitorsHiddenList;
    }

    /**
     * Runs on the credential task's background thread. It fetches the full record of each
     * credential by ID into a fresh arrayOfCredentialDataToReturn. A call that throws is printed
     * and skipped, so the result can be shorter than the ID list. The caller uses the field rather
     * than the return value.
     */
    public ArrayOfCredentialData showVisitorCredentialsInUpdate(int index) {
        arrayOfCredentialDataToReturn = new ArrayOfCredentialData();
        CredentialData credentialData = new CredentialData();

        if (!arrayOfVisitorCredentialsFromService.isEmpty()) {
            for (int i = 0; i < arrayOfVisitorCredentialsFromService.size(); i++) {
                Integer credentialID = arrayOfVisitorCredentialsFromService.get(i).ID;
                try {
                    // An unparsable GUID makes UUID.fromString throw IllegalArgumentException,
                    // which is caught like a failed service call.
                    credentialData = configurationService.GetCredentialById(credentialID, UUID.fromString(Utils.getGUID()));
                    arrayOfCredentialDataToReturn.add(credentialData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Without credential references, the retry decision is posted to the UI thread,
            // because an AsyncTask must be created and executed there. A counter of exactly 1
            // starts the same task again for this index.
            final int taskIndex = index;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (credentialServerCounter == 1) {
                        LoadVisitorCredentialsTaskInUpdate loadVisitorCredentialsTaskInUpdate = new LoadVisitorCredentialsTaskInUpdate(VisitorsActivity.this,taskIndex);
                        loadVisitorCredentialsTaskInUpdate.execute();
                    } else if (credentialLoginCounter == 1) {
                        Toast.makeText(VisitorsActivity.this,R.string.credentialsNotAvailable,Toast.LENGTH_LONG).show();
                    } else if (credentialSocketExceptionCounter == 1) {
                        LoadVisitorCredentialsTaskInUpdate loadVisitorCredentialsTaskInUpdate = new LoadVisitorCredentialsTaskInUpdate(VisitorsActivity.this,taskIndex);
                        loadVisitorCredentialsTaskInUpdate.execute();
                    }
                }
            });
        }
        return arrayOfCredentialDataToReturn;
    }

    /**
     * Same fetch as showVisitorCredentialsInUpdate, but for the details dialog; a retry starts
     * LoadVisitorCredentialsTaskInDetails instead.
     */
    public void showVisitorCredentialsInDetails(int index) {
        arrayOfCredentialDataToReturn = new ArrayOfCredentialData();
        CredentialData credentialData = new CredentialData();

        if (!arrayOfVisitorCredentialsFromService.isEmpty()) {
            for (int i = 0; i < arrayOfVisitorCredentialsFromService.size(); i++) {
                Integer credentialID = arrayOfVisitorCredentialsFromService.get(i).ID;
                try {
                    // Each credential is fetched with its own call, so a visitor with N
                    // credentials costs N round trips after the ID list.
                    credentialData = configurationService.GetCredentialById(credentialID, UUID.fromString(Utils.getGUID()));
                    arrayOfCredentialDataToReturn.add(credentialData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            final int taskIndex = index;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (credentialServerCounter == 1) {
                        LoadVisitorCredentialsTaskInDetails loadVisitorCredentialsTaskInDetails = new LoadVisitorCredentialsTaskInDetails(VisitorsActivity.this,taskIndex);
                        loadVisitorCredentialsTaskInDetails.execute();
                    } else if (credentialLoginCounter == 1) {
                        Toast.makeText(VisitorsActivity.this,R.string.credentialsNotAvailable,Toast.LENGTH_LONG).show();
                    } else if (credentialSocketExceptionCounter == 1) {
                        LoadVisitorCredentialsTaskInDetails loadVisitorCredentialsTaskInDetails = new LoadVisitorCredentialsTaskInDetails(VisitorsActivity.this,taskIndex);
                        loadVisitorCredentialsTaskInDetails.execute();
                    }
                }
            });
        }
    }

    /**
     * Stores the edit dialog's visit bounds on visitorToEdit and closes the dialog, but only while
     * rangeIsCorrect holds; otherwise it does nothing and the dialog stays open.
     */
    public void writeVisitor(final AlertDialog dialog) {
        // Dates are formatted with the local offset and parsed back by Joda using the UTC
        // chronology, which yields DateTime values expressed in UTC.
        java.text.DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZ");
        org.joda.time.format.DateTimeFormatter jodaTimeFormatter = org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZ").withLocale(Locale.ROOT).withChronology(ISOChronology.getInstanceUTC());

        if (rangeIsCorrect) {
            // A bound that is still null becomes the current time, passed through
            // Utils.getMidnightFromGMT and parsed again with dateFormat, the same processing the
            // dialog applies to chosen dates.
            if (visitStart == null) {
                try {
                    visitStart = Calendar.getInstance().getTime();
                    String startDate = Utils.getMidnightFromGMT(visitStart,dateFormat);
                    visitStart = dateFormat.parse(startDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (visitEnd == null) {
                try {
                    visitEnd = Calendar.getInstance().getTime();
                    String endDate = Utils.getMidnightFromGMT(visitEnd,dateFormat);
                    visitEnd = dateFormat.parse(endDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            String startText = formatter.format(visitStart);
            String endText = formatter.format(visitEnd);
            org.joda.time.DateTime startTextJodaTime = jodaTimeFormatter.parseDateTime(startText);
            org.joda.time.DateTime endTextJodaTime = jodaTimeFormatter.parseDateTime(endText);
            visitorToEdit.VisitStart = startTextJodaTime;
            visitorToEdit.VisitEnd = endTextJodaTime;
            // Dismissing here is the only way the edit dialog's OK button closes it, because its
            // click listener replaces the default one.
            dialog.dismiss();
        }
    }

    /**
     * Writes the validity dates into the credential at index in arrayOfCredentialDataToReturn,
     * refreshes the credential list and closes the validity dialog. It does nothing while the
     * range is invalid.
     */
    public void writeDate(final AlertDialog dialog, final int index) {
        if (rangeIsCorrect) {
            java.text.DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZ");
            org.joda.time.format.DateTimeFormatter jodaTimeFormatter = org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZ").withLocale(Locale.ROOT).withChronology(ISOChronology.getInstanceUTC());

            // When one of the dates could not be parsed, only the non-null dates are written; a
            // null date leaves the credential's existing time unchanged. The flag is then cleared
            // for the next dialog.
            if (credentialStartAndEndDateAreNull) {
                if (credentialStartDate != null) {
                    String startText = formatter.format(credentialStartDate);
                    arrayOfCredentialDataToReturn.get(index).ActivationTime = jodaTimeFormatter.parseDateTime(startText);
                }
                if (credentialEndDate != null) {
                    String endText = formatter.format(credentialEndDate);
                    arrayOfCredentialDataToReturn.get(index).ExpiryTime = jodaTimeFormatter.parseDateTime(endText);
                }
                credentialStartAndEndDateAreNull = false;
            } else {
                // In the normal case a missing date becomes the current time, processed by
                // Utils.getMidnightFromGMT, so both credential times are always written.
                if (credentialStartDate == null) {
                    try {
                        credentialStartDate = Calendar.getInstance().getTime();
                        String startDate = Utils.getMidnightFromGMT(credentialStartDate,dateFormat);
                        credentialStartDate = dateFormat.parse(startDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                if (credentialEndDate == null) {
                    try {
                        credentialEndDate = Calendar.getInstance().getTime();
                        String endDate = Utils.getMidnightFromGMT(credentialEndDate,dateFormat);
                        credentialEndDate = dateFormat.parse(endDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                String startText = formatter.format(credentialStartDate);
                String endText = formatter.format(credentialEndDate);
                arrayOfCredentialDataToReturn.get(index).ActivationTime = jodaTimeFormatter.parseDateTime(startText);
                arrayOfCredentialDataToReturn.get(index).ExpiryTime = jodaTimeFormatter.parseDateTime(endText);
            }
            // The adapter wraps arrayOfCredentialDataToReturn, so notifying it shows the edited
            // times in the list.
            personCredentialAdapter.notifyDataSetChanged();
            dialog.dismiss();
        }
    }

    /**
     * Scans every person, deleted ones included; the last match wins, and an unknown or null ID
     * gives "". Because deleted persons are searched, a deleted attendant's name is still found
     * here even though the spinner leaves them out.
     */
    public String getPersonNameByID(Integer ID) {
        String personName = "";
        for (PersonData person: arrayOfPersonsFromService) {
            Integer perID = person.ID;
            if (perID.equals(ID)) {
                personName = person.Name;
            }
        }
        return personName;
    }

    /**
     * Same scan over groups: the last match wins, and an unknown or null ID gives "".
     */
    public String getGroupNameByID(Integer ID) {
        String groupName = "";
        for (GroupData group: arrayOfGroupsFromService) {
            Integer perID = group.ID;
            if (perID.equals(ID)) {
                groupName = group.Name;
            }
        }
        return groupName;
    }

    /**
     * Compares the dialog's fields with the stored visitor at index and starts UpdateVisitorTask.
     * After a credential edit the update starts whether or not any visitor field changed. Without
     * one, it starts only if at least one field differs.
     */
    public void credentialAndVisitorEditionCase(int index, String personIDInString, EditText editPersonName, EditText editPersonFirstName, EditText editPersonLastName, EditText visitorStartEditText, EditText visitorEndEditText, boolean credentialEditionCase) {
        if (credentialEditionCase == true) {
            String name = arrayOfVisitorsFromServiceNoDel.get(index).Name;
            String firstName = arrayOfVisitorsFromServiceNoDel.get(index).FirstName;
            String lastName = arrayOfVisitorsFromServiceNoDel.get(index).LastName;
            startDateFromListView = arrayOfVisitorsFromServiceNoDel.get(index).VisitStart.toDate();
            endDateFromListView = arrayOfVisitorsFromServiceNoDel.get(index).VisitEnd.toDate();
            // Stored times are formatted with the dialog's dateFormat so they compare as text with
            // the start and end fields.
            startDateToCompare = Utils.getChangedTimeFromGMT(startDateFromListView,dateFormat);
            endDateToCompare = Utils.getChangedTimeFromGMT(endDateFromListView,dateFormat);
            // Fields compared: purpose, the original attendant name against the spinner's current
            // item, start and end text, name, first name and last name.
            if (visitPurposeEditText.getText().toString().equals(arrayOfVisitorsFromServiceNoDel.get(index).VisitPurpose) && personIDInString.trim().equals(spinnerPersonAdapter.getItem(personSpinnerPosition).toString()) && (visitorStartEditText.getText().toString()).equals(startDateToCompare) && (visitorEndEditText.getText().toString()).equals(endDateToCompare)
                    && editPersonName.getText().toString().equals(name) && editPersonFirstName.getText().toString().equals(firstName) && editPersonLastName.getText().toString().equals(lastName)) {
                updateVisitorTask = new UpdateVisitorTask(this, index);
                updateVisitorTask.execute();
            } else {
                visitorReadyToEdit = true;
                if (visitorReadyToEdit == true) {
                    updateVisitorTask = new UpdateVisitorTask(this, index);
                    updateVisitorTask.execute();
                }
            }
        }
        if (credentialEditionCase == false) {
            String name = arrayOfVisitorsFromServiceNoDel.get(index).Name;
            String firstName = arrayOfVisitorsFromServiceNoDel.get(index).FirstName;
            String lastName = arrayOfVisitorsFromServiceNoDel.get(index).LastName;
            startDateFromListView = arrayOfVisitorsFromServiceNoDel.get(index).VisitStart.toDate();
            endDateFromListView = arrayOfVisitorsFromServiceNoDel.get(index).VisitEnd.toDate();
            startDateToCompare = Utils.getChangedTimeFromGMT(startDateFromListView,dateFormat);
            endDateToCompare = Utils.getChangedTimeFromGMT(endDateFromListView,dateFormat);
            String personIDFromSpinner;
            // Choosing "none" counts as an empty attendant name here, so a visitor without an
            // attendant still matches when "none" stays selected.
            if ((spinnerPersonAdapter.getItem(personSpinnerPosition).toString()).equals(getApplicationContext().getResources().getString(R.string.none))) {
                personIDFromSpinner = "";
            } else {
                personIDFromSpinner = spinnerPersonAdapter.getItem(personSpinnerPosition).toString();
            }
            if (visitPurposeEditText.getText().toString().equals(arrayOfVisitorsFromServiceNoDel.get(index).VisitPurpose) && personIDInString.trim().equals(personIDFromSpinner) && visitorStartEditText.getText().toString().equals(startDateToCompare) && visitorEndEditText.getText().toString().equals(endDateToCompare)
                    && editPersonName.getText().toString().equals(name) && editPersonFirstName.getText().toString().equals(firstName) && editPersonLastName.getText().toString().equals(lastName)) {
            } else {
                // At least one field differs, so the update task is started.
                visitorReadyToEdit = true;
                if (visitorReadyToEdit == true) {
                    updateVisitorTask = new UpdateVisitorTask(this, index);
                    updateVisitorTask.execute();
                }
            }
        }
    }

    /**
     * Shows the long-press menu for a visible row; the edit item opens updateVisitorDialog for the
     * mapped index when both synchronization services have finished. Returning true marks any item
     * as handled.
     */
    public void showPopupMenu(View view, final int position) {
        PopupMenu popup = new PopupMenu(this,view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.visitor_list_popup_menu,popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getTitle().equals(editVisitorContextMenuTitle)) {
                    if ((VisitorSynchronizationSingleton.isServiceFinishedWork()) && (PersonSynchronizationSingleton.isServiceFinishedWork())) {
                        updateVisitorDialog(getVisitorByOriginalIndex(getOriginalIndex(position)));
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.updatingVisitorInProgressVersion2, Toast.LENGTH_LONG).show();
                    }
                }
                return true;
            }
        });
        popup.show();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // Adds one item titled with the edit text; onContextItemSelected finds it by that title.
        menu.add(editVisitorContextMenuTitle);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // The chosen row position goes through the same item ID and sorted-index mapping as taps.
        itemPosition = info.position;
        if (item.getTitle().equals(editVisitorContextMenuTitle))  {
            updateVisitorDialog(getVisitorByOriginalIndex(getOriginalIndex(itemPosition)));
        }
        return true;
    }

    /**
     * Builds a read-only dialog of title and value pairs for the visitor at index. Empty text
     * shows "none" and a missing time shows "indefinite". The credentials section is filled later
     * by LoadVisitorCredentialsTaskInDetails, started at the end.
     */
    public void showVisitorDetailsDialog(final int index) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(R.string.detailsDialogTitle);
        TextView textViewVisitorName = new TextView(this);
        TextView textViewVisitorFirstName = new TextView(this);
        TextView textViewVisitorLastName = new TextView(this);
        TextView textViewVisitorGroup = new TextView(this);
        TextView textViewPersonName = new TextView(this);
        TextView textViewVisitPurpose = new TextView(this);
        TextView textViewVisitStart = new TextView(this);
        TextView textViewVisitEnd = new TextView(this);
        TextView textViewVisitorCredentials = new TextView(this);
        TextView detailVisitorName = new TextView(this);
        TextView detailVisitorFirstName = new TextView(this);
        TextView detailVisitorLastName = new TextView(this);
        TextView detailVisitorGroup = new TextView(this);
        TextView detailPersonName = new TextView(this);
        TextView detailVisitPurpose = new TextView(this);
        TextView detailVisitStart = new TextView(this);
        TextView detailVisitEnd = new TextView(this);

        String visitorNameTitle = getApplicationContext().getResources().getString(R.string.textViewVisitorName);
        // Each title is bold and in the primary color through Utils.buildBoldFontAndColorString.
        SpannableString nameBold = Utils.buildBoldFontAndColorString(visitorNameTitle,R.color.colorPrimary,getApplicationContext());
        textViewVisitorName.setText(nameBold, TextView.BufferType.SPANNABLE);

        String visitorFirstNameTitle = getApplicationContext().getResources().getString(R.string.textViewVisitorFirstName);
        SpannableString firstNameBold = Utils.buildBoldFontAndColorString(visitorFirstNameTitle,R.color.colorPrimary,getApplicationContext());
        textViewVisitorFirstName.setText(firstNameBold, TextView.BufferType.SPANNABLE);

        String visitorLastNameTitle = getApplicationContext().getResources().getString(R.string.textViewVisitorLastName);
        SpannableString lastNameBold = Utils.buildBoldFontAndColorString(visitorLastNameTitle,R.color.colorPrimary,getApplicationContext());
        textViewVisitorLastName.setText(lastNameBold, TextView.BufferType.SPANNABLE);

        String visitorGroupNameTitle = getApplicationContext().getResources().getString(R.string.textViewVisitorGroup);
        SpannableString visitorGroupNameBold = Utils.buildBoldFontAndColorString(visitorGroupNameTitle,R.color.colorPrimary,getApplicationContext());
        textViewVisitorGroup.setText(visitorGroupNameBold, TextView.BufferType.SPANNABLE);

        String personNameTitle = getApplicationContext().getResources().getString(R.string.textViewAttendantName);
        SpannableString personNameBold = Utils.buildBoldFontAndColorString(personNameTitle,R.color.colorPrimary,getApplicationContext());
        textViewPersonName.setText(personNameBold, TextView.BufferType.SPANNABLE);

        String visitPurposeTitle = getApplicationContext().getResources().getString(R.string.textViewVisitPurpose);
        SpannableString visitPurposeTitleBold = Utils.buildBoldFontAndColorString(visitPurposeTitle,R.color.colorPrimary,getApplicationContext());
        textViewVisitPurpose.setText(visitPurposeTitleBold, TextView.BufferType.SPANNABLE);

        String visitStartTitle = getApplicationContext().getResources().getString(R.string.datePickerDialogTextViewStartDate);
        SpannableString visitStartTitleBold = Utils.buildBoldFontAndColorString(visitStartTitle,R.color.colorPrimary,getApplicationContext());
        textViewVisitStart.setText(visitStartTitleBold, TextView.BufferType.SPANNABLE);

        String visitEndTitle = getApplicationContext().getResources().getString(R.string.datePickerDialogTextViewEndDate);
        SpannableString visitEndTitleBold = Utils.buildBoldFontAndColorString(visitEndTitle,R.color.colorPrimary,getApplicationContext());
        textViewVisitEnd.setText(visitEndTitleBold, TextView.BufferType.SPANNABLE);

        String visitorCredentialsTitle = getApplicationContext().getResources().getString(R.string.textViewVisitorCredentialNames);
        SpannableString credentialsTitleBold = Utils.buildBoldFontAndColorString(visitorCredentialsTitle,R.color.colorPrimary,getApplicationContext());
        textViewVisitorCredentials.setText(credentialsTitleBold, TextView.BufferType.SPANNABLE);

        if (!Utils.isEmptyString(arrayOfVisitorsFromServiceNoDel.get(index).Name)) {
            detailVisitorName.setText(arrayOfVisitorsFromServiceNoDel.get(index).Name);
        } else {
            detailVisitorName.setText(getApplicationContext().getResources().getString(R.string.none));
        }

        if (!Utils.isEmptyString(arrayOfVisitorsFromServiceNoDel.get(index).FirstName)) {
            detailVisitorFirstName.setText(arrayOfVisitorsFromServiceNoDel.get(index).FirstName);
        } else {
            detailVisitorFirstName.setText(getApplicationContext().getResources().getString(R.string.none));
        }

        if (!Utils.isEmptyString(arrayOfVisitorsFromServiceNoDel.get(index).LastName)) {
            detailVisitorLastName.setText(arrayOfVisitorsFromServiceNoDel.get(index).LastName);
        } else {
            detailVisitorLastName.setText(getApplicationContext().getResources().getString(R.string.none));
        }

        Integer groupID = arrayOfVisitorsFromServiceNoDel.get(index).GroupID;
        // An unknown group ID yields "", which shows as "none".
        String groupIDInString = getGroupNameByID(groupID);
        if (!Utils.isEmptyString(groupIDInString)) {
            detailVisitorGroup.setText(groupIDInString);
        } else {
            detailVisitorGroup.setText(getApplicationContext().getResources().getString(R.string.none));
        }

        Integer attendantID = arrayOfVisitorsFromServiceNoDel.get(index).AttendantID;
        String attendantIDInString = getPersonNameByID(attendantID);
        if (!Utils.isEmptyString(attendantIDInString)) {
            detailPersonName.setText(attendantIDInString);
        } else {
            detailPersonName.setText(getApplicationContext().getResources().getString(R.string.none));
        }

        if (!Utils.isEmptyString(arrayOfVisitorsFromServiceNoDel.get(index).VisitPurpose)) {
            detailVisitPurpose.setText(arrayOfVisitorsFromServiceNoDel.get(index).VisitPurpose);
        } else {
            detailVisitPurpose.setText(getApplicationContext().getResources().getString(R.string.none));
        }

        // Sets the shared formatter; later edit and validity code also depends on it being set.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        if (arrayOfVisitorsFromServiceNoDel.get(index).VisitStart != null) {
            // A missing start shows as "indefinite" instead of being converted.
            String stringVisitStart = Utils.getChangedTimeFromGMT(arrayOfVisitorsFromServiceNoDel.get(index).VisitStart.toDate(),dateFormat);
            detailVisitStart.setText(stringVisitStart);
        } else {
            String indefinite = getApplicationContext().getResources().getString(R.string.indefinite);
            detailVisitStart.setText(indefinite);
        }

        if (arrayOfVisitorsFromServiceNoDel.get(index).VisitEnd != null) {
            String stringVisitEnd = Utils.getChangedTimeFromGMT(arrayOfVisitorsFromServiceNoDel.get(index).VisitEnd.toDate(),dateFormat);
            detailVisitEnd.setText(stringVisitEnd);
        } else {
            String indefinite = getApplicationContext().getResources().getString(R.string.indefinite);
            detailVisitEnd.setText(indefinite);
        }
        // Created before the task below starts, because the task's onPostExecute writes the
        // credential summary into this field.
        detailVisitorCredentialInfo = new TextView(this);

        LinearLayout layout = new LinearLayout(this);
        layout.setVerticalScrollBarEnabled(true);
        layout.setOrientation(LinearLayout.VERTICAL);

        layout.setGravity(Gravity.CENTER);
        layout.addView(textViewVisitorName);
        layout.addView(detailVisitorName);
        layout.addView(textViewVisitorFirstName);
        layout.addView(detailVisitorFirstName);
        layout.addView(textViewVisitorLastName);
        layout.addView(detailVisitorLastName);
        layout.addView(textViewVisitorGroup);
        layout.addView(detailVisitorGroup);
        layout.addView(textViewPersonName);
        layout.addView(detailPersonName);
        layout.addView(textViewVisitPurpose);
        layout.addView(detailVisitPurpose);
        layout.addView(textViewVisitStart);
        layout.addView(detailVisitStart);
        layout.addView(textViewVisitEnd);
        layout.addView(detailVisitEnd);
        layout.addView(textViewVisitorCredentials);
        layout.addView(detailVisitorCredentialInfo);

        layout.setPadding(20, 20, 20, 20);

        ScrollView sv = new ScrollView(this);
        sv.addView(layout);

        alert.setView(sv);
        // The empty listener only creates the button; its behaviour is set after show().
        alert.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        final android.app.AlertDialog dialog = alert.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // getButton returns a button only after show(), which is why the click listener is
        // attached here.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The list was disabled by the row tap; this task enables it again when it finishes.
        LoadVisitorCredentialsTaskInDetails loadVisitorCredentialsTaskInDetails = new LoadVisitorCredentialsTaskInDetails(this,index);
        loadVisitorCredentialsTaskInDetails.execute();
    }

    /**
     * Opens the edit dialog for the visitor at index: name fields, read-only group, attendant
     * spinner, purpose, visit start and end pickers, and the credential list. OK validates the
     * range, possibly starts an update, then stores the times. Tapping a credential opens
     * termOfValidityDialog.
     */
    public void updateVisitorDialog(final int index) {
        // Values left from a previous dialog are cleared, so writeVisitor's null defaults and the
        // OK handler start fresh.
        visitStart = null;
        visitEnd = null;
        visitStartUpdateDialog = null;
        visitEndUpdateDialog = null;
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(R.string.visitorsActivityUpdateVisitorDialogTitle);
        // visitorToEdit refers to the list element itself; UpdateVisitorTask writes the edited
        // fields into it.
        visitorToEdit = arrayOfVisitorsFromServiceNoDel.get(index);
        editTextName = new EditText(this);
        editTextFirstName = new EditText(this);
        editTextLastName = new EditText(this);
        editTextName.setText(arrayOfVisitorsFromServiceNoDel.get(index).Name);
        editTextFirstName.setText(arrayOfVisitorsFromServiceNoDel.get(index).FirstName);
        editTextLastName.setText(arrayOfVisitorsFromServiceNoDel.get(index).LastName);

        TextView textViewVisitorName = new TextView(this);
        TextView textViewVisitorFirstName = new TextView(this);
        TextView textViewVisitorLastName = new TextView(this);
        TextView textViewVisitorGroup= new TextView(this);
        TextView textViewPersonName = new TextView(this);
        TextView textViewVisitPurpose = new TextView(this);
        TextView textViewVisitStart = new TextView(this);
        TextView textViewVisitEnd = new TextView(this);
        TextView textViewVisitorCredentials = new TextView(this);
        TextView detailVisitorGroup = new TextView(this);
        // Group is shown in grey as plain text; this dialog offers no way to change it.
        detailVisitorGroup.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.greyColor));

        String visitorNameTitle = getApplicationContext().getResources().getString(R.string.textViewVisitorName);
        SpannableString nameBold = Utils.buildBoldFontAndColorString(visitorNameTitle,R.color.colorPrimary,getApplicationContext());
        textViewVisitorName.setText(nameBold, TextView.BufferType.SPANNABLE);

        String visitorFirstNameTitle = getApplicationContext().getResources().getString(R.string.textViewVisitorFirstName);
        SpannableString firstNameBold = Utils.buildBoldFontAndColorString(visitorFirstNameTitle,R.color.colorPrimary,getApplicationContext());
        textViewVisitorFirstName.setText(firstNameBold, TextView.BufferType.SPANNABLE);

        String visitorLastNameTitle = getApplicationContext().getResources().getString(R.string.textViewVisitorLastName);
        SpannableString lastNameBold = Utils.buildBoldFontAndColorString(visitorLastNameTitle,R.color.colorPrimary,getApplicationContext());
        textViewVisitorLastName.setText(lastNameBold, TextView.BufferType.SPANNABLE);

        String visitorGroupNameTitle = getApplicationContext().getResources().getString(R.string.textViewVisitorGroup);
        SpannableString visitorGroupNameBold = Utils.buildBoldFontAndColorString(visitorGroupNameTitle,R.color.colorPrimary,getApplicationContext());
        textViewVisitorGroup.setText(visitorGroupNameBold, TextView.BufferType.SPANNABLE);

        String personNameTitle = getApplicationContext().getResources().getString(R.string.textViewAttendantName);
        SpannableString personNameBold = Utils.buildBoldFontAndColorString(personNameTitle,R.color.colorPrimary,getApplicationContext());
        textViewPersonName.setText(personNameBold, TextView.BufferType.SPANNABLE);

        String visitPurposeTitle = getApplicationContext().getResources().getString(R.string.textViewVisitPurpose);
        SpannableString visitPurposeTitleBold = Utils.buildBoldFontAndColorString(visitPurposeTitle,R.color.colorPrimary,getApplicationContext());
        textViewVisitPurpose.setText(visitPurposeTitleBold, TextView.BufferType.SPANNABLE);

        String visitStartTitle = getApplicationContext().getResources().getString(R.string.datePickerDialogTextViewStartDate);
        SpannableString visitStartTitleBold = Utils.buildBoldFontAndColorString(visitStartTitle,R.color.colorPrimary,getApplicationContext());
        textViewVisitStart.setText(visitStartTitleBold, TextView.BufferType.SPANNABLE);

        String visitEndTitle = getApplicationContext().getResources().getString(R.string.datePickerDialogTextViewEndDate);
        SpannableString visitEndTitleBold = Utils.buildBoldFontAndColorString(visitEndTitle,R.color.colorPrimary,getApplicationContext());
        textViewVisitEnd.setText(visitEndTitleBold, TextView.BufferType.SPANNABLE);

        String visitorCredentialsTitle = getApplicationContext().getResources().getString(R.string.textViewVisitorCredentialNames);
        SpannableString credentialsTitleBold = Utils.buildBoldFontAndColorString(visitorCredentialsTitle,R.color.colorPrimary,getApplicationContext());
        textViewVisitorCredentials.setText(credentialsTitleBold, TextView.BufferType.SPANNABLE);

        personSpinner = new Spinner(this);

        // Must run after the new spinner exists, because it sets the adapter on personSpinner.
        populateSpinner();

        personSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // The position is kept for credentialAndVisitorEditionCase and UpdateVisitorTask;
                // the preselection below also ends up here.
                personSpinnerPosition = pos;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        Integer personID = arrayOfVisitorsFromServiceNoDel.get(index).AttendantID;
        final String personIDInString = getPersonNameByID(personID);

        // Preselects the spinner item whose name matches the current attendant. With spinner items
        // A, B and "none" and an empty attendant name, nothing matches and index 2 is selected. A
        // non-empty name missing from the spinner, such as a deleted person, selects nothing and
        // the spinner keeps position 0.
        for (int i = 0; i < personSpinner.getCount(); i++) {
            if(personIDInString.trim().equals(spinnerPersonAdapter.getItem(i).toString())) {
                personSpinner.setSelection(i);
                break;
            }
            else {
                if (personIDInString.trim().equals("")) {
                    personSpinner.setSelection(persons.size() - 1);
                }
            }
        }

        Integer groupID = arrayOfVisitorsFromServiceNoDel.get(index).GroupID;
        String groupIDInString = getGroupNameByID(groupID);

        if (!Utils.isEmptyString(groupIDInString)) {
            detailVisitorGroup.setText(groupIDInString);
        } else {
            detailVisitorGroup.setText(getApplicationContext().getResources().getString(R.string.none));
        }

        visitPurposeEditText = new EditText(this);
        visitPurposeEditText.setText(arrayOfVisitorsFromServiceNoDel.get(index).VisitPurpose);
        final EditText visitorStartEditText = new EditText(this);
        visitorStartEditText.setHintTextColor(Color.GRAY);
        // The date fields cannot take focus, so a tap opens the pickers instead of the keyboard.
        visitorStartEditText.setFocusable(false);
        final EditText visitorEndEditText = new EditText(this);
        visitorEndEditText.setHintTextColor(Color.GRAY);
        visitorEndEditText.setFocusable(false);
        visitorCredentialsListView = new ListView(this);
        ColorDrawable color = new ColorDrawable(ContextCompat.getColor(getApplicationContext(),R.color.colorPrimary));
        visitorCredentialsListView.setDivider(color);
        visitorCredentialsListView.setDividerHeight(1);
        // Keep the enclosing ScrollView from stealing touches while the list is being scrolled
        visitorCredentialsListView.setOnTouchListener(new ListView.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // The event is passed to the list itself; returning true keeps the ScrollView and
                // other listeners from handling it.
                view.onTouchEvent(event);
                return true;
            }
        });

        // A fixed height of 300 pixels gives the credential list its own scroll area inside the
        // dialog's ScrollView.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300);
        params.setMargins(5,0,5,0);
        visitorCredentialsListView.setLayoutParams(params);

        LinearLayout layout = new LinearLayout(this);
        layout.setVerticalScrollBarEnabled(true);
        layout.setOrientation(LinearLayout.VERTICAL);

        layout.setGravity(Gravity.CENTER);
        layout.addView(textViewVisitorName);
        layout.addView(editTextName);
        layout.addView(textViewVisitorFirstName);
        layout.addView(editTextFirstName);
        layout.addView(textViewVisitorLastName);
        layout.addView(editTextLastName);
        layout.addView(textViewVisitorGroup);
        layout.addView(detailVisitorGroup);
        layout.addView(textViewPersonName);
        layout.addView(personSpinner);
        layout.addView(textViewVisitPurpose);
        layout.addView(visitPurposeEditText);
        layout.addView(textViewVisitStart);
        layout.addView(visitorStartEditText);
        layout.addView(textViewVisitEnd);
        layout.addView(visitorEndEditText);
        layout.addView(textViewVisitorCredentials);
        layout.addView(visitorCredentialsListView);

        layout.setPadding(20, 20, 20, 20);

        ScrollView sv = new ScrollView(this);
        sv.addView(layout);

        alert.setView(sv);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Stored bounds are formatted into the fields and into stringVisitStart and
        // stringVisitEnd. If the user picks nothing, OK parses these original times.
        visitStartUpdateDialog = arrayOfVisitorsFromServiceNoDel.get(index).VisitStart.toDate();
        stringVisitStart = Utils.getChangedTimeFromGMT(visitStartUpdateDialog,dateFormat);
        visitorStartEditText.setText(stringVisitStart);
        visitEndUpdateDialog = arrayOfVisitorsFromServiceNoDel.get(index).VisitEnd.toDate();
        stringVisitEnd = Utils.getChangedTimeFromGMT(visitEndUpdateDialog,dateFormat);
        visitorEndEditText.setText(stringVisitEnd);
        visitorStartEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pickers open at the current date and time, not at the visitor's stored
                // times.
                final Calendar currentDate = Calendar.getInstance();
                visitorCurrentStartDate = Calendar.getInstance();
                new DatePickerDialog(VisitorsActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Continues only while the date picker is on screen, so a callback from a
                        // picker that is no longer shown opens no time picker.
                        if (view.isShown()) {
                            visitorCurrentStartDate.set(Calendar.YEAR, year);
                            visitorCurrentStartDate.set(Calendar.MONTH, monthOfYear);
                            visitorCurrentStartDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            new TimePickerDialog(VisitorsActivity.this, new TimePickerDialog.OnTimeSetListener() {

                                @Override
                                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                    visitorCurrentStartDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                    visitorCurrentStartDate.set(Calendar.MINUTE, minute);
                                    // Both the field and the text are updated; OK parses the text,
                                    // and writeVisitor uses visitStart if OK does not replace it.
                                    visitStart = visitorCurrentStartDate.getTime();
                                    stringVisitStart = dateFormat.format(visitStart);
                                    visitorStartEditText.setText(stringVisitStart);
                                    visitorReadyToEdit = true;
                                }
                            }, currentDate.get(Calendar.HOUR_OF_DAY), currentDate.get(Calendar.MINUTE), false).show();
                        }
                    }
                }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DATE)).show();
            }
        });
        visitorEndEditText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                final Calendar currentDate = Calendar.getInstance();
                visitorCurrentEndDate = Calendar.getInstance();
                new DatePickerDialog(VisitorsActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        if (view.isShown()) {
                            visitorCurrentEndDate.set(Calendar.YEAR, year);
                            visitorCurrentEndDate.set(Calendar.MONTH, monthOfYear);
                            visitorCurrentEndDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            new TimePickerDialog(VisitorsActivity.this, new TimePickerDialog.OnTimeSetListener() {

                                @Override
                                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                    visitorCurrentEndDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                    visitorCurrentEndDate.set(Calendar.MINUTE, minute);
                                    visitEnd = visitorCurrentEndDate.getTime();
                                    stringVisitEnd = dateFormat.format(visitEnd);
                                    visitorEndEditText.setText(stringVisitEnd);
                                    visitorReadyToEdit = true;
                                }
                            }, currentDate.get(Calendar.HOUR_OF_DAY), currentDate.get(Calendar.MINUTE), false).show();
                        }
                    }
                }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DATE)).show();
            }
        });
        // Empty listeners only create the buttons; the real handlers are attached after show() so
        // that OK can keep the dialog open.
        alert.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });

        alert.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });

        final android.app.AlertDialog dialog = alert.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // A tap opens the validity dialog for that row's credential in
        // arrayOfCredentialDataToReturn.
        visitorCredentialsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                termOfValidityDialog(position);
            }
        });

        // Parses both time texts, processes them through Utils.getMidnightFromGMT and compares
        // them. If the start lies after the end, a toast appears and rangeIsCorrect becomes false,
        // so writeVisitor leaves the dialog open. An earlier or equal start goes to
        // credentialAndVisitorEditionCase, and writeVisitor runs in every case.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rangeIsCorrect = true;
                // The local formatter shadows the shared field but uses the same pattern.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    visitStart = dateFormat.parse(stringVisitStart);
                    String newVisitStart = Utils.getMidnightFromGMT(visitStart,dateFormat);
                    visitStart = dateFormat.parse(newVisitStart);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                try {
                    visitEnd = dateFormat.parse(stringVisitEnd);
                    String newVisitEnd = Utils.getMidnightFromGMT(visitEnd,dateFormat);
                    visitEnd = dateFormat.parse(newVisitEnd);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (visitStart.after(visitEnd)) {
                    Toast.makeText(getApplicationContext(),R.string.rangeNotCorrect, Toast.LENGTH_SHORT).show();
                    rangeIsCorrect = false;
                }
                if (visitStart.before(visitEnd)) {
                    credentialAndVisitorEditionCase(index,personIDInString,editTextName,editTextFirstName,editTextLastName,visitorStartEditText,visitorEndEditText,credentialReadyToEdit);
                }
                if (visitStart.equals(visitEnd)) {
                    credentialAndVisitorEditionCase(index,personIDInString,editTextName,editTextFirstName,editTextLastName,visitorStartEditText,visitorEndEditText,credentialReadyToEdit);
                }
                writeVisitor(dialog);
            }
        });
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Loading starts only after the dialog is shown, so the credential list already exists
        // when the task sets its adapter.
        LoadVisitorCredentialsTaskInUpdate loadVisitorCredentialsTaskInUpdate = new LoadVisitorCredentialsTaskInUpdate(this,index);
        loadVisitorCredentialsTaskInUpdate.execute();
    }

    /**
     * Edits the activation and expiry of the credential at index in arrayOfCredentialDataToReturn.
     * OK parses the field texts, checks the order and hands the results to writeDate, which
     * updates the credential and closes the dialog if the range is valid.
     */
    public void termOfValidityDialog(final int index) {
        // Cleared so that a non-null startDate or endDate on OK means the user picked that date.
        startDate = null;
        endDate = null;
        credentialStartDate = null;
        credentialEndDate = null;

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(R.string.datePickerDialogTitle);

        final EditText editTextStartDate = new EditText(this);
        final EditText editTextEndDate = new EditText(this);
        editTextStartDate.setHintTextColor(Color.GRAY);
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
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Initial texts come from the credential's current times through Utils; the strings keep
        // that text so OK can parse it when nothing is picked.
        editTextStartDate.setText(Utils.getStartDateInUtils(index,arrayOfCredentialDataToReturn));
        editTextEndDate.setText(Utils.getEndDateInUtils(index,arrayOfCredentialDataToReturn));
        stringStartDate = editTextStartDate.getText().toString();
        stringEndDate = editTextEndDate.getText().toString();
        editTextStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar currentDate = Calendar.getInstance();
                currentDate1 = Calendar.getInstance();
                new DatePickerDialog(VisitorsActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        if (view.isShown()) {
                            currentDate1.set(Calendar.YEAR, year);
                            currentDate1.set(Calendar.MONTH, monthOfYear);
                            currentDate1.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            new TimePickerDialog(VisitorsActivity.this, new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                    currentDate1.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                    currentDate1.set(Calendar.MINUTE, minute);
                                    startDate = currentDate1.getTime();
                                    stringStartDate = dateFormat.format(startDate);
                                    editTextStartDate.setText(stringStartDate);
                                }
                            }, currentDate.get(Calendar.HOUR_OF_DAY), currentDate.get(Calendar.MINUTE), false).show();
                        }
                    }
                }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DATE)).show();
            }
        });
        editTextEndDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                final Calendar currentDate = Calendar.getInstance();
                currentDate2 = Calendar.getInstance();
                new DatePickerDialog(VisitorsActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        if (view.isShown()) {
                            currentDate2.set(Calendar.YEAR, year);
                            currentDate2.set(Calendar.MONTH, monthOfYear);
                            currentDate2.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            new TimePickerDialog(VisitorsActivity.this, new TimePickerDialog.OnTimeSetListener() {

                                @Override
                                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                    currentDate2.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                    currentDate2.set(Calendar.MINUTE, minute);
                                    endDate = currentDate2.getTime();
                                    stringEndDate = dateFormat.format(endDate);
                                    editTextEndDate.setText(stringEndDate);
                                }
                            }, currentDate.get(Calendar.HOUR_OF_DAY), currentDate.get(Calendar.MINUTE), false).show();
                        }
                    }
                }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DATE)).show();
            }
        });
        alert.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        alert.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        final android.app.AlertDialog dialog = alert.create();

        // Swallowing the Back key leaves Cancel and a valid OK as the only ways to close the
        // dialog.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    return true;
                }
                return false;
            }
        });


        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rangeIsCorrect = true;
                // Both dates picked: each text is parsed and processed through
                // Utils.getMidnightFromGMT. If the start lies after the end, the range is invalid.
                // If it lies before, the processed values become the credential dates. If they are
                // equal, the text is parsed again without processing and those values are used.
                if ((startDate != null) && (endDate != null)) {
                    String newStartDate = "";
                    String newEndDate = "";

                    try {
                        credentialStartDate = dateFormat.parse(stringStartDate);
                        newStartDate = Utils.getMidnightFromGMT(credentialStartDate,dateFormat);
                        startDate = dateFormat.parse(newStartDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    try {
                        credentialEndDate = dateFormat.parse(stringEndDate);
                        newEndDate = Utils.getMidnightFromGMT(credentialEndDate,dateFormat);
                        endDate = dateFormat.parse(newEndDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (startDate.after(endDate)) {
                        Toast.makeText(getApplicationContext(),R.string.rangeNotCorrect, Toast.LENGTH_SHORT).show();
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
                        credentialStartDate = startDate;
                        credentialEndDate = endDate;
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
                        credentialStartDate = startDate;
                        credentialEndDate = endDate;
                    }
                } else {
                    // At most one date picked: both texts are parsed the same way. A text that
                    // fails to parse leaves its date null, because the dialog cleared it on open.
                    String newStartDate = "";
                    String newEndDate = "";

                    try {
                        credentialStartDate = dateFormat.parse(stringStartDate);
                        newStartDate = Utils.getMidnightFromGMT(credentialStartDate,dateFormat);
                        startDate = dateFormat.parse(newStartDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    try {
                        credentialEndDate = dateFormat.parse(stringEndDate);
                        newEndDate = Utils.getMidnightFromGMT(credentialEndDate,dateFormat);
                        endDate = dateFormat.parse(newEndDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // For example, if the end text does not parse, endDate stays null; only the
                    // start is then written, and the credential keeps its expiry.
                    if ((startDate == null) || (endDate == null)) {
                        credentialStartDate = startDate;
                        credentialEndDate = endDate;
                        credentialStartAndEndDateAreNull = true;
                    }
                    else {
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
                            credentialStartDate = startDate;
                            credentialEndDate = endDate;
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
                            credentialStartDate = startDate;
                            credentialEndDate = endDate;
                        }
                    }
                }
                // writeDate closes the dialog only when the range is valid.
                writeDate(dialog,index);
                // The flag is set after every OK, even an invalid one; the next confirmed visitor
                // edit then also sends the credentials.
                credentialReadyToEdit = true;
            }
        });
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Loads the credentials of the visitor at index for the edit dialog: login if needed,
     * credential references, then each full record. On completion it fills
     * visitorCredentialsListView.
     */
    private class LoadVisitorCredentialsTaskInUpdate extends AsyncTask<Void,String,Void> {
        private ProgressDialog progressDialog;
        private VisitorsActivity activity;
        private int index;

        public LoadVisitorCredentialsTaskInUpdate(VisitorsActivity activity, int i) {
            this.activity = activity;
            // The ProgressDialog is built here, so the task must be constructed on the UI thread
            // with a live activity.
            progressDialog = new ProgressDialog(activity);
            this.index = i;
        }

        /**
         * The progress dialog is shown again and dismissed one second later. No credential
         * references give a toast; otherwise the list shows arrayOfCredentialDataToReturn. The
         * GUID-null flag is cleared for the next task.
         */
        protected void onPostExecute(Void result) {
            progressDialog.show();
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    progressDialog.dismiss();
                }
            }, 1000);
            if (arrayOfVisitorCredentialsFromService.size() == 0) {
                Toast.makeText(VisitorsActivity.this,R.string.credentialsNotAssignedToGuest,Toast.LENGTH_SHORT).show();
            } else {
                personCredentialAdapter = new PersonCredentialAdapter(VisitorsActivity.this,R.layout.person_credential_item,arrayOfCredentialDataToReturn);
                visitorCredentialsListView.setAdapter(personCredentialAdapter);
            }
            Utils.setIsGUIDNull(false);
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Shows each publishProgress message as the progress text.
            progressDialog.setMessage(values[0]);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage(getApplicationContext().getResources().getString(R.string.connectingProgressDialogMessage));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                if (Utils.IPserverAvailable(getApplicationContext())) {
                    if (!Utils.isLoggedIn()) {
                        publishProgress(getApplicationContext().getResources().getString(R.string.logging));
                        // The login result becomes the session GUID for every later call made by
                        // any task.
                        Utils.setGUID(loginWebService.loginWithString(settingsLogin,settingsPassword,getApplicationContext()));

                        if (Utils.GUID == null) {
                            publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity,R.string.noResponseFromServer,Toast.LENGTH_LONG).show();
                                }
                            });
                            Utils.setIsGUIDNull(true);
                        }
                    }
                    if (Utils.isLoggedIn()) {
                        publishProgress(getApplicationContext().getResources().getString(R.string.downloadingPersonsCredentialsInProgress));
                        // References must be fetched first, because showVisitorCredentialsInUpdate
                        // iterates over them and decides the retry from their emptiness.
                        getVisitorCredentialsFromServer();
                        showVisitorCredentialsInUpdate(index);
                    } else {
                        if (!Utils.isGUIDNull) {
                            credentialLoginCounter++;
                            publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                        }
                    }
                } else {
                    credentialServerCounter++;
                    publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Fetches the visitor's credential references and its visitor record. A failure raises
         * credentialSocketExceptionCounter on the UI thread; that post is queued before the retry
         * check that showVisitorCredentialsInUpdate posts later, so the check sees the new count.
         */
        public void getVisitorCredentialsFromServer() {
            try {
                int visitorID = arrayOfVisitorsFromServiceNoDel.get(index).ID;
                arrayOfVisitorCredentialsFromService = configurationService.GetVisitorCredentials(visitorID,UUID.fromString(Utils.getGUID()));
                visitorData = configurationService.GetVisitorById(visitorID,UUID.fromString(Utils.getGUID()));
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        credentialSocketExceptionCounter++;
                    }
                });
            }
        }
    }
    /**
     * Same loading flow as the update variant, for the details dialog; on completion it writes an
     * HTML summary into detailVisitorCredentialInfo and enables the visitor list again.
     */
    private class LoadVisitorCredentialsTaskInDetails extends AsyncTask<Void,String,Void> {
        private ProgressDialog progressDialog;
        private VisitorsActivity activity;
        private int index;

        public LoadVisitorCredentialsTaskInDetails(VisitorsActivity activity, int i) {
            this.activity = activity;
            progressDialog = new ProgressDialog(activity);
            this.index = i;
        }

        /**
         * Enabling the list here pairs with the row tap that disabled it, which allows the next
         * details dialog.
         */
        protected void onPostExecute(Void result) {
            progressDialog.show();
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    progressDialog.dismiss();
                }
            }, 1000);
            visitorCredentialInfo();
            Utils.setIsGUIDNull(false);
            listView.setEnabled(true);
        }

        /**
         * Builds one block per credential: its name in bold color, then the start and end labels,
         * each followed by its time or "indefinite", with a blank line between blocks. For a
         * credential with an activation time and no expiry, the end line reads "indefinite".
         * Without credentials the view shows "none".
         */
        private void visitorCredentialInfo() {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String stringToReturnInTextViewDate = "";

            String startDateResourceString = getApplicationContext().getResources().getString(R.string.textViewPersonCredentialStartLabel);
            String endDateResourceString = getApplicationContext().getResources().getString(R.string.textViewPersonCredentialEndLabel);
            String indefiniteResourceString = getApplicationContext().getResources().getString(R.string.indefinite);
            if (arrayOfCredentialDataToReturn.size() == 0) {
                detailVisitorCredentialInfo.setText(getApplicationContext().getResources().getString(R.string.none));
            } else {
                for (int i = 0; i < arrayOfCredentialDataToReturn.size(); i++) {
                    Date dateStart;
                    Date dateEnd;
                    String startDateInString = "";
                    String endDateInString = "";
                    String credentialName = arrayOfCredentialDataToReturn.get(i).Name;
                    // A credential with an empty name gets no title line, only its two time lines.
                    if (!Utils.isEmptyString(arrayOfCredentialDataToReturn.get(i).Name)) {
                        stringToReturnInTextViewDate += "<b><font color=\"#005198\">" + credentialName + "</font></b><br>";
                    }
                    if (arrayOfCredentialDataToReturn.get(i).ActivationTime != null) {
                        dateStart = arrayOfCredentialDataToReturn.get(i).ActivationTime.toDate();
                        startDateInString = Utils.getChangedTimeFromGMT(dateStart,format);
                    }
                    if (arrayOfCredentialDataToReturn.get(i).ExpiryTime != null) {
                        dateEnd = arrayOfCredentialDataToReturn.get(i).ExpiryTime.toDate();
                        endDateInString = Utils.getChangedTimeFromGMT(dateEnd,format);
                    }
                    if (!Utils.isEmptyString(startDateInString)) {
                        stringToReturnInTextViewDate += "<b>" + startDateResourceString + "</b> " + startDateInString + "<br>";
                    }
                    if (Utils.isEmptyString(startDateInString)) {
                        stringToReturnInTextViewDate += "<b>" + startDateResourceString + "</b> " + indefiniteResourceString + "<br>";
                    }
                    if (!Utils.isEmptyString(endDateInString)) {
                        stringToReturnInTextViewDate += "<b>" + endDateResourceString + "</b> " + endDateInString + "<br><br>";
                    }
                    if (Utils.isEmptyString(endDateInString)) {
                        stringToReturnInTextViewDate += "<b>" + endDateResourceString + "</b> " + indefiniteResourceString + "<br><br>";
                    }
                    // The view is set after each credential with the text gathered so far, so the
                    // final pass shows every block.
                    detailVisitorCredentialInfo.setText(fromHtml(stringToReturnInTextViewDate));
                }
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Shows each publishProgress message as the progress text.
            progressDialog.setMessage(values[0]);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage(getApplicationContext().getResources().getString(R.string.connectingProgressDialogMessage));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                if (Utils.IPserverAvailable(getApplicationContext())) {
                    if (!Utils.isLoggedIn()) {
                        publishProgress(getApplicationContext().getResources().getString(R.string.logging));
                        Utils.setGUID(loginWebService.loginWithString(settingsLogin,settingsPassword,getApplicationContext()));

                        if (Utils.GUID == null) {
                            publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity,R.string.noResponseFromServer,Toast.LENGTH_LONG).show();
                                }
                            });
                            Utils.setIsGUIDNull(true);
                        }
                    }
                    if (Utils.isLoggedIn()) {
                        publishProgress(getApplicationContext().getResources().getString(R.string.downloadingPersonsCredentialsInProgress));
                        getVisitorCredentialsFromServer();
                        showVisitorCredentialsInDetails(index);
                    } else {
                        if (!Utils.isGUIDNull) {
                            credentialLoginCounter++;
                            publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                        }
                    }
                } else {
                    credentialServerCounter++;
                    publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public void getVisitorCredentialsFromServer() {
            try {
                int visitorID = arrayOfVisitorsFromServiceNoDel.get(index).ID;
                // Unlike the update variant, only references are fetched here. A failure raises
                // the counter on the UI thread before the retry check posted later.
                arrayOfVisitorCredentialsFromService = configurationService.GetVisitorCredentials(visitorID,UUID.fromString(Utils.getGUID()));
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        credentialSocketExceptionCounter++;
                    }
                });
            }
        }
    }

    /**
     * Sends the edited visitor, and the edited credentials when credentialReadyToEdit is set,
     * reloads visitors, then starts VisitorSynchronizationService. It waits for that service's
     * session to finish before onPostExecute rebuilds the list.
     */
    private class UpdateVisitorTask extends AsyncTask<Void,String,Void> {
        private ProgressDialog progressDialog;
        private VisitorsActivity activity;
        /**
         * Upper bound on wait iterations; each iteration sleeps one second, so it is roughly the
         * maximum wait in seconds.
         */
        private int max = Utils.getProgressDialogMaxValue();
        /**
         * Counts wait iterations. The progress dialog button and the finished check both set it
         * past max to end the loop.
         */
        private int waitCount;
        private int index;

        public UpdateVisitorTask(VisitorsActivity activity, int i) {
            this.activity = activity;
            progressDialog = new ProgressDialog(activity);
            this.index = i;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Rebuilds the list from the reloaded arrayOfVisitorsFromService and clears both edit
            // flags for the next dialog.
            progressDialog.dismiss();
            hideDeletedVisitorsString();
            credentialReadyToEdit = false;
            visitorReadyToEdit = false;
            Utils.setIsGUIDNull(false);
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            progressDialog.setMessage(values[0]);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage(getApplicationContext().getResources().getString(R.string.connectingProgressDialogMessage));
            progressDialog.setCancelable(false);
            // The button lets the user stop waiting for synchronization; the loop ends within
            // about a second.
            progressDialog.setButton(AlertDialog.BUTTON_POSITIVE,getApplicationContext().getResources().getString(R.string.progressDialogButtonTitle), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    waitCount = max + 1;
                }
            });
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                if (Utils.IPserverAvailable(getApplicationContext())) {
                    // Same login flow as the load tasks, but preferences are read again first and
                    // no failure counters are changed.
                    if (!Utils.isLoggedIn()) {
                        publishProgress(getApplicationContext().getResources().getString(R.string.logging));
                        settingsLogin = UtilsApplicationHelper.getPref("refOperatorLogin",getApplicationContext());
                        settingsPassword = UtilsApplicationHelper.getPref("refOperatorPassword",getApplicationContext());
                        Utils.setGUID(loginWebService.loginWithString(settingsLogin,settingsPassword,getApplicationContext()));

                        if (Utils.GUID == null) {
                            publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity,R.string.noResponseFromServer,Toast.LENGTH_LONG).show();
                                }
                            });
                            Utils.setIsGUIDNull(true);
                        }
                    }
                    if (Utils.isLoggedIn()) {
                        publishProgress(getApplicationContext().getResources().getString(R.string.updatingVisitorInProgress));
                        updateVisitor();
                    } else {
                        if (!Utils.isGUIDNull) {
                            publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                        }
                    }
                } else {
                    publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Copies the dialog fields into visitorToEdit; choosing "none" sets a null AttendantID. It
         * then calls UpdateVisitor, reloads visitors, updates each credential if flagged, and
         * hands the results to the synchronization service.
         */
        public void updateVisitor() {
            try {
                visitorToEdit.Name = editTextName.getText().toString();
                visitorToEdit.FirstName = editTextFirstName.getText().toString();
                visitorToEdit.LastName = editTextLastName.getText().toString();
                visitorToEdit.AttendantID = persons.get(personSpinnerPosition).personID;
                visitorToEdit.VisitPurpose = visitPurposeEditText.getText().toString();
                visitorToEdit.ID = arrayOfVisitorsFromServiceNoDel.get(index).ID;
                updateVisitorResponse = configurationService.UpdateVisitor(visitorToEdit,UUID.fromString(Utils.getGUID()));
                arrayOfVisitorsFromService = configurationService.GetVisitors(UUID.fromString(Utils.getGUID()));

                ArrayList<Integer> integers = new ArrayList<>();

                if (credentialReadyToEdit) {
                    // Each edited credential is sent on its own. Only the last response stays in
                    // updateCredentialResponse and only the last ID in Utils.setCredentialID,
                    // while the list collects every ID.
                    Iterator it = arrayOfCredentialDataToReturn.iterator();
                    while(it.hasNext()) {
                        CredentialData credentialDataToEdit = (CredentialData) it.next();
                        Integer credentialID = credentialDataToEdit.ID;
                        Utils.setCredentialID(credentialID);
                        integers.add(credentialID);
                        updateCredentialResponse = configurationService.UpdateCredential(credentialDataToEdit,UUID.fromString(Utils.getGUID()));
                    }
                }
                Intent intent = new Intent(VisitorsActivity.this,VisitorSynchronizationService.class);
                intent.putExtra("updateVisitorResponse",updateVisitorResponse);
                intent.putExtra("updateCredentialResponse",updateCredentialResponse);
                intent.putIntegerArrayListExtra("credentialIDs",integers);
                intent.putExtra("sessionID",sessionID);
                // The service receives both responses, the credential IDs and the current session
                // number.
                startService(intent);
                // Marking the service unfinished after starting it means the loop ends only on a
                // completion report that matches this session.
                VisitorSynchronizationSingleton.setServiceFinishedWork(false);
                sessionID++;
                waitCount = 0;

                // Wait until the synchronization service finishes this session or the user stops waiting
                while (waitCount < max) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ie) {
                        ie.printStackTrace();
                    }
                    // Example: the task sends session 4, sessionID becomes 5, and the loop ends
                    // once the singleton reports finished with session 4. With max 30 and no
                    // report, the loop gives up after about 30 one-second sleeps.
                    if ((VisitorSynchronizationSingleton.isServiceFinishedWork()) && (sessionID - 1 == VisitorSynchronizationSingleton.getServiceSessionNumber())) {
                        waitCount = max + 1;
                    }
                    waitCount++;
                }

                // After waiting, visitStart and visitEnd are processed through
                // Utils.getMidnightFromGMT and stored on visitorToEdit as Joda DateTime values in
                // the default time zone.
                String visitStartString = Utils.getMidnightFromGMT(visitStart,dateFormat);
                Date visitStartParsed = dateFormat.parse(visitStartString);
                String visitEndString = Utils.getMidnightFromGMT(visitEnd,dateFormat);
                Date visitEndParsed = dateFormat.parse(visitEndString);
                DateTime visitStartDateTime = new DateTime(visitStartParsed);
                DateTime visitEndDateTime = new DateTime(visitEndParsed);
                visitorToEdit.VisitStart = visitStartDateTime;
                visitorToEdit.VisitEnd = visitEndDateTime;

            } catch (Exception e) {
                // Any failure in the update sequence shows a fixed toast on the UI thread; steps
                // after the failing call are skipped.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity,"Wystąpił nieoczekiwany błąd",Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }
    /**
     * Loads visitors, persons and groups after logging in when needed. It counts server, login and
     * call failures, and rebuilds the visitor list on completion.
     */
    private class LoadVisitorsTask extends AsyncTask<Void,String,Void> {
        private ProgressDialog progressDialog;
        private VisitorsActivity activity;

        public LoadVisitorsTask(VisitorsActivity activity) {
            this.activity = activity;
            progressDialog = new ProgressDialog(activity);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage(getApplicationContext().getResources().getString(R.string.connectingProgressDialogMessage));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            progressDialog.setMessage(values[0]);
        }

        @Override
        protected void onPostExecute(Void result) {
            // The progress dialog is shown again and dismissed after one second, while the list
            // rebuild, including any one-time retry, runs right away.
            progressDialog.show();
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    progressDialog.dismiss();
                }
            }, 1000);

            hideDeletedVisitorsString();
            Utils.setIsGUIDNull(false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // If the server is unreachable, visitorServerCounter is raised. A login that
                // returns no GUID only shows a toast. Any other failed login raises
                // visitorLoginCounter, and an empty result then shows the login toast in
                // hideDeletedVisitorsString.
                if (Utils.IPserverAvailable(VisitorsActivity.this.getApplicationContext())) {
                    if (!Utils.isLoggedIn()) {
                        publishProgress(getApplicationContext().getResources().getString(R.string.logging));
                        Utils.setGUID(loginWebService.loginWithString(settingsLogin,settingsPassword,getApplicationContext()));

                        if (Utils.GUID == null) {
                            publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity,R.string.noResponseFromServer,Toast.LENGTH_LONG).show();
                                }
                            });
                            Utils.setIsGUIDNull(true);
                        }
                    }
                    if (Utils.isLoggedIn()) {
                        publishProgress(getApplicationContext().getResources().getString(R.string.loadingVisitorsInProgress));
                        getVisitorsPersonsAndGroupsFromServer();
                    } else {
                        if (!Utils.isGUIDNull) {
                            visitorLoginCounter++;
                            publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                        }
                    }
                } else {
                    visitorServerCounter++;
                    publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        /**
         * The three calls run in order; if one throws, the later ones are skipped and earlier
         * results stay. The counter is raised through a post queued before onPostExecute, so
         * hideDeletedVisitorsString sees it when deciding on a retry.
         */
        public void getVisitorsPersonsAndGroupsFromServer() {
            try {
                arrayOfVisitorsFromService = configurationService.GetVisitors(UUID.fromString(Utils.getGUID()));
                arrayOfPersonsFromService = configurationService.GetPersons(UUID.fromString(Utils.getGUID()));
                arrayOfGroupsFromService = configurationService.GetGroups(UUID.fromString(Utils.getGUID()));
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        visitorSocketExceptionCounter++;
                    }
                });
            }
        }
    }
}
