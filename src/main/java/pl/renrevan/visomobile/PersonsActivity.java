package pl.renrevan.visomobile;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.joda.time.chrono.ISOChronology;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import pl.renrevan.visomobile.soap.ArrayOfCredentialData;
import pl.renrevan.visomobile.soap.ArrayOfGroupData;
import pl.renrevan.visomobile.soap.ArrayOfPersonData;
import pl.renrevan.visomobile.soap.BasicHttpBinding_ICommunicationService;
import pl.renrevan.visomobile.soap.BasicHttpBinding_IConfigurationQueryService;
import pl.renrevan.visomobile.soap.BasicHttpBinding_ISystemSynchronizationService;
import pl.renrevan.visomobile.soap.CredentialData;
import pl.renrevan.visomobile.soap.GroupData;
import pl.renrevan.visomobile.soap.PersonData;

public class PersonsActivity extends AppCompatActivity {
    /**
     * SOAP proxies for the integration server; onCreate and onResume both rebuild them from the
     * current IP and port preferences, so a settings change takes effect on the next resume.
     */
    BasicHttpBinding_IConfigurationQueryService configurationService;
    BasicHttpBinding_ICommunicationService communicationService;
    BasicHttpBinding_ISystemSynchronizationService systemSynchronizationService;

    /**
     * Raw person list from GetPersons, deleted entries included; hideDeletedPersonsString derives
     * the visible list from it.
     */
    ArrayOfPersonData arrayOfPersonsFromService;
    ArrayOfGroupData arrayOfGroupsFromService;
    /**
     * Per-person credential list from GetPersonCredentials; only the ID of each entry is read, to
     * fetch the full record with GetCredentialById.
     */
    ArrayOfCredentialData arrayOfPersonCredentialsFromService;
    /**
     * Full credential records for the person being viewed or edited; writeDate changes
     * ActivationTime and ExpiryTime in place, the credential adapter shows this same list, and
     * UpdatePersonTask sends every entry back to the server.
     */
    ArrayOfCredentialData arrayOfCredentialDataToReturn;
    LoadPersonsAndGroupsTask loadPersonsAndGroupsTask;
    UpdatePersonTask updatePersonTask;
    LoginWebService loginWebService;

    SpinnerGroupAdapter spinnerGroupAdapter;

    ListView listView;
    ListView personCredentialsListView;
    ImageView imageView;
    EditText editTextName;
    EditText editTextFirstName;
    EditText editTextLastName;

    Spinner groupSpinner;

    TextView detailPersonCredentialInfo;

    /**
     * Results of the last UpdatePerson and UpdateCredential calls, passed as extras to the
     * synchronization service; each keeps its previous value (0 at start) when its kind of change
     * was not sent.
     */
    int updatePersonResponse;
    int updateCredentialResponse;


    SimpleDateFormat dateFormat;

    /**
     * startDate and endDate hold the picker choices inside termOfValidityDialog; d1 and d2 hold
     * the final values that writeDate converts. termOfValidityDialog resets all four to null, so
     * null means nothing picked or parsed in the current dialog.
     */
    Date startDate = new Date();
    Date endDate = new Date();
    Date d1 = new Date();
    Date d2 = new Date();
    private Calendar currentDate1;
    private Calendar currentDate2;

    /**
     * Cleared by the validity dialog's OK handler when the start lies after the end; writeDate
     * does nothing while it is false, so the dialog stays open.
     */
    public boolean rangeIsCorrect = true;
    /**
     * Set when the OK handler could not get both a start and an end; tells writeDate to write only
     * the ends that are non-null instead of filling gaps with the current time.
     */
    boolean credentialStartAndEndDateAreNull = false;

    String settingsLogin = "";
    String settingsPassword = "";
    String settingsIP = "";
    String settingsPort = "";

    int personCredentialListPosition;
    /**
     * Text currently shown in the start and end fields of the validity dialog, pre-filled from the
     * credential and replaced by picker choices; the OK handler parses these rather than the Date
     * fields.
     */
    String stringStartDate;
    String stringEndDate;

    EditText personNameFilterEditText;
    TextView amountPersons;
    private String editUserContextMenuTitle = "";
    private String deleteUserContextMenuTitle = "";
    int itemPosition;
    /**
     * credentialReadyToEdit is set by the validity dialog's OK button and personReadyToEdit by a
     * changed name field; either one makes the edit dialog run UpdatePersonTask, whose
     * onPostExecute clears both.
     */
    private boolean credentialReadyToEdit = false;
    private boolean personReadyToEdit = false;

    /**
     * Sized to the number of non-deleted persons; only its length is read here, as the count shown
     * next to the list.
     */
    String[] deletedPersonsHiddenList;
    Integer[] newListIndexes;
    ArrayList<Group> groups;

    PersonData personData;
    /**
     * Non-deleted persons in display order; every index passed to the dialogs and tasks is a
     * position in this list.
     */
    ArrayList<PersonData> arrayOfPersonsFromServiceNoDel = new ArrayList<PersonData>();

    CharSequence charSequence;
    byte[] byteImage;

    /**
     * Maps a sorted position to an index in arrayOfPersonsFromServiceNoDel;
     * hideDeletedPersonsString fills it with n at position n.
     */
    int[] personsSortedIndexes;
    int listViewPersonsPosition;
    PersonAdapter personAdapter;
    PersonCredentialAdapter personCredentialAdapter;

    /**
     * Failure counters raised by the background tasks. The retry code acts only when a counter
     * equals exactly 1, so each kind of failure triggers one automatic retry: a second failure
     * makes the counter 2 and no further retry starts.
     */
    int personServerCounter = 0;
    int personLoginCounter = 0;
    int personSocketExceptionCounter = 0;
    int credentialServerCounter = 0;
    int credentialLoginCounter = 0;
    int credentialSocketExceptionCounter = 0;

    int spinnerPosition;

    byte[] personImageToEdit;

