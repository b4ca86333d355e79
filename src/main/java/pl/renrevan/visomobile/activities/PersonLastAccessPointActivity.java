/*
 * Shows a filterable list of the persons a server reports as not deleted, and when one is tapped,
 * fetches that person's last access point and shows it in a dialog. Connection settings are loaded
 * from preferences into Utils and then into fields in both onCreate and onResume. LoadPersonsTask
 * and AccessPointTask share one flow. With the cloud option on, they check over TCP that the
 * configured integration server is listed, log in for a session token and GUID if needed, and then
 * call a SOAP service; otherwise they log in directly by IP. LoadPersonsTask fills the person and
 * access-point arrays, and hideDeletedPersonsString turns them into the adapter and the index
 * tables that the click handler, AccessPointTask and the dialog all read. The counters are shared
 * by both tasks, and hideDeletedPersonsString uses them to decide whether to retry the load once.
 */
package pl.renrevan.visomobile.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.UUID;

import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.adapters.PersonAdapter;
import pl.renrevan.visomobile.services.LoginWebService;
import pl.renrevan.visomobile.soap.AccessData;
import pl.renrevan.visomobile.soap.AccessPointData;
import pl.renrevan.visomobile.soap.ArrayOfAccessPointData;
import pl.renrevan.visomobile.soap.ArrayOfPersonData;
import pl.renrevan.visomobile.soap.BasicHttpBinding_IConfigurationQueryService;
import pl.renrevan.visomobile.soap.BasicHttpBinding_IIntegrationService;
import pl.renrevan.visomobile.soap.PersonData;
import pl.renrevan.visomobile.tcp.TCPClient;
import pl.renrevan.visomobile.utils.Utils;
import pl.renrevan.visomobile.utils.UtilsApplicationHelper;

/**
 * The two tasks are inner classes, so they read the settings fields and write the result arrays
 * and counters of this activity directly rather than taking them as arguments or returning them.
 */
public class PersonLastAccessPointActivity extends AppCompatActivity {

    ListView listView;
    EditText personNameFilterEditText;
    PersonAdapter personAdapter;
    /**
     * Last text typed in the filter box; it is passed to the adapter's filter only when an adapter
     * already exists.
     */
    CharSequence charSequence;
    /**
     * Maps the index that the click handler gets from the adapter to an index in
     * arrayOfPersonsFromServiceNoDel; hideDeletedPersonsString fills it as an identity table, so
     * entry j holds j.
     */
    Integer[] newListIndexes;
    //credentials:
    String settingsLogin = "";
    String settingsPassword = "";
    String settingsIP = "";
    String settingsPort = "";

    String settingsSSLAddress = "";
    boolean settingsSSL = false;
    //rogerCloud (tcp)
    String settingsRogerCloudLogin = "";
    String settingsRogerCloudPassword = "";
    String settingsRogerCloudIP = "";
    String settingsRogerCloudPort = "";
    /**
     * Sent as the rais value of the cloud login request, and matched as a substring against each
     * entry of the server list reply.
     */
    String settingsRogerCloudIntegrationServer = "";
    /**
     * Decides which branch both tasks take: the TCP cloud flow when true, the direct IP login when
     * false.
     */
    boolean rogerCloudIsTurnedOn = false;

    /**
     * Retry bookkeeping shared by both tasks and read only in hideDeletedPersonsString:
     * serverCounter counts unreachable-server runs, loginCounter counts failed logins,
     * correctLoginCounter counts runs that got past login, and socketExceptionCounter counts
     * failed GetPersons/GetPoints calls.
     */
    int correctLoginCounter = 0;
    int serverCounter = 0;
    int loginCounter = 0;
    int socketExceptionCounter = 0;

