/*
 * Shows attendance zones from a SOAP configuration service in a filterable list and, on a tap,
 * fetches and shows that zone's occupancy and the people in it. onCreate and onResume build both
 * service clients from the saved preferences. LoadAttendanceZonesTask logs in if needed and fills
 * arrayOfAttendanceZoneFromService; then, on the UI thread, hideDeletedAttendanceZonesString turns
 * it into the visible list and the newListIndexes map. A row tap goes through the adapter's
 * getItemId and newListIndexes to an index in the full zone array. LoadPersonsInAttendanceZoneTask
 * uses that index to fetch the data, and showAlertDialogWithAttendanceZoneOccupancy then shows it.
 * The tasks share state with the activity through its fields, including the failure counters that
 * decide whether an empty load is retried.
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

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.UUID;

import pl.renrevan.visomobile.soap.ArrayOfAttendanceZoneData;
import pl.renrevan.visomobile.soap.ArrayOfPersonData;
import pl.renrevan.visomobile.soap.BasicHttpBinding_IConfigurationQueryService;
import pl.renrevan.visomobile.soap.BasicHttpBinding_IIntegrationService;

public class AttendanceMonitorActivity extends AppCompatActivity
{

    /**
     * Both clients are rebuilt in onCreate and onResume from the IP and port saved in preferences
     * at that moment.
     */
    BasicHttpBinding_IIntegrationService integrationService;
    BasicHttpBinding_IConfigurationQueryService configurationService;
    LoginWebService loginWebService;

    /**
     * Maps an index in the visible (filtered of deleted zones) list
     * to the zone's index in the original array of attendance zones.
     * newListIndexes is filled in hideDeletedAttendanceZonesString.
     **/

    private int getUserByOriginalIndex(int position)
    {
        // Example: zones [A, B (deleted), C] give newListIndexes [0, 2], so visible-list index 1
        // (C) maps to index 2 in arrayOfAttendanceZoneFromService.
        return newListIndexes[position];
    }

    /**
     * Returns the index of the clicked item in the adapter's
     * unfiltered list of attendance zone names.
     **/
    private int getOriginalIndex(int position)
    {
        // getItemId returns the name's position in the adapter's saved unfiltered list, not the
        // row position, so a tap on a filtered list still reaches the right zone; with duplicate
        // names indexOf resolves to the first one.
        int originalIndex = (int) attendanceZoneAdapter.getItemId(position);
        return originalIndex;
    }


    AttendanceZoneAdapter attendanceZoneAdapter;
    ListView listView;
    EditText attendanceZoneFilterEditText;
    /**
     * Holds the most recent text typed into the filter box.
     */
    CharSequence charSequence;
    /**
     * Entry k is the index in arrayOfAttendanceZoneFromService of the k-th non-deleted zone; it is
     * reset to an empty array at the start of each rebuild.
     */
    Integer[] newListIndexes;
    ArrayOfAttendanceZoneData arrayOfAttendanceZoneFromService;
    /**
     * Count from the last GetAttendanceZoneOccupancy call, or null after that call failed.
     */
    Integer attendanceZoneOccupancy;
    ArrayOfPersonData arrayOfPersonsInAttendanceZone;
    String settingsLogin = "";
    String settingsPassword = "";
    String settingsIP = "";
    String settingsPort="";

    /**
     * Failure counters raised by the background tasks: serverCounter when the server is
     * unreachable, loginCounter when login fails without a null GUID, socketExceptionCounter when
     * GetAttendanceZones throws. hideDeletedAttendanceZonesString acts on a counter only while it
     * equals exactly 1, so once a counter reaches 2 its branch stops retrying.
     */
    int serverCounter = 0;
    int loginCounter = 0;
    int socketExceptionCounter = 0;
    /**
     * Names of the non-deleted zones in server order; backs the adapter and is returned by
     * hideDeletedAttendanceZonesString.
     */
    String deletedAttendanceZonesHiddenList[];


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_monitor_activity);

        listView = (ListView) findViewById(R.id.attendance_zone_list);
        attendanceZoneFilterEditText = (EditText) findViewById(R.id.attendanceZoneNameFilterEditText);

        settingsIP = UtilsApplicationHelper.getPref("refIntegrationServerIP", getApplicationContext());
        settingsPort = UtilsApplicationHelper.getPref("refIntegrationServerPort", getApplicationContext());
        settingsLogin = UtilsApplicationHelper.getPref("refOperatorLogin", getApplicationContext());
        settingsPassword = UtilsApplicationHelper.getPref("refOperatorPassword", getApplicationContext());
        configurationService = new BasicHttpBinding_IConfigurationQueryService(null, "http://" + settingsIP + ":" + settingsPort + "/ConfigurationQuery", Utils.getTimeOut());
        integrationService = new BasicHttpBinding_IIntegrationService(null, "http://" + settingsIP + ":" + settingsPort + "/Integration", Utils.getTimeOut());

        arrayOfAttendanceZoneFromService = new ArrayOfAttendanceZoneData();
        arrayOfPersonsInAttendanceZone = new ArrayOfPersonData();

        loginWebService = new LoginWebService();

        // Loading starts before the listeners are attached; the filter watcher checks the adapter
        // for null because typing can happen before the first load has built one.
        LoadAttendanceZonesTask loadAttendanceZonesTask = new LoadAttendanceZonesTask(AttendanceMonitorActivity.this);
        loadAttendanceZonesTask.execute();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @SuppressWarnings("unchecked")
            public void onItemClick(AdapterView<?> a, View v, int position, long id)
            {
                // Two-step mapping: the filtered row becomes an index in the adapter's unfiltered
                // list, which becomes an index in the full server array, which is what the task
                // uses to look up the zone's ID.
                LoadPersonsInAttendanceZoneTask loadOccupancyTask=new LoadPersonsInAttendanceZoneTask(AttendanceMonitorActivity.this,getUserByOriginalIndex(getOriginalIndex(position)));
                loadOccupancyTask.execute();
            }
        });

        attendanceZoneFilterEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                charSequence = s;
                // The adapter exists only after a successful load, so text typed earlier is stored
                // but not applied.
                if(attendanceZoneAdapter!=null)
                {
                    attendanceZoneAdapter.getFilter().filter(charSequence);
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();

        /** Settings are read again every time
         * the activity resumes, so that changed
         * login, IP and port values are used.
         */

        settingsLogin = UtilsApplicationHelper.getPref("refOperatorLogin", getApplicationContext());
        settingsPassword = UtilsApplicationHelper.getPref("refOperatorPassword", getApplicationContext());
        settingsIP = UtilsApplicationHelper.getPref("refIntegrationServerIP", getApplicationContext());
        settingsPort = UtilsApplicationHelper.getPref("refIntegrationServerPort", getApplicationContext());
        configurationService = new BasicHttpBinding_IConfigurationQueryService(null, "http://" + settingsIP + ":" + settingsPort + "/ConfigurationQuery", Utils.getTimeOut());
        integrationService = new BasicHttpBinding_IIntegrationService(null, "http://" + settingsIP + ":" + settingsPort + "/Integration", Utils.getTimeOut());

        loginWebService = new LoginWebService();
    }

    /**
     * Builds the list of names of attendance zones that are not deleted,
     * remembers their original indexes in newListIndexes and shows them
     * in the list view. If no zones were loaded, retries loading or
     * informs the user, depending on what went wrong.
     **/

    public String[] hideDeletedAttendanceZonesString()
    {
        // One slot per server zone; slots of deleted zones stay null, and the array only stages
        // names on their way to the hidden list.
        String list[] = new String[arrayOfAttendanceZoneFromService.size()];
        newListIndexes = new Integer[0];



        if (!(arrayOfAttendanceZoneFromService.isEmpty()))
        {
            // First pass counts deleted zones so the two output arrays can be sized exactly.
            int deletedZones = 0;
            for (int i = 0; i < list.length; i++)
            {
                boolean zoneDeleted = arrayOfAttendanceZoneFromService.get(i).Deleted;
                if (zoneDeleted)
                {
                    deletedZones++;
                }
            }

            deletedAttendanceZonesHiddenList = new String[list.length - deletedZones];
            newListIndexes = new Integer[list.length - deletedZones];
            int indexCounter = 0;
            int newIndexCounter = 0;
            // Second pass copies the names of kept zones and records their original positions;
            // indexCounter and newIndexCounter advance together, so both arrays stay aligned.
            for (int i = 0; i < list.length; i++)
            {
                if (!arrayOfAttendanceZoneFromService.get(i).Deleted)
                {
                    String person = arrayOfAttendanceZoneFromService.get(i).Name;
                    list[i] = person;
                    deletedAttendanceZonesHiddenList[indexCounter] = list[i];
                    newListIndexes[newIndexCounter] = i;
                    indexCounter++;
                    newIndexCounter++;
                }
            }

            Log.e("List hidden", String.valueOf(deletedAttendanceZonesHiddenList.length));

            // A new adapter is built on each rebuild, so filter text typed before is not reapplied
            // to it.
            ArrayList<String> listArrayList = new ArrayList<String>(Arrays.asList(deletedAttendanceZonesHiddenList));
            attendanceZoneAdapter = new AttendanceZoneAdapter(AttendanceMonitorActivity.this, R.layout.attendance_item, listArrayList);
            listView.setAdapter(attendanceZoneAdapter);
        }
        else if (serverCounter == 1)
        {
            LoadAttendanceZonesTask loadAttendanceZonesTask = new LoadAttendanceZonesTask(AttendanceMonitorActivity.this);
            loadAttendanceZonesTask.execute();
        }
        else if (loginCounter == 1)
        {
            Toast.makeText(AttendanceMonitorActivity.this, R.string.attendanceZonesNotAvailable, Toast.LENGTH_LONG).show();
        }
        else if (socketExceptionCounter == 1)
        {
            LoadAttendanceZonesTask loadAttendanceZonesTask = new LoadAttendanceZonesTask(AttendanceMonitorActivity.this);
            loadAttendanceZonesTask.execute();
        }

        // When nothing was loaded this still holds the previous result, or null if no list was
        // ever built.
        return deletedAttendanceZonesHiddenList;
    }

    /**
     * Shows a modal dialog for the zone at index, which is a position in
     * arrayOfAttendanceZoneFromService. The dialog reads attendanceZoneOccupancy and
     * arrayOfPersonsInAttendanceZone, so the persons task must fill them first.
     */
    public void showAlertDialogWithAttendanceZoneOccupancy(int index)
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        TextView attendanceZoneNameLabel = new TextView(this);
        TextView attendanceZoneNameTextView = new TextView(this);
        TextView occupancyLabel = new TextView(this);
        TextView occupancyTextView = new TextView(this);
        TextView personsInZoneLabel = new TextView(this);
        TextView personsInZoneTextView = new TextView(this);


        String attendanceZoneNameResourceString = getApplicationContext().getResources().getString(R.string.attendanceZoneNameLabel);
        SpannableString attendanceZoneNameBold = Utils.buildBoldFontAndColorString(attendanceZoneNameResourceString, R.color.colorPrimary, getApplicationContext());
        attendanceZoneNameLabel.setText(attendanceZoneNameBold, TextView.BufferType.SPANNABLE);

        String occupancyResourceString = getApplicationContext().getResources().getString(R.string.occupancyLabel);
        SpannableString occupancyBold = Utils.buildBoldFontAndColorString(occupancyResourceString, R.color.colorPrimary, getApplicationContext());
        occupancyLabel.setText(occupancyBold, TextView.BufferType.SPANNABLE);

        String personsInZoneResourceString = getApplicationContext().getResources().getString(R.string.personsInAttendanceZoneLabel);
        SpannableString personsInZoneBold = Utils.buildBoldFontAndColorString(personsInZoneResourceString, R.color.colorPrimary, getApplicationContext());
        personsInZoneLabel.setText(personsInZoneBold, TextView.BufferType.SPANNABLE);

        String attendanceZoneName = arrayOfAttendanceZoneFromService.get(index).Name;
        attendanceZoneNameTextView.setText(attendanceZoneName);

        String occupancy = String.valueOf(attendanceZoneOccupancy);
        occupancyTextView.setText(occupancy);

        String[] names = new String[arrayOfPersonsInAttendanceZone.size()];
        for (int i = 0; i < names.length; i++)
        {
            String name = arrayOfPersonsInAttendanceZone.get(i).Name;
            names[i] = name;
        }

        // Arrays.asList is backed by names, so sorting the list sorts the array in place; this
        // first pass orders names case-insensitively.
        Collections.sort(Arrays.asList(names), new Comparator<String>()
        {
            public int compare(String o1, String o2)
            {
                return o1.compareToIgnoreCase(o2);

            }
        });

        // The second pass keeps that order except where two names differ only in their digits,
        // which are then compared as numbers. Example: Guest10 and Guest9 both strip to Guest, and
        // 10 > 9 puts Guest9 first, whereas text order puts Guest10 first.
        Collections.sort(Arrays.asList(names), new Comparator<String>()
        {
            @Override
            public int compare(String o1, String o2)
            {
                String o1StringPart = o1.replaceAll("\\d", "");
                String o2StringPart = o2.replaceAll("\\d", "");
                return o1StringPart.equalsIgnoreCase(o2StringPart) ?
                        new BigInteger("0" + o1.replaceAll("\\D", "")).compareTo(new BigInteger("0" + o2.replaceAll("\\D", ""))) : o1.compareToIgnoreCase(o2);
            }

            int extractInt(String s)
            {
                String num = s.replaceAll("\\D", "");
                // return 0 if no digits found
                return num.isEmpty() ? 0 : Integer.parseInt(num);
            }
        });

        // Arrays.toString gives [a, b]; removing the brackets and turning each ", " into a newline
        // puts one name per line. Brackets or ", " inside a name are changed as well.
        personsInZoneTextView.setText(Arrays.toString(names).replace("[", "").replace("]", "").replace(", ", "\n"));

        LinearLayout layout = new LinearLayout(this);
        layout.setVerticalScrollBarEnabled(true);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(attendanceZoneNameLabel);
        layout.addView(attendanceZoneNameTextView);
        layout.addView(occupancyLabel);
        layout.addView(occupancyTextView);
        layout.addView(personsInZoneLabel);
        layout.addView(personsInZoneTextView);

        layout.setPadding(20, 20, 20, 20);

        // The ScrollView lets a long list of names scroll inside the dialog.
        ScrollView sv = new ScrollView(this);
        sv.addView(layout);

        alert.setView(sv);
        alert.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
            }
        });

        // Touches outside the dialog and the Back key do not close it, because the key listener
        // returns true for Back and consumes it; only OK closes it.
        final AlertDialog dialog = alert.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        dialog.show();
        // getButton returns the button only once the dialog is shown, so the listener is attached
        // after show().
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
    }

    /**
     * Loads the zone list in the background: it logs in when Utils.isLoggedIn reports false, calls
     * GetAttendanceZones, and then hands the result to hideDeletedAttendanceZonesString on the UI
     * thread.
     */
    private class LoadAttendanceZonesTask extends AsyncTask<Void, String, Void>
    {

        private ProgressDialog progressDialog;

        private AttendanceMonitorActivity activity;


        public LoadAttendanceZonesTask(AttendanceMonitorActivity attendanceActivity)
        {
            this.activity = attendanceActivity;
            progressDialog = new ProgressDialog(activity);
        }

        @Override
        protected void onPostExecute(Void result)
        {
            // The progress dialog stays up for one more second after loading ends and is then
            // dismissed.
            progressDialog.show();
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    progressDialog.dismiss();
                }
            }, 1000L);

            hideDeletedAttendanceZonesString();

            // Clears the flag so the next run does not inherit this run's null-GUID state.
            Utils.setIsGUIDNull(false);
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            try
            {
                if (Utils.IPserverAvailable(getApplicationContext()))
                {
                    if (!(Utils.isLoggedIn()))
                    {


                        publishProgress(getApplicationContext().getResources().getString(R.string.logging));

                        Utils.setGUID(loginWebService.loginWithString(settingsLogin, settingsPassword, getApplicationContext()));

                        // A null GUID after login is treated as no response: the user is told
                        // here, and isGUIDNull is set so the failed-login branch below does not
                        // also count it.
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

                    // Checked again because the login attempt above may have changed the state.
                    if (Utils.isLoggedIn())
                    {


                        publishProgress(getApplicationContext().getResources().getString(R.string.loadingAttendanceZonesInProgress));
                        getAttendanceZonesFromServer();
                    }
                    else if (Utils.isGUIDNull == false)
                    {

                        loginCounter++;
                        publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));

                    }
                }
                else
                {
                    // Server unreachable; counted so hideDeletedAttendanceZonesString can start
                    // one more load.
                    serverCounter++;
                    publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                }

            }
            catch (Exception e)
            {
                // Any exception ends the run with whatever was loaded; onPostExecute still runs
                // and rebuilds the list.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute()
        {
            progressDialog.setMessage(getApplicationContext().getResources().getString(R.string.connectingProgressDialogMessage));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... values)
        {
            super.onProgressUpdate(values);
            // Each publishProgress call replaces the dialog message with its first argument.
            progressDialog.setMessage(values[0]);
        }

        public void getAttendanceZonesFromServer()
        {
            try
            {
                // Replaces the shared zone array. UUID.fromString throws if the stored GUID is not
                // in UUID form, and that case lands in the catch below.
                arrayOfAttendanceZoneFromService = configurationService.GetAttendanceZones(UUID.fromString(Utils.getGUID()));
            }
            catch (Exception e)
            {
                // The counter is changed on the UI thread, where hideDeletedAttendanceZonesString
                // reads it.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        socketExceptionCounter++;
                    }
                });
            }
        }
    }


    /**
     * Fetches the occupancy count and the people list for one zone, then shows the dialog or a
     * toast. index is a position in arrayOfAttendanceZoneFromService, not in the visible list.
     */
    private class LoadPersonsInAttendanceZoneTask extends AsyncTask<Void, String, Void>
    {
        private ProgressDialog progressDialog;

        private AttendanceMonitorActivity activity;
        int index;

        public LoadPersonsInAttendanceZoneTask(AttendanceMonitorActivity attendanceActivity,int index)
        {
            this.activity = attendanceActivity;
            progressDialog = new ProgressDialog(activity);
            this.index=index;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            progressDialog.show();
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    progressDialog.dismiss();
                }
            }, 1000L);

            // An empty person list, including the one set after a failed fetch, gives a toast
            // instead of the dialog.
            if (!(arrayOfPersonsInAttendanceZone.isEmpty()))
            {
                showAlertDialogWithAttendanceZoneOccupancy(index);
            }
            else
            {
                Toast.makeText(AttendanceMonitorActivity.this, R.string.arrayOfPersonsInAttendanceZoneIsEmpty, Toast.LENGTH_SHORT).show();
            }

            Utils.setIsGUIDNull(false);
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            try
            {
                if (Utils.IPserverAvailable(getApplicationContext()))
                {
                    if (!(Utils.isLoggedIn()))
                    {


                        publishProgress(getApplicationContext().getResources().getString(R.string.logging));

                        Utils.setGUID(loginWebService.loginWithString(settingsLogin, settingsPassword, getApplicationContext()));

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


                        publishProgress(getApplicationContext().getResources().getString(R.string.loadingData));
                        getOccupancyInAttendanceZone();
                    }
                    else if (Utils.isGUIDNull == false)
                    {

                        loginCounter++;
                        publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));

                    }
                }
                else
                {
                    serverCounter++;
                    publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute()
        {
            progressDialog.setMessage(getApplicationContext().getResources().getString(R.string.connectingProgressDialogMessage));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... values)
        {
            super.onProgressUpdate(values);
            progressDialog.setMessage(values[0]);
        }

        public void getOccupancyInAttendanceZone()
        {
            try
            {


                // The zone's server ID is found by index, and both calls send that ID with the
                // same session GUID.
                Integer attendanceZoneID = (arrayOfAttendanceZoneFromService.get(index).ID);
                attendanceZoneOccupancy = integrationService.GetAttendanceZoneOccupancy(attendanceZoneID, UUID.fromString(Utils.getGUID()));
                arrayOfPersonsInAttendanceZone = integrationService.GetAttendanceZoneOccupancies(attendanceZoneID, UUID.fromString(Utils.getGUID()));

            }

            catch (Exception e)
            {
                e.printStackTrace();
                // On failure both results are reset, so onPostExecute shows the empty-list toast
                // rather than another zone's earlier data.
                attendanceZoneOccupancy = null;
                arrayOfPersonsInAttendanceZone = new ArrayOfPersonData();
            }


        }
    }
}
