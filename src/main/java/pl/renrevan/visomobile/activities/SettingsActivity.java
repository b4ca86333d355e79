/*
 * Shows the settings screen and keeps the shared connection values in Utils in step with stored
 * preferences across the screen's lifecycle. onCreate loads the preferences into Utils, copies
 * them into this activity's baseline fields and marks the screen as displayed. onResume and
 * onPause each repeat the same steps. They read the preferences again and compare login, password,
 * port, server IP and the SSL flag with the baseline. When any value differs they archive and
 * overwrite Utils.GUID, and in every case they then push the preferences back into Utils and set
 * Utils.settingsDisplayed.
 */
package pl.renrevan.visomobile.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import pl.renrevan.visomobile.utils.Utils;
import pl.renrevan.visomobile.utils.UtilsApplicationHelper;

/**
 * Hosts SettingsFragment and watches connection preferences. If any of them differ from the values
 * captured in onCreate or at the last change, the current session GUID is stored as the old session
 * and then reset.
 */
public class SettingsActivity extends AppCompatActivity {

    /**
     * Baseline of the connection values as last seen; onCreate replaces these empty defaults
     * before any comparison runs.
     */
    String settingsIP = "";
    String settingsPort = "";
    String settingsLogin = "";
    String settingsPassword = "";
    boolean settingsSSL = false;
    String settingsCredentialID = "";
    String settingsRogerCloudLogin = "";
    String settingsRogerCloudPassword = "";
    String settingsRogerCloudIP = "";
    String settingsRogerCloudPort = "";
    String settingsRogerCloudIntegrationServer = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is put in with replace rather than add. When the activity is recreated,
        // onCreate runs again and any fragment restored into the content view is swapped out
        // instead of a second copy being stacked on top.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
                new SettingsFragment()).commit();

        // Utils is filled first so that the baseline read below matches what is stored in
        // preferences at the moment the screen opens.
        Utils.setSettingsIP(UtilsApplicationHelper.getPref("refIntegrationServerIP", getApplicationContext()));
        Utils.setSettingsPort(UtilsApplicationHelper.getPref("refIntegrationServerPort", getApplicationContext()));
        Utils.setSettingsLogin(UtilsApplicationHelper.getPref("refOperatorLogin", getApplicationContext()));
        Utils.setSettingsPassword(UtilsApplicationHelper.getPref("refOperatorPassword", getApplicationContext()));
        Utils.setCredentialID(UtilsApplicationHelper.getPref("refCredentialID", getApplicationContext()));
        Utils.setSettingsSSLOn(UtilsApplicationHelper.getBoolPref("refSSLCheckbox", getApplicationContext()));

        // This baseline is taken on creation and refreshed whenever the checks in onPause and
        // onResume detect a change, so each change is handled once. Credential
        // ID is captured but is not part of the check.
        settingsLogin = Utils.getSettingsLogin();
        settingsPassword = Utils.getSettingsPassword();
        settingsIP = Utils.getSettingsIP();
        settingsPort = Utils.getSettingsPort();
        settingsCredentialID = Utils.getCredentialID();
        settingsSSL = Utils.settingsSSLIsOn();
        // Stays true while the screen is in front; onPause clears it and onResume sets it again.
        Utils.settingsDisplayed = true;

    }

    @Override
    protected void onPause() {

        String newPREFRogerCloudIntegrationServer;
        String newPREFRogerCloudLogin;
        String newPREFRogerCloudPassword;
        String newPREFRogerCloudPort;
        boolean newPREFSSLCheckbox;

        // Reads each value again from preferences, so edits made while the screen was shown are
        // seen here even though Utils still holds the values from the last refresh.
        Context appContext = getApplicationContext();
        newPREFRogerCloudIntegrationServer = UtilsApplicationHelper.getPref("refIntegrationServerIP", appContext);
        newPREFRogerCloudPort = UtilsApplicationHelper.getPref("refIntegrationServerPort", appContext);
        newPREFRogerCloudLogin = UtilsApplicationHelper.getPref("refOperatorLogin", appContext);
        newPREFRogerCloudPassword = UtilsApplicationHelper.getPref("refOperatorPassword", appContext);
        UtilsApplicationHelper.getPref("refSSLAddress", appContext);
        newPREFSSLCheckbox = UtilsApplicationHelper.getBoolPref("refSSLCheckbox", appContext);

        // Connection settings changed: keep the old session and start a new one
        if (!newPREFRogerCloudLogin.equals(settingsLogin) || !newPREFRogerCloudPassword.equals(settingsPassword)
                || !newPREFRogerCloudPort.equals(settingsPort) || !newPREFRogerCloudIntegrationServer.equals(settingsIP)
                || newPREFSSLCheckbox != settingsSSL) {
            // Order matters: the current GUID is stored under the old-session key before it is
            // overwritten, otherwise the saved value would be the new one. Example: login changes
            // from a to b. The GUID is archived and the baseline login becomes b, so the next
            // onResume sees b on both sides and does nothing.
            UtilsApplicationHelper.putGuidPref("oldSessionGuidKey", Utils.GUID, appContext);
            Utils.GUID = "00000000-0000-0000-0000-000000000000";
            settingsLogin = newPREFRogerCloudLogin;
            settingsPassword = newPREFRogerCloudPassword;
            settingsPort = newPREFRogerCloudPort;
            settingsIP = newPREFRogerCloudIntegrationServer;
            settingsSSL = newPREFSSLCheckbox;

        }

        // Runs whether or not a change was found, so Utils reflects the stored values after every
        // pause. The credential ID is not refreshed here, only in onCreate.
        Utils.setSettingsIP(UtilsApplicationHelper.getPref("refIntegrationServerIP", getApplicationContext()));
        Utils.setSettingsPort(UtilsApplicationHelper.getPref("refIntegrationServerPort", getApplicationContext()));
        Utils.setSettingsLogin(UtilsApplicationHelper.getPref("refOperatorLogin", getApplicationContext()));
        Utils.setSettingsPassword(UtilsApplicationHelper.getPref("refOperatorPassword", getApplicationContext()));
        Utils.setSettingsSSLOn(UtilsApplicationHelper.getBoolPref("refSSLCheckbox", getApplicationContext()));

        Utils.settingsDisplayed = false;
        super.onPause();
    }

    @Override
    protected void onResume() {

        String newPREFRogerCloudIntegrationServer;
        String newPREFRogerCloudLogin;
        String newPREFRogerCloudPassword;
        String newPREFRogerCloudPort;
        boolean newPREFSSLCheckbox;

        // On the first resume after onCreate, the baseline was just read from these same keys, so
        // no change is found. Later resumes catch values that changed since the last check.
        Context appContext = getApplicationContext();
        newPREFRogerCloudIntegrationServer = UtilsApplicationHelper.getPref("refIntegrationServerIP", appContext);
        newPREFRogerCloudPort = UtilsApplicationHelper.getPref("refIntegrationServerPort", appContext);
        newPREFRogerCloudLogin = UtilsApplicationHelper.getPref("refOperatorLogin", appContext);
        newPREFRogerCloudPassword = UtilsApplicationHelper.getPref("refOperatorPassword", appContext);
        UtilsApplicationHelper.getPref("refSSLAddress", appContext);
        newPREFSSLCheckbox = UtilsApplicationHelper.getBoolPref("refSSLCheckbox", appContext);

        // Connection settings changed: keep the old session and start a new one
        if (!newPREFRogerCloudLogin.equals(settingsLogin) || !newPREFRogerCloudPassword.equals(settingsPassword)
                || !newPREFRogerCloudPort.equals(settingsPort) || !newPREFRogerCloudIntegrationServer.equals(settingsIP)
                || newPREFSSLCheckbox != settingsSSL) {
            UtilsApplicationHelper.putGuidPref("oldSessionGuidKey", Utils.GUID, appContext);
            Utils.GUID = "00000000-0000-0000-0000-000000000000";
            settingsLogin = newPREFRogerCloudLogin;
            settingsPassword = newPREFRogerCloudPassword;
            settingsPort = newPREFRogerCloudPort;
            settingsIP = newPREFRogerCloudIntegrationServer;
            settingsSSL = newPREFSSLCheckbox;

        }

        Utils.setSettingsIP(UtilsApplicationHelper.getPref("refIntegrationServerIP", getApplicationContext()));
        Utils.setSettingsPort(UtilsApplicationHelper.getPref("refIntegrationServerPort", getApplicationContext()));
        Utils.setSettingsLogin(UtilsApplicationHelper.getPref("refOperatorLogin", getApplicationContext()));
        Utils.setSettingsPassword(UtilsApplicationHelper.getPref("refOperatorPassword", getApplicationContext()));
        Utils.setSettingsSSLOn(UtilsApplicationHelper.getBoolPref("refSSLCheckbox", getApplicationContext()));

        // Set back to true so the flag matches the screen being in front again after a pause.
        Utils.settingsDisplayed = true;
        super.onResume();
    }
}
