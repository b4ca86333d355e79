/*
 * Shows the preference screen and lets the user pick a credential fetched from the integration
 * server over SOAP. onCreate loads the preference XML, fills each summary and snapshots the saved
 * settings; onResume registers listeners that keep summaries current, track the edited server IP
 * and open the credential dialog. showCredentialsDialog builds a list dialog and starts
 * LoadCredentialsTask. That task logs in if needed, downloads credentials into
 * arrayOfCredentialsFromService, and then fills the list through getCredentialsList. Choosing an
 * item stores the credential name and its ID, while three counters decide whether a failed load is
 * retried.
 */
package pl.renrevan.visomobile;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.MultiSelectListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.net.SocketException;
import java.util.UUID;

import pl.renrevan.visomobile.soap.ArrayOfCredentialData;
import pl.renrevan.visomobile.soap.BasicHttpBinding_IConfigurationQueryService;
import pl.renrevan.visomobile.soap.CredentialData;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    LoginWebService mLoginWebService;
    BasicHttpBinding_IConfigurationQueryService configurationService;
    /**
     * Holds the credentials from the last server call; it is cleared each time the dialog opens
     * and replaced only on a successful fetch, and it backs both the list names and the name-to-ID
     * lookup.
     */
    ArrayOfCredentialData arrayOfCredentialsFromService;
    String settingsLogin = "";  // Login
    String settingsPassword = "";
    String settingsIP = "";  // Przechowanie hasla i ip
    String settingsCredentialID = "";
    String settingsPort = "";
    Preference credentialListPreference;
    /**
     * Holds the names shown in the dialog; a clicked position selects a name, which is then mapped
     * back to an ID by name, not by index.
     */
    String[] credentialsList;
    IPAddressPreference ipAddressPreference;


    EditText preferenceIP;
    CredentialAdapter credentialAdapter;
    ListView credentialsListView;
    /**
     * These failure counters are written by the background task and read by getCredentialsList.
     * serverCounter cycles 0, 1, 2 and back to 0, while loginCounter and socketExceptionCounter
     * only grow, so the checks against 1 react only to their first failure.
     */
    int serverCounter = 0;
    int loginCounter = 0;
    int socketExceptionCounter = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_activity);

        // Summaries are filled right after the XML is loaded, because initSummary walks the
        // inflated preference tree.
        initSummary(getPreferenceScreen());
        // pobranie zapisanych preferencji
        settingsLogin = UtilsApplicationHelper.getPref("refOperatorLogin", getActivity().getApplicationContext());
        settingsPassword = UtilsApplicationHelper.getPref("refOperatorPassword", getActivity().getApplicationContext());
        settingsCredentialID = UtilsApplicationHelper.getPref("refCredentialID", getActivity().getApplicationContext());
        settingsPort = UtilsApplicationHelper.getPref("refIntegrationServerPort", getActivity().getApplicationContext());

        mLoginWebService = new LoginWebService();   // inicjalizacja class - login
        arrayOfCredentialsFromService = new ArrayOfCredentialData();

        //IP Address EditText preference section
        preferenceIP = ((EditTextPreference) findPreference("refIntegrationServerIP")).getEditText();
        ipAddressPreference = new IPAddressPreference(getActivity(), preferenceIP);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered here and unregistered in onPause, so summaries are refreshed
        // only between those two callbacks.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        // settingsIP is reloaded on every resume and then kept current by the change listener
        // below, because getCredentialsFromServer builds its URL from this field.
        settingsIP = UtilsApplicationHelper.getPref("refIntegrationServerIP", getActivity().getApplicationContext()); // Przechowanie ip

        final Preference pref = findPreference("refIntegrationServerIP");
        pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {

                // Returning true lets the new value be saved; the field is updated first, so a
                // credential load started afterwards already uses the new address.
                settingsIP = newValue.toString();
                return true;
            }


        });



        credentialListPreference = findPreference("refCredentialID");
        credentialListPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Log.w("pref", settingsIP);
                showCredentialsDialog();
                return true;
            }

        });

    }

    @Override
    public void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        // Keys without a preference on this screen, such as credentialName written by the dialog,
        // give null; updatePrefSummary tolerates this because instanceof is false for null and the
        // last block checks p.
        updatePrefSummary(findPreference(key));
    }

    /**
     * Recurses through groups so that every leaf preference gets an initial summary.
     */
    private void initSummary(Preference p) {
        if (p instanceof PreferenceGroup) {
            PreferenceGroup pGrp = (PreferenceGroup) p;
            for (int i = 0; i < pGrp.getPreferenceCount(); i++) {
                initSummary(pGrp.getPreference(i));
            }
        } else {
            updatePrefSummary(p);
        }

    }

    private void updatePrefSummary(Preference p) {

        if (p instanceof ListPreference) {
            ListPreference listPref = (ListPreference) p;
            p.setSummary(listPref.getEntry());
        }
        if (p instanceof EditTextPreference) {
            EditTextPreference editTextPref = (EditTextPreference) p;

            // Titles containing any of these four fragments are treated as secret, so their
            // summary shows six asterisks instead of the text; the check uses the title, not the
            // key.
            if (p.getTitle().toString().contains("assword") || p.getTitle().toString().contains("as\u0142o") || p.getTitle().toString().contains("key") || p.getTitle().toString().contains("lucz")) {
                p.setSummary("******");
            } else {
                p.setSummary(editTextPref.getText());
            }
        }
        if (p instanceof MultiSelectListPreference) {
            EditTextPreference editTextPref = (EditTextPreference) p;
            p.setSummary(editTextPref.getText());
        }
        if (p != null) {
            boolean isEmptySummary = true;


            // The credential preference shows the stored readable name rather than its own value,
            // since the dialog saves the name under credentialName and only the ID under
            // refCredentialID.
            if (p.getKey().equals("refCredentialID")) {
                String credentialName = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("credentialName", "");
                p.setSummary(credentialName);
            } else if (isEmptySummary == false)
                p.setSummary("");
        }


    }


    public String[] getCredentialsList() {

        // The array length follows the list size, so an empty list yields an empty array and an
        // empty dialog; in that case the branches below choose between a retry and a message.
        String[] credentials = new String[arrayOfCredentialsFromService.size()];

        if (!arrayOfCredentialsFromService.isEmpty()) {
            for (int i = 0; i < credentials.length; i++) {
                String credentialName = arrayOfCredentialsFromService.get(i).Name;
                credentials[i] = credentialName;

            }
        } else if (serverCounter == 1) {
            // serverCounter equals 1 only after a first unreachable-server result, which triggers
            // one new load; a second failure moves the counter to 2 and back to 0, so no third
            // attempt follows.
            LoadCredentialsTask loadCredentialsTask = new LoadCredentialsTask();
            loadCredentialsTask.execute();

        } else if (loginCounter == 1) {
            // loginCounter never resets, so only the first failed login shows this toast.
            Toast.makeText(getActivity().getApplicationContext(), R.string.credentialsNotAvailable, Toast.LENGTH_LONG).show();

        } else if (socketExceptionCounter == 1) {
            // This is the same one-off retry, here after the first exception in doInBackground;
            // this counter also never resets.
            LoadCredentialsTask loadCredentialsTask = new LoadCredentialsTask();
            loadCredentialsTask.execute();
        }

        return credentials;
    }


    public void showCredentialsDialog() {
        // The list is cleared before loading, so a failed fetch leaves an empty list rather than
        // the names from an earlier call.
        arrayOfCredentialsFromService.clear();


        final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle(R.string.credentialActivityToolbarTitle);

        credentialsListView = new ListView(getActivity());

        final ColorDrawable color = new ColorDrawable(ContextCompat.
                getColor(getActivity().getApplicationContext(), R.color.colorPrimary));
        credentialsListView.setDivider(color);
        credentialsListView.setDividerHeight(1);
        // LayoutParams take pixels, so the list is 240 px tall regardless of screen density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 240);
        params.setMargins(5, 0, 5, 0);
        credentialsListView.setLayoutParams(params);

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setVerticalScrollBarEnabled(true);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(credentialsListView);

        alert.setView(layout);
        layout.setPadding(20, 20, 20, 20);
        alert.setNegativeButton(R.string.CANCEL,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                    }
                });

        final AlertDialog dialog = alert.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();


        // The adapter arrives later from onPostExecute, so a click reads the credentialsList of
        // the latest completed load.
        credentialsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                SharedPreferences.Editor editor = sharedPreferences.edit();

                // The name goes into the default preferences for the summary, while the ID, looked
                // up by name, goes through UtilsApplicationHelper under refCredentialID.
                editor.putString("credentialName", String.valueOf(credentialsList[position]));
                editor.apply();
                UtilsApplicationHelper.putPref("refCredentialID", String.valueOf(getCredentialIDByName(credentialsList[position])), getActivity().getApplicationContext());
                credentialListPreference.setSummary(credentialsList[position]);
                dialog.dismiss();
            }
        });

        // getButton returns the button only after show(), which is why this listener is set after
        // dialog.show().
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Loading starts after the dialog is visible, so the task's progress dialog appears above
        // it.
        LoadCredentialsTask loadCredentialsTask = new LoadCredentialsTask();
        loadCredentialsTask.execute();
    }

    /**
     * This is a linear scan with no early exit, so with duplicate names the last match wins; it
     * returns null when no name matches.
     */
    public Integer getCredentialIDByName(String credentialName) {
        Integer credentialID = null;

        for (CredentialData credential : arrayOfCredentialsFromService) {
            String crName = credential.Name;
            if (crName.equals(credentialName)) {
                credentialID = credential.ID;
            }

        }
        return credentialID;
    }


    private class LoadCredentialsTask extends AsyncTask<Void, String, Void> {

        private ProgressDialog progressDialog;

        public LoadCredentialsTask() {
            progressDialog = new ProgressDialog(getActivity());
        }

        @Override
        protected void onPostExecute(Void result) {
            // The progress dialog is shown again and closed after 1000 ms by a Handler on the UI
            // thread, while the list is filled immediately below.
            progressDialog.show();
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            }, 1000);
            // getCredentialsList may start another task here, which is how the single retries are
            // launched.
            credentialsList = getCredentialsList();
            credentialAdapter = new CredentialAdapter(getActivity(), R.layout.credential_item, credentialsList);
            credentialsListView.setAdapter(credentialAdapter);
            // Clearing the flag lets the next run count a login failure again.
            Utils.setIsGUIDNull(false);
        }

        @Override
        protected Void doInBackground(Void... params) {


            try {


                // The whole body is guarded by one catch, so any exception from the reachability
                // check, the login or the fetch increments socketExceptionCounter.
                if (Utils.IPserverAvailable(getActivity().getApplicationContext())) {
                    // Login, password and port are re-read here so that edits made since onCreate
                    // are used; the IP comes from settingsIP instead.
                    settingsLogin = UtilsApplicationHelper.getPref("refOperatorLogin", getActivity().getApplicationContext());
                    settingsPassword = UtilsApplicationHelper.getPref("refOperatorPassword", getActivity().getApplicationContext());
                    settingsPort = UtilsApplicationHelper.getPref("refIntegrationServerPort", getActivity().getApplicationContext());

                    // Sprawdzanie czy użytkownik jest zalogowany
                    if (!Utils.isLoggedIn()) {
                        publishProgress(getActivity().getApplicationContext().getResources().getString(R.string.logging));

                        // Utils.GUID zostanie przypisane Utils.GUID pobrane z metody loginWithString()
                        Utils.setGUID(mLoginWebService.loginWithString(settingsLogin, settingsPassword, getActivity().getApplicationContext()));

                        if (Utils.GUID == null) {
                            publishProgress(getActivity().getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getActivity(), R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                }

                            });
                            Utils.setIsGUIDNull(true);
                        }
                    }

                    if (Utils.isLoggedIn()) {
                        publishProgress(getActivity().getApplicationContext().getResources().getString(R.string.loadingCredentialsInProgress));
                        getCredentialsFromServer();

                    } else {
                        // loginCounter grows only when the login returned a non-null session but
                        // Utils.isLoggedIn still reports false; a null session was already
                        // reported above.
                        if (Utils.isGUIDNull == false) {
                            loginCounter++;
                            publishProgress(getActivity().getResources().getString(R.string.loginActionFailed));
                        }

                    }


                } else {
                    serverCounter++;
                    publishProgress(getActivity().getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                    if (serverCounter == 2) serverCounter = 0;
                }
            } catch (Exception socketExp) {
                socketExceptionCounter++;
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getActivity(), R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                    }
                });
            }


            return null;
        }


        @Override
        protected void onPreExecute() {
            progressDialog.setMessage(getActivity().getApplicationContext().getResources().getString(R.string.connectingProgressDialogMessage));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Each publishProgress call from doInBackground replaces the dialog message on the UI
            // thread.
            progressDialog.setMessage(values[0]);
        }

        public void getCredentialsFromServer() throws SocketException {

            try {

                // settingsIP and settingsPort are joined into an http URL ending in
                // /ConfigurationQuery, with Utils.getTimeOut() as the timeout.
                configurationService = new BasicHttpBinding_IConfigurationQueryService(null, "http://" + settingsIP + ":" + settingsPort + "/ConfigurationQuery", Utils.getTimeOut());

                // UUID.fromString throws on a malformed session string; that and any service error
                // are caught below, and the list is reassigned only on success.
                arrayOfCredentialsFromService = configurationService.GetCredentialsBySession(UUID.fromString(Utils.getGUID()));

            } catch (Exception e) {
                e.printStackTrace();
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getActivity(), R.string.credentialsNotAvailable, Toast.LENGTH_LONG).show();
                    }
                });
            }

        }
    }


}
