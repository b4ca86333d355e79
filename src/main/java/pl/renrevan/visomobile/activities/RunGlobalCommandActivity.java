/*
 * Shows the commands stored in a local SQLite database and runs the tapped one on the integration
 * server through a SOAP communication service. In onCreate and again in onResume, connection
 * settings are read from preferences into static Utils setters and then copied back into the
 * activity's fields, and the command lists are reloaded from DatabaseHelper. A tap records the
 * list position and starts RunGlobalCommandTask, which logs in if needed and then calls
 * RunGlobalCommand off the UI thread. When the RogerCloud option is on, that login first goes
 * through a TCP exchange with the relay, and the SOAP calls then carry its session token. A long
 * press opens a popup whose edit and delete dialogs write to the database and rebuild the adapter
 * from fresh queries.
 */
package pl.renrevan.visomobile.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.adapters.DatabaseCommandAdapter;
import pl.renrevan.visomobile.database.DatabaseHelper;
import pl.renrevan.visomobile.services.LoginWebService;
import pl.renrevan.visomobile.soap.ArrayOfCredentialData;
import pl.renrevan.visomobile.soap.BasicHttpBinding_ICommunicationService;
import pl.renrevan.visomobile.soap.BasicHttpBinding_IConfigurationQueryService;
import pl.renrevan.visomobile.tcp.TCPClient;
import pl.renrevan.visomobile.utils.Utils;
import pl.renrevan.visomobile.utils.UtilsApplicationHelper;

/**
 * Keeps three lists that the code indexes by the same list position: commands for display,
 * columnIDs for database row updates and deletes, and commandIDs for the server call. Each dialog
 * that changes rows reloads these lists, so a position keeps pointing at the same command in all
 * three.
 */
public class RunGlobalCommandActivity extends AppCompatActivity {

    /**
     * Holds the task from the latest accepted tap; each tap creates a new instance, because an
     * AsyncTask can be executed only once.
     */
    RunGlobalCommandTask runGlobalCommandTask;
    ListView listView;
    /**
     * Both SOAP clients are built inside the background task just before runGlobalCommand, with a
     * RogerCloud URL or a direct server URL depending on the mode.
     */
    BasicHttpBinding_ICommunicationService communicationService;
    BasicHttpBinding_IConfigurationQueryService configurationService;
    /**
     * Receives the credentials returned for the current session at the start of runGlobalCommand.
     */
    ArrayOfCredentialData arrayOfCredentialData;
    DatabaseHelper databaseHelper;

