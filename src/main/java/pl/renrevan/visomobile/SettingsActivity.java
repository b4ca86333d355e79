/*
 * Hosts the settings screen by placing a SettingsFragment in the window's content area, and
 * watches whether the connection settings change while the screen is open. onCreate snapshots the
 * login, password, credential ID, server IP and port preferences into fields. onPause and onResume
 * re-read the same preferences and compare them with that snapshot. When a value differs, they
 * overwrite the shared session value Utils.GUID with a fixed constant.
 */
package pl.renrevan.visomobile;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class SettingsActivity extends AppCompatActivity {

    /**
     * These snapshot fields are assigned only in onCreate and stay fixed afterwards; they serve as
     * the baseline for the comparisons in onPause and onResume.
     */
    String settingsLogin = "";  // Login
    String settingsPassword = "";
    String settingsIP = "";  // Przechowanie hasla i ip
    String settingsCredentialID = "";
    String settingsPort = "";
    DatabaseHelper databaseHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment replaces android.R.id.content, so the activity needs no layout of its own.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
        databaseHelper = new DatabaseHelper(this);

        // pobranie preferencji (ip, port, login i password i zapisanie ich do zmiennych settings
        settingsLogin = UtilsApplicationHelper.getPref("refOperatorLogin", getApplicationContext());
        settingsPassword = UtilsApplicationHelper.getPref("refOperatorPassword", getApplicationContext());
        settingsCredentialID = UtilsApplicationHelper.getPref("refCredentialID", getApplicationContext());
        settingsIP = UtilsApplicationHelper.getPref("refIntegrationServerIP", getApplicationContext());
        settingsPort = UtilsApplicationHelper.getPref("refIntegrationServerPort", getApplicationContext());

    }


    protected void onPause() {

        Context context = getApplicationContext();

        String tempLogin = UtilsApplicationHelper.getPref("refOperatorLogin", context);
        String tempPassword = UtilsApplicationHelper.getPref("refOperatorPassword", context);
        String tempPort = UtilsApplicationHelper.getPref("refIntegrationServerPort", context);
        String tempIP = UtilsApplicationHelper.getPref("refIntegrationServerIP", context);
        //SPRAWDZANIE CZY DANE W FORMULARZU ZOSTALY ZMODYFIKOWANE I JESLI TAK TO ZERUJEMY ID SESJI
        if (tempLogin != null && tempPassword != null && tempPort != null && tempIP != null) {
            // The comparison runs only when all four values are non-null, and the credential ID is
            // not compared. Example: a port stored as 8080 at creation and 8081 now makes the
            // equals chain false, so the else branch resets the GUID.
            if ((tempLogin.equals(settingsLogin)) && (tempPassword.equals(settingsPassword)) && (tempPort.equals(settingsPort)) && (tempIP.equals(settingsIP)))
                ;
            else{
                Utils.GUID = "00000000-0000-0000-0000-000000000000";
            }
        }
        super.onPause();
    }

    //ZACHOWANIE PRZY ZATRZYMANIU I RESUME ACTIVITY
    @Override
    protected void onResume() {

        Context context = getApplicationContext();
        String tempLogin = UtilsApplicationHelper.getPref("refOperatorLogin", context);
        String tempPassword = UtilsApplicationHelper.getPref("refOperatorPassword", context);
        String tempPort = UtilsApplicationHelper.getPref("refIntegrationServerPort", context);
        String tempIP = UtilsApplicationHelper.getPref("refIntegrationServerIP", context);

        // The comparison is entered only when the current login, or one of the snapshot password,
        // port or IP values, is empty; otherwise onResume leaves the GUID untouched.
        if (Utils.isEmptyString(tempLogin) || Utils.isEmptyString(settingsPassword) || Utils.isEmptyString(settingsPort) || Utils.isEmptyString(settingsIP)) {
            if ((tempLogin.equals(settingsLogin)) && (tempPassword.equals(settingsPassword)) && (tempPort.equals(settingsPort)) && (tempIP.equals(settingsIP)));
            else{
                Utils.  GUID = "00000000-0000-0000-0000-000000000000"; // Zresetować GUID w klasie Utils
            }
        }
        super.onResume();
    }

}
