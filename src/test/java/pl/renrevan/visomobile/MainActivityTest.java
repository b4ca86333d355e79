/*
 * Drives MainActivity under Robolectric against the server AppTestSupport starts. The tests cover
 * the nine gallery tiles and the screen each one starts, the toasts that block the tiles while a
 * synchronisation is unfinished, and the licence dialog on first run only. They also cover the
 * three menu dialogs, the program-password lock, and the service binding and Wi-Fi tracking set up
 * at start. Every test launches through launch(), which keeps the controller so the @After method
 * can destroy the screen. That method then marks all three synchronisation singletons finished
 * again, since their flags are static and a test that clears them would otherwise block the tiles
 * of later tests.
 */
package pl.renrevan.visomobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import pl.renrevan.visomobile.activities.AttendanceMonitorActivity;
import pl.renrevan.visomobile.activities.CredentialsActivity;
import pl.renrevan.visomobile.activities.EventLogActivity;
import pl.renrevan.visomobile.activities.IdentifyFactorActivity;
import pl.renrevan.visomobile.activities.MainActivity;
import pl.renrevan.visomobile.activities.PersonLastAccessPointActivity;
import pl.renrevan.visomobile.activities.PersonsActivity;
import pl.renrevan.visomobile.activities.RunGlobalCommandActivity;
import pl.renrevan.visomobile.activities.SettingsActivity;
import pl.renrevan.visomobile.activities.VisitorsActivity;
import pl.renrevan.visomobile.singletons.CredentialSynchronizationSingleton;
import pl.renrevan.visomobile.singletons.PersonSynchronizationSingleton;
import pl.renrevan.visomobile.singletons.VisitorSynchronizationSingleton;
import pl.renrevan.visomobile.utils.Utils;

