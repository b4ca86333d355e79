/*
 * Shows attendance zones fetched from SOAP services in a filterable list and, on a tap, a dialog
 * listing the people currently inside the chosen zone. onCreate and onResume copy connection
 * settings from preferences into Utils and into fields. LoadAttendanceZonesTask then logs in and
 * fetches the zones, and hideDeletedAttendanceZonesString turns them into the adapter list plus a
 * position-to-index map. A list click maps the visible position back into the service array and
 * starts LoadPersonsInAttendanceZoneTask, which fills the shared person array read by
 * showAlertDialogWithAttendanceZoneOccupancy. When rogerCloudIsTurnedOn, both tasks first exchange
 * text requests over TCPClient to get a session token, and they report outcomes through counters
 * and flags kept in the activity and in Utils.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.adapters.AttendanceZoneAdapter;
import pl.renrevan.visomobile.services.LoginWebService;
import pl.renrevan.visomobile.soap.AccessGrantedLogViewData;
import pl.renrevan.visomobile.soap.ArrayOfAccessGrantedLogViewData;
import pl.renrevan.visomobile.soap.ArrayOfAttendanceZoneData;
import pl.renrevan.visomobile.soap.BasicHttpBinding_IConfigurationQueryService;
import pl.renrevan.visomobile.soap.BasicHttpBinding_IIntegrationService;
import pl.renrevan.visomobile.soap.BasicHttpBinding_ISystemReportingService;
import pl.renrevan.visomobile.tcp.TCPClient;
import pl.renrevan.visomobile.utils.Utils;
import pl.renrevan.visomobile.utils.UtilsApplicationHelper;

/**
 * State lives in package-private fields that the UI thread and the tasks' background threads both
 * read and write; the tasks are inner classes, so they reach these fields directly.
 */
public class AttendanceMonitorActivity extends AppCompatActivity
{
    //server settings attributes
    String settingsLogin                                    = "";
    String settingsPassword                                 = "";
    String settingsIP                                       = "";
    String settingsPort                                     = "";
    String settingsSSLAddress                               = "";
    boolean settingsSSL                                     = false;
    String settingsRogerCloudLogin                          = "";
    String settingsRogerCloudPassword                       = "";
    String settingsRogerCloudIP                             = "";
    String settingsRogerCloudPort                           = "";
    String settingsRogerCloudIntegrationServer              = "";
    /**
     * Chooses the path in both tasks. When true, TCP islist and login requests are sent first, and
     * service URLs are built from the rogerCloud IP and port with the session token. When false,
     * Utils.IPserverAvailable is checked and Utils.getServiceURL is used.
     */
    boolean rogerCloudIsTurnedOn                            = false;

    //functional helpers variables
    int serverCounter                                       = 0;
    /**
     * Incremented when Utils.isLoggedIn() is still false after the login attempt and
     * Utils.isGUIDNull is not set. When it is 1, hideDeletedAttendanceZonesString shows
     * attendanceZonesNotAvailable and resets it.
     */
    int loginCounter                                        = 0;
    /**
     * Incremented each time a task reaches the data-loading step after login. Paired with
     * socketExceptionCounter, it separates a valid but empty zone list (reset, nothing shown) from
     * a failed GetAttendanceZones call (one more load).
     */
    int correctLoginCounter                                 = 0;
    /**
     * Raised on the UI thread when GetAttendanceZones throws. When it is 1 and correctLoginCounter
     * is also 1, the zone load is restarted and this counter goes back to 0.
     */
    int socketExceptionCounter                              = 0;

    //others
    ListView listView;
    EditText attendanceZoneFilterEditText;
    Integer attendanceZoneOccupancy;
    AttendanceZoneAdapter attendanceZoneAdapter;
    CharSequence charSequence;
    /**
     * Maps each position of the non-deleted name list to that zone's index in
     * arrayOfAttendanceZoneFromService; rebuilt on every zone load and left empty when the service
     * returned nothing.
     */
    Integer [] newListIndexes;
    /**
     * Names of non-deleted zones in service order; the adapter is built from an ArrayList copy of
     * it.
     */
    String[] deletedAttendanceZonesHiddenList;

    //arrays are using for saving data from service, without any editing, only for viewing
    ArrayOfAttendanceZoneData arrayOfAttendanceZoneFromService;
    /**
     * Filled by getOccupancyInAttendanceZone with the entries of one zone and emptied by the
     * dialog after reading, so each request appends into an empty list.
     */
    ArrayOfAccessGrantedLogViewData arrayOfPersonsAndVisitorsInAttendanceZone;

