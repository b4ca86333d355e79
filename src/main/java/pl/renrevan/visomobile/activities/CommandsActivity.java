/*
 * Loads the global commands offered by a configuration query service, lets the user check and
 * rename them, and saves the checked ones to the local database. onCreate copies preferences into
 * Utils and into fields, then starts LoadCommandsTask. On a background thread, the task either
 * runs two TCP exchanges (a server-list check, then a login) when rogerCloudIsTurnedOn is set, or
 * logs in directly. It then calls getCommandsFromServer to fill arrayOfCommandsFromService.
 * onPostExecute hands over to populatingListView, which builds the list or, when nothing arrived,
 * uses the shared counters to retry or report. The click listener, the long-click edit dialog and
 * the save menu item all work on the same selection lists.
 */
package pl.renrevan.visomobile.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.adapters.CommandAdapter;
import pl.renrevan.visomobile.database.DatabaseHelper;
import pl.renrevan.visomobile.services.LoginWebService;
import pl.renrevan.visomobile.soap.ArrayOfGlobalCommandData;
import pl.renrevan.visomobile.soap.BasicHttpBinding_IConfigurationQueryService;
import pl.renrevan.visomobile.soap.GlobalCommandData;
import pl.renrevan.visomobile.tcp.TCPClient;
import pl.renrevan.visomobile.utils.Utils;
import pl.renrevan.visomobile.utils.UtilsApplicationHelper;

