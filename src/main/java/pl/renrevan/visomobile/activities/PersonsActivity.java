package pl.renrevan.visomobile.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.adapters.PersonAdapter;
import pl.renrevan.visomobile.services.LoginWebService;
import pl.renrevan.visomobile.singletons.CredentialSynchronizationSingleton;
import pl.renrevan.visomobile.singletons.PersonSynchronizationSingleton;
import pl.renrevan.visomobile.singletons.VisitorSynchronizationSingleton;
import pl.renrevan.visomobile.soap.ArrayOfAccessUserCustomFieldValueData;
import pl.renrevan.visomobile.soap.ArrayOfCredentialData;
import pl.renrevan.visomobile.soap.ArrayOfGroupData;
import pl.renrevan.visomobile.soap.ArrayOfPersonData;
import pl.renrevan.visomobile.soap.BasicHttpBinding_IConfigurationQueryService;
import pl.renrevan.visomobile.soap.CredentialData;
import pl.renrevan.visomobile.soap.GroupData;
import pl.renrevan.visomobile.soap.PersonData;
import pl.renrevan.visomobile.tcp.TCPClient;
import pl.renrevan.visomobile.utils.Utils;
import pl.renrevan.visomobile.utils.UtilsApplicationHelper;

/**
 * Two index spaces meet here: ListView positions, which the adapter's filter can shift, and
 * indexes into arrayOfPersonsFromServiceNoDel, which every data lookup uses. getOriginalIndex
 * followed by getUserByOriginalIndex turns the first kind into the second, and any new code that
 * reads a person from a list position has to go through both.
 */
public class PersonsActivity extends AppCompatActivity{
    /**
     * Loaded from a string resource in onCreate; showPopupMenu compares the tapped menu item's
     * title with this text, so the edit action runs only when the menu item's title matches it
     * exactly.
     */
    private String editUserContextMenuTitle = "";
    /**
     * Holds the task started in onCreate. Retries started by hideDeletedPersonsString are fresh
     * instances that are not stored here, because an AsyncTask object can be executed only once.
     */
    LoadPersonsAndGroupsTask loadPersonsAndGroupsTask;

    /**
     * Replaced by each showPersonDetailsDialog call and filled later by
     * LoadPersonCredentialsTaskInDetails.onPostExecute, so the photo lands in the dialog that was
     * built last.
     */
    ImageView imageView;
    /**
     * Raw photo bytes of the person loaded last, taken from PersonData.Photo before they are
     * decoded into a Drawable.
     */
    byte[] byteImage;

    ListView listView;
    TextView amountPersons;
    EditText personNameFilterEditText;
    /**
     * Non-deleted persons sorted by name. showPersonDetailsDialog, the edit intent in
     * showPopupMenu and getPersonCredentialsFromServer all index into this list, and
     * hideDeletedPersonsString swaps in a new list on every reload.
     */
    ArrayList<PersonData> arrayOfPersonsFromServiceNoDel = new ArrayList<>();
    Integer[] newListIndexes;
    /**
     * Created by showPersonDetailsDialog before the credential task starts and written by
     * personCredentialInfo when that task ends, so the credential text appears inside the open
     * dialog.
     */
    TextView detailPersonCredentialInfo;
    /**
     * Last text typed into the name filter, passed on to the adapter's filter.
     */
    CharSequence charSequence;
    ArrayOfGroupData arrayOfGroupsFromService;
    /**
     * Raw ListView position of the last clicked row, before it is mapped to an index into the
     * non-deleted list.
     */
    int listViewPersonsPosition;
    ArrayOfAccessUserCustomFieldValueData arrayOfPersonFieldsData;

    BasicHttpBinding_IConfigurationQueryService configurationService;

    /**
     * Full person list, including deleted ones, as returned by GetPersons. It starts as an empty
     * array in onCreate, so hideDeletedPersonsString can call size() and isEmpty() on it even when
     * no fetch succeeded.
     */
    ArrayOfPersonData arrayOfPersonsFromService;
    /**
     * Credential entries returned by GetPersonCredentials for the clicked person; only their ID
     * fields are used, to fetch full records in showPersonCredentialsInDetails.
     */
    ArrayOfCredentialData arrayOfPersonCredentialsFromService;
    /**
     * Full credential records fetched one by one by ID. This stays null until the first details
     * load, and personCredentialInfo shows the "none" text while it is null.
     */
    ArrayOfCredentialData arrayOfCredentialDataToReturn;

    /**
     * Filled with i at position i by hideDeletedPersonsString, so looking up an index here returns
     * the same index.
     */
    int[] personsSortedIndexes;
    PersonAdapter personAdapter;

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
     * Retry bookkeeping shared by both tasks and the UI thread. The server counters count
     * unreachable-server attempts, the login counters count failed logins, the socket counters
     * count web-service exceptions, and correctLoginCounter counts successful logins. The status
     * checks act only when a counter equals exactly 1, so a failure seen a second time in a row no
     * longer triggers a retry.
     */
    int personServerCounter = 0;
    int personLoginCounter = 0;
    int correctLoginCounter = 0;
    int personSocketExceptionCounter = 0;
    int credentialServerCounter = 0;
    int credentialLoginCounter = 0;
    int credentialSocketExceptionCounter = 0;

