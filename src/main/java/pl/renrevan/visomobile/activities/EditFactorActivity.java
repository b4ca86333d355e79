/*
 * Lets the user rename or delete one authentication factor that arrives as a serialized FactorData
 * extra. onCreate fills the form, leaves only the name editable and copies connection preferences
 * through Utils into fields. The toolbar action or the delete dialog then starts FactorTask with
 * operation code "2" (update) or "3" (remove). FactorTask logs in if needed, either directly
 * against the integration server or first through a TCP relay handshake, then calls the
 * configuration SOAP service in crudFactor and leaves the result in factorResponse, which
 * onPostExecute turns into a toast and, on success, a return to FactorsActivity.
 */
package pl.renrevan.visomobile.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.text.SpannableString;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.services.LoginWebService;
import pl.renrevan.visomobile.soap.BasicHttpBinding_IConfigurationQueryService;
import pl.renrevan.visomobile.soap.FactorData;
import pl.renrevan.visomobile.tcp.TCPClient;
import pl.renrevan.visomobile.utils.Utils;
import pl.renrevan.visomobile.utils.UtilsApplicationHelper;

/**
 * Screen state is kept in fields so the inner FactorTask can read the connection settings and the
 * factor directly.
 */
public class EditFactorActivity extends AppCompatActivity {

    //SETTINGS
    String settingsLogin = "";
    String settingsPassword = "";
    String settingsIP = "";
    String settingsPort = "";
    boolean settingsSSL = false;

    //CLOUD RELAY SETTINGS
    String settingsRogerCloudLogin = "";
    String settingsRogerCloudPassword = "";
    String settingsRogerCloudIP = "";
    String settingsRogerCloudPort = "";
    String settingsRogerCloudIntegrationServer = "";
    boolean rogerCloudIsTurnedOn = false;

