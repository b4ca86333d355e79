/*
 * Fetches the global command list from a SOAP configuration service, shows it as a multi-choice
 * list, and saves the picked commands into the local commands table. onCreate builds the service
 * endpoint from the stored server IP and port, then starts LoadCommandsTask. Its background step
 * logs in when there is no session and fills arrayOfCommandsFromService. onPostExecute then calls
 * populatingListView on the UI thread. Row clicks keep two parallel selection lists in step, and
 * the Save menu item writes them out. The outcome counters set by the task decide whether an empty
 * result is retried or reported.
 */
package pl.renrevan.visomobile;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.UUID;

import pl.renrevan.visomobile.soap.ArrayOfGlobalCommandData;
import pl.renrevan.visomobile.soap.BasicHttpBinding_ICommunicationService;
import pl.renrevan.visomobile.soap.BasicHttpBinding_IConfigurationQueryService;
import pl.renrevan.visomobile.soap.GlobalCommandData;

public class CommandsActivity extends AppCompatActivity {

    LoginWebService mLoginWebService;
    ListView listView;
    BasicHttpBinding_IConfigurationQueryService configurationService;
    BasicHttpBinding_ICommunicationService communicationService;
    /**
     * Local row IDs, read once in onCreate through the DatabaseHelper singleton.
     */
    ArrayList<Long> columnIDs;
    DatabaseHelper databaseHelper;
    CommandAdapter commandAdapter;
    String settingsLogin = "";
    String settingsPassword = "";
    String settingsIP = "";
    String settingsPort = "";
    CheckBox checkBox;
    String valueOfEditText = "";
    EditText editTextEditCommand;
    ArrayOfGlobalCommandData arrayOfCommandsFromService;
    int positionOnListView;
    /**
     * Outcome counters written by doInBackground and read by populatingListView, which reacts only
     * to the value 1. Only serverCounter is reset, and only when the server is reachable. For
     * example, an unreachable server sets it to 1, which triggers one retry; if the retry also
     * fails, it becomes 2 and loading stops without a message.
     */
    int serverCounter = 0;
    int correctLoginCounter = 0;
    int wrongLoginCounter = 0;
    int socketExceptionCounter = 0;
    boolean asyncTaskFinishedWork;
    /**
     * Checked-row count taken at the last row click; Save treats 0 as "nothing picked".
     */
    int listViewItemsCounter;
    /**
     * Mirrors the checkbox; when true, Save deletes every stored command before adding the
     * selection.
     */
    boolean checkBoxChecked;
    /**
     * Row labels handed to CommandAdapter; editCommand writes edited text into the slot for the
     * row's position.
     */
    String[] descriptions;

    /**
     * Descriptions and command objects are always added and removed together, so index i in one
     * matches index i in the other; addCommandsToDatabase relies on this pairing.
     */
    ArrayList<String> selectedGlobalCommandDescriptions = new ArrayList<>();
    ArrayList<GlobalCommandData> selectedGlobalCommandObjects = new ArrayList<>();

    /**
     * Runs login and fetching off the UI thread behind a non-cancelable progress dialog whose text
     * follows each publishProgress call.
     */
    private class LoadCommandsTask extends AsyncTask<Void, String, Void> {

        private CommandsActivity activity;

        private ProgressDialog progressDialog;


        public LoadCommandsTask(CommandsActivity commandsActivity) {
            this.activity = commandsActivity;
            this.progressDialog = new ProgressDialog(commandsActivity);
        }