    /**
     * Replaced by the GetPersons result; if that call never succeeds, the empty instance created
     * in onCreate stays, and hideDeletedPersonsString treats that as "nothing loaded".
     */
    ArrayOfPersonData arrayOfPersonData;
    /**
     * Persons with Deleted false, in server order; the index that AccessPointTask and
     * showAlertDialogWithLastAccessPoint receive points into this list, not into
     * arrayOfPersonData.
     */
    ArrayList<PersonData> arrayOfPersonsFromServiceNoDel = new ArrayList<>();
    /**
     * Filled by GetPoints in the same run as the persons and searched by getAccessPointNameByID
     * when a dialog is built.
     */
    ArrayOfAccessPointData arrayOfAccessPointData;
    /**
     * Both services are rebuilt on every task run, using the URL and session token that were
     * current at that moment.
     */
    BasicHttpBinding_IConfigurationQueryService configurationService;
    BasicHttpBinding_IIntegrationService integrationService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_last_access_point_activity);
        listView = (ListView) findViewById(R.id.user_list);
        personNameFilterEditText = (EditText) findViewById(R.id.personNameFilterEditText);

        // Each preference is first stored in Utils and then read back into the fields below, so
        // the fields hold whatever the Utils getters return.
        Utils.setSettingsIP(UtilsApplicationHelper.getPref("refIntegrationServerIP",getApplicationContext()));
        Utils.setSettingsPort(UtilsApplicationHelper.getPref("refIntegrationServerPort",getApplicationContext()));
        Utils.setSettingsLogin(UtilsApplicationHelper.getPref("refOperatorLogin",getApplicationContext()));
        Utils.setSettingsPassword(UtilsApplicationHelper.getPref("refOperatorPassword",getApplicationContext()));
        Utils.setSettingsSSLOn(UtilsApplicationHelper.getBoolPref("refSSLCheckbox",getApplicationContext()));

        Utils.setSettingsRogerCloudTurnedOn(UtilsApplicationHelper.getBoolPref("refUseRogerCloudCheckbox",getApplicationContext()));
        Utils.setSettingsRogerCloudIP(UtilsApplicationHelper.getPref("refRogerCloudIP",getApplicationContext()));
        Utils.setSettingsRogerCloudPort(UtilsApplicationHelper.getPref("refRogerCloudPort",getApplicationContext()));
        Utils.setSettingsRogerCloudLogin(UtilsApplicationHelper.getPref("refRogerCloudLogin",getApplicationContext()));
        Utils.setSettingsRogerCloudPassword(UtilsApplicationHelper.getPref("refRogerCloudPassword",getApplicationContext()));
        Utils.setSettingsRogerCloudIntegrationServer(UtilsApplicationHelper.getPref("refRogerCloudIntegrationServerList",getApplicationContext()));

        settingsLogin = Utils.getSettingsLogin();
        settingsPassword = Utils.getSettingsPassword();
        settingsIP = Utils.getSettingsIP();
        settingsPort = Utils.getSettingsPort();
        settingsSSL = Utils.settingsSSLIsOn();

        settingsRogerCloudLogin  = Utils.getSettingsRogerCloudLogin();
        settingsRogerCloudPassword = Utils.getSettingsRogerCloudPassword();
        settingsRogerCloudIP  = Utils.getSettingsRogerCloudIP();
        settingsRogerCloudPort  = Utils.getSettingsRogerCloudPort();
        settingsRogerCloudIntegrationServer  = Utils.getSettingsRogerCloudIntegrationServer();
        rogerCloudIsTurnedOn = Utils.settingsRogerCloudIsOn();

        // Empty containers are set before the load starts so that size() and isEmpty() in
        // hideDeletedPersonsString work even when the fetch fails and never replaces them.
        arrayOfPersonData = new ArrayOfPersonData();
        arrayOfAccessPointData = new ArrayOfAccessPointData();

        // Started after the fields are set because doInBackground reads them; the list stays
        // empty, and so cannot be clicked, until this task's onPostExecute sets the adapter.
        new LoadPersonsTask(this).execute();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Filtering changes row positions, so the visible position is first turned into
                // the adapter's item id and then into a list index; for example, with "Ann",
                // "Bob", "Cid" and the filter "B", position 0 becomes whatever id the adapter
                // reports for "Bob", and newListIndexes maps that id to the index passed to
                // AccessPointTask.
                position = getOriginalIndex(position);

                int personIndex = getUserByOriginalIndex(position);
                new AccessPointTask(PersonLastAccessPointActivity.this, personIndex).execute();
            }
        });
        personNameFilterEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                charSequence = s;
                // Before LoadPersonsTask has finished there is no adapter, so typing then only
                // updates charSequence and filters nothing.
                if(personAdapter != null)
                {
                    personAdapter.getFilter().filter(charSequence);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Direct array lookup, so an index outside newListIndexes throws
     * ArrayIndexOutOfBoundsException.
     */
    private int getUserByOriginalIndex(int imageIndex) {
        return newListIndexes[imageIndex];
    }
    /**
     * Uses the adapter's item id for the row as its index in the unfiltered name list; the cast to
     * int drops the upper bits of the long.
     */
    private int getOriginalIndex(int position) {
        return (int) personAdapter.getItemId(position);
    }

    @Override
    public void onResume(){
        // Repeats the settings load from onCreate so that preferences changed while this screen
        // was in the background apply to the next task run; it also runs right after onCreate on
        // first start.
        super.onResume();
        Utils.setSettingsIP(UtilsApplicationHelper.getPref("refIntegrationServerIP",getApplicationContext()));
        Utils.setSettingsPort(UtilsApplicationHelper.getPref("refIntegrationServerPort",getApplicationContext()));
        Utils.setSettingsLogin(UtilsApplicationHelper.getPref("refOperatorLogin",getApplicationContext()));
        Utils.setSettingsPassword(UtilsApplicationHelper.getPref("refOperatorPassword",getApplicationContext()));
        Utils.setSettingsSSLOn(UtilsApplicationHelper.getBoolPref("refSSLCheckbox",getApplicationContext()));

        Utils.setSettingsRogerCloudTurnedOn(UtilsApplicationHelper.getBoolPref("refUseRogerCloudCheckbox",getApplicationContext()));
        Utils.setSettingsRogerCloudIP(UtilsApplicationHelper.getPref("refRogerCloudIP",getApplicationContext()));
        Utils.setSettingsRogerCloudPort(UtilsApplicationHelper.getPref("refRogerCloudPort",getApplicationContext()));
        Utils.setSettingsRogerCloudLogin(UtilsApplicationHelper.getPref("refRogerCloudLogin",getApplicationContext()));
        Utils.setSettingsRogerCloudPassword(UtilsApplicationHelper.getPref("refRogerCloudPassword",getApplicationContext()));
        Utils.setSettingsRogerCloudIntegrationServer(UtilsApplicationHelper.getPref("refRogerCloudIntegrationServerList",getApplicationContext()));

        settingsLogin = Utils.getSettingsLogin();
        settingsPassword = Utils.getSettingsPassword();
        settingsIP = Utils.getSettingsIP();
        settingsPort = Utils.getSettingsPort();
        settingsSSL = Utils.settingsSSLIsOn();

        settingsRogerCloudLogin  = Utils.getSettingsRogerCloudLogin();
        settingsRogerCloudPassword = Utils.getSettingsRogerCloudPassword();
        settingsRogerCloudIP  = Utils.getSettingsRogerCloudIP();
        settingsRogerCloudPort  = Utils.getSettingsRogerCloudPort();
        settingsRogerCloudIntegrationServer  = Utils.getSettingsRogerCloudIntegrationServer();
        rogerCloudIsTurnedOn = Utils.settingsRogerCloudIsOn();
    }
    /**
     * Loads all persons and access points, then hands off to hideDeletedPersonsString on the main
     * thread.
     */
    private class LoadPersonsTask extends AsyncTask<Void, String, Void> {

        /**
         * Set by the cloud login callback on a DUH, NAK or MVR reply; it skips the data fetch and
         * is cleared again when it is checked.
         */
        boolean exit = false;
        /**
         * Set when the server list reply does not contain the configured integration server; it
         * stops the login and fetch steps.
         */
        boolean serverIsOffline = false;
        /**
         * Cleared at the end of every server list callback; the busy loop in doInBackground spins
         * until then or until Utils reports a socket exception.
         */
        boolean runSocketMethodIsWorking = true;
        /**
         * The progress dialog.
         */
        private ProgressDialog progressDialog;
        /**
         * The activity that holds this asynchronous task.
         */
        private PersonLastAccessPointActivity activity;

        /**
         * Instantiates a new load persons task.
         */
        public LoadPersonsTask(
                PersonLastAccessPointActivity personActivity) {
            this.activity = personActivity;
            // The dialog is created here but shown in onPreExecute, so it exists before any
            // progress update can arrive.
            progressDialog = new ProgressDialog(activity);
        }

        /**
         * After execution hide the progress dialog and show the persons list.
         */
        @Override
        protected void onPostExecute(Void result) {

            // The dialog is dismissed one second later, not at once, so the last progress message
            // stays visible for a short time.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            }, 1000);
            // Runs on the main thread, which the adapter and list view need, and also decides
            // whether to start a retry task.
            hideDeletedPersonsString();
            // Clears the flag that suppressed the login-failure counting, so the next task starts
            // from a clean state.
            Utils.setIsGUIDNull(false);
        }

        /**
         * Do in background.
         *
         * @param unused the unused
         * @return the void
         */
        @Override
        protected Void doInBackground(Void... unused) {
            try{
                if(rogerCloudIsTurnedOn){
                    // A cloud run never counts as an unreachable server, so the one-retry branch
                    // in hideDeletedPersonsString cannot fire from this path.
                    serverCounter = 0;
                    // First request asks the relay for its server list with the cloud credentials;
                    // the reply arrives through messageReceived.
                    new TCPClient(new TCPClient.OnMessageReceived()
                    {
                        @Override
                        public void messageReceived(String message) {
                            Log.e("CLIENT RECEIVED MESSAGE", ""+ message);

                            // An empty reply only produces a toast; runSocketMethodIsWorking is
                            // still cleared below, so the wait loop ends and the flow goes on.
                            if(Utils.isEmptyString(message)){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(PersonLastAccessPointActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                    }
                                });
                            }else {
                                if(message.contains("raf=islist")){
                                    if(message.contains("result=OK&")){
                                        // Skips the ten characters of "result=OK&" so that only
                                        // the server entries remain; for example,
                                        // "raf=islist&result=OK&alpha&beta&" becomes
                                        // "alpha&beta&", which splits into "alpha" and "beta",
                                        // because split drops the trailing empty piece.
                                        message = message.substring(message.indexOf("result=OK&") + 10);
                                        String[] loggedInServers = message.split("&");
                                        ArrayList<String> loggedServersList = new ArrayList<>(Arrays.asList(loggedInServers));
                                        boolean offered = false;
                                        for(String str: loggedServersList) {
                                            // A substring match, so a configured name "alp" counts
                                            // as offered when the list holds "alpha".
                                            offered |= str.contains(settingsRogerCloudIntegrationServer);
                                        }
                                        if(!offered) {
                                                serverIsOffline = true;
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(PersonLastAccessPointActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage), Toast.LENGTH_LONG).show();
                                                    }
                                                });
                                                Utils.GUID = "00000000-0000-0000-0000-000000000000";
                                        }
                                    }else if(message.contains("DUH")){
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(PersonLastAccessPointActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }else{
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(PersonLastAccessPointActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudErrorMessage), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            }
                            // Reached for every reply, including empty and error ones, which is
                            // what releases the wait loop in doInBackground.
                            runSocketMethodIsWorking = false;
                        }
                    }, settingsRogerCloudIP, settingsRogerCloudPort,"raf=islist&rau=" + settingsRogerCloudLogin +"&rap=" + settingsRogerCloudPassword +"&", PersonLastAccessPointActivity.this);

                    // wait until the server list response arrives or the socket fails
                    while (runSocketMethodIsWorking){
                        // The exception flag lives in Utils and is shared by every TCPClient, so a
                        // socket failure ends the wait even though this callback never ran.
                        if(Utils.tcpRunSocketMethodFinishedFromException){
                            break;
                        }
                    }
                    if(Utils.tcpRunSocketMethodFinishedFromException){
                        // Reset here so that the next task's wait loop does not end at once on a
                        // stale flag.
                        Utils.tcpRunSocketMethodFinishedFromException = false;
                    }else {
                        // When the integration server is missing from the list, a toast has
                        // already been shown, so this run ends without login or fetch.
                        if(!serverIsOffline){
                            // Login over TCP happens only when Utils reports no active session; an
                            // existing session is reused as is.
                            if(!Utils.isLoggedIn()){
                                new TCPClient(new TCPClient.OnMessageReceived()
                                {
                                    @Override
                                    public void messageReceived(String message) {
                                        Log.e("CLIENT RECEIVED MESSAGE", ""+ message);

                                        if(Utils.isEmptyString(message)){
                                            runOnUiThread(new Runnable()
                                            {
                                                public void run()
                                                {
                                                    Toast.makeText(PersonLastAccessPointActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                                }
                                            });
                                        }else {
                                            // Replies whose text does not contain "raf=login" are
                                            // ignored, leaving exit false and the session state
                                            // unchanged.
                                            if(message.contains("raf=login")){
                                                if(message.contains("result=OK&")){
                                                    try {
                                                        publishProgress(getApplicationContext().getResources().getString(R.string.logging));
                                                        String[] stringArray = message.split("&");
                                                        // Takes the third '&'-separated field and drops its
                                                        // first five characters; for example,
                                                        // "raf=login&result=OK&abcd=T1&" gives "T1". A reply
                                                        // with fewer than three fields throws inside the
                                                        // local try and is only printed.
                                                        Utils.rogerCloudSessionToken = stringArray[2].substring(5);
                                                        // The TCP session token is used to obtain the
                                                        // service GUID, so the token has to be stored before
                                                        // this call.
                                                        Utils.setGUID(LoginWebService.loginWithStringInRogerCloud(settingsLogin, settingsPassword, Utils.rogerCloudSessionToken, getApplicationContext()));
                                                        // A null GUID marks this failure as already
                                                        // reported, so the later "else" branch does not also
                                                        // count it as a failed login.
                                                        if(Utils.GUID == null){
                                                            publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                                            runOnUiThread(new Runnable()
                                                            {
                                                                public void run()
                                                                {
                                                                    Toast.makeText(PersonLastAccessPointActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                                                }
                                                            });
                                                            Utils.setIsGUIDNull(true);
                                                        }else{
                                                            //we have new token and guid - set the timer
                                                            Utils.runRogerCloudIsAliveTickTimer(settingsRogerCloudIP, settingsRogerCloudPort, PersonLastAccessPointActivity.this);
                                                        }
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }
                                                }else if(message.contains("result=DUH&")){
                                                    publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage));
                                                    // DUH, NAK and MVR replies each show their own
                                                    // progress text and set exit so that the fetch below
                                                    // is skipped.
                                                    exit = true;
                                                }else if(message.contains("result=NAK&")){
                                                    publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage));
                                                    exit = true;
                                                }else if(message.contains("result=MVR&")){
                                                    publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudMvrMessage));
                                                    exit = true;
                                                }
                                            }
                                        }
                                    }
                                },settingsRogerCloudIP, settingsRogerCloudPort,"raf=login&rau=" + settingsRogerCloudLogin +"&rap=" + settingsRogerCloudPassword + "&rais=" + settingsRogerCloudIntegrationServer + "&", PersonLastAccessPointActivity.this);
                            }

                            // exit and Utils.isLoggedIn() are read right after the login TCPClient
                            // is constructed, with no wait loop like the one used for the server
                            // list.
                            if(exit){
                                exit = false;
                            }else{
                                if(Utils.isLoggedIn()){
                                    correctLoginCounter++;
                                    publishProgress(getApplicationContext().getResources().getString(R.string.loadingPersonsAndGroupsInProgress));
                                    // The cloud path always uses plain HTTP to the relay's IP and
                                    // port and passes the session token, unlike the direct path
                                    // below.
                                    configurationService = new BasicHttpBinding_IConfigurationQueryService(null, "http://" + settingsRogerCloudIP + ":" + settingsRogerCloudPort + "/ConfigurationQuery", Utils.getTimeOut(), Utils.rogerCloudSessionToken);
                                    getPersonsFromServer();
                                }else{
                                    // loginCounter is raised only when the failure was not already
                                    // reported as a null GUID.
                                    if(!Utils.isGUIDNull){
                                        loginCounter++;
                                        publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                                    }
                                }
                            }
                        }
                    }
                }else{
                    // Direct mode: if the configured server cannot be reached, only serverCounter
                    // is raised, and that is what lets hideDeletedPersonsString retry once.
                    if(Utils.IPserverAvailable(getApplicationContext())){
                        serverCounter = 0;

                        if(!Utils.isLoggedIn()){
                            publishProgress(getApplicationContext().getResources().getString(R.string.logging));
                            // Only called when Utils reports no session, so an existing GUID is
                            // reused across task runs.
                            Utils.setGUID(LoginWebService.loginWithString(settingsLogin, settingsPassword, getApplicationContext()));
                            if(Utils.GUID == null){
                                publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                runOnUiThread(new Runnable()
                                {
                                    public void run()
                                    {
                                        Toast.makeText(PersonLastAccessPointActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                    }
                                });
                                Utils.setIsGUIDNull(true);
                            }
                        }
                        // Checked again after the login attempt, so a successful login in the
                        // lines above leads straight into the fetch in the same run.
                        if(Utils.isLoggedIn()){
                            correctLoginCounter++;
                            publishProgress(getApplicationContext().getResources().getString(R.string.loadingPersonsAndGroupsInProgress));
                            configurationService = new BasicHttpBinding_IConfigurationQueryService(null, Utils.getServiceURL(settingsSSL, settingsIP, settingsPort, "/ConfigurationQuery"), Utils.getTimeOut());

                            getPersonsFromServer();
                        }else{
                            if(!Utils.isGUIDNull){
                                loginCounter++;
                                publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                            }
                        }
                    }else{
                        // Example: the first run fails here, so serverCounter goes from 0 to 1 and
                        // hideDeletedPersonsString starts a second task; if that one also fails,
                        // serverCounter reaches 2 and no further retry happens.
                        serverCounter++;
                        publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                    }
                }
            }catch (Exception e){
                // Any exception in either branch is printed and swallowed, so onPostExecute still
                // runs with whatever arrays are already set.
                e.printStackTrace();
            }

            return null;
        }

        /**
         * On pre execute show progress dialog.
         */
        @Override
        protected void onPreExecute() {
            progressDialog.setMessage(getApplicationContext().getResources().getString(R.string.connectingProgressDialogMessage));
            progressDialog.setCancelable(false);
            // The dialog cannot be cancelled by the user, so it stays up until the delayed dismiss
            // in onPostExecute.
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Only the first value is shown; callbacks and doInBackground each publish one string
            // at a time.
            progressDialog.setMessage(values[0]);
        }

        public void getPersonsFromServer(){
            try{
                // Persons and points are fetched with the same GUID; if GetPersons succeeds but
                // GetPoints throws, the persons still appear, and every dialog falls back to the
                // "[id]" text for the access point.
                arrayOfPersonData = configurationService.GetPersons(java.util.UUID.fromString(Utils.getGUID()));
                arrayOfAccessPointData = configurationService.GetPoints(java.util.UUID.fromString(Utils.getGUID()));
            }catch (Exception e){
                // The counter is raised through the main thread, and this is posted before
                // doInBackground returns, so it is already counted when hideDeletedPersonsString
                // reads it.
                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                      socketExceptionCounter++;
                    }
                });
            }
        }
    }

    /**
     * Builds the list from arrayOfPersonData. If nothing was loaded, it picks at most one of the
     * retry or reset branches, in the order written.
     */
    public void hideDeletedPersonsString() {
        int size = 0;
        size = arrayOfPersonData.size();
        String[] personsArray = new String[size];
        // Reset first so that, when no persons were loaded, the click mapping is empty rather than
        // left from an earlier run.
        newListIndexes = new Integer[0];
        // All retry and message branches below are tested only when no persons were loaded.
        if(!arrayOfPersonData.isEmpty()){
            //count deleted persons
            int personsToBeDeleted = 0;
            // For example, five persons of which the second and fourth are deleted give
            // personsToBeDeleted 2 and three entries kept.
            for(int i=0;i<size;i++){
                if(arrayOfPersonData.get(i).Deleted){
                    personsToBeDeleted++;
                }
            }
            newListIndexes = new Integer[size - personsToBeDeleted];
            for(int i=0;i<size;i++){
                if(!arrayOfPersonData.get(i).Deleted){
                    // Appends without clearing, keeping server order; the adapter names and
                    // newListIndexes are built from this same list, so their indexes line up.
                    arrayOfPersonsFromServiceNoDel.add(arrayOfPersonData.get(i));
                }
            }
            ArrayList<String> myPersonsWithoutRemovedOnes = new ArrayList<>();
            for(int i=0;i<arrayOfPersonsFromServiceNoDel.size();i++){
                myPersonsWithoutRemovedOnes.add(arrayOfPersonsFromServiceNoDel.get(i).Name);
            }
            ArrayList<String> myPersonsSorted = new ArrayList<>(myPersonsWithoutRemovedOnes);
            newListIndexes = new Integer[myPersonsWithoutRemovedOnes.size()];
            // An identity mapping: entry j points to position j in arrayOfPersonsFromServiceNoDel
            // and to the j-th name given to the adapter.
            for(int j=0;j<myPersonsWithoutRemovedOnes.size();j++){
                newListIndexes[j] = j;

            }

            // The adapter receives only names; the link back to a person is the index, which is
            // why arrayOfPersonsFromServiceNoDel must not be reordered.
            personAdapter = new PersonAdapter(this, R.layout.person_item, myPersonsWithoutRemovedOnes);
            listView.setAdapter(personAdapter);

        }else if(serverCounter == 1){//server is offline - try again
            // A new task is started from inside onPostExecute; because serverCounter goes on
            // rising on each further failure, this branch matches only once.
            new LoadPersonsTask(this).execute();
        }else if(loginCounter == 1){//because of connection issues login action is failed
            // Reset to 0 after the toast so that the next failed load shows the message again.
            loginCounter = 0;
            Toast.makeText(this, R.string.personsNotAvailable, Toast.LENGTH_LONG).show();
        }else if(correctLoginCounter == 1 && socketExceptionCounter == 0){
            // A login succeeded and no fetch failed, yet no persons came back; the counter is
            // reset and nothing is retried.
            correctLoginCounter = 0;
        }else if(socketExceptionCounter == 1 && correctLoginCounter == 1){
            // Example: login succeeded (correctLoginCounter 1) but GetPersons threw
            // (socketExceptionCounter 1); the load is retried once, and if it fails again the two
            // counters become 2 and 1, so no branch matches and there is no further retry.
            socketExceptionCounter = 0;
            new LoadPersonsTask(this).execute();
        }
    }

    /**
     * Fetches the last access point of one person, using the same connection and login steps as
     * LoadPersonsTask, and shows the result on the main thread.
     */
    private class AccessPointTask extends AsyncTask<Void, String, Void> {

        boolean exit = false;
        boolean serverIsOffline = false;
        boolean runSocketMethodIsWorking = true;
        /**
         * The progress dialog.
         */
        private ProgressDialog progressDialog;
        /**
         * The activity that holds this asynchronous task.
         */
        private PersonLastAccessPointActivity activity;
        /**
         * Index into arrayOfPersonsFromServiceNoDel, taken from the list click handler.
         */
        int index;

        /**
         * Stays null when login or the fetch does not happen; onPostExecute turns that into the
         * "no info" toast.
         */
        AccessData personLastAccessPoint = null;

        /**
         * Instantiates a new access point task for the person at the given index.
         */
        public AccessPointTask(
                PersonLastAccessPointActivity personActivity, int index) {
            this.activity = personActivity;
            progressDialog = new ProgressDialog(activity);
            // The index is stored for doInBackground and for the dialog, so both read the same
            // person.
            this.index = index;
        }

        /**
         * After execution show dialog with the person's last access point.
         */
        @Override
        protected void onPostExecute(Void result) {
            // The same one-second delayed dismiss as in LoadPersonsTask, so the last progress text
            // stays visible briefly.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            }, 1000);
            // serverIsOffline means a toast was already shown (server not listed, or the call
            // threw), so no second message is added.
            if(!serverIsOffline){
                // A run that ended on a socket exception leaves serverIsOffline false and the
                // result null, so it reaches the "no info" toast.
                if(personLastAccessPoint != null) {
                    // Both fields are needed by the dialog: ObjectID to look up the point name and
                    // DateTime for the time text.
                    if (personLastAccessPoint.ObjectID != null && personLastAccessPoint.DateTime != null) {
                        showAlertDialogWithLastAccessPoint(index, personLastAccessPoint);
                    }
                    else{
                        Toast.makeText(PersonLastAccessPointActivity.this, R.string.noInfoAboutLastAccessPoint, Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(PersonLastAccessPointActivity.this, R.string.noInfoAboutLastAccessPoint, Toast.LENGTH_SHORT).show();
                }
            }
            // Reset whether or not the fetch worked, so the next task counts login failures again.
            Utils.setIsGUIDNull(false);

        }

        /**
         * Do in background.
         *
         * @param unused the unused
         * @return the void
         */
        @Override
        protected Void doInBackground(Void... unused) {
            try{
                // The counters changed in this task are the same fields that
                // hideDeletedPersonsString tests on a later load.
                if(rogerCloudIsTurnedOn){
                    serverCounter = 0;
                    new TCPClient(new TCPClient.OnMessageReceived()
                    {
                        @Override
                        public void messageReceived(String message) {
                            Log.e("CLIENT RECEIVED MESSAGE", ""+ message);
                            if(Utils.isEmptyString(message)){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(PersonLastAccessPointActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                    }
                                });
                            }else {
                                if(message.contains("raf=islist")){
                                    if(message.contains("result=OK&")){
                                        message = message.substring(message.indexOf("result=OK&") + 10);
                                        String[] loggedInServers = message.split("&");
                                        ArrayList<String> loggedServersList = new ArrayList<>(Arrays.asList(loggedInServers));
                                        boolean offered = false;
                                        for(String str: loggedServersList) {
                                            offered |= str.contains(settingsRogerCloudIntegrationServer);
                                        }
                                        if(!offered) {
                                                serverIsOffline = true;
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(PersonLastAccessPointActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage), Toast.LENGTH_LONG).show();
                                                    }
                                                });
                                                Utils.GUID = "00000000-0000-0000-0000-000000000000";
                                        }
                                    }else if(message.contains("DUH")){
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(PersonLastAccessPointActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }else{
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(PersonLastAccessPointActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudErrorMessage), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            }
                            // As in LoadPersonsTask, every reply, including empty and error
                            // replies, releases the wait loop below.
                            runSocketMethodIsWorking = false;
                        }
                    }, settingsRogerCloudIP, settingsRogerCloudPort,"raf=islist&rau=" + settingsRogerCloudLogin +"&rap=" + settingsRogerCloudPassword +"&", PersonLastAccessPointActivity.this);

                    // wait until the server list response arrives or the socket fails
                    while (runSocketMethodIsWorking){
                        if(Utils.tcpRunSocketMethodFinishedFromException){
                            break;
                        }
                    }
                    // The shared exception flag is cleared so the next task does not skip its
                    // wait.
                    if(Utils.tcpRunSocketMethodFinishedFromException){
                        Utils.tcpRunSocketMethodFinishedFromException = false;
                    }else {
                        // On a cloud "not listed" result, this task does no login or fetch, and
                        // onPostExecute shows nothing more because serverIsOffline is already set.
                        if(!serverIsOffline){
                            if(!Utils.isLoggedIn()){
                                new TCPClient(new TCPClient.OnMessageReceived()
                                {
                                    @Override
                                    public void messageReceived(String message) {
                                        Log.e("CLIENT RECEIVED MESSAGE", ""+ message);
                                        if(Utils.isEmptyString(message)){
                                            runOnUiThread(new Runnable()
                                            {
                                                public void run()
                                                {
                                                    Toast.makeText(PersonLastAccessPointActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                                }
                                            });
                                        }else {
                                            if(message.contains("raf=login")){
                                                if(message.contains("result=OK&")){
                                                    try {
                                                        publishProgress(getApplicationContext().getResources().getString(R.string.logging));
                                                        String[] stringArray = message.split("&");
                                                        Utils.rogerCloudSessionToken = stringArray[2].substring(5);
                                                        Utils.setGUID(LoginWebService.loginWithStringInRogerCloud(settingsLogin, settingsPassword, Utils.rogerCloudSessionToken, getApplicationContext()));
                                                        if(Utils.GUID == null){
                                                            publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                                            runOnUiThread(new Runnable()
                                                            {
                                                                public void run()
                                                                {
                                                                    Toast.makeText(PersonLastAccessPointActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                                                }
                                                            });
                                                            Utils.setIsGUIDNull(true);
                                                        }else{
                                                            //we have new token and guid - set the timer
                                                            Utils.runRogerCloudIsAliveTickTimer(settingsRogerCloudIP, settingsRogerCloudPort, PersonLastAccessPointActivity.this);
                                                        }
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }
                                                }else if(message.contains("result=DUH&")){
                                                    publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage));
                                                    exit = true;
                                                }else if(message.contains("result=NAK&")){
                                                    publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage));
                                                    exit = true;
                                                }else if(message.contains("result=MVR&")){
                                                    publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudMvrMessage));
                                                    exit = true;
                                                }
                                            }
                                        }
                                    }
                                },settingsRogerCloudIP, settingsRogerCloudPort,"raf=login&rau=" + settingsRogerCloudLogin +"&rap=" + settingsRogerCloudPassword + "&rais=" + settingsRogerCloudIntegrationServer + "&", PersonLastAccessPointActivity.this);
                            }
                            // DUH, NAK and MVR replies set exit, so the integration call is
                            // skipped and personLastAccessPoint stays null.
                            if(exit){
                                exit = false;
                            }else{
                                if(Utils.isLoggedIn()){
                                    correctLoginCounter++;
                                    publishProgress(getApplicationContext().getResources().getString(R.string.loadingData));
                                    // Uses the /Integration endpoint on the relay with the session
                                    // token, not the /ConfigurationQuery endpoint used for the
                                    // list.
                                    integrationService = new BasicHttpBinding_IIntegrationService(null, "http://" + settingsRogerCloudIP + ":" + settingsRogerCloudPort + "/Integration", Utils.getTimeOut(), Utils.rogerCloudSessionToken);
                                    getPersonLastAccessPoint();
                                }else{
                                    if(!Utils.isGUIDNull){
                                        loginCounter++;
                                        publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                                    }
                                }
                            }
                        }
                    }
                }else{//rogerCloudIsTurnedOn is false
                    if(Utils.IPserverAvailable(getApplicationContext())){
                        serverCounter = 0;

                        if(!Utils.isLoggedIn()){
                            publishProgress(getApplicationContext().getResources().getString(R.string.logging));
                            Utils.setGUID(LoginWebService.loginWithString(settingsLogin, settingsPassword, getApplicationContext()));
                            if(Utils.GUID == null){
                                publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                runOnUiThread(new Runnable()
                                {
                                    public void run()
                                    {
                                        Toast.makeText(PersonLastAccessPointActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                    }
                                });
                                Utils.setIsGUIDNull(true);
                            }
                        }
                        if(Utils.isLoggedIn()){
                            correctLoginCounter++;
                            publishProgress(getApplicationContext().getResources().getString(R.string.loadingData));
                            // Direct path: the URL scheme depends on settingsSSL through
                            // Utils.getServiceURL.
                            integrationService = new BasicHttpBinding_IIntegrationService(null, Utils.getServiceURL(settingsSSL, settingsIP, settingsPort, "/Integration"), Utils.getTimeOut());

                            getPersonLastAccessPoint();
                        }else{
                            if(!Utils.isGUIDNull){
                                loginCounter++;
                                publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                            }
                        }
                    }else{
                        // Unlike LoadPersonsTask, no retry follows here; the raised serverCounter
                        // only affects a later hideDeletedPersonsString.
                        serverCounter++;
                        publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            return null;
        }

        /**
         * On pre execute show progress dialog.
         */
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

        public void getPersonLastAccessPoint() {

            try{
                // Looks up the person by the index from the click, then asks the server by that
                // person's ID.
                Integer personId = arrayOfPersonsFromServiceNoDel.get(index).ID;
                // A GUID that UUID.fromString cannot parse throws here and is handled like a
                // failed call.
                personLastAccessPoint = integrationService.GetPersonLastAccessPoint(personId, java.util.UUID.fromString(Utils.getGUID()));
            }catch (Exception e){
                e.printStackTrace();
                // Any failure, including an index outside the list, is treated as the server being
                // unreachable: a toast is shown here, and onPostExecute then stays silent.
                serverIsOffline = true;
                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        Toast.makeText(PersonLastAccessPointActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }

    /**
     * Builds and shows a modal dialog with the person's name and the last access point with its
     * time; it must run on the main thread, which onPostExecute provides.
     */
    public void showAlertDialogWithLastAccessPoint(int index, AccessData person){
        // The index must point into arrayOfPersonsFromServiceNoDel, which is the same list
        // AccessPointTask used for the ID.
        String personName = arrayOfPersonsFromServiceNoDel.get(index).Name;
        Integer accessPointID = person.ObjectID;
        // The caller has already checked that DateTime is not null.
        Date personLastAccessPointDateTime = person.DateTime.toDate();
        String accessPoint = getAccessPointNameByID(accessPointID);
        // When the ID is not in arrayOfAccessPointData, the raw ID is shown instead; for example,
        // ID 12 gives "[12] " followed by the noAccessPointData text.
        if(Utils.isEmptyString(accessPoint)){
            accessPoint = "[" + accessPointID + "] ";
            accessPoint = accessPoint + getResources().getString(R.string.noAccessPointData);
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PersonLastAccessPointActivity.this);
        TextView lastAccessPointNameLabel = new TextView(PersonLastAccessPointActivity.this);
        TextView lastAccessPointLabel = new TextView(PersonLastAccessPointActivity.this);
        TextView lastAccessPointPersonName = new TextView(PersonLastAccessPointActivity.this);
        TextView lastAccessPointAccessPointName = new TextView(PersonLastAccessPointActivity.this);

        lastAccessPointNameLabel.setText(Utils.buildBoldFontAndColorString(getApplicationContext().getResources().getString(R.string.lastAccessPointName), R.color.colorPrimary, getApplicationContext()), TextView.BufferType.SPANNABLE);
        lastAccessPointLabel.setText(Utils.buildBoldFontAndColorString(getApplicationContext().getResources().getString(R.string.lastAccessPointLabel), R.color.colorPrimary, getApplicationContext()), TextView.BufferType.SPANNABLE);

        //person last access point
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The time text is whatever Utils.getChangedTimeFromGMT returns for this date and the
        // "yyyy-MM-dd HH:mm" pattern; it is appended in parentheses after the access point name.
        String currentDateTime = Utils.getChangedTimeFromGMT(personLastAccessPointDateTime, sdf);
        lastAccessPointPersonName.setText(personName);
        lastAccessPointAccessPointName.setText(accessPoint + " (" + currentDateTime + ")");

        LinearLayout myLayout = new LinearLayout(PersonLastAccessPointActivity.this);
        myLayout.setVerticalScrollBarEnabled(true);
        myLayout.setOrientation(LinearLayout.VERTICAL);

        myLayout.addView(lastAccessPointNameLabel);
        myLayout.addView(lastAccessPointPersonName);
        myLayout.addView(lastAccessPointLabel);
        myLayout.addView(lastAccessPointAccessPointName);
        // The layout order is label, name, label, access point; it is wrapped in a ScrollView so
        // long texts can scroll.
        myLayout.setPadding(20, 20, 20, 20);

        ScrollView sv1 = new ScrollView(PersonLastAccessPointActivity.this);
        sv1.addView(myLayout);
        alertDialogBuilder.setView(sv1);
        alertDialogBuilder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {

            }
        });
        final AlertDialog dialog = alertDialogBuilder.create();
        // Touching outside the dialog does not cancel it, and the key listener below blocks Back,
        // so only the OK button closes it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // Returns true for both the key-down and the key-up of Back, so the dialog never
                // receives it; all other keys go on as usual.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        // getButton returns the positive button only after show(), so the listener is replaced
        // after this call and not through the builder.
        dialog.show();
        // The replaced click handler dismisses the dialog explicitly, taking the place of the
        // empty builder listener above.
        Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Linear search through the points loaded by the last LoadPersonsTask; the first point with a
     * matching ID wins.
     */
    public String getAccessPointNameByID(Integer accessPointID){
        for(AccessPointData ap : arrayOfAccessPointData){
            // Integer.equals compares values, so IDs above the small-integer cache still match,
            // which == on two Integer objects would not guarantee.
            if(ap.ID.equals(accessPointID)){
                return ap.Name;
            }
        }
        // Returned when no point matches or the array is empty; showAlertDialogWithLastAccessPoint
        // treats an empty result as "unknown" and shows the raw ID instead.
        return "";
    }
}
