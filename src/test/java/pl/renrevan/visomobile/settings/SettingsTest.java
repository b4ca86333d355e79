package pl.renrevan.visomobile.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

import pl.renrevan.visomobile.AppTestSupport;
import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.activities.MainActivity;
import pl.renrevan.visomobile.activities.SettingsActivity;
import pl.renrevan.visomobile.activities.SettingsFragment;
import pl.renrevan.visomobile.services.LoginWebService;
import pl.renrevan.visomobile.utils.Utils;
import pl.renrevan.visomobile.utils.UtilsApplicationHelper;
import standin.CloudRelay;
import standin.ManagementServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingsTest extends AppTestSupport {

    private org.robolectric.android.controller.ActivityController<SettingsActivity> settings;

    /** Tile 8 of the launcher, as the app opens the screen. */
    private SettingsFragment openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.gridViewWithGallery);
        grid.performItemClick(null, 8, 8);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return (SettingsFragment) settings.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Opens an EditTextPreference's dialog and returns its text field. */
    private EditText openDialog(SettingsFragment fragment, String key) {
        fragment.findPreference(key).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().findViewById(android.R.id.edit);
    }

    /** Replaces the field's text as the keyboard does (through the Editable, so its filters see the old text). */
    private static String type(EditText field, String text) {
        field.getText().replace(0, field.length(), text);
        return field.getText().toString();
    }

    /** The list of a choice dialog, once the app's task has filled it. */
    private ListView filledList() {
        ListView[] found = new ListView[1];
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                ListView l = findList(d.getWindow().getDecorView());
                if (l != null && l.getAdapter() != null && l.getAdapter().getCount() > 0) {
                    found[0] = l;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    @Test
    public void changedServerIsUsedAndSessionIsReset() throws Exception {
        String oldSession = LoginWebService.loginWithString(LOGIN, PASSWORD, context);
        Utils.setGUID(oldSession);
        ManagementServer other = ManagementServer.start(0, "stubs/server-seed.xml");
        try {
            SettingsFragment fragment = openSettings();
            EditText port = openDialog(fragment, "refIntegrationServerPort");
            type(port, String.valueOf(other.getPort()));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(String.valueOf(other.getPort()), fragment.findPreference("refIntegrationServerPort").getSummary().toString());

            settings.pause();
            assertEquals(String.valueOf(other.getPort()), Utils.getSettingsPort());
            assertFalse(Utils.isLoggedIn());
            assertEquals(oldSession, UtilsApplicationHelper.getGuidPref("oldSessionGuidKey", context));

            // the next screen's login goes to the server now set
            assertNotNull(LoginWebService.loginWithString(LOGIN, PASSWORD, context));
            assertEquals(1, other.getOpenSessions().size());
        } finally {
            other.stop();
        }
    }

    /** A change is handled once: back on the screen, the saved old session stays and the screen counts as shown again. */
    @Test
    public void changeIsHandledOnceAcrossPauseAndResume() throws Exception {
        String oldSession = LoginWebService.loginWithString(LOGIN, PASSWORD, context);
        Utils.setGUID(oldSession);
        SettingsFragment fragment = openSettings();
        EditText port = openDialog(fragment, "refIntegrationServerPort");
        type(port, "8080");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        settings.pause();
        assertFalse(Utils.settingsDisplayed);
        assertEquals(oldSession, UtilsApplicationHelper.getGuidPref("oldSessionGuidKey", context));

        settings.resume();
        assertTrue(Utils.settingsDisplayed);
        assertEquals(oldSession, UtilsApplicationHelper.getGuidPref("oldSessionGuidKey", context));
    }

    @Test
    public void summariesAndCloudBoxClosesSession() throws Exception {
        Utils.setGUID(LoginWebService.loginWithString(LOGIN, PASSWORD, context));
        assertEquals(1, server.getOpenSessions().size());
        SettingsFragment fragment = openSettings();

        assertEquals("127.0.0.1", fragment.findPreference("refIntegrationServerIP").getSummary().toString());
        assertEquals("******", fragment.findPreference("refOperatorPassword").getSummary().toString());
        assertFalse(fragment.findPreference("refRogerCloudIP").isEnabled());
        assertFalse(fragment.findPreference("refRogerCloudIntegrationServerList").isEnabled());

        ((CheckBoxPreference) fragment.findPreference("refUseRogerCloudCheckbox")).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(prefs().getBoolean("refUseRogerCloudCheckbox", false));
        assertTrue(fragment.findPreference("refRogerCloudIP").isEnabled());
        assertTrue(fragment.findPreference("refRogerCloudIntegrationServerList").isEnabled());
        assertFalse(Utils.isLoggedIn());
        waitUntil(() -> server.getOpenSessions().isEmpty());
    }

    @Test
    public void chosenCredentialIsStored() {
        SettingsFragment fragment = openSettings();
        fragment.findPreference("refCredentialID").performClick();
        ListView list = filledList();
        assertEquals(3, list.getAdapter().getCount());

        int pos = 0;
        while (!"Nowak card".equals(list.getAdapter().getItem(pos))) {
            pos++;
        }
        list.performItemClick(null, pos, pos);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Nowak card", prefs().getString("credentialName", ""));
        assertEquals("2", UtilsApplicationHelper.getPref("refCredentialID", context));
        assertEquals("Nowak card", fragment.findPreference("refCredentialID").getSummary().toString());
    }

    /** A session the server no longer knows: the credentials request fails and is tried once more, not endlessly. */
    @Test
    public void failedCredentialsRequestIsRetriedOnce() throws InterruptedException {
        Utils.setGUID(UUID.randomUUID().toString());
        SettingsFragment fragment = openSettings();
        fragment.findPreference("refCredentialID").performClick();
        waitUntil(() -> calls("/ConfigurationQuery GetCredentialsBySession") >= 2);
        idleFor(3000);
        assertEquals(2, calls("/ConfigurationQuery GetCredentialsBySession"));
    }

    @Test
    public void portAndAddressFieldsRefuseInvalidValues() {
        prefs().edit().putBoolean("refUseRogerCloudCheckbox", true).commit();
        SettingsFragment fragment = openSettings();

        EditText port = openDialog(fragment, "refIntegrationServerPort");
        assertEquals("8080", type(port, "8080"));
        assertEquals("8080", type(port, "70000"));
        assertEquals("8080", type(port, "0"));
        assertEquals("8080", type(port, "80a"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        EditText ip = openDialog(fragment, "refRogerCloudIP");
        assertEquals("127.0.0.1", type(ip, "127.0.0.1"));
        assertEquals("127.0.0.1", type(ip, "127.0.0.256"));
        assertEquals("127.0.0.1", type(ip, "1.2.3.4.5"));
        assertEquals("127.0.0.1", type(ip, "host"));
    }

    @Test
    public void integrationServerListComesFromRelay() throws Exception {
        CloudRelay relay = CloudRelay.start(0, "stubs/relay-seed.properties", "127.0.0.1", server.getPort());
        try {
            prefs().edit().putBoolean("refUseRogerCloudCheckbox", true)
                    .putString("refRogerCloudIP", "127.0.0.1")
                    .putString("refRogerCloudPort", String.valueOf(relay.getPort())).commit();
            SettingsFragment fragment = openSettings();
            // typed on this screen just before asking for the list
            ((EditTextPreference) fragment.findPreference("refRogerCloudLogin")).setText("mobile-operator");
            ((EditTextPreference) fragment.findPreference("refRogerCloudPassword")).setText("Relay-Pass-42");

            fragment.findPreference("refRogerCloudIntegrationServerList").performClick();
            ListView list = filledList();
            assertEquals(2, list.getAdapter().getCount());
            assertEquals("Head Office", list.getAdapter().getItem(0));
            assertEquals("Branch Office", list.getAdapter().getItem(1));
            list.performItemClick(null, 0, 0);
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("Head Office", UtilsApplicationHelper.getPref("refRogerCloudIntegrationServerList", context));
            assertEquals("Head Office", fragment.findPreference("refRogerCloudIntegrationServerList").getSummary().toString());
        } finally {
            relay.stop();
        }
    }
}
