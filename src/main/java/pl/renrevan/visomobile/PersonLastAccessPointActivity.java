/*
 * Lists the persons from the configuration SOAP service that are not marked deleted, and when one
 * is tapped, fetches and shows that person's last access point with its time. onCreate builds the
 * service bindings from stored preferences and starts LoadPersonsTask. That task logs in if needed
 * and loads persons and access points into fields, then its onPostExecute hands control to
 * hideDeletedPersonsString, which fills the list or decides on a retry. Tapping a row starts
 * AccessPointTask, which stores its result in personLastAccessPoint before opening the dialog.
 * Both tasks share the login state kept in Utils and the failure counters that decide whether a
 * load is repeated.
 */
package pl.renrevan.visomobile;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.SpannableString;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import pl.renrevan.visomobile.soap.AccessData;
import pl.renrevan.visomobile.soap.AccessPointData;
import pl.renrevan.visomobile.soap.ArrayOfAccessPointData;
import pl.renrevan.visomobile.soap.ArrayOfPersonData;
import pl.renrevan.visomobile.soap.BasicHttpBinding_ICommunicationService;
import pl.renrevan.visomobile.soap.BasicHttpBinding_IConfigurationQueryService;
import pl.renrevan.visomobile.soap.BasicHttpBinding_IIntegrationService;
import pl.renrevan.visomobile.soap.PersonData;

public class PersonLastAccessPointActivity extends AppCompatActivity {

    /**
     * Replaced as a whole by LoadPersonsTask; holds every person, deleted ones included, in the
     * order the service returned them.
     */
    ArrayOfPersonData arrayOfPersonData;
    BasicHttpBinding_IConfigurationQueryService configurationService;
    BasicHttpBinding_ICommunicationService communicationService;
    BasicHttpBinding_IIntegrationService integrationService;
    LoginWebService loginWebService;
    /**
     * Written on the AccessPointTask worker thread and read in its onPostExecute; set to null when
     * the fetch throws.
     */
    AccessData personLastAccessPoint;
    PersonAdapter personAdapter;


    ArrayOfAccessPointData arrayOfAccessPointData;

