/*
 * Lists the authentication factors fetched from a configuration SOAP service, filters them by name
 * as the user types, and opens a details dialog, the edit screen or the add screen. onCreate
 * copies preferences into Utils and then into its own fields, and starts LoadFactorsTask. That
 * task logs in, either directly through LoginWebService or through TCP exchanges when
 * rogerCloudIsTurnedOn, and fills arrayOfFactorData. Its onPostExecute then calls
 * hideDeletedFactors, which builds the visible list or, when the result is empty, uses the shared
 * counters to decide whether to retry. Clicks resolve an adapter position through
 * factorsSortedIndexes into arrayOfFactorsFromServiceNoDel, so those two must always be rebuilt
 * together.
 */
package pl.renrevan.visomobile.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.UUID;

import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.adapters.FactorAdapter;
import pl.renrevan.visomobile.services.LoginWebService;
import pl.renrevan.visomobile.singletons.CredentialSynchronizationSingleton;
import pl.renrevan.visomobile.singletons.PersonSynchronizationSingleton;
import pl.renrevan.visomobile.singletons.VisitorSynchronizationSingleton;
import pl.renrevan.visomobile.soap.ArrayOfFactorData;
import pl.renrevan.visomobile.soap.BasicHttpBinding_IConfigurationQueryService;
import pl.renrevan.visomobile.soap.FactorData;
import pl.renrevan.visomobile.tcp.TCPClient;
import pl.renrevan.visomobile.utils.Utils;
import pl.renrevan.visomobile.utils.UtilsApplicationHelper;

public class FactorsActivity extends AppCompatActivity {

    //SETTINGS
    String settingsLogin = "";
    String settingsPassword = "";
    String settingsIP = "";
    String settingsPort = "";
    String settingsSSLAddress = "";
    boolean settingsSSL = false;

    //ROGER CLOUD SETTINGS
    String settingsRogerCloudLogin = "";
    /**
     * Cloud connection values, read back from Utils in onCreate and used to build the islist and
     * login TCP requests and the cloud ConfigurationQuery URL.
     */
    String settingsRogerCloudPassword = "";
    String settingsRogerCloudIP = "";
    String settingsRogerCloudPort = "";
    String settingsRogerCloudIntegrationServer = "";
    boolean rogerCloudIsTurnedOn = false;

    /**
     * Backing list for details and edit lookups. After hideDeletedFactors it holds only
     * non-deleted factors sorted by name. After showAllFactors it holds every factor in service
     * order.
     */
    ArrayList<FactorData> arrayOfFactorsFromServiceNoDel = new ArrayList<>();