    /**
     * Binds the views, loads the settings, creates empty data holders, starts the first load and
     * then wires the list and filter listeners. The listeners can be attached after execute()
     * because onPostExecute runs on the UI thread, which cannot happen before onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.persons_activity);
        listView = (ListView)findViewById(R.id.user_list);
        personNameFilterEditText = (EditText)findViewById(R.id.personNameFilterEditText);
        amountPersons = (TextView)findViewById(R.id.amountPersons);
        // Each stored preference is first written into Utils' static settings and then read back
        // into this activity's fields; the fields are what both tasks use when they build their
        // requests.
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

        // The empty arrays below must exist before the task starts: even when login or fetching
        // fails, onPostExecute still calls hideDeletedPersonsString, which reads
        // arrayOfPersonsFromService.
        editUserContextMenuTitle = getApplicationContext().getResources().getString(R.string.editContextMenuTitle);
        arrayOfPersonsFromService = new ArrayOfPersonData();
        arrayOfGroupsFromService = new ArrayOfGroupData();
        arrayOfPersonFieldsData = new ArrayOfAccessUserCustomFieldValueData();

        // One task instance loads both persons and groups; the list appears only after its
        // onPostExecute has built the adapter.
        loadPersonsAndGroupsTask = new LoadPersonsAndGroupsTask(this);
        loadPersonsAndGroupsTask.execute();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click is refused with a toast while the person, visitor or credential
                // synchronization singleton still reports work in progress. They are checked in
                // that order, so only the first busy one is reported.
                listViewPersonsPosition = position;
                if(!PersonSynchronizationSingleton.isServiceFinishedWork()){
                    Toast.makeText(getApplicationContext(), R.string.updatingPersonInProgressVersion, Toast.LENGTH_LONG).show();
                }else if(!VisitorSynchronizationSingleton.isServiceFinishedWork()){
                    Toast.makeText(getApplicationContext(), R.string.updatingVisitorInProgressVersion, Toast.LENGTH_LONG).show();
                }else if(!CredentialSynchronizationSingleton.isServiceFinishedWork()){
                    Toast.makeText(getApplicationContext(), R.string.updatingCredentialInProgressVersion, Toast.LENGTH_LONG).show();
                }else {
                    // re-enabled when the details task finishes
                    listView.setEnabled(false);
                    // position is a ListView position that filtering may have shifted; it is
                    // mapped to an index into arrayOfPersonsFromServiceNoDel before the dialog
                    // reads any person data.
                    showPersonDetailsDialog(getUserByOriginalIndex(getOriginalIndex(position)));
                }
            }
        });

        personNameFilterEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stored before filtering so the latest text is kept even while personAdapter is
                // still null.
                charSequence = s;
                // personAdapter is created only when the first load finishes, so text typed
                // earlier filters nothing until the next keystroke after the list appears.
                if(personAdapter != null){
                    personAdapter.getFilter().filter(charSequence, new Filter.FilterListener() {
                        @Override
                        public void onFilterComplete(int i) {
                            // i is the number of rows the filter left; for example, if 3 rows
                            // remain the label ends in " 3". The label text is written in full by
                            // the second call.
                            amountPersons.setText(getResources().getString(R.string.textViewAmountPersons) + " ");
                            amountPersons.setText(getResources().getString(R.string.textViewAmountPersons) +" " + i);
                        }
                    });
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so the normal item click, with its
                // dialog and list disabling, does not fire as well.
                showPopupMenu(view, position);
                return true;
            }
        });
    }

    /**
     * Hides the soft keyboard attached to the window of the given view; the view only supplies the
     * window token.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Re-reads every setting the same way onCreate does, so values changed on another screen apply
     * to any request a task builds afterwards. On first start this runs right after onCreate, so
     * the copy happens twice then.
     */
    @Override
    public void onResume() {
        super.onResume();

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
    }

    /**
     * Background loader for persons and groups. It shows a progress dialog, logs in if needed,
     * fills arrayOfPersonsFromService and arrayOfGroupsFromService, and then hands over to
     * hideDeletedPersonsString on the UI thread. Its three flags belong to one run, which fits an
     * AsyncTask being executable only once.
     */
    private class LoadPersonsAndGroupsTask extends AsyncTask<Void, String, Void> {
        /**
         * Set by the login callback when the reply carries a DUH, NAK or MVR result; it makes the
         * data load be skipped and is reset right after it is checked.
         */
        boolean exit = false;
        /**
         * Set when the integration server named in settings is absent from the list reply; this
         * skips the login and the load.
         */
        boolean serverIsOffline = false;
        /**
         * Starts true and is cleared by the list callback, which ends the wait loop in
         * doInBackground.
         */
        boolean runSocketMethodIsWorking = true;
        private ProgressDialog progressDialog;
        private PersonsActivity activity;

