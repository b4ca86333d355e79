package pl.renrevan.visomobile.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.adapters.CredentialAdapter;
import pl.renrevan.visomobile.adapters.IntegrationServerAdapter;
import pl.renrevan.visomobile.services.LoginWebService;
import pl.renrevan.visomobile.soap.ArrayOfCredentialData;
import pl.renrevan.visomobile.soap.BasicHttpBinding_IConfigurationQueryService;
import pl.renrevan.visomobile.soap.CredentialData;
import pl.renrevan.visomobile.tcp.RogerCloudIsAliveTickTimer;
import pl.renrevan.visomobile.tcp.TCPClient;
import pl.renrevan.visomobile.utils.Utils;
import pl.renrevan.visomobile.utils.UtilsApplicationHelper;
import pl.renrevan.visomobile.view.IPAddressPreference;
import pl.renrevan.visomobile.view.PortPreference;

public class SettingsFragment extends PreferenceFragmentCompat implements
		SharedPreferences.OnSharedPreferenceChangeListener
{
	ArrayOfCredentialData arrayOfCredentialsFromService; 
	BasicHttpBinding_IConfigurationQueryService configurationService;
	ArrayList<String> credentialsList;
	CredentialAdapter credentialAdapter;
	Preference credentialListPreference;
	Preference integrationServerListPreference;
	ListView credentialsListView;
	ListView integrationServersListView;
	String settingsLogin="", settingsPassword="", settingsIP="", settingsPort="";
	boolean rogerCloudIsTurnedOn=false;
	String settingsRogerCloudIP="", settingsRogerCloudPort="";
	String settingsRogerCloudLogin="", settingsRogerCloudPassword="";
	String settingsRogerCloudIntegrationServer="";
	int correctLoginCounter=0;
	int serverCounter=0;
	int loginCounter=0;
	int socketExceptionCounter=0;
	String[] integrationServersList = {};
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.settings_activity);

        loadRogerCloudSettings();
        initSummary(getPreferenceScreen());
        Utils.setSettingsIP(UtilsApplicationHelper.getPref("refIntegrationServerIP", getActivity().getApplicationContext()));
        Utils.setSettingsPort(UtilsApplicationHelper.getPref("refIntegrationServerPort", getActivity().getApplicationContext()));
        Utils.setSettingsLogin(UtilsApplicationHelper.getPref("refOperatorLogin", getActivity().getApplicationContext()));
        Utils.setSettingsPassword(UtilsApplicationHelper.getPref("refOperatorPassword", getActivity().getApplicationContext()));

        settingsLogin = Utils.getSettingsLogin();
        settingsPassword = Utils.getSettingsPassword();
        settingsIP = Utils.getSettingsIP();
        settingsPort = Utils.getSettingsPort();

        arrayOfCredentialsFromService = new ArrayOfCredentialData();

        final EditTextPreference integrationServerIpPreference = (EditTextPreference)findPreference("refIntegrationServerIP");
        final EditTextPreference integrationServerPortPreference = (EditTextPreference)findPreference("refIntegrationServerPort");
        final EditTextPreference rogerCloudIpPreference = (EditTextPreference)findPreference("refRogerCloudIP");
        final EditTextPreference rogerCloudPortPreference = (EditTextPreference)findPreference("refRogerCloudPort");
        final EditTextPreference operatorLoginPreference = (EditTextPreference)findPreference("refOperatorLogin");
		final EditTextPreference operatorPasswordPreference = (EditTextPreference)findPreference("refOperatorPassword");
        final EditTextPreference programPasswordPreference = (EditTextPreference)findPreference("refSettingsProgramPassword");

		if(integrationServerIpPreference!=null)
        {
			integrationServerIpPreference.setOnBindEditTextListener(
                    new EditTextPreference.OnBindEditTextListener()
                    {
                        @Override
                        public void onBindEditText(final EditText editText)
                        {
                            editText.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    editText.setSelection(editText.getText().length());
                                }
                            });
                            editText.requestFocus();
                        }
                    }
            );
        }

        if(integrationServerPortPreference!=null)
        {
			integrationServerPortPreference.setOnBindEditTextListener(
                    new EditTextPreference.OnBindEditTextListener()
                    {
                        @Override
                        public void onBindEditText(final EditText editText)
                        {
                            editText.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    editText.setSelection(editText.getText().length());
                                }
                            });
                            editText.requestFocus();
                            PortPreference portPreference = new PortPreference(getActivity(), editText);
                        }
                    }
            );
        }

        if(rogerCloudIpPreference!=null)
        {
			rogerCloudIpPreference.setOnBindEditTextListener(
                    new EditTextPreference.OnBindEditTextListener()
                    {
                        @Override
                        public void onBindEditText(final EditText editText)
                        {
                            editText.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    editText.setSelection(editText.getText().length());
                                }
                            });
                            editText.requestFocus();
                            IPAddressPreference ipAddressPreference = new IPAddressPreference(getActivity(),editText);
                        }
                    }
            );
        }

        if(rogerCloudPortPreference!=null)
        {
			rogerCloudPortPreference.setOnBindEditTextListener(
                    new EditTextPreference.OnBindEditTextListener()
                    {
                        @Override
                        public void onBindEditText(final EditText editText)
                        {
                            editText.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    editText.setSelection(editText.getText().length());
                                }
                            });
                            editText.requestFocus();
                            PortPreference portPreference = new PortPreference(getActivity(), editText);
                        }
                    }
            );
        }

        if(operatorLoginPreference!=null)
        {
			operatorLoginPreference.setOnBindEditTextListener(
                    new EditTextPreference.OnBindEditTextListener()
                    {
                        @Override
                        public void onBindEditText(final EditText editText)
                        {
                            editText.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    editText.setSelection(editText.getText().length());
                                }
                            });
                            editText.requestFocus();
                            editText.setSingleLine(true);
                        }
                    }
            );
        }

		if(operatorPasswordPreference!=null)
        {
			operatorPasswordPreference.setOnBindEditTextListener(
                    new EditTextPreference.OnBindEditTextListener()
                    {
                        @Override
                        public void onBindEditText(final EditText editText)
                        {
                            editText.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    editText.setSelection(editText.getText().length());
                                }
                            });
                            editText.requestFocus();
                            editText.setSingleLine(true);
                            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                    }
            );
        }

        if(programPasswordPreference!=null)
        {
			programPasswordPreference.setOnBindEditTextListener(
                    new EditTextPreference.OnBindEditTextListener()
                    {
                        @Override
                        public void onBindEditText(final EditText editText)
                        {
                            editText.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    editText.setSelection(editText.getText().length());
                                }
                            });
                            editText.requestFocus();
                            editText.setSingleLine(true);
                            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                    }
            );
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        Utils.setSettingsIP(UtilsApplicationHelper.getPref("refIntegrationServerIP", getActivity().getApplicationContext()));
        Utils.setSettingsPort(UtilsApplicationHelper.getPref("refIntegrationServerPort", getActivity().getApplicationContext()));
        Utils.setSettingsLogin(UtilsApplicationHelper.getPref("refOperatorLogin", getActivity().getApplicationContext()));
        Utils.setSettingsPassword(UtilsApplicationHelper.getPref("refOperatorPassword", getActivity().getApplicationContext()));

        settingsLogin = Utils.getSettingsLogin();
        settingsPassword = Utils.getSettingsPassword();
        settingsIP = Utils.getSettingsIP();
        settingsPort = Utils.getSettingsPort();

        Preference integrationServerPreference = findPreference("refIntegrationServerIP");
        integrationServerPreference.setOnPreferenceChangeListener(
                new Preference.OnPreferenceChangeListener()
                {
                    public boolean onPreferenceChange(Preference preference, Object newValue)
                    {
                        settingsIP = newValue.toString();
                        return true;
                    }
                }
        );

        credentialListPreference = findPreference("refCredentialID");
        credentialListPreference.setOnPreferenceClickListener(
                new Preference.OnPreferenceClickListener()
                {
                    public boolean onPreferenceClick(Preference preference)
                    {
                        serverCounter=0;
                        socketExceptionCounter=0;

                        String ip = UtilsApplicationHelper.getPref("refIntegrationServerIP", getActivity());
                        String port = UtilsApplicationHelper.getPref("refIntegrationServerPort", getActivity());
                        String login = UtilsApplicationHelper.getPref("refOperatorLogin", getActivity());
                        String password = UtilsApplicationHelper.getPref("refOperatorPassword", getActivity());

                        if(!login.equals(settingsLogin) || !password.equals(settingsPassword) || !port.equals(settingsPort) || !ip.equals(settingsIP))
                        {
                            UtilsApplicationHelper.putGuidPref("oldSessionGuidKey", Utils.GUID, getActivity());
                            Utils.GUID = "00000000-0000-0000-0000-000000000000"; //Bad GUID value.

                            Utils.setSettingsIP(UtilsApplicationHelper.getPref("refIntegrationServerIP", getActivity().getApplicationContext()));
                            Utils.setSettingsPort(UtilsApplicationHelper.getPref("refIntegrationServerPort", getActivity().getApplicationContext()));
                            Utils.setSettingsLogin(UtilsApplicationHelper.getPref("refOperatorLogin", getActivity().getApplicationContext()));
                            Utils.setSettingsPassword(UtilsApplicationHelper.getPref("refOperatorPassword", getActivity().getApplicationContext()));

                            settingsLogin = Utils.getSettingsLogin();
                            settingsPassword = Utils.getSettingsPassword();
                            settingsIP = Utils.getSettingsIP();
                            settingsPort = Utils.getSettingsPort();
                        }

                        showCredentialsDialog();
                        return true;
                    }
                }
        );

        integrationServerListPreference = findPreference("refRogerCloudIntegrationServerList");

        if(integrationServerListPreference!=null)
        {
            integrationServerListPreference.setOnPreferenceClickListener(
                    new Preference.OnPreferenceClickListener()
                    {
                        public boolean onPreferenceClick(Preference preference)
                        {
                            Utils.settingsDisplayed = false;
                            String ip = UtilsApplicationHelper.getPref("refIntegrationServerIP", getActivity());
                            String port = UtilsApplicationHelper.getPref("refIntegrationServerPort", getActivity());
                            String login = UtilsApplicationHelper.getPref("refOperatorLogin", getActivity());
                            String password = UtilsApplicationHelper.getPref("refOperatorPassword", getActivity());

                            if(!login.equals(settingsLogin) || !password.equals(settingsPassword) || !port.equals(settingsPort) || !ip.equals(settingsIP))
                            {
                                UtilsApplicationHelper.putGuidPref("oldSessionGuidKey", Utils.GUID, getActivity());
                                Utils.GUID = "00000000-0000-0000-0000-000000000000"; //Bad GUID value.

                                Utils.setSettingsIP(UtilsApplicationHelper.getPref("refIntegrationServerIP", getActivity().getApplicationContext()));
                                Utils.setSettingsPort(UtilsApplicationHelper.getPref("refIntegrationServerPort", getActivity().getApplicationContext()));
                                Utils.setSettingsLogin(UtilsApplicationHelper.getPref("refOperatorLogin", getActivity().getApplicationContext()));
                                Utils.setSettingsPassword(UtilsApplicationHelper.getPref("refOperatorPassword", getActivity().getApplicationContext()));

                                settingsLogin = Utils.getSettingsLogin();
                                settingsPassword = Utils.getSettingsPassword();
                                settingsIP = Utils.getSettingsIP();
                                settingsPort = Utils.getSettingsPort();
                            }

                            showIntegrationServersDialog();
                            return true;
                        }
                    }
            );
        }

        final CheckBoxPreference useRogerCloudCheckbox = (CheckBoxPreference)findPreference("refUseRogerCloudCheckbox");

        if(useRogerCloudCheckbox != null)
        {
            useRogerCloudCheckbox.setOnPreferenceChangeListener(
                    new Preference.OnPreferenceChangeListener()
                    {
                        public boolean onPreferenceChange(Preference preference, Object newValue)
                        {
                            RogerCloudIsAliveTickTimer.context = getActivity().getApplicationContext();
                            RogerCloudIsAliveTickTimer.stopTimer();
                            Utils.closeSession(getActivity());

                            return true;
                        }
                    }
            );
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        loadRogerCloudSettings();
        updatePrefSummary(findPreference(key));
    }

    private void loadRogerCloudSettings() {
        Utils.setSettingsRogerCloudTurnedOn(UtilsApplicationHelper.getBoolPref("refUseRogerCloudCheckbox", getActivity().getApplicationContext()));
        Utils.setSettingsRogerCloudIP(UtilsApplicationHelper.getPref("refRogerCloudIP", getActivity().getApplicationContext()));
        Utils.setSettingsRogerCloudPort(UtilsApplicationHelper.getPref("refRogerCloudPort", getActivity().getApplicationContext()));
        Utils.setSettingsRogerCloudLogin(UtilsApplicationHelper.getPref("refRogerCloudLogin", getActivity().getApplicationContext()));
        Utils.setSettingsRogerCloudPassword(UtilsApplicationHelper.getPref("refRogerCloudPassword", getActivity().getApplicationContext()));
        Utils.setSettingsRogerCloudIntegrationServer(UtilsApplicationHelper.getPref("refRogerCloudIntegrationServerList", getActivity().getApplicationContext()));

        rogerCloudIsTurnedOn = Utils.settingsRogerCloudIsOn();
        settingsRogerCloudIP = Utils.getSettingsRogerCloudIP();
        settingsRogerCloudPort = Utils.getSettingsRogerCloudPort();
        settingsRogerCloudLogin = Utils.getSettingsRogerCloudLogin();
        settingsRogerCloudPassword = Utils.getSettingsRogerCloudPassword();
        settingsRogerCloudIntegrationServer = Utils.getSettingsRogerCloudIntegrationServer();
    }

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

            if (p.getTitle().toString().contains("assword") || p.getTitle().toString().contains("as\u0142o") || p.getTitle().toString().contains("key") || p.getTitle().toString().contains("lucz"))
            {
                p.setSummary("******");
            }
            else
            {
                p.setSummary(editTextPref.getText());
            }
        }
        if (p instanceof MultiSelectListPreference) {
            EditTextPreference editTextPref = (EditTextPreference) p;
            p.setSummary(editTextPref.getText());
        }
        if(p != null)
        {
            if(p.getKey().equals("refCredentialID"))
            {
                if(Utils.getCredentialID() != null)
                {
                    SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    String credentialName = myPrefs.getString("credentialName", "");
                    p.setSummary(credentialName);
                }
                else
                {
                    p.setSummary("");
                }
            }
            else if(p.getKey().equals("refRogerCloudIntegrationServerList"))
            {
                if(Utils.getSettingsRogerCloudIntegrationServer() != null)
                {
                    SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    String integrationServerName = myPrefs.getString("integrationServerName", "");
                    p.setSummary(integrationServerName);
                }
                else
                {
                    p.setSummary("");
                }
            }
            else if(p.getKey().equals("refUseRogerCloudCheckbox"))
            {
                boolean checked = p.getSharedPreferences().getBoolean(p.getKey(), false);
                EditTextPreference rogerCloudIpPreference = (EditTextPreference)findPreference("refRogerCloudIP");
                EditTextPreference rogerCloudPortPreference = (EditTextPreference)findPreference("refRogerCloudPort");
                EditTextPreference rogerCloudLoginPreference = (EditTextPreference)findPreference("refRogerCloudLogin");
                EditTextPreference rogerCloudPasswordPreference = (EditTextPreference)findPreference("refRogerCloudPassword");
                Preference rogerCloudIntegrationServerPreference = findPreference("refRogerCloudIntegrationServerList");

                if (checked)
                {
                    rogerCloudIpPreference.setEnabled(true);
                    rogerCloudPortPreference.setEnabled(true);
                    rogerCloudLoginPreference.setEnabled(true);
                    rogerCloudPasswordPreference.setEnabled(true);
                    rogerCloudIntegrationServerPreference.setEnabled(true);
                }
                else
                {
                    rogerCloudIpPreference.setEnabled(false);
                    rogerCloudPortPreference.setEnabled(false);
                    rogerCloudLoginPreference.setEnabled(false);
                    rogerCloudPasswordPreference.setEnabled(false);
                    rogerCloudIntegrationServerPreference.setEnabled(false);
                }
            }
        }
    }

    public ArrayList<String> getCredentialsList()
    {
        ArrayList<String> credentialsStringList = new ArrayList<>(); 

        if(!arrayOfCredentialsFromService.isEmpty())
        {
            for(int i=0; i<arrayOfCredentialsFromService.size(); i++)
            {
                credentialsStringList.add(arrayOfCredentialsFromService.get(i).Name);
            }
        }
        else
        {
            if(serverCounter == 1)
            {
                LoadCredentialsTask task = new LoadCredentialsTask();
                task.execute();
            }
            else if(loginCounter == 1)
            {
            	loginCounter = 0;
                Toast.makeText(getActivity().getApplicationContext(),R.string.credentialsNotAvailable, Toast.LENGTH_LONG).show();
            }
            else if(correctLoginCounter==1 && socketExceptionCounter==0)
            {
            	correctLoginCounter=0;
            }
            else if(socketExceptionCounter==1)
            {
            	socketExceptionCounter++;
            	LoadCredentialsTask task = new LoadCredentialsTask();
                task.execute();
            }
        }

        return credentialsStringList;
    }

    public void showCredentialsDialog()
    {
    	arrayOfCredentialsFromService.clear();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.credentialActivityToolbarTitle);
        credentialsListView = new ListView(getActivity());
        ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(getActivity().getApplicationContext(),R.color.colorPrimary));

        credentialsListView.setDivider(colorDrawable);
        credentialsListView.setDividerHeight(1);
        
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240);

        lp.setMargins(5, 0, 5, 0);
        credentialsListView.setLayoutParams(lp);
        
        final LinearLayout layout = new LinearLayout(getActivity());

        layout.setVerticalScrollBarEnabled(true);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(credentialsListView);
        layout.setPadding(20, 20, 20, 20);
        builder.setView(layout);

        builder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialogInterface, int id)
            {

            }
        });

        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        credentialsListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long eq)
            {
                SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                SharedPreferences.Editor editor = myPrefs.edit();

                editor.putString("credentialName", String.valueOf(credentialsList.get(pos)));
                editor.apply();
                UtilsApplicationHelper.putPref("refCredentialID", String.valueOf(getCredentialIDByName(credentialsList.get(pos))), getActivity().getApplicationContext());
                credentialListPreference.setSummary(credentialsList.get(pos));
                dialog.dismiss();
            }
        });

        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
        LoadCredentialsTask task = new LoadCredentialsTask();
        task.execute();
    }

    public Integer getCredentialIDByName(String credentialName)
    {
        Integer resultID = null;

        for (CredentialData cr: arrayOfCredentialsFromService)
        {
            if(cr.Name.equals(credentialName))
            {
                resultID = cr.ID;
            }
        }

        return resultID;
    }

    public void showIntegrationServersDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.integrationServersDialogTitle);
        integrationServersListView = new ListView(getActivity());
        ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(getActivity().getApplicationContext(),R.color.colorPrimary));

        integrationServersListView.setDivider(colorDrawable);
        integrationServersListView.setDividerHeight(1);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240);

        lp.setMargins(5, 0, 5, 0);
        integrationServersListView.setLayoutParams(lp);

        final LinearLayout layout = new LinearLayout(getActivity());

        layout.setVerticalScrollBarEnabled(true);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(integrationServersListView);
        layout.setPadding(20, 20, 20, 20);
        builder.setView(layout);

        builder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialogInterface, int id)
            {

            }
        });

        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        integrationServersListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long eq)
            {
                SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                SharedPreferences.Editor editor = myPrefs.edit();

                editor.putString("integrationServerName", integrationServersList[pos]);
                editor.apply();
                UtilsApplicationHelper.putPref("refRogerCloudIntegrationServerList", integrationServersList[pos], getActivity().getApplicationContext());
                integrationServerListPreference.setSummary(integrationServersList[pos]);

                dialog.dismiss();

                Utils.settingsDisplayed = true;
            }
        });

        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                Utils.settingsDisplayed = true;
            }
        });

        LoadIntegrationServersTask task = new LoadIntegrationServersTask();
        task.execute();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }

    private class LoadIntegrationServersTask extends AsyncTask<Void, String, Void>
    {
        private ProgressDialog progressDialog = new ProgressDialog(getActivity());

        @Override
        protected void onPreExecute()
        {
            progressDialog.setMessage(getActivity().getApplicationContext().getResources().getString(R.string.connectingProgressDialogMessage));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... values)
        {
            super.onProgressUpdate(values);
            progressDialog.setMessage(values[0]);
        }

        @Override
        protected void onPostExecute(Void result)
        {
            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        public void run()
                        {
                            progressDialog.dismiss();
                        }
                    }, 1000);


            IntegrationServerAdapter ISAdapter = new IntegrationServerAdapter(getActivity(), R.layout.integration_server_item, integrationServersList);
            integrationServersListView.setAdapter(ISAdapter);
        }

        @Override
        protected Void doInBackground(Void... params)
        {

            try {
                new TCPClient(new TCPClient.OnMessageReceived()
                {
                    @Override
                    public void messageReceived(String message)
                    {
                        if(Utils.isEmptyString(message))
                        {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run()
                                {
                                    Toast.makeText(getActivity(), getActivity().getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                        else
                        {
                            if(message.contains("raf=islist"))
                            {
                                if(message.contains("result=OK&"))
                                {
                                    publishProgress(getActivity().getApplicationContext().getResources().getString(R.string.downloadingListOfIntegrationServer));

                                    String serverRespond = message.substring(message.indexOf("result=OK&")+10);
                                    String[] list = serverRespond.split("&");

                                    if(list.length == 0)
                                    {
                                        getActivity().runOnUiThread(new Runnable() {
                                            public void run()
                                            {
                                                Toast.makeText(getActivity(), getActivity().getApplicationContext().getResources().getString(R.string.integrationServerListIsEmpty), Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    }
                                    else if(list[0].equals(""))
                                    {
                                        getActivity().runOnUiThread(new Runnable() {
                                            public void run()
                                            {
                                                Toast.makeText(getActivity(), getActivity().getApplicationContext().getResources().getString(R.string.integrationServerListIsEmpty), Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    }
                                    else
                                    {
                                        integrationServersList = new String[list.length];

                                        for(int i=0;i<list.length;i++)
                                        {
                                            int index = list[i].indexOf("=");

                                            String name = list[i].substring(index +1);
                                            integrationServersList[i] = name;
                                        }
                                    }
                                }
                                else if(message.contains("DUH"))
                                {
                                    getActivity().runOnUiThread(new Runnable()
                                    {
                                        public void run()
                                        {
                                            Toast.makeText(getActivity(), getActivity().getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                                else
                                {
                                    getActivity().runOnUiThread(new Runnable()
                                    {
                                        public void run()
                                        {
                                            Toast.makeText(getActivity(), getActivity().getApplicationContext().getResources().getString(R.string.rogerCloudErrorMessage), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        }
                    }
                },settingsRogerCloudIP,settingsRogerCloudPort,"raf=islist&rau="+settingsRogerCloudLogin+"&rap="+settingsRogerCloudPassword+"&",getActivity());
            } catch (Exception e) {
                socketExceptionCounter++;
            }
            return null;
        }
    }

    private class LoadCredentialsTask extends AsyncTask<Void, String, Void>
    {
        private ProgressDialog progressDialog = new ProgressDialog(getActivity());
        boolean exit = false;
        boolean serverIsOffline = false;
        boolean runSocketMethodIsWorking = true;

        @Override
        protected void onPreExecute()
        {
            progressDialog.setMessage(getActivity().getApplicationContext().getResources().getString(R.string.connectingProgressDialogMessage));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... values)
        {
            super.onProgressUpdate(values);
            progressDialog.setMessage(values[0]);
        }

        @Override
        protected void onPostExecute(Void result)
        {
            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        public void run()
                        {
                            progressDialog.dismiss();
                        }
                    }, 1000);

            credentialsList = getCredentialsList();
            credentialAdapter = new CredentialAdapter(getActivity(), R.layout.credential_item, credentialsList);
            credentialsListView.setAdapter(credentialAdapter);
            Utils.setIsGUIDNull(false);
        }

        @Override
        protected Void doInBackground(Void... params)
        {

        	try {
        		if(rogerCloudIsTurnedOn) //tcp
                {
                	serverCounter=0;

                    new TCPClient(new TCPClient.OnMessageReceived()
                    {
                        @Override
                        public void messageReceived(String message)
                        {
                            //MessageReceiver received the message from server.
                            Log.e("CLIENT RECEIVED MESSAGE", "" + message);

                            if(Utils.isEmptyString(message))
                            {
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run()
                                    {
                                        Toast.makeText(getActivity(), getActivity().getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                            else
                            {
                                if(message.contains("raf=islist"))
                                {
                                    if(message.contains("result=OK&"))
                                    {
                                        String serverRespond = message.substring(message.indexOf("result=OK&")+10);
                                        String[] list = serverRespond.split("&");
                                        List<String> serverRespondList = new ArrayList<>(Arrays.asList(list));

                                        boolean offered = false;
                                        for (Iterator<String> serverName = serverRespondList.iterator(); serverName.hasNext(); )
                                        {
                                            String singleName = serverName.next();

                                            offered |= singleName.contains(settingsRogerCloudIntegrationServer);
                                        }
                                        if(!offered)
                                            {
                                                serverIsOffline = true;
                                                getActivity().runOnUiThread(new Runnable() {
                                                    public void run()
                                                    {
                                                        Toast.makeText(getActivity(), getActivity().getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage), Toast.LENGTH_LONG).show();
                                                    }
                                                });
                                                Utils.GUID = "00000000-0000-0000-0000-000000000000"; //Bad GUID value.
                                            }

                                    }
                                    else if(message.contains("DUH"))
                                    {
                                        getActivity().runOnUiThread(new Runnable() {
                                            public void run()
                                            {
                                                Toast.makeText(getActivity(), getActivity().getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                    else
                                    {
                                        getActivity().runOnUiThread(new Runnable() {
                                            public void run()
                                            {
                                                Toast.makeText(getActivity(), getActivity().getApplicationContext().getResources().getString(R.string.rogerCloudErrorMessage), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            }

                            runSocketMethodIsWorking = false;
                        }
                    },settingsRogerCloudIP,settingsRogerCloudPort,"raf=islist&rau="+settingsRogerCloudLogin+"&rap="+settingsRogerCloudPassword+"&",getActivity());
                    while(runSocketMethodIsWorking){
                    	if(Utils.tcpRunSocketMethodFinishedFromException){
                        		break;
                		}
                	}   

                	if(Utils.tcpRunSocketMethodFinishedFromException){
            			Utils.tcpRunSocketMethodFinishedFromException = false;
            		}
            		else if(!serverIsOffline){

                        if (!Utils.isLoggedIn())
                        {
                            new TCPClient(new TCPClient.OnMessageReceived()
                            {
                                @Override
                                public void messageReceived(String message)
                                {
                                    //The login response carries the session token, so its content is not logged.
                                    Log.e("CLIENT RECEIVED MESSAGE", "raf=login response");

                                    if(Utils.isEmptyString(message))
                                    {
                                        getActivity().runOnUiThread(new Runnable() {
                                            public void run()
                                            {
                                                Toast.makeText(getActivity(), getActivity().getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    }
                                    else
                                    {
                                        if(message.contains("raf=login"))
                                        {
                                            if(message.contains("result=OK&"))
                                            {
                                                try
                                                {
                                                    publishProgress(getActivity().getApplicationContext().getResources().getString(R.string.logging));

                                                    String rst = message.split("&")[2];
                                                    Utils.rogerCloudSessionToken = rst.substring(5);

                                                    Utils.setGUID(LoginWebService.loginWithStringInRogerCloud(settingsLogin, settingsPassword, Utils.rogerCloudSessionToken, getActivity().getApplicationContext()));
                                                    {
                                                        if (Utils.GUID == null)
                                                        {
                                                            publishProgress(getActivity().getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                                            getActivity().runOnUiThread(new Runnable() {
                                                                public void run()
                                                                {
                                                                    Toast.makeText(getActivity(), R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                                                }
                                                            });
                                                            Utils.setIsGUIDNull(true);
                                                        }
                                                        else
                                                        {
                                                            Utils.runRogerCloudIsAliveTickTimer(settingsRogerCloudIP, settingsRogerCloudPort, getActivity());
                                                        }
                                                    }
                                                }
                                                catch (Exception e)
                                                {
                                                    e.printStackTrace();
                                                }
                                            }
                                            else if(message.contains("result=DUH&"))
                                            {
                                                publishProgress(getActivity().getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage));
                                                exit = true;
                                            }
                                            else if(message.contains("result=NAK&"))
                                            {
                                                publishProgress(getActivity().getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage));
                                                exit = true;
                                            }
                                            else if(message.contains("result=MVR&"))
                                            {
                                                publishProgress(getActivity().getApplicationContext().getResources().getString(R.string.rogerCloudMvrMessage));
                                                exit = true;
                                            }
                                        }
                                    }
                                }
                            },settingsRogerCloudIP,settingsRogerCloudPort,"raf=login&rau="+settingsRogerCloudLogin+"&rap="+settingsRogerCloudPassword+"&rais="+settingsRogerCloudIntegrationServer+"&", getActivity());
                        }

                        if(exit)
                        {
                            exit = false;
                        }
                        else
                        {
                            if(Utils.isLoggedIn())
                            {
                                correctLoginCounter++;
                                publishProgress(getActivity().getApplicationContext().getResources().getString(R.string.loadingCredentialsInProgress));
                                configurationService = new BasicHttpBinding_IConfigurationQueryService(null, "http://" + settingsRogerCloudIP + ":" + settingsRogerCloudPort + "/ConfigurationQuery", Utils.getTimeOut(), Utils.rogerCloudSessionToken);
                                getCredentialsFromServer();

                            }
                            else if(!Utils.isGUIDNull)
                            {
                                loginCounter++;
                                publishProgress(getActivity().getApplicationContext().getResources().getString(R.string.loginActionFailed));
                            }
                        }
                	}
                }

                else if(Utils.IPserverAvailable(getActivity().getApplicationContext()))
                {
                	serverCounter=0;
                    if(!Utils.isLoggedIn())
                    {
                        publishProgress(getActivity().getApplicationContext().getResources().getString(R.string.logging));
                        Utils.setGUID(LoginWebService.loginWithString(settingsLogin, settingsPassword, getActivity().getApplicationContext()));
                        {
                            if (Utils.GUID == null)
                            {
                                publishProgress(getActivity().getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run()
                                    {
                                        Toast.makeText(getActivity(), R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                    }
                                });
                                Utils.setIsGUIDNull(true);
                            }
                        }
                    }

                    if(Utils.isLoggedIn())
                    {
                        correctLoginCounter++;
                        publishProgress(getActivity().getApplicationContext().getResources().getString(R.string.loadingCredentialsInProgress));
                        configurationService = new BasicHttpBinding_IConfigurationQueryService(null, Utils.getServiceURL(UtilsApplicationHelper.getBoolPref("refSSLCheckbox", getActivity().getApplicationContext()), settingsIP, settingsPort, "/ConfigurationQuery"), Utils.getTimeOut());
                        getCredentialsFromServer();
                    }
                    else if(!Utils.isGUIDNull)
                    {
                        loginCounter++;
                        publishProgress(getActivity().getResources().getString(R.string.loginActionFailed));
                    }
                }
                else
                {
                    serverCounter++;
                    publishProgress(getActivity().getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                }
        	}
        	catch (Exception e) {
                socketExceptionCounter++;
            }

            return null;
        }

        public void getCredentialsFromServer() throws SocketException {
            try {

                arrayOfCredentialsFromService = configurationService.GetCredentialsBySession(UUID.fromString(Utils.getGUID()));

            } catch (Exception e) {
                e.printStackTrace();
                throw new SocketException(e.getMessage());
            }
        }
    }
}