    /**
     * Connection and login settings, read from preferences in onCreate and again in onResume.
     */
    String settingsLogin = "";
    String settingsPassword = "";
    String settingsIP = "";
    String settingsPort = "";
    /**
     * Failure counters that only grow. hideDeletedPersonsString acts on one only while it equals
     * exactly 1, so after a second unreachable-server failure serverCounter is 2 and that branch
     * starts no more reloads.
     */
    int serverCounter = 0;
    int loginCounter = 0;
    int socketExceptionCounter = 0;
    CharSequence charSequence;
    /**
     * Sized to the number of non-deleted persons and returned by hideDeletedPersonsString.
     */
    String[] deletedPersonsHiddenList;
    /**
     * Maps a value from the adapter to an index in arrayOfPersonsFromServiceNoDel;
     * hideDeletedPersonsString fills it as 0, 1, 2 and so on.
     */
    Integer[] newListIndexes;
    ListView listView;
    EditText personNameFilterEditText;
    /**
     * Non-deleted persons in service order; the click handler, AccessPointTask and the dialog all
     * index into this list.
     */
    ArrayList<PersonData> arrayOfPersonsFromServiceNoDel = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_last_access_point_activity);
        listView = (ListView)findViewById(R.id.user_list);
        personNameFilterEditText = (EditText) findViewById(R.id.personNameFilterEditText);

        settingsIP = UtilsApplicationHelper.getPref("refIntegrationServerIP", getApplicationContext());
        settingsPort = UtilsApplicationHelper.getPref("refIntegrationServerPort", getApplicationContext());
        settingsLogin = UtilsApplicationHelper.getPref("refOperatorLogin", getApplicationContext());
        settingsPassword = UtilsApplicationHelper.getPref("refOperatorPassword", getApplicationContext());

        configurationService = new BasicHttpBinding_IConfigurationQueryService(null, "http://" + settingsIP + ":" + settingsPort + "/ConfigurationQuery", Utils.getTimeOut());
        communicationService = new BasicHttpBinding_ICommunicationService(null, "http://" + settingsIP + ":" + settingsPort + "/Communication", Utils.getTimeOut());
        integrationService = new BasicHttpBinding_IIntegrationService(null, "http://" + settingsIP + ":" + settingsPort + "/Integration", Utils.getTimeOut());

        arrayOfPersonData = new ArrayOfPersonData();
        arrayOfAccessPointData = new ArrayOfAccessPointData();
        loginWebService = new LoginWebService();
        personLastAccessPoint = new AccessData();

        // Loading starts at once. The list stays empty and the filter does nothing until the task
        // reaches onPostExecute and an adapter exists.
        LoadPersonsTask loadPersonsTask = new LoadPersonsTask(this);
        loadPersonsTask.execute();



        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row is turned into the adapter's item ID and then, through
                // newListIndexes, into the index the task uses to pick the person.
                AccessPointTask accessPointTask = new AccessPointTask(PersonLastAccessPointActivity.this, getUserByOriginalIndex(getOriginalIndex(position)));
                accessPointTask.execute();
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

                // The text is kept and passed to the adapter's filter. Before the first load
                // personAdapter is null, so typing has no effect.
                charSequence = s;
                if (personAdapter != null) {
                    personAdapter.getFilter().filter(charSequence);
                }

            }
        });
    }

    /**
     * Because newListIndexes holds 0, 1, 2 and so on, the result equals the argument; for example,
     * 4 gives 4. An index at or beyond the non-deleted count throws.
     */
    private int getUserByOriginalIndex(int index) {
        return newListIndexes[index];
    }

    /**
     * Returns the original index of the user selected on the ListView
     *
     * @param position position selected on the ListView
     * @return original position of the selected Item
     */
    private int getOriginalIndex(int position) {
        // The adapter's long item ID is narrowed to int; PersonAdapter decides which ID a filtered
        // row reports.
        return (int) personAdapter.getItemId(position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Settings are re-read on every resume so later calls use current values. Only the
        // communication binding and the login service are rebuilt; the configuration and
        // integration bindings keep the URLs built in onCreate.
        settingsLogin = UtilsApplicationHelper.getPref("refOperatorLogin",getApplicationContext());
        settingsPassword = UtilsApplicationHelper.getPref("refOperatorPassword",getApplicationContext());
        settingsIP = UtilsApplicationHelper.getPref("refIntegrationServerIP",getApplicationContext());
        settingsPort = UtilsApplicationHelper.getPref("refIntegrationServerPort",getApplicationContext());
        communicationService = new BasicHttpBinding_ICommunicationService(null, "http://" + settingsIP + ":" + settingsPort + "/Communication", Utils.getTimeOut());

        loginWebService = new LoginWebService();
    }

    /**
     * Runs on the UI thread from LoadPersonsTask.onPostExecute. It builds the ListView from the
     * non-deleted persons, or, when nothing was loaded, uses the counters to choose a retry.
     * Example: 5 persons with 2 deleted gives 3 names, newListIndexes [0,1,2] and a returned array
     * of length 3. On an empty list it returns the array left by an earlier call, or null if none
     * was built.
     */
    public String[] hideDeletedPersonsString() {

        String[] list;
        list = new String[arrayOfPersonData.size()];
        // Reset first so the empty branch leaves no mapping from a previous load.
        newListIndexes = new Integer[0];

        if (!arrayOfPersonData.isEmpty()) {

            int deletedPersons = 0;

            // The first pass only counts deleted persons, to size the two arrays.
            for (int i = 0; i < list.length; i++) {
                boolean personDeleted = arrayOfPersonData.get(i).Deleted;
                if (personDeleted) {
                    deletedPersons++;
                }
            }
            deletedPersonsHiddenList = new String[list.length - deletedPersons];
            newListIndexes = new Integer[list.length - deletedPersons];

            // The second pass keeps each non-deleted person in service order; it appends to the
            // shared list.
            for (int i = 0; i < list.length; i++) {
                if (!arrayOfPersonData.get(i).Deleted) {
                    arrayOfPersonsFromServiceNoDel.add(arrayOfPersonData.get(i));
                }
            }

            ArrayList<String> persons = new ArrayList<String>();
            for (int j = 0; j < arrayOfPersonsFromServiceNoDel.size(); j++) {
                persons.add(arrayOfPersonsFromServiceNoDel.get(j).Name);
            }

            ArrayList<String> personsHelperSortedArrayList = new ArrayList<String>(persons);

            newListIndexes = new Integer[persons.size()];

            // An identity mapping: position n in the unfiltered names points at index n of
            // arrayOfPersonsFromServiceNoDel.
            for (int n = 0; n < persons.size(); n++) {

                //To know the original index at any position:
                newListIndexes[n] = n;
            }

            Log.e("List hidden", String.valueOf(deletedPersonsHiddenList.length));

            // A new adapter is created on each call, so the filter text typed so far is not
            // reapplied to it.
            personAdapter = new PersonAdapter(this, R.layout.person_item, persons);
            listView.setAdapter(personAdapter);

        } else {

            // Empty list: on a first unreachable server, one more load starts; otherwise a first
            // login failure shows a toast, and otherwise a first fetch exception starts one more
            // load. These checks are tried in that order, and only the first whose counter equals
            // 1 takes effect.
            if (serverCounter == 1) {
                LoadPersonsTask loadPersonsTask = new LoadPersonsTask(this);
                loadPersonsTask.execute();
            } else {
                if (loginCounter == 1) {
                    Toast.makeText(this, R.string.personsNotAvailable, Toast.LENGTH_LONG).show();
                } else {
                    if (socketExceptionCounter == 1) {
                        LoadPersonsTask loadPersonsTask = new LoadPersonsTask(this);
                        loadPersonsTask.execute();
                    }
                }
            }
        }
        return deletedPersonsHiddenList;

    }

    /**
     * Shows a modal dialog with the person's name and the name and local time of their last access
     * point. index points into arrayOfPersonsFromServiceNoDel. personLastAccessPoint must already
     * hold a non-null ObjectID and DateTime, which AccessPointTask checks before calling.
     */
    public void showAlertDialogWithLastAccessPoint(final int index){

        String personName = arrayOfPersonsFromServiceNoDel.get(index).Name;
        Integer lastAccessPointID = personLastAccessPoint.ObjectID;
        Date lastAccessPointDateTime = personLastAccessPoint.DateTime.toDate();
        // Empty string when no loaded access point has this ID.
        String lastAccessPointName = getAccessPointNameByID(lastAccessPointID);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        TextView personNameLabel = new TextView(this);
        TextView lastAccessPointNameLabel = new TextView(this);
        TextView personNameTextView = new TextView(this);
        TextView lastAccessPointNameTextView = new TextView(this);

        String personNameResourceString = getApplicationContext().getResources().getString(R.string.lastAccessPointName);
        // Each label comes from a string resource, rendered bold in the primary color.
        SpannableString personNameBold = Utils.buildBoldFontAndColorString(personNameResourceString, R.color.colorPrimary, getApplicationContext());
        personNameLabel.setText(personNameBold, TextView.BufferType.SPANNABLE);

        String lastAccessPointResourceString = getApplicationContext().getResources().getString(R.string.lastAccessPointLabel);
        SpannableString nameBold = Utils.buildBoldFontAndColorString(lastAccessPointResourceString, R.color.colorPrimary, getApplicationContext());
        lastAccessPointNameLabel.setText(nameBold, TextView.BufferType.SPANNABLE);


        // The service DateTime is converted to a Date and passed with a minute-precision pattern
        // to Utils.getChangedTimeFromGMT, which produces the text shown.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String lastAccessPointDateText = Utils.getChangedTimeFromGMT(lastAccessPointDateTime, sdf);

        personNameTextView.setText(personName);
        lastAccessPointNameTextView.setText(lastAccessPointName + " (" + lastAccessPointDateText + ")");

        // Labels and values alternate in a vertical layout inside a ScrollView, so the content can
        // scroll when it does not fit.
        LinearLayout layout = new LinearLayout(this);
        layout.setVerticalScrollBarEnabled(true);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(personNameLabel);
        layout.addView(personNameTextView);
        layout.addView(lastAccessPointNameLabel);
        layout.addView(lastAccessPointNameTextView);
        layout.setPadding(20,20,20,20);

        ScrollView sv = new ScrollView(this);
        sv.addView(layout);


        alert.setView(sv);

        // Left empty; the click handling that closes the dialog is attached after show.
        alert.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        final AlertDialog dialog = alert.create();
        dialog.setCanceledOnTouchOutside (false);

        // Swallow the back key so the dialog can only be closed with the OK button
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true; 
                }
                // Reached only for keys other than back, so it returns false and those keys keep
                // their default handling.
                return keyCode == KeyEvent.KEYCODE_BACK; 
            }
        });

        // show must come before getButton, because AlertDialog creates its buttons only when the
        // dialog is created; before that getButton gives null.
        dialog.show();

        Button theButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        theButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Linear scan over arrayOfAccessPointData. If several points share the ID, the last one's name
     * wins, and an ID that is not present yields the empty string.
     */
    public String getAccessPointNameByID(Integer accessPointID){

        String accessPointName = "";

        for(AccessPointData accessPoint : arrayOfAccessPointData){

            Integer apID = accessPoint.ID;

            if(apID.equals(accessPointID)){
                accessPointName = accessPoint.Name;
            }
        }
        return accessPointName;
    }

    /**
     * Fetches one person's last access point in the background; index selects the person in
     * arrayOfPersonsFromServiceNoDel. The result travels through the outer field
     * personLastAccessPoint, not through the task's result type.
     */
    private class AccessPointTask extends AsyncTask<Void, String, Void> {

        private ProgressDialog progressDialog;
        private PersonLastAccessPointActivity activity;
        int index = 0;

        public AccessPointTask(PersonLastAccessPointActivity personActivity, int i) {
            activity = personActivity;
            progressDialog = new ProgressDialog(personActivity);
            index = i;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Shows the progress dialog again and closes it one second later through a Handler on
            // the UI thread, so the last message stays up briefly.
            progressDialog.show();

            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            }, 1000);


            // A null value means the fetch threw, and a missing ObjectID or DateTime means there
            // is no usable record; either way a toast replaces the dialog. If the fetch was
            // skipped, this checks whatever value an earlier call or onCreate left.
            if (personLastAccessPoint != null){

                if(personLastAccessPoint.ObjectID != null && personLastAccessPoint.DateTime != null){
                    showAlertDialogWithLastAccessPoint(index);
                } else {
                    Toast.makeText(PersonLastAccessPointActivity.this, R.string.noInfoAboutLastAccessPoint, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(PersonLastAccessPointActivity.this, R.string.noInfoAboutLastAccessPoint, Toast.LENGTH_SHORT).show();
            }
            // Cleared so the next task starts with the no-response flag off.
            Utils.setIsGUIDNull(false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                // Steps in order: check that the server is reachable, log in only when no session
                // exists, then fetch.
                if (Utils.IPserverAvailable(getApplicationContext())) {
                    if (!(Utils.isLoggedIn())) {
                        publishProgress(activity.getApplicationContext().getResources().getString(R.string.logging));
                        Utils.setGUID(loginWebService.loginWithString(settingsLogin, settingsPassword, getApplicationContext()));
                        if (Utils.GUID == null) {
                            publishProgress(activity.getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                            (activity).runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(activity, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                }
                            });
                            // Marks the empty login response so the branch below does not also
                            // count it as a failed login.
                            Utils.setIsGUIDNull(true);
                        }
                    }
                    if (Utils.isLoggedIn()) {
                        publishProgress(activity.getApplicationContext().getResources().getString(R.string.loadingData));
                        getPersonLastAccessPoint();
                    } else {
                        if (!Utils.isGUIDNull) {
                            // Not logged in although a GUID came back: counted as a login failure.
                            loginCounter++;
                            publishProgress(activity.getApplicationContext().getResources().getString(R.string.loginActionFailed));
                        }
                    }
                } else {
                    // Server unreachable: the fetch is skipped and serverCounter grows.
                    serverCounter++;
                    publishProgress(activity.getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                }
            } catch (Exception e) {
                // Exceptions are only printed; onPostExecute still runs and falls back to the
                // toast.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage(activity.getApplicationContext().getResources().getString(R.string.connectingProgressDialogMessage));
            // Not cancelable, so the dialog cannot be dismissed while the request runs.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Only the first string of each publishProgress call is shown.
            progressDialog.setMessage(values[0]);
        }

        public void getPersonLastAccessPoint() {
            try {
                 Integer personID = arrayOfPersonsFromServiceNoDel.get(index).ID;
                 // The stored GUID string is parsed as a UUID. A malformed GUID throws here and is
                 // caught like a service failure, leaving null.
                 personLastAccessPoint = integrationService.GetPersonLastAccessPoint(personID, UUID.fromString(Utils.getGUID()));

            } catch (Exception e) {
                personLastAccessPoint = null;
            }
        }

    }

    /**
     * Loads persons and access points with the same server check and login steps as
     * AccessPointTask, then hands the results to hideDeletedPersonsString on the UI thread.
     */
    private class LoadPersonsTask extends AsyncTask<Void, String, Void> {

        private ProgressDialog progressDialog;
        private PersonLastAccessPointActivity activity;

        public LoadPersonsTask(PersonLastAccessPointActivity personActivity) {
            activity = personActivity;
            progressDialog = new ProgressDialog(personActivity);

        }

        @Override
        protected void onPostExecute(Void result) {

            progressDialog.show();

            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            }, 1000);

            // May start another LoadPersonsTask when nothing was loaded, which continues the retry
            // chain.
            hideDeletedPersonsString();
            Utils.setIsGUIDNull(false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                if (Utils.IPserverAvailable(getApplicationContext())) {
                    if (!(Utils.isLoggedIn())) {
                        publishProgress(activity.getApplicationContext().getResources().getString(R.string.logging));
                        Utils.setGUID(loginWebService.loginWithString(settingsLogin, settingsPassword, getApplicationContext()));
                        if (Utils.GUID == null) {
                            publishProgress(activity.getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                            (activity).runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(activity, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                }
                            });
                            Utils.setIsGUIDNull(true);
                        }
                    }
                    if (Utils.isLoggedIn()) {
                        publishProgress(activity.getApplicationContext().getResources().getString(R.string.loadingPersonsAndGroupsInProgress));
                        getPersonsFromServer();
                    } else {
                        if (!Utils.isGUIDNull) {
                            loginCounter++;
                            publishProgress(activity.getApplicationContext().getResources().getString(R.string.loginActionFailed));
                        }
                    }
                } else {
                    serverCounter++;
                    publishProgress(activity.getApplicationContext().getResources().getString(R.string.noResponseFromServer));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage(activity.getApplicationContext().getResources().getString(R.string.connectingProgressDialogMessage));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            progressDialog.setMessage(values[0]);
        }


        public void getPersonsFromServer() {
            try {

                // Persons are fetched before access points. If GetPersons throws, GetPoints is not
                // called and both fields keep their earlier values.
                arrayOfPersonData = configurationService.GetPersons(UUID.fromString(Utils.getGUID()));
                arrayOfAccessPointData = configurationService.GetPoints(UUID.fromString(Utils.getGUID()));

            } catch (Exception e) {
                (activity).runOnUiThread(new Runnable() {
                    public void run() {
                        socketExceptionCounter++;
                    }
                });
            }
        }
    }
}