    /**
     * Static, so it survives activity recreation; incremented after each synchronization service
     * start, and the poll in updatePerson waits until the singleton reports sessionID - 1 as
     * finished.
     */
    public static int sessionID = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.persons_activity);

        listView = (ListView) findViewById(R.id.user_list);
        personNameFilterEditText = (EditText) findViewById(R.id.personNameFilterEditText);
        amountPersons = (TextView) findViewById(R.id.amountPersons);

        settingsIP = UtilsApplicationHelper.getPref("refIntegrationServerIP", getApplicationContext());
        settingsPort = UtilsApplicationHelper.getPref("refIntegrationServerPort", getApplicationContext());
        editUserContextMenuTitle = getApplicationContext().getResources().getString(R.string.editPersonContextMenuTitle);
        deleteUserContextMenuTitle = getApplicationContext().getResources().getString(R.string.deletePersonContextMenuTitle);

        configurationService = new BasicHttpBinding_IConfigurationQueryService(null, "http://" + settingsIP + ":" + settingsPort + "/ConfigurationQuery", Utils.getTimeOut());
        communicationService = new BasicHttpBinding_ICommunicationService(null, "http://" + settingsIP + ":" + settingsPort + "/Communication", Utils.getTimeOut());
        systemSynchronizationService =  new BasicHttpBinding_ISystemSynchronizationService(null, "http://" + settingsIP + ":" + settingsPort + "/SystemSynchronization", Utils.getTimeOut());

        arrayOfPersonsFromService = new ArrayOfPersonData();
        arrayOfGroupsFromService = new ArrayOfGroupData();
        arrayOfPersonCredentialsFromService = new ArrayOfCredentialData();
        arrayOfCredentialDataToReturn = new ArrayOfCredentialData();
        loginWebService = new LoginWebService();
        // The load starts at once; personAdapter stays null until its onPostExecute runs
        // hideDeletedPersonsString, which is why the filter watcher checks for null.
        loadPersonsAndGroupsTask = new LoadPersonsAndGroupsTask(this);
        loadPersonsAndGroupsTask.execute();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list is disabled so a second tap cannot open another details dialog;
                // LoadPersonCredentialsTaskInDetails.onPostExecute turns it back on, and the
                // branch below does so when the dialog is not opened.
                listViewPersonsPosition = position;
                listView.setEnabled(false);
                // Details are shown only when neither the person nor the visitor synchronization
                // service is running; otherwise a toast explains the wait.
                if(PersonSynchronizationSingleton.isServiceFinishedWork() && VisitorSynchronizationSingleton.isServiceFinishedWork()){
                    // The tapped row position goes through the adapter's item id and
                    // personsSortedIndexes to reach an index into arrayOfPersonsFromServiceNoDel,
                    // so a filtered list still opens the right person.
                    showPersonDetailsDialog(getUserByOriginalIndex(getOriginalIndex(position)));
                }
                else{
                    listView.setEnabled(true);
                    Toast.makeText(getApplicationContext(), R.string.updatingPersonInProgressVersion2, Toast.LENGTH_LONG).show();
                }
            }
        });

        personNameFilterEditText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Each keystroke refilters the adapter; once the filter finishes, the count label
                // shows how many rows match.
                charSequence = s;
                if (personAdapter != null) {
                    personAdapter.getFilter().filter(charSequence,
                            new Filter.FilterListener() {
                                public void onFilterComplete(int count) {
                                    amountPersons.setText(getResources().getString(R.string.textViewAmountPersons) + " ");
                                    amountPersons.setText(getResources().getString(R.string.textViewAmountPersons) + " " + String.valueOf(count));
                                }
                            });
                }
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so the item click listener does not also
                // open the details dialog.
                showPopupMenu(view, position);
                return true;
            }
        });

    }

    /**
     * Hides the soft keyboard for the window that holds the given view.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login and password are read only here and in UpdatePersonTask; the credential and load
        // tasks use whatever these fields hold when they log in.
        settingsLogin = UtilsApplicationHelper.getPref("refOperatorLogin", getApplicationContext());
        settingsPassword = UtilsApplicationHelper.getPref("refOperatorPassword", getApplicationContext());
        settingsIP = UtilsApplicationHelper.getPref("refIntegrationServerIP", getApplicationContext());
        settingsPort = UtilsApplicationHelper.getPref("refIntegrationServerPort", getApplicationContext());

        configurationService = new BasicHttpBinding_IConfigurationQueryService(null, "http://" + settingsIP + ":" + settingsPort + "/ConfigurationQuery", Utils.getTimeOut());
        communicationService = new BasicHttpBinding_ICommunicationService(null, "http://" + settingsIP + ":" + settingsPort + "/Communication", Utils.getTimeOut());
        systemSynchronizationService =  new BasicHttpBinding_ISystemSynchronizationService(null, "http://" + settingsIP + ":" + settingsPort + "/SystemSynchronization", Utils.getSystemSynchronizationServiceTimeOut());

        loginWebService = new LoginWebService();
    }


    /**
     * Because personsSortedIndexes is filled with n at position n, this returns its argument
     * unchanged: 3 gives 3. An index beyond the last sorted person throws
     * ArrayIndexOutOfBoundsException.
     */
    private int getUserByOriginalIndex(int index){
        return personsSortedIndexes[index];
    }

    /**
     * Treats the adapter's item id for a visible, possibly filtered, position as the index into
     * the sorted list.
     */
    private int getOriginalIndex(int position) {
        return (int) personAdapter.getItemId(position);
    }

    /**
     * From API 24 the two-argument Html.fromHtml with legacy mode is used; older versions use the
     * one-argument form.
     */
    public Spanned fromHtml(String source) {
        if(Build.VERSION.SDK_INT >= 24) {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(source);
        }
    }

    /**
     * Copies each GroupData into a Group and appends a final entry with a null ID, labelled with
     * the none string, so the spinner can offer no group. With an empty group list it only shows a
     * toast and leaves the spinner's adapter unchanged.
     */
    public void populateSpinner(){
        if (!arrayOfGroupsFromService.isEmpty()) {
            groups = new ArrayList<Group>(arrayOfGroupsFromService.size());
            for (int i = 0; i < arrayOfGroupsFromService.size(); i++) {
                Integer groupID = arrayOfGroupsFromService.get(i).ID;
                String groupName = arrayOfGroupsFromService.get(i).Name;
                Group group = new Group();
                group.setGroupID(groupID);
                group.setGroupName(groupName);
                groups.add(group);
            }
            groups.add(new Group(null,getApplicationContext().getResources().getString(R.string.none)));
            spinnerGroupAdapter = new SpinnerGroupAdapter(PersonsActivity.this, R.layout.spinner_item, R.id.spinner_item_name, groups);
            spinnerGroupAdapter.setDropDownViewResource(R.layout.spinner_item);
            groupSpinner.setAdapter(spinnerGroupAdapter);
        }
        else{
            Toast.makeText(PersonsActivity.this, R.string.groupsNotAvailable, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Rebuilds the visible person list from arrayOfPersonsFromService and binds it to the list
     * view; it also decides whether to retry loading when that list is empty.
     */
    public String[] hideDeletedPersonsString() {
        arrayOfPersonsFromServiceNoDel = new ArrayList<>();
        String[] list = new String[arrayOfPersonsFromService.size()];
        // Reset first, so newListIndexes has length 0 when no persons were loaded.
        newListIndexes = new Integer[0];

        if (!arrayOfPersonsFromService.isEmpty()) {
            int deletedPersons = 0;
            // First pass counts deleted persons so both arrays can be sized: 10 persons with 3
            // deleted gives arrays of 7.
            for (int i = 0; i < list.length; i++) {
                boolean personDeleted = arrayOfPersonsFromService.get(i).Deleted;
                if (personDeleted) {
                    deletedPersons++;
                }
            }

            deletedPersonsHiddenList = new String[list.length - deletedPersons];
            newListIndexes = new Integer[list.length - deletedPersons];

            // Second pass keeps non-deleted persons in server order; the sort below then reorders
            // them.
            for (int i = 0; i < list.length; i++) {
                if(!arrayOfPersonsFromService.get(i).Deleted){
                    arrayOfPersonsFromServiceNoDel.add(arrayOfPersonsFromService.get(i));
                }
            }

            Log.e("List hidden", String.valueOf(deletedPersonsHiddenList.length));


            // Natural order on Name: letters are compared with digits removed, and when those
            // match the digits decide numerically. Room2 against Room10 gives letter parts Room
            // and Room, then 2 - 10 = -8, so Room2 comes first, where plain compareToIgnoreCase
            // would put Room10 first.
            Collections.sort(arrayOfPersonsFromServiceNoDel, new Comparator<PersonData>() {
                public int compare(PersonData o1, PersonData p2) {
                    String p1StringPart = o1.Name.replaceAll("\\d","");
                    String p2StringPart = p2.Name.replaceAll("\\d","");

                    if(p1StringPart.equalsIgnoreCase(p2StringPart)){
                        return extractInt(o1.Name) - extractInt(p2.Name);
                    }
                    return o1.Name.compareToIgnoreCase(p2.Name);
                }

                // Joins every digit in the string into one number, so A1B2 gives 12 and a name
                // without digits gives 0; a digit run too large for an int makes Integer.parseInt
                // throw NumberFormatException, which leaves Collections.sort.
                int extractInt(String s) {
                    String num = s.replaceAll("\\D", "");
                    return num.isEmpty() ? 0 : Integer.parseInt(num);
                }
            });

            ArrayList<String> personsSorted = new ArrayList<>();
            for (int j = 0; j < arrayOfPersonsFromServiceNoDel.size(); j++) {
                personsSorted.add(arrayOfPersonsFromServiceNoDel.get(j).Name);
            }

            // Tworzymy nowy AdapterView i tablice z indeksami z oryginalnej posortowanej listy
            ArrayList<String> helperList = personsSorted;
            ArrayList<String> personsHelperSortedArrayList = new ArrayList<String>(helperList);
            personsSortedIndexes = new int[helperList.size()];

            for (int n = 0; n < helperList.size(); n++) {
                personsSortedIndexes[n] = n;
            }


            personAdapter = new PersonAdapter(this, R.layout.person_item, helperList);
            amountPersons.setText(getResources().getString(R.string.textViewAmountPersons) + " ");
            // The count shown equals the number of non-deleted persons, the length of
            // deletedPersonsHiddenList.
            amountPersons.setText((getResources().getString(R.string.textViewAmountPersons) + " " + String.valueOf(deletedPersonsHiddenList.length)));
            listView.setAdapter(personAdapter);

        } else {
            // Empty result path: the count shows 0 and the counters choose the outcome in order,
            // server unreachable, login failure, then service exception. A first unreachable
            // server gives personServerCounter 1 and a new load; if that fails too the counter
            // becomes 2 and nothing more is started.
            amountPersons.setText(getResources().getString(R.string.textViewAmountPersons) + " ");
            amountPersons.setText((getResources().getString(R.string.textViewAmountPersons) + " " + String.valueOf(0)));
            if (personServerCounter == 1) {
                LoadPersonsAndGroupsTask loadPersonAndGroupTask1 = new LoadPersonsAndGroupsTask(this);
                loadPersonAndGroupTask1.execute();
            } else if (personLoginCounter == 1) {
                Toast.makeText(PersonsActivity.this, R.string.personsNotAvailable, Toast.LENGTH_LONG).show();
            } else if (personSocketExceptionCounter == 1) {
                LoadPersonsAndGroupsTask loadPersonAndGroupTask2 = new LoadPersonsAndGroupsTask(this);
                loadPersonAndGroupTask2.execute();
            }
        }
        return deletedPersonsHiddenList;
    }

    /**
     * Runs on the worker thread of LoadPersonCredentialsTaskInUpdate. Each credential is fetched
     * by ID in turn; a failed lookup is printed and skipped, so the returned list can be shorter
     * than the ID list.
     */
    public ArrayOfCredentialData showPersonCredentialsInUpdate(int index){
        arrayOfCredentialDataToReturn = new ArrayOfCredentialData();
        CredentialData credentialData = new CredentialData();
        if (!arrayOfPersonCredentialsFromService.isEmpty()) {
            for (int i = 0; i < arrayOfPersonCredentialsFromService.size(); i++) {
                Integer credentialID = arrayOfPersonCredentialsFromService.get(i).ID;
                try {
                    credentialData = configurationService.GetCredentialById(credentialID, UUID.fromString(Utils.getGUID()));
                    arrayOfCredentialDataToReturn.add(credentialData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // This method runs off the UI thread, so the toast and the retry task are posted to
            // the UI thread; the retry rules match those for persons, with one retry per counter.
            runOnUiThread(new Runnable() {
                public void run() {
                    if (credentialServerCounter == 1) {
                        LoadPersonCredentialsTaskInUpdate loadPersonCredentialsTaskInUpdate = new LoadPersonCredentialsTaskInUpdate(PersonsActivity.this, index);
                        loadPersonCredentialsTaskInUpdate.execute();
                    } else if (credentialLoginCounter == 1) {
                        Toast.makeText(PersonsActivity.this, R.string.credentialsNotAvailable, Toast.LENGTH_LONG).show();
                    } else if (credentialSocketExceptionCounter == 1) {
                        LoadPersonCredentialsTaskInUpdate loadPersonCredentialsTaskInUpdate = new LoadPersonCredentialsTaskInUpdate(PersonsActivity.this, index);
                        loadPersonCredentialsTaskInUpdate.execute();
                    }
                }
            });
        }
        return arrayOfCredentialDataToReturn;
    }

    /**
     * Fills arrayOfCredentialDataToReturn for the details dialog on the worker thread of
     * LoadPersonCredentialsTaskInDetails. The add sits outside the try, so there is one entry per
     * credential ID; when a lookup throws, the entry is whatever credentialData held before, the
     * blank initial record for the first ID.
     */
    public void showPersonCredentialsInDetails(int index){
        arrayOfCredentialDataToReturn = new ArrayOfCredentialData();
        CredentialData credentialData = new CredentialData();
        if (!arrayOfPersonCredentialsFromService.isEmpty()) {
            for (int i = 0; i < arrayOfPersonCredentialsFromService.size(); i++) {
                Integer credentialID = arrayOfPersonCredentialsFromService.get(i).ID;
                try {
                    credentialData = configurationService.GetCredentialById(credentialID, UUID.fromString(Utils.getGUID()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                arrayOfCredentialDataToReturn.add(credentialData);
            }
        } else {
            // The retry paths follow showPersonCredentialsInUpdate but run directly on the calling
            // thread and start LoadPersonCredentialsTaskInUpdate.
            if (credentialServerCounter == 1) {
                LoadPersonCredentialsTaskInUpdate loadPersonCredentialsTaskInUpdate = new LoadPersonCredentialsTaskInUpdate(this, index);
                loadPersonCredentialsTaskInUpdate.execute();
            } else if (credentialLoginCounter == 1) {
                Toast.makeText(PersonsActivity.this, R.string.credentialsNotAvailable, Toast.LENGTH_LONG).show();
            } else if (credentialSocketExceptionCounter == 1) {
                LoadPersonCredentialsTaskInUpdate loadPersonCredentialsTaskInUpdate = new LoadPersonCredentialsTaskInUpdate(this, index);
                loadPersonCredentialsTaskInUpdate.execute();
            }
        }
    }

    public void showPopupMenu(View view, final int position) {
        PopupMenu popup = new PopupMenu(PersonsActivity.this, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.person_list_popup_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Menu items are matched by their title text against the edit title loaded in
                // onCreate; only that title is acted on, and any other item just returns true.
                if (item.getTitle().equals(editUserContextMenuTitle)) {
                    // Like a tap, editing opens only when both synchronization services report
                    // their work finished.
                    if(PersonSynchronizationSingleton.isServiceFinishedWork() && VisitorSynchronizationSingleton.isServiceFinishedWork()){
                        updatePersonDialog(getUserByOriginalIndex(getOriginalIndex(position)));
                    }
                    else{
                        Toast.makeText(getApplicationContext(), R.string.updatingPersonInProgressVersion2, Toast.LENGTH_LONG).show();
                    }
                }
                return true;
            }
        });
        popup.show();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // The context menu holds one item with the edit title, which onContextItemSelected
        // matches.
        menu.add(editUserContextMenuTitle);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The position is taken from the menu info and goes through the same index mapping as a
        // tap; this path opens the edit dialog without checking the synchronization services.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        itemPosition = info.position;
        if (item.getTitle().equals(editUserContextMenuTitle)) {
            updatePersonDialog(getUserByOriginalIndex(getOriginalIndex(itemPosition)));
        }
        return true;
    }

    /**
     * Builds the read-only details dialog in code. Name, first name, last name and group are
     * filled at once; the credential text and the photo are filled later by
     * LoadPersonCredentialsTaskInDetails through the detailPersonCredentialInfo and imageView
     * fields, which therefore must be set before that task finishes.
     */
    public void showPersonDetailsDialog(int index) {
        AlertDialog.Builder alert = new AlertDialog.Builder(PersonsActivity.this);

        alert.setTitle(R.string.detailsDialogTitle);

        TextView textViewName = new TextView(this);
        TextView textViewFirstName = new TextView(this);
        TextView textViewLastName = new TextView(this);
        TextView textViewGroup = new TextView(this);
        TextView textViewPersonCredentialName = new TextView(this);

        String personNameTitle = getApplicationContext().getResources().getString(R.string.textViewPersonName);
        // Each label is a bold string in the primary colour built by Utils; the values below are
        // plain text views.
        SpannableString nameBold = Utils.buildBoldFontAndColorString(personNameTitle, R.color.colorPrimary, getApplicationContext());
        textViewName.setText(nameBold, TextView.BufferType.SPANNABLE);

        String personFirstNameTitle = getApplicationContext().getResources().getString(R.string.textViewPersonFirstName);
        SpannableString firstNameBold = Utils.buildBoldFontAndColorString(personFirstNameTitle, R.color.colorPrimary, getApplicationContext());
        textViewFirstName.setText(firstNameBold, TextView.BufferType.SPANNABLE);

        String personLastNameTitle = getApplicationContext().getResources().getString(R.string.textViewPersonLastName);
        SpannableString lastNameBold = Utils.buildBoldFontAndColorString(personLastNameTitle, R.color.colorPrimary, getApplicationContext());
        textViewLastName.setText(lastNameBold, TextView.BufferType.SPANNABLE);

        String personGroupTitle = getApplicationContext().getResources().getString(R.string.textViewPersonGroup);
        SpannableString groupBold = Utils.buildBoldFontAndColorString(personGroupTitle, R.color.colorPrimary, getApplicationContext());
        textViewGroup.setText(groupBold, TextView.BufferType.SPANNABLE);

        String personCredentialName = getApplicationContext().getResources().getString(R.string.textViewPersonCredentialNames);
        SpannableString personCredentialNameBold = Utils.buildBoldFontAndColorString(personCredentialName, R.color.colorPrimary, getApplicationContext());
        textViewPersonCredentialName.setText(personCredentialNameBold, TextView.BufferType.SPANNABLE);

        TextView detailPersonName = new TextView(this);
        TextView detailPersonFirstName = new TextView(this);
        TextView detailPersonLastName = new TextView(this);
        TextView detailPersonGroup = new TextView(this);
        detailPersonCredentialInfo = new TextView(this);


        // index points into arrayOfPersonsFromServiceNoDel; empty name parts are shown as the none
        // string instead of a blank line.
        if (!Utils.isEmptyString(arrayOfPersonsFromServiceNoDel.get(index).Name)) {
            detailPersonName.setText(arrayOfPersonsFromServiceNoDel.get(index).Name);
        } else {
            detailPersonName.setText(getApplicationContext().getResources().getString(R.string.none));
        }
        if (!Utils.isEmptyString(arrayOfPersonsFromServiceNoDel.get(index).FirstName)) {
            detailPersonFirstName.setText(arrayOfPersonsFromServiceNoDel.get(index).FirstName);
        } else {
            detailPersonFirstName.setText(getApplicationContext().getResources().getString(R.string.none));
        }
        if (!Utils.isEmptyString(arrayOfPersonsFromServiceNoDel.get(index).LastName)) {
            detailPersonLastName.setText(arrayOfPersonsFromServiceNoDel.get(index).LastName);
        } else {
            detailPersonLastName.setText(getApplicationContext().getResources().getString(R.string.none));
        }

        // The group name is looked up in the loaded groups; an unknown or null GroupID gives an
        // empty string and so the none text. The trailing newline spaces the group from the
        // credential block.
        Integer groupID = arrayOfPersonsFromServiceNoDel.get(index).GroupID;
        String groupIDInString = getGroupNameByID(groupID);
        if (!Utils.isEmptyString(groupIDInString)) {
            detailPersonGroup.setText(groupIDInString + "\n");
        } else {
            detailPersonGroup.setText(getApplicationContext().getResources().getString(R.string.none)+"\n");
        }

        imageView = new ImageView(this);
        // The photo slot is a fixed 200 by 200 pixel square at the bottom of the layout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(200, 200);
        imageView.setLayoutParams(params);

        LinearLayout layout = new LinearLayout(this);
        layout.setVerticalScrollBarEnabled(true);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(textViewName);
        layout.addView(detailPersonName);
        layout.addView(textViewFirstName);
        layout.addView(detailPersonFirstName);
        layout.addView(textViewLastName);
        layout.addView(detailPersonLastName);
        layout.addView(textViewGroup);
        layout.addView(detailPersonGroup);
        layout.addView(textViewPersonCredentialName);
        layout.addView(detailPersonCredentialInfo);
        layout.addView(imageView);
        layout.setPadding(20, 20, 20, 20);

        ScrollView sv = new ScrollView(this);
        sv.addView(layout);
        alert.setView(sv);
        // An empty listener is needed so the dialog creates an OK button; the real handler is
        // attached after show, because getButton returns that button only once the dialog is
        // shown.
        alert.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });


        final AlertDialog dialog = alert.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The credential load starts after the dialog is shown, so its progress dialog appears on
        // top and its results land in views that already exist.
        LoadPersonCredentialsTaskInDetails loadPersonCredentialsTaskInDetails = new LoadPersonCredentialsTaskInDetails(this, index);
        loadPersonCredentialsTaskInDetails.execute();
    }

    /**
     * Builds the edit dialog: three editable name fields, the group shown read-only, and a list of
     * the person's credentials that LoadPersonCredentialsTaskInUpdate fills. The name fields are
     * activity fields because UpdatePersonTask reads their text later.
     */
    public void updatePersonDialog(int index) {

        AlertDialog.Builder alert = new AlertDialog.Builder(PersonsActivity.this);

        alert.setTitle(R.string.personListActivityUpdatePersonDialogTitle);

        editTextName = new EditText(this);
        editTextFirstName = new EditText(this);
        editTextLastName = new EditText(this);

        editTextName.setText(arrayOfPersonsFromServiceNoDel.get(index).Name);
        editTextFirstName.setText(arrayOfPersonsFromServiceNoDel.get(index).FirstName);
        editTextLastName.setText(arrayOfPersonsFromServiceNoDel.get(index).LastName);

        TextView textViewName = new TextView(this);
        TextView textViewFirstName = new TextView(this);
        TextView textViewLastName = new TextView(this);
        TextView textViewGroup = new TextView(this);
        TextView textViewPersonCredentials = new TextView(this);

        String personNameTitle = getApplicationContext().getResources().getString(R.string.textViewPersonName);
        SpannableString nameBold = Utils.buildBoldFontAndColorString(personNameTitle, R.color.colorPrimary, getApplicationContext());
        textViewName.setText(nameBold, TextView.BufferType.SPANNABLE);

        String personFirstNameTitle = getApplicationContext().getResources().getString(R.string.textViewPersonFirstName);
        SpannableString firstNameBold = Utils.buildBoldFontAndColorString(personFirstNameTitle, R.color.colorPrimary, getApplicationContext());
        textViewFirstName.setText(firstNameBold, TextView.BufferType.SPANNABLE);

        String personLastNameTitle = getApplicationContext().getResources().getString(R.string.textViewPersonLastName);
        SpannableString lastNameBold = Utils.buildBoldFontAndColorString(personLastNameTitle, R.color.colorPrimary, getApplicationContext());
        textViewLastName.setText(lastNameBold, TextView.BufferType.SPANNABLE);

        String personGroupTitle = getApplicationContext().getResources().getString(R.string.textViewPersonGroup);
        SpannableString groupBold = Utils.buildBoldFontAndColorString(personGroupTitle, R.color.colorPrimary, getApplicationContext());
        textViewGroup.setText(groupBold, TextView.BufferType.SPANNABLE);

        String personCredentialName = getApplicationContext().getResources().getString(R.string.textViewPersonCredentialNames);
        SpannableString personCredentialNameBold = Utils.buildBoldFontAndColorString(personCredentialName, R.color.colorPrimary, getApplicationContext());
        textViewPersonCredentials.setText(personCredentialNameBold, TextView.BufferType.SPANNABLE);

        TextView detailPersonGroup = new TextView(this);
        // The group is shown grey to mark it as not editable here.
        detailPersonGroup.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.greyColor));


        Integer groupID = arrayOfPersonsFromServiceNoDel.get(index).GroupID;
        String groupIDInString = getGroupNameByID(groupID);
        if (!Utils.isEmptyString(groupIDInString)) {
            detailPersonGroup.setText(groupIDInString + "\n");
        } else {
            detailPersonGroup.setText(getApplicationContext().getResources().getString(R.string.none)+"\n");
        }

        personCredentialsListView = new ListView(this);
        ColorDrawable color = new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        personCredentialsListView.setDivider(color);
        personCredentialsListView.setDividerHeight(1);
        // The credential list sits inside a ScrollView. On touch down it asks the parent not to
        // intercept, so the list scrolls itself; on up it lets the parent intercept again. The
        // event is then passed to the list and always reported as consumed.
        personCredentialsListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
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
                    default:
                        break;
                }

                // Handle ListView touch events.
                v.onTouchEvent(event);
                return true;
            }
        });

        // Full width with a fixed height of 300 pixels and small side margins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300);
        params.setMargins(5, 0, 5, 0);
        personCredentialsListView.setLayoutParams(params);

        LinearLayout layout = new LinearLayout(this);
        layout.setVerticalScrollBarEnabled(true);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(textViewName);
        layout.addView(editTextName);
        layout.addView(textViewFirstName);
        layout.addView(editTextFirstName);
        layout.addView(textViewLastName);
        layout.addView(editTextLastName);
        layout.addView(textViewGroup);
        layout.addView(detailPersonGroup);
        layout.addView(textViewPersonCredentials);
        layout.addView(personCredentialsListView);
        layout.setPadding(20, 20, 20, 20);

        ScrollView sv = new ScrollView(this);
        sv.addView(layout);
        alert.setView(sv);



        alert.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });

        alert.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });

        final AlertDialog dialog = alert.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // The tapped position is kept and passed as the credential index into
        // arrayOfCredentialDataToReturn for the validity dialog.
        personCredentialsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                personCredentialListPosition = position;
                termOfValidityDialog(position);
            }
        });

        // Null stored names count as empty text, so a null name with an untouched empty field is
        // no change. Any changed field sets personReadyToEdit; if that or credentialReadyToEdit is
        // set, UpdatePersonTask sends the edits. The dialog closes either way.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = arrayOfPersonsFromServiceNoDel.get(index).Name;
                String firstName = arrayOfPersonsFromServiceNoDel.get(index).FirstName;
                String lastName = arrayOfPersonsFromServiceNoDel.get(index).LastName;

                if (arrayOfPersonsFromServiceNoDel.get(index).Name == null) name = "";
                if (arrayOfPersonsFromServiceNoDel.get(index).FirstName == null) firstName = "";
                if (arrayOfPersonsFromServiceNoDel.get(index).LastName == null) lastName = "";

                if (!name.equals(editTextName.getText().toString()) ||
                        !firstName.equals(editTextFirstName.getText().toString()) ||
                        !lastName.equals(editTextLastName.getText().toString())) {
                    personReadyToEdit = true;
                }
                if (credentialReadyToEdit || personReadyToEdit) {
                    updatePersonTask = new UpdatePersonTask(PersonsActivity.this,index);
                    updatePersonTask.execute();
                    dialog.dismiss();
                }

                dialog.dismiss();
            }
        });

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Credentials load after show, so the adapter set in the task's onPostExecute goes onto
        // the list view this dialog just created.
        LoadPersonCredentialsTaskInUpdate loadPersonCredentialsTaskInUpdate = new LoadPersonCredentialsTaskInUpdate(this, index);
        loadPersonCredentialsTaskInUpdate.execute();

    }

    /**
     * Lets the operator pick the activation and expiry date and time for one credential; the OK
     * handler normalises the values into d1 and d2 and hands them to writeDate. Start, end, d1 and
     * d2 are nulled first, so a null later means not picked or not parsed in this dialog.
     */
    public void termOfValidityDialog(int index) {

        startDate = null;
        endDate = null;
        d1 = null;
        d2 = null;

        AlertDialog.Builder alert = new AlertDialog.Builder(PersonsActivity.this);

        alert.setTitle(R.string.datePickerDialogTitle);

        final EditText editTextStartDate = new EditText(this);
        final EditText editTextEndDate = new EditText(this);

        editTextStartDate.setHintTextColor(Color.GRAY);

        // The fields are not focusable, so no keyboard opens; a click opens the pickers instead.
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

        // Fields start with the credential's current times from Utils, and stringStartDate and
        // stringEndDate mirror that text until a picker replaces it.
        editTextStartDate.setText(Utils.getStartDateInUtils(index, arrayOfCredentialDataToReturn));
        editTextEndDate.setText(Utils.getEndDateInUtils(index, arrayOfCredentialDataToReturn));
        stringStartDate = editTextStartDate.getText().toString();
        stringEndDate = editTextEndDate.getText().toString();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        editTextStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar currentDate = Calendar.getInstance();
                currentDate1 = Calendar.getInstance();
                // The date picker opens on today. The callback proceeds only while the picker view
                // is shown, then opens a time picker on the current time in 12-hour mode; the
                // chosen moment goes into startDate and is shown in the yyyy-MM-dd HH:mm pattern.
                new DatePickerDialog(PersonsActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        if (view.isShown()) {
                            PersonsActivity.this.currentDate1.set(year, monthOfYear, dayOfMonth);
                            new TimePickerDialog(PersonsActivity.this, new TimePickerDialog.OnTimeSetListener() {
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
            public void onClick(View v) {
                final Calendar currentDate = Calendar.getInstance();
                currentDate2 = Calendar.getInstance();

                // Same flow as the start field, writing currentDate2, endDate and stringEndDate.
                new DatePickerDialog(PersonsActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        if (view.isShown()) {
                            PersonsActivity.this.currentDate2.set(year, monthOfYear, dayOfMonth);
                            new TimePickerDialog(PersonsActivity.this, new TimePickerDialog.OnTimeSetListener() {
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

        final AlertDialog dialog = alert.create();
        // Back is swallowed, so this dialog closes only through its buttons.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        dialog.show();

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reset on each press, so a second try after a rejected range can succeed.
                rangeIsCorrect = true;

                // Both ends were picked. Each shown text is parsed, passed through
                // Utils.getMidnightFromGMT and parsed again. A start after the end shows a toast
                // and blocks writeDate; otherwise d1 and d2 take the normalised values.
                if(startDate != null && endDate != null){

                    String newStartDate = "";
                    String newEndDate = "";

                    try {
                        d1 = dateFormat.parse(stringStartDate);
                        newStartDate = Utils.getMidnightFromGMT(d1,dateFormat);
                        startDate = dateFormat.parse(newStartDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    try {
                        d2 = dateFormat.parse(stringEndDate);
                        newEndDate = Utils.getMidnightFromGMT(d2,dateFormat);
                        endDate = dateFormat.parse(newEndDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    if(startDate.after(endDate)){
                        Toast.makeText(getApplicationContext(),R.string.rangeNotCorrect,Toast.LENGTH_SHORT).show();
                        rangeIsCorrect = false;
                    }


                    if(startDate.before(endDate)){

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

                        d1 = startDate;
                        d2 = endDate;
                    }

                    if(startDate.equals(endDate)){
                        try {
                            d1 = dateFormat.parse(stringStartDate);
                            newStartDate = Utils.getMidnightFromGMT(d1,dateFormat);
                            startDate = dateFormat.parse(newStartDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        try {
                            d2 = dateFormat.parse(stringEndDate);
                            newEndDate = Utils.getMidnightFromGMT(d2,dateFormat);
                            endDate = dateFormat.parse(newEndDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        d1 = startDate;
                        d2 = endDate;
                    }

                }
                else{
                    // At most one end was picked. The shown texts are parsed and normalised the
                    // same way; a text that fails to parse, such as an empty field, leaves that
                    // end null.
                    String newStartDate = "";
                    String newEndDate = "";

                    try {
                        d1 = dateFormat.parse(stringStartDate);
                        newStartDate = Utils.getMidnightFromGMT(d1,dateFormat);
                        startDate = dateFormat.parse(newStartDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    try {
                        d2 = dateFormat.parse(stringEndDate);
                        newEndDate = Utils.getMidnightFromGMT(d2,dateFormat);
                        endDate = dateFormat.parse(newEndDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // With both ends present the range rules repeat, except that equal ends are
                    // re-read from the shown text without normalisation.
                    if(startDate != null && endDate != null){
                        if(startDate.after(endDate)){
                            Toast.makeText(getApplicationContext(),R.string.rangeNotCorrect,Toast.LENGTH_SHORT).show();
                            rangeIsCorrect = false;
                        }


                        if(startDate.before(endDate)){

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

                            d1 = startDate;
                            d2 = endDate;
                        }

                        if(startDate.equals(endDate)){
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
                    else{
                        // One or both ends are null: they are passed on as they are and the flag
                        // tells writeDate to write only the non-null end. Example: an empty start
                        // field and a picked end give d1 null and d2 set, so only ExpiryTime
                        // changes.
                        d1 = startDate;
                        d2 = endDate;
                        credentialStartAndEndDateAreNull = true;
                    }

                }

                writeDate(dialog,index);
                // Set after writeDate whatever the range check gave, so pressing OK in this dialog
                // is enough for the edit dialog to send the credentials.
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
     * Writes d1 and d2 into the credential at index, refreshes the credential list and closes the
     * validity dialog; while rangeIsCorrect is false it does nothing and the dialog stays open.
     */
    public void writeDate(final AlertDialog dialog, int index) {
        if(rangeIsCorrect){
            // The Date is formatted with the device zone offset and parsed back with a Joda
            // formatter using UTC chronology, giving the DateTime values that CredentialData
            // stores.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZ");
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZ").
                    withLocale(Locale.ROOT).withChronology(ISOChronology.getInstanceUTC());

            String s1;
            String s2;
            // The null-ends case writes only the ends that are present and then clears the flag,
            // so the next dialog starts from the normal case.
            if(credentialStartAndEndDateAreNull){
                if(d1 != null){
                    s1 = format.format(d1);
                    arrayOfCredentialDataToReturn.get(index).ActivationTime = formatter.parseDateTime(s1);
                }
                if(d2 != null){
                    s2 = format.format(d2);
                    arrayOfCredentialDataToReturn.get(index).ExpiryTime = formatter.parseDateTime(s2);
                }
                credentialStartAndEndDateAreNull = false;
            }else{
                // In the normal case an end left null defaults to the current time passed through
                // getMidnightFromGMT, so both ActivationTime and ExpiryTime are always written.
                if(d1 == null){
                    try {
                        d1 = Calendar.getInstance().getTime();
                        String startDate =  Utils.getMidnightFromGMT(d1,dateFormat);
                        d1 = dateFormat.parse(startDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                if(d2 == null){
                    try {
                        d2 = Calendar.getInstance().getTime();
                        String endDate =  Utils.getMidnightFromGMT(d2,dateFormat);
                        d2 = dateFormat.parse(endDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                s1 = format.format(d1);
                s2 = format.format(d2);
                arrayOfCredentialDataToReturn.get(index).ActivationTime = formatter.parseDateTime(s1);
                arrayOfCredentialDataToReturn.get(index).ExpiryTime = formatter.parseDateTime(s2);
            }

            // The adapter shows this same list, so notifying it is enough to show the new times.
            personCredentialAdapter.notifyDataSetChanged();
            dialog.dismiss();
        }
    }


    /**
     * Linear scan of the loaded groups; the last group with a matching ID wins, and no match or a
     * null groupID gives an empty string.
     */
    public String getGroupNameByID(Integer groupID) {
        String groupName = "";
        for (GroupData group : arrayOfGroupsFromService) {
            Integer grID = group.ID;
            if (grID.equals(groupID)) {
                groupName = group.Name;
            }
        }
        return groupName;
    }

    /**
     * Reverse lookup by exact, case-sensitive name; the last match wins, and no match gives null.
     */
    public Integer getGroupIDByName(String groupName) {
        Integer groupID = null;
        for (GroupData group : arrayOfGroupsFromService) {
            String grName = group.Name;
            if (grName.equals(groupName)) {
                groupID = group.ID;
            }
        }
        return groupID;
    }

    /**
     * Builds the HTML credential summary for the details dialog. Each credential adds a bold name
     * line in a fixed colour when the name is not empty, a start line and an end line, then a
     * blank line; a null time is shown as the indefinite string. One credential with no expiry
     * ends with the end label, then indefinite, then two breaks.
     */
    private void personCredentialInfo() {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String stringToReturnInTextViewDate = "";

        String startDateResourceString = getApplicationContext().getResources().getString(R.string.textViewPersonCredentialStartLabel);
        String endDateResourceString = getApplicationContext().getResources().getString(R.string.textViewPersonCredentialEndLabel);
        String indefiniteResourceString = getApplicationContext().getResources().getString(R.string.indefinite);


        // No credentials gives the none text instead of an empty view.
        if (arrayOfCredentialDataToReturn.size() == 0) {
            detailPersonCredentialInfo.setText(getApplicationContext().getResources().getString(R.string.none));
        } else {
            for (int i = 0; i < arrayOfCredentialDataToReturn.size(); i++) {
                String startDateInString = "";
                String endDateInString = "";
                String credentialName = "";

                credentialName = arrayOfCredentialDataToReturn.get(i).Name;
                if (!Utils.isEmptyString(credentialName)) {
                    stringToReturnInTextViewDate = stringToReturnInTextViewDate + "<b><font color=\"#005198\">" + credentialName + "</font></b><br>";
                }

                if (arrayOfCredentialDataToReturn.get(i).ActivationTime != null) {
                    startDateInString = Utils.getChangedTimeFromGMT(arrayOfCredentialDataToReturn.get(i).ActivationTime.toDate(), format);
                }
                if (arrayOfCredentialDataToReturn.get(i).ExpiryTime != null) {
                    endDateInString = Utils.getChangedTimeFromGMT(arrayOfCredentialDataToReturn.get(i).ExpiryTime.toDate(), format);
                }

                if (Utils.isEmptyString(startDateInString)) {
                    stringToReturnInTextViewDate = stringToReturnInTextViewDate + "<b>" + startDateResourceString + "</b> " + indefiniteResourceString + "<br>";
                }
                if (!Utils.isEmptyString(startDateInString)) {
                    stringToReturnInTextViewDate = stringToReturnInTextViewDate + "<b>" + startDateResourceString + "</b> " + startDateInString + "<br>";
                }
                if (Utils.isEmptyString(endDateInString)) {
                    stringToReturnInTextViewDate = stringToReturnInTextViewDate + "<b>" + endDateResourceString + "</b> " + indefiniteResourceString + "<br><br>";
                }
                if (!Utils.isEmptyString(endDateInString)) {
                    stringToReturnInTextViewDate = stringToReturnInTextViewDate + "<b>" + endDateResourceString + "</b> " + endDateInString + "<br><br>";
                }
                // The text is replaced on each pass with the longer string, so the view ends up
                // showing every credential.
                detailPersonCredentialInfo.setText(fromHtml(stringToReturnInTextViewDate));

            }
        }
    }


    /**
     * Collects text pieces with their start offsets and applies spans when build is called.
     * Example: append of Ab with style 2 and then cd with style 1 gives sections at 0 and 2, and
     * build bolds only the range 0 to 2.
     */
    private class SimpleSpanBuilder {

        public static final int FORMATTING_STYLE_DARK_BOLD = 1;
        public static final int FORMATTING_STYLE_DARK_BOLD_SMALL = 2;
        public static final int FORMATTING_STYLE_DIM_ITALIC_LIGHT = 3;
        public static final int FORMATTING_STYLE_DIM_ITALIC_LIGHT_SMALL = 4;

        private Context context;
        private StringBuilder stringBuilder;
        private List<SpanSection> spanSections;
        RelativeSizeSpan relativeSmallSpan;

        public SimpleSpanBuilder(Context context) {
            this.context = context;
            this.stringBuilder = new StringBuilder();
            this.spanSections = new ArrayList<SpanSection>();
            this.relativeSmallSpan = new RelativeSizeSpan(0.8f);
        }

        public SimpleSpanBuilder append(String text, int formattingStyle) {
            // The start offset is read before the text is appended, so each section knows where
            // its text begins in the final string.
            spanSections.add(new SpanSection(text, stringBuilder.length(), formattingStyle));
            stringBuilder.append(text);
            return this;
        }

        public SpannableStringBuilder build() {
            SpannableStringBuilder ssb = new SpannableStringBuilder(stringBuilder.toString());
            for (SpanSection section : spanSections) {
                section.apply(ssb);
            }
            return ssb;
        }

        @Override
        public String toString() {
            return stringBuilder.toString();
        }

        /**
         * One appended piece: its text, its start offset and its style code.
         */
        public class SpanSection {

            private final int formattingStyle;
            private final String text;
            private final int startIndex;

            public SpanSection(String text, int startIndex, int formattingStyle) {
                this.formattingStyle = formattingStyle;
                this.text = text;
                this.startIndex = startIndex;
            }

            /**
             * Only FORMATTING_STYLE_DARK_BOLD_SMALL adds a span, plain bold over the piece's
             * range; every other style code leaves the text unstyled.
             */
            public void apply(SpannableStringBuilder spanStringBuilder) {
                if (spanStringBuilder != null) {
                    switch (formattingStyle) {
                        case FORMATTING_STYLE_DARK_BOLD_SMALL:
                            StyleSpan testColorSpan1 = new StyleSpan(Typeface.BOLD);
                            spanStringBuilder.setSpan(testColorSpan1, startIndex, startIndex + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Sends the operator's person and credential edits, then starts the synchronization service
     * and waits for it. maxc counts seconds of waiting up to max and is also moved past max by the
     * progress dialog's button to stop waiting early.
     */
    private class UpdatePersonTask extends AsyncTask<Void, String, Void>{
        private PersonsActivity activity;
        private ProgressDialog progressDialog;
        private int index;
        private int maxc;
        private int max = Utils.getProgressDialogMaxValue();


        public UpdatePersonTask(PersonsActivity personsActivity, int index){
            activity = personsActivity;
            progressDialog = new ProgressDialog(activity);
            this.index = index;
        }
        @Override
        protected Void doInBackground(Void... params) {
            // Logs in first when there is no session. A null GUID shows a toast and sets
            // isGUIDNull, so the later branch does not also report a failed login; the update runs
            // only while logged in.
            try {
                if (Utils.IPserverAvailable(getApplicationContext())) {
                    if (!Utils.isLoggedIn()) {
                        publishProgress(getApplicationContext().getResources().getString(R.string.logging));
                        settingsLogin = UtilsApplicationHelper.getPref("refOperatorLogin", getApplicationContext());
                        settingsPassword = UtilsApplicationHelper.getPref("refOperatorPassword", getApplicationContext());
                        Utils.setGUID(loginWebService.loginWithString(settingsLogin, settingsPassword, getApplicationContext()));
                        if (Utils.GUID == null) {
                            publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(PersonsActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                }
                            });
                            Utils.setIsGUIDNull(true);
                        }
                    }
                    if (Utils.isLoggedIn()) {
                        publishProgress(getApplicationContext().getResources().getString(R.string.updatingPersonInProgress));
                        updatePerson();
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
         * Runs on the worker thread. Name edits are applied to a fresh copy of the person fetched
         * by ID and sent with UpdatePerson, then the full person list is reloaded so onPostExecute
         * can rebuild the visible list.
         */
        public void updatePerson() {
            try {
                if (personReadyToEdit) {
                    PersonData personToEdit = configurationService.GetPersonById(arrayOfPersonsFromServiceNoDel.get(index).ID, UUID.fromString(Utils.getGUID()));
                    personToEdit.Name = editTextName.getText().toString();
                    personToEdit.FirstName = editTextFirstName.getText().toString();
                    personToEdit.LastName = editTextLastName.getText().toString();
                    updatePersonResponse = configurationService.UpdatePerson(personToEdit, UUID.fromString(Utils.getGUID()));
                    arrayOfPersonsFromService = configurationService.GetPersons(UUID.fromString(Utils.getGUID()));
                }

                // Every credential in arrayOfCredentialDataToReturn is sent, edited or not, and
                // its ID collected for the service; the last error message from the server is
                // logged after each call.
                ArrayList<Integer> integers = new ArrayList<Integer>();
                if (credentialReadyToEdit) {
                    for (CredentialData credentialDataToEdit : arrayOfCredentialDataToReturn) {
                        Integer credentialID = credentialDataToEdit.ID;
                        Utils.setCredentialID(credentialID);
                        integers.add(credentialID);
                        updateCredentialResponse = configurationService.UpdateCredential(credentialDataToEdit, UUID.fromString(Utils.getGUID()));
                        String s = configurationService.GetLastErrorMessage();
                        Log.e("mess", "" + s);
                    }
                }

                // The service receives the credential IDs, the current session number and both
                // update results. The singleton is marked busy before sessionID is incremented, so
                // the poll below waits for the session just sent.
                Intent intent1 = new Intent(PersonsActivity.this, PersonSynchronizationService.class);
                intent1.putIntegerArrayListExtra("credentialIDs",integers);
                intent1.putExtra("sessionID",sessionID);
                intent1.putExtra("updatePersonResponse", updatePersonResponse);
                intent1.putExtra("updateCredentialResponse", updateCredentialResponse);
                startService(intent1);
                PersonSynchronizationSingleton.setServiceFinishedWork(false);
                sessionID++;

                // Wait until the synchronization service finishes this session or the user stops waiting
                maxc = 0;
                // Checks once a second for up to max seconds. When the singleton reports it is
                // finished with session sessionID - 1, maxc jumps past max and the loop ends; with
                // max 30 the wait lasts at most about 30 seconds.
                while (maxc < max) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ie) {
                        ie.printStackTrace();
                    }
                    if (PersonSynchronizationSingleton.isServiceFinishedWork() && (sessionID-1) == PersonSynchronizationSingleton.getServiceSessionNumber()) {
                        maxc = max + 1;
                    }
                    maxc++;
                }
            } catch (Exception e) {
                // Any exception in the update stops the sequence and shows a fixed error toast on
                // the UI thread.
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(PersonsActivity.this,"Wyst\u0105pi\u0142 nieoczekiwany b\u0142\u0105d",Toast.LENGTH_LONG).show();
                    }
                });
            }
        }

        @Override
        protected void onPreExecute() {
            // The dialog cannot be dismissed by back or outside taps; its one button only ends the
            // wait, and the dialog closes in onPostExecute.
            progressDialog.setMessage(getApplicationContext().getResources().getString(R.string.connectingProgressDialogMessage));
            progressDialog.setCancelable(false);
            progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, getApplicationContext().getResources().getString(R.string.progressDialogButtonTitle), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    maxc = max + 1;
                }
            });
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            progressDialog.setMessage(values[0]);
        }

        @Override
        protected void onPostExecute(Void result) {
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }

            // Rebuilds the list from the reloaded persons and clears both edit flags and the
            // GUID-null marker, so the next edit starts clean.
            hideDeletedPersonsString();
            personReadyToEdit = false;
            credentialReadyToEdit = false;
            Utils.setIsGUIDNull(false);
        }
    }
    /**
     * Loads one person's credentials and photo for the details dialog. Its own personData field
     * hides the activity's, so only this task sees the fetched person.
     */
    private class LoadPersonCredentialsTaskInDetails extends AsyncTask<Void, String, Void>{
        PersonData personData;
        private PersonsActivity activity;
        private ProgressDialog progressDialog;
        private int index;

        public LoadPersonCredentialsTaskInDetails(PersonsActivity personsActivity, int index){
            activity = personsActivity;
            progressDialog = new ProgressDialog(activity);
            this.index = index;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The progress dialog stays up about one more second and is then dismissed by a
            // Handler on the UI thread.
            progressDialog.show();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    progressDialog.dismiss();
                }
            }, 1000);
            // The photo bytes are decoded into the image view when non-empty; an empty array
            // leaves the view blank, and a null photo or a failed person fetch shows the
            // placeholder drawable.
            personCredentialInfo();
            if(personData != null) {
                if (personData.Photo != null) {
                    byteImage = personData.Photo;
                    if (byteImage.length > 0) {
                        Drawable d = Drawable.createFromStream(new ByteArrayInputStream(byteImage), null);
                        imageView.setImageDrawable(d);
                    }
                }
                else{
                    imageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.v782_inactive_users));
                }
            }
            else{
                imageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.v782_inactive_users));
            }
            // Re-enables the person list that the row tap disabled.
            listView.setEnabled(true);
            Utils.setIsGUIDNull(false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Same login sequence as the other tasks; the counters record an unreachable server or
            // a failed login for the retry rules in showPersonCredentialsInDetails.
            try {
                if (Utils.IPserverAvailable(getApplicationContext())) {
                    if(!Utils.isLoggedIn()) {
                        publishProgress(getApplicationContext().getResources().getString(R.string.logging));

                        Utils.setGUID(loginWebService.loginWithString(settingsLogin, settingsPassword, getApplicationContext()));
                        if (Utils.GUID == null) {
                            publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(PersonsActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                }
                            });
                            Utils.setIsGUIDNull(true);
                        }
                    }

                    if (Utils.isLoggedIn()) {
                        publishProgress(getApplicationContext().getResources().getString(R.string.downloadingPersonsCredentialsInProgress));
                        getPersonCredentialsFromServer();
                        showPersonCredentialsInDetails(index);

                    } else {
                        if (Utils.GUID == null) {
                            publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                        } else {
                            if (!Utils.isGUIDNull) {
                                credentialLoginCounter++;
                                publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                            }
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
         * The list is reset before the call, so a failure leaves it empty and
         * showPersonCredentialsInDetails takes its retry path; the socket counter is raised on the
         * UI thread.
         */
        public void getPersonCredentialsFromServer() {
            arrayOfPersonCredentialsFromService = new ArrayOfCredentialData();
            try {
                int personID = arrayOfPersonsFromServiceNoDel.get(index).ID;
                arrayOfPersonCredentialsFromService = configurationService.GetPersonCredentials(personID, UUID.fromString(Utils.getGUID()));
                personData = configurationService.GetPersonById(personID,UUID.fromString(Utils.getGUID()));
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        credentialSocketExceptionCounter++;

                    }
                });
            }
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
    }
    /**
     * Loads the credentials shown in the edit dialog. Unlike the details task, its fetched person
     * goes into the activity's personData field.
     */
    private class LoadPersonCredentialsTaskInUpdate extends AsyncTask<Void, String, Void>{
        private PersonsActivity activity;
        private ProgressDialog progressDialog;
        private int index;

        public LoadPersonCredentialsTaskInUpdate(PersonsActivity personsActivity, int index){
            activity = personsActivity;
            progressDialog = new ProgressDialog(activity);
            this.index = index;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressDialog.show();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    progressDialog.dismiss();
                }
            }, 1000);
            // The adapter is bound to arrayOfCredentialDataToReturn, the same list writeDate edits
            // and UpdatePersonTask sends.
            personCredentialAdapter = new PersonCredentialAdapter(PersonsActivity.this, R.layout.person_credential_item, arrayOfCredentialDataToReturn);
            personCredentialsListView.setAdapter(personCredentialAdapter);
            Utils.setIsGUIDNull(false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Same login and counter rules as the details task; showPersonCredentialsInUpdate
            // fills the list and handles retries.
            try {
                if (Utils.IPserverAvailable(getApplicationContext())) {
                    if (!Utils.isLoggedIn()) {
                        publishProgress(getApplicationContext().getResources().getString(R.string.logging));
                        Utils.setGUID(loginWebService.loginWithString(settingsLogin, settingsPassword, getApplicationContext()));
                        if (Utils.GUID == null) {
                            publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(PersonsActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                }
                            });
                            Utils.setIsGUIDNull(true);
                        }
                    }

                    if (Utils.isLoggedIn()) {
                        publishProgress(getApplicationContext().getResources().getString(R.string.downloadingPersonsCredentialsInProgress));
                        getPersonCredentialsFromServer();
                        showPersonCredentialsInUpdate(index);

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
         * Resets the credential list before the call so a failure leaves it empty; the person
         * fetched by ID is stored in the activity's personData field.
         */
        public void getPersonCredentialsFromServer() {
            arrayOfPersonCredentialsFromService = new ArrayOfCredentialData();
            try {
                int personID = arrayOfPersonsFromServiceNoDel.get(index).ID;
                arrayOfPersonCredentialsFromService = configurationService.GetPersonCredentials(personID, UUID.fromString(Utils.getGUID()));
                personData = configurationService.GetPersonById(personID,UUID.fromString(Utils.getGUID()));
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        credentialSocketExceptionCounter++;
                    }
                });
            }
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
    }

    /**
     * Loads all persons and groups once at start and again when the empty-list retry rules ask for
     * it; onPostExecute hands the result to hideDeletedPersonsString.
     */
    private class LoadPersonsAndGroupsTask extends AsyncTask<Void, String, Void>{

        private PersonsActivity activity;
        private ProgressDialog progressDialog;

        public LoadPersonsAndGroupsTask(PersonsActivity personsActivity){
            activity = personsActivity;
            progressDialog = new ProgressDialog(activity);
        }

        @Override
        protected void onPostExecute(Void result) {
            // As in the credential tasks, the progress dialog is dismissed about one second after
            // the results arrive.
            progressDialog.show();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    progressDialog.dismiss();
                }
            }, 1000);
            hideDeletedPersonsString();
            Utils.setIsGUIDNull(false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // A short pause follows the logging message before the login call. Failed logins and
            // an unreachable server raise personLoginCounter and personServerCounter, which
            // hideDeletedPersonsString reads to decide on a retry.
            try {
                if (Utils.IPserverAvailable(getApplicationContext())) {
                    if(!Utils.isLoggedIn()){
                        publishProgress(getApplicationContext().getResources().getString(R.string.logging));
                        Thread.sleep(500);

                        Utils.setGUID(loginWebService.loginWithString(settingsLogin, settingsPassword, getApplicationContext()));
                        if (Utils.GUID == null) {
                            publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(PersonsActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                }
                            });
                            Utils.setIsGUIDNull(true);
                        }
                    }
                    if (Utils.isLoggedIn()) {
                        publishProgress(getApplicationContext().getResources().getString(R.string.loadingPersonsAndGroupsInProgress));
                        getPersonsAndGroupsFromServer();
                    } else {
                        if (!Utils.isGUIDNull) {
                            personLoginCounter++;
                            publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                        }
                    }
                } else {
                    personServerCounter++;
                    publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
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

        /**
         * Persons are fetched before groups; if either call throws, the arrays keep their previous
         * contents, empty at first start, and personSocketExceptionCounter is raised on the UI
         * thread.
         */
        public void getPersonsAndGroupsFromServer() {

            try {
                arrayOfPersonsFromService = configurationService.GetPersons(UUID.fromString(Utils.getGUID()));
                arrayOfGroupsFromService = configurationService.GetGroups(UUID.fromString(Utils.getGUID()));

            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        personSocketExceptionCounter++;
                    }
                });
            }
        }
    }

}