public class CommandsActivity extends AppCompatActivity {
    ListView listView;
    /**
     * Parallel to selectedGlobalCommandDescriptions: the same index holds a command and the
     * description saved for it, so both lists must always be added to and removed from together,
     * which addCommandsToDatabase relies on.
     */
    ArrayList<GlobalCommandData> selectedGlobalCommandObjects;
    ArrayList<String> selectedGlobalCommandDescriptions;
    /**
     * Names shown by the adapter, indexed by list position; the same array is passed to
     * CommandAdapter, so editCommand changes an entry in place and then calls
     * notifyDataSetChanged.
     */
    String[] descriptions;
    ArrayList<Long> columnIDs;
    EditText editTextEditCommand;
    boolean asyncTaskFinishedWork;
    boolean checkBoxChecked;
    boolean rogerCloudIsTurnedOn;
    /**
     * Checked-item count taken at the last item click; the save menu item treats 0 as "nothing
     * selected", which is also the value when no item was ever clicked.
     */
    int listViewItemsCounter;
    /**
     * serverCounter, correctLoginCounter, wrongLoginCounter and socketExceptionCounter are written
     * during a load and read by populatingListView, where only the value 1 selects a branch.
     */
    int serverCounter;
    int correctLoginCounter;
    int wrongLoginCounter;
    int socketExceptionCounter;
    CommandAdapter commandAdapter;
    BasicHttpBinding_IConfigurationQueryService configurationService;
    ArrayOfGlobalCommandData arrayOfCommandsFromService;
    String valueOfEditText, settingsLogin, settingsPassword, settingsIP, settingsPort;
    String settingsSSLAddress;
    boolean settingsSSL;
    String settingsRogerCloudLogin, settingsRogerCloudPassword, settingsRogerCloudIP, settingsRogerCloudPort, settingsRogerCloudIntegrationServer;
    CheckBox checkBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commands_activity);
        serverCounter = 0;
        correctLoginCounter = 0;
        wrongLoginCounter = 0;
        socketExceptionCounter = 0;
        selectedGlobalCommandDescriptions = new ArrayList<>();
        selectedGlobalCommandObjects = new ArrayList<>();
        settingsLogin = "";
        settingsPassword = "";
        settingsIP = "";
        settingsPort = "";
        settingsSSLAddress = "";
        settingsSSL = false;
        settingsRogerCloudLogin = "";
        settingsRogerCloudPassword = "";
        settingsRogerCloudIP = "";
        settingsRogerCloudPort = "";
        settingsRogerCloudIntegrationServer = "";
        rogerCloudIsTurnedOn = false;
        valueOfEditText = "";
        listView = (ListView) findViewById(R.id.listView);
        listView.setClickable(true);
        listView.setLongClickable(true);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        checkBox = (CheckBox) findViewById(R.id.checkBox);
        // Preferences are pushed into the static Utils settings first and read back into fields
        // below, so the fields reflect whatever Utils keeps; onResume repeats the same block.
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
        // Starts as an empty container so populatingListView and the click handlers can call
        // isEmpty, size and get before any load has succeeded.
        arrayOfCommandsFromService = new ArrayOfGlobalCommandData();
        columnIDs = DatabaseHelper.getInstance(this).getColumnIDs();
        // The load runs asynchronously, so the listeners below are registered while the list still
        // has no adapter; items only appear after onPostExecute.
        new LoadCommandsTask(this).execute();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Rebuilds the selection from every position the ListView has recorded, not just the
            // clicked one, so repeated clicks cannot create duplicates. Example: check 0, check 2,
            // then uncheck 0; the array holds {0:false, 2:true}, so command 0 is removed and
            // command 2 stays, leaving one selected entry.
            listViewItemsCounter = listView.getCheckedItemCount();
            SparseBooleanArray booleanArray = listView.getCheckedItemPositions();
            for (int i = 0; i < booleanArray.size(); i++) {
                if (booleanArray.valueAt(i)) {
                    int mKey = booleanArray.keyAt(i);
                    // contains compares with equals on GlobalCommandData, so an already selected
                    // command is skipped rather than added a second time.
                    if (!selectedGlobalCommandObjects.contains(arrayOfCommandsFromService.get(mKey))) {
                        // The description is taken from the adapter at the same position as the
                        // command object, keeping the two lists aligned.
                        selectedGlobalCommandDescriptions.add(commandAdapter.getItem(mKey));
                        GlobalCommandData element = arrayOfCommandsFromService.get(mKey);
                        selectedGlobalCommandObjects.add(element);
                    }
                } else {
                    int mKey = booleanArray.keyAt(i);
                    // An unchecked position is removed only if it was selected; indexOf returns -1
                    // otherwise, and the guard below skips it.
                    int selectedIndex = selectedGlobalCommandObjects.indexOf(arrayOfCommandsFromService.get(mKey));
                    if (selectedIndex >= 0) {
                        // Both lists are removed from at the same index to keep them parallel.
                        selectedGlobalCommandDescriptions.remove(selectedIndex);
                        selectedGlobalCommandObjects.remove(selectedIndex);
                    }
                }
            }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
           @Override
           public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
               // Returning true consumes the long press, so the ordinary click that would toggle
               // the item's check does not also fire.
               editCommand(descriptions[position], position);
               return true;
           }
       });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirrors the checkbox into a field; on save, a checked box means the stored
                // commands are deleted before the new ones are added.
                if(isChecked) {
                    checkBoxChecked = true;
                } else {
                    checkBoxChecked = false;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads every setting each time the activity returns to the foreground, for example
        // after the settings screen. The command list is not reloaded here; only the fields used
        // by later saves and loads change.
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

    @Override
    public void onBackPressed() {
        // finish after the default handling makes sure the activity is closed.
        super.onBackPressed();
        finish();
    }

    /**
     * Background loader: logs in if needed, fetches commands, and reports progress through a
     * non-cancelable dialog. Its flags are per task instance, so each retry started by
     * populatingListView begins with them reset.
     */
    private class LoadCommandsTask extends AsyncTask<Void, String, Void> {
        private ProgressDialog progressDialog;
        private CommandsActivity activity;
        /**
         * Set when the login reply is a DUH, NAK or MVR result; it makes doInBackground skip
         * loading commands.
         */
        boolean exit = false;
        /**
         * Set when the server-list reply does not mention the configured integration server; it
         * stops the login step.
         */
        boolean serverIsOffline = false;
        /**
         * Cleared by the first TCP callback to release the wait loop in doInBackground.
         */
        boolean runSocketMethodIsWorking = true;


        public LoadCommandsTask(CommandsActivity activity) {
            this.activity = activity;
            this.progressDialog = new ProgressDialog(activity);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage(getApplicationContext().getResources().getString(R.string.connectingProgressDialogMessage));
            // Not cancelable, so the user cannot touch the list while the login and load are still
            // running.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String[] values) {
            super.onProgressUpdate(values);
            // Each publishProgress call replaces the dialog text with its first value.
            progressDialog.setMessage(values[0]);
        }

        @Override
        protected void onPostExecute(Void result) {
            // The dialog is dismissed one second later on the main looper so the last progress
            // message stays readable, while the list is filled right away.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            }, 1000);
            asyncTaskFinishedWork = true;
            populatingListView();
            // Clears the null-GUID flag that doInBackground may have set, so the next load starts
            // without it.
            Utils.setIsGUIDNull(false);
        }

        @Override
        protected Void doInBackground(Void... info) {
            try {
                // Two login routes: the TCP route below when rogerCloudIsTurnedOn is set, and the
                // direct web-service login in the else branch.
                if (rogerCloudIsTurnedOn) {
                    // A reachable route resets serverCounter, so a later server failure again
                    // counts from 1 and gets one retry.
                    serverCounter = 0;
                    // First exchange: sends "raf=islist&rau=<login>&rap=<password>&" and checks
                    // the reply for the configured integration server.
                    new TCPClient(new TCPClient.OnMessageReceived() {
                        @Override
                        public void messageReceived(String messageFromServer) {
                            Log.e("CLIENT RECEIVED MESSAGE", "" + messageFromServer);
                            if (Utils.isEmptyString(messageFromServer)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(CommandsActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                    }
                                });
                            } else {
                                if (messageFromServer.contains("raf=islist")) {
                                    if (messageFromServer.contains("result=OK&")) {
                                        // The offset 10 is the length of "result=OK&", so the
                                        // substring starts just after it. Example:
                                        // "raf=islist&result=OK&srvA&srvB" gives "srvA&srvB",
                                        // which splits into ["srvA", "srvB"].
                                        String responseFromServer = messageFromServer.substring(messageFromServer.indexOf("result=OK&") + 10);
                                        String[] splitResponse = responseFromServer.split("&");
                                        ArrayList<String> arrayListOfResponseElements = new ArrayList<>(Arrays.asList(splitResponse));
                                        boolean offered = false;
                                        for (String element : arrayListOfResponseElements) {
                                            // A substring match is enough. Example: a configured
                                            // "srvA" counts as offered when the reply lists
                                            // "srvA2".
                                            offered |= element.contains(settingsRogerCloudIntegrationServer);
                                        }
                                        if (!offered) {
                                                serverIsOffline = true;
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(CommandsActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage), Toast.LENGTH_LONG).show();
                                                    }
                                                });
                                                Utils.GUID = "00000000-0000-0000-0000-000000000000";
                                        }
                                    } else if (messageFromServer.contains("DUH")) {
                                        runOnUiThread(new Runnable() {
                                           @Override
                                           public void run() {
                                               Toast.makeText(CommandsActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage), Toast.LENGTH_SHORT).show();
                                           }
                                       });
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(CommandsActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudErrorMessage), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            }
                            // Cleared after every reply, including empty and error ones, so the
                            // wait loop below always ends once a message has arrived.
                            runSocketMethodIsWorking = false;
                        }
                    }, settingsRogerCloudIP, settingsRogerCloudPort, "raf=islist&" + "rau=" + settingsRogerCloudLogin + "&" + "rap=" + settingsRogerCloudPassword + "&", CommandsActivity.this);
                    // Blocks the background thread with an empty loop until the callback has run
                    // or Utils reports that the socket method ended with an exception.
                    while (runSocketMethodIsWorking && !Utils.tcpRunSocketMethodFinishedFromException) {
                    }
                    if (Utils.tcpRunSocketMethodFinishedFromException) {
                        // The shared exception flag is reset so the next task's wait loop does not
                        // end at once; no login is attempted and the list stays empty.
                        Utils.tcpRunSocketMethodFinishedFromException = false;
                    } else {
                        if (!serverIsOffline) {
                            // Login runs only when no session exists; otherwise the code goes
                            // straight to loading commands.
                            if (!Utils.isLoggedIn()) {
                                // Second exchange: sends "raf=login&rau=…&rap=…&rais=<integration
                                // server>&"; its callback stores the session token and logs in to
                                // the web service with it.
                                new TCPClient(new TCPClient.OnMessageReceived() {
                                    @Override
                                    public void messageReceived(String messageFromServer) {
                                        // the login response carries the session token, so its content is not logged
                                        Log.e("CLIENT RECEIVED MESSAGE", "login response received");
                                        if (Utils.isEmptyString(messageFromServer)) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(CommandsActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                                }
                                            });
                                        } else {
                                            if (messageFromServer.contains("raf=login")) {
                                                if (messageFromServer.contains("result=OK&")) {
                                                    try {
                                                        publishProgress(getApplicationContext().getResources().getString(R.string.logging));
                                                        String[] splitResponse = messageFromServer.split("&");
                                                        // Takes the third "&"-separated field and drops its
                                                        // first five characters, so the reply must have at
                                                        // least three fields. Example: the field "abcd=T1"
                                                        // yields "T1".
                                                        Utils.rogerCloudSessionToken = splitResponse[2].substring(5);
                                                        // The operator credentials, not the TCP ones, are
                                                        // used here together with the session token; the
                                                        // returned string becomes the global GUID.
                                                        Utils.setGUID(LoginWebService.loginWithStringInRogerCloud(settingsLogin, settingsPassword, Utils.rogerCloudSessionToken, getApplicationContext()));
                                                        // A null GUID means no answer. The flag set below
                                                        // keeps this case from also being counted as a wrong
                                                        // login at the end of the branch.
                                                        if (Utils.GUID == null) {
                                                            publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    Toast.makeText(CommandsActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                                                }
                                                            });
                                                            Utils.setIsGUIDNull(true);
                                                        } else {
                                                            // After a successful login, a periodic keep-alive is
                                                            // started against the same address and port.
                                                            Utils.runRogerCloudIsAliveTickTimer(settingsRogerCloudIP, settingsRogerCloudPort, CommandsActivity.this);
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                } else if (messageFromServer.contains("result=DUH&")) {
                                                    publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage));
                                                    exit = true;
                                                } else if (messageFromServer.contains("result=NAK&")) {
                                                    publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage));
                                                    exit = true;
                                                } else if (messageFromServer.contains("result=MVR&")) {
                                                    publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudMvrMessage));
                                                    exit = true;
                                                }
                                            }
                                        }
                                    }
                                }, settingsRogerCloudIP, settingsRogerCloudPort, "raf=login&" + "rau=" + settingsRogerCloudLogin + "&" + "rap=" + settingsRogerCloudPassword + "&" + "rais=" + settingsRogerCloudIntegrationServer + "&", CommandsActivity.this);
                            }
                            // exit is consumed and reset here, so a rejected login ends this run
                            // with no commands and no counter change.
                            if (exit == true) {
                                exit = false;
                            } else {
                                if (Utils.isLoggedIn()) {
                                    // Counted before the fetch, so if the fetch returns nothing,
                                    // populatingListView reports "commands not available" through
                                    // this counter.
                                    correctLoginCounter++;
                                    publishProgress(getApplicationContext().getResources().getString(R.string.loadingCommandsInProgress));
                                    // The cloud route always builds a plain http URL from the
                                    // cloud IP and port and passes the session token to the
                                    // service.
                                    configurationService = new BasicHttpBinding_IConfigurationQueryService(
                                            null,
                                            "http://" + settingsRogerCloudIP + ":" + settingsRogerCloudPort + "/" + "ConfigurationQuery",
                                            Utils.getTimeOut(),
                                            Utils.rogerCloudSessionToken);
                                    getCommandsFromServer();
                                } else if (!Utils.isGUIDNull) {
                                    wrongLoginCounter++;
                                    publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                                }
                            }
                        }
                    }
                } else {
                    // The direct route runs only when Utils reports the configured server as
                    // reachable; otherwise serverCounter is raised.
                    if (Utils.IPserverAvailable(getApplicationContext())) {
                        serverCounter = 0;
                        // Credentials are read again straight from the preferences instead of from
                        // the fields.
                        settingsLogin = UtilsApplicationHelper.getPref("refOperatorLogin", getApplicationContext());
                        settingsPassword = UtilsApplicationHelper.getPref("refOperatorPassword", getApplicationContext());
                        if (!Utils.isLoggedIn()) {
                            publishProgress(getApplicationContext().getResources().getString(R.string.logging));
                            String loginName = settingsLogin;
                            String loginPassword = settingsPassword;
                            Utils.setGUID(LoginWebService.loginWithString(loginName, loginPassword, getApplicationContext()));
                            if (Utils.GUID == null) {
                                publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(CommandsActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                    }
                                });
                                Utils.setIsGUIDNull(true);
                            }
                        }
                        if (Utils.isLoggedIn()) {
                            correctLoginCounter++;
                            publishProgress(getApplicationContext().getResources().getString(R.string.loadingCommandsInProgress));

                            // The URL comes from Utils.getServiceURL using the SSL flag, IP and
                            // port; no session token is passed on this route.
                            configurationService = new BasicHttpBinding_IConfigurationQueryService(
                                    null,
                                    Utils.getServiceURL(settingsSSL, settingsIP, settingsPort, "/ConfigurationQuery"),
                                    Utils.getTimeOut());
                            getCommandsFromServer();
                        } else if (!Utils.isGUIDNull) {
                            wrongLoginCounter++;
                            publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                        }
                    } else {
                        // The first failure sets serverCounter to 1, and populatingListView starts
                        // one new task. If that also fails, it becomes 2 and no further retry is
                        // made.
                        serverCounter++;
                        publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                    }
                }
            } catch (Exception e) {
                // Any exception is only printed; the task still returns normally, so onPostExecute
                // runs and populatingListView decides what to show.
                e.printStackTrace();
            }
            return null;
        }

        public ArrayOfGlobalCommandData getCommandsFromServer() {
            try {
                // UUID.fromString throws on a malformed GUID string; that exception is caught
                // below just like a service failure.
                arrayOfCommandsFromService = configurationService.GetGlobalCommands(UUID.fromString(Utils.getGUID()));
                // Sized to the fetched list; populatingListView refills it from the same list.
                descriptions = new String[arrayOfCommandsFromService.size()];
                return arrayOfCommandsFromService;
            } catch (Exception e) {
                // The increment is posted to the UI thread ahead of the task's result, so
                // populatingListView sees it. The previous, possibly empty, list is returned
                // unchanged.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        socketExceptionCounter++;
                    }
                });
                return arrayOfCommandsFromService;
            }
        }
    }

    /**
     * Runs on the UI thread after each load. Only the first matching branch is taken. Example:
     * login succeeds but the fetch throws, so correctLoginCounter and socketExceptionCounter are
     * both 1. The correctLoginCounter branch wins, resets itself and shows the toast, while
     * socketExceptionCounter stays 1.
     */
    public void populatingListView() {
        if (!arrayOfCommandsFromService.isEmpty()) {
            descriptions = new String[arrayOfCommandsFromService.size()];
            // Both bounds are equal here, since the array was just sized to the list.
            for (int i = 0; i < arrayOfCommandsFromService.size() && i < descriptions.length; i++) {
                descriptions[i] = arrayOfCommandsFromService.get(i).Name;
            }
            commandAdapter = new CommandAdapter(this, R.layout.command_item, descriptions);
            listView.setAdapter(commandAdapter);
        } else if (serverCounter == 1) {
            // Retry after the first unreachable-server result; serverCounter is not reset here, so
            // a second failure stops the retries.
            new LoadCommandsTask(this).execute();
        } else if (correctLoginCounter == 1) {
            correctLoginCounter = 0;
            Toast.makeText(this, R.string.commandsNotAvailable, Toast.LENGTH_LONG).show();
        } else if (wrongLoginCounter == 1) {
            wrongLoginCounter = 0;
            Toast.makeText(this, R.string.loginActionFailed, Toast.LENGTH_LONG).show();
        } else if (socketExceptionCounter == 1) {
            socketExceptionCounter = 0;
            // Resetting before restarting means each later fetch exception that reaches this
            // branch starts another load.
            new LoadCommandsTask(this).execute();
        }

    }

    /**
     * Builds a fresh array of the names as delivered by the service, so edits made through
     * editCommand are not included.
     */
    public String[] getNames() {
        String[] shortDescriptions = new String[arrayOfCommandsFromService.size()];
        for (int i = 0; i < arrayOfCommandsFromService.size() && i < shortDescriptions.length; i++) {
            shortDescriptions[i] = arrayOfCommandsFromService.get(i).Name;
        }
        return shortDescriptions;
    }

    /**
     * Writes one row per selected command, pairing its ID and service name with the description at
     * the same index, together with the current server IP. Nothing is checked for duplicates here.
     */
    public void addCommandsToDatabase() {
        for (int i = 0; i < selectedGlobalCommandObjects.size(); i++) {
            int id = selectedGlobalCommandObjects.get(i).ID;
            String name = selectedGlobalCommandObjects.get(i).Name;
            String description = selectedGlobalCommandDescriptions.get(i);
            DatabaseHelper.getInstance(this).addCommand(id, name, description, settingsIP);
        }
    }

    /**
     * Shows a dialog with the current description in an EditText. The positive button's listener
     * is replaced after show(), because getButton only returns the button once the dialog is
     * showing; with this listener the dialog closes only through its own dismiss call.
     */
    public void editCommand(final String newCommandDescription, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        editTextEditCommand = new EditText(this);
        editTextEditCommand.setText(newCommandDescription);
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        container.addView(editTextEditCommand);
        container.setPadding(0,20,0,20);
        builder.setView(container);
        builder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // The empty cancel listener keeps the default behaviour, which closes the dialog without
        // changes.
        builder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valueOfEditText = editTextEditCommand.getText().toString();
                // The selected description is updated only if this position is already selected;
                // an unselected position only has its displayed name changed.
                int selectedIndex = selectedGlobalCommandObjects.indexOf(arrayOfCommandsFromService.get(position));
                if (selectedIndex >= 0) selectedGlobalCommandDescriptions.set(selectedIndex, valueOfEditText);
                descriptions[position] = valueOfEditText;
                commandAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.commands_menu, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.save:
                // listViewItemsCounter reflects the last click, so with nothing checked the
                // activity closes without writing anything.
                if (listViewItemsCounter == 0) {
                    Toast.makeText(this, R.string.noCommandsAdded, Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    if (checkBoxChecked) {
                        // A checked box replaces the stored commands: every row is deleted before
                        // the selection is added.
                        DatabaseHelper.getInstance(this).deleteAllCommands();
                        addCommandsToDatabase();
                        finish();
                    } else {
                        addCommandsToDatabase();
                        finish();
                    }
                }
        }
        // Other menu items fall through to the default handling; the save case also reaches this
        // after calling finish.
        return super.onOptionsItemSelected(item);
    }
}
