package pl.renrevan.visomobile.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.adapters.CredentialAdapter;
import pl.renrevan.visomobile.services.LoginWebService;
import pl.renrevan.visomobile.singletons.CredentialSynchronizationSingleton;
import pl.renrevan.visomobile.singletons.PersonSynchronizationSingleton;
import pl.renrevan.visomobile.singletons.VisitorSynchronizationSingleton;
import pl.renrevan.visomobile.soap.ArrayOfAssignedAccessRightsData;
import pl.renrevan.visomobile.soap.ArrayOfAssignedAccessRightsGroupData;
import pl.renrevan.visomobile.soap.ArrayOfCredentialData;
import pl.renrevan.visomobile.soap.ArrayOfFactorData;
import pl.renrevan.visomobile.soap.AssignedAccessRightsData;
import pl.renrevan.visomobile.soap.AssignedAccessRightsGroupData;
import pl.renrevan.visomobile.soap.BasicHttpBinding_IConfigurationQueryService;
import pl.renrevan.visomobile.soap.CredentialData;
import pl.renrevan.visomobile.soap.FactorData;
import pl.renrevan.visomobile.tcp.TCPClient;
import pl.renrevan.visomobile.utils.Utils;
import pl.renrevan.visomobile.utils.UtilsApplicationHelper;