/** The launcher screen as the app opens it: tiles, menu dialogs, first run, password lock, start-up wiring. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestSupport {

    private ActivityController<MainActivity> controller;

    /**
     * setup() takes the activity through create, start, resume and visible, so the grid and any
     * dialog the activity opens at start exist when this returns.
     */
    private MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    @After
    public void finishScreenAndFlags() {
        // A test that relaunches, such as the first-run one, destroys its first screen itself;
        // launch() then replaces this field, so only the last screen is destroyed here.
        if (controller != null) {
            controller.destroy();
        }
        PersonSynchronizationSingleton.setServiceFinishedWork(true);
        VisitorSynchronizationSingleton.setServiceFinishedWork(true);
        CredentialSynchronizationSingleton.setServiceFinishedWork(true);
    }

    /**
     * Reads an asset whole as UTF-8 so a dialog's message can be compared with the exact file
     * contents; try-with-resources closes the stream.
     */
    private String asset(String name) throws Exception {
        try (InputStream in = context.getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void setWifiIp(Context context, String ip) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName(ip));
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    @Test
    public void eachTileOpensItsScreen() {
        MainActivity activity = launch();
        GridView grid = activity.findViewById(R.id.gridViewWithGallery);
        // labels and screens are parallel arrays in grid order: index i is both the tile's text
        // and the activity its click must start, e.g. index 5 is Commands and
        // RunGlobalCommandActivity.
        String[] labels = {"Persons", "Visitors", "Credentials", "Identify factor", "Event log", "Commands",
                "Last access point", "Attendance zones", "Settings"};
        Class<?>[] screens = {PersonsActivity.class, VisitorsActivity.class, CredentialsActivity.class,
                IdentifyFactorActivity.class, EventLogActivity.class, RunGlobalCommandActivity.class,
                PersonLastAccessPointActivity.class, AttendanceMonitorActivity.class, SettingsActivity.class};
        assertEquals(9, grid.getAdapter().getCount());
        // Each click is checked at once with getNextStartedActivity(), which takes that intent off
        // the queue, so click i is matched with the intent it started and not an earlier one.
        for (int i = 0; i < 9; i++) {
            TextView label = grid.getChildAt(i).findViewById(R.id.galleryItemTextView);
            assertEquals(labels[i], label.getText().toString());
            shadowOf(grid).performItemClick(i);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void unfinishedSynchronisationKeepsTilesClosedWithItsToast() {
        MainActivity activity = launch();
        GridView grid = activity.findViewById(R.id.gridViewWithGallery);
        // Drops any intent the launch itself queued, so the final assertNull sees only what the
        // three blocked clicks would have started.
        shadowOf(activity).clearNextStartedActivities();

        // Flags are cleared one at a time and the toast follows the most important unfinished one.
        // With only credentials unfinished the credential message shows, with visitors too the
        // visitor message, and with all three the person message. So persons outrank visitors,
        // which outrank credentials.
        CredentialSynchronizationSingleton.setServiceFinishedWork(false);
        shadowOf(grid).performItemClick(0);
        assertEquals(context.getString(R.string.updatingCredentialInProgressVersion), ShadowToast.getTextOfLatestToast());

        VisitorSynchronizationSingleton.setServiceFinishedWork(false);
        shadowOf(grid).performItemClick(0);
        assertEquals(context.getString(R.string.updatingVisitorInProgressVersion), ShadowToast.getTextOfLatestToast());

        PersonSynchronizationSingleton.setServiceFinishedWork(false);
        shadowOf(grid).performItemClick(0);
        assertEquals(context.getString(R.string.updatingPersonInProgressVersion), ShadowToast.getTextOfLatestToast());

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void firstRunShowsLicenceOnceAndWritesDefaults() throws Exception {
        // AppTestSupport marks the app as already run; clearing that file makes this launch count
        // as the first.
        context.getSharedPreferences("firstRun", Context.MODE_PRIVATE).edit().clear().commit();
        launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(asset("license_en.txt"), shadowOf(dialog).getMessage().toString());
        // The default settings fill in what is missing and keep what is set.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).contains("refSettingsActivationCheckbox"));
        // refRogerCloudPort was never set and gets the default 47934, while
        // refIntegrationServerPort keeps the server port AppTestSupport wrote.
        assertEquals("47934", PreferenceManager.getDefaultSharedPreferences(context).getString("refRogerCloudPort", null));
        assertEquals(String.valueOf(server.getPort()), PreferenceManager.getDefaultSharedPreferences(context).getString("refIntegrationServerPort", null));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        controller.destroy();

        // Forgets the first launch's dialog, so a null latest dialog after the second launch shows
        // that no licence dialog was opened again.
        ShadowAlertDialog.reset();
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void menuShowsLicenceThirdPartyAndAboutWithWifiIp() throws Exception {
        // Set before launch, so the address is already in place when the about dialog reads it.
        setWifiIp(context, "192.168.7.21");
        MainActivity activity = launch();
        RoboMenu menu = new RoboMenu(activity);
        // Inflating the menu into a RoboMenu lets items be found by id and handed straight to
        // onOptionsItemSelected, with no action bar involved.
        activity.onCreateOptionsMenu(menu);

        activity.onOptionsItemSelected(menu.findItem(R.id.licence));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.licenceDialogTitle), shadowOf(dialog).getTitle().toString());
        assertEquals(asset("license_en.txt"), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());

        activity.onOptionsItemSelected(menu.findItem(R.id.third_party_licence));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.mainActMenuThirdPartyLicence), shadowOf(dialog).getTitle().toString());
        assertEquals(asset("VM.licencje.OS.Android.txt"), shadowOf(dialog).getMessage().toString());

        activity.onOptionsItemSelected(menu.findItem(R.id.about_program));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.aboutProgramDialogTitle), shadowOf(dialog).getTitle().toString());
        // The about message is built in this order: the Wi-Fi label, a space, the address, a blank
        // line, then the whole about_en.txt asset.
        assertEquals(context.getString(R.string.addressIPWifi) + " 192.168.7.21\n\n" + asset("about_en.txt"),
                shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void programPasswordLockOpensOnlyForTheRightPassword() {
        // With the activation checkbox on and password 4711 stored, the launch shows the password
        // dialog checked below.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("refSettingsActivationCheckbox", true)
                .putString("refSettingsProgramPassword", "4711").commit();
        launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.activationWithKeyDialogTitle), shadowOf(dialog).getTitle().toString());
        // The EditText is reached by position, as the first child of the first child of the
        // dialog's custom view; another dialog layout would break these casts.
        EditText password = (EditText) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(0);
        String failed = context.getString(R.string.loginActionFailed);

        // An empty entry and a wrong one must each give the failure toast and leave the dialog
        // open.
        for (String entry : new String[]{"", "1234"}) {
            // Moves the main looper's clock 2 s on before each try, so the tap does not count as
            // following too soon after the one before.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            password.setText(entry);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals(failed, ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
        }
        // A tap right after the last one is ignored, even with the right password.
        password.setText("4711");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());

        // Once 2 s have passed, the same right password is accepted and the dialog closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void startBindsBackgroundServiceAndWatchesConnectivity() throws Exception {
        setWifiIp(context, "10.0.0.5");
        MainActivity activity = launch();
        // At start the activity binds the background service with
        // Utils.backgroundServiceConnection at application level.
        assertTrue(shadowOf(activity.getApplication()).getBoundServiceConnections().contains(Utils.backgroundServiceConnection));
        assertEquals("10.0.0.5", Utils.getWifiIPFromActivity());

        setWifiIp(context, "10.0.0.6");
        // After the address changes, the connectivity broadcast is sent and the main looper idled
        // so the receiver runs; only then does Utils report 10.0.0.6.
        context.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10.0.0.6", Utils.getWifiIPFromActivity());
    }
}
