/*
 * Lists the commands stored in a local database and runs the chosen one on a remote server. A tap
 * saves the row position and starts a background task. The task logs in when needed, fetches
 * credentials for the session and sends the command ID at that position together with the stored
 * credential ID. It reports through a progress dialog and toasts. A long press opens a popup to
 * delete or rename a row, and the options menu opens the download screen or deletes all rows.
 * Settings, service clients and the three row lists are reloaded in onCreate and again in
 * onResume.
 */
package pl.renrevan.visomobile;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import pl.renrevan.visomobile.soap.ArrayOfCredentialData;
import pl.renrevan.visomobile.soap.BasicHttpBinding_ICommunicationService;
import pl.renrevan.visomobile.soap.BasicHttpBinding_IConfigurationQueryService;
import pl.renrevan.visomobile.soap.BasicHttpBinding_ISessionManagementService;

public class RunGlobalCommandActivity extends AppCompatActivity {

    BasicHttpBinding_ICommunicationService communicationService;
    BasicHttpBinding_IConfigurationQueryService configurationService;
    BasicHttpBinding_ISessionManagementService sessionManagementService;
    RunGlobalCommandTask runGlobalCommandTask;


    /**
     * Replaced by the background task with the credentials returned for the current session GUID.
     */
    ArrayOfCredentialData arrayOfCredentialData;

    DatabaseHelper databaseHelper;

    ListView listView;

    String settingsLogin = "";
    String settingsPassword = "";
    String settingsIP = "";
    String settingsCredentialID = "";
    String settingsPort = "";

    /**
     * Set to true by onPostExecute when a command run ends.
     */
    private boolean asyncTaskFinishedWork;

    LoginWebService mLoginWebService;

    String deleteCommandContextMenuTitle = "";
    String editCommandContextMenuTitle = "";

    DatabaseCommandAdapter databaseCommandAdapter;

    /**
     * The three lists run in parallel and are indexed by list position: the display text, the
     * database row ID used to delete or update, and the server command ID string used to run.
     * Reload them together so the same index points at the same row.
     */
    ArrayList<String> commands;
    ArrayList<Long> columnIDs;
    ArrayList<String> commandIDs;

    String valueOfEditText = "";

