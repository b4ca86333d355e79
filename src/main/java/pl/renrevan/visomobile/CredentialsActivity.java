package pl.renrevan.visomobile;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.util.Log;
import android.view.ContextMenu;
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
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.UUID;

import pl.renrevan.visomobile.soap.ArrayOfCredentialData;
import pl.renrevan.visomobile.soap.ArrayOfFactorData;
import pl.renrevan.visomobile.soap.ArrayOfFactorTypeData;
import pl.renrevan.visomobile.soap.BasicHttpBinding_IConfigurationQueryService;
import pl.renrevan.visomobile.soap.BasicHttpBinding_IEventLogManagementService;
import pl.renrevan.visomobile.soap.CredentialData;
import pl.renrevan.visomobile.soap.FactorTypeObject;

public class CredentialsActivity extends AppCompatActivity {

    EditText editTextValidFrom;
    EditText editTextValidTo;
    EditText editTextFactorValue;
    EditText editTextFactorName;
    EditText editTextCredentialName;

    ListView listView;

    CredentialAdapter credentialAdapter;

    Spinner factorTypeInsertFactorSpinner;
    Spinner credentialStatusUpdateCredentialSpinner;

    ArrayList<FactorTypeObject> list;

    ArrayOfFactorData arrayOfFactorData;
    ArrayOfCredentialData arrayOfCredentialData;
    ArrayOfFactorTypeData arrayOfFactorTypeData;

    LoginWebService mLoginWebService;

    BasicHttpBinding_IConfigurationQueryService configurationService;
    BasicHttpBinding_IEventLogManagementService eventLogManagementService;

    int itemPosition;
    private boolean listAll;
    Integer[] deletedCredentialsHiddenIndexesList;

    boolean returnFactorsToCardbox;

    private boolean asyncTaskFinishedWork;

    String settingsLogin = "";
    String settingsPassword = "";
    String settingsIP = "";
    String settingsPort = "";

    private String editCredentialContextMenuTitle = "";
    private String deleteCredentialContextMenuTitle = "";
    private String insertFactorContextMenuTitle = "";
    private String deleteFactorContextMenuTitle = "";

    int serverCounter = 0;
    int loginCounter = 0;
    int socketExceptionCounter = 0;