    ArrayList<String> commands;
    /**
     * Written by the item click handler on the UI thread before the task starts, then read in the
     * background to pick the command ID to run.
     */
    int positionOnListView;
    DatabaseCommandAdapter databaseCommandAdapter;
    /**
     * Database row keys, used by editCommandDialog and deleteCommandDialog to turn a list position
     * into the row to change.
     */
    ArrayList<Long> columnIDs;
    /**
     * Server-side command IDs kept as strings; runGlobalCommand parses the chosen entry with
     * Integer.parseInt, so an entry that is not a number ends in the commandNotInvoked toast.
     */
    ArrayList<String> commandIDs;
    @SuppressWarnings("FieldCanBeLocal")
    private boolean asyncTaskFinishedWork;
    /**
     * Snapshots of the Utils settings, refreshed in both onCreate and onResume; the background
     * task reads these fields and not the preferences.
     */
    String settingsLogin = "";
    String settingsPassword = "";
    String settingsIP = "";
    String settingsPort = "";
    String settingsSSLAddress = "";
    boolean settingsSSL = false;
    String settingsCredentialID = "";
    String settingsRogerCloudLogin = "";
    String settingsRogerCloudPassword = "";
    String settingsRogerCloudIP = "";
    String settingsRogerCloudPort = "";
    String settingsRogerCloudIntegrationServer = "";
    /**
     * Chooses the path in doInBackground: the TCP relay login when true, the direct server check
     * and login when false.
     */
    boolean rogerCloudIsTurnedOn = false;
    /**
     * Uptime in milliseconds of the previous tap; it starts at 0, so the first tap always passes
     * the debounce check.
     */
    long runGlobalCommandLastClickTime = 0;
    /**
     * Popup items are matched by their titles, so these strings are loaded from the same resources
     * that the popup menu uses.
     */
    String deleteCommandContextMenuTitle = "";
    String editCommandContextMenuTitle = "";
    /**
     * Holds the text from the last edit dialog, which is written to the database by updateCommand.
     */
    String valueOfEditText = "";

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.run_global_command_activity);
        listView = findViewById(R.id.listView);
        listView.setClickable(true);
        deleteCommandContextMenuTitle = getApplicationContext().getResources().getString(R.string.deleteCommandContextMenuTitle);
        editCommandContextMenuTitle = getApplicationContext().getResources().getString(R.string.editContextMenuTitle);
        // The database is made ready before any DatabaseHelper query below runs.
        databaseExists();
        commands = DatabaseHelper.getInstance(this).getAllCommands();
        columnIDs = DatabaseHelper.getInstance(this).getColumnIDs();
        commandIDs = DatabaseHelper.getInstance(this).getCommandIDs();
        // The adapter shows the commands list, so position N on screen is index N in commands,
        // columnIDs and commandIDs.
        databaseCommandAdapter = new DatabaseCommandAdapter(this, R.layout.database_command_item, commands);
        databaseCommandAdapter.notifyDataSetChanged();
        listView.setAdapter(databaseCommandAdapter);
        // Each preference is pushed into a static setter in Utils and read back through the
        // matching getter a few lines below, so other code that reads Utils sees the same values.
        Utils.setSettingsIP(UtilsApplicationHelper.getPref("refIntegrationServerIP", this.getApplicationContext()));
        Utils.setSettingsPort(UtilsApplicationHelper.getPref("refIntegrationServerPort", this.getApplicationContext()));
        Utils.setSettingsLogin(UtilsApplicationHelper.getPref("refOperatorLogin", this.getApplicationContext()));
        Utils.setSettingsPassword(UtilsApplicationHelper.getPref("refOperatorPassword", this.getApplicationContext()));
        Utils.setCredentialID(UtilsApplicationHelper.getPref("refCredentialID", this.getApplicationContext()));
        Utils.setSettingsSSLOn(UtilsApplicationHelper.getBoolPref("refSSLCheckbox", this.getApplicationContext()));
        //tcp
        Utils.setSettingsRogerCloudTurnedOn(UtilsApplicationHelper.getBoolPref("refUseRogerCloudCheckbox", this.getApplicationContext()));
        Utils.setSettingsRogerCloudIP(UtilsApplicationHelper.getPref("refRogerCloudIP", this.getApplicationContext()));
        Utils.setSettingsRogerCloudPort(UtilsApplicationHelper.getPref("refRogerCloudPort", this.getApplicationContext()));
        Utils.setSettingsRogerCloudLogin(UtilsApplicationHelper.getPref("refRogerCloudLogin", this.getApplicationContext()));
        Utils.setSettingsRogerCloudPassword(UtilsApplicationHelper.getPref("refRogerCloudPassword", this.getApplicationContext()));
        Utils.setSettingsRogerCloudIntegrationServer(UtilsApplicationHelper.getPref("refRogerCloudIntegrationServerList", this.getApplicationContext()));

        settingsLogin = Utils.getSettingsLogin();
        settingsPassword = Utils.getSettingsPassword();
        settingsIP = Utils.getSettingsIP();
        settingsPort = Utils.getSettingsPort();
        settingsCredentialID = Utils.getCredentialID();
        settingsSSL = Utils.settingsSSLIsOn();
        //tcp
        settingsRogerCloudLogin = Utils.getSettingsRogerCloudLogin();
        settingsRogerCloudPassword = Utils.getSettingsRogerCloudPassword();
        settingsRogerCloudIP = Utils.getSettingsRogerCloudIP();
        settingsRogerCloudPort = Utils.getSettingsRogerCloudPort();
        settingsRogerCloudIntegrationServer = Utils.getSettingsRogerCloudIntegrationServer();
        rogerCloudIsTurnedOn = Utils.settingsRogerCloudIsOn();
        arrayOfCredentialData = new ArrayOfCredentialData();
        // Each tap that passes the debounce check starts a new background task for the tapped
        // command.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                long runGlobalCommandCurrentClickTime = SystemClock.uptimeMillis();
                // With a limit of 1000 ms, taps at 5000, 5400 and 6600 ms give elapsed times of
                // 400 (ignored) and 1200 (run), because the stored time moves forward even on an
                // ignored tap.
                long elapsedTime = runGlobalCommandCurrentClickTime - runGlobalCommandLastClickTime;
                runGlobalCommandLastClickTime = runGlobalCommandCurrentClickTime;
                if (elapsedTime <= Utils.runGlobalCommandClickLimit) return;
                // The position must be stored before execute, since the background thread reads
                // positionOnListView to choose the command.
                positionOnListView = pos;
                runGlobalCommandTask = new RunGlobalCommandActivity.RunGlobalCommandTask(RunGlobalCommandActivity.this);
                runGlobalCommandTask.execute();
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int pos, long id) {
                showPopupMenu(view, pos);
                // Returning true consumes the long press, so the normal item click does not also
                // fire and start a command.
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the onCreate setup so that changes made in the settings screen or in
        // CommandsActivity appear when the user returns here.
        databaseExists();
        Utils.setSettingsIP(UtilsApplicationHelper.getPref("refIntegrationServerIP", this.getApplicationContext()));
        Utils.setSettingsPort(UtilsApplicationHelper.getPref("refIntegrationServerPort", this.getApplicationContext()));
        Utils.setSettingsLogin(UtilsApplicationHelper.getPref("refOperatorLogin", this.getApplicationContext()));
        Utils.setSettingsPassword(UtilsApplicationHelper.getPref("refOperatorPassword", this.getApplicationContext()));
        Utils.setCredentialID(UtilsApplicationHelper.getPref("refCredentialID", this.getApplicationContext()));
        Utils.setSettingsSSLOn(UtilsApplicationHelper.getBoolPref("refSSLCheckbox", this.getApplicationContext()));
        //tcp
        Utils.setSettingsRogerCloudTurnedOn(UtilsApplicationHelper.getBoolPref("refUseRogerCloudCheckbox", this.getApplicationContext()));
        Utils.setSettingsRogerCloudIP(UtilsApplicationHelper.getPref("refRogerCloudIP", this.getApplicationContext()));
        Utils.setSettingsRogerCloudPort(UtilsApplicationHelper.getPref("refRogerCloudPort", this.getApplicationContext()));
        Utils.setSettingsRogerCloudLogin(UtilsApplicationHelper.getPref("refRogerCloudLogin", this.getApplicationContext()));
        Utils.setSettingsRogerCloudPassword(UtilsApplicationHelper.getPref("refRogerCloudPassword", this.getApplicationContext()));
        Utils.setSettingsRogerCloudIntegrationServer(UtilsApplicationHelper.getPref("refRogerCloudIntegrationServerList", this.getApplicationContext()));
        settingsLogin = Utils.getSettingsLogin();
        settingsPassword = Utils.getSettingsPassword();
        settingsIP = Utils.getSettingsIP();
        settingsPort = Utils.getSettingsPort();
        settingsCredentialID = Utils.getCredentialID();
        settingsSSL = Utils.settingsSSLIsOn();
        //tcp
        settingsRogerCloudLogin = Utils.getSettingsRogerCloudLogin();
        settingsRogerCloudPassword = Utils.getSettingsRogerCloudPassword();
        settingsRogerCloudIP = Utils.getSettingsRogerCloudIP();
        settingsRogerCloudPort = Utils.getSettingsRogerCloudPort();
        settingsRogerCloudIntegrationServer = Utils.getSettingsRogerCloudIntegrationServer();
        rogerCloudIsTurnedOn = Utils.settingsRogerCloudIsOn();
        // All three lists are queried again together, keeping them aligned with the new adapter.
        columnIDs = DatabaseHelper.getInstance(this).getColumnIDs();
        commandIDs = DatabaseHelper.getInstance(this).getCommandIDs();
        commands = DatabaseHelper.getInstance(this).getAllCommands();
        databaseCommandAdapter = new DatabaseCommandAdapter(this, R.layout.database_command_item, commands);
        databaseCommandAdapter.notifyDataSetChanged();
        listView.setAdapter(databaseCommandAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Copies the bundled database when no Commands.db file exists, then always calls
     * createDatabase and openDatabase. A failed copy or create is only logged, but an SQLException
     * from opening propagates to the caller.
     */
    public void databaseExists() {
        databaseHelper = DatabaseHelper.getInstance(this);
        boolean dbexist = false;
        File dbFile = getDatabasePath("Commands.db");
        if (dbFile.exists()) dbexist = true;
        if (!dbexist) {
            try {
                // copyDatabase returns false or throws IOException on failure; either way the code
                // continues to createDatabase and openDatabase.
                boolean dbExists = databaseHelper.copyDatabase();
                if (dbExists) {
                    Log.i("Database: ", "Database copied successfully");
                } else {
                    Log.i("Database: ", "Couldn't copy database");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Log.i("Database: ", "Database loaded successfully");
        }

        try {
            databaseHelper.createDatabase();
        } catch (IOException ioe) {
            Log.i("Database: ", "Unable to create database");
        }

        try {
            databaseHelper.openDatabase();
        } catch (SQLException sqle) {
            // android.database.SQLException is unchecked, so rethrowing it passes the failure on
            // to onCreate or onResume.
            throw sqle;
        }
    }

    /**
     * Confirms and then removes every stored command; onOptionsItemSelected opens this only when
     * the database holds at least one command.
     */
    public void deleteCommandsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.deleteCommandsFromDatabaseQuestion);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.positiveAction, new DialogInterface.OnClickListener() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Rows are removed in the database first; the adapter is then cleared and replaced
                // so the screen shows an empty list without another query.
                DatabaseHelper.getInstance(RunGlobalCommandActivity.this).deleteAllCommands();
                databaseCommandAdapter.clear();
                databaseCommandAdapter = new DatabaseCommandAdapter(RunGlobalCommandActivity.this, R.layout.database_command_item, commands);
                databaseCommandAdapter.notifyDataSetChanged();
                listView.setAdapter(databaseCommandAdapter);
                Toast.makeText(RunGlobalCommandActivity.this, R.string.deleteMultipleElementsActionConfirmed, Toast.LENGTH_LONG).show();
                dialog.cancel();
            }
        });
        builder.setNegativeButton(R.string.negativeAction, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The row key is read once from columnIDs when the dialog opens, so the Yes handler deletes
     * that row even though the lists are replaced after the deletion.
     */
    public void deleteCommandDialog(final int position) {
        final long columnID = columnIDs.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.confirmActionMessageContextMenu);
        builder.setPositiveButton(R.string.positiveAction, new DialogInterface.OnClickListener() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                DatabaseHelper.getInstance(RunGlobalCommandActivity.this).deleteCommand(columnID);
                // The item is removed from the old adapter first; the three lists are then queried
                // again so that the positions after the deleted row line up once more.
                databaseCommandAdapter.remove(commands.get(position));
                commands = DatabaseHelper.getInstance(RunGlobalCommandActivity.this).getAllCommands();
                commandIDs = DatabaseHelper.getInstance(RunGlobalCommandActivity.this).getCommandIDs();
                columnIDs = DatabaseHelper.getInstance(RunGlobalCommandActivity.this).getColumnIDs();
                databaseCommandAdapter = new DatabaseCommandAdapter(RunGlobalCommandActivity.this, R.layout.database_command_item, commands);
                databaseCommandAdapter.notifyDataSetChanged();
                listView.setAdapter(databaseCommandAdapter);
                Toast.makeText(RunGlobalCommandActivity.this, R.string.deleteSingleCommandActionConfirmed, Toast.LENGTH_LONG).show();
            }
        });
        builder.setNegativeButton(R.string.negativeAction, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        builder.show();
    }

    /**
     * Shows an input pre-filled with the current name and, on OK, writes the new text to the row
     * at this list position.
     */
    public void editCommandDialog(String command, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final EditText editTextEditCommandName = new EditText(this);
        editTextEditCommandName.setSingleLine(true);
        editTextEditCommandName.setText(command);
        LinearLayout lin = new LinearLayout(this);
        lin.setOrientation(LinearLayout.VERTICAL);
        lin.addView(editTextEditCommandName);
        // Only vertical padding is set, so the input fills the dialog's full width.
        lin.setPadding(0, 20, 0, 20);
        builder.setView(lin);
        // These empty listeners are needed so the dialog creates the OK and CANCEL buttons; the
        // real OK behaviour is attached after show().
        builder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();

        // Replaces the default handler so the dialog is closed only after the update
        Button buttonOK = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // A listener set directly on the button does not close the dialog by itself, so
        // dialog.dismiss() at the end is required.
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                valueOfEditText = editTextEditCommandName.getText().toString();
                // The row keys are queried again before the lookup, so the position maps to the
                // current row even if the lists changed while the dialog was open.
                columnIDs = DatabaseHelper.getInstance(RunGlobalCommandActivity.this).getColumnIDs();
                long columnIDforUpdate = columnIDs.get(position);
                DatabaseHelper.getInstance(RunGlobalCommandActivity.this).updateCommand(columnIDforUpdate, valueOfEditText);
                commands = DatabaseHelper.getInstance(RunGlobalCommandActivity.this).getAllCommands();
                // The adapter is replaced only when the query returns a list; the dialog closes
                // either way.
                if (commands != null) {
                    databaseCommandAdapter = new DatabaseCommandAdapter(RunGlobalCommandActivity.this, R.layout.database_command_item, commands);
                    databaseCommandAdapter.notifyDataSetChanged();
                    listView.setAdapter(databaseCommandAdapter);
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.global_command_menu, menu);
        return true;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both menu actions return true; deleting is offered only while at least one command is
        // stored.
        switch (item.getItemId()) {
            case R.id.download_commands:
                Intent intentGlobalCommandsActivity = new Intent(this, CommandsActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP reuses a CommandsActivity instance already in the back
                // stack and closes the activities above it, instead of stacking a new copy.
                intentGlobalCommandsActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentGlobalCommandsActivity);
                break;
            case R.id.delete_commands:
                if (DatabaseHelper.getInstance(RunGlobalCommandActivity.this).getCommandsCount() > 0)
                    deleteCommandsDialog();
                break;
        }
        return true;
    }

    /**
     * The position is captured when the menu opens and passed to whichever dialog the chosen item
     * opens.
     */
    public void showPopupMenu(View v, final int position) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.getMenuInflater().inflate(R.menu.global_command_list_popup_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The item is chosen by comparing its title with the strings loaded in onCreate,
                // so the menu titles and those resources must match exactly.
                if (item.getTitle().equals(deleteCommandContextMenuTitle)) {
                    deleteCommandDialog(position);
                } else if (item.getTitle().equals(editCommandContextMenuTitle)) {
                    editCommandDialog(commands.get(position), position);
                }
                return true;
            }
        });
        popup.show();
    }

    /**
     * Runs one command on a worker thread: doInBackground logs in as needed and calls
     * runGlobalCommand, while progress messages and toasts are passed back to the UI thread.
     */
    private class RunGlobalCommandTask extends AsyncTask<Void, String, Void> {

        private ProgressDialog progressDialog;
        private RunGlobalCommandActivity activity;
        /**
         * Holds the server's result code; it stays at -1 until RunGlobalCommand returns, and the
         * UI runnables read it afterwards.
         */
        int response = -1;
        /**
         * Set only by the DUH, NAK and MVR branches of the login reply; doInBackground checks it
         * to stop before running the command.
         */
        boolean exit = false;
        /**
         * Set only when the relay's server list does not contain the configured integration
         * server; it skips login and execution.
         */
        boolean serverIsOffline = false;
        /**
         * Starts as true so the wait loop runs until the server-list callback sets it to false.
         */
        boolean runSocketMethodIsWorking = true;


        public RunGlobalCommandTask(RunGlobalCommandActivity activity) {
            this.activity = activity;
            progressDialog = new ProgressDialog(activity);
        }

        @Override
        protected void onPostExecute(Void result) {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            }, 1000);
            asyncTaskFinishedWork = true;
            // Clearing the flag means the next run starts without the state from this run's login
            // failure.
            Utils.setIsGUIDNull(false);
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        protected Void doInBackground(Void... params) {

            try {
                //tcp
                if (rogerCloudIsTurnedOn) {
                    new TCPClient(new TCPClient.OnMessageReceived() {
                        @Override
                        public void messageReceived(String message) {
                            Log.e("CLIENT RECEIVED MESSAGE", "" + message);
                            if (!Utils.isEmptyString(message)) {
                                if (message.contains("raf=islist")) {
                                    if (message.contains("result=OK&")) {
                                        // For a reply "raf=islist&result=OK&srvA&srvB&", the text
                                        // after "result=OK&" is "srvA&srvB&", and split gives
                                        // [srvA, srvB] because trailing empty strings are dropped.
                                        String listItems = message.substring(message.indexOf("result=OK&") + "result=OK&".length());
                                        String[] items = listItems.split("&");
                                        List<String> available = new ArrayList<>(Arrays.asList(items));
                                        boolean offered = false;
                                        for (String item : available) {
                                            // Any entry containing the configured name counts,
                                            // including partial matches: a configured name "srv"
                                            // is offered by an item "srvA".
                                            offered |= item.contains(settingsRogerCloudIntegrationServer);
                                        }
                                        if (!offered) {
                                                serverIsOffline = true;
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(RunGlobalCommandActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage), Toast.LENGTH_LONG).show();
                                                    }
                                                });
                                                Utils.GUID = "00000000-0000-0000-0000-000000000000";
                                        }
                                    } else if (message.contains("DUH")) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(RunGlobalCommandActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(RunGlobalCommandActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudErrorMessage), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(RunGlobalCommandActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                            // Cleared after every reply, even an empty or unexpected one, so the
                            // wait loop always ends once the callback runs.
                            runSocketMethodIsWorking = false;
                        }
                    }, settingsRogerCloudIP, settingsRogerCloudPort, "raf=islist&rau=" + settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword + "&", RunGlobalCommandActivity.this);
                    // The loop also exits when Utils.tcpRunSocketMethodFinishedFromException
                    // becomes true, which lets it end when no reply arrives.
                    while (runSocketMethodIsWorking) {
                        if (Utils.tcpRunSocketMethodFinishedFromException) break;
                        // busy-wait until the socket callback has answered
                        continue;
                    }

                    // The flag is cleared before returning so the next run does not stop at once
                    // on this run's state.
                    if (Utils.tcpRunSocketMethodFinishedFromException) {
                        Utils.tcpRunSocketMethodFinishedFromException = false;
                        return null;
                    }

                    if (!serverIsOffline) {
                        // Sends the relay login only when there is no session yet; an existing
                        // session goes straight to executing the command.
                        if (!Utils.isLoggedIn()) {
                            new TCPClient(new TCPClient.OnMessageReceived() {
                                @SuppressWarnings("ConstantConditions")
                                @Override
                                public void messageReceived(String message) {
                                    // the response carries the session token, so only its first field is logged
                                    Log.e("CLIENT RECEIVED MESSAGE", "" + (message == null ? null : message.split("&")[0]));
                                    if (!Utils.isEmptyString(message)) {
                                        if (message.contains("raf=login")) {
                                            if (message.contains("result=OK&")) {
                                                try {
                                                    // In an OK reply, the third &-separated field holds
                                                    // the session token after its first five characters;
                                                    // the token is stored in Utils before the SOAP login
                                                    // that uses it.
                                                    String[] words = message.split("&");
                                                    publishProgress(getApplicationContext().getResources().getString(R.string.logging));
                                                    Utils.rogerCloudSessionToken = words[2].substring(5);
                                                    // A null GUID means the SOAP login got no answer;
                                                    // isGUIDNull then stops the later loginActionFailed
                                                    // message from replacing the noResponseFromServer
                                                    // message already shown.
                                                    Utils.setGUID(LoginWebService.loginWithStringInRogerCloud(settingsLogin, settingsPassword, Utils.rogerCloudSessionToken, getApplicationContext()));
                                                    if (Utils.GUID == null) {
                                                        publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                Toast.makeText(RunGlobalCommandActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                                            }
                                                        });
                                                        Utils.setIsGUIDNull(true);
                                                    } else {
                                                        // The keep-alive timer starts only after a GUID has
                                                        // been obtained, so failed logins do not start it.
                                                        Utils.runRogerCloudIsAliveTickTimer(settingsRogerCloudIP, settingsRogerCloudPort, RunGlobalCommandActivity.this);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } else if (message.contains("result=DUH&")) {
                                                publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage));
                                                exit = true;
                                            } else if (message.contains("result=NAK&")) {
                                                publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage));
                                                exit = true;
                                            } else if (message.contains("result=MVR&")) {
                                                publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudMvrMessage));
                                                exit = true;
                                            }
                                        }
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(RunGlobalCommandActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    }
                                }
                            }, settingsRogerCloudIP, settingsRogerCloudPort, "raf=login&rau=" + settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword + "&rais=" + settingsRogerCloudIntegrationServer + "&", RunGlobalCommandActivity.this);
                        }
                        // exit and the login state are read as soon as the TCPClient constructor
                        // returns; they show the login result only when the reply has been handled
                        // by then.
                        if (exit) {
                            exit = false;
                            return null;
                        }
                        if (Utils.isLoggedIn()) {
                            publishProgress(getApplicationContext().getResources().getString(R.string.executingCommandInProgress));
                            communicationService = new BasicHttpBinding_ICommunicationService(null, "http://" + settingsRogerCloudIP + ":" + settingsRogerCloudPort + "/Communication", Utils.getTimeOut(), Utils.rogerCloudSessionToken);
                            configurationService = new BasicHttpBinding_IConfigurationQueryService(null, "http://" + settingsRogerCloudIP + ":" + settingsRogerCloudPort + "/ConfigurationQuery", Utils.getTimeOut(), Utils.rogerCloudSessionToken);
                            runGlobalCommand();
                        } else {
                            if (!Utils.isGUIDNull) {
                                publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                            }
                        }
                    }
                } else {
                    // In direct mode the server must first pass the availability check; otherwise
                    // only noResponseFromServer is shown and no login is tried.
                    if (Utils.IPserverAvailable(getApplicationContext())) {
                        if (!Utils.isLoggedIn()) {
                            publishProgress(getApplicationContext().getResources().getString(R.string.logging));
                            Utils.setGUID(LoginWebService.loginWithString(settingsLogin, settingsPassword, getApplicationContext()));
                            if (Utils.GUID == null) {
                                publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(RunGlobalCommandActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                    }
                                });
                                Utils.setIsGUIDNull(true);
                            }
                        }
                        if (Utils.isLoggedIn()) {
                            publishProgress(getApplicationContext().getResources().getString(R.string.executingCommandInProgress));
                            // Utils.getServiceURL builds the URL from the SSL flag, server IP,
                            // port and service path.
                            communicationService = new BasicHttpBinding_ICommunicationService(null, Utils.getServiceURL(settingsSSL, settingsIP, settingsPort, "/Communication"), Utils.getTimeOut());
                            configurationService = new BasicHttpBinding_IConfigurationQueryService(null, Utils.getServiceURL(settingsSSL, settingsIP, settingsPort, "/ConfigurationQuery"), Utils.getTimeOut());
                            runGlobalCommand();
                        } else {
                            if (!Utils.isGUIDNull) {
                                publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                            }
                        }
                    } else {
                        publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, so the user cannot tap another command while this
            // one runs.
            progressDialog.setMessage(getApplicationContext().getResources().getString(R.string.connectingProgressDialogMessage));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Only the first string of each publishProgress call is shown, replacing the previous
            // message.
            progressDialog.setMessage(values[0]);
        }

        /**
         * Asks for the session's credentials, then runs the selected command with the configured
         * credential ID. It needs a non-empty credentialName preference and a logged-in GUID, and
         * it shows a toast for every outcome. Any exception, including a NumberFormatException
         * from the ID parsing, ends in the commandNotInvoked toast.
         */
        public void runGlobalCommand() {
            try {
                // UUID.fromString throws on a null or malformed GUID; the exception is caught
                // below and reported as commandNotInvoked.
                arrayOfCredentialData = configurationService.GetCredentialsBySession(UUID.fromString(Utils.getGUID()));
                if (communicationService != null) {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    String credentialName = preferences.getString("credentialName", "");
                    // Without a stored credential name, no command is sent and only the
                    // credentialNotDefined toast appears.
                    if (!Utils.isEmptyString(credentialName)) {
                        // The command is taken by the position saved on tap, so commandIDs must
                        // still be in the adapter's order when this runs.
                        int commandID = Integer.parseInt(commandIDs.get(positionOnListView));
                        int credentialID = Integer.parseInt(settingsCredentialID);
                        response = communicationService.RunGlobalCommand(commandID, credentialID, UUID.fromString(Utils.getGUID()));
                        // Zero and positive codes count as success; negative codes are mapped to
                        // messages below.
                        if (response < 0) {
                            activity.runOnUiThread(new Runnable() {
                                @SuppressWarnings("ConstantConditions")
                                @Override
                                public void run() {
                                    // Codes -200, -210 to -213, -255 and -259 each have their own
                                    // message; any other negative code, such as -5, shows the
                                    // generic runGlobalCommandErrorState toast.
                                    switch (response) {
                                        case -210:
                                            Toast.makeText(RunGlobalCommandActivity.this, R.string.code210error, Toast.LENGTH_LONG).show();
                                            break;
                                        case -211:
                                            Toast.makeText(RunGlobalCommandActivity.this, R.string.code211error, Toast.LENGTH_LONG).show();
                                            break;
                                        case -212:
                                            Toast.makeText(RunGlobalCommandActivity.this, R.string.code212error, Toast.LENGTH_LONG).show();
                                            break;
                                        case -213:
                                            Toast.makeText(RunGlobalCommandActivity.this, R.string.code213error, Toast.LENGTH_LONG).show();
                                            break;
                                        case -200:
                                            Toast.makeText(RunGlobalCommandActivity.this, R.string.code200error, Toast.LENGTH_LONG).show();
                                            break;
                                        case -255:
                                            Toast.makeText(RunGlobalCommandActivity.this, R.string.code255error, Toast.LENGTH_LONG).show();
                                            break;
                                        case -259:
                                            Toast.makeText(RunGlobalCommandActivity.this, R.string.code259error, Toast.LENGTH_LONG).show();
                                            break;
                                        default:
                                            Toast.makeText(RunGlobalCommandActivity.this, R.string.runGlobalCommandErrorState, Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(RunGlobalCommandActivity.this, R.string.runGlobalCommandSuccessState, Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(RunGlobalCommandActivity.this, R.string.credentialNotDefined, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } else {
                    // A missing SOAP client is reported in the progress dialog instead of a toast.
                    publishProgress(getApplicationContext().getResources().getString(R.string.communicationServiceNullError));
                }
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(RunGlobalCommandActivity.this, R.string.commandNotInvoked, Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }
}