    /**
     * Deserialized from the launching intent; its Name is overwritten before an update, so this
     * same object is what gets sent to the service.
     */
    FactorData factorDataToEdit;
    /**
     * Name as it was on entry, used to detect an unchanged name and in the title and delete
     * prompt; it is not updated after a rename.
     */
    String oldFactorName = "";
    TextView textViewFactorName, textViewFactorValue;
    EditText editTextFactorName, editTextFactorValue;
    Button removeFactorButton;
    AlertDialog deleteFactorDialog;
    /**
     * Built anew on each FactorTask run, pointing at either the relay or the direct server.
     */
    BasicHttpBinding_IConfigurationQueryService configurationService;
    /**
     * Uptime in ms of the last toolbar tap, used to drop taps that come within one second of the
     * previous one; it starts at 0, so the first tap passes.
     */
    long lastClickTimeInMenuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.edit_factor_activity);

        // The rest of onCreate reads factorDataToEdit, so the launching intent must carry a
        // FactorData under the "factorObject" key.
        Bundle extras = getIntent().getExtras();
        if (extras != null)
            factorDataToEdit = (FactorData) extras.getSerializable("factorObject");

        textViewFactorName = findViewById(R.id.textViewEditFactorNameID);
        textViewFactorValue = findViewById(R.id.textViewEditFactorValueID);
        editTextFactorName = findViewById(R.id.editTextEditFactorNameID);
        editTextFactorValue = findViewById(R.id.editTextEditFactorValueID);
        removeFactorButton = findViewById(R.id.buttonRemoveFactorID);

        // Labels are made bold by Utils.buildBoldFontString and set as SPANNABLE so the styling
        // span is kept.
        SpannableString text = Utils.buildBoldFontString(getApplicationContext().getResources().getString(R.string.textViewFactorNameLabel));
        textViewFactorName.setText(text, TextView.BufferType.SPANNABLE);

        text = Utils.buildBoldFontString(getApplicationContext().getResources().getString(R.string.textViewFactorValueLabel));
        textViewFactorValue.setText(text, TextView.BufferType.SPANNABLE);

        oldFactorName = factorDataToEdit.Name;
        editTextFactorName.setText(oldFactorName);

        // wartosc factora nie jest edytowalna (zmienia sie tylko nazwa)
        editTextFactorValue.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Focus and enabled are both switched off so the value cannot be edited or selected, and
        // the lowered alpha shows it as read-only.
        editTextFactorValue.setFocusable(false);
        editTextFactorValue.setEnabled(false);
        editTextFactorValue.setAlpha(0.7f);

        // FactorTypeID is a nullable Integer, so it is null-checked before unboxing. Type 2 gets a
        // "(PIN)" title suffix and a masked value, type 6 gets the card40bit label and plain text,
        // and any other type keeps the default title and transformation.
        if (factorDataToEdit.FactorTypeID != null && factorDataToEdit.FactorTypeID == 2) {
            setTitle(getResources().getString(R.string.editFactorActivityToolbarTitle) + " " + oldFactorName + " (PIN)");
            editTextFactorValue.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else if (factorDataToEdit.FactorTypeID != null && factorDataToEdit.FactorTypeID == 6) {
            String field = "(" + getResources().getString(R.string.card40bit) + ")";
            setTitle(getResources().getString(R.string.editFactorActivityToolbarTitle) + " " + oldFactorName + " " + field);
            editTextFactorValue.setTransformationMethod(null);
        }

        // The value is set after the transformation method is chosen, so the chosen masking
        // applies to it.
        editTextFactorValue.setText(factorDataToEdit.Value);

        removeFactorButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        removeFactorButton.setTextColor(getResources().getColor(R.color.whiteColor));
        removeFactorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteFactorDialog();
            }
        });

        // Preferences are first pushed into the static settings in Utils and then read back below.
        // This order matters because the getters return what these setters stored, and FactorTask
        // reads only the fields.
        Utils.setSettingsIP(UtilsApplicationHelper.getPref("refIntegrationServerIP", getApplicationContext()));
        Utils.setSettingsPort(UtilsApplicationHelper.getPref("refIntegrationServerPort", getApplicationContext()));
        Utils.setSettingsLogin(UtilsApplicationHelper.getPref("refOperatorLogin", getApplicationContext()));
        Utils.setSettingsPassword(UtilsApplicationHelper.getPref("refOperatorPassword", getApplicationContext()));
        Utils.setSettingsSSLOn(UtilsApplicationHelper.getBoolPref("refSSLCheckbox", getApplicationContext()));

        // Relay settings; rogerCloudIsTurnedOn later decides which path FactorTask takes.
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

        //CLOUD RELAY
        settingsRogerCloudLogin = Utils.getSettingsRogerCloudLogin();
        settingsRogerCloudPassword = Utils.getSettingsRogerCloudPassword();
        settingsRogerCloudIP = Utils.getSettingsRogerCloudIP();
        settingsRogerCloudPort = Utils.getSettingsRogerCloudPort();
        settingsRogerCloudIntegrationServer = Utils.getSettingsRogerCloudIntegrationServer();
        rogerCloudIsTurnedOn = Utils.settingsRogerCloudIsOn();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Dismissing here keeps the confirmation dialog from outliving the activity window;
        // deleteFactorDialog stays null until the delete button has been pressed once.
        if (deleteFactorDialog != null && deleteFactorDialog.isShowing())
            deleteFactorDialog.dismiss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the add_edit action that onOptionsItemSelected treats as "save".
        getMenuInflater().inflate(R.menu.add_edit_credential_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add_edit) {
            // The timestamp is updated even for ignored taps. With taps at 5000, 5600 and 6400 ms,
            // the second (600 ms gap) and the third (800 ms gap) are both dropped.
            long actualTime = SystemClock.uptimeMillis();
            long elapsed = actualTime - lastClickTimeInMenuItem;
            lastClickTimeInMenuItem = actualTime;
            if (elapsed <= 1000) {
                // Returning false leaves the tap unhandled instead of starting a second task.
                return false;
            }

            String name = editTextFactorName.getText().toString();

            // An empty name only shows a toast and keeps the screen open, while an unchanged name
            // skips the network and goes straight back.
            if (Utils.isEmptyString(name)) {
                Toast.makeText(EditFactorActivity.this, getResources().getString(R.string.missingInformationToastMessage), Toast.LENGTH_LONG).show();
            } else if (name.equals(oldFactorName)) {
                comeBackToFactors();
            } else {
                // The shared factor object is renamed before the task runs; if the update fails,
                // the object keeps the new name while oldFactorName still holds the old one.
                factorDataToEdit.Name = name;

                // Operation code "2" makes crudFactor call UpdateAuthenticationFactor.
                new FactorTask(EditFactorActivity.this, factorDataToEdit, "2").execute();
            }
            // True marks the item as handled in every branch, including the empty-name toast.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new dialog on each call and keeps it in deleteFactorDialog so that onPause can
     * close it.
     */
    public void deleteFactorDialog() {
        AlertDialog.Builder deleteDialog = new AlertDialog.Builder(EditFactorActivity.this);
        deleteDialog.setMessage(getApplicationContext().getResources().getString(R.string.confirmRemoveFactorMessage) + " " + oldFactorName + "?");
        deleteDialog.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is closed through the field, then FactorTask runs with "3", which
                // removes the factor by its ID.
                deleteFactorDialog.dismiss();
                new FactorTask(EditFactorActivity.this, factorDataToEdit, "3").execute();
            }
        });

        deleteDialog.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the dialog and sends nothing.
                dialog.cancel();
            }
        });

        deleteFactorDialog = deleteDialog.create();
        deleteFactorDialog.show();
    }

    /**
     * Called both after a successful task and when the name was left unchanged; this activity does
     * not call finish itself.
     */
    public void comeBackToFactors() {
        Intent intent = new Intent(EditFactorActivity.this, FactorsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //clears activities above FactorsActivity
        startActivity(intent);
    }

    /**
     * Runs one update or delete. onPreExecute shows a non-cancelable progress dialog,
     * doInBackground logs in and calls crudFactor, each publishProgress replaces the dialog text,
     * and onPostExecute judges success by factorResponse.
     */
    private class FactorTask extends AsyncTask<Void, String, Void> {

        private EditFactorActivity activity;
        private ProgressDialog progressDialog;
        /**
         * The same object the activity holds, so a rename made before execute is what gets sent.
         */
        FactorData factor;
        /**
         * Operation code: "2" is update and "3" is remove. Any other value makes crudFactor skip
         * the call and end with -1 and the last service error text.
         */
        String crud = "";
        /**
         * Null means crudFactor never ran (for example, the server was unreachable or login
         * failed), -1 means a step or the call failed, and zero or more means success.
         */
        Integer factorResponse = null;
        String errorMessage = "";
        /**
         * Set by the relay login callback on a DUH, NAK or MVR result to skip the service call,
         * and reset once checked.
         */
        boolean exit = false;
        /**
         * Set when the relay's integration-server list does not include the configured server.
         */
        boolean serverIsOffline = false;
        /**
         * Cleared by the islist callback to release the wait loop in doInBackground.
         */
        boolean runSocketMethodIsWorking = true;

        public FactorTask(EditFactorActivity activity, FactorData factor, String crud) {
            this.activity = activity;
            progressDialog = new ProgressDialog(activity);
            this.factor = factor;
            this.crud = crud;
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage(getApplicationContext().getResources().getString(R.string.connectingProgressDialogMessage));
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            // Only the first string is shown; each publishProgress call in this task passes
            // exactly one.
            progressDialog.setMessage(progress[0]);
        }

        @Override
        protected void onPostExecute(Void result) {
            // Resets the shared flag that suppressed the loginActionFailed message, so the next
            // run starts clean.
            Utils.setIsGUIDNull(false);

            // Success needs a non-null, non-negative result; which success toast appears depends
            // on the operation code.
            if (factorResponse != null && factorResponse >= 0) {
                progressDialog.dismiss();

                if (crud.equals("2"))
                    Toast.makeText(EditFactorActivity.this, getResources().getString(R.string.factorUpdatedMessage), Toast.LENGTH_LONG).show();
                else if (crud.equals("3"))
                    Toast.makeText(EditFactorActivity.this, getResources().getString(R.string.factorDeletedMessage), Toast.LENGTH_LONG).show();

                comeBackToFactors();
            } else {
                // zostawia ostatni komunikat (np. nieudane logowanie) widoczny przez chwile
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                }, 1000);

                // With a null result no service call was attempted, so the progress text is the
                // only feedback. A negative result shows the service error text, or a generic
                // message when that text is empty.
                if (factorResponse != null) {
                    Toast.makeText(EditFactorActivity.this, !Utils.isEmptyString(errorMessage) ? errorMessage : getResources().getString(R.string.unknownErrorOccurred), Toast.LENGTH_LONG).show();
                }
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Any exception in either path becomes a -1 result, which onPostExecute reports with
            // an error toast.
            try {
                // With the relay on, the task asks the relay for its integration-server list, logs
                // in through it if needed, then calls the service over HTTP at the relay address;
                // otherwise it contacts the integration server directly.
                if (rogerCloudIsTurnedOn) {

                    new TCPClient(new TCPClient.OnMessageReceived() {
                        @Override
                        public void messageReceived(String message) {
                            Log.e("CLIENT RECEIVED MESSAGE", "" + message);
                            // Every branch ends by clearing runSocketMethodIsWorking, so even an
                            // empty or unrecognized message releases the wait loop.
                            if (Utils.isEmptyString(message)) {
                                EditFactorActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(EditFactorActivity.this,
                                                getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                    }
                                });

                            } else if (message.contains("raf=islist")) {
                                if (message.contains("result=OK&")) {
                                    // Everything after the first "result=OK&" is the list; for
                                    // example, "raf=islist&result=OK&ISA&ISB" yields ISA and ISB.
                                    int startIndex = message.indexOf("result=OK&");
                                    int endIndex = startIndex + "result=OK&".length();

                                    String substringWithOnlyIS = message.substring(endIndex);

                                    String[] isListFromServer = substringWithOnlyIS.split("&");
                                    ArrayList<String> isList = new ArrayList<>(Arrays.asList(isListFromServer));

                                    // The test uses contains, so a listed entry that merely
                                    // includes the configured server name also counts as offered.
                                    boolean offered = false;
                                    for (String s : isList) {
                                        offered |= s.contains(settingsRogerCloudIntegrationServer);
                                    }
                                    if (!offered) {
                                            // serverIsOffline makes doInBackground skip both login
                                            // and the service call, leaving factorResponse null.
                                            serverIsOffline = true;

                                            EditFactorActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(EditFactorActivity.this,
                                                            getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage), Toast.LENGTH_LONG).show();
                                                }
                                            });

                                            Utils.GUID = "00000000-0000-0000-0000-000000000000";
                                    }
                                } else if (message.contains("DUH")) {
                                    // A non-OK islist reply containing DUH gets its own message;
                                    // any other non-OK reply gets the generic relay error.
                                    EditFactorActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(EditFactorActivity.this,
                                                    getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } else {
                                    EditFactorActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(EditFactorActivity.this,
                                                    getApplicationContext().getResources().getString(R.string.rogerCloudErrorMessage), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                            runSocketMethodIsWorking = false;
                        }
                    }, settingsRogerCloudIP, settingsRogerCloudPort,
                            "raf=islist&rau=" + settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword + "&",
                            EditFactorActivity.this);

                    // Spins on the background thread until the islist callback clears the flag or
                    // Utils reports that the socket routine ended with an exception.
                    while (runSocketMethodIsWorking) {
                        if (Utils.tcpRunSocketMethodFinishedFromException)
                            break;
                    }

                    // After a socket run that ended in an exception, the shared flag is reset for
                    // later tasks and nothing else happens, so factorResponse stays null.
                    if (Utils.tcpRunSocketMethodFinishedFromException) {
                        Utils.tcpRunSocketMethodFinishedFromException = false;
                    } else {

                        if (!serverIsOffline) {

                            // Relay login is attempted only without an existing session; its
                            // request also names the chosen integration server as rais.
                            if (!Utils.isLoggedIn()) {
                                new TCPClient(new TCPClient.OnMessageReceived() {
                                    @Override
                                    public void messageReceived(String message) {
                                        // the login response carries the session token, so its content is not logged
                                        Log.e("CLIENT RECEIVED MESSAGE", "login response received");
                                        if (Utils.isEmptyString(message)) {
                                            EditFactorActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(EditFactorActivity.this,
                                                            getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                                }
                                            });
                                        } else if (message.contains("raf=login")) {
                                            if (message.contains("result=OK&")) {
                                                try {
                                                    // The session token is the third &-separated field
                                                    // with its first five characters dropped; the same
                                                    // token is later passed to the ConfigurationQuery
                                                    // service.
                                                    String messageArray[] = message.split("&");

                                                    publishProgress(activity.getApplicationContext().getResources().getString(R.string.logging));

                                                    Utils.rogerCloudSessionToken = messageArray[2].substring(5);

                                                    // The operator login then goes through
                                                    // LoginWebService with that token, and its result
                                                    // becomes the shared GUID.
                                                    Utils.setGUID(LoginWebService.loginWithStringInRogerCloud(settingsLogin, settingsPassword, Utils.rogerCloudSessionToken, EditFactorActivity.this.getApplicationContext()));

                                                    if (Utils.GUID == null) {
                                                        publishProgress(activity.getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                                        EditFactorActivity.this.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                Toast.makeText(EditFactorActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                                            }
                                                        });

                                                        // isGUIDNull suppresses the generic
                                                        // loginActionFailed text, since a no-response
                                                        // message has already been shown.
                                                        Utils.setIsGUIDNull(true);
                                                    } else {
                                                        // A successful relay login starts the periodic
                                                        // keep-alive against the relay.
                                                        Utils.runRogerCloudIsAliveTickTimer(settingsRogerCloudIP, settingsRogerCloudPort, EditFactorActivity.this);
                                                    }

                                                } catch (Exception e) {
                                                    // Failures while parsing or logging in are only
                                                    // printed; Utils.isLoggedIn() below then decides
                                                    // whether the call goes ahead.
                                                    e.printStackTrace();
                                                }

                                            } else if (message.contains("result=DUH&")) {
                                                // DUH, NAK and MVR each publish their own message
                                                // and set exit, so no service call follows.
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
                                        EditFactorActivity.this);
                            }

                            // exit is consumed and reset here; while it is set, factorResponse
                            // stays null and only the progress text gives the reason.
                            if (exit) {
                                exit = false;

                            } else if (Utils.isLoggedIn()) {
                                // The relay path uses plain http to the relay host and port plus
                                // the session token, whatever the SSL setting is.
                                configurationService = new BasicHttpBinding_IConfigurationQueryService(null,
                                        "http://" + settingsRogerCloudIP + ":" + settingsRogerCloudPort + "/ConfigurationQuery",
                                        Utils.getTimeOut(),
                                        Utils.rogerCloudSessionToken);

                                if (crud.equals("2"))
                                    publishProgress(activity.getApplicationContext().getResources().getString(R.string.updatingFactorInProgress));
                                else if (crud.equals("3"))
                                    publishProgress(activity.getApplicationContext().getResources().getString(R.string.deletingFactorInProgress2));

                                crudFactor();

                            } else if (!Utils.isGUIDNull) {
                                publishProgress(activity.getApplicationContext().getResources().getString(R.string.loginActionFailed));
                            }
                        }
                    }
                } else {
                    // Direct path: reachability is checked first, and if it fails only the
                    // no-response text is published and factorResponse stays null.
                    if (Utils.IPserverAvailable(EditFactorActivity.this.getApplicationContext())) {

                        if (!Utils.isLoggedIn()) {

                            publishProgress(activity.getApplicationContext().getResources().getString(R.string.logging));

                            // The returned GUID is stored in Utils; a null GUID shows a toast and
                            // sets isGUIDNull so the generic failure text is not published as
                            // well.
                            Utils.setGUID(LoginWebService.loginWithString(settingsLogin, settingsPassword, EditFactorActivity.this.getApplicationContext()));

                            if (Utils.GUID == null) {
                                publishProgress(activity.getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                EditFactorActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(EditFactorActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                    }
                                });

                                Utils.setIsGUIDNull(true);
                            }
                        }

                        if (Utils.isLoggedIn()) {
                            // Utils builds the URL from the SSL flag, host, port and path; unlike
                            // the relay path, no session token is passed.
                            configurationService = new BasicHttpBinding_IConfigurationQueryService(null, Utils.getServiceURL(settingsSSL, settingsIP, settingsPort, "/ConfigurationQuery"), Utils.getTimeOut());

                            if (crud.equals("2"))
                                publishProgress(activity.getApplicationContext().getResources().getString(R.string.updatingFactorInProgress));
                            else if (crud.equals("3"))
                                publishProgress(activity.getApplicationContext().getResources().getString(R.string.deletingFactorInProgress2));

                            crudFactor();

                        } else if (!Utils.isGUIDNull) {
                            publishProgress(activity.getApplicationContext().getResources().getString(R.string.loginActionFailed));
                        }
                    } else {
                        publishProgress(activity.getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                factorResponse = -1;
            }

            return null;
        }

        /**
         * Calls the service with the session GUID parsed as a UUID; update sends the whole factor,
         * while remove sends only its ID.
         */
        public void crudFactor() {
            try {
                if (crud.equals("2"))
                    factorResponse = configurationService.UpdateAuthenticationFactor(factor, UUID.fromString(Utils.getGUID()));       //crud = 2 - update
                else if (crud.equals("3"))
                    factorResponse = configurationService.RemoveAuthenticationFactor(factor.ID, UUID.fromString(Utils.getGUID()));    //crud = 3 - delete

                // Any null or negative result becomes -1, and the service's last error text is
                // kept for the toast; this also covers an unknown operation code, where no call is
                // made.
                if (factorResponse == null || factorResponse < 0) {
                    factorResponse = -1;
                    errorMessage = configurationService.GetLastErrorMessage();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A thrown exception, including a GUID that UUID.fromString rejects, also gives -1
                // but leaves errorMessage empty, so the generic unknown-error text is shown.
                factorResponse = -1;
            }
        }
    }
}