    boolean showDeletedCredentials = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.credential_list_activity);

        listView = (ListView) findViewById(R.id.credential_list);
        registerForContextMenu(listView);

        //create the SOAP services

        settingsLogin = UtilsApplicationHelper.getPref("refOperatorLogin", getApplicationContext());
        settingsPassword = UtilsApplicationHelper.getPref("refOperatorPassword", getApplicationContext());
        settingsIP = UtilsApplicationHelper.getPref("refIntegrationServerIP", getApplicationContext());
        settingsPort = UtilsApplicationHelper.getPref("refIntegrationServerPort", getApplicationContext());

        configurationService = new BasicHttpBinding_IConfigurationQueryService(null, "http://" + settingsIP + ":" + settingsPort + "/ConfigurationQuery", Utils.getTimeOut());
        eventLogManagementService = new BasicHttpBinding_IEventLogManagementService(null, "http://" + settingsIP + ":" + settingsPort + "/EventLogManagement", Utils.getTimeOut());

        arrayOfCredentialData = new ArrayOfCredentialData();
        arrayOfFactorData = new ArrayOfFactorData();
        arrayOfFactorTypeData = new ArrayOfFactorTypeData();
        mLoginWebService = new LoginWebService();

        editCredentialContextMenuTitle = this.getApplicationContext().getResources().getString(R.string.editCredentialContextMenuTitle);
        deleteCredentialContextMenuTitle = this.getApplicationContext().getResources().getString(R.string.deleteCredentialContextMenuTitle);
        insertFactorContextMenuTitle = this.getApplicationContext().getResources().getString(R.string.insertFactorContextMenuTitle);
        deleteFactorContextMenuTitle = this.getApplicationContext().getResources().getString(R.string.deleteFactorContextMenuTitle);

        //load credential names from the server
        LoadCredentialsTask loadPersonTask = new LoadCredentialsTask(this);
        loadPersonTask.execute();

        //add listener for credential details dialog
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if(listAll){
                    showCredentialDetailsDialog(position);
                }
                else{
                    showCredentialDetailsDialog(deletedCredentialsHiddenIndexesList[position]);
                }
            }
        });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;

        menu.add(editCredentialContextMenuTitle);
        menu.add(deleteCredentialContextMenuTitle);
        menu.add(insertFactorContextMenuTitle);
        menu.add(deleteFactorContextMenuTitle);
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {

        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        itemPosition = listAll ? info.position : deletedCredentialsHiddenIndexesList[info.position];

        if (item.getTitle().equals(deleteCredentialContextMenuTitle)) {

            //DELETE CREDENTIAL
            deleteCredentialAlertDialog();

        } else if (item.getTitle().equals(editCredentialContextMenuTitle)) {

            //DIALOG FOR EDITING CREDENTIAL
            editCredentialAlertDialog();
        } else if (item.getTitle().equals(deleteFactorContextMenuTitle)) {

            //DIALOG FOR DELETING FACTOR
            deleteFactorAlertDialog();

        } else if (item.getTitle().equals(insertFactorContextMenuTitle)) {

            //DIALOG FOR INSERTING NEW FACTOR
            insertFactorAlertDialog();
        }

        return true;
    }

    public void populateFactorTypeSpinner() {

        if (!arrayOfFactorTypeData.isEmpty()) {

            list = new ArrayList<>(arrayOfFactorTypeData.size());

            for (int i = 0; i < arrayOfFactorTypeData.size(); i++) {

                Integer factorID = arrayOfFactorTypeData.get(i).ID;
                String factorName = arrayOfFactorTypeData.get(i).Name;

                FactorTypeObject factorType = new FactorTypeObject();
                factorType.setFactorID(factorID);
                factorType.setFactorName(factorName);

                list.add(factorType);
            }

            FactorTypeAdapter factorTypeAdapter = new FactorTypeAdapter(this, R.layout.spinner_item, R.id.spinner_item_name, list);
            factorTypeAdapter.setDropDownViewResource(R.layout.spinner_item);

            factorTypeInsertFactorSpinner.setAdapter(factorTypeAdapter);

        } else {

            Toast.makeText(this, R.string.factorTypesNotAvailable, Toast.LENGTH_LONG).show();
        }

    }

    public void showAllCredentials() {

        String[] allCredentialsList = new String[arrayOfCredentialData.size()];

        if (!arrayOfCredentialData.isEmpty()) {

            for (int i = 0; i < allCredentialsList.length; i++) {

                String credential = arrayOfCredentialData.get(i).Name;
                allCredentialsList[i] = credential;
            }

            credentialAdapter = new CredentialAdapter(this, R.layout.credential_item, allCredentialsList);
            listView.setAdapter(credentialAdapter);

        } else {

            Toast.makeText(this, R.string.credentialsNotAvailable, Toast.LENGTH_LONG).show();
        }

        listAll = true;

    }

    public Integer[] hideDeletedCredentials() {

        String[] list = new String[arrayOfCredentialData.size()];
        Integer[] newListIndexes = new Integer[]{};

        if (!arrayOfCredentialData.isEmpty()) {

            int deletedCredentials = 0;

            for (int i = 0; i < list.length; i++) {

                boolean credentialDeleted = arrayOfCredentialData.get(i).Deleted;

                if (credentialDeleted) {

                    deletedCredentials++;
                }
            }

            String[] deletedCredentialsHiddenList = new String[list.length - deletedCredentials];
            newListIndexes = new Integer[list.length - deletedCredentials];

            int newListIndex = 0;

            for (int i = 0; i < list.length; i++) {

                if (!arrayOfCredentialData.get(i).Deleted) {

                    String credential = arrayOfCredentialData.get(i).Name;
                    list[i] = credential;

                    deletedCredentialsHiddenList[newListIndex] = list[i];
                    newListIndexes[newListIndex] = i;

                    newListIndex++;

                }
            }

            credentialAdapter = new CredentialAdapter(this, R.layout.credential_item, deletedCredentialsHiddenList);
            listView.setAdapter(credentialAdapter);

        } else if (serverCounter == 1) {

            LoadCredentialsTask loadCredentialsTask = new LoadCredentialsTask(this);
            loadCredentialsTask.execute();

        } else if (loginCounter == 1) {

            Toast.makeText(this, R.string.credentialsNotAvailable, Toast.LENGTH_LONG).show();
        } else if (socketExceptionCounter == 1) {

            LoadCredentialsTask loadCredentialsTask = new LoadCredentialsTask(this);
            loadCredentialsTask.execute();

        }

        listAll = false;

        return newListIndexes;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.credentials_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.show_deleted:

                invalidateOptionsMenu();

                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        if (showDeletedCredentials) {

            menu.getItem(0).setIcon(R.drawable.hide_deleted);
            menu.getItem(0).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);

            showAllCredentials();
            showDeletedCredentials = false;

        } else {

            menu.getItem(0).setIcon(R.drawable.show_all);
            menu.getItem(0).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);

            if (asyncTaskFinishedWork == true) {

                deletedCredentialsHiddenIndexesList = hideDeletedCredentials();
            }

            showDeletedCredentials = true;
        }

        return super.onPrepareOptionsMenu(menu);
    }

    public void showCredentialDetailsDialog(int index) {

        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(R.string.detailsDialogTitle);

        TextView textViewName = new TextView(this);
        TextView textViewID = new TextView(this);

        SpannableString nameBold = Utils.buildBoldFontString(this.getApplicationContext().getResources().getString(R.string.textViewCredentialName));
        textViewName.setText(nameBold, TextView.BufferType.SPANNABLE);
        textViewName.setPadding(10, 0, 0, 0);

        SpannableString idBold = Utils.buildBoldFontString(this.getApplicationContext().getResources().getString(R.string.textViewCredentialID));
        textViewID.setText(idBold, TextView.BufferType.SPANNABLE);
        textViewID.setPadding(10, 0, 0, 0);

        TextView detailCredentialName = new TextView(this);
        TextView detailCredentialID = new TextView(this);

        detailCredentialName.setText(arrayOfCredentialData.get(index).Name);
        detailCredentialName.setPadding(10, 0, 0, 0);

        String credentialIDInString = String.valueOf(arrayOfCredentialData.get(index).ID);
        detailCredentialID.setText(credentialIDInString);
        detailCredentialID.setPadding(10, 0, 0, 0);

        final CheckBox checkBoxAntiPassBack = new CheckBox(this);
        checkBoxAntiPassBack.setText(R.string.checkBoxAntiPassBackText);
        boolean antiPassBackEnabled = arrayOfCredentialData.get(index).PassbackExemption;
        checkBoxAntiPassBack.setChecked(antiPassBackEnabled);
        checkBoxAntiPassBack.setClickable(false);

        final CheckBox checkBoxMaster = new CheckBox(this);
        checkBoxMaster.setText(R.string.checkBoxMasterText);
        boolean masterEnabled = arrayOfCredentialData.get(index).MasterExemption;
        checkBoxMaster.setChecked(masterEnabled);
        checkBoxMaster.setClickable(false);

        final CheckBox checkBoxOccupancy = new CheckBox(this);
        checkBoxOccupancy.setText(R.string.checkBoxOccupancyText);
        boolean occupancyEnabled = arrayOfCredentialData.get(index).OccupancyExemption;
        checkBoxOccupancy.setChecked(occupancyEnabled);
        checkBoxOccupancy.setClickable(false);

        final CheckBox checkBoxOccupancyLimit = new CheckBox(this);
        checkBoxOccupancyLimit.setText(R.string.checkBoxOccupancyLimitText);
        boolean occupancyLimitEnabled = arrayOfCredentialData.get(index).OccupancyLimitExemption;
        checkBoxOccupancyLimit.setChecked(occupancyLimitEnabled);
        checkBoxOccupancyLimit.setClickable(false);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(textViewName);
        layout.addView(detailCredentialName);
        layout.addView(textViewID);
        layout.addView(detailCredentialID);
        layout.addView(checkBoxAntiPassBack);
        layout.addView(checkBoxMaster);
        layout.addView(checkBoxOccupancy);
        layout.addView(checkBoxOccupancyLimit);
        layout.setPadding(20, 20, 20, 20);

        ScrollView sv = new ScrollView(this);
        sv.addView(layout);

        alert.setView(sv);

        alert.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });


        final AlertDialog dialog = alert.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Button b = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        b.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });
    }

    private class LoadCredentialsTask extends AsyncTask<Void, String, Void> {

        private ProgressDialog progressDialog;
        private CredentialsActivity activity;

        public LoadCredentialsTask(CredentialsActivity activity) {

            this.activity = activity;
            progressDialog = new ProgressDialog(activity);
        }

        protected void onPostExecute(Void result) {

            this.progressDialog.show();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            }, 1000);

            asyncTaskFinishedWork = true;

            if (showDeletedCredentials) {

                deletedCredentialsHiddenIndexesList = hideDeletedCredentials();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {

                if (Utils.IPserverAvailable(getApplicationContext()) == true) {

                    settingsLogin = UtilsApplicationHelper.getPref("refOperatorLogin", getApplicationContext());
                    settingsPassword = UtilsApplicationHelper.getPref("refOperatorPassword", getApplicationContext());

                    if (Utils.isLoggedIn() == false) {

                        publishProgress(CredentialsActivity.this.getApplicationContext().getResources().getString(R.string.logging));
                        Utils.setGUID(mLoginWebService.loginWithString(settingsLogin, settingsPassword, getApplicationContext()));
                    }

                    if (Utils.isLoggedIn() == true) {

                        publishProgress(CredentialsActivity.this.getApplicationContext().getResources().getString(R.string.loadingCredentialsInProgress));
                        getCredentialsFromServer();

                    } else {

                        loginCounter++;

                        publishProgress(CredentialsActivity.this.getApplicationContext().getResources().getString(R.string.loginActionFailed));
                    }

                } else {

                    serverCounter++;

                    publishProgress(CredentialsActivity.this.getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                }

            } catch (Exception ex) {

                ex.printStackTrace();
            }

            return null;
        }

        protected void onPreExecute() {

            this.progressDialog.setMessage(CredentialsActivity.this.getApplicationContext().getResources().getString(R.string.connectingProgressDialogMessage));
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            progressDialog.setMessage(values[0]);
        }

        public void getCredentialsFromServer() throws SocketException {

            try {

                arrayOfFactorTypeData = configurationService.GetFactorTypes(UUID.fromString(Utils.getGUID()));

                arrayOfCredentialData = configurationService.GetCredentials(UUID.fromString(Utils.getGUID()));

            } catch (Exception ex) {


                runOnUiThread(new Runnable() {
                    public void run() {

                        socketExceptionCounter++;
                    }
                });
            }
        }
    }

    private void insertFactorAlertDialog() {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle(R.string.credentialActivityInsertFactorDialogTitle);

        editTextFactorName = new EditText(this);
        editTextFactorValue = new EditText(this);

        final TextView textViewFactorName = new TextView(this);
        final TextView textViewFactorStatus = new TextView(this);
        final TextView textViewFactorType = new TextView(this);
        final TextView textViewFactorValue = new TextView(this);

        textViewFactorName.setText(R.string.textViewFactorName);
        textViewFactorStatus.setText(R.string.textViewFactorStatus);
        textViewFactorType.setText(R.string.textViewFactorType);
        textViewFactorValue.setText(R.string.textViewFactorValue);

        factorTypeInsertFactorSpinner = new Spinner(this);
        populateFactorTypeSpinner();

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(textViewFactorName);
        layout.addView(editTextFactorName);
        layout.addView(textViewFactorStatus);
        layout.addView(textViewFactorType);
        layout.addView(factorTypeInsertFactorSpinner);
        layout.addView(textViewFactorValue);
        layout.addView(editTextFactorValue);
        layout.setPadding(20, 20, 20, 20);

        alert.setView(layout);

        alert.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        alert.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
            }
        });

        final AlertDialog dialog = alert.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Button b = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        b.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                InsertFactorTask insertFactorTask = new InsertFactorTask(CredentialsActivity.this);
                insertFactorTask.execute();

                dialog.dismiss();
            }
        });

        Button c = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        c.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
    }

    private class InsertFactorTask extends AsyncTask<Void, String, Void> {

        private ProgressDialog progressDialog;
        private CredentialsActivity activity;

        public InsertFactorTask(CredentialsActivity activity) {

            this.activity = activity;
            progressDialog = new ProgressDialog(activity);
        }

        protected void onPostExecute(Void result) {

            progressDialog.dismiss();
        }

        @Override
        protected Void doInBackground(Void... params) {

            publishProgress(CredentialsActivity.this.getApplicationContext().getResources().getString(R.string.insertingNewFactorInProgress));
            insertFactor();

            return null;
        }

        public void insertFactor() {

            try {

                int credentialID = arrayOfCredentialData.get(itemPosition).ID;

            } catch (Exception ex) {

                ex.printStackTrace();
            }
        }

        protected void onPreExecute() {

            this.progressDialog.setMessage(CredentialsActivity.this.getApplicationContext().getResources().getString(R.string.pleaseWaitProgressDialogMessage));
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            progressDialog.setMessage(values[0]);
        }
    }

    private void deleteFactorAlertDialog() {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle(R.string.confirmActionTitleContextMenu);
        alert.setMessage(R.string.confirmDeleteFactorActionMessageContextMenu);

        alert.setPositiveButton(R.string.positiveAction, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        alert.setNegativeButton(R.string.negativeAction, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
            }
        });

        final AlertDialog dialog = alert.create();
        dialog.show();

        Button b = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        b.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (itemPosition >= 0) {

                    DeleteFactorTask deleteFactorTask = new DeleteFactorTask(CredentialsActivity.this);
                    deleteFactorTask.execute();

                }

                dialog.dismiss();
            }
        });

        Button c = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        c.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
    }

    private class DeleteFactorTask extends AsyncTask<Void, String, Void> {

        private ProgressDialog progressDialog;
        private CredentialsActivity activity;

        public DeleteFactorTask(CredentialsActivity activity) {

            this.activity = activity;
            progressDialog = new ProgressDialog(activity);
        }

        protected void onPostExecute(Void result) {

            progressDialog.dismiss();
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {

                if (Utils.IPserverAvailable(getApplicationContext()) == true) {

                    if (Utils.isLoggedIn() == false) {

                        publishProgress(CredentialsActivity.this.getApplicationContext().getResources().getString(R.string.logging));
                        settingsLogin = UtilsApplicationHelper.getPref("refOperatorLogin", getApplicationContext());
                        settingsPassword = UtilsApplicationHelper.getPref("refOperatorPassword", getApplicationContext());

                        Utils.setGUID(mLoginWebService.loginWithString(settingsLogin, settingsPassword, getApplicationContext()));
                    }

                    if (Utils.isLoggedIn() == true) {

                        publishProgress(CredentialsActivity.this.getApplicationContext().getResources().getString(R.string.deletingFactorInProgress));
                        deleteFactor();

                    } else {

                        publishProgress(CredentialsActivity.this.getApplicationContext().getResources().getString(R.string.loginActionFailed));
                    }

                } else {

                    publishProgress(CredentialsActivity.this.getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                }

            } catch (Exception ex) {

                ex.printStackTrace();
            }

            return null;
        }

        public void deleteFactor() {

            try {

                int credentialID = arrayOfCredentialData.get(itemPosition).ID;

                ArrayOfFactorData arrayofFactorData = configurationService.GetAuthenticationFactorsByCredentialId(credentialID, UUID.fromString(Utils.getGUID()));

            } catch (Exception ex) {

                ex.printStackTrace();
            }
        }

        protected void onPreExecute() {

            this.progressDialog.setMessage(CredentialsActivity.this.getApplicationContext().getResources().getString(R.string.pleaseWaitProgressDialogMessage));
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            progressDialog.setMessage(values[0]);
        }
    }

    private void editCredentialAlertDialog() {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle(R.string.credentialActivityUpdateCredentialDialogTitle);

        editTextCredentialName = new EditText(this);
        editTextValidFrom = new EditText(this);
        editTextValidTo = new EditText(this);

        editTextCredentialName.setText(arrayOfCredentialData.get(itemPosition).Name);

        String activationTimeInString = "";
        String expiryTimeInString = "";

        editTextValidFrom.setText(activationTimeInString);
        editTextValidTo.setText(expiryTimeInString);

        editTextCredentialName.setSingleLine(true);
        editTextValidFrom.setSingleLine(true);
        editTextValidTo.setSingleLine(true);

        final TextView textViewCredentialName = new TextView(this);
        final TextView textViewValidFrom = new TextView(this);
        final TextView textViewValidTo = new TextView(this);
        final TextView textViewStatus = new TextView(this);

        textViewCredentialName.setText(R.string.textViewCredentialName);
        textViewValidFrom.setText(R.string.textViewValidFrom);
        textViewValidTo.setText(R.string.textViewValidTo);
        textViewStatus.setText(R.string.textViewStatus);

        credentialStatusUpdateCredentialSpinner = new Spinner(this);
        populateFactorTypeSpinner();

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(textViewCredentialName);
        layout.addView(editTextCredentialName);
        layout.addView(textViewValidFrom);
        layout.addView(editTextValidFrom);
        layout.addView(textViewValidTo);
        layout.addView(editTextValidTo);
        layout.addView(textViewStatus);
        layout.addView(credentialStatusUpdateCredentialSpinner);
        layout.setPadding(20, 20, 20, 20);

        alert.setView(layout);

        alert.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        alert.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        final AlertDialog dialog = alert.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Button b = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        b.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                UpdateCredentialTask updateCredentialTask = new UpdateCredentialTask(CredentialsActivity.this);
                updateCredentialTask.execute();

                dialog.dismiss();
            }
        });

        Button c = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        c.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
    }

    private class UpdateCredentialTask extends AsyncTask<Void, String, Void> {

        private ProgressDialog progressDialog;
        private CredentialsActivity activity;

        public UpdateCredentialTask(CredentialsActivity activity) {

            this.activity = activity;
            progressDialog = new ProgressDialog(activity);
        }

        protected void onPostExecute(Void result) {

            progressDialog.dismiss();
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {

                if (Utils.IPserverAvailable(getApplicationContext()) == true) {

                    settingsLogin = UtilsApplicationHelper.getPref("refOperatorLogin", getApplicationContext());
                    settingsPassword = UtilsApplicationHelper.getPref("refOperatorPassword", getApplicationContext());

                    if (Utils.isLoggedIn() == false) {

                        publishProgress(CredentialsActivity.this.getApplicationContext().getResources().getString(R.string.logging));
                        Utils.setGUID(mLoginWebService.loginWithString(settingsLogin, settingsPassword, getApplicationContext()));
                    }

                    if (Utils.isLoggedIn() == true) {

                        publishProgress(CredentialsActivity.this.getApplicationContext().getResources().getString(R.string.updatingCredentialInProgress));
                        updateCredential();

                    } else {

                        publishProgress(CredentialsActivity.this.getApplicationContext().getResources().getString(R.string.loginActionFailed));
                    }

                } else {

                    publishProgress(CredentialsActivity.this.getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                }

            } catch (Exception ex) {

                ex.printStackTrace();
            }

            return null;
        }

        public void updateCredential() {

            try {

                CredentialData credentialToEdit = arrayOfCredentialData.get(itemPosition);
                credentialToEdit.Name = editTextCredentialName.getText().toString();

                configurationService.UpdateCredential(credentialToEdit, UUID.fromString(Utils.getGUID()));

            } catch (Exception ex) {

                ex.printStackTrace();
            }
        }

        protected void onPreExecute() {

            this.progressDialog.setMessage(CredentialsActivity.this.getApplicationContext().getResources().getString(R.string.connectingProgressDialogMessage));
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            progressDialog.setMessage(values[0]);
        }
    }

    private void deleteCredentialAlertDialog() {

        CheckBox checkBox = new CheckBox(this);
        checkBox.setText(this.getApplicationContext().getResources().getString(R.string.checkBoxTextDeleteCredentialDialog));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {

                    Log.i("Checked", "Checked");
                    returnFactorsToCardbox = true;
                } else {

                    Log.i("Not checked", "Not checked");
                    returnFactorsToCardbox = false;
                }
            }
        });

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(checkBox);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setView(linearLayout);

        alert.setTitle(R.string.confirmActionTitleContextMenu);
        alert.setMessage(R.string.confirmDeleteCredentialActionMessageContextMenu);

        alert.setPositiveButton(R.string.positiveAction, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        alert.setNegativeButton(R.string.negativeAction, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
            }
        });

        final AlertDialog dialog = alert.create();
        dialog.show();

        Button b = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        b.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (itemPosition >= 0) {

                    DeleteCredentialTask deleteCredentialTask = new DeleteCredentialTask(CredentialsActivity.this);
                    deleteCredentialTask.execute();

                }

                dialog.dismiss();
            }
        });

        Button c = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        c.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
    }

    private class DeleteCredentialTask extends AsyncTask<Void, String, Void> {

        private ProgressDialog progressDialog;
        private CredentialsActivity activity;

        public DeleteCredentialTask(CredentialsActivity activity) {

            this.activity = activity;
            progressDialog = new ProgressDialog(activity);
        }

        protected void onPostExecute(Void result) {

            progressDialog.dismiss();
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {

                if (Utils.IPserverAvailable(getApplicationContext()) == true) {

                    if (Utils.isLoggedIn() == false) {

                        publishProgress(CredentialsActivity.this.getApplicationContext().getResources().getString(R.string.logging));
                        settingsLogin = UtilsApplicationHelper.getPref("refOperatorLogin", getApplicationContext());
                        settingsPassword = UtilsApplicationHelper.getPref("refOperatorPassword", getApplicationContext());

                        Utils.setGUID(mLoginWebService.loginWithString(settingsLogin, settingsPassword, getApplicationContext()));
                    }

                    if (Utils.isLoggedIn() == true) {

                        publishProgress(CredentialsActivity.this.getApplicationContext().getResources().getString(R.string.deletingCredentialInProgress));
                        deleteCredential();

                    } else {

                        publishProgress(CredentialsActivity.this.getApplicationContext().getResources().getString(R.string.loginActionFailed));
                    }

                } else {

                    publishProgress(CredentialsActivity.this.getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                }

            } catch (Exception ex) {

                ex.printStackTrace();
            }

            return null;
        }

        public void deleteCredential() {

            try {

                int credentialID = arrayOfCredentialData.get(itemPosition).ID;

                configurationService.DeleteCredential(credentialID, true, returnFactorsToCardbox, UUID.fromString(Utils.getGUID()));

                arrayOfCredentialData.remove(itemPosition);

            } catch (Exception ex) {

                ex.printStackTrace();
            }
        }

        protected void onPreExecute() {

            this.progressDialog.setMessage(CredentialsActivity.this.getApplicationContext().getResources().getString(R.string.pleaseWaitProgressDialogMessage));
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            progressDialog.setMessage(values[0]);
        }
    }
}