public class CredentialsActivity extends AppCompatActivity {
    /**
     * Local copies of the settings, filled in onCreate only after each preference has been handed
     * to Utils and read back; both tasks read them on their background threads to build login
     * requests, TCP messages and service URLs, so a change in the settings takes effect here only
     * when the activity is created again.
     */
    String settingsLogin = "", settingsPassword = "", settingsIP = "", settingsPort = "",
            settingsSSLAddress = "", settingsRogerCloudLogin = "", settingsRogerCloudPassword = "",
            settingsRogerCloudIP = "", settingsRogerCloudPort = "", settingsRogerCloudIntegrationServer = "";
    /**
     * settingsSSL lets Utils.getServiceURL choose the scheme on the direct route;
     * rogerCloudIsTurnedOn decides in both tasks whether login goes through the TCP exchange with
     * the cloud address or straight to the configured server.
     */
    boolean settingsSSL = false, rogerCloudIsTurnedOn = false;
    ListView listView;
    /**
     * Raw result of GetCredentials with deleted entries included; replaced as a whole by each
     * successful load and left as it was when the call throws, so a failed reload rebuilds the
     * list from the previous data.
     */
    ArrayOfCredentialData arrayOfCredentialData;
    /**
     * Results of the rights queries for the credential whose dialog is open; an empty array can
     * mean nothing is assigned or the load failed, and credentialRightsInfo tells these apart only
     * through the rights counters.
     */
    ArrayOfAssignedAccessRightsData arrayOfCredentialsRightsData ;
    ArrayOfAssignedAccessRightsGroupData arrayOfCredentialsRightsGroupData;
    ArrayOfFactorData arrayOfCredentialFactorsData;
    /**
     * Rebuilt by whichever task last logged in successfully, so it always points at the route and
     * session of the latest login.
     */
    BasicHttpBinding_IConfigurationQueryService configurationService;
    EditText credentialNameFilterEditText;
    TextView amountCredentials;
    /**
     * Value views of the details dialog now on screen; kept as fields because credentialRightsInfo
     * fills them later, when LoadCredentialsRightsTask finishes.
     */
    TextView detailCredentialRights;
    TextView detailCredentialRightsGroups;
    TextView detailCredentialFactors;
    /**
     * Backing list for row lookups, editing and the add screen: only non-deleted credentials
     * sorted by name after hideDeletedCredentials, or every credential in server order after
     * showAllCredentials.
     */
    ArrayList<CredentialData> arrayOfCredentialsFromServiceNoDel = new ArrayList<>();
    ArrayList<String> credentialsSorted = new ArrayList<String>();
    CredentialAdapter credentialAdapter;
    CharSequence charSequence;
    /**
     * Failure bookkeeping read after each task: the credential counters and socketExceptionCounter
     * steer retries in hideDeletedCredentials, the rights counters steer them in
     * credentialRightsInfo, and correctLoginCounter, raised by both tasks on a successful login,
     * is cleared by whichever check reaches it first.
     */
    int socketExceptionCounter=0, credentialServerCounter = 0, credentialLoginCounter = 0, correctLoginCounter = 0,
            rightsSocketExceptionCounter=0, rightsServerCounter = 0, rightsLoginCounter = 0;
    /**
     * Time of the previous click per source, in SystemClock.uptimeMillis units, updated even for
     * dropped clicks; used to ignore clicks that follow the previous one within 1000 ms.
     */
    long lastClickTimeInMenuItem, lastClickTimeInListView, lastClickTimeInPopup;
    /**
     * Maps a displayed row position to an index into arrayOfCredentialsFromServiceNoDel; both list
     * builders fill it with i at position i, and its length is the number of rows built.
     */
    int[] credentialsSortedIndexes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.credential_list_activity);

        listView = (ListView) findViewById(R.id.credential_list);
        credentialNameFilterEditText = (EditText) findViewById(R.id.credentialNameFilterEditText);
        amountCredentials = (TextView) findViewById(R.id.amountCredentials);

        // Add Text Change Listener to EditText.
        credentialNameFilterEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When user changed the Text.
                charSequence = s;
                // The adapter exists only after the first list build, so text typed before the
                // load finishes does not filter anything and the count stays unchanged.
                if(credentialAdapter != null)
                    credentialAdapter.getFilter().filter(charSequence, new Filter.FilterListener() {
                        @Override
                        public void onFilterComplete(int count) {
                            // Runs when the asynchronous filter completes; count is the number of
                            // rows the adapter kept, and the label ends up showing that number
                            // after the second setText.
                            amountCredentials.setText(getResources().getString(R.string.textViewAmountCredentials) + " ");
                            amountCredentials.setText(getResources().getString(R.string.textViewAmountCredentials) + " " + String.valueOf(count));
                        }
                    });
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // ---------- SETTINGS ----------
        String settingsIPFromFile = UtilsApplicationHelper.getPref("refIntegrationServerIP", getApplicationContext());
        // Each value is first stored in Utils and then read back into the fields further down, so
        // these setters must run before those getters; the fields hold whatever Utils returns, not
        // necessarily the raw preference.
        Utils.setSettingsIP(settingsIPFromFile);
        String settingsPortFromFile = UtilsApplicationHelper.getPref("refIntegrationServerPort", getApplicationContext());
        Utils.setSettingsPort(settingsPortFromFile);
        String settingsLoginFromFile = UtilsApplicationHelper.getPref("refOperatorLogin", getApplicationContext());
        Utils.setSettingsLogin(settingsLoginFromFile);
        String settingsPasswordFromFile = UtilsApplicationHelper.getPref("refOperatorPassword", getApplicationContext());
        Utils.setSettingsPassword(settingsPasswordFromFile);
        // ---------- SSL ----------
        boolean settingsSSLFromFile = UtilsApplicationHelper.getBoolPref("refSSLCheckbox", getApplicationContext());
        Utils.setSettingsSSLOn(settingsSSLFromFile);
        // ---------- ROGER CLOUD ----------
        boolean settingsRogerCloudVisibleFromFile = UtilsApplicationHelper.getBoolPref("refUseRogerCloudCheckbox", getApplicationContext());
        Utils.setSettingsRogerCloudTurnedOn(settingsRogerCloudVisibleFromFile);
        String settingsRogerCloudIPFromFile = UtilsApplicationHelper.getPref("refRogerCloudIP", getApplicationContext());
        Utils.setSettingsRogerCloudIP(settingsRogerCloudIPFromFile);
        String settingsRogerCloudPortFromFile = UtilsApplicationHelper.getPref("refRogerCloudPort", getApplicationContext());
        Utils.setSettingsRogerCloudPort(settingsRogerCloudPortFromFile);
        String settingsRogerCloudLoginFromFile = UtilsApplicationHelper.getPref("refRogerCloudLogin", getApplicationContext());
        Utils.setSettingsRogerCloudLogin(settingsRogerCloudLoginFromFile);
        String settingsRogerCloudPasswordFromFile = UtilsApplicationHelper.getPref("refRogerCloudPassword", getApplicationContext());
        Utils.setSettingsRogerCloudPassword(settingsRogerCloudPasswordFromFile);
        String settingsRogerCloudIntegrationServerFromFile = UtilsApplicationHelper.getPref("refRogerCloudIntegrationServerList", getApplicationContext());
        Utils.setSettingsRogerCloudIntegrationServer(settingsRogerCloudIntegrationServerFromFile);

        // These fields are the only settings the tasks consult, so anything read here is fixed for
        // the life of this activity instance.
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
        // -------------------------

        arrayOfCredentialData = new ArrayOfCredentialData();
        // The credential array above and these three start empty, so the first list build and the
        // first details dialog see empty data rather than null before any load has finished.
        arrayOfCredentialsRightsData = new ArrayOfAssignedAccessRightsData();
        arrayOfCredentialsRightsGroupData = new ArrayOfAssignedAccessRightsGroupData();
        arrayOfCredentialFactorsData = new ArrayOfFactorData();

        // task for loading credentials from server
        new LoadCredentialsTask(this).execute();

        // clicking credential opens details dialog
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> adapter, View v,
                                    int position, long id) {
                // Debounce for row taps: a tap within 1000 ms of the previous one is dropped, and
                // the stored time moves on even then, so taps at 5000, 5800 and 6500 ms open only
                // the first dialog.
                long clickTime = SystemClock.uptimeMillis();
                long clickTimeDiff = clickTime - lastClickTimeInListView;
                lastClickTimeInListView = clickTime;

                if (clickTimeDiff <= 1000)
                    return;

                // blocking new actions in application when other actions are being done
                if(!PersonSynchronizationSingleton.isServiceFinishedWork())
                    Toast.makeText(getApplicationContext(), R.string.updatingPersonInProgressVersion, Toast.LENGTH_LONG).show();
                else if(!VisitorSynchronizationSingleton.isServiceFinishedWork())
                    Toast.makeText(getApplicationContext(), R.string.updatingVisitorInProgressVersion, Toast.LENGTH_LONG).show();
                else if(!CredentialSynchronizationSingleton.isServiceFinishedWork())
                    Toast.makeText(getApplicationContext(), R.string.updatingCredentialInProgressVersion, Toast.LENGTH_LONG).show();

                else {
                    // Reached only when none of the three synchronisations is running; they are
                    // checked person, visitor, credential in that order, so only the first running
                    // one is named. The row position passes through the adapter's item id and
                    // credentialsSortedIndexes to an index into
                    // arrayOfCredentialsFromServiceNoDel.
                    showCredentialDetailsDialog(getUserByOriginalIndex(getOriginalIndex(position)));
                }
            }
        });

        // long clicking on credential shows popup menu
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true marks the long press as consumed, so the short-click listener
                // does not also open the details dialog for the same press.
                showPopupMenu(view, position);
                return true;
            }
        });
    }

    /**
     * Shows the edit popup for the pressed row; pos is the adapter position and is resolved to a
     * list index only when the edit item is chosen, so it assumes the list has not been rebuilt
     * while the popup was open.
     */
    public void showPopupMenu(View v, int pos){
        PopupMenu popupMenu = new PopupMenu(this, v);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.credential_list_popup_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                long clickTime = SystemClock.uptimeMillis();
                long clickTimeDiff = clickTime - lastClickTimeInPopup;
                lastClickTimeInPopup = clickTime;

                // Same one-second debounce as the row taps; returning false reports the click as
                // not handled and leaves the popup to close as usual.
                if (clickTimeDiff <= 1000)
                    return false;

                String editTitle = getApplicationContext().getResources().getString(R.string.editContextMenuTitle);

                // The edit entry is recognised by comparing the item title with the string
                // resource, so the menu's title and this resource must stay identical; any other
                // item does nothing but is still reported handled.
                if(item.getTitle().equals(editTitle)) {

                    // blocking new actions in application when other actions are being done
                    if(!PersonSynchronizationSingleton.isServiceFinishedWork())
                        Toast.makeText(getApplicationContext(), R.string.updatingPersonInProgressVersion, Toast.LENGTH_LONG).show();
                    else if(!VisitorSynchronizationSingleton.isServiceFinishedWork())
                        Toast.makeText(getApplicationContext(), R.string.updatingVisitorInProgressVersion, Toast.LENGTH_LONG).show();
                    else if(!CredentialSynchronizationSingleton.isServiceFinishedWork())
                        Toast.makeText(getApplicationContext(), R.string.updatingCredentialInProgressVersion, Toast.LENGTH_LONG).show();

                    else {
                        Intent intent = new Intent(CredentialsActivity.this, EditCredentialActivity.class);
                        // The chosen credential travels in the intent, looked up through the same
                        // position mapping as a tap, so it comes from the list currently backing
                        // the adapter.
                        intent.putExtra("credentialObject", arrayOfCredentialsFromServiceNoDel.get(getUserByOriginalIndex(getOriginalIndex(pos))));
                        // The whole backing list goes to the edit screen through the static
                        // Utils.tempArrayOfCredentialData rather than the intent; it is the
                        // non-deleted sorted list or, after show-deleted, the full one.
                        Utils.tempArrayOfCredentialData = arrayOfCredentialsFromServiceNoDel;
                        startActivity(intent);
                    }
                }

                return true;
            }
        });
        popupMenu.show();
    }

    // Generating ArrayList of Credentials
    public void showAllCredentials() {
        // Lists every credential, deleted ones included, in server order; unlike
        // hideDeletedCredentials it also hands the full data array to the adapter.
        ArrayList<String> CredentialsListFromServerNames = new ArrayList<String>(arrayOfCredentialData.size());

        // With an empty server result the current adapter and lookup arrays stay untouched and
        // only the not-available toast appears, with no retry.
        if (!arrayOfCredentialData.isEmpty()) {
            // taps and long-presses look the row up in these two, so they follow the full list here
            arrayOfCredentialsFromServiceNoDel = new ArrayList<>(arrayOfCredentialData);
            credentialsSortedIndexes = new int[arrayOfCredentialData.size()];
            for (int i = 0; i < arrayOfCredentialData.size(); i++) {
                CredentialsListFromServerNames.add(arrayOfCredentialData.get(i).Name);
                // Identity mapping: row i refers to server entry i, e.g. with three credentials
                // the array is {0, 1, 2}.
                credentialsSortedIndexes[i] = i;
            }
            credentialAdapter = new CredentialAdapter(this, R.layout.credential_item, CredentialsListFromServerNames, arrayOfCredentialData);
            listView.setAdapter(credentialAdapter);
            // The label shows the full count, deleted entries included, e.g. four credentials of
            // which one is deleted show 4 here.
            amountCredentials.setText(getResources().getString(R.string.textViewAmountCredentials) + " " + String.valueOf(CredentialsListFromServerNames.size()));
        }
        else {
            Toast.makeText(this, R.string.credentialsNotAvailable, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Default list build after every credentials load: drops entries whose Deleted flag is set,
     * sorts the rest by name ignoring case, shows the count and installs a new adapter; with an
     * empty result it picks a retry or a message from the failure counters.
     */
    public void hideDeletedCredentials() {
        // Cleared before anything else, so with an empty server result the row lookups and the add
        // and edit screens see an empty list rather than the previous one.
        arrayOfCredentialsFromServiceNoDel = new ArrayList<>();

        final int lengthFromServer = arrayOfCredentialData.size();
        String[] CredentialsListFromServer = new String[lengthFromServer];

        // An empty array here means either the server returned no credentials or no successful
        // call has filled it yet.
        if (!arrayOfCredentialData.isEmpty()) {
            for (int u = 0; u < lengthFromServer; u++) {
                boolean visibility = arrayOfCredentialData.get(u).Deleted;
            }

            for (int y=0; y<lengthFromServer; y++){
                // Keeps server order among non-deleted entries, e.g. A (kept), B (Deleted set), C
                // (kept) leaves [A, C] before sorting.
                if (arrayOfCredentialData.get(y).Deleted == false) {
                    arrayOfCredentialsFromServiceNoDel.add(arrayOfCredentialData.get(y));
                }
            }

            /*function of sorting CredentialsData objects alphabetically*/
            Collections.sort(arrayOfCredentialsFromServiceNoDel, new Comparator<CredentialData>() {
                @Override
                public int compare(CredentialData lhs, CredentialData rhs) {
                    lhs.Name.replaceAll("\\d","");
                    rhs.Name.replaceAll("\\d","");
                    // Orders by Name with compareToIgnoreCase, e.g. "alpha", "Beta", "gamma" stay
                    // in that order, while plain compareTo would put "Beta" first because
                    // uppercase letters sort before lowercase.
                    return lhs.Name.compareToIgnoreCase(rhs.Name);
                }
                /**
                 * Returns the integer in the given string, or zero if none.
                 */
                int extractInt(String s) {
                    String num = s.replaceAll("\\D", "");

                    // return 0 if no digits found
                    return num.isEmpty() ? 0 : Integer.parseInt(num);
                }
            });

            // Names are copied after sorting so adapter row n and
            // arrayOfCredentialsFromServiceNoDel entry n describe the same credential.
            ArrayList<String> CredentialsListFromServerNames = new ArrayList<String>();
            for (int z = 0; z<arrayOfCredentialsFromServiceNoDel.size(); z++) {
                CredentialsListFromServerNames.add(arrayOfCredentialsFromServiceNoDel.get(z).Name);
            }

            /*map each displayed position to its index in the sorted list*/
            credentialsSortedIndexes = new int[CredentialsListFromServerNames.size()];

            // Identity again: row g maps to sorted entry g, e.g. five visible credentials give {0,
            // 1, 2, 3, 4}.
            for (int g = 0; g < CredentialsListFromServerNames.size(); g++) {
                int index = g;
                credentialsSortedIndexes[g] = index;
            }

            amountCredentials.setText(getResources().getString(R.string.textViewAmountCredentials) + " ");
            amountCredentials.setText(getResources().getString(R.string.textViewAmountCredentials) + " " + String.valueOf(CredentialsListFromServerNames.size()));
            /*filtering and setting adapter for not deleted credentials*/
            credentialAdapter = new CredentialAdapter(this, R.layout.credential_item, CredentialsListFromServerNames);
            listView.setAdapter(credentialAdapter);
        }
        /* nothing loaded: retry or report, depending on why loading failed */
        else if (credentialServerCounter == 1) {
            // The branches are checked in order and only the first matching counter is acted on. A
            // first unreachable-server run leaves credentialServerCounter at 1, so one new load
            // starts; if that load is unreachable too the counter becomes 2 and no further
            // automatic retry follows.
            new LoadCredentialsTask(this).execute();
        }
        else if (credentialLoginCounter == 1) {
            // credentialLoginCounter is 1 after a rejected login or an exception in
            // doInBackground; it is cleared before the toast so a later empty result does not
            // repeat the message.
            credentialLoginCounter = 0;
            Toast.makeText(this, R.string.credentialsNotAvailable, Toast.LENGTH_LONG).show();
        }
        else if (correctLoginCounter == 1) {
            // A login that worked but produced no credentials only clears correctLoginCounter,
            // with no message and no retry; the rights task reads the same counter.
            correctLoginCounter = 0;
        }
        else if (socketExceptionCounter == 1) {
            // Reached only when none of the earlier counters matched; socketExceptionCounter is
            // cleared before one new load starts, so a failure in that load is counted afresh.
            socketExceptionCounter = 0;
            new LoadCredentialsTask(this).execute();
        }
    }

    /**
     * Loads the credential list off the main thread: shows a non-cancellable progress dialog, logs
     * in if needed over the configured route, calls GetCredentials, and on completion hands over
     * to hideDeletedCredentials on the main thread. It writes the activity's fields and the login
     * state in Utils directly.
     */
    private class LoadCredentialsTask extends AsyncTask<Void, String, Void> {
        private ProgressDialog progressDialog;
        private CredentialsActivity activity;
        /**
         * Set by the login callback when the cloud answers DUH, NAK or MVR, telling doInBackground
         * to skip the credential load for this run.
         */
        boolean exit = false;
        /**
         * Set when the configured integration server is missing from the list the cloud returns;
         * doInBackground then skips login and loading.
         */
        boolean serverIsOffline = false;
        /**
         * Cleared by the list callback once any reply has been handled; doInBackground waits on
         * it.
         */
        boolean runSocketMethodIsWorking = true;

        public LoadCredentialsTask(CredentialsActivity activity) {
            this.activity = activity;
            // Created on the thread that calls execute, which for every call in this class is the
            // main thread (onCreate or hideDeletedCredentials).
            progressDialog = new ProgressDialog(activity);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage(getApplicationContext().getResources().getString(R.string.connectingProgressDialogMessage));
            // Not cancellable, so the user waits until onPostExecute dismisses it.
            progressDialog.setCancelable(false); // disable cancelling
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... text) {
            super.onProgressUpdate(text);
            // Each publishProgress string replaces the message, so the dialog always shows the
            // latest step of the run.
            progressDialog.setMessage(text[0]);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Cloud route: ask for the list of integration servers, log in over TCP if no
                // session exists, then call the service at the cloud address with the session
                // token.
                if (rogerCloudIsTurnedOn) {
                    // Reset because this route never counts reachability failures; a 1 left from
                    // an earlier direct-route run would otherwise make hideDeletedCredentials
                    // retry.
                    credentialServerCounter = 0;
                    TCPClient mTcpClient = new TCPClient(new TCPClient.OnMessageReceived() {
                        @Override
                        public void messageReceived(String s) {
                            Log.e("CLIENT RECEIVED MESSAGE", "" + s);
                            // An empty reply is only reported; the flag at the end of this
                            // callback is still cleared, so the wait below ends.
                            if (Utils.isEmptyString(s)){
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        Toast.makeText(CredentialsActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                            else if (s.contains("raf=islist")) {
                                if (s.contains("result=OK&")){
                                    String gettingServers = "result=OK&";
                                    // The server names follow the first "result=OK&", e.g. the
                                    // reply "raf=islist&result=OK&srvA&srvB" yields the list
                                    // [srvA, srvB].
                                    String strOfServers = s.substring(s.indexOf(gettingServers) + gettingServers.length());
                                    String[] aSeparatedIntegrationServersList = strOfServers.split("&");
                                    List<String> aSeparatedIntegrationServersList_copylist;
                                    aSeparatedIntegrationServersList_copylist = new ArrayList<>(Arrays.asList(aSeparatedIntegrationServersList));
                                    boolean offered = false;
                                    for (String server:aSeparatedIntegrationServersList_copylist) {
                                        // Substring match: the configured name counts as offered
                                        // when it appears inside any listed entry, e.g. "srvB"
                                        // matches both "srvB" and "srvB2".
                                        offered |= server.contains(settingsRogerCloudIntegrationServer);
                                    }
                                    if(!offered) {
                                            // Set before the toast is posted, so doInBackground
                                            // already sees it when the wait ends and skips login
                                            // and loading.
                                            serverIsOffline = true;
                                            runOnUiThread(new Runnable() {
                                                public void run() {
                                                    Toast.makeText(CredentialsActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage), Toast.LENGTH_LONG).show();
                                                }
                                            });
                                            Utils.GUID = "00000000-0000-0000-0000-000000000000";
                                    }
                                }
                                else if (s.contains("DUH")){
                                    // A list reply containing DUH only produces a short toast;
                                    // serverIsOffline stays false, so the login step below still
                                    // runs.
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            Toast.makeText(CredentialsActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                                else {
                                    // Any other list reply without OK or DUH also leaves
                                    // serverIsOffline false, so login is still attempted.
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            Toast.makeText(CredentialsActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudErrorMessage), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                            // Cleared for every reply, empty and unrecognised ones included, so
                            // the wait below ends once any reply has been handled.
                            runSocketMethodIsWorking = false;
                        }
                    }, settingsRogerCloudIP,settingsRogerCloudPort,"raf=islist&rau=" + settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword + "&", CredentialsActivity.this);

                    while(runSocketMethodIsWorking && !Utils.tcpRunSocketMethodFinishedFromException){};

                    // The exception flag is consumed so the next exchange starts clear; the run
                    // then ends without login or loading, and the list is rebuilt from whatever
                    // arrayOfCredentialData already holds.
                    if(Utils.tcpRunSocketMethodFinishedFromException)
                        Utils.tcpRunSocketMethodFinishedFromException = false;
                    else if(!serverIsOffline) {
                        // A TCP login is made only when Utils has no session; an existing login is
                        // reused without any exchange.
                        if(!Utils.isLoggedIn()) {
                            mTcpClient = new TCPClient(new TCPClient.OnMessageReceived() {
                                @Override
                                public void messageReceived(String s) {
                                    // the login response carries the session token, so its content is not logged
                                    Log.e("CLIENT RECEIVED MESSAGE", "login response received");
                                    // An empty login reply leaves exit false and no GUID set, so
                                    // the checks after this client is created decide the outcome.
                                    if (Utils.isEmptyString(s)){
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                Toast.makeText(CredentialsActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    }
                                    else if (s.contains("raf=login")) {
                                        if (s.contains("result=OK&")) {
                                            try {
                                                publishProgress(getApplicationContext().getResources().getString(R.string.logging));
                                                // The session token is the third &-separated field
                                                // of the reply with its first five characters
                                                // dropped; for a third field "abcd=T123" it is
                                                // "T123". A reply with fewer than three fields
                                                // throws and is caught just below.
                                                Utils.rogerCloudSessionToken = s.split("&")[2].substring(5);
                                                // The token is passed to the cloud login call, whose
                                                // result becomes the GUID used in every later
                                                // service request.
                                                Utils.setGUID(LoginWebService.loginWithStringInRogerCloud(settingsLogin, settingsPassword, Utils.rogerCloudSessionToken, getApplicationContext()));
                                                // A null GUID is reported at once and flagged so the
                                                // login-failed branch does not count a second
                                                // failure for the same run; otherwise the periodic
                                                // alive timer is started for the cloud address.
                                                if (Utils.GUID == null) {
                                                    publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                                    runOnUiThread(new Runnable() {
                                                        public void run() {
                                                            Toast.makeText(CredentialsActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                                        }
                                                    });
                                                    Utils.setIsGUIDNull(true);
                                                }
                                                else
                                                    Utils.runRogerCloudIsAliveTickTimer(settingsRogerCloudIP, settingsRogerCloudPort, CredentialsActivity.this);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                        else if (s.contains("result=DUH&")){
                                            publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage));
                                            // exit tells doInBackground to end this run without
                                            // loading.
                                            exit = true;
                                        }
                                        else if (s.contains("result=NAK&")) {
                                            publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage));
                                            exit = true;
                                        }
                                        else if (s.contains("result=MVR&")) {
                                            publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudMvrMessage));
                                            exit = true;
                                        }
                                    }
                                }
                            }, settingsRogerCloudIP, settingsRogerCloudPort, "raf=login&rau=" + settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword + "&rais=" + settingsRogerCloudIntegrationServer + "&", CredentialsActivity.this);
                        }
                        // When the login callback set exit, the run ends here with no counter
                        // raised, so hideDeletedCredentials neither retries nor reports.
                        if (exit) {
                            exit = false;
                        }
                        else if (Utils.isLoggedIn()) {
                            // Shared with the rights task; hideDeletedCredentials clears it when
                            // the list turns out empty.
                            correctLoginCounter++;
                            publishProgress(getApplicationContext().getResources().getString(R.string.loadingCredentialsInProgress));
                            // The cloud route calls the service over plain http at the cloud
                            // address and passes the session token, whereas the direct route lets
                            // Utils.getServiceURL choose the scheme from settingsSSL.
                            configurationService = new BasicHttpBinding_IConfigurationQueryService(null, "http://" + settingsRogerCloudIP + ":" + settingsRogerCloudPort + "/ConfigurationQuery", pl.renrevan.visomobile.utils.Utils.getTimeOut(), Utils.rogerCloudSessionToken);
                            getCredentialsFromServer();
                        }
                        else if (!Utils.isGUIDNull){
                            // Counted as a login failure only when no null-GUID message was
                            // already shown, so hideDeletedCredentials does not add a second
                            // message for the same failure.
                            credentialLoginCounter++;
                            publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                        }
                    }
                }
                else if (Utils.IPserverAvailable(getApplicationContext())) {
                    // Direct route, taken when the cloud option is off and Utils reports the
                    // configured server reachable; reset for the same reason as on the cloud
                    // route.
                    credentialServerCounter = 0;
                    if (!Utils.isLoggedIn()) {
                        publishProgress(getApplicationContext().getResources().getString(R.string.logging));
                        java.lang.Thread.sleep(500);
                        // The result of loginWithString becomes the session GUID; a null result
                        // means no reply and is reported immediately below.
                        Utils.setGUID(LoginWebService.loginWithString(settingsLogin, settingsPassword, getApplicationContext()));
                        if (Utils.GUID == null) {
                            publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(CredentialsActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                }
                            });
                            Utils.setIsGUIDNull(true);
                        }
                    }
                    // Checked again after the login attempt, so a session that already existed and
                    // one created just now both lead to the same load.
                    if (Utils.isLoggedIn()) {
                        correctLoginCounter++;
                        publishProgress(getApplicationContext().getResources().getString(R.string.loadingCredentialsInProgress));
                        // Built without a session token; the request is authorised by the GUID
                        // passed to GetCredentials.
                        configurationService = new BasicHttpBinding_IConfigurationQueryService(null, Utils.getServiceURL(settingsSSL, settingsIP, settingsPort, "/ConfigurationQuery"), pl.renrevan.visomobile.utils.Utils.getTimeOut());
                        getCredentialsFromServer();
                    }
                    else if (!Utils.isGUIDNull){
                        credentialLoginCounter++;
                        publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                    }
                }
                else {
                    // Unreachable server: the count grows with consecutive unreachable runs, and
                    // only the value 1 makes hideDeletedCredentials start one retry.
                    credentialServerCounter++;
                    publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
                // Any exception escaping the steps above is treated as a failed login, which, for
                // an empty list and no pending reachability retry, leads to the not-available
                // message.
                credentialLoginCounter = 1;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The progress dialog closes one second later, while hideDeletedCredentials runs at
            // once; a retry started there shows its own dialog.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            }, 1000L);
            hideDeletedCredentials();
            // Cleared once the run is over, so the next run can again count a failed login.
            Utils.setIsGUIDNull(false);
        }

        // sending request to web service and receiving response
        public void getCredentialsFromServer() throws SocketException{
            // Runs on the background thread; a failure of the call or of parsing the stored GUID
            // with UUID.fromString leaves arrayOfCredentialData unchanged.
            try {
                // obtaining response from server
                arrayOfCredentialData = configurationService.GetCredentials(UUID.fromString(Utils.getGUID()));
            } catch (Exception ex) {
                // The counter update and toast are posted to the main thread before doInBackground
                // returns, so they run ahead of onPostExecute and hideDeletedCredentials sees the
                // new value.
                runOnUiThread(new Runnable() {
                    public void run() {
                        socketExceptionCounter += 1;
                        Toast.makeText(CredentialsActivity.this, R.string.invalidResponseFromServer, Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }

    // returns original index of user from an item tapped by user on a credential
    private int getUserByOriginalIndex(int newIndex) {
        // Returns the entry stored for the given position; with the identity arrays both list
        // builders create, the result equals the argument, and a value past the last built row
        // throws ArrayIndexOutOfBoundsException.
        return credentialsSortedIndexes[newIndex];
    }

    // returns the index that has been lost by sorting CredentialsData (their previous indexes)
    private int getOriginalIndex(int itemId) {
        // Asks the current adapter for the row's item id and narrows the long to int; the result
        // is then passed to getUserByOriginalIndex.
        return (int) credentialAdapter.getItemId(itemId);
    }

    /* function for supporting older versions than 7.0 of Android */
    public Spanned fromHtml(String html){
        Spanned result;
        // API level 24 and later take a flags argument; FROM_HTML_MODE_LEGACY keeps the block
        // separation of the older single-argument call.
        if (Build.VERSION.SDK_INT >= 24) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.credentials_menu, menu);
        // Returning true lets the inflated menu be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.add_credential:
                // Only the add item is debounced; a second press within one second returns false
                // and starts nothing.
                long clickTime = SystemClock.uptimeMillis();
                long clickTimeDiff = clickTime - lastClickTimeInMenuItem;
                lastClickTimeInMenuItem = clickTime;

                if (clickTimeDiff <= 1000) {
                    return false;
                }

                Intent intent = new Intent(this, AddCredentialActivity.class);
                // The add screen receives the current backing list through the static field, i.e.
                // the full list after show-deleted and the non-deleted sorted list otherwise.
                Utils.tempArrayOfCredentialData = arrayOfCredentialsFromServiceNoDel;
                startActivity(intent);
                break;
            case R.id.show_deleted:
                // Switches to every credential, deleted ones included; the next load's
                // hideDeletedCredentials switches back to the default view.
                showAllCredentials();
                // Asks the system to rebuild the options menu.
                invalidateOptionsMenu();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the details dialog for the entry at credentialIndex of
     * arrayOfCredentialsFromServiceNoDel, shows name, ID and validity at once, and starts
     * LoadCredentialsRightsTask to fill the rights, groups and factor views afterwards.
     */
    public void showCredentialDetailsDialog(final int credentialIndex) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.detailsDialogTitle);

        TextView credentialNameLabelTextView = new TextView(this);
        TextView credentialIDLabelTextView = new TextView(this);
        TextView credentialValidFromLabelTextView = new TextView(this);
        TextView credentialValidToLabelTextView = new TextView(this);
        TextView credentialRightsLabelTextView = new TextView(this);
        TextView credentialRightsGroupsLabelTextView = new TextView(this);
        TextView credentialFactorsLabelTextView = new TextView(this);
        // Labels take bold text from Utils.buildBoldFontString with a left and top padding of 10;
        // the values below use only a left padding, so each label sits above its value.
        credentialNameLabelTextView.setText(Utils.buildBoldFontString(getApplicationContext().getResources().getString(R.string.textViewCredentialNameLabel)), TextView.BufferType.SPANNABLE);
        credentialNameLabelTextView.setPadding(10, 10, 0, 0);
        credentialIDLabelTextView.setText(Utils.buildBoldFontString(getApplicationContext().getResources().getString(R.string.textViewCredentialIDLabel)), TextView.BufferType.SPANNABLE);
        credentialIDLabelTextView.setPadding(10, 10, 0, 0);
        credentialValidFromLabelTextView.setText(Utils.buildBoldFontString(getApplicationContext().getResources().getString(R.string.textViewCredentialValidFromLabel)), TextView.BufferType.SPANNABLE);
        credentialValidFromLabelTextView.setPadding(10, 10, 0, 0);
        credentialValidToLabelTextView.setText(Utils.buildBoldFontString(getApplicationContext().getResources().getString(R.string.textViewCredentialValidToLabel)), TextView.BufferType.SPANNABLE);
        credentialValidToLabelTextView.setPadding(10, 10, 0, 0);
        credentialRightsLabelTextView.setText(Utils.buildBoldFontString(getApplicationContext().getResources().getString(R.string.textViewCredentialRightsLabel)), TextView.BufferType.SPANNABLE);
        credentialRightsLabelTextView.setPadding(10, 10, 0, 0);
        credentialRightsGroupsLabelTextView.setText(Utils.buildBoldFontString(getApplicationContext().getResources().getString(R.string.textViewCredentialRightsGroupsLabel)));
        credentialRightsGroupsLabelTextView.setPadding(10, 10, 0, 0);
        credentialFactorsLabelTextView.setText(Utils.buildBoldFontString(getApplicationContext().getResources().getString(R.string.factorsActivityToolbarTitle)));
        credentialFactorsLabelTextView.setPadding(10, 10, 0, 0);

        TextView credentialNameTextView = new TextView(this);
        TextView credentialIDTextView = new TextView(this);
        TextView credentialValidFromTextView = new TextView(this);
        TextView credentialValidToTextView = new TextView(this);
        // Fresh views for every dialog; assigning them to the fields means a rights load that
        // finishes later writes into the newest dialog.
        detailCredentialRights = new TextView(this);
        detailCredentialRightsGroups = new TextView(this);
        detailCredentialFactors = new TextView(this);

        // An empty name shows the none text instead.
        if (!Utils.isEmptyString(arrayOfCredentialsFromServiceNoDel.get(credentialIndex).Name)) {
            credentialNameTextView.setText(arrayOfCredentialsFromServiceNoDel.get(credentialIndex).Name);
        }
        else{
            credentialNameTextView.setText(getApplicationContext().getResources().getString(R.string.none));
        }

        // A missing ID shows the none text; a present one is printed with String.valueOf.
        if (arrayOfCredentialsFromServiceNoDel.get(credentialIndex).ID != null) {
            credentialIDTextView.setText(String.valueOf(arrayOfCredentialsFromServiceNoDel.get(credentialIndex).ID));
        }
        else{
            credentialIDTextView.setText(getApplicationContext().getResources().getString(R.string.none));
        }
        credentialNameTextView.setPadding(10, 0, 0, 0);
        credentialIDTextView.setPadding(10, 0, 0, 0);
        credentialValidFromTextView.setPadding(10, 0, 0, 0);
        credentialValidToTextView.setPadding(10, 0, 0, 0);
        detailCredentialRights.setPadding(10, 0, 0, 0);
        detailCredentialRightsGroups.setPadding(10, 0, 0, 0);
        detailCredentialFactors.setPadding(10, 0, 0, 0);

        // Times are converted by Utils.getChangedTimeFromGMT and shown as year-month-day
        // hours:minutes; a missing ActivationTime or ExpiryTime shows the indefinite text.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        final String indefinite = getApplicationContext().getResources().getString(R.string.indefinite);

        if (arrayOfCredentialsFromServiceNoDel.get(credentialIndex).ActivationTime != null) {
            credentialValidFromTextView.setText(Utils.getChangedTimeFromGMT(arrayOfCredentialsFromServiceNoDel.get(credentialIndex).ActivationTime.toDate(), simpleDateFormat));
        }
        else{
            credentialValidFromTextView.setText(indefinite);
        }
        if (arrayOfCredentialsFromServiceNoDel.get(credentialIndex).ExpiryTime != null) {
            credentialValidToTextView.setText(Utils.getChangedTimeFromGMT(arrayOfCredentialsFromServiceNoDel.get(credentialIndex).ExpiryTime.toDate(), simpleDateFormat));
        }
        else{
            credentialValidToTextView.setText(indefinite);
        }

        // Labels and values alternate in this fixed order, with the three rights sections last so
        // they can grow when filled.
        LinearLayout mainLinearLayout = new LinearLayout(this);
        mainLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mainLinearLayout.addView(credentialNameLabelTextView);
        mainLinearLayout.addView(credentialNameTextView);
        mainLinearLayout.addView(credentialIDLabelTextView);
        mainLinearLayout.addView(credentialIDTextView);
        mainLinearLayout.addView(credentialValidFromLabelTextView);
        mainLinearLayout.addView(credentialValidFromTextView);
        mainLinearLayout.addView(credentialValidToLabelTextView);
        mainLinearLayout.addView(credentialValidToTextView);
        mainLinearLayout.addView(credentialRightsLabelTextView);
        mainLinearLayout.addView(detailCredentialRights);
        mainLinearLayout.addView(credentialRightsGroupsLabelTextView);
        mainLinearLayout.addView(detailCredentialRightsGroups);
        mainLinearLayout.addView(credentialFactorsLabelTextView);
        mainLinearLayout.addView(detailCredentialFactors);
        mainLinearLayout.setPadding(20,20,20,20);

        // Wrapped in a ScrollView so long rights and factor lists stay reachable inside the
        // dialog.
        ScrollView sv = new ScrollView(this);
        sv.addView(mainLinearLayout);
        builder.setView(sv);

        // Registers the OK button; its click handling is replaced after show by a listener that
        // also clears the rights data.
        builder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

            }
        });

        final AlertDialog dialog = builder.create();

        // dialog is closed only with its button
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
        // getButton returns the button only once the dialog has been created, which show has done
        // at this point, so the listener is attached after show.
        final Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clearing the three arrays on OK means a failed load for the next credential
                // shows none rather than this credential's rights.
                dialog.dismiss();
                arrayOfCredentialsRightsData = new ArrayOfAssignedAccessRightsData();
                arrayOfCredentialsRightsGroupData = new ArrayOfAssignedAccessRightsGroupData();
                arrayOfCredentialFactorsData = new ArrayOfFactorData();
            }
        });
        // Started after show, so the dialog is visible with empty rights sections until the task's
        // onPostExecute fills them; the ID is taken from the same entry the dialog describes.
        new LoadCredentialsRightsTask(this, arrayOfCredentialsFromServiceNoDel.get(credentialIndex).ID).execute();
    }

    /**
     * Fills the three dialog sections from the arrays the rights task loaded; for each empty array
     * it shows none and consults the rights counters to retry the load or report that rights are
     * unavailable.
     */
    public void credentialRightsInfo(int credentialID) {
        if (!arrayOfCredentialsRightsData.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i=0; i<arrayOfCredentialsRightsData.size(); i++) {
                AssignedAccessRightsData credentialRightObject = arrayOfCredentialsRightsData.get(i);
                String accessRightName = credentialRightObject.AccessRightsName;
                // Square brackets are stripped from each name and entries are joined by a comma
                // and a line break, e.g. "[Door A]" and "Door B" give "Door A," with "Door B" on
                // the next line.
                accessRightName = accessRightName.replace("[", "");
                accessRightName = accessRightName.replace("]", "");
                sb.append(accessRightName);
                if (i<arrayOfCredentialsRightsData.size()-1) {
                    sb.append(", ");
                    sb.append("\n");
                }

            }
            detailCredentialRights.setText(sb.toString());
        }
        else{
            detailCredentialRights.setText(getApplicationContext().getResources().getString(R.string.none));
            // rightsServerCounter is raised to 2 rather than cleared, so the two sections below,
            // which test the same value, start no further retries for the same failure.
            if (rightsServerCounter == 1) {
                rightsServerCounter++;
                new LoadCredentialsRightsTask(this, credentialID).execute();
            }
            else if (rightsLoginCounter == 1) {
                // The toast and reset happen in the first empty section that reaches this branch;
                // later sections no longer see the value 1, so the message appears once.
                rightsLoginCounter = 0;
                Toast.makeText(this, R.string.rightsNotAvailable, Toast.LENGTH_LONG).show();
            }
            else if (correctLoginCounter == 1) {
                // Shared with the credentials task: an empty section after a successful login only
                // clears it.
                correctLoginCounter = 0;
            }
            else if (rightsSocketExceptionCounter == 1) {
                // A failed service call retries once; the counter is cleared first so later empty
                // sections do not start another task.
                rightsSocketExceptionCounter = 0;
                new LoadCredentialsRightsTask(this, credentialID).execute();
            }
        }

        // Same handling for rights groups; its counter branches see the values the section above
        // left behind.
        if (!arrayOfCredentialsRightsGroupData.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i=0; i<arrayOfCredentialsRightsGroupData.size(); i++) {
                AssignedAccessRightsGroupData credentialRightsGroupObject = arrayOfCredentialsRightsGroupData.get(i);
                String accessRightsGroupName = credentialRightsGroupObject.AccessRightsGroupName;
                accessRightsGroupName = accessRightsGroupName.replace("[", "");
                accessRightsGroupName = accessRightsGroupName.replace("]", "");
                sb.append(accessRightsGroupName);
                if (i<arrayOfCredentialsRightsGroupData.size()-1) {
                    sb.append(", ");
                    sb.append("\n");
                }
            }
            detailCredentialRightsGroups.setText(sb.toString());
        }
        else{
            detailCredentialRightsGroups.setText(getApplicationContext().getResources().getString(R.string.none));
            if (rightsServerCounter == 1) {
                rightsServerCounter++;
                new LoadCredentialsRightsTask(this, credentialID).execute();
            }
            else if (rightsLoginCounter == 1) {
                rightsLoginCounter = 0;
                Toast.makeText(this, R.string.rightsNotAvailable, Toast.LENGTH_LONG).show();
            }
            else if (correctLoginCounter == 1) {
                correctLoginCounter = 0;
            }
            else if (rightsSocketExceptionCounter == 1) {
                rightsSocketExceptionCounter = 0;
                new LoadCredentialsRightsTask(this, credentialID).execute();
            }
        }


        // Factors whose Deleted flag is set are skipped, and the separator is added only before
        // the second and later kept names, e.g. X, Y (deleted), Z give "X," with "Z" on the next
        // line.
        if (!arrayOfCredentialFactorsData.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i=0; i<arrayOfCredentialFactorsData.size(); i++) {
                FactorData credentialFactorsObject = arrayOfCredentialFactorsData.get(i);
                if (credentialFactorsObject.Deleted == false) {
                    String factorName = credentialFactorsObject.Name;
                    if (sb.length() > 0) {
                        sb.append(", ");
                        sb.append("\n");
                    }
                    sb.append(factorName);
                }
            }
            // A non-empty array whose factors are all deleted still shows none; the retry checks
            // below run only for an empty array.
            detailCredentialFactors.setText(sb.length() > 0 ? sb.toString() : getApplicationContext().getResources().getString(R.string.none));
        }
        else{
            detailCredentialFactors.setText(getApplicationContext().getResources().getString(R.string.none));
            if (rightsServerCounter == 1) {
                rightsServerCounter++;
                new LoadCredentialsRightsTask(this, credentialID).execute();
            }
            else if (rightsLoginCounter == 1) {
                rightsLoginCounter = 0;
                Toast.makeText(this, R.string.rightsNotAvailable, Toast.LENGTH_LONG).show();
            }
            else if (correctLoginCounter == 1) {
                correctLoginCounter = 0;
            }
            else if (rightsSocketExceptionCounter == 1) {
                rightsSocketExceptionCounter = 0;
                new LoadCredentialsRightsTask(this, credentialID).execute();
            }
        }
    }

    /**
     * Loads one credential's rights, rights groups and factors with the same login sequence as
     * LoadCredentialsTask, but raises the rights counters instead and shows a different progress
     * text; credentialID is fixed at construction and handed on to credentialRightsInfo for
     * retries.
     */
    private class LoadCredentialsRightsTask extends AsyncTask<Void, String, Void> {
        private ProgressDialog progressDialog;
        private CredentialsActivity activity;
        boolean exit = false;
        boolean serverIsOffline = false;
        boolean runSocketMethodIsWorking = true;
        int credentialID = 0;

        public LoadCredentialsRightsTask(CredentialsActivity activity, int credentialID) {
            this.activity = activity;
            progressDialog = new ProgressDialog(activity);
            // Kept so onPostExecute can pass the same ID to credentialRightsInfo, which may start
            // another task for it.
            this.credentialID = credentialID;
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage(getApplicationContext().getResources().getString(R.string.connectingProgressDialogMessage));
            progressDialog.setCancelable(false); // disable cancelling
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... text) {
            super.onProgressUpdate(text);
            progressDialog.setMessage(text[0]);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Same cloud exchange as in LoadCredentialsTask: list check, TCP login when no
                // session exists, then the service call with the session token.
                if (rogerCloudIsTurnedOn) {
                    rightsServerCounter = 0;
                    TCPClient mTcpClient = new TCPClient(new TCPClient.OnMessageReceived() {
                        @Override
                        public void messageReceived(String s) {
                            Log.e("CLIENT RECEIVED MESSAGE", "" + s);
                            if (Utils.isEmptyString(s)){
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        Toast.makeText(CredentialsActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                            else if (s.contains("raf=islist")) {
                                if (s.contains("result=OK&")){
                                    String gettingServers = "result=OK&";
                                    String strOfServers = s.substring(s.indexOf(gettingServers) + gettingServers.length());
                                    String[] aSeparatedIntegrationServersList = strOfServers.split("&");
                                    List<String> aSeparatedIntegrationServersList_copylist;
                                    aSeparatedIntegrationServersList_copylist = new ArrayList<>(Arrays.asList(aSeparatedIntegrationServersList));

                                    boolean offered = false;
                                    for (String server:aSeparatedIntegrationServersList_copylist) {
                                        // Substring match as in the credentials task, so a
                                        // configured name contained in a longer listed name also
                                        // counts as offered.
                                        offered |= server.contains(settingsRogerCloudIntegrationServer);
                                    }
                                    if(!offered) {
                                            // Makes doInBackground skip login and loading for this
                                            // run once the wait ends.
                                            serverIsOffline = true;
                                            runOnUiThread(new Runnable() {
                                                public void run() {
                                                    Toast.makeText(CredentialsActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage), Toast.LENGTH_LONG).show();
                                                }
                                            });
                                            Utils.GUID = "00000000-0000-0000-0000-000000000000";
                                    }
                                }
                                else if (s.contains("DUH")){
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            Toast.makeText(CredentialsActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                                else {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            Toast.makeText(CredentialsActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudErrorMessage), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                            // Cleared for every reply so the wait below ends once any reply has
                            // been handled.
                            runSocketMethodIsWorking = false;
                        }
                    }, settingsRogerCloudIP,settingsRogerCloudPort,"raf=islist&rau=" + settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword + "&", CredentialsActivity.this);

                    // Spins on the background thread until the list callback has run or TCPClient
                    // reports an exception through Utils.
                    while(runSocketMethodIsWorking && !Utils.tcpRunSocketMethodFinishedFromException) {}

                    // The exception flag is consumed and the run ends without loading, so
                    // credentialRightsInfo works with the arrays as they were.
                    if(Utils.tcpRunSocketMethodFinishedFromException)
                        Utils.tcpRunSocketMethodFinishedFromException = false;
                    else if(!serverIsOffline) {
                        rightsServerCounter = 0;
                        if (!Utils.isLoggedIn()) {
                            mTcpClient = new TCPClient(new TCPClient.OnMessageReceived() {
                                @Override
                                public void messageReceived(String s) {
                                    // the login response carries the session token, so its content is not logged
                                    Log.e("CLIENT RECEIVED MESSAGE", "login response received");
                                    if (Utils.isEmptyString(s)){
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                Toast.makeText(CredentialsActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    }
                                    else if (s.contains("raf=login")) {
                                        if (s.contains("result=OK&")) {
                                            try {
                                                publishProgress(getApplicationContext().getResources().getString(R.string.logging));
                                                // Same token extraction as the credentials task:
                                                // third &-separated field without its first five
                                                // characters.
                                                Utils.rogerCloudSessionToken = s.split("&")[2].substring(5);
                                                Utils.setGUID(LoginWebService.loginWithStringInRogerCloud(settingsLogin, settingsPassword, Utils.rogerCloudSessionToken, getApplicationContext()));
                                                // A null GUID is reported and flagged so no login
                                                // failure is counted for it; otherwise the alive
                                                // timer is started.
                                                if (Utils.GUID == null) {
                                                    publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                                    runOnUiThread(new Runnable() {
                                                        public void run() {
                                                            Toast.makeText(CredentialsActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                                        }
                                                    });
                                                    Utils.setIsGUIDNull(true);
                                                }
                                                else
                                                    Utils.runRogerCloudIsAliveTickTimer(settingsRogerCloudIP, settingsRogerCloudPort, CredentialsActivity.this);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                        else if (s.contains("result=DUH&")){
                                            publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage));
                                            exit = true;
                                        }
                                        else if (s.contains("result=NAK&")) {
                                            publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage));
                                            exit = true;
                                        }
                                        else if (s.contains("result=MVR&")) {
                                            publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudMvrMessage));
                                            exit = true;
                                        }
                                    }
                                }
                            }, settingsRogerCloudIP, settingsRogerCloudPort, "raf=login&rau=" + settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword + "&rais=" + settingsRogerCloudIntegrationServer + "&", CredentialsActivity.this);
                        }
                        // When the login callback set exit, no counter is raised, so
                        // credentialRightsInfo neither retries nor reports for this run.
                        if(exit) {
                            exit = false;
                        }
                        else if (Utils.isLoggedIn()) {
                            correctLoginCounter++;
                            // Rebuilt for the cloud address with the session token, replacing
                            // whatever service object the previous task left.
                            configurationService = new BasicHttpBinding_IConfigurationQueryService(null, "http://" + settingsRogerCloudIP + ":" + settingsRogerCloudPort + "/ConfigurationQuery", pl.renrevan.visomobile.utils.Utils.getTimeOut(), Utils.rogerCloudSessionToken);
                            publishProgress(getApplicationContext().getResources().getString(R.string.loadingData));
                            getCredentialsRightsFromServer();
                        }
                        else if (!Utils.isGUIDNull){
                            rightsLoginCounter++;
                            publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                        }
                    }
                }
                else if (Utils.IPserverAvailable(getApplicationContext())) {
                    rightsServerCounter = 0;
                    if (!Utils.isLoggedIn()) {
                        publishProgress(getApplicationContext().getResources().getString(R.string.logging));
                        java.lang.Thread.sleep(500);
                        Utils.setGUID(LoginWebService.loginWithString(settingsLogin, settingsPassword, getApplicationContext()));
                        if (Utils.GUID == null) {
                            publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(CredentialsActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                }
                            });
                            Utils.setIsGUIDNull(true);
                        }
                    }
                    // Checked after the login attempt, so an existing session and a new one lead
                    // to the same three calls.
                    if (Utils.isLoggedIn()) {
                        correctLoginCounter++;
                        configurationService = new BasicHttpBinding_IConfigurationQueryService(null, Utils.getServiceURL(settingsSSL, settingsIP, settingsPort, "/ConfigurationQuery"), pl.renrevan.visomobile.utils.Utils.getTimeOut());
                        publishProgress(getApplicationContext().getResources().getString(R.string.loadingData));
                        getCredentialsRightsFromServer();
                    }
                    else if (!Utils.isGUIDNull){
                        rightsLoginCounter++;
                        publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                    }
                }
                else {
                    // Counted as unreachable; only the value 1 makes credentialRightsInfo retry.
                    rightsServerCounter++;
                    publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
                // An escaping exception is treated as a failed login, so an empty section then
                // shows rightsNotAvailable unless an earlier counter branch matches first.
                rightsLoginCounter = 1;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The progress dialog closes a second later; credentialRightsInfo runs at once and may
            // start a retry with its own dialog.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            }, 1000L);
            // Runs on the main thread with the arrays as the task left them, either freshly loaded
            // or still holding their earlier contents after a failed call.
            credentialRightsInfo(credentialID);
        }

        // sending request to web service and receiving response
        public void getCredentialsRightsFromServer() throws SocketException{
            // Three calls in order with the same credential ID and session GUID; if one throws,
            // the arrays assigned before it keep their new data and the later ones keep their
            // earlier contents.
            try {
                // obtaining response from server
                arrayOfCredentialsRightsData = configurationService.GetCredentialRightsView(credentialID, UUID.fromString(Utils.getGUID()));
                // Each call parses the stored GUID again; a malformed GUID fails the first call
                // and none of the arrays changes.
                arrayOfCredentialsRightsGroupData = configurationService.GetCredentialRightsGroupsView(credentialID, UUID.fromString(Utils.getGUID()));
                arrayOfCredentialFactorsData = configurationService.GetAuthenticationFactorsByCredentialId(credentialID, UUID.fromString(Utils.getGUID()));
            } catch (Exception ex) {
                ex.printStackTrace();
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Incremented on the main thread ahead of onPostExecute, so
                        // credentialRightsInfo sees the failure.
                        rightsSocketExceptionCounter += 1;
                        Toast.makeText(CredentialsActivity.this, R.string.invalidResponseFromServer, Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }
}