        /**
         * The ProgressDialog is built from the activity rather than the application context,
         * because a dialog needs an activity window to be shown.
         */
        public LoadPersonsAndGroupsTask(PersonsActivity activity){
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

        /**
         * Each publishProgress call from the background thread replaces the dialog message with
         * the first string passed.
         */
        @Override
        protected void onProgressUpdate(String... strings) {
            super.onProgressUpdate(strings);
            progressDialog.setMessage(strings[0]);
        }

        /**
         * In cloud mode, a TCP list request checks that the configured integration server is
         * offered, a TCP login obtains a session token, and a web-service login with that token
         * yields the GUID. In direct mode, a reachability check is followed by a plain web-service
         * login. Either path ends in getPersonsAndGroupsFromServer when Utils reports a login, and
         * otherwise updates a counter that hideDeletedPersonsString uses to decide on a retry.
         */
        @Override
        protected Void doInBackground(Void... voids) {

            try {
                // Cloud mode: every request below goes to settingsRogerCloudIP and
                // settingsRogerCloudPort instead of the integration server settings.
                if(rogerCloudIsTurnedOn) {  //TURN ON ROGER CLOUD DIALOGS
                    // Reset here so that only consecutive failures of the direct-mode reachability
                    // check can reach the value that triggers a retry.
                    personServerCounter = 0;  //only if connection is valid
                    //SEND LIST ACTION
                    new TCPClient(new TCPClient.OnMessageReceived() {
                        @Override
                        public void messageReceived(String message) {
                            Log.e("CLIENT RECEIVED MESSAGE", ""+message);
                            // An empty reply only produces a toast; the flags stay unchanged, so
                            // the login step below still runs.
                            if(Utils.isEmptyString(message)){
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        Toast.makeText(PersonsActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                    }
                                });
                            }else {
                                String result;
                                // For a reply such as "raf=islist&result=OK&srvA&srvB", skipping
                                // 10 characters past "result=OK&" leaves "srvA&srvB", which splits
                                // into the entries srvA and srvB.
                                if(message.contains("raf=islist")) {  // response list action
                                    if(message.contains("result=OK&")) {
                                        result = (message.substring(message.indexOf("result=OK&")+10));
                                        String[] resultArray = result.split("&");
                                        List<String> resultArrayList = new ArrayList<String>(Arrays.asList(resultArray));
                                        boolean offered = false;
                                        for(String resultVar : resultArrayList) {
                                            // The match uses contains, not equals, so a setting of
                                            // "srv" would also match an entry "srvA". One matching
                                            // entry is enough to set offered.
                                            offered |= resultVar.contains(settingsRogerCloudIntegrationServer);
                                        }
                                        // When the configured server is not offered,
                                        // serverIsOffline stops the login and load steps after the
                                        // wait, and the GUID in Utils is overwritten with a fixed
                                        // value.
                                        if(!offered) {
                                                serverIsOffline = true;
                                                runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        Toast.makeText(PersonsActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage), Toast.LENGTH_LONG).show();
                                                    }
                                                });
                                                Utils.GUID = "00000000-0000-0000-0000-000000000000";
                                        }
                                    } else if(message.contains("DUH")) {
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                Toast.makeText(PersonsActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                Toast.makeText(PersonsActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudErrorMessage), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            }
                            // Runs after every branch, including the empty reply, so the wait loop
                            // below always has a way to end when a reply arrives.
                            runSocketMethodIsWorking = false;
                        }
                    }, settingsRogerCloudIP, settingsRogerCloudPort,"raf=islist&rau="+settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword + "&", PersonsActivity.this);
                    // Spins until the list callback clears the flag or Utils reports that the
                    // socket method ended with an exception; only the first case lets the login
                    // and load proceed.
                    while(runSocketMethodIsWorking) {
                        if (Utils.tcpRunSocketMethodFinishedFromException) {
                            break;
                        }
                    }
                    // The shared exception flag is cleared here so the next wait, in this task or
                    // the credential task, starts fresh. In that case nothing is loaded and the
                    // list stays as it was.
                    if (Utils.tcpRunSocketMethodFinishedFromException) {
                        Utils.tcpRunSocketMethodFinishedFromException = false;
                    }else {
                        if(!serverIsOffline) {
                            // A login already held in Utils is reused, so the TCP login and
                            // web-service login run only when no session exists.
                            if(!Utils.isLoggedIn()) {
                                //LOGIN ACTION
                                new TCPClient(new TCPClient.OnMessageReceived() {
                                    @Override
                                    public void messageReceived(String message) {
                                        Log.e("CLIENT RECEIVED MESSAGE", ""+message);
                                        if(Utils.isEmptyString(message)){
                                            runOnUiThread(new Runnable() {
                                                public void run() {
                                                    Toast.makeText(PersonsActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                                }
                                            });
                                        }else {
                                            if(message.contains("raf=login")) { //login action
                                                if(message.contains("result=OK&")) {
                                                    try {
                                                        publishProgress(getApplicationContext().getResources().getString(R.string.logging));
                                                        // The token is the third &-separated field minus its
                                                        // first 5 characters; for example,
                                                        // "raf=login&result=OK&tokn=XYZ&" gives "XYZ".
                                                        Utils.rogerCloudSessionToken = message.split("&")[2].substring(5);
                                                        // The web-service login is made with the operator
                                                        // login and password plus the TCP session token, and
                                                        // its result becomes the GUID that every later query
                                                        // passes as a UUID.
                                                        Utils.setGUID(LoginWebService.loginWithStringInRogerCloud(settingsLogin, settingsPassword, Utils.rogerCloudSessionToken, getApplicationContext()));
                                                        if(Utils.GUID == null){
                                                            publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    Toast.makeText(PersonsActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                                                }
                                                            });
                                                            Utils.setIsGUIDNull(true);
                                                        }else {
                                                            // The keep-alive timer starts only after a GUID was
                                                            // obtained.
                                                            Utils.runRogerCloudIsAliveTickTimer(settingsRogerCloudIP, settingsRogerCloudPort,PersonsActivity.this);
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                } else if(message.contains("result=DUH&")) {
                                                    publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage));
                                                    exit = true;
                                                } else if(message.contains("result=NAK&")) {
                                                    publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage));
                                                    exit = true;
                                                } else if(message.contains("result=MVR&")) {
                                                    publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudMvrMessage));
                                                    exit = true;
                                                }
                                            }
                                        }
                                    }
                                }, settingsRogerCloudIP, settingsRogerCloudPort, "raf=login&rau=" + settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword + "&" + "rais=" + settingsRogerCloudIntegrationServer + "&", PersonsActivity.this);
                            }
                            // exit is cleared after it is checked so that a later login in this
                            // same task object starts from false.
                            if(exit) {
                                exit = false;
                            }else {
                                // Loading happens only if Utils reports a login at this point;
                                // correctLoginCounter counts those successes for the
                                // socket-exception retry rule.
                                if (Utils.isLoggedIn()) {
                                    correctLoginCounter++;
                                    publishProgress(getApplicationContext().getResources().getString(R.string.loadingPersonsAndGroupsInProgress));
                                    // In cloud mode the configuration service is reached over
                                    // plain http at the cloud address with the path
                                    // /ConfigurationQuery, and the session token is passed to the
                                    // proxy.
                                    configurationService = new BasicHttpBinding_IConfigurationQueryService(null, "http://" + settingsRogerCloudIP + ":" + settingsRogerCloudPort + "/ConfigurationQuery", Utils.getTimeOut(), Utils.rogerCloudSessionToken);
                                    getPersonsAndGroupsFromServer();
                                }else if(!Utils.isGUIDNull){
                                    personLoginCounter++;
                                    publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                                }
                            }
                        }
                    }
                }else //TURN OFF ROGER CLOUD DIALOGS
                if(Utils.IPserverAvailable(getApplicationContext())) {
                    personServerCounter = 0;  //only if connection is valid
                    if (!Utils.isLoggedIn()) {
                        //LOGIN ACTION
                        publishProgress(getApplicationContext().getResources().getString(R.string.logging));
                        Thread.sleep(500);
                        // A null return from the login call is treated as no reply: it shows a
                        // toast and sets isGUIDNull so the login-failed branch below stays silent.
                        Utils.setGUID(LoginWebService.loginWithString(settingsLogin, settingsPassword, getApplicationContext()));
                        if(Utils.GUID == null){
                            publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(PersonsActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                }
                            });
                            Utils.setIsGUIDNull(true);
                        }
                    }
                    if (Utils.isLoggedIn()) {
                        correctLoginCounter++;
                        publishProgress(getApplicationContext().getResources().getString(R.string.loadingPersonsAndGroupsInProgress));
                        // Utils.getServiceURL builds the service address from the SSL flag, the
                        // IP, the port and the path; no session token is passed in this mode.
                        configurationService = new BasicHttpBinding_IConfigurationQueryService(null, Utils.getServiceURL(settingsSSL, settingsIP, settingsPort, "/ConfigurationQuery"), Utils.getTimeOut());
                        getPersonsAndGroupsFromServer();
                    }else if(!Utils.isGUIDNull){
                        personLoginCounter++;
                        publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                    }
                } else {
                    // The first unreachable attempt makes the counter 1, which makes
                    // hideDeletedPersonsString start one more task; a second failure in a row
                    // makes it 2, which does not.
                    personServerCounter++;
                    publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Fetches persons and then groups with the current GUID. If GetPersons succeeds but
         * GetGroups throws, the new persons are kept and the groups keep their previous value.
         */
        public void getPersonsAndGroupsFromServer(){
            try{
                arrayOfPersonsFromService = configurationService.GetPersons(UUID.fromString(Utils.getGUID()));
                arrayOfGroupsFromService = configurationService.GetGroups(UUID.fromString(Utils.getGUID()));
            }catch (Exception e){
                // The count is raised on the UI thread. The runnable is queued ahead of this
                // task's onPostExecute, so hideDeletedPersonsString already sees the new value.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        personSocketExceptionCounter++;
                    }
                });
            }
        }

        /**
         * The one-second delay keeps the last progress message readable before the dialog closes,
         * while the list is built right away.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
                public void run() {
                    progressDialog.dismiss();
                }
            }, 1000);

            // Builds the visible list from whatever arrayOfPersonsFromService holds now; when that
            // is empty, it also decides whether to retry.
            hideDeletedPersonsString();
            // Cleared after each run so that a null GUID in one run does not hide the login-failed
            // message in the next.
            Utils.setIsGUIDNull(false);
        }
    }

    /**
     * Scans every group and returns the name of the last one whose ID equals IDToCheck, or an
     * empty string when none does, which the details dialog shows as the "none" text.
     */
    public String getGroupNameByID(Integer IDToCheck){
        String groupByIDName = "";
        for(GroupData group:arrayOfGroupsFromService){
            if(group.ID.equals(IDToCheck)){
                groupByIDName = group.Name;
            }
        }
        return groupByIDName;
    }

    /**
     * Returns the ID of the last group whose Name equals NameToCheck, or null when no group
     * matches.
     */
    public Integer getGroupIDByName(String NameToCheck){
        Integer groupByNameID = null;
        for(GroupData group:arrayOfGroupsFromService){
            if(group.Name.equals(NameToCheck)){
                groupByNameID = group.ID;
            }
        }
        return groupByNameID;
    }

    /**
     * Maps an index through personsSortedIndexes. Because that array holds i at position i, the
     * result equals the argument.
     */
    private int getUserByOriginalIndex(int index) {
        return personsSortedIndexes[index];
    }
    /**
     * Takes the adapter's item ID for a ListView position and uses it as an index; this is how a
     * filtered row is traced back to the unfiltered name list.
     */
    private int getOriginalIndex(int position) {
        return (int)personAdapter.getItemId(position);
    }

    /**
     * Uses the two-argument Html.fromHtml with legacy mode on API 24 and later, and the
     * one-argument form on older releases.
     */
    public Spanned fromHtml(String html){
        Spanned result;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    /**
     * Rebuilds the visible list from the full fetch. For example, 5 persons with 2 marked Deleted
     * give a 3-entry non-deleted list sorted by name, personsSortedIndexes {0,1,2}, a new adapter
     * over the 3 names, and a label ending in " 3". When the fetch is empty, it shows 0 and
     * applies the retry and status rules.
     */
    public void hideDeletedPersonsString(){
        arrayOfPersonsFromServiceNoDel = new ArrayList<>();
        int size = arrayOfPersonsFromService.size();
        String[] totalUniqueTypesCount = new String[size];
        newListIndexes = new Integer[0];
        int deletedPersonsCount = 0;
        // An empty fetch is the only case that reaches the retry logic; a non-empty list never
        // triggers a retry.
        if(!arrayOfPersonsFromService.isEmpty()) {
            // The first pass only counts deleted entries so the index array can be sized to the
            // number of remaining persons.
            for(int i = 0;i < size;i++) {
                if (arrayOfPersonsFromService.get(i).Deleted) {
                    deletedPersonsCount += 1;
                }
            }
            // Sized to persons minus deleted, for example 5 - 2 = 3.
            newListIndexes = new Integer[size - deletedPersonsCount];
            for (int i = 0; i < size;i++) {
                if (!arrayOfPersonsFromService.get(i).Deleted) {
                    arrayOfPersonsFromServiceNoDel.add(arrayOfPersonsFromService.get(i));
                }
            }
            //sort persons by name, ignoring case
            Collections.sort(arrayOfPersonsFromServiceNoDel, new Comparator<PersonData>() {
                // Only Name takes part in the order; compareToIgnoreCase places "anna" before
                // "Bob" even though an upper-case letter sorts first in a plain comparison.
                @Override
                public int compare(PersonData o1, PersonData o2) {
                    o1.Name.replaceAll("\\d", "");
                    o2.Name.replaceAll("\\d", "");
                    return o1.Name.compareToIgnoreCase(o2.Name);
                }
                // Removes every non-digit and parses what remains, so "Room 12b" gives 12. A digit
                // run too long for an int makes Integer.parseInt throw NumberFormatException.
                int extractInt(String s) {
                    String num = s.replaceAll("\\D", "");
                    // return 0 if no digits found
                    return num.isEmpty() ? 0 : Integer.parseInt(num);
                }
            });

            // The names are copied in the sorted order, so unfiltered row i of the adapter and
            // entry i of arrayOfPersonsFromServiceNoDel describe the same person.
            ArrayList<String> arrayOfPersonNames = new ArrayList<String>();
            for(int i = 0; i < arrayOfPersonsFromServiceNoDel.size(); i++){
                arrayOfPersonNames.add(arrayOfPersonsFromServiceNoDel.get(i).Name);
            }

            ArrayList<String> uniqueTypeArray = new ArrayList<String>(arrayOfPersonNames);
            personsSortedIndexes = new int[arrayOfPersonNames.size()];

            for(int i = 0; i < arrayOfPersonNames.size(); i++) {     //GET INDEXES OF SORTED PERSONS
                personsSortedIndexes[i] = i;
            }

            // A new adapter replaces the old one on every reload, so a filter typed before the
            // reload is not applied to the new list until the text changes again.
            personAdapter = new PersonAdapter(PersonsActivity.this, R.layout.person_item, arrayOfPersonNames);
            amountPersons.setText(getResources().getString(R.string.textViewAmountPersons) + " ");
            amountPersons.setText(getResources().getString(R.string.textViewAmountPersons) +" " + arrayOfPersonNames.size());
            listView.setAdapter(personAdapter);
        }else{
            amountPersons.setText(getResources().getString(R.string.textViewAmountPersons) + " ");
            amountPersons.setText(getResources().getString(R.string.textViewAmountPersons) +" " + 0);

            //STATUS MESSAGES
            if(personServerCounter == 1) {
                // Exactly one unreachable-server failure in a row: a fresh task retries the whole
                // load. If the retry also fails, the counter reaches 2 and this branch is not
                // taken again.
                new LoadPersonsAndGroupsTask(this).execute();
            }else if(personLoginCounter == 1) {
                // A failed login is reported once and the counter is reset, so a later failure
                // reports again instead of being skipped.
                personLoginCounter = 0;
                Toast.makeText(this, R.string.personsNotAvailable, Toast.LENGTH_LONG).show();
            }else if(personSocketExceptionCounter == 1 && correctLoginCounter == 1) {
                // A web-service exception after the first successful login starts one more task.
                // On that retry correctLoginCounter becomes 2, so a second exception does not
                // loop.
                new LoadPersonsAndGroupsTask(this).execute();
            }else if(correctLoginCounter == 1) {
                // A successful login that still returned no persons only resets the success count;
                // nothing is retried or shown.
                correctLoginCounter = 0;
            }
        }
    }

    /**
     * Collects text pieces together with a formatting style each, and turns them into one
     * SpannableStringBuilder whose spans are placed at the offsets where each piece was appended.
     */
    private class SimpleSpanBuilder{

        private Context context;
        RelativeSizeSpan relativeSmallSpan;

        //  -  -  -  -  TEXT STYLE  -  -  -  -  //
        public static final int FORMATTING_STYLE_DARK_BOLD = 1;
        /**
         * Style codes passed to append; SpanSection.apply decides which of them produce a span.
         */
        public static final int FORMATTING_STYLE_DARK_BOLD_SMALL = 2;
        public static final int FORMATTING_STYLE_DIM_ITALIC_LIGHT = 3;
        public static final int FORMATTING_STYLE_DIM_ITALIC_LIGHT_SMALL = 4;
        //  -  -  -  -  -  -  -  -  -  -  -  -  //

        private StringBuilder stringBuilder;
        private List<SpanSection> spanSections;

        public SimpleSpanBuilder(Context context) {
            this.context = context;
            stringBuilder = new StringBuilder();
            spanSections = new ArrayList<>();
            // A RelativeSizeSpan of 0.8 draws the text it covers at 80 percent of normal size.
            relativeSmallSpan = new RelativeSizeSpan(0.8f); // float proportion
        }

        /**
         * The start offset is recorded before the text is appended. For example, append("Name: ",
         * 2) and then append("Ann", 1) record starts 0 and 6 and build the text "Name: Ann".
         */
        public SimpleSpanBuilder append(String text, int formattingStyle){
            spanSections.add(new SpanSection(text, stringBuilder.length(), formattingStyle));
            stringBuilder.append(text);
            return this;
        }

        /**
         * Applies the sections in the order they were appended onto a copy of the text built so
         * far; the builder can keep growing afterwards.
         */
        public SpannableStringBuilder build() {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(stringBuilder.toString());
            for(SpanSection spanSection : spanSections) {
                spanSection.apply(spannableStringBuilder);
            }
            return spannableStringBuilder;
        }

        @Override
        public String toString() {
            return stringBuilder.toString();
        }

        /**
         * One appended piece: its text, the offset where it starts in the combined string, and its
         * style code; apply covers exactly text.length() characters from that offset.
         */
        public class SpanSection{
            private final String text;
            private final int startIndex;
            private final int formattingStyle;

            public SpanSection(String text, int startIndex, int formattingStyle) {
                this.formattingStyle = formattingStyle;
                this.text = text;
                this.startIndex = startIndex;
            }

            /**
             * Only FORMATTING_STYLE_DARK_BOLD_SMALL produces a span, which is bold; the other
             * codes leave their piece unstyled. With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted later
             * at either edge of the piece is not bolded. In the example above, "Name: " would be
             * bold over offsets 0 to 6.
             */
            public void apply(SpannableStringBuilder spannableStringBuilder) {
                if(spannableStringBuilder == null) return;

                //  -  -  -  -  STYLE  -  -  -  -  //
                if(formattingStyle == FORMATTING_STYLE_DARK_BOLD_SMALL){
                    StyleSpan bselection = new StyleSpan(Typeface.BOLD);
                    spannableStringBuilder.setSpan(bselection, startIndex, startIndex + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    //--------------------------------- SHOW PERSON CREDENTIALS IN DETAILS DIALOG AFTER EXECUTE LoadPersonCredentialsTaskInDetails ---------------------------------
    public void showPersonCredentialsInDetails(final int positionOfClickedPerson){
        // Runs on the credential task's background thread. It fetches the full record for each
        // credential ID and collects the records into arrayOfCredentialDataToReturn; when the
        // person has no credential IDs, it posts the retry and status check to the UI thread
        // instead.
        arrayOfCredentialDataToReturn = new ArrayOfCredentialData();
        CredentialData credentialDataToReturn = new CredentialData();
        // The else below governs only the runOnUiThread call, so the status check runs only when
        // the credential ID list is empty, including after a failed fetch that left it empty.
        if(!arrayOfPersonCredentialsFromService.isEmpty()) {
            for (int i = 0; i < arrayOfPersonCredentialsFromService.size(); i++) {
                Integer credentialPersonID = arrayOfPersonCredentialsFromService.get(i).ID;
                try {
                    // A credential whose fetch throws is skipped, so the result can hold fewer
                    // records than the person has IDs.
                    credentialDataToReturn = configurationService.GetCredentialById(credentialPersonID, UUID.fromString(Utils.getGUID()));
                    arrayOfCredentialDataToReturn.add(credentialDataToReturn);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else  //for no credential
        runOnUiThread(new Runnable() {
            // The task's own failure counts are raised by runnables queued earlier on the UI
            // thread, so the checks here see the updated values.
            @Override
            public void run() {
                //STATUS MESSAGES
                if(credentialServerCounter == 1) {
                    // One unreachable-server count starts a fresh credential task for the same
                    // person, since an AsyncTask cannot be run twice.
                    new LoadPersonCredentialsTaskInDetails(PersonsActivity.this, positionOfClickedPerson).execute();
                } else if(credentialLoginCounter == 1) {
                    // A login failure is reported once and the counter is reset.
                    credentialLoginCounter = 0;
                    Toast.makeText(PersonsActivity.this, R.string.credentialsNotAvailable, Toast.LENGTH_LONG).show();
                } else if(credentialSocketExceptionCounter == 1) {
                    // After exactly one web-service exception, one retry is made; a second failure
                    // raises the counter to 2 and ends the retries.
                    new LoadPersonCredentialsTaskInDetails(PersonsActivity.this, positionOfClickedPerson).execute();
                }
            }
        });
    }

    /**
     * Background loader for one person's credentials and record. It repeats the persons task's
     * login sequence, then fetches and shows the credential details and photo in the dialog that
     * started it, and re-enables the list when it ends.
     */
    private class LoadPersonCredentialsTaskInDetails extends AsyncTask<Void, String, Void> {
        boolean exit = false;
        boolean serverIsOffline = false;
        boolean runSocketMethodIsWorking = true;
        /**
         * Index into arrayOfPersonsFromServiceNoDel, already mapped from the ListView position by
         * the caller.
         */
        private int positionOfClickedPerson;
        private ProgressDialog progressDialog;
        private PersonsActivity activity;
        /**
         * Record fetched by ID for the photo; it stays null when the fetch fails, which shows the
         * placeholder image.
         */
        PersonData personData;

        public LoadPersonCredentialsTaskInDetails(PersonsActivity activity,int positionOfClickedPerson){
            this.activity = activity;
            progressDialog = new ProgressDialog(activity);
            this.positionOfClickedPerson = positionOfClickedPerson;
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage(getApplicationContext().getResources().getString(R.string.connectingProgressDialogMessage));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... strings) {
            super.onProgressUpdate(strings);
            progressDialog.setMessage(strings[0]);
        }

        /**
         * Uses the same cloud and direct login flow as LoadPersonsAndGroupsTask, but on success it
         * calls getPersonCredentialsFromServer and showPersonCredentialsInDetails. Both run on
         * this background thread, so the per-credential web calls stay off the UI thread.
         */
        @Override
        protected Void doInBackground(Void... voids) {

            try {
                if (rogerCloudIsTurnedOn) {  //TURN ON ROGER CLOUD DIALOGS
                    credentialServerCounter = 0;  //only if connection is valid
                    //SEND LIST ACTION
                    new TCPClient(new TCPClient.OnMessageReceived() {
                        @Override
                        public void messageReceived(String message) {
                            Log.e("CLIENT RECEIVED MESSAGE", ""+message);
                            if(Utils.isEmptyString(message)){
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        Toast.makeText(PersonsActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                    }
                                });
                            }else {
                                String result;
                                if(message.contains("raf=islist")) {  // response list action
                                    if(message.contains("result=OK&")) {
                                        result = (message.substring(message.indexOf("result=OK&")+10));
                                        String[] resultArray = result.split("&");
                                        List<String> resultArrayList = new ArrayList<String>(Arrays.asList(resultArray));
                                        boolean offered = false;
                                        for(String resultVar : resultArrayList) {
                                            offered |= resultVar.contains(settingsRogerCloudIntegrationServer);
                                        }
                                        if(!offered) {
                                                serverIsOffline = true;
                                                runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        Toast.makeText(PersonsActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage), Toast.LENGTH_LONG).show();
                                                    }
                                                });
                                                Utils.GUID = "00000000-0000-0000-0000-000000000000";
                                        }
                                    } else if(message.contains("DUH")) {
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                Toast.makeText(PersonsActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                Toast.makeText(PersonsActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudErrorMessage), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            }
                            runSocketMethodIsWorking = false;
                        }
                    }, settingsRogerCloudIP, settingsRogerCloudPort,"raf=islist&rau="+settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword + "&", PersonsActivity.this);
                    while(runSocketMethodIsWorking) {
                        if (Utils.tcpRunSocketMethodFinishedFromException) {
                            break;
                        }
                    }
                    if (Utils.tcpRunSocketMethodFinishedFromException) {
                        Utils.tcpRunSocketMethodFinishedFromException = false;
                    }else {
                        if(!serverIsOffline) {
                            if(!Utils.isLoggedIn()) {
                                //LOGIN ACTION
                                new TCPClient(new TCPClient.OnMessageReceived() {
                                    @Override
                                    public void messageReceived(String message) {
                                        Log.e("CLIENT RECEIVED MESSAGE", ""+message);
                                        if(Utils.isEmptyString(message)){
                                            runOnUiThread(new Runnable() {
                                                public void run() {
                                                    Toast.makeText(PersonsActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                                }
                                            });
                                        }else {
                                            if(message.contains("raf=login")) { //login action
                                                if(message.contains("result=OK&")) {
                                                    try {
                                                        publishProgress(getApplicationContext().getResources().getString(R.string.logging));
                                                        Utils.rogerCloudSessionToken = message.split("&")[2].substring(5);
                                                        Utils.setGUID(LoginWebService.loginWithStringInRogerCloud(settingsLogin, settingsPassword, Utils.rogerCloudSessionToken, getApplicationContext()));
                                                        if(Utils.GUID == null){
                                                            publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    Toast.makeText(PersonsActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                                                }
                                                            });
                                                            Utils.setIsGUIDNull(true);
                                                        }else {
                                                            Utils.runRogerCloudIsAliveTickTimer(settingsRogerCloudIP, settingsRogerCloudPort,PersonsActivity.this);
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                } else if(message.contains("result=DUH&")) {
                                                    publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage));
                                                    exit = true;
                                                } else if(message.contains("result=NAK&")) {
                                                    publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage));
                                                    exit = true;
                                                } else if(message.contains("result=MVR&")) {
                                                    publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudMvrMessage));
                                                    exit = true;
                                                }
                                            }
                                        }
                                    }
                                }, settingsRogerCloudIP, settingsRogerCloudPort, "raf=login&rau=" + settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword + "&" + "rais=" + settingsRogerCloudIntegrationServer + "&", PersonsActivity.this);
                            }
                            if(exit) {
                                exit = false;
                            }else {
                                if (Utils.isLoggedIn()) {
                                    correctLoginCounter = 0;
                                    publishProgress(getApplicationContext().getResources().getString(R.string.loadingData));
                                    configurationService = new BasicHttpBinding_IConfigurationQueryService(null, "http://" + settingsRogerCloudIP + ":" + settingsRogerCloudPort + "/ConfigurationQuery", Utils.getTimeOut(), Utils.rogerCloudSessionToken);
                                    // The credential IDs must be fetched first, because
                                    // showPersonCredentialsInDetails reads
                                    // arrayOfPersonCredentialsFromService to request each full
                                    // record.
                                    getPersonCredentialsFromServer();
                                    showPersonCredentialsInDetails(positionOfClickedPerson);
                                }else if(!Utils.isGUIDNull){
                                    credentialLoginCounter++;
                                    publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                                }
                            }
                        }
                    }
                }else //TURN OFF ROGER CLOUD DIALOGS
                if(Utils.IPserverAvailable(getApplicationContext())) {
                    credentialServerCounter = 0;  //only if connection is valid
                    if (!Utils.isLoggedIn()) {
                        //LOGIN ACTION
                        publishProgress(getApplicationContext().getResources().getString(R.string.logging));
                        Utils.setGUID(LoginWebService.loginWithString(settingsLogin, settingsPassword, getApplicationContext()));
                        if(Utils.GUID == null){
                            publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(PersonsActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                }
                            });
                            Utils.setIsGUIDNull(true);
                        }
                    }
                    if (Utils.isLoggedIn()) {
                        correctLoginCounter++;
                        publishProgress(getApplicationContext().getResources().getString(R.string.loadingData));
                        configurationService = new BasicHttpBinding_IConfigurationQueryService(null, Utils.getServiceURL(settingsSSL, settingsIP, settingsPort, "/ConfigurationQuery"), Utils.getTimeOut());
                        getPersonCredentialsFromServer();
                        showPersonCredentialsInDetails(positionOfClickedPerson);
                    }else if(Utils.GUID == null){
                        publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                    }
                    else if(!Utils.isGUIDNull){
                        credentialLoginCounter++;
                        publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                    }
                } else {
                    // Counts an unreachable server for showPersonCredentialsInDetails, but that
                    // method is called only in the logged-in branches above.
                    credentialServerCounter++;
                    publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Fetches the clicked person's credential IDs and then the person record. Any exception
         * raises credentialSocketExceptionCounter on the UI thread.
         */
        public void getPersonCredentialsFromServer(){
            // Reset before the calls so that a failure leaves an empty list, which sends
            // showPersonCredentialsInDetails into its status and retry branch.
            arrayOfPersonCredentialsFromService = new ArrayOfCredentialData();
            try{
                // The position was mapped to an index into the non-deleted list before the task
                // started, so it points at the person the dialog shows.
                int arrayOfPersonID = arrayOfPersonsFromServiceNoDel.get(positionOfClickedPerson).ID;
                arrayOfPersonCredentialsFromService = configurationService.GetPersonCredentials(arrayOfPersonID, UUID.fromString(Utils.getGUID()));
                // Cleared once the credential IDs arrive. If GetPersonById then throws, the queued
                // increment brings the counter back to 1.
                credentialSocketExceptionCounter = 0;
                personData = configurationService.GetPersonById(arrayOfPersonID, UUID.fromString(Utils.getGUID()));
            }catch (Exception e){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        credentialSocketExceptionCounter++;
                    }
                });
            }
        }

        /**
         * Dismisses the progress dialog after one second, then fills the dialog's photo and
         * credential text and re-enables the list that the item click disabled.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
                public void run() {
                    progressDialog.dismiss();
                }
            }, 1000);

            //imageView
            if(personData != null) {
                // A non-empty photo is decoded and shown; a photo array of length 0 leaves the
                // image view as it is, while a null photo or a missing record shows the
                // inactive-user drawable.
                if (personData.Photo != null){
                    byteImage = personData.Photo;
                    if (byteImage.length > 0) {
                        InputStream inputStream = new ByteArrayInputStream(byteImage);
                        // Drawable.createFromStream returns null for bytes it cannot decode, which
                        // leaves the image view empty.
                        Drawable d = Drawable.createFromStream(inputStream, null);
                        imageView.setImageDrawable(d);
                    }
                }else {
                    imageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.v782_inactive_users));
                }
            }else {
                imageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.v782_inactive_users));
            }

            // Reads arrayOfCredentialDataToReturn, which showPersonCredentialsInDetails filled
            // during doInBackground.
            personCredentialInfo();
            listView.setEnabled(true);

            // Cleared so that a null GUID in this run does not hide the login-failed message in
            // the next run.
            Utils.setIsGUIDNull(false);
        }
    }

    /**
     * Renders the credential list as HTML into detailPersonCredentialInfo. For each credential it
     * writes the name (blue and bold, or the "none" text when empty), a start line and an end line
     * followed by a blank line, and uses the indefinite text when a time is missing. One
     * credential "Card1" with only an activation time gives the name, the start label with the
     * formatted time, and the end label with the indefinite text.
     */
    private void personCredentialInfo(){
        // Times are shown as year-month-day and 24-hour hours:minutes once
        // Utils.getChangedTimeFromGMT has converted them.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String credentialStart = getApplicationContext().getResources().getString(R.string.textViewPersonCredentialStartLabel);
        String credentialEnd = getApplicationContext().getResources().getString(R.string.textViewPersonCredentialEndLabel);
        String credentialInactive = getApplicationContext().getResources().getString(R.string.indefinite);

        // Null means no credential load has completed yet, while an empty list means the person
        // has no credential that could be fetched; both show the "none" text.
        if(arrayOfCredentialDataToReturn != null) {
            if (arrayOfCredentialDataToReturn.size() == 0) {
                detailPersonCredentialInfo.setText(getApplicationContext().getResources().getString(R.string.none));
            } else {
                String pinStartAndEnd = "";
                String refCredential = "";
                String activationTimeForCredential = "";
                String expiryTimeForCredential = "";
                // loop for each credential
                for (int i = 0; i < arrayOfCredentialDataToReturn.size(); i++) {
                    // The HTML string accumulates across passes, so each credential's block
                    // follows the previous one.
                    refCredential = arrayOfCredentialDataToReturn.get(i).Name;

                    // The two checks are exact opposites, so each credential gets exactly one name
                    // line.
                    if (Utils.isEmptyString(refCredential)) {
                        pinStartAndEnd += "<b><font color=\"#005198\">" + getApplicationContext().getResources().getString(R.string.none) + "</font></b>" + "<br>";
                    }
                    if (!Utils.isEmptyString(refCredential)) {
                        pinStartAndEnd += "<b><font color=\"#005198\">" + refCredential + "</font></b>" + "<br>";
                    }

                    // ActivationTime and ExpiryTime are converted to Date and then adjusted by
                    // Utils.getChangedTimeFromGMT before formatting; a null value becomes an empty
                    // string and is shown as the indefinite text.
                    if(arrayOfCredentialDataToReturn.get(i).ActivationTime != null) {
                        activationTimeForCredential = Utils.getChangedTimeFromGMT(arrayOfCredentialDataToReturn.get(i).ActivationTime.toDate(), formatter);
                    }else {
                        activationTimeForCredential = "";
                    }

                    if(arrayOfCredentialDataToReturn.get(i).ExpiryTime != null) {
                        expiryTimeForCredential = Utils.getChangedTimeFromGMT(arrayOfCredentialDataToReturn.get(i).ExpiryTime.toDate(), formatter);
                    }else {
                        expiryTimeForCredential = "";
                    }

                    if (Utils.isEmptyString(activationTimeForCredential)) {
                        pinStartAndEnd += "<b>" + credentialStart + "</b>" + " " + credentialInactive  + "<br>";
                    }
                    if (!Utils.isEmptyString(activationTimeForCredential)) {
                        pinStartAndEnd += "<b>" + credentialStart + "</b>" + " " + activationTimeForCredential  + "<br>";
                    }

                    if (Utils.isEmptyString(expiryTimeForCredential)) {
                        pinStartAndEnd += "<b>" + credentialEnd + "</b>" + " " + credentialInactive + "<br><br>";
                    }
                    if (!Utils.isEmptyString(expiryTimeForCredential)) {
                        pinStartAndEnd += "<b>" + credentialEnd + "</b>" + " " + expiryTimeForCredential + "<br><br>";
                    }
                    // The view is set on every pass with the text built so far; the last pass
                    // leaves the full list in place.
                    detailPersonCredentialInfo.setText(fromHtml(pinStartAndEnd));
                }
            }
        }else {
            detailPersonCredentialInfo.setText(getApplicationContext().getResources().getString(R.string.none));
        }
    }

    /**
     * Shows the long-press menu for a row. Its only action opens EditPersonActivity with the
     * selected PersonData in the "personObject" extra, and it is refused while any synchronization
     * singleton is busy, in the same order as the click handler.
     */
    public void showPopupMenu(View v, int itemPosition) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.person_list_popup_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Items are matched by their displayed title, not by ID, against the resource
                // string loaded in onCreate.
                if(menuItem.getTitle().equals(editUserContextMenuTitle)) {
                    if(!PersonSynchronizationSingleton.isServiceFinishedWork()){
                        Toast.makeText(getApplicationContext(), R.string.updatingPersonInProgressVersion, Toast.LENGTH_LONG).show();
                    }else if(!VisitorSynchronizationSingleton.isServiceFinishedWork()){
                        Toast.makeText(getApplicationContext(), R.string.updatingVisitorInProgressVersion, Toast.LENGTH_LONG).show();
                    }else if(!CredentialSynchronizationSingleton.isServiceFinishedWork()){
                        Toast.makeText(getApplicationContext(), R.string.updatingCredentialInProgressVersion, Toast.LENGTH_LONG).show();
                    }else {
                        Intent intent = new Intent(PersonsActivity.this, EditPersonActivity.class);
                        // The row position is mapped the same way as in the click handler, so the
                        // edited person matches the one shown in the filtered row.
                        intent.putExtra("personObject", arrayOfPersonsFromServiceNoDel.get(getUserByOriginalIndex(getOriginalIndex(itemPosition))));
                        startActivity(intent);
                    }
                }
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Builds a scrollable dialog of label and value pairs for the person at
     * positionOfClickedPerson, an index into arrayOfPersonsFromServiceNoDel. It leaves
     * detailPersonCredentialInfo and imageView in fields for the credential task to fill, and
     * starts that task last.
     */
    public void showPersonDetailsDialog(int positionOfClickedPerson){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.detailsDialogTitle);

        TextView nameLabel = new TextView(this);
        TextView firstNameLabel = new TextView(this);
        TextView lastNameLabel = new TextView(this);
        TextView groupLabel = new TextView(this);
        TextView customFieldsLabel = new TextView(this);
        TextView detailPersonCredentialWithStartAndEndLabel = new TextView(this);

        // Each label is a bold string in colorPrimary built by Utils.buildBoldFontAndColorString;
        // BufferType.SPANNABLE keeps its styling.
        nameLabel.setText(Utils.buildBoldFontAndColorString(getApplicationContext().getResources().getString(R.string.textViewPersonName), R.color.colorPrimary, getApplicationContext()), TextView.BufferType.SPANNABLE);
        firstNameLabel.setText(Utils.buildBoldFontAndColorString(getApplicationContext().getResources().getString(R.string.textViewPersonFirstName), R.color.colorPrimary, getApplicationContext()), TextView.BufferType.SPANNABLE);
        lastNameLabel.setText(Utils.buildBoldFontAndColorString(getApplicationContext().getResources().getString(R.string.textViewPersonLastName), R.color.colorPrimary, getApplicationContext()), TextView.BufferType.SPANNABLE);
        groupLabel.setText(Utils.buildBoldFontAndColorString(getApplicationContext().getResources().getString(R.string.textViewPersonGroup), R.color.colorPrimary, getApplicationContext()), TextView.BufferType.SPANNABLE);
        customFieldsLabel.setText(Utils.buildBoldFontAndColorString(getApplicationContext().getResources().getString(R.string.textViewCustomFieldsLabel), R.color.colorPrimary, getApplicationContext()), TextView.BufferType.SPANNABLE);
        detailPersonCredentialWithStartAndEndLabel.setText(Utils.buildBoldFontAndColorString(getApplicationContext().getResources().getString(R.string.textViewPersonCredentialNames), R.color.colorPrimary, getApplicationContext()), TextView.BufferType.SPANNABLE);

        TextView detailName = new TextView(this);
        TextView detailFirstName = new TextView(this);
        TextView detailLastName = new TextView(this);
        TextView detailGroup = new TextView(this);
        TextView detailCustomFields = new TextView(this);
        // Stored in the field rather than a local, because personCredentialInfo writes to it after
        // the task finishes.
        detailPersonCredentialInfo = new TextView(this);


        // Name, first name and last name each fall back to the "none" text when
        // Utils.isEmptyString reports them empty.
        if(!Utils.isEmptyString(arrayOfPersonsFromServiceNoDel.get(positionOfClickedPerson).Name)){
            detailName.setText(arrayOfPersonsFromServiceNoDel.get(positionOfClickedPerson).Name);
        }else {
            detailName.setText(getApplicationContext().getResources().getString(R.string.none));
        }

        if(!Utils.isEmptyString(arrayOfPersonsFromServiceNoDel.get(positionOfClickedPerson).FirstName)){
            detailFirstName.setText(arrayOfPersonsFromServiceNoDel.get(positionOfClickedPerson).FirstName);
        }else {
            detailFirstName.setText(getApplicationContext().getResources().getString(R.string.none));
        }

        if(!Utils.isEmptyString(arrayOfPersonsFromServiceNoDel.get(positionOfClickedPerson).LastName)){
            detailLastName.setText(arrayOfPersonsFromServiceNoDel.get(positionOfClickedPerson).LastName);
        }else {
            detailLastName.setText(getApplicationContext().getResources().getString(R.string.none));
        }

        // The group name is found by scanning the loaded groups; an ID with no matching group
        // gives an empty name and is shown as "none".
        Integer foundGroupID = arrayOfPersonsFromServiceNoDel.get(positionOfClickedPerson).GroupID;
        String groupNameByID = getGroupNameByID(foundGroupID);
        if(!Utils.isEmptyString(groupNameByID)){
            detailGroup.setText(groupNameByID + "\n");
        }else {
            detailGroup.setText(getApplicationContext().getResources().getString(R.string.none) + "\n");
        }

        // The custom field values are kept in the field arrayOfPersonFieldsData; an empty list
        // shows "none", otherwise Utils.getTextToCustomFieldsEditText formats them.
        arrayOfPersonFieldsData = arrayOfPersonsFromServiceNoDel.get(positionOfClickedPerson).CustomFieldValues;
        if(arrayOfPersonFieldsData.size() == 0){
            detailCustomFields.setText(getApplicationContext().getResources().getString(R.string.none) + "\n");
        }else {
            detailCustomFields.setText(Utils.getTextToCustomFieldsEditText(arrayOfPersonFieldsData, false));
        }

        //image view
        imageView = new ImageView(this);
        // LayoutParams sizes are in pixels, so the photo area is 200 by 200 pixels whatever the
        // screen density.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(200,200);
        imageView.setLayoutParams(layoutParams);

        // Views are added in display order: each label above its value, credentials near the end,
        // and the photo last.
        LinearLayout layout = new LinearLayout(this);
        layout.setVerticalScrollBarEnabled(true);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(nameLabel);
        layout.addView(detailName);
        layout.addView(firstNameLabel);
        layout.addView(detailFirstName);
        layout.addView(lastNameLabel);
        layout.addView(detailLastName);
        layout.addView(groupLabel);
        layout.addView(detailGroup);
        layout.addView(customFieldsLabel);
        layout.addView(detailCustomFields);
        layout.addView(detailPersonCredentialWithStartAndEndLabel);
        layout.addView(detailPersonCredentialInfo);
        layout.addView(imageView);
        layout.setPadding(20, 20, 20, 20);

        // The layout is wrapped in a ScrollView so long credential or custom-field lists can be
        // scrolled inside the dialog.
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(layout);
        builder.setView(scrollView);
        // Passing a listener, even an empty one, makes the dialog create a positive button; its
        // click handling is replaced after show().
        builder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        final AlertDialog dialog = builder.create();
        // Touching outside the dialog does not close it; it closes only through the OK button or
        // the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // getButton is called only after show(), because the dialog creates its button views when
        // it is first shown and returns null before that.
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Started after the dialog and its fields exist, so onPostExecute finds
        // detailPersonCredentialInfo and imageView pointing at this dialog's views.
        new LoadPersonCredentialsTaskInDetails(PersonsActivity.this, positionOfClickedPerson).execute();
    }
}