    /**
     * Position of the last tapped row. The background task reads it to choose the command ID, so
     * it must be set before execute.
     */
    int positionOnListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.run_global_command_activity);


        listView = (ListView) findViewById(R.id.listView);
        listView.setClickable(true);

        // Popup items are matched by title text, so the two titles are cached here for comparison.
        deleteCommandContextMenuTitle = getApplicationContext().getResources().getString(R.string.deleteCommandContextMenuTitle);
        editCommandContextMenuTitle = getApplicationContext().getResources().getString(R.string.editCommandContextMenuTitle);

        // Must run before the lists are read, because it assigns databaseHelper and opens the
        // database.
        databaseExists();

        commands = databaseHelper.getInstance(RunGlobalCommandActivity.this).getAllCommands();
        columnIDs = databaseHelper.getInstance(RunGlobalCommandActivity.this).getColumnIDs();
        commandIDs = databaseHelper.getInstance(RunGlobalCommandActivity.this).getCommandIDs();

        // The adapter shows the commands list. Its positions match the indices of commandIDs and
        // columnIDs.
        databaseCommandAdapter = new DatabaseCommandAdapter(RunGlobalCommandActivity.this, R.layout.database_command_item, commands);
        databaseCommandAdapter.notifyDataSetChanged();
        listView.setAdapter(databaseCommandAdapter);

        settingsLogin = UtilsApplicationHelper.getPref("refOperatorLogin", getApplicationContext());
        settingsPassword = UtilsApplicationHelper.getPref("refOperatorPassword", getApplicationContext());
        settingsCredentialID = UtilsApplicationHelper.getPref("refCredentialID", getApplicationContext());
        settingsIP = UtilsApplicationHelper.getPref("refIntegrationServerIP", getApplicationContext());
        settingsPort = UtilsApplicationHelper.getPref("refIntegrationServerPort", getApplicationContext());


        communicationService = new BasicHttpBinding_ICommunicationService(null, "http://" + settingsIP + ":" + settingsPort + "/Communication",Utils.getTimeOut());
        configurationService = new BasicHttpBinding_IConfigurationQueryService(null, "http://" + settingsIP + ":" + settingsPort + "/ConfigurationQuery",Utils.getTimeOut());
        sessionManagementService = new BasicHttpBinding_ISessionManagementService(null, "http://" + settingsIP + ":" + settingsPort + "/SessionManagement",Utils.getTimeOut());
        arrayOfCredentialData = new ArrayOfCredentialData();
        mLoginWebService = new LoginWebService();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                // A new task is built on every tap because an AsyncTask instance can be executed
                // only once.
                positionOnListView = position;
                runGlobalCommandTask = new RunGlobalCommandTask(RunGlobalCommandActivity.this);
                runGlobalCommandTask.execute();
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showPopupMenu(view, position);

                // Returning true consumes the long press, so the item click listener does not also
                // start a command run.
                return true;
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume also runs right after onCreate, so on first start this block repeats onCreate's
        // work. On later resumes it picks up new settings and commands added on another screen.
        databaseExists();

        settingsLogin = UtilsApplicationHelper.getPref("refOperatorLogin", getApplicationContext());
        settingsPassword = UtilsApplicationHelper.getPref("refOperatorPassword", getApplicationContext());
        settingsCredentialID = UtilsApplicationHelper.getPref("refCredentialID", getApplicationContext());
        settingsIP = UtilsApplicationHelper.getPref("refIntegrationServerIP", getApplicationContext());
        settingsPort = UtilsApplicationHelper.getPref("refIntegrationServerPort", getApplicationContext());


        communicationService = new BasicHttpBinding_ICommunicationService(null, "http://" + settingsIP + ":" + settingsPort + "/Communication",Utils.getTimeOut());
        configurationService = new BasicHttpBinding_IConfigurationQueryService(null, "http://" + settingsIP + ":" + settingsPort + "/ConfigurationQuery",Utils.getTimeOut());
        sessionManagementService = new BasicHttpBinding_ISessionManagementService(null, "http://" + settingsIP + ":" + settingsPort + "/SessionManagement",Utils.getTimeOut());

        mLoginWebService = new LoginWebService();

        // Reloaded here so rows downloaded or changed while the activity was paused appear, with
        // the three lists aligned again.
        columnIDs = databaseHelper.getInstance(RunGlobalCommandActivity.this).getColumnIDs();
        commandIDs = databaseHelper.getInstance(RunGlobalCommandActivity.this).getCommandIDs();
        commands = databaseHelper.getInstance(RunGlobalCommandActivity.this).getAllCommands();


        databaseCommandAdapter = new DatabaseCommandAdapter(RunGlobalCommandActivity.this, R.layout.database_command_item, commands);
        databaseCommandAdapter.notifyDataSetChanged();
        listView.setAdapter(databaseCommandAdapter);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Ends this activity after the default back handling.
        finish();
    }

    /**
     * Shows a dialog that cannot be cancelled while doInBackground works. Status text arrives
     * through publishProgress, and onPostExecute keeps the last message on screen for one second.
     * UI changes from the background thread go through runOnUiThread.
     */
    private class RunGlobalCommandTask extends AsyncTask<Void, String, Void> {

        private ProgressDialog progressDialog;
        private RunGlobalCommandActivity activity;

        public RunGlobalCommandTask(RunGlobalCommandActivity activity) {
            this.activity = activity;
            // Created in the constructor, which runs on the thread that builds the task, here the
            // UI thread.
            progressDialog = new ProgressDialog(activity);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage(getApplicationContext().getResources().getString(R.string.connectingProgressDialogMessage));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);

            // Shows only the first string of each publishProgress call as the dialog message.
            progressDialog.setMessage(values[0]);
        }

        @Override
        protected void onPostExecute(Void result) {

            // The dialog is still open. The delayed dismiss below keeps the final status message
            // readable for 1000 ms.
            progressDialog.show();

            // onPostExecute runs on the UI thread, so this Handler, and the dismiss it posts, use
            // the main looper.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            }, 1000);

            // set flag to indicate end of async task
            asyncTaskFinishedWork = true;
            // Resets the flag so the next run's login-failure check starts from false.
            Utils.setIsGUIDNull(false);

        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                // Order of steps: check that the server is reachable, log in if there is no
                // session, then run the command.
                if (Utils.IPserverAvailable(getApplicationContext())) {
                    if (!Utils.isLoggedIn()) {
                        publishProgress(getApplicationContext().getResources().getString(R.string.logging));
                        // A null GUID after login means no response. The toast is shown and
                        // isGUIDNull is set so the generic login-failed message below is skipped.
                        Utils.setGUID(mLoginWebService.loginWithString(settingsLogin, settingsPassword, getApplicationContext()));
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
                    // Checked again because the login attempt above may just have created the
                    // session.
                    if (Utils.isLoggedIn()) {

                        publishProgress(getApplicationContext().getResources().getString(R.string.executingCommandInProgress));

                        runGlobalCommand();

                    } else if (Utils.isGUIDNull != true) {

                        // Reached when login did not give a session but a GUID did come back.
                        publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));

                    }
                } else {
                    publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                }

            } catch (Exception e) {
                // Any failure in the steps above ends with the no-response message in the dialog.
                e.printStackTrace();
                publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
            }
            return null;
        }

        /**
         * Runs on the background thread, so every toast here is posted to the UI thread.
         */
        public void runGlobalCommand() {

            try {

                // A null or malformed GUID makes UUID.fromString throw, which lands in the catch
                // below and shows the command-not-invoked toast.
                arrayOfCredentialData = configurationService.GetCredentialsBySession(UUID.fromString(Utils.getGUID()));

                if (communicationService != null) {

                    // Only tested for being empty, with an empty default. The ID sent to the
                    // server comes from the separately stored refCredentialID.
                    String credentialName = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("credentialName", "");

                    // If credential is not defined return error
                    if (Utils.isEmptyString(credentialName)) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(RunGlobalCommandActivity.this, R.string.credentialNotDefined, Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {


                        // Uses the position saved by the tap to read the server command ID string
                        // of that row.
                        String commandID = commandIDs.get(positionOnListView);

                        // Parse IDs from string
                        int intCommandID = Integer.parseInt(commandID);
                        // parseInt turns "12" into 12. An empty or non-numeric setting throws
                        // NumberFormatException, which the catch below reports as
                        // command-not-invoked.
                        int intCredentialID = Integer.parseInt(settingsCredentialID);
                        Log.w("id", String.valueOf(intCredentialID));


                        // Run command
                        int response = communicationService.RunGlobalCommand(intCommandID, intCredentialID, UUID.fromString(Utils.getGUID()));

                        // A negative result from the server counts as an error. Zero or any
                        // positive value counts as success.
                        if (response < 0) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(RunGlobalCommandActivity.this, R.string.runGlobalCommandErrorState, Toast.LENGTH_LONG).show();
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
                    }
                } else {
                    // Shown in the progress dialog rather than as a toast.
                    publishProgress(getApplicationContext().getResources().getString(R.string.communicationServiceNullError));
                }
            } catch (Exception e) {
                e.printStackTrace();

                    // Posted to the UI thread because this catch runs on the background thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(RunGlobalCommandActivity.this, R.string.commandNotInvoked, Toast.LENGTH_LONG).show();
                        }
                    });
            }
        }
    }

    // Copy database only the first time
    public void databaseExists() {

        DatabaseHelper myDbHelper = new DatabaseHelper(this);
        // Assigns the shared helper that the rest of the activity reaches through databaseHelper.
        databaseHelper = databaseHelper.getInstance(this);

        // get path to the local database
        File db = getDatabasePath("Commands.db");
        if (!db.exists()) {
            try {
                if (databaseHelper.copyDatabase()) {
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
            // Runs whether or not a copy happened. An IOException is only logged, and the open
            // still goes ahead.
            databaseHelper.createDatabase();
        } catch (IOException ioe) {
            Log.i("Database: ", "Unable to create database");
        }

        try {
            databaseHelper.openDatabase();
        } catch (SQLException sqle) {
            // Rethrown, so a database that cannot be opened stops onCreate or onResume.
            throw sqle;
        }
    }

    /**
     * Asks for confirmation before removing every stored command. The options menu opens this
     * dialog only when the table is not empty.
     */
    public void deleteCommandsDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.deleteCommandsFromDatabaseQuestion);
        builder.setCancelable(true);

        builder.setPositiveButton(
                R.string.positiveAction,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //action when user confirms this action
                        databaseHelper.getInstance(RunGlobalCommandActivity.this).deleteAllCommands();
                        databaseCommandAdapter.clear();

                        databaseCommandAdapter = new DatabaseCommandAdapter(RunGlobalCommandActivity.this, R.layout.database_command_item, commands);
                        databaseCommandAdapter.notifyDataSetChanged();
                        listView.setAdapter(databaseCommandAdapter);

                        Toast.makeText(RunGlobalCommandActivity.this, R.string.deleteMultipleElementsActionConfirmed, Toast.LENGTH_LONG).show();
                        dialog.cancel();
                    }
                });

        builder.setNegativeButton(
                R.string.negativeAction,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //action when user cancels this action
                        dialog.cancel();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();

    }

    public void deleteCommandDialog(final int index) {

        // The row ID is captured when the dialog opens, so the confirm button deletes the row that
        // was long-pressed.
        final long columnID = (columnIDs.get(index));
        final android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(this);

        alert.setMessage(R.string.confirmActionMessageContextMenu);
        alert.setPositiveButton(R.string.positiveAction, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                databaseHelper.getInstance(RunGlobalCommandActivity.this).deleteCommand(columnID);
                // After the removal all three lists are reloaded from the database, so later
                // indices match the new rows.
                databaseCommandAdapter.remove(commands.get(index));

                commands = databaseHelper.getInstance(RunGlobalCommandActivity.this).getAllCommands();
                commandIDs = databaseHelper.getInstance(RunGlobalCommandActivity.this).getCommandIDs();
                columnIDs = databaseHelper.getInstance(RunGlobalCommandActivity.this).getColumnIDs();

                databaseCommandAdapter = new DatabaseCommandAdapter(RunGlobalCommandActivity.this, R.layout.database_command_item, commands);
                databaseCommandAdapter.notifyDataSetChanged();
                listView.setAdapter(databaseCommandAdapter);

                Toast.makeText(RunGlobalCommandActivity.this, R.string.deleteSingleCommandActionConfirmed, Toast.LENGTH_LONG).show();
            }
        });

        alert.setNegativeButton(R.string.negativeAction, new DialogInterface.OnClickListener() {

            // Canceled.
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();

            }
        });

        alert.show();
    }

    public void editCommandDialog(final String oldItem, final int index) {

        final android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(this);

        final EditText editTextEditCommandName = new EditText(this);
        editTextEditCommandName.setSingleLine(true);
        editTextEditCommandName.setText(oldItem);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(editTextEditCommandName);
        // Padding of 20 pixels above and below keeps the text field clear of the dialog edges.
        layout.setPadding(0, 20, 0, 20);

        alert.setView(layout);

        // These listeners are placeholders so the buttons exist. The positive button's listener is
        // replaced after show(), because getButton returns the button only once the dialog is
        // shown.
        alert.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {
                // Empty behaviour
            }
        });

        alert.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {
                // Empty behaviour
            }
        });

        final android.app.AlertDialog dialog = alert.create();

        dialog.show();

        // The replacement listener does not close the dialog by itself, so it calls dismiss
        // explicitly at the end.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                valueOfEditText = editTextEditCommandName.getText().toString();

                // Row IDs are reloaded before the lookup, so the index maps to the current
                // database order.
                columnIDs = databaseHelper.getInstance(RunGlobalCommandActivity.this).getColumnIDs();
                long columnID = (columnIDs.get(index));

                databaseHelper.getInstance(RunGlobalCommandActivity.this).updateCommand(columnID, valueOfEditText);

                commands = databaseHelper.getInstance(RunGlobalCommandActivity.this).getAllCommands();

                // The adapter is rebuilt only when the query returned a list.
                if (commands != null) {
                    databaseCommandAdapter = new DatabaseCommandAdapter(RunGlobalCommandActivity.this, R.layout.database_command_item, commands);
                    databaseCommandAdapter.notifyDataSetChanged();
                    listView.setAdapter(databaseCommandAdapter);
                }

                dialog.dismiss();
            }
        });

    }

    //Menu selected in the actual Activity.
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.global_command_menu, menu);

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem i) {

        int itemID = i.getItemId();

        switch (itemID) {

            case R.id.download_commands: {
                Intent downloadCommands = new Intent(this, CommandsActivity.class);
                // CLEAR_TOP reuses an existing CommandsActivity in the back stack and removes the
                // activities above it.
                downloadCommands.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(downloadCommands);
                break;
            }

            case R.id.delete_commands: {

                // The delete-all dialog opens only when the table has at least one row.
                int databaseSize = databaseHelper.getInstance(RunGlobalCommandActivity.this).getCommandsCount();

                if (databaseSize != 0) {
                    deleteCommandsDialog();
                }
                break;
            }
        }

        // Returns true for every item, including ids this switch does not handle.
        return true;
    }


    public void showPopupMenu(View view, final int position) {

        final android.widget.PopupMenu popup = new android.widget.PopupMenu(RunGlobalCommandActivity.this, view);

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.global_command_list_popup_menu, popup.getMenu());

        popup.setOnMenuItemClickListener(new android.widget.PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Items are told apart by comparing their titles with the cached strings, not by
                // menu id.
                if (item.getTitle().equals(deleteCommandContextMenuTitle)) {
                    deleteCommandDialog(position);
                } else if (item.getTitle().equals(editCommandContextMenuTitle)) {
                    // Passes the row's current text so the edit field starts filled in.
                    editCommandDialog(commands.get(position), position);
                }

                return true;
            }
        });

        popup.show();

    }
}
