/*
 * Shows the non-deleted visitors from a configuration SOAP service and lets the user filter them
 * by name. Tapping a visitor opens a details dialog with its credentials, and a popup menu opens
 * an edit screen. onCreate copies stored preferences into Utils and into fields, then starts
 * LoadVisitorsTask, which logs in (directly or through a TCP relay handshake) and fetches
 * visitors, persons and groups off the UI thread. Its onPostExecute calls
 * hideDeletedVisitorsString to build the sorted list and adapter. Counter fields shared by both
 * tasks decide when a failed load is retried once.
 */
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
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.UUID;

import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.adapters.VisitorAdapter;
import pl.renrevan.visomobile.services.LoginWebService;
import pl.renrevan.visomobile.singletons.CredentialSynchronizationSingleton;
import pl.renrevan.visomobile.singletons.PersonSynchronizationSingleton;
import pl.renrevan.visomobile.singletons.VisitorSynchronizationSingleton;
import pl.renrevan.visomobile.soap.ArrayOfCredentialData;
import pl.renrevan.visomobile.soap.ArrayOfGroupData;
import pl.renrevan.visomobile.soap.ArrayOfPersonData;
import pl.renrevan.visomobile.soap.ArrayOfVisitorData;
import pl.renrevan.visomobile.soap.BasicHttpBinding_IConfigurationQueryService;
import pl.renrevan.visomobile.soap.CredentialData;
import pl.renrevan.visomobile.soap.GroupData;
import pl.renrevan.visomobile.soap.PersonData;
import pl.renrevan.visomobile.soap.VisitorData;
import pl.renrevan.visomobile.tcp.TCPClient;
import pl.renrevan.visomobile.utils.Utils;
import pl.renrevan.visomobile.utils.UtilsApplicationHelper;

/**
 * The activity holds all state shared by the list, the dialogs and the two AsyncTask subclasses.
 * The tasks are inner classes, so they read and replace these fields directly from both their
 * background and UI-thread methods.
 */
public class VisitorsActivity extends AppCompatActivity
{
    ListView listView;
    EditText visitorNameFilterEditText;
    TextView amountVisitors;
    VisitorAdapter visitorAdapter;
    /**
     * Raw visitor list from the last successful GetVisitors call, deleted entries included. It
     * starts as an empty list in onCreate, so hideDeletedVisitorsString still has a list to
     * inspect if the first load never assigns it.
     */
    ArrayOfVisitorData arrayOfVisitorsFromService;
    /**
     * Persons and groups from the same load, used only to turn a visitor's AttendantID and GroupID
     * into names for the details dialog.
     */
    ArrayOfPersonData arrayOfPersonsFromService;
    ArrayOfGroupData arrayOfGroupsFromService;
    /**
     * Credential references returned by GetVisitorCredentials for the visitor whose details are
     * open. Only their IDs are used, each one resolved into arrayOfCredentialDataToReturn.
     */
    ArrayOfCredentialData arrayOfVisitorCredentialsFromService;
    /**
     * Fully resolved credentials for the open details dialog. showVisitorCredentialsInDetails
     * rebuilds it from scratch on each call and visitorCredentialInfo renders it.
     */
    ArrayOfCredentialData arrayOfCredentialDataToReturn = new ArrayOfCredentialData();
    /**
     * Latest text typed into the filter box, kept exactly as onTextChanged delivered it.
     */
    CharSequence charSequence;
    /**
     * Position tapped in the list, as the adapter reports it, before getOriginalIndex and
     * visitorsSortedIndexes map it to a visitor.
     */
    int listViewVisitorsPosition;
    /**
     * Snapshot of the connection settings, taken from Utils in onCreate and again in onResume. The
     * tasks read these fields when they run, so a settings change takes effect on the next load,
     * not in a task already running.
     */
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
    /**
     * When true, both tasks go through the TCP relay handshake before calling the SOAP service;
     * otherwise they call the configured server directly.
     */
    boolean rogerCloudIsTurnedOn = false;
    /**
     * Format for the visit times in the details dialog. SimpleDateFormat is not thread-safe; this
     * instance is used only from showVisitorDetailsDialog on the UI thread, and the credential
     * renderer makes its own.
     */
    DateFormat dateFormat;
    /**
     * Localised title of the edit menu entry. The popup handler acts only when a clicked item's
     * title equals this string, so menu items are told apart by title, not by ID.
     */
    private String editVisitorContextMenuTitle = "";
    LoadVisitorsTask loadVisitorsTask;
    /**
     * SOAP client built by whichever task logged in last. In cloud mode it points at the relay
     * address and carries the session token; otherwise it uses the direct server URL.
     */
    BasicHttpBinding_IConfigurationQueryService configurationService;
    /**
     * Maps a position in arrayOfVisitorsFromServiceNoDel to an index into the same list.
     * hideDeletedVisitorsString fills it as the identity, so entry i holds i. It stays null until
     * the first non-empty load.
     */
    int[] visitorsSortedIndexes;
    /**
     * Text view inside the most recently opened details dialog.
     * LoadVisitorCredentialsTaskInDetails writes the credential summary into whichever view this
     * field holds when it finishes.
     */
    TextView detailVisitorCredentialInfo;
    int itemPosition;