    /**
     * Last result of GetAuthenticationFactorsByCredentialId. Before the first load it is an empty
     * instance, so both list builders can call size() on it. A failed fetch leaves the previous
     * value in place.
     */
    ArrayOfFactorData arrayOfFactorData;
    FactorAdapter factorAdapter;
    ListView listView;
    EditText factorNameFilterEditText;
    /**
     * Last text typed into the filter box, kept even while no adapter exists yet.
     */
    CharSequence sequence; //do filtrowania
    TextView amountFactors;
    BasicHttpBinding_IConfigurationQueryService configurationService;
    /**
     * Uptime in milliseconds of the last list tap, used for the one-second debounce. It starts at
     * 0, so the first tap passes once uptime exceeds a second.
     */
    long lastClickTimeInListView;
    /**
     * Incremented on the UI thread when a fetch throws. hideDeletedFactors retries once when it
     * equals 1 and resets it to 0.
     */
    int socketExceptionCounter = 0;
    long lastClickTimeInPopup;
    long lastClickTimeInMenuItem;
    /**
     * Maps the adapter's item id to an index in arrayOfFactorsFromServiceNoDel. Both builders fill
     * it as i to i, because that list is already in display order.
     */
    int[] factorsSortedIndexes;
    /**
     * factorServerCounter counts consecutive attempts that could not reach the server, and a
     * reachable server zeroes it. Because the retry fires only at exactly 1, a second unreachable
     * attempt (value 2) ends the loop. factorLoginCounter flags a failed login or an exception.
     * correctLoginCounter counts successful logins.
     */
    int factorServerCounter = 0, factorLoginCounter = 0, correctLoginCounter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.factors_activity);
        listView = (ListView) findViewById(R.id.factors_list);

        factorNameFilterEditText = (EditText) findViewById(R.id.factorNameFilterEditText);
        amountFactors = (TextView) findViewById(R.id.amountFactors);

        // Each keystroke reruns the adapter filter, and the completion callback rewrites the count
        // label with the number of matches.
        factorNameFilterEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                sequence = charSequence;
                // factorAdapter stays null until the first load has built it, so text typed
                // earlier only updates sequence.
                if (factorAdapter != null)
                    factorAdapter.getFilter().filter(sequence,
                            new Filter.FilterListener() {
                                @Override
                                public void onFilterComplete(int count) {
                                    amountFactors.setText(getResources().getString(R.string.textViewAmountFactors) + " ");
                                    // The label is the localized prefix, a space and the match
                                    // count, for example prefix + " 3" when three names match.
                                    amountFactors.setText(getResources().getString(R.string.textViewAmountFactors) + " " + String.valueOf(count));
                                }
                            });
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Preferences are pushed into Utils first. The fields below then read them back through
        // Utils getters, so both hold whatever values those setters keep.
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

        //ROGER CLOUD
        settingsRogerCloudLogin = Utils.getSettingsRogerCloudLogin();
        settingsRogerCloudPassword = Utils.getSettingsRogerCloudPassword();
        settingsRogerCloudIP = Utils.getSettingsRogerCloudIP();
        settingsRogerCloudPort = Utils.getSettingsRogerCloudPort();
        settingsRogerCloudIntegrationServer = Utils.getSettingsRogerCloudIntegrationServer();
        rogerCloudIsTurnedOn = Utils.settingsRogerCloudIsOn();

        // Gives the list builders an empty, non-null container to work on until the task replaces
        // it.
        arrayOfFactorData = new ArrayOfFactorData();
        // Each onCreate starts one load. Its result reaches the UI only through onPostExecute,
        // which calls hideDeletedFactors.
        new LoadFactorsTask(this).execute();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Debounce: a tap within 1000 ms of the previous one is ignored. The timestamp is
                // updated even for ignored taps. Example: taps at 5000, 5800 and 6700 ms leave
                // only the first acted on, since 800 and 900 are both within the limit.
                long actualTime = SystemClock.uptimeMillis();
                long elapsed = actualTime - lastClickTimeInListView;
                lastClickTimeInListView = actualTime;
                if (elapsed <= 1000) {
                    return;
                }

                // Person, visitor and credential synchronization are checked in that order. The
                // first one still running shows its toast and blocks the dialog.
                if (!PersonSynchronizationSingleton.isServiceFinishedWork()) {
                    Toast.makeText(getApplicationContext(), R.string.updatingPersonInProgressVersion, Toast.LENGTH_LONG).show();
                } else if (!VisitorSynchronizationSingleton.isServiceFinishedWork()) {
                    Toast.makeText(getApplicationContext(), R.string.updatingVisitorInProgressVersion, Toast.LENGTH_LONG).show();
                } else if (!CredentialSynchronizationSingleton.isServiceFinishedWork()) {
                    Toast.makeText(getApplicationContext(), R.string.updatingCredentialInProgressVersion, Toast.LENGTH_LONG).show();
                } else {
                    // The adapter position becomes an item id, then an index through
                    // factorsSortedIndexes. showFactorDetailsDialog reads
                    // arrayOfFactorsFromServiceNoDel at that index.
                    showFactorDetailsDialog(getFactorByOriginalIndex(getOriginalIndex(position)));
                }
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                showPopupMenu(view, position);

                // Returning true consumes the long press, so the short-click listener does not
                // fire as well.
                return true;
            }
        });
    }

    /**
     * Shows a popup anchored to the long-pressed row. Its click handler debounces, checks
     * synchronization state, and opens EditFactorActivity for the factor behind position.
     */
    public void showPopupMenu(View v, final int position) {
        PopupMenu popup = new PopupMenu(this, v);

        popup.getMenuInflater()
                .inflate(R.menu.credential_list_popup_menu, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                long actualTime = SystemClock.uptimeMillis();
                long elapsed = actualTime - lastClickTimeInPopup;
                lastClickTimeInPopup = actualTime;
                if (elapsed <= 1000) {
                    // A menu click within a second of the previous one is rejected and reported as
                    // not handled.
                    return false;
                }

                String title = getApplicationContext().getResources().getString(R.string.editContextMenuTitle);

                // Only the item whose title equals the localized edit title does anything. Any
                // other item is consumed with no action.
                if (item.getTitle().equals(title)) {
                    if (!PersonSynchronizationSingleton.isServiceFinishedWork()) {
                        Toast.makeText(getApplicationContext(), R.string.updatingPersonInProgressVersion, Toast.LENGTH_LONG).show();
                    } else if (!VisitorSynchronizationSingleton.isServiceFinishedWork()) {
                        Toast.makeText(getApplicationContext(), R.string.updatingVisitorInProgressVersion, Toast.LENGTH_LONG).show();
                    } else if (!CredentialSynchronizationSingleton.isServiceFinishedWork()) {
                        Toast.makeText(getApplicationContext(), R.string.updatingCredentialInProgressVersion, Toast.LENGTH_LONG).show();
                    } else {
                        Intent credentialIntent = new Intent(FactorsActivity.this,
                                EditFactorActivity.class);

                        // The selected FactorData is resolved through the same position, id and
                        // index chain as a short click, and passed under the key factorObject.
                        credentialIntent.putExtra("factorObject", arrayOfFactorsFromServiceNoDel.get(getFactorByOriginalIndex(getOriginalIndex(position))));

                        startActivity(credentialIntent);
                    }
                }
                return true;
            }
        });

        popup.show(); //showing popup menu
    }

    /**
     * Runs on the UI thread from onPostExecute. It rebuilds arrayOfFactorsFromServiceNoDel,
     * factorsSortedIndexes and the adapter from arrayOfFactorData. When that data is empty, it
     * picks at most one follow-up from the counters.
     */
    public void hideDeletedFactors() {
        arrayOfFactorsFromServiceNoDel = new ArrayList<>();

        int size = arrayOfFactorData.size();
        String[] factorsFromServiceNoDel = new String[size];

        if (!arrayOfFactorData.isEmpty()) {

            for (int i = 0; i < size; i++) {
                if (arrayOfFactorData.get(i).Deleted) {
                    continue;
                }
            }

            // Copies the non-deleted factors, keeping service order until the sort below.
            for (int j = 0; j < size; j++) {
                if (!arrayOfFactorData.get(j).Deleted) {
                    arrayOfFactorsFromServiceNoDel.add(arrayOfFactorData.get(j));
                }
            }

            // Sorts case-insensitively by Name with plain string order. Example: beta, Alpha,
            // card2, Card10 become Alpha, beta, Card10, card2, because '1' sorts before '2'.
            Collections.sort(arrayOfFactorsFromServiceNoDel, new Comparator<FactorData>() {
                @Override
                public int compare(FactorData m1, FactorData m2) {

                    m1.Name.replaceAll("\\d", "");
                    m2.Name.replaceAll("\\d", "");

                    return m1.Name.compareToIgnoreCase(m2.Name);
                }

                int extractInt(String s) {
                    String num = s.replaceAll("\\D", "");
                    // return 0 if no digits found
                    return num.isEmpty() ? 0 : Integer.parseInt(num);
                }
            });

            // Names are taken in sorted order, so adapter row i shows
            // arrayOfFactorsFromServiceNoDel element i.
            ArrayList<String> factorsNameList = new ArrayList<>();

            for (int x = 0; x < arrayOfFactorsFromServiceNoDel.size(); x++) {
                factorsNameList.add(arrayOfFactorsFromServiceNoDel.get(x).Name);
            }

            //tworzenie tablicy przechowującej index sortowanej listy
            factorsSortedIndexes = new int[factorsNameList.size()];

            for (int i = 0; i < factorsNameList.size(); i++) {
                factorsSortedIndexes[i] = i;
            }

            amountFactors.setText(getResources().getString(R.string.textViewAmountFactors) + " ");
            amountFactors.setText(getResources().getString(R.string.textViewAmountFactors) + " " + String.valueOf(factorsNameList.size()));

            // The adapter receives only the names here, while showAllFactors also passes the full
            // data list.
            factorAdapter = new FactorAdapter(this, R.layout.factor_item,
                    factorsNameList);
            listView.setAdapter(factorAdapter);

        } else {
            // Empty result: the label shows 0, and the first matching counter below decides the
            // follow-up.
            amountFactors.setText(getResources().getString(R.string.textViewAmountFactors) + " ");
            amountFactors.setText(getResources().getString(R.string.textViewAmountFactors) + " " + 0);

            // The first unreachable attempt retries once. If that retry is also unreachable, the
            // counter reaches 2 and nothing further is started.
            if (factorServerCounter == 1) {
                new LoadFactorsTask(this).execute();
            } else if (factorLoginCounter == 1) {
                factorLoginCounter = 0;
                Toast.makeText(this, R.string.factorsNotAvailable, Toast.LENGTH_LONG).show();
            } else if (correctLoginCounter == 1) {
                correctLoginCounter = 0;
            } else if (socketExceptionCounter == 1) {
                socketExceptionCounter = 0;
                new LoadFactorsTask(this).execute();
            }
        }
    }

    private int getFactorByOriginalIndex(int index) {
        // index must be below factorsSortedIndexes.length, which matches the size of the list last
        // shown.
        return factorsSortedIndexes[index];
    }

    private int getOriginalIndex(int position) {
        // The adapter's long item id is narrowed to int and used as the index into
        // factorsSortedIndexes.
        return (int) factorAdapter.getItemId(position);
    }

    /**
     * Background loader that shows a non-cancellable progress dialog. It updates the dialog's
     * message through publishProgress, logs in if needed, and fetches factors into the outer
     * activity's fields. The outer hideDeletedFactors then reads those fields in onPostExecute.
     */
    private class LoadFactorsTask extends AsyncTask<Void, String, Void> {

        /**
         * Used only for resources in progress messages. The progress dialog is created here so
         * that onPreExecute can show it.
         */
        private FactorsActivity activity;
        private ProgressDialog progressDialog;
        /**
         * Set by the login callback on a DUH, NAK or MVR reply. It is checked and reset after the
         * login request, which skips the fetch.
         */
        boolean exit = false;
        /**
         * Set when the configured integration server does not appear in the islist reply. The
         * whole login and fetch is then skipped.
         */
        boolean serverIsOffline = false;
        /**
         * Cleared by the islist callback. doInBackground waits on it before deciding whether to
         * log in.
         */
        boolean runSocketMethodIsWorking = true;

        public LoadFactorsTask(FactorsActivity activity) {
            this.activity = activity;
            progressDialog = new ProgressDialog(activity);
        }

        @Override
        protected void onPostExecute(Void result) {
            // Dismissal is posted one second later on the main looper. hideDeletedFactors runs at
            // once, so the list fills while the dialog is still shown.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            }, 1000);

            hideDeletedFactors();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                if (rogerCloudIsTurnedOn) {

                    // Reset because the cloud path never counts unreachable attempts, so the retry
                    // in hideDeletedFactors cannot fire from a stale value.
                    factorServerCounter = 0;

                    // First exchange asks for the integration server list. The callback parses the
                    // reply and reports problems by toasts on the UI thread.
                    new TCPClient(new TCPClient.OnMessageReceived() {
                        @Override
                        public void messageReceived(String message) {
                            Log.e("CLIENT RECEIVED MESSAGE", "" + message);
                            if (Utils.isEmptyString(message)) {
                                FactorsActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(FactorsActivity.this,
                                                getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                    }
                                });

                            } else if (message.contains("raf=islist")) {
                                if (message.contains("result=OK&")) {
                                    // Example: a reply ending "result=OK&IS1&IS2" gives the
                                    // substring "IS1&IS2" after the marker, which splits into the
                                    // entries IS1 and IS2.
                                    int startIndex = message.indexOf("result=OK&");
                                    int endIndex = startIndex + "result=OK&".length();

                                    String substringWithOnlyIS = message.substring(endIndex);

                                    String[] isListFromServer = substringWithOnlyIS.split("&");
                                    ArrayList<String> isList = new ArrayList<>(Arrays.asList(isListFromServer));

                                    boolean offered = false;
                                    // offered becomes true if any entry contains the configured
                                    // server name as a substring. A configured IS1 would therefore
                                    // also match an entry IS10.
                                    for (String s : isList) {
                                        offered |= s.contains(settingsRogerCloudIntegrationServer);
                                    }
                                    if (!offered) {
                                            serverIsOffline = true;

                                            FactorsActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(FactorsActivity.this,
                                                            getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage), Toast.LENGTH_LONG).show();
                                                }
                                            });

                                            Utils.GUID = "00000000-0000-0000-0000-000000000000";
                                    }
                                } else if (message.contains("DUH")) {
                                    FactorsActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(FactorsActivity.this,
                                                    getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } else {
                                    FactorsActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(FactorsActivity.this,
                                                    getApplicationContext().getResources().getString(R.string.rogerCloudErrorMessage), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                            // Cleared after every reply, including empty or non-islist ones, so
                            // the wait below ends whatever the content.
                            runSocketMethodIsWorking = false;
                        }
                    }, settingsRogerCloudIP, settingsRogerCloudPort,
                            "raf=islist&rau=" + settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword + "&",
                            FactorsActivity.this);

                    // Spins until the callback clears the flag or the TCP code sets
                    // Utils.tcpRunSocketMethodFinishedFromException.
                    while (runSocketMethodIsWorking) {
                        if (Utils.tcpRunSocketMethodFinishedFromException)
                            break;
                    }

                    if (Utils.tcpRunSocketMethodFinishedFromException) {
                        // The shared exception flag is cleared so the next task can wait again.
                        // This run then neither logs in nor fetches, and arrayOfFactorData keeps
                        // its previous value.
                        Utils.tcpRunSocketMethodFinishedFromException = false;
                    } else {

                        if (!serverIsOffline) {

                            // The TCP login is sent only when Utils reports no current session.
                            if (!Utils.isLoggedIn()) {
                                new TCPClient(new TCPClient.OnMessageReceived() {
                                    @Override
                                    public void messageReceived(String message) {
                                        // the login response carries the session token, so its content is not logged
                                        Log.e("CLIENT RECEIVED MESSAGE", "login response received");
                                        if (Utils.isEmptyString(message)) {
                                            FactorsActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(FactorsActivity.this,
                                                            getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                                }
                                            });
                                        } else if (message.contains("raf=login")) {
                                            if (message.contains("result=OK&")) {
                                                try {
                                                    // The reply is split on &. The third field, minus
                                                    // its first five characters, becomes the session
                                                    // token. Too short a reply throws, and the catch
                                                    // below absorbs the exception.
                                                    String messageArray[] = message.split("&");

                                                    publishProgress(activity.getApplicationContext().getResources().getString(R.string.logging));

                                                    Utils.rogerCloudSessionToken = messageArray[2].substring(5);

                                                    // The operator credentials and the cloud token are
                                                    // exchanged for a GUID through LoginWebService, and
                                                    // Utils stores the result.
                                                    Utils.setGUID(LoginWebService.loginWithStringInRogerCloud(settingsLogin, settingsPassword, Utils.rogerCloudSessionToken, FactorsActivity.this.getApplicationContext()));

                                                    if (Utils.GUID == null) {
                                                        publishProgress(activity.getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                                        FactorsActivity.this.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                Toast.makeText(FactorsActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                                            }
                                                        });

                                                        // Marking the GUID as null stops the later
                                                        // login-failed branch, because the no-response toast
                                                        // has already been shown.
                                                        Utils.setIsGUIDNull(true);
                                                    } else {
                                                        // The keep-alive timer starts only after a non-null
                                                        // GUID.
                                                        Utils.runRogerCloudIsAliveTickTimer(settingsRogerCloudIP, settingsRogerCloudPort, FactorsActivity.this);
                                                    }

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            } else if (message.contains("result=DUH&")) {
                                                publishProgress(activity.getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage));

                                                exit = true;

                                            } else if (message.contains("result=NAK&")) {
                                                publishProgress(activity.getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage));

                                                exit = true;

                                            } else if (message.contains("result=MVR&")) {
                                                publishProgress(activity.getApplicationContext().getResources().getString(R.string.rogerCloudMvrMessage));

                                                exit = true;
                                            }
                                        }
                                    }
                                }, settingsRogerCloudIP, settingsRogerCloudPort,
                                        "raf=login&rau=" + settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword
                                                + "&rais=" + settingsRogerCloudIntegrationServer + "&",
                                        FactorsActivity.this);
                            }

                            // exit is consumed and reset here, so a blocked login affects only
                            // this run.
                            if (exit) {
                                exit = false;

                            } else if (Utils.isLoggedIn()) {
                                correctLoginCounter++;

                                publishProgress(activity.getApplicationContext().getResources().getString(R.string.loadingPersonsAndGroupsInProgress));

                                configurationService = new BasicHttpBinding_IConfigurationQueryService(null,
                                        "http://" + settingsRogerCloudIP + ":" + settingsRogerCloudPort + "/ConfigurationQuery",
                                        Utils.getTimeOut(),
                                        Utils.rogerCloudSessionToken);

                                getFactorsFromServer();

                            } else if (!Utils.isGUIDNull) {
                                factorLoginCounter++;

                                publishProgress(activity.getApplicationContext().getResources().getString(R.string.loginActionFailed));
                            }
                        }
                    }
                } else {
                    // Direct path: the server reachability check comes first, and only a reachable
                    // server resets factorServerCounter.
                    if (Utils.IPserverAvailable(FactorsActivity.this.getApplicationContext())) {

                        factorServerCounter = 0;

                        if (!Utils.isLoggedIn()) {

                            publishProgress(activity.getApplicationContext().getResources().getString(R.string.logging));

                            // Pauses half a second with the logging message shown before the
                            // synchronous login call.
                            Thread.sleep(500);

                            Utils.setGUID(LoginWebService.loginWithString(settingsLogin, settingsPassword, FactorsActivity.this.getApplicationContext()));

                            if (Utils.GUID == null) {
                                publishProgress(activity.getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                FactorsActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(FactorsActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                    }
                                });

                                Utils.setIsGUIDNull(true);
                            }
                        }

                        if (Utils.isLoggedIn()) {
                            correctLoginCounter++;

                            publishProgress(activity.getApplicationContext().getResources().getString(R.string.loadingCredentialsInProgress));
                            // The URL comes from Utils.getServiceURL using the SSL flag, IP and
                            // port, with the /ConfigurationQuery path appended.
                            configurationService = new BasicHttpBinding_IConfigurationQueryService(null, Utils.getServiceURL(settingsSSL, settingsIP, settingsPort, "/ConfigurationQuery"), Utils.getTimeOut());
                            getFactorsFromServer();

                        } else if (!Utils.isGUIDNull) {
                            factorLoginCounter++;

                            publishProgress(activity.getApplicationContext().getResources().getString(R.string.loginActionFailed));
                        }
                    } else {
                        // An unreachable server increments the counter, and hideDeletedFactors
                        // uses it to decide on one retry.
                        factorServerCounter++;

                        publishProgress(activity.getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from either path forces factorLoginCounter to 1. If the list is
                // empty and no server retry applies, hideDeletedFactors then shows the
                // not-available toast.
                factorLoginCounter = 1;
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground. setCancelable(false) keeps the user
            // from dismissing the dialog while the load runs.
            progressDialog.setMessage(getApplicationContext().getResources().getString(R.string.connectingProgressDialogMessage));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... progress) { //ciąg wykonywanych akcji (w trakcie logowania)
            super.onProgressUpdate(progress);
            // Only the first published string is shown, replacing the previous message.
            progressDialog.setMessage(progress[0]);
        }

        /**
         * Fetches factors for the stored session GUID. A GUID that is null or not in UUID form
         * makes UUID.fromString throw, and that is handled like any failed call.
         */
        public void getFactorsFromServer() throws SocketException { //pobieranie faktorów z serwera

            try {
                // On success this replaces arrayOfFactorData with the service's array.
                arrayOfFactorData = configurationService.GetAuthenticationFactorsByCredentialId(1, UUID.fromString(Utils.getGUID()));

            } catch (Exception e) {
                e.printStackTrace();
                FactorsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The counter changes on the UI thread, the same thread on which
                        // hideDeletedFactors later reads it.
                        socketExceptionCounter++;
                        Toast.makeText(FactorsActivity.this, R.string.invalidResponseFromServer, Toast.LENGTH_LONG).show();
                    }
                });
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.factors_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Both handled items fall through to the superclass call afterwards, so the returned value
        // comes from there.
        switch (item.getItemId()) {
            case R.id.add_factor:

                long actualTime = SystemClock.uptimeMillis();
                long elapsed = actualTime - lastClickTimeInMenuItem;
                lastClickTimeInMenuItem = actualTime;
                // The add item shares the one-second debounce pattern, with its own timestamp.
                if (elapsed <= 1000) {
                    return false;
                }

                Intent addFactorIntent = new Intent(FactorsActivity.this,
                        AddFactorActivity.class);
                startActivity(addFactorIntent);

                break;
            case R.id.show_deleted:

                showAllFactors();
                // Rebuilds the options menu from factors_menu after the list has switched to all
                // factors.
                invalidateOptionsMenu();

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows every factor, deleted ones included, in service order without sorting. It rebuilds the
     * backing list and identity index map together, so click lookups stay consistent.
     */
    public void showAllFactors() {
        ArrayList<String> factorsNameList = new ArrayList<>();
        // Copies the elements of arrayOfFactorData into a new list, so later changes to that list
        // do not alter arrayOfFactorData.
        arrayOfFactorsFromServiceNoDel = new ArrayList<>(arrayOfFactorData);
        factorsSortedIndexes = new int[arrayOfFactorData.size()];

        for (int i = 0; i < arrayOfFactorData.size(); i++) {
            factorsNameList.add(arrayOfFactorData.get(i).Name);
            factorsSortedIndexes[i] = i;
        }

        amountFactors.setText(getResources().getString(R.string.textViewAmountFactors) + " " + String.valueOf(factorsNameList.size()));

        // This four-argument constructor also passes the full data list to the adapter.
        factorAdapter = new FactorAdapter(this, R.layout.factor_item, factorsNameList, arrayOfFactorData);
        listView.setAdapter(factorAdapter);
    }

    /**
     * position is an index into arrayOfFactorsFromServiceNoDel, already resolved through
     * factorsSortedIndexes by the caller.
     */
    public void showFactorDetailsDialog(int position) {
        FactorData factor = arrayOfFactorsFromServiceNoDel.get(position);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.detailsDialogTitle);

        TextView factorNameLabelTextView = new TextView(this);
        TextView factorTypeLabelTextView = new TextView(this);
        TextView factorValueLabelTextView = new TextView(this);
        factorNameLabelTextView.setText(Utils.buildBoldFontString(getApplicationContext().getResources().getString(R.string.textViewFactorNameLabel)), TextView.BufferType.SPANNABLE);
        factorTypeLabelTextView.setText(Utils.buildBoldFontString(getApplicationContext().getResources().getString(R.string.textViewFactorTypeLabel)), TextView.BufferType.SPANNABLE);
        factorValueLabelTextView.setText(Utils.buildBoldFontString(getApplicationContext().getResources().getString(R.string.textViewFactorValueLabel)), TextView.BufferType.SPANNABLE);

        TextView factorNameTextView = new TextView(this);
        TextView factorTypeTextView = new TextView(this);
        TextView factorValueTextView = new TextView(this);
        factorNameTextView.setText(factor.Name);
        factorValueTextView.setText(factor.Value);

        // FactorTypeID is checked for null before comparing it, so unboxing cannot throw. Type 2
        // is shown as PIN with a masked value, and type 6 uses the card40bit label. Any other type
        // leaves the type line empty.
        if (factor.FactorTypeID != null && factor.FactorTypeID == 2) {
            factorTypeTextView.setText("PIN");
            factorValueTextView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else if (factor.FactorTypeID != null && factor.FactorTypeID == 6) {
            factorTypeTextView.setText(getResources().getString(R.string.card40bit));
        }

        LinearLayout mainLinearLayout = new LinearLayout(this);
        mainLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mainLinearLayout.addView(factorNameLabelTextView);
        mainLinearLayout.addView(factorNameTextView);
        mainLinearLayout.addView(factorTypeLabelTextView);
        mainLinearLayout.addView(factorTypeTextView);
        mainLinearLayout.addView(factorValueLabelTextView);
        mainLinearLayout.addView(factorValueTextView);
        // Padding is 20 pixels on each side, applied directly without density scaling.
        mainLinearLayout.setPadding(20, 20, 20, 20);
        builder.setView(mainLinearLayout);

        // The OK button has no action of its own. AlertDialog closes the dialog when the button is
        // pressed.
        builder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        AlertDialog dialog = builder.create();
        // Touching outside does not close the dialog, so OK or the back key is needed.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