    //interface for calling methods from service
    BasicHttpBinding_IConfigurationQueryService configurationService;
    BasicHttpBinding_ISystemReportingService systemReportingService;
    BasicHttpBinding_IIntegrationService integrationService;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_monitor_activity);

        listView = findViewById(R.id.attendance_zone_list);
        attendanceZoneFilterEditText = findViewById(R.id.attendanceZoneNameFilterEditText);

        // Each saved preference goes first into the static Utils settings, so other code reading
        // Utils sees the same values, and is then mirrored into this activity's fields, which the
        // tasks read from their background threads.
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

        // Start as empty arrays rather than null, so size() and isEmpty() in
        // hideDeletedAttendanceZonesString and onPostExecute work before any data has arrived.
        arrayOfAttendanceZoneFromService = new ArrayOfAttendanceZoneData();
        arrayOfPersonsAndVisitorsInAttendanceZone = new ArrayOfAccessGrantedLogViewData();

        // Loading starts at once; the list has no adapter until this task's onPostExecute fills
        // it.
        new LoadAttendanceZonesTask(AttendanceMonitorActivity.this).execute();

        //using second task for loading persons and visitors in attendance zone after clicking list position
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> adapter, View v, int position, long arg)
            {
                // The tapped position becomes the adapter's item id and is then looked up in
                // newListIndexes, giving the zone's index in the service array. Example: zones A,
                // B (Deleted), C; tapping C at unfiltered position 1 gives id 1, and
                // newListIndexes[1] is 2.
                int userByIndex = getUserByOriginalIndex(getOriginalIndex(position));
                new LoadPersonsInAttendanceZoneTask(AttendanceMonitorActivity.this, userByIndex).execute();
            }
        });

        //implementation filtering by attendance zone name
        attendanceZoneFilterEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                charSequence = s;
                // The adapter exists only after a successful zone load, so text typed before that
                // is not applied to any list.
                if (attendanceZoneAdapter!=null) { attendanceZoneAdapter.getFilter().filter(charSequence); }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void afterTextChanged(Editable s) { }
        });

    }


    /** methods for mapping a list position to the attendance zone index in the array from service **/
    private int getUserByOriginalIndex(final int i)
    {
        // i must be below the number of non-deleted zones, otherwise an
        // ArrayIndexOutOfBoundsException is thrown; it is a position in the full non-deleted name
        // list.
        return newListIndexes[i];
    }
    private int getOriginalIndex (int position)
    {
        // The id is cast to int and used as an index into newListIndexes, so the adapter must
        // report ids that are positions in the full list it was given, also while a filter is
        // active.
        return (int) attendanceZoneAdapter.getItemId(position);
    }

    @Override
    public void onResume()
    {
        //method for getting data from application settings
        super.onResume();
        // Every preference is reread so that changes saved while this activity was paused are used
        // by the next task run.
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

    public String[] hideDeletedAttendanceZonesString()
    {
        // Sized to the full service array; slots of deleted zones stay null, and only the
        // non-deleted names are copied onward.
        String[] attendanceZones = new String[arrayOfAttendanceZoneFromService.size()];
        //converting ArrayOfAttendanceZoneData to String[]
        newListIndexes = new Integer[0];
        int k = 0;      //counter for real indexes for filterable list
        if (!arrayOfAttendanceZoneFromService.isEmpty())
        {
            int deletedCount = 0;
            // The first pass only counts deleted zones, so both result arrays can be allocated at
            // their exact size.
            for (int i = 0; i < attendanceZones.length; i++)
            {
                if (arrayOfAttendanceZoneFromService.get(i).Deleted)
                {
                    deletedCount++;
                }
            }

            deletedAttendanceZonesHiddenList = new String[attendanceZones.length - deletedCount];
            newListIndexes = new Integer[attendanceZones.length - deletedCount];

            // The second pass keeps service order. Example: zones A, B (Deleted), C give
            // deletedAttendanceZonesHiddenList {A, C} and newListIndexes {0, 2}, with k ending at
            // 2.
            for (int i = 0; i < attendanceZones.length; i++)
            {
                if (!arrayOfAttendanceZoneFromService.get(i).Deleted)
                {
                    attendanceZones[i] = arrayOfAttendanceZoneFromService.get(i).Name;
                    deletedAttendanceZonesHiddenList[k] = attendanceZones[i];
                    newListIndexes[k] = i;
                    k++;
                }
            }

            //using for filtering objects from list
            ArrayList<String> allAttendanceZoneList = new ArrayList<String>(Arrays.asList(deletedAttendanceZonesHiddenList));
            // A fresh adapter over the newly loaded names replaces any earlier one, so filtering
            // and item ids start from this load.
            attendanceZoneAdapter = new AttendanceZoneAdapter(AttendanceMonitorActivity.this, R.layout.attendance_item, allAttendanceZoneList);
            listView.setAdapter(attendanceZoneAdapter);
        }
        else if (serverCounter == 1) //if there will be no response from server and user will try to get user info second time, app will try to connect with server
        {
            // Reached when the array is empty and the previous run found no server. If the server
            // is still missing, this retry raises serverCounter to 2, so no third attempt starts
            // from here.
            new LoadAttendanceZonesTask(AttendanceMonitorActivity.this).execute();
        }
        else if (loginCounter == 1)//info about your login problem
        {
            // The counter is reset before the toast, so the message appears once per failed login
            // and not on later empty results.
            loginCounter = 0;
            Toast.makeText(AttendanceMonitorActivity.this, R.string.attendanceZonesNotAvailable, Toast.LENGTH_LONG).show();
        }
        else if (correctLoginCounter == 1 && socketExceptionCounter == 0)//if app is correctly logged in to service but there are no attendance zones in database
        {
            // A valid login with no GetAttendanceZones failure but no zones: nothing is shown, and
            // the counter is cleared for the next load.
            correctLoginCounter = 0;
        }
        else if (socketExceptionCounter == 1 && correctLoginCounter == 1)
        {
            // GetAttendanceZones threw after a successful login. The counter is cleared and the
            // load repeated. During that repeat, correctLoginCounter goes from 1 to 2, so a second
            // failure no longer matches this branch.
            socketExceptionCounter = 0;
            new LoadAttendanceZonesTask(AttendanceMonitorActivity.this).execute();
        }

        // When the service returned no zones, this field is not rebuilt. It still holds the names
        // from the previous load, or null if no load has succeeded yet.
        return deletedAttendanceZonesHiddenList;
    }

    /**
     * index is a position in arrayOfAttendanceZoneFromService, not in the visible list. The dialog
     * is built in code as three bold labels, each followed by its value, inside a ScrollView so
     * that long name lists can scroll.
     */
    public void showAlertDialogWithAttendanceZoneOccupancy(final int index)
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        TextView attendanceZoneName = new TextView(this);
        TextView attendanceZoneOccupancyText = new TextView(this);
        TextView persons = new TextView(this);
        TextView attendanceZoneNameTextView = new TextView(this);
        TextView occupancyTextView = new TextView(this);
        TextView personsInAttendanceZoneTextView = new TextView(this);

        // The three labels are styled by Utils.buildBoldFontAndColorString with colorPrimary,
        // while the value views keep the default style.
        attendanceZoneName.setText(Utils.buildBoldFontAndColorString(getApplicationContext().getResources().getString(R.string.attendanceZoneNameLabel), R.color.colorPrimary, getApplicationContext()), TextView.BufferType.SPANNABLE);
        occupancyTextView.setText(Utils.buildBoldFontAndColorString(getApplicationContext().getResources().getString(R.string.occupancyLabel), R.color.colorPrimary, getApplicationContext()), TextView.BufferType.SPANNABLE);
        personsInAttendanceZoneTextView.setText(Utils.buildBoldFontAndColorString(getApplicationContext().getResources().getString(R.string.personsInAttendanceZoneLabel), R.color.colorPrimary, getApplicationContext()), TextView.BufferType.SPANNABLE);
        attendanceZoneNameTextView.setText(arrayOfAttendanceZoneFromService.get(index).Name);

        // Only the user names are copied out. The shared array is then cleared so the next
        // LoadPersonsInAttendanceZoneTask appends into an empty list and not onto this zone's
        // entries.
        int counter = 0;
        ArrayList<String> personsInAttendanceZoneList = new ArrayList<>();
        while (counter < arrayOfPersonsAndVisitorsInAttendanceZone.size())
        {
            personsInAttendanceZoneList.add(arrayOfPersonsAndVisitorsInAttendanceZone.get(counter).UserName);
            counter++;
        }
        arrayOfPersonsAndVisitorsInAttendanceZone.clear();
        //attendanceZoneOccupancy
        attendanceZoneOccupancyText.setText(String.valueOf(personsInAttendanceZoneList.size()));

        //sorting list alphabetically
        Collections.sort(personsInAttendanceZoneList, new Comparator<String>()
        {
            @Override
            public int compare(String o1, String o2)
            {
                return o1.compareToIgnoreCase(o2);
            }
        });

        //moving non standard characters like _ , # etc. at begin of list
        Collections.sort(personsInAttendanceZoneList, new Comparator<String>()
        {
            @Override
            public int compare(String o1, String o2)
            {
                o1.replaceAll("\\d", "");
                o2.replaceAll("\\d", "");
                return o1.compareToIgnoreCase(o2);
            }

            int extractInt(String s)
            {
                String num = s.replaceAll("\\D", "");
                return num.isEmpty() ? 0 : Integer.parseInt(num);
            }
        });

        // Arrays.toString gives "[Anna, bob]". Removing the brackets and turning each ", " into a
        // newline leaves one name per line, "Anna\nbob".
        persons.setText(Arrays.toString(personsInAttendanceZoneList.toArray()).replace("[", "").replace("]", "").replace(", ", "\n"));

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setVerticalScrollBarEnabled(true);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        linearLayout.addView(attendanceZoneName);
        linearLayout.addView(attendanceZoneNameTextView);
        linearLayout.addView(occupancyTextView);
        linearLayout.addView(attendanceZoneOccupancyText);
        linearLayout.addView(personsInAttendanceZoneTextView);
        linearLayout.addView(persons);
        // setPadding takes pixels, so this 20-pixel margin on each side is not scaled by screen
        // density.
        linearLayout.setPadding(20, 20, 20, 20);

        ScrollView scroll = new ScrollView(this);
        scroll.addView(linearLayout);
        alert.setView(scroll);

        // The empty listener only makes the builder create the positive button; the click handler
        // that matters is installed after show().
        alert.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
            }
        });

        final AlertDialog dialog = alert.create();
        // Together with the back-key listener below, this leaves the OK button as the only way to
        // close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event)
            {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    // Returning true consumes the back key for both its down and up events, so it
                    // never cancels the dialog.
                    return true;
                }
                return false;
            }
        });

        dialog.show();
        // getButton is called only after show(), once the AlertDialog has created its buttons; the
        // replacement listener dismisses the dialog directly.
        Button closeDialogButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        closeDialogButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog.dismiss();
            }
        });
    }

    // first task for loading attendance zones from service
    private class LoadAttendanceZonesTask extends AsyncTask<Void, String, Void>
    {

        private AttendanceMonitorActivity activity;
        /**
         * Built from the activity in the constructor, shown as non-cancelable in onPreExecute and
         * dismissed with a delay in onPostExecute.
         */
        private ProgressDialog progressDialog;

        public LoadAttendanceZonesTask(AttendanceMonitorActivity activity)
        {
            this.activity = activity;
            progressDialog = new ProgressDialog(activity);
        }

        @Override
        protected void onPostExecute(final Void unused)
        {
            //delay for user listener, if progress dialog was too fast
            Handler handler = new Handler(Looper.getMainLooper());
            // The dismissal is posted 1000 ms later on the main looper, while the list is filled
            // right away below, so the dialog stays over the new list for about a second.
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    progressDialog.dismiss();
                }
            }, 1000);
            // Runs on the UI thread after doInBackground, so it may set the list adapter and show
            // toasts. From the shared counters it also decides whether to start another load.
            hideDeletedAttendanceZonesString();
            // Clears the flag raised when login returned a null GUID, so a later run can again
            // count and report a failed login through loginActionFailed.
            Utils.setIsGUIDNull(false);
        }

        @Override
        protected void onPreExecute()
        {
            // The starting message; doInBackground replaces it through publishProgress as its
            // steps proceed.
            progressDialog.setMessage(getApplicationContext().getResources().getString(R.string.connectingProgressDialogMessage));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Per-task flag set by the islist callback when the configured integration server is
         * missing from the reply; it makes doInBackground skip login and loading.
         */
        boolean serverIsOffline                             = false;
        /**
         * Cleared at the end of the islist callback whatever the reply was, which releases the
         * wait loop in doInBackground.
         */
        boolean runSocketMethodIsWorking                    = true;
        /**
         * Set by the login callback on a DUH, NAK or MVR result so that doInBackground loads
         * nothing in this run.
         */
        boolean exit                                        = false;

        @Override
        protected Void doInBackground(Void... params)
        {
            try
            {
                // On the cloud path the task asks over TCP for the integration server list and, if
                // no session exists, for a session token, then calls the service over http on the
                // cloud IP and port. Otherwise it checks the configured server, logs in through
                // LoginWebService and builds the URL with Utils.getServiceURL.
                if (rogerCloudIsTurnedOn)
                {
                    // The cloud path never calls Utils.IPserverAvailable, so the
                    // unreachable-server retry counter is cleared here.
                    serverCounter = 0;

                    //if there is no session token set yet, first run login method from webservice to get guid
                    //checking is there integration ip server in rogercloud or not
                    TCPClient mTcpClient = new TCPClient(new TCPClient.OnMessageReceived()
                    {
                        //here the messageReceived method is implemented
                        @Override
                        public void messageReceived(String message)
                        {
                            Log.e("CLIENT RECEIVED MESSAGE", "" + message);

                            // An empty reply only shows a toast. runSocketMethodIsWorking is still
                            // cleared below, and with serverIsOffline false the task then goes on
                            // to the login step.
                            if (Utils.isEmptyString(message))
                            {
                                runOnUiThread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        Toast.makeText(AttendanceMonitorActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                            else if (message.contains("raf=islist"))
                            {
                                //checking is there needed integration ip server in rogercloud or not
                                if (message.contains("result=OK&"))
                                {
                                    // Everything after the first "result=OK&" is split on "&". The
                                    // server counts as offered when any piece contains
                                    // settingsRogerCloudIntegrationServer. Example:
                                    // "raf=islist&result=OK&srvA&srvB" with the setting "srvB"
                                    // gives the pieces srvA and srvB, so offered becomes true. The
                                    // test is a substring match, so a setting of "srv" would match
                                    // either piece.
                                    String messageToSplit = message.substring(message.indexOf("result=OK&") + "result=OK&".length());
                                    List<String> result = new ArrayList<>(Arrays.asList(messageToSplit.split("&")));
                                    boolean offered = false;
                                    for (String element : result)
                                    {
                                        offered |= element.contains(settingsRogerCloudIntegrationServer);
                                    }
                                    if (!offered)
                                        {
                                            serverIsOffline = true;
                                            runOnUiThread(new Runnable()
                                            {
                                                @Override
                                                public void run()
                                                {
                                                    Toast.makeText(AttendanceMonitorActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage), Toast.LENGTH_LONG).show();
                                                }
                                            });
                                            // Utils.GUID is overwritten directly with a fixed
                                            // value. Because serverIsOffline is now true,
                                            // doInBackground skips login and loading for this run.
                                            Utils.GUID = "00000000-0000-0000-0000-000000000000";
                                        }
                                }
                                else if (message.contains("DUH"))
                                {
                                    // DUH and other non-OK islist replies only show a toast. They
                                    // do not set serverIsOffline, so the task still continues to
                                    // the login step.
                                    runOnUiThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            Toast.makeText(AttendanceMonitorActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                                else
                                {
                                    runOnUiThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            Toast.makeText(AttendanceMonitorActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudErrorMessage), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }

                            }
                            runSocketMethodIsWorking = false; //this is for waiting until method with socket will finish its work before next socket task will run
                        }
                    }, settingsRogerCloudIP, settingsRogerCloudPort, "raf=islist&rau=" + settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword  + "&", AttendanceMonitorActivity.this);

                    // The loop ends on either of two signals: the islist callback clearing
                    // runSocketMethodIsWorking, or the static
                    // Utils.tcpRunSocketMethodFinishedFromException flag being set.
                    while (runSocketMethodIsWorking && !Utils.tcpRunSocketMethodFinishedFromException){} //loop needed for waiting until first socket task will finish its work before next task will run

                    // A set exception flag ends this run without login or loading. It is cleared
                    // so that the next task's wait loop does not exit at once.
                    if (Utils.tcpRunSocketMethodFinishedFromException) { Utils.tcpRunSocketMethodFinishedFromException = false; }
                    else if(!serverIsOffline)
                    {
                        // A session from an earlier run is reused; the login request is sent only
                        // when Utils.isLoggedIn() is false.
                        if (!Utils.isLoggedIn())
                        {
                            mTcpClient = new TCPClient(new TCPClient.OnMessageReceived()
                            {
                                //here the messageReceived method is implemented
                                @Override
                                public void messageReceived(String message)
                                {
                                    //this method calls the onProgressUpdate
                                    //the login response carries the session token, so only its length is logged
                                    Log.e("CLIENT RECEIVED MESSAGE", "length: " + (message == null ? 0 : message.length()));

                                    if (Utils.isEmptyString(message))
                                    {
                                        runOnUiThread(new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                Toast.makeText(AttendanceMonitorActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    }
                                    else if (message.contains("raf=login"))
                                    {
                                        if (message.contains("result=OK&"))
                                        {
                                            try
                                            {
                                                // The token is the third "&" field with its first
                                                // five characters dropped. For
                                                // "raf=login&result=OK&abcd=T123&", the split gives
                                                // raf=login, result=OK and abcd=T123, leaving
                                                // "T123". A reply with fewer fields throws and ends
                                                // in the catch below with no GUID set.
                                                publishProgress(getApplicationContext().getResources().getString(R.string.logging));
                                                //session token parsing
                                                Utils.rogerCloudSessionToken = message.split("&")[2].substring(5);
                                                // The token is passed to the cloud variant of the
                                                // SOAP login together with the operator login and
                                                // password. The result becomes the GUID that the
                                                // later service calls parse with UUID.fromString.
                                                Utils.setGUID(LoginWebService.loginWithStringInRogerCloud(settingsLogin, settingsPassword, Utils.rogerCloudSessionToken, getApplicationContext()));
                                                //checks if service respond that user is incorrect, or server is not answering
                                                if (Utils.GUID == null)
                                                {
                                                    publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                                    runOnUiThread(new Runnable()
                                                    {
                                                        @Override
                                                        public void run()
                                                        {
                                                            Toast.makeText(AttendanceMonitorActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                                        }
                                                    });
                                                    // Marks the null-GUID case, so the loginActionFailed
                                                    // branch below does not add a second message for the
                                                    // same failure.
                                                    Utils.setIsGUIDNull(true);
                                                }
                                                else
                                                {
                                                    // Utils.runRogerCloudIsAliveTickTimer is started
                                                    // only once a GUID was obtained, with the same cloud
                                                    // IP and port.
                                                    Utils.runRogerCloudIsAliveTickTimer(settingsRogerCloudIP, settingsRogerCloudPort, AttendanceMonitorActivity.this);
                                                }

                                            }
                                            catch (Exception ex)
                                            {
                                                ex.printStackTrace();
                                            }
                                        }
                                        else if (message.contains("result=DUH&"))
                                        {
                                            // DUH, NAK and MVR each show their own message and set
                                            // exit, so the code after the request skips loading
                                            // for this run.
                                            publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage));
                                            exit = true;
                                        }
                                        else if (message.contains("result=NAK&"))
                                        {
                                            publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage));
                                            exit = true;
                                        }
                                        else if (message.contains("result=MVR&"))
                                        {
                                            publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudMvrMessage));
                                            exit = true;
                                        }
                                    }
                                }
                            }, settingsRogerCloudIP, settingsRogerCloudPort, "raf=login&rau=" + settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword  + "&rais=" + settingsRogerCloudIntegrationServer + "&", AttendanceMonitorActivity.this);
                        }

                        // After a DUH, NAK or MVR result nothing is loaded and the flag is
                        // cleared. Otherwise any session, from this login or an earlier one, leads
                        // to loading.
                        if (exit)
                        {
                            exit = false;
                        }
                        else if (Utils.isLoggedIn())
                        {
                            correctLoginCounter++;

                            publishProgress(getApplicationContext().getResources().getString(R.string.loadingAttendanceZonesInProgress));

                            // This branch builds a plain http URL from the cloud IP and port and
                            // hands the session token to the binding; settingsSSL is not consulted
                            // here.
                            configurationService = new BasicHttpBinding_IConfigurationQueryService(null, "http://" + settingsRogerCloudIP + ":" + settingsRogerCloudPort + "/ConfigurationQuery", Utils.getTimeOut(), Utils.rogerCloudSessionToken);

                            // Runs on this background thread; its result, or its failure count, is
                            // read by hideDeletedAttendanceZonesString in onPostExecute.
                            getAttendanceZonesFromServer();
                        }
                        else if (!Utils.isGUIDNull)
                        {
                            // Reached when no session exists and the null-GUID case has not
                            // already reported the failure.
                            loginCounter++;
                            publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                        }
                    }

                }
                else
                {
                    // Checked before any login attempt. When false, the task only raises
                    // serverCounter and shows noResponseFromServer, which lets
                    // hideDeletedAttendanceZonesString retry once.
                    if (Utils.IPserverAvailable(getApplicationContext()))
                    {
                        serverCounter = 0;

                        if (!Utils.isLoggedIn())
                        {
                            publishProgress(getApplicationContext().getResources().getString(R.string.logging));
                            // The direct login needs no session token; a null result is handled
                            // the same way as on the cloud path, with a toast and the GUID-null
                            // flag.
                            Utils.setGUID(LoginWebService.loginWithString(settingsLogin, settingsPassword, getApplicationContext()));
                            //checks if service respond that user is incorrect, or server is not answering
                            if (Utils.GUID == null)
                            {
                                publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                runOnUiThread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        Toast.makeText(AttendanceMonitorActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                    }
                                });
                                Utils.setIsGUIDNull(true);
                            }
                        }

                        // Tested again after the login attempt, so both an existing session and a
                        // new one lead to loading.
                        if (Utils.isLoggedIn())
                        {
                            correctLoginCounter++;

                            publishProgress(getApplicationContext().getResources().getString(R.string.loadingAttendanceZonesInProgress));

                            // Utils.getServiceURL combines the SSL flag, IP, port and path; on
                            // this path the binding gets no session token.
                            configurationService = new BasicHttpBinding_IConfigurationQueryService(null, Utils.getServiceURL(settingsSSL, settingsIP, settingsPort, "/ConfigurationQuery"), Utils.getTimeOut());

                            getAttendanceZonesFromServer();
                        }
                        else if (!Utils.isGUIDNull)
                        {
                            loginCounter++;
                            publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                        }
                    }
                    else
                    {
                        serverCounter++;//error with ip address, cant start loading attendance zones
                        publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // The task returns no result; onPostExecute reads the shared fields instead.
            return null;
        }
        @Override
        protected void onProgressUpdate(String ...progress) {
            super.onProgressUpdate(progress);
            // Only the first published string is used, and each call replaces the dialog text.
            progressDialog.setMessage(progress[0]);

        }

        /**Method for getting attendance zones with web service**/
        public void getAttendanceZonesFromServer()
        {
            try
            {
                // The previous array is replaced only when the call returns. On any exception,
                // including a null or malformed GUID rejected by UUID.fromString, it keeps its
                // earlier content.
                arrayOfAttendanceZoneFromService = configurationService.GetAttendanceZones(UUID.fromString(Utils.getGUID()));
            }
            catch (Exception e)
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The increment is queued on the main thread ahead of onPostExecute, so
                        // hideDeletedAttendanceZonesString sees the new count.
                        socketExceptionCounter++;
                    }
                });
            }
        }
    }

    // second task for loading persons numbers and persons list in specific attendance zone
    private class LoadPersonsInAttendanceZoneTask extends AsyncTask<Void, String, Void>
    {

        private AttendanceMonitorActivity activity;
        private ProgressDialog progressDialog;
        /**
         * Index into arrayOfAttendanceZoneFromService, already mapped from the list position by
         * the click listener.
         */
        int index;

        public LoadPersonsInAttendanceZoneTask(AttendanceMonitorActivity activity, int index)
        {
            this.activity = activity;
            progressDialog = new ProgressDialog(activity);
            this.index = index;
        }

        @Override
        protected void onPostExecute(final Void unused)
        {
            //delay for user listener, if progress dialog was too fast
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    progressDialog.dismiss();
                }
            }, 1000);
            if (!serverIsOffline) //checking that not any problems occur before method with alert dialog, like no response from rogerCloud or no needed integration server in rogerCloud
            {
                // After a successful call with no entries left, only a toast is shown; the dialog
                // opens only when at least one entry passed the UserType filter.
                if (!arrayOfPersonsAndVisitorsInAttendanceZone.isEmpty())
                {
                    // The dialog reads and then clears the shared person array, so it has to run
                    // after doInBackground has filled it.
                    showAlertDialogWithAttendanceZoneOccupancy(index);
                }
                else
                {
                    Toast.makeText(AttendanceMonitorActivity.this, R.string.arrayOfPersonsInAttendanceZoneIsEmpty, Toast.LENGTH_SHORT).show();
                }
            }
            // Cleared as in LoadAttendanceZonesTask, so later runs can again report
            // loginActionFailed.
            Utils.setIsGUIDNull(false);
        }

        @Override
        protected void onPreExecute()
        {
            progressDialog.setMessage(getApplicationContext().getResources().getString(R.string.connectingProgressDialogMessage));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        boolean exit                                        = false;
        /**
         * Set by the islist callback or by a failed service call in getOccupancyInAttendanceZone;
         * onPostExecute then shows neither the dialog nor the empty-zone toast.
         */
        boolean serverIsOffline                             = false;
        boolean runSocketMethodIsWorking                    = true;

        @Override
        protected Void doInBackground(Void... params)
        {
            try
            {
                // Same login sequence as LoadAttendanceZonesTask; only the services created and
                // the method called after login differ.
                if (rogerCloudIsTurnedOn)
                {
                    serverCounter = 0;

                    //if there is no session token set yet, first run login method from webservice to get guid
                    //checking is there integration ip server in rogercloud or not
                    TCPClient mTcpClient = new TCPClient(new TCPClient.OnMessageReceived()
                    {
                        //here the messageReceived method is implemented
                        @Override
                        public void messageReceived(String message)
                        {
                            Log.e("CLIENT RECEIVED MESSAGE", "" + message);

                            if (Utils.isEmptyString(message))
                            {
                                runOnUiThread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        Toast.makeText(AttendanceMonitorActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                            else if (message.contains("raf=islist"))
                            {
                                //checking is there needed integration ip server in rogercloud or not
                                if (message.contains("result=OK&"))
                                {
                                    // Offered is decided by the same substring match as in the
                                    // zone task; a missing server sets serverIsOffline, which also
                                    // suppresses the dialog in onPostExecute.
                                    String messageToSplit = message.substring(message.indexOf("result=OK&") + "result=OK&".length());
                                    List<String> result = new ArrayList<>(Arrays.asList(messageToSplit.split("&")));
                                    boolean offered = false;
                                    for (String element : result)
                                    {
                                        offered |= element.contains(settingsRogerCloudIntegrationServer);
                                    }
                                    if (!offered)
                                        {
                                            serverIsOffline = true;
                                            runOnUiThread(new Runnable()
                                            {
                                                @Override
                                                public void run()
                                                {
                                                    Toast.makeText(AttendanceMonitorActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage), Toast.LENGTH_LONG).show();
                                                }
                                            });
                                            // Utils.GUID is overwritten with the same fixed value
                                            // as in the zone task, and login and loading are
                                            // skipped for this run.
                                            Utils.GUID = "00000000-0000-0000-0000-000000000000";
                                        }
                                }
                                else if (message.contains("DUH"))
                                {
                                    runOnUiThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            Toast.makeText(AttendanceMonitorActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                                else
                                {
                                    runOnUiThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            Toast.makeText(AttendanceMonitorActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudErrorMessage), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }

                            }
                            runSocketMethodIsWorking = false; //this is for waiting until method with socket will finish its work before next socket task will run
                        }
                    }, settingsRogerCloudIP, settingsRogerCloudPort, "raf=islist&rau=" + settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword  + "&", AttendanceMonitorActivity.this);

                    // Same two exit signals as the zone task's wait: the callback clearing
                    // runSocketMethodIsWorking, or the Utils exception flag.
                    while (runSocketMethodIsWorking && !Utils.tcpRunSocketMethodFinishedFromException){} //loop needed for waiting until first socket task will finish its work before next task will run

                    if (Utils.tcpRunSocketMethodFinishedFromException) { Utils.tcpRunSocketMethodFinishedFromException = false; }
                    else if(!serverIsOffline)
                    {
                        if (!Utils.isLoggedIn())
                        {
                            mTcpClient = new TCPClient(new TCPClient.OnMessageReceived()
                            {
                                //here the messageReceived method is implemented
                                @Override
                                public void messageReceived(String message)
                                {
                                    //this method calls the onProgressUpdate
                                    //the login response carries the session token, so only its length is logged
                                    Log.e("CLIENT RECEIVED MESSAGE", "length: " + (message == null ? 0 : message.length()));

                                    if (Utils.isEmptyString(message))
                                    {
                                        runOnUiThread(new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                Toast.makeText(AttendanceMonitorActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    }
                                    else if (message.contains("raf=login"))
                                    {
                                        if (message.contains("result=OK&"))
                                        {
                                            try
                                            {
                                                publishProgress(getApplicationContext().getResources().getString(R.string.logging));
                                                //session token parsing
                                                Utils.rogerCloudSessionToken = message.split("&")[2].substring(5);
                                                // The session token parsed just above feeds the
                                                // cloud SOAP login; a null GUID here leads to the
                                                // same noResponseFromServer toast and flag as in the
                                                // zone task.
                                                Utils.setGUID(LoginWebService.loginWithStringInRogerCloud(settingsLogin, settingsPassword, Utils.rogerCloudSessionToken, getApplicationContext()));
                                                //checks if service respond that user is incorrect, or server is not answering
                                                if (Utils.GUID == null)
                                                {
                                                    publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                                    runOnUiThread(new Runnable()
                                                    {
                                                        @Override
                                                        public void run()
                                                        {
                                                            Toast.makeText(AttendanceMonitorActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                                        }
                                                    });
                                                    Utils.setIsGUIDNull(true);
                                                }
                                                else
                                                {
                                                    Utils.runRogerCloudIsAliveTickTimer(settingsRogerCloudIP, settingsRogerCloudPort, AttendanceMonitorActivity.this);
                                                }

                                            }
                                            catch (Exception ex)
                                            {
                                                ex.printStackTrace();
                                            }
                                        }
                                        else if (message.contains("result=DUH&"))
                                        {
                                            publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage));
                                            exit = true;
                                        }
                                        else if (message.contains("result=NAK&"))
                                        {
                                            publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage));
                                            exit = true;
                                        }
                                        else if (message.contains("result=MVR&"))
                                        {
                                            publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudMvrMessage));
                                            exit = true;
                                        }
                                    }
                                }
                            }, settingsRogerCloudIP, settingsRogerCloudPort, "raf=login&rau=" + settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword  + "&rais=" + settingsRogerCloudIntegrationServer + "&", AttendanceMonitorActivity.this);
                        }

                        // exit comes from a DUH, NAK or MVR login reply. In that case neither
                        // service is created, and onPostExecute finds the person array empty.
                        if (exit)
                        {
                            exit = false;
                        }
                        else if (Utils.isLoggedIn())
                        {
                            correctLoginCounter++;

                            publishProgress(getApplicationContext().getResources().getString(R.string.loadingData));

                            // Two bindings are needed: SystemReporting for the list of entries and
                            // Integration for the occupancy number. On this path both use http on
                            // the cloud IP and port with the session token.
                            systemReportingService = new BasicHttpBinding_ISystemReportingService("http://" + settingsRogerCloudIP + ":" + settingsRogerCloudPort + "/SystemReporting", Utils.getTimeOut(), Utils.rogerCloudSessionToken);
                            integrationService = new BasicHttpBinding_IIntegrationService(null, "http://" + settingsRogerCloudIP + ":" + settingsRogerCloudPort + "/Integration", Utils.getTimeOut(), Utils.rogerCloudSessionToken);

                            // Runs on this background thread and appends into
                            // arrayOfPersonsAndVisitorsInAttendanceZone, which onPostExecute then
                            // checks.
                            getOccupancyInAttendanceZone();
                        }
                        else if (!Utils.isGUIDNull)
                        {
                            loginCounter++;
                            publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                        }
                    }

                }
                else
                {
                    // When no server is found, serverCounter rises here too, but this task never
                    // reads it, so no retry follows from a person lookup.
                    if (Utils.IPserverAvailable(getApplicationContext()))
                    {
                        serverCounter = 0;

                        if (!Utils.isLoggedIn())
                        {
                            publishProgress(getApplicationContext().getResources().getString(R.string.logging));
                            Utils.setGUID(LoginWebService.loginWithString(settingsLogin, settingsPassword, getApplicationContext()));
                            //checks if service respond that user is incorrect, or server is not answering
                            if (Utils.GUID == null)
                            {
                                publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                runOnUiThread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        Toast.makeText(AttendanceMonitorActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                    }
                                });
                                Utils.setIsGUIDNull(true);
                            }
                        }

                        if (Utils.isLoggedIn())
                        {
                            correctLoginCounter++;

                            publishProgress(getApplicationContext().getResources().getString(R.string.loadingData));

                            // Both bindings get their URLs from Utils.getServiceURL with the SSL
                            // flag, and neither gets a session token.
                            systemReportingService = new BasicHttpBinding_ISystemReportingService(Utils.getServiceURL(settingsSSL, settingsIP, settingsPort, "/SystemReporting"), Utils.getTimeOut());
                            integrationService = new BasicHttpBinding_IIntegrationService(null, Utils.getServiceURL(settingsSSL, settingsIP, settingsPort, "/Integration"), Utils.getTimeOut());

                            getOccupancyInAttendanceZone();
                        }
                        else if (!Utils.isGUIDNull)
                        {
                            loginCounter++;
                            publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                        }
                    }
                    else
                    {
                        serverCounter++;//error with ip address, cant start loading attendance zones
                        publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onProgressUpdate(String ...progress)
        {
            super.onProgressUpdate(progress);
            progressDialog.setMessage(progress[0]);

        }

        /**Method for getting occupancy and persons inside the selected attendance zone with web service**/
        public void getOccupancyInAttendanceZone()
        {
            try
            {
                // index must be valid for the zone array loaded by the first task; an out-of-range
                // index throws and is handled by the catch below like a server failure.
                Integer attendanceZoneID = arrayOfAttendanceZoneFromService.get(index).ID;

                //getting number of persons who are currently on the site
                attendanceZoneOccupancy = integrationService.GetAttendanceZoneOccupancy(attendanceZoneID, UUID.fromString(Utils.getGUID()));
                //getting users and visitors persons in attendance zone
                ArrayOfAccessGrantedLogViewData rawPersonsAndVisitorsInAttendanceZoneArray = systemReportingService.GetAccessGrantedLogViewDataForUsersInsideAttendanceZone(attendanceZoneID, UUID.fromString(Utils.getGUID()));

                //parsing array, skipping entries with user type 1028
                int i = 0;
                // Entries are appended to the shared array rather than replacing it; it is empty
                // at this point only when the previous dialog or failure path cleared it.
                while (i < rawPersonsAndVisitorsInAttendanceZoneArray.size())
                {
                    if (rawPersonsAndVisitorsInAttendanceZoneArray.get(i).UserType != 1028)
                    {
                        AccessGrantedLogViewData personAndVisitorInAttendanceZone = rawPersonsAndVisitorsInAttendanceZoneArray.get(i);
                        arrayOfPersonsAndVisitorsInAttendanceZone.add(personAndVisitorInAttendanceZone);
                    }
                    i++;
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                serverIsOffline = true; //skips the empty zone message, the failure is reported instead
                // Clearing drops any entries appended before the failure, so no partial list
                // carries over into a later dialog.
                arrayOfPersonsAndVisitorsInAttendanceZone.clear();
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Toast.makeText(AttendanceMonitorActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }
}