    /**
     * Retry bookkeeping shared with the tasks. visitorServerCounter counts loads in which the
     * direct server could not be reached, and it is reset whenever a load gets past that check.
     * hideDeletedVisitorsString retries only while it equals 1, so an unreachable server gets
     * exactly one automatic retry.
     */
    int visitorServerCounter = 0;
    /**
     * Raised when a load ends not logged in and without the no-response flag set. A value of 1
     * makes hideDeletedVisitorsString show a toast and reset the counter.
     */
    int visitorLoginCounter = 0;
    /**
     * Raised on the UI thread when one of the visitor, person or group SOAP calls throws. Together
     * with correctLoginCounter at 1, it triggers one more load.
     */
    int visitorSocketExceptionCounter = 0;
    /**
     * Counts logins that reached the SOAP step, across both tasks. The retry branches test it for
     * exactly 1, so after a second successful login the socket-error retry no longer fires.
     */
    int correctLoginCounter = 0;
    /**
     * The credential task's counterparts of the three visitor counters.
     * showVisitorCredentialsInDetails reads them to decide whether to start another credential
     * task.
     */
    int credentialServerCounter = 0;
    int credentialLoginCounter = 0;
    int credentialSocketExceptionCounter = 0;
    /**
     * Non-deleted visitors sorted by name. List taps, visitorsSortedIndexes, the names handed to
     * the adapter and the edit extra all index into this list's order.
     */
    ArrayList<VisitorData> arrayOfVisitorsFromServiceNoDel = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visitors_activity);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        listView = (ListView) findViewById(R.id.visitor_list);
        visitorNameFilterEditText = (EditText) findViewById(R.id.visitorNameFilterEditText);
        amountVisitors = (TextView) findViewById(R.id.amountVisitors);
        // Preferences are first pushed into Utils' static settings and then read back into fields
        // below, so code elsewhere that reads Utils sees the same values this activity uses.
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
        editVisitorContextMenuTitle = getApplicationContext().getResources().getString(R.string.editContextMenuTitle);
        // Empty placeholders, so the list and credential code see empty lists rather than null if
        // the first load fails before assigning them.
        arrayOfVisitorsFromService = new ArrayOfVisitorData();
        arrayOfVisitorCredentialsFromService = new ArrayOfCredentialData();
        arrayOfCredentialDataToReturn = new ArrayOfCredentialData();
        arrayOfGroupsFromService = new ArrayOfGroupData();
        // An AsyncTask instance can execute only once, which is why every retry in this class
        // creates a new task object.
        loadVisitorsTask = new LoadVisitorsTask(this);
        loadVisitorsTask.execute();

        // A tap opens details only when none of the three synchronization singletons reports
        // unfinished work. Otherwise a toast names the sync that is still running, and nothing
        // else happens.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
       {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                listViewVisitorsPosition = position;

                if (!PersonSynchronizationSingleton.isServiceFinishedWork())
                    Toast.makeText(getApplicationContext(), R.string.updatingPersonInProgressVersion, Toast.LENGTH_LONG).show();
                else if (!VisitorSynchronizationSingleton.isServiceFinishedWork())
                    Toast.makeText(getApplicationContext(), R.string.updatingVisitorInProgressVersion, Toast.LENGTH_LONG).show();
                else if (!CredentialSynchronizationSingleton.isServiceFinishedWork())
                    Toast.makeText(getApplicationContext(), R.string.updatingCredentialInProgressVersion, Toast.LENGTH_LONG).show();
                else
                {
                    // re-enabled when the details task finishes
                    listView.setEnabled(false);
                    // The tapped position goes through getOriginalIndex (the adapter's item id)
                    // and then visitorsSortedIndexes to reach an index into
                    // arrayOfVisitorsFromServiceNoDel. For example, an item id of 5 gives index 5,
                    // since the map is the identity.
                    showVisitorDetailsDialog(getVisitorByOriginalIndex(getOriginalIndex(listViewVisitorsPosition)));
                }
            }
        });

        // Filtering is delegated to the adapter's Filter, which also updates the count label when
        // it completes.
        visitorNameFilterEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence charSequenceFromChanging, int start, int before, int count)
            {
                charSequence = charSequenceFromChanging;
                // visitorAdapter is null until hideDeletedVisitorsString has run on a non-empty
                // list, so text typed earlier is only stored in charSequence.
                if (visitorAdapter != null)
                    visitorAdapter.getFilter().filter(charSequence, new Filter.FilterListener()
                    {
                        // The Filter works asynchronously and calls back on the UI thread with the
                        // number of matches. For example, three matching names make the label read
                        // the localised text followed by " 3".
                        public void onFilterComplete(int count)
                        {
                            amountVisitors.setText(getResources().getString(R.string.textViewAmountVisitors) + " ");
                            amountVisitors.setText(getResources().getString(R.string.textViewAmountVisitors) + " " + String.valueOf(count));
                        }
                    });
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });

        // A long press opens the popup menu instead. Returning true consumes the event, so the tap
        // listener does not also fire.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
                showPopupMenu(view, position);
                return true;
            }
        });
    }

    /**
     * Re-reads the same preferences as onCreate, so returning to this screen refreshes the
     * settings fields. The visitor list is not reloaded here.
     */
    @Override
    public void onResume()
    {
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
     * Returns visitorsSortedIndexes[index]. Because that array is filled as the identity, the
     * result equals index. An index outside the non-deleted list throws
     * ArrayIndexOutOfBoundsException, and any call before the first non-empty load hits a null
     * array.
     */
    private int getVisitorByOriginalIndex(int index)
    {
        int originalIndex = 0;
        originalIndex = visitorsSortedIndexes[index];

        return originalIndex;
    }

    /**
     * Returns the adapter's item id for a list position, narrowed to int. The callers then treat
     * it as a position in the non-deleted list.
     */
    private int getOriginalIndex(int index)
    {
        return (int)visitorAdapter.getItemId(index);
    }

    /**
     * Html.fromHtml(String) is deprecated from API 24 (N). Newer devices use the overload with
     * FROM_HTML_MODE_LEGACY, which keeps the older parsing behaviour, while older ones fall back
     * to the one-argument form.
     */
    @SuppressWarnings("deprecation")
    public Spanned fromHtml(String source)
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);

        return Html.fromHtml(source);
    }

    /**
     * Turns the raw visitor list into the displayed list: it keeps non-deleted entries, sorts them
     * by name, rebuilds the index map and the adapter, and updates the count label. When the raw
     * list is empty, it instead consults the retry counters and may start another load. It touches
     * views, so it must run on the UI thread, as it does from onPostExecute.
     */
    public void hideDeletedVisitorsString()
    {
        // Recreated on every call, so a reload cannot mix visitors from an earlier load with new
        // ones.
        arrayOfVisitorsFromServiceNoDel = new ArrayList<>();

        int arrayOfVisitorsFromServiceSize = arrayOfVisitorsFromService.size();
        boolean[] visitorsBool = new boolean[arrayOfVisitorsFromServiceSize];

        if (!arrayOfVisitorsFromService.isEmpty())
        {
            for (int i = 0; i < arrayOfVisitorsFromServiceSize; i++)
            {
                if (arrayOfVisitorsFromService.get(i).Deleted == false)
                    visitorsBool[i] = true;
                else
                    visitorsBool[i] = false;
            }

            // Keeps the visitors whose Deleted flag is false, in server order, before sorting.
            for (int i = 0; i < arrayOfVisitorsFromServiceSize; i++)
            {
                if (!arrayOfVisitorsFromService.get(i).Deleted)
                    arrayOfVisitorsFromServiceNoDel.add(arrayOfVisitorsFromService.get(i));
            }

            // Orders by the full Name with compareToIgnoreCase, so "anna", "Bob" and "carl" sort
            // in that order. Digits compare as characters, so "Visitor10" comes before "Visitor9".
            // Collections.sort is stable, so equal names keep their server order.
            Collections.sort(arrayOfVisitorsFromServiceNoDel, new Comparator<VisitorData>()
            {
                @Override
                public int compare(VisitorData visitor1, VisitorData visitor2)
                {
                    String s1 = visitor1.Name.replaceAll("\\d","");
                    String s2 = visitor2.Name.replaceAll("\\d","");
                    return visitor1.Name.compareToIgnoreCase(visitor2.Name);
                }
                int extractInt(String s)
                {
                    String num = s.replaceAll("\\D", "");
                    // return 0 if no digits found
                    return num.isEmpty() ? 0 : Integer.parseInt(num);
                }
            });

            // Only names go to the adapter, in sorted order, so the i-th name is the i-th entry of
            // arrayOfVisitorsFromServiceNoDel.
            ArrayList<String> visitorsList = new ArrayList<String>();
            for (int i = 0; i < arrayOfVisitorsFromServiceNoDel.size(); i++)
                visitorsList.add(arrayOfVisitorsFromServiceNoDel.get(i).Name);
            ArrayList<String> visitorsListOrigin = new ArrayList<String>(visitorsList);

            // Sized to the non-deleted count; for example, four visitors give {0, 1, 2, 3}.
            visitorsSortedIndexes = new int[visitorsList.size()];

            for (int index = 0; index < visitorsList.size(); index++)
            {
                int originalIndex = index;
                visitorsSortedIndexes[index] = originalIndex;
            }

            // The label ends with the number of non-deleted visitors, so seven entries give the
            // localised text followed by " 7".
            amountVisitors.setText(getResources().getString(R.string.textViewAmountVisitors) + " ");
            amountVisitors.setText(getResources().getString(R.string.textViewAmountVisitors) + " " + visitorsList.size());

            // A new adapter is built on every non-empty load. The text already in the filter box
            // is not passed to it here.
            visitorAdapter = new VisitorAdapter(this, R.layout.visitor_item, visitorsList);
            listView.setAdapter(visitorAdapter);
        }
        else
        {
            // Empty list: the count reads 0, and the first counter branch below that matches
            // decides what happens next.
            amountVisitors.setText(getResources().getString(R.string.textViewAmountVisitors) + " ");
            amountVisitors.setText(getResources().getString(R.string.textViewAmountVisitors) + " 0");

            // Unreachable server on the first attempt: doInBackground raised visitorServerCounter
            // from 0 to 1, so one more load starts. If that load also fails, the counter becomes 2
            // and no branch here retries again.
            if (visitorServerCounter == 1)
                new LoadVisitorsTask(this).execute();
            else if (visitorLoginCounter == 1)
            {
                // A single failed login shows the "persons not available" toast and clears the
                // counter, so the next failed login toasts again.
                visitorLoginCounter = 0;
                Toast.makeText(this, R.string.personsNotAvailable, Toast.LENGTH_LONG).show();
            }
            else if (visitorSocketExceptionCounter == 1 && correctLoginCounter == 1)
            {
                // A SOAP failure after the first successful login retries once. The retry's login
                // raises correctLoginCounter to 2, so if it fails too,
                // visitorSocketExceptionCounter is 1 again but no branch here matches.
                visitorSocketExceptionCounter = 0;
                new LoadVisitorsTask(this).execute();
            }
            else if (correctLoginCounter == 1)
            {
                // Logged in, yet no visitors arrived and no error was counted. The counter is
                // reset, so a later load that fails on its SOAP call can still use the retry
                // above.
                correctLoginCounter = 0;
            }
        }
    }

    /**
     * Runs on the credential task's background thread, called from doInBackground. It resolves
     * every credential reference of the open visitor with one GetCredentialById call each. With no
     * references, it walks the counter branches in order, and the first match wins.
     * AsyncTask.execute and Toast must be called on the UI thread, so the retries and the toast
     * are posted with runOnUiThread.
     */
    public void showVisitorCredentialsInDetails(final int index)
    {
        // Reset before the loop, so each call starts from an empty result.
        arrayOfCredentialDataToReturn = new ArrayOfCredentialData();
        CredentialData credentialData = new CredentialData();

        if (!arrayOfVisitorCredentialsFromService.isEmpty())
        {
            // credential part
            for (int j = 0; j < arrayOfVisitorCredentialsFromService.size(); j++)
            {
                Integer credentialID = arrayOfVisitorCredentialsFromService.get(j).ID;

                // A credential whose lookup throws is logged and skipped, so the dialog lists only
                // the ones that resolved. For example, three references with the second failing
                // give two entries.
                try
                {
                    // The session GUID is parsed on every call. A malformed GUID throws inside the
                    // try and skips that credential, just like a failed service call.
                    credentialData = configurationService.GetCredentialById(credentialID, UUID.fromString(Utils.getGUID()));
                    arrayOfCredentialDataToReturn.add(credentialData);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        else if (credentialServerCounter == 1)
            runOnUiThread(new Runnable()
            {
                public void run()
                {
                    // The new task gets the same index, so it targets the visitor whose dialog is
                    // open.
                    new LoadVisitorCredentialsTaskInDetails(VisitorsActivity.this, index).execute();
                }
            });
        else if (credentialLoginCounter == 1)
        {
            // One failed credential login shows the "credentials not available" toast and clears
            // the counter, so a later failure toasts again.
            credentialLoginCounter = 0;
            runOnUiThread(new Runnable()
            {
                public void run()
                {
                    Toast.makeText(VisitorsActivity.this, R.string.credentialsNotAvailable, Toast.LENGTH_LONG).show();
                }
            });
        }
        else if (correctLoginCounter == 1)
        {
            // With correctLoginCounter at exactly 1, this branch only resets it. Because it comes
            // before the socket-error check, the credential retry below is skipped whenever this
            // branch matches.
            correctLoginCounter = 0;
        }
        else if (credentialSocketExceptionCounter == 1)
        {
            // After a single failed GetVisitorCredentials call, getVisitorCredentialsFromServer
            // has left credentialSocketExceptionCounter at 1, so one more credential task starts.
            // A second failure raises it to 2, which matches nothing.
            runOnUiThread(new Runnable()
            {
                public void run()
                {
                    new LoadVisitorCredentialsTaskInDetails(VisitorsActivity.this, index).execute();
                }
            });
        }

    }

    /**
     * Linear scan of the persons list. If several persons share the ID, the last one wins. No
     * match, including a null personID, returns "", which the dialog shows as the "none" text.
     */
    public String getPersonNameByID(Integer personID)
    {
        String namePerson = "";

        for (PersonData personData : arrayOfPersonsFromService)
        {
            if (personData.ID.equals(personID))
                namePerson = personData.Name;
        }

        return namePerson;
    }

    /**
     * The same lookup over the groups, with the same last-match rule and empty-string result.
     */
    public String getGroupNameByID(Integer groupID)
    {
        String nameGroup = "";

        for (GroupData groupData : arrayOfGroupsFromService)
        {
            if (groupData.ID.equals(groupID))
                nameGroup = groupData.Name;
        }

        return nameGroup;
    }

    /**
     * Shows the menu inflated from visitor_list_popup_menu, anchored to the long-pressed row. The
     * position is captured for the click handler, which runs later on the UI thread.
     */
    public void showPopupMenu(View v, final int position)
    {
        PopupMenu popup = new PopupMenu(this, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.visitor_list_popup_menu, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            public boolean onMenuItemClick(MenuItem item)
            {
                // Items whose title differs from the edit title do nothing, yet they are still
                // reported as handled by the return below.
                if (item.getTitle().equals(editVisitorContextMenuTitle))
                {
                    // Same guard as a tap: editing is refused while any person, visitor or
                    // credential synchronization is still running.
                    if (!PersonSynchronizationSingleton.isServiceFinishedWork())
                        Toast.makeText(getApplicationContext(), R.string.updatingPersonInProgressVersion, Toast.LENGTH_LONG).show();
                    else if (!VisitorSynchronizationSingleton.isServiceFinishedWork())
                        Toast.makeText(getApplicationContext(), R.string.updatingVisitorInProgressVersion, Toast.LENGTH_LONG).show();
                    else if (!CredentialSynchronizationSingleton.isServiceFinishedWork())
                        Toast.makeText(getApplicationContext(), R.string.updatingCredentialInProgressVersion, Toast.LENGTH_LONG).show();
                    else
                    {
                        Intent intent = new Intent(VisitorsActivity.this, EditVisitorActivity.class);
                        // The visitor object goes into the "visitorObject" extra, found through
                        // the same position mapping as a tap. putExtra accepts it only because
                        // VisitorData is Serializable or Parcelable.
                        intent.putExtra("visitorObject", arrayOfVisitorsFromServiceNoDel.get(getVisitorByOriginalIndex(getOriginalIndex(position))));
                        startActivity(intent);
                    }
                }
                return true;
            }
        });

        popup.show();
    }

    /**
     * Adds a single entry, titled with the edit title, to the context menu built for a view.
     */
    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo)
    {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) contextMenuInfo;

        contextMenu.add(editVisitorContextMenuTitle);
    }

    /**
     * Stores the list position the context menu was opened for in itemPosition and reports the
     * selection as handled.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        itemPosition = info.position;

        item.getTitle().equals(editVisitorContextMenuTitle);

        return true;
    }

    /**
     * Builds the details dialog in code for the visitor at index in
     * arrayOfVisitorsFromServiceNoDel. Each field gets a bold label in the primary colour followed
     * by its value, stacked in a vertical LinearLayout inside a ScrollView. The credential row
     * starts empty; the credential task started at the end fills it and re-enables the list that
     * the tap disabled.
     */
    public void showVisitorDetailsDialog(final int index)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.detailsDialogTitle);

        // labels
        TextView textViewNameLabel = new TextView(this);
        TextView textViewFirstNameLabel = new TextView(this);
        TextView textViewLastNameLabel = new TextView(this);
        TextView textViewGroupLabel = new TextView(this);
        TextView textViewAttendantLabel = new TextView(this);
        TextView textViewPurposeLabel = new TextView(this);
        TextView textViewStartDateLabel = new TextView(this);
        TextView textViewEndDateLabel = new TextView(this);
        TextView textViewCredentialLabel = new TextView(this);

        // values
        TextView textViewNameValue = new TextView(this);
        TextView textViewFirstNameValue = new TextView(this);
        TextView textViewLastNameValue = new TextView(this);
        TextView textViewGroupValue = new TextView(this);
        TextView textViewAttendantValue = new TextView(this);
        TextView textViewPurposeValue = new TextView(this);
        TextView textViewStartDateValue = new TextView(this);
        TextView textViewEndDateValue = new TextView(this);

        // labels
        CharSequence textViewNameLabelText = Utils.buildBoldFontAndColorString(getApplicationContext().getResources().getString(R.string.textViewVisitorName), R.color.colorPrimary, getApplicationContext());
        // Each label is a spannable built by Utils.buildBoldFontAndColorString from a string
        // resource and the colorPrimary resource, so labels follow the app's theme colour.
        textViewNameLabel.setText(textViewNameLabelText, TextView.BufferType.SPANNABLE);

        CharSequence textViewFirstNameLabelText = Utils.buildBoldFontAndColorString(getApplicationContext().getResources().getString(R.string.textViewVisitorFirstName), R.color.colorPrimary, getApplicationContext());
        textViewFirstNameLabel.setText(textViewFirstNameLabelText, TextView.BufferType.SPANNABLE);

        CharSequence textViewLastNameLabelText = Utils.buildBoldFontAndColorString(getApplicationContext().getResources().getString(R.string.textViewVisitorLastName), R.color.colorPrimary, getApplicationContext());
        textViewLastNameLabel.setText(textViewLastNameLabelText, TextView.BufferType.SPANNABLE);

        CharSequence textViewGroupLabelText = Utils.buildBoldFontAndColorString(getApplicationContext().getResources().getString(R.string.textViewVisitorGroup), R.color.colorPrimary, getApplicationContext());
        textViewGroupLabel.setText(textViewGroupLabelText, TextView.BufferType.SPANNABLE);

        CharSequence textViewAttendantLabelText = Utils.buildBoldFontAndColorString(getApplicationContext().getResources().getString(R.string.textViewAttendantName), R.color.colorPrimary, getApplicationContext());
        textViewAttendantLabel.setText(textViewAttendantLabelText, TextView.BufferType.SPANNABLE);

        CharSequence textViewPurposeLabelText = Utils.buildBoldFontAndColorString(getApplicationContext().getResources().getString(R.string.textViewVisitPurpose), R.color.colorPrimary, getApplicationContext());
        textViewPurposeLabel.setText(textViewPurposeLabelText, TextView.BufferType.SPANNABLE);

        CharSequence textViewStartDateLabelText = Utils.buildBoldFontAndColorString(getApplicationContext().getResources().getString(R.string.datePickerDialogTextViewStartDate), R.color.colorPrimary, getApplicationContext());
        textViewStartDateLabel.setText(textViewStartDateLabelText, TextView.BufferType.SPANNABLE);

        CharSequence textViewEndDateLabelText = Utils.buildBoldFontAndColorString(getApplicationContext().getResources().getString(R.string.datePickerDialogTextViewEndDate), R.color.colorPrimary, getApplicationContext());
        textViewEndDateLabel.setText(textViewEndDateLabelText, TextView.BufferType.SPANNABLE);

        CharSequence textViewCredentialLabelText = Utils.buildBoldFontAndColorString(getApplicationContext().getResources().getString(R.string.textViewVisitorCredentialNames), R.color.colorPrimary, getApplicationContext());
        textViewCredentialLabel.setText(textViewCredentialLabelText, TextView.BufferType.SPANNABLE);

        // values
        if (!Utils.isEmptyString(arrayOfVisitorsFromServiceNoDel.get(index).Name))
            textViewNameValue.setText(arrayOfVisitorsFromServiceNoDel.get(index).Name);
        else
            textViewNameValue.setText(getApplicationContext().getResources().getString(R.string.none));

        // Text fields that Utils.isEmptyString reports as empty show the localised "none" string
        // instead of a blank line.
        if (!Utils.isEmptyString(arrayOfVisitorsFromServiceNoDel.get(index).FirstName))
            textViewFirstNameValue.setText(arrayOfVisitorsFromServiceNoDel.get(index).FirstName);
        else
            textViewFirstNameValue.setText(getApplicationContext().getResources().getString(R.string.none));

        if (!Utils.isEmptyString(arrayOfVisitorsFromServiceNoDel.get(index).LastName))
            textViewLastNameValue.setText(arrayOfVisitorsFromServiceNoDel.get(index).LastName);
        else
            textViewLastNameValue.setText(getApplicationContext().getResources().getString(R.string.none));

        // Group and attendant are stored as IDs and resolved against the lists loaded with the
        // visitors. An unknown ID gives "" and so also shows "none".
        String groupName = getGroupNameByID(arrayOfVisitorsFromServiceNoDel.get(index).GroupID);
        if (!Utils.isEmptyString(groupName))
            textViewGroupValue.setText(groupName);
        else
            textViewGroupValue.setText(getApplicationContext().getResources().getString(R.string.none));

        String attendantName = getPersonNameByID(arrayOfVisitorsFromServiceNoDel.get(index).AttendantID);
        if (!Utils.isEmptyString(attendantName))
            textViewAttendantValue.setText(attendantName);
        else
            textViewAttendantValue.setText(getApplicationContext().getResources().getString(R.string.none));

        if (!Utils.isEmptyString(arrayOfVisitorsFromServiceNoDel.get(index).VisitPurpose))
            textViewPurposeValue.setText(arrayOfVisitorsFromServiceNoDel.get(index).VisitPurpose);
        else
            textViewPurposeValue.setText(getApplicationContext().getResources().getString(R.string.none));

        // Visit times are converted with Utils.getChangedTimeFromGMT into the shared format. A
        // null start or end shows the "indefinite" string.
        if (arrayOfVisitorsFromServiceNoDel.get(index).VisitStart != null)
            textViewStartDateValue.setText(Utils.getChangedTimeFromGMT(arrayOfVisitorsFromServiceNoDel.get(index).VisitStart.toDate(), dateFormat));
        else
            textViewStartDateValue.setText(getApplicationContext().getResources().getString(R.string.indefinite));

        if (arrayOfVisitorsFromServiceNoDel.get(index).VisitEnd != null)
            textViewEndDateValue.setText(Utils.getChangedTimeFromGMT(arrayOfVisitorsFromServiceNoDel.get(index).VisitEnd.toDate(), dateFormat));
        else
            textViewEndDateValue.setText(getApplicationContext().getResources().getString(R.string.indefinite));

        // credential names, filled in once the credentials are loaded
        detailVisitorCredentialInfo = new TextView(this);

        // setPadding takes raw pixels, so the inset is 20 px on every side regardless of screen
        // density.
        int padding = 20;

        final LinearLayout container = new LinearLayout(this);

        container.setVerticalScrollBarEnabled(true);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);

        // Label and value pairs are added in display order. The credential label and
        // detailVisitorCredentialInfo come last, so the late-arriving text appears at the bottom.
        container.addView(textViewNameLabel);
        container.addView(textViewNameValue);
        container.addView(textViewFirstNameLabel);
        container.addView(textViewFirstNameValue);
        container.addView(textViewLastNameLabel);
        container.addView(textViewLastNameValue);
        container.addView(textViewGroupLabel);
        container.addView(textViewGroupValue);
        container.addView(textViewAttendantLabel);
        container.addView(textViewAttendantValue);
        container.addView(textViewPurposeLabel);
        container.addView(textViewPurposeValue);
        container.addView(textViewStartDateLabel);
        container.addView(textViewStartDateValue);
        container.addView(textViewEndDateLabel);
        container.addView(textViewEndDateValue);
        container.addView(textViewCredentialLabel);
        container.addView(detailVisitorCredentialInfo);
        container.setPadding(padding, padding, padding, padding);

        // A ScrollView takes a single child, so the whole container goes inside it, and a long
        // credential list stays reachable on small screens.
        final ScrollView scroll = new ScrollView(this);
        scroll.addView(container);

        builder.setView(scroll);

        // Declares the OK button. Its click behaviour is replaced on the button itself after
        // show().
        builder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });

        final AlertDialog alert_prompt3 = builder.create();
        // Touches outside the dialog do not close it.
        alert_prompt3.setCanceledOnTouchOutside(false);
        alert_prompt3.show();
        // AlertDialog creates its buttons during show(), so getButton would return null before
        // that call. Because the button's own click listener is replaced, the builder's empty
        // listener never runs.
        Button okBtn = alert_prompt3.getButton(AlertDialog.BUTTON_POSITIVE);
        okBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alert_prompt3.dismiss();
            }
        });

        // Started last, once detailVisitorCredentialInfo points at this dialog's view, so the task
        // writes into the dialog now on screen.
        new LoadVisitorCredentialsTaskInDetails(this, index).execute();
    }

    /**
     * Loads visitors, persons and groups in the background behind a non-cancelable progress dialog
     * whose message follows publishProgress. doInBackground takes one of three paths: a relay
     * handshake and login followed by SOAP calls in cloud mode; a direct login and SOAP calls when
     * the server answers; or counting an unreachable server. Exceptions are caught, so
     * onPostExecute still runs hideDeletedVisitorsString, which shows the list or decides on a
     * retry.
     */
    private class LoadVisitorsTask extends AsyncTask<Void, String, Void>
    {
        private VisitorsActivity activity;
        private ProgressDialog progressDialog;

        public LoadVisitorsTask(VisitorsActivity activity)
        {
            this.activity = activity;
            // The progress dialog is created with the activity as its context, so it is shown over
            // this activity.
            progressDialog = new ProgressDialog(activity);
        }

        int counter = 0;
        /**
         * Per-run state. exit marks a relay login answered with DUH, NAK or MVR; serverIsOffline
         * marks that the relay reply lacked the configured integration server;
         * runSocketMethodIsWorking stays true until the first relay callback has run. Each retry
         * makes a new task, so these start fresh every time.
         */
        boolean exit = false;
        boolean serverIsOffline = false;
        boolean runSocketMethodIsWorking = true;

        /**
         * Runs on the UI thread before doInBackground. setCancelable(false) keeps the back key
         * from closing the dialog during the load.
         */
        protected void onPreExecute()
        {
            progressDialog.setMessage(getApplicationContext().getResources().getString(R.string.connectingProgressDialogMessage));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Receives publishProgress values on the UI thread; only the first value is shown.
         */
        protected void onProgressUpdate(String... values)
        {
            super.onProgressUpdate(values);
            progressDialog.setMessage(values[0]);
        }

        @Override
        protected Void doInBackground(Void... args)
        {
            try
            {
                // Cloud mode resets the server counter and never raises it, so the
                // unreachable-server retry in hideDeletedVisitorsString cannot fire after a cloud
                // load.
                if (rogerCloudIsTurnedOn)
                {
                    visitorServerCounter = 0;
                    // First relay request, built as raf=islist&rau=<relay login>&rap=<relay
                    // password>&. The callback checks whether the configured integration server
                    // name appears in the reply.
                    new TCPClient(new TCPClient.OnMessageReceived()
                    {
                        @Override
                        // here the messageReceived method is implemented
                        public void messageReceived(String message)
                        {
                            Log.e("CLIENT RECEIVED MESSAGE", "" + message);
                            // An empty reply only shows a toast. serverIsOffline stays false, so
                            // the login step below still runs once the flag at the end is cleared.
                            if (Utils.isEmptyString(message))
                            {
                                runOnUiThread(new Runnable()
                                {
                                    public void run()
                                    {
                                        Toast.makeText(getOuterActivity(),getOuterActivity().getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                            else
                            {
                                if (message.contains("raf=islist"))
                                {
                                    if (message.contains("result=OK&"))
                                    {
                                        // The part after "result=OK&" is split on '&', and each
                                        // piece is tested for the configured name as a substring.
                                        // A reply ending in result=OK&srvA&srvB matches srvB, and
                                        // also matches srv, but not srvC.
                                        int startIndex = message.indexOf("result=OK&");
                                        String sub = message.substring(startIndex + "result=OK&".length());
                                        String[] messageArray = sub.split("&");
                                        ArrayList<String> problemsArray = new ArrayList<>(Arrays.asList(messageArray));

                                        boolean offered = false;
                                        for (String strServer : problemsArray)
                                        {
                                            offered |= strServer.contains(settingsRogerCloudIntegrationServer);
                                        }
                                        // If the configured server is not listed, serverIsOffline
                                        // makes the run skip the login and SOAP steps below, and a
                                        // NAK toast is shown.
                                        if (!offered)
                                            {
                                                serverIsOffline = true;

                                                runOnUiThread(new Runnable()
                                                {
                                                    public void run()
                                                    {
                                                        Toast.makeText(getOuterActivity(),getOuterActivity().getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage), Toast.LENGTH_LONG).show();
                                                    }
                                                });
                                                Utils.GUID = "00000000-0000-0000-0000-000000000000";
                                            }
                                    }
                                    else if (message.contains("DUH"))
                                    {
                                        // A raf=islist reply without result=OK& gets the DUH toast
                                        // if "DUH" appears anywhere in it, otherwise a generic
                                        // error toast. Neither case sets serverIsOffline.
                                        runOnUiThread(new Runnable()
                                        {
                                            public void run()
                                            {
                                                Toast.makeText(getOuterActivity(),getOuterActivity().getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                    else
                                    {
                                        runOnUiThread(new Runnable()
                                        {
                                            public void run()
                                            {
                                                Toast.makeText(getOuterActivity(),getOuterActivity().getApplicationContext().getResources().getString(R.string.rogerCloudErrorMessage), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            }
                            // Cleared for any reply, including empty or unrelated ones, which
                            // releases the wait loop below.
                            runSocketMethodIsWorking = false;
                        }
                    },
                    settingsRogerCloudIP,
                    settingsRogerCloudPort,
                    "raf=islist" + "&" + "rau=" + settingsRogerCloudLogin + "&" + "rap=" + settingsRogerCloudPassword + "&",
                    getOuterActivity());

                    // wait until the callback has answered or the socket failed
                    while (runSocketMethodIsWorking)
                    {
                        // Spins on this background thread until the callback clears
                        // runSocketMethodIsWorking or Utils reports that the socket method ended
                        // in an exception. This keeps the login step from starting before the
                        // server list has been checked.
                        if (Utils.tcpRunSocketMethodFinishedFromException)
                            break;
                    }

                    // The static exception flag is cleared so the next relay exchange starts
                    // clean. This run then does nothing more, and onPostExecute sees the visitor
                    // list unchanged.
                    if (Utils.tcpRunSocketMethodFinishedFromException)
                        Utils.tcpRunSocketMethodFinishedFromException = false;
                    else if (!serverIsOffline)
                    {
                        // The relay login is sent only when Utils reports no current login; an
                        // existing session goes straight to the SOAP calls.
                        if (!Utils.isLoggedIn())
                        {
                            // The login request adds rais=<integration server>. On result=OK&, the
                            // callback obtains the session token and then the service GUID.
                            new TCPClient(new TCPClient.OnMessageReceived()
                            {
                                @Override
                                // here the messageReceived method is implemented
                                public void messageReceived(final String message)
                                {
                                    if (Utils.isEmptyString(message))
                                    {
                                        runOnUiThread(new Runnable()
                                        {
                                            public void run()
                                            {
                                                Toast.makeText(getOuterActivity(),getOuterActivity().getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    }
                                    else
                                    {
                                        if (message.contains("raf=login"))
                                        {
                                            if (message.contains("result=OK&"))
                                            {
                                                try
                                                {
                                                    publishProgress(getOuterActivity().getApplicationContext().getResources().getString(R.string.logging));
                                                    // The session token is the third '&'-separated field
                                                    // minus its first five characters. For example,
                                                    // raf=login&result=OK&abcd=XYZ& yields XYZ. A reply
                                                    // with fewer fields throws, and the catch below only
                                                    // logs it.
                                                    Utils.rogerCloudSessionToken = message.split("&")[2].substring(5);
                                                    // The GUID comes from a web-service login that
                                                    // carries the relay session token. A null GUID is
                                                    // toasted and flagged with
                                                    // Utils.setIsGUIDNull(true); otherwise Utils starts
                                                    // its timer with the relay address and port.
                                                    Utils.setGUID(LoginWebService.loginWithStringInRogerCloud(settingsLogin, settingsPassword, Utils.rogerCloudSessionToken, getApplicationContext()));

                                                    if (Utils.GUID == null)
                                                    {
                                                        publishProgress(getOuterActivity().getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                                        getOuterActivity().runOnUiThread(new Runnable()
                                                        {
                                                            public void run()
                                                            {
                                                                Toast.makeText(getOuterActivity(),R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                                            }
                                                        });
                                                        Utils.setIsGUIDNull(true);
                                                    }
                                                    else
                                                        Utils.runRogerCloudIsAliveTickTimer(settingsRogerCloudIP, settingsRogerCloudPort, getOuterActivity());
                                                }
                                                catch (Exception e)
                                                {
                                                    e.printStackTrace();
                                                }
                                            }
                                            else if (message.contains("result=DUH&"))
                                            {
                                                // Refusal replies (DUH, NAK, MVR) replace the
                                                // progress message and set exit, which the check
                                                // below reads to skip the SOAP step.
                                                publishProgress(getOuterActivity().getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage));
                                                exit = true;
                                            }
                                            else if (message.contains("result=NAK&"))
                                            {
                                                publishProgress(getOuterActivity().getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage));
                                                exit = true;
                                            }
                                            else if (message.contains("result=MVR&"))
                                            {
                                                publishProgress(getOuterActivity().getApplicationContext().getResources().getString(R.string.rogerCloudMvrMessage));
                                                exit = true;
                                            }
                                        }
                                    }
                                }
                            },
                            settingsRogerCloudIP,
                            settingsRogerCloudPort,
                            "raf=login" + "&" + "rau=" + settingsRogerCloudLogin + "&" + "rap=" + settingsRogerCloudPassword + "&" + "rais=" + settingsRogerCloudIntegrationServer + "&",
                            getOuterActivity());
                        }

                        // A refused login ends the run here, so onPostExecute finds no newly
                        // loaded visitors.
                        if (exit)
                        {
                            exit = false;
                        }
                        else if (Utils.isLoggedIn())
                        {
                            // The login counter is raised before the SOAP calls, so the retry
                            // rules in hideDeletedVisitorsString see it. The cloud client uses
                            // plain http to the relay address and port with path
                            // /ConfigurationQuery and passes the session token.
                            correctLoginCounter++;
                            publishProgress(getOuterActivity().getApplicationContext().getResources().getString(R.string.loadingVisitorsInProgress));
                            configurationService = new BasicHttpBinding_IConfigurationQueryService(
                                    null,
                                    "http://" + settingsRogerCloudIP + ":" + settingsRogerCloudPort + "/ConfigurationQuery",
                                    Utils.getTimeOut(),
                                    Utils.rogerCloudSessionToken);
                            getVisitorsPersonsAndGroupsFromServer();
                        }
                        else if (!Utils.isGUIDNull)
                        {
                            // Skipped when Utils.isGUIDNull is set, since the no-response toast
                            // was already shown. Otherwise the failed login is counted and shown
                            // as progress text.
                            visitorLoginCounter++;
                            publishProgress(getOuterActivity().getApplicationContext().getResources().getString(R.string.loginActionFailed));
                        }
                    }
                }
                else if (Utils.IPserverAvailable(getApplicationContext()))
                {
                    // Direct mode with a reachable server: the unreachable counter restarts at 0,
                    // so a later outage again gets one retry.
                    visitorServerCounter = 0;

                    // Logs in only when there is no session yet, pausing 500 ms while the
                    // "logging" message shows. The GUID returned by the web service is used for
                    // all SOAP calls that follow.
                    if (!Utils.isLoggedIn())
                    {
                        publishProgress(getOuterActivity().getApplicationContext().getResources().getString(R.string.logging));
                        Thread.sleep(500);
                        Utils.setGUID(LoginWebService.loginWithString(settingsLogin, settingsPassword, getApplicationContext()));

                        if (Utils.GUID == null)
                        {
                            publishProgress(getOuterActivity().getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                            getOuterActivity().runOnUiThread(new Runnable()
                            {
                                public void run()
                                {
                                    Toast.makeText(getOuterActivity(),R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                }
                            });
                            Utils.setIsGUIDNull(true);
                        }
                    }

                    // Same success and failure handling as cloud mode. Here the URL comes from
                    // Utils.getServiceURL with the SSL flag, address and port, and no session
                    // token is passed.
                    if (Utils.isLoggedIn())
                    {
                        correctLoginCounter++;
                        publishProgress(getOuterActivity().getApplicationContext().getResources().getString(R.string.loadingVisitorsInProgress));
                        configurationService = new BasicHttpBinding_IConfigurationQueryService(
                                null,
                                Utils.getServiceURL(settingsSSL, settingsIP, settingsPort, "/ConfigurationQuery"),
                                Utils.getTimeOut());
                        getVisitorsPersonsAndGroupsFromServer();
                    }
                    else if (!Utils.isGUIDNull)
                    {
                        visitorLoginCounter++;
                        publishProgress(getOuterActivity().getApplicationContext().getResources().getString(R.string.loginActionFailed));
                    }
                }
                else
                {
                    // Server not reachable: the counter rises by one per failed run, and only the
                    // value 1 triggers the single retry in hideDeletedVisitorsString.
                    visitorServerCounter++;
                    publishProgress(getOuterActivity().getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                }
            }
            catch (Exception ex)
            {
                // Any exception ends doInBackground after logging its stack trace, and
                // onPostExecute still runs.
                ex.printStackTrace();
            }

            return null;
        }

        /**
         * Fetches visitors, persons and groups in that order with the current GUID. An exception
         * stops at the failing call, so lists fetched before it keep their new values and later
         * ones keep their previous values.
         */
        public void getVisitorsPersonsAndGroupsFromServer()
        {
            try
            {
                arrayOfVisitorsFromService = configurationService.GetVisitors(UUID.fromString(Utils.getGUID()));
                arrayOfPersonsFromService = configurationService.GetPersons(UUID.fromString(Utils.getGUID()));
                arrayOfGroupsFromService = configurationService.GetGroups(UUID.fromString(Utils.getGUID()));
            }
            catch (Exception ex)
            {
                // The counter is raised through runOnUiThread. That runnable is queued on the main
                // looper before the task posts its result, so hideDeletedVisitorsString already
                // sees the new value.
                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        visitorSocketExceptionCounter++;
                    }
                });
            }
        }

        /**
         * Names the enclosing activity for the anonymous callbacks nested in this task, where this
         * refers to the callback itself.
         */
        final VisitorsActivity getOuterActivity()
        {
            return VisitorsActivity.this;
        }

        /**
         * Runs on the UI thread. The progress dialog is dismissed one second later, while the list
         * is rebuilt at once. The GUID-null flag is then cleared, so the next load starts without
         * it.
         */
        @Override
        protected void onPostExecute(Void param)
        {
            // The no-argument Handler binds to the current thread's looper, which here is the main
            // thread's.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    progressDialog.dismiss();
                }
            }, 1000);

            hideDeletedVisitorsString();
            Utils.setIsGUIDNull(false);
        }
    }

    /**
     * Loads and shows the credentials of one visitor for the open details dialog. It repeats
     * LoadVisitorsTask's relay or direct login, then calls getVisitorCredentialsFromServer and
     * showVisitorCredentialsInDetails on its background thread. onPostExecute renders the result
     * into detailVisitorCredentialInfo and re-enables the list view.
     */
    private class LoadVisitorCredentialsTaskInDetails extends AsyncTask<Void, String, Void>
    {
        private VisitorsActivity activity;
        private ProgressDialog progressDialog;
        /**
         * Position in arrayOfVisitorsFromServiceNoDel, read when the credential references are
         * fetched.
         */
        private int index;

        public LoadVisitorCredentialsTaskInDetails(VisitorsActivity activity, int index)
        {
            this.activity = activity;
            progressDialog = new ProgressDialog(activity);
            this.index = index;
        }

        /**
         * Same per-run relay flags as in LoadVisitorsTask, fresh for each task instance.
         */
        boolean exit = false;
        boolean serverIsOffline = false;
        boolean runSocketMethodIsWorking = true;

        /**
         * Shows the non-cancelable connecting message over the details dialog while credentials
         * load.
         */
        protected void onPreExecute()
        {
            progressDialog.setMessage(getApplicationContext().getResources().getString(R.string.connectingProgressDialogMessage));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        protected void onProgressUpdate(String... values)
        {
            super.onProgressUpdate(values);
            progressDialog.setMessage(values[0]);
        }

        @Override
        protected Void doInBackground(Void... args)
        {
            try
            {
                // Cloud mode resets the credential server counter and never raises it.
                if (rogerCloudIsTurnedOn)
                {
                    credentialServerCounter = 0;
                    // Same relay server-list check as in LoadVisitorsTask, using this task's own
                    // flags.
                    new TCPClient(new TCPClient.OnMessageReceived()
                    {
                        @Override
                        // here the messageReceived method is implemented
                        public void messageReceived(String message)
                        {
                            Log.e("CLIENT RECEIVED MESSAGE", "" + message);
                            if (Utils.isEmptyString(message))
                            {
                                runOnUiThread(new Runnable()
                                {
                                    public void run()
                                    {
                                        Toast.makeText(getOuterActivity(),getOuterActivity().getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                            else
                            {
                                if (message.contains("raf=islist"))
                                {
                                    if (message.contains("result=OK&"))
                                    {
                                        int startIndex = message.indexOf("result=OK&");
                                        String sub = message.substring(startIndex + "result=OK&".length());
                                        String[] messageArray = sub.split("&");
                                        ArrayList<String> problemsArray = new ArrayList<>(Arrays.asList(messageArray));

                                        boolean offered = false;
                                        for (String strServer : problemsArray)
                                        {
                                            offered |= strServer.contains(settingsRogerCloudIntegrationServer);
                                        }
                                        if (!offered)
                                            {
                                                serverIsOffline = true;

                                                runOnUiThread(new Runnable()
                                                {
                                                    public void run()
                                                    {
                                                        Toast.makeText(getOuterActivity(),getOuterActivity().getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage), Toast.LENGTH_LONG).show();
                                                    }
                                                });
                                                Utils.GUID = "00000000-0000-0000-0000-000000000000";
                                            }
                                    }
                                    else if (message.contains("DUH"))
                                    {
                                        runOnUiThread(new Runnable()
                                        {
                                            public void run()
                                            {
                                                Toast.makeText(getOuterActivity(),getOuterActivity().getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                    else
                                    {
                                        runOnUiThread(new Runnable()
                                        {
                                            public void run()
                                            {
                                                Toast.makeText(getOuterActivity(),getOuterActivity().getApplicationContext().getResources().getString(R.string.rogerCloudErrorMessage), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            }
                            // Cleared for every reply, which releases the wait loop below.
                            runSocketMethodIsWorking = false;
                        }
                    },
                    settingsRogerCloudIP,
                    settingsRogerCloudPort,
                    "raf=islist" + "&" + "rau=" + settingsRogerCloudLogin + "&" + "rap=" + settingsRogerCloudPassword + "&",
                    getOuterActivity());

                    // wait until the callback has answered or the socket failed
                    while (runSocketMethodIsWorking)
                    {
                        // Spins until the first relay callback has run or the socket method
                        // reports an exception.
                        if (Utils.tcpRunSocketMethodFinishedFromException)
                            break;
                    }

                    // An exception on the relay socket ends the run after clearing the static
                    // flag. onPostExecute then renders whatever arrayOfCredentialDataToReturn
                    // holds.
                    if (Utils.tcpRunSocketMethodFinishedFromException)
                        Utils.tcpRunSocketMethodFinishedFromException = false;
                    else if (!serverIsOffline)
                    {
                        // A login is sent only when Utils reports no current session.
                        if (!Utils.isLoggedIn())
                        {
                            new TCPClient(new TCPClient.OnMessageReceived()
                            {
                                @Override
                                // here the messageReceived method is implemented
                                public void messageReceived(final String message)
                                {
                                    if (Utils.isEmptyString(message))
                                    {
                                        runOnUiThread(new Runnable()
                                        {
                                            public void run()
                                            {
                                                Toast.makeText(getOuterActivity(),getOuterActivity().getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    }
                                    else
                                    {
                                        if (message.contains("raf=login"))
                                        {
                                            if (message.contains("result=OK&"))
                                            {
                                                try
                                                {
                                                    publishProgress(getOuterActivity().getApplicationContext().getResources().getString(R.string.logging));
                                                    // Same token rule as in the visitor load: the third
                                                    // '&' field minus its first five characters.
                                                    Utils.rogerCloudSessionToken = message.split("&")[2].substring(5);
                                                    Utils.setGUID(LoginWebService.loginWithStringInRogerCloud(settingsLogin, settingsPassword, Utils.rogerCloudSessionToken, getApplicationContext()));
                                                    // A null GUID is toasted and flagged, so the
                                                    // failed-login counter below is left alone.
                                                    if (Utils.GUID == null)
                                                    {
                                                        publishProgress(getOuterActivity().getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                                        getOuterActivity().runOnUiThread(new Runnable()
                                                        {
                                                            public void run()
                                                            {
                                                                Toast.makeText(getOuterActivity(),R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                                            }
                                                        });
                                                        Utils.setIsGUIDNull(true);
                                                    }
                                                    else
                                                        Utils.runRogerCloudIsAliveTickTimer(settingsRogerCloudIP, settingsRogerCloudPort, getOuterActivity());
                                                }
                                                catch (Exception e)
                                                {
                                                    e.printStackTrace();
                                                }
                                            }
                                            else if (message.contains("result=DUH&"))
                                            {
                                                publishProgress(getOuterActivity().getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage));
                                                exit = true;
                                            }
                                            else if (message.contains("result=NAK&"))
                                            {
                                                publishProgress(getOuterActivity().getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage));
                                                exit = true;
                                            }
                                            else if (message.contains("result=MVR&"))
                                            {
                                                publishProgress(getOuterActivity().getApplicationContext().getResources().getString(R.string.rogerCloudMvrMessage));
                                                exit = true;
                                            }
                                        }
                                    }
                                }
                            },
                            settingsRogerCloudIP,
                            settingsRogerCloudPort,
                            "raf=login" + "&" + "rau=" + settingsRogerCloudLogin + "&" + "rap=" + settingsRogerCloudPassword + "&" + "rais=" + settingsRogerCloudIntegrationServer + "&",
                            getOuterActivity());
                        }

                        // A refused relay login skips the credential calls.
                        if (exit)
                        {
                            exit = true;
                        }
                        else if (Utils.isLoggedIn())
                        {
                            // On success, the credential references are fetched and then resolved
                            // one by one in showVisitorCredentialsInDetails, all on this
                            // background thread.
                            correctLoginCounter++;
                            publishProgress(getOuterActivity().getApplicationContext().getResources().getString(R.string.loadingData));
                            configurationService = new BasicHttpBinding_IConfigurationQueryService(
                                    null,
                                    "http://" + settingsRogerCloudIP + ":" + settingsRogerCloudPort + "/ConfigurationQuery",
                                    Utils.getTimeOut(),
                                    Utils.rogerCloudSessionToken);
                            getVisitorCredentialsFromServer();
                            showVisitorCredentialsInDetails(index);
                        }
                        else if (!Utils.isGUIDNull)
                        {
                            credentialLoginCounter++;
                            publishProgress(getOuterActivity().getApplicationContext().getResources().getString(R.string.loginActionFailed));
                        }
                    }
                }
                else if (Utils.IPserverAvailable(getApplicationContext()))
                {
                    // Direct mode with a reachable server restarts the credential server counter
                    // at 0.
                    credentialServerCounter = 0;

                    if (!Utils.isLoggedIn())
                    {
                        publishProgress(getOuterActivity().getApplicationContext().getResources().getString(R.string.logging));
                        // Unlike the visitor load, the login is sent without a pause.
                        Utils.setGUID(LoginWebService.loginWithString(settingsLogin, settingsPassword, getApplicationContext()));
                        if (Utils.GUID == null)
                        {
                            publishProgress(getOuterActivity().getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                            getOuterActivity().runOnUiThread(new Runnable()
                            {
                                public void run()
                                {
                                    Toast.makeText(getOuterActivity(),R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                }
                            });
                            Utils.setIsGUIDNull(true);
                        }
                    }

                    if (Utils.isLoggedIn())
                    {
                        correctLoginCounter++;
                        publishProgress(getOuterActivity().getApplicationContext().getResources().getString(R.string.loadingData));
                        configurationService = new BasicHttpBinding_IConfigurationQueryService(
                                null,
                                Utils.getServiceURL(settingsSSL, settingsIP, settingsPort, "/ConfigurationQuery"),
                                Utils.getTimeOut());
                        getVisitorCredentialsFromServer();
                        showVisitorCredentialsInDetails(index);
                    }
                    else if (!Utils.isGUIDNull)
                    {
                        credentialLoginCounter++;
                        publishProgress(getOuterActivity().getApplicationContext().getResources().getString(R.string.loginActionFailed));
                    }
                }
                else
                {
                    // The server is unreachable: the counter rises, and the progress text reports
                    // no response.
                    credentialServerCounter++;
                    publishProgress(getOuterActivity().getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                }
            }
            catch (Exception ex)
            {
                // Exceptions are only logged, so onPostExecute still renders and re-enables the
                // list.
                ex.printStackTrace();
            }

            return null;
        }

        /**
         * Fetches the target visitor's credential references. Success resets
         * credentialSocketExceptionCounter to 0. Failure leaves an empty list and raises the
         * counter, letting showVisitorCredentialsInDetails start one retry when it equals 1.
         */
        public void getVisitorCredentialsFromServer()
        {
            try
            {
                // An index outside the current non-deleted list throws here and is handled like a
                // failed call.
                int visitorID = arrayOfVisitorsFromServiceNoDel.get(index).ID;
                arrayOfVisitorCredentialsFromService = configurationService.GetVisitorCredentials(visitorID, UUID.fromString(Utils.getGUID()));
                credentialSocketExceptionCounter = 0;
            }
            catch (Exception ex)
            {
                arrayOfVisitorCredentialsFromService = new ArrayOfCredentialData();
                credentialSocketExceptionCounter++;
            }
        }

        /**
         * Renders arrayOfCredentialDataToReturn as HTML into the dialog's credential view on the
         * UI thread. Each credential gets its name (or "none") in bold colour, then an activation
         * line and an expiry line, each showing "indefinite" when the time is missing. For
         * example, one credential with only an activation time gives the name, "<start label>
         * <time>", "<end label> indefinite", then a blank line.
         */
        @SuppressWarnings("deprecation")
        private void visitorCredentialInfo()
        {
            // A local format with the same pattern, so this method does not share the activity's
            // SimpleDateFormat.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String activatinTimeLabel = getApplicationContext().getResources().getString(R.string.textViewPersonCredentialStartLabel);
            String expiryTimeLabel = getApplicationContext().getResources().getString(R.string.textViewPersonCredentialEndLabel);
            String indefinite = getApplicationContext().getResources().getString(R.string.indefinite);

            // With no resolved credentials, the view shows the "none" text.
            if (arrayOfCredentialDataToReturn.size() == 0)
            {
                detailVisitorCredentialInfo.setText(getApplicationContext().getResources().getString(R.string.none));
            }
            else
            {
                String credentialInfo = "";
                for (int i = 0; i < arrayOfCredentialDataToReturn.size(); i++)
                {
                    String credentialName = arrayOfCredentialDataToReturn.get(i).Name;

                    // The two name checks are complementary, so exactly one name line is added per
                    // credential.
                    if (Utils.isEmptyString(credentialName))
                        credentialInfo = credentialInfo + "<b><font color=\"#005198\">" + getApplicationContext().getResources().getString(R.string.none) + "</font></b><br>";

                    if (!Utils.isEmptyString(arrayOfCredentialDataToReturn.get(i).Name))
                        credentialInfo = credentialInfo + "<b><font color=\"#005198\">" + credentialName + "</font></b><br>";

                    String activatinTime = "";
                    String expiryTime = "";

                    if (arrayOfCredentialDataToReturn.get(i).ActivationTime != null)
                        activatinTime = Utils.getChangedTimeFromGMT(arrayOfCredentialDataToReturn.get(i).ActivationTime.toDate(), dateFormat);

                    if (arrayOfCredentialDataToReturn.get(i).ExpiryTime != null)
                        expiryTime = Utils.getChangedTimeFromGMT(arrayOfCredentialDataToReturn.get(i).ExpiryTime.toDate(), dateFormat);

                    // The time checks are likewise paired, so each credential gets exactly one
                    // activation line and one expiry line. The expiry line ends in two breaks to
                    // separate entries.
                    if (!Utils.isEmptyString(activatinTime))
                        credentialInfo = credentialInfo + "<b>" + activatinTimeLabel + "</b> " + activatinTime + "<br>";

                    if (Utils.isEmptyString(activatinTime))
                        credentialInfo = credentialInfo + "<b>" + activatinTimeLabel + "</b> " + indefinite + "<br>";

                    if (!Utils.isEmptyString(expiryTime))
                        credentialInfo = credentialInfo + "<b>" + expiryTimeLabel + "</b> " + expiryTime + "<br><br>";

                    if (Utils.isEmptyString(expiryTime))
                        credentialInfo = credentialInfo + "<b>" + expiryTimeLabel + "</b> " + indefinite + "<br><br>";

                    // Set inside the loop with the accumulated text, so after the last pass the
                    // view holds every credential.
                    detailVisitorCredentialInfo.setText(fromHtml(credentialInfo));
                }
            }
        }

        final VisitorsActivity getOuterActivity()
        {
            return VisitorsActivity.this;
        }

        /**
         * Runs on the UI thread. It dismisses the progress dialog one second later through a
         * main-looper handler, renders the credentials at once, and clears the GUID-null flag.
         */
        @Override
        protected void onPostExecute(Void param)
        {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    progressDialog.dismiss();
                }
            }, 1000);

            visitorCredentialInfo();
            Utils.setIsGUIDNull(false);
            // Pairs with setEnabled(false) in the tap listener; without this call the list would
            // stay disabled after the first tap.
            listView.setEnabled(true);
        }
    }
}