        @Override
        protected void onPostExecute(Void result) {

            // The dialog is shown again and dismissed one second later. The Handler is created
            // here on the UI thread, so the delayed dismiss also runs there.
            progressDialog.show();

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    progressDialog.dismiss();
                }
            }, 1000);

            asyncTaskFinishedWork = true;

            // Runs on the UI thread, so populatingListView may set the adapter directly.
            populatingListView();
            // Clears the no-response flag so the next run starts without it.
            Utils.setIsGUIDNull(false);
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {

                // When the server is unreachable, only serverCounter changes and nothing is
                // fetched.
                if (Utils.IPserverAvailable(getApplicationContext())) {

                    serverCounter = 0;

                    settingsLogin = UtilsApplicationHelper.getPref("refOperatorLogin", getApplicationContext());
                    settingsPassword = UtilsApplicationHelper.getPref("refOperatorPassword", getApplicationContext());

                    // Logs in only when there is no session; the returned string is stored as the
                    // session GUID.
                    if (!Utils.isLoggedIn()) {

                        publishProgress(getApplicationContext().getResources().getString(R.string.logging));

                        Utils.setGUID(mLoginWebService.loginWithString(settingsLogin, settingsPassword, getApplicationContext()));

                        // A null GUID means the server did not answer. Setting isGUIDNull keeps
                        // the branch below from counting this as a wrong login.
                        if (Utils.GUID == null) {

                            publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));

                            // doInBackground runs on a worker thread, so the toast is posted to
                            // the UI thread.
                            runOnUiThread(new Runnable() {
                                public void run() {

                                    Toast.makeText(CommandsActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                }
                            });

                            Utils.setIsGUIDNull(true);
                        }
                    }

                    if (Utils.isLoggedIn()) {
                        // This counter is incremented before the fetch. If the fetch then fails on
                        // the first successful login, populatingListView finds correctLoginCounter
                        // at 1 before it checks socketExceptionCounter, so it shows the "not
                        // available" toast instead of retrying.
                        correctLoginCounter++;
                        publishProgress(getApplicationContext().getResources().getString(R.string.loadingCommandsInProgress));
                        getCommandsFromServer();
                    } else {

                        // A failed login counts as wrong only when the server actually answered.
                        if (!Utils.isGUIDNull) {
                            wrongLoginCounter++;
                            publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                        }
                    }
                } else {
                    serverCounter++;
                    publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                }
            } catch (Exception e) {
                // Any exception is only printed. The command array keeps its previous contents, so
                // on a first run populatingListView takes its empty branch.
                e.printStackTrace();
            }
            return null;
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

            // Only the first published string becomes the dialog message.
            progressDialog.setMessage(values[0]);
        }

        /**
         * Turns the session string into a UUID and asks the service for the global commands. On
         * any exception, the earlier array, empty on the first run, is kept and the exception
         * counter is incremented on the UI thread.
         */
        public ArrayOfGlobalCommandData getCommandsFromServer() {

            try {

                arrayOfCommandsFromService = configurationService.GetGlobalCommands(UUID.fromString(Utils.getGUID()));
                descriptions = new String[arrayOfCommandsFromService.size()];

            } catch (final Exception e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        socketExceptionCounter++;
                    }
                });
            }

            return arrayOfCommandsFromService;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commands_activity);
        mLoginWebService = new LoginWebService();
        databaseHelper = new DatabaseHelper(this);
        listView = (ListView) findViewById(R.id.listView);
        listView.setClickable(true);
        listView.setLongClickable(true);
        // Multiple-choice mode makes getCheckedItemPositions report each row's checked state,
        // which the click listener reads.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        checkBox = (CheckBox) findViewById(R.id.checkBox);


        settingsIP = UtilsApplicationHelper.getPref("refIntegrationServerIP", getApplicationContext());
        settingsPort = UtilsApplicationHelper.getPref("refIntegrationServerPort", getApplicationContext());

        configurationService = new BasicHttpBinding_IConfigurationQueryService(null, "http://" + settingsIP + ":" + settingsPort + "/ConfigurationQuery", Utils.getTimeOut());
        // Starts empty so the isEmpty test in populatingListView works even when the fetch never
        // replaces it.
        arrayOfCommandsFromService = new ArrayOfGlobalCommandData();
        communicationService = new BasicHttpBinding_ICommunicationService();

        columnIDs = DatabaseHelper.getInstance(this).getColumnIDs();

        LoadCommandsTask loginTask = new LoadCommandsTask(this);
        loginTask.execute();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                listViewItemsCounter = listView.getCheckedItemCount();

                SparseBooleanArray checked = listView.getCheckedItemPositions();

                // Walks every position the ListView has tracked. Checked rows add their
                // description and command object if the description is not yet selected and the
                // object is not yet selected. Unchecked rows remove them if both are present. For
                // example, checking row 2 adds row 2's pair; unchecking it removes the pair. A row
                // whose description equals an already selected one is not added.
                for (int i = 0; i < checked.size(); i++) {

                    if (checked.valueAt(i)) {

                        int pos = checked.keyAt(i);

                        if (!selectedGlobalCommandDescriptions.contains(commandAdapter.getItem(pos)) && !selectedGlobalCommandObjects.contains(arrayOfCommandsFromService.get(pos))) {

                            selectedGlobalCommandDescriptions.add(commandAdapter.getItem(pos));

                            GlobalCommandData gcd = arrayOfCommandsFromService.get(pos);

                            selectedGlobalCommandObjects.add(gcd);
                        }

                    } else {

                        int pos = checked.keyAt(i);

                        if (selectedGlobalCommandDescriptions.contains(commandAdapter.getItem(pos)) && selectedGlobalCommandObjects.contains(arrayOfCommandsFromService.get(pos))) {

                            selectedGlobalCommandDescriptions.remove(commandAdapter.getItem(pos));

                            GlobalCommandData gcd = arrayOfCommandsFromService.get(pos);

                            selectedGlobalCommandObjects.remove(gcd);
                        }
                    }
                }
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // The list position indexes descriptions directly, so the dialog opens with that
                // row's current label.
                editCommand(descriptions[position], position);

                return true;
            }
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {

                // Only copies the state; the checkbox takes effect when Save is pressed.
                if (b) {
                    checkBoxChecked = true;
                } else {
                    checkBoxChecked = false;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * When the fetch returned commands, rebuilds descriptions from the service names and sets a
     * new adapter, which drops earlier edits. Otherwise it checks the counters in a fixed order:
     * server unreachable, then logged in, then wrong login, then fetch exception. It acts on the
     * first one that equals 1, either starting a new task or showing a toast.
     */
    public void populatingListView() {

        if (!arrayOfCommandsFromService.isEmpty()) {

            descriptions = new String[arrayOfCommandsFromService.size()];

            for (int i = 0; i < arrayOfCommandsFromService.size() && i < descriptions.length; i++) {

                String commandDescription = arrayOfCommandsFromService.get(i).Name;

                descriptions[i] = commandDescription;
            }

            commandAdapter = new CommandAdapter(CommandsActivity.this, R.layout.command_item, descriptions);

            listView.setAdapter(commandAdapter);

        } else {

            if (serverCounter == 1) {

                LoadCommandsTask loadCommandsTask = new LoadCommandsTask(this);
                loadCommandsTask.execute();

            } else if (correctLoginCounter == 1) {
                Toast.makeText(CommandsActivity.this, R.string.commandsNotAvailable, Toast.LENGTH_LONG).show();

            } else if (wrongLoginCounter == 1) {

                Toast.makeText(CommandsActivity.this, R.string.loginActionFailed, Toast.LENGTH_LONG).show();

            } else if (socketExceptionCounter == 1) {

                LoadCommandsTask loadCommandsTask = new LoadCommandsTask(this);
                loadCommandsTask.execute();
            }
        }
    }

    /**
     * Returns the command names in service order, or an empty array when nothing was fetched.
     */
    public String[] getNames() {

        String[] names = new String[arrayOfCommandsFromService.size()];

        for (int i = 0; i < arrayOfCommandsFromService.size() && i < names.length; i++) {

            String commandDescription = arrayOfCommandsFromService.get(i).Name;

            names[i] = commandDescription;
        }

        return names;
    }

    /**
     * Stores each selected command's service ID and name, together with the description at the
     * same index and the configured server IP. It runs through the selection lists in the order
     * rows were checked.
     */
    public void addCommandsToDatabase() {

        for (int i = 0; i < selectedGlobalCommandObjects.size(); i++) {

            GlobalCommandData command = selectedGlobalCommandObjects.get(i);

            int commandID = command.ID;

            String commandName = command.Name;

            databaseHelper.getInstance(this).addCommand(commandID, commandName, selectedGlobalCommandDescriptions.get(i), settingsIP);
        }
    }

    /**
     * Opens a dialog with an EditText prefilled with the row's label; OK writes the new text into
     * descriptions at the given index and refreshes the list.
     */
    public void editCommand(String oldItem, final int index) {

        final AlertDialog.Builder alert = new AlertDialog.Builder(this);

        editTextEditCommand = new EditText(CommandsActivity.this);
        editTextEditCommand.setText(oldItem);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(editTextEditCommand);
        layout.setPadding(0, 20, 0, 20);
        alert.setView(layout);

        // Empty listeners still make the dialog create its OK and Cancel buttons; Cancel just
        // closes the dialog.
        alert.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });

        alert.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });

        final AlertDialog dialog = alert.create();

        dialog.show();

        // getButton returns the button only after show(), so the real OK handling is attached
        // here. It dismisses the dialog itself.
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                valueOfEditText = editTextEditCommand.getText().toString();

                descriptions[index] = valueOfEditText;

                commandAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.commands_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()) {

            case R.id.save:
                // With nothing checked, Save shows a toast and closes without writing. With the
                // checkbox on, it replaces all stored commands; otherwise it appends the selection
                // to them. Every branch closes the activity.
                if (listViewItemsCounter == 0) {

                    Toast.makeText(CommandsActivity.this, R.string.noCommandsAdded, Toast.LENGTH_LONG).show();
                    finish();

                } else if (checkBoxChecked) {

                    databaseHelper.getInstance(this).deleteAllCommands();
                    addCommandsToDatabase();
                    finish();

                } else {
                    addCommandsToDatabase();
                    finish();
                }

                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
